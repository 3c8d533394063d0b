/*
 * Adds a public, directly assigned resourceTitle string to the inherited RedirectEntity.
 */
package com.telsaren.TddPay.bean.model;

import com.telsaren.TddPay.router.RedirectEntity;

public class TradeModelInfoDetailBean extends RedirectEntity {
    public String resourceTitle;
}
