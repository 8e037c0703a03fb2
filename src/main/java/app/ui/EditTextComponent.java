/*
 * Card container: a FrameLayout with a single GradientDrawable background, white by default, whose
 * color and corner radius can be changed later.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/**
 * 圆角卡片容器
 */
public class EditTextComponent extends UiComponent {
    private final GradientDrawable background = new GradientDrawable();

    public EditTextComponent(Context context) {
        super(context);
        background.setColor(0xFFFFFFFF);
        view.setBackground(background);
        // Clipping to the outline makes the children follow the rounded corners that
        // setCornerRadius sets.
        view.setClipToOutline(true);
    }

    @Override
    public FrameLayout onCreateView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(DensityUtils.dpToPx(view.getContext(), radius));
    }

    public void setCardElevation(int elevation) {
        setElevation(elevation);
    }
}
