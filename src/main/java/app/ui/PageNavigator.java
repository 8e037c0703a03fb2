/*
 * Static helpers that act on an Activity: starting activities or URLs, requesting storage
 * permissions, and setting bar colors and system UI flags. Each flag change goes through
 * setUiFlag, which sets or clears its bits in the decor view and keeps all other bits. Swipe-back
 * only affects BasePage instances.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

/**
 * 窗口辅助
 */
public class PageNavigator {

    public static void newActivity(Activity page, Class<?> target) {
        page.startActivity(new Intent(page, target));
    }

    public static void openUrl(Activity page, String url) {
        // Any app that handles ACTION_VIEW for the URI opens it; if none does, startActivity
        // throws ActivityNotFoundException.
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void requestPermission(Activity page, int requestCode) {
        // The result comes back through the page's onRequestPermissionsResult with the same
        // requestCode, which BasePage forwards to onPermissionResult.
        page.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void setStatusBarColor(Activity page, int color) {
        page.getWindow().setStatusBarColor(color);
    }

    private static void setUiFlag(Activity page, int flag, boolean on) {
        View decor = page.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // For example, flags 0x0100 with flag 0x2000 become 0x2100 when on, and stay 0x0100 when
        // off.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    public static void setLightStatusBar(Activity page, boolean light) {
        setUiFlag(page, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setStatusBarTransparent(Activity page, boolean transparent) {
        // Turning transparency off clears only the layout flags; the bar stays transparent until a
        // color is set again.
        if (transparent) {
            page.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setUiFlag(page, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, transparent);
    }

    public static void setNavigationBarTransparent(Activity page, boolean transparent) {
        if (transparent) {
            page.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setUiFlag(page, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, transparent);
    }

    public static void setTitleBarHidden(Activity page, boolean hidden) {
        if (page.getActionBar() != null) {
            if (hidden) {
                page.getActionBar().hide();
            } else {
                page.getActionBar().show();
            }
        }
    }

    public static void setSwipeBackEnabled(Activity page, boolean enabled) {
        if (page instanceof BasePage) {
            ((BasePage) page).swipeBackEnabled = enabled;
        }
    }

    // 窗口动画样式, -1 为无动画
    public static void setPageAnimation(Activity page, int animationStyle) {
        page.getWindow().setWindowAnimations(animationStyle < 0 ? 0 : animationStyle);
    }
}
