/*
 * Response for confirming an order, giving the default shipping address split into ID, full text,
 * contact, phone, postcode, province, city and area, plus the member number.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespConfirmAnOrder extends ResponseEntity {

	/** 收货地址ID */
	public String makeAddressID;

	/** 默认收货地址 */
	public String makeAddress;

	/** 默认收货联系人 */
	public String makeMan;

	/** 默认收货人手机 */
	public String makeTel;

	/** 默认收货邮编信息 */
	public String makeCode;

	/** 省 */
	public String makePro;

	/** 市 */
	public String makeCity;

	/** 区域 */
	public String makeArea;

	/** 会员编号 */
	public String memberNo;
}
