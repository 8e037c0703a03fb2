package com.dradavik.foxbrowser;

import android.content.Context;

import app.ui.BoxComponent;
import app.ui.CustomComponent;
import app.ui.EditTextComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;
import app.ui.TextInputComponent;

public class EngineItemView extends CustomComponent {
  public LayoutComponent rootLayout;
  public EditTextComponent addressBar;
  public BoxComponent inputRow;
  public TextInputComponent textField;
  public TextComponent goButton;

  public EngineItemView(Context context) {
    super(context);
  }

  @Override
  public void onInit() {
    setLayout(rootLayout = new LayoutComponent(context));
    addressBar = new EditTextComponent(context);
    inputRow = new BoxComponent(context);
    textField = new TextInputComponent(context);
    goButton = new TextComponent(context);

    // LayoutComponent
    rootLayout.setWidth(-1);
    rootLayout.setHeight(-1);
    rootLayout.setGravity(0x11);

    rootLayout.addComponent(addressBar);

    // EditTextComponent
    addressBar.setWidth(-1);
    addressBar.setHeight(-2);
    addressBar.setCardElevation(0);
    addressBar.setCornerRadius(20);
    addressBar.setBackgroundColor(0xfff2f1f6);
    rootLayout.setMarginLeft(addressBar, 8);
    rootLayout.setMarginRight(addressBar, 8);
    rootLayout.setMarginTop(addressBar, 4);
    rootLayout.setMarginBottom(addressBar, 4);

    addressBar.addComponent(inputRow);

    // BoxComponent
    inputRow.setWidth(-1);
    inputRow.setHeight(-1);

    inputRow.addComponent(textField);

    // TextInputComponent
    textField.setText("");
    inputRow.setMargin(textField, 4);

    textField.setLayoutGravity(0x1);
    textField.setEnabled(false);

    inputRow.addComponent(goButton);

    // BoxComponent
    inputRow.setCenterVertical(goButton, true);
    inputRow.setAlignParent(goButton, 1);
    inputRow.setMarginRight(goButton, 8);

    goButton.setLayoutGravity(0x0);
    goButton.setWidth(-1);
    goButton.setSingleLine(true);
    goButton.setTextColor(0xff292929);
    goButton.setTextSize(18);
    goButton.setHeight(-2);

  }
}
