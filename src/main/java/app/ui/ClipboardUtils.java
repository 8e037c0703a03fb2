/*
 * Copies plain text to the system clipboard through the ClipboardManager service, replacing
 * whatever the clipboard held before.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipboardUtils {
    public static final void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }
}
