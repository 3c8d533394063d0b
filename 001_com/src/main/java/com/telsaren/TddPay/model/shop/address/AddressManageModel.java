package com.telsaren.TddPay.model.shop.address;

/**
 * <p>
 * 类的功能描述:地址管理model
 * </P>
 */
public class AddressManageModel extends AddressModel {
}
