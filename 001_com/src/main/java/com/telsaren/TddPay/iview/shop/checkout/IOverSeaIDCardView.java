/*
 * ID card screen contract with two side codes and no-argument callbacks for the number,
 * description, photo and activity results.
 */
package com.telsaren.TddPay.iview.shop.checkout;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IOverSeaIDCardView extends IBaseUIView{
    static final int FRONT = 1;//身份证正面
    static final int BACK = 2;//身份证背面


    void setIDCardNum();

    void setDescribe();

    void setIDCardPhoto();

    void activityResult();
}
