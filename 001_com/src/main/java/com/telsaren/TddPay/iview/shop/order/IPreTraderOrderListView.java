/*
 * Pull-to-refresh order list contract that binds an extra information string and can show a
 * no-more marker.
 */
package com.telsaren.TddPay.iview.shop.order;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;

public interface IPreTraderOrderListView extends IBaseUIView, IPullableView{
    void bindExtraInfo(String extraInfo);
    void showNoMoreView();
}
