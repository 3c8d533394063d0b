/*
 * Product category view that adds showTwoMenu, which takes a list of ColumnFindGoodsTypeNew items,
 * to the base UI calls.
 */
package com.telsaren.TddPay.iview.category;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindGoodsTypeNew;

import java.util.List;

public interface IProductCategoryView extends IBaseUIView {

    void showTwoMenu(List<ColumnFindGoodsTypeNew> error);
}
