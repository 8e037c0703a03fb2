package com.dradavik.foxbrowser;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ui.rn_1892;
import app.ui.rn_2007;
import app.ui.rn_2939;
import app.ui.rn_2953;
import app.ui.rn_3071;
import app.ui.rn_3210;
import app.ui.rn_3287;
import app.ui.rn_4210;
import app.ui.rn_4237;
import app.ui.rn_4306;
import app.ui.rn_4475;
import app.ui.rn_4603;
import app.ui.rn_4872;

import core.util.rn_1019;

import extension.dialog.rn_5672;
import extension.dialog.rn_5797;

public class DownloadListPage extends rn_3287 {
	public rn_2939 rootLayout;
	public rn_2953 contentLayout;
	public rn_2953 titleBarLayout;
	public rn_2007 titleText;
	public rn_4237 downloadListView;
	public rn_2007 emptyText;
	public ArrayList<String> downloadFiles = new ArrayList<String>();
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new rn_2939(this));
	
	contentLayout = new rn_2953(this);
	titleBarLayout = new rn_2953(this);
	titleText = new rn_2007(this);
	downloadListView = new rn_4237(this);
	emptyText = new rn_2007(this);
	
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
	titleText.rn_1745("下载管理");
	contentLayout.addComponent(downloadListView);
	contentLayout.rn_2978(downloadListView, 1);
	downloadListView.rn_4223(false);
	downloadListView.rn_4227(false);
	downloadListView.rn_4229(0);
	contentLayout.addComponent(emptyText);
	contentLayout.rn_2954(emptyText, true);
	emptyText.rn_2012(true);
	emptyText.rn_2018(-6381922);
	emptyText.rn_2016(15);
	emptyText.rn_1745("暂无记录");
}

	@Override
	public void rn_3289() {
		downloadListView.rn_4245_s(new rn_4237.rn_4245_r() {
			@Override
			public rn_3071 dispatch(int p1, rn_3071 p2) {
				return buildDownloadItemView(p1, p2);
			}
		});
		rn_3210.rn_3220(this,-1);
		rn_3210.rn_3224(this,true);
		this.downloadFiles = rn_1019.rn_1021(rn_4603.rn_4689(rn_4475.rn_4476() + "/狐狸浏览器/下载功能/下载记录/"));
		if(rn_1019.rn_985(downloadFiles)==0){
		}else{
			emptyText.rn_1952(false);
			downloadListView.rn_4243(rn_1019.rn_985(downloadFiles));
		}
	}
	
	private rn_3071 buildDownloadItemView(int position, rn_3071 itemView){
		DownloadItemView view =new DownloadItemView(this);
		JSONObject json = rn_4872.rn_4873(rn_4603.rn_4649(rn_1019.rn_1023(downloadFiles, position),"UTF-8"));
		view.nameText.rn_1745(rn_4872.rn_4888(json, "name"));
		view.urlText.rn_1745(rn_4872.rn_4888(json, "store")+" "+rn_4872.rn_4888(json, "web_url"));
		downloadListView.rn_4213_s(new rn_4210.rn_4213_r(){
			@Override
			public void dispatch(rn_1892 p1, int position){
				JSONObject clickedJson = rn_4872.rn_4873(rn_4603.rn_4649(rn_1019.rn_1023(downloadFiles, position),"UTF-8"));
				rn_5797 menu=new rn_5797();
				menu.rn_5805(new String[]{rn_4872.rn_4888(clickedJson, "name"),"打开","复制链接","删除记录"});
				menu.rn_5803();
				menu.rn_5831_s(new rn_5797.rn_5831_r(){
					@Override
					public boolean dispatch(int p1, String p2){
						if(p1==0){
						}else if(p1==1){
							if(rn_4603.rn_4645(rn_4872.rn_4888(clickedJson, "url"))){
								FileOpener.openFile(DownloadListPage.this,rn_4872.rn_4888(clickedJson, "url"));
							}else{
								rn_5672.rn_5729("该文件不存在",2000);
							}
						}else if(p1==2){
							rn_4306.rn_4323(DownloadListPage.this, rn_4872.rn_4888(clickedJson, "web_url"));
							rn_5672.rn_5721("复制成功",2000);
						}else if(p1==3){
							rn_4603.rn_4635(rn_1019.rn_1023(downloadFiles, position));
							rn_5672.rn_5721("删除成功",2000);
							//重新获取
							downloadFiles = rn_1019.rn_1021(rn_4603.rn_4689(rn_4475.rn_4476() + "/狐狸浏览器/下载功能/下载记录/"));
							//检查是否为空
							if(rn_1019.rn_985(downloadFiles)==0){
								emptyText.rn_1952(true);
								downloadListView.rn_4243(0);
							}else{
								emptyText.rn_1952(false);
								downloadListView.rn_4243(rn_1019.rn_985(downloadFiles));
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
