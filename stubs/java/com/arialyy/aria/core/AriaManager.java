// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-wide download manager: holds the registered listeners, the known tasks
 * and the worker pool that runs at most maxTaskNum downloads at once.
 */
public final class AriaManager {

    private static final int DEFAULT_MAX_TASK_NUM = 2;

    private static AriaManager instance;

    private final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<DownloadTaskListener>();
    /**
     * Tasks live only in this in-memory map and are lost when the process ends, unlike Aria, which
     * keeps task records in its database.
     */
    private final Map<Long, DownloadTask> tasks = new ConcurrentHashMap<Long, DownloadTask>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final ThreadPoolExecutor executor;
    private final DownloadConfig config;

    private AriaManager() {
        executor = new ThreadPoolExecutor(DEFAULT_MAX_TASK_NUM, DEFAULT_MAX_TASK_NUM,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new WorkerFactory());
        executor.allowCoreThreadTimeOut(true);
        config = new DownloadConfig(executor);
    }

    static synchronized AriaManager getInstance() {
        if (instance == null) {
            instance = new AriaManager();
        }
        return instance;
    }

    public DownloadConfig getDownloadConfig() {
        return config;
    }

    /** Creates a task, queues it on the worker pool and returns its id. */
    public long startTask(String url, String filePath) {
        long id = nextId.getAndIncrement();
        DownloadTask task = new DownloadTask(id, url, filePath, listeners);
        tasks.put(id, task);
        executor.execute(task);
        return id;
    }

    void addListener(DownloadTaskListener listener) {
        for (DownloadTaskListener l : listeners) {
            if (l == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    DownloadTask getTask(long taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task == null) {
            // unknown or removed task: an idle, never started task reporting 0 percent
            task = new DownloadTask(taskId, null, null, listeners);
        }
        return task;
    }

    void removeAllTask(boolean deleteFile) {
        List<DownloadTask> all = new ArrayList<DownloadTask>(tasks.values());
        tasks.clear();
        for (DownloadTask task : all) {
            executor.remove(task);
            task.cancel(deleteFile);
        }
    }

    private static final class WorkerFactory implements ThreadFactory {

        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "aria-download-" + count.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    }
}
