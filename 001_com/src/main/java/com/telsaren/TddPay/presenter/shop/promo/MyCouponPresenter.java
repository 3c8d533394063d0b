/*
 * Loads the member's own coupons page by page, filtered by a state type, and lets the member claim
 * a coupon, after which the list restarts from page one. getMyCouponList and getMemberObtainCoupon
 * each subscribe the shared observer from BasePresenter, and onSuccess dispatches on the method
 * name. The mix part of the last list response is kept and exposed through getMixGetMyCouponList,
 * and setStateCount is called only when it is present.
 */
package com.telsaren.TddPay.presenter.shop.promo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.promo.IMyCouponView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetMyCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.GetMyCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.MixGetMyCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMyCouponList;
import com.telsaren.TddPay.model.shop.promo.MyCouponModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import rx.Subscription;

public class MyCouponPresenter extends BasePresenter {

	private Activity activity;
	private IMyCouponView iView;
	private MyCouponModel model;

	/** sub */
	private Subscription subGetMyCouponList;
	private Subscription subMemberObtainCoupon;

	private ReqGetMyCouponList getMyCouponList;
	private MixGetMyCouponList mixGetMyCouponList;

	private ReqMemberObtainCoupon memberObtainCoupon;


	/**
	 * 根据状态类型显示的优惠券
	 */
	private String stateType = "1001";

	public MyCouponPresenter(Activity activity, IMyCouponView iView) {
		this.activity = activity;
		this.iView = iView;
		model = new MyCouponModel();
		regModel(model);
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(subGetMyCouponList);
		unsubscribeSafe(subMemberObtainCoupon);
	}

	public String getStateType() {
		return stateType;
	}

	public void setStateType(String stateType) {
		this.stateType = stateType;
	}

	public MixGetMyCouponList getMixGetMyCouponList() {
		return mixGetMyCouponList;
	}


	/**
	 * 领取优惠券
	 */
	public void getMemberObtainCoupon(String couponId) {
		if (memberObtainCoupon == null) {
			memberObtainCoupon = new ReqMemberObtainCoupon();
		}
		memberObtainCoupon.couponId = couponId;
		subMemberObtainCoupon = model.getMemberObtainCoupon(memberObtainCoupon).subscribe(observer);
	}


	/**
	 * 获取我的优惠券列表
	 */
	public void getMyCouponList() {
		if (getMyCouponList == null) {
			getMyCouponList = new ReqGetMyCouponList();
		}
		// The request object is reused, and stateType and paging are read at call time, so
		// setStateType and the view's page number must be set before calling.
		getMyCouponList.stateType = stateType;
		getMyCouponList.pageNum = String.valueOf(iView.getPageNo());
		getMyCouponList.pageSize = String.valueOf(iView.getPageSize());
		subGetMyCouponList = model.getMyCouponList(getMyCouponList).subscribe(observer);
	}


	@Override
	protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
		super.onSuccess(method, responseCode, extraInfo, data);
		if (TextUtils.equals("getMyCouponList", method)) {
			unsubscribeSafe(subGetMyCouponList);
			DialogManager.dismiss(activity);
			iView.setPageSuccess();
			if (TextUtils.equals("551001", responseCode)) {
				RespGetMyCouponList respMyCouponList = (RespGetMyCouponList) data;

				// The mix is stored before the list is checked, so state counts update even when
				// this page has no coupons.
				mixGetMyCouponList = respMyCouponList.mix;
				if (mixGetMyCouponList != null) {
					iView.setStateCount();
				}

				List<GetMyCouponList> myCouponList = respMyCouponList.myCouponList;

				// An empty page shows the empty state and returns before the adapter's state type
				// is set or anything is bound.
				if (myCouponList == null || CheckUtil.isEmpty(myCouponList)) {
					iView.setPullablePageEmpty(null);
					return;
				}
				iView.setAdapterStateType();
				iView.bindList(myCouponList);
				// A page shorter than the page size is the last one: for example, 4 coupons with a
				// size of 10 turns off further loading.
				if (myCouponList.size() < iView.getPageSize()) {
					iView.setDownEnabled(false);
				}
			} else if (TextUtils.equals("551018", responseCode)) {//暂无优惠券
				// Only an empty first page shows the empty state; on later pages this code leaves
				// the loaded list as it is, and any other code does nothing beyond setPageSuccess
				// above.
				if (iView.getPageNo() == 1) {
					iView.setPullablePageEmpty(null);
				}
			}
		} else if (TextUtils.equals("memberObtainCoupon", method)) {

			unsubscribeSafe(subMemberObtainCoupon);
			DialogManager.dismiss(activity);
			if (TextUtils.equals(responseCode, "551001")) {
				// The page number is reset to 1 before refreshing, so the reload starts the list
				// again from its first page.
				iView.setPageNo(1);
				iView.refreshCoupons();
				ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_success));
			} else if (TextUtils.equals(responseCode, "551766")) {
				ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_invalid));
			} else if (TextUtils.equals(responseCode, "551760")) {
				ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_erro));
			} else {
				// Unlisted codes show extraInfo in a one-button dialog that only dismisses itself.
				DialogManager.get(activity, OneOptionDialog.class).showInfo(extraInfo, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogManager.dismiss(activity);
					}
				}, ApplicationContext.getString(R.string.sure));
			}
		}

	}

	@Override
	protected void onFailure(String method, String errorInfo, String respCode) {
		super.onFailure(method, errorInfo, respCode);
	}
}
