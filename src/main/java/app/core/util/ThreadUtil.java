/*
 * Runs a task on a new background thread with launch, or posts it to the main thread's queue with
 * back.
 */
package app.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程操作
 */
public class ThreadUtil {

    public static void launch(Runnable task) {
        new Thread(task).start();
    }

    public static void back(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
