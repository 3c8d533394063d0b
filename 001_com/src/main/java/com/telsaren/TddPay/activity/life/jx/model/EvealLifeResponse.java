package com.telsaren.TddPay.activity.life.jx.model;

/**
 * The life payload of EvealResponse.
 */
public class EvealLifeResponse {
}
