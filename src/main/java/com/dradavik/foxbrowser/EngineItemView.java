package com.dradavik.foxbrowser;

import android.content.Context;

import app.ui.BoxComponent;
import app.ui.core.BaseView;
import app.ui.EditTextComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;
import app.ui.TextInputComponent;

public class EngineItemView extends BaseView {
  public LayoutComponent rootLayout;
  public EditTextComponent addressBar;
  public BoxComponent inputRow;
  public TextInputComponent checkBox;
  public TextComponent label;

  public EngineItemView(Context context) {
    super(context);
  }

  @Override
  public void onInit() {
    setLayout(rootLayout = new LayoutComponent(context));
    addressBar = new EditTextComponent(context);
    inputRow = new BoxComponent(context);
    checkBox = new TextInputComponent(context);
    label = new TextComponent(context);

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

    inputRow.addComponent(checkBox);

    // TextInputComponent
    checkBox.setText("");
    inputRow.setMargin(checkBox, 4);

    checkBox.setId(0x1);
    checkBox.setEnabled(false);

    inputRow.addComponent(label);

    // BoxComponent
    inputRow.setCenterVertical(label, true);
    inputRow.setRightOf(label, 1);
    inputRow.setMarginRight(label, 8);

    label.setId(0x0);
    label.setWidth(-1);
    label.setSingleLine(true);
    label.setTextColor(0xff292929);
    label.setTextSize(18);
    label.setHeight(-2);

  }
}
