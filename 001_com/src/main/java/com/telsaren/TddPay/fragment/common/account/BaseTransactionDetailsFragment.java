/*
 * Base class for the transaction detail fragments. Each ITransactionDetailsView method is answered
 * by forwarding to the host activity, so subclasses can read the order data without holding it
 * themselves. The host activity must implement ITransactionDetailsView. These calls work only
 * while the fragment is attached, because getActivity supplies the target.
 */
package com.telsaren.TddPay.fragment.common.account;

import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.iview.common.account.ITransactionDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;

public class BaseTransactionDetailsFragment extends BaseFragment implements ITransactionDetailsView {

    private ITransactionDetailsView getContainer() {
        // The cast throws ClassCastException if the activity does not implement the interface.
        // getActivity returns null before the fragment is attached and after it is detached.
        return ((ITransactionDetailsView) getActivity());
    }

    @Override
    public void showFragment() {
        getContainer().showFragment();
    }

    @Override
    public OrdersDetailsInfo getOrdersDetailsInfo() {
        return getContainer().getOrdersDetailsInfo();
    }

    @Override
    public QueryRechargeTreasureDetailsColumn getRechargeDetails() {
        return getContainer().getRechargeDetails();
    }

    @Override
    public String getConsumType() {
        return getContainer().getConsumType();
    }

    @Override
    public String getConsumTypeString() {
        return getContainer().getConsumTypeString();
    }

    @Override
    public String getOrderStateString() {
        return getContainer().getOrderStateString();
    }

    @Override
    public String getFundName() {
        return getContainer().getFundName();
    }

    @Override
    public String getAnnualRate() {
        return getContainer().getAnnualRate();
    }

    @Override
    public String getMemberCarry() {
        return getContainer().getMemberCarry();
    }

    @Override
    public String getBackInfo() {
        return getContainer().getBackInfo();
    }

    @Override
    public String getOrderId() {
        return getContainer().getOrderId();
    }

    /** A null or non-numeric state code gives -1, which falls to a switch's default. */
    static int parseStateCode(String stateCode) {
        try {
            // Integer.parseInt does not trim whitespace. "1002" and "+1002" both give 1002, while
            // " 1002" gives -1.
            return Integer.parseInt(stateCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
