/*
 * Shows a zone's or shop's goods as a paged list or a two-column grid, with tabs for sort order
 * and a slide-out filter panel for brand, area and price. The Zone received from the previous
 * screen sets the search string, the request's logo code, and whether pages come from the
 * word-search request or the custom-type request. Both requests append each page to the shared
 * goods list, which both adapters then display. pageNum, noData and footerRefreshing advance or
 * reset together on paging, sort and filter changes. The panel opens and closes by moving two
 * layouts' margins, either directly while dragging or in fixed steps through AsynMove.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.GoodsGridAdapter;
import com.telsaren.TddPay.adapter.ShopGoodsAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FindGoodById;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.GoodsHomeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.MyLinearLayout;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch and gesture listener, so drags and taps on the content, the panel and the
 * filter button all feed one GestureDetector.
 */
public class AllGoodsActivity extends BaseActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {
	private Button btn_back, btn_change, btn_move;
	private TextView tv_allbrand, tv_area, tv_pricerange, tv_newgoods, tv_price,
			tv_salecount, tv_title, tv_makesure, tv_clear;
	/**
	 * layout_left fills the screen and layout_right starts just past its right edge; moving
	 * layout_left's left margin below 0 slides layout_right in by the same amount.
	 */
	private RelativeLayout layout_left;
	private LinearLayout layout_right;
	private MyLinearLayout mylayout_left, mylaout;
	/**
	 * Static, so code outside this instance can read it; initData overwrites it with the decoded
	 * zone shop name each time a screen is set up.
	 */
	public static String allGoodsShopName;
	private PullToRefreshListView lv_goods;
	private PullToRefreshListView gv_goods;
	/** 控制子控件是否已经量过 */
	private boolean hasMeasured = false;
	/** 菜单展开的最大距离 */
	private int MAX_WIDTH = 0;
	/** 屏幕的宽度 */
	private int window_width;
	/** 手势识别器 */
	private GestureDetector mGestureDetector;
	/** 是否正在滚动 */
	private boolean isScrolling = false;
	/**
	 * Sum of the distanceX values since the last onDown. doScrolling subtracts the whole sum on
	 * every call, so two 10 px moves shift the margin by 10 and then by 20.
	 */
	private float mScrollX;
	/** 滚动速度 */
	private static final int SPEED = 30;
	/** 每步滑动后的休眠时间(毫秒) */
	private static final int sleep_time = 5;
	/** 手势识别的count=1的时,记录当前的view控件 */
	private View view = null;
	/** 是否为listview,默认是网格 **/
	private boolean isListView = false;
	/**
	 * changeDrawable is the arrow rotated 180 degrees and normalDrawable is the arrow as drawn;
	 * they mark the direction of the price and sales sorts.
	 */
	private Drawable changeDrawable, normalDrawable;
	private LinearLayout goods_ll, price_ll, sale_ll ;
	private View view_toShpingcart;

	/** 每页显示的数据条数 */
	private final int PAGESIZE = 10;
	/** 查询参数 */
	private String wordContent, brandsArray = "1001";
	/**
	 * Page sent with each request, starting at 1; onRefresh increments it, and every sort change
	 * or filter confirm sets it back to 1 while goods is cleared.
	 */
	private int pageNum = 1;
	/** 按自定义分类查询时的排序条件 */
	private String queryType = "0000";
	/**
	 * Codes sent to the server. brand, arec and prices go into wordContent when the filter is
	 * confirmed, and onActivityResult sets each to a value prefixed "1002#" or to "1001". hotType
	 * is never changed here.
	 */
	private String brand = "1001", arec = "1001", prices = "1001",
			hotType = "1000", sortType = "1000";
	private GoodsDetailsList goodsDetailsList, returnGoodsDetailsList,
			mGoodsDetailsList;
	/**
	 * Filled by each response and passed to both adapters; sort and filter changes clear it, and
	 * item clicks look up goods by position in it.
	 */
	private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
	/**
	 * Set in receiveDataFromPrevious and read without a null check in most places, so a Zone
	 * packet must have arrived before onCreate runs.
	 */
	private Zone zone;
	private ShopGoodsAdapter mListAdapter;
	/** 是否正在加载 */
	private boolean footerRefreshing = true;
	/**表示没有更多的数据*/
	private boolean noData = false;
	private GoodsGridAdapter mGridAdapter;
	private FindGoodById mFindGoodById;
	/**
	 * Left holding the last loop index by initArcMenu; each item listener uses its own final copy
	 * instead.
	 */
	int index = 0;

	/**
	 * Uses lv_goods, gv_goods, tv_title and zone straight after super.onCreate, so all of them
	 * must already be set by then. It builds wordContent from the zone's pay type and then
	 * requests the first page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListAdapter = new ShopGoodsAdapter(this);
		mGridAdapter = new GoodsGridAdapter(this, 2);
		lv_goods.setAdapter(mListAdapter);
		gv_goods.setAdapter(mGridAdapter);

		// One fixed shop name is shown under a fixed zone title instead of its own name.
		if("telsaren".equals(zone.getShopName())){
			tv_title.setText("星河专区");
		}else{
			tv_title.setText(zone.getShopName());
		}

		// With member number M1 and shop name S, wordContent becomes "S@M1@1001@1001@1001"; the
		// one shop name checked below sends "redbasket" in place of its name.
		if ("1005".equals(zone.getPayType())) {
			wordContent = zone.getShopName() + "@" + zone.getMemberNo()
					+ "@1001@1001@1001";
			if("红条购物".equals(zone.getShopName())){
				wordContent = "redbasket" + "@" + zone.getMemberNo()
						+ "@1001@1001@1001";
			}
		} else if ("1008".equals(zone.getPayType())) {
			// With member M1, brand B and operation type T, wordContent is "M1@B#T@1001@1001". The
			// operation type must be non-null here, because toString is called on it.
			String operationType = zone.getMainActivityOperationType().toString().trim();
			wordContent = zone.getMemberNo() + "@" + zone.getBrand() + "#"
					+ operationType + "@1001@1001";
			LogHelper.i("00000000000000000" + wordContent);
			LogHelper.i("00000000000000000" + wordContent);
			LogHelper.i("00000000000000000" + wordContent);
		} else {
			// A non-empty custom type id switches to the custom-type request and returns at once,
			// so the sortType, brand and title-fallback steps below run only for word searches.
			if (zone.getCustomTypeId() != null
					&& !"".equals(zone.getCustomTypeId())) {

				wordContent = zone.getMemberNo() + "@"
						+ zone.getCustomTypeId() + "@1001@1001@1001";
				requestDetailsById();
				// 需要去请求自定义活动的数据
				return;
			} else {
				wordContent = zone.getMemberNo() + "@1001@1001@1001";
			}
		}
		// Operation type 1001 starts the word search with sortType 1001 instead of 1000.
		if (!JudgmentLegal.isNull(zone.getMainActivityOperationType())) {
			if(zone.getMainActivityOperationType().equals("1001")){
				sortType = "1001";
			}
		}
		// Keeps the scroll listeners from starting a footer load until the first response or
		// failure clears the flag.
		footerRefreshing = true;
		// Any non-null zone brand changes the brand code from 1001 to 1002.
		if (zone.getBrand() != null) {
			brand = "1002";
		}

		// An empty title, or one equal to that fixed text, falls back to the all-goods label.
		if (JudgmentLegal.isNull(tv_title.getText().toString())
				|| " 数据解密失败".equals(tv_title.getText().toString())) {
			tv_title.setText("全部商品");
		}
		requestDetails();

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_allgoods);
		setTopVisable(View.GONE);

		layout_left = (RelativeLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		mylayout_left = (MyLinearLayout) findViewById(R.id.mylaout_left);

		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_move = (Button) findViewById(R.id.btn_right1);
		btn_move.setBackgroundResource(R.drawable.screeing_bnt);
		btn_move.setVisibility(View.VISIBLE);
		btn_back = (Button) findViewById(R.id.btn_left);

		btn_change = (Button) findViewById(R.id.btn_right2);
		btn_change.setVisibility(View.VISIBLE);
		btn_change.setBackgroundResource(R.drawable.shape_list);

		tv_allbrand = (TextView) findViewById(R.id.tv_allbrand);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_pricerange = (TextView) findViewById(R.id.tv_pricerange);
		tv_newgoods = (TextView) findViewById(R.id.tv_newgoods);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_salecount = (TextView) findViewById(R.id.tv_salecount);

		lv_goods = (PullToRefreshListView) findViewById(R.id.lv_goods);
		gv_goods = (PullToRefreshListView) findViewById(R.id.gv_goods);

		mylaout = (MyLinearLayout) findViewById(R.id.mylaout);

		tv_makesure = (TextView) findViewById(R.id.tv_makesure);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_price.setCompoundDrawables(null, null, changeDrawable, null);
		tv_salecount.setCompoundDrawables(null, null, changeDrawable, null);

		goods_ll = (LinearLayout) findViewById(R.id.goods_ll);
		price_ll = (LinearLayout) findViewById(R.id.price_ll);
		sale_ll = (LinearLayout) findViewById(R.id.sale_ll);
		
		// Inflated without a parent so initArcMenu can add it as the middle menu item.
		view_toShpingcart = LayoutInflater.from(AllGoodsActivity.this).inflate(R.layout.layout_shoppingcart, null);
		
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		// Must come after view_toShpingcart is inflated, since item 1 of the menu is that view.
		initArcMenu(arcMenu, ITEM_DRAWABLES);
	}

	@Override
	protected void initData() {
		super.initData();

		// Uses the shop name that receiveDataFromPrevious has already Base64-decoded.
		allGoodsShopName = zone.getShopName();
		setSign();
	};
	/**
	 * Three drawables for the arc menu; the middle one is never shown, because index 1 uses the
	 * inflated shopping-cart layout instead.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.tddpay_2,
			R.drawable.tddpay_3, R.drawable.tddpay_3, };
	private ArcMenu arcMenu;
	
	/**
	 * Builds both sort arrows from one bitmap: the resource rotated 180 degrees with filtering,
	 * and the plain resource. Both get the rotated drawable's minimum size as bounds, which
	 * setCompoundDrawables needs because it uses the bounds as given.
	 */
	private void setSign() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.jiantou);

		Matrix matrix = new Matrix();
		// 相对于正常图片的旋转角度
		matrix.setRotate(180);
		// 基于原图，生成绕圆心旋转180度的图片
		changeDrawable = new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true));
		changeDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(),
				changeDrawable.getMinimumHeight());
		normalDrawable = getResources().getDrawable(R.drawable.jiantou);
		normalDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(),
				changeDrawable.getMinimumHeight());
	}

	@Override
	protected void initListener() {
		super.initListener();

		// These three views send raw touches to onTouch, which snaps the panel on finger-up and
		// forwards every event to the gesture detector.
		layout_right.setOnTouchListener(this);
		layout_left.setOnTouchListener(this);
		btn_move.setOnTouchListener(this);

		btn_back.setOnClickListener(this);
		btn_change.setOnClickListener(this);
		tv_allbrand.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_pricerange.setOnClickListener(this);

		tv_makesure.setOnClickListener(this);
		tv_clear.setOnClickListener(this);

		// Long press is turned off so that a held finger does not end the gesture as a long press,
		// and later moves still reach onScroll.
		mGestureDetector = new GestureDetector(this);

		mGestureDetector.setIsLongpressEnabled(false);
		tv_newgoods.setOnClickListener(this);
		tv_price.setOnClickListener(this);
		tv_salecount.setOnClickListener(this);

		// Both views stay hidden until a response arrives; each response then shows only the one
		// that isListView selects.
		lv_goods.setVisibility(View.GONE);
		gv_goods.setVisibility(View.GONE);

		// Only registers a pre-draw listener, so MAX_WIDTH and window_width stay 0 until the first
		// draw.
		getMAX_WIDTH();

		// Drags on the panel go to doScrolling. On release the panel snaps open when the left
		// margin is below minus half the screen width, and closed otherwise. With window_width
		// 1080 the threshold is -540, so a margin of -600 runs AsynMove(-30) and -300 runs
		// AsynMove(30).
		mylayout_left.setOnScrollListener(new MyLinearLayout.OnScrollListener() {

			@Override
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}

			@Override
			public void doLoosen() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				if (layoutParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
		mylaout.setOnScrollListener(new MyLinearLayout.OnScrollListener() {

			@Override
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}

			@Override
			public void doLoosen() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				if (layoutParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});

		// One refresh listener serves both views, so a pull on either one loads the next page into
		// goods.
		lv_goods.setOnRefreshListener(refreshListener);
		gv_goods.setOnRefreshListener(refreshListener);

		lv_goods.setOnItemClickListener(itemClickListener);
		lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Starts the footer load when the first visible row is more than totalItemCount -
				// 10; with 20 rows loaded, row 11 triggers it and row 10 does not.
				// footerRefreshing blocks a second trigger until a response or failure clears it,
				// and noData stops loading after a short or empty page.
				if (!noData) {
					if (!footerRefreshing && mListAdapter != null) {
						if (firstVisibleItem > (totalItemCount - 10)) {
							lv_goods.footerRefreshing();
						}
					}
				}
			}
		});

		gv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!noData) {
					if (!footerRefreshing && mGridAdapter != null) {
						if (firstVisibleItem > (totalItemCount - 10)) {
							gv_goods.footerRefreshing();
						}
					}
				}
			}
		});
	}

	/** 上拉加载更多 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

		// Sets footerRefreshing first so further scroll events don't trigger again, then advances
		// the page and picks the request the zone uses. The custom-type test is false for null,
		// because "".equals(null) returns false.
		@Override
		public void onRefresh() {
			footerRefreshing = true;
			pageNum++;
			LogHelper.i("test", "pageNum==" + pageNum);
			if(!"".equals(zone.getCustomTypeId())&&zone.getCustomTypeId()!=null){
				requestDetailsById();
			}else{
				requestDetails();
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Positions at or past the number of loaded goods open nothing.
			if (arg2 < goods.size()) {
				Intent intent = new Intent(AllGoodsActivity.this,
						GoodsdetailtotalActivity.class);
				intent.putExtra("goodsId", goods.get(arg2).getGoodsId());
				// The detail URL carries the goods id, the current account and mark 1002; the id
				// is also sent as its own extra.
				String url = URL.PRODUCTDETAILS + "?goodsId="
						+ goods.get(arg2).getGoodsId() + "&memberNo="
						+ _global.GetCurrentAccount() + "&mark=1002";
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}
	};

	/**
	 * Handles every click registered in initListener. Sort tabs clear goods, reset pageNum and
	 * noData, and reload through the request the zone uses. Filter rows open pickers whose results
	 * come back to onActivityResult with request codes 0, 1 and 2.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tv_allbrand) {
			// Tags are checked before pay type, so a zone with tag 1003 takes the first branch
			// whatever its pay type. Tags 1003 and 1004 send the member number as goodsTypeId. Pay
			// type 1005 sends the shop name as sellerMember, and all other zones send the member
			// number. brandsArray passes the chosen brand ids, or 1001 when none are chosen.
			if ("1003".equals(zone.getTag())) {
				startActivityForResult(
						new Intent(AllGoodsActivity.this,
								SelectBrandActivity.class).putExtra("gbType",
								"1002")
								.putExtra("goodsTypeId", zone.getMemberNo())
								.putExtra("brandIds", brandsArray), 0);

			} else if ("1004".equals(zone.getTag())) {
				startActivityForResult(
						new Intent(AllGoodsActivity.this,
								SelectBrandActivity.class).putExtra("gbType",
								"1003")
								.putExtra("goodsTypeId", zone.getMemberNo())
								.putExtra("brandIds", brandsArray), 0);

			} else if ("1005".equals(zone.getPayType())) {
				startActivityForResult(
						new Intent(AllGoodsActivity.this,
								SelectBrandActivity.class).putExtra("gbType",
								"1001")
								.putExtra("sellerMember", zone.getShopName())
								.putExtra("brandIds", brandsArray), 0);

			} else {
				startActivityForResult(
						new Intent(AllGoodsActivity.this,
								SelectBrandActivity.class).putExtra("gbType",
								"1001")
								.putExtra("sellerMember", zone.getMemberNo())
								.putExtra("brandIds", brandsArray), 0);

			}
		} else if (v == tv_area) {
			startActivityForResult(new Intent(AllGoodsActivity.this,
					SelectAreaActivity.class), 1);
		} else if (v == tv_pricerange) {
			startActivityForResult(new Intent(AllGoodsActivity.this,
					SelectPriceActivity.class), 2);
		} else if (v == btn_back) {
			finish();
		} else if (v == btn_change) {
			// Switches between grid (the default) and list. The button then shows the layout that
			// the next tap switches to.
			isListView = isListView ? false : true;
			if (!isListView) {
				lv_goods.setVisibility(View.GONE);
				gv_goods.setVisibility(View.VISIBLE);
				btn_change.setBackgroundResource(R.drawable.shape_list);
			} else {
				lv_goods.setVisibility(View.VISIBLE);
				gv_goods.setVisibility(View.GONE);
				btn_change.setBackgroundResource(R.drawable.shape_grid);
			}
		} else if (v == tv_newgoods) {
			goods_ll.setBackgroundResource(R.drawable.selectsign);
			price_ll.setBackgroundDrawable(null);
			sale_ll.setBackgroundDrawable(null);
			// Only this tab sets sortType to 1000, so a second tap here reloads nothing. On the
			// custom-type path queryType is also set back to 0000.
			if (!sortType.equals("1000")) {
				// 只有当sortType不是1000的时候在去加载
				goods.clear();
				sortType = "1000";
				pageNum = 1;
				noData = false;
				if(!"".equals(zone.getCustomTypeId())&&zone.getCustomTypeId()!=null){
					queryType = "0000";
					requestDetailsById();
				}else{
					requestDetails();
				}
				
			}
		} else if (v == tv_price) {
			price_ll.setBackgroundResource(R.drawable.selectsign);
			goods_ll.setBackgroundDrawable(null);
			sale_ll.setBackgroundDrawable(null);
			// Coming from any other sort, the tap selects 1002 with the plain arrow; each further
			// tap switches between 1001 and 1002 and swaps the arrow. On the custom-type path
			// queryType switches between 1002 and 1001 in the same way.
			if (!sortType.equals("1002")) {
				sortType = "1002";
				tv_price.setCompoundDrawables(null, null, normalDrawable, null);
			} else {
				sortType = "1001";
				tv_price.setCompoundDrawables(null, null, changeDrawable, null);
			}
			pageNum = 1;
			noData = false;
			goods.clear();
			if(!"".equals(zone.getCustomTypeId())&&zone.getCustomTypeId()!=null){
				if(!"1002".equals(queryType)){
					queryType = "1002";
				}else{
					queryType = "1001";
				}
				requestDetailsById();
			}else{
				requestDetails();
			}
		} else if (v == tv_salecount) {
			sale_ll.setBackgroundResource(R.drawable.selectsign);
			goods_ll.setBackgroundDrawable(null);
			price_ll.setBackgroundDrawable(null);
			// The same two-state switch as the price tab, using 1004 and 1003, and 2002 and 2001
			// for queryType on the custom-type path.
			if (!sortType.equals("1004")) {
				sortType = "1004";
				tv_salecount.setCompoundDrawables(null, null, normalDrawable,
						null);
			} else {
				sortType = "1003";
				tv_salecount.setCompoundDrawables(null, null, changeDrawable,
						null);
			}
			noData = false;
			pageNum = 1; 
			
			goods.clear();
			if(!"".equals(zone.getCustomTypeId())&&zone.getCustomTypeId()!=null){
				if(!"2002".equals(queryType)){
					queryType = "2002";
				}else{
					queryType = "2001";
				}
				requestDetailsById();
			}else{
				requestDetails();
			}
			
			
		} else if (v == tv_makesure) {
			noData = false;
			// 点击确定的时候进行刷新
			pageNum = 1;
			// Confirming rebuilds wordContent from brand, arec and prices; for member M1 with only
			// brand id 7 chosen it is "M1@1002#7@1001@1001". It always reloads through the word
			// search, and pay type 1005 leaves the chosen filters out.
			if ("1005".equals(zone.getPayType())) {
				wordContent = zone.getShopName() + "@" + zone.getMemberNo()
						+ "@1001@1001@1001";
				if("红条购物".equals(zone.getShopName())){
					wordContent = "redbasket" + "@" + zone.getMemberNo()
							+ "@1001@1001@1001";
				}
			} else {
				wordContent = zone.getMemberNo() + "@" + brand + "@" + arec
						+ "@" + prices;
			}
			goods.clear();
			requestDetails();
		} else if (v == tv_clear) {
			// Resets the labels and codes only; nothing reloads until the filter is confirmed.
			tv_allbrand.setText("品牌：全部品牌");
			tv_area.setText("所在地区：所有地区");
			tv_pricerange.setText("价格区间：0~∞");

			brand = "1001";
			arec = "1001";
			prices = "1001";

			brandsArray = "1001";
		}
	}

	/**
	 * Moves the left layout by the accumulated mScrollX, keeps the panel against its right edge,
	 * then clamps both. With window_width 1080 and MAX_WIDTH 600, a margin that would reach -650
	 * is set to -600 with the panel at 480, and one that would reach 20 is set to 0 with the panel
	 * at 1080. Reaching either limit clears isScrolling, so onTouch does not snap on finger-up.
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();

		layoutParams.leftMargin = (int) (layoutParams.leftMargin - mScrollX);
		layoutParams2.leftMargin = window_width + layoutParams.leftMargin;

		if (layoutParams.leftMargin >= 0) {
			isScrolling = false;
			layoutParams.leftMargin = 0;
			layoutParams2.leftMargin = window_width;
		} else if (layoutParams.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			layoutParams.leftMargin = -MAX_WIDTH;
			layoutParams2.leftMargin = window_width - MAX_WIDTH;
		}
		layout_left.setLayoutParams(layoutParams);
		layout_right.setLayoutParams(layoutParams2);
	}

	/**
	 * 获得自己定义的右边控件的宽度,就是左移动的距离
	 */
	void getMAX_WIDTH() {

		// The listener stays registered, so hasMeasured limits the sizing to the first pre-draw
		// pass, when layout_right already has a measured width. That pass makes the content layout
		// as wide as the screen, puts the panel just past the right edge, and gives mylaout the
		// panel's width.
		ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();
		viewTreeObserver
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (!hasMeasured) {
							// 左布局的宽度
							window_width = getWindowManager()
									.getDefaultDisplay().getWidth();

							// 右布局的宽度
							MAX_WIDTH = layout_right.getWidth();

							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
									.getLayoutParams();
							RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout_right
									.getLayoutParams();
							ViewGroup.LayoutParams mylautParams = mylaout
									.getLayoutParams();
							ViewGroup.LayoutParams mylayoutLeftParams = mylayout_left
									.getLayoutParams();

							layoutParams.width = window_width;
							layout_left.setLayoutParams(layoutParams);

							layoutParams2.leftMargin = window_width;
							layout_right.setLayoutParams(layoutParams2);

							mylautParams.width = MAX_WIDTH;
							mylaout.setLayoutParams(mylautParams);

							mylayout_left.setLayoutParams(mylayoutLeftParams);
							hasMeasured = true;
						}
						// Returning true lets every draw go ahead.
						return true;
					}
				});

	}

	/**
	 * 主要实现展开后，返回键关闭菜单
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, not repeats. With the panel open it starts the close
		// animation and returns without calling super, so the screen stays open; with the panel
		// closed the press goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (layoutParams.leftMargin < 0) {
				new AsynMove().execute(SPEED);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 手势识别 onTouch --> dispatchTouchEvent ==> onTouchEvent ==> onTouch
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stored so that onSingleTapUp can tell which registered view was tapped.
		view = v;
		// A snap runs only if a drag is still in progress when the finger lifts.
		if (MotionEvent.ACTION_UP == event.getAction()) {// 当手指抬起时
			if (isScrolling) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				if (layoutParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		}

		// The detector's result is returned, so the view keeps getting the gesture after a down
		// event only because onDown returns true.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new touch restarts the distance that doScrolling accumulates.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Tapping the filter button opens or closes the panel. Tapping the content while the panel
		// is open closes it; taps on the panel itself do nothing here.
		if (view != null && view == btn_move) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (layoutParams.leftMargin >= 0) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		} else if (view != null && view == layout_left) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (layoutParams.leftMargin < 0) {
				new AsynMove().execute(SPEED);
			}
		}

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		doScrolling(distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Moves the panel in signed steps: a positive step closes it and a negative step opens it. The
	 * background thread only counts and sleeps, and onProgressUpdate changes the margins on the UI
	 * thread, the only thread allowed to touch views.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Rounds MAX_WIDTH / |step| up: MAX_WIDTH 600 with step 30 gives 20 steps, 610 gives
			// 21, and 0 gives none. Each step sleeps sleep_time ms, so 20 steps take about 100 ms
			// plus scheduling time.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();

			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout_right
					.getLayoutParams();

			// Each step is clamped to the same limits doScrolling uses, so starting part-way stops
			// at the edge. A close from -20 ends at 0, not 10, and the extra steps leave it there.
			if (values[0] > 0) {
				layoutParams.leftMargin = Math.min(layoutParams.leftMargin
						+ values[0], 0);
				layoutParams2.leftMargin = Math.min(layoutParams2.leftMargin
						+ values[0], window_width);
			} else {
				layoutParams.leftMargin = Math.max(layoutParams.leftMargin
						+ values[0], -MAX_WIDTH);
				layoutParams2.leftMargin = Math.max(layoutParams2.leftMargin
						+ values[0], window_width - MAX_WIDTH);
			}

			layout_right.setLayoutParams(layoutParams2);
			layout_left.setLayoutParams(layoutParams);
		};
	}

	/**
	 * Keeps only packets whose class is exactly Zone, the last one if there are several. A
	 * non-empty shop name is replaced by its Base64-decoded form, and stays encoded if decoding
	 * throws UnsupportedEncodingException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(Zone.class)) {
				zone = (Zone) dataPacket;
				try {
					if (zone != null) {
						if (!JudgmentLegal.isNull(zone.getShopName())) {
							zone.setShopName(JudgmentLegal.decodeBase64(zone
									.getShopName()));// 商家活动名称
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the pickers started in onClick: 0 for brand, 1 for area, 2 for
		// price. A null data leaves that filter as it was. Results only update labels and codes;
		// the list reloads when the filter is confirmed.
		switch (requestCode) {
		case 0:
			if (data != null) {
				brand = data.getExtras().getString("brand");
				// Hyphens in the returned brand text are shown as commas, and the ids are sent as
				// "1002#" plus the ids. The all-brands label sets both brand and brandsArray back
				// to 1001.
				if (!brand.equals("全部品牌")) {
					String tempArec = brand;
					String brandIds = data.getExtras().getString("brandIds");
					brandsArray = brandIds;
					tv_allbrand.setText("品牌：" + (tempArec.replaceAll("\\-", "\\,")));
					brand = "1002#" + brandIds;
				} else {
					tv_allbrand.setText("品牌：" + brand);
					brandsArray = "1001";
					brand = "1001";
				}
			}
			break;
		case 1:
			if (data != null) {
				arec = data.getExtras().getString("arec");
				if (!arec.equals("全部地区")) {
					tv_area.setText("所在地区：" + (arec.replaceAll("\\-", "\\,")));
					arec = "1002#" + arec;
				} else {
					tv_area.setText("所在地区：" + arec);
					arec = "1001";
				}
			}
			break;
		case 2:
			if (data != null) {
				prices = data.getExtras().getString("prices");
				tv_pricerange.setText("价格区间：" + prices);
				// A range such as "50~200" becomes "1002#5000-20000", with each bound multiplied
				// by 100, so both bounds must parse as integers. The two fixed labels (none, and 0
				// to unlimited) map to 1001.
				if (!prices.equals("无") && !prices.equals("0~∞")) {
					prices = "1002#"
							+ Integer.parseInt(prices.split("~")[0]) * 100
							+ "-"
							+ Integer.parseInt(prices.split("~")[1]) * 100;
				} else {
					prices = "1001";
				}
			}
			break;
		}
	}

	private HttpRequest httpRequest = null;

	/**
	 * Sends the word-search request with wordContent, sortType and pageNum as they are when
	 * getEncryptionParam runs; responseXML handles the result. Each call replaces the object held
	 * in httpRequest.
	 */
	private void requestDetails() {
		httpRequest = new HttpRequest(AllGoodsActivity.this) {

			@Override
			public void responseXML(int respCode, String errInfo,
					String response) throws Exception {
				// Every response first starts a close step run, which hides the panel after a
				// confirm; on a closed panel the clamping leaves the margins unchanged.
				new AsynMove().execute(SPEED);
				footerRefreshing = false;
				// For 551001 the page is appended to goods and both adapters are refreshed. A page
				// shorter than PAGESIZE, say 7 of 10, sets noData and shows the end label, while a
				// full page leaves paging open. 551018 also sets noData, with the no-match label
				// while goods is still empty; any other code shows errInfo in a dialog.
				if (respCode == 551001) {
					returnGoodsDetailsList = new GoodsHomeSax()
							.parseXML(response);
					goods.addAll(returnGoodsDetailsList.getGoodsDetails());
					mListAdapter.setData(goods);
					mGridAdapter.setData(goods);
					mGridAdapter.setOnItemClickListener(onItemClickListener);
					mListAdapter.notifyDataSetChanged();
					mGridAdapter.notifyDataSetChanged();
					LogHelper.i("test", "pageNum888888==" + pageNum);
					if (isListView) {
						lv_goods.setVisibility(View.VISIBLE);
					} else {
						gv_goods.setVisibility(View.VISIBLE);
					}
					if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE) {

						lv_goods.onRefreshComplete("没有更多的数据", true);
						gv_goods.onRefreshComplete("没有更多的数据", true);
						noData = true;
					} else {
						lv_goods.onRefreshComplete("上拉加载更多", false);
						gv_goods.onRefreshComplete("上拉加载更多", false);
					}
				} else if (respCode == 551018) {
					noData = true;
					if (isListView) {
						lv_goods.setVisibility(View.VISIBLE);
					} else {
						gv_goods.setVisibility(View.VISIBLE);
					}
					if (goods.size() == 0) {
						lv_goods.onRefreshComplete("无符合条件数据", true);
						gv_goods.onRefreshComplete("无符合条件数据", true);
					} else {
						lv_goods.onRefreshComplete("没有更多的数据", true);
						gv_goods.onRefreshComplete("没有更多的数据", true);
					}
				} else {
					NewDialogUtil.showOneBtnDialog(AllGoodsActivity.this,
							errInfo, null, getString(R.string.sure), true);
				}

			}

			@Override
			public String method() {
				return "queryGoodsListByWordSearch";
			}

			@Override
			public Object[] getEncryptionParam() {
				goodsDetailsList = new GoodsDetailsList();
				goodsDetailsList.setWordContent(wordContent);

				// The logo is chosen in order: pay type 1005, then member number 1001 or 1002,
				// then tag 1003, else 1004. A zone that matches several conditions gets the first.
				if ("1005".equals(zone.getPayType())) {
					goodsDetailsList.setLogo("1005");
				} else if (zone.getMemberNo().equals("1001")
						|| zone.getMemberNo().equals("1002")) {
					goodsDetailsList.setLogo("1007");
				} else if ("1003".equals(zone.getTag())) {
					goodsDetailsList.setLogo(zone.getTag());
				} else {
					goodsDetailsList.setLogo("1004");
				}

				goodsDetailsList.setPageNum(pageNum + "");
				goodsDetailsList.setPageSize("10");
				goodsDetailsList.setHotType(hotType);
				goodsDetailsList.setSortType(sortType);

				// The method code, two parallel name arrays that differ only where pageIndex
				// stands against pageNum, and the bean holding the values.
				return new Object[] {
						"shopMall007",
						new String[] { "wordContent", "logo", "pageIndex",
								"pageSize", "hotType", "sortType" },
						new String[] { "wordContent", "logo", "pageNum",
								"pageSize", "hotType", "sortType" },
						goodsDetailsList, };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			// Marks both views as having no data and clears footerRefreshing, so a later scroll
			// near the end can start another load.
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(
						AllGoodsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();

				lv_goods.onRefreshNoData(true);
				gv_goods.onRefreshNoData(true);

				footerRefreshing = false;
			}
		};
		httpRequest.startRequest();
	}

	/**
	 * Adds three items. Item 0 opens the main container with flag 2 and finishes this screen, item
	 * 1 is the shopping-cart layout and opens the cart, and item 2 scrolls both views to the top.
	 * Every listener calls setindivi after it acts, and position gives each listener its own
	 * index.
	 */
	private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
		for (int i = 0; i < 3; i++) {
			index = i;
			ImageView item = new ImageView(this);
			final int position = i;
			if (i == 1) {
				menu.addItem(view_toShpingcart,
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startToNextActivity(NewShoppingCartActivity.class);
								menu.setindivi();
							}
						});
			} else {
				item.setImageResource(itemDrawables[i]);
				menu.addItem(item, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (position == 0) {
							Intent intent3 = new Intent(AllGoodsActivity.this,
									ContainerActivity.class);
							intent3.putExtra("flag", 2);
							startActivity(intent3);
							menu.setindivi();
							finish();
						} else {
							lv_goods.setSelection(0);
							gv_goods.setSelection(0);
							menu.setindivi();
						}
					}
				});
			}
		}
	}

	/**
	 * Grid taps open the same detail screen and URL as list taps, taking the goods at the
	 * adapter's position.
	 */
	private GoodsGridAdapter.OnGridItemClickListener onItemClickListener = new GoodsGridAdapter.OnGridItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(AllGoodsActivity.this,
					GoodsdetailtotalActivity.class);
			intent.putExtra("goodsId", goods.get(position).getGoodsId());
			String url = URL.PRODUCTDETAILS + "?goodsId="
					+ goods.get(position).getGoodsId() + "&memberNo="
					+ _global.GetCurrentAccount() + "&mark=1002";
			intent.putExtra("url", url);
			startActivity(intent);
		}
	};
	/**
	 * 按自定义分类请求商品
	 */
	private void requestDetailsById() {

		// Handles 551001 and 551018 the same way requestDetails does. It sends the zone's custom
		// type id with queryType as the condition code, and does not start the panel close steps.
		new HttpRequest(AllGoodsActivity.this) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				footerRefreshing = false;
				if (respCode == 551001) {
					mGoodsDetailsList = new GoodsHomeSax().parseXML(response);
					goods.addAll(mGoodsDetailsList.getGoodsDetails());

					mListAdapter.setData(goods);
					mGridAdapter.setData(goods);
					mGridAdapter.setOnItemClickListener(onItemClickListener);
					
					mListAdapter.notifyDataSetChanged();
					mGridAdapter.notifyDataSetChanged();
					LogHelper.i("test", "pageNum888888==" + pageNum);
					if (isListView) {
						lv_goods.setVisibility(View.VISIBLE);
					} else {
						gv_goods.setVisibility(View.VISIBLE);
					}
					if (mGoodsDetailsList.getGoodsDetails().size() < PAGESIZE) {
						lv_goods.onRefreshComplete("没有更多的数据", true);
						gv_goods.onRefreshComplete("没有更多的数据", true);
						noData = true;
					} else {
						lv_goods.onRefreshComplete("上拉加载更多", false);
						gv_goods.onRefreshComplete("上拉加载更多", false);
					}
				} else if (respCode == 551018) {
					noData = true;
					if (isListView) {
						lv_goods.setVisibility(View.VISIBLE);
					} else {
						gv_goods.setVisibility(View.VISIBLE);
					}
					if (goods.size() == 0) {
						lv_goods.onRefreshComplete("无符合条件数据", true);
						gv_goods.onRefreshComplete("无符合条件数据", true);
					} else {
						lv_goods.onRefreshComplete("没有更多的数据", true);
						gv_goods.onRefreshComplete("没有更多的数据", true);
					}
				} else {
					NewDialogUtil.showOneBtnDialog(AllGoodsActivity.this,
							errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "findGoodsByCustomTypeId";
			}

			@Override
			public Object[] getEncryptionParam() {
				mFindGoodById = new FindGoodById();
				// customTypeId is set only when it is non-empty, and sellerMemberNo only when zone
				// is non-null.
				if (!"".equals(zone.getCustomTypeId())
						&& zone.getCustomTypeId() != null) {
					mFindGoodById.setCustomTypeId(zone.getCustomTypeId());
				}	
				mFindGoodById.setConditionCode(queryType);
				mFindGoodById.setPageNum(pageNum + "");
				mFindGoodById.setPageSize("10");
				if(zone != null){
					mFindGoodById.setSellerMemberNo(zone.getMemberNo());
				}
				// Here both name arrays are identical.
				return new Object[] {
						"shopMall602",
						new String[] { "customTypeId", "sellerMemberNo",
								"conditionCode","pageNum", "pageSize", },
						new String[] { "customTypeId", "sellerMemberNo",
								"conditionCode","pageNum", "pageSize", },
						mFindGoodById };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(
						AllGoodsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();

				lv_goods.onRefreshNoData(true);
				gv_goods.onRefreshNoData(true);

				footerRefreshing = false;
			}
		}.startRequest();
	}
}
