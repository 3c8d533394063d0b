/*
 * Shows Guarantee entries in a compact horizontal layout with an icon and a caption. Rows are
 * inflated from item_horizontal_guarantee. Binding loads the image through ImageUtil with the
 * application context, sets the caption from getGuaranteeIDes and attaches the row click with the
 * entry and its position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;

public class GuaranteeHorizontalAdapter extends BaseRecyclerAdapter<Guarantee, GuaranteeVerticalAdapter.ViewHolder> {
    public GuaranteeHorizontalAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_horizontal_guarantee));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Guarantee guarantee = dataSet.get(position);

        // A null entry skips all three steps, so the row keeps whatever image, caption and click
        // handler an earlier bind of the same holder left in place.
        if (guarantee != null) {
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                    guarantee.getGuaranteeImge(), vh.iv_horizontal_guarantee);
            vh.tv_horizontal_guarantee.setText(guarantee.getGuaranteeIDes());
            setOnItemClick(vh.itemView, guarantee, position);
        }

    }

    /**
     * This inner holder is what onCreateViewHolder builds and onBindViewHolder casts to, so these
     * two views are the only ones a row updates.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_horizontal_guarantee;
        private TextView tv_horizontal_guarantee;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_horizontal_guarantee = (ImageView) itemView.findViewById(R.id.iv_horizontal_guarantee);
            tv_horizontal_guarantee = (TextView) itemView.findViewById(R.id.tv_horizontal_guarantee);
        }
    }
}
