/*
 * Builds one settings row: a rounded card with a 32-unit icon on the left and a single-line title
 * to its right. Unlike the history row it sets no image, so the caller supplies one through icon,
 * and it has no second text line.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import app.ui.core.BaseView;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;

public class SettingsItemView extends BaseView
{

	public LayoutComponent root;

	public EditTextComponent card;

	public BoxComponent row;

	public ImageComponent icon;

	public TextComponent titleText;

	public SettingsItemView(Context ctx)
	{super(ctx);}

	@Override
	public void onInit()
	{
		root=new LayoutComponent(context);setLayout(root);
		card=new EditTextComponent(context);
		row=new BoxComponent(context);
		icon=new ImageComponent(context);
		titleText=new TextComponent(context);

		root.setWidth(LayoutParams.MATCH_PARENT);
		root.setHeight(LayoutParams.MATCH_PARENT);
		root.setGravity(Gravity.CENTER);
		root.addComponent(card);
		card.setWidth(LayoutParams.MATCH_PARENT);
		card.setHeight(LayoutParams.WRAP_CONTENT);
		card.setCardElevation(0);
		card.setCornerRadius(20);
		card.setBackgroundColor(-855562);
		root.setMarginLeft(card,16);
		root.setMarginRight(card,16);
		root.setMarginTop(card,8);
		root.setMarginBottom(card,8);
		card.addComponent(row);
		row.setWidth(LayoutParams.MATCH_PARENT);
		row.setHeight(LayoutParams.MATCH_PARENT);
		row.addComponent(icon);
		icon.setId(1);
		icon.setWidthDp(32);
		icon.setHeightDp(32);
		row.setCenterVertical(icon,true);
		row.setAlignParentLeft(icon,true);
		row.setMargin(icon,8);
		// The padding of 4 shrinks the drawn image inside the fixed 32 by 32 box.
		icon.setPadding(4);
		row.addComponent(titleText);
		row.setCenterVertical(titleText,true);
		row.setRightOf(titleText,1);
		row.setMarginRight(titleText,8);
		titleText.setId(2);
		titleText.setWidth(LayoutParams.MATCH_PARENT);
		titleText.setSingleLine(true);
		titleText.setTextColor(-14079703);
		titleText.setTextSize(16);
		titleText.setHeight(LayoutParams.WRAP_CONTENT);
		// Aligning the title's top and bottom to the icon (id 1) stretches it to the icon's
		// height, and the START | CENTER_VERTICAL gravity then centres the text vertically within
		// that height.
		row.setAlignTop(titleText,1);
		row.setAlignBottom(titleText,1);
		titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);	}
}
