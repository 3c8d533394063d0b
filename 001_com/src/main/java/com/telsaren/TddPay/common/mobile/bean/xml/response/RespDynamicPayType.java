/*
 * Reply listing bank-card pay types, plus two strings for the new-card option and for other
 * payment.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 此处仅支持返回银行的卡列表
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespDynamicPayType extends ResponseEntity implements Serializable {
	/**
	 * Unlike its neighbours, this list reads repeated <payType> elements rather than <column>.
	 * Java serialization of this object succeeds only if the list and its SupportPayTypeInfo
	 * elements are serializable.
	 */
	@ElementList(entry = "payType", inline = true, required = false)
	public List<SupportPayTypeInfo> typeList;

	/**
	 * Text of <newPayType>, and null when that element is absent.
	 */
	public String newPayType;// 新卡支付

	/**
	 * Text of <morePaymentType>, and null when that element is absent.
	 */
	public String morePaymentType;// 其他支付
}
