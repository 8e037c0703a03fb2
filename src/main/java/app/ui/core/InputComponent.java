/*
 * Editable text field: onCreateView returns an EditText, so the inherited TextComponent setters
 * and getText work on it, and the hint setters add placeholder text and its color.
 */
package app.ui.core;

import android.content.Context;
import android.widget.EditText;

import app.ui.TextComponent;

/**
 * 编辑框
 */
public class InputComponent extends TextComponent {

    public InputComponent(Context context) {
        super(context);
    }

    @Override
    public EditText onCreateView(Context context) {
        return new EditText(context);
    }

    public void setHint(String hint) {
        getView().setHint(hint);
    }

    public void setHintTextColor(int color) {
        getView().setHintTextColor(color);
    }
}
