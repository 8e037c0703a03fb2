package com.dradavik.foxbrowser;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as Android's launcher starts the app: SplashActivity from the manifest's launcher
 * entry, its 4-second countdown, the storage permission granted, then HomePage in front.
 * The README's start command runs this class and prints the page in front and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartEndsOnHomePage() throws Exception {
        HomePage home = AppFlow.start();
        String root = Environment.getExternalStorageDirectory() + "/狐狸浏览器/";
        // By the time HomePage is in front, the app must have made these four folders on external
        // storage.
        for (String dir : new String[]{"下载功能/下载记录", "下载功能/下载存储", "浏览记录/历史记录", "浏览记录/收藏记录"}) {
            assertTrue(dir, new File(root + dir).isDirectory());
        }
        System.out.println("Page in front: " + home.getClass().getSimpleName() + " " + AppFlow.texts(home));
    }
}
