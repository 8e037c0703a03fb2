package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 组件基类: 包装一个安卓视图
 */
public abstract class UiComponent {
    protected View view;
    private ClickListener clickListener;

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

    private ViewGroup.LayoutParams layoutParams() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp : new ViewGroup.MarginLayoutParams(-2, -2);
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

    public void setPaddingStart(int padding) {
        view.setPaddingRelative(dp(padding), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public void setElevation(int elevation) {
        view.setElevation(dp(elevation));
    }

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

    public void setClickListener(ClickListener l) {
        clickListener = l;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.dispatch();
            }
        });
    }

    // 容器: 子组件的布局参数随父布局的类型

    public void addComponent(UiComponent child) {
        ((ViewGroup) view).addView(child.getView());
    }

    private static ViewGroup.MarginLayoutParams margins(UiComponent child) {
        return (ViewGroup.MarginLayoutParams) child.getView().getLayoutParams();
    }

    public void setMargin(UiComponent child, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(child);
        lp.setMargins(dp(margin), dp(margin), dp(margin), dp(margin));
        child.getView().setLayoutParams(lp);
    }

    public void setMarginLeft(UiComponent child, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(child);
        lp.leftMargin = dp(margin);
        child.getView().setLayoutParams(lp);
    }

    public void setMarginTop(UiComponent child, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(child);
        lp.topMargin = dp(margin);
        child.getView().setLayoutParams(lp);
    }

    public void setMarginRight(UiComponent child, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(child);
        lp.rightMargin = dp(margin);
        child.getView().setLayoutParams(lp);
    }

    public void setMarginBottom(UiComponent child, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(child);
        lp.bottomMargin = dp(margin);
        child.getView().setLayoutParams(lp);
    }
}
