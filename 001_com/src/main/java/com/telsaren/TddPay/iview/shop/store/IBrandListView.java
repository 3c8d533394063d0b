/*
 * Declares a view that joins the base UI view with a pullable list of FindSellMermberTwoNew items
 * and adds no members.
 */
package com.telsaren.TddPay.iview.shop.store;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindSellMermberTwoNew;

public interface IBrandListView extends IBaseUIView, IPullableView<FindSellMermberTwoNew> {
}
