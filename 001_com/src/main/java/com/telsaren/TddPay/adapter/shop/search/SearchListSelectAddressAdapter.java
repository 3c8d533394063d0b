/*
 * Shows one receiving-area name per SelectAddressBean row and passes taps to setOnItemClick along
 * with the bean and its position.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;

/**
 * 本类的描述：
 *              商家里面选择收货区域适配器
 */
public class SearchListSelectAddressAdapter extends BaseRecyclerAdapter<SelectAddressBean, SearchListSelectAddressAdapter
        .SelectAddressViewHolder> {

    public SearchListSelectAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent,R.layout.item_search_list_select_address);
        return new SelectAddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectAddressViewHolder viewHolder = (SelectAddressViewHolder) holder;
        SelectAddressBean selectAddressBean = dataSet.get(position);
        // A null entry gets no text and no click registration here, so the reused row keeps what
        // its previous bind set.
        if(selectAddressBean!=null){
            viewHolder.tv_search_list_select_address_value.setText(selectAddressBean.addressName);
            setOnItemClick(viewHolder.itemView,selectAddressBean,position);
        }
    }

    class SelectAddressViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_search_list_select_address_value;
        public SelectAddressViewHolder(View itemView) {
            super(itemView);
            // The single TextView that shows the address name, cached once per holder.
            tv_search_list_select_address_value = (TextView) itemView.findViewById(R.id.tv_search_list_select_address_value);
        }
    }
}
