package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One bean covers trade, order, withdrawal and red-packet details. Only the elements present in a
 * given response are filled; the rest stay null.
 */
@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OrdersDetailsInfo{
	/** 申请记录 */
	public String memApplyId; //	 申请id
	
	public String tradeNo;           // 交易编号
	public String ordIdStr;          // 账目标题
	public String tradeAmount;       // 交易金额
	public String tradeTime;         // 交易时间
	public String terminalId;        // 终端号
	public String createTimeStr;     // 交易时间

	public String tradeTerminalId;
	
	public String ordId;//	订单号
	public String isVirtualOrder;//	虚拟订单标志
	public String remark;
	public String reserveType;//	1 支持售后，2 仅剩尾款，3 全款（不支持售后），5 补入百分百
	/**
	 * ordIdState and ordidState differ only in case. Element matching is case-sensitive, so each
	 * is filled from its own element.
	 */
	public String ordIdState;//	订单状态
	/** 订单详情基本信息 */
	public String paymentType;//	付款方式  1:银行卡支付、2:红包支付 、3:微信支付、4:支付宝支付
	public String ordidState;//	卖家发货状态  0：交易完成 1：买家已付款待发货 2：已发货待收货 3：未收货或收货不对超7天
	                             //     5：已收货未消费 6：部分消费超90天 
	public String createTime;//	订单创建时间
	public String payTime;//	订单支付时间
	public String receiveMemberNo;
	public String ordersId;//	订单id
	public String phone;//	收件人联系电话
	public String consigneeAddress;//	收货地址
	public String mobile;
	public String consignee;//	收件人
	public String sendPeople;
	public String ordersName;//	订单名称
	public String ordidName;//	待审核状态
	public String tradeDate;//	交易日期
	public String returnAmount;//	退款总金额
	public String cardholder;//	持卡人
	public String carryMoneyReason;//	审核失败原因
	public String memberNo;//	现金账户
	/**
	 * Expected to be set once the review has passed. Read it only in that state and handle null
	 * otherwise.
	 */
	public String playMoneyTime;//	到账时间(备注：在现金账户体现中，审核状态为通过，则到账时间不为空)
	public String creditCardNo;//	信用卡卡号
	public String registerBank;//	发卡行
	public String rechargeType;//	1：申请驳回     2：申请成功
	public String carryMoney;//	提现总金额
	public String feeMoney;//	手续费金额
	public String acctBankNo;
	public String cashMoney;//	实际到账金额
	public String acctRecCode;//	收款方开户行行号
	public String openBankName;//	开户行名
	public String cashState;//	审核状态   1：待审核、2：审核失败、3：审核成功
	public String collectionAccount;//	收款人账户
	public String amount;//	订单金额
	public String sumTariff;//	关税
	public String sumFreight;//	运费
	public String businessPay;//	平台支付
	public String ordersMessages;//	消息对象
	public String expCompanyCode;//	快递公司代码
	public String expCompanyName;//	快递公司名称
	public String expCompanyPrice;//	物流公司费用
	public String postalIDS;//	物流编号
	public String postalPayType;//	物流费用支付方类型
	public String tenpayNo;
	public String alipayTradeNo;
	public String consumType;
	public String redpackReceiveTime;
	public String customService;
	public String payWay;//付款方式 
	public String redpackMoney; // 系统自带
	public String redPackStatus;
	public String redPackText;
	public String sponsorMemberNo;
	public String actualMemberNo;
	public String postcode;
	public String payAmount;
	public String payOrdId;
	public String payRspStatus;
	public String memberPhone;
	public String carryState;
	public String carryStateStr;
	public String isApply; //记录不能撤销手机号等 1是、2不是
	public String payOnDelivery;//1货到付款 2线上支付
	public String auditState;
	
	/**
	 * 1 blocks a revocation request and 2 allows it. The value is not parsed, so compare it as
	 * text.
	 */
	public String isRealPay;//1 是  不可以申请撤销   2 否  可以申请撤销
	public String isReflect;  //1是 已退款  2未退款信息
}
