/*
 * Loads one page of account transaction records from one of three back-end queries, picked by
 * orderLogo, and shows them in the view as RechargeRecordBean rows with paging state. request()
 * dispatches on orderLogo to a query method. That method fills a reused request object with the
 * page number and size read from the view, subscribes the shared observer and keeps the
 * Subscription. onSuccess then picks the branch by method name, ends that Subscription, maps the
 * query's columns into listBean and sets whether more pages may load. Callers set orderLogo, and
 * consumType and ordId for the gain query, before calling request().
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.common.account.ITransactionListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryRechargeTreasureNew;
import com.telsaren.TddPay.mobile.bean.xml.response.FindAllConsumeByTypeNewColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureNewColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasure;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasureNew;
import com.telsaren.TddPay.model.common.account.TransactionListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TransactionListPresenter extends BasePresenter {

    private ITransactionListView iView;
    private TransactionListModel model;

    /**
     * Rebuilt from scratch on every response. bindList receives this same list object, so the next
     * response clears and refills what the view was handed.
     */
    private List<RechargeRecordBean> listBean;

    private Subscription queryRechargeTreasureNewSub;
    private Subscription findAllConsumeByTypeNewSub;
    private Subscription queryRechargeTreasureSub;


    /**
     * Created on first use and then reused. turnIntoRecharge and turnOutRecharge share one
     * instance and overwrite each field they send on every call.
     */
    private ReqQueryRechargeTreasureNew reqQueryRechargeTreasureNew;
    private ReqFindAllConsumeByTypeNew reqFindAllConsumeByTypeNew;
    /**
     * Sent as ordId only by gainRecharge. The searchTime and timeLogo values actually sent are
     * fixed literals in the query methods.
     */
    private String ordId = "1000";
    private String searchTime = "1003";
    private String consumType;
    /**
     * Default "1003" makes request() run gainRecharge until setOrderLogo changes it.
     */
    private String orderLogo = "1003";


    public TransactionListPresenter(ITransactionListView view) {
        this.iView = view;
        model = new TransactionListModel();
        regModel(model);
        listBean = new ArrayList<>();
    }


    /**
     * A value outside the three cases sends nothing. A null orderLogo throws NullPointerException,
     * because Java's switch on a String dereferences it.
     */
    public void request() {
        switch (getOrderLogo()) {
            case "1001"://转入
                turnIntoRecharge();
                break;
            case "1002"://转出
                turnOutRecharge();
                break;
            case "1003"://收益
                gainRecharge();
                break;
        }
    }

    /**
     * The result is handled by the onSuccess branch for method name "queryRechargeTreasureNew",
     * which also ends queryRechargeTreasureNewSub.
     */
    public void turnIntoRecharge() {
        if (reqQueryRechargeTreasureNew == null) {
            reqQueryRechargeTreasureNew = new ReqQueryRechargeTreasureNew();
        }
        reqQueryRechargeTreasureNew.orderLogo = getOrderLogo();
        reqQueryRechargeTreasureNew.timeLogo = "1003";
        reqQueryRechargeTreasureNew.pageNum = String.valueOf(iView.getPageNo());
        reqQueryRechargeTreasureNew.pageSize = String.valueOf(iView.getPageSize());
        queryRechargeTreasureNewSub = model.queryRechargeTreasureNew(reqQueryRechargeTreasureNew).subscribe(observer);
    }

    /**
     * Builds the same request as turnIntoRecharge but sends it through
     * model.queryRechargeTreasure. The result goes to the "queryRechargeTreasure" branch, which
     * uses queryRechargeTreasureSub.
     */
    public void turnOutRecharge() {
        if (reqQueryRechargeTreasureNew == null) {
            reqQueryRechargeTreasureNew = new ReqQueryRechargeTreasureNew();
        }
        reqQueryRechargeTreasureNew.orderLogo = getOrderLogo();
        reqQueryRechargeTreasureNew.timeLogo = "1003";
        reqQueryRechargeTreasureNew.pageNum = String.valueOf(iView.getPageNo());
        reqQueryRechargeTreasureNew.pageSize = String.valueOf(iView.getPageSize());
        queryRechargeTreasureSub = model.queryRechargeTreasure(reqQueryRechargeTreasureNew).subscribe(observer);
    }

    /**
     * consumType is null unless setConsumType was called, and it is sent as is. The result goes to
     * the "findAllConsumeByTypeNew" branch.
     */
    public void gainRecharge() {
        if (reqFindAllConsumeByTypeNew == null) {
            reqFindAllConsumeByTypeNew = new ReqFindAllConsumeByTypeNew();
        }
        reqFindAllConsumeByTypeNew.consumType = getConsumType();
        reqFindAllConsumeByTypeNew.ordId = getOrdId();
        reqFindAllConsumeByTypeNew.searchTime = "1003";
        reqFindAllConsumeByTypeNew.pageNum = String.valueOf(iView.getPageNo());
        reqFindAllConsumeByTypeNew.pageSize = String.valueOf(iView.getPageSize());
        findAllConsumeByTypeNewSub = model.findAllConsumeByTypeNew(reqFindAllConsumeByTypeNew).subscribe(observer);
    }


    /**
     * Each of the three branches has the same shape. It marks the page loaded, clears listBean and
     * ends its Subscription, then handles respCode 551001 with rows, 551018, or any other code via
     * onFailure. Method names matching none of the branches are ignored.
     */
    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals(method, "queryRechargeTreasureNew")) {
            iView.setPageSuccess();
            listBean.clear();
            queryRechargeTreasureNewSub.unsubscribe();
            // Only respCode 551001 reads data. It is cast to this branch's response type, so data
            // must be that type for this method name.
            if (TextUtils.equals("551001", respCode)) {
                RespQueryRechargeTreasureNew bean = (RespQueryRechargeTreasureNew) data;
                if (bean != null && !CheckUtil.isEmpty(bean.columnList)) {
                    for (QueryRechargeTreasureNewColumn column : bean.columnList) {
                        RechargeRecordBean recordBean = new RechargeRecordBean();
                        recordBean.rechargeId = column.rechargeId;
                        recordBean.annualRate = column.annualRate;
                        recordBean.consumType = column.consumType;
                        recordBean.createTime = column.createTime;
                        recordBean.fundName = column.fundName;
                        recordBean.ordIdState = column.ordIdState;
                        recordBean.ordIdStateStr = column.ordIdStateStr;
                        recordBean.tradeAmount = column.tradeAmount;
                        listBean.add(recordBean);
                    }
                    iView.bindList(listBean);
                    // A short page ends paging. With pageSize 10, a page of 7 rows disables
                    // loading more, while a full page of 10 keeps it enabled even if no rows
                    // remain.
                    if(bean.columnList.size()<iView.getPageSize()){
                        iView.setDownEnabled(false);
                    }else{
                        iView.setDownEnabled(true);
                    }
                } else if (iView.getPageNo() == 1) {
                    // A success code with a null or empty column list shows the empty page with no
                    // description on page 1; a later page keeps its rows and stops loading more.
                    iView.setPullablePageEmpty(null);
                } else {
                    iView.setDownEnabled(false);
                }
            } else {
                // On page 1 this code shows the empty page with a described text. On a later page
                // the rows already shown stay, loading stops and a toast is shown.
                if (TextUtils.equals(respCode, "551018")) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                    } else {
                        iView.setDownEnabled(false);
                        ToastUtil.show("没有更多的数据");
                    }
                } else {
                    // rspDesc is passed as the errorDesc argument and respCode as responseCode.
                    onFailure(method, rspDesc, respCode);
                }
            }
        } else if (TextUtils.equals(method, "queryRechargeTreasure")) {
            // This branch unsubscribes before clearing listBean, the reverse of the first branch;
            // both steps finish before any row is mapped.
            iView.setPageSuccess();
            queryRechargeTreasureSub.unsubscribe();
            listBean.clear();
            if (TextUtils.equals("551001", respCode)) {
                RespQueryRechargeTreasure bean = (RespQueryRechargeTreasure) data;
                if (bean != null && !CheckUtil.isEmpty(bean.columnList)) {
                    // Rows from this query carry bankName and bankLogo instead of the annualRate
                    // and fundName mapped in the first branch.
                    for (QueryRechargeTreasureColumn column : bean.columnList) {
                        RechargeRecordBean recordBean = new RechargeRecordBean();
                        recordBean.rechargeId = column.rechargeId;
                        recordBean.consumType = column.consumType;
                        recordBean.createTime = column.createTime;
                        recordBean.ordIdState = column.ordIdState;
                        recordBean.ordIdStateStr = column.ordIdStateStr;
                        recordBean.bankName = column.bankName;
                        recordBean.bankLogo = column.bankLogo;
                        recordBean.tradeAmount = column.tradeAmount;
                        listBean.add(recordBean);
                    }
                    iView.bindList(listBean);
                    if(bean.columnList.size()<iView.getPageSize()){
                        iView.setDownEnabled(false);
                    }else{
                        iView.setDownEnabled(true);
                    }
                } else if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(null);
                } else {
                    iView.setDownEnabled(false);
                }
            } else {
                if (TextUtils.equals(respCode, "551018")) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                    } else {
                        iView.setDownEnabled(false);
                        ToastUtil.show("没有更多的数据");
                    }
                } else {
                    onFailure(method, rspDesc, respCode);
                }
            }
        } else if (TextUtils.equals(method, "findAllConsumeByTypeNew")) {
            iView.setPageSuccess();
            findAllConsumeByTypeNewSub.unsubscribe();
            listBean.clear();
            if (TextUtils.equals("551001", respCode)) {
                RespFindAllConsumeByTypeNew bean = (RespFindAllConsumeByTypeNew) data;
                if (bean != null && !CheckUtil.isEmpty(bean.columnList)) {
                    for (FindAllConsumeByTypeNewColumn column : bean.columnList) {
                        RechargeRecordBean recordBean = new RechargeRecordBean();
                        // Gain rows use different column names. ordId fills rechargeId,
                        // createTimeStr fills createTime and orderStateStr fills ordIdStateStr.
                        // Only these rows set consumTypeStr and goodsTitle.
                        recordBean.rechargeId = column.ordId;
                        recordBean.consumType = column.consumType;
                        recordBean.createTime = column.createTimeStr;
                        recordBean.ordIdState = column.ordIdState;
                        recordBean.ordIdStateStr = column.orderStateStr;
                        recordBean.consumTypeStr = column.consumTypeStr;
                        recordBean.tradeAmount = column.tradeAmount;
                        recordBean.goodsTitle = column.goodsTitle;
                        listBean.add(recordBean);

                    }
                    iView.bindList(listBean);
                    if(bean.columnList.size()<iView.getPageSize()){
                        iView.setDownEnabled(false);
                    }else{
                        iView.setDownEnabled(true);
                    }
                } else if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(null);
                } else {
                    iView.setDownEnabled(false);
                }
            } else {
                if (TextUtils.equals(respCode, "551018")) {
                    if (iView.getPageNo() == 1) {
                        iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                    } else {
                        iView.setDownEnabled(false);
                        ToastUtil.show("没有更多的数据");
                    }
                } else {
                    onFailure(method, rspDesc, respCode);
                }

            }
        }
    }

    /**
     * Reached from transport errors and from unrecognised response codes in onSuccess. On page 1
     * the whole page switches to an error state. Its retry runs request() again with whatever
     * orderLogo holds at click time.
     */
    @Override
    protected void onFailure(String method, String errorDesc, String responseCode) {
        if (iView.getPageNo() == 1) {
            iView.setPageError(ApplicationContext.getString(R.string.SID10004002_STATE_ERROR_OPTION), new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    request();
                }
            });
        } else {
            // On later pages the rows already shown stay on screen, and only errorDesc is handed
            // to ToastUtil.showDebug.
            ToastUtil.showDebug(errorDesc);
        }
    }

    @Override
    protected void onDestroy() {
        // All three subscriptions are released, since any query may have run during the
        // presenter's life.
        batchUnsubscribe(findAllConsumeByTypeNewSub);
        batchUnsubscribe(queryRechargeTreasureNewSub);
        batchUnsubscribe(queryRechargeTreasureSub);

    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getOrderLogo() {
        return orderLogo;
    }

    /**
     * Takes effect on the next request() call or retry click; a query already in flight is not
     * cancelled.
     */
    public void setOrderLogo(String orderLogo) {
        this.orderLogo = orderLogo;
    }
}
