// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core.download.target;

import com.arialyy.aria.core.AriaManager;
import com.arialyy.aria.core.common.HttpOption;

public final class HttpBuilderTarget {

    private final AriaManager manager;
    private final String url;
    private String filePath;
    private HttpOption option;

    public HttpBuilderTarget(AriaManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public HttpBuilderTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public HttpBuilderTarget option(HttpOption option) {
        this.option = option;
        return this;
    }

    /** Creates the task, starts it (or queues it) and returns its id. */
    public long create() {
        return manager.startTask(url, filePath);
    }
}
