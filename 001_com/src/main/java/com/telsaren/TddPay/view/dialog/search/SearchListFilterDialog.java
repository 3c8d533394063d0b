/*
 * Shows the full search filter panel just below a given view, covering the screen from that view
 * down to the bottom edge. The panel covers price range, category, hot city, brand and other
 * attribute filters. showFilterDialog reads the remembered choices from the
 * SearchListFilterManager singleton and merges them with the option lists held by the presenter,
 * which setPresenter must supply first. It then builds a fresh adapter and places the window.
 * Confirm writes the price range and each attribute's values back to the manager and hides the
 * dialog through DialogManager. Reset clears the adapter, the manager and the selection flags on
 * the in-memory lists. Other screens can drive the panel through the public refresh and reset
 * methods.
 */
package com.telsaren.TddPay.view.dialog.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.search.SearchListActivity;
import com.telsaren.TddPay.activity.shop.search.SearchListFilterManager;
import com.telsaren.TddPay.adapter.shop.search.SearchListFilterAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.response.HotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;
import com.telsaren.TddPay.presenter.shop.search.SearchListPresenter;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;
import java.util.Map;

public class SearchListFilterDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set through setPresenter; it must be present before showFilterDialog, which reads its hot
     * city, brand and filter lists.
     */
    private SearchListPresenter presenter;
    public RecyclerView rv_search_list_filter;
    public TextView tv_search_list_filter_reset;
    public TextView tv_search_list_filter_sure;
    /**
     * Kept from initUI because getStatusBarHeight, the adapter and hidden() all need it after
     * setup.
     */
    private Context context;
    private SearchListFilterAdapter adapter;
    private LinearLayoutManager layoutManager;

    // 价格区间 品类 热点城市 三者的默认值
    private Map<String, Integer> priceMap;// 价格
    private String productType;// 品类
    private String hotCityName;// 热点城市 名字
    private List<HotCity> hotCityList;// 热点城市 集合
    private List<QueryGoodsBrandColumn> brandList;// 品牌
    private List<SearchGoodsTypeModel> allFilterList;// 全部筛选条件
    /**
     * Set true only by the confirm button; callers read it with isClickConfirm and clear it with
     * setClickConfirm.
     */
    private boolean isClickConfirm;

    public SearchListFilterDialog(Activity activity) {
        super(activity, R.style.DialogPriorityFilter);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initUI(Context context) {

        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_search_list_filter, null);
        setContentView(v); // 加载布局

        rv_search_list_filter = (RecyclerView) v.findViewById(R.id.rv_search_list_filter);
        tv_search_list_filter_reset = (TextView) v.findViewById(R.id.tv_search_list_filter_reset);
        tv_search_list_filter_sure = (TextView) v.findViewById(R.id.tv_search_list_filter_sure);
    }

    /**
     * 显示dialog
     * @param fatherView 显示在父view的下方
     */
    public void showFilterDialog(View fatherView) {

        priceMap = SearchListFilterManager.getInstance().getPriceMap();// 价格默认值
        productType = SearchListFilterManager.getInstance().getProductType();// 品类默认值
        hotCityName = SearchListFilterManager.getInstance().getHotCityName();// 热点城市 名字
        // Builds the hot city list from the remembered city name and the presenter's current list.
        hotCityList = SearchListFilterManager.getInstance().getHotCityList(hotCityName, presenter.getHotCityList());
        // 品牌列表
        List<QueryGoodsBrandColumn> selectBrandList = SearchListFilterManager.getInstance().getSelectBrandList();
        // The brand list the adapter shows comes from merging the remembered selected brands with
        // the presenter's brand column list.
        brandList = SearchListFilterManager.getInstance().getBrandList(selectBrandList, presenter.getBrandColumnList());
        // 其他条件
        List<SearchGoodsTypeModel> selectFilterList = SearchListFilterManager.getInstance().getSelectFilterList();
        allFilterList = SearchListFilterManager.getInstance().getAllFilterList(selectFilterList, presenter.getAllFilterList());

        // A new adapter is built on every show, so it always starts from the manager's current
        // state rather than from the last session's taps.
        adapter = new SearchListFilterAdapter(context, presenter);
        // The map can hold null for either key, for example after reset; the adapter setters are
        // also given null by reSet.
        adapter.setBeginPrice(priceMap.get("beginPrice"));
        adapter.setStopPrice(priceMap.get("stopPrice"));
        adapter.setProductType(productType);
        adapter.setHotCityName(hotCityName);
        adapter.setHotCityList(hotCityList);
        adapter.setBrandList(brandList);// 品牌列表
        adapter.setAllFilterList(allFilterList);// 其他条件
        layoutManager = new LinearLayoutManager(context);
        rv_search_list_filter.setLayoutManager(layoutManager);
        rv_search_list_filter.setAdapter(adapter);

        int[] location = new int[2];
        fatherView.getLocationOnScreen(location); //获取View 在整个屏幕中的位置

        int fatherY = location[1];
        int statusBarHeight = getStatusBarHeight();// 状态栏高度

        int fatherHeight = fatherView.getHeight();// fatherView的高度
        int screenHeight = ScreenUtil.getScreenHeight(activity);// 屏幕的高度
        // The dialog fills from the bottom of fatherView to the bottom of the screen: with a 1920
        // px screen, fatherY 300 and height 100, the height is 1920 - 400 = 1520.
        int popupWindowHeight = screenHeight - (fatherY + fatherHeight);// dialog的高度

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 需要去掉padding值 不然强制去掉不了

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度 父view的宽度
        lp.height = popupWindowHeight;// 高度

        // With the numbers above and a 60 px status bar, y = 300 - 60 + 100 = 340. Subtracting the
        // status bar is needed because window y is measured below it while getLocationOnScreen
        // includes it.
        lp.y = fatherY - statusBarHeight + fatherHeight;// 弹窗的y坐标 父view y坐标 - 状态栏高度 + 父view的高度

        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);// Gravity.TOP | Gravity.LEFT 这个值得位置跟 lp.y 有关

        dialogWindow.setAttributes(lp);

        showOnly();

        // Called again after showing, so the buttons get their listeners on every show.
        initListener(context);
    }

    @Override
    protected void initAnim(Context context) {
    }

    @Override
    protected void initListener(Context context) {
        tv_search_list_filter_reset.setOnClickListener(this);
        tv_search_list_filter_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The reset and confirm buttons are told apart by identity, since both share this
        // listener.
        if (v == tv_search_list_filter_reset) {// 重置
            reSet();
        } else if (v == tv_search_list_filter_sure) {// 确定
            isClickConfirm = true;
            sure();
        }
    }


    /**
     * 确定
     */
    private void sure() {

        // 保存价格 区间
        if (adapter != null) {
            Integer beginPrice = adapter.getBeginPrice();
            Integer stopPrice = adapter.getStopPrice();
            SearchListFilterManager.getInstance().getPriceMap().put("beginPrice", beginPrice);
            SearchListFilterManager.getInstance().getPriceMap().put("stopPrice", stopPrice);

        }

        // 保存选中的 过滤条件
        if (!CheckUtil.isEmpty(allFilterList)) {
            for (int i = 0; i < allFilterList.size(); i++) {

                String goodsAttribute = allFilterList.get(i).goodsAttribute;// 取出商品标签
                List<SearchGoodsValueMode> searchGoodsValueModeList = allFilterList.get(i).valueList.searchGoodsValueModeList;
                SearchListFilterManager.getInstance().saveSelectFilter(goodsAttribute, searchGoodsValueModeList);
            }
        }

        hidden();// 关闭dialog
    }


    /**
     * 重置
     */
    private void reSet() {
        // 设置价格区间
        adapter.setBeginPrice(null);
        adapter.setStopPrice(null);

        // 设置品类
        adapter.setProductType(null);
        SearchListFilterManager.getInstance().setProductType("");// 品类 上一次选中的值 [原始请求的值 为 "" ]

        // 品牌 重置
        adapter.setBrandList(null);
        SearchListFilterManager.getInstance().setSelectBrandList(null);// 选中的品牌
        resetBrandList();

        // 热点城市
        adapter.setHotCityName(ApplicationContext.getString(R.string.shop_browse_search_all));// 重置为不限
        SearchListFilterManager.getInstance().setHotCityName("");// [原始请求的值 为 "" ]
        // The presenter's hot city list and this dialog's list are both reset, so neither shows a
        // city as checked.
        presenter.resetHotCityList();
        resetHotCityList();

        // 筛选数据
        resetFilter();
    }

    /**
     * 隐藏dialog
     */
    public void hidden() {
        if (context instanceof SearchListActivity) {
            SearchListActivity searchListActivity = (SearchListActivity) context;
            DialogManager.dismiss(searchListActivity);
        }
    }

    public SearchListPresenter getPresenter() {
        return presenter;
    }

    public SearchListFilterDialog setPresenter(SearchListPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    /**
     * 服务器返回数据中 热点城市是否存在 传过来的地址的省
     * @param province 省名
     */
    public boolean isHotCityExistPro(String province) {
        if (null != hotCityList && hotCityList.size() > 0) {
            for (int i = 0; i < hotCityList.size(); i++) {
                HotCity hotCityInfo = hotCityList.get(i);
                if (hotCityInfo.hotCity.contains(province)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置 热点城市选中状态
     */
    public void resetHotCityList() {
        if (!CheckUtil.isEmpty(hotCityList)) {
            for (int i = 0; i < hotCityList.size(); i++) {
                HotCity hotCity = hotCityList.get(i);
                hotCity.checked = false;
                hotCityList.set(i, hotCity);
            }
            adapter.setHotCityList(hotCityList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 重置品牌
     */
    public void resetBrandList() {
        if (!CheckUtil.isEmpty(brandList)) {
            for (int i = 0; i < brandList.size(); i++) {
                QueryGoodsBrandColumn brand = brandList.get(i);
                // Every brand gets isChoose "1002", the same value the filter lists are reset to.
                brand.isChoose = "1002";
                brandList.set(i, brand);
            }
            adapter.setBrandList(brandList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置 选中热点城市 名称 和 文字颜色
     * @param hotCity 选中的热点城市的名字是 省加市 比如 四川 泸州
     */
    public void setCityTextAndColor(String hotCity) {
        adapter.setHotCityName(hotCity);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新 热点城市列表
     * @param provinceCity 省加市
     */
    public void refreshHotCity(String provinceCity) {
        if (null != hotCityList && hotCityList.size() > 0) {
            for (int i = 0; i < hotCityList.size(); i++) {
                HotCity hotCityInfo = hotCityList.get(i);
                if (provinceCity.contains(hotCityInfo.hotCity)) {
                    hotCityInfo.checked = true;
                    SearchListFilterManager.getInstance().setHotCityName(provinceCity); // 设置热点城市名字 内存中
                } else {
                    hotCityInfo.checked = false;
                }
                hotCityList.set(i, hotCityInfo);
            }
            adapter.setHotCityList(hotCityList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新 品牌列表
     */
    public void refreshBrandList() {
        // Re-reads the selected brands from the manager and merges them with the presenter's list,
        // so brand changes made elsewhere show up while the dialog is open.
        brandList = SearchListFilterManager.getInstance().getBrandList(SearchListFilterManager.getInstance().getSelectBrandList(), presenter.getBrandColumnList());
        adapter.setBrandList(brandList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置筛选条件
     */
    public void resetFilter() {
        // Sets every value of every attribute to "1002". It only notifies the adapter, because the
        // adapter was given allFilterList in showFilterDialog.
        if (!CheckUtil.isEmpty(allFilterList)) {

            for (int i = 0; i < allFilterList.size(); i++) {

                SearchGoodsTypeModel searchGoodsTypeModel = allFilterList.get(i);
                List<SearchGoodsValueMode> filterList = searchGoodsTypeModel.valueList.searchGoodsValueModeList;

                for (int j = 0; j < filterList.size(); j++) {
                    SearchGoodsValueMode filter = filterList.get(j);
                    filter.isChoose = "1002";
                    filterList.set(j, filter);
                }

                searchGoodsTypeModel.valueList.searchGoodsValueModeList = filterList;
                allFilterList.set(i, searchGoodsTypeModel);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Returns -1 when the platform has no status_bar_height dimen, which shifts lp.y by one
        // pixel instead of by the bar height.
        int result = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean isClickConfirm() {
        return isClickConfirm;
    }

    public void setClickConfirm(boolean clickConfirm) {
        isClickConfirm = clickConfirm;
    }
}
