/*
 * Shows the details of one shop order. initData reads the order ids from the launching Intent, and
 * initUI binds every view and then calls requestOrderDetail. A successful response is parsed into
 * mFindOrderInfoDetail and drawn by setUiData, which fills the status, consignee, goods, invoice
 * and amount sections and picks the bottom-button labels from the postal pay type. When an expire
 * time is present, setUiData starts a one-second Timer whose ticks reach a main-thread Handler
 * that counts residualTime down. The bottom buttons read the shared residualTime and
 * mFindOrderInfoDetail when tapped, and choose between cancelling, paying through requestAmount,
 * split payment or an after-sales request.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.adapter.holder.shopping.NewUIOrderDetailChildItemHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.FindOrderInfoDetail;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderQueryBean;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SubOrderDetail;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.common.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindOrderInfoDetailSax;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MeasureExpandableListView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViewOrderdetails;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新UI订单详情页面显示
 */
@Deprecated
public class NewUIOrderDetailsActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for the recommendation adapter,
     * dialogs and HTTP requests, so it must be assigned before any of those run.
     */
    private Context mContext;

    /**
     * 标题订单状态信息布局的控件
     */
    private View icu_order_status_information;
    /** 订单编号标题 */
    private TextView tv_order_num_title;
    /** 订单状态 */
    private TextView tv_order_status;
    /** 订单编号内容 */
    private TextView tv_order_number;
    /** 订单物流信息布局模块 */
    private RelativeLayout rl_order_details_logistics_information;
    /** 订单物流信息右箭头 */
    private ImageView iv_right_arrow_img;
    /** 订单物流信息内容 */
    private TextView tv_order_logistics_progress;
    /** 感谢语 */
    private TextView tv_order_thanks_language;
    /** 订单物流信息的时间 */
    private TextView tv_order_logistics_progress_time;

    /**
     * 订单收货人信息布局控件
     */
    private View icu_order_contacts_information;
    /** 订单收货人姓名 */
    private TextView tv_receiving_name;
    /** 订单收货人手机号 */
    private TextView tv_receiving_phone;
    /** 订单位置图标 */
    private ImageView iv_address_icon;
    /** 订单收货地址 */
    private TextView tv_receiving_address;

    /**
     * 订单商品详情布局
     */
    private View icu_order_goods_details;
    /** 售后服务订单商品信息 */
    private MeasureExpandableListView exlv_new_ui_order_detail_view;
    /** 售后服务订单界面联系客服继续购买按钮 */
    private Button bt_order_goods_contact_customer_service;

    /**
     * 支付方式发票信息布局控件
     */
    private View icu_order_payment_method_and_invoice_information;
    /** 支付方式 标题 */
    private TextView tv_payment_method_title;
    /** 支付方式 */
    private TextView tv_payment_method;
    /** 发票信息 */
    private TextView tv_invoice_information_title;
    /** 发票信息 */
    private TextView tv_invoice_information;
    /** 发票抬头 标题 */
    private TextView tv_invoice_header_title;
    /** 发票抬头 */
    private TextView tv_invoice_header;
    /** 发票内容 标题 */
    private TextView tv_invoice_content_title;
    /** 发票内容 */
    private TextView tv_invoice_content;

    /**
     * 订单金额信息布局
     */
    private View icu_order_amount_detail;
    /** 订单金额 标题 */
    private TextView tv_order_goods_amount_title;
    /** 订单金额 内容 */
    private TextView tv_order_goods_amount;
    /** 订单详情次款 */
    private RelativeLayout rl_order_detail_payment_amount;
    /** 订单详情次款 */
    private TextView tv_order_detail_payment_amount;
    /** 订单详情剩余次款 */
    private RelativeLayout rl_order_detail_remain_payment_amount;
    /** 订单详情剩余次款 */
    private TextView tv_order_detail_remain_payment_amount;
    /** 订单税额 布局 */
    private RelativeLayout rl_order_tariff;
    /** 订单税额 标题 */
    private TextView tv_order_tariff_title;
    /** 订单税额 内容 */
    private TextView tv_order_tariff;
    /** 订单运费 布局 */
    private RelativeLayout rl_order_freight;
    /** 订单运费 标题 */
    private TextView tv_order_freight_title;
    /** 订单运费 内容 */
    private TextView tv_order_freight;
    /** 订单优惠省 布局 */
    private RelativeLayout rl_order_discount;
    /** 订单优惠省 标题 */
    private TextView tv_order_discount_title;
    /** 订单优惠省 内容 */
    private TextView tv_order_discount;
    /** 订单实付款 标题 */
    private TextView tv_order_real_payment_title;
    /** 订单实付款 内容 */
    private TextView tv_order_real_payment;
    /** 订单创建时间 标题 */
    private TextView tv_order_create_time_title;
    /** 订单创建时间 内容 */
    private TextView tv_order_create_time;

    /**
     * 猜你喜欢布局控件
     */
    private View icu_guess_you_like;
    /** 猜你喜欢下拉刷新控件 */
    private PullToRefreshViewOrderdetails ptrf_gv_guess_you_like;
    /** 猜你喜欢GridView */
    private GridView gv_guess_you_like;

    /** 普通订单底部按钮布局控件 */
    private LinearLayout ll_bottom_button;
    /** 普通订单订底部单独按钮 */
    private LinearLayout ll_normal_order_bottom_single;
    /** 普通订单底部按钮左边按钮 */
    private Button bt_left_handle_order;
    /** 普通订单底部按钮中间按钮 */
    private Button bt_middle_handle_order;
    /** 普通订单底部按钮右边按钮 */
    private Button bt_right_handle_order;
    /** 订单订金支付剩余支付时间 */
    private LinearLayout ll_single_remaining_time;
    /** 订单订金支付剩余支付时间 标题 */
    private TextView tv_single_remaining_time_title;
    /** 订单订金支付剩余支付时间 小时 */
    private TextView tv_single_remaining_time_hour;
    /** 订单订金支付剩余支付时间 分钟 */
    private TextView tv_single_remaining_time_minute;

    /** 猜你喜欢 Model */
    private GuessYouLikeInfo mGuessYouLikeInfo;
    /** 猜你喜欢 商品 列表 */
    private List<GuessYouLikeGoodsInfo> guessYouLikeGoodsInfos;
    /**
     * Created in onCreate and given the shared guessYouLikeGoodsInfos list again after each
     * successful guessYouLike page, then told to refresh.
     */
    GuessYouLikeAdapter mGuessYouLikeAdapter;

    /** 当前页码 */
    private int pageNum = 1;
    /** 每页条目 */
    private int pageSize = 10;

    /**
     * 接口接收数据
     */
    private ShopOrderDetails orderDetail;
    /**
     * Holds the parsed ordersPayment response from requestAmount; its pay order id, total amount
     * and orders name seed the PayInfoBean passed to the payment-method screen.
     */
    private ShopOrderDetails payOrderDetails;

    /**
     * 上个页面穿过来的数据
     */
    private String ordersId, totalIdStr = "1001", totalOrdersDetail;
    private OrderDetails orderDetails;
    /**
     * Parsed findOrderInfoDetail response, null until the first successful reply; setUiData, the
     * expandable adapter and both bottom-button listeners read it, so each of those paths depends
     * on it having been loaded.
     */
    protected FindOrderInfoDetail mFindOrderInfoDetail;
    private NewOrderDetailsNumberList newOrderDetailsNumberList;
    private List<NewOrderDetailsNumber> newOrderDetailsGoodsNumbers = new ArrayList<>();

    private NewOrderDetailsNumber tempMOdel;

    /**
     * 接口判断使用的数据
     */
    private String detailId, isManylogistics;
    protected MyExpandableAdapter mExpandableAdapter;
    private String mCurPostalPayType;

    /**
     * Builds the recommendation list and its adapter; the grid must already have been looked up by
     * initUI when this runs, because setAdapter is called directly on the gv_guess_you_like field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        guessYouLikeGoodsInfos = new ArrayList<>();
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(mContext);
        gv_guess_you_like.setAdapter(mGuessYouLikeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Seconds left before the order expires, parsed from the expire time in setUiData and reduced
     * by one on each timer tick; it stays 0 when no expire time is given, and both bottom buttons
     * treat any value <= 0 as expired.
     */
    private long residualTime = 0;

    /**
     * Stops the countdown so the Timer thread no longer posts messages to the Handler once the
     * activity is gone; each is null-checked because both exist only after setUiData has seen an
     * expire time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
    }

    /**
     * Reads the three order identifiers from the launching Intent; getStringExtra returns null for
     * a missing extra, so the "1001" default of totalIdStr is replaced even when that extra is
     * absent.
     */
    @Override
    protected void initData() {
        super.initData();
        if (null == _global) {
            _global = GlobalVariable.getInstance();
        }
        Intent intent = getIntent();
        ordersId = intent.getStringExtra("ordersId");
        totalIdStr = intent.getStringExtra("totalIdStr");
        totalOrdersDetail = intent.getStringExtra("totalOrdersDetail");
    }

    /**
     * Inflates the detail layout into the base activity's centre area, binds each section's views,
     * sets up the recommendation pull view, and fires requestOrderDetail last so every view field
     * is bound before setUiData can run on the response.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_ui_order_detail);
        setTopText("订单详情");

        // 订单状态信息
        icu_order_status_information = findViewById(R.id.icu_order_status_information);
        // Each section's child views are looked up inside its own included container, so the same
        // id used in different includes resolves to the view of that section.
        tv_order_num_title = (TextView) icu_order_status_information.findViewById(R.id.tv_order_num_title);
        tv_order_status = (TextView) icu_order_status_information.findViewById(R.id.tv_order_status);
        tv_order_number = (TextView) icu_order_status_information.findViewById(R.id.tv_order_number);
        rl_order_details_logistics_information = (RelativeLayout) icu_order_status_information.findViewById(R.id.rl_order_details_logistics_information);
        iv_right_arrow_img = (ImageView) icu_order_status_information.findViewById(R.id.iv_right_arrow_img);
        tv_order_logistics_progress = (TextView) icu_order_status_information.findViewById(R.id.tv_order_logistics_progress);
        tv_order_thanks_language = (TextView) icu_order_status_information.findViewById(R.id.tv_order_thanks_language);
        tv_order_logistics_progress_time = (TextView) icu_order_status_information.findViewById(R.id.tv_order_logistics_progress_time);

        // 订单收货人信息
        icu_order_contacts_information = findViewById(R.id.icu_order_contacts_information);
        tv_receiving_name = (TextView) icu_order_contacts_information.findViewById(R.id.tv_receiving_name);
        tv_receiving_phone = (TextView) icu_order_contacts_information.findViewById(R.id.tv_receiving_phone);
        iv_address_icon = (ImageView) icu_order_contacts_information.findViewById(R.id.iv_address_icon);
        tv_receiving_address = (TextView) icu_order_contacts_information.findViewById(R.id.tv_receiving_address);

        // 订单商品信息
        icu_order_goods_details = findViewById(R.id.icu_order_goods_details);
        exlv_new_ui_order_detail_view = (MeasureExpandableListView) icu_order_goods_details.findViewById(R.id.rv_new_ui_order_detail_view);
        bt_order_goods_contact_customer_service = (Button) icu_order_goods_details.findViewById(R.id.bt_order_goods_contact_customer_service);

        // 支付方式和发票信息
        icu_order_payment_method_and_invoice_information = findViewById(R.id.icu_order_payment_method_and_invoice_information);
        tv_payment_method_title = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_payment_method_title);
        tv_payment_method = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_payment_method);
        tv_invoice_information_title = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_information_title);
        tv_invoice_information = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_information);
        tv_invoice_header_title = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_header_title);
        tv_invoice_header = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_header);
        tv_invoice_content_title = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_content_title);
        tv_invoice_content = (TextView) icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_content);

        // 订单金额信息
        icu_order_amount_detail = findViewById(R.id.icu_order_amount_detail);
        tv_order_goods_amount_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_goods_amount_title);
        tv_order_goods_amount = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_goods_amount);
        rl_order_detail_payment_amount = (RelativeLayout) icu_order_amount_detail.findViewById(R.id.rl_order_detail_payment_amount);
        tv_order_detail_payment_amount = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_detail_payment_amount);
        rl_order_detail_remain_payment_amount = (RelativeLayout) icu_order_amount_detail.findViewById(R.id.rl_order_detail_remain_payment_amount);
        tv_order_detail_remain_payment_amount = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_detail_remain_payment_amount);
        rl_order_tariff = (RelativeLayout) icu_order_amount_detail.findViewById(R.id.rl_order_tariff);
        tv_order_tariff_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_tariff_title);
        tv_order_tariff = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_tariff);
        rl_order_freight = (RelativeLayout) icu_order_amount_detail.findViewById(R.id.rl_order_freight);
        tv_order_freight_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_freight_title);
        tv_order_freight = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_freight);
        rl_order_discount = (RelativeLayout) icu_order_amount_detail.findViewById(R.id.rl_order_discount);
        tv_order_discount_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_discount_title);
        tv_order_discount = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_discount);
        tv_order_real_payment_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_real_payment_title);
        tv_order_real_payment = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_real_payment);
        tv_order_create_time_title = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_create_time_title);
        tv_order_create_time = (TextView) icu_order_amount_detail.findViewById(R.id.tv_order_create_time);

        // 猜你喜欢模块布局
        icu_guess_you_like = findViewById(R.id.icu_guess_you_like);
        ptrf_gv_guess_you_like = (PullToRefreshViewOrderdetails) icu_guess_you_like.findViewById(R.id.ptrf_gv_guess_you_like);
        ptrf_gv_guess_you_like.setShowDetails(true);
        ptrf_gv_guess_you_like.setForbidRefreshAll(true);
        gv_guess_you_like = (GridView) icu_guess_you_like.findViewById(R.id.gv_guess_you_like);

        // 底部按钮布局
        ll_bottom_button = (LinearLayout) findViewById(R.id.ll_bottom_button);
        ll_normal_order_bottom_single = (LinearLayout) findViewById(R.id.ll_normal_order_bottom_single);
        ll_single_remaining_time = (LinearLayout) findViewById(R.id.ll_single_remaining_time);
        tv_single_remaining_time_title = (TextView) findViewById(R.id.tv_single_remaining_time_title);
        tv_single_remaining_time_hour = (TextView) findViewById(R.id.tv_single_remaining_time_hour);
        tv_single_remaining_time_minute = (TextView) findViewById(R.id.tv_single_remaining_time_minute);
        bt_left_handle_order = (Button) findViewById(R.id.bt_left_handle_order);
        bt_middle_handle_order = (Button) findViewById(R.id.bt_middle_handle_order);
        bt_right_handle_order = (Button) findViewById (R.id.bt_right_handle_order);

        requestOrderDetail();
    }

    /**
     * Wires the goods list, customer service, recommendation grid and bottom buttons; the
     * bottom-button handlers read mFindOrderInfoDetail and residualTime at click time, not when
     * they are wired.
     */
    @Override
    protected void initListener() {
        super.initListener();
        exlv_new_ui_order_detail_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group rows are sub-orders; tapping one opens the shop page for that sub-order's
                // seller number.
                SubOrderDetail group = mExpandableAdapter.getGroup(groupPosition);
                String memberNo = group.getSellerNumber();

                Intent intent = new Intent(NewUIOrderDetailsActivity.this, NewShopMainActivity.class);
                intent.putExtra("memberNo", memberNo);
                startActivity(intent);

                // Returning true consumes the click, so the group does not collapse and its goods
                // stay expanded as setUiData left them.
                return true;
            }
        });

        exlv_new_ui_order_detail_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NewOrderDetailsNumber child = mExpandableAdapter.getChild(groupPosition, childPosition);
                String goodsId = child.getGoodsId();

                // Opens the product page by class name through IntentBuilder and passes the tapped
                // goods item's goodsId.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);

                // Returning false leaves the list's default child-click handling in place after
                // the product page has been started.
                return false;
            }
        });

        rl_order_details_logistics_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 物流信息暂不响应点击
            }
        });

        bt_order_goods_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToNextActivity(CustomerHelpActivity.class);
            }
        });

        ptrf_gv_guess_you_like.setOnFooterRefreshListener(new PullToRefreshViewOrderdetails.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewOrderdetails view, boolean isFinish) {
                // The page number is advanced before the request, so a footer pull asks for the
                // next page, and guessYouLike appends its results instead of replacing them.
                pageNum += 1;
                guessYouLike();

            }
        });

        gv_guess_you_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a position outside the current list, for example a tap that arrives
                // while the list is still empty.
                if (!(null == guessYouLikeGoodsInfos || guessYouLikeGoodsInfos.size() <= position)) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                            "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);

                    intent.putExtra("goodsId", guessYouLikeGoodsInfos.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });

        // 订单详情界面 底部 右边按钮
        bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断订单是否过期
                if (residualTime <= 0) {
                    // residualTime is still 0 before the detail response arrives or when no expire
                    // time was sent, so the pay button reports expiry in those cases as well.
                    NewDialogUtil.showOneBtnDialog (mContext, "订单已过期！", null, "确定", true);
                } else {
                    // Pay type "1011" opens the split-payment screen with totalOrdersDetail and
                    // closes this page; any other pay type first creates a payment order through
                    // requestAmount with the same value.
                    if (TextUtils.equals("1011", mFindOrderInfoDetail.getPostalPayType())) {
                        // 跳转订金分次支付
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);

                        intent.putExtra("ordersOrdersID", totalOrdersDetail);
                        startActivity(intent);
                        finish();
                    } else {
                        requestAmount(totalOrdersDetail);
                    }
                }
            }
        });

        // 订单详情界面 底部 中间按钮
        bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订金如果已经支付，申请售后，走售后流程
                if (TextUtils.equals("1011", mFindOrderInfoDetail.getPostalPayType())) {
                    OrderServiceBean goodBean = new OrderServiceBean();

                    // Builds the after-sales request from the first sub-order and its first goods
                    // item, so at least one of each must exist; the goods image field is split on
                    // commas and only the first entry is kept.
                    goodBean.ordersId = mFindOrderInfoDetail.getSubOrderList().get(0).getOrdersID();
                    goodBean.specialPrice = mFindOrderInfoDetail.getSubOrderList().get(0).getGoodsList().get(0).getSpecialPrice();
                    goodBean.byCount = mFindOrderInfoDetail.getSubOrderList().get(0).getGoodsList().get(0).getBycount();
                    goodBean.serveType = "1001"; // 退货
                    goodBean.goodsImg = mFindOrderInfoDetail.getSubOrderList().get(0).getGoodsList().get(0).getGoodsImg().split(",")[0];
                    // The request amount is the money already paid, not the order's total price.
                    goodBean.tmpAmount = mFindOrderInfoDetail.getPaidMoney();

                    Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                            "com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity",goodBean);
                    startActivity(mIntent);
                } else {
                    // 判断订单是否过期
                    if (residualTime <= 0) {
                        NewDialogUtil.showOneBtnDialog(mContext, "订单已过期！", null, "确定", true);
                    } else {
                        // For other pay types an order that has not expired opens the
                        // cancel-reason dialog for ordersId, and its onFinish callback closes this
                        // page when the cancellation flow ends.
                        DialogManager.get(NewUIOrderDetailsActivity.this,
                                CancelOrderReasonDialog.class).showInfo(ordersId,
                                        new CancelOrderReasonDialog.OnCancelOrderListener() {
                                            @Override
                                            public void onFinish() {
                                                finish();
                                            }
                                        });
                    }
                }
            }
        });
    }

    /**
     * 设置UI界面的数据
     */
    private void setUiData() {
        // Draws mFindOrderInfoDetail into every section; most text fields are set only when the
        // value is non-empty, so an empty value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mFindOrderInfoDetail.getTotalOrderId())) {
            tv_order_number.setText(mFindOrderInfoDetail.getTotalOrderId());
        }
        if (!TextUtils.isEmpty(mFindOrderInfoDetail.getPostalPayTypeDes())) {
            tv_order_status.setText(mFindOrderInfoDetail.getPostalPayTypeDes());
        }
        // The logistics row always shows a fixed resource string and the device's current time,
        // not data taken from the order.
        rl_order_details_logistics_information.setVisibility (View.VISIBLE); // 写为物流信息默认出现
        iv_right_arrow_img.setVisibility (View.GONE);
        tv_order_logistics_progress.setText(getResources().getString(R.string.arrange_delivery_after_payment));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // hh：全部都是12小时制，HH全部都是24小时
        Date curDate = new Date (System.currentTimeMillis ()); // 获取当前时间
        tv_order_logistics_progress_time.setText(formatter.format(curDate));

        // 订单收货人信息
        if ("1001".equals(mFindOrderInfoDetail.getIsVirturalOrder())) {
            // Orders whose virtual flag is "1001" hide the consignee block; every other order
            // shows it and fills name, phone and address where they are non-empty.
            icu_order_contacts_information.setVisibility(View.GONE);
        } else {
            icu_order_contacts_information.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty (mFindOrderInfoDetail.getConsignee())) {
                tv_receiving_name.setText(mFindOrderInfoDetail.getConsignee());
            }
            if (!TextUtils.isEmpty(mFindOrderInfoDetail.getPhone())) {
                tv_receiving_phone.setText(mFindOrderInfoDetail.getPhone());
            }
            if (!TextUtils.isEmpty(mFindOrderInfoDetail.getConsigneeAddress())) {
                tv_receiving_address.setText(mFindOrderInfoDetail.getConsigneeAddress());
            }
        }

        // 订单商品详情
        mExpandableAdapter = new MyExpandableAdapter ();
        // A new adapter is attached on each render; it reads sub-orders live from
        // mFindOrderInfoDetail, so it reflects whatever object that field holds.
        exlv_new_ui_order_detail_view.setAdapter(mExpandableAdapter);
        // Expands every group so each sub-order's goods are visible without tapping.
        for (int i = 0; i < mFindOrderInfoDetail.getSubOrderList().size(); i++) {
            exlv_new_ui_order_detail_view.expandGroup(i);
        }

        // 支付方式 发票信息
        if (TextUtils.equals("1011", mFindOrderInfoDetail.getPostalPayType())) {
            // The payment method text is filled only for pay type "1011"; for other types that
            // label keeps its layout text.
            if (!TextUtils.isEmpty(mFindOrderInfoDetail.getPayMethod())) {
                tv_payment_method.setText(mFindOrderInfoDetail.getPayMethod());
            }
        }
        if (!TextUtils.isEmpty(mFindOrderInfoDetail.getInvoiceType())) {
            tv_invoice_information.setText(mFindOrderInfoDetail.getInvoiceType());
        }
        if (!TextUtils.isEmpty(mFindOrderInfoDetail.getInvoiceRise())) {
            tv_invoice_header.setText(mFindOrderInfoDetail.getInvoiceRise());
        }
        if (!TextUtils.isEmpty(mFindOrderInfoDetail.getInvoiceContent())) {
            tv_invoice_content.setText(mFindOrderInfoDetail.getInvoiceContent());
        }

        // 订单金额详情
        tv_order_goods_amount.setText("￥" + JudgmentLegal.formatMoney("0.00",
                mFindOrderInfoDetail.getTotalPrice(), 100.0));

        // Pay type "1011" hides the freight and discount rows, shows the paid and remaining rows,
        // and sets the real-payment line to the paid money; other types show the total amount
        // there along with freight and discount.
        if (TextUtils.equals("1011", mFindOrderInfoDetail.getPostalPayType())) {
            rl_order_freight.setVisibility(View.GONE);
            rl_order_discount.setVisibility(View.GONE);
            // 多填充一个 次款的 显示
            rl_order_detail_payment_amount.setVisibility(View.VISIBLE);
            rl_order_detail_remain_payment_amount.setVisibility(View.VISIBLE);
            tv_order_detail_payment_amount.setText(MoneyFormatter.formatFenPlainWithCNY(mFindOrderInfoDetail.getPaidMoney()));
            tv_order_detail_remain_payment_amount.setText(MoneyFormatter.formatFenPlainWithCNY(mFindOrderInfoDetail.getRemainingMoney()));

            // 订金支付实付金额 = 已支付金额
            tv_order_real_payment.setText(MoneyFormatter.formatFenPlainWithCNY(mFindOrderInfoDetail.getPaidMoney()));

        } else {
            tv_order_real_payment.setText(MoneyFormatter.formatFenPlainWithCNY(mFindOrderInfoDetail.getTotalAmount()));

            tv_order_freight.setText("￥" + JudgmentLegal.formatMoney("0.00",
                    mFindOrderInfoDetail.getSumFreight(), 100.0));

            // The discount is the sum of the full-reduction and coupon amounts, each 0 when empty;
            // for "500" and "300" the string "800" goes to formatMoney with the pattern "0.00" and
            // divisor 100.0. A non-numeric value throws NumberFormatException out of setUiData.
            int fullTotalPrice = 0;
            if (!TextUtils.isEmpty(mFindOrderInfoDetail.getFullTotalPrice())) {
                fullTotalPrice = Integer.valueOf(mFindOrderInfoDetail.getFullTotalPrice());
            }
            int couponsPrice = 0;
            if (!TextUtils.isEmpty(mFindOrderInfoDetail.getCouponsPrice())) {
                couponsPrice = Integer.valueOf(mFindOrderInfoDetail.getCouponsPrice());
            }
            String preferentialAmount = String.valueOf(fullTotalPrice + couponsPrice);
            tv_order_discount.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(preferentialAmount), 100.0));
        }

        // 订单税额
        if ("1010".equals (mFindOrderInfoDetail.getOrdersReserveType())) { // 1010 -- 跨境订单
            // Only that reserve type shows the tariff row with the formatted tariff sum; every
            // other type hides the row.
            tv_order_tariff.setText ("￥" + JudgmentLegal.formatMoney("0.00", mFindOrderInfoDetail.getSumTariff(), 100.0));
            rl_order_tariff.setVisibility (View.VISIBLE);
        } else {
            rl_order_tariff.setVisibility(View.GONE);
        }
        tv_order_create_time.setText (mFindOrderInfoDetail.getCreateTime());

        // 当前时间刷新显示数据，通过 handler 来处理
        if (!TextUtils.isEmpty (mFindOrderInfoDetail.getExpireTime())) {
            try {
                // A non-numeric expire time throws here, before the countdown panel becomes
                // visible, and the catch block only logs it, so no countdown starts.
                residualTime = Long.valueOf(mFindOrderInfoDetail.getExpireTime()); // residualTime 格式为秒
                ll_single_remaining_time.setVisibility(View.VISIBLE);
                // Any earlier timer is cancelled first so that a second render does not leave two
                // timers reducing residualTime.
                if (null != timer) {
                    timer.cancel();
                }
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread and only posts an empty message,
                        // so all view updates happen on the Handler's thread.
                        Message msg = new Message();
                        handler.sendMessage(msg);
                    }
                };
                // The first tick runs at once and then one every 1000 ms, each removing one
                // second; an expire time of 3600 therefore first shows 0 hours and 59 minutes.
                timer.schedule(timerTask, 0, 1000);
            } catch (Exception e) {
                LogHelper.e("设置付款剩余时间异常");
            }
        } else {
            ll_single_remaining_time.setVisibility(View.GONE);
        }

        // Pay type "1001" shows cancel and pay, "1011" hides the middle button and labels the
        // right one for continuing split payment, and any other type leaves the bottom buttons as
        // the layout defines them.
        if ("1001".equals(mFindOrderInfoDetail.getPostalPayType())) {
            // 左边按钮为空，中间按钮为【取消订单】，右边按钮为【付款】
            ll_bottom_button.setVisibility(View.VISIBLE);
            bt_left_handle_order.setVisibility(View.GONE);
            bt_middle_handle_order.setText("取消订单");
            bt_middle_handle_order.setVisibility(View.VISIBLE);
            bt_right_handle_order.setText ("付款");
            bt_right_handle_order.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("1011", mFindOrderInfoDetail.getPostalPayType())) {
            ll_bottom_button.setVisibility(View.VISIBLE);
            bt_left_handle_order.setVisibility(View.GONE);
            bt_middle_handle_order.setText (ApplicationContext.getString (R.string.returnmoney));
            bt_middle_handle_order.setVisibility(View.GONE);
            bt_right_handle_order.setText (ApplicationContext.getString (R.string.pay_online_split_pay_coutinue_second));
            bt_right_handle_order.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理剩余付款时间
     */
    private String[] getResidualTime() {

        // Decrements first, then splits the remaining seconds: the modulo 86400 drops whole days,
        // and hours and minutes come from what is left. For 90061 seconds the decrement gives
        // 90060, the remainder is 3660, and it returns hour 1 and minute 1; seconds are not shown.
        residualTime -= 1;

        long retTime = residualTime % (60 * 60 * 24);
        int hour = (int) (retTime / (60 * 60));
        int minute = (int) ((retTime % (60 * 60)) / 60);
        return new String[] { String.valueOf(hour), String.valueOf(minute) };
    }

    /**
     * Both are created in setUiData and cancelled either in onDestroy or when the countdown
     * reaches zero.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs there and may update views; each message is one countdown tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // At or below zero the title switches to the expired text, both timer objects are
            // cancelled, and a one-button dialog finishes the activity when it is confirmed.
            if (residualTime <= 0) {
                tv_single_remaining_time_title.setText(ApplicationContext.getString(R.string.order_has_expired));
                timerTask.cancel();
                timer.cancel();
                NewDialogUtil.showOneBtnDialog(mContext, "您的订单已过期！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, ApplicationContext.getString(R.string.sure), true, false);
            }
            // Runs on every tick, including the one that hits expiry, so the hour and minute
            // labels always show the value just decremented.
            String[] times = getResidualTime();

            tv_single_remaining_time_hour.setText(times[0]);
            tv_single_remaining_time_minute.setText(times[1]);
        }
    };

    /**
     * 获取订单详情数据
     */
    private void requestOrderDetail() {

        // Fetches the order details. respCode 551001 is the success code checked by every request
        // here; a success is parsed and drawn, and any other code goes to loadFailed with the
        // error text.
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    mFindOrderInfoDetail = new FindOrderInfoDetailSax().parseXML(response);
                    setUiData();
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method() {
                return "findOrderInfoDetail";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The bean carries ordersId and totalIdStr from the Intent; the returned array
                // holds a request identifier string, two parallel field-name arrays and that bean.
                newOrderDetailsNumberList = new NewOrderDetailsNumberList();

                newOrderDetailsNumberList.setOrdersId(ordersId);
                newOrderDetailsNumberList.setTotalIdStr(totalIdStr);
                LogHelper.i ("findOrderInfoDetail", "ordersId:" + ordersId + "---totalIdStr:" + totalIdStr);
                return new Object[] {
                        "shopMall2017New",
                        new String[] { "ordersId", "totalIdStr" },
                        new String[] {"ordersId", "totalIdStr" },
                        newOrderDetailsNumberList
                };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // A request failure shows an operation-failed result dialog in place of the
                // details.
                NewResultDialog dialog = new NewResultDialog(NewUIOrderDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }
        .startRequestNoFastClick();
    }

    /**
     * Creates a payment order for orderArray and opens the payment-method screen for it; the pay
     * loading dialog is shown while the parameters are built and dismissed on every response and
     * failure path.
     */
    private void requestAmount(final String orderArray) {

        HttpRequest request = new HttpRequest(this.mContext) {

            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    DialogUtil.dismissPayDialog();
                    NewUIOrderDetailsActivity.this.payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    if (NewUIOrderDetailsActivity.this.payOrderDetails != null) {
                        // The consumption type "1069" matches the consumType 1069 sent in the
                        // request, and orderArray is also copied onto the bean that travels with
                        // the intent.
                        PayInfoBean payInfoBean = new PayInfoBean("1069", NewUIOrderDetailsActivity.this.payOrderDetails.getPayOrdId(), NewUIOrderDetailsActivity.this.payOrderDetails.getTotalAmount(), NewUIOrderDetailsActivity.this.payOrderDetails.getOrdersName());

                        payInfoBean.orderArray = orderArray;
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                        NewUIOrderDetailsActivity.this.startActivity(intent);
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    // Any non-success code shows the server's errorInfo in a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(NewUIOrderDetailsActivity.this.mContext, errorInfo, null, "确认", true);
                }
            }

            public boolean isRSAEncry() {
                return true;
            }

            public String method() {
                return "ordersPayment";
            }

            public Object[] getEncryptionParam() {
                // isCanNoDialogShow is set before the custom pay loading dialog appears; the two
                // name arrays pair the keys ordersArray and consumType with the bean properties
                // ordIdArray and consumType.
                this.isCanNoDialogShow = true;
                DialogUtil.showPayLoadingDialog(NewUIOrderDetailsActivity.this.mContext);
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(orderArray);
                shopOrderDetails.setConsumType(1069);
                return new Object[] { "shopMall51New", new String[] { "ordersArray", "consumType" }, new String[] { "ordIdArray", "consumType" }, shopOrderDetails };
            }

            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(NewUIOrderDetailsActivity.this.mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        };

        request.startRequestNoFastClick();
    }

    /**
     * 请求物流信息数据
     */
    private void requestLogisticsData() {
        // Fetches the latest logistics entry for ordersId; only the first parsed column is used,
        // and the row is shown only when both its description and time are non-empty, while every
        // other outcome hides it.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // XmlUtil turns the response into OrderQueryBean items read from the "column"
                    // elements.
                    List<OrderQueryBean> tempList = XmlUtil.getXmlList(response, OrderQueryBean.class, "column");
                    if (tempList != null && tempList.size() > 0) {
                        String context = tempList.get(0).getContext();// 信息描述
                        String time = tempList.get(0).getTime();// 信息时间
                        if (!TextUtils.isEmpty(context) && !TextUtils.isEmpty(time)) {
                            rl_order_details_logistics_information.setVisibility(View.VISIBLE);
                            // The description is Base64-decoded before display; the time is shown
                            // as received.
                            tv_order_logistics_progress.setText(StringConverter.decodeBase64(context));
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
                orderDetails.setOrdersId(ordersId);
                return new Object[]{"shopMall50Base64New", new String[]{"com", "nu", "ordersID"},
                        new String[]{"expCompanyCode", "postalIDS", "ordersId"},
                        orderDetails};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
            }

            // Whatever flags arrive, the super call always receives true for both.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // 当前功能不必弹出对话框。
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 猜你喜欢
     */
    public void guessYouLike() {
        // Loads the recommendation page at pageNum. On success its goods are appended to the
        // shared list and the adapter refreshes; code 551018 hides the module only on page 1, so
        // earlier results stay when a later page is empty. Every branch, failure included, calls
        // onHeaderRefreshComplete to end the pull state.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    icu_guess_you_like.setVisibility(View.VISIBLE);
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (null != mGuessYouLikeInfo) {
                        guessYouLikeGoodsInfos.addAll(mGuessYouLikeInfo.getGoodsInfo());
                        mGuessYouLikeAdapter.setData(guessYouLikeGoodsInfos);
                        mGuessYouLikeAdapter.notifyDataSetChanged();
                    }
                    ptrf_gv_guess_you_like.onHeaderRefreshComplete();
                    icu_guess_you_like.setVisibility(View.VISIBLE);
                } else if (551018 == respCode) {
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

                // mGuessYouLikeInfo serves as the request bean here and is then replaced by the
                // parsed response in responseXML.
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum(String.valueOf(pageNum));
                mGuessYouLikeInfo.setPageSize(String.valueOf(pageSize));
                return new Object[]{"shopMall2028", new String[]{"pageNum", "pageSize"},
                        new String[]{"pageNum", "pageSize"}, mGuessYouLikeInfo};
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
            public void failured(String errorInfo) {
                ptrf_gv_guess_you_like.onHeaderRefreshComplete();
            }
        }.startRequestNoFastClick();

    }

    //适配器
    public class MyExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * Groups are sub-orders and children are their goods, read from mFindOrderInfoDetail on
         * every call, so that field must be set before the adapter is attached.
         */
        @Override
        public int getGroupCount() {
            return mFindOrderInfoDetail.getSubOrderList().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mFindOrderInfoDetail.getSubOrderList().get(groupPosition).getGoodsList().size();
        }

        @Override
        public SubOrderDetail getGroup(int groupPosition) {
            return mFindOrderInfoDetail.getSubOrderList().get(groupPosition);
        }

        @Override
        public NewOrderDetailsNumber getChild(int groupPosition, int childPosition) {
            return mFindOrderInfoDetail.getSubOrderList().get(groupPosition).getGoodsList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain list positions, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates the group row only when no recycled view is passed in; the shop name is
            // bound again on every call.
            if (convertView == null) {
                convertView = View.inflate(NewUIOrderDetailsActivity.this, R.layout.item_new_ui_orderdetail_exlv_group, null);
            }
            TextView tv_shop = (TextView) convertView.findViewById(R.id.tv_item_new_ui_orderdetail_exlv_group_shop);
            tv_shop.setText(getGroup(groupPosition).getShopName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            NewUIOrderDetailChildItemHolder holder = null;
            // A new holder supplies its own view; a recycled view must carry its holder as the
            // tag, because the cast here relies on it.
            if (convertView == null) {
                holder = new NewUIOrderDetailChildItemHolder();
                convertView = holder.getHolderView();
            } else {
                holder = (NewUIOrderDetailChildItemHolder) convertView.getTag();
            }
            holder.bindHolderView(getChild(groupPosition, childPosition));
            return convertView;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable so that the child-click listener set in initListener
            // receives taps.
            return true;
        }
    }
}
