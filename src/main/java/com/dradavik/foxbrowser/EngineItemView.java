/*
 * Builds one list row in code: a flat, rounded light-grey card stretched across the parent,
 * holding a box row with a disabled input on the left and a single-line label beside it. The
 * public fields point at each piece once onInit has run.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import app.ui.BoxComponent;
import app.ui.core.BaseView;
import app.ui.EditTextComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;
import app.ui.TextInputComponent;

public class EngineItemView extends BaseView {
  public LayoutComponent rootLayout;
  public EditTextComponent card;
  public BoxComponent row;
  public TextInputComponent checkBox;
  public TextComponent label;

  public EngineItemView(Context context) {
    super(context);
  }

  @Override
  public void onInit() {
    setLayout(rootLayout = new LayoutComponent(context));
    card = new EditTextComponent(context);
    row = new BoxComponent(context);
    checkBox = new TextInputComponent(context);
    label = new TextComponent(context);

    // LayoutComponent
    rootLayout.setWidth(LayoutParams.MATCH_PARENT);
    rootLayout.setHeight(LayoutParams.MATCH_PARENT);
    rootLayout.setGravity(Gravity.CENTER);

    rootLayout.addComponent(card);

    // EditTextComponent
    card.setWidth(LayoutParams.MATCH_PARENT);
    card.setHeight(LayoutParams.WRAP_CONTENT);
    card.setCardElevation(0);
    card.setCornerRadius(20);
    card.setBackgroundColor(0xfff2f1f6);
    // Card margins are set through rootLayout, the parent holding it: 8 on each side, 4 above and
    // below.
    rootLayout.setMarginLeft(card, 8);
    rootLayout.setMarginRight(card, 8);
    rootLayout.setMarginTop(card, 4);
    rootLayout.setMarginBottom(card, 4);

    card.addComponent(row);

    // BoxComponent
    row.setWidth(LayoutParams.MATCH_PARENT);
    row.setHeight(LayoutParams.MATCH_PARENT);

    row.addComponent(checkBox);

    // TextInputComponent
    checkBox.setText("");
    row.setMargin(checkBox, 4);

    // Id 1 is what row.setRightOf(label, 1) refers to, so changing it detaches the label from this
    // input.
    checkBox.setId(0x1);
    checkBox.setEnabled(false);

    row.addComponent(label);

    // BoxComponent
    row.setCenterVertical(label, true);
    // With MATCH_PARENT width and a right margin of 8, the label takes the space right of the
    // input, and setSingleLine keeps it one line tall.
    row.setRightOf(label, 1);
    row.setMarginRight(label, 8);

    label.setId(0x0);
    label.setWidth(LayoutParams.MATCH_PARENT);
    label.setSingleLine(true);
    label.setTextColor(0xff292929);
    label.setTextSize(18);
    label.setHeight(LayoutParams.WRAP_CONTENT);

  }
}
