/*
 * Shows one seller's products in a pull-to-load RecyclerView, and lets the user re-sort them and
 * switch between a two-column grid and a one-column list. The seller's member number comes from
 * the "memberNo" fragment argument and is handed to AllProductPresenter, which runs every query
 * through queryGoodsListByWordSearchNew. Results come back through setList, which replaces the
 * list, and addList, which appends to it; both feed the base pullable fragment and
 * AllProductAdapter. Every sort change runs resetState, then setSortType, then setPageLoading,
 * then a fresh query. Pulling up only issues the query again, without resetting.
 */
package com.telsaren.TddPay.activity.shop.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.shop.store.AllProductAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableFragment;
import com.telsaren.TddPay.iview.shop.store.IAllProductView;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductInfo;
import com.telsaren.TddPay.presenter.shop.store.AllProductPresenter;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.shop.store.GridSpacingItemDecoration;
import com.telsaren.TddPay.view.shop.store.SpacesItemDecoration;

import java.util.List;

/**
 * Acts as the IAllProductView that the presenter reports to, and as the listener for the sort
 * radio group.
 */
public class AllProductFragment extends BasePullableFragment<ProductInfo> implements IAllProductView,RadioGroup.OnCheckedChangeListener {
    private RecyclerView rv_all_product;
    private PullableLayout pl_all_product;
    private AllProductPresenter presenter;
    private AllProductAdapter adapter;
    private TextView rb_all_product_Price;
    private FrameLayout fl_all_product_review_state;
    private ImageView iv_homepage_skiptop;
    private RadioGroup rg_all_product;
    /**
     * Chooses what the next tap on the price label does. When true, the tap sets sort code "1001"
     * with the price_bottom_to_top icon; when false, it sets "1002" with price_top_to_bottom. Each
     * tap flips it, and the radio-button sorts leave it as it is.
     */
    private boolean priceFlag=true;
    private RadioButton rb_all_product_synthesize,rb_all_product_salesvolume,rb_all_product_newgoods;
    private IOSStyleToggle iosst_all_product;
    /**
     * Kept as a field so that searchListItemChangeType can switch its span count between 2 and 1
     * in place.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Only one of the two decorations is meant to be attached at a time; the grid decoration is
     * attached first.
     */
    private SpacesItemDecoration spacesItemDecoration;
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it already exists when initView passes the seller number to
        // it.
        presenter = new AllProductPresenter(this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Requires an arguments bundle; if getArguments() returned null, this line would throw a
        // NullPointerException.
        presenter.setSellerMemberNo(bundle.getString("memberNo"));
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        fl_all_product_review_state = (FrameLayout) view.findViewById(R.id.fl_all_product_review_state);
        iv_homepage_skiptop = (ImageView) view.findViewById(R.id.iv_homepage_skiptop);
        setStatePageParent(fl_all_product_review_state,0);
        rg_all_product = (RadioGroup) view.findViewById(R.id.rg_all_product);
        rb_all_product_synthesize = (RadioButton) view.findViewById(R.id.rb_all_product_synthesize);
        rb_all_product_synthesize.setChecked(true);
        rb_all_product_salesvolume = (RadioButton) view.findViewById(R.id.rb_all_product_salesvolume);
        rb_all_product_newgoods = (RadioButton) view.findViewById(R.id.rb_all_product_newgoods);
        rb_all_product_Price = (TextView) view.findViewById(R.id.rb_all_product_Price);
        iosst_all_product = (IOSStyleToggle) view.findViewById(R.id.iosst_all_product);
        pl_all_product = (PullableLayout) view.findViewById(R.id.pl_all_product);
        rv_all_product = (RecyclerView) view.findViewById(R.id.rv_all_product);
        //RecyclerView Item改变的动画默认会和原来的item做一个transition, 这会造成当数据变化的时候，屏幕会不停的闪烁
        DefaultItemAnimator animator = (DefaultItemAnimator)rv_all_product.getItemAnimator();
        // Turns off change animations on the default animator; the cast assumes the RecyclerView
        // still uses a DefaultItemAnimator.
        animator.setSupportsChangeAnimations(false);
        spacesItemDecoration = new SpacesItemDecoration(15);
        // The grid decoration receives 15dp converted to pixels for two columns, while
        // spacesItemDecoration was given a bare 15 with no conversion.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dip2px(ApplicationContext.getContext(), 15), true);
        rv_all_product.addItemDecoration(gridSpacingItemDecoration);
        gridLayoutManager = new GridLayoutManager(ApplicationContext.getContext(), 2);
        rv_all_product.setLayoutManager(gridLayoutManager);
        // The adapter receives the same layout manager whose span count the grid/list toggle later
        // changes.
        adapter = new AllProductAdapter(ApplicationContext.getContext(),gridLayoutManager);
        rv_all_product.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        bindPullable(pl_all_product);
        iv_homepage_skiptop.setOnClickListener(this);
        pl_all_product.setOnPullListener(this);
        rg_all_product.setOnCheckedChangeListener(this);
        rb_all_product_Price.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Casts the untyped item to ProductInfo and opens the detail activity by class
                // name, passing the product's goodsId.
                ProductInfo productInfo = (ProductInfo) data;
                Intent intent = new Intent();
                intent.putExtra("goodsId",productInfo.goodsId);
                navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",intent);
            }
        });
        iosst_all_product.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // true selects the two-column grid and false the single-column list.
                searchListItemChangeType(isOn);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page once the host activity exists; later loads come from sort changes
        // and pull-up.
        presenter.queryGoodsListByWordSearchNew();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The price label is a TextView handled here rather than by the radio group, so the three
        // radio buttons are unchecked by hand when price sorting is chosen.
        if (v==rb_all_product_Price) {
            presenter.resetState();
            rb_all_product_synthesize.setChecked(false);
            rb_all_product_salesvolume.setChecked(false);
            rb_all_product_newgoods.setChecked(false);
            if (priceFlag) {
                Drawable drawable2 = getResources().getDrawable(R.drawable.price_bottom_to_top);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
                rb_all_product_Price.setCompoundDrawables(null, null, drawable2, null);
                presenter.setSortType("1001");
                priceFlag =false;
            }else {
                Drawable drawable2 = getResources().getDrawable(R.drawable.price_top_to_bottom);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
                rb_all_product_Price.setCompoundDrawables(null, null, drawable2, null);
                presenter.setSortType("1002");
                priceFlag =true;
            }
            // Shows the loading state before re-querying, so the old list is not left on screen
            // while the newly sorted one is fetched.
            setPageLoading();
            presenter.queryGoodsListByWordSearchNew();
        }else if (v==iv_homepage_skiptop) {
            // Jumps straight to the first item, with no smooth scrolling.
            rv_all_product.scrollToPosition(0);
        }
    }

    @Override
    public void setShowData() {
        pl_all_product.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoData() {
        // With no data the whole pullable list is removed from layout (GONE); setShowData makes it
        // visible again.
        pl_all_product.setVisibility(View.GONE);
    }

    @Override
    public void setList(List<ProductInfo> dataSet) {
        // Hands the list to the base class first and then replaces the adapter contents; addList
        // appends through adapter.add instead.
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List<ProductInfo> dataSet) {
        super.addList(dataSet);
        adapter.add(dataSet);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Repeats the current query without resetState, so the presenter keeps its sort type and
        // paging state for the next batch.
        presenter.queryGoodsListByWordSearchNew();
    }

    private void searchListItemChangeType(boolean isOn) {
        if (isOn){//网格
            // Detaches the other decoration before attaching this one so that the two spacings do
            // not stack; RecyclerView ignores removing a decoration that is not attached.
            rv_all_product.removeItemDecoration(spacesItemDecoration);
            rv_all_product.addItemDecoration(gridSpacingItemDecoration);
            gridLayoutManager.setSpanCount(2);
        }else{//列表
            rv_all_product.removeItemDecoration(gridSpacingItemDecoration);
            rv_all_product.addItemDecoration(spacesItemDecoration);
            gridLayoutManager.setSpanCount(1);
        }
        // Rebinds every item so that existing rows are laid out again for the new span count.
        adapter.notifyDataSetChanged();
    }

    /**
     * Any change in the radio group resets the price icon to price_normal, because a radio sort
     * replaces price sorting.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        presenter.resetState();
        Drawable drawable2 = getResources().getDrawable(R.drawable.price_normal);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        rb_all_product_Price.setCompoundDrawables(null, null, drawable2, null);
        switch (checkedId) {
            case R.id.rb_all_product_synthesize:
            // The synthesize and new-goods buttons both map to "1000" and sales volume maps to
            // "1004". Any other id sets no sort type, but the loading state and the query still
            // run.
            case R.id.rb_all_product_newgoods:
                presenter.setSortType("1000");
                break;
            case R.id.rb_all_product_salesvolume:
                presenter.setSortType("1004");
                break;
        }
        setPageLoading();
        presenter.queryGoodsListByWordSearchNew();
    }
}
