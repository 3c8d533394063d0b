/*
 * Loads product reviews one page at a time for a pull-to-load list view. getFindEvluateInfos
 * builds the request from the stored goodsId and evalType, plus the page number and page size the
 * view reports. onSuccess turns the reply into list data, an empty state, a "no more" toast, or an
 * error page with a retry. Paging state lives in the view; the presenter keeps only the filter
 * values and the live subscription.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.product.IProductReviewView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;
import com.telsaren.TddPay.model.shop.product.ReviewModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

public class ReviewPresenter extends BasePresenter {
    private Activity activity;

    private IProductReviewView iView;

    private ReviewModel model;

    private Subscription findEvaluateInfosSub;

    /**
     * evalType starts as "1000", and only requests with that value also pass the reply's mix field
     * to setReviewType.
     */
    private String goodsId, evalType = "1000";

    public ReviewPresenter(Activity activity,IProductReviewView iView){
        this.activity = activity;
        this.iView = iView;
        model = new ReviewModel();
        regModel(model);
    }

    /**
     * 查询评价
     */
    public void getFindEvluateInfos(){
        ReqFindEvaluateInfos req = new ReqFindEvaluateInfos();
        req.evalType = evalType;
        req.goodsId = goodsId;
        // Page number and size are read from the view at call time, so a retry asks for whatever
        // page the view reports at that moment.
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());
        findEvaluateInfosSub = model.findEvaluateInfos(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals("findEvaluateInfos",method)){
            findEvaluateInfosSub.unsubscribe();
            // setPageSuccess runs before the response code is checked, so it is called for error
            // codes as well.
            iView.setPageSuccess();
            // 1、校验返回码
            if (TextUtils.equals(responseCode,"551001")){
                RespFindEvaluateInfos model = (RespFindEvaluateInfos)data;
                if (model!=null && TextUtils.equals("1000",evalType)){
                    iView.setReviewType(model.mix);
                }
                if (model!=null && !CheckUtil.isEmpty(model.findEvaluateInfosList)){
                    // 有数据
                    iView.bindList(model.findEvaluateInfosList);
                    // A short page marks the end of the list: with a page size of 10 and 7 reviews
                    // returned, pull-down loading is turned off.
                    if (model.findEvaluateInfosList.size()<iView.getPageSize())
                        iView.setDownEnabled(false);
                }else{
                    // A success reply that carries no list shows the empty state with no text.
                    iView.setPullablePageEmpty(null);
                }
            }else if(TextUtils.equals(responseCode,"551018")){
                // 没有数据
                if (iView.getPageNo()==1){
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.SID10004003_STATE_EMPTY_DESC));
                }else{
                    ToastUtil.show("没有更多的数据");
                    iView.setDownEnabled(false);
                }
            }else{
                // 其他错误码
                onFailure(method,extraInfo,responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Every failure shows the same error page, whatever the method; its retry reruns the query
        // with the current goodsId, evalType and view paging.
        iView.setPageError(ApplicationContext.getString(R.string.SID10004001_STATE_ERROR_DESC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFindEvluateInfos();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(findEvaluateInfosSub);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getEvalType() {
        return evalType;
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }

}
