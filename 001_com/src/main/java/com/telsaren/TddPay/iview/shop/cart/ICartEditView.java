/*
 * Cart editing screen contract that adds no members to ICartContentView.
 */
package com.telsaren.TddPay.iview.shop.cart;

public interface ICartEditView extends ICartContentView {
}
