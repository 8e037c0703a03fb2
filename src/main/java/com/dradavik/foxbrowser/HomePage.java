package com.dradavik.foxbrowser;

import app.ui.rn_1892;
import app.ui.rn_2007;
import app.ui.rn_2099;
import app.ui.rn_2939;
import app.ui.rn_2953;
import app.ui.rn_3012;
import app.ui.rn_3210;
import app.ui.rn_3287;

public class HomePage extends rn_3287 {
	public rn_2939 rootLayout;
	public rn_2953 bodyLayout;
	public rn_2953 headerLayout;
	public rn_2939 navBarLayout;
	public rn_2939 firstTabLayout;
	public rn_2099 firstTabIcon;
	public rn_2939 secondTabLayout;
	public rn_2099 secondTabIcon;
	public rn_2939 thirdTabLayout;
	public rn_2099 thirdTabIcon;
	public rn_2939 fourthTabLayout;
	public rn_2099 fourthTabIcon;
	public rn_2953 bottomLayout;
	public rn_3012 searchBox;
	public rn_2939 searchBarLayout;
	public rn_2939 searchInnerLayout;
	public rn_2007 searchHintText;
	public rn_2939 searchButtonLayout;
	public rn_2099 searchIcon;
	public rn_2099 bannerImage;
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new rn_2939(this));
	
	bodyLayout = new rn_2953(this);
	headerLayout = new rn_2953(this);
	navBarLayout = new rn_2939(this);
	firstTabLayout = new rn_2939(this);
	firstTabIcon = new rn_2099(this);
	secondTabLayout = new rn_2939(this);
	secondTabIcon = new rn_2099(this);
	thirdTabLayout = new rn_2939(this);
	thirdTabIcon = new rn_2099(this);
	fourthTabLayout = new rn_2939(this);
	fourthTabIcon = new rn_2099(this);
	bottomLayout = new rn_2953(this);
	searchBox = new rn_3012(this);
	searchBarLayout = new rn_2939(this);
	searchInnerLayout = new rn_2939(this);
	searchHintText = new rn_2007(this);
	searchButtonLayout = new rn_2939(this);
	searchIcon = new rn_2099(this);
	bannerImage = new rn_2099(this);
	
	rootLayout.rn_1899(-1);
	rootLayout.rn_1903(-1);
	rootLayout.addComponent(bodyLayout);
	bodyLayout.rn_1899(-1);
	bodyLayout.rn_1903(-1);
	bodyLayout.rn_1964(-855562);
	bodyLayout.addComponent(headerLayout);
	headerLayout.rn_1899(-1);
	headerLayout.rn_1903(-2);
	headerLayout.rn_1947(0);
	headerLayout.rn_1964(-1);
	headerLayout.rn_1897(2);
	bodyLayout.rn_2960(headerLayout, true);
	headerLayout.addComponent(navBarLayout);
	navBarLayout.rn_1899(-1);
	navBarLayout.rn_1903(-2);
	navBarLayout.addComponent(firstTabLayout);
	firstTabLayout.rn_1899(-1);
	firstTabLayout.rn_1903(-1);
	firstTabLayout.rn_1751(17);
	navBarLayout.rn_2943(firstTabLayout, 1.0);
	firstTabLayout.addComponent(firstTabIcon);
	firstTabIcon.rn_1901(32);
	firstTabIcon.rn_1905(32);
	firstTabLayout.rn_2911(firstTabIcon, 4);
	firstTabIcon.rn_2100(R.drawable.ic_tab_1);
	firstTabIcon.rn_1929(4);
	navBarLayout.addComponent(secondTabLayout);
	secondTabLayout.rn_1899(-1);
	secondTabLayout.rn_1903(-1);
	secondTabLayout.rn_1751(17);
	navBarLayout.rn_2943(secondTabLayout, 1.0);
	secondTabLayout.addComponent(secondTabIcon);
	secondTabIcon.rn_1901(32);
	secondTabIcon.rn_1905(32);
	secondTabIcon.rn_2100(R.drawable.ic_tab_2);
	secondTabIcon.rn_1929(4);
	navBarLayout.addComponent(thirdTabLayout);
	thirdTabLayout.rn_1899(-1);
	thirdTabLayout.rn_1903(-1);
	thirdTabLayout.rn_1751(17);
	navBarLayout.rn_2943(thirdTabLayout, 1.0);
	thirdTabLayout.addComponent(thirdTabIcon);
	thirdTabIcon.rn_1901(32);
	thirdTabIcon.rn_1905(32);
	thirdTabIcon.rn_2100(R.drawable.ic_tab_3);
	thirdTabIcon.rn_1929(4);
	navBarLayout.addComponent(fourthTabLayout);
	fourthTabLayout.rn_1899(-1);
	fourthTabLayout.rn_1903(-1);
	fourthTabLayout.rn_1751(17);
	navBarLayout.rn_2943(fourthTabLayout, 1.0);
	fourthTabLayout.addComponent(fourthTabIcon);
	fourthTabIcon.rn_1901(32);
	fourthTabIcon.rn_1905(32);
	fourthTabIcon.rn_2100(R.drawable.ic_tab_4);
	fourthTabIcon.rn_1929(4);
	bodyLayout.addComponent(bottomLayout);
	bottomLayout.rn_1899(-1);
	bottomLayout.rn_1903(-1);
	bodyLayout.rn_2978(bottomLayout, 1);
	bodyLayout.rn_2975(bottomLayout, 2);
	bottomLayout.addComponent(searchBox);
	bottomLayout.rn_2954(searchBox, true);
	searchBox.rn_1903(-2);
	searchBox.rn_3015(0);
	searchBox.rn_3013(20);
	searchBox.rn_1901(300);
	searchBox.rn_1897(1);
	searchBox.addComponent(searchBarLayout);
	searchBarLayout.rn_1899(-1);
	searchBarLayout.rn_1903(-2);
	searchBarLayout.addComponent(searchInnerLayout);
	searchInnerLayout.rn_1899(-1);
	searchInnerLayout.rn_1903(-1);
	searchInnerLayout.rn_1751(17);
	searchBarLayout.rn_2943(searchInnerLayout, 0.1);
	searchInnerLayout.addComponent(searchHintText);
	searchHintText.rn_1899(-1);
	searchHintText.rn_1903(-1);
	searchHintText.rn_1964(-1);
	searchHintText.rn_2012(false);
	searchHintText.rn_1745("点我搜索");
	searchHintText.rn_2016(18);
	searchHintText.rn_2018(-3815995);
	searchHintText.rn_1751(8388627);
	searchHintText.rn_1933(8);
	searchBarLayout.addComponent(searchButtonLayout);
	searchButtonLayout.rn_1899(-1);
	searchButtonLayout.rn_1903(-1);
	searchButtonLayout.rn_1751(17);
	searchBarLayout.rn_2943(searchButtonLayout, 0.6);
	searchButtonLayout.rn_1964(-16548100);
	searchButtonLayout.addComponent(searchIcon);
	searchIcon.rn_1901(32);
	searchIcon.rn_1905(32);
	searchButtonLayout.rn_2911(searchIcon, 2);
	searchIcon.rn_2100(R.drawable.ic_search);
	searchIcon.rn_1929(4);
	bottomLayout.addComponent(bannerImage);
	bottomLayout.rn_2954(bannerImage, true);
	bottomLayout.rn_2975(bannerImage, 1);
	bannerImage.rn_2100(R.drawable.ic_banner);
	bannerImage.rn_1901(220);
	bannerImage.rn_1905(100);
	bannerImage.rn_2116(true);
}

	@Override
	public void rn_3289() {
		firstTabLayout.rn_1979(true);
		firstTabLayout.rn_1991_s(new rn_1892.rn_1991_r(){
			@Override
			public void dispatch(){
				openFirstPage();
			}
		});
		searchBox.rn_1979(true);
		searchBox.rn_1991_s(new rn_1892.rn_1991_r(){
			@Override
			public void dispatch(){
				openSearchPage();
			}
		});
		secondTabLayout.rn_1979(true);
		secondTabLayout.rn_1991_s(new rn_1892.rn_1991_r(){
			@Override
			public void dispatch(){
				openDownloadPage();
			}
		});
		thirdTabLayout.rn_1979(true);
		thirdTabLayout.rn_1991_s(new rn_1892.rn_1991_r(){
			@Override
			public void dispatch(){
				openFourthPage();
			}
		});
		fourthTabLayout.rn_1979(true);
		fourthTabLayout.rn_1991_s(new rn_1892.rn_1991_r(){
			@Override
			public void dispatch(){
				openFifthPage();
			}
		});
		rn_3210.rn_3220(this,-855562);
		rn_3210.rn_3224(this,true);
	}
	
	private void openFirstPage(){
		rn_3210.newActivity(this, FirstPage.class);
	}
	
	private void openSearchPage(){
		rn_3210.newActivity(this, SearchPage.class);
	}
	
	private void openDownloadPage(){
		rn_3210.newActivity(this, DownloadListPage.class);
	}
	
	private void openFourthPage(){
		rn_3210.newActivity(this, HistoryPage.class);
	}
	
	private void openFifthPage(){
		rn_3210.newActivity(this, SettingsPage.class);
	}

}
