/*
 * Browser view that wraps a WebView with JavaScript on and turns its callbacks into six optional
 * listeners set through setters. Page start, page finish, progress and title events are forwarded
 * as they arrive, and downloads are forwarded with a guessed file name. Links are split by scheme:
 * http and https load in the view, and every other link goes to the URL click listener instead.
 * Each listener field is read at event time, so a listener set later applies from the next event,
 * and a null listener drops its event.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.UiComponent;

/**
 * 浏览框
 */
public class WebViewComponent extends UiComponent {
    private DownloadListener downloadListener;
    private UrlClickListener urlClickListener;
    private ProgressListener progressListener;
    private UrlChangeListener urlChangeListener;
    private PageFinishedListener pageFinishedListener;
    private TitleListener titleListener;

    public WebViewComponent(Context context) {
        super(context);
        getView().getSettings().setJavaScriptEnabled(true);
        // Both shouldOverrideUrlLoading overloads are overridden because older platform versions
        // call only the String form and newer ones call the WebResourceRequest form; both share
        // handleUrl.
        getView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(Uri.parse(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (urlChangeListener != null) {
                    // The URL is reported as soon as a load starts, before onPageFinished for that
                    // load.
                    urlChangeListener.dispatch(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageFinishedListener != null) {
                    pageFinishedListener.dispatch(url);
                }
            }
        });
        getView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressListener != null) {
                    // newProgress runs from 0 to 100.
                    progressListener.dispatch(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.dispatch(title);
                }
            }
        });
        getView().setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (downloadListener != null) {
                    // URLUtil.guessFileName builds the name from contentDisposition, the URL and
                    // the MIME type; the WebView itself downloads nothing once a DownloadListener
                    // is set.
                    downloadListener.dispatch(url, URLUtil.guessFileName(url, contentDisposition, mimetype), mimetype, contentLength);
                }
            }
        });
    }

    // 网页自己打不开的链接 (http/https 以外) 交给监听器
    private boolean handleUrl(Uri uri) {
        // getScheme is null for a relative URI, so both equals checks give false and such a link
        // goes to the listener.
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // false lets the WebView load the page itself.
            return false;
        }
        if (urlClickListener != null) {
            urlClickListener.dispatch(uri.toString());
        }
        // true cancels the WebView's own load even when no listener is set, so such links do
        // nothing then.
        return true;
    }

    @Override
    public WebView onCreateView(Context context) {
        return new WebView(context);
    }

    @Override
    public WebView getView() {
        return (WebView) view;
    }

    public void loadUrl(String url) {
        getView().loadUrl(url);
    }

    public String getUrl() {
        return getView().getUrl();
    }

    public String getTitle() {
        return getView().getTitle();
    }

    public void reload() {
        getView().reload();
    }

    public void goBack() {
        getView().goBack();
    }

    /**
     * Lets callers decide whether back should step through the page history or leave the page.
     */
    public boolean canGoBack() {
        return getView().canGoBack();
    }

    public void evaluateJavascript(String script) {
        // The null callback discards the script's result; like other WebView calls, this must run
        // on the UI thread.
        getView().evaluateJavascript(script, null);
    }

    public void setUserAgent(String userAgent) {
        // A null or empty string restores the WebView's default user agent.
        getView().getSettings().setUserAgentString(userAgent);
    }

    public String getUserAgent() {
        return getView().getSettings().getUserAgentString();
    }

    public interface DownloadListener {
        void dispatch(String url, String fileName, String mime, long size);
    }

    public void setDownloadListener(DownloadListener l) {
        downloadListener = l;
    }

    public interface UrlClickListener {
        void dispatch(String url);
    }

    public void setUrlClickListener(UrlClickListener l) {
        urlClickListener = l;
    }

    public interface ProgressListener {
        void dispatch(int progress);
    }

    public void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    public interface UrlChangeListener {
        void dispatch(String url);
    }

    public void setUrlChangeListener(UrlChangeListener l) {
        urlChangeListener = l;
    }

    public interface PageFinishedListener {
        void dispatch(String url);
    }

    public void setPageFinishedListener(PageFinishedListener l) {
        pageFinishedListener = l;
    }

    public interface TitleListener {
        void dispatch(String title);
    }

    public void setTitleListener(TitleListener l) {
        titleListener = l;
    }
}
