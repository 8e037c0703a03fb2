/*
 * Builds the start page: a body filling the screen, with a four-tab bar pinned to its bottom and,
 * above the bar, a vertically centred search card with a banner image over it. onInit only creates
 * and positions components. onShow makes the tabs and the search card clickable and sets the
 * status bar. Every handler just opens another page as a new activity, so the page holds no data
 * beyond its components.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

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
	public TextComponent firstTabText;
	public LayoutComponent secondTabLayout;
	public ImageComponent secondTabIcon;
	public TextComponent secondTabText;
	public LayoutComponent thirdTabLayout;
	public ImageComponent thirdTabIcon;
	public TextComponent thirdTabText;
	public LayoutComponent fourthTabLayout;
	public ImageComponent fourthTabIcon;
	public TextComponent fourthTabText;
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
	firstTabText = new TextComponent(this);
	secondTabLayout = new LayoutComponent(this);
	secondTabIcon = new ImageComponent(this);
	secondTabText = new TextComponent(this);
	thirdTabLayout = new LayoutComponent(this);
	thirdTabIcon = new ImageComponent(this);
	thirdTabText = new TextComponent(this);
	fourthTabLayout = new LayoutComponent(this);
	fourthTabIcon = new ImageComponent(this);
	fourthTabText = new TextComponent(this);
	centerLayout = new BoxComponent(this);
	searchBox = new EditTextComponent(this);
	searchBarLayout = new LayoutComponent(this);
	searchInnerLayout = new LayoutComponent(this);
	searchHintText = new TextComponent(this);
	searchButtonLayout = new LayoutComponent(this);
	searchIcon = new ImageComponent(this);
	bannerImage = new ImageComponent(this);
	
	rootLayout.setWidth(LayoutParams.MATCH_PARENT);
	rootLayout.setHeight(LayoutParams.MATCH_PARENT);
	rootLayout.addComponent(bodyLayout);
	bodyLayout.setWidth(LayoutParams.MATCH_PARENT);
	bodyLayout.setHeight(LayoutParams.MATCH_PARENT);
	// The same colour value is reused for the status bar in onShow, so the bar matches the body.
	bodyLayout.setBackgroundColor(-855562);
	bodyLayout.addComponent(tabBarLayout);
	tabBarLayout.setWidth(LayoutParams.MATCH_PARENT);
	tabBarLayout.setHeight(LayoutParams.WRAP_CONTENT);
	tabBarLayout.setElevation(0);
	tabBarLayout.setBackgroundColor(Color.WHITE);
	// Id 2 names the tab bar for the sibling rule setAbove(centerLayout, 2) further down.
	tabBarLayout.setId(2);
	// The bar is pinned to the bottom of bodyLayout, and centerLayout is later fitted above it
	// instead of overlapping it.
	bodyLayout.setAlignParentBottom(tabBarLayout, true);
	tabBarLayout.addComponent(navBarLayout);
	navBarLayout.setWidth(LayoutParams.MATCH_PARENT);
	navBarLayout.setHeight(LayoutParams.WRAP_CONTENT);
	navBarLayout.addComponent(firstTabLayout);
	firstTabLayout.setWidth(LayoutParams.MATCH_PARENT);
	firstTabLayout.setHeight(LayoutParams.MATCH_PARENT);
	firstTabLayout.setGravity(Gravity.CENTER);
	// All four tabs get weight 1.0 and the same size settings, so each takes a quarter of the nav
	// bar's width.
	navBarLayout.setWeight(firstTabLayout, 1.0);
	firstTabLayout.addComponent(firstTabIcon);
	firstTabIcon.setWidthDp(32);
	firstTabIcon.setHeightDp(32);
	firstTabLayout.setMargin(firstTabIcon, 4);
	firstTabIcon.setImageResource(R.drawable.ic_tab_1);
	firstTabIcon.setPadding(4);
	firstTabLayout.addComponent(firstTabText);
	// In tab order the labels read scan, download, records and settings, matching the pages onShow
	// opens: scan, download list, history and settings.
	firstTabText.setText("扫码");
	navBarLayout.addComponent(secondTabLayout);
	secondTabLayout.setWidth(LayoutParams.MATCH_PARENT);
	secondTabLayout.setHeight(LayoutParams.MATCH_PARENT);
	secondTabLayout.setGravity(Gravity.CENTER);
	navBarLayout.setWeight(secondTabLayout, 1.0);
	secondTabLayout.addComponent(secondTabIcon);
	secondTabIcon.setWidthDp(32);
	secondTabIcon.setHeightDp(32);
	secondTabIcon.setImageResource(R.drawable.ic_tab_2);
	secondTabIcon.setPadding(4);
	secondTabLayout.addComponent(secondTabText);
	secondTabText.setText("下载");
	navBarLayout.addComponent(thirdTabLayout);
	thirdTabLayout.setWidth(LayoutParams.MATCH_PARENT);
	thirdTabLayout.setHeight(LayoutParams.MATCH_PARENT);
	thirdTabLayout.setGravity(Gravity.CENTER);
	navBarLayout.setWeight(thirdTabLayout, 1.0);
	thirdTabLayout.addComponent(thirdTabIcon);
	thirdTabIcon.setWidthDp(32);
	thirdTabIcon.setHeightDp(32);
	thirdTabIcon.setImageResource(R.drawable.ic_tab_3);
	thirdTabIcon.setPadding(4);
	thirdTabLayout.addComponent(thirdTabText);
	thirdTabText.setText("记录");
	navBarLayout.addComponent(fourthTabLayout);
	fourthTabLayout.setWidth(LayoutParams.MATCH_PARENT);
	fourthTabLayout.setHeight(LayoutParams.MATCH_PARENT);
	fourthTabLayout.setGravity(Gravity.CENTER);
	navBarLayout.setWeight(fourthTabLayout, 1.0);
	fourthTabLayout.addComponent(fourthTabIcon);
	fourthTabIcon.setWidthDp(32);
	fourthTabIcon.setHeightDp(32);
	fourthTabIcon.setImageResource(R.drawable.ic_tab_4);
	fourthTabIcon.setPadding(4);
	fourthTabLayout.addComponent(fourthTabText);
	fourthTabText.setText("设置");
	bodyLayout.addComponent(centerLayout);
	centerLayout.setWidth(LayoutParams.MATCH_PARENT);
	centerLayout.setHeight(LayoutParams.MATCH_PARENT);
	bodyLayout.setBelow(centerLayout, 1);
	// setAbove(centerLayout, 2) keeps the centre area clear of the tab bar, and the search card
	// and banner are then laid out inside that area.
	bodyLayout.setAbove(centerLayout, 2);
	centerLayout.addComponent(searchBox);
	centerLayout.setCenterVertical(searchBox, true);
	searchBox.setHeight(LayoutParams.WRAP_CONTENT);
	searchBox.setCardElevation(0);
	searchBox.setCornerRadius(20);
	searchBox.setWidthDp(300);
	// bannerImage refers to this id with setAbove(bannerImage, 1), which places the banner above
	// this card.
	searchBox.setId(1);
	searchBox.addComponent(searchBarLayout);
	searchBarLayout.setWidth(LayoutParams.MATCH_PARENT);
	searchBarLayout.setHeight(LayoutParams.WRAP_CONTENT);
	searchBarLayout.addComponent(searchInnerLayout);
	searchInnerLayout.setWidth(LayoutParams.MATCH_PARENT);
	searchInnerLayout.setHeight(LayoutParams.MATCH_PARENT);
	searchInnerLayout.setGravity(Gravity.CENTER);
	// The prompt area and the search button share the bar through the weights 0.1 and 0.6 set on
	// each.
	searchBarLayout.setWeight(searchInnerLayout, 0.1);
	// The prompt is display text on a white background, not an input; tapping the card opens the
	// search page instead.
	searchInnerLayout.addComponent(searchHintText);
	searchHintText.setWidth(LayoutParams.MATCH_PARENT);
	searchHintText.setHeight(LayoutParams.MATCH_PARENT);
	searchHintText.setBackgroundColor(Color.WHITE);
	searchHintText.setSingleLine(false);
	searchHintText.setText("点我搜索");
	searchHintText.setTextSize(18);
	searchHintText.setTextColor(-3815995);
	// Alignment to the start edge at mid-height, plus 8 of start padding, keeps the prompt off the
	// card's start edge.
	searchHintText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
	searchHintText.setPaddingStart(8);
	searchBarLayout.addComponent(searchButtonLayout);
	searchButtonLayout.setWidth(LayoutParams.MATCH_PARENT);
	searchButtonLayout.setHeight(LayoutParams.MATCH_PARENT);
	searchButtonLayout.setGravity(Gravity.CENTER);
	searchBarLayout.setWeight(searchButtonLayout, 0.6);
	// Only the button area gets a coloured background behind the search icon, which sets it apart
	// from the white prompt.
	searchButtonLayout.setBackgroundColor(-16548100);
	searchButtonLayout.addComponent(searchIcon);
	searchIcon.setWidthDp(32);
	searchIcon.setHeightDp(32);
	searchButtonLayout.setMargin(searchIcon, 2);
	searchIcon.setImageResource(R.drawable.ic_search);
	searchIcon.setPadding(4);
	centerLayout.addComponent(bannerImage);
	centerLayout.setCenterVertical(bannerImage, true);
	// Kept above the search card (id 1) inside centerLayout, with both of them vertically centred
	// there.
	centerLayout.setAbove(bannerImage, 1);
	bannerImage.setImageResource(R.drawable.ic_banner);
	bannerImage.setWidthDp(220);
	bannerImage.setHeightDp(100);
	// The banner is bounded to 220 by 100 dp, and adjustViewBounds lets the drawable's proportions
	// shape the view within those bounds.
	bannerImage.setAdjustViewBounds(true);
}

	@Override
	public void onShow() {
		// Listeners are attached in onShow, not onInit, and each target is made clickable just
		// before its listener is set.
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
		// Light status bar mode is paired with the light body colour so the bar's icons stay
		// readable.
		PageNavigator.setStatusBarColor(this,-855562);
		PageNavigator.setLightStatusBar(this,true);
	}
	
	/**
	 * Each open helper only starts its page class through PageNavigator.newActivity, with this
	 * page as the context.
	 */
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
