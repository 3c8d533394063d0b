/*
 * Lists the brands for one seller type as a vertical column of logo images, with a collapsible
 * search box in the toolbar. The "sellerType" intent extra configures BrandListPresenter in
 * initData. onCreate requests the first page, pull-up requests more, and submitting a search sets
 * a key and requests again. Closing or collapsing the search returns the presenter to its default
 * list. Results arrive through setList and addList, which both call adapter.set. Tapping a brand
 * opens ShopMainActivity with that brand's memberNo.
 */
package com.telsaren.TddPay.activity.shop.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SimpleImageAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.widgets.BackToTopView;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.shop.store.IBrandListView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindSellMermberTwoNew;
import com.telsaren.TddPay.presenter.shop.store.BrandListPresenter;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.compat.SearchViewFixUtil;

import java.io.Serializable;
import java.util.List;

public class BrandListActivity extends BasePullableActivity<FindSellMermberTwoNew> implements IBrandListView{
    private RecyclerView rv_brand_list_content;
    private BrandListAdapter adapter;
    private BrandListPresenter presenter;
    private PullableLayout pl_brand_list_container;
    private BackToTopView bttv_brand_list_back;
    private SearchView sv_brand_list_search;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        String sellerType = intent.getStringExtra("sellerType");
        // The presenter is created here, and both onCreate and the search listeners depend on it.
        presenter = new BrandListPresenter(this, this);
        regPresenter(presenter);
        presenter.setSellerType(sellerType);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The SearchView is built in code and restyled through SearchViewFixUtil: background and
        // hint, trimming of leading blanks, text and hint colours, and the submit button icon.
        sv_brand_list_search = new SearchView(this);
        SearchViewFixUtil.init(sv_brand_list_search, R.drawable.bg_brand_list_search, ApplicationContext.getString(R.string.special_search_name));
        SearchViewFixUtil.trimLeftBlank(sv_brand_list_search);
        AutoCompleteTextView editText = SearchViewFixUtil.customEditText(sv_brand_list_search, Color.parseColor("#5c5c5c"), Color.parseColor("#b8b8b8"));
        editText.setTextSize(15);
        ImageView submitButton = SearchViewFixUtil.customSubmitButton(sv_brand_list_search, R.drawable.special_zone_search_btn_sel);
        submitButton.setPadding(ApplicationContext.getDimensionPixelOffset(R.dimen.dp10),0,0,0);

        MenuItem menuItem = getMainMenuItem();

        // With SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW the item appears as the search icon and expands
        // into sv_brand_list_search only when tapped.
        menuItem.setVisible(true).setIcon(ApplicationContext.getDrawable(R.drawable.special_zone_search_btn_sel)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW|MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setActionView(sv_brand_list_search);

        setTopTitle("品牌专区");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_brand_list);
        rv_brand_list_content = (RecyclerView)findViewById(R.id.rv_brand_list_content);
        pl_brand_list_container = (PullableLayout)findViewById(R.id.pl_brand_list_container);
        bttv_brand_list_back = (BackToTopView)findViewById(R.id.bttv_brand_list_back);
        rv_brand_list_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A vertical single-column list with 3dp passed to SpaceItemDecoration.
        rv_brand_list_content.addItemDecoration(new SpaceItemDecoration(0,DensityUtil.dpToPx(3)));
        adapter = new BrandListAdapter(this);
        rv_brand_list_content.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        sv_brand_list_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ToastUtil.showDebug(ApplicationContext.getContext(), "query:" + query);
                presenter.setSearchKey(query);
                // The argument is false here and at the first load, and true only for pull-up.
                presenter.requestBrandList(false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true here means typing alone never changes the list; only a submitted
                // query does.
                return true;
            }
        });

        sv_brand_list_search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                presenter.displayDefault();
                // Collapsing the item also fires the collapse listener below, so displayDefault
                // can run from both paths.
                getMainMenuItem().collapseActionView();
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(getMainMenuItem(), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the item expand into the search box.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                presenter.displayDefault();
                // After restoring the default list, the collapse toggles the soft-keyboard state
                // through ActivityUtil.
                ActivityUtil.toggleInputMethodWindow(BrandListActivity.this, ApplicationContext.getUIHandler());
                return true;
            }
        });
        // Ties the back-to-top control to the list's scrolling.
        bttv_brand_list_back.bindScroll(rv_brand_list_content);
        bindPullable(pl_brand_list_container);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FindSellMermberTwoNew>() {
            @Override
            public void onItemClick(View root, FindSellMermberTwoNew findSellMermberTwoNew, int position) {
                // Passes the brand's memberNo under the same "memberNo" key that
                // AllProductFragment reads from its arguments.
                BrandListActivity.this.navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", new Intent().putExtra("memberNo", findSellMermberTwoNew.memberNo));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires initData to have run already, because presenter is assigned only there;
        // otherwise this call would throw a NullPointerException.
        presenter.requestBrandList(false);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // true marks a request for more data, unlike the first load and search requests.
        presenter.requestBrandList(true);
    }

    @Override
    public void addList(List<FindSellMermberTwoNew> dataSet) {
        super.addList(dataSet);
        // Calls adapter.set, the same as setList, so each batch received here replaces what the
        // adapter holds.
        adapter.set(dataSet);
    }

    @Override
    public void setList(List<FindSellMermberTwoNew> dataSet) {
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    /**
     * An inner (non-static) adapter that supplies each brand's logo URL for SimpleImageAdapter to
     * load.
     */
    class BrandListAdapter extends SimpleImageAdapter<FindSellMermberTwoNew>{

        public BrandListAdapter(Context context) {
            super(context);
        }

        @Override
        protected String getImageUrl(FindSellMermberTwoNew data) {
            return data.logo;
        }

        @Override
        protected void setUI(ImageView iv, FindSellMermberTwoNew data, int position) {
            super.setUI(iv, data, position);
            // After the base binding, passes the image view and 3 to
            // BaseTemplateHolder.setViewHeight.
            BaseTemplateHolder.setViewHeight(iv,3);
        }
    }

}
