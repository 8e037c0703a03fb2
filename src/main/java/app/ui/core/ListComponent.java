/*
 * Wraps a ScrollView, which accepts only one direct child and scrolls it vertically.
 */
package app.ui.core;

import android.content.Context;
import android.widget.ScrollView;

import app.ui.UiComponent;

/**
 * 纵向滚动容器, 容纳一个子组件
 */
public class ListComponent extends UiComponent {

    public ListComponent(Context context) {
        super(context);
    }

    @Override
    public ScrollView onCreateView(Context context) {
        return new ScrollView(context);
    }
}
