/*
 * Supplies the province and city lists for the ship-from filter from the local address database.
 * It also remembers which level is showing and which province was chosen. It makes no network
 * calls, so onDestroy has nothing to release.
 */
package com.telsaren.TddPay.presenter.shop.search;

import android.app.Activity;

import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.iview.shop.search.ISearchListSelectAddressView;
import com.telsaren.TddPay.presenter.BasePresenter;

import java.util.List;

/**
 * 搜索结果按发货地筛选：从本地地址库读省、市，记录当前选择的层级（1 省，2 市）与省份。
 */
public class SearchListSelectAddressPresenter extends BasePresenter {
    private Activity activity;
    private ISearchListSelectAddressView iView;
    /**
     * Starts at 1, so the first screen shows provinces.
     */
    private int addressType = 1;
    private String province;

    public SearchListSelectAddressPresenter(Activity activity, ISearchListSelectAddressView iView) {
        this.activity = activity;
        this.iView = iView;
    }

    public List<SelectAddressBean> getProvinceList() {
        // A new DAO is built on each call, and this presenter keeps no list between calls.
        return new AddressDao(activity).getSelectProvince();
    }

    public List<SelectAddressBean> getCityList(String provinceId) {
        return new AddressDao(activity).getSelectCity(provinceId);
    }

    public int getAddressType() {
        return addressType;
    }

    /** 回到省份层级时重新显示省份列表 */
    public void setAddressType(int addressType) {
        this.addressType = addressType;
        // Setting level 2 only stores the value.
        if (addressType == 1) {
            iView.setList();
        }
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    protected void onDestroy() {
    }
}
