/*
 * Shows a full-screen-wide dropdown list of HistoryUser entries through UserlistLoginAdapter. The
 * constructor builds the view and wires item clicks, then setDate supplies rows and sets the
 * height. windowShow and windowDismiss report visibility changes to the optional
 * UserListClickListener, which also gets item clicks and is handed to the adapter.
 */
package com.telsaren.TddPay.activity.login;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.UserlistLoginAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;

import java.util.List;

public class UserListPopupWindow extends PopupWindow {

	private ListView lv_userlist;
	private Activity mContext;
	private View mRootView;
	private UserListClickListener listener;
	private UserlistLoginAdapter mAdapter;
	public UserListPopupWindow(Activity context) {
		this(context, null);
	}

	/**
	 * Stores the listener before initUI runs, because initUI hands it to the adapter; the
	 * one-argument constructor passes null, so every listener call is guarded.
	 */
	public UserListPopupWindow(Activity context,UserListClickListener userListClickListener) {
		super(context);
		this.mContext = context;
		this.listener = userListClickListener;
		initUI();
		initListener();
	}

	private void initListener() {
		lv_userlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Forwards the click first, then closes the popup, which also reports
				// hiddenWindow.
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				windowDismiss();
			}
		});
	}

	/**
	 * Gives one dp55 row per entry, capped at four: the loop leaves height at size times the row
	 * height, so 3 entries give 3×dp55, 6 give 4×dp55, and an empty list gives 0.
	 */
	public void setDate(List<HistoryUser> userHistoryList) {
		mAdapter.setData(userHistoryList);
		int dimensionPixelOffset = ApplicationContext.getDimensionPixelOffset(R.dimen.dp55);
		double height = 0;
		if(userHistoryList.size() <= 4){
			for (int i = 0; i < userHistoryList.size(); i++) {
				height = (i+1) * dimensionPixelOffset;
			}
		}else{
			height = dimensionPixelOffset * 4;
		}
		setHeight((int)height);
	}

	private void initUI() {
		
		mRootView = View.inflate(mContext, R.layout.login_userlist_layout, null);
		lv_userlist = (ListView) mRootView.findViewById(R.id.lv_login_user_list);
		mAdapter = new UserlistLoginAdapter(mContext);
		mAdapter.setListener(listener);
		lv_userlist.setAdapter(mAdapter);
		
		// Width is read from the activity's default display, so the popup spans the screen.
		DisplayMetrics displayMetrics = new DisplayMetrics();  
		mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		int screenWidth = displayMetrics.widthPixels;
		setContentView(mRootView);
		setWidth(screenWidth);
		setFocusable(true);
		setOutsideTouchable(true);
		
		//初始化PopWindow,防止onkeydown
		setBackgroundDrawable(new BitmapDrawable());
		
		//设置动画
		setAnimationStyle(R.style.HistoryListAnim);
	}

	public void windowShow(View v) {
		// The isShowing check means showWindow is reported only once per opening.
		if (!this.isShowing()) {
			this.showAsDropDown(v);
			this.showAtLocation(v,Gravity.CENTER_HORIZONTAL, 0, 0);
			if (listener != null) {
				listener.showWindow();
			}
		}
	}

	public void windowDismiss() {
		if (this.isShowing()) {
			this.dismiss();
			if (listener != null) {
				listener.hiddenWindow();
			}
		}
	}

	public interface UserListClickListener {
		public void showWindow();
		public void hiddenWindow();
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
		public void onDeleteClick(int position);
	}

}
