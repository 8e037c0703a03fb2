/*
 * Builds a single chat page that sends one question at a time to a remote AI endpoint and shows
 * the latest answer. onInit only builds and lays out the component tree. onShow attaches the click
 * handlers and at once sends a fixed opening question. The send bar and that startup call both
 * lead into askAi, which clears replyText, shows a wait dialog, makes an asynchronous request and
 * writes the "answer" field back into replyText when the JSON reply carries code 200. replyText is
 * the state askAi and copyReply share, so copying takes whatever answer is on screen at that
 * moment.
 */
package com.dradavik.foxbrowser;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.core.util.StringUtil;

import app.ui.core.ButtonComponent;
import app.ui.BasePage;
import app.ui.BoxComponent;
import app.ui.ClipboardUtils;
import app.ui.EditTextComponent;
import app.ui.HttpClient;
import app.ui.ImageComponent;
import app.ui.core.InputComponent;
import app.ui.JsonUtil;
import app.ui.LayoutComponent;
import app.ui.core.ListComponent;
import app.ui.PageNavigator;
import app.ui.TextComponent;
import app.ui.UiComponent;
import app.ui.core.ViewHelper;

import extension.dialog.PopTipWrapper;
import extension.dialog.WaitDialogWrapper;

public class AiAssistantPage extends BasePage
{
	/**
	 * The component fields are public and get their values in onInit, so code that reads them
	 * before onInit has run sees null.
	 */
	public LayoutComponent rootLayout;
	public BoxComponent mainColumn;
	public BoxComponent headerRow;//顶部栏
	public TextComponent titleText;
	public EditTextComponent chatCard;//灰色背景圆角卡片
	public BoxComponent chatColumn;
	public BoxComponent modelRow;//模型栏
	public ImageComponent modelIcon;
	public TextComponent modelNameText;
	public BoxComponent actionRow;//对话栏（包括复制按钮）
	public ButtonComponent copyButton;
	public BoxComponent chatArea;
	public ListComponent chatList;
	public TextComponent replyText;
	public BoxComponent inputRow;//输入栏
	public EditTextComponent inputCard;//输入框容器（圆角）
	public LayoutComponent inputLayout;
	public LayoutComponent inputBox;
	public InputComponent inputEdit;
	public LayoutComponent sendBar;
	public ImageComponent sendIcon;
	public TextComponent sendText;

	@Override
	public void onInit()
	{
		rootLayout = new LayoutComponent(this);
		setLayout(rootLayout);

		mainColumn = new BoxComponent(this);
		headerRow = new BoxComponent(this);
		titleText = new TextComponent(this);
		chatCard = new EditTextComponent(this);

		chatColumn = new BoxComponent(this);
		modelRow = new BoxComponent(this);
		modelIcon = new ImageComponent(this);
		modelNameText = new TextComponent(this);
		actionRow = new BoxComponent(this);
		copyButton = new ButtonComponent(this);

		chatArea = new BoxComponent(this);
		chatList = new ListComponent(this);
		replyText = new TextComponent(this);
		inputRow = new BoxComponent(this);
		inputCard = new EditTextComponent(this);

		inputLayout = new LayoutComponent(this);
		inputBox = new LayoutComponent(this);
		inputEdit = new InputComponent(this);
		sendBar = new LayoutComponent(this);
		sendIcon = new ImageComponent(this);
		sendText = new TextComponent(this);

		//初始化根布局
		rootLayout.setWidth(LayoutParams.MATCH_PARENT);
		rootLayout.setHeight(LayoutParams.MATCH_PARENT);
		rootLayout.addComponent(mainColumn);

		//设置背景色
		mainColumn.setWidth(LayoutParams.MATCH_PARENT);
		mainColumn.setHeight(LayoutParams.MATCH_PARENT);
		mainColumn.setBackgroundColor(0xFFF2F1F6);//浅灰色

		//初始化顶部栏
		mainColumn.addComponent(headerRow);
		headerRow.setWidth(LayoutParams.MATCH_PARENT);
		headerRow.setHeight(LayoutParams.WRAP_CONTENT);
		headerRow.setBackgroundColor(Color.WHITE);
		headerRow.setElevation(15);
		// Id 1 on the header is the anchor for setBelow(chatCard, 1) below, and inputRow later
		// takes id 2 for setAbove(chatCard, 2). Together they fix chatCard between the header and
		// the input bar.
		headerRow.setId(1);

		//初始化标题文字
		headerRow.addComponent(titleText);
		headerRow.setCenterVertical(titleText, true);
		headerRow.setMargin(titleText, 8);
		titleText.setTextColor(0xFF404040);
		titleText.setTextSize(18);
		titleText.setBold(true);
		titleText.setText("AI助手(测试)");

		//初始化灰色背景圆角卡片
		mainColumn.addComponent(chatCard);
		chatCard.setWidth(LayoutParams.MATCH_PARENT);
		mainColumn.setMargin(chatCard, 8);
		chatCard.setCardElevation(0);
		chatCard.setCornerRadius(15);
		mainColumn.setBelow(chatCard, 1);
		// MATCH_PARENT height, bounded by the below/above rules on either side, makes the card
		// fill only the gap between header and input row, not the whole column.
		chatCard.setHeight(LayoutParams.MATCH_PARENT);
		mainColumn.setAbove(chatCard, 2);

		chatCard.setBackgroundColor(0xFF909090);//灰色，作为背景

		//初始化对话盒子
		chatCard.addComponent(chatColumn);
		chatColumn.setWidth(LayoutParams.MATCH_PARENT);
		chatColumn.setHeight(LayoutParams.MATCH_PARENT);
		//初始化白色层面
		chatColumn.addComponent(modelRow);
		modelRow.setWidth(LayoutParams.MATCH_PARENT);
		modelRow.setHeight(LayoutParams.WRAP_CONTENT);
		modelRow.setBackgroundColor(Color.WHITE);
		// Ids are reused at each nesting level. Inside chatColumn, this row's id 1 and actionRow's
		// id 2 are the anchors that bound chatArea, just as the header and input row bound
		// chatCard one level up.
		modelRow.setId(1);
		modelRow.setElevation(15);
		//初始化模型名称
		modelRow.addComponent(modelIcon);
		modelIcon.setWidthDp(32);
		modelIcon.setHeightDp(32);
		modelRow.setCenterVertical(modelIcon, true);
		modelRow.setAlignParentLeft(modelIcon, true);
		modelRow.setMargin(modelIcon, 4);
		// This id 1 is what setRightOf(modelNameText, 1) refers to, which places the model name
		// just right of the icon inside modelRow.
		modelIcon.setId(1);
		modelIcon.setImageResource(R.drawable.model_icon);

		modelRow.addComponent(modelNameText);
		modelRow.setCenterVertical(modelNameText, true);
		modelRow.setRightOf(modelNameText, 1);
		modelRow.setMargin(modelNameText, 4);
		modelNameText.setWidth(LayoutParams.MATCH_PARENT);
		modelNameText.setSingleLine(true);
		modelNameText.setBold(true);
		modelNameText.setText("讯飞星火Lite1.5AI大模型");
		modelNameText.setTextSize(16);
		modelNameText.setTextColor(0xFF363636);

		//初始化操作栏（复制按钮）
		chatColumn.addComponent(actionRow);
		actionRow.setWidth(LayoutParams.MATCH_PARENT);
		actionRow.setHeight(LayoutParams.WRAP_CONTENT);
		actionRow.setBackgroundColor(Color.WHITE);
		actionRow.setId(2);
		chatColumn.setCenterVertical(actionRow, true);
		// Aligning actionRow to the bottom of chatColumn keeps the copy button under the chat
		// area; chatArea's setAbove(chatArea, 2) depends on this row having id 2.
		chatColumn.setAlignParentBottom(actionRow, true);
		actionRow.setElevation(15);

		actionRow.addComponent(copyButton);
		actionRow.setAlignParentEnd(copyButton, true);//靠近底部
		actionRow.setMargin(copyButton, 4);
		copyButton.setBold(true);
		copyButton.setText("复制对话");
		copyButton.setTextSize(16);
		copyButton.setTextColor(0xFFFFFFFF);
		copyButton.setBackgroundColor(0xFF037EFC);//按钮底色
		copyButton.setPadding(0);

		//初始化对话框(白色)
		chatColumn.addComponent(chatArea);
		chatArea.setWidth(LayoutParams.MATCH_PARENT);
		chatArea.setHeight(LayoutParams.MATCH_PARENT);
		chatColumn.setBelow(chatArea, 1);
		chatColumn.setAbove(chatArea, 2);
		chatArea.setBackgroundColor(Color.WHITE);
		chatArea.addComponent(chatList);
		chatList.setWidth(LayoutParams.MATCH_PARENT);
		chatList.setHeight(LayoutParams.WRAP_CONTENT);

		// replyText is the only child ever added to chatList, and askAi replaces its text instead
		// of appending. So the page shows only the most recent answer, never a history.
		chatList.addComponent(replyText);
		replyText.setWidth(LayoutParams.MATCH_PARENT);
		replyText.setHeight(LayoutParams.MATCH_PARENT);
		replyText.setPadding(4);
		replyText.setBold(true);
		replyText.setTextSize(16);
		replyText.setTextColor(0xFF515151);

		//初始化输入栏（始终在最底部）
		mainColumn.addComponent(inputRow);
		inputRow.setWidth(LayoutParams.MATCH_PARENT);
		inputRow.setHeight(LayoutParams.WRAP_CONTENT);
		inputRow.setId(2);
		mainColumn.setAlignParentBottom(inputRow, true);
		mainColumn.setCenterVertical(inputRow, true);
		inputRow.setBackgroundColor(Color.WHITE);//白色

		//初始化输入框容器，块盒子
		inputRow.addComponent(inputCard);
		inputRow.setCenterVertical(inputCard, true);
		inputCard.setHeight(LayoutParams.WRAP_CONTENT);
		inputCard.setCardElevation(0);
		inputCard.setCornerRadius(20);
		inputCard.setWidthDp(300);
		inputCard.setId(1);
		inputRow.setMargin(inputCard, 8);

		//初始化布局容器
		inputCard.addComponent(inputLayout);
		inputLayout.setWidth(LayoutParams.MATCH_PARENT);
		inputLayout.setHeight(LayoutParams.WRAP_CONTENT);

		//初始化输入盒子，实际上是个灰色体块
		inputLayout.addComponent(inputBox);
		inputBox.setWidth(LayoutParams.MATCH_PARENT);
		inputBox.setHeight(LayoutParams.MATCH_PARENT);
		inputBox.setGravity(Gravity.CENTER);
		inputLayout.setWeight(inputBox, 0.1);
		inputBox.setBackgroundColor(0xFF616161);//体块颜色，灰色

		//初始化输入框
		inputBox.addComponent(inputEdit);
		inputEdit.setWidth(LayoutParams.MATCH_PARENT);
		inputEdit.setHeight(LayoutParams.MATCH_PARENT);
		inputEdit.setBackgroundColor(0xFFFFFF);//透明
		inputEdit.setPadding(4);
		inputEdit.setSingleLine(true);
		inputEdit.setHintTextColor(0xFFDCDBDB);
		inputEdit.setHint("输入对话内容");
		inputEdit.setBold(true);
		inputEdit.setTextSize(16);
		inputEdit.setTextColor(0xFFFFFFFF);

		//初始化发送栏
		inputLayout.addComponent(sendBar);
		sendBar.setWidth(LayoutParams.MATCH_PARENT);
		sendBar.setHeight(LayoutParams.MATCH_PARENT);
		sendBar.setGravity(Gravity.CENTER);
		inputLayout.setWeight(sendBar, 0.6);
		sendBar.setBackgroundColor(0xFF037EFC);

		//发送栏上的发送按钮
		sendBar.addComponent(sendIcon);
		sendIcon.setWidthDp(32);
		sendIcon.setHeightDp(32);
		sendBar.setMargin(sendIcon, 2);
		sendIcon.setImageResource(R.drawable.send_icon);
		sendIcon.setPadding(4);
		// Vertical orientation stacks sendIcon above the sendText label within the send bar.
		sendBar.getView().setOrientation(LinearLayout.VERTICAL);
		sendBar.addComponent(sendText);
		sendText.setText("发送");
		sendText.setTextColor(Color.WHITE);
		sendText.setGravity(Gravity.CENTER);

	}

	@Override
	public void onShow()
	{
		//发送按钮监听点击事件
		sendBar.setClickable(true);
		// Taps on the send bar go through sendMessage, which checks the input before calling
		// askAi.
		sendBar.setClickListener(new UiComponent.ClickListener()
			{
				@Override
				public void dispatch()
				{
					sendMessage();
				}
			});

		//复制按钮监听点击事件
		copyButton.setClickable(true);
		copyButton.setClickListener(new UiComponent.ClickListener()
		{

			@Override
			public void dispatch()
			{
				copyReply();
			}
		});
		// 设置状态栏为白色
		PageNavigator.setStatusBarColor(this, Color.WHITE);
		PageNavigator.setSwipeBackEnabled(this, true);
		
		// All four corner radii are the same 10.0, and the colour matches the button's background
		// colour set in onInit.
		ViewHelper.setRoundedBackground(copyButton, 0xFF037EFC, 10.0, 10.0, 10.0, 10.0);
		// A fixed question goes out every time onShow runs, so a request and its wait dialog
		// appear on each show, even before the user types anything.
		askAi("你是谁");

	}

	private void sendMessage()
	{
		// Only an exactly empty string is rejected, with a warning shown for 2000. Input made only
		// of spaces is still sent.
		if(StringUtil.isEqual(inputEdit.getText(), ""))
		{
			PopTipWrapper.showWarning("对话内容为空", 2000);
		}
		else
		{
			String question = inputEdit.getText();
			askAi(question);
		}

	}

	/**
	 * Copies whatever replyText holds at this moment. While a request is pending that is an empty
	 * string, because askAi clears the field first.
	 */
	private void copyReply()
	{
		//调用复制函数，实现一键复制功能
		ClipboardUtils.copyToClipboard(this,replyText.getText() );
	}

	/**
	 * The question is URL-encoded into a single message query parameter. For example, "a b&c"
	 * becomes a%20b%26c, so the URL is AppConfig.aiUrl + "?message=a%20b%26c" and the & cannot
	 * start a new parameter.
	 */
	public final void askAi(String question)
	{
		// The dialog is declared final so the anonymous response listener can dismiss it once the
		// reply arrives.
		final WaitDialogWrapper waitDialog = new WaitDialogWrapper();
		waitDialog.setWaitMessage("接收对话中");
		waitDialog.show();

		//清空显示框
		replyText.setText("");

		HttpClient httpClient = new HttpClient();
		//该函数使用了异步请求的方法
		httpClient.fetchAsync(AppConfig.aiUrl + "?message=" + Uri.encode(question), null,6000,"UTF-8");
		httpClient.setResponseListener(new HttpClient.ResponseListener(){

				@Override
				public void dispatch(String response, byte[] bytes, String cookie)
				{
					JSONObject jsonObject = JsonUtil.parseObject(response);


					// A missing code defaults to 0, so only a reply whose code is exactly 200
					// updates replyText. A body of {"code":500} leaves the cleared field empty.
					if(JsonUtil.getInt(jsonObject, "code", 0) == 200)
					{
						replyText.setText(JsonUtil.getString(jsonObject, "answer"));
					}
					// The dialog is dismissed whatever the code was, so any response that reaches
					// this listener closes it.
					waitDialog.dismiss();
				}
			}
		);
	}



}
