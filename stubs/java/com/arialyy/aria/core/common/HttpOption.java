// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core.common;

public final class HttpOption {

    // Only stored: the file is always written to the path given to setFilePath.
    private boolean useServerFileName;

    public HttpOption useServerFileName(boolean use) {
        this.useServerFileName = use;
        return this;
    }
}
