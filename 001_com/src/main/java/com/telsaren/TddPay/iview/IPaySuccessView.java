/*
 * Pay-success view combining the base UI calls with IPullableView, used raw without a type
 * argument, plus a call that shows the no-more view.
 */
package com.telsaren.TddPay.iview;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;

public interface IPaySuccessView extends IBaseUIView, IPullableView {

    void showNoMoreView();
}
