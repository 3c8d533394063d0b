/*
 * Defines the method-name keys of the mobile interface as string constants, most with a note on
 * the feature they belong to. Every value is spelled exactly like its field name, and since field
 * names in one interface are unique, no two values declared here collide. As interface fields they
 * are implicitly public, static and final. Callers can reach them, together with the names
 * inherited from CommonMethodConstant, through this type or any type that implements it.
 */
package com.telsaren.TddPay.common.mobile;

import com.telsaren.TddPay.mobile.CommonMethodConstant;

/** 
 * 接口方法名常量
 */

public interface TddPayMethodConstant extends CommonMethodConstant{
	
	/**
	 * Like every field here, this is a compile-time constant, so its text is copied into each
	 * class that uses it. After a value is edited, those classes must be recompiled to see the
	 * change.
	 */
	public static final String valBankNo = "valBankNo";
	
	/** 进入方式 */
	public static final String entranceChannel = "entranceChannel";
	
	/** 用户信用评级 */
	public static final String getGradeFindExperience = "getGradeFindExperience";
	
	public static final String newMallIndexByMerge = "newMallIndexByMerge";//首页
    
	/**
	 * The value must stay a plain string literal for the field to remain a constant expression,
	 * which is what lets it serve as a case label in a switch on strings.
	 */
	public static final String tradePayVerifySale = "tradePayVerifySale";//支付中心分页
	
	public static final String queryChooseService = "queryChooseService";//查询服务功能开通状态
	
	public static final String memberObtainCoupon = "memberObtainCoupon";//领取卡券
	
	public static final String getCouponList = "getCouponList";//卡券列表
	
	/**
	 * The order of public, final and static makes no difference. In an interface all three are
	 * implied, so dropping them would not change the constant.
	 */
	public final static String queryCashCardInfo = "queryCashCardInfo";//卡券领取接口
	
	public final static String goodsDetails = "goodsDetails";//商品详细
	
	public final static String findHomePageIconInfo = "findHomePageIconInfo";//获取首页图标
	
	/**
	 * This is a separate key from goodsDetails. Choosing between them selects a different method
	 * name, not a variant of the same one.
	 */
	public final static String goodsDetailsNew = "goodsDetailsNew";//商品详细 new
	
	public final static String addShopCart = "addShopCart";//加入购物车
	
	/**
	 * The value copies the field name exactly, spelling included. Renaming only the field leaves
	 * the string unchanged, while editing only the string changes the key without touching the
	 * name callers use.
	 */
	public final static String addShopCartVistor = "addShopCartVistor";//游客加入购物车
	
	public final static String getShopCartDetailsNew = "getShopCartDetailsNew";//购物车金额信息
	
	public final static String deleteShopCartById = "deleteShopCartById";//删除购物车商品信息
	
	public final static String updateShopCart = "updateShopCart";//更新购物车
	
	public final static String refreshGoodsDetails = "refreshGoodsDetails";//购物车商品信息同步
	
    public final static String getMemberNoInfo = "getMemberNoInfo";//客户号
	
	public final static String unlockMemberNo = "unlockMemberNo";//重置客户号密码
    
    public final static String getDefaultAddress = "getDefaultAddress";//默认地址
    
    public final static String getVisitorShopping = "getVisitorShopping";//查询游客购物车
    
    /**
     * This key and several later ones have no description. For them, the string value is the only
     * text recorded alongside the name.
     */
    public final static String getPrivatePage = "getPrivatePage";

    public final static String addLogistics = "addLogistics";//购物车保存物流信息
    
    public final static String addOrUpdateMakeAddress = "addOrUpdateMakeAddress";
    
    public final static String queryGoodsBrand = "queryGoodsBrand";//品牌分类
 
    public final static String returnTypeNameAndLimitQuestion = "returnTypeNameAndLimitQuestion";
    
    public final static String returnHotWordsNew = "returnHotWordsNew";
    
    public final static String queryGoodsListByWordSearchNew = "queryGoodsListByWordSearchNew";
    
    public final static String rechargeShellCenter = "rechargeShellCenter";
    
    public final static String getLiveHostSetupInfo = "getLiveHostSetupInfo";
    
    public final static String getBackgroundPicture = "getBackgroundPicture";
    
    public final static String updateLiveHostMemInfo = "updateLiveHostMemInfo";
    
    public final static String addFollow = "addFollow";//添加关注
    
    public final static String deleteFollow = "deleteFollow";//取消关注
    
    public final static String getMyBlackMemberList = "getMyBlackMemberList";//获取我的黑名单
    
    public final static String getMyFollows = "getMyFollows";//获取我的关注
    
    public final static String getPageUniteOriented = "getPageUniteOriented";//获取品牌首页
    
    public final static String findCountryInfo = "findCountryInfo";//获取城市信息
    
    public final static String attentionGoods = "attentionGoods";//关注商品

    public final static String gainPersonalProfileFlag = "gainPersonalProfileFlag";
    
    public final static String getPersonalProfile = "getPersonalProfile";
    
    /**
     * It carries the same description as getCouponList above, but the text is different, so the
     * two are distinct keys that exist side by side.
     */
    public final static String getMyCouponList = "getMyCouponList";//卡券列表
    
    public final static String exchangePearl = "exchangePearl";//获取兑换账号
    
    public final static String getExchangeView = "getExchangeView";//获取兑换信息
    
    public final static String getLiveTimeRecord = "getLiveTimeRecord";//获取直播
    
    public final static String produceShellOrder = "produceShellOrder";//直播发货
    
    public final static String liveStart = "liveStart";
    
    public final static String socialUserCenter = "socialUserCenter";//判断当前登陆的账号是否是直播账号
    
	public final static String updateAmount = "updateAmount";//查询我的钱包
    
	public final static String myEarnings = "myEarnings";//查询我的收益

	public final static String returnAmountNew = "returnAmountNew";//获取卡包
	
	public final static String queryReasonsApplyInfo = "queryReasonsApplyInfo";//退货原因
	
	public final static String attentionMember = "attentionMember";//屏蔽用户
	
	public final static String cancelAttentionGoods = "cancelAttentionGoods";
    
    /**
     * It is distinct from returnGoodsActivityInfomationNew further down, which holds its own
     * string with the New suffix.
     */
    public final static String returnGoodsActivityInfomation = "returnGoodsActivityInfomation";//礼物列表
    
    /**
     * The extra spaces between the modifiers and the type, here and on later lines, have no effect
     * on the declared constant.
     */
    public final static String  getLiveHostReceiveShellRank = "getLiveHostReceiveShellRank";//贡献列表
    
    public final static String updateReturnGoods = "updateReturnGoods" ; //上传退货物流信息
    
    public final static String  exchangeGoodsToPearl= "exchangeGoodsToPearl";//收到货物
    
    public final static String exchangeGoodsApplyOrUpdate = "exchangeGoodsApplyOrUpdate"; //退货物流信息
    
    public final static String  returnHotCity= "returnHotCity";//城市搜索

    public final static String  findOrdersInformationByState= "findOrdersInformationByState";//全部订单

    /**
     * This is a whole literal of its own, not built by appending to findOrdersInformationByState.
     * The two strings only share a prefix.
     */
    public final static String  findOrdersInformationByStateDetails= "findOrdersInformationByStateDetails";//全部订单详情
    
    public final static String  ordersPartitionNew= "ordersPartitionNew";
    
    public final static String  myAccountData= "myAccountData";//个人主页查询数据
    
    public final static String  shevlesCount= "shevlesCount";//上架获取件数
    
    public  final  static String shelvesGiveDetail="shelvesGiveDetail";//直播商品列表
    
    public final static String  remainingAmount = "remainingAmount";//点券查询
    
    public final static String  getTariffIllustration = "getTariffIllustration";//关税说明查询
    
    public final static String  queryLogisticsCompany = "queryLogisticsCompany";//物流公司
    
    public final static String  shelvesGoods = "shelvesGoods";
    
    public final static String findReportType= "findReportType";//举报类型列表
    
    public  final  static String isCertificateStatus ="isCertificateStatus";
    
    public final static String liveInfo= "liveInfo";//直播
    
    public final static String confirmTheGoods  ="confirmTheGoods";
    
    public final static String lifeMemberInfo ="lifeMemberInfo"; //该商户商户领取
    
    public final static String cancelOrders = "cancelOrders";//取消订单
    
    public  final static String extendedOrder = "extendedOrder";//延期收货
    
    public final static String  delOrder ="delOrder";
    
    public final static String  aftermarketList = "aftermarketList";//售后列表数据
    
    public final static String  findWindowIcongImg ="findWindowIcongImg";//首页浮动窗图片
    
    public final static String   aftermarketDetails = "aftermarketDetails";//售后详情
    
    public final static String  personManage = "personManage";//实名认证
    
    public final static String  repealAmount="repealAmount";//退点券
    
    public final static String  myFanList = "myFanList";//我的粉丝
    
    public final static String  getLiveGoodsList = "getLiveGoodsList";//直播商品列表
    
    public final static String  getVersionsUpdateMess = "getVersionsUpdateMess";//升级接口

    public final static String  getUserShellRecord = "getUserShellRecord";//收贝记录
    
    ////////////////提货/////////////
    
    public final static String buyerTakeGoodsAddress = "buyerTakeGoodsAddress";//详细地址
    
    /**
     * It is one of several shelves keys (shelvesGoods, getShelvesGoods, orderShelvesGoods,
     * deleteShelvesGoods), and each one is an independent string.
     */
    public final static String  deleteShelvesGoods  ="deleteShelvesGoods";//删除商品
    
    public final static String  getEarningsDetailList ="getEarningsDetailList";//收入明细
    
    
    
    /**
     * The tab between the equals sign and the literal is source whitespace only, so the value has
     * no leading blank.
     */
    public final static String  productRechargeOrders =	"productRechargeOrders";//系统充值产品下单
    
    ///////////////工单
    
    public  final static String findFriendDes="findFriendDes";
    
    public  final static String findWorkOrderDes = "findWorkOrderDes";//获取工单信息
    
    public final static String findWorkOrderType = "findWorkOrderType";//获取工单类型
    
    public final static String findWorkOrderAll = "findWorkOrderAll";//获取工单
    
    public final static String updateFriend ="updateFriend";//修改备注
    
    public final static String  sponsorWorkOrder = "sponsorWorkOrder";//提交工单
    
    public final static String replyWorkOrder = "replyWorkOrder";
    
    public final static String changeWorkOrderState = "changeWorkOrderState";
    
    public final static String  evaluateWorkOrder = "evaluateWorkOrder";//评价工单
    
    public final static String delWorkOrderbyWorkId = "delWorkOrderbyWorkId";//删除工单
    
    
    ///////////推送///////////
	/** 更新推送实体 */
	public static final String sendUrlByIckdIPA="sendUrlByIckdIPA";
    
	/**
	 * pvAnalyse and uvAnalyse differ only in their first letter. A slip between them still
	 * compiles and quietly picks the other key.
	 */
	public static final String  pvAnalyse = "pvAnalyse";//PV统计
	public static final String  uvAnalyse ="uvAnalyse";//UV统计
    
    ///////////////////直播身份下的内容////////////////
    /** 礼物列表 */
    public static final String liveGiftList = "liveGiftList"; 
    /** 身份信息 */
    public static final String liveMemberInfo = "liveMemberInfo"; 
    /** 礼物列表图片信息 */
    public static final String liveGiftResource = "liveGiftResource";
    /** 直播用户送礼数据 */
    public static final String liveGoodGive = "liveGoodGive";
    /** 头像上的开启直播 */
    public static final String changeLiveIndexImg = "changeLiveIndexImg";
    /** banner图片上点击进入直播间 */
    public static final String bannerToLiveRoom = "bannerToLiveRoom";
    /**
     * It sits in the live-identity group without a description of its own.
     */
    public static final String cancelBlackMember = "cancelBlackMember";
    /** 获取多账号 */
	public static final String getThirdInfo = "getThirdInfo";
	/** 微信注册 */
    public static final String memberThirdRegister = "memberThirdRegister";
	/** 修改个人资料 */
	public static final String updatePersonalProfile = "updatePersonalProfile";
	/** 直播举报功能 */
	public static final String liveIllegalReport = "liveIllegalReport"; 
	/** 禁言功能 */
	public static final String liveMemberStop = "liveMemberStop";
	/** 停播功能 */
	public static final String liveHostStop = "liveHostStop";
	
	/** 获取分享数量和金额?转推转币 */
	public static final String liveRewardShare = "liveRewardShare";
	/** 直播转推返回接口 */
	public static final String liveSendGoods = "liveSendGoods";
	/** 收货地址 */
	public final static String getAddressById = "getAddressById";//获取收货地址
	
	/** 客户号分享红包 */
	public final static String getMemberNoRedPack = "getMemberNoRedPack";
	/** 主播抽成金额 */
	public final static String getAnchorPearlAndRatio = "getAnchorPearlAndRatio";
	public final static String memberRegister = "memberRegister";
	/**
	 * This interface declares no returnGoods key without the New suffix, so this literal stands
	 * alone.
	 */
	public final static String returnGoodsNew = "returnGoodsNew";
	/** 三合一 首页折扣商品模块 */
	public final static String returnGoodsActivityInfomationNew = "returnGoodsActivityInfomationNew";
	/** 三合一 首页搜索商品模块 */
	public final static String findSellMermberTwoNew = "findSellMermberTwoNew";
	
	/** 获取频道*/
	public final static String findChestsItem = "findChestsItem";
	
	/** 实名认证 */
	public final static String realNameCertification = "realNameCertification";
	/** 未激活客户解锁 电话验证马*/
	public final static String checkCode = "checkCode";
	
	/**
	 * The capital W is part of the value. String keys are case-sensitive, so changePassword would
	 * be a different string.
	 */
	public static final String changePassWord = "changePassWord";
	/** 贡献排行榜 */
	public static final String getContributeRankingList = "getContributeRankingList";
	
    /**
     * From here to the end the keys have no descriptions and are in case-sensitive code-point
     * order. At the first differing position, an upper-case letter therefore sorts before a
     * lower-case one.
     */
    public final static String addBankCardAction = "addBankCardAction";
    
    public final static String againBuy = "againBuy";
    
    /**
     * alipay is all lower-case, while weChatPay at the end has inner capitals. Each has to be
     * written exactly as declared.
     */
    public final static String alipay = "alipay";
    
    public final static String applyRecord = "applyRecord";
    
    public final static String bigGoodsDistribution = "bigGoodsDistribution";
    
    public final static String changeGoodsDisplayType = "changeGoodsDisplayType";
    
    public final static String changeMemberPhone = "changeMemberPhone";
    
    /**
     * It extends the checkCode text declared above, but it is a full, separate string, as is
     * checkCodeThirdBind below.
     */
    public final static String checkCodePlace = "checkCodePlace";
    
    public final static String checkCodeThirdBind = "checkCodeThirdBind";
    
    public final static String checkGoodsAdd = "checkGoodsAdd";
    
    public final static String customerProblem = "customerProblem";
    
    public final static String deleteMakeAddress = "deleteMakeAddress";
    
    /**
     * dynamicPay sorts directly before dynamicPayType because a string sorts ahead of any longer
     * string that begins with it.
     */
    public final static String dynamicPay = "dynamicPay";
    
    public final static String dynamicPayType = "dynamicPayType";
    
    public final static String editPwdByMemberNo = "editPwdByMemberNo";
    
    public final static String exchangePearlView = "exchangePearlView";
    
    public final static String findEvaluateInfos = "findEvaluateInfos";
    
    public final static String findGoodsFormat = "findGoodsFormat";
    
    public final static String findOrderInfoDetail = "findOrderInfoDetail";
    
    /**
     * It is the form without the New suffix of findSellMermberTwoNew declared earlier. The two are
     * kept as distinct keys.
     */
    public final static String findSellMermberTwo = "findSellMermberTwo";
    
    public final static String getBannerResource = "getBannerResource";
    
    public final static String getGoodsOrders = "getGoodsOrders";
    
    public final static String getGoodsToPearlView = "getGoodsToPearlView";
    
    public final static String getShelvesGoods = "getShelvesGoods";
    
    public final static String giveLiveHostGoods = "giveLiveHostGoods";
    
    public final static String guessYouLike = "guessYouLike";
    
    public final static String orderShelvesGoods = "orderShelvesGoods";
    
    public final static String ordersDetails = "ordersDetails";
    
    public final static String pearlExchangeShell = "pearlExchangeShell";
    
    public final static String productOrderOptimize = "productOrderOptimize";
    
    public final static String queryRechargeTreasureDetails = "queryRechargeTreasureDetails";
    
    public final static String queryVerification = "queryVerification";
    
    public final static String reportMemberNo = "reportMemberNo";
    
    public final static String resetTradePasswrodSecond = "resetTradePasswrodSecond";
    
    public final static String returnActivityPageInfo = "returnActivityPageInfo";
    
    public final static String returnAllQuestionsAndUrl = "returnAllQuestionsAndUrl";
    
    public final static String returnAllTypeAndValue = "returnAllTypeAndValue";
    
    public final static String returnHomePageHotWord = "returnHomePageHotWord";
    
    public final static String returnSearchTypeAndValue = "returnSearchTypeAndValue";
    
    public final static String revokeExchangeGoodsApply = "revokeExchangeGoodsApply";
    
    public final static String saveReceiverIdcardInf = "saveReceiverIdcardInf";
    
    /**
     * seTremark sorts ahead of setDefaultAddress because upper-case T has a lower code point than
     * lower-case t.
     */
    public final static String seTremark = "seTremark";
    
    public final static String setDefaultAddress = "setDefaultAddress";
    
    public final static String setTradePassword = "setTradePassword";
    
    /**
     * setTradePasswordNew follows setTradePassword for the same reason as dynamicPayType: a prefix
     * sorts before its extensions.
     */
    public final static String setTradePasswordNew = "setTradePasswordNew";
    
    /**
     * This is the last entry of the sorted block. A key appended after it keeps the order only if
     * it sorts after weChatPay.
     */
    public final static String weChatPay = "weChatPay";
}
