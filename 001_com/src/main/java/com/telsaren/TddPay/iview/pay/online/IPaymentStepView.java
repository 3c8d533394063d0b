/*
 * Adds one switch to the base view that turns clicking on or off.
 */
package com.telsaren.TddPay.iview.pay.online;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IPaymentStepView extends IBaseUIView{
    void setClickable(boolean flag);
}
