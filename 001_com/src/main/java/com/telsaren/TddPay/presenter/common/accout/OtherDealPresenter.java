/*
 * Loads paged transaction records of one consumption type into a list that can load further pages.
 * requestFindAllConsume fills a reused request from the consumType, ordId and searchTime fields
 * and from the page number and size the view reports. onSuccess then binds rows, turns off loading
 * further pages, or shows an empty state. consumType has no default, so setConsumType needs to run
 * before the first request. Errors on page 1 show a retry page; on later pages they only produce a
 * debug toast.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.account.IOtherDealView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindAllConsumeByTypeNew;
import com.telsaren.TddPay.model.common.account.OtherDealModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

public class OtherDealPresenter extends BasePresenter {
    private String consumType;//消费类型
    /**
     * Default "1000"; setOrdId ignores empty values, so this default stays unless a non-empty
     * value is set.
     */
    private String ordId = "1000";//倒排序
    /**
     * Fixed at "1003"; there is no setter.
     */
    private String searchTime = "1003";//查询时间
    private ReqFindAllConsumeByTypeNew req;
    private IOtherDealView iView;
    private OtherDealModel model;

    private Subscription findAllConsumeByTypeNewSub;//其他,转账,取现接口

    public OtherDealPresenter(IOtherDealView iView) {
        this.iView = iView;
        model = new OtherDealModel();
        regModel(model);
    }


    /**
     * 其他,转账,取现
     */
    public void requestFindAllConsume() {
        if (req == null) {
            req = new ReqFindAllConsumeByTypeNew();
        }
        req.consumType = getConsumType();
        req.ordId = getOrdId();
        req.searchTime = searchTime;
        // Page number and size are read from the view on every call, so the view controls paging.
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());

        findAllConsumeByTypeNewSub = model.findAllConsumeByTypeNew(req).subscribe(observer);
    }


    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals(method, "findAllConsumeByTypeNew")) {
            iView.setPageSuccess();
            findAllConsumeByTypeNewSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespFindAllConsumeByTypeNew resp = (RespFindAllConsumeByTypeNew) data;
                if (resp != null && !CheckUtil.isEmpty(resp.columnList)) {
                    iView.bindList(resp.columnList);

                    // A short page ends paging. For example, with a page size of 20, a reply of 12
                    // rows turns off loading more, while 20 rows keeps it on.
                    if (resp.columnList.size() < iView.getPageSize()) {
                        iView.setDownEnabled(false);
                    } else {
                        iView.setDownEnabled(true);
                    }

                } else {
                    //显示空页面
                    iView.setPullablePageEmpty(null);
                }
            } else if (TextUtils.equals(responseCode, "551018")) {//无数据
                // For 551018, page 1 shows the empty page with a description. Later pages stop
                // loading more and keep the rows already shown.
                if (iView.getPageNo() == 1) {
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                } else {
                    iView.setDownEnabled(false);
                    ToastUtil.show("没有更多的数据");
                }
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // The method is not checked. On page 1 the retry resends the same page because the page
        // number is read from the view again.
        if (iView.getPageNo() == 1) {
            iView.setPageError(ApplicationContext.getString(R.string.SID10004002_STATE_ERROR_OPTION), new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    requestFindAllConsume();
                }
            });
        } else {
            // On later pages the list stays as it is and only a debug toast shows the error.
            ToastUtil.showDebug(errorInfo);
        }
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(findAllConsumeByTypeNewSub);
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
        // Null or empty values are ignored.
        if (!TextUtils.isEmpty(ordId)) {
            this.ordId = ordId;
        }
    }

}
