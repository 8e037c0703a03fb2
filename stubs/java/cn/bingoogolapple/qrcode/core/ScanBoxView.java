// Stand-in for the BGAQRCode library, written for this project: draws the scan box and its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean showDefaultScanLineDrawable;
    private String qrCodeTipText;
    private boolean tipTextBelowRect;
    private boolean scanLineReverse;

    public ScanBoxView(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowDefaultScanLineDrawable(boolean show) {
        showDefaultScanLineDrawable = show;
        invalidate();
    }

    public void setQRCodeTipText(String text) {
        qrCodeTipText = text;
        invalidate();
    }

    public String getQRCodeTipText() {
        return qrCodeTipText;
    }

    public void setTipTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTipTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTipTextBelowRect(boolean below) {
        tipTextBelowRect = below;
        invalidate();
    }

    public void setScanLineReverse(boolean reverse) {
        scanLineReverse = reverse;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box side is 3/5 of the shorter side, centred; for example, 1080x1920 gives 648 at
        // left 216 and top 636. The library sizes and places it from its rect width and top offset
        // settings instead, which this stub does not have.
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        if (side <= 0) {
            return;
        }
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        float right = left + side;
        float bottom = top + side;
        canvas.drawRect(left, top, right, bottom, boxPaint);

        if (showDefaultScanLineDrawable) {
            // No animation here: the line sits where the original one starts its sweep.
            float lineY = scanLineReverse ? bottom - side / 10f : top + side / 10f;
            canvas.drawLine(left, lineY, right, lineY, boxPaint);
        }

        if (qrCodeTipText != null && !qrCodeTipText.isEmpty()) {
            float gap = textPaint.getTextSize();
            float textY = tipTextBelowRect ? bottom + gap * 1.5f : top - gap;
            canvas.drawText(qrCodeTipText, getWidth() / 2f, textY, textPaint);
        }
    }
}
