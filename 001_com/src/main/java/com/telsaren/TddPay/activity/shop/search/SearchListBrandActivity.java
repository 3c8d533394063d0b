/*
 * Lets the user pick up to five brands for a goods search filter. initData creates the presenter
 * with the search keyword, initUI binds the brand RecyclerView, and onCreate asks the presenter to
 * query brands. setList is the view callback that receives a brand list and hands the adapter a
 * list built from it and the current selection. Selection is kept in the SearchListFilterManager
 * singleton, so it outlives this screen: item taps toggle a brand and save it there, confirm sets
 * the manager's clickOk flag, and back() clears the selection.
 */
package com.telsaren.TddPay.activity.shop.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListBrandPageAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.search.ISearchListBrand;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.presenter.shop.search.SearchListBrandPresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：品牌选择界面
 */
public class SearchListBrandActivity extends BaseActivity implements ISearchListBrand {
    /**
     * 后退按钮
     */
    private ImageView iv_search_list_brand_back;
    /**
     * 品牌标签列表
     */
    private RecyclerView rv_search_list_brand_list;
    /**
     * 确定按钮
     */
    private TextView tv_search_list_brand_sure;

    /**
     * 品牌选择界面Presenter
     */
    private SearchListBrandPresenter presenter;
    /**
     * 品牌列表Adapter
     */
    private SearchListBrandPageAdapter adapter;
    /**
     * 线性管理器
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new SearchListBrandPresenter(this, this);
        regPresenter(presenter);
        // The keyword extra is passed on as is, so a missing extra gives the presenter null.
        String searchKeyWord = intent.getStringExtra("keyword");
        presenter.setSearchKeyWord(searchKeyWord);
    }

    /**
     * 隐藏ToolBar
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar is hidden because the inflated layout supplies its own back button view.
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_search_list_brand_list);
        iv_search_list_brand_back = (ImageView) findViewById(R.id.iv_search_list_brand_back);
        rv_search_list_brand_list = (RecyclerView) findViewById(R.id.rv_search_list_brand_list);
        tv_search_list_brand_sure = (TextView) findViewById(R.id.tv_search_list_brand_sure);

        // The adapter is created here so initListener can attach the item listener, since the
        // adapter field is set nowhere else.
        adapter = new SearchListBrandPageAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_search_list_brand_list.setLayoutManager(linearLayoutManager);
        rv_search_list_brand_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BrandOnItemClickListener());

        iv_search_list_brand_back.setOnClickListener(this);
        tv_search_list_brand_sure.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is assigned only in initData, so this request depends on initData having run
        // before this point.
        presenter.requestQueryGoodsBrand();
    }

    /**
     * 控件单点事件处理
     *
     * @param v 点击的控件对象
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_search_list_brand_back) {
            back();
        } else if (v == tv_search_list_brand_sure) {
            // Confirm and back() both return result code 1002; only confirm sets clickOk, and only
            // back() resets the selected brands.
            SearchListFilterManager.getInstance().setClickOk(true);
            setResult(1002);
            finish();
        }
    }

    /**
     * 功能：为品牌选择的RecyclerView设置数据列表
     * 参数：brandList 品牌列表
     */
    @Override
    public void setList(List<QueryGoodsBrandColumn> brandList) {
        // The manager's current selection is passed along with the newly supplied brands, so
        // earlier choices can be reflected in the list the adapter shows.
        List<QueryGoodsBrandColumn> brandColumnList = SearchListFilterManager.getInstance().getBrandList(SearchListFilterManager.getInstance().getSelectBrandList(), brandList);
        adapter.set(brandColumnList);
    }

    /**
     * 功能：切换并保存某条品牌是否被选择的状态
     * 参数：brand 返回的品牌对象
     */
    private void saveBrandState(QueryGoodsBrandColumn brand) {
        String isChoose = brand.isChoose;
        // Toggles between "1002" and "1001": "1002" becomes "1001" and the reverse; any other
        // value is left as it is but is still saved and redrawn.
        if (TextUtils.equals("1002", isChoose)) {
            brand.isChoose = "1001";
        } else if (TextUtils.equals("1001", isChoose)) {
            brand.isChoose = "1002";
        }
        // The selection is saved by gbName against the presenter's full brand list, not the
        // adapter's list.
        SearchListFilterManager.getInstance().saveBrandSelect(brand.gbName, presenter.getBrandColumnList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 品牌列表点击事件
     */
    class BrandOnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<QueryGoodsBrandColumn> {
        @Override
        public void onItemClick(View view, QueryGoodsBrandColumn object, int position) {
            // With five or more brands selected, only a brand whose gbName matches a selected one
            // may be toggled, so the user can deselect but not add. With four selected, any tap
            // toggles.
            if (SearchListFilterManager.getInstance().getSelectBrandList().size() >= 5) {
                //已选品牌数量达到上限，只允许操作已选中的品牌
                boolean isInSelect = false;
                for (QueryGoodsBrandColumn column : SearchListFilterManager.getInstance().getSelectBrandList()) {
                    if (TextUtils.equals(object.gbName, column.gbName)) {
                        isInSelect = true;
                    }
                }
                if (isInSelect) {
                    saveBrandState(object);
                } else {
                    ToastUtil.show(ApplicationContext.getString(R.string.shop_browse_brand_limit));
                }
            } else {
                saveBrandState(object);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), which resets the selection and finishes the activity
        // before the key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能：退出品牌选择界面，同时重置选择的品牌列表
     */
    private void back() {
        SearchListFilterManager.getInstance().resetSelectBrandList();
        setResult(1002);
        finish();
    }
}
