/*
 * Declares a flat table of String constants whose values each spell exactly their own identifier,
 * added to whatever CommonMethodConstant supplies. Every field of an interface is implicitly
 * public, static and final. Each initializer here is a literal, so every entry is a compile-time
 * constant that the compiler copies into any class that refers to it. After a value changes, each
 * such class must be recompiled, or it keeps the old text. Because values equal names, and names
 * are unique within one type, no two constants declared here share a value.
 */
package com.telsaren.TddPay.mobile;

/**
 * Extending CommonMethodConstant lets any class that implements or references this interface see
 * the inherited constants by simple name. A constant added here with the same name as an inherited
 * one would hide it without any compile error.
 */
public interface TddPayMethodConstant extends CommonMethodConstant {
    /**
     * Being compile-time constants, these can serve as case labels in a switch on String. Entries
     * follow no enforced order, so a new line can go anywhere, provided its value repeats its
     * identifier.
     */
    String shelvesGoods = "shelvesGoods";
    String shelvesGiveDetail = "shelvesGiveDetail";
    String giveLiveHostGoods = "giveLiveHostGoods";
    /**
     * String equality and switch matching are case-sensitive, so the value keeps the identifier
     * character for character, including the capital T in seTremark.
     */
    String seTremark="seTremark";
    String cancelBlackMember="cancelBlackMember";
    String reportMemberNo="reportMemberNo";
    String unlockMemberNo="unlockMemberNo";
    String getTariffIllustration = "getTariffIllustration";
    String setCardNoExist = "setCardNoExist";
    String getLiveHostReceiveShellRank = "getLiveHostReceiveShellRank";
    String getLiveGoodsList = "getLiveGoodsList";
    String produceShellOrder = "produceShellOrder";
    String getAnchorPearlAndRatio = "getAnchorPearlAndRatio";
    String deleteShelvesGoods = "deleteShelvesGoods";
    String checkGoodsAdd = "checkGoodsAdd";
    String getMyBlackMemberList = "getMyBlackMemberList";
    String liveStart = "liveStart";
    String liveSendGoods = "liveSendGoods";
    String liveGoodGive = "liveGoodGive";
    String findGoodsTypeNew = "findGoodsTypeNew";
    String findHomePageIconInfo = "findHomePageIconInfo";
    String lifeMemberInfo = "lifeMemberInfo";
    String refreshGoodsDetails = "refreshGoodsDetails";
    String getBackgroundPicture = "getBackgroundPicture";
    /**
     * The New suffix makes a distinct string. In the pairs below, such as findSellMermberTwo and
     * findSellMermberTwoNew, referring to one in place of the other yields a different value.
     */
    String returnAmountNew = "returnAmountNew";
    String returnHotCity = "returnHotCity";
    String bindTerminalById = "bindTerminalById";
    String entranceChannel = "entranceChannel";
    /**
     * 取消收藏
     */
    String cancelAttentionGoods = "cancelAttentionGoods";
    /**
     * liveHostStop and liveMemberStop, three lines down, are separate values and are not
     * interchangeable.
     */
    String liveHostStop = "liveHostStop";

    String cancelOrders = "cancelOrders";
    String liveMemberStop = "liveMemberStop";
    String liveIllegalReport = "liveIllegalReport";
    String liveRewardShare = "liveRewardShare";

    String bigGoodsDistribution = "bigGoodsDistribution";

    /**
     * 会员领取优惠券
     */
    String memberObtainCoupon = "memberObtainCoupon";
    /**
     * 优惠券列表
     */
    String getCouponList = "getCouponList";
    /**
     * getMyCouponList, getCouponList above and findCouponList below are three different strings,
     * even though their names overlap.
     */
    String getMyCouponList="getMyCouponList";
    /**
     * 获取会员号信息
     */
    String getMemberNoInfo= "getMemberNoInfo";


    String realNameCertification = "realNameCertification";
    String findCouponList = "findCouponList";
    String tradePayVerifySale = "tradePayVerifySale";
    /**
     * setTradePassword and setTradePasswordNew further down are separate constants with different
     * values.
     */
    String setTradePassword = "setTradePassword";
    String dynamicPayType = "dynamicPayType";
    /**
     * buyIsCertification, isCertificateStatusForBuy and isCertificateStatus all hold distinct
     * values, so code must name the exact one it means.
     */
    String buyIsCertification = "buyIsCertification";
    String isCertificateStatusForBuy = "isCertificateStatusForBuy";

    String socialUserCenter = "socialUserCenter";
    String getEarningsDetailList = "getEarningsDetailList";
    String myAccountData = "myAccountData";
    String myEarnings = "myEarnings";
    String addFollow = "addFollow";
    String deleteFollow = "deleteFollow";
    String getMyFollows = "getMyFollows";
    String sendUrlByIckdIPA = "sendUrlByIckdIPA";
    String liveInfo = "liveInfo";
    String checkCode = "checkCode";
    String bannerToLiveRoom = "bannerToLiveRoom";
    String updateLiveHostMemInfo = "updateLiveHostMemInfo";
    String liveMemberInfo = "liveMemberInfo";
    String liveGiftList = "liveGiftList";
    String liveGiftResource = "liveGiftResource";
    String getMemberNoRedPack= "getMemberNoRedPack";
    String checkCodeThirdBind="checkCodeThirdBind";
    String applyRecord="applyRecord";

    /**
     * memberThirdRegister and memberRegister differ only by the word Third, and they hold
     * different strings.
     */
    String memberThirdRegister="memberThirdRegister";
    String memberRegister="memberRegister";
    String checkCodePlace = "checkCodePlace";
    String getCodeImage="getCodeImage";



    /**
     * 修改用户信息
     */
    String updatePersonalProfile = "updatePersonalProfile";
    /**
     * 用户个人信息
     */
    String personManage = "personManage";
    /**
     * 公司信息
     */
    String viewBusinessLicense = "viewBusinessLicense";

    String getPersonalProfile = "getPersonalProfile";
    /**
     *            录入接收人身份信息
     */
    String saveReceiverIdcardInf="saveReceiverIdcardInf";
    /**
     * 余额消费
     */
    String findAllConsumeByTypeNew = "findAllConsumeByTypeNew";

    /**
     * 密码找回
     */
    String changePassWord = "changePassWord";
    String findChestsItem = "findChestsItem";
    String getUserShellRecord = "getUserShellRecord";
    String getVersionsUpdateMess = "getVersionsUpdateMess";
    String getContributeRankingList = "getContributeRankingList";
    String changeMemberPhone = "changeMemberPhone";

    /**
     * 查询订单的商品列表
     */
    String findOrderInfoDetail = "findOrderInfoDetail";
    /**
     * The value keeps the identifier's spelling Mermber exactly, and the New variant on the next
     * line is a distinct string.
     */
    String findSellMermberTwo = "findSellMermberTwo";
    String findSellMermberTwoNew = "findSellMermberTwoNew";
    String returnGoodsNew="returnGoodsNew";

    String gainPersonalProfileFlag = "gainPersonalProfileFlag";

    String queryShopListByGoodsType = "queryShopListByGoodsType";

    String returnAllQuestionsAndUrl = "returnAllQuestionsAndUrl";
    String getThirdInfo = "getThirdInfo";
    String queryRechargeTreasure = "queryRechargeTreasure";

    String applyAccountBalanceMoney = "applyAccountBalanceMoney";
    /**
     * weChatPay, alipay, dynamicPay and dynamicPayType are four unrelated values; none is derived
     * from another.
     */
    String weChatPay = "weChatPay";
    String alipay = "alipay";
    /**
     * queryRechargeTreasureNew and queryRechargeTreasure above are different values, as is
     * queryRechargeTreasureDetails further down.
     */
    String queryRechargeTreasureNew = "queryRechargeTreasureNew";

    String updateAmount = "updateAmount";

    String changeGoodsDisplayType = "changeGoodsDisplayType";
    String queryBindBankCardRecord = "queryBindBankCardRecord";
    String getPrivatePage = "getPrivatePage";
    String addBankCardAction = "addBankCardAction";
    String ordersPartition = "ordersPartition";
    /**
     * ordersPartitionNew sits directly after ordersPartition, but the two are not aliases of each
     * other.
     */
    String ordersPartitionNew = "ordersPartitionNew";
    String redOrdersList = "redOrdersList";
    String redNewOrdersDetails = "redNewOrdersDetails";
    String productRechargeOrders = "productRechargeOrders";
    String redGoodsProductOrder = "redGoodsProductOrder";
    String productPayOrders = "productPayOrders";
    String delWorkOrderbyWorkId = "delWorkOrderbyWorkId";
    String queryCashCardInfo = "queryCashCardInfo";

    String editPwdByMemberNo = "editPwdByMemberNo";

    String addDownloadRegisterAction = "addDownloadRegisterAction";

    String floatWindowNew = "floatWindowNew";

    String getShopDetails="getShopDetails";
    String productOrderOptimize="productOrderOptimize";
    String queryGoodsListByWordSearchNew = "queryGoodsListByWordSearchNew";
    String addLogistics = "addLogistics";

    String redChoosePlanNew = "redChoosePlanNew";

    String sellerShopOptimization = "sellerShopOptimization";
    String dynamicPay = "dynamicPay";
    String extendedOrder = "extendedOrder";
    String deleteMakeAddress = "deleteMakeAddress";
    String queryReasonsApplyInfo = "queryReasonsApplyInfo";
    String updateReturnGoods = "updateReturnGoods";
    String aftermarketDetails = "aftermarketDetails";
    String aftermarketList = "aftermarketList";
    String sellerShopIndexGoods = "sellerShopIndexGoods";
    String addOrUpdateMakeAddress = "addOrUpdateMakeAddress";
    String attentionGoods = "attentionGoods";
    /**
     * goodsDetailsNew and goodsDetails further down are separate strings.
     */
    String goodsDetailsNew = "goodsDetailsNew";
    /**
     * addShopCart and addShopCartVistor are distinct values, and the latter keeps the spelling
     * Vistor as written.
     */
    String addShopCart = "addShopCart";
    String goodsEvaluateNew = "goodsEvaluateNew";
    String buyerTakeGoodsAddress = "buyerTakeGoodsAddress";
    String isCertificateStatus = "isCertificateStatus";

    String findCountryInfo = "findCountryInfo";
    /**
     * 查询轮播图
     */
    String getBannerResource = "getBannerResource";
    /**
     * 设置交易密码
     */
    String setTradePasswordNew = "setTradePasswordNew";
    String remainingAmount = "remainingAmount";
    /**
     * 添加购物车
     */
    String addShopCartVistor = "addShopCartVistor";
    String findReportType = "findReportType";
    String attentionMember = "attentionMember";
    String deleteShopCartById = "deleteShopCartById";
    String findShopGoodsList = "findShopGoodsList";
    String rechargeShellCenter = "rechargeShellCenter";
    String getShopCartDetailsNew = "getShopCartDetailsNew";
    String queryRechargeTreasureDetails = "queryRechargeTreasureDetails";
    String sendBillContent = "sendBillContent";
    String getBillContent = "getBillContent";
    String delOrder = "delOrder";
    String findGoodsFormat = "findGoodsFormat";
    String getLiveHostSetupInfo = "getLiveHostSetupInfo";
    String shopHomePage = "shopHomePage";
    String getHomePageMD5InfoList = "getHomePageMD5InfoList";
    String newMallIndexByMerge = "newMallIndexByMerge";
    String queryChooseService = "queryChooseService";
    String revokeExchangeGoodsApply = "revokeExchangeGoodsApply";
    String getPageUniteOriented = "getPageUniteOriented";
    String returnHomePageHotWord = "returnHomePageHotWord";
    String outWindowNew = "outWindowNew";
    String useHelp = "useHelp";

    String getLiveTimeRecord = "getLiveTimeRecord";

    /**
     * getShelvesGoods differs from shelvesGoods, deleteShelvesGoods and orderShelvesGoods, each of
     * which holds its own name.
     */
    String getShelvesGoods = "getShelvesGoods";

    String againBuy = "againBuy";
    String changeLiveIndexImg = "changeLiveIndexImg";
    String changeWorkOrderState = "changeWorkOrderState";
    String confirmTheGoods = "confirmTheGoods";
    String customerProblem = "customerProblem";
    String evaluateWorkOrder = "evaluateWorkOrder";
    String exchangeGoodsApplyOrUpdate = "exchangeGoodsApplyOrUpdate";
    String exchangeGoodsToPearl = "exchangeGoodsToPearl";
    String exchangePearl = "exchangePearl";
    String exchangePearlView = "exchangePearlView";
    String findEvaluateInfos = "findEvaluateInfos";
    String findEvaluateInfosFromMemberSelfNew = "findEvaluateInfosFromMemberSelfNew";
    String findFriendDes = "findFriendDes";
    String findOrdersInformationByState = "findOrdersInformationByState";
    String findOrdersInformationByStateDetails = "findOrdersInformationByStateDetails";
    String findUnionPayBank = "findUnionPayBank";
    String findWorkOrderAll = "findWorkOrderAll";
    String findWorkOrderDes = "findWorkOrderDes";
    String findWorkOrderType = "findWorkOrderType";
    String getAddressById = "getAddressById";
    String getDefaultAddress = "getDefaultAddress";
    String getEposBank = "getEposBank";
    String getExchangeView = "getExchangeView";
    String getGoodsOrders = "getGoodsOrders";
    String getGoodsToPearlView = "getGoodsToPearlView";
    String getGradeFindExperience = "getGradeFindExperience";
    String getVisitorShopping = "getVisitorShopping";
    String goodsDetails = "goodsDetails";
    String guessYouLike = "guessYouLike";
    String myFanList = "myFanList";
    String orderShelvesGoods = "orderShelvesGoods";
    String ordersDetails = "ordersDetails";
    String pearlExchangeShell = "pearlExchangeShell";
    String pvAnalyse = "pvAnalyse";
    String queryByUseHelp = "queryByUseHelp";
    String queryCardDetail = "queryCardDetail";
    String queryGoodsBrand = "queryGoodsBrand";
    String queryLogisticsCompany = "queryLogisticsCompany";
    String queryMemberBindInfo = "queryMemberBindInfo";
    String queryVerification = "queryVerification";
    String repealAmount = "repealAmount";
    String replyWorkOrder = "replyWorkOrder";
    /**
     * The value matches the identifier exactly, spelling Passwrod included, so text compared
     * against it must use that same spelling.
     */
    String resetTradePasswrodSecond = "resetTradePasswrodSecond";
    String returnActivityPageInfo = "returnActivityPageInfo";
    String returnAllTypeAndValue = "returnAllTypeAndValue";
    String returnGoodsActivityInfomation = "returnGoodsActivityInfomation";
    String returnGoodsActivityInfomationNew = "returnGoodsActivityInfomationNew";
    String returnHotWordsNew = "returnHotWordsNew";
    String returnSearchTypeAndValue = "returnSearchTypeAndValue";
    String returnTypeNameAndLimitQuestion = "returnTypeNameAndLimitQuestion";
    String setDefaultAddress = "setDefaultAddress";
    /**
     * shevlesCount is spelled the same way in its value, which is not the spelling shelves used
     * elsewhere in this table.
     */
    String shevlesCount = "shevlesCount";
    String sponsorWorkOrder = "sponsorWorkOrder";
    String updateFriend = "updateFriend";
    String updateShopCart = "updateShopCart";
    String uvAnalyse = "uvAnalyse";
    /**
     * The interface declares no methods, so adding an entry needs only one more line of the same
     * form.
     */
    String valBankNo = "valBankNo";
}
