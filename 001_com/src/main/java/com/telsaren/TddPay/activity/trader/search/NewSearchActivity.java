/*
 * Runs the search screen for goods, shops and special zones. The user picks a type from a
 * drop-down, types a word or taps a hot word or history entry, and the screen swaps its
 * history-and-hot panel for a paged result list. setSearchSelected is the hub: it sets searchType,
 * swaps the in-list header, records the query through insertList, and starts
 * SearchGoods/requestGoods for goods or requestShop for shops and zones. Results build up in goods
 * or zones page by page, and pageNum, sortType, selectType and selectshop are shared state that
 * each HttpRequest reads when it builds its parameters. Pull-to-refresh raises pageNum and repeats
 * the current kind of request.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.money.HaiNaManagerActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.PreTrderListAdapter;
import com.telsaren.TddPay.adapter.SearchGoodListAdapter;
import com.telsaren.TddPay.adapter.ShopHotSearchAdapter;
import com.telsaren.TddPay.adapter.SpecialAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.bean.HotKeyword;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.ZoneList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.db.RecentSearchDao;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HainaLicaiCheck;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is itself the click listener for most views, so onClick below tells senders apart
 * by comparing the view reference against each stored field.
 */
public class NewSearchActivity extends BaseActivity {

	private EditText et_search;
	private TextView search_shop, search_goods, clear_history,tv_all_goods,
					 tv_Babynumber,tv_price,tv_newgoods,tv_Opentime,tv_PopularZone,tv_screening,
					 tv_Babynumber_li,tv_price_li,tv_newgoods_li,tv_Opentime_li,tv_PopularZone_li,tv_goodsFiltrate_li;
	private TextView search_special;
	private ImageView iv_clear,img_price,img_price_li,iv_pull;
	private Button search_type, btn_right3, btn_left;
	private ImageButton btn_move, btn_right2;
	private RelativeLayout special_search, ll_no_msg_left;
	private RelativeLayout historyLayout; //显示最近搜索记录的relative布局
	private ShopHotSearchAdapter recentSearchAdapter;
	private RecentSearchDao recentSearchDao;
	private List<RecentSearch> recentSearchList;
	private ListView historyListLv;
	RelativeLayout searchReultLayout;
	private LinearLayout Opentime,Babynumber,PopularZone,Opentime_li,Babynumber_li,PopularZone_li;
	private LinearLayout goods_ll,price_ll,screening_ll,goods_ll_li,price_ll_li,goodsFiltrate_ll_li,all_goods_ll;
	private PopupWindow popupWindow;
	/**
	 * Holds one of the three literal labels "商品", "店铺" or "专区". Every branch in this class
	 * compares against these exact strings, and insertList writes the label into history entries,
	 * so changing a label affects stored history parsing too.
	 */
	private String searchType = "商品";
	private View view_toShpingcart;
	/**
	 * Each result view keeps its own previous first-visible row so its scroll listener can tell
	 * scrolling down (row index grew) from scrolling up (row index shrank).
	 */
	private int lastVisibleItemPositionlv = 0,lastVisibleItemPositiongv = 0;
	private PullToRefreshListView listView, gridView;
	private SearchGoodListAdapter mAdapter;
	private PreTrderListAdapter mGridAdapter;
	private LayoutInflater mInflater;

	private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
	private List<Zone> zones = new ArrayList<Zone>();
	/**
	 * Both codes are sent unchanged with every goods request. sortType is rewritten by SearchGoods
	 * (1000 for new goods, 1001/1002 for the price toggle) and by searchHotKeyword.
	 */
	private String hotType = "1000";
	private String sortType = "1000";
	private String wordContent;
	/**
	 * One page size serves both goods and shop requests. A returned page with fewer rows than this
	 * is taken as the last page.
	 */
	private int PAGESIZE =6;
	private int pageNum = 1;
	private View layout_goods_list_head_li,layout_shop_list_head_li;
	/**
	 * Last first-visible row reported by either scroll listener. Each response calls setSelection
	 * with it, because the response handlers call setAdapter again and would otherwise jump to the
	 * top.
	 */
	private int currIndex = 0;
	/**
	 * selectshop takes 2001, 2002 or 2003 from SearchShop, and selectType takes 3001 (shop) or
	 * 3002 (zone) from setSearchSelected. requestShop maps both onto the codes it sends.
	 */
	private String selectshop = "2001";
	private String selectType = "3001";
	private SpecialAdapter shopAdapter;
	private Zone zone;
	private ZoneList zoneList;
	private LinearLayout goodsListHeadLayout,shopListHeadLayout;
	int index = 0;
	/**
	 * Recent searches split by type in initData. recentSearchList is made to refer to one of these
	 * three lists, so edits through it change that list in place.
	 */
	private List<RecentSearch> goodsRecentList = new ArrayList<RecentSearch>();
	private List<RecentSearch> shopRecentList = new ArrayList<RecentSearch>();
	private List<RecentSearch> specialShopRecentList = new ArrayList<RecentSearch>();
	/**
	 * Keyword strings of recorded entries, in the form "keyword(type)". insertList uses it to find
	 * a repeat of the same query and move it to the front.
	 */
	private List<String> historyListName = new ArrayList<String>();
	private GoodsDetailsList goodsDetailsList;
	private GoodsDetailsList returnGoodsDetailsList;
	private HttpRequest httpRequest;
	/**
	 * True while the grid is the active goods result view and false while the list is. btn_right2
	 * flips it, and requestGoods' response shows whichever view it names.
	 */
	private boolean isListOrGrid = false;
	private String memberNo;
	/**
	 * Slot 1 is never read, because initArcMenu puts the shopping-cart view in the middle position
	 * instead of an image.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.tddpay_22,R.drawable.tddpay_3,R.drawable.tddpay_3};

	private ArcMenu arcMenu;

	//定义商品下拉框筛选条件
	GoodsFiltratePopupWindow goodsFiltratePopupWindow;


	/**
	 * Loads the next page when the user pulls either result view. It does so only when a previous
	 * page produced rows; with both lists empty the pull does nothing, so a failed or empty first
	 * search cannot be paged past.
	 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			if (goods.size() > 0 || zones.size() > 0) {
				pageNum ++;
				// Any type other than goods, including the zone type, goes through requestShop,
				// which picks shop or zone from selectType.
				if (searchType.equals("商品")) {
					requestGoods();
				} else {
					requestShop();
				}
			}
		}
	};

	/**
	 * 设置选中的商品/店铺      提示框
	 *
	 * @param searchSelected
	 */
	private void setSearchSelected(int searchSelected) {
		// 0 selects goods, 1 shops and 2 zones; other values do nothing. With non-empty trimmed
		// text the method runs a search at once, otherwise it shows the history for that type.
		if (searchSelected == 0) {
			searchType = "商品";
			search_type.setText("商品");
			// Both headers are removed before one is added, so each result view ends up with
			// exactly one header whatever mode it was in before.
			listView.removeHeaderView(layout_shop_list_head_li);
			gridView.removeHeaderView(layout_shop_list_head_li);
			listView.removeHeaderView(layout_goods_list_head_li);
			gridView.removeHeaderView(layout_goods_list_head_li);
			listView.addHeaderView(layout_goods_list_head_li);
			gridView.addHeaderView(layout_goods_list_head_li);
			if (!et_search.getText().toString().trim().equals("")) {
				searchType = "商品";
				popupWindow.dismiss();
				shopListHeadLayout.setVisibility(View.GONE);
				goodsListHeadLayout.setVisibility(View.VISIBLE);
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.VISIBLE);
				btn_right3.setVisibility(View.GONE);
				btn_left.setVisibility(View.VISIBLE);
				// Turns the grid on for a fresh goods search: after this, isListOrGrid is true and
				// requestGoods' response shows the grid.
				if (!isListOrGrid) {
					btn_right2.setImageResource(R.drawable.grid_order_img);
					isListOrGrid = !isListOrGrid;
				}
				searchReultLayout.setVisibility(View.VISIBLE);
				zones.clear();
				// requestGoods builds wordContent again from the text and filter state when it
				// makes its parameters, so this value does not reach the request.
				wordContent = et_search.getText().toString() + "@1001@1001@1001";
				pageNum = 1;
				// The query goes into history before the request starts, so it is recorded even if
				// the request fails. SearchGoods(1) then clears goods, sets sortType to 1000,
				// resets pageNum and requests.
				insertList();
				SearchGoods(1);
			} else {
				popupWindow.dismiss();
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.GONE);
				btn_right3.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.GONE);
				searchReultLayout.setVisibility(View.GONE);
				// The hot-word row is shown only for goods and only when at least one hot word was
				// loaded.
				if (hotKeywordStrList==null||hotKeywordStrList.size()==0) {
					hotKeywordlayout01.setVisibility(View.GONE);
				}else{
					hotKeywordlayout01.setVisibility(View.VISIBLE);
				}
				setSearchHistoryListView(0);
			}
		} else if (searchSelected == 1) {
			hotKeywordlayout01.setVisibility(View.GONE);
			searchType = "店铺";
			listView.removeHeaderView(layout_goods_list_head_li);
			gridView.removeHeaderView(layout_goods_list_head_li);
			listView.removeHeaderView(layout_shop_list_head_li);
			gridView.removeHeaderView(layout_shop_list_head_li);
			listView.addHeaderView(layout_shop_list_head_li);
			gridView.addHeaderView(layout_shop_list_head_li);
			search_type.setText(getString(R.string.like_shop));
			btn_right2.setVisibility(View.INVISIBLE);
			if (!et_search.getText().toString().trim().equals("")) {
				popupWindow.dismiss();
				shopListHeadLayout.setVisibility(View.VISIBLE);
				goodsListHeadLayout.setVisibility(View.GONE);
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.GONE);
				btn_right3.setVisibility(View.GONE);
				btn_left.setVisibility(View.VISIBLE);
				searchReultLayout.setVisibility(View.VISIBLE);
				// 3001 makes requestShop send the shop seller type. The zone branch below sets
				// 3002 instead.
				selectType = "3001";
				goods.clear();
				pageNum = 1;
				insertList();
				requestShop();

			} else {
				popupWindow.dismiss();
				shopListHeadLayout.setVisibility(View.VISIBLE);
				goodsListHeadLayout.setVisibility(View.GONE);
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.GONE);
				btn_right3.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.GONE);
				searchReultLayout.setVisibility(View.GONE);
				setSearchHistoryListView(1);

			}

		} else if (searchSelected == 2) {
			hotKeywordlayout01.setVisibility(View.GONE);
			searchType = "专区";
			listView.removeHeaderView(layout_goods_list_head_li);
			gridView.removeHeaderView(layout_goods_list_head_li);
			listView.removeHeaderView(layout_shop_list_head_li);
			gridView.removeHeaderView(layout_shop_list_head_li);
			listView.addHeaderView(layout_shop_list_head_li);
			gridView.addHeaderView(layout_shop_list_head_li);
			search_type.setText(getString(R.string.specol));
			btn_right2.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			shopListHeadLayout.setVisibility(View.VISIBLE);
			goodsListHeadLayout.setVisibility(View.GONE);
			// Unlike the shop branch, this sets selectType before testing the text, so choosing
			// zones with an empty box still switches the type used by the next shop request.
			selectType = "3002";
			if (!et_search.getText().toString().trim().equals("")) {
				searchReultLayout.setVisibility(View.VISIBLE);
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.GONE);
				btn_right3.setVisibility(View.GONE);
				btn_left.setVisibility(View.VISIBLE);
				goods.clear();
				pageNum = 1;
				insertList();
				requestShop();
			} else {
				btn_move.setVisibility(View.GONE);
				btn_right2.setVisibility(View.GONE);
				btn_right3.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.GONE);
				searchReultLayout.setVisibility(View.GONE);
				setSearchHistoryListView(2);
			}
		}
	}

	/**
	 * Makes recentSearchList refer to the per-type list for 0, 1 or 2 and redraws the history with
	 * it. Any other value keeps the previous list. Because this is an alias and not a copy, later
	 * insertList and clear calls change that per-type list.
	 */
	private void setSearchHistoryListView(int searchSelected){
		if (searchSelected == 0) {
			recentSearchList = goodsRecentList;
		}else if(searchSelected == 1){
			recentSearchList = shopRecentList;
		}else if(searchSelected == 2){
			recentSearchList = specialShopRecentList;
		}

		recentSearchAdapter.setHistoryList(recentSearchList);
		recentSearchAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(historyListLv);
		// ll_no_msg_left is hidden when history exists but is not shown again here when history is
		// empty.
		if (recentSearchList.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			ll_no_msg_left.setVisibility(View.GONE);
		}
	}

	List<HotKeyword> mHotKeywordList;
	private LinearLayout hotKeywordlayout01;
	private LinearLayout hotKeywordlayout02;
	private LinearLayout hotKeywordlayout03;
	private ArrayList<String> hotKeywordStrList;
	LinearLayout historyAndHotLayout;
	ScrollView search_scrollview;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After 700 ms a one-shot timer toggles the soft keyboard and then cancels itself, so the
		// task runs once. The delay gives the window time to appear before the keyboard is
		// toggled.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 700);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hot words are fetched again on every resume, so the rows reflect the server's current
		// list each time the screen returns to the front.
		requestHotKeyword();
	}

	//选择热门城市
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes a city name returned by a started activity and shows it in the filter popup,
		// clearing its hot-city selection. This needs goodsFiltratePopupWindow to exist already
		// whenever the result carries "cityName".
		if(data!=null){
			String cityName=data.getStringExtra("cityName");
			if(cityName != null ) {
				goodsFiltratePopupWindow.selectedLocationTv.setText(cityName);
				goodsFiltratePopupWindow.clearSelectedHotCity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//显示商品筛选popwindow
	protected void initFiltratePopupWindow(){
		// The filter popup is created once and reused. Every condition change clears the goods
		// list and requests page 1 again with the new filter.
		if(goodsFiltratePopupWindow==null)
		{
			goodsFiltratePopupWindow=new GoodsFiltratePopupWindow(this);
			goodsFiltratePopupWindow.setOnContionListener(new IconditionChangeListener() {
				@Override
				public void onConditionChange() {
					goods.clear();
					pageNum=1;
					requestGoods();
				}
			});
		}

	}
	protected void showPopupWindow(){
		// Opens the popup under the filter tab only if it exists and is not already open, so
		// repeated taps do not stack it.
		if(goodsFiltratePopupWindow!=null&&!goodsFiltratePopupWindow.isShowing()){
			goodsFiltratePopupWindow.showAsDropDown(screening_ll);
		}
	}
	protected void disapearPopupWindow() {
		if (goodsFiltratePopupWindow!=null&&goodsFiltratePopupWindow.isShowing()) {
			goodsFiltratePopupWindow.dismiss();

		}
	}

	/**
	 * Sizes the history ListView to the sum of its rows so it does not scroll on its own inside
	 * the outer ScrollView. Example: three rows of 40 px with a 1 px divider give 120 + 1 × 2 =
	 * 122 px. It returns early before the adapter exists.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {     //设置listview显示高度
		if(recentSearchAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = recentSearchAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// Each row is built fresh with no recycled view and measured with an unspecified spec,
			// so its natural height is used.
			View listItem = recentSearchAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (recentSearchAdapter.getCount() - 1) );

		listView.setLayoutParams(params);
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout must be set before any findViewById below; every lookup depends on it.
		setContentView(R.layout.activity_new_search);

		mAdapter = new SearchGoodListAdapter(this);
		shopAdapter = new SpecialAdapter(this);
		mGridAdapter = new PreTrderListAdapter(this,2);

		relative.setVisibility(View.GONE);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_clear=(ImageView) findViewById(R.id.iv_clear);

		search_type = (Button) findViewById(R.id.search_type);
		iv_pull = (ImageView) findViewById(R.id.iv_pull);

		mInflater = getLayoutInflater();
		// Both headers are inflated without a parent so setSearchSelected can attach them to
		// either result view as a list header.
		layout_goods_list_head_li = mInflater.inflate(R.layout.layout_goods_list_head, null);
		tv_newgoods_li = (TextView)  layout_goods_list_head_li.findViewById(R.id.tv_newgoods_li);
		tv_price_li = (TextView)  layout_goods_list_head_li.findViewById(R.id.tv_price_li);
		tv_goodsFiltrate_li = (TextView)  layout_goods_list_head_li.findViewById(R.id.tv_goodsFiltrate_li);
		goods_ll_li = (LinearLayout)  layout_goods_list_head_li.findViewById(R.id.goods_ll_li);
		price_ll_li = (LinearLayout)  layout_goods_list_head_li.findViewById(R.id.price_ll_li);
		goodsFiltrate_ll_li= (LinearLayout)  layout_goods_list_head_li.findViewById(R.id.goodsFiltrate_ll_li);

		layout_shop_list_head_li =  mInflater.inflate(R.layout.layout_shop_list_head, null);
		tv_PopularZone_li = (TextView)  layout_shop_list_head_li.findViewById(R.id.tv_PopularZone_li);
		tv_Babynumber_li = (TextView)  layout_shop_list_head_li.findViewById(R.id.tv_Babynumber_li);
		tv_Opentime_li = (TextView)  layout_shop_list_head_li.findViewById(R.id.tv_Opentime_li);
		Opentime_li = (LinearLayout)  layout_shop_list_head_li.findViewById(R.id.Opentime_li);
		Babynumber_li = (LinearLayout)  layout_shop_list_head_li.findViewById(R.id.Babynumber_li);
		PopularZone_li = (LinearLayout)  layout_shop_list_head_li.findViewById(R.id.PopularZone_li);

		img_price_li = (ImageView) layout_goods_list_head_li.findViewById(R.id.img_price_li);
		img_price = (ImageView) findViewById(R.id.img_price);
		// Two PullToRefreshListView instances serve as the list and the grid. Only one is visible
		// at a time, and both share refreshListener.
		listView = (PullToRefreshListView) findViewById(R.id.search_return_list);
		gridView = (PullToRefreshListView) findViewById(R.id.search_return_grid);
		historyListLv = (ListView) findViewById(R.id.history_list);
		goodsListHeadLayout = (LinearLayout) findViewById(R.id.layout_goods_list_head);
		shopListHeadLayout = (LinearLayout) findViewById(R.id.lin_shop_list_head);
		View view = LayoutInflater.from(this).inflate(R.layout.search_type,
				null);
		search_shop = (TextView) view.findViewById(R.id.search_shop);
		search_goods = (TextView) view.findViewById(R.id.search_goods);
		search_special = (TextView) view.findViewById(R.id.search_special);
		historyLayout = (RelativeLayout) findViewById(R.id.history_ll);
		clear_history = (TextView) findViewById(R.id.clear_history);
		ll_no_msg_left = (RelativeLayout) findViewById(R.id.ll_no_msg_left);

		// The type drop-down is a focusable popup holding the goods, shop and zone choices, opened
		// under special_search from onClick.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		listView.setOnRefreshListener(refreshListener);
		gridView.setOnRefreshListener(refreshListener);
		recentSearchAdapter = new ShopHotSearchAdapter(this);
		// recentSearchList must already be set (initData fills it) before this line, or the size
		// check below fails.
		recentSearchAdapter.setHistoryList(recentSearchList);
		historyListLv.setAdapter(recentSearchAdapter);


		setListViewHeightBasedOnChildren(historyListLv);
		if (recentSearchList.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			ll_no_msg_left.setVisibility(View.GONE);

		}
		goods_ll = (LinearLayout) findViewById(R.id.goods_ll);
		price_ll = (LinearLayout) findViewById(R.id.price_ll);
		screening_ll = (LinearLayout) findViewById(R.id.screening_ll);
		tv_newgoods = (TextView) findViewById(R.id.tv_newgoods);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_screening = (TextView) findViewById(R.id.tv_screening);
		Opentime = (LinearLayout) findViewById(R.id.Opentime);
		Babynumber = (LinearLayout) findViewById(R.id.Babynumber);
		PopularZone = (LinearLayout) findViewById(R.id.PopularZone);
		tv_Opentime = (TextView) findViewById(R.id.tv_Opentime);
		tv_Babynumber = (TextView) findViewById(R.id.tv_Babynumber);
		tv_PopularZone = (TextView) findViewById(R.id.tv_PopularZone);

		searchReultLayout = (RelativeLayout) findViewById(R.id.lin_search);
		searchReultLayout.setVisibility(View.GONE);
		special_search = (RelativeLayout) findViewById(R.id.special_search);
		btn_left = (Button) findViewById(R.id.btn_left);
		special_search.setVisibility(View.VISIBLE);

		btn_move = (ImageButton) findViewById(R.id.btn_right1);
		btn_right2 = (ImageButton) findViewById(R.id.btn_right2);
		btn_right3 = (Button) findViewById(R.id.btn_right3);
		// The cancel button ignores taps until its first layout pass. The layout listener then
		// enables it and removes itself, so it runs only once.
		btn_right3.setClickable(false);
		btn_right3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				btn_right3.setClickable(true);				
				btn_right3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		btn_right3.setText("取消");


		view_toShpingcart = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart, null);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);


		// Builds the floating menu from the image table and the cart view inflated just above,
		// which must exist before this call.
		initArcMenu(arcMenu, ITEM_DRAWABLES);

		hotKeywordlayout01=(LinearLayout) findViewById(R.id.layout_hot_keyword01);
		hotKeywordlayout02=(LinearLayout) findViewById(R.id.layout_hot_keyword02);
		hotKeywordlayout03=(LinearLayout) findViewById(R.id.layout_hot_keyword03);
		// Creates the list before initHotKeywordUi runs, because that method clears and refills
		// it.
		hotKeywordStrList=new ArrayList<String>();

		initHotKeywordUi();

		search_scrollview=(ScrollView)findViewById(R.id.search_scrollview);
		historyAndHotLayout=(LinearLayout)findViewById(R.id.layout_history_and_hot);


		// These two layouts are switched by the request responses: the no-data panel for an empty
		// first page, the data panel otherwise.
		searchNoDataLin=(RelativeLayout)findViewById(R.id.lin_search_no_data);
		searchDataLin=(LinearLayout)findViewById(R.id.lin_search_data);

	}



	/**
	 * Rebuilds the hot-word rows from mHotKeywordList, removing old chips first so repeated calls
	 * (once from initUI, again after each fetch) do not duplicate them. With no words loaded, the
	 * whole block is hidden.
	 */
	private void initHotKeywordUi(){
		hotKeywordStrList.clear();
		hotKeywordlayout02.removeAllViews();
		hotKeywordlayout03.removeAllViews();

		if(mHotKeywordList!=null){
			for (int i=0;i<mHotKeywordList.size();i++){
				hotKeywordStrList.add(mHotKeywordList.get(i).getWordContent());
			}
		}

		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 14, 0);
		if(hotKeywordStrList==null||hotKeywordStrList.size()==0){
			hotKeywordlayout01.setVisibility(View.GONE);
		}else{
			hotKeywordlayout01.setVisibility(View.VISIBLE);
			float sumLenth1=0;
			//计算所有热词总长度
			for(int i=0;i<hotKeywordStrList.size();i++){
				// Each word counts its measured text width at 14 sp plus 14 for the right margin
				// and 40 for padding. Example: text widths 46, 66 and 106 give 100, 120 and 160, a
				// total of 380.
				sumLenth1=sumLenth1+DisplayUtil.getTextWidth(hotKeywordStrList.get(i).trim(), DisplayUtil.sp2px(this, 14))+14+40;
			}

			float sumLenth2=0;
			int sit=0;
			float halfLenth=sumLenth1/2;
			//寻找总关键词长度中间值所在的关键词
			for(int i=0;sumLenth2<halfLenth;i++){
				sit=i;
				sumLenth2=sumLenth2+DisplayUtil.getTextWidth(hotKeywordStrList.get(i).trim(), DisplayUtil.sp2px(this, 14))+14+40;
			}
			//keyword中间值以前的放置到第一个layout中
			for(int i=0;i<=sit;i++){
				final TextView t=new TextView(this);
				t.setText(hotKeywordStrList.get(i).trim());
				// Padding here is 10 dp by 5 dp converted to pixels; the second row below uses raw
				// pixel values 20 and 10.
				t.setPadding((int)DisplayUtil.dip2px(this, 10), (int)DisplayUtil.dip2px(this, 5), (int)DisplayUtil.dip2px(this, 10), (int)DisplayUtil.dip2px(this, 5));
				t.setLayoutParams(lp);
				t.setBackgroundResource(R.drawable.hot_keyword_bg);
				t.setTextColor(Color.parseColor("#ff9f9f9f"));
				t.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView tv=(TextView)v;
						// The chip's own trimmed text is the keyword searched, so no index into
						// the list is kept.
						searchHotKeyword(tv.getText().toString().trim());
					}
				});
				hotKeywordlayout02.addView(t);
			}
			//keyword中间值以后的放置到第二个layout中
			for(int i=sit+1;i<hotKeywordStrList.size();i++){
				TextView t=new TextView(this);
				t.setText(hotKeywordStrList.get(i).trim());
				t.setPadding(20, 10, 20, 10);
				t.setLayoutParams(lp);
				t.setBackgroundResource(R.drawable.hot_keyword_bg);
				t.setTextColor(Color.parseColor("#ff9f9f9f"));
				t.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView tv=(TextView)v;
						searchHotKeyword(tv.getText().toString().trim());
					}
				});
				hotKeywordlayout03.addView(t);
			}
		}
	}

	/**
	 * Ignores null or empty words. It puts the word in the box with the cursor at its end and
	 * selects goods. Since the text is then non-empty, setSearchSelected(0) runs SearchGoods(1),
	 * which sets sortType to 1000 before the request goes out.
	 */
	private void searchHotKeyword(String hotKeyword){
		if((hotKeyword!=null)&&!"".equals(hotKeyword)){
			et_search.setText(hotKeyword);
			et_search.setSelection(et_search.getText().length());
			pageNum = 1;
			sortType = "1004";
			hotType = "1000";
			setSearchSelected(0);
		}
	}

	RelativeLayout searchNoDataLin;
	LinearLayout searchDataLin;

	/**
	 * Fetches hot words with RSA turned off. Only code 551001, marked as query success, replaces
	 * mHotKeywordList and rebuilds the rows. Other codes and failures keep the words already
	 * shown.
	 */
	private void requestHotKeyword(){
		new HttpRequest(this) {

			@Override
			public String method() {
				return "queryHotWorkRecord";
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall1040",
						new String[] {},
						new String[] {},
						new String[] {} };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void responseXML(int respCode, String errInfo,
									String response) throws Exception {
				switch (respCode) {
					//查询成功
					case 551001:
						mHotKeywordList=XmlUtil.getXmlList(response, HotKeyword.class, "column");
						initHotKeywordUi();
						break;
					default:
						break;
				}
			}

			@Override
			public void failured(String errorInfo) {
			}
		}.startRequest();
	}

	@Override
	protected void initData() {
		super.initData();
		zoneList  = new ZoneList();
		recentSearchDao = new RecentSearchDao(this);
		recentSearchList = recentSearchDao.getRecentSearchList(_global.GetCurrentAccount());
		for(RecentSearch type : recentSearchList) {
			historyListName.add(type.getSearch_kerwords());
			String recentSearchStr = type.getSearch_kerwords();
			// Stored history entries have the form "keyword(type)". The type is the text between
			// the last '(' and the last ')', so "shoes(商品)" gives "商品". An entry without both
			// parentheses makes substring throw. An entry of any other type is kept in
			// historyListName but in none of the three lists.
			String searchTypeString = recentSearchStr.substring(recentSearchStr.lastIndexOf("(")+1, recentSearchStr.lastIndexOf(")"));
			if("商品".equals(searchTypeString)){
				goodsRecentList.add(type);
			}else if("店铺".equals(searchTypeString)){
				shopRecentList.add(type);
			}else if("专区".equals(searchTypeString)){
				specialShopRecentList.add(type);
			}
		}
		recentSearchDao.closeDatabase();
		// Starts with the goods history because searchType also starts as goods.
		recentSearchList = goodsRecentList;
		zone = new Zone();
		// A non-empty memberNo limits searching to that member: initListener then disables the
		// type drop-down, and requestGoods prefixes the member number and sends a different logo
		// code.
		memberNo =  getIntent().getStringExtra("memberNo");
	}

	@Override
	protected void initListener() {
		super.initListener();
		search_shop.setOnClickListener(this);
		search_goods.setOnClickListener(this);
		// Only without a member number can the user open the type drop-down; otherwise its arrow
		// is hidden and the type stays fixed.
		if (JudgmentLegal.isNull(memberNo)) {
			search_type.setOnClickListener(this);
		} else {
			iv_pull.setVisibility(View.INVISIBLE);
		}
		search_special.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		clear_history.setOnClickListener(this);
		tv_newgoods_li.setOnClickListener(this);
		tv_price_li.setOnClickListener(this);
		tv_goodsFiltrate_li.setOnClickListener(this);
		tv_newgoods.setOnClickListener(this);
		tv_price.setOnClickListener(this);
		tv_Opentime_li.setOnClickListener(this);
		tv_Babynumber_li.setOnClickListener(this);
		tv_PopularZone_li.setOnClickListener(this);
		tv_Opentime.setOnClickListener(this);
		tv_Babynumber.setOnClickListener(this);
		tv_PopularZone.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		screening_ll.setOnClickListener(this);
		btn_right3.setOnClickListener(this);
		btn_right2.setOnClickListener(this);
		mGridAdapter.setOnItemClickListener(onItemClickListener);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any edit resets the goods filter popup's settings, so a new word starts
				// unfiltered.
				if(searchType.equals("商品") && goodsFiltratePopupWindow!=null){
					goodsFiltratePopupWindow.initSetting();
				}
				// Emptying the box takes the screen back to the history-and-hot panel for the
				// current type. Hot words appear only for goods; shop and zone hide them.
				if (et_search.getText().toString().equals("")) {
					popupWindow.dismiss();
					searchReultLayout.setVisibility(View.GONE);
					search_scrollview.setVisibility(View.VISIBLE);
					iv_clear.setVisibility(View.GONE);
					historyAndHotLayout.setVisibility(View.VISIBLE);
					if (hotKeywordStrList==null||hotKeywordStrList.size()==0) {
						hotKeywordlayout01.setVisibility(View.GONE);
					}else{
						hotKeywordlayout01.setVisibility(View.VISIBLE);
					}
					btn_move.setVisibility(View.GONE);
					btn_right2.setVisibility(View.GONE);
					btn_right3.setVisibility(View.VISIBLE);
					btn_left.setVisibility(View.GONE);
					if(searchType.equals("商品")) {
						setSearchHistoryListView(0);
						if (hotKeywordStrList==null||hotKeywordStrList.size()==0) {
							hotKeywordlayout01.setVisibility(View.GONE);
						}else{
							hotKeywordlayout01.setVisibility(View.VISIBLE);
						}
					} else if(searchType.equals("店铺")){
						setSearchHistoryListView(1);
						hotKeywordlayout01.setVisibility(View.GONE);
					}
					if (searchType.equals("专区")) {
						setSearchHistoryListView(2);
						hotKeywordlayout01.setVisibility(View.GONE);
					}
				} else {
					iv_clear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Handles only the key-down half of Enter and consumes it by returning true; other
				// keys pass through. Empty text shows a toast instead of searching.
				if ((KeyEvent.KEYCODE_ENTER == keyCode)
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (et_search.getText().toString().equals("")) {
						toastPlay("您输入为空，请正确输入！", NewSearchActivity.this);
					} else {
						btn_left.setVisibility(View.VISIBLE);
						if (searchType.equals("商品")) {                      //默认点击搜索商品
							zones.clear();
							goods.clear();
							// Clears both result lists and then routes through setSearchSelected
							// with the current type, which records history and starts the request.
							wordContent = et_search.getText().toString() + "@1001@1001@1001";
							pageNum = 1;
							btn_move.setVisibility(View.GONE);
							btn_right2.setVisibility(View.VISIBLE);
							if (!isListOrGrid) {
								btn_right2.setImageResource(R.drawable.list_order_img);
								isListOrGrid = !isListOrGrid;
							}
							btn_right3.setVisibility(View.GONE);
							setSearchSelected(0);
						} else if(searchType.equals("店铺")){
							goods.clear();
							zones.clear();
							pageNum = 1;
							btn_move.setVisibility(View.GONE);
							btn_right2.setVisibility(View.INVISIBLE);
							btn_right3.setVisibility(View.GONE);
							setSearchSelected(1);
						}else{
							goods.clear();
							zones.clear();
							pageNum = 1;
							btn_move.setVisibility(View.GONE);
							btn_right2.setVisibility(View.INVISIBLE);
							btn_right3.setVisibility(View.GONE);
							setSearchSelected(2);
						}
					}
					return true;
				}
				return false;
			}
		});

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Keeps the floating header outside the list hidden at the top, where the in-list
				// header is visible, and while scrolling down. It reappears when scrolling up.
				// Equal positions leave it as it is.
				currIndex = firstVisibleItem;
				if (firstVisibleItem == 0) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.GONE);
					} else {
						shopListHeadLayout.setVisibility(View.GONE);
					}
				}
				if (firstVisibleItem > lastVisibleItemPositiongv) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.GONE);
					} else {
						shopListHeadLayout.setVisibility(View.GONE);
					}
				} else if (firstVisibleItem < lastVisibleItemPositiongv) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.VISIBLE);
					} else {
						shopListHeadLayout.setVisibility(View.VISIBLE);
					}
				}
				lastVisibleItemPositiongv = firstVisibleItem;
			}
		});
		// Same header logic as the grid listener, tracked with the list's own last position.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				currIndex = firstVisibleItem;
				if (firstVisibleItem == 0) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.GONE);
					} else {
						shopListHeadLayout.setVisibility(View.GONE);
					}
				}
				if (firstVisibleItem > lastVisibleItemPositionlv) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.GONE);
					} else {
						shopListHeadLayout.setVisibility(View.GONE);
					}
				} else if (firstVisibleItem < lastVisibleItemPositionlv) {
					if(searchType.equals("商品")) {
						goodsListHeadLayout.setVisibility(View.VISIBLE);
					} else {
						shopListHeadLayout.setVisibility(View.VISIBLE);
					}
				}
				lastVisibleItemPositionlv = firstVisibleItem;
			}
		});


		historyListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Replays a history entry: it splits "keyword(type)", restores both the text and
				// searchType, moves the entry to the top of the list and the database, and reruns
				// the search. Any type that is not goods or zone is treated as shop.
				pageNum = 1;
				String recentSearchStr = recentSearchList.get(position).getSearch_kerwords();
				// Takes everything before the last '(' as the keyword, so "red(x)(商品)" gives
				// "red(x)" and type "商品".
				String recentSearchName = recentSearchStr.substring(0, recentSearchStr.lastIndexOf("("));
				et_search.setText(recentSearchName);
				searchType = recentSearchStr.substring(recentSearchStr.lastIndexOf("(")+1, recentSearchStr.lastIndexOf(")"));
				et_search.setSelection(recentSearchName.length());
				historyLayout.setVisibility(View.GONE);
				// When the entry is added at index 0, the clicked item moves from position to
				// position + 1, which is why the next two lines use position + 1.
				if(!recentSearchList.contains(recentSearchStr)) {
					recentSearchList.add(0, recentSearchList.get(position));
				}
				insertDB(recentSearchList.get(position + 1));
				recentSearchList.remove(position + 1);
				recentSearchAdapter.setHistoryList(recentSearchList);
				recentSearchAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(historyListLv);
				if (searchType.equals("商品")) {
					setSearchSelected(0);
				}else if(searchType.equals("专区")){
					setSearchSelected(2);
				}else{
					setSearchSelected(1);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is the header view added in setSearchSelected, so rows start at 1.
				// The bounds checks keep taps on the header or the footer from indexing past the
				// list.
				int zonePosition = position - 1;   //这里有一个头部的listView  故应该是-1
				if ("店铺".equals(searchType) && zonePosition < zones.size() &&  -1 < zonePosition) {
					// This reads zones, like the branches below.
					if ("hainazichan".equals(zones.get(zonePosition).getMemberNo())) {
						// Asks HainaLicaiCheck through a callback whether the feature is active.
						// An active result opens HaiNaManagerActivity with the flag; otherwise
						// ManageMoneyActivity opens.
						HainaLicaiCheck hainaLiCaiBegin = new HainaLicaiCheck();
						hainaLiCaiBegin.isAllow(NewSearchActivity.this, new HainaLicaiCheck.IsHaiNaActiveCallBack() {
								@Override
								public void isHaiNaActive(boolean isActive, HaiNaActive haiNaActive) {
									if(isActive) {
										startToNextActivity(HaiNaManagerActivity.class, isActive);
									} else {
										startToNextActivity(ManageMoneyActivity.class);
									}
								}
							});
					} else if ("telsaren".equals(zones.get(zonePosition).getMemberNo())) {
						// For this fixed member number the shared zone object is filled with a
						// fixed shop name and the row's start number and passed instead of the row
						// itself.
						zone.setMemberNo("telsaren");
						zone.setShopName("三维度专区");
						zone.setStartNumber(zones.get(zonePosition).getStartNumber());
						startToNextActivity(ShopMainActivity.class, zone);
					} else {
						// The shared zone object is updated, but the row's own Zone is what is
						// passed to ShopMainActivity.
						zone.setMemberNo(zones.get(zonePosition).getMemberNo());
						zone.setShopName(zones.get(zonePosition).getShopName());
						zone.setStartNumber(zones.get(zonePosition).getStartNumber());
						startToNextActivity(ShopMainActivity.class, zones.get(zonePosition));
					}
				}else if("商品".equals(searchType)&&zonePosition < goods.size()){
					// Opens the goods detail page with only the goods id. The grid uses
					// onItemClickListener instead, which also passes a URL.
					if(goods!=null&&zonePosition<goods.size()&&-1<zonePosition) {
						startActivity(new Intent(NewSearchActivity.this, GoodsdetailtotalActivity.class)
								.putExtra("goodsId", goods.get(zonePosition).getGoodsId()));
					}
				}else if("专区".equals(searchType)){
					if (zonePosition < zones.size() &&  -1 < zonePosition) {
						if ("hainazichan".equals(zones.get(zonePosition).getMemberNo())) {
							HainaLicaiCheck hainaLiCaiBegin = new HainaLicaiCheck();
							hainaLiCaiBegin.isAllow(NewSearchActivity.this, new HainaLicaiCheck.IsHaiNaActiveCallBack() {
								@Override
								public void isHaiNaActive(boolean isActive, HaiNaActive haiNaActive) {
									if(isActive) {
										startToNextActivity(HaiNaManagerActivity.class, isActive);
									} else {
										startToNextActivity(ManageMoneyActivity.class);
									}
								}
							});
						} else if ("telsaren".equals(zones.get(zonePosition).getMemberNo())) {
							zone.setMemberNo("telsaren");
							zone.setShopName("三维度专区");
							zone.setStartNumber(zones.get(zonePosition).getStartNumber());
							startToNextActivity(ShopMainActivity.class, zone);
						} else {
							zone.setMemberNo(zones.get(zonePosition).getMemberNo());
							zone.setShopName(zones.get(zonePosition).getShopName());
							zone.setStartNumber(zones.get(zonePosition).getStartNumber());
							startToNextActivity(ShopMainActivity.class, zones.get(zonePosition));
						}
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches every click registered in initListener by comparing references. super.onClick
		// runs first for views BaseActivity handles.
		if (v == search_goods) {
			setSearchSelected(0);
		} else if (v == search_shop) {
			setSearchSelected(1);
		} else if(v == search_special){
			setSearchSelected(2);
		}else if (v == search_type) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(special_search);
			}
		} else if (v == clear_history) {
			// Asks for confirmation. The first listener, paired with the cancel label, only closes
			// the dialog; the second, paired with the confirm label, clears the database and all
			// in-memory history lists.
			NewDialogUtil.showTwoBtnDialog(this, "确定要清空搜索记录",		new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
				}
			}, getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					if (historyListName.size() > 0 ) {
						historyListName.clear();
					}
					historyLayout.setVisibility(View.GONE);
					clearHistory();
					// recentSearchList refers to one of the three per-type lists, so this clears
					// that list; the explicit clears below also cover the other two.
					recentSearchList.clear();
					goodsRecentList.clear();
					shopRecentList.clear();
					specialShopRecentList.clear();
					recentSearchAdapter.setHistoryList(recentSearchList);
					recentSearchAdapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(historyListLv);
				}
			}, getString(R.string.sure), true);
		} else if(v == tv_newgoods || v == tv_newgoods_li){
			SearchGoods(1);
		}else if (v == tv_price || v == tv_price_li){
			SearchGoods(3);
		}else if (v == screening_ll || v == tv_goodsFiltrate_li){
			tv_price_li.setBackgroundDrawable(null);
			tv_price.setBackgroundDrawable(null);
			tv_price_li.setCompoundDrawables(null, null, null, null);
			tv_price.setCompoundDrawables(null, null, null, null);
			goods_ll_li.setBackgroundDrawable(null);
			price_ll_li.setBackgroundDrawable(null);
			img_price.setImageResource(0);
			img_price_li.setImageResource(0);
			tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			goods_ll.setBackgroundDrawable(null);
			price_ll.setBackgroundDrawable(null);
			tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_screening.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_screening.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			if(goodsFiltratePopupWindow!=null){
				if(goodsFiltratePopupWindow.isShowing()){
					disapearPopupWindow();
				}else{
					showPopupWindow();
				}
			}else{
				initFiltratePopupWindow();
				showPopupWindow();
			}
		}else if(v == tv_Opentime || v == tv_Opentime_li) {
			SearchShop(0);
		}else if(v == tv_Babynumber || v == tv_Babynumber_li) {
			SearchShop(1);
		}else if(v == tv_PopularZone || v == tv_PopularZone_li) {
			SearchShop(2);
		}else if(v == btn_right3) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
			onBackPressed();
		}else if(v == btn_left){
			// Clearing the text fires the watcher, which restores the history panel.
			// setSearchSelected(0) then switches the type back to goods; with empty text it only
			// shows goods history.
			et_search.setText("");
			setSearchSelected(0);
		}else if(v == btn_right2){
			// With the list showing, this switches to the grid, otherwise back to the list. The
			// adapter is set again each time so the view shows the current goods.
			if(!isListOrGrid) {
				btn_right2.setImageResource(R.drawable.grid_order_img);
				mGridAdapter.notifyDataSetChanged();
				gridView.setAdapter(mGridAdapter);
				listView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			} else {
				btn_right2.setImageResource(R.drawable.list_order_img);
				mAdapter.notifyDataSetChanged();
				listView.setAdapter(mAdapter);
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}
			isListOrGrid = !isListOrGrid;
		}else if(v==iv_clear){
			et_search.setText("");
		}
	}

	/**
	 * Shows goods results and sends one page request. The response appends to goods, so callers
	 * clear goods and set pageNum = 1 before a fresh search, and refreshListener only raises
	 * pageNum.
	 */
	private void requestGoods() {
		search_scrollview.setVisibility(View.GONE);
		historyAndHotLayout.setVisibility(View.GONE);
		btn_move.setVisibility(View.GONE);
		btn_right2.setVisibility(View.VISIBLE);
		goodsListHeadLayout.setVisibility(View.VISIBLE);
		shopListHeadLayout.setVisibility(View.INVISIBLE);
		httpRequest = new HttpRequest(this) {

			@Override
			public String method() {
				return "queryGoodsListByWordSearchNew";
			}

			@Override
			public Object[] getEncryptionParam() {
				// Parameters are built when the request is sent, so they use the box text, filter,
				// pageNum and sort codes current at that moment.
				goodsDetailsList = new GoodsDetailsList();
				//当筛选条件popwindow为空时，初始的数据！！
				if(goodsFiltratePopupWindow == null){
					// Without the filter popup the three default conditions "@1001@1001@1001"
					// follow the word. With it, the popup's condition string follows the word.
					// With a member number the result is "member@word…".
					if (JudgmentLegal.isNull(memberNo)) {
						wordContent = et_search.getText().toString() + "@1001@1001@1001";
					} else {
						wordContent = memberNo + "@" + et_search.getText().toString() + "@1001@1001@1001";
					}
				}else{
					if (JudgmentLegal.isNull(memberNo)) {
						wordContent = et_search.getText().toString() + goodsFiltratePopupWindow.getScreeningCondition().toString();
					} else {
						wordContent = memberNo + "@" + et_search.getText().toString() + goodsFiltratePopupWindow.getScreeningCondition().toString();
					}
				}
				LogHelper.i("商品筛选条件---------------------------"+wordContent);
				try {
					// The word and condition string are Base64-encoded. If encoding throws, the
					// exception is printed and wordContent stays unset on this list.
					goodsDetailsList.setWordContent(JudgmentLegal.encryptBase64(wordContent));   //内容先进行base64编码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The logo code follows the member-number case: 1002 for open search and 1005 when
				// limited to one member.
				if (JudgmentLegal.isNull(memberNo)) {
					goodsDetailsList.setLogo("1002");
				} else {
					goodsDetailsList.setLogo("1005");
				}
				goodsDetailsList.setPageNum(pageNum + "");
				goodsDetailsList.setPageSize(PAGESIZE + "");
				goodsDetailsList.setHotType(hotType);
				goodsDetailsList.setSortType(sortType);
				isNoFinishActivity = true;
				// The two name arrays line up by position. The first spells "pageIndex" where the
				// second spells "pageNum"; the other names match.
				return new Object[] {
						"shopMall007",
						new String[] { "wordContent", "logo", "pageIndex", "pageSize", "hotType", "sortType" },
						new String[] { "wordContent", "logo", "pageNum", "pageSize", "hotType", "sortType" },
						goodsDetailsList };
			}

			@Override
			public void responseXML(int respCode, String errInfo,		String response) throws Exception {
				// The visible view and its adapter follow isListOrGrid on every response, success
				// or not.
				if (!isListOrGrid) {
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}
				if (isListOrGrid) {
					gridView.setAdapter(mGridAdapter);
				} else {
					listView.setAdapter(mAdapter);
				}
				if (respCode == 551001) {
					ll_no_msg_left.setVisibility(View.GONE);
					returnGoodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response, GoodsDetailsList.class, "column");
					// Appends the page and gives the same goods list to both adapters, so
					// switching views later shows the same rows.
					if (returnGoodsDetailsList.getGoodsDetails() != null && returnGoodsDetailsList.getGoodsDetails().size() > 0) {
						goods.addAll(returnGoodsDetailsList.getGoodsDetails());
						mGridAdapter.setData(goods);
						mGridAdapter.notifyDataSetChanged();
						mAdapter.setData(goods);
						mAdapter.notifyDataSetChanged();
						listView.setSelection(currIndex);
						gridView.setSelection(currIndex);
						searchNoDataLin.setVisibility(View.GONE);
						searchDataLin.setVisibility(View.VISIBLE);
						// A short page ends paging. Example: with PAGESIZE 6, a page of 4 rows
						// shows the no-more message with a true flag, while a full page of 6 keeps
						// the pull-to-load prompt.
						if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE ) {
							listView.onRefreshComplete("没有更多的商品",true);
							gridView.onRefreshComplete("没有更多的商品",true);
						} else {
							listView.onRefreshComplete("上拉加载更多",false);
							gridView.onRefreshComplete("上拉加载更多",false);
						}
					}else {
						// An empty first page shows the no-data panel; an empty later page only
						// marks the end of the list.
						if (pageNum == 1) {
							searchNoDataLin.setVisibility(View.VISIBLE);
							searchDataLin.setVisibility(View.GONE);
						} else {
							listView.onRefreshComplete("没有更多的商品",true);
							gridView.onRefreshComplete("没有更多的商品",true);
						}
					}
				} else if (respCode == 551018) {
					if (pageNum == 1) {
						searchNoDataLin.setVisibility(View.VISIBLE);
						searchDataLin.setVisibility(View.GONE);
						ll_no_msg_left.setVisibility(View.GONE);
					} else {
						listView.onRefreshComplete("没有更多的商品",true);
						gridView.onRefreshComplete("没有更多的商品",true);
					}
				} else {
					// Any other code shows the server's error text in a dialog and stops both
					// refresh views.
					NewDialogUtil.showOneBtnDialog(NewSearchActivity.this, errInfo, null, "确认", true);
					listView.onRefreshNoData(true);
					gridView.onRefreshNoData(true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(NewSearchActivity.this, errorInfo, null, "确认", true);
				listView.onRefreshNoData(true);
				gridView.onRefreshNoData(true);
			}
		};
		httpRequest.startRequest();
	}

	/**
	 * Shows shop or zone results and sends one page request. It always uses the list view with
	 * shopAdapter, because the grid is only for goods.
	 */
	private void requestShop() {
		search_scrollview.setVisibility(View.GONE);
		historyAndHotLayout.setVisibility(View.GONE);
		btn_move.setVisibility(View.GONE);
		shopListHeadLayout.setVisibility(View.VISIBLE);
		goodsListHeadLayout.setVisibility(View.GONE);
		btn_right2.setVisibility(View.INVISIBLE);
		shopListHeadLayout.setVisibility(View.VISIBLE);
		httpRequest = new HttpRequest(this) {

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "findSellMermber";
			}

			@Override
			public Object[] getEncryptionParam() {
				// selectType 3001 sends seller type 1001; anything else, such as 3002 for zones,
				// sends 1002.
				if ("3001".equals(selectType)) {
					zoneList.setSellerType("1001");
				} else {
					zoneList.setSellerType("1002");
				}
				zoneList.setSearchKey(et_search.getText().toString());
				zoneList.setPageNum(pageNum + "");
				zoneList.setPageSize(PAGESIZE + "");
				// Maps the sort tab chosen in SearchShop: 2001, 2002 and 2003 send search types
				// 1001, 1002 and 1003. Any other selectshop leaves the previous value on zoneList.
				if ("2001".equals(selectshop)) {
					zoneList.setSearchType("1001");
				}else if ("2002".equals(selectshop)) {
					zoneList.setSearchType("1002");
				} else if ("2003".equals(selectshop)) {
					zoneList.setSearchType("1003");
				}
				isNoFinishActivity = true;
				return new Object[] {
						"shopMall111",
						new String[] { "sellerType", "searchKey", "pageNum", "pageSize", "searchType" },
						new String[] { "sellerType", "searchKey", "pageNum", "pageSize", "searchType" },
						zoneList };
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(shopAdapter);
				gridView.setVisibility(View.GONE);
				if (respCode == 551001) {
					ll_no_msg_left.setVisibility(View.GONE);
					// zoneList is replaced by the parsed response, so the next request fills its
					// fields again in getEncryptionParam.
					zoneList = (ZoneList) XmlUtil.getXmlObject(response, ZoneList.class, "column");
					// The first page replaces the list; later pages are appended to it.
					if (pageNum == 1) {
						zones.clear();
					}
					// Unlike goods, a first-page response clears zones itself, so a stale list
					// cannot survive a new shop search even if a caller did not clear it.
					zones.addAll(zoneList.getZones());
					shopAdapter.setData(zones);
					shopAdapter.notifyDataSetChanged();
					listView.setSelection(currIndex);
					gridView.setSelection(currIndex);
					searchNoDataLin.setVisibility(View.GONE);
					searchDataLin.setVisibility(View.VISIBLE);
					// A page shorter than PAGESIZE ends paging, with a message that depends on
					// whether shops or zones are shown. Only the list gets the end state, because
					// the grid is hidden for shop results.
					if (zoneList.getZones().size() < PAGESIZE)	{
						if("专区".equals(searchType)) {
							listView.onRefreshComplete("没有更多的相应专区", true);
						} else if ("店铺".equals(searchType)) {
							listView.onRefreshComplete("没有更多的相应店铺", true);
						}
					} else {
						listView.onRefreshComplete("上拉加载更多", false);
						gridView.onRefreshComplete("上拉加载更多", false);
					}
				} else if (respCode == 551018) {
					if (pageNum == 1) {
						searchNoDataLin.setVisibility(View.VISIBLE);
						searchDataLin.setVisibility(View.GONE);
						ll_no_msg_left.setVisibility(View.GONE);
					} else if ("专区".equals(searchType)) {
						listView.onRefreshComplete("没有更多的相应专区",true);
					} else if ("店铺".equals(searchType)) {
						listView.onRefreshComplete("没有更多的相应店铺", true);
					}
				} else {
					listView.onRefreshNoData(true);
					gridView.onRefreshNoData(true);
					NewDialogUtil.showOneBtnDialog(NewSearchActivity.this, errInfo, null, "确认", true);
					listView.onRefreshNoData(true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				listView.onRefreshNoData(true);
				gridView.onRefreshNoData(true);
				NewDialogUtil.showOneBtnDialog(NewSearchActivity.this, errorInfo, null, "确认", true);
				listView.onRefreshNoData(true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
											boolean isCloseCurrentForHttp) {
				// Passes true for both flags whatever the caller supplied before handing the
				// failure to HttpRequest's own handling.
				super.onclickByRuqestFail(true, true);
			}
		};
		httpRequest.startRequest();

	}

	/**
	 * Records the current trimmed text with its type, for example "shoes(商品)", in the database and
	 * at the top of the in-memory history. An existing entry with the same string is removed
	 * first. Empty text records nothing.
	 */
	public void insertList() {
		if (!et_search.getText().toString().trim().equals("")) {
			RecentSearch recentSearch = new RecentSearch();
			recentSearch.setSearch_kerwords(et_search.getText().toString().trim() + "(" + searchType + ")");
			recentSearch.setSearch_memberno(_global.GetCurrentAccount());
			insertDB(recentSearch);
			if(historyListName.contains(recentSearch.getSearch_kerwords())) {
				recentSearchList.remove(recentSearch);
				historyListName.remove(historyListName.indexOf(recentSearch.getSearch_kerwords()));
			}
			historyListName.add(0,recentSearch.getSearch_kerwords());
			recentSearchList.add(0, recentSearch);
			// Keeps at most ten entries: with ten present, the new one makes eleven and index 10,
			// the oldest, is dropped. Only the in-memory list is trimmed.
			if(recentSearchList.size()>10)
				recentSearchList.remove(10);//控制只能放10条信息
			recentSearchAdapter.setHistoryList(recentSearchList);
			recentSearchAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(historyListLv);
			// The history panel is hidden because a search is now starting and the result list
			// takes its place.
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens a new DAO for each write and closes it right after, so no database handle is kept
	 * between calls.
	 */
	public void insertDB(RecentSearch recentSearch) {
		recentSearchDao = new RecentSearchDao(this);
		recentSearchDao.insertRecentSearch(recentSearch);
		recentSearchDao.closeDatabase();
	}

	public void clearHistory() {
		recentSearchDao = new RecentSearchDao(this);
		recentSearchDao.clearRecentSearch();
		recentSearchDao.closeDatabase();
	}

	/**
	 * Resets every goods tab in both headers to the plain 16 sp colour and then highlights the
	 * chosen one. Case 1 sorts by new goods, case 2 alternates 1003/1004, and case 3 alternates
	 * the price order. Case 0 only resets the tabs.
	 */
	private void SearchGoods(int soreType) {
		goods_ll_li.setBackgroundDrawable(null);
		price_ll_li.setBackgroundDrawable(null);
		goodsFiltrate_ll_li.setBackgroundDrawable(null);
		tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		goods_ll.setBackgroundDrawable(null);
		price_ll.setBackgroundDrawable(null);
		screening_ll.setBackgroundDrawable(null);
		tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_screening.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_screening.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		btn_move.setVisibility(View.GONE);
		btn_right2.setVisibility(View.VISIBLE);
		btn_right3.setVisibility(View.GONE);
		search_scrollview.setVisibility(View.GONE);
		historyAndHotLayout.setVisibility(View.GONE);
		switch (soreType) {
			case 0:
				//0:表示啥都没选
				break;
			case 1:
				tv_price_li.setBackgroundDrawable(null);
				tv_price.setBackgroundDrawable(null);
				tv_price_li.setCompoundDrawables(null, null, null, null);
				tv_price.setCompoundDrawables(null, null, null, null);
				img_price.setImageResource(0);
				img_price_li.setImageResource(0);
				tv_newgoods_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				tv_newgoods.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				goods.clear();
				sortType ="1000";    //新品
				pageNum = 1;
				requestGoods();
				break;
			case 2:
				tv_price_li.setBackgroundDrawable(null);
				tv_price.setBackgroundDrawable(null);
				tv_price_li.setCompoundDrawables(null, null, null, null);
				tv_price.setCompoundDrawables(null, null, null, null);
				img_price.setImageResource(0);
				img_price_li.setImageResource(0);
				// The first tap from any other sort code gives 1003, the next gives 1004, then
				// 1003 again.
				if (!sortType.equals("1003")) {
					sortType = "1003";
					Drawable drawable= getResources().getDrawable(R.drawable.price_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				} else {
					sortType = "1004";
					Drawable drawable= getResources().getDrawable(R.drawable.price_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				}
				pageNum = 1;
				goods.clear();
				requestGoods();
				break;
			case 3:
				tv_price_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				tv_price.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				pageNum = 1;
				goods.clear();
				// Alternates price order: from 1000 or 1002 the tap gives 1001 with an up arrow,
				// and from 1001 it gives 1002 with a down arrow. No request is made here; the
				// arrow animation's end listener calls requestGoods once.
				if( !sortType.equals("1001") ) {
					sortType ="1001";    //升序
					img_price_li.setImageResource(R.drawable.price_up);
					img_price.setImageResource(R.drawable.price_up);
					downToUpAnim(img_price_li);
					downToUpAnim(img_price);
				} else {
					sortType = "1002";    //降序
					img_price_li.setImageResource(R.drawable.price_down);
					img_price.setImageResource(R.drawable.price_down);
					upToDownAnim(img_price_li);
					upToDownAnim(img_price);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Resets all three shop sort tabs in both headers, highlights the chosen one, records the
	 * query, and requests page 1 with selectshop 2001, 2002 or 2003 for values 0, 1 and 2. Other
	 * values only reset the tabs.
	 */
	private void SearchShop(int soreType) {
		tv_PopularZone_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_Babynumber_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_Opentime_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		Opentime_li.setBackgroundDrawable(null);
		Babynumber_li.setBackgroundDrawable(null);
		PopularZone_li.setBackgroundDrawable(null);
		tv_PopularZone_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_Babynumber_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_Opentime_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_PopularZone.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_Babynumber.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_Opentime.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_PopularZone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_Babynumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_Opentime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		Opentime.setBackgroundDrawable(null);
		Babynumber.setBackgroundDrawable(null);
		PopularZone.setBackgroundDrawable(null);
		if (soreType == 0) {
			tv_Opentime_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_Opentime_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tv_Opentime.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_Opentime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			goods.clear();
			zones.clear();
			pageNum = 1;
			selectshop = "2001";
			insertList();
			requestShop();
			//这里是店铺 0:表示开业时间
		} else if (soreType == 1) {
			tv_Babynumber_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_Babynumber_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tv_Babynumber.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_Babynumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			zones.clear();
			goods.clear();
			pageNum = 1;
			selectshop = "2002";
			insertList();
			requestShop();
		} else if (soreType == 2) {
			tv_PopularZone_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_PopularZone_li.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tv_PopularZone.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_PopularZone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			goods.clear();
			zones.clear();
			pageNum = 1;
			selectshop = "2003";
			insertList();
			requestShop();
			//这里是店铺  2:表示人气专区
		}

	}


	/**
	 * Grid taps open goods detail with the goods id and a product URL made of the id, the current
	 * account and mark 1002. Goods whose prestore field equals "1002@1001" also get logo 1008.
	 */
	private PreTrderListAdapter.OnGridItemClickListener onItemClickListener = new PreTrderListAdapter.OnGridItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(NewSearchActivity.this, GoodsdetailtotalActivity.class);
			intent.putExtra("goodsId", goods.get(position).getGoodsId());
			String url = URL.PRODUCTDETAILS + "?goodsId=" + goods.get(position).getGoodsId() + "&memberNo="+ _global.GetCurrentAccount() +"&mark=1002";
			intent.putExtra("url", url);
			if("1002@1001".equals(goods.get(position).getIsPrestore())) {
				intent.putExtra("logo", "1008");
			}
			startActivity(intent);
		}
	};
	
	/**
	 * Adds three menu items: position 0 opens ContainerActivity with flag 2 and closes this
	 * screen, position 1 is the cart view that opens the shopping cart and closes this screen, and
	 * position 2 scrolls the list back to the top.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		for (int i = 0; i < 3; i++) {
			index = i;
			ImageView item = new ImageView(this);
			// Each listener keeps its own copy of the loop index; the shared index field is
			// overwritten on every pass.
			int position = i;
			if(i==1){
				menu.addItem(view_toShpingcart, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startToNextActivity(NewShoppingCartActivity.class);
						menu.setindivi();
						finish();
					}
				});
			}else{
				item.setImageResource(itemDrawables[i]);
				menu.addItem(item, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(position ==2){
							listView.setSelection(0);
							menu.setindivi();
						}else{

							Intent intent = new Intent(NewSearchActivity.this,ContainerActivity.class);
							intent.putExtra("flag", 2);
							startActivity(intent);
							menu.setindivi();
							finish();

						}
					}
				});
			}

		}

	}

	@SuppressLint("NewApi")
	private void upToDownAnim(final ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.up_to_down_anim);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				upFlag = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(upFlag) {
					upFlag = false;
					requestGoods();
				}
			}
		});
	}

	/**
	 * One flag per animation direction, so the up and down animations each guard only their own
	 * request.
	 */
	private boolean upFlag = false;
	private boolean downFlag = false;

	@SuppressLint("NewApi")
	private void downToUpAnim(final ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.down_to_up_anim);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				downFlag = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(downFlag){
					downFlag = false;
					requestGoods();
				}
			}
		});
	}

}
