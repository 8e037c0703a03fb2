package com.dradavik.foxbrowser;

import android.content.Context;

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

		root.setWidth(-1);
		root.setHeight(-1);
		root.setGravity(17);
		root.addComponent(card);
		card.setWidth(-1);
		card.setHeight(-2);
		card.setCardElevation(0);
		card.setCornerRadius(20);
		card.setBackgroundColor(-855562);
		root.setMarginLeft(card,16);
		root.setMarginRight(card,16);
		root.setMarginTop(card,8);
		root.setMarginBottom(card,8);
		card.addComponent(row);
		row.setWidth(-1);
		row.setHeight(-1);
		row.addComponent(icon);
		icon.setId(1);
		icon.setWidthDp(32);
		icon.setHeightDp(32);
		row.setCenterVertical(icon,true);
		row.setAlignParentLeft(icon,true);
		row.setMargin(icon,8);
		icon.setPadding(4);
		row.addComponent(titleText);
		row.setCenterVertical(titleText,true);
		row.setRightOf(titleText,1);
		row.setMarginRight(titleText,8);
		titleText.setId(2);
		titleText.setWidth(-1);
		titleText.setSingleLine(true);
		titleText.setTextColor(-14079703);
		titleText.setTextSize(16);
		titleText.setHeight(-2);
		row.setAlignTop(titleText,1);
		row.setAlignBottom(titleText,1);
		titleText.setGravity(8388627);	}
}
