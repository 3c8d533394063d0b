/*
 * Shows reservation orders as rows: an image loaded through ImageUtil, a Base64-decoded order
 * name, fund name, end time, fund price converted by FenAndYuan.changeF2Y, and a state string. The
 * list from the constructor is read directly by getCount and getView, so it must not be null. A
 * boolean array sized to the row count at construction backs hasChecked.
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
import com.telsaren.TddPay.bean.PreTraderOrderItemInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.FenAndYuan;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 预订订单列表适配器
 */
public class NewPreTrderList01Adapter extends BaseAdapter{
	
	private LayoutInflater listContainer;
	private List<PreTraderOrderItemInfo> listItems;
	private Context context;
	private boolean[] hasChecked ;
	
	public NewPreTrderList01Adapter(Context context, List<PreTraderOrderItemInfo> preTraderOrderItemListInfo) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		listItems = preTraderOrderItemListInfo;
		// Must follow the assignment of listItems, since getCount reads it; the array size is
		// fixed here and does not follow later growth of the list.
		hasChecked = new boolean[getCount()];
	}

	@Override
	public int getCount() {
		// Calls size directly, so a null list throws here.
		return  listItems.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Valid indices run from 0 to the construction-time count minus one.
	 */
	public boolean hasChecked(int checkedID) {
		return hasChecked[checkedID];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.new_pretrader_list_item, null);
			listItemView.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			listItemView.tv_jijingname_value = (TextView) convertView.findViewById(R.id.tv_new_pretrader_list_item_jijingname_value);
			listItemView.tv_end_time_value = (TextView) convertView.findViewById(R.id.tv_new_pretrader_list_item_end_time_value);
			listItemView.tv_shouyi_value = (TextView) convertView.findViewById(R.id.tv_new_pretrader_list_item_shouyi_value);
			listItemView.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(listItemView);
		}
		else {
			listItemView = (ListItemView)convertView.getTag();
		}
		// The image is set on every bind so a recycled row does not keep its previous picture.
		ImageUtil.getInstance().setImage(context, listItems.get(position).getOrdersImg(), listItemView.iv_img);
		// If decoding fails the trace is printed and the name view keeps whatever text it had.
		try {
			listItemView.tv_name.setText(StringConverter.decodeBase64(listItems.get(position).getOrdersName()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		listItemView.tv_jijingname_value.setText(listItems.get(position).getFundName());
		listItemView.tv_end_time_value.setText(listItems.get(position).getEndTime());
		try {
			// The fund price is trimmed before changeF2Y. A null price or failed conversion is
			// caught, leaving the text empty.
			listItemView.tv_shouyi_value.setText(FenAndYuan.changeF2Y(listItems.get(position).getFundPrice().trim()));
		} catch (Exception e) {
			listItemView.tv_shouyi_value.setText("");
			e.printStackTrace();
		}
		// The state is shown as the precomputed string from the item.
		listItemView.tv_state.setText(listItems.get(position).getPreStateStr());
		return convertView;
	}
	
	public final class ListItemView{
		public ImageView iv_img;
		public TextView tv_name;
		public TextView tv_jijingname_value;
		public TextView tv_end_time_value;
		public TextView tv_shouyi_value;
		public TextView tv_state;
	}

}
