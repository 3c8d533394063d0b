package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * The chest covers payload of FindChestsCoversOutParamResponse.
 */
public class FindChestsCoversUrl {
}
