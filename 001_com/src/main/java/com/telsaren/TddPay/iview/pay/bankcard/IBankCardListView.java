/*
 * Contract for a bound card list: the presenter either shows the empty state or hands over the
 * RespQueryBindBankCardRecord result.
 */
package com.telsaren.TddPay.iview.pay.bankcard;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBindBankCardRecord;

public interface IBankCardListView extends IBaseUIView{
    void setEmptyBankCardView();
    void setBankCardRecord(RespQueryBindBankCardRecord record);
}
