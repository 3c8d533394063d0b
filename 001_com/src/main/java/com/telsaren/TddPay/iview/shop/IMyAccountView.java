/*
 * Account screen contract; an implementation receives RespMyAccountData through the inherited
 * callback.
 */
package com.telsaren.TddPay.iview.shop;

public interface IMyAccountView extends IMyInformationView {
    //直接用IMyInformationView的updateInformation()方法，这里就不定义了
}
