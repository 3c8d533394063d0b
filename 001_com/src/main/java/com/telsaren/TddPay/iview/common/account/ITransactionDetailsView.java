/*
 * Transaction details view from which callers read order data back. It returns the
 * OrdersDetailsInfo, the recharge details column and string fields such as the order id, state
 * text, consumption type, annual rate, fund name and member carry. It also has one call to show a
 * fragment.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;

public interface ITransactionDetailsView extends IBaseUIView {

    void showFragment();

    OrdersDetailsInfo getOrdersDetailsInfo();

    String getOrderStateString();

    String getConsumType();

    String getConsumTypeString();

    String getAnnualRate();

    String getFundName();

    String getBackInfo();

    String getOrderId();

    QueryRechargeTreasureDetailsColumn getRechargeDetails();

    String getMemberCarry();
}
