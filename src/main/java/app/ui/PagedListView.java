/*
 * ListView that shows pages through its own PagedAdapter. The constructor binds the adapter and
 * routes the adapter's page requests to the PageListener. Callers therefore only set a page count
 * and a listener.
 */
package app.ui;

import app.ui.core.BaseView;

import android.content.Context;

public class PagedListView extends AdapterListView {
    private PagedAdapter adapter = new PagedAdapter();
    private PageListener pageListener;

    public PagedListView(Context context) {
        super(context);
        // The adapter field is initialized only after super returns, so binding has to happen here
        // rather than in the superclass.
        initAdapter();
    }

    private BaseView forwardPage(int index, BaseView lastPage) {
        return notifyPage(index, lastPage);
    }

    private final void initAdapter() {
        bindAdapter(adapter);
        adapter.setPageFactory(new PagedAdapter.PageFactory() {
            @Override
            public BaseView dispatch(int index, BaseView lastPage) {
                return forwardPage(index, lastPage);
            }
        });
    }

    public final void setPageCount(int count) {
        adapter.setPageCount(count);
    }

    public interface PageListener {
        BaseView dispatch(int index, BaseView lastPage);
    }

    public final void setPageListener(PageListener l) {
        pageListener = l;
    }

    /**
     * Returning null leaves PagedAdapter with no page, so set the listener before setting a
     * non-zero page count.
     */
    public final BaseView notifyPage(int index, BaseView lastPage) {
        if (pageListener != null) {
            return pageListener.dispatch(index, lastPage);
        }
        return null;
    }
}
