/*
 * Wraps a LinearLayout; setWeight edits a child's existing LinearLayout.LayoutParams, so the child
 * must already be in a LinearLayout.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 线性布局 (水平)
 */
public class LayoutComponent extends UiComponent {

    public LayoutComponent(Context context) {
        super(context);
    }

    @Override
    public LinearLayout onCreateView(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) view;
    }

    public void setGravity(int gravity) {
        getView().setGravity(gravity);
    }

    public void setWeight(UiComponent child, double weight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getView().getLayoutParams();
        // The weight is narrowed from double to float, the type LayoutParams stores.
        lp.weight = (float) weight;
        child.getView().setLayoutParams(lp);
    }
}
