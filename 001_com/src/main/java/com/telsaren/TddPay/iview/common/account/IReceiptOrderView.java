/*
 * Base UI view with one extra call, updateUI, which takes no arguments.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IReceiptOrderView extends IBaseUIView {
    void updateUI();
}
