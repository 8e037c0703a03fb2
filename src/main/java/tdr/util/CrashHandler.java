/*
 * Singleton default uncaught-exception handler that passes each crash to TDRSender.sendCrash and
 * then to whichever handler was installed before it.
 */
package tdr.util;

/**
 * 未捕获异常处理: 发送给调试器, 再交给原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would save this handler as its own predecessor, and
        // uncaughtException would recurse without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TDRSender.sendCrash(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
