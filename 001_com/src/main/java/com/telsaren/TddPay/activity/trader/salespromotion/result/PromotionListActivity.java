/*
 * Shows the goods of one shop promotion in a paged list or grid, and keeps a running cart total
 * with the spend-threshold discount it earns. Intent extras read in initData supply the promotion
 * id, type, texts and a threshold-to-discount table. Every fetch goes through requestGoodsList,
 * which sends the current page, sort and keyword and appends the returned items to one list that
 * both adapters share. Search, sort and the clear button empty that list and go back to page 1
 * before fetching, while footer pulls move to the next page. A broadcast adds each newly carted
 * amount to the shown total, and initUpdate then recomputes the discount line.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.result;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.salespromotion.result.adapter.PromotionGridAdapter;
import com.telsaren.TddPay.activity.trader.salespromotion.result.adapter.PromotionListAdapter;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionBean;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionShowListBean;
import com.telsaren.TddPay.activity.trader.salespromotion.result.sax.PromotionResultSax;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshView;
import com.telsaren.TddPay.view.PullToRefreshView.OnFooterRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/********************************************************************************************************************************
 **  活动详情页
 ********************************************************************************************************************************/
public class PromotionListActivity extends BaseActivity{
	/**
	 * Action the receiver is registered for in initUI; senders must put the added amount as a
	 * numeric string under the "shop_cart" extra, or parsing it in onReceive throws.
	 */
	public static final String ACTION_ENOUGH_SUBSTRACT_ADD_TO_SHOP_CART = "action_enough_substract_add_to_shop_cart";
	
	private String activityName;
	private String saleContent;
	private String shopActivityId;
	private String shopActivityType;
	private String privilegeInfo;
	
	/**
	 * Sort code sent with each request: "2" for the all-goods and new-goods tabs, and the price
	 * button flips it between "1" and "0".
	 */
	private String sortType = "2";
	/**
	 * One-based page index sent to the server; every reset path sets it back to 1 together with
	 * clearing list, so pages are never appended to a stale list.
	 */
	private int pageNum = 1; 
	private String keywork = "";
	
	/**
	 * True while the list view is the visible one and false while the grid is; it starts false, so
	 * the first results appear in the grid.
	 */
	private boolean isListorGrid = false;
	
	private PullToRefreshView refreshListView;
	private PullToRefreshView refreshGridView;

	/**
	 * Holds the request bean while a request is being built, then is replaced by the parsed
	 * response in responseXML.
	 */
	private PromotionShowListBean promtionBean;
	/**
	 * Single backing list handed to both adapters, so switching between list and grid needs no
	 * reload.
	 */
	private List<PromotionBean> list = new ArrayList<PromotionBean>();
	private PromotionListAdapter listAdapter;
	private PromotionGridAdapter gridAdapter;
	private ImageView img_price_icon;
	private ImageView img_search_clear;
	private ImageButton ibtn_show_list_type;
	private ListView listView;
	private GridView gridView;
	private RelativeLayout rl_no_msg;
	private RelativeLayout rl_contain_view;
	private LinearLayout promotion_bottom_bar;
	private LinearLayout promotion_new_goods_ll;
	private LinearLayout promotion_all_goods_ll;
	private LinearLayout promotion_goods_price_ll;
	private RelativeLayout rl_promotion_go_shopping_cart;
	private TextView tv_promotion_icon;
	private TextView tv_promotion_content;
	private TextView tv_all_goods;
	private TextView tv_price;
	private TextView tv_new_goods;
	private TextView tv_total_price; //总计
	private TextView tv_short_price; //再购物
	private TextView tv_promotion_back; 
	
	private EditText et_search_content;
	
	/**
	 * Starts as an empty map, so initUpdate can iterate it even when no privilegeInfo extra was
	 * given.
	 */
	private Map<Double, Double> haspMap = new HashMap<Double, Double>(); //存放手机端满减期数与减免优惠之间的对应关系
	/**
	 * Stays null when privilegeInfo is empty; initUpdate checks for null before reading the
	 * smallest threshold.
	 */
	List<Double> listKey; //存放满减礼包满减期数的KEY
	/**
	 * Scratch list that initUpdate clears and refills on every call.
	 */
	List<Double> rightForValue; //拿到当前钱符合的value
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is fetched with the default sort "2", an empty keyword and page 1.
		requestGoodsList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initUI.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		shopActivityId = intent.getStringExtra("activity_id");
		shopActivityType = intent.getStringExtra("activity_type");
		saleContent = intent.getStringExtra("saleContent");
		activityName = intent.getStringExtra("activity_Name");
		privilegeInfo = intent.getStringExtra("privilegeInfo");
		// Without privilege info the tier table stays empty, and no discount text is ever
		// produced.
		if (!JudgmentLegal.isNull(privilegeInfo)) {
			haspMap = JudgmentLegal.getHaspMap(privilegeInfo);
			listKey = new ArrayList<Double>();
			Set<Double> sets = haspMap.keySet();
			for (double set : sets) {
				
				listKey.add(set);
			}
			// Sorted ascending, so listKey.get(0) is the lowest spend threshold that initUpdate
			// uses for the "buy more" hint.
			Collections.sort(listKey);
		}
		rightForValue = new ArrayList<Double>();
		
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_promotion);
		tv_promotion_back = (TextView) findViewById(R.id.tv_promotion_back);
		et_search_content = (EditText) findViewById(R.id.et_traderactivity_search);
		img_search_clear = (ImageView) findViewById(R.id.iv_traderactivity_clear);
		ibtn_show_list_type = (ImageButton) findViewById(R.id.ibtn_show_list_type);
		rl_contain_view = (RelativeLayout) findViewById(R.id.promotion_search_result);
		promotion_bottom_bar = (LinearLayout) findViewById(R.id.promotion_bottom_bar);
		promotion_all_goods_ll = (LinearLayout) rl_contain_view.findViewById(R.id.promotion_all_goods_ll);
		promotion_goods_price_ll = (LinearLayout) rl_contain_view.findViewById(R.id.promotion_price_ll);
		promotion_new_goods_ll = (LinearLayout) rl_contain_view.findViewById(R.id.promotion_new_goods_ll);
		tv_all_goods = (TextView) rl_contain_view.findViewById(R.id.tv_all_goods);
		tv_price = (TextView) rl_contain_view.findViewById(R.id.tv_price);
		tv_new_goods = (TextView) rl_contain_view.findViewById(R.id.tv_new_goods);
		img_price_icon = (ImageView) rl_contain_view.findViewById(R.id.img_price);
		tv_promotion_icon = (TextView) rl_contain_view.findViewById(R.id.tv_promotion_icon);
		// activityName and saleContent must already be read by initData at this point, or the
		// header shows empty text.
		tv_promotion_icon.setText(activityName);
		tv_promotion_content = (TextView) rl_contain_view.findViewById(R.id.tv_promotion_content);
		tv_promotion_content.setText(saleContent);
		refreshListView = (PullToRefreshView) rl_contain_view.findViewById(R.id.promotion_pull_to_list_view);
		refreshListView.setOnFooterRefreshListener(footerListListener);
		refreshGridView = (PullToRefreshView) rl_contain_view.findViewById(R.id.promotion_pull_to_grid_view);
		refreshGridView.setOnFooterRefreshListener(footerGridListener);
		listView = (ListView) rl_contain_view.findViewById(R.id.promotion_return_list);
		gridView = (GridView) rl_contain_view.findViewById(R.id.promotion_return_grid);
		rl_no_msg = (RelativeLayout) rl_contain_view.findViewById(R.id.rl_no_msg);
		tv_total_price = (TextView) promotion_bottom_bar.findViewById(R.id.promotion_total_price);
		tv_short_price = (TextView) promotion_bottom_bar.findViewById(R.id.promotion_short_price);
		rl_promotion_go_shopping_cart = (RelativeLayout) promotion_bottom_bar.findViewById(R.id.promotion_go_shopping_cart);
		
		listAdapter = new PromotionListAdapter(this);
		gridAdapter = new PromotionGridAdapter(this);
		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(ACTION_ENOUGH_SUBSTRACT_ADD_TO_SHOP_CART);
		registerReceiver(broadcastReceiver, filter);
		
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		tv_promotion_back.setOnClickListener(this);
		img_search_clear.setOnClickListener(this);
		promotion_all_goods_ll.setOnClickListener(this);
		promotion_goods_price_ll.setOnClickListener(this);
		promotion_new_goods_ll.setOnClickListener(this);
		rl_promotion_go_shopping_cart.setOnClickListener(this);
		listView.setOnItemClickListener(listItemListener);
		gridView.setOnItemClickListener(gridItemListener);
		et_search_content.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half starts a search so one press sends one request.
				if (KeyEvent.KEYCODE_ENTER == keyCode 
						&& event.getAction() == KeyEvent.ACTION_DOWN){
					// The emptiness check uses the untrimmed text, but the keyword sent is
					// trimmed, so input made only of spaces is sent as an empty keyword.
					if (et_search_content.getText().toString().equals("")) {
						ToastUtil.Show("您输入为空，请正确输入！", MyApplication.getContext());
					}else{
						// A new keyword starts a fresh result set: the old items are dropped and
						// paging restarts at 1 before the request.
						list.clear();
						pageNum = 1;
						img_search_clear.setVisibility(View.VISIBLE);
						keywork = et_search_content.getText().toString().trim();
						requestGoodsList();
					}
					return true;
				}
				return false;
			}
		});
		
		et_search_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the clear icon visible only while the box holds text.
				if (et_search_content.getText().toString().equals("")) {
					img_search_clear.setVisibility(View.GONE);
				}else {
					img_search_clear.setVisibility(View.VISIBLE);
				}
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Amount of the goods just added to the cart, read from the "shop_cart" extra.
			double goodsMoney = Double.parseDouble(intent.getExtras().getString("shop_cart"));
			// Removes the four-character prefix "总计:￥" that initUpdate writes, e.g. "总计:￥12.50"
			// becomes "12.50".
			String text = tv_total_price.getText().toString().trim().substring(4);
			double textMoney = Double.parseDouble(text);
			
			// The new total is the old shown total plus the added amount, e.g. 12.50 + 30.00 =
			// 42.50, which initUpdate then shows with its discount.
			double totalMoney = goodsMoney + textMoney;
			initUpdate(totalMoney);
		}
	};
	
	/**
	 * Chooses the discount line for a cart total. Every tier whose threshold is at most the total
	 * adds its discount; the largest of these is shown. With tiers {100: 30, 200: 50}, a total of
	 * 250 gives [30, 50] and the text "立减50.00元". A total of 80 reaches no tier, so the text says
	 * how much more is needed to reach the lowest threshold: 100 − 80 = 20.
	 */
	private void initUpdate(double totalMoney) {
		
		rightForValue.clear();
		for (Entry< Double, Double> entry1 : haspMap.entrySet()) {
			if (totalMoney >= entry1.getKey()) {
				rightForValue.add(entry1.getValue()); //符合条件的如：[30,50]
				
			}
		}
		if (rightForValue.size() > 0) {
			// The map gives no order, so the matched discounts are sorted and the last element is
			// the largest.
			Collections.sort(rightForValue);
			tv_short_price.setText("立减"+ JudgmentLegal.to2Decimal(rightForValue.get(rightForValue.size()-1)) + "元");
		}else if (listKey != null && !listKey.isEmpty()){
			tv_short_price.setText("再买￥" + JudgmentLegal.to2Decimal(listKey.get(0) - totalMoney)+",可享受满减优惠");
		}
		
		
		// Written with the fixed prefix that onReceive strips with substring(4); changing this
		// prefix means changing that offset too.
		tv_total_price.setText("总计:￥" +JudgmentLegal.to2Decimal(totalMoney));
	}

	private OnFooterRefreshListener footerListListener = new OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// The fetch runs one second after the pull, on the view's message queue.
			refreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Moves to the next page only when something is already loaded; with an empty
					// list the pull fetches page 1 again.
					if (list.size() > 0) {
						pageNum++;
					}
					requestGoodsList();
					// Ends the footer refresh right after the request is started, without waiting
					// for the response.
					refreshListView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	};
	private OnFooterRefreshListener footerGridListener = new OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Same paging steps as footerListListener, driven by the grid's refresh view.
			refreshGridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (list.size() > 0) {
						pageNum++;
					}
					requestGoodsList();
					refreshGridView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	};
	
	private void requestGoodsList(){
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Success: parses the XML, refreshes the cart total from the response's sumCart,
				// and appends this page's items to the shared list.
				if (551001 == respCode) {  //查询到某个商铺下总的活动信息
					rl_no_msg.setVisibility(View.GONE);
					promtionBean = new PromotionResultSax().parseXML(response);
					// The server's sumCart value goes through formatMoney with the "0.00" pattern
					// and 100.0 before being parsed into the total that initUpdate shows.
					initUpdate(Double.parseDouble(JudgmentLegal.formatMoney("0.00", promtionBean.getSumCart(), 100.0)));
					list.addAll(promtionBean.getMessageList());
					listAdapter.setData(list);
					listAdapter.notifyDataSetChanged();
					gridAdapter.setData(list);
					gridAdapter.notifyDataSetChanged();
					// Shows whichever view isListorGrid selects, so a layout the user chose
					// survives new pages.
					if (isListorGrid) {
						refreshListView.setVisibility(View.VISIBLE);
						refreshGridView.setVisibility(View.GONE);
					}else{
						refreshListView.setVisibility(View.GONE);
						refreshGridView.setVisibility(View.VISIBLE);
					}
					
					return;
				}
				// The empty-state view is shown only when the first page has no results; an empty
				// later page leaves the items already shown in place.
				if (551018 == respCode && pageNum == 1) {  //分页查询没有找到指定活动
					rl_no_msg.setVisibility(View.VISIBLE);
					refreshGridView.setVisibility(View.GONE);
					refreshListView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// Builds the query from the current state: the promotion id and type from the
				// intent, six items per page, and the current page, sort and keyword.
				promtionBean = new PromotionShowListBean();
				promtionBean.setShopActivityId(shopActivityId);
				promtionBean.setShopActivityType(shopActivityType);
				promtionBean.setPageSize("6");
				promtionBean.setPageNum(""+pageNum);
				promtionBean.setSort(sortType);
				promtionBean.setKeywork(keywork);
				// The HttpRequest base class consumes this array: the name "shopMall2077", two
				// identical arrays of the six field names, and the filled bean.
				return new Object[]{
						"shopMall2077",
						new String[]{"shopActivityId","shopActivityType","pageSize","pageNum","sort","keywork"},
						new String[]{"shopActivityId","shopActivityType","pageSize","pageNum","sort","keywork"},
						promtionBean
						};
			}
			
			@Override
			public String method() {
				return "findFullPrivilegeOrSendGoodsInfo";
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			// Request failures are shown in a one-button dialog that carries the error text.
			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(PromotionListActivity.this, errorInfo, null, "确认", true);
			}
		}.startRequestNoFastClick();
		
	}
	
	private OnItemClickListener listItemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ListView listView = (ListView) parent;
			// Opens the detail screen for the goods id of the tapped row.
			PromotionBean bean = (PromotionBean) listView.getItemAtPosition(position);
			
			String goodsId = bean.getGoodsId();
			Intent intent = new Intent(PromotionListActivity.this, GoodsdetailtotalActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		}
	};
	
	private OnItemClickListener gridItemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			GridView listView = (GridView) parent;
			// Same as the list listener, but reads the item from the grid.
			PromotionBean bean = (PromotionBean) listView.getItemAtPosition(position); 
			
			String goodsId = bean.getGoodsId();
			Intent intent = new Intent(PromotionListActivity.this, GoodsdetailtotalActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_promotion_back:  //返回按钮
			finish();
			break;
		case R.id.iv_traderactivity_clear: //清除搜索内容
			// Clearing the box also drops the keyword and reloads page 1 without it.
			et_search_content.setText("");
			keywork = "";
			list.clear();
			pageNum = 1;
			requestGoodsList();
			break;
		case R.id.ibtn_show_list_type :  //ListView或GridView显示方式
			if (isListorGrid) {  //true显示的是listView,当前要显示为grid
				ibtn_show_list_type.setImageResource(R.drawable.grid_order_img);
				refreshListView.setVisibility(View.GONE);
				refreshGridView.setVisibility(View.VISIBLE);
			}else{
				ibtn_show_list_type.setImageResource(R.drawable.list_order_img);
				refreshListView.setVisibility(View.VISIBLE);
				refreshGridView.setVisibility(View.GONE);
			}
			// The flag is flipped only after the views are swapped, so it always names the view
			// now on screen.
			isListorGrid =! isListorGrid;
			break;
		
		case R.id.promotion_go_shopping_cart: //去购物车
			// The cart opens only outside tourist mode.
			if (IsTouristMode.isTouristMode(PromotionListActivity.this,"1001")) { // 判断是否是游客模式
				return;
			}
			Intent intent = new Intent(PromotionListActivity.this, NewShoppingCartActivity.class);
			startActivity(intent);
			break;
		case R.id.promotion_all_goods_ll: //全部商品按钮
			list.clear();
			// All-goods and new-goods both reset to sort "2" and hide the price arrow; they differ
			// only in which tab text is highlighted.
			sortType = "2";
			pageNum = 1;
			img_price_icon.setVisibility(View.GONE);
			tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_new_goods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_all_goods.setTextColor(getResources().getColor(R.color.tab_bottom));
			requestGoodsList();
			break;
		case R.id.promotion_price_ll: //价格按钮
			list.clear();
			pageNum = 1;
			img_price_icon.setVisibility(View.VISIBLE);  //显示,并且改对应的图标
			// Cycles the price sort: from the default "2" or from "0" it goes to "1", and from "1"
			// it goes to "0".
			if (sortType.equals("2") || sortType.equals("0")) {
				sortType = "1";
				img_price_icon.setImageResource(R.drawable.price_down);  //价格下， 变为由高到低
				downToUpAnim(img_price_icon);
			}else if(sortType.equals("1")){
				sortType = "0";
				img_price_icon.setImageResource(R.drawable.price_up);  //价格上，变为由低到高
				upToDownAnim(img_price_icon);
			}
			tv_all_goods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_new_goods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price.setTextColor(getResources().getColor(R.color.tab_bottom));
			
			// Unlike the other tabs, this case does not fetch here; the request is sent when the
			// arrow animation ends.
			break;
		case R.id.promotion_new_goods_ll: //新品热卖
			list.clear();
			sortType = "2";
			pageNum = 1;
			img_price_icon.setVisibility(View.GONE);
			tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_all_goods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_new_goods.setTextColor(getResources().getColor(R.color.tab_bottom));
			requestGoodsList();
			break;
		default:

			break;
		}
	}
	
	
	@SuppressLint("NewApi") 
	private void upToDownAnim(ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(PromotionListActivity.this, R.anim.up_to_down_anim);
		view.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				requestGoodsList();
			}
		});
		
	}
	
	
	@SuppressLint("NewApi") 
	private void downToUpAnim(ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(PromotionListActivity.this, R.anim.down_to_up_anim);
		view.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				requestGoodsList();
			}
		});
	}
}
