package com.dradavik.foxbrowser;

import android.content.Context;

import app.ui.rn_2007;
import app.ui.rn_2099;
import app.ui.rn_2939;
import app.ui.rn_2953;
import app.ui.rn_3012;
import app.ui.rn_3071;

public class DownloadItemView extends rn_3071 {
	public rn_2939 rootLayout;
	public rn_3012 iconContainer;
	public rn_2953 infoLayout;
	public rn_2099 iconImage;
	public rn_2007 nameText;
	public rn_2007 urlText;
	public DownloadItemView(Context context){
		super(context);	
	}
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new rn_2939(context));
	
	iconContainer = new rn_3012(context);
	infoLayout = new rn_2953(context);
	iconImage = new rn_2099(context);
	nameText = new rn_2007(context);
	urlText = new rn_2007(context);
	
	rootLayout.rn_1899(-1);
	rootLayout.rn_1903(-1);
	rootLayout.rn_1751(17);
	rootLayout.addComponent(iconContainer);
	iconContainer.rn_1899(-1);
	iconContainer.rn_1903(-2);
	iconContainer.rn_3015(0);
	iconContainer.rn_3013(20);
	iconContainer.rn_1964(-855562);
	rootLayout.rn_2914(iconContainer, 16);
	rootLayout.rn_2920(iconContainer, 16);
	rootLayout.rn_2917(iconContainer, 8);
	rootLayout.rn_2923(iconContainer, 8);
	iconContainer.addComponent(infoLayout);
	infoLayout.rn_1899(-1);
	infoLayout.rn_1903(-1);
	infoLayout.addComponent(iconImage);
	iconImage.rn_1897(1);
	iconImage.rn_1901(32);
	iconImage.rn_1905(32);
	infoLayout.rn_2954(iconImage, true);
	infoLayout.rn_2963(iconImage, true);
	infoLayout.rn_2911(iconImage, 8);
	iconImage.rn_2100(R.drawable.ic_file);
	infoLayout.addComponent(nameText);
	infoLayout.rn_2954(nameText, true);
	infoLayout.rn_2972(nameText, 1);
	infoLayout.rn_2920(nameText, 8);
	nameText.rn_1897(2);
	nameText.rn_1899(-1);
	nameText.rn_2012(true);
	nameText.rn_2018(-14079703);
	nameText.rn_2016(16);
	nameText.rn_1903(-2);
	infoLayout.rn_2987(nameText, 1);
	infoLayout.addComponent(urlText);
	infoLayout.rn_2972(urlText, 1);
	infoLayout.rn_2978(urlText, 2);
	urlText.rn_2016(14);
	urlText.rn_2018(-6974059);
	urlText.rn_2012(true);
	urlText.rn_2039(true);
	infoLayout.rn_2920(urlText, 8);
	urlText.rn_1899(-1);
	urlText.rn_1897(3);
}


}
