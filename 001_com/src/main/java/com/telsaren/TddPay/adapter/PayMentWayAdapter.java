/*
 * Shows payment methods with logo, name, description and a checkbox, hosted by a NewPayActivity.
 * The checked state comes from a position-keyed map given through setDataMap. Tapping a checkbox
 * only reports the position to the activity through getMapValue, leaving the map and any refresh
 * to the caller. getCount reports zero until setData supplies a list.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：支付方式的BaseAdapter
 */
public class PayMentWayAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private NewPayActivity activity;

	private List<PayMentWay> list;
	/**
	 * Shared holder field, reassigned at the start of every getView and used only within that
	 * call.
	 */
	ViewHolder holder = null;

	/**
	 * Row position to a value; a row is drawn checked when its position has any entry, whatever
	 * the value.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	private final class ViewHolder {
		ImageView iv_logo;
		TextView tv_consumName, tv_consumDes;
		CheckBox cb_check;
	}

	public PayMentWayAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The context must be a NewPayActivity, as it is cast here.
		activity = (NewPayActivity) mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.paymentway, null);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_consumName = (TextView) convertView
					.findViewById(R.id.tv_consumName);
			holder.tv_consumDes = (TextView) convertView
					.findViewById(R.id.tv_consumDes);
			holder.cb_check = (CheckBox) convertView
					.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 赋值
		if (!TextUtils.isEmpty(list.get(position).getPayMentImg())) {
			ImageUtil.getInstance().setImage(mContext,
					list.get(position).getPayMentImg(), holder.iv_logo);
		} else {
			holder.iv_logo.setImageDrawable(null);
		}
		holder.tv_consumName.setText(list.get(position).getConsumName());
		holder.tv_consumDes.setText(list.get(position).getConsumDes());

		if (map.get(position) == null) {
			holder.cb_check.setChecked(false);
		} else {
			holder.cb_check.setChecked(map.get(position) != null);
		}
		
		final int index = position;
		// Clicking only forwards the index; the box's own toggled state shows until a later bind
		// reads the map again.
		holder.cb_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.getMapValue(index);
			}
		});
		return convertView;
	}

	/*
	 * 给集合赋值
	 */
	public void setData(List<PayMentWay> list) {
		this.list = list;
	}

	public void setDataMap(Map<Integer, Integer> map) {
		// The map is cast to HashMap, so callers must pass one; the reference is kept, so the
		// caller's later changes appear on the next bind.
		this.map = (HashMap<Integer, Integer>) map;
	}

}
