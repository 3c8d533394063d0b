/*
 * Feeds PlaceholderGalleryBean images into a banner built on BaseBannerAdapter. Rows are inflated
 * from item_detail_banner. Binding goes through the base class's bind hook, loads the bean's
 * imageUrl into the single image view and makes that image the click target.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.product.PlaceholderGalleryBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class InformationBannerAdapter extends BaseBannerAdapter<PlaceholderGalleryBean, InformationBannerAdapter.ViewHolder> {

    public InformationBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_detail_banner));
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, int index) {
        PlaceholderGalleryBean model = dataSet.get(index);
        ViewHolder vh = (ViewHolder) holder;
        ImageUtil.getInstance().setImage(context, model.imageUrl, vh.iv_detail_banner_img);
        setOnItemClick(vh.iv_detail_banner_img, model, index);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_detail_banner_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_detail_banner_img = (ImageView) itemView.findViewById(R.id.iv_detail_banner_img);
        }
    }
}
