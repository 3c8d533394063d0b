/*
 * Shows the goods of one order in a return-request list, each row with first picture, title, price
 * and count. With more than two goods and hasShowAll false only two rows show, and the second
 * carries a bar; tapping it marks orderBean to show all and resets and redraws the outer
 * ApplyReturnGoodsListAdater with orderDetailsList. setData must be called before rows draw, and
 * setmAdapter, setOrderBean and setOrderDetailsList before the bar can be tapped.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.OrderBean;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 申请退货子列表 Adapter: 一个订单的商品。 More than two goods collapse to the first two rows until
 * the show-all bar on the second row is tapped.
 */
public class GoodsListNewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	// 类型标志: 2 已确认收货, 1 其他
	private int mType;
	private boolean hasShowAll = false;
	private int index;
	private List<GoodsBean> data;
	private ApplyReturnGoodsListAdater mAdapter;
	private List<OrderBean> orderDetailsList;
	private OrderBean orderBean;

	public GoodsListNewAdapter(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mType = type;
	}

	public void setHasShowAll(boolean hasShowAll) {
		this.hasShowAll = hasShowAll;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setData(List<GoodsBean> data) {
		this.data = data;
	}

	public void setmAdapter(ApplyReturnGoodsListAdater mAdapter) {
		this.mAdapter = mAdapter;
	}

	public void setOrderDetailsList(List<OrderBean> orderDetailsList) {
		this.orderDetailsList = orderDetailsList;
	}

	public void setOrderBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}

	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		}
		// With 5 goods and hasShowAll false this gives 2; with 2 goods, or with hasShowAll true,
		// it gives the full size.
		return data.size() > 2 && !hasShowAll ? 2 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so views are looked up on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_confirm_good_list_item, null);
		}
		GoodsBean goods = data.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.good_detail_img);
		if (!JudgmentLegal.isNull(goods.getGoodsImg())) {
			// Only the first address of a comma-separated list is shown, so "a.jpg,b.jpg" loads
			// "a.jpg"; an empty value falls back to a bundled drawable.
			ImageLoader.getInstance().displayImage(goods.getGoodsImg().split(",")[0], img, MyApplication.imageLoadingListener);
		} else {
			img.setImageResource(R.drawable.sanweipay);
		}
		((TextView) convertView.findViewById(R.id.goods_detail_tv)).setText(goods.getGoodsTitle());
		((TextView) convertView.findViewById(R.id.good_price_tv)).setText("￥" + JudgmentLegal.formatMoney("0.00", goods.getAmount(), 100.0));
		convertView.findViewById(R.id.good_format_name_one_tv).setVisibility(View.GONE);
		convertView.findViewById(R.id.good_format_value_one_tv).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.good_details_count_tv)).setText("x" + goods.getByCount());
		RelativeLayout showAll = (RelativeLayout) convertView.findViewById(R.id.show_all_goods_layout);
		// Same test as getCount's cut, so the bar appears only on the last shown row of a
		// collapsed list.
		if (data.size() > 2 && position == 1 && !hasShowAll) {
			showAll.setVisibility(View.VISIBLE);
			showAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderBean.setAllShow(true);
					mAdapter.setData(orderDetailsList);
					mAdapter.notifyDataSetChanged();
				}
			});
		} else {
			// Hidden explicitly so a recycled view that once held the bar does not keep it.
			showAll.setVisibility(View.GONE);
		}
		return convertView;
	}
}
