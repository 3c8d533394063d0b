/*
 * Binds a list of OrdersPartitionModel order lines to rows inflated from list_item_goodlist.
 * getCount reports the size of the caller's list, or 0 when it is null, and getView fills each row
 * from the model at that position. Rows are reused: the first inflation of a row caches its child
 * views in a ViewHolder stored as the view tag, and later calls read it back. Besides image, name,
 * price, two specification pairs and quantity, each row can show a gift badge and a sold-out
 * image, each driven by a string flag.
 */
package com.telsaren.TddPay.activity.trader.pretrader.billlistadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class GoodlistAdapter extends BaseAdapter {

	private LayoutInflater Inflater;
	private Context context;
	/**
	 * The caller's list itself, not a copy, so changes made to it are seen by the next getCount
	 * and getView calls.
	 */
	private List<OrdersPartitionModel> goodList;

	public GoodlistAdapter(Context context, List<OrdersPartitionModel> goodList) {
		this.Inflater = LayoutInflater.from(context);
		this.context = context;
		this.goodList = goodList;
	}

	@Override
	public int getCount() {
		return (goodList == null) ? 0 : this.goodList.size();
	}

	@Override
	public Object getItem(int position) {
		return (goodList == null) ? 0 : this.goodList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes whenever items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// First use of a row: inflate once and look up every child view once; the holder saved
		// with setTag spares those lookups when the same view is recycled for another position.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = Inflater.inflate(R.layout.list_item_goodlist, null);
			viewHolder.iv_invoice_good = (ImageView) convertView
					.findViewById(R.id.iv_invoice_good);
			viewHolder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			viewHolder.tv_color = (TextView) convertView
					.findViewById(R.id.tv_color);
			viewHolder.tv_colorvalue = (TextView) convertView
					.findViewById(R.id.tv_colorvalue);
			viewHolder.tv_guige = (TextView) convertView
					.findViewById(R.id.tv_guige);
			viewHolder.tv_guigevalue = (TextView) convertView
					.findViewById(R.id.tv_guigevalue);
			viewHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);
			viewHolder.bt_present = (TextView) convertView
					.findViewById(R.id.bt_present);
			viewHolder.iv_sellout = (ImageView) convertView
					.findViewById(R.id.iv_sellout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads goodList directly; positions come from getCount, so they run from 0 to size minus
		// 1.
		OrdersPartitionModel ordPartition = goodList.get(position);
		if (ordPartition != null) {
			String goodsUrl = ordPartition.getGoodsImg();
			String goodsName = ordPartition.getGoodsName();
			String price = ordPartition.getMemberPrice();
			String color = ordPartition.getHasValue1();
			String size = ordPartition.getHasValue2();
			String formatName1 = ordPartition.getFormatName1();
			String formatName2 = ordPartition.getFormatName2();
			String goodsNum = ordPartition.getByCount();
			String isFullSendGood = ordPartition.getIsFullSendGood();
			String goodsStore =ordPartition.getGoodsStore();
			
			if (!TextUtils.isEmpty(goodsUrl)) {
				// Only the first entry of a comma-separated image list is loaded, e.g.
				// "a.jpg,b.jpg" loads a.jpg.
				ImageUtil.getInstance().setImage(context, goodsUrl.split(",")[0],
						viewHolder.iv_invoice_good);
			}
			if (!TextUtils.isEmpty(goodsName)) {
				viewHolder.tv_good_name.setText(goodsName);
			}
			if (!TextUtils.isEmpty(price)) {
				// The price string goes to JudgmentLegal.formatMoney with the pattern "0.00" and
				// 100, and the result is shown after a ￥ sign.
				viewHolder.tv_money.setText("￥" + JudgmentLegal.formatMoney("0.00",price,100));
			}
			// Each spec label gets a trailing colon and each value is trimmed, while the literal
			// 其他 blanks the text instead; for formatName1 " Color " and hasValue1 "Red " the row
			// shows "Color:" and "Red".
			if (!TextUtils.isEmpty(formatName1)) {
				if ("其他".equals(formatName1)) {
					viewHolder.tv_color.setText("");
				} else {
					viewHolder.tv_color.setText(formatName1.trim() + ":");
				}
			}
			if (!TextUtils.isEmpty(color)) {
				if ("其他".equals(color)) {
					viewHolder.tv_colorvalue.setText("");
				} else {
					viewHolder.tv_colorvalue.setText(color.trim());
				}
			}
			if (!TextUtils.isEmpty(formatName2)) {
				if ("其他".equals(formatName2)) {
					viewHolder.tv_guige.setText("");
				} else {
					viewHolder.tv_guige.setText(formatName2.trim()+ ":");
				}
			}
			if (!TextUtils.isEmpty(size)) {
				if ("其他".equals(size)) {
					viewHolder.tv_guigevalue.setText("");
				} else {
					viewHolder.tv_guigevalue.setText(size.trim());
				}
			}
			
			if (!TextUtils.isEmpty(goodsNum)) {
				// Quantity is prefixed with x, so a count of "3" reads "x3".
				viewHolder.tv_num.setText("x" + goodsNum );
			}
			
			// "1002" marks a free gift item
			if(TextUtils.isEmpty(isFullSendGood)){
				// An empty flag hides the badge, just as any value other than "1002" does.
				viewHolder.bt_present.setVisibility(View.GONE);
			}else {
				if("1002".equals(isFullSendGood)){
					viewHolder.bt_present.setVisibility(View.VISIBLE);
				}else{
					viewHolder.bt_present.setVisibility(View.GONE);
				}
			}
			if(!TextUtils.isEmpty(goodsStore)){
				// Only the exact string "0" shows the sold-out image.
				if("0".equals(goodsStore)){
					viewHolder.iv_sellout.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_invoice_good;
		TextView tv_good_name;
		TextView tv_color;
		TextView tv_colorvalue;
		TextView tv_guige;
		TextView tv_guigevalue;
		TextView tv_money;
		TextView tv_num;
		TextView bt_present;
		ImageView iv_sellout;
	}
}
