/*
 * Loads a paged list of shops and toggles whether the user follows one of them.
 * requestQueryShopListByGoodsType reads the page number and size from the view on each call and
 * sends them with a fixed goods type of 0. Each reply binds that page into the view, and further
 * loading is turned off once isAllLoaded decides nothing remains. requestAttentionMember works on
 * the shop and list position supplied through setShop and setPosition, which must be set first.
 * After a 551001 reply it flips that shop's follow flag locally and refreshes just that row. Other
 * reply codes go through onFailure.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.IShopListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryShopListByGoodsType;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryShopListByGoodsType;
import com.telsaren.TddPay.mobile.bean.xml.response.Shop;
import com.telsaren.TddPay.model.shop.ShopListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

public class ShopListPresenter extends BasePresenter {
    private ShopListModel model;
    private Subscription queryShopListByGoodsTypeSub;
    private IShopListView iView;
    private ReqQueryShopListByGoodsType reqQueryShopListByGoodsType;
    private Activity activity;
    /**
     * Server total parsed from respParam.counts. While it is zero, isAllLoaded relies only on a
     * short page.
     */
    private int totalCount;
    private ReqAttentionMember reqAttentionMember;
    private Shop shop;
    private Subscription attentionMemberSub;
    private int position;

    public ShopListPresenter(Activity activity, IShopListView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ShopListModel();
        regModel(model);
    }

    public void requestQueryShopListByGoodsType() {
        // The request object is created once and reused across pages; each call only rewrites its
        // fields.
        if (reqQueryShopListByGoodsType == null) reqQueryShopListByGoodsType = new ReqQueryShopListByGoodsType();
        reqQueryShopListByGoodsType.goodsTypeId = "0";
        reqQueryShopListByGoodsType.pageNum = String.valueOf(iView.getPageNo());
        reqQueryShopListByGoodsType.pageSize = String.valueOf(iView.getPageSize());
        queryShopListByGoodsTypeSub = model.queryShopListByGoodsType(reqQueryShopListByGoodsType).subscribe(observer);
    }

    public void requestAttentionMember() {
        if (reqAttentionMember == null) reqAttentionMember = new ReqAttentionMember();
        reqAttentionMember.attentionMemberNo = shop.memberNo;
        // The request asks for the opposite of the current state. A shop whose isFollow is 1000 is
        // sent 1001, and every other value, including null, is sent 1000.
        if (TextUtils.equals("1000", shop.isFollow)) reqAttentionMember.isAttention = "1001";
        else reqAttentionMember.isAttention = "1000";
        attentionMemberSub = model.attentionMember(reqAttentionMember).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals(method, "queryShopListByGoodsType")) {
            queryShopListByGoodsTypeSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                // The page is marked successful and downward loading is enabled before the data is
                // checked, so an empty reply still leaves the page out of its loading state.
                iView.setPageSuccess();
                iView.setDownEnabled(true);
                RespQueryShopListByGoodsType respData = (RespQueryShopListByGoodsType) data;
                if (respData == null || respData.respParam == null || respData.shopList == null ||
                        respData.shopList.shopList == null || respData.shopList.shopList.size() <= 0) {
                    iView.setPullablePageEmpty(ApplicationContext.getString(R.string.framework_empty_data));
                    return;
                }
                // counts is parsed before bindList, so a non-numeric total throws here, and the
                // page is neither bound nor checked for the end of the list.
                try {
                    totalCount = Integer.parseInt(respData.respParam.counts);
                    iView.bindList(respData.shopList.shopList);
                    int size = respData.shopList.shopList.size();
                    boolean allLoaded = isAllLoaded(size, iView.getPageSize());
                    if (allLoaded) {
                        iView.setDownEnabled(false);
                        iView.showNoMoreView();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else onFailure(method, extraInfo, responseCode);
        } else if (TextUtils.equals(method, "attentionMember")) {
            attentionMemberSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                // The local flag flips between 1000 and 1001 to match the request just sent. Any
                // other value is left as it is, but the row at position is still refreshed.
                if (TextUtils.equals(shop.isFollow, "1000")) {
                    ToastUtil.show(ApplicationContext.getString(R.string.txt_collect_failure));
                    shop.isFollow = "1001";
                } else if (TextUtils.equals(shop.isFollow, "1001")) {
                    ToastUtil.show(ApplicationContext.getString(R.string.txt_collect_success));
                    shop.isFollow = "1000";
                }
                iView.refreshListItem(position);
            } else onFailure(method, extraInfo, responseCode);
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals(method, "queryShopListByGoodsType")) {
            // Retrying shows the loading state and sends the request again, reading the page
            // number from the view anew.
            iView.setPageError(errorInfo, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    iView.setPageLoading();
                    requestQueryShopListByGoodsType();
                }
            });
        } else if (TextUtils.equals(method, "attentionMember")) ToastUtil.show(errorInfo);
    }

    /**
     * The list counts as complete when this response is shorter than a page, or when the items
     * loaded up to this page reach a nonzero server total. Example with pageSize 10: 7 items means
     * done; 10 items with counts 10 means done; 10 items with counts 25 means more to load.
     * listSize is this response's size, not the running total.
     */
    private boolean isAllLoaded(int listSize, int pageSize) {
        boolean ret = false;
        if (listSize < pageSize) ret = true;
        else if (totalCount != 0 && (Integer.parseInt(reqQueryShopListByGoodsType.pageNum) - 1) * pageSize + listSize >= totalCount) ret = true;
        return ret;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(queryShopListByGoodsTypeSub);
        unsubscribeSafe(attentionMemberSub);
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
