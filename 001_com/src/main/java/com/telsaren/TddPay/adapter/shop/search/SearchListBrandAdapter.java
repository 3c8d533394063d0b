/*
 * Shows up to eight brands in a grid or list, each name turning red with a tick when its isChoose
 * flag is "1001", and flips that flag when the name is tapped. A tap goes through
 * ViewClickListener, which checks how many brands SearchListFilterManager already holds as
 * selected. If the brand may change, saveBrandState flips the flag and hands the brand name and
 * the shown list to the manager. It then rebinds both this adapter and the parent
 * SearchListFilterAdapter given in the constructor.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.search.SearchListFilterManager;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌适配器
 *
 */

public class SearchListBrandAdapter extends BaseRecyclerAdapter<QueryGoodsBrandColumn, SearchListBrandAdapter.BrandViewHolder> {

    private SearchListFilterAdapter adapter;
    /**
     * Private list that shadows the inherited dataSet, so getItemCount, binding and clicks all
     * read this copy rather than the base class data.
     */
    private List<QueryGoodsBrandColumn> dataSet = new ArrayList<>(0);

    public SearchListBrandAdapter(Context context, SearchListFilterAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setDataSet(List<QueryGoodsBrandColumn> dataSet) {
        // The same list instance is cleared and refilled in place, so earlier brands never linger
        // next to new ones.
        if (!CheckUtil.isEmpty(this.dataSet)) {
            this.dataSet.clear();
        }

        // Keeps at most the first eight brands: a list of 12 shows items 0 to 7, and a list of 5
        // is copied whole. The argument must not be null.
        if (dataSet.size() <= 8) {
            this.dataSet.addAll(dataSet);
        } else {
            for (int i = 0; i < 8; i++) {
                this.dataSet.add(dataSet.get(i));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_search_list_brand);
        return new BrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandViewHolder viewHolder = (BrandViewHolder) holder;

        QueryGoodsBrandColumn brand = dataSet.get(position);
        if (brand == null) {
            return;
        }

        viewHolder.tv_search_list_brand_name.setText(brand.gbName);
        // Any value other than "1001", including null, draws the unselected state. Both branches
        // set every property because recycled holders would otherwise keep a previous row's tick
        // and colour.
        if (TextUtils.equals(brand.isChoose, "1001")) {
            viewHolder.iv_search_list_brand_select.setVisibility(View.VISIBLE);
            viewHolder.tv_search_list_brand_name.setSelected(true);
            viewHolder.tv_search_list_brand_name.setTextColor(ApplicationContext.getColor(R.color.invoicered));
        } else {
            viewHolder.iv_search_list_brand_select.setVisibility(View.GONE);
            viewHolder.tv_search_list_brand_name.setSelected(false);
            viewHolder.tv_search_list_brand_name.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
        }
        // The listener captures the position at bind time, which stays valid because every change
        // here calls notifyDataSetChanged and rebinds all rows.
        viewHolder.tv_search_list_brand_name.setOnClickListener(new ViewClickListener(position));
    }

    private void saveBrandState(QueryGoodsBrandColumn brand) {
        String isChoose = brand.isChoose;
        // A flag holding neither value is left as it is, but it is still saved and both adapters
        // are still refreshed.
        if (TextUtils.equals("1002", isChoose)) { // 未选中
            brand.isChoose = "1001";
        } else if (TextUtils.equals("1001", isChoose)) { // 已选中
            brand.isChoose = "1002";
        }

        SearchListFilterManager.getInstance().saveBrandSelect(brand.gbName, dataSet);

        notifyDataSetChanged();
        // Refreshes the parent filter adapter too, so it rebinds after the selection changes.
        adapter.notifyDataSetChanged();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_search_list_brand_name;
        public ImageView iv_search_list_brand_select;

        public BrandViewHolder(View itemView) {
            super(itemView);
            tv_search_list_brand_name = (TextView) itemView.findViewById(R.id.tv_search_list_brand_name);
            iv_search_list_brand_select = (ImageView) itemView.findViewById(R.id.iv_search_list_brand_select);
        }
    }

    class ViewClickListener implements View.OnClickListener {

        private int position;

        public ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            QueryGoodsBrandColumn brand = dataSet.get(position);
            if (brand != null) {
                // The limit counts the manager's selected list before the toggle. With four held,
                // a fifth brand is accepted. With five held, tapping one of those five still
                // toggles it, while any other brand only shows the limit toast.
                if (SearchListFilterManager.getInstance().getSelectBrandList().size() >= 5) {
                    boolean isInSelect = false;
                    // Matching is by gbName and the loop does not stop at the first hit, so
                    // distinct brand objects sharing a name count as already selected.
                    for (QueryGoodsBrandColumn selectBrand : SearchListFilterManager.getInstance().getSelectBrandList()) {
                        if (TextUtils.equals(brand.gbName, selectBrand.gbName)) {
                            isInSelect = true;
                        }
                    }
                    if (isInSelect) {
                        saveBrandState(brand);
                    } else {
                        ToastUtil.show(ApplicationContext.getString(R.string.shop_browse_brand_limit));
                    }
                } else {
                    saveBrandState(brand);
                }
            }
        }
    }
}
