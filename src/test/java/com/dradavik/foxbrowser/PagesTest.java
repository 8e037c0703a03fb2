/*
 * Drives the app's pages in Robolectric the way a user would, starting from the HomePage that
 * AppFlow.start returns. Each step clicks a view, and AppFlow.next then picks up the activity that
 * click started. The tests share static state in AppConfig (searchEngine, userAgent, pendingUrl),
 * which they set before AppFlow.start. The history test also writes JSON record files under
 * external storage before the app starts. A page has to be laid out with layout before its
 * ListView rows or dialog texts are read, because a ListView creates its row children only during
 * layout.
 */
package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pages, reached the way a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void homeOpensSearchAndTheFourTabs() throws Exception {
        HomePage home = AppFlow.start();
        AppFlow.click(home.searchBox.getView());
        AppFlow.next(home, SearchPage.class);
        // Each tab is found by its label text and clicked through the label's parent view, and
        // each click is followed by a next call for the page it should open.
        AppFlow.click((View) AppFlow.find(home, "扫码").getParent());
        AppFlow.next(home, ScanPage.class);
        AppFlow.click((View) AppFlow.find(home, "下载").getParent());
        AppFlow.next(home, DownloadListPage.class);
        AppFlow.click((View) AppFlow.find(home, "记录").getParent());
        AppFlow.next(home, HistoryPage.class);
        AppFlow.click((View) AppFlow.find(home, "设置").getParent());
        AppFlow.next(home, SettingsPage.class);
    }

    @Test
    public void searchChecksOneEngineWarnsOnEmptyAndOpensTheBrowser() throws Exception {
        // Engine 0 is set before start, so the first engine row starts checked and the expected
        // checks read [true, false, false].
        AppConfig.searchEngine = 0;
        HomePage home = AppFlow.start();
        AppFlow.click(home.searchBox.getView());
        SearchPage search = AppFlow.next(home, SearchPage.class);
        // Without this layout the engine ListView has no children and checks would return an empty
        // list.
        layout(search);
        ListView list = search.engineList.getView();
        assertEquals(Arrays.asList(true, false, false), checks(list));
        AppFlow.assertOnScreen(AppFlow.row(AppFlow.find(search, "本次搜索使用 百度 搜索引擎")));
        AppFlow.assertOnScreen(search.urlInput.getView());
        // Tapping the row that holds the current-engine line moves the check from the first engine
        // row to the third, as the next assertion shows.
        AppFlow.tapRow(search, "本次搜索使用 百度 搜索引擎");
        assertEquals(Arrays.asList(false, false, true), checks(list));

        // peekNextStartedActivity leaves the intent queued, so getting the same object back after
        // GO shows that an empty input started no activity.
        Intent before = shadowOf(search).peekNextStartedActivity();
        AppFlow.click(AppFlow.find(search, "GO"));
        AppFlow.find(search, "搜索内容为空");
        assertSame(before, shadowOf(search).peekNextStartedActivity());

        EditText input = (EditText) search.urlInput.getView();
        // An address is kept as is: it is stored in AppConfig.pendingUrl and loaded unchanged.
        input.setText("https://fox.example/");
        AppFlow.click(AppFlow.find(search, "GO"));
        assertEquals("https://fox.example/", AppConfig.pendingUrl);
        assertEquals("https://fox.example/", loaded(AppFlow.next(search, BrowserPage.class)));

        // Text that is not an address becomes a search URL with UTF-8 percent-encoding and spaces
        // as %20. For example, 狐 gives %E7%8B%90, 狸 gives %E7%8B%B8, & gives %26 and # gives %23.
        input.setText("狐狸 & c#");
        AppFlow.click(AppFlow.find(search, "GO"));
        assertEquals(AppConfig.baiduSearchUrl + "%E7%8B%90%E7%8B%B8%20%26%20c%23", loaded(AppFlow.next(search, BrowserPage.class)));
    }

    @Test
    public void historyListsRecordsAndFavouritesWithTheirMenu() throws Exception {
        // The records are written before start so that the history page finds them when it is
        // created. Records go in the 历史记录 folder and favourites in the 收藏记录 folder.
        String root = Environment.getExternalStorageDirectory() + "/狐狸浏览器/浏览记录/";
        File record = record(root + "历史记录/a.json", "Fox A", "https://a.example/");
        record(root + "收藏记录/f.json", "Fox F", "https://f.example/");
        record(root + "收藏记录/g.json", "Fox G", "https://g.example/");
        HomePage home = AppFlow.start();
        AppFlow.click(home.thirdTabLayout.getView());
        HistoryPage history = AppFlow.next(home, HistoryPage.class);
        layout(history);
        List<String> texts = AppFlow.texts(history);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Fox A", "https://a.example/")));
        assertFalse(texts.contains("暂无记录"));

        // The long press opens a menu, and idle runs the work it posted. After that the record
        // name shows twice: once in the list row and once in the menu.
        AppFlow.row(AppFlow.find(history, "Fox A")).performLongClick();
        AppFlow.idle();
        layout(history);
        texts = AppFlow.texts(history);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("复制链接", "删除记录")));
        assertEquals(2, Collections.frequency(texts, "Fox A"));
        AppFlow.tapRow(history, "复制链接");
        ClipboardManager clip = history.getSystemService(ClipboardManager.class);
        assertEquals("https://a.example/", clip.getText().toString());
        AppFlow.find(history, "复制成功");

        // The menu is opened again, this time for its delete entry.
        AppFlow.row(AppFlow.find(history, "Fox A")).performLongClick();
        AppFlow.idle();
        layout(history);
        AppFlow.tapRow(history, "删除记录");
        // Deleting removes the record's JSON file itself. With no records left, the list shows its
        // empty text.
        assertFalse(record.exists());
        AppFlow.find(history, "删除成功");
        layout(history);
        assertFalse(AppFlow.texts(history).contains("Fox A"));
        AppFlow.find(history, "暂无记录");

        // On the favourites tab, deleting G leaves F in the list, so the empty text must not
        // appear. Tapping F then opens the browser on F's URL.
        AppFlow.click(history.favoriteTab.getView());
        layout(history);
        AppFlow.row(AppFlow.find(history, "Fox G")).performLongClick();
        AppFlow.idle();
        layout(history);
        AppFlow.tapRow(history, "删除记录");
        layout(history);
        texts = AppFlow.texts(history);
        assertTrue(texts.toString(), texts.contains("Fox F") && !texts.contains("Fox G") && !texts.contains("暂无记录"));
        AppFlow.tapRow(history, "Fox F");
        assertEquals("https://f.example/", loaded(AppFlow.next(history, BrowserPage.class)));
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLinks() throws Exception {
        HomePage home = AppFlow.start();
        AppFlow.click(home.fourthTabLayout.getView());
        SettingsPage settings = AppFlow.next(home, SettingsPage.class);
        ListView list = settings.menuList.getView();
        layout(settings);
        String[] names = {"AI助手(测试)", "浏览器标识", "关于我们", "联系我们", "赞助支持"};
        int[] icons = {R.drawable.ic_settings_ai, R.drawable.ic_settings_user_agent, R.drawable.ic_settings_about,
                R.drawable.ic_settings_contact, R.drawable.ic_settings_sponsor};
        // Exactly five rows are expected. Each row's tag -101 holds its SettingsItemView, and the
        // icon is checked against the resource id its drawable was created from.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            AppFlow.find(settings, names[i]);
            ImageView icon = (ImageView) ((SettingsItemView) list.getChildAt(i).getTag(-101)).icon.getView();
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        AppFlow.tapRow(settings, names[0]);
        // not built: AiAssistantPage asks the AI server as it opens
        assertEquals(AiAssistantPage.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AppFlow.tapRow(settings, names[1]);
        AppFlow.next(settings, UserAgentPage.class);
        String[] links = {"https://link3.cc/samplestudio",
                "http://qm.qq.com/cgi-bin/qm/qr?_wv=1027&k=YOUR_GROUP_KEY&authKey=YOUR_AUTH_KEY&noverify=0&group_code=000000000",
                "https://afdian.com/a/samplestudio"};
        // Rows 2 to 4 open outside links. links[i - 2] pairs each row with its link; for example,
        // i = 4 (赞助支持) expects links[2].
        for (int i = 2; i < 5; i++) {
            AppFlow.tapRow(settings, names[i]);
            // getNextStartedActivity removes the intent it returns, so each turn of the loop reads
            // only the one started by its own tap.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i - 2], intent.getDataString());
        }
    }

    @Test
    public void userAgentRowSetsTheAgent() throws Exception {
        // The agent starts as "none", so the later equality proves the tap changed it.
        AppConfig.userAgent = "none";
        HomePage home = AppFlow.start();
        AppFlow.click(home.fourthTabLayout.getView());
        SettingsPage settings = AppFlow.next(home, SettingsPage.class);
        layout(settings);
        AppFlow.tapRow(settings, "浏览器标识");
        UserAgentPage agents = AppFlow.next(settings, UserAgentPage.class);
        layout(agents);
        String safari = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
        // The list shows each agent's label and, for Safari, the full agent string as well.
        assertTrue(AppFlow.texts(agents).containsAll(Arrays.asList("Firefox浏览器(Android)", "Chrome浏览器(Windows 11)", safari)));
        AppFlow.tapRow(agents, "Safari浏览器(iPhone iOS 17)");
        assertEquals(safari, AppConfig.userAgent);
        AppFlow.find(agents, "标识切换成功");
    }

    private static File record(String path, String name, String url) throws Exception {
        File file = new File(path);
        // mkdirs creates any missing folders. The name and url are not escaped, so they must not
        // contain quotes or backslashes.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), ("{\"name\":\"" + name + "\",\"url\":\"" + url + "\"}").getBytes("UTF-8"));
        return file;
    }

    private static String loaded(BrowserPage browser) {
        // Returns the URL last passed to loadUrl on the shadowed WebView.
        return shadowOf(browser.webView.getView()).getLastLoadedUrl();
    }

    /** Lays the page (and what DialogX shows on it) out on a 1080x1920 screen. */
    private static void layout(Activity page) {
        AppFlow.layout(page.getWindow().getDecorView());
    }

    /** The check boxes of the engine rows shown in the 200dp engine panel. */
    private static List<Boolean> checks(ListView list) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Tag -101 on each row holds its EngineItemView. The list follows the order of the
            // rows on screen.
            out.add(((CheckBox) ((EngineItemView) list.getChildAt(i).getTag(-101)).checkBox.getView()).isChecked());
        }
        return out;
    }
}
