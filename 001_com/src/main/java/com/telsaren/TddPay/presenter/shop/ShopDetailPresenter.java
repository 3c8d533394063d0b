/*
 * Drives the shop detail screen: reqShopDetail loads the shop for sellerMemberNo, and onSuccess
 * fills the view with the text, logo, self-support mark, follow state and license display.
 * reqAttentionMember flips the follow state, and on success the presenter updates its cached
 * shopDetails column and follower count itself rather than reloading. Failed loads show a page
 * error with a retry, and failed follow changes show a one-button dialog. setSellerMemberNo has to
 * be called before the first load, and a follow toggle needs shopDetails to be loaded.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.IShopDetailView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetShopDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopDetails;
import com.telsaren.TddPay.model.shop.ShopDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

/**
 * @desc 描述：店铺详情P层
 */

public class ShopDetailPresenter extends BasePresenter {

    private final ShopDetailModel model;
    private Activity activity;
    private IShopDetailView iView;
    private ReqGetShopDetails reqGetShopDetails;
    /**
     * Last loaded details; reqAttentionMember and the follow reply both read and change its
     * column, so it doubles as the local follow state.
     */
    private RespGetShopDetails shopDetails;
    private ReqAttentionMember reqAttentionMember;
    private Subscription getShopDetailsSub;
    private Subscription attentionMemberSub;

    /**
     * Must run before the first reqShopDetail: the detail request copies the number once and is
     * reused, while the follow request reads this field on every call.
     */
    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }

    private String sellerMemberNo;

    public ShopDetailPresenter(Activity activity, IShopDetailView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ShopDetailModel();
        regModel(model);
    }


    public void reqShopDetail() {
        // Built once and reused, so a retry sends the same seller number even if setSellerMemberNo
        // is called again later.
        if (reqGetShopDetails == null) {
            reqGetShopDetails = new ReqGetShopDetails(sellerMemberNo);
        }
        getShopDetailsSub = model.getShopDetails(reqGetShopDetails).subscribe(observer);

    }

    public void reqAttentionMember() {

        if (reqAttentionMember == null) {
            reqAttentionMember = new ReqAttentionMember();
        }
        reqAttentionMember.attentionMemberNo = sellerMemberNo;
        //1000：关注　1001：不关注
        if (TextUtils.equals("1001", shopDetails.column.isFollow)) {
            reqAttentionMember.isAttention = "1000";
        } else {
            reqAttentionMember.isAttention = "1001";
        }
        attentionMemberSub = model.attentionMember(reqAttentionMember).subscribe(observer);

    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc, Object response) {
        if (TextUtils.equals("getShopDetails", method)) {
            // The page is marked loaded before the code is checked; a reply with any other code
            // then passes through onFailure, which replaces it with the error page.
            iView.setPageSuccess();
            getShopDetailsSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                shopDetails = (RespGetShopDetails) response;
                if (shopDetails != null) {
                    iView.displayShopDetailText(shopDetails);
                    if (!TextUtils.isEmpty(shopDetails.column.shoplogoImg)) {
                        iView.SetLogo(shopDetails.column.shoplogoImg);
                    }
                    // Only 1001 shows the self-support mark; empty or other values hide it.
                    if (!TextUtils.isEmpty(shopDetails.column.selfSupport) && "1001".equals(shopDetails.column.selfSupport)) {
                        iView.setSelfSupportVisible();
                    } else {
                        iView.setSelfSupportGone();
                    }
                    //判断是否关注
                    if (!TextUtils.isEmpty(shopDetails.column.isFollow)) {

                        //1000是关注
                        if (shopDetails.column.isFollow.equals("1000")) {
                            iView.setFollow();
                        } else {
                            iView.setNotFollow();
                        }
                    }
                    // Called only when the license id is empty; a present id leaves the view as it
                    // was.
                    if (TextUtils.isEmpty(shopDetails.column.licenseId)) {
                        iView.setLicenseDisplay();
                    }
                }
            } else {
                onFailure(method, respDesc, respCode);
            }
        } else if (TextUtils.equals("attentionMember", method)) {
            attentionMemberSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                // The count is updated locally from the cached string, so followCount must be
                // numeric; for example, isFollow 1001 with followCount 12 becomes 1000 and 13.
                int followCount = Integer.parseInt(shopDetails.column.followCount);
                if (TextUtils.equals("1000", shopDetails.column.isFollow)) {
                    // Leaving the follow state shows the txt_collect_failure string and lowers the
                    // count by one.
                    ToastUtil.show(ApplicationContext.getString(R.string.txt_collect_failure));
                    shopDetails.column.isFollow = "1001";
                    shopDetails.column.followCount = String.valueOf(followCount - 1);
                    iView.setNotFollow();

                } else if (TextUtils.equals("1001", shopDetails.column.isFollow)) {
                    ToastUtil.show(ApplicationContext.getString(R.string.txt_collect_success));
                    shopDetails.column.isFollow = "1000";
                    shopDetails.column.followCount = String.valueOf(followCount + 1);
                    iView.setFollow();
                }
            } else {
                onFailure(method, respDesc, respCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String respDesc, String respCode) {
        // The superclass handling runs first for every method.
        super.onFailure(method, respDesc, respCode);
        if ("getShopDetails".equals(method)) {
            iView.setPageError(respDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    // Retries reuse the request object built on the first load.
                    reqShopDetail();
                }
            });
        } else if ("attentionMember".equals(method)) {
            // The cached follow state is left unchanged, so it still matches what the server last
            // reported.
            DialogManager.get(activity,OneOptionDialog.class).showInfo(respDesc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.dismiss(activity);
                }
            },ApplicationContext.getContext().getString(R.string.sure));
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getShopDetailsSub);
        unsubscribeSafe(attentionMemberSub);
    }
}
