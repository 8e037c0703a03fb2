/*
 * Wraps an ImageView; the setters cast the shared view back to ImageView, which works because
 * onCreateView creates one.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片框
 */
public class ImageComponent extends UiComponent {

    public ImageComponent(Context context) {
        super(context);
    }

    @Override
    public ImageView onCreateView(Context context) {
        return new ImageView(context);
    }

    public void setImageResource(int resId) {
        ((ImageView) view).setImageResource(resId);
    }

    public void setAdjustViewBounds(boolean adjust) {
        ((ImageView) view).setAdjustViewBounds(adjust);
    }
}
