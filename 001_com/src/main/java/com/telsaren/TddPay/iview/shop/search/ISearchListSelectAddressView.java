/*
 * Address list contract whose only method, setList, takes no arguments.
 */
package com.telsaren.TddPay.iview.shop.search;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface ISearchListSelectAddressView extends IBaseUIView  {
    public void setList();

}
