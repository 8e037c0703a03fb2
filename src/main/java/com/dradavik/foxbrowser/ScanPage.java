/*
 * Full-screen QR scanning page. onInit nests the scanner view in a white box that fills the page.
 * onShow wires the brightness and result callbacks, makes the system bars transparent and starts
 * the camera and the scan frame. A dark-environment signal turns on the flashlight. A result
 * beginning with "http" is handed through AppConfig.pendingUrl to a new BrowserPage, and any other
 * text is shown in a dialog that can copy it to the clipboard.
 */
package com.dradavik.foxbrowser;

import android.view.ViewGroup.LayoutParams;

import app.core.util.StringUtil;

import app.ui.BasePage;
import app.ui.BoxComponent;
import app.ui.ClipboardUtils;
import app.ui.LayoutComponent;
import app.ui.PageNavigator;

import extension.dialog.MessageDialogWrapper;
import extension.dialog.PopTipWrapper;

public class ScanPage extends BasePage {
  public LayoutComponent rootLayout;
  public BoxComponent container;
  public QrScanView scanner;

  @Override
  public void onInit() {
    setLayout(rootLayout = new LayoutComponent(this));
    container = new BoxComponent(this);
    scanner = new QrScanView(this);

    // LayoutComponent
    rootLayout.setWidth(LayoutParams.MATCH_PARENT);
    rootLayout.setHeight(LayoutParams.MATCH_PARENT);

    rootLayout.addComponent(container);

    // BoxComponent
    container.setWidth(LayoutParams.MATCH_PARENT);
    container.setHeight(LayoutParams.MATCH_PARENT);
    container.setBackgroundColor(0xffffffff);

    container.addComponent(scanner);

    // QrScanView
    scanner.setWidth(LayoutParams.MATCH_PARENT);
    scanner.setHeight(LayoutParams.MATCH_PARENT);
    scanner.setTipTextSize(35);
    scanner.setTipTextColor(0xffffffff);
    scanner.setTipText("\u8bf7\u5c06\u4e8c\u7ef4\u7801\u653e\u5165\u6846\u4e2d");
    scanner.setDefaultScanLineVisible(true);
    scanner.setTipTextBelowRect(true);
    scanner.setScanLineReverse(true);
  }

  @Override
  public void onShow() {
    // 监听环境光亮度变化
    scanner.setBrightnessCallback(new QrScanView.BrightnessCallback() {
        @Override
        public void dispatch(boolean isDark) {
            onAmbientLightChanged(isDark);
        }
    });
    
    scanner.setResultCallback(new QrScanView.ResultCallback() {
        @Override
        public void dispatch(final String result) {
            handleScanResult(result);
        }
    });


 
    scanner.setBrightnessCallback(new QrScanView.BrightnessCallback() {
        @Override
        public void dispatch(boolean isDark) {
            onAmbientLightChanged(isDark);
        }
    });

    scanner.setResultCallback(new QrScanView.ResultCallback() {
        @Override
        public void dispatch(final String result) {
            handleScanResult(result);
        }
    });

    PageNavigator.setStatusBarTransparent(this, true);
    PageNavigator.setNavigationBarTransparent(this, true);
    //开启预览
    scanner.startCamera();
    //开启扫描及扫描框
    scanner.startSpotAndShowRect();
  }
  
  // 环境变暗时自动打开闪光灯
    private void onAmbientLightChanged(boolean isDark) {
        // Only the dark case acts; a later bright signal leaves the flashlight on.
        if (isDark) {
            PopTipWrapper.showWarning("\u68c0\u6d4b\u5230\u73af\u5883\u53d8\u6697\uff0c\u5df2\u81ea\u52a8\u6253\u5f00\u95ea\u5149\u706f", 2000);
            scanner.openFlashlight();
        }
    }

    // 处理扫码结果
    private void handleScanResult(final String result) {
        // The prefix test matches http and https links, and also any other text that begins with
        // those four letters.
        if (StringUtil.startsWith(result, "http")) {
            // The link travels in shared AppConfig state rather than as an argument to
            // newActivity.
            AppConfig.pendingUrl = result;
            PageNavigator.newActivity(ScanPage.this, BrowserPage.class);
        } else {
            MessageDialogWrapper dialog = new MessageDialogWrapper();
            dialog.setTitle("\u626b\u63cf\u6210\u529f");
            dialog.setMessage("\u7ed3\u679c:" + result);
            dialog.setOkButton("\u590d\u5236");
            dialog.setCancelButton("\u53d6\u6d88");
            dialog.show();
            // The listener is attached after show(). result is final so this anonymous class can
            // capture it, and ScanPage.this supplies the context for the clipboard.
            dialog.setOkListener(new MessageDialogWrapper.OkButtonListener() {
                @Override
                public boolean dispatch() {
                    ClipboardUtils.copyToClipboard(ScanPage.this, result);
                    PopTipWrapper.showSuccess("\u590d\u5236\u6210\u529f", 2000);
                    return false;
                }
            });
        }
    }
}
