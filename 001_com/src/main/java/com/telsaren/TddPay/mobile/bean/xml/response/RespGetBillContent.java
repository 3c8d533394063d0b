package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 获取收费公告
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetBillContent extends ResponseEntity {
	/**
	 * 公告内容
	 */
	public String billContent;
	/**
	 * 公告图片
	 */
	public String imageContent;
	/**
	 * 商户名称
	 */
	public String merchantName;

}
