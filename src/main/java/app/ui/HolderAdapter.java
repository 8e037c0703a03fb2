/*
 * BaseAdapter that forwards each adapter query to an overridable hook with an empty default. Rows
 * are built as UiComponent holders, and a recycled row's tag is handed back so that its holder can
 * be refilled instead of rebuilt.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class HolderAdapter extends BaseAdapter{

    @Override
    public int getCount() {
        return itemCount();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return itemIdAt(position);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A null v means there is no recycled row; otherwise the row's tag must be its UiComponent
        // holder.
        if(v==null){
            return createHolder(position, null).getView();
        } else {
            return createHolder(position, (UiComponent) v.getTag()).getView();
        }
    }

    /**
     * The default of zero rows leaves the list empty until a subclass overrides this.
     */
    public int itemCount() {
        return 0;
    }

    public Object itemAt(int position) {
        return null;
    }

    public long itemIdAt(int position) {
        return position;
    }

    /**
     * Subclasses must override this, because getView calls getView() on the result and the default
     * null would throw.
     */
    public UiComponent createHolder(int position, UiComponent holder) {
        return null;
    }
}
