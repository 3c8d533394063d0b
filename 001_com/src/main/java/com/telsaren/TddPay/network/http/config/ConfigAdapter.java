/*
 * Fills in the default data format, sign type and XML handling for a Config according to its
 * business type, while keeping any field the caller has already set. A field counts as unset only
 * when it holds -1. setData writes the default only in that case and returns the same Config, so
 * calls can be nested. The JSON types get no XML type, and unknown types come back unchanged.
 */
package com.telsaren.TddPay.network.http.config;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.converter.XmlConverter;

public class ConfigAdapter {
    /**
     * setData可设置的字段
     */
    private static final int FIELD_DATA = 1;
    private static final int FIELD_SIGN = 2;
    private static final int FIELD_XML  = 3;

    /**
     * Changes the passed Config in place and returns that same object.
     */
    public static Config handle(Config config) {
        switch (config.type) {
            case Constant.TYPE_WEB_SERVICE:
                // Nested calls run innermost first: data type, then sign type, then XML type. Web
                // service is the only type that uses sign type 1.
                config = setData(setData(setData(config, FIELD_DATA, Constant.DATA_XML), FIELD_SIGN, 1), FIELD_XML, XmlConverter.XML_CONVERT);
                break;
            case Constant.TYPE_BALANCE:
                config = setData(setData(setData(config, FIELD_DATA, Constant.DATA_XML), FIELD_SIGN, 2), FIELD_XML, XmlConverter.XML_CONVERT);
                break;
            case Constant.TYPE_QUICKPAY:
                config = setData(setData(setData(config, FIELD_DATA, Constant.DATA_XML), FIELD_SIGN, 2), FIELD_XML, XmlConverter.XML_GET);
                break;
            case Constant.TYPE_CREDIT:
                config = setData(setData(setData(config, FIELD_DATA, Constant.DATA_XML), FIELD_SIGN, 2), FIELD_XML, XmlConverter.XML_GET);
                break;
            case Constant.TYPE_PAY_SDK:
                // Pay SDK is the only type that uses sign type 0.
                config = setData(setData(config, FIELD_DATA, Constant.DATA_JSON), FIELD_SIGN, 0);
                break;
            case Constant.TYPE_SOCIAL:
                config = setData(setData(config,FIELD_DATA,Constant.DATA_JSON), FIELD_SIGN,2);
                break;
            case Constant.TYPE_DEFAULT:
                config = setData(setData(setData(config,FIELD_DATA,Constant.DATA_XML),FIELD_SIGN,2),FIELD_XML,XmlConverter.XML_GET);
                break;
            case Constant.TYPE_OPTIMIZE:
                config = setData(setData(config, FIELD_DATA,Constant.DATA_JSON),FIELD_SIGN,2);
                break;
            default:
                break;
        }

        return config;
    }

    /**
     * cacheType is the default for the chosen field, not a cache mode. For example, dataType -1
     * with DATA_XML becomes 2001, while a dataType already set to 2002 stays 2002.
     */
    private static Config setData(Config config, int field, int cacheType) {
        switch (field) {
            case FIELD_DATA:
                if (-1 == config.dataType) {
                    config.dataType = cacheType;
                }
                break;
            case FIELD_SIGN:
                if (-1 == config.signType) {
                    config.signType = cacheType;
                }
                break;
            case FIELD_XML:
                if (-1 == config.xmlType) {
                    config.xmlType = cacheType;
                }
                break;

            default:
                break;
        }
        return config;
    }

}
