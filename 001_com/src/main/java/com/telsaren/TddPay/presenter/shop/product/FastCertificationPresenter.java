/*
 * Checks the member's identity card, bank card and name with the server before a purchase, then
 * opens a follow-up page carrying the order details. reqBuyIsCertification reads the three inputs
 * from the view, shows a loading dialog and subscribes the inherited observer. On "551001" the
 * view is marked successful, and every value stored through the setters is copied into an intent
 * that the view navigates with. Other codes are passed to onFailure with the server's text, which
 * appears in a one-option dialog. The setters must be called before the reply arrives, since the
 * values are read only then.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.product.IFastCertificationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyIsCertification;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyIsCertification;
import com.telsaren.TddPay.model.shop.product.FastCertificationModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import java.io.Serializable;

import rx.Subscription;

public class FastCertificationPresenter extends BasePresenter {
    private Activity activity;
    private IFastCertificationView iFastCertificationView;

    /**
     * Holds the subscription of the latest check; it is ended on its reply and on destroy.
     */
    private Subscription buyIsCertificationSubscription;
    private FastCertificationModel fastCertificationModel;
    private ReqBuyIsCertification reqBuyIsCertification;
    private String paramId;// 只适用于有支付政策的商品 付款政策编号
    private String prestoreMoney;//同上，预存话费
    private String prestoreDay;//同上，政策赋码的期数
    private String prestoreDaysStr;//同上
    private String discountStr;//同上,政策片区折扣
    private String discountPriceStr;//同上，选号金额和折扣金额
    private String fundPriceStr;//同上，基金的金额
    private String fundDayTital;//同上，基金期数多少期
    private String fundPriceTital;//同上，基金每期多少钱
    private String partitionOrder;//同上，政策是否有片区
    private String oldPrice;//同上，政策是否有片区之前的价格
    /**
     * accessoryId, goodsIds and setIsWholesale, like the fields around them, are only stored
     * through setters and copied into extras of the same name on success.
     */
    private String accessoryId;
    private String goodsIds;
    private String setIsWholesale;
    private String fundCompanyId;//同上，选择的fundCompanyId
    private String fundcode;//同上，赋码政策中赋码期数的编号
    private String fundPrice;//同上，赋码金额
    private String isChooseBank;//同上，用来区分是否从银行那区跳转的0是
    private String redOrdersTital;// 同上,基金跳转的时候需要马上下单香掉的提示的
    /**
     * Sent under the extra key "prestorePayTip", not under its own name.
     */
    private String payTipsText;// 用于区分购物车 分片绑定赋码金额
    /**
     * Passed on unchanged as extras of the same names.
     */
    private String hasValueId1;
    private String hasValueId2;
    /**
     * Defaults to false when setPrestore is never called, and is sent as a boolean extra.
     */
    private boolean isPrestore;
    /**
     * Sent inside a Bundle under "goodsDetails", so it must be Serializable.
     */
    private Serializable goodsDetails;
    public FastCertificationPresenter(Activity activity, IFastCertificationView iFastCertificationView) {
        this.activity = activity;
        this.iFastCertificationView = iFastCertificationView;
        fastCertificationModel = new FastCertificationModel();
        super.regModel(fastCertificationModel);
    }

    /**
     * The loading dialog is shown before the request is built. The request object is created once
     * and reused, and its three fields are refreshed from the view on each call.
     */
    public void reqBuyIsCertification() {
        DialogManager.get(activity, LoadingDialog.class).show();
        if (reqBuyIsCertification == null) {
            reqBuyIsCertification = new ReqBuyIsCertification();
        }
        // The view's text is read at call time, so the member's latest input is what gets sent.
        reqBuyIsCertification.memberCard = iFastCertificationView.getIdentityCarText();
        reqBuyIsCertification.bankCard = iFastCertificationView.getBankCarText();
        reqBuyIsCertification.memberName = iFastCertificationView.getPersonNameText();
        buyIsCertificationSubscription = fastCertificationModel.requestBuyIsCertification(reqBuyIsCertification)
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);

        if (TextUtils.equals(method, "buyIsCertification")) {// 认证
            // The reply ends the subscription and closes the loading dialog before the code is
            // checked, so the dialog is closed for both success and error codes.
            buyIsCertificationSubscription.unsubscribe();
            DialogManager.dismiss(activity);
            // Cast before the code check because the error branch reads respParam.respBak from it.
            RespBuyIsCertification respBuyIsCertification = (RespBuyIsCertification) data;
            if (TextUtils.equals(responseCode, "551001")) {
                iFastCertificationView.setPageSuccess();//	vip身份证认证成功
                // Values are read from the fields now, at reply time, so a setter called after
                // this point has no effect on the navigation.
                Intent mIntent = new Intent();
                // Extra keys are hard-coded strings, so renaming a field here does not change the
                // key the receiving page reads.
                mIntent.putExtra("paramId", getParamId());
                mIntent.putExtra("prestoreMoney", getPrestoreMoney());
                mIntent.putExtra("prestoreDay", getPrestoreDay());
                mIntent.putExtra("prestoreDaysStr", getPrestoreDaysStr());
                mIntent.putExtra("discountStr", getDiscountStr());
                mIntent.putExtra("discountPriceStr", getDiscountPriceStr());
                mIntent.putExtra("fundPriceStr", getFundPriceStr());
                mIntent.putExtra("fundDayTital", getFundDayTital());
                mIntent.putExtra("fundPriceTital", getFundPriceTital());
                mIntent.putExtra("partitionOrder", getPartitionOrder());
                mIntent.putExtra("oldPrice", getOldPrice());
                mIntent.putExtra("accessoryId", getAccessoryId());
                mIntent.putExtra("goodsIds", getGoodsIds());
                mIntent.putExtra("hasValueId1", getHasValueId1());
                mIntent.putExtra("hasValueId2", getHasValueId2());
                mIntent.putExtra("setIsWholesale", getSetIsWholesale());
                mIntent.putExtra("fundCompanyId", getFundCompanyId());
                mIntent.putExtra("fundcode", getFundcode());
                mIntent.putExtra("fundPrice", getFundPrice());
                mIntent.putExtra("isChooseBank", getIsChooseBank());
                mIntent.putExtra("redOrdersTital", getRedOrdersTital());
                mIntent.putExtra("isPrestore", isPrestore());
                mIntent.putExtra("prestorePayTip", getPayTipsText());
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsDetails", getGoodsDetails());
                mIntent.putExtras(bundle);
                // The target page is named by its full class name, and the view decides how to
                // start it with this intent.
                iFastCertificationView.navigate("com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity", mIntent);//基金页
            } else {
                // Server error codes reuse the failure path, so the member sees the server's
                // respBak text in the same dialog as a request failure.
                onFailure(method, respBuyIsCertification.respParam.respBak, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Runs for failures of any method and for error codes forwarded from onSuccess, showing
        // errorInfo as the dialog message.
        DialogManager.get(activity, OneOptionDialog.class).showInfo(errorInfo,
                null, null);
    }

    @Override
    protected void onDestroy() {
        // Drops a check still in flight when the presenter is destroyed.
        unsubscribeSafe(buyIsCertificationSubscription);
    }

    /**
     * The accessors below only store and return values, with no checks on them.
     */
    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getPrestoreMoney() {
        return prestoreMoney;
    }

    public void setPrestoreMoney(String prestoreMoney) {
        this.prestoreMoney = prestoreMoney;
    }

    public String getPrestoreDay() {
        return prestoreDay;
    }

    public void setPrestoreDay(String prestoreDay) {
        this.prestoreDay = prestoreDay;
    }

    public String getPrestoreDaysStr() {
        return prestoreDaysStr;
    }

    public void setPrestoreDaysStr(String prestoreDaysStr) {
        this.prestoreDaysStr = prestoreDaysStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public String getDiscountPriceStr() {
        return discountPriceStr;
    }

    public void setDiscountPriceStr(String discountPriceStr) {
        this.discountPriceStr = discountPriceStr;
    }

    public String getFundPriceStr() {
        return fundPriceStr;
    }

    public void setFundPriceStr(String fundPriceStr) {
        this.fundPriceStr = fundPriceStr;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public String getSetIsWholesale() {
        return setIsWholesale;
    }

    public void setSetIsWholesale(String setIsWholesale) {
        this.setIsWholesale = setIsWholesale;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundPrice() {
        return fundPrice;
    }

    public void setFundPrice(String fundPrice) {
        this.fundPrice = fundPrice;
    }

    public String getPartitionOrder() {
        return partitionOrder;
    }

    public void setPartitionOrder(String partitionOrder) {
        this.partitionOrder = partitionOrder;
    }

    public String getFundDayTital() {
        return fundDayTital;
    }

    public void setFundDayTital(String fundDayTital) {
        this.fundDayTital = fundDayTital;
    }

    public String getFundPriceTital() {
        return fundPriceTital;
    }

    public void setFundPriceTital(String fundPriceTital) {
        this.fundPriceTital = fundPriceTital;
    }

    public String getIsChooseBank() {
        return isChooseBank;
    }

    /**
     * Stored exactly as given; the meaning of its values is left to the receiving page.
     */
    public void setIsChooseBank(String isChooseBank) {
        this.isChooseBank = isChooseBank;
    }

    public String getRedOrdersTital() {
        return redOrdersTital;
    }

    public void setRedOrdersTital(String redOrdersTital) {
        this.redOrdersTital = redOrdersTital;
    }

    public String getHasValueId2() {
        return hasValueId2;
    }

    public void setHasValueId2(String hasValueId2) {
        this.hasValueId2 = hasValueId2;
    }

    public String getHasValueId1() {
        return hasValueId1;
    }

    public void setHasValueId1(String hasValueId1) {
        this.hasValueId1 = hasValueId1;
    }

    public String getFundCompanyId() {
        return fundCompanyId;
    }

    public void setFundCompanyId(String fundCompanyId) {
        this.fundCompanyId = fundCompanyId;
    }

    public String getPayTipsText() {
        return payTipsText;
    }

    public void setPayTipsText(String payTipsText) {
        this.payTipsText = payTipsText;
    }

    public boolean isPrestore() {
        return isPrestore;
    }

    /**
     * Sets the isPrestore field. Being a boolean, it has no null case, unlike the String fields.
     */
    public void setPrestore(boolean prestore) {
        isPrestore = prestore;
    }

    public Serializable getGoodsDetails() {
        return goodsDetails;
    }

    /**
     * May be left null, in which case putSerializable stores a null entry under "goodsDetails".
     */
    public void setGoodsDetails(Serializable goodsDetails) {
        this.goodsDetails = goodsDetails;
    }
}
