/*
 * Lists numeric codes for member types, statuses, device kinds, transaction types, push categories
 * and server errors as int fields of one class. Every field is a public static final int with a
 * literal value, so each is a compile-time constant that Java copies into the classes that read it
 * and that can serve as a switch case label. Values repeat across groups and sometimes inside one
 * group, so an int means something only next to the field it is compared with. A single switch
 * cannot hold case labels for two equal values.
 */
package com.telsaren.TddPay.constant;

/**
 * No instance state: Java supplies a public default constructor, but every member is static.
 */
public class EnumValue {
	/*/证书返回码/*/
	/**未用证书未下载**/
	public static final int NOT_USED_CERTCARD = 1000;
	/**
	 *用证书未下载
	 */
	public static final int USED_CERTCARD = 2000;

	
	/*/用户类型/*/
	/**
	 * 普通会员
	 */
	public static final int GENERAL_MEMBER = 1 ;
	/**
	 * 预付费会员
	 */
	public static final int PREMINU_MEMBER = 2 ;
	/**
	 * 蓝冠会员
	 */
	public static final int MEMBER_CROWN = 3 ;
	/**
	 * 商户
	 */
	public static final int MEMBER_MEMCHT = 4 ;
	/**
	 * 是否真实交易
	 */
	public static final int NOT_REAL_PAY = 1 ;
	/**
	 * NOT_REAL_PAY 1 and REAL_PAY 2 reuse the numbers of GENERAL_MEMBER and PREMINU_MEMBER.
	 */
	public static final int REAL_PAY = 2 ;
	/**
	 * 是否免费
	 */
	public static final int NOT_FEE_FREE = 1001;//非免费
	/**
	 * The fee flags are 1001 and 1002, the same ints as CLIENT_IOS_APP and several status codes
	 * below.
	 */
	public static final int FEE_FREE = 1002;//免费
	/**
	 * 设备是否有密码登录
	 */
	public static final int CLIENT_IOS_APP = 1001;//IOS设备登录
	public static final int CLIENT_ANDROID_APP = 2001; //ANDROID设备登录
	/**
	 * VIEWAT_BLE_DEVICE and IOS_TDDPAY_BLE_DEVICE are both 3002, so a comparison with 3002 matches
	 * both names.
	 */
	public static final int VIEWAT_BLE_DEVICE = 3002;//点钞机设备
	/**
	 * Declared after 3002 but numerically first: the device kinds run 3001, 3002, 3003, 3004.
	 */
	public static final int IOS_TDDPAY_DEVICE = 3001;//点钞机用来解密的设备
	public static final int IOS_TDDPAY_BLE_DEVICE= 3002;//连接点钞机设备
	public static final int NEWLAND_BLE_DEVICE= 3003;//新大陆 有键盘
	public static final int NEWLAND_BLE_NOKB_DEVICE= 3004;//新大陆 无键盘
	/**
	 * 是否验签
	 */
	public static final int 	NOT_CHECK_SIGN			    =  0		;//不验签;
	/**
	 * The sign-check flag is 0 or 1, which tests cleanly against zero.
	 */
	public static final int 	MEMCHT_CHECK_SIGN			    =  1		;//商户验签;
	
	/**
	 * 振付提现
	 */
	public static final int 	SHAREBILLS_WATER			=  0		;//水费
	public static final int 	SHAREBILLS_ELECTRICITY		=  1		;//电费
	public static final int 	SHAREBILLS_GAS				=  2		;//燃气费
	/**
	 * SHAREBILLS_SUCCESS is 0, the same value as SHAREBILLS_WATER, so these are two separate
	 * meanings of one int.
	 */
	public static final int 	SHAREBILLS_SUCCESS			=  0		;//后台确认成功
	
	
	/**
	 * 实名认证
	 */
	public static final int 	REAL_NOAUTH			            =  1001		;//未认证;
	public static final int 	REAL_SUCCESS                    =  1003		;//认证成功;
	public static final int 	REAL_FAIL			            =  1004		;//认证失败;
	/**
	 * Declared last but numerically second: 1001 not authenticated, 1002 accepted, 1003 success,
	 * 1004 fail.
	 */
	public static final int 	REAL_ACCEPT			            =  1002		;//请求受理;
	/**
	 * 开放账户认证
	 */
	public static final int 	CERTIFICATION_TYPE	      =  1001	;//未认证;
	/**
	 * 绑定银行卡认证
	 */
	public static final int 	BIND_BANK_CARD_TYPE	      =  1003	;//绑定成功;
	/**
	 * 绑定设备认证
	 */
	public static final int 	BIND_DEVICE_TYPE	      =  1002	;//绑定成功;
	/**
	 * 工单状态
	 */
	public static final int 	CARD_NOBIND			            =  1001		;//未受理;
	/**
	 * The card statuses run without a gap from 1001 to 1005.
	 */
	public static final int 	CARD_VERIFY			            =  1002		;//已受理;
	public static final int 	CARD_SUCCESS                    =  1003		;//绑定成功;
	public static final int 	CARD_FAIL			            =  1004		;//绑定失败;
	public static final int 	CARD_ACCEPT			            =  1005		;//受理中;
	
	/**
	 * 实名认证状态
	 */
	public static final int 	AUDIT_NOT			            =  1001		;//未审核;
	public static final int 	AUDIT_ACCEPT			        =  1002		;//已受理;
	public static final int 	AUDIT_SUCCESS                   =  1003		;//审核成功;
	/**
	 * 1073 stands apart from the 1001–1003 audit run and sits just below the account transfer
	 * codes 1074–1076.
	 */
	public static final int 	AUDIT_RECHARGE               =  1073		;//账户充值，留一个位置;
	
	/**
	 * 付款状态
	 */
	public static final int 	PAYMENT_FAIL			         =  1001		;//付款失败;
	public static final int 	PAYMENT_SUCCESS                  =  1002		;//付款成功;
	
	/**
	 * 被提成员门店审核状态
	 */
	public static final int 	MEMBER_NOTORDER_ACCEPT           =  1004		;//受理;
	/**
	 * Declared out of numeric order: 1004 before 1002.
	 */
	public static final int 	MEMEBRORDER_SUCCESS              =  1002		;//审核成功;
	
	/**
	 * 渠道合作商被提成员门店审核状态
	 */
	public static final int 	ORDIDSTATE_REFUND                =  1003		;//退单;
	public static final int 	ORDIDSTATE_FAIL                  =  1004		;//审核失败;
	/**
	 * The ORDIDSTATE codes take 1003–1005, and the reversal codes continue with 1006 and 1007.
	 */
	public static final int 	ORDIDSTATE_ACCEPT                =  1005		;//审核成功;
	/**
	 * 冲正状态
	 */
	public static final int 	ORDERSTATE_REVERSAL                =  1006		;//已冲正;
	public static final int 	ORDERSTATE_NOT_REVERSAL            =  1007		;//未冲正;
	
	/**
	 * 支付宝充值
	 */
	public static final int 	ALIPAY_RECH                =  1040		;//已支付宝充值;
	
	/**
	 * 天付宝充值
	 */
	public static final int 	TENPAY_RECH                =  1041		;//已天付宝充值;
	
	/**
	 * 信用卡充值
	 */
	public static final int 	CREDIT_RECH                =  1039		;//信用卡充值;
		
	/**
	 * 账户充值
	 */
	public static final int 	ACCOUNT_RECHARGE_ALIPAY                =  1067		;//支付宝充值;
	public static final int 	ACCOUNT_RECHARGE_UPMPAY                 =  1080		;//银联充值;
	public static final int 	ACCOUNT_RECHARGE_SHOPPING_UPMPAY        =  1081		;//银联充值(购物车);
	public static final int 	ACCOUNT_RECHARGE__TDDPAY	              =  1068		;//账户充值	
	/**
	 * ACCOUNT_RECHARGE__TDDPAY and TELSAREN_RECHARGE are both 1068, so code that checks 1068
	 * treats them alike.
	 */
	public static final int 	TELSAREN_RECHARGE	                      =  1068;
	public static final int 	BUYGOODS_TDDPAY	                          =  1069;
	/**
	 * 1201 lies far outside the 1067–1099 recharge range around it.
	 */
	public static final int 	DISANFANGZHIFU_RECHARGE	                  =  1201;
	/**
	 * 混合充值
	 */
	public static final int     COMMIXTURE_RECHARGE_UPMPAY              = 1090;//混合充值
	/**
	 * 大兴三维度
	 */
	public static final int     MONEYMANAGER_RECHARGE_TELSAREN              = 1091;//利率盈余
	/**
	 * 1091 and 1092 follow COMMIXTURE_RECHARGE_UPMPAY 1090.
	 */
	public static final int     MONEYMANAGER_RECHARGE_UPMPAY                = 1092;//利率盈余（银联）
	
	
	/**
	 * 账户转出
	 */
	public static final int 	ACCOUNT_REVERSAL                = 1074		;//账户充正	
	public static final int 	ACCOUNT_PAY                     = 1075		;//账户支付	
	public static final int 	ACCOUNT_TRANSFER                = 1076		;//余款转账
	
	/**
	 * 1084 and 1085 sit between the UnionPay codes 1080–1081 and 1086 below.
	 */
	public static final int 	ACCOUNT_MONEY_MANAGER1                = 1084	;//货币宝机构充值
	public static final int 	ACCOUNT_MONEY_MANAGER2                = 1085	;//货币宝余额转出
	
    /**
     * 中行充值宝
     * */
    public static final int 	CHONGZHIBAO_RECHARGE                = 1149;
    /**
     * 建行账户
     */
    public static final int 	CCBP_ACCOUNT_RECHARGE_SHOPPING                = 1096;//建行购物车充值
    public static final int 	CCBP_ACCOUNT_TRANSFER                     = 1095;//建行账户转入三位度
    /**
     * Together with CCBP_ACCOUNT_RECHARGE_SHOPPING 1096, the three codes take 1095–1097 in
     * non-declared order.
     */
    public static final int 	CCBP_ACCOUNT_MONEY_MANAGER                     = 1097;//建行三位度余额转出
    /**
     * 余额宝
     */
    public static final int         BALANCE_PHONERECHARGE                  = 1077;//充值话费
    public static final int 	BALANCE_GAMECHARGE                     = 1078;//游戏充值
    public static final int 	BALANCE_OTHER                          = 1079;//其他 
    public static final int 	ACCOUNT_CCBPPAY_MANAGER1                = 1086	;//货币宝中行账户转入充值
    /**
     * 1099 is declared before 1098.
     */
    public static final int 	BALANCE_ACCOUNT_MONEY_2_MANAGER                     = 1099;//余额宝机构充值(用了账户余额)
    public static final int 	BALANCE_ACCOUNT_MONEY_MANAGER                     = 1098;//余额宝机构充值    
    
	
	/**
	 * 认证-冲正状态
	 */
	public static final int 	TRANSFER_APPLY                = 1001		;//转账-申请
	/**
	 * The transfer codes run from 1001 to 1005 and reuse the ints of the card statuses.
	 */
	public static final int 	TRANSFER_APPLY_SUCC           = 1002		;//转账-申请
	public static final int 	TRANSFER_FAIL                 = 1003		;//冲正-失败
	public static final int 	TRANSFER_SUCCESS              = 1004		;//冲正-成功
	public static final int 	TRANSFER_CANCEL               = 1005		;//取消
	
	
	/**
	 * 	IC卡公钥下载类型
	 */
	public static final int 	ICC_PUBLIC_KEY          	  =  1001		;//非公钥检查 ；
	/** 
	 * 	IC卡应用列表下载 
	 */
	public static final int 	ICC_APPLICATION          	  =  1002		;//应用列表下载 ；
/**
	 *	冲正控制	
	 */
	public static final int 	ICC_NOT_REVERSE          	  =  1001		;//不冲正控制 ；
	/**
	 * The ICC codes are 1001 and 1002, like many two-state pairs here.
	 */
	public static final int 	ICC_REVERSE          	      =  1002		;//冲正控制 ；

	/**
	 * 资金交易
	 */
	public static final int 	ORDER_GATHERING          	  =  1111		;//收款;
	/**
	 * 10086 is the only five-digit code in this group; 9999, 8888, 1111, 2222 and 3333 are
	 * repeated-digit codes.
	 */
	public static final int 	ORDER_PHONE          	      =  10086		;//话费本;
	public static final int 	PHONERECH_SUCCESS          	  =  9999		;//话费充值成功;
	public static final int 	PHONERECH_NOW          	      =  8888		;//即时到账;
	public static final int 	PHONERECH_PAYMONEY_INITVALUE  =  1001		;//付款初始值
	/**
	 * PHONERECH_NO 1000 sits below PHONERECH_PAYMONEY_INITVALUE 1001, and PHONERECH_PAYMONEY_FAIL
	 * takes 1003.
	 */
	public static final int 	PHONERECH_NO 				 =  1000		;//付款初始值
	public static final int 	PHONERECH_PAYMONEY_FAIL       =  1003	;//付款失败
	public static final int 	ORDER_PAYMONEY          	  =  2222		;//付款;
	public static final int 	SHOPPING          	          =  3333		;//购物;
	public static final int 	SHORTCUR_SHOPPING_RECHANGE           =  1109		;//充值交易
	public static final int 	SHORTCUR_SHOPPING_PAYMENT            =  1110		;//大益远程交易
	public static final int 	QRCODE_RECEIVABLES_WECHAT            =  1218		;//微信扫码收款
	public static final int 	QRCODE_RECEIVABLES_ALIPAY            =  1220		;//支付宝扫码收款
	public static final int     CHINAPAY_RECEIVABLES         		              = 1050;//银联手输收款
	public static final int     CHINAPAY_PAYMENT               			              = 1051;//银联手输付款
	public static final int 	LAKALA_RECEIVABLES							  =  1022		;//拉卡拉手输收款
	public static final int 	LAKALA_PAYMENT							      =  1023		;//拉卡拉手输付款
	public static final int 	LAKALA_TRANSFER							      =  1049		;//拉卡拉退款
	public static final int 	ALIPAY_SHOPPING_PAYMENT 					  = 1229;//支付宝手机支付
	public static final int 	JD_SHOPPING_PAYMENT 					      = 1230;//京东手机支付
	/**
	 * 1216 is declared after the QR codes 1218 and 1220 but is lower than both.
	 */
	public static final int 	WECHAT_SHOPPING_PAYMENT 					      = 1216;//微信扫码支付

	public static final int 	LAKALA_ORDID_TYPE_INFORM_THREE_APPLICATION				  =  1211		;//行业应用返回码

	/**
	 * 45 is far below the four-digit transaction codes around it.
	 */
	public static final int 	SWIPINGCART_LAST 				  = 45;//刷卡车2.0交易标志
	/**
	 * 中信余额转出
	 */
	public static final int     CHINAPAY_DIAMOND         		              = 1082;
	/**
	 * 话费充值
	 */
	public static final int 	RECHARGE_PHONE_DX 				  = 1019;//电信充值
	public static final int 	RECHARGE_PHONE_UN 				  = 1020;//联通充值
	public static final int 	RECHARGE_PHONE_YD 				  = 1021;//移动充值
	public static final int 	CHINAPAY_MMSBILLS  				  = 1060;//中信充话费
	public static final int 	CHINAPAY_PREMINUM 				  = 1058;//中信充话费
	/**
	 * CHINAPAY_PREMINUM and MEMBER_CHARGE are both 1058.
	 */
	public static final int 	MEMBER_CHARGE 				      = 1058;
	public static final int 	CHINAPAY_GAMERECHARGE   		  = 1059;//中信游戏点卡
	public static final int 	CHINAPAY_GAMECARDS  			  = 1064;//中信游戏Q币
	/**
	 * 游戏充值、充值等。
	 */
	public static final int 	ETAOKE_MONTHLY_SERVICE  			 = 1002;//易道
	/**
	 * Every ETAOKE code is 1001 or 1002, so six names share two values: 1002 for
	 * ETAOKE_MONTHLY_SERVICE, ETAOKE_GAMERECH and ETAOKE_SENDSMS, and 1001 for the other three.
	 */
	public static final int 	ETAOKE_GAMERECH  					 = 1002;//易道Q币充值
	public static final int 	ETAOKE_NOTSENDSMS  					 = 1001;//易道Q币充值 无短信
	public static final int 	ETAOKE_GAMECARD  					 = 1001;//易道点卡充值无短信充值
	public static final int 	ETAOKE_QQRECH  						 = 1001;//易道qq充值
	public static final int 	ETAOKE_SENDSMS  					 = 1002;//易道点卡充值
	
	/**
	 * 中信电费
	 */
	public static final int 	CHINAPAY_BILLS  							 = 1002;//中信水电煤
	/**
	 * CHINAPAY_BILLS 1002 equals the ETAOKE 1002 codes above, while CHINAPAY_HYDROPOWER is 1063.
	 */
	public static final int 	CHINAPAY_HYDROPOWER  						 = 1063;//中信缴费
	public static final int 	CHINAPAY_NOTICE  						 	 = 1066;//中信收款、转账短信通知
	
	/**
	 * 拉卡拉
	 */
	public static final int 	LAKALA_BILLS  							     = 1001;//拉卡拉-水电煤
	/**
	 * LAKALA_BILLS (declared just above) is 1001 and LAKALA_NOTICE is 1065, next to
	 * CHINAPAY_NOTICE 1066.
	 */
	public static final int 	LAKALA_NOTICE  							     = 1065;//拉卡拉-支付、收款短信通知
	
	/**
	 * 中信充话费接口和水电煤的错误
	 */
	public static final int 	ERROR_REQUEST_TIMEOUT  						= -2109;//请求超时
	/**
	 * The server error codes are negative: -2109 here and -2203 to -2206 next, which keeps them
	 * apart from the positive codes.
	 */
	public static final int 	ERROR_APP_VERSION_UPDATE  					= -2203;//需要升级
	public static final int 	ERROR_WORK_KEY_REDOWNLOAD  					= -2204;//重下工作秘钥
	public static final int 	ERROR_NOT_USE_CREDITCARD  					= -2205;//不能用信用卡 
	/**
	 * 预授权的异常状态
	 */
	public static final int 	ERROR_ORDER_STATUS_EXCEPTION  				= -2206;
	
	/**
	 * 激活分单时的判别名
	 */
	public static final int 	ERROR_SPLIT_AMOUNT  				        = -3001;//分单限额 
	/**
	 * The split-order errors take -3001 to -3003, and the network error takes -3000.
	 */
	public static final int 	ERROR_SPLIT_CREDITCARD  				    = -3002;//分单信用卡
	public static final int 	ERROR_SPLIT_ORDERSNULL  				    = -3003;//多单支付
	public static final int 	ERROR_INTERNET_INVALID  				    = -3000;//网络不可到达按钮转变为未连接网络
	public static final int 	SYS_PUSH_MSG  				                = 2000;//系统消息
	public static final int 	USER_PUSH_MSG  				                = 2001;//用户消息
	/**
	 * OUTLAY_PUSH_MSG 2003 is declared before INCOME_PUSH_MSG 2002; the push codes cover
	 * 2000–2005, and SYS_PUSH_MSG also equals USED_CERTCARD 2000.
	 */
	public static final int 	OUTLAY_PUSH_MSG  				            = 2003;//支出消息
	public static final int 	INCOME_PUSH_MSG  				            = 2002;//收入消息
	public static final int 	CASH_PUSH_MSG  				                = 2004;//提现
	public static final int 	NOTICE_PUSH_MSG  				            = 2005;//APP升级
	/**
	 * 100000000 fits an int (maximum 2147483647), but a sum of 22 such amounts (2200000000)
	 * overflows, while 21 (2100000000) still fits.
	 */
	public static final int 	MAX_SPLIT_AMOUNT  				            = 100000000;//分单最大限额
	/**
	 * 500000 is one two-hundredth of MAX_SPLIT_AMOUNT.
	 */
	public static final int 	MAX_REALPAY_AMOUNT  				        = 500000;//大额
	
	/**
	 * 1072 follows GOODS_REFUND 1070 and GOODS_RETURNS 1071.
	 */
	public static final int 	CASH_TDDPAY                                  = 1072; //提现到活账户
	public static final int 	GOODS_REFUND                                 = 1070;
	public static final int 	GOODS_RETURNS                                = 1071;
	
	/**
	 * TELSAREN_SHOPPING 1090 equals COMMIXTURE_RECHARGE_UPMPAY 1090.
	 */
	public static final int 	TELSAREN_SHOPPING                            =1090; //混合刷卡
	
	/**
	 * 应答结果
	 */
	public static final int 	RSP_SUCCESS                                  = 1;
	/**
	 * RSP_SUCCESS 1 and RSP_FAILED 2 reuse the numbers of SUCCEED and FAILD in Constant.
	 */
	public static final int 	RSP_FAILED                                   = 2;
	
	/**
	 * 影片支付
	 */
	public static final int MOVIE_BALANCE_PAYMENT =1117; //影片余额支付
	/**
	 * The movie payment codes run 1117–1120 in the order balance, shortcut, debit card, mixed.
	 */
	public static final int MOVIE_SHORTCUT_PAYMENT =1118; //影片快捷支付
	public static final int MOVIE_YINLIAN_PAYMENT =1119; //影片储蓄卡支付
	public static final int MOVIE_TELSAREN_PAYMENT =1120; //影片混合刷卡支付
	/**
	 * 云音乐还款
	 */
	public static final int REPAYMENT_BALANCE_PAYMENT =1135; //还款余额支付
	/**
	 * The repayment codes follow the same four-way order at 1135–1138.
	 */
	public static final int REPAYMENT_SHORTCUT_PAYMENT =1136; //还款快捷支付
	public static final int REPAYMENT_YINLIAN_PAYMENT =1137; //还款储蓄卡支付
	public static final int REPAYMENT_TELSAREN_PAYMENT =1138; //还款混合刷卡支付
	/**
	 * 话费充值
	 */
	public static final int phoneRecharge_BALANCE_PAYMENT =1113; //话费充值余额支付
	/**
	 * The phone recharge codes take 1113–1116 in the same order, just below the movie codes at
	 * 1117.
	 */
	public static final int phoneRecharge_SHORTCUT_PAYMENT =1114; //话费充值快捷支付
	public static final int phoneRecharge_YINLIAN_PAYMENT =1115; //话费充值储蓄卡支付
	public static final int phoneRecharge_TELSAREN_PAYMENT =1116; //话费充值混合刷卡支付
}
