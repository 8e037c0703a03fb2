package app.ui;

import android.content.Context;

public class PagedListView extends AdapterListView {
    private PagedAdapter adapter = new PagedAdapter();
    private PageListener pageListener;

    public PagedListView(Context context) {
        super(context);
        initAdapter();
    }

    private Page forwardPage(int index, Page lastPage) {
        return notifyPage(index, lastPage);
    }

    private final void initAdapter() {
        bindAdapter(adapter);
        adapter.setPageFactory(new PagedAdapter.PageFactory() {
            @Override
            public Page dispatch(int index, Page lastPage) {
                return forwardPage(index, lastPage);
            }
        });
    }

    public final void setPageCount(int count) {
        adapter.setPageCount(count);
    }

    public interface PageListener {
        Page dispatch(int index, Page lastPage);
    }

    public final void setPageListener(PageListener l) {
        pageListener = l;
    }

    public final Page notifyPage(int index, Page lastPage) {
        if (pageListener != null) {
            return pageListener.dispatch(index, lastPage);
        }
        return null;
    }
}
