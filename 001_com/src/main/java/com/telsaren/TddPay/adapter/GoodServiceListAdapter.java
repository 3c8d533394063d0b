/*
 * Feeds a grid of a product's services, each cell an icon loaded through ImageUtil and the service
 * name. The list and context come in at construction and are kept as given; a null list shows no
 * cells.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 商品服务 grid: each service's icon and name. goodsType is the product's kind (1001 domestic,
 * 1002 overseas).
 */
public class GoodServiceListAdapter extends BaseAdapter {

	/**
	 * Serves both inflating cells and loading icons.
	 */
	private Context mContext;
	private List<Guarantee> serviceList;
	private String goodsType;

	public GoodServiceListAdapter(List<Guarantee> serviceList, Context context, String goodsType) {
		this.serviceList = serviceList;
		this.mContext = context;
		this.goodsType = goodsType;
	}

	@Override
	public int getCount() {
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated from the kept context; the holder in the tag spares later findViewById
			// calls.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.good_service_grid_item, null);
			holder = new ViewHolder();
			holder.iv_service = (ImageView) convertView.findViewById(R.id.iv_service);
			holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Guarantee service = serviceList.get(position);
		// Set on every bind, so a reused cell never keeps a previous service's icon.
		ImageUtil.getInstance().setImage(mContext, service.getGuaranteeImge(), holder.iv_service);
		// The service name comes from getGuaranteeIDes, as in the list form GoodServiceAdapter.
		holder.tv_service.setText(service.getGuaranteeIDes());
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_service;
		TextView tv_service;
	}
}
