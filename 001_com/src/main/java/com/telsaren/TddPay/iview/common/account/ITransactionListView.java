/*
 * Same shape as IRechargeRecordView: the base UI calls plus IPullableView typed to
 * RechargeRecordBean, with no members of its own.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.IBaseUIView;

public interface ITransactionListView extends IBaseUIView, IPullableView<RechargeRecordBean> {
}
