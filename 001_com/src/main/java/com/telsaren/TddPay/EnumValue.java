/*
 * Integer constants shared across the client: amount limits, client kinds, error codes, member and
 * friend relations, gift kinds, push message kinds, handler message ids, packet header flags,
 * billing and recharge types, and fee and payment flags. They are plain ints rather than enums, so
 * groups can reuse numbers, and the same value means different things depending on context. For
 * example, 2000 is both USED_CERTCARD and SYS_PUSH_MSG.
 */
package com.telsaren.TddPay;

/**
 * EnumValue Description: 本类对于各种枚举类型、常量等进行了自定义
 */
public class EnumValue {

	/**
	 * Amounts are in fen according to the comments: 100000000 fen is one hundred million fen, and
	 * 500000 fen is 5000 yuan at 100 fen per yuan.
	 */
	public static final int	MAX_SPLIT_AMOUNT			= 100000000;					// 1亿分
	public static final int	MAX_REALPAY_AMOUNT			= 500000;						// 5000元

	/**
	 * Pairs with NOT_USED_CERTCARD = 1000, declared further down.
	 */
	public static final int	USED_CERTCARD				= 2000;						// 已使用认证卡

	// 客户端类型
	public static final int	CLIENT_IOS_APP				= 1001;						// ios应用
	/**
	 * Android is 2001, while the iOS kinds use 1001, 3001 and 3002.
	 */
	public static final int	CLIENT_ANDROID_APP			= 2001;						// android应用
	public static final int	IOS_TDDPAY_DEVICE			= 3001;						// ios wifi设备
	public static final int	IOS_TDDPAY_BLE_DEVICE		= 3002;						// ios 蓝牙设备

	// 客户端版本升级
	public static final int	ERROR_APP_VERSION_UPDATE	= -2203;						// 客户端版本升级

	// 请求时间超时
	public static final int	ERROR_REQUEST_TIMEOUT		= -2109;						// 请求时间超时

	// 全局错误码
	public static final int	ERROR_INTERNET_INVALID		= -3000;						// 网络无效
	/**
	 * Error codes are negative, which keeps them apart from NO_ERROR = 0.
	 */
	public static final int	ERROR_SPLIT_AMOUNT			= -3001;						// 超出可分配金额
	public static final int	ERROR_SPLIT_CREDITCARD		= -3002;						// 分配的信用卡+转账余额需要>=1000
	public static final int	ERROR_SPLIT_ORDERSNULL		= -3003;						// 至少拆分两笔订单

	/**
	 * 成员类型
	 */
	public static final int	GENERAL_MEMBER				= 1;							// 普通会员
	public static final int	PREMINU_MEMBER				= 2;							// 高级会员
	/**
	 * 朋友类型
	 */
	public static final int	SOCIAL_NO_CHAT				= -901;
	/**
	 * -901 sits apart from the relation values 1 and 2 below.
	 */
	public static final int	SOCIAL_USER_FAN				= 1;							// 朋友”成员关系为“我的粉丝”
	public static final int	SOCIAL_USER_NJ				= 2;							// 朋友”成员关系为“我的牛友”
	/**
	 * 红包类类型
	 */
	public static final int	GIFT_SONA					= 1;							// 电音
	public static final int	GIFT_KISS					= 2;							// 热吻
	public static final int	GIFT_CUPID					= 3;							// 丘比特
	public static final int	GIFT_YACHT					= 4;							// 游艇



	/**
	 * 回执结果
	 */
	public static final int	RSP_SUCCESS					= 1;
	/**
	 * Results are 1 and 2, so a receipt of 0 matches neither.
	 */
	public static final int	RSP_FAILED					= 2;

	/**
	 * 紫霞功能弹出框显示类型
	 */
	public static final int	SYS_PUSH_MSG				= 2000;
	/**
	 * Push kinds cover 2000 to 2005 but are declared out of order: CASH (2004) comes before INCOME
	 * (2002) and OUTLAY (2003).
	 */
	public static final int	USER_PUSH_MSG				= 2001;
	public static final int	CASH_PUSH_MSG				= 2004;
	public static final int	INCOME_PUSH_MSG				= 2002;
	public static final int	OUTLAY_PUSH_MSG				= 2003;
	public static final int	NOTICE_PUSH_MSG				= 2005;
	/**
	 * 红包动画变量
	 */
	public static final int	GET_USER_PROPS				= 10;							// 获取个人物品数
	/**
	 * The handler ids run through 10 to 39 without gaps, so a new id should start at 40 to avoid
	 * clashing.
	 */
	public static final int	GET_TREAUSRE_USERlIST		= 11;
	public static final int	FROZEN_OTHER				= 12;							// 红包动画消息
	public static final int	EXIT_TREASURE				= 13;							// 退出房间消息
	public static final int	CHECK_IS_FRIEND				= 14;							// 获取朋友关系

	public static final int	SHAKE_TREASURE_SUCC_RESULT	= 15;
	public static final int	SHAKE_TREASURE_FAIL_RESULT	= 16;
	public static final int	OPEN_TREASURE				= 17;
	public static final int	UPDATE_MSG_NUM				= 18;
	public static final int	UPDATE_MSG_NUM_INVISIBLE	= 19;
	public static final int	STOP_FROZEN_ANIMATION		= 20;
	public static final int	FROZEN_PUSH_MSG_ACTION		= 21;
	public static final int	OTHER_PLAYER_ENTER_GAME		= 22;
	public static final int	OTHER_PLAYER_EXIT_GAME		= 23;
	public static final int	KEY_ANIMATION				= 24;
	public static final int	FROZEN_ANIMATION			= 25;
	public static final int	TREASURE_BE_OPEN			= 26;
	public static final int	TREASURE_BG_ANIMATION		= 27;
	public static final int	TREASURE_BE_OPEN_ANIMATION	= 28;
	public static final int	SHOW_DIALOG_TREASURE_BE_OPEN	= 29;
	/**
	 * 31 is declared before 30, so the order of the lines is not the numeric order.
	 */
	public static final int	DISMISS_FROZENED_USER_IMG	= 31;
	public static final int	SHOW_FROZENED_USER_IMG		= 30;
	public static final int	ENTER_WAIT_OPEN				= 32;
	public static final int	IS_WAIT_OPEN				= 33;							// 左右摇一摇
	public static final int	INVITE_FRIENDS_IN_CHEST		= 34;							// 邀请好友
	public static final int	FIND_PERSPECTIVE			= 35;							// 找透视装
	public static final int	SHOW_TOAST					= 36;
	public static final int	STOP_PERSPECTIVE_TIP_ANIMATION	= 37;
	public static final int	START_SHAKE					= 38;							// 开始随机摇晃手机
	public static final int	TREASURE_INTEGRAL_INCREASE_MSG	= 39;						// 摇一摇增加了积分

	// 自定义环信 服务器端回执code
	public static final int	THREAD_SUCCESS_MSG			= 0;							// 网络包，头部线程成功标志
	/**
	 * The header flags run from 0 to 3; success shares 0 with NO_ERROR.
	 */
	public static final int	THREAD_LAUNCH_MSG			= 1;							// 网络包，头部线程发起标志
	public static final int	THREAD_FAILED_MSG			= 2;							// 网络包，头部线程失败标志
	public static final int	THREAD_INFO_MSG				= 3;							// 网络包，头部线程消息标志


	// 兑换公司类型
	public static final int	LAKALA_BILLS				= 1001;						// 拉卡拉账单
	/**
	 * The bill and notice codes come in pairs for two providers: 1001/1002 for bills and 1065/1066
	 * for notices.
	 */
	public static final int	CHINAPAY_BILLS				= 1002;						// 银联账单
	public static final int	LAKALA_NOTICE				= 1065;						// 拉卡拉账单
	public static final int	CHINAPAY_NOTICE				= 1066;						// 银联账单

	/**
	 * Collection, payment and service codes fall between 1022 and 1064 and are declared out of
	 * numeric order.
	 */
	public static final int	CHINAPAY_RECEIVABLES		= 1050;						// 银联代收
	public static final int	CHINAPAY_PAYMENT			= 1051;						// 银联代付
	public static final int	CHINAPAY_MMSBILLS			= 1060;						// 银联话费
	public static final int	CHINAPAY_GAMERECHARGE		= 1059;						// 银联游戏充值
	public static final int	CHINAPAY_GAMECARDS			= 1064;						// 银联游戏点卡
	public static final int	CHINAPAY_UPGRADE			= 1058;						// 银联升级
	public static final int	CHINAPAY_HYDROPOWER			= 1063;						// 银联缴费
	public static final int	LAKALA_RECEIVABLES			= 1022;						// 拉卡拉代收
	public static final int	LAKALA_PAYMENT				= 1023;						// 拉卡拉代付

	public static final int	LAKALA_TRANSFER				= 1049;						// 拉卡拉转账

	// 银联话费充值
	public static final int	RECHARGE_PHONE_UN			= 1020;						// 银联移动

	// 联通移动话费充值
	public static final int	RECHARGE_PHONE_DX			= 1019;						// 中国电信
	/**
	 * The recharge codes 1019 to 1021 share the range used by the billing codes, so only context
	 * separates them.
	 */
	public static final int	RECHARGE_PHONE_YD			= 1021;						// 中国移动
	// 成功
	public static final int	NO_ERROR					= 0;


	/**
	 * 收单模式
	 */
	public static final int	REAL_PAY					= 2;							// 真实提现
	/**
	 * 手续费减免
	 */
	public static final int	FEE_FREE					= 1002;						// 手续费减免
	/**
	 * Uses the same 1001/1002 pair as PAYMENT_FAIL and PAYMENT_SUCCESS.
	 */
	public static final int	NOT_FEE_FREE				= 1001;						// 不减免手续费

	public static final int	NOT_USED_CERTCARD			= 1000;						// 未使用视频认证
	/**
	 * The check-sign flag is 1 to check the signature and 0 (NOT_CHECK_SIGN) to skip it.
	 */
	public static final int	MEMCHT_CHECK_SIGN			= 1;							// 商户用户信息的验签
	public static final int	NOT_CHECK_SIGN				= 0;

	/**
	 * 实名制
	 */
	public static final int	NOT_REAL_PAY				= 1;							//实名制充值

	/**
	 * 支付状态
	 */
	public static final int PAYMENT_FAIL                = 1001;                         //支付失败
	/**
	 * Success is 1002 and failure 1001, so 0 is neither.
	 */
	public static final int PAYMENT_SUCCESS             = 1002;                         //支付成功
}
