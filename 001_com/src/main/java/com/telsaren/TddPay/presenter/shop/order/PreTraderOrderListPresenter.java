/*
 * Loads a paged list of orders into a pullable list view. requestRedOrdersList shows a loading
 * dialog, asks the view for the current page number and size, and reuses one request object across
 * pages. onSuccess handles the "redOrdersList" type. On 551001 it binds the total and the rows,
 * and it turns off further loading once a page comes back shorter than the page size. Failures of
 * that type show an error page whose retry requests again with whatever page number the view then
 * reports.
 */
package com.telsaren.TddPay.presenter.shop.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.IPreTraderOrderListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedOrdersList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedOrdersList;
import com.telsaren.TddPay.model.shop.order.PreTraderOrderListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * @ Describe 预约达订单列表
 */

public class PreTraderOrderListPresenter extends BasePresenter{

    private Activity activity;
    private IPreTraderOrderListView iPreTraderOrderListView;

    private ReqRedOrdersList reqRedOrdersList;

    private PreTraderOrderListModel preTraderOrderListModel;

    private Subscription redOrdersListSub;

    public PreTraderOrderListPresenter(Activity activity, IPreTraderOrderListView iPreTraderOrderListView) {
        this.activity = activity;
        this.iPreTraderOrderListView = iPreTraderOrderListView;

        preTraderOrderListModel = new PreTraderOrderListModel();

        regModel(preTraderOrderListModel);
    }

    public void requestRedOrdersList(){
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        if (reqRedOrdersList == null){
            reqRedOrdersList = new ReqRedOrdersList();
        }
        // Page values are read from the view on each call, so the view owns the paging counter.
        reqRedOrdersList.pageNum = String.valueOf(iPreTraderOrderListView.getPageNo());
        reqRedOrdersList.pageSize = String.valueOf(iPreTraderOrderListView.getPageSize());
        redOrdersListSub = preTraderOrderListModel.redOrdersList(reqRedOrdersList).subscribe(observer);
    }

    @Override
    protected void onSuccess(String msgTtype, String respCode, String respTxt, Object bean) {
        super.onSuccess(msgTtype, respCode, respTxt, bean);
        if(TextUtils.equals(msgTtype,"redOrdersList")){

            redOrdersListSub.unsubscribe();
            // The dialog closes for both success and failure codes.
            DialogManager.dismiss(activity);

            if (TextUtils.equals("551001", respCode)){

                iPreTraderOrderListView.setPageSuccess();
                // Loading more is re-enabled on every success and turned off below only when the
                // page is short.
                iPreTraderOrderListView.setDownEnabled(true);

                RespRedOrdersList respRedOrdersList = (RespRedOrdersList) bean;
                if(respRedOrdersList != null && !CheckUtil.isEmpty(respRedOrdersList.redOrdersList)){
                    try {
                        // A NumberFormatException from either bind call is caught below and
                        // printed. It skips the rest of this block, including the page-size check.
                        iPreTraderOrderListView.bindExtraInfo(respRedOrdersList.mix.prestoreTotal);
                        iPreTraderOrderListView.bindList(respRedOrdersList.redOrdersList);

                        // A short page marks the end. With page size 10, a page of 7 rows disables
                        // loading and shows the no-more view, while a full page of 10 keeps
                        // loading enabled.
                        if(respRedOrdersList.redOrdersList.size() < iPreTraderOrderListView.getPageSize()){
                            iPreTraderOrderListView.setDownEnabled(false);
                            iPreTraderOrderListView.showNoMoreView();
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }else {
                    // A null or empty list shows the empty-data text, whatever page was requested.
                    iPreTraderOrderListView.setPullablePageEmpty(ApplicationContext.getString(R.string.framework_empty_data));
                }

            }else {
                onFailure(msgTtype,respTxt,respCode);
            }
        }
    }

    @Override
    protected void onFailure(String msgTtype, String respTxt, String respCode) {
        super.onFailure(msgTtype, respTxt, respCode);
        // Only failures of this request change the page.
        if(TextUtils.equals(msgTtype,"redOrdersList")){
            iPreTraderOrderListView.setPageError(respTxt, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    // Switches to the loading page before retrying.
                    iPreTraderOrderListView.setPageLoading();
                    requestRedOrdersList();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(redOrdersListSub);
    }
}
