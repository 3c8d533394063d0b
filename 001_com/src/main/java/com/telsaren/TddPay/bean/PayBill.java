package com.telsaren.TddPay.bean;

/**
 * The bill of a card payment; the sign screens declare one and use no member of it.
 */
public class PayBill {
}
