/*
 * Shows one seller's goods as a pageable, sortable grid or list, six items per page. The seller
 * number comes from the fragment arguments. Each sort tab, pull-up or creation of the view calls
 * requestAllGoodsInfo, which builds its parameters from the shared fields hotType, sortType,
 * pageNum and loadingState and then appends the returned page to allGoodsList. Both views share
 * that one list; a switch rebinds it to the other adapter, and scroll events report the first
 * visible position to the host activity.
 */
package com.telsaren.TddPay.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.PreTrderListAdapter;
import com.telsaren.TddPay.adapter.SearchGoodListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement ItemsAllgoodsCallBack, because onAttach casts it to that type
 * and would throw a ClassCastException otherwise.
 */
public class NewShopAllgoodsFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

	// fragment相关
	private Context mContext;
	private Bundle bundle;

	// 数据相关
	private List<GoodsDetails> allGoodsList = new ArrayList<GoodsDetails>();// 存放数据
	/**
	 * Rebuilt on every request by initRequestParam, so it only holds the parameters of the latest
	 * request.
	 */
	private GoodsDetailsList goodsDetailsList;// 发送的数据集合
	/**
	 * Holds the parsed page from the latest successful response; its size decides whether more
	 * pages are offered.
	 */
	private GoodsDetailsList returnGoodsDetailsList;// 返回的数据集合
	private SearchGoodListAdapter mListAdapter;
	private PreTrderListAdapter mGridAdapter;
	/**
	 * The defaults equal the values the promotion tab sets, so the first load matches the tab that
	 * onResume colours red by default.
	 */
	private String hotType = "1001";
	private String sortType = "1000";
	/**
	 * A page shorter than this marks the end of the data; for example, 4 returned items give
	 * "没有更多的商品".
	 */
	private int PAGESIZE = 6;// 每页显示的条数
	/**
	 * Raised by a pull-up, lowered again when that request fails, and reset to 1 in
	 * getEncryptionParam when loadingState is not 0.
	 */
	private int pageNum = 1;// 当前数据页
	private int currIndex = 0;// 当前选择的index

	/**控件资源定义---------------start------------------*/
	private PullToRefreshListView refreshListView;// 刷新view
	private PullToRefreshListView refreshGridView;// 刷新view
	private ImageView mGoodsSwitch;// 列表/表格切换图标
	private TextView mTv_promotion;// 促销
	private TextView mTv_salesvolume;// 销量
	private TextView mTv_newgoods;// 新品
	private TextView mTv_price;// 价格
	private LinearLayout searchDataLin;// 有数据父控件
	private RelativeLayout searchNoDataLin;// 空页面
	private String sellerMemberNo;// 卖家会员编号
	/**
	 * Read together with updatePhotoButton, which runs before this flag flips, so the flag still
	 * holds the old mode there.
	 */
	private boolean isList = false;// false-gridview true-listview
	/**
	 * Set to 1 to 4 by the four sort tabs and 0 until one is tapped; onResume uses it to restore
	 * the tab colours.
	 */
	private int allGoodSelectedState;
	private Drawable normal_price;// 价格右侧图标
	/**
	 * Only the price tab reads and flips this; other tabs do not reset it, so the next price tap
	 * continues the alternation.
	 */
	private boolean upFlag = true;// 排序标志(升序和降序)
	private ImageView iv_allgoods_skiptop;
	/**控件资源定义---------------end------------------*/

	private String wordContent;

	// 滚动加载数据定义的常量
	private int loadingState;// 用于区分是滚动还条件还是滚动加载更多（数据的头部加还是数据的尾部加）0：滚动加载更多中，1：条件改变
	private int lastVisibleItem;

	/**
	 * Set in onAttach and cleared in onDetach; onScroll passes it the first visible position.
	 */
	private ItemsAllgoodsCallBack mAllgoodsCallBack;

	public interface ItemsAllgoodsCallBack {
		public void onAllGoodsItemSelected(int goodsIndex);
	}

	/**
	 * Estimated scroll offset, refreshed each time scrolling stops.
	 */
	private int lastY = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Starts from page 1 with an empty list; onCreateView clears the list again before its
		// first request.
		pageNum = 1;
		allGoodsList.clear();
		initData();
	}

	private void initData() {
		bundle = getArguments();
		if (bundle != null) {
			sellerMemberNo = bundle.getString("sellerMemberNo");
		}
		// One drawable shared by three tabs, each of which sets its bounds before use, because
		// setCompoundDrawables draws nothing without bounds.
		normal_price = getResources().getDrawable(R.drawable.price_normal);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.newshop_allgoods_fragment, container, false);

		// 绑定控件
		iv_allgoods_skiptop = (ImageView) view.findViewById(R.id.iv_allgoods_skiptop);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.newshop_goods_pull_to_list_view);
		refreshGridView = (PullToRefreshListView) view.findViewById(R.id.newshop_goods_pull_to_grid_view);
		mTv_promotion = (TextView) view.findViewById(R.id.tv_newshop_promotion);
		mTv_salesvolume = (TextView) view.findViewById(R.id.tv_newshop_salesvolume);
		mTv_newgoods = (TextView) view.findViewById(R.id.tv_newshop_newgoods);
		mTv_price = (TextView) view.findViewById(R.id.tv_newshop_price);
		mGoodsSwitch = (ImageView) view.findViewById(R.id.iv_goods_switch_icon);// 列表/表格切换
		searchDataLin = (LinearLayout) view.findViewById(R.id.ll_newshop_msg);
		searchNoDataLin = (RelativeLayout) view.findViewById(R.id.rl_newshop_no_msg);
		// 初始化
		mListAdapter = new SearchGoodListAdapter(mContext);
		mGridAdapter = new PreTrderListAdapter(mContext, 2);
		allGoodsList.clear();

		// A value other than 0 makes getEncryptionParam reset pageNum to 1 and makes the response
		// scroll to the top.
		loadingState = 1;
		requestAllGoodsInfo();
		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
		// 默认
		mTv_promotion.setTextColor(this.getResources().getColor(R.color.red));
		mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
		mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
		mTv_price.setTextColor(getResources().getColor(R.color.gray));
		// States 0 and 1 fall to default and keep the promotion colours set just above.
		switch (allGoodSelectedState) {
		case 2:// 销量
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.red));
			mTv_price.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 3:// 新品
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.red));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
			mTv_price.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 4:// 价格
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
			mTv_price.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
		// Listeners are bound here and not in onCreateView, so they are set again on every resume.
		initEvent();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAllgoodsCallBack = (ItemsAllgoodsCallBack) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAllgoodsCallBack = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_allgoods_skiptop:
			// Both views are PullToRefreshListView; isList picks which one is shown.
			if (!isList) {
				refreshGridView.setSelection(0);
			} else {
				refreshListView.setSelection(0);
			}
			iv_allgoods_skiptop.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_newshop_promotion:// 促销排序
			hotType = "1001";
			sortType = "1000";
			allGoodSelectedState = 1;
			// Resets the price icon to its neutral image whenever another tab is chosen.
			normal_price.setBounds(0, 0, normal_price.getMinimumWidth(), normal_price.getMinimumHeight());// 左上右下
			mTv_price.setCompoundDrawables(null, null, normal_price, null);
			mTv_promotion.setTextColor(this.getResources().getColor(R.color.red));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
			mTv_price.setTextColor(getResources().getColor(R.color.gray));
			// Clearing first makes the response fill the list from scratch instead of appending to
			// the old order.
			allGoodsList.clear();

			loadingState = 1;
			requestAllGoodsInfo();
			break;
		case R.id.tv_newshop_salesvolume:// 销量
			hotType = "1000";
			sortType = "1004";
			allGoodSelectedState = 2;
			normal_price.setBounds(0, 0, normal_price.getMinimumWidth(), normal_price.getMinimumHeight());// 左上右下
			mTv_price.setCompoundDrawables(null, null, normal_price, null);
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.red));
			mTv_price.setTextColor(getResources().getColor(R.color.gray));
			allGoodsList.clear();

			loadingState = 1;
			requestAllGoodsInfo();
			break;
		case R.id.tv_newshop_newgoods:// 新品
			hotType = "1000";
			sortType = "1000";
			allGoodSelectedState = 3;
			normal_price.setBounds(0, 0, normal_price.getMinimumWidth(), normal_price.getMinimumHeight());// 左上右下
			mTv_price.setCompoundDrawables(null, null, normal_price, null);
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.red));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
			mTv_price.setTextColor(getResources().getColor(R.color.gray));
			allGoodsList.clear();

			loadingState = 1;
			requestAllGoodsInfo();
			break;
		case R.id.tv_newshop_price:// 价格
			allGoodSelectedState = 4;
			mTv_promotion.setTextColor(getResources().getColor(R.color.gray));
			mTv_newgoods.setTextColor(getResources().getColor(R.color.gray));
			mTv_salesvolume.setTextColor(getResources().getColor(R.color.gray));
			mTv_price.setTextColor(getResources().getColor(R.color.red));
			allGoodsList.clear();

			loadingState = 1;
			// The first tap sends sortType 1001 with the bottom-to-top icon, the next sends 1002
			// with the top-to-bottom icon, and they keep alternating.
			if (upFlag) {// true 向上
				hotType = "1000";
				sortType = "1001";
				Drawable price_to_top = getResources().getDrawable(R.drawable.price_bottom_to_top);
				price_to_top.setBounds(0, 0, price_to_top.getMinimumWidth(), price_to_top.getMinimumHeight());// 左上右下
				mTv_price.setCompoundDrawables(null, null, price_to_top, null);
				requestAllGoodsInfo();
			} else {
				hotType = "1000";
				sortType = "1002";
				Drawable price_to_bottom = getResources().getDrawable(R.drawable.price_top_to_bottom);
				price_to_bottom.setBounds(0, 0, price_to_bottom.getMinimumWidth(), price_to_bottom.getMinimumHeight());// 左上右下
				mTv_price.setCompoundDrawables(null, null, price_to_bottom, null);
				requestAllGoodsInfo();
			}
			// 取反
			upFlag = upFlag ? false : true;
			break;
		case R.id.iv_goods_switch_icon:// 列表图片切换
			// Must run before the flip below: with isList true it shows the grid, and the flip
			// then records grid mode.
			updatePhotoButton();
			isList = isList ? false : true;
			break;
		default:
			break;
		}
	}

	/**
	 * 动态更新图片按钮
	 */
	private void updatePhotoButton() {
		// Rebinds the shared allGoodsList to the other adapter and restores the position last seen
		// in onScroll.
		if (isList) {
			// 切换按钮显示
			mGoodsSwitch.setImageResource(R.drawable.list_order_img);
			gridState();

			refreshGridView.setAdapter(mGridAdapter);
			mGridAdapter.setData(allGoodsList);
			mGridAdapter.notifyDataSetChanged();
			refreshGridView.setSelection(currIndex);
		} else {
			mGoodsSwitch.setImageResource(R.drawable.grid_order_img);
			listState();// 设置刷新状态
			refreshListView.setAdapter(mListAdapter);
			mListAdapter.setData(allGoodsList);
			mListAdapter.notifyDataSetChanged();
			// 设置当前ListView选中的子项
			refreshListView.setSelection(currIndex);
		}
	}

	private void initEvent() {
		mGoodsSwitch.setOnClickListener(this);
		mTv_promotion.setOnClickListener(this);
		mTv_salesvolume.setOnClickListener(this);
		mTv_newgoods.setOnClickListener(this);
		mTv_price.setOnClickListener(this);
		refreshListView.setOnScrollListener(this);
		refreshGridView.setOnScrollListener(this);
		iv_allgoods_skiptop.setOnClickListener(this);
	}

	/**
	 * 获得滚动的距离(像素)
	 * 
	 * @return
	 */
	public int getScrollY() {
		// Estimate that assumes every row is as tall as the first visible child; for example,
		// position 5, height 200 and top -50 give 50 + 5 * 200 = 1050.
		int scrollY = 0;
		View c;
		if (!isList) {
			c = refreshGridView.getChildAt(0);
		} else {
			c = refreshListView.getChildAt(0);
		}
		if (c != null) {
			int firstVisiblePosition;
			if (!isList) {
				firstVisiblePosition = refreshGridView.getFirstVisiblePosition();
			} else {
				firstVisiblePosition = refreshListView.getFirstVisiblePosition();
			}
			int top = c.getTop();
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	/**
	 * 获取所有商品信息
	 */
	private void requestAllGoodsInfo() {
		// An anonymous HttpRequest supplies the method name, parameters and response handlers;
		// getEncryptionParam is called to build the parameters.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int code, String info, String decryptBody) throws Exception {
				// Result code 551001 is handled as success; 551018 and an empty page both lead to
				// the empty view or to the end of paging.
				if (code == 551001) {
					searchNoDataLin.setVisibility(View.GONE);
					searchDataLin.setVisibility(View.VISIBLE);
					// The body is parsed as GoodsDetailsList from its "column" elements.
					returnGoodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(decryptBody,
							GoodsDetailsList.class, "column");

					if (returnGoodsDetailsList.getGoodsDetails() != null
							&& returnGoodsDetailsList.getGoodsDetails().size() > 0) {
						// Appends rather than replaces; the callers clear the list beforehand
						// whenever a new sort or first load needs a fresh list.
						allGoodsList.addAll(returnGoodsDetailsList.getGoodsDetails());

						if (isList) {
							listState();// 设置刷新状态
							refreshListView.setAdapter(mListAdapter);
							mListAdapter.setData(allGoodsList);
							mListAdapter.notifyDataSetChanged();
							// A pull-up (loadingState 0) keeps the position from onScroll, while a
							// tab change jumps back to the first item.
							if (loadingState == 0) {
								refreshListView.setSelection(currIndex);

							} else {// 条件选择后回到头部
								refreshListView.setSelection(0);
							}
							// Six items keep pull-up loading enabled; fewer lock it with the end
							// message.
							if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE)
								refreshListView.onRefreshComplete("没有更多的商品", true);
							else
								refreshListView.onRefreshComplete("上拉加载更多", false);
						} else {
							gridState();
							refreshGridView.setAdapter(mGridAdapter);
							mGridAdapter.setData(allGoodsList);
							mGridAdapter.notifyDataSetChanged();
							if (loadingState == 0) {
								refreshGridView.setSelection(currIndex);
							} else {// 条件选择后回到头部
								refreshGridView.setSelection(0);
							}
							if (returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE)
								refreshGridView.onRefreshComplete("没有更多的商品", true);
							else
								refreshGridView.onRefreshComplete("上拉加载更多", false);
						}
					} else {
						// An empty first page shows the empty view; an empty later page keeps the
						// loaded items and only ends paging.
						if (pageNum == 1) {
							searchNoDataLin.setVisibility(View.VISIBLE);
							searchDataLin.setVisibility(View.GONE);
						} else {
							if (isList) {
								listState();// 设置刷新状态
								refreshListView.onRefreshComplete("已加载完所有数据", true);
							} else {
								gridState();
								refreshGridView.onRefreshComplete("已加载完所有数据", true);
							}

						}

					}
				} else if (code == 551018) {
					// Handled the same way as an empty page under 551001.
					if (pageNum == 1) {
						searchNoDataLin.setVisibility(View.VISIBLE);
						searchDataLin.setVisibility(View.GONE);
					} else {
						if (isList) {
							listState();// 设置刷新状态
							refreshListView.onRefreshComplete("已加载完所有数据", true);
						} else {
							gridState();
							refreshGridView.onRefreshComplete("已加载完所有数据", true);
						}
					}

				} else {
					// Any other code shows the server's info text in a dialog and stops the
					// refresh indicator.
					NewDialogUtil.showOneBtnDialog(mContext, info, null, "确认", true);
					if (isList) {
						listState();// 设置刷新状态
						refreshListView.onRefreshNoData(true);
					} else {
						gridState();
						refreshGridView.onRefreshNoData(true);
					}
				}
			}

			@Override
			public String method() {
				return "queryGoodsListByWordSearchNew";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Tab changes and first loads set loadingState to 1, so they always ask for page 1
				// whatever pageNum held.
				if (loadingState != 0) {
					pageNum = 1;
				}
				return initRequestParam();
			}

			@Override
			public void failured(String ErrorInfo) {
				System.out.println("访问失败");
				// Undoes the increment from onRefresh, so the next pull-up asks for the same page
				// again; for example, page 3 becomes 4 and then 3 after a failure.
				if (loadingState == 0 && pageNum > 1) {
					pageNum--;
				}
				if (isList) {
					refreshListView.onRefreshComplete("上拉加载更多", false);
				} else {
					refreshGridView.onRefreshComplete("上拉加载更多", false);
				}
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 列表状态
	 */
	public void listState() {
		// Along with showing the list, this rebinds the scroll, refresh and item listeners; `new
		// onItemClickListener()` here means the inner class, not the field of the same name.
		refreshListView.setVisibility(View.VISIBLE);
		refreshGridView.setVisibility(View.GONE);
		refreshListView.setOnScrollListener(this);
		refreshListView.setOnRefreshListener(new AllGoodsOnRefreshListener());
		refreshListView.setOnItemClickListener(new onItemClickListener());
	}

	/**
	 * 表格状态
	 */
	public void gridState() {
		refreshGridView.setVisibility(View.VISIBLE);
		refreshListView.setVisibility(View.GONE);
		refreshGridView.setOnScrollListener(this);
		refreshGridView.setOnRefreshListener(new AllGoodsOnRefreshListener());
		// Grid taps go through the adapter's own callback, which is the field onItemClickListener,
		// not the inner class of the same name.
		mGridAdapter.setOnItemClickListener(onItemClickListener);
	}

	class AllGoodsOnRefreshListener implements PullToRefreshListView.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Marks this as a pull-up so that the page is appended and the position is kept.
			pageNum++;
			loadingState = 0;
			requestAllGoodsInfo();
		}
	}

	/**
	 * ListView监听
	 */
	class onItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Opens product details for the tapped item, and does nothing for positions outside
		 * allGoodsList.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 跳转详情页
			if (allGoodsList != null && position < allGoodsList.size() && -1 < position) {// 无数据或者越界时不跳转
				Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
						"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
				mIntent.putExtra("goodsId", allGoodsList.get(position).getGoodsId());
				startActivity(mIntent);
			}
		}
	}

	/**
	 * Grid item taps use the position p given by PreTrderListAdapter as an index into allGoodsList
	 * to pick the goodsId.
	 */
	private PreTrderListAdapter.OnGridItemClickListener onItemClickListener = new PreTrderListAdapter.OnGridItemClickListener() {

		@Override
		public void onItemClick(View v, int p) {
			// 跳转详情页
			Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
			mIntent.putExtra("goodsId", allGoodsList.get(p).getGoodsId());
			startActivity(mIntent);
		}
	};

	private Object[] initRequestParam() {
		try {
			// A new object per request, built from the current page, page size and sort fields.
			goodsDetailsList = new GoodsDetailsList();
			goodsDetailsList.setLogo("1004");
			// The seller number followed by a fixed suffix, passed through
			// StringConverter.encryptBase64 below.
			wordContent = sellerMemberNo + "@1001@1001@1001";
			goodsDetailsList.setWordContent(StringConverter.encryptBase64(wordContent));
			goodsDetailsList.setPageNum(pageNum + "");
			goodsDetailsList.setPageSize(PAGESIZE + "");
			goodsDetailsList.setHotType(hotType);
			goodsDetailsList.setSortType(sortType);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// Returns the service name, two six-name arrays that differ only in the third entry
		// (pageIndex and pageNum), and the bean that carries the values.
		return new Object[] { "shopMall007", new String[] { "wordContent", "logo", "pageIndex", "pageSize", "hotType",
				"sortType" }, new String[] { "wordContent", "logo", "pageNum", "pageSize", "hotType", "sortType" },
				goodsDetailsList };
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记录当前显示的第一个条目位置
		currIndex = firstVisibleItem;
		// Reports every scroll to the host activity.
		mAllgoodsCallBack.onAllGoodsItemSelected(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only when scrolling stops does this check whether the offset passes one screen height,
		// and the back-to-top button is shown only then.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			lastY = getScrollY();
			WindowManager wm = ((Activity) mContext).getWindowManager();
			int height = wm.getDefaultDisplay().getHeight();
			if (lastY > height)
				iv_allgoods_skiptop.setVisibility(View.VISIBLE);
			else
				iv_allgoods_skiptop.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
