/*
 * Drives the browser flow through the app's real pages and checks what the pages leave behind:
 * JSON record files under the app's folder in external storage, loads and reloads recorded by the
 * WebView shadow, started intents, clipboard text, notifications and visible texts. Every test
 * starts from the launcher through AppFlow, so each page is reached by the same clicks and list
 * taps a user makes. The download test's server sends half of each body and holds the rest on
 * latches, so a download can be observed while it is still running.
 */
package com.dradavik.foxbrowser;

import static com.dradavik.foxbrowser.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * The browser page, its downloads and the downloads page, reached as the app reaches them:
 * HomePage → SearchPage (text or address, GO) → BrowserPage, and HomePage's second tab → DownloadListPage.
 * Robolectric's WebView stands in for the system's; downloads come from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /** The app's folder in this test's external storage. */
    private static String root(String path) {
        // Every record and stored file checked here lives under this folder, e.g.
        // root("下载功能/下载存储/fox.apk") for a finished download.
        return Environment.getExternalStorageDirectory() + "/狐狸浏览器/" + path;
    }

    @Test
    public void browse() throws Exception {
        SearchPage search = searchPage();
        layout(search.getWindow().getDecorView());
        // Tapping the engine row selects the search URL prefix, so a plain word loads that prefix
        // followed by the word.
        tapRow(search, "本次搜索使用 百度 搜索引擎");
        assertEquals(AppConfig.baiduSearchUrl + "fox", shadowOf(go(search, "fox").webView.getView()).getLastLoadedUrl());

        String url = "http://fox.test/a/b";
        BrowserPage page = go(search, url);
        WebView web = page.webView.getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertRecord("浏览记录/历史记录/http:||fox.test|a|b.json", "name", url, "url", url);

        shadow.getWebChromeClient().onReceivedTitle(web, "Fox page");
        // The received title shows among the page's texts behind a fixed prefix.
        assertTrue(texts(page).contains("搜索- Fox page"));
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        // After a progress report of 40, the page has injected script that replaces
        // document.execCommand, and the shadow records it as the last evaluated JavaScript.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("document.execCommand = function () {alert('已为您拦截本次复制')"));

        // An https link stays in the WebView (false), while the app-scheme link is handed to the
        // system as an ACTION_VIEW intent with the same URI (true).
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://fox.test/c"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://dl/chat", intent.getDataString());

        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory("http://fox.test/next");
        // After the start and finish callbacks, the new URL has its own history record.
        shadow.getWebViewClient().onPageStarted(web, "http://fox.test/next", null);
        shadow.getWebViewClient().onPageFinished(web, "http://fox.test/next");
        assertRecord("浏览记录/历史记录/http:||fox.test|next.json", "name", "http://fox.test/next", "url", "http://fox.test/next");
        // With two history entries, the first back press goes back inside the WebView; the second,
        // with nothing left to go back to, finishes the page.
        page.onBackPressed();
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageMenu() throws Exception {
        AppConfig.userAgent = "Fox agent";
        String url = "http://fox.test/a";
        BrowserPage page = go(searchPage(), url);
        WebView web = page.webView.getView();
        ShadowWebView shadow = shadowOf(web);
        // The bookmark and history buttons are clicked through the label's parent, and both open
        // HistoryPage.
        click((View) find(page, "收藏").getParent());
        assertEquals(HistoryPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click((View) find(page, "历史").getParent());
        assertEquals(HistoryPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        menu(page, "收藏网址");
        // Bookmarking writes a record of the same shape as a history record, but under the
        // bookmarks folder.
        assertRecord("浏览记录/收藏记录/http:||fox.test|a.json", "name", url, "url", url);
        assertTrue(texts(page).contains("收藏成功"));
        menu(page, "复制网址");
        assertEquals(url, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertTrue(texts(page).contains("复制成功"));
        menu(page, "刷新网址");
        // The reload count accumulates on the shadow: 1 here, 2 after the user agent change below.
        assertEquals(1, shadow.getReloadInvocations());
        menu(page, "取网址源码");
        // Viewing source loads the same URL behind the view-source: prefix.
        assertEquals("view-source:" + url, shadow.getLastLoadedUrl());

        menu(page, "浏览器标识");
        UserAgentPage agents = next(page, UserAgentPage.class);
        // The tapped row's agent string must be entry 2 of the page's userAgentStrings, as the
        // assertion below requires.
        tapRow(agents, "Chrome浏览器(Windows 11)");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Resuming the browser applies the chosen agent and reloads once; the second resume, with
        // no new choice, leaves the count at 2.
        instrumentation.callActivityOnResume(page);
        assertEquals(agents.userAgentStrings.get(2), web.getSettings().getUserAgentString());
        assertEquals(2, shadow.getReloadInvocations());
        instrumentation.callActivityOnResume(page);
        assertEquals(2, shadow.getReloadInvocations());
    }

    @Test
    public void download() throws Exception {
        // 131072 bytes is 131072 / 1024 = 128 KB, the size the dialog's download button shows; the
        // fixed seed makes the data the same on every run.
        byte[] data = new byte[131072];
        new Random(7).nextBytes(data);
        // rest releases the second half of fox.apk; never holds every other path except
        // missing.bin half-sent until the test counts it down.
        CountDownLatch rest = new CountDownLatch(1), never = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/missing.bin")) {
                // A length of -1 sends no body, so this download fails at once.
                ex.sendResponseHeaders(404, -1);
            } else { // the first half, then the rest when the test says so (never for slow.zip)
                // The full length is declared but only 65536 bytes go out first, so progress reads
                // 65536 / 131072 = 50%. After a 9-second timeout the await returns and the second
                // half is written anyway.
                ex.sendResponseHeaders(200, data.length);
                ex.getResponseBody().write(data, 0, 65536);
                ex.getResponseBody().flush();
                try {
                    (ex.getRequestURI().getPath().equals("/fox.apk") ? rest : never).await(9, TimeUnit.SECONDS);
                    ex.getResponseBody().write(data, 65536, 65536);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            ex.close();
        });
        // Handlers block on the latches, so a cached pool gives each request its own thread; a
        // held slow.zip then cannot stall missing.bin.
        ExecutorService pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            BrowserPage page = go(searchPage(), base + "/files");
            ShadowNotificationManager notes = shadowOf(page.getSystemService(NotificationManager.class));

            offer(page, base + "/fox.apk", "application/vnd.android.package-archive");
            // The dialog names the file by the URL's last segment; external download hands the URL
            // to another app as ACTION_VIEW.
            assertTrue(texts(page).containsAll(Arrays.asList("下载文件", "你确定要下载：fox.apk", "外置下载", "取消")));
            click(find(page, "外置下载"));
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(base + "/fox.apk", browser.getDataString());
            offer(page, base + "/fox.apk", "application/vnd.android.package-archive");
            click(find(page, "取消"));
            // Runs posted and delayed main-thread work for 2 seconds, so the dismissed dialog
            // leaves the view tree before the check.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertFalse(texts(page).contains("下载文件"));

            offer(page, base + "/fox.apk", "application/vnd.android.package-archive");
            // The record is written as soon as the download starts, before the second half is
            // released, with url set to the local file and store to the label's size.
            click(find(page, "下载：128 KB"));
            File file = new File(root("下载功能/下载存储/fox.apk"));
            assertRecord("下载功能/下载记录/fox.apk", "name", "fox.apk", "web_url", base + "/fox.apk", "url", file.getPath(), "store", "128 KB");
            waitFor(() -> notes.getNotification(19) != null);
            // Notification 19 appears once the first 65536 bytes arrive, so its text reads 50%.
            assertEquals("已下载:50%", notes.getNotification(19).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            offer(page, base + "/other.zip", "application/zip"); // a second dialog while fox.apk runs
            click(find(page, "取消"));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Releasing the second half completes fox.apk; its notification is removed and the
            // finished APK is offered to the installer with its file URI and archive type.
            rest.countDown();
            waitFor(() -> notes.size() == 0);
            Intent install = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(Uri.fromFile(file), install.getData());
            // The stored bytes must equal the served data, so both halves were written in order.
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));

            // a download that fails (404) is reported and its notification goes; the one still running goes on
            offer(page, base + "/slow.zip", "application/zip");
            click(find(page, "下载：128 KB"));
            File slow = new File(root("下载功能/下载存储/slow.zip"));
            // slow.zip now sits at half, keeping a notification up while missing.bin is offered.
            waitFor(() -> notes.size() > 0);
            offer(page, base + "/missing.bin", "application/octet-stream");
            click(find(page, "下载：128 KB"));
            waitFor(() -> notes.size() == 0);
            find(page, "下载失败");
            never.countDown();
            // Releasing slow.zip lets it finish; its full length on disk shows the failed download
            // did not stop it.
            waitFor(() -> slow.length() == data.length);
        } finally {
            // Counting down again releases a held handler even when an assertion above failed,
            // before the server and its threads are stopped.
            never.countDown();
            server.stop(0);
            pool.shutdownNow();
        }
    }

    @Test
    public void downloadsPage() throws Exception {
        HomePage home = start();
        click(home.secondTabLayout.getView());
        // With no records yet, the downloads page shows its empty-state text.
        assertTrue(texts(next(home, DownloadListPage.class)).contains("暂无记录"));

        String store = root("下载功能/下载存储/");
        // kept.txt gets a one-byte file as well as a record, while gone.txt has only a record, so
        // opening it finds no file.
        Files.write(new File(store + "kept.txt").toPath(), new byte[]{1});
        record("kept.txt", "http://fox.test/kept.txt", store + "kept.txt");
        record("gone.txt", "http://fox.test/gone.txt", store + "gone.txt");
        // an app that views text files, for 打开
        ComponentName viewer = new ComponentName("org.viewer", "org.viewer.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // Registering a viewer for text/plain lets the open option resolve an app for kept.txt.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        // The page is opened again so that it reads the records written above.
        click(home.secondTabLayout.getView());
        DownloadListPage page = next(home, DownloadListPage.class);
        // Each row shows the record's name, then a line with its store size and web URL.
        assertTrue(texts(page).containsAll(Arrays.asList("kept.txt", "1 KB http://fox.test/kept.txt", "gone.txt", "1 KB http://fox.test/gone.txt")));
        assertFalse(texts(page).contains("暂无记录"));

        // Tapping a row shows its options as list rows, which tapRow then taps by label.
        tapRow(page, "kept.txt");
        tapRow(page, "打开");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(store + "kept.txt")), open.getData());
        assertEquals("text/plain", open.getType());
        tapRow(page, "kept.txt");
        tapRow(page, "复制链接");
        assertEquals("http://fox.test/kept.txt", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertTrue(texts(page).contains("复制成功"));

        tapRow(page, "gone.txt");
        tapRow(page, "打开");
        assertTrue(texts(page).contains("该文件不存在"));
        tapRow(page, "gone.txt");
        tapRow(page, "删除记录");
        // Deleting removes both the record file and the row; deleting the last record brings back
        // the empty-state text.
        assertFalse(new File(root("下载功能/下载记录/gone.txt")).exists());
        assertTrue(texts(page).contains("删除成功"));
        assertFalse(texts(page).contains("gone.txt"));
        tapRow(page, "kept.txt");
        tapRow(page, "删除记录");
        assertTrue(texts(page).contains("暂无记录"));
    }

    /**
     * Writes a download record with the same keys the app writes (see the fox.apk check), with
     * store fixed at 1 KB.
     */
    private static void record(String name, String webUrl, String path) throws Exception {
        JSONObject json = new JSONObject().put("name", name).put("web_url", webUrl).put("url", path).put("store", "1 KB");
        Files.write(new File(root("下载功能/下载记录/" + name)).toPath(), json.toString().getBytes("UTF-8"));
    }

    private static SearchPage searchPage() throws Exception {
        HomePage home = start();
        click(home.searchBox.getView());
        return next(home, SearchPage.class);
    }

    /** Types the text on SearchPage and taps GO. */
    private static BrowserPage go(SearchPage search, String text) {
        ((EditText) search.urlInput.getView()).setText(text);
        click(find(search, "GO"));
        return next(search, BrowserPage.class);
    }

    private static void offer(BrowserPage page, String url, String mime) {
        // Calls the WebView's download listener the way a page download would, with no content
        // disposition and a 131072-byte length that the dialog shows as 128 KB, then runs what it
        // posted.
        shadowOf(page.webView.getView()).getDownloadListener().onDownloadStart(url, "agent", null, mime, 131072);
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, about 10 seconds, idling the main looper first so callbacks
        // posted by download threads run; the final check fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void menu(BrowserPage page, String item) {
        // The menu opens by clicking the label's parent, and its entries are list rows.
        click((View) find(page, "菜单").getParent());
        tapRow(page, item);
    }

    private static void assertRecord(String path, String... keyValues) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(root(path)).toPath()), "UTF-8"));
        // The key count must equal the number of pairs given, so a record with an extra key fails,
        // e.g. four pairs for a download record mean exactly four keys.
        assertEquals(keyValues.length / 2, json.length());
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i + 1], json.getString(keyValues[i]));
        }
    }
}
