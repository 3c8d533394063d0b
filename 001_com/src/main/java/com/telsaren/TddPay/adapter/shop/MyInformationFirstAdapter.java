/*
 * Fills a RecyclerView list from AppControlInfo entries. Each row uses item_first_list and shows
 * one fixed drawable chosen by the entry's appControlType code. A click on the row goes through
 * setOnItemClick with the entry and its position. The ViewHolder declared here is also created and
 * cast by MyInformationSecondAdapter, so its layout ids and fields serve both lists.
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
import com.telsaren.TddPay.mobile.bean.xml.response.AppControlInfo;

public class MyInformationFirstAdapter extends BaseRecyclerAdapter<AppControlInfo,MyInformationFirstAdapter.ViewHolder> {

    public MyInformationFirstAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MyInformationSecondAdapter and MyInformationThirdAdapter inflate the same
        // item_first_list, so a change to its ids affects all three lists.
        return  new ViewHolder(inflateRoot(parent,R.layout.item_first_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // There is no null check on the entry, so a null element in dataSet throws
        // NullPointerException when appControlType is read.
        AppControlInfo bean = dataSet.get(position);
        // Codes 1001–1004, 1010 and 1012–1017 each pick a drawable. Any other code, or null
        // (TextUtils.equals accepts null), clears the image, so a recycled holder shows none.
        // This table is repeated in MyInformationSecondAdapter.
        if(TextUtils.equals("1001",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_bankcard);
        else if(TextUtils.equals("1002",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_pos);
        else if(TextUtils.equals("1003",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_redbasket);
        else if(TextUtils.equals("1004",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_investment);
        else if(TextUtils.equals("1010",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_balance);
        else if(TextUtils.equals("1012",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_transactions);
        else if(TextUtils.equals("1013",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_customer_service);
        else if(TextUtils.equals("1014",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_follows);
        else if(TextUtils.equals("1015",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_coupons);
        else if(TextUtils.equals("1016",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_viewed_products);
        else if(TextUtils.equals("1017",bean.appControlType))
            viewHolder.iv_first_list.setImageResource(R.drawable.text_my_shipment_addresses);
        else
            viewHolder.iv_first_list.setImageDrawable(null);

        setOnItemClick(viewHolder.rootView,bean,position);

    }

    /**
     * Public and static so that MyInformationSecondAdapter can build and cast it without an
     * instance of this adapter. rootView is the inflated row, and iv_first_list is the only view
     * that gets bound.
     */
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
