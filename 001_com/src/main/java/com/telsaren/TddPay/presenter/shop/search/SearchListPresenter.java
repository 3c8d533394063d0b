/*
 * Drives a goods-or-shop search results screen. Setters load entry-point codes (logo), coupon,
 * merchant, activity and sort fields, and the request methods turn them into reusable request
 * objects sent through SearchListModel. requestPageData is the usual entry point: it uses
 * searchType and logo to pick which requests fire, and delays some of them on the UI handler.
 * Replies arrive in onSuccess or onFailure and are told apart by the method-name string. They fill
 * the filter, hot-city and brand lists, update totalCount and loading, and drive paging and empty
 * or error states on ISearchListView. SearchListFilterManager, a shared singleton, builds most
 * goods-search wordContent strings and is emptied by clearCacheData.
 */
package com.telsaren.TddPay.presenter.shop.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.search.SearchListFilterManager;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.db.RecentSearchDao;
import com.telsaren.TddPay.iview.shop.search.ISearchListView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangeGoodsDisplayType;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindSellMermberTwo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsBrand;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAllTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnSearchTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.response.HotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindSellMermberTwo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsBrand;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnSearchTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;
import com.telsaren.TddPay.model.shop.search.SearchListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Subscription;

/**
 * Only the grid-layout accessors and switchDisplay are synchronized; every other field is read and
 * written from UI-handler runnables and response callbacks without locking.
 */
public class SearchListPresenter extends BasePresenter {
	
	private SearchListModel model;
	
	/**
	 * Each field holds the latest subscription for one request kind; a new request overwrites it,
	 * and the matching onSuccess branch and onDestroy unsubscribe it.
	 */
	private Subscription returnSearchTypeAndValueSub;
	private Subscription returnAllTypeAndValueSub;
	private Subscription queryGoodsListByWordSearchNewSub;
	private Subscription returnHotCitySub;
	private Subscription findSellMermberTwoSub;
	private Subscription queryGoodsBrandSub;
	private Subscription changeGoodsDisplayTypeSub;
	
	/**
	 * Request objects are created on first use and then reused, so every call overwrites their
	 * fields rather than building a fresh request.
	 */
	private ReqReturnSearchTypeAndValue reqReturnSearchTypeAndValue;
	private ReqReturnAllTypeAndValue reqReturnAllTypeAndValue;
	private ReqQueryGoodsListByWordSearchNew reqQueryGoodsListByWordSearchNew;
	private ReqFindSellMermberTwo reqFindSellMermberTwo;
	private ReqQueryGoodsBrand reqQueryGoodsBrand;
	private ReqChangeGoodsDisplayType reqChangeGoodsDisplayType;

	/**
	 * true sends display type 1001 to the server and false sends 1002; the view is refreshed
	 * whenever this changes through setGridLayout.
	 */
	private boolean gridLayout = true;
	
	private List<SearchGoodsTypeModel> priorityFilterList; // 优先筛选列表
	
	private List<SearchGoodsTypeModel> allFilterList; // 全部筛选列表
	
	private List<HotCity> hotCityList; // 热门列表
	
	private List<QueryGoodsBrandColumn> brandColumnList; // 品牌列表
	
	private String wordContent;
	
	private String logo; // 入口标识
	
	private String memberNo; // 所属商家编号
	
	private String couponId; // 优惠券ID
	
	private String couponType; // 优惠券类型
	
	private String productTypeId; // 商品分类ID
	
	private String productCustomTypeId; // 自定义商品分类ID
	
	private String brandId; // 品牌ID
	
	private String searchKeyWord; // 广告值（搜索内容/商品分类/优惠卷类型）
	
	private String sortType; // 商品排序分类
	
	private String customSortType; // 自定义商品分类
	
	private String sellerType; // 001-全部；002-所在城市；003-老会员店；
	
	private String searchShopType; // 店铺搜索 001-全部；002-店铺名称；004-商品名称；
	
	private String searchType; // 1001-商品；1002-商家；1003-所有；
	
	private String shopActivityId; // 活动ID
	
	private String shopActivityType; // 1001-首页营销（全部）；1002-单品营销活动；
	
	private String privilegeInfo; // 专属优惠信息
	
	private String saleContent; // 促销/抵扣信息
	
	/**
	 * Taken from the last successful list response; a missing block or an unparsable number leaves
	 * the previous value in place, which isAllLoaded then uses.
	 */
	private int totalCount; // Total number of results (products or shops)
	
	/**
	 * Guards requestBySortType against starting a second list request while one is pending;
	 * onSuccess clears it for any reply, onFailure only for the goods-list request.
	 */
	private boolean loading;

	private ISearchListView iView;
	private Activity activity;
	
	/**
	 * The model is handed to regModel of the base presenter right away, so it must not be replaced
	 * later.
	 */
	public SearchListPresenter(Activity activity, ISearchListView view){
		super();
		this.iView = view;
		this.activity = activity;
		model = new SearchListModel();
		regModel(model);
	}
	
	/**
	 * 商品搜索-001查询商品搜索过滤器条件
	 */
	public void requestReturnSearchTypeAndValue(){
		// Lazily created once; only keyWord changes between calls.
		if (reqReturnSearchTypeAndValue == null) {
			reqReturnSearchTypeAndValue = new ReqReturnSearchTypeAndValue();
		}

		// For logo 1003 the filter query is sent with an empty keyword, even though
		// setReqSearchKeyWord puts productTypeId into searchKeyWord for that entry.
		if (TextUtils.equals(logo, "1003")) {
			reqReturnSearchTypeAndValue.keyWord = "";
		} else {
			reqReturnSearchTypeAndValue.keyWord = searchKeyWord;
		}
		
		// The reply is handled in onSuccess under the method name returnSearchTypeAndValue.
		returnSearchTypeAndValueSub = model.returnSearchTypeAndValue(reqReturnSearchTypeAndValue).subscribe(observer);
	}
	
	/**
	 * 商品搜索-002查询商品全部搜索过滤器条件
	 */
	public void requestReturnAllTypeAndValue(){
		// Same keyword rule as the priority-filter request; the reply only fills allFilterList and
		// nothing is shown directly.
		if (reqReturnAllTypeAndValue == null) {
			reqReturnAllTypeAndValue = new ReqReturnAllTypeAndValue();
		}

		if (TextUtils.equals(logo, "1003")) {
			reqReturnAllTypeAndValue.keyWord = "";
		} else {
			reqReturnAllTypeAndValue.keyWord = searchKeyWord;
		}
		
		returnAllTypeAndValueSub = model.returnAllTypeAndValue(reqReturnAllTypeAndValue).subscribe(observer);
	}
	
	/**
	 * 商品搜索-003查询商品品牌
	 */
	public void requestQueryGoodsBrand(){
		// Same keyword rule again; the reply replaces brandColumnList.
		if (reqQueryGoodsBrand == null) {
			reqQueryGoodsBrand = new ReqQueryGoodsBrand();
		}

		if (TextUtils.equals(logo, "1003")) {
			reqQueryGoodsBrand.keyWord = "";
		} else {
			reqQueryGoodsBrand.keyWord = searchKeyWord;
		}
		
		queryGoodsBrandSub = model.queryGoodsBrand(reqQueryGoodsBrand).subscribe(observer);
	}
	
	/**
	 * 商品搜索-004查询商品列表
	 */
	public void requestQueryGoodsListByWordSearchNew() {
		// Builds wordContent by entry type, encodes it, then copies paging from the view, so the
		// view's page number must be set before the call.
		try {
			if (reqQueryGoodsListByWordSearchNew == null) {
				reqQueryGoodsListByWordSearchNew = new ReqQueryGoodsListByWordSearchNew();
			}
			
			// A coupon id takes precedence over every logo; the manager combines keyword, coupon
			// id and coupon type.
			if (!TextUtils.isEmpty(couponId)) { // 优惠券通用搜索
				wordContent = SearchListFilterManager.getInstance().getWordContent(searchKeyWord, couponId, couponType);
			} else {
				// Logo 1011 sends an empty wordContent; onSuccess switches to this logo after a
				// 551018 reply.
				if (TextUtils.equals(logo, "1011")) { // 严选
					wordContent = "";
				} else {
					if (TextUtils.equals(logo, "1012")) { // 分时抢购Or分时积分兑
						if (!TextUtils.isEmpty(searchKeyWord)) {
							// Example: keyword "shoes", activity "A7", activity type "1002", sort
							// "1005" gives "1001#shoes@A7#1002@1005".
							wordContent = String.format("%s#%s@%s#%s@%s", "1001", searchKeyWord, shopActivityId, shopActivityType, sortType);
						} else {
							// Without a keyword the prefix becomes 1002 and the keyword part is
							// dropped, e.g. "1002@A7#1002@1005".
							wordContent = String.format("%s@%s#%s@%s", "1002", shopActivityId, shopActivityType, sortType);
						}
					} else if (TextUtils.equals(logo, "1013")) { // 高价抽奖
						// Uses customSortType, not sortType; e.g. type "P3", member "M9", sort
						// "3002" gives "P3@M9@3002". A null field is formatted as the text "null".
						wordContent = String.format("%s@%s@%s", productCustomTypeId, memberNo, customSortType);
					} else {
						// All other entries, including a blank logo, let the filter manager build
						// the string from the keyword and its stored filter selections.
						wordContent = SearchListFilterManager.getInstance().getWordContent(searchKeyWord);
					}
				}
			}

			// The encoder declares UnsupportedEncodingException; if it throws, the catch below
			// swallows it and no request is sent.
			wordContent = StringConverter.encryptBase64(wordContent);
			reqQueryGoodsListByWordSearchNew.wordContent = wordContent;
			reqQueryGoodsListByWordSearchNew.logo = logo;
			// Page index and size are read from the view at send time, so a retry after
			// setPageNo(1) or resetPage asks for the new page.
			reqQueryGoodsListByWordSearchNew.pageIndex = String.valueOf(iView.getPageNo());
			reqQueryGoodsListByWordSearchNew.pageSize = String.valueOf(iView.getPageSize());
			reqQueryGoodsListByWordSearchNew.hotType = "1000";
			reqQueryGoodsListByWordSearchNew.sortType = sortType;
			queryGoodsListByWordSearchNewSub = model.queryGoodsListByWordSearchNew(reqQueryGoodsListByWordSearchNew).subscribe(observer);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 商家搜索-004查询热销城市列表
	 */
	public void requestReturnHotCity() {
		// Takes no parameters, so no request object is kept.
		returnHotCitySub = model.returnHotCity().subscribe(observer);
	}
	
	/**
	 * 商家搜索-005查询商家搜索列表
	 */
	public void requestFindSellMermberTwo(){
		if (reqFindSellMermberTwo == null) {
			reqFindSellMermberTwo = new ReqFindSellMermberTwo();
		}
		
		// Shop search sends the raw searchKeyWord; setReqSearchKeyWord is not applied on this
		// path.
		reqFindSellMermberTwo.sellerType = sellerType;
		reqFindSellMermberTwo.searchKey = searchKeyWord;
		reqFindSellMermberTwo.pageNum = String.valueOf(iView.getPageNo());
		reqFindSellMermberTwo.pageSize = String.valueOf(iView.getPageSize());
		reqFindSellMermberTwo.searchType = searchShopType;
		findSellMermberTwoSub = model.findSellMermberTwo(reqFindSellMermberTwo).subscribe(observer);
	}
	
	public void requestChangeGoodsDisplayType(){
		if (reqChangeGoodsDisplayType == null) {
			reqChangeGoodsDisplayType = new ReqChangeGoodsDisplayType();
		}
		
		// Reads the flag after switchDisplay has toggled it, so the server gets the new layout.
		if (isGridLayout()) {
			reqChangeGoodsDisplayType.type = "1001";
		} else {
			reqChangeGoodsDisplayType.type = "1002";
		}
		
		changeGoodsDisplayTypeSub = model.changeGoodsDisplayType(reqChangeGoodsDisplayType).subscribe(observer);
	}
	
	public void requestPageData(){
		// Goods search (1001) may need up to five requests; shop search (1002) and combined search
		// (1003) both need only the shop list.
		if (TextUtils.equals(searchType, "1001")) { // 商品搜索
			if (!TextUtils.isEmpty(couponId)) { // 优惠券搜索
				// Coupon search: the loading state and the list request both run one second later,
				// inside the runnable.
				ApplicationContext.getUIHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						iView.setPageLoading();
						requestQueryGoodsListByWordSearchNew();
					}
				}, 1000);
			} else {
				// Activity entry: the loading state shows at once and the list request follows
				// after one second; the 1013 branch below does the same.
				if (TextUtils.equals(logo, "1012")) { // 分时抢购Or分时积分兑
					iView.setPageLoading();
					ApplicationContext.getUIHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							requestQueryGoodsListByWordSearchNew();
						}
					}, 1000);
				} else if (TextUtils.equals(logo, "1013")) { // 高价抽奖
					iView.setPageLoading();
					ApplicationContext.getUIHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							requestQueryGoodsListByWordSearchNew();
						}
					}, 1000);
				} else {
					// Rewrites searchKeyWord from the entry fields before any request reads it.
					// Because the rewrite reads the current keyword, running it twice for logo
					// 1005 or 1010 prefixes memberNo twice.
					setReqSearchKeyWord();
					// With a merchant number only the goods list is loaded, one second later; the
					// filter, city and brand requests are skipped.
					if (!TextUtils.isEmpty(memberNo)) { // 所属商家搜索
						iView.setPageLoading();
						ApplicationContext.getUIHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestQueryGoodsListByWordSearchNew();
							}
						}, 1000);
					} else {
						// The priority filter goes out at once and the others are spread at 50,
						// 100, 150 and 200 ms, so the goods list is sent last.
						requestReturnSearchTypeAndValue();
						ApplicationContext.getUIHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestReturnHotCity();
							}
						}, 50);
						ApplicationContext.getUIHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestQueryGoodsBrand();
							}
						}, 100);
						ApplicationContext.getUIHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								requestReturnAllTypeAndValue();
							}
						}, 150);
						ApplicationContext.getUIHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								iView.setPageLoading();
								requestQueryGoodsListByWordSearchNew();
							}
						}, 200);
					}
				}
			}
		} else if (TextUtils.equals(searchType, "1002")) { // 商家搜索
			// Shop search shows loading and requests page data with no delay; any other searchType
			// value does nothing.
			iView.setPageLoading();
			requestFindSellMermberTwo();
		} else if (TextUtils.equals(searchType, "1003")) { // 商品&商家搜索
			iView.setPageLoading();
			requestFindSellMermberTwo();
		}
	}
	
	@Override
	protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
		// Cleared before dispatch, so any reply, including the display-type reply, re-enables
		// requestBySortType.
		loading = false;
		
		if (TextUtils.equals(method, "returnSearchTypeAndValue")) {
			// Releases the finished subscription; each branch below does the same for its own
			// field.
			returnSearchTypeAndValueSub.unsubscribe();
			// 551001 is handled as success in every branch; any other code goes to onFailure,
			// except 551018 for the two list requests.
			if (TextUtils.equals("551001", responseCode)) {
				RespReturnSearchTypeAndValue respData = (RespReturnSearchTypeAndValue) data;
				if (respData != null) {
					if (respData.column != null) {
						if (respData.column.searchGoodsTypeModelList != null) {
							// An empty or missing list leaves the previous priorityFilterList and
							// does not call showPriorityFilter.
							if (respData.column.searchGoodsTypeModelList.size() > 0) { // 关键词优先筛选
								priorityFilterList = respData.column.searchGoodsTypeModelList;
								iView.showPriorityFilter(priorityFilterList);
							}
						}
					}
				}
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "returnAllTypeAndValue")) {
			returnAllTypeAndValueSub.unsubscribe();
			if (TextUtils.equals("551001", responseCode)) {
				RespReturnAllTypeAndValue respData = (RespReturnAllTypeAndValue) data;
				if (respData != null) {
					if (respData.column != null) {
						if (respData.column.searchGoodsTypeModelList != null) {
							if (respData.column.searchGoodsTypeModelList.size() > 0) { // 关键词全部筛选
								// Only stored; the view reads it later through getAllFilterList.
								allFilterList = respData.column.searchGoodsTypeModelList;
							}
						}
					}
				}
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "queryGoodsBrand")) {
			queryGoodsBrandSub.unsubscribe();
			if (TextUtils.equals("551001", responseCode)) {
				RespQueryGoodsBrand respData = (RespQueryGoodsBrand) data;
				if (respData != null) {
					// Assigned even when the reply carries no list, so brandColumnList may become
					// null here.
					brandColumnList = respData.brandColumnList;
				}
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "queryGoodsListByWordSearchNew")) {
			queryGoodsListByWordSearchNewSub.unsubscribe();
			if (TextUtils.equals("551001", responseCode)) {
				// Down-loading is re-enabled on every successful page and turned off below only
				// when isAllLoaded says the end was reached.
				iView.setPageSuccess();
				iView.setDownEnabled(true);
				RespQueryGoodsListByWordSearchNew respData = (RespQueryGoodsListByWordSearchNew) data;
				// A null reply or empty product list shows the product-empty tip instead of
				// binding.
				if (respData != null && !CheckUtil.isEmpty(respData.productInfoList)) {
					// For logo 1013 the total comes from respParam; for any other logo, or when
					// respParam is null, it comes from mix.
					if (respData.respParam != null && TextUtils.equals(logo, "1013")) { // 高价抽奖 返回参数
						try {
							totalCount = Integer.valueOf(respData.respParam.totalCount);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if (respData.mix != null) { // 返回参数
						try {
							totalCount = Integer.valueOf(respData.mix.totalCount);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					
					iView.bindList(respData.productInfoList);
					int size = respData.productInfoList.size();
					// isAllLoaded needs totalCount set first, which is why the count is parsed
					// above before this check.
					boolean isLoadAll = isAllLoaded(size, iView.getPageSize());
					if (isLoadAll) {
						iView.setDownEnabled(false);
						iView.showNoMoreView();
					}
				} else {
					iView.setPullablePageEmpty(ApplicationContext.getString(R.string.shop_browse_search_tip_product_empty));
				}
			} else if (TextUtils.equals("551018", responseCode)) {
				iView.setPageSuccess();
				iView.setPageNo(1);
				logo = "1011";
				requestQueryGoodsListByWordSearchNew();
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "returnHotCity")) {
			// Only a non-empty hot-city list replaces the stored one.
			returnHotCitySub.unsubscribe();
			if (TextUtils.equals("551001", responseCode)) {
				RespReturnHotCity respData = (RespReturnHotCity) data;
				if (respData != null && respData.column != null) {
					if (!CheckUtil.isEmpty(respData.column.hotCityList)) { // 热销城市
						hotCityList = respData.column.hotCityList;
					}
				}
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "findSellMermberTwo")) {
			findSellMermberTwoSub.unsubscribe();
			if (TextUtils.equals("551001", responseCode)) {
				iView.setPageSuccess();
				iView.setDownEnabled(true);
				RespFindSellMermberTwo respData = (RespFindSellMermberTwo) data;
				// Same paging as the goods list, but the total comes from mix.shopTotalCount and
				// is parsed after binding, before the end-of-list check.
				if (respData != null && !CheckUtil.isEmpty(respData.shopInfoList)) { // 有数据
					iView.bindList(respData.shopInfoList);
					if (respData.mix != null) {
						try {
							totalCount = Integer.valueOf(respData.mix.shopTotalCount);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					int size = respData.shopInfoList.size();
					boolean isLoadAll = isAllLoaded(size, iView.getPageSize());
					if (isLoadAll) {
						iView.setDownEnabled(false);
						iView.showNoMoreView();
					}
				} else { // 无数据
					iView.setPullablePageEmpty(ApplicationContext.getString(R.string.shop_browse_search_tip_empty));
				}
			} else if (TextUtils.equals("551018", responseCode)) { // 无搜索到结果
				iView.setPullablePageEmpty(ApplicationContext.getString(R.string.shop_browse_search_tip_empty));
			} else {
				onFailure(method, extraInfo, responseCode);
			}
		} else if (TextUtils.equals(method, "changeGoodsDisplayType")) {
			// Only the subscription is released; the reply body is not read.
			changeGoodsDisplayTypeSub.unsubscribe();
		}
	}
	
	@Override
	protected void onFailure(String method, String errorInfo, String respCode) {
		// The base handling runs first; the branches below only add screen changes.
		super.onFailure(method, errorInfo, respCode);
		if (TextUtils.equals(method, "returnSearchTypeAndValue")) {
			// A failed priority-filter query tells the view there is no priority filter; failures
			// of the all-filter, brand and hot-city queries change nothing here.
			iView.showNoPrivityFilter();
		} else if (TextUtils.equals(method, "returnAllTypeAndValue")) {
			
		} else if (TextUtils.equals(method, "queryGoodsBrand")) {
			
		} else if (TextUtils.equals(method, "queryGoodsListByWordSearchNew")) {
			// The retry click shows loading and re-sends the goods list with whatever fields are
			// current when the click happens.
			loading = false;
			iView.setPageError(errorInfo, new LazyOnClickListener(){
				@Override
				public void onLazyClick(View v) {
					iView.setPageLoading();
					requestQueryGoodsListByWordSearchNew();
				}
			});
		} else if (TextUtils.equals(method, "returnHotCity")) {
			
		} else if (TextUtils.equals(method, "findSellMermberTwo")) {
			// The shop-list retry re-sends with current fields but does not clear loading.
			iView.setPageError(errorInfo, new LazyOnClickListener() {
				@Override
				public void onLazyClick(View v) {
					iView.setPageLoading();
					requestFindSellMermberTwo();
				}
			});
		}
	}
	
	/**
	 * 显示搜索关键字
	 */
	public void setSearchText() {
		String txtKeyWord = "";
		String txtHint = "";
		// With no logo, or a logo outside the listed set, only a non-empty keyword is shown; an
		// empty one leaves the view's text untouched.
		if (TextUtils.isEmpty(logo)) {
			if (!TextUtils.isEmpty(searchKeyWord)) {
				txtKeyWord = searchKeyWord;
				iView.setSearchText(txtKeyWord);
			}
		} else if (TextUtils.equals(logo, "1003")
				|| TextUtils.equals(logo, "1004")
				|| TextUtils.equals(logo, "1006")
				|| TextUtils.equals(logo, "1007")
				|| TextUtils.equals(logo, "1008")) {
			// For these entries the search box is set to empty text and the hint is shown in place
			// of searchKeyWord.
			txtHint = ApplicationContext.getString(R.string.shop_browse_search_tip);
			iView.setSearchText(txtKeyWord);
			iView.setSearchHintText(txtHint);
		} else {
			if (!TextUtils.isEmpty(searchKeyWord)) {
				txtKeyWord = searchKeyWord;
				iView.setSearchText(txtKeyWord);
			}
		}
	}
	
	public void setDefaultSortType() {
		// Applies to goods search only. Logo 1013 sets customSortType, which its wordContent uses,
		// and every other logo sets sortType, which is also sent as its own request field.
		if (TextUtils.equals(searchType, "1001")) { // 商品搜索
			if (TextUtils.equals(logo, "1013")) { // 高价抽奖
				customSortType = "3002"; // 默认价格升序
			} else {
				sortType = "1005"; // 默认销量降序
			}
		}
	}
	
	public void setReqSearchKeyWord() {
		// Only the listed logos change searchKeyWord; a blank logo or any other code leaves it as
		// given.
		if (!TextUtils.isEmpty(logo)) {
			if (TextUtils.equals(logo, "1001")) { // 入口:店铺详情; 所属商家
				searchKeyWord = memberNo;
			} else if (TextUtils.equals(logo, "1003")) { // 入口:商超; 柜台分类
				searchKeyWord = productTypeId;
			} else if (TextUtils.equals(logo, "1004")) { // 入口:店铺详情; 所属品牌
				if (!TextUtils.isEmpty(memberNo)) {
					if (!TextUtils.isEmpty(brandId)) {
						// Example: memberNo "M1" and brandId "B2" give "M1#B2"; without a brand
						// the keyword is just "M1", and without a member it is left unchanged.
						searchKeyWord = String.format("%s#%s", memberNo, brandId);
					} else {
						searchKeyWord = memberNo;
					}
				}
			} else if (TextUtils.equals(logo, "1005")) { // 入口:店铺详情; 分类查询
				if (!TextUtils.isEmpty(memberNo)) {
					// The existing keyword is kept after the merchant prefix, e.g. "M1#shoes".
					searchKeyWord = String.format("%s#%s", memberNo, searchKeyWord);
				}
			} else if (TextUtils.equals(logo, "1006")) { // 入口:店铺详情; 商品分类
				if (!TextUtils.isEmpty(memberNo)) {
					searchKeyWord = String.format("%s#%s", memberNo, productTypeId);
				}
			} else if (TextUtils.equals(logo, "1008")) { // 入口:店铺详情; 鼎折折扣
				if (!TextUtils.isEmpty(memberNo)) {
					// The keyword is replaced by the fixed code 1002 and is not combined with
					// memberNo.
					searchKeyWord = "1002";
				}
			} else if (TextUtils.equals(logo, "1010")) { // 入口:店铺详情; 自定义分类
				if (!TextUtils.isEmpty(memberNo)) {
					// Example: "M1", custom type "C4" and keyword "shoes" give "M1#C4#shoes".
					searchKeyWord = String.format("%s#%s#%s", memberNo, productCustomTypeId, searchKeyWord);
				}
			}
		}
	}
	
	/**
	 * A page shorter than pageSize means the end was reached. A full page is the end only when the
	 * items up to this page reach a non-zero total. Example: pageSize 20 and 20 items on page 1:
	 * total 20 means all loaded, total 45 or 0 means more may follow; on page 2, total 40 is all.
	 */
	private boolean isAllLoaded(int listSize, int pageSize){
		boolean ret = false;
		if (listSize < pageSize) {
			ret = true;
		} else if (totalCount != 0){
			// Items seen so far are the full earlier pages plus this page, counted from page 1.
			if ((iView.getPageNo() - 1) * pageSize + listSize >= totalCount) {
				ret = true;
			} else {
				ret = false;
			}
		} else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * 重置热销城市列表
	 */
	public void resetHotCityList() {
		// Clears each city's checked flag in place; the set call writes the same object back.
		if (!CheckUtil.isEmpty(hotCityList)) {
			for (int i = 0; i < hotCityList.size(); i++) {
				HotCity hotCity = hotCityList.get(i);
				hotCity.checked = false;
				hotCityList.set(i, hotCity);
			}
		}
	}
	
	/**
	 * 重置品牌列表
	 */
	public void resetBrandList() {
		// Every brand, chosen or not, is marked 1002.
		if (!CheckUtil.isEmpty(brandColumnList)) {
			for (int i = 0; i < brandColumnList.size(); i++) {
				QueryGoodsBrandColumn column = brandColumnList.get(i);
				column.isChoose = "1002";
				brandColumnList.set(i, column);
			}
		}
	}
	
	/**
	 * 重置筛选视图
	 */
	public void resetPriorityFilter() {
		// Expects priorityFilterList to have been filled by a filter reply or
		// setPriorityFilterList before the call. Types without values are skipped, and only values
		// marked 1001 are switched to 1002.
		for (int i = 0; i < priorityFilterList.size(); i++) {
			SearchGoodsTypeModel searchGoodsTypeModel = priorityFilterList.get(i);
			if (searchGoodsTypeModel.valueList == null || CheckUtil.isEmpty(searchGoodsTypeModel.valueList.searchGoodsValueModeList)) {
				continue;
			}
			List<SearchGoodsValueMode> searchGoodsValueModeList = searchGoodsTypeModel.valueList.searchGoodsValueModeList;
			for (int j = 0; j < searchGoodsValueModeList.size(); j++) {
				SearchGoodsValueMode searchGoodsValueMode = searchGoodsValueModeList.get(j);
				if (TextUtils.equals(searchGoodsValueMode.isChoose, "1001")) {
					searchGoodsValueMode.isChoose = "1002";
					searchGoodsValueModeList.set(j, searchGoodsValueMode);
				}
			}
			searchGoodsTypeModel.valueList.searchGoodsValueModeList = searchGoodsValueModeList;
			priorityFilterList.set(i, searchGoodsTypeModel);
		}
	}
	
	/**
	 * 保存搜索关键字
	 */
	public void saveSearchKeyWord(String searchKeyWord) {
		// An empty keyword stores nothing.
		if (!TextUtils.isEmpty(searchKeyWord)) {
			RecentSearch recentSearch = new RecentSearch();
			// The entry is stored as "keyword(searchType)", e.g. "phone(1002)"; for any other
			// searchType the record is inserted with no keyword text.
			if (TextUtils.equals("1001", searchType)) {
				recentSearch.setSearch_kerwords(String.format("%s(%s)", searchKeyWord, searchType));
			} else if (TextUtils.equals("1002", searchType)) {
				recentSearch.setSearch_kerwords(String.format("%s(%s)", searchKeyWord, searchType));
			} else if (TextUtils.equals("1003", searchType)) {
				recentSearch.setSearch_kerwords(String.format("%s(%s)", searchKeyWord, searchType));
			}
			// The record is tied to the current account number so recent searches stay per user.
			recentSearch.setSearch_memberno(UserManager.getUser().getCurrentAccount());
			// A DAO is opened per save and its database closed right after the insert.
			RecentSearchDao recentSearchDao = new RecentSearchDao(activity);
			recentSearchDao.insertRecentSearch(recentSearch);
			recentSearchDao.closeDatabase();
		}
	}
	
	public void requestBySortType(){
		// Skipped while a request is pending; the page is reset first so the new sort loads from
		// the start.
		if (!loading) {
			iView.resetPage();
			// For logo 1011 only the page reset happens and no request is made.
			if (TextUtils.equals(logo, "1011")) { // 严选不进行请求
				
			} else {
				setLoading(true);
				iView.setPageLoading();
				requestQueryGoodsListByWordSearchNew();
			}
		}
	}
	
	/**
	 * 清楚缓存数据
	 */
	public void clearCacheData() {
		// Resets the shared filter manager's city, product type, price, brand and filter
		// selections so the next search starts unfiltered.
		SearchListFilterManager.getInstance().setCurentCityName(null);
		SearchListFilterManager.getInstance().setHotCityName(null);
		SearchListFilterManager.getInstance().setProductType(null);
		SearchListFilterManager.getInstance().getPriceMap().clear();
		SearchListFilterManager.getInstance().setPriceMap(null);
		SearchListFilterManager.getInstance().setSelectBrandList(null);
		SearchListFilterManager.getInstance().setSelectFilterList(null);
		SearchListFilterManager.getInstance().setClickOk(false);
	}
	
	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	
	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}
	
	public String getProductCustomTypeId() {
		return productCustomTypeId;
	}

	public void setProductCustomTypeId(String productCustomTypeId) {
		this.productCustomTypeId = productCustomTypeId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	
	public String getCustomSortType() {
		return customSortType;
	}

	public void setCustomSortType(String customSortType) {
		this.customSortType = customSortType;
	}

	public String getSellerType() {
		return sellerType;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public String getSearchShopType() {
		return searchShopType;
	}

	public void setSearchShopType(String searchShopType) {
		this.searchShopType = searchShopType;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public boolean isLoading() {
		return loading;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	/**
	 * Synchronized together with setGridLayout and switchDisplay so the toggle reads and writes
	 * the flag under one lock.
	 */
	public synchronized boolean isGridLayout() {
		return gridLayout;
	}

	public List<SearchGoodsTypeModel> getPriorityFilterList() {
		return priorityFilterList;
	}

	public void setPriorityFilterList(
			List<SearchGoodsTypeModel> priorityFilterList) {
		this.priorityFilterList = priorityFilterList;
	}

	public List<SearchGoodsTypeModel> getAllFilterList() {
		return allFilterList;
	}

	public void setAllFilterList(List<SearchGoodsTypeModel> allFilterList) {
		this.allFilterList = allFilterList;
	}
	
	public List<HotCity> getHotCityList() {
		return hotCityList;
	}

	public void setHotCityList(List<HotCity> hotCityList) {
		this.hotCityList = hotCityList;
	}
	
	public List<QueryGoodsBrandColumn> getBrandColumnList() {
		return brandColumnList;
	}

	public void setBrandColumnList(List<QueryGoodsBrandColumn> brandColumnList) {
		this.brandColumnList = brandColumnList;
	}
	
	public String getShopActivityId() {
		return shopActivityId;
	}

	public void setShopActivityId(String shopActivityId) {
		this.shopActivityId = shopActivityId;
	}

	public String getShopActivityType() {
		return shopActivityType;
	}

	public void setShopActivityType(String shopActivityType) {
		this.shopActivityType = shopActivityType;
	}

	public String getPrivilegeInfo() {
		return privilegeInfo;
	}

	public void setPrivilegeInfo(String privilegeInfo) {
		this.privilegeInfo = privilegeInfo;
	}

	public String getSaleContent() {
		return saleContent;
	}

	public void setSaleContent(String saleContent) {
		this.saleContent = saleContent;
	}

	/**
	 * Changing the flag immediately asks the view to redraw the list.
	 */
	public synchronized void setGridLayout(boolean gridLayout) {
		this.gridLayout = gridLayout;
		iView.updateListUI();
	}
	
	/**
	 * Toggles the layout, refreshes the view, then reports the new layout to the server.
	 */
	public synchronized boolean switchDisplay() {
		boolean isGridLayout = isGridLayout();
		setGridLayout(!isGridLayout);
		requestChangeGoodsDisplayType();
		// After the toggle this returns the flag value from before the switch.
		return !isGridLayout();
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	@Override
	protected void onDestroy() {
		// Releases every request subscription this presenter may hold when it is destroyed.
		unsubscribeSafe(returnSearchTypeAndValueSub);
		unsubscribeSafe(returnAllTypeAndValueSub);
		unsubscribeSafe(queryGoodsListByWordSearchNewSub);
		unsubscribeSafe(returnHotCitySub);
		unsubscribeSafe(findSellMermberTwoSub);
		unsubscribeSafe(queryGoodsBrandSub);
		unsubscribeSafe(changeGoodsDisplayTypeSub);
	}

}
