/*
 * ListView-backed adapter view. The constructor wires the widget's item click and long-click
 * callbacks to the base class notifiers. The remaining setters pass scroll and divider settings
 * straight to the ListView.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class AdapterListView extends AbstractAdapterView{
    public AdapterListView(Context context) {
        super(context);
        getView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // Each row view must carry its UiComponent holder as its tag; a tag of another
                // type makes this cast throw ClassCastException, and a missing tag passes null.
                notifyItemClick((UiComponent)view.getTag(), position);
            }
        });

        getView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's result decides whether the long press counts as consumed.
                return notifyItemLongClick((UiComponent)view.getTag(), position);
            }
        });
    }

    @Override
    public ListView onCreateView(Context context) {
        return new ListView(context);
    }

    @Override
    public ListView getView() {
        // The cast holds only while the inherited view field refers to a ListView.
        return (ListView)view;
    }

    public final void setVerticalScrollEnabled(boolean enabled) {
        getView().setVerticalScrollBarEnabled(enabled);
    }

    public final void setFastScrollVisible(boolean visible) {
        getView().setFastScrollAlwaysVisible(visible);
    }

    /**
     * The height is in pixels, so a dp size must first go through DensityUtils.dpToPx.
     */
    public final void setDividerHeight(int heightPx) {
        getView().setDividerHeight(heightPx);
    }
}
