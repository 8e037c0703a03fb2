/*
 * Lets the user pick a browser identity from a fixed list of three. A paged list under a white
 * title bar shows each browser's label with its user-agent string. Tapping a row stores that
 * string in AppConfig.userAgent and shows a success tip. browserNames and userAgentStrings are
 * parallel lists, so a row's position indexes both.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

import app.ui.UiComponent;
import app.ui.TextComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.core.BaseView;
import app.ui.PageNavigator;
import app.ui.BasePage;
import app.ui.AbstractAdapterView;
import app.ui.PagedListView;

import core.util.StringListUtils;

import extension.dialog.PopTipWrapper;

public class UserAgentPage extends BasePage {
	public LayoutComponent rootLayout;
	public BoxComponent contentLayout;
	public BoxComponent titleBarLayout;
	public TextComponent titleText;
	public PagedListView browserListView;
	/**
	 * Labels shown as row titles. Entry i must describe entry i of userAgentStrings, so the two
	 * lists have to change together and keep the same length.
	 */
	public ArrayList<String> browserNames =	StringListUtils.toList(new String[]{"Firefox浏览器(Android)",
											"Safari浏览器(iPhone iOS 17)",
											"Chrome浏览器(Windows 11)"
											});
	/**
	 * The strings actually written to AppConfig.userAgent; each one is also shown as the subtitle
	 * under its label.
	 */
	public ArrayList<String> userAgentStrings =	StringListUtils.toList(new String[]{"Mozilla/5.0 (Android 13; Mobile; rv:121.0) Gecko/121.0 Firefox/121.0",
													"Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
													"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
													});
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new LayoutComponent(this));
	
	contentLayout = new BoxComponent(this);
	titleBarLayout = new BoxComponent(this);
	titleText = new TextComponent(this);
	browserListView = new PagedListView(this);
	
	rootLayout.setWidth(LayoutParams.MATCH_PARENT);
	rootLayout.setHeight(LayoutParams.MATCH_PARENT);
	rootLayout.addComponent(contentLayout);
	contentLayout.setWidth(LayoutParams.MATCH_PARENT);
	contentLayout.setHeight(LayoutParams.MATCH_PARENT);
	contentLayout.setBackgroundColor(Color.WHITE);
	contentLayout.addComponent(titleBarLayout);
	titleBarLayout.setWidth(LayoutParams.MATCH_PARENT);
	titleBarLayout.setHeight(LayoutParams.WRAP_CONTENT);
	titleBarLayout.setBackgroundColor(Color.WHITE);
	titleBarLayout.setElevation(15);
	titleBarLayout.setId(1);
	titleBarLayout.addComponent(titleText);
	titleBarLayout.setCenterVertical(titleText, true);
	titleBarLayout.setMargin(titleText, 8);
	titleText.setTextColor(-12566464);
	titleText.setTextSize(18);
	titleText.setSingleLine(true);
	titleText.setText("浏览器标识");
	contentLayout.addComponent(browserListView);
	contentLayout.setBelow(browserListView, 1);
	browserListView.setVerticalScrollEnabled(false);
	browserListView.setFastScrollVisible(false);
	browserListView.setDividerHeight(0);
}

	@Override
	public void onShow() {
		// The list asks buildUserAgentItemView for each row by index, and taps go to
		// selectUserAgent with the row position.
		browserListView.setPageListener(new PagedListView.PageListener() {
			@Override
			public BaseView dispatch(int index, BaseView item) {
				return buildUserAgentItemView(index, item);
			}
		});
		browserListView.setItemClickListener(new AbstractAdapterView.ItemClickListener() {
			@Override
			public void dispatch(UiComponent view, int position) {
				selectUserAgent(view, position);
			}
		});
		browserListView.setPageListener(new PagedListView.PageListener() {
			@Override
			public BaseView dispatch(int index, BaseView item) {
				return buildUserAgentItemView(index, item);
			}
		});
		browserListView.setItemClickListener(new AbstractAdapterView.ItemClickListener() {
			@Override
			public void dispatch(UiComponent view, int position) {
				selectUserAgent(view, position);
			}
		});
		PageNavigator.setStatusBarColor(this,Color.WHITE);
		PageNavigator.setLightStatusBar(this,true);
		// The page count comes from browserNames, so with three entries rows 0 to 2 are built,
		// each reading the same index from both lists.
		browserListView.setPageCount(StringListUtils.listSize(browserNames));
	}
	
	/**
	 * Always creates a fresh ChatItemView and ignores itemView. For position 1, the title is the
	 * second label and the subtitle is the second user-agent string.
	 */
	private BaseView buildUserAgentItemView(int position, BaseView itemView){
		ChatItemView view = new ChatItemView(this);
		view.titleText.setText(StringListUtils.getItem(browserNames, position));
		view.subtitleText.setText(StringListUtils.getItem(userAgentStrings, position));
		return view;
	}
	
	private void selectUserAgent(UiComponent view, int position){
		// Only the static AppConfig.userAgent field is set here; the page keeps no selection of
		// its own and marks no row as the current choice.
		AppConfig.userAgent = StringListUtils.getItem(userAgentStrings, position);
		PopTipWrapper.showSuccess("标识切换成功",2000);
	}

}
