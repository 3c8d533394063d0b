/*
 * Shows one shop order's details, including status, latest logistics line, consignee, goods,
 * payment and invoice fields, amounts and a paged "guess you like" grid, and offers up to three
 * action buttons chosen by the order's state codes. initData reads the order ids from the Intent,
 * initUI binds the views, onCreate starts the first recommendation page, and every onResume
 * reloads the order through requestOrderDetail. That request parses the response into
 * newOrderDetailsNumberList, keeps its first item as tempMOdel and calls setUiData, which fills
 * the views, starts the logistics lookup and sets button labels and visibility. The click
 * listeners branch on the same tempMOdel codes to start payment, receipt confirmation, logistics,
 * evaluation, after-sales, extend, delete or buy-again flows. tempMOdel and
 * newOrderDetailsNumberList stay null until the first successful detail response, and most
 * listeners read them without a null check.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.activity.trader.order.OrderQueryListActivity;
import com.telsaren.TddPay.activity.trader.pay.PaySuccessActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.adapter.NewOrderDetailsGoodsListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.LogisticsList;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderOperation;
import com.telsaren.TddPay.bean.OrderQueryBean;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.common.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.LogisticsByOrdersDetailsSax;
import com.telsaren.TddPay.sax.NewMyOrderDetailsSax;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MeasureListView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViewOrderdetails;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Request callbacks write the order state into fields, and the click listeners read it back later.
 * The fields are therefore only meaningful after requestOrderDetail has delivered at least one
 * successful response.
 */
public class NewOrderDetailsActivity extends BaseActivity {

    private Context mContext;
    /**
     * Comes from the "ordersId" Intent extra. It is the key for the detail, logistics, receipt and
     * recommendation-related requests, and it is forwarded to the evaluation, payment and
     * logistics screens.
     */
    private String ordersId;// 订单id
    private ShopOrderDetails orderDetail;
    private NewOrderDetailsGoodsListAdapter goodsListAdapter;

    /**
     * 头部布局
     */
    private View icu_order_status_information;
    private TextView tv_order_num_title;
    private TextView tv_order_status;
    private TextView tv_order_number;
    /**
     * 物流信息
     */
    private RelativeLayout rl_order_details_logistics_information;
    private ImageView iv_right_arrow_img;
    private TextView tv_order_logistics_progress;
    private TextView tv_order_thanks_language;
    private TextView tv_order_logistics_progress_time;
    /**
     * 收货人信息
     */
    private View icu_order_contacts_information;
    private TextView tv_receiving_name;// 收货人
    private TextView tv_receiving_phone;// 联系方式
    private ImageView iv_address_icon;// 收货地址
    private TextView tv_receiving_address;// 收货地址
    /**
     * 商品详情
     */
    private View icu_order_goods_details;
    private RelativeLayout rl_order_goods_shop;
    private TextView tv_shop_name;// 店铺名称
    private MeasureListView lv_order_goods_list;//商品列表
    private Button bt_order_goods_contact_customer_service;//联系小店
    /**
     * 支付方式和发票信息
     */
    private View icu_order_payment_method_and_invoice_information;
    private TextView tv_payment_method_title;// 支付方式
    private TextView tv_payment_method;
    private TextView tv_invoice_information_title;// 发票信息
    private TextView tv_invoice_information;
    private TextView tv_invoice_header_title;// 发票抬头
    private TextView tv_invoice_header;
    private TextView tv_invoice_content_title;// 发票内容
    private TextView tv_invoice_content;
    /**
     * 订单金额明细
     */
    private View icu_order_amount_detail;
    private TextView tv_order_goods_amount_title;// 商品金额
    private TextView tv_order_goods_amount;
    private RelativeLayout rl_order_tariff;
    private TextView tv_order_tariff_title;// 关税
    private TextView tv_order_tariff;
    private TextView tv_order_freight_title;// 运费
    private TextView tv_order_freight;
    private TextView tv_order_discount_title;// 优惠费用
    private TextView tv_order_discount;
    private TextView tv_order_real_payment_title;// 实付款
    private TextView tv_order_real_payment;
    private TextView tv_order_create_time_title;// 创建时间
    private TextView tv_order_create_time;

    private View icu_guess_you_like;//猜你喜欢
    private PullToRefreshViewOrderdetails ptrf_gv_guess_you_like;
    private GridView gv_guess_you_like;

    /**
     * 底部布局
     */
    private LinearLayout ll_bottom_button;// 底部布局
    private LinearLayout ll_normal_order_bottom_single;//底部多button

    private Button bt_left_handle_order;
    private Button bt_middle_handle_order;
    private Button bt_right_handle_order;

    /**
     * Holds the first entry of the parsed detail list. Order-level values such as status codes,
     * seller number, consignee, postal ids and pay method are read from this one item as if they
     * described the whole order.
     */
    private NewOrderDetailsNumber tempMOdel;
    private boolean _checkSign = false;
    /**
     * Starts as an empty list, so the goods-list click handler's size check fails harmlessly
     * before the first load. After each load it is replaced with the list from the same getter
     * that feeds goodsListAdapter, so click positions index the rows that are shown.
     */
    private List<NewOrderDetailsNumber> newOrderDetailsGoodsNumbers = new ArrayList<NewOrderDetailsNumber>();
    private Zone zone;
    private OrderDetailsNumber orderDetailsNumber;
    private OrderDetailsNumberList orderDetailsNumberList;
    /**
     * A reusable buffer of OrderDetailsNumber copies that are handed to the evaluation and
     * pay-success screens. It is wrapped in orderDetailsNumberList just before navigation.
     */
    private List<OrderDetailsNumber> list = new ArrayList<OrderDetailsNumber>();

    private ShopOrderDetails payOrderDetails;
    /**
     * Recomputed from zero in setUiData as the sum of every item's bycount.
     */
    private int byCount;//商品总数量
    /**
     * Reset to 0 on every "confirm receipt" click and rebuilt from the item list. Its value is
     * passed as a string to the balance/password dialog.
     */
    private long orderAmount;//计算订单的金额

    private NewOrderDetailsNumberList newOrderDetailsNumberList;
    private String detailId;//订单详情id
    private String method;
    private OrderDetails orderDetails;
    /**
     * Set in setUiData. For a "redbasket" seller it is the first item's discountPrice plus
     * fundAmount; otherwise it is the list's amount. It is forwarded as goodBean.tmpAmount when a
     * refund application is opened.
     */
    private String tmpAmount;// 支出金额
    private String shopNameStr;
    private RecordPreferences preferences;
    private OrderDetailsNumberList queryLogisticList;
    private LogisticsList logisticsList;

    /**
     * Written just before requestReceiveGoods runs, and read by getData when the confirmation
     * payload is built. It holds either the keyboard input or the fixed "000000" used on the
     * "1002" pay-on-delivery path.
     */
    private String traderPasswd;
    private RemainBalancePayDialog mDialog;
    private String isPayOnDelivery;

    /**
     * The "detailId" Intent extra. It is separate from detailId, which is taken from tempMOdel
     * after loading, and it is the value passed to the evaluation and pay-success screens.
     */
    private String detailIds;
    /**
     * Copied from the detail response. "1002" sends the logistics click to the multi-package
     * lookup, "1001" opens the single logistics screen, and any other value leads to no
     * navigation.
     */
    private String isManylogistics;

    /**
     * record the page number of guess you like
     */
    private int pageNum = 1;

    /**
     * record the amount of request commodity each time
     */
    private int pageSize = 10;

    /**
     * Used twice per request: getEncryptionParam replaces it with the outgoing bean, and a
     * successful response replaces it again with the parsed result.
     */
    private GuessYouLikeInfo mGuessYouLikeInfo;
    /**
     * Accumulates goods from every page loaded so far. The adapter is always given this whole
     * list, so grid positions index straight into it.
     */
    private List<GuessYouLikeGoodsInfo> guessYouLikeGoodsInfos;
    GuessYouLikeAdapter mGuessYouLikeAdapter;
    private OrderServiceBean goodBean;

    /**
     * super.onCreate must already have bound the views, because gv_guess_you_like is used here.
     * Recommendations are requested only once from here, while the order itself is loaded in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        preferences = RecordPreferences.getInstance(mContext);
        // Stored once from AppSignature.checkSignature(this).
        _checkSign = AppSignature.checkSignature(this);
        // The list and adapter must exist before guessYouLike runs, because a successful response
        // appends to this list and hands it to the adapter.
        guessYouLikeGoodsInfos = new ArrayList<>();
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(mContext);
        gv_guess_you_like.setAdapter(mGuessYouLikeAdapter);
        guessYouLike();
    }

    /**
     * Reloads the order every time the screen returns to the front, so status changes made on
     * pushed screens (payment, evaluation, after-sales, cancel) show up. setUiData rebuilds the
     * goods adapter on each reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestOrderDetail();
    }

    /**
     * Both extras may be absent, in which case getStringExtra yields null. A null ordersId leaves
     * the order-number view untouched in setUiData, but it is still sent as the request key.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        ordersId = intent.getStringExtra("ordersId");
        detailIds = intent.getStringExtra("detailId");
    }


    /**
     * Most lookups are scoped to their include container, so the same ids can be reused across the
     * included layouts. rl_order_goods_shop and the bottom bar are looked up from the whole
     * activity layout instead.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_order_detail);
        setTopText("订单详情");

        icu_order_status_information = findViewById(R.id.icu_order_status_information);
        tv_order_num_title = icu_order_status_information.findViewById(R.id.tv_order_num_title);
        tv_order_status = icu_order_status_information.findViewById(R.id.tv_order_status);
        tv_order_number = icu_order_status_information.findViewById(R.id.tv_order_number);
        rl_order_details_logistics_information = icu_order_status_information.findViewById(R.id.rl_order_details_logistics_information);
        iv_right_arrow_img = icu_order_status_information.findViewById(R.id.iv_right_arrow_img);
        tv_order_logistics_progress = icu_order_status_information.findViewById(R.id.tv_order_logistics_progress);
        tv_order_thanks_language = icu_order_status_information.findViewById(R.id.tv_order_thanks_language);
        tv_order_logistics_progress_time = icu_order_status_information.findViewById(R.id.tv_order_logistics_progress_time);

        icu_order_contacts_information = findViewById(R.id.icu_order_contacts_information);
        tv_receiving_name = icu_order_contacts_information.findViewById(R.id.tv_receiving_name);
        tv_receiving_phone = icu_order_contacts_information.findViewById(R.id.tv_receiving_phone);
        iv_address_icon = icu_order_contacts_information.findViewById(R.id.iv_address_icon);
        tv_receiving_address = icu_order_contacts_information.findViewById(R.id.tv_receiving_address);

        icu_order_goods_details = findViewById(R.id.icu_order_goods_details);
        rl_order_goods_shop = (RelativeLayout) findViewById(R.id.rl_order_goods_shop);
        tv_shop_name = icu_order_goods_details.findViewById(R.id.tv_shop_name);
        lv_order_goods_list = icu_order_goods_details.findViewById(R.id.lv_order_goods_list);
        bt_order_goods_contact_customer_service = icu_order_goods_details.findViewById(R.id.bt_order_goods_contact_customer_service);

        icu_order_payment_method_and_invoice_information = findViewById(R.id.icu_order_payment_method_and_invoice_information);
        tv_payment_method_title = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_payment_method_title);
        tv_payment_method = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_payment_method);
        tv_invoice_information_title = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_information_title);
        tv_invoice_information = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_information);
        tv_invoice_header_title = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_header_title);
        tv_invoice_header = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_header);
        tv_invoice_content_title = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_content_title);
        tv_invoice_content = icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_content);

        icu_order_amount_detail = findViewById(R.id.icu_order_amount_detail);
        tv_order_goods_amount_title = icu_order_amount_detail.findViewById(R.id.tv_order_goods_amount_title);
        tv_order_goods_amount = icu_order_amount_detail.findViewById(R.id.tv_order_goods_amount);
        rl_order_tariff = icu_order_amount_detail.findViewById(R.id.rl_order_tariff);
        tv_order_tariff_title = icu_order_amount_detail.findViewById(R.id.tv_order_tariff_title);
        tv_order_tariff = icu_order_amount_detail.findViewById(R.id.tv_order_tariff);
        tv_order_freight_title = icu_order_amount_detail.findViewById(R.id.tv_order_freight_title);
        tv_order_freight = icu_order_amount_detail.findViewById(R.id.tv_order_freight);
        tv_order_discount_title = icu_order_amount_detail.findViewById(R.id.tv_order_discount_title);
        tv_order_discount = icu_order_amount_detail.findViewById(R.id.tv_order_discount);
        tv_order_real_payment_title = icu_order_amount_detail.findViewById(R.id.tv_order_real_payment_title);
        tv_order_real_payment = icu_order_amount_detail.findViewById(R.id.tv_order_real_payment);
        tv_order_create_time_title = icu_order_amount_detail.findViewById(R.id.tv_order_create_time_title);
        tv_order_create_time = icu_order_amount_detail.findViewById(R.id.tv_order_create_time);

        icu_guess_you_like = findViewById(R.id.icu_guess_you_like);
        ptrf_gv_guess_you_like = icu_guess_you_like.findViewById(R.id.ptrf_gv_guess_you_like);
        // These two flags only configure the pull view. Paging is driven by the footer listener
        // registered in initListener.
        ptrf_gv_guess_you_like.setShowDetails(true);
        ptrf_gv_guess_you_like.setForbidRefreshAll(true);
        gv_guess_you_like = icu_guess_you_like.findViewById(R.id.gv_guess_you_like);

        ll_bottom_button = (LinearLayout) findViewById(R.id.ll_bottom_button);
        ll_normal_order_bottom_single = (LinearLayout) findViewById(R.id.ll_normal_order_bottom_single);
        bt_left_handle_order = (Button) findViewById(R.id.bt_left_handle_order);
        bt_middle_handle_order = (Button) findViewById(R.id.bt_middle_handle_order);
        bt_right_handle_order = (Button) findViewById(R.id.bt_right_handle_order);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Does nothing until an order has loaded. Once one has, it opens the seller's shop home,
        // passing a Zone that carries only the first item's seller number.
        rl_order_goods_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempMOdel != null) {
                    zone = new Zone();
                    zone.setMemberNo(tempMOdel.getSellerNumber());
                    startToNextActivity(NewShopMainActivity.class, new DataPacket[]{zone});
                }
            }
        });
        // The size check covers both a click before any data has loaded and a position beyond the
        // current list.
        lv_order_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (newOrderDetailsGoodsNumbers.size() > position) {
                    // The product screen is addressed by its class-name string through
                    // IntentBuilder with the flavor's directory name, and only "goodsId" is
                    // passed.
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                    intent.putExtra("goodsId", newOrderDetailsGoodsNumbers.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // This mirrors the row setup in setUiData. A status "1002" order with outState "1000"
        // shows a pending-audit text with no arrow, and tapping it does nothing. Every other order
        // asks findOrderMultiIPA which logistics screen to open. tempMOdel is read without a null
        // check.
        rl_order_details_logistics_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // 待审核的待发货订单不查物流
                    if ("1002".equals(tempMOdel.getPostalPayType())){
                        if (!"1000".equals(tempMOdel.getOutState())) {
                            findOrderMultiIPA();
                        }
                    } else{
                        findOrderMultiIPA();
                    }
            }
        });
        bt_order_goods_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startToNextActivity(CustomerHelpActivity.class);

            }
        });

        // pageNum is advanced before the call because getEncryptionParam reads the field when the
        // request is built. For example, the first pull after the initial load requests page 2
        // with pageSize 10, and its goods are appended after the first 10.
        ptrf_gv_guess_you_like.setOnFooterRefreshListener(new PullToRefreshViewOrderdetails.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewOrderdetails view, boolean isFinish) {
                pageNum++;
                guessYouLike();
            }
        });

        // Because guessYouLikeGoodsInfos holds every loaded page in order, the grid position needs
        // no offset.
        gv_guess_you_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (guessYouLikeGoodsInfos != null && guessYouLikeGoodsInfos.size() > position) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                    intent.putExtra("goodsId", guessYouLikeGoodsInfos.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // Branches on the same codes that setUiData used to label this button: "1001" starts
        // payment, "1003" confirms receipt, and "1004"/"1006" request a repeat purchase. Any other
        // status makes the click a no-op.
        bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1001".equals(tempMOdel.getPostalPayType())) {//待付款
                    // The pay request sends the first item's order id as the order array, and
                    // PayMethodActivity is opened only after the server returns the pay order.
                    requestAmount(tempMOdel.getOrdersID());
                } else if ("1003".equals(tempMOdel.getPostalPayType())) {//待收货
                    //确认收货
                    isPayOnDelivery = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPayOnDelivery();
                    //是否货到付款
                    orderAmount = 0;
                    if (newOrderDetailsNumberList != null && newOrderDetailsNumberList.getOrderDetailsNumberslist() != null) {
                        for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            if ("redbasket".equals(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSellerNumber())) {
                                orderAmount = orderAmount + Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getDiscountPrice()) + Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFundAmount());
                            } else {
                                orderAmount += Long.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSpecialPrice());
                            }
                        }
                    }
                    // The dialog is only built when a password is needed. Its callback re-reads
                    // isPayOnDelivery when input finishes, then stores the password, dismisses the
                    // dialog and sends the confirmation, so traderPasswd is set before getData
                    // reads it.
                    if (!"1002".equals(isPayOnDelivery)) {
                        mDialog = new RemainBalancePayDialog(mContext, String.valueOf(orderAmount), "请先确认已收货", true, new PayPswKeyBoardUtil.InputFinishListener() {
                            @Override
                            public void inputHasOver(String result) {
                                if ("1002".equals(isPayOnDelivery)) {
                                    //貨到付款
                                    traderPasswd = "000000";
                                } else {
                                    //非货到付款
                                    traderPasswd = result;
                                }
                                mDialog.dismiss();
                                requestReceiveGoods();
                            }
                        });
                    }

                    // The payment-password check runs alongside the dialog being shown and does
                    // not block it. If no password has been set, the check opens the reset screen.
                    if (!"1002".equals(isPayOnDelivery)) {
                        checkPayPassword();
                    }
                    // On pay-on-delivery orders no dialog appears. The fixed password value is
                    // stored and confirmation is sent straight away.
                    if ("1002".equals(isPayOnDelivery)) {
                        traderPasswd = "000000";
                        requestReceiveGoods();
                    } else {
                        if (mDialog != null) {
                            mDialog.show();
                        }
                    }
                } else if ("1004".equals(tempMOdel.getPostalPayType()) || "1006".equals(tempMOdel.getPostalPayType())) {
                    //再次购买
                    requestAgainBuy(tempMOdel.getOrdersID());
                }

            }
        });

        // "1001" opens the cancel-reason dialog and closes this screen when the cancel finishes.
        // "1002"/"1003" open logistics. "1004"/"1006" open the evaluation screens, but only when
        // isAddEval is "1001". Any other status does nothing.
        bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1001".equals(tempMOdel.getPostalPayType())) {//待付款-取消订单
                    // The dialog instance comes from DialogManager keyed by its class, and it
                    // receives the first item's order id.
                    CancelOrderReasonDialog cancelOrderReasonDialog = DialogManager.get(NewOrderDetailsActivity.this, CancelOrderReasonDialog.class);
                    cancelOrderReasonDialog.showInfo(tempMOdel.getOrdersID(), new CancelOrderReasonDialog.OnCancelOrderListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                } else if ("1002".equals(tempMOdel.getPostalPayType()) || "1003".equals(tempMOdel.getPostalPayType())) {
                    //待发货||待收货  查看物流
                    findOrderMultiIPA();
                } else if ("1004".equals(tempMOdel.getPostalPayType()) || "1006".equals(tempMOdel.getPostalPayType())) {
                    //已收货-评价订单
                    if ("1001".equals(tempMOdel.getIsAddEval())) {
                        // A new wrapper is built on every click. The shared list is cleared first
                        // so earlier items are not carried into this evaluation.
                        orderDetailsNumberList = new OrderDetailsNumberList();
                        if (newOrderDetailsNumberList.getOrderDetailsNumberslist().size() > 0) {
                            // ifComment decides the target. "1001" opens NewGoodsEvaluation as a
                            // DataPacket, "1002" opens AdditionalEvaluationActivity with Intent
                            // extras, and any other value builds nothing.
                            if ("1001".equals(tempMOdel.getIfComment())) {
                                //待评论
                                //传值到评价
                                list.clear();
                                for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                                    orderDetailsNumber = new OrderDetailsNumber();
                                    try {
                                        // Goods names arrive Base64-encoded and are decoded here.
                                        // If decoding throws UnsupportedEncodingException, that
                                        // item keeps a null name but is still copied and added.
                                        orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1());
                                    orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
                                    orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
                                    orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice());
                                    orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg());
                                    orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
                                    orderDetailsNumber.setDetailId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getDetailId());

                                    list.add(orderDetailsNumber);
                                }
                                // The wrapper carries the detail id from the launching Intent, not
                                // the per-item detail ids copied above.
                                orderDetailsNumberList.setDetailId(detailIds);
                                orderDetailsNumberList.setOrdersID(ordersId);
                                orderDetailsNumberList.setOrderDetailsNumberslist(list);
                                //评价
                                startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
                            } else if ("1002".equals(tempMOdel.getIfComment())) {//追加评价
                                //待追评
                                //传值到追评
                                list.clear();
                                for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                                    orderDetailsNumber = new OrderDetailsNumber();
                                    try {
                                        orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1());
                                    orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
                                    orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
                                    orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice());
                                    orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg());
                                    orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
                                    orderDetailsNumber.setDetailId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getDetailId());

                                    list.add(orderDetailsNumber);
                                }
                                orderDetailsNumberList.setDetailId(detailIds);
                                orderDetailsNumberList.setOrdersID(ordersId);
                                orderDetailsNumberList.setOrderDetailsNumberslist(list);
                                //追评
                                Intent intent = new Intent(mContext, AdditionalEvaluationActivity.class);
                                intent.putExtra("ordersID", ordersId);
                                intent.putExtra("detailId", detailIds);
                                intent.putExtra("orderDetailsNumberList", orderDetailsNumberList);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // "1002" routes by after-sales flag, "1003" offers to extend receipt, "1006" offers to
        // delete the order, and "1005"/"1008" route by after-sales flag without the apply option.
        // Status "1004" hides this button in setUiData, so it has no branch here.
        bt_left_handle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1002".equals(tempMOdel.getPostalPayType())) {//待发货-申请退款
                    // A switch on a String throws NullPointerException when the flag is null. A
                    // flag not listed in the cases does nothing.
                    switch (tempMOdel.getAskReturnPayFlag()) {
                        case"1001":
                            //未申请售后-展现可以申请售后的控件
                            goodBean = new OrderServiceBean();
                            // The refund application describes only the first item, and it carries
                            // the tmpAmount computed in setUiData.
                            goodBean.ordersId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getOrdersID();
                            goodBean.specialPrice = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSpecialPrice();
                            goodBean.byCount = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount();
                            // goodsImg may hold several comma-separated images, and only the first
                            // is used. For example "a.jpg,b.jpg" gives "a.jpg"; a value with no
                            // comma is used whole.
                            String[] url = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg().split(",");
                            goodBean.serveType = "1001";
                            goodBean.goodsImg = url[0];
                            goodBean.tmpAmount = tmpAmount;

                            Intent mIntent = new Intent();
                            mIntent.putExtra("select_serve_type_bean", goodBean);
                            mIntent = IntentBuilder.setIntent(mIntent, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity", goodBean);
                            mContext.startActivity(mIntent);
                            break;
                        // The after-sales record screen receives the first item's ids, image,
                        // name, count, spec values and businessPay in an OrderServiceBean.
                        case "1016":
                            //待处理-售后记录
                            OrderServiceBean bean = new OrderServiceBean();
                            bean.detailId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDetailId();
                            bean.ordersId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getOrdersID();
                            bean.goodsId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId();
                            bean.goodsImg = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg();
                            bean.goodsName = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsName();
                            bean.byCount = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount();
                            bean.hasValue1 = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue1();
                            bean.hasValue2 = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue2();
                            bean.businessPay = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBusinessPay();

                            Intent Intent = new Intent();
                            Intent = IntentBuilder.setIntent(Intent, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity", bean);
                            mContext.startActivity(Intent);
                            break;
                        case "1017":
                            //已过期-展示已过期控件
                            Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                            mContext.startActivity(expired);
                            break;
                        // The four in-progress flags share one details screen. It receives the
                        // order id and a fixed postalPayType of "1001", whatever the order's real
                        // status is.
                        case "1002":
                        case "1003":
                        case "1004":
                        case "1005":
                            //售后中(待商家处理 || 待用户发货 || 待商家收货确认 || 待退款) ---进入售后详情标题为售后记录
                            Intent orderServiceDetails = new Intent();
                            orderServiceDetails.putExtra("ordersOrdersID", tempMOdel.getOrdersID());
                            orderServiceDetails.putExtra("postalPayType", "1001");
                            orderServiceDetails = IntentBuilder.setIntent(orderServiceDetails, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                            mContext.startActivity(orderServiceDetails);
                            break;
                    }
                } else if ("1003".equals(tempMOdel.getPostalPayType())) {//待收货-延长收货
                    // A two-button confirmation. Only the listener passed here triggers a request,
                    // and it extends receipt for the first item's order id.
                    NewDialogUtil.showTwoBtnTitle(mContext, "确认延长收货时间？", true, "每笔订单只能延长一次哦", null, "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestExtendedOrder(tempMOdel.getOrdersID());
                        }
                    }, "是", true);
                } else if ("1006".equals(tempMOdel.getPostalPayType())) {//交易关闭--删除订单
                    // Deletion also goes through a two-button confirmation, and the listener
                    // passed sends requestDeleteOrder, which closes this screen on success.
                    NewDialogUtil.showTwoBtnDialog(mContext, "确认删除订单？", null,"否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDeleteOrder(tempMOdel.getOrdersID());
                        }
                    }, "是", true);
                } else if(TextUtils.equals("1005", tempMOdel.getPostalPayType()) || TextUtils.equals("1008", tempMOdel.getPostalPayType())){
                    switch (tempMOdel.getAskReturnPayFlag()) {
                        case"1002":
                        case "1003":
                        case "1004":
                        case "1005":
                            //售后中(待商家处理 || 待用户发货 || 待商家收货确认 || 待退款) ---进入售后详情标题为售后记录
                            Intent orderServiceDetails = new Intent();
                            orderServiceDetails.putExtra("ordersOrdersID", tempMOdel.getOrdersID());
                            orderServiceDetails.putExtra("postalPayType", "1001");
                            orderServiceDetails = IntentBuilder.setIntent(orderServiceDetails, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                            mContext.startActivity(orderServiceDetails);
                            break;
                        case "1016":
                            //待处理-售后记录
                            OrderServiceBean bean = new OrderServiceBean();
                            bean.detailId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDetailId();
                            bean.ordersId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getOrdersID();
                            bean.goodsId = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId();
                            bean.goodsImg = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg();
                            bean.goodsName = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsName();
                            bean.byCount = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount();
                            bean.hasValue1 = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue1();
                            bean.hasValue2 = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue2();
                            bean.businessPay = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBusinessPay();

                            Intent Intent = new Intent();
                            Intent = IntentBuilder.setIntent(Intent, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity", bean);
                            mContext.startActivity(Intent);
                            break;
                        case "1017":
                            //已过期-展示已过期控件
                            Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                            mContext.startActivity(expired);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Called only from requestOrderDetail after a successful parse. It assumes tempMOdel is set
     * and the item list holds at least one entry, because it reads get(0) repeatedly. Views with
     * empty source values keep whatever text they already had from the layout or an earlier load.
     */
    private void setUiData() {

        // For a "redbasket" seller, tmpAmount is the first item's discountPrice plus fundAmount.
        // For example, "1500" and "500" give "2000". If either value is empty, tmpAmount keeps its
        // previous value, which is null on the first load.
        if ("redbasket".equals(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSellerNumber())) {
            if (!TextUtils.isEmpty(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice())
                    && !TextUtils.isEmpty(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount())) {
                int discountPrice = Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0)
                        .getDiscountPrice());
                int fundAmount = Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0)
                        .getFundAmount());
                tmpAmount = Integer.toString(discountPrice + fundAmount);
            }
        } else {
            tmpAmount = newOrderDetailsNumberList.getAmount();
        }

        //获取订单数量
        byCount = 0;
        // Sums every item's quantity. For example, bycounts "2" and "3" give 5. An empty or
        // non-numeric bycount throws NumberFormatException and stops the rest of the screen
        // update.
        for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
            byCount += Integer.parseInt(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
        }

        /**
         * 订单编号
         */
        if (!TextUtils.isEmpty(ordersId)) {
            tv_order_number.setText(ordersId);
        }

        /**
         * 订单状态
         */
        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPostalPayTypeStr())) {
            tv_order_status.setText(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPostalPayTypeStr());
        }
        // 未审核待审核状态（订单状态列表接口outState为1000）不查物流
        if ("1002".equals(tempMOdel.getPostalPayType()) && "1000".equals(tempMOdel.getOutState())){
            rl_order_details_logistics_information.setVisibility(View.VISIBLE);
            iv_right_arrow_img.setVisibility(View.GONE);
            tv_order_logistics_progress.setText(getResources().getString(R.string.order_pending_audit));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                tv_order_logistics_progress_time.setText(formatter.format(curDate));
        }else{
            //请求物流显示
            requestLogisticsData();
        }

        /**
         * 收货人/电话/收货地址
         */
        //联系方式和地址在虚拟订单中不显示
        if ("1001".equals(newOrderDetailsNumberList.getIsVirtualOrder())) {
            icu_order_contacts_information.setVisibility(View.GONE);
        } else {
            icu_order_contacts_information.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(tempMOdel.getConsignee())) {
                tv_receiving_name.setText(tempMOdel.getConsignee());
            }

            if (!TextUtils.isEmpty(tempMOdel.getPhone())) {
                tv_receiving_phone.setText(tempMOdel.getPhone());
            }

            if (!TextUtils.isEmpty(tempMOdel.getConsigneeAddress())) {
                tv_receiving_address.setText(tempMOdel.getConsigneeAddress());
            }
        }

        /**
         * 店铺名称
         */
        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getShopName())) {
            try {
                // The shop name arrives Base64-encoded. If decoding throws, shopNameStr keeps its
                // previous value, which may be null on the first load.
                shopNameStr = StringConverter.decodeBase64(newOrderDetailsNumberList.getShopName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tv_shop_name.setText(shopNameStr);
        }

        /**
         * 商品详情
         */
        goodsListAdapter = new NewOrderDetailsGoodsListAdapter(mContext);
        lv_order_goods_list.setAdapter(goodsListAdapter);
        goodsListAdapter.setDate(newOrderDetailsNumberList.getOrderDetailsNumberslist());
        goodsListAdapter.notifyDataSetChanged();

        /**
         * 支付方式
         */
        if (!TextUtils.isEmpty(tempMOdel.getPayMethod())) {
            tv_payment_method.setText(tempMOdel.getPayMethod());
        }

        /**
         * 发票信息/发票抬头/发票内容
         */
        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getInvoiceType())) {
            tv_invoice_information.setText(newOrderDetailsNumberList.getInvoiceType());
        }

        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getInvoiceRise())) {
            tv_invoice_header.setText(newOrderDetailsNumberList.getInvoiceRise());
        }

        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getInvoiceContent())) {
            tv_invoice_content.setText(newOrderDetailsNumberList.getInvoiceContent());
        }

        /**
         * 订单金额明细
         */
        //商品金额/交易金额
        tv_order_goods_amount.setText("￥" + JudgmentLegal.formatMoney("0.00", newOrderDetailsNumberList.getTotalPrice(), 100.0));

        // 判断订单类型是否为保税仓的订单1010为保税仓,显示关税字段
        if ("1010".equals(newOrderDetailsNumberList.getOrdersReserveType())) {
            tv_order_tariff.setText("￥" + JudgmentLegal.formatMoney("0.00", newOrderDetailsNumberList.getSumTariff(), 100.0)); //关税
            rl_order_tariff.setVisibility(View.VISIBLE);
        } else {
            rl_order_tariff.setVisibility(View.GONE);
        }
        //运费
        tv_order_freight.setText("￥" + JudgmentLegal.formatMoney("0.00", newOrderDetailsNumberList.getSumFreight(), 100.0));

        //红包金额和优惠券金额之和
        int fullTotalPrice = 0;
        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getFullTotalPrice())) {
            fullTotalPrice = Integer.valueOf(newOrderDetailsNumberList.getFullTotalPrice());
        }
        int couponsPrice = 0;
        if (!TextUtils.isEmpty(newOrderDetailsNumberList.getCouponsPrice())) {
            couponsPrice = Integer.valueOf(newOrderDetailsNumberList.getCouponsPrice());
        }
        String preferentialAmount = String.valueOf(fullTotalPrice + couponsPrice);

        //优惠费用
        tv_order_discount.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(preferentialAmount), 100.0));//优惠费用

        //订单金额
        tv_order_real_payment.setText("￥" + JudgmentLegal.formatMoney("0.00", newOrderDetailsNumberList.getAmount(), 100.0));

        //创建时间
        tv_order_create_time.setText(newOrderDetailsNumberList.getCreateTime());

        /**
         * 底部布局
         */

        //商品订单过滤显示
        if ("1002".equals(tempMOdel.getIsLife())) {
            //普通商品Button显示
            bt_left_handle_order.setVisibility(View.GONE);
            bt_middle_handle_order.setText("查看物流");
            bt_middle_handle_order.setVisibility(View.VISIBLE);
            bt_right_handle_order.setVisibility(View.GONE);
        } else if ("1001".equals(tempMOdel.getIsLife())) {
            //待支付:取消订单/付款
            if ("1001".equals(tempMOdel.getPostalPayType())) {//待支付
                ll_bottom_button.setVisibility(View.VISIBLE);
                bt_left_handle_order.setVisibility(View.GONE);
                bt_middle_handle_order.setText("取消订单");
                bt_middle_handle_order.setVisibility(View.VISIBLE);
                bt_right_handle_order.setText("付款");
                bt_right_handle_order.setVisibility(View.VISIBLE);
                //待发货:申请售后/查看物流
            } else if ("1002".equals(tempMOdel.getPostalPayType())) {//待发货
                // For orders waiting to ship, a "1004" after-sales flag shows only a "refund in
                // progress" label. Otherwise outState decides: "1002" shows only logistics, "1000"
                // shows only refund because there is no logistics yet, and any other value shows
                // both.
                if ("1004".equals(tempMOdel.getAskReturnPayFlag())) {//退款中
                    //退款中-只显示"退款中"
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                    bt_left_handle_order.setText("退款中");
                    bt_right_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setVisibility(View.GONE);
                } else {
                    bt_right_handle_order.setVisibility(View.GONE);
                    bt_left_handle_order.setText("退款");
                    bt_middle_handle_order.setText("查看物流");
                    if ("1002".equals(tempMOdel.getOutState())) {
                        ll_bottom_button.setVisibility(View.VISIBLE);

                        bt_left_handle_order.setVisibility(View.GONE);
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                    } else if ("1000".equals(tempMOdel.getOutState())) {//待审核
                        bt_middle_handle_order.setVisibility(View.GONE);
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    }
                }
                //待收货:延长收货/查看物流/确认收货
            } else if ("1003".equals(tempMOdel.getPostalPayType())) {//待收货
                ll_bottom_button.setVisibility(View.VISIBLE);
                // The extend option is offered only while prolong is "1001". After a successful
                // extend request, requestExtendedOrder hides the button immediately, which matches
                // the "1002" branch on the next reload.
                if ("1001".equals(tempMOdel.getProlong())) {
                    //未延长
                    bt_left_handle_order.setText("延长收货");
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                } else if ("1002".equals(tempMOdel.getProlong())) {
                    //已延长
                    bt_left_handle_order.setVisibility(View.GONE);
                }
                bt_middle_handle_order.setText("查看物流");
                bt_middle_handle_order.setVisibility(View.VISIBLE);
                bt_right_handle_order.setText("确认收货");
                bt_right_handle_order.setVisibility(View.VISIBLE);
            } else if ("1004".equals(tempMOdel.getPostalPayType()) || "1006".equals(tempMOdel.getPostalPayType())) {//已收货
                //待评论:删除订单/评价订单/再次购买
                //待追评:删除订单/追加评价/再次购买
                ll_bottom_button.setVisibility(View.VISIBLE);
                // Only closed orders ("1006") show delete. Received orders ("1004") hide the left
                // button.
                if ("1006".equals(tempMOdel.getPostalPayType())) {
                    //交易关闭显示删除订单
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                } else {
                    bt_left_handle_order.setVisibility(View.GONE);
                }
                bt_left_handle_order.setText("删除订单");
                // The evaluation button appears only when isAddEval is "1001", and ifComment
                // chooses between first and additional evaluation. Its click handler in
                // initListener branches the same way.
                if ("1001".equals(tempMOdel.getIsAddEval())) {
                    if ("1001".equals(tempMOdel.getIfComment())) {
                        //待评论
                        bt_middle_handle_order.setText("评价订单");
                    } else if ("1002".equals(tempMOdel.getIfComment())) {
                        //待追评
                        bt_middle_handle_order.setText("追加评价");
                    }
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                } else {
                    //隐藏评价按钮
                    bt_middle_handle_order.setVisibility(View.GONE);
                }
                // "redbasket" orders never get the buy-again button.
                if ("redbasket".equals(tempMOdel.getSellerNumber())) {
                    bt_right_handle_order.setVisibility(View.GONE);
                } else {
                    bt_right_handle_order.setText("再次购买");
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals("1005", tempMOdel.getPostalPayType())) {
                //退款成功：点击跳转售后详情或售后记录
                bt_right_handle_order.setVisibility(View.GONE);
                bt_left_handle_order.setText("退款成功");
                bt_middle_handle_order.setText("查看物流");
                if ("1002".equals(tempMOdel.getOutState())) {
                    ll_bottom_button.setVisibility(View.VISIBLE);

                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                } else if ("1000".equals(tempMOdel.getOutState())) {//待审核
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                } else {
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals("1008", tempMOdel.getPostalPayType())) {
                //退款中
                bt_right_handle_order.setVisibility(View.GONE);
                bt_left_handle_order.setText("退款中");
                bt_middle_handle_order.setText("查看物流");
                if ("1002".equals(tempMOdel.getOutState())) {
                    ll_bottom_button.setVisibility(View.VISIBLE);

                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                } else if ("1000".equals(tempMOdel.getOutState())) {//待审核
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                } else {
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_left_handle_order.setVisibility(View.VISIBLE);
                }
            } else {
                ll_bottom_button.setVisibility(View.GONE);
                bt_left_handle_order.setVisibility(View.GONE);
                bt_middle_handle_order.setVisibility(View.GONE);
                bt_right_handle_order.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_button.setVisibility(View.GONE);
            bt_left_handle_order.setVisibility(View.GONE);
            bt_middle_handle_order.setVisibility(View.GONE);
            bt_right_handle_order.setVisibility(View.GONE);
        }
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // The parsed list must contain at least one item, because its first entry
                    // becomes tempMOdel. A null parse result leaves the previous state and views
                    // untouched.
                    newOrderDetailsNumberList = new NewMyOrderDetailsSax().parseXML(response);
                    if (newOrderDetailsNumberList != null) {
                        tempMOdel = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0);
                        newOrderDetailsGoodsNumbers = newOrderDetailsNumberList.getOrderDetailsNumberslist();
                        detailId = tempMOdel.getDetailId();
                        // isManylogistics is cached here so the logistics click can pick between
                        // single and multi-package screens without another detail request.
                        isManylogistics = newOrderDetailsNumberList.getIsManylogistics();
                        setUiData();
                    }
                } else {
                    // A non-success response code goes to loadFailed with the server's message,
                    // while transport failures reach failured, which shows the generic fail
                    // dialog.
                    loadFailed(errInfo);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // This local shadows the field, so the loaded detail stays in place until the
                // response is parsed.
                NewOrderDetailsNumberList newOrderDetailsNumberList = new NewOrderDetailsNumberList();
                newOrderDetailsNumberList.setOrdersId(ordersId);
                // The payload array holds a request code, two name arrays paired by position, and
                // a bean whose property (ordersId) matches the second array.
                return new Object[]{"shopMall2017", new String[]{"ordersId"}, new String[]{"ordersId"}, newOrderDetailsNumberList};
            }

            @Override
            public String method() {
                return "findOrdersInformationByStateDetails";
            }

            @Override
            public void failured(String errMsg) {
               NewResultDialog dialog = new NewResultDialog(NewOrderDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
               dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 请求支付列表信息
     */
    private void requestAmount(final String orderArray) {

        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // The pay loading dialog is shown while the payload is built and dismissed on
                    // each of the three result paths: success, error code and failure.
                    DialogUtil.dismissPayDialog();
                    payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    if (payOrderDetails != null) {
                        PayInfoBean payInfoBean = new PayInfoBean("1069", payOrderDetails.getPayOrdId(),
                                payOrderDetails.getTotalAmount(), payOrderDetails.getOrdersName());
                        payInfoBean.ordersId = ordersId;
                        payInfoBean.orderArray = orderArray;
                        // This screen is addressed through FlavorSettings.getScheme rather than
                        // the file-directory name used for the shop screens.
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                        startActivity(intent);
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, "确认", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "ordersPayment";
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                DialogUtil.showPayLoadingDialog(mContext);
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(orderArray);
                shopOrderDetails.setConsumType(1069);
                // The two name arrays are paired by position, and the second array names the bean
                // properties set just above (ordIdArray, consumType).
                return new Object[]{"shopMall51New", new String[]{"ordersArray", "consumType"},
                        new String[]{"ordIdArray", "consumType"}, shopOrderDetails};
            }

            @Override
            public void failured(String errMsg) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 商家确认收货
     *
     * @return Object[]
     */
    private Object[] getData() {
        orderDetails = new OrderDetails();
        NetworkJNI networkJni = NetworkJNI.getInstance();
        RefSha512Value passrefSha512Value = new RefSha512Value();
        // Reads traderPasswd as it is at this moment, so the caller must store the password first.
        networkJni.getSha512Value(traderPasswd, passrefSha512Value);
        orderDetails.setOrdersId(ordersId);
        String reqCode = "shopMall25";
        method = "confirmTheGoods";
        String[] params_2 = {"ordersID", "type", "passWord"};
        String[] params_3 = {"OrdersId", "type", "passWord"};
        OrderDetails obj = orderDetails;
        // The request carries type "1001" alongside the order id and the processed password.
        orderDetails.setType("1001");
        orderDetails.setPassWord(passrefSha512Value.GetDest());
        return new Object[]{reqCode, params_2, params_3, obj};
    }

    /**
     * 商家确认收货请求
     */
    private void requestReceiveGoods() {
        // The payload is built once, before the request object exists, so the password captured is
        // the one stored just before this call.
        final Object[] data = getData();
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                DialogUtil.dismissDialog();
                if (respCode == 551001) {
                    orderDetails = (OrderDetails) XmlUtil.getXmlObject(response,
                            OrderDetails.class, "column");
                    // After a successful confirmation, an order flagged "1001" for evaluation
                    // opens PaySuccessActivity with copies of all items. Otherwise the screen
                    // stays as it is until the next onResume reloads it.
                    if ("1001".equals(tempMOdel.getIfComment())) {//评价标志
                        //传值到评价
                        orderDetailsNumberList = new OrderDetailsNumberList();
                        for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            orderDetailsNumber = new OrderDetailsNumber();
                            try {
                                // Names are Base64-decoded as in the evaluation branches. A
                                // decoding failure leaves that copy's name unset but still adds
                                // the item.
                                orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1());
                            orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
                            orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
                            orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice());
                            orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg());
                            orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
                            orderDetailsNumber.setDetailId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getDetailId());
                            list.add(orderDetailsNumber);
                        }
                        orderDetailsNumberList.setOrderDetailsNumberslist(list);

                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("OrderId", ordersId);
                        intent.putExtra("detailId",detailIds);
                        intent.putExtra("OrderDetailsNumberList", orderDetailsNumberList);
                        startActivity(intent);
                    }
                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Always passes true for both flags to the base handler, whatever values are
                // received.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return method;
            }

            @Override
            public void failured(String errMsg) {
                // Transport failures show the message in a one-button dialog rather than the
                // generic fail dialog used by the detail request.
                NewDialogUtil.showOneBtnDialog(NewOrderDetailsActivity.this, errMsg,
                    null, "确认", true);
            }

        }.startRequestNoFastClick();
    }

    /**
     * Asks the server how the order is shipped. Both 551001 and 551002 fill queryLogisticList from
     * the first item and then follow isManylogistics; any other code does nothing. The two
     * branches differ only in the goods count: 551001 uses the first item's bycount, while 551002
     * sums all items.
     */
    private void findOrderMultiIPA() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // The list created while building the request is discarded here, so only the
                // values set in this callback reach the next screen.
                queryLogisticList = new OrderDetailsNumberList();
                if (respCode == 551001) {
                    queryLogisticList.setPostalIDS(tempMOdel.getPostalIDS());
                    queryLogisticList.setOrdersID(ordersId);
                    queryLogisticList.setExpCompanyName(tempMOdel.getExpCompanyName());
                    queryLogisticList.setTime(tempMOdel.getCreateTime());
                    queryLogisticList.setExpCompanyCode(tempMOdel.getExpCompanyCode());
                    // Uses only the first image from the comma-separated goodsImg of the first
                    // item.
                    String[] url = tempMOdel.getGoodsImg().split(",");
                    queryLogisticList.setImageUrl(url[0]);
                    //商品数量
                    queryLogisticList.setGoodCount(tempMOdel.getBycount());
                    //物流状态
                    if ("1004".equals(tempMOdel.getPostalPayType())) {
                        queryLogisticList.setLogisticStatus("已签收");
                    } else {
                        queryLogisticList.setLogisticStatus("发货中");
                    }
                    //店铺id
                    queryLogisticList.setSellerNumber(tempMOdel.getSellerNumber());
                    //多物流标志
                    if ("1002".equals(isManylogistics)) {
                        //多物流
                        getLogisticsByOrdersDetails();
                    } else if ("1001".equals(isManylogistics)) {
                        Intent Intent = new Intent();
                        // The single-package screen receives only the order id and two courier
                        // values taken from queryLogisticList.
                        Intent = IntentBuilder.setIntent(Intent, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", null);
                        Intent.putExtra("ordersID", queryLogisticList.getOrdersID());
                        Intent.putExtra("expCompanyId", queryLogisticList.getPostalIDS());
                        Intent.putExtra("expCompanyCode", queryLogisticList.getExpCompanyName());
                        startActivity(Intent);
                    }
                } else if (respCode == 551002) {
                    queryLogisticList.setPostalIDS(tempMOdel.getPostalIDS());
                    queryLogisticList.setOrdersID(ordersId);
                    queryLogisticList.setExpCompanyName(tempMOdel.getExpCompanyName());
                    queryLogisticList.setTime(tempMOdel.getCreateTime());
                    queryLogisticList.setExpCompanyCode(tempMOdel.getExpCompanyCode());
                    String[] url = tempMOdel.getGoodsImg().split(",");
                    queryLogisticList.setImageUrl(url[0]);
                    //商品总数量
                    int countInt = 0;
                    // Adds every item's quantity, rewriting the count after each item so the final
                    // value is the full sum. For example, "1" and "2" give "3".
                    for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        countInt += Integer.parseInt(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
                        queryLogisticList.setGoodCount(String.valueOf(countInt));
                    }
                    //物流状态
                    if ("1004".equals(tempMOdel.getPostalPayType())) {
                        queryLogisticList.setLogisticStatus("已签收");
                    } else {
                        queryLogisticList.setLogisticStatus("发货中");
                    }
                    //多物流标志
                    if ("1002".equals(isManylogistics)) {
                        //多物流
                        getLogisticsByOrdersDetails();
                    } else if ("1001".equals(isManylogistics)) {
                        Intent Intent = new Intent();
                        Intent = IntentBuilder.setIntent(Intent, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", null);
                        Intent.putExtra("ordersID", queryLogisticList.getOrdersID());
                        Intent.putExtra("expCompanyId", queryLogisticList.getPostalIDS());
                        Intent.putExtra("expCompanyCode", queryLogisticList.getExpCompanyName());
                        startActivity(Intent);
                    }

                }
            }

            @Override
            public Object[] getEncryptionParam() {
                queryLogisticList = new OrderDetailsNumberList();
                queryLogisticList.setOrdersId(ordersId);
                return new Object[]{"shopMall053", new String[]{"ordersId"}, new String[]{"ordersId"}, queryLogisticList};
            }

            @Override
            public String method() {
                return "findOrderMultiIPA";
            }

            @Override
            public void failured(String errMsg) {
                NewResultDialog dialog = new NewResultDialog(NewOrderDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startRequestNoFastClick();
    }

    /**
     * Fetches per-package logistics for the order. On success it stamps the parsed list with the
     * first item's creation time and opens the query list screen. Other codes are ignored, and
     * transport failures show the generic fail dialog.
     */
    public void getLogisticsByOrdersDetails() {
        new HttpRequest(mContext, true) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    logisticsList = new LogisticsByOrdersDetailsSax().parseXML(response);
                    if (null != logisticsList) {
                        logisticsList.setTime(tempMOdel.getCreateTime());
                        ((BaseActivity) mContext).startToNextActivity(OrderQueryListActivity.class,
                                new DataPacket[]{logisticsList});
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                NewOrderDetailsNumberList newOrderDetailsNumberList = new NewOrderDetailsNumberList();
                newOrderDetailsNumberList.setOrdersId(ordersId);
                return new Object[]{"shopMall2075", new String[]{"ordersId"}, new String[]{"ordersId"}, newOrderDetailsNumberList};
            }

            @Override
            public String method() {
                return "findLogisticsByOrdersDetails";
            }

            @Override
            public void failured(String errMsg) {
                NewResultDialog dialog = new NewResultDialog(NewOrderDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startRequestNoFastClick();
    }

    /**
     * 延长收货时间请求
     */
    public void requestExtendedOrder(final String ordersId) {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // Hiding the extend button at once matches what setUiData shows for an
                    // already-extended order after the next reload.
                    bt_left_handle_order.setVisibility(View.GONE);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                return new Object[]{"shopMall2015", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "extendedOrder";
            }

            @Override
            public void failured(String errMsg) {
            }

        }.startRequest();
    }

    /**
     * 再次购买请求
     *
     * @param ordersId
     */
    public void requestAgainBuy(final String ordersId) {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.cart.CartContainer", null);
                    startActivity(intent);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                return new Object[]{"shopMall2083", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "againBuy";
            }

            @Override
            public void failured(String errMsg) {
            }
        }.startRequest();
    }

    /**
     * 删除订单请求
     *
     * @param ordersId
     */
    public void requestDeleteOrder(final String ordersId) {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    toastPlay(ApplicationContext.getString(R.string.delete_order_success), ApplicationContext.getContext());
                    finish();
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                return new Object[]{"shopMall2084", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "delOrder";
            }

            @Override
            public void failured(String errMsg) {
            }

        }.startRequest();
    }

    /**
     * Shows the newest tracking line. It needs tempMOdel for the postal ids and courier code,
     * which setUiData guarantees by calling it only after tempMOdel is set.
     */
    private void requestLogisticsData() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {

                    /**
                     * 物流信息
                     */
                    List<OrderQueryBean> tempList = XmlUtil.getXmlList(response, OrderQueryBean.class, "column");

                    // Only the first entry of the list is shown. The row is visible only when both
                    // its text and time are non-empty, and every other outcome, including
                    // non-success codes, hides it.
                    if (tempList != null && tempList.size() > 0) {

                        String context = tempList.get(0).getContext();
                        String time = tempList.get(0).getTime();

                        if (!TextUtils.isEmpty(context) && !TextUtils.isEmpty(time)) {
                            rl_order_details_logistics_information.setVisibility(View.VISIBLE);
                            //物流进度
                            tv_order_logistics_progress.setText(StringConverter.decodeBase64(context));
                            //物流时间
                            tv_order_logistics_progress_time.setText(time);
                        } else {
                            rl_order_details_logistics_information.setVisibility(View.GONE);
                        }

                    } else {
                        rl_order_details_logistics_information.setVisibility(View.GONE);
                    }

                } else {
                    rl_order_details_logistics_information.setVisibility(View.GONE);
                }
            }

            @Override
            public String method() {
                return "sendUrlByIckdIPA";
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                OrderDetails orderDetails = new OrderDetails();
                orderDetails.setPostalIDS(tempMOdel.getPostalIDS());
                orderDetails.setExpCompanyCode(tempMOdel.getExpCompanyCode());
                orderDetails.setOrdersId(ordersId);
                // The request names com, nu and ordersID are paired by position with the bean
                // properties expCompanyCode, postalIDS and ordersId.
                return new Object[]{"shopMall50Base64New", new String[]{"com", "nu", "ordersID"}, new String[]{"expCompanyCode", "postalIDS", "ordersId"}, orderDetails};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errMsg) {

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 猜你喜欢
     */
    public void guessYouLike() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    icu_guess_you_like.setVisibility(View.VISIBLE);
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        // Appends rather than replaces, so the adapter always holds every page
                        // loaded so far.
                        guessYouLikeGoodsInfos.addAll(mGuessYouLikeInfo.getGoodsInfo());
                        mGuessYouLikeAdapter.setData(guessYouLikeGoodsInfos);
                        mGuessYouLikeAdapter.notifyDataSetChanged();
                    }
                    ptrf_gv_guess_you_like.onHeaderRefreshComplete();
                    icu_guess_you_like.setVisibility(View.VISIBLE);
                } else if (551018 == respCode) {
                    //如果请求到的是第一页就没有数据的话就把猜你喜欢给藏掉
                    if (pageNum == 1) {
                        icu_guess_you_like.setVisibility(View.GONE);
                    }
                    ptrf_gv_guess_you_like.onHeaderRefreshComplete();
                } else {
                    ptrf_gv_guess_you_like.onHeaderRefreshComplete();
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum(String.valueOf(pageNum));
                mGuessYouLikeInfo.setPageSize(String.valueOf(pageSize));
                return new Object[]{"shopMall2028", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"}, mGuessYouLikeInfo};
            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void failured(String errMsg) {
                ptrf_gv_guess_you_like.onHeaderRefreshComplete();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Only checks whether a payment password exists and opens the reset screen when none does. It
     * does not stop the password dialog from being shown.
     */
    private void checkPayPassword() {
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean set) {
                if (!set) {
                    JumpResetPayPasswordUtil.toResetPayPassword(NewOrderDetailsActivity.this);
                }
            }
        });
    }
}
