package com.telsaren.TddPay.constant;

/**
 * Main class description : UI模式中的现金币模式
 * 现金币支付2[1073]、现金币分润3[1069]
 */

public interface PayConstant {
    /**
     * 现金币支付
     */
    String BALANCE_TRADE = "1073";

    /**
     * 现金币分润
     */
    String SHOPPING_TRADE = "1069";

    /**
     * 夺宝
     */
    String TREASURE_TRADE = "1146";

    /**
     * 支持刷卡
     */
    String SUPPORT_SWING_CARD = "1012";

    /**
     * 现金币
     */
    String SUPPORT_BALANCE = "1011";

    /**
     * 快捷支付
     */
    String SUPPORT_QUICK = "1017";

    /**
     * 微信
     */
    String SUPPORT_WECHAT = "1018";
    /**
     * 支付宝
     */
    String SUPPORT_ALIPAY = "1019";
    /**
     * 京东
     */
    String SUPPORT_JD_PAY = "1020";

    /**
     * UnionPay
     */
    String SUPPORT_UNION="1016";


}
