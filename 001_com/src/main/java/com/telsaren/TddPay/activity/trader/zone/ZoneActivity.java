/*
 * Shows one seller's zone page: a goods list, a shop header with a follow toggle, search, and a
 * slide-in category panel. onStart resets paging and calls requestShopInfo, whose response fills
 * the header (logo, decoded name, rating, follow icon) and appends goods to goodList, which
 * StoreAdapter renders in a pull-to-refresh list; reaching the list end or refreshing raises
 * pageNum and repeats the request. The left content panel and right category panel sit side by
 * side and move only by changing their leftMargin, either directly in doScrolling or in timed
 * steps by AsynMove; opening the panel with the drag button loads the category tree into the
 * expandable list through requestmallCustomType. Each request builds its parameters from
 * zone.getMemberNo(), so receiveDataFromPrevious must have stored a Zone before onStart runs, and
 * onStart also relies on the views looked up in initUI.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.RechargeBalanceAccountActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.total.pay.payment.Buy_Swipe_Card_Reader_Activity;
import com.telsaren.TddPay.activity.total.setting.FeedbackUpdateActivity;
import com.telsaren.TddPay.activity.trader.GoodsDirActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderGoodsListActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.activity.trader.special.NewSpecialActivity;
import com.telsaren.TddPay.adapter.StoreAdapter;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IndexModel;
import com.telsaren.TddPay.bean.NewGoods;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.NewZoneSax;
import com.telsaren.TddPay.sax.ZoneSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.MyLinearLayout;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/***
 * 商家专区页面
 *
 */
@Deprecated
@SuppressLint("CutPasteId")
public class ZoneActivity extends BaseActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Drawables for the arc menu. initArcMenu reads only entries 0 and 2, because slot 1 is filled
     * with the shopping-cart view instead of an icon.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.tddpay_2, R.drawable.tddpay_3, R.drawable.tddpay_3};

    /**
     * Set in onCreate to the screen width divided by 45 using integer division, e.g. 1080 px gives
     * 24 and 720 px gives 16.
     */
    public static int ZoneMargin = 0;
    /**
     * Holds the decoded shop name from the latest successful shop response; the search key
     * listener compares it with the fixed zone title to choose the shop name it sends.
     */
    public static String zoneShopName;

    /**
     * 一次显示的商品数量
     */
    private int PAGESIZE = 10;

    /**
     * Replaced by a new anonymous request every time one of the three request methods runs, so it
     * always refers to the most recent call only.
     */
    private HttpRequest httpRequest;
    /**
     * Shows goodList through mGridAdapter; its footer refresh drives paging together with noData
     * and footerRefreshing.
     */
    private PullToRefreshListView listview;
    /**
     * Created anew in every onStart, so rows from an earlier visit are not shown again.
     */
    private StoreAdapter mGridAdapter;
    /**
     * 上一个页面传来的Bean实体
     */
    private Zone zone;
    /**
     * 加载的数据列表
     */
    private List<NewGoods> goodList;
    /**
     * 控制刷新的当前页数
     */
    private int pageNum = 1;
    /**
     * 是否没有更多的数据
     */
    private boolean noData = false;
    /**
     * head列表
     */
    private List<View> headerViews;
    /**
     * 店铺首页数据
     */
    private SellerShop sellerShopListShop;
    /**
     * Not read or written by the methods here.
     */
    private List<IndexModel> modelInfos;
    private ImageView img_zone_icon, img_topImg;
    private TextView tv_zonename, tv_shop_count;
    private RatingBar zone_sellerinfo_ratingbar;
    private TextView tv_more, tv_shopdetails, tv_shopdetails_static;
    private CircularImage cover_user_photo;
    private TextView tv_zone_allshop, tv_zone_allshop_static, tv_zone_sales, tv_zone_nomessage, tv_contactseller, tv_contactseller_static;
    private ImageView iv_zone_like, iv_zone_enter, iv_specialfocus, iv_specialfocus_static, iv_contactseller, iv_contactseller_static, iv_zone_static;
    private ImageView model_six_iv1;
    private ImageView iv_clear;
    private TextView tv_calc, tv_back;
    private RelativeLayout relativelayoutsearch1, relativelayoutsearch2;
    private Utility utility;
    /**
     * 是否底部请求中，防止重复请求
     */
    private boolean footerRefreshing = true;
    /**
     * 搜索input的EditText
     */
    private EditText et_search;
    /**
     * Used by Adapter to inflate group and child rows; assigned in onStart.
     */
    LayoutInflater inflater;
    /**
     * Written by the initArcMenu loop and left holding the last index, 2.
     */
    int index = 0;

    /**
     * True pairs with the lovedown icon, and the next follow click then sends "1001"; false pairs
     * with loveup, and the next click sends "1000". Set from the shop response, flipped
     * optimistically on click, and flipped back by revertFocusState.
     */
    private boolean isFocus = false;

    /**
     * Follow code for the pending request: getEncryptionParam sends it, and responseXML reads it
     * again to pick the success message, so it must not change between the click and the reply.
     */
    private String select;
    /**
     * Request bean for the follow call, rebuilt in each getEncryptionParam.
     */
    private SellerShop sellerShop;
    /**
     * 解析的标签专区
     */
    private SellerShop sellerShopList;
    private ExpandableListView exList;
    /**
     * Attached to exList only after a successful category response; before that, the list has no
     * adapter.
     */
    private Adapter adapter;
    private LinearLayout mLinZone1Active, mLinZone1Static;

    /**
     * Tapping it toggles the category panel in onSingleTapUp, which is why onTouch stores the
     * touched view.
     */
    private Button mBtnRight; // 右侧拖动按钮
    private RelativeLayout layout_left;
    private ScrollView layout_left_scroll;
    private LinearLayout layout_right;
    private LinearLayout addListView;
    private LinearLayout allGoodsLayout;// 全部商品的布局
    private ImageView iv_zone;
    private View view_toShpingcart;// 跳转到购物车页面的按钮
    private GestureDetector mGestureDetector;
    private MyLinearLayout mylaout;
    private MyLinearLayout mylayout_left;
    /**
     * Reset to 0 in onDown and increased by every drag delta in doScrolling.
     */
    private float mScrollX;
    /**
     * True while a drag is under way and the panel is not pinned at an edge; release handlers snap
     * the panel only when it is set.
     */
    private boolean isScrolling = false;
    // 窗口的宽度
    private int window_width;
    /**
     * Width of the right panel, measured once before the first draw; it limits how far the left
     * panel may shift and sets the step count in AsynMove. It stays 0 until that measure runs.
     */
    private int MAX_WIDTH = 0;
    /**
     * Makes the pre-draw listener apply its sizes once, even though the listener stays registered
     * and runs on every draw.
     */
    private boolean hasMeasured = false;
    // 弹出的菜单
    private ArcMenu arcMenu;
    // 点击移动的按钮
    private View view = null;
    // 时间间隔，即由图片宽度/间隔时间=速度
    private static final int sleep_time = 5;
    // 一次移动的位置
    private static final int SPEED = 30;
    /**
     * Inflates the separator rows in addLineView.
     */
    private LayoutInflater layoutInflater;
    /**
     * Reused buffers for getLocationOnScreen, holding the moving header's screen position
     * (location) and the pinned header's (location2); index 1 is the Y coordinate compared by the
     * scroll check.
     */
    private int[] location = new int[2];
    private int[] location2 = new int[2];
    // 动态测量改页适配的宽度
    private int tmpwidth;

    // 判断哪个页面进入的红色篮子或者是专区
    private String sellerMemberNo = null;
    /**
     * Neither this nor treatyContent is read or written by the methods here.
     */
    private String treatyName = null;

    private String treatyContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measures the display once so ZoneMargin is ready before any layout that reads it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        tmpwidth = dm.widthPixels;
        ZoneMargin = tmpwidth / 45;
    }

    /**
     * 重写onStart函数主要是为了每回到这个界面就当做一个新的界面来进行数据的请求和获取
     */
    protected void onStart() {
        super.onStart();
        // A fresh adapter with mode 2 replaces any previous one, so the list starts empty on every
        // return to the page.
        mGridAdapter = new StoreAdapter(ZoneActivity.this, 2);
        listview.setAdapter(mGridAdapter);
        // Marking a footer load as in progress blocks the scroll listener from requesting another
        // page while the first-page request is still running.
        footerRefreshing = true;
        pageNum = 1;
        noData = false;
        // goodList is created in initData; clearing it here matters because responseXML appends
        // each page with addAll.
        if (goodList != null) {
            goodList.clear();
        }
        // The list and its heading stay hidden until a successful response reveals them.
        listview.setVisibility(View.GONE);
        allGoodsLayout.setVisibility(View.GONE);
        // Always asks for page 1, because pageNum was reset just above; data is re-fetched on
        // every onStart, not only the first one.
        requestShopInfo();
        inflater = LayoutInflater.from(this);
        utility = new Utility();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.zone_new);
        setTopText("三维度专区");
        relative.setVisibility(View.GONE);
        layout_left = (RelativeLayout) findViewById(R.id.layout_left);
        layout_right = (LinearLayout) findViewById(R.id.layout_right);
        mylaout = (MyLinearLayout) findViewById(R.id.mylaout);
        mylayout_left = (MyLinearLayout) findViewById(R.id.mylaout_left);
        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_specialfocus = (ImageView) findViewById(R.id.iv_specialfocus);
        iv_specialfocus_static = (ImageView) findViewById(R.id.iv_specialfocus_static);
        img_topImg = (ImageView) findViewById(R.id.img_zoneimg);
        img_zone_icon = (ImageView) findViewById(R.id.iv_zone_logo);
        iv_zone_like = (ImageView) findViewById(R.id.iv_zone_like);
        iv_zone_enter = (ImageView) findViewById(R.id.iv_zone_enter);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        zone_sellerinfo_ratingbar = (RatingBar) findViewById(R.id.zone_sellerinfo_ratingbar);
        tv_zone_sales = (TextView) findViewById(R.id.tv_zone_sales);
        tv_zone_allshop = (TextView) findViewById(R.id.tv_zone_allshop);
        tv_zone_allshop_static = (TextView) findViewById(R.id.tv_zone_allshop_static);
        tv_contactseller = (TextView) findViewById(R.id.tv_contactseller);
        tv_contactseller_static = (TextView) findViewById(R.id.tv_contactseller_static);
        listview = (PullToRefreshListView) findViewById(R.id.lv_zone_list);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_zone_nomessage = (TextView) findViewById(R.id.tv_zone_nomessage);
        tv_shopdetails = (TextView) findViewById(R.id.tv_shopdetails);
        tv_shopdetails_static = (TextView) findViewById(R.id.tv_shopdetails_static);
        tv_zonename = (TextView) findViewById(R.id.tv_zonename);
        // Inflated with no parent because it is handed to the arc menu as item 1; it also counts
        // as a click target in onClick through the listener set in initListener.
        view_toShpingcart = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart, null);
        // The count label lives inside the inflated cart view, not in the activity layout, so it
        // is found on that view.
        tv_shop_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
        tv_more = (TextView) findViewById(R.id.tv_more);
        arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
        exList = (ExpandableListView) findViewById(R.id.expandable_ex_list);
        exList.setDivider(null);
        exList.setVerticalScrollBarEnabled(false);
        mLinZone1Static = (LinearLayout) findViewById(R.id.lin_zone1_static);
        mLinZone1Active = (LinearLayout) findViewById(R.id.lin_zone1);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        layout_left_scroll = (ScrollView) findViewById(R.id.layout_left_scroll);
        cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
        relativelayoutsearch1 = (RelativeLayout) findViewById(R.id.relativelayoutsearch1);
        relativelayoutsearch2 = (RelativeLayout) findViewById(R.id.relativelayoutsearch2);
        tv_calc = (TextView) findViewById(R.id.tv_calc);
        iv_zone = (ImageView) findViewById(R.id.iv_zone);
        iv_contactseller = (ImageView) findViewById(R.id.iv_contactseller);
        iv_zone_static = (ImageView) findViewById(R.id.iv_zone_static);
        iv_contactseller_static = (ImageView) findViewById(R.id.iv_contactseller_static);

        if (layoutInflater == null) {
            layoutInflater = getLayoutInflater();
        }

        // 判断上一个页面是不是来自的红色专区或者是品质专区
        if ("redbasket".equals(sellerMemberNo)) {
        }
        // Must run after view_toShpingcart is inflated above, because initArcMenu adds that view
        // as the middle item.
        initArcMenu(arcMenu, ITEM_DRAWABLES);

        // 底部显示购物车的商品数量
        if (_global.getShopCarCountIDsSize() == 0) {
            tv_shop_count.setText("0");
        } else {
            tv_shop_count.setText("" + _global.getShopCarCountIDsSize());
        }

        addListView = (LinearLayout) findViewById(R.id.lv_trader);
        layoutInflater = getLayoutInflater();
        allGoodsLayout = (LinearLayout) findViewById(R.id.look_all_goods_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The single list that all pages of goods accumulate in; the adapter and the item click
        // listener both read it.
        goodList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示购物车中的商品数量
        this.showShopCarCounts();
        // Resets the header to its moving copy and scrolls to the top, so the pinned-header state
        // matches the restored scroll position.
        mLinZone1Static.setVisibility(View.GONE);
        mLinZone1Active.setVisibility(View.VISIBLE);
        layout_left_scroll.smoothScrollTo(0, 0);
    }

    /**
     * Every branch leaves the label equal to the size of the cart id list, e.g. an empty list
     * gives "0" and five ids give "5". The parseInt call needs the label to hold digits, which
     * initUI ensures by writing a count first.
     */
    private void showShopCarCounts() {
        // 每次回到这个页面就会更新的显示购物车的商品数量
        // 底部显示购物车的商品数量
        if (_global.getShopCarCountIDs().size() == 0) {
            if (Integer.parseInt(tv_shop_count.getText().toString()) == 0) {
                tv_shop_count.setText("0");
            } else {
                tv_shop_count.setText("" + _global.getShopCarCountIDs().size());
            }
        } else if (_global.getShopCarCountIDs().size() == 0) {
            tv_shop_count.setText("0");
        } else {
            tv_shop_count.setText("" + _global.getShopCarCountIDs().size());
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initListener() {
        super.initListener();
        iv_zone_like.setOnClickListener(this);
        iv_zone_enter.setOnClickListener(this);
        tv_zone_sales.setOnClickListener(this);
        tv_zone_allshop.setOnClickListener(this);
        tv_zone_allshop_static.setOnClickListener(this);
        tv_contactseller.setOnClickListener(this);
        tv_contactseller_static.setOnClickListener(this);
        layout_right.setOnTouchListener(this);
        listview.setOnRefreshListener(refreshListener);
        view_toShpingcart.setOnClickListener(this);
        iv_specialfocus.setOnClickListener(this);
        iv_specialfocus_static.setOnClickListener(this);
        tv_shopdetails.setOnClickListener(this);
        tv_shopdetails_static.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        relativelayoutsearch2.setOnClickListener(this);
        tv_calc.setOnClickListener(this);
        iv_zone.setOnClickListener(this);
        iv_contactseller.setOnClickListener(this);
        iv_zone_static.setOnClickListener(this);
        iv_contactseller_static.setOnClickListener(this);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks the list to start its footer load once the first visible row is within
                // PAGESIZE rows of the end, and only when more data may exist and no load is
                // running. With 25 rows loaded and PAGESIZE 10, first visible row 16 triggers it
                // because 16 > 15.
                if (!noData && !footerRefreshing && mGridAdapter != null && firstVisibleItem > (totalItemCount - PAGESIZE)) {
                    listview.footerRefreshing();
                }
            }
        });

        // Registers the one-time measure of panel widths; doScrolling and AsynMove read MAX_WIDTH
        // and window_width, which stay 0 until the first pre-draw pass.
        getMAX_WIDTH();
        mBtnRight.setOnTouchListener(this);
        // The activity is the gesture listener, so onDown, onSingleTapUp and the rest below
        // receive events passed in by onTouchEvent.
        mGestureDetector = new GestureDetector(this);
        // Long press is turned off so a held press is not reported as onLongPress.
        mGestureDetector.setIsLongpressEnabled(false);

        mylayout_left.setOnScrollListener(new MyLinearLayout.OnScrollListener() {

            @Override
            public void doLoosen() {
                // On release, a panel moved more than half the window width to the left finishes
                // opening (negative step); otherwise it slides back closed. With a 1080 px window,
                // margin −600 opens and margin −500 closes.
                LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
                if (layoutParams.leftMargin < -window_width / 2) {
                    new AsynMove().execute(-SPEED);
                } else {
                    new AsynMove().execute(SPEED);
                }
            }

            @Override
            public void doScroll(float distanceX) {
                // Drag deltas from this layout move the panels through doScrolling.
                doScrolling(distanceX);
            }
        });

        // Same release and drag handling for the second custom layout, so dragging on either panel
        // moves both.
        mylaout.setOnScrollListener(new MyLinearLayout.OnScrollListener() {

            @Override
            public void doLoosen() {
                LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
                if (layoutParams.leftMargin < -window_width / 2) {
                    new AsynMove().execute(-SPEED);
                } else {
                    new AsynMove().execute(SPEED);
                }
            }

            @Override
            public void doScroll(float distanceX) {
                doScrolling(distanceX);
            }
        });

        exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the tapped entry from the category tree parsed by requestmallCustomType,
                // and searches within it only when both its father id and its type name are
                // non-null. The new Zone carries the seller's memberNo, the category id and name,
                // and tag "1005".
                Zone zone = new Zone();
                if (!JudgmentLegal.isNull(sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition).getTwoFaterId())
                        && !JudgmentLegal.isNull(sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition).getTwoTypeName())) {
                    zone.setMemberNo(ZoneActivity.this.zone.getMemberNo());
                    zone.setCustomTypeId(sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition).getTwoCustomTypeId());
                    zone.setShopName(sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition).getTwoTypeName());
                    zone.setTag("1005");
                    startToNextActivity(ZoneInternaSearchActivity.class, zone);
                }
                // Returning false leaves the list's default click handling in place.
                return false;
            }

        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text; INVISIBLE keeps its
                // space so the field does not shift.
                if (et_search.getText().toString().equals("")) {
                    iv_clear.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so the matching key-up does not start a
                // second search.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et_search.getText().toString().equals("")) {
                        // An empty query shows a toast and returns false, so the key event is not
                        // consumed.
                        toastPlay("您输入为空，请正确输入！", ZoneActivity.this);
                        return false;
                    } else {
                        Zone zone = new Zone();
                        zone.setPayType("1005");
                        // The query text is passed in the memberNo field with pay type "1005". The
                        // shop named "三维度专区" is sent as "telsaren".
                        zone.setMemberNo(et_search.getText().toString());
                        // zoneShopName is the decoded name stored by the last successful shop
                        // response; when it equals the page title, a fixed member number is sent
                        // as the shop name instead.
                        if ("三维度专区".equals(zoneShopName)) {
                            zone.setShopName("telsaren");
                        } else {
                            // Uses the first shop entry's name as parsed, without the Base64
                            // decoding applied to zoneShopName, and it needs a shop response to
                            // have arrived first.
                            zone.setShopName(sellerShopListShop.getShopDes().get(0).getShopName());
                        }
                        startToNextActivity(ZoneInternaSearchActivity.class, zone);
                        return true;
                    }
                }
                return false;
            }

        });
        // 专区页面回弹回去
        layout_left_scroll.setOnTouchListener(new View.OnTouchListener() {
            // lastY stores the scroll offset from the previous check; polling stops once two
            // checks in a row read the same value, meaning the scroll has settled.
            private int lastY = 0; // 最后滚动的Y值
            // Message code used only by this poll, so other messages on the same handler are
            // ignored.
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == touchEventId) {
                        // While the view keeps scrolling, for example after a fling, the handler
                        // re-posts itself every sleep_time ms and re-checks the header positions.
                        if (lastY != layout_left_scroll.getScrollY()) {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, layout_left_scroll), sleep_time);
                            lastY = layout_left_scroll.getScrollY();
                            mLinZone1Active.getLocationOnScreen(location);
                            mLinZone1Static.getLocationOnScreen(location2);
                            // Once the moving header's top reaches or passes the pinned copy's
                            // top, the pinned copy is shown. The moving one is made INVISIBLE
                            // rather than GONE so it keeps its space and the content below does
                            // not jump.
                            if (location[1] <= location2[1]) {
                                mLinZone1Static.setVisibility(View.VISIBLE);
                                mLinZone1Active.setVisibility(View.INVISIBLE);
                            } else {
                                mLinZone1Static.setVisibility(View.GONE);
                                mLinZone1Active.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A check is scheduled on both MOVE and UP, so scrolling that continues after
                    // the finger lifts is still followed by the poll.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), sleep_time);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), sleep_time);
                }

                // Recording the view lets onSingleTapUp tell which element was tapped.
                view = v;
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // The same half-width snap as the other release handlers, applied only when a
                    // drag was in progress.
                    if (isScrolling) {
                        LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
                        LayoutParams rightParams = (LayoutParams) layout_right.getLayoutParams();
                        if (layoutParams.leftMargin < -window_width / 2) {
                            new AsynMove().execute(-SPEED);
                        } else {
                            new AsynMove().execute(SPEED);
                        }
                    }
                }
                // The gesture detector's answer decides whether the event is consumed.
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }


    /***
     * 点击事件
     */
    public void onClick(View v) {
        super.onClick(v);
        // Handlers are chosen by comparing the clicked view with each field; the moving and pinned
        // header copies share a branch so both behave alike.
        if (v == iv_zone_like) {
            // 加入商家最爱
        } else if (v == iv_zone_enter) {
            // 进入门店
            startToNextActivity(EnterActivity.class);
        } else if (v == tv_zone_sales) {
            // 在售
            tv_zone_nomessage.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            allGoodsLayout.setVisibility(View.GONE);
        } else if (v == tv_zone_allshop || v == tv_zone_allshop_static) {
            // 关注
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            // A visitor account is sent to login with code "1001" instead of performing the
            // action; the follow, contact and cart branches below do the same.
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                WithoutLoginToolClass withoutLoginToolClass = new WithoutLoginToolClass(ZoneActivity.this, "1001");
                withoutLoginToolClass.goToLogin();
            } else {
                // Optimistic toggle: the icons and isFocus change at once, and revertFocusState
                // restores them if the request fails. select is set first because the request
                // reads it for its parameters and again for its reply.
                if (isFocus) {
                    select = "1001";
                    requestspecialfocus();
                    iv_specialfocus.setBackgroundResource(R.drawable.loveup);
                    iv_specialfocus_static.setBackgroundResource(R.drawable.loveup);
                    isFocus = false;
                } else {
                    select = "1000";
                    requestspecialfocus();
                    iv_specialfocus.setBackgroundResource(R.drawable.lovedown);
                    iv_specialfocus_static.setBackgroundResource(R.drawable.lovedown);
                    isFocus = true;
                }
            }
        } else if (v == tv_shopdetails || (v == tv_shopdetails_static && sellerShopListShop != null)) {
            // 店铺详情
            sellerShopListShop.setMemberNo(zone.getMemberNo());
            startToNextActivity(ZoneDetailsActivity.class, sellerShopListShop);
        } else if (v == iv_zone || (v == iv_zone_static && sellerShopListShop != null)) {
            // The zone icons open the same details page as the shop-details text.
            sellerShopListShop.setMemberNo(zone.getMemberNo());
            startToNextActivity(ZoneDetailsActivity.class, sellerShopListShop);
        } else if (v == iv_specialfocus || v == iv_specialfocus_static) {
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                WithoutLoginToolClass withoutLoginToolClass = new WithoutLoginToolClass(ZoneActivity.this, "1001");
                withoutLoginToolClass.goToLogin();
            } else {
                if (isFocus) {
                    select = "1001";
                    requestspecialfocus();
                    iv_specialfocus.setBackgroundResource(R.drawable.loveup);
                    iv_specialfocus_static.setBackgroundResource(R.drawable.loveup);
                    isFocus = false;
                } else {
                    select = "1000";
                    requestspecialfocus();
                    iv_specialfocus.setBackgroundResource(R.drawable.lovedown);
                    iv_specialfocus_static.setBackgroundResource(R.drawable.lovedown);
                    isFocus = true;
                }
            }
        } else if (v == tv_contactseller || v == tv_contactseller_static) {
            // 联系商家
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                WithoutLoginToolClass withoutLoginToolClass = new WithoutLoginToolClass(ZoneActivity.this, "1001");
                withoutLoginToolClass.goToLogin();
            } else {
                startToNextActivity(FeedbackUpdateActivity.class);
            }
        } else if (v == iv_contactseller || v == iv_contactseller_static) {
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                WithoutLoginToolClass withoutLoginToolClass = new WithoutLoginToolClass(ZoneActivity.this, "1001");
                withoutLoginToolClass.goToLogin();
            } else {
                startToNextActivity(FeedbackUpdateActivity.class);
            }
        } else if (v == view_toShpingcart) {// 跳转到购物车的按钮
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                WithoutLoginToolClass withoutLoginToolClass = new WithoutLoginToolClass(ZoneActivity.this, "1001");
                withoutLoginToolClass.goToLogin();
            } else {
                startToNextActivity(NewShoppingCartActivity.class);
            }
        } else if (v == tv_back) {
            onBackPressed();
        } else if (v == iv_clear) {
            et_search.setText("");
            iv_clear.setVisibility(View.INVISIBLE);
        } else if (v == tv_more) {
            // 三维度专区单独处理
            if (sellerShopListShop != null && sellerShopListShop.getShopDes() != null && sellerShopListShop.getShopDes().size() > 0
                    && "三维度专区".equals(sellerShopListShop.getShopDes().get(0).getShopName())) {
                Zone zone = new Zone();
                zone.setMemberNo("telsaren");
                zone.setShopName("三维度专区");
                startToNextActivity(ZoneInternaSearchActivity.class, zone);
            } else if (sellerShopListShop != null && sellerShopListShop.getShopDes() != null) {
                if (sellerShopListShop.getShopDes().size() > 0) {
                    // s is read from the zone field before a local variable of the same name is
                    // declared on the next line; from then on, zone in this block means the new
                    // local.
                    String s = zone.getMemberNo();
                    Zone zone = new Zone();
                    zone.setMemberNo(s);
                    zone.setShopName(sellerShopListShop.getShopDes().get(0).getShopName());
                    startToNextActivity(ZoneInternaSearchActivity.class, zone);
                }
            }
        } else if (v == relativelayoutsearch2) {
            // Switches to the expanded search bar: the drag button is hidden and the cancel text
            // is shown.
            relativelayoutsearch2.setVisibility(View.GONE);
            relativelayoutsearch1.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.GONE);
            tv_calc.setVisibility(View.VISIBLE);
            Message msg = new Message();
            msg.what = 1;
            // Delays the focus request by 50 ms so the visibility changes have applied; mHandler
            // gives focus only if the field is visible by then.
            mHandler.sendMessageDelayed(msg, 50);
        } else if (v == tv_calc) {
            // Cancel restores the collapsed bar and the drag button without clearing the typed
            // text.
            relativelayoutsearch2.setVisibility(View.VISIBLE);
            relativelayoutsearch1.setVisibility(View.GONE);
            mBtnRight.setVisibility(View.VISIBLE);
            tv_calc.setVisibility(View.GONE);
        }
    }

    /**
     * 设置控件高度
     *
     * @param divide
     * @param url
     * @description 将控件的高根据divide和给定的url的图片计算出来
     */
    private void setViewHeigth(ImageView view, String url, double divide, double defaultDivide) {
        // The height is set only for a non-empty url, using the bitmap ImageUtil.urlShiftBitMap
        // returns for it and the divide ratio; the image is then shown through ImageLoader in
        // every case, including an empty url.
        ViewGroup.LayoutParams params = null;
        if (url != null && !"".equals(url)) {
            params = view.getLayoutParams();
            params.height = utility.setiamgeHeigth(this, ImageUtil.urlShiftBitMap(url), divide);
        }
        if (params != null) {
            view.setLayoutParams(params);
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    // 获取专区详情
    private void requestShopInfo() {
        // Serves both the first page (from onStart) and every later page (from refreshListener);
        // which page is asked for depends only on pageNum when getEncryptionParam runs.
        httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 请求结束后显示页面
                layout_left_scroll.setVisibility(View.VISIBLE);
                // 551001 is the success code; any other code is handled by the branches below.
                if (respCode == 551001) {// 正确获取数据
                    listview.setVisibility(View.VISIBLE);
                    allGoodsLayout.setVisibility(View.VISIBLE);
                    // The parsed result replaces the request bean built in getEncryptionParam; the
                    // header code below expects at least one shop entry.
                    sellerShopListShop = new NewZoneSax().parseXML(response);
                    if (headerViews != null) {
                        headerViews.clear();
                    }
                    if (sellerShopListShop != null) {
                        ImageLoader.getInstance().displayImage(sellerShopListShop.getShopDes().get(0).getLogo(), cover_user_photo, MyApplication.option);
                        // The shop name arrives Base64-encoded and is decoded both for the title
                        // and for zoneShopName.
                        tv_zonename.setText(JudgmentLegal.decodeBase64(sellerShopListShop.getShopDes().get(0).getShopName()));
                        zoneShopName = JudgmentLegal.decodeBase64(sellerShopListShop.getShopDes().get(0).getShopName());
                        // Appends, so pages add up; onStart clears the list so page 1 starts
                        // empty.
                        goodList.addAll(sellerShopListShop.getNewGoods());
                        // The star count text must parse as a float, or parseFloat throws and ends
                        // this handler before the list is filled.
                        zone_sellerinfo_ratingbar.setRating(Float.parseFloat(sellerShopListShop.getShopDes().get(0).getStartNumber()));
                        if (!"0".equals(sellerShopListShop.getShopDes().get(0).getMallImg().split(",")[0])) {
                        }
                        // A follow state of "1000" shows loveup with isFocus false; any other
                        // value shows lovedown with isFocus true.
                        if ("1000".equals(sellerShopListShop.getShopDes().get(0).getIsAttention())) {
                            iv_specialfocus.setBackgroundResource(R.drawable.loveup);
                            iv_specialfocus_static.setBackgroundResource(R.drawable.loveup);
                            isFocus = false;
                        } else {
                            iv_specialfocus.setBackgroundResource(R.drawable.lovedown);
                            iv_specialfocus_static.setBackgroundResource(R.drawable.lovedown);
                            isFocus = true;
                        }
                    }
                    // No goods at all replaces the list with a no-goods message; one or two goods
                    // are marked as having no more data.
                    if (goodList.size() == 0) {// 进行判读，如果一个都没有显示刷新不成功
                        listview.setVisibility(View.GONE);
                        allGoodsLayout.setVisibility(View.GONE);
                        tv_zone_nomessage.setVisibility(View.VISIBLE);
                        tv_zone_nomessage.setText("卖家暂无发布商品");
                    } else if (goodList.size() == 1 || goodList.size() == 2) {
                        listview.onRefreshNoData(true);
                    }
                    mGridAdapter.setOnItemClickListener(onItemClickListener);
                    // The adapter receives the whole accumulated list each time, not only the new
                    // page.
                    mGridAdapter.setData(goodList);
                    if ("redbasket".equals(sellerMemberNo)) {// 判断是不是红色专区，控制品质控件的显示
                        mGridAdapter.isPreTraderTag(true);
                    }
                    mGridAdapter.notifyDataSetChanged();
                    // The list's height is set from its rows after every data change so all rows
                    // show inside the outer scroll view.
                    ZoneActivity.this.setListViewHeightBasedOnChildren(listview);
                    // A page shorter than PAGESIZE ends paging, e.g. 7 items with PAGESIZE 10 sets
                    // noData. The count comes from getGoodsDetails, not from the goods appended
                    // above.
                    if (sellerShopListShop == null || sellerShopListShop.getGoodsDetails().size() < PAGESIZE) {
                        listview.onRefreshComplete("没有更多的数据", true);
                        noData = true;

                    } else {
                        listview.onRefreshComplete("上拉加载更多", false);
                    }
                } else if (respCode == 551018 && pageNum > 1) {
                    listview.setVisibility(View.VISIBLE);
                    allGoodsLayout.setVisibility(View.VISIBLE);
                    listview.onRefreshComplete("没有更多的数据", true);
                    noData = true;
                } else {
                    NewDialogUtil.showOneBtnDialog(ZoneActivity.this, errInfo, null, ZoneActivity.this.getString(R.string.sure), true);
                }
                // Cleared after any response code so the scroll listener may request the next
                // page.
                footerRefreshing = false;
            }

            @Override
            public String method() {
                return "newSellerStoreIndexPage";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request bean is stored in the same field the response later overwrites; it
                // carries the seller member number, page and page size as strings.
                sellerShopListShop = new SellerShop();
                sellerShopListShop.setSellerMemberNo(zone.getMemberNo());
                sellerShopListShop.setPageNum(pageNum + "");
                sellerShopListShop.setPageSize(PAGESIZE + "");
                // The array holds an operation code, the three field names twice, and the bean
                // with their values.
                return new Object[]{"shopMall205", new String[]{"sellerMemberNo", "pageNum", "pageSize"}, new String[]{"sellerMemberNo", "pageNum", "pageSize"},
                        sellerShopListShop};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Rolls pageNum back so the next refresh asks for the same page again; e.g. a
                // failed page 3 returns pageNum to 2 and the next refresh requests 3. Page 1 is
                // never taken below 1.
                footerRefreshing = false;
                if (pageNum > 1) {
                    pageNum--;
                }
                NewResultDialog newResultDialog = new NewResultDialog(ZoneActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                newResultDialog.show();
            }
        };
        httpRequest.startRequest();
    }

    private void requestspecialfocus() {
        httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // The success dialog text depends on select: "1000" for following and "1001" for
                // unfollowing. Any other code undoes the optimistic icon change.
                if (respCode == 551001) {
                    if ("1000".equals(select)) {
                        NewDialogUtil.showOneBtnDialog(ZoneActivity.this, "关注成功", null, "确认", true);
                    } else if ("1001".equals(select)) {
                        NewDialogUtil.showOneBtnDialog(ZoneActivity.this, "取消关注成功", null, "确认", true);
                    }

                } else {
                    revertFocusState();
                }
            }

            @Override
            public String method() {
                return "attentionMember";
            }

            @Override
            public Object[] getEncryptionParam() {
                sellerShop = new SellerShop();
                // Sends the zone's member number with the follow code held in select.
                sellerShop.setAttentionMemberNo(zone.getMemberNo());
                sellerShop.setIsAttention(select);
                return new Object[]{"shopMall600", new String[]{"attentionMemberNo", "isAttention"}, new String[]{"attentionMemberNo", "isAttention"}, sellerShop};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Undoes the optimistic change, then shows the error text.
                revertFocusState();
                NewDialogUtil.showOneBtnDialog(ZoneActivity.this, errorInfo, null, "确认", true);
            }
        };
        httpRequest.startRequest();
    }

    /**
     * Flips isFocus back and sets both icons to match its new value: lovedown when true, loveup
     * when false. It assumes the click handler has already flipped the state once.
     */
    private void revertFocusState() {
        isFocus = !isFocus;
        int res = isFocus ? R.drawable.lovedown : R.drawable.loveup;
        iv_specialfocus.setBackgroundResource(res);
        iv_specialfocus_static.setBackgroundResource(res);
    }

    // 获取专区标签（新）
    private void requestmallCustomType() {
        // Runs each time the drag button opens the panel, so the category tree is re-fetched and a
        // new Adapter attached on every opening.
        httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // sellerShopList is first the request bean from getEncryptionParam, then
                    // replaced here by the parsed tree that Adapter and the child click listener
                    // read.
                    sellerShopList = new ZoneSax().parseXML(response);
                    adapter = new Adapter();
                    exList.setAdapter(adapter);
                    // On any code other than 551001, nothing is attached and the list keeps its
                    // previous adapter, if any.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public String method() {
                return "mallCustomType";
            }

            @Override
            public Object[] getEncryptionParam() {
                sellerShopList = new SellerShop();
                sellerShopList.setSellerMemberNo(zone.getMemberNo());
                return new Object[]{"shopMall601", new String[]{"sellerMemberNo"}, new String[]{"sellerMemberNo"}, sellerShopList};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog newResultDialog = new NewResultDialog(ZoneActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                newResultDialog.show();
            }
        };
        httpRequest.startRequest();
    }

    /***
     * 添加三个菜单
     */
    private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
        // Adds three items: index 1 is the cart view, index 0 opens ContainerActivity with flag 2
        // and closes this page, and index 2 scrolls the list to the top. position is a final copy
        // of i so each listener keeps its own index.
        for (int i = 0; i < 3; i++) {
            index = i;
            final int position = i;
            ImageView item = new ImageView(this);
            if (i == 1) {
                menu.addItem(view_toShpingcart, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {// 跳转到购物车页面
                        startToNextActivity(NewShoppingCartActivity.class);
                        // Each item handler calls setindivi on the menu after acting.
                        menu.setindivi();
                    }
                });
            } else {
                item.setImageResource(itemDrawables[i]);
                menu.addItem(item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (position == 2) {// 回到顶部
                            // Selecting row 0 returns the goods list to its top.
                            listview.setSelection(0);
                            menu.setindivi();
                        } else {
                            Intent intent = new Intent(ZoneActivity.this, ContainerActivity.class);
                            intent.putExtra("flag", 2);// 标识到底是跳转到那个页面的标志
                            startActivity(intent);
                            menu.setindivi();
                            // This page is finished after the container opens, so pressing back
                            // does not return here.
                            ZoneActivity.this.finish();
                        }
                    }
                });
            }
        }

    }

    /**
     * 获取MAX_WIDTH
     */
    void getMAX_WIDTH() {
        // 在绘制前测量滑动宽度
        ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();
        // Runs before each draw but applies sizes only on the first pass. The left panel is set to
        // the full window width, the right panel is placed just beyond it at leftMargin
        // window_width, and mylaout takes the right panel's width. With a 1080 px window and a 400
        // px panel, the left panel spans 0–1080 and the right panel starts at 1080.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (hasMeasured == false) {
                    window_width = getWindowManager().getDefaultDisplay().getWidth();
                    MAX_WIDTH = layout_right.getWidth();
                    LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
                    LayoutParams rightParams = (LayoutParams) layout_right.getLayoutParams();
                    ViewGroup.LayoutParams mylaoutParams = mylaout.getLayoutParams();
                    ViewGroup.LayoutParams mylayoutLeftParams = mylayout_left.getLayoutParams();
                    layoutParams.width = window_width;
                    layout_left.setLayoutParams(layoutParams);
                    rightParams.leftMargin = window_width;
                    layout_right.setLayoutParams(rightParams);
                    mylaoutParams.width = MAX_WIDTH;
                    mylaout.setLayoutParams(mylaoutParams);
                    mylayout_left.setLayoutParams(mylayoutLeftParams);
                    hasMeasured = true;
                }
                // Returning true lets each draw go ahead.
                return true;
            }
        });
    }

    /**
     * 滑动效果
     *
     * @param distanceX
     */
    void doScrolling(float distanceX) {
        // A drag moves the left panel by the negative delta and keeps the right panel attached to
        // its right edge.
        isScrolling = true;
        mScrollX += distanceX;
        LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
        LayoutParams rightParams = (LayoutParams) layout_right.getLayoutParams();

        // mScrollX keeps the total since onDown. Only the latest delta is subtracted from a margin
        // that has already moved, so two deltas of 5 move the panel 5 and then 5 again.
        layoutParams.leftMargin = (int) (layoutParams.leftMargin - distanceX);
        // Keeps the two panels touching: with a 1080 px window, a left margin of −150 puts the
        // right panel at 930.
        rightParams.leftMargin = window_width + layoutParams.leftMargin;

        // Clamps the margin to the range −MAX_WIDTH to 0 and clears isScrolling at either edge, so
        // the release handlers do not snap a panel that is already fully open or closed. With
        // MAX_WIDTH 400, a margin of −420 becomes −400 and the right panel sits at 680.
        if (layoutParams.leftMargin >= 0) {
            isScrolling = false;
            layoutParams.leftMargin = 0;
            rightParams.leftMargin = window_width;
        } else if (layoutParams.leftMargin <= -MAX_WIDTH) {
            isScrolling = false;
            layoutParams.leftMargin = -MAX_WIDTH;
            rightParams.leftMargin = window_width - MAX_WIDTH;
        }
        layout_left.setLayoutParams(layoutParams);
        layout_right.setLayoutParams(rightParams);
    }

    /**
     * A tap on the drag button opens the panel when it is closed (margin 0 or more) and loads the
     * categories, and closes it otherwise. A tap on the left panel closes the panel only if it is
     * open.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        if (null != view && view == mBtnRight) {
            LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
            // 菜单页的触发事件
            if (layoutParams.leftMargin >= 0) {
                new AsynMove().execute(-SPEED);
                // 加载专区标签
                requestmallCustomType();
            } else {
                new AsynMove().execute(SPEED);
            }
        } else if (null != view && view == layout_left) {
            LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
            // 菜单页返回商品页
            if (layoutParams.leftMargin < 0) {
                new AsynMove().execute(SPEED);
            }
        }

        return true;
    }

    /**
     * Handles touches on the right panel and the drag button: it records the view for
     * onSingleTapUp, snaps on release after a drag using the half-window rule, then passes the
     * event to the gesture detector.
     */
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (isScrolling) {
                LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
                if (layoutParams.leftMargin < -window_width / 2) {
                    new AsynMove().execute(-SPEED);
                } else {
                    new AsynMove().execute(SPEED);
                }
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Starts each gesture with no accumulated drag and no snap pending.
        mScrollX = 0;
        isScrolling = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings and detector scrolls are ignored; panel drags come only from the custom layouts'
        // doScroll callbacks.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Loads the next page. pageNum rises before the request, and failured lowers it again if the
     * call fails.
     */
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNum++;
            footerRefreshing = true;
            LogHelper.i("test", "pageNum==" + pageNum);
            requestShopInfo();
        }
    };

    private StoreAdapter.OnGridItemClickListener onItemClickListener = new StoreAdapter.OnGridItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Positions past the loaded goods are ignored.
            if (position < goodList.size()) {
                Intent it = new Intent(ZoneActivity.this, GoodsdetailtotalActivity.class);
                // The detail page url carries the goods id, the current account and mark 1002; the
                // goods id is also passed as its own extra.
                String url = URL.PRODUCTDETAILS + "?goodsId=" + goodList.get(position).getGoodsId() + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";

                it.putExtra("goodsId", goodList.get(position).getGoodsId());
                it.putExtra("url", url);
                startActivity(it);
            }
        }
    };

    /***
     * 接收上个页面的数据
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Only objects whose class is exactly Zone are taken, and if several are present the last
        // one wins. sellerMemberNo copies its member number, which responseXML compares with
        // "redbasket".
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(Zone.class)) {
                zone = (Zone) dataPacket;
                sellerMemberNo = zone.getMemberNo();
            }
        }
    }

    /***
     * 重新计算listview的高度，因为在scrollview中添加listview以后，listview高度出现问题
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the measured height of every adapter row, measured with no size limit, plus one
        // divider between each pair of rows. For example, 3 rows of 200 px with 2 px dividers give
        // 604 px. Nothing changes if no adapter is set.
        if (mGridAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = mGridAdapter.getCount();
        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // Builds each row without a recycled view, so every call inflates all rows once just
            // to measure them.
            View listItem = mGridAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mGridAdapter.getCount() - 1)) + 0;
        listView.setLayoutParams(params);

    }

    /**
     * 控件点击事件的跳转
     */
    public void itemOnClickRedirect(int flag, NewTradeModelInfoDetail newTradeModelInfoDetail, String comment) {// 跳转的标识符号
        // The target url is Base64-decoded first; if decoding throws, the raw text is used. A
        // decoded value of "1000" means no navigation.
        String operation;
        String url = newTradeModelInfoDetail.getUrl();
        try {
            url = JudgmentLegal.decodeBase64(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if ("1000".equals(url)) {// 参数为1000时不跳转
            return;
        }
        // flag 1001 treats the url as an in-app code; any other flag opens the url in WebActivity.
        switch (flag) {
            case 1001:
                // The code is the text before the last "?", e.g. "1006?goodsId=88" gives 1006. It
                // must be numeric, or parseInt throws.
                if (url.contains("?")) {
                    operation = url.substring(0, url.lastIndexOf("?"));
                } else {
                    operation = url;
                }
                switch (Integer.parseInt(operation)) {
                    case 1001:
                        Zone zone = new Zone();
                        zone.setMemberNo("telsaren");
                        zone.setShopName("三维度专区");
                        startToNextActivity(TddPayActiveActivity.class, zone);
                        break;
                    case 1002:
                        startToNextActivity(GoodsDirActivity.class);
                        break;
                    case 1003:
                        startToNextActivity(ManageMoneyActivity.class);
                        break;
                    case 1004:
                        startToNextActivity(NewSpecialActivity.class);
                        break;
                    case 1005:
                        startToNextActivity(Buy_Swipe_Card_Reader_Activity.class);
                        break;
                    case 1006:// 商品详情页面
                        Intent intent = new Intent(this, GoodsdetailtotalActivity.class);
                        // Argument values are taken from after the first "=", so "1006?goodsId=88"
                        // yields goods id "88".
                        intent.putExtra("goodsId", url.substring(url.indexOf("=") + 1, url.length()));
                        String goodUrl = URL.PRODUCTDETAILS + "?goodsId=" + url.substring(url.indexOf("=") + 1, url.length()) + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
                        intent.putExtra("url", goodUrl);
                        startActivity(intent);
                        break;
                    case 1007:
                        Zone zone1 = new Zone();
                        // Same extraction as above; the shop name comes from the resource title.
                        zone1.setMemberNo(url.substring(url.indexOf("=") + 1, url.length()));
                        zone1.setShopName(newTradeModelInfoDetail.getResourceTitle());
                        startToNextActivity(ZoneInternaSearchActivity.class, zone1);
                        break;
                    case 1008: // 满减专区
                        Zone zone2 = new Zone();
                        zone2.setMemberNo("telsaren");
                        zone2.setShopName(newTradeModelInfoDetail.getResourceTitle());
                        // The text after the first "=" becomes the main activity operation type,
                        // and pay type "1008" marks this search.
                        zone2.setMainActivityOperationType(url.substring(url.indexOf("=") + 1, url.length()));
                        // 用于区分精品专区和满减专区
                        zone2.setBrand("1002");
                        zone2.setPayType("1008");
                        startToNextActivity(ZoneInternaSearchActivity.class, zone2);
                        break;
                    case 1009: // 分类专区
                        Zone zone9 = new Zone();
                        zone9.setMemberNo(url.substring(url.indexOf("=") + 1, url.length()));
                        zone9.setShopName(newTradeModelInfoDetail.getResourceName());
                        // Tag "1003" marks this search; the 1012 case below uses tag "1004".
                        zone9.setTag("1003");
                        startToNextActivity(ZoneInternaSearchActivity.class, zone9);
                        break;
                    case 1012: // 精品专区
                        Zone zone3 = new Zone();
                        zone3.setMemberNo("1002");
                        zone3.setShopName("专区店铺");
                        zone3.setTag("1004");
                        startToNextActivity(ZoneInternaSearchActivity.class, zone3);
                        break;
                    case 1013:// 满减活动的最新上架
                        Zone zone12 = new Zone();
                        zone12.setMemberNo("1002");
                        zone12.setShopName("最新上架");
                        startToNextActivity(ZoneInternaSearchActivity.class, zone12);
                        break;
                    case 1014:// 分类专区的最新上架
                        Zone zone4 = new Zone();
                        zone4.setMemberNo("1001");
                        zone4.setShopName("最新上架");
                        startToNextActivity(ZoneInternaSearchActivity.class, zone4);
                        break;
                    case 1015:
                        startToNextActivity(RechargeBalanceAccountActivity.class);
                        break;
                    case 1016:
                        startToNextActivity(RechargeTreasureActivity.class);
                        break;
                    case 1017:
                        startToNextActivity(PreTraderGoodsListActivity.class);
                        break;
                    // Unknown codes do nothing.
                    default:
                        break;
                }
                break;
            default:
                // 跳入网页
                Intent stepIntent = new Intent(this, WebActivity.class);
                stepIntent.putExtra("url", url);
                stepIntent.putExtra("title", "三维度");
                startActivity(stepIntent);
                break;
        }
    }

    /**
     * 设置控件高度
     *
     * @param divide
     * @param url
     * @description 将控件的高根据divide和给定的url的图片计算出来
     */
    private void setViewHeigth(final ImageView view, String url, final double divide) {
        // The height is set only after the image arrives, from the loaded bitmap and the divide
        // ratio, and the width is set to match the parent; failed or cancelled loads leave the
        // size unchanged.
        ImageLoader.getInstance().displayImage(url, view, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override// 这里根据比例设置图片高度
            public void onLoadingComplete(String imageUri, View loadView, Bitmap loadedImage) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = utility.setiamgeHeigth(ZoneActivity.this, loadedImage, divide);
                view.setLayoutParams(layoutParams);
                view.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }

    private void addLineView(LinearLayout layout) {
        // Inflated with no parent and appended as the last child of the given layout.
        View mView = layoutInflater.inflate(R.layout.line_view, null);
        layout.addView(mView);
    }

    // 模块点击跳转
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }

        @Override
        public void onClick(View arg0) {
            // redirectType must be numeric; it becomes the flag that chooses in-app navigation
            // (1001) or the web page.
            itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());
        }
    }

    // 页面专区标签
    class Adapter extends BaseExpandableListAdapter {

        private ImageView mFirstMenuItemImg;
        private TextView mFirstMenuItemTv;
        private TextView mSecondMenuItemTv;

        @Override
        public int getGroupCount() {

            // Counts come from the parsed tree that requestmallCustomType stores before attaching
            // this adapter.
            return sellerShopList.getTwoColumnLists().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sellerShopList.getTwoColumnLists().get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are their positions.
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only inflated when none is given; views are looked up
            // again on every call.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_second_menu_item, null);
            }
            mSecondMenuItemTv = (TextView) convertView.findViewById(R.id.second_menu_item_tv);
            // The text is set only when both positions exist in the tree, otherwise a recycled row
            // keeps its previous text.
            if (null != sellerShopList && sellerShopList.getTwoColumnLists().size() > groupPosition
                    && sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().size() > childPosition) {
                mSecondMenuItemTv.setText(sellerShopList.getTwoColumnLists().get(groupPosition).getTwoColumnListss().get(childPosition).getTwoTypeName());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_first_menu_item, null);
            }
            mFirstMenuItemTv = (TextView) convertView.findViewById(R.id.first_menu_item_tv);
            mFirstMenuItemImg = (ImageView) convertView.findViewById(R.id.first_menu_item_img);
            if (null != sellerShopList && sellerShopList.getTwoColumnLists().size() > groupPosition) {
                mFirstMenuItemTv.setText(sellerShopList.getTwoColumnLists().get(groupPosition).getTypeName());
            }
            // The arrow is arrow_r when collapsed and arrow_b when expanded.
            mFirstMenuItemImg.setBackgroundResource(R.drawable.arrow_r);
            if (!isExpanded) {
                mFirstMenuItemImg.setBackgroundResource(R.drawable.arrow_r);
            } else {
                mFirstMenuItemImg.setBackgroundResource(R.drawable.arrow_b);
            }
            return convertView;
        }

    }

    // 左右滑动实现方法
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            // The step count is MAX_WIDTH divided by the step size, rounded up, so the panel
            // always covers its full width. With MAX_WIDTH 400 and SPEED 30, that is 13 remainder
            // 10, giving 14 steps; with MAX_WIDTH 0, it is 0 steps.
            int times;
            if (MAX_WIDTH % Math.abs(params[0]) == 0) // 整除
            {
                times = MAX_WIDTH / Math.abs(params[0]); // 重复次数
            } else {
                times = MAX_WIDTH / Math.abs(params[0]) + 1;
            }
            for (int i = 0; i < times; i++) {
                // Each step is handed to onProgressUpdate on the UI thread, then the background
                // thread sleeps sleep_time ms.
                publishProgress(params[0]);
                try {
                    Thread.sleep(sleep_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            LayoutParams layoutParams = (LayoutParams) layout_left.getLayoutParams();
            LayoutParams rightParams = (LayoutParams) layout_right.getLayoutParams();
            // Positive steps move both panels right, capped at the closed positions 0 and
            // window_width; negative steps move them left, capped at −MAX_WIDTH and window_width −
            // MAX_WIDTH. The caps keep the rounded-up last step from overshooting, e.g. 14 × 30 =
            // 420 still stops at 400.
            if (values[0] > 0) {
                layoutParams.leftMargin = Math.min(layoutParams.leftMargin + values[0], 0);
                rightParams.leftMargin = Math.min(rightParams.leftMargin + values[0], window_width);
            } else {
                layoutParams.leftMargin = Math.max(layoutParams.leftMargin + values[0], -MAX_WIDTH);
                rightParams.leftMargin = Math.max(rightParams.leftMargin + values[0], window_width - MAX_WIDTH);
            }
            layout_right.setLayoutParams(rightParams);
            layout_left.setLayoutParams(layoutParams);

        }
    }

    /**
     * Message 1 is posted 50 ms after the search bar expands; it focuses the field and opens the
     * soft keyboard only if the field is visible by then.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (et_search.getVisibility() == View.VISIBLE) {
                        et_search.requestFocus();
                        et_search.setFocusable(true);
                        et_search.setFocusableInTouchMode(true);// 不加这个获得焦点会失败的
                        InputMethodManager inputManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // showSoftInput is called with flags 0 for the focused search field.
                        inputManager.showSoftInput(et_search, 0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
