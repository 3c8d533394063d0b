/*
 * Backs a screen that loads the user's bank cards and also holds a set of order values for that
 * screen. requestQueryCashCardInfo subscribes the inherited observer to RedFinaceModel's card
 * query. The reply comes back through onSuccess under the method name "queryCashCardInfo", where
 * it fills and shows the card list, hides the list, starts the real-name check, or hands over to
 * onFailure for an error dialog. The query's subscription sits in one field, so both a reply and
 * onDestroy can release it. The remaining fields are plain values set and read through their
 * accessors; no method here computes or checks them.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.product.IQueryCashCardInfoView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.model.shop.product.RedFinaceModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;

import rx.Subscription;

public class RedFinacePresenter extends BasePresenter{
    /**
     * Passed both to checkRealName and to DialogManager.get; the presenter never replaces it after
     * construction.
     */
    private Activity activity;
    /**
     * Receives every UI change this presenter makes: the card list's visibility and its contents.
     */
    private IQueryCashCardInfoView iQueryCashCardInfoView;

    private String fundCompanyId;

    private String fundcode;

    private String fundPrice;

    private String paramId;


    private String prestoreMoney;

    private String prestoreDay;

    private String prestoreDaysStr;

    private String discountStr;

    private String discountPriceStr;

    private String fundPriceStr;

    private String oldPrice;

    private String accessoryId;

    private String hasValueId1;

    private String hasValueId2;

    private String goodsIds;

    /**
     * Typed as Serializable so any serializable goods object can be stored here; callers must cast
     * it back when they read it.
     */
    private Serializable goodsDetails;

    private String setIsWholesale;

    private String fundPriceTital;

    private String fundDayTital;

    private String isChooseBank;

    private String redOrdersTital;

    /**
     * The only boolean among the stored values, so its accessors use the isPrestore/setPrestore
     * form instead of get/set.
     */
    private boolean isPrestore;

    private String prestorePayTip;

    private String cardInfoID;

    /**
     * Created once in the constructor and registered with the base class through regModel before
     * any request can be made.
     */
    private RedFinaceModel redFinaceModel;

    /**
     * Refers only to the most recent card query; both onSuccess and onDestroy release whatever it
     * points to.
     */
    private Subscription queryCashCardInfoSub;


    /**
     * Builds its own RedFinaceModel instead of taking one, so each presenter registers a separate
     * model with the base class.
     */
    public RedFinacePresenter(Activity activity,IQueryCashCardInfoView iQueryCashCardInfoView){
        this.activity = activity;
        this.iQueryCashCardInfoView = iQueryCashCardInfoView;
        redFinaceModel = new RedFinaceModel();
        regModel(redFinaceModel);
    }

    //请求查询银行卡信息
    public void requestQueryCashCardInfo(){
        // Each call starts a new query; onSuccess matches the reply by its method name, not by
        // this subscription.
        queryCashCardInfoSub = redFinaceModel.requestQueryCashCardInfo().subscribe(observer);
    }


    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // The base class sees every reply first; after that only the card-info method is handled
        // here, and replies for other methods pass through untouched.
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("queryCashCardInfo",method)){
            // Released as soon as the reply arrives, whatever its code, so a finished query does
            // not stay subscribed.
            unsubscribeSafe(queryCashCardInfoSub);
            if (TextUtils.equals("551001",responseCode)){
                // 成功
                RespQueryCashCardInfo respQueryCashCardInfo = (RespQueryCashCardInfo)data;
                // A null response or an empty cashCardList is handled like the no-card code: the
                // list is hidden instead of being shown empty.
                if(respQueryCashCardInfo!=null && !CheckUtil.isEmpty(respQueryCashCardInfo.cashCardList)){
                    iQueryCashCardInfoView.setBankCardListVisibility(View.VISIBLE);
                    iQueryCashCardInfoView.setList(respQueryCashCardInfo.cashCardList);
                }else{
                    iQueryCashCardInfoView.setBankCardListVisibility(View.GONE);
                }
            }else if (TextUtils.equals("551018",responseCode)){
                // 没有银行卡信息
                iQueryCashCardInfoView.setBankCardListVisibility(View.GONE);
            }else if (TextUtils.equals("551368",responseCode)){
                // 没有实名认证
                com.telsaren.TddPay.util.CheckUtil checkUtil = new com.telsaren.TddPay.util.CheckUtil();
                // Uses the CheckUtil from the util package, not the util.java one used for the
                // list check, and hands it the Activity; the list's visibility is left as it was.
                checkUtil.checkRealName(activity);
            }else{
                // Any other code is treated as an error: extraInfo becomes the error text and the
                // response code becomes respCode, matching onFailure's parameter order.
                onFailure(method,extraInfo,responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Shows a single-button dialog with the error text and the localized sure label, with no
        // click listener; the cast gives the null a static type, which Java needs if showInfo is
        // overloaded.
        DialogManager.get(activity, OneOptionDialog.class).showInfo(errorInfo,(View.OnClickListener)null, ApplicationContext.getString(R.string.sure));
    }

    @Override
    protected void onDestroy() {
        // Only the card query is released here; the stored order values are kept.
        unsubscribeSafe(queryCashCardInfoSub);
    }

    public String getFundCompanyId() {
        return fundCompanyId;
    }

    public void setFundCompanyId(String fundCompanyId) {
        this.fundCompanyId = fundCompanyId;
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

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public String getHasValueId1() {
        return hasValueId1;
    }

    public void setHasValueId1(String hasValueId1) {
        this.hasValueId1 = hasValueId1;
    }

    public String getHasValueId2() {
        return hasValueId2;
    }

    public void setHasValueId2(String hasValueId2) {
        this.hasValueId2 = hasValueId2;
    }

    public Serializable getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(Serializable goodsDetails) {
        this.goodsDetails = goodsDetails;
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

    public String getFundPriceTital() {
        return fundPriceTital;
    }

    public void setFundPriceTital(String fundPriceTital) {
        this.fundPriceTital = fundPriceTital;
    }

    public String getFundDayTital() {
        return fundDayTital;
    }

    public void setFundDayTital(String fundDayTital) {
        this.fundDayTital = fundDayTital;
    }

    public String getIsChooseBank() {
        return isChooseBank;
    }

    public void setIsChooseBank(String isChooseBank) {
        this.isChooseBank = isChooseBank;
    }

    public String getRedOrdersTital() {
        return redOrdersTital;
    }

    public void setRedOrdersTital(String redOrdersTital) {
        this.redOrdersTital = redOrdersTital;
    }

    public boolean isPrestore() {
        return isPrestore;
    }

    public void setPrestore(boolean prestore) {
        isPrestore = prestore;
    }

    public String getPrestorePayTip() {
        return prestorePayTip;
    }

    public void setPrestorePayTip(String prestorePayTip) {
        this.prestorePayTip = prestorePayTip;
    }

    public String getCardInfoID() {
        return cardInfoID;
    }

    public void setCardInfoID(String cardInfoID) {
        this.cardInfoID = cardInfoID;
    }
}
