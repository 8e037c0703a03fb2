/*
 * Activity base class that turns lifecycle callbacks into overridable hooks: onCreate calls onInit
 * and then onShow, onResume calls onResumed, and permission results go on to onPermissionResult.
 * Swipe-back touch handling only applies while swipeBackEnabled is set, which
 * PageNavigator.setSwipeBackEnabled does.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * 窗口基类
 */
public class BasePage extends Activity {
    boolean swipeBackEnabled;
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        onShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(requestCode, permissions, grantResults);
    }

    // 侧滑返回: 从左边缘滑过三分之一屏宽时关闭窗口
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a press within DensityUtils.dpToPx(this, 24) pixels of the left edge
                // records a start; -1 marks any other press, so the ACTION_UP check below ignores
                // that gesture.
                swipeStartX = event.getX() < DensityUtils.dpToPx(this, 24) ? event.getX() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && event.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                finish();
                // Returning true consumes the UP event, so child views never receive it.
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void onInit() {
    }

    public void onShow() {
    }

    public void onResumed() {
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setLayout(UiComponent component) {
        setContentView(component.getView());
    }
}
