// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadReceiver {

    private final AriaManager manager;
    private final Object obj;

    DownloadReceiver(AriaManager manager, Object obj) {
        this.manager = manager;
        this.obj = obj;
    }

    /** Registers the object as a listener if it is a DownloadTaskListener; otherwise does nothing. */
    public void register() {
        if (obj instanceof DownloadTaskListener) {
            manager.addListener((DownloadTaskListener) obj);
        }
    }

    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(manager, url);
    }

    public DownloadTask load(long taskId) {
        return manager.getTask(taskId);
    }

    /** Stops every task and forgets it; deletes the downloaded files when asked. */
    public void removeAllTask(boolean deleteFile) {
        manager.removeAllTask(deleteFile);
    }
}
