/*
 * Full-screen popup that lists the coupons passed in by the caller and lets the user claim one or
 * jump to its shop. Tapping a claimable row sends a claim request. Whatever code comes back, the
 * list is cleared and reloaded with one list request using the stored scope and type sign. Two
 * flags are shared by the tap handler and both requests. They block further taps from the moment a
 * request builds its parameters until the list reply arrives. showPopupWindow toggles visibility,
 * and the close button and the dismiss area both call it to hide the window.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.CouponCenterAdapter;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.GetCouponList;
import com.telsaren.TddPay.sax.GetCouponListSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面弹出的优惠券领取的窗口
 */
public class CouponPopupWindow extends PopupWindow implements OnClickListener {

	private LayoutInflater inflater;
	/** 优惠券领取页面 */
	private View couponView;
	/** 点击后关闭窗口的view */
	private View dismiss_view;
	private Context context;
	/** 弹窗显示时依附的view */
	private View v;
	/** 返回按钮 */
	private ImageView img_back;
	/** 顶部standbar头标题 */
	private TextView tv_title;
	/** 关闭按钮 */
	private ImageView img_close;
	/** 全局变量 */
	GlobalVariable _global;
	/** 优惠券列表 */
	private ListView lv_view;
	/** 优惠券获取列表的适配器 */
	private CouponCenterAdapter mAdapter;
	/** 优惠券列表请求到的数据 */
	private List<CouponBean> couponBeans = new ArrayList<CouponBean>();
	/** 优惠券列表请求到的实体 */
	private GetCouponList mData;
	/** 请求获取优惠券列表的当前页数 */
	private int pageNum = 1;
	/** 请求获取优惠券列表每页个数 */
	private int pageSize = 100;
	/** 请求获取优惠券需要获取范围 */
	private String scope;
	/** 请求获取优惠券需要的优惠券类型标识 */
	private String typeSign;
	/** 请求优惠券列表的访问接口是否结束 */
	protected boolean mIsRequestingCouponsFinished = true;
	/** 领用优惠券的访问接口是否结束 */
	protected boolean mIsAcquiringFinished = true;

	/**
	 * v must be a view in the host window, because showAtLocation anchors to it. couponBeans keeps
	 * the caller's list object itself, so later clear() and addAll() calls change the caller's
	 * list as well.
	 */
	public CouponPopupWindow(Context context, View v, String scope, String typeSign, List<CouponBean> couponBeans) {
		// Both dimensions are MATCH_PARENT, so the popup covers the whole window; clicks on
		// dismiss_view hide it.
		super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.context = context;
		this.v = v;
		this.scope = scope;
		this.typeSign = typeSign;
		this.couponBeans = couponBeans;
		// initUI must run first, because initListener and initData use the views it finds.
		// mItemClickListener is a field initializer, so it already exists when initListener
		// attaches it.
		initUI();
		initListener();
		initData();
		// 设置弹窗进入退出时的动画效果
		this.setAnimationStyle(R.style.PopupWindowAinmation);
	}

	protected void initData() {
		mAdapter = new CouponCenterAdapter(context);
		// The adapter starts with the caller's coupons. No list request is made until a claim
		// request gets a reply.
		mAdapter.updateData(couponBeans);
		lv_view.setAdapter(mAdapter);
	}

	protected void initUI() {
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		inflater = LayoutInflater.from(context);
		couponView = inflater.inflate(R.layout.layout_coupon_popupwindow, null);
		couponView.setFocusable(true);
		dismiss_view=couponView.findViewById(R.id.dismiss_view);
		img_back = (ImageView) couponView.findViewById(R.id.img_back);
		tv_title = (TextView) couponView.findViewById(R.id.tv_title);
		img_close = (ImageView) couponView.findViewById(R.id.img_close);
		tv_title.setText("领取优惠券");
		/** 获取优惠券列表 */
		lv_view = (ListView) couponView.findViewById(R.id.lv_coupon);
		this.setContentView(couponView);
	}

	protected void initListener() {
		dismiss_view.setOnClickListener(this);
		img_close.setOnClickListener(this);
		lv_view.setOnItemClickListener(mItemClickListener);
	}

	/** 领取优惠券列表监听事件 */
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps are ignored in tourist mode and while a list request or a claim request is
			// running. Both flags are set back to true when the coupon list response arrives; a
			// failed claim sets the claim flag back at once.
			if (!IsTouristMode.isTouristMode(context, "1001") && mIsRequestingCouponsFinished && mIsAcquiringFinished) {
				// Rows in state STATE_ACQUIRED or STATE_NOT_ACQUIRED send a claim for that row's
				// coupon id. Any other state navigates instead.
				if (CouponBean.STATE_ACQUIRED == couponBeans.get(position).getState() || CouponBean.STATE_NOT_ACQUIRED == couponBeans.get(position).getState()) {
					requestAcquiring(couponBeans.get(position).getCouponId());
				} else {
					/** 有店铺编号时跳转到对应店铺，否则跳转到容器页面 */
					if (couponBeans != null) {
						String membenrNo = couponBeans.get(position).getSupplierStr();
						// A non-empty supplier string with a gener type other than "1001" opens
						// that shop by memberNo. Otherwise the container page opens with flag 2.
						if (!TextUtils.isEmpty(membenrNo) && !"1001".equals(couponBeans.get(position).getGenerType())) {
							Intent intent = new Intent(context, ShopMainActivity.class);
							intent.putExtra("memberNo", membenrNo);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, ContainerActivity.class);
							intent.putExtra("flag", 2);
							context.startActivity(intent);
						}
					}
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Both ids reach showPopupWindow, which hides the window here because it is showing when
		// clicked.
		switch (v.getId()) {
		case R.id.img_close:
			showPopupWindow();
			break;
		case R.id.dismiss_view:
			showPopupWindow();
		default:
			break;
		}

	}

	/**
	 * 
	 * 函数介绍： 显示或关闭优惠券领取窗口
	 */
	public void showPopupWindow() {
		if (this.isShowing()) {
			this.dismiss();
		} else {
			// Anchored to the view given at construction, at the top with no offset. With the
			// MATCH_PARENT size, the whole window is covered.
			this.showAtLocation(v, Gravity.TOP, 0, 0);
		}

	}

	/**
	 * 函数介绍： 领取优惠券
	 */
	protected void requestAcquiring(final String couponId) {
		new HttpRequest(context) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Codes 551001, 551766 and 551760 each get a toast. Any other code shows errorInfo
				// in a one-button dialog.
				if (respCode == 551001) {
					ToastUtil.Show("领取成功", context);
				} else if (respCode == 551766) {
					ToastUtil.Show("优惠券已过期", context);
				} else if (respCode == 551760) {// 优惠券不存在/优惠券已删除551760
					ToastUtil.Show("优惠券不存在", context);
				} else {
					NewDialogUtil.showOneBtnDialog(context, errorInfo, null, context.getString(R.string.sure), true);
				}
				// Runs after every reply code, so the list is reloaded even when the claim was
				// refused. The claim flag stays false until that list reply resets it.
				refreshCouponsAfterAcquiring();
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				CouponBean mBean = new CouponBean();
				mBean.setCouponId(couponId);
				// Set while the request builds its parameters. Row taps stay blocked until the
				// list reply or failured resets it.
				mIsAcquiringFinished = false;
				// Holds the service code, two arrays naming the couponId field, and the bean that
				// carries its value.
				return new Object[] { "shopMall2074", new String[] { "couponId" },
						new String[] { "couponId" }, mBean };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "memberObtainCoupon";
			}

			@Override
			public void failured(final String errorInfo) {
				// Only the claim flag is reset here. The list is left as it was, and no reload is
				// made.
				mIsAcquiringFinished = true;
				NewResultDialog failureDialog = new NewResultDialog(context, NewResultDialog.TYPE_OPERATE_FAIL);
				failureDialog.show();
			}

		}.startRequestNoFastClick();
	}

	/**
	 * 函数介绍： 领取优惠券后刷新优惠列表
	 */
	private void refreshCouponsAfterAcquiring() {
		// Cleared first because the list reply appends with addAll; keeping the old rows would
		// show each coupon twice. This is the same list object the caller passed in.
		couponBeans.clear();
		requestCoupon();
	}

	/**
	 * 
	 * 函数介绍：请求优惠券列表
	 * 
	 */
	private void requestCoupon() {
		new HttpRequest(context) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Only code 551001 parses the reply and adds rows.
				if (551001 == respCode) {
					mData = new GetCouponListSax().parseXML(response);
					// A null or empty list adds nothing; the adapter is updated below either way.
					if (mData.getList() != null && mData.getList().size() > 0) {
						couponBeans.addAll(mData.getList());
						mAdapter.updateData(couponBeans);
					}
				} else if (551018 != respCode) {
					NewDialogUtil.showOneBtnDialog(context, errorInfo, null, context.getString(R.string.sure), true);
				}
				// Runs for every reply code, so when no coupons came back the adapter gets the
				// empty, cleared list.
				mAdapter.updateData(couponBeans);
				// Both flags are reset here. This is where a claim, whether accepted or refused,
				// finally unblocks row taps.
				mIsRequestingCouponsFinished = true;
				mIsAcquiringFinished = true;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				CouponBean mBean = new CouponBean();
				mBean.setScope(scope);
				mBean.setTypeSign(typeSign);
				// Always asks for page 1 with size 100. No further pages are requested.
				mBean.setPageNum(String.valueOf(pageNum));
				mBean.setPageSize(String.valueOf(pageSize));
				mIsRequestingCouponsFinished = false;
				return new Object[] { "shopMall2072", new String[] { "scope", "typeSign", "pageNum", "pageSize" },
						new String[] { "scope", "typeSign", "pageNum", "pageSize" }, mBean };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "getCouponList";
			}

			@Override
			public void failured(final String errorInfo) {
				// Shows whatever the list holds. Because this request only follows a claim, that
				// is the cleared, empty list.
				mAdapter.updateData(couponBeans);
				NewResultDialog failureDialog = new NewResultDialog(context, NewResultDialog.TYPE_OPERATE_FAIL);
				failureDialog.show();
			}

		}.startRequestNoFastClick();
	}
}
