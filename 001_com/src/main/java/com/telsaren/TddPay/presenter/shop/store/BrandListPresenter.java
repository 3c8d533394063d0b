/*
 * Lists sellers, either a default list used while the search key is 0000 or a list for a searched
 * key, each with its own cache and page counter. isDefault, driven by searchKey, picks which
 * counter and list every paging helper touches, so setSearchKey must run before requestBrandList.
 * requestBrandList moves the page and sends the request through the model; onSuccess adds the
 * result to the current cache, and onFailure rolls the page back and chooses between toast, empty
 * page and error page. displayDefault returns to the cached default list without a request.
 */
package com.telsaren.TddPay.presenter.shop.store;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.store.IBrandListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindSellMermberTwoNew;
import com.telsaren.TddPay.mobile.bean.xml.response.FindSellMermberTwoNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindSellMermberTwoNew;
import com.telsaren.TddPay.model.shop.store.BrandListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BrandListPresenter extends BasePresenter {

	/**
	 * Search key that marks the default list; setSearchKey maps an empty key to it.
	 */
	private final static String DEFAULT_QUERY_KEY = "0000";
	private final static String DEFAULT_TYPE = "1002";

	private String searchKey = DEFAULT_QUERY_KEY, sellerType;

	private ReqFindSellMermberTwoNew req;

	private Activity activity;
	private IBrandListView iView;

	private final BrandListModel model;

	private int searchPageNo = 1;
	private int defaultPageNo = 1;
	private Subscription findSellMermberTwoNewSub;
	/**
	 * currentDataSet points at one of the other two lists, not a copy, so onFailure can tell
	 * whether anything is already on screen.
	 */
	private List<FindSellMermberTwoNew> defaultDataSet = new ArrayList<>(0), dataSetFilter = new ArrayList<>(
			0), currentDataSet = new ArrayList<>(0);

	public BrandListPresenter(Activity activity, IBrandListView iView) {
		this.activity = activity;
		this.iView = iView;
		this.model = new BrandListModel();
		regModel(model);
	}

	public synchronized void requestBrandList(boolean isAdd) {
		if (req == null) {
			// The request is built once, with the seller type and page size of the first call;
			// later calls only update searchKey and pageNum, so a later setSellerType does not
			// reach it.
			req = new ReqFindSellMermberTwoNew(getSellerType(), getSearchKey(), "1001", "1", String.valueOf(iView.getPageSize()));
		}
		if (isAdd) {
			addPage();
		} else {
			iView.setPageLoading();
			// A fresh load restarts the current counter at 1; the default cache is not cleared
			// here but when page 1 arrives in cacheDataSet, so it stays visible while loading.
			resetPage();

			// 如果不是进来附近商家，而是去进行品牌搜索，那么就应该先把上一次的数据清空
			if (!isDefault()) {
				dataSetFilter.clear();
			}
		}
		req.searchKey = getSearchKey();
		req.pageNum = getPageNo();

		// Points currentDataSet at the list for the current key before the response arrives, so
		// onFailure checks the right list.
		switchDataSet();
		findSellMermberTwoNewSub = model.findSellMermberTwoNew(req).subscribe(observer);
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(findSellMermberTwoNewSub);
		// Only the default cache is cleared; the search list and both counters stay as they are.
		defaultDataSet.clear();
	}

	@Override
	protected void onSuccess(String requestCode, String respCode, String respInfo, Object obj) {
		super.onSuccess(requestCode, respCode, respInfo, obj);
		if (TextUtils.equals("findSellMermberTwoNew", requestCode)) {
			findSellMermberTwoNewSub.unsubscribe();
			iView.setPageSuccess();
			if (TextUtils.equals(respCode, "551001")) {
				RespFindSellMermberTwoNew resp = (RespFindSellMermberTwoNew) obj;
				if (resp != null && !CheckUtil.isEmpty(resp.list)) {
					// New items are appended to the cached list (page 1 of the default list
					// replaces it), and the whole list is bound again.
					iView.bindList(cacheDataSet(resp.list));

					// Fewer items than the page size disables load-more; a full page leaves it as
					// it was.
					if (resp.list.size() < iView.getPageSize()) {
						iView.setDownEnabled(false);
					}
				} else {
					iView.setPullablePageEmpty(null);
				}

			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		}
	}

	@Override
	protected void onFailure(String requestCode, String errInfo, String errCode) {
		super.onFailure(requestCode, errInfo, errCode);
		// Undoes the page step so a retry asks for the same page: at default page 3, a load-more
		// moves to 4 and a failure moves back to 3. It never goes below 1.
		subPage();
		if (currentDataSet.size() > 0) {
			// 551018 with items already shown means the list has no further pages; with nothing
			// shown it means the search found nothing.
			if (TextUtils.equals("551018", errCode)) {
				iView.setDownEnabled(false);
				ToastUtil.showToast(ApplicationContext.getContext(), "已浏览到底部，没有更多的数据");
			} else {
				ToastUtil.showToast(ApplicationContext.getContext(), errInfo);
			}
		} else {
			if (TextUtils.equals("551018", errCode)) {
				iView.setPageEmpty("搜索结果为空", "换一个关键词搜索吧");
			} else {
				iView.setPageError(errInfo, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retry restarts from page 1 of the current key.
						requestBrandList(false);
					}
				});
			}
		}
	}

	public boolean isDefault() {
		return TextUtils.equals(getSearchKey(), DEFAULT_QUERY_KEY);
	}

	/**
	 * 展示附近商家列表数据，让visitor能够看到东西
	 */
	public void displayDefault() {
		setSearchKey(DEFAULT_QUERY_KEY);
		iView.setList(defaultDataSet);
		iView.setPageSuccess();
	}

	private String getPageNo() {
		// Page number sent in the request, taken from the counter of the current list.
		return isDefault() ? String.valueOf(defaultPageNo) : String.valueOf(searchPageNo);
	}

	private void resetPage() {
		if (isDefault()) {
			defaultPageNo = 1;
		} else {
			searchPageNo = 1;
		}
	}

	private void addPage() {
		if (isDefault()) {
			++defaultPageNo;
		} else {
			++searchPageNo;
		}
	}

	private void subPage() {
		if (isDefault()) {
			if (defaultPageNo > 1) {
				--defaultPageNo;
			}
		} else if (searchPageNo > 1) {
			--searchPageNo;
		}
	}

	private List<FindSellMermberTwoNew> cacheDataSet(List<FindSellMermberTwoNew> list) {
		if (isDefault()) {
			if (defaultPageNo == 1) {
				defaultDataSet.clear();
			}
			defaultDataSet.addAll(list);
			currentDataSet = defaultDataSet;
		} else {
			// The search cache is never cleared here; requestBrandList(false) clears it before a
			// new search, so load-more pages accumulate.
			dataSetFilter.addAll(list);
			currentDataSet = dataSetFilter;
		}

		return currentDataSet;
	}

	private void switchDataSet() {
		if (isDefault()) {
			currentDataSet = defaultDataSet;
		} else {
			currentDataSet = dataSetFilter;
		}
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		// Null or empty falls back to the default key, which makes isDefault true.
		this.searchKey = TextUtils.isEmpty(searchKey) ? DEFAULT_QUERY_KEY : searchKey;
	}

	public String getSellerType() {
		return sellerType;
	}

	public void setSellerType(String sellerType) {
		if (TextUtils.isEmpty(sellerType)) {
			this.sellerType = DEFAULT_TYPE;
		} else {
			this.sellerType = sellerType;
		}
	}
}
