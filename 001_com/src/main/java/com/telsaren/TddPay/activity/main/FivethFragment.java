/*
 * Builds the account page: it inflates the layout, binds its views, and sends every fixed tap to
 * one onClick switch. Grid taps go to three item listeners keyed by an appControlType code. On
 * each resume the order badges are hidden and requestData sends the "myAccountData" request. A
 * successful reply is parsed into person, the three grid lists and the carousel images, then
 * drives the name, balance, avatar, badges and several GlobalVariable fields. The balance
 * animation runs two runnables on mHandler that share money, changefulMoney, isRequest and
 * rquestTime. A separate worker thread counts footprint records and sends the count to _handler.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.appreciationservice.creditcardpayment.CreditCardPaymentMainActivity;
import com.telsaren.TddPay.activity.appreciationservice.phonerecharge.PhoneRechargeActivity;
import com.telsaren.TddPay.activity.appreciationservice.supertransfer.SuperTransferMainActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity;
import com.telsaren.TddPay.activity.total.money.DayIncomeDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.ImageShowerActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;
import com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity;
import com.telsaren.TddPay.activity.total.myaccount.footprint.MyFootPrintActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;
import com.telsaren.TddPay.activity.total.mybankcard.MyBankCardListActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity;
import com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity;
import com.telsaren.TddPay.activity.total.setting.CustomerServiceActivity;
import com.telsaren.TddPay.activity.total.setting.NewSettingActivity;
import com.telsaren.TddPay.activity.trader.coupon.MyCouponActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.NewAppStatusGridAdapter;
import com.telsaren.TddPay.adapter.ThirdPartyServiceAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.bean.NewAppStatusInfo;
import com.telsaren.TddPay.bean.NewJudgeAppStateInfo;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.bean.ThirdPartyServiceData;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.MyFootPrintDao;
import com.telsaren.TddPay.sax.MyAccountDataSax;
import com.telsaren.TddPay.sax.mine.NewAppStatusInfoSax;
import com.telsaren.TddPay.sax.mine.ThirdPartyServiceSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.Imageview.CircleImageView;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PromotionFAB;
import com.telsaren.shopping.security.RSAUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener so one switch in onClick serves every plain view registered in
 * initListener; the three grids use the separate listener fields instead.
 */
@SuppressLint("HandlerLeak")
public class FivethFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Log tag passed to LogHelper in requestData and genInt.
     */
    private final static String TAG = "FivethFragment";

    private Context mContext;
    /**
     * Set true by the name, certification and settings taps, and reset only in onStart; while
     * true, onClick hands person to the next activity as a DataPacket, so a later tap in the same
     * visible period also passes person.
     */
    private boolean isTransmit = false;// 利用此变量进行数据的传输，决定是否传输person
    /**
     * Its checkBindInfo gates the 1008 and 1009 entries of the first function grid; a false result
     * aborts the tap.
     */
    private CheckUtil checkUtil;

    private TextView tv_myacount_name, tv_myacount_money, tv_myfoot_num, tv_coupon_num, tv_attention_num;// 会员名称
    /**
     * Order badges: onResume hides all five, and requestData shows each one only when its trimmed
     * count is non-empty and not "0".
     */
    private TextView waitPayNumTv, waitShipmentsNumTv, waitEvaluateNumTv, waitDeliveryNumTv, returnNumTv;
    LinearLayout waitForPayEvaluateLayout, waitForDeliverGoods, waitForPayLayout;
    private CircleImageView img_icon;// 会员头像
    private MyGridView gv_function_list,new_gv_function_list, gv_third_party_service_list;// 我的功能列表
    /**
     * Parsed from the same reply as person; its two lists feed adapter and newAdapter, and its
     * third list supplies the carousel images.
     */
    private NewJudgeAppStateInfo appStateInfo;
    /**
     * Backs the first grid; listener reads it by the tapped position, so it must stay in step with
     * the list given to adapter.
     */
    private List<NewAppStatusInfo> mList;
    /**
     * Backs the second grid and is read by listener2 by position, just as mList is read by
     * listener.
     */
    private List<NewAppStatusInfo> mNewList;
    private RelativeLayout rl_attention_click, tv_myfoot_click, rl_coupon_click;// 我关注的，我的足迹，我的优惠券
    private RelativeLayout relativelayout_security_update;
    private RelativeLayout rll_top;
    private LinearLayout layout_top_myacount, security_update;// 整个帐户余额模块，完善个人信息布局
    private RelativeLayout layout_top;
    RelativeLayout personalInforLayout;
    private ImageView iv_setting;
    /**
     * Set to null in every onResume, rebuilt with only memberNo in getEncryptionParam, then
     * replaced by the parsed reply; taps that read it before a reply arrives see null or that bare
     * object.
     */
    private Person person;
    private Rect r;
    /**
     * Set from the touch X in TouchListenerImpl while dragging down at the top of the scroll view.
     */
    private int moveX;
    private int index;
    private RelativeLayout moveLayout;
    private NewAppStatusGridAdapter adapter ;
    private NewAppStatusGridAdapter newAdapter ;
    private ThirdPartyServiceAdapter thirdPartyServiceAdapter;

    private List<ThirdPartyServiceData> thirdPartyServiceDatas;

    /**
     * Created fresh in each onResume before the footprint thread starts, because that thread sends
     * its count through this handler.
     */
    private myHandler _handler;
    /**
     * True only during the random-digits phase of the balance animation; stopAinma clears it and
     * the next randomRunnable tick moves to the count-up phase.
     */
    private boolean isRequest = false;// 是否开始请求

    private Random random = new Random();

    /**
     * Created on the thread that builds the fragment, so the scroll and balance runnables posted
     * to it run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Runnable moneyRunnable, randomRunnable;
    /**
     * Both start at -1 and startAinma sets them back to -1; money is the parsed target balance and
     * changefulMoney is the value currently shown.
     */
    float money = -1, changefulMoney = -1;
    // 格式化
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Grows by 50 for each random tick; at 5000, which is 100 ticks of 50 ms, the random phase
     * calls stopAinma.
     */
    float rquestTime = 0;
    /**
     * Lets the request's start hook reach super.start only once per fragment instance; later
     * resumes still send requests but skip that call.
     */
    boolean isFirstRequest = true;

    /**
     * Tab code sent as the "type" extra to the order list: 1 order management, 2 awaiting payment,
     * 3 awaiting shipment, 4 awaiting receipt, 5 awaiting review.
     */
    private int type = 1;
    /**
     * Screen width from ActivityUtil, used by setViewHight; a 1080 px width with ratio 1.73 gives
     * a 624 px image height.
     */
    int with;
    private FrameLayout mFlViewPager;
    private LinearLayout dotsll_1028; // 新版本
    private LinearLayout ll_max;// 图标，我的资产,线,3个大轮播图
    private MyTradeViewPager myViewPager;
    /**
     * Carousel images, rebuilt on every successful reply; onPageSelected takes the page position
     * modulo its size.
     */
    private ArrayList<ImageView> views;// 图标
    /**
     * Page dots, rebuilt in step with views so both lists have the same size; index j of each
     * refers to the same page.
     */
    ArrayList<View> dots1028 = new ArrayList<View>();
    MyViewPagerAdapter viewPageAdapter1028;// 新版适配器

    private View view_line_margin;

    private LinearLayout afterSalemanagerLayout;// 售后管理
    private RelativeLayout orderManagerLayout;// 订单管理
    private LinearLayout waitForReceivingGoodsLayout;// 待收货
    private ScrollView scrollView;
    RelativeLayout lookDailyEarings;// 查看收益明细

    private GlobalVariable _global = null;

    private PromotionFAB pfab_lifemain_menu;


    private RecordPreferences preferences;
    /**
     * Time of the last accepted avatar tap, used for the 2000 ms repeat filter in onClick.
     */
    private long lastClick;//记录上一次点击的时间

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because the callbacks, adapters, intents and the ContainerActivity casts in onClick
        // and the listeners all use this context.
        mContext = getActivity();
        _global = GlobalVariable.getInstance();
        checkUtil = new CheckUtil();
        View view = inflater.inflate(R.layout.myaccountmain_activity, container, false);

        // Casts the host to ContainerActivity, so the fragment can only live in that activity; the
        // FAB it returns is driven by the two promotion callbacks below.
        pfab_lifemain_menu = ((ContainerActivity) getActivity()).getPromotionFAB();

        img_icon = (CircleImageView) view.findViewById(R.id.img_myacount_icon1);
        lookDailyEarings = (RelativeLayout) view.findViewById(R.id.layout_look_daily_earings);
        afterSalemanagerLayout = (LinearLayout) view.findViewById(R.id.layout_aftermarketmanagement);
        orderManagerLayout = (RelativeLayout) view.findViewById(R.id.layout_ordermanager);
        waitForReceivingGoodsLayout = (LinearLayout) view.findViewById(R.id.layout_wait_for_receiving_goods);
        scrollView = (ScrollView) view.findViewById(R.id.scoviews);
        waitForPayLayout = (LinearLayout) view.findViewById(R.id.layout_wait_for_pay);
        waitForPayEvaluateLayout = (LinearLayout) view.findViewById(R.id.layout_wait_for_evaluate);
        waitForDeliverGoods = (LinearLayout) view.findViewById(R.id.layout_wait_for_deliver_goods);
        iv_setting = (ImageView) view.findViewById(R.id.iv_settting);
        ll_max = (LinearLayout) view.findViewById(R.id.ll_max);
        int i1 = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 5;
        with = ActivityUtil.getScreenWidth(mContext);
        mFlViewPager = (FrameLayout) view.findViewById(R.id.fl_viewpager);
        tv_myacount_name = (TextView) view.findViewById(R.id.tv_myacount_name);
        tv_myacount_money = (TextView) view.findViewById(R.id.tv_myacount_money);
        waitPayNumTv = (TextView) view.findViewById(R.id.tv_waitPayNum);
        waitShipmentsNumTv = (TextView) view.findViewById(R.id.tv_waitShipmentsNum);
        waitDeliveryNumTv = (TextView) view.findViewById(R.id.tv_waitDeliveryNum);
        waitEvaluateNumTv = (TextView) view.findViewById(R.id.tv_waitEvaluateNum);
        returnNumTv = (TextView) view.findViewById(R.id.tv_returnNum);
        layout_top_myacount = (LinearLayout) view.findViewById(R.id.layout_top_myacount); // 帐户余额
        security_update = (LinearLayout) view.findViewById(R.id.security_update);

        moveLayout = (RelativeLayout) view.findViewById(R.id.move_eara);

        relativelayout_security_update = (RelativeLayout) view.findViewById(R.id.relativelayout_security_update);
        gv_function_list = (MyGridView) view.findViewById(R.id.gv_function_list);
        new_gv_function_list = (MyGridView) view.findViewById(R.id.gv_function_list2);
        gv_third_party_service_list = (MyGridView) view.findViewById(R.id.gv_third_party_service_list);
        view_line_margin = view.findViewById(R.id.view_line_margin);

        // The adapters start empty and are bound now; requestData later fills them with setList.
        adapter = new NewAppStatusGridAdapter(mContext);
        newAdapter = new NewAppStatusGridAdapter(mContext);
        thirdPartyServiceAdapter = new ThirdPartyServiceAdapter(mContext);
        gv_function_list.setAdapter(adapter);
        new_gv_function_list.setAdapter(newAdapter);
        gv_third_party_service_list.setAdapter(thirdPartyServiceAdapter);
        rll_top = (RelativeLayout) view.findViewById(R.id.rll_top);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        myViewPager = (MyTradeViewPager) view.findViewById(R.id.vp1028);
        dotsll_1028 = (LinearLayout) view.findViewById(R.id.dots_1028);


        // Must run after every findViewById above, since it registers listeners on those views.
        initListener();

        // Picks the top margin Height from the screen width; for example, a width of 720 gives
        // "1003", which falls to the else branch and sets -120.
        String type = calculateScreen(mContext);
        if ("1002".equals(type)) {
            Height = -75;
        } else if ("1004".equals(type)) {
            Height = -180;
        } else {
            Height = -120;
        }
        // Created before the page listener is attached, because onPageSelected reads views.size().
        views = new ArrayList<>();
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots and views are rebuilt together, so a non-empty dots list means views is
                // non-empty and the modulo below cannot divide by zero.
                if (dots1028 != null && dots1028.size() > 0) {
                    // Maps the pager position to an image index; with 3 images, position 4 selects
                    // dot 1 and the others get the unselected drawable.
                    int i = position % views.size();
                    // 设置焦点可用
                    // 每次滑动取余
                    if (dots1028.size() > i) {
                        for (int j = 0; j < views.size(); j++) {
                            if (i == j) {
                                dots1028.get(j).setBackgroundResource(
                                        R.drawable.trader_white_choose);
                            } else {
                                dots1028.get(j).setBackgroundResource(
                                        R.drawable.trader_white_choosenot);

                            }
                        }
                    }

                }

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posts the initial scroll instead of calling it directly, so it runs after the current
        // message; by then the view returned here has been handled.
        toTop(view);
        return view;
    }

    /**
     * Finds the ScrollView again by id inside the runnable and scrolls it to (10, 10) once the
     * posted runnable runs on mHandler.
     */
    public void toTop(final View view) {
        Runnable scrollViewRunable = new Runnable() {
            @Override
            public void run() {
                ((ScrollView) view.findViewById(R.id.scoviews)).scrollTo(10, 10);
            }
        };
        mHandler.post(scrollViewRunable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any transfer flag left from the last visit before new taps are handled.
        isTransmit = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConnectionUtil.isConn(mContext)) {
        }
        // Makes getEncryptionParam build a new Person for the request.
        person = null;
        _handler = new myHandler();
        // Badges stay hidden until the reply shows non-zero counts.
        waitPayNumTv.setVisibility(View.GONE);
        waitShipmentsNumTv.setVisibility(View.GONE);
        waitDeliveryNumTv.setVisibility(View.GONE);
        waitEvaluateNumTv.setVisibility(View.GONE);
        returnNumTv.setVisibility(View.GONE);
        // The request is asynchronous; its reply fills the page through responseXML.
        requestData();
        // Reads the footprint table off the UI thread; the result comes back through _handler.
        Thread thread = new Thread(new getMyPrintListRunnable());
        thread.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the random-digits phase so randomRunnable stops looping once the page is no longer
        // visible.
        stopAinma();
    }

    /**
     * Sorts the screen width into three classes: up to 600 gives "1002", above 600 up to 900 gives
     * "1003", and above 900 gives "1004"; for example, 1080 gives "1004".
     */
    private String calculateScreen(Context context) {
        double screenWidth = Utility.screenWigth(context);
        if (Constant.DEBUG_MODEL) {
            LogHelper.i("screenWidth" + screenWidth);
        }
        String type;
        if (screenWidth <= 600) {
            type = "1002";
        } else if (screenWidth > 600 && screenWidth <= 900) {
            type = "1003";
        } else if (screenWidth > 900) {
            type = "1004";
        }else {
            type = "1003";
        }
        return type;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startAinma() {
        changefulMoney = -1;
        money = -1;
        isRequest = true;

        if (moneyRunnable == null) {
            moneyRunnable = new Runnable() {

                @Override
                public void run() {
                    // A target of zero or below, including the -1 start value, shows "0.00" and
                    // ends the count-up.
                    if (money <= 0) {
                        tv_myacount_money.setText("0.00");
                    } else if (changefulMoney < money) {
                        tv_myacount_money.setText(df.format(changefulMoney));
                        // Each 50 ms step adds 1 plus 1.1 times the current value, so the shown
                        // number roughly doubles each time: 0 becomes 1, then 3.1, 7.51 and
                        // 16.771, until it passes money.
                        changefulMoney += 1 + (changefulMoney * 1.1);
                        mHandler.postDelayed(this, 50);
                    } else {
                        // The last step shows the server's formatted balance, not the float that
                        // was counted.
                        tv_myacount_money.setText(JudgmentLegal.formatMoneyForState(person.getCarryMoney()));
                    }
                }
            };
        }

        if (randomRunnable == null) {
            randomRunnable = new Runnable() {

                @Override
                public void run() {
                    // While a request is pending, shows a random value in [0, 7) every 50 ms as a
                    // placeholder.
                    if (isRequest) {
                        changefulMoney = random.nextFloat() * 7;
                        tv_myacount_money.setText(df.format(changefulMoney));
                        mHandler.postDelayed(this, 50);
                        if (rquestTime >= 5000) {
                            stopAinma();
                        } else {
                            rquestTime += 50;
                        }
                    } else {
                        // Once stopAinma has run, parses the reply's balance as the target and
                        // hands off to moneyRunnable; without a balance it shows "0.00" and the
                        // loop ends.
                        if (person != null && !JudgmentLegal.isNull(person.getCarryMoney())) {
                            money = Float.parseFloat(person.getCarryMoney());
                            mHandler.postDelayed(moneyRunnable, 50);
                        } else {
                            tv_myacount_money.setText("0.00");
                        }
                    }
                }
            };
        }
        if (netConnect) {
            mHandler.post(randomRunnable);
        }
    }

    /**
     * Also resets rquestTime, so the next startAinma again gets the full 5000 ms of random ticks.
     */
    private void stopAinma() {
        rquestTime = 0;
        isRequest = false;
    }

    @Override
    protected void onPromotionFabDismiss() {
        // Forwards the hide request to the container's promotion FAB.
        pfab_lifemain_menu.dismiss();
    }

    @Override
    protected void onPromotionFabDataResolved(int iconHeight, String key, String iconImgUrl, List<Jump> jumpList) {
        LogHelper.w("ICONTEST", "toResolve");
        // Passes the resolved icon size, key, image URL and jump list straight to the container's
        // FAB.
        pfab_lifemain_menu.updateView(iconHeight, key, iconImgUrl, jumpList);
    }

    /**
     * Uses this fragment as the click handler for the fixed views, and a separate item listener
     * for each of the three grids.
     */
    public void initListener() {
        lookDailyEarings.setOnClickListener(this);
        afterSalemanagerLayout.setOnClickListener(this);
        orderManagerLayout.setOnClickListener(this);
        waitForReceivingGoodsLayout.setOnClickListener(this);
        img_icon.setOnClickListener(this);
        waitForPayLayout.setOnClickListener(this);
        waitForPayEvaluateLayout.setOnClickListener(this);
        waitForDeliverGoods.setOnClickListener(this);
        layout_top_myacount.setOnClickListener(this);
        tv_myacount_name.setOnClickListener(this);
        security_update.setOnClickListener(this);
        gv_function_list.setOnItemClickListener(listener);
        new_gv_function_list.setOnItemClickListener(listener2);
        gv_third_party_service_list.setOnItemClickListener(listener3);
        iv_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cases that start their own activity; only a non-null class reaches
        // the dispatch at the end.
        Class cla = null;
        switch (v.getId()) {
            // The five order cases each store their tab code in type and return at once, which
            // skips the ContainerActivity dispatch.
            case R.id.layout_ordermanager://订单管理
                Intent intent = new Intent(mContext, NewAllOrderListAcitvity.class);
                type = 1;
                intent.putExtra("type", type);
                startActivity(intent);
                return;
            case R.id.layout_wait_for_pay://待付款
                Intent intent1 = new Intent(mContext, NewAllOrderListAcitvity.class);
                type = 2;
                intent1.putExtra("type", type);
                startActivity(intent1);
                return;
            case R.id.layout_wait_for_evaluate://待评价
                Intent intent2 = new Intent(mContext, NewAllOrderListAcitvity.class);
                type = 5;
                intent2.putExtra("type", type);
                startActivity(intent2);
                return;
            case R.id.layout_wait_for_deliver_goods://待发货
                Intent intent3 = new Intent(mContext, NewAllOrderListAcitvity.class);
                type = 3;
                intent3.putExtra("type", type);
                startActivity(intent3);
                return;
            case R.id.layout_wait_for_receiving_goods://待收货
                Intent intent4 = new Intent(mContext,  NewAllOrderListAcitvity.class);
                type = 4;
                intent4.putExtra("type", type);
                startActivity(intent4);
                return;
            case R.id.layout_top_myacount://余额查看明细
                // Opens balance details only after a reply has supplied a balance; otherwise the
                // tap does nothing.
                if (person != null && !JudgmentLegal.isNull(person.getCarryMoney())) {
                    Intent intent5 = new Intent(mContext, BalanceAcountActivity.class);
                    intent5.putExtra("memberBalance", person.getCarryMoney());
                    startActivity(intent5);
                }
                break;
            case R.id.tv_myacount_name:
                isTransmit = true;
                cla = UserDataActivity.class;
                break;
            case R.id.security_update:
                cla = CertificationStateActivity.class;
                isTransmit = true;
                break;
            case R.id.layout_look_daily_earings://查看收益明细界面
                cla = DayIncomeDetailActivity.class;
                break;
            case R.id.layout_aftermarketmanagement://售后管理
                 cla = ReturnMoneyListActivity.class;
                break;
            case R.id.img_myacount_icon1:
                //过滤重复点击
                if (System.currentTimeMillis() - lastClick <= 2000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                if (person != null && !JudgmentLegal.isNull(person.getMemberHeadImg())) {
                    Intent intent6 = new Intent(mContext, ImageShowerActivity.class);
                    intent6.putExtra("imageUrl", person.getMemberHeadImg());
                    startActivity(intent6);
                } else {
                    // Shows a toast saying the avatar could not be fetched and to check the
                    // network.
                    ToastUtil.Show("获取头像失败，请检查您的网络！", mContext);
                }
                break;
            case R.id.iv_settting:
                cla = NewSettingActivity.class;
                isTransmit = true;
                break;
        }

        // Requires the host to be ContainerActivity, whose startToNextActivity takes either the
        // class alone or the class plus a DataPacket array.
        ContainerActivity containerActivity = (ContainerActivity) mContext;
        if (cla != null) {
            if (isTransmit) {
                containerActivity.startToNextActivity(cla, new DataPacket[]{person});
            } else {
                containerActivity.startToNextActivity(cla);
            }
        }
    }

    public void requestData() {

        // Opens an HttpRequest with a 60000 ms timeout (1 * 60 * 1000); the anonymous overrides
        // supply the method name and parameters, and handle the reply and failures.
        new HttpRequest(mContext, 1 * 60 * 1000) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // Stops the random phase on any reply, so randomRunnable's next tick shows either
                // the reply's balance or "0.00".
                stopAinma();
                // Only reply code 551001 is handled as data; any other code stops the animation
                // and goes to loadFailed with the error text.
                if (respCode == 551001) {
                    stopAinma();
                    mList = new ArrayList<>();
                    mNewList = new ArrayList<>();
                    // Three parsers each read the same XML reply: one builds person, one builds
                    // the grid and carousel lists, and one builds the third-party services.
                    person = new MyAccountDataSax().parseXML(response);// 服务器返回的用户信息
                    appStateInfo = new NewAppStatusInfoSax().parseXML(response);
                    mList = appStateInfo.getmList();
                    mNewList = appStateInfo.getmList2();
                    thirdPartyServiceDatas = new ThirdPartyServiceSax().parseXML(response);
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                    newAdapter.setList(mNewList);
                    newAdapter.notifyDataSetChanged();
                    /* 第三方服务 */
                    thirdPartyServiceAdapter.setList(thirdPartyServiceDatas);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Clears the image list, the dot list and the dot container before adding new
                    // ones, so repeated resumes do not pile up duplicate pages or dots.
                    if (views.size() > 0) {
                        views.clear();
                    }
                    if (dots1028.size() > 0) {
                        dots1028.clear();
                    }
                    if (dotsll_1028 != null) {
                        dotsll_1028.removeAllViews();
                    }
                    for (int i = 0; i < appStateInfo.getmList3().size(); i++) {
                        LogHelper.d(TAG, String.valueOf(appStateInfo.getmList3()
                                .size()));
                        ImageView imageView = new ImageView(mContext);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Sets the image height to the screen width divided by 1.73; the layout
                        // params must be set first because setViewHight writes into them.
                        setViewHight(imageView, 1.73);
                        ImageLoader.getInstance().displayImage(
                                appStateInfo.getmList3().get(i)
                                        .getAppImageName(), imageView);
                        views.add(imageView);

                    }
                    if (views.size() > 0) {
                        viewPageAdapter1028 = new MyViewPagerAdapter(mContext, views);
                        myViewPager.setAdapter(viewPageAdapter1028);
                        mFlViewPager.setVisibility(View.VISIBLE);
                        myViewPager.setVisibility(View.VISIBLE);
                        dotsll_1028.setVisibility(View.VISIBLE);
                        setShopDotsWhite(views.size(), dots1028, dotsll_1028);
                    } else {
                        // With no carousel images, the whole pager frame is hidden.
                        mFlViewPager.setVisibility(View.GONE);
                    }

                    // Nickname and signature arrive Base64-encoded and are decoded in place on
                    // person before they are shown.
                    person.setNickName(JudgmentLegal.decodeBase64(person.getNickName()));

                    person.setSingStr(JudgmentLegal.decodeBase64(person.getSingStr()));
                    if (!JudgmentLegal.isNull(person.getIsAddcert())) {
                        _global.setIsAddcert(person.getIsAddcert());
                    }
                    // Falls back to the account from GlobalVariable when no nickname exists, and
                    // otherwise shows the name cut to 7 characters.
                    if (JudgmentLegal.isNull(person.getNickName())) {
                        tv_myacount_name.setText(_global.GetCurrentAccount());
                    } else {
                        tv_myacount_name.setText(setShowName(person.getNickName()));
                    }

                    // certificateStatus 1003 None 未认证
                    if (!JudgmentLegal.isNull(person.getCertificateStatus()) && !JudgmentLegal.isNull(String.valueOf(_global.GetCertificateStatus()))) {
                        // The row is hidden if either the reply status or the stored global status
                        // is 1003; it is shown when both differ. The global status used here is
                        // the one from before this reply, because it is updated further down.
                        if (!person.getCertificateStatus().trim().equals("1003")
                                && 1003 != _global.GetCertificateStatus()) {
                            relativelayout_security_update.setVisibility(View.VISIBLE);
                            view_line_margin.setVisibility(View.VISIBLE);
                        } else {
                            relativelayout_security_update.setVisibility(View.GONE);
                            view_line_margin.setVisibility(View.GONE);
                        }
                    } else {
                        // When either status is missing, the row is shown.
                        relativelayout_security_update.setVisibility(View.VISIBLE);
                        view_line_margin.setVisibility(View.VISIBLE);
                    }

                    // 设置余额，头像，和各种订单的数量
                    tv_myacount_money.setText(JudgmentLegal.formatMoneyForState(person.getCarryMoney()));
                    if (!JudgmentLegal.isNull(person.getMemberHeadImg())) {
                        // Loads the avatar with the lower-memory display option and stores its URL
                        // in GlobalVariable.
                        ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), img_icon,
                                MyApplication.option_cost_fewer_memory_2);
                        _global.SetMemberHeadImg(person.getMemberHeadImg());
                    }

                    // Badges are updated only when the reply has a level id; otherwise they stay
                    // hidden as onResume left them.
                    if (!JudgmentLegal.isNull(person.getLevelId())) {
                        // A count of " 3 " shows "3", while "0" or an empty value hides the badge.
                        if (!JudgmentLegal.isNull(person.getWaitPayNum()) && !person.getWaitPayNum().trim().equals("0")) {
                            waitPayNumTv.setText(person.getWaitPayNum().trim());
                            waitPayNumTv.setVisibility(View.VISIBLE);
                        } else {
                            waitPayNumTv.setVisibility(View.GONE);
                        }
                        if (!JudgmentLegal.isNull(person.getWaitShipmentsNum()) && !person.getWaitShipmentsNum().trim().equals("0")) {
                            waitShipmentsNumTv.setText(person.getWaitShipmentsNum().trim());
                            waitShipmentsNumTv.setVisibility(View.VISIBLE);
                        } else {
                            waitShipmentsNumTv.setVisibility(View.GONE);
                        }
                        if (!JudgmentLegal.isNull(person.getWaitDeliveryNum()) && !person.getWaitDeliveryNum().trim().equals("0")) {
                            waitDeliveryNumTv.setText(person.getWaitDeliveryNum().trim());
                            waitDeliveryNumTv.setVisibility(View.VISIBLE);
                        } else {
                            waitDeliveryNumTv.setVisibility(View.GONE);
                        }
                        if (!JudgmentLegal.isNull(person.getWaitEvaluateNum()) && !person.getWaitEvaluateNum().trim().equals("0")) {
                            waitEvaluateNumTv.setText(person.getWaitEvaluateNum().trim());
                            waitEvaluateNumTv.setVisibility(View.VISIBLE);
                        } else {
                            waitEvaluateNumTv.setVisibility(View.GONE);
                        }
                        if (!JudgmentLegal.isNull(person.getReturnNum()) && !person.getReturnNum().trim().equals("0")) {
                            returnNumTv.setText(person.getReturnNum().trim());
                            returnNumTv.setVisibility(View.VISIBLE);
                        } else {
                            returnNumTv.setVisibility(View.GONE);
                        }
                    }
                    // 保存认证信息状态：1000 Apply 已申请 1001 Cov 已换卡 1002 Pass 已通过 1003 None 未认证 1004 Refuse 已拒绝
                    if (!JudgmentLegal.isNull(person.getCertificateStatus())) {
                        // Stores the certification status as an int; the status must be a numeric
                        // string, since Integer.parseInt is used.
                        _global
                                .SetCertificateStatus(Integer
                                        .parseInt(person
                                                .getCertificateStatus()));
                    }
                    // 保存绑定信息
                    if (!JudgmentLegal.isNull(person.getTerminalId())) {
                        _global.SetBindTerminal(person.getTerminalId());
                        if (_global.GetTerminaCount() < 1) {
                            _global.SetTerminaCount(1);
                        }
                    } else {
                        _global.SetBindTerminal("");
                        _global.SetTerminaCount(0);
                    }
                    if (!JudgmentLegal.isNull(person.getRebindState())) {
                        // Stores the rebind state, which must also be numeric for
                        // Integer.parseInt.
                        _global.SetRebindState(Integer.parseInt(person.getRebindState()));
                    }
                } else {
                    stopAinma();
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                // Method name the request sends to the server.
                return "myAccountData";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets isCanNoDialogShow, makes sure person exists, and sets its memberNo to the
                // current account. It returns the request code, two arrays that each name
                // memberNo, and the Person object to read the value from.
                isCanNoDialogShow = true;
                if (person == null) {
                    person = new Person();
                }
                person.setMemberNo(_global.GetCurrentAccount());
                return new Object[]{"shopMall036Base64",
                        new String[]{"memberNo"}, new String[]{"memberNo"},
                        person};
            }

            @Override
            public void start() {
                // Lets super.start run only on the first request of this fragment instance; later
                // calls skip it.
                if (isFirstRequest) {
                    isFirstRequest = false;
                    super.start();
                }
            }

            @Override
            public void failured(String errorInfo) {
                // On failure, stops the random phase so the next tick falls back to the current
                // balance or "0.00".
                stopAinma();
            }

            @Override
            public void onclickByRuqestFail(
                    boolean isCloseCurrentForNet,
                    boolean isCloseCurrentForHttp) {
                // Calls the base handler with both close flags false, whatever flags were passed
                // in.
                super.onclickByRuqestFail(false, false);
            }
        }.startWebServerToHttp();
    }

    /**
     * Parses an int and returns 0 on any NumberFormatException, which includes null and empty
     * input; for example, "12" gives 12 and "abc" gives 0 after a log line.
     */
    private int genInt(String value) {
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogHelper.e(TAG, "解析Int失败：value = " + value);
            e.printStackTrace();
        }
        return ret;
    }

    protected int genAttentionNum(Person person) {
        // Adds the shop count and goods count; a value that fails to parse counts as 0, so "3" and
        // "x" give 3.
        return genInt(person.getShopCount()) + genInt(person.getGoodsCount());
    }

    //截断字符串
    public String setShowName(String name) {
        // Names longer than 7 characters keep the first 7 and get "..." appended; a 10-character
        // name becomes 10 characters in total, and a 7-character name is unchanged.
        if (name.length() > 7) {
            name = name.substring(0, 7) + "...";
        }
        return name;
    }

    // 图标，大轮播图高度
    public void setViewHight(View view, double ratio) {
        // Computes the height as screen width divided by ratio and cuts it to an int; the view
        // must already have layout params or this call fails.
        view.getLayoutParams().height = (int) (with / ratio);
        LogHelper.v("view.getLayoutParams().height="
                + view.getLayoutParams().height);
    }

    // 轮播图上小圆点
    private void setShopDotsWhite(int size, ArrayList<View> dots, LinearLayout dots_ll) {
        // Each dot gets a left and right margin of screen width / 80, for example 13 px on a 1080
        // px screen; dot 0 starts selected to match the pager's first page.
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSkip.setMargins(
                getActivity().getWindowManager().getDefaultDisplay().getWidth()
                        / 80,
                0,
                getActivity().getWindowManager().getDefaultDisplay().getWidth()
                        / 80, 0);
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(mContext);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.trader_white_choose);
            } else {
                iv.setBackgroundResource(R.drawable.trader_white_choosenot);
            }
            // Each dot's view id is set to its index, and each dot is added both to the container
            // and to the list that onPageSelected updates.
            iv.setId(i);
            iv.setLayoutParams(lpSkip);
            dots_ll.addView(iv);
            dots.add(iv);
        }

    }

    /**
     * 我的功能
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses separate ifs rather than else-if, so each tap checks every code. Codes 1005,
            // 1006 and 1011 do nothing; 1008 and 1009 first need checkBindInfo to pass; 1010 reads
            // person's balance.
            if ("1001".equals(mList.get(position).getAppControlType())) { // 我的银行卡
                Intent it = new Intent(mContext, MyBankCardListActivity.class);
                startActivity(it);
            }
            if ("1002".equals(mList.get(position).getAppControlType())) {// 业务收款
                Intent it = new Intent(mContext, MoneyReceiptActivity.class);
                startActivity(it);
            }
            if ("1003".equals(mList.get(position).getAppControlType())) {// 预定单
                Intent it = new Intent(mContext, PreTraderOrderListActivity.class);
                startActivity(it);
            }
            if ("1004".equals(mList.get(position).getAppControlType())) { // 余额充值
                Intent it = new Intent(mContext, RechargeTreasureActivity.class);
                startActivity(it);
            }
            if ("1005".equals(mList.get(position).getAppControlType())) { // 消息
            }
            if ("1006".equals(mList.get(position).getAppControlType())) { // 随机优惠券
            }
            if ("1007".equals(mList.get(position).getAppControlType())) { // 手机充值
                Intent it = new Intent(mContext, PhoneRechargeActivity.class);
                startActivity(it);
            }
            if ("1008".equals(mList.get(position).getAppControlType())) { // 超级转账
                if (!checkUtil.checkBindInfo(mContext, true)) {
                    return;
                }
                Intent it = new Intent(mContext, SuperTransferMainActivity.class);
                startActivity(it);
            }
            if ("1009".equals(mList.get(position).getAppControlType())) { // 信用卡还款
                if (!checkUtil.checkBindInfo(mContext, true)) {
                    return;
                }
                Intent it = new Intent(mContext, CreditCardPaymentMainActivity.class);
                startActivity(it);
            }
            if ("1010".equals(mList.get(position).getAppControlType())) { // 余额明细
                Intent intent = new Intent(mContext, BalanceAcountActivity.class);
                intent.putExtra("memberBalance", person.getCarryMoney());
                startActivity(intent);
            }
            if ("1011".equals(mList.get(position).getAppControlType())) { // 物流查询
            }
            if ("1012".equals(mList.get(position).getAppControlType())) { // 快捷购买
                Intent intent = new Intent(mContext, NewOrderDetails.class);
                startActivity(intent);
            }
            if ("1013".equals(mList.get(position).getAppControlType())) { // 客服反馈
                ((ContainerActivity) mContext).startToNextActivity(CustomerServiceActivity.class);
            }
        }
    };


    /**
     * 我的功能
     */
    private AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Else-if chain over mNewList by tapped position. 1014 and 1015 send "type" extras of
            // 0 and 1; 1013, 1016 and 1017 go through the container's startToNextActivity.
            if ("1003".equals(mNewList.get(position).getAppControlType())) {// 预定单
                Intent it = new Intent(mContext, PreTraderOrderListActivity.class);
                startActivity(it);
            } else if ("1007".equals(mNewList.get(position).getAppControlType())) { // 手机充值
                Intent it = new Intent(mContext, PhoneRechargeActivity.class);
                startActivity(it);
            } else if ("1010".equals(mNewList.get(position).getAppControlType())) { // 余额明细
                Intent intent = new Intent(mContext, BalanceAcountActivity.class);
                intent.putExtra("memberBalance", person.getCarryMoney());
                startActivity(intent);
            } else if ("1013".equals(mNewList.get(position).getAppControlType())) { // 客服反馈
                ((ContainerActivity) mContext).startToNextActivity(CustomerServiceActivity.class);
            } else if ("1014".equals(mNewList.get(position).getAppControlType())) { // 我收藏的
                Intent intent = new Intent(mContext, AttentionListActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            } else if ("1015".equals(mNewList.get(position).getAppControlType())) { // 优惠券
                Intent intent = new Intent(mContext, MyCouponActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            } else if ("1016".equals(mNewList.get(position).getAppControlType())) { // 我的足迹
                ((ContainerActivity) mContext).startToNextActivity(MyFootPrintActivity.class);
            } else if ("1017".equals(mNewList.get(position).getAppControlType())) { // 我的收货地址
                ((ContainerActivity) mContext).startToNextActivity(RecieverAddressListActivity.class);
            }
        }
    };


    /**
     * 第三方我的功能
     */
    private AdapterView.OnItemClickListener listener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the apply number by tapped position; an empty value makes the tap do nothing.
            String applyNo = thirdPartyServiceDatas.get(position).getApplyNo();
            if (!JudgmentLegal.isNull(applyNo)) {
                // 参数
                String reqCode = "shopMall557";
                String memberNo = _global.GetCurrentAccount();
                String osName = _global.getHttp_OS_Name();
                String encryptionParam = null;

                ThirdPartyServiceData thirdPartyServiceData = new ThirdPartyServiceData();
                thirdPartyServiceData.setApplyNo(applyNo);
                try {
                    // Builds the request XML from the header fields (request code, account, OS
                    // name, app version) followed by the applyNo field.
                    encryptionParam = XmlUtil
                            .getXmlStr(new String[]{reqCode, memberNo, // 基头部分
                                            osName,
                                            _global.getVersion()}, new String[]{"applyNo"},
                                    new String[]{"applyNo"}, thirdPartyServiceData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 获取登录秘钥
                String sSobject = HttpRequest.getControl(_global
                        .GetCurrentAccount()).getRsaKey();
                // md5签名
                String sign = RSAUtil.signMD5(encryptionParam, sSobject);
                // The placeholder in HTTP_MALL_INTERFACE is filled with "merchantVaial", and the
                // XML parameter and signature are percent-encoded in the query.
                String url = MessageFormat.format(URL.HTTP_MALL_INTERFACE,"merchantVaial") + "?&reqCode="
                        + reqCode + "&memberNo=" + memberNo + "&osName=" + osName
                        + "&encryptionParam=" + Uri.encode(encryptionParam) + "&sign=" + Uri.encode(sign);
                // Opens the signed URL in WebActivity with its title bar hidden.
                Intent ret = new Intent(mContext, WebActivity.class);
                ret.putExtra("isTitleShow", false);
                ret.putExtra("url", url);
                startActivity(ret);
            }
        }
    };


    /**
     * Passes messages to Handler.dispatchMessage unchanged; the footprint thread sends its record
     * count through an instance of it.
     */
    private class myHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

    /**
     * Runs on a worker thread: it loads the current account's footprints from MyFootPrintDao and
     * sends their count as msg.obj, or 0 when the list is null.
     */
    private class getMyPrintListRunnable implements Runnable {

        @Override
        public void run() {
            MyFootPrintDao myFootPrintDao = new MyFootPrintDao(mContext);
            List<MyFootPrintInfo> myPrintList = myFootPrintDao.getAllMyPrintList(_global.GetCurrentAccount());
            // Obtains the message from _handler so it is delivered to that handler on the main
            // thread.
            Message msg = _handler.obtainMessage();
            if (myPrintList == null) {
                msg.obj = 0;
            } else {
                msg.obj = myPrintList.size();
            }
            _handler.sendMessage(msg);
        }

    }

    /**
     * Margin params of moveLayout, fetched again on each move or release before the new top margin
     * is set.
     */
    private ViewGroup.LayoutParams param2; // 上滑参数
    private int mScrollY; // 上滑距离
    /**
     * Resting top margin of moveLayout, overwritten in onCreateView by the screen class (-75, -120
     * or -180).
     */
    private int Height = -110;// 上滑小
    /**
     * Working margin during a drag, reset to Height on down and on release.
     */
    private int currentHeight = 0;
    /**
     * Y of the last ACTION_DOWN, used to tell a downward drag (larger y) from an upward one.
     */
    private int mLastMotionY = 0;

    /**
     * Pulls moveLayout down while the finger drags downward and the scroll view is at the top;
     * each such move adds 15 px to the margin until it reaches 0. For example, Height -120 reaches
     * 0 after 8 moves and stops. The stop check tests for exactly 0, so Height must be a multiple
     * of 15.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            int y = (int) motionEvent.getY();
            int height = view.getHeight();
            // Measured height of the scroll view's only child, compared with this view's height to
            // tell whether the content fits.
            int scrollViewMeasuredHeight = scrollView.getChildAt(0)
                    .getMeasuredHeight();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    currentHeight = Height;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (height > scrollViewMeasuredHeight
                            && y - mLastMotionY < 0) {
                    } else if (y - mLastMotionY > 0) {
                        int scrollY = scrollView.getScrollY();
                        if (scrollY == 0) {
                            moveX = (int) motionEvent.getX();
                            if (moveX != motionEvent.getX()) {
                                if (currentHeight != 0) {
                                    currentHeight = currentHeight + 15;
                                    param2 = moveLayout.getLayoutParams();
                                    ((ViewGroup.MarginLayoutParams) param2).setMargins(0,
                                            currentHeight, 0, 0);
                                    moveLayout.setLayoutParams(param2);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, snaps the margin back to Height, then posts a smooth scroll to
                    // mScrollY if the view is above that offset.
                    int scrollY = scrollView.getScrollY();
                    currentHeight = Height;
                    param2 = moveLayout.getLayoutParams();
                    ((ViewGroup.MarginLayoutParams) param2).setMargins(0,
                            currentHeight, 0, 0);
                    moveLayout.setLayoutParams(param2);
                    if (scrollView.getScrollY() < mScrollY) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, mScrollY);
                            }
                        });
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (scrollView.getScrollY() < mScrollY) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, mScrollY);
                            }
                        });
                    }
                    break;
            }
            // Returns false so the touched view still gets the event for normal scrolling.
            return false;
        }
    }
}
