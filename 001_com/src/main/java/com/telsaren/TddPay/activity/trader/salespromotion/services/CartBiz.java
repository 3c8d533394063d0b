/*
 * Declares an empty class with no fields or methods.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

public class CartBiz {
}
