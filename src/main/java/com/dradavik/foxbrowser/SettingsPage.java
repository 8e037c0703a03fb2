/*
 * Shows a fixed settings menu as a paged list under a title bar. menuItems supplies the labels and
 * the page count. createMenuItemView and onMenuItemClick both branch on positions 0 to 4, pairing
 * each label with an icon and an action: the first two open other pages of the app and the last
 * three open external addresses. The label array, the icon branches and the action branches must
 * be kept in the same order.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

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

	/**
	 * Index in this list is the position the two handlers branch on, so inserting a label shifts
	 * every later icon and action.
	 */
	public ArrayList<String> menuItems=StringListUtils.toList(new String[]{"AI助手(测试)","浏览器标识","关于我们","联系我们","赞助支持"});

	/**
	 * Drawable resource ids, one for each menu position from 0 to 4.
	 */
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

		rootLayout.setWidth(LayoutParams.MATCH_PARENT);
		rootLayout.setHeight(LayoutParams.MATCH_PARENT);
		rootLayout.addComponent(contentLayout);
		contentLayout.setWidth(LayoutParams.MATCH_PARENT);
		contentLayout.setHeight(LayoutParams.MATCH_PARENT);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.addComponent(titleBar);
		titleBar.setWidth(LayoutParams.MATCH_PARENT);
		titleBar.setHeight(LayoutParams.WRAP_CONTENT);
		titleBar.setBackgroundColor(Color.WHITE);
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
		// The list sits below the view with id 1, which is the title bar.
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
		PageNavigator.setStatusBarColor(this,Color.WHITE);
		PageNavigator.setLightStatusBar(this,true);
		// The count is the label list's size, 5, so the list asks for positions 0 to 4.
		menuList.setPageCount(StringListUtils.listSize(menuItems));
	}

	/**
	 * Creates a new row for each position and ignores the recycled view. A position outside 0 to 4
	 * would get its label but no icon image.
	 */
	private BaseView createMenuItemView(final int position, BaseView recycled) {
		SettingsItemView item= new SettingsItemView(this);
		item.titleText.setText(StringListUtils.getItem(menuItems, position));
		if (position == 0) {
			item.icon.setImageResource(menuIconAi);
		} else if (position == 1) {
			item.icon.setImageResource(menuIconBrowser);
		} else if (position == 2) {
			item.icon.setImageResource(menuIconAbout);
		} else if (position == 3) {
			item.icon.setImageResource(menuIconContact);
		} else if (position == 4) {
			item.icon.setImageResource(menuIconSponsor);
		}
		return item;
	}

	/**
	 * Positions 0 and 1 open app pages through newActivity, and 2 to 4 pass a fixed address to
	 * openUrl; any other position does nothing.
	 */
	private void onMenuItemClick(UiComponent view, int position) {
		if (position == 0) {
			PageNavigator.newActivity(this, AiAssistantPage.class);
		} else if (position == 1) {
			PageNavigator.newActivity(this,UserAgentPage.class);
		} else if (position == 2) {
			PageNavigator.openUrl(this, "https://link3.cc/samplestudio");
		} else if (position == 3) {
			PageNavigator.openUrl(this, "http://qm.qq.com/cgi-bin/qm/qr?_wv=1027&k=YOUR_GROUP_KEY&authKey=YOUR_AUTH_KEY&noverify=0&group_code=000000000");
		} else if (position == 4) {
			PageNavigator.openUrl(this, "https://afdian.com/a/samplestudio");
		}
	}
}
