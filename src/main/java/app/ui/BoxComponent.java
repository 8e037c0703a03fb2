/*
 * Wraps a RelativeLayout and positions children by adding rules to each child's existing
 * RelativeLayout.LayoutParams. Boolean setters add a rule with RelativeLayout.TRUE or clear it
 * with 0, and id setters anchor the child to the sibling view with that id.
 */
package app.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 相对布局
 */
public class BoxComponent extends UiComponent {

    public BoxComponent(Context context) {
        super(context);
    }

    @Override
    public RelativeLayout onCreateView(Context context) {
        return new RelativeLayout(context);
    }

    private void rule(UiComponent child, int verb, int subject) {
        // The child must already have RelativeLayout.LayoutParams, as it does once added to a
        // RelativeLayout; otherwise this fails with a null value or a ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getView().getLayoutParams();
        lp.addRule(verb, subject);
        // Setting the params back requests a new layout, so the rule takes effect.
        child.getView().setLayoutParams(lp);
    }

    private void rule(UiComponent child, int verb, boolean on) {
        rule(child, verb, on ? RelativeLayout.TRUE : 0);
    }

    public void setCenterVertical(UiComponent child, boolean on) {
        rule(child, RelativeLayout.CENTER_VERTICAL, on);
    }

    public void setAlignParentBottom(UiComponent child, boolean on) {
        rule(child, RelativeLayout.ALIGN_PARENT_BOTTOM, on);
    }

    public void setAlignParentLeft(UiComponent child, boolean on) {
        rule(child, RelativeLayout.ALIGN_PARENT_LEFT, on);
    }

    public void setAlignParentEnd(UiComponent child, boolean on) {
        rule(child, RelativeLayout.ALIGN_PARENT_END, on);
    }

    public void setRightOf(UiComponent child, int id) {
        rule(child, RelativeLayout.RIGHT_OF, id);
    }

    public void setAbove(UiComponent child, int id) {
        rule(child, RelativeLayout.ABOVE, id);
    }

    public void setBelow(UiComponent child, int id) {
        rule(child, RelativeLayout.BELOW, id);
    }

    public void setAlignTop(UiComponent child, int id) {
        rule(child, RelativeLayout.ALIGN_TOP, id);
    }

    public void setAlignBottom(UiComponent child, int id) {
        rule(child, RelativeLayout.ALIGN_BOTTOM, id);
    }
}
