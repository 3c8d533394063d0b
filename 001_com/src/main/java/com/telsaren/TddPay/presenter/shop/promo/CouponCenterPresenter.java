/*
 * Drives a paged list of coupons the user can claim, and the claim action itself. getCouponList
 * builds a request from the scope and typeSign set beforehand, plus the page number and size the
 * view reports. getMemberObtainCoupon sends a claim for one coupon id. Both subscribe the shared
 * observer inherited from BasePresenter, and results come back through onSuccess or onFailure
 * keyed by method name. The isInput flag, set before claiming, picks which set of toast messages a
 * claim result shows, and onDestroy cancels both subscriptions.
 */
package com.telsaren.TddPay.presenter.shop.promo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.promo.ICouponCenterView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;
import com.telsaren.TddPay.model.shop.promo.CouponCenterModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * 优惠券领取
 */

public class CouponCenterPresenter extends BasePresenter {


    private Activity activity;
    private ICouponCenterView iView;
    private CouponCenterModel model;

    /**
     * Request objects are created once and reused; each call overwrites the fields it sets before
     * subscribing.
     */
    private ReqGetCouponList reqGetCouponList;
    private ReqMemberObtainCoupon memberObtainCoupon;

    private Subscription subGetCouponList;
    private Subscription subMemberObtainCoupon;


    /**
     * 领取范围类型
     */
    private String scope;
    /**
     * 品牌/超市编号
     */
    private String typeSign;

    /*是否输入领取*/
    private boolean isInput;


    public CouponCenterPresenter(Activity activity, ICouponCenterView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CouponCenterModel();
        regModel(model);
    }


    @Override
    protected void onDestroy() {
        unsubscribeSafe(subGetCouponList);
        unsubscribeSafe(subMemberObtainCoupon);
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTypeSign() {
        return typeSign;
    }

    public void setTypeSign(String typeSign) {
        // Null or empty input is stored as an empty string, so once this setter has run the
        // request never carries null for typeSign.
        if (TextUtils.isEmpty(typeSign)) {
            this.typeSign = "";
        } else {
            this.typeSign = typeSign;
        }

    }

    public void setInput(boolean input) {
        isInput = input;
    }

    /**
     * 获取领取优惠券列表
     */
    public void getCouponList() {
        if (reqGetCouponList == null) {
            reqGetCouponList = new ReqGetCouponList();
        }
        reqGetCouponList.scope = scope;
        reqGetCouponList.typeSign = typeSign;
        // Paging is read from the view at call time, so the view's page number must already point
        // at the wanted page before this call.
        reqGetCouponList.pageNum = String.valueOf(iView.getPageNo());
        reqGetCouponList.pageSize = String.valueOf(iView.getPageSize());
        // The subscription is kept so onSuccess and onDestroy can cancel it; a second call
        // replaces the reference to the first.
        subGetCouponList = model.getCouponList(reqGetCouponList).subscribe(observer);
    }

    /**
     * 领取优惠券
     */
    public void getMemberObtainCoupon(String couponId) {
        if (memberObtainCoupon == null) {
            memberObtainCoupon = new ReqMemberObtainCoupon();
        }
        memberObtainCoupon.couponId = couponId;
        subMemberObtainCoupon = model.getMemberObtainCoupon(memberObtainCoupon).subscribe(observer);
    }


    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("getCouponList", method)) {
            unsubscribeSafe(subGetCouponList);
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                RespGetCouponList resp = (RespGetCouponList) data;
                if (resp == null || CheckUtil.isEmpty(resp.couponList)) {//暂无数据
                    iView.setPullablePageEmpty(null);
                } else {
                    iView.bindList(resp.couponList);
                    // A short page ends paging: with a page size of 10, a response of 7 coupons
                    // calls setDownEnabled(false), while exactly 10 leaves loading on.
                    if (resp.couponList.size() < iView.getPageSize()) {
                        iView.setDownEnabled(false);
                    }
                }
            } else if (TextUtils.equals("551018", responseCode)) {//暂无优惠券
                iView.setPullablePageEmpty(null);
            } else {
                // Any other code shows the server's extraInfo as the page error.
                iView.setPageError(extraInfo, null);
            }

        } else if (TextUtils.equals("memberObtainCoupon", method)) {

            unsubscribeSafe(subMemberObtainCoupon);
            DialogManager.dismiss(activity);
            // A successful claim reloads the coupons through the view, then picks the toast by how
            // the claim was made: the code-entry message when isInput is true, otherwise the list
            // message.
            if (TextUtils.equals(responseCode, "551001")) {
                iView.refreshCoupons();
                if (isInput) {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_success));
                } else {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_success));
                }
            } else if (TextUtils.equals(responseCode, "551766")) {
                if (isInput) {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_invalid));
                } else {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_overdue));
                }
            } else if (TextUtils.equals(responseCode, "551760")) {
                if (isInput) {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_code_erro));
                } else {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_no_exist));
                }
            } else if (TextUtils.equals(responseCode, "551793")) {
                // This code shows the same toast whatever isInput is.
                ToastUtil.showToast(activity, ApplicationContext.getString(R.string.coupon_no_only_new_new_user));
            } else {
                // Any unlisted code shows extraInfo in a one-button dialog whose button only
                // dismisses it.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(extraInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogManager.dismiss(activity);
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals("getCouponList", method)) {
            // A failed list request shows a page error only on the first page, so a failed later
            // page leaves the coupons already loaded on screen; claim failures get no handling
            // here beyond the base class.
            if (iView.getPageNo() == 1) {
                iView.setPageError(errorInfo, null);
            }
        }
    }
}
