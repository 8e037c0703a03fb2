package com.dradavik.foxbrowser;

import app.ui.UiComponent;
import app.ui.TextComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.PageNavigator;
import app.ui.BasePage;

public class HomePage extends BasePage {
	public LayoutComponent rootLayout;
	public BoxComponent bodyLayout;
	public BoxComponent tabBarLayout;
	public LayoutComponent navBarLayout;
	public LayoutComponent firstTabLayout;
	public ImageComponent firstTabIcon;
	public LayoutComponent secondTabLayout;
	public ImageComponent secondTabIcon;
	public LayoutComponent thirdTabLayout;
	public ImageComponent thirdTabIcon;
	public LayoutComponent fourthTabLayout;
	public ImageComponent fourthTabIcon;
	public BoxComponent centerLayout;
	public EditTextComponent searchBox;
	public LayoutComponent searchBarLayout;
	public LayoutComponent searchInnerLayout;
	public TextComponent searchHintText;
	public LayoutComponent searchButtonLayout;
	public ImageComponent searchIcon;
	public ImageComponent bannerImage;
	
	@Override
	public void onInit() {
	
	setLayout(rootLayout = new LayoutComponent(this));
	
	bodyLayout = new BoxComponent(this);
	tabBarLayout = new BoxComponent(this);
	navBarLayout = new LayoutComponent(this);
	firstTabLayout = new LayoutComponent(this);
	firstTabIcon = new ImageComponent(this);
	secondTabLayout = new LayoutComponent(this);
	secondTabIcon = new ImageComponent(this);
	thirdTabLayout = new LayoutComponent(this);
	thirdTabIcon = new ImageComponent(this);
	fourthTabLayout = new LayoutComponent(this);
	fourthTabIcon = new ImageComponent(this);
	centerLayout = new BoxComponent(this);
	searchBox = new EditTextComponent(this);
	searchBarLayout = new LayoutComponent(this);
	searchInnerLayout = new LayoutComponent(this);
	searchHintText = new TextComponent(this);
	searchButtonLayout = new LayoutComponent(this);
	searchIcon = new ImageComponent(this);
	bannerImage = new ImageComponent(this);
	
	rootLayout.setWidth(-1);
	rootLayout.setHeight(-1);
	rootLayout.addComponent(bodyLayout);
	bodyLayout.setWidth(-1);
	bodyLayout.setHeight(-1);
	bodyLayout.setBackgroundColor(-855562);
	bodyLayout.addComponent(tabBarLayout);
	tabBarLayout.setWidth(-1);
	tabBarLayout.setHeight(-2);
	tabBarLayout.setElevation(0);
	tabBarLayout.setBackgroundColor(-1);
	tabBarLayout.setId(2);
	bodyLayout.setAlignParentBottom(tabBarLayout, true);
	tabBarLayout.addComponent(navBarLayout);
	navBarLayout.setWidth(-1);
	navBarLayout.setHeight(-2);
	navBarLayout.addComponent(firstTabLayout);
	firstTabLayout.setWidth(-1);
	firstTabLayout.setHeight(-1);
	firstTabLayout.setGravity(17);
	navBarLayout.setWeight(firstTabLayout, 1.0);
	firstTabLayout.addComponent(firstTabIcon);
	firstTabIcon.setWidthDp(32);
	firstTabIcon.setHeightDp(32);
	firstTabLayout.setMargin(firstTabIcon, 4);
	firstTabIcon.setImageResource(R.drawable.ic_tab_1);
	firstTabIcon.setPadding(4);
	navBarLayout.addComponent(secondTabLayout);
	secondTabLayout.setWidth(-1);
	secondTabLayout.setHeight(-1);
	secondTabLayout.setGravity(17);
	navBarLayout.setWeight(secondTabLayout, 1.0);
	secondTabLayout.addComponent(secondTabIcon);
	secondTabIcon.setWidthDp(32);
	secondTabIcon.setHeightDp(32);
	secondTabIcon.setImageResource(R.drawable.ic_tab_2);
	secondTabIcon.setPadding(4);
	navBarLayout.addComponent(thirdTabLayout);
	thirdTabLayout.setWidth(-1);
	thirdTabLayout.setHeight(-1);
	thirdTabLayout.setGravity(17);
	navBarLayout.setWeight(thirdTabLayout, 1.0);
	thirdTabLayout.addComponent(thirdTabIcon);
	thirdTabIcon.setWidthDp(32);
	thirdTabIcon.setHeightDp(32);
	thirdTabIcon.setImageResource(R.drawable.ic_tab_3);
	thirdTabIcon.setPadding(4);
	navBarLayout.addComponent(fourthTabLayout);
	fourthTabLayout.setWidth(-1);
	fourthTabLayout.setHeight(-1);
	fourthTabLayout.setGravity(17);
	navBarLayout.setWeight(fourthTabLayout, 1.0);
	fourthTabLayout.addComponent(fourthTabIcon);
	fourthTabIcon.setWidthDp(32);
	fourthTabIcon.setHeightDp(32);
	fourthTabIcon.setImageResource(R.drawable.ic_tab_4);
	fourthTabIcon.setPadding(4);
	bodyLayout.addComponent(centerLayout);
	centerLayout.setWidth(-1);
	centerLayout.setHeight(-1);
	bodyLayout.setBelow(centerLayout, 1);
	bodyLayout.setAbove(centerLayout, 2);
	centerLayout.addComponent(searchBox);
	centerLayout.setCenterVertical(searchBox, true);
	searchBox.setHeight(-2);
	searchBox.setCardElevation(0);
	searchBox.setCornerRadius(20);
	searchBox.setWidthDp(300);
	searchBox.setId(1);
	searchBox.addComponent(searchBarLayout);
	searchBarLayout.setWidth(-1);
	searchBarLayout.setHeight(-2);
	searchBarLayout.addComponent(searchInnerLayout);
	searchInnerLayout.setWidth(-1);
	searchInnerLayout.setHeight(-1);
	searchInnerLayout.setGravity(17);
	searchBarLayout.setWeight(searchInnerLayout, 0.1);
	searchInnerLayout.addComponent(searchHintText);
	searchHintText.setWidth(-1);
	searchHintText.setHeight(-1);
	searchHintText.setBackgroundColor(-1);
	searchHintText.setSingleLine(false);
	searchHintText.setText("点我搜索");
	searchHintText.setTextSize(18);
	searchHintText.setTextColor(-3815995);
	searchHintText.setGravity(8388627);
	searchHintText.setPaddingStart(8);
	searchBarLayout.addComponent(searchButtonLayout);
	searchButtonLayout.setWidth(-1);
	searchButtonLayout.setHeight(-1);
	searchButtonLayout.setGravity(17);
	searchBarLayout.setWeight(searchButtonLayout, 0.6);
	searchButtonLayout.setBackgroundColor(-16548100);
	searchButtonLayout.addComponent(searchIcon);
	searchIcon.setWidthDp(32);
	searchIcon.setHeightDp(32);
	searchButtonLayout.setMargin(searchIcon, 2);
	searchIcon.setImageResource(R.drawable.ic_search);
	searchIcon.setPadding(4);
	centerLayout.addComponent(bannerImage);
	centerLayout.setCenterVertical(bannerImage, true);
	centerLayout.setAbove(bannerImage, 1);
	bannerImage.setImageResource(R.drawable.ic_banner);
	bannerImage.setWidthDp(220);
	bannerImage.setHeightDp(100);
	bannerImage.setAdjustViewBounds(true);
}

	@Override
	public void onShow() {
		firstTabLayout.setClickable(true);
		firstTabLayout.setClickListener(new UiComponent.ClickListener(){
			@Override
			public void dispatch(){
				openScanPage();
			}
		});
		searchBox.setClickable(true);
		searchBox.setClickListener(new UiComponent.ClickListener(){
			@Override
			public void dispatch(){
				openSearchPage();
			}
		});
		secondTabLayout.setClickable(true);
		secondTabLayout.setClickListener(new UiComponent.ClickListener(){
			@Override
			public void dispatch(){
				openDownloadPage();
			}
		});
		thirdTabLayout.setClickable(true);
		thirdTabLayout.setClickListener(new UiComponent.ClickListener(){
			@Override
			public void dispatch(){
				openHistoryPage();
			}
		});
		fourthTabLayout.setClickable(true);
		fourthTabLayout.setClickListener(new UiComponent.ClickListener(){
			@Override
			public void dispatch(){
				openSettingsPage();
			}
		});
		PageNavigator.setStatusBarColor(this,-855562);
		PageNavigator.setLightStatusBar(this,true);
	}
	
	private void openScanPage(){
		PageNavigator.newActivity(this, ScanPage.class);
	}
	
	private void openSearchPage(){
		PageNavigator.newActivity(this, SearchPage.class);
	}
	
	private void openDownloadPage(){
		PageNavigator.newActivity(this, DownloadListPage.class);
	}
	
	private void openHistoryPage(){
		PageNavigator.newActivity(this, HistoryPage.class);
	}
	
	private void openSettingsPage(){
		PageNavigator.newActivity(this, SettingsPage.class);
	}

}
