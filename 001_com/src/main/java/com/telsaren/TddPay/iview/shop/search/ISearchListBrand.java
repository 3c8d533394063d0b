/*
 * Brand contract that receives its QueryGoodsBrandColumn entries as one list in a single call.
 */
package com.telsaren.TddPay.iview.shop.search;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;

import java.util.List;

public interface ISearchListBrand extends IBaseUIView {

    void setList(List<QueryGoodsBrandColumn> list);
}
