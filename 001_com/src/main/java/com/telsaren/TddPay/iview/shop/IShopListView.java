/*
 * Pull-to-refresh shop list contract that can refresh a single item by position and show a no-more
 * marker.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;

public interface IShopListView extends IBaseUIView, IPullableView{
    void refreshListItem(int currentPos);
    void showNoMoreView();
}
