/*
 * Loads one page of account records in one of three modes chosen by orderLogo ("1001", "1002" or
 * "1003"), sends the matching request through the model, and turns each reply row into a
 * RechargeRecordBean handed to the view. The caller sets the mode with setOrderLogo and then calls
 * request(). The page number and page size are read from the view when the request is built, and
 * read again when the reply arrives. The reply's requestURL picks the handling branch: code 551001
 * binds rows, 551018 means no more data, and any other code goes to onFailure. onDestroy releases
 * all three request subscriptions.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.common.account.IRechargeRecordView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryRechargeTreasureNew;
import com.telsaren.TddPay.mobile.bean.xml.response.FindAllConsumeByTypeNewColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureNewColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasure;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasureNew;
import com.telsaren.TddPay.model.common.account.RechargeRecordModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RechargeRecordPresenter extends BasePresenter{
    private ReqQueryRechargeTreasureNew req;
    private Subscription queryRechargeTreasureNewSub;
    private RechargeRecordModel model;
    private IRechargeRecordView iView;
    /**
     * Defaults to the first mode, so request() runs turnIntoRecharge unless the mode is changed
     * first; the value is also sent as req.orderLogo by the first two modes.
     */
    private String orderLogo = "1001";
	/**
	 * One list instance is reused for every reply and is cleared at the start of each handled
	 * branch, so bindList receives only the rows of the latest page.
	 */
	private List<RechargeRecordBean> listBean;
	private Subscription queryRechargeTreasureSub;
	private Subscription findAllConsumeByTypeNewSub;
	private ReqFindAllConsumeByTypeNew reqFindAllConsumeByTypeNew;
    public RechargeRecordPresenter(IRechargeRecordView v) {
        this.iView = v;
        // The model is created, stored in the field and registered with the base class in one
        // expression, before any request can be made.
        super.regModel(model = new RechargeRecordModel());
        listBean = new ArrayList<>();
    }
    /**
     * Unknown mode values fall through to default and send nothing. onFailure also uses this
     * method as its retry action, so a retry re-reads the current mode.
     */
    public void request() {
    	switch (getOrderLogo()) {
		case "1001":
			turnIntoRecharge();
			break;
		case "1002":
			turnOutRecharge();
			break;
		case "1003":
			gainRecharge();
			break;
		default:
			break;
		}

	}
	/***
     * 转入
     */
    public void turnIntoRecharge() {
        // The same request object is shared with turnOutRecharge; every field is overwritten on
        // each call, so no value carries over from the other mode.
        if (req == null)  req = new ReqQueryRechargeTreasureNew();
        req.orderLogo = getOrderLogo();
        req.timeLogo = "1003";
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());
        // The subscription is kept so the "queryRechargeTreasureNew" branch of onSuccess can
        // unsubscribe it, and onDestroy can release it if the reply never comes.
        queryRechargeTreasureNewSub = model.queryRechargeTreasureNew(req).subscribe(observer);
    }
    /***
     * 转出
     */
    public void turnOutRecharge() {
    	if (req == null)  req = new ReqQueryRechargeTreasureNew();
        req.orderLogo = getOrderLogo();
        req.timeLogo = "1003";
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());
        // It sends the same request object as turnIntoRecharge but through a different model call,
        // so the reply comes back under "queryRechargeTreasure".
        queryRechargeTreasureSub = model.queryRechargeTreasure(req).subscribe(observer);
    }
    /***
     * 收益
     */
    public void gainRecharge() {
    	// Only the page fields change between calls; the type, id and time codes are fixed.
    	if (reqFindAllConsumeByTypeNew == null)  reqFindAllConsumeByTypeNew = new ReqFindAllConsumeByTypeNew();
    	reqFindAllConsumeByTypeNew.consumType = "1009";
    	reqFindAllConsumeByTypeNew.ordId = "1003";
    	reqFindAllConsumeByTypeNew.searchTime = "1003";
    	reqFindAllConsumeByTypeNew.pageNum = String.valueOf(iView.getPageNo());
        reqFindAllConsumeByTypeNew.pageSize = String.valueOf(iView.getPageSize());
        findAllConsumeByTypeNewSub = model.findAllConsumeByTypeNew(reqFindAllConsumeByTypeNew).subscribe(observer);
	}
    @Override
    protected void onSuccess(String requestURL, String responseCode, String messages, Object t) {
    	//转入
        if (TextUtils.equals(requestURL, "queryRechargeTreasureNew")) {
            // Only this branch marks the page as loaded before it checks the response code.
            iView.setPageSuccess();
            listBean.clear();
            // This assumes turnIntoRecharge has already set the field, which is the only place a
            // "queryRechargeTreasureNew" reply is requested from.
            queryRechargeTreasureNewSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespQueryRechargeTreasureNew bean = (RespQueryRechargeTreasureNew) t;
                // On page 1 a 551001 reply with no rows shows the empty page with a null message. This
                // differs from 551018 on page 1, which uses the string resource.
                if (bean == null || CheckUtil.isEmpty(bean.columnList)) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(null);
                    } else {
                        iView.setDownEnabled(false);
                    }
                } else {
					for (QueryRechargeTreasureNewColumn bean1 : bean.columnList) {
						RechargeRecordBean list = new RechargeRecordBean();
						list.rechargeId = bean1.rechargeId;
						list.annualRate = bean1.annualRate;
						list.consumType = bean1.consumType;
						list.createTime = bean1.createTime;
						list.fundName = bean1.fundName;
						list.ordIdState = bean1.ordIdState;
						list.ordIdStateStr = bean1.ordIdStateStr;
						list.tradeAmount = bean1.tradeAmount;
						listBean.add(list);
					}
					iView.bindList(listBean);
					// A short page marks the last page. For example, with pageSize 10, a reply of
					// 7 rows disables loading more. A reply of exactly 10 rows keeps it enabled,
					// and the next page then ends with an empty list or code 551018.
					if (bean.columnList.size() < iView.getPageSize()) {
						iView.setDownEnabled(false);
					}
				}
            } else if (TextUtils.equals(responseCode, "551018")) {  // 没有更多的数据了
                // On the first page the empty view shows a string resource; on later pages loading
                // more is turned off and a toast is shown instead.
                if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                } else {
                    iView.setDownEnabled(false);
                    ToastUtil.show("没有更多的数据");
                }
            } else {
            	// Any code other than 551001 or 551018 is treated as a failure, using the same
            	// page-1 rule as a transport error.
            	onFailure(requestURL, messages, responseCode);
            }
        }
        //转出
        else if (TextUtils.equals(requestURL, "queryRechargeTreasure")) {
        	// This branch does not call setPageSuccess, unlike the transfer-in branch.
        	queryRechargeTreasureSub.unsubscribe();
            listBean.clear();
            if (TextUtils.equals("551001", responseCode)) {
                RespQueryRechargeTreasure bean = (RespQueryRechargeTreasure) t;
                if (bean == null || CheckUtil.isEmpty(bean.columnList)) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(null);
                    } else {
                        iView.setDownEnabled(false);
                    }
                } else {
					for (QueryRechargeTreasureColumn bean1 : bean.columnList) {
						RechargeRecordBean list = new RechargeRecordBean();
						list.rechargeId = bean1.rechargeId;
						list.consumType = bean1.consumType;
						list.createTime = bean1.createTime;
						list.ordIdState = bean1.ordIdState;
						list.ordIdStateStr = bean1.ordIdStateStr;
						// This mode fills the bank fields, while the other two modes fill fund and
						// rate fields or type text instead.
						list.bankName = bean1.bankName;
						list.bankLogo = bean1.bankLogo;
						list.tradeAmount = bean1.tradeAmount;
						listBean.add(list);
					}
					iView.bindList(listBean);
					if (bean.columnList.size() < iView.getPageSize()) {
						iView.setDownEnabled(false);
					}
				}
            } else if (TextUtils.equals(responseCode, "551018")) {  // 没有更多的数据了
                if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                } else {
                    iView.setDownEnabled(false);
                    ToastUtil.show("没有更多的数据");
                }
            } else {
            	onFailure(requestURL, messages, responseCode);
            }
        }
        //收益
        else if (TextUtils.equals(requestURL, "findAllConsumeByTypeNew")) {
        	findAllConsumeByTypeNewSub.unsubscribe();
            listBean.clear();
            if (TextUtils.equals("551001", responseCode)) {
            	RespFindAllConsumeByTypeNew bean = (RespFindAllConsumeByTypeNew) t;
                if (bean == null || CheckUtil.isEmpty(bean.columnList)) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(null);
                    } else {
                        iView.setDownEnabled(false);
                    }
                } else {
					for (FindAllConsumeByTypeNewColumn bean1 : bean.columnList) {
						RechargeRecordBean list = new RechargeRecordBean();
						// The reply's field names differ here: ordId becomes rechargeId,
						// createTimeStr becomes createTime and orderStateStr becomes
						// ordIdStateStr, so the view can read all three modes the same way.
						list.rechargeId = bean1.ordId;
						list.consumType = bean1.consumType;
						list.createTime = bean1.createTimeStr;
						list.ordIdState = bean1.ordIdState;
						list.ordIdStateStr = bean1.orderStateStr;
						list.consumTypeStr = bean1.consumTypeStr;
						list.tradeAmount = bean1.tradeAmount;
						listBean.add(list);
					}
					iView.bindList(listBean);
					if (bean.columnList.size() < iView.getPageSize()) {
						iView.setDownEnabled(false);
					}
				}
            } else if (TextUtils.equals(responseCode, "551018")) {  // 没有更多的数据了
                if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                } else {
                    iView.setDownEnabled(false);
                    ToastUtil.show("没有更多的数据");
                }
            } else {
            	onFailure(requestURL, messages, responseCode);
            }
        }

    }
    @Override
    protected void onFailure(String requestURL, String messages, String responseCode) {
        // A failure on the first page replaces the page with an error view and a retry button that
        // calls request() again. On later pages the rows already shown stay, and only the server
        // message is shown through showDebug.
        if (iView.getPageNo() == 1) {
            iView.setPageError(ApplicationContext.getString(R.string.SID10004002_STATE_ERROR_OPTION), new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    request();
                }
            });
        } else {
            ToastUtil.showDebug(messages);
        }
    }

    @Override
    protected void onDestroy() {
        // A subscription can still be unset here if its mode was never requested.
        batchUnsubscribe(queryRechargeTreasureNewSub, queryRechargeTreasureSub, findAllConsumeByTypeNewSub);
    }
	public String getOrderLogo() {
		return orderLogo;
	}
	/**
	 * Changing the mode does not cancel a request in flight; call request() afterwards to load the
	 * new mode.
	 */
	public void setOrderLogo(String orderLogo) {
		this.orderLogo = orderLogo;
	}
}
