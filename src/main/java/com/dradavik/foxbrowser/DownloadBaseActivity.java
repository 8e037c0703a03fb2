/*
 * Wraps a download library behind an Activity that registers itself for task events. It offers
 * helpers to set limits, start a download, read progress and remove tasks, and it forwards
 * lifecycle events to optional per-event callbacks. The constructor runs init, which gets the
 * application Context by reflection through getAppContext and registers both that Context and this
 * instance with Aria. Each listener method except onTaskPre calls a matching dispatch method,
 * which does nothing while its callback is null. The helpers all act through the shared context
 * field, so they depend on init having stored it first.
 */
package com.dradavik.foxbrowser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.task.DownloadTask;

public class DownloadBaseActivity extends Activity implements DownloadTaskListener {

    /**
     * Application Context stored by init; the Aria calls in the helper methods below go through it
     * rather than through this Activity.
     */
    Context context;

    /**
     * Runs init at construction time, before any Activity lifecycle method, so the Context comes
     * from getAppContext, which does not depend on this Activity.
     */
    public DownloadBaseActivity() {
        init();
    }

    /**
     * The Context is stored first because the helper methods rely on it; registering this
     * instance, which implements DownloadTaskListener, links it with Aria's download events.
     */
    public void init() {
        context = getAppContext();
        Aria.download(context).register();
        Aria.download(this).register();
    }

    @Override
    public void onPre(DownloadTask task) {
        dispatchPre(task);
    }

    /**
     * Left empty: unlike onPre, this event is not forwarded to any callback.
     */
    @Override
    public void onTaskPre(DownloadTask task) {
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        dispatchStart(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        dispatchResume(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        dispatchRunning(task);
    }

    @Override
    public void onWait(DownloadTask task) {
        dispatchWait(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        dispatchStop(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        dispatchCancel(task);
    }

    /**
     * The Exception is passed on as a Throwable to match FailCallback's signature.
     */
    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        dispatchFail(task, e);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        dispatchComplete(task);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        dispatchNoBreakPoint(task);
    }

    /**
     * Cached application Context shared by all instances; filled lazily by getAppContext and still
     * null if the reflective lookups throw or return null.
     */
    private static Context instance = null;

    /**
     * Finds the process's Application without a Context argument by calling ActivityThread methods
     * through reflection. Double-checked locking on Application.class means the lookup runs again
     * only while the cached value is still null. It first tries the static currentApplication();
     * if that yields null, it gets the current ActivityThread and calls its getApplication(). Any
     * exception is printed and swallowed, so the result can be null.
     */
    public static Context getAppContext() {
        if (instance == null) {
            synchronized (Application.class) {
                if (instance == null) {
                    try {
                        instance = (Application)Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentApplication", new Class[0])
                            .invoke(null, new Object[0]);
                        // Early return when the first lookup succeeds; the fallback below runs
                        // only when currentApplication() yields null.
                        if (instance != null) {
                            return instance;
                        }
                        Class localClass = Class.forName("android.app.ActivityThread");
                        Object thread = localClass.getMethod("currentActivityThread",
                            (Class[])null).invoke(null, (Object[])null);
                        instance = (Application)localClass.getMethod("getApplication",
                            (Class[])null).invoke(thread, (Object[])null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    public final void setMaxTaskNum(int maxTaskNum) {
        Aria.get(context).getDownloadConfig().setMaxTaskNum(maxTaskNum);
    }

    public final void setThreadNum(int threadNum) {
        Aria.get(context).getDownloadConfig().setThreadNum(threadNum);
    }

    /**
     * Creates a download of url into filePath and returns the long task id that getDownloadPercent
     * expects; useServerFileName is handed to Aria through HttpOption.
     */
    public final long startDownload(String url, String filePath, boolean useServerFileName) {
        HttpBuilderTarget target =
            Aria.download(context)
                .load(url)
                .setFilePath(filePath);
        // The option is attached before create(), which turns the configured target into a task.
        target.option(new HttpOption().useServerFileName(useServerFileName));
        return target.create();
    }

    /**
     * Looks the task up again by the id returned from startDownload and reads its progress
     * percentage.
     */
    public final int getDownloadPercent(long taskId) {
        return Aria.download(context)
            .load(taskId)
            .getPercent();
    }

    /**
     * Removes every Aria download task; deleteFile is passed through to decide whether files are
     * deleted as well.
     */
    public final void removeAllTasks(boolean deleteFile) {
        Aria.download(context).removeAllTask(deleteFile);
    }

    // pre-callback

    private PreCallback preCallback;

    /**
     * The callback interfaces below share one pattern: a private field, a setter that replaces any
     * earlier callback so only one per event is held, and a dispatch method that skips the call
     * while the field is null.
     */
    public interface PreCallback {
        void dispatch(DownloadTask task);
    }

    /**
     * Passing null clears the callback, after which dispatchPre does nothing.
     */
    public final void setPreCallback(PreCallback callback) {
        preCallback = callback;
    }

    public final void dispatchPre(DownloadTask task) {
        if (preCallback != null) {
            preCallback.dispatch(task);
        }
    }

    // start-callback

    private StartCallback startCallback;

    public interface StartCallback {
        void dispatch(DownloadTask task);
    }

    public final void setStartCallback(StartCallback callback) {
        startCallback = callback;
    }

    public final void dispatchStart(DownloadTask task) {
        if (startCallback != null) {
            startCallback.dispatch(task);
        }
    }

    // resume-callback

    private ResumeCallback resumeCallback;

    public interface ResumeCallback {
        void dispatch(DownloadTask task);
    }

    public final void setResumeCallback(ResumeCallback callback) {
        resumeCallback = callback;
    }

    public final void dispatchResume(DownloadTask task) {
        if (resumeCallback != null) {
            resumeCallback.dispatch(task);
        }
    }

    // running-callback

    private RunningCallback runningCallback;

    public interface RunningCallback {
        void dispatch(DownloadTask task);
    }

    public final void setRunningCallback(RunningCallback callback) {
        runningCallback = callback;
    }

    public final void dispatchRunning(DownloadTask task) {
        if (runningCallback != null) {
            runningCallback.dispatch(task);
        }
    }

    // wait-callback

    private WaitCallback waitCallback;

    public interface WaitCallback {
        void dispatch(DownloadTask task);
    }

    public final void setWaitCallback(WaitCallback callback) {
        waitCallback = callback;
    }

    public final void dispatchWait(DownloadTask task) {
        if (waitCallback != null) {
            waitCallback.dispatch(task);
        }
    }

    // stop-callback

    private StopCallback stopCallback;

    public interface StopCallback {
        void dispatch(DownloadTask task);
    }

    public final void setStopCallback(StopCallback callback) {
        stopCallback = callback;
    }

    public final void dispatchStop(DownloadTask task) {
        if (stopCallback != null) {
            stopCallback.dispatch(task);
        }
    }

    // cancel-callback

    private CancelCallback cancelCallback;

    public interface CancelCallback {
        void dispatch(DownloadTask task);
    }

    public final void setCancelCallback(CancelCallback callback) {
        cancelCallback = callback;
    }

    public final void dispatchCancel(DownloadTask task) {
        if (cancelCallback != null) {
            cancelCallback.dispatch(task);
        }
    }

    // fail-callback

    private FailCallback failCallback;

    /**
     * The only callback that also receives the failure, typed as Throwable so dispatchFail accepts
     * the Exception from onTaskFail.
     */
    public interface FailCallback {
        void dispatch(DownloadTask task, Throwable e);
    }

    public final void setFailCallback(FailCallback callback) {
        failCallback = callback;
    }

    public final void dispatchFail(DownloadTask task, Throwable e) {
        if (failCallback != null) {
            failCallback.dispatch(task, e);
        }
    }

    // complete-callback

    private CompleteCallback completeCallback;

    public interface CompleteCallback {
        void dispatch(DownloadTask task);
    }

    public final void setCompleteCallback(CompleteCallback callback) {
        completeCallback = callback;
    }

    public final void dispatchComplete(DownloadTask task) {
        if (completeCallback != null) {
            completeCallback.dispatch(task);
        }
    }

    // no-breakpoint-callback

    private NoBreakPointCallback noBreakPointCallback;

    public interface NoBreakPointCallback {
        void dispatch(DownloadTask task);
    }

    public final void setNoBreakPointCallback(NoBreakPointCallback callback) {
        noBreakPointCallback = callback;
    }

    public final void dispatchNoBreakPoint(DownloadTask task) {
        if (noBreakPointCallback != null) {
            noBreakPointCallback.dispatch(task);
        }
    }

}
