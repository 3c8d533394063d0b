/*
 * Lists merchant guarantees, each row an icon and a description from a Guarantee model. Rows are
 * inflated from a layout, the icon is loaded through the ImageUtil singleton from the model's
 * image value, and taps are passed to the base class's setOnItemClick with the model and position.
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

/**
 * 商家服务adapter
 */
public class ShopServiceAdapter extends
		BaseRecyclerAdapter<Guarantee, ShopServiceAdapter.ViewHolder> {

	public ShopServiceAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateRoot(parent, R.layout.item_product_information_shop_service));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder vh = (ViewHolder) holder;
		// Rows read the base class's dataSet list by position, so its order is the display order.
		Guarantee model = dataSet.get(position);
		//图标
		ImageUtil.getInstance()
				.setImage(context, model.getGuaranteeImge(),
						vh.iv_product_information_shop_service_logo);
		vh.tv_product_information_shop_service_content.setText(model
				.getGuaranteeIDes());
		// The whole row is the click target, not just the icon or text.
		setOnItemClick(vh.itemView, model, position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_product_information_shop_service_logo;
		private TextView tv_product_information_shop_service_content;

		public ViewHolder(View itemView) {
			super(itemView);

			iv_product_information_shop_service_logo = (ImageView) itemView
					.findViewById(R.id.iv_product_information_shop_service_logo);
			tv_product_information_shop_service_content = (TextView) itemView
					.findViewById(R.id.tv_product_information_shop_service_content);
		}
	}
}
