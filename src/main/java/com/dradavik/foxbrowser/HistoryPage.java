/*
 * Shows saved browsing records as a paged list with two tabs, each backed by one folder on
 * external storage in which every file holds one JSON record with name and url keys. onInit builds
 * the fixed layout, and onShow registers the tab and page listeners and loads the first folder's
 * listing. recordPaths is the shared state: the list's page count is its size, and createItemView
 * and the click and long-press handlers turn a list position back into a file path through it, so
 * it must be replaced whenever the shown folder changes. Tapping a row opens the browser page on
 * its url, and long-pressing offers copy or delete.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import app.ui.AbstractAdapterView;
import app.ui.BasePage;
import app.ui.core.BaseView;
import app.ui.BoxComponent;
import app.ui.ClipboardUtils;
import app.ui.FileUtil;
import app.ui.JsonUtil;
import app.ui.LayoutComponent;
import app.ui.PageNavigator;
import app.ui.PagedListView;
import app.ui.StorageUtils;
import app.ui.TextComponent;
import app.ui.UiComponent;

import core.util.StringListUtils;

import extension.dialog.PopMenuWrapper;
import extension.dialog.PopTipWrapper;

public class HistoryPage extends BasePage
{

	public LayoutComponent rootLayout;

	public BoxComponent contentLayout;

	public BoxComponent titleBar;

	public TextComponent titleText;

	public LayoutComponent tabLayout;

	public LayoutComponent historyTab;

	public TextComponent historyTabText;

	public LayoutComponent favoriteTab;

	public TextComponent favoriteTabText;

	public BoxComponent listContainer;

	public PagedListView recordList;

	public TextComponent emptyText;

	/**
	 * File paths of the records now listed, in the order the folder listing returned them; list
	 * position n is the file at index n.
	 */
	public ArrayList<String> recordPaths=new ArrayList<String>();

	@Override
	public void onInit()
	{
		rootLayout=new LayoutComponent(this);setLayout(rootLayout);
		contentLayout=new BoxComponent(this);
		titleBar=new BoxComponent(this);
		titleText=new TextComponent(this);
		tabLayout=new LayoutComponent(this);
		historyTab=new LayoutComponent(this);
		historyTabText=new TextComponent(this);
		favoriteTab=new LayoutComponent(this);
		favoriteTabText=new TextComponent(this);
		listContainer=new BoxComponent(this);
		recordList=new PagedListView(this);
		emptyText=new TextComponent(this);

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
		// Ids 1 and 2 on the title bar and the tab strip are what setBelow refers to, chaining
		// title bar, tabs and list from top to bottom.
		titleBar.setId(1);
		titleBar.addComponent(titleText);
		titleBar.setCenterVertical(titleText,true);
		titleBar.setMargin(titleText,8);
		titleText.setTextColor(-12566464);
		titleText.setTextSize(18);
		titleText.setSingleLine(true);
		titleText.setText("浏览记录");
		contentLayout.addComponent(tabLayout);
		tabLayout.setWidth(LayoutParams.MATCH_PARENT);
		tabLayout.setHeight(LayoutParams.WRAP_CONTENT);
		contentLayout.setBelow(tabLayout,1);
		tabLayout.setId(2);
		tabLayout.addComponent(historyTab);
		historyTab.setWidth(LayoutParams.MATCH_PARENT);
		historyTab.setHeight(LayoutParams.MATCH_PARENT);
		// Equal weights of 1.0 give each tab half of the strip width.
		tabLayout.setWeight(historyTab,1.0);
		historyTab.setGravity(Gravity.CENTER);
		historyTab.addComponent(historyTabText);
		historyTab.setMargin(historyTabText,8);
		historyTabText.setSingleLine(true);
		historyTabText.setTextSize(15);
		// These starting colours are the ones refreshHistory applies, so the page opens with the
		// first tab looking selected, matching the folder onShow loads.
		historyTabText.setTextColor(-10921896);
		historyTabText.setText("历史记录");
		tabLayout.addComponent(favoriteTab);
		favoriteTab.setWidth(LayoutParams.MATCH_PARENT);
		favoriteTab.setHeight(LayoutParams.MATCH_PARENT);
		tabLayout.setWeight(favoriteTab,1.0);
		favoriteTab.setGravity(Gravity.CENTER);
		favoriteTab.setBackgroundColor(-12434878);
		favoriteTab.addComponent(favoriteTabText);
		favoriteTabText.setSingleLine(true);
		favoriteTabText.setTextSize(15);
		favoriteTabText.setText("收藏记录");
		favoriteTabText.setTextColor(-9737365);
		contentLayout.addComponent(listContainer);
		listContainer.setWidth(LayoutParams.MATCH_PARENT);
		listContainer.setHeight(LayoutParams.MATCH_PARENT);
		contentLayout.setBelow(listContainer,2);
		listContainer.addComponent(recordList);
		recordList.setVerticalScrollEnabled(false);
		recordList.setFastScrollVisible(false);
		recordList.setDividerHeight(0);
		// The empty-state label is laid over the content, centred vertically; only its visibility
		// changes with the record count.
		contentLayout.addComponent(emptyText);
		contentLayout.setCenterVertical(emptyText,true);
		emptyText.setSingleLine(true);
		emptyText.setTextColor(-6381922);
		emptyText.setTextSize(15);
		emptyText.setText("暂无记录");	}

	@Override
	public void onShow()
	{

		// Listeners are attached here rather than in onInit, so they are set again each time
		// onShow runs.
		recordList.setPageListener(new PagedListView.PageListener()
			{
				@Override public BaseView dispatch(int position,BaseView recycled) {return createItemView(position,recycled);}
			});
		historyTab.setClickable(true);
		historyTab.setClickListener(new UiComponent.ClickListener()
			{
				@Override public void dispatch() {refreshHistory();}
			});
		favoriteTab.setClickable(true);
		favoriteTab.setClickListener(new UiComponent.ClickListener()
			{
				@Override public void dispatch() {refreshFavorites();}
			});
		PageNavigator.setStatusBarColor(this,Color.WHITE);
		PageNavigator.setLightStatusBar(this,true);
		// The first load uses the first tab's folder regardless of which tab was selected before.
		recordPaths=StringListUtils.toList(FileUtil.listFiles(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/历史记录/"));
		// Both branches set the page count to the list size; only the empty label differs. With no
		// files the label shows and the count is 0; with three files it is hidden and the list
		// asks for positions 0 to 2.
		if (StringListUtils.listSize(recordPaths) == 0) {
			emptyText.setVisible(true);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		} else {
			emptyText.setVisible(false);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		}
	}
	/**
	 * Builds a fresh row for each position and ignores the recycled view; the record file at that
	 * position is read as UTF-8 and parsed on every call. Each call also installs new list-wide
	 * click and long-press listeners, so the most recent call's listeners are the ones in effect.
	 */
	private BaseView createItemView(final int index, BaseView recycled) {
		HistoryItemView v=new HistoryItemView(this);
		final JSONObject record=JsonUtil.parseObject(FileUtil.readFile(StringListUtils.getItem(recordPaths,index),"UTF-8"));
		v.titleText.setText(JsonUtil.getString(record,"name"));
		v.urlText.setText(JsonUtil.getString(record,"url"));
		recordList.setItemClickListener(new AbstractAdapterView.ItemClickListener(){

				@Override
				public void dispatch(UiComponent view, int position)
				{
					// The listener is shared by the whole list, so read the tapped row's record
					JSONObject clicked=JsonUtil.parseObject(FileUtil.readFile(StringListUtils.getItem(recordPaths,position),"UTF-8"));
					// The url reaches the browser page through the static AppConfig.pendingUrl
					// field rather than the navigation call, so it must be set before newActivity.
					AppConfig.pendingUrl = JsonUtil.getString(clicked,"url");
					PageNavigator.newActivity(HistoryPage.this,BrowserPage.class);
				}
			});
		recordList.setItemLongClickListener(new AbstractAdapterView.ItemLongClickListener(){

				@Override
				public boolean dispatch(UiComponent view, final int position)
				{
					// The file is parsed again at press time, so the menu reflects the record as
					// it is stored now.
					final JSONObject pressed=JsonUtil.parseObject(FileUtil.readFile(StringListUtils.getItem(recordPaths,position),"UTF-8"));
					PopMenuWrapper menu=new PopMenuWrapper();
					// Entries are the record's name followed by copy and delete actions; the
					// handler tells them apart only by index 0, 1 and 2, so reordering this array
					// changes which action runs.
					menu.setMenuList(new String[]{JsonUtil.getString(pressed,"name"),"复制链接","删除记录"});
					menu.show();
					menu.setMenuItemListener(new PopMenuWrapper.MenuItemClickListener(){

							@Override
							public boolean dispatch(int index, String text)
							{
								// Item 0 is the record's name and does nothing
								if (index == 1) {
									ClipboardUtils.copyToClipboard(HistoryPage.this,JsonUtil.getString(pressed,"url"));
									PopTipWrapper.showSuccess("复制成功",2000);
								} else if (index == 2) {
									// The file is deleted before the relisting, so the new listing
									// no longer contains it. The folder to relist is the deleted
									// file's parent, taken from the old list entry, which keeps
									// the view on whichever tab's folder was showing.
									FileUtil.deleteFile(StringListUtils.getItem(recordPaths,position));
									PopTipWrapper.showSuccess("删除成功",2000);
									recordPaths=StringListUtils.toList(FileUtil.listFiles(new File(StringListUtils.getItem(recordPaths,position)).getParent()));
									if (StringListUtils.listSize(recordPaths) == 0) {
										emptyText.setVisible(true);
										recordList.setPageCount(StringListUtils.listSize(recordPaths));
									} else {
										emptyText.setVisible(false);
										recordList.setPageCount(StringListUtils.listSize(recordPaths));
									}
								}
								return false;
							}
						});
					return false;
				}
			});
		return v;
	}

	/**
	 * Selects the first tab: swaps the two tabs' background and text colours, then replaces
	 * recordPaths with the first folder's listing and updates the page count and empty label in
	 * the same way onShow does.
	 */
	private void refreshHistory() {
		historyTab.setBackgroundColor(Color.WHITE);
		historyTabText.setTextColor(-10921896);
		favoriteTab.setBackgroundColor(-12434878);
		favoriteTabText.setTextColor(-9737365);
		StringListUtils.clearList(recordPaths);
		recordPaths=StringListUtils.toList(FileUtil.listFiles(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/历史记录/"));
		if (StringListUtils.listSize(recordPaths) == 0) {
			emptyText.setVisible(true);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		} else {
			emptyText.setVisible(false);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		}
	}

	/**
	 * Mirror of refreshHistory for the second folder; the colour pairs are exchanged, so the
	 * tapped tab gets the white background.
	 */
	private void refreshFavorites() {
		favoriteTab.setBackgroundColor(Color.WHITE);
		favoriteTabText.setTextColor(-10921896);
		historyTab.setBackgroundColor(-12434878);
		historyTabText.setTextColor(-9737365);
		StringListUtils.clearList(recordPaths);
		recordPaths=StringListUtils.toList(FileUtil.listFiles(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/浏览记录/收藏记录/"));
		if (StringListUtils.listSize(recordPaths) == 0) {
			emptyText.setVisible(true);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		} else {
			emptyText.setVisible(false);
			recordList.setPageCount(StringListUtils.listSize(recordPaths));
		}
	}
}
