/*
 * Certification state view that reuses the shop information view contract without adding any
 * methods.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.shop.IMyInformationView;

public interface ICertificationStateView extends IMyInformationView{

}
