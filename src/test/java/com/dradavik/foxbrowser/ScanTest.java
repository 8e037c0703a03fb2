/*
 * Tests the QR scanner page by handing synthetic NV21 preview frames to Robolectric's shadow
 * Camera, which it reads by reflection from the QRCodeView's private camera field. A frame holding
 * plain text has to show the result and copy it to the clipboard. An all-black frame has to switch
 * the torch on, and a frame holding an http address has to open BrowserPage on that address.
 */
package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR scanner page, fed frames through Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scannedCodesOpenTheAddressOrShowTheText() throws Exception {
        HomePage home = AppFlow.start();
        ScanPage scan = open(home);
        assertEquals("请将二维码放入框中", scan.scanner.getView().getScanBoxView().getQRCodeTipText());
        // The view's scan box starts invisible and is shown only by startSpotAndShowRect, so
        // VISIBLE shows that the page has started scanning.
        assertEquals(View.VISIBLE, scan.scanner.getView().getScanBoxView().getVisibility());
        Camera camera = camera(scan);
        assertTrue(shadowOf(camera).isPreviewing());

        // The preview callback decodes the frame directly, and idle then runs the UI work the page
        // posted for the result.
        shadowOf(camera).invokePreviewCallback(frame("狐狸 fox 42"));
        AppFlow.idle();
        AppFlow.find(scan, "扫描成功");
        AppFlow.find(scan, "结果:狐狸 fox 42");
        AppFlow.click(AppFlow.find(scan, "复制"));
        ClipboardManager clip = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("狐狸 fox 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        AppFlow.find(scan, "复制成功");

        // The first frame is white around the code, so its mean luminance stays far above the dark
        // threshold of 60 and no warning is expected yet.
        assertFalse(AppFlow.texts(scan).contains("检测到环境变暗，已自动打开闪光灯"));
        // An all-zero frame has a mean luminance of 0, below 60. That flips the view to dark, and
        // the page answers by turning the torch on.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        AppFlow.idle();
        AppFlow.find(scan, "检测到环境变暗，已自动打开闪光灯");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // A fresh page is opened, because the first view stopped decoding once it reported its
        // success.
        ScanPage again = open(home);
        shadowOf(camera(again)).invokePreviewCallback(frame("http://fox.example/scan?q=1"));
        AppFlow.idle();
        BrowserPage browser = AppFlow.next(again, BrowserPage.class);
        assertEquals("http://fox.example/scan?q=1", shadowOf(browser.webView.getView()).getLastLoadedUrl());
    }

    private static ScanPage open(HomePage home) {
        AppFlow.click(home.firstTabLayout.getView());
        return AppFlow.next(home, ScanPage.class);
    }

    private static Camera camera(ScanPage scan) throws Exception {
        // Reflection is needed because camera is a private field of QRCodeView.
        Field field = QRCodeView.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(scan.scanner.getView());
    }

    /** An NV21 640x480 frame whose luminance plane shows a QR code of the text on white. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The buffer holds 640*480 = 307200 luminance bytes followed by 153600 chroma bytes. Only
        // the luminance plane is set to white, since only that plane is decoded.
        byte[] data = new byte[640 * 480 * 3 / 2];
        Arrays.fill(data, 0, 640 * 480, (byte) 255);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (code.get(x, y)) {
                    // The 400x400 code is centred: x is offset by (640 - 400) / 2 = 120 and y by
                    // (480 - 400) / 2 = 40.
                    data[(y + 40) * 640 + x + 120] = 0;
                }
            }
        }
        return data;
    }
}
