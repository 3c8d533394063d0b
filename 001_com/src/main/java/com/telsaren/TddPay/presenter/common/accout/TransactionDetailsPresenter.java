/*
 * Fetches the detail of a single order in one of two ways and keeps the reply in fields for the
 * view to read. The caller first sets ordId, plus consumType or orderLogo, then calls
 * requestDealDetail or rechargeDetails. On code 551001, onSuccess stores the reply parts through
 * setters and then calls iView.showFragment(), so the fragment can read them through the getters.
 * Any other code shows a page error and a toast. fundName, annualRate, consumTypeStr and
 * orderStateStr are only held for callers through their accessors, and no request here uses them.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.account.ITransactionDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryRechargeTreasureDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasureDetails;
import com.telsaren.TddPay.model.common.account.TransactionDetailsModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class TransactionDetailsPresenter extends BasePresenter{
	private ITransactionDetailsView iView;
	private TransactionDetailsModel model;
	private Subscription subscribe;
	private Subscription queryRechargeTreasureDetailsSub;
	private String ordId;
	private String consumType;
	private String consumTypeStr;
	private String orderStateStr;
	private OrdersDetailsInfo ordersDetailsInfo;
	private QueryRechargeTreasureDetailsColumn queryRechargeTreasureDetailsColumn;
	/**
	 * Sent with ordId by rechargeDetails; requestDealDetail does not use it.
	 */
	private String orderLogo = "1001";
	private String fundName;
	private String annualRate;
	private String memberCarry;
	private String backInfo;
	private ReqOrdersDetails reqOrdersDetails;
	/***构造函数创建部分*********************************************************************************************************************************************************************************************/
	public TransactionDetailsPresenter(ITransactionDetailsView iView) {
		this.iView = iView;
		super.regModel(model = new TransactionDetailsModel());
	}
	/***网络请求**********************************************************************************************************************************************************************************************/
	/***交易详情*/
	public void requestDealDetail(){
		// The request object is created once and reused; both of its fields are overwritten on
		// each call, so set ordId and consumType before calling.
		if(reqOrdersDetails==null){
			reqOrdersDetails= new ReqOrdersDetails();
		}
		reqOrdersDetails.consumType = getConsumType();
		reqOrdersDetails.ordId =getOrdId();
		// The base observer delivers the reply under "ordersDetails", and that branch unsubscribes
		// this subscription.
		subscribe = model.requestOrdersDetail(reqOrdersDetails).subscribe(observer);
	}
	/***充值详情*/
	public void rechargeDetails(){
		// Unlike requestDealDetail, this builds a new request object on each call and reads ordId
		// and orderLogo straight from the fields.
		queryRechargeTreasureDetailsSub =  model.rechargeDetails(new ReqQueryRechargeTreasureDetails(ordId,orderLogo)).subscribe(observer);
	}
	/***网络回调**********************************************************************************************************************************************************************************************/
	@Override
	protected void onSuccess(String requestURL, String responseCode, String messages, Object t) {
		//交易详情
		if(TextUtils.equals(requestURL, "ordersDetails")){
			// The page is marked loaded before the code is checked, so a failing code then
			// replaces it through onFailure with an error view.
			subscribe.unsubscribe();
			iView.setPageSuccess();
			if (TextUtils.equals("551001", responseCode)) {
				RespOrdersDetails data = (RespOrdersDetails) t;
				// All reply parts are stored before showFragment, so the fragment finds them
				// already set when it calls the getters.
				setOrdersDetailsInfo(data.column);
				setMemberCarry(data.mix.memberCarry);
				setBackInfo(data.backInfo);
				iView.showFragment();
			}else{
				onFailure(requestURL, messages, responseCode);
			}
		}else if(TextUtils.equals(requestURL, "queryRechargeTreasureDetails")){
			queryRechargeTreasureDetailsSub.unsubscribe();
			iView.setPageSuccess();
			if (TextUtils.equals("551001", responseCode)) {
				RespQueryRechargeTreasureDetails data = (RespQueryRechargeTreasureDetails) t;
				setRespQueryRechargeTreasureDetails(data.column);
				iView.showFragment();
			}else{
				onFailure(requestURL, messages, responseCode);
			}
		}
	}

	@Override
	protected void onFailure(String requestURL, String messages, String responseCode) {
		// The error view gets the server message and no click action, so this screen offers no
		// retry; a generic failure toast is also shown.
		iView.setPageError(messages, null);
		ToastUtil.show(ApplicationContext.getContext(), ApplicationContext.getString(R.string.request_data_fail));
	}

	@Override
	protected void onDestroy() {
		// Releases both detail subscriptions, including one whose reply never arrived.
		batchUnsubscribe(subscribe,queryRechargeTreasureDetailsSub);
	}
	/***Get/Set方法部分**********************************************************************************************************************************************************************************************/
	public String getOrdId() {
		return ordId;
	}
	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getConsumTypeStr() {
		return consumTypeStr;
	}
	public void setConsumTypeStr(String consumTypeStr) {
		this.consumTypeStr = consumTypeStr;
	}
	public String getOrderStateStr() {
		return orderStateStr;
	}
	public void setOrderStateStr(String orderStateStr) {
		this.orderStateStr = orderStateStr;
	}
	public OrdersDetailsInfo getOrdersDetailsInfo() {
		return ordersDetailsInfo;
	}
	public void setOrdersDetailsInfo(OrdersDetailsInfo ordersDetailsInfo) {
		this.ordersDetailsInfo = ordersDetailsInfo;
	}
	public QueryRechargeTreasureDetailsColumn getQueryRechargeTreasureDetailsColumn() {
		return queryRechargeTreasureDetailsColumn;
	}
	/**
	 * This setter's name does not match its getter getQueryRechargeTreasureDetailsColumn; it is
	 * the one onSuccess calls for recharge details.
	 */
	public void setRespQueryRechargeTreasureDetails(QueryRechargeTreasureDetailsColumn queryRechargeTreasureDetailsColumn) {
		this.queryRechargeTreasureDetailsColumn = queryRechargeTreasureDetailsColumn;
	}
	public String getOrderLogo() {
		return orderLogo;
	}
	public void setOrderLogo(String orderLogo) {
		this.orderLogo = orderLogo;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getMemberCarry() {
		return memberCarry;
	}
	public void setMemberCarry(String memberCarry) {
		this.memberCarry = memberCarry;
	}
	public String getBackInfo() {
		return backInfo;
	}
	public void setBackInfo(String backInfo) {
		this.backInfo = backInfo;
	}
}
