/*
 * Declares no members of its own; it joins the base UI calls with IPullableView typed to
 * FindAllConsumeByTypeNewColumn.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindAllConsumeByTypeNewColumn;

public interface IOtherDealView extends IBaseUIView, IPullableView<FindAllConsumeByTypeNewColumn> {
}
