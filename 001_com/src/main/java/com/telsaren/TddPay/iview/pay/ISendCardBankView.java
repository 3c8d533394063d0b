/*
 * View that lists the bank columns for a physical card, passed in as one list.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;

import java.util.List;

public interface ISendCardBankView {
    /**设置实体卡对应的银行卡*/
    public void setDatas(List<RespFindUnionPayBankColumn> list);
}
