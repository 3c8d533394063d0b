package com.telsaren.TddPay.mobile;

import com.telsaren.TddPay.api.Config;

/**
 * Maps a method name to the Config used for that call, through one shared instance.
 */
public class MobileApi extends CommonMobileApi implements TddPayMethodConstant {

	/**
	 * Being private, this constructor runs only from the holder, so getInstance always returns the
	 * single shared object.
	 */
	private MobileApi() {
		// This prints once per class loader, when the holder is initialized, which is the first
		// getInstance or get call.
		System.out.println("MobileApi Constructor");
	}

	/**
	 * The instance is created when TddPayMobileApiHolder is first initialized. The JVM does that
	 * once, under its class-initialization lock, so concurrent first callers all get the same
	 * object without explicit synchronization.
	 */
	public static MobileApi getInstance() {
		return TddPayMobileApiHolder.instance;
	}

	/**
	 * Loading MobileApi itself does not build the instance, because it lives in this nested class.
	 * The instance is built only on the first getInstance call.
	 */
	private static class TddPayMobileApiHolder {
		static MobileApi instance = new MobileApi();
	}

	/**
	 * Static shortcut for getInstance().getConfig(method). The first call here also creates the
	 * shared instance.
	 */
	public static Config get(String method) {
		return getInstance().getConfig(method);
	}

	@Override
	public Config getConfig(String method) {
		// Every branch assigns ret before the return, and each call builds a new Config. A caller
		// that changes a field on the result therefore affects only its own instance, not later
		// lookups.
		Config ret;
		// Branches are tested from top to bottom, and the first equal name wins. If a name appears
		// in more than one branch, only the earliest mapping is ever returned, so search for a
		// name before adding it. The literal is the receiver of equals, so a null method never
		// throws here and falls through every branch to the superclass.
		if ("findCountryInfo".equals(method)) {
			ret = new Config(1008,
					"findCountryInfo", "shopMall3001");
		} else if ("queryVerification".equals(method)) {
			ret = new Config(1008,
					"queryVerification", "shopMall73");
		} else if ("getMemberNoInfo".equals(method)) {
			ret = new Config(1008,
					"getMemberNoInfo", "shopMall080");
		} else if ("checkCode".equals(method)) {
			ret = new Config(1008, "checkCode", "shopMall2052");
		} else if ("checkCodePlace".equals(method)) {
			ret = new Config(1008,
					"checkCodePlace", "shopMall2087");
		} else if ("unlockMemberNo".equals(method)) {
			ret = new Config(1008,
					"unlockMemberNo", "shopMall2051");
		} else if ("getThirdInfo".equals(method)) {
			ret = new Config(1008, "getThirdInfo",
					"shopMall078New");
		} else if ("checkCodeThirdBind".equals(method)) {
			ret = new Config(1008, "checkCodeThirdBind",
					"shopMall082");
		} else if ("memberThirdRegister".equals(method)) {
			ret = new Config(1008, "memberThirdRegister",
					"shopMall005CHANNEL");
		} else if ("memberRegister".equals(method)) {
			// Same third value as memberThirdRegister. Only the method name differs between the
			// two results.
			ret = new Config(1008, "memberRegister",
					"shopMall005CHANNEL");
		} else if ("changePassWord".equals(method)) {
			ret = new Config(1008, "changePassWord",
					"shopMall007");
		} else if ("getVersionsUpdateMess".equals(method)) {
			ret = new Config(1008, "getVersionsUpdateMess",
					"shopMall603Base64");
		} else if ("uvAnalyse".equals(method)) {
			ret = new Config(1008, "uvAnalyse",
					"shopMall4001");
		} else if ("changeMemberPhone".equals(method)) {
			// From here several entries pass 1002 instead of 1008. Copy the first argument from an
			// entry of the same kind, not from the nearest line.
			ret = new Config(1002, "changeMemberPhone",
					"shopMall016");
		} else if ("editPwdByMemberNo".equals(method)) {
			ret = new Config(1002, "editPwdByMemberNo",
					"shopMall048");
		} else if ("setTradePassword".equals(method)) {
			ret = new Config(1001, "setTradePassword",
					"shopMall210");
		} else if ("setTradePasswordNew".equals(method)) {
			ret = new Config(1001, "setTradePasswordNew",
					"shopMall214");
		} else if ("resetTradePasswrodSecond".equals(method)) {
			ret = new Config(1001,
					"resetTradePasswrodSecond", "shopMall213");
		} else if ("pvAnalyse".equals(method)) {
			ret = new Config(1008,
					"pvAnalyse", "shopMall4005");
		} else if ("findShopGoodsList".equals(method)){
			ret = new Config(1001,
					"findShopGoodsList", "shopMall559");
		}else if("viewBusinessLicense".equals(method)){
			ret = new Config(1001,
					"viewBusinessLicense", "shopMall561a");
		}else if("getCodeImage".equals(method)){
			ret = new Config(1001,
					"getCodeImage", "shopMall560a");
		}else if("getShopDetails".equals(method)){
			ret = new Config(1001,
					"getShopDetails", "shopMall559a");
		}else if("findHomePageIconInfo".equals(method)){
			ret = new Config(1001,
					"findHomePageIconInfo", "shopMall2056");
		}else if("floatWindowNew".equals(method)){
			ret = new Config(1001,
					"floatWindowNew", "shopMall20561");
		}else if("outWindowNew".equals(method)){
			ret = new Config(1001,
					"outWindowNew", "shopMall20562");
		}else if("sendUrlByIckdIPA".equals(method)){
			ret = new Config(1001,
					"sendUrlByIckdIPA", "shopMall50Base64New");
		} else if ("confirmTheGoods".equals(method)) {
			ret = new Config(1001, "confirmTheGoods",
					"shopMall25");
		} else if("getAddressById".equals(method)){
			ret = new Config(1001, "getAddressById",
					"shopMall2016cx");
		} else if("newMallIndexByMerge".equals(method)){
			ret = new Config(1001, "newMallIndexByMerge",
					"shopMall550");
		} else if("returnActivityPageInfo".equals(method)){
			ret = new Config(1001, "returnActivityPageInfo",
					"shopMall3301");
		} else if("getPageUniteOriented".equals(method)){
			ret = new Config(1001, "getPageUniteOriented",
					"shopMall2071");
		} else if("guessYouLike".equals(method)){
			ret = new Config(1001, "guessYouLike",
					"shopMall2028");
		} else if("returnHomePageHotWord".equals(method)){
			ret = new Config(1001, "returnHomePageHotWord",
					"shopMall1000search");
		}else if("myAccountData".equals(method)){
			ret = new Config(1002, "myAccountData",
					"shopMall036Base64");
		}else if("queryRechargeTreasureDetails".equals(method)){
			// The third value shopMall2028 is also used by guessYouLike, which has a different
			// first argument. The third value alone does not identify an entry, so do not change
			// it across the file by plain text replacement.
			ret = new Config(1005, "queryRechargeTreasureDetails",
					"shopMall2028");
		} else if ("findSellMermberTwoNew".equals(method)) {
			// Only a few entries pass a fourth argument, 3 here and 2 for bigGoodsDistribution.
			// All others use the three-argument constructor.
			ret = new Config(1001, "findSellMermberTwoNew",
					"shopMall1015", 3);
		} else if ("ordersPartitionNew".equals(method)) {
			ret = new Config(1001, "ordersPartitionNew", "shopMall19", 3);
		} else if("saveReceiverIdcardInf".equals(method)){
			ret = new Config(1001, "saveReceiverIdcardInf",
					"shopMall168");
		}  else if("bigGoodsDistribution".equals(method)){
			// This is the only entry here that passes 2 as the fourth argument.
			ret = new Config(1001, "bigGoodsDistribution",
					"shopMall2060", 2);
		} else if("productOrderOptimize".equals(method)){
			ret = new Config(1001, "productOrderOptimize",
					"shopMall20Base64", 3);
			// This is the only branch that sets xmlType, and it sets it on the new instance right
			// after construction. Every other entry keeps whatever value the constructor gives
			// xmlType, so copying this branch for another name also copies the 2031.
			ret.xmlType = 2031;
		}else if("getShopCartDetailsNew".equals(method)){
			ret = new Config(1001, "getShopCartDetailsNew",
					"shopMall21");
		}else if("findGoodsFormat".equals(method)){
			ret = new Config(1001, "findGoodsFormat",
					"shopMall13New");
		} else if ("updateShopCart".equals(method)) {
			ret = new Config(1001, "updateShopCart", "shopMall1009");
		}else if("deleteShopCartById".equals(method)){
			ret = new Config(1001, "deleteShopCartById",
					"shopMall10");
		}else if("addShopCart".equals(method)){
			ret = new Config(1001, "addShopCart",
					"shopMall09");
		}else if("addShopCartVistor".equals(method)){
			// Same third value as addShopCart. Only the method name differs.
			ret = new Config(1001, "addShopCartVistor",
					"shopMall09");
		} else if("getVisitorShopping".equals(method)){
			// Same third value as getShopCartDetailsNew.
			ret = new Config(1001, "getVisitorShopping",
					"shopMall21");
		}  else if ("findEvaluateInfos".equals(method)) {
			ret = new Config(1001, "findEvaluateInfos",
					"shopMall203Base64");
		} else if ("sellerShopOptimization".equals(method)) {
			ret = new Config(1001, "sellerShopOptimization",
					"shopMall558");
		}  else if("attentionMember".equals(method)){
			ret = new Config(1001,
					"attentionMember", "shopMall600");
		} else if("getCouponList".equals(method)){
			ret = new Config(1001,
					"getCouponList", "shopMall2072");
		} else if("getMyCouponList".equals(method)){
			ret = new Config(1001,
					"getMyCouponList", "shopMall2073");
		} else if("memberObtainCoupon".equals(method)){
			ret = new Config(1001,
					"memberObtainCoupon", "shopMall2074");
		} else if ("returnGoodsActivityInfomation".equals(method)) {
			ret = new Config(1001,
					"returnGoodsActivityInfomation", "shopMall_db11");
		} else if ("returnGoodsActivityInfomationNew".equals(method)) {
			ret = new Config(1001,
					"returnGoodsActivityInfomationNew", "shopMall2090");
		}  else if ("getTariffIllustration".equals(method)) {
			ret = new Config(1001,
					"getTariffIllustration", "shopMall169");
		} else if ("checkGoodsAdd".equals(method)) {
			ret = new Config(1001, "checkGoodsAdd", "shopMall2065");
		} else if ("buyerTakeGoodsAddress".equals(method)) {
			ret = new Config(1001, "buyerTakeGoodsAddress",
					"shopMall03Base64");
		} else if("setDefaultAddress".equals(method)){
			ret = new Config(1001, "setDefaultAddress",
					"shopMall05");
		} else if("deleteMakeAddress".equals(method)){
			ret = new Config(1001, "deleteMakeAddress",
					"shopMall04");
		} else if("addOrUpdateMakeAddress".equals(method)){
			ret = new Config(1001, "addOrUpdateMakeAddress",
					"shopMall06Base64");
		} else if ("weChatPay".equals(method)) {
			ret = new Config(1001, "weChatPay", "shopMallWeChat001");
		} else if ("alipay".equals(method)) {
			ret = new Config(1001, "alipay", "shopMallAlipay001");
		}  else if("productRechargeOrders".equals(method)){
			// 超级刷充值生成订单
			ret = new Config(1001, "productRechargeOrders",
					"shopMall56", 3);
		} else if ("queryCashCardInfo".equals(method)) {
			ret = new Config(1002, "queryCashCardInfo",
					"shopMall2029");
		} else if ("getMemberNoRedPack".equals(method)) {
			ret = new Config(1001, "getMemberNoRedPack",
					"shopMall0301");
		} else if("ordersDetails".equals(method)){
			ret = new Config(1002, "ordersDetails",
					"shopMall034");
		} else if("returnTypeNameAndLimitQuestion".equals(method)){
			ret = new Config(1002, "returnTypeNameAndLimitQuestion",
					"shopMall3001Base64");
		} else if("returnAllQuestionsAndUrl".equals(method)){
			ret = new Config(1002, "returnAllQuestionsAndUrl",
					"shopMall3002");
		} else if("findWorkOrderType".equals(method)){
			ret = new Config(1001, "findWorkOrderType",
					"shopMall530");
		} else if("findWorkOrderDes".equals(method)){
			ret = new Config(1001, "findWorkOrderDes",
					"shopMall535Base64");
		} else if("replyWorkOrder".equals(method)){
			ret = new Config(1001, "replyWorkOrder",
					"shopMall536Base64");
		} else if("sponsorWorkOrder".equals(method)){
			ret = new Config(1001, "sponsorWorkOrder",
					"shopMall532Base64");
		} else if("findWorkOrderAll".equals(method)){
			ret = new Config(1001, "findWorkOrderAll",
					"shopMall531Base64");
		} else if("changeWorkOrderState".equals(method)){
			ret = new Config(1001, "changeWorkOrderState",
					"shopMall3003Base64a");
		} else if("evaluateWorkOrder".equals(method)){
			ret = new Config(1001, "evaluateWorkOrder",
					"shopMall3004Base64");
		} else if("delWorkOrderbyWorkId".equals(method)){
			ret = new Config(1001, "delWorkOrderbyWorkId",
					"shopMall5510");
		} else if ("refreshGoodsDetails".equals(method)) {
			ret = new Config(1001, "refreshGoodsDetails",
					"shopMall2089");
		} else if ("goodsDetailsNew".equals(method)) {
			// 首页超商无缝隙刷新
			ret = new Config(1001, "goodsDetailsNew",
					"shopMall2088");
		} else if ("returnHotWordsNew".equals(method)) {
			ret = new Config(1001, "returnHotWordsNew",
					"shopMall1001search");
		} else if ("shopHomePage".equals(method)) {
			// Same third value as newMallIndexByMerge.
			ret = new Config(1001, "shopHomePage", "shopMall550");
		} else if ("findCouponList".equals(method)) {
			ret = new Config(1001, "findCouponList", "shopMall557");
		} else if ("sellerShopIndexGoods".equals(method)) {
			ret = new Config(1001, "sellerShopIndexGoods",
					"shopMall629");
		} else if ("queryGoodsListByWordSearchNew".equals(method)) {
			// The third value shopMall007 is also used by changePassWord, but that entry passes
			// 1008 as its first argument and this one passes 1001.
			ret = new Config(1001, "queryGoodsListByWordSearchNew",
					"shopMall007");
		} else if ("returnSearchTypeAndValue".equals(method)) {
			ret = new Config(1001, "returnSearchTypeAndValue",
					"shopMall1002search");
		} else if ("returnAllTypeAndValue".equals(method)) {
			ret = new Config(1001, "returnAllTypeAndValue",
					"shopMall1003search");
		} else if ("returnHotCity".equals(method)) {
			// Same third value as getAddressById.
			ret = new Config(1001, "returnHotCity",
					"shopMall2016cx");
		/**
		 * 超商获取摇一摇商品列表
		 */
		} else if ("findSellMermberTwo".equals(method)) {
			ret = new Config(1001, "findSellMermberTwo",
					"shopMall110", 3);
		} else if ("queryReasonsApplyInfo".equals(method)) {
			ret = new Config(1001, "queryReasonsApplyInfo",
					"shopMall2069");
		} else if ("queryChooseService".equals(method)) {
			// 查询可供选择的退换货方式
			ret = new Config(1001, "queryChooseService",
					"shopMall201706");
		} else if ("returnAmountNew".equals(method)) {
			ret = new Config(1001, "returnAmountNew", "shopMall48");
		} else if ("repealAmount".equals(method)) {
			// The third value shopMall73 is also used by queryVerification, which passes 1008 as
			// its first argument instead of 1001.
			ret = new Config(1001, "repealAmount", "shopMall73");
		} else if ("exchangeGoodsApplyOrUpdate".equals(method)) {
			ret = new Config(1001, "exchangeGoodsApplyOrUpdate",
					"shopMall0302");
		} else if ("revokeExchangeGoodsApply".equals(method)) {
			ret = new Config(1001, "revokeExchangeGoodsApply",
					"shopMall0303");
		} else if ("aftermarketDetails".equals(method)) {
			ret = new Config(1001, "aftermarketDetails",
					"shopMall0306");
		} else if ("aftermarketList".equals(method)) {
			ret = new Config(1001, "aftermarketList", "shopMall0307");
		} else if ("addLogistics".equals(method)) {
			ret = new Config(1001, "addLogistics", "shopMall0308");
		} else if ("returnGoodsNew".equals(method)) {
			ret = new Config(1001, "returnGoodsNew", "shopMall65Base64", 3);
		} else if ("updateReturnGoods".equals(method)) {
			ret = new Config(1001, "updateReturnGoods", "shopMall50");
		} else if ("updateAmount".equals(method)) {
			ret = new Config(1001, "updateAmount", "shopMall49");
		} else if ("queryLogisticsCompany".equals(method)) {
			// Same third value as queryChooseService and applyRecord.
			ret = new Config(1001, "queryLogisticsCompany",
					"shopMall201706");
		} else if ("applyRecord".equals(method)) {
			ret = new Config(1001, "applyRecord",
					"shopMall201706");
		} else if ("queryGoodsBrand".equals(method)) {
			ret = new Config(1001, "queryGoodsBrand",
					"shopMall20170717xzy");
		} else if ("changeGoodsDisplayType".equals(method)) {
			ret = new Config(1008, "changeGoodsDisplayType",
					"shopMall4003");
		} else if ("customerProblem".equals(method)) {
			ret = new Config(1008, "customerProblem", "shopMall4004");
		} else if ("findOrdersInformationByState".equals(method)) {
			ret = new Config(1001, "findOrdersInformationByState",
					"shopMall2015");
		} else if ("cancelOrders".equals(method)) {
			ret = new Config(1001, "cancelOrders", "shopMall2035");
		} else if ("extendedOrder".equals(method)) {
			// Same third value as findOrdersInformationByState.
			ret = new Config(1001, "extendedOrder", "shopMall2015");
		}else if ("againBuy".equals(method)) {
			ret = new Config(1001, "againBuy", "shopMall2083");
		}else if ("delOrder".equals(method)) {
			ret = new Config(1001, "delOrder", "shopMall2084");
		}else if ("findOrderInfoDetail".equals(method)) {
			ret = new Config(1001, "findOrderInfoDetail",
					"shopMall2017New");
		} else if ("findOrdersInformationByStateDetails".equals(method)) {
			ret = new Config(1001,
					"findOrdersInformationByStateDetails", "shopMall2017");
		}else if ("queryShopListByGoodsType".equals(method)) {
			ret = new Config(1001,
					"queryShopListByGoodsType", "shopMall556");
		} else if ("findGoodsTypeNew".equals(method)) {
			ret = new Config(1001, "findGoodsTypeNew", "shopMall01");
		} else if ("findEvaluateInfosFromMemberSelfNew".equals(method)) {
			ret = new Config(1001,
					"findEvaluateInfosFromMemberSelfNew", "shopMall205Base64");
		} else if ("goodsEvaluateNew".equals(method)) {
			ret = new Config(1001, "goodsEvaluateNew",
					"shopMall26Base64");
		} else if ("redOrdersList".equals(method)) {
			ret = new Config(1001, "redOrdersList", "shopMall630");
		} else if ("redNewOrdersDetails".equals(method)) {
			ret = new Config(1001, "redNewOrdersDetails",
					"shopMall631");
		} else if ("redChoosePlanNew".equals(method)) {
			ret = new Config(1001, "redChoosePlanNew", "shopMall627");
		} else if ("isCertificateStatusForBuy".equals(method)) {
			ret = new Config(1002, "isCertificateStatusForBuy",
					"shopMall066");
		} else if ("ordersPartition".equals(method)) {
			// Shares shopMall19 with ordersPartitionNew but omits the fourth argument that entry
			// passes, so the two results differ even though the third value matches.
			ret = new Config(1001, "ordersPartition", "shopMall19");
		} else if ("buyIsCertification".equals(method)) {
			ret = new Config(1002, "buyIsCertification", "shopMall075");
		} else if ("addDownloadRegisterAction".equals(method)) {
			ret = new Config(1002, "addDownloadRegisterAction", "shopMall2048");
		} else if ("findAllConsumeByTypeNew".equals(method)) {
			ret = new Config(1002, "findAllConsumeByTypeNew", "shopMall057");
		} else if ("applyAccountBalanceMoney".equals(method)) {
			ret = new Config(1001, "applyAccountBalanceMoney", "shopMall072");
		} else if ("sendBillContent".equals(method)) {
			ret = new Config(1002, "sendBillContent", "shopMall026");
		} else if ("getBillContent".equals(method)) {
			ret = new Config(1002, "getBillContent", "shopMall025");
		} else if ("bindTerminalById".equals(method)) {
			ret = new Config(1002, "bindTerminalById", "shopMall009");
		} else if ("productPayOrders".equals(method)) {
			ret = new Config(1001, "productPayOrders", "shopMall94");
		} else if ("queryRechargeTreasureNew".equals(method)) {
			// These two entries are the only ones besides queryRechargeTreasureDetails that pass
			// 1005.
			ret = new Config(1005, "queryRechargeTreasureNew", "shopMall2016");
		} else if ("queryRechargeTreasure".equals(method)) {
			// Same first argument and third value as queryRechargeTreasureNew. Only the method
			// name differs.
			ret = new Config(1005, "queryRechargeTreasure", "shopMall2016");
		} else if ("useHelp".equals(method)) {
			ret = new Config(1002, "useHelp", "shopMall2043");
		} else if ("queryByUseHelp".equals(method)) {
			ret = new Config(1002, "queryByUseHelp", "shopMall2044");
		}
		else if ("liveInfo".equals(method)) {
			// Every entry from here whose third value starts with shopLive passes 1007 as its
			// first argument.
			ret = new Config(1007, "liveInfo", "shopLive1001");
		}
		// 房间列表Banner接口
		else if ("getBannerResource".equals(method)) {
			ret = new Config(1007, "getBannerResource", "shopLive1046");
		}
		// UC入口接口
		else if ("entranceChannel".equals(method)) {
			ret = new Config(1007, "entranceChannel", "shopLive1061");
		}
		//中间版本UC接口
		else if ("socialUserCenter".equals(method)) {
			ret = new Config(1007, "socialUserCenter", "shopLive1009");
		}
		else if ("liveHostStop".equals(method)) {
			ret = new Config(1007, "liveHostStop", "shopLive1013");
		}
		/**
		 * 获取我的黑名单
		 */
		else if ("getMyBlackMemberList".equals(method)) {
			ret = new Config(1007, "getMyBlackMemberList", "shopLive1044");
		}
		/**
		 * 取消黑名单
		 */
		else if ("cancelBlackMember".equals(method)) {
			ret = new Config(1007, "cancelBlackMember", "shopLive1045");
		}
		/**
		 * 获取我的收益记录异步加载
		 */
		else if ("getEarningsDetailList".equals(method)) {
			ret = new Config(1007, "getEarningsDetailList", "shopLive1054");
		}
		/**
		 * 获取我的的收益记录热币比例
		 */
		else if ("getAnchorPearlAndRatio".equals(method)) {
			ret = new Config(1007, "getAnchorPearlAndRatio", "shopLive1056");
		}
		/***
		 * 增加商品被赠送次数
		 */
		else if ("liveGoodGive".equals(method)) {
			ret = new Config(1007, "liveGoodGive", "shopLive1017");
		}
		/**
		 * 获取直播间礼物列表
		 */
		else if ("liveGiftList".equals(method)) {
			ret = new Config(1007, "liveGiftList", "shopLive1003");
		}
		// 直播中心我的关注
		else if ("getMyFollows".equals(method)) {
			ret = new Config(1007, "getMyFollows", "shopLive1026");
		}
		// 直播中心取消关注
		else if ("deleteFollow".equals(method)) {
			ret = new Config(1007, "deleteFollow", "shopLive1027");
		}
		// 直播中心关注
		else if ("addFollow".equals(method)) {
			ret = new Config(1007, "addFollow", "shopLive1028");
		}
		// pk后贡献排行接口
		else if ("getContributeRankingList".equals(method)) {
			ret = new Config(1007, "getContributeRankingList", "shopLive1051");
		}
		/**
		 * 获取直播间主播获得贝壳排行榜
		 */
		else if ("getLiveHostReceiveShellRank".equals(method)) {
			ret = new Config(1007, "getLiveHostReceiveShellRank", "shopLive1022");
		}
		/**
		 * 获取直播时长计时
		 */
		else if ("getLiveTimeRecord".equals(method)) {
			ret = new Config(1007, "getLiveTimeRecord", "shopLive1010");
		}
		/**
		 * 超商获取用户emchat_id版本升级
		 */
		else if ("lifeMemberInfo".equals(method)) {
			ret = new Config(1007, "lifeMemberInfo", "shopLive1038");
		}
		/**
		 * 添加直播间违法信息
		 */
		else if ("liveIllegalReport".equals(method)) {
			ret = new Config(1007, "liveIllegalReport", "shopLive1063");
		}
		/**
		 * 获取商品选择性回显
		 */
		else if ("shelvesGiveDetail".equals(method)) {
			ret = new Config(1007, "shelvesGiveDetail", "shopLive1036");
		}
		/**
		 * 直播端中间版本获取我的收益
		 */
		else if ("myEarnings".equals(method)) {
			ret = new Config(1007, "myEarnings", "shopLive1053");
		}
		/**
		 * 直播端中间版本我的粉丝
		 */
		else if ("myFanList".equals(method)) {
			ret = new Config(1007, "myFanList", "shopLive1033");
		}
		/**
		 * 超商获取钻石兑换贝壳界面信息
		 */
		else if ("getExchangeView".equals(method)) {
			ret = new Config(1007, "getExchangeView", "shopLive1048");
		}
		/**
		 * 超商热币兑换贝壳
		 */
		else if ("pearlExchangeShell".equals(method)) {
			ret = new Config(1007, "pearlExchangeShell", "shopLive1052");
		}
		/**
		 * 热币兑换界面接口
		 */
		else if ("exchangePearlView".equals(method)) {
			ret = new Config(1007, "exchangePearlView", "shopLive1055");
		}
		/**
		 * 热币兑换接口
		 */
		else if ("exchangePearl".equals(method)) {
			ret = new Config(1007, "exchangePearl", "shopLive1057");
		}
		/**
		 * 超商发送个人信息
		 */
		else if ("updatePersonalProfile".equals(method)) {
			ret = new Config(1007, "updatePersonalProfile", "shopLive1064");
		}
		/**
		 * 超商获取个人信息
		 */
		else if ("getPersonalProfile".equals(method)) {
			ret = new Config(1007, "getPersonalProfile", "shopLive1065");
		}
		/**
		 * 获取用户贝壳记录接口
		 */
		else if ("getUserShellRecord".equals(method)) {
			ret = new Config(1007, "getUserShellRecord", "shopLive1012");
		}
		/**
		 * 商家设置直播首页图
		 */
		else if ("changeLiveIndexImg".equals(method)) {
			ret = new Config(1007, "changeLiveIndexImg", "shopLive1020");
		}
		/**
		 * 直播间上架商品时获取上架商品列表
		 */
		else if ("getLiveGoodsList".equals(method)) {
			ret = new Config(1007, "getLiveGoodsList", "shopLive1031");
		}
		/***
		 * 直播间上架商品
		 */
		else if ("shelvesGoods".equals(method)) {
			ret = new Config(1007, "shelvesGoods", "shopLive1032");
		}
		/*
		 * 获取提现和等级说明的接口
		 */
		else if ("getGradeFindExperience".equals(method)) {
			ret = new Config(1007, "getGradeFindExperience", "shopLive1060");
		}
		/**
		 * 获取图片背景接口
		 */
		else if ("getBackgroundPicture".equals(method)) {
			ret = new Config(1007, "getBackgroundPicture", "shopLive1043");
		}
		/**
		 * 红包分享接口
		 */
		else if ("liveRewardShare".equals(method)) {
			ret = new Config(1007, "liveRewardShare", "shopLive1049");
		}
		/**
		 * 开始直播接口
		 */
		else if ("liveStart".equals(method)) {
			ret = new Config(1007, "liveStart", "shopLive1008");
		}
		/**
		 * 添加直播间主播商品信息编辑成功
		 */
		else if ("updateLiveHostMemInfo".equals(method)) {
			ret = new Config(1007, "updateLiveHostMemInfo", "shopLive1019");
		}
		/**
		 * 获取商品上架次数
		 */
		else if ("shevlesCount".equals(method)) {
			ret = new Config(1007, "shevlesCount", "shopLive1035");
		}
		/**
		 * 粉丝对主播赠送商品
		 */
		else if ("giveLiveHostGoods".equals(method)) {
			ret = new Config(1007, "giveLiveHostGoods", "shopLive1034");
		}
		// 直播间用户信息接口
		else if ("liveMemberInfo".equals(method)) {
			ret = new Config(1007, "liveMemberInfo", "shopLive1002");
		}
		// 关闭直播间会员接口
		else if ("liveMemberStop".equals(method)) {
			ret = new Config(1007, "liveMemberStop", "shopLive1014");
		}
		// 表示进入个人中心页面
		else if ("personManage".equals(method)) {
			ret = new Config(1007, "personManage", "shopLive1007");
		}
		// 表示获取商品办法
		else if ("getShelvesGoods".equals(method)) {
			ret = new Config(1007, "getShelvesGoods", "shopLive1029");
		}
		// 表示直播收藏删除
		else if ("deleteShelvesGoods".equals(method)) {
			ret = new Config(1007, "deleteShelvesGoods", "shopLive1030");
		}
		// 表示直播商品排序
		else if ("orderShelvesGoods".equals(method)) {
			ret = new Config(1007, "orderShelvesGoods", "shopLive1039");
		}
		// 从cookie中获取书否展示个人开播信息弹窗
		else if ("gainPersonalProfileFlag".equals(method)) {
			ret = new Config(1007, "gainPersonalProfileFlag", "shopLive1066");
		}
		// 获取礼物资源接口
		else if ("liveGiftResource".equals(method)) {
			ret = new Config(1007, "liveGiftResource", "shopLive1025");
		}
		// 贝壳中心充值接口
		else if ("rechargeShellCenter".equals(method)) {
			ret = new Config(1007, "rechargeShellCenter", "shopLive1011");
		}
		// 生成贝壳充值订单
		else if ("produceShellOrder".equals(method)) {
			ret = new Config(1007, "produceShellOrder", "shopLive1018");
		}
		// 获取商品信息接口
		else if ("getGoodsToPearlView".equals(method)) {
			ret = new Config(1007, "getGoodsToPearlView", "shopLive1069");
		}
		//实名认证
		else if ("realNameCertification".equals(method)) {
			ret = new Config(1007, "realNameCertification", "shopLive1071");
		}
		// 热币兑换商品
		else if ("exchangeGoodsToPearl".equals(method)) {
			ret = new Config(1007, "exchangeGoodsToPearl", "shopLive1070");
		}
		// 获取个人订单列表
		else if ("getGoodsOrders".equals(method)) {
			ret = new Config(1007, "getGoodsOrders", "shopLive1074");
		}
		//获取会员认证地址和余额
		else if ("getPrivatePage".equals(method)) {
			ret = new Config(1007, "getPrivatePage", "shopLive1068");
		}
		//获取默认收货地址
		else if ("getDefaultAddress".equals(method)) {
			ret = new Config(1007, "getDefaultAddress", "shopLive1075");
		}
		// 发送兑换商品
		else if ("liveSendGoods".equals(method)) {
			ret = new Config(1007, "liveSendGoods", "shopLive1073");
		} else if ("getGoodsToPearlView".equals(method)) {
			ret = new Config(1007, "getGoodsToPearlView", "shopLive1069");
		} else if ("realNameCertification".equals(method)) {
			ret = new Config(1007, "realNameCertification", "shopLive1071");
		} else if ("exchangeGoodsToPearl".equals(method)) {
			ret = new Config(1007, "exchangeGoodsToPearl", "shopLive1070");
		} else if ("getGoodsOrders".equals(method)) {
			ret = new Config(1007, "getGoodsOrders", "shopLive1074");
		} else if ("getPrivatePage".equals(method)) {
			ret = new Config(1007, "getPrivatePage", "shopLive1068");
		} else if ("getDefaultAddress".equals(method)) {
			ret = new Config(1007, "getDefaultAddress", "shopLive1075");
		} else if ("liveSendGoods".equals(method)) {
			ret = new Config(1007, "liveSendGoods", "shopLive1073");
		}
		/**
		 * 当banner图是活动时跳入指定的直播间
		 */
		else if ("bannerToLiveRoom".equals(method)) {
			ret = new Config(1007, "bannerToLiveRoom", "shopLive1076");
		}
		// 获取主播设置信息
		else if ("getLiveHostSetupInfo".equals(method)) {
			ret = new Config(1007, "getLiveHostSetupInfo", "shopLive1024");
		}

		else if ("findFriendDes".equals(method)) {
			// These pass 1007 like the shopLive entries, even though their third value starts with
			// shopMall. Other shopMall entries here pass 1001, 1002, 1005 or 1008.
			ret = new Config(1007, "findFriendDes", "shopMall1027");
		} else if ("updateFriend".equals(method)) {
			ret = new Config(1007, "updateFriend", "shopMall1028");
		} else if ("findReportType".equals(method)) {
			ret = new Config(1007, "findReportType", "shopMall1032");
		} else if ("reportMemberNo".equals(method)) {
			ret = new Config(1007, "reportMemberNo", "shopMall1033");
		} else if ("seTremark".equals(method)) {
			ret = new Config(1007, "seTremark", "shopMall1029");
		}

		else if ("valBankNo".equals(method)) {
			// Every entry here whose third value starts with ePos passes 1004.
			ret = new Config(1004, "valBankNo", "ePos008");
		} else if ("isCertificateStatus".equals(method)) {
			// Same first argument and third value as isCertificateStatusForBuy.
			ret = new Config(1002, "isCertificateStatus", "shopMall066");
		} else if ("addBankCardAction".equals(method)) {
			ret = new Config(1002, "addBankCardAction", "shopMall070");
		} else if ("dynamicPay".equals(method)) {
			ret = new Config(1008, "dynamicPay", "shopMall3001New");
		} else if ("dynamicPayType".equals(method)) {
			ret = new Config(1001, "dynamicPayType", "shopMall0301New");
		} else if ("tradePayVerifySale".equals(method)) {
			// 银行卡销售
			ret = new Config(1004, "tradePayVerifySale", "ePos008");
		} else if ("remainingAmount".equals(method)) {
			ret = new Config(1001, "remainingAmount", "shopMall0310");
		} else if ("queryBindBankCardRecord".equals(method)) {
			ret = new Config(1002, "queryBindBankCardRecord", "shopMall061New");
		} else if ("queryCardDetail".equals(method)) {
			ret = new Config(1002, "queryCardDetail", "shopMall069New");
		} else if ("setCardNoExist".equals(method)) {
			ret = new Config(1002, "setCardNoExist", "shopMall068");
		} else if ("queryMemberBindInfo".equals(method)) {
			ret = new Config(1002, "queryMemberBindInfo", "shopMall2046");
		} else if ("findUnionPayBank".equals(method)) {
			ret = new Config(1004, "findUnionPayBank", "ePos010");
		}
		/**
		 * 获取银行列表
		 */
		else if ("getEposBank".equals(method)) {
			ret = new Config(1004, "getEposBank", "ePos001");
		}
		/**
		 * 添加首页切图统计接口
		 */
		else if ("getHomePageMD5InfoList".equals(method)) {
			// This is the last named entry. Names that reach it have already been compared against
			// every earlier branch.
			ret = new Config(1008, "getHomePageMD5InfoList", "shopMall4015");
		} else {
			// Any name not matched above is passed to the parent lookup. That includes null and
			// names that differ only in letter case, since equals is case-sensitive. A name listed
			// here hides the parent's entry for the same name, so adding or removing one here
			// changes what callers get.
			ret = super.getConfig(method);
		}
		// ret is never null from the branches in this method. Only the inherited lookup can decide
		// what an unlisted name yields.
		return ret;
	}
};
