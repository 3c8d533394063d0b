/*
 * Joins the base UI calls with IPullableView typed to RechargeRecordBean and declares no members
 * of its own.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.IBaseUIView;

public interface IRechargeRecordView extends IBaseUIView, IPullableView<RechargeRecordBean> {
}
