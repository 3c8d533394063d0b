/*
 * Binds the given GoodsDetails list into my_attention_item cells, looking up each cell's image and
 * three TextViews once and caching them in a ViewHolder set as the view's tag. Each bind loads the
 * picture through ImageUtil and sets name, title and count anew, so recycled cells show only their
 * current goods.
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
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 我的关注 grid: each followed shop's goods picture, name, title and count.
 */
public class MyAttentionAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsDetails> list;

	public MyAttentionAdapter(Context context, List<GoodsDetails> list) {
		this.mContext = context;
		// The list is kept by reference; changes to it appear after notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid; getItem and getView expect a non-null list.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_attention_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsDetails goods = list.get(position);
		// The picture is set on every bind, including for recycled cells.
		ImageUtil.getInstance().setImage(mContext, goods.getGoodsImg(), holder.iv_img);
		holder.tv_name.setText(goods.getGoodsName());
		holder.tv_title.setText(goods.getGoodsTitle());
		holder.tv_count.setText(goods.getGoodsCount());
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_title, tv_count;
	}
}
