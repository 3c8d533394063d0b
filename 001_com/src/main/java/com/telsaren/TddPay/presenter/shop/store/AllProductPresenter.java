/*
 * Pages through one seller's goods list for a store page. queryGoodsListByWordSearchNew builds a
 * search request whose wordContent is the Base64 of sellerMemberNo joined to a fixed suffix, with
 * logo 1004 and the view's page number; onSuccess binds the page and turns load-more on or off.
 * The view owns the paging state, and resetState rewinds it before a fresh load.
 */
package com.telsaren.TddPay.presenter.shop.store;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.store.IAllProductView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.model.shop.store.AllProductModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

import rx.Subscription;

public class AllProductPresenter extends BasePresenter {
	private IAllProductView iView;
	private AllProductModel model;
	private ReqQueryGoodsListByWordSearchNew reqQueryGoodsListByWordSearchNew;
	private Subscription queryGoodsListByWordSearchNewSub;
	private String logo;
	private String sellerMemberNo;// 用于查询商家的商品时传的参数
	private String wordContent;
	/**
	 * Sent as sortType on each query, so setSortType takes effect from the next request.
	 */
	private String sortType = "1000";// 排序类型

	public AllProductPresenter(IAllProductView iView) {
		this.iView = iView;
		model = new AllProductModel();
		regModel(model);
	}

	public void queryGoodsListByWordSearchNew() {
		// One request object is reused across pages; the fields below are rewritten on each call.
		if (reqQueryGoodsListByWordSearchNew == null) {
			reqQueryGoodsListByWordSearchNew = new ReqQueryGoodsListByWordSearchNew();
		}
		logo = "1004";// 按照sellerMemberNo查询

		try {
			// With sellerMemberNo null the concatenation yields "null@1001@1001@1001". If encoding
			// fails, wordContent keeps its value from the last call, null on the first.
			wordContent = StringConverter.encryptBase64(sellerMemberNo + "@1001@1001@1001");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		reqQueryGoodsListByWordSearchNew.wordContent = wordContent;
		reqQueryGoodsListByWordSearchNew.logo = logo;
		reqQueryGoodsListByWordSearchNew.pageIndex = String.valueOf(iView.getPageNo());
		// Page size is forced to 20 on every query, overriding the 10 that resetState sets, so the
		// size sent and the size compared in onSuccess are the same.
		iView.setPageSize(20);
		reqQueryGoodsListByWordSearchNew.pageSize = String.valueOf(iView.getPageSize());
		reqQueryGoodsListByWordSearchNew.hotType = "1000";
		reqQueryGoodsListByWordSearchNew.sortType = sortType;
		queryGoodsListByWordSearchNewSub = model.queryGoodsListByWordSearchNew(reqQueryGoodsListByWordSearchNew).subscribe(observer);
	}

	@Override
	protected void onSuccess(String requestCode, String respCode, String respInfo, Object obj) {
		super.onSuccess(requestCode, respCode, respInfo, obj);
		// Runs for every request code, before the code is checked.
		iView.setPageSuccess();
		if (TextUtils.equals("queryGoodsListByWordSearchNew", requestCode)) {
			if (TextUtils.equals(respCode, "551001")) {
				RespQueryGoodsListByWordSearchNew respBean = (RespQueryGoodsListByWordSearchNew) obj;
				if (model != null && !CheckUtil.isEmpty(respBean.productInfoList)) {
					iView.setShowData();
					iView.bindList(respBean.productInfoList);
					// A short page means the end: with size 20, a page of 20 items keeps load-more
					// on, a page of 7 turns it off.
					if (respBean.productInfoList.size() < iView.getPageSize()) {
						iView.setDownEnabled(false);
					} else {
						iView.setDownEnabled(true);
					}
				} else {
					// 551001 with an empty list shows the empty page with no message, while 551018
					// also calls setNoData and shows a two-line no-goods message.
					iView.setPullablePageEmpty(null);
				}
			} else if (TextUtils.equals("551018", respCode)) {
				iView.setNoData();
				iView.setPullablePageEmpty(ApplicationContext.getString(R.string.shop_no_goods) + "\n  " + ApplicationContext.getString(R.string.shop_product_go_other_place));
			} else {
				onFailure(requestCode, respInfo, respCode);
			}
		}
	}

	@Override
	protected void onFailure(String requestCode, String errInfo, String errCode) {
		super.onFailure(requestCode, errInfo, errCode);
		ToastUtil.show(errInfo);
	}

	@Override
	protected void onDestroy() {
		unsubscribeSafe(queryGoodsListByWordSearchNewSub);
	}

	public void resetState() {
		iView.setPageNo(1);
		iView.setPageSize(10);
		iView.setDownEnabled(true);
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
}
