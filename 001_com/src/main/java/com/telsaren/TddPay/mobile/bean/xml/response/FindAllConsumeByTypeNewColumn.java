package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Codes such as payType and consumType arrive as text, for example "1001", not integers.
 * ordIdState and orderStateStr map separate elements, and every field is null when absent.
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class FindAllConsumeByTypeNewColumn {

	/**
	 * 订单号id
	 */
	public String ordId;

	/**
	 * 订单状态
	 */
	public String ordIdState;

	/**
	 * 创建日期
	 */
	public String createTimeStr;

	/**
	 * 交易类型名称
	 */
	public String consumTypeStr;

	/**
	 * 交易图片
	 */
	public String consumTypeImg;

	/**
	 * 交易金额
	 */
	public String tradeAmount;

	/**
	 * 支付方式1001 免密支付1007绑定银行卡
	 */
	public String payType;

	/**
	 * 实际操作金额 这里注意 实际操作金额 不能 tradeamount 为实际操作金额
	 */
	public String paymentWay;


	/**
	 * 标题
	 */
	public String goodsTitle;


	/**
	 * 创建类型 1001 手机支付 1002 快捷支付一 1003 快捷支付二
	 */
	public String consumType;


	public String customService;

	/**
	 * 订单状态
	 */
	public String orderStateStr;
}
