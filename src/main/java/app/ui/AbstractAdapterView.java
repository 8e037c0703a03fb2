/*
 * Base for components built on an Android AdapterView. Subclasses supply the concrete widget
 * through onCreateView and getView. This class binds adapters to that widget and passes item
 * clicks and long clicks to at most one listener of each kind. Subclasses call notifyItemClick and
 * notifyItemLongClick from the widget's own callbacks.
 */
package app.ui;

import android.content.Context;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 抽象适配视图
 *
 */
public abstract class AbstractAdapterView extends UiComponent {
    @Override
    public abstract AdapterView onCreateView(Context context);
    @Override
    public abstract AdapterView getView();
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;


    public AbstractAdapterView(Context context){
        super(context);
    }

    /**
     * 绑定适配器
     */
    public final void bindAdapter(Adapter adapter) {
        getView().setAdapter(adapter);
    }

    public interface ItemClickListener {
        void dispatch(UiComponent holder, int position);
    }

    public final void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Does nothing while no listener is set, so clicks that arrive before setItemClickListener are
     * dropped.
     */
    public final void notifyItemClick(UiComponent holder, int position) {
        if (itemClickListener != null) {
            itemClickListener.dispatch(holder, position);
        }
    }

    public interface ItemLongClickListener {
        boolean dispatch(UiComponent holder, int position);
    }

    public final void setItemLongClickListener(ItemLongClickListener l) {
        itemLongClickListener = l;
    }

    /**
     * Returns false when no listener is set; in Android's long-click contract, false means the
     * event was not consumed.
     */
    public final boolean notifyItemLongClick(UiComponent holder, int position) {
        if (itemLongClickListener != null) {
            return itemLongClickListener.dispatch(holder, position);
        }

        return false;
    }

}
