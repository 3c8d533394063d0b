/*
 * Builds the mall home screen: the layout is inflated, then the page is fetched from the network
 * through mallIndex, or, when offline, read from the HomePageDao cache on a worker thread. Each
 * module of the parsed page becomes a header view of one grid, and the grid's adapter is then
 * filled with "guess you like" goods by guessYouLike. Every header added is recorded in
 * headerViews so that each render removes the previous set first. Successful responses are written
 * back to the cache under pageNum, and failures fall back to that cache. Scroll position drives
 * the floating toolbar, the back-to-top button and the pausing of image loading.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HomePageDao;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.sax.TradeHomeSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.GetVersionsUpdateMessTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.GridViewWithHeaderAndFooter;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.PromotionFAB;
import com.telsaren.TddPay.view.PullToRefreshView;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 商城首页
 */
@SuppressLint("NewApi")
public class FirstFragment extends BaseFragment implements AbsListView.OnScrollListener,
		View.OnClickListener {

	private final String TAG = getClass().getName();
	private Context mContext;
	private ImageView iv_fab_search, bg_page, img_skipshoppingcart, img_skiptop;
	protected View guessyoulikeheader;
	private GlobalVariable _global;
	private RelativeLayout rl_baseactivity_search, no_data_layout;
	private TextView et_traderactivity_search, tv_shop_count;
	// 防快速双击事件
	private long mLastClickTime = 0;
	private Utility _utility;
	/**
	 * Holds each header that showModel and guessYouLike add to listView, so the next render can
	 * remove them; without it, old modules would pile up above the new ones.
	 */
	private List<View> headerViews;

	private GridViewWithHeaderAndFooter listView;
	/**
	 * Replaced twice per request: first by the request parameters built in getEncryptionParam,
	 * then by the parsed response or cached page.
	 */
	private NewTradeModelInfoList models;
	private Button request_data_btn;
	private List<NewTradeModelInfo> modelInfos;
	private RecordPreferences _preferences;
	private LinearLayout lv_right;
	private TimerTask campainTask;
	private LayoutInflater layoutInflater;
	private PullToRefreshViews refreshView;
	private HomePageDao homePageDao;
	/**
	 * Key for cache reads and writes; within this class it is only ever set to 1, here and on pull
	 * refresh.
	 */
	private int pageNum = 1;
	private int footPageNum = 1;
	/**
	 * Screen width in pixels, set in initData and used by setViewHight and setModelBackGround.
	 */
	private int _with;
	private int pageSize = 30;
	/**
	 * daoStr holds cached page XML for getDBdata to parse; responseData holds the latest
	 * successful response for the thread that writes it to the cache.
	 */
	String daoStr, responseData;
	/**
	 * Created for img_skiptop; change() and restore() are switched by scroll position and by the
	 * back-to-top click.
	 */
	private Tool.Changer changer1;
	private View view_toShpingcart;
	private View v_default;

	private PullToRefreshView ptrvGuessYouLike;

	private FloatingToolbar ft_toolbar;
	private PromotionFAB pfab_lifemain_menu;
	private ChooseShareWindow chooseShareWindow;
	private boolean haveKey = true;
	/**
	 * Approximate scroll offset in pixels, as computed by getScrollY.
	 */
	private int lastY = 0;
	private boolean isShowCampain = true;
	/**
	 * Set when the back-to-top click forces the toolbar to show, so the next onScroll makes v_stub
	 * INVISIBLE once and then clears the flag.
	 */
	private boolean mNeedSeeStub = false;

	/**
	 * Set to true when the floating toolbar starts its show animation.
	 */
	protected boolean bShouldStopFling;

	/**
	 * First holds the request parameters, then the parsed response; the item click listener reads
	 * its goods list to map a tapped position to a goods id.
	 */
	private GuessYouLikeInfo mGuessYouLikeInfo;
	private MyGridView mGuessYouLikeGrid;
	private GuessYouLikeAdapter mGuessYouLikeAdapter;

	/**
	 * initData runs before any view setup because the rest of this method, mallIndex and
	 * getOldData all use homePageDao, _global or _preferences.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogHelper.i("MyTest", "首页：onCreateView");
		mContext = getActivity();

		View view = inflater.inflate(R.layout.trader_activity, container,
				false);
		initData();
		haveKey = true;
		getArguments();
		ft_toolbar = (FloatingToolbar) view.findViewById(R.id.ft_trader_toolbar);
		v_stub = view.findViewById(R.id.v_trader_stub);
		rl_baseactivity_search = (RelativeLayout) ft_toolbar.findViewById(R.id.rl_baseactivity_search);
		et_traderactivity_search = (TextView) ft_toolbar.findViewById(R.id.et_traderactivity_search);
		lv_right = (LinearLayout) ft_toolbar.findViewById(R.id.lv_right);
		iv_fab_search = (ImageView) ft_toolbar.findViewById(R.id.iv_fab_search);
		bg_page = (ImageView) view.findViewById(R.id.bg_page);
		chooseShareWindow = new ChooseShareWindow(getActivity());
		listView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.lv_trader);
		no_data_layout = (RelativeLayout) view
				.findViewById(R.id.no_data_layout);
		request_data_btn = (Button) view
				.findViewById(R.id.request_data_btn);
		layoutInflater = getActivity().getLayoutInflater();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		refreshView = (PullToRefreshViews) view.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.setForbidRefresh(true);
		refreshView.setPullTextState(0);
		refreshView.setShowTimeLag(5 * 1000);
		img_skipshoppingcart = (ImageView) view.findViewById(R.id.img_skipshoppingcart);
		img_skiptop = (ImageView) view.findViewById(R.id.img_skiptop);
		view_toShpingcart = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shoppingcart, null);
		tv_shop_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
		v_default = view.findViewById(R.id.v_default);
		// An exception here is printed and swallowed, so the view is still returned.
		try {
			changer1 = Tool.ViewTool.create(getActivity(), img_skiptop);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The placeholder stays visible and the grid stays hidden until showModel or noDate swaps
		// them.
		v_default.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// The host activity must be a ContainerActivity, or this cast throws ClassCastException.
		pfab_lifemain_menu = ((ContainerActivity)getActivity()).getPromotionFAB();
		initListener();

		// Online goes straight to the request. Offline reads the cache on a worker thread, and
		// handlerOldData then runs getDBdata on the thread that created the handler.
		if (ConnectionUtil.isConn(mContext)) {
			mallIndex();

		} else {
			new Thread(getOldData).start();
		}

		return view;
	}

	/**
	 * Spacer under the floating toolbar. It is set to GONE when the toolbar dismisses, and to
	 * INVISIBLE, which keeps its space, when the toolbar is shown again.
	 */
	View v_stub;

	/**
	 * Cancels campainTask if one is set, then re-renders the page from the cache through
	 * getOldData.
	 */
	public void setCampain() {
		if (campainTask != null) {
			campainTask.cancel();
		}

		new Thread(getOldData).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.i("MyTest", "首页：onCreate");
	}

	/**
	 * Creates the helpers the rest of the fragment relies on; _global is fetched only if it is
	 * still null.
	 */
	protected void initData() {
		headerViews = new ArrayList<View>();
		homePageDao = new HomePageDao(getActivity());
		_utility = new Utility();
		_with = ActivityUtil.getScreenWidth(getActivity());
		_preferences = RecordPreferences.getInstance(getActivity());

		if (null == _global) {
			_global = GlobalVariable.getInstance();
		}
	}

	@Override
	protected void onPromotionFabDismiss() {
		pfab_lifemain_menu.dismiss();
	}

	@Override
	protected void onPromotionFabDataResolved(int storeNum,String url,String pageUrl,List<Jump> jumps) {
		pfab_lifemain_menu.updateView(storeNum,url,pageUrl,jumps);
	}
	

	@Override
	public void onDestroy() {
		// ImageLoader.getInstance() is a process-wide singleton, so bitmaps held in memory for
		// other screens are dropped too.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@SuppressLint("NewApi")
	protected void initListener() {
		rl_baseactivity_search.setOnClickListener(this);
		iv_fab_search.setOnClickListener(this);
		// v_stub is hidden at both the start and the end of a dismiss, so it never shows while the
		// toolbar slides away.
		ft_toolbar.setOnAnimStateChangedListener(new FloatingToolbar.OnAnimStateChangedListener() {

			private ValueAnimator vaDismiss_h;
			private ValueAnimator vaShow_h;
			
			@Override
			public void onShowStart(int viewHeight) {
				bShouldStopFling = true;
			}

			@Override
			public void onDismissEnd(int viewHeight) {
				v_stub.setVisibility(View.GONE);
			}

			@Override
			public void onDismissStart(int viewHeight) {
				v_stub.setVisibility(View.GONE);
			}

			@Override
			public void onShowEnd(int viewHeight) {
			}

			// Builds a 300 ms animator from viewHeight down to 0; its update listener feeds each
			// value into setStubViewHeight.
			private void initStubDismissAnim(int viewHeight) {
				vaDismiss_h = ValueAnimator.ofInt(viewHeight, 0);
				vaDismiss_h.setDuration(300);
			}

			private void initStubShowAnim(int viewHeight) {
				vaShow_h = ValueAnimator.ofInt(0, viewHeight);
				vaShow_h.setDuration(300);
			}

			private void initStubDismissAnimListener() {
				vaDismiss_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int animatedValue = (Integer)animation.getAnimatedValue(); 
						setStubViewHeight(animatedValue);
					}
				});
			}

			private void initStubShowAnimListener() {
				vaShow_h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int animatedValue = (Integer)animation.getAnimatedValue(); 
						setStubViewHeight(animatedValue);
					}
				});
			}

			// The height is changed on the existing params, and setLayoutParams is called again so
			// the new height is applied.
			final void setStubViewHeight(int viewHeight) {
				ViewGroup.LayoutParams lp = v_stub.getLayoutParams();
				lp.height = viewHeight;
				v_stub.setLayoutParams(lp);
			}
		});
		lv_right.setOnClickListener(this);
		request_data_btn.setOnClickListener(this);
		img_skipshoppingcart.setOnClickListener(this);
		img_skiptop.setOnClickListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Once the list settles, the offset is compared with the display height. For
				// example, with a 1920 px display, an offset of 2500 calls restore() and an offset
				// of 800 calls change().
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					lastY = getScrollY();

					WindowManager wm = ((Activity) mContext).getWindowManager();

					int height = wm.getDefaultDisplay().getHeight();
					if (lastY > height) {
						changer1.restore();
					} else {
						changer1.change();
					}
					// Image loading is paused only while flinging and resumed on touch scroll or
					// idle, so bitmaps are not decoded during fast scrolls.
					ImageLoader.getInstance().resume();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					ImageLoader.getInstance().resume();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					ImageLoader.getInstance().pause();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastY = getScrollY();

                // Hysteresis: the toolbar hides above the threshold and shows only below threshold
                // minus 100, with no change in between. With a threshold of 400, an offset of 450
                // hides it, 350 leaves it as it is, and 290 shows it.
                int toolbarShowHeight = ft_toolbar.getThreshold();
                if (lastY > toolbarShowHeight) {
                    // The state checks keep each frame of the same scroll from re-issuing a
                    // dismiss or show that is already done or in progress.
                    if (ft_toolbar.isShowed() && !ft_toolbar.isDismissing()) {
                        ft_toolbar.dismissWithoutAnim();
                    }
                } else if (lastY < (toolbarShowHeight - 100)) {
                    if (!ft_toolbar.isShowed() && !ft_toolbar.isShowing()) {
                        ft_toolbar.showEasyWithoutAnim();
						v_stub.setVisibility(View.INVISIBLE);
                    }
                }

				if (true == mNeedSeeStub) {
					v_stub.setVisibility(View.INVISIBLE);
					mNeedSeeStub = false;
				}
			}
		});
	}

	/**
	 * Estimates the offset as rows above the first visible one times that row's height, minus its
	 * top, assuming equal row heights. For example, position 3 with height 200 and top -50 gives
	 * 650. With no children it returns 0.
	 */
	public int getScrollY() {
		View c = listView.getChildAt(0); // 这个方法能够取到屏幕中存在的item对象，即第一个可视的item对象

		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = listView.getFirstVisiblePosition(); // 获取第一个可见的item的ID
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}

	@Override
	public void onClick(View v) {
		// Every click relies on mContext being the ContainerActivity host.
		ContainerActivity containerActivity = (ContainerActivity) mContext;
		if (v == rl_baseactivity_search || v == iv_fab_search) {
			long temp_cur_time = System.currentTimeMillis();
			long temp_click_interval = temp_cur_time - mLastClickTime;
			// Two-second debounce: a second tap within 2000 ms of the last accepted one is
			// ignored, and only accepted taps move mLastClickTime.
			if (temp_click_interval > 2000) {
				mLastClickTime = temp_cur_time;
				containerActivity.startToNextActivity(NewSearchActivity.class);
			}
		} else if (v == request_data_btn) {
			// A retry hides the no-data layout and shows the loading dialog, which responseXML
			// dismisses before it looks at the code.
			no_data_layout.setVisibility(View.GONE);
			DialogUtil.showLoadingDialogInLayout(mContext);
			mallIndex();
		} else if (v == img_skipshoppingcart) {
			if (null == _global) {
				_global = GlobalVariable.getInstance();
			}
			// A visitor account is sent to the login flow instead of the cart.
			if ("visitorAccount".equals(_global.GetCurrentAccount())) {
				WithoutLoginToolClass withoutLoginTool = new WithoutLoginToolClass(
						mContext);
				withoutLoginTool.goToLogin();
			} else {
				containerActivity.startToNextActivity(NewShoppingCartActivity.class);
			}

		} else if (v == img_skiptop) {
			// Jumps to the first row and switches the back-to-top button; if the toolbar was
			// hidden, it is forced visible and mNeedSeeStub lets the next onScroll reveal v_stub.
			listView.setSelection(0);
			changer1.change();
			if (!ft_toolbar.isShowed()) {
				ft_toolbar.showEasyWithoutAnim();
				mNeedSeeStub = true;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the host's backTop equals "1001", every resume scrolls the grid back to its first
		// row.
		if ("1001".equals(((ContainerActivity) getActivity()).backTop)) {
			listView.setSelection(0);
		}
		LogHelper.i("MyTest", "首页：onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 从主页获得购物车ID个数显示
	 */
	private void showShopCarCounts() {

		// Whichever branch runs, the badge ends up showing the list size, or "0" when the list is
		// empty. parseInt throws NumberFormatException if the badge text is not numeric.
		String cont = String.valueOf((_global.getShopCarCountIDs().size() != 0) ? _global.getShopCarCountIDs().size() : "0");
		if (_global.getShopCarCountIDs().size() == 0) {
			if (Integer.parseInt(tv_shop_count.getText().toString()) == 0) {
				tv_shop_count.setText("0");
			} else {
				tv_shop_count.setText(cont);
			}
		} else if (_global.getShopCarCountIDs().size() == 0) {
			tv_shop_count.setText("0");
		} else {
			tv_shop_count.setText(cont);
		}
	}

	/**
	 * Takes the first non-empty goods list from a rendered page and is replaced only while null or
	 * empty.
	 */
	private List<NewTradeModelInfoDetail> tempGoodInfors;

    /**
     * Sends the home-page request and handles every outcome in the anonymous subclass; pageNum "1"
     * and pageSize are fixed in the parameters.
     */
    private void mallIndex() {
		LogHelper.i("Test", "-------mallIndex");
		new HttpRequest(mContext, 60000) {
			@Override
			public String method() {
				return "newMallIndexByMerge";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh parameter object is built on each call, so models briefly holds request
				// data until the response is parsed.
				models = new NewTradeModelInfoList();
				models.setPageType("1001");
				models.setPageNum("1");
				models.setPageSize(String.valueOf(pageSize));
				models.setResolution("0");
				models.setSellerNumber("mallIndex");
				models.setPageId("0");
				isCanNoDialogShow = true;
				return new Object[] {"shopMall550", new String[]{"pageType","pageNum", "pageSize", "resolution", "sellerNumber", "pageId"},
						new String[]{"pageType","pageNum", "pageSize", "resolution", "sellerNumber", "pageId"}, models};
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// Refresh state and dialog are cleared before the code is examined, so every
				// branch leaves them cleared.
				refreshView.setRefreshState(false);
				DialogUtil.dismissDialog();
				if (551001 == respCode) {// 返回success的话，显示所有模块
					refreshView.setVisibility(View.VISIBLE);
					// The update prompt needs all of the following: the update flag unset, at
					// least 24*60*60*1000 = 86,400,000 ms since the recorded update time, and a
					// version flag of 1 or 2 in either _global or _preferences.
					if (!AppVariable.getInstance().isUpdata()) {
						long recordUpdateTime = AppVariable.getInstance()
								.getRecordUpdateTime();
						long curretLongTime = System.currentTimeMillis();
						if (curretLongTime - recordUpdateTime >= 24*60*60*1000) {
							if (_global.getNewVersion() == 1
									|| _global.getNewVersion() == 2 || _preferences.getIsNeedUpdate() == 1 || _preferences.getIsNeedUpdate() == 2) {
								GetVersionsUpdateMessTask mess = new GetVersionsUpdateMessTask();
								mess.versionsUpdateMess(mContext);
							}
						}
					}
					noDate(true);
					LogHelper.i(listView.getVisibility()+"");
					NewTraderHomePull newTraderHomePull = new NewTraderHomePull();
					models = newTraderHomePull.getXmlObject(response);
					LogHelper.i("parseXML");
					modelInfos = models.getModelInfos();
					// Rebuilds the global cart list and the badge from the count the server
					// returned.
					getShopCartCount(models.getShopCartCount());

					// On a pull refresh, old headers are removed and the cache is emptied before
					// showModel renders the new page.
					if (refreshView.isRefreshState()) {
						refreshView.onHeaderRefreshComplete();
						for(int i=0;i<headerViews.size();i++){
							listView.removeHeaderView(headerViews.get(i));
						}
						homePageDao.deleteAll();
						headerViews.clear();
					}
					showModel(models);
					setModelBackGround(listView, bg_page, models.getPageBackGroud(), 0);
					responseData = response;
					// Runs off the main thread; deleting everything before inserting leaves only
					// the newest page in the cache under pageNum.
					new Thread(new Runnable() {
						@Override
						public void run() {
							homePageDao.deleteAll();
							homePageDao.insertNewContent(responseData, String.valueOf(pageNum), false);
						}
					}).start();

					footPageNum = pageNum;
					LogHelper.i("homePageDao");
				} else if (551018 == respCode) {
					// For this code, a cached page is rendered if present; otherwise the no-data
					// layout is shown and the refresh is ended.
					daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));

					if (!JudgmentLegal.isNull(daoStr) ) {
						getDBdata();
					} else {
						refreshView.onHeaderRefreshComplete();
						noDate(false);
						v_default.setVisibility(View.GONE);
						footPageNum = pageNum;
						if (refreshView.isRefreshState()) {
							refreshView.onHeaderRefreshComplete();
						}
					}
				} else {
					// Any other code also falls back to the cache, and loadFailed runs only when
					// nothing is cached.
					daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
					if (!JudgmentLegal.isNull(daoStr)) {
						getDBdata();
					} else {
						loadFailed(errorInfo);
					}
				}
				LogHelper.i("listView");
			}

			@Override
			public void loadFailed(String errString) {
				refreshView.onHeaderRefreshComplete();
				noDate(false);
			}

			@Override
			public void startRequest() {
				super.startRequest();
			}

			// The local daoStr shadows the field and is read fresh from the database. Nothing
			// happens when the account is empty. With no cached page another request starts when online;
			// otherwise the cached XML is parsed with TradeHomeSax.
			@Override
			public void failured(String error) {
				loadFailed(error);
				String daoStr = homePageDao
						.getHomePageByPageNum(String.valueOf(pageNum));
				if (!JudgmentLegal.isNull(_global.GetCurrentAccount())) {
					if (JudgmentLegal.isNull(daoStr)) {
						LogHelper.i("failured mallIndex");
						if (ConnectionUtil.isConn(mContext)) {
							mallIndex();
						}
						noDate(false);
					} else {
						TradeHomeSax tradeHomeSax = new TradeHomeSax();
						models = tradeHomeSax.parseXML(daoStr);
						modelInfos = models.getModelInfos();
						showShopCarCounts();
						showModel(models);

						if (refreshView.isRefreshState()) {
							refreshView.onHeaderRefreshComplete();
						}
						footPageNum = pageNum;
						noDate(true);
					}
				}
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrent,
											boolean isCloseCurrentActivity) {
				// Whatever the caller passes, the base handler always receives false for both
				// close flags.
				super.onclickByRuqestFail(false, false);
			}
		}.startRequest();
	}

	/**
	 * A null count skips everything; the "0" test adds nothing beyond the null check. One
	 * placeholder "a" is appended per item, so "3" adds three entries. The list is cleared
	 * first, so it holds exactly the count. Non-numeric text throws
	 * NumberFormatException.
	 */
	private void getShopCartCount(String shopCarCount) {
		if (shopCarCount != null || "0".equals(shopCarCount)) {

			shopCarCount = shopCarCount == null ? "0" : shopCarCount;

			int cartCount = Integer.parseInt(shopCarCount);

			tv_shop_count.setText(cartCount + "");
			_global.getShopCarCountIDs().clear();
			for (int i = 0; i < cartCount; i++) {
				_global.getShopCarCountIDs().add("a");
			}
			_global.setShopCarCountIDs(_global.getShopCarCountIDs());
		}
	}

	/**
	 * A parse exception is printed and leaves models as it was; only a null models leads to the
	 * no-data layout.
	 */
	private void getDBdata() {
		if (JudgmentLegal.isNull(daoStr)) {
			noDate(false);
		} else {
			try {
				NewTraderHomePull traderHomePull = new NewTraderHomePull();
				models = traderHomePull.getXmlObject(daoStr);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (XmlPullParserException | IOException e) {
				e.printStackTrace();

			} catch (IllegalAccessException e) {
				e.printStackTrace();

			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();

			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}
			if (models == null) {
				noDate(false);
				return;
			}
			modelInfos = models.getModelInfos();
			showModel(models);
			if (refreshView.isRefreshState()) {
				refreshView.onHeaderRefreshComplete();
			}
			noDate(true);
			setModelBackGround(listView, bg_page, models.getPageBackGroud(), 0);
			// The adapter is cleared here; guessYouLike, started from showModel, sets a new one
			// when its response arrives.
			listView.setAdapter(null);

			// One-shot timer: it posts an empty message to handler4 and then cancels itself. The
			// delay is 5 s when start_icon.png exists in the system image path and 100 ms
			// otherwise.
			final Timer timer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					handler4.sendEmptyMessage(0);
					timer.cancel();
				}
			};

			String menupic = FileUtil.systemImagePath() + File.separator
					+ "start_icon.png";
			if (isDirExist(menupic)) {
				timer.schedule(tt, 5 * 1000);
			} else {
				timer.schedule(tt, 100);
			}
		}
	}

	/**
	 * Runs on a worker thread so the database read stays off the UI thread; rendering is handed
	 * back through handlerOldData.
	 */
	Runnable getOldData = new Runnable() {
		@Override
		public void run() {
			daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
			handlerOldData.sendEmptyMessage(0);
		}
	};

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that constructed the fragment.
	 */
	Handler handlerOldData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getDBdata();
		}
	};

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Throttles pull refresh. With 5 s or less since the last request, the refresh simply ends;
	 * above 5 s it also ends, and only above 60 s is refreshTime reset and mallIndex called.
	 * refreshTime starts at 0, so the first pull always requests. For example, 30 s since the last
	 * request ends without one, and 90 s starts one.
	 */
	private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshViews view) {
			footPageNum = 1;
			pageNum = 1;
			long lastUpdateTime = System.currentTimeMillis()
					- refreshTime;
			if (lastUpdateTime > 5 * 1000) {
				if (refreshView.isRefreshState()) {
					refreshView.onHeaderRefreshComplete();
				}
				if (lastUpdateTime > 60 * 1000) {
					refreshTime = System.currentTimeMillis();
					mallIndex();
				}

			} else {
				refreshView.onHeaderRefreshComplete();
			}
		}
	};

	private long refreshTime;

	/**
	 * Height is the screen width divided by the ratio, then truncated. For example, 1080 / 2.0
	 * gives 540. A ratio of 0.0 gives Infinity, which the cast turns into Integer.MAX_VALUE.
	 */
	public void setViewHight(View view, double hwproportion) {
		view.getLayoutParams().height = (int) (_with / hwproportion);
		LogHelper.v("view.getLayoutParams().height="
				+ view.getLayoutParams().height);
	}

	/**
	 * 判断文件是否存在
	 */
	@Override
	public boolean isDirExist(String dir) {
		File file = new File(dir);
		return file.exists();
	}

	/**
	 * The fragment's own scroll callbacks do nothing; the grid uses the anonymous listener set in
	 * initListener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisiableItem,
						 int visibleItemCount, int totalItemCount) {

	}

	int index = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * A null page or null module list shows the no-data layout. Otherwise the old headers are
	 * removed, one header is built per module, and guessYouLike is requested.
	 */
	private void showModel(NewTradeModelInfoList models) {
        LogHelper.i("MyTest", "showModel------");
		if (models == null) {
			noDate(false);
		} else {
			v_default.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			for(int i=0;i<headerViews.size();i++){
				listView.removeHeaderView(headerViews.get(i));
			}
			headerViews.clear();
			modelInfos = models.getModelInfos();

			if (modelInfos == null) {
				noDate(false);
			} else {
				List<NewTradeModelInfoDetail> newGoodInfors = models.getNewTradeModelInforList();
				if (tempGoodInfors == null || tempGoodInfors.size() < 1) {
					tempGoodInfors = newGoodInfors;
				}

				for (NewTradeModelInfo newTradeModelInfo:modelInfos) {
					try {
						// A module whose view fails to build is logged and skipped, so the
						// remaining modules still render.
						View mode = MyModelUtils.getInstance().getModel(mContext, newTradeModelInfo);
						listView.addHeaderView(mode);
						headerViews.add(mode);
					} catch (Exception e) {
						LogHelper.i("MyError",Integer.parseInt(newTradeModelInfo.getModelTypeId())+"模板抛异常了！！！"+e.toString());
						e.printStackTrace();
					}
				}
				guessYouLike();
			}
		}
	}

	/**
	 * false shows the no-data layout and hides the refresh container; true does the reverse. The
	 * placeholder is hidden either way.
	 */
	private void noDate(boolean isDataTemp) {
		if (!isDataTemp) {
			no_data_layout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			v_default.setVisibility(View.GONE);
		} else {
			v_default.setVisibility(View.GONE);
			no_data_layout.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	private void setModelBackGround(View view, ImageView bg, String imgUrl, int with) {
		// The image view is resized only when a non-zero height is passed; the callers here pass
		// 0, so its layout size is kept.
		if (with != 0 && null != bg) {
			bg.getLayoutParams().height = with;
			bg.getLayoutParams().width = _with;
		}
		view.setBackgroundColor(Color.TRANSPARENT);
		bg.setBackgroundColor(Color.TRANSPARENT);
		// 设置模板图片 start
		ImageLoader.getInstance().displayImage(imgUrl, bg,options,
				MyApplication.traderimageLoadingListener);
		 // 设置模板图片 end

	}

	/**
	 * Images are cached on disk but not in memory and stretched to fill the view; RGB_565 uses 2
	 * bytes per pixel instead of ARGB_8888's 4.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Requests page 1 with 20 items. On success, the previous goods header is replaced and the
	 * grid gets a new adapter and click listener; other codes and failures leave the grid as it
	 * is.
	 */
	public void guessYouLike() {
		LogHelper.i("MyTest", "guessYouLike=====-----====");
		new HttpRequest(mContext) {
			@Override
			public String method() {
				return "guessYouLike";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				mGuessYouLikeInfo = new GuessYouLikeInfo();
				mGuessYouLikeInfo.setPageNum("1");
				mGuessYouLikeInfo.setPageSize("20");
				return new Object[] {"shopMall2028", new String[]{"pageNum", "pageSize"},
						new String[]{"pageNum", "pageSize"}, mGuessYouLikeInfo};
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (551001 == respCode) {// 返回success的话，显示所有模块
					mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil
							.getXmlObject(response, GuessYouLikeInfo.class,
									"column");
					if (mGuessYouLikeInfo != null) {
						if(guessyoulikeheader!=null)
							listView.removeHeaderView(guessyoulikeheader);
						guessyoulikeheader = layoutInflater.inflate(R.layout.guess_you_like_layout, null);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// The size check skips positions past the goods list, so a tap
								// never indexes out of range.
								if(mGuessYouLikeInfo!=null
										&&mGuessYouLikeInfo.getGoodsInfo()!=null
										&&mGuessYouLikeInfo.getGoodsInfo().size()>position){
									Intent intent = new Intent(mContext,GoodsdetailtotalActivity.class);
									intent.putExtra("goodsId", mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId());
									

									// The detail URL carries the goods id, the current account and
									// mark=1002, alongside the goodsId extra.
									String url = URL.PRODUCTDETAILS
											+ "?goodsId="
											+ mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId()
											+ "&memberNo="
											+ _global.GetCurrentAccount()
											+"&mark=1002";
									 intent.putExtra("url", url);
									 startActivity(intent);
								}
							}
						});
						// This local adapter hides the field of the same name, so the field keeps
						// its old value.
						GuessYouLikeAdapter mGuessYouLikeAdapter = new GuessYouLikeAdapter(mGuessYouLikeInfo.getGoodsInfo(),mContext);
						// Recording the header in headerViews lets the next showModel call remove
						// it along with the modules.
						headerViews.add(guessyoulikeheader);
						listView.addHeaderView(guessyoulikeheader);
						listView.setAdapter(mGuessYouLikeAdapter);
					}
				}
			}

			// A failed request leaves the grid and its current adapter as they were.
			@Override
			public void failured(String error) {

			}
		}.startRequestNoFastClick();
	}
}
