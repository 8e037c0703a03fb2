// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.task.DownloadTask;

/** Download callbacks, always delivered on the main thread. */
public interface DownloadTaskListener {

    void onPre(DownloadTask task);

    void onTaskPre(DownloadTask task);

    void onTaskStart(DownloadTask task);

    void onTaskResume(DownloadTask task);

    void onTaskRunning(DownloadTask task);

    void onWait(DownloadTask task);

    void onTaskStop(DownloadTask task);

    void onTaskCancel(DownloadTask task);

    void onTaskFail(DownloadTask task, Exception e);

    void onTaskComplete(DownloadTask task);

    void onNoSupportBreakPoint(DownloadTask task);
}
