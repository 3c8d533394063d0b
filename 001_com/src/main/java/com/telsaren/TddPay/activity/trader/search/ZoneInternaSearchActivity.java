/*
 * Shows the goods of one zone, the Zone packet received from the previous screen, as a paged list
 * or grid that can be sorted by newest or by price and narrowed by a filter popup or a typed
 * keyword. There are two request paths, and both feed the same goods list and the same response
 * handling. When the zone carries a customTypeId, pages come from requestDetailsById using
 * queryType; otherwise they come from requestGoods using sortType and an encoded wordContent.
 * SearchGoods resets the sort tabs, picks the path and resets paging, and pull-to-load raises
 * pageNum and repeats the same path. A price sort sends its request only when the arrow animation
 * ends.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.PreTrderListAdapter;
import com.telsaren.TddPay.adapter.SearchGoodListAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FindGoodById;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表界面(商圈内搜索)
 *
 */
public class ZoneInternaSearchActivity extends BaseActivity {

	/**
	 * Both views are PullToRefreshListView instances and share one pull listener and one inflated
	 * sort header. Which of them is visible follows isListOrGrid.
	 */
	private PullToRefreshListView listView, gridView;
	private EditText searchEt;
	private TextView allgoods;
	/**
	 * Fields without the _li suffix belong to the floating header in the activity layout. The _li
	 * fields come from the inflated layout_goods_list_head that is added as a list header, and
	 * SearchGoods and onClick style both sets together so they match.
	 */
	private LinearLayout goods_ll, price_ll, goodsFiltrate_ll,layout_goods_list_head, goods_ll_li, price_ll_li, goodsFiltrate_ll_li;
	private RelativeLayout relativelayoutsearch1, relativelayoutsearch1_li;
	private ImageView img_price, img_price_li;
	private TextView tv_newgoods, tv_price, tv_goodsFiltrate, calcleTv, tv_newgoods_li, tv_price_li, tv_goodsFiltrate_li;
	// 返回按钮和切换形式按钮
	private Button backBtn,  backBtn_li;
	private ImageButton changeTypeBtn,changeTypeBtn_li;
	/**
	 * Holds the last page parsed by either request; only its goods are kept, by appending them to
	 * goods.
	 */
	private GoodsDetailsList returnGoodsDetailsList;
	// 内容布局和搜索无结果布局
	RelativeLayout searchNoDataLin;
	LinearLayout searchDataLin;
	// 箭头方向图标
	private Drawable changeDrawable, normalDrawable;
	private SearchGoodListAdapter mAdapter;// 商品列表适配器
	private PreTrderListAdapter mGridAdapter;// 商品网格适配器

	/**
	 * Set in receiveDataFromPrevious. Its customTypeId decides which request path every search,
	 * sort and page load uses, and its memberNo is the first part of wordContent.
	 */
	private Zone zone;// 接收前一个页面数据
	GoodsFiltratePopupWindow goodsFiltratePopupWindow;// 筛选的弹窗
	private FindGoodById mFindGoodById;// 根据分类查找商品请求
	private GoodsDetailsList goodsDetailsList;
	/**
	 * On the requestGoods path, getEncryptionParam rebuilds this before each send from memberNo,
	 * an optional keyword, and either the default suffix or the popup's screening condition, then
	 * encodes it.
	 */
	private String wordContent;// 查询条件
	/**
	 * Sent unchanged as hotType in every requestGoods call.
	 */
	private String hotType = "1000";
	/**
	 * The sort code for the requestGoods path: "1000" for newest, and 1001 or 1002 alternately for
	 * price.
	 */
	private String sortType = "1000";
	private RelativeLayout header, header_li;
	// 每页显示数量
	private int PAGESIZE = 6;
	/**
	 * A 1-based page number. It is reset to 1 when a new search or sort starts, and the pull
	 * listener raises it before each further request.
	 */
	private int pageNum = 1;
	// 当前滑动到的位置
	private int currIndex = 0;
	/**
	 * True means the grid is shown and false the list, both in the response handlers and for the
	 * change-type buttons. It starts as the grid.
	 */
	private boolean isListOrGrid = true;
	/**
	 * conditionCode for requestDetailsById: "3001" for newest, and "1001" or "1002" alternately
	 * for price. The starting "0000" matches neither price code, so the first price tap picks 1001
	 * and the up arrow.
	 */
	private String queryType = "0000";

	// 价格排序动画标识
	private boolean upFlag = false, downFlag = false;

	// 排序切换头布局
	private View layout_goods_list_head_li;
	// 布局填充器
	private LayoutInflater mInflater;

	/**
	 * initData replaces this with the intent's logo extra, or "1004" when the extra is missing or
	 * empty.
	 */
	String logo = "1004";
	/**
	 * Previous first-visible positions, kept separately for each view and compared in each scroll
	 * callback to tell the scroll direction.
	 */
	private int lastVisibleItemPositionlv = 0;
	private int lastVisibleItemPositiongv = 0;

	/**
	 * 下拉刷新和上拉加载
	 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// The page number is raised before the request, so a pull from page 1 asks for page 2.
			// The branch mirrors SearchGoods, so loading continues on the same path that produced
			// the current list.
			pageNum++;
			if(zone.getCustomTypeId()!=null && !"".equals(zone.getCustomTypeId())){
				requestDetailsById();
			}else{
				requestGoods();
			}
		}
	};

	/**
	 * The single backing list given to both adapters. New pages are appended here, and every new
	 * search, sort or filter change clears it first.
	 */
	private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();

	private PreTrderListAdapter.OnGridItemClickListener onItemClickListener = new PreTrderListAdapter.OnGridItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(ZoneInternaSearchActivity.this, GoodsdetailtotalActivity.class);
			// Here position indexes goods directly, unlike the list view click, which subtracts
			// one for the header.
			intent.putExtra("goodsId", goods.get(position).getGoodsId());
			// The detail URL carries the goods id, the current account from _global as memberNo,
			// and a fixed mark value.
			String url = URL.PRODUCTDETAILS + "?goodsId=" + goods.get(position).getGoodsId() + "&memberNo="
					+ _global.GetCurrentAccount() + "&mark=1002";
			intent.putExtra("url", url);
			// Only an exact match of getIsPrestore with "1002@1001" adds the "1008" logo extra;
			// any other value, including null, leaves it out.
			if("1002@1001".equals(goods.get(position).getIsPrestore())){
				intent.putExtra("logo", "1008");
			}
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the first newest-first page at start. SearchGoods reads the header views and zone,
		// so both must be ready once super.onCreate returns.
		SearchGoods(1);
	}

	/**
	 * Creates the filter popup only once; later calls keep the existing instance and its chosen
	 * conditions.
	 */
	protected void initFiltratePopupWindow() {
		if (goodsFiltratePopupWindow == null) {
			goodsFiltratePopupWindow = new GoodsFiltratePopupWindow(this,1);

			goodsFiltratePopupWindow.setOnContionListener(new IconditionChangeListener() {

				@Override
				public void onConditionChange() {
					// A filter change restarts at page 1 with an empty list and always calls
					// requestGoods, whichever path SearchGoods would pick for the zone. The new
					// screening condition is read later, in getEncryptionParam.
					goods.clear();
					pageNum = 1;
					requestGoods();
					
				}
			});
		}
	}

	protected void showPopupWindow() {
		// The isShowing checks make show and dismiss do nothing when the popup is already in that
		// state. The popup drops down below the floating header's filter cell.
		if (goodsFiltratePopupWindow != null && !goodsFiltratePopupWindow.isShowing()) {
			goodsFiltratePopupWindow.showAsDropDown(goodsFiltrate_ll);
		}
	}

	protected void disapearPopupWindow() {
		if (goodsFiltratePopupWindow != null && goodsFiltratePopupWindow.isShowing()) {
			goodsFiltratePopupWindow.dismiss();
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_zone_interna_search);
		mAdapter = new SearchGoodListAdapter(ZoneInternaSearchActivity.this);
		mGridAdapter = new PreTrderListAdapter(ZoneInternaSearchActivity.this,2);
		relative.setVisibility(View.GONE);

		searchEt = (EditText) findViewById(R.id.et_search);
		allgoods = (TextView) findViewById(R.id.allgoods);
		layout_goods_list_head = (LinearLayout) findViewById(R.id.layout_goods_list_head);
		header = (RelativeLayout) findViewById(R.id.header);
		//商品切换view
		mInflater = getLayoutInflater();
		// Inflated without a parent so it can be passed to addHeaderView; every _li view is looked
		// up inside it.
		layout_goods_list_head_li = mInflater.inflate(R.layout.layout_goods_list_head, null);
		header_li = (RelativeLayout)layout_goods_list_head_li.findViewById(R.id.header);
		header_li.setVisibility(View.VISIBLE);
		img_price_li = (ImageView)layout_goods_list_head_li.findViewById(R.id.img_price_li);
		img_price = (ImageView)findViewById(R.id.img_price);
		tv_newgoods_li = (TextView)layout_goods_list_head_li.findViewById(R.id.tv_newgoods_li);
		tv_price_li = (TextView)layout_goods_list_head_li.findViewById(R.id.tv_price_li);
		tv_goodsFiltrate_li = (TextView)layout_goods_list_head_li.findViewById(R.id.tv_goodsFiltrate_li);
		goods_ll_li = (LinearLayout)layout_goods_list_head_li.findViewById(R.id.goods_ll_li);
		price_ll_li =  (LinearLayout)layout_goods_list_head_li.findViewById(R.id.price_ll_li);
		goodsFiltrate_ll_li = (LinearLayout)layout_goods_list_head_li.findViewById(R.id.goodsFiltrate_ll_li);
		backBtn_li = (Button)layout_goods_list_head_li.findViewById(R.id.btn_back_li);
		changeTypeBtn_li = (ImageButton)layout_goods_list_head_li.findViewById(R.id.btn_change_type_li);
		//结果列表和网格列表
		listView = (PullToRefreshListView) findViewById(R.id.search_return_list);
		// The header takes adapter position 0 in the list, which is why the list item click
		// subtracts one.
		listView.addHeaderView(layout_goods_list_head_li);
		gridView = (PullToRefreshListView) findViewById(R.id.search_return_grid);
		gridView.addHeaderView(layout_goods_list_head_li);
		listView.setOnRefreshListener(refreshListener);
		gridView.setOnRefreshListener(refreshListener);
		searchEt.setTextColor(Color.BLACK);

		goods_ll = (LinearLayout) findViewById(R.id.goods_ll);
		price_ll = (LinearLayout) findViewById(R.id.price_ll);
		goodsFiltrate_ll = (LinearLayout) findViewById(R.id.goodsFiltrate_ll);
		tv_newgoods = (TextView) findViewById(R.id.tv_newgoods);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_goodsFiltrate = (TextView) findViewById(R.id.tv_goodsFiltrate);

		// 返回键和切换形式按键
		backBtn = (Button) findViewById(R.id.btn_back);
		changeTypeBtn = (ImageButton) findViewById(R.id.btn_change_type);
		calcleTv = (TextView) findViewById(R.id.tv_calcle);
		calcleTv.setText("取消");
		// 搜索无结果显示按钮和搜索有结果显示布局
		searchNoDataLin = (RelativeLayout) findViewById(R.id.lin_search_no_data);
		searchDataLin = (LinearLayout) findViewById(R.id.lin_search_data);
		
		relativelayoutsearch1 = (RelativeLayout)findViewById(R.id.relativelayoutsearch1);
		relativelayoutsearch1_li = (RelativeLayout)layout_goods_list_head_li.findViewById(R.id.relativelayoutsearch1_li);
	}

	

	@Override
	protected void initData() {
		super.initData();
		// getStringExtra returns null when the extra is absent, so both null and empty fall back
		// to "1004".
		logo = getIntent().getStringExtra("logo");
		if(logo==null || logo.equals("")){
			logo = "1004";
		}
		setSign();
	}

	/**
	 * 接收定位的城市
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result that carries cityName changes the popup: the city goes into the popup's
		// location text and its hot-city choice is cleared. The popup must already exist, since it
		// is used without a null check.
		if (data != null) {
			String cityName = data.getStringExtra("cityName");
			if (cityName != null) {
				goodsFiltratePopupWindow.selectedLocationTv.setText(cityName);
				goodsFiltratePopupWindow.clearSelectedHotCity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		for (DataPacket dataPacket : dataLists) {
			// The match uses exact class equality, so a subclass of Zone is not taken. With
			// several Zone packets, the last one wins.
			if (dataPacket.getClass().equals(Zone.class)) {
				zone = (Zone) dataPacket;
				// If decoding throws, setShopName is skipped and the shop name stays as received.
				try {
					zone.setShopName(JudgmentLegal.decodeBase64(zone.getShopName()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds the arrow drawables: changeDrawable is jiantou rotated 180 degrees, and
	 * normalDrawable is the original. A half turn keeps width and height, so giving normalDrawable
	 * the rotated image's bounds yields the same size; for example, a 20 by 10 bitmap stays 20 by
	 * 10.
	 */
	private void setSign(){
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.jiantou);
		Matrix matrix = new Matrix();
		matrix.setRotate(180);// 旋转180度
		changeDrawable = new BitmapDrawable(Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true));
		changeDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(), changeDrawable.getMinimumHeight());
		normalDrawable = getResources().getDrawable(R.drawable.jiantou);
		normalDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(), changeDrawable.getMinimumHeight());
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		tv_newgoods_li.setOnClickListener(this);
		tv_price_li.setOnClickListener(this);
		tv_goodsFiltrate_li.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		backBtn_li.setOnClickListener(this);
		tv_newgoods.setOnClickListener(this);
		tv_price.setOnClickListener(this);
		tv_goodsFiltrate.setOnClickListener(this);
		calcleTv.setOnClickListener(this);
		changeTypeBtn.setOnClickListener(this);
		changeTypeBtn_li.setOnClickListener(this);
		header.setOnClickListener(this);
		
		// Grid clicks go through the adapter's own callback, while list clicks use the list view's
		// item listener set further down.
		mGridAdapter.setOnItemClickListener(onItemClickListener);
		// Both search bars open NewSearchActivity and pass the zone's memberNo only when
		// JudgmentLegal.isNull reports that it is set.
		relativelayoutsearch1.setOnClickListener(new View.OnClickListener(){// 进入搜索页
			
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(ZoneInternaSearchActivity.this,NewSearchActivity.class);
				if(!JudgmentLegal.isNull(zone.getMemberNo())){
					intentSearch.putExtra("memberNo", zone.getMemberNo());
				}
				startActivity(intentSearch);
			}
		});
		
		relativelayoutsearch1_li.setOnClickListener(new View.OnClickListener(){// 进入搜索页
			
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(ZoneInternaSearchActivity.this,NewSearchActivity.class);
				if(!JudgmentLegal.isNull(zone.getMemberNo())){
					intentSearch.putExtra("memberNo", zone.getMemberNo());
				}
				startActivity(intentSearch);
			}
		});
		
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the keyword resets the filter popup's settings through initSetting,
				// if the popup exists.
				if (goodsFiltratePopupWindow != null) {
					goodsFiltratePopupWindow.initSetting();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the key-down of Enter is handled, and returning true consumes it. Other
				// keys return false and go on to normal handling.
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					flag = true;
					if (searchEt.getText().toString().equals("")) {
						toastPlay("您输入为空，请正确输入！", ZoneInternaSearchActivity.this);
					} else {
						backBtn.setVisibility(View.VISIBLE);
						goods.clear();
						wordContent = searchEt.getText().toString() + "@"+ "1001@1001@1001";
						pageNum = 1;
						changeTypeBtn.setVisibility(View.VISIBLE);
						// A keyword search switches to the list view. If the grid is showing, both
						// buttons get the list image and the flag flips, so the response handler
						// then shows listView.
						if (isListOrGrid) {
							changeTypeBtn.setImageResource(R.drawable.list_order_img);
							changeTypeBtn_li.setImageResource(R.drawable.list_order_img);
							isListOrGrid = !isListOrGrid;
						}
						calcleTv.setVisibility(View.GONE);
						requestGoods();
					}
				}
				return flag;
			}
		});
		
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Both scroll listeners write currIndex, so it holds the position of whichever
				// view scrolled last.
				currIndex = firstVisibleItem;
				// The top check runs before the direction check, so a move from 1 to 0 still ends
				// with the header shown through the upward branch. It stays hidden only when the
				// previous position was also 0.
				if (firstVisibleItem == 0) {
					// 回到顶部时隐藏悬浮表头
					layout_goods_list_head.setVisibility(View.GONE);
					header.setVisibility(View.GONE);
				}
				// Direction comes from the change in the first visible item: going from 3 to 5
				// hides the floating header, going from 5 to 3 shows it, and an equal value leaves
				// it unchanged.
				if (firstVisibleItem > lastVisibleItemPositiongv) {// 表示向下滑动
					layout_goods_list_head.setVisibility(View.GONE);
					header.setVisibility(View.GONE);
				} else if (firstVisibleItem < lastVisibleItemPositiongv) {// 表示向上滑动
					layout_goods_list_head.setVisibility(View.VISIBLE);
					header.setVisibility(View.VISIBLE);
				}
				lastVisibleItemPositiongv = firstVisibleItem;
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same direction logic as the grid, using the list's own last-position field.
				currIndex = firstVisibleItem;
				if (firstVisibleItem == 0) {
					// 回到顶部时隐藏悬浮表头
					layout_goods_list_head.setVisibility(View.GONE);
					header.setVisibility(View.GONE);
				}
				if (firstVisibleItem > lastVisibleItemPositionlv) {
					// 表示向下滑动
					layout_goods_list_head.setVisibility(View.GONE);
					header.setVisibility(View.GONE);
				} else if (firstVisibleItem < lastVisibleItemPositionlv) {
					// 表示向上滑动
					layout_goods_list_head.setVisibility(View.VISIBLE);
					header.setVisibility(View.VISIBLE);
				}
				lastVisibleItemPositionlv = firstVisibleItem;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Position 0 is the added header, so item n of goods sits at position n+1. The
				// header gives -1, and positions past the end fail the size check, so both are
				// ignored.
				int goodsIndex = position - 1;

				if (goods != null && goodsIndex < goods.size() && -1 < goodsIndex) {
					startActivity(new Intent(ZoneInternaSearchActivity.this, GoodsdetailtotalActivity.class).putExtra("goodsId", goods.get(goodsIndex).getGoodsId()));
				}

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Newest and price taps both go through SearchGoods; a price tap always passes 3.
		if (v == tv_newgoods || v == tv_newgoods_li) {// 最新商品
			SearchGoods(1);
		} else if (v == tv_price || v == tv_price_li) {// 价格排序
			SearchGoods(3);
		} else if (v == tv_goodsFiltrate || v == tv_goodsFiltrate_li) {// 商品筛选
			// The filter tab clears the price arrows in both headers, sets the newest and price
			// tabs to normal style and highlights itself, then toggles the popup.
			tv_price_li.setBackgroundDrawable(null);
			tv_price_li.setCompoundDrawables(null, null, null, null);		

			tv_price.setBackgroundDrawable(null);
			tv_price.setCompoundDrawables(null, null, null, null);
			goods_ll_li.setBackgroundDrawable(null);
			price_ll_li.setBackgroundDrawable(null);
			img_price.setImageResource(0);
			img_price_li.setImageResource(0);
			tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			
			tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

			goods_ll.setBackgroundDrawable(null);
			price_ll.setBackgroundDrawable(null);
			tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
			
			tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			tv_goodsFiltrate.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_goodsFiltrate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			if (goodsFiltratePopupWindow != null) {
				if (goodsFiltratePopupWindow.isShowing()) {
					disapearPopupWindow();
				} else {
					showPopupWindow();
				}
			} else {
				// The first tap creates and shows the popup; later taps alternate between
				// dismissing and showing it.
				initFiltratePopupWindow();
				showPopupWindow();
			}
		} else if (v == backBtn || v == calcleTv ||v == backBtn_li) {// 返回
			onBackPressed();
		} else if (v == changeTypeBtn || v == changeTypeBtn_li) {// 切换列表和网格
			// False means the list is showing, so this branch moves to the grid. The adapter is
			// set again so the grid shows the current goods.
			if (!isListOrGrid) {
				changeTypeBtn.setImageResource(R.drawable.grid_order_img);
				changeTypeBtn_li.setImageResource(R.drawable.grid_order_img);
				mGridAdapter.notifyDataSetChanged();
				gridView.setAdapter(mGridAdapter);
				listView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			} else {
				changeTypeBtn.setImageResource(R.drawable.list_order_img);
				changeTypeBtn_li.setImageResource(R.drawable.list_order_img);
				mAdapter.notifyDataSetChanged();
				listView.setAdapter(mAdapter);
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}
			// The flag flips after the swap; for example, with the grid showing (true), a tap
			// shows the list and leaves the flag false.
			isListOrGrid = !isListOrGrid ? true : false;
		}
	}

	// 最新商品和价格排序
	private void SearchGoods(int soreType) {
		// Before any request, every tab in both headers goes back to normal colour and 16dip text,
		// the change-type buttons are shown and the cancel text is hidden. The chosen tab is then
		// highlighted in 17dip.
		layout_goods_list_head.setVisibility(View.VISIBLE);
		header.setVisibility(View.VISIBLE);
		goods_ll_li.setBackgroundDrawable(null);
		price_ll_li.setBackgroundDrawable(null);
		goodsFiltrate_ll_li.setBackgroundDrawable(null);
		
		tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		goods_ll.setBackgroundDrawable(null);
		price_ll.setBackgroundDrawable(null);
		goodsFiltrate_ll.setBackgroundDrawable(null);
		
		tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_goodsFiltrate.setTextColor(getResources().getColor(R.color.newmyacount_name));
		
		tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_goodsFiltrate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		changeTypeBtn.setVisibility(View.VISIBLE);
		changeTypeBtn_li.setVisibility(View.VISIBLE);
		calcleTv.setVisibility(View.GONE);
		
		// A non-empty customTypeId sends every sort through requestDetailsById with queryType;
		// otherwise requestGoods is used with sortType. Both branches reset the page and the list.
		if (zone.getCustomTypeId() != null && !"".equals(zone.getCustomTypeId())) {
			wordContent = zone.getMemberNo()+"@"+zone.getCustomTypeId()+"@1001@1001@1001";
			pageNum = 1;
			goods.clear();
			// Newest clears the price arrows, highlights the newest tab, sets conditionCode 3001
			// and sends the request at once.
			if (soreType == 1) {//最新商品
				tv_price_li.setBackgroundDrawable(null);
				tv_price_li.setCompoundDrawables(null, null, null, null);
				tv_price.setBackgroundDrawable(null);
				tv_price.setCompoundDrawables(null, null, null, null);
				img_price.setImageResource(0);
				img_price_li.setImageResource(0);
				tv_newgoods_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tv_newgoods.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				queryType = "3001";
				requestDetailsById();
			} else if (soreType == 2) {
				if (!queryType.equals("2001")) {
					queryType = "2001";
					Drawable tempDraw = getResources().getDrawable(R.drawable.price_up);
					tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(), tempDraw.getMinimumHeight());
				} else {
					queryType = "2002";
					Drawable tempDraw = getResources().getDrawable(R.drawable.price_down);
					tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(), tempDraw.getMinimumHeight());
				}
				requestDetailsById();
			} else if (soreType == 3) {
				tv_price_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tv_price.setTextColor(getResources().getColor(R.color.order_btn_pay));
				
				// Price taps alternate between 1001 with the up arrow and 1002 with the down
				// arrow, for example 0000 → 1001 → 1002 → 1001. The request is not sent here but
				// when the animation ends, with type 1.
				if (!queryType.equals("1001")) {
					queryType = "1001";
					img_price_li.setImageResource(R.drawable.price_up);
					img_price.setImageResource(R.drawable.price_up);
					downToUpAnim(img_price_li, 1);
					downToUpAnim(img_price, 1);
				} else {
					queryType = "1002";
					img_price_li.setImageResource(R.drawable.price_down);
					img_price.setImageResource(R.drawable.price_down);
					upToDownAnim(img_price_li, 1);
					upToDownAnim(img_price, 1);
				}
			}
		} else {
			if (soreType == 1) {//最新商品
				tv_price_li.setBackgroundDrawable(null);
				tv_price_li.setCompoundDrawables(null, null, null, null);
				tv_price.setBackgroundDrawable(null);
				tv_price.setCompoundDrawables(null, null, null, null);
				img_price.setImageResource(0);
				img_price_li.setImageResource(0);
				tv_newgoods_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tv_newgoods.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				goods.clear();
				// Newest on this path resets sortType to 1000, so the next price tap starts with
				// 1001 and the up arrow.
				sortType = "1000";
				pageNum = 1;
				requestGoods();
			} else if (soreType == 2) {
				tv_price_li.setBackgroundDrawable(null);
				tv_price_li.setCompoundDrawables(null, null, null, null);
				tv_price.setBackgroundDrawable(null);
				img_price.setImageResource(0);
				img_price_li.setImageResource(0);
				tv_price.setCompoundDrawables(null, null, null, null);

				if (!sortType.equals("1003")) {
					sortType = "1003";

					Drawable tempDraw = getResources().getDrawable(R.drawable.price_up);
					tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(), tempDraw.getMinimumHeight());
				} else {
					sortType = "1004";
					Drawable tempDraw = getResources().getDrawable(R.drawable.price_down);
					tempDraw.setBounds(0, 0, tempDraw.getMinimumWidth(), tempDraw.getMinimumHeight());
				}
				pageNum = 1;
				goods.clear();
				requestGoods();
			} else if (soreType == 3) {
				pageNum = 1;
				goods.clear();
				tv_price_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				
				tv_price.setTextColor(getResources().getColor(R.color.order_btn_pay));
				tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				
				// Same toggle on sortType: 1000 → 1001 up → 1002 down → 1001. The request is sent
				// when the animation ends, with type 2, after the page and list were reset above.
				if (!sortType.equals("1001")) {
					sortType = "1001";
					img_price_li.setImageResource(R.drawable.price_up);
					img_price.setImageResource(R.drawable.price_up);
					downToUpAnim(img_price_li, 2);
					downToUpAnim(img_price, 2);
				} else {
					sortType = "1002";
					img_price_li.setImageResource(R.drawable.price_down);
					img_price.setImageResource(R.drawable.price_down);
					upToDownAnim(img_price_li, 2);
					upToDownAnim(img_price, 2);
				}
			}
		}
	}

	/**
	 * Fetches one page by word search through queryGoodsListByWordSearchNew. getEncryptionParam
	 * builds the request bean from the current fields, and responseXML appends the results to
	 * goods.
	 */
	private void requestGoods() {
		new HttpRequest(this) {
			public void responseXML(int respCode, String errInfo, String response) throws Exception {

				// Visibility and adapter follow isListOrGrid on every response, so a view switch
				// made by the Enter key takes effect here.
				if (!isListOrGrid) {
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

				if (isListOrGrid) {// 判断显示器显示的方式
					gridView.setAdapter(mGridAdapter);
				} else {
					listView.setAdapter(mAdapter);
				}

				// 551001 is handled as success and a page with goods is appended. An empty page,
				// like code 551018, shows the no-data layout on page 1 and an end-of-data footer
				// on later pages.
				if (respCode == 551001) {// 请求成功
					returnGoodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response, GoodsDetailsList.class, "column");
					if (returnGoodsDetailsList.getGoodsDetails() != null && returnGoodsDetailsList.getGoodsDetails().size() > 0) {

						goods.addAll(returnGoodsDetailsList.getGoodsDetails());
						// Both adapters receive the same list, so switching views later shows the
						// same goods.
						mGridAdapter.setData(goods);
						mGridAdapter.notifyDataSetChanged();

						mAdapter.setData(goods);
						mAdapter.notifyDataSetChanged();

						listView.setSelection(currIndex);
						gridView.setSelection(currIndex);
						searchNoDataLin.setVisibility(View.GONE);
						searchDataLin.setVisibility(View.VISIBLE);
						// A short page ends paging: 6 items keeps the pull footer active, while 5
						// or fewer shows the no-more text and passes true.
						if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE) {
							listView.onRefreshComplete("没有更多的商品", true);
							gridView.onRefreshComplete("没有更多的商品", true);
						} else {
							listView.onRefreshComplete("上拉加载更多", false);
							gridView.onRefreshComplete("上拉加载更多", false);
						}
					} else {
						if (pageNum == 1) {
							searchNoDataLin.setVisibility(View.VISIBLE);
							header.setVisibility(View.VISIBLE);
							layout_goods_list_head.setVisibility(View.VISIBLE);
							searchDataLin.setVisibility(View.GONE);
						} else {
							listView.onRefreshComplete("已加载完所有数据", true);
							gridView.onRefreshComplete("已加载完所有数据", true);
						}

					}
				} else if (respCode == 551018) {
					if (pageNum == 1) {
						searchNoDataLin.setVisibility(View.VISIBLE);
						header.setVisibility(View.VISIBLE);
						layout_goods_list_head.setVisibility(View.VISIBLE);
						searchDataLin.setVisibility(View.GONE);
					} else {
						listView.onRefreshComplete("已加载完所有数据", true);
						gridView.onRefreshComplete("已加载完所有数据", true);
					}

				} else {// 请求失败
					// Any other code shows the server message in a one-button dialog and takes
					// both views out of the pull state.
					NewDialogUtil.showOneBtnDialog(ZoneInternaSearchActivity.this, errInfo, null, "确认", true);
					listView.onRefreshNoData(true);
					gridView.onRefreshNoData(true);
				}

			}

			public String method() {
				return "queryGoodsListByWordSearchNew";
			}

			public Object[] getEncryptionParam() {
				// A new bean is built on each call; if zone is null, it is sent without fields
				// set.
				goodsDetailsList = new GoodsDetailsList();
				if (zone != null) {
					// With an empty search box, the logo is 1004 for a zone tagged checkAll and
					// 1003 otherwise. With a keyword, the logo is 1005 and the keyword goes
					// between memberNo and the conditions.
					if (searchEt.getText().toString().equals("")) {
						if ("checkAll".equals(zone.getTag())) {
							goodsDetailsList.setLogo("1004");
						} else {
							goodsDetailsList.setLogo("1003");
						}
						if (goodsFiltratePopupWindow == null) {
							wordContent = zone.getMemberNo()+"@"+"1001@1001@1001";// 查询条件为商圈编号加默认条件
						} else {
							// Once the popup has been created, its screening condition replaces
							// the default suffix, whether or not its settings were changed.
							wordContent = zone.getMemberNo()+goodsFiltratePopupWindow.getScreeningCondition().toString();// 查询条件为商圈编号加筛选条件
						}
					} else {
						goodsDetailsList.setLogo("1005");
						if (goodsFiltratePopupWindow == null) {
							wordContent = zone.getMemberNo() + "@" + searchEt.getText().toString() + "@1001@1001@1001";
						} else {
							wordContent = zone.getMemberNo() + "@" + searchEt.getText().toString() + goodsFiltratePopupWindow.getScreeningCondition().toString();
						}
					}
					LogHelper.i("商品筛选条件---------------------------" + wordContent);
					try {
						// wordContent is sent Base64-encoded. If encoding throws, setWordContent
						// is skipped and the request still goes out.
						goodsDetailsList.setWordContent(JudgmentLegal.encryptBase64(wordContent));
						LogHelper.i("加密关键字------" + goodsDetailsList.getWordContent());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					goodsDetailsList.setPageNum("" + pageNum);
					goodsDetailsList.setPageSize("" + PAGESIZE);
					goodsDetailsList.setHotType(hotType);
					goodsDetailsList.setSortType(sortType);
				}
				// The first element names the service. The two arrays are paired by position and
				// differ only in the page entry, where pageIndex stands against the bean's
				// pageNum.
				return new Object[] { "shopMall007", new String[] { "wordContent", "logo", "pageIndex", "pageSize", "hotType", "sortType" },
						new String[] { "wordContent", "logo", "pageNum", "pageSize", "hotType", "sortType" }, goodsDetailsList };
			}

			@Override
			public void failured(String errorInfo) {
				// On failure, the error text is shown and both views leave the pull state.
				NewDialogUtil.showOneBtnDialog(ZoneInternaSearchActivity.this, errorInfo, null, "确认", true);
				listView.onRefreshNoData(true);
				gridView.onRefreshNoData(true);
			}
		}.startRequest();
	}

	/**
	 * Fetches one page of the zone's category goods through findGoodsByCustomTypeId, ordered by
	 * queryType. Its response handling matches requestGoods.
	 */
	private void requestDetailsById() {
		new HttpRequest(this) {

			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (!isListOrGrid) {
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

				if (isListOrGrid) {// 判断显示器显示的方式
					gridView.setAdapter(mGridAdapter);
				} else {
					listView.setAdapter(mAdapter);
				}
				if (respCode == 551001) {// 请求成功
					returnGoodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response, GoodsDetailsList.class, "column");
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
						if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE) {
							listView.onRefreshComplete("没有更多的商品", true);
							gridView.onRefreshComplete("没有更多的商品", true);
						} else {
							listView.onRefreshComplete("上拉加载更多", false);
							gridView.onRefreshComplete("上拉加载更多", false);
						}
					} else {
						if (pageNum == 1) {
							searchNoDataLin.setVisibility(View.VISIBLE);
							header.setVisibility(View.VISIBLE);
							layout_goods_list_head.setVisibility(View.VISIBLE);
							searchDataLin.setVisibility(View.GONE);
						} else {
							listView.onRefreshComplete("已加载完所有数据", true);
							gridView.onRefreshComplete("已加载完所有数据", true);
						}

					}
				} else if (respCode == 551018) {
					if (pageNum == 1) {
						searchNoDataLin.setVisibility(View.VISIBLE);
						header.setVisibility(View.VISIBLE);
						layout_goods_list_head.setVisibility(View.VISIBLE);
						searchDataLin.setVisibility(View.GONE);
					} else {
						listView.onRefreshComplete("已加载完所有数据", true);
						gridView.onRefreshComplete("已加载完所有数据", true);
					}

				} else {
					NewDialogUtil.showOneBtnDialog(ZoneInternaSearchActivity.this, errorInfo, null, getString(R.string.sure), true);
					listView.onRefreshNoData(true);
					gridView.onRefreshNoData(true);
				}
			}

			public String method() {
				return "findGoodsByCustomTypeId";
			}

			public Object[] getEncryptionParam() {
				mFindGoodById = new FindGoodById();
				// customTypeId is set only when non-empty, and sellerMemberNo only when zone is
				// not null.
				if (!"".equals(zone.getCustomTypeId()) && zone.getCustomTypeId() != null) {
					mFindGoodById.setCustomTypeId(zone.getCustomTypeId());
				}
				mFindGoodById.setConditionCode(queryType);
				mFindGoodById.setPageNum("" + pageNum);
				mFindGoodById.setPageSize("" + PAGESIZE);
				if (zone != null)
					mFindGoodById.setSellerMemberNo(zone.getMemberNo());
				return new Object[] { "shopMall602", new String[] { "customTypeId", "sellerMemberNo", "conditionCode", "pageNum", "pageSize" },
						new String[] { "customTypeId", "sellerMemberNo", "conditionCode", "pageNum", "pageSize" }, mFindGoodById };
			}

			// Returns false from isRSAEncry for this request; requestGoods keeps the HttpRequest
			// default.
			public boolean isRSAEncry() {
				return false;
			}
			
			public void failured(String errorInfo) {
				NewResultDialog resultDialog = new NewResultDialog(ZoneInternaSearchActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
				resultDialog.show();
				// Steps pageNum back after a failed page so the next pull, which adds one, asks
				// for the same page again. For example, a failed page 3 leaves 2, and the next
				// pull asks for 3. Page 1 is never lowered.
				if (pageNum > 1) {
					pageNum--;
				}
				listView.onRefreshNoData(true);
				gridView.onRefreshNoData(true);
			};
		}.startRequest();
	}

	@SuppressLint("NewApi")
	private void upToDownAnim(ImageView iv, final int type) {
		// Plays up_to_down_anim on one price arrow and sends the pending request when it ends:
		// type 1 calls requestDetailsById and type 2 calls requestGoods.
		Animation animation = AnimationUtils.loadAnimation(ZoneInternaSearchActivity.this, R.anim.up_to_down_anim);

		iv.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Each started animation sets the shared flag and the first end clears it. So when
				// both arrows start before either ends, the second end sends nothing.
				upFlag = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (upFlag) {
					upFlag = false;
					if(type == 1){
						requestDetailsById();
					} else if(type == 2){
							requestGoods();
					}
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void downToUpAnim(final ImageView iv, final int type) {
		// Mirror of upToDownAnim that uses down_to_up_anim and its own downFlag; it runs when
		// switching to the up arrow.
		Animation animation = AnimationUtils.loadAnimation(ZoneInternaSearchActivity.this, R.anim.down_to_up_anim);
		iv.startAnimation(animation);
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
				if (downFlag) {
					downFlag = false;
					if(type == 1){
						requestDetailsById();
					} else if(type == 2){
							requestGoods();
					}
				}
			}
		});
	}
}
