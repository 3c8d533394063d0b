/*
 * Fills a second RecyclerView list with OtherAppControlInfo entries. It uses the same
 * item_first_list row and row click as MyInformationFirstAdapter, and the same code-to-drawable
 * table, here keyed on appControlType2. The rows it creates and binds are
 * MyInformationFirstAdapter.ViewHolder.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.OtherAppControlInfo;

public class MyInformationSecondAdapter extends BaseRecyclerAdapter<OtherAppControlInfo,MyInformationSecondAdapter.ViewHolder> {


    public MyInformationSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts to MyInformationFirstAdapter.ViewHolder. The class built here and
        // the class cast there must stay the same, or binding throws ClassCastException.
        return new MyInformationFirstAdapter.ViewHolder(inflateRoot(parent,R.layout.item_first_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyInformationFirstAdapter.ViewHolder viewHolder = (MyInformationFirstAdapter.ViewHolder) holder;
        // There is no null check on the entry, so a null element in dataSet throws
        // NullPointerException at the first read of appControlType2.
        OtherAppControlInfo bean = dataSet.get(position);

        // Same mapping as MyInformationFirstAdapter. A code added to one table but not the other
        // shows no image in that list. Unknown or null codes clear the image.
        if(TextUtils.equals("1001",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_bankcard);
        else if(TextUtils.equals("1002",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_pos);
        else if(TextUtils.equals("1003",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_redbasket);
        else if(TextUtils.equals("1004",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_investment);
        else if(TextUtils.equals("1010",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_balance);
        else if(TextUtils.equals("1012",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_transactions);
        else if(TextUtils.equals("1013",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_customer_service);
        else if(TextUtils.equals("1014",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_follows);
        else if(TextUtils.equals("1015",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_coupons);
        else if(TextUtils.equals("1016",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_viewed_products);
        else if(TextUtils.equals("1017",bean.appControlType2))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_shipment_addresses);
        else
            viewHolder.iv_first_list.setImageDrawable(null);

        // Same click wiring as the first list: the entry and its position are handed to
        // setOnItemClick together with the row's root view.
        setOnItemClick(viewHolder.rootView,bean,position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_first_list;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_first_list = (ImageView) rootView.findViewById(R.id.iv_first_list);
        }
    }
}
