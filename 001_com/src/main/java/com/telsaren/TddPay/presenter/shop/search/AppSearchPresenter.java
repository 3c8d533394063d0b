/*
 * Backs the search screen in two parts. It fetches hot search words from the server and caches the
 * last good response in an XML file. It also keeps per-account recent searches in a local
 * database, split by search type (1001, 1002 or 1003). A saved keyword is written on a background
 * thread with its type appended in brackets; a handler message then reloads and re-sorts the
 * recent lists and shows the one matching the current searchType. deserializeReturnHotWordsNew
 * shows the cached hot words without a request.
 */
package com.telsaren.TddPay.presenter.shop.search;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.db.RecentSearchDao;
import com.telsaren.TddPay.iview.shop.search.IAppSearchView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHotWordsNew;
import com.telsaren.TddPay.model.shop.search.AppSearchModel;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class AppSearchPresenter extends BasePresenter {

	/**
	 * Name of the cache file under the HTTP cache directory; each successful hot word response
	 * replaces it.
	 */
	private static final String CACHE_HOT_WORD_FILE = "returnHotWordsNew.xml";

	private Activity activity;
	private IAppSearchView iView;
	private AppSearchModel model;

	private Subscription returnHotWordsNewSub;

	/** 搜索业务类型（1001商品/1002店铺/1003专区）缺省商品 */
	private String searchType = "1001";
	private String memberNo;

	private String searchKeyWord;
	private String logo = "1002";

	/** 数据库数据 */
	private RecentSearch recentSearch;
	/**
	 * Recent searches for the current account, then that list split into one list per search type;
	 * the three split lists are cleared and refilled on every getRecentSearchList call.
	 */
	private List<RecentSearch> recentSearchList = new ArrayList<RecentSearch>(0);
	private List<RecentSearch> productRecentSearchList = new ArrayList<RecentSearch>(0);
	private List<RecentSearch> shopRecentSearchList = new ArrayList<RecentSearch>(0);
	private List<RecentSearch> prefectureRecentSearchList = new ArrayList<RecentSearch>(0);
	private RecentSearchDao dao;

	/** 数据库写入完成后刷新最近搜索 */
	private Handler searchHandler;

	private File cacheHotWordFile;

	public AppSearchPresenter(Activity activity, IAppSearchView iView) {
		this.activity = activity;
		this.iView = iView;
		model = new AppSearchModel();
		cacheHotWordFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE), CACHE_HOT_WORD_FILE);
		// The handler is built without a Looper argument, so it delivers on the thread that
		// constructs the presenter, and getRecentSearchList runs there after each background save.
		searchHandler = new AppSearchHandler();
		regModel(model);
	}

	/**
	 * 请求搜索栏热点词
	 */
	public void requestReturnHotWordsNew(){
		returnHotWordsNewSub= model.returnHotWordsNew().subscribe(observer);
	}

	/**
	 * 根据当前用户加载数据库数据
	 */
	public void getRecentSearchList() {
		dao = new RecentSearchDao(activity);
		// Loaded for the account UserManager reports as current; a null or empty result leaves all
		// three split lists empty.
		recentSearchList = dao.getRecentSearchList(UserManager.getUser().getCurrentAccount());
		productRecentSearchList.clear();
		shopRecentSearchList.clear();
		prefectureRecentSearchList.clear();

		if (recentSearchList != null && recentSearchList.size() > 0) {
			String searchKeyWord;
			String dbSearchType;
			for (RecentSearch recentSearch : recentSearchList) {
				if (recentSearch == null) {
					continue;
				}
				searchKeyWord = recentSearch.getSearch_kerwords();
				if (TextUtils.isEmpty(searchKeyWord)) {
					continue;
				}
				// the type is stored in the trailing "(type)" suffix
				dbSearchType = searchKeyWord.substring(searchKeyWord.lastIndexOf("(") + 1, searchKeyWord.lastIndexOf(")"));
				if (TextUtils.equals("1001", dbSearchType)) {
					productRecentSearchList.add(recentSearch);
				} else if (TextUtils.equals("1002", dbSearchType)) {
					shopRecentSearchList.add(recentSearch);
				} else if (TextUtils.equals("1003", dbSearchType)) {
					prefectureRecentSearchList.add(recentSearch);
				}
			}
		}
		dao.closeDatabase();
		// The current searchType decides which list reaches the view; an unknown type shows
		// nothing.
		showRecentSearchList(searchType);
	}

	public void showRecentSearchList(String searchType) {
		if (TextUtils.equals("1001", searchType)) {
			iView.showRecentSearchList(productRecentSearchList);
		} else if (TextUtils.equals("1002", searchType)) {
			iView.showRecentSearchList(shopRecentSearchList);
		} else if (TextUtils.equals("1003", searchType)) {
			iView.showRecentSearchList(prefectureRecentSearchList);
		}

	}

	public void setSearchKeyWordTip() {
		String strSearchKeyWord = "";
		// Priority: a preset keyword wins, then any memberNo gives an empty tip, and only
		// otherwise is a hint chosen by searchType, with 1002 and 1003 sharing one hint; an
		// unknown type leaves the tip empty.
		if (!TextUtils.isEmpty(searchKeyWord)) {
			strSearchKeyWord = searchKeyWord;
		} else if (!TextUtils.isEmpty(memberNo)) {
			strSearchKeyWord = "";
		} else if (TextUtils.isEmpty(searchKeyWord)) {
			if (TextUtils.equals(searchType, "1001")){
				strSearchKeyWord = ApplicationContext.getString(R.string.shop_browse_search_tip);
			} else if (TextUtils.equals(searchType, "1002")){
				strSearchKeyWord = ApplicationContext.getString(R.string.shop_browse_search_shop_and_prefecture_tip);
			} else if (TextUtils.equals(searchType, "1003")){
				strSearchKeyWord = ApplicationContext.getString(R.string.shop_browse_search_shop_and_prefecture_tip);
			}
		}
		iView.showSearchKeyWordTip(strSearchKeyWord);
	}

	@Override
	protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
		super.onSuccess(method, responseCode, extraInfo, data);
		// Every success callback is treated as the hot word response, the one request this
		// presenter sends. A code other than 551001, or a response with no column, goes to
		// onFailure, which toasts extraInfo.
		if (TextUtils.equals("551001", responseCode)){
			RespReturnHotWordsNew resp = (RespReturnHotWordsNew) data;
			if (resp == null || resp.column == null){
				onFailure(method, extraInfo, responseCode);
				return;
			}
			serializeReturnHotWordsNew(resp);
			iView.showHotWordList(resp.column.hotSearchWordsList);
			return;
		}
		onFailure(method, extraInfo, responseCode);
	}

	private void serializeReturnHotWordsNew(RespReturnHotWordsNew resp){
		if (cacheHotWordFile.exists()){
			cacheHotWordFile.delete();
		}
		XmlConverter.toFile(resp, cacheHotWordFile);
	}

	public void deserializeReturnHotWordsNew(){
		// Reads whatever the last successful response wrote; if that yields no object or no
		// column, the view is left unchanged.
		RespReturnHotWordsNew resp = XmlConverter.toObject(cacheHotWordFile, RespReturnHotWordsNew.class);
		if (resp != null && resp.column != null){
			iView.showHotWordList(resp.column.hotSearchWordsList);
		}
	}

	public void saveSearchKeyWord(String searchKeyWord) {
		if (TextUtils.isEmpty(searchKeyWord)) {
			return;
		}
		dao = new RecentSearchDao(activity);
		recentSearch = new RecentSearch();
		// Final copies hold this call's DAO and record, so the thread uses them even if a later
		// save reassigns the dao and recentSearch fields first.
		final RecentSearchDao saveDao = dao;
		final RecentSearch saveSearch = recentSearch;
		// Stored as the keyword plus the bracketed searchType: shoes with type 1001 becomes
		// shoes(1001), the form getRecentSearchList parses back.
		recentSearch.setSearch_kerwords(String.format("%s%s%s%s", searchKeyWord, "(", searchType, ")"));
		recentSearch.setSearch_memberno(UserManager.getUser().getCurrentAccount());
		new Thread(){
			@Override
			public void run() {
				super.run();
				saveDao.insertRecentSearch(saveSearch);
				saveDao.closeDatabase();
				// The insert and close finish before the message is sent, so the reload reads a
				// database that already holds the new keyword.
				searchHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	@Override
	protected void onFailure(String method, String errorInfo, String respCode) {
		super.onFailure(method, errorInfo, respCode);
		// Only hot word failures are reported, as a toast of errorInfo.
		if (TextUtils.equals(method, "returnHotWordsNew")){
			ToastUtil.show(errorInfo);
		}
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public List<RecentSearch> getProductRecentSearchList() {
		return productRecentSearchList;
	}

	public void setProductRecentSearchList(List<RecentSearch> productRecentSearchList) {
		this.productRecentSearchList = productRecentSearchList;
	}

	public List<RecentSearch> getShopRecentSearchList() {
		return shopRecentSearchList;
	}

	public void setShopRecentSearchList(
			List<RecentSearch> shopRecentSearchList) {
		this.shopRecentSearchList = shopRecentSearchList;
	}

	public List<RecentSearch> getPrefectureRecentSearchList() {
		return prefectureRecentSearchList;
	}

	public void setPrefectureRecentSearchList(
			List<RecentSearch> prefectureRecentSearchList) {
		this.prefectureRecentSearchList = prefectureRecentSearchList;
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(returnHotWordsNewSub);
	}

	class AppSearchHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0, sent after each save, reloads the recent searches; other message codes
			// are ignored.
			if (msg.what == 0){
				getRecentSearchList();
			}
		}
	}
}
