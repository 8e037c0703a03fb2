/*
 * Application base that calls the overridable onInit hook right after the framework's onCreate.
 */
package app.ui;

import android.app.Application;

/**
 * 应用基类
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onInit();
    }

    public void onInit() {
    }
}
