/*
 * Binds a list of OrdersPartitionModel order lines to rows inflated from list_item_makeinvoice.
 * getCount reports the caller's list size, or 0 when the list is null, and getView fills the row
 * for each position. A ViewHolder made at a row's first inflation is stored as the view tag, so
 * recycled rows skip the findViewById lookups. Each row shows the first product image, name, ￥
 * price, two label/value specification pairs and an x-prefixed quantity, with no gift or stock
 * indicators.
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

public class InvoiceAdapter extends BaseAdapter {

	private LayoutInflater Inflater;
	private Context context;
	/**
	 * Kept by reference rather than copied, so later changes to the caller's list reach getCount
	 * and getView.
	 */
	private List<OrdersPartitionModel> invoiceList;

	public InvoiceAdapter(Context context, List<OrdersPartitionModel> invoiceList) {
		this.Inflater = LayoutInflater.from(context);
		this.context = context;
		this.invoiceList = invoiceList;
	}

	@Override
	public int getCount() {
		return (invoiceList == null) ? 0 : this.invoiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return (invoiceList == null) ? 0 : this.invoiceList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and searched; the holder tagged onto it serves every later
		// reuse of that view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = Inflater.inflate(R.layout.list_item_makeinvoice, null);
			viewHolder.iv_invoice_good = (ImageView) convertView
					.findViewById(R.id.iv_invoice_good);
			viewHolder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			viewHolder.tv_guigeone = (TextView) convertView
					.findViewById(R.id.tv_guigeone);
			viewHolder.tv_guigeoneval = (TextView) convertView
					.findViewById(R.id.tv_guigeoneval);
			viewHolder.tv_guigetwo = (TextView) convertView
					.findViewById(R.id.tv_guigetwo);
			viewHolder.tv_guigetwoval = (TextView) convertView
					.findViewById(R.id.tv_guigetwoval);
			viewHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Position stays between 0 and size minus 1 because the list widget asks only for
		// positions below getCount.
		OrdersPartitionModel ordPartition = invoiceList.get(position);
		if (ordPartition != null) {
			String goodsUrl = ordPartition.getGoodsImg();
			String goodsName = ordPartition.getGoodsName();
			String price = ordPartition.getMemberPrice();
			String color = ordPartition.getHasValue1();
			String size = ordPartition.getHasValue2();
			String formatName1 = ordPartition.getFormatName1();
			String formatName2 = ordPartition.getFormatName2();
			String goodsNum = ordPartition.getByCount();
			if (!TextUtils.isEmpty(goodsUrl)) {
				// Only the text before the first comma is loaded, e.g. "x.png,y.png" loads x.png.
				ImageUtil.getInstance().setImage(context, goodsUrl.split(",")[0],
						viewHolder.iv_invoice_good);
			}
			if (!TextUtils.isEmpty(goodsName)) {
				viewHolder.tv_good_name.setText(goodsName);
			}
			if (!TextUtils.isEmpty(price)) {
				// formatMoney receives the pattern "0.00", the raw price string and 100, and its
				// result is shown after ￥.
				viewHolder.tv_money.setText("￥" + JudgmentLegal.formatMoney("0.00",price,100));
			}
			// Labels get a trailing colon and values are trimmed, and the literal 其他 blanks the
			// field; for formatName2 "Size " and hasValue2 " L" the row shows "Size:" and "L".
			if (!TextUtils.isEmpty(formatName1)) {
				if ("其他".equals(formatName1)) {
					viewHolder.tv_guigeone.setText("");
				} else {
					viewHolder.tv_guigeone.setText(formatName1.trim() + ":");
				}
			}
			if (!TextUtils.isEmpty(color)) {
				if ("其他".equals(color)) {
					viewHolder.tv_guigeoneval.setText("");
				} else {
					viewHolder.tv_guigeoneval.setText(color.trim());
				}
			}
			if (!TextUtils.isEmpty(formatName2)) {
				if ("其他".equals(formatName2)) {
					viewHolder.tv_guigetwo.setText("");
				} else {
					viewHolder.tv_guigetwo.setText(formatName2.trim()+ ":");
				}
			}
			if (!TextUtils.isEmpty(size)) {
				if ("其他".equals(size)) {
					viewHolder.tv_guigetwoval.setText("");
				} else {
					viewHolder.tv_guigetwoval.setText(size.trim());
				}
			}
			
			if (!TextUtils.isEmpty(goodsNum)) {
				// A count of "2" is shown as "x2".
				viewHolder.tv_num.setText("x" + goodsNum );
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_invoice_good;
		TextView tv_good_name;
		TextView tv_guigeone;
		TextView tv_guigeoneval;
		TextView tv_guigetwo;
		TextView tv_guigetwoval;
		TextView tv_money;
		TextView tv_num;
	}
}
