/*
 * Shows Guarantee entries in a vertical layout with an icon, a title and a description line.
 * onCreateViewHolder inflates item_vertical_guarantee. onBindViewHolder loads the icon through
 * ImageUtil with the application context, fills the title from getGuaranteeIDes and the
 * description from getGuaDescribe, and then registers the row click with the entry and its
 * position.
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

public class GuaranteeVerticalAdapter  extends BaseRecyclerAdapter<Guarantee,GuaranteeVerticalAdapter.ViewHolder>{
    public GuaranteeVerticalAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_vertical_guarantee));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Guarantee guarantee = dataSet.get(position);

        // Null entries are skipped entirely: no view is reset and no click is registered, so a
        // reused holder still shows the entry it was last bound to.
        if (guarantee != null) {
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                    guarantee.getGuaranteeImge(), vh.iv_vertical_guarantee);
            vh.tv_vertical_guarantee.setText(guarantee.getGuaranteeIDes());
            vh.tv_vertical_guarantee_des.setText(guarantee.getGuaDescribe());
            // Binding the click on itemView makes the whole row the touch target.
            setOnItemClick(vh.itemView, guarantee, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_vertical_guarantee;
        private TextView tv_vertical_guarantee;
        private TextView tv_vertical_guarantee_des;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_vertical_guarantee = (ImageView) itemView.findViewById(R.id.iv_vertical_guarantee);
            tv_vertical_guarantee = (TextView) itemView.findViewById(R.id.tv_vertical_guarantee);
            tv_vertical_guarantee_des = (TextView) itemView.findViewById(R.id.tv_vertical_guarantee_des);
        }
    }
}
