package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomePageListAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderModelFiveAdapter;
import com.telsaren.TddPay.adapter.TradeModelFiveAdapter;
import com.telsaren.TddPay.adapter.TraderHomePageModelFourAdapter;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HomePageDao;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.ErrorCode.CheckErrorCode;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.GetVersionsUpdateMessTask;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.LogHelper;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.TradeViewPager;
import com.telsaren.TddPay.view.TraderAdViewPager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Trader home page: fields and the click, timer and refresh handlers.
 */
@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private Context mContext;
    private Utility utility;
    private LayoutInflater layoutInflater;

    private ImageView iv_fab_search;

    private RelativeLayout rl_baseactivity_search;
    private TextView et_traderactivity_search;

    private RecordPreferences preferences;
    private HomePageDao homePageDao;

    private PullToRefreshViews refreshView;
    private ListView listView;
    private long refreshTime;

    private View view_toShpingcart;
    private ImageView img_skipshoppingcart;
    private ImageView img_skiptop;

    private LinearLayout lv_right;
    private FloatingToolbar ft_toolbar;
    private ChooseShareWindow chooseShareWindow;

    private int height = 0;
    private boolean haveKey = true;
    private int lastY = 0;

    protected boolean bShouldStopFling;

    private Tool.Changer viewChanger;

    View v_stub;
    private View v_default;

    private CheckErrorCode checkErrorCode;

    String responseData;
    String daoStr;

    private NewTradeModelInfoList models;
    private List<NewTradeModelInfo> modelInfos;
    /**
     * Pages are counted from 1, and a header refresh resets the count to 1.
     */
    private int pageNum = 1;

    private int pageSize = 30;
    private int presentLocation = 0;


    Handler handlerOldData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // With no cached page, the merged home-page request runs 500 ms later. It runs
                    // on the Timer's own thread, not on this Handler's thread.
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
                case 1: {
                    try {
                        // Parse failures are only printed. models then keeps whatever it held
                        // before this message.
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

                    modelInfos = models.getModelInfos();
                    showModel(models);

                    /** 正在刷新则结束刷新 */
                    if (refreshView.isRefreshState()) {
                        refreshView.onHeaderRefreshComplete();
                    }

                    // The list adapter is cleared before the cached models are drawn, so no
                    // earlier rows stay on screen.
                    listView.setAdapter(null);
                    noDate(true);
                    setModelBackGround(listView, bg_page, models.getPageBackGroud(), 0);


                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            handler4.sendEmptyMessage(0);
                        }
                    };
                    // The update check waits 5 s when start_icon.png exists under the system image
                    // path, and 100 ms otherwise.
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

    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The update prompt shows only when all of these hold: no update is in progress, at
            // least 24 h (86,400,000 ms) have passed since the recorded update time, and either
            // the global or the stored flag is 1 or 2.
            if (!AppVariable.getInstance().isUpdata()) {
                if (System.currentTimeMillis() - AppVariable.getInstance().getRecordUpdateTime() >= 24 * 60 * 60 * 1000) {
                    if (_global.getNewVersion() == 1 || _global.getNewVersion() == 2 || preferences.getIsNeedUpdate() == 1 || preferences.getIsNeedUpdate() == 2) {
                        // The prompt is attached to the grandparent activity, so nothing happens
                        // when this activity has no grandparent.
                        if (getParent() != null && getParent().getParent() != null) {
                            GetVersionsUpdateMessTask mess = new GetVersionsUpdateMessTask();
                            mess.versionsUpdateMess(getParent().getParent());
                        }
                    }
                }
            }
        }
    };

    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message here, whatever its what, requests error code "1001".
            checkErrorCode.requestData(TraderActivity.this, "1001");
        }
    };


    private List<View> headerViews;


    private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshViews view) {
            // A pull-down restarts paging from the first page and resets the list position.
            footPageNum = 1;
            // 重置页码
            pageNum = 1;
            presentLocation = 0;
            // The gap since refreshTime decides the outcome. Up to 5 s, the header just closes.
            // Over 5 s it closes too, and only past 60 s is the page reloaded through mallIndex().
            // For example, a pull 30 s later closes the header without reloading.
            long time = System.currentTimeMillis() - refreshTime;
            if (time > 5 * 1000) {
                if (refreshView.isRefreshState()) {
                    refreshView.onHeaderRefreshComplete();
                }
                if (time > 1 * 60 * 1000) {
                    isShow = true;
                    mallIndex();

                }
            } else {
                refreshView.onHeaderRefreshComplete();
            }
        }
    };

    private double[] adRatio = {1.73, 8.5,};


    private Boolean isShow = false;

    private RelativeLayout no_data_layout;
    private Button request_data_btn;

    Runnable getOldData = new Runnable() {
        @Override
        public void run() {
            // The cache is keyed by the page number as a string, e.g. "1".
            daoStr = homePageDao.getHomePageByPageNum(pageNum + "");
            // Message 0 fetches fresh data when the cache holds nothing. Message 1 parses the
            // cached string.
            if (JudgmentLegal.isNull(daoStr)) {
                handlerOldData.sendEmptyMessage(0);
            } else {
                handlerOldData.sendEmptyMessage(1);
            }
        }
    };


    private MyTradeViewPager viewPager1028;
    private ArrayList<ImageView> images1028;
    private LinearLayout dotsll_1028;
    private MyViewPagerAdapter viewPageAdapter1028;


    private Handler handler1028 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果只有一个广告就不进行滑动
            if (viewPageAdapter1028 != null) {
                // With one page or none, the carousel stops and is not rescheduled. Another
                // message must be sent to start it again.
                int count = viewPageAdapter1028.getCount();
                if (count > 1) {
                    int index = viewPager1028.getCurrentItem();
                    // Advances one page and wraps at the end. With count 4, page 3 moves to 0.
                    index = ((index + 1) % count);
                    viewPager1028.setCurrentItem(index, true);
                    // Each tick schedules the next one sleepTime (3000 ms) later, which keeps the
                    // loop running.
                    sendEmptyMessageDelayed(0, sleepTime);
                }
            }
        }
    };


    private MyGridView gird1006;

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
    private ImageView bg_page;
    int index = 0;
    private TextView tv_shop_count;

    private ArrayList<View> images12;
    private ArrayList<View> images_week;


    private int with;

    private LinearLayout mRemainCountDetailLayout;

    /**
     * The recommended-goods rotation interval in milliseconds.
     */
    private long newGoodsTime = 5000;
    private int newGoodsIndex = 0;
    private List<NewTradeModelInfoDetail> tempGoodInfors;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// 轮播更新推荐商品
                    Date d1 = new Date(System.currentTimeMillis());
                    LogHelper.i("imagine", "change image==" + DateUtil.getStringFromDate(d1));

                    // Steps through the list and wraps to 0 after the last entry. With 3 entries
                    // the index goes 0, 1, 2, 0.
                    if (tempGoodInfors != null && tempGoodInfors.size() > 0) {
                        newGoodsIndex++;
                        if (newGoodsIndex > tempGoodInfors.size() - 1) {
                            newGoodsIndex = 0;
                        }

                        LogHelper.i("imagine",
                                "change image==" + DateUtil.getStringFromDate(d1) + "==newGoodsIndex=="
                                        + newGoodsIndex);

                        String url = tempGoodInfors.get(newGoodsIndex).getGoodsImg();
                        if (url != null && url.indexOf(",") > 0) {
                            url = url.split(",")[0];
                        }

                    }

                    // Removing the pending runnable first keeps at most one rotation queued. The
                    // rotation is rescheduled even when the list is empty or null.
                    handler.removeCallbacks(changeGoodsRunable);
                    handler.postDelayed(changeGoodsRunable, newGoodsTime);
                    break;

                default:
                    break;
            }
        }

    };

    private Runnable changeGoodsRunable = new Runnable() {
        @Override
        public void run() {
            // Posts message 3 back to handler. Together with the postDelayed above, this forms a
            // loop every newGoodsTime.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    };


    /**
     * 滑处处理
     */
    private int oldPosition = 0;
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
    private int size1022;


    private long mLastClickTime = 0;


    /**
     * Images are cached in memory and on disk. RGB_565 takes 2 bytes per pixel instead of 4 for
     * ARGB_8888 and drops alpha.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any message, whatever its what, reloads the guess-you-like section.
            guessYouLike();
        }
    };
    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    private MyGridView mGuessYouLikeGrid;
    private GuessYouLikeInfo mGuessYouLikeInfo;



    /**
     * 轮播1031
     */
    private ArrayList<ImageView> images;
    private ArrayList<View> dots;
    private TradeViewPager viewPager;

    private TraderAdViewPager theme_image_vp;
    private LinearLayout dots_ll;


    private MyShoppingPagerAdapter myViewPagerAdapter1022;
    private ArrayList<View> images1022;
    private LinearLayout dotsll_1022;
    private MyTradeViewPager viewPager1022;


    private MyShoppingPagerAdapter myViewPagerAdapter1020;
    private int size1011;


    private MyGridView mModelFiveGrid;


    private MyGridView mModelFiveGrid1024;
    private TradeModelFiveAdapter mAdapter;
    private List<NewTradeModelInfoDetail> mMainListInfo;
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
    private MyViewPagerAdapter viewPageAdapter1031;
    private MyTradeViewPager viewPager1030;
    private LinearLayout dots_1030;
    private MyTradeViewPager viewPager1031;
    private LinearLayout dotsll_1031;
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
                    // This carousel reschedules itself with what 1. The other carousels use what
                    // 0.
                    sendEmptyMessageDelayed(1, sleepTime);
                }
            }
        }
    };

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

    private PreTraderModelFiveAdapter mModelFiveAdapter;
    private PreTraderHomePageListAdapter mModelSixAdapter;
    private List<NewTradeModelInfoDetail> mCommendListInfo;
    private TraderHomePageModelFourAdapter.OnCommendGridItemClickListener onCommendItemCommendClickListener = new TraderHomePageModelFourAdapter.OnCommendGridItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Positions beyond the recommendation list are ignored.
            if (position < mCommendListInfo.size()) {
                String url = mCommendListInfo.get(position).getUrl();
                System.out.println("url="+url);
                try {
                    // If decoding throws, url stays in its encoded form.
                    url = JudgmentLegal.decodeBase64(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The operation code is the part before the first '?', or the whole url when it
                // has none.
                String operation = url;
                if (url.contains("?")) {
                    operation = url.substring(0, url.indexOf("?"));
                }
                System.out.println("今日推荐url=" + url + "operation=" + operation);
                if(operation.equals("1006")){//商品详情
                    Intent it = new Intent(mContext, GoodsdetailtotalActivity.class);
                    // The goods id is everything after the first '='. For "1006?goodsId=42" the
                    // operation is "1006" and the id is "42".
                    it.putExtra("goodsId", url.substring(url.indexOf("=") + 1, url.length()));
                    String goodUrl = URL.PRODUCTDETAILS + "?goodsId=" + url.substring(url.indexOf("=") + 1, url.length())
                            + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
                    it.putExtra("url", goodUrl);
                    startActivity(it);
                }
            }
        }
    };


    private PreTraderModelFiveAdapter.OnMainGridItemClickListener OnMainGridItemClickListener = new PreTraderModelFiveAdapter.OnMainGridItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            // Grid positions are offset by two into mMainListInfo, so position 0 opens entry 2.
            // Positions whose entry would fall past the end are ignored.
            if (position < mMainListInfo.size() - 2) {
                // getRedirectType() must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                itemOnClickRedirect(Integer.parseInt(mMainListInfo.get(position + 2).getRedirectType()), mMainListInfo.get(position + 2), mMainListInfo.get(position + 2).getComment());
            }


        }
    };



    /**
     * 轮播间隔
     */

    private int sleepTime = 3000;

    /**
     * A header refresh resets this to 1, together with pageNum.
     */
    private int footPageNum = 1;


}
