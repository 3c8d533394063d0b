/*
 * Drives the screen where a buyer enters the return shipment for an after-sales order: it loads
 * the list of logistics companies and submits the entered shipment data. Both requests go through
 * the model and report to the same inherited observer, so onSuccess tells them apart by request
 * code and unsubscribes the matching subscription. The caller sets changeId and type before
 * submitting, because getLogisticsInfo copies changeId into the request and addLogistics maps type
 * before sending.
 */
package com.telsaren.TddPay.presenter.shop.shipment;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shipment.IReturnGoodsLogisticsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddLogistics;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticsCompany;
import com.telsaren.TddPay.mobile.bean.xml.response.RespLogisticsCompanys;
import com.telsaren.TddPay.model.shop.shipment.OrderServiceEditLogisticsModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

import rx.Subscription;

/**
 * 商品寄回的时候,编辑物流
 */
public class OrderServiceEditLogisticsPresenter extends BasePresenter {

	/**
	 * Request object that getLogisticsInfo fills and reuses; onSuccess reads its type to report
	 * back after a submit.
	 */
	private ReqAddLogistics reqAddLogistics;
	private String type;
	private IReturnGoodsLogisticsView iView;
	private OrderServiceEditLogisticsModel model;
	private Activity activity;
	private String changeId; // 售后退货流水号
	/**
	 * Set from the last successful company query and handed to the view; stays null until one
	 * succeeds.
	 */
	private List<LogisticsCompany> logisticsCompanies; // 物流公司
	private Subscription addLogisticsSub;
	private Subscription queryCompanySub;

	public List<LogisticsCompany> getLogisticsCompanies() {
		return logisticsCompanies;
	}

	public String getType() {
		return type;
	}

	public OrderServiceEditLogisticsPresenter(Activity activity, IReturnGoodsLogisticsView iView) {
		this.activity = activity;
		this.iView = iView;
		model = new OrderServiceEditLogisticsModel();
		regModel(model);
	}

	/**
	 * 查询物流公司
	 */
	public void queryLogisticsCompany() {
		queryCompanySub = model.queryLogisticsCompany().subscribe(observer);
	}

	/**
	 * 添加物流
	 */
	public void addLogistics() {
		// The view supplies the request, then the presenter's type decides the request type: 1002
		// becomes 1001, 1003 becomes 1002, and any other value leaves the type as the view set it.
		ReqAddLogistics reqAddLogistics = iView.getLogisticsInfo();
		if (TextUtils.equals("1002", type)) {
			reqAddLogistics.type = "1001";
		} else if (TextUtils.equals("1003", type)) {
			reqAddLogistics.type = "1002";
		}
		addLogisticsSub = model.addLogistics(reqAddLogistics).subscribe(observer);
	}

	@Override
	protected void onSuccess(String requestCode, String respCode, String respInfo, Object obj) {
		if (TextUtils.equals("queryLogisticsCompany", requestCode)) {
			queryCompanySub.unsubscribe();
			// Only 551001 counts as success; any other code goes to onFailure, which shows
			// respInfo as a toast.
			if (TextUtils.equals("551001", respCode)) {
				RespLogisticsCompanys logisticsCompanys = (RespLogisticsCompanys) obj;
				logisticsCompanies = logisticsCompanys.logisticsCompanies;
				iView.setLogisticsCompany(logisticsCompanies);
			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		} else if (TextUtils.equals("addLogistics", requestCode)) {
			addLogisticsSub.unsubscribe();
			if (TextUtils.equals("551001", respCode)) {
				// Reports the type held in the reqAddLogistics field, not in the local request
				// built in addLogistics.
				iView.addLogisticsSuccess(reqAddLogistics.type);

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
		unsubscribeSafe(addLogisticsSub);
		unsubscribeSafe(queryCompanySub);
	}

	public String getChangeId() {
		return changeId;
	}

	public void setChangeId(String changeId) {
		this.changeId = changeId;
	}

	public ReqAddLogistics getLogisticsInfo(String logisticsCompany, String logisticsNumber, String explain, String vouchers) {

		// Created once and reused, so each call overwrites the fields of the previous one;
		// changeId must be set first for the request to carry it.
		if (reqAddLogistics == null) {
			reqAddLogistics = new ReqAddLogistics();
		}
		reqAddLogistics.changeId = getChangeId();
		reqAddLogistics.logisticsCompany = logisticsCompany;
		reqAddLogistics.logisticsNumber = logisticsNumber;
		reqAddLogistics.explain = explain;
		reqAddLogistics.img = vouchers;
		return reqAddLogistics;
	}

	public void setType(String type) {
		this.type = type;
	}

}
