/*
 * Shows an events page as a pull-to-refresh list whose header views are built from server
 * templates, for the page, seller and resolution passed in the launching intent. onCreate calls
 * updateUI, which runs mallIndex only when an account is set. Each successful response adds one
 * header view per template through showModel and advances pageNum. The first request also triggers
 * requestNavi, and updateNavi places a navigation strip in the top or bottom frame. A navigation
 * click rewrites the page parameters and reloads from page 1, and scrolling past two screen
 * heights shows a back-to-top button.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.holder.shopping.EventsTopNaviHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GetPageUniteOriented;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.sax.GetPageUniteOrientedSax;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util2.ShareUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventsActivity extends BaseActivity implements
        AbsListView.OnScrollListener {

    private Context mContext;

    private PullToRefreshListView listView;

    private FrameLayout fl_top_navi;
    private FrameLayout fl_bottom_navi;

    private ImageView bg_page;
    private String pageId;
    private String pageType;
    private String sellerNumber;
    private String resolution;

    private LayoutInflater layoutInflater;

    private View v_default;

    private RelativeLayout no_data_layout;

    // 分页参数
    private int pageSize = 7;
    private int pageNum = 1;
    private List<View> headerViews;
    private final static String TAG_1003 = "1003";
    private int with;

    // 加载多个商品图片时需要用到
    private int newGoodsIndex = 0;
    /**
     * Delay in milliseconds between two image-rotation messages.
     */
    private long newGoodsTime = 5000;

    int index = 0;

    /**
     * Goods list kept from the first response that carried a non-empty list; showModel never
     * replaces it while it has entries.
     */
    private List<NewTradeModelInfoDetail> tempGoodInfors;

    /**
     * Message 3 moves newGoodsIndex one step around tempGoodInfors and then re-posts
     * changeGoodsRunable, so once started the cycle repeats every newGoodsTime ms. Removing
     * pending callbacks first keeps only one runnable queued.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // 轮换商品图片
                    Date d1 = new Date(System.currentTimeMillis());
                    LogHelper.i("imagine", "change image==" + DateUtil.getStringFromDate(d1));
                    if (tempGoodInfors != null && tempGoodInfors.size() > 0) {
                        newGoodsIndex++;
                        // Wraps to the start: with 3 goods, index 2 becomes 3, which is above size
                        // - 1 = 2, so it resets to 0.
                        if (newGoodsIndex > tempGoodInfors.size() - 1) {
                            newGoodsIndex = 0;
                        }
                        LogHelper.i("imagine", "change image==" + DateUtil.getStringFromDate(d1)
                                + "==newGoodsIndex==" + newGoodsIndex);
                        String url = tempGoodInfors.get(newGoodsIndex).getGoodsImg();
                        if (url != null && url.indexOf(",") > 0) {
                            String s = url.split(",")[0];
                        }
                    }
                    handler.removeCallbacks(changeGoodsRunable);
                    handler.postDelayed(changeGoodsRunable, newGoodsTime);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only sends message 3 back to the handler; the rotation logic itself runs in handleMessage.
     */
    private Runnable changeGoodsRunable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    };

    /**
     * True until the first mallIndex request builds its parameters, so only that first load also
     * requests navigation.
     */
    protected boolean mIsFirstTimeRequestNavi = true;
    private View mLastTopNaviView;
    private View mLastBottomNaviView;
    protected String mLastSellerNumber;
    protected String mLastResolution;
    protected String mLastPageId;
    protected String mLastPageType;
    protected int mLastPageNum;
    /**
     * Set by pull-to-refresh so the next mallIndex request appends a page instead of clearing the
     * existing header views.
     */
    protected boolean mIsFromRefreshFooter = false;
    protected boolean mIsRequestingModels;
    private GetPageUniteOriented mNaviData;
    private int height;
    private EventsTopNaviHolder mTopNaviHolder;
    private RecordPreferences preferences;

    private String mThemeTitle;

    /**
     * 快速回到顶部栏目
     */
    private ImageView iv_events_skiptop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v_default.setVisibility(View.VISIBLE);
        mContext = this;

        mIsFirstTimeRequestNavi = true;

        // Screen height is the unit for the back-to-top threshold in the scroll listener.
        height = ActivityUtil.getScreenHeight(mContext);
        updateUI();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        super.initData();

        headerViews = new ArrayList<View>();
        // Screen width, used as the background image width when setModelBackGround is given a
        // non-zero height.
        with = ActivityUtil.getScreenWidth(this);
        preferences = RecordPreferences.getInstance(this);
        Intent intent = getIntent();
        // The four extras are the initial request parameters; updateNavi's refresh listener later
        // overwrites them from a navigation URL.
        pageId = intent.getStringExtra("pageId");
        pageType = intent.getStringExtra("pageType");
        sellerNumber = intent.getStringExtra("sellerNumber");
        resolution = intent.getStringExtra("resolution");
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.events_activity);
        // The share button reads mThemeTitle at click time, so it carries whatever title the
        // latest page response set.
        setRightButton(getResources().getDrawable(R.drawable.ic_share), View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                Bitmap logo = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.drawable.img_share);
                ShareUtil.showShare(null, mThemeTitle, logo, pageId);
            }
        });

        bg_page = (ImageView) findViewById(R.id.bg_page);
        fl_top_navi = (FrameLayout) findViewById(R.id.fl_events_top_navi);
        fl_bottom_navi = (FrameLayout) findViewById(R.id.fl_events_bottom_navi);
        fl_top_navi.removeAllViews();
        fl_bottom_navi.removeAllViews();
        listView = (PullToRefreshListView) findViewById(R.id.lv_trader);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);

        layoutInflater = getLayoutInflater();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        v_default = findViewById(R.id.v_default);

        iv_events_skiptop = (ImageView) findViewById(R.id.iv_events_skiptop);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_events_skiptop.setOnClickListener(new MyEventSkipClickListener());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // The position is only checked when scrolling stops, so the button does not
                    // flicker during a fling.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //空闲状态
                        //获取Y轴方向的滑动距离
                        lastY = getScrollY();
                        // Example: with a 1920 px screen the button appears once the estimated
                        // offset exceeds 3840 px.
                        if (lastY > height * 2) { //滑动的位置大于两屏的时候
                            iv_events_skiptop.setVisibility(View.VISIBLE);
                        } else {
                            iv_events_skiptop.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉更多
                mIsFromRefreshFooter = true;
                mallIndex();
            }
        });

    }

    private int lastY = 0; //上次滑动停留位置

    //获取listview滑动的实际位置
    public int getScrollY() {
        View c = listView.getChildAt(0);

        if (null == c) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class MyEventSkipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Jumps to the first row and hides the button until the next idle check finds the
            // offset past two screens again.
            listView.setSelection(0);
            iv_events_skiptop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求模板
     */
    private void mallIndex() {
        // Requests one page of templates with a 60000 ms value passed to HttpRequest. The two
        // flags are set when the parameters are built and read when this same request's response
        // is handled.
        new HttpRequest(this, 60000) {
            private boolean mNeedClearViews;
            private boolean mNeedRequestNavi;

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                // The split pieces are only logged.
                String[] res = response.split("</index");
            for (String st : res) {
                LogHelper.i("Test", st);
            }

            DialogUtil.dismissDialog();
            String rspSysId = respCode + "";

            // On 551001 the body is parsed, the page title is taken and the templates are shown.
            // showModel runs while pageNum is still the requested page; only after that is pageNum
            // advanced for the next pull-to-refresh.
            if (rspSysId.equals("551001")) {

                NewTradeModelInfoList models = new NewTraderHomePull()
                        .getXmlObject(response);
                mThemeTitle = models.getPageName();
                showModel(models, mNeedClearViews);

                if (pageNum == 1) {
                    listView.setAdapter(null);
                }

                pageNum++;
            } else if (rspSysId.equals("551018")) {
                // On 551018 the first page shows the empty layout, while later pages keep the list
                // and mark the footer as having no more data.
                if (pageNum == 1) {
                    listView.onRefreshComplete("无符合条件数据", true);
                    no_data_layout.setVisibility(View.VISIBLE);
                    v_default.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    v_default.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.onRefreshComplete("没有更多的数据", false);
                }

                v_default.setVisibility(View.GONE);
            } else {
                loadFailed(errorInfo);
            }

            // Falls back to a fixed title when neither this response nor an earlier one supplied a
            // page name.
            if (TextUtils.isEmpty(mThemeTitle)) {
                mThemeTitle = "活动";
            }

            // Navigation is requested after the title is settled so updateNavi receives the final
            // title.
            if (mNeedRequestNavi) {
                requestNavi(mThemeTitle);
            }
            setTopText(mThemeTitle);
        }

            @Override
            public boolean isRSAEncry() {
            return false;
        }

            @Override
            public void loadFailed(String errString) {
            // Any response code other than the two handled above ends here and replaces the list
            // with the empty layout.
            no_data_layout.setVisibility(View.VISIBLE);
            v_default.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

            @Override
            public void startRequest() {
            super.startRequest();
        }

            @Override
            public Object[] getEncryptionParam() {
            isCanNoDialogShow = true;          //设置第一次进入等待框为空白

            // Copies the one-shot flag into this request and clears it, so later loads and
            // navigation reloads do not fetch navigation again.
            mNeedRequestNavi = mIsFirstTimeRequestNavi;
            mIsFirstTimeRequestNavi = false;
            //设置模板的加载方式，当是刷新下一页的时候，模板上下拉菜单不能刷新
            mNeedClearViews = mIsFromRefreshFooter ? false : true;
            mIsFromRefreshFooter = false;

            NewTradeModelInfoList modelList = new NewTradeModelInfoList();
            // pageType is always sent as TAG_1003, not the pageType field, even after a navigation
            // click has changed that field.
            modelList.setPageType(TAG_1003);
            modelList.setPageNum(String.valueOf(pageNum));
            modelList.setPageSize(String.valueOf(pageSize));
            modelList.setResolution(resolution);
            modelList.setSellerNumber(sellerNumber);
            modelList.setPageId(pageId);

            // Returns a request name, then two arrays of parameter names, then the bean holding
            // their values.
            return new Object[]{
                    "shopMall550",
                    new String[]{"pageType", "pageNum", "pageSize", "resolution",
                            "sellerNumber", "pageId"},
                    new String[]{"pageType", "pageNum", "pageSize", "resolution",
                            "sellerNumber", "pageId"}, modelList};
        }

            @Override
            public String method() {
            return "newMallIndexByMerge";
        }


            @Override
            public void onclickByRuqestFail(
                    boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
            // Passes false for both close flags whatever the arguments are.
            super.onclickByRuqestFail(false, false);
        }

            @Override
            public void failured(String errorInfo) {
            NewResultDialog newResultDialog = new NewResultDialog(
                    mContext, NewResultDialog.TYPE_OPERATE_FAIL);
            newResultDialog.show();
        }


    }.startRequestNoFastClick();
    }

    /**
     * 模板导航
     *
     * @param title 无返回值时的标题
     */
    private void requestNavi(final String title) {
        // Fetches the navigation data for the current page and seller. A response code other than
        // 551001 or 551108 leaves the navigation untouched.
        new HttpRequest(this, 60000) {


            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                String[] res = response.split("</index");
                for (String st : res) {
                    LogHelper.i("Test", st);
                }

                DialogUtil.dismissDialog();
                String rspSysId = respCode + "";
                if (rspSysId.equals("551001")) {

                    mNaviData = new GetPageUniteOrientedSax().parseXML(response);
                    mNaviData.setPageId(pageId);
                    updateNavi(title);
                } else if (rspSysId.equals("551108")) {
                    mNaviData = new GetPageUniteOriented();
                    mNaviData.setUpOrDown("00000");
                    updateNavi(title);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void loadFailed(String errString) {

            }

            @Override
            public void startRequest() {
                super.startRequest();
            }

            @Override
            public Object[] getEncryptionParam() {
                // Uses the same empty waiting-box setting as mallIndex.
                isCanNoDialogShow = true;          //设置第一次进入等待框为空白

                GetPageUniteOriented get = new GetPageUniteOriented();
                get.setPageType(TAG_1003);
                get.setSellMemberNo(sellerNumber);
                get.setPageId(pageId);

                return new Object[]{"shopMall2071",
                        new String[]{"pageId", "pageType", "sellMemberNo"},
                        new String[]{"pageId", "pageType", "sellMemberNo"}, get};
            }

            @Override
            public String method() {
                return "getPageUniteOriented";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * 更新头
     */
    protected void updateNavi(String title) {
        // A navigation click keeps the old values in the mLast fields and replaces the page
        // parameters with the URL's pageId, pageflag, sellerNumber and resolution query values. A
        // parameter missing from the URL becomes null. pageNum is reset to 1 and updateUI reloads.
        // Because the footer flag is false, that reload clears the old headers. Because the
        // first-time flag is already false, it does not refetch navigation.
        EventsTopNaviHolder.OnCurrentPageRefreshListener onCurrentPageRefreshListener = new EventsTopNaviHolder.OnCurrentPageRefreshListener() {
            /**
             * 刷新当前页
             */
            @Override
            public void onCurrentPageRefresh(int navigationType, String jumpUrlUrl) {
                Uri uri = Uri.parse(jumpUrlUrl);

                mLastPageId = pageId;
                pageId = uri.getQueryParameter("pageId");

                mLastPageType = pageType;
                pageType = uri.getQueryParameter("pageflag");

                mLastSellerNumber = sellerNumber;
                sellerNumber = uri.getQueryParameter("sellerNumber");

                mLastResolution = resolution;
                resolution = uri.getQueryParameter("resolution");

                pageNum = 1;
                mLastPageNum = pageNum;

                updateUI();
            }
        };

        // UpOrDown "1001" puts a type-1 holder in the top frame and "1002" a type-2 holder in the
        // bottom frame. Any other value hides both frames and only sets the title.
        if ("1001".equals(mNaviData.getUpOrDown())) {

            relative.setVisibility(View.VISIBLE);
            setTopText(title);

            fl_top_navi.setVisibility(View.VISIBLE);
            fl_bottom_navi.setVisibility(View.GONE);

            mTopNaviHolder = new EventsTopNaviHolder(1, onCurrentPageRefreshListener);
            // The previous strip view is passed to the holder, and the callback removes it from
            // the frame once the holder reports all its images loaded.
            mTopNaviHolder.bindHolderView(mNaviData, mLastTopNaviView, new EventsTopNaviHolder.OnAllImageLoadedListener() {
                @Override
                public void onAllImageLoaded(View lastNaviView) {
                    fl_top_navi.removeView(lastNaviView);
                }
            });

            fl_top_navi.removeAllViews();
            fl_bottom_navi.removeAllViews();

            View topNaviView = mTopNaviHolder.getHolderView();
            // The new view is remembered so the next updateNavi can hand it to the holder as the
            // previous view.
            mLastTopNaviView = topNaviView;
            fl_top_navi.addView(topNaviView);

        } else {
            if ("1002".equals(mNaviData.getUpOrDown())) {
                relative.setVisibility(View.VISIBLE);
                setTopText(title);
                fl_top_navi.setVisibility(View.GONE);
                fl_bottom_navi.setVisibility(View.VISIBLE);

                mTopNaviHolder = new EventsTopNaviHolder(2, onCurrentPageRefreshListener);
                mTopNaviHolder.bindHolderView(mNaviData, mLastBottomNaviView, new EventsTopNaviHolder.OnAllImageLoadedListener() {
                    @Override
                    public void onAllImageLoaded(View lastNaviView) {
                        fl_bottom_navi.removeView(lastNaviView);
                    }
                });

                fl_bottom_navi.removeAllViews();
                fl_top_navi.removeAllViews();

                View bottomNaviView = mTopNaviHolder.getHolderView();
                mLastBottomNaviView = bottomNaviView;
                fl_bottom_navi.addView(bottomNaviView);

            } else {
                setTopText(title);
                relative.setVisibility(View.VISIBLE);
                fl_top_navi.setVisibility(View.GONE);
                fl_bottom_navi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no current account nothing is requested, and the screen stays as it was.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(_global.GetCurrentAccount())) {
            mallIndex();
        }
    }

    @Override
    public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {

    }

    /**
     * isLoadTrue carries mallIndex's clear flag. When it is true, every header view from earlier
     * loads is removed before this page's templates are added.
     */
    private void showModel(NewTradeModelInfoList tradeModelInfoList, boolean isLoadTrue) {

        // The page background is set only from the first page's response.
        if (pageNum == 1) {
            setModelBackGround(listView, bg_page,
                    tradeModelInfoList.getPageBackGroud(), 0);
        }

        listView.onRefreshComplete("上拉加载更多", false);
        v_default.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        if (isLoadTrue) {
            for (int i = 0; i < headerViews.size(); i++) {
                listView.removeHeaderView(headerViews.get(i));
                listView.setAdapter(null);
            }
            headerViews.clear();
        }

        List<NewTradeModelInfo> newModelInforList = tradeModelInfoList
                .getModelInfos();
        List<NewTradeModelInfoDetail> newGoodInfors = tradeModelInfoList
                .getNewTradeModelInforList();
        // Only the first non-empty goods list is kept, so later pages do not change what the
        // rotation cycles through.
        if (tempGoodInfors == null || tempGoodInfors.size() < 1) {
            tempGoodInfors = newGoodInfors;
        }
        for (NewTradeModelInfo newTradeModelInfo : newModelInforList) {

            // 处理函数模板显示
            try {
                View mode = MyModelUtils.getInstance().getModel(
                        mContext, newTradeModelInfo);

                listView.addHeaderView(mode);
                headerViews.add(mode);
            } catch (Exception e) {
                LogHelper.i("MyError",
                        Integer.parseInt(newTradeModelInfo.getModelTypeId()) +
                                "模板抛异常了！！！" + e.toString());
                e.printStackTrace();
            }
        }
    }

    private void setModelBackGround(View view, ImageView bg, String url,
                                    int itemWith) {// 图片的宽的设置
        // The only caller passes 0, so the image view's size is left unchanged. With a non-zero
        // value the height becomes that value and the width becomes the screen width.
        if (itemWith != 0 && bg != null) {
            bg.getLayoutParams().height = itemWith;
            bg.getLayoutParams().width = with;
        }
        view.setBackgroundColor(Color.TRANSPARENT);

        bg.setBackgroundColor(Color.TRANSPARENT);
        ImageUtil.getInstance().setImage(mContext, url,
                bg);
    }

    public void itemOnClickRedirect(int type, NewTradeModelInfoDetail detail,
                                    String tag) {
        // The item URL is stored Base64-encoded. If decoding throws UnsupportedEncodingException,
        // the raw value is passed on unchanged.
        String redirect = detail.getUrl();

        try {
            redirect = StringConverter.decodeBase64(redirect);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type,
                redirect, mContext, detail);
    }
}
