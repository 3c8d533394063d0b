/*
 * Shows a list of shop cards that loads more rows when pulled up, and sends each tap on a card to
 * sign-in, a shop page, a product page, a coupon page or a panorama web page. initData creates the
 * presenter and initUI builds the list. onCreate schedules the first fetch one second later on the
 * UI handler, and onDestroy cancels that fetch if it has not run yet. Later fetches come from
 * onPullUp. The presenter sends its results back through setList, addList, showNoMoreView and
 * refreshListItem. A follow tap stores the tapped shop and its position in the presenter before
 * the request is made.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.shop.ShopListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.BackToTopView;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.iview.shop.IShopListView;
import com.telsaren.TddPay.mobile.bean.xml.response.Shop;
import com.telsaren.TddPay.presenter.shop.ShopListPresenter;
import com.telsaren.TddPay.user.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈门店列表
 */
public class ShopListActivity extends BasePullableActivity implements IShopListView {
    private RecyclerView rv_shop_list ;
    private ShopListAdapter shopListAdapter ;
    private PullableLayout pl_shop_list ;
    private LinearLayoutManager layoutManager ;
    private BackToTopView bttv_shop_list_back_to_top ;
    private ShopListPresenter presenter ;
    private FrameLayout fl_shop_list_state ;
    /**
     * Kept as a field so that onDestroy can remove this exact Runnable from the shared UI handler.
     */
    private Runnable firstLoadRunnable ;

    @Override
    protected void initData(Intent intent, Serializable object) {
        super.initData(intent, object);
        presenter = new ShopListPresenter(this, this) ;
        regPresenter(presenter);
    }

    @Override
    protected void initUI(){
        super.initUI();
        setCenterView(R.layout.activity_shop_list);
        rv_shop_list = (RecyclerView) findViewById(R.id.rv_shop_list);
        pl_shop_list = (PullableLayout) findViewById(R.id.pl_shop_list);
        fl_shop_list_state = (FrameLayout) findViewById(R.id.fl_shop_list_state);
        bttv_shop_list_back_to_top = (BackToTopView) findViewById(R.id.bttv_shop_list_back_to_top);

        setTopTitle(ApplicationContext.getString(R.string.shop_list_title));
        resetStatePageParent(fl_shop_list_state, 0);

        shopListAdapter = new ShopListAdapter(this);
        // Every button on a card goes through ShopViewClickListener, which picks the target screen
        // from the button and the shop's fields.
        shopListAdapter.setListCtrolOnClickListener(new ShopViewClickListener());
        layoutManager = new LinearLayoutManager(this);
        rv_shop_list.setLayoutManager(layoutManager);
        rv_shop_list.setAdapter(shopListAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Runnable calls the presenter when it fires, so it depends on initData having created
        // the presenter by then.
        firstLoadRunnable = new Runnable() {
            @Override
            public void run() {
                setPageLoading();
                presenter.requestQueryShopListByGoodsType();
            }
        };
        // The first load waits 1000 ms. If the activity is destroyed before then, onDestroy
        // removes the Runnable and the request is never sent.
        ApplicationContext.getUIHandler().postDelayed(firstLoadRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // The pending first load is removed before the base teardown, so it cannot fire against a
        // destroyed activity.
        ApplicationContext.getUIHandler().removeCallbacks(firstLoadRunnable);
        super.onDestroy();
    }
    @Override
    protected void initListener() {
        super.initListener();
        bindPullable(pl_shop_list);
        bttv_shop_list_back_to_top.bindScroll(rv_shop_list);
    }

    @Override
    public void addList(List dataSet) {
        // addList appends a page after the rows already shown, while setList below replaces all
        // rows.
        shopListAdapter.add(dataSet);
    }

    @Override
    public void setList(List dataSet) {
        shopListAdapter.set(dataSet);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // The first load and every pull-up use the same request, and the presenter decides which
        // page it fetches.
        presenter.requestQueryShopListByGoodsType();
    }

    @Override
    public void showNoMoreView() {
        // Tells the adapter that loading has finished, so the list shows that there are no more
        // pages.
        shopListAdapter.setLoadFinish(true);
    }

    @Override
    public void refreshListItem(int position) {
        // Redraws only the row at this position, for example after the presenter has updated one
        // shop.
        shopListAdapter.notifyItemChanged(position);
    }

    /**
     * 到门店主页
     * @param shop
     * @param position
     * @param pageType 0是门店主页，1是全部产品
     */
    private void toShopMain(Shop shop, int position, int pageType){
        // position is passed on unchanged so the shop page can refer back to the tapped row.
        // pageType picks the tab that opens.
        Intent intent = new Intent() ;
        intent.putExtra("memberNo", shop.memberNo) ;
        intent.putExtra("HasPanorama", shop.hasPanorama);
        intent.putExtra("pageType", pageType);
        intent.putExtra("position", position);
        navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
    }
    class ShopViewClickListener implements ShopListAdapter.ListCtrolOnClickListener{

        @Override
        public void onShopImgClick(Shop shop, int position) {
            toShopMain(shop, position, 0);
        }

        @Override
        public void onShopSignClick(Shop shop, int position) {
            // TextUtils.equals accepts null. An AdImgType that is null or is anything other than
            // "1001" or "1002" makes this tap do nothing.
            String adImgType = shop.AdImgType;
            if(TextUtils.equals(adImgType, "1001")){//门店主页
                toShopMain(shop, position, 0);
            }else if(TextUtils.equals(adImgType, "1002")){//商品详情页面
                Intent intent = new Intent() ;
                // For "1002", the product page gets AdLinkGoodsId and not the shop's memberNo.
                intent.putExtra("goodsId", shop.AdLinkGoodsId);
                navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
            }
        }

        @Override
        public void onShopCollectionClick(Shop shop, int position) {
            // Guests are sent to sign-in with back_type BACK_CLOSE and the follow request is not made.
            if(UserManager.getInstance().isGuest()){
                Intent intent = new Intent() ;
                intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
            }else{//已登录
                // The presenter reads the position and the shop when the request runs, so both
                // must be set before requestAttentionMember.
                presenter.setPosition(position);
                presenter.setShop(shop);
                presenter.requestAttentionMember();
            }
        }

        @Override
        public void onShopCouponClick(Shop shop, int position) {
            // Guests get the same sign-in redirect as for follow, and the coupon screen opens only
            // for signed-in users.
            if(UserManager.getInstance().isGuest()){
                Intent intent = new Intent() ;
                intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
            }else{//已登录
                Intent intent = new Intent() ;
                // The coupon centre is opened with scope "1003" and the shop's memberNo as
                // typeSign.
                intent.putExtra("scope", "1003");
                intent.putExtra("typeSign", shop.memberNo);
                navigate("com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity", intent);
            }
        }

        @Override
        public void onShopAllProductClick(Shop shop, int position) {
            toShopMain(shop, position, 1);
        }

        @Override
        public void onShopFullViewClick(Shop shop, int position) {
            // The panorama opens in the shared web screen with panoramaUrl, no title bar and zoom
            // turned off, tagged with goType "1003".
            Intent intent = new Intent() ;
            intent.putExtra("memberNo", shop.memberNo);
            intent.putExtra("isTitleShow", false) ;
            intent.putExtra("url", shop.panoramaUrl);
            intent.putExtra("zoom", false);
            intent.putExtra("goType", "1003");
            intent.putExtra("HasPanorama", shop.hasPanorama);
            navigate("com.telsaren.TddPay.activity.WebActivity", intent);
        }
    }
}
