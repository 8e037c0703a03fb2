package com.dradavik.foxbrowser;

import java.util.ArrayList;

import app.ui.AbstractAdapterView;
import app.ui.BasePage;
import app.ui.core.BaseView;
import app.ui.BoxComponent;
import app.ui.LayoutComponent;
import app.ui.PageNavigator;
import app.ui.PagedListView;
import app.ui.TextComponent;
import app.ui.UiComponent;

import core.util.StringListUtils;

public class SettingsPage extends BasePage
{

	public LayoutComponent rootLayout;

	public BoxComponent contentLayout;

	public BoxComponent titleBar;

	public TextComponent titleText;

	public PagedListView menuList;

	public ArrayList<String> menuItems=StringListUtils.toList(new String[]{"AI助手(测试)","浏览器标识","关于我们","联系我们","赞助支持"});

	public int menuIconAi=R.drawable.ic_settings_ai;

	public int menuIconBrowser=R.drawable.ic_settings_user_agent;

	public int menuIconAbout=R.drawable.ic_settings_about;

	public int menuIconContact=R.drawable.ic_settings_contact;

	public int menuIconSponsor=R.drawable.ic_settings_sponsor;

	@Override
	public void onInit()
	{
		rootLayout=new LayoutComponent(this);setLayout(rootLayout);
		contentLayout=new BoxComponent(this);
		titleBar=new BoxComponent(this);
		titleText=new TextComponent(this);
		menuList=new PagedListView(this);

		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.addComponent(contentLayout);
		contentLayout.setWidth(-1);
		contentLayout.setHeight(-1);
		contentLayout.setBackgroundColor(-1);
		contentLayout.addComponent(titleBar);
		titleBar.setWidth(-1);
		titleBar.setHeight(-2);
		titleBar.setBackgroundColor(-1);
		titleBar.setElevation(15);
		titleBar.setId(1);
		titleBar.addComponent(titleText);
		titleBar.setCenterVertical(titleText,true);
		titleBar.setMargin(titleText,8);
		titleText.setTextColor(-12566464);
		titleText.setTextSize(18);
		titleText.setSingleLine(true);
		titleText.setText("设置");
		contentLayout.addComponent(menuList);
		contentLayout.setBelow(menuList,1);
		menuList.setVerticalScrollEnabled(false);
		menuList.setFastScrollVisible(false);
		menuList.setDividerHeight(0);	}

	@Override
	public void onShow()
	{
		menuList.setPageListener(new PagedListView.PageListener()
			{
				@Override public BaseView dispatch(int position,BaseView recycled) {return createMenuItemView(position,recycled);}
			});
		menuList.setItemClickListener(new AbstractAdapterView.ItemClickListener()
			{
				@Override public void dispatch(UiComponent view,int position) {onMenuItemClick(view,position);}
			});
		menuList.setPageListener(new PagedListView.PageListener()
			{
				@Override public BaseView dispatch(int position,BaseView recycled) {return createMenuItemView(position,recycled);}
			});
		menuList.setItemClickListener(new AbstractAdapterView.ItemClickListener()
			{
				@Override public void dispatch(UiComponent view,int position) {onMenuItemClick(view,position);}
			});
		PageNavigator.setStatusBarColor(this,-1);
		PageNavigator.setLightStatusBar(this,true);
		menuList.setPageCount(StringListUtils.listSize(menuItems));
	}

	private BaseView createMenuItemView(final int p, BaseView v) {
		SettingsItemView iv= new SettingsItemView(this);
		iv.titleText.setText(StringListUtils.getItem(menuItems, p));
		if (p == 0) {
			iv.icon.setImageResource(menuIconAi);
		} else if (p == 1) {
			iv.icon.setImageResource(menuIconBrowser);
		} else if (p == 2) {
			iv.icon.setImageResource(menuIconAbout);
		} else if (p == 3) {
			iv.icon.setImageResource(menuIconContact);
		} else if (p == 4) {
			iv.icon.setImageResource(menuIconSponsor);
		}
		return iv;
	}

	private void onMenuItemClick(UiComponent view, int pos) {
		if (pos == 0) {
			PageNavigator.newActivity(this, AiAssistantPage.class);
		} else if (pos == 1) {
			PageNavigator.newActivity(this,UserAgentPage.class);
		} else if (pos == 2) {
			PageNavigator.openUrl(this, "https://link3.cc/samplestudio");
		} else if (pos == 3) {
			PageNavigator.openUrl(this, "http://qm.qq.com/cgi-bin/qm/qr?_wv=1027&k=YOUR_GROUP_KEY&authKey=YOUR_AUTH_KEY&noverify=0&group_code=000000000");
		} else if (pos == 4) {
			PageNavigator.openUrl(this, "https://afdian.com/a/samplestudio");
		}
	}
}
