/*
 * Backs the saved-account list on the login screen. setData replaces the rows with the given
 * history users but skips any entry whose user name is empty. Each row shows the user name or the
 * bound phone, depending on a login flag. Tapping a row's delete icon notifies the registered
 * listener, then removes that entry and refreshes the list.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.UserListPopupWindow;
import com.telsaren.TddPay.bean.HistoryUser;

import java.util.ArrayList;
import java.util.List;

public class UserlistLoginAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<HistoryUser> historyUser;

	private UserListPopupWindow.UserListClickListener mDeleteListener;

	/**
	 * The adapter starts with an empty list and shows nothing until setData fills it.
	 */
	public UserlistLoginAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		if (historyUser == null){
			historyUser = new ArrayList<HistoryUser>();
		}else {
			historyUser.clear();
		}
	}

	/**
	 * The old rows are cleared first, so each call replaces the list. historys must not be null,
	 * because the for-each loop would throw. For example, entries with names "a", "", "b" give two
	 * rows, "a" and "b".
	 */
	public void setData(List<HistoryUser> historys) {
		this.historyUser.clear();
		history:
		for (HistoryUser history : historys) {
			String userName = history.getUserName();
			if (TextUtils.isEmpty(userName)){
				// The loop is the only one labelled, so this works the same as a plain continue.
				continue history;
			}else {
				this.historyUser.add(history);
			}
		}
		notifyDataSetChanged();
	}

	public void setListener(UserListPopupWindow.UserListClickListener deleteListener) {
		this.mDeleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return (historyUser != null && historyUser.size() > 0) ? historyUser.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (historyUser != null && historyUser.size() > 0) ? historyUser.get(position) :null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the row's root layout_ attributes are not applied, and the list
			// gives the row default layout parameters.
			convertView = layoutInflater.inflate(R.layout.history_user_name_list_item, null);
			holder.mText = (TextView) convertView.findViewById(R.id.history_user_name);
			holder.mDeleteUserImg = (ImageView) convertView.findViewById(R.id.delete_user_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (historyUser != null && historyUser.size() > position) {
			// The flag value "1001" marks a login by user name, so the user name is shown. Any
			// other value, null included, shows the bound phone number.
			if ("1001".equals(historyUser.get(position).getbIsUserNameLogin())) {
				holder.mText.setText(historyUser.get(position).getUserName());
			} else {
				holder.mText.setText(historyUser.get(position).getStrBindPhone());
			}
			// The anonymous listener needs a final copy of the position.
			final int index = position;
			// The listener is replaced on every bind, so a recycled row's delete icon removes the
			// entry at the row's current position.
			holder.mDeleteUserImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (historyUser != null) {
						// The listener is called before the removal, so the index still points at
						// the deleted entry. Without a listener the row is only removed.
						if (mDeleteListener != null) {
							mDeleteListener.onDeleteClick(index);
						}
						historyUser.remove(index);
						notifyDataSetChanged();
					}
				}
			});
		}

		return convertView;
	}


	class ViewHolder {
		TextView mText;
		ImageView mDeleteUserImg;

	}
}
