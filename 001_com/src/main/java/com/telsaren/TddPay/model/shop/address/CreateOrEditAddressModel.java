package com.telsaren.TddPay.model.shop.address;

/**
 * <p>
 * 类的功能描述:编辑或新建地址model
 * </P>
 */
public class CreateOrEditAddressModel extends AddressModel {
}
