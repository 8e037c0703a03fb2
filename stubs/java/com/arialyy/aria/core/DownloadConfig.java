// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core;

import java.util.concurrent.ThreadPoolExecutor;

public final class DownloadConfig {

    private final ThreadPoolExecutor executor;
    // Only stored: every task downloads over a single connection on one thread.
    private int threadNum = 1;

    DownloadConfig(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /** Number of downloads allowed to run at once (values below 1 count as 1). */
    public DownloadConfig setMaxTaskNum(int maxTaskNum) {
        int n = Math.max(1, maxTaskNum);
        synchronized (executor) {
            if (n > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(n);
                executor.setCorePoolSize(n);
            } else {
                executor.setCorePoolSize(n);
                executor.setMaximumPoolSize(n);
            }
        }
        return this;
    }

    public DownloadConfig setThreadNum(int threadNum) {
        this.threadNum = threadNum;
        return this;
    }
}
