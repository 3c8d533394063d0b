/*
 * A base for list adapters over a list of Entity objects. It keeps the application, the context,
 * an inflater made from that context and the list, and answers count, item and id; getView is left
 * to subclasses.
 */
package com.telsaren.TddPay.activity.life.chatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.control.MyApplication;

import java.util.List;

/**
 * A list adapter over chat entities.
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {

	protected MyApplication mApplication;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<? extends Entity> mDatas;

	public BaseObjectListAdapter(MyApplication application, Context context, List<? extends Entity> datas) {
		mApplication = application;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
