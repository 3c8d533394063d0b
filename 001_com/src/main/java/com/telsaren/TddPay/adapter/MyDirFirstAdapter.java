/*
 * Lists first-level categories in my_dir_first_item rows, caching the single TextView as the row's
 * tag. The selection is read from the static NewGoodsDirActivity1.mPosition on every bind, so
 * after that field changes the list has to be redrawn for the highlight to move. The adapter keeps
 * no selection of its own.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.special.NewGoodsDirActivity1;
import com.telsaren.TddPay.bean.FirstMenuBean;

import java.util.List;

/**
 * 一级目录: category names; the one the screen has selected (NewGoodsDirActivity1.mPosition) is
 * marked.
 */
public class MyDirFirstAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FirstMenuBean> firstMenuList;

	public MyDirFirstAdapter(Context context, List<FirstMenuBean> firstMenuList) {
		inflater = LayoutInflater.from(context);
		this.firstMenuList = firstMenuList;
	}

	@Override
	public int getCount() {
		return firstMenuList == null ? 0 : firstMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return firstMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_dir_first_item, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		tv_name.setText(firstMenuList.get(position).getGoodsTypeName());
		boolean selected = position == NewGoodsDirActivity1.mPosition;
		tv_name.setSelected(selected);
		// The selected row gets a white background and the others light gray; with mPosition 0,
		// only the first row is white.
		convertView.setBackgroundResource(selected ? R.color.white : R.color.lightgray_color);
		return convertView;
	}
}
