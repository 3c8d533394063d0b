package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.news.NewsActivity;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HomePageDao;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.sax.TradeHomeSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.GetVersionsUpdateMessTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.PullToRefreshViews;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;


@SuppressLint("HandlerLeak")
public class TraderActivity extends  BaseActivity  implements  AbsListView.OnScrollListener {
	private ChooseShareWindow chooseShareWindow;

	private TextView tv_shop_count;
	private ImageView img_skiptop;
	String daoStr;
	private ListView listView;

	private long refreshTime;
	private PullToRefreshViews refreshView;
	private RelativeLayout rl_baseactivity_search;
	private RelativeLayout no_data_layout;
	private Button request_data_btn;

	private NewTradeModelInfoList models;
	private List <NewTradeModelInfo> modelInfos;
	private ImageView iv_fab_search;
	private long mLastClickTime = 0;
	private int pageNum = 1;
	private HomePageDao homePageDao;
	private View v_default;

	private ImageView bg_page;

	private int footPageNum = 1;

	private LinearLayout dots_ll;
	private LinearLayout dotsll_1011 ;
	private ArrayList<View> dots;
	private int pageSize = 30;
	private List<View> headerViews ;
	private Tool.Changer viewChanger;
	private FloatingToolbar ft_toolbar;
	private LinearLayout lv_right;
	private ImageView img_skipshoppingcart;
	private RecordPreferences preferences;
	private boolean haveKey = true;
	/**
	 * 1000 * 3 = 3000 ms delay before the handler messages sent in onResume.
	 */
	private int sleepTime = 1000*3;

	String responseData;
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v == rl_baseactivity_search||v==iv_fab_search){
			long currentTime = System.currentTimeMillis();
			// Taps within 2000 ms of the last accepted tap are ignored, so a double tap opens one
			// search screen.
			if (currentTime - mLastClickTime > 2000) {
				mLastClickTime = currentTime;
				startToNextActivity(NewSearchActivity.class);
			}
		}else if (v == lv_right) {
			if (_global == null) {
				_global = GlobalVariable.getInstance();
			}
			// Visitor accounts are sent to login instead of the target screen.
			if ("visitorAccount".equals(_global.GetCurrentAccount())) {
				new WithoutLoginToolClass(TraderActivity.this).goToLogin();
			} else {
				startToNextActivity(NewsActivity.class);
			}
		}else if (v == request_data_btn) {
			// The empty-state layout is hidden and the dialog shown only when a grandparent
			// exists. The request starts either way.
			if (getParent() != null&&getParent().getParent()!=null) {
				no_data_layout.setVisibility(View.GONE);
				DialogUtil.showLoadingDialogInLayout(this.getParent().getParent());
			}
			mallIndex();
		}else if (v==img_skipshoppingcart) {
			if (_global == null) {
				_global = GlobalVariable.getInstance();
			}
			if ("visitorAccount".equals(_global.GetCurrentAccount())) {
				new WithoutLoginToolClass(TraderActivity.this).goToLogin();
			} else {
				startToNextActivity(NewShoppingCartActivity.class);
			}
		}else if (v==img_skiptop) {
			listView.setSelection(0);
			viewChanger.change();
			if (!ft_toolbar.isShowed()) {
				ft_toolbar.showEasy();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pending messages are cleared before each resend, so repeated onResume calls leave one
		// what=1 message per handler, due after sleepTime. onPause clears them, so none fire while
		// paused.
		handler1020.removeCallbacksAndMessages(null);
		handler1020.sendEmptyMessageDelayed(1, sleepTime);
		handler1021.removeCallbacksAndMessages(null);
		handler1021.sendEmptyMessageDelayed(1, sleepTime);
		handler1028.removeCallbacksAndMessages(null);
		handler1028.sendEmptyMessageDelayed(1, sleepTime);
		handler1031.removeCallbacksAndMessages(null);
		handler1031.sendEmptyMessageDelayed(1, sleepTime);
	}
	@Override
	protected void onPause() {
		super.onPause();
		handler1020.removeCallbacksAndMessages(null);
		handler1021.removeCallbacksAndMessages(null);
		handler1028.removeCallbacksAndMessages(null);
		handler1031.removeCallbacksAndMessages(null);
	}
	

	private void showShopCarCounts(){
		// countsIds is "0" for an empty list, otherwise the list size. When the list is empty, the
		// label's current text must parse as an integer or parseInt throws.
		String countsIds=String.valueOf(_global.getShopCarCountIDs().size()==0?"0":_global.getShopCarCountIDs().size());
		if (_global.getShopCarCountIDs().size()==0) {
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
	
	private void mallIndex() {
		LogHelper.i("Test","-------mallIndex");
		// The second argument is 60 * 1000 = 60000. Every response path below ends the
		// pull-to-refresh state and closes the loading dialog before branching on respCode.
		new HttpRequest(this, 60 * 1000) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {


				String[] res = response.split("</index");
				for (String st : res) {
					LogHelper.i("Test", st);
				}
				refreshTime = System.currentTimeMillis();
				refreshView.setRefreshState(false);
				DialogUtil.dismissDialog();
				if (respCode == 551001) {
					refreshView.setVisibility(View.VISIBLE);
					if (!AppVariable.getInstance().isUpdata()) {
						// The update prompt appears only when isUpdata() is false, at least 1000 *
						// 60 * 60 * 24 = 86,400,000 ms (one day) have passed since the recorded
						// update time, and either the global version flag or the stored preference
						// is 1 or 2.
						if ((System.currentTimeMillis()
								- AppVariable.getInstance().getRecordUpdateTime() >= 1000 * 60 * 60 * 24)
								&& ( _global.getNewVersion() == 1 || _global.getNewVersion() == 2||preferences.getIsNeedUpdate()==1||preferences.getIsNeedUpdate()==2 )) {

								// The prompt is attached to the grandparent activity, so it is
								// skipped when this screen is not nested two levels deep.
								if((getParent()!=null)&&(getParent().getParent())!=null) {
									GetVersionsUpdateMessTask versionsUpdate = new GetVersionsUpdateMessTask();
									versionsUpdate.versionsUpdateMess(getParent().getParent());
								}
						}
					}
					noDate(true);
					LogHelper.i(listView.getVisibility() + "");
						models = new NewTraderHomePull().getXmlObject(response);
						LogHelper.i("parseXML");
						modelInfos = models.getModelInfos();
						getShopCartCount(models.getShopCartCount());
						// On pull-to-refresh, old header views, dots and cached rows are removed
						// before showModel rebuilds them, so headers are not added twice.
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
						showModel(models);
				setModelBackGround(listView, bg_page,models.getPageBackGroud(),0);
					responseData=response;
				// The cache is written off the UI thread. deleteAll runs first, so only the latest
				// response is kept, stored under pageNum.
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
				// The adapter is cleared after every response, including the no-data and failure
				// branches.
				listView.setAdapter(null);
				LogHelper.i("listView");

			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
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
			@Override
			public Object[] getEncryptionParam() {
				// pageNum is always sent as "1", whatever the pageNum field holds. pageSize is 30.
				models = new NewTradeModelInfoList();
				models.setPageType("1001");
				models.setPageNum("1");
				models.setPageSize(String.valueOf(pageSize));
				models.setResolution("0");
				models.setSellerNumber("mallIndex");
				models.setPageId("0");
				isCanNoDialogShow = true;
				return new Object[] { "shopMall550", new String[] { "pageType", "pageNum", "pageSize", "resolution","sellerNumber","pageId"}, new String[] { "pageType", "pageNum", "pageSize", "resolution" ,"sellerNumber","pageId"}, models };
			}
			@Override
			public String method() {
				return "newMallIndexByMerge";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Always passes false, false, whatever arguments it receives.
				super.onclickByRuqestFail(false,false);
			}
			@Override
			public void failured(String errorInfo) {
				loadFailed(errorInfo);
				// On failure the cached page is used. If there is no cache and the account is
				// non-empty, another request starts, so each further failure without a cache
				// starts one more.
				String daoStr = homePageDao.getHomePageByPageNum(String.valueOf(pageNum));
					if (!JudgmentLegal.isNull(_global.GetCurrentAccount())) {
						if (JudgmentLegal.isNull(daoStr)) {
							LogHelper.i("failured mallIndex");
							mallIndex();
							noDate(false);
						} else {
								models = new TradeHomeSax().parseXML(daoStr);
								modelInfos = models.getModelInfos();
								showShopCarCounts();
								showModel(models);
								if (refreshView.isRefreshState()) {
							        refreshView.onHeaderRefreshComplete();
								}
								footPageNum = pageNum;
								noDate(false);
						}
					}
				}
		}.startRequest();
	}
	@Override
	public void onBackPressed() {
		// The rotation runnable is removed first. The share window, if showing, is closed;
		// otherwise the exit toast is shown.
		handler.removeCallbacks(changeGoodsRunable);
		if (chooseShareWindow.isShowing()) {
			chooseShareWindow.clossChoosePhotoWindow();
		}else {
			toastPlayForExit();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * A null count is skipped. Entries are appended to the existing global list, not replacing it.
	 * For example, "3" adds three entries. Non-numeric text throws NumberFormatException.
	 */
	private void getShopCartCount(String ShopCartCount){
		if (ShopCartCount != null || "0".equals(ShopCartCount)) {
			int shoppingCount = Integer.parseInt(ShopCartCount == null ? "0" : ShopCartCount);
			tv_shop_count.setText(shoppingCount + "");
			for (int i = 0; i < shoppingCount; i++) {
				_global.getShopCarCountIDs().add("a");

			}
			_global.setShopCarCountIDs(_global.getShopCarCountIDs());
		}
	}

	/**
	 * On success the key flag is set and the page loads. On failure the flag is cleared and a
	 * one-button dialog is shown.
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
				DialogUtil.showLoadingDialogWithNoFinishActivity(TraderActivity.this);
			}

			@Override
			public void OnFailed(String errorInfo) {
				refreshView.onHeaderRefreshComplete();
				haveKey = false;
				noDate(false);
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
	 * cached XML is parsed, and if parsing throws, models keeps its previous value.
	 */
	private void updateUI() {
		if (!JudgmentLegal.isNull(_global.GetCurrentAccount())) {
			if (JudgmentLegal.isNull(daoStr)) {
				mallIndex();
			}else {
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
				modelInfos = models.getModelInfos();
				showShopCarCounts();
				showModel(models);
			if (refreshView.isRefreshState()) {
				refreshView.onHeaderRefreshComplete();
			}
			footPageNum = pageNum;
			listView.setAdapter(null);
			noDate(true);
			setModelBackGround(listView, bg_page,models.getPageBackGroud(),0);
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
	 * true shows the list container, false shows the empty-state layout. v_default is hidden in
	 * both cases.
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
	 * Each dot gets a side margin of display width / 80, for example 9 px on a 720 px screen. Dot
	 * 0 starts red. Ids run 0 to size-1. Dots are appended, so the caller clears the layout and
	 * list first.
	 */
	private void setShopDotsAll(int size, ArrayList<View> dots, LinearLayout dots_ll) {
		LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
	 * Same layout as setShopDotsAll, using the white drawables.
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
	 * Posts what=3 to handler. onBackPressed removes this runnable.
	 */
	private Runnable changeGoodsRunable = new Runnable() {
		@Override
		public void run() {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
		}
	};




	
}
