/*
 * View for a balance account screen. It renders the balance carried in the given
 * RespGetMemberNoRedPack response.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMemberNoRedPack;

public interface IBalanceAccountView extends IBaseUIView {
    public void showBalanceAmount(RespGetMemberNoRedPack respGetMemberNoRedPack);
}
