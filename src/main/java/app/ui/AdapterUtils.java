/*
 * Tells a BaseAdapter its data changed, so attached views reload their rows.
 */
package app.ui;

import android.widget.BaseAdapter;

public class AdapterUtils {

    public static void notifyAdapter(BaseAdapter adapter) {
        adapter.notifyDataSetChanged();
    }
}
