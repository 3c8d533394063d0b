/*
 * Address management view that adds only an AddressInfo list setter to the base UI calls.
 */
package com.telsaren.TddPay.iview.address;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;

import java.util.List;

public interface IAddressManageView extends IBaseUIView {
    void setList(List<AddressInfo> addressInfo);
}
