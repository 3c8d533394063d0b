/*
 * Base fragment that builds a shared screen frame (title bar, center area, bottom device bar,
 * search box and network hint) and gives subclasses setters for each part. On resume, or on a
 * "NetConnected" broadcast, it asks the server whether a promotion floating button should show,
 * and hands the result to hooks that subclasses override. Device-connection state arrives as
 * message codes through isConntect, which drive the bottom bar, a loading dialog and a 30-second
 * timeout timer. onCreate registers two broadcast receivers that onDestroy unregisters, so the two
 * calls must stay paired.
 */
package com.telsaren.TddPay.activity.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.bean.FindWindowIconImg;
import com.telsaren.TddPay.bean.FindWindowIconImgContent;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.sax.FindWindowIconImgSax;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.PromotionFAB;

import java.io.File;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

public class BaseFragment extends Fragment {

	public EditText et_baseactivity_search;
	private ImageView iv_baseactivity_clear;
	protected TaskUtil task = null;
	/**
	 * Set to true by any connectivity broadcast that keyPressReceiver gets.
	 */
	protected boolean netConnect = true;
	protected AjaxParams params = new AjaxParams();
	public View layout_top;

	public LinearLayout layout_bottom;

	public Button btn_left;
	public TextView btn_right;
	protected  TextView btn_rightByLeft;
	public TextView tv_title;
	private Button btn_bottom;
	private TextView tv_bottom;
	private TextView tv_netConnect;
	public RelativeLayout relative;
	public View view_line;
	private boolean isMenu = false;
	private ImageView imv_top;
	private LinearLayout centerLayout;
	private View view;
	public RelativeLayout rll_search;
	private boolean isConnect = false;
	/**
	 * Code of the most recent handler message; the timeout callback reads it to see whether a
	 * connection is still pending.
	 */
	private int lastWhat;
	public long exitTime = 0;
	public int _bDevisconnect = 0;
	public int reLogin = 0;
	public boolean RebuildOrderId = false;
	public boolean isRetryRefresh = false;
	public boolean isConnecting = false;

	protected boolean backgroundRun = false;
	public boolean isFirstRequest = false;

	public String _connectedDeviceName ;

	String ret = "";
	Handler hand = null;
	
	/**
	 * Created lazily on the first handler message and reused after that; setDisConnectUI and code
	 * 1002 cancel it, and code 1003 starts it.
	 */
	public  CountDownTimer countDownTimer;
	
	
	Dialog dialog;

	private Bundle savedInstanceState;

	public String _devTermId ;

	private boolean mCanGoBack = true;

	private Control control;
	private ControlDao controlDao;

	/**
	 * Request bean filled in each time the promotion request builds its parameters.
	 */
	protected FindWindowIconImg mFindWindowIconImg;
	private NetConnectedReceiver mNetConnectedReceiver;

	// 定义全局变量
	public NetworkJNI _networkJni;
	public IF_DeviceSingleton _device = null;
	public BaseActivity.DevAccessInterface _devAccessInterface = null;

	/**
	 * When false, neither onResume nor the reconnect receiver asks for the promotion button.
	 */
	protected boolean shouldRequestPromtionFab = true;

	public GlobalVariable _global;

	public void taskLogin(String mReason) {
	}

	public void taskCallBack(String mBody) {
	}

	public void taskCallBack(String mBody, int requestFrom) {
	}

	public void taskCallBack(String mBody, int requestFrom, int operationCode) {

	}

	public void setShouldRequestPromtionFab(boolean shouldRequestPromtionFab) {
		this.shouldRequestPromtionFab = shouldRequestPromtionFab;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The first filter's actions reach keyPressReceiver; the second receiver only gets the
		// custom "NetConnected" action.
		super.onCreate(savedInstanceState);

		IntentFilter it = new IntentFilter();
		it.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		it.addAction(Intent.ACTION_SCREEN_ON);
		it.addAction(Intent.ACTION_SCREEN_OFF);
		it.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(keyPressReceiver, it);

		IntentFilter filter = new IntentFilter("NetConnected");
		// An intent that carries a category other than this concrete class's name won't match, so
		// such a broadcast reaches only the intended fragment type.
		filter.addCategory(getClass().getName());
		mNetConnectedReceiver = new NetConnectedReceiver();
		getActivity().registerReceiver(mNetConnectedReceiver, filter);

	}

	/**
	 * Inflates the shared base layout and caches its parts in fields, so every setter below needs
	 * this to have run first; subclasses put their own content in through setCenterView.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.base_layout, container, false);
		layout_top = view.findViewById(R.id.title_layout);

		layout_bottom = (LinearLayout) view.findViewById(R.id.bottom_title_layout);

		centerLayout = (LinearLayout) view.findViewById(R.id.centerlayout);

		relative = (RelativeLayout) layout_top.findViewById(R.id.relative);
		view_line = layout_top.findViewById(R.id.view_line);

		tv_title = (TextView) layout_top.findViewById(R.id.tv_center);
		imv_top = (ImageView) layout_top.findViewById(R.id.imv_top);
		btn_left = (Button) layout_top.findViewById(R.id.bt_left);
		btn_right = (TextView) layout_top.findViewById(R.id.bt_right);
		btn_rightByLeft = (TextView) layout_top.findViewById(R.id.bt_rightByLeft);

		tv_bottom = (TextView) view.findViewById(R.id.bottom_tv);
		tv_netConnect = (TextView) view.findViewById(R.id.tv_net_connect);
		btn_bottom = (Button) view.findViewById(R.id.bottom_btn);

		rll_search = (RelativeLayout) view.findViewById(R.id.rll_baseactivity_search);
		et_baseactivity_search = (EditText) view.findViewById(R.id.et_baseactivity_search);
		iv_baseactivity_clear = (ImageView) view.findViewById(R.id.iv_baseactivity_clear);

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back runs only when canGoBack allows it, but the full-screen request is cleared
				// on every click.
				if (canGoBack()) {
					getActivity().onBackPressed();
				}
				if (_global == null)
					_global = GlobalVariable.getInstance();
				_global.setFullScreenRequest(false);
			}
		});

		btn_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bottom button and its bar both open the host activity's options menu.
				getActivity().openOptionsMenu();
			}
		});

		layout_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().openOptionsMenu();
			}
		});

		tv_netConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				// On SDK levels above GINGERBREAD_MR1 the general settings screen opens; on older
				// ones an explicit component targets the wireless settings screen.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Overrides dispatchMessage, not handleMessage, so every message sent through isConntect lands
	 * here directly.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			final int what = msg.what;
			lastWhat = what;
			if(countDownTimer == null){
				// The timer lasts 30 s and ticks each second. It is made only once, so its
				// captured what is the first message's code, while onFinish checks lastWhat: the
				// dialog is dismissed on timeout only if the last code was 1003 and isConnect is
				// still set.
				countDownTimer = new CountDownTimer(30000, 1000) {  
					@Override  
					public void onTick(long i) {  
						LogHelper.i("i:"+i/1000);
					}  

					@Override  
					public void onFinish() {
						LogHelper.i("what:"+what);
						if(lastWhat == 1003){
							if(isConnect){
								DialogUtil.dismissDialog();
							}
						}
					}  
				};
			}
			switch (msg.what) {
			case 1001:
				DialogUtil.dismissDialog();
				// The failure dialog shows only when a 1003 ("connecting") came first and set
				// isConnect; 1004 and unknown codes show it every time.
				if(isConnect){
					NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定",true);
				}
				tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
				setDisConnectUI();
				isConnect = false;
				break;
			case 1002:
				DialogUtil.dismissDialog();
				// Stops the timeout so a finished connection is not dismissed again when the 30 s
				// run out.
				countDownTimer.cancel();
				btn_bottom.setBackgroundResource(R.drawable.device_was_connected);
				tv_bottom.setText(R.string.device_connect);
				tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.red));
				layout_bottom.setClickable(true);
				isConnect = false;
				break;
			case 1003:
				isConnect = true;
				DialogUtil.showLoadingDialogWithTextUP(getActivity(), "设备连接中，请稍候...", null);
				tv_bottom.setText(R.string.terConnecting);
				btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
				tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.share_colore));
				layout_bottom.setClickable(false);
				// Example: 1003 followed by nothing for 30 s leaves lastWhat at 1003, so onFinish
				// dismisses the loading dialog; a 1002 in between cancels the timer.
				countDownTimer.start();
				break;
			case 1004:
				DialogUtil.dismissDialog();
				NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定",true);
				tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
				setDisConnectUI();
				isConnect = false;
				break;
			default:
				DialogUtil.dismissDialog();
				NewDialogUtil.showOneBtnDialog(getActivity(), "连接设备失败，请重试", null,"确定",true);
				tv_bottom.setTextColor(getActivity().getResources().getColor(R.color.black));
				setDisConnectUI();
				isConnect = false;
				break;
			}
		};
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// 有些页面是一直创建的，所以判断是否为当前页面，当前页面可以请求悬浮窗
		if (getActivity() instanceof ContainerActivity) {
			ContainerActivity containerActivity = (ContainerActivity) getActivity();
			Fragment frg = containerActivity.getCurrentFragment();

			if (this == frg && shouldRequestPromtionFab) {
				requestPromotionFab();
			}
		} else {
			if (shouldRequestPromtionFab) {
				requestPromotionFab();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}
	
	/**
	 * Hiding or showing the fragment is routed through onPause/onResume, so switching tabs
	 * requests the promotion button again.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		LogHelper.i("curFrg:" + getTag() + ":onStop");
		// 隐藏悬浮窗
		if (!"NewShoppingCartActivity".equals(GlobalVariable.getInstance().Getnowactivity()) && !"NewShoppingCartActivity".equals(getActivity().getClass().getSimpleName())
				&& getActivity() instanceof ContainerActivity) {
			PromotionFAB promotionFAB = ((ContainerActivity) getActivity()).getPromotionFAB();
			if (promotionFAB != null) {
				promotionFAB.hide();
			}
		}

	}

	// 请求是否要显示浮游窗
	public void requestPromotionFab() {
		// Anonymous request: getEncryptionParam supplies the method key, field names and bean,
		// method() names the call, and responseXML parses the reply only when the code is 551001.
		HttpRequest httpRequest = new HttpRequest(getActivity()) {

			@Override
			public void responseXML(int code, String typeId, String response) throws Exception {
				LogHelper.d("PromotionFAB", BaseFragment.this.getTag() + ":requestPromotionFab:response: " + response);

				FindWindowIconImg findWindowIconImg = null;

				if (code == 551001) { // 成功
					FindWindowIconImgSax icongImgSax = new FindWindowIconImgSax();

					findWindowIconImg = icongImgSax.parseXML(response);
					updatePromotionFab(findWindowIconImg);
				} else {
					LogHelper.w("curFrg:" + BaseFragment.this.getTag() + ":request findWindowIcongImg : " + "didn't get correct response: "
							+ response);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// isCanNoDialogShow is an HttpRequest field set here while the parameters are
				// built.
				isCanNoDialogShow = true;
				mFindWindowIconImg = new FindWindowIconImg();
				mFindWindowIconImg.setTypeId("1001");
				// Parameter layout: a method key, two arrays naming the bean field "typeId", then
				// the bean holding typeId "1001".
				return new Object[] {
						"shopMall2056",
						new String[] { "typeId" },
						new String[] { "typeId" },
						mFindWindowIconImg };
			}

			@Override
			public String method() {
				return "findWindowIcongImg";
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Whatever flags come in, the parent handler always gets true, false.
				super.onclickByRuqestFail(true, false);
			}

			@Override
			public void failured(String errorInfo) {
				LogHelper.w("curFrg:" + BaseFragment.this.getTag() + ":request findWindowIcongImg : "
						+ "didn't get correct response: errorInfo: " + errorInfo);
			}

		};
		// Uses the request's no-fast-click start path.
		httpRequest.startRequestNoFastClick();
	}

	// 更新悬浮窗,根据服务器的开关显示该页面有没有浮窗
	protected void updatePromotionFab(FindWindowIconImg findWindowIconImg) {
		// The button is considered only when isActivity equals "1001"; any other value, null
		// included, leads to onPromotionFabDismiss.
		String isActivity = findWindowIconImg.getIsActivity();
		String localType = null;

		// Uses the runtime class, so a subclass of a fragment sees its own class here.
		Class<? extends BaseFragment> curClass = this.getClass();
		LogHelper.i("PromotionFAB", "curFrg:" + curClass.getSimpleName() + ":updatePromotionFab:isActivity: "
				+ isActivity);

		if ("1001".equals(isActivity)) {
			List<FindWindowIconImgContent> localList = findWindowIconImg.getContents();

			boolean shouldShow = false;
			int i = 0;
			String loctype = null;
			//将本类型转换成服务器类型
			if (curClass == FirstFragment.class) {
				loctype = "1002";
			} else if (curClass.equals(SecondFragment.class)) {
				loctype = "1005";
			} else if (curClass == ThirdFragment.class) {
				loctype = "1001";
			} else if (curClass == FourthFragment.class) {
				loctype = "1004";
			} else if (curClass == FivethFragment.class) {
				loctype = "1003";
			}
			
			
			// i is declared outside the loop so that after a match it still indexes the matching
			// entry. Example: a ThirdFragment (loctype "1001") with entries whose localTypes are
			// "1002","1001" breaks at i = 1.
			for (; i < localList.size(); i++) {
				localType = localList.get(i).getLocalType();
				LogHelper.i("PromotionFAB", "curFrg:" + curClass.getSimpleName()
						+ ":updatePromotionFab:localList: localType :" + localType);
				
				if (loctype != null && loctype.equals(localType)) {
					shouldShow = true;
					break;
				}
			}

			if (!shouldShow) {
				LogHelper.d("PromotionFAB", "curFrg:" + curClass.getSimpleName()
						+ ":updatePromotionFab:当前页面不显示浮窗");
				onPromotionFabDismiss();
				return;
			}

			String iconImgUrl = localList.get(i).getIconImg();
			List<Jump> jumpList = localList.get(i).getJumpList();

			// Icon height comes from ContainerActivity, so any other host dismisses even when an
			// entry matched.
			if (!(getActivity() instanceof ContainerActivity)) {
				onPromotionFabDismiss();
				return;
			}
			int iconHeight = ((ContainerActivity) getActivity()).getIconHeight();
			LogHelper.i("PromotionFAB", "curFrg:" + curClass.getSimpleName()
					+ ":updatePromotionFab:iconHeight:" + iconHeight);
			// 回调子类
			onPromotionFabDataResolved(iconHeight, loctype, iconImgUrl, jumpList);
		} else {
			LogHelper.d("PromotionFAB", "curFrg:" + getTag() + ":updatePromotionFab:" + isActivity
					+ "app当前不显示浮窗");
			onPromotionFabDismiss();
		}
	}

	/**
	 * Empty hook that subclasses override to hide their button; called when the server switch is
	 * off, no entry matches this page, or the host is not a ContainerActivity.
	 */
	protected void onPromotionFabDismiss() {
		// 由子类实现
	}

	// localType : 页面类型
	protected void onPromotionFabDataResolved(int statusBatHeight, String localType, String iconImgUrl,
			List<Jump> jumpList) {
		// 由子类实现
	}

	/**
	 * Checked by the title bar's default left button before calling onBackPressed.
	 */
	public synchronized boolean canGoBack() {
		return mCanGoBack;
	}

	/**
	 * Replaces the center content with a freshly inflated layout; it is inflated with a null
	 * parent, so the match-parent size is passed to addView explicitly.
	 */
	public void setCenterView(int resalayout) {
		centerLayout.removeAllViews();
		View view = getActivity().getLayoutInflater().inflate(resalayout, null);
		// Runs before the view is added, so touches anywhere in the new content close the
		// keyboard.
		hideSoftInput(view);
		centerLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

	}

	// 供子类调用
	public LinearLayout getCenterViewlayout() {
		return centerLayout;
	}

	public View getHoleView() {
		return view;
	}

	/**
	 * Same as the layout-id version, but the view keeps its own layout parameters.
	 */
	public void setCenterView(View resalayout) {
		centerLayout.removeAllViews();
		hideSoftInput(resalayout);
		centerLayout.addView(resalayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the two registrations in onCreate.
		getActivity().unregisterReceiver(keyPressReceiver);
		getActivity().unregisterReceiver(mNetConnectedReceiver);
	}

	private final BroadcastReceiver keyPressReceiver = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Home-key, screen-on and screen-off intents are taken in but change nothing.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					}
				}
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {

			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				netConnect = true;
			} else {
				netConnect = false;
			}

		}
	};

	public class NetConnectedReceiver extends BroadcastReceiver {

		// 重连成功时会发送广播
		@Override
		public void onReceive(Context context, Intent intent) {
			// Requests again after a reconnect only when promotion requests are on, the host is a
			// ContainerActivity whose button exists but is not showing, and ConnectionUtil reports
			// a network.
			if (shouldRequestPromtionFab && getActivity() instanceof ContainerActivity) {
				PromotionFAB promotionFAB = ((ContainerActivity) getActivity()).getPromotionFAB();
				if (promotionFAB != null && !promotionFAB.isShowing()) {
					if (ConnectionUtil.isConn(MyApplication.getContext())) { // 有网络
						requestPromotionFab();
					}
				}
			}
		}

	}

	/**
	 * Walks the view tree depth-first and puts a keyboard-hiding touch listener on every view that
	 * is not an EditText, so tapping inside a text field keeps the keyboard up.
	 */
	public void hideSoftInput(View view) {
		if (!(view instanceof EditText)) {
			// setOnTouchListener replaces any listener already on the view, so listeners a
			// subclass adds after this call are kept, and ones added before it are lost.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					// Returning false leaves the touch unconsumed, so clicks and scrolling still
					// reach the view.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				hideSoftInput(innerView);
			}
		}
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	protected void setTopVisable(int visibility) {
		// Guarded against null for calls made before onCreateView has cached the bar.
		if (layout_top != null) {
			layout_top.setVisibility(visibility);
		}
	}

	protected void hideTop() {
		setTopVisable(View.GONE);
	}

	protected void showTop() {
		setTopVisable(View.VISIBLE);
	}

	protected void setBottomVisable(int visibility) {
		// Also guarded against null for calls made before onCreateView.
		if (layout_bottom != null) {
			// Showing the bar marks isMenu, and hiding it never clears that flag.
			if (visibility == View.VISIBLE)
				isMenu = true;
			layout_bottom.setVisibility(visibility);
		}
	}

	protected void hideBottom() {
		setBottomVisable(View.GONE);
	}

	protected void showBottom() {
		setBottomVisable(View.VISIBLE);
	}

	protected void setTopBg(int resouceId) {
		layout_top.setBackgroundResource(resouceId);
	}

	/**
	 * 显示左侧按钮
	 * 
	 * @param res_id背景资源
	 * @param vis显示方式
	 * @param listener点击事件
	 */
	protected void setLeftButton(int res_id, int vis, View.OnClickListener listener) {
		btn_left.setBackgroundResource(res_id);
		btn_left.setVisibility(vis);
		btn_left.setOnClickListener(listener);
	}

	/**
	 * 显示左侧按钮
	 * 
	 * @param res_id背景资源
	 * @param vis显示方式
	 * @param listener点击事件
	 * @param text文本
	 */
	protected void setLeftButton(int res_id, int vis, View.OnClickListener listener, int text) {
		setLeftButton(res_id, vis, listener);
		btn_left.setText(text);
	}

	/**
	 * 隐藏左侧按钮
	 * 
	 * @param vis显示方式
	 */
	protected void setLeftButton(int vis) {
		btn_left.setVisibility(vis);
	}

	/**
	 * 隐藏右侧按钮
	 * 
	 * @param vis显示方式
	 */
	protected void setRightButton(int vis) {
		btn_right.setVisibility(vis);
	}

	protected void setRightByLeftButton(int vis) {
		btn_rightByLeft.setVisibility(vis);
	}

	/**
	 * 显示右侧按钮
	 * 
	 * @param test文本
	 */
	protected void setRightButton(String test) {
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(test);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btn_right.setBackgroundColor(Color.TRANSPARENT);
	}

	protected void setRightButton(int res_id, int vis, View.OnClickListener listener) {

		btn_right.setBackgroundResource(res_id);
		btn_right.setVisibility(vis);
		btn_right.setOnClickListener(listener);
	}

	/**
	 * 显示中间文本
	 * 
	 * @param id文本
	 */
	protected void setTopText(int id) {
		tv_title.setText(id);
	}

	/**
	 * 显示右侧按钮
	 * 
	 * @param res_id背景资源
	 * @param vis显示方式
	 * @param listener点击事件
	 * @param text文本
	 */
	protected void setRightButton(int res_id, int vis, View.OnClickListener listener, int text) {
		setRightButton(res_id, vis, listener);
		btn_right.setText(text);
	}

	/**
	 * 标题栏中间显示方式
	 * 
	 * @param vis显示方式
	 */
	protected void setTopTextVisitity(int vis) {
		tv_title.setVisibility(vis);
	}

	/**
	 * 标题栏中间字体背景
	 */
	@SuppressWarnings("deprecation")
	protected void setTopBackground(Drawable bg) {
		tv_title.setBackgroundDrawable(bg);
	}

	/**
	 * 标题栏中间显示
	 * 
	 * @param text文本
	 */
	protected void setTopText(CharSequence text) {
		tv_title.setText(text);
	}

	/**
	 * Each call adds another TextWatcher to the same field, so repeated calls stack watchers.
	 */
	protected void setTopSearch(int vis, final CharSequence text) {
		rll_search.setVisibility(vis);
		et_baseactivity_search.setHint(text);
		et_baseactivity_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only when the trimmed text is non-empty, so text of only
				// spaces keeps it hidden.
				if (et_baseactivity_search.getText().toString().trim().equals("")) {
					iv_baseactivity_clear.setVisibility(View.INVISIBLE);
				} else {
					iv_baseactivity_clear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		iv_baseactivity_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text makes the watcher hide the icon again, and the hint is set
				// back.
				et_baseactivity_search.setText(null);
				et_baseactivity_search.setHint(text);
			}
		});

	}

	/**
	 * 标题栏中间图片
	 * 
	 * @param drawable图片
	 */
	protected void setTopImage(Drawable drawable) {
		imv_top.setVisibility(View.VISIBLE);
		imv_top.setBackgroundDrawable(drawable);
	}

	/**
	 * 标题栏中间图片显示方式
	 * 
	 * @param visitity显示方式
	 */
	protected void setTopImageVisitity(int vis) {
		imv_top.setVisibility(vis);
	}

	/**
	 * Sends flag as the message code to the handler above (1001 to 1004, anything else treated as
	 * failure).
	 */
	protected void isConntect(int flag) {
		handler.sendEmptyMessage(flag);
	}

	/**
	 * Builds a UUID from the hash codes of the Android ID, the device ID and the SIM serial, with
	 * missing values turned into empty strings. The high 64 bits are the Android ID hash, and the
	 * low 64 bits are the device ID hash shifted left 32, ORed with the serial hash.
	 */
	public String getUUID() {
		TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();
		androidId = android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		if (tmDevice == null) {
			tmDevice = "";
		}
		if (tmSerial == null) {
			tmSerial = "";
		}
		if (androidId == null) {
			androidId = "";
		}

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
				| tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		return uniqueId;
	}

	/**
	 * Each show overwrites the dialog field, so canelDialog dismisses only the most recent one.
	 */
	public void showDialog() {
		dialog = com.telsaren.TddPay.activity.life.jx.common.util.DialogUtil.showProgressDialog(getActivity(),
				getString(R.string.request_data),false);
		dialog.show();
	}

	
	public void showDialogloading(String text) {
		dialog = com.telsaren.TddPay.activity.life.jx.common.util.DialogUtil.showProgressDialog(getActivity(),
				text,true);
		dialog.show();
	}

	public void canelDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
	
	/**
	 * Assumes the handler has already created countDownTimer, which it does before its switch
	 * runs.
	 */
	private void setDisConnectUI(){
		countDownTimer.cancel();
		btn_bottom.setBackgroundResource(R.drawable.device_not_connecting);
		tv_bottom.setText(R.string.device_disconnect);
		layout_bottom.setClickable(true);
	}
	
	/**
	 * True for any existing path, whether a file or a directory.
	 */
	public boolean isDirExist(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

}
