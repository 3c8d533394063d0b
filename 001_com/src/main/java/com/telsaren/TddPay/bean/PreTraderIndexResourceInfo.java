/*
 * Adds nothing to NewTradeModelInfoDetail; it inherits every member unchanged and only gives that
 * shape a type of its own.
 */
package com.telsaren.TddPay.bean;

public class PreTraderIndexResourceInfo extends NewTradeModelInfoDetail {
}
