package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

import app.ui.BoxComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;
import app.ui.PageNavigator;
import app.ui.BasePage;
import app.ui.StorageUtils;
import app.ui.FileUtil;

import core.util.CountdownHelper;

import extension.dialog.DialogInitializer;

public class SplashActivity extends BasePage{
    public LayoutComponent rootLayout;
    public BoxComponent contentLayout;
    public TextComponent copyrightText;
    public ImageComponent logoImage;

    public CountdownHelper countdownTimer = new CountdownHelper();
	public int themeStyle = R.style.防白屏;
	
	@Override
	public void onInit() {
		rootLayout = new LayoutComponent(this);
		setLayout(rootLayout);

		contentLayout = new BoxComponent(this);
		copyrightText = new TextComponent(this);
		logoImage = new ImageComponent(this);

		rootLayout.setWidth(LayoutParams.MATCH_PARENT);
		rootLayout.setHeight(LayoutParams.MATCH_PARENT);
		rootLayout.addComponent(contentLayout);

		contentLayout.setWidth(LayoutParams.MATCH_PARENT);
		contentLayout.setHeight(LayoutParams.MATCH_PARENT);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.addComponent(copyrightText);
		contentLayout.setCenterVertical(copyrightText, true);
		contentLayout.setAlignParentBottom(copyrightText, true);
		contentLayout.setMargin(copyrightText, 10);

		// Copyright text
		copyrightText.setTextSize(10);
		copyrightText.setTextColor(Color.BLACK);
		copyrightText.setBold(true);
		copyrightText.setText("Copyright Samplecraft． All rights reserved .");

		contentLayout.addComponent(logoImage);
		contentLayout.setCenterVertical(logoImage, true);

		// Set logo image
		logoImage.setWidthDp(150);
		logoImage.setHeightDp(150);
		logoImage.setImageResource(R.drawable.logo);
	}

	@Override
	public void onShow() {
		countdownTimer.setFinishListener(new CountdownHelper.FinishListener() {
			@Override
			public void dispatch() {
				requestStoragePermission();
			}
		});
		// Hide title bar
		PageNavigator.setTitleBarHidden(this, true);
		PageNavigator.setSwipeBackEnabled(this, true);

		// Initialize dialogs
		DialogInitializer.init(this);

		// Start countdown
		countdownTimer.start(4000L, 1000L);
		// initSettings runs straight after the countdown starts rather than when it ends, so the
		// session limits are already set while the splash is still showing.
		initSettings();
	}

	private void requestStoragePermission() {
		// This 1 comes back as requestCode, and it is the only value onPermissionResult acts on.
		PageNavigator.requestPermission(this, 1);
	}

	@Override
	public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		// The branch depends only on the request code. The folders are created and HomePage is
		// opened whatever grantResults holds.
		if(requestCode == 1){
			// Create directories
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/");
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载记录/");
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载存储/");
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/");
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/历史记录/");
			FileUtil.createDir(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/收藏记录/");

			// 跳转到HomePage
			PageNavigator.newActivity(SplashActivity.this, HomePage.class);
			// Calling finish after starting HomePage removes the splash from the back stack, so
			// pressing back on HomePage does not return here.
			finish();
		}
	}

	public final void initSettings(){
		// The limits are set on the shared AppConfig.session, so every other user of that session
		// sees 20 tasks and 1 thread.
		AppConfig.session.setMaxTaskNum(20);
		AppConfig.session.setThreadNum(1);
	}
}
