// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core.task;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * One HTTP download, run on a worker thread. Listeners are called on the main thread.
 */
public final class DownloadTask implements Runnable {

    private static final int WAITING = 0;
    private static final int RUNNING = 1;
    private static final int DONE = 2;

    private static final int BUFFER_SIZE = 8192;
    private static final long REPORT_STEP = 64 * 1024;

    private final long id;
    private final String url;
    private final String filePath;
    private final List<DownloadTaskListener> listeners;

    private volatile int percent;
    private int state = WAITING;
    private boolean cancelled;
    private boolean deleteFile;
    private HttpURLConnection connection;

    public DownloadTask(long id, String url, String filePath, List<DownloadTaskListener> listeners) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.listeners = listeners;
    }

    /** Progress 0..100; stays 0 until completion when the server sends no Content-Length. */
    public int getPercent() {
        return percent;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Stops the task (or keeps it from starting); deletes its file when asked. */
    public void cancel(boolean deleteFile) {
        boolean notify;
        synchronized (this) {
            notify = !cancelled && state != DONE;
            cancelled = true;
            this.deleteFile |= deleteFile;
            if (state == RUNNING) {
                if (connection != null) {
                    connection.disconnect();
                }
            } else if (deleteFile && filePath != null) {
                new File(filePath).delete();
            }
        }
        if (notify) {
            post(CANCEL, null);
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (cancelled || state != WAITING) {
                return;
            }
            state = RUNNING;
        }
        post(START, null);
        HttpURLConnection conn = null;
        Exception error = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            synchronized (this) {
                connection = conn;
                if (cancelled) {
                    throw new IOException("cancelled");
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long length = contentLength(conn);
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create folder " + parent);
            }
            long done = 0;
            long reported = -1;
            InputStream in = conn.getInputStream();
            try {
                // The file is always opened for writing from its first byte, and the download uses
                // one connection with no Range request, so a download that stops in this stub
                // starts again from zero; Aria's own task can resume a partly written file from
                // where it stopped.
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            percent = (int) Math.min(99, done * 100 / length);
                        }
                        if (done - Math.max(reported, 0) >= REPORT_STEP) {
                            reported = done;
                            post(RUNNING_EVENT, null);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (length >= 0 && done != length) {
                throw new IOException("received " + done + " of " + length + " bytes from " + url);
            }
            synchronized (this) {
                if (!cancelled) {
                    percent = 100;
                }
            }
            if (done != reported) {
                post(RUNNING_EVENT, null);
            }
        } catch (Exception e) {
            error = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (this) {
            state = DONE;
            connection = null;
            if (cancelled) {
                if (deleteFile && filePath != null) {
                    new File(filePath).delete();
                }
                return;
            }
        }
        if (error != null) {
            post(FAIL, error);
        } else {
            post(COMPLETE, null);
        }
    }

    private static long contentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static final int START = 0;
    private static final int RUNNING_EVENT = 1;
    private static final int COMPLETE = 2;
    private static final int FAIL = 3;
    private static final int CANCEL = 4;

    private void post(final int event, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                for (DownloadTaskListener listener : listeners) {
                    switch (event) {
                        case START:
                            listener.onTaskStart(DownloadTask.this);
                            break;
                        case RUNNING_EVENT:
                            listener.onTaskRunning(DownloadTask.this);
                            break;
                        case COMPLETE:
                            listener.onTaskComplete(DownloadTask.this);
                            break;
                        case FAIL:
                            listener.onTaskFail(DownloadTask.this, error);
                            break;
                        default:
                            listener.onTaskCancel(DownloadTask.this);
                            break;
                    }
                }
            }
        });
    }
}
