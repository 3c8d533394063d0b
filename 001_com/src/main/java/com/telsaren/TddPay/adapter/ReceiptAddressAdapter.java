/*
 * Binds buyer receiving addresses to rows built the same way as the promotion list: the content is
 * as wide as the screen, and the hidden holder view's width is added to the row. Each row shows
 * the area, the contact name and the phone, plus an icon only when the address is flagged "1001".
 * Its delete button removes the address from the shared list. Its default button rewrites the flag
 * of every address so that only the tapped one is "1001" and all the rest are "1002".
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.List;

public class ReceiptAddressAdapter extends BaseAdapter {

	private List<BuyerTakeGoodsAddressModel> list;
	private LayoutInflater inflater;
	private Context mContext;
	
	public ReceiptAddressAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	public ReceiptAddressAdapter(Context context,List<BuyerTakeGoodsAddressModel> list){
		this(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return null==list?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	/**
	 * Cached row width, set from the first inflated row; later rows reuse it.
	 */
	int itemWidth =0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.list_receiptaddress_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (null == params) {
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			}
			int screenWidth = ActivityUtil.getScreenWidth(mContext);
			LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
			pams.width = screenWidth;
			holder.contentView.setLayoutParams(pams);
			
			// Here the extra width comes from holderView, not the delete button; for example, 1080
			// plus 240 gives a 1320-pixel row.
			if (itemWidth == 0) {
				ActivityUtil.measureView(holder.holderView);
				itemWidth = screenWidth+holder.holderView.getMeasuredWidth();//获取隐藏控件宽
			}
			params.width = itemWidth;

			convertView.setLayoutParams(params);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BuyerTakeGoodsAddressModel bean= (BuyerTakeGoodsAddressModel)getItem(position);
		holder.tvAddress.setText(bean.getArea());
		holder.tvName.setText(bean.getMakeMan());
		holder.tvPhone.setText(bean.getMakeTel());
		// Visibility is set in both branches because recycled rows keep the icon state of their
		// previous address.
		if ("1001".equals(bean.getIsDefaultAddress())) {
			holder.ivIcon.setVisibility(View.VISIBLE);
		}else {
			holder.ivIcon.setVisibility(View.GONE);
		}
		
		holder.btnDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the bound bean from the list reference the adapter holds and redraws.
				list.remove(bean);
				notifyDataSetChanged();
			}
		});
		
		holder.btnDefault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: with three addresses and row 1 tapped, rows 0 and 2 become "1002" and
				// row 1 becomes "1001"; the list is refreshed inside the loop, once per address.
				for (int i = 0; i <getCount(); i++) {
					if (i!=position) {
						list.get(i).setIsDefaultAddress("1002");
					}else {
						list.get(i).setIsDefaultAddress("1001");
					}
					notifyDataSetChanged();
				}
			}
		});
			
		
		// Resets the left margin on every bind, so a reused row starts with its content at the
		// left edge.
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
		contentParams.leftMargin = 0;
		holder.contentView.setLayoutParams(contentParams);
		
		return convertView;
	}
	
	public void setData(List<BuyerTakeGoodsAddressModel> list){
		this.list = list;
	}

	private final class ViewHolder {
		View contentView; // 正常情况下要显示在屏幕上的组件
		View holderView; // 隐藏的组件，
		TextView tvName; 
		TextView tvAddress;
		Button btnDefault;
		ImageView ivIcon;
		TextView tvPhone;
		Button btnDel; // "删除"
		ViewHolder(View view){
			contentView = view.findViewById(R.id.contentview);
			holderView = view.findViewById(R.id.holderview);
			tvAddress = (TextView) view.findViewById(R.id.tv_address);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvPhone = (TextView) view.findViewById(R.id.tv_phone);
			ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
			btnDefault = (Button) view.findViewById(R.id.btn_default);
			btnDel = (Button) view.findViewById(R.id.btn_del);
		}
	}
}
