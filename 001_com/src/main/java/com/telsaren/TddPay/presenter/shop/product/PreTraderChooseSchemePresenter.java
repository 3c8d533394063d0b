/*
 * Loads the plan options for one product and runs a certification check before buying, then turns
 * the replies into view updates or navigation. reqRedChoosePlanNew and
 * reqIsCertificateStatusForBuy both subscribe the shared observer from the base presenter, and
 * their replies come back through onSuccess and onFailure, which branch on the method name. The
 * caller must set the goods and value ids before requesting plans. The selected ChoosePlanNewParam
 * and RespRedChoosePlanNew must be set before the certification reply arrives, because that branch
 * reads them to fill the Intent for the next screen.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.product.IRedChoosePlanNewView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedChoosePlanNew;
import com.telsaren.TddPay.mobile.bean.xml.response.ChoosePlanNewParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedChoosePlanNew;
import com.telsaren.TddPay.model.shop.product.PreTraderChooseSchemeModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PreTraderChooseSchemePresenter extends BasePresenter {
    private Activity activity;
    private IRedChoosePlanNewView iRedChoosePlanNewView;
    private PreTraderChooseSchemeModel preTraderChooseSchemeModel;
    /**
     * Kept so each request can be unsubscribed once its reply arrives, and again in onDestroy.
     */
    private Subscription redChoosePlanNewSub;
    private Subscription isCertificateStatusForBuySub;
    /**
     * Created on the first plan request and reused afterwards; its three ids are overwritten on
     * every call.
     */
    private ReqRedChoosePlanNew reqRedChoosePlanNew;
    /**
     * Set only through the setter. The certification branch of onSuccess reads mix.specialPrice
     * from it, so it must be non-null by then.
     */
    private RespRedChoosePlanNew respRedChoosePlanNew;
    private String goodsIds;
    private String hasValueId1, hasValueId2;
    private String fomatName1, fomatName2;
    private String hasValue1, hasValue2;
    private String partitionOrder;
    private String accessoryId;
    private String setIsWholesale;
    private Serializable goodsDetails;

    /**
     * Filled by initDiscountListData and kept index-aligned with selectSalesList, one entry per
     * response column.
     */
    private List<String> discountList = new ArrayList<>();
    private List<String> selectSalesList = new ArrayList<>();
    private List<String> incomeList = new ArrayList<>();
    /**
     * Stays -1 when no column is flagged as the recommended plan.
     */
    private int isRecomPosition = -1;
    private int selectDiscountLocation = 0;
    private boolean isChecked = false;

    private ChoosePlanNewParam choosePlanNewParam;

    private boolean isPrestore;

    public PreTraderChooseSchemePresenter(Activity activity, IRedChoosePlanNewView iRedChoosePlanNewView) {
        this.activity = activity;
        this.iRedChoosePlanNewView = iRedChoosePlanNewView;
        this.preTraderChooseSchemeModel = new PreTraderChooseSchemeModel();
        regModel(preTraderChooseSchemeModel);
    }

    /**
     * Shows the page loading state and copies the current goodsIds and value ids into the reused
     * request. The reply is handled in onSuccess or onFailure under the method name
     * redChoosePlanNew.
     */
    public void reqRedChoosePlanNew() {
        iRedChoosePlanNewView.setPageLoading();
        if (reqRedChoosePlanNew == null) {
            reqRedChoosePlanNew = new ReqRedChoosePlanNew();
        }
        reqRedChoosePlanNew.goodsId = getGoodsIds();
        reqRedChoosePlanNew.firValId = getHasValueId1();
        reqRedChoosePlanNew.secValId = getHasValueId2();
        redChoosePlanNewSub = preTraderChooseSchemeModel.requestRedChoosePlanNew(reqRedChoosePlanNew)
                               .subscribe(observer);
    }

    /**
     * Sends no parameters of its own. Its reply drives the isCertificateStatusForBuy branches of
     * onSuccess and onFailure.
     */
    public void reqIsCertificateStatusForBuy() {//快速开通认证查询
        isCertificateStatusForBuySub = preTraderChooseSchemeModel.requestIsCertificateStatusForBuy()
                                       .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        // The loading dialog is dismissed for every reply, whichever request it belongs to.
        DialogManager.dismissOnly(activity, LoadingDialog.class);
        if (TextUtils.equals("redChoosePlanNew", method)) {
            unsubscribeSafe(redChoosePlanNewSub);
            // The page is marked as success before the code is checked. Code 551018 then switches
            // it to the empty state, and any other code is sent to onFailure, which shows the
            // error state.
            iRedChoosePlanNewView.setPageSuccess();
            if (TextUtils.equals(responseCode, "551001")) {
                // This local shadows the field of the same name, so the field keeps whatever the
                // setter last stored.
                RespRedChoosePlanNew respRedChoosePlanNew = (RespRedChoosePlanNew) data;
                iRedChoosePlanNewView.updateChoosePlan(respRedChoosePlanNew);
            } else if (TextUtils.equals(responseCode, "551018")) {
                iRedChoosePlanNewView.setPageEmpty(extraInfo);
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals("isCertificateStatusForBuy", method)) {
            unsubscribeSafe(isCertificateStatusForBuySub);
            // Every plan value is read from getChoosePlanNewParam(), so a null selected param
            // would make the first putExtra call throw.
            Intent mIntent = new Intent();
            mIntent.putExtra("paramId", getChoosePlanNewParam().paramId);
            mIntent.putExtra("prestoreMoney", getChoosePlanNewParam().prestoreAmount);//预存金额
            mIntent.putExtra("prestoreDay", getChoosePlanNewParam().prestoreDays);//预存时间
            mIntent.putExtra("prestoreDaysStr", getChoosePlanNewParam().prestoreDaysStr);
            mIntent.putExtra("discountStr", getChoosePlanNewParam().discountStr);
            mIntent.putExtra("discountPriceStr", getChoosePlanNewParam().discountPriceStr);
            mIntent.putExtra("fundPriceStr", getChoosePlanNewParam().fundPriceStr);
            mIntent.putExtra("fundDayTital", getChoosePlanNewParam().fundDayTital);
            mIntent.putExtra("fundPriceTital", getChoosePlanNewParam().fundPriceTital);
            mIntent.putExtra("partitionOrder", getPartitionOrder());
            mIntent.putExtra("oldPrice", getRespRedChoosePlanNew().mix.specialPrice);
            mIntent.putExtra("accessoryId", getAccessoryId());
            mIntent.putExtra("goodsIds", getGoodsIds());
            mIntent.putExtra("hasValueId1", getHasValueId1());
            mIntent.putExtra("hasValueId2", getHasValueId2());
            mIntent.putExtra("setIsWholesale", getSetIsWholesale());
            mIntent.putExtra("fundCompanyId", getChoosePlanNewParam().fundCompanyId);
            mIntent.putExtra("fundcode", getChoosePlanNewParam().fundCode);
            mIntent.putExtra("fundPrice", getChoosePlanNewParam().fundPrice);
            mIntent.putExtra("isChooseBank", getChoosePlanNewParam().isChooseBank);
            mIntent.putExtra("redOrdersTital", getChoosePlanNewParam().redOrdersTital);
            mIntent.putExtra("isPrestore", isPrestore());
            // The pay tip is read from the view at the moment the reply arrives, not when the
            // request was sent.
            mIntent.putExtra("prestorePayTip", iRedChoosePlanNewView.getPayTipsText());

            Bundle bundle = new Bundle();
            // The goods details travel in a Bundle as a Serializable, merged into the same Intent.
            bundle.putSerializable("goodsDetails", getGoodsDetails());

            mIntent.putExtras(bundle);
            // On 551001 the user goes to MyRedFinanceActivity, except when fundCompanyId is
            // "1002", where nothing happens. On 551368 the user goes to
            // MyFastCertificationActivity instead. Any other code builds the Intent but leaves the
            // screen as it is.
            if (TextUtils.equals(responseCode, "551001")) {//可以购买
                if (!TextUtils.equals("1002", getChoosePlanNewParam().fundCompanyId)) {
                    iRedChoosePlanNewView.navigate("com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity", mIntent);
                }
            } else if (TextUtils.equals(responseCode, "551368")) {//需要先认证
                iRedChoosePlanNewView.navigate("com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.MyFastCertificationActivity", mIntent);
            }
        } else {
            // A method name neither branch knows goes to onFailure, which for such names does only
            // the base handling.
            onFailure(method, extraInfo, responseCode);
        }

    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        DialogManager.dismissOnly(activity, LoadingDialog.class);
        if (TextUtils.equals("redChoosePlanNew", method)) {
            // The error page gets a retry action that reissues the whole plan request, ids
            // included, from the current fields.
            iRedChoosePlanNewView.setPageError(errorInfo, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    reqRedChoosePlanNew();
                }
            });
        } else if (TextUtils.equals("isCertificateStatusForBuy", method)) {
            // Certification failures only show a toast; the page state is left as it was.
            ToastUtil.show(errorInfo);
        }
    }

    /**
     * Appends one discountStr and one salesToal per column, taking discountStr from that column's
     * first param. The lists are not cleared first, so a second call appends to them again. Each
     * column needs at least one param and a non-null isRecomPlan. For example, with three columns
     * where the second and third are flagged "1002", isRecomPosition ends as 2, the last match.
     */
    public void initDiscountListData(RespRedChoosePlanNew respRedChoosePlanNew) {
        for (int i = 0; i < respRedChoosePlanNew.column.size(); i++) {
            getDiscountList().add(respRedChoosePlanNew.column.get(i).params.param.get(0).discountStr);
            getSelectSalesList().add(respRedChoosePlanNew.column.get(i).salesToal);
            if (respRedChoosePlanNew.column.get(i).isRecomPlan.equals("1002")) {
                isRecomPosition = i;
            }
        }
    }

    public void initReturnTimeListData(RespRedChoosePlanNew respRedChoosePlanNew) {
        // Cleared first, so repeated calls leave exactly one entry per param of column 0. For
        // example, a first column with 3 params gives 3 entries. A response with no columns makes
        // get(0) throw.
        getIncomeList().clear();
        for (int i = 0; i < respRedChoosePlanNew.column.get(0).params.param.size(); i++) {
            getIncomeList().add(respRedChoosePlanNew.column.get(0).params.param.get(i).prestoreDaysStr);
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(redChoosePlanNewSub);
        unsubscribeSafe(isCertificateStatusForBuySub);
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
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

    public String getFomatName1() {
        return fomatName1;
    }

    public void setFomatName1(String fomatName1) {
        this.fomatName1 = fomatName1;
    }

    public String getFomatName2() {
        return fomatName2;
    }

    public void setFomatName2(String fomatName2) {
        this.fomatName2 = fomatName2;
    }

    public String getHasValue1() {
        return hasValue1;
    }

    public void setHasValue1(String hasValue1) {
        this.hasValue1 = hasValue1;
    }

    public String getHasValue2() {
        return hasValue2;
    }

    public void setHasValue2(String hasValue2) {
        this.hasValue2 = hasValue2;
    }

    public String getPartitionOrder() {
        return partitionOrder;
    }

    public void setPartitionOrder(String partitionOrder) {
        this.partitionOrder = partitionOrder;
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

    public Serializable getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(Serializable goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, not a copy. The init methods add through these getters, so a list
     * passed to the setter is the one that gets filled.
     */
    public List<String> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<String> discountList) {
        this.discountList = discountList;
    }

    public List<String> getSelectSalesList() {
        return selectSalesList;
    }

    public void setSelectSalesList(List<String> selectSalesList) {
        this.selectSalesList = selectSalesList;
    }

    public List<String> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<String> incomeList) {
        this.incomeList = incomeList;
    }

    /**
     * -1 means no recommended column was found in the last initDiscountListData call.
     */
    public int getIsRecomPosition() {
        return isRecomPosition;
    }

    public void setIsRecomPosition(int isRecomPosition) {
        this.isRecomPosition = isRecomPosition;
    }

    public RespRedChoosePlanNew getRespRedChoosePlanNew() {
        return respRedChoosePlanNew;
    }

    public void setRespRedChoosePlanNew(RespRedChoosePlanNew respRedChoosePlanNew) {
        this.respRedChoosePlanNew = respRedChoosePlanNew;
    }

    /**
     * Must be set to the plan the user picked before reqIsCertificateStatusForBuy's reply arrives;
     * the Intent is built from it.
     */
    public ChoosePlanNewParam getChoosePlanNewParam() {
        return choosePlanNewParam;
    }

    public void setChoosePlanNewParam(ChoosePlanNewParam choosePlanNewParam) {
        this.choosePlanNewParam = choosePlanNewParam;
    }

    /**
     * Sent to the next screen as the isPrestore extra when the certification reply arrives.
     */
    public boolean isPrestore() {
        return isPrestore;
    }

    public void setPrestore(boolean prestore) {
        isPrestore = prestore;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Starts at 0, so the first discount entry counts as selected until the setter is called.
     */
    public int getSelectDiscountLocation() {
        return selectDiscountLocation;
    }

    public void setSelectDiscountLocation(int selectDiscountLocation) {
        this.selectDiscountLocation = selectDiscountLocation;
    }
}
