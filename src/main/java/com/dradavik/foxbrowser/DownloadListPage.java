/*
 * Lists saved download records as paged rows under a white title bar, with a centred placeholder
 * when there are none. Each record is a UTF-8 JSON file in a fixed folder under external storage.
 * onShow lists that folder into downloadFiles, and a row's position is its index in that list.
 * Rows are built from their file on demand, and a tap opens a menu whose delete entry removes the
 * record, reads the folder again and resets the page count.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ui.UiComponent;
import app.ui.TextComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.core.BaseView;
import app.ui.PageNavigator;
import app.ui.BasePage;
import app.ui.AbstractAdapterView;
import app.ui.PagedListView;
import app.ui.ClipboardUtils;
import app.ui.StorageUtils;
import app.ui.FileUtil;
import app.ui.JsonUtil;

import core.util.StringListUtils;

import extension.dialog.PopTipWrapper;
import extension.dialog.PopMenuWrapper;

public class DownloadListPage extends BasePage {
	public LayoutComponent rootLayout;
	public BoxComponent contentLayout;
	public BoxComponent titleBarLayout;
	public TextComponent titleText;
	public PagedListView downloadListView;
	public TextComponent emptyText;
	/**
	 * Record file paths shared by onShow, the row builder and the click menu. The list is replaced
	 * after each folder listing, so positions always refer to the latest listing.
	 */
	public ArrayList<String> downloadFiles = new ArrayList<String>();
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new LayoutComponent(this));
	
	contentLayout = new BoxComponent(this);
	titleBarLayout = new BoxComponent(this);
	titleText = new TextComponent(this);
	downloadListView = new PagedListView(this);
	emptyText = new TextComponent(this);
	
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
	titleText.setText("下载管理");
	contentLayout.addComponent(downloadListView);
	contentLayout.setBelow(downloadListView, 1);
	downloadListView.setVerticalScrollEnabled(false);
	downloadListView.setFastScrollVisible(false);
	downloadListView.setDividerHeight(0);
	contentLayout.addComponent(emptyText);
	contentLayout.setCenterVertical(emptyText, true);
	emptyText.setSingleLine(true);
	emptyText.setTextColor(-6381922);
	emptyText.setTextSize(15);
	emptyText.setText("暂无记录");
}

	@Override
	public void onShow() {
		downloadListView.setPageListener(new PagedListView.PageListener() {
			@Override
			public BaseView dispatch(int index, BaseView item) {
				return buildDownloadItemView(index, item);
			}
		});
		PageNavigator.setStatusBarColor(this,Color.WHITE);
		PageNavigator.setLightStatusBar(this,true);
		this.downloadFiles = StringListUtils.toList(FileUtil.listFiles(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载记录/"));
		// With no records, the placeholder is left as onInit made it. Otherwise the placeholder is
		// hidden and the count equals the number of files, so 3 files give 3 rows.
		if(StringListUtils.listSize(downloadFiles)==0){
		}else{
			emptyText.setVisible(false);
			downloadListView.setPageCount(StringListUtils.listSize(downloadFiles));
		}
	}
	
	/**
	 * Builds a new DownloadItemView on each call and ignores itemView. The name field fills the
	 * first line, and store and web_url joined by a space fill the second. Each call also sets the
	 * click listener for the whole list, and that listener uses the clicked position rather than
	 * this one.
	 */
	private BaseView buildDownloadItemView(int position, BaseView itemView){
		DownloadItemView view =new DownloadItemView(this);
		JSONObject json = JsonUtil.parseObject(FileUtil.readFile(StringListUtils.getItem(downloadFiles, position),"UTF-8"));
		view.nameText.setText(JsonUtil.getString(json, "name"));
		view.urlText.setText(JsonUtil.getString(json, "store")+" "+JsonUtil.getString(json, "web_url"));
		downloadListView.setItemClickListener(new AbstractAdapterView.ItemClickListener(){
			@Override
			public void dispatch(UiComponent holder, int position){
				JSONObject clickedJson = JsonUtil.parseObject(FileUtil.readFile(StringListUtils.getItem(downloadFiles, position),"UTF-8"));
				PopMenuWrapper menu=new PopMenuWrapper();
				// Index 0 is the record's name, shown as a heading with no action. Index 1 opens
				// the file, 2 copies the link and 3 deletes the record.
				menu.setMenuList(new String[]{JsonUtil.getString(clickedJson, "name"),"打开","复制链接","删除记录"});
				menu.show();
				menu.setMenuItemListener(new PopMenuWrapper.MenuItemClickListener(){
					@Override
					public boolean dispatch(int index, String title){
						if(index==0){
						}else if(index==1){
							// Opening treats the url field as a local file path, separate from
							// web_url, and shows an error tip when that file no longer exists.
							if(FileUtil.exists(JsonUtil.getString(clickedJson, "url"))){
								FileOpener.openFile(DownloadListPage.this,JsonUtil.getString(clickedJson, "url"));
							}else{
								PopTipWrapper.showError("该文件不存在",2000);
							}
						}else if(index==2){
							ClipboardUtils.copyToClipboard(DownloadListPage.this, JsonUtil.getString(clickedJson, "web_url"));
							PopTipWrapper.showSuccess("复制成功",2000);
						}else if(index==3){
							// Only the record JSON file is deleted, not the file its url names.
							// The folder is then listed again, and the placeholder and count
							// follow the new size, so removing the last record shows the
							// placeholder with a count of 0.
							FileUtil.deleteFile(StringListUtils.getItem(downloadFiles, position));
							PopTipWrapper.showSuccess("删除成功",2000);
							//重新获取
							downloadFiles = StringListUtils.toList(FileUtil.listFiles(StorageUtils.getExternalStoragePath() + "/狐狸浏览器/下载功能/下载记录/"));
							//检查是否为空
							if(StringListUtils.listSize(downloadFiles)==0){
								emptyText.setVisible(true);
								downloadListView.setPageCount(0);
							}else{
								emptyText.setVisible(false);
								downloadListView.setPageCount(StringListUtils.listSize(downloadFiles));
							}
						}
						return false;
					}
				});
			}
		});
		return view;
	}

}
