/*
 * Adapter that binds ContactsBean entries to rows of sender photo, name, message and date. The
 * list comes in through the constructor or through setData, and row views are reused through a
 * view holder.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.List;

/**
 * 查找聊天记录: each message's sender photo and name, the message and its time.
 */
public class ChatContentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null, which getCount reports as zero rows.
	 */
	private List<ContactsBean> list;

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public ChatContentAdapter(Context context, List<ContactsBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Shows another list; the caller redraws.
	 */
	public void setData(List<ContactsBean> list) {
		// There is no notifyDataSetChanged here, so the old rows stay on screen until the caller
		// triggers a redraw.
		this.list = list;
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
			// Without a parent, the row root's layout attributes from the XML are not applied.
			convertView = inflater.inflate(R.layout.chat_content_item, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsBean bean = list.get(position);
		// The photo string goes to the shared ImageLoader, which sets the image on the view.
		ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.iv_photo);
		holder.tv_name.setText(bean.getName());
		holder.tv_msg.setText(bean.getMsg());
		// Every field is set on each bind, so a reused row shows nothing from its earlier message.
		holder.tv_date.setText(bean.getDate());
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_msg;
		TextView tv_date;
	}
}
