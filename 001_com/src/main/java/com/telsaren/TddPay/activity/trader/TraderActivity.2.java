package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HomePageDao;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PullToRefreshViews;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ListView listView;
    private List<View> headerViews;
    /**
     * viewpager的dots集合与
     **/
    private ArrayList<View> dots, images12, images1011, images1022;
    /**
     * This is the cache key for HomePageDao, passed as its decimal string, for example "1".
     */
    private int pageNum = 1;
    private RecordPreferences preferences;
    private TextView tv_shop_count;
    private Utility utility;
    private Context mContext;

    private View view_toShpingcart;
    private LayoutInflater layoutInflater;
    private ImageView img_skiptop, img_skipshoppingcart;
    String daoStr, responseData;
    private HomePageDao homePageDao;

    private PullToRefreshViews refreshView;
    private MyTradeViewPager viewPager1012, viewPager1011, viewPager1022, viewPager1020, viewPager1044;
    /**
     * 刷新时间
     */
    private long refreshTime;
    private int with;
    private ImageView mLeftBigImg;
    private LinearLayout lv_right;
    private ImageView model_six_iv1;
    private ImageView mModelThreeImageOne;
    private ImageView mModelThreeImageTwo;
    private ImageView mModelThreeImageThree;
    private ImageView mModelThreeImageFour;
    private MyShoppingPagerAdapter myViewPagerAdapter, myViewPagerAdapter1011, myViewPagerAdapter1020, myViewPagerAdapter1022, myViewPagerAdapter1044;
    private RelativeLayout no_data_layout, rl_baseactivity_search;
    private Button request_data_btn;
    private ImageView bg_page;
    private ChooseShareWindow chooseShareWindow;
    private int height = 0;
    /**
     * 固定搜索栏
     */
    private FloatingToolbar ft_toolbar;
    private TextView et_traderactivity_search;
    /**
     * 悬浮按钮
     */
    private ImageView iv_fab_search;
    /**
     * 探针
     */
    View v_stub;
    /**
     * 默认界面
     */
    private View v_default;
    private boolean haveKey = true;
    private Tool.Changer viewChanger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // v_default and listView are assigned only in initUI, so these calls must stay after
        // super.onCreate, which has to have run initUI by then. Moving them earlier throws a
        // NullPointerException.
        v_default.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        isFirstRequest = true;
        mContext = this;
        haveKey = true;
        /**
         * 获取缓存
         */
        new Thread(getOldData).start();
        /**
         * 更新角标和icon
         */
        AppVariable.getInstance().setRequestErrorCode(true);
        startUpdateIconOrErrorCode();


    }

    @Override
    protected void initData() {
        super.initData();
        dots = new ArrayList<View>();
        headerViews = new ArrayList<View>();
        homePageDao = new HomePageDao(this);
        utility = new Utility();
        with = ActivityUtil.getScreenWidth(this);
        preferences = RecordPreferences.getInstance(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        relative.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        setCenterView(R.layout.trader_activity);
        ft_toolbar = (FloatingToolbar) findViewById(R.id.ft_trader_toolbar);
        v_stub = findViewById(R.id.v_trader_stub);
        rl_baseactivity_search = (RelativeLayout) ft_toolbar.findViewById(R.id.rl_baseactivity_search);
        et_traderactivity_search = (TextView) ft_toolbar.findViewById(R.id.et_traderactivity_search);
        lv_right = (LinearLayout) ft_toolbar.findViewById(R.id.lv_right);
        iv_fab_search = (ImageView) ft_toolbar.findViewById(R.id.iv_fab_search);
        bg_page = (ImageView) findViewById(R.id.bg_page);
        chooseShareWindow = new ChooseShareWindow(this);
        listView = (ListView) findViewById(R.id.lv_trader);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        request_data_btn = (Button) findViewById(R.id.request_data_btn);
        layoutInflater = getLayoutInflater();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(headerRefreshListener);
        refreshView.setForbidRefresh(true);
        img_skipshoppingcart = (ImageView) findViewById(R.id.img_skipshoppingcart);
        img_skiptop = (ImageView) findViewById(R.id.img_skiptop);
        et_baseactivity_search.setFocusable(false);
        view_toShpingcart = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart, null);
        tv_shop_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
        //find v_default
        v_default = findViewById(R.id.v_default);
        //init viewChanger
        try {
            // If creation throws, the exception is only printed and viewChanger stays null.
            viewChanger = Tool.ViewTool.create(this, img_skiptop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshTime = 0;
    }

    /**
     * This does database writes and reads for the current page.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            // The response is stored before it is read back, so daoStr holds what the database
            // returns for pageNum rather than responseData itself. Message 1 then reaches
            // handlerOldData 2000 ms later.
            homePageDao.insertNewContent(responseData, String.valueOf(pageNum), false);
            daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
            handlerOldData.sendEmptyMessageDelayed(1, 2000);
        }
    };

    private void setShoppingPager1012(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        // Pages hold whole pairs because the cast truncates. For example, 5 URLs give 2 pages and
        // the fifth URL is not shown, and fewer than 2 URLs give no page and an empty adapter.
        int size = (int) (imagesUrl.length / (double) 2);
        // A new list replaces the previous one on every call, so pages from an earlier call are no
        // longer held here.
        images12 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(R.layout.trade_model_twelve_1, null);
            ImageView model_twelve_iv1 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_twelve_iv1);
            ImageView model_twelve_iv2 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_twelve_iv2);
            /**
             * 设置控价面比例
             */
            setViewHight(model_twelve_iv1, 3.047619);
            setViewHight(model_twelve_iv2, 3.047619);
            if (i * 2 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_twelve_iv1, MyApplication.traderimageLoadingListener);


            if (i * 2 + 1 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_twelve_iv2, MyApplication.traderimageLoadingListener);


            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_twelve_iv1);
            mModels.add(model_twelve_iv2);
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size()) {
                    // Slot j on page i opens detail i*2+j. The details are therefore expected in
                    // the same order as imagesUrl, two per page.
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 2 + j)));
                }
            }
            images12.add(shoppingViewpager);
        }
        // The adapter is rebuilt on every call and replaces the one the pager held before.
        myViewPagerAdapter = new MyShoppingPagerAdapter(this, images12, imagesUrl);
        viewPager1012.setAdapter(myViewPagerAdapter);
    }

    private void setShoppingPager20(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        // This truncates like the paired pager. For example, 7 URLs give 2 pages of three, and
        // URLs beyond the last full page are not shown.
        int size = (int) (imagesUrl.length / (double) 3);
        ArrayList<View> images1020 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            height = 0;
            View shoppingViewpager = layoutInflater.inflate(R.layout.trade_model_eighteen_1, null);
            ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_eighteen_iv1);
            ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_eighteen_iv2);
            ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_eighteen_iv3);
            // The large first slot gets half the ratio of the two smaller slots (2.222222 against
            // 4.444444). The pager is later given the same ratio as this first slot.
            setViewHight(model_eighteen_iv1, 2.222222);
            setViewHight(model_eighteen_iv2, 4.444444);
            setViewHight(model_eighteen_iv3, 4.444444);
            if (i * 3 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_eighteen_iv1, MyApplication.traderimageLoadingListener);
            if (i * 3 + 1 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_eighteen_iv2, MyApplication.traderimageLoadingListener);
            if (i * 3 + 2 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_eighteen_iv3, MyApplication.traderimageLoadingListener);
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_eighteen_iv1);
            mModels.add(model_eighteen_iv2);
            mModels.add(model_eighteen_iv3);
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 3 + j)));
                }
            }
            images1020.add(shoppingViewpager);
        }
        myViewPagerAdapter1020 = new MyShoppingPagerAdapter(this, images1020, imagesUrl);
        // This is the same ratio as the large first slot of each page.
        setViewHight(viewPager1020, 2.222222);
        viewPager1020.setAdapter(myViewPagerAdapter1020);
    }

    private void setShoppingPager1011(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        // This rounds up, unlike the 1012 and 1020 pagers. For example, 7 URLs give 3 pages, and
        // the last page holds one image.
        int size = (int) (Math.ceil(imagesUrl.length / (double) 3));
        images1011 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            height = 0;
            View shoppingViewpager = layoutInflater.inflate(R.layout.trade_model_seven_item_01, null);
            ImageView model_six_iv1 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_six_iv1);
            ImageView model_six_iv2 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_six_iv2);
            ImageView model_six_iv3 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_six_iv3);
            // Each slot is made visible and sized only when a URL exists for it. On a short last
            // page, the trailing slots keep the state they were inflated with.
            if (i * 3 < imagesUrl.length) {
                model_six_iv1.setVisibility(View.VISIBLE);
                setViewHight(model_six_iv1, (double) 2);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_six_iv1, MyApplication.traderimageLoadingListener);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                setViewHight(model_six_iv2, (double) 4);
                model_six_iv2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_six_iv2, MyApplication.traderimageLoadingListener);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                setViewHight(model_six_iv3, (double) 4);
                model_six_iv3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_six_iv3, MyApplication.traderimageLoadingListener);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_six_iv1);
            mModels.add(model_six_iv2);
            mModels.add(model_six_iv3);
            for (int j = 0; j < detailList.size(); j++) {
                // the last page may hold fewer items than the layout has slots
                if (j < mModels.size() && i * 3 + j < detailList.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 3 + j)));
                }
            }
            images1011.add(shoppingViewpager);
        }
        myViewPagerAdapter1011 = new MyShoppingPagerAdapter(this, images1011, imagesUrl);
        viewPager1011.setAdapter(myViewPagerAdapter1011);
    }


    private void setShoppingPager1022(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        // There are five slots per page, rounded up. For example, 12 URLs give 3 pages, and the
        // last page holds two images.
        int size = (int) (Math.ceil(imagesUrl.length / (double) 5));
        images1022 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            height = 0;
            View shoppingViewpager = layoutInflater.inflate(R.layout.mmodel_1022_item, null);
            // These fields are overwritten for every page, so after the loop they refer to the
            // views of the last page built.
            mLeftBigImg = (ImageView) shoppingViewpager
                    .findViewById(R.id.left_big_img);
            mModelThreeImageOne = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_one);
            mModelThreeImageThree = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_two);
            mModelThreeImageTwo = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_three);
            mModelThreeImageFour = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_four);
            if (i * 5 < imagesUrl.length) {
                setViewHight(mLeftBigImg, 1.54);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5], mLeftBigImg, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 1 < imagesUrl.length) {
                setViewHight(mModelThreeImageOne, 3.27);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 1], mModelThreeImageOne, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 2 < imagesUrl.length) {
                setViewHight(mModelThreeImageTwo, 3.27);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 2], mModelThreeImageTwo, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 3 < imagesUrl.length) {
                setViewHight(mModelThreeImageThree, 3.27);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 3], mModelThreeImageThree, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 4 < imagesUrl.length) {
                setViewHight(mModelThreeImageFour, 3.27);
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 4], mModelThreeImageFour, MyApplication.traderimageLoadingListener);
            }
            // The list order matches the URL offsets used above (left 0, one 1, two 2, three 3,
            // four 4). Each view therefore opens the detail at the same index as the image it
            // loaded.
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(mLeftBigImg);
            mModels.add(mModelThreeImageOne);
            mModels.add(mModelThreeImageTwo);
            mModels.add(mModelThreeImageThree);
            mModels.add(mModelThreeImageFour);
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size() && i * 5 + j < detailList.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 5 + j)));
                }
            }
            images1022.add(shoppingViewpager);
        }
        myViewPagerAdapter1022 = new MyShoppingPagerAdapter(this, images1022, imagesUrl);
        viewPager1022.setAdapter(myViewPagerAdapter1022);
    }

    private void setShoppingPager1044(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        // This uses the same rounding as the 1022 pager. For example, 12 URLs give 3 pages.
        int size = (int) (Math.ceil(imagesUrl.length / (double) 5));
        ArrayList<View> images1044 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(R.layout.model_1044, null);
            ImageView model_1044_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_first_img);
            ImageView model_1044_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_second_img);
            ImageView model_1044_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_third_img);
            ImageView model_1044_four_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_four_img);
            ImageView model_1044_five_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_five_img);
            if (i * 5 < imagesUrl.length) {
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5], model_1044_first_img, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 1 < imagesUrl.length) {
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 1], model_1044_second_img, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 2 < imagesUrl.length) {
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 2], model_1044_third_img, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 3 < imagesUrl.length) {
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 3], model_1044_four_img, MyApplication.traderimageLoadingListener);
            }
            if (i * 5 + 4 < imagesUrl.length) {
                ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 4], model_1044_five_img, MyApplication.traderimageLoadingListener);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1044_first_img);
            mModels.add(model_1044_second_img);
            mModels.add(model_1044_third_img);
            mModels.add(model_1044_four_img);
            mModels.add(model_1044_five_img);
            // Unlike the other pagers, heights here are set only on slots that have a detail, not
            // on slots that have a URL. The first slot takes ratio 2.222222 and the other four
            // take 4.444444.
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size() && i * 5 + j < detailList.size()) {
                    if (j == 0) {
                        setViewHight(mModels.get(j), 2.222222);
                    } else {
                        setViewHight(mModels.get(j), 4.444444);
                    }
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 5 + j)));
                }
            }

            images1044.add(shoppingViewpager);
        }
        myViewPagerAdapter1044 = new MyShoppingPagerAdapter(this, images1044, imagesUrl);
        // The pager ratio here is 2.2, close to but not equal to the 2.222222 given to the first
        // slot of each page.
        setViewHight(viewPager1044, 2.2);
        viewPager1044.setAdapter(myViewPagerAdapter1044);
    }

    /**
     * This click listener is bound to a single trade detail, which may be null.
     */
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            if (details != null) {
                if (!JudgmentLegal.isNull(details.getRedirectType())) {
                    // Clicks do nothing when details is null or JudgmentLegal.isNull holds for the
                    // redirect type. Otherwise the redirect type must be a decimal integer string,
                    // because Integer.parseInt throws NumberFormatException on anything else.
                    itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());
                }
            }
        }
    }

}
