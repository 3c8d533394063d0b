/*
 * Shows the details of an unpaid shop order and lets the user pay, cancel, contact support, or
 * open a listed shop or product. initData builds two presenters and gives the order presenter the
 * order ids from the intent; onCreate asks the recommendation presenter for a list once. Each
 * onResume asks the order presenter for the order detail, which returns through setUiData.
 * setUiData fills every section, picks which amount rows and buttons show from postalPayType, and
 * starts a one-minute countdown from expireTime. The countdown timer lives in a field so that a
 * later fetch replaces it and onDestroy cancels it.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.order.PayShopOrderDetailAdapter;
import com.telsaren.TddPay.adapter.shop.personalization.recommendation.GeneralRecommendationAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.IPayOrderDetailView;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsOrderInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrderInfoDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopZoneInfo;
import com.telsaren.TddPay.presenter.shop.order.PayOrderDetailPresenter;
import com.telsaren.TddPay.presenter.shop.personalization.recommendation.RecommendationPresenter;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 新UI中代付款的订单状态
 */
public class PayOrderDetailsActivity extends BaseActivity implements IPayOrderDetailView,IRecommendationView {

    public final static  String PAGE_CODE="1007";
    // < 声明View
    // 订单状态信息
    private View icu_order_status_information;
    /**
     * Status-section views: setUiData fills in the order id and status text, reuses the logistics
     * row for fixed text and the creation time, and hides the row's arrow.
     */
    private TextView tv_pay_order_detail_status, tv_pay_order_detail_id, tv_pay_order_detail_logistics_progress, tv_pay_order_detail_current_time;
    private RelativeLayout rl_pay_order_detail_logistics_information;
    private ImageView iv_pay_order_detail_right_arrow;
    // 订单联系人信息
    private View icu_order_contacts_information;
    private TextView tv_pay_order_detail_receiving_name, tv_pay_order_detail_receiving_phone, tv_pay_order_detail_receiving_address;
    // 商品详情
    private View icu_order_goods_details;
    /**
     * Goods list that shows one entry per shop zone from the fetched order; its item and goods
     * clicks are wired in initListener.
     */
    private RecyclerView rv_pay_order_detail_goods_info;
    private Button btn_pay_order_detail_contact_customer_service;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Receives bean.shopZoneList on every setUiData call, which replaces whatever the previous
     * fetch showed.
     */
    private PayShopOrderDetailAdapter orderDetailAdapter;
    private GridLayoutManager gridLayoutManager;
    // 支付方式发票信息
    private View icu_order_payment_method_and_invoice_information;
    private TextView tv_pay_order_detail_payment_method, tv_pay_order_detail_invoice_type, tv_pay_order_detail_invoice_header, tv_pay_order_detail_invoice_content;
    // 订单货款明细
    private View icu_order_amount_detail;
    /**
     * Amount-section values, all formatted through MoneyFormatter.formatFenPlainWithCNY from the
     * string fields of bean.mix.
     */
    private TextView tv_pay_order_detail_total_amount, tv_pay_order_detail_freight_amount, tv_pay_order_detail_discount_amount, tv_pay_order_detail_real_payment, tv_pay_order_detail_create_time;
    // 猜猜你喜欢
    private View icu_pay_order_detail_guess_you_like;
    private RecyclerView rv_layout_order_detail_guess_you_like;
    /**
     * Filled only by setRecommendations; its section stays hidden until a non-empty list arrives.
     */
    private GeneralRecommendationAdapter recommendationAdapter;
    // 订单剩余时间
    private LinearLayout ll_pay_order_detail_remaining_time;
    /**
     * Countdown row: PayOrderDetailCountTimer writes the hours and minutes here and, on expiry,
     * replaces the tip text.
     */
    private TextView tv_pay_order_detail_remaining_time_tip, tv_pay_order_detail_remaining_time;
    // 费用
    private TextView tv_pay_order_detail_payment_amount;
    private TextView tv_pay_order_detail_remain_payment_amount;
    private TextView tv_pay_order_detail_tariff;
    /**
     * Optional amount rows whose visibility setUiData switches for each fetch, according to
     * postalPayType and ordersReserveType.
     */
    private RelativeLayout rl_pay_order_detail_payment_amount;
    private RelativeLayout rl_pay_order_detail_remain_payment_amount;
    private RelativeLayout rl_pay_order_detail_tariff;
    private RelativeLayout rl_pay_order_detail_freight;
    private RelativeLayout rl_pay_order_detail_discount;

    // 底部的btn按钮
    private Button btn_pay_order_detail_cancel_order, btn_pay_order_detail_pay;
    // /> >

    // < 声明Presenter
    private RecommendationPresenter recommendationPresenter;
    /**
     * Holds the order ids taken from the intent and the most recently fetched detail; the pay and
     * cancel buttons read from it.
     */
    private PayOrderDetailPresenter presenter;
    // /> >

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // Both presenters are registered with the base activity right after they are built, and
        // before any request is made.
        this.presenter = new PayOrderDetailPresenter(this, this);
        this.regPresenter(this.presenter);
        this.recommendationPresenter=new RecommendationPresenter(this,this);
        this.regPresenter(this.recommendationPresenter);
        // Copies the three string extras into the presenter; getStringExtra returns null for an
        // absent key. ordersId is later passed to the cancel dialog, and orderArray to the
        // split-payment screen.
        this.presenter.setOrdersId(intent.getStringExtra("ordersId"));
        this.presenter.setTotalIdStr(intent.getStringExtra("orderIdType"));
        this.presenter.setOrderArray(intent.getStringExtra("orderArray"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recommendationPresenter is dereferenced right after super.onCreate, so it must already
        // have been built by initData before this point.
        super.onCreate(savedInstanceState);
        // Recommendations are requested once per activity creation. Order details, in contrast,
        // are fetched again on every resume.
        this.recommendationPresenter.requestRecommendations(new ReqGuessYouLike("1", "10", "1001", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading state first, then requests the detail 500 ms later on the shared UI
        // handler. Returning from payment or cancellation therefore always redraws the order from
        // fresh data.
        setPageLoading();
        // 延时500毫秒获取数据，每次回到页面都会重新获取
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestFindOrderInfoDetail();
            }
        }, 500L);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Inflates the page layout. Every findViewById below depends on it, so it has to come
        // first.
        this.setCenterView(R.layout.activity_pay_order_detail);
        this.setTopTitle(ApplicationContext.getString(R.string.oderdetail));
        // < 订单状态信息
        this.icu_order_status_information = findViewById(R.id.icu_order_status_information);
        // Lookups are made inside each included section view, because the included layouts use
        // generic ids such as tv_order_status that are resolved relative to their own container.
        this.tv_pay_order_detail_status = (TextView) this.icu_order_status_information.findViewById(R.id.tv_order_status);
        this.tv_pay_order_detail_id = (TextView) this.icu_order_status_information.findViewById(R.id.tv_order_number);
        this.rl_pay_order_detail_logistics_information = (RelativeLayout) this.icu_order_status_information.findViewById(R.id.rl_order_details_logistics_information);
        this.iv_pay_order_detail_right_arrow = (ImageView) this.icu_order_status_information.findViewById(R.id.iv_right_arrow_img);
        this.tv_pay_order_detail_logistics_progress = (TextView) this.icu_order_status_information.findViewById(R.id.tv_order_logistics_progress);
        this.tv_pay_order_detail_current_time = (TextView) this.icu_order_status_information.findViewById(R.id.tv_order_logistics_progress_time);
        // /> 订单状态信息
        // < 订单联系人信息
        this.icu_order_contacts_information = findViewById(R.id.icu_order_contacts_information);
        this.tv_pay_order_detail_receiving_name = (TextView) this.icu_order_contacts_information.findViewById(R.id.tv_receiving_name);
        this.tv_pay_order_detail_receiving_phone = (TextView) this.icu_order_contacts_information.findViewById(R.id.tv_receiving_phone);
        this.tv_pay_order_detail_receiving_address = (TextView) this.icu_order_contacts_information.findViewById(R.id.tv_receiving_address);
        // /> 订单联系人信息
        // < 商品详情
        this.icu_order_goods_details = findViewById(R.id.icu_order_goods_details);
        this.rv_pay_order_detail_goods_info = (RecyclerView) this.icu_order_goods_details.findViewById(R.id.rv_new_ui_order_detail_view);
        this.btn_pay_order_detail_contact_customer_service = (Button) this.icu_order_goods_details.findViewById(R.id.bt_order_goods_contact_customer_service);
        this.rv_pay_order_detail_goods_info.addItemDecoration(new SpaceItemDecoration(0, 0));
        // 首先默认添加在recyclerView中的adapter为一个仅仅显示商品的adapter
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Goods are shown in a plain vertical list.
        this.rv_pay_order_detail_goods_info.setLayoutManager(this.linearLayoutManager);
        this.orderDetailAdapter = new PayShopOrderDetailAdapter(this);
        // /> 商品详情
        this.rv_pay_order_detail_goods_info.setAdapter(this.orderDetailAdapter);
        // < 支付方式，发票信息
        this.icu_order_payment_method_and_invoice_information = findViewById(R.id.icu_order_payment_method_and_invoice_information);
        this.tv_pay_order_detail_payment_method = (TextView) this.icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_payment_method);
        this.tv_pay_order_detail_invoice_type = (TextView) this.icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_information);
        this.tv_pay_order_detail_invoice_header = (TextView) this.icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_header);
        this.tv_pay_order_detail_invoice_content = (TextView) this.icu_order_payment_method_and_invoice_information.findViewById(R.id.tv_invoice_content);
        // /> 支付方式，发票信息
        // < 订单货款明细
        this.icu_order_amount_detail = findViewById(R.id.icu_order_amount_detail);
        this.tv_pay_order_detail_total_amount = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_goods_amount);
        this.rl_pay_order_detail_payment_amount = (RelativeLayout) this.icu_order_amount_detail.findViewById(R.id.rl_order_detail_payment_amount);
        this.tv_pay_order_detail_payment_amount = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_detail_payment_amount);
        this.rl_pay_order_detail_remain_payment_amount = (RelativeLayout) this.icu_order_amount_detail.findViewById(R.id.rl_order_detail_remain_payment_amount);
        this.tv_pay_order_detail_remain_payment_amount = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_detail_remain_payment_amount);
        this.rl_pay_order_detail_tariff = (RelativeLayout) this.icu_order_amount_detail.findViewById(R.id.rl_order_tariff);
        this.tv_pay_order_detail_tariff = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_tariff);
        this.rl_pay_order_detail_freight = (RelativeLayout) this.icu_order_amount_detail.findViewById(R.id.rl_order_freight);
        this.tv_pay_order_detail_freight_amount = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_freight);
        this.rl_pay_order_detail_discount = (RelativeLayout) this.icu_order_amount_detail.findViewById(R.id.rl_order_discount);
        this.tv_pay_order_detail_discount_amount = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_discount);
        this.tv_pay_order_detail_real_payment = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_real_payment);
        this.tv_pay_order_detail_create_time = (TextView) this.icu_order_amount_detail.findViewById(R.id.tv_order_create_time);
        // /> 订单货款明细
        // < 猜猜你喜欢
        this.icu_pay_order_detail_guess_you_like = findViewById(R.id.icu_pay_order_detail_guess_you_like);
        // Hidden from the start, so an empty or failed recommendation result never shows an empty
        // block.
        this.icu_pay_order_detail_guess_you_like.setVisibility(View.GONE);
        this.rv_layout_order_detail_guess_you_like = (RecyclerView) this.icu_pay_order_detail_guess_you_like.findViewById(R.id.rv_layout_order_detail_guess_you_like);
        this.recommendationAdapter=new GeneralRecommendationAdapter(this);
        /*
         * 设置GridView布局
         */
        this.gridLayoutManager = new GridLayoutManager(ApplicationContext.getContext(),2, GridLayoutManager.VERTICAL, false);
        this.rv_layout_order_detail_guess_you_like .setLayoutManager(this.gridLayoutManager);
        // Nested scrolling is turned off so the grid moves with the page instead of scrolling on
        // its own.
        this.rv_layout_order_detail_guess_you_like .setNestedScrollingEnabled(false);
        this. rv_layout_order_detail_guess_you_like .setAdapter(this.recommendationAdapter);
        // /> 猜猜你喜欢
        // 剩余时间
        this.ll_pay_order_detail_remaining_time = (LinearLayout) this.findViewById(R.id.ll_pay_order_detail_remaining_time);
        this.tv_pay_order_detail_remaining_time_tip = (TextView) this.findViewById(R.id.tv_pay_order_detail_remaining_time_tip);
        this.tv_pay_order_detail_remaining_time = (TextView) this.findViewById(R.id.tv_pay_order_detail_remaining_time);
        // The bottom cancel and pay buttons are looked up at activity level, outside the included
        // sections; setUiData sets their text and visibility.
        this.btn_pay_order_detail_cancel_order = (Button) this.findViewById(R.id.btn_pay_order_detail_cancel_order);
        this.btn_pay_order_detail_pay = (Button) this.findViewById(R.id.btn_pay_order_detail_pay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 跳转到商铺首页
        this.orderDetailAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (TextUtils.equals("1002", ((ShopZoneInfo) item).isShow)) {
                    Intent intent = new Intent();
                    intent.putExtra("memberNo", ((ShopZoneInfo) item).sellerNumber);
                    navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
                }
            }
        });
        // 跳转到商品详情
        this.orderDetailAdapter.setOnClickGoogs(new PayShopOrderDetailAdapter.OnClickGoogsListener() {
            @Override
            public void onclick(GoodsOrderInfo goodsOrderInfo) {
                Intent intent = new Intent();
                intent.putExtra("goodsId", goodsOrderInfo.goodsId);
                navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
            }
        });
        // 联系客服
        this.btn_pay_order_detail_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity");
            }
        });
        // 去付款
        this.btn_pay_order_detail_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果付款方式是国税分期就要进入国税分期的页面
                if (TextUtils.equals("1011",presenter.getBean().mix.postalPayType)) {
                    Intent intent=new Intent();
                    intent.putExtra("ordersOrdersID",presenter.getOrderArray());
                    navigate("com.telsaren.TddPay.activity.pay.SplitPayActivity",intent);
                    PayOrderDetailsActivity.this.finish();
                }else {
                    presenter.requestOrdersPayment();
                }
            }
        });
        // 取消订单
        this.btn_pay_order_detail_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cancel-reason dialog for this order's ordersId. This screen closes
                // only when the dialog calls onFinish, so if the user backs out of the dialog the
                // order stays shown.
                DialogManager.get(PayOrderDetailsActivity.this, CancelOrderReasonDialog.class).showInfo(presenter.getOrdersId(), new CancelOrderReasonDialog.OnCancelOrderListener() {
                    @Override
                    public void onFinish() {
                        PayOrderDetailsActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Called with each fetched detail. Most text fields are written only when the value is
     * non-empty, so an empty value leaves the view's current text from the layout or an earlier
     * fetch. Amount rows, buttons and the timer are recomputed on every call.
     */
    @Override
    public void setUiData(RespFindOrderInfoDetail bean) {
        //订单号
        if (!TextUtils.isEmpty(bean.mix.totalOrderId)) {
            this.tv_pay_order_detail_id.setText(bean.mix.totalOrderId);
        }
        //订单状态
        if (!TextUtils.isEmpty(bean.mix.postalPayTypeDes)) {
            this.tv_pay_order_detail_status.setText(bean.mix.postalPayTypeDes);
        }
        //显示物流信息一栏
        this.rl_pay_order_detail_logistics_information.setVisibility(View.VISIBLE);
        //隐藏掉物流详情的箭头
        this.iv_pay_order_detail_right_arrow.setVisibility(View.GONE);
        //物流状态变成文字
        this.tv_pay_order_detail_logistics_progress.setText(getResources().getString(R.string.arrange_delivery_after_payment));
        //订单创建时间
        if (bean.mix != null) {
            // The logistics row's time slot shows the order creation time; the same value is
            // written again to the amount section below.
            this.tv_pay_order_detail_current_time.setText(bean.mix.createTime);
        }
        //如果是虚拟订单隐藏掉订单联系人信息
        if ("1001".equals(bean.mix.isVirturalOrder)) {
            // 虚拟订单隐藏收货人信息框
            this.icu_order_contacts_information.setVisibility(View.GONE);
        } else {
            // 非虚拟订单显示收货人信息框
            this.icu_order_contacts_information.setVisibility(View.VISIBLE);
            //收货人姓名
            if (!TextUtils.isEmpty(bean.mix.consignee)) {
                // Receiver fields are filled only for orders whose isVirturalOrder is not "1001";
                // for "1001" the whole contact section is hidden instead.
                this.tv_pay_order_detail_receiving_name.setText(bean.mix.consignee);
            }
            //收货人电话
            if (!TextUtils.isEmpty(bean.mix.phone)) {
                this.tv_pay_order_detail_receiving_phone.setText(bean.mix.phone);
            }
            //收货地址
            if (!TextUtils.isEmpty(bean.mix.consigneeAddress)) {
                this.tv_pay_order_detail_receiving_address.setText(bean.mix.consigneeAddress);
            }
        }
        //设置商铺以及商品信息
        this.orderDetailAdapter.set(bean.shopZoneList);
        //支付方式
        if (TextUtils.equals("1011",bean.mix.postalPayType)) {
            //如果监测到国税分期，后台需要显示支付方式
            if (!TextUtils.isEmpty(bean.mix.payMethod)) {
                // The payment method text is set only when postalPayType is "1011" and payMethod
                // is non-empty; for other types the view keeps its current text.
                this.tv_pay_order_detail_payment_method.setText(bean.mix.payMethod);
            }
        }
        //发票类型
        if (!TextUtils.isEmpty(bean.mix.invoiceType)) {
            this.tv_pay_order_detail_invoice_type.setText(bean.mix.invoiceType);
        }
        //发票抬头
        if (!TextUtils.isEmpty(bean.mix.invoiceRise)) {
            this.tv_pay_order_detail_invoice_header.setText(bean.mix.invoiceRise);
        }
        // The invoice content, like the invoice type and header above, is written only when
        // non-empty.
        if (!TextUtils.isEmpty(bean.mix.invoiceContent)) {
            this.tv_pay_order_detail_invoice_content.setText(bean.mix.invoiceContent);
        }
        //商品总价格
        this.tv_pay_order_detail_total_amount.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.totalPrice));
        //如果是保税区的商品在商品总价的下面再显示一个关税
        if ("1010".equals(bean.mix.ordersReserveType)) {
            // The tariff row shows only for ordersReserveType "1010". The else branch hides it
            // explicitly because setUiData runs on every resume, and an earlier fetch may have
            // shown it.
            this.tv_pay_order_detail_tariff.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.sumTariff));
            this.rl_pay_order_detail_tariff.setVisibility(View.VISIBLE);
        } else {
            this.rl_pay_order_detail_tariff.setVisibility(View.GONE);
        }
        //如果是国税分期显示付款金额和剩余金额不显示运费和优惠
        if (TextUtils.equals("1011",bean.mix.postalPayType)) {
            // For postalPayType "1011" the freight and discount rows are hidden, and the paid and
            // remaining amounts are shown instead. The real-payment line then shows paidMoney
            // rather than totalAmount.
            this.rl_pay_order_detail_freight.setVisibility(View.GONE);
            this.rl_pay_order_detail_discount.setVisibility(View.GONE);
            this.rl_pay_order_detail_payment_amount.setVisibility(View.VISIBLE);
            this.rl_pay_order_detail_remain_payment_amount.setVisibility(View.VISIBLE);
            //付款金额
            this.tv_pay_order_detail_payment_amount.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.paidMoney));
            //剩余金额
            this.tv_pay_order_detail_remain_payment_amount.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.remainingMoney));
            //实际付款金额
            this.tv_pay_order_detail_real_payment.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.paidMoney));
        } else {
            //运费
            this.tv_pay_order_detail_freight_amount.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.sumFreight));
            //优惠
            int fullTotalPrice=0;
            // The discount is fullTotalPrice plus couponsPrice, and an empty value counts as 0.
            // For example, "500" and "" give "500". Both must be empty or decimal integer text for
            // Integer.valueOf to parse them.
            if (!TextUtils.isEmpty(bean.mix.fullTotalPrice)) {
                fullTotalPrice=Integer.valueOf(bean.mix.fullTotalPrice);
            }
            int couponsPrice=0;
            if (!TextUtils.isEmpty(bean.mix.couponsPrice)) {
                couponsPrice= Integer.valueOf(bean.mix.couponsPrice);
            }
            // The sum is turned back into a string because MoneyFormatter takes string input, the
            // same as the other amount fields.
            String preferentialAmount=String.valueOf(fullTotalPrice+couponsPrice);
            this.tv_pay_order_detail_discount_amount.setText(MoneyFormatter.formatFenPlainWithCNY(String.valueOf(preferentialAmount)));
            //实际付款
            this.tv_pay_order_detail_real_payment.setText(MoneyFormatter.formatFenPlainWithCNY(bean.mix.totalAmount));
        }
        //订单创建时间
        this.tv_pay_order_detail_create_time.setText(bean.mix.createTime);
        //剩余付款时间
        if (!TextUtils.isEmpty(bean.mix.expireTime)) {
            // The whole timer setup sits in the try block, so a parse failure in expireTime skips
            // it and leaves the countdown row as it was.
            try {
                // 单位毫秒
                if (payOrderDetailCountTimer != null) {
                    // Cancels the timer from an earlier fetch so that two countdowns never write
                    // to the same views after repeated resumes.
                    payOrderDetailCountTimer.cancel();
                }
                // expireTime is taken as seconds and turned into milliseconds, with one tick per
                // minute. For example, "3700" gives 3,700,000 ms; the first tick comes right after
                // start with just under that amount, which getResidualTime shows as 1 hour 1
                // minute.
                payOrderDetailCountTimer = new PayOrderDetailCountTimer(Long.valueOf(bean.mix.expireTime) * 1000, 60 * 1000);
                payOrderDetailCountTimer.start();
            } catch (Exception e) {
                // Reached when expireTime is not valid long text; only a log line is written, and
                // no timer runs for this fetch.
                LogHelper.e("设置付款剩余时间异常");
            }
        } else {
            // With no expireTime the countdown row is hidden; onTick is the only place that shows
            // it again.
            this.ll_pay_order_detail_remaining_time.setVisibility(View.GONE);
        }
        //按钮的处理
        if ("1001".equals(bean.mix.postalPayType)) {
            //如果是货到付款
            //取消订单
            this.btn_pay_order_detail_cancel_order.setText(ApplicationContext.getString(R.string.shop_order_cancel));
            // For postalPayType "1001" both buttons are shown with the cancel and pay labels.
            this.btn_pay_order_detail_cancel_order.setVisibility(View.VISIBLE);
            //代付款处理
            this.btn_pay_order_detail_pay.setText(ApplicationContext.getString(R.string.shop_order_pay));
            this.btn_pay_order_detail_pay.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1011",bean.mix.postalPayType)) {
            //如果是国税分期
            //隐藏取消订单
            this.btn_pay_order_detail_cancel_order.setVisibility(View.GONE);
            //显示去付款按钮
            this.btn_pay_order_detail_pay.setText(ApplicationContext.getString(R.string.pay_online_split_pay_coutinue_second));
            // For "1011" only the pay button is shown, with the continue-split-payment label. For
            // any other type neither button is changed here, so both keep their current text and
            // visibility.
            this.btn_pay_order_detail_pay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRecommendations(List<Recommendation> recommendations) {
        // An empty result hides the section. Otherwise the adapter data is replaced first, and the
        // section is shown after that.
        if (CheckUtil.isEmpty(recommendations)){
            this.icu_pay_order_detail_guess_you_like.setVisibility(View.GONE);
        }else {
            this.recommendationAdapter.set(recommendations);
            this.icu_pay_order_detail_guess_you_like.setVisibility(View.VISIBLE);
        }
    }

    // 声明的一个倒计时的类
    private PayOrderDetailCountTimer payOrderDetailCountTimer;

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks and keeps onFinish from opening the expiry
        // dialog after the screen is gone.
        super.onDestroy();
        if (this.payOrderDetailCountTimer != null) {
            this.payOrderDetailCountTimer.cancel();
        }
    }

    /**
     * 这里用了一个倒计时的方法每一分钟改变一次
     */

    private class PayOrderDetailCountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 更新时间
         */
        public PayOrderDetailCountTimer(long millisInFuture, long countDownInterval) {
            // millisInFuture is the total countdown in milliseconds; countDownInterval is the tick
            // spacing, which setUiData sets to one minute.
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick makes the row visible and writes the hours and minutes left into the
         * shop_order_remain_time format.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ll_pay_order_detail_remaining_time.setVisibility(View.VISIBLE);
            // Seconds are dropped, so the shown minutes round down. For example, 59 seconds left
            // shows as 0 hours 0 minutes.
            String[] times = getResidualTime(millisUntilFinished);
            tv_pay_order_detail_remaining_time.setText(String.format(ApplicationContext.getString(R.string.shop_order_remain_time), times[0], times[1]));
        }

        /**
         * At zero the tip text switches to the expired message and a one-button dialog opens;
         * pressing it closes this screen.
         */
        @Override
        public void onFinish() {
            tv_pay_order_detail_remaining_time_tip.setText(ApplicationContext.getString(R.string.order_has_expired));
            DialogManager.get(PayOrderDetailsActivity.this, OneOptionDialog.class).showInfo(ApplicationContext.getString(R.string.shop_order_has_expired), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, ApplicationContext.getString(R.string.sure));
        }
    }

    /**
     * 获取剩余时间（小时，分钟）
     *
     * @param time 时间差
     * @return 剩余时间
     */
    public String[] getResidualTime(long time) {
        // Converts milliseconds to whole seconds and drops whole days with the modulo by 86400.
        // The hours and minutes come from what is left. Example: 90,061,000 ms gives 90,061 s,
        // then 3,661 s after dropping one day, so "1" hour and "1" minute. Any time beyond a full
        // day is not shown.
        long expTime = time / 1000;
        expTime = expTime % (3600 * 24);
        int hour = (int) (expTime / 3600);
        expTime = expTime % 3600;
        int minute = (int) (expTime / 60);
        return new String[]{String.valueOf(hour), String.valueOf(minute)};
    }

    /**
     * 通过handler更新剩余时间
     */
    Handler handler = new Handler() {
        // Does the same job as the timer but reads the time from the presenter. When getRemainTime
        // is zero or less, it shows the expired tip and the closing dialog. It then always writes
        // the presenter's hours and minutes into the countdown text.
        @Override
        public void handleMessage(Message msg) {
            if (presenter.getRemainTime() <= 0) {
                // 剩余时间
                tv_pay_order_detail_remaining_time_tip.setText(ApplicationContext.getString(R.string.order_has_expired));
                DialogManager.get(PayOrderDetailsActivity.this, OneOptionDialog.class).showInfo(ApplicationContext.getString(R.string.shop_order_has_expired), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayOrderDetailsActivity.this.finish();
                    }
                }, ApplicationContext.getString(R.string.sure));
            }
            // Runs whether or not the expired branch above was taken, so the countdown text is
            // refreshed even after expiry.
            String[] times = presenter.getResidualTime();
            tv_pay_order_detail_remaining_time.setText(String.format(ApplicationContext.getString(R.string.shop_order_remain_time), times[0], times[1]));
        }
    };
}
