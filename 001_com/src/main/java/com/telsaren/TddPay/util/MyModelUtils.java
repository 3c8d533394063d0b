/*
 * Builds the Android view for one numbered page module from a NewTradeModelInfo. getModel parses
 * the module's type id, inflates the matching layout and sizes its parts as fractions of the
 * cached screen width. It loads each detail's image through ImageUtil and binds tappable views to
 * TradeItemClick, which decodes the detail's URL and passes it to ItemOnClickRedirectUtils. Paged
 * modules build their pages in setShoppingPager or setViewPager helpers; these read pager fields
 * that getModel must assign first, and the page listeners move the lit indicator dot by page % dot
 * count. One shared instance holds the context, inflater, width, latest pager per type, the 1059
 * and 10580 counter labels, and four Handlers that advance the 1020, 1021, 1025/1028 and 1031
 * pagers every sleepTime milliseconds. Module 1059 needs setGoodsId beforehand, and tapping its
 * current-goods card needs setOnClose.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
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
import com.telsaren.TddPay.adapter.ViewPagerCompatAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.MeasureListView;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.ViewPagerCompat;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


@SuppressLint("NewApi")
public class MyModelUtils
{
	/**
	 * Created lazily by getInstance. Every caller shares the fields below, so a getModel call for
	 * one module overwrites the context, current view and pager references left by the previous
	 * call.
	 */
	private static MyModelUtils instance;
	/**
	 * Context of the most recent getModel call. It is cast to Activity in many places, so it must
	 * be an Activity. setNextSpace, the image loads, the dot margins and the click redirects all
	 * use whichever context was passed last.
	 */
	private Context mContext;
	/**
	 * Taken from the Activity passed to getModel and kept afterwards: getModel refreshes it only
	 * while it is null or with is still 0. The 1001/1015, 1002, 1004, 1005, 1006, 1007/1011, 1010,
	 * 1012, 1013, 1016 and 1020 branches and setViewPager10580/1059 inflate through it; the other
	 * branches use LayoutInflater.from(mContext).
	 */
	private LayoutInflater  layoutInflater;
	/**
	 * Result holder for getModel. It is reset to null at the start of each call, so an unmatched
	 * type id or 1062 makes getModel return null.
	 */
	private View mView;
	/**
	 * 输入密码时，记录当前用户的输入总数
	 */
	private TextView currentNo;
	/**
	 * 输入密码时，记录当前用户的总共输入次数
	 */
	private TextView totalNo;
	/**
	 * Enlarging animation combined into alphaScaleSet for the 10580 pager. Only the 10580 branch
	 * assigns it, so alphaScaleSet relies on that branch having run. The 1058 branch declares a
	 * local of the same name, which leaves this field untouched.
	 */
	private ScaleAnimation amplify;
	/**
	 * Fade from 0.1 to full opacity. The 10580 branch creates it, and alphaScaleSet combines it
	 * with amplify.
	 */
	private Animation alphaAnimation;
	/**
	 * 通用pagerAdapter
	 */
	private MyShoppingPagerAdapter myViewPagerAdapter1020;
	// 当前交易1008
	private MyTradeViewPager viewPager1008;
	// 商家home页面1058
	private MyTradeViewPager viewPager1058;	
	// 商品主页1030
	private MyTradeViewPager viewPager1030;
	// 交易1033
	private MyTradeViewPager viewPager1033;
	// 推广1041
	private MyTradeViewPager viewPager1041;
	//推广二维码分享1043
	private MyTradeViewPager viewPager1043;
	//推广二维码分享 页面2 1044
	private MyTradeViewPager viewPager1044;
	//推广二维码分享 页面3 1045
	private MyTradeViewPager viewPager1045;
	// 筛选交易1034 和1011
	private MyTradeViewPager viewPager1011;
	/**
	 * Each viewPagerNNNN field holds the pager of the most recently built module of that type. Its
	 * setShoppingPager or setViewPager helper reads the pager from the field rather than from a
	 * parameter, and so do the auto-advance Handlers for 1020, 1021, 1028 and 1031. The branch
	 * must therefore assign the field before calling the helper.
	 */
	private MyTradeViewPager viewPager1034;
	//帮助 1012
	private MyTradeViewPager viewPager1012;
	//积分详情 1013
	private MyTradeViewPager viewPager1013;
	//客服指示图--1014
	private MyTradeViewPager viewPager1014;
	//掌上商家专用 商家个人中心 -- 10580
	private MyTradeViewPager viewPager10580;
	//平台商家 通道 -- 1052
	private MyTradeViewPager viewPager1052;
	//直接购买--1056
	private MyTradeViewPager viewPager1056;
	//查看商家 1022
	private MyTradeViewPager viewPager1022;
	//绑定银行卡 1028
	private MyTradeViewPager viewPager1028;
	//个人中心1031
	private MyTradeViewPager viewPager1031;
	//白条购买 指导使用说明1020
	private MyTradeViewPager viewPager1020;
	/**
	 * Pager for module 1021. handler1021 advances it using viewPagerAdapter1021, which
	 * setShoppingPager1021 stores.
	 */
	private MyTradeViewPager viewPager1021;
	//白条绑定信用卡界面 只含一个viewpager -- 1021
	private PreTraderHomeViewPagerAdapter viewPagerAdapter1021;
	//便民服务垂直banner -- ,帮助中心---1059
	private ViewPagerCompat viewPager1059;

	/**
	 * Goods id compared against each detail in setViewPager1059. It is set only through setGoodsId
	 * and is dereferenced there, so it must be non-null before a 1059 module is built.
	 */
	private String goodId;
	
	/**
	 * Screen width in pixels from ActivityUtil.getScreenWidth, read once and cached. Nearly every
	 * size in this class is with divided by a ratio and truncated. With 1080, a ratio of 4 gives
	 * 270, and the 8.89 used for every show-more strip gives 121.
	 */
	private int with;
	
	/**
	 * Item views of the latest 1059 pager. Its page listener skips its work while this is null,
	 * that is, before setViewPager1059 has filled it.
	 */
	private ArrayList<View> item1059;

	/**
	 * Item views of the latest 10580 pager. The page listener indexes it by position % size to
	 * choose which card to enlarge, shrink or reset.
	 */
	private ArrayList<View> item10580;

	/**
	 * Image views of the latest 1058 pager. setViewPager1058 fills it and the 1058 page listener
	 * animates its entries by position % size.
	 */
	private ArrayList<ImageView> images1058;

	/**
	 * Detail count of the latest 1059 module. Above 2, the 1059 code treats the first and last
	 * pages as loop copies, so both the total label and the current number are shifted by one.
	 */
	private int footSize;
	
	/**
	 * Lets the host close its popup. setViewPager1059 calls close when the 1059 card for the goods
	 * named by goodId is tapped.
	 */
	public interface PopWindowCallBack{
		void close();
	}
	
	/**
	 * Registered through setOnClose. It must be non-null before the current-goods 1059 card is
	 * tapped, because close is called on it directly.
	 */
	public PopWindowCallBack callBack;
	
	// 自动翻页的间隔（毫秒）
	private int sleepTime=3000;
	/**
	 * 每隔sleepTime自动翻到下一页，末页后回到首页
	 * 绑卡操作指导
	 */
	
	private Handler handler1031 = new Handler() {
		// Runs on the Looper of the thread that constructed this instance, because the no-argument
		// Handler constructor binds to the current thread. Each message moves the 1031 pager one
		// page and posts the next message sleepTime later, so with 3 pages the sequence is 0, 1,
		// 2, 0. The message code is never read, so the code 1 that getModel posts and the one
		// re-posted here behave the same.
		public void handleMessage(Message msg) {
			if (viewPageAdapter1031 != null) {
				int count = viewPageAdapter1031.getCount();
				// A single page or a missing adapter ends the loop, because nothing is re-posted.
				// getModel schedules a new first message the next time it builds module 1031 with
				// images.
				if (count > 1) {
					int item = viewPager1031.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1031.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(1, sleepTime);
				}
			}
		}
	};
	
	/**
	 * 当用户无绑定卡信  绑卡操作指导
	 */
	private MyViewPagerAdapter viewPageAdapter1031;
	/**
	 * 用户绑卡后再进入 绑卡操作指导
	 */
	private MyViewPagerAdapter viewPageAdapter1028;

	/**
	 * Same loop for the pager shared by modules 1025 and 1028, driven by viewPageAdapter1028. It
	 * re-posts code 0 while getModel starts it with code 1. handleMessage ignores the code, and
	 * getModel's removeCallbacksAndMessages(null) clears either kind before a new start.
	 */
	private Handler handler1028 = new Handler() {
		public void handleMessage(Message msg) {
			if (viewPageAdapter1028 != null) {
				int count = viewPageAdapter1028.getCount();
				if (count > 1) {
					int item = viewPager1028.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1028.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	
	/**
	 * 每隔sleepTime自动翻到下一页，末页后回到首页
	 * 白条使用说明
	 */
	
	private Handler handler1020 = new Handler() {
		// Advances viewPager1020 through myViewPagerAdapter1020. setShoppingPager20 replaces that
		// adapter each time module 1020 is built, so the loop always walks the latest adapter.
		// Item 1 of 2 pages wraps to (1+1)%2 = 0.
		public void handleMessage(Message msg) {
			if (myViewPagerAdapter1020 != null) {
				int count = myViewPagerAdapter1020.getCount();
				if (count > 1) {
					int item = viewPager1020.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1020.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	
	/**
	* 每隔sleepTime自动翻到下一页，末页后回到首页
	* 前置卡绑定信用卡
	*/

	private Handler handler1021 = new Handler() {
		// Advances viewPager1021 through the PreTraderHomeViewPagerAdapter that
		// setShoppingPager1021 keeps in viewPagerAdapter1021. Two or more pages keep the loop
		// alive.
		public void handleMessage(Message msg) {
			if (viewPagerAdapter1021 != null) {
				int count = viewPagerAdapter1021.getCount();
				if (count > 1) {
					int item = viewPager1021.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1021.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	/**
	 * Creates the shared instance on first use and returns it on every call. The null check is
	 * repeated inside the class lock, so two threads arriving together construct it only once, and
	 * later calls return without taking the lock. The Handler fields are initialised during
	 * construction, so the first caller's thread fixes their Looper.
	 */
	public static MyModelUtils getInstance() {
		if (null == instance) {
			synchronized (MyModelUtils.class) {
				if (null == instance) {
					instance = new MyModelUtils();
				}
			}
		}
		return instance;
	}



    /**
     * Builds and returns the view for one module, or null for 1062 and unknown type ids. The
     * context must be an Activity. The type id must parse as an int, or parseInt throws
     * NumberFormatException, and getDetails must return a non-null list. Several branches add the
     * list to itself or remove its first entries, so the list returned by getDetails can change
     * size during the call.
     */
    public View getModel(Context mContext, NewTradeModelInfo newTradeModelInfo) {
        this.mContext = mContext;
        // The inflater and width are fetched only while either is missing. After the first
        // successful call, both keep the values from the first Activity passed in.
        if (layoutInflater == null || with == 0) {
            layoutInflater = ((Activity) mContext).getLayoutInflater();
            with = ActivityUtil.getScreenWidth(mContext);
        }
        int type = Integer.parseInt(newTradeModelInfo.getModelTypeId());
        // imageList mirrors each detail's image URL by index. It is filled before any branch adds
        // to or removes from the list, and only the 1024 branch reads it.
        List<NewTradeModelInfoDetail> details = newTradeModelInfo.getDetails();
        NewTradeModelInfoDetail showMore = newTradeModelInfo.getShowMore();
        final int count = details.size();
        final String imageList[] = new String[count];
        for (int i = 0; i < count; i++) {
            NewTradeModelInfoDetail mResoureInfo = details.get(i);
            imageList[i] = mResoureInfo.getMrImage();
        }
        mView = null;
        LogHelper.i("ModelNum", type + "模板加载了...");
        switch (type) {

        // Row of cells for types 1001 and 1015. Every detail gets an inflated cell whose image is
        // with/4 tall, added to ll_iv in list order, and each cell opens its own detail.
        case 1001:
        case 1015: {
            final int size1015= details.size();
            final View view15 = layoutInflater.inflate(
                    R.layout.trader_model1015_item, null);
            View v_nextline = view15.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
            double dl=4.0;
            // Background height is (int)(with/4) times the detail count, plus with/8.89 when a
            // show-more strip exists. With width 1080 and four details that is 270*4 = 1080, and
            // 1080 + 121 = 1201 with the strip.
            int itemWith = (int)(with /dl ) *details.size();
            ImageView more_1015 = (ImageView) view15.findViewById(R.id.more_1015);
            // Show-more pattern repeated in most branches. When a showMore detail exists, its
            // image is loaded if the URL is non-empty. The strip becomes with/8.89 tall, visible
            // and clickable, and its height is added to the background height so the background
            // also covers it. Without showMore, the strip is set GONE and takes no space.
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1015);
                }
                setViewHight(more_1015, 8.89);
                more_1015.setVisibility(View.VISIBLE);
                more_1015.setOnClickListener(new TradeItemClick(showMore));
                itemWith = (int)(itemWith + with / 8.89);
            }else{
                more_1015.setVisibility(View.GONE);
            }
            LinearLayout ll_iv = (LinearLayout) view15
                    .findViewById(R.id.ll_iv);
            ImageView bg_1015 = (ImageView) view15.findViewById(R.id.bg_1015);
            // The background is sized and loaded before the cells are added. setModelBackGround
            // touches only the parent's colour and the background image, so the order does not
            // affect the cells.
            setModelBackGround(view15,bg_1015,newTradeModelInfo.getBackGround(),itemWith);
            for (int i = 0; i < size1015; i++) {
                View view = layoutInflater.inflate(R.layout.pretrader_home_page_model_four_item, null);
                final ImageView adv_iv1015 = (ImageView) view.findViewById(R.id.model_four_image);
                setViewHight(adv_iv1015, 4.00);
                adv_iv1015.setOnClickListener(new  TradeItemClick(details.get(i)));
                if (!TextUtils.isEmpty(details.get(i).getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, details.get(i).getMrImage(),
                            adv_iv1015);
                }
                ll_iv.addView(view);
            }
            mView = view15;

            break;
        }
        // Grid module. TradeModelFiveAdapter builds the cells from the full detail list and the
        // screen width; this branch only sizes the background and the spacer.
        case 1002: {
            final TradeModelFiveAdapter mAdapter;
            final View view1002 = layoutInflater.inflate(
                    R.layout.new_trader_model_five, null);
            // Background ratio from the item count. details.size()/4 is integer division, so 8
            // items give 640/(8+2*137+26) = 640/308 ≈ 2.078, about 519 px at width 1080. Fewer
            // than 4 items give 640/34 ≈ 18.8, about 57 px.
            double dl2=640 / (8+(details.size() / 4) * (137.0)+26);
            int itemWith2 = (int)(with / dl2);
            ImageView bg_1002 = (ImageView) view1002.findViewById(R.id.bg_1002);
            setModelBackGround(view1002,bg_1002,newTradeModelInfo.getBackGround(),itemWith2);
            View v_nextline2 = view1002.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline2, newTradeModelInfo.getNextSpace());
            MyGridView mModelFiveGrid = (MyGridView) view1002
                    .findViewById(R.id.model_five_grid);

            mAdapter = new TradeModelFiveAdapter(details, mContext,with);
            mModelFiveGrid.setAdapter(mAdapter);
            mView = view1002;
            break;
        }

        // Fixed layout of seven image slots. Details beyond the seventh are skipped by the bound
        // check, and slots without a detail get no height, image or click.
        case 1004: {
            final View view1004 = layoutInflater.inflate(
                    R.layout.trade_model_one, null);
            final ImageView model_one_iv1 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv1);
            final ImageView model_one_iv2 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv2);
            final ImageView model_one_iv3 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv3);
            final ImageView model_one_iv4 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv4);
            final ImageView model_one_iv5 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv5);
            final ImageView model_one_iv6 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv6);
            final ImageView model_one_iv7 = (ImageView) view1004
                    .findViewById(R.id.model_one_iv7);

            LinearLayout ll_item = (LinearLayout) view1004.findViewById(R.id.ll_item);
            ImageView more_1004 = (ImageView) view1004.findViewById(R.id.more_1004);
            View v_nextline3 = view1004.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline3, newTradeModelInfo.getNextSpace());
            // Background height is with/1.3734, 786 px at width 1080, plus the show-more strip
            // when present.
            double dl3=1.3733905579399142;
            int itemWith3 = (int)(with / dl3);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1004);
                }
                setViewHight(more_1004, 8.89);
                more_1004.setVisibility(View.VISIBLE);
                more_1004.setOnClickListener(new  TradeItemClick(showMore));
                itemWith3 = (int)(itemWith3 + with / 8.89);
            }else{
                more_1004.setVisibility(View.GONE);
            }

            ImageView bg_1004 = (ImageView) view1004.findViewById(R.id.bg_1004);
            setModelBackGround(view1004,bg_1004,newTradeModelInfo.getBackGround(),itemWith3);
            final List<ImageView> imageList3 = new ArrayList<ImageView>();
            imageList3.add(model_one_iv1);
            imageList3.add(model_one_iv2);
            imageList3.add(model_one_iv3);
            imageList3.add(model_one_iv4);
            imageList3.add(model_one_iv5);
            imageList3.add(model_one_iv6);
            imageList3.add(model_one_iv7);
            final int size3 = details.size();
            for (int i = 0; i < size3; i++) {
                if (i < imageList3.size()) {
                    // Slot heights by index. The first slot is with/2.222, 486 px at 1080. The
                    // next two are with/4.444, 243 px each, so together they are as tall as the
                    // first. The remaining four are with/3.5955, 300 px.
                    if(i < 1){
                        setViewHight(imageList3.get(i), 2.222);
                    }else if(i <= 2){
                        setViewHight(imageList3.get(i), 4.444);
                    }else{
                        setViewHight(imageList3.get(i), 3.5955056);
                    }
                    imageList3.get(i).setOnClickListener(
                            new TradeItemClick(details.get(i)));
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, details.get(i)
                            .getMrImage(), imageList3.get(i));

                }
            }
            // The slot container is given the same with/2.222 height as the first slot.
            setViewHight(ll_item,2.222);
            mView = view1004;
            break;
        }
        // Up to sixteen images arranged in eight containers, each container with/4 tall. Images
        // fill slots in list order, two per container.
        case 1005: {
            final View view1005 = layoutInflater.inflate(
                    R.layout.trade_model_two, null);
            final ImageView model_two_iv1 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv1);
            final ImageView model_two_iv2 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv2);
            final ImageView model_two_iv3 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv3);
            final ImageView model_two_iv4 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv4);
            final ImageView model_two_iv5 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv5);
            final ImageView model_two_iv6 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv6);
            final ImageView model_two_iv7 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv7);
            final ImageView model_two_iv8 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv8);
            final ImageView model_two_iv9 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv9);
            final ImageView model_two_iv10 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv10);
            final ImageView model_two_iv11 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv11);
            final ImageView model_two_iv12 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv12);
            final ImageView model_two_iv13 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv13);
            final ImageView model_two_iv14 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv14);
            final ImageView model_two_iv15 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv15);
            final ImageView model_two_iv16 = (ImageView) view1005
                    .findViewById(R.id.model_two_iv16);
            LinearLayout model_first = (LinearLayout) view1005.findViewById(R.id.model_first);
            setViewHight(model_first, 4.00);
            LinearLayout model_second = (LinearLayout) view1005.findViewById(R.id.model_second);
            setViewHight(model_second, 4.00);
            LinearLayout model_third = (LinearLayout) view1005.findViewById(R.id.model_third);
            setViewHight(model_third, 4.00);
            LinearLayout model_four = (LinearLayout) view1005.findViewById(R.id.model_four);
            setViewHight(model_four, 4.00);
            LinearLayout model_five = (LinearLayout) view1005.findViewById(R.id.model_five);
            setViewHight(model_five, 4.00);
            LinearLayout model_six = (LinearLayout) view1005.findViewById(R.id.model_six);
            setViewHight(model_six, 4.00);
            LinearLayout model_seven = (LinearLayout) view1005.findViewById(R.id.model_seven);
            setViewHight(model_seven, 4.00);
            LinearLayout model_eight = (LinearLayout) view1005.findViewById(R.id.model_eight);
            setViewHight(model_eight, 4.00);

            ImageView more_1005 = (ImageView) view1005.findViewById(R.id.more_1005);
            View v_nextline4 = view1005
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline4, newTradeModelInfo.getNextSpace());
            // Background height counts pairs: (with/4)*(size/2) in integer arithmetic. Six details
            // at 1080 give 270*3 = 810, before adding the show-more strip. An odd count drops the
            // last half pair from the height.
            int itemWith4 = (with / 4)*(details.size() /2);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1005);
                }
                setViewHight(more_1005, 8.89);
                more_1005.setVisibility(View.VISIBLE);
                more_1005.setOnClickListener(new  TradeItemClick(showMore));
                itemWith4 = (int)(itemWith4 + with / 8.89);
            }else{
                more_1005.setVisibility(View.GONE);
            }
            ImageView bg_1005 = (ImageView) view1005.findViewById(R.id.bg_1005);
            setModelBackGround(view1005,bg_1005,newTradeModelInfo.getBackGround(),itemWith4);
            final List<ImageView> imageList4 = new ArrayList<ImageView>();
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
            final int size4 = details.size();
            //根据数量动态控制显示和隐藏
            switch (size4){
                // Only even counts up to 14 hide rows. A count n keeps the first n/2 rows, so 6
                // details show rows one to three. Any other count, including 0, odd values and 16,
                // falls to default and leaves all eight rows visible.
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
                default:
                    break;
            }


            // Images past the sixteenth are dropped by the bound check. Each filled slot is made
            // visible explicitly, so slots the layout starts hidden appear once they get a detail.
            for (int i = 0; i < size4; i++) {
                if (i < imageList4.size()) {
                    imageList4.get(i).setVisibility(View.VISIBLE);
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(
                            mContext,
                            details.get(i)
                                    .getMrImage(),
                            imageList4.get(i));
                    imageList4.get(i).setOnClickListener(
                            new TradeItemClick(details
                                    .get(i)));
                }
            }
            mView = view1005;
            break;
        }
        // Grid module whose cells come from TraderModel1006Adapter, given the full detail list and
        // the screen width.
        case 1006: {
            final View view1006 = layoutInflater.inflate(
                    R.layout.model_1006_01, null);
            ImageView more_1006 = (ImageView) view1006.findViewById(R.id.more_1006);
            View v_nextline5 = view1006
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline5, newTradeModelInfo.getNextSpace());
            // Background height for rows of four: (int)(with/4.0)*(size/4), integer division.
            // Eight details at 1080 give 270*2 = 540, and 7 details give only 270*1.
            int itemWith5 = (int) (with / 4.0) *(details.size() / 4);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1006);
                }
                setViewHight(more_1006, 8.89);
                more_1006.setVisibility(View.VISIBLE);
                more_1006.setOnClickListener(new  TradeItemClick(showMore));
                itemWith5 = (int)(itemWith5 + with / 8.89);
            }else{
                more_1006.setVisibility(View.GONE);
            }
            ImageView bg_1006 = (ImageView) view1006.findViewById(R.id.bg_1006);
            setModelBackGround(view1006,bg_1006,newTradeModelInfo.getBackGround(),itemWith5);
            final MyGridView gird1006 = (MyGridView) view1006.findViewById(R.id.gird_1006);
            final  TraderModel1006Adapter mAdapter1 = new  TraderModel1006Adapter(details, mContext,with);
            gird1006.setAdapter(mAdapter1);
            mView = view1006;
            break;
        }

        // Paged module shared by types 1007 and 1011, with three images per page and red and grey
        // dots below.
        case 1007:
        case 1011: {
            final ArrayList<View> dots = new ArrayList<View>();
            final View view1011 = layoutInflater.inflate(
                    R.layout.trade_model_seven_01, null);
            final LinearLayout dotsll_1011 = (LinearLayout) view1011
                    .findViewById(R.id.dots_1011);
            viewPager1011 = (MyTradeViewPager) view1011
                    .findViewById(R.id.vp_eighteen_image1011);
            ImageView more_1011 = (ImageView) view1011.findViewById(R.id.more_1011);
            View v_nextline6 = view1011
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline6, newTradeModelInfo.getNextSpace());
            // Background is with/2 tall, 540 px at 1080, plus the show-more strip. The pager
            // itself is also with/2 tall.
            int itemWith6 = with / 2;
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1011);
                }
                setViewHight(more_1011, 8.89);
                more_1011.setVisibility(View.VISIBLE);
                more_1011.setOnClickListener(new  TradeItemClick(showMore));
                itemWith6 = (int)(itemWith6 + with / 8.89);
            }else{
                more_1011.setVisibility(View.GONE);
            }
            ImageView bg_1011 = (ImageView) view1011.findViewById(R.id.bg_1011);
            setModelBackGround(view1011,bg_1011,newTradeModelInfo.getBackGround(),itemWith6);
            setViewHight(viewPager1011, 2.0);
            int size1011 = details.size();
            // One dot per three details, shown only above three details. The division happens on
            // ints before BigDecimal sees the value, so the half-up rounding has nothing to round:
            // 7 details give 7/3 = 2 dots, not 3.
            if (size1011 > 3) {
                int tempSizes = new BigDecimal(size1011 / 3).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots, dotsll_1011);
            } else {
                dotsll_1011.setVisibility(View.GONE);
            }
            // Exactly six details are doubled to twelve, so setShoppingPager1011 builds four pages
            // for two dots. The listener's page % 2 then lights dots 0, 1, 0, 1 across pages 0 to
            // 3.
            if (size1011 == 6) {
                details.addAll(details);
            }
            String[] url1011 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1011[i] = details.get(i).getMrImage();
            }
            // Must run after viewPager1011 is assigned above, because the helper reads the pager
            // from the field.
            setShoppingPager1011(url1011, details);
            viewPager1011.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots != null && dots.size() > 0) {
                        // The page index wraps onto the dots because pages can outnumber dots
                        // after doubling, or when integer division drops a dot.
                        int i = arg0 % dots.size();
                        if (dots.size() > i) {
                            for (int j = 0; j < dots.size(); j++) {
                                if (i == j) {
                                    dots.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mView = view1011;

            break;
        }
        // Single-image pager with one red or grey dot per original detail. This module has no
        // show-more strip.
        case 1008: {
            final ArrayList<View> dots1008 = new ArrayList<View>();
            final View view1008 = LayoutInflater.from(mContext).inflate(R.layout.model_1008,
                    null);
            View v_nextline7 = view1008
                    .findViewById(R.id.v_nextline);
            // Background height is with/3.2, 337 px at 1080. The pager gets the same ratio once it
            // has images.
            int itemWith7 = (int)(with / 3.2);
            ImageView bg_1008 = (ImageView) view1008.findViewById(R.id.bg_1008);
            setModelBackGround(view1008,bg_1008,newTradeModelInfo.getBackGround(),itemWith7);
            setNextSpace(v_nextline7, newTradeModelInfo.getNextSpace());
            final LinearLayout dotsll_1008 = (LinearLayout) view1008.findViewById(R.id.dots_1008);
            viewPager1008 = (MyTradeViewPager) view1008.findViewById(R.id.vp1008);
            int size1008 = details.size();
            // Dots count the original details. When two details are doubled to four pages, the
            // dots stay at two, and page 3 lights dot 3 % 2 = 1.
            if (size1008 > 1) {
                setShopDotsAll(size1008, dots1008, dotsll_1008);
            } else {
                dotsll_1008.setVisibility(View.GONE);
            }
            if (size1008 == 2) {
                details.addAll(details);
            }
            String[] url1008 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1008[i] = details.get(i).getMrImage();
            }
            // With no details, the pager gets no adapter, height or listener, and the inflated
            // layout is returned as it is.
            if(url1008.length > 0){
                setViewPager1008(url1008, details);
                setViewHight(viewPager1008, 3.2);
                viewPager1008.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int arg0) {
                        if (dots1008 != null && dots1008.size() > 0) {
                            int i = arg0 % dots1008.size();
                            if (dots1008.size() > i) {
                                for (int j = 0; j < dots1008.size(); j++) {
                                    if (i == j) {
                                        dots1008.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_red);
                                    } else {
                                        dots1008.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_grey);
                                    }
                                }
                            }
                        }
                    }
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }

            mView = view1008;
            break;
        }

        // Two large images for the first two details and a row of smaller images for every detail
        // from the third on.
        case 1010: {
            final View view1010 = layoutInflater.inflate(
                    R.layout.trade_model_tenth, null);
            final ImageView putaway_one_iv1 = (ImageView) view1010
                    .findViewById(R.id.putaway_one_iv1);
            final ImageView putaway_one_iv2 = (ImageView) view1010
                    .findViewById(R.id.putaway_one_iv2);
            final LinearLayout putaway_lin = (LinearLayout) view1010
                    .findViewById(R.id.putaway_lin);
            ImageView more_1010 = (ImageView) view1010.findViewById(R.id.more_1010);
            View v_nextline8 = view1010
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline8, newTradeModelInfo.getNextSpace());
            // Background height is with/1.8824, 573 px at 1080, plus the show-more strip.
            int itemWith8 = (int)(with / 1.8823529411764706);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1010);
                }
                setViewHight(more_1010, 8.89);
                more_1010.setVisibility(View.VISIBLE);
                more_1010.setOnClickListener(new  TradeItemClick(showMore));
                itemWith8 = (int)(itemWith8 + with / 8.89);
            }else{
                more_1010.setVisibility(View.GONE);
            }
            ImageView bg_1010 = (ImageView) view1010.findViewById(R.id.bg_1010);
            setModelBackGround(view1010,bg_1010,newTradeModelInfo.getBackGround(),itemWith8);
            final int size10 = details.size();
            if (details.size() > 0) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                        details.get(0).getMrImage(), putaway_one_iv1);
                setViewHight(putaway_one_iv1, 3.5555555555555554);
                putaway_one_iv1.setOnClickListener(new TradeItemClick(
                        details.get(0)));
            }
            if (details.size() > 1) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                        details.get(1).getMrImage(), putaway_one_iv2);
                setViewHight(putaway_one_iv2, 3.5555555555555554);
                putaway_one_iv2.setOnClickListener(new TradeItemClick(
                        details.get(1)));

            }
            // The row is cleared first, so it holds only the images added below.
            putaway_lin.removeAllViews();
            //下面的图片设置
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Small images measure with/4.571 wide by with/4 tall, 236 by 270 px at 1080. The
            // index starts at 2, so with two or fewer details the row stays empty.
            int wid = (int) (with/4.571428571428571);
            int hid = (int) (with/4.0);
            for (int index = 2; index < size10; index++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setOnClickListener(new TradeItemClick(details
                        .get(index)));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        wid,
                        hid));
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                        details.get(index).getMrImage(), imageView);
                putaway_lin.addView(imageView);
            }
            mView = view1010;
            break;
        }

        // Two images per page with red and grey dots.
        case 1012: {
            final ArrayList<View> dots1012 = new ArrayList<View>();
            final View view1012 = layoutInflater.inflate(
                    R.layout.trade_model_twelve, null);
            final LinearLayout dotsll_1012 = (LinearLayout) view1012
                    .findViewById(R.id.dots_l2);
            viewPager1012 = (MyTradeViewPager) view1012
                    .findViewById(R.id.vp_twelve_image);
            ImageView more_1012 = (ImageView) view1012.findViewById(R.id.more_1012);
            View v_nextline1012 = view1012
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1012, newTradeModelInfo.getNextSpace());
            double dl1012 = 2.56;
            // Background height is with/2.56, 421 px at 1080, plus the show-more strip.
            int itemWith1012 = (int)(with / dl1012);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1012);
                }
                setViewHight(more_1012, 8.89);
                more_1012.setVisibility(View.VISIBLE);
                more_1012.setOnClickListener(new  TradeItemClick(showMore));
                itemWith1012 = (int)(itemWith1012 + with / 8.89);
            }else{
                more_1012.setVisibility(View.GONE);
            }
            ImageView bg_1012 = (ImageView) view1012.findViewById(R.id.bg_1012);
            setModelBackGround(view1012,bg_1012,newTradeModelInfo.getBackGround(),itemWith1012);
            int size1012 = details.size();
            // Dots appear only above three details and count size/2 in integer arithmetic, so 5
            // details give 2 dots.
            if (size1012 > 3) {
                int tempSizes = new BigDecimal(size1012 / 2).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1012, dotsll_1012);
            } else {
                dotsll_1012.setVisibility(View.GONE);
            }

            // Four details are doubled to eight. setShoppingPager1012 then builds four pages, and
            // the listener maps them onto the two dots as 0, 1, 0, 1.
            if (size1012 == 4) {
                details.addAll(details);
            }
            String[] url11 = new String[details.size()];
            LinearLayout.LayoutParams lp1012 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < details.size(); i++) {
                url11[i] = details.get(i).getMrImage();
                ImageView imageView = new ImageView(mContext);
            }
            setShoppingPager1012(url11, details);
            viewPager1012.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1012 != null && dots1012.size() > 0) {
                        int i = arg0 % dots1012.size();
                        if (dots1012.size() > i) {
                            for (int j = 0; j < dots1012.size(); j++) {
                                if (i == j) {
                                    dots1012.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1012.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mView = view1012;
            break;
        }

        // Three images per page with dots, using the same dot count and six-item doubling as 1011.
        case 1013: {
            final ArrayList<View> dots1013 = new ArrayList<View>();
            final View view1013 = layoutInflater.inflate(
                    R.layout.model_1013, null);
            final LinearLayout dotsll_1013 = (LinearLayout) view1013
                    .findViewById(R.id.dots_1013);
            viewPager1013 = (MyTradeViewPager) view1013
                    .findViewById(R.id.vp_1013);
            ImageView more_1013 = (ImageView) view1013.findViewById(R.id.more_1013);
            View v_nextline1013 = view1013
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1013, newTradeModelInfo.getNextSpace());
            double dl1013 = 2.206896551724138;
            // Background height is with/2.2069, 489 px at 1080, plus the show-more strip.
            int itemWith1013 = (int)(with / dl1013);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1013);
                }
                setViewHight(more_1013, 8.89);
                more_1013.setVisibility(View.VISIBLE);
                more_1013.setOnClickListener(new  TradeItemClick(showMore));
                itemWith1013 = (int)(itemWith1013 + with / 8.89);
            }else{
                more_1013.setVisibility(View.GONE);
            }
            ImageView bg_1013 = (ImageView) view1013.findViewById(R.id.bg_1013);
            setModelBackGround(view1013,bg_1013,newTradeModelInfo.getBackGround(),itemWith1013);
            int size13 = details.size();
            // Dots count size/3 truncated and appear only above three details; 8 details give 2
            // dots and three pages.
            if (size13 > 3) {
                int tempSizes = new BigDecimal(size13 / 3).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1013, dotsll_1013);
            } else {
                dotsll_1013.setVisibility(View.GONE);
            }

            if (size13 == 6) {
                details.addAll(details);
            }
            String[] url1013 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1013[i] = details.get(i).getMrImage();
                ImageView imageView = new ImageView(mContext);
            }
            setShoppingPager1013(url1013, details);
            viewPager1013.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1013 != null && dots1013.size() > 0) {
                        int i = arg0 % dots1013.size();
                        if (dots1013.size() > i) {
                            for (int j = 0; j < dots1013.size(); j++) {
                                if (i == j) {
                                    dots1013.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1013.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mView = view1013;
            break;
        }

        // Single-image pager, with/1.28 tall (843 px at 1080), and one dot per original detail.
        case 1014: {
            final ArrayList<View> dots1014 = new ArrayList<View>();
            final View view1014 = LayoutInflater.from(mContext).inflate(R.layout.model_1014,
                    null);
            View v_nextline1014 = view1014
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1014, newTradeModelInfo.getNextSpace());
            double dl1014 = 1.28;
            int itemWith1014 = (int)(with / dl1014);
            ImageView bg_1014 = (ImageView) view1014.findViewById(R.id.bg_1014);
            setModelBackGround(view1014,bg_1014,newTradeModelInfo.getBackGround(),itemWith1014);
            final LinearLayout dotsll_1014 = (LinearLayout) view1014.findViewById(R.id.dots_1014);
            viewPager1014 = (MyTradeViewPager) view1014.findViewById(R.id.vp_1014);
            setViewHight(viewPager1014, 1.28);
            int size1014 = details.size();
            // Dots start with the white drawables from setShopDotsWhite. This module's listener
            // sets them to the red and grey drawables once a page is selected.
            if (size1014 > 1) {
                setShopDotsWhite(size1014, dots1014, dotsll_1014);
            } else {
                dotsll_1014.setVisibility(View.GONE);
            }
            if (size1014 == 2) {
                details.addAll(details);
            }
            String[] url1014 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1014[i] = details.get(i).getMrImage();
            }
            if(url1014.length > 0){
                setViewPager1014(url1014, details);
                viewPager1014.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int arg0) {
                        if (dots1014 != null && dots1014.size() > 0) {
                            int i = arg0 % dots1014.size();
                            if (dots1014.size() > i) {
                                for (int j = 0; j < dots1014.size(); j++) {
                                    if (i == j) {
                                        dots1014.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_red);
                                    } else {
                                        dots1014.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_grey);
                                    }
                                }
                            }
                        }
                    }
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }
            mView = view1014;
            break;
        }

        // One large image for the first detail and smaller ones for the next four.
        case 1016: {
            final View view1016 = layoutInflater.inflate(
                    R.layout.trade_model_sixteen, null);
            // Background height is with/2.909, 371 px at 1080. This module has no show-more strip.
            int itemWith9 = (int)(with / 2.909090909090909);
            ImageView bg_1016 = (ImageView) view1016.findViewById(R.id.bg_1016);
            setModelBackGround(view1016,bg_1016,newTradeModelInfo.getBackGround(),itemWith9);
            View v_nextline9 = view1016.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline9, newTradeModelInfo.getNextSpace());
            final ImageView model_sixteen_iv1 = (ImageView) view1016
                    .findViewById(R.id.model_sixteen_iv1);
            final ImageView model_sixteen_iv2 = (ImageView) view1016
                    .findViewById(R.id.model_sixteen_iv2);
            final ImageView model_sixteen_iv3 = (ImageView) view1016
                    .findViewById(R.id.model_sixteen_iv3);
            final ImageView model_sixteen_iv4 = (ImageView) view1016
                    .findViewById(R.id.model_sixteen_iv4);
            final ImageView model_sixteen_iv5 = (ImageView) view1016
                    .findViewById(R.id.model_sixteen_iv5);

            final List<ImageView> imageList16 = new ArrayList<ImageView>();
            imageList16.add(model_sixteen_iv1);
            imageList16.add(model_sixteen_iv2);
            imageList16.add(model_sixteen_iv3);
            imageList16.add(model_sixteen_iv4);
            imageList16.add(model_sixteen_iv5);

            //将这些图片放在一起，循环获取对应图片
            final int size16 = details.size();
            // The first image is with/2.91 tall and the others with/5.82, half as tall: 371 and
            // 185 px at 1080. There is no bound check against the five slots, so a sixth detail
            // reaches imageList16.get(5) and throws IndexOutOfBoundsException.
            for (int i = 0; i < size16; i++) {
                if (i == 0){
                    setViewHight(imageList16.get(i), 2.91);
                }else{
                    setViewHight(imageList16.get(i), 5.82);
                }

                imageList16.get(i).setOnClickListener(new TradeItemClick(details.get(i)));
                imageList16.get(i).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(details.get(i).getMrImage())){
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, details.get(i).getMrImage(), imageList16.get(i));
                }
            }

            mView = view1016;
            break;
        }

        // Pager with three images per page, advanced automatically through handler1020.
        case 1020: {
            final ArrayList<View> dots1020 = new ArrayList<View>();
            final View view1020 = layoutInflater.inflate(
                    R.layout.trade_model_eighteen, null);
            final LinearLayout dotsll_1020 = (LinearLayout) view1020
                    .findViewById(R.id.dots_l8);

            viewPager1020 = (MyTradeViewPager) view1020
                    .findViewById(R.id.vp_eighteen_image);
            ImageView more_1020 = (ImageView) view1020.findViewById(R.id.more_1020);
            View v_nextline10 = view1020
                    .findViewById(R.id.v_nextline);
            setNextSpace(v_nextline10, newTradeModelInfo.getNextSpace());
            // Background height is with/2.222, 486 px at 1080, matching the pager height set in
            // setShoppingPager20.
            double dl10 = 2.2222222222222223;
            int itemWith10 = (int)(with / dl10);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1020);
                }
                setViewHight(more_1020, 8.89);
                more_1020.setVisibility(View.VISIBLE);
                more_1020.setOnClickListener(new  TradeItemClick(showMore));
                itemWith10 = (int)(itemWith10 + with / 8.89);
            }else{
                more_1020.setVisibility(View.GONE);
            }
            ImageView bg_1020 = (ImageView) view1020.findViewById(R.id.bg_1020);
            setModelBackGround(view1020,bg_1020,newTradeModelInfo.getBackGround(),itemWith10);
            int size1020 = details.size();
            // Dots count size/3 truncated and appear only above three details; 9 details give 3
            // dots and three pages.
            if (size1020 > 3) {
                int tempSizes = new BigDecimal(size1020 / 3).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1020, dotsll_1020);
            } else {
                dotsll_1020.setVisibility(View.GONE);
            }

            // Six details are doubled to twelve, giving four pages for two dots.
            if (size1020 == 6) {
                details.addAll(details);
            }
            String[] url1020 = new String[details.size()];
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < details.size(); i++) {
                url1020[i] = details.get(i).getMrImage();
                ImageView imageView = new ImageView(mContext);
            }
            setShoppingPager20(url1020, details);
            viewPager1020.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1020 != null && dots1020.size() > 0) {
                        int i = arg0 % dots1020.size();
                        if (dots1020.size() > i) {
                            for (int j = 0; j < dots1020.size(); j++) {
                                if (i == j) {
                                    dots1020.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1020.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The handler is handed to the pager. Any advance still pending from an earlier 1020
            // build is then removed before the first new one is scheduled, so rebuilding the
            // module does not start a second loop.
            viewPager1020.setHandler(handler1020);
            handler1020.removeCallbacksAndMessages(null);
            handler1020.sendEmptyMessageDelayed(1, sleepTime);

            mView = view1020;
            break;
        }

        // Three images per page, advanced by handler1021. Unlike the other paged modules, this
        // branch never doubles the list.
        case 1021: {
            final ArrayList<View> dots1021 = new ArrayList<View>();
            final View view1021 = LayoutInflater.from(mContext).inflate(
                    R.layout.pretrader_home_page_model_two, null);
            final LinearLayout dotsll_1021 = (LinearLayout) view1021
                    .findViewById(R.id.dots_week);
            viewPager1021 = (MyTradeViewPager) view1021.findViewById(R.id.pretrader_model_two_vp);
            ImageView more_1021 = (ImageView) view1021.findViewById(R.id.more_1021);
            View v_nextline11 = view1021.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline11, newTradeModelInfo.getNextSpace());
            double dl11=4.00;
            // Background height is with/4, 270 px at 1080, plus the show-more strip.
            int itemWith11 = (int)(with / dl11);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1021);
                }
                setViewHight(more_1021, 8.89);
                more_1021.setVisibility(View.VISIBLE);
                more_1021.setOnClickListener(new  TradeItemClick(showMore));
                itemWith11 = (int)(itemWith11 + with / 8.89);
            }else{
                more_1021.setVisibility(View.GONE);
            }
            ImageView bg_1021 = (ImageView) view1021.findViewById(R.id.bg_1021);
            setModelBackGround(view1021,bg_1021,newTradeModelInfo.getBackGround(),itemWith11);
            // The pager is with/4 tall, the same as each image slot that setShoppingPager1021
            // sizes.
            setViewHight(viewPager1021, 4.0);
            int size1021 = details.size();
            final String imagesUrl[] = new String[size1021];
            for (int i = 0; i < size1021; i++) {
                imagesUrl[i] = details.get(i).getMrImage();
            }
            // Dots count size/3 in integer arithmetic, which matches the whole pages
            // setShoppingPager1021 builds. 7 details give 2 dots and 2 pages, and the seventh
            // detail is not shown.
            if (size1021 > 3) {
                int tempSizes = new BigDecimal(size1021 / 3).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1021, dotsll_1021);
            } else {
                dotsll_1021.setVisibility(View.GONE);
            }
            final int sign1021 = imagesUrl.length;
            setShoppingPager1021(imagesUrl, details);
            viewPager1021.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    if (dots1021 != null && dots1021.size() > 0) {
                        int i = arg0 % dots1021.size();
                        if (dots1021.size() > i) {
                            for (int j = 0; j < dots1021.size(); j++) {
                                if (i == j) {
                                    dots1021.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1021.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Clears any loop left by an earlier 1021 build, then schedules the first advance
            // sleepTime later.
            viewPager1021.setHandler(handler1021);
            handler1021.removeCallbacksAndMessages(null);
            handler1021.sendEmptyMessageDelayed(1, sleepTime);
            mView = view1021;

            break;
        }

        // Five images per page: one large image and four smaller ones.
        case 1022: {
            final View view1022 = LayoutInflater.from(mContext).inflate(
                    R.layout.mmodel_1022, null);
            final ArrayList<View> dots1022 = new ArrayList<View>();
            final LinearLayout dotsll_1022 = (LinearLayout) view1022
                    .findViewById(R.id.dots_1022);

            viewPager1022 = (MyTradeViewPager) view1022
                    .findViewById(R.id.viewpager_model_1022);
            ImageView more_1022 = (ImageView) view1022.findViewById(R.id.more_1022);
            View v_nextline12 = view1022.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline12, newTradeModelInfo.getNextSpace());
            double dl12=1.6;
            // Background height is with/1.6, 675 px at 1080, plus the show-more strip.
            int itemWith12 = (int)(with / dl12);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1022);
                }
                setViewHight(more_1022, 8.89);
                more_1022.setVisibility(View.VISIBLE);
                more_1022.setOnClickListener(new  TradeItemClick(showMore));
                itemWith12 = (int)(itemWith12 + with / 8.89);
            }else{
                more_1022.setVisibility(View.GONE);
            }
            ImageView bg_1022 = (ImageView) view1022.findViewById(R.id.bg_1022);
            setModelBackGround(view1022,bg_1022,newTradeModelInfo.getBackGround(),itemWith12);
            int size1022 = details.size();
            // Dots appear only above five details and count size/5 truncated, so 12 details give 2
            // dots while setShoppingPager1022 builds 3 pages.
            if (size1022 > 5) {
                int tempSizes = new BigDecimal(size1022 / 5).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1022, dotsll_1022);
            } else {
                dotsll_1022.setVisibility(View.GONE);
            }

            // Ten details become twenty, so four pages map onto two dots.
            if (size1022 == 10) {
                details.addAll(details);
            }
            String[] url1022 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1022[i] = details.get(i).getMrImage();
            }
            setShoppingPager1022(url1022, details);
            viewPager1022.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1022 != null && dots1022.size() > 0) {
                        int i = arg0 % dots1022.size();
                        if (dots1022.size() > i) {
                            for (int j = 0; j < dots1022.size(); j++) {
                                if (i == j) {
                                    dots1022.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1022.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1022;
            break;
        }
        // Vertical list built by TraderHomePageModelFourAdapter from the full detail list and the
        // screen width.
        case 1023: {
            final  TraderHomePageModelFourAdapter mModelFourAdapter;
            final View view1023 = LayoutInflater.from(mContext).inflate(
                    R.layout.pretrader_home_page_model_four, null);
            final MyListView mModelFourListView = (MyListView) view1023
                    .findViewById(R.id.model_four_listview);
            ImageView more_1023 = (ImageView) view1023.findViewById(R.id.more_1023);
            View v_nextline13 = view1023.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline13, newTradeModelInfo.getNextSpace());
            double dl13=8.0;
            // Background height is (int)(with/8) per detail: 135 px each at 1080, so five details
            // give 675 before the show-more strip.
            int itemWith13 = (int)(with / dl13) * details.size();
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1023);
                }
                setViewHight(more_1023, 8.89);
                more_1023.setVisibility(View.VISIBLE);
                more_1023.setOnClickListener(new  TradeItemClick(showMore));
                itemWith13 = (int)(itemWith13 + with / 8.89);
            }else{
                more_1023.setVisibility(View.GONE);
            }
            ImageView bg_1023 = (ImageView) view1023.findViewById(R.id.bg_1023);
            setModelBackGround(view1023,bg_1023,newTradeModelInfo.getBackGround(),itemWith13);
            mModelFourAdapter = new  TraderHomePageModelFourAdapter(
                    mContext, details,with);
            mModelFourListView.setAdapter(mModelFourAdapter);
            // ListViewUtil sets the list height from its children, so it has to run after
            // setAdapter has supplied them.
            ListViewUtil.setListViewHeightBasedOnChildren(mModelFourListView);

            mView = view1023;
            break;
        }
        // Two fixed images for the first two details, plus a grid from PreTraderModelFiveAdapter
        // over the whole list, so the grid includes those two details as well.
        case 1024: {
            final View view1024 = LayoutInflater.from(mContext).inflate(
                    R.layout.pretrader_home_page_model_five, null);
            final ImageView mModelFiveImageOne = (ImageView) view1024
                    .findViewById(R.id.model_five_image_one);
            final ImageView mModelFiveImageTwo = (ImageView) view1024
                    .findViewById(R.id.model_five_image_two);
            final MyGridView mModelFiveGrid1024 = (MyGridView) view1024
                    .findViewById(R.id.model_five_grid);
            ImageView more_1024 = (ImageView) view1024.findViewById(R.id.more_1024);
            View v_nextline14 = view1024.findViewById(R.id.v_nextline);
            // The background grows 248 units per four details past six, with integer division. 10
            // details give (10-6)/4 = 1, 640/652 ≈ 0.98, about 1100 px at 1080. 6 to 9 details
            // give 640/404 ≈ 1.58, about 681 px.
            double dl14=640 / (404.0+(details.size()-6) / 4 * (248.0));
            int itemWith14 = (int)(with / dl14);
            setNextSpace(v_nextline14, newTradeModelInfo.getNextSpace());
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1024);
                }
                setViewHight(more_1024, 8.89);
                more_1024.setVisibility(View.VISIBLE);
                more_1024.setOnClickListener(new  TradeItemClick(showMore));
                itemWith14 = (int)(itemWith14 + with / 8.89);
            }else{
                more_1024.setVisibility(View.GONE);
            }
            ImageView bg_1024 = (ImageView) view1024.findViewById(R.id.bg_1024);
            setModelBackGround(view1024,bg_1024,newTradeModelInfo.getBackGround(),itemWith14);
            // Both fixed images are with/4.102 tall, 263 px at 1080.
            setViewHight(mModelFiveImageOne, 4.102);
            setViewHight(mModelFiveImageTwo, 4.102);
            // The length guards stop fewer than two details from indexing past imageList or
            // details.
            if (imageList.length >= 1) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imageList[0],
                        mModelFiveImageOne);
                mModelFiveImageOne.setOnClickListener(new  TradeItemClick(details.get(0)));
            }
            if (imageList.length >= 2) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imageList[1],
                        mModelFiveImageTwo);
                mModelFiveImageTwo.setOnClickListener(new  TradeItemClick(details.get(1)));
            }
            final  PreTraderModelFiveAdapter mModelFiveAdapter = new  PreTraderModelFiveAdapter(
                    mContext, details,with);
            mModelFiveGrid1024.setAdapter(mModelFiveAdapter);
            mView = view1024;
            break;
        }

        // Single-image pager with white dots, shared by types 1025 and 1028 and advanced by
        // handler1028.
        case 1025:
        case 1028: {
            final ArrayList<View> dots10281 = new ArrayList<View>();
            final View view1028 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1028_home_page, null);
            View v_nextline16 = view1028.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline16, newTradeModelInfo.getNextSpace());
            ImageView bg_1028 = (ImageView) view1028.findViewById(R.id.bg_1028);
            final LinearLayout dotsll_1028 = (LinearLayout) view1028
                    .findViewById(R.id.dots_1028);
            viewPager1028 = (MyTradeViewPager) view1028.findViewById(R.id.vp1028);

            // The type id string picks the height. Type 1025 uses with/1.7297 (624 px at 1080) and
            // type 1028 uses with/2.1333 (506 px), applied to both the pager and the background.
            if(!"1028".equals(newTradeModelInfo.getModelTypeId())){
                setViewHight(viewPager1028, 1.7297297297297298);
                setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(), (int) (with/1.7297297297297298));
            }else{
                setViewHight(viewPager1028, 2.1333333333333333);
                setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(), (int) (with/2.1333333333333333));

            }
            int size1028 = details.size();
            if (size1028 > 1) {
                setShopDotsWhite(size1028, dots10281, dotsll_1028);
            } else {
                dotsll_1028.setVisibility(View.GONE);
            }
            // Two details are doubled to four pages while the dots stay at two, and the listener
            // maps pages onto them by page % 2.
            if (size1028 == 2) {
                details.addAll(details);
            }
            String[] url1028 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1028[i] = details.get(i).getMrImage();
            }
            if(url1028.length > 0){
                setViewPager1028(url1028, details);
                viewPager1028.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int arg0) {
                        if (dots10281 != null && dots10281.size() > 0) {
                            int i = arg0 % dots10281.size();
                            if (dots10281.size() > i) {
                                for (int j = 0; j < dots10281.size(); j++) {
                                    if (i == j) {
                                        dots10281.get(j).setBackgroundResource(
                                                R.drawable.trader_white_choose);
                                    } else {
                                        dots10281.get(j).setBackgroundResource(
                                                R.drawable.trader_white_choosenot);
                                    }
                                }
                            }
                        }
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }
            // The loop is scheduled even when no images were added. handler1028 re-posts only
            // while viewPageAdapter1028 reports more than one page.
            viewPager1028.setHandler(handler1028);
            handler1028.removeCallbacksAndMessages(null);
            handler1028.sendEmptyMessageDelayed(1, sleepTime);

            mView = view1028;
            break;
        }

        // Horizontal grid of 101 dp columns, with half as many columns as details so the items
        // wrap into two rows.
        case 1029: {
            final View view1029 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1029, null);
            ImageView more_1029 = (ImageView) view1029.findViewById(R.id.more_1029);
            View v_nextline17 = view1029.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline17, newTradeModelInfo.getNextSpace());
            // Background height is with/2.105, about 513 px at 1080, plus the show-more strip.
            double dl17=2.1052631578947367;
            int itemWith17 = (int)(with / dl17);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1029);
                }
                setViewHight(more_1029, 8.89);
                more_1029.setVisibility(View.VISIBLE);
                more_1029.setOnClickListener(new  TradeItemClick(showMore));
                itemWith17 = (int)(itemWith17 + with / 8.89);
            }else{
                more_1029.setVisibility(View.GONE);
            }
            ImageView bg_1029 = (ImageView) view1029.findViewById(R.id.bg_1029);
            setModelBackGround(view1029,bg_1029,newTradeModelInfo.getBackGround(),itemWith17);
            MyGridView gridView = (MyGridView) view1029.findViewById(R.id.gridview);
            final int size1029 = details.size();
            final TraderModel1029GridAdapter mAdapter = new TraderModel1029GridAdapter(
                    mContext, details);
            gridView.setAdapter(mAdapter);

            DisplayMetrics dm = new DisplayMetrics();
            android.view.Display display = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            float density = dm.density;
            // Total width is size*101*density, truncated, then halved. Ten details at density 3
            // give 1515 px, with 303 px columns in 5 columns. An odd count uses size/2 columns, so
            // 7 details make 3 columns.
            int allWidth = (int) ((size1029) * 101 * density) / 2;
            int itemWidth = (int) (101 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            //设置每个Item的宽度
            gridView.setColumnWidth(itemWidth);
            //// 设置是否拉伸充满总宽度
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(size1029/2);
            mView = view1029;
            break;
        }

        // Two images per page; setShoppingPager1030 builds only whole pages.
        case 1030: {
            final View view1030 = LayoutInflater.from(mContext).inflate(R.layout.model_1030_01,
                    null);
            final ArrayList<View> dots1030 = new ArrayList<View>();
            final LinearLayout dots_1030 = (LinearLayout) view1030.findViewById(R.id.dots_1030);

            viewPager1030 = (MyTradeViewPager) view1030.findViewById(R.id.viewpager_model_1030);
            ImageView more_1030 = (ImageView) view1030.findViewById(R.id.more_1030);
            View v_nextline18 = view1030.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline18, newTradeModelInfo.getNextSpace());
            // Background height is with/2.4615, 438 px at 1080, the same ratio as the pager and
            // its images.
            double dl18=2.4615384615384617;
            int itemWith18 = (int)(with / dl18);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1030);
                }
                setViewHight(more_1030, 8.89);
                more_1030.setVisibility(View.VISIBLE);
                more_1030.setOnClickListener(new  TradeItemClick(showMore));
                itemWith18 = (int)(itemWith18 + with / 8.89);
            }else{
                more_1030.setVisibility(View.GONE);
            }
            ImageView bg_1030 = (ImageView) view1030.findViewById(R.id.bg_1030);
            setModelBackGround(view1030,bg_1030,newTradeModelInfo.getBackGround(),itemWith18);
            int size1030 = details.size();
            // Dots start from four details and count size/2 truncated. Exactly 4 details give 2
            // dots and are then doubled to 8, so four pages map onto two dots.
            if (size1030 >= 4) {
                int tempSizes = new BigDecimal(size1030 / 2).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1030, dots_1030);
            } else {
                dots_1030.setVisibility(View.GONE);
            }

            if (size1030 == 4) {
                details.addAll(details);
            }

            String[] url1030 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1030[i] = details.get(i).getMrImage();
            }
            setShoppingPager1030(url1030, details);
            viewPager1030.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1030 != null && dots1030.size() > 0) {
                        int i = arg0 % dots1030.size();
                        if (dots1030.size() > i) {
                            for (int j = 0; j < dots1030.size(); j++) {
                                if (i == j) {
                                    dots1030.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1030.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1030;
            break;
        }
        // Single-image pager with white dots inside a frame with/4 tall (270 px at 1080), advanced
        // by handler1031.
        case 1031: {
            final ArrayList<View> dots1031 = new ArrayList<View>();
            final View view1031 = LayoutInflater.from(mContext).inflate(R.layout.model_1031,
                    null);

            final LinearLayout dotsll_1031 = (LinearLayout) view1031
                    .findViewById(R.id.dots_1031);
            viewPager1031 = (MyTradeViewPager) view1031.findViewById(R.id.vp1031);
            FrameLayout fl_top = (FrameLayout) view1031.findViewById(R.id.fl_top);
            setViewHight(fl_top, 4.00);
            View v_nextline19 = view1031.findViewById(R.id.v_nextline);
            ImageView bg_1031 = (ImageView) view1031.findViewById(R.id.bg_1031);
            setModelBackGround(view1031,bg_1031,newTradeModelInfo.getBackGround(),with/4);
            setNextSpace(v_nextline19, newTradeModelInfo.getNextSpace());
            int size1031 = details.size();
            // One white dot per original detail. Two details are then doubled to four pages, so
            // pages map onto the dots by page % 2.
            if (size1031 > 1) {
                setShopDotsWhite(size1031, dots1031, dotsll_1031);
            } else {
                dotsll_1031.setVisibility(View.GONE);
            }
            if (size1031 == 2) {
                details.addAll(details);
            }
            String[] url1031 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1031[i] = details.get(i).getMrImage();
            }
            if(url1031.length > 0){
                setViewPager1031(url1031, details);

                viewPager1031.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int arg0) {
                        if (dots1031 != null && dots1031.size() > 0) {
                            int i = arg0 % dots1031.size();
                            if (dots1031.size() > i) {
                                for (int j = 0; j < dots1031.size(); j++) {
                                    if (i == j) {
                                        dots1031.get(j).setBackgroundResource(
                                                R.drawable.trader_white_choose);
                                    } else {
                                        dots1031.get(j).setBackgroundResource(
                                                R.drawable.trader_white_choosenot);
                                    }
                                }
                            }
                        }
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                // The loop starts only when there are images, and any advance pending from an
                // earlier 1031 build is removed first.
                viewPager1031.setHandler(handler1031);
                handler1031.removeCallbacksAndMessages(null);
                handler1031.sendEmptyMessageDelayed(1, sleepTime);
            }
            mView = view1031;
            break;
        }

        // One-row grid with a 100 dp column per detail. Six details at density 3 give a 1800 px
        // wide grid of 300 px columns.
        case 1032: {
            final View view1032 = LayoutInflater.from(mContext).inflate(R.layout.model_1032,
                    null);
            ImageView more_1032 = (ImageView) view1032.findViewById(R.id.more_1032);
            View v_nextline20 = view1032.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline20, newTradeModelInfo.getNextSpace());
            // Background height is with/3.7647, 286 px at 1080, plus the show-more strip.
            double dl20=3.764705882352941;
            int itemWith20 = (int)(with / dl20);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1032);
                }
                setViewHight(more_1032, 8.89);
                more_1032.setVisibility(View.VISIBLE);
                more_1032.setOnClickListener(new  TradeItemClick(showMore));
                itemWith20 = (int)(itemWith20 + with / 8.89);
            }else{
                more_1032.setVisibility(View.GONE);
            }
            ImageView bg_1032 = (ImageView) view1032.findViewById(R.id.bg_1032);
            setModelBackGround(view1032,bg_1032,newTradeModelInfo.getBackGround(),itemWith20);
            MyGridView gridView1032 = (MyGridView) view1032.findViewById(R.id.gridview1032);
            final int size1032 = details.size();
            final TraderModel1032GridAdapter mAdapter1032 = new TraderModel1032GridAdapter(
                    mContext, details);
            gridView1032.setAdapter(mAdapter1032);

            DisplayMetrics dm1032 = new DisplayMetrics();
            android.view.Display display1032 = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display1032.getMetrics(dm1032);
            float density1032 = dm1032.density;
            int allWidth1032 = (int) ((size1032) * 100 * density1032);
            int itemWidth1032 = (int) (100 * density1032);
            LinearLayout.LayoutParams params1032 = new LinearLayout.LayoutParams(
                    allWidth1032, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1032.setLayoutParams(params1032);
            //设置每个Item的宽度
            gridView1032.setColumnWidth(itemWidth1032);
            //// 设置是否拉伸充满总宽度
            gridView1032.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridView1032.setNumColumns(size1032);

            mView = view1032;
            break;
        }

        // Five images per page: one tall slot and four smaller ones.
        case 1033: {
            final View view1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033_01,
                    null);
            final ArrayList<View> dots1033 = new ArrayList<View>();
            final LinearLayout dotsll_1033 = (LinearLayout) view1033.findViewById(R.id.dots_1033);

            viewPager1033 = (MyTradeViewPager) view1033.findViewById(R.id.viewpager_model_1033);
            ImageView more_1033 = (ImageView) view1033.findViewById(R.id.more_1033);
            View v_nextline21 = view1033.findViewById(R.id.v_nextline);
            // Background height is with/1.2308, 877 px at 1080, plus the show-more strip.
            double dl21=1.2307692307692308;
            int itemWith21 = (int)(with / dl21);
            setNextSpace(v_nextline21, newTradeModelInfo.getNextSpace());
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1033);
                }
                setViewHight(more_1033, 8.89);
                more_1033.setVisibility(View.VISIBLE);
                more_1033.setOnClickListener(new  TradeItemClick(showMore));
                itemWith21 = (int)(itemWith21 + with / 8.89);
            }else{
                more_1033.setVisibility(View.GONE);
            }
            ImageView bg_1033 = (ImageView) view1033.findViewById(R.id.bg_1033);
            setModelBackGround(view1033,bg_1033,newTradeModelInfo.getBackGround(),itemWith21);
            int size1033 = details.size();
            // Dots appear only above five details and count size/5 truncated. Exactly ten details
            // are doubled to twenty, so four pages map onto two dots.
            if (size1033 > 5) {
                int tempSizes = new BigDecimal(size1033 / 5).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1033, dotsll_1033);
            } else {
                dotsll_1033.setVisibility(View.GONE);
            }

            if (size1033 == 10) {
                details.addAll(details);
            }

            String[] url1033 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1033[i] = details.get(i).getMrImage();
            }
            setShoppingPager1033(url1033, details);
            viewPager1033.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1033 != null && dots1033.size() > 0) {
                        int i = arg0 % dots1033.size();
                        if (dots1033.size() > i) {
                            for (int j = 0; j < dots1033.size(); j++) {
                                if (i == j) {
                                    dots1033.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1033.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1033;
            break;
        }

        // Single-image pager with red dots and a height of with/3.56.
        case 1034: {
            final ArrayList<View> dots1034 = new ArrayList<View>();
            final View view1034 = LayoutInflater.from(mContext).inflate(R.layout.model_1034,
                    null);
            final LinearLayout dotsll_1034 = (LinearLayout) view1034
                    .findViewById(R.id.dots_1034);
            viewPager1034 = (MyTradeViewPager) view1034.findViewById(R.id.vp1034);
            View v_nextline22 = view1034.findViewById(R.id.v_nextline);
            // Background height is with/3.5556, 303 px at 1080. The pager's with/3.56 is also 303
            // px.
            double dl22=3.5555555555555554;
            int itemWith22 = (int)(with / dl22);
            ImageView bg_1034 = (ImageView) view1034.findViewById(R.id.bg_1034);
            setModelBackGround(view1034,bg_1034,newTradeModelInfo.getBackGround(),itemWith22);
            setNextSpace(v_nextline22, newTradeModelInfo.getNextSpace());
            int size1034 = details.size();
            // One dot per original detail, and two details become four pages. As elsewhere, the
            // listener maps pages onto the dots by page % 2.
            if (size1034 > 1) {
                setShopDotsAll(size1034, dots1034, dotsll_1034);
            } else {
                dotsll_1034.setVisibility(View.GONE);
            }
            if (size1034 == 2) {
                details.addAll(details);
            }
            String[] url1034 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1034[i] = details.get(i).getMrImage();
            }
            if(url1034.length > 0){
                setViewPager1034(url1034, details);
                setViewHight(viewPager1034, 3.56);
                viewPager1034.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int arg0) {
                        if (dots1034 != null && dots1034.size() > 0) {
                            int i = arg0 % dots1034.size();
                            if (dots1034.size() > i) {
                                for (int j = 0; j < dots1034.size(); j++) {
                                    if (i == j) {
                                        dots1034.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_red);
                                    } else {
                                        dots1034.get(j).setBackgroundResource(
                                                R.drawable.trader_pager_grey);
                                    }
                                }
                            }
                        }
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }
            mView = view1034;
            break;
        }

        // Horizontal one-row grid of all details, built by TraderModel1035GridAdapter with code
        // 1035.
        case 1035: {
            final View view1035 = LayoutInflater.from(mContext).inflate(R.layout.model_1035,
                    null);
            ImageView more_1035 = (ImageView) view1035.findViewById(R.id.more_1035);
            View v_nextline23 = view1035.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline23, newTradeModelInfo.getNextSpace());
            // Background height is with/2.415, 447 px at 1080, plus the show-more strip.
            double dl23=2.4150943396226414;
            int itemWith23 = (int)(with / dl23);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1035);
                }
                setViewHight(more_1035, 8.89);
                more_1035.setVisibility(View.VISIBLE);
                more_1035.setOnClickListener(new  TradeItemClick(showMore));
                itemWith23 = (int)(itemWith23 + with / 8.89);
            }else{
                more_1035.setVisibility(View.GONE);
            }
            ImageView bg_1035 = (ImageView) view1035.findViewById(R.id.bg_1035);
            setModelBackGround(view1035,bg_1035,newTradeModelInfo.getBackGround(),itemWith23);
            MyGridView gridView1035 = (MyGridView) view1035.findViewById(R.id.gridview1035);
            final int size1035 = details.size();
            final TraderModel1035GridAdapter mAdapter1035 = new TraderModel1035GridAdapter(
                    mContext, details, 1035);
            gridView1035.setAdapter(mAdapter1035);

            DisplayMetrics dm1035 = new DisplayMetrics();
            android.view.Display display1035 = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display1035.getMetrics(dm1035);
            int widthPixels1035 = dm1035.widthPixels;
            int columnWidth1035 = widthPixels1035 / 3;
            int itemWidth1035 = 0;
            int allWidth1035;
            // Below four details the grid is as wide as the screen, with columns of width/3, so 2
            // details leave a third empty. From four up it is size*120 dp wide: 4 details at
            // density 3 give 1440 px with 360 px columns.
            if (size1035 < 4) {
                allWidth1035 = widthPixels1035;
            } else {
                allWidth1035 = (int) ((size1035) * 120 * dm1035.density);
                itemWidth1035 = (int) (120 * dm1035.density);
            }
            LinearLayout.LayoutParams params1035 = new LinearLayout.LayoutParams(
                    allWidth1035, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1035.setLayoutParams(params1035);
            //设置每个Item的宽度
            if(size1035 < 4){
                gridView1035.setColumnWidth(columnWidth1035);
            }else {
                gridView1035.setColumnWidth(itemWidth1035);
            }
            //// 设置是否拉伸充满总宽度
            gridView1035.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridView1035.setNumColumns(size1035);

            mView = view1035;
            break;
        }

        // Two-row grid with size/2 columns, built by TraderModel1036GridAdapter with code 1036.
        case 1036: {
            final View view1036 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01,
                    null);
            ImageView more_1036 = (ImageView) view1036.findViewById(R.id.more_1036);
            View v_nextline24 = view1036.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline24, newTradeModelInfo.getNextSpace());
            // Background height is with/3.2, 337 px at 1080, plus the show-more strip.
            double dl24=3.2;
            int itemWith24 = (int)(with / dl24);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1036);
                }
                setViewHight(more_1036, 8.89);
                more_1036.setVisibility(View.VISIBLE);
                more_1036.setOnClickListener(new  TradeItemClick(showMore));
                itemWith24 = (int)(itemWith24 + with / 8.89);
            }else{
                more_1036.setVisibility(View.GONE);
            }
            ImageView bg_1036 = (ImageView) view1036.findViewById(R.id.bg_1036);
            setModelBackGround(view1036,bg_1036,newTradeModelInfo.getBackGround(),itemWith24);
            MyGridView gridView1036 = (MyGridView) view1036.findViewById(R.id.gridview1036);
            int size1036 = details.size();
            TraderModel1036GridAdapter mAdapter1036 = new TraderModel1036GridAdapter(
                    mContext, details, 1036);
            gridView1036.setAdapter(mAdapter1036);
            //单元格数量
            int length1036 = size1036/2;
            DisplayMetrics dm1036 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm1036);
            int widthPixels1036 = dm1036.widthPixels;
            int itemWidth1036 = 0;
            int allWidth1036;
            // Fewer than two columns, meaning under four details, gives one screen-wide column.
            // Six details at density 3 give 3 columns of 1041 px and a 3123 px grid. An odd count
            // still uses size/2 columns.
            if (length1036 < 2) {
                allWidth1036 = widthPixels1036;
            } else {
                allWidth1036 = (int) (347.0f * dm1036.density * length1036);
                itemWidth1036 = (int) (347.0f * dm1036.density);
            }

            LinearLayout.LayoutParams params1036 = new LinearLayout.LayoutParams(
                    allWidth1036, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1036.setLayoutParams(params1036);
            //设置每个Item的宽度
            if(length1036 < 2){
                gridView1036.setColumnWidth(widthPixels1036);
            }else {
                gridView1036.setColumnWidth(itemWidth1036);
            }
            // 设置是否拉伸充满总宽度
            gridView1036.setStretchMode(GridView.NO_STRETCH);
            gridView1036.setNumColumns(length1036);

            mView = view1036;
            break;
        }

        // Five fixed slots in two rows. The first row is with/2.2857 tall (472 px at 1080) and the
        // second with/2.909 (371 px).
        case 1038: {
            View view1038 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1038, null);
            ImageView more_1038 = (ImageView) view1038.findViewById(R.id.more_1038);
            View v_nextline25 = view1038.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline25, newTradeModelInfo.getNextSpace());
            // Background height is with/1.28, 843 px at 1080, plus the show-more strip.
            int itemWith25 = (int)(with / 1.28);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1038);
                }
                setViewHight(more_1038, 8.89);
                more_1038.setVisibility(View.VISIBLE);
                more_1038.setOnClickListener(new  TradeItemClick(showMore));
                itemWith25 = (int)(itemWith25 + with / 8.89);
            }else{
                more_1038.setVisibility(View.GONE);
            }
            ImageView bg_1038 = (ImageView) view1038.findViewById(R.id.bg_1038);
            setModelBackGround(view1038,bg_1038,newTradeModelInfo.getBackGround(),itemWith25);
            ImageView model_1038_first_img = (ImageView) view1038.findViewById(R.id.model_1038_first_img);
            ImageView model_1038_second_img = (ImageView) view1038.findViewById(R.id.model_1038_second_img);
            ImageView model_1038_three_img = (ImageView) view1038.findViewById(R.id.model_1038_three_img);
            ImageView model_1038_four_img = (ImageView) view1038.findViewById(R.id.model_1038_four_img);
            ImageView model_1038_five_img = (ImageView) view1038.findViewById(R.id.model_1038_five_img);

            LinearLayout ll_1038_first = (LinearLayout) view1038.findViewById(R.id.ll_1038_first);
            LinearLayout ll_1038_second = (LinearLayout) view1038.findViewById(R.id.ll_1038_second);
            setViewHight(ll_1038_first, 2.2857143);
            setViewHight(ll_1038_second, 2.90909091);

            final List<ImageView> imageList1038 = new ArrayList<ImageView>();
            imageList1038.add(model_1038_first_img);
            imageList1038.add(model_1038_second_img);
            imageList1038.add(model_1038_three_img);
            imageList1038.add(model_1038_four_img);
            imageList1038.add(model_1038_five_img);
            int size1038 = details.size();
            for (int i = 0; i < size1038; i++) {
                if (i < imageList1038.size()) {
                    imageList1038.get(i).setOnClickListener(
                            new TradeItemClick(details.get(i)));
                    if(!TextUtils.isEmpty(details.get(i).getMrImage())){
                        com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, details.get(i).getMrImage(),
                                imageList1038.get(i));
                    }

                }
            }

            mView = view1038;

            break;
        }

        // Up to fourteen slots in five rows. The first row is with/3.2 tall and the others
        // with/2.4615, 337 and 438 px at 1080.
        case 1039: {
            final View view1039 = LayoutInflater.from(mContext).inflate(R.layout.model_1039,
                    null);
            ImageView more_1039 = (ImageView) view1039.findViewById(R.id.more_1039);
            View v_nextline30 = view1039.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline30, newTradeModelInfo.getNextSpace());
            // Background ratio, with integer division on the count. 8 details give (8-5)/3 = 1 and
            // 640/720 ≈ 0.889, about 1215 px at 1080. 5 to 7 details give 640/460 ≈ 1.39, about
            // 776 px.
            double dl30=640 / (460.0+(details.size()-5) / 3 * (260.0));
            int itemWith30 = (int)(with / dl30);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1039);
                }
                setViewHight(more_1039, 8.89);
                more_1039.setVisibility(View.VISIBLE);
                more_1039.setOnClickListener(new  TradeItemClick(showMore));
                itemWith30 = (int)(itemWith30 + with / 8.89);
            }else{
                more_1039.setVisibility(View.GONE);
            }
            ImageView bg_1039 = (ImageView) view1039.findViewById(R.id.bg_1039);
            setModelBackGround(view1039,bg_1039,newTradeModelInfo.getBackGround(),itemWith30);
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

            LinearLayout model_first = (LinearLayout) view1039.findViewById(R.id.model_first);
            setViewHight(model_first, 3.2);
            LinearLayout model_second = (LinearLayout) view1039.findViewById(R.id.model_second);
            setViewHight(model_second, 2.461538);
            LinearLayout model_third = (LinearLayout) view1039.findViewById(R.id.model_third);
            setViewHight(model_third, 2.461538);
            LinearLayout model_four = (LinearLayout) view1039.findViewById(R.id.model_four);
            setViewHight(model_four, 2.461538);
            LinearLayout model_five = (LinearLayout) view1039.findViewById(R.id.model_five);
            setViewHight(model_five, 2.461538);

            final List<ImageView> imageList1039 = new ArrayList<ImageView>();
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
            int size1039 = details.size();
            // Rows three to five are switched on by count: 6 to 8 details show row three, 9 to 12
            // show rows three and four, and 13 or more show all three. The check repeats on each
            // pass but sets the same state. Rows the count does not name keep the layout's own
            // visibility.
            for (int i = 0; i < size1039; i++) {

                //根据数量动态显示后面的行
                if(5 < size1039 && size1039 <= 8){
                    model_third.setVisibility(View.VISIBLE);

                }else if(8 < size1039 && size1039 <= 12){
                    model_third.setVisibility(View.VISIBLE);
                    model_four.setVisibility(View.VISIBLE);
                }else if(12 < size1039){
                    model_third.setVisibility(View.VISIBLE);
                    model_four.setVisibility(View.VISIBLE);
                    model_five.setVisibility(View.VISIBLE);
                }


                if (i < imageList1039.size()) {
                    imageList1039.get(i).setOnClickListener(
                            new TradeItemClick(details.get(i)));
                    if(!TextUtils.isEmpty(details.get(i).getMrImage())){
                        com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, details.get(i).getMrImage(),
                                imageList1039.get(i));
                    }
                }
            }

            mView = view1039;

            break;
        }

        // List module that reuses the 1046 layout and its ids, filled by TraderModel1040Adapter.
        case 1040: {
            final View view1040 = LayoutInflater.from(mContext).inflate(R.layout.model_1046,
                    null);
            ImageView more_1040 = (ImageView) view1040.findViewById(R.id.more_1046);
            View v_nextline33 = view1040.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline33, newTradeModelInfo.getNextSpace());
            double dl33=3.2;
            // Background height is (int)(with/3.2)*(size/2), so 6 details at 1080 give 337*3 =
            // 1011 before the show-more strip.
            int itemWith33 = (int)(with / dl33)*(details.size()/2);
            MeasureListView listview_1046 = (MeasureListView) view1040.findViewById(R.id.model_1046_list);
            if(showMore != null){
                more_1040.setVisibility(View.VISIBLE);
                more_1040.setOnClickListener(new  TradeItemClick(showMore));
                setViewHight(more_1040, 8.89);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, showMore.getMrImage(), more_1040);
                itemWith33 = (int)(itemWith33 + with / 8.89);
            }else{
                more_1040.setVisibility(View.GONE);
            }
            ImageView bg_1040 = (ImageView) view1040.findViewById(R.id.bg_1046);
            setModelBackGround(view1040,bg_1040,newTradeModelInfo.getBackGround(),itemWith33);

            TraderModel1040Adapter model1040Adapter = new  TraderModel1040Adapter(mContext, details,with);
            listview_1046.setDividerHeight(0);
            listview_1046.setAdapter(model1040Adapter);
            mView = view1040;

            break;
        }

        // The first two details fill two fixed images. Any remaining details become one-image
        // pages in a pager placed beside the second image.
        case 1041: {
            final View view1041 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1041, null);
            final ArrayList<View> dots1041 = new ArrayList<View>();
            final LinearLayout dotsll_1041 = (LinearLayout) view1041
                    .findViewById(R.id.dots_1041);
            viewPager1041 = (MyTradeViewPager) view1041
                    .findViewById(R.id.model_1041_three_img);
            ImageView model_1041_first_img = (ImageView) view1041.findViewById(R.id.model_1041_first_img);
            setViewHight(model_1041_first_img, 2.5);
            ImageView model_1041_second_img = (ImageView) view1041.findViewById(R.id.model_1041_second_img);
            View model_1041_three_view = view1041.findViewById(R.id.model_1041_three_view);
            setViewHight(model_1041_second_img, 4.87);
            setViewHight(model_1041_three_view, 4.87);
            FrameLayout fl_top2 = (FrameLayout) view1041.findViewById(R.id.fl_top);
            // The pager's frame is positioned with RelativeLayout rules. It takes the second
            // image's layout width and is with/4.87 tall (221 px at 1080). It is aligned to the
            // parent's bottom, with a left margin of with/2.5 (432 px).
            RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(model_1041_second_img.getLayoutParams().width, (int)(with/4.87));
            myParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            myParams.setMargins((int)(with/2.5), 0, 0, 0);
            fl_top2.setLayoutParams(myParams);

            final List<ImageView> imageList1041 = new ArrayList<ImageView>();
            imageList1041.add(model_1041_first_img);
            imageList1041.add(model_1041_second_img);

            for (int i = 0; i < details.size(); i++){
                if (i < imageList1041.size()){
                    imageList1041.get(i).setOnClickListener(new TradeItemClick(details.get(i)));

                    if(!TextUtils.isEmpty(details.get(i).getMrImage())){
                        com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                                details.get(i).getMrImage(), imageList1041.get(i));
                    }
                }
            }

            ImageView more_1041 = (ImageView) view1041.findViewById(R.id.more_1041);
            View v_nextline31 = view1041.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline31, newTradeModelInfo.getNextSpace());
            double dl31=2.4615384615384617;
            int itemWith31 = (int)(with / dl31);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1041);
                }
                setViewHight(more_1041, 8.89);
                more_1041.setVisibility(View.VISIBLE);
                more_1041.setOnClickListener(new  TradeItemClick(showMore));
                itemWith31 = (int)(itemWith31 + with / 8.89);
            }else{
                more_1041.setVisibility(View.GONE);
            }
            ImageView bg_1041 = (ImageView) view1041.findViewById(R.id.bg_1041);
            setModelBackGround(view1041,bg_1041,newTradeModelInfo.getBackGround(),itemWith31);
            // Logs each detail's image URL under the tag Test, before the list is trimmed.
            for (int i = 0; i < details.size(); i++){
                LogHelper.i("Test",i + "   " + details.get(i).getMrImage());
            }
            // Removes the two details already shown in the fixed images by removing the current
            // first element twice. With two or fewer details nothing is removed, so the pager
            // repeats the items of the fixed images.
            if (details.size() > 2) {
                details.remove(details.get(0));
                details.remove(details.get(0));
            }
            int size1041 = details.size();
            // One dot per remaining detail, because each detail gets its own page.
            if (size1041 > 1) {
                setShopDotsAll(size1041, dots1041, dotsll_1041);
            } else {
                dotsll_1041.setVisibility(View.GONE);
            }
            String[] url1041 = new String[size1041];
            for (int i = 0; i < size1041; i++) {
                url1041[i] = details.get(i).getMrImage();
            }
            setShoppingPager1041(url1041, details);
            viewPager1041.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int arg0) {
                    if (dots1041 != null && dots1041.size() > 0) {
                        int i = arg0 % dots1041.size();
                        if (dots1041.size() > i) {
                            for (int j = 0; j < dots1041.size(); j++) {
                                if (i == j) {
                                    dots1041.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1041.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mView = view1041;

            break;
        }

        // One-row grid of 100 dp columns shared by types 1042 and 1055. The parsed type id is
        // passed to TraderModel1042GridAdapter.
        case 1042:
        case 1055: {
            final View view1042 = LayoutInflater.from(mContext).inflate(R.layout.model_1042,
                    null);
            ImageView more_1042 = (ImageView) view1042.findViewById(R.id.more_1042);
            View v_nextline34 = view1042.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline34, newTradeModelInfo.getNextSpace());
            double dl34=3.2;
            // Background height is with/3.2, 337 px at 1080, plus the show-more strip.
            int itemWith34 = (int)(with / dl34);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1042);
                }
                setViewHight(more_1042, 8.89);
                more_1042.setVisibility(View.VISIBLE);
                more_1042.setOnClickListener(new TradeItemClick(showMore));
                itemWith34 = (int)(itemWith34 + with / 8.89);
            }else{
                more_1042.setVisibility(View.GONE);
            }
            ImageView bg_1042 = (ImageView) view1042.findViewById(R.id.bg_1042);
            setModelBackGround(view1042,bg_1042,newTradeModelInfo.getBackGround(),itemWith34);
            MyGridView gridView1042 = (MyGridView) view1042.findViewById(R.id.gridview1042);
            final int code1042 = type;
            final int size1042 = details.size();
            final TraderModel1042GridAdapter mAdapter1042 = new TraderModel1042GridAdapter(
                    mContext, details, code1042);
            gridView1042.setAdapter(mAdapter1042);

            DisplayMetrics dm1042 = new DisplayMetrics();
            android.view.Display display1042 = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display1042.getMetrics(dm1042);
            float density1042 = dm1042.density;
            // Grid width is one 100 dp column per detail, so 5 details at density 2 give 1000 px.
            int allWidth1042 = (int) ((size1042) * 100 * density1042);
            int itemWidth1042 = (int) (100 * density1042);
            LinearLayout.LayoutParams params1042 = new LinearLayout.LayoutParams(
                    allWidth1042, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1042.setLayoutParams(params1042);
            //设置每个Item的宽度
            gridView1042.setColumnWidth(itemWidth1042);
            //// 设置是否拉伸充满总宽度
            gridView1042.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridView1042.setNumColumns(size1042);

            mView = view1042;
            break;
        }

        // Two images per page with red and grey dots.
        case 1043: {
            final View view1043 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1043_01, null);

            final ArrayList<View> dots1043 = new ArrayList<View>();
            final LinearLayout dotsll_1043 = (LinearLayout) view1043
                    .findViewById(R.id.dots_1043);

            viewPager1043 = (MyTradeViewPager) view1043
                    .findViewById(R.id.viewpager_model_1043);
            ImageView more_1043 = (ImageView) view1043.findViewById(R.id.more_1043);
            View v_nextline35 = view1043.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline35, newTradeModelInfo.getNextSpace());
            double dl35=2.1333333333333333;
            // Background height is with/2.1333, 506 px at 1080, plus the show-more strip.
            int itemWith35 = (int)(with / dl35);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1043);
                }
                setViewHight(more_1043, 8.89);
                more_1043.setVisibility(View.VISIBLE);
                more_1043.setOnClickListener(new TradeItemClick(showMore));
                itemWith35 = (int)(itemWith35 + with / 8.89);
            }else{
                more_1043.setVisibility(View.GONE);
            }
            ImageView bg_1043 = (ImageView) view1043.findViewById(R.id.bg_1043);
            setModelBackGround(view1043,bg_1043,newTradeModelInfo.getBackGround(),itemWith35);
            int size1043 = details.size();
            // Dots appear above two details and count size/2 truncated. Exactly four details are
            // doubled to eight, so four pages map onto two dots.
            if (size1043 > 2) {
                int tempSizes = new BigDecimal(size1043 / 2).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1043, dotsll_1043);
            } else {
                dotsll_1043.setVisibility(View.GONE);
            }

            if (size1043 == 4) {
                details.addAll(details);
            }

            String[] url1043 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1043[i] = details.get(i).getMrImage();
            }
            setShoppingPager1043(url1043, details);
            viewPager1043.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1043 != null && dots1043.size() > 0) {
                        int i = arg0 % dots1043.size();
                        if (dots1043.size() > i) {
                            for (int j = 0; j < dots1043.size(); j++) {
                                if (i == j) {
                                    dots1043.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1043.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1043;
            break;
        }

        // Five images per page with red and grey dots.
        case 1044: {
            final View view1044 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1044_01, null);
            final ArrayList<View> dots1044 = new ArrayList<View>();
            final LinearLayout dotsll_1044 = (LinearLayout) view1044
                    .findViewById(R.id.dots_1044);

            viewPager1044 = (MyTradeViewPager) view1044
                    .findViewById(R.id.viewpager_model_1044);
            ImageView more_1044 = (ImageView) view1044.findViewById(R.id.more_1044);
            View v_nextline36 = view1044.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline36, newTradeModelInfo.getNextSpace());
            double dl36=2.2222222222222223;
            // Background height is with/2.222, 486 px at 1080, matching the with/2.22 pager height
            // set in setShoppingPager1044.
            int itemWith36 = (int)(with / dl36);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1044);
                }
                setViewHight(more_1044, 8.89);
                more_1044.setVisibility(View.VISIBLE);
                more_1044.setOnClickListener(new TradeItemClick(showMore));
                itemWith36 = (int)(itemWith36 + with / 8.89);
            }else{
                more_1044.setVisibility(View.GONE);
            }
            ImageView bg_1044 = (ImageView) view1044.findViewById(R.id.bg_1044);
            setModelBackGround(view1044,bg_1044,newTradeModelInfo.getBackGround(),itemWith36);
            int size1044 = details.size();
            // Dots appear only above five details and count size/5 truncated. Exactly ten details
            // are doubled to twenty, so four pages map onto two dots.
            if (size1044 > 5) {
                int tempSizes = new BigDecimal(size1044 / 5).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1044, dotsll_1044);
            } else {
                dotsll_1044.setVisibility(View.GONE);
            }

            if (size1044 == 10) {
                details.addAll(details);
            }

            String[] url1044 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1044[i] = details.get(i).getMrImage();
            }
            setShoppingPager1044(url1044, details);
            viewPager1044.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1044 != null && dots1044.size() > 0) {
                        int i = arg0 % dots1044.size();
                        if (dots1044.size() > i) {
                            for (int j = 0; j < dots1044.size(); j++) {
                                if (i == j) {
                                    dots1044.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1044.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1044;
            break;
        }

        // Three images per page with red and grey dots.
        case 1045: {
            final View view1045 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1045_01, null);
            final ArrayList<View> dots1045 = new ArrayList<View>();
            final LinearLayout dots_1045 = (LinearLayout) view1045
                    .findViewById(R.id.dots_1045);

            viewPager1045 = (MyTradeViewPager) view1045
                    .findViewById(R.id.viewpager_model_1045);
            ImageView more_1045 = (ImageView) view1045.findViewById(R.id.more_1045);
            View v_nextline37 = view1045.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline37, newTradeModelInfo.getNextSpace());
            double dl37=2.2857142857142856;
            // Background height is with/2.2857, 472 px at 1080. The pager is with/2.29, 471 px.
            int itemWith37 = (int)(with / dl37);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1045);
                }
                setViewHight(more_1045, 8.89);
                more_1045.setVisibility(View.VISIBLE);
                more_1045.setOnClickListener(new TradeItemClick(showMore));
                itemWith37 = (int)(itemWith37 + with / 8.89);
            }else{
                more_1045.setVisibility(View.GONE);
            }
            ImageView bg_1045 = (ImageView) view1045.findViewById(R.id.bg_1045);
            setModelBackGround(view1045,bg_1045,newTradeModelInfo.getBackGround(),itemWith37);
            int size1045 = details.size();
            // Dots appear above three details and count size/3 truncated. Exactly six details are
            // doubled to twelve, so four pages map onto two dots.
            if (size1045 > 3) {
                int tempSizes = new BigDecimal(size1045 / 3).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1045, dots_1045);
            } else {
                dots_1045.setVisibility(View.GONE);
            }
            if (size1045 == 6) {
                details.addAll(details);
            }
            String[] url1045 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1045[i] = details.get(i).getMrImage();
            }
            setShoppingPager1045(url1045, details);
            viewPager1045.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1045 != null && dots1045.size() > 0) {
                        int i = arg0 % dots1045.size();
                        if (dots1045.size() > i) {
                            for (int j = 0; j < dots1045.size(); j++) {
                                if (i == j) {
                                    dots1045.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1045.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mView = view1045;
            break;
        }

        // List built by TraderModel1046Adapter from the full detail list and the screen width.
        case 1046: {
            final View view1046 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1046, null);
            ImageView more_1046 = (ImageView) view1046.findViewById(R.id.more_1046);
            View v_nextline38 = view1046.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline38, newTradeModelInfo.getNextSpace());
            double dl38=2.909090909090909;
            // Background height is (int)(with/2.909)*(size/2), so 4 details at 1080 give 371*2 =
            // 742 before the show-more strip.
            int itemWith38 = (int)(with / dl38)*(details.size()/2);
            MeasureListView listview_10461 = (MeasureListView) view1046.findViewById(R.id.model_1046_list);
            if(showMore != null){
                more_1046.setVisibility(View.VISIBLE);
                more_1046.setOnClickListener(new TradeItemClick(showMore));
                setViewHight(more_1046, 8.89);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, showMore.getMrImage(), more_1046);
                itemWith38 = (int)(itemWith38 + with / 8.89);
            }else{
                more_1046.setVisibility(View.GONE);
            }
            ImageView bg_1046  = (ImageView) view1046.findViewById(R.id.bg_1046);
            setModelBackGround(view1046,bg_1046,newTradeModelInfo.getBackGround(),itemWith38);
            TraderModel1046Adapter model1046Adapter = new  TraderModel1046Adapter(mContext, details,with);
            listview_10461.setDividerHeight(0);
            listview_10461.setAdapter(model1046Adapter);
            mView = view1046;

            break;
        }

        // List built by TraderModel1047Adapter, with the same background formula as 1046.
        case 1047: {
            final View view1047 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1047, null);
            ImageView more_1047 = (ImageView) view1047.findViewById(R.id.more_1047);
            View v_nextline39 = view1047.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline39, newTradeModelInfo.getNextSpace());
            MeasureListView listview_1047 = (MeasureListView) view1047.findViewById(R.id.model_1047_list);
            double dl39=2.909090909090909;
            // Four details at 1080 give 371*2 = 742, and an odd count drops the last half pair
            // from the height.
            int itemWith39 = (int)(with / dl39)*(details.size()/2);
            if(showMore != null){
                more_1047.setVisibility(View.VISIBLE);
                more_1047.setOnClickListener(new TradeItemClick(showMore));
                setViewHight(more_1047, 8.89);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, showMore.getMrImage(), more_1047);
                itemWith39 = (int)(itemWith39 + with / 8.89);
            }else{
                more_1047.setVisibility(View.GONE);
            }
            ImageView bg_1047 = (ImageView) view1047.findViewById(R.id.bg_1047);
            setModelBackGround(view1047,bg_1047,newTradeModelInfo.getBackGround(),itemWith39);

            TraderModel1047Adapter model1047Adapter = new  TraderModel1047Adapter(mContext, details,with);
            listview_1047.setDividerHeight(0);
            listview_1047.setAdapter(model1047Adapter);
            mView = view1047;

            break;
        }

        // Grid built by TraderModel1049GridAdapter from the full detail list and the screen width.
        case 1049: {
            final View view1049 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1049, null);
            ImageView more_1049 = (ImageView) view1049.findViewById(R.id.more_1049);
            View v_nextline41 = view1049.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline41, newTradeModelInfo.getNextSpace());
            double dl41=1.4222222222222223;
            // Background height is (int)(with/1.4222)*(size/2), so 4 details at 1080 give 759*2 =
            // 1518.
            int itemWith41= (int)(with / dl41)*(details.size()/2);
            MyGridView gridview_1049= (MyGridView) view1049.findViewById(R.id.gridview_1049);
            if(showMore != null){
                more_1049.setVisibility(View.VISIBLE);
                more_1049.setOnClickListener(new TradeItemClick(showMore));
                setViewHight(more_1049, 8.89);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, showMore.getMrImage(), more_1049);
                itemWith41 = (int)(itemWith41 + with / 8.89);
            }else{
                more_1049.setVisibility(View.GONE);
            }
            ImageView bg_1049 = (ImageView) view1049.findViewById(R.id.bg_1049);
            setModelBackGround(view1049,bg_1049,newTradeModelInfo.getBackGround(),itemWith41);

            TraderModel1049GridAdapter mAdapter1049 = new  TraderModel1049GridAdapter(mContext, details,with);
            gridview_1049.setAdapter(mAdapter1049);
            mView = view1049;

            break;
        }

        // One-row grid built by TraderModel1050GridAdapter. The background is with/4, 270 px at
        // 1080, before the show-more strip.
        case 1050: {
            final View view1050 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1050, null);
            ImageView more_1050 = (ImageView) view1050.findViewById(R.id.more_1050);
            View v_nextline42 = view1050.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline42, newTradeModelInfo.getNextSpace());
            int itemWith42 = (int)(with / 4.0);
            MyGridView gridview_1050= (MyGridView) view1050.findViewById(R.id.gridview_1050);
            setViewHight(gridview_1050, 3.99);
            if(showMore != null){
                more_1050.setVisibility(View.VISIBLE);
                more_1050.setOnClickListener(new TradeItemClick(showMore));
                setViewHight(more_1050, 8.89);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, showMore.getMrImage(), more_1050);
                itemWith42 = (int)(itemWith42 + with / 8.89);
            }else{
                more_1050.setVisibility(View.GONE);
            }
            ImageView bg_1050 = (ImageView) view1050.findViewById(R.id.bg_1050);
            setModelBackGround(view1050,bg_1050,newTradeModelInfo.getBackGround(),itemWith42);

            TraderModel1050GridAdapter mAdapter1050 = new  TraderModel1050GridAdapter(mContext, details,with);
            gridview_1050.setAdapter(mAdapter1050);
            DisplayMetrics dm1050 = new DisplayMetrics();
            android.view.Display display1050 = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display1050.getMetrics(dm1050);
            int widthPixels1050 = dm1050.widthPixels;
            int columnWidth1050 = widthPixels1050 / 3;
            int itemWidth1050 = 0;
            final int size1050 = details.size();
            int allWidth1050;
            // Below three details the grid is screen-wide with columns of width/3. From three up
            // it is size*120 dp wide, so 3 details at density 3 give 1080 px with 360 px columns.
            if (size1050 < 3) {
                allWidth1050 = widthPixels1050;
            } else {
                allWidth1050 = (int) ((size1050) * 120 * dm1050.density);
                itemWidth1050 = (int) (120 * dm1050.density);
            }

            LinearLayout.LayoutParams params1050 = new LinearLayout.LayoutParams(
                    allWidth1050, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridview_1050.setLayoutParams(params1050);
            //设置每个Item的宽度
            if(size1050 < 3){
                gridview_1050.setColumnWidth(columnWidth1050);
            }else {
                gridview_1050.setColumnWidth(itemWidth1050);
            }
            //// 设置是否拉伸充满总宽度
            gridview_1050.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridview_1050.setNumColumns(size1050);
            mView = view1050;

            break;
        }

        // Single banner image for the first detail, with/6.4 tall (168 px at 1080). Any further
        // details are not shown.
        case 1051: {
            final View view1051 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1051, null);

            ImageView more_1051 = (ImageView) view1051.findViewById(R.id.more_1051);
            View v_nextline43 = view1051.findViewById(R.id.v_nextline);
            // Background height is the banner's with/6.4 plus the show-more strip when present.
            double dl43=6.4;
            int itemWith43 = (int)(with / dl43);
            setNextSpace(v_nextline43, newTradeModelInfo.getNextSpace());
            final ImageView model_1051_img = (ImageView) view1051
                    .findViewById(R.id.model_1051_img);
            setViewHight(model_1051_img, 6.4);
            if(showMore != null){
                more_1051.setVisibility(View.VISIBLE);
                setViewHight(more_1051, 8.89);
                more_1051.setOnClickListener(new TradeItemClick(showMore));
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                        showMore.getMrImage(), more_1051);
                itemWith43 = (int)(itemWith43 + with / 8.89);

            }else{
                more_1051.setVisibility(View.GONE);
            }

            ImageView bg_1051 = (ImageView) view1051.findViewById(R.id.bg_1051);
            setModelBackGround(view1051,bg_1051,newTradeModelInfo.getBackGround(),itemWith43);

            if (details != null && details.size() > 0) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                        details.get(0).getMrImage(), model_1051_img);
                model_1051_img.setOnClickListener(new  TradeItemClick(details.get(0)));
            }
            mView = view1051;

            break;
        }

        // Carousel whose pager sits inside pager_layout, with no dots.
        case 1052: {
            final View view1052 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1052, null);

            ImageView more_1052 = (ImageView) view1052.findViewById(R.id.more_1052);
            View v_nextline44 = view1052.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline44, newTradeModelInfo.getNextSpace());
            // dl44 is 1160/640 = 1.8125, giving a 595 px pager at 1080. setViewPager1052 sizes
            // each image with the same 1.8125.
            double dl44=1160 / 640.0;
            int itemWith44 = (int)(with / dl44);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1052);
                }
                setViewHight(more_1052, 8.89);
                more_1052.setVisibility(View.VISIBLE);
                more_1052.setOnClickListener(new  TradeItemClick(showMore));
                itemWith44 = (int)(itemWith44 + with / 8.89);
            }else{
                more_1052.setVisibility(View.GONE);
            }
            ImageView bg_1052 = (ImageView) view1052.findViewById(R.id.bg_1052);
            setModelBackGround(view1052,bg_1052,newTradeModelInfo.getBackGround(),itemWith44);

            final LinearLayout pager_layout = (LinearLayout)view1052.findViewById(R.id.pager_layout);
            viewPager1052 = (MyTradeViewPager) view1052.findViewById(R.id.view_pager);
            // Keeps three pages on each side of the current one attached, so neighbouring pages
            // stay built while swiping.
            viewPager1052.setOffscreenPageLimit(3);
            setViewHight(viewPager1052, dl44);

            // Touches on the surrounding layout are passed to the pager, so a swipe outside the
            // pager's own bounds still moves it. The pager's answer is returned as whether the
            // touch was consumed.
            pager_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager1052.dispatchTouchEvent(event);
                }
            });
            viewPager1052.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int arg0) { }
                // Invalidating the container on each scroll frame makes it redraw together with
                // the moving pages.
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    if (pager_layout != null){
                        pager_layout.invalidate();
                    }
                }
                public void onPageScrollStateChanged(int arg0) { }
            });

            // Two details are doubled to four pages.
            if (details.size() == 2) {
                details.addAll(details);
            }
            String[] url1052 = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                url1052[i] = details.get(i).getMrImage();
            }
            if(url1052.length > 0){
                setViewPager1052(url1052, details);
            }
            mView = view1052;

            break;
        }

        // Two-row grid that reuses the 1036 layout, ids and adapter, passing code 1053.
        case 1053: {
            final View view1053 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01,
                    null);
            ImageView more_1053 = (ImageView) view1053.findViewById(R.id.more_1036);
            View v_nextline1053 = view1053.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1053, newTradeModelInfo.getNextSpace());
            // Background height is with/2.6667, about 405 px at 1080, plus the show-more strip.
            double dl1053=2.6666666666666665;
            int itemWith1053 = (int)(with / dl1053);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1053);
                }
                setViewHight(more_1053, 8.89);
                more_1053.setVisibility(View.VISIBLE);
                more_1053.setOnClickListener(new  TradeItemClick(showMore));
                itemWith1053 = (int)(itemWith1053 + with / 8.89);
            }else{
                more_1053.setVisibility(View.GONE);
            }
            ImageView bg_1053 = (ImageView) view1053.findViewById(R.id.bg_1036);
            setModelBackGround(view1053,bg_1053,newTradeModelInfo.getBackGround(),itemWith1053);
            MyGridView gridView1053 = (MyGridView) view1053.findViewById(R.id.gridview1036);
            int size1053 = details.size();
            TraderModel1036GridAdapter mAdapter1053 = new TraderModel1036GridAdapter(
                    mContext, details, 1053);
            gridView1053.setAdapter(mAdapter1053);
            //单元格数量
            int length1053 = size1053/2;
            DisplayMetrics dm1053 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm1053);
            int widthPixels1053 = dm1053.widthPixels;
            int itemWidth1053 = 0;
            int allWidth1053;
            // Same column rule as 1036. Under four details there is one screen-wide column,
            // otherwise size/2 columns of 347 dp.
            if (length1053 < 2) {
                allWidth1053 = widthPixels1053;
            } else {
                allWidth1053 = (int) (347.0f * dm1053.density * length1053);
                itemWidth1053 = (int) (347.0f * dm1053.density);
            }
            LinearLayout.LayoutParams params1053 = new LinearLayout.LayoutParams(
                    allWidth1053, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1053.setLayoutParams(params1053);
            //设置每个Item的宽度
            if(length1053 < 2){
                gridView1053.setColumnWidth(widthPixels1053);
            }else {
                gridView1053.setColumnWidth(itemWidth1053);
            }
            // 设置是否拉伸充满总宽度
            gridView1053.setStretchMode(GridView.NO_STRETCH);
            gridView1053.setNumColumns(length1053);

            mView = view1053;
            break;
        }

        // One-row grid that reuses the 1035 layout, ids and adapter, passing code 1054.
        case 1054: {
            final View view1054 = LayoutInflater.from(mContext).inflate(R.layout.model_1035,
                    null);
            ImageView more_1054 = (ImageView) view1054.findViewById(R.id.more_1035);
            View v_nextline1054 = view1054.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1054, newTradeModelInfo.getNextSpace());
            // Background height is with/4.2667, 253 px at 1080, plus the show-more strip.
            double dl1054=4.266666666666667;
            int itemWith1054 = (int)(with / dl1054);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1054);
                }
                setViewHight(more_1054, 8.89);
                more_1054.setVisibility(View.VISIBLE);
                more_1054.setOnClickListener(new  TradeItemClick(showMore));
                itemWith1054 = (int)(itemWith1054 + with / 8.89);
            }else{
                more_1054.setVisibility(View.GONE);
            }
            ImageView bg_1054 = (ImageView) view1054.findViewById(R.id.bg_1035);
            setModelBackGround(view1054,bg_1054,newTradeModelInfo.getBackGround(),itemWith1054);
            MyGridView gridView1054 = (MyGridView) view1054.findViewById(R.id.gridview1035);
            final int size1054 = details.size();
            final TraderModel1035GridAdapter mAdapter1054 = new TraderModel1035GridAdapter(
                    mContext, details, 1054);
            gridView1054.setAdapter(mAdapter1054);

            DisplayMetrics dm1054 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm1054);
            int widthPixels1054 = dm1054.widthPixels;
            int columnWidth1054 = widthPixels1054 / 5;
            int itemWidth1054 = 0;
            int allWidth1054;
            // Up to five details share the screen width in fifths. From six up, each detail gets a
            // 72 dp column, so 6 details at density 3 make a 1296 px grid of 216 px columns.
            if (size1054 < 6) {
                allWidth1054 = widthPixels1054;
            } else {
                allWidth1054 = (int) ((size1054) * 72 * dm1054.density);
                itemWidth1054 = (int) (72 * dm1054.density);
            }
            LinearLayout.LayoutParams params1054 = new LinearLayout.LayoutParams(
                    allWidth1054, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1054.setLayoutParams(params1054);
            //设置每个Item的宽度
            if(size1054 < 6){
                gridView1054.setColumnWidth(columnWidth1054);
            }else {
                gridView1054.setColumnWidth(itemWidth1054);
            }
            //// 设置是否拉伸充满总宽度
            gridView1054.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridView1054.setNumColumns(size1054);

            mView = view1054;
            break;
        }

        // Reuses the 1044 pager layout and ids, but setShoppingPager1056 fills six images per
        // page.
        case 1056: {
            final View view1056 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1044_01, null);
            final ArrayList<View> dots1056 = new ArrayList<View>();
            final LinearLayout dotsll_1056 = (LinearLayout) view1056
                    .findViewById(R.id.dots_1044);

            viewPager1056 = (MyTradeViewPager) view1056
                    .findViewById(R.id.viewpager_model_1044);
            ImageView more_1056 = (ImageView) view1056.findViewById(R.id.more_1044);
            View v_nextline1056 = view1056.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline1056, newTradeModelInfo.getNextSpace());
            // Background height is with/2.857, about 378 px at 1080. The pager is with/3, 360 px.
            double dl1056=2.857142857142857;
            int itemWith1056 = (int)(with / dl1056);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1056);
                }
                setViewHight(more_1056, 8.89);
                more_1056.setVisibility(View.VISIBLE);
                more_1056.setOnClickListener(new TradeItemClick(showMore));
                itemWith1056 = (int)(itemWith1056 + with / 8.89);
            }else{
                more_1056.setVisibility(View.GONE);
            }
            ImageView bg_1056 = (ImageView) view1056.findViewById(R.id.bg_1044);
            setModelBackGround(view1056,bg_1056,newTradeModelInfo.getBackGround(),itemWith1056);
            int size1056 = details.size();
            // Dots appear only above six details and count size/6 truncated. Exactly twelve
            // details are doubled to twenty-four, so four pages map onto two dots.
            if (size1056 > 6) {
                int tempSizes = new BigDecimal(size1056 / 6).setScale(0,
                        BigDecimal.ROUND_HALF_UP).intValue();
                setShopDotsAll(tempSizes, dots1056, dotsll_1056);
            } else {
                dotsll_1056.setVisibility(View.GONE);
            }

            if (size1056 == 12) {
                details.addAll(details);
            }

            String[] url1056 = new String[details.size()];

            for (int i = 0; i < details.size(); i++) {
                url1056[i] = details.get(i).getMrImage();
            }
            setShoppingPager1056(url1056, details);
            viewPager1056.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int arg0) {
                    if (dots1056 != null && dots1056.size() > 0) {
                        int i = arg0 % dots1056.size();
                        if (dots1056.size() > i) {
                            for (int j = 0; j < dots1056.size(); j++) {
                                if (i == j) {
                                    dots1056.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_red);
                                } else {
                                    dots1056.get(j).setBackgroundResource(
                                            R.drawable.trader_pager_grey);
                                }
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            mView = view1056;
            break;
        }

        // One-row grid of 145 dp columns that reuses the 1042 ids and adapter, passing type 1057.
        case 1057: {
            final View view1057 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1057, null);
            ImageView more_1057 = (ImageView) view1057.findViewById(R.id.more_1042);
            View v_nextline45 = view1057.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline45, newTradeModelInfo.getNextSpace());
            double dl45=1.6326530612244898;
            // Background height is with/1.6327, 661 px at 1080, plus the show-more strip. It is
            // applied after the grid is sized, which does not affect the grid.
            int itemWith45 = (int)(with / dl45);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1057);
                }
                setViewHight(more_1057, 8.89);
                more_1057.setVisibility(View.VISIBLE);
                more_1057.setOnClickListener(new TradeItemClick(showMore));
                itemWith45 = (int)(itemWith45 + with / 8.89);
            }else{
                more_1057.setVisibility(View.GONE);
            }
            ImageView bg_1057 = (ImageView) view1057.findViewById(R.id.bg_1042);
            LinearLayout layout = (LinearLayout) view1057.findViewById(R.id.ll_container);
            MyGridView gridView1057 = (MyGridView) view1057.findViewById(R.id.gridview1042);
            final int code1057 = type;
            final int size1057 = details.size();
            final TraderModel1042GridAdapter mAdapter1057 = new TraderModel1042GridAdapter(
                    mContext, details, code1057);
            gridView1057.setAdapter(mAdapter1057);

            DisplayMetrics dm1057 = new DisplayMetrics();
            android.view.Display display1057 = ((Activity) mContext)
                    .getWindowManager().getDefaultDisplay();
            display1057.getMetrics(dm1057);
            float density1057 = dm1057.density;
            // Five details at density 2 give a 1450 px grid of 290 px columns.
            int allWidth1057 = (int) ((size1057) * 145 * density1057);
            int itemWidth1057 = (int) (145 * density1057);
            LinearLayout.LayoutParams params1057 = new LinearLayout.LayoutParams(
                    allWidth1057, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView1057.setLayoutParams(params1057);
            //设置每个Item的宽度
            gridView1057.setColumnWidth(itemWidth1057);
            //// 设置是否拉伸充满总宽度
            gridView1057.setStretchMode(GridView.NO_STRETCH);
            //// 设置列个数,由于是横向所以最后个数应该等于Item个数
            gridView1057.setNumColumns(size1057);
            setModelBackGround(view1057,bg_1057,newTradeModelInfo.getBackGround(),itemWith45);
            mView = view1057;
            break;
        }


        // Centred carousel. The pager is narrowed by side margins inside a wider frame that passes
        // touches on to it, and the page listener enlarges the selected image and shrinks the one
        // left behind.
        case 1058: {
            final View view1058 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1058, null);

            ImageView more_1058 = (ImageView) view1058.findViewById(R.id.more_1058);
            View v_nextline46 = view1058.findViewById(R.id.v_nextline);
            setNextSpace(v_nextline46, newTradeModelInfo.getNextSpace());
            double dl46=1.4349775784753362;
            int itemWith46 = (int) (with / dl46);
            if (showMore != null) {
                if (!TextUtils.isEmpty(showMore.getMrImage())) {
                    com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext,
                            showMore.getMrImage(), more_1058);
                }
                setViewHight(more_1058, 8.89);
                more_1058.setVisibility(View.VISIBLE);
                more_1058.setOnClickListener(new  TradeItemClick(showMore));
                itemWith46 = (int)(itemWith46 + with / 8.89);
            }else{
                more_1058.setVisibility(View.GONE);
            }
            ImageView bg_1058 = (ImageView) view1058.findViewById(R.id.bg_1058);
            setModelBackGround(view1058,bg_1058,newTradeModelInfo.getBackGround(),itemWith46);
            final RelativeLayout pager_layout1058 = (RelativeLayout)view1058.findViewById(R.id.pager_layout);
            viewPager1058 = (MyTradeViewPager) view1058.findViewById(R.id.view_pager_1058);
            viewPager1058.setOffscreenPageLimit(3);
            ViewGroup.MarginLayoutParams param1058 = (ViewGroup.MarginLayoutParams) viewPager1058.getLayoutParams();

            // Each side margin is with/3.855, 280 px at 1080, leaving a 520 px wide pager. The
            // frame is with/1.435 tall (752 px) and the pager with/1.951 (553 px).
            int marginimg1058 = (int) (with/3.8554218f);
            param1058.setMargins(marginimg1058, 0, marginimg1058, 0);

            setViewHight(pager_layout1058, 1.4349775314331055);
            setViewHight(viewPager1058, 1.9512195587158203);
            pager_layout1058.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager1058.dispatchTouchEvent(event);
                }
            });

            //变大
            final ScaleAnimation amplify = new ScaleAnimation(1.0f, 1.2560976f, 1.0f, 1.2560976f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            // This amplify scales by 1.2560976 about its bottom centre (pivot x 0.5, y 1.0) over
            // one second, and keeps the enlarged end state. It is a local variable hiding the
            // field of the same name, which only the 10580 branch sets.
            amplify.setDuration(1000);
            amplify.setFillAfter(true);

            //缩小
            final ScaleAnimation reduce = new ScaleAnimation(1.2560976f, 1.0f, 1.2560976f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // reduce scales from the same factor back to normal size about the centre in one
            // second, and keeps the normal-size result.
            reduce.setDuration(1000);
            reduce.setFillAfter(true);
            // Two details are doubled to four images, so the listener's modulo always has four
            // images to cycle.
            if (details.size() == 2) {
                details.addAll(details);
            }
            String[] url1058 = new String[details.size()];
            for (int i = 0 ; i < details.size() ; i++) {
                url1058[i] = details.get(i).getMrImage();
            }
            if(url1058.length > 0){
                setViewPager1058(url1058, details);
            }

            viewPager1058.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Holds the previously selected position for this listener alone, starting at 0.
                int lastValue = 0;
                public void onPageSelected(int position) {
                    if(images1058 != null){
                        int imageCount = images1058.size();
                        // The image at position % count is enlarged, the one at lastValue % count
                        // shrinks back, and all others drop their animation. With four images,
                        // moving from page 5 to page 6 enlarges image 2 and shrinks image 1.
                        if(lastValue > position){
                            for(int i = 0; i < imageCount; i++){
                                if(i == position % imageCount){
                                    images1058.get(i).startAnimation(amplify);
                                }else if(i == lastValue % imageCount) {
                                    images1058.get(i).startAnimation(reduce);
                                }else{
                                    images1058.get(i).clearAnimation();
                                }
                            }
                        }else if(lastValue < position){
                            // Moving forward ends the same way. An equal position runs neither
                            // branch, so repeating a selection changes nothing.
                            for (int i = 0; i < imageCount; i++) {
                                if (i == position % imageCount) {
                                    images1058.get(i).startAnimation(amplify);
                                }else if (i == lastValue % imageCount) {
                                    images1058.get(i).startAnimation(reduce);
                                }else{
                                    images1058.get(i).clearAnimation();
                                }
                            }
                        }
                        lastValue = position;
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    if (pager_layout1058 != null){
                        pager_layout1058.invalidate();
                    }
                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // Item 1 is selected after the listener is attached. When the pager reports this
            // change, the listener runs with lastValue 0 and enlarges image 1 % count.
            viewPager1058.setCurrentItem(1, true);
            mView = view1058;

            break;
        }

        // Numbered carousel built on ViewPagerCompat. Its cards show an image, a title and a
        // price, and it has current and total labels.
        case 1059: {
            footSize = details.size();
            final View view1059 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_1059_history, null);
            // The background colour has alpha 245 and 245 in each RGB channel.
            view1059.setBackgroundColor(Color.argb(245, 245, 245, 245));
            currentNo = (TextView)view1059.findViewById(R.id.title1059_03_current);
            totalNo = (TextView)view1059.findViewById(R.id.title1059_05_total);
            // Above two details, the first and last pages count as loop copies, so 5 details show
            // a total of 3. Two or fewer details show the plain count.
            if(footSize > 2){
                totalNo.setText(Integer.toString(footSize - 2));
            }else{
                totalNo.setText(Integer.toString(footSize));
            }

            final RelativeLayout pager_layout1059 = (RelativeLayout)view1059.findViewById(R.id.pager_layout_1059);

            viewPager1059 = (ViewPagerCompat) view1059.findViewById(R.id.view_pager_1059);

            ViewGroup.MarginLayoutParams param2052 = (ViewGroup.MarginLayoutParams) viewPager1059.getLayoutParams();
            // Side margins of with/3.6 (300 px at 1080) and a bottom margin of with/14.4 (75 px)
            // narrow the pager inside its frame. The frame is with/1.5 tall (720 px) and the pager
            // with/1.8 (600 px).
            param2052.setMargins((int) (with/3.6f), 0, (int) (with/3.6f), (int)(with/14.4f));
            setViewHight(pager_layout1059,  1.50);
            setViewHight(viewPager1059, 1.7999999523162842);
            ScaleAlphaPageTransformer zoom = new ScaleAlphaPageTransformer();
            zoom.setType(true, true);
            viewPager1059.setPageTransformer(true, zoom);

            // Keeps four pages on each side of the current one attached.
            viewPager1059.setOffscreenPageLimit(4);

            // Uses the footSize captured at entry. This branch never doubles the list, so the
            // array matches details.size().
            String[] url2059 = new String[footSize];
            for (int i = 0; i < footSize; i++) {
                url2059[i] = details.get(i).getMrImage();
            }
            if(url2059.length > 0){
                setViewPager1059(url2059, details);
            }
            pager_layout1059.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // performClick runs the frame's own click handling for every touch event, and
                    // the event is then passed to the pager.
                    v.performClick();
                    return viewPager1059.dispatchTouchEvent(event);
                }
            });
            viewPager1059.setOnPageChangeListener(new ViewPagerCompat.OnPageChangeListeners() {
                public void onPageSelected(int position) {
                    if(item1059 != null){
                        // With footSize 5, the real pages are 1 to 3. Landing on page 0 jumps
                        // without animation to page 3, landing on page 4 jumps to page 1, and the
                        // label then shows the corrected position.
                        if(footSize > 2){
                            // 首尾两页用于循环，越界时跳回对应的真实页
                            if(position < 1){
                                position = footSize - 2;
                                viewPager1059.setCurrentItem(position, false);
                            }else if(position > footSize - 2){
                                viewPager1059.setCurrentItem(1, false);
                                position = 1;
                            }
                        }
                        if(footSize > 2){
                            currentNo.setText(Integer.toString(position));
                        }else{
                            // With two or fewer details, positions start at 0, so one is added to
                            // show numbers starting at 1.
                            currentNo.setText(Integer.toString(position + 1));
                        }
                    }
                }
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pager_layout1059 != null){
                        pager_layout1059.invalidate();
                    }
                }

                public void onPageScrollStateChanged(int state) { }
            });

            mView = view1059;


            break;
        }
        // Type 1062 returns null, the same result as an unknown id.
        case 1062:
            mView = null;
            break;
        // Carousel of item cards in which the selected card fades in and grows. currentNo and
        // totalNo are rebound to this module's labels.
        case 10580: {
            final View view10580 = LayoutInflater.from(mContext).inflate(
                    R.layout.model_10580_history, null);
            view10580.setBackgroundColor(Color.argb(245, 245, 245, 245));
            currentNo = (TextView)view10580.findViewById(R.id.title10580_03_current);
            totalNo = (TextView)view10580.findViewById(R.id.title10580_05_total);

            final RelativeLayout pager_layout10580 = (RelativeLayout)view10580.findViewById(R.id.pager_layout_10580);

            viewPager10580 = (MyTradeViewPager) view10580.findViewById(R.id.view_pager_10580);

            viewPager10580.setOffscreenPageLimit(3);

            ViewGroup.MarginLayoutParams param2055 = (ViewGroup.MarginLayoutParams) viewPager10580.getLayoutParams();
            // Side margins of with/3.6 are 300 px at 1080. The frame is with/1.395 tall (about 774
            // px) and the pager with/1.951 (553 px).
            int marginimg10580 = (int) (with/3.6f);
            param2055.setMargins(marginimg10580, 0, marginimg10580, 0);

            setViewHight(pager_layout10580, 1.3953487873077393);
            setViewHight(viewPager10580, 1.9512195587158203);

            pager_layout10580.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager10580.dispatchTouchEvent(event);
                }
            });

            //变大
            amplify= new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);

            //缩小
            final ScaleAnimation reduce = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // reduce returns from a 1.3 scale to normal size about the centre in 400 ms and keeps
            // the result. The amplify field set above has no duration of its own; alphaScaleSet's
            // set supplies one.
            reduce.setDuration(400);
            reduce.setFillAfter(true);

            // Fade from 0.1 opacity to full. alphaScaleSet combines it with amplify and sets the
            // timing.
            alphaAnimation = new AlphaAnimation(0.1f, 1.0f);

            // Two details become four cards, so setViewPager10580 shows a total of 4.
            if (details.size() == 2) {
                details.addAll(details);
            }
            String[] url10580 = new String[details.size()];
            for (int i = 0 ; i < details.size() ; i++) {
                url10580[i] = details.get(i).getMrImage();
            }

            if(url10580.length > 0){
                setViewPager10580(url10580, details);
            }

            viewPager10580.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int lastValue = 0;


                public void onPageSelected(int position) {

                    if(item10580 != null){
                        // The label shows positions starting at 1. After doubling, it counts cards
                        // rather than distinct details.
                        currentNo.setText(Integer.toString(position + 1));
                        int imageCount = item10580.size();

                        // The selected card fades in and grows through alphaScaleSet, the card
                        // left behind shrinks, and the rest lose any running animation. Cards
                        // start at alpha 0.2 from setViewPager10580.
                        if(lastValue > position){
                            for(int i = 0; i < imageCount; i++){
                                if(i == position % imageCount){
                                    alphaScaleSet(item10580.get(i));

                                }else if(i == lastValue % imageCount) {
                                    item10580.get(i).startAnimation(reduce);
                                }else{
                                    item10580.get(i).clearAnimation();
                                }
                            }
                        }else if(lastValue < position){
                            for (int i = 0; i < imageCount; i++) {
                                if (i == position % imageCount) {
                                    alphaScaleSet(item10580.get(i));
                                }else if (i == lastValue % imageCount) {
                                    item10580.get(i).startAnimation(reduce);
                                }else{
                                    item10580.get(i).clearAnimation();
                                }
                            }
                        }
                        lastValue = position;
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    if (pager_layout10580 != null){
                        pager_layout10580.invalidate();
                    }
                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });
            viewPager10580.setCurrentItem(0, true);
            mView = view10580;

            break;
        }
        default:
            break;
        }
        return mView;
    }
    /**
     * Click listener bound to one detail. A tap does nothing when the detail or its redirect type
     * is missing, and a redirect type that is not a number makes parseInt throw
     * NumberFormatException.
     */
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }
        @Override
        public void onClick(View arg0) {
            if (details != null
                    && !TextUtils.isEmpty(details.getRedirectType())) {
                itemOnClickRedirect(
                        Integer.parseInt(details.getRedirectType()), details,
                        details.getComment());
            }
        }
    }


    /**
     * Must be called with a non-null id before a 1059 module is built, because setViewPager1059
     * calls equals on this value for each detail.
     */
    public void setGoodsId(String goodId) {
        this.goodId = goodId;
    }

    /**
     * Merges the amplify and alphaAnimation fields into one set and starts it on the view. Only
     * the 10580 page listener calls it, after the 10580 branch has created both fields.
     */
    private void alphaScaleSet(View view) {
        // The set's 400 ms duration overrides the durations of both child animations. Passing true
        // makes them share one interpolator. fillAfter keeps the enlarged, opaque end state once it
        // finishes.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(amplify);
        set.addAnimation(alphaAnimation);
        set.setDuration(400);
        set.setFillAfter(true);
        view.startAnimation(set);
    }


    /**
     * Sizes the spacer below a module from the nextSpace string. Empty or null gives 0 px.
     * Otherwise the value is parsed as a float, converted by DisplayUtil.dip2px, halved and
     * truncated, and the spacer is made transparent. A value that is not a number throws
     * NumberFormatException, and the spacer must already have layout params.
     */
    private void setNextSpace(View view, String space) {
        if (view != null) {
            if (TextUtils.isEmpty(space)) {
                view.getLayoutParams().height = 0;
            } else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                view.getLayoutParams().height = (int) (DisplayUtil.dip2px(mContext, Float.parseFloat(space)) / 2.0F);
            }
        }
    }


    /**
     * Shows a module's background image. An empty URL or the placeholder path leaves the module
     * unchanged. Otherwise the image view gets iMainWidth as its height and the screen width as
     * its width, unless iMainWidth is 0. The parent and image backgrounds are then made
     * transparent and the image is loaded.
     */
    private void setModelBackGround(View parent, ImageView view, String backgroundurl, int iMainWidth) {
        if ("/bsm/admin/images/noimg.jpg".equals(backgroundurl) || TextUtils.isEmpty(backgroundurl)) {

        } else {
            if (iMainWidth != 0 && view != null) {
                view.getLayoutParams().height = iMainWidth;
                view.getLayoutParams().width = with;
            }
            parent.setBackgroundColor(Color.TRANSPARENT);
            view.setBackgroundColor(Color.TRANSPARENT);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, backgroundurl, view);
        }
    }


    /**
     * Sets a view's layout height to with / h, truncated, so 1080 / 2.56 gives 421 px. The view
     * must already have layout params. Views that share one params object all receive the new
     * height.
     */
    public void setViewHight(View view, double h) {
        view.getLayoutParams().height = (int) (with / h);
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
    }


    /**
     * Decodes the detail's URL from Base64 through StringConverter and passes the type, URL,
     * context and detail to ItemOnClickRedirectUtils. If decoding throws
     * UnsupportedEncodingException, the raw URL is passed instead, because redirectUrl still holds
     * its first value.
     */
    public void itemOnClickRedirect(int redirectType, NewTradeModelInfoDetail bean, String comment) {

        String redirectUrl = bean.getUrl();
        try {
            redirectUrl = StringConverter.decodeBase64(redirectUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, mContext, bean);
    }


    //设置轮播的小圆点
    private void setShopDotsAll(int dotsCount, ArrayList<View> dots, LinearLayout dots_ll) {
        // Adds dotsCount dots both to dots_ll and to the dots list that the page listeners
        // recolour; the first dot starts red and the rest grey. All dots share one params object
        // with side margins of screen width / 80 (13 px at 1080), and each dot's id is its index.
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSkip.setMargins(
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80, 0,
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80,
                0);
        for (int i = 0; i < dotsCount; i++) {
            ImageView view = new ImageView(mContext);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.trader_pager_red);
            } else {
                view.setBackgroundResource(R.drawable.trader_pager_grey);
            }
            view.setId(i);
            view.setLayoutParams(lpSkip);
            dots_ll.addView(view);
            dots.add(view);
        }
    }

    //设置轮播的小圆点  白色的
    private void setShopDotsWhite(int dotsCount, ArrayList<View> dots, LinearLayout dots_ll) {
        // Same as setShopDotsAll, except the first dot uses the white selected drawable and the
        // others the white unselected one.
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSkip.setMargins(
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80, 0,
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80,
                0);
        for (int i = 0; i < dotsCount; i++) {
            ImageView view = new ImageView(mContext);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.trader_white_choose);
            } else {
                view.setBackgroundResource(R.drawable.trader_white_choosenot);
            }
            view.setId(i);
            view.setLayoutParams(lpSkip);
            dots_ll.addView(view);
            dots.add(view);
        }
    }

    /**
     * 1012的样式，每页两张图
     */
    private void setShoppingPager1012(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {

        // Two images per page, with the page count truncated, so an odd last detail gets no page:
        // 5 URLs give 2 pages.
        int size = (int) (imagesUrl.length / 2.0);
        ArrayList<View> images12 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_twelve_1, null);

            ImageView model_twelve_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_twelve_iv1);
            ImageView model_twelve_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_twelve_iv2);

            // Both images are with/3.0476 tall, 354 px at 1080.
            setViewHight(model_twelve_iv1, 3.047619 / 1.0);
            setViewHight(model_twelve_iv2, 3.047619 / 1.0);
            if (i * 2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2], model_twelve_iv1);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2 + 1], model_twelve_iv2);
            }
            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_twelve_iv1);
            mModels.add(model_twelve_iv2);
            // Iterates over details but binds only the two slots. Slot j on page i opens detail
            // i*2+j, which stays in range because only whole pages are built.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images12.add(shoppingViewpager);
        }

        MyShoppingPagerAdapter myViewPagerAdapter = new MyShoppingPagerAdapter(
                mContext, images12, imagesUrl);
        viewPager1012.setAdapter(myViewPagerAdapter);
    }

    /**
     * 设置轮播  宽高比率的  1020的样式
     */
    private void setShoppingPager20(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
        // Three images per page, truncated, so 7 URLs give 2 pages and the seventh is not shown.
        int size = (int) (imagesUrl.length / 3.0);
        ArrayList<View> images1020 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_eighteen_1, null);

            ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv1);
            ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv2);
            ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv3);

            // The first image is with/2.222 tall (486 px at 1080) and the other two with/4.444
            // (243 px each), so the pair is as tall as the first.
            setViewHight(model_eighteen_iv1, 2.222222);
            setViewHight(model_eighteen_iv2, 4.444444);
            setViewHight(model_eighteen_iv3, 4.444444);

            if (i * 3 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3], model_eighteen_iv1);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 1], model_eighteen_iv2);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 2], model_eighteen_iv3);
            }

            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_eighteen_iv1);
            mModels.add(model_eighteen_iv2);
            mModels.add(model_eighteen_iv3);
            // Slot j on page i opens detail i*3+j. Only whole pages exist, so the index stays in
            // range.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }

            images1020.add(shoppingViewpager);
        }

        // Kept in a field so handler1020 can read its page count.
        myViewPagerAdapter1020 = new MyShoppingPagerAdapter(
                mContext, images1020, imagesUrl);
        setViewHight(viewPager1020, 2.222222);
        viewPager1020.setAdapter(myViewPagerAdapter1020);
    }


    /**
     * 1011的样式
     */
    private void setShoppingPager1011(String[] images11Url, List<NewTradeModelInfoDetail> details) {
        // The page count is rounded up, so a partial last page is built: 7 URLs give 3 pages, the
        // last with one image. Slots without a URL keep the layout's size, image and visibility.
        int size = (int) Math.ceil(images11Url.length / 3.0);
        ArrayList<View> images1011 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_seven_item_01, null);

            ImageView model_six_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv1);
            ImageView model_six_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv2);
            ImageView model_six_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv3);

            if (i * 3 < images11Url.length) {
                model_six_iv1.setVisibility(View.VISIBLE);
                // The first slot is with/2 tall (540 px at 1080) and the other two with/4 (270
                // px).
                setViewHight(model_six_iv1, 2.0);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3], model_six_iv1);
            }
            if (i * 3 + 1 < images11Url.length) {
                setViewHight(model_six_iv2, 4.0);
                model_six_iv2.setVisibility(View.VISIBLE);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3 + 1], model_six_iv2);
            }
            if (i * 3 + 2 < images11Url.length) {
                setViewHight(model_six_iv3, 4.0);
                model_six_iv3.setVisibility(View.VISIBLE);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3 + 2], model_six_iv3);
            }


            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_six_iv1);
            mModels.add(model_six_iv2);
            mModels.add(model_six_iv3);
            for (int j = 0; j < details.size(); j++) {
                // the last page may hold fewer items than it has image views
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }

            images1011.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1011 = new MyShoppingPagerAdapter(
                mContext, images1011, images11Url);
        viewPager1011.setAdapter(myViewPagerAdapter1011);
    }


    /**
     * 五分之一
     */
    private void setShoppingPager1022(String[] images22Url, List<NewTradeModelInfoDetail> details) {
        // Five images per page, rounded up: 12 URLs give 3 pages, the last with two images.
        int size = (int) Math.ceil(images22Url.length / 5.0);
        ArrayList<View> images1022 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = inflater.inflate(R.layout.mmodel_1022_item, null);
            ImageView mLeftBigImg = (ImageView) shoppingViewpager.findViewById(R.id.left_big_img);
            ImageView mModelThreeImageOne = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_one);
            // The names Two and Three are crossed relative to their ids. Images and clicks follow
            // the variables, so the view with id model_three_image_three shows item +2 and the one
            // with id model_three_image_two shows item +3.
            ImageView mModelThreeImageThree = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_two);
            ImageView mModelThreeImageTwo = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_three);
            ImageView mModelThreeImageFour = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_four);

            if (i * 5 < images22Url.length) {
                // The large image is with/1.54 tall (701 px at 1080) and the small ones with/3.27
                // (330 px). Heights are set only for slots that have a URL.
                setViewHight(mLeftBigImg, 1.54);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5], mLeftBigImg);
            }
            if (i * 5 + 1 < images22Url.length) {
                setViewHight(mModelThreeImageOne, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 1], mModelThreeImageOne);
            }
            if (i * 5 + 2 < images22Url.length) {
                setViewHight(mModelThreeImageTwo, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 2], mModelThreeImageTwo);
            }
            if (i * 5 + 3 < images22Url.length) {
                setViewHight(mModelThreeImageThree, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 3], mModelThreeImageThree);
            }
            if (i * 5 + 4 < images22Url.length) {
                setViewHight(mModelThreeImageFour, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 4], mModelThreeImageFour);
            }
            List<ImageView> mModels = new ArrayList<>();
            mModels.add(mLeftBigImg);
            mModels.add(mModelThreeImageOne);
            mModels.add(mModelThreeImageTwo);
            mModels.add(mModelThreeImageThree);
            mModels.add(mModelThreeImageFour);

            // The second guard stops the partial last page from reading past the details.
            for (int j = 0; j < details.size(); j++) {
                // the last page may hold fewer items than it has image views
                if (j < mModels.size() && i * 5 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
                }
            }

            images1022.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter = new MyShoppingPagerAdapter(mContext, images1022, images22Url);
        viewPager1022.setAdapter(myViewPagerAdapter);
    }

    /**
     * 添加model_1044的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1044(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页五张图片，计算页数
        int model_1044Number = (int) Math.ceil(imagesUrl.length / 5.0);
        ArrayList<View> images1044 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1044Number; i++) {
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(
                    R.layout.model_1044, null);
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
            // Images load for every slot that has a URL. Heights and clicks are applied only to
            // slots with a detail.
            if (i * 5 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5],
                        model_1044_first_img);
            }
            if (i * 5 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 1], model_1044_second_img);
            }
            if (i * 5 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 2], model_1044_third_img);
            }
            if (i * 5 + 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 3], model_1044_four_img);
            }
            if (i * 5 + 4 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 4], model_1044_five_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1044_first_img);
            mModels.add(model_1044_second_img);
            mModels.add(model_1044_third_img);
            mModels.add(model_1044_four_img);
            mModels.add(model_1044_five_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 5 + j < details.size()) {
                    // j is below 5 here, so only slot 0 gets with/2.222 (486 px at 1080) and slots
                    // 1 to 4 get with/4.444 (243 px).
                    if (j % 5 == 0) {
                        setViewHight(mModels.get(j), 2.222222);
                    } else {
                        setViewHight(mModels.get(j), 4.444444);
                    }
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
                }
            }
            images1044.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1044 = new MyShoppingPagerAdapter(
                mContext, images1044, imagesUrl);
        // The pager is with/2.22 tall, 486 px at 1080, matching slot 0.
        setViewHight(viewPager1044, 2.22);
        viewPager1044.setAdapter(myViewPagerAdapter1044);
    }

    /**
     * 添加model_1056的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1056(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页六张图片，计算页数
        int model_1056Number = (int) Math.ceil(imagesUrl.length / 6.0);
        // Six images per page, rounded up: 13 URLs give 3 pages, the last with one image.
        ArrayList<View> images1056 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1056Number; i++) {
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(
                    R.layout.model_1056_item, null);
            ImageView model_1056_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_first_img);
            ImageView model_1056_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_second_img);
            ImageView model_1056_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_third_img);
            ImageView model_1056_four_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_four_img);
            ImageView model_1056_five_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_five_img);
            ImageView model_1056_six_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_six_img);
            if (i * 6 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 6],
                        model_1056_first_img);
            }
            if (i * 6 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 1], model_1056_second_img);
            }
            if (i * 6 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 2], model_1056_third_img);
            }
            if (i * 6 + 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 3], model_1056_four_img);
            }
            if (i * 6 + 4 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 4], model_1056_five_img);
            }
            if (i * 6 + 5 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 5], model_1056_six_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1056_first_img);
            mModels.add(model_1056_second_img);
            mModels.add(model_1056_third_img);
            mModels.add(model_1056_four_img);
            mModels.add(model_1056_five_img);
            mModels.add(model_1056_six_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 6 + j < details.size()) {
                    // Slots 0 and 3 are with/3 tall (360 px at 1080) and the others with/1.5 (720
                    // px). The pager itself is with/3.
                    if (j % 3 == 0) {
                        setViewHight(mModels.get(j), 3.0);
                    } else {
                        setViewHight(mModels.get(j), 1.5);
                    }
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 6 + j)));
                }
            }
            images1056.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1056 = new MyShoppingPagerAdapter(
                mContext, images1056, imagesUrl);
        setViewHight(viewPager1056, 3.0);
        viewPager1056.setAdapter(myViewPagerAdapter1056);
    }


    /**
     * 添加model_1030的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1030(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页两张图片，只取完整的页
        int model_1030Number = (int) (imagesUrl.length / 2.0);
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1030Number; i++) {

            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1030_item, null);
            ImageView model_1030_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1030_first_img);
            ImageView model_1030_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1030_second_img);
            // Both images are with/2.4615 tall, 438 px at 1080, the same as the pager.
            setViewHight(model_1030_first_img, 2.4615384);
            setViewHight(model_1030_second_img, 2.4615384);
            if (i * 2 < imagesUrl.length) {

                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2],
                        model_1030_first_img);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 2 + 1], model_1030_second_img);
            }

            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1030_first_img);
            mModels.add(model_1030_second_img);
            // Slot j on page i opens detail i*2+j, which stays in range because only whole pages
            // are built.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1030 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1030, 2.4615384);
        viewPager1030.setAdapter(myViewPagerAdapter1030);
    }

    /**
     * 添加model_1013的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1013(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页三张图片，计算页数
        int model_1013Number = (int) (Math.ceil(imagesUrl.length / 3.0));
        // Three images per page, rounded up: 7 URLs give 3 pages.
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1013Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1013_item, null);
            ImageView model_1013_iv1 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv1);
            ImageView model_1013_iv2 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv2);
            ImageView model_1013_iv3 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv3);
            if (i * 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3],
                        model_1013_iv1);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 1], model_1013_iv2);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 2], model_1013_iv3);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1013_iv1);
            mModels.add(model_1013_iv2);
            mModels.add(model_1013_iv3);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    // Height with/2.56 (421 px at 1080) is set only on slots that have a detail;
                    // empty slots on the last page keep the layout's height.
                    setViewHight(mModels.get(j), 2.56);
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1013 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1013, 2.56);
        viewPager1013.setAdapter(myViewPagerAdapter1013);
    }

    /**
     * 添加model_1043的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1043(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页两张图片，计算页数
        int model_1043Number = (int) (Math.ceil(imagesUrl.length / 2.0));
        // Two images per page, rounded up: 5 URLs give 3 pages, the last with one image.
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1043Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1043_item, null);
            ImageView model_1043_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1043_first_img);
            ImageView model_1043_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1043_second_img);
            if (i * 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2],
                        model_1043_first_img);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 2 + 1], model_1043_second_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1043_first_img);
            mModels.add(model_1043_second_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 2 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1043 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1043, 2.14);
        // The pager is with/2.14 tall, 504 px at 1080.
        viewPager1043.setAdapter(myViewPagerAdapter1043);
    }

    /**
     * 添加model_1045的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1045(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页三张图片，计算页数
        int model_1045Number = (int) Math.ceil(imagesUrl.length / 3.0);
        // Three images per page, rounded up: 8 URLs give 3 pages.
        ArrayList<View> images1045 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1045Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1045, null);
            ImageView model_1045_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_first_img);
            ImageView model_1045_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_second_img);
            ImageView model_1045_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_third_img);
            if (i * 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3],
                        model_1045_first_img);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 1], model_1045_second_img);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 2], model_1045_third_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1045_first_img);
            mModels.add(model_1045_second_img);
            mModels.add(model_1045_third_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    // Filled slots are with/2.29 tall, 471 px at 1080, the same as the pager.
                    setViewHight(mModels.get(j), 2.29);
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }
            images1045.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1045 = new MyShoppingPagerAdapter(
                mContext, images1045, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1045, 2.29);
        viewPager1045.setAdapter(myViewPagerAdapter1045);
    }

    /**
     * 添加model_1041的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1041(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // One page per remaining detail. Each image is with/4.87 tall, 221 px at 1080, the same as
        // the frame set in getModel.
        int model_1041Number = imagesUrl.length;
        ArrayList<View> images1041 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1041Number; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.model_1041_item, null);
            ImageView model_1041_item_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1041_item_img);
            if (i < imagesUrl.length) {
                setViewHight(model_1041_item_img, 4.87);
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i], model_1041_item_img);
            }
            model_1041_item_img.setOnClickListener(new TradeItemClick(details.get(i)));
            images1041.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1041 = new MyShoppingPagerAdapter(mContext, images1041,
                imagesUrl);
        viewPager1041.setAdapter(myViewPagerAdapter1041);
    }

	/**
	 * 首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	private void setShoppingPager1033(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
		int lenth = imagesUrl.length;
		int total;
		// Five images per page, rounded up: 11 URLs give 3 pages, the last with one image.
		total = (int) Math.ceil((double)lenth / 5);
		ArrayList<View> images1033 = new ArrayList<View>();
		for (int i = 0; i < total; i++) {
			View inflate1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033, null);
			ImageView model_1033_iv1 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv1);
			ImageView model_1033_iv2 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv2);
			ImageView model_1033_iv3 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv3);
			ImageView model_1033_iv4 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv4);
			ImageView model_1033_iv5 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv5);

            if (i*5 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5], model_1033_iv1);// 商品1图片
            }
			if (i*5+1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 1], model_1033_iv2);// 商品2图片
            }
            if (i*5+2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 2], model_1033_iv3);//商品3图片
            }
            if (i*5+3 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 3], model_1033_iv4);// 商品4图片
            }
            if (i*5+4 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 4], model_1033_iv5);// 商品5图片
            }

			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1033_iv1);
			mModels.add(model_1033_iv2);
			mModels.add(model_1033_iv3);
			mModels.add(model_1033_iv4);
			mModels.add(model_1033_iv5);

			//图片高度布局
			for(int k = 0;k < details.size(); k++){
				// Heights go to the first min(details, 5) slots on every page, including empty
				// ones on the last page. Slot 0 is with/1.2308 (877 px at 1080) and the rest
				// with/2.4615 (438 px). Clicks are bound only where item i*5+k exists.
				if(k < mModels.size()){
					if(k == 0){
						setViewHight(mModels.get(k), 1.230769);
					} else {
						setViewHight(mModels.get(k), 2.461538);
					}
					if(i*5+k < details.size()){
						mModels.get(k).setOnClickListener(new TradeItemClick(details.get(i*5+k)));
					}
				}
			}

			images1033.add(inflate1033);
		}

		MyShoppingPagerAdapter myViewPagerAdapter1033 = new MyShoppingPagerAdapter(mContext, images1033, imagesUrl);
		// The pager is with/1.25 tall, 864 px at 1080.
		setViewHight(viewPager1033, 1.25);
		viewPager1033.setAdapter(myViewPagerAdapter1033);
	}

	/**
	 * 商圈轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	private void setShoppingPager1021(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
		int lenth = imagesUrl.length;
		// Whole pages of three only: 7 URLs give 2 pages.
		int total = (int)((double)lenth / 3);
		ArrayList<View> images1021 = new ArrayList<View>();
		View shoppingViewpager;
		for (int i = 0; i < total; i++) {
			shoppingViewpager = ((Activity)mContext).getLayoutInflater().inflate(R.layout.pretrader_home_page_model_item, null);
			ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_one);
			ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_two);
			ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_three);
			if ((i*3 ) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3], model_eighteen_iv1);
			}
			if ((i*3 + 1) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 1], model_eighteen_iv2);
			}
			if ((i*3 + 2) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 2], model_eighteen_iv3);
			}

			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_eighteen_iv1);
			mModels.add(model_eighteen_iv2);
			mModels.add(model_eighteen_iv3);

			//图片高度布局
			for(int k = 0; k < details.size(); k++){
				if(k < mModels.size()){
					// All three slots are with/4 tall, 270 px at 1080, the same as the pager.
					setViewHight(mModels.get(k), 4.0);
					if(i*3 + k < details.size()){
						mModels.get(k).setOnClickListener(new TradeItemClick(details.get(i*3 + k)));
					}
				}
			}

			images1021.add(shoppingViewpager);
		}
		// Kept in a field so handler1021 can read its page count.
		viewPagerAdapter1021 = new PreTraderHomeViewPagerAdapter(mContext, images1021, imagesUrl);
		viewPager1021.setAdapter(viewPagerAdapter1021);
	}

	/**
	 * 楼层优惠
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1031(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// LayoutParams here is WindowManager.LayoutParams, imported under that short name. The one
		// object is shared by every image below. Each URL becomes one FIT_XY image page bound to
		// the detail at the same index.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1031 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1031.add(iv);
		}

		// The adapter is kept in viewPageAdapter1031 for handler1031. With no URLs, no adapter is
		// set.
		if(images1031.size() > 0){
			viewPageAdapter1031 = new MyViewPagerAdapter(mContext, images1031);
			viewPager1031.setAdapter(viewPageAdapter1031);
		}
	}

	/**
	 * 购物首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1008(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// One FIT_XY image page per URL, each bound to the detail at the same index, all sharing
		// one params object.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1008 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1008.add(iv);
		}

		// With no URLs, no adapter is set.
		if(images1008.size() > 0){
			MyViewPagerAdapter viewPageAdapter1008 = new MyViewPagerAdapter(mContext, images1008);
			viewPager1008.setAdapter(viewPageAdapter1008);
		}
	}

	/**
	 * 个人首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1034(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// One FIT_XY image page per URL, bound to the detail at the same index.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1034 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1034.add(iv);
		}

		if(images1034.size() > 0){
			MyViewPagerAdapter viewPageAdapter1034 = new MyViewPagerAdapter(mContext, images1034);
			viewPager1034.setAdapter(viewPageAdapter1034);
		}
	}

	/**
	 * 1028 商品广告样式
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1028(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// One FIT_XY image page per URL, bound to the detail at the same index.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1028 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
			// All images share mParams, so this writes with/1.73 (624 px at 1080) into the shared
			// object, replacing MATCH_PARENT for every image.
			setViewHight(iv,1.73);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);

			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1028.add(iv);
		}

		if(images1028.size() > 0){
			// Kept in viewPageAdapter1028 for handler1028.
			viewPageAdapter1028 = new MyViewPagerAdapter(mContext, images1028);
			viewPager1028.setAdapter(viewPageAdapter1028);
		}
	}

	/**
	 * 商品宫格组样式
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager1058(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.WRAP_CONTENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		// Replaced on each build so the 1058 page listener animates the current images.
		images1058 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_CENTER);

			// Each image is with/1.9512 tall, 553 px at 1080, the same as the pager.
			setViewHight(iv,  1.9512195587158203);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1058.add(iv);
		}

		if(images1058.size() > 0){
			MyViewPagerAdapter viewPageAdapter1058 = new MyViewPagerAdapter(mContext, images1058);
			viewPager1058.setAdapter(viewPageAdapter1058);
		}
	}

	/**
	 *  商品组轮播图（多商品或单商品多图片轮播）
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager10580(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		// totalNo shows the URL count, which includes the copies when two details were doubled to
		// four.
		int total = imagesUrl.length;
		totalNo.setText(Integer.toString(total));

		item10580 = new ArrayList<View>();

		for(int i = 0; i < total; i++){
			View itemView = layoutInflater.inflate(R.layout.model_10580_item, null);
			// Cards start at 20 % opacity, and alphaScaleSet in the page listener brings the
			// selected card to full opacity.
			itemView.setAlpha(0.2f);
			ImageView icon1 = (ImageView) itemView.findViewById(R.id.model_10580_item_icon1);
			TextView title = (TextView) itemView.findViewById(R.id.model_10580_item_title);
			TextView price = (TextView) itemView.findViewById(R.id.model_10580_item_price);
			LinearLayout container = (LinearLayout) itemView.findViewById(R.id.model_10580_item_container);

            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], icon1);
			title.setText(details.get(i).getResourceTitle());
			price.setText(details.get(i).getHistoryGoodPrice());

			// The text container is with/5.07 tall (about 213 px at 1080) and the icon with/3.1718
			// (340 px).
			setViewHight(container, 5.070422649383545);
			setViewHight(icon1, 3.1718060970306396);

			// Each card is with/3.1718 wide by with/1.9512 tall, 340 by 553 px at 1080. These
			// params replace the inflated ones.
			itemView.setLayoutParams(new LayoutParams((int)(with / 3.171806f), (int)(with / 1.9512196f)));
			itemView.setOnClickListener(new TradeItemClick(details.get(i)));

			item10580.add(itemView);
		}

		if(item10580.size() > 0){
			MyViewPagerAdapter<View> viewPageAdapter10580 = new MyViewPagerAdapter<View>(mContext, item10580);
			viewPageAdapter10580.setType("1001");
			viewPager10580.setAdapter(viewPageAdapter10580);
		}
	}

	/**
	 *  商品组轮播图（多商品或单商品多图片轮播）
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager1059(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		// Iterates over details.size(). imagesUrl was built from the same list, so both have the
		// same length.
		int total = details.size();

		item1059 = new ArrayList<View>();

		for(int i = 0; i < total; i++){
			View itemView = layoutInflater.inflate(R.layout.model_10580_item, null);
			ImageView icon1 = (ImageView) itemView.findViewById(R.id.model_10580_item_icon1);
			icon1.setScaleType(ScaleType.CENTER_INSIDE);
			TextView title = (TextView) itemView.findViewById(R.id.model_10580_item_title);
			TextView price = (TextView) itemView.findViewById(R.id.model_10580_item_price);
			LinearLayout container = (LinearLayout) itemView.findViewById(R.id.model_10580_item_container);

            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], icon1);
			title.setText(details.get(i).getResourceTitle());
			price.setText(details.get(i).getHistoryGoodPrice());

			setViewHight(container, 5.070422649383545);
			setViewHight(icon1, 3.1718060970306396);

			// The card whose goods id equals goodId closes the popup through callBack instead of
			// redirecting. goodId must be non-null here, and callBack must be set before that card
			// is tapped.
			if(goodId.equals(details.get(i).getGoodsId())){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						callBack.close();
					}
				});
			} else {
				itemView.setOnClickListener(new TradeItemClick(details.get(i)));
			}

			item1059.add(itemView);
		}

		if(item1059.size() > 0){
			ViewPagerCompatAdapter viewPageAdapter1059 = new ViewPagerCompatAdapter(mContext, item1059);
			viewPageAdapter1059.setType("1001");
			viewPager1059.setAdapter(viewPageAdapter1059);
		}
	}

	/**
	 * 单商品轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1014(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// One FIT_XY image page per URL, bound to the detail at the same index.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1014 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);

			// The shared params get with/1.28, 843 px at 1080, replacing MATCH_PARENT for every
			// image.
			setViewHight(iv,1.28);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);

			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1014.add(iv);
		}

		if(images1014.size() > 0){
			MyViewPagerAdapter viewPageAdapter1014 = new MyViewPagerAdapter(mContext, images1014);
			viewPager1014.setAdapter(viewPageAdapter1014);
		}
	}

	/**
	 * 1052 钱包支付广告样式
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1052(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		// One FIT_XY image page per URL, bound to the detail at the same index.
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1052 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
			// The shared params get with/1.8125, 595 px at 1080, the same height as the pager.
			setViewHight(iv,  1.8125);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1052.add(iv);
		}

		if(images1052.size() > 0){
			MyViewPagerAdapter viewPageAdapter1052 = new MyViewPagerAdapter(mContext, images1052);
			viewPager1052.setAdapter(viewPageAdapter1052);
			// Item 10 is selected right after the adapter is attached, rather than the first item.
			viewPager1052.setCurrentItem(10);
		}
	}

	/**
	 * Registers the callback that the 1059 card for the current goods uses to close the popup.
	 */
	public void setOnClose(PopWindowCallBack callBack) {
		this.callBack = callBack;
	}}
