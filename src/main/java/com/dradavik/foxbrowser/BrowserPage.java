/*
 * Builds a single-page web browser screen: a top address bar, a WebView in the middle and a
 * three-button bottom bar. onInit creates and lays out the components, and onShow wires WebView,
 * download and button callbacks before loading AppConfig.pendingUrl directly or as a search. The
 * currentUrl field is shared state: the initial load, URL-change events, page-finished events and
 * back navigation update it, and the page menu and back logic read it. Visited pages, favourites
 * and download records are each written as small JSON files under fixed folders in external
 * storage.
 */
package com.dradavik.foxbrowser;

import android.app.NotificationManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.arialyy.aria.core.task.DownloadTask;

import org.json.JSONObject;

import app.core.util.StringUtil;

import app.ui.UiComponent;
import app.ui.TextComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.PageNavigator;
import app.ui.BasePage;
import app.ui.ApkInstaller;
import app.ui.ClipboardUtils;
import app.ui.StorageUtils;
import app.ui.FileUtil;
import app.ui.JsonUtil;

import extension.dialog.MessageDialogWrapper;
import extension.dialog.PopTipWrapper;
import extension.dialog.PopMenuWrapper;
import extension.dialog.NotificationHelper;

/**
 * Screen is assembled in onInit, and callbacks and the first load happen in onShow, so onShow
 * relies on every component field already being built by onInit.
 */
public class BrowserPage extends BasePage {

    public WebViewComponent webView;
    /**
     * Holds the search prefix picked in onShow for the selected engine; it stays empty when
     * pendingUrl is loaded as a plain http address.
     */
    public String urlPrefix = "";
    /**
     * Built first in onInit because the download progress, failure and completion callbacks all
     * drive the same notification through it.
     */
    public NotificationHelper notifier;

    public LayoutComponent rootLayout;
    public BoxComponent contentLayout;
    public BoxComponent searchBar;
    public EditTextComponent urlInput;
    public BoxComponent searchHintHolder;
    public TextComponent searchHintView;
    public BoxComponent bottomBar;
    public LayoutComponent navButtons;
    public LayoutComponent favoriteButton;
    public ImageComponent favoriteIcon;
    public TextComponent favoriteText;
    public LayoutComponent historyButton;
    public ImageComponent historyIcon;
    public TextComponent historyText;
    public LayoutComponent menuButton;
    public ImageComponent menuIcon;
    public TextComponent menuText;
    public BoxComponent webContainer;

    @Override
    public void onInit() {
        // Created before any layout work so it exists before onShow registers the download
        // callbacks that use it.
        notifier = new NotificationHelper(this);

        // Only component attached directly to the page; every other component is reached through
        // contentLayout.
        rootLayout = new LayoutComponent(this); // 根布局
        setLayout(rootLayout);

        contentLayout = new BoxComponent(this); // 内容布局
        searchBar = new BoxComponent(this); // 搜索栏
        urlInput = new EditTextComponent(this); // 地址输入
        searchHintHolder = new BoxComponent(this); // 搜索状态容器
        searchHintView = new TextComponent(this); // 搜索状态文本

        bottomBar = new BoxComponent(this); // 底部工具栏
        navButtons = new LayoutComponent(this); // 按钮布局

        favoriteButton = new LayoutComponent(this); // 收藏按钮
        favoriteIcon = new ImageComponent(this); // 收藏图标
        favoriteText = new TextComponent(this); // 收藏文字
        historyButton = new LayoutComponent(this); // 历史按钮
        historyIcon = new ImageComponent(this); // 历史图标
        historyText = new TextComponent(this); // 历史文字
        menuButton = new LayoutComponent(this); // 菜单按钮
        menuIcon = new ImageComponent(this); // 菜单图标
        menuText = new TextComponent(this); // 菜单文字

        webContainer = new BoxComponent(this); // WebView容器
        webView = new WebViewComponent(this); // WebView核心


        //实现内容布局
        rootLayout.setWidth(LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(LayoutParams.MATCH_PARENT);
        rootLayout.addComponent(contentLayout); // 添加到根布局

        contentLayout.setWidth(LayoutParams.MATCH_PARENT);
        contentLayout.setHeight(LayoutParams.MATCH_PARENT);
        contentLayout.setBackgroundColor(0xFFF2F1F6);
        contentLayout.addComponent(searchBar); // 添加到内容布局

        searchBar.setWidth(LayoutParams.MATCH_PARENT);
        searchBar.setHeight(LayoutParams.WRAP_CONTENT);
        searchBar.setBackgroundColor(0xFFFFFFFF);
        // The ids 1 and 2 given to searchBar and bottomBar are what webContainer is positioned
        // against later, so changing either id breaks the middle area's placement.
        searchBar.setId(1);
        searchBar.addComponent(urlInput); // 添加地址输入框
        // Address field is fixed at 300 dp wide rather than stretching; with the 8 dp side margins
        // the bar needs about 316 dp of width.
        urlInput.setWidthDp(300);
        urlInput.setHeight(LayoutParams.WRAP_CONTENT);
        searchBar.setMarginLeft(urlInput, 8);
        searchBar.setMarginRight(urlInput, 8);
        searchBar.setMarginTop(urlInput, 4);
        searchBar.setMarginBottom(urlInput, 8);
        urlInput.setCardElevation(0);
        urlInput.setCornerRadius(20);
        urlInput.setBackgroundColor(0xFFF2F1F6);
        searchBar.setCenterVertical(urlInput, true);

        // The hint text sits inside the input card, and updateSearchHint later fills it with the
        // page title.
        urlInput.addComponent(searchHintHolder);
        searchHintHolder.setWidth(LayoutParams.MATCH_PARENT);
        searchHintHolder.setHeight(LayoutParams.MATCH_PARENT);
        searchHintHolder.addComponent(searchHintView); // 初始状态文本
        searchHintView.setWidth(LayoutParams.MATCH_PARENT);
        searchHintView.setHeight(LayoutParams.WRAP_CONTENT);
        searchHintView.setTextSize(18);
        searchHintView.setTextColor(0xFF4B4B4B);
        searchHintView.setBold(true);
        searchHintView.setPadding(4);
        searchHintView.setSingleLine(true);
        // Single line with ellipsis keeps a long title from growing the search bar's height, which
        // would shrink the WebView area below it.
        searchHintView.setEllipsize(true);

        contentLayout.addComponent(bottomBar); // 添加到内容布局
        bottomBar.setWidth(LayoutParams.MATCH_PARENT);
        bottomBar.setHeight(LayoutParams.WRAP_CONTENT);
        bottomBar.setElevation(0);
        bottomBar.setBackgroundColor(0xFFFFFFFF);
        bottomBar.setId(2);
        // Pins the toolbar to the bottom edge, so its height is only its content and the WebView
        // takes what is left.
        contentLayout.setAlignParentBottom(bottomBar, true);

        bottomBar.addComponent(navButtons); // 添加按钮布局
        navButtons.setWidth(LayoutParams.MATCH_PARENT);
        navButtons.setHeight(LayoutParams.WRAP_CONTENT);
        navButtons.addComponent(favoriteButton); // 添加收藏布局
        favoriteButton.setWidth(LayoutParams.MATCH_PARENT);
        favoriteButton.setHeight(LayoutParams.MATCH_PARENT);
        favoriteButton.setGravity(Gravity.CENTER);
        // The three buttons each get weight 1.0, so the row is split into equal thirds whatever
        // their text widths.
        navButtons.setWeight(favoriteButton, 1.0);
        favoriteButton.addComponent(favoriteIcon); // 添加收藏按钮
        favoriteIcon.setWidthDp(32);
        favoriteIcon.setHeightDp(32);
        favoriteIcon.setImageResource(R.drawable.ic_favorite);
        favoriteIcon.setPadding(4);
        favoriteButton.addComponent(favoriteText);
        favoriteText.setText("收藏");
        navButtons.addComponent(historyButton); // 添加历史布局
        historyButton.setWidth(LayoutParams.MATCH_PARENT);
        historyButton.setHeight(LayoutParams.MATCH_PARENT);
        historyButton.setGravity(Gravity.CENTER);
        navButtons.setWeight(historyButton, 1.0);
        historyButton.addComponent(historyIcon); // 添加历史按钮
        historyIcon.setWidthDp(32);
        historyIcon.setHeightDp(32);
        historyIcon.setImageResource(R.drawable.ic_history);
        historyIcon.setPadding(4);
        historyButton.addComponent(historyText);
        historyText.setText("历史");
        navButtons.addComponent(menuButton); // 添加菜单布局
        menuButton.setWidth(LayoutParams.MATCH_PARENT);
        menuButton.setHeight(LayoutParams.MATCH_PARENT);
        menuButton.setGravity(Gravity.CENTER);
        navButtons.setWeight(menuButton, 1.0);
        menuButton.addComponent(menuIcon); // 添加菜单按钮
        menuIcon.setWidthDp(32);
        menuIcon.setHeightDp(32);
        menuIcon.setImageResource(R.drawable.ic_menu);
        menuIcon.setPadding(4);
        menuButton.addComponent(menuText);
        menuText.setText("菜单");

        contentLayout.addComponent(webContainer); // 添加到内容布局
        webContainer.setWidth(LayoutParams.MATCH_PARENT);
        webContainer.setHeight(LayoutParams.MATCH_PARENT);
        // The WebView container is stretched between the bar with id 1 above and the bar with id 2
        // below, filling exactly the space between them.
        contentLayout.setBelow(webContainer, 1);
        contentLayout.setAbove(webContainer, 2);
        webContainer.addComponent(webView); // 添加WebView
        webView.setWidth(LayoutParams.MATCH_PARENT);
        webView.setHeight(LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onShow() {
        // A download request from the WebView goes to a three-way dialog instead of starting at
        // once, carrying the URL, suggested name, MIME type and size.
        webView.setDownloadListener(new WebViewComponent.DownloadListener() {

            @Override
            public void dispatch(String url, String fileName, String mime, long size) {
                showDownloadDialog(url, fileName, mime, size);
            }
        });

        webView.setUrlClickListener(new WebViewComponent.UrlClickListener() {

            @Override
            public void dispatch(String url) {
                openUrl(url);
            }
        });

        // Every progress event re-runs the execCommand override, so each newly loaded document
        // gets it again.
        webView.setProgressListener(new WebViewComponent.ProgressListener() {

            @Override
            public void dispatch(int progress) {
                injectCopyBlocker(progress);
            }
        });

        // URL-change events only refresh currentUrl; the reported url argument is ignored in
        // favour of webView.getUrl().
        webView.setUrlChangeListener(new WebViewComponent.UrlChangeListener() {

            @Override
            public void dispatch(String url) {
                updateCurrentUrl(url);
            }
        });

        // Page-finished events refresh currentUrl and write a history record for the loaded page.
        webView.setPageFinishedListener(new WebViewComponent.PageFinishedListener() {

            @Override
            public void dispatch(String url) {
                onPageFinished(url);
            }
        });

        // Title events replace the address-bar hint with the new page title.
        webView.setTitleListener(new WebViewComponent.TitleListener() {

            @Override
            public void dispatch(String title) {
                updateSearchHint(title);
            }
        });

        webView.setDownloadListener(new WebViewComponent.DownloadListener() {

            @Override
            public void dispatch(String url, String fileName, String mime, long size) {
                showDownloadDialog(url, fileName, mime, size);
            }
        });

        webView.setUrlClickListener(new WebViewComponent.UrlClickListener() {

            @Override
            public void dispatch(String url) {
                openUrl(url);
            }
        });

        webView.setProgressListener(new WebViewComponent.ProgressListener() {

            @Override
            public void dispatch(int progress) {
                injectCopyBlocker(progress);
            }
        });

        webView.setUrlChangeListener(new WebViewComponent.UrlChangeListener() {

            @Override
            public void dispatch(String url) {
                updateCurrentUrl(url);
            }
        });

        webView.setPageFinishedListener(new WebViewComponent.PageFinishedListener() {

            @Override
            public void dispatch(String url) {
                onPageFinished(url);
            }
        });

        webView.setTitleListener(new WebViewComponent.TitleListener() {

            @Override
            public void dispatch(String title) {
                updateSearchHint(title);
            }
        });

        // Download progress ticks from the shared download manager rebuild the status
        // notification.
        downloadManager.setRunningCallback(new DownloadBaseActivity.RunningCallback() {

            @Override
            public void dispatch(DownloadTask task) {
                updateDownloadProgress(task);
            }
        });

        // Failed downloads clear the notification, show an error tip and cancel the task.
        downloadManager.setFailCallback(new DownloadBaseActivity.FailCallback() {

            @Override
            public void dispatch(DownloadTask task, Throwable e) {
                onDownloadFailed(task, e);
            }
        });

        downloadManager.setRunningCallback(new DownloadBaseActivity.RunningCallback() {

            @Override
            public void dispatch(DownloadTask task) {
                updateDownloadProgress(task);
            }
        });

        downloadManager.setFailCallback(new DownloadBaseActivity.FailCallback() {

            @Override
            public void dispatch(DownloadTask task, Throwable e) {
                onDownloadFailed(task, e);
            }
        });

        webView.setDownloadListener(new WebViewComponent.DownloadListener() {

            @Override
            public void dispatch(String url, String fileName, String mime, long size) {
                showDownloadDialog(url, fileName, mime, size);
            }
        });

        webView.setUrlClickListener(new WebViewComponent.UrlClickListener() {

            @Override
            public void dispatch(String url) {
                openUrl(url);
            }
        });

        webView.setProgressListener(new WebViewComponent.ProgressListener() {

            @Override
            public void dispatch(int progress) {
                injectCopyBlocker(progress);
            }
        });

        webView.setUrlChangeListener(new WebViewComponent.UrlChangeListener() {

            @Override
            public void dispatch(String url) {
                updateCurrentUrl(url);
            }
        });

        webView.setPageFinishedListener(new WebViewComponent.PageFinishedListener() {

            @Override
            public void dispatch(String url) {
                onPageFinished(url);
            }
        });

        webView.setTitleListener(new WebViewComponent.TitleListener() {

            @Override
            public void dispatch(String title) {
                updateSearchHint(title);
            }
        });

        // The bottom buttons are made clickable before their listeners are set; the item area
        // around the icon and text is what reacts to taps.
        favoriteButton.setClickable(true);

        favoriteButton.setClickListener(new UiComponent.ClickListener() {

            @Override
            public void dispatch() {
                openBookmarks();
            }
        });

        historyButton.setClickable(true);

        historyButton.setClickListener(new UiComponent.ClickListener() {

            @Override
            public void dispatch() {
                openHistory();
            }
        });

        menuButton.setClickable(true);

        menuButton.setClickListener(new UiComponent.ClickListener() {

            @Override
            public void dispatch() {
                showPageMenu();
            }
        });

        webView.setDownloadListener(new WebViewComponent.DownloadListener() {

            @Override
            public void dispatch(String url, String fileName, String mime, long size) {
                showDownloadDialog(url, fileName, mime, size);
            }
        });

        webView.setUrlClickListener(new WebViewComponent.UrlClickListener() {

            @Override
            public void dispatch(String url) {
                openUrl(url);
            }
        });

        webView.setProgressListener(new WebViewComponent.ProgressListener() {

            @Override
            public void dispatch(int progress) {
                injectCopyBlocker(progress);
            }
        });

        webView.setUrlChangeListener(new WebViewComponent.UrlChangeListener() {

            @Override
            public void dispatch(String url) {
                updateCurrentUrl(url);
            }
        });

        webView.setPageFinishedListener(new WebViewComponent.PageFinishedListener() {

            @Override
            public void dispatch(String url) {
                onPageFinished(url);
            }
        });

        webView.setTitleListener(new WebViewComponent.TitleListener() {

            @Override
            public void dispatch(String title) {
                updateSearchHint(title);
            }
        });

        webView.setDownloadListener(new WebViewComponent.DownloadListener() {

            @Override
            public void dispatch(String url, String fileName, String mime, long size) {
                showDownloadDialog(url, fileName, mime, size);
            }
        });

        webView.setUrlClickListener(new WebViewComponent.UrlClickListener() {

            @Override
            public void dispatch(String url) {
                openUrl(url);
            }
        });

        webView.setProgressListener(new WebViewComponent.ProgressListener() {

            @Override
            public void dispatch(int progress) {
                injectCopyBlocker(progress);
            }
        });

        webView.setUrlChangeListener(new WebViewComponent.UrlChangeListener() {

            @Override
            public void dispatch(String url) {
                updateCurrentUrl(url);
            }
        });

        webView.setPageFinishedListener(new WebViewComponent.PageFinishedListener() {

            @Override
            public void dispatch(String url) {
                onPageFinished(url);
            }
        });

        webView.setTitleListener(new WebViewComponent.TitleListener() {

            @Override
            public void dispatch(String title) {
                updateSearchHint(title);
            }
        });

        // Swipe-back is enabled, so the user can leave the page by gesture as well as through
        // onBackPressed.
        PageNavigator.setPageAnimation(this, -1);
        PageNavigator.setSwipeBackEnabled(this, true);

        // The agent string is applied before the first load so the first request already uses it;
        // onResumed reapplies it if it changes later.
        webView.setUserAgent(AppConfig.userAgent);

        // Text starting with http, which covers https, is loaded as is; any other text is treated
        // as a search term. With searchEngine 2 and the term a b, the load is
        // AppConfig.baiduSearchUrl plus a%20b, because Uri.encode escapes the space. A
        // searchEngine value outside 0 to 4 loads nothing, and currentUrl stays empty.
        if (StringUtil.startsWith(AppConfig.pendingUrl, "http")) {
            webView.loadUrl(AppConfig.pendingUrl);
            currentUrl = webView.getUrl();
            saveHistory();
        } else if (AppConfig.searchEngine == 0) {
            // Engine index 0 uses a separate backup prefix field, while index 1 uses the main one;
            // both branches otherwise do the same as the later branches.
            urlPrefix = AppConfig.bingSearchUrlBackup;
            webView.loadUrl(urlPrefix + Uri.encode(AppConfig.pendingUrl));
            currentUrl = webView.getUrl();
            saveHistory();
        } else if (AppConfig.searchEngine == 1) {
            urlPrefix = AppConfig.bingSearchUrl;
            webView.loadUrl(urlPrefix + Uri.encode(AppConfig.pendingUrl));
            currentUrl = webView.getUrl();
            saveHistory();
        } else if (AppConfig.searchEngine == 2) {
            urlPrefix = AppConfig.baiduSearchUrl;
            webView.loadUrl(urlPrefix + Uri.encode(AppConfig.pendingUrl));
            currentUrl = webView.getUrl();
            saveHistory();
        } else if (AppConfig.searchEngine == 3) {
            urlPrefix = AppConfig.metasoSearchUrl;
            webView.loadUrl(urlPrefix + Uri.encode(AppConfig.pendingUrl));
            currentUrl = webView.getUrl();
            saveHistory();
        } else if (AppConfig.searchEngine == 4) {
            urlPrefix = AppConfig.googleSearchUrl;
            webView.loadUrl(urlPrefix + Uri.encode(AppConfig.pendingUrl));
            currentUrl = webView.getUrl();
            saveHistory();
        }
    }

    /**
     * Field initialisers run when the page object is constructed, so this captures
     * AppConfig.session at that moment; a later change to AppConfig.session does not reach this
     * page.
     */
    public DownloadBaseActivity downloadManager = AppConfig.session;
    public long downloadId = 0L;
    /**
     * Starts empty, so a view-source request before any load would ask for view-source: with
     * nothing after it.
     */
    public String currentUrl = "";

    /**
     * The OK button downloads into the app's download folder, the cancel button hands the URL to
     * PageNavigator.openUrl for an outside download, and the third button only closes the dialog.
     */
    private void showDownloadDialog(final String url, final String fileName, String mime, long size) {
        MessageDialogWrapper dialog = new MessageDialogWrapper();
        dialog.setStyle(4);
        dialog.setTitle("下载文件");
        dialog.setCancelable(true);
        dialog.setMessage("你确定要下载：" + fileName);
        dialog.setButtonOrientation(true);
        // The size is formatted for the button label, so the user sees the download size before
        // confirming.
        dialog.setOkButton("下载：" + FileSizeFormatter.formatFileSize(size));
        dialog.setCancelButton("外置下载");
        dialog.setOtherButton("取消");
        dialog.show();
        // Listeners are attached after show(); the dialog is already visible when they are set.
        dialog.setOkListener(new MessageDialogWrapper.OkButtonListener() {

            @Override
            public boolean dispatch() {
                // The target path is the download folder plus the server-supplied file name. Two
                // downloads with the same name therefore target the same file path.
                downloadId = downloadManager.startDownload(url, StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载存储/" + fileName, false);
                JSONObject linkJson = new JSONObject();
                JsonUtil.put(linkJson, "name", fileName);
                JsonUtil.put(linkJson, "web_url", url);
                JsonUtil.put(linkJson, "url", StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载存储/" + fileName);
                JsonUtil.put(linkJson, "store", FileSizeFormatter.formatFileSize(size));
                // Writes a record named after the file into a separate record folder, holding the
                // display name, source URL, local path and formatted size, so records line up
                // one-to-one with downloaded file names.
                FileUtil.writeFile(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载记录/" + fileName, JsonUtil.toJsonString(linkJson, 0));
                return false;
            }
        });
        // The external option routes the raw download URL through the same navigator used for link
        // clicks.
        dialog.setCancelListener(new MessageDialogWrapper.CancelButtonListener() {

            @Override
            public boolean dispatch() {
                PageNavigator.openUrl(BrowserPage.this, url);
                return false;
            }
        });
        dialog.setOtherListener(new MessageDialogWrapper.OtherButtonListener() {

            @Override
            public boolean dispatch() {
                dialog.dismiss();
                return false;
            }
        });
        // The completion callback is set again each time this dialog is built, whichever button is
        // then pressed, and it replaces the progress notification on completion.
        downloadManager.setCompleteCallback(new DownloadBaseActivity.CompleteCallback() {

            @Override
            public void dispatch(DownloadTask task) {
                notifier.cancel();
                // Only a finished file whose path ends in .apk is passed to the installer; other
                // file types just have their notification cleared.
                if (StringUtil.endsWith(task.getFilePath(), ".apk")) {
                    ApkInstaller.install(BrowserPage.this, task.getFilePath());
                }
            }
        });
    }

    /**
     * Link clicks inside the WebView are passed to PageNavigator.openUrl rather than loaded in
     * this WebView.
     */
    private void openUrl(String value) {
        PageNavigator.openUrl(this, value);
    }

    /**
     * Each progress tick re-creates the channel and rebuilds the whole notification with the fixed
     * id 19, so repeated ticks reuse one notification entry.
     */
    private void updateDownloadProgress(DownloadTask task) {
        notifier.setNotificationId(19);
        notifier.createChannel("渠道ID", "渠道名", NotificationManager.IMPORTANCE_HIGH, null);
        notifier.setTitle("正在下载文件");
        notifier.setText("已下载:" + task.getPercent() + "%");
        // The maximum is 100 and the task percent is the current value, so at 42 percent the text
        // reads as 42% and the bar is 42 of 100 filled.
        notifier.setProgress(100, task.getPercent(), false);
        notifier.show(true);
    }

    /**
     * Order matters: the notification is cleared first so a stale progress bar is not left behind,
     * and then the task itself is cancelled.
     */
    private void onDownloadFailed(DownloadTask task, Throwable e) {
        notifier.cancel();
        PopTipWrapper.showError("下载失败", 2000);
        task.cancel(true);
    }

    // 覆盖网页的 execCommand，拦截复制操作
    private void injectCopyBlocker(int progress) {
        // The guard skips pages without execCommand. Replacing the function means every command a
        // page runs through it, not only copy, shows the alert and reports true without doing
        // anything.
        webView.evaluateJavascript("if(typeof document.execCommand === 'function' ) { document.execCommand = function () {alert('已为您拦截本次复制'); return true;};}");
    }

    /**
     * Both the favourites button and the history button open the same page class.
     */
    private void openBookmarks() {
        PageNavigator.newActivity(this, HistoryPage.class);
    }

    private void openHistory() {
        PageNavigator.newActivity(this, HistoryPage.class);
    }

    /**
     * The menu is anchored to the menu button and opens upwards, since the button sits in the
     * bottom bar.
     */
    private void showPageMenu() {
        PopMenuWrapper menu = new PopMenuWrapper();
        menu.setBaseView(menuButton);
        menu.setAlignGravity(Gravity.TOP);
        menu.setMenuList(new String[]{"取网址源码", "浏览器标识", "收藏网址", "复制网址", "刷新网址"});
        menu.show();
        menu.setMenuItemListener(new PopMenuWrapper.MenuItemClickListener() {

            @Override
            public boolean dispatch(int index, String title) {
                if (index == 0) {
                    webView.loadUrl("view-source:" + currentUrl);
                } else if (index == 1) {
                    PageNavigator.newActivity(BrowserPage.this, UserAgentPage.class);
                } else if (index == 2) {
                    saveFavorite();
                    PopTipWrapper.showSuccess("收藏成功", 2000);
                } else if (index == 3) {
                    // Copy uses the WebView's live URL, while view-source uses the stored
                    // currentUrl; the two can differ while a new page is loading.
                    ClipboardUtils.copyToClipboard(BrowserPage.this, webView.getUrl());
                    PopTipWrapper.showSuccess("复制成功", 2000);
                } else if (index == 4) {
                    webView.reload();
                }
                return false;
            }
        });
    }

    /**
     * The argument is ignored; the value is read back from the WebView so currentUrl always
     * reflects what the WebView itself reports.
     */
    private void updateCurrentUrl(String url) {
        currentUrl = webView.getUrl();
    }

    /**
     * History is written on each finished load, so redirects and reloads that finish a page each
     * produce a write.
     */
    private void onPageFinished(String url) {
        currentUrl = webView.getUrl();
        saveHistory();
    }

    @Override
    public void onResumed() {
        // When the app-wide agent string no longer matches the WebView's, the new one is applied
        // and the page reloaded. This way an agent change made while this page was hidden takes
        // effect on return.
        if (!StringUtil.isEqual(webView.getUserAgent(), AppConfig.userAgent)) {
            webView.setUserAgent(AppConfig.userAgent);
            webView.reload();
        }
    }

    /**
     * The page title is shown with a fixed search prefix; a title of News is shown as 搜索- News.
     */
    private void updateSearchHint(String title) {
        searchHintView.setText("搜索- " + title);
    }

    @Override
    public void onBackPressed() {
        // Without any back history the page closes instead of navigating.
        if (webView.canGoBack()) {
            webView.goBack();
            // If one step back still reports the stored URL, a second step back is taken, so an
            // entry that only repeats the current URL is skipped. Otherwise history is saved
            // before currentUrl is updated, and saveHistory reads the WebView directly rather than
            // currentUrl.
            if (StringUtil.isEqual(currentUrl, webView.getUrl())) {
                webView.goBack();
            } else {
                saveHistory();
                currentUrl = webView.getUrl();
            }
        } else {
            finish();
        }
    }

    /**
     * The file name is taken from the page title, so two pages with the same title map to the same
     * history file name, and the URL is kept only inside the JSON.
     */
    public final void saveHistory() {
        JSONObject linkJson = new JSONObject();
        JsonUtil.put(linkJson, "name", webView.getTitle());
        JsonUtil.put(linkJson, "url", webView.getUrl());
        // A slash in the title would become a folder separator in the path, so it is swapped for a
        // bar; a title of A/B is stored as A|B.json.
        String fileName = StringUtil.replace(webView.getTitle(), "/", "|");
        FileUtil.writeFile(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/历史记录/" + fileName + ".json", JsonUtil.toJsonString(linkJson, 0));
    }

    /**
     * Uses the same title-derived naming as saveHistory, only in the favourites folder, so
     * favouriting the same title twice targets one file.
     */
    public final void saveFavorite() {
        JSONObject linkJson = new JSONObject();
        JsonUtil.put(linkJson, "name", webView.getTitle());
        JsonUtil.put(linkJson, "url", webView.getUrl());
        String fileName = StringUtil.replace(webView.getTitle(), "/", "|");

        FileUtil.writeFile(StorageUtils.getExternalStoragePath() +  "/狐狸浏览器/浏览记录/收藏记录/" + fileName + ".json", JsonUtil.toJsonString(linkJson, 0));
    }
}
