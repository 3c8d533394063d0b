/*
 * Callbacks a view implements to show the address, a town list, or a no-data state.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.bean.shop.TownBean;

import java.util.List;

public interface ISelectAddressView {
    void showAddress();
    void showTown(List<TownBean> townList);
	void showNodata();
}
