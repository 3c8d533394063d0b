/*
 * Shows a seller's shop home page. A header-and-footer grid is filled first with template headers
 * from a merged index request, then with a recommended-goods or presale-goods section chosen by
 * the seller number. The seller number starts as "defaultshop" and can be replaced by an intent
 * extra or a received Zone packet; the requests read it. Banner templates 1025 and 1028 are built
 * here as rotating pagers driven by handler1028, which onResume restarts and onPause stops, while
 * other template types come from MyModelUtils. Scrolling swaps a static search bar with the one
 * inside the first banner, pauses image loading during flings and toggles a back-to-top button.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomePageListAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.adapter.ShopMainGoodsAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.bean.PreTraderIndexListInfo;
import com.telsaren.TddPay.bean.ShopMainGoodsInfo;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.GridViewWithHeaderAndFooter;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.TraderAdViewPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopMainActivity extends BaseActivity {

    private Button bt_left;
    private TextView tv_center;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ImageView img_skiptop;
    private PullToRefreshViews mRefreshView; // 下拉刷新View
    private RelativeLayout rl_search_static; //搜索框
    private RelativeLayout rl_search_move; //搜索框
    private TextView tt_shop_search_static;
    private GridViewWithHeaderAndFooter mModelList; // 商城首页MOdelList
    private Utility utility;
    private String sellerMemberNo = "defaultshop";// 接口需要的店铺号
    /**
     * Last parsed template list; set only in the response of requestHomePageData.
     */
    protected NewTradeModelInfoList models;
    /**
     * Screen width in pixels; every banner and background height is derived from it by dividing by
     * an aspect ratio.
     */
    private int with ;
    private ImageView mShopMainCartImg; // 首页的购物车的图标
    private ImageView mAttentionImg; // 关注的按钮
    private ShopMainGoodsInfo mShopMainGoodsInfo; // 首页商品推荐的信息
    /**
     * Scroll offset estimated by getScrollY when scrolling stops; compared with height to toggle
     * the back-to-top button.
     */
    private int lastY = 0;
    /**
     * Screen height in pixels; scrolling more than this shows img_skiptop.
     */
    private int height;
    private Button mCheckAllGoodsBtn; // 查看全部按钮
    private ImageView bg_page; // 背景页

    private ImageView mMyPretraderImg; // 首页的头部的我的预售的按钮
    private PreTraderIndexListInfo mListInfo; // 首页列表信息
    private PreTraderHomePageListAdapter mModelSixAdapter; // 预售的首页商品推荐的列表的adapter
    private int tmpwidth;
    public int ZoneMargin; // 当前屏幕的margin尺寸

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response callback adds template headers to mModelList and reads sellerMemberNo, so
        // both must be ready by the time it arrives.
        requestHomePageData();  //请求首页模板数据

        // 获取当前Activity的分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        tmpwidth = metrics.widthPixels;
        // One forty-fifth of the screen width, e.g. a 1080 px wide screen gives 24, handed to the
        // presale adapter through setWidth.
        ZoneMargin = tmpwidth / 45;
        // The presale adapter is created here but bound to the grid only in
        // requestPreTraderListInfo, which runs just for the seller "presaleshop".
        mModelSixAdapter = new PreTraderHomePageListAdapter(mContext, 2);
        mModelSixAdapter.setOnItemClickListener(onItemClickListener);
        mModelSixAdapter.setWidth(ZoneMargin);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts banner rotation; any pending rotation is dropped first so only one is queued.
        handler1028.removeCallbacksAndMessages(null);
        handler1028.sendEmptyMessageDelayed(1, sleepTime);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dropping queued messages keeps handler1028 from turning the banner while the screen is
        // paused; onResume queues a fresh one.
        handler1028.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_shop_main);
        bt_left = (Button) findViewById(R.id.bt_left);
        tv_center = (TextView) findViewById(R.id.tv_center);
        bg_page = (ImageView) findViewById(R.id.bg_page);
        // The center title stays hidden until the template response arrives and fills in the shop
        // name.
        getCenterViewlayout().setVisibility(View.GONE);
        // 初始化布局
        layoutInflater = getLayoutInflater();
        mRefreshView = (PullToRefreshViews) findViewById(R.id.shop_main_pull_refresh_view);// 刷新控件
        mRefreshView.setForbidRefresh(true);
        // 禁止下拉，上拉刷新
        mRefreshView.setForbidRefreshAll(true);
        mModelList = (GridViewWithHeaderAndFooter) findViewById(R.id.model_list); // 商品的列表控件
        // Cached once: the height is the back-to-top threshold and the width drives every banner
        // height.
        with = ActivityUtil.getScreenWidth(this);
        height = ActivityUtil.getScreenHeight(this);
        mShopMainCartImg = (ImageView) findViewById(R.id.shop_main_cart_img);
        mAttentionImg = (ImageView) findViewById(R.id.attention_img); // 关注的按钮
        img_skiptop= (ImageView) findViewById(R.id.img_skiptop);//返回顶部的按钮
        mMyPretraderImg = (ImageView) findViewById(R.id.my_pretrader_img);
        rl_search_static = (RelativeLayout) findViewById(R.id.rl_search_static);
        tt_shop_search_static = (TextView) findViewById(R.id.tt_shop_search_static);
        // The hint must have at least two characters: the first two are drawn in half-transparent
        // red (alpha 0x7F), the rest in half-transparent black; a shorter hint makes setSpan
        // throw.
        SpannableStringBuilder coloredHint = new SpannableStringBuilder(tt_shop_search_static.getText().toString());
        //颜色1 获取颜色值 并设置颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(0x7FFF0000);
        //颜色2
        ForegroundColorSpan  fcs2 = new ForegroundColorSpan(0x7F000000);
        coloredHint.setSpan(fcs,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coloredHint.setSpan(fcs2,2,tt_shop_search_static.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tt_shop_search_static.setText(coloredHint);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // A non-blank memberNo extra replaces the default seller number; a blank or missing one
        // keeps "defaultshop".
        if (!JudgmentLegal.isNull(getIntent().getStringExtra("memberNo"))) {
            sellerMemberNo = getIntent().getStringExtra("memberNo");
        }
        utility = new Utility();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_left.setOnClickListener(this); // 返回的事件
        rl_search_static.setOnClickListener(this); // 搜索的事件
        mShopMainCartImg.setOnClickListener(this); // 购物车
        mAttentionImg.setOnClickListener(this);
        img_skiptop.setOnClickListener(this);
        // One listener drives three things: image loading pauses while flinging and resumes
        // otherwise, the back-to-top button toggles when scrolling stops, and the two search bars
        // swap places as the banner scrolls.
        mModelList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滚动超过一屏时显示返回顶部按钮
                        lastY = getScrollY();
                        // Example: on a 1920 px tall screen the button appears once the estimated
                        // offset exceeds 1920 and hides again at 1920 or less.
                        if (lastY > height){
                            img_skiptop.setVisibility(View.VISIBLE);
                        }
                        else{
                            img_skiptop.setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().resume();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指在屏幕上滑动
                        ImageLoader.getInstance().resume();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // Pausing image loads while flinging avoids decoding bitmaps for rows that
                        // only pass by; the idle and touch-scroll states resume loading.
                        ImageLoader.getInstance().pause();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
                // rl_search_move exists only after the first banner was inflated in showModel, so
                // scrolling before that changes nothing.
                if (rl_search_move == null || rl_search_static == null){
                    return;
                }
                // location1 and location2 are reused field arrays, so each scroll callback fills
                // them without allocating.
                rl_search_move.getLocationOnScreen(location1);
                rl_search_static.getLocationOnScreen(location2);
                // While the banner's search bar is still lower on screen than the static one and
                // the grid is at its first position, the banner copy is shown. Once it reaches or
                // passes the static bar, or the first position scrolls away, the static bar takes
                // over, so one search box stays visible.
                if (location1[1] > location2[1] && firstVisibleItem <= 0){
                    float alpha_but = 255 *((float)location2[1]/(float)location1[1]);
                    rl_search_static.setVisibility(View.INVISIBLE);
                    rl_search_move.setVisibility(View.VISIBLE);
                }
                else{
                    rl_search_static.setVisibility(View.VISIBLE);
                    rl_search_move.setVisibility(View.INVISIBLE);
                }
            }
        });
        mMyPretraderImg.setOnClickListener(this);
    }

    /**
     * Estimates the grid's scroll offset by treating every position before the first visible one
     * as one child height: offset = -top + firstVisiblePosition * childHeight. Example: position
     * 3, child height 400, top -50 gives 50 + 1200 = 1250. With no children it returns 0.
     */
    public int getScrollY() {
        int h = 0;
        View c = mModelList.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mModelList.getFirstVisiblePosition();
            int top = c.getTop();
            h = -top + firstVisiblePosition * c.getHeight();
        }
        return h;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bt_left) { // 返回
            onBackPressed();
        }
        if (v == mShopMainCartImg) {
            // 先判断是否登录,未登录跳转到登录页面
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                new WithoutLoginToolClass(this, "1001").goToLogin();
            } else {
                startToNextActivity(NewShoppingCartActivity.class);
            }
        }
        if (v == mAttentionImg) {
            Intent intent = new Intent(mContext, ShopDetailActivity.class);
            intent.putExtra("sellerMemberNo", sellerMemberNo);
            startActivity(intent);
        }
        if (v == img_skiptop){
            // Queues eleven selection messages, 10 down to 0, all with the same 100 ms delay.
            // Messages due together are delivered in the order sent, so the handler ends on
            // setSelection(0). The smooth scrolls below start at once, before those messages
            // arrive.
            for(int i = 10;i>=0;i--){
                handler.sendEmptyMessageDelayed(i, 100);
            }
            mModelList.smoothScrollBy(30, 200);
            mModelList.smoothScrollToPosition(0);
        }
        else if(v == mMyPretraderImg) {
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                new WithoutLoginToolClass(this, "1001").goToLogin();
            }
            else{
                startToNextActivity(PreTraderOrderListActivity.class);
            }
        }
        else if (v == rl_search_move || v == rl_search_static){
            Intent intent = new Intent(this, NewSearchActivity.class);
            intent.putExtra("memberNo", sellerMemberNo);
            startActivity(intent);
        }
    }

    /**
     * 首页模板请求接口
     * */
    public void requestHomePageData() {
        // Merged index request for the template page; its response feeds updateUi, which in turn
        // starts the goods request.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Both 551001 and 551018 count as success; any other code goes to loadFailed with
                // the server's error text.
                if (respCode == 551001 || respCode == 551018) {
                    // The split on "</index" only feeds the log, one chunk per entry; parsing uses
                    // the whole response.
                    String[] res = response.split("</index");
                    for (String  st : res) {
                        LogHelper.i("Test", st);
                    }
                    models = new NewTraderHomePull().getXmlObject(response);
                    // An empty template list still gets a banner: a synthetic 1028 model with no
                    // details makes showModel add the default top image.
                    if (models.getModelInfos().size() == 0) {
                        NewTradeModelInfo tempModel = new NewTradeModelInfo();
                        tempModel.setModelTypeId("1028");
                        tempModel.setDetails(new ArrayList<NewTradeModelInfoDetail>());
                        showModel(tempModel);
                    }
                    if (models != null) {
                        mAttentionImg.setVisibility(View.VISIBLE);
                        updateUi(models);
                        getCenterViewlayout().setVisibility(View.VISIBLE);
                    }
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method() {
                return "newMallIndexByMerge";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The returned array holds the service key, two lists of the same six field names,
                // and a bean with their values: page 1 of 30 entries for the current seller.
                NewTradeModelInfoList models = new NewTradeModelInfoList();
                models.setPageType("1002");
                models.setPageNum("1");
                models.setPageSize("30");
                models.setResolution("0");
                models.setSellerNumber(sellerMemberNo);
                models.setPageId("0");
                isCanNoDialogShow = true;
                return new Object[] { "shopMall550",
                        new String[] { "pageType", "pageNum", "pageSize", "resolution", "sellerNumber", "pageId" },
                        new String[] { "pageType", "pageNum", "pageSize", "resolution", "sellerNumber", "pageId" },
                        models };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // A transport failure shows an operate-fail dialog, while a bad response code goes
                // to loadFailed instead.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequest();
    }

    /**
     * 解析页面将模板显示出来
     */
    public void updateUi(final NewTradeModelInfoList models) {
        // Chooses the goods section: the seller "presaleshop" gets the presale list, every other
        // seller the recommended goods. Each response adds its own header, footer and adapter to
        // mModelList.
        if ("presaleshop".equals(sellerMemberNo)) {
            requestPreTraderListInfo();
        }
        else{
            sellerShopIndexGoods();
        }
        tv_center.setText(models.getShopName());
        // 显示模板数据
        if (models != null) {
            final List<NewTradeModelInfo> preTraderIndexModelListInfo = models.getModelInfos();
            // Headers are added in the order the server lists templates, so that order is the page
            // order from top to bottom. A template whose view fails to build is logged and skipped
            // while the rest still render. A non-numeric type id is parsed outside the try and
            // stops the loop.
            for (NewTradeModelInfo newTradeModelInfo : preTraderIndexModelListInfo) {
                int typeId = Integer.valueOf(newTradeModelInfo.getModelTypeId());
                if (typeId == 1025 || typeId == 1028) {
                    showModel(newTradeModelInfo);
                } else {
                    try {
                        View mode = MyModelUtils.getInstance().getModel(mContext, newTradeModelInfo);
                        mModelList.addHeaderView(mode);
                    } catch (Exception e) {
                        LogHelper.i("MyError", typeId + "模板抛异常了！！！" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
            // For the page background, itemWith 0 leaves bg_page at its laid-out size and only
            // loads the image.
            setModelBackGround(mModelList, bg_page, models.getPageBackGroud(), 0);
        }
    }
    /**
     * Dot row and pager of the most recently built banner; page selection setup and handler1028
     * work through these fields.
     */
    private LinearLayout dotsll_1028;
    private MyTradeViewPager viewPager1028;
    int[] location1 = new int[2];
    int[] location2 = new int[2];
    /**
     * Builds a 1025 or 1028 banner header; any other type id falls to the default branch and adds
     * nothing.
     */
    public void showModel(NewTradeModelInfo newTradeModelInfo) {
        int type = Integer.parseInt(newTradeModelInfo.getModelTypeId());
        // 构造模块的解析类
        List<NewTradeModelInfoDetail> details = newTradeModelInfo.getDetails();
        switch (type) {
            case 1025:
            case 1028:
                try {
                    LogHelper.i("ModelNum", "shop_+" + type + "模板加载了...");
                    // Dots for this banner only; its page listener captures this list.
                    ArrayList<View> dots1028 = new ArrayList<View>();
                    View view1028 = LayoutInflater.from(mContext).inflate(R.layout.model_1028_home_page, null);
                    // Only the first banner (viewNum still 1) wires its search bar into
                    // rl_search_move, which the scroll listener compares with the static bar. The
                    // flag keeps later calls from rewiring it.
                    if (viewNum == 1 && isFirstSetSerach){
                        rl_search_move = (RelativeLayout) view1028.findViewById(R.id.rl_search_move);
                        TextView tt_shop_search_move = (TextView) view1028.findViewById(R.id.tt_shop_search_move);
                        SpannableStringBuilder coloredHint = new SpannableStringBuilder(tt_shop_search_move.getText().toString());
                        //颜色1 获取颜色值 并设置颜色
                        ForegroundColorSpan fcs = new ForegroundColorSpan(0x7FFF0000);
                        //颜色2
                        ForegroundColorSpan  fcs2 = new ForegroundColorSpan(0x7F000000);
                        coloredHint.setSpan(fcs,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        coloredHint.setSpan(fcs2,2,tt_shop_search_move.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tt_shop_search_move.setText(coloredHint);
                        rl_search_move.setOnClickListener(this);
                        isFirstSetSerach = false;
                    }
                    ImageView bg_1028 = (ImageView) view1028.findViewById(R.id.bg_1028);
                    // With no details the banner shows the default_top drawable and gets no pager;
                    // the header is still added below.
                    if(details.size()>0){
                        View v_nextline = view1028.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline,newTradeModelInfo.getNextSpace());

                        dotsll_1028 = (LinearLayout) view1028.findViewById(R.id.dots_1028);
                        viewPager1028 = (MyTradeViewPager) view1028.findViewById(R.id.vp1028);
                        // Height ratios: 1025 uses about 1.73, so a 1080 px width gives 624 px;
                        // 1028 uses 2560/1200, about 2.13, giving 506 px. The background image
                        // gets the same height.
                        if(1028 != type){
                            setViewHight(viewPager1028,1.7297297297297298);
                            setModelBackGround(view1028,bg_1028,newTradeModelInfo.getBackGround(), (int)(with/1.7297297297297298));
                        }else {
                            setViewHight(viewPager1028,2560.0/1200);
                            setModelBackGround(view1028,bg_1028,newTradeModelInfo.getBackGround(), (int)(with/(2560.0 / 1200)));
                        }
                        final int size1028 = details.size();
                        // A single slide gets no dots.
                        if (size1028 > 1) {
                            setShopDotsWhite(size1028, dots1028, dotsll_1028);
                        } else {
                            dotsll_1028.setVisibility(View.GONE);
                        }
                        // Two slides are doubled to four by appending the list to itself, which
                        // changes the model's own list. Dots stay at two, so onPageSelected maps
                        // pages 0 to 3 onto dots 0, 1, 0, 1 by modulo.
                        if (size1028 == 2) {
                            details.addAll(details);
                        }
                        String[] url1028 = new String[details.size()];
                        for (int i = 0; i < details.size(); i++) {
                            url1028[i] = details.get(i).getMrImage();
                        }
                        if (url1028.length > 0) {
                            setViewPager1028(url1028, details);
                            viewPager1028.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }
                                @Override
                                public void onPageSelected(int arg0) {
                                    if (dots1028 != null && dots1028.size() > 0) {
                                        // The page index modulo the dot count picks the lit dot;
                                        // with a single slide dots1028 is empty and nothing
                                        // changes.
                                        int i = arg0 % dots1028.size();
                                        if (dots1028.size() > i) {
                                            for (int j = 0; j < dots1028.size(); j++) {
                                                if (i == j) {
                                                    dots1028.get(j).setBackgroundResource(R.drawable.trader_white_choose);
                                                } else {
                                                    dots1028.get(j).setBackgroundResource(R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });
                            // Any rotation already queued is dropped so one message drives the
                            // pager. Because viewPager1028 and viewPageAdapter1028 are fields, a
                            // banner built later replaces an earlier one as the pager that
                            // handler1028 turns.
                            viewPager1028.setHandler(handler1028);
                            handler1028.removeCallbacksAndMessages(null);
                            handler1028.sendEmptyMessageDelayed(1,sleepTime);
                        }
                    }
                    else{
                        bg_1028.setImageDrawable(getResources().getDrawable(R.drawable.default_top));
                    }
                    mModelList.addHeaderView(view1028);
                    // Counts banners built so far, so only the first one takes the search-bar
                    // branch.
                    viewNum++;
                } catch (Exception e) {
                    LogHelper.i("MyError", "店铺1028模板抛异常了！！！" + e.toString());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    private MyViewPagerAdapter viewPageAdapter1028;
    private ArrayList<ImageView> images1028;
    /**
     * Delay between automatic banner steps in milliseconds; onResume uses it too.
     */
    private int sleepTime = 3000;
    private int viewNum = 1;
    private Boolean isFirstSetSerach = true;

    /**
     * 每3秒切换一次主题广告
     */
    private void rollAd() {
        // Posts message 0 to handlerTheme every 3 seconds from a background thread. The loop has
        // no exit condition, so once started it runs as long as the process does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    SystemClock.sleep(3000);
                    handlerTheme.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Adds one dot view per slide to dots_ll and to dots, with the first dot selected. All dots
     * share one LayoutParams whose side margins are screen width / 80, e.g. 13 px on a 1080 px
     * screen.
     */
    private void setShopDotsWhite(int size, ArrayList<View> dots, LinearLayout dots_ll) {
        LinearLayout.LayoutParams lp_skip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_skip.setMargins(getWindowManager().getDefaultDisplay().getWidth()/80, 0,
                getWindowManager().getDefaultDisplay().getWidth()/80, 0);
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.trader_white_choose);
            } else {
                iv.setBackgroundResource(R.drawable.trader_white_choosenot);
            }
            iv.setId(i);
            iv.setLayoutParams(lp_skip);
            dots_ll.addView(iv);
            dots.add(iv);
        }
    }

    /**
     * 设置viewPager1028
     */
    public void setViewPager1028(String[] imagesUrl,List<NewTradeModelInfoDetail> details) {
        // One params object is shared by every image. setViewHight then sets its height to width /
        // 1.73, so all slides get the same height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        images1028 = new ArrayList<>();
        for (int i = 0; i < imagesUrl.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setViewHight(imageView, 1.73);
            ImageLoader.getInstance().displayImage(imagesUrl[i],imageView);
            // A click on slide i redirects by details.get(i); details is at least as long as
            // imagesUrl because the URLs were taken from it.
            imageView.setOnClickListener(new TradeItemClick(details.get(i)));
            images1028.add(imageView);
        }
        if (images1028.size() > 0) {
            viewPageAdapter1028 = new MyViewPagerAdapter<ImageView>(mContext, images1028);
            viewPager1028.setAdapter(viewPageAdapter1028);
        }
    }

    /**
     * Sets the height to screen width divided by ratio, truncated to int, e.g. 1080 / 2.0 = 540.
     * The view must already have layout params, or this throws a NullPointerException.
     */
    public void setViewHight(View view,double ratio){
        view.getLayoutParams().height = (int) (with / ratio);
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
    }

    /**
     * Spacer height: a blank value collapses it to 0. Otherwise the number is read as dp and
     * halved after conversion, e.g. "20" at density 3 gives 60 / 2 = 30 px. A non-numeric value
     * makes parseFloat throw, and showModel's catch logs it.
     */
    private void setNextSpace(View view, String height) {
        if (view != null) {
            if (JudgmentLegal.isNull(height)) {
                view.getLayoutParams().height = 0;
            }else{
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
                view.getLayoutParams().height = (int) (DisplayUtil.dip2px(this, Float.parseFloat(height)) / 2);
            }
        }
    }

    /**
     * itemWith is used as the image height, and 0 keeps the laid-out size; a non-zero value also
     * sets the width to the screen width. bg must not be null, because its background and image
     * are set either way.
     */
    private void setModelBackGround(View view,ImageView bg,final String url,int itemWith){
        if (itemWith != 0 && bg != null){
            bg.getLayoutParams().height = itemWith;
            bg.getLayoutParams().width = with;
        }
        view.setBackgroundColor(Color.TRANSPARENT);
        bg.setBackgroundColor(Color.TRANSPARENT);
        // Loads with the disk-only options below and reports through the app-wide loading
        // listener.
        ImageLoader.getInstance().displayImage(url,bg, options, MyApplication.traderimageLoadingListener);
    }

    /**
     * Per-slide click handler that holds the slide's detail. A missing or blank redirect type
     * ignores the click; otherwise the type is parsed as an int and passed with the detail to
     * itemOnClickRedirect.
     */
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details){
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            if(details != null && !JudgmentLegal.isNull(details.getRedirectType())){
                itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details);
            }
        }
    }

    /**
     * EXACTLY scales each image to its target view size, and RGB_565 stores 2 bytes per pixel
     * instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisk(true)// 不缓存到内存，缓存到本地
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * A blank url ends here. Otherwise it is Base64-decoded before dispatch; if decoding throws
     * UnsupportedEncodingException, the undecoded text is passed on.
     */
    public void itemOnClickRedirect(int type,NewTradeModelInfoDetail details) {
        String url = details.getUrl();
        if(url==null||url.equals("")){
            return;
        }
        System.out.println("url="+url);
        try {
            url = JudgmentLegal.decodeBase64(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(
                type, url, mContext,  details);
    }

    /**
     * 请求shopMall629接口
     */
    public void sellerShopIndexGoods() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only 551001 builds the section; other codes, and failures, leave the page
                // without recommended goods.
                if (551001 == respCode) {
                    mShopMainCartImg.setVisibility(View.VISIBLE);// 显示购物车按钮
                    // The parsed object replaces the request bean that getEncryptionParam stored
                    // in the same field.
                    mShopMainGoodsInfo = (ShopMainGoodsInfo) XmlUtil.getXmlObject(response, ShopMainGoodsInfo.class, "column");
                    if (mShopMainGoodsInfo != null) {
                        View view = LayoutInflater.from(mContext).inflate(
                                R.layout.shop_main_goods_layout, null);
                        View footview = LayoutInflater.from(mContext).inflate(
                                R.layout.see_more_goods, null);
                        // Header, two-column layout, footer and adapter are added only when items
                        // exist. The footer button below is wired either way, but the footer is
                        // attached only in this branch.
                        if (mShopMainGoodsInfo.getShopMainGoodsItemInfo() != null
                                && mShopMainGoodsInfo.getShopMainGoodsItemInfo().size() > 0) {
                            ShopMainGoodsAdapter mShopMainGoodsAdapter = new ShopMainGoodsAdapter(
                                    mShopMainGoodsInfo.getShopMainGoodsItemInfo(), mContext);
                            mModelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                        long arg3) {
                                    // The position is checked against the item list before
                                    // indexing, so a click beyond it does nothing.
                                    if (mShopMainGoodsInfo != null
                                            && mShopMainGoodsInfo.getShopMainGoodsItemInfo() != null
                                            && mShopMainGoodsInfo.getShopMainGoodsItemInfo()
                                            .size() > position) {
                                        Intent intent = new Intent(mContext,
                                                GoodsdetailtotalActivity.class);
                                        intent.putExtra(
                                                "goodsId",
                                                mShopMainGoodsInfo.getShopMainGoodsItemInfo()
                                                        .get(position).getGoodsId());
                                        // The detail URL carries the goods id, the current account
                                        // and mark 1002; the id also travels as a separate extra.
                                        String goodUrl = URL.PRODUCTDETAILS + "?goodsId="
                                                + mShopMainGoodsInfo.getShopMainGoodsItemInfo()
                                                .get(position).getGoodsId()
                                                + "&memberNo=" + _global.GetCurrentAccount()
                                                + "&mark=1002";
                                        intent.putExtra("url", goodUrl);
                                        startActivity(intent);
                                    }
                                }
                            });
                            final int dp10 = mContext.getResources().getDimensionPixelSize(
                                    R.dimen.dp_guess_you_like_space);
                            mModelList.addHeaderView(view);
                            mModelList.setNumColumns(2);
                            mModelList.setHorizontalSpacing(dp10);
                            mModelList.addFooterView(footview);
                            mModelList.setAdapter(mShopMainGoodsAdapter);
                        }
                        Button check_all_goods_btn = (Button) footview
                                .findViewById(R.id.check_all_goods_btn);
                        check_all_goods_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The all-goods search gets a Zone packet tagged "checkAll" with
                                // the current seller number.
                                Zone zone = new Zone();
                                zone.setMemberNo(sellerMemberNo);
                                zone.setTag("checkAll");
                                startToNextActivity(ZoneInternaSearchActivity.class,
                                        new DataPacket[] { zone});
                            }
                        });
                        check_all_goods_btn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // Request bean stored in the field; a parsed response later replaces it.
                mShopMainGoodsInfo = new ShopMainGoodsInfo();
                mShopMainGoodsInfo.setSellerMemberNo(sellerMemberNo);
                return new Object[] { "shopMall629", new String[] { "sellerMemberNo" },
                        new String[] { "sellerMemberNo" }, mShopMainGoodsInfo };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "sellerShopIndexGoods";
            }

            // Failures are silent: the page keeps its templates without the goods section.
            @Override
            public void failured(String errorInfo) {

            }
        }.startRequestNoFastClick();
    }

    /**
     * 请求预售的列表接口
     */
    public void requestPreTraderListInfo() {
        // Calls the same service as sellerShopIndexGoods but parses the answer into presale items
        // for mModelSixAdapter.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    mMyPretraderImg.setVisibility(View.VISIBLE);
                    mListInfo = (PreTraderIndexListInfo) XmlUtil.getXmlObject(response, PreTraderIndexListInfo.class, "column");
                    if (mListInfo != null) {
                        if (mListInfo.getPreTraderIndexItemInfo() != null
                                && mListInfo.getPreTraderIndexItemInfo().size() > 0) {
                            View preView = LayoutInflater.from(mContext).inflate(
                                    R.layout.shop_main_goods_layout, null);
                            View footView = LayoutInflater.from(mContext).inflate(
                                    R.layout.see_more_goods, null);
                            mCheckAllGoodsBtn = (Button) footView
                                    .findViewById(R.id.check_all_goods_btn);
                            mCheckAllGoodsBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Zone zone = new Zone();
                                    // Uses the fixed "presaleshop" rather than sellerMemberNo,
                                    // though only that seller reaches this path.
                                    zone.setMemberNo("presaleshop");
                                    zone.setTag("checkAll");
                                    startToNextActivity(ZoneInternaSearchActivity.class,
                                            new DataPacket[] { zone });
                                }
                            });
                            mCheckAllGoodsBtn.setVisibility(View.VISIBLE);
                            mModelSixAdapter.setData(mListInfo.getPreTraderIndexItemInfo());
                            mModelList.addHeaderView(preView);
                            mModelList.setAdapter(mModelSixAdapter);
                            mModelList.addFooterView(footView);
                        }
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                mListInfo = new PreTraderIndexListInfo();
                mListInfo.setSellerMemberNo(sellerMemberNo);
                return new Object[] { "shopMall629", new String[] { "sellerMemberNo" },
                        new String[] { "sellerMemberNo" }, mListInfo };
            }

            // Whatever flags arrive, the base handling always receives false for both close flags.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "sellerShopIndexGoods";
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequestNoFastClick();
    }

    /**
     * 按预售列表所有子项的高度设置列表的高度
     *
     * @param mModelList
     */
    public void setListViewHeightBasedOnChildren(ListView mModelList) {
        // Sums the measured height of every adapter item, each measured with measure(0, 0) as
        // unspecified size, plus one divider between each pair. Example: three items of 100 px and
        // a 2 px divider give 300 + 2 × 2 = 304 px.
        if (mModelSixAdapter != null) {
            int totalHeight = 0;
            int len = mModelSixAdapter.getCount();
            for (int i = 0; i < len; i++) {// 遍歷所有子项，并統計總高度
                View listItem = mModelSixAdapter.getView(i, null, mModelList);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();// 統計所有子项的總高度
            }

            ViewGroup.LayoutParams params = mModelList.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = totalHeight
                    + (mModelList.getDividerHeight() * (mModelSixAdapter.getCount() - 1));
            mModelList.setLayoutParams(params);
        }
    }

    /**
     * 预售的首页列表的Item监听事件
     */
    private PreTraderHomePageListAdapter.OnGridItemClickListener onItemClickListener = new PreTraderHomePageListAdapter.OnGridItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Opens goods detail for a presale item. The position is bounds-checked, but mListInfo
            // must already hold a parsed list.
            if (position < mListInfo.getPreTraderIndexItemInfo().size()) {
                Intent it = new Intent(mContext, GoodsdetailtotalActivity.class);
                String url = URL.PRODUCTDETAILS
                        + "?goodsId="
                        + mListInfo.getPreTraderIndexItemInfo().get(position).getGoodsId()
                        + "&memberNo=" + _global.GetCurrentAccount()
                        + "&mark=1002";
                it.putExtra("goodsId", mListInfo.getPreTraderIndexItemInfo().get(position)
                        .getGoodsId());
                it.putExtra("url", url);
                startActivity(it);
            }
        }
    };

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only packets whose class is exactly Zone count, so subclasses are ignored; with several
        // Zones, the last one with a memberNo wins.
        Iterator<DataPacket> iterator = dataLists.iterator();
        while (iterator.hasNext()) {
            Class<Zone> c = Zone.class;
            DataPacket dataPacket = iterator.next();
            if (c.equals(dataPacket.getClass())) {
                Zone zone = (Zone) dataPacket;
                if (zone != null && zone.getMemberNo() != null) {
                    sellerMemberNo = zone.getMemberNo();
                }
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handlerTheme = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Advances the theme pager by one and wraps to 0 when the current item equals
            // rollAdNumber, so rollAdNumber is the last index shown.
            if (rollAdNumber == theme_image_vp.getCurrentItem()) {
                theme_image_vp.setCurrentItem(0);
            } else {
                theme_image_vp.setCurrentItem(theme_image_vp.getCurrentItem() + 1);
            }
        };
    };
    private LinearLayout pager_layout;

    private int rollAdNumber;

    private TraderAdViewPager theme_image_vp;

    private LinearLayout dots_1030, dots_1045;

    private LinearLayout dotsll_1008, dotsll_1011, dotsll_1013, dotsll_1014, dotsll_1033, dotsll_1041, dotsll_1043,
            dotsll_1044, dotsll_1022, dotsll_1034;

    private MyGridView gird1006;

    private MyTradeViewPager viewPager1008, viewPager1011, viewPager1012, viewPager1013, viewPager1014, viewPager1030,
            viewPager1034, viewPager1044, viewPager1041, viewPager1043, viewPager1052, viewPager1033;

    private MyShoppingPagerAdapter myViewPagerAdapter1041, myViewPagerAdapter1044;

    private int size1022;

    private MyTradeViewPager viewPager1022;

    private MyShoppingPagerAdapter myViewPagerAdapter1022;

    private PreTraderHomeViewPagerAdapter myViewPagerAdapter1020;

    private MyTradeViewPager viewPager1045;

    private MyTradeViewPager viewPager1056;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Each message's what value is a grid position; the back-to-top click sends 10 down to
            // 0, so the selection steps to the top.
            super.dispatchMessage(msg);
            mModelList.setSelection(msg.what);
        }

    };
    private Handler handler1028 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances the banner one page per message, wrapping by modulo: with 4 pages, index 3
            // goes to 0. It queues the next step only while there are at least two pages, so a
            // single slide never rotates.
            if (viewPageAdapter1028 != null) {
                int count = viewPageAdapter1028.getCount();
                if (count > 1) {
                    int index = viewPager1028.getCurrentItem();
                    index = (index + 1) % count;
                    viewPager1028.setCurrentItem(index, true);
                    sendEmptyMessageDelayed(1, sleepTime);
                }
            }
        }
    };
    private ArrayList<View> images1022;
}
