/*
 * Makes blocking HTTP(S) requests and reports results through listeners. fetch passes the request
 * to a Runnable given to ThreadUtil.launch, then hands the result to a Runnable given to
 * ThreadUtil.back, which calls notifyResponse, or notifyComplete when there is no result. execute
 * builds each connection from the shared headers, an optional cookie and an optional body. It
 * returns the response bytes and the joined Set-Cookie values, or null on an exception or on a
 * status outside 200–399. When a download path is given, copyFile streams the body to disk and
 * reports progress.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.core.util.StringUtil;
import app.core.util.ThreadUtil;

public class HttpClient {
    private ResponseListener responseListener;
    private ProgressListener progressListener;
    private CompleteListener completeListener;
    /**
     * Applied after Accept-Charset and Cookie, so an entry with the same header name replaces
     * those values.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * When true, execute makes one more request after a 301, 302 or 303 response.
     */
    private boolean followRedirects = false;

    private boolean copyFile(InputStream is, OutputStream os, long totalLength) {
        try {
            int bufLen = 1024 * 1024, len;
            byte[] buffer = new byte[bufLen];
            int sum = 0;

            while ((len = is.read(buffer)) != -1) {
                sum += len;
                // The value is a percentage of totalLength: 512 KB read out of 2 MB gives 25.0.
                double prog = 1.0 * sum / totalLength * 100;
                notifyProgress(prog);
                os.write(buffer, 0, len);
            }

            return true;
        } catch (Exception e) {
            // A read or write error is reported only as false, and neither stream is closed here.
            return false;
        }
    }

    /**
     * Strings are encoded with charSet, byte arrays pass through unchanged, files are read whole,
     * and any other object is encoded from String.valueOf.
     */
    private static byte[] formatData(Object obj, String charSet) throws UnsupportedEncodingException, IOException {
        if (obj instanceof String) {
            return ((String)obj).getBytes(charSet);
        }

        // getComponentType is null for a class that is not an array, so only byte[] matches here.
        if (obj.getClass().getComponentType() == byte.class) {
            return (byte[])obj;
        }

        if (obj instanceof File) {
            InputStream in = new FileInputStream((File)obj);
            return readAll(in);
        }

        return String.valueOf(obj).getBytes(charSet);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream(1024 * 4);
        // 1024 / 30 is integer division, which gives a 34-byte buffer.
        byte[] buffer = new byte[1024 / 30];
        int len;

        while (-1 != (len = in.read(buffer))) {
            bao.write(buffer, 0, len);
        }

        byte[] result = bao.toByteArray();
        bao.close();
        return result;
    }

    private static void setSsl() {
        try {
            // Uses the platform's default trust managers
            SSLContext context = SSLContext.getInstance("TLS");
            // The context's socket factory is installed through a static setter, so it applies to
            // HTTPS connections process-wide.
            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps fetch in one more ThreadUtil.launch Runnable; the results still arrive through the
     * same listeners.
     */
    public final void fetchAsync(final String url, final String cookie, final int timeout, final String charSet) {
        ThreadUtil.launch(new Runnable() {

            @Override
            public void run() {
                fetch(url, cookie, timeout, charSet);
            }
        });
    }

    /**
     * Results reach the caller only through listeners, so set them before calling.
     */
    public final void fetch(final String url, final String cookie, final int timeout, final String charSet) {
        ThreadUtil.launch(new Runnable() {

            @Override
            public void run() {
                final Object[] result = get(url, cookie, timeout, charSet);
                ThreadUtil.back(new Runnable() {

                    @Override
                    public void run() {
                        // A null result covers both exceptions and failed status codes;
                        // notifyComplete fires only on this path, never after a success.
                        if (result == null) {
                            notifyComplete();
                            return;
                        }
                        byte[] bs = (byte[])result[0];
                        String ck = (String)result[1];
                        // The body is decoded with the same charSet that was sent in
                        // Accept-Charset, and the raw bytes are passed as well for binary content.
                        notifyResponse(StringUtil.bytesToString(bs, charSet), bs, ck);
                    }
                });
            }
        });
    }

    private final Object[] get(String url, String cookie, int timeout, String charSet) {
        return execute(url, "GET", null, null, cookie, timeout, charSet);
    }

    /**
     * For a GET with downPath, the body is streamed to that file and the result holds only the
     * cookie string. Otherwise the body is kept in memory and the result is {bytes, cookies}.
     */
    private final Object[] execute(String url, String method, String downPath, Object content, String inputCookie, int timeout, String charSet) {
        HttpURLConnection conn = null;
        try {
            URL mUrl = new URL(url);

            if (url.startsWith("https://")) {
                conn = (HttpsURLConnection)mUrl.openConnection();
                setSsl();
            } else {
                conn = (HttpURLConnection)mUrl.openConnection();
            }

            conn.setConnectTimeout(timeout);
            // This static setting covers every HttpURLConnection; the followRedirects field
            // controls only the manual redirect step below.
            HttpURLConnection.setFollowRedirects(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Accept-Charset", charSet);

            if (inputCookie != null) {
                conn.setRequestProperty("Cookie", inputCookie);
            }

            conn.setRequestMethod(method);

            if (headers != null) {
                for (Map.Entry<String, String> me : headers.entrySet()) {
                    conn.setRequestProperty(String.valueOf(me.getKey()), String.valueOf(me.getValue()));
                }
            }

            byte[] bs = null;
            if (content != null) {
                bs = formatData(content, charSet);
                if (bs != null) {
                    conn.setDoOutput(true);
                    // All request properties must be set before getOutputStream, because writing
                    // starts the request and later property changes are refused.
                    conn.setRequestProperty("Content-length", "" + bs.length);
                    conn.getOutputStream().write(bs);
                }
            }

            // When a body was written, the connection is already open, so this call adds nothing.
            conn.connect();

            if ("GET".equals(method) && downPath != null) {
                long totalSize = conn.getContentLengthLong();
                File file = new File(downPath);

                // getParentFile is null for a bare file name, so downPath must include a
                // directory.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(file);
                copyFile(conn.getInputStream(), fos, totalSize);
                List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                // Each Set-Cookie value gets a trailing semicolon: "a=1" and "b=2" become
                // "a=1;b=2;".
                StringBuffer cookieBuffer = new StringBuffer();

                if (cookies != null) {
                    for (String cookie : cookies) {
                        cookieBuffer.append(cookie + ";");
                    }
                }

                return new Object[]{cookieBuffer.toString()};
            }

            int code = conn.getResponseCode();

            // A disconnected connection cannot be reused, so the request is set up again here,
            // including the body bytes bs saved from the first attempt. A further redirect is not
            // followed.
            if (followRedirects && (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER)) {
                String location = conn.getHeaderField("Location");
                conn.disconnect();

                if (location.startsWith("https://")) {
                    conn = (HttpsURLConnection)mUrl.openConnection();
                    setSsl();
                } else {
                    conn = (HttpURLConnection)mUrl.openConnection();
                }

                conn.setConnectTimeout(timeout);
                HttpURLConnection.setFollowRedirects(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Accept-Charset", charSet);

                if (inputCookie != null) {
                    conn.setRequestProperty("Cookie", inputCookie);
                }

                conn.setRequestMethod(method);

                if (headers != null) {
                    for (Map.Entry<String, String> me : headers.entrySet()) {
                        conn.setRequestProperty(String.valueOf(me.getKey()), String.valueOf(me.getValue()));
                    }
                }

                if (bs != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-length", "" + bs.length);
                    conn.getOutputStream().write(bs);
                }

                conn.connect();
                code = conn.getResponseCode();
            }

            // Any code from 200 to 399 counts as success; other codes fall through to return null.
            if (code >= 200 && code < 400) {
                List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                StringBuffer cookieBuffer = new StringBuffer();

                if (cookies != null) {
                    for (String cookie : cookies) {
                        cookieBuffer.append(cookie + ";");
                    }
                }

                // The whole body is buffered in memory through 1 KB reads before it is returned.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] resultBytes = new byte[1024];
                int len;
                InputStream is = conn.getInputStream();

                while ((len = is.read(resultBytes)) != -1) {
                    bos.write(resultBytes, 0, len);
                }

                byte[] result = bos.toByteArray();
                bos.close();
                is.close();
                return new Object[]{result, cookieBuffer.toString()};
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an IO failure, is printed and ends in
            // null.
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the body has been copied out.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * 响应监听器
     *
     */
    public interface ResponseListener {
        void dispatch(String text, byte[] data, String cookie);
    }

    public final void setResponseListener(ResponseListener l) {
        responseListener = l;
    }

    /**
     * Runs on the calling thread; fetch calls it from the Runnable passed to ThreadUtil.back.
     */
    public final void notifyResponse(String text, byte[]data, String cookie) {
        if (responseListener != null) {
            responseListener.dispatch(text, data, cookie);
        }
    }

    /**
     * 进度监听器
     */
    public interface ProgressListener {
        void dispatch(double progress);
    }

    public final void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    /**
     * copyFile calls this on the thread running execute, once for each buffer it reads.
     */
    public final void notifyProgress(double progress) {
        if (progressListener != null) {
            progressListener.dispatch(progress);
        }
    }

    public interface CompleteListener {
        void dispatch();
    }

    public final void setCompleteListener(CompleteListener l) {
        completeListener = l;
    }

    public final void notifyComplete() {
        if (completeListener != null) {
            completeListener.dispatch();
        }
    }
}
