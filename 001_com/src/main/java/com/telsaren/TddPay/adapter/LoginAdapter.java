/*
 * Supplies the avatar cells of the login screen's history-user list; the context must be a
 * LoginActivity, because the constructor casts it. With no list or an empty one, getCount still
 * reports one cell, and getView fills it with the default loginuser drawable. The position set by
 * setSelectItem is drawn enlarged with the hyperspace_out animation when it has an image URL. It
 * shows its cancel icon only after setLongClick, and tapping that icon asks the activity to delete
 * the selected user by name. Each state change calls notifyDataSetChanged so visible cells are
 * bound again.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.db.HistoryUserDao;

import java.util.List;

public class LoginAdapter extends BaseAdapter {

	private List<HistoryUser> historyUser;
	/**
	 * Whether the selected cell shows its cancel icon; cleared by setLongClickGone and by any
	 * change of selection.
	 */
	private boolean isLongClick = false;
	/**
	 * Defaults to 0, so the first cell counts as selected until setSelectItem is called.
	 */
	private int selectItem;
	LayoutInflater layoutInflater;
	private Context context;
	private HistoryUserDao historyUserDao;
	private Display d;
	private int selectIndex;
	private LoginActivity activity;

	public LoginAdapter(Context c) {
		this.context = c;
		historyUserDao = new HistoryUserDao(context);
		layoutInflater = LayoutInflater.from(context);
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Throws ClassCastException here if the context is not a LoginActivity.
		activity = (LoginActivity) context;
	}

	@Override
	public int getCount() {
		// null gives 1, an empty list gives 1 (the placeholder cell), and three users give 3.
		return historyUser == null ? 1 : historyUser.size() == 0 ? 1
				: historyUser.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end wrap by modulo, e.g. size 3 and position 4 give 1; the size > 0
		// guard keeps an empty list from dividing by zero and returns the position unchanged.
		return historyUser == null ? position
				: (historyUser.size() > 0 && position >= historyUser.size()) ? position
						% historyUser.size() : position;
	}

	@Override
	public long getItemId(int position) {
		return historyUser == null ? position
				: (historyUser.size() > 0 && position >= historyUser.size()) ? position
						% historyUser.size() : position;
	}

	public void setSelectItem(int selectItem) {
		// Rebinding happens only on a real change, so choosing the same index again keeps the
		// long-click state.
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			isLongClick = false;
			notifyDataSetChanged();
		}
	}

	public void setLongClickGone() {
		isLongClick = false;
		notifyDataSetChanged();
	}

	/**
	 * The cancel icon appears on the cell at selectItem; index does not affect which cell.
	 */
	public void setLongClick(int index) {
		isLongClick = true;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_loginitem,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.cancelView = (ImageView) convertView
					.findViewById(R.id.im_goods_detail_category);
			// Saved so that a recycled cell which was enlarged while selected can return to its
			// layout size at a non-selected position.
			holder.defaultParams = holder.imageView.getLayoutParams();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// The placeholder cell and users with an empty image URL both get the default
			// drawable.
			if (historyUser == null || historyUser.size() == 0) {
				holder.imageView.setBackgroundResource(R.drawable.loginuser);
			} else {
				if ("".equals(historyUser.get(position).getUserImgUrl())) {
					holder.imageView.setBackgroundResource(R.drawable.loginuser);
				} else {
					ImageLoader.getInstance().displayImage(
							historyUser.get(position).getUserImgUrl(),
							holder.imageView, MyApplication.option15);
				}
			}

			if (historyUser != null) {
				// Only the selected cell with an image is enlarged, to a 2.5th of the screen in
				// each direction, e.g. 1080x1920 gives 432x768.
				if (historyUser.size() != 0
						&& (selectItem == position && !"".equals(historyUser
								.get(position).getUserImgUrl()))) {
					Animation hyperspaceJumpAnimation = AnimationUtils
							.loadAnimation(context, R.anim.hyperspace_out);
					holder.imageView
					.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) (d.getWidth() / 2.5),
							(int) (d.getHeight() / 2.5)));
					holder.imageView.startAnimation(hyperspaceJumpAnimation);
					if (isLongClick) {
						holder.cancelView.setVisibility(View.VISIBLE);
					} else {
						holder.cancelView.setVisibility(View.GONE);
					}
				} else {
					// Resetting here stops a recycled view from keeping the enlarged size or a
					// visible cancel icon.
					holder.imageView.setLayoutParams(holder.defaultParams);
					holder.cancelView.setVisibility(View.GONE);
				}
			}

			final ImageView delBtn = holder.imageView;

			if (historyUser != null) {
				// The listener reads selectItem when clicked, not the bound position; the icon is
				// only visible on the selected cell, so the two agree.
				holder.cancelView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (historyUser != null) {
							activity.deleteUser(historyUser.get(selectItem)
									.getUserName());
						}
					}
				});
			}

		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;
		private ImageView cancelView;
		private ViewGroup.LayoutParams defaultParams;
	}

	/**
	 * Only replaces the reference; a call to notifyDataSetChanged is needed to redraw.
	 */
	public void setData(List<HistoryUser> hu) {
		this.historyUser = hu;
	}

	// register the interface for deleting a user
	private DeleteUserInterface deleteUserInterface;

	public void setDeleteUserInterface(
			DeleteUserInterface deleteUserInterface) {
		this.deleteUserInterface = deleteUserInterface;
	}

	/**
	 * setDeleteUserInterface must be called first, since the registered callback is called without
	 * a null check.
	 */
	public void userDelete() {
		deleteUserInterface.deleteUser();
	}

	public interface DeleteUserInterface {
		void deleteUser();

	}
}
