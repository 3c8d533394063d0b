/*
 * Builds the rows of a search-result filter panel shown in a RecyclerView. Positions 0 to 3 are
 * fixed rows for price range, product type, brand and hot city, and each position from 4 on is one
 * attribute group taken from allFilterList. The owner puts state in through the setters, and
 * onBindViewHolder copies that state into the views. User input flows back in three ways: price
 * edits reach beginPrice and stopPrice through the text watchers, taps reach the self/unself flags
 * through FilterViewOnClickListener, and selections reach the SearchListFilterManager singleton.
 * The brand and city rows open other screens through SearchListActivity.navigateForResult, so the
 * context given to the constructor must be a SearchListActivity.
 */
package com.telsaren.TddPay.adapter.shop.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.search.SearchListActivity;
import com.telsaren.TddPay.activity.shop.search.SearchListFilterManager;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.HotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.presenter.shop.search.SearchListPresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 搜索结果列表的过滤器
 */
public class SearchListFilterAdapter extends BaseRecyclerAdapter {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder's switch. They
     * must stay distinct, because each one picks a layout and a holder class.
     */
    private final static int ITEM_TYPE_PRICE = 1001;
    private final static int ITEM_TYPE_PRODUCT_TYPE = 1002;
    private final static int ITEM_TYPE_HOT_CITY = 1003;
    private final static int ITEM_TYPE_BRAND_LIST = 1004;
    private final static int ITEM_TYPE_FILTE_LIST = 1005;
    /**
     * Null means the owner never set a value and no watcher has run. The watchers store 0 for an
     * empty box, and onBindViewHolder shows 0 or less as an empty box in most cases.
     */
    private Integer beginPrice;
    private Integer stopPrice;
    private String productType;
    /**
     * Toggle flags for the two product-type options. True means the next tap on that option
     * selects it, and false means the next tap clears it. Both start true, so the first tap on
     * either option selects it.
     */
    private Boolean self = true;
    private Boolean unself = true;
    private String hotCityName;
    /**
     * HotCityItemListener changes the checked flag on this list's own elements and then refreshes
     * hotCityAdapter, which receives this list on every bind of the hot-city row.
     */
    private List<HotCity> hotCityList;
    //热点城市Adapter
    private SearchListCityAdapter hotCityAdapter;
    /**
     * Created once in the constructor and attached again to the hot-city row's RecyclerView on
     * each bind, instead of a new one per bind.
     */
    private GridLayoutManager hotCityGridLayoutManager;
    private List<QueryGoodsBrandColumn> brandList;
    //品牌列表Adapter
    private SearchListBrandAdapter brandAdapter;
    private GridLayoutManager brandGridLayoutManager;
    /**
     * Each element becomes one group row at index + 4, so the size of this list directly sets
     * getItemCount.
     */
    private List<SearchGoodsTypeModel> allFilterList;
    //二级字表
    private SearchListChildFilterAdapter childFilterAdapter;
    /**
     * Replaced with a new instance on every bind of a group row that has child values, so both
     * fields refer to whichever group row was bound last. The expand branch of
     * FilterViewOnClickListener calls setDataSet on this childFilterAdapter field.
     */
    private GridLayoutManager childFilterGLM;
    /**
     * Read only to get the current search keyword, which is passed to the brand screen.
     */
    private SearchListPresenter presenter;

    /**
     * Builds the hot-city and brand adapters and their four-column vertical grids once, so
     * rebinding reuses them. brandAdapter also receives this adapter.
     */
    public SearchListFilterAdapter(Context context, SearchListPresenter presenter) {
        super(context);
        this.presenter = presenter;
        hotCityAdapter = new SearchListCityAdapter(context);
        hotCityGridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        brandAdapter = new SearchListBrandAdapter(context, this);
        brandGridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public int getItemViewType(int i) {
        int item_type = 0;
        if (i == 0) {
            item_type = ITEM_TYPE_PRICE;
        } else if (1 == i) {
            item_type = ITEM_TYPE_PRODUCT_TYPE;
        } else if (2 == i) {
            item_type = ITEM_TYPE_BRAND_LIST;
        } else if (3 == i) {
            item_type = ITEM_TYPE_HOT_CITY;
        } else if (4 <= i) {
            item_type = ITEM_TYPE_FILTE_LIST;
        }
        return item_type;
    }

    @Override
    public int getItemCount() {
        // The four fixed rows are always present. Three groups give 3 + 4 = 7, and a null or empty
        // list gives 4.
        return CheckUtil.isEmpty(allFilterList) ? 4 : allFilterList.size() + 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType that matches no case in the switch.
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case ITEM_TYPE_PRICE:
                itemView = inflateRoot(viewGroup, R.layout.item_search_list_filter_price);
                holder = new PriceViewHolder(itemView);
                break;
            case ITEM_TYPE_FILTE_LIST:
                itemView = inflateRoot(viewGroup, R.layout.item_search_list_filter_group);
                holder = new GroupViewHolder(itemView);
                break;
            case ITEM_TYPE_PRODUCT_TYPE:
                itemView = inflateRoot(viewGroup, R.layout.item_search_list_filter_product_type);
                holder = new ProductTypeViewHolder(itemView);
                break;
            case ITEM_TYPE_HOT_CITY:
                itemView = inflateRoot(viewGroup, R.layout.item_search_list_filter_hot_city);
                holder = new HotCityViewHolder(itemView);
                break;
            case ITEM_TYPE_BRAND_LIST:
                itemView = inflateRoot(viewGroup, R.layout.item_search_list_filter_brand_list);
                holder = new BrandListViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Chooses what to bind by the holder's class, which was fixed by the view type in
        // onCreateViewHolder.
        if (viewHolder instanceof PriceViewHolder) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) viewHolder;
            // Fills the two price boxes from the stored pair. Example: begin 0 and stop 500 show
            // "0" and "500". Begin 100 and stop 0 show "100" and "". Both null show two empty
            // boxes.
            if (stopPrice != null && beginPrice != null) {
                // A positive stop price with a begin price of zero writes an explicit "0" in the
                // begin box, so the range reads from 0 to the stop price.
                if (stopPrice > 0 && beginPrice == 0) {
                    priceViewHolder.et_search_list_filter_begin_price.setText("0");
                    priceViewHolder.et_search_list_filter_stop_price.setText(String.valueOf(stopPrice));
                } else {
                    if (beginPrice > 0) {
                        priceViewHolder.et_search_list_filter_begin_price.setText(String.valueOf(beginPrice));
                    } else {
                        priceViewHolder.et_search_list_filter_begin_price.setText("");
                    }
                    if (stopPrice > 0) {
                        priceViewHolder.et_search_list_filter_stop_price.setText(String.valueOf(stopPrice));
                    } else {
                        priceViewHolder.et_search_list_filter_stop_price.setText("");
                    }
                }
            } else if (beginPrice != null && stopPrice == null) {
                // Only a begin price is known, so the stop box is always blanked. The begin box
                // shows the price only when it is positive.
                if (beginPrice > 0) {
                    priceViewHolder.et_search_list_filter_begin_price.setText(String.valueOf(beginPrice));
                    priceViewHolder.et_search_list_filter_stop_price.setText("");
                } else {
                    priceViewHolder.et_search_list_filter_begin_price.setText("");
                    priceViewHolder.et_search_list_filter_stop_price.setText("");
                }
            } else if (beginPrice == null && stopPrice != null) {
                // Only a stop price is known. This is treated like the zero-begin case above, so
                // the begin box shows "0" next to a positive stop price.
                if (stopPrice > 0) {
                    priceViewHolder.et_search_list_filter_begin_price.setText("0");
                    priceViewHolder.et_search_list_filter_stop_price.setText(String.valueOf(stopPrice));
                } else {
                    priceViewHolder.et_search_list_filter_begin_price.setText("");
                    priceViewHolder.et_search_list_filter_stop_price.setText("");
                }
            } else {
                priceViewHolder.et_search_list_filter_begin_price.setText("");
                priceViewHolder.et_search_list_filter_stop_price.setText("");
            }
            // addTextChangedListener adds to the box's list of watchers instead of replacing it,
            // so each rebind of the same holder attaches another pair. Watchers left from an
            // earlier bind are still attached during the setText calls above, so writing ""
            // through them stores 0 into the field.
            priceViewHolder.et_search_list_filter_begin_price.setOnClickListener(new FilterViewOnClickListener(viewHolder));
            priceViewHolder.et_search_list_filter_stop_price.setOnClickListener(new FilterViewOnClickListener(viewHolder));
            priceViewHolder.et_search_list_filter_begin_price.addTextChangedListener(new BeginPriceTextWatcher());
            priceViewHolder.et_search_list_filter_stop_price.addTextChangedListener(new StopPriceTextWatcher());
        } else if (viewHolder instanceof ProductTypeViewHolder) {
            ProductTypeViewHolder productTypeViewHolder = (ProductTypeViewHolder) viewHolder;
            // "1001" selects the self-support option and "1002" selects the other option. Any
            // other non-empty value leaves the views and flags as they were.
            if (!TextUtils.isEmpty(productType)) {
                if (TextUtils.equals(productType, "1001")) {
                    productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.VISIBLE);
                    productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.GONE);
                    productTypeViewHolder.tv_search_list_filter_self_support.setSelected(true);
                    productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(false);
                    productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                    productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                    // Whatever unself held, it ends up true, so the next tap on the other option
                    // selects it. self becomes false, so the next tap on this option clears it.
                    // This matches what a tap in FilterViewOnClickListener leaves behind.
                    if (!unself) {
                        unself = true;
                    }
                    self = false;
                } else if (TextUtils.equals(productType, "1002")) {
                    productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.VISIBLE);
                    productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.GONE);
                    productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(true);
                    productTypeViewHolder.tv_search_list_filter_self_support.setSelected(false);
                    productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                    productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                    if (!self) {
                        self = true;
                    }
                    unself = false;
                }
            } else {
                // An empty productType clears both options' ticks, selection and colour. The self
                // and unself flags are not touched here.
                productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.GONE);
                productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.GONE);
                productTypeViewHolder.tv_search_list_filter_self_support.setSelected(false);
                productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(false);
                productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
            }
            // Each bind attaches a new listener bound to this holder, so the click handler always
            // works on the views of the row that was bound.
            productTypeViewHolder.tv_search_list_filter_self_support.setOnClickListener(new FilterViewOnClickListener(viewHolder));
            productTypeViewHolder.tv_search_list_filter_un_self_support.setOnClickListener(new FilterViewOnClickListener(viewHolder));
        } else if (viewHolder instanceof HotCityViewHolder) {
            final HotCityViewHolder hotCityViewHolder = (HotCityViewHolder) viewHolder;
            // The shared grid and adapter are attached first, and then the adapter is refilled
            // with the current hotCityList, so a changed list shows up on the next bind.
            hotCityViewHolder.rv_search_list_hot_city_list.setLayoutManager(hotCityGridLayoutManager);
            hotCityViewHolder.rv_search_list_hot_city_list.setAdapter(hotCityAdapter);
            hotCityAdapter.set(hotCityList);
            hotCityAdapter.setOnItemClickListener(new HotCityItemListener(hotCityViewHolder));
            // With an empty hotCityName the label keeps the text from the layout or from an
            // earlier bind. The "all" string is drawn in sd4c4c4c, and any chosen city name is
            // drawn in invoicered.
            if (!TextUtils.isEmpty(hotCityName)) {
                hotCityViewHolder.tv_search_list_filter_all.setText(hotCityName);
                if (TextUtils.equals(hotCityName, ApplicationContext.getString(R.string.shop_browse_search_all))) {
                    hotCityViewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                } else {
                    hotCityViewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                }
            }
            // Both the label and the arrow open the address screen through
            // FilterViewOnClickListener.
            hotCityViewHolder.tv_search_list_filter_all.setOnClickListener(new FilterViewOnClickListener(viewHolder));
            hotCityViewHolder.iv_search_list_filter_arrow_all.setOnClickListener(new FilterViewOnClickListener(viewHolder));
        } else if (viewHolder instanceof BrandListViewHolder) {
            BrandListViewHolder brandListViewHolder = (BrandListViewHolder) viewHolder;
            // With no brands, nothing in this row is bound: no grid, no label text and no click
            // listeners.
            if (!CheckUtil.isEmpty(brandList)) {
                brandListViewHolder.rv_search_list_brand_list.setLayoutManager(brandGridLayoutManager);
                brandListViewHolder.rv_search_list_brand_list.setAdapter(brandAdapter);
                brandAdapter.setDataSet(brandList);
                // The selected brands come from SearchListFilterManager, not from this adapter.
                // Names are joined with a trailing comma, which is then cut off. Example: brands A
                // and B build "A,B," and show "A,B".
                List<QueryGoodsBrandColumn> selectBrandList = SearchListFilterManager.getInstance().getSelectBrandList();
                if (!CheckUtil.isEmpty(selectBrandList)) {
                    String selectBrand = "";
                    for (QueryGoodsBrandColumn brand : selectBrandList) {
                        selectBrand = selectBrand + brand.gbName + ",";
                    }
                    // Whenever the loop ran at least once, a comma was appended, so this check
                    // passes for any non-empty selection.
                    if (!TextUtils.isEmpty(selectBrand)) {
                        brandListViewHolder.tv_search_list_filter_all.setText(selectBrand.substring(0, selectBrand.length() - 1));
                        brandListViewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                    }
                } else {
                    brandListViewHolder.tv_search_list_filter_all.setText(ApplicationContext.getString(R.string.shop_browse_search_all));
                    brandListViewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                }
                brandListViewHolder.tv_search_list_filter_all.setOnClickListener(new FilterViewOnClickListener(viewHolder));
                brandListViewHolder.iv_search_list_brand_all.setOnClickListener(new FilterViewOnClickListener(viewHolder));
            }
        } else if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            // Group rows are bound only when allFilterList has entries. getItemCount makes
            // positions from 4 on exist only in that case.
            if (!CheckUtil.isEmpty(allFilterList)) {
                //属性名称
                int pos = position - 4;
                // The fixed rows are subtracted to get the list index. Example: position 6 reads
                // element 2.
                SearchGoodsTypeModel modelList = allFilterList.get(pos);
                if (modelList != null) {
                    groupViewHolder.tv_search_list_group_attr_name.setText(modelList.goodsAttribute);
                }
                // Only groups that have child values get a grid and the expand arrow. Otherwise
                // the adapter and listener are removed and the arrow is hidden, because a recycled
                // holder may still carry another group's adapter and listener.
                if (modelList.valueList != null && !CheckUtil.isEmpty(modelList.valueList.searchGoodsValueModeList)) {
                    //子属性
                    childFilterAdapter = new SearchListChildFilterAdapter(context);
                    // A new child adapter and grid manager are made on each bind and stored in the
                    // fields. They are set up from the group's current expand flag.
                    childFilterGLM = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
                    groupViewHolder.rv_search_list_child_filter.setLayoutManager(childFilterGLM);
                    groupViewHolder.rv_search_list_child_filter.setAdapter(childFilterAdapter);
                    childFilterAdapter.setDataSet(modelList.expand, modelList.valueList.searchGoodsValueModeList);
                    // The listener keeps a reference to this group's model, so the arrow tap flips
                    // that model's expand flag.
                    groupViewHolder.iv_search_list_group_up_down.setOnClickListener(new FilterViewOnClickListener(viewHolder, modelList));
                    groupViewHolder.iv_search_list_group_up_down.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.rv_search_list_child_filter.setAdapter(null);
                    groupViewHolder.iv_search_list_group_up_down.setOnClickListener(null);
                    groupViewHolder.iv_search_list_group_up_down.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 热点城市Adapter监听器
     */
    class HotCityItemListener implements OnItemClickListener<HotCity> {
        /**
         * Holder of the hot-city row whose label this listener rewrites. Each tap on a city
         * toggles that city's checked flag. On selection, the name is stored in
         * SearchListFilterManager and the label is drawn in invoicered. On deselection, "" is
         * stored and the label is reset to the "all" string.
         */
        private HotCityViewHolder viewHolder;

        public HotCityItemListener(HotCityViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onItemClick(View v, HotCity data, int position) {
            // A tap with null data changes nothing.
            if (data != null) {
                // The label is set to the tapped city before the toggle. If this tap unchecked the
                // city, the lines below overwrite the label with the "all" string.
                viewHolder.tv_search_list_filter_all.setText(data.hotCity);
                data.checked = !data.checked;
                if (data.checked) {//选中的时候
                    // Both branches clear the manager's current city name, so choosing or removing
                    // a hot city replaces any city name stored there.
                    SearchListFilterManager.getInstance().setCurentCityName("");
                    SearchListFilterManager.getInstance().setHotCityName(data.hotCity);
                    viewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                } else {//移除的时候
                    SearchListFilterManager.getInstance().setCurentCityName("");
                    SearchListFilterManager.getInstance().setHotCityName("");
                    viewHolder.tv_search_list_filter_all.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                    viewHolder.tv_search_list_filter_all.setText(ApplicationContext.getString(R.string.shop_browse_search_all));
                }
                // Clears checked on every other element, so at most one city is checked
                // afterwards. position must index into hotCityList.
                for (int i = 0; i < hotCityList.size(); i++) {
                    if (i != position) {
                        hotCityList.get(i).checked = false;
                    }
                }
                // Redraws the city grid so the cleared and toggled checks appear.
                hotCityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 终止价格输入框文本监听器
     */
    class StopPriceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after each keystroke, so typing "25" stores 2 and then 25. An empty box stores
            // 0 rather than null.
            String stopPriceStr = editable.toString();
            if (!TextUtils.isEmpty(stopPriceStr)) {
                stopPrice = Integer.parseInt(stopPriceStr);
            } else {
                stopPrice = 0;
            }
        }
    }

    /**
     * 起始价格输入框文本监听器
     */
    class BeginPriceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same handling as the stop-price watcher. An empty box stores 0, which
            // onBindViewHolder then shows as an empty box.
            String beginPriceStr = editable.toString();
            if (!TextUtils.isEmpty(beginPriceStr)) {
                beginPrice = Integer.parseInt(beginPriceStr);
            } else {
                beginPrice = 0;
            }
        }
    }

    /**
     * Returns null only if no value was ever set and no watcher has run. Otherwise it holds the
     * last typed number, or 0 for a cleared box.
     */
    public Integer getBeginPrice() {
        return beginPrice;
    }

    /**
     * Stores the value only. The price row shows it after the owner triggers a rebind.
     */
    public void setBeginPrice(Integer beginPrice) {
        this.beginPrice = beginPrice;
    }

    public Integer getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(Integer stopPrice) {
        this.stopPrice = stopPrice;
    }

    /**
     * Read only during binding. Taps on the product-type options write to SearchListFilterManager
     * and never change this field.
     */
    public String getProductType() {
        return productType;
    }

    /**
     * Like the other setters, this does not notify the RecyclerView. The owner must call a notify
     * method for the change to be drawn.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * 价格筛选
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once when the holder is created, and onBindViewHolder and the click
         * listener use these fields directly.
         */
        public TextView tv_search_list_price;
        public EditText et_search_list_filter_begin_price;
        public EditText et_search_list_filter_stop_price;

        public PriceViewHolder(View itemView) {
            super(itemView);
            tv_search_list_price = (TextView) itemView.findViewById(R.id.tv_search_list_price);
            et_search_list_filter_begin_price = (EditText) itemView.findViewById(R.id.et_search_list_filter_begin_price);
            et_search_list_filter_stop_price = (EditText) itemView.findViewById(R.id.et_search_list_filter_stop_price);
        }
    }

    /**
     * HotCityItemListener writes city choices to SearchListFilterManager, not to this field, so
     * this getter returns only what the owner set.
     */
    public String getHotCityName() {
        return hotCityName;
    }

    public void setHotCityName(String hotCityName) {
        this.hotCityName = hotCityName;
    }

    public List<HotCity> getHotCityList() {
        return hotCityList;
    }

    /**
     * The list is read each time the hot-city row is bound. HotCityItemListener changes the
     * checked flags of its elements and reads its size.
     */
    public void setHotCityList(List<HotCity> hotCityList) {
        this.hotCityList = hotCityList;
    }

    public List<SearchGoodsTypeModel> getAllFilterList() {
        return allFilterList;
    }

    /**
     * Changes the count that getItemCount reports. The owner has to notify the RecyclerView after
     * calling this.
     */
    public void setAllFilterList(List<SearchGoodsTypeModel> allFilterList) {
        this.allFilterList = allFilterList;
    }

    /**
     * 商品类型
     */
    class ProductTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * These four views are the two product-type options and their tick images. The bind code
         * and the click listener both switch their visibility, selection and colour.
         */
        public TextView tv_search_list_filter_self_support;
        public TextView tv_search_list_filter_un_self_support;
        public ImageView iv_search_list_filter_self_select;
        public ImageView iv_search_list_filter_unself_select;

        public ProductTypeViewHolder(View itemView) {
            super(itemView);
            tv_search_list_filter_self_support = (TextView) itemView.findViewById(R.id.tv_search_list_filter_self_support);
            tv_search_list_filter_un_self_support = (TextView) itemView.findViewById(R.id.tv_search_list_filter_un_self_support);
            iv_search_list_filter_self_select = (ImageView) itemView.findViewById(R.id.iv_search_list_filter_self_select);
            iv_search_list_filter_unself_select = (ImageView) itemView.findViewById(R.id.iv_search_list_filter_unself_select);
        }
    }

    /**
     * 热点城市
     */
    class HotCityViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_list_filter_palce;
        public ImageView iv_search_list_filter_arrow_all;
        /**
         * Label that shows either the chosen city or the "all" string. Tapping it, or the arrow
         * above, opens the address screen.
         */
        public TextView tv_search_list_filter_all;
        public RecyclerView rv_search_list_hot_city_list;
        public RelativeLayout rl_popup_all_filter_place;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            tv_search_list_filter_palce = (TextView) itemView.findViewById(R.id.tv_search_list_filter_palce);
            iv_search_list_filter_arrow_all = (ImageView) itemView.findViewById(R.id.iv_search_list_filter_arrow_all);
            tv_search_list_filter_all = (TextView) itemView.findViewById(R.id.tv_search_list_filter_all);
            rv_search_list_hot_city_list = (RecyclerView) itemView.findViewById(R.id.rv_search_list_hot_city_list);
            rl_popup_all_filter_place = (RelativeLayout) itemView.findViewById(R.id.rl_popup_all_filter_place);
        }
    }

    /**
     * When this is null or empty, the brand row is left unbound.
     */
    public List<QueryGoodsBrandColumn> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<QueryGoodsBrandColumn> brandList) {
        this.brandList = brandList;
    }

    /**
     * 品牌
     */
    class BrandListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_list_filter_brand;
        public ImageView iv_search_list_brand_all;
        /**
         * Label that shows the comma-joined selected brands or the "all" string. Tapping it, or
         * iv_search_list_brand_all, opens the brand screen.
         */
        public TextView tv_search_list_filter_all;
        public RecyclerView rv_search_list_brand_list;
        public RelativeLayout rl_popup_all_filter_place;

        public BrandListViewHolder(View itemView) {
            super(itemView);
            tv_search_list_filter_brand = (TextView) itemView.findViewById(R.id.tv_search_list_filter_brand);
            iv_search_list_brand_all = (ImageView) itemView.findViewById(R.id.iv_search_list_brand_all);
            tv_search_list_filter_all = (TextView) itemView.findViewById(R.id.tv_search_list_filter_all);
            rv_search_list_brand_list = (RecyclerView) itemView.findViewById(R.id.rv_search_list_brand_list);
            rl_popup_all_filter_place = (RelativeLayout) itemView.findViewById(R.id.rl_popup_all_filter_place);
        }
    }

    /**
     * 所有过滤列表
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_search_list_group_attr_name;
        public ImageView iv_search_list_group_up_down;
        public RelativeLayout rl_search_list_group;
        /**
         * Holds the child value grid for one attribute group. onBindViewHolder either fills it or
         * clears its adapter.
         */
        public RecyclerView rv_search_list_child_filter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            tv_search_list_group_attr_name = (TextView) itemView.findViewById(R.id.tv_search_list_group_attr_name);
            iv_search_list_group_up_down = (ImageView) itemView.findViewById(R.id.iv_search_list_group_up_down);
            rl_search_list_group = (RelativeLayout) itemView.findViewById(R.id.rl_search_list_group);
            rv_search_list_child_filter = (RecyclerView) itemView.findViewById(R.id.rv_search_list_child_filter);
        }
    }

    /**
     * One click handler for every row type. It branches on the holder's class and then compares
     * the clicked view with that holder's fields. filterObj is set only by the two-argument
     * constructor, which group rows use.
     */
    class FilterViewOnClickListener implements View.OnClickListener {
        private RecyclerView.ViewHolder holder;
        private SearchGoodsTypeModel filterObj;

        public FilterViewOnClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        public FilterViewOnClickListener(RecyclerView.ViewHolder holder, SearchGoodsTypeModel filterObj) {
            this.holder = holder;
            this.filterObj = filterObj;
        }

        @Override
        public void onClick(View v) {
            // Tapping a price box makes its cursor visible and leaves the stored prices as they
            // are.
            if (holder instanceof PriceViewHolder) {
                PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
                if (v == priceViewHolder.et_search_list_filter_begin_price) {
                    priceViewHolder.et_search_list_filter_begin_price.setCursorVisible(true);
                } else if (v == priceViewHolder.et_search_list_filter_stop_price) {
                    priceViewHolder.et_search_list_filter_stop_price.setCursorVisible(true);
                }
            } else if (holder instanceof ProductTypeViewHolder) {
                ProductTypeViewHolder productTypeViewHolder = (ProductTypeViewHolder) holder;
                // Example from the starting state where both flags are true. A tap here selects
                // "1001" and leaves self false. A second tap clears the selection, stores "", and
                // makes self true again. A tap on the other option in between stores "1002" and
                // resets self to true.
                if (v == productTypeViewHolder.tv_search_list_filter_self_support) {//自营
                    if (self) {//true是选择
                        // Selecting this option also clears the other option's tick, selection and
                        // colour. unself is set to true so the next tap on the other option
                        // selects it instead of clearing it.
                        productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.VISIBLE);
                        productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.GONE);
                        productTypeViewHolder.tv_search_list_filter_self_support.setSelected(true);
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(false);
                        productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                        if (!unself) {
                            unself = true;
                        }
                        SearchListFilterManager.getInstance().setProductType("1001");
                    } else {//false是取消
                        // Clearing resets only this option's own views. The other option already
                        // shows as unselected.
                        productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.GONE);
                        productTypeViewHolder.tv_search_list_filter_self_support.setSelected(false);
                        productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                        SearchListFilterManager.getInstance().setProductType("");
                    }
                    self = self ? false : true;//取反
                } else if (v == productTypeViewHolder.tv_search_list_filter_un_self_support) {//非自营
                    if (unself) {//true是选择
                        // Mirror of the self-support branch: it writes "1002" and sets self to
                        // true.
                        productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.VISIBLE);
                        productTypeViewHolder.iv_search_list_filter_self_select.setVisibility(View.GONE);
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(true);
                        productTypeViewHolder.tv_search_list_filter_self_support.setSelected(false);
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.invoicered));
                        productTypeViewHolder.tv_search_list_filter_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                        if (!self) {
                            self = true;
                        }
                        SearchListFilterManager.getInstance().setProductType("1002");
                    } else {//false是取消
                        productTypeViewHolder.iv_search_list_filter_unself_select.setVisibility(View.GONE);
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setSelected(false);
                        productTypeViewHolder.tv_search_list_filter_un_self_support.setTextColor(ApplicationContext.getColor(R.color.sd4c4c4c));
                        SearchListFilterManager.getInstance().setProductType("");
                    }
                    unself = unself ? false : true;//取反
                }
            } else if (holder instanceof HotCityViewHolder) {
                HotCityViewHolder hotCityViewHolder = (HotCityViewHolder) holder;
                // Both the arrow and the label open the address screen with request code 1003. The
                // result comes back to SearchListActivity.
                if (v == hotCityViewHolder.iv_search_list_filter_arrow_all || v == hotCityViewHolder.tv_search_list_filter_all) {
                    ((SearchListActivity) context).navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListAddressActivity", 1003);
                }
            } else if (holder instanceof BrandListViewHolder) {
                BrandListViewHolder brandListViewHolder = (BrandListViewHolder) holder;
                if (v == brandListViewHolder.iv_search_list_brand_all || v == brandListViewHolder.tv_search_list_filter_all) {
                    Intent intent = new Intent();
                    // The current search keyword goes with the request, and request code 1002
                    // opens the brand screen.
                    intent.putExtra("keyword", presenter.getSearchKeyWord());
                    ((SearchListActivity) context).navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListBrandActivity", intent, 1002);
                }
            } else if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // The arrow image is picked from the expand state before it flips: an expanded
                // group gets good_filtrate_down and a collapsed one gets good_filtrate_up.
                if (v == groupViewHolder.iv_search_list_group_up_down) {
                    //如果展开箭头向上，如果收起来，箭头向下
                    if (filterObj.expand) {
                        groupViewHolder.iv_search_list_group_up_down.setImageResource(R.drawable.good_filtrate_down);
                    } else {
                        groupViewHolder.iv_search_list_group_up_down.setImageResource(R.drawable.good_filtrate_up);
                    }
                    //子属性
                    childFilterAdapter.setDataSet(filterObj.expand, filterObj.valueList.searchGoodsValueModeList);
                    //通知展开还是收起
                    filterObj.expand = filterObj.expand ? false : true;
                    // Redraws every row. The group bind then builds a new child adapter from the
                    // flipped expand flag.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
