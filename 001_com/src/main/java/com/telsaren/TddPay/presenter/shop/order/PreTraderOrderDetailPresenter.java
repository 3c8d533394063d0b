/*
 * Loads the detail of one order for a detail page. redNewOrdersDetails puts the page into its
 * loading state and sends the id set through setOrdersId, reusing a single request object across
 * calls. onSuccess accepts only the "redNewOrdersDetails" message type, keeps the first entry of
 * the returned list and hands it to the view. onFailure shows an error page whose retry runs the
 * same request again.
 */
package com.telsaren.TddPay.presenter.shop.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.iview.shop.order.IPretraderOrderDetailView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedNewOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RedNewOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedNewOrdersDetails;
import com.telsaren.TddPay.model.shop.order.PreTraderOrderDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

/**
 * @ Describe 预约达订单详情
 */

public class PreTraderOrderDetailPresenter extends BasePresenter{

    private Activity activity;
    private IPretraderOrderDetailView iPretraderOrderDetailView;

    private ReqRedNewOrdersDetails reqRedNewOrdersDetails;

    private PreTraderOrderDetailModel preTraderOrderDetailModel;

    private Subscription redNewOrdersDetailsSub;

    private String ordersId;
    private RedNewOrdersDetails  redNewOrdersDetails;

    public PreTraderOrderDetailPresenter(Activity activity, IPretraderOrderDetailView iPretraderOrderDetailView) {
        this.activity = activity;
        this.iPretraderOrderDetailView = iPretraderOrderDetailView;
        preTraderOrderDetailModel = new PreTraderOrderDetailModel();
        regModel(preTraderOrderDetailModel);
    }

    public void redNewOrdersDetails(){
        iPretraderOrderDetailView.setPageLoading();
        // The request object is created once and only its ordersId is refreshed, so a retry
        // resends whatever id is current.
        if (reqRedNewOrdersDetails == null){
            reqRedNewOrdersDetails = new ReqRedNewOrdersDetails();
        }
        reqRedNewOrdersDetails.ordersId = getOrdersId();
        redNewOrdersDetailsSub = preTraderOrderDetailModel.redNewOrdersDetails(reqRedNewOrdersDetails).subscribe(observer);
    }

    @Override
    protected void onSuccess(String msgTtype, String respCode, String respTxt, Object bean) {
        super.onSuccess(msgTtype, respCode, respTxt, bean);
        if(TextUtils.equals(msgTtype,"redNewOrdersDetails")){

            // Released before the code check, so it happens on every response of this type.
            redNewOrdersDetailsSub.unsubscribe();

            // The loading state ends here for both success and failure codes; a failure then
            // switches to the error page through onFailure.
            iPretraderOrderDetailView.setPageSuccess();

            if (TextUtils.equals("551001", respCode)){
                RespRedNewOrdersDetails respRedNewOrdersDetails = (RespRedNewOrdersDetails) bean;
                // A successful response with a null or empty list leaves the page in its success
                // state without refreshing the UI.
                if(respRedNewOrdersDetails != null && respRedNewOrdersDetails.redNewOrdersDetails != null
                        && !respRedNewOrdersDetails.redNewOrdersDetails.isEmpty()){
                    // Only the first entry is used; any further entries are ignored.
                    redNewOrdersDetails = respRedNewOrdersDetails.redNewOrdersDetails.get(0);
                    setRedNewOrdersDetails(redNewOrdersDetails);
                    iPretraderOrderDetailView.refreshUI(redNewOrdersDetails);
                }
            }else {
                onFailure(msgTtype,respTxt,respCode);
            }
        }
    }

    @Override
    protected void onFailure(String msgTtype, String respTxt, String respCode) {
        super.onFailure(msgTtype, respTxt, respCode);
        // Not filtered by message type: any failure reported here shows the error page. Its retry
        // starts over from redNewOrdersDetails, which sets the loading page again.
        iPretraderOrderDetailView.setPageError(respTxt, new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                redNewOrdersDetails();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(redNewOrdersDetailsSub);
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public RedNewOrdersDetails getRedNewOrdersDetails() {
        return redNewOrdersDetails;
    }

    public void setRedNewOrdersDetails(RedNewOrdersDetails redNewOrdersDetails) {
        this.redNewOrdersDetails = redNewOrdersDetails;
    }
}
