package com.telsaren.TddPay.view.widget.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;

/**
 * Adapter of a RecyclerBanner. The data set is cut into pages of getPageSize() items; bind gets
 * the page index. With the infinite loop on (the default) and more than one page, the banner
 * offers a very long run of positions that repeat the pages, so it can go on in both directions.
 */
public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private boolean infiniteLoop = true;

    public BaseBannerAdapter(Context context) {
        super(context);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        notifyDataSetChanged();
    }

    /** Items shown on one page; bind(holder, page) fills them. */
    protected int getPageSize() {
        return 1;
    }

    /** Pages the data set fills; a short last page counts. */
    public int getPageCount() {
        int size = dataSet == null ? 0 : dataSet.size();
        int pageSize = Math.max(1, getPageSize());
        return (size + pageSize - 1) / pageSize;
    }

    public boolean isLooping() {
        return infiniteLoop && getPageCount() > 1;
    }

    /** The page that an adapter position shows. */
    public int getPageIndex(int position) {
        int pages = getPageCount();
        return pages == 0 ? 0 : position % pages;
    }

    /** Where the banner starts: page 0, in the middle of the run when looping. */
    public int getStartPosition() {
        if (!isLooping()) {
            return 0;
        }
        int pages = getPageCount();
        return Integer.MAX_VALUE / 2 / pages * pages;
    }

    @Override
    public int getItemCount() {
        return isLooping() ? Integer.MAX_VALUE : getPageCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, getPageIndex(position));
    }

    protected abstract void bind(RecyclerView.ViewHolder holder, int index);
}
