/*
 * Check box built on TextComponent: onCreateView returns a CheckBox, so the inherited text setters
 * label it, and setChecked casts the view back.
 */
package app.ui;

import android.content.Context;
import android.widget.CheckBox;

/**
 * 复选框
 */
public class TextInputComponent extends TextComponent {

    public TextInputComponent(Context context) {
        super(context);
    }

    @Override
    public CheckBox onCreateView(Context context) {
        return new CheckBox(context);
    }

    public void setChecked(boolean checked) {
        ((CheckBox) view).setChecked(checked);
    }
}
