/*
 * Converts dp to whole pixels using the display density.
 */
package app.ui;

import android.content.Context;

/**
 * 屏幕密度工具
 */
public class DensityUtils {

    public final static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);// 加0.5是因为浮点转整型默认舍弃小数部分
    }
}
