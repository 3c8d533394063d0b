/*
 * Loads the tracking details of one shipment and shows its route entries and a goods picture. The
 * caller sets expCompanyCode, expCompanyId and ordersID first, because sendUrlByIckdIPA copies
 * them into the request as com, nu and ordersID. onSuccess then picks one of three outcomes by
 * response code: data, empty page, or a failure toast.
 */
package com.telsaren.TddPay.presenter.shop.shipment;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shipment.ILogisticsDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSendUrlByIckdIPA;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodInfor;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSendUrlByIckdIPA;
import com.telsaren.TddPay.model.shop.shipment.OrderServiceLogisticsDetailsModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class OrderServiceLogisticsDetailsPresenter extends BasePresenter {

	private ILogisticsDetailsView iView;
	private Activity activity;
	private Subscription sendUrlByIckdIPASub;
	private OrderServiceLogisticsDetailsModel model;
	private String expCompanyId;
	private String expCompanyCode;
	private String ordersID;

	public OrderServiceLogisticsDetailsPresenter(Activity activity, ILogisticsDetailsView iView) {
		this.activity = activity;
		this.iView = iView;
		model = new OrderServiceLogisticsDetailsModel();
		regModel(model);
	}

	/**
	 * 获取物流信息
	 */
	public void sendUrlByIckdIPA() {
		// A new request on every call, so nothing carries over from an earlier query.
		ReqSendUrlByIckdIPA reqSendUrlByIckdIPA = new ReqSendUrlByIckdIPA();
		reqSendUrlByIckdIPA.com = getExpCompanyCode();
		reqSendUrlByIckdIPA.nu = getExpCompanyId();
		reqSendUrlByIckdIPA.ordersID = getOrdersID();
		sendUrlByIckdIPASub = model.sendUrlByIckdIPA(reqSendUrlByIckdIPA).subscribe(observer);
	}

	@Override
	protected void onSuccess(String requestCode, String respCode, String respInfo, Object obj) {
		if (TextUtils.equals("sendUrlByIckdIPA", requestCode)) {
			sendUrlByIckdIPASub.unsubscribe();
			// The page leaves its loading state for every response code, before the code is
			// checked, so even the failure path first marks the page as loaded.
			iView.setPageSuccess();
			if (TextUtils.equals(respCode, "551001")) {
				RespSendUrlByIckdIPA respSendUrlByIckdIPA = (RespSendUrlByIckdIPA) obj;
				iView.setData(respSendUrlByIckdIPA.logisticeInfos);
				// Shows the first image of the first good in the first goods entry: goodsImg holds
				// comma-separated names, so "a.jpg,b.jpg" gives "a.jpg". It assumes both lists
				// hold at least one element.
				iView.setImage(respSendUrlByIckdIPA.goodsInformation.get(0).getGoodInfor().get(0).getGoodsImg().split(",")[0]);
			} else if (TextUtils.equals("551018", respCode)) {
				// 551018 shows the empty page; any other code that is not 551001 goes to
				// onFailure, which toasts respInfo.
				iView.setPageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		}
	}

	@Override
	protected void onFailure(String requestCode, String errInfo, String errCode) {
		super.onFailure(requestCode, errInfo, errCode);
		ToastUtil.showToast(ApplicationContext.getContext(), errInfo);
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(sendUrlByIckdIPASub);
	}

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	public String getExpCompanyId() {
		return expCompanyId;
	}

	public void setExpCompanyId(String expCompanyId) {
		this.expCompanyId = expCompanyId;
	}

	public String getExpCompanyCode() {
		return expCompanyCode;
	}

	public void setExpCompanyCode(String expCompanyCode) {
		this.expCompanyCode = expCompanyCode;
	}

}
