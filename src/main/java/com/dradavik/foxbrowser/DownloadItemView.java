/*
 * Builds one row of the download list: a rounded card holding a 32dp file icon on the left, a
 * single-line name beside it and a single-line, ellipsized detail line below the name. Every child
 * component is a public field, so a list page can fill nameText and urlText after construction.
 * onInit only lays the components out and sets no content except the fixed icon.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import app.ui.TextComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.core.BaseView;

public class DownloadItemView extends BaseView {
	public LayoutComponent rootLayout;
	public EditTextComponent card;
	public BoxComponent infoLayout;
	public ImageComponent iconImage;
	public TextComponent nameText;
	public TextComponent urlText;
	public DownloadItemView(Context context){
		super(context);	
	}
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new LayoutComponent(context));
	
	card = new EditTextComponent(context);
	infoLayout = new BoxComponent(context);
	iconImage = new ImageComponent(context);
	nameText = new TextComponent(context);
	urlText = new TextComponent(context);
	
	rootLayout.setWidth(LayoutParams.MATCH_PARENT);
	rootLayout.setHeight(LayoutParams.MATCH_PARENT);
	rootLayout.setGravity(Gravity.CENTER);
	rootLayout.addComponent(card);
	card.setWidth(LayoutParams.MATCH_PARENT);
	card.setHeight(LayoutParams.WRAP_CONTENT);
	card.setCardElevation(0);
	card.setCornerRadius(20);
	card.setBackgroundColor(-855562);
	// The card is inset 16 on the left and right and 8 above and below, so two stacked rows end up
	// 16 apart.
	rootLayout.setMarginLeft(card, 16);
	rootLayout.setMarginRight(card, 16);
	rootLayout.setMarginTop(card, 8);
	rootLayout.setMarginBottom(card, 8);
	card.addComponent(infoLayout);
	infoLayout.setWidth(LayoutParams.MATCH_PARENT);
	infoLayout.setHeight(LayoutParams.MATCH_PARENT);
	infoLayout.addComponent(iconImage);
	// Ids 1, 2 and 3 are what infoLayout's relative rules refer to: setRightOf(nameText, 1) puts
	// the name to the right of the icon, and setBelow(urlText, 2) puts the detail line under the
	// name.
	iconImage.setId(1);
	iconImage.setWidthDp(32);
	iconImage.setHeightDp(32);
	infoLayout.setCenterVertical(iconImage, true);
	infoLayout.setAlignParentLeft(iconImage, true);
	infoLayout.setMargin(iconImage, 8);
	// Every row shows the same generic file drawable, because nothing here varies it by file type.
	iconImage.setImageResource(R.drawable.ic_file);
	infoLayout.addComponent(nameText);
	infoLayout.setCenterVertical(nameText, true);
	infoLayout.setRightOf(nameText, 1);
	infoLayout.setMarginRight(nameText, 8);
	nameText.setId(2);
	nameText.setWidth(LayoutParams.MATCH_PARENT);
	nameText.setSingleLine(true);
	nameText.setTextColor(-14079703);
	nameText.setTextSize(16);
	nameText.setHeight(LayoutParams.WRAP_CONTENT);
	infoLayout.setAlignTop(nameText, 1);
	infoLayout.addComponent(urlText);
	infoLayout.setRightOf(urlText, 1);
	infoLayout.setBelow(urlText, 2);
	urlText.setTextSize(14);
	urlText.setTextColor(-6974059);
	urlText.setSingleLine(true);
	urlText.setEllipsize(true);
	infoLayout.setMarginRight(urlText, 8);
	urlText.setWidth(LayoutParams.MATCH_PARENT);
	urlText.setId(3);
}


}
