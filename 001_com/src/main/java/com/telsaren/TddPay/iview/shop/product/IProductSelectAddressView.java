/*
 * Address picker contract, kept apart from IBaseUIView; saved AddressInfo entries and
 * SelectAddressBean choices arrive in separate calls, and setTownEmpty takes no arguments.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;

import java.util.List;

public interface IProductSelectAddressView {
    void setTownEmpty();

    void setUserAddressData(List<AddressInfo> addressInfo);

    void setListData(List<SelectAddressBean> addressInfo);
}
