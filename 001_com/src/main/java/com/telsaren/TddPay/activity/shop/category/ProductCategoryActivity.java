/*
 * Shows a two-pane product category browser: a left list of top-level categories and a right list
 * holding the selected category's submenus. initData creates and registers the presenter, and
 * initUI inflates the layout and wires each RecyclerView to its adapter. onCreate then shows the
 * loading state and asks the presenter for data. The presenter answers through showTwoMenu, which
 * fills both lists with the first category's submenus on the right. After that, a tap in the left
 * list swaps the right list's contents, while the back button closes the screen and the search
 * field opens the search list.
 */
package com.telsaren.TddPay.activity.shop.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.category.ProductCategoryLeftAdapter;
import com.telsaren.TddPay.adapter.shop.category.ProductCategoryRightAdapter;
import com.telsaren.TddPay.iview.category.IProductCategoryView;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindGoodsTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.TwoMenu;
import com.telsaren.TddPay.presenter.category.ProductCategoryPresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseActivity implements IProductCategoryView {
    // region ui component
    private ImageView bt_product_category_back;
    private TextView tv_product_category_search;
    private RecyclerView rv_product_category_first;
    private RecyclerView rv_product_category_second;
    private FrameLayout fl_product_category_state;
    //endregion

    // region presenter
    private ProductCategoryPresenter presenter;
    // endregion

    // region adapter
    private ProductCategoryLeftAdapter leftAdapter;
    private ProductCategoryRightAdapter rightAdapter;
    // endregion

    // region layout manager
    private LinearLayoutManager leftLayoutManager;
    private LinearLayoutManager rightLayoutManager;
    // endregion

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void initData(Intent args, Serializable params) {
        super.initData(args, params);
        // onCreate calls requestCategoryData right after super.onCreate, so the presenter must
        // already exist by then; it is built here and registered with the base activity through
        // regPresenter.
        presenter = new ProductCategoryPresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_product_category);

        bt_product_category_back = (ImageView) findViewById(R.id.bt_product_category_back);
        tv_product_category_search = (TextView) findViewById(R.id.tv_product_category_search);
        rv_product_category_first = (RecyclerView) findViewById(R.id.rv_product_category_first);
        rv_product_category_second = (RecyclerView) findViewById(R.id.rv_product_category_second);
        fl_product_category_state = (FrameLayout) findViewById(R.id.fl_product_category_state);

        // init adapter
        leftAdapter = new ProductCategoryLeftAdapter(this);
        rightAdapter = new ProductCategoryRightAdapter(this);

        // init layout manager
        leftLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        rightLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);

        // set adapter for recycler view
        rv_product_category_first.setLayoutManager(leftLayoutManager);
        rv_product_category_first.setAdapter(leftAdapter);

        // set adapter for recycler view
        rv_product_category_second.setLayoutManager(rightLayoutManager);
        rv_product_category_second.setAdapter(rightAdapter);

        // init state page
        resetStatePageParent(fl_product_category_state, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        leftAdapter.setOnItemClickListener(new CategoryLeftOnItemClickListener());
        // Both views go to this activity's onClick, which tells them apart by comparing
        // references.
        bt_product_category_back.setOnClickListener(this);
        tv_product_category_search.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state is set before the request; the result comes back later through
        // showTwoMenu.
        setPageLoading();
        presenter.requestCategoryData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bt_product_category_back) {
            finish();
        } else if (v == tv_product_category_search) {
            Intent searchIntent = new Intent();
            // The search screen is started by class name through navigate, with the fixed string
            // extras logo and searchType.
            searchIntent.putExtra("logo", "1002");
            searchIntent.putExtra("searchType", "1001");
            navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", searchIntent);
        }
    }

    // region interface implementation

    @Override
    public void showTwoMenu(List<ColumnFindGoodsTypeNew> dataSet) {
        // The right list starts with the submenus of the first category, so dataSet.get(0) needs
        // at least one category in the result.
        leftAdapter.set(dataSet);
        rightAdapter.set(dataSet.get(0).twoMenuList);
    }
    // endregion

    // click listener of category left recycler adapter
    class CategoryLeftOnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<ColumnFindGoodsTypeNew> {
        @Override
        public void onItemClick(View root, ColumnFindGoodsTypeNew item, int position) {
            // A null item leaves the selection and both lists unchanged.
            if (item != null) {
                // Records the tapped row as selected and rebinds the whole left list, so every row
                // is redrawn against the new selected position.
                leftAdapter.setSelectPosition(position);
                leftAdapter.notifyDataSetChanged();
                List<TwoMenu> dataSet = item.twoMenuList;
                // A null or empty submenu clears the right list.
                if (!CheckUtil.isEmpty(dataSet)) {
                    rightAdapter.set(dataSet);
                } else {
                    rightAdapter.set(new ArrayList<TwoMenu>());
                }
            }
        }
    }
}
