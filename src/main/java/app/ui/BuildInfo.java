/*
 * Exposes the device's Android API level, read once when the class loads.
 */
package app.ui;

import android.os.Build;

/**
 * 系统信息
 */
public class BuildInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
