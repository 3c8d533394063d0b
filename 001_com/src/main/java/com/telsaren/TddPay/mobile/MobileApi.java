/*
 * Turns a request name into a Config built from a type constant, the name itself, a code string
 * and, for a few names, an extra int. Callers normally use the static get, which fetches the
 * single lazily created instance and calls its getConfig override. That override runs a long
 * if-else chain of exact string comparisons and builds a new Config in the first branch that
 * matches. Names it does not list go to the inherited CommonMobileApi.getConfig. Apart from that
 * one shared instance no state is kept between calls, so lookups need no set-up step or call
 * order.
 */
package com.telsaren.TddPay.mobile;

import com.telsaren.TddPay.api.Config;

import static com.telsaren.TddPay.network.http.config.Constant.TYPE_DEFAULT;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_WEB_SERVICE;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_QUICKPAY;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_CREDIT;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_SOCIAL;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_OPTIMIZE;

/**
 * The class declares no fields of its own, so every result comes from getConfig below or from
 * CommonMobileApi. Because getConfig is overridden, a call on an instance of this class runs this
 * chain first, even when made through a CommonMobileApi reference.
 */
public class MobileApi extends CommonMobileApi implements TddPayMethodConstant {

	/**
	 * Private, so code outside this class cannot create instances; the one instance comes from the
	 * holder class below.
	 */
	private MobileApi() {
		// Printed to standard output each time an instance is built. Only the holder builds one,
		// so with a single class loader this prints once, on the first getInstance call.
		System.out.println("MobileApi Constructor");
	}

	/**
	 * Returns the same object on every call. The holder class is not initialised until this line
	 * first reads its field, so the object is created lazily. The JVM runs class initialisation
	 * only once, even when several threads make the first call together, so no synchronized block
	 * is needed here.
	 */
	public static MobileApi getInstance() {
		return TddPayMobileApiHolder.instance;
	}

	/**
	 * Kept as a separate nested class so that loading MobileApi does not build the instance. Only
	 * the first read of instance triggers construction.
	 */
	private static class TddPayMobileApiHolder {
		/**
		 * Written once, when the holder class is initialised; getInstance only reads it.
		 */
		static MobileApi instance = new MobileApi();
	}

	/**
	 * Static shortcut. get("alipay") is the same as getInstance().getConfig("alipay"). Per the
	 * branch further down, it returns a new Config built from TYPE_DEFAULT, "alipay" and
	 * "shopMallAlipay001". The first call also creates the shared instance.
	 */
	public static Config get(String method) {
		return getInstance().getConfig(method);
	}

	/**
	 * Each branch calls equals on a string literal with method as the argument, so a null method
	 * throws nothing here: every test is false and null reaches super.getConfig. Matching is exact
	 * and case-sensitive, so "Alipay" does not match "alipay" and also falls through. Branches are
	 * tested top to bottom and the first match wins. A second branch for a name already listed
	 * above therefore changes nothing, so edit the existing branch instead.
	 */
	@Override
	public Config getConfig(String method) {
		// Every branch assigns ret, including the final else. That lets Java accept the return at
		// the end without an initial value, so any new branch must assign it too.
		Config ret;
		// In every branch the second Config argument repeats the name just matched. For example
		// get("findCountryInfo") builds Config(TYPE_OPTIMIZE, "findCountryInfo", "shopMall3001").
		// Only the first and third arguments, plus an optional fourth int, differ between entries.
		if ("findCountryInfo".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE,
					"findCountryInfo", "shopMall3001");
		} else if ("queryVerification".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE,
					"queryVerification", "shopMall73");
		} else if ("getMemberNoInfo".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE,
					"getMemberNoInfo", "shopMall080");
		} else if ("checkCode".equals(method)) {
			// checkCode and checkCodePlace use unrelated codes, shopMall2052 and shopMall2087,
			// even though one name extends the other. Each code is a literal picked per entry, not
			// derived from the name.
			ret = new Config(TYPE_OPTIMIZE, "checkCode", "shopMall2052");
		} else if ("checkCodePlace".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE,
					"checkCodePlace", "shopMall2087");
		} else if ("unlockMemberNo".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE,
					"unlockMemberNo", "shopMall2051");
		} else if ("getThirdInfo".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE, "getThirdInfo",
					"shopMall078New");
		} else if ("checkCodeThirdBind".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE, "checkCodeThirdBind",
					"shopMall082");
		} else if ("memberThirdRegister".equals(method)) {
			// memberThirdRegister and memberRegister build Configs that differ only in the name:
			// both pass TYPE_OPTIMIZE and shopMall005CHANNEL. So the third value is not unique
			// across entries, and only the second value tells such Configs apart.
			ret = new Config(TYPE_OPTIMIZE, "memberThirdRegister",
					"shopMall005CHANNEL");
		} else if ("memberRegister".equals(method)) {
			// Each branch holds its own copy of the literal, so changing the code for
			// memberRegister does not change it for memberThirdRegister above.
			ret = new Config(TYPE_OPTIMIZE, "memberRegister",
					"shopMall005CHANNEL");
		} else if ("changePassWord".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE, "changePassWord",
					"shopMall007");
		} else if ("getVersionsUpdateMess".equals(method)) {
			// The Base64 ending here and in later codes is just part of the literal. Nothing in
			// this method treats those entries differently from the others.
			ret = new Config(TYPE_OPTIMIZE, "getVersionsUpdateMess",
					"shopMall603Base64");
		} else if ("uvAnalyse".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE, "uvAnalyse",
					"shopMall4001");
		} else if ("changeMemberPhone".equals(method)) {
			// From here several entries pass TYPE_WEB_SERVICE instead of TYPE_OPTIMIZE. Copy the first argument from an
			// entry of the same kind, not from the nearest line.
			ret = new Config(TYPE_WEB_SERVICE, "changeMemberPhone",
					"shopMall016");
		} else if ("editPwdByMemberNo".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "editPwdByMemberNo",
					"shopMall048");
		} else if ("setTradePassword".equals(method)) {
			// setTradePassword, setTradePasswordNew and resetTradePasswrodSecond all pass
			// TYPE_DEFAULT but use three separate codes: shopMall210, shopMall214 and shopMall213.
			// Callers must spell resetTradePasswrodSecond exactly this way to get a match.
			ret = new Config(TYPE_DEFAULT, "setTradePassword",
					"shopMall210");
		} else if ("setTradePasswordNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "setTradePasswordNew",
					"shopMall214");
		} else if ("resetTradePasswrodSecond".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"resetTradePasswrodSecond", "shopMall213");
		} else if ("pvAnalyse".equals(method)) {
			// pvAnalyse passes TYPE_OPTIMIZE like uvAnalyse above, although the entries around it
			// pass TYPE_WEB_SERVICE or TYPE_DEFAULT. The type belongs to each entry and does not
			// follow its place in the chain.
			ret = new Config(TYPE_OPTIMIZE,
					"pvAnalyse", "shopMall4005");
		} else if ("findShopGoodsList".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"findShopGoodsList", "shopMall559");
		}else if("viewBusinessLicense".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"viewBusinessLicense", "shopMall561a");
		}else if("getCodeImage".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"getCodeImage", "shopMall560a");
		}else if("getShopDetails".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"getShopDetails", "shopMall559a");
		}else if("findHomePageIconInfo".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"findHomePageIconInfo", "shopMall2056");
		}else if("floatWindowNew".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"floatWindowNew", "shopMall20561");
		}else if("outWindowNew".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"outWindowNew", "shopMall20562");
		}else if("sendUrlByIckdIPA".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"sendUrlByIckdIPA", "shopMall50Base64New");
		} else if ("confirmTheGoods".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "confirmTheGoods",
					"shopMall25");
		} else if("getAddressById".equals(method)){
			// getAddressById and returnHotCity further down share the code shopMall2016cx. This is
			// a different literal from shopMall2016, which the TYPE_CREDIT entries use.
			ret = new Config(TYPE_DEFAULT, "getAddressById",
					"shopMall2016cx");
		} else if("newMallIndexByMerge".equals(method)){
			// newMallIndexByMerge and shopHomePage further down both build TYPE_DEFAULT with
			// shopMall550, so their Configs differ only in the name.
			ret = new Config(TYPE_DEFAULT, "newMallIndexByMerge",
					"shopMall550");
		} else if("returnActivityPageInfo".equals(method)){
			ret = new Config(TYPE_DEFAULT, "returnActivityPageInfo",
					"shopMall3301");
		} else if("getPageUniteOriented".equals(method)){
			ret = new Config(TYPE_DEFAULT, "getPageUniteOriented",
					"shopMall2071");
		} else if("guessYouLike".equals(method)){
			// guessYouLike shares the code shopMall2028 with queryRechargeTreasureDetails below,
			// but passes TYPE_DEFAULT where that entry passes TYPE_CREDIT. The same code can come
			// with different type constants.
			ret = new Config(TYPE_DEFAULT, "guessYouLike",
					"shopMall2028");
		} else if("returnHomePageHotWord".equals(method)){
			ret = new Config(TYPE_DEFAULT, "returnHomePageHotWord",
					"shopMall1000search");
		}else if("myAccountData".equals(method)){
			// myAccountData passes TYPE_WEB_SERVICE while the entries on either side pass
			// TYPE_DEFAULT or TYPE_CREDIT.
			ret = new Config(TYPE_WEB_SERVICE, "myAccountData",
					"shopMall036Base64");
		}else if("queryRechargeTreasureDetails".equals(method)){
			ret = new Config(TYPE_CREDIT, "queryRechargeTreasureDetails",
					"shopMall2028");
		} else if ("findSellMermberTwoNew".equals(method)) {
			// First of seven entries that use the four-argument Config constructor. Six of them
			// pass 3: findSellMermberTwoNew, ordersPartitionNew, productOrderOptimize,
			// productRechargeOrders, findSellMermberTwo and returnGoodsNew. bigGoodsDistribution
			// passes 2, and every other entry uses the three-argument form.
			ret = new Config(TYPE_DEFAULT, "findSellMermberTwoNew",
					"shopMall1015", 3);
		} else if ("ordersPartitionNew".equals(method)) {
			// ordersPartitionNew and ordersPartition further down share TYPE_DEFAULT and
			// shopMall19. Only this one passes the extra 3, so the two Configs differ in that
			// value as well as in the name.
			ret = new Config(TYPE_DEFAULT, "ordersPartitionNew", "shopMall19", 3);
		} else if("saveReceiverIdcardInf".equals(method)){
			ret = new Config(TYPE_DEFAULT, "saveReceiverIdcardInf",
					"shopMall168");
		}  else if("bigGoodsDistribution".equals(method)){
			// The only entry that passes 2 as the fourth argument; the other four-argument entries
			// pass 3.
			ret = new Config(TYPE_DEFAULT, "bigGoodsDistribution",
					"shopMall2060", 2);
		} else if("productOrderOptimize".equals(method)){
			// productOrderOptimize is the only entry in this method that changes the Config after
			// building it.
			ret = new Config(TYPE_DEFAULT, "productOrderOptimize",
					"shopMall20Base64", 3);
			// Overwrites the xmlType field with 2031 for this entry alone; other entries keep
			// whatever the constructor sets. The write touches only the Config created just above,
			// which is new on each call, so it does not carry over to other lookups.
			ret.xmlType = 2031;
		}else if("getShopCartDetailsNew".equals(method)){
			// getShopCartDetailsNew and getVisitorShopping further down both map to TYPE_DEFAULT
			// and shopMall21.
			ret = new Config(TYPE_DEFAULT, "getShopCartDetailsNew",
					"shopMall21");
		}else if("findGoodsFormat".equals(method)){
			ret = new Config(TYPE_DEFAULT, "findGoodsFormat",
					"shopMall13New");
		} else if ("updateShopCart".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "updateShopCart", "shopMall1009");
		}else if("deleteShopCartById".equals(method)){
			ret = new Config(TYPE_DEFAULT, "deleteShopCartById",
					"shopMall10");
		}else if("addShopCart".equals(method)){
			// addShopCart and addShopCartVistor below both use TYPE_DEFAULT with shopMall09; only
			// the name passed as the second argument separates their Configs.
			ret = new Config(TYPE_DEFAULT, "addShopCart",
					"shopMall09");
		}else if("addShopCartVistor".equals(method)){
			ret = new Config(TYPE_DEFAULT, "addShopCartVistor",
					"shopMall09");
		} else if("getVisitorShopping".equals(method)){
			ret = new Config(TYPE_DEFAULT, "getVisitorShopping",
					"shopMall21");
		}  else if ("findEvaluateInfos".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "findEvaluateInfos",
					"shopMall203Base64");
		} else if ("sellerShopOptimization".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "sellerShopOptimization",
					"shopMall558");
		}  else if("attentionMember".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"attentionMember", "shopMall600");
		} else if("getCouponList".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"getCouponList", "shopMall2072");
		} else if("getMyCouponList".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"getMyCouponList", "shopMall2073");
		} else if("memberObtainCoupon".equals(method)){
			ret = new Config(TYPE_DEFAULT,
					"memberObtainCoupon", "shopMall2074");
		} else if ("returnGoodsActivityInfomation".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"returnGoodsActivityInfomation", "shopMall_db11");
		} else if ("returnGoodsActivityInfomationNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"returnGoodsActivityInfomationNew", "shopMall2090");
		}  else if ("getTariffIllustration".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"getTariffIllustration", "shopMall169");
		} else if ("checkGoodsAdd".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "checkGoodsAdd", "shopMall2065");
		} else if ("buyerTakeGoodsAddress".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "buyerTakeGoodsAddress",
					"shopMall03Base64");
		} else if("setDefaultAddress".equals(method)){
			ret = new Config(TYPE_DEFAULT, "setDefaultAddress",
					"shopMall05");
		} else if("deleteMakeAddress".equals(method)){
			ret = new Config(TYPE_DEFAULT, "deleteMakeAddress",
					"shopMall04");
		} else if("addOrUpdateMakeAddress".equals(method)){
			ret = new Config(TYPE_DEFAULT, "addOrUpdateMakeAddress",
					"shopMall06Base64");
		} else if ("weChatPay".equals(method)) {
			// weChatPay and alipay are plain three-argument TYPE_DEFAULT entries. Their codes,
			// shopMallWeChat001 and shopMallAlipay001, end in letters and digits rather than being
			// purely numbered, but this method handles them like any other literal.
			ret = new Config(TYPE_DEFAULT, "weChatPay", "shopMallWeChat001");
		} else if ("alipay".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "alipay", "shopMallAlipay001");
		}  else if("productRechargeOrders".equals(method)){
			// 超级刷充值生成订单
			ret = new Config(TYPE_DEFAULT, "productRechargeOrders",
					"shopMall56", 3);
		} else if ("queryCashCardInfo".equals(method)) {
			// queryCashCardInfo passes TYPE_WEB_SERVICE, unlike the TYPE_DEFAULT entries on either
			// side of it.
			ret = new Config(TYPE_WEB_SERVICE, "queryCashCardInfo",
					"shopMall2029");
		} else if ("getMemberNoRedPack".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "getMemberNoRedPack",
					"shopMall0301");
		} else if("ordersDetails".equals(method)){
			// ordersDetails, returnTypeNameAndLimitQuestion and returnAllQuestionsAndUrl pass
			// TYPE_WEB_SERVICE in a row. The work-order entries that follow go back to
			// TYPE_DEFAULT.
			ret = new Config(TYPE_WEB_SERVICE, "ordersDetails",
					"shopMall034");
		} else if("returnTypeNameAndLimitQuestion".equals(method)){
			ret = new Config(TYPE_WEB_SERVICE, "returnTypeNameAndLimitQuestion",
					"shopMall3001Base64");
		} else if("returnAllQuestionsAndUrl".equals(method)){
			ret = new Config(TYPE_WEB_SERVICE, "returnAllQuestionsAndUrl",
					"shopMall3002");
		} else if("findWorkOrderType".equals(method)){
			ret = new Config(TYPE_DEFAULT, "findWorkOrderType",
					"shopMall530");
		} else if("findWorkOrderDes".equals(method)){
			ret = new Config(TYPE_DEFAULT, "findWorkOrderDes",
					"shopMall535Base64");
		} else if("replyWorkOrder".equals(method)){
			ret = new Config(TYPE_DEFAULT, "replyWorkOrder",
					"shopMall536Base64");
		} else if("sponsorWorkOrder".equals(method)){
			ret = new Config(TYPE_DEFAULT, "sponsorWorkOrder",
					"shopMall532Base64");
		} else if("findWorkOrderAll".equals(method)){
			ret = new Config(TYPE_DEFAULT, "findWorkOrderAll",
					"shopMall531Base64");
		} else if("changeWorkOrderState".equals(method)){
			// The code shopMall3003Base64a ends in a lowercase a that is part of the literal. Copy
			// codes whole when moving or duplicating an entry.
			ret = new Config(TYPE_DEFAULT, "changeWorkOrderState",
					"shopMall3003Base64a");
		} else if("evaluateWorkOrder".equals(method)){
			ret = new Config(TYPE_DEFAULT, "evaluateWorkOrder",
					"shopMall3004Base64");
		} else if("delWorkOrderbyWorkId".equals(method)){
			ret = new Config(TYPE_DEFAULT, "delWorkOrderbyWorkId",
					"shopMall5510");
		} else if ("refreshGoodsDetails".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "refreshGoodsDetails",
					"shopMall2089");
		} else if ("goodsDetailsNew".equals(method)) {
			// 首页超商无缝隙刷新
			ret = new Config(TYPE_DEFAULT, "goodsDetailsNew",
					"shopMall2088");
		} else if ("returnHotWordsNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "returnHotWordsNew",
					"shopMall1001search");
		} else if ("shopHomePage".equals(method)) {
			// Same type and code as newMallIndexByMerge; changing one branch leaves the other as
			// it is.
			ret = new Config(TYPE_DEFAULT, "shopHomePage", "shopMall550");
		} else if ("findCouponList".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "findCouponList", "shopMall557");
		} else if ("sellerShopIndexGoods".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "sellerShopIndexGoods",
					"shopMall629");
		} else if ("queryGoodsListByWordSearchNew".equals(method)) {
			// The third value shopMall007 is also used by changePassWord, but that entry passes
			// TYPE_OPTIMIZE as its first argument and this one passes TYPE_DEFAULT.
			ret = new Config(TYPE_DEFAULT, "queryGoodsListByWordSearchNew",
					"shopMall007");
		} else if ("returnSearchTypeAndValue".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "returnSearchTypeAndValue",
					"shopMall1002search");
		} else if ("returnAllTypeAndValue".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "returnAllTypeAndValue",
					"shopMall1003search");
		} else if ("returnHotCity".equals(method)) {
			// Same type and code as getAddressById above; only the name differs in the resulting
			// Config.
			ret = new Config(TYPE_DEFAULT, "returnHotCity",
					"shopMall2016cx");
		/**
		 * 超商获取摇一摇商品列表
		 */
		} else if ("findSellMermberTwo".equals(method)) {
			// findSellMermberTwo uses shopMall110 and findSellMermberTwoNew uses shopMall1015.
			// Both pass 3 as the fourth argument, so moving between them changes the code and the
			// name but not the extra value.
			ret = new Config(TYPE_DEFAULT, "findSellMermberTwo",
					"shopMall110", 3);
		} else if ("queryReasonsApplyInfo".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "queryReasonsApplyInfo",
					"shopMall2069");
		} else if ("queryChooseService".equals(method)) {
			// 查询可供选择的退换货方式
			ret = new Config(TYPE_DEFAULT, "queryChooseService",
					"shopMall201706");
		} else if ("returnAmountNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "returnAmountNew", "shopMall48");
		} else if ("repealAmount".equals(method)) {
			// The third value shopMall73 is also used by queryVerification, which passes TYPE_OPTIMIZE as
			// its first argument instead of TYPE_DEFAULT.
			ret = new Config(TYPE_DEFAULT, "repealAmount", "shopMall73");
		} else if ("exchangeGoodsApplyOrUpdate".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "exchangeGoodsApplyOrUpdate",
					"shopMall0302");
		} else if ("revokeExchangeGoodsApply".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "revokeExchangeGoodsApply",
					"shopMall0303");
		} else if ("aftermarketDetails".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "aftermarketDetails",
					"shopMall0306");
		} else if ("aftermarketList".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "aftermarketList", "shopMall0307");
		} else if ("addLogistics".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "addLogistics", "shopMall0308");
		} else if ("returnGoodsNew".equals(method)) {
			// returnGoodsNew is the last of the six entries that pass 3 as a fourth argument.
			ret = new Config(TYPE_DEFAULT, "returnGoodsNew", "shopMall65Base64", 3);
		} else if ("updateReturnGoods".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "updateReturnGoods", "shopMall50");
		} else if ("updateAmount".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "updateAmount", "shopMall49");
		} else if ("queryLogisticsCompany".equals(method)) {
			// queryLogisticsCompany, applyRecord and queryChooseService above all share
			// shopMall201706 with TYPE_DEFAULT. Three names lead to Configs with the same type and
			// code.
			ret = new Config(TYPE_DEFAULT, "queryLogisticsCompany",
					"shopMall201706");
		} else if ("applyRecord".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "applyRecord",
					"shopMall201706");
		} else if ("queryGoodsBrand".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "queryGoodsBrand",
					"shopMall20170717xzy");
		} else if ("changeGoodsDisplayType".equals(method)) {
			// changeGoodsDisplayType and customerProblem pass TYPE_OPTIMIZE with shopMall4003 and
			// shopMall4004, next to uvAnalyse's shopMall4001 and pvAnalyse's shopMall4005
			// elsewhere.
			ret = new Config(TYPE_OPTIMIZE, "changeGoodsDisplayType",
					"shopMall4003");
		} else if ("customerProblem".equals(method)) {
			ret = new Config(TYPE_OPTIMIZE, "customerProblem", "shopMall4004");
		} else if ("findOrdersInformationByState".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "findOrdersInformationByState",
					"shopMall2015");
		} else if ("cancelOrders".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "cancelOrders", "shopMall2035");
		} else if ("extendedOrder".equals(method)) {
			// extendedOrder shares TYPE_DEFAULT and shopMall2015 with findOrdersInformationByState
			// two branches above.
			ret = new Config(TYPE_DEFAULT, "extendedOrder", "shopMall2015");
		}else if ("againBuy".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "againBuy", "shopMall2083");
		}else if ("delOrder".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "delOrder", "shopMall2084");
		}else if ("findOrderInfoDetail".equals(method)) {
			// findOrderInfoDetail uses shopMall2017New and findOrdersInformationByStateDetails
			// uses shopMall2017. The codes differ only by the New suffix, so they are separate
			// values.
			ret = new Config(TYPE_DEFAULT, "findOrderInfoDetail",
					"shopMall2017New");
		} else if ("findOrdersInformationByStateDetails".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"findOrdersInformationByStateDetails", "shopMall2017");
		}else if ("queryShopListByGoodsType".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"queryShopListByGoodsType", "shopMall556");
		} else if ("findGoodsTypeNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "findGoodsTypeNew", "shopMall01");
		} else if ("findEvaluateInfosFromMemberSelfNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT,
					"findEvaluateInfosFromMemberSelfNew", "shopMall205Base64");
		} else if ("goodsEvaluateNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "goodsEvaluateNew",
					"shopMall26Base64");
		} else if ("redOrdersList".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "redOrdersList", "shopMall630");
		} else if ("redNewOrdersDetails".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "redNewOrdersDetails",
					"shopMall631");
		} else if ("redChoosePlanNew".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "redChoosePlanNew", "shopMall627");
		} else if ("isCertificateStatusForBuy".equals(method)) {
			// isCertificateStatusForBuy and isCertificateStatus further down both pass
			// TYPE_WEB_SERVICE with shopMall066, so their Configs differ only in the name.
			ret = new Config(TYPE_WEB_SERVICE, "isCertificateStatusForBuy",
					"shopMall066");
		} else if ("ordersPartition".equals(method)) {
			// Three-argument counterpart of ordersPartitionNew. Same type and code, but no fourth
			// value is passed.
			ret = new Config(TYPE_DEFAULT, "ordersPartition", "shopMall19");
		} else if ("buyIsCertification".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "buyIsCertification", "shopMall075");
		} else if ("addDownloadRegisterAction".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "addDownloadRegisterAction", "shopMall2048");
		} else if ("findAllConsumeByTypeNew".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "findAllConsumeByTypeNew", "shopMall057");
		} else if ("applyAccountBalanceMoney".equals(method)) {
			// applyAccountBalanceMoney passes TYPE_DEFAULT in the middle of a run of
			// TYPE_WEB_SERVICE entries.
			ret = new Config(TYPE_DEFAULT, "applyAccountBalanceMoney", "shopMall072");
		} else if ("sendBillContent".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "sendBillContent", "shopMall026");
		} else if ("getBillContent".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "getBillContent", "shopMall025");
		} else if ("bindTerminalById".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "bindTerminalById", "shopMall009");
		} else if ("productPayOrders".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "productPayOrders", "shopMall94");
		} else if ("queryRechargeTreasureNew".equals(method)) {
			// These two entries are the only ones besides queryRechargeTreasureDetails that pass
			// TYPE_CREDIT.
			ret = new Config(TYPE_CREDIT, "queryRechargeTreasureNew", "shopMall2016");
		} else if ("queryRechargeTreasure".equals(method)) {
			// Shares TYPE_CREDIT and shopMall2016 with queryRechargeTreasureNew just above. The
			// two Configs differ only in the name.
			ret = new Config(TYPE_CREDIT, "queryRechargeTreasure", "shopMall2016");
		} else if ("useHelp".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "useHelp", "shopMall2043");
		} else if ("queryByUseHelp".equals(method)) {
			// Last entry before the TYPE_SOCIAL group. Order only matters when two branches test
			// the same name, so a new entry can go in any group.
			ret = new Config(TYPE_WEB_SERVICE, "queryByUseHelp", "shopMall2044");
		}
		else if ("liveInfo".equals(method)) {
			// Every entry from here whose third value starts with shopLive passes TYPE_SOCIAL as its
			// first argument.
			ret = new Config(TYPE_SOCIAL, "liveInfo", "shopLive1001");
		}
		// 房间列表Banner接口
		else if ("getBannerResource".equals(method)) {
			// Within this group no two different names share a shopLive code, unlike the shopMall
			// codes above. For example get("getBannerResource") builds Config(TYPE_SOCIAL,
			// "getBannerResource", "shopLive1046").
			ret = new Config(TYPE_SOCIAL, "getBannerResource", "shopLive1046");
		}
		// UC入口接口
		else if ("entranceChannel".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "entranceChannel", "shopLive1061");
		}
		//中间版本UC接口
		else if ("socialUserCenter".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "socialUserCenter", "shopLive1009");
		}
		else if ("liveHostStop".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveHostStop", "shopLive1013");
		}
		/**
		 * 获取我的黑名单
		 */
		else if ("getMyBlackMemberList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getMyBlackMemberList", "shopLive1044");
		}
		/**
		 * 取消黑名单
		 */
		else if ("cancelBlackMember".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "cancelBlackMember", "shopLive1045");
		}
		/**
		 * 获取我的收益记录异步加载
		 */
		else if ("getEarningsDetailList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getEarningsDetailList", "shopLive1054");
		}
		/**
		 * 获取我的的收益记录热币比例
		 */
		else if ("getAnchorPearlAndRatio".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getAnchorPearlAndRatio", "shopLive1056");
		}
		/***
		 * 增加商品被赠送次数
		 */
		else if ("liveGoodGive".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveGoodGive", "shopLive1017");
		}
		/**
		 * 获取直播间礼物列表
		 */
		else if ("liveGiftList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveGiftList", "shopLive1003");
		}
		// 直播中心我的关注
		else if ("getMyFollows".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getMyFollows", "shopLive1026");
		}
		// 直播中心取消关注
		else if ("deleteFollow".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "deleteFollow", "shopLive1027");
		}
		// 直播中心关注
		else if ("addFollow".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "addFollow", "shopLive1028");
		}
		// pk后贡献排行接口
		else if ("getContributeRankingList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getContributeRankingList", "shopLive1051");
		}
		/**
		 * 获取直播间主播获得贝壳排行榜
		 */
		else if ("getLiveHostReceiveShellRank".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getLiveHostReceiveShellRank", "shopLive1022");
		}
		/**
		 * 获取直播时长计时
		 */
		else if ("getLiveTimeRecord".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getLiveTimeRecord", "shopLive1010");
		}
		/**
		 * 超商获取用户emchat_id版本升级
		 */
		else if ("lifeMemberInfo".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "lifeMemberInfo", "shopLive1038");
		}
		/**
		 * 添加直播间违法信息
		 */
		else if ("liveIllegalReport".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveIllegalReport", "shopLive1063");
		}
		/**
		 * 获取商品选择性回显
		 */
		else if ("shelvesGiveDetail".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "shelvesGiveDetail", "shopLive1036");
		}
		/**
		 * 直播端中间版本获取我的收益
		 */
		else if ("myEarnings".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "myEarnings", "shopLive1053");
		}
		/**
		 * 直播端中间版本我的粉丝
		 */
		else if ("myFanList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "myFanList", "shopLive1033");
		}
		/**
		 * 超商获取钻石兑换贝壳界面信息
		 */
		else if ("getExchangeView".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getExchangeView", "shopLive1048");
		}
		/**
		 * 超商热币兑换贝壳
		 */
		else if ("pearlExchangeShell".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "pearlExchangeShell", "shopLive1052");
		}
		/**
		 * 热币兑换界面接口
		 */
		else if ("exchangePearlView".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "exchangePearlView", "shopLive1055");
		}
		/**
		 * 热币兑换接口
		 */
		else if ("exchangePearl".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "exchangePearl", "shopLive1057");
		}
		/**
		 * 超商发送个人信息
		 */
		else if ("updatePersonalProfile".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "updatePersonalProfile", "shopLive1064");
		}
		/**
		 * 超商获取个人信息
		 */
		else if ("getPersonalProfile".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getPersonalProfile", "shopLive1065");
		}
		/**
		 * 获取用户贝壳记录接口
		 */
		else if ("getUserShellRecord".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getUserShellRecord", "shopLive1012");
		}
		/**
		 * 商家设置直播首页图
		 */
		else if ("changeLiveIndexImg".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "changeLiveIndexImg", "shopLive1020");
		}
		/**
		 * 直播间上架商品时获取上架商品列表
		 */
		else if ("getLiveGoodsList".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getLiveGoodsList", "shopLive1031");
		}
		/***
		 * 直播间上架商品
		 */
		else if ("shelvesGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "shelvesGoods", "shopLive1032");
		}
		/*
		 * 获取提现和等级说明的接口
		 */
		else if ("getGradeFindExperience".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getGradeFindExperience", "shopLive1060");
		}
		/**
		 * 获取图片背景接口
		 */
		else if ("getBackgroundPicture".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getBackgroundPicture", "shopLive1043");
		}
		/**
		 * 红包分享接口
		 */
		else if ("liveRewardShare".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveRewardShare", "shopLive1049");
		}
		/**
		 * 开始直播接口
		 */
		else if ("liveStart".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveStart", "shopLive1008");
		}
		/**
		 * 添加直播间主播商品信息编辑成功
		 */
		else if ("updateLiveHostMemInfo".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "updateLiveHostMemInfo", "shopLive1019");
		}
		/**
		 * 获取商品上架次数
		 */
		else if ("shevlesCount".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "shevlesCount", "shopLive1035");
		}
		/**
		 * 粉丝对主播赠送商品
		 */
		else if ("giveLiveHostGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "giveLiveHostGoods", "shopLive1034");
		}
		// 直播间用户信息接口
		else if ("liveMemberInfo".equals(method)) {
			// liveMemberInfo and liveMemberStop use shopLive1002 and shopLive1014, while liveInfo
			// and liveHostStop use shopLive1001 and shopLive1013.
			ret = new Config(TYPE_SOCIAL, "liveMemberInfo", "shopLive1002");
		}
		// 关闭直播间会员接口
		else if ("liveMemberStop".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveMemberStop", "shopLive1014");
		}
		// 表示进入个人中心页面
		else if ("personManage".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "personManage", "shopLive1007");
		}
		// 表示获取商品办法
		else if ("getShelvesGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getShelvesGoods", "shopLive1029");
		}
		// 表示直播收藏删除
		else if ("deleteShelvesGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "deleteShelvesGoods", "shopLive1030");
		}
		// 表示直播商品排序
		else if ("orderShelvesGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "orderShelvesGoods", "shopLive1039");
		}
		// 从cookie中获取书否展示个人开播信息弹窗
		else if ("gainPersonalProfileFlag".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "gainPersonalProfileFlag", "shopLive1066");
		}
		// 获取礼物资源接口
		else if ("liveGiftResource".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveGiftResource", "shopLive1025");
		}
		// 贝壳中心充值接口
		else if ("rechargeShellCenter".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "rechargeShellCenter", "shopLive1011");
		}
		// 生成贝壳充值订单
		else if ("produceShellOrder".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "produceShellOrder", "shopLive1018");
		}
		// 获取商品信息接口
		else if ("getGoodsToPearlView".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getGoodsToPearlView", "shopLive1069");
		}
		//实名认证
		else if ("realNameCertification".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "realNameCertification", "shopLive1071");
		}
		// 热币兑换商品
		else if ("exchangeGoodsToPearl".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "exchangeGoodsToPearl", "shopLive1070");
		}
		// 获取个人订单列表
		else if ("getGoodsOrders".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getGoodsOrders", "shopLive1074");
		}
		//获取会员认证地址和余额
		else if ("getPrivatePage".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getPrivatePage", "shopLive1068");
		}
		//获取默认收货地址
		else if ("getDefaultAddress".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getDefaultAddress", "shopLive1075");
		}
		// 发送兑换商品
		else if ("liveSendGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveSendGoods", "shopLive1073");
		} else if ("getGoodsToPearlView".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getGoodsToPearlView", "shopLive1069");
		} else if ("realNameCertification".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "realNameCertification", "shopLive1071");
		} else if ("exchangeGoodsToPearl".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "exchangeGoodsToPearl", "shopLive1070");
		} else if ("getGoodsOrders".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getGoodsOrders", "shopLive1074");
		} else if ("getPrivatePage".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getPrivatePage", "shopLive1068");
		} else if ("getDefaultAddress".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "getDefaultAddress", "shopLive1075");
		} else if ("liveSendGoods".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "liveSendGoods", "shopLive1073");
		}
		/**
		 * 当banner图是活动时跳入指定的直播间
		 */
		else if ("bannerToLiveRoom".equals(method)) {
			// shopLive1076 is the highest shopLive number in this method. Nothing here rejects a
			// repeated code, so check the codes above before picking one for a new entry.
			ret = new Config(TYPE_SOCIAL, "bannerToLiveRoom", "shopLive1076");
		}
		// 获取主播设置信息
		else if ("getLiveHostSetupInfo".equals(method)) {
			// getLiveHostSetupInfo is the last TYPE_SOCIAL entry with a shopLive code. The entries
			// after the blank line also pass TYPE_SOCIAL but use shopMall codes.
			ret = new Config(TYPE_SOCIAL, "getLiveHostSetupInfo", "shopLive1024");
		}

		else if ("findFriendDes".equals(method)) {
			// These pass TYPE_SOCIAL like the shopLive entries, even though their third value starts with
			// shopMall. Other shopMall entries here pass TYPE_DEFAULT, TYPE_WEB_SERVICE, TYPE_CREDIT or TYPE_OPTIMIZE.
			ret = new Config(TYPE_SOCIAL, "findFriendDes", "shopMall1027");
		} else if ("updateFriend".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "updateFriend", "shopMall1028");
		} else if ("findReportType".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "findReportType", "shopMall1032");
		} else if ("reportMemberNo".equals(method)) {
			ret = new Config(TYPE_SOCIAL, "reportMemberNo", "shopMall1033");
		} else if ("seTremark".equals(method)) {
			// seTremark must match with exactly this capitalisation, because equals is
			// case-sensitive; a name spelled setRemark would fall through to super.getConfig.
			ret = new Config(TYPE_SOCIAL, "seTremark", "shopMall1029");
		}

		else if ("valBankNo".equals(method)) {
			// Every entry here whose third value starts with ePos passes TYPE_QUICKPAY.
			ret = new Config(TYPE_QUICKPAY, "valBankNo", "ePos008");
		} else if ("isCertificateStatus".equals(method)) {
			// Same type and code as isCertificateStatusForBuy, so both names produce Configs that
			// differ only in the second argument.
			ret = new Config(TYPE_WEB_SERVICE, "isCertificateStatus", "shopMall066");
		} else if ("addBankCardAction".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "addBankCardAction", "shopMall070");
		} else if ("dynamicPay".equals(method)) {
			// dynamicPay uses shopMall3001New. That literal differs from findCountryInfo's
			// shopMall3001 and returnTypeNameAndLimitQuestion's shopMall3001Base64, so the three
			// are separate codes.
			ret = new Config(TYPE_OPTIMIZE, "dynamicPay", "shopMall3001New");
		} else if ("dynamicPayType".equals(method)) {
			// dynamicPayType's shopMall0301New is likewise a different literal from
			// getMemberNoRedPack's shopMall0301.
			ret = new Config(TYPE_DEFAULT, "dynamicPayType", "shopMall0301New");
		} else if ("tradePayVerifySale".equals(method)) {
			// 银行卡销售
			ret = new Config(TYPE_QUICKPAY, "tradePayVerifySale", "ePos008");
		} else if ("remainingAmount".equals(method)) {
			ret = new Config(TYPE_DEFAULT, "remainingAmount", "shopMall0310");
		} else if ("queryBindBankCardRecord".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "queryBindBankCardRecord", "shopMall061New");
		} else if ("queryCardDetail".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "queryCardDetail", "shopMall069New");
		} else if ("setCardNoExist".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "setCardNoExist", "shopMall068");
		} else if ("queryMemberBindInfo".equals(method)) {
			ret = new Config(TYPE_WEB_SERVICE, "queryMemberBindInfo", "shopMall2046");
		} else if ("findUnionPayBank".equals(method)) {
			// valBankNo and tradePayVerifySale above share ePos008, while findUnionPayBank and
			// getEposBank use ePos010 and ePos001.
			ret = new Config(TYPE_QUICKPAY, "findUnionPayBank", "ePos010");
		}
		/**
		 * 获取银行列表
		 */
		else if ("getEposBank".equals(method)) {
			ret = new Config(TYPE_QUICKPAY, "getEposBank", "ePos001");
		}
		/**
		 * 添加首页切图统计接口
		 */
		else if ("getHomePageMD5InfoList".equals(method)) {
			// Last explicit entry. A lookup for getHomePageMD5InfoList makes every earlier
			// comparison first, so it is the slowest name this method matches.
			ret = new Config(TYPE_OPTIMIZE, "getHomePageMD5InfoList", "shopMall4015");
		} else {
			// Any name not listed above, including null and names that differ only in letter case,
			// is passed unchanged to CommonMobileApi.getConfig. Whatever that returns becomes the
			// result here.
			ret = super.getConfig(method);
		}
		// Single exit: every path, whether matched here or passed to the parent, returns through
		// ret.
		return ret;
	}
};
