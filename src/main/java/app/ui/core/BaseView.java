/*
 * Reusable block that runs onInit once from its constructor and links itself to its root component
 * by storing itself as a tag on that component's view, under key -101.
 */
package app.ui.core;

import android.content.Context;

import app.ui.UiComponent;

/**
 * 可复用的组件块 (列表项)
 */
public class BaseView {
    protected Context context;
    private UiComponent layout;
    private boolean initialized;

    public BaseView(Context context) {
        this.context = context;
        initialize();
    }

    public final void initialize() {
        // The flag makes any later call do nothing.
        if (!initialized) {
            initialized = true;
            onInit();
        }
    }

    public void onInit() {
    }

    public final void setLayout(UiComponent component) {
        layout = component;
        component.getView().setTag(-101, this);
    }

    public final UiComponent getLayout() {
        return layout;
    }
}
