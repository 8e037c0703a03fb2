/*
 * Gives a component a solid background with four separately rounded corners.
 */
package app.ui.core;

import android.graphics.drawable.GradientDrawable;

import app.ui.UiComponent;

/**
 * 视图辅助
 */
public class ViewHelper {

    public static void setRoundedBackground(UiComponent component, int color, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        // Radii are given in dp and scaled by screen density; for example, 8 at density 2.0 gives
        // 16 px.
        float density = component.getView().getResources().getDisplayMetrics().density;
        float tl = (float) topLeft * density, tr = (float) topRight * density;
        float br = (float) bottomRight * density, bl = (float) bottomLeft * density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left.
        background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        component.getView().setBackground(background);
    }
}
