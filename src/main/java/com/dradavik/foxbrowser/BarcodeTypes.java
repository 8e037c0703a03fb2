/*
 * Exposes the scanner library's barcode-type selectors as public static constants, so other code
 * can choose a decoding mode (all formats, one- or two-dimensional, a single format or the
 * high-frequency set) without using the library enum directly.
 */
package com.dradavik.foxbrowser;

import cn.bingoogolapple.qrcode.core.BarcodeType;

public class BarcodeTypes {

    public static final BarcodeType barcodeAll = BarcodeType.ALL;

    public static final BarcodeType barcodeOneDimension = BarcodeType.ONE_DIMENSION;

    public static final BarcodeType barcodeTwoDimension = BarcodeType.TWO_DIMENSION;

    public static final BarcodeType barcodeQrCode = BarcodeType.ONLY_QR_CODE;

    public static final BarcodeType barcodeCode128 = BarcodeType.ONLY_CODE_128;

    public static final BarcodeType barcodeEan13 = BarcodeType.ONLY_EAN_13;

    public static final BarcodeType barcodeHighFrequency = BarcodeType.HIGH_FREQUENCY;

}
