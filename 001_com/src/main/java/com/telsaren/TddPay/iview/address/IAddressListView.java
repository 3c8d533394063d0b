/*
 * Address list view that receives AddressInfo entries through setList and has a separate call to
 * create an address, alongside the base UI calls.
 */
package com.telsaren.TddPay.iview.address;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;

import java.util.List;

public interface IAddressListView extends IBaseUIView {
    void createAddress();

    void setList(List<AddressInfo> list);
}
