/*
 * Builds components directly on a bare Activity and lays them out at 1080x1920 to check two rules.
 * PagedListView asks its page listener for one row per index up to the page count and reports taps
 * by position. BoxComponent positions one child below another by that child's id.
 */
package com.dradavik.foxbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.BoxComponent;
import app.ui.PagedListView;
import app.ui.TextComponent;
import app.ui.core.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The component runtime's rules that the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {

    @Test
    public void pagedListShowsTheListenersRowsAndReportsTheTappedPosition() {
        Activity page = Robolectric.setupActivity(Activity.class);
        PagedListView list = new PagedListView(page);
        List<Integer> tapped = new ArrayList<>();
        // The listener builds each row on demand from its index, so a page count of 3 yields rows
        // 0, 1 and 2.
        list.setPageListener((index, last) -> row(page, "row " + index));
        list.setItemClickListener((holder, position) -> tapped.add(position));
        list.setPageCount(3);
        page.setContentView(list.getView());
        AppFlow.layout(page.getWindow().getDecorView());

        ListView view = list.getView();
        assertEquals(3, view.getChildCount());
        assertTrue(AppFlow.texts(page).containsAll(Arrays.asList("row 0", "row 1", "row 2")));
        // performItemClick on the third child must return true and pass position 2 to the item
        // click listener.
        assertTrue(view.performItemClick(view.getChildAt(2), 2, 2));
        assertEquals(Arrays.asList(2), tapped);
    }

    @Test
    public void boxPlacesAChildBelowAnotherById() {
        Activity page = Robolectric.setupActivity(Activity.class);
        BoxComponent box = new BoxComponent(page);
        TextComponent top = new TextComponent(page);
        TextComponent below = new TextComponent(page);
        box.addComponent(top);
        box.addComponent(below);
        // The id is set after both children are added and setBelow names it only by number, so it
        // only has to exist by layout time.
        top.setId(7);
        top.setText("top");
        below.setText("below");
        box.setBelow(below, 7);
        page.setContentView(box.getView());
        AppFlow.layout(page.getWindow().getDecorView());

        // A positive bottom shows the top child really took space, so the equality below is not a
        // trivial 0 == 0.
        assertTrue(top.getView().getBottom() > 0);
        assertEquals(top.getView().getBottom(), below.getView().getTop());
    }

    /**
     * The text is set through getLayout after construction, which relies on onInit having set the
     * layout by then.
     */
    private static BaseView row(Context context, String text) {
        BaseView row = new BaseView(context) {
            @Override
            public void onInit() {
                setLayout(new TextComponent(context));
            }
        };
        ((TextComponent) row.getLayout()).setText(text);
        return row;
    }
}
