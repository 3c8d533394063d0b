/*
 * Shows the hot cities in the city picker dialog, marking each city whose checked flag is true
 * with a selected state, red text and a visible tick. The list comes from the inherited dataSet,
 * and row taps go to the base adapter's item click handling. This adapter never changes checked,
 * so any change to the flags must happen outside it and be followed by a refresh.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.HotCity;

/**
 * 选择城市弹框适配器
 *
 */

public class SearchListCityAdapter extends BaseRecyclerAdapter<HotCity, SearchListCityAdapter.HotCityViewHolder> {

    public SearchListCityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Reads the inherited dataSet, so the count follows whatever list the base adapter holds.
        return dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_search_list_hot_city);
        return new HotCityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotCityViewHolder viewHolder = (HotCityViewHolder) holder;

        HotCity hotCity = dataSet.get(position);
        if (hotCity == null) {
            return;
        }

        viewHolder.tv_search_list_hot_city.setText(hotCity.hotCity);

        // Both branches set selection, colour and tick because holders are recycled. Skipping the
        // else would leave a previous city's tick on a reused row.
        if (hotCity.checked) {
            viewHolder.tv_search_list_hot_city.setSelected(true);
            viewHolder.tv_search_list_hot_city.setTextColor(ApplicationContext.getColor(R.color.invoicered));
            viewHolder.iv_search_list_hot_city_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_search_list_hot_city.setSelected(false);
            viewHolder.tv_search_list_hot_city.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
            viewHolder.iv_search_list_hot_city_select.setVisibility(View.GONE);
        }

        // The whole row is clickable, and the city with its position is handed to the base
        // adapter's click handling.
        setOnItemClick(holder.itemView, hotCity, position);
    }


    class HotCityViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_search_list_hot_city;
        public ImageView iv_search_list_hot_city_select;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            tv_search_list_hot_city = (TextView) itemView.findViewById(R.id.tv_search_list_hot_city);
            iv_search_list_hot_city_select = (ImageView) itemView.findViewById(R.id.iv_search_list_hot_city_select);
        }
    }
}
