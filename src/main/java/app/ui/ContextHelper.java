/*
 * Base for helpers that keep a Context in a field that subclasses can read.
 */
package app.ui;

import android.content.Context;

/**
 * 持有上下文的辅助类基类
 */
public class ContextHelper {
    protected Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
