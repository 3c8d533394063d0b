/*
 * Shows a list of photo URL strings as a grid of images, one ImageView per item, each loaded
 * through ImageUtil. The item count is the size of the inherited dataSet.
 */
package com.telsaren.TddPay.adapter.shop.evaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

public class OrderAddEvaluationUploadedPhotoListAdapter extends BaseRecyclerAdapter<String, OrderAddEvaluationUploadedPhotoListAdapter.ViewHolder> {

    /**
     * Keeps the constructor's context, which onBindViewHolder passes to ImageUtil for loading.
     */
    private Context context;



    public OrderAddEvaluationUploadedPhotoListAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_order_add_evaluation_uploaded_photo_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Binding only happens while getItemCount is above zero, so this check only returns false
        // when the list is empty.
        if (!CheckUtil.isEmpty(dataSet)) {
            String photoUrl = dataSet.get(position);
            ImageUtil.getInstance().setImage(context, photoUrl, viewHolder.iv_order_add_evaluation_uploaded_photo);
        }
    }

    /**
     * Holds the single ImageView of an inflated cell, found once per cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_order_add_evaluation_uploaded_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_order_add_evaluation_uploaded_photo = (ImageView) itemView.findViewById(R.id.iv_order_add_evaluation_uploaded_photo);
        }
    }
}
