/*
 * Lists selectable priority values in a filter dialog, one row per SearchGoodsValueMode, showing
 * its goodsValue and marking it chosen or not from its isChoose code. getDataSet hands back the
 * adapter's own list, so a caller can read or change the isChoose flags and rebind.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;

import java.util.List;

/**
 * 本类的描述：
 *          商铺中搜索列表的优先
 */
public class SearchListPriorityAdapter extends BaseRecyclerAdapter<SearchGoodsValueMode, SearchListPriorityAdapter
        .SearchListPriorityViewHolder> {

    public SearchListPriorityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View itemView = inflateRoot(parent,R.layout.item_search_list_priority_filter_dialog);
         return new SearchListPriorityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchListPriorityViewHolder viewHolder = (SearchListPriorityViewHolder) holder;
        SearchGoodsValueMode valueInfo = dataSet.get(position);
        // The click listener is attached before the null check, so a null entry still gets one.
        setOnItemClick(viewHolder.itemView, valueInfo, position);
        if (valueInfo!=null) {
            viewHolder.tv_priority_value.setText(valueInfo.goodsValue);
            String isChoose = valueInfo.isChoose;
            if (!TextUtils.isEmpty(isChoose)) {
                // "1001" shows the check mark with the selected background, and "1002" hides it
                // with the unselected background; an empty or other code sets neither, so a
                // recycled row keeps its last look.
                if (TextUtils.equals("1001", isChoose)) {
                    // 代表选了
                    viewHolder.iv_priority_select.setVisibility(View.VISIBLE);
                    viewHolder.rl_priority_select_item.setBackgroundResource(R.drawable.rounded_codition_selected);
                } else if ("1002".equals(isChoose)) {
                    // 代表未选
                    viewHolder.iv_priority_select.setVisibility(View.GONE);
                    viewHolder.rl_priority_select_item.setBackgroundResource(R.drawable.rounded_codition_unselect);
                }
            }
        }
    }

    class SearchListPriorityViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_priority_value;
        public ImageView iv_priority_select;
        public RelativeLayout rl_priority_select_item;

        public SearchListPriorityViewHolder(View itemView) {
            super(itemView);
            this.tv_priority_value = (TextView) itemView.findViewById(R.id.tv_priority_value);
            this.iv_priority_select = (ImageView) itemView.findViewById(R.id.iv_priority_select);
            this.rl_priority_select_item = (RelativeLayout) itemView.findViewById(R.id.rl_priority_select_item);
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it change what the
     * adapter binds.
     */
    public List<SearchGoodsValueMode> getDataSet(){
        return this.dataSet;
    }
}
