/*
 * A popup that lists the gifts for one goods entry. setPopupWindowData stores the context and the
 * goods entry, then hands the layout to BasePopupWindow. createPopupWindow finds the child views,
 * asks EnoughPresentBiz for the gift list of that entry, binds it to the grid through
 * PresentListAdapter, and wires the close icon. The only click handled is the one that closes the
 * popup.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.salespromotion.present.PresentListAdapter;
import com.telsaren.TddPay.activity.trader.salespromotion.services.EnoughPresentBiz;
import com.telsaren.TddPay.bean.ActFps;
import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.view.MyGridView;

import java.util.List;

/**
 * 满赠活动赠品弹出框
 */
public class GetPresentPopupWindow extends BasePopupWindow implements View.OnClickListener{
	
	private Context mContext;
	private RelativeLayout mRlTitle;  //标题
	private TextView mTvTitle;
	private ImageView mIvClose;
	private HorizontalScrollView mHsvScrollView;
	private RelativeLayout mRlPresentList;  //赠品列表标题
	private MyGridView mGvPresentList;  //赠品列表
	private LinearLayout mLlAlreadyGetPresent;  //已领取赠品
	private TextView mTvAlreadyGetPresent;  //已领取赠品
	private Button mBtEnsure;  //确定
	
	private int shopPosition;
	private int position;
	private GoodsColumnInfo goodsColumnInfo;
	private List<ActFps> actFpsList;
	private PresentListAdapter presentListAdapter;
	private List<ActivityInfo> activityInfoList;

	@Override
	public void createPopupWindow(View dialogView) {
		super.createPopupWindow(dialogView);
		initView(dialogView);
		initData();
		setListener();
	}
	
	/**
	 * 设置弹出框数据
	 */
	public void setPopupWindowData(Activity activity, View view, int layoutID, PopItemClick clickAction,int shopPosition,int position,GoodsColumnInfo goodsColumnInfo) {
		this.mContext = activity;
		this.shopPosition = shopPosition;
		this.position = position;
		this.goodsColumnInfo = goodsColumnInfo;
		super.initPopupWindow(activity, view, layoutID, clickAction);
	}
	
	private void initView(View dialogView){
		mRlTitle = (RelativeLayout) dialogView.findViewById(R.id.rl_title);
		mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		mIvClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		mHsvScrollView = (HorizontalScrollView) dialogView.findViewById(R.id.hsv_scroll_view);
		mRlPresentList = (RelativeLayout) dialogView.findViewById(R.id.rl_present_list);
		mGvPresentList = (MyGridView) dialogView.findViewById(R.id.gv_present_list);
		mLlAlreadyGetPresent = (LinearLayout) dialogView.findViewById(R.id.ll_already_get_present);
		mTvAlreadyGetPresent = (TextView) dialogView.findViewById(R.id.tv_already_get_present);
		mBtEnsure = (Button) dialogView.findViewById(R.id.bt_ensure);
	}
	
	private void initData(){
		// With no goods entry, or a null or empty list from EnoughPresentBiz, no adapter is set
		// and the grid stays empty.
		if(goodsColumnInfo!=null){
			actFpsList = EnoughPresentBiz.getInstance().getActFpsList(goodsColumnInfo);
			if(actFpsList!=null && actFpsList.size()>0){
				presentListAdapter = new PresentListAdapter(mContext, actFpsList);
				mGvPresentList.setAdapter(presentListAdapter);
			}
		}
	}
	
	private void setListener(){
		// Only the close icon is registered, so the iv_close case is the only one onClick can
		// reach.
		mIvClose.setOnClickListener(this);
	}
	
	public void clearPopupData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:  //关闭
			// hidden comes from BasePopupWindow; unlike onHide in SalesPromotionPopupWindow, this
			// leaves the window's focusability unchanged.
			super.hidden();
			break;
		}
	}

}
