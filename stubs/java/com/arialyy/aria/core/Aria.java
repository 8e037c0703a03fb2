// Stand-in for the Aria download library (com.arialyy.aria), written for this project.
package com.arialyy.aria.core;

import android.content.Context;

public final class Aria {

    private Aria() {
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(AriaManager.getInstance(), obj);
    }

    public static AriaManager get(Context context) {
        return AriaManager.getInstance();
    }
}
