/*
 * Lists the product categories of one shop and opens a search list limited to either a tapped
 * category or the whole shop. initData reads the shop's memberNo from the launching intent and
 * hands it to the presenter. onCreate shows the loading state and starts the request, and the
 * presenter returns the categories through setShopProductList. Both kinds of search launch send
 * searchType "1001" and the same memberNo. They differ only in the logo extra and in whether a
 * customTypeId is sent.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.ShopProductCategoryListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.IShopProductCategoryView;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopCategoryInfo;
import com.telsaren.TddPay.presenter.shop.ShopProductCategoryPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品分类
 */
public class ShopProductCategoryActivity extends BaseActivity implements IShopProductCategoryView{
    private RelativeLayout rl_shop_category_query_all_product ;
    private RecyclerView rv_shop_product_category ;
    private ShopProductCategoryListAdapter adapter ;
    private ShopProductCategoryPresenter presenter ;
    private FrameLayout fl_shop_product_category_state ;

    //默认参数
    private String memberNo ;

    @Override
    protected void initData(Intent intent, Serializable object) {
        super.initData(intent, object);

        // This reads getIntent() rather than the intent parameter.
        memberNo = getIntent().getStringExtra("memberNo");

        presenter = new ShopProductCategoryPresenter(this, this);
        // The presenter needs memberNo before onCreate calls requestFindShopGoodsList, because
        // that request is for this shop.
        presenter.setMemberNo(memberNo);
    }

    @Override
    protected void initUI(){
        super.initUI();
        setCenterView(R.layout.activity_shop_product_category);
        setTopTitle(ApplicationContext.getString(R.string.shop_store_category));

        rl_shop_category_query_all_product = (RelativeLayout) findViewById(R.id.rl_shop_category_query_all_product);
        rv_shop_product_category = (RecyclerView) findViewById(R.id.rv_shop_product_category);
        fl_shop_product_category_state = (FrameLayout) findViewById(R.id.fl_shop_product_category_state);
        adapter = new ShopProductCategoryListAdapter(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        rv_shop_product_category.setLayoutManager(new LinearLayoutManager(this, 1, false));
        rv_shop_product_category.setAdapter(adapter);

        resetStatePageParent(fl_shop_product_category_state, fl_shop_product_category_state.getChildCount());

    }

    @Override
    protected void initListener() {
        super.initListener();

        rl_shop_category_query_all_product.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ShopCategoryInfo>() {
            @Override
            public void onItemClick(View view, ShopCategoryInfo item, int position) {
                // A tapped category searches within this shop, using the category's customTypeId
                // and logo "1013".
                Intent intent = new Intent();
                intent.putExtra("searchType", "1001") ;
                intent.putExtra("memberNo", memberNo) ;
                intent.putExtra("customTypeId", item.customTypeId);
                intent.putExtra("logo", "1013");
                navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent);
            }
        });

        rl_shop_category_query_all_product.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state is shown before the request, and it stays until the base activity's
        // state page is changed again.
        setPageLoading();
        presenter.requestFindShopGoodsList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by reference, so only the "all products" row reaches this branch.
        if (v == rl_shop_category_query_all_product) {
            Intent intent = new Intent() ;
            intent.putExtra("searchType", "1001") ;
            intent.putExtra("memberNo", memberNo) ;
            // The shop whose memberNo is "redbasket" gets logo "1008", and every other shop gets
            // "1004". No customTypeId is sent, so the search covers all of the shop's products.
            if(memberNo.equals("redbasket")){
                intent.putExtra("logo", "1008");
            } else {
                intent.putExtra("logo", "1004");
            }
            navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent);
        }
    }

    @Override
    public void setShopProductList(List<ShopCategoryInfo> resp) {
        // Replaces the whole adapter content with the presenter's latest list.
        adapter.set(resp);
    }
}
