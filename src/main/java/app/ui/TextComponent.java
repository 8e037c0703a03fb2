/*
 * Wraps a TextView and exposes its text, size, color, weight, line and gravity settings. The
 * button, edit field and check box components reuse these setters by returning a TextView subclass
 * from onCreateView.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文本框
 */
public class TextComponent extends UiComponent {

    public TextComponent(Context context) {
        super(context);
    }

    @Override
    public TextView onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public String getText() {
        return getView().getText().toString();
    }

    public void setTextSize(int size) {
        // Size is in sp, so it scales with the user's font-size setting.
        getView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        getView().setTextColor(color);
    }

    public void setBold(boolean bold) {
        // A null typeface keeps the default family and changes only the style.
        getView().setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setSingleLine(boolean singleLine) {
        getView().setSingleLine(singleLine);
    }

    public void setEllipsize(boolean ellipsize) {
        getView().setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setGravity(int gravity) {
        getView().setGravity(gravity);
    }
}
