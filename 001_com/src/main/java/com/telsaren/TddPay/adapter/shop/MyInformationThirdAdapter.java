/*
 * Fills a third list with MerchantApplyInfo entries in the shared item_first_list row. Each icon
 * is loaded from the entry's iconUrl through ImageUtil with the OptionsCompat.thirdPartyOption
 * image options, instead of coming from a fixed drawable. A row click goes through setOnItemClick
 * with the entry and its position.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.MerchantApplyInfo;

public class MyInformationThirdAdapter extends BaseRecyclerAdapter<MerchantApplyInfo,MyInformationThirdAdapter.ViewHolder> {


    public MyInformationThirdAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_first_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        MerchantApplyInfo bean = dataSet.get(position);

        // The first two lists pick a local drawable from a code, but here the image comes from a
        // URL. What the row shows for a null or failing iconUrl therefore depends on ImageUtil and
        // the options passed.
        ImageUtil.getInstance().setImage(context,bean.iconUrl,viewHolder.iv_first_list, OptionsCompat.thirdPartyOption(context));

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
