// Stand-in for the BGAQRCode library, written for this project: the camera-driven scanning view.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    // Mean luminance (0-255) below which a frame counts as dark.
    private static final int DARK_THRESHOLD = 60;

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private Camera camera;
    private boolean spotting;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(INVISIBLE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera(int cameraId) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewCallback((data, cam) -> onFrame(data));
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void startSpotAndShowRect() {
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    public void openFlashlight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    // Decodes the luminance plane of a frame; returns the text found, or null.
    protected abstract String processData(byte[] data, int width, int height);

    private void onFrame(byte[] data) {
        if (camera == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        if (data.length < width * height) {
            return;
        }

        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += data[i] & 0xff;
        }
        boolean nowDark = sum / (width * height) < DARK_THRESHOLD;
        if (nowDark != dark) {
            dark = nowDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(nowDark);
            }
        }

        if (!spotting) {
            return;
        }
        // This stub decodes synchronously inside the camera's preview callback. The BGAQRCode
        // library instead hands each frame to a background task.
        String result = processData(data, width, height);
        if (result != null) {
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    }
}
