/*
 * Shows a list of goods as trader rows, binding name, title, sales and stock counts, a member
 * price, a small product image and a row of guarantee icons. setData swaps the list reference, and
 * getCount treats null as empty. getView inflates a row only when no recycled view is given, keeps
 * its child views in a holder set as the tag, and refills the fields on each call.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.Utility;

import java.util.List;

public class ZoneAdapter extends BaseAdapter {
	private List<GoodsDetails> list;
	private LayoutInflater inflater;
	private Context mContext;

	public ZoneAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public GoodsDetails getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.trader_list_item, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tv_inventory = (TextView) convertView.findViewById(R.id.tv_inventory);
			holder.ln_trader_ico = (LinearLayout) convertView.findViewById(R.id.ln_trader_ico);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsDetails goods = getItem(position);
		holder.tvName.setText(goods.getGoodsName());
		holder.tvTitle.setText(goods.getGoodsTitle());
		// Counts that JudgmentLegal.isNull rejects are replaced by "0", so the label is built with
		// a number instead of the raw value. The stock count below follows the same rule.
		if (!JudgmentLegal.isNull(goods.getGoodsCount())) {
			holder.tv_pay.setText(JudgmentLegal.textColor("销量：", goods.getGoodsCount(), "件"));
		} else {
			holder.tv_pay.setText(JudgmentLegal.textColor("销量：", "0", "件"));
		}
		if (!JudgmentLegal.isNull(goods.getStroeCount())) {
			holder.tv_inventory.setText(JudgmentLegal.textColor("库存：", goods.getStroeCount(), "件"));
		} else {
			holder.tv_inventory.setText(JudgmentLegal.textColor("库存：", "0", "件"));
		}

		holder.tvPrice.setText(JudgmentLegal.formatMoneyStyle("0.00", goods.getMemberPrice(), 100.0));
		// The product image loads only when the goods has an image path, using the small variant
		// from Utility.getSmallImg and the option15 display options.
		if (!JudgmentLegal.isNull(goods.getGoodsImg())) {
			ImageLoader.getInstance().displayImage(Utility.getSmallImg(goods.getGoodsImg()), holder.ivImg, MyApplication.option15);
		}
		// Clears the icons added when this row view last showed another item. Without this, each
		// rebinding of a recycled row would append more icons.
		holder.ln_trader_ico.removeAllViews();
		for (int i = 0; i < goods.getGuaranList().size(); i++) {
			// Guarantees without an image URL add no view, so fewer icons than guarantees can
			// appear. Each icon is capped at 35 pixels high and 35 wide.
			if( goods.getGuaranList().get(i).getGuaranteeImge()!=null){
			ImageView imageView = new ImageView(mContext);
			imageView.setMaxHeight(35);
			imageView.setMaxWidth(35);
			ImageLoader.getInstance().displayImage(goods.getGuaranList().get(i).getGuaranteeImge(), imageView);
			holder.ln_trader_ico.addView(imageView);
			}
		}

		return convertView;
	}

	public void setData(List<GoodsDetails> list) {
		this.list = list;
	}

	private final class ViewHolder {
		ImageView ivImg;
		LinearLayout ln_trader_ico;
		TextView tvName, tvTitle, tvPrice, tv_pay, tv_inventory;

	}

}
