/*
 * Button whose text setters come from TextComponent; this works because onCreateView returns a
 * Button, a TextView subclass.
 */
package app.ui.core;

import android.content.Context;
import android.widget.Button;

import app.ui.TextComponent;

/**
 * 按钮
 */
public class ButtonComponent extends TextComponent {

    public ButtonComponent(Context context) {
        super(context);
    }

    @Override
    public Button onCreateView(Context context) {
        return new Button(context);
    }
}
