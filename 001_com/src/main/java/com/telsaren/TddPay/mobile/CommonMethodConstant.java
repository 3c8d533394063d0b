/*
 * Method-name keys for the shared mobile interfaces; each value is the same text as its constant's
 * name, and CommonMobileApi.getConfig matches requests against them with equals.
 */
package com.telsaren.TddPay.mobile;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants used
 * without an instance.
 */
public interface CommonMethodConstant {
    /**
     * Every constant here has a branch in CommonMobileApi.getConfig; a new key without one makes
     * getConfig throw in debug builds and return null otherwise.
     */
    String generateRechargeOrder = "generateRechargeOrder";
    String memberMoney = "memberMoney";
    String rechargeFunds = "rechargeFunds";
    String memberRegisterCheckPhoneNew = "memberRegisterCheckPhoneNew";
    String findBankBranchsForLocalhostNew = "findBankBranchsForLocalhostNew";
    String queryBankNameCardType = "queryBankNameCardType";
    String queryRechargeTreasureNew = "queryRechargeTreasureNew";
    String getEposBankCardInfo = "getEposBankCardInfo";
    String isCertificateStatus = "isCertificateStatus";
    String rechargeTreasureIntoPay = "rechargeTreasureIntoPay";
    String rechargeCalculator = "rechargeCalculator";
    /**
     * A separate key from queryRechargeTreasureNew, though getConfig maps both to the same service
     * code.
     */
    String queryRechargeTreasure = "queryRechargeTreasure";
    String rechargeTreasureToCardLimit = "rechargeTreasureToCardLimit";
    String rechargeIntoDetail = "rechargeIntoDetail";
    String rechargeIndex = "rechargeIndex";
    String verTokens = "verTokens";
    String shineWindowNew = "shineWindowNew";
    String merchantVaial = "merchantVaial";
    String ordersPayment = "ordersPayment";
    String queryApplyMoney = "queryApplyMoney";
    String addBankCardAction = "addBankCardAction";
    String addAppAction = "addAppAction";
    String realNameAuthenticationNew = "realNameAuthenticationNew";
    String queryScanBankInfo = "queryScanBankInfo";
    String addScanAuditCard = "addScanAuditCard";
    /**
     * Matching is case-sensitive, so callers must pass this exact spelling, capital W included.
     */
    String WeChatScanPay = "WeChatScanPay";
    String queryProvince = "queryProvince";
    String queryCity = "queryCity";
    String queryDistric = "queryDistric";
    String queryTown = "queryTown";
    String findAllConsumeByTypeNew = "findAllConsumeByTypeNew";
    String paymentByDifferentBus = "paymentByDifferentBus";
    String isVerifyPayFreePwd = "isVerifyPayFreePwd";
    String isSetPayPwdAction = "isSetPayPwdAction";
    String goodsDetails = "goodsDetails";
    String cancelAttentionGoods = "cancelAttentionGoods";


    String attentionGoods = "attentionGoods";

    String resetTradePasswordFirst = "resetTradePasswordFirst";

    String getAutoCode = "getAutoCode";
}
