/*
 * Binds PreTraderIndexResourceInfo entries to grid cells that each show one image on
 * ShopMainActivity's page. A cell loads the entry's image through ImageLoader. Tapping anywhere on
 * the cell passes the entry's redirect type, parsed as an int, together with the entry, to
 * itemOnClickRedirect. The list is fixed at construction, and the click handler casts the context
 * to ShopMainActivity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.control.MyApplication;

import java.util.List;

public class Model1002Adapter extends BaseAdapter{
	private List<PreTraderIndexResourceInfo> details;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public Model1002Adapter(List<PreTraderIndexResourceInfo> details,Context context){
		this.details = details;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero cells.
		return details!=null&&details.size()>0?details.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list give null instead of throwing.
		return details!=null&&details.size()>position?details.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_trader_model_five_grid_item, null);
			viewHolder.model_five_iv1 = (ImageView) convertView.findViewById(R.id.model_five_iv1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a recycled cell always redirects for the
		// position it now shows.
		final int index = position;
		//赋值
		if(details!=null&&details.size()>position){
			ImageLoader.getInstance().displayImage(details.get(position).getMrImage(), viewHolder.model_five_iv1, MyApplication.imageLoadingListener);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				ShopMainActivity mActivity = (ShopMainActivity) mContext;
				// Integer.parseInt throws NumberFormatException if the redirect type is not a
				// decimal integer, and the cast fails if the context is not a ShopMainActivity.
				mActivity.itemOnClickRedirect(Integer.parseInt(details.get(index).getRedirectType()), details.get(index));
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private ImageView model_five_iv1;
	}
}
