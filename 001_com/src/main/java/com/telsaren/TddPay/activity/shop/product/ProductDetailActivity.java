/*
 * Shows one product's detail page: the goods, coupon and origin ids from the launching intent go
 * into ProductDetailPresenter, a loading state is shown, and the detail fetch runs one second
 * later from a runnable posted on the shared UI handler. The presenter reports back through the
 * IProductView methods (showProduct, updateOptionsUI, setOffTheShelf, setFollow and others), which
 * fill the bottom buy bar, the follow toggle, the cart count and the information and description
 * fragments. An SKU bottom sheet, driven by ProductSkuPresenter and an SKUHolder, is opened and
 * closed by showHideCart with a show type that onClick, onBackPressed and onActivityResult all
 * read back. When the sheet settles, the chosen SKU is copied into the product column. Guests are
 * sent to sign-in first, and a broadcast receiver toggles the new-message badge.
 */
package com.telsaren.TddPay.activity.shop.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionSet;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.product.holder.ProductHolderManager;
import com.telsaren.TddPay.adapter.shop.product.holder.sku.SKUHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.bean.shop.product.ISkuViewConstant;
import com.telsaren.TddPay.bean.shop.product.SKUValue;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.common.view.NoScrollBottomSheetBehavior;
import com.telsaren.TddPay.constant.ProductIntentConstant;
import com.telsaren.TddPay.fragment.shop.product.DescriptionFragment;
import com.telsaren.TddPay.fragment.shop.product.InformationFragment;
import com.telsaren.TddPay.fragment.shop.product.ReviewFragment;
import com.telsaren.TddPay.iview.shop.product.IProductView;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.presenter.shop.product.ProductDetailPresenter;
import com.telsaren.TddPay.presenter.shop.product.ProductSkuPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.SignHelper;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.io.Serializable;

public class ProductDetailActivity extends BaseActivity implements
		IProductView, ISkuViewConstant {
	/**
	 * Holds the goods id, the loaded product column and the follow state; the show-type checks
	 * below depend on it having loaded the detail.
	 */
	private ProductDetailPresenter productDetailPresenter;
	/**
	 * Keeps the sheet's show type (0 closed, 1 add-to-cart confirm, 2 buy confirm, 3 expanded with
	 * the normal cart bar), the current selection and the count; it is created in initSku.
	 */
	private ProductSkuPresenter skuPresenter;
	
	private InformationFragment informationFragment;
	private DescriptionFragment descriptionFragment;
	/**
	 * Non-null only while the review overlay is attached; onBackPressed and showReview use that as
	 * their flag.
	 */
	private ReviewFragment reviewFragment;
	private NewMessageReceiver newMessageReceiver;
	
	// 顶部标题栏
	private Button btn_product_left;
	private ImageView iv_product_share_friend,iv_product_sina_weibo,iv_product_share_more;
	private ImageView iv_product_shopcart, iv_product_cart_icon;
	private TextView tv_product_cart_number;
	private ImageView iv_product_message;
	private ImageView iv_product_new_message;
	
	private RelativeLayout rl_product_title;
	
	// 关注
	private IOSStyleToggle ist_product_follow;
	
	// 底部购物车
	private FrameLayout fl_product_state;
	private Button btn_product_addcart, btn_product_buy, btn_product_no_store;
	private LinearLayout ll_product_cart;

	// SKU
	private NoScrollBottomSheetBehavior behavior;
	private NoScrollBottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
	private Button btn_product_car_or_buy_confirm;
	private View view_product_masking;
	private View fl_product_bottom_shell;
	private ProductHolderManager holderManager;


	public static final String PAGE_CODE = "1010";
	/**
	 * Kept so that destroy_2 can remove this exact runnable from the UI handler.
	 */
	private Runnable detailRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//初始化 sku
		holderManager=new ProductHolderManager(this);
		
		// Both the holder manager and this presenter are set before super.onCreate, so initData
		// and initSku find them even if the base class calls those overrides during its own
		// onCreate.
		productDetailPresenter = new ProductDetailPresenter(this, this);
		regPresenter(productDetailPresenter);
		super.onCreate(savedInstanceState);
		setPageLoading();
		// The detail request is delayed by 1000 ms and runs on the UI handler, not on a worker
		// thread of its own.
		ApplicationContext.getUIHandler().postDelayed(detailRequest = new Runnable() {
			@Override
			public void run() {
				productDetailPresenter.getProductDetail();
			}
		}, 1000);
		
		// Page-view reporting is switched off here and turned back on in addRecord, once the
		// detail response supplies the seller number.
		setPvPolicyCancelled(true);
	}

	

	
	@Override
	protected void initData(Intent intent, Serializable extra) {
		super.initData(intent, extra);
		// Each extra is read as a string and is null when the launcher did not set it.
		productDetailPresenter.setWhereCome(intent.getStringExtra("whereCome"));
		productDetailPresenter.setGoodsId(intent.getStringExtra("goodsId"));
		productDetailPresenter.setCouponId(intent.getStringExtra("couponId"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page view is uploaded on every resume, including returns from sign-in or the cart.
		TrackManager.getInstance().uploadPV();
	}
	
	@Override
	public void addRecord(ResponseEntity resp) {
		// The cast assumes the presenter passes the detail response type; the shop section
		// supplies the seller number.
		RespProductDetailsFormat des = (RespProductDetailsFormat) resp;
		
		//PV客户端上报
		TrackBean pv = getPv();
		pv.pvData.goodsId = productDetailPresenter.getGoodsId();
		pv.pvData.sellerMemberNo = des.getShop().sellerMemberNo;
		TrackManager.getInstance().uploadPV(pv);

		setPvPolicyCancelled(false);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_product_detail);
		setToolbarVisible(View.GONE);

		btn_product_left = (Button) findViewById(R.id.btn_product_left);
		iv_product_share_friend = (ImageView) findViewById(R.id.iv_product_share_friend);
		iv_product_sina_weibo = (ImageView) findViewById(R.id.iv_product_sina_weibo);
		iv_product_share_more = (ImageView) findViewById(R.id.iv_product_share_more);
		iv_product_shopcart = (ImageView) findViewById(R.id.iv_product_shopcart);
		iv_product_cart_icon = (ImageView) findViewById(R.id.iv_product_cart_icon);
		iv_product_message = (ImageView) findViewById(R.id.iv_product_message);
		iv_product_new_message = (ImageView) findViewById(R.id.iv_product_new_message);
		tv_product_cart_number = (TextView) findViewById(R.id.tv_product_cart_number);
		rl_product_title = (RelativeLayout) findViewById(R.id.rl_product_title);
		fl_product_state = (FrameLayout) findViewById(R.id.fl_product_state);
		
		resetStatePageParent(fl_product_state, fl_product_state.getChildCount());
		
		ist_product_follow = (IOSStyleToggle) findViewById(R.id.ist_product_follow);
		btn_product_addcart = (Button) findViewById(R.id.btn_product_addcart);
		btn_product_buy = (Button) findViewById(R.id.btn_product_buy);
		btn_product_no_store = (Button) findViewById(R.id.btn_product_no_store);

		ll_product_cart = (LinearLayout) findViewById(R.id.ll_product_cart);

		btn_product_car_or_buy_confirm = (Button) findViewById(R.id.btn_product_car_or_buy_confirm);


		view_product_masking = findViewById(R.id.view_product_masking);
		fl_product_bottom_shell = findViewById(R.id.fl_product_bottom_shell);
		
		// The buy bar stays hidden until showProduct or setOffTheShelf runs, so its buttons cannot
		// be pressed before any detail exists.
		ll_product_cart.setVisibility(View.GONE);

		initSku();

		informationFragment = new InformationFragment();
		descriptionFragment = new DescriptionFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// These two fragments stay attached for the page's life; the sheet callback, checkOut and
		// getSelectedAddress call into informationFragment directly.
		ft.add(R.id.fl_product_content_info, informationFragment)
				.add(R.id.fl_product_content_graphic, descriptionFragment)
				.commit();
	}

	/**
	 * Registers the SKU holder on the bottom shell, wires its callback to skuPresenter and only
	 * then creates skuPresenter; the callback reads the field lazily, so no callback may fire
	 * before the presenter exists.
	 */
	private void initSku(){
		getHolderManager().addMap((FrameLayout) fl_product_bottom_shell, SKUHolder.class);
		getSkuHolder().setCallback(new SKUHolder.Callback() {
			@Override
			public SKU getSelection() {
				return skuPresenter.getSelection();
			}

			@Override
			public void onClick(View v) {
				// A click inside the holder closes the sheet by switching to show type 0.
				showHideCart(0);
			}

			@Override
			public void onStateChanged(boolean enable,SKUValue value) {
				// Each toggled SKU value is added to or removed from the presenter's selection,
				// which getSelection later resolves.
				if(enable) {
					skuPresenter.addValue(value);
				}else{
					skuPresenter.removeValue(value);
				}
			}

			@Override
			public void onChanged(int oldCount, int currentCount) {
				// Only the new count is kept; the old count is ignored.
				skuPresenter.setCount(currentCount);
			}
		});

		getSkuHolder().getContentView().setOnClickListener(this);

		skuPresenter=new ProductSkuPresenter(this,getSkuHolder());
		regPresenter(skuPresenter);
	}

	
	@Override
	protected void initListener() {
		super.initListener();
		btn_product_left.setOnClickListener(this);

		btn_product_addcart.setOnClickListener(this);
		btn_product_buy.setOnClickListener(this);
		view_product_masking.setOnClickListener(this);

		iv_product_message.setOnClickListener(this);
		iv_product_share_more.setOnClickListener(this);
		iv_product_share_friend.setOnClickListener(this);
		iv_product_sina_weibo.setOnClickListener(this);

		btn_product_car_or_buy_confirm.setOnClickListener(this);
		
		iv_product_shopcart.setOnClickListener(this);
		iv_product_cart_icon.setOnClickListener(this);
		
		// The behavior must exist before showHideCart is first called, because every show type
		// changes its state.
		behavior = NoScrollBottomSheetBehavior.from(fl_product_bottom_shell);
		bottomSheetCallback = new NoScrollBottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// When the sheet settles collapsed (the state showHideCart(0) sets) or hidden, the
				// chosen SKU and count are copied into the product column and the info fragment is
				// refreshed. A null selection leaves the column, the fragment and the keyboard
				// untouched.
				if(newState==NoScrollBottomSheetBehavior.STATE_HIDDEN || newState==NoScrollBottomSheetBehavior.STATE_COLLAPSED) {
					SKU sku=skuPresenter.getSelection();
					if(sku!=null) {
						getProductColumn().setGoodsGfpId(sku.gfpId);
						getProductColumn().setHasValue1(sku.hasValue1);
						getProductColumn().setHasValue2(sku.hasValue2);
						
						getProductColumn().setBuyCount(String.valueOf(skuPresenter.getCount()));
						
						informationFragment.setProductSKU();
						informationFragment.refreshGoodsDetails();
						
						hideKeyBoard();
					}
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {

			}
		};
		behavior.setBottomSheetCallback(bottomSheetCallback);
		// The listener is kept in a field so that showProduct and setFollow can detach and
		// reattach it around programmatic changes.
		onFollowStateChangedListener = new IOSStyleToggle.OnStateChangedListener() {
			@Override
			public void onStateChanged(boolean on) {
				if (UserManager.getInstance().isGuest()) {
					// A guest's toggle is undone: for example, switching it on while signed out
					// opens sign-in and sets it back to off. The listener is detached first so
					// that the reset does not call back in here.
					Intent intent = SignHelper.getPayload(1001, 2001, null);
					navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
					//未登录时恢复按钮状态
					ist_product_follow.setOnStateChangedListener(null);
					ist_product_follow.setOn(!on);
					ist_product_follow.setOnStateChangedListener(onFollowStateChangedListener);
				} else {
					productDetailPresenter.setFollow(on);
				}
			}
		};
	}

	private IOSStyleToggle.OnStateChangedListener onFollowStateChangedListener;
	@Override
	protected void initReceiver() {
		super.initReceiver();
		// The receiver matches on the data host of the intent, so the same string is checked again
		// inside onReceive.
		IntentFilter intentFilter = IntentBuilder.setBroadcastFilter("broadcast.alert.new.message");
		newMessageReceiver = new NewMessageReceiver();
		registerReceiver(newMessageReceiver, intentFilter);
	}
	class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents without data or without a host are dropped before the extra is read.
			if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
				return;
			}
			String host = intent.getData().getHost();
			if (TextUtils.equals("broadcast.alert.new.message", host)) {
				// The extra is a Boolean: true shows the red badge on the message icon and false
				// hides it.
				boolean isNewMessageExit = (Boolean)intent.getSerializableExtra("param_data");
				if (isNewMessageExit) {
					iv_product_new_message.setVisibility(View.VISIBLE);
				} else {
					iv_product_new_message.setVisibility(View.GONE);
				}
			}
		}
	}

	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyBoard() {
		// Returns quietly when no input method is active, no view has focus or the focused view
		// has no window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!imm.isActive()) {
			return;
		}
		if (getCurrentFocus() == null) {
			return;
		}
		if (getCurrentFocus().getWindowToken() == null) {
			return;
		}
		//传入当前焦点所在窗口的token
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by identity, in order; a click on any other view only reaches
		// super.onClick.
		if (v == btn_product_left) {
			onBackPressed();
		} else if (v == btn_product_addcart) {
			// Guests go to sign-in with a request code that onActivityResult maps back to the same
			// action: ADD_CART adds directly and SHOW_CART_SKU opens the cart sheet. Keep both sides
			// in step.
			if (UserManager.getInstance().isGuest()) {
				// Show type 3 is the expanded sheet with the normal buy bar still showing, so the
				// bar's buttons act on the current selection at once instead of opening the sheet
				// again.
				if(3==skuPresenter.getShowSkuType()) {
					productDetailPresenter.signInForResult(ProductIntentConstant.RequestCode.ADD_CART);
				}else{
					productDetailPresenter.signInForResult(ProductIntentConstant.RequestCode.SHOW_CART_SKU);
				}
			} else {
				if(3==skuPresenter.getShowSkuType()){
					// preCheck gates the add; when it fails, nothing is sent.
					if(getSkuHolder().preCheck()){
						productDetailPresenter.addCart(skuPresenter.getSelectResult(getSkuHolder().getCurrentNumber(),productDetailPresenter.getGoodsId()));
					}
				}else{
					// Opens the sheet in type 1, which hides the bar and shows the confirm button
					// that performs the add.
					showHideCart(1);
				}
			}

		} else if (v == btn_product_buy) {
			// GO_BUY checks out directly and SHOW_BUY_SKU opens the buy sheet after sign-in. This
			// mirrors the add-to-cart codes.
			if (UserManager.getInstance().isGuest()) {
				if(3==skuPresenter.getShowSkuType()) {
					productDetailPresenter.signInForResult(ProductIntentConstant.RequestCode.GO_BUY);
				}else{
					productDetailPresenter.signInForResult(ProductIntentConstant.RequestCode.SHOW_BUY_SKU);
				}
			} else {
				if(3==skuPresenter.getShowSkuType()) {
					checkOut();
				}else{
					showHideCart(2);
				}

			}
		} else if (v == iv_product_shopcart || v == iv_product_cart_icon) {
			if (UserManager.getInstance().isGuest()) {
				// The guest payload carries the cart screen's class name, so sign-in can continue
				// there.
				Intent intent = SignHelper.getPayload(1003, 2001,
						"com.telsaren.TddPay.activity.shop.cart.CartContainer");
				navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
			} else {
				navigate("com.telsaren.TddPay.activity.shop.cart.CartContainer");
			}
		} else if (v == view_product_masking) {
			// Tapping the dimmed mask closes the sheet the same way the back key does.
			showHideCart(0);
		} else if (v == iv_product_share_more) {
			// A null platform name lets the presenter show its general share choice; the two icons
			// below pass a fixed platform name.
			productDetailPresenter.showShare(null);
		} else if (v == iv_product_share_friend) {
			productDetailPresenter.showShare(WechatMoments.NAME);
		} else if (v == iv_product_sina_weibo) {
			productDetailPresenter.showShare(SinaWeibo.NAME);
		} else if (v == iv_product_message) {
			if (UserManager.getInstance().isGuest()) {
				Intent intent = SignHelper.getPayload(1003, 2001,
						"com.telsaren.TddPay.activity.life.message.MessageActivity");
				navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
			} else {
				navigate("com.telsaren.TddPay.activity.life.message.MessageActivity");
			}
		} else if (v == btn_product_car_or_buy_confirm) {
			// The confirm button acts only for types 1 (add to cart) and 2 (check out); for any
			// other type it does nothing, even after preCheck passes.
			if (getSkuHolder().preCheck()) {
				if(1==skuPresenter.getShowSkuType()){
					productDetailPresenter.addCart(skuPresenter.getSelectResult(getSkuHolder().getCurrentNumber(),productDetailPresenter.getGoodsId()));
				} else if (2 == skuPresenter.getShowSkuType()) {
					checkOut();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes layers in order: first an open sheet, then the review overlay, and only then
		// the activity itself.
		if(skuPresenter.getShowSkuType()!=0){
			showHideCart(0);
		}else if (reviewFragment != null) {
			removeReview();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once the detail has loaded, the sheet is closed whenever the page stops, which also
		// resets the show type to 0.
		if (getProductColumn() != null) {
			showHideCart(0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 页面即将关闭时提前释放
		if (isFinishing()) {
			// Work is released early when the page is finishing, while the view state is still
			// intact.
			destroy_2();
		}
	}



	private void destroy_2() {
		// Once super.onDestroy has run, the support fragment manager reports itself destroyed, so
		// the call from onDestroy skips this block; the work is done by the finishing call from
		// onPause.
		if (!getSupportFragmentManager().isDestroyed()) {
			if (getProductColumn() != null) {
				// History is saved only when a detail has been loaded.
				productDetailPresenter.saveViewHistory();// 保存浏览记录
			}
			// This removes the delayed detail fetch posted in onCreate from the shared UI handler,
			// so it cannot fire after the page finishes.
			ApplicationContext.getUIHandler().removeCallbacks(detailRequest);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy_2();
		// The holders registered in initSku are released through the manager, then the receiver
		// from initReceiver is unregistered.
		getHolderManager().destory();
		unregisterReceiver(newMessageReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed sign-in leaves the page as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case ProductIntentConstant.RequestCode.GO_BUY:
				checkOut();
				break;
			case ProductIntentConstant.RequestCode.SHOW_BUY_SKU:
				showHideCart(2);
				break;
			case ProductIntentConstant.RequestCode.ADD_CART:
				if(getSkuHolder().preCheck()){
					productDetailPresenter.addCart(skuPresenter.getSelectResult(getSkuHolder().getCurrentNumber(),productDetailPresenter.getGoodsId()));
				}
				break;
			case ProductIntentConstant.RequestCode.SHOW_CART_SKU:
				showHideCart(1);
				break;
		}
	}

	@Override
	public void showHideCart(int showType) {
		// The type is stored first so that onClick and onBackPressed read the new value
		// afterwards.
		skuPresenter.setShowSkuType(showType);
		if(showType==0){
			// Type 0 collapses the sheet, removes the mask and the confirm button and shows the
			// buy bar. onStop reaches this too, so the bar becomes visible whenever the sheet is
			// reset.
			behavior.setState(NoScrollBottomSheetBehavior.STATE_COLLAPSED);
			view_product_masking.setVisibility(View.GONE);
			ll_product_cart.setVisibility(View.VISIBLE);
			btn_product_car_or_buy_confirm.setVisibility(View.GONE);
		}else{
			// Any non-zero type expands the sheet over a visible mask. For example, type 2 hides
			// the buy bar and shows the confirm button, while type 3 keeps the bar and hides the
			// confirm button.
			behavior.setState(NoScrollBottomSheetBehavior.STATE_EXPANDED);
			view_product_masking.setVisibility(View.VISIBLE);
			if(3==showType) {
				ll_product_cart.setVisibility(View.VISIBLE);
				btn_product_car_or_buy_confirm.setVisibility(View.GONE);
			}else{
				ll_product_cart.setVisibility(View.GONE);
				btn_product_car_or_buy_confirm.setVisibility(View.VISIBLE);
			}
			// The SKU list is fetched again on each opening for the product column's current gfp
			// id, so the product column must already be loaded here.
			getSkuHolder().setSKULoading();
			skuPresenter.requestSku(getProductColumn().getGoodsGfpId(),productDetailPresenter.getSkuReq());
		}
	}

	@Override
	public void showReview() {
		// While an overlay exists, further calls are ignored, so only one review fragment is ever
		// attached.
		if (reviewFragment == null) {
			rl_product_title.setVisibility(View.GONE);
			reviewFragment = new ReviewFragment();

			//对接api21
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Slide slide = new Slide(Gravity.RIGHT);
				slide.setDuration(200);
				reviewFragment.setSharedElementEnterTransition(new TransitionSet()); // 设置共享元素的进入动画
				reviewFragment.setEnterTransition(slide); // 设置fragment的一般transition
				reviewFragment.setExitTransition(slide);
				reviewFragment.setSharedElementReturnTransition(new TransitionSet()); // 设置共享元素的返回动画
			}
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fl_product_review, reviewFragment).commit();
		}
	}

	@Override
	public void removeReview() {
		// Requires reviewFragment to be non-null; onBackPressed calls this only in that case.
		rl_product_title.setVisibility(View.VISIBLE);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(reviewFragment).commit();
		reviewFragment = null;
	}

	@Override
	public void setOffTheShelf() {
		// An off-shelf product still shows the bar, but only the disabled-style button, with the
		// off-the-shelf text in place of the out-of-stock label.
		ll_product_cart.setVisibility(View.VISIBLE);

		btn_product_addcart.setVisibility(View.GONE);
		btn_product_buy.setVisibility(View.GONE);
		btn_product_no_store.setText(ApplicationContext.getString(R.string.shop_product_off_the_shelf));
		btn_product_no_store.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProduct() {
		// Only the flag value "1002" takes the off-shelf path; any other value, null included,
		// restores the normal buttons and their backgrounds.
		if (!TextUtils.equals("1002", getProductColumn().getGoodsFlag())) {
			ll_product_cart.setVisibility(View.VISIBLE);
			updateOptionsUI(getProductColumn().getStore());
			btn_product_buy.setBackgroundResource(R.drawable.buy_now_bg);
			btn_product_addcart.setBackgroundResource(R.drawable.add_cart_bg);
			btn_product_buy.setClickable(true);
			btn_product_addcart.setClickable(true);
		} else {// 设置下架
			setOffTheShelf();
		}
		
		//设置加入购物车数量
		updateCartNum(getProductColumn().goodsColumnIte.shopCartNum);

		//关注按钮状态信息反馈
		ist_product_follow.setOnStateChangedListener(null);
		ist_product_follow.setOn(productDetailPresenter.isFollow());
		ist_product_follow.setOnStateChangedListener(onFollowStateChangedListener);

		informationFragment.initData();
		descriptionFragment.initData();
	}

	@Override
	public void updateOptionsUI(String store) {
		// An empty store, or the store "0", hides both action buttons and shows only the no-store
		// button.
		if (TextUtils.isEmpty(store) || "0".equals(store)) {
			btn_product_addcart.setVisibility(View.GONE);
			btn_product_buy.setVisibility(View.GONE);
			btn_product_no_store.setVisibility(View.VISIBLE);
		} else {
			// For prestore goods, only the buy button remains, relabelled to choose a scheme, and
			// the sheet hides its count field.
			if (productDetailPresenter.isPrestore()) {
				btn_product_addcart.setVisibility(View.GONE);
				btn_product_buy.setVisibility(View.VISIBLE);
				btn_product_buy.setText(R.string.shop_product_choose_scheme);
				btn_product_buy.setBackgroundResource(R.drawable.buy_now_bg);
				getSkuHolder().setCountVisible(false);
			} else {
				btn_product_addcart.setVisibility(View.VISIBLE);
				btn_product_buy.setVisibility(View.VISIBLE);
			}
			btn_product_no_store.setVisibility(View.GONE);
		}
	}

	@Override
	public UpdateAddressBean getSelectedAddress() {
		return informationFragment.getAddress();
	}

	@Override
	public void checkOut() {
		// Checkout runs only when the holder's preCheck passes; it sends the selected SKU, the
		// misc data from the SKU response, the count as a string and the address chosen in the
		// information fragment.
		if (getSkuHolder().preCheck()) {
			SKU sku=skuPresenter.getSelection();
			MixFindGoodsFormat mixFindGoodsFormat=skuPresenter.getProductMisc();
			productDetailPresenter.checkOut(mixFindGoodsFormat,sku, String.valueOf(getSkuHolder().getCurrentNumber()), informationFragment.getAddress());
		}
	}

	@Override
	public void clearSKU() {
		// Drops the SKU presenter's cache, so the next showHideCart requests fresh data.
		skuPresenter.clearCache();
	}

	@Override
	public void updateCartNum(String cartNum) {
		tv_product_cart_number.setText(cartNum);
	}

	@Override
	public void setFollow(boolean follow) {
		// Mirrors showProduct: the listener is detached while the presenter's result is applied,
		// so this update does not send the request again.
		ist_product_follow.setOnStateChangedListener(null);
		ist_product_follow.setOn(follow);
		ist_product_follow.setOnStateChangedListener(onFollowStateChangedListener);
	}

	@Override
	public ProductHolderManager getHolderManager() {
		return holderManager;
	}

	@Override
	public RespProductDetailsFormat getProductColumn() {
		return productDetailPresenter.getProductColumn();
	}

	public String getGoodsId(){
		return productDetailPresenter.getGoodsId();
	}

	/**
	 * Looks the holder up by class in the manager that initSku populated, so it returns nothing
	 * useful before initSku has run.
	 */
	private SKUHolder getSkuHolder() {
		return getHolderManager().get(SKUHolder.class);
	}
}
