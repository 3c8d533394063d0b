package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.HashMap;
import java.util.List;

/**
 * Tiles of the "more" grid: each map holds the tile's label ("item_image"; "空白" is an empty
 * tile) and its drawable ("image_ID"). The tile being dragged is hidden (setItemHide), so a gap
 * shows where it would drop.
 */
public class DragAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HashMap<String, Object>> list;
	private int hidePosition = -1;

	public DragAdapter(Context context, List<HashMap<String, Object>> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Hides the tile at position (-1: none) and redraws.
	 */
	public void setItemHide(int position) {
		hidePosition = position;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tradermore_item, null);
			holder = new ViewHolder();
			holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = list.get(position);
		Object imageId = item.get("image_ID");
		if (imageId instanceof Integer) {
			holder.iv_item.setImageResource((Integer) imageId);
		}
		String label = (String) item.get("item_image");
		holder.tv_item.setText("空白".equals(label) ? "" : label);
		convertView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_item;
		TextView tv_item;
	}
}
