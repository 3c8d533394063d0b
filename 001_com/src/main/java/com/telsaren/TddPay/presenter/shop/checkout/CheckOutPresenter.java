/*
 * Runs a shop checkout screen. It holds the order, address, invoice, prepayment and fund fields
 * that the screen sets through its setters, builds request beans from them, sends them through
 * CheckOutModel or OrderPaymentModel, and branches on the method name in onSuccess. The normal
 * order is requestordersPartitionNew first. Its reply is stored, pushed to the ICheckOutView by
 * setData, and followed by requestBigGoodsDistribution. requestProductOrderOptimize and
 * requestRedGoodsProductOrder both read the stored split reply, so they depend on that step having
 * run. Each request keeps its Subscription in a field so that the reply handler, onFailure,
 * onDestroy or a loading dialog's button can release it.
 */
package com.telsaren.TddPay.presenter.shop.checkout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.checkout.ICheckOutView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBigGoodsDistribution;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPartitionNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedGoodsProductOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedGoodsProductOrderNew;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNActivityInfor;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrder;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrderDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPartitionNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedGoodsProductOrder;
import com.telsaren.TddPay.model.pay.OrderPaymentModel;
import com.telsaren.TddPay.model.shop.checkout.CheckOutModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

import static com.telsaren.TddPay.network.http.config.Constant.TYPE_DEFAULT;

public class CheckOutPresenter extends BasePresenter {
    /**
     * Both models are registered with regModel in the constructor. Their observables are
     * subscribed with the shared observer, and replies are handled by onSuccess and onFailure,
     * which branch on the method name.
     */
    private CheckOutModel model;
    private OrderPaymentModel orderPaymentModel;//订单支付

    /**
     * Assigned only in the ordersPartitionNew branch of onSuccess when respCode is "551001". It
     * stays null until then. setData, getGoodsId, requestRedGoodsProductOrder and the address-edit
     * dialogs all read its contents, so they need a stored reply first.
     */
    private RespOrdersPartitionNew respOrdersPartitionNew;//拆分订单详情
    private RespProductOrderOptimize respProductOrderOptimize;
    private RespRedGoodsProductOrder respRedGoodsProductOrder;
    /**
     * Built from the stored split reply by OrdersPartitionNewConverter each time that reply
     * arrives, or replaced through the setter.
     */
    private ShopOrdersPartitionList shopOrdersPartitionList;
    private String fundDayTital,fundPriceTital,redOrdersTital,prestorePayTip;//预存款对话框显示的文字
    private GoodsDetails goodsDetails;//商品详情
    private boolean isSelectExistingArea;//标识是否选择已有地区
    /**
     * When true, requestordersPartitionNew and requestBigGoodsDistribution describe one product
     * from goodsDetails instead of orderPartitionStr. setData also replaces the goods total with
     * prestoreMoney before computing the order money.
     */
    private boolean isPrestore;//是否是预存款支付
    /**
     * Written by setData: false when the split reply's makeAddress has an empty makeMan, true
     * otherwise. It is left unchanged for virtual goods ("1001").
     */
    private boolean existDefault;//是否有默认地址
    private Activity activity;
    private ICheckOutView iView;

    //拆分订单请求参数
    private String orderPartitionStr;//商品id，用@分割
    private String couponId = "000000";//优惠券Id 仅拆分订单接口所需
    private String mProvince = "";//省
    private String mCity = "";//市
    private String mDistrict = "";//区/县
    private String mTown = "";//乡/镇
    /**
     * setMakeAddressID turns an empty value back into "0000". setData assigns the split reply's
     * makeAddressId directly, though, so after a reply this field can be empty, and onSuccess then
     * skips the distribution request.
     */
    private String makeAddressID = "0000";//用户所选地址id 默认0000
    private String enterTag = "1001";//进入标签 1001主订单 1002充值中心 仅拆分订单接口所需
    private String whereCome = "1000";//商品跳转过来的类型 1000 零售 1003 触屏购物 仅拆分订单和优化订单二个接口所需
    private String extrasName = "";//附加服务
    private String extrasValue = "";//附加服务id
    /**
     * Null until setIsVirtualGoods runs, which stores "1000" for an empty argument. When the value
     * is "1001", setData neither counts invoice-capable goods nor shows the address.
     */
    private String isVirtualGoods;//是否虚拟商品
    private String address = "";//收货地址

    private String mIdString;
    private String mNameString;

    //预存款支付请求参数
    private String paramId = "";//0:普通支付 1:预存款支付
    private String prestoreDay;//预存款支付天数
    private String prestoreMoney = "";//预存款支付金额
    private String discountStr = "";//优惠价格
    private String prestoreDaysStr;//支付天数
    private String discountPriceStr;//提示语
    private String fundPriceStr;//提示语
    private String partitionOrder;//优化订单
    private String  oldPrice;//商品原价

    //红象支付请求参数
    private String goodsIds = "";//商品id
    private String hasValueId1 = "";//第一个有效属性id
    private String hasValueId2 = "'";//第二个有效属性id
    private String setIsWholesale = "1001";//是否是批发
    private String fundCompanyId = "";//基金公司编号
    private String fundcode = "";//基金编号
    private String fundPrice = "";//首次投资金额
    private String bankNode = "";//开户网点
    /**
     * Sent only by the ReqRedGoodsProductOrderNew variant. setCardInfoID stores "" for null.
     */
    private String cardInfoID = "";
    //优化订单请求参数
    private AddressInfo addressInfo;//地址管理返回数据
    /**
     * Passed to ProductOrderOptimizeConverter with the other optimize fields. It keeps its default
     * until setCouponNo is called.
     */
    private String couponNo = "000000";//优惠券号 仅优化订单接口所需
    /**
     * Overwritten by setData with "yes" or "no" from haiTaoGoodsTag on every split reply, so a
     * value set through the setter lasts only until the next reply.
     */
    private String whetherHaveHaiTaoOrder = "no";//是否有海淘订单:yes 有:no 无 仅优化订单接口所需
    private String needValiType = "";//海淘验证类型id 仅优化订单接口所需
    private String consigneeName = "";//验证姓名 仅优化订单接口所需
    private String idCardNum = "";//验证身份证号
    private String idcImgPosiURL = "";//(手持身份证)第一张图片路径
    private String idcImgNegaURL = "";//  第二张图片路径
    private String companyReceipt = "";
    /**
     * receiptHead and receiptType pick which fields go into receiptContent when an order is
     * submitted. Only the pairs handled in the submit methods change receiptContent.
     */
    private String receiptHead = "1001";//发票抬头类型
    /**
     * Rebuilt by both submit methods from receiptType and receiptHead. If no branch matches, the
     * previous value is sent again: "invoice@1000" at first, or whatever setReceiptContent stored.
     */
    private String receiptContent = "invoice@1000";//发票内容
    private String receiptType = "1000";//发票类型
    private String unitName = "";//发票抬头
    private String taxPayerNumber = "";//纳税人识别号
    private String receiverCellphone = "";//发票手机
    private String receiverEmail = "";//发票邮箱
    private String ordersMessages = "无";//订单留言 仅优化订单接口所需
    private String[] uploadIdCardImg;//上传身份证图片集合
    //金额统计所用变量
    private int couponDiscountValue = 0;//优惠券优惠金额
    private int fullprivilegeMoneys = 0;//优惠金额
    private int sumFreight = 0;//总运费
    private int sumTariff = 0;//总关税
    /**
     * Reset to 0 and re-summed by setData, so repeated split replies do not accumulate. In
     * prestore mode it is then replaced by prestoreMoney.
     */
    private int toatlPrice = 0;//所有商品金额
    /**
     * When this equals "1001", requestRedGoodsProductOrder sends the ReqRedGoodsProductOrder
     * variant. Any other value, null included, sends the New variant, which also carries
     * cardInfoID.
     */
    private String isChooseBank;

    //优化订单请求参数
    private String accessoryId;//附加服务id 仅优化订单接口所需
    private String payOnDelivery = "1001";//货到付款验证 仅优化订单接口所需
    /**
     * setAccPrice stores "0" for an empty value. getOrderMoney adds it only when extrasName is
     * also non-empty.
     */
    private String accPrice;//附加服务金额
    private String orderArray = null;
    private String ordersId = null;
    private String sellerNumber = null;//商家编号
    private String orderName = null;//商品名
    /**
     * Updated only when the split reply has a non-null couponList. Otherwise the previous count is
     * shown again.
     */
    private int couponSize = 0;
    //请求订阅
    private Subscription subOrdersPartitionNew;
    private Subscription subProductOrderOptimize;
    private Subscription subBigGoodsDistribution;
    private Subscription subRedGoodsProductOrder;
    private Subscription subOrdersPayment;
    /**
     * Starts true so that the first split reply is passed to iView.addRecord. onSuccess then sets
     * it to false, and later split replies are not recorded.
     */
    private boolean isRecord = true;//是否需要记录日志

    /**
     * Both models go through regModel before any request can be sent. The request methods
     * subscribe to their observables, so construction must finish first.
     */
    public CheckOutPresenter(Activity activity, ICheckOutView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CheckOutModel();
        regModel(model);

        orderPaymentModel = new OrderPaymentModel();
        regModel(orderPaymentModel);


    }

    //拆分订单
    public void requestordersPartitionNew() {
        // Prestore mode builds one goods entry as goodsId@attr1@attr2@1#, with couponId "000000"
        // and an empty enterTag. For example, goods 88 with attribute ids 5 and 7 gives
        // "88@5@7@1#". Otherwise the caller's orderPartitionStr is sent with fixed accessoryId "0"
        // and isWholesale "1001". Prestore mode needs goodsDetails to be set.
        ReqOrdersPartitionNew reqOrdersPartitionNew = new ReqOrdersPartitionNew();
        if (isPrestore()) {//预存款
            reqOrdersPartitionNew.goodsIdArray = goodsDetails.getGoodsId() + "@" + getHasValueId1() + "@" + getHasValueId2() + "@1#";
            reqOrdersPartitionNew.accessoryId = getExtrasValue();
            reqOrdersPartitionNew.isWholesale = getSetIsWholesale();
            reqOrdersPartitionNew.whereCome = getWhereCome();
            reqOrdersPartitionNew.couponId = "000000";
            reqOrdersPartitionNew.makeAddressID = makeAddressID;
            reqOrdersPartitionNew.enterTag = "";
        } else {
            reqOrdersPartitionNew.goodsIdArray = orderPartitionStr;
            reqOrdersPartitionNew.accessoryId = "0";
            reqOrdersPartitionNew.isWholesale = "1001";
            reqOrdersPartitionNew.whereCome = whereCome;
            reqOrdersPartitionNew.couponId = couponId;
            reqOrdersPartitionNew.makeAddressID = makeAddressID;
            reqOrdersPartitionNew.enterTag = enterTag;
        }

        // onFailure's retry button calls this method again, which subscribes anew and replaces
        // this handle.
        subOrdersPartitionNew = model.ordersPartitionNew(reqOrdersPartitionNew).subscribe(observer);

    }

    /**
     * Sends the goods and the current makeAddressID. In onSuccess the reply enables or disables
     * submitting through iView.submitState. onSuccess calls this only after a split reply with
     * code "551001".
     */
    public void requestBigGoodsDistribution() {
        ReqBigGoodsDistribution reqBigGoodsDistribution = new ReqBigGoodsDistribution();

        // Uses the same goods string as requestordersPartitionNew so that both requests describe
        // the same goods. A change to one format has to be made in the other as well.
        if (isPrestore()) {
            reqBigGoodsDistribution.goodsId = goodsDetails.getGoodsId() + "@" + getHasValueId1() + "@" + getHasValueId2() + "@1#";
        } else {
            reqBigGoodsDistribution.goodsId = orderPartitionStr;
        }

        // makeAddressID has already been refreshed by setData at this point, so the address from
        // the split reply is the one checked.
        reqBigGoodsDistribution.addID = makeAddressID;
        subBigGoodsDistribution = model.bigGoodsDistribution(reqBigGoodsDistribution).subscribe(observer);
    }

    /**
     * 优化订单
     */
    public void requestProductOrderOptimize() {
        // receiptContent is rebuilt as '@'-joined fields. Types 1000 and 1003 send only the type.
        // Type 1001 adds the head plus phone and email, or for head 1002 the unit name and
        // taxpayer number before them. Type 1002 adds the head, and for head 1002 the unit name
        // and taxpayer number. For example, type 1002, head 1002, unit "A" and number "9" give
        // "invoice@1002@1002@A@9".
        if (TextUtils.equals("1000", receiptType)) {
            receiptContent = "invoice@" + receiptType;//type
        } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1001", receiptHead)) {
            // The email is encoded with StringConverter.encryptBase64 before joining. If encoding
            // throws UnsupportedEncodingException, the plain address stays in encodedEmail and a
            // debug toast is shown, so the request is still sent.
            String encodedEmail = receiverEmail;
            try {
                encodedEmail = StringConverter.encryptBase64(receiverEmail);
            } catch (UnsupportedEncodingException e) {
                ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                e.printStackTrace();
            }
            receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + receiverCellphone + "@" + encodedEmail;//type@personal@tel@mail
        } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1002", receiptHead)) {
            String encodedEmail = receiverEmail;
            try {
                encodedEmail = StringConverter.encryptBase64(receiverEmail);
            } catch (UnsupportedEncodingException e) {
                ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                e.printStackTrace();
            }
            receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber + "@" + receiverCellphone + "@" + encodedEmail;//type@unit@cname@dno@tel@mail
        } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1001", receiptHead)) {
            receiptContent = "invoice@" + receiptType + "@" + receiptHead;//type@personal
        } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1002", receiptHead)) {
            receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber;//@type@unit@cname@dno
        } else if (TextUtils.equals("1003", receiptType)) {
            receiptContent = "invoice@" + receiptType;//电子发票
        }
        // A non-empty message from the view replaces ordersMessages; otherwise the stored value,
        // "无" at first, is sent. It is encoded into a local copy, so the field stays plain for a
        // later submit. If encoding throws, the plain text is sent.
        if (!TextUtils.isEmpty(iView.getOrdersMessages())) ordersMessages = iView.getOrdersMessages();
        String encodedMessages = ordersMessages;
        try {
            encodedMessages = StringConverter.encryptBase64(ordersMessages);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The converter receives the stored split reply together with the address, the encoded
        // message, the invoice string and the accessory, delivery, wholesale and source flags, in
        // this argument order.
        ReqProductOrderOptimize reqProductOrderOptimize = ProductOrderOptimizeConverter.converter(couponNo, consigneeName, whetherHaveHaiTaoOrder, needValiType, respOrdersPartitionNew, makeAddressID, encodedMessages, receiptContent, accessoryId, payOnDelivery, setIsWholesale, whereCome);
        subProductOrderOptimize = model.productOrderOptimize(reqProductOrderOptimize).subscribe(observer);
        // The loading dialog is shown after subscribing. Its button releases the request and
        // closes the dialog. Otherwise onSuccess dismisses it when the productOrderOptimize reply
        // arrives.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePresenter.unsubscribeSafe(subProductOrderOptimize);
                DialogManager.dismiss(activity);
            }
        }, true);
    }

    /**
     * 同行支付扣款信息
     */
    public void requestRedGoodsProductOrder() {
        // Both branches fill the same fields with a buy count of "1" and the stored attribute ids.
        // They differ in bean type, in the Config name passed to the model, and in cardInfoID,
        // which only the New variant carries.
        if (TextUtils.equals("1001", getIsChooseBank())) {
            ReqRedGoodsProductOrder reqRedGoodsProductOrder = new ReqRedGoodsProductOrder();
            reqRedGoodsProductOrder.goodsId = goodsIds;
            reqRedGoodsProductOrder.buycount = "1";
            reqRedGoodsProductOrder.firValId = getHasValueId1();
            reqRedGoodsProductOrder.secValId = getHasValueId2();
            reqRedGoodsProductOrder.makeAddressId = getMakeAddressID();

            try {
                // An empty message from the view is sent as the encoded form of "0". This differs
                // from requestProductOrderOptimize, which falls back to ordersMessages. If
                // encoding throws, ordersMessages is not assigned on the bean.
                reqRedGoodsProductOrder.ordersMessages = StringConverter.encryptBase64(TextUtils.isEmpty(iView.getOrdersMessages()) ? "0" : iView.getOrdersMessages());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Same invoice format as in requestProductOrderOptimize and the New branch below. All
            // three copies build receiptContent identically and have to change together.
            if (TextUtils.equals("1000", receiptType)) {
                receiptContent = "invoice@" + receiptType;//type
            } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1001", receiptHead)) {
                String encodedEmail = receiverEmail;
                try {
                    encodedEmail = StringConverter.encryptBase64(receiverEmail);
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                    e.printStackTrace();
                }
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + receiverCellphone + "@" + encodedEmail;//type@personal@tel@mail
            } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1002", receiptHead)) {
                String encodedEmail = receiverEmail;
                try {
                    encodedEmail = StringConverter.encryptBase64(receiverEmail);
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                    e.printStackTrace();
                }
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber + "@" + receiverCellphone + "@" + encodedEmail;//type@unit@cname@dno@tel@mail
            } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1001", receiptHead)) {
                receiptContent = "invoice@" + receiptType + "@" + receiptHead;//type@personal
            } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1002", receiptHead)) {
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber;//@type@unit@cname@dno
            } else if (TextUtils.equals("1003", receiptType)) {
                receiptContent = "invoice@" + receiptType;//电子发票
            }
            reqRedGoodsProductOrder.invoiceContent = receiptContent;
            // Express company and freight come from the first postal entry of the first split
            // order. The stored split reply therefore needs at least one order with at least one
            // postal entry.
            reqRedGoodsProductOrder.expressName = respOrdersPartitionNew.orderList.get(0).postalsList.get(0).expCompanyName;
            reqRedGoodsProductOrder.postalAmount = respOrdersPartitionNew.orderList.get(0).postalsList.get(0).freight;
            // The prestore and fund values are sent exactly as the setters stored them, including
            // their "" defaults. prestoreDay has no default and is null until set.
            reqRedGoodsProductOrder.paramId = getParamId();
            reqRedGoodsProductOrder.prestoreAmount = getPrestoreMoney();
            reqRedGoodsProductOrder.prestoreDays = getPrestoreDay();
            reqRedGoodsProductOrder.discount = getDiscountStr();
            reqRedGoodsProductOrder.fundCompanyId = getFundCompanyId();
            reqRedGoodsProductOrder.branchcode = getBankNode();
            reqRedGoodsProductOrder.fundid = getFundcode();
            reqRedGoodsProductOrder.appamount = getFundPrice();

            // The Config carries "redGoodsProductOrder", the name onSuccess tests for. Replies
            // from both variants are therefore handled by the same branch.
            Config config = new Config(TYPE_DEFAULT, "redGoodsProductOrder", "shopMall636Base64", 3);
            subRedGoodsProductOrder = model.redGoodsProductOrder(reqRedGoodsProductOrder, config).subscribe(observer);
        } else {
            ReqRedGoodsProductOrderNew reqRedGoodsProductOrderNew = new ReqRedGoodsProductOrderNew();
            reqRedGoodsProductOrderNew.goodsId = goodsIds;
            reqRedGoodsProductOrderNew.buycount = "1";
            reqRedGoodsProductOrderNew.firValId = getHasValueId1();
            reqRedGoodsProductOrderNew.secValId = getHasValueId2();
            reqRedGoodsProductOrderNew.makeAddressId = getMakeAddressID();

            try {
                reqRedGoodsProductOrderNew.ordersMessages = StringConverter.encryptBase64(TextUtils.isEmpty(iView.getOrdersMessages()) ? "0" : iView.getOrdersMessages());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.equals("1000", receiptType)) {
                receiptContent = "invoice@" + receiptType;//type
            } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1001", receiptHead)) {
                String encodedEmail = receiverEmail;
                try {
                    encodedEmail = StringConverter.encryptBase64(receiverEmail);
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                    e.printStackTrace();
                }
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + receiverCellphone + "@" + encodedEmail;//type@personal@tel@mail
            } else if (TextUtils.equals("1001", receiptType) && TextUtils.equals("1002", receiptHead)) {
                String encodedEmail = receiverEmail;
                try {
                    encodedEmail = StringConverter.encryptBase64(receiverEmail);
                } catch (UnsupportedEncodingException e) {
                    ToastUtil.showDebug(activity, "发票邮箱base64加密失败");
                    e.printStackTrace();
                }
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber + "@" + receiverCellphone + "@" + encodedEmail;//type@unit@cname@dno@tel@mail
            } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1001", receiptHead)) {
                receiptContent = "invoice@" + receiptType + "@" + receiptHead;//type@personal
            } else if (TextUtils.equals("1002", receiptType) && TextUtils.equals("1002", receiptHead)) {
                receiptContent = "invoice@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber;//@type@unit@cname@dno
            } else if (TextUtils.equals("1003", receiptType)) {
                receiptContent = "invoice@" + receiptType;//电子发票
            }
            reqRedGoodsProductOrderNew.invoiceContent = receiptContent;
            reqRedGoodsProductOrderNew.expressName = respOrdersPartitionNew.orderList.get(0).postalsList.get(0).expCompanyName;
            reqRedGoodsProductOrderNew.postalAmount = respOrdersPartitionNew.orderList.get(0).postalsList.get(0).freight;
            reqRedGoodsProductOrderNew.paramId = getParamId();
            reqRedGoodsProductOrderNew.prestoreAmount = getPrestoreMoney();
            reqRedGoodsProductOrderNew.prestoreDays = getPrestoreDay();
            reqRedGoodsProductOrderNew.discount = getDiscountStr();
            reqRedGoodsProductOrderNew.fundCompanyId = getFundCompanyId();
            reqRedGoodsProductOrderNew.branchcode = getBankNode();
            reqRedGoodsProductOrderNew.fundid = getFundcode();
            reqRedGoodsProductOrderNew.appamount = getFundPrice();
            // cardInfoID is never null here because setCardInfoID maps null to "" and the field
            // starts as "".
            reqRedGoodsProductOrderNew.cardInfoID = getCardInfoID();

            // Same Config method name as the other branch. Only the third argument and the model
            // call differ.
            Config config = new Config(TYPE_DEFAULT, "redGoodsProductOrder", "shopMall636Base64New", 3);
            subRedGoodsProductOrder = model.redGoodsProductOrderNew(reqRedGoodsProductOrderNew, config).subscribe(observer);
        }
        // The dialog is shown once, after whichever variant subscribed. Its button releases
        // subRedGoodsProductOrder, which holds the request just sent.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePresenter.unsubscribeSafe(subRedGoodsProductOrder);
                DialogManager.dismiss(activity);
            }
        }, true);
    }

    /**
     * 请求后台获取支付信息
     */
    public void requestOrdersPayment(String orderId) {
        // The order id is paired with the fixed value "1069". The dialog's button releases the
        // request. onSuccess dismisses the dialog when the ordersPayment reply arrives.
        subOrdersPayment = orderPaymentModel.requestOrdersPayment(new ReqOrdersPayment(orderId, "1069")).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePresenter.unsubscribeSafe(subOrdersPayment);
            }
        }, true);
    }

    /**
     * Branches on the method name. In each branch, respCode "551001" is the case that casts and
     * uses respBean. "551758" and "551796" get their own messages, and any other code shows
     * respDes. Each branch unsubscribes its own handle before acting.
     */
    @Override
    protected void onSuccess(String method, String respCode, String respDes, Object respBean) {
        super.onSuccess(method, respCode, respDes, respBean);
        if (TextUtils.equals("ordersPartitionNew", method)) {//拆分订单
            // Released before the reply is processed. A later retry creates a new subscription in
            // this field.
            subOrdersPartitionNew.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", respCode)) {
                // Stored before setData runs because setData, getGoodsId, both submit methods and
                // the address dialogs all read this field. A null bean leaves the page loaded but
                // skips setData and the distribution check.
                respOrdersPartitionNew = (RespOrdersPartitionNew) respBean;
                if (respOrdersPartitionNew != null) {
                    shopOrdersPartitionList = OrdersPartitionNewConverter.conversion(respOrdersPartitionNew);
                    setData();
                    //拆分订单成功后才调用大货分销接口
                    if (!TextUtils.isEmpty(makeAddressID))
                        requestBigGoodsDistribution();
                }
            } else {
                // Any other split code shows respDes with a single button that closes the dialog
                // and finishes the activity, so the checkout cannot go on without a split result.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(respDes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                        activity.finish();
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
            // Runs for every split reply, whatever its code. If the first reply has another code,
            // addRecord gets whatever the field holds, which is null when nothing has been stored
            // yet.
            if (isRecord()) {
                iView.addRecord(respOrdersPartitionNew);
                setRecord(false);
            }
        } else if (TextUtils.equals("bigGoodsDistribution", method)) {//大货分销
            subBigGoodsDistribution.unsubscribe();
            // "551001" enables submitting. "551758" disables it and shows a centred toast. Any
            // other code shows respDes and leaves the submit state as it was.
            if (TextUtils.equals("551001", respCode)) {
                iView.submitState(true);
            } else if (TextUtils.equals("551758", respCode)) {
                iView.submitState(false);
                ToastUtil.ShowCenter("此件商品发货地址不支持，请重新选择", activity);
            } else {
                DialogManager.get(activity, OneOptionDialog.class).showInfo(respDes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
        } else if (TextUtils.equals("productOrderOptimize", method)) {//优化订单
            // Closes the loading dialog opened by requestProductOrderOptimize before any result
            // dialog is shown.
            DialogManager.dismiss(activity);
            subProductOrderOptimize.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                respProductOrderOptimize = (RespProductOrderOptimize) respBean;
                iView.checkout(respProductOrderOptimize);
            } else if (TextUtils.equals("551796", respCode)) {
                // "551796" opens a two-button dialog. Confirm opens address editing with the
                // stored split reply's makeAddress, and cancel only closes the dialog.
                DialogManager.get(activity, TwoOptionDialog.class).showInfoWithTip("该商品暂时不支持配送您地址，请及时完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iView.startToEditAddressActivity(respOrdersPartitionNew.makeAddress);
                        DialogManager.dismiss(activity);
                    }
                }, "确定", "温馨提示");

            } else {
                DialogManager.get(activity, OneOptionDialog.class).showInfo(respDes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
        } else if (TextUtils.equals("redGoodsProductOrder", method)) {//同行支付
            // Mirrors the productOrderOptimize branch. On "551001" the reply is stored and passed
            // to iView.prestoreCheckout instead of checkout.
            DialogManager.dismiss(activity);
            subRedGoodsProductOrder.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                respRedGoodsProductOrder = (RespRedGoodsProductOrder) respBean;
                iView.prestoreCheckout(respRedGoodsProductOrder);
            } else if (TextUtils.equals("551796", respCode)) {
                DialogManager.get(activity, TwoOptionDialog.class).showInfoWithTip("该商品暂时不支持配送您地址，请及时完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads makeAddress from the stored split reply, not from the red-goods
                        // reply.
                        iView.startToEditAddressActivity(respOrdersPartitionNew.makeAddress);
                        DialogManager.dismiss(activity);
                    }
                }, "确定", "温馨提示");

            } else {
                DialogManager.get(activity, OneOptionDialog.class).showInfo(respDes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
        } else if (TextUtils.equals("ordersPayment", method)) {//请求后台获取支付信息
            // A reply with code "551001" but a null bean closes the dialog and does nothing more.
            // Other codes show respDes as a toast.
            subOrdersPayment.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                RespOrdersPayment respOrdersPayment = (RespOrdersPayment) respBean;
                if (respOrdersPayment != null) iView.startToPayActivity(respOrdersPayment);
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), respDes);
            }
        }
    }

    /**
     * Appends every goodsId of every order detail across all split orders, each followed by a
     * comma. For example, details 3 and 9 give "3,9,". Empty lists give "". The split reply must
     * already be stored.
     */
    public String getGoodsId() {
        String goodsId = "";
        for (ROPNOrder respOrder : respOrdersPartitionNew.orderList) {
            for (ROPNOrderDetails orderDetails : respOrder.orderDetailsList) {
                goodsId = goodsId + orderDetails.goodsId + ",";
            }
        }
        return goodsId;
    }

    /**
     * Pushes the stored split reply onto the view in this order: a sold-out toast, invoice
     * availability, the address, the haiTaoGoodsTag block, the goods list and the money totals.
     * Along the way it updates makeAddressID, existDefault, the ID-card fields, couponSize and the
     * money fields that getOrderMoney reads.
     */
    private void setData() {
        ROPNActivityInfor activityInfo = respOrdersPartitionNew.activityInfor;
        // The toast appears only when wheAllActGooEnjActPri is "1001" and whetherHaveActivityGoods
        // is "1000". activityInfor must not be null.
        if (TextUtils.equals("1001", activityInfo.wheAllActGooEnjActPri) && TextUtils.equals("1000", activityInfo.whetherHaveActivityGoods)) {
            ToastUtil.ShowCenter("活动数量已售罄，已恢复原价",activity);
        }
        //初始化商品列表信息
        if (respOrdersPartitionNew.orderList != null) {
            // Counts order details whose hasBill is "1001", and every hit shows the invoice
            // section. If the count stays zero, receiptInfoUnableEnter is shown. For
            // isVirtualGoods "1001" nothing is counted, so that zero branch always runs.
            int ableWriteReceiptNum = 0;
            for (int i = 0; i < respOrdersPartitionNew.orderList.size(); i++) {
                if (!TextUtils.equals("1001", isVirtualGoods)) {
                    for (int orderDetais = 0; orderDetais < respOrdersPartitionNew.orderList.get(i).orderDetailsList.size(); orderDetais++) {
                        String hasBill = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(orderDetais).hasBill;
                        if (TextUtils.equals("1001", hasBill)) {
                            ableWriteReceiptNum++;
                            iView.invoiceVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (ableWriteReceiptNum == 0) {
                iView.receiptInfoUnableEnter(View.VISIBLE);
            }
            //显示默认收货地址
            if (respOrdersPartitionNew.makeAddress != null) {
                if (!TextUtils.equals("1001", isVirtualGoods)) {
                    // An empty makeMan counts as "no default address": existDefault is false and
                    // addressVisibility(2) is used instead of 1.
                    if (TextUtils.isEmpty(respOrdersPartitionNew.makeAddress.makeMan)) {
                        existDefault = false;
                        iView.addressVisibility(2);
                    } else {
                        existDefault = true;
                        iView.addressVisibility(1);
                    }
                    iView.setAddress(respOrdersPartitionNew.makeAddress);
                }
                makeAddressID = respOrdersPartitionNew.makeAddress.makeAddressId;
            }
            // ID-card fields are taken from receiverInfor only when whetherValidateTag is true.
            // Otherwise they are reset to "", so values from an earlier reply are not reused.
            if (respOrdersPartitionNew.haiTaoGoodsTag) {
                needValiType = respOrdersPartitionNew.needValiType;
                if (respOrdersPartitionNew.receiverInfor != null && respOrdersPartitionNew.receiverInfor.whetherValidateTag) {
                    idCardNum = respOrdersPartitionNew.receiverInfor.memberCard;
                    idcImgPosiURL = respOrdersPartitionNew.receiverInfor.idcImgPosiURL;
                    idcImgNegaURL = respOrdersPartitionNew.receiverInfor.idcImgNegaURL;

                    iView.setIDCardInfo(idCardNum);
                } else {
                    idCardNum = "";
                    idcImgPosiURL = "";
                    idcImgNegaURL = "";
                }
                whetherHaveHaiTaoOrder = "yes";
                iView.IDCardVisibility(View.VISIBLE);
                iView.tariffVisibility(View.VISIBLE);
            } else {
                whetherHaveHaiTaoOrder = "no";
                iView.IDCardVisibility(View.GONE);
                iView.tariffVisibility(View.GONE);
            }
            // Each order detail contributes one map holding its first image and its goodsStore.
            // totalNum sums bycount, and toatlPrice adds bycount × memberPrice except where
            // isFullSendGood is "1002". For example, 2 × 150 plus 1 × 80 gives a price of 380 and
            // a count of 3.
            List<HashMap<String, String>> list = new ArrayList<>();
            int totalNum = 0;
            toatlPrice = 0;
            //商品列表及数量、金额统计
            for (int i = 0; i < respOrdersPartitionNew.orderList.size(); i++) {
                ROPNOrder respOrder = respOrdersPartitionNew.orderList.get(i);
                for (int j = 0; j < respOrder.orderDetailsList.size(); j++) {
                    ROPNOrderDetails orderDetails = respOrder.orderDetailsList.get(j);
                    // Only the first comma-separated image is used. An empty goodsImg splits into
                    // one empty string, so images[0] exists.
                    String[] images = orderDetails.goodsImg.split(",");
                    String image = images[0];
                    String realStore = orderDetails.goodsStore;
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("url", image);
                    hashMap.put("store", realStore);
                    list.add(hashMap);
                    String buycount = orderDetails.bycount;//购买数量
                    String price = orderDetails.memberPrice;//单价
                    totalNum = totalNum + StringConverter.toInteger(buycount);
                    if (!TextUtils.equals("1002", orderDetails.isFullSendGood)) {
                        toatlPrice = toatlPrice + StringConverter.toInteger(buycount) * StringConverter.toInteger(price);
                    }
                }
            }
            // list.size() counts order details, not orders. With exactly one detail, that detail
            // is the first detail of the first order, which is passed for the single-item layout.
            if (list.size() == 1) {//只选择一个商品的情况
                iView.showOneGood(list, respOrdersPartitionNew.orderList.get(0).orderDetailsList.get(0));
            } else {//多个商品
                iView.showMoreGood(list, totalNum);
            }
            if (respOrdersPartitionNew.couponList != null) {
                couponSize = respOrdersPartitionNew.couponList.size();
            }
            //可用优惠券初始化
            iView.setCouponView(couponSize);
            // The summed goods price is shown here before prestore mode replaces toatlPrice below.
            // The displayed goods money and the order total can therefore differ in prestore mode.
            iView.setGoodsMoney(toatlPrice + "");//原价
            fullprivilegeMoneys = StringConverter.toInteger(respOrdersPartitionNew.ActivityFull.fullprivilegeMoneys);
            // The displayed discount adds the full-reduction amount from ActivityFull to
            // couponDiscountValue. ActivityFull and sumFeeInfor must not be null.
            iView.setDiscountMoney(fullprivilegeMoneys + couponDiscountValue + "");//优惠
            sumFreight = StringConverter.toInteger(respOrdersPartitionNew.sumFeeInfor.sumFreight);
            iView.setFreight(respOrdersPartitionNew.sumFeeInfor.sumFreight);
            sumTariff = StringConverter.toInteger(respOrdersPartitionNew.sumFeeInfor.sumTariff);
            iView.setTariff(respOrdersPartitionNew.sumFeeInfor.sumTariff);
            // In prestore mode the order total starts from prestoreMoney instead of the summed
            // prices. For example, prestoreMoney "300" with freight 10 gives 310 when there are no
            // discounts.
            if (isPrestore()) toatlPrice = StringConverter.toInteger(getPrestoreMoney());
            iView.setOrderMoney(getOrderMoney() + "");
            // The description shown is always that of the first detail of the first order, even
            // when several goods are listed.
            iView.setExplain(respOrdersPartitionNew.orderList.get(0).orderDetailsList.get(0).describeVirtual);//商品描述
        }
    }

    /**
     * Total = goods − full reduction − coupon + freight + tariff, plus accPrice when both accPrice
     * and extrasName are non-empty. For example, 380 − 20 − 10 + 12 + 0 + 5 = 367.
     */
    public long getOrderMoney() {
        long orderMoney = toatlPrice - fullprivilegeMoneys - couponDiscountValue + sumFreight + sumTariff;
        if (!TextUtils.isEmpty(accPrice) && !TextUtils.isEmpty(extrasName)) {
            try {
                // A non-numeric accPrice is skipped through the catch, and the total is returned
                // without it.
                orderMoney += Long.valueOf(accPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return orderMoney;
    }

    /**
     * Only a failed split request gets an error page with a retry button that calls
     * requestordersPartitionNew. Whichever method failed, all five request handles are released
     * afterwards.
     */
    @Override
    protected void onFailure(String method, String respDes, String respCode) {
        super.onFailure(method, respDes, respCode);
        if (TextUtils.equals("ordersPartitionNew", method)) {
            iView.setPageError(respDes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestordersPartitionNew();
                }
            });
        }
        // Releasing every handle here also cancels requests that had not failed, for example a
        // distribution request still running when a payment request fails.
        unsubscribeSafe(subProductOrderOptimize);
        unsubscribeSafe(subBigGoodsDistribution);
        unsubscribeSafe(subOrdersPartitionNew);
        unsubscribeSafe(subOrdersPayment);
        unsubscribeSafe(subRedGoodsProductOrder);
    }

    /**
     * Releases all five request handles so that no reply reaches the view after the screen is
     * gone. The base onDestroy is not called here.
     */
    @Override
    protected void onDestroy() {
        unsubscribeSafe(subProductOrderOptimize);
        unsubscribeSafe(subBigGoodsDistribution);
        unsubscribeSafe(subOrdersPartitionNew);
        unsubscribeSafe(subOrdersPayment);
        unsubscribeSafe(subRedGoodsProductOrder);
    }


    /**
     * Null until a split reply with code "551001" has been stored.
     */
    public RespOrdersPartitionNew getRespOrdersPartitionNew() {
        return respOrdersPartitionNew;
    }

    public ShopOrdersPartitionList getShopOrdersPartitionList() {
        return shopOrdersPartitionList;
    }

    /**
     * Replaced again by the converter on the next stored split reply.
     */
    public void setShopOrdersPartitionList(ShopOrdersPartitionList shopOrdersPartitionList) {
        this.shopOrdersPartitionList = shopOrdersPartitionList;
    }

    public String getWhetherHaveHaiTaoOrder() {
        return whetherHaveHaiTaoOrder;
    }

    public void setWhetherHaveHaiTaoOrder(String whetherHaveHaiTaoOrder) {
        this.whetherHaveHaiTaoOrder = whetherHaveHaiTaoOrder;
    }

    public String getNeedValiType() {
        return needValiType;
    }

    public void setNeedValiType(String needValiType) {
        this.needValiType = needValiType;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdcImgPosiURL() {
        return idcImgPosiURL;
    }

    public void setIdcImgPosiURL(String idcImgPosiURL) {
        this.idcImgPosiURL = idcImgPosiURL;
    }

    public String getIdcImgNegaURL() {
        return idcImgNegaURL;
    }

    public void setIdcImgNegaURL(String idcImgNegaURL) {
        this.idcImgNegaURL = idcImgNegaURL;
    }

    /**
     * Holds the value setData parsed from ActivityFull, unless it is overwritten here later.
     */
    public int getFullprivilegeMoneys() {
        return fullprivilegeMoneys;
    }

    public void setFullprivilegeMoneys(int fullprivilegeMoneys) {
        this.fullprivilegeMoneys = fullprivilegeMoneys;
    }

    public int getSumFreight() {
        return sumFreight;
    }

    public void setSumFreight(int sumFreight) {
        this.sumFreight = sumFreight;
    }

    public int getSumTariff() {
        return sumTariff;
    }

    public void setSumTariff(int sumTariff) {
        this.sumTariff = sumTariff;
    }

    public String getEnterTag() {
        return enterTag;
    }

    public void setEnterTag(String enterTag) {
        this.enterTag = enterTag;
    }

    public String getIsVirtualGoods() {
        return isVirtualGoods;
    }

    /**
     * An empty or null argument is stored as "1000", so setData compares against a non-null value.
     */
    public void setIsVirtualGoods(String isVirtualGoods) {
        if (TextUtils.isEmpty(isVirtualGoods)) {
            this.isVirtualGoods = "1000";
        } else {
            this.isVirtualGoods = isVirtualGoods;
        }
    }

    public String getWhereCome() {
        return whereCome;
    }

    /**
     * An empty value falls back to "1000", the same as the field's initial value.
     */
    public void setWhereCome(String whereCome) {
        if (TextUtils.isEmpty(whereCome)) {
            this.whereCome = "1000";
        } else {
            this.whereCome = whereCome;
        }
    }

    public String getSetIsWholesale() {
        return setIsWholesale;
    }

    public void setSetIsWholesale(String setIsWholesale) {
        this.setIsWholesale = setIsWholesale;
    }

    public String getOrderPartitionStr() {
        return orderPartitionStr;
    }

    public void setOrderPartitionStr(String orderPartitionStr) {
        this.orderPartitionStr = orderPartitionStr;
    }

    public boolean isSelectExistingArea() {
        return isSelectExistingArea;
    }

    public void setSelectExistingArea(boolean selectExistingArea) {
        isSelectExistingArea = selectExistingArea;
    }

    public String getMakeAddressID() {
        return makeAddressID;
    }

    /**
     * An empty value is stored as "0000". setData does not go through this setter.
     */
    public void setMakeAddressID(String makeAddressID) {
        if (TextUtils.isEmpty(makeAddressID)) {
            this.makeAddressID = "0000";
        } else {
            this.makeAddressID = makeAddressID;
        }
    }

    public String getmProvince() {
        return mProvince;
    }

    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmDistrict() {
        return mDistrict;
    }

    public void setmDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getmTown() {
        return mTown;
    }

    public void setmTown(String mTown) {
        this.mTown = mTown;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * An empty value falls back to "000000". Only the non-prestore split request uses this field.
     */
    public void setCouponId(String couponId) {
        if (TextUtils.isEmpty(couponId)) {
            this.couponId = "000000";
        } else {
            this.couponId = couponId;
        }
    }

    public String getExtrasName() {
        return extrasName;
    }

    public void setExtrasName(String extrasName) {
        this.extrasName = extrasName;
    }

    public String getExtrasValue() {
        return extrasValue;
    }

    public void setExtrasValue(String extrasValue) {
        this.extrasValue = extrasValue;
    }

    public String getAccessoryId() {
        return accessoryId;
    }

    /**
     * The argument is ignored when extrasValue is non-empty, so setExtrasValue has to be called
     * first for the argument to count.
     */
    public void setAccessoryId(String accessoryId) {
        if (!TextUtils.isEmpty(extrasValue)) {
            this.accessoryId = extrasValue;
        } else {
            this.accessoryId = accessoryId;
        }
    }

    public String getAccPrice() {
        return accPrice;
    }

    /**
     * An empty value becomes "0", which getOrderMoney parses as zero.
     */
    public void setAccPrice(String accPrice) {
        if (TextUtils.isEmpty(accPrice)) {
            this.accPrice = "0";
        } else {
            this.accPrice = accPrice;
        }
    }

    public String getmNameString() {
        return mNameString;
    }

    public void setmNameString(String mNameString) {
        this.mNameString = mNameString;
    }

    public String getmIdString() {
        return mIdString;
    }

    public void setmIdString(String mIdString) {
        this.mIdString = mIdString;
    }

    public String[] getUploadIdCardImg() {
        return uploadIdCardImg;
    }

    public void setUploadIdCardImg(String[] uploadIdCardImg) {
        this.uploadIdCardImg = uploadIdCardImg;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getCouponDiscountValue() {
        return couponDiscountValue;
    }

    /**
     * Does not refresh the view. The value counts in the next setData and getOrderMoney.
     */
    public void setCouponDiscountValue(int couponDiscountValue) {
        this.couponDiscountValue = couponDiscountValue;
    }

    public String getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(String orderArray) {
        this.orderArray = orderArray;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getPayOnDelivery() {
        return payOnDelivery;
    }

    public void setPayOnDelivery(String payOnDelivery) {
        this.payOnDelivery = payOnDelivery;
    }

    public int getCouponSize() {
        return couponSize;
    }

    public void setCouponSize(int couponSize) {
        this.couponSize = couponSize;
    }

    public String getReceiptType() {
        return receiptType;
    }

    /**
     * Read at the next submit to choose the invoice format. An unhandled type leaves
     * receiptContent as it was.
     */
    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getReceiptHead() {
        return receiptHead;
    }

    public void setReceiptHead(String receiptHead) {
        this.receiptHead = receiptHead;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTaxPayerNumber() {
        return taxPayerNumber;
    }

    public void setTaxPayerNumber(String taxPayerNumber) {
        this.taxPayerNumber = taxPayerNumber;
    }

    public String getReceiverCellphone() {
        return receiverCellphone;
    }

    public void setReceiverCellphone(String receiverCellphone) {
        this.receiverCellphone = receiverCellphone;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * setData never resets this flag. Setting it back to true makes the next split reply call
     * addRecord again.
     */
    public void setRecord(boolean record) {
        isRecord = record;
    }

    public boolean isExistDefault() {
        return existDefault;
    }

    public void setExistDefault(boolean existDefault) {
        this.existDefault = existDefault;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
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

    /**
     * Sent as prestoreAmount. In prestore mode setData also parses it as the goods total.
     */
    public void setPrestoreMoney(String prestoreMoney) {
        this.prestoreMoney = prestoreMoney;
    }

    public String getPrestoreDay() {
        return prestoreDay;
    }

    /**
     * Sent as prestoreDays by both red-goods variants. It stays null if it is never set.
     */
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

    /**
     * Sent as the discount field of both red-goods request variants.
     */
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

    public String getPartitionOrder() {
        return partitionOrder;
    }

    public void setPartitionOrder(String partitionOrder) {
        this.partitionOrder = partitionOrder;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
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

    /**
     * Used in the prestore goods string and as firValId in the red-goods requests.
     */
    public void setHasValueId1(String hasValueId1) {
        this.hasValueId1 = hasValueId1;
    }

    public String getHasValueId2() {
        return hasValueId2;
    }

    /**
     * Used in the prestore goods string and as secValId in the red-goods requests.
     */
    public void setHasValueId2(String hasValueId2) {
        this.hasValueId2 = hasValueId2;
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

    public String getBankNode() {
        return bankNode;
    }

    public void setBankNode(String bankNode) {
        this.bankNode = bankNode;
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
     * Compared with "1001" at submit to pick between the two red-goods request variants.
     */
    public void setIsChooseBank(String isChooseBank) {
        this.isChooseBank = isChooseBank;
    }

    public String getCardInfoID() {
        return cardInfoID;
    }

    /**
     * Null is stored as "", so the New request variant never receives null here.
     */
    public void setCardInfoID(String cardInfoID) {
        this.cardInfoID = cardInfoID == null ? "" : cardInfoID;
    }

    public String getRedOrdersTital() {
        return redOrdersTital;
    }

    public void setRedOrdersTital(String redOrdersTital) {
        this.redOrdersTital = redOrdersTital;
    }

    public GoodsDetails getGoodsDetails() {
        return goodsDetails;
    }

    /**
     * Must be set before requestordersPartitionNew or requestBigGoodsDistribution runs in prestore
     * mode, because both read its goods id.
     */
    public void setGoodsDetails(GoodsDetails goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public String getCompanyReceipt() {
        return companyReceipt;
    }

    public void setCompanyReceipt(String companyReceipt) {
        this.companyReceipt = companyReceipt;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    /**
     * The next submit overwrites this when receiptType and receiptHead match one of the handled
     * pairs.
     */
    public void setReceiptContent(String receiptContent) {
        this.receiptContent = receiptContent;
    }

    public String getOrdersMessages() {
        return ordersMessages;
    }

    /**
     * requestProductOrderOptimize replaces this with the view's text whenever that text is
     * non-empty.
     */
    public void setOrdersMessages(String ordersMessages) {
        this.ordersMessages = ordersMessages;
    }

    public boolean isPrestore() {
        return isPrestore;
    }

    /**
     * Read when the split and distribution requests are built and when setData runs, so it must be
     * set before requestordersPartitionNew.
     */
    public void setPrestore(boolean prestore) {
        isPrestore = prestore;
    }

    public String getPrestorePayTip() {
        return prestorePayTip;
    }

    public void setPrestorePayTip(String prestorePayTip) {
        this.prestorePayTip = prestorePayTip;
    }
}
