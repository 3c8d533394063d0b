/*
 * Loads the coupon list for one product and lets the member claim coupons, both through
 * ProductCouponModel and the inherited observer. Replies return to onSuccess and onFailure by
 * method name. setGoodsId should be called before getCouponList, since the list request sends
 * goodsId. Claims may overlap: pendingClaims counts the unanswered ones, and the claim
 * subscription is ended only when that count reaches zero. A successful claim asks the view to
 * refresh its coupons.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.product.IProductCouponView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;
import com.telsaren.TddPay.model.shop.product.ProductCouponModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class CouponPresenter extends BasePresenter {

    private Context context;

    private ProductCouponModel model;

    private IProductCouponView iView;

    private Subscription getCouponListSub;

    private Subscription memberObtainCouponSub;

    /**
     * Counts claims sent but not yet answered. It is raised per claim and lowered on each claim
     * reply, and it never goes below zero.
     */
    private int pendingClaims;

    private String goodsId;

    /**
     * These request objects are built once and reused, and each call overwrites their fields.
     */
    private ReqGetCouponList reqGetCouponList;

    private ReqMemberObtainCoupon reqMemberObtainCoupon;

    public CouponPresenter(Context context, IProductCouponView iView) {
        this.context = context;
        this.iView = iView;

        this.model = new ProductCouponModel();
        super.regModel(this.model);
    }

    public void getCouponList(){
        if(reqGetCouponList==null){
            reqGetCouponList = new ReqGetCouponList();
        }
        reqGetCouponList.scope = "1004";//1004移动购优惠券列表
        reqGetCouponList.typeSign = goodsId;//商品编号
        reqGetCouponList.pageNum = "1";//页数
        reqGetCouponList.pageSize = "100";//每页显示条目
        getCouponListSub = model.getCouponList(reqGetCouponList).subscribe(this.observer);
    }

    /**
     *
     * @param couponId 优惠券编号
     */
    public void getMemberObtainCoupon(String couponId){
        if(reqMemberObtainCoupon==null){
            reqMemberObtainCoupon = new ReqMemberObtainCoupon();
        }

        reqMemberObtainCoupon.couponId = couponId;
        pendingClaims++;
        // memberObtainCouponSub holds only the latest claim's subscription; earlier ones are no
        // longer referenced here.
        memberObtainCouponSub = model.memberObtainCoupon(reqMemberObtainCoupon).subscribe(this.observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {

        if (TextUtils.equals("memberObtainCoupon", method)) {
            // Example: two claims sent give a count of 2. The first reply lowers it to 1 and keeps
            // the subscription; the second lowers it to 0 and ends it. The reset keeps a stray
            // extra reply from pushing the count negative.
            if (--pendingClaims <= 0) {
                pendingClaims = 0;
                memberObtainCouponSub.unsubscribe();
            }
            // Only success refreshes the view. The two known error codes get a toast, and any
            // other code shows nothing.
            if (TextUtils.equals(responseCode, "551001")) {
                iView.refreshCoupons();
                ToastUtil.showToast(context, ApplicationContext.getString(R.string.shop_promo_receive_coupon_success));
            } else if (TextUtils.equals(responseCode, "551766")) {
                ToastUtil.showToast(context, ApplicationContext.getString(R.string.shop_promo_coupon_overdue));
            } else if (TextUtils.equals(responseCode, "551760")) {
                ToastUtil.showToast(context,ApplicationContext.getString(R.string.shop_promo_coupon_not_exist));
            }
        } else if (TextUtils.equals("getCouponList", method)) {
            getCouponListSub.unsubscribe();
            // The list reaches the view only on "551001"; other codes leave it unchanged.
            if (TextUtils.equals(responseCode, "551001")) {
                RespGetCouponList bean = (RespGetCouponList) data;
                iView.setData(bean);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // A failed claim only lowers the count, with no toast; failed list loads are ignored.
        if (TextUtils.equals("memberObtainCoupon", method) && pendingClaims > 0) {
            pendingClaims--;
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getCouponListSub);
        unsubscribeSafe(memberObtainCouponSub);
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
