/*
 * Shows one seller's shop header and lets the user follow or unfollow the shop.
 * sellerShopOptimization loads the shop for sellerMemberNo and keeps the first returned entry;
 * attentionMember uses that entry's isFollow to build the toggle request, so it does nothing until
 * a load has succeeded. On a successful toggle, onSuccess flips isFollow and the follower count on
 * that same cached entry, which getSellerShopOptimization hands out. pageType, hasPanorama and
 * position are only stored and returned for the caller.
 */
package com.telsaren.TddPay.presenter.shop.store;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.store.IShopMainView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopMain;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSellerShopOptimization;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopOptimization;
import com.telsaren.TddPay.model.shop.store.ShopMainModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

public class ShopMainPresenter extends BasePresenter {
	private String sellerMemberNo;
	private IShopMainView iView;
	private ShopMainModel model;
	private Subscription sellerShopOptimizationSub;
	private ReqShopMain reqSellerShopOptimization;
	private Subscription attentionMemberSub;
	private ReqAttentionMember reqAttentionMember;
	/**
	 * First entry of the last successful shop load; the follow toggle reads it and rewrites its
	 * isFollow and followCount in place.
	 */
	private SellerShopOptimization sellerShopOptimization;
	/** 页面类型 */
	private String pageType;
	private String hasPanorama;
	private String position;

	public ShopMainPresenter(Context context, IShopMainView iView) {
		this.iView = iView;
		model = new ShopMainModel();
		regModel(model);
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void sellerShopOptimization() {
		iView.setPageLoading();
		// One request object is reused; only sellerMemberNo changes between calls, so
		// setSellerMemberNo must run first.
		if (reqSellerShopOptimization == null) {
			reqSellerShopOptimization = new ReqShopMain();
		}
		reqSellerShopOptimization.sellerMemberNo = sellerMemberNo;
		sellerShopOptimizationSub = model.sellerShopOptimization(reqSellerShopOptimization).subscribe(observer);
	}

	public void attentionMember() {
		if (reqAttentionMember == null) {
			reqAttentionMember = new ReqAttentionMember();
		}
		reqAttentionMember.attentionMemberNo = sellerMemberNo;
		// Without a loaded shop no request is sent. isFollow 1000 sends isAttention 1001, any
		// other non-empty value sends 1000, and an empty isFollow leaves isAttention as the reused
		// request last had it.
		if (sellerShopOptimization != null) {
			if (!TextUtils.isEmpty(sellerShopOptimization.isFollow)) {
				if (TextUtils.equals("1000", sellerShopOptimization.isFollow)) {
					reqAttentionMember.isAttention = "1001";
				} else {
					reqAttentionMember.isAttention = "1000";
				}
			}
			attentionMemberSub = model.attentionMember(reqAttentionMember).subscribe(observer);
		}

	}

	@Override
	protected void onSuccess(String requestCode, String respCode, String respInfo, Object obj) {
		super.onSuccess(requestCode, respCode, respInfo, obj);
		if (TextUtils.equals("sellerShopOptimization", requestCode)) {
			sellerShopOptimizationSub.unsubscribe();
			iView.setPageSuccess();
			if (TextUtils.equals(respCode, "551001")) {
				RespSellerShopOptimization respSellerShopOptimization = (RespSellerShopOptimization) obj;
				if (respSellerShopOptimization != null && !CheckUtil.isEmpty(respSellerShopOptimization.list)) {
					// Only the first entry is kept; a null or empty list shows the empty page and
					// keeps the entry from any earlier load.
					sellerShopOptimization = respSellerShopOptimization.list.get(0);
					iView.shopInfo(respSellerShopOptimization.list.get(0));
				} else {
					iView.setPageEmpty(null);
				}
			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		} else if (TextUtils.equals(requestCode, "attentionMember")) {
			attentionMemberSub.unsubscribe();
			if (TextUtils.equals(respCode, "551001")) {
				// The view gets the entry before its fields flip below; it is the same object, so
				// later reads through it see the new values.
				iView.updateCollection(sellerShopOptimization);
				// followCount must be a decimal integer here, or parseInt throws
				// NumberFormatException.
				int followCount = Integer.parseInt(sellerShopOptimization.followCount);

				// Local state flips only after the server confirms: isFollow 1000 becomes 1001 and
				// the count drops by one, e.g. 12 to 11; 1001 becomes 1000 and the count rises by
				// one. Any other isFollow value changes nothing.
				if ("1000".equals(sellerShopOptimization.isFollow)) {
					ToastUtil.Show(ApplicationContext.getContext().getResources().getString(R.string.txt_collect_failure), ApplicationContext.getContext());
					sellerShopOptimization.isFollow = "1001";
					sellerShopOptimization.followCount = String.valueOf(followCount - 1);

				} else if ("1001".equals(sellerShopOptimization.isFollow)) {
					ToastUtil.Show(ApplicationContext.getContext().getResources().getString(R.string.txt_collect_success), ApplicationContext.getContext());
					sellerShopOptimization.isFollow = "1000";
					sellerShopOptimization.followCount = String.valueOf(followCount + 1);
				}
			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		}
	}

	@Override
	protected void onFailure(String requestCode, String errInfo, String errCode) {
		super.onFailure(requestCode, errInfo, errCode);
		ToastUtil.show(errInfo);
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(attentionMemberSub);
		unsubscribeSafe(sellerShopOptimizationSub);
	}

	public String getPageType() {
		return pageType;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public void setHasPanorama(String hasPanorama) {
		this.hasPanorama = hasPanorama;
	}

	public String getHasPanorama() {
		return hasPanorama;
	}

	public SellerShopOptimization getSellerShopOptimization() {
		return sellerShopOptimization;
	}
}
