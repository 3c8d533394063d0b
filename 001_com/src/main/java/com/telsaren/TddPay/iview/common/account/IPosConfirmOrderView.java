/*
 * Adds nothing to IBaseUIView, giving a distinct type that has only the base UI calls.
 */
package com.telsaren.TddPay.iview.common.account;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IPosConfirmOrderView extends IBaseUIView {
}
