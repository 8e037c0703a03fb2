/*
 * Broadcasts log lines, crash throwables and memory figures to a debugger app. onContext must be
 * called first, because it stores the context and the target package in static fields that every
 * send method reads. Each send builds an Intent limited to that package, sets an action and its
 * extras, and broadcasts it through the stored context.
 */
package tdr.util;

import android.content.Context;
import android.content.Intent;

public final class TDRSender {

    /**
     * The context is shared by all send methods and stays referenced until onContext is called
     * again.
     */
    private static Context context;
    private static String debuggerPkg;

    private static final String ACTION_LOG = "com.tiecode.LOGCAT";
    private static final String LOG_LINE = "log_line";
    private static final String ACTION_CRASH = "com.tiecode.CRASH";
    private static final String CRASH = "crash";
    private static final String ACTION_MEMORY = "com.tiecode.MEMORY";
    private static final String MEMORY_HEAP = "memory_heap";
    private static final String MEMORY_FREE = "memory_free";
    private static final String MEMORY_RSS = "memory_rss";

    public static void onContext(Context context, String package_name) {
        TDRSender.context = context;
        TDRSender.debuggerPkg = package_name;
    }

    public static void sendLogcatLine(String line) {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in the debugger package.
        intent.setPackage(debuggerPkg);
        intent.setAction(ACTION_LOG);
        intent.putExtra(LOG_LINE, line);
        context.sendBroadcast(intent);
    }

    public static void sendCrash(Throwable throwable) {
        Intent intent = new Intent();
        intent.setPackage(debuggerPkg);
        intent.setAction(ACTION_CRASH);
        // The throwable is stored as a Serializable extra, so the receiver gets a deserialized
        // copy.
        intent.putExtra(CRASH, throwable);
        context.sendBroadcast(intent);
    }

    public static void sendMemoryInfo(long heap, long freeMem, long rssMem) {
        Intent intent = new Intent();
        intent.setPackage(debuggerPkg);
        intent.setAction(ACTION_MEMORY);
        // The three figures are passed as long extras exactly as given, with no unit conversion
        // here.
        intent.putExtra(MEMORY_HEAP, heap);
        intent.putExtra(MEMORY_FREE, freeMem);
        intent.putExtra(MEMORY_RSS, rssMem);
        context.sendBroadcast(intent);
    }

}
