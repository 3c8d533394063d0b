/*
 * Builds a shopping home page inside a ListView whose rows are header views, one per
 * server-supplied model, chosen by the model's numeric type id in showModel. Page XML comes from
 * two places. One is a copy cached in HomePageDao, read on a background thread at startup and
 * handed to handlerOldData. The other is the network, fetched by mallIndex or newMallIndexByMerge
 * and written back to the cache. Parsed models land in the shared field models; showModel then
 * removes the previous headers and inflates new ones, sizing views as fractions of the screen
 * width held in with. Carousel handlers advance their pagers every sleepTime milliseconds and are
 * cleared in onPause, while timers later trigger an update check, an error-code request and a
 * guess-you-like header.
 */
package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.news.NewsActivity;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomePageListAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderModelFiveAdapter;
import com.telsaren.TddPay.adapter.TradeModelFiveAdapter;
import com.telsaren.TddPay.adapter.TraderHomePageModelFourAdapter;
import com.telsaren.TddPay.adapter.TraderModel1006Adapter;
import com.telsaren.TddPay.adapter.TraderModel1029GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1032GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1035GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1036GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1040Adapter;
import com.telsaren.TddPay.adapter.TraderModel1042GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1046Adapter;
import com.telsaren.TddPay.adapter.TraderModel1047Adapter;
import com.telsaren.TddPay.adapter.TraderModel1049GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1050GridAdapter;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HomePageDao;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.sax.TradeHomeSax;
import com.telsaren.TddPay.service.LocationService;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.ErrorCode.CheckErrorCode;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.GetVersionsUpdateMessTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ListViewUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.MeasureListView;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.TradeViewPager;
import com.telsaren.TddPay.view.TraderAdViewPager;
import com.telsaren.push.service.ServiceManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Trader home page: the click, timer and refresh handlers, the image pager modules, the floating
 * toolbar and reload button that move as the list scrolls, and the home-page models.
 */
@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Set to this activity in onCreate. It is the Context for LayoutInflater.from, the adapters
     * and the dip conversions in the toolbar callbacks, which fire only after onCreate has
     * assigned it.
     */
    private Context mContext;
    private Utility utility;
    private LayoutInflater layoutInflater;

    private ImageView iv_fab_search;

    /**
     * Search row inside the floating toolbar. A click on it, or on iv_fab_search, opens
     * NewSearchActivity through the 2-second debounce in onClick.
     */
    private RelativeLayout rl_baseactivity_search;
    private TextView et_traderactivity_search;

    /**
     * Supplies getIsNeedUpdate. A value of 1 or 2 is one of the conditions that lets handler4,
     * mallIndex and updateUI start the version-update prompt.
     */
    private RecordPreferences preferences;
    /**
     * Cache of page XML keyed by the page number as a string. getOldData and failured read it,
     * while thread and mallIndex write it off the main thread.
     */
    private HomePageDao homePageDao;

    /**
     * Pull-to-refresh container that wraps the list. noDate shows or hides it, and the carousel
     * pagers of models 1011, 1028 and 1031 are registered with it through setPager.
     */
    private PullToRefreshViews refreshView;
    private ListView listView;
    /**
     * Time in milliseconds of the last successful page response, set in mallIndex and
     * newMallIndexByMerge. The header refresh listener measures the age of the data against it,
     * and onDestroy resets it to 0.
     */
    private long refreshTime;

    /**
     * Inflated without a parent in initUI only so that tv_shop_count can be found inside it.
     */
    private View view_toShpingcart;
    private ImageView img_skipshoppingcart;
    private ImageView img_skiptop;

    private LinearLayout lv_right;
    /**
     * Floating toolbar that holds the search row, iv_fab_search and lv_right. The list's scroll
     * listener dismisses or shows it by scroll offset, and its animation callbacks move
     * request_data_btn.
     */
    private FloatingToolbar ft_toolbar;
    private ChooseShareWindow chooseShareWindow;

    private int height = 0;
    /**
     * Set true in onCreate and by a successful key query, and false when the key query fails.
     */
    private boolean haveKey = true;
    /**
     * Latest scroll offset computed by getScrollY, refreshed on every scroll callback and when
     * scrolling goes idle.
     */
    private int lastY = 0;

    protected boolean bShouldStopFling;

    /**
     * Built from img_skiptop in initUI. The scroll listener calls restore once the list is
     * scrolled further than one screen height, and change otherwise; the back-to-top click also
     * calls change. If creation throws, the exception is printed and the field stays null.
     */
    private Tool.Changer viewChanger;

    View v_stub;
    /**
     * Placeholder view shown from onCreate until data or the empty state arrives. noDate and
     * showModel hide it.
     */
    private View v_default;

    /**
     * Created in startUpdateIconOrErrorCode just before the timer is scheduled, so handler3 has an
     * instance when the timer fires 10 seconds later.
     */
    private CheckErrorCode checkErrorCode;

    /**
     * Last successful network XML. It is written to the cache by the thread runnable or by the
     * background thread in mallIndex, so it must be assigned before those threads start.
     */
    String responseData;
    /**
     * Cached XML read from HomePageDao on a background thread by getOldData and by thread, and
     * parsed on the main thread by handlerOldData and updateUI.
     */
    String daoStr;

    /**
     * Shared by two roles. getEncryptionParam in both requests replaces it with a request bean
     * holding the query fields. The response handlers and cache readers then overwrite it with the
     * parsed page that showModel renders.
     */
    private NewTradeModelInfoList models;
    private List<NewTradeModelInfo> modelInfos;
    /**
     * Page number used as the cache key. It starts at 1 and the header refresh resets it to 1, so
     * the DAO is read and written under the key "1" in the shown code.
     */
    private int pageNum = 1;

    /**
     * Sent as the pageSize request field, 30 as a string, by both page requests.
     */
    private int pageSize = 30;
    private int presentLocation = 0;


    /**
     * Main-thread handler for the startup cache check. Message 0 means no cached page, so a
     * network fetch is scheduled. Message 1 means daoStr holds XML, which is parsed and rendered
     * here.
     */
    Handler handlerOldData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // No cache. The fetch waits 500 ms on a new Timer, and newMallIndexByMerge runs on
                // that Timer's background thread, not on the main thread.
                case 0: {
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            newMallIndexByMerge();
                        }
                    };
                    timer.schedule(task, 500);

                    break;
                }
                // Cached XML is present, either found at startup or just written by the thread
                // runnable after a network fetch, so both paths render through here.
                case 1: {
                    try {
                        // Parser exceptions are printed and swallowed. The models == null check
                        // below then decides between the page and the empty layout.
                        models = new NewTraderHomePull().getXmlObject(daoStr);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A null parse result shows the no-data layout and stops, so no update check
                    // is scheduled for this message.
                    if (models == null) {
                        noDate(false);
                        break;
                    }
                    // Kept in modelInfos as well as models so that later code can read the list
                    // without reparsing.
                    modelInfos = models.getModelInfos();
                    showModel(models);

                    /** 正在刷新则结束刷新 */
                    if (refreshView.isRefreshState()) {
                        refreshView.onHeaderRefreshComplete();
                    }

                    // Setting an adapter, here null, makes the ListView lay out the header views
                    // that showModel just added.
                    listView.setAdapter(null);
                    noDate(true);
                    // Height 0 tells setModelBackGround to keep the page background view's own
                    // size and only load the image.
                    setModelBackGround(listView, bg_page, models.getPageBackGroud(), 0);


                    // The version-update check runs later on its own Timer and reaches the main
                    // thread through handler4.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            handler4.sendEmptyMessage(0);
                        }
                    };
                    // With start_icon.png present in the image folder, the check waits 5,000 ms
                    // instead of 100 ms.
                    if (isDirExist(FileUtil.systemImagePath() + File.separator + "start_icon.png")) {
                        timer.schedule(task, 5 * 1000);
                    } else {
                        timer.schedule(task, 100);
                    }


                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts the version-update prompt only when every condition holds: no update already in
     * progress, at least 24 hours since the recorded update time, and an update flag of 1 or 2
     * from the global state or preferences.
     */
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!AppVariable.getInstance().isUpdata()) {
                // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a record 90,000,000 ms old
                // passes, and one 80,000,000 ms old does not.
                if (System.currentTimeMillis() - AppVariable.getInstance().getRecordUpdateTime() >= 24 * 60 * 60 * 1000) {
                    if (_global.getNewVersion() == 1 || _global.getNewVersion() == 2 || preferences.getIsNeedUpdate() == 1 || preferences.getIsNeedUpdate() == 2) {
                        // The prompt is attached to the grandparent activity, so nothing is shown
                        // when this activity is not nested two levels deep.
                        if (getParent() != null && getParent().getParent() != null) {
                            GetVersionsUpdateMessTask mess = new GetVersionsUpdateMessTask();
                            mess.versionsUpdateMess(getParent().getParent());
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs on the main thread when the timer from startUpdateIconOrErrorCode fires, and asks
     * checkErrorCode for the data of page type "1001".
     */
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkErrorCode.requestData(TraderActivity.this, "1001");
        }
    };


    /**
     * Every header added to listView is also recorded here so that showModel and mallIndex can
     * remove the previous set before building a new one. guessYouLike adds its header here too.
     */
    private List<View> headerViews;


    /**
     * Pull-down refresh handler. It resets the paging counters, then decides by the age of the
     * last response whether to request a new page.
     */
    private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshViews view) {
            footPageNum = 1;
            // 重置页码
            pageNum = 1;
            presentLocation = 0;
            // Age of the last successful response. After onDestroy sets refreshTime to 0, this is
            // the whole epoch time, so any refresh counts as old.
            long time = System.currentTimeMillis() - refreshTime;
            // Under 5 seconds, the else branch ends the refresh at once. Between 5 and 60 seconds
            // the spinner is stopped and no request is made. For example, an age of 30,000 ms just
            // completes, and 90,000 ms also calls mallIndex.
            if (time > 5 * 1000) {
                if (refreshView.isRefreshState()) {
                    refreshView.onHeaderRefreshComplete();
                }
                if (time > 1 * 60 * 1000) {
                    // Set before the network call on a refresh older than one minute.
                    isShow = true;
                    mallIndex();

                }
            } else {
                // Refresh pulled again within 5 seconds of the last response: the spinner is
                // closed with no request.
                refreshView.onHeaderRefreshComplete();
            }
        }
    };

    private double[] adRatio = {1.73, 8.5,};


    /**
     * Set true before a refresh-triggered mallIndex call.
     */
    private Boolean isShow = false;

    /**
     * Empty-state layout holding request_data_btn. noDate shows it when no page can be rendered,
     * and a click on the button hides it again before retrying.
     */
    private RelativeLayout no_data_layout;
    private Button request_data_btn;

    /**
     * Runs on the background thread started in onCreate. It reads the cached page and reports
     * through handlerOldData: 0 when no cache is found, 1 when daoStr holds XML.
     */
    Runnable getOldData = new Runnable() {
        @Override
        public void run() {
            // daoStr is written here off the main thread and read on the main thread once message
            // 1 arrives.
            daoStr = homePageDao.getHomePageByPageNum(pageNum + "");
            if (JudgmentLegal.isNull(daoStr)) {
                handlerOldData.sendEmptyMessage(0);
            } else {
                handlerOldData.sendEmptyMessage(1);
            }
        }
    };


    /**
     * Carousel for models 1025 and 1028. handler1028 and the adapter field below drive its
     * automatic paging.
     */
    private MyTradeViewPager viewPager1028;
    private ArrayList<ImageView> images1028;
    private LinearLayout dotsll_1028;
    private MyViewPagerAdapter viewPageAdapter1028;


    /**
     * Auto-advance loop for the 1025/1028 carousel. The message code is ignored, so onResume's
     * message 1 and the rescheduled message 0 act the same.
     */
    private Handler handler1028 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果只有一个广告就不进行滑动
            if (viewPageAdapter1028 != null) {
                // With 1 page or no adapter, nothing is rescheduled and the loop ends until
                // onResume or showModel sends a new message.
                int count = viewPageAdapter1028.getCount();
                if (count > 1) {
                    int index = viewPager1028.getCurrentItem();
                    // Wraps to the first page after the last. For example, with 4 pages, page 3
                    // moves to (3 + 1) % 4 = 0.
                    index = ((index + 1) % count);
                    viewPager1028.setCurrentItem(index, true);
                    // Reschedules itself every sleepTime (3,000 ms), which is why every starter
                    // first calls removeCallbacksAndMessages(null), so that two loops are never
                    // pending at once.
                    sendEmptyMessageDelayed(0, sleepTime);
                }
            }
        }
    };


    private MyGridView gird1006;

    /**
     * Adapter of the 1012 two-image carousel, replaced each time setShoppingPager1012 runs.
     */
    private MyShoppingPagerAdapter myViewPagerAdapter;

    private MyTradeViewPager viewPager1008;
    private LinearLayout dotsll_1008;
    private MyTradeViewPager viewPager1012;
    private LinearLayout dotsll_1012;
    private MyTradeViewPager viewPager1013;
    private LinearLayout dotsll_1013;
    private MyTradeViewPager viewPager1014;
    private LinearLayout dotsll_1014;

    private MyShoppingPagerAdapter myViewPagerAdapter1011;
    private ArrayList<View> images1011;
    private LinearLayout dotsll_1011;
    private MyTradeViewPager viewPager1011;
    /**
     * Page-wide background image, loaded by setModelBackGround from the page background URL of the
     * parsed page.
     */
    private ImageView bg_page;
    int index = 0;
    /**
     * Shopping-cart count label inside view_toShpingcart, written by getShopCartCount and
     * showShopCarCounts.
     */
    private TextView tv_shop_count;

    private ArrayList<View> images12;
    private ArrayList<View> images_week;


    /**
     * Screen width in pixels, from ActivityUtil in initData. setViewHight, setModelBackGround and
     * the size calculations in showModel all derive heights as with divided by a ratio.
     */
    private int with;

    private LinearLayout mRemainCountDetailLayout;

    /**
     * Interval of 5,000 ms between steps of the recommended-goods rotation driven by handler and
     * changeGoodsRunable.
     */
    private long newGoodsTime = 5000;
    /**
     * Position in tempGoodInfors, advanced by one and wrapped to 0 past the end on each rotation
     * step.
     */
    private int newGoodsIndex = 0;
    /**
     * Filled once by showModel from the page's goods list, and only when it is still null or
     * empty, so later page loads keep the first list.
     */
    private List<NewTradeModelInfoDetail> tempGoodInfors;
    /**
     * Main-thread handler for the goods rotation. Message 3 steps the index, then reposts
     * changeGoodsRunable, so the rotation keeps itself going until onBackPressed removes the
     * runnable.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// 轮播更新推荐商品
                    Date d1 = new Date(System.currentTimeMillis());
                    LogHelper.i("imagine", "change image==" + DateUtil.getStringFromDate(d1));

                    // Guarded so that a missing or empty goods list skips the step but still
                    // reposts the runnable below.
                    if (tempGoodInfors != null && tempGoodInfors.size() > 0) {
                        newGoodsIndex++;
                        // Wraps the index. With 3 goods, the index goes 1, 2, then back to 0.
                        if (newGoodsIndex > tempGoodInfors.size() - 1) {
                            newGoodsIndex = 0;
                        }

                        LogHelper.i("imagine",
                                "change image==" + DateUtil.getStringFromDate(d1) + "==newGoodsIndex=="
                                        + newGoodsIndex);

                        String url = tempGoodInfors.get(newGoodsIndex).getGoodsImg();
                        // indexOf(",") > 0 only splits when the comma is not the first character.
                        // For example, "a.jpg,b.jpg" becomes "a.jpg".
                        if (url != null && url.indexOf(",") > 0) {
                            url = url.split(",")[0];
                        }

                    }

                    // Removes any pending post first, so that one delayed runnable stays queued
                    // and the rotation does not speed up.
                    handler.removeCallbacks(changeGoodsRunable);
                    handler.postDelayed(changeGoodsRunable, newGoodsTime);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Posts message 3 to handler. Together with the repost in handleMessage, this forms a loop
     * with a newGoodsTime period.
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
     * 滑处处理
     */
    private int oldPosition = 0;
    /**
     * Each field records which dot of its carousel is currently red, so that the next
     * onPageSelected can turn that dot grey after colouring the new one.
     */
    private int currentPosition1008 = 0;
    private int currentPosition1034 = 0;
    private int currentPosition1043 = 0;


    private int currentPosition1014 = 0;

    private int currentPosition1030 = 0;

    private int currentPosition1011 = 0;

    private int currentPosition1044 = 0;

    private int currentPosition1013 = 0;

    private int currentPosition1022 = 0;

    private int currentPosition1041 = 0;

    private int currentPosition1045 = 0;

    private int currentPosition1033 = 0;
    /**
     * Item count of model 1022, taken before the list is doubled at 10 items.
     */
    private int size1022;


    /**
     * Time of the last accepted search click. Clicks within 2,000 ms of it are ignored.
     */
    private long mLastClickTime = 0;


    /**
     * Display options used for backgrounds in setModelBackGround. Images are cached in memory and
     * on disk, stretched to the view, and decoded as RGB_565, which takes 2 bytes per pixel
     * instead of 4 for ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Brings the 5-second timer from showModel back to the main thread and starts the
     * guess-you-like request there.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            guessYouLike();
        }
    };
    /**
     * Adapter of the guess-you-like grid, rebuilt from the goods list each time a guess-you-like
     * response succeeds.
     */
    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    private MyGridView mGuessYouLikeGrid;
    /**
     * Used first as the request bean in getEncryptionParam and then replaced by the parsed
     * response, whose goods list the grid click handler reads by position.
     */
    private GuessYouLikeInfo mGuessYouLikeInfo;



    /**
     * 轮播1031
     */
    private ArrayList<ImageView> images;
    /**
     * Dot views for the carousel bound to dots_ll. showModel and a refresh in mallIndex clear the
     * list.
     */
    private ArrayList<View> dots;
    private TradeViewPager viewPager;

    private TraderAdViewPager theme_image_vp;
    private LinearLayout dots_ll;


    /**
     * Adapter, pages and dot row of the 1022 five-image carousel, set by setShoppingPager1022 and
     * showModel.
     */
    private MyShoppingPagerAdapter myViewPagerAdapter1022;
    private ArrayList<View> images1022;
    private LinearLayout dotsll_1022;
    private MyTradeViewPager viewPager1022;


    private MyShoppingPagerAdapter myViewPagerAdapter1020;
    /**
     * Item count of model 1011, taken before the list is doubled at 6 items.
     */
    private int size1011;


    private MyGridView mModelFiveGrid;


    private MyGridView mModelFiveGrid1024;
    private TradeModelFiveAdapter mAdapter;
    private List<NewTradeModelInfoDetail> mMainListInfo;
    /**
     * Hold the views of the last page built by setShoppingPager1022, because each page overwrites
     * them.
     */
    private ImageView mLeftBigImg;
    private ImageView mModelFiveImageOne;
    private ImageView mModelFiveImageTwo;
    private ImageView mModelThreeImageOne;
    private ImageView mModelThreeImageTwo;
    private ImageView mModelThreeImageThree;
    private ImageView mModelThreeImageFour;
    private LinearLayout pager_layout;
    private MyTradeViewPager viewPager1020;
    private LinearLayout dotsll_1020;
    private LinearLayout dotsll_1021;
    private MyTradeViewPager viewPager1021;
    private MyTradeViewPager viewPager1044;
    private LinearLayout dotsll_1044;
    private MyShoppingPagerAdapter myViewPagerAdapter1044;
    /**
     * Adapter of the 1031 carousel, stored so that handler1031 can read the page count.
     */
    private MyViewPagerAdapter viewPageAdapter1031;
    private MyTradeViewPager viewPager1030;
    private LinearLayout dots_1030;
    private MyTradeViewPager viewPager1031;
    private LinearLayout dotsll_1031;
    /**
     * Adapter of the 1021 carousel, stored so that handler1021 can read the page count.
     */
    private PreTraderHomeViewPagerAdapter viewPagerAdapter1021;
    private MyTradeViewPager viewPager1033;
    private LinearLayout dotsll_1033;
    private MyTradeViewPager viewPager1034;
    private LinearLayout dotsll_1034;
    private MyTradeViewPager viewPager1041;
    private LinearLayout dotsll_1041;
    private MyShoppingPagerAdapter myViewPagerAdapter1041;
    private MyTradeViewPager viewPager1043;
    private LinearLayout dotsll_1043;
    private MyTradeViewPager viewPager1045;
    private LinearLayout dots_1045;
    private MyShoppingPagerAdapter myViewPagerAdapter1045;
    private MyTradeViewPager viewPager1052;


    /**
     * Same auto-advance loop as handler1028 for the 1031 carousel. It reschedules with message 1,
     * though the message code is not read.
     */
    private Handler handler1031 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果只有一个广告就不进行滑动
            if (viewPageAdapter1031 != null) {
                int count = viewPageAdapter1031.getCount();
                if (count > 1) {
                    int index = viewPager1031.getCurrentItem();
                    index = ((index + 1) % count);
                    viewPager1031.setCurrentItem(index, true);
                    sendEmptyMessageDelayed(1, sleepTime);
                }
            }
        }
    };

    /**
     * Auto-advance loop for the 1020 carousel. It stops when the adapter is missing or has a
     * single page.
     */
    private Handler handler1020 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果只有一个广告就不进行滑动
            if (myViewPagerAdapter1020 != null) {
                int count = myViewPagerAdapter1020.getCount();
                if (count > 1) {
                    int index = viewPager1020.getCurrentItem();
                    index = ((index + 1) % count);
                    viewPager1020.setCurrentItem(index, true);
                    sendEmptyMessageDelayed(0, sleepTime);
                }
            }
        }
    };

    /**
     * Auto-advance loop for the 1021 carousel. Page count comes from the
     * PreTraderHomeViewPagerAdapter stored in viewPagerAdapter1021.
     */
    private Handler handler1021 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果只有一个广告就不进行滑动
            if (viewPagerAdapter1021 != null) {
                int count = viewPagerAdapter1021.getCount();
                if (count > 1) {
                    int index = viewPager1021.getCurrentItem();
                    index = ((index + 1) % count);
                    viewPager1021.setCurrentItem(index, true);
                    sendEmptyMessageDelayed(0, sleepTime);
                }
            }
        }
    };


   /**
     * model6
     */
    private ImageView model_six_iv1;
    private MyListView mModelFourListView;
    private ImageView mModelFourMore;
    private ImageView mModelThreeMore;
    private TraderHomePageModelFourAdapter mModelFourAdapter;

    /**
     * Adapters for the 1024 grid and the six-item list model, replaced each time their model is
     * built.
     */
    private PreTraderModelFiveAdapter mModelFiveAdapter;
    private PreTraderHomePageListAdapter mModelSixAdapter;
    private List<NewTradeModelInfoDetail> mCommendListInfo;

    /**
     * 轮播间隔
     */

    private int sleepTime = 3000;

    /**
     * Set to pageNum after a page is shown, and reset to 1 on a pull-down refresh.
     */
    private int footPageNum = 1;


    /**
     * Startup order: show the placeholder, read the cache on a background thread, then schedule
     * the error-code request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // v_default and listView are assigned in initUI, so this depends on initUI having run
        // inside super.onCreate.
        v_default.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Starting as the first request lets failured in mallIndex retry once when no cached page
        // exists.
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
        // Schedules the error-code request 10 seconds from now.
        startUpdateIconOrErrorCode();


    }

    /**
     * Creates the lists, DAO and screen width that showModel and the cache readers need before any
     * page is rendered.
     */
    @Override
    protected void initData() {
        super.initData();
        dots = new ArrayList<View>();
        headerViews = new ArrayList<View>();
        homePageDao = new HomePageDao(this);
        utility = new Utility();
        // Screen width in pixels, the base of every height ratio in this class.
        with = ActivityUtil.getScreenWidth(this);
        preferences = RecordPreferences.getInstance(this);
    }

    /**
     * Finds the views. The base title bar is hidden, because the search row lives in the floating
     * toolbar instead.
     */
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
        // setForbidRefresh is called with true on the refresh container.
        refreshView.setForbidRefresh(true);
        img_skipshoppingcart = (ImageView) findViewById(R.id.img_skipshoppingcart);
        img_skiptop = (ImageView) findViewById(R.id.img_skiptop);
        et_baseactivity_search.setFocusable(false);
        // Inflated with no parent, so the count label exists even though this view is not added to
        // the window here.
        view_toShpingcart = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart, null);
        tv_shop_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
        //find v_default
        v_default = findViewById(R.id.v_default);
        //init viewChanger
        try {
            // Wraps img_skiptop so that scrolling can switch it between two states. A failure is
            // printed and leaves viewChanger null.
            viewChanger = Tool.ViewTool.create(this, img_skiptop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resetting refreshTime makes the next header refresh treat the data as older than a minute
     * and request again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshTime = 0;
    }

    /**
     * Background step after newMallIndexByMerge succeeds: store the response under the current
     * page number, read it back into daoStr, then render it through handlerOldData message 1 after
     * 2,000 ms.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            homePageDao.insertNewContent(responseData, String.valueOf(pageNum), false);
            daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
            handlerOldData.sendEmptyMessageDelayed(1, 2000);
        }
    };

    /**
     * Builds two-image pages for model 1012. The page count is the whole number of pairs, so 5
     * URLs give 2 pages and the fifth image is not placed.
     */
    private void setShoppingPager1012(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        int size = (int) (imagesUrl.length / (double) 2);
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
            // Height is the screen width over 3.047619. On a 1080-pixel screen, that is 354
            // pixels.
            setViewHight(model_twelve_iv2, 3.047619);
            // Slot 0 of page i shows URL 2i and slot 1 shows URL 2i + 1. The bounds checks skip
            // slots past the array end.
            if (i * 2 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_twelve_iv1, MyApplication.traderimageLoadingListener);


            if (i * 2 + 1 < imagesUrl.length)
                ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_twelve_iv2, MyApplication.traderimageLoadingListener);


            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_twelve_iv1);
            mModels.add(model_twelve_iv2);
            // At most 2 slots get a listener, because j stops at mModels.size(). Slot j on page i
            // opens detail entry i * 2 + j.
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 2 + j)));
                }
            }
            images12.add(shoppingViewpager);
        }
        // The adapter receives both the page views and the flat URL list.
        myViewPagerAdapter = new MyShoppingPagerAdapter(this, images12, imagesUrl);
        viewPager1012.setAdapter(myViewPagerAdapter);
    }

    /**
     * Builds three-image pages for model 1020. The page count is URLs / 3 rounded down, so 7 URLs
     * give 2 pages.
     */
    private void setShoppingPager20(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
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
            // On a 1080-pixel screen the first image is 486 pixels high and the other two are 243,
            // and two 243-pixel images add up to the first one's height.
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
            // Slot j on page i opens detail entry i * 3 + j, for the first min(detailList.size(),
            // 3) slots.
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(detailList.get(i * 3 + j)));
                }
            }
            images1020.add(shoppingViewpager);
        }
        myViewPagerAdapter1020 = new MyShoppingPagerAdapter(this, images1020, imagesUrl);
        // The pager is as high as the first image, 1080 / 2.222222 = 486 pixels on a 1080-pixel
        // screen.
        setViewHight(viewPager1020, 2.222222);
        viewPager1020.setAdapter(myViewPagerAdapter1020);
    }

    /**
     * Builds three-image pages for models 1007 and 1011, rounding the page count up. For example,
     * 7 URLs make 3 pages, and the last page fills only its first slot.
     */
    private void setShoppingPager1011(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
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
            if (i * 3 < imagesUrl.length) {
                model_six_iv1.setVisibility(View.VISIBLE);
                // Only slots with a URL are made visible and sized: width / 2 for the first, 540
                // pixels on a 1080-pixel screen, and width / 4, 270 pixels, for the other two.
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
        // Stored in a field so that other code can reach the 1011 adapter after the pages are
        // built.
        myViewPagerAdapter1011 = new MyShoppingPagerAdapter(this, images1011, imagesUrl);
        viewPager1011.setAdapter(myViewPagerAdapter1011);
    }


    /**
     * Builds five-image pages for model 1022, rounding up: 12 URLs make 3 pages. Each page has one
     * large image and four small ones.
     */
    private void setShoppingPager1022(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
        int size = (int) (Math.ceil(imagesUrl.length / (double) 5));
        images1022 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            height = 0;
            View shoppingViewpager = layoutInflater.inflate(R.layout.mmodel_1022_item, null);
            // The fields are reassigned for every page, so after the loop they point at the views
            // of the last page.
            mLeftBigImg = (ImageView) shoppingViewpager
                    .findViewById(R.id.left_big_img);
            mModelThreeImageOne = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_one);
            // mModelThreeImageThree is bound to id model_three_image_two and mModelThreeImageTwo
            // to id model_three_image_three. URL index 2 and its click both use
            // mModelThreeImageTwo, so each image and its target stay paired.
            mModelThreeImageThree = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_two);
            mModelThreeImageTwo = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_three);
            mModelThreeImageFour = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_three_image_four);
            if (i * 5 < imagesUrl.length) {
                // Large image height is width / 1.54, 701 pixels on a 1080-pixel screen. Each
                // small one is width / 3.27, 330 pixels.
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
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(mLeftBigImg);
            mModels.add(mModelThreeImageOne);
            mModels.add(mModelThreeImageTwo);
            mModels.add(mModelThreeImageThree);
            mModels.add(mModelThreeImageFour);
            // Slot j on page i opens entry i * 5 + j. The second check leaves unfilled slots of
            // the last page without a listener.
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

    /**
     * Builds five-image pages for model 1044, rounding up. Unlike the other builders, heights are
     * set in the click loop, so only slots with a detail entry are sized.
     */
    private void setShoppingPager1044(String[] imagesUrl, List<NewTradeModelInfoDetail> detailList) {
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
            for (int j = 0; j < detailList.size(); j++) {
                if (j < mModels.size() && i * 5 + j < detailList.size()) {
                    // The first slot is width / 2.222222 high and the rest width / 4.444444: 486
                    // and 243 pixels on a 1080-pixel screen.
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
        // The pager is width / 2.2 high, 490 pixels on a 1080-pixel screen.
        setViewHight(viewPager1044, 2.2);
        viewPager1044.setAdapter(myViewPagerAdapter1044);
    }

    /**
     * Click target shared by every model. It carries one detail entry and forwards it to
     * itemOnClickRedirect.
     */
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            // A null detail or an empty redirect type makes the click do nothing. A non-numeric
            // redirect type makes Integer.parseInt throw NumberFormatException.
            if (details != null) {
                if (!JudgmentLegal.isNull(details.getRedirectType())) {
                    itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());
                }
            }
        }
    }

	/**
	 * 
	 * 说明：1030 模块设置两图viewpager的ViewPager4横
	 */
	private void setShoppingPager1030(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// Builds two-image pages for model 1030. The page count is the whole number of pairs, so 4
		// URLs make 2 pages and 5 still make 2.
		MyShoppingPagerAdapter myViewPagerAdapter1030;
		// 在线商铺1030模块，两图轮播viewpager
		int size = (int) (imagesUrl.length / 2.0);
		ArrayList<View> images = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1030_item, null);
			ImageView model_1030_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1030_first_img);
			ImageView model_1030_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1030_second_img);

			// 设置图片宽高
			setViewHight(model_1030_first_img, 2.4615384);// 大宽高比
			// Both images are width / 2.4615384 high, 438 pixels on a 1080-pixel screen, the same
			// as the pager below.
			setViewHight(model_1030_second_img, 2.4615384);// 大宽高比
			if (i * 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_1030_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 2 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_1030_second_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1030_first_img);
			mModels.add(model_1030_second_img);
			// Slot j on page i opens entry i * 2 + j, for j below 2 and below the list size.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
				}

			}
			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1030 = new MyShoppingPagerAdapter(TraderActivity.this, images, imagesUrl);// 包含item商品图片
		setViewHight(viewPager1030, 2.4615384);
		viewPager1030.setAdapter(myViewPagerAdapter1030);
	}

	/**
	 * 
	 * 说明：1013 模块设置3图轮播viewpager
	 */
	private void setShoppingPager1013(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1013模块，三图轮播viewpager
		MyShoppingPagerAdapter myViewPagerAdapter1013;
		// Page count rounds up: 7 URLs make 3 pages. Slot heights come from the loop below, width
		// / 2.56, or 421 pixels on a 1080-pixel screen.
		int size = (int) Math.ceil(imagesUrl.length / 3.0);
		ArrayList<View> images = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1013_item, null);
			ImageView model_1013_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv1);
			ImageView model_1013_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv2);
			ImageView model_1013_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv3);

			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_1013_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_1013_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_1013_iv3,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1013_iv1);
			mModels.add(model_1013_iv2);
			mModels.add(model_1013_iv3);
			// Only the first min(details.size(), 3) slots of each page get a height and a click
			// listener. Slot j on page i reads details entry i * 3 + j; a slot past the end of
			// details, on a partial last page, gets no listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					setViewHight(mModels.get(j), 2.56);
					if (i * 3 + j < details.size())
						mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}

			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1013 = new MyShoppingPagerAdapter(this, images, imagesUrl);// 包含商品图片
		// The pager matches the slot height so that a page shows its images without clipping.
		setViewHight(viewPager1013, 2.56);
		viewPager1013.setAdapter(myViewPagerAdapter1013);
	}

	/**
	 * 
	 * 说明：1043设置 2图模块
	 */
	private void setShoppingPager1043(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1043模块，两图轮播viewpager
		MyShoppingPagerAdapter myViewPagerAdapter1043;
		// Page count rounds up, so 5 URLs make 3 pages with a single image on the last. These
		// slots get no height here, and the layout's own sizes apply.
		int size = (int) Math.ceil(imagesUrl.length / 2.0);
		ArrayList<View> images = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1043_item, null);
			ImageView model_1043_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1043_first_img);
			ImageView model_1043_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1043_second_img);
			if (i * 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_1043_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 2 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_1043_second_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1043_first_img);
			mModels.add(model_1043_second_img);
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size() && i * 2 + j < details.size())
				{
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
				}

			}

			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1043 = new MyShoppingPagerAdapter(this, images, imagesUrl);
		// The pager is width / 2.14 high, 504 pixels on a 1080-pixel screen.
		setViewHight(viewPager1043, 2.14);
		viewPager1043.setAdapter(myViewPagerAdapter1043);

	}

	/**
	 * 
	 * 说明：     	1045 设置 3图模块viewpager设置
	 */
	private void setShoppingPager1045(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1045模块，三图轮播viewpager
		int size = (int) Math.ceil(imagesUrl.length / 3.0);
		// Page count rounds up, so 4 URLs make 2 pages. Slot and pager height are width / 2.29,
		// 471 pixels on a 1080-pixel screen.
		ArrayList<View> images1045 = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1045, null);
			ImageView model_1045_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1045_first_img);
			ImageView model_1045_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1045_second_img);
			ImageView model_1045_third_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1045_third_img);
			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_1045_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_1045_second_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_1045_third_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1045_first_img);
			mModels.add(model_1045_second_img);
			mModels.add(model_1045_third_img);
			// Slot j on page i reads details entry i * 3 + j; only the first min(details.size(),
			// 3) slots get a height, and those with an entry a listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					setViewHight(mModels.get(j), 2.29);
					if (i * 3 + j < details.size())
						mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}

			images1045.add(shoppingViewpager);
		}
		myViewPagerAdapter1045 = new MyShoppingPagerAdapter(this, images1045, imagesUrl);// 包含商品图片
		setViewHight(viewPager1045, 2.29);
		viewPager1045.setAdapter(myViewPagerAdapter1045);

	}

	/**
	 * 
	 * 说明：1041设置 单图模块
	 */
	private void setShoppingPager1041(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1041单图轮播viewpager
		int size = imagesUrl.length;
		// One page per URL for the 1041 carousel. Page i opens detail entry i, so details must
		// hold at least as many entries as URLs.
		ArrayList<View> images1041 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1041_item, null);
			ImageView model_1041_item_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1041_item_img);
			if (i < imagesUrl.length)
			{
				// 设置图片宽高
				setViewHight(model_1041_item_img, 4.87);
				ImageLoader.getInstance().displayImage(imagesUrl[i], model_1041_item_img,
						MyApplication.traderimageLoadingListener);
			}

			model_1041_item_img.setOnClickListener(new TradeItemClick(details.get(i)));
			images1041.add(shoppingViewpager);
		}
		myViewPagerAdapter1041 = new MyShoppingPagerAdapter(this, images1041, imagesUrl);// 包含商品图片
		viewPager1041.setAdapter(myViewPagerAdapter1041);

	}

	/**
	 * 
	 * 说明：1033 模块设置5图模块viewpager
	 */
	private void setShoppingPager1033(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		MyShoppingPagerAdapter myViewPagerAdapter1033;
		// Page count rounds up: 11 URLs make 3 pages. Views are inflated through
		// LayoutInflater.from(mContext) rather than getLayoutInflater.
		int size = (int) Math.ceil(imagesUrl.length / 5.0);
		ArrayList<View> images1033 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View view1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033, null);
			ImageView model_1033_iv1 = (ImageView) view1033.findViewById(R.id.model_1033_iv1);
			ImageView model_1033_iv2 = (ImageView) view1033.findViewById(R.id.model_1033_iv2);
			ImageView model_1033_iv3 = (ImageView) view1033.findViewById(R.id.model_1033_iv3);
			ImageView model_1033_iv4 = (ImageView) view1033.findViewById(R.id.model_1033_iv4);
			ImageView model_1033_iv5 = (ImageView) view1033.findViewById(R.id.model_1033_iv5);

			if (i * 5 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5], model_1033_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 1], model_1033_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 2], model_1033_iv3,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 3], model_1033_iv4,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 4 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 4], model_1033_iv5,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1033_iv1);
			mModels.add(model_1033_iv2);
			mModels.add(model_1033_iv3);
			mModels.add(model_1033_iv4);
			mModels.add(model_1033_iv5);
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					if (j == 0)
					{
						// The first slot is width / 1.230769 high and the other four width /
						// 2.461538: 877 and 438 pixels on a 1080-pixel screen.
						setViewHight(mModels.get(j), 1.230769);
					}
					else
					{
						setViewHight(mModels.get(j), 2.461538);
					}

					// Slot j on page i reads details entry i * 5 + j; only the first
					// min(details.size(), 5) slots get a height, and those with an entry a listener.
					if (i * 5 + j < details.size())
						mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
				}
			}
			images1033.add(view1033);
		}
		myViewPagerAdapter1033 = new MyShoppingPagerAdapter(TraderActivity.this, images1033, imagesUrl);// 包含item商品图片
		// The pager is width / 1.25 high, 864 pixels on a 1080-pixel screen.
		setViewHight(viewPager1033, 1.25);
		viewPager1033.setAdapter(myViewPagerAdapter1033);
	}

	/**
	 * 
	 * 说明：     1021 设置 3图模块轮播的viewpager
	 */
	private void setShoppingPager1021(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1021模块，三图轮播viewpager
		int size = (int) (imagesUrl.length / 3.0);
		// Page count is URLs / 3 rounded down: 7 URLs make 2 pages and the seventh item is not
		// placed.
		ArrayList<View> images1021 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.pretrader_home_page_model_item, null);
			ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_one);
			ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_two);
			ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager
					.findViewById(R.id.model_two_image_three);
			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_eighteen_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_eighteen_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_eighteen_iv3,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_eighteen_iv1);
			mModels.add(model_eighteen_iv2);
			mModels.add(model_eighteen_iv3);
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					// Each slot with a detail entry is width / 4 high, 270 pixels on a 1080-pixel
					// screen, and slot j on page i opens entry i * 3 + j.
					setViewHight(mModels.get(j), 4.0);
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}
			images1021.add(shoppingViewpager);
		}
		// Stored in a field because handler1021 reads its page count when auto-paging.
		viewPagerAdapter1021 = new PreTraderHomeViewPagerAdapter(this, images1021, imagesUrl);// 包含商品图片
		viewPager1021.setAdapter(viewPagerAdapter1021);
	}

	/**
	 * Wires clicks to onClick, moves the reload button with the toolbar animation, and sets the
	 * list's scroll behaviour.
	 */
	@Override
	protected void initListener()
	{
		super.initListener();
		rl_baseactivity_search.setOnClickListener(this);
		iv_fab_search.setOnClickListener(this);
		ft_toolbar.setOnAnimStateChangedListener(new FloatingToolbar.OnAnimStateChangedListener()
		{

			@Override
			public void onDismissStart(int viewHeight)
			{
			}

			@Override
			public void onShowStart(int viewHeight)
			{
			}

			// Once the toolbar is dismissed, the reload button sits 65 dp from the bottom and the
			// right-hand button is hidden.
			@Override
			public void onDismissEnd(int viewHeight)
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) request_data_btn
						.getLayoutParams();
				layoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
				layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 65);
				request_data_btn.setLayoutParams(layoutParams);
				btn_rightByLeft.setVisibility(View.GONE);
			}

			// Once the toolbar is shown, the button moves up to 115 dp from the bottom, and the
			// right-hand button shows again.
			@Override
			public void onShowEnd(int viewHeight)
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) request_data_btn
						.getLayoutParams();
				layoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
				layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 115);
				request_data_btn.setLayoutParams(layoutParams);
				btn_rightByLeft.setVisibility(View.VISIBLE);
			}
		});
		/** 影腾任务中心 */
		lv_right.setOnClickListener(this);
		btn_rightByLeft.setOnClickListener(this);
		/** 影腾商品搜索 */
		rll_search.setOnClickListener(this);
		et_baseactivity_search.setOnClickListener(this);

		// 重新请求数据
		request_data_btn.setOnClickListener(this);
		img_skipshoppingcart.setOnClickListener(this);
		/** 返回顶部 */
		img_skiptop.setOnClickListener(this);

		// This anonymous listener is the one attached to listView. The activity's own empty
		// onScroll is not what handles list scrolling.
		listView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
				// 当列表滚动停止，恢复标题输入框&搜索模块
					case OnScrollListener.SCROLL_STATE_IDLE:
						// 获取滑动距离
						lastY = getScrollY();
						WindowManager wm = getWindowManager();
						int height = wm.getDefaultDisplay().getHeight();
						if (lastY > height)
						{
							viewChanger.restore();
						}
						else
						{
							viewChanger.change();
						}
						// Image loading resumes when the list stops or is dragged, and pauses
						// during a fling so that images are not decoded while rows fly past.
						ImageLoader.getInstance().resume();
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						ImageLoader.getInstance().resume();
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						// 停止加载图片
						ImageLoader.getInstance().pause();
						break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 获取滑动距离
				lastY = getScrollY();

				// Above the toolbar threshold the toolbar is dismissed, unless it is already
				// hidden or dismissing.
				if (lastY > ft_toolbar.getThreshold())
				{
					if (ft_toolbar.isShowed() && !ft_toolbar.isDismissing())
					{
						ft_toolbar.dismiss();

					}
				}
				else
				{
					// 往下滑动滑动条小于一定数值时,悬浮按钮要显示出来
					if (lastY < ft_toolbar.getThreshold() - 100)
					{
						if (!ft_toolbar.isShowed() && !ft_toolbar.isShowing())
						{
							ft_toolbar.showEasy();
						}
					}

				}

			}
		});

	}

	/**
	 * 
	 * 说明：    获取当前的listview的顶部的距离位置
	 */
	public int getScrollY()
	{
		// Estimates the scroll offset as the rows above the first visible one times that row's
		// height, plus the part of it scrolled off. For example, position 2, height 300 and top
		// -50 give 650.
		int itemheight = 0;
		View c = listView.getChildAt(0);
		// An empty list has no child and counts as offset 0.
		if (c == null)
		{
			itemheight = 0;
		}
		else
		{
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();
			itemheight = -top + firstVisiblePosition * c.getHeight();
		}
		return itemheight;
	}
	/**
	 * Routes clicks from the views registered in initListener after the base class has handled
	 * them.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v == rl_baseactivity_search||v==iv_fab_search){
			long currentTime = System.currentTimeMillis();
			// Debounce: a second search click within 2,000 ms of the last accepted one is ignored.
			if (currentTime - mLastClickTime > 2000) {
				mLastClickTime = currentTime;
				startToNextActivity(NewSearchActivity.class);
			}
		}else if (v == lv_right) {
			if (_global == null) {
				_global = GlobalVariable.getInstance();
			}
			// A visitor account is sent to login instead of the task center. _global is fetched
			// first if the base class left it null.
			if ("visitorAccount".equals(_global.GetCurrentAccount())) {
				new WithoutLoginToolClass(TraderActivity.this).goToLogin();
			} else {
				startToNextActivity(NewsActivity.class);
			}
		}else if (v == request_data_btn) {
			// The empty layout is hidden and the loading dialog shown only when a grandparent
			// activity exists, but the request below is made either way.
			if (getParent() != null&&getParent().getParent()!=null) {
				no_data_layout.setVisibility(View.GONE);
				DialogUtil.showLoadingDialogInLayout(this.getParent().getParent());
			}
			mallIndex();
		}else if (v==img_skipshoppingcart) {
			if (_global == null) {
				_global = GlobalVariable.getInstance();
			}
			// The cart also needs a logged-in account, and a visitor goes to login.
			if ("visitorAccount".equals(_global.GetCurrentAccount())) {
				new WithoutLoginToolClass(TraderActivity.this).goToLogin();
			} else {
				startToNextActivity(NewShoppingCartActivity.class);
			}
		}else if (v==img_skiptop) {
			// Jumps to the top, restores the skip-top button state and brings the toolbar back if
			// it is hidden.
			listView.setSelection(0);
			viewChanger.change();
			if (!ft_toolbar.isShowed()) {
				ft_toolbar.showEasy();
			}
		}
	}

	/**
	 * Restarts the four auto-paging loops. Each one is cleared first, because a loop reschedules
	 * itself and a second pending message would page twice as fast.
	 */
	@Override
	public void onResume() {
		super.onResume();
		handler1020.removeCallbacksAndMessages(null);
		handler1020.sendEmptyMessageDelayed(1, sleepTime);
		handler1021.removeCallbacksAndMessages(null);
		handler1021.sendEmptyMessageDelayed(1, sleepTime);
		handler1028.removeCallbacksAndMessages(null);
		handler1028.sendEmptyMessageDelayed(1, sleepTime);
		handler1031.removeCallbacksAndMessages(null);
		handler1031.sendEmptyMessageDelayed(1, sleepTime);
	}
	/**
	 * Stops auto-paging while the activity is not in the foreground. onResume starts it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		handler1020.removeCallbacksAndMessages(null);
		handler1021.removeCallbacksAndMessages(null);
		handler1028.removeCallbacksAndMessages(null);
		handler1031.removeCallbacksAndMessages(null);
	}
	

	/**
	 * Writes the number of entries in the global cart list to the label. With an empty list both
	 * branches end at "0". With 3 entries the label reads "3".
	 */
	private void showShopCarCounts(){
		String countsIds=String.valueOf(_global.getShopCarCountIDs().size()==0?"0":_global.getShopCarCountIDs().size());
		if (_global.getShopCarCountIDs().size()==0) {
			// The label text must hold an integer here, or Integer.parseInt throws
			// NumberFormatException.
			if (Integer.parseInt(tv_shop_count.getText().toString())==0) {
				tv_shop_count.setText("0");
			}else {
				tv_shop_count.setText(countsIds);
			}
		}else {
			
		if (_global.getShopCarCountIDs().size()==0) {
		
				tv_shop_count.setText("0");
		
		}else {
				tv_shop_count.setText(countsIds);
		}
		}
	
	}
	
	/**
	 * Full page request. It renders the response, refreshes the cache, and on failure falls back
	 * to the cached page or the empty layout.
	 */
	private void mallIndex() {
		LogHelper.i("Test","-------mallIndex");
		new HttpRequest(this, 60 * 1000) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {


				// The split result is only logged, piece by piece, and does not affect parsing.
				String[] res = response.split("</index");
				for (String st : res) {
					LogHelper.i("Test", st);
				}
				// Recorded before the code checks, so the refresh listener's 5 s and 60 s windows
				// count from any response, success or not.
				refreshTime = System.currentTimeMillis();
				refreshView.setRefreshState(false);
				DialogUtil.dismissDialog();
				// Code 551001 renders the page. Code 551018 shows the empty layout. Any other code
				// goes to loadFailed.
				if (respCode == 551001) {
					refreshView.setVisibility(View.VISIBLE);
					// Same update-prompt conditions as handler4, but checked at once instead of
					// after a timer.
					if (!AppVariable.getInstance().isUpdata()) {
						if ((System.currentTimeMillis()
								- AppVariable.getInstance().getRecordUpdateTime() >= 1000 * 60 * 60 * 24)
								&& ( _global.getNewVersion() == 1 || _global.getNewVersion() == 2||preferences.getIsNeedUpdate()==1||preferences.getIsNeedUpdate()==2 )) {

								if((getParent()!=null)&&(getParent().getParent())!=null) {
									GetVersionsUpdateMessTask versionsUpdate = new GetVersionsUpdateMessTask();
									versionsUpdate.versionsUpdateMess(getParent().getParent());
								}
						}
					}
					noDate(true);
					LogHelper.i(listView.getVisibility() + "");
						// The parse replaces the request bean that getEncryptionParam stored in
						// models.
						models = new NewTraderHomePull().getXmlObject(response);
						LogHelper.i("parseXML");
						modelInfos = models.getModelInfos();
						// Refills the global cart list and the count label from the count in the
						// response.
						getShopCartCount(models.getShopCartCount());
						// During a pull-down refresh, the old headers, the cached copy and the
						// dots are discarded before the new page is built.
						if (refreshView.isRefreshState()) {
							refreshView.onHeaderRefreshComplete();
							for (int i = 0; i < headerViews.size(); i++) {
								listView.removeHeaderView(headerViews.get(i));
							}
							homePageDao.deleteAll();
							if (dots_ll != null) {
								dots_ll.removeAllViewsInLayout();
								dots.clear();
							}
							if (dotsll_1011!=null) {
								dotsll_1011.removeAllViewsInLayout();
							}
							headerViews.clear();
						}
						// showModel also removes headers on its own, so a non-refresh response
						// still replaces the previous page.
						showModel(models);
				setModelBackGround(listView, bg_page,models.getPageBackGroud(),0);
					responseData=response;
				// The cache is replaced off the main thread: the old content is deleted, then the
				// response is stored under the current page number.
				new Thread(new Runnable() {
					@Override
					public void run() {
						homePageDao.deleteAll();
					homePageDao.insertNewContent(responseData, String.valueOf(pageNum), false);
					}
				}).start();
				footPageNum = pageNum;
				LogHelper.i("homePageDao");
				} else if(respCode == 551018) {
					refreshView.onHeaderRefreshComplete();
					noDate(false);
					v_default.setVisibility(View.GONE);
					footPageNum = pageNum;
					if (refreshView.isRefreshState()) {
				        refreshView.onHeaderRefreshComplete();
			        }
				}
				else {
					loadFailed(errorInfo);
				}
				// Runs on every code, so headers added by showModel are laid out even when the
				// response was not a success.
				listView.setAdapter(null);
				LogHelper.i("listView");

			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			// Ends any refresh, clears the first-request flag so failured retries no more, and
			// shows the empty layout.
			@Override
			public void loadFailed(String errString) {
				refreshView.onHeaderRefreshComplete();
				if (!TraderActivity.this.isFirstRequest) {
				}
				TraderActivity.this.isFirstRequest = false;
				noDate(false);
			}
 			@Override
 			public void startRequest() {
 				super.startRequest();

 			}
			// Request fields: service "shopMall550", the field names twice, and the bean. Page
			// number is sent as "1" and page size as pageSize.
			@Override
			public Object[] getEncryptionParam() {
				models = new NewTradeModelInfoList();
				models.setPageType("1001");
				models.setPageNum("1");
				models.setPageSize(String.valueOf(pageSize));
				models.setResolution("0");
				models.setSellerNumber("mallIndex");
				models.setPageId("0");
				// isCanNoDialogShow is set to true for this request.
				isCanNoDialogShow = true;
				return new Object[] { "shopMall550", new String[] { "pageType", "pageNum", "pageSize", "resolution","sellerNumber","pageId"}, new String[] { "pageType", "pageNum", "pageSize", "resolution" ,"sellerNumber","pageId"}, models };
			}
			@Override
			public String method() {
				return "newMallIndexByMerge";
			}

			// The base handler is always called with false, false, whatever flags the request code
			// passes in.
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false,false);
			}
			@Override
			public void failured(String errorInfo) {
				// Captured before loadFailed clears isFirstRequest, so the retry decision sees the
				// value from before this failure.
				boolean retry = TraderActivity.this.isFirstRequest;
				loadFailed(errorInfo);
				// On failure the cached page is used. If there is no cache and the account is
				// non-empty, another request starts only after the first failed request, so later
				// failures without a cache start no more.
				String daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
					if (!JudgmentLegal.isNull(_global.GetCurrentAccount())) {
						if (JudgmentLegal.isNull(daoStr)) {
							LogHelper.i("failured mallIndex");
							if (retry) {
								mallIndex();
							}
							noDate(false);
						} else {
								// The cached XML here is parsed with TradeHomeSax, while the other
								// cache readers use NewTraderHomePull.
								models = new TradeHomeSax().parseXML(daoStr);
								modelInfos = models.getModelInfos();
								showShopCarCounts();
								showModel(models);
								if (refreshView.isRefreshState()) {
							        refreshView.onHeaderRefreshComplete();
								}
								footPageNum = pageNum;
								// The cached page is rendered, but the empty layout is still made
								// visible afterwards by this call.
								noDate(false);
						}
					}
				}
		}.startRequest();
	}
	/**
	 * Stops the goods rotation, then closes the share window if it is open, or runs the exit
	 * toast.
	 */
	@Override
	public void onBackPressed() {
		handler.removeCallbacks(changeGoodsRunable);
		if (chooseShareWindow.isShowing()) {
			chooseShareWindow.clossChoosePhotoWindow();
		}else {
			toastPlayForExit();
		}
	}

	/**
	 * Required by the OnScrollListener interface the activity declares. The listener attached in
	 * initListener does the scroll work.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * A null count is skipped. The global list is cleared and refilled with one entry per count.
	 * For example, "3" adds three entries. Non-numeric text throws NumberFormatException.
	 */
	private void getShopCartCount(String ShopCartCount){
		if (ShopCartCount != null || "0".equals(ShopCartCount)) {
			int shoppingCount = Integer.parseInt(ShopCartCount == null ? "0" : ShopCartCount);
			tv_shop_count.setText(shoppingCount + "");
			_global.getShopCarCountIDs().clear();
			// One placeholder per item keeps the list size equal to the cart count, which
			// showShopCarCounts reads back as the count.
			for (int i = 0; i < shoppingCount; i++) {
				_global.getShopCarCountIDs().add("a");

			}
			_global.setShopCarCountIDs(_global.getShopCarCountIDs());
		}
	}

	/**
	 * Queries the HTTP key. On success it renders the cached page or fetches one, starts push, and
	 * schedules the error-code request. On failure it shows the empty layout and a one-button
	 * dialog.
	 */
	public void queryKey() {
		new GetVerifyDataTask(this) {
			@Override
			public void queryKeySuccess() {
				super.queryKeySuccess();
				haveKey = true;
				updateUI();
					startPush();
					AppVariable.getInstance().setRequestErrorCode(true);
					startUpdateIconOrErrorCode();
			}

			@Override
			public void onQueryKeyStart() {
				// Shows a loading dialog that does not finish the activity while the key query
				// runs.
				DialogUtil.showLoadingDialogWithNoFinishActivity(TraderActivity.this);
			}

			@Override
			public void OnFailed(String errorInfo) {
				refreshView.onHeaderRefreshComplete();
				haveKey = false;
				noDate(false);
				// The dialog's single button, labelled "确认", only dismisses it.
				NewDialogUtil.showOneBtnDialog(TraderActivity.this, errorInfo, new  View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
					}
				}, "确认", true, false);
			}
		}.queryHTTPKey();
	}

	/**
	 * Does nothing for an empty account. A null daoStr loads from the network. Otherwise the
	 * cached XML is parsed, and if parsing throws, the empty-state layout is shown.
	 */
	private void updateUI() {
		if (!JudgmentLegal.isNull(_global.GetCurrentAccount())) {
			if (JudgmentLegal.isNull(daoStr)) {
				mallIndex();
			}else {
				// Cleared first, so a parse that throws leaves null and falls into the
				// empty-layout branch below.
				models = null;
				try {
					models = new NewTraderHomePull().getXmlObject(daoStr);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (models == null) {
					noDate(false);
					return;
				}
				modelInfos = models.getModelInfos();
				// The cart label comes from the global list here, because the cached page's count
				// is not applied on this path.
				showShopCarCounts();
				showModel(models);
			if (refreshView.isRefreshState()) {
				refreshView.onHeaderRefreshComplete();
			}
			footPageNum = pageNum;
			// Laying out the headers that showModel just added.
			listView.setAdapter(null);
			noDate(true);
			setModelBackGround(listView, bg_page,models.getPageBackGroud(),0);
			// Same update-prompt checks as in handler4 and mallIndex.
			if (!AppVariable.getInstance().isUpdata()) {
				if ((System.currentTimeMillis() - AppVariable.getInstance().getRecordUpdateTime() >= 1000 * 60 * 60 * 24) && (_global.getNewVersion() == 1 || _global.getNewVersion() == 2||preferences.getIsNeedUpdate()==1||preferences.getIsNeedUpdate()==2)) {
					if (getParent()!=null&&getParent().getParent()!=null) {
						GetVersionsUpdateMessTask versionsUpdate = new GetVersionsUpdateMessTask();
						versionsUpdate.versionsUpdateMess(getParent().getParent());
					}
				}
			}
			}
		}
	}
	/**
	 * false shows the empty layout and hides the list container and placeholder. true hides the
	 * empty layout and placeholder and shows the list container.
	 */
	private void noDate(boolean isData) {
		if (!isData) {
			no_data_layout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			v_default.setVisibility(View.GONE);
		} else {
			v_default.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds size page dots to both the layout and the list. Dot 0 starts red and the rest grey.
	 * Each dot's id is its index.
	 */
	private void setShopDotsAll(int size, ArrayList<View> dots, LinearLayout dots_ll) {
		LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Horizontal margin is screen width / 80 on each side, 13 pixels on a 1080-pixel screen.
		// One LayoutParams object is shared by all dots.
		lpSkip.setMargins(getWindowManager().getDefaultDisplay().getWidth() / 80, 0, getWindowManager().getDefaultDisplay()
				.getWidth() / 80, 0);
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(this);
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.trader_pager_red);
			} else {
				iv.setBackgroundResource(R.drawable.trader_pager_grey);
			}
			iv.setId(i);
			iv.setLayoutParams(lpSkip);
			dots_ll.addView(iv);
			dots.add(iv);
		}
	}

	/**
	 * Same as setShopDotsAll with the white selected and unselected drawables, used for models
	 * 1014, 1025/1028 and 1031.
	 */
	private void setShopDotsWhite(int size, ArrayList<View> dots, LinearLayout dots_ll) {
		LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpSkip.setMargins(getWindowManager().getDefaultDisplay().getWidth() / 80, 0, getWindowManager().getDefaultDisplay().getWidth() / 80, 0);
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(this);
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.trader_white_choose);
			} else {
				iv.setBackgroundResource(R.drawable.trader_white_choosenot);
			}
			iv.setId(i);
			iv.setLayoutParams(lpSkip);
			dots_ll.addView(iv);
			dots.add(iv);
		}
	}

    /**
     * Rebuilds the list headers from a parsed page. It clears the old headers and dots, adds one
     * header per model in server order, and schedules guess-you-like 5 seconds later.
     */
    private void showModel(NewTradeModelInfoList modelList) {

        LogHelper.i("MyTest","showModel------");
        v_default.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Every earlier header is removed, including the guess-you-like one, because it was
        // recorded in headerViews too.
        for (int i = 0; i < headerViews.size(); i++) {
            listView.removeHeaderView(headerViews.get(i));
            listView.setAdapter(null);
        }
        headerViews.clear();
        dots.clear();
        int modelIndex = 0;
        this.modelInfos = modelList.getModelInfos();
        List<NewTradeModelInfoDetail> newGoodInfors = modelList.getNewTradeModelInforList();
        // The goods rotation list is taken from the first page that has one, and later pages do
        // not replace it.
        if (tempGoodInfors == null||tempGoodInfors.size()<1) {
            tempGoodInfors = newGoodInfors;
        }
        for (NewTradeModelInfo newTradeModelInfo : modelInfos) {
            List<NewTradeModelInfoDetail> details = newTradeModelInfo.getDetails();
            final NewTradeModelInfoDetail showMore = newTradeModelInfo.getShowMore();
            int count = details.size();
            // Image URLs in model order. Several cases rebuild their own array after doubling the
            // list.
            String[] imageList = new String[count];
            for (int j = 0; j < count; j++) {
                NewTradeModelInfoDetail mResoureInfo = details.get(j);
                imageList[j] = mResoureInfo.getMrImage();
            }
            // The type id must be numeric, or Integer.parseInt throws outside the per-case try
            // blocks and stops the whole rebuild. Ids without a case add no header.
            switch (Integer.parseInt(newTradeModelInfo.getModelTypeId())) {
                case 1001:
                case 1015:
                    // Each case catches its own exceptions, so one broken model is logged and
                    // skipped while the rest still render.
                    try {
                        LogHelper.i("ModelNum","首页_1015模板加载了...");
                    int size = details.size();
                    View view1015 = layoutInflater.inflate(R.layout.trader_model1015_item, null);
                    ImageView bg_1015 = (ImageView) view1015.findViewById(R.id.bg_1015);
                    View v_nextline = view1015.findViewById(R.id.v_nextline);
                    setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                    // Background height is a quarter of the width per item. On a 1080-pixel
                    // screen, 4 items give 270 * 4 = 1080.
                    int itemWith = (int) (with / 4.0)*details.size();//计算比例
                    ImageView more_1015=(ImageView) view1015.findViewById(R.id.more_1015);
                    // When a "show more" entry exists, its strip is width / 8.89 high, 121 pixels
                    // on a 1080-pixel screen, and that is added to the background. For example,
                    // 1080 becomes 1201.
                    if(showMore!=null){
                        if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1015, MyApplication.traderimageLoadingListener);
                        }
                        setViewHight(more_1015, 8.89);
                        more_1015.setVisibility(View.VISIBLE);
                        more_1015.setOnClickListener(new TradeItemClick(showMore));
                        itemWith = (int)(itemWith+with/8.89);//加上更多的高度比例
                    }else{
                        more_1015.setVisibility(View.GONE);
                    }
                    LinearLayout ll_iv = (LinearLayout) view1015.findViewById(R.id.ll_iv);
                    setModelBackGround(view1015, bg_1015, newTradeModelInfo.getBackGround(),itemWith);//设置图片和比例
                    // Each item is inflated into ll_iv, 270 pixels high on a 1080-pixel screen,
                    // with its own click target.
                    for (int j = 0; j < size; j++) {
                        View view = layoutInflater.inflate(R.layout.pretrader_home_page_model_four_item, null);
                        ImageView adv_iv1015 = (ImageView) view.findViewById(R.id.model_four_image);
                        setViewHight(adv_iv1015, 4.0);//加载图片高度
                        adv_iv1015.setOnClickListener(new TradeItemClick(details.get(j)));
                        if (!JudgmentLegal.isNull(details.get(j).getMrImage())) {
                            ImageLoader.getInstance().displayImage(details.get(j).getMrImage(), adv_iv1015, MyApplication.traderimageLoadingListener);
                        }
                        ll_iv.addView(view);
                    }
                    listView.addHeaderView(view1015);
                    headerViews.add(view1015);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1015模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        LogHelper.i("ModelNum","首页_1002模板加载了...");
                        height = 0;
                        View view1002 = layoutInflater.inflate(R.layout.new_trader_model_five, null);
                        int i_size=details.size();
                        // The integer division counts whole rows of 4. With 8 items, 640 / (8 + 26
                        // + 2 * 137) = 640 / 308 ≈ 2.078, so the background is 1080 / 2.078 ≈ 519
                        // pixels on a 1080-pixel screen. With 7 items only 1 row is counted.
                        double data=640.0/(8+26+(i_size/4*137.0));
                        int itemWith0 = (int) (with / data);//计算比例
                        ImageView bg_1002 = (ImageView) view1002.findViewById(R.id.bg_1002);
                        setModelBackGround(view1002, bg_1002, newTradeModelInfo.getBackGround(),itemWith0);
                        View v_nextline = view1002.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        mModelFiveGrid = (MyGridView) view1002.findViewById(R.id.model_five_grid);
                        // The grid adapter receives the details and the screen width.
                        mAdapter = new TradeModelFiveAdapter(details, this, with);
                        mModelFiveGrid.setAdapter(mAdapter);
                        details.size();

                        listView.addHeaderView(view1002);
                        headerViews.add(view1002);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1002模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }


                    break;
                case 1004:
                    try {
                        LogHelper.i("ModelNum","首页_1004模板加载了...");
                        height = 0;
                        View view1004 = layoutInflater.inflate(R.layout.trade_model_one, null);
                        ImageView model_one_iv1 = (ImageView) view1004.findViewById(R.id.model_one_iv1);
                        ImageView model_one_iv2 = (ImageView) view1004.findViewById(R.id.model_one_iv2);
                        ImageView model_one_iv3 = (ImageView) view1004.findViewById(R.id.model_one_iv3);
                        ImageView model_one_iv4 = (ImageView) view1004.findViewById(R.id.model_one_iv4);
                        ImageView model_one_iv5 = (ImageView) view1004.findViewById(R.id.model_one_iv5);
                        ImageView model_one_iv6 = (ImageView) view1004.findViewById(R.id.model_one_iv6);
                        ImageView model_one_iv7 = (ImageView) view1004.findViewById(R.id.model_one_iv7);
                        LinearLayout ll_item = (LinearLayout)view1004.findViewById(R.id.ll_item);
                        ImageView more_1004 = (ImageView) view1004.findViewById(R.id.more_1004);
                        View v_nextline = view1004.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 1.3733905579399142, 786 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        double doub = 1.3733905579399142;
                        int itemWith1 = (int) (with / doub);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1004, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1004, 8.89);
                            more_1004.setVisibility(View.VISIBLE);
                            more_1004.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1 = (int)(itemWith1+with/8.89);//加上更多的高度比例
                        }else{
                            more_1004.setVisibility(View.GONE);
                        }
                        ImageView bg_1004 = (ImageView) view1004.findViewById(R.id.bg_1004);
                        setModelBackGround(view1004, bg_1004, newTradeModelInfo.getBackGround(),itemWith1);
                        List<ImageView> imageList3 = new ArrayList<ImageView>();
                        imageList3.add(model_one_iv1);
                        imageList3.add(model_one_iv2);
                        imageList3.add(model_one_iv3);
                        imageList3.add(model_one_iv4);
                        imageList3.add(model_one_iv5);
                        imageList3.add(model_one_iv6);
                        imageList3.add(model_one_iv7);
                        int size3 = details.size();
                        // Up to 7 slots: slot 0 is 486 pixels high, slots 1 and 2 are 243, and
                        // slots 3 to 6 are 300 on a 1080-pixel screen. Extra items are ignored.
                        for (int m = 0; m < size3; m++) {
                            if (m < imageList3.size()) {
                                if (m < 1) {//加载图片高度
                                    setViewHight(imageList3.get(m), 2.222);
                                } else if (m <= 2) {
                                    setViewHight(imageList3.get(m), 4.444);
                                } else {
                                    setViewHight(imageList3.get(m), 3.5955056);
                                }
                                imageList3.get(m).setOnClickListener(new TradeItemClick(details.get(m)));
                                ImageLoader.getInstance().displayImage(details.get(m).getMrImage(), imageList3.get(m), MyApplication.traderimageLoadingListener);
                            }
                        }
                        // The row holding the first three slots is as high as slot 0, width /
                        // 2.222.
                        setViewHight(ll_item, 2.222);
                        listView.addHeaderView(view1004);
                        headerViews.add(view1004);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1041模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1005:
                    try {
                        LogHelper.i("ModelNum","首页_1005模板加载了...");
                        height = 0;
                        View view1005 = layoutInflater.inflate(R.layout.trade_model_two, null);
                        ImageView model_two_iv1 = (ImageView) view1005.findViewById(R.id.model_two_iv1);
                        ImageView model_two_iv2 = (ImageView) view1005.findViewById(R.id.model_two_iv2);
                        ImageView model_two_iv3 = (ImageView) view1005.findViewById(R.id.model_two_iv3);
                        ImageView model_two_iv4 = (ImageView) view1005.findViewById(R.id.model_two_iv4);
                        ImageView model_two_iv5 = (ImageView) view1005.findViewById(R.id.model_two_iv5);
                        ImageView model_two_iv6 = (ImageView) view1005.findViewById(R.id.model_two_iv6);
                        ImageView model_two_iv7 = (ImageView) view1005.findViewById(R.id.model_two_iv7);
                        ImageView model_two_iv8 = (ImageView) view1005.findViewById(R.id.model_two_iv8);
                        ImageView model_two_iv9 = (ImageView) view1005.findViewById(R.id.model_two_iv9);
                        ImageView model_two_iv10 = (ImageView) view1005.findViewById(R.id.model_two_iv10);
                        ImageView model_two_iv11 = (ImageView) view1005.findViewById(R.id.model_two_iv11);
                        ImageView model_two_iv12 = (ImageView) view1005.findViewById(R.id.model_two_iv12);
                        ImageView model_two_iv13 = (ImageView) view1005.findViewById(R.id.model_two_iv13);
                        ImageView model_two_iv14 = (ImageView) view1005.findViewById(R.id.model_two_iv14);
                        ImageView model_two_iv15 = (ImageView) view1005.findViewById(R.id.model_two_iv15);
                        ImageView model_two_iv16 = (ImageView) view1005.findViewById(R.id.model_two_iv16);
                        LinearLayout model_first =  (LinearLayout) view1005.findViewById(R.id.model_first);
                        // Each of the 8 two-image rows is width / 4 high, 270 pixels on a
                        // 1080-pixel screen.
                        setViewHight(model_first, 4.0);//加载图片高度
                        LinearLayout model_second =  (LinearLayout) view1005.findViewById(R.id.model_second);
                        setViewHight(model_second, 4.0);//加载图片高度
                        LinearLayout model_third =  (LinearLayout) view1005.findViewById(R.id.model_third);
                        setViewHight(model_third, 4.0);//加载图片高度
                        LinearLayout model_four =  (LinearLayout) view1005.findViewById(R.id.model_four);
                        setViewHight(model_four, 4.0);//加载图片高度
                        LinearLayout model_five =  (LinearLayout) view1005.findViewById(R.id.model_five);
                        setViewHight(model_five, 4.0);//加载图片高度
                        LinearLayout model_six =  (LinearLayout) view1005.findViewById(R.id.model_six);
                        setViewHight(model_six, 4.0);//加载图片高度
                        LinearLayout model_seven =  (LinearLayout) view1005.findViewById(R.id.model_seven);
                        setViewHight(model_seven, 4.0);//加载图片高度
                        LinearLayout model_eight =  (LinearLayout) view1005.findViewById(R.id.model_eight);
                        setViewHight(model_eight, 4.0);//加载图片高度

                        ImageView more_1005 = (ImageView) view1005.findViewById(R.id.more_1005);
                        View v_nextline = view1005.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Integer arithmetic: one quarter width per pair. With 8 items on a
                        // 1080-pixel screen, that is 1080 / 4 * (8 / 2) = 270 * 4 = 1080.
                        int itemWith2 = with/4* (details.size()/2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1005, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1005, 8.89);
                            more_1005.setVisibility(View.VISIBLE);
                            more_1005.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1005.setVisibility(View.GONE);
                        }

                        ImageView bg_1005 = (ImageView) view1005.findViewById(R.id.bg_1005);
                        setModelBackGround(view1005, bg_1005, newTradeModelInfo.getBackGround(),itemWith2);
                        List<ImageView> imageList4 = new ArrayList<ImageView>();
                        imageList4.add(model_two_iv1);
                        imageList4.add(model_two_iv2);
                        imageList4.add(model_two_iv3);
                        imageList4.add(model_two_iv4);
                        imageList4.add(model_two_iv5);
                        imageList4.add(model_two_iv6);
                        imageList4.add(model_two_iv7);
                        imageList4.add(model_two_iv8);
                        imageList4.add(model_two_iv9);
                        imageList4.add(model_two_iv10);
                        imageList4.add(model_two_iv11);
                        imageList4.add(model_two_iv12);
                        imageList4.add(model_two_iv13);
                        imageList4.add(model_two_iv14);
                        imageList4.add(model_two_iv15);
                        imageList4.add(model_two_iv16);

                        int size4 = details.size();
                        // Hides the rows past the item count for even counts from 2 to 14. For
                        // example, 6 items keep rows 1 to 3. Other counts keep all 8 rows.
                        switch(size4){
                            case 2:
                                model_second.setVisibility(View.GONE);
                                model_third.setVisibility(View.GONE);
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 4:
                                model_third.setVisibility(View.GONE);
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 6:
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 8:
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 10:
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 12:
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 14:
                                model_eight.setVisibility(View.GONE);
                                break;
                        }
                        // Up to 16 items are shown, each in slot k with its own click target.
                        for (int k = 0; k < size4; k++) {
                            if (k < imageList4.size()) {
                                imageList4.get(k).setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(details.get(k).getMrImage(), imageList4.get(k), MyApplication.traderimageLoadingListener);
                                imageList4.get(k).setOnClickListener(new TradeItemClick(details.get(k)));
                            }
                        }
                        listView.addHeaderView(view1005);
                        headerViews.add(view1005);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1005模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1006:
                    try {
                        LogHelper.i("ModelNum","首页_1006模板加载了...");
                        View view1006 = layoutInflater.inflate(R.layout.model_1006_01, null);
                        ImageView more_1006 = (ImageView)view1006.findViewById(R.id.more_1006);
                        View v_nextline = view1006.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // One quarter width per full row of 4. On a 1080-pixel screen, 8 items
                        // give 270 * 2 = 540, plus the "show more" strip when present.
                        int itemWith3 = (int) (with / 4.0)*(details.size()/4);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1006, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1006, 8.89);
                            more_1006.setVisibility(View.VISIBLE);
                            more_1006.setOnClickListener(new TradeItemClick(showMore));
                            itemWith3 = (int)(itemWith3+with/8.89);//加上更多的高度比例
                        }else{
                            more_1006.setVisibility(View.GONE);
                        }
                        ImageView bg_1006 = (ImageView) view1006.findViewById(R.id.bg_1006);
                        setModelBackGround(view1006, bg_1006, newTradeModelInfo.getBackGround(),itemWith3);
                        gird1006 = (MyGridView) view1006.findViewById(R.id.gird_1006);
                        TraderModel1006Adapter mAdapter = new TraderModel1006Adapter(details, this, with);
                        gird1006.setAdapter(mAdapter);
                        listView.addHeaderView(view1006);
                        headerViews.add(view1006);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1006模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1007:
                case 1011:
                    try {
                        LogHelper.i("ModelNum","首页_1011模板加载了...");
                        // A fresh dot list per build, captured by the page listener below, so this
                        // carousel's dots are independent of other models.
                        final ArrayList<View> dots1011 = new ArrayList<View>();
                        View view1011 = layoutInflater.inflate(R.layout.trade_model_seven_01, null);
                        dotsll_1011 = (LinearLayout) view1011.findViewById(R.id.dots_1011);
                        viewPager1011 = (MyTradeViewPager) view1011.findViewById(R.id.vp_eighteen_image1011);
                        ImageView more_1011 = (ImageView) view1011.findViewById(R.id.more_1011);
                        View v_nextline = view1011.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background is half the width, 540 pixels on a 1080-pixel screen,
                        // matching the pager height set just below.
                        int itemWith5 = with/2;
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1011, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1011, 8.89);
                            more_1011.setVisibility(View.VISIBLE);
                            more_1011.setOnClickListener(new TradeItemClick(showMore));
                            itemWith5 = (int)(itemWith5+with/8.89);//加上更多的高度比例
                        }else{
                            more_1011.setVisibility(View.GONE);
                        }
                        ImageView bg_1011 = (ImageView) view1011.findViewById(R.id.bg_1011);
                        setModelBackGround(view1011, bg_1011, newTradeModelInfo.getBackGround(),itemWith5);
                        setViewHight(viewPager1011, 2.0);
                        size1011 = details.size();
                        // Dot count is items / 3 in integer division. The BigDecimal is built from
                        // that truncated int, so rounding leaves it unchanged: 7 items give 2
                        // dots, and 3 or fewer give none.
                        if (size1011 > 3) {
                            BigDecimal decimal = new BigDecimal(size1011 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1011, dotsll_1011);
                        } else {
                            dotsll_1011.setVisibility(View.GONE);
                        }
                        // Six items are doubled in place to 12, which makes 4 pages over 2 dots.
                        // The model's own detail list is changed.
                        if (size1011 == 6) {
                            details.addAll(details);
                        }
                        String[] url1011 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1011[j] = details.get(j).getMrImage();
                        }
                        // URLs are taken after the doubling, so pages and click targets follow the
                        // doubled list.
                        setShoppingPager1011(url1011, details);
                        refreshView.setPager(viewPager1011);
                        viewPager1011.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1011.size() > 0) {
                                    // Pages map onto dots by modulo. With 2 dots, pages 0 to 3
                                    // light dots 0, 1, 0, 1.
                                    arg0 = arg0 % dots1011.size();
                                    if (dots1011 != null && dots1011.size() > arg0)
                                        dots1011.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1011 != null && dots1011.size() > currentPosition1011)
                                        dots1011.get(currentPosition1011)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1011 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1011);
                        headerViews.add(view1011);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1011模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1008:
                    try {
                        LogHelper.i("ModelNum","首页_1008模板加载了...");
                        final ArrayList<View> dots1008 = new ArrayList<View>();
                        View view1008 = LayoutInflater.from(mContext).inflate(R.layout.model_1008, null);
                        ImageView bg_1008 = (ImageView) view1008.findViewById(R.id.bg_1008);
                        View v_nextline = view1008.findViewById(R.id.v_nextline);
                        // Background height is width / 3.2, 337 pixels on a 1080-pixel screen, the
                        // same as the pager.
                        int itemWith6 = (int) (with / 3.2);

                        setModelBackGround(view1008, bg_1008, newTradeModelInfo.getBackGround(),itemWith6);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        dotsll_1008 = (LinearLayout) view1008.findViewById(R.id.dots_1008);
                        viewPager1008 = (MyTradeViewPager) view1008.findViewById(R.id.vp1008);
                        int size1008 = details.size();
                        // One dot per item, and a single item hides the dot row.
                        if (size1008 > 1) {
                            setShopDotsAll(size1008, dots1008, dotsll_1008);
                        } else {
                            dotsll_1008.setVisibility(View.GONE);
                        }
                        // Two items are doubled to 4 pages while the dots stay at 2, so the modulo
                        // in onPageSelected maps pages 2 and 3 back onto dots 0 and 1.
                        if (size1008 == 2) {
                            details.addAll(details);
                        }
                        String[] url1008 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1008[j] = details.get(j).getMrImage();
                        }
                        // With no URLs there is no adapter or page listener, but the empty header
                        // is still added.
                        if (url1008.length > 0) {
                            setViewPager1008(url1008, details);
                            setViewHight(viewPager1008, 3.2);
                            viewPager1008.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    if (dots1008.size() > 0) {
                                        arg0 = arg0 % dots1008.size();
                                        if (dots1008 != null && dots1008.size() > arg0)
                                            dots1008.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                        if (dots1008 != null && dots1008.size() > currentPosition1008)
                                            dots1008.get(currentPosition1008)
                                                    .setBackgroundResource(R.drawable.trader_pager_grey);
                                        currentPosition1008 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        listView.addHeaderView(view1008);
                        headerViews.add(view1008);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1008模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1010:
                    try {
                        LogHelper.i("ModelNum","首页_1010模板加载了...");
                        View view1010 = layoutInflater.inflate(R.layout.trade_model_tenth, null);
                        ImageView putaway_one_iv1 = (ImageView) view1010.findViewById(R.id.putaway_one_iv1);
                        ImageView putaway_one_iv2 = (ImageView) view1010.findViewById(R.id.putaway_one_iv2);
                        LinearLayout putaway_lin = (LinearLayout) view1010.findViewById(R.id.putaway_lin);
                        ImageView more_1010 = (ImageView) view1010.findViewById(R.id.more_1010);
                        View v_nextline = view1010.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 1.8823529411764706, 573 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWith7 = (int) (with / 1.8823529411764706);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1010, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1010, 8.89);
                            more_1010.setVisibility(View.VISIBLE);
                            more_1010.setOnClickListener(new TradeItemClick(showMore));
                            itemWith7 = (int)(itemWith7+with/8.89);//加上更多的高度比例
                        }else{
                            more_1010.setVisibility(View.GONE);
                        }
                        ImageView bg_1010 = (ImageView) view1010.findViewById(R.id.bg_1010);
                        setModelBackGround(view1010, bg_1010, newTradeModelInfo.getBackGround(),itemWith7);
                        int size10 = details.size();
                        // The first two items fill the two large images, each width / 1.7777778
                        // high, 607 pixels on a 1080-pixel screen.
                        if (details.size() > 0) {
                            ImageLoader.getInstance().displayImage(details.get(0).getMrImage(),
                                    putaway_one_iv1, MyApplication.traderimageLoadingListener);
                            setViewHight(putaway_one_iv1, 1.7777778);
                            putaway_one_iv1.setOnClickListener(new TradeItemClick(details.get(0)));
                        }
                        if (details.size() > 1) {
                            ImageLoader.getInstance().displayImage(details.get(1).getMrImage(),
                                    putaway_one_iv2, MyApplication.traderimageLoadingListener);
                            setViewHight(putaway_one_iv2, 1.7777778);
                            putaway_one_iv2.setOnClickListener(new TradeItemClick(details.get(1)));
                        }
                        // Cleared before the extra items are added, so a reused layout does not
                        // keep old images.
                        putaway_lin.removeAllViews();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                        // Items from index 2 become square images in a row, each widthPixels / 4.7
                        // wide and high, 229 pixels on a 1080-pixel screen.
                        int wid = (int) (outMetrics.widthPixels / 4.7);
                        for (int p = 2; p < size10; p++) {
                            ViewGroup.LayoutParams params_out = new ViewGroup.LayoutParams(wid, wid);
                            ImageView imageView = new ImageView(this);
                            imageView.setOnClickListener(new TradeItemClick(details.get(p)));
                            imageView.setLayoutParams(params_out);
                            ImageLoader.getInstance().displayImage(details.get(p).getMrImage(),
                                    imageView, MyApplication.traderimageLoadingListener);
                            putaway_lin.addView(imageView);

                        }
                        listView.addHeaderView(view1010);
                        headerViews.add(view1010);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1010模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1012:
                    try {
                        LogHelper.i("ModelNum","首页_1012模板加载了...");
                        final ArrayList<View> dots1012 = new ArrayList<View>();
                        View view1012 = layoutInflater.inflate(R.layout.trade_model_twelve, null);
                        dotsll_1012 = (LinearLayout) view1012.findViewById(R.id.dots_l2);
                        viewPager1012 = (MyTradeViewPager) view1012.findViewById(R.id.vp_twelve_image);
                        ImageView more_1012 = (ImageView) view1012.findViewById(R.id.more_1012);
                        View v_nextline = view1012.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.56, 421 pixels on a 1080-pixel screen,
                        // plus the "show more" strip when present.
                        int itemWith2 = (int) (with / 2.56);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1012, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1012, 8.89);
                            more_1012.setVisibility(View.VISIBLE);
                            more_1012.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1012.setVisibility(View.GONE);
                        }
                        ImageView bg_1012 = (ImageView) view1012.findViewById(R.id.bg_1012);
                        setModelBackGround(view1012, bg_1012, newTradeModelInfo.getBackGround(),itemWith2);
                        int size1012 = details.size();
                        // Dots are pairs in integer division: 6 items give 3. Carousels with 3 or
                        // fewer items hide the dot row.
                        if (size1012 > 3) {
                            BigDecimal decimal = new BigDecimal(size1012 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1012, dotsll_1012);
                        } else {
                            dotsll_1012.setVisibility(View.GONE);
                        }
                        // Four items are doubled to 8, which is 4 two-image pages over 2 dots.
                        if (size1012 == 4) {
                            details.addAll(details);
                        }
                        String[] url1012 = new String[details.size()];
                        ImageView tempView;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int j = 0; j < details.size(); j++) {
                            url1012[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        setShoppingPager1012(url1012, details);
                        viewPager1012.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // Unlike the two-dot-update listeners, this one repaints every
                                // dot, so only the selected page's dot ends up red.
                                if (dots1012 != null && dots1012.size() > 0) {
                                    arg0 = arg0 % dots1012.size();
                                    if (dots1012.size() > arg0) {
                                        for (int i = 0; i < dots1012.size(); i++) {
                                            if (arg0 == i) {
                                                dots1012.get(i)
                                                        .setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1012.get(i)
                                                        .setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        listView.addHeaderView(view1012);
                        headerViews.add(view1012);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1012模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1013:
                    try {
                        LogHelper.i("ModelNum","首页_1013模板加载了...");
                        final ArrayList<View> dots1013 = new ArrayList<View>();
                        View view1013 = layoutInflater.inflate(R.layout.model_1013, null);
                        dotsll_1013 = (LinearLayout) view1013.findViewById(R.id.dots_1013);
                        viewPager1013 = (MyTradeViewPager) view1013.findViewById(R.id.vp_1013);
                        ImageView more_1013 = (ImageView) view1013.findViewById(R.id.more_1013);
                        View v_nextline = view1013.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.206896551724138, 489 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWith3 = (int) (with / 2.206896551724138);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1013, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1013, 8.89);
                            more_1013.setVisibility(View.VISIBLE);
                            more_1013.setOnClickListener(new TradeItemClick(showMore));
                            itemWith3 = (int)(itemWith3+with/8.89);//加上更多的高度比例
                        }else{
                            more_1013.setVisibility(View.GONE);
                        }
                        ImageView bg_1013 = (ImageView) view1013.findViewById(R.id.bg_1013);
                        setModelBackGround(view1013, bg_1013, newTradeModelInfo.getBackGround(),itemWith3);
                        int size13 = details.size();

                        // Dot count is items / 3 in integer division for more than 3 items. Six
                        // items are then doubled to 12, giving 4 pages over 2 dots.
                        if (size13 > 3) {
                            BigDecimal decimal = new BigDecimal(size13 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1013, dotsll_1013);
                        } else {
                            dotsll_1013.setVisibility(View.GONE);
                        }
                        if (size13 == 6) {
                            details.addAll(details);
                        }
                        String[] url1013 = new String[details.size()];
                        ImageView tempView;
                        for (int j = 0; j < details.size(); j++) {
                            url1013[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        setShoppingPager1013(url1013, details);
                        viewPager1013.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1013.size() > 0) {
                                    arg0 = arg0 % dots1013.size();
                                    if (dots1013 != null && dots1013.size() > arg0)
                                        dots1013.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1013 != null && dots1013.size() > currentPosition1013)
                                        dots1013.get(currentPosition1013)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1013 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });


                        listView.addHeaderView(view1013);
                        headerViews.add(view1013);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1013模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1014:
                    try {
                        LogHelper.i("ModelNum","首页_1014模板加载了...");
                        final ArrayList<View> dots1014 = new ArrayList<View>();
                        View view1014 = LayoutInflater.from(mContext).inflate(R.layout.model_1014, null);
                        View v_nextline = view1014.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background and pager height are both width / 1.28, 843 pixels on a
                        // 1080-pixel screen.
                        int itemWith4 = (int) (with / 1.28);
                        ImageView bg_1014 = (ImageView) view1014.findViewById(R.id.bg_1014);
                        setModelBackGround(view1014, bg_1014, newTradeModelInfo.getBackGround(),itemWith4);
                        dotsll_1014 = (LinearLayout) view1014.findViewById(R.id.dots_1014);
                        viewPager1014 = (MyTradeViewPager) view1014.findViewById(R.id.vp_1014);
                        setViewHight(viewPager1014, 1.28);
                        int size1014 = details.size();
                        // White dots, one per item. Two items are doubled below to fill 4 pages.
                        if (size1014 > 1) {
                            setShopDotsWhite(size1014, dots1014, dotsll_1014);
                        } else {
                            dotsll_1014.setVisibility(View.GONE);
                        }
                        if (size1014 == 2) {
                            details.addAll(details);
                        }
                        String[] url1014 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1014[j] = details.get(j).getMrImage();
                        }
                        if (url1014.length > 0) {
                            setViewPager1014(url1014, details);
                            viewPager1014.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {

                                    if (dots1014.size() > 0) {
                                        arg0 = arg0 % dots1014.size();
                                        if (dots1014 != null && dots1014.size() > arg0)
                                            dots1014.get(arg0).setBackgroundResource(R.drawable.trader_white_choose);
                                        if (dots1014 != null && dots1014.size() > currentPosition1014)
                                            dots1014.get(currentPosition1014).setBackgroundResource(R.drawable.trader_white_choosenot);
                                        currentPosition1014 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }

                        listView.addHeaderView(view1014);
                        headerViews.add(view1014);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1014模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1016:
                    try {
                        LogHelper.i("ModelNum","首页_1016模板加载了...");
                        View view1016 = layoutInflater.inflate(R.layout.trade_model_sixteen, null);
                        // Background height is width / 2.909090909090909, 371 pixels on a
                        // 1080-pixel screen.
                        int itemWith5 = (int) (with / 2.909090909090909);
                        ImageView bg_1016 = (ImageView) view1016.findViewById(R.id.bg_1016);
                        setModelBackGround(view1016, bg_1016, newTradeModelInfo.getBackGround(),itemWith5);
                        View v_nextline = view1016.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView model_sixteen_iv1 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv1);
                        ImageView model_sixteen_iv2 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv2);
                        ImageView model_sixteen_iv3 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv3);
                        ImageView model_sixteen_iv4 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv4);
                        ImageView model_sixteen_iv5 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv5);
                        List<ImageView> imageList16 = new ArrayList<ImageView>();
                        imageList16.add(model_sixteen_iv1);
                        imageList16.add(model_sixteen_iv2);
                        imageList16.add(model_sixteen_iv3);
                        imageList16.add(model_sixteen_iv4);
                        imageList16.add(model_sixteen_iv5);
                        int size16 = details.size();

                        // Item 0 is width / 2.91 high and later items width / 5.82: 371 and 185
                        // pixels on a 1080-pixel screen. Items index into the 5 slots of
                        // imageList16.
                        for (int n = 0; n < size16; n++) {
                            if (n == 0) {
                                setViewHight(imageList16.get(n), 2.91);//计算比例
                            } else {
                                setViewHight(imageList16.get(n), 5.82);
                            }
                            imageList16.get(n).setOnClickListener(new TradeItemClick(details.get(n)));
                            imageList16.get(n).setVisibility(View.VISIBLE);
                            if (!JudgmentLegal.isNull(details.get(n).getMrImage())) {
                                ImageLoader.getInstance().displayImage(details.get(n).getMrImage(),
                                        imageList16.get(n), MyApplication.traderimageLoadingListener);
                            }
                        }
                        listView.addHeaderView(view1016);
                        headerViews.add(view1016);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1016模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1020:
                    try {
                        LogHelper.i("ModelNum","首页_1020模板加载了...");
                        final ArrayList<View> dots1020 = new ArrayList<View>();
                        View view1020 = layoutInflater.inflate(R.layout.trade_model_eighteen, null);
                        dotsll_1020 = (LinearLayout) view1020.findViewById(R.id.dots_l8);
                        viewPager1020 = (MyTradeViewPager) view1020.findViewById(R.id.vp_eighteen_image);
                        ImageView more_1020 = (ImageView) view1020.findViewById(R.id.more_1020);
                        View v_nextline = view1020.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.2222222222222223, 486 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWith5 = (int) (with / 2.2222222222222223);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1020, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1020, 8.89);
                            more_1020.setVisibility(View.VISIBLE);
                            more_1020.setOnClickListener(new TradeItemClick(showMore));
                            itemWith5 = (int)(itemWith5+with/8.89);//加上更多的高度比例
                        }else{
                            more_1020.setVisibility(View.GONE);
                        }
                        ImageView bg_1020 = (ImageView) view1020.findViewById(R.id.bg_1020);
                        setModelBackGround(view1020, bg_1020, newTradeModelInfo.getBackGround(),itemWith5);
                        int size1020 = details.size();
                        // Dot count is items / 3 in integer division. Six items are doubled to 12,
                        // giving 4 pages over 2 dots.
                        if (size1020 > 3) {
                            BigDecimal decimal = new BigDecimal(size1020 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1020, dotsll_1020);
                        } else {
                            dotsll_1020.setVisibility(View.GONE);
                        }
                        if (size1020 == 6) {
                            details.addAll(details);
                        }
                        String[] url1020 = new String[details.size()];
                        ImageView tempView;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int j = 0; j < details.size(); j++) {
                            url1020[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        // setShoppingPager20 rounds the page count down, so only whole groups of 3
                        // become pages.
                        setShoppingPager20(url1020, details);
                        viewPager1020.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1020 != null && dots1020.size() > 0) {
                                    arg0 = arg0 % dots1020.size();
                                    if (dots1020.size() > arg0) {
                                        for (int i = 0; i < dots1020.size(); i++) {
                                            if (arg0 == i) {
                                                dots1020.get(i).setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1020.get(i).setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        //添加自动轮播
                        viewPager1020.setHandler(handler1020);
                        handler1020.removeCallbacksAndMessages(null);
                        handler1020.sendEmptyMessageDelayed(1, sleepTime);

                        listView.addHeaderView(view1020);
                        headerViews.add(view1020);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1020模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1021:
                    try {
                        LogHelper.i("ModelNum","首页_1021模板加载了...");
                        final ArrayList<View> dots1021 = new ArrayList<View>();
                        View view1021 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_two, null);
                        dotsll_1021 = (LinearLayout) view1021.findViewById(R.id.dots_week);
                        viewPager1021 = (MyTradeViewPager) view1021.findViewById(R.id.pretrader_model_two_vp);
                        ImageView more_1021 = (ImageView) view1021.findViewById(R.id.more_1021);
                        View v_nextline = view1021.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is a quarter of the width, 270 pixels on a 1080-pixel
                        // screen, the same as the pager.
                        int itemWith2= (int)(with/4.0);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1021, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1021, 8.89);
                            more_1021.setVisibility(View.VISIBLE);
                            more_1021.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1021.setVisibility(View.GONE);
                        }
                        ImageView bg_1021 = (ImageView) view1021.findViewById(R.id.bg_1021);
                        setModelBackGround(view1021, bg_1021, newTradeModelInfo.getBackGround(),itemWith2);
                        setViewHight(viewPager1021, 4.0);
                        int size1021 = details.size();
                        String[] imagesUrl = new String[size1021];
                        for(int q = 0; q < size1021; q++){
                            imagesUrl[q] = details.get(q).getMrImage();
                        }
                        // Items / 3 dots for more than 3 items. This model's list is not doubled,
                        // and setShoppingPager1021 rounds the page count down.
                        if (size1021 > 3) {
                            BigDecimal decimal = new BigDecimal(size1021 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1021, dotsll_1021);
                        } else {
                            dotsll_1021.setVisibility(View.GONE);
                        }
                        int length = imagesUrl.length;
                        setShoppingPager1021(imagesUrl, details);
                        viewPager1021.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1021 != null && dots1021.size() > 0) {
                                    arg0 = arg0 % dots1021.size();
                                    if (dots1021.size() > arg0) {
                                        for (int i = 0; i < dots1021.size(); i++) {
                                            if (arg0 == i) {
                                                dots1021.get(i).setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1021.get(i).setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        //添加自动轮播
                        viewPager1021.setHandler(handler1021);
                        handler1021.removeCallbacksAndMessages(null);
                        handler1021.sendEmptyMessageDelayed(1, sleepTime);
                        listView.addHeaderView(view1021);
                        headerViews.add(view1021);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1021模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1022:
                    try {
                        LogHelper.i("ModelNum","首页_1022模板加载了...");
                        View view1022 = LayoutInflater.from(mContext).inflate(R.layout.mmodel_1022, null);
                        final ArrayList<View> dots1022 = new ArrayList<View>();
                        dotsll_1022 = (LinearLayout) view1022.findViewById(R.id.dots_1022);
                        viewPager1022 = (MyTradeViewPager) view1022.findViewById(R.id.viewpager_model_1022);
                        ImageView more_1022 = (ImageView) view1022.findViewById(R.id.more_1022);
                        View v_nextline = view1022.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 1.6, 675 pixels on a 1080-pixel screen,
                        // plus the "show more" strip when present.
                        int itemWith22=(int)(with/1.6);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1022, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1022, 8.89);
                            more_1022.setVisibility(View.VISIBLE);
                            more_1022.setOnClickListener(new TradeItemClick(showMore));
                            itemWith22 = (int)(itemWith22+with/8.89);//加上更多的高度比例
                        }else{
                            more_1022.setVisibility(View.GONE);
                        }
                        ImageView bg_1022 = (ImageView) view1022.findViewById(R.id.bg_1022);
                        setModelBackGround(view1022, bg_1022, newTradeModelInfo.getBackGround(),itemWith22);
                        size1022 = details.size();
                        // Dot count is items / 5 in integer division for more than 5 items. Ten
                        // items are doubled to 20, giving 4 pages over 2 dots.
                        if (size1022 > 5) {
                            BigDecimal decimal = new BigDecimal(size1022 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1022, dotsll_1022);
                        } else {
                            dotsll_1022.setVisibility(View.GONE);
                        }
                        if (size1022 == 10) {
                            details.addAll(details);
                        }
                        String[] url1022 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1022[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1022(url1022, details);
                        viewPager1022.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1022.size() > 0) {
                                    arg0 = arg0 % dots1022.size();
                                    if (dots1022 != null && dots1022.size() > arg0)
                                        dots1022.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1022 != null && dots1022.size() > currentPosition1022)
                                        dots1022.get(currentPosition1022).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1022 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1022);
                        headerViews.add(view1022);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1022模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1023:
                    try {
                        LogHelper.i("ModelNum","首页_1023模板加载了...");
                        View view1023 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_four, null);
                        mModelFourListView = (MyListView) view1023.findViewById(R.id.model_four_listview);
                        ImageView more_1023 = (ImageView) view1023.findViewById(R.id.more_1023);
                        View v_nextline = view1023.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // One eighth of the width per item. On a 1080-pixel screen, 5 items give
                        // 135 * 5 = 675, plus the "show more" strip when present.
                        int itemWith23 = (int)(with/8.0)*details.size();
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1023, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1023, 8.89);
                            more_1023.setVisibility(View.VISIBLE);
                            more_1023.setOnClickListener(new TradeItemClick(showMore));
                            itemWith23 = (int)(itemWith23+with/8.89);//加上更多的高度比例
                        }else{
                            more_1023.setVisibility(View.GONE);
                        }
                        ImageView bg_1023=(ImageView) view1023.findViewById(R.id.bg_1023);
                        setModelBackGround(view1023, bg_1023, newTradeModelInfo.getBackGround(),itemWith23);
                        mCommendListInfo = details;
                        // The list adapter gets the details and screen width, and the list is then
                        // sized to its children with ListViewUtil.
                        mModelFourAdapter = new TraderHomePageModelFourAdapter(mContext,details,with);
                        mModelFourListView.setAdapter(mModelFourAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren (mModelFourListView);
                        listView.addHeaderView(view1023);
                        headerViews.add(view1023);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1023模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1024:
                    try {
                        LogHelper.i("ModelNum","首页_1024模板加载了...");
                        View view1024 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_five, null);
                        mModelFiveImageOne = (ImageView) view1024.findViewById(R.id.model_five_image_one);
                        mModelFiveImageTwo = (ImageView) view1024.findViewById(R.id.model_five_image_two);
                        mModelFiveGrid1024 = (MyGridView) view1024.findViewById(R.id.model_five_grid);
                        ImageView more_1024 = (ImageView) view1024.findViewById(R.id.more_1024);
                        View v_nextline = view1024.findViewById(R.id.v_nextline);
                        // Rows of 4 are counted beyond the first 6 items. With 10 items, 640 /
                        // (404 + 1 * 248) = 640 / 652 ≈ 0.9816, so the background is about 1100
                        // pixels on a 1080-pixel screen.
                        double tempdata1024=640.0/(404+(details.size()-6)/4*248.0);
                        int itemWith1024 = (int)(with/tempdata1024);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1024, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1024, 8.89);
                            more_1024.setVisibility(View.VISIBLE);
                            more_1024.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1024 = (int)(itemWith1024+with/8.89);//加上更多的高度比例
                        }else{
                            more_1024.setVisibility(View.GONE);
                        }
                        ImageView bg_1024 = (ImageView) view1024.findViewById(R.id.bg_1024);
                        setModelBackGround(view1024, bg_1024, newTradeModelInfo.getBackGround(),itemWith1024);

                        // Both fixed images are width / 4.102 high, 263 pixels on a 1080-pixel
                        // screen.
                        setViewHight(mModelFiveImageOne, 4.102);
                        setViewHight(mModelFiveImageTwo, 4.102);
                        mMainListInfo = details;
                        if (imageList.length >= 1) {
                            ImageLoader.getInstance().displayImage(imageList[0], mModelFiveImageOne);
                            mModelFiveImageOne.setOnClickListener(new TradeItemClick(details.get(0)));
                        }
                        if (imageList.length >= 2) {
                            ImageLoader.getInstance().displayImage(imageList[1], mModelFiveImageTwo);
                            mModelFiveImageTwo.setOnClickListener(new TradeItemClick(details.get(1)));
                        }
                        // The grid adapter receives the whole list and skips the two entries
                        // already shown in the fixed images; it redirects its own clicks.
                        mModelFiveAdapter = new PreTraderModelFiveAdapter(mContext,details,with);
                        mModelFiveGrid1024.setAdapter(mModelFiveAdapter);
                        listView.addHeaderView(view1024);
                        headerViews.add(view1024);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1024模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                case 1025:
                case 1028:
                    try {
                        LogHelper.i("ModelNum","首页_"+newTradeModelInfo.getModelTypeId()+"模板加载了...");
                        final ArrayList<View> dots1025 = new ArrayList<View>();
                        View view1028 = LayoutInflater.from(mContext).inflate(R.layout.model_1028_home_page, null);
                        View v_nextline = view1028.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView bg_1028 = (ImageView) view1028.findViewById(R.id.bg_1028);
                        dotsll_1028 = (LinearLayout) view1028.findViewById(R.id.dots_1028);
                        viewPager1028 = (MyTradeViewPager) view1028.findViewById(R.id.vp1028);
                        // Type 1028 uses width / 2.1333333333333333 for pager and background, 506
                        // pixels on a 1080-pixel screen. Type 1025 uses width /
                        // 1.7297297297297298, 624 pixels.
                        if("1028".equals(newTradeModelInfo.getModelTypeId())){
                            setViewHight(viewPager1028, 2.1333333333333333);
                            setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(),(int)(with/2.1333333333333333));
                        }else{
                            setViewHight(viewPager1028, 1.7297297297297298);
                            setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(),(int)(with/1.7297297297297298));
                        }
                        int size1028 = details.size();
                        // White dots, one per item. Two items are doubled to 4 pages so that the
                        // carousel has more to page through.
                        if (size1028 > 1) {
                            setShopDotsWhite(size1028, dots1025, dotsll_1028);
                        } else {
                            dotsll_1028.setVisibility(View.GONE);
                        }
                        if (size1028 == 2) {
                            details.addAll(details);
                        }
                        String[] url1028 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1028[j] = details.get(j).getMrImage();
                        }
                        if (url1028.length > 0) {
                            setViewPager1028(url1028, details);
                            refreshView.setPager(viewPager1028);
                            viewPager1028.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    if (dots1025 != null && dots1025.size() > 0) {
                                        arg0 = arg0 % dots1025.size();
                                        if (dots1025.size() > arg0) {
                                            for (int i = 0; i < dots1025.size(); i++) {
                                                if (arg0 == i) {
                                                    dots1025.get(i).setBackgroundResource(R.drawable.trader_white_choose);
                                                } else {
                                                    dots1025.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        //添加自动轮播
                        viewPager1028.setHandler(handler1028);
                        handler1028.removeCallbacksAndMessages(null);
                        handler1028.sendEmptyMessageDelayed(1, sleepTime);
                        listView.addHeaderView(view1028);
                        headerViews.add(view1028);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1025模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;

                case 1029:
                    try {
                        LogHelper.i("ModelNum", "首页_1029模板加载了...");
                        View view1029 = LayoutInflater.from(mContext).inflate(R.layout.model_1029, null);
                        ImageView more_1029 = (ImageView) view1029.findViewById(R.id.more_1029);
                        View v_nextline = view1029.findViewById(R.id.v_nextline);


                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());


                        // Background height is width / 2.1052631578947367, 513 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWith1029 = (int) (with / 2.1052631578947367);//计算比例
                        if (showMore != null) {
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(), more_1029, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1029, 8.89);
                            more_1029.setVisibility(View.VISIBLE);
                            more_1029.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1029 = (int) (itemWith1029 + with / 8.89);//加上更多的高度比例
                        } else {
                            more_1029.setVisibility(View.GONE);
                        }


                        ImageView bg_1029 = (ImageView) view1029.findViewById(R.id.bg_1029);
                        setModelBackGround(view1029, bg_1029, newTradeModelInfo.getBackGround(), itemWith1029);

                        MyGridView gridView = (MyGridView)view1029.findViewById(R.id.gridview);
                        int size=details.size();

                        TraderModel1029GridAdapter mAdapter =new TraderModel1029GridAdapter(mContext,details );
                        gridView.setAdapter(mAdapter);

                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        // Half the items go in each row: with 8 items at density 3, the grid is
                        // 2424 / 2 = 1212 pixels wide in 4 columns of 303 pixels.
                        int allWidth = (int) (101 * size * density);
                        int itemWidth = (int) (101 * density);

                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(allWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView.setLayoutParams(params);
                        gridView.setColumnWidth(itemWidth);
                        // NO_STRETCH keeps the fixed column width instead of stretching columns to
                        // fill the grid.
                        gridView.setStretchMode(GridView.NO_STRETCH);
                        gridView.setNumColumns(size/2);

                        listView.addHeaderView(view1029);
                        headerViews.add(view1029);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1041模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1030:
                    try {
                        LogHelper.i("ModelNum", "首页_1030模板加载了...");
                        View view1030 = LayoutInflater.from(mContext).inflate(R.layout.model_1030_01, null);
                        final ArrayList<View> dots1030 = new ArrayList<View>();
                        dots_1030 = (LinearLayout) view1030.findViewById(R.id.dots_1030);
                        viewPager1030 = (MyTradeViewPager) view1030.findViewById(R.id.viewpager_model_1030);
                        ImageView more_1030 = (ImageView) view1030.findViewById(R.id.more_1030);
                        View v_nextline = view1030.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Background height is width / 2.4615384615384617, 438 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1030 = (int)(with/2.4615384615384617);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1030, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1030, 8.89);
                            more_1030.setVisibility(View.VISIBLE);
                            more_1030.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1030 = (int)(itemWidth1030+with/8.89);//加上更多的高度比例
                        }else{
                            more_1030.setVisibility(View.GONE);
                        }
                        ImageView bg_1030 = (ImageView) view1030.findViewById(R.id.bg_1030);
                        setModelBackGround(view1030, bg_1030, newTradeModelInfo.getBackGround(),itemWidth1030);
                        int size1030 = details.size();
                        // Four or more items give items / 2 dots. Exactly 4 items are doubled to
                        // 8, giving 4 two-image pages over 2 dots.
                        if (size1030 >= 4) {
                            BigDecimal decimal = new BigDecimal(size1030 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1030, dots_1030);
                        } else {
                            dots_1030.setVisibility(View.GONE);
                        }
                        if (size1030 == 4) {
                            details.addAll(details);
                        }
                        String[] urlList_1030 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            urlList_1030[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1030(urlList_1030, details);
                        viewPager1030.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1030.size() > 0) {
                                    arg0 = arg0 % dots1030.size();
                                    if (dots1030 != null && dots1030.size() > arg0)
                                        dots1030.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1030 != null && dots1030.size() > currentPosition1030)
                                        dots1030.get(currentPosition1030)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1030 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1030);
                        headerViews.add(view1030);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1030模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1031:
                    try {
                        LogHelper.i("ModelNum", "首页_1031模板加载了...");
                        final ArrayList<View> dots1031 = new ArrayList<View>();
                        View view1031 = LayoutInflater.from(mContext).inflate(R.layout.model_1031, null);
                        dotsll_1031 = (LinearLayout) view1031.findViewById(R.id.dots_1031);
                        viewPager1031 = (MyTradeViewPager) view1031.findViewById(R.id.vp1031);
                        FrameLayout fl_top=
                                (FrameLayout) view1031.findViewById(R.id.fl_top);
                        // The top frame and background are a quarter of the width high, 270 pixels
                        // on a 1080-pixel screen.
                        setViewHight(fl_top,4.0);
                        View v_nextline = view1031.findViewById(R.id.v_nextline);
                        ImageView bg_1031 = (ImageView) view1031.findViewById(R.id.bg_1031);
                        setModelBackGround(view1031, bg_1031, newTradeModelInfo.getBackGround(),with/4);//设置图片和比例
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int size1031 = details.size();
                        if (size1031 > 1) {
                            setShopDotsWhite(size1031, dots1031, dotsll_1031);
                        } else {
                            dotsll_1031.setVisibility(View.GONE);
                        }
                        // Two items are doubled to 4 pages, while the white dots stay at 2.
                        if (size1031 == 2) {
                            details.addAll(details);
                        }
                        String[] url1031 = new String[details.size()];

                        for (int j = 0; j < details.size(); j++) {
                            url1031[j] = details.get(j).getMrImage();
                        }
                        if (url1031.length > 0) {
                            setViewPager1031(url1031, details);
                            refreshView.setPager(viewPager1031);
                            viewPager1031.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int arg0) {
                                    if (dots1031 != null && dots1031.size() > 0) {
                                        arg0 = arg0 % dots1031.size();
                                        if (dots1031.size() > arg0) {
                                            for (int i = 0; i < dots1031.size(); i++) {
                                                if (arg0 == i) {
                                                    dots1031.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choose);
                                                } else {
                                                    dots1031.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }
                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });
                            // Auto-paging is registered only when an adapter was built. The loop
                            // is cleared and then restarted 3,000 ms later.
                            viewPager1031.setHandler(handler1031);
                            handler1031.removeCallbacksAndMessages(null);
                            handler1031.sendEmptyMessageDelayed(1, sleepTime);
                        }
                        listView.addHeaderView(view1031);
                        headerViews.add(view1031);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1031模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1032:
                    try {
                        LogHelper.i("ModelNum", "首页_1032模板加载了...");
                        View view1032 = LayoutInflater.from(mContext).inflate(R.layout.model_1032, null);
                        ImageView more_1032 = (ImageView) view1032.findViewById(R.id.more_1032);
                        View v_nextline = view1032.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 3.764705882352941, 286 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1032 = (int)(with/3.764705882352941);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1032, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1032, 8.89);
                            more_1032.setVisibility(View.VISIBLE);
                            more_1032.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1032 = (int)(itemWidth1032+with/8.89);//加上更多的高度比例
                        }else{
                            more_1032.setVisibility(View.GONE);
                        }
                        ImageView bg_1032 = (ImageView) view1032.findViewById(R.id.bg_1032);
                        setModelBackGround(view1032, bg_1032, newTradeModelInfo.getBackGround(),itemWidth1032);
                        MyGridView gridView1032 = (MyGridView)view1032.findViewById(R.id.gridview1032);
                        int size1032=details.size();
                        TraderModel1032GridAdapter mAdapter1032 =new TraderModel1032GridAdapter(mContext,details );
                        gridView1032.setAdapter(mAdapter1032);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density1032 = dm.density;
                        // All items sit in one row of 100 dp columns: 5 items at density 3 make
                        // the grid 1500 pixels wide.
                        int allWidth1032 = (int) (100 * size1032 * density1032);
                        int itemWidth1032_left = (int) (100 * density1032);
                        LinearLayout.LayoutParams params1032=new LinearLayout.LayoutParams(allWidth1032, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView1032.setLayoutParams(params1032);
                        gridView1032.setColumnWidth(itemWidth1032_left);
                        gridView1032.setStretchMode(GridView.NO_STRETCH);
                        gridView1032.setNumColumns(size1032);
                        listView.addHeaderView(view1032);
                        headerViews.add(view1032);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1032模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1033:
                    try {
                        LogHelper.i("ModelNum", "首页_1033模板加载了...");
                        View view1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033_01, null);
                        final ArrayList<View> dots1033 = new ArrayList<View>();
                        dotsll_1033 = (LinearLayout) view1033.findViewById(R.id.dots_1033);
                        viewPager1033 = (MyTradeViewPager) view1033.findViewById(R.id.viewpager_model_1033);
                        ImageView more_1033 = (ImageView) view1033.findViewById(R.id.more_1033);
                        View v_nextline = view1033.findViewById(R.id.v_nextline);

                        // Background height is width / 1.2307692307692308, 877 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1033 = (int)(with/1.2307692307692308);//计算比例
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1033, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1033, 8.89);
                            more_1033.setVisibility(View.VISIBLE);
                            more_1033.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1033 = (int)(itemWidth1033+with/8.89);//加上更多的高度比例
                        }else{
                            more_1033.setVisibility(View.GONE);
                        }
                        ImageView bg_1033 = (ImageView) view1033.findViewById(R.id.bg_1033);
                        setModelBackGround(view1033, bg_1033, newTradeModelInfo.getBackGround(),itemWidth1033);
                        int size1033 = details.size();
                        // Dot count is items / 5 in integer division for more than 5 items. Ten
                        // items are doubled to 20, giving 4 pages over 2 dots.
                        if (size1033 > 5) {
                            BigDecimal decimal = new BigDecimal(size1033 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            setShopDotsAll(tempSizes, dots1033, dotsll_1033);
                        } else {
                            dotsll_1033.setVisibility(View.GONE);
                        }
                        if (size1033 == 10) {
                            details.addAll(details);
                        }
                        String[] url1033 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1033[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1033(url1033, details);
                        viewPager1033.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1033.size() > 0) {
                                    arg0 = arg0 % dots1033.size();
                                    if (dots1033 != null && dots1033.size() > arg0)
                                        dots1033.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1033 != null && dots1033.size() > currentPosition1033)
                                        dots1033.get(currentPosition1033)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1033 = arg0;
                                }
                            }
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1033);
                        headerViews.add(view1033);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1033模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;

                case 1034:
                    try {
                        LogHelper.i("ModelNum", "首页_1034模板加载了...");
                        final ArrayList<View> dots1034 = new ArrayList<View>();
                        View view1034 = LayoutInflater.from(mContext).inflate(R.layout.model_1034, null);
                        dotsll_1034 = (LinearLayout) view1034.findViewById(R.id.dots_1034);
                        viewPager1034 = (MyTradeViewPager) view1034.findViewById(R.id.vp1034);
                        View v_nextline = view1034.findViewById(R.id.v_nextline);

                        // Background height is width / 3.5555555555555554, 303 pixels on a
                        // 1080-pixel screen. The pager uses 3.56, which also gives 303.
                        int itemWidth1034= (int)(with/3.5555555555555554);
                        ImageView bg_1034 = (ImageView) view1034.findViewById(R.id.bg_1034);
                        setModelBackGround(view1034, bg_1034, newTradeModelInfo.getBackGround(),itemWidth1034);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int size1034 = details.size();
                        // One dot per item. Two items are doubled to 4 pages.
                        if (size1034 > 1) {
                            setShopDotsAll(size1034, dots1034, dotsll_1034);
                        } else {
                            dotsll_1034.setVisibility(View.GONE);
                        }
                        if (size1034 == 2) {
                            details.addAll(details);
                        }
                        String[] url1034 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1034[j] = details.get(j).getMrImage();
                        }
                        if (url1034.length > 0) {
                            setViewPager1034(url1034, details);
                            setViewHight(viewPager1034, 3.56);
                            viewPager1034.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {

                                    if (dots1034.size() > 0) {
                                        arg0 = arg0 % dots1034.size();
                                        if (dots1034 != null && dots1034.size() > arg0)
                                            dots1034.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                        if (dots1034 != null && dots1034.size() > currentPosition1034)
                                            dots1034.get(currentPosition1034)
                                                    .setBackgroundResource(R.drawable.trader_pager_grey);
                                        currentPosition1034 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        listView.addHeaderView(view1034);
                        headerViews.add(view1034);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1034模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1035:
                    try {
                        LogHelper.i("ModelNum", "首页_1035模板加载了...");
                        View view1035 = LayoutInflater.from(mContext).inflate(R.layout.model_1035, null);
                        ImageView more_1035 = (ImageView) view1035.findViewById(R.id.more_1035);
                        View v_nextline = view1035.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Background height is width / 2.4150943396226414, 447 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1035 = (int)(with/2.4150943396226414);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1035, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1035, 8.89);
                            more_1035.setVisibility(View.VISIBLE);
                            more_1035.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1035 = (int)(itemWidth1035+with/8.89);//加上更多的高度比例
                        }else{
                            more_1035.setVisibility(View.GONE);
                        }
                        ImageView bg_1035 = (ImageView) view1035.findViewById(R.id.bg_1035);
                        setModelBackGround(view1035, bg_1035, newTradeModelInfo.getBackGround(),itemWidth1035);
                        MyGridView gridView1035 = (MyGridView)view1035.findViewById(R.id.gridview1035);
                        int size1035=details.size();
                        TraderModel1035GridAdapter mAdapter1035 =new TraderModel1035GridAdapter(mContext,details ,1035);
                        gridView1035.setAdapter(mAdapter1035);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;
                        int allWidth = (int) (120 * size1035 * density);
                        int columnWidth=widthPix/3;//3個
                        int itemWidth1035_left = (int) (120 * density);
                        LinearLayout.LayoutParams params1029=null;
                        // Up to 3 items fill the screen width in thirds, 360 pixels each on a
                        // 1080-pixel screen. More items use 120 dp columns in one row: 5 items at
                        // density 3 give 1800 pixels.
                        if(size1035<4){//當只有三個時
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1035.setLayoutParams(params1029);
                        if(size1035<4){//當只有三個時，每列等比例分三分
                            gridView1035.setColumnWidth(columnWidth);
                        }else{
                            gridView1035.setColumnWidth(itemWidth1035_left);
                        }
                        gridView1035.setStretchMode(GridView.NO_STRETCH);
                        gridView1035.setNumColumns(size1035);
                        listView.addHeaderView(view1035);
                        headerViews.add(view1035);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1035模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1036:
                    try {
                        LogHelper.i("ModelNum", "首页_1036模板加载了...");
                        View view1036 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01, null);
                        ImageView more_1036 = (ImageView) view1036.findViewById(R.id.more_1036);
                        View v_nextline = view1036.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Background height is width / 3.2, 337 pixels on a 1080-pixel screen,
                        // plus the "show more" strip when present.
                        int itemWidth1036= (int)(with/3.2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1036, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1036, 8.89);
                            more_1036.setVisibility(View.VISIBLE);
                            more_1036.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1036 = (int)(itemWidth1036+with/8.89);//加上更多的高度比例
                        }else{
                            more_1036.setVisibility(View.GONE);
                        }
                        ImageView bg_1036 = (ImageView) view1036.findViewById(R.id.bg_1036);
                        setModelBackGround(view1036, bg_1036, newTradeModelInfo.getBackGround(),itemWidth1036);
                        MyGridView gridView1036 = (MyGridView)view1036.findViewById(R.id.gridview1036);
                        int size1036=details.size();
                        TraderModel1036GridAdapter mAdapter1036 =new TraderModel1036GridAdapter(mContext,details ,1036);
                        gridView1036.setAdapter(mAdapter1036);
                        float density = 0;
                        int widthPix = 0;
                        int itemWidth1036_left = 0;
                        int allWidth=0;
                        int columnWidth=0;

                        // Two items per column. Fewer than 2 columns give one full-width column.
                        // For example, 6 items at density 2 give 3 columns of 694 pixels and a
                        // 2082-pixel grid.
                        int gridSize=size1036/2;
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        density = dm.density;
                        widthPix = dm.widthPixels;//屏幕宽度
                        columnWidth=widthPix;

                        LinearLayout.LayoutParams params1029;
                        if(gridSize<2){
                            allWidth =widthPix;
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            allWidth = (int) (347 * gridSize * density);
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1036.setLayoutParams(params1029);
                        if(gridSize<2){
                            gridView1036.setColumnWidth(columnWidth);
                        }else{
                            itemWidth1036_left = (int) (347 * density);
                            gridView1036.setColumnWidth(itemWidth1036_left);
                        }
                        gridView1036.setStretchMode(GridView.NO_STRETCH);
                        gridView1036.setNumColumns(gridSize);

                        listView.addHeaderView(view1036);
                        headerViews.add(view1036);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1036模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                case 1038:
                    try {
                        LogHelper.i("ModelNum", "首页_1038模板加载了...");
                        View view1038 = LayoutInflater.from(mContext).inflate(R.layout.model_1038, null);
                        ImageView more_1038 = (ImageView) view1038.findViewById(R.id.more_1038);
                        View v_nextline = view1038.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Background height is width / 1.28, 843 pixels on a 1080-pixel screen,
                        // plus the "show more" strip when present.
                        int itemWidth1038= (int)(with/1.28);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1038, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1038, 8.89);
                            more_1038.setVisibility(View.VISIBLE);
                            more_1038.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1038 = (int)(itemWidth1038+with/8.89);//加上更多的高度比例
                        }else{
                            more_1038.setVisibility(View.GONE);
                        }

                        ImageView bg_1038 = (ImageView) view1038.findViewById(R.id.bg_1038);
                        setModelBackGround(view1038, bg_1038, newTradeModelInfo.getBackGround(),itemWidth1038);

                        ImageView model_1038_first_img = (ImageView) view1038.findViewById(R.id.model_1038_first_img);
                        ImageView model_1038_second_img = (ImageView) view1038.findViewById(R.id.model_1038_second_img);
                        ImageView model_1038_three_img = (ImageView) view1038.findViewById(R.id.model_1038_three_img);
                        ImageView model_1038_four_img = (ImageView) view1038.findViewById(R.id.model_1038_four_img);
                        ImageView model_1038_five_img = (ImageView) view1038.findViewById(R.id.model_1038_five_img);

                        LinearLayout ll_1038_first =(LinearLayout) view1038.findViewById(R.id.ll_1038_first);
                        LinearLayout ll_1038_second =(LinearLayout) view1038.findViewById(R.id.ll_1038_second);
                        // The two rows are width / 2.2857143 and width / 2.90909091 high, 472 and
                        // 371 pixels on a 1080-pixel screen.
                        setViewHight(ll_1038_first,2.2857143);//加载图片高度
                        setViewHight(ll_1038_second,2.90909091);//加载图片高度

                        List<ImageView> imageList1038 = new ArrayList<ImageView>();
                        imageList1038.add(model_1038_first_img);
                        imageList1038.add(model_1038_second_img);
                        imageList1038.add(model_1038_three_img);
                        imageList1038.add(model_1038_four_img);
                        imageList1038.add(model_1038_five_img);

                        int size =details.size();
                        // Up to 5 items get an image and click target. Items with an empty image
                        // URL get the click target without a loaded image.
                        for(int i1=0;i1<size;i1++){
                            if(i1<imageList1038.size()){
                                imageList1038.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1038.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }
                        listView.addHeaderView(view1038);
                        headerViews.add(view1038);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1038模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1039:
                    try {
                        LogHelper.i("ModelNum", "首页_1039模板加载了...");
                        View view1039 = LayoutInflater.from(mContext).inflate(R.layout.model_1039, null);
                        ImageView more_1039 = (ImageView) view1039.findViewById(R.id.more_1039);
                        View v_nextline = view1039.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Rows of 3 are counted beyond the first 5 items. With 11 items, 640 /
                        // (460 + 2 * 260) = 640 / 980, so the background is about 1653 pixels on a
                        // 1080-pixel screen.
                        double data1039=640.0/(460.0+(details.size()-5)/3*260.0);
                        int itemWidth1039 = (int)(with/data1039);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1039, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1039, 8.89);
                            more_1039.setVisibility(View.VISIBLE);
                            more_1039.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1039 = (int)(itemWidth1039+with/8.89);//加上更多的高度比例
                        }else{
                            more_1039.setVisibility(View.GONE);
                        }

                        ImageView bg_1039 = (ImageView) view1039.findViewById(R.id.bg_1039);
                        setModelBackGround(view1039, bg_1039, newTradeModelInfo.getBackGround(),itemWidth1039);

                        ImageView model_1039_first_img = (ImageView) view1039.findViewById(R.id.model_1039_first_img);
                        ImageView model_1039_second_img = (ImageView) view1039.findViewById(R.id.model_1039_second_img);
                        ImageView model_1039_three_img = (ImageView) view1039.findViewById(R.id.model_1039_three_img);
                        ImageView model_1039_four_img = (ImageView) view1039.findViewById(R.id.model_1039_four_img);
                        ImageView model_1039_five_img = (ImageView) view1039.findViewById(R.id.model_1039_five_img);
                        ImageView model_1039_six_img = (ImageView) view1039.findViewById(R.id.model_1039_six_img);
                        ImageView model_1039_seven_img = (ImageView) view1039.findViewById(R.id.model_1039_seven_img);
                        ImageView model_1039_eight_img = (ImageView) view1039.findViewById(R.id.model_1039_eight_img);
                        ImageView model_1039_nine_img = (ImageView) view1039.findViewById(R.id.model_1039_nine_img);
                        ImageView model_1039_ten_img = (ImageView) view1039.findViewById(R.id.model_1039_ten_img);
                        ImageView model_1039_eleven_img = (ImageView) view1039.findViewById(R.id.model_1039_eleven_img);
                        ImageView model_1039_twelve_img = (ImageView) view1039.findViewById(R.id.model_1039_twelve_img);
                        ImageView model_1039_thirteen_img = (ImageView) view1039.findViewById(R.id.model_1039_thirteen_img);
                        ImageView model_1039_fourteen_img = (ImageView) view1039.findViewById(R.id.model_1039_fourteen_img);

                        LinearLayout model_first =  (LinearLayout) view1039.findViewById(R.id.model_first);
                        // The first row is width / 3.2 high and the others width / 2.461538: 337
                        // and 438 pixels on a 1080-pixel screen.
                        setViewHight(model_first, 3.2);//加载图片高度
                        LinearLayout model_second =  (LinearLayout) view1039.findViewById(R.id.model_second);
                        setViewHight(model_second, 2.461538);//加载图片高度
                        LinearLayout model_third =  (LinearLayout) view1039.findViewById(R.id.model_third);
                        setViewHight(model_third, 2.461538);//加载图片高度
                        LinearLayout model_four =  (LinearLayout) view1039.findViewById(R.id.model_four);
                        setViewHight(model_four, 2.461538);//加载图片高度
                        LinearLayout model_five =  (LinearLayout) view1039.findViewById(R.id.model_five);
                        setViewHight(model_five, 2.461538);//加载图片高度

                        List<ImageView> imageList1039 = new ArrayList<ImageView>();
                        imageList1039.add(model_1039_first_img);
                        imageList1039.add(model_1039_second_img);
                        imageList1039.add(model_1039_three_img);
                        imageList1039.add(model_1039_four_img);
                        imageList1039.add(model_1039_five_img);
                        imageList1039.add(model_1039_six_img);
                        imageList1039.add(model_1039_seven_img);
                        imageList1039.add(model_1039_eight_img);
                        imageList1039.add(model_1039_nine_img);
                        imageList1039.add(model_1039_ten_img);
                        imageList1039.add(model_1039_eleven_img);
                        imageList1039.add(model_1039_twelve_img);
                        imageList1039.add(model_1039_thirteen_img);
                        imageList1039.add(model_1039_fourteen_img);

                        int size =details.size();
                        for(int i1=0;i1<size;i1++){
                            // Rows three to five are shown by count: 6 to 8 items show row three,
                            // 9 to 12 rows three and four, and 13 or more all three.
                            if(5<size&&size<=8){
                                model_third.setVisibility(View.VISIBLE);
                            }else if(8<size&&size<=12){
                                model_third.setVisibility(View.VISIBLE);
                                model_four.setVisibility(View.VISIBLE);
                            } else if(12<size){
                                model_third.setVisibility(View.VISIBLE);
                                model_four.setVisibility(View.VISIBLE);
                                model_five.setVisibility(View.VISIBLE);
                            }
                            // Up to 14 items are placed. More items are ignored.
                            if(i1<imageList1039.size()){
                                imageList1039.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1039.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }
                        listView.addHeaderView(view1039);
                        headerViews.add(view1039);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1039模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1040:
                    try {
                        LogHelper.i("ModelNum", "首页_1040模板加载了...");
                        // Model 1040 reuses the 1046 layout and its view ids, with its own
                        // adapter.
                        View view1040 = LayoutInflater.from(mContext).inflate(R.layout.model_1046, null);
                        ImageView more_1040 = (ImageView) view1040.findViewById(R.id.more_1046);
                        View v_nextline = view1040.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // One item pair per width / 3.2 band. On a 1080-pixel screen, 6 items give
                        // 337 * 3 = 1011, plus the "show more" strip when present.
                        int itemWidth1040= (int)(with/3.2)*(details.size()/2);//计算比例
                        MeasureListView listview_1046=(MeasureListView)view1040.findViewById(R.id.model_1046_list);

                        if(showMore!=null){
                            more_1040.setVisibility(View.VISIBLE);
                            more_1040.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1040, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1040, MyApplication.traderimageLoadingListener);
                            itemWidth1040 = (int)(itemWidth1040+with/8.89);//加上更多的高度比例
                        }else {
                            more_1040.setVisibility(View.GONE);
                        }
                        ImageView bg_1040 = (ImageView) view1040.findViewById(R.id.bg_1046);
                        setModelBackGround(view1040, bg_1040, newTradeModelInfo.getBackGround(),itemWidth1040);
                        TraderModel1040Adapter model1040Adapter = new
                                TraderModel1040Adapter(mContext,details,with);
                        listview_1046.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1046.setAdapter(model1040Adapter);
                        listView.addHeaderView(view1040);
                        headerViews.add(view1040);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1040模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1041:
                    try {
                        LogHelper.i("ModelNum", "首页_1041模板加载了...");
                        View view1041 = LayoutInflater.from(mContext).inflate(R.layout.model_1041, null);
                        final ArrayList<View> dots1041 = new ArrayList<View>();
                        dotsll_1041 = (LinearLayout) view1041.findViewById(R.id.dots_1041);
                        viewPager1041 = (MyTradeViewPager) view1041.findViewById(R.id.model_1041_three_img);
                        ImageView model_1041_first_img = (ImageView) view1041.findViewById(R.id.model_1041_first_img);
                        // The first fixed image is width / 2.5 high and the second width / 4.87:
                        // 432 and 221 pixels on a 1080-pixel screen.
                        setViewHight(model_1041_first_img, 2.5);//计算比例
                        ImageView model_1041_second_img = (ImageView) view1041.findViewById(R.id.model_1041_second_img);
                        View model_1041_three_view = view1041.findViewById(R.id.model_1041_three_view);
                        setViewHight(model_1041_second_img, 4.87);//计算比例
                        setViewHight(model_1041_three_view, 4.87);//计算比例
                        FrameLayout fl_top= (FrameLayout) view1041.findViewById(R.id.fl_top);
                        // The carousel frame sits at the bottom, pushed right by width / 2.5,
                        // which is 432 pixels on a 1080-pixel screen.
                        RelativeLayout.LayoutParams myParams=new RelativeLayout.LayoutParams(
                                model_1041_second_img.getLayoutParams().width,(int)(with / 4.87));
                        myParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        myParams.setMargins((int) (with / 2.5), 0, 0, 0);
                        fl_top.setLayoutParams(myParams);

                        List<ImageView> imageList1041 = new ArrayList<ImageView>();
                        imageList1041.add(model_1041_first_img);
                        imageList1041.add(model_1041_second_img);
                        // The first two items fill the two fixed images. The carousel below takes
                        // what follows.
                        for(int i1=0;i1<details.size();i1++){
                            if(i1<imageList1041.size()){
                                imageList1041.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1041.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }

                        ImageView more_1041 = (ImageView) view1041.findViewById(R.id.more_1041);
                        View v_nextline = view1041.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int itemWidth1041 = (int)(with/2.4615384615384617);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1041, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1041, 8.89);
                            more_1041.setVisibility(View.VISIBLE);
                            more_1041.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1041 = (int)(itemWidth1041+with/8.89);//加上更多的高度比例
                        }else{
                            more_1041.setVisibility(View.GONE);
                        }
                        ImageView bg_1041 = (ImageView) view1041.findViewById(R.id.bg_1041);
                        setModelBackGround(view1041, bg_1041, newTradeModelInfo.getBackGround(),itemWidth1041);
                        /**
                         * 轮播从第三张开始
                         */
                        for (int i = 0; i < details.size(); i++) {
                            LogHelper.i("Test", i + "   " + details.get(i).getMrImage());
                        }
                        // With more than 2 items, the first two are removed from the model's list,
                        // so 5 items leave 3 carousel pages. With 2 or fewer, nothing is removed
                        // and the carousel repeats them.
                        if (details.size() > 2) {
                            details.remove(details.get(0));
                            details.remove(details.get(0));
                        }
                        // One dot per remaining item, and one or none hides the dot row.
                        int tempSizes = details.size();
                        if (tempSizes > 1) {
                            setShopDotsAll(tempSizes, dots1041, dotsll_1041);
                        } else {
                            dotsll_1041.setVisibility(View.GONE);
                        }
                        String[] url1041 = new String[tempSizes];
                        for (int j = 0; j < tempSizes; j++) {
                            url1041[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1041(url1041, details);

                        viewPager1041.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1041.size() > 0) {
                                    arg0 = arg0 % dots1041.size();
                                    if (dots1041 != null && dots1041.size() > arg0)
                                        dots1041.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1041 != null && dots1041.size() > currentPosition1041)
                                        dots1041.get(currentPosition1041).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1041 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });


                        listView.addHeaderView(view1041);
                        headerViews.add(view1041);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1041抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1042:
                case 1055:
                    try {
                        // Types 1042 and 1055 share this layout, and the parsed type is passed to
                        // the grid adapter.
                        final int type = Integer.parseInt(newTradeModelInfo.getModelTypeId());
                        LogHelper.i("ModelNum", "首页_" + type + "模板加载了...");
                        View view1042 = LayoutInflater.from(mContext).inflate(R.layout.model_1042, null);
                        ImageView more_1042 = (ImageView) view1042.findViewById(R.id.more_1042);
                        View v_nextline = view1042.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        int itemWidth1042 = (int)(with/3.2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1042, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1042, 8.89);
                            more_1042.setVisibility(View.VISIBLE);
                            more_1042.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1042 = (int)(itemWidth1042+with/8.89);//加上更多的高度比例
                        }else{
                            more_1042.setVisibility(View.GONE);
                        }
                        ImageView bg_1042 = (ImageView) view1042.findViewById(R.id.bg_1042);
                        setModelBackGround(view1042, bg_1042, newTradeModelInfo.getBackGround(),itemWidth1042);
                        MyGridView gridView1042 = (MyGridView) view1042.findViewById(R.id.gridview1042);
                        int size1042 = details.size();
                        TraderModel1042GridAdapter mAdapter1042 = new TraderModel1042GridAdapter(mContext, details, type);
                        gridView1042.setAdapter(mAdapter1042);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;

                        // All items sit in one row of 100 dp columns, so 6 items at density 3 make
                        // the grid 1800 pixels wide.
                        int allWidth = (int) (100 * size1042 * density);

                        int itemWidth1042_left = (int) (100 * density);
                        LinearLayout.LayoutParams params1042 = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView1042.setLayoutParams(params1042);
                        gridView1042.setColumnWidth(itemWidth1042_left);
                        gridView1042.setStretchMode(GridView.NO_STRETCH);
                        gridView1042.setNumColumns(size1042);


                        listView.addHeaderView(view1042);
                        headerViews.add(view1042);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1042模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                case 1043:
                    try {
                        LogHelper.i("ModelNum", "首页_1043模板加载了...");
                        View view1043 = LayoutInflater.from(mContext).inflate(R.layout.model_1043_01, null);
                        final ArrayList<View> dots1043 = new ArrayList<View>();
                        dotsll_1043 = (LinearLayout) view1043.findViewById(R.id.dots_1043);
                        viewPager1043 = (MyTradeViewPager) view1043.findViewById(R.id.viewpager_model_1043);
                        ImageView more_1043 = (ImageView) view1043.findViewById(R.id.more_1043);
                        View v_nextline = view1043.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.1333333333333333, 506 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1043= (int)(with/2.1333333333333333);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1043, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1043, 8.89);
                            more_1043.setVisibility(View.VISIBLE);
                            more_1043.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1043 = (int)(itemWidth1043+with/8.89);//加上更多的高度比例
                        }else{
                            more_1043.setVisibility(View.GONE);
                        }
                        ImageView bg_1043 = (ImageView) view1043.findViewById(R.id.bg_1043);
                        setModelBackGround(view1043, bg_1043, newTradeModelInfo.getBackGround(),itemWidth1043);
                        int size1043 = details.size();
                        // More than 2 items give items / 2 dots. Four items are doubled to 8,
                        // giving 4 pages over 2 dots.
                        if (size1043 > 2) {
                            BigDecimal decimal = new BigDecimal(size1043 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1043, dotsll_1043);
                        } else {
                            dotsll_1043.setVisibility(View.GONE);
                        }
                        if (size1043 == 4) {
                            details.addAll(details);
                        }
                        String[] url1043 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1043[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1043(url1043,details);
                        viewPager1043.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1043.size() > 0) {
                                    arg0 = arg0 % dots1043.size();
                                    if (dots1043 != null && dots1043.size() > arg0)
                                        dots1043.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1043 != null && dots1043.size() > currentPosition1043)
                                        dots1043.get(currentPosition1043).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1043 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1043);
                        headerViews.add(view1043);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1043模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1044:
                    try {
                        LogHelper.i("ModelNum", "首页_1044模板加载了...");
                        View view1044 = LayoutInflater.from(mContext).inflate(R.layout.model_1044_01, null);
                        final ArrayList<View> dots1044 = new ArrayList<View>();
                        dotsll_1044 = (LinearLayout) view1044.findViewById(R.id.dots_1044);
                        viewPager1044 = (MyTradeViewPager) view1044.findViewById(R.id.viewpager_model_1044);
                        ImageView more_1044 = (ImageView) view1044.findViewById(R.id.more_1044);
                        View v_nextline = view1044.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.2222222222222223, 486 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1044= (int)(with/2.2222222222222223);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1044, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1044, 8.89);
                            more_1044.setVisibility(View.VISIBLE);
                            more_1044.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1044 = (int)(itemWidth1044+with/8.89);//加上更多的高度比例
                        }else{
                            more_1044.setVisibility(View.GONE);
                        }
                        ImageView bg_1044 = (ImageView) view1044.findViewById(R.id.bg_1044);
                        setModelBackGround(view1044, bg_1044, newTradeModelInfo.getBackGround(),itemWidth1044);
                        int size1044 = details.size();
                        // Dot count is items / 5 in integer division for more than 5 items. Ten
                        // items are doubled to 20, giving 4 pages over 2 dots.
                        if (size1044 > 5) {
                            BigDecimal decimal = new BigDecimal(size1044 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1044, dotsll_1044);
                        } else {
                            dotsll_1044.setVisibility(View.GONE);
                        }
                        if (size1044 == 10) {
                            details.addAll(details);
                        }
                        String[] url1044 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1044[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1044(url1044, details);
                        viewPager1044.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1044.size() > 0) {
                                    arg0 = arg0 % dots1044.size();
                                    if (dots1044 != null && dots1044.size() > arg0)
                                        dots1044.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1044 != null && dots1044.size() > currentPosition1044)
                                        dots1044.get(currentPosition1044).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1044 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1044);
                        headerViews.add(view1044);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1044模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1045:
                    try {
                        LogHelper.i("ModelNum", "首页_1045模板加载了...");
                        View view1045 = LayoutInflater.from(mContext).inflate(R.layout.model_1045_01, null);
                        final ArrayList<View> dots1045 = new ArrayList<View>();
                        dots_1045 = (LinearLayout) view1045.findViewById(R.id.dots_1045);
                        viewPager1045 = (MyTradeViewPager) view1045.findViewById(R.id.viewpager_model_1045);
                        ImageView more_1045 = (ImageView) view1045.findViewById(R.id.more_1045);
                        View v_nextline = view1045.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Background height is width / 2.2857142857142856, 472 pixels on a
                        // 1080-pixel screen, plus the "show more" strip when present.
                        int itemWidth1045= (int)(with/2.2857142857142856);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1045, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1045, 8.89);
                            more_1045.setVisibility(View.VISIBLE);
                            more_1045.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1045 = (int)(itemWidth1045+with/8.89);//加上更多的高度比例
                        }else{
                            more_1045.setVisibility(View.GONE);
                        }
                        ImageView bg_1045 = (ImageView) view1045.findViewById(R.id.bg_1045);
                        setModelBackGround(view1045, bg_1045, newTradeModelInfo.getBackGround(),itemWidth1045);
                        int size1045 = details.size();
                        // More than 3 items give items / 3 dots. Six items are doubled to 12,
                        // giving 4 three-image pages over 2 dots.
                        if (size1045 > 3) {
                            BigDecimal decimal = new BigDecimal(size1045 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1045, dots_1045);
                        } else {
                            dots_1045.setVisibility(View.GONE);
                        }
                        if (size1045 == 6) {
                            details.addAll(details);
                        }
                        String[] url1045 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1045[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1045(url1045, details);
                        viewPager1045.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1045.size() > 0) {
                                    arg0 = arg0 % dots1045.size();
                                    if (dots1045 != null && dots1045.size() > arg0)
                                        dots1045.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1045 != null && dots1045.size() > currentPosition1045)
                                        dots1045.get(currentPosition1045).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1045 = arg0;
                                }
                            }
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1045);
                        headerViews.add(view1045);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1045模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1046:
                    try {
                        LogHelper.i("ModelNum", "首页_1046模板加载了...");
                        View view1046 = LayoutInflater.from(mContext).inflate(R.layout.model_1046, null);
                        ImageView more_1046 = (ImageView) view1046.findViewById(R.id.more_1046);
                        View v_nextline = view1046.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // One item pair per width / 2.909090909090909 band. On a 1080-pixel
                        // screen, 6 items give 371 * 3 = 1113, plus the "show more" strip when
                        // present.
                        int itemWidth1046= (int)(with/2.909090909090909)*(details.size()/2);//计算比例
                        MeasureListView listview_1046=(MeasureListView)view1046.findViewById(R.id.model_1046_list);

                        if(showMore!=null){
                            more_1046.setVisibility(View.VISIBLE);
                            more_1046.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1046, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1046, MyApplication.traderimageLoadingListener);
                            itemWidth1046 = (int)(itemWidth1046+with/8.89);//加上更多的高度比例
                        }else {
                            more_1046.setVisibility(View.GONE);
                        }
                        ImageView bg_1046 = (ImageView) view1046.findViewById(R.id.bg_1046);
                        setModelBackGround(view1046, bg_1046, newTradeModelInfo.getBackGround(),itemWidth1046);
                        TraderModel1046Adapter model1046Adapter = new
                                TraderModel1046Adapter(mContext,details,with);
                        listview_1046.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1046.setAdapter(model1046Adapter);
                        listView.addHeaderView(view1046);
                        headerViews.add(view1046);
                    } catch (Exception e) {
                       LogHelper.i("MyError","首页1046模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1047:
                    try {
                        LogHelper.i("ModelNum", "首页_1047模板加载了...");
                        View view1047 = LayoutInflater.from(mContext).inflate(R.layout.model_1047, null);
                        ImageView more_1047 = (ImageView) view1047.findViewById(R.id.more_1047);
                        View v_nextline = view1047.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        MeasureListView listview_1047=(MeasureListView)view1047.findViewById(R.id.model_1047_list);
                        // Same banding as 1046: 371 pixels per pair of items on a 1080-pixel
                        // screen.
                        int itemWidth1047= (int)(with/2.909090909090909)*(details.size()/2);//计算比例

                        if(showMore!=null){
                            more_1047.setVisibility(View.VISIBLE);
                            more_1047.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1047, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1047, MyApplication.traderimageLoadingListener);
                            itemWidth1047 = (int)(itemWidth1047+with/8.89);//加上更多的高度比例
                        }else {
                            more_1047.setVisibility(View.GONE);
                        }
                        ImageView bg_1047 = (ImageView) view1047.findViewById(R.id.bg_1047);
                        setModelBackGround(view1047, bg_1047, newTradeModelInfo.getBackGround(),itemWidth1047);

                        TraderModel1047Adapter model1047Adapter = new
                                TraderModel1047Adapter(mContext,details,with);
                        listview_1047.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1047.setAdapter(model1047Adapter);

                        listView.addHeaderView(view1047);
                        headerViews.add(view1047);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1047模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1049:
                    try {
                        LogHelper.i("ModelNum", "首页_1049模板加载了...");
                        View view1049 = LayoutInflater.from(mContext).inflate(R.layout.model_1049, null);
                        ImageView more_1049 = (ImageView) view1049.findViewById(R.id.more_1049);
                        View v_nextline = view1049.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // One item pair per width / 1.4222222222222223 band. On a 1080-pixel
                        // screen, 4 items give 759 * 2 = 1518.
                        int itemWidth = (int)(with/1.4222222222222223)*(details.size()/2);//计算比例
                        MyGridView gridview_1049=(MyGridView)view1049.findViewById(R.id.gridview_1049);

                        if(showMore!=null){
                            more_1049.setVisibility(View.VISIBLE);
                            more_1049.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1049, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1049, MyApplication.traderimageLoadingListener);
                            itemWidth = (int)(itemWidth+with/8.89);//加上更多的高度比例
                        }else {
                            more_1049.setVisibility(View.GONE);
                        }
                        ImageView bg_1049 = (ImageView) view1049.findViewById(R.id.bg_1049);
                        setModelBackGround(view1049, bg_1049, newTradeModelInfo.getBackGround(),itemWidth);

                        TraderModel1049GridAdapter mAdapter1049 = new TraderModel1049GridAdapter(mContext,details,with);
                        gridview_1049.setAdapter(mAdapter1049);
                        listView.addHeaderView(view1049);
                        headerViews.add(view1049);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1049模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1050:
                    try {
                        LogHelper.i("ModelNum", "首页_1050模板加载了...");
                        View view1050 = LayoutInflater.from(mContext).inflate(R.layout.model_1050, null);
                        ImageView more_1050 = (ImageView) view1050.findViewById(R.id.more_1050);
                        View v_nextline = view1050.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int itemWidth = (int)(with/4.0);//计算比例
                        MyGridView gridview_1050=(MyGridView)view1050.findViewById(R.id.gridview_1050);
                        // The grid is width / 3.99 high, 270 pixels on a 1080-pixel screen, and
                        // the background is a quarter of the width.
                        setViewHight(gridview_1050, 3.99);
                        if(showMore!=null){
                            more_1050.setVisibility(View.VISIBLE);
                            more_1050.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1050, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1050, MyApplication.traderimageLoadingListener);
                            itemWidth = (int)(itemWidth+with/8.89);//加上更多的高度比例
                        }else {
                            more_1050.setVisibility(View.GONE);
                        }
                        ImageView bg_1050 = (ImageView) view1050.findViewById(R.id.bg_1050);
                        setModelBackGround(view1050, bg_1050, newTradeModelInfo.getBackGround(),itemWidth);

                        TraderModel1050GridAdapter mAdapter1050 = new TraderModel1050GridAdapter(mContext,details,with);
                        gridview_1050.setAdapter(mAdapter1050);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;
                        int size1050=details.size();
                        int allWidth = (int) (120 * size1050 * density);
                        int columnWidth=widthPix/3;//3個
                        int itemWidth1050_left = (int) (120 * density);
                        LinearLayout.LayoutParams params1029=null;
                        // Fewer than 3 items make the grid screen-wide, otherwise 120 dp per item.
                        // Fewer than 7 items use third-of-screen columns. For example, 4 items at
                        // density 3 give a 1440-pixel grid with 360-pixel columns.
                        if(size1050<3){
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridview_1050.setLayoutParams(params1029);
                        if(size1050<7){
                            gridview_1050.setColumnWidth(columnWidth);
                        }else{
                            gridview_1050.setColumnWidth(itemWidth1050_left);
                        }
                        gridview_1050.setStretchMode(GridView.NO_STRETCH);
                        gridview_1050.setNumColumns(size1050);
                        listView.addHeaderView(view1050);
                        headerViews.add(view1050);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1049模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1051:
                    try {
                        LogHelper.i("ModelNum", "首页_1051模板加载了...");
                        View view1051 = LayoutInflater.from(mContext).inflate(R.layout.model_1051, null);
                        ImageView more_1051 = (ImageView) view1051.findViewById(R.id.more_1051);
                        View v_nextline = view1051.findViewById(R.id.v_nextline);
                        // Background and image height are width / 6.4, 168 pixels on a 1080-pixel
                        // screen, plus the "show more" strip when present.
                        int itemWidht=(int) (with/6.4);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView model_1051_img = (ImageView) view1051.findViewById(R.id.model_1051_img);
                        setViewHight(model_1051_img, 6.4);
                        if(showMore!=null){
                            more_1051.setVisibility(View.VISIBLE);
                            setViewHight(more_1051, 8.89);
                            more_1051.setOnClickListener(new TradeItemClick(showMore));
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1051, MyApplication.traderimageLoadingListener);
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else {
                            more_1051.setVisibility(View.GONE);
                        }
                        ImageView bg_1051 = (ImageView) view1051.findViewById(R.id.bg_1051);
                        setModelBackGround(view1051, bg_1051, newTradeModelInfo.getBackGround(),itemWidht);
                        // Only the first item's image is shown, and it gets no click target here.
                        if(details!=null&&details.size()>0){
                            ImageLoader.getInstance().displayImage(details.get(0).getMrImage(),
                                    model_1051_img, MyApplication.traderimageLoadingListener);
                        }
                        listView.addHeaderView(view1051);
                        headerViews.add(view1051);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1051模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1052:
                    try {
                        LogHelper.i("ModelNum", "首页_1052模板加载了...");
                        View view1052 = LayoutInflater.from(mContext).inflate(R.layout.model_1052, null);
                        ImageView more_1052 = (ImageView) view1052.findViewById(R.id.more_1052);
                        View v_nextline = view1052.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // Background and pager height are width / 1.8125, 595 pixels on a
                        // 1080-pixel screen.
                        double dou=1.8125;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1052, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1052, 8.89);
                            more_1052.setVisibility(View.VISIBLE);
                            more_1052.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1052.setVisibility(View.GONE);
                        }
                        ImageView bg_1052 = (ImageView) view1052.findViewById(R.id.bg_1052);
                        setModelBackGround(view1052, bg_1052, newTradeModelInfo.getBackGround(),itemWidht);
                        pager_layout = (LinearLayout) view1052.findViewById(R.id.pager_layout);
                        viewPager1052 = (MyTradeViewPager) view1052.findViewById(R.id.view_pager);
                        // Up to 3 pages on each side of the current one stay built while paging.
                        viewPager1052.setOffscreenPageLimit(3);
                        setViewHight(viewPager1052, dou);//计算比例
                        // Touches anywhere on the surrounding layout are handed to the pager, so
                        // swipes outside its own bounds still page it.
                        pager_layout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 触摸事件转交给 viewPager1052
                                return viewPager1052.dispatchTouchEvent(event);
                            }
                        });

                        viewPager1052.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                            }
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Redraws the surrounding layout on every scroll step, so whatever
                                // it draws around the pager follows the swipe.
                                if (pager_layout != null) {
                                    pager_layout.invalidate();
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        /** 如果只有两张图片*/
                        if(details.size()==2){
                            details.addAll(details);
                        }
                        String[] url1052 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1052[j] = details.get(j).getMrImage();
                        }
                        if (url1052.length > 0) {
                            setViewPager1052(url1052, details);
                        }
                        listView.addHeaderView(view1052);
                        headerViews.add(view1052);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1052模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1053:
                    try {
                        LogHelper.i("ModelNum", "首页_1053模板加载了...");
                        // Model 1053 reuses the 1036 layout, view ids and grid adapter, passing
                        // its own type. Background height is width / 2.6666666666666665, 405
                        // pixels on a 1080-pixel screen.
                        View view1053 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01, null);
                        ImageView more_1053 = (ImageView) view1053.findViewById(R.id.more_1036);
                        View v_nextline = view1053.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        double dou=2.6666666666666665;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1053, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1053, 8.89);
                            more_1053.setVisibility(View.VISIBLE);
                            more_1053.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1053.setVisibility(View.GONE);
                        }
                        ImageView bg_1053 = (ImageView) view1053.findViewById(R.id.bg_1036);
                        setModelBackGround(view1053, bg_1053, newTradeModelInfo.getBackGround(),itemWidht);
                        MyGridView gridView1053 = (MyGridView)view1053.findViewById(R.id.gridview1036);
                        int size1053=details.size();
                        TraderModel1036GridAdapter mAdapter1053 =new TraderModel1036GridAdapter(mContext,details ,1053);
                        gridView1053.setAdapter(mAdapter1053);
                        float density = 0;
                        int widthPix = 0;
                        int itemWidth1053_left = 0;
                        int allWidth=0;
                        int columnWidth=0;

                        // Two items per column, as in 1036: fewer than 2 columns give one
                        // screen-wide column, otherwise 347 dp per column.
                        int gridSize=size1053/2;
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        density = dm.density;
                        widthPix = dm.widthPixels;//屏幕宽度
                        columnWidth=widthPix;

                        LinearLayout.LayoutParams params1029;
                        if(gridSize<2){
                            allWidth =widthPix;
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            allWidth = (int) (347 * gridSize * density);
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1053.setLayoutParams(params1029);
                        if(gridSize<2){
                            gridView1053.setColumnWidth(columnWidth);
                        }else{
                            itemWidth1053_left = (int) (347 * density);
                            gridView1053.setColumnWidth(itemWidth1053_left);
                        }
                        gridView1053.setStretchMode(GridView.NO_STRETCH);
                        gridView1053.setNumColumns(gridSize);

                        listView.addHeaderView(view1053);
                        headerViews.add(view1053);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1053模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1054:
                    try {
                        LogHelper.i("ModelNum", "首页_1054模板加载了...");
                        // Model 1054 reuses the 1035 layout and adapter. Background height is
                        // width / 4.266666666666667, 253 pixels on a 1080-pixel screen.
                        View view1054 = LayoutInflater.from(mContext).inflate(R.layout.model_1035, null);
                        ImageView more_1054 = (ImageView) view1054.findViewById(R.id.more_1035);
                        View v_nextline = view1054.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        double dou=4.266666666666667;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1054, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1054, 8.89);
                            more_1054.setVisibility(View.VISIBLE);
                            more_1054.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1054.setVisibility(View.GONE);
                        }
                        ImageView bg_1054 = (ImageView) view1054.findViewById(R.id.bg_1035);
                        setModelBackGround(view1054, bg_1054, newTradeModelInfo.getBackGround(),itemWidht);

                        MyGridView gridView1054 = (MyGridView)view1054.findViewById(R.id.gridview1035);
                        int size1054=details.size();
                        TraderModel1035GridAdapter mAdapter1054 =new TraderModel1035GridAdapter(mContext,details ,1054);
                        gridView1054.setAdapter(mAdapter1054);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;

                        int allWidth = (int) (72 * size1054 * density);
                        int columnWidth=widthPix/5;//5张图片
                        int itemWidth1054_left = (int) (72 * density);
                        LinearLayout.LayoutParams params1029=null;
                        // Up to 5 items share the screen width in fifths, 216 pixels each on a
                        // 1080-pixel screen. More items use 72 dp columns in one row: 8 items at
                        // density 3 give 1728 pixels.
                        if(size1054<6){//當只有五個時
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1054.setLayoutParams(params1029);
                        if(size1054<6){//當只有五個时，每列等比例分五分
                            gridView1054.setColumnWidth(columnWidth);
                        }else{
                            gridView1054.setColumnWidth(itemWidth1054_left);
                        }
                        gridView1054.setStretchMode(GridView.NO_STRETCH);
                        gridView1054.setNumColumns(size1054);


                        listView.addHeaderView(view1054);
                        headerViews.add(view1054);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1054模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
            }
            modelIndex++;
        }
        // Guess-you-like loads 5 seconds after each rebuild through handler2. Its header joins
        // headerViews, so the next rebuild removes it.
        Timer timer = new Timer();
        // 5秒后加载猜你喜欢
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler2.sendEmptyMessage(0);

            }
        };
        timer.schedule(timerTask, 5000);
    }
	
	/** 上下间距 */
	private void setNextSpace(View view, String str) {
		// Sets the height of the spacer between models. An empty value collapses it to 0.
		if (view != null) {
			// 上下间距为0表示没间距 不显示出来
			if (JudgmentLegal.isNull(str)) {
				view.getLayoutParams().height = 0;
			} else {// 上下间距大于0表示有间距 显示间距
				view.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				// Height is half of DisplayUtil.dip2px for the given value. A non-numeric value
				// makes Float.parseFloat throw NumberFormatException, which the caller's catch
				// logs.
				view.getLayoutParams().height = (int) (DisplayUtil.dip2px(this,
						Float.parseFloat(str)) / 2.0F);
			}
		}
	}
	
	/** 设置背景 */
	private void setModelBackGround(View view, ImageView bg, String url,
			int height) {
		// 背景图为默认图或为空时不加载
		if (!"/bsm/admin/images/noimg.jpg".equals(url)
				&& !JudgmentLegal.isNull(url)) {
			// A height of 0 keeps the background view's existing size. Any other height sets that
			// height with the full screen width.
			if (height != 0 && bg != null) {
				bg.getLayoutParams().height = height;
				bg.getLayoutParams().width = with;
			}
			// 背景图颜色
			view.setBackgroundColor(Color.TRANSPARENT);
			bg.setBackgroundColor(Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage(url, bg, options,
					MyApplication.traderimageLoadingListener);
		}
	}
		
	/** 启动推送 */
	public void startPush() {
		// Starts the push service with the notification icon only when Constant.PUSH_ENABLE is
		// set.
		if (Constant.PUSH_ENABLE) {
			ServiceManager serviceManager = new ServiceManager(this);
			serviceManager.setNotificationIcon(R.drawable.notification);
			serviceManager.startService();
		}
	}
	
	/** 启动定位 */
	private void startLocationService(){
		// Starts LocationService with an explicit Intent.
		Intent intentService = new Intent(this, LocationService.class);
		startService(intentService);
	}
	
	
	
	
	/*** 模块条目点击事件 */
	public void itemOnClickRedirect(int pageId, NewTradeModelInfoDetail detail,
			String url2) {
		// The detail URL is Base64-decoded. If decoding throws UnsupportedEncodingException, the
		// raw value is passed on instead.
		String href = detail.getUrl();
		try {
			href = JudgmentLegal.decodeBase64(href);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The page id chosen from the redirect type, the decoded link and the detail go to
		// ItemOnClickRedirectUtils for navigation.
		ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(pageId,
				href, mContext, detail);
	}

	/**
	 * 猜你喜欢
	 */
	public void guessYouLike() {
		LogHelper.i("MyTest", "guessYouLike=====-----====");
		// Requests 20 suggested goods and, on code 551001, adds a grid header whose item clicks
		// open the goods detail page.
		new HttpRequest(this) {

			@Override
			public void responseXML(int responseCode, String errorCode,
					String response) throws Exception {
				if (551001 == responseCode) {
					// The response is parsed into GuessYouLikeInfo from its "column" elements. A
					// null result adds no header.
					mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response,
							GuessYouLikeInfo.class, "column");
					
					if(mGuessYouLikeInfo!=null){							
						View convertView = layoutInflater.inflate(
								R.layout.guess_you_like_layout, null);
						mGuessYouLikeGrid = (MyGridView) convertView.findViewById(R.id.guess_you_like_grid);
						mGuessYouLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Clicks past the end of the goods list are ignored.
								if (mGuessYouLikeInfo != null && mGuessYouLikeInfo.getGoodsInfo() !=null && mGuessYouLikeInfo.getGoodsInfo().size() > position) {
									Intent mIntent=new Intent(TraderActivity.this,GoodsdetailtotalActivity.class);
									mIntent.putExtra("goodsId", mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId());
									String url;
									// The URL carries the goods id, the current account and mark
									// 1002. For example, goods id 42 gives PRODUCTDETAILS +
									// "?goodsId=42&memberNo=<account>&mark=1002".
									url = URL.PRODUCTDETAILS + "?goodsId=" + mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId() + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002" ;
									mIntent.putExtra("url", url);
									startActivity(mIntent);
								}
							}
						});
						mGuessYouLikeAdapter = new GuessYouLikeAdapter(mGuessYouLikeInfo.getGoodsInfo(), TraderActivity.this);
						mGuessYouLikeGrid.setAdapter(mGuessYouLikeAdapter);
						// Recorded before it is added, so the next showModel removes this header
						// along with the model headers.
						headerViews.add(convertView);
						listView.addHeaderView(convertView);
					}
				}
			}
			

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			// A failed suggestion request leaves the page as it is, with no header and no empty
			// state.
			@Override
			public void failured(String errorCode) {

			}

			@Override
			public String method() {
				return "guessYouLike";
			}
			
			
			@Override
			public Object[] getEncryptionParam() {
				// Request fields: service "shopMall2028", page 1, size 20. The bean is stored in
				// the same field the response later replaces.
				isCanNoDialogShow = true;
				mGuessYouLikeInfo=new GuessYouLikeInfo();
				mGuessYouLikeInfo.setPageNum("1");
				mGuessYouLikeInfo.setPageSize("20");
				return new Object[] { "shopMall2028",
						new String[] { "pageNum",
								"pageSize" },
						new String[] { "pageNum",
								"pageSize" },
						mGuessYouLikeInfo };
			}
			

			@Override
			public void start() {
				super.start();
			}

		}.startRequestNoFastClick();
	}
	
	/**
	 * 按屏幕宽度与比例设置控件高度
	 * 
	 * @param view
	 * @param divisor
	 */
	public void setViewHight(View view, double divisor) {
		// Height is the screen width divided by divisor, cast down. For example, 1080 / 4.0 = 270.
		// The view must already have layout params, which is why the setViewPager methods set them
		// before calling this.
		view.getLayoutParams().height = (int) (with / divisor);
		LogHelper.v("view.getLayoutParams().height="
						+ view.getLayoutParams().height);
	}
	

	
	/**
	 * viewpager#1031
	 */
	public void setViewPager1031(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		// One params object is shared by every image: full width, wrap-content height. FIT_XY
		// stretches each image to the page.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		// The images field is reused by the 1031, 1008 and 1034 builders, so it holds the last
		// carousel built.
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(imgs[i], iv, MyApplication.traderimageLoadingListener);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		// The adapter is stored in viewPageAdapter1031, which handler1031 needs to count pages.
		// With no images, neither adapter nor pager is touched.
		if (images.size() > 0) {
			viewPageAdapter1031 = new MyViewPagerAdapter(mContext, images);
			viewPager1031.setAdapter(viewPageAdapter1031);
		}
	}
	
	
	/**
	 * viewpager#1008
	 */
	public void setViewPager1008(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			//加载图片时如有需求请自行通过监听增加 
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		if (images.size() > 0) {
			// A local adapter: no auto-paging handler reads the 1008 page count.
			MyViewPagerAdapter viewPageAdapter1008 = new MyViewPagerAdapter(mContext, images);
			viewPager1008.setAdapter(viewPageAdapter1008);
		}
	}
	

	/**
	 * viewpager#1034
	 */
	public void setViewPager1034(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			//加载图片时如有需求请自行通过监听增加 
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		if (images.size() > 0) {
			// A local adapter as well, since the 1034 carousel has no auto-paging handler.
			MyViewPagerAdapter viewPageAdapter1034 = new MyViewPagerAdapter(mContext, images);
			viewPager1034.setAdapter(viewPageAdapter1034);
		}
	}

	
	/**
	 * viewpager#1028
	 */
	public void setViewPager1028(final String[] imgs, List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		images1028 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page image is width / 1.73 high, 624 pixels on a 1080-pixel screen.
			setViewHight(iv, 1.73);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1028.add(iv);
		}
		if (images1028.size() > 0) {
			// Stored for handler1028. The pager then starts at item 1000 rather than 0.
			viewPageAdapter1028 = new MyViewPagerAdapter(mContext, images1028);
			viewPager1028.setAdapter(viewPageAdapter1028);
			viewPager1028.setCurrentItem(1000);
		}
	}

	/**
	 * viewpager#1014
	 */
	public void setViewPager1014(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		ArrayList<ImageView> images1014 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page image is width / 1.28 high, 843 pixels on a 1080-pixel screen, matching
			// the pager.
			setViewHight(iv, 1.28);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1014.add(iv);
		}
		if (images1014.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1014 = new MyViewPagerAdapter(mContext,
					images1014);
			viewPager1014.setAdapter(viewPageAdapter1014);
		}
	}
	

	/**
	 * viewpager#1052
	 */
	public void setViewPager1052(String[] imgs, List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		ArrayList<ImageView> images1052 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page image is width / 1.8125 high, 595 pixels on a 1080-pixel screen. The pager
			// starts at item 1000 below.
			setViewHight(iv, 1.8125);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1052.add(iv);
		}
		if (images1052.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1052 = new MyViewPagerAdapter(mContext,
					images1052);
			viewPager1052.setAdapter(viewPageAdapter1052);
			viewPager1052.setCurrentItem(1000);
		}
	}


	/**
	 * 延时请求错误码数据
	 */
	  private void startUpdateIconOrErrorCode(){
		  // A fresh CheckErrorCode per call. Both onCreate and a successful key query call this,
		  // and each call schedules its own request.
		  checkErrorCode = new CheckErrorCode();
		  Timer timer=new Timer();
		  TimerTask task=new TimerTask() {
			  @Override
			  public void run() {
				  handler3.sendEmptyMessage(0);				
			  }
		  };
		  // Fires after 10,000 ms on the Timer thread. handler3 brings the request back to the
		  // main thread.
		  timer.schedule(task, 10000L);
	        AppVariable.getInstance().setRequestErrorCode(true);
	    }
	
	public boolean isDirExist(String path) { 
		
	    // File.exists is true for a file or a directory, so this also answers for the
	    // start_icon.png file checked in handlerOldData.
	    File mFile = new File(path);
	  
	    return mFile.exists();
	}
	

	/**
	 * Startup fetch used when no cache exists. A success is stored and then rendered through the
	 * cache path by the thread runnable, and anything else shows the empty layout.
	 */
	private void newMallIndexByMerge() {
		
		new HttpRequest(this,60000) {

			@Override
			public void responseXML(int responseCode, String errorCode,
					String response) throws Exception {

				// On code 551001, refreshTime and responseData are set before the thread starts,
				// because the thread reads responseData.
				if (responseCode == 551001) {		
					refreshTime = System.currentTimeMillis();	
					responseData = response;
					new Thread(thread).start();

				} else {
					noDate(false);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorCode) {				
				noDate(false);
			}

			@Override
			public String method() {
				return "newMallIndexByMerge";
			}
			
			
			@Override
			public void startRequest() {
				super.startRequest();
			}
			
			// The base handler is always called with false, false, as in mallIndex.
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// The same request fields as mallIndex: page type "1001", page "1", size pageSize,
				// seller "mallIndex", page id "0".
				models = new NewTradeModelInfoList();
				models.setPageType("1001");
				models.setPageNum("1");
				models.setPageSize(String.valueOf(pageSize));
				models.setResolution("0");
				models.setSellerNumber("mallIndex");
				models.setPageId("0");
				isCanNoDialogShow = true;
				return new Object[] {
						"shopMall550",
						new String[] { "pageType",
								"pageNum", "pageSize", "resolution","sellerNumber","pageId" },
						new String[] { "pageType",
								"pageNum", "pageSize", "resolution","sellerNumber","pageId" },
						models };
			}

		}.startRequestNoFastClick();

	}
}
