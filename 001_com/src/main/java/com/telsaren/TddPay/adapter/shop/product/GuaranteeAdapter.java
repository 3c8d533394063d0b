/*
 * Renders Guarantee entries as service-description rows with an icon, a title and a body text.
 * onCreateViewHolder inflates item_shop_service_description. onBindViewHolder loads the icon
 * through the ImageUtil singleton, sets getGuaranteeIDes as the title and getGuaDescribe as the
 * content, and then registers the row-wide item click. Both texts are overwritten on every bind,
 * so a recycled row does not keep another entry's text.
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
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;

public class GuaranteeAdapter extends BaseRecyclerAdapter<Guarantee, GuaranteeAdapter.ViewHolder> {

    public GuaranteeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_shop_service_description));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Guarantee model = dataSet.get(position);
        // The image is loaded with the adapter's own context, while the horizontal and vertical
        // guarantee adapters pass the application context.
        ImageUtil.getInstance().setImage(context, model.getGuaranteeImge(), vh.iv_shop_service_description_icon);
        vh.tv_shop_service_description_title.setText(model.getGuaranteeIDes());
        vh.tv_shop_service_description_content.setText(model.getGuaDescribe());
        // The click is bound to itemView, so a tap anywhere on the row reports this model and its
        // position.
        setOnItemClick(vh.itemView, model, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_shop_service_description_icon;
        private TextView tv_shop_service_description_title;
        private ImageView iv_shop_service_description_more;
        private TextView tv_shop_service_description_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_shop_service_description_icon = (ImageView) itemView.findViewById(R.id.iv_shop_service_description_icon);
            tv_shop_service_description_title = (TextView) itemView.findViewById(R.id.tv_shop_service_description_title);
            iv_shop_service_description_more = (ImageView) itemView.findViewById(R.id.iv_shop_service_description_more);
            tv_shop_service_description_content = (TextView) itemView.findViewById(R.id.tv_shop_service_description_content);
        }
    }
}
