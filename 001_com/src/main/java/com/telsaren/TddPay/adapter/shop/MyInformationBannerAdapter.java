/*
 * Supplies pages to a banner widget from ResourceInfo entries. Each page is
 * item_my_information_banner with one image, loaded from the entry's getMrImage() through
 * ImageUtil. A click on the whole page goes through setOnItemClick with that entry and its
 * position.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.ResourceInfo;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class MyInformationBannerAdapter extends BaseBannerAdapter<ResourceInfo,MyInformationBannerAdapter.ViewHolder> {

    public MyInformationBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_my_information_banner));
    }

    /**
     * Overrides the protected hook of BaseBannerAdapter instead of onBindViewHolder. The position
     * indexes dataSet directly, so it must be within the list's size.
     */
    @Override
    protected void bind(RecyclerView.ViewHolder holder, int position) {
        ResourceInfo bean = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        ImageUtil.getInstance().setImage(context,bean.getMrImage(),viewHolder.iv_my_information_banner_img);
        setOnItemClick(viewHolder.rootView,bean,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView iv_my_information_banner_img;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            iv_my_information_banner_img = (ImageView) itemView.findViewById(R.id.iv_my_information_banner_img);
        }
    }
}
