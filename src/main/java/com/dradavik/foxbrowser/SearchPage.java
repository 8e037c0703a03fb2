/*
 * Builds a search screen in code: a text field with a GO button, and below it a five-row list in
 * which exactly one search engine choice is checked. onInit creates and nests the components.
 * onShow wires the list's row factory, the click handler and the GO button, then passes the number
 * of engine labels to setPageCount. The selection lives in selectedEngine and the parallel
 * engineFlags list, which createEngineItem reads when it builds each row. On submit, the input
 * text and, for non-links, the engine index are stored in AppConfig before BrowserPage opens.
 */
package com.dradavik.foxbrowser;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

import app.core.util.StringUtil;

import app.ui.UiComponent;
import app.ui.TextComponent;
import app.ui.core.InputComponent;
import app.ui.core.ButtonComponent;
import app.ui.LayoutComponent;
import app.ui.BoxComponent;
import app.ui.EditTextComponent;
import app.ui.core.BaseView;
import app.ui.PageNavigator;
import app.ui.BasePage;
import app.ui.AbstractAdapterView;
import app.ui.PagedListView;

import core.util.StringListUtils;

import extension.dialog.PopTipWrapper;

public class SearchPage extends BasePage {

    public LayoutComponent rootLayout;
    public BoxComponent contentLayout;
    public BoxComponent searchPanel;
    public EditTextComponent searchBox;
    public BoxComponent searchRow;
    public EditTextComponent goButtonContainer;
    public ButtonComponent goButton;
    public InputComponent urlInput;
    public EditTextComponent enginePanel;
    public BoxComponent engineRow;
    public TextComponent engineLabel;
    public PagedListView engineList;

    // runtime state
    public int selectedEngine = 0;
    /**
     * Parallel to engineNames by index: "1" marks the checked row and "0" the others. It is
     * replaced as a whole on each selection, and index 0 starts checked to match selectedEngine's
     * initial 0.
     */
    public ArrayList<String> engineFlags = StringListUtils.toList(new String[]{"1", "0", "0", "0", "0"});
    /**
     * Row labels in display order; a row's position is the index onEngineSelected stores, so these
     * five entries, the five flags and the five branches there must stay in step.
     */
    public ArrayList<String> engineNames = StringListUtils.toList(new String[]{
        "本次搜索使用默认搜索引擎",
        "本次搜索使用 必应(中国) 搜索引擎",
        "本次搜索使用 百度 搜索引擎",
        "本次搜索使用 秘塔AI 搜索引擎",
        "本次搜索使用 谷歌 搜索引擎(需魔法)"
    });

    @Override
    public void onInit() {
        // The root is given to setLayout first; all other components are nested under it below.
        setLayout(rootLayout = new LayoutComponent(this));
        contentLayout = new BoxComponent(this);
        searchPanel = new BoxComponent(this);
        searchBox = new EditTextComponent(this);
        searchRow = new BoxComponent(this);
        goButtonContainer = new EditTextComponent(this);
        goButton = new ButtonComponent(this);
        urlInput = new InputComponent(this);
        enginePanel = new EditTextComponent(this);
        engineRow = new BoxComponent(this);
        engineLabel = new TextComponent(this);
        engineList = new PagedListView(this);

        rootLayout.setWidth(LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(LayoutParams.MATCH_PARENT);

        rootLayout.addComponent(contentLayout);
        contentLayout.setWidth(LayoutParams.MATCH_PARENT);
        contentLayout.setHeight(LayoutParams.MATCH_PARENT);
        contentLayout.setBackgroundColor(0xFFF2F1F6);
        contentLayout.addComponent(searchPanel);
        searchPanel.setWidth(LayoutParams.MATCH_PARENT);
        searchPanel.setHeight(LayoutParams.WRAP_CONTENT);
        searchPanel.addComponent(searchBox);
        searchBox.setWidth(LayoutParams.MATCH_PARENT);
        searchBox.setHeight(LayoutParams.WRAP_CONTENT);
        searchPanel.setAlignParentLeft(searchBox, true);
        searchPanel.setMargin(searchBox, 8);
        searchBox.setPadding(0);
        searchBox.setCornerRadius(20);
        searchBox.setBackgroundColor(0xFFFFFFFF);
        // Each parent here has one child with id 1, and the positioning calls pass 1 to anchor on
        // that sibling; in searchPanel, setBelow(enginePanel, 1) places the engine panel under
        // this box.
        searchBox.setId(1);
        searchPanel.setAlignParentEnd(searchBox, true);
        searchBox.addComponent(searchRow);
        searchRow.setWidth(LayoutParams.MATCH_PARENT);
        searchRow.setHeight(LayoutParams.MATCH_PARENT);
        searchRow.addComponent(goButtonContainer);
        goButtonContainer.setWidthDp(80);
        searchRow.setMargin(goButtonContainer, 8);
        searchRow.setAlignParentLeft(goButtonContainer, true);
        searchRow.setCenterVertical(goButtonContainer, true);
        goButtonContainer.setPadding(0);
        goButtonContainer.setCornerRadius(18);
        goButtonContainer.setBackgroundColor(0xFF009CF9);
        goButtonContainer.setHeightDp(40);
        // Anchor inside searchRow for urlInput, which setRightOf(urlInput, 1) places to the right
        // of this container.
        goButtonContainer.setId(1);
        goButtonContainer.addComponent(goButton);
        goButton.setWidth(LayoutParams.MATCH_PARENT);
        goButton.setHeight(LayoutParams.MATCH_PARENT);
        // Alpha 0 makes the button transparent, so the container's rounded fill shows behind the
        // text.
        goButton.setBackgroundColor(0x00FFFFFF);
        goButton.setGravity(Gravity.CENTER);
        goButton.setTextColor(0xFFFFFFFF);
        goButton.setText("GO");
        goButton.setBold(true);
        goButton.setTextSize(25);
        goButton.setPaddingStart(0);
        searchRow.addComponent(urlInput);
        urlInput.setWidth(LayoutParams.MATCH_PARENT);
        urlInput.setHeight(LayoutParams.WRAP_CONTENT);
        urlInput.setBackgroundColor(0x00FFFFFF);
        searchRow.setRightOf(urlInput, 1);
        searchRow.setCenterVertical(urlInput, true);
        urlInput.setPaddingStart(4);
        urlInput.setHintTextColor(0xFFA2A2A2);
        urlInput.setHint("搜索文本或载入链接");
        urlInput.setBold(true);
        urlInput.setTextSize(18);
        urlInput.setTextColor(0xFF363535);
        searchPanel.addComponent(enginePanel);
        enginePanel.setWidth(LayoutParams.MATCH_PARENT);
        enginePanel.setHeightDp(200);
        searchPanel.setMargin(enginePanel, 8);
        searchPanel.setAlignParentLeft(enginePanel, true);
        searchPanel.setBelow(enginePanel, 1);
        enginePanel.setPadding(0);
        enginePanel.setCornerRadius(20);
        enginePanel.setBackgroundColor(0xFFFFFFFF);
        enginePanel.addComponent(engineRow);
        engineRow.setWidth(LayoutParams.MATCH_PARENT);
        engineRow.setHeight(LayoutParams.MATCH_PARENT);
        engineRow.addComponent(engineLabel);
        engineRow.setMargin(engineLabel, 8);
        engineLabel.setBold(true);
        engineLabel.setText("搜索引擎");
        engineLabel.setTextSize(20);
        engineLabel.setTextColor(0xFF4C4B4B);
        // Anchor inside engineRow for engineList, which setBelow(engineList, 1) places under this
        // label.
        engineLabel.setId(1);
        engineRow.addComponent(engineList);
        engineList.setWidth(LayoutParams.MATCH_PARENT);
        engineList.setHeight(LayoutParams.MATCH_PARENT);
        // Scrolling is disabled, and the enclosing enginePanel has a fixed height of 200dp.
        engineList.setVerticalScrollEnabled(false);
        engineList.setFastScrollVisible(false);
        engineList.setDividerHeight(0);
        engineRow.setBelow(engineList, 1);
        engineRow.setMargin(engineList, 4);
    }

    @Override
    public void onShow() {
        // Row factory: createEngineItem builds each row from engineNames and engineFlags at that
        // index.
        engineList.setPageListener(new PagedListView.PageListener() {
            @Override
            public BaseView dispatch(int index, BaseView item) {
                return createEngineItem(index, item);
            }
        });
        engineList.setItemClickListener(new AbstractAdapterView.ItemClickListener() {
            @Override
            public void dispatch(UiComponent view, int position) {
                onEngineSelected(view, position);
            }
        });
        engineList.setPageListener(new PagedListView.PageListener() {
            @Override
            public BaseView dispatch(int index, BaseView item) {
                return createEngineItem(index, item);
            }
        });
        engineList.setItemClickListener(new AbstractAdapterView.ItemClickListener() {
            @Override
            public void dispatch(UiComponent view, int position) {
                onEngineSelected(view, position);
            }
        });
        // GO only triggers onSearchSubmit; the input text is read at click time, not when the page
        // is shown.
        goButton.setClickable(true);
        goButton.setClickListener(new UiComponent.ClickListener() {
            @Override
            public void dispatch() {
                onSearchSubmit();
            }
        });
        PageNavigator.setStatusBarColor(this, 0xFFF2F1F6);
        PageNavigator.setLightStatusBar(this, true);
        engineList.setPageCount(StringListUtils.listSize(engineNames));
    }

    /**
     * Builds a new EngineItemView each time and ignores the recycled view, so every row reflects
     * the current engineFlags. A flag of "1" checks the box and "0" clears it; any other value
     * leaves the box as EngineItemView starts.
     */
    private BaseView createEngineItem(int index, BaseView recycled) {
        EngineItemView item = new EngineItemView(this);
        item.label.setText(StringListUtils.getItem(engineNames, index));
        if (StringUtil.isEqual(StringListUtils.getItem(engineFlags, index), "1")) {
            item.checkBox.setChecked(true);
        } else if (StringUtil.isEqual(StringListUtils.getItem(engineFlags, index), "0")) {
            item.checkBox.setChecked(false);
        }
        return item;
    }

    /**
     * Turns a clicked row position into the engine index, replaces engineFlags with a list whose
     * only "1" is at that position, and calls setPageCount again with the same count as onShow.
     * Example: a click at position 2 sets selectedEngine to 2 and the flags to 0,0,1,0,0, so
     * createEngineItem checks only the third row. Positions outside 0 to 4 change nothing, and the
     * view argument is unused.
     */
    private void onEngineSelected(UiComponent view, int position) {
        if (position == 0) {
            selectedEngine = 0;
            engineFlags = StringListUtils.toList(new String[]{"1", "0", "0", "0", "0"});
            engineList.setPageCount(StringListUtils.listSize(engineNames));
        } else if (position == 1) {
            selectedEngine = 1;
            engineFlags = StringListUtils.toList(new String[]{"0", "1", "0", "0", "0"});
            engineList.setPageCount(StringListUtils.listSize(engineNames));
        } else if (position == 2) {
            selectedEngine = 2;
            engineFlags = StringListUtils.toList(new String[]{"0", "0", "1", "0", "0"});
            engineList.setPageCount(StringListUtils.listSize(engineNames));
        } else if (position == 3) {
            selectedEngine = 3;
            engineFlags = StringListUtils.toList(new String[]{"0", "0", "0", "1", "0"});
            engineList.setPageCount(StringListUtils.listSize(engineNames));
        } else if (position == 4) {
            selectedEngine = 4;
            engineFlags = StringListUtils.toList(new String[]{"0", "0", "0", "0", "1"});
            engineList.setPageCount(StringListUtils.listSize(engineNames));
        }
    }

    /**
     * The checks run in order. Empty input shows a warning with a duration argument of 2000 and
     * opens nothing. Text starting with "http", which also covers "https", is stored as pendingUrl
     * without writing AppConfig.searchEngine, so an earlier engine choice stays stored. Any other
     * text also records selectedEngine; for example, "news" with the third row checked sets
     * searchEngine to 2 and pendingUrl to "news".
     */
    private void onSearchSubmit() {
        if (StringUtil.isEqual(urlInput.getText(), "")) {
            PopTipWrapper.showWarning("搜索内容为空", 2000);
        } else if (StringUtil.startsWith(urlInput.getText(), "http")) {
            AppConfig.pendingUrl = urlInput.getText();
            PageNavigator.newActivity(this, BrowserPage.class);
        } else {
            // Only this search branch writes searchEngine, and it does so before pendingUrl and
            // the navigation.
            AppConfig.searchEngine = selectedEngine;
            AppConfig.pendingUrl = urlInput.getText();
            PageNavigator.newActivity(this, BrowserPage.class);
        }
    }

}
