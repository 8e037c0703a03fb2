/*
 * Builds one list row: a rounded light-grey card with an avatar on the left and a bold title above
 * a single-line grey subtitle to its right. Every component is created in onInit from the context
 * given to the constructor. The title and subtitle text are left empty for the caller to fill in.
 */
package com.dradavik.foxbrowser;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import app.ui.core.BaseView;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.ImageComponent;
import app.ui.LayoutComponent;
import app.ui.TextComponent;

public class ChatItemView extends BaseView
{
	public LayoutComponent rootLayout;
	public EditTextComponent cardView;
	public BoxComponent contentRow;
	public ImageComponent avatarImage;
	public TextComponent titleText;
	public TextComponent subtitleText;

	public ChatItemView(Context context)
	{
		super(context);
	}

	@Override
	public void onInit()
	{
		rootLayout = new LayoutComponent(context);
		setLayout(rootLayout);

		cardView = new EditTextComponent(context);
		contentRow = new BoxComponent(context);
		avatarImage = new ImageComponent(context);
		titleText = new TextComponent(context);
		subtitleText = new TextComponent(context);

		// 根布局，用于容纳卡片容器
		rootLayout.setWidth(LayoutParams.MATCH_PARENT);
		rootLayout.setHeight(LayoutParams.MATCH_PARENT);
		rootLayout.setGravity(Gravity.CENTER);

		rootLayout.addComponent(cardView);
		cardView.setWidth(LayoutParams.MATCH_PARENT);
		cardView.setHeight(LayoutParams.WRAP_CONTENT);
		cardView.setCardElevation(0);
		cardView.setCornerRadius(20);
		cardView.setBackgroundColor(0xFFF2F1F6);
		// The card is inset by 16 on the left and right and by 8 at the top and bottom inside its
		// own root layout.
		rootLayout.setMarginLeft(cardView, 16);
		rootLayout.setMarginRight(cardView, 16);
		rootLayout.setMarginTop(cardView, 8);
		rootLayout.setMarginBottom(cardView, 8);

		cardView.addComponent(contentRow);
		contentRow.setWidth(LayoutParams.MATCH_PARENT);
		contentRow.setHeight(LayoutParams.MATCH_PARENT);
		contentRow.addComponent(avatarImage);
		// Ids 1 to 3 link the row's parts. The title sits right of the avatar (1) with its top
		// lined up with the avatar's top. The subtitle sits right of the avatar and below the
		// title (2).
		avatarImage.setId(1);
		avatarImage.setWidthDp(32);
		avatarImage.setHeightDp(32);
		contentRow.setCenterVertical(avatarImage, true);
		contentRow.setAlignParentLeft(avatarImage, true);
		contentRow.setMargin(avatarImage, 8);
		avatarImage.setImageResource(R.drawable.avatar);

		contentRow.addComponent(titleText);
		contentRow.setCenterVertical(titleText, true);
		contentRow.setRightOf(titleText, 1);

		contentRow.setMarginRight(titleText, 8);
		titleText.setId(2);
		titleText.setWidth(LayoutParams.MATCH_PARENT);
		titleText.setBold(true);
		titleText.setTextColor(0xFF292929);//深灰色字体
		titleText.setTextSize(16);
		titleText.setHeight(LayoutParams.WRAP_CONTENT);
		// Aligning the title's top to the avatar keeps the title level with the top of the avatar,
		// which leaves room for the subtitle underneath.
		contentRow.setAlignTop(titleText, 1);


		contentRow.addComponent(subtitleText);
		contentRow.setRightOf(subtitleText, 1);
		contentRow.setBelow(subtitleText, 2);

		subtitleText.setTextSize(14);
		subtitleText.setTextColor(0xFF959595);//灰色字体
		subtitleText.setBold(true);
		contentRow.setMarginRight(subtitleText, 8);
		subtitleText.setWidth(LayoutParams.MATCH_PARENT);
		subtitleText.setId(3);
		// Keeping the subtitle to a single line means a long subtitle does not make its row
		// taller.
		subtitleText.setSingleLine(true);

	}

}
