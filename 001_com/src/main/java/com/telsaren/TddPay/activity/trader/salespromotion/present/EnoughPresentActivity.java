/*
 * Shows the goods of one spend-threshold gift promotion in a paged, sortable, searchable grid, and
 * tells the shopper how far the cart total is from the next gift. initData reads the promotion id,
 * type, header texts and tier string from the launching intent and turns the tiers into a
 * threshold-to-gift map with sorted thresholds. initUI binds the views, fills the header and
 * registers a receiver for add-to-cart broadcasts. Every list query goes through
 * requestEnoughPresentList, which sends the shared pageNum, sortType and keywork and appends the
 * returned page to enoughPresentList, so each new query first clears that list and resets pageNum
 * to 1. The cart total comes from each response and grows with every broadcast price, and
 * setTotalMoneyArea turns it into the bottom-bar text.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.present;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionBean;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionShowListBean;
import com.telsaren.TddPay.activity.trader.salespromotion.result.sax.PromotionResultSax;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.salespromotion.EnoughPresentGridAdapter;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 满赠活动页面
 */
public class EnoughPresentActivity extends BaseActivity {
    /**
     * Broadcast action this screen listens for; an intent with this action and a "price" string
     * extra adds that amount to the shown total while the receiver is registered, from initUI
     * until onDestroy.
     */
    public static final String ACTION_ENOUGH_PRESENT_ADD_TO_SHOP_CART = "action_enough_present_add_to_shop_cart";
    // 活动名称
    private String activityName;
    // 活动详情
    private String saleContent;
    private TextView tvPromotionBack;
    // 通过id传递参数
    private String shopActivityId;
    // 通过type传递参数
    private String shopActivityType;
    /**
     * Shared by both directions of a request: getEncryptionParam fills it with the outgoing query,
     * and a successful response replaces it with the parsed result.
     */
    private PromotionShowListBean promtionBean;
    // 当前页码
    private int pageNum = 1;
    // 排序类型
    private String sortType = "2";
    // 关键字
    private String keywork = "";
    // 接收当前页面的所有商品数据
    private List<PromotionBean> enoughPresentList = new ArrayList<PromotionBean>();
    private RelativeLayout promotionSearchResult;
    private RelativeLayout rlNoMsg;
    private RelativeLayout rlPromotionGoShoppingCart;
    private LinearLayout promotionBottomBar;
    private LinearLayout promotionAllGoodsLl;
    private LinearLayout promotionGoodsPriceLl;
    private LinearLayout promotionNewGoodsLl;
    private TextView tvAllGoods;
    private TextView tvPrice;
    private TextView tvNewGoods;
    private ImageView imgPriceIcon;
    private TextView tvPromotionIcon;
    private TextView tvPromotionContent;
    private EditText etSearchContent;
    private ImageView imgSearchClear;
    private ImageButton ibtnShowListType;// 切换列表的样式
    private PullToRefreshView refreshGridView;
    private GridView gridView;
    private EnoughPresentGridAdapter enoughPresentGridAdapter;
    private TextView tvTotalPrice;
    private TextView tvShortPrice;
    /**
     * Cart total, set from the response's sumCart (0.0 when sumCart is empty) and raised by each
     * add-to-cart broadcast.
     */
    private Double totalMoney;
    /**
     * Threshold amount mapped to gift value; stays an empty map when no tier string came with the
     * intent.
     */
    private Map<Double, Double> haspMap = new HashMap<Double, Double>();
    // 满赠金额梯度
    List<Double> listKey;
    // 存储已满足条件的赠品值
    List<Double> rightForValue;
    /**
     * Parsed in initData into haspMap and listKey; when it is null or empty there are no tiers and
     * listKey stays null.
     */
    private String privilegeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The query sends shopActivityId and shopActivityType, which only initData sets, so this
        // request must run after initData.
        super.onCreate(savedInstanceState);

        // 每次都需要重新请求请求接口
        requestEnoughPresentList();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // setContentView comes first because every lookup below searches this layout; filter-bar
        // and grid views are looked up inside promotionSearchResult, totals inside
        // promotionBottomBar.
        setContentView(R.layout.activity_enough_present);
        tvPromotionBack = (TextView) findViewById(R.id.tv_promotion_back);
        etSearchContent = (EditText) findViewById(R.id.et_traderactivity_search);
        imgSearchClear = (ImageView) findViewById(R.id.iv_traderactivity_clear);
        ibtnShowListType = (ImageButton) findViewById(R.id.ibtn_show_list_type);

        promotionSearchResult = (RelativeLayout) findViewById(R.id.promotion_search_result);
        promotionBottomBar = (LinearLayout) findViewById(R.id.promotion_bottom_bar);

        promotionAllGoodsLl = (LinearLayout) promotionSearchResult.findViewById(R.id.promotion_all_goods_ll);
        promotionGoodsPriceLl = (LinearLayout) promotionSearchResult.findViewById(R.id.promotion_price_ll);
        promotionNewGoodsLl = (LinearLayout) promotionSearchResult.findViewById(R.id.promotion_new_goods_ll);

        tvAllGoods = (TextView) promotionSearchResult.findViewById(R.id.tv_all_goods);
        tvPrice = (TextView) promotionSearchResult.findViewById(R.id.tv_price);
        tvNewGoods = (TextView) promotionSearchResult.findViewById(R.id.tv_new_goods);
        imgPriceIcon = (ImageView) promotionSearchResult.findViewById(R.id.img_price);
        tvPromotionIcon = (TextView) promotionSearchResult.findViewById(R.id.tv_promotion_icon);
        tvPromotionContent = (TextView) promotionSearchResult.findViewById(R.id.tv_promotion_content);
        refreshGridView = (PullToRefreshView) promotionSearchResult
                .findViewById(R.id.promotion_pull_to_grid_view);
        gridView = (GridView) promotionSearchResult.findViewById(R.id.promotion_return_grid);
        // The adapter starts empty; items arrive later through setData in the response handler.
        enoughPresentGridAdapter = new EnoughPresentGridAdapter(EnoughPresentActivity.this);
        gridView.setAdapter(enoughPresentGridAdapter);
        rlNoMsg = (RelativeLayout) promotionSearchResult.findViewById(R.id.rl_no_msg);

        tvTotalPrice = (TextView) promotionBottomBar.findViewById(R.id.promotion_total_price);
        tvShortPrice = (TextView) promotionBottomBar.findViewById(R.id.promotion_short_price);
        rlPromotionGoShoppingCart = (RelativeLayout) promotionBottomBar
                .findViewById(R.id.promotion_go_shopping_cart);
        // setCtrlData reads activityName and saleContent, so initData must already have run; the
        // receiver registered here is released in onDestroy.
        setCtrlData();
        registerBroadCastReceiver();
    }

    // 设置数据
    private void setCtrlData() {
        // Header texts are replaced only when present: the name "满送" is shown as "满赠", any other
        // name as given, and a missing value leaves the layout's own text.
        if (!JudgmentLegal.isNull(activityName)) {
            if ("满送".equals(activityName)) {
                activityName = "满赠";
                tvPromotionIcon.setText(activityName);
            } else {
                tvPromotionIcon.setText(activityName);
            }
        }
        if (!JudgmentLegal.isNull(saleContent)) {
            tvPromotionContent.setText(saleContent);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String goodsPrice = bundle.getString("price");
                    if (!JudgmentLegal.isNull(goodsPrice)) {
                        // The extra must parse as a double, otherwise parseDouble throws
                        // NumberFormatException inside the receiver. Example: total 80.0 and price
                        // "25.5" give 105.5, and the tier text is recomputed at once.
                        double goodsMoney = Double.parseDouble(goodsPrice);
                        totalMoney += goodsMoney;
                        setTotalMoneyArea(totalMoney);
                    }
                }
            }
        }
    };

    // 注册广播接收器
    private void registerBroadCastReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_ENOUGH_PRESENT_ADD_TO_SHOP_CART);
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 动态展示用户继续购买梯度
     *
     * @param totalMoney 订单中总计的金额
     */
    private void setTotalMoneyArea(double totalMoney) {
        // Collects the gift value of every tier whose threshold the total reaches, then picks the
        // bar text. Example with haspMap {100.0=10.0, 200.0=30.0}: total 150 collects [10.0] and
        // asks the shopper to claim the gift in the cart; total 60 collects nothing, so the
        // smallest threshold listKey.get(0) = 100 gives 100 − 60 = 40 still to spend. With no
        // tiers the short-price text is left unchanged.
        rightForValue.clear();
        for (Map.Entry<Double, Double> entry : haspMap.entrySet()) {
            if (totalMoney >= entry.getKey()) {
                rightForValue.add(entry.getValue());
            }
        }
        if (rightForValue.size() > 0) {
            tvShortPrice.setText("请去购物车领取赠品");
        } else if (listKey != null && !listKey.isEmpty()) {
            // 如果没有一项，取最小值
            tvShortPrice.setText(
                    "再买￥" + JudgmentLegal.to2Decimal(listKey.get(0) - totalMoney) + "," + "可获赠品");
        }
        // The total line is rewritten on every call, whether or not tiers exist.
        tvTotalPrice.setText("总计:￥" + JudgmentLegal.to2Decimal(totalMoney));
        tvTotalPrice.invalidate();
    }

    // keyvalue的方式解析
    public static Map<Double, Double> getHaspMap(String privilegeText) {
        // Splits the text on "@" into entries and each entry on "_" into a threshold and a gift
        // value, passes both through JudgmentLegal.formatMoney with pattern "0.00" and factor
        // 100.0, and parses the results. A repeated threshold keeps the last value; an entry
        // without "_" throws ArrayIndexOutOfBoundsException, and null text throws
        // NullPointerException.
        Map<Double, Double> staff = new HashMap<Double, Double>();
        String[] privilegeArr = privilegeText.split("@");
        String formatMoney = null;
        for (String privilege : privilegeArr) {
            String[] item = privilege.split("_");
            formatMoney = JudgmentLegal.formatMoney("0.00", item[0], 100.0);
            double put = Double.parseDouble(formatMoney);
            formatMoney = JudgmentLegal.formatMoney("0.00", item[1], 100.0);
            double parseDouble = Double.parseDouble(formatMoney);
            staff.put(put, parseDouble);
        }
        return staff;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each button that changes the query clears enoughPresentList and resets pageNum to 1
        // first, because responses append to the list instead of replacing it.
        switch (v.getId()) {
            case R.id.iv_traderactivity_clear:
                etSearchContent.setText("");
                keywork = "";
                // Clearing the search drops the keyword and loads the list again from page 1.
                enoughPresentList.clear();
                pageNum = 1;
                requestEnoughPresentList();
                break;
            case R.id.tv_promotion_back:
                finish();
                break;
            case R.id.promotion_go_shopping_cart:
                // The tourist check runs before opening the cart; when IsTouristMode reports
                // tourist mode for "1001", nothing is started here.
                if (!IsTouristMode.isTouristMode(EnoughPresentActivity.this, "1001")) {
                    Intent intent = new Intent(EnoughPresentActivity.this, NewShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.promotion_all_goods_ll:// 点击全部的时候
                enoughPresentList.clear();
                // Selecting all goods sends sort "2" and hides the price arrow; the three tab
                // colours mark which tab is chosen.
                sortType = "2";
                pageNum = 1;
                imgPriceIcon.setVisibility(View.GONE);
                tvPrice.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvNewGoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvAllGoods.setTextColor(getResources().getColor(R.color.tab_bottom));
                requestEnoughPresentList();
                break;
            case R.id.promotion_price_ll:
                enoughPresentList.clear();
                pageNum = 1;
                imgPriceIcon.setVisibility(View.VISIBLE);
                // The price tab toggles between "1" and "0"; coming from sort "2" it starts at
                // "1". No request is sent in this case: the arrow animation's onAnimationEnd sends
                // it, so the new list loads after the animation finishes.
                if (sortType.equals("2") || sortType.equals("0")) {// 价格比较降序
                    sortType = "1";
                    imgPriceIcon.setImageResource(R.drawable.price_down);
                    downToUpAnim(imgPriceIcon);
                } else if (sortType.equals("1")) {// 价格比较升序
                    sortType = "0";
                    imgPriceIcon.setImageResource(R.drawable.price_up);
                    upToDownAnim(imgPriceIcon);
                }

                tvAllGoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvNewGoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvPrice.setTextColor(getResources().getColor(R.color.tab_bottom));
                break;
            case R.id.promotion_new_goods_ll:
                enoughPresentList.clear();
                // New goods sends the same sort value "2" as all goods; only the tab highlight and
                // arrow state differ.
                sortType = "2";
                pageNum = 1;
                imgPriceIcon.setVisibility(View.GONE);
                tvPrice.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvAllGoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
                tvNewGoods.setTextColor(getResources().getColor(R.color.tab_bottom));
                // 请求报文，没有必要再加载页面了
                requestEnoughPresentList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // These extras feed the query (id and type), the header (saleContent and activity_Name)
        // and the gift tiers (privilegeInfo).
        shopActivityId = intent.getStringExtra("activity_id");
        shopActivityType = intent.getStringExtra("activity_type");
        saleContent = intent.getStringExtra("saleContent");
        activityName = intent.getStringExtra("activity_Name");
        privilegeInfo = intent.getStringExtra("privilegeInfo");
        if (!JudgmentLegal.isNull(privilegeInfo)) {
            haspMap = JudgmentLegal.getHaspMap(privilegeInfo);
            listKey = new ArrayList<Double>();
            // Thresholds are copied out of the key set and sorted ascending so setTotalMoneyArea
            // can take listKey.get(0) as the smallest threshold.
            Set<Double> sets = haspMap.keySet();
            for (double set : sets) {
                listKey.add(set);
            }
            // 存储满赠金额的容器按照升序排列
            Collections.sort(listKey);
        }
        // Created in every case, with or without tiers, because setTotalMoneyArea clears it on
        // each call.
        rightForValue = new ArrayList<Double>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvPromotionBack.setOnClickListener(this);
        imgSearchClear.setOnClickListener(this);
        promotionAllGoodsLl.setOnClickListener(this);
        promotionGoodsPriceLl.setOnClickListener(this);
        promotionNewGoodsLl.setOnClickListener(this);
        rlPromotionGoShoppingCart.setOnClickListener(this);
        // Enter runs a search; the text watcher only toggles the clear icon.
        etSearchContent.setOnKeyListener(new SearchKeyListener());
        etSearchContent.addTextChangedListener(new MyTextWatcher());
        // Pulling up at the bottom loads the next page; tapping an item opens its detail screen.
        refreshGridView.setOnFooterRefreshListener(footerGridListener);
        gridView.setOnItemClickListener(gridItemListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initUI; a receiver still registered when the activity is
        // destroyed leaks it.
        unregisterReceiver(broadcastReceiver);
    }

    // 回车键搜索的功能监听事件
    class SearchKeyListener implements View.OnKeyListener {
        /**
         * Acts on ACTION_DOWN only and returns true for every Enter press, empty or not, so the
         * key never reaches the EditText's default handling. A search resets paging and stores the
         * trimmed text as the keyword.
         */
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (etSearchContent.getText().toString().equals("")) {
                    ToastUtil.Show("您输入为空，请正确输入！", MyApplication.getContext());
                } else {
                    enoughPresentList.clear();
                    pageNum = 1;
                    imgSearchClear.setVisibility(View.VISIBLE);
                    keywork = etSearchContent.getText().toString().trim();
                    requestEnoughPresentList();
                }
                return true;
            }
            return false;
        }
    }

    // 编辑框输入框设置清除按钮
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible exactly while the box holds text.
            if (etSearchContent.getText().toString().equals("")) {
                imgSearchClear.setVisibility(View.GONE);
            } else {
                imgSearchClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 上拉刷新
    private PullToRefreshView.OnFooterRefreshListener footerGridListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // Waits 1000 ms before loading. pageNum advances only when items are already loaded,
            // so a pull on an empty list asks for page 1 again. The footer spinner is closed right
            // after requestEnoughPresentList returns.
            refreshGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enoughPresentList.size() > 0) {
                        pageNum++;
                    }
                    requestEnoughPresentList();
                    refreshGridView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    };

    // grid回显到详情页面的item监听事件
    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridView listView = (GridView) parent;
            // The adapter's item at the tapped position is a PromotionBean; its goods id is the
            // only data passed to the detail screen.
            PromotionBean bean = (PromotionBean) listView.getItemAtPosition(position);
            String goodsId = bean.getGoodsId();
            Intent intent = new Intent(EnoughPresentActivity.this, GoodsdetailtotalActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }
    };

    // 调用起messageList的接口
    private void requestEnoughPresentList() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                String formatMoney;
                // Code 551001 parses the page, sets the total from sumCart through formatMoney
                // ("0.00", factor 100.0) or to 0.0 when sumCart is empty, then appends the page
                // items to the accumulated list and shows the grid.
                if (respCode == 551001) {// 请求成功
                    promtionBean = new PromotionResultSax().parseXML(response);
                    if (promtionBean != null) {
                        String sumCart = promtionBean.getSumCart();
                        if (!JudgmentLegal.isNull(sumCart)) {
                            formatMoney = JudgmentLegal.formatMoney("0.00", sumCart, 100.0);
                            totalMoney = Double.parseDouble(formatMoney);
                        } else {
                            totalMoney = 0.0;
                        }
                    }
                    setTotalMoneyArea(totalMoney);
                    enoughPresentList.addAll(promtionBean.getMessageList());
                    enoughPresentGridAdapter.setData(enoughPresentList);
                    enoughPresentGridAdapter.notifyDataSetChanged();
                    rlNoMsg.setVisibility(View.GONE);
                    refreshGridView.setVisibility(View.VISIBLE);
                } else if (respCode == 551018) {
                    if (pageNum == 1) {
                        rlNoMsg.setVisibility(View.VISIBLE);
                        refreshGridView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new bean is built for each request from the current pageNum, sortType and
                // keywork, six items per page; the returned array holds the service code, two
                // identical lists of the six field names, and the bean.
                promtionBean = new PromotionShowListBean();
                promtionBean.setShopActivityId(shopActivityId);
                promtionBean.setShopActivityType(shopActivityType);
                promtionBean.setPageSize("6"); // 设置分页条数
                promtionBean.setPageNum("" + pageNum);
                promtionBean.setSort(sortType);
                promtionBean.setKeywork(keywork);
                return new Object[]{"shopMall2077",
                        new String[]{"shopActivityId", "shopActivityType", "pageSize", "pageNum", "sort", "keywork"},
                        new String[]{"shopActivityId", "shopActivityType", "pageSize", "pageNum", "sort", "keywork"}, promtionBean};
            }

            @Override
            public String method() {
                // Server method name sent with this request.
                return "findFullPrivilegeOrSendGoodsInfo";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Any failure is shown as a one-button dialog carrying the error text.
                NewDialogUtil.showOneBtnDialog(EnoughPresentActivity.this, errorInfo, null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    // 价格上下动画
    @SuppressLint("NewApi")
    private void upToDownAnim(ImageView view) {
        // The listener is attached right after startAnimation and still receives onAnimationEnd,
        // which sends the list request the price tab relies on.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.up_to_down_anim);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                requestEnoughPresentList();
            }
        });
    }

    // 价格上下动画
    @SuppressLint("NewApi")
    private void downToUpAnim(ImageView view) {
        // Same as upToDownAnim but with the downward-to-upward arrow animation; the list request
        // is sent when the animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_to_up_anim);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                requestEnoughPresentList();
            }
        });
    }
}
