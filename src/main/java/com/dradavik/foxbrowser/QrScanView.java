/*
 * Wraps a ZXing-based scanner view as a UiComponent. onCreateView inflates the view, sets this
 * object as its delegate and keeps its scan box. The public methods then configure that scan box
 * or drive the camera. Scanner events arrive through the QRCodeView.Delegate methods and go on to
 * optional result, brightness and camera-error callbacks, each skipped while unset.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.view.LayoutInflater;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import app.ui.UiComponent;

public class QrScanView extends UiComponent implements QRCodeView.Delegate {

    /**
     * Inflates with a null parent, so no parent layout params apply. Setting the delegate routes
     * scanner events to the methods below, and scanBoxView is kept so the configure methods can
     * reach it.
     */
    @Override
    public ZXingView onCreateView(Context context) {
        final ZXingView zxingView = (ZXingView)LayoutInflater.from(context)
            .inflate(R.layout.bga_qrcode_zxing_view, null);
        zxingView.setDelegate(this);
        scanBoxView = zxingView.getScanBoxView();
        return zxingView;
    }

    public QrScanView(Context context) {
        super(context);
    }

    /**
     * Narrows the inherited view field to ZXingView; the cast holds as long as the view came from
     * onCreateView.
     */
    @Override
    public ZXingView getView() {
        return (ZXingView)view;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        dispatchResult(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        dispatchBrightness(isDark);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        dispatchCameraError();
    }

    /**
     * Set only in onCreateView; the configure methods dereference it, so they must run after the
     * view has been created.
     */
    ScanBoxView scanBoxView;

    // configure

    public final void setDefaultScanLineVisible(boolean visible) {
        scanBoxView.setShowDefaultScanLineDrawable(visible);
    }

    public final void setTipText(String text) {
        scanBoxView.setQRCodeTipText(text);
    }

    public final void setTipTextColor(int color) {
        scanBoxView.setTipTextColor(color);
    }

    public final void setTipTextSize(int size) {
        scanBoxView.setTipTextSize(size);
    }

    public final void setTipTextBelowRect(boolean below) {
        scanBoxView.setTipTextBelowRect(below);
    }

    public final void setScanLineReverse(boolean reverse) {
        scanBoxView.setScanLineReverse(reverse);
    }

    /**
     * Passes camera id 0 to ZXingView.startCamera.
     */
    public final void startCamera() {
        getView().startCamera(0);
    }

    public final void startSpotAndShowRect() {
        getView().startSpotAndShowRect();
    }

    public final void openFlashlight() {
        getView().openFlashlight();
    }

    // result-callback

    private ResultCallback resultCallback;

    /**
     * Receives the decoded text that onScanQRCodeSuccess forwards.
     */
    public interface ResultCallback {
        void dispatch(String result);
    }

    public final void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public final void dispatchResult(String result) {
        if (resultCallback != null) {
            resultCallback.dispatch(result);
        }
    }

    // brightness-callback

    private BrightnessCallback brightnessCallback;

    public interface BrightnessCallback {
        void dispatch(boolean isDark);
    }

    public final void setBrightnessCallback(BrightnessCallback callback) {
        brightnessCallback = callback;
    }

    public final void dispatchBrightness(boolean isDark) {
        if (brightnessCallback != null) {
            brightnessCallback.dispatch(isDark);
        }
    }

    // camera-error-callback

    private CameraErrorCallback cameraErrorCallback;

    /**
     * Takes no arguments: the delegate only reports that opening the camera failed.
     */
    public interface CameraErrorCallback {
        void dispatch();
    }

    public final void setCameraErrorCallback(CameraErrorCallback callback) {
        cameraErrorCallback = callback;
    }

    public final void dispatchCameraError() {
        if (cameraErrorCallback != null) {
            cameraErrorCallback.dispatch();
        }
    }

}
