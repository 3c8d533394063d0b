/*
 * Adapts a list of gift entries (ActFps) for a list view. The list given at construction supplies
 * the row count and items. Each new row is inflated from present_list_item, and its image and text
 * views are looked up into a ViewHolder. A row view passed back for reuse gets its holder from the
 * view's tag.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.present;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ActFps;

import java.util.List;

/**
 * 描述：点击商品栏的赠品标识显示赠品列表的适配器<br>
 */
@SuppressLint("InflateParams")
public class PresentListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ActFps> actFpsList;

	public PresentListAdapter(Context context, List<ActFps> actFpsList) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.actFpsList = actFpsList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		return actFpsList == null ? 0 : actFpsList.size();
	}

	@Override
	public ActFps getItem(int position) {
		// Only a null list yields null here; an out-of-range position on a non-null list still
		// throws from List.get.
		return actFpsList == null ? null : actFpsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just the row position, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means layout params declared on the root of
			// present_list_item are not applied to the row.
			convertView = mInflater.inflate(R.layout.present_list_item, null);
			viewHolder.ivGoodscolumn = (ImageView) convertView.findViewById(R.id.iv_goodscolumn);
			viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
			viewHolder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
			viewHolder.tvSpecialPrice = (TextView) convertView.findViewById(R.id.tv_special_price);
			
		} else {
			// A recycled row keeps the holder stored in its tag, so its child views are not looked
			// up again.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//TODO 数据的展示
		if(actFpsList != null && actFpsList.size() > 0) {
			ActFps actFps = actFpsList.get(position);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView ivGoodscolumn;
		ImageView ivSelect;
		TextView tvGoodsTitle;
		TextView tvSpecialPrice;
	}
}
