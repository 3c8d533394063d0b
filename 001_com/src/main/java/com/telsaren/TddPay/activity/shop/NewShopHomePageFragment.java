/*
 * Builds a seller's shop home page as one scrolling grid of header views, a coupon row and a goods
 * adapter, all driven by the seller number from the fragment arguments. onCreateView starts the
 * template and coupon requests. A template response goes through updateUi, which starts one of two
 * goods requests, removes the headers of the previous load and adds one header per template,
 * sending carousel types 1025 and 1028 to showModel. Every header and footer added after
 * onCreateView is recorded in headerViews or footerViews so a later load can take it off the grid.
 * A Handler shared with the carousel pager advances it every sleepTime milliseconds, and the
 * scroll callbacks report the first visible item to the host activity and toggle a back-to-top
 * button.
 */
package com.telsaren.TddPay.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomePageListAdapter;
import com.telsaren.TddPay.adapter.ShopMainGoodsAdapter;
import com.telsaren.TddPay.adapter.shop.CouponListAdapter;
import com.telsaren.TddPay.adapter.shop.ShopRedGoodsAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.bean.ShopMainGoodsInfo;
import com.telsaren.TddPay.bean.ShopMainGoodsItemInfo;
import com.telsaren.TddPay.bean.shop.CouponBean;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.sax.shop.ShopCouponSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.mallutil.ModelUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.GridViewWithHeaderAndFooter;
import com.telsaren.TddPay.view.MyNewGridView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:店铺首页界面
 */
public class NewShopHomePageFragment extends Fragment implements AbsListView.OnScrollListener {

    //用于传递当前的集合
    public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
    //Activity跳转需要传递的集合的大小
    public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";
    /**
     * Sent unchanged as the templateType parameter of the template request built in
     * initRequestParam.
     */
    private String templateType = "1001";//模板类型
    private String shopModelType = "1001";//店铺模板类型
    /**
     * Starts at 1 and grows by one after each carousel header is added in showModel; the
     * first-carousel branch there needs it to still be 1.
     */
    private int viewNum = 1;// 由于1001和1003模板存在，记录加载了几个模板，以便判断加载后在设置搜索框的layout.
    /**
     * Cleared the first time that branch in showModel runs, so the branch runs at most once per
     * fragment instance.
     */
    private Boolean isFirstSetSerach = true;//判断是不是第一只设置搜索框进行透明渐变
    private Context mContext;
    private List<NewTradeModelInfo> modelInfos;
    private String sellerMemberNo;

    /**
     * Copy of sellerMemberNo taken in initData; the template request sends this field, while the
     * coupon and goods requests send sellerMemberNo.
     */
    private String sellerNumber;
    private Bundle bundle;
    /**
     * Rebuilt and filtered on each coupon response; MyGridItemClickListener reads it by grid
     * position, so its order must match the data handed to couponListAdapter.
     */
    private List<CouponBean> couponList;//优惠券集合
    //-----------------------------------轮播图部分-------------------------------------------
    private LinearLayout dotsll_1028;
    private MyTradeViewPager viewPager1028;
    private MyViewPagerAdapter viewPageAdapter1028;
    /**
     * One ImageView per carousel URL, rebuilt in setViewPager1028 and handed to a new
     * MyViewPagerAdapter.
     */
    private ArrayList<ImageView> images1028;// 店铺轮播图素材
    // 轮播图停留时间
    private int sleepTime = 3000;
    //-------------------------------------END----------------------------------
    // -------------------新版本更新----------------------------
    private NewTradeModelInfoList requestParam;
    /**
     * Last parsed template response; updateUi receives it right after parsing.
     */
    protected NewTradeModelInfoList models;
    //---------------------------首页上看到就更多----------------------------
    private GridViewWithHeaderAndFooter gvwhafModelList;// 首页展示
    /**
     * Headers added after onCreateView, which excludes the coupon header, so clearAddView removes
     * exactly the views of earlier loads.
     */
    private List<View> headerViews;
    /**
     * Footers added by the goods responses; clearAddView takes each one off the grid.
     */
    private List<View> footerViews;
    //-------------------------END-----------------
    //轮播图布局划分
    private View mBlank;
    /**
     * Coupon section, inflated once and added as the grid's first header; it is not in
     * headerViews, so reloads only change its visibility.
     */
    private View ll_youhui;
    private ImageView iv_homepage_skiptop;// 回顶部的按钮
    private ImageView bgPage;
    private MyNewGridView gvCoupon; // 优惠券gridview
    private PullToRefreshViews ptrvModelList;// 整个首页的刷新
    private CouponListAdapter couponListAdapter;
    /**
     * One forty-fifth of the screen width in pixels, e.g. 1080 / 45 = 24 on a 1080 px wide screen.
     */
    public int zoneMargin; //边距
    private int tmpwidth;

    // 首页的回调接口
    private ItemsHomePageCallBack mHomePageCallBack;
    /**
     * First holds the request bean built in sellerShopIndexGoods' parameters, then is replaced by
     * the parsed response of that request.
     */
    private ShopMainGoodsInfo mShopMainGoodsInfo;
    /**
     * Same role for requestPreTraderListInfo; onItemClickListener also reads it.
     */
    private ShopMainGoodsInfo mListInfo;
    private Button mCheckAllGoodsBtn; //查看全部商品
    //-----------------------记录首页1028图片的宽度和高度---------------------
    private int width;
    private int height;
    private int lastVisibleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the seller number, the header lists and the coupon adapter
        // exist before the first request is sent.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getActivity() is not null here because onCreate follows onAttach; the screen-width
        // lookup below also depends on it.
        mContext = getActivity();
        bundle = getArguments();
        if (bundle != null) {
            // With no arguments, both seller fields stay null and the requests go out with null
            // values.
            sellerMemberNo = bundle.getString("sellerMemberNo");
            sellerNumber = sellerMemberNo;
        }
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
        couponListAdapter = new CouponListAdapter(mContext);
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕宽度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        tmpwidth = dm.widthPixels;
        // Computed once from the screen width when the fragment is created, not on later layout
        // changes.
        zoneMargin = tmpwidth / 45; //边距
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newshop_homepage_fragment, container, false);
        iv_homepage_skiptop = (ImageView) view.findViewById(R.id.iv_homepage_skiptop);
        // Blank spacer inflated once; updateUi adds it as a header only while the coupon section
        // is hidden.
        mBlank = inflater.inflate(R.layout.newshop_blank_for_model, container, false);
        ll_youhui = inflater.inflate(R.layout.ll_coupon, container, false);
        gvCoupon = (MyNewGridView) ll_youhui.findViewById(R.id.gv_coupon);
        ptrvModelList = (PullToRefreshViews) view.findViewById(R.id.ptrv_model_list);
        gvwhafModelList = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gvwhaf_model_list);
        bgPage = (ImageView) view.findViewById(R.id.bg_page);
        // Added before any request is sent, so the coupon row sits above every template header
        // that is added later.
        gvwhafModelList.addHeaderView(ll_youhui);
        ptrvModelList.setForbidRefresh(true);
        ptrvModelList.setForbidRefreshAll(true);
        // 设置监听
        gvwhafModelList.setOnScrollListener(this);
        // The back-to-top button jumps the grid to its first row; onScrollStateChanged decides
        // when the button is shown.
        iv_homepage_skiptop.setOnClickListener(new MySkipOnClickListener());
        //请求首页的数据
        requestHomePageInfo();
        //请求优惠券的数据
        requestCouponList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any queued carousel advance; a new cycle is queued only when showModel builds a
        // carousel that has images.
        handler1028.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same removal on pause, so no advance message is left queued while the fragment is not in
        // the foreground.
        handler1028.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ItemsHomePageCallBack, or this cast throws
        // ClassCastException when the fragment attaches.
        mHomePageCallBack = (ItemsHomePageCallBack) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after it detaches.
        mHomePageCallBack = null;
    }

    //首页数据请求
    public void requestHomePageInfo() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int errorCode, String backCode, String responseXml) throws Exception {
                // Only these two codes parse the body; any other code reports backCode through
                // loadFailed.
                if (errorCode == 551001 || errorCode == 551018) {
                    models = new NewTraderHomePull().getXmlObject(responseXml);
                    // With no templates, a placeholder model of type 1028 with an empty detail
                    // list goes to showModel, whose empty-detail branch shows the default_top
                    // image.
                    if (models.getModelInfos().size() == 0) {
                        NewTradeModelInfo tempModel = new NewTradeModelInfo();// 虚假模板，目的是为了展示默认的模板
                        tempModel.setModelTypeId("1028");
                        tempModel.setDetails(new ArrayList<>());
                        showModel(tempModel);
                    }
                    if (models != null) {
                        updateUi(models);
                    }
                } else {
                    loadFailed(backCode);
                    //请求板块失败时不影响商品列表的展示
                    sellerShopIndexGoods();
                }
            }

            @Override
            public String method() {
                return "shopHomePage";
            }

            @Override
            public void failured(String backCode) {

            }

            @Override
            public Object[] getEncryptionParam() {
                // Called when the request needs its parameters; initRequestParam rebuilds
                // requestParam each time from the current sellerNumber and templateType.
                return initRequestParam();
            }

            //true为rsa加密 false为不加密
            @Override
            public boolean isRSAEncry() {
                return false;
            }

        }.startRequestNoFastClick();
    }

    /**
     * 加载的参数
     */

    private Object[] initRequestParam() {
        // Every getEncryptionParam in this class returns the same four-element shape: a request
        // code, two arrays of parameter names, and a bean that holds the values.
        requestParam = new NewTradeModelInfoList();
        requestParam.setSellerNumber(sellerNumber);//卖家推荐码
        requestParam.setTemplateType(templateType);//模板类型
        return new Object[]{
                "shopMall550", new String[]{"sellerNumber", "templateType"},
                new String[]{"sellerNumber", "templateType"}, requestParam };
    }

    /**
     * 更新UI
     */
    public void updateUi(NewTradeModelInfoList models) {
        // "redbasket" in either seller field selects requestPreTraderListInfo, which uses
        // ShopRedGoodsAdapter and logo 1008; any other value, including null, selects
        // sellerShopIndexGoods.
        if ("redbasket".equals(sellerMemberNo)) {
            requestPreTraderListInfo();
        } else if ("redbasket".equals(sellerNumber)) {
            requestPreTraderListInfo();
        } else {
            sellerShopIndexGoods();
        }
        //每次加载一个模板，都要看看里面是否加了模板了。
        clearAddView();
        if (models != null) {
            List<NewTradeModelInfo> preTraderIndexModelListInfo = models.getModelInfos();
            //模板大于0且没有优惠券时，追加空白头部
            if (preTraderIndexModelListInfo.size() > 0) {//每次加载追加borderheader
                // The check reads the coupon section's visibility at the moment the templates
                // arrive; if coupons are already showing, the first template sits directly under
                // the coupon row with no spacer.
                if (ll_youhui.getVisibility() == View.GONE) {
                    gvwhafModelList.addHeaderView(mBlank);
                    headerViews.add(mBlank);
                }
            }
            for (NewTradeModelInfo newTradeModelInfo : preTraderIndexModelListInfo) {
                // A non-numeric type id throws NumberFormatException here, outside the try below,
                // which ends the loop.
                int typeID = Integer.valueOf(newTradeModelInfo.getModelTypeId());
                if (typeID != 1025 && typeID != 1028) {
                    try {
                        // If building one template throws, the error is logged and that template
                        // is skipped; the remaining templates are still added.
                        View mode = MyModelUtils.getInstance().getModel(mContext, newTradeModelInfo);//显示模板
                        gvwhafModelList.addHeaderView(mode);
                        headerViews.add(mode);
                    } catch (Exception e) {
                        LogHelper.i("MyError", typeID + "模板抛异常了！！！" + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    // Carousel types go to showModel, which adds its own header and records it in
                    // headerViews.
                    showModel(newTradeModelInfo);
                }
            }
            // itemWith 0 keeps bgPage's layout size, so only the page background image and the
            // transparent colours are applied.
            setModelBackGround(gvwhafModelList, bgPage, models.getPageBackGroud(), 0);//循环设置背景
        }
        // The adapter is cleared here; a successful goods response sets the grid's real adapter.
        gvwhafModelList.setAdapter(null);
    }

    /**
     * 移除之前添加的头部和底部View
     */
    private void clearAddView() {
        if (headerViews != null) {
            for (View view : headerViews) {
                gvwhafModelList.removeHeaderView(view);
            }
            // Emptied after removal so the next clearAddView does not try to remove these views
            // again.
            headerViews.clear();
        }
        if (footerViews != null) {
            for (View view : footerViews) {
                gvwhafModelList.removeFooterView(view);
            }
        }
    }

    /**
     * 根据类型加载数据显示模板
     */
    public void showModel(NewTradeModelInfo newTradeModelInfo) {
        ArrayList<View> dots1028;
        View view;
        View v_nextline;
        int size1028;
        // A non-numeric type throws here, before the try. Any type other than 1025 and 1028 falls
        // through the switch and adds nothing.
        int type = Integer.parseInt(newTradeModelInfo.getModelTypeId());// 获得模版type
        final List<NewTradeModelInfoDetail> details = newTradeModelInfo.getDetails();
        switch (type) {
            case 1028:// 模版1028 轮播模版
            case 1025:// 模版1025 轮播模版
                try {
                    LogHelper.i("ModelNum", "shop_+" + type+ "模板加载了...");
                    dots1028 = new ArrayList<View>();
                    view = LayoutInflater.from(mContext).inflate(R.layout.model_1028_home_page, null);
                    // 由于存在模板1028和1003那模板，当其中一个加载之后就展示搜索框。
                    if (viewNum == 1 && isFirstSetSerach) {
                        TextView view1 = (TextView) view.findViewById(R.id.tt_shop_search_move);
                        isFirstSetSerach = false;
                    }
                    ImageView bg_1028 = (ImageView) view.findViewById(R.id.bg_1028);
                    // An empty detail list skips the pager setup and only sets default_top as the
                    // background image; the header is still added.
                    if (details.size() > 0) {
                        v_nextline = view.findViewById(R.id.v_nextline);
                        // Spacing below the carousel comes from the model's nextSpace string; see
                        // setNextSpace for the conversion.
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        dotsll_1028 = (LinearLayout) view.findViewById(R.id.dots_1028);// 获取valueId圆点父控件
                        viewPager1028 = (MyTradeViewPager) view.findViewById(R.id.vp1028);
                        // For 1025 the pager height is width × 37 / 64, e.g. 1080 px → 624 px; for
                        // 1028 it is width × 15 / 32, e.g. 1080 px → 506 px. setViewHight must run
                        // first because it sets the width field that the background height on the
                        // next line reads.
                        if (1028 != type) {// 判断模板是1025还是1028
                            setViewHight(viewPager1028, 64d / 37);// 设置宽高比
                            setModelBackGround(view, bg_1028, newTradeModelInfo.getBackGround(), (int) (width / (64d / 37)));
                        } else {// 1028模板
                            setViewHight(viewPager1028, 32d / 15);// 设置宽高比
                            setModelBackGround(view, bg_1028, newTradeModelInfo.getBackGround(), (int) (width / (32d / 15)));
                        }
                        // 设置dot，当数量只有2张时开启左右滑动需要设置两张图片。
                        size1028 = details.size();
                        // Dots are built only for two or more images; a single image hides the dot
                        // row.
                        if (size1028 > 1) {
                            setShopDotsWhite(size1028, dots1028, dotsll_1028);
                        } else {// 否则就隐藏dot
                            dotsll_1028.setVisibility(View.GONE);
                        }
                        // 设置轮播的图片
                        if (size1028 == 2) {// 为了左右滑动需要存在3张轮播图
                            // Appends the list to itself, so two images become four pages while
                            // only two dots were built; onPageSelected maps page 3 to dot 3 % 2 =
                            // 1.
                            details.addAll(details);
                        }
                        // URLs are taken in the same order as details, so setViewPager1028 pairs
                        // image i with detail i for clicks.
                        String[] url1028 = new String[details.size()];
                        for (int i = 0; i < details.size(); i++) {
                            url1028[i] = details.get(i).getMrImage();
                        }
                        if (url1028.length > 0) {
                            setViewPager1028(url1028, details);
                            // 轮播图的页面切换监听
                            viewPager1028.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrollStateChanged(int position) {
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    if (dots1028 != null && dots1028.size() > 0) {
                                        // Page positions can exceed the dot count after the list
                                        // is doubled; the modulo keeps the index in range, e.g.
                                        // position 2 with two dots lights dot 0.
                                        int i = position % dots1028.size();
                                        if (dots1028.size() > i) {
                                            for (int i2 = 0; i2 < dots1028.size(); i2++) {
                                                if (i == i2) {
                                                    dots1028.get(i2).setBackgroundResource(R.drawable.trader_white_choose);
                                                } else {
                                                    dots1028.get(i2).setBackgroundResource(R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            // 轮播图播放
                            viewPager1028.setHandler(handler1028);
                            // Any earlier cycle is cancelled before a single new message is
                            // queued, so several carousels still share one advance loop. That loop
                            // drives viewPager1028, which now refers to the newest carousel.
                            handler1028.removeCallbacksAndMessages(null);
                            handler1028.sendEmptyMessageDelayed(1, sleepTime);
                        }
                    } else {// 给定默认图片
                        bg_1028.setImageDrawable(this.getResources().getDrawable(R.drawable.default_top));
                    }
                    gvwhafModelList.addHeaderView(view);
                    headerViews.add(view);
                    // Counts carousels added; only its starting value of 1 is tested, in the
                    // first-carousel branch.
                    viewNum += 1;
                } catch (Exception e) {
                    // Any exception while building the carousel is logged, and the carousel header
                    // is not added.
                    LogHelper.i("MyError", "店铺1028模板抛异常了！！！" + e.toString());
                    e.printStackTrace();
                }
                break;
        }

    }
    /**
     * 控制模板设置间距
     */
    private void setNextSpace(View v_Nextline, String nextSpace) {
        // An empty value collapses the spacer to 0 px. Otherwise the spacer is half the dp value
        // in pixels, e.g. "20" becomes about 10 dp. A non-numeric value throws
        // NumberFormatException to the caller, where showModel's try catches it.
        if (v_Nextline != null) {
            if (TextUtils.isEmpty(nextSpace)) {
                v_Nextline.getLayoutParams().height = 0;
            } else {
                v_Nextline.setBackgroundColor(getResources().getColor(R.color.transparent));
                v_Nextline.getLayoutParams().height = (int) (DisplayUtil.dip2px(mContext, Float.parseFloat(nextSpace)) / 2);
            }
        }
    }

    /**
     * 设置控件宽高比（参数为宽高比）
     *
     * @param view 需要设置高度的控件
     * @param configurate 宽高比
     */

    public void setViewHight(View view, double configurate) {
        // Also overwrites the width field on every call, which setModelBackGround later reads.
        width = ActivityUtil.getScreenWidth(mContext);
        // Height is width divided by the ratio, truncated to int, e.g. 1080 / (32/15) = 506.25 →
        // 506 px.
        view.getLayoutParams().height = (int) (width / configurate);// 根据宽高比重新设置控件高
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
    }

    /**
     * 设置首页dot动态生成
     */

    private void setShopDotsWhite(int size, ArrayList<View> dots, LinearLayout dots_ll) {
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // All dots share this one LayoutParams, with width / 80 on each side, e.g. 1080 / 80 = 13
        // px; mContext must be an Activity for the cast.
        lpSkip.setMargins(((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / 80, 0,
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / 80, 0);
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(mContext);
            // The first dot starts in the selected state to match the pager's first page.
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.trader_white_choose);
            } else {
                iv.setBackgroundResource(R.drawable.trader_white_choosenot);
            }
            // Dots get ids 0 to size - 1 in order.
            iv.setId(i);
            iv.setLayoutParams(lpSkip);
            dots_ll.addView(iv);
            // Views are added to the list in the same order as to the layout, so onPageSelected's
            // index matches the dot on screen.
            dots.add(iv);
        }
    }

    /**
     * 设置1028轮播图的图片
     */
    public void setViewPager1028(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        images1028 = new ArrayList<ImageView>();
        for (int i = 0; i < imagesUrl.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each image's height is width / 1.73, e.g. 1080 → 624 px; the call also refreshes the
            // width field.
            setViewHight(imageView, 1.73);
            ImageUtil.getInstance().setImage(mContext, imagesUrl[i], imageView);
            // Uses the detail at the same index as the URL, so imagesUrl must not be longer than
            // details or get(i) throws.
            imageView.setOnClickListener(new TradeItemClick(details.get(i)));
            images1028.add(imageView);
        }
        // The adapter is created only when there is at least one image, so an empty URL array
        // leaves the pager's previous adapter in place.
        if (images1028.size() > 0) {
            viewPageAdapter1028 = new MyViewPagerAdapter(mContext, images1028);
            viewPager1028.setAdapter(viewPageAdapter1028);
        }
    }

    // 轮播图点击事件
    class TradeItemClick implements View.OnClickListener {
        /**
         * The carousel entry whose redirect this click performs.
         */
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            // A click does nothing without a detail or a redirect type; a non-numeric redirect
            // type throws NumberFormatException from parseInt.
            if (details != null && !TextUtils.isEmpty(details.getRedirectType())) {
                itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details);
            }
        }
    }

    /**
     * 点击事件跳转
     *
     * @param type 跳转类型
     * @param details 模板详情
     */
    public void itemOnClickRedirect(int type, NewTradeModelInfoDetail details) {
        // A null or empty URL ends the method without a redirect.
        String url = details.getUrl();
        if (url != null && !url.equals("")) {
            try {
                // If decoding throws UnsupportedEncodingException, the assignment is skipped and
                // the still-encoded URL is passed on.
                url = StringConverter.decodeBase64(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Decoding, redirect handling and navigation are left to ItemOnClickRedirectUtils
            // together with the numeric type.
            ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext, details);
        }
    }

    //-------------------------轮播图播放-------------------------------
    @SuppressLint("HandlerLeak")
    private Handler handler1028 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

        ;
    };
    //---------------------------解析优惠券------------------------------

    private void requestCouponList() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int errorCode, String backCode, String responseXml) throws Exception {
                if (errorCode == 551001) {//只有为551001才展示数据，否则一直隐藏
                    couponList = new ShopCouponSax().parseXML(responseXml);
                    // remove(i--) steps the index back so the loop's i++ lands on the element that
                    // moved into the removed slot. For example, removing index 2 leaves i at 1,
                    // and the increment checks index 2 again.
                    for (int i = 0; i < couponList.size(); i++) {
                        // Coupons whose ifPass is "1002" are dropped.
                        if ("1002".equals(couponList.get(i).getIfPass())) {
                            couponList.remove(i--);
                            continue;
                        }
                        // obtained会员已领取的张数，overplus优惠券剩余张数
                        if (couponList.get(i).getOverplus() == null || couponList.get(i).getObtained() == null) {
                            couponList.remove(i--);
                            continue;
                        }
                        // Only coupons with both counts at zero are removed; a sold-out coupon the
                        // member already holds (overplus 0, obtained 1) stays. A non-numeric count
                        // throws out of responseXML.
                        if (Integer.parseInt(couponList.get(i).getOverplus()) == 0 && Integer.parseInt(couponList.get(i).getObtained()) == 0) {
                            couponList.remove(i--);
                        }
                    }

                    // An empty filtered list hides the whole coupon section.
                    if (null == couponList || couponList.size() <= 0) {
                        ll_youhui.setVisibility(View.GONE);
                    } else {
                        int couponsize = couponList.size();
                        int with = (int) ModelUtil.calcDensityUnit(mContext, 97, couponsize);
                        // The row width adds (n + 1) gaps of 9 dp to the width from
                        // calcDensityUnit. For 3 coupons that is four gaps: the 9 dp left padding,
                        // two 9 dp spacings between columns, and one more.
                        int aWith = with + (couponsize + 1) * (int) DisplayUtil.dip2px(mContext, 9);
                        int itemtwith = (int) ModelUtil.calcDensityUnit(mContext, 97);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aWith,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        gvCoupon.setLayoutParams(layoutParams);
                        gvCoupon.setPadding((int) DisplayUtil.dip2px(mContext, 9), 0, 0, 0);
                        gvCoupon.setColumnWidth(itemtwith);
                        gvCoupon.setSelector(new ColorDrawable(0));// 设置网格的gridview不可选。
                        gvCoupon.setStretchMode(android.widget.GridView.NO_STRETCH);
                        // One column per coupon, with NO_STRETCH and a fixed column width, so all
                        // coupons lie in a single row of that computed width.
                        gvCoupon.setNumColumns(couponList.size());
                        gvCoupon.setHorizontalSpacing((int) DisplayUtil.dip2px(mContext, 9));
                        gvCoupon.setAdapter(couponListAdapter);
                        // The same adapter instance is reused on every reload and receives the
                        // newly filtered list.
                        couponListAdapter.setData(couponList);
                        gvCoupon.setOnItemClickListener(new MyGridItemClickListener());
                        ll_youhui.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On any other code, the section is hidden and backCode is reported.
                    ll_youhui.setVisibility(View.GONE);
                    loadFailed(backCode);
                }
            }//获取某个商家的优惠券信息
            @Override
            public String method() {
                return "findCouponList";
            }

            @Override
            public void failured(String backCode) {
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                CouponBean params = new CouponBean();
                params.setSellerMemberNo(sellerMemberNo);

                // The coupon request sends sellerMemberNo, not sellerNumber.
                return new Object[]{
                        "shopMall557", new String[]{"sellerMemberNo"},
                        new String[]{"sellerMemberNo"}, params };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

        }.startRequestNoFastClick();
    }

    class MyGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes couponList directly, since the grid has no header of its own.
            CouponBean couponBean = couponList.get(position);
            String obtained = couponBean.getObtained();//已领数量
            String overplus = couponBean.getOverplus();//剩余数量
            String couponId = couponBean.getCouponId(); // id用于领取
            String maxObtion = couponBean.getMaxObtion();//最大领取张数
            // Claiming goes ahead only when isTouristMode returns false for "1001".
            if (!IsTouristMode.isTouristMode(getActivity(), "1001")) {
                //防止本地异常的情况，客户端进行过滤
                if (Integer.parseInt(obtained) >= Integer.parseInt(maxObtion)) {

                } else {
                    // Requests a coupon only if the member holds fewer than the maximum and stock
                    // remains. For example, obtained 1, max 2, overplus 5 sends the request, while
                    // obtained 2, max 2 is ignored. Non-numeric values throw
                    // NumberFormatException.
                    if (Integer.parseInt(obtained) < Integer.parseInt(maxObtion) && Integer.parseInt(overplus) > 0) {
                        //最大领取量大于已领的，且剩余张数大于0
                        requestGetCoupon(couponId, obtained, overplus, maxObtion);
                    }
                }
            }
        }
    }

    public void toastPlay(String content, Context context) {
        // The toast is shown with the application context, not the fragment's context.
        Context c = context.getApplicationContext();
        ConnectReceiver.toastShow(content, c);
    }

    /**
     * 领取优惠券
     * @param couponId 优惠券的ID
     * @param obtained 领取的值
     * @param overplus 剩余的值
     * @param maxObtion 总值
     */
    public void requestGetCoupon (final String couponId,final String obtained,final String overplus,final String maxObtion){
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int errorCode, String backCode, String responseXml) throws Exception {
                // The success toast appears only for 551001.
                if (errorCode == 551001) {
                    //领取成功
                    toastPlay("领取成功", ApplicationContext.getContext());
                }
                // The coupon list is refreshed after every response, whatever the code, so the
                // shown counts follow the server.
                refreshCouponData();
            }

            @Override
            public String method() {
                return "memberObtainCoupon";
            }

            @Override
            public void failured(String backCode) {
                System.out.println("111");
            }

            @Override
            public Object[] getEncryptionParam() {
                CouponBean params = new CouponBean();
                params.setCouponId(couponId);
                // Only couponId is sent; the other three arguments are not part of the request.
                return new Object[]{
                        "shopMall2074", new String[]{"couponId"},
                        new String[]{"couponId"}, params };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }
        }.startRequestNoFastClick();
    }


    //---------------------------领取优惠券之后更新数据----------------------------------


    /**
     * 领取优惠券之后，更新页面
     */
    private void refreshCouponData() {
        //需要进行更新数据
        couponList.clear();
        // couponList is emptied before the new request, so until the response arrives a click on
        // the grid finds no element at its position.
        requestCouponList();
    }

    //------------------------------END------------------------------------

    /**
     * 首页商品的点击事件
     */
    private PreTraderHomePageListAdapter.OnGridItemClickListener onItemClickListener = new PreTraderHomePageListAdapter.OnGridItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position < mListInfo.getShopMainGoodsItemInfo().size()) {
                Intent intent = IntentBuilder
                        .setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                // The product is identified only by goodsId in the intent.
                intent.putExtra("goodsId", mListInfo.getShopMainGoodsItemInfo().get(position).getGoodsId());
                startActivity(intent);
            }
        }
    };

    /**
     * 商品数据请求
     */
    public void sellerShopIndexGoods() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int errorCode, String backCode, String responseXml) throws Exception {
                // Only 551001 is handled; any other code leaves the grid without goods headers or
                // footers.
                if (551001 == errorCode) {
                    // Parses the response into ShopMainGoodsInfo, using the "column" element name.
                    mShopMainGoodsInfo = (ShopMainGoodsInfo) XmlUtil.getXmlObject(responseXml, ShopMainGoodsInfo.class, "column");
                    if (mShopMainGoodsInfo != null) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_main_goods_layout, null);
                        View footview = LayoutInflater.from(mContext).inflate(R.layout.see_more_goods, null);//底部查看全部商品
                        // The header, footer, click listener and adapter are attached only when
                        // the response has at least one item.
                        if (mShopMainGoodsInfo.getShopMainGoodsItemInfo() != null && mShopMainGoodsInfo.getShopMainGoodsItemInfo().size() > 0) {
                            ShopMainGoodsAdapter mShopMainGoodsAdapter = new ShopMainGoodsAdapter(mShopMainGoodsInfo.getShopMainGoodsItemInfo(), mContext);
                            /**
                             * 给头部商品添加点击事件
                             */
                            gvwhafModelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Re-checks the list and its size on each click, so a position
                                    // outside the goods range, such as a footer, does nothing.
                                    if (mShopMainGoodsInfo != null && mShopMainGoodsInfo.getShopMainGoodsItemInfo() != null && mShopMainGoodsInfo.getShopMainGoodsItemInfo().size() > position) {
                                        Intent intent = IntentBuilder
                                                .setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                                        intent.putExtra("goodsId", mShopMainGoodsInfo.getShopMainGoodsItemInfo().get(position).getGoodsId());
                                        startActivity(intent);
                                    }
                                }
                            });
                            int dp10 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_guess_you_like_space);// 10dp大小
                            // Recorded in headerViews and footerViews so the next updateUi removes
                            // them.
                            gvwhafModelList.addHeaderView(view);
                            headerViews.add(view);
                            gvwhafModelList.setHorizontalSpacing(dp10);
                            gvwhafModelList.addFooterView(footview);
                            footerViews.add(footview);
                            gvwhafModelList.setAdapter(mShopMainGoodsAdapter);
                        }
                        // The "see all" button is wired on the inflated footer even when that
                        // footer was not attached to the grid.
                        mCheckAllGoodsBtn = (Button) footview.findViewById(R.id.check_all_goods_btn);
                        mCheckAllGoodsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                        "com.telsaren.TddPay.activity.shop.search.SearchListActivity", null);
                                intent.putExtra("memberNo", sellerMemberNo);
                                // logo "1004" marks this path; the red-basket path sends "1008" to
                                // the same search screen.
                                intent.putExtra("logo", "1004");
                                intent.putExtra("searchType", "1001");
                                startActivity(intent);
                            }
                        });
                        mCheckAllGoodsBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // The request bean is built when the parameters are needed; the response later
                // replaces this field.
                mShopMainGoodsInfo = new ShopMainGoodsInfo();
                mShopMainGoodsInfo.setSellerMemberNo(sellerMemberNo);
                return new Object[]{
                        "shopMall629", new String[]{"sellerMemberNo"},
                        new String[]{"sellerMemberNo"}, mShopMainGoodsInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                // Uses the same method name and request code as requestPreTraderListInfo; the two
                // differ in the adapter, the item click guard and the logo value.
                return "sellerShopIndexGoods";
            }

            @Override
            public void failured(String backCode) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * 请求商品列表
     */
    public void requestPreTraderListInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int errorCode, String backCode, String responseXml) throws Exception {
                if (errorCode == 551001) {
                    // Same parsing as sellerShopIndexGoods, but the result is shown with
                    // ShopRedGoodsAdapter.
                    mListInfo = (ShopMainGoodsInfo) XmlUtil.getXmlObject(responseXml, ShopMainGoodsInfo.class, "column");
                    if (mListInfo != null) {
                        View preView = LayoutInflater.from(mContext).inflate(R.layout.shop_main_goods_layout, null);//头部View
                        View footView = LayoutInflater.from(mContext).inflate(R.layout.see_more_goods, null);//底部查看全部商品
                        if (mListInfo.getShopMainGoodsItemInfo() != null && mListInfo.getShopMainGoodsItemInfo().size() > 0) {
                            ShopRedGoodsAdapter mModelSixAdapter = new ShopRedGoodsAdapter(mListInfo.getShopMainGoodsItemInfo(), mContext);
                            /**
                             * 给头部商品添加点击事件
                             */
                            gvwhafModelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Positions past the item list, such as the footer, start no
                                    // activity.
                                    if (position < mListInfo.getShopMainGoodsItemInfo().size()) {
                                        Intent intent = IntentBuilder
                                                .setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                                        intent.putExtra("goodsId", mListInfo.getShopMainGoodsItemInfo().get(position).getGoodsId());
                                        startActivity(intent);
                                    }
                                }
                            });
                            int dp10 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_guess_you_like_space);// 10dp大小
                            gvwhafModelList.addHeaderView(preView);
                            headerViews.add(preView);
                            gvwhafModelList.setHorizontalSpacing(dp10);
                            gvwhafModelList.addFooterView(footView);
                            footerViews.add(footView);
                            gvwhafModelList.setAdapter(mModelSixAdapter);
                        }
                        // As in sellerShopIndexGoods, the button is wired even when the footer was
                        // not attached.
                        mCheckAllGoodsBtn = (Button) footView.findViewById(R.id.check_all_goods_btn);
                        mCheckAllGoodsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                        "com.telsaren.TddPay.activity.shop.search.SearchListActivity", null);
                                intent.putExtra("memberNo", sellerMemberNo);
                                intent.putExtra("logo", "1008");
                                intent.putExtra("searchType", "1001");
                                startActivity(intent);
                            }
                        });
                        mCheckAllGoodsBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // mListInfo briefly holds the request bean until a successful response replaces
                // it.
                mListInfo = new ShopMainGoodsInfo();
                mListInfo.setSellerMemberNo(sellerMemberNo);
                return new Object[]{
                        "shopMall629", new String[]{"sellerMemberNo"},
                        new String[]{"sellerMemberNo"}, mListInfo};
            }

            @Override
            public void onclickByRuqestFail(boolean isgoback, boolean isFinish) {
                // Both flags are passed as false whatever the caller gave.
                super.onclickByRuqestFail(false, false);// 请求失败不退出。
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
            public void failured(String backCode) {

            }
        }.startRequestNoFastClick();
    }

    /**
     * 在Activity与activity之间带参数跳转的方法，代码减少
     *
     * @param nextActivity 跳转的下一个Activity的字节码
     * @param dataPacket   可选变量形参(封装了一组数据的javaBean)
     */
    public void startToNextActivity(Class<?> nextActivity, DataPacket... dataPacket) {
        Intent intent = new Intent(mContext, nextActivity);
        // With no packets or a null array, only the target activity is set. With two packets the
        // intent carries DATA_PACKET_SIZE = 2 and the keys "Intent_Data_Packet0" and
        // "Intent_Data_Packet1".
        if (dataPacket != null && dataPacket.length > 0) {
            intent.putExtra(DATA_PACKET_SIZE, dataPacket.length);
            for (int i = 0; i < dataPacket.length; i++) {
                String tag = DATA_PACKET_NAME + i;
                intent.putExtra(tag, dataPacket[i]);
            }
        }
        startActivity(intent);
    }

    /**
     * 设置背景使用以及背景颜色存在不能使用的利用initModel填充
     * @param view 背景的View
     * @param back 背景图控件
     * @param url 背景图
     */
    private void setModelBackGround(View view, ImageView back, String url, int itemWith) {

        //加条件是因为有的图片是有底色的
        if (itemWith != 0 && back != null) {
            // Resizes only when itemWith is non-zero; the width comes from the width field, which
            // an earlier setViewHight call must have set.
            back.getLayoutParams().height = itemWith;
            back.getLayoutParams().width = width;//重新赋宽高
        }
        // Both views are made transparent before the image load; back must not be null, because
        // the lines below use it.
        view.setBackgroundColor(Color.TRANSPARENT);
        back.setBackgroundColor(Color.TRANSPARENT);
        ImageUtil.getInstance().setImage(mContext, url, back);
    }

    /**
     * 首页监听列表显示的数据
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports the first visible grid position on every scroll callback, which needs the host
        // activity still attached.
        mHomePageCallBack.onHomePageItemSelected(firstVisibleItem);
    }

    /**
     * Estimated scroll offset from the last time scrolling stopped.
     */
    private int lastY = 0;

    /**
     * 滑动的监听方法
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state recomputes the offset; the button's visibility does not change while
        // a scroll is in progress.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // SCROLL_STATE_IDLE表示滚动停止的状态
                // 获取 要显示的返回顶部图片
                lastY = getScrollY();
                WindowManager wm = ((Activity) mContext).getWindowManager();
                int height = wm.getDefaultDisplay().getHeight();
                // The button shows once the content has moved past one screen height, e.g. an
                // offset of 2000 px on a 1920 px tall display.
                if (lastY > height) {
                    iv_homepage_skiptop.setVisibility(View.VISIBLE);
                } else {
                    iv_homepage_skiptop.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public int getScrollY() {
        // Returns 0 when the grid has no children yet.
        View c = gvwhafModelList.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = gvwhafModelList.getFirstVisiblePosition();
        int top = c.getTop();

        // Treats every row before the first visible one as tall as the first visible child. For
        // example, first visible position 5, child height 300 and top -120 give 120 + 1500 = 1620.
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * 返回顶部的点击事件
     */
    private class MySkipOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // setSelection jumps straight to the first row; the button stays hidden until the next
            // idle state checks the offset again.
            gvwhafModelList.setSelection(0);
            iv_homepage_skiptop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 首页滚动的监听接口
     */
    public interface ItemsHomePageCallBack {
        //首页滚动的监听接口
        public void onHomePageItemSelected(int firstVisibleItem);
    }



}
