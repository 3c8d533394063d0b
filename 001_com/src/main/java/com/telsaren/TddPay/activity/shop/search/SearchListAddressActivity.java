/*
 * Two-step area picker: the user chooses a province, then a city or the whole province, and the
 * choice returns to the caller. SearchListSelectAddressPresenter holds the mode (1 province, 2
 * city), the chosen province name and the province and city lists. AddressManager reports whether
 * address data has loaded and loads provinces when needed. When data is not loaded yet, a listener
 * is registered and a load is posted one second later. onDestroy cancels that load if it is still
 * pending.
 */
package com.telsaren.TddPay.activity.shop.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListSelectAddressAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.iview.shop.search.ISearchListSelectAddressView;
import com.telsaren.TddPay.presenter.shop.address.AddressManager;
import com.telsaren.TddPay.presenter.shop.search.SearchListSelectAddressPresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 地区专区选择
 */
public class SearchListAddressActivity extends BaseActivity implements ISearchListSelectAddressView {

    private TextView tv_search_list_select_province;
    private TextView tv_search_list_select_city;
    private RecyclerView rv_search_list_select_address_list;

    private SearchListSelectAddressAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private SearchListSelectAddressPresenter presenter;
    private AddressManager addressPresenter;
    /**
     * Set just before the result is built; it is true exactly when row 0, the prepended province
     * entry, was tapped.
     */
    private boolean isPro = false;
    /**
     * Kept as a field so onDestroy can remove it from the UI handler.
     */
    private Runnable loadRunnable;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new SearchListSelectAddressPresenter(this, this);
        addressPresenter = new AddressManager();

        regPresenter(presenter);
        regPresenter(addressPresenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_search_list_select_address);
        setTopTitle(ApplicationContext.getString(R.string.shop_browse_search_place));
        tv_search_list_select_province = (TextView) findViewById(R.id.tv_search_list_select_province);
        tv_search_list_select_city = (TextView) findViewById(R.id.tv_search_list_select_city);
        rv_search_list_select_address_list = (RecyclerView) findViewById(R.id.rv_search_list_select_address_list);

        adapter = new SearchListSelectAddressAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);

        rv_search_list_select_address_list.setLayoutManager(linearLayoutManager);
        rv_search_list_select_address_list.setAdapter(adapter);

        // With data already loaded, the province list is shown at once. Otherwise the listener
        // below fills the adapter when the load ends.
        if (addressPresenter.isAddressLoadFinish()) {
            adapter.set(presenter.getProvinceList());
        } else {
            //重试监听
            addressPresenter.setAddressLoadFinishListener(new AddressManager.AddressLoadFinishListener() {
                @Override
                public void showProvince(List<SelectAddressBean> provinceList) {
                    setPageSuccess();
                    adapter.set(provinceList);
                }

                @Override
                public void onFail() {
                    // The error page's retry asks for provinces again, and the same listener then
                    // handles success or another failure.
                    setPageError(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressPresenter.requestQueryProvince(false);
                        }
                    });
                }
            });

            //加载
            loadRunnable = new Runnable() {
                @Override
                public void run() {
                    setPageLoading();
                    addressPresenter.requestQueryProvince(false);
                }
            };
            // The load starts 1000 ms later on the UI handler. If the screen closes sooner,
            // onDestroy removes the runnable so it never runs.
            ApplicationContext.getUIHandler().postDelayed(loadRunnable, 1000);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_search_list_select_province.setOnClickListener(this);
        tv_search_list_select_city.setOnClickListener(this);
        adapter.setOnItemClickListener(new AddressItemClickListener());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //选择省份
        if (v == tv_search_list_select_province) {
            // Only the mode changes here; INVISIBLE hides the city tab but keeps its space in the
            // layout.
            presenter.setAddressType(1);
            tv_search_list_select_city.setVisibility(View.INVISIBLE);
        }
        //选择城市
        else if (v == tv_search_list_select_city) {
            presenter.setAddressType(2);
        }
    }

    @Override
    public void setList() {
        // Always shows the province list, whatever the current mode is.
        adapter.set(presenter.getProvinceList());
    }

    class AddressItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<SelectAddressBean> {
        @Override
        public void onItemClick(View root, SelectAddressBean data, int position) {
            int addressType = presenter.getAddressType();
            //选择省份
            if (addressType == 1) {
                tv_search_list_select_province.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
                tv_search_list_select_province.setText(data.addressName);
                presenter.setProvince(data.addressName);
                List<SelectAddressBean> cityList = presenter.getCityList(data.addressID);
                // A province with no cities leaves the screen in province mode, and nothing is
                // returned.
                if (!CheckUtil.isEmpty(cityList)) {
                    tv_search_list_select_city.setVisibility(View.VISIBLE);
                    presenter.setAddressType(2);
                    // A copy of the chosen province goes at row 0 so the list offers the whole
                    // province ahead of its cities.
                    SelectAddressBean provinceAddress = new SelectAddressBean();
                    provinceAddress.addressID = data.addressID;
                    provinceAddress.addressName = data.addressName;
                    provinceAddress.addressType = data.addressType;
                    cityList.add(0, provinceAddress);
                    adapter.set(cityList);
                }
            }
            //选择城市
            else if (addressType == 2) {
                tv_search_list_select_city.setText(data.addressName);
                Intent intent = new Intent();
                // Row 0 is the prepended province. Tapping it returns isPro true with only
                // proName, while any other row, say row 3, returns isPro false with proName and
                // cityName.
                if (position == 0) {
                    isPro = true;
                    intent.putExtra("isPro", isPro);
                    intent.putExtra("proName", presenter.getProvince());
                } else {
                    isPro = false;
                    intent.putExtra("isPro", isPro);
                    intent.putExtra("proName", presenter.getProvince());
                    intent.putExtra("cityName", data.addressName);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed load if it has not run yet, so it cannot fire after the screen is
        // gone.
        if (loadRunnable != null) {
            ApplicationContext.getUIHandler().removeCallbacks(loadRunnable);
        }
        super.onDestroy();
    }
}
