package com.telsaren.TddPay.iview.shop.address;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * type is a plain int, so the type does not rule out codes other than 0 and 1.
 */
public interface ICreateOrEditAddressView extends IBaseUIView{

    /**
     *设置添加或编辑地址后的结果
     *
     * 0 表示 添加  1 表示 修改
     */
    void setAddressResult(int type);
}
