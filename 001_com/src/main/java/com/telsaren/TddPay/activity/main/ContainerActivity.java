/*
 * Hosts the app's five-tab bottom navigation. It creates five fragments and swaps them in one
 * container with changeTab, while setIcon redraws the tab bar from bundled drawables or, once ten
 * downloaded icon files are ready, from those files. onCreate picks the starting tab from the
 * "flag" extra and asks the server for tab-icon info; the reply can pick the tab again and starts
 * the icon downloads on a thread pool. onCreate also schedules an error-code refresh, copies a
 * chat database into private storage, and registers receivers for new chat messages and
 * connectivity changes, which onDestroy unregisters. A timed splash campaign overlay,
 * gesture-guide overlays and an auto-hiding tab bar on the third tab are driven by Timers whose
 * work is posted back to Handlers on the main thread.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.ADDialogBean;
import com.telsaren.TddPay.bean.FindWindowIconImg;
import com.telsaren.TddPay.bean.findHomePageIconInfo;
import com.telsaren.TddPay.bean.findHomePageIconInfoItem;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.ThreadPoolUtils;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.sax.ADDialogSax;
import com.telsaren.TddPay.sax.FindHomePageIconInfoSax;
import com.telsaren.TddPay.service.DaemonService;
import com.telsaren.TddPay.util.ADDialogUtils;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.ErrorCode.CheckErrorCode;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.PromotionFAB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContainerActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * fit_view is filled with the first tab's selected image and sized like a tab icon whenever
	 * setIcon runs; reset_bottom_img is the small button that brings back the tab bar after it
	 * slides away on the third tab.
	 */
	private ImageView first_tag, second_tag, third_tag, fourth_tag,
			fiveth_tag, reset_bottom_img, guide_img1, guide_img2, sure_img1,
			sure_img2, fit_view;
	private RelativeLayout rl_container_root;
	private RelativeLayout all_bottom_layout, guide_layout, skip_img;
	private FrameLayout fl_container_msg_icon;
	private LinearLayout bottom_layout;
	private FirstFragment firstFragment;
	private SecondFragment secondFragment;
	private ThirdFragment thirdFragment;
	private FourthFragment fourthFragment;
	private FivethFragment fivethFragment;
	private Fragment currentFragment, pre;

	private RecordPreferences recordPreferences;
	private RelativeLayout campaign_layout;
	private ImageView campaign_img, third_tag_tips;
	private Animation animation;
	private TextView count_tv;
	private TimerTask task;
	private CountDownTimer countDown;
	private Timer timer;
	public String backTop;
	/**
	 * with is the screen width in pixels, set in initData and used by showImage and setViewHight.
	 * flag is the "flag" extra: 1 opens the third tab, any other value opens the first; onResume
	 * later turns a non-zero flag into -1.
	 */
	private int with, flag = 0;
	/**
	 * isShowCampain comes from the launching intent and is cleared when the campaign overlay goes
	 * away; isShowCampainForFirstFragment is handed to the first fragment as an argument.
	 */
	public boolean isShowCampain = false, isShowCampainForFirstFragment = false;
	private boolean isShowLifeGuide = false;
	private Bitmap bitmap;
	private Context mContext;
	/**
	 * The two drawable lists are index-aligned with ids and tags, so index i always means tab i,
	 * from 0 (first) to 4 (fifth).
	 */
	public static final List<Integer> default_icon_select = Arrays.asList(
			R.drawable.home_page_select_img,
			R.drawable.home_page_shopcart_select_img,
			R.drawable.home_page_life_select_img, R.drawable.msg_select_img,
			R.drawable.myaccount_select_img);
	public static final List<Integer> default_icon_normal = Arrays.asList(
			R.drawable.home_page_normal_img,
			R.drawable.home_page_shopcart_normal_img,
			R.drawable.home_page_life_normal_img, R.drawable.msg_normal_img,
			R.drawable.myaccount_normal_img);
	/**
	 * ids.indexOf(viewId) turns a clicked view into a tab position; any other view gives -1, which
	 * changeTab rejects.
	 */
	public static final List<Integer> ids = Arrays.asList(R.id.first_tag,
			R.id.second_tag, R.id.third_tag, R.id.fourth_tag, R.id.fiveth_tag);
	private View v_container_msg_noti;
	public static final List<String> tags = Arrays.asList("f1", "f2", "f3", "f4", "f5");
	private findHomePageIconInfo mFindHomePageIconInfo;
	/**
	 * imgNum counts finished download attempts, whether they succeed or fail; 10 means five tabs
	 * times two states, and setIcon uses downloaded icons only at exactly 10.
	 */
	private int imgNum = 0;
	/**
	 * Written as a side effect of showImage and read by setWidthHeight, so each setImage call must
	 * come before its setWidthHeight call.
	 */
	private int imgWith, imgHeight;
	private CheckErrorCode checkErrorCode;
	private NewMsgNotificationReceiver mNewMsgReceiver;
	private long lastClick;// 切换选项卡时间记录
	private long lastClick1;// 点击跳过闪屏时间记录
	private long lastClick2;// 点击操作时间
	/**
	 * -1 means no pending tab; otherwise it holds the tab to reopen once a visitor account has
	 * logged in.
	 */
	private int reBackPos = -1;
	private ConnectionChangedReceiver mConnectionChangedReceiver;
	private PromotionFAB mPromotionFAB;

	private SQLiteOpenHelper openHelper;

	private int mIconHeight;
	private int mStatusBarH;
	private boolean mIsStatusBarHeightGotten = false;
	/**
	 * Listeners are consulted in registration order by dispatchTouchEvent.
	 */
	private ArrayList<ContainerActivity.DispatchTouchEventListener> mDispatchTouchEventListenerList = new ArrayList<ContainerActivity.DispatchTouchEventListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag extra picks the start tab: flag 1 passes "1001", which opens tab 2 (the third
		// tab); anything else passes "1002", which opens tab 0.
		super.onCreate(savedInstanceState);
		GlobalVariable.getInstance().Setnowactivity("ContainerActivity");
		if (_global == null) {
			_global = GlobalVariable.getInstance();
		}
		flag = getIntent().getIntExtra("flag", 0);
		if (flag == 1) {
			setDefaultFragment("1001");
		} else {
			setDefaultFragment("1002");
		}
		requestHomePageIconInfo();
		AppVariable.getInstance().setRequestErrorCode(true);
		// 循环更新缓存
		startUpdateIconOrErrorCode();
		// 拷贝数据库到应用私有目录
		setDataBase();

		// Each "ChatMsg" broadcast makes NewMsgNotificationReceiver recheck unread messages and
		// toggle the red dot.
		final IntentFilter filter = new IntentFilter("ChatMsg");
		mNewMsgReceiver = new NewMsgNotificationReceiver();
		registerReceiver(mNewMsgReceiver, filter);

		// The daemon service is started only when the running-service scan does not find it
		// already running.
		if (!isWorked()) {
			LogHelper.i("ContainerActivity:onCreate:going to start daemon service");
			startService(new Intent(this, DaemonService.class));
		}

		// initPromotionFAB adds its view to rl_container_root, which initUI looks up, so the
		// layout must already be inflated when this runs.
		initPromotionFAB();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Unlike onCreate, this goes straight to changeTab without setDefaultFragment, so the
		// fragments created earlier are reused; flag 1 opens the third tab, anything else the
		// first.
		flag = intent.getIntExtra("flag", 0);
		backTop = intent.getStringExtra("backTop");
		if (flag == 1) {
			changeTab(2);
		} else {
			changeTab(0);
		}

	}

	private void initPromotionFAB() {
		mPromotionFAB = new PromotionFAB(this);
		rl_container_root.addView(mPromotionFAB);
		// This receiver is registered here and unregistered in onDestroy; the pair must stay
		// balanced, or unregisterReceiver throws IllegalArgumentException.
		mConnectionChangedReceiver = new ConnectionChangedReceiver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mConnectionChangedReceiver, intentFilter);
	}

	public PromotionFAB getPromotionFAB() {
		return mPromotionFAB;
	}

	/**
	 * Compares every running service's class name with the daemon's fully qualified name;
	 * Integer.MAX_VALUE asks for all services, and an empty list gives false.
	 */
	public boolean isWorked() {
		ActivityManager myManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.telsaren.TddPay.service.DaemonService")) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate, so each is unregistered exactly once here.
		unregisterReceiver(mNewMsgReceiver);
		unregisterReceiver(mConnectionChangedReceiver);
		mPromotionFAB = null;
		removeFragments();
	}

	/**
	 * Removes every non-null tab fragment in one transaction. Anything thrown, including the
	 * IllegalStateException a commit raises after the activity state is saved, is caught and
	 * reported as false.
	 */
	boolean removeFragments() {
		boolean removed = true;
		try {
			List<Fragment> fr = Arrays.asList(firstFragment, secondFragment,
					thirdFragment, fourthFragment, fivethFragment);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (Fragment f : fr) {
				if (f != null) {
					transaction.remove(f);
				}
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			removed = false;
		}
		return removed;
	}

	// 拷贝数据到应用私有目录
	public void setDataBase() {
		// Relies on mContext, which is assigned only in initData, so initData must have run before
		// onCreate calls this.
		File filedir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/downFile/");
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		// The target is the app's private database path for DBChats.db; its parent folder is
		// created first so the FileOutputStream below can open it.
		File dbFile = mContext.getDatabasePath("DBChats.db");
		File dbdir = dbFile.getParentFile();
		if (dbdir != null && !dbdir.exists()) {
			dbdir.mkdirs();
		}
		String dbName = dbFile.getAbsolutePath();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File file = new File(dbName);
			// The copy runs only when the private file is missing, so an existing database is
			// never overwritten. The older external copy under downFile/db is preferred, and the
			// bundled asset database/chat.db is the fallback.
			if (!file.exists()) {
				File oldFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/downFile/db/DBChats.db");
				is = oldFile.exists() ? new FileInputStream(oldFile)
						: mContext.getAssets().open("database/chat.db");
				// 得到数据库的输出流
				fos = new FileOutputStream(dbName,false);
				// 用输出流写到应用私有目录
				byte[] buffer = new byte[1024];
				int count = 0;
				// 循环写到输出流中
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				// Closing here and again in finally is harmless, because a second close on these
				// streams does nothing; the finally block covers the exception path.
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 创建SQLIteOpenHelper对象
		openHelper = new SQLiteOpenHelper(mContext, dbName, null, 2) {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
			}
		};
	}

	public SQLiteOpenHelper getOpenHelper() {
		return openHelper;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A visitor sitting on the first tab is marked to return to tab 0 after logging in.
		if ("visitorAccount".equals(_global.GetCurrentAccount())) {
			if (firstFragment.isVisible()) {
				reBackPos = 0;
			}
		}
		// flag starts as the extra (default 0), and the first resume turns a non-zero value into
		// -1. A launch without the extra therefore never enters this block, while a launch with
		// flag 1 or 2 enters it on every resume and restores reBackPos once the user is no longer
		// a visitor.
		if (flag != 0) {
			if (reBackPos != -1 && !"visitorAccount".equals(_global.GetCurrentAccount())) {
				changeTab(reBackPos);
				reBackPos = -1;
			}
			flag = -1;
		}
		// TddPayService is started again on each resume.
		Intent intent = new Intent(this, TddPayService.class);
		startService(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogHelper.i("PromotionFAB", "ContainerActivity:onWindowFocusChanged:mIsStatusBarHeightGotten:" + mIsStatusBarHeightGotten);
		// Measured once, at the first focus change, because the visible frame is only valid after
		// layout. The frame's top edge is the status bar height, e.g. top 72 gives 72 px passed to
		// the floating button.
		if (!mIsStatusBarHeightGotten) {
			Rect rect = new Rect();
			Window win = getWindow();
			win.getDecorView().getWindowVisibleDisplayFrame(rect);
			mStatusBarH = rect.top;
			LogHelper.d("PromotionFAB", "ContainerActivity:onWindowFocusChanged:mStatusBarH:" + mStatusBarH);
			mPromotionFAB.updateStatusBatHeight(mStatusBarH);
			mIsStatusBarHeightGotten = true;
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout is inflated before any findViewById. Every field used by setIcon and
		// setWidthHeight must be bound here, or those methods throw on null.
		setContentView(R.layout.activity_container);
		rl_container_root = (RelativeLayout) findViewById(R.id.parent_view);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		first_tag = (ImageView) findViewById(R.id.first_tag);
		third_tag = (ImageView) findViewById(R.id.third_tag);
		third_tag_tips = (ImageView) findViewById(R.id.third_tag_tips);
		fl_container_msg_icon = (FrameLayout) findViewById(R.id.fl_container_msg_icon);
		v_container_msg_noti = findViewById(R.id.v_container_msg_noti);

		fourth_tag = (ImageView) findViewById(R.id.fourth_tag);
		fiveth_tag = (ImageView) findViewById(R.id.fiveth_tag);
		second_tag = (ImageView) findViewById(R.id.second_tag);
		reset_bottom_img = (ImageView) findViewById(R.id.reset_bottom_img);
		all_bottom_layout = (RelativeLayout) findViewById(R.id.all_bottom_layout);
		fit_view = (ImageView) findViewById(R.id.fit_view);
		guide_layout = (RelativeLayout) findViewById(R.id.guide_layout);
		guide_img1 = (ImageView) findViewById(R.id.guide_img1);
		guide_img2 = (ImageView) findViewById(R.id.guide_img2);
		sure_img1 = (ImageView) findViewById(R.id.sure_img1);
		sure_img2 = (ImageView) findViewById(R.id.sure_img2);
		// 活动背景图
		isShowCampain = getIntent().getBooleanExtra("isShowCampain", false);
		// The campaign overlay appears only when start_icon.png is on disk and the launching
		// intent asked for it; both conditions must hold.
		if (isDirExist(FileUtil.systemImagePath() + File.separator
				+ "start_icon.png")
				&& isShowCampain == true) {
			initCampaign();
			isShowCampainForFirstFragment = true;
		}

		initGuideViews();
	}

	private void initGuideViews() {
		// The first gesture guide is shown until the user taps sure_img1. The whole overlay is
		// hidden only if the third-tab guide is not also showing, which setIcon records in
		// isShowLifeGuide.
		if (recordPreferences.getIsNeedGestureGuide()) {
			guide_layout.setVisibility(View.VISIBLE);
			sure_img1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recordPreferences.setIsNeedGestureGuide();
					guide_img1.setVisibility(View.GONE);
					sure_img1.setVisibility(View.GONE);
					if (!isShowLifeGuide) {
						guide_layout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	@Override
	public void initListener() {
		first_tag.setOnClickListener(this);
		second_tag.setOnClickListener(this);
		third_tag.setOnClickListener(this);
		fourth_tag.setOnClickListener(this);
		fiveth_tag.setOnClickListener(this);
		reset_bottom_img.setOnClickListener(this);
		guide_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mFindHomePageIconInfo = new findHomePageIconInfo();
		mContext = this;
		// recordPreferences and mContext are set here; initGuideViews, setDataBase and the HTTP
		// callbacks depend on them.
		recordPreferences = RecordPreferences.getInstance(mContext);
		// 屏幕宽度
		with = ActivityUtil.getScreenWidth(getActivity());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The first listener that returns true stops both the remaining listeners and normal
		// dispatch, and true is returned. A listener must not register or unregister during this
		// loop, because the ArrayList iterator would throw ConcurrentModificationException.
		boolean bIsTerminate = false;
		for (DispatchTouchEventListener listener : mDispatchTouchEventListenerList) {
			if (listener.onDispatchTouchEvent(ev)) {
				bIsTerminate = true;
				break;
			}
		}
		return bIsTerminate ? true : super.dispatchTouchEvent(ev);
	}

	public int getIconHeight() {
		return mIconHeight;
	}

	public static interface DispatchTouchEventListener {
		/**
		 * 拦截分发事件
		 * 
		 * @param ev
		 * @return return true，则终止分发事件
		 */
		public boolean onDispatchTouchEvent(MotionEvent ev);
	}

	public void registerDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener) {
		mDispatchTouchEventListenerList.add(dispatchTouchEventListener);
	}

	public void unregisterDispatchTouchEventListener(
			DispatchTouchEventListener dispatchTouchEventListener) {
		mDispatchTouchEventListenerList.remove(dispatchTouchEventListener);
	}

	/* 图标的切换 */
	public void setIcon(int position) {
		// Fallback, because setIcon can be reached from mHandler or changeTab before
		// recordPreferences is set.
		if (recordPreferences == null) {
			recordPreferences = RecordPreferences.getInstance(mContext);
		}
		boolean isShow = recordPreferences.getIsHomePageIcon();
		// Downloaded icons are used only when the preference is on, all ten files exist and imgNum
		// reached exactly 10 in this run. Files left from an earlier run are ignored until this
		// run's ten download attempts finish; otherwise the bundled drawables are used.
		if (isShow && isAllDirExist() && 10 == imgNum) {

			// 设置render默认图整体大小
			fit_view.setImageDrawable(setImage("0_yes"));
			setWidthHeight(5);

		} else {
			fit_view.setImageDrawable(getResources().getDrawable(
					default_icon_select.get(0)));
		}
		// In every case the chosen tab gets its "_yes" file or select drawable and the others get
		// "_no" or normal. After each downloaded image, setWidthHeight applies the size that
		// setImage just computed.
		switch (position) {
		case 0:
			if (isShow && isAllDirExist() && 10 == imgNum) {
				// 设置默认底部背景色
				setBackground();
				// 首页
				first_tag.setImageDrawable(setImage("0_yes"));
				setWidthHeight(0);
				// 商品户
				second_tag.setImageDrawable(setImage("1_no"));
				setWidthHeight(1);
				// 生活
				third_tag.setImageDrawable(setImage("2_no"));
				setWidthHeight(2);
				// 消息
				fourth_tag.setImageDrawable(setImage("3_no"));
				setWidthHeight(3);
				// 我的账户
				fiveth_tag.setImageDrawable(setImage("4_no"));
				setWidthHeight(4);

			} else {
				first_tag.setImageDrawable(getResources().getDrawable(
						default_icon_select.get(0)));
				second_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(1)));
				third_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(2)));
				fourth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(3)));
				fiveth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(4)));
			}
			fit_view.setVisibility(View.INVISIBLE);
			break;
		case 1:
			if (isShow && isAllDirExist() && 10 == imgNum) {
				// 设置默认底部背景色
				setBackground();
				// 首页
				first_tag.setImageDrawable(setImage("0_no"));
				setWidthHeight(0);
				// 商品户
				second_tag.setImageDrawable(setImage("1_yes"));
				setWidthHeight(1);
				// 生活
				third_tag.setImageDrawable(setImage("2_no"));
				setWidthHeight(2);
				// 消息
				fourth_tag.setImageDrawable(setImage("3_no"));
				setWidthHeight(3);
				// 我的账户
				fiveth_tag.setImageDrawable(setImage("4_no"));
				setWidthHeight(4);
			} else {
				first_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(0)));
				second_tag.setImageDrawable(getResources().getDrawable(
						default_icon_select.get(1)));
				third_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(2)));
				fourth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(3)));
				fiveth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(4)));
			}
			fit_view.setVisibility(View.INVISIBLE);
			break;
		case 2:
			// The second gesture guide appears on the first visit to the third tab until it is
			// confirmed. isShowLifeGuide stops the first guide's button from hiding the shared
			// overlay.
			if (recordPreferences.getIsNeedGestureGuide2()) {
				guide_layout.setVisibility(View.VISIBLE);
				isShowLifeGuide = true;
				sure_img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recordPreferences.setIsNeedGestureGuide2();
						guide_layout.setVisibility(View.GONE);
					}
				});
			}
			if (isShow && isAllDirExist() && 10 == imgNum) {
				// 设置默认底部背景色
				setBackground();
				// 首页
				first_tag.setImageDrawable(setImage("0_no"));
				setWidthHeight(0);
				// 商品户
				second_tag.setImageDrawable(setImage("1_no"));
				setWidthHeight(1);
				// 生活
				third_tag.setImageDrawable(setImage("2_yes"));
				setWidthHeight(2);
				// 消息
				fourth_tag.setImageDrawable(setImage("3_no"));
				setWidthHeight(3);
				// 我的账户
				fiveth_tag.setImageDrawable(setImage("4_no"));
				setWidthHeight(4);

			} else {
				first_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(0)));
				second_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(1)));
				third_tag.setImageDrawable(getResources().getDrawable(
						default_icon_select.get(2)));
				fourth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(3)));
				fiveth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(4)));
			}
			// On the third tab the whole bar slides down by its own height over 500 ms. When the
			// animation ends, the bar is set to GONE and reset_bottom_img appears in its place.
			fit_view.setVisibility(View.GONE);
			AnimationSet animationSet = new AnimationSet(true);
			outTranslateAnimationToAnimationSet(animationSet, 500);
			all_bottom_layout.clearAnimation();
			all_bottom_layout.startAnimation(animationSet);
			animationSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation arg0) {
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				public void onAnimationEnd(Animation arg0) {
					reset_bottom_img.setVisibility(View.VISIBLE);
					all_bottom_layout.setVisibility(View.GONE);
					fit_view.setVisibility(View.GONE);
				}
			});
			break;
		case 3:
			if (isShow && isAllDirExist() && 10 == imgNum) {
				// 设置默认底部背景色
				setBackground();
				// 首页
				first_tag.setImageDrawable(setImage("0_no"));
				setWidthHeight(0);
				// 商品户
				second_tag.setImageDrawable(setImage("1_no"));
				setWidthHeight(1);
				// 生活
				third_tag.setImageDrawable(setImage("2_no"));
				setWidthHeight(2);
				// 消息
				fourth_tag.setImageDrawable(setImage("3_yes"));
				setWidthHeight(3);
				// 我的账户
				fiveth_tag.setImageDrawable(setImage("4_no"));
				setWidthHeight(4);

			} else {
				first_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(0)));
				second_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(1)));
				third_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(2)));
				fourth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_select.get(3)));
				fiveth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(4)));
			}
			fit_view.setVisibility(View.INVISIBLE);
			break;
		case 4:
			if (isShow && isAllDirExist() && 10 == imgNum) {
				// 设置默认底部背景色
				setBackground();
				// 首页
				first_tag.setImageDrawable(setImage("0_no"));
				setWidthHeight(0);
				// 商品户
				second_tag.setImageDrawable(setImage("1_no"));
				setWidthHeight(1);
				// 生活
				third_tag.setImageDrawable(setImage("2_no"));
				setWidthHeight(2);
				// 消息
				fourth_tag.setImageDrawable(setImage("3_no"));
				setWidthHeight(3);
				// 我的账户
				fiveth_tag.setImageDrawable(setImage("4_yes"));
				setWidthHeight(4);
			} else {
				first_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(0)));
				second_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(1)));
				third_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(2)));
				fourth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_normal.get(3)));
				fiveth_tag.setImageDrawable(getResources().getDrawable(
						default_icon_select.get(4)));
			}
			fit_view.setVisibility(View.INVISIBLE);
			break;
		}

		// getHeight is 0 before the first layout pass. In that case a one-shot global-layout
		// listener reads the height later, passes it to the floating button and removes itself.
		mIconHeight = first_tag.getHeight();
		LogHelper.d("PromotionFAB", "ContainerActivity:setIcon:mIconHeight : " + mIconHeight);
		if (mIconHeight <= 0) {
			// 高度未知
			first_tag.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							mIconHeight = first_tag.getHeight();
							if (mPromotionFAB != null) {
								mPromotionFAB.updateIconHeight(mIconHeight);
							}
							LogHelper.d("PromotionFAB", "ContainerActivity:setIcon:onGlobalLayout:mIconHeight : " + mIconHeight);
							first_tag.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					});
		}
	}

	// 取消底部图标的状态
	private void cancleFocusable() {
		first_tag.setFocusable(false);
		second_tag.setFocusable(false);
		third_tag.setFocusable(false);
		fourth_tag.setFocusable(false);
		fiveth_tag.setFocusable(false);
	}

	private void getFocusable() {
		first_tag.setFocusableInTouchMode(true);
		second_tag.setFocusableInTouchMode(true);
		third_tag.setFocusableInTouchMode(true);
		fourth_tag.setFocusableInTouchMode(true);
		fiveth_tag.setFocusableInTouchMode(true);
	}

	// 设置默认显示的Fragment
	@SuppressLint("NewApi")
	public void setDefaultFragment(String type) {
		LogHelper.i("MY", "设置默认fragmen执行了" + type);
		// Each fragment is created only once, so repeated calls from onCreate and from the server
		// reply reuse the same instances.
		if (firstFragment == null) {
			firstFragment = new FirstFragment();
		}
		if (secondFragment == null) {
			secondFragment = new SecondFragment();
		}
		if (thirdFragment == null) {
			thirdFragment = new ThirdFragment();
		}
		if (fourthFragment == null) {
			fourthFragment = new FourthFragment();
		}
		if (fivethFragment == null) {
			fivethFragment = new FivethFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// "1001" opens the third tab and stamps lastClick, so clicks on the other tabs within the
		// next 800 ms are ignored.
		if ("1001".equals(type)) {
			lastClick = System.currentTimeMillis();
			changeTab(2);
		} else if ("1002".equals(type)) {
			// Arguments are set only while the fragment is not yet added, i.e. before the first
			// changeTab(0) attaches it.
			if (!firstFragment.isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isShowCampainForFirstFragment", isShowCampainForFirstFragment);
				firstFragment.setArguments(bundle);
			}
			changeTab(0);
		}
		if (isDirExist(FileUtil.systemImagePath() + File.separator
				+ "start_icon.png")
				&& isShowCampain == true) {
		} else {
			if (firstFragment != null) {
				if ("1002".equals(type)) {
				}
			}
		}
	}

	@Deprecated
	public void showSetupFirstTime() {
		// For a logged-in, non-visitor account whose first-setup flag is still set and whose
		// certificate status is not 1003, a setup dialog is shown. The flag is then cleared, so
		// each account sees the dialog once.
		RecordPreferences preferences = RecordPreferences.getInstance(mContext);
		if (preferences != null) {
			if (_global != null && !_global.GetCurrentAccount().equals(
					"visitorAccount")) {
				// 如果用户为首次显示，显示未完善资料提示
				if (preferences.getFirstSetupTip(_global.GetCurrentAccount())) {
					if (1003 != _global.GetCertificateStatus()) {
						// 显示提示对话框
						NewDialogUtil.showSetupDialog(mContext);
						preferences.setFirstSetupTip(_global
								.GetCurrentAccount());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// All clicks routed here share a 500 ms debounce; a second click within 500 ms does
		// nothing at all.
		if (System.currentTimeMillis() - lastClick2 > 500) {
			lastClick2 = System.currentTimeMillis();
			switch (v.getId()) {
			// 首页
			case R.id.first_tag:
				// The first, second, fourth and fifth tabs also need 800 ms since lastClick;
				// earlier clicks return before changeTab. For example, a third-tab click at t=0
				// followed by a first-tab click at t=600 ms is dropped, while one at t=900 ms
				// switches tabs.
				if (System.currentTimeMillis() - lastClick > 800) {
					if (firstFragment == null) {
						firstFragment = new FirstFragment();
					}
					// Opening the first tab asks for the ad dialog as long as it has not yet been
					// shown successfully in this run.
					if (_global.getIsFirstShowAD()) {
						LogHelper.i("MY", "切换选项卡------");
						requestADDialog();
					}
				} else {
					return;
				}
				break;
			// 商品户
			case R.id.second_tag:
				if (System.currentTimeMillis() - lastClick > 800) {
					if (secondFragment == null) {
						secondFragment = new SecondFragment();
					}
				} else {
					return;
				}
				break;
			// 生活
			case R.id.third_tag:
				// The third tab is never blocked by the 800 ms window; instead it restarts the
				// window for the other tabs.
				lastClick = System.currentTimeMillis();
				if (thirdFragment == null) {
					thirdFragment = new ThirdFragment();
				}
				break;
			// 消息
			case R.id.fourth_tag:
				if (System.currentTimeMillis() - lastClick > 800) {
					if (fourthFragment == null) {
						fourthFragment = new FourthFragment();
					}
				} else {
					return;
				}
				break;
			// 我的账户
			case R.id.fiveth_tag:
				if (System.currentTimeMillis() - lastClick > 800) {
					if (fivethFragment == null) {
						fivethFragment = new FivethFragment();
					}
				} else {
					return;
				}
				break;
			// 重置底部隐藏后的图标
			case R.id.reset_bottom_img:
				// Any pending auto-hide is cancelled first, so an older timer cannot hide the bar
				// while it is sliding back in.
				if (timerCancleAnimation != null) {
					timerCancleAnimation.cancel();
				}
				if (taskancleAnimation != null) {
					taskancleAnimation.cancel();
				}
				reset_bottom_img.setVisibility(View.GONE);

				AnimationSet animationSet = new AnimationSet(true);
				inTranslateAnimationToAnimationSet(animationSet, 500);
				all_bottom_layout.clearAnimation();
				all_bottom_layout.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation arg0) {
					}
					public void onAnimationRepeat(Animation arg0) {
					}
					// Once the bar is back, a new 3 s timer hides it again. The timer thread only
					// stamps lastClick and posts to handler2, which runs the animation on the main
					// thread.
					public void onAnimationEnd(Animation arg0) {
						all_bottom_layout.setVisibility(View.VISIBLE);
						timerCancleAnimation = new Timer();
						taskancleAnimation = new TimerTask() {
							@Override
							public void run() {
								// 3秒后再次隐藏底部栏
								lastClick = System.currentTimeMillis();
								handler2.sendEmptyMessage(0);
							}
						};
						timerCancleAnimation.schedule(taskancleAnimation,3000);
					}
				});
				break;
			default:
				break;
			}
			// Index above 0 (tabs two to five): a visitor is sent to login, the tab is remembered
			// for onResume, and no switch happens. Index 0: a visitor is remembered but still
			// switches. Non-tab views give -1, which changeTab ignores.
			if (ids.indexOf(v.getId()) > 0) {
				// 登录回退
				if ("visitorAccount".equals(_global.GetCurrentAccount())) {
					// 伪登录
					new WithoutLoginToolClass(this, "1001").goToLogin();
					reBackPos = ids.indexOf((v.getId()));
					return;
				}
			} else if (ids.indexOf(v.getId()) == 0) {
				// 登录回退
				if ("visitorAccount".equals(_global.GetCurrentAccount())) {
					reBackPos = ids.indexOf((v.getId()));
				}
			}
			changeTab(ids.indexOf(v.getId()));
		}
	}

	boolean changeTab(int pos) {
		try {
			// Only positions 0 to 4 are accepted; any other value returns false without touching
			// fragments.
			if (!(pos >= 0 && pos < ids.size()))
				return false;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			List<Fragment> fr = Arrays.asList(firstFragment, secondFragment,
					thirdFragment, fourthFragment, fivethFragment);
			// A null fragment at this position throws NullPointerException on isAdded, which is
			// caught and reported as false.
			currentFragment = fr.get(pos);
			// On the first visit the fragment is added under its tag and the previous one hidden;
			// on later visits the previous one is hidden and this one shown. Fragments are never
			// removed here, so their state survives tab switches.
			if (!currentFragment.isAdded()) {
				if (pre != null) {
					transaction.hide(pre);
				}
				transaction.add(R.id.content, currentFragment, tags.get(pos));
			} else {
				transaction.hide(pre).show(currentFragment);
			}
			// Only the first tab's transaction is put on the back stack.
			if (fr.indexOf(firstFragment) == pos) {
				transaction.addToBackStack(null);
			}
			transaction.commit();
			// The icon redraw follows the commit, and pre is updated only if nothing threw, so the
			// next switch hides the right fragment.
			setIcon(pos);
			pre = currentFragment;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** 出场的动画效果 **/
	protected void outTranslateAnimationToAnimationSet(AnimationSet animationSet, int AnimationTime) {
		// Moves the view from y offset 0 to 1 times its own height, i.e. fully down out of place.
		// With a repeat count of 0, the REVERSE mode never takes effect.
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		a.setDuration(AnimationTime);
		a.setRepeatCount(0);
		a.setRepeatMode(Animation.REVERSE);

		animationSet.addAnimation(a);
	}

	/** 入场的动画效果 **/
	protected void inTranslateAnimationToAnimationSet(AnimationSet animationSet, int AnimationDura) {
		// The mirror of the exit animation: it starts one own-height below and ends at its
		// laid-out position.
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		a.setDuration(AnimationDura);
		a.setRepeatCount(0);
		a.setRepeatMode(Animation.REVERSE);

		animationSet.addAnimation(a);
	}

	/** 请求首页图片信息info **/
	public void requestHomePageIconInfo() {
		HttpRequest http = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				LogHelper.i("MY", "请求码" + respCode);
				// On 551001 the reply is parsed. If isHomePage is non-empty, a flag of 1 or 2
				// overrides it, otherwise the server's value picks the tab. By this time onResume
				// may already have turned flag into -1, in which case the server's value decides.
				if (551001 == respCode) {
					mFindHomePageIconInfo = new FindHomePageIconInfoSax().parseXML(response);
					if (!JudgmentLegal.isNull(mFindHomePageIconInfo.getIsHomePage())) {
						// 判断切换到哪个Fragment
						if (flag == 1) {
							setDefaultFragment("1001");
						} else if (flag == 2) {
							setDefaultFragment("1002");
							if (_global.getIsFirstShowAD()) {
								requestADDialog();
							}
						} else {
							setDefaultFragment(mFindHomePageIconInfo.getIsHomePage());
							if (_global.getIsFirstShowAD() && "1002".equals(mFindHomePageIconInfo.getIsHomePage())) {
								requestADDialog();
							}
						}
					}
					// 判断是否加载首页图片
					if (mFindHomePageIconInfo.getFindHomePageIconInfoItems() != null && mFindHomePageIconInfo.getFindHomePageIconInfoItems().size() > 0) {
						for (int i = 0; i < mFindHomePageIconInfo.getFindHomePageIconInfoItems().size(); i++) {
							downIamgeFile(mFindHomePageIconInfo.getMd5(), mFindHomePageIconInfo.getFindHomePageIconInfoItems().get(i).getNoriconImg(),i, "no");
							downIamgeFile(mFindHomePageIconInfo.getMd5(), mFindHomePageIconInfo.getFindHomePageIconInfoItems().get(i).getSelecticonImg(),i, "yes");
						}
						if (recordPreferences == null) {
							recordPreferences = RecordPreferences
									.getInstance(mContext);
							LogHelper.i("首页底部图标下载成功");
						}
						recordPreferences.setIsHomePageIconMd5(mFindHomePageIconInfo.getMd5());
					}
					if (recordPreferences == null) {
						recordPreferences = RecordPreferences.getInstance(mContext);
					}
					recordPreferences.setIsHomePageIcon(true);
				} else if (551066 == respCode) {
					if (_global.getIsFirstShowAD()) {// 首次广告
						requestADDialog();
					}
					if (recordPreferences == null) {
						recordPreferences = RecordPreferences
								.getInstance(mContext);
					}
					recordPreferences.setIsHomePageIcon(true);
				} else if (551743 == respCode) {
					if (_global.getIsFirstShowAD()) {// 首次广告
						requestADDialog();
					}
					if (recordPreferences == null) {
						recordPreferences = RecordPreferences
								.getInstance(mContext);
					}
					recordPreferences.setIsHomePageIcon(false);
				} else { // 失败时也应该请求广告位
					if (_global.getIsFirstShowAD()) {// 首次广告
						requestADDialog();
					}
					if (recordPreferences == null) {
						recordPreferences = RecordPreferences
								.getInstance(mContext);
					}
					recordPreferences.setIsHomePageIcon(false);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Each request rebuilds mFindHomePageIconInfo and sends odlMd5 as null; the
				// response later replaces this object.
				isCanNoDialogShow = true;
				mFindHomePageIconInfo = new findHomePageIconInfo();
				if (recordPreferences == null) {
					recordPreferences = RecordPreferences.getInstance(mContext);
				}
				mFindHomePageIconInfo.setOdlMd5(null);
				return new Object[] { "shopMall2056", new String[] { "odlMd5" },
						new String[] { "odlMd5" }, mFindHomePageIconInfo };
			}

			@Override
			public String method() {
				return "findHomePageIconInfo";
			}

			/* 失败时也应该请求广告位 */
			@Override
			public void failured(String errorInfo) {
				if (_global.getIsFirstShowAD()) {
					requestADDialog();
				}
			}
		};
		http.startRequestNoFastClick();
	}

	/**
	 * 下载图片
	 */
	private synchronized void downIamgeFile(final String md5, final String mUrl,final int i, final String isSelect) {
		Runnable dowmloadIconRun = new Runnable() {
			@Override
			public void run() {
				InputStream is = null;
				FileOutputStream fos = null;
				HttpURLConnection conn = null;
				// The file name is home_page_icon_<i>_<no|yes>.png; for example i=2 with "yes"
				// gives home_page_icon_2_yes.png, the name setImage("2_yes") and isAllDirExist
				// look for.
				String SDCard = Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.IMAGE_DOWNLOAD;
				try {
					URL url = new URL(mUrl);

					conn = (HttpURLConnection) url
							.openConnection();

					is = conn.getInputStream();

					File dir = new File(SDCard);
					if (!dir.exists()) {
						dir.mkdirs();
					}

					String fileName = SDCard + "home_page_icon_" + i + "_" + isSelect + ".png";
					File file = new File(fileName);
					// Any earlier file is deleted so the new download fully replaces it rather
					// than appending.
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();

					fos = new FileOutputStream(file);
					byte buffer[] = new byte[1024];
					int length;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}

					fos.flush();
				} catch (MalformedURLException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (conn != null) {
							conn.disconnect();
						}
						// imgNum is incremented in finally, so a failed download still counts
						// toward 10. When the count hits 10, the tab currently shown is sent to
						// mHandler, so setIcon runs on the main thread with the new icons.
						synchronized (ContainerActivity.this) {
							imgNum++;
						}
						if (imgNum == 10 && firstFragment == currentFragment) {
							Message msg = new Message();
							msg.what = 0;
							mHandler.sendMessage(msg);
						}
						if (imgNum == 10 && secondFragment == currentFragment) {
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						if (imgNum == 10 && thirdFragment == currentFragment) {
							Message msg = new Message();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
						if (imgNum == 10 && fourthFragment == currentFragment) {
							Message msg = new Message();
							msg.what = 3;
							mHandler.sendMessage(msg);
						}
						if (imgNum == 10 && fivethFragment == currentFragment) {
							Message msg = new Message();
							msg.what = 4;
							mHandler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};

		// When offline the Runnable is never run and imgNum does not advance; setNetworkMethod is
		// called instead.
		if (ConnectionUtil.isConn(mContext)) {
			ThreadPoolUtils.execute(dowmloadIconRun);
		} else {
			ConnectionUtil.setNetworkMethod(mContext);
		}
	}

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries whole seconds left from the countdown, e.g. 4 shows "4S".
			count_tv.setText(msg.what + "S");
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The 5 s timer and the skip button both start the same fade. hasStarted keeps the
			// timer from restarting a fade that skip already began.
			if (!animation.hasStarted()) {
				campaign_layout.clearAnimation();
				campaign_layout.startAnimation(animation);
			}
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					campaign_layout.setVisibility(View.GONE);
					isShowCampain = false;
					if (firstFragment != null
							&& firstFragment.isVisible()) {
						if (_global.getIsFirstShowAD()) {
							LogHelper.i("MY", "闪屏动画结束------");
							requestADDialog();
						}
					}
				}
			});
		}
	};

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Fires once, 10 s after startUpdateIconOrErrorCode, to refresh error codes with type
			// "1001".
			checkErrorCode.requestData(mContext, "1001");
		}
	};
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Maps msg.what 0 to 4 to the tab whose icons should be redrawn once all downloads are
			// done.
			switch (msg.what) {
			case 0:
				setIcon(0);
				break;
			case 1:
				setIcon(1);
				break;
			case 2:
				setIcon(2);
				break;
			case 3:
				setIcon(3);
				break;
			case 4:
				setIcon(4);
				break;
			}
		}
	};
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hides the bar only if the third tab is still visible and the bar is showing. If the
			// user moved to another tab during the 3 s delay, nothing happens.
			if (thirdFragment.isVisible() && all_bottom_layout.getVisibility() == View.VISIBLE) {
				fit_view.setVisibility(View.GONE);
				AnimationSet animationSet = new AnimationSet(true);
				outTranslateAnimationToAnimationSet(animationSet, 500);
				all_bottom_layout.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation arg0) {
					}
					public void onAnimationRepeat(Animation arg0) {
					}
					public void onAnimationEnd(Animation arg0) {
						reset_bottom_img.setVisibility(View.VISIBLE);
						all_bottom_layout.setVisibility(View.GONE);
						fit_view.setVisibility(View.GONE);
					}
				});
			}
		}
	};
	// 设置图片宽高
	private void setWidthHeight(int i) {
		// Index 1 also resizes third_tag_tips; index 3 resizes the frame around the message icon
		// rather than fourth_tag; index 5 resizes fit_view.
		if (i == 0) {
			ViewGroup.LayoutParams prams0 = first_tag.getLayoutParams();
			prams0.height = imgHeight;
			prams0.width = imgWith;
			first_tag.setLayoutParams(prams0);
		}
		if (1 == i) {
			ViewGroup.LayoutParams prams1 = second_tag.getLayoutParams();
			prams1.height = imgHeight;
			prams1.width = imgWith;
			second_tag.setLayoutParams(prams1);

			ViewGroup.LayoutParams tips2 = third_tag_tips.getLayoutParams();
			tips2.height = imgHeight;
			tips2.width = imgWith;
			third_tag_tips.setLayoutParams(tips2);

		}
		if (2 == i) {
			ViewGroup.LayoutParams prams2 = third_tag.getLayoutParams();
			prams2.height = imgHeight;
			prams2.width = imgWith;
			third_tag.setLayoutParams(prams2);
		}
		if (3 == i) {
			ViewGroup.LayoutParams prams3 = fl_container_msg_icon.getLayoutParams();
			prams3.height = imgHeight;
			prams3.width = imgWith;
			fl_container_msg_icon.setLayoutParams(prams3);
		}
		if (4 == i) {
			ViewGroup.LayoutParams prams4 = fiveth_tag.getLayoutParams();
			prams4.height = imgHeight;
			prams4.width = imgWith;
			fiveth_tag.setLayoutParams(prams4);
		}
		if (5 == i) {
			ViewGroup.LayoutParams prams0 = fit_view.getLayoutParams();
			prams0.height = imgHeight;
			prams0.width = imgWith;
			fit_view.setLayoutParams(prams0);
		}
	}

	private Drawable showImage(String url) {
		File file = new File(url);
		BitmapFactory.Options options = null;
		Bitmap bit = null;
		Drawable drawable = null;
		// A missing file returns null. The first decode reads only the bounds, to get the source
		// aspect ratio.
		if (file.exists()) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // 查询图片的属性
			options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设置图片格式
			BitmapFactory.decodeFile(url, options);
			float outWidth = options.outWidth;
			float outHeight = options.outHeight;

			// Width is two-thirds of a fifth of the screen: with=1080 gives 1080/5=216, *2=432,
			// /3=144. Height keeps the aspect ratio: a 120x90 source gives 216/120*90=162, then
			// 162*2/3=108.
			imgWith = (with / 5) * 2 / 3;
			imgHeight = ((int) ((with / 5.0F / outWidth) * outHeight)) * 2 / 3;
			options.outWidth = imgWith;
			options.outHeight = imgHeight;

			options.inJustDecodeBounds = false;

			// The bitmap is decoded at full size without the options; the on-screen size comes
			// only from setWidthHeight's layout params.
			bit = BitmapFactory.decodeFile(url);
			drawable = new BitmapDrawable(bit);
		}
		return drawable;
	}

	private Drawable setImage(String isSeclect) {
		return showImage(FileUtil.imagePath() + File.separator
				+ "home_page_icon_" + isSeclect + ".png");
	}

	private void setBackground() {
		// An empty or unparseable colour value, e.g. anything Color.parseColor rejects, falls back
		// to white.
		if (!JudgmentLegal.isNull(mFindHomePageIconInfo.getColorValue())) {
			try {
				bottom_layout.setBackgroundColor(Color
						.parseColor(mFindHomePageIconInfo.getColorValue()));
			} catch (IllegalArgumentException e) {
				bottom_layout.setBackgroundColor(Color.WHITE);
			}
		} else {
			bottom_layout.setBackgroundColor(Color.WHITE);
		}
	}

	public boolean isAllDirExist() {
		// All ten files must exist; && stops checking at the first missing one.
		return isDirExist(FileUtil.imagePath() + File.separator
				+ "home_page_icon_0_no.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_0_yes.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_1_no.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_1_yes.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_2_no.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_2_yes.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_3_no.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_3_yes.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_4_no.png")
				&& isDirExist(FileUtil.imagePath() + File.separator
						+ "home_page_icon_4_yes.png");
	}

	/**
	 * 按比例设置控件的高度（屏幕宽度除以比例值）
	 * 
	 * @param view
	 *            :要设置的控件
	 * @param offset
	 *            :比例值
	 */

	public void setViewHight(View view, double offset) {
		// Height is screen width divided by offset: with=1080 and offset 7.2 give 150 px. An
		// offset of 0 gives infinity, which the int cast turns into Integer.MAX_VALUE.
		int s_width = with;
		int tabViewHeight = (int) (s_width / offset);

		view.getLayoutParams().height = tabViewHeight;
		LogHelper.v("view.getLayoutParams().height="
				+ view.getLayoutParams().height);
	}

	private TimerTask taskancleAnimation;
	private Timer timerCancleAnimation;

	private void initCampaign() {
		campaign_layout = (RelativeLayout) findViewById(R.id.campaign_layout);
		campaign_layout.setVisibility(View.VISIBLE);
		campaign_img = (ImageView) findViewById(R.id.campaign_img);
		skip_img = (RelativeLayout) findViewById(R.id.skip_img);

		count_tv = (TextView) findViewById(R.id.count_tv);
		bitmap = ImageUtil.getLoacalBitmap(FileUtil.systemImagePath()
				+ File.separator + "start_icon.png");
		campaign_img.setImageBitmap(bitmap);

		animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_0);

		// After 5 s the timer thread posts to handler, which starts the fade on the main thread.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 5 * 1000);
		// 倒计时
		countDown = new CountDownTimer(6000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				handler4.sendEmptyMessage((int) (millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				count_tv.setText("0S");
			}
		};
		countDown.start();
		skip_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Skip stops both timers and the countdown, then fades the overlay. The 2 s guard
				// ignores repeated taps on skip.
				task.cancel();
				timer.cancel();
				countDown.cancel();
				if (System.currentTimeMillis() - lastClick1 > 2 * 1000) {
					lastClick1 = System.currentTimeMillis();
					if (!animation.hasStarted()) {
						campaign_layout.clearAnimation();
						campaign_layout.startAnimation(animation);
					}
					animation.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							campaign_layout.setVisibility(View.GONE);
							isShowCampain = false;

							if (null != firstFragment) {
								// The first fragment is told the overlay is gone before the ad
								// dialog may be requested for it.
								firstFragment.setCampain();
							}
							if (firstFragment != null
									&& firstFragment.isVisible()) {
								if (_global.getIsFirstShowAD()) {
									LogHelper.i("MY", "点击跳过闪屏动画------");
									requestADDialog();
								}
							}
						}
					});
				}

			}
		});
		campaign_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The countdown is not cancelled here. The stored redirect URL is Base64-decoded
				// and its type parsed as an int; a bad type or decode failure is caught and only
				// logged, and the overlay is hidden without animation either way.
				task.cancel();
				timer.cancel();
				RecordPreferences recordPreferences = RecordPreferences
						.getInstance(mContext);
				if (!JudgmentLegal.isNull(recordPreferences.getGuideRedirectType())
						&& !JudgmentLegal.isNull(recordPreferences.getGuideRedirectUrl())) {
					try {
						String s = JudgmentLegal.decodeBase64(recordPreferences
								.getGuideRedirectUrl());

						ItemOnClickRedirectUtils
								.getInstance()
								.doItemOnClickRedirect(
										Integer.valueOf(recordPreferences
												.getGuideRedirectType()), s,
										mContext, null);
					} catch (Exception e) {
						LogHelper.i("MyTest", "+-+-+闪屏点击跳转出异常了+-+-+"
								+ e.toString());
						e.printStackTrace();
					}
				}
				campaign_layout.setVisibility(View.GONE);
				isShowCampain = false;
			}
		});
	}

	private void startUpdateIconOrErrorCode() {
		checkErrorCode = new CheckErrorCode();
		// One-shot: a single request 10 s after start, routed through handler3 because TimerTask
		// runs off the main thread.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler3.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 10 * 1000);
		AppVariable.getInstance().setRequestErrorCode(true);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back action, including popping the first tab's back
		// stack entry, never runs here.
		toastPlayForExit();
	}

	/**
	 * 请求广告位dialog
	 * */
	public void requestADDialog() {
		LogHelper.i("MyTest", "+++++requestADDialog:执行 了");
		// 如果闪屏的界面正在展示就不弹广告界面了
		if (campaign_layout == null || campaign_layout.getVisibility() != View.VISIBLE) {
			HttpRequest http = new HttpRequest(mContext) {
				@Override
				public void responseXML(int respCode, String errorInfo,String response) throws Exception {
					if (551001 == respCode) {
						// The first-show flag is cleared only on 551001. Failures leave it set, so
						// the next trigger (tab click, splash end, server reply) tries again.
						_global.setIsFirstShowAD(false); // 只有在请求成功后，才不可以在此次运行中再次去请求
						ADDialogBean msg = new ADDialogSax().parseXML(response);
						// The dialog is shown only when isActivity is "1001". A non-numeric
						// jumpType makes parseInt throw out of responseXML.
						if ("1001".equals(msg.getIsActivity())) {
							int type = Integer
									.parseInt(msg.getJumpType());
							String url = msg.getUrl();
							String iconImgUrl = msg.getIconImg();
							LogHelper.i("MyTest", type + "---" + url + "---"
									+ iconImgUrl);
							ADDialogUtils.getInstance().showADDialog(mContext,
									type, url, iconImgUrl);
						}
					}
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					isCanNoDialogShow = true;
					FindWindowIconImg fing = new FindWindowIconImg();
					fing.setTypeId("1002");
					return new Object[] { "shopMall2056",
							new String[] { "typeId" },
							new String[] { "typeId" }, fing };
				}

				@Override
				public String method() {
					return "findWindowIcongImg";
				}

				@Override
				public void onclickByRuqestFail(boolean flag1, boolean flag2) {
					// Always passes true and false upward, whatever the caller's flags were.
					super.onclickByRuqestFail(true, false);
				}

				@Override
				public void failured(String errorInfo) {
				}
			};
			http.startRequestNoFastClick();
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	public class ConnectionChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when connected and the floating button is not showing. The broadcast's
			// category is the visible fragment's class name, so only a filter that lists that
			// category receives "NetConnected".
			boolean isConnected = ConnectionUtil.isConn(MyApplication.getContext());
			if (isConnected) {
				// 网络改变
				if (!mPromotionFAB.isShowing()) {
					Intent netConnectedIntent = new Intent();
					netConnectedIntent.setAction("NetConnected");
					String category = currentFragment.getClass().getName();
					netConnectedIntent.addCategory(category);
					sendBroadcast(netConnectedIntent);
				}
			}
		}
	}

	class NewMsgNotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogHelper.v("TESTMSGRCV", "NewMsgNotificationReceiver:onReceive");
			ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new Runnable() {
				private boolean mIsNotiVisible;
				@Override
				public void run() {
					LogHelper.v("TESTMSGRCV", "NewMsgNotificationReceiver:onReceive");
					// Reads the current account's messages with status "NO" on the message thread
					// pool, off the main thread; an empty list hides the dot and any entry shows
					// it.
					List<MessageModel> allGottenMsg = MessageDBManager.GetAllMsg(getApplicationContext(),"","NO", _global.GetCurrentAccount());
					LogHelper.v("TESTMSGRCV", Arrays.toString(allGottenMsg.toArray()));
					int messageSize = allGottenMsg.size();
					if (messageSize == 0) {
						mIsNotiVisible = false;
					} else {
						mIsNotiVisible = true;
					}
					// View changes must happen on the main thread, so the result is handed over
					// through runOnUiThread and the runnable's own field.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mIsNotiVisible) {
								v_container_msg_noti.setVisibility(View.VISIBLE);
							} else {
								v_container_msg_noti.setVisibility(View.GONE);
							}
						}
					});
				}
			});
		}
	}
}
