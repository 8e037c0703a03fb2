/*
 * Wraps one Android view, built by the subclass in onCreateView, and stores the wrapper in that
 * view's tag. Setters for size, padding, elevation, visibility and clicks act on that view.
 * Padding, elevation, margins and the Dp size setters convert dp to pixels through DensityUtils,
 * while setWidth and setHeight take pixels as given. The container methods treat the view as a
 * ViewGroup and edit a child's margin layout params.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 组件基类: 包装一个安卓视图
 */
public abstract class UiComponent {
    protected View view;

    /**
     * onCreateView runs inside this constructor, before subclass field initialisers, so it cannot
     * rely on them. Its result must not be null, since setTag is called on it.
     */
    public UiComponent(Context context) {
        view = onCreateView(context);
        view.setTag(this);
    }

    public abstract View onCreateView(Context context);

    public View getView() {
        return view;
    }

    private int dp(int value) {
        return DensityUtils.dpToPx(view.getContext(), value);
    }

    /**
     * Falls back to new wrap-content margin params when the view has none yet, so a size set
     * before the view is added is still kept.
     */
    private ViewGroup.LayoutParams layoutParams() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setId(int id) {
        view.setId(id);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public void setWidthDp(int width) {
        setWidth(dp(width));
    }

    public void setHeightDp(int height) {
        setHeight(dp(height));
    }

    public void setPadding(int padding) {
        view.setPadding(dp(padding), dp(padding), dp(padding), dp(padding));
    }

    /**
     * Changes only the start side; top, end and bottom keep their current pixel values.
     */
    public void setPaddingStart(int padding) {
        view.setPaddingRelative(dp(padding), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public void setElevation(int elevation) {
        view.setElevation(dp(elevation));
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout.
     */
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public interface ClickListener {
        void dispatch();
    }

    public void setClickListener(final ClickListener l) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.dispatch();
            }
        });
    }

    // 容器: 子组件的布局参数随父布局的类型

    public void addComponent(UiComponent child) {
        ((ViewGroup) view).addView(child.getView());
    }

    // 外边距 (dp), 负数表示保持原值
    private void margins(UiComponent child, int left, int top, int right, int bottom) {
        // The child must already have MarginLayoutParams, as it has after being added to a parent
        // that uses them; otherwise this cast or the next line throws. A side given as -1 keeps
        // its old margin, e.g. setMarginTop(c, 8) changes only the top, to dp(8).
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getView().getLayoutParams();
        lp.setMargins(left < 0 ? lp.leftMargin : dp(left), top < 0 ? lp.topMargin : dp(top),
                right < 0 ? lp.rightMargin : dp(right), bottom < 0 ? lp.bottomMargin : dp(bottom));
        child.getView().setLayoutParams(lp);
    }

    public void setMargin(UiComponent child, int margin) {
        margins(child, margin, margin, margin, margin);
    }

    public void setMarginLeft(UiComponent child, int margin) {
        margins(child, margin, -1, -1, -1);
    }

    public void setMarginTop(UiComponent child, int margin) {
        margins(child, -1, margin, -1, -1);
    }

    public void setMarginRight(UiComponent child, int margin) {
        margins(child, -1, -1, margin, -1);
    }

    public void setMarginBottom(UiComponent child, int margin) {
        margins(child, -1, -1, -1, margin);
    }
}
