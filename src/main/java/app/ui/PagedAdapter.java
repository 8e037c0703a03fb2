/*
 * Adapter whose rows are whole pages. The row count is set directly, and each row's content comes
 * from a BaseView supplied by a PageFactory. A new row's page is initialized before its layout is
 * returned. A recycled row passes its previous page back to the factory so the page can be reused.
 */
package app.ui;

import app.ui.core.BaseView;

/**
 * Paged (paging mode) adapter
 *
 */
public class PagedAdapter extends HolderAdapter {
    private int pageCount;
    private PageFactory pageFactory;

    /**
     * Notifies the adapter at once, so attached lists reload with the new count.
     */
    public final void setPageCount(int count) {
        pageCount = count;
        AdapterUtils.notifyAdapter(this);
    }

    @Override
    public int itemCount() {
        return pageCount;
    }

    @Override
    public Object itemAt(int position) {
        return null;
    }

    @Override
    public long itemIdAt(int position) {
        return position;
    }

    @Override
    public UiComponent createHolder(int position, UiComponent holder) {
        if (holder == null) {
            BaseView page = createPage(position, null);
            page.initialize();
            return page.getLayout();
        } else {
            // The previous page must be stored on the holder's view under tag key -101; if it is
            // absent, lastPage is null.
            BaseView lastPage = (BaseView)holder.getView().getTag(-101);
            BaseView page = createPage(position, lastPage);
            // Only new pages get initialize(); a page returned for a recycled row is used as is.
            return page.getLayout();
        }
    }

    public interface PageFactory {
        BaseView dispatch(int position, BaseView lastPage);
    }

    public final void setPageFactory(PageFactory factory) {
        pageFactory = factory;
    }

    /**
     * Without a factory this returns null and createHolder throws, so set the factory before any
     * row is requested.
     */
    public final BaseView createPage(int position, BaseView lastPage) {
        if (pageFactory != null) {
            return pageFactory.dispatch(position, lastPage);
        }
        return null;
    }

}
