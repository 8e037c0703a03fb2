package com.dradavik.foxbrowser;

import java.util.ArrayList;

import app.ui.rn_1892;
import app.ui.rn_2007;
import app.ui.rn_2939;
import app.ui.rn_2953;
import app.ui.rn_3071;
import app.ui.rn_3210;
import app.ui.rn_3287;
import app.ui.rn_4210;
import app.ui.rn_4237;

import core.util.rn_1019;

import extension.dialog.rn_5672;

public class UserAgentPage extends rn_3287 {
	public rn_2939 rootLayout;
	public rn_2953 contentLayout;
	public rn_2953 titleBarLayout;
	public rn_2007 titleText;
	public rn_4237 browserListView;
	public ArrayList<String> browserNames =	rn_1019.rn_1021(new String[]{"Firefox浏览器(Android)",
											"Safari浏览器(iPhone iOS 17)",
											"Chrome浏览器(Windows 11)"
											});
	public ArrayList<String> userAgentStrings =	rn_1019.rn_1021(new String[]{"Mozilla/5.0 (Android 13; Mobile; rv:121.0) Gecko/121.0 Firefox/121.0",
													"Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
													"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
													});
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new rn_2939(this));
	
	contentLayout = new rn_2953(this);
	titleBarLayout = new rn_2953(this);
	titleText = new rn_2007(this);
	browserListView = new rn_4237(this);
	
	rootLayout.rn_1899(-1);
	rootLayout.rn_1903(-1);
	rootLayout.addComponent(contentLayout);
	contentLayout.rn_1899(-1);
	contentLayout.rn_1903(-1);
	contentLayout.rn_1964(-1);
	contentLayout.addComponent(titleBarLayout);
	titleBarLayout.rn_1899(-1);
	titleBarLayout.rn_1903(-2);
	titleBarLayout.rn_1964(-1);
	titleBarLayout.rn_1947(15);
	titleBarLayout.rn_1897(1);
	titleBarLayout.addComponent(titleText);
	titleBarLayout.rn_2954(titleText, true);
	titleBarLayout.rn_2911(titleText, 8);
	titleText.rn_2018(-12566464);
	titleText.rn_2016(18);
	titleText.rn_2012(true);
	titleText.rn_1745("浏览器标识");
	contentLayout.addComponent(browserListView);
	contentLayout.rn_2978(browserListView, 1);
	browserListView.rn_4223(false);
	browserListView.rn_4227(false);
	browserListView.rn_4229(0);
}

	@Override
	public void rn_3289() {
		browserListView.rn_4245_s(new rn_4237.rn_4245_r() {
			@Override
			public rn_3071 dispatch(int p1, rn_3071 p2) {
				return buildUserAgentItemView(p1, p2);
			}
		});
		browserListView.rn_4213_s(new rn_4210.rn_4213_r() {
			@Override
			public void dispatch(rn_1892 p1, int p2) {
				selectUserAgent(p1, p2);
			}
		});
		browserListView.rn_4245_s(new rn_4237.rn_4245_r() {
			@Override
			public rn_3071 dispatch(int p1, rn_3071 p2) {
				return buildUserAgentItemView(p1, p2);
			}
		});
		browserListView.rn_4213_s(new rn_4210.rn_4213_r() {
			@Override
			public void dispatch(rn_1892 p1, int p2) {
				selectUserAgent(p1, p2);
			}
		});
		rn_3210.rn_3220(this,-1);
		rn_3210.rn_3224(this,true);
		browserListView.rn_4243(rn_1019.rn_985(browserNames));
	}
	
	private rn_3071 buildUserAgentItemView(int position, rn_3071 itemView){
		ChatItemView view = new ChatItemView(this);
		view.titleText.rn_1745(rn_1019.rn_1023(browserNames, position));
		view.subtitleText.rn_1745(rn_1019.rn_1023(userAgentStrings, position));
		return view;
	}
	
	private void selectUserAgent(rn_1892 p1, int position){
		AppConfig.userAgent = rn_1019.rn_1023(userAgentStrings, position);
		rn_5672.rn_5721("标识切换成功",2000);
	}

}
