/*
 * Shortcut-pay view with the same setDatas signature as the send-card bank view, taking a list of
 * bank columns.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;

import java.util.List;

public interface IShortcutPayView {
    /**设置用于显示的银行卡列表*/
    public void setDatas(List<RespFindUnionPayBankColumn> list);
}
