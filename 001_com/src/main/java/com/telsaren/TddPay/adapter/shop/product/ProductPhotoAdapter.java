/*
 * Shows a list of image URL strings as zoomable PhotoView pages in a banner. onCreateViewHolder
 * inflates item_product_photo, bind loads the URL at the given position through ImageUtil, and a
 * tap on the photo is forwarded to the adapter's item click listener.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 商品详情
 */
public class ProductPhotoAdapter extends BaseBannerAdapter<String,InformationBannerAdapter.ViewHolder> {

    public ProductPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, final int position) {
        final String model = dataSet.get(position);
        ImageUtil.getInstance().setImage(context,model,((ViewHolder) holder).pv_product_photo);
        ((ViewHolder) holder).pv_product_photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // dataSet is read again at tap time using the position captured when the item was
                // bound, so the listener gets whatever string sits at that index when the tap
                // happens, together with that position.
                onItemClickListener.onItemClick(view,dataSet.get(position),position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_product_photo));
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        PhotoView pv_product_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            pv_product_photo = (PhotoView) itemView.findViewById(R.id.pv_product_photo);
        }
    }
}
