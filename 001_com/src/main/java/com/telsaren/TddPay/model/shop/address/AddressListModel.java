package com.telsaren.TddPay.model.shop.address;

/**
 * <p>
 * 类的功能描述:地址列表model
 * </P>
 */
public class AddressListModel extends AddressModel {
}
