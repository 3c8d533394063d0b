/*
 * Holds the numeric codes that select a business type, a data format and a cache mode. It also
 * holds the app id and a changeable city code, both taken from FlavorSettings.
 */
package com.telsaren.TddPay.network.http.config;

import com.telsaren.TddPay.api.FlavorSettings;

/**
 * 常量
 */
public class Constant {
    // appId由FlavorSettings配置
    public static final int APP_ID = FlavorSettings.getInstance().appId;

    /**
     * os
     */
    public static final String OS_NAME = "1002";

    /**
     * 业务分类代号
     */
    public static final int TYPE_DEFAULT = 1001;
    /**
     * Each group uses its own thousand range (1001 and up, 2001 and up, 3001 and up), so codes
     * from different groups never clash.
     */
    public static final int TYPE_WEB_SERVICE = 1002;
    public static final int TYPE_BALANCE = 1003;
    public static final int TYPE_QUICKPAY = 1004;
    public static final int TYPE_CREDIT = 1005;
    public static final int TYPE_PAY_SDK = 1006;
    public static final int TYPE_SOCIAL = 1007;
    public static final int TYPE_OPTIMIZE = 1008;

    /*************************************************************************************
     * 数据格式设置
     *************************************************************************************/
    public static final int DATA_XML = 2001;
    public static final int DATA_JSON = 2002;

    /*************************************************************************************
     * Cache
     *************************************************************************************/
    public static final int CACHE_NONE = 3001;
    public static final int CACHE_FORCE = 3002;
    public static final int CACHE_AGE = 3003;
    public static final int CACHE_OVERRIDE = 3004;


    /**
     * 城市码
     */
    public static String locationCode = FlavorSettings.getInstance().defaultLocationCode;

    public static String getLocationCode() {
        return locationCode;
    }

    /**
     * Replaces the process-wide city code that getLocationCode returns. The field is also public,
     * so code can assign it directly.
     */
    public static void setLocationCode(String locationCode) {
        Constant.locationCode = locationCode;
    }
}
