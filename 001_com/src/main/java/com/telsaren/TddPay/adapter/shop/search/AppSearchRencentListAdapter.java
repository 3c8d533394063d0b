/*
 * Shows the recent-search list in a RecyclerView: position 0 is a title row, positions 1 to n are
 * the keyword records held in dataSet, and position n+1 is a "delete all" row. set and add fill
 * dataSet and refresh the list. A row's delete area removes that record through RecentSearchDao
 * and then asks the presenter to reload the list. The delete-all row opens a two-button dialog
 * whose confirm listener clears the stored records, closes the database and reloads through the
 * presenter. Row taps reach OnItemClickListener only if it was registered before the rows were
 * bound.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.db.RecentSearchDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.presenter.shop.search.AppSearchPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索适配器
 */

public class AppSearchRencentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to build each RecentSearchDao, and cast to Activity for the dialog,
     * so delete-all needs an Activity here.
     */
    private Context context;
    /**搜索关键字集合*/
    public List<RecentSearch> dataSet = new ArrayList<>(0);
    public static final int ITEM_VIEW_TYPE_KEW_WORD_LIST = 0;
    public static final int ITEM_VIEW_TYPE_DELETE_KEY_WORD = 1;
    public static final int ITEM_VIEW_TYPE_RECENT_SEARCH = 2;

    /**
     * The presenter is kept so that every deletion can trigger presenter.getRecentSearchList() to
     * reload the list.
     */
    public AppSearchRencentListAdapter(Context context, AppSearchPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    private AppSearchPresenter presenter;

    /**
     * Replaces the contents. With a null argument the list is emptied but add returns early, so no
     * refresh is triggered.
     */
    public void set(List<RecentSearch> dataSet) {
        this.dataSet.clear();
        add(dataSet);
    }

    /**
     * Appends and refreshes the whole list; a null list is ignored.
     */
    public void add(List<RecentSearch> dataSet) {
        if (dataSet != null) {
            this.dataSet.addAll(dataSet);
            notifyDataSetChanged();
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself.
     */
    private View inflateRoot(ViewGroup parent, int layoutID) {
        return LayoutInflater.from(context).inflate(layoutID,
                parent, false);
    }

    /**
     * Example with 3 records: position 0 is the title, 1 to 3 are keywords, and 4 is delete-all,
     * matching getItemCount of 5.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = ITEM_VIEW_TYPE_KEW_WORD_LIST;
        int size = dataSet.size();
        if (position == 0) {
            itemViewType = ITEM_VIEW_TYPE_RECENT_SEARCH;
        } else if (position < size + 1) {
            itemViewType = ITEM_VIEW_TYPE_KEW_WORD_LIST;
        } else if (position == (size + 1)) {
            itemViewType = ITEM_VIEW_TYPE_DELETE_KEY_WORD;
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_VIEW_TYPE_RECENT_SEARCH) {//最近搜索标头
            itemView = inflateRoot(parent, R.layout.item_app_search_recent_title);
            holder = new RecentSearchViewHolder(itemView);
        } else if (viewType == ITEM_VIEW_TYPE_KEW_WORD_LIST) {//搜索关键字条目
            itemView = inflateRoot(parent, R.layout.item_app_search_recent);
            holder = new SearchWordViewHolder(itemView);
        } else if (viewType == ITEM_VIEW_TYPE_DELETE_KEY_WORD) {//删除搜索记录
            itemView = inflateRoot(parent, R.layout.item_app_search_delete_all);
            holder = new DeleteViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentSearchViewHolder) {
            //最近搜索标头
        } else if (holder instanceof SearchWordViewHolder) {
            //最近搜索关键字条目
            SearchWordViewHolder swViewHolder = (SearchWordViewHolder) holder;
            // Skips the title row: adapter position 1 maps to dataSet index 0.
            int dataPosition = position - 1;
            RecentSearch recentSearch = dataSet.get(dataPosition);
            // The click forwarding is attached only while onItemClickListener is non-null.
            setOnItemClick(swViewHolder.itemView, recentSearch, dataPosition);
            String searchKeyWord = recentSearch.getSearch_kerwords();
            if (!TextUtils.isEmpty(searchKeyWord)) {
            	// Shows only the text before the last "(", trimmed, so a stored value like "shoes
            	// (3)" is displayed as "shoes".
            	searchKeyWord = searchKeyWord.substring(0, searchKeyWord.lastIndexOf("("));
                swViewHolder.tv_app_search_recent_key_word.setText(searchKeyWord.trim());
            }
            // A new listener is created on every bind, so it carries the index of the record
            // currently shown in this recycled row.
            swViewHolder.ll_app_search_recent_delete.setOnClickListener(new RecentClickListener(holder, dataPosition));
        } else if (holder instanceof DeleteViewHolder) {
            //删除全部搜索记录
            DeleteViewHolder delViewHOlder = (DeleteViewHolder) holder;
            delViewHOlder.tv_app_search_delete_all_rencent.setOnClickListener(new RecentClickListener(holder));
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows (title and delete-all) are always present, so an empty dataSet still
        // shows 2 rows.
        return dataSet.size() + 2;
    }

    /**
     * 搜索记录标头
     */
    class RecentSearchViewHolder extends RecyclerView.ViewHolder {

        public RecentSearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 最近搜索关键字条目
     */
    public class SearchWordViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_search_recent_key_word;
        public LinearLayout ll_app_search_recent_delete;

        public SearchWordViewHolder(View itemView) {
            super(itemView);
            tv_app_search_recent_key_word = (TextView) itemView.findViewById(R.id.tv_app_search_recent_key_word);
            ll_app_search_recent_delete = (LinearLayout) itemView.findViewById(R.id.ll_app_search_recent_delete);
        }
    }

    /**
     * 清空记录视图
     */
    public class DeleteViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_search_delete_all_rencent;

        public DeleteViewHolder(View itemView) {
            super(itemView);
            tv_app_search_delete_all_rencent = (TextView) itemView.findViewById(R.id.tv_app_search_delete_all_rencent);
        }
    }

    /**
     * 最近删除 或 删除全部搜索记录
     */
    class RecentClickListener implements View.OnClickListener {
        private int position;
        private RecyclerView.ViewHolder holder;

        public RecentClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        public RecentClickListener(RecyclerView.ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (holder instanceof SearchWordViewHolder) {
                dao = new RecentSearchDao(context);
                // Uses the index captured at bind time, so it relies on the list not changing
                // between binding and the click.
                RecentSearch recentSearch = dataSet.get(position);
                dao.DeleteRecentSearchWord(recentSearch);
                //更新最近搜索记录集合
                presenter.getRecentSearchList();
            } else if (holder instanceof DeleteViewHolder) {
                // The first listener only dismisses the dialog. The second listener dismisses it,
                // clears the stored records and reloads.
                DialogManager.get((Activity) context,
                        TwoOptionDialog.class)
                        .showInfo(ApplicationContext.getString(R.string.shop_browse_search_delete_recent),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        DialogManager.dismiss((Activity) context);
                                    }
                                },
                                ApplicationContext.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogManager.dismiss((Activity) context);
                                        dao = new RecentSearchDao(context);
                                        //清空数据库中最近搜索关键字记录
                                        dao.clearRecentSearch();
                                        // The database is closed here after clearing; the
                                        // single-record path does not close it.
                                        dao.closeDatabase();
                                        //更新最近搜索记录集合
                                        presenter.getRecentSearchList();
                                    }
                                }
                                , ApplicationContext.getString(R.string.sure));

            }
        }

    }
    /**
     * Replaced by a new instance on each delete action instead of being created once.
     */
    private RecentSearchDao dao;

    public OnItemClickListener onItemClickListener;

    /**
     * The generic type lets each caller receive the bound record's type; this adapter passes
     * RecentSearch and the dataSet index.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    // Item 点击事件
    public <T> void setOnItemClick(final View root, final T data, final int position) {
        if (onItemClickListener != null) {
            root.setOnClickListener(new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    onItemClickListener.onItemClick(root, data, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
