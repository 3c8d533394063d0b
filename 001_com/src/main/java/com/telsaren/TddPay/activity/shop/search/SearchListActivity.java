/*
 * Shows search results in a RecyclerView, either as products in a two-column grid or a vertical
 * list when searchType is "1001", or as shops in a vertical list when it is "1002" or "1003".
 * initData copies the launch extras into the presenter, initUI builds adapters and views for that
 * searchType, initListener wires input, and onCreate then asks the presenter for the first page.
 * The presenter calls back through ISearchListView (setList, addList, showNoMoreView,
 * updateListUI) to fill the adapters. Pull-up, the Enter key, sort items and the two filter
 * dialogs each reset paging state and send a new request through the same presenter.
 */
package com.telsaren.TddPay.activity.shop.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListGridAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListGridItemDecoration;
import com.telsaren.TddPay.adapter.shop.search.SearchListHeaderFooterHD;
import com.telsaren.TddPay.adapter.shop.search.SearchListHorizontalDecoration;
import com.telsaren.TddPay.adapter.shop.search.SearchListRecGID;
import com.telsaren.TddPay.adapter.shop.search.SearchListShopAdapter;
import com.telsaren.TddPay.adapter.shop.search.holder.BaseSearchHolder;
import com.telsaren.TddPay.adapter.shop.search.holder.FilterHolder;
import com.telsaren.TddPay.adapter.shop.search.holder.SearchHolderManager;
import com.telsaren.TddPay.adapter.shop.search.holder.SortHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.common.view.widgets.pullable.SwipyAppBarScrollListener;
import com.telsaren.TddPay.constant.SearchIntentConstant;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.search.ISearchListView;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopInfo;
import com.telsaren.TddPay.presenter.shop.search.SearchListPresenter;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.dialog.search.SearchListFilterDialog;
import com.telsaren.TddPay.view.dialog.search.SearchListPriorityFilterDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the ISearchListView for SearchListPresenter and as the pullable host whose page state is
 * reset before each fresh query.
 */
public class SearchListActivity extends BasePullableActivity implements ISearchListView{

    // 搜索列表页pageCode
    public static final String PAGE_CODE = "1003";

    // actionBar控件
    private ImageView iv_search_list_back;
    /**
     * Grid/list toggle; clickable only for searchType "1001", and set on for shop searches so they
     * start in list style.
     */
    private IOSStyleToggle iosst_search_list_switch_list;

    // 搜索赛选条件控件
    private TextView tv_search_list_custom_product_type_title;
    private EditText et_search_list_search_key_word;
    private ImageView iv_search_list_clear;
    private RelativeLayout rl_search_list_search_key_word;
    /**
     * Container that the SortHolder is registered against in initUI.
     */
    private FrameLayout fl_search_list_condition_header;
    /**
     * Container for the FilterHolder; hidden at start and made visible only by showPriorityFilter.
     */
    private FrameLayout fl_search_list_priority_filter;

    // 列表数据控件
    private AppBarLayout abl_search_list_view;
    private RecyclerView rv_search_list;
    private PullableLayout pl_search_list;
    private FrameLayout fl_search_list_state;
    private CoordinatorLayout cl_search_list;
    /**
     * Created on first use in updateListUI and reused on every later layout switch.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Created lazily in initUI for shop searches or in updateListUI for product searches, then
     * reused.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * gridAdapter and listAdapter exist only when searchType is "1001", and both always receive
     * the same data so the toggle can swap between them without reloading.
     */
    private SearchListGridAdapter gridAdapter;
    private SearchListAdapter listAdapter;
    /**
     * Exists only for searchType "1002" or "1003"; code here reaches it only behind that
     * searchType check.
     */
    private SearchListShopAdapter shopListAdapter;

    /**
     * Maps each holder class to the container it was registered with; getHolder looks holders up
     * here.
     */
    private SearchHolderManager holderManager;
    private SortHolder sortHolder;
    private FilterHolder filterHolder;

    /**
     * Only one of these four decorations is attached at a time; removeItemDecoration detaches all
     * of them before updateListUI adds the one that fits the layout and logo.
     */
    private SearchListHorizontalDecoration listItemDecoration;
    private SearchListGridItemDecoration gridItemDecoration;
    private SearchListHeaderFooterHD headerFooterHD;
    private SearchListRecGID headerFooterGID;

    /**
     * Holds the search state (type, logo, keyword, sort, filters, paging) that every branch in
     * this activity reads back.
     */
    private SearchListPresenter presenter;
    /**
     * Reused for the product-detail navigation extras; the shop branch builds its own local Intent
     * instead.
     */
    private Intent intent;

    /**
     * The presenter is created here, so any code that calls it (initUI, onCreate, the listeners)
     * depends on this having run first.
     */
    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new SearchListPresenter(this, this);
        holderManager = new SearchHolderManager(this);
        regPresenter(presenter);

        // getStringExtra returns null for absent keys, so every value below may be null and is
        // passed to the presenter as is.
        String searchType = intent.getStringExtra("searchType");
        String memberNo = intent.getStringExtra("memberNo");
        String logo = intent.getStringExtra("logo");
        String productTypeId = intent.getStringExtra("goodsTypeId");
        String productCustomTypeId = intent.getStringExtra("customTypeId");
        String brandId = intent.getStringExtra("brandId");
        String searchKeyWord = intent.getStringExtra("keyword");
        String couponId = intent.getStringExtra("couponId");
        String couponType = intent.getStringExtra("couponType");
        String shopActivityId = intent.getStringExtra("activity_id");
        String shopActivityType = intent.getStringExtra("activity_type");
        String privilegeInfo = intent.getStringExtra("privilegeInfo");
        String saleContent = intent.getStringExtra("saleContent");

        presenter.setSearchType(searchType);
        presenter.setMemberNo(memberNo);
        presenter.setLogo(logo);
        presenter.setProductTypeId(productTypeId);
        presenter.setProductCustomTypeId(productCustomTypeId);
        presenter.setBrandId(brandId);
        presenter.setSearchKeyWord(searchKeyWord);
        // Resets the sort type to its default for each new launch, independent of the extras.
        presenter.setDefaultSortType();
        presenter.setCouponId(couponId);
        presenter.setCouponType(couponType);
        presenter.setShopActivityId(shopActivityId);
        presenter.setShopActivityType(shopActivityType);
        presenter.setPrivilegeInfo(privilegeInfo);
        presenter.setSaleContent(saleContent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_search_list);

        iv_search_list_back = (ImageView) findViewById(R.id.iv_search_list_back);
        iosst_search_list_switch_list = (IOSStyleToggle) findViewById(R.id.iosst_search_list_switch_list);
        tv_search_list_custom_product_type_title = (TextView) findViewById(R.id.tv_search_list_custom_product_type_title);
        et_search_list_search_key_word = (EditText) findViewById(R.id.et_search_list_search_key_word);
        iv_search_list_clear = (ImageView) findViewById(R.id.iv_search_list_clear);
        rl_search_list_search_key_word = (RelativeLayout) findViewById(R.id.rl_search_list_search_key_word);
        fl_search_list_condition_header = (FrameLayout) findViewById(R.id.fl_search_list_condition_header);
        fl_search_list_priority_filter = (FrameLayout) findViewById(R.id.fl_search_list_priority_filter);
        abl_search_list_view = (AppBarLayout) findViewById(R.id.abl_search_list_view);
        rv_search_list = (RecyclerView) findViewById(R.id.rv_search_list);
        pl_search_list = (PullableLayout) findViewById(R.id.pl_search_list);
        fl_search_list_state = (FrameLayout) findViewById(R.id.fl_search_list_state);
        cl_search_list = (CoordinatorLayout) findViewById(R.id.cl_search_list);

        resetStatePageParent(fl_search_list_state, 0);

        // 初始化Holder
        // sortHolder布局初始化
        getHolderManager().addMap(fl_search_list_condition_header, SortHolder.class);
        // 优先级筛选的布局初始化
        getHolderManager().addMap(fl_search_list_priority_filter, FilterHolder.class);
        // 获取sortHolder
        sortHolder = getHolder(SortHolder.class);
        // 获取FilterHolder
        filterHolder = getHolder(FilterHolder.class);

        // These values were stored in initData and are read back here to pick the layout.
        String searchType = presenter.getSearchType();
        String memberNo = presenter.getMemberNo();
        String logo = presenter.getLogo();
        String couponId = presenter.getCouponId();

        // Both product adapters are built before updateListUI, because updateListUI and
        // initAdapterData call into both of them unconditionally.
        if (TextUtils.equals(searchType, "1001")){
            fl_search_list_condition_header.setVisibility(View.VISIBLE);
            iosst_search_list_switch_list.setClickable(true);
            presenter.setSearchText();

            gridAdapter = new SearchListGridAdapter(this);
            listAdapter = new SearchListAdapter(this);

            sortHolder.setLogo(logo);
            sortHolder.setMemberNo(memberNo);
            sortHolder.setCouponId(couponId);

            sortHolder.bindView();
            updateListUI();
            // Only when logo is not "1013" and there is no couponId is the keyword box shown;
            // otherwise the custom type title replaces it. With an empty memberNo the priority
            // strip layout is also prepared, though the strip itself stays hidden until
            // showPriorityFilter.
            if (!TextUtils.equals(logo, "1013") && TextUtils.isEmpty(couponId)){
                fl_search_list_priority_filter.setVisibility(View.GONE);
                tv_search_list_custom_product_type_title.setVisibility(View.GONE);
                rl_search_list_search_key_word.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(memberNo)){
                    filterHolder.initPriorityLayoutParams();
                }
            }else {
                fl_search_list_priority_filter.setVisibility(View.GONE);
                tv_search_list_custom_product_type_title.setVisibility(View.VISIBLE);
                rl_search_list_search_key_word.setVisibility(View.GONE);
            }
        }else if (TextUtils.equals(searchType, "1002") || TextUtils.equals(searchType, "1003")){
            et_search_list_search_key_word.setHint(ApplicationContext.getString(R.string.shop_browse_search_shop_and_prefecture_tip));
            fl_search_list_condition_header.setVisibility(View.GONE);
            fl_search_list_priority_filter.setVisibility(View.GONE);

            // 一进来就是列表样式
            iosst_search_list_switch_list.setOn(true);

            shopListAdapter = new SearchListShopAdapter(this);
            shopListAdapter.setOnItemClickListener(new SearchListOnItemClickListener());
            // Always null at this point in initUI, so this creates both the manager and the list
            // decoration used below.
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                listItemDecoration = new SearchListHorizontalDecoration(1, (int) DisplayUtil.dip2px(this, 6.0f));
            }
            rv_search_list.addItemDecoration(listItemDecoration);
            rv_search_list.setLayoutManager(linearLayoutManager);
            rv_search_list.setAdapter(shopListAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.requestPageData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Attaches the pull layout so onPullDown/onPullUp are delivered; the Enter-key search
        // binds it again before reloading.
        bindPullable(pl_search_list);

        String searchType = presenter.getSearchType();
        if (TextUtils.equals("1001", searchType)){
            iosst_search_list_switch_list.setOnStateChangedListener(new SwitchLayoutOnStateChangedListener());
            sortHolder.setSortItemClickListener(new SearchSortItemClickListener());
            sortHolder.setListener();
            filterHolder.setFilterItemClickListener(new SearchFilterItemClickListener());
            filterHolder.setListener();
            rv_search_list.addOnScrollListener(new SwipyAppBarScrollListener(abl_search_list_view, pl_search_list, rv_search_list, et_search_list_search_key_word));
            cl_search_list.setOnTouchListener(new ViewTouchListener());
            // Dismissing either dialog is what triggers a reload, see PriorityDismissListener and
            // FilterDismissListener.
            DialogManager.get(this, SearchListPriorityFilterDialog.class).setOnDismissListener(new PriorityDismissListener());
            DialogManager.get(this, SearchListFilterDialog.class).setOnDismissListener(new FilterDismissListener());
        }else {
            iosst_search_list_switch_list.setClickable(false);
        }

        // Key and text listeners are attached for every searchType.
        et_search_list_search_key_word.setOnKeyListener(new SearchKeyListener());
        et_search_list_search_key_word.addTextChangedListener(new SearchTextChangedListener());

        iv_search_list_clear.setOnClickListener(this);
        iv_search_list_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_search_list_back){
            back();
        }else if (v == iv_search_list_clear){
            et_search_list_search_key_word.setText("");
        }
    }

    private void back(){
        // Result code 1001 is set before finishing; both the back icon and the hardware back key
        // come through here.
        setResult(1001);
        finish();
    }

    @Override
    public void setSearchHintText(String txtHint) {
        et_search_list_search_key_word.setHint(txtHint);
    }

    @Override
    public void setSearchText(String searchKeyWord) {
        // The keyword must be non-null because its length() is used to put the cursor at the end.
        et_search_list_search_key_word.setText(searchKeyWord);
        et_search_list_search_key_word.setSelection(searchKeyWord.length());
    }

    @Override
    public void updateListUI() {
        initAdapterData();
        // 清除其他item Decoration
        removeItemDecoration();
        boolean gridLayout = presenter.isGridLayout();
        String logo = presenter.getLogo();
        if (gridLayout){
            gridAdapter.setOnItemClickListener(new SearchListOnItemClickListener());
            if (gridLayoutManager == null) {
                // Two columns, scrolling vertically.
                gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
            }
            // Logos "1011" and "1012" use the header/footer variant of the decoration; any other
            // logo uses the plain one.
            if (TextUtils.equals(logo, "1011") || TextUtils.equals(logo, "1012")){
                if (headerFooterGID == null) {
                    headerFooterGID = new SearchListRecGID(R.drawable.search_list_grid_decoration);
                }
                rv_search_list.addItemDecoration(headerFooterGID);
            }else {
                if (gridItemDecoration == null) {
                    gridItemDecoration = new SearchListGridItemDecoration(R.drawable.search_list_grid_decoration);
                }
                rv_search_list.addItemDecoration(gridItemDecoration);
            }
            // Runs before setAdapter so the grid decorations already know the item count when the
            // items are laid out.
            setIDTotalCount();
            rv_search_list.setLayoutManager(gridLayoutManager);
            rv_search_list.setAdapter(gridAdapter);
        }else {
            listAdapter.setOnItemClickListener(new SearchListOnItemClickListener());
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            }
            if (TextUtils.equals(logo, "1011") || TextUtils.equals(logo, "1012")){
                if (headerFooterHD == null) {
                    // One-pixel-wide argument plus 6 dp spacing, the same values as the plain list
                    // decoration.
                    headerFooterHD = new SearchListHeaderFooterHD(1, (int) DisplayUtil.dip2px(this, 6.0f));
                }
                rv_search_list.addItemDecoration(headerFooterHD);
            }else {
                if (listItemDecoration == null) {
                    listItemDecoration = new SearchListHorizontalDecoration(1, (int) DisplayUtil.dip2px(this, 6.0f));
                }
                rv_search_list.addItemDecoration(listItemDecoration);
            }
            rv_search_list.setLayoutManager(linearLayoutManager);
            rv_search_list.setAdapter(listAdapter);
        }
    }

    /**
     * Each decoration is created only on first use, so the null checks skip ones that were never
     * built.
     */
    private void removeItemDecoration(){
        if (headerFooterGID != null)
            rv_search_list.removeItemDecoration(headerFooterGID);
        if (listItemDecoration != null)
            rv_search_list.removeItemDecoration(listItemDecoration);
        if (gridItemDecoration != null)
            rv_search_list.removeItemDecoration(gridItemDecoration);
        if (headerFooterHD != null)
            rv_search_list.removeItemDecoration(headerFooterHD);
    }

    private void setIDTotalCount(){
        // Both grid decorations get the same total from the presenter; only those already created
        // are updated.
        int totalCount = presenter.getTotalCount();
        if (gridItemDecoration != null)
            gridItemDecoration.setTotalCount(totalCount);
        if (headerFooterGID != null)
            headerFooterGID.setTotalCount(totalCount);
    }

    private void initAdapterData(){
        // Both product adapters get identical values so the item style stays the same whichever
        // one the toggle shows.
        String logo = presenter.getLogo();
        String saleContent = presenter.getSaleContent();
        String shopActivityType = presenter.getShopActivityType();
        gridAdapter.setLogo(logo);
        listAdapter.setLogo(logo);
        gridAdapter.setSaleContent(saleContent);
        listAdapter.setSaleContent(saleContent);
        gridAdapter.setShopActivityType(shopActivityType);
        listAdapter.setShopActivityType(shopActivityType);
    }

    @Override
    public void showPriorityFilter(List<SearchGoodsTypeModel> filterList) {
        fl_search_list_priority_filter.setVisibility(View.VISIBLE);
        filterHolder.showPriorityFilter(filterList);
    }

    @Override
    public void showNoMoreView() {
        String searchType = presenter.getSearchType();
        if (TextUtils.equals(searchType, "1001")){
            gridAdapter.setLoadFinish(true);
            listAdapter.setLoadFinish(true);
        }else if (TextUtils.equals(searchType, "1002") || TextUtils.equals(searchType, "1003")){
            shopListAdapter.setLoadFinish(true);
        }
    }

    @Override
    public void showNoPrivityFilter() {
        fl_search_list_priority_filter.setVisibility(View.GONE);
    }

    @Override
    public SearchHolderManager getHolderManager() {
        return holderManager;
    }

    @Override
    public <T extends BaseSearchHolder> T getHolder(Class<T> clazz) {
        return getHolderManager().get(clazz);
    }

    @Override
    public void onPullDown() {
        super.onPullDown();
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        String searchType = presenter.getSearchType();
        if (TextUtils.equals(searchType, "1001")) {
            presenter.requestQueryGoodsListByWordSearchNew();
        }else if (TextUtils.equals(searchType, "1002")) {
            presenter.requestFindSellMermberTwo();
        }else if (TextUtils.equals(searchType, "1003")) {
            presenter.requestFindSellMermberTwo();
        }
    }

    @Override
    public void setList(List dataSet) {
        super.setList(dataSet);
        String searchType = presenter.getSearchType();
        String logo = presenter.getLogo();
        if (TextUtils.equals(searchType, "1001")){
            if (TextUtils.equals(logo, "1011")){
                updateListUI();
                gridAdapter.set(dataSet);
                listAdapter.set(dataSet);
            }else {
                updateListUI();
                listAdapter.set(dataSet);
                gridAdapter.set(dataSet);
            }
        }else {
            shopListAdapter.set(dataSet);
        }
    }

    @Override
    public void addList(List dataSet) {
        super.addList(dataSet);
        String searchType = presenter.getSearchType();
        String logo = presenter.getLogo();
        if (TextUtils.equals(searchType, "1001")){
            if (TextUtils.equals(logo, "1011")){
                gridAdapter.add(dataSet);
                listAdapter.add(dataSet);
            }else {
                gridAdapter.add(dataSet);
                listAdapter.add(dataSet);
            }
        }else {
            shopListAdapter.add(dataSet);
        }
    }

    private void hideSoftKeyboard(){
        // The window token is null while the view is not attached to a window, in which case
        // nothing is hidden.
        IBinder binder = et_search_list_search_key_word.getWindowToken();
        if (et_search_list_search_key_word.getWindowToken() != null)
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST_BRAND){
            presenter.resetBrandList();
            DialogManager.get(this, SearchListFilterDialog.class).resetBrandList();
            DialogManager.get(this, SearchListFilterDialog.class).refreshBrandList();
        }else if (requestCode == SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST_HOT_CITY){
            if (data != null){
                presenter.resetHotCityList();
                DialogManager.get(this, SearchListFilterDialog.class).resetHotCityList();
                String cityName = data.getStringExtra("cityName");
                String proName = data.getStringExtra("proName");
                boolean isPro = data.getBooleanExtra("isPro", false);

                // A picked province: the current city name is "1001;" followed by proName, with
                // the city suffix string appended when proName lacks it and the dialog has that
                // province; otherwise the order is reversed to proName + ";1001".
                if (isPro && !TextUtils.isEmpty(proName)){
                    SearchListFilterManager.getInstance().setHotCityName("");
                    if (DialogManager.get(this, SearchListFilterDialog.class).isHotCityExistPro(proName)){
                        if (proName.contains(ApplicationContext.getString(R.string.shop_browse_city))){
                            SearchListFilterManager.getInstance().setCurentCityName(String.format("%s;%s", "1001", proName));
                        }else {
                            SearchListFilterManager.getInstance().setCurentCityName(String.format("%s;%s%s", "1001", proName, ApplicationContext.getString(R.string.shop_browse_city)));
                        }
                    }else {
                        SearchListFilterManager.getInstance().setCurentCityName(String.format("%s;%s", proName, "1001"));
                    }

                    // For the four names matched here only the first two characters are kept, and
                    // that shortened name becomes both the hot city name and the text shown in the
                    // dialog.
                    if (TextUtils.equals(proName, ApplicationContext.getString(R.string.shop_browse_bei_jing)) ||
                            TextUtils.equals(proName, ApplicationContext.getString(R.string.shop_browse_shang_hai)) ||
                            TextUtils.equals(proName, ApplicationContext.getString(R.string.shop_browse_chong_qing)) ||
                            TextUtils.equals(proName, ApplicationContext.getString(R.string.shop_browse_sheng_zhen))) {
                        proName = proName.substring(0, 2);
                    }
                    SearchListFilterManager.getInstance().setHotCityName(proName);
                    cityName = proName;
                }else if (!TextUtils.isEmpty(cityName)){
                    SearchListFilterManager.getInstance().setHotCityName("");
                    SearchListFilterManager.getInstance().setCurentCityName(String.format("%s;%s", proName, cityName));
                }
                // If neither branch above ran, the cityName read from the result is passed on
                // unchanged.
                DialogManager.get(this, SearchListFilterDialog.class).setCityTextAndColor(cityName);
                DialogManager.get(this, SearchListFilterDialog.class).refreshHotCity(cityName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's cached search data once the activity goes away.
        super.onDestroy();
        presenter.clearCacheData();
    }

    // 触摸屏幕，隐藏软键盘
    class ViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideSoftKeyboard();
            return false;
        }
    }

    // 点击列表项监听
    class SearchListOnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener{
        @Override
        public void onItemClick(View root, Object data, int position) {
            String searchType = presenter.getSearchType();
            if (TextUtils.equals(searchType, "1001")){
                ProductInfo productInfo = (ProductInfo) data;
                String goodsId = productInfo.goodsId;
                if (!TextUtils.isEmpty(goodsId)){
                    intent = new Intent();
                    intent.putExtra("goodsId", goodsId);
                    navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
                }
            }else if (TextUtils.equals(searchType, "1002") || TextUtils.equals(searchType, "1003")){
                if (data instanceof ShopInfo){
                    ShopInfo shopInfo = (ShopInfo)data;
                    Intent intent = new Intent();
                    intent.putExtra("memberNo", shopInfo.memberNo);
                    navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
                }
            }
        }
    }

    /**
     * Only afterTextChanged does work: the clear icon is shown when the box has text and hidden
     * when it is empty.
     */
    class SearchTextChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String searchKeyWord = editable.toString();
            if (TextUtils.isEmpty(searchKeyWord)){
                iv_search_list_clear.setVisibility(View.GONE);
            }else {
                iv_search_list_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    // 点击列表搜索键监听
    class SearchKeyListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if((KeyEvent.KEYCODE_ENTER == keyCode)
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                String searchKeyWord = et_search_list_search_key_word.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKeyWord)){
                    // Old filters and cached results are dropped so the new keyword starts with no
                    // filters and an empty cache.
                    if (!CheckUtil.isEmpty(presenter.getAllFilterList())){
                        presenter.getAllFilterList().clear();
                    }
                    presenter.clearCacheData();
                    // Logo is chosen by scope: a shop memberNo gives "1005", else a shop activity
                    // id gives "1012", else "1002".
                    if (!TextUtils.isEmpty(presenter.getMemberNo())){
                        presenter.setLogo("1005");
                    }else if (!TextUtils.isEmpty(presenter.getShopActivityId())){
                        presenter.setLogo("1012");
                    }else {
                        presenter.setLogo("1002");
                    }
                    filterHolder.resetPriorityView();
                    hideSoftKeyboard();
                    presenter.saveSearchKeyWord(searchKeyWord);
                    // Paging is reset and load-finished flags are cleared so pull-up can fetch
                    // pages again for the new keyword.
                    resetPage();

                    String searchType = presenter.getSearchType();
                    if (TextUtils.equals(searchType, "1001")) {
                        gridAdapter.setLoadFinish(false);
                        listAdapter.setLoadFinish(false);
                    }else if (TextUtils.equals(searchType, "1002") || TextUtils.equals(searchType, "1003")){
                        shopListAdapter.setLoadFinish(false);
                    }
                    presenter.setSearchKeyWord(searchKeyWord);
                    // Rebinds the pull layout before the first-page request so loading for the new
                    // query runs through it.
                    bindPullable(pl_search_list);
                    presenter.requestPageData();
                }
            }
            return false;
        }
    }

    // 点击列表、宫格切换监听
    class SwitchLayoutOnStateChangedListener implements IOSStyleToggle.OnStateChangedListener{
        @Override
        public void onStateChanged(boolean isOn) {
            presenter.switchDisplay();
        }
    }

    // 点击搜索结果的综合排序、销量优先、筛选等排序条件的监听
    class SearchSortItemClickListener implements SortHolder.SortItemClickListener{
        @Override
        public void onSortItemClick(int position, String sortType, String customSortType) {
            if (position == 4){
                if(TextUtils.isEmpty(presenter.getCouponId())){
                    DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).setPresenter(presenter).showFilterDialog(fl_search_list_condition_header);
                }
            }else {
                if (!TextUtils.equals(presenter.getLogo(), "1011")){
                    gridAdapter.setLoadFinish(false);
                    listAdapter.setLoadFinish(false);
                    presenter.setSortType(sortType);
                    presenter.setCustomSortType(customSortType);
                    presenter.requestBySortType();
                }
            }
        }
    }

    // 点击列表赛选隐藏时,监听
    class FilterDismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialog) {
            sortHolder.setTvSortFilterTextColor(ApplicationContext.getColor(R.color.c_a8a8a8));
            // 赛选条件重置
            DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).resetFilter();
            presenter.resetHotCityList();
            DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).resetHotCityList();
            presenter.resetBrandList();
            DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).resetBrandList();
            if(!DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).isClickConfirm()){
                SearchListFilterManager.getInstance().setHotCityName("");
                SearchListFilterManager.getInstance().setProductType("");
                // The selected brand list survives a cancel only when isClickOk is set in the
                // filter manager.
                if (!SearchListFilterManager.getInstance().isClickOk()){
                    SearchListFilterManager.getInstance().setSelectBrandList(null);
                }
                SearchListFilterManager.getInstance().setSelectFilterList(null);
            }

            // 点击了确定则重新加载
            if (DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).isClickConfirm()){
                gridAdapter.setLoadFinish(false);
                listAdapter.setLoadFinish(false);
                resetPage();
                presenter.setLogo("1002");
                setPageLoading();
                presenter.requestQueryGoodsListByWordSearchNew();
            }

            // When no hot-city list is cached, it is requested again after a 50 ms delay on the UI
            // handler.
            if (presenter.getHotCityList() == null){
                ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestReturnHotCity();
                    }
                }, 50);
            }
            DialogManager.get(SearchListActivity.this, SearchListFilterDialog.class).hidden();
        }
    }

    // 优先级筛选点击条目时,监听
    class SearchFilterItemClickListener implements FilterHolder.FilterItemClickListener{
        @Override
        public void filterItemClick(int filterIndex) {
            DialogManager.get(SearchListActivity.this, SearchListPriorityFilterDialog.class).setPresenter(presenter).showFilterDialog(fl_search_list_priority_filter, filterIndex);
        }
    }

    // 优先级筛选列表隐藏时,监听
    class PriorityDismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialog) {
            // 重置优先级筛选条件
            presenter.resetPriorityFilter();
            // 点击了确定则重新加载
            if (DialogManager.get(SearchListActivity.this, SearchListPriorityFilterDialog.class).isClickConfirm()){
                gridAdapter.setLoadFinish(false);
                listAdapter.setLoadFinish(false);
                resetPage();
                presenter.setLogo("1002");
                setPageLoading();
                presenter.requestQueryGoodsListByWordSearchNew();
            }
            DialogManager.get(SearchListActivity.this, SearchListPriorityFilterDialog.class).hidden();
            filterHolder.setPriorityUi(4);
        }
    }
}
