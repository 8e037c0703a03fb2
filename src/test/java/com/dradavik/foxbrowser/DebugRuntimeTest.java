/*
 * Checks the debug application's runtime: its crash handler, the broadcasts that carry crashes,
 * log lines and memory figures to the debugger package, and HotLoader's copying of native
 * libraries from a patch folder. Broadcasts are read back from the application shadow through
 * last, which takes the newest intent and checks its action and target package. The patch test
 * builds one folder per ABI in a temporary directory and changes the supported ABI list between
 * loads.
 */
package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import tdr.util.CrashHandler;
import tdr.util.HotLoader;
import tdr.util.TDRSender;

/** The Tiecode debug runtime and the hot patch. */
@RunWith(RobolectricTestRunner.class)
public class DebugRuntimeTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void crashesLogLinesAndMemoryReachTheDebugger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(TiecodeDebugApplication.class, app.getClass());
        // Starting the app installs CrashHandler as the default uncaught exception handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> before = new ArrayList<>();
        // A recording handler is set before onCreate runs again, to show that CrashHandler
        // replaces it but still forwards each crash to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before.add(e));
        try {
            app.onCreate(); // the app starts again, now with a handler already there
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            RuntimeException boom = new RuntimeException("boom");
            Thread thread = new Thread(() -> {
                throw boom;
            });
            thread.start();
            thread.join();
            // The crash reaches the debugger as a broadcast carrying the same Throwable instance,
            // and the earlier handler receives it too.
            Intent crash = last(app, "com.tiecode.CRASH");
            assertSame(boom, crash.getSerializableExtra("crash"));
            assertEquals(List.of(boom), before);
        } finally {
            // Restores the handler found at the start, so the rest of the run keeps the app's own
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }

        TDRSender.sendLogcatLine("E/fox: line");
        assertEquals("E/fox: line", last(app, "com.tiecode.LOGCAT").getStringExtra("log_line"));
        // Heap, free and RSS figures travel as long extras, in the order the arguments are given.
        TDRSender.sendMemoryInfo(100L, 20L, 300L);
        Intent memory = last(app, "com.tiecode.MEMORY");
        assertEquals(100L, memory.getLongExtra("memory_heap", 0));
        assertEquals(20L, memory.getLongExtra("memory_free", 0));
        assertEquals(300L, memory.getLongExtra("memory_rss", 0));
    }

    @Test
    public void hotPatchCopiesTheNativeLibrariesOfTheDevicesAbi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File libs = temp.newFolder("lib");
        app.getApplicationInfo().nativeLibraryDir = libs.getPath(); // Robolectric leaves it null
        File patch = temp.newFolder("patch");
        for (String abi : new String[]{"arm64-v8a", "armeabi-v7a", "x86", "x86_64"}) {
            // Each libfox.so holds its ABI's name, so the copied file shows which folder was
            // chosen; libv7a.so exists only under armeabi-v7a.
            write(new File(patch, "native_lib/" + abi + "/libfox.so"), abi);
        }
        write(new File(patch, "native_lib/armeabi-v7a/libv7a.so"), "v7a");

        // A patch path that does not exist copies nothing.
        HotLoader.load(app, new File(patch, "missing").getPath());
        assertEquals(0, libs.list().length);

        // arm64-v8a is chosen here, and only that folder's files are copied, so libv7a.so stays
        // out.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a", "armeabi"});
        HotLoader.load(app, patch.getPath());
        assertEquals("arm64-v8a", new String(Files.readAllBytes(new File(libs, "libfox.so").toPath())));
        assertFalse(new File(libs, "libv7a.so").exists());

        // x86_64 is expected although x86 is listed first and has a folder too; libfox.so is
        // overwritten in place.
        ShadowBuild.setSupportedAbis(new String[]{"x86", "armeabi-v7a", "x86_64"});
        HotLoader.load(app, patch.getPath());
        assertEquals("x86_64", new String(Files.readAllBytes(new File(libs, "libfox.so").toPath())));
    }

    /**
     * Reads only the newest broadcast, so each check has to follow directly after the send it
     * inspects.
     */
    private static Intent last(Application app, String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(action, intent.getAction());
        assertEquals("com.tiecode.develop", intent.getPackage());
        return intent;
    }

    private static void write(File file, String text) throws Exception {
        // Parent folders are created first, since the ABI folders under native_lib do not exist
        // yet in the fresh temporary folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }
}
