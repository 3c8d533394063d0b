/*
 * Binds a list of order records to list rows, each showing a goods image, order name, order
 * number, creation time and amount. setData swaps the backing list. getView inflates a row once,
 * caches its child views in a holder kept as the row's tag, and reuses that holder when the list
 * hands back a recycled row.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/***
 **************************************
 * 类描述：订单查询适配器
 **************************************
 */
public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called, and getCount then reports zero rows.
	 */
	private List<OrderDetails> orderDetailsList;
	String choose;

	public OrderAdapter(Context context, String choose) {
		this.mContext = context;
		inflater = LayoutInflater.from(this.mContext);
		this.choose = choose;
	}

	public void setData(List<OrderDetails> orderDetails) {
		this.orderDetailsList = orderDetails;

	}

	@Override
	public int getCount() {
		// Returning zero when no list is set keeps the list view from calling getItem or getView
		// on a missing list.
		return orderDetailsList == null ? 0 : orderDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			// Inflated only for a new row; the holder stored with setTag lets recycled rows skip
			// the findViewById lookups.
			convertView = inflater.inflate(R.layout.order_list_shop, null);

			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTradeNum = (TextView) convertView.findViewById(R.id.tv_tradenum);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_totalMoney);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// 图片
		String url[] = orderDetailsList.get(position).getGoodsImg().split(",");
		// Tags the image view with the row position it now shows.
		holder.ivImg.setTag(Integer.valueOf(position));
		if (url == null || "".equals(url) || url.length <= 0) {

		} else {
			// Only the first comma-separated URL is shown, so "a.jpg,b.jpg" loads a.jpg, using the
			// shared display options from MyApplication.
			ImageLoader.getInstance().displayImage(url[0], holder.ivImg, MyApplication.option);
		}
		// Clearing all four texts first stops a recycled row from keeping the previous order's
		// values when a field of this order is null.
		holder.tvName.setText("");
		holder.tvTradeNum.setText("");
		holder.tvTime.setText("");
		holder.tvTotal.setText("");
		// 商品名
		if (!JudgmentLegal.isNull(orderDetailsList.get(position).getOrdersName())) {
			holder.tvName.setText(orderDetailsList.get(position).getOrdersName());
		}
		// 订单号
		if (!JudgmentLegal.isNull(orderDetailsList.get(position).getOrdersID())) {
			holder.tvTradeNum.setText(orderDetailsList.get(position).getOrdersID());
		}
		// 时间
		if (!JudgmentLegal.isNull(orderDetailsList.get(position).getCreateTime())) {
			holder.tvTime.setText(orderDetailsList.get(position).getCreateTime());
		}
		
		if (!JudgmentLegal.isNull(orderDetailsList.get(position).getAmount())) {
			// Shows the amount with a yuan sign, formatted by JudgmentLegal.formatMoneyForState.
			holder.tvTotal.setText("￥"
					+ JudgmentLegal.formatMoneyForState(orderDetailsList.get(position).getAmount()));
		}
		return convertView;
	}

	/**
	 * Caches the row's five child views so each bind only sets their content.
	 */
	private class GroupHolder {
		ImageView ivImg;
		TextView tvName;
		TextView tvTradeNum;
		TextView tvTime;
		TextView tvTotal;
	}
}
