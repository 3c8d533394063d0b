/*
 * Drives a product detail screen. It sends product requests through InformationModel and review
 * requests through ReviewModel, and subscribes each one with the shared observer inherited from
 * the base presenter. onSuccess routes every reply by its method name to the view. Product and
 * shop data are not kept here: they are read from the view's product column on every access, and a
 * refresh overwrites them in place. goodsType selects the primary ("1001") or overseas ("1002")
 * price widgets. The refresh flag makes the first getRefreshGoodsDetails call only arm itself, and
 * a successful refresh then chains into the activity request or the basic price display.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGoodsActivityInformation;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRefreshGoodsDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductShop;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGoodsActivityInformationBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRefreshGoodsDetails;
import com.telsaren.TddPay.model.shop.product.InformationModel;
import com.telsaren.TddPay.model.shop.product.ReviewModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.List;

import rx.Subscription;

/**
 * 商详Presenter
 */
public class InformationPresenter extends BasePresenter {

    /**
     * model serves the product requests; evalModel serves only the evaluation listing.
     */
    private InformationModel model;
    private ReviewModel evalModel;
    private IProductInformationView iView;

    /**
     * Each request keeps its subscription so that its onSuccess branch can unsubscribe when the
     * reply arrives, and onDestroy can release any still pending.
     */
    private Subscription activityInformationSub;
    private Subscription findEvaluateInfosSub;
    private Subscription attentionMemberSub;
    private Subscription buyerTakeGoodsAddressSub;
    private Subscription refreshGoodsDetailsSub;

    /**
     * These request objects are created on first use and reused, so fields set by an earlier call
     * stay until they are overwritten.
     */
    private ReqAttentionMember reqAttentionMember;
    private ReqBuyerTakeGoodsAddress reqBuyerTakeGoodsAddress;
    private ReqRefreshGoodsDetails reqRefreshGoodsDetails;

    /**
     * setPrice and setPriceVisibility act only on "1001" or "1002"; any other value makes them do
     * nothing. setBasicData replaces this with the product's own type.
     */
    private String goodsType = "1001";

    private String goodsCount = "1";//商品购买数量，默认为1

    private UpdateAddressBean updateAddressBean;//更新收货地址的bean

    /**
     * Set by activityState only while an activity runs with stock left, and always set by
     * UsersEnjoyState.
     */
    private String transactionPrice = "";//成交价格

    /**
     * Starts false, so the first getRefreshGoodsDetails call sends nothing and only sets it to
     * true.
     */
    private boolean refresh = false;//是否刷新

    private List<AddressInfo> buyerAddressList;//地址信息列表

    /**
     * Both models are registered with the base presenter before any request is made.
     */
    public InformationPresenter(IProductInformationView iView) {
        this.iView = iView;
        this.model = new InformationModel();
        this.evalModel = new ReviewModel();

        regModel(model);
        regModel(evalModel);
    }

    /**
     * 接口调用----商品活动信息查询
     */
    public void requestActivityInformation() {
        ReqGoodsActivityInformation reqGoodsActivityInformation = new ReqGoodsActivityInformation();
        // Reads through the view's product column, so that column must already be loaded; the
        // reply is handled under "returnGoodsActivityInfomationNew".
        reqGoodsActivityInformation.goodsId = getProductDetails().goodsId;
        reqGoodsActivityInformation.gfpId = getProductDetails().goodsGfpId;
        activityInformationSub = model.requestActivityInformation(reqGoodsActivityInformation).subscribe(observer);
    }

    public void getAttentionMember() {
        if (reqAttentionMember == null) {
            reqAttentionMember = new ReqAttentionMember();
        }
        reqAttentionMember.attentionMemberNo = getProductShop().sellerMemberNo;
        // The flag sent mirrors the shop's current isAttention: "1000" stays "1000", and any other
        // value, null included, is sent as "1001". On success, onSuccess flips the local flag.
        if (TextUtils.equals("1000", getProductShop().isAttention)) {
            reqAttentionMember.isAttention = "1000";
        } else {
            reqAttentionMember.isAttention = "1001";
        }
        attentionMemberSub = model.attentionMember(reqAttentionMember).subscribe(observer);
    }

    public void getFindEvluateInfos() {
        ReqFindEvaluateInfos reqFindEvaluateInfos = new ReqFindEvaluateInfos();
        reqFindEvaluateInfos.evalType = "1000";
        reqFindEvaluateInfos.goodsId = getProductDetails().goodsId;
        // Asks for page 1 with page size 2, so at most two evaluations of type "1000" come back.
        reqFindEvaluateInfos.pageNum = String.valueOf(1);
        reqFindEvaluateInfos.pageSize = String.valueOf(2);
        findEvaluateInfosSub = evalModel.findEvaluateInfos(reqFindEvaluateInfos).subscribe(observer);
    }

    public void getRefreshGoodsDetails() {
        // The first call only arms the flag, and later calls send the request.
        if (isRefresh()) {
            if (reqRefreshGoodsDetails == null) {
                reqRefreshGoodsDetails = new ReqRefreshGoodsDetails();
            }
            // With no product column, nothing is sent and the flag stays true.
            if (iView.getProductColumn() != null) {
                reqRefreshGoodsDetails.goodsId = iView.getProductColumn().goodsColumnIte.goodsId;
                reqRefreshGoodsDetails.gfpId = iView.getProductColumn().goodsColumnIte.goodsGfpId;
                // The area comes from the column's default point, which setUpdateAddressBean
                // overwrites when the buyer picks a new address.
                reqRefreshGoodsDetails.province = iView.getProductColumn().getPointDefaultProince();
                reqRefreshGoodsDetails.city = iView.getProductColumn().getPointDefaultCity();
                reqRefreshGoodsDetails.area = iView.getProductColumn().getPointDefaultDistrict();
                reqRefreshGoodsDetails.goodsAccount = getGoodsCount();
                // specialPrice goes through MoneyFormatter.yuanWithCNYToFen before it is sent as
                // goodsPrice.
                reqRefreshGoodsDetails.goodsPrice = MoneyFormatter.yuanWithCNYToFen(getProductDetails().specialPrice);
                refreshGoodsDetailsSub = model.refreshGoodsDetails(reqRefreshGoodsDetails).subscribe(observer);
            }
        } else {
            setRefresh(true);
        }
    }

    public void getBuyerTakeGoodsAddress() {
        if (reqBuyerTakeGoodsAddress == null) {
            reqBuyerTakeGoodsAddress = new ReqBuyerTakeGoodsAddress();
        }
        // buyerFlag is reset to "1001" on each call.
        reqBuyerTakeGoodsAddress.buyerFlag = "1001";
        buyerTakeGoodsAddressSub = model.buyerTakeGoodsAddress(reqBuyerTakeGoodsAddress).subscribe(observer);
    }

    /**
     * 设置默认数据
     */
    public void setBasicData() {
        // goodsType is copied from the product here, so the later price setters follow this
        // product; "1002" picks the overseas layout and anything else the primary one.
        setGoodsType(getProductDetails().goodsType);
        if (TextUtils.equals("1002", getGoodsType())) {
            iView.setOverData();
        } else {
            iView.setPrimaryData();
        }
    }

    @Override
    protected void onSuccess(String methodName, String suceessCode, String message, Object object) {
        // Each branch unsubscribes its own subscription first; "551001" is the success code
        // checked in every branch. A non-success activity reply does nothing.
        if (TextUtils.equals("returnGoodsActivityInfomationNew", methodName)) {
            activityInformationSub.unsubscribe();//商品活动信息查询接口
            if (TextUtils.equals("551001", suceessCode)) {
                RespGoodsActivityInformationBean respGoodsActivityInformationBean = (RespGoodsActivityInformationBean) object;
                // Type "1006" goes to UsersEnjoyState, and any other non-empty type goes to
                // activityState. An empty type skips pricing and the holder, but the status stays
                // VISIBLE.
                if (respGoodsActivityInformationBean.activityMessage != null) {
                    if (!TextUtils.isEmpty(respGoodsActivityInformationBean.activityMessage.activityType)) {
                        if (TextUtils.equals("1006", respGoodsActivityInformationBean.activityMessage.activityType)) {//享购专享
                            UsersEnjoyState(respGoodsActivityInformationBean.activityMessage);
                        } else {
                            activityState(respGoodsActivityInformationBean.activityMessage);
                        }
                        iView.setSpecialOfferHolder(respGoodsActivityInformationBean.activityMessage);
                    }
                    iView.updateStatus(View.VISIBLE);
                } else {
                    // With no activity message, the activity block is hidden and the plain price
                    // is shown.
                    iView.updateStatus(View.GONE);
                    setPriceVisibility(View.VISIBLE);
                    setBasicData();
                }
            }
        } else if (TextUtils.equals("findEvaluateInfos", methodName)) {
            findEvaluateInfosSub.unsubscribe();
            if (TextUtils.equals(suceessCode, "551001")) {
                RespFindEvaluateInfos model = (RespFindEvaluateInfos) object;
                iView.setReviewData(model);
            } else {
                // On a failure code, an empty response object is passed so the view still gets
                // data to render.
                iView.setReviewData(new RespFindEvaluateInfos());
            }
        } else if (TextUtils.equals("attentionMember", methodName)) {
            attentionMemberSub.unsubscribe();
            if (TextUtils.equals(suceessCode, "551001")) {
                // Flips the local follow flag: "1000" becomes "1001", and anything else becomes
                // "1000".
                if (TextUtils.equals("1000", getProductShop().isAttention)) {
                    getProductShop().isAttention = "1001";
                } else {
                    getProductShop().isAttention = "1000";
                }
                iView.updateShopStatus(getProductShop().isAttention);
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        } else if (TextUtils.equals(methodName, "refreshGoodsDetails")) {
            refreshGoodsDetailsSub.unsubscribe();
            if (TextUtils.equals("551001", suceessCode)) {
                RespRefreshGoodsDetails respRefreshGoodsDetails = (RespRefreshGoodsDetails) object;
                // The product details are overwritten in place. The overseas check below uses
                // goodsType from the last setBasicData, or the default, not the refreshed
                // product's type.
                getProductDetails().override(respRefreshGoodsDetails.goodsColumnIte);
                if (TextUtils.equals("1002", getGoodsType())) {
                    iView.getProductColumn().foreignInformation.override(respRefreshGoodsDetails.foreignInformation);
                }
                // When hasActivity is "1001", pricing waits for the activity reply. Otherwise the
                // basic price shows now. updateData runs at once in both cases.
                if (TextUtils.equals("1001", getProductDetails().hasActivity)) {
                    requestActivityInformation();
                } else {
                    iView.updateStatus(View.GONE);
                    setPriceVisibility(View.VISIBLE);
                    setBasicData();
                }
                iView.updateData();
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        } else if (TextUtils.equals(methodName, "buyerTakeGoodsAddress")) {
            buyerTakeGoodsAddressSub.unsubscribe();
            if (TextUtils.equals("551001", suceessCode)) {
                RespBuyerTakeGoodsAddress model = (RespBuyerTakeGoodsAddress) object;
                iView.setBuyerAddress(model.addressInfoList);
                // Only a success updates buyerAddressList; a failure keeps the old list.
                setBuyerAddressList(model.addressInfoList);
            } else {
                // Failure goes through onFailure, which passes null addresses to the view.
                onFailure(methodName, message, suceessCode);
            }
        }
    }

    private void activityState(GoodsActivityMessage data) {
        // The price stays visible unless the activity is running ("1002") with activityNum above
        // 0. For example, activityNum "3" hides it and stores activityPrice, while "0" leaves both
        // unchanged. activityNum must be numeric text for Integer.parseInt.
        int visibility = View.VISIBLE;
        if (TextUtils.equals("1001", data.state)) {//未开始 价格为原价

        } else if (TextUtils.equals("1002", data.state)) {//开始中
            if (Integer.parseInt(data.activityNum) > 0) {//活动数量>0 才显示活动价格
                visibility = View.GONE;
                transactionPrice = data.activityPrice;
            }

        } else if (TextUtils.equals("1003", data.state)) {//已结束 价格为原价

        }

        setPriceVisibility(visibility);

    }


    private void setPriceVisibility(int visibility) {
        // Does nothing unless goodsType is "1001" or "1002".
        if (TextUtils.equals("1001", goodsType)) {
            iView.setPrimaryPriceVisibility(visibility);
        } else if (TextUtils.equals("1002", goodsType)) {
            iView.setOverSeaPriceVisibility(visibility);
        }
    }

    private void UsersEnjoyState(GoodsActivityMessage data) {//享购专享
        // The local price starts at "0". State "1002" takes activityPrice, "1003" takes
        // originalPrice, and any other state, for example "1001", stays "0".
        String transactionPrice = "0";
        if (TextUtils.equals("1002", data.state)) {//开始中 享购常亮 价格显示 活动价

            transactionPrice = data.activityPrice;

        } else if (TextUtils.equals("1003", data.state)) {//已结束 享购常亮 价格显示 原价
            transactionPrice = data.originalPrice;
        }

        // A null or empty price from the reply also falls back to "0" before it is stored and
        // shown.
        if (TextUtils.isEmpty(transactionPrice)) {
            transactionPrice = "0";
        }

        this.transactionPrice = transactionPrice;
        setPrice(transactionPrice);

    }

    private void setPrice(String price) {
        if (TextUtils.equals("1001", goodsType)) {
            iView.setPrimaryPrice(price);
        } else if (TextUtils.equals("1002", goodsType)) {
            iView.setOverSeaPrice(price);
        }
    }

    @Override
    protected void onFailure(String methodName, String message, String suceessCode) {
        if (TextUtils.equals(methodName, "buyerTakeGoodsAddress")) {
            iView.setBuyerAddress(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases all five subscriptions, including any whose reply never arrived.
        unsubscribeSafe(findEvaluateInfosSub);
        unsubscribeSafe(attentionMemberSub);
        unsubscribeSafe(activityInformationSub);
        unsubscribeSafe(refreshGoodsDetailsSub);
        unsubscribeSafe(buyerTakeGoodsAddressSub);
    }

    public ProductDetails getProductDetails() {
        // There is no cached copy, so a refresh's override is seen by every caller. A null product
        // column throws here.
        return iView.getProductColumn().goodsColumnIte;
    }

    public ProductShop getProductShop() {
        return iView.getProductColumn().shop;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    /**
     * The count is read as goodsAccount by the next refresh request.
     */
    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public UpdateAddressBean getUpdateAddressBean() {
        return updateAddressBean;
    }

    /**
     * 更新商品详情信息地址信息的方法 同时在此方法中直接更新商品column中的地址信息
     *
     * @param updateAddressBean
     */
    public void setUpdateAddressBean(UpdateAddressBean updateAddressBean) {
        this.updateAddressBean = updateAddressBean;
        // Writes the chosen region into the product column, where getRefreshGoodsDetails reads it.
        // The town is stored but not sent by that request. updateAddressBean must be non-null.
        iView.getProductColumn().setPointDefaultProince(updateAddressBean.updateProvince);
        iView.getProductColumn().setPointDefaultCity(updateAddressBean.updateCity);
        iView.getProductColumn().setPointDefaultDistrict(updateAddressBean.updateDistrict);
        iView.getProductColumn().setPointDefaultTown(updateAddressBean.updateTown);
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        // Callers can overwrite the value set by the activity handlers; it is kept only as text.
        this.transactionPrice = transactionPrice;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        // Setting false makes the next getRefreshGoodsDetails call skip again.
        this.refresh = refresh;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }


    public List<AddressInfo> getBuyerAddressList() {
        return buyerAddressList;
    }

    public void setBuyerAddressList(List<AddressInfo> buyerAddressList) {
        this.buyerAddressList = buyerAddressList;
    }
}
