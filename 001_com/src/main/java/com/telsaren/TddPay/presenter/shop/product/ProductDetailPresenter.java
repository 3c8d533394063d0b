/*
 * Drives a product detail screen. It loads the product through ProductDetailModel, follows or
 * unfollows it, saves a browsing footprint, opens the share sheet, and builds the intent that
 * leads to either the pre-deposit purchase flow or the normal checkout. Requests are subscribed
 * with the inherited observer, and their replies arrive in the overridden onSuccess and onFailure,
 * which branch on the request code and update IProductView. The loaded RespProductDetailsFormat is
 * stored in productDetails, and checkout, sharing, footprints and the SKU request all read it
 * later, so the detail load must succeed before any of them is used. goodsId must be set before
 * requesting, because the detail and follow requests copy it each time they are built.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.product.IProductView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttention;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetProductDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAddShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.model.shop.product.ProductDetailModel;
import com.telsaren.TddPay.presenter.shop.cart.CartManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.utils.SignHelper;

import java.io.UnsupportedEncodingException;

import rx.Subscription;
import rx.functions.Action1;

public class ProductDetailPresenter extends CartManager {
    private ProductDetailModel model;
    private IProductView iProductView;
    private String whereCome;
    private RespProductDetailsFormat productDetails;
    private String goodsId;
    private String couponId;
    /**
     * Starts as "0" and is passed unchanged into the checkout intent unless setAccessoryId
     * replaces it.
     */
    private String accessoryId = "0";
    private boolean isPrestore;
    /**
     * Set from attentionState in the detail reply: "1001" makes it true and "1002" makes it false.
     * Any other value leaves the previous state.
     */
    private boolean isFollow = false;
    private Activity activity;
    /**
     * The three subscriptions are kept so that onSuccess can unsubscribe each one when its reply
     * arrives and onDestroy can release them. Each stays null until its request is first made.
     */
    private Subscription attentionSub;
    private Subscription goodsDetailSub;

    private Subscription cancelAttentionSub;

    /**
     * Request objects are created lazily and reused. Their fields are overwritten on every build,
     * so a caller that keeps a returned request sees later changes.
     */
    private ReqGetProductDetail reqGetProductDetail;
    private ReqFindGoodsFormat reqSKU;
    private ReqAttention reqAttention;

    /**
     * The one GoodsDetails that productToGoods refills, so repeated checkouts pass the same
     * instance with new values.
     */
    private GoodsDetails goodsDetail;

    public ProductDetailPresenter(Activity activity, IProductView iProductView) {
        this.activity = activity;
        this.model = new ProductDetailModel(activity);
        this.iProductView = iProductView;
        regModel(model);
    }

    public void getProductDetail() {
        // A failed load shows a retry button that calls this method again. The goodsDetailsNew
        // branch of onSuccess unsubscribes the stored subscription.
        goodsDetailSub = model.getProductDetails(getReqGetProductDetail()).subscribe(observer);
    }

    /**
     * true sends a follow request and false sends an unfollow request. The view's follow state
     * changes only when the reply reaches onSuccess or onFailure.
     */
    public void setFollow(boolean request) {
        if (request) {
            attentionGoods();
        } else {
            cancelAttentionGoods();
        }
    }


    public void checkOut(MixFindGoodsFormat mixFindGoodsFormat, SKU sku, String buyCount, UpdateAddressBean updateAddressBean) {
        // Only an explicit isCanBuy of "false" blocks buying; a null format or any other value
        // goes on to checkout. The server's ruleContent is shown in preference to the generic
        // purchase-limit text.
        if (mixFindGoodsFormat != null && "false".equals(mixFindGoodsFormat.isCanBuy)) {
            if (mixFindGoodsFormat.ruleContent != null) {
                ToastUtil.showToast(activity, mixFindGoodsFormat.ruleContent);
            } else {
                ToastUtil.showToast(activity, ApplicationContext.getString(R.string.shop_product_limit_to_buy));
            }
        } else {
            iProductView.showHideCart(View.VISIBLE);
            // Encodes one order line as goodsId@valueId1@valueId2@count#. For example, goods 123
            // with values 7 and 9 and count 2 gives "123@7@9@2#".
            String orderStr = String.format("%s@%s@%s@%s#"
                    , this.goodsId
                    , sku.valueId1
                    , sku.valueId2
                    , buyCount);
            Intent intent = null;
            String path = "";
            // Pre-deposit goods go to the scheme chooser with a serialized GoodsDetails built from
            // the loaded product. Other goods go to checkout with the coupon and, when an address
            // bean is given, its province, city, district, town and address id.
            if (isPrestore()) {
                //预存，跳转到预存款购买流程页面
                path = "com.telsaren.TddPay.activity.trader.pretrader.MyPreTraderChooseSchemeActivity";
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.trader.pretrader.MyPreTraderChooseSchemeActivity", null);
                intent.putExtra("goodsIds", getGoodsId());
                intent.putExtra("fomatName1", sku.formatName1);
                intent.putExtra("fomatName2", sku.formatName2);
                intent.putExtra("hasValue1", sku.hasValue1);
                intent.putExtra("hasValue2", sku.hasValue2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsDetails", productToGoods(getProductColumn()));
                intent.putExtras(bundle);
            } else {
                //非预存, 跳转到正常商品流程页面
                path = "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity";
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity", null);
                intent.putExtra("couponId", couponId);
                if (updateAddressBean != null) {
                    intent.putExtra("mProvince", updateAddressBean.updateProvince); //省
                    intent.putExtra("mCity", updateAddressBean.updateCity); //市
                    intent.putExtra("mDistrict", updateAddressBean.updateDistrict); //区
                    intent.putExtra("mTown", updateAddressBean.updateTown); //城镇
                    intent.putExtra("isSelectExistingArea", updateAddressBean.isNewAddress); //是否从现有地址中获取
                    intent.putExtra("makeAddressID", updateAddressBean.updateAddressId); //地址Id
                }
                intent.putExtra("enterTag", "1001");
            }
            // These extras are added in both flows. isVirtualGoods is read from the loaded
            // product, so the detail must have loaded before checkout.
            intent.putExtra("isPrestore", isPrestore);
            intent.putExtra("whereCome", whereCome);
            intent.putExtra("partitionOrder", orderStr);
            intent.putExtra("accessoryId", accessoryId);
            intent.putExtra("setIsWholesale", "1001");
            intent.putExtra("isVirtualGoods", getProductColumn().goodsColumnIte.isVirtualGoods); //是否 是虚拟商品
            intent.putExtra("hasValueId1", sku.valueId1);
            intent.putExtra("hasValueId2", sku.valueId2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            iProductView.navigate(path, intent);
        }
    }

    /**
     * 保存到浏览足迹
     */
    public void saveViewHistory() {
        // Guests get no footprint, and nothing is saved while the product has no goodsColumnIte.
        if (UserManager.getInstance().isGuest() || null == productDetails.goodsColumnIte)
            return;
        MyFootPrintInfo info = new MyFootPrintInfo();
        info.setUserName(UserManager.getUser().getCurrentAccount());
        info.setGoodId(productDetails.goodsColumnIte.goodsId); //商品Id
        String imgUrl;
        // Only the first image is kept: "a.jpg,b.jpg" is stored as "a.jpg", and a value without a
        // comma is stored whole.
        if (productDetails.goodsColumnIte.goodsImg.contains(",")) {
            imgUrl = productDetails.goodsColumnIte.goodsImg.split(",")[0];
        } else {
            imgUrl = productDetails.goodsColumnIte.goodsImg;
        }
        info.setGoodImg(imgUrl); //商品图片，仅保存一张
        info.setGoodTitle(productDetails.goodsColumnIte.goodsTitle); //商品标题
        info.setBuyCount(productDetails.goodsColumnIte.goodsCount); //购买数量
        info.setStoreProvince(productDetails.goodsColumnIte.storeProvince); //库存所在省
        info.setStoreCity(productDetails.goodsColumnIte.storeCity); //库存所在市
        info.setIsPrestore(productDetails.goodsColumnIte.isPrestore); //是否 预存
        info.setGoodPrice(productDetails.goodsColumnIte.specialPrice); //商品价格
        saveViewHistory(info);
    }

    /**
     * 保存{@link MyFootPrintInfo}到数据库
     */
    public void saveViewHistory(MyFootPrintInfo foot) {
        //添加到数据库数据库
        model.saveFootPrint(foot).subscribe(new Action1<Void>() {
            // The callback is empty because the result of the save is not used; the subscription
            // is all that is needed.
            @Override
            public void call(Void aVoid) {

            }
        });
    }

    /**
     * 调用分享
     */
    public void showShare(final String platform) {
        // Guests are sent to sign-in instead of sharing. Sharing also requires a loaded product;
        // without one, nothing happens.
        if (UserManager.getInstance().isGuest()) {
            //如果是游客跳转到登录页面
            Intent intent = SignHelper.getPayload(SignIntentConstant.Value.RESULT_CLOSE,
                    SignIntentConstant.Value.BACK_CLOSE, "com.telsaren.TddPay.common.activity.sign.SignInActivity");
            iProductView.navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
        } else if(productDetails!=null) {
            ShareSDK.initSDK(activity);
            // The first comma-separated image becomes the share image, as in the footprint.
            String[] imageUrlShare = productDetails.goodsColumnIte.goodsImg.split(",");
            String imageUrlStr = imageUrlShare[0];
            String shareTitleStr = null;
            try {
                // The title arrives Base64-encoded. If decoding throws, shareTitleStr stays null
                // and the share continues.
                shareTitleStr = StringConverter.decodeBase64(productDetails.goodsColumnIte.goodsTitle);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The text fills the app's share template with the title, the share base URL and the
            // goods id. The link is the base URL followed by goodsId=<id>, for example
            // goodsId=123.
            String shareTextStr = String.format(ApplicationContext.getString(R.string.shop_product_share_title), shareTitleStr, URL.SHAREGOODS, productDetails.goodsColumnIte.goodsId);
            String shareUrlStr = String.format("%sgoodsId=%s", URL.SHAREGOODS, productDetails.goodsColumnIte.goodsId);

            OnekeyShare oks = new OnekeyShare();
            //隐藏支付宝好友
            oks.addHiddenPlatform(Alipay.NAME);
            // The text is cleared first, so after the append on the following lines the text is
            // exactly shareTextStr.
            oks.setText("");
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setText(oks.getText() + shareTextStr);

            //标题的话，会根据不同平台，来判断是否使用
            oks.setTitle(shareTitleStr);
            // The same link is used as the title URL, the site URL and the share URL.
            oks.setTitleUrl(shareUrlStr);
            oks.setImageUrl(imageUrlStr);
            oks.setSite(ApplicationContext.getString(R.string.app_name));
            oks.setSiteUrl(shareUrlStr);
            oks.setUrl(shareUrlStr);
            // A platform is set only when one is passed; null leaves OnekeyShare's own platform
            // choice.
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.show(activity);
        }
    }

    /**
     * 跳转到登录页面，登录后以{@code resultTpye}返回结果
     *
     * @param resultTpye
     */
    public void signInForResult(int resultTpye){
        // Unlike the guest branch of showShare, the payload names no target activity. resultTpye
        // is passed through to navigateForResult unchanged.
        Intent intent = SignHelper.getPayload(SignIntentConstant.Value.RESULT_CLOSE,
                SignIntentConstant.Value.BACK_CLOSE,  null);
        iProductView.navigateForResult("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent,resultTpye);
    }

    @Override
    protected void onSuccess(String reqCode, String respBody, String respDesc, Object formatData) {
        // The superclass handles the reply first, then this method branches on reqCode. For every
        // code, a respBody of "551001" means success.
        super.onSuccess(reqCode, respBody, respDesc, formatData);
        if (TextUtils.equals("goodsDetailsNew", reqCode)) {
            iProductView.setPageSuccess();
            // The detail load is a one-shot request, so its subscription is dropped as soon as any
            // reply arrives.
            goodsDetailSub.unsubscribe();
            if (TextUtils.equals(respBody, "551001")) {
                RespProductDetailsFormat productDetails = (RespProductDetailsFormat) formatData;
                // productDetails is stored before showProduct, so the view can read it through
                // getProductColumn.
                setProductColumn(productDetails);
                if ("1001".equals(productDetails.goodsColumnIte.attentionState)) {
                    isFollow = true;
                } else if ("1002".equals(productDetails.goodsColumnIte.attentionState)) {
                    isFollow = false;
                }
                // These three codes count as pre-deposit. For example, "1002@1001" gives true,
                // while "1001" or null gives false.
                if ("1003@1001".equals(productDetails.goodsColumnIte.isPrestore)
                        || "1002@1001".equals(productDetails.goodsColumnIte.isPrestore)
                        || "1002".equals(productDetails.goodsColumnIte.isPrestore)
                        ) {
                    setPrestore(true);
                } else {
                    setPrestore(false);
                }
                iProductView.showProduct();

                iProductView.addRecord(productDetails); //保存到足迹

            } else if (TextUtils.equals(respBody, "551419")) {//商品已下架
                // Code 551419 shows a fixed "not exist" error page with no retry listener. Other
                // codes go to onFailure, which offers a retry.
                iProductView.setPageError(ApplicationContext.getString(R.string.shop_product_not_exist), null);
            } else {
                onFailure(reqCode, respDesc, respBody);
            }
        } else if (TextUtils.equals("addShopCart", reqCode)) {
            // Closes the activity's dialogs before the add-to-cart result is reported.
            DialogManager.getInstance().destoryDlgs(activity);
            if (TextUtils.equals(respBody, "551001")) {
                iProductView.showHideCart(View.VISIBLE);
                RespAddShopCart respAddShopCart = (RespAddShopCart) formatData;
                // On success, the pair whetherActivityGoods "1000" and whetherEnjoyActivityPrice
                // "1001" selects a different success message from the usual one.
                if ("1000".equals(respAddShopCart.whetherActivityGoods)
                        && "1001".equals(respAddShopCart.whetherEnjoyActivityPrice)
                        ) {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.shop_product_add_success_stock_lack));
                } else {
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.shop_product_add_success));
                }
            } else {
                ToastUtil.showToast(activity, respDesc, ApplicationContext.getString(R.string.shop_product_add_fail));
            }
        } else if (TextUtils.equals("cancelAttentionGoods", reqCode)) {
            // Dropped on any reply. A non-success body goes through onFailure, which resets the
            // view to followed.
            cancelAttentionSub.unsubscribe();
            if (TextUtils.equals(respBody, "551001")) {
                iProductView.setFollow(false);
            } else {
                onFailure(reqCode, respDesc, respBody);
            }
        } else if (TextUtils.equals("attentionGoods", reqCode)) {
            // Dropped on any reply. A non-success body goes through onFailure, which resets the
            // view to unfollowed.
            attentionSub.unsubscribe();
            if (TextUtils.equals(respBody, "551001")) {
                iProductView.setFollow(true);
            } else {
                onFailure(reqCode, respDesc, respBody);
            }
        }
    }

    @Override
    protected void onFailure(String reqCode, String respDesc, String respBody) {
        super.onFailure(reqCode, respDesc, respBody);
        if ("goodsDetailsNew".equals(reqCode)) {
            // A failed detail load shows the error page, with a retry listener that calls
            // getProductDetail again.
            iProductView.setPageError(respDesc,
                    new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    getProductDetail();
                }
            });
        } else if ("cancelAttentionGoods".equals(reqCode)) {
            // A failed follow change puts the view back to its state before the request: a failed
            // unfollow shows followed, and a failed follow shows unfollowed.
            ToastUtil.showToast(activity,
                    ApplicationContext.getString(R.string.shop_product_cancel)
                            + ApplicationContext.getString(R.string.shop_product_attent_fail));
            iProductView.setFollow(true);
        } else if ("attentionGoods".equals(reqCode)) {
            ToastUtil.showToast(activity, ApplicationContext.getString(R.string.shop_product_attent_fail));
            iProductView.setFollow(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three go through unsubscribeSafe because any of them may still be null if its
        // request was never made.
        unsubscribeSafe(goodsDetailSub);
        unsubscribeSafe(cancelAttentionSub);
        unsubscribeSafe(attentionSub);
    }

    private void cancelAttentionGoods() {
        // Follow and unfollow share one ReqAttention; only the model call differs.
        cancelAttentionSub = model.cancelAttentionGoods(getReqFollow()).subscribe(observer);
    }

    private void attentionGoods() {
        attentionSub = model.attentionGoods(getReqFollow()).subscribe(observer);
    }

    public void setProductColumn(RespProductDetailsFormat productDetails) {
        this.productDetails = productDetails;
    }

    public RespProductDetailsFormat getProductColumn() {
        return productDetails;
    }

    public String getWhereCome() {
        return whereCome;
    }

    public void setWhereCome(String whereCome) {
        // Null becomes "1000", so after this call whereCome is non-null in the checkout intent and
        // in the SKU request.
        this.whereCome = whereCome == null ? "1000" : whereCome;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        // A null or empty coupon becomes "000000" before it reaches the checkout intent or the SKU
        // request.
        this.couponId = TextUtils.isEmpty(couponId) ? "000000" : couponId;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }

    public boolean isPrestore() {
        return isPrestore;
    }

    public void setPrestore(boolean prestore) {
        isPrestore = prestore;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * goodsId is copied on each call, so a later setGoodsId takes effect on the next detail
     * request.
     */
    public ReqGetProductDetail getReqGetProductDetail() {
        if (null == reqGetProductDetail)
            reqGetProductDetail = new ReqGetProductDetail();
        reqGetProductDetail.goodsId = getGoodsId();
        return reqGetProductDetail;
    }

    public ReqAttention getReqFollow() {
        if (null == reqAttention)
            reqAttention = new ReqAttention();
        reqAttention.goodsId = getGoodsId();
        return reqAttention;
    }

    /**
     * Refills the reused GoodsDetails from the loaded product. If Base64 decoding of the name
     * throws, the shop name set after it in the same try is also skipped.
     */
    private GoodsDetails productToGoods(RespProductDetailsFormat productDetails) {
        if (null == goodsDetail) {
            goodsDetail = new GoodsDetails();
        }
        goodsDetail.setGoodsId(productDetails.goodsColumnIte.goodsId); //商品Id
        goodsDetail.setGoodsType(productDetails.goodsColumnIte.goodsType); //商品类型
        goodsDetail.setGoodsGfpId(productDetails.goodsColumnIte.goodsGfpId); //gfp图片Id
        try {
            goodsDetail.setGoodsName(StringConverter.decodeBase64(productDetails.goodsColumnIte.goodsName)); //商品名称
            goodsDetail.setShopName(productDetails.shop.shopName); //店铺名称
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        goodsDetail.setGoodsImg(productDetails.goodsColumnIte.goodsImg); //商品原图
        goodsDetail.setShopLogoUrl(productDetails.shop.logo); //店铺logo
        goodsDetail.setIsPrestore(productDetails.goodsColumnIte.isPrestore); //是否支持预存
        goodsDetail.setSpecialPrice(productDetails.goodsColumnIte.specialPrice);
        goodsDetail.setMemberprice(productDetails.goodsColumnIte.memberprice);
        return goodsDetail;
    }

    /**
     * Uses the loaded product's goodsId, not the goodsId field. The province, city and area come
     * from the view's selected address when there is one, and otherwise from the product's default
     * address.
     */
    public ReqFindGoodsFormat getSkuReq() {
        if (null == reqSKU) {
            reqSKU = new ReqFindGoodsFormat();
        }
        reqSKU.goodsId = getProductColumn().goodsColumnIte.goodsId;
        reqSKU.whereCome = getWhereCome();
        reqSKU.couponId = getCouponId();
        if (iProductView.getSelectedAddress() != null) {
            reqSKU.province = iProductView.getSelectedAddress().updateProvince;
            reqSKU.city = iProductView.getSelectedAddress().updateCity;
            reqSKU.area = iProductView.getSelectedAddress().updateDistrict;
        }else {
            reqSKU.province = getProductColumn().goodsColumnIte.pointDefaultAddress.getPointDefaultProince();
            reqSKU.city = getProductColumn().goodsColumnIte.pointDefaultAddress.getPointDefaultCity();
            reqSKU.area = getProductColumn().goodsColumnIte.pointDefaultAddress.getPointDefaultDistrict();
        }
        return reqSKU;
    }
}
