/*
 * Turns a Config into the parts of an HTTP call: a URL chosen by the config's business type, and a
 * request body built by that type's template class. handleConfig hands the type-based defaults to
 * ConfigAdapter. createURL fills a per-type pattern with the host and the method name, and logs
 * the result. createBody passes the config and parameter to the matching template, so each
 * business type keeps its own body format.
 */
package com.telsaren.TddPay.network.http.config;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.network.http.template.BalanceTemplate;
import com.telsaren.TddPay.network.http.template.CreditTemplate;
import com.telsaren.TddPay.network.http.template.DefaultTemplate;
import com.telsaren.TddPay.network.http.template.OptimizationTemplate;
import com.telsaren.TddPay.network.http.template.PaySDKTemplate;
import com.telsaren.TddPay.network.http.template.QuickPayTemplate;
import com.telsaren.TddPay.network.http.template.SocialTemplate;
import com.telsaren.TddPay.network.http.template.WebServiceTemplate;

import okhttp3.RequestBody;

public class ConfigFactory {
    public static final String TAG = "ConfigFactory";
    /**
     * Every pattern takes the host first and the method name second.
     */
    private static final String FORMAT_URL_DEFAULT = "http://%s/mall/mallInterface_%s.action";
    private static final String FORMAT_URL_WEB_SERVICE = "http://%s/httpInter/httpInter_%s.action";
    private static final String FORMAT_URL_BALANCE = "http://%s/buyGoods/buyGoods_%s.action";
    private static final String FORMAT_URL_QUICKPAY = "http://%s/epos/eposBankInterface_%s.action";
    private static final String FORMAT_URL_CREDIT = "http://%s/wallet/walletInterface_%s.action";
    private static final String FORMAT_URL_PAY_SDK = "http://%s/twdpay-api/imanage/%s";
    /**
     * Unlike the other patterns, this one has no .action suffix, so the method name ends the path.
     */
    private static final String FORMAT_SOCIAL = "http://%s/life/lifeInterface_%s";
    private static final String FORMAT_OPTIMIZE ="http://%s/optimizeInter/optimizeInter_%s.action";
    /**
     * Read once when the class is initialised, so every URL built here uses that one host.
     */
    private static final String WEB_HOST = BaseURL.getWebHost();


    public static Config handleConfig(Config config) {
        return ConfigAdapter.handle(config);
    }

    public static String createURL(int type, String method) {
        // For an unknown type, ret stays null and String.format throws a NullPointerException.
        String ret = null;
        switch (type) {
            case Constant.TYPE_DEFAULT:
                ret = FORMAT_URL_DEFAULT;
                break;
            case Constant.TYPE_WEB_SERVICE:
                ret = FORMAT_URL_WEB_SERVICE;
                break;
            case Constant.TYPE_BALANCE:
                ret = FORMAT_URL_BALANCE;
                break;
            case Constant.TYPE_QUICKPAY:
                ret = FORMAT_URL_QUICKPAY;
                break;
            case Constant.TYPE_CREDIT:
                ret = FORMAT_URL_CREDIT;
                break;
            case Constant.TYPE_PAY_SDK:
                ret = FORMAT_URL_PAY_SDK;
                break;
            case Constant.TYPE_SOCIAL:
                ret = FORMAT_SOCIAL;
                break;
            case Constant.TYPE_OPTIMIZE:
                ret = FORMAT_OPTIMIZE;
                break;

        }
        // For example, TYPE_CREDIT with method pay fills the host into the first slot and pay into
        // the second, giving a path ending in walletInterface_pay.action.
        ret = String.format(ret, WEB_HOST, method);

        HttpLogHelper.logURL(method, ret);

        return ret;
    }

    /**
     * Uses the config's type and method, so the method field must be set before this is called.
     */
    public static String createURL(Config config) {
        return createURL(config.type, config.method);
    }

    public static <T> RequestBody createBody(Config config, T param) {
        // For an unknown type, ret stays null and the caller gets a null body.
        RequestBody ret = null;
        switch (config.type) {
            case Constant.TYPE_DEFAULT:
                ret = DefaultTemplate.create(config, param);
                break;
            case Constant.TYPE_WEB_SERVICE:
                ret = WebServiceTemplate.create(config, param);
                break;
            case Constant.TYPE_BALANCE:
                ret = BalanceTemplate.create(config, param);
                break;
            case Constant.TYPE_QUICKPAY:
                ret = QuickPayTemplate.create(config, param);
                break;
            case Constant.TYPE_CREDIT:
                ret = CreditTemplate.create(config, param);
                break;
            case Constant.TYPE_PAY_SDK:
                ret = PaySDKTemplate.create(config, param);
                break;
            case Constant.TYPE_SOCIAL:
                ret = SocialTemplate.create(config, param);
                break;
            case Constant.TYPE_OPTIMIZE:
                ret = OptimizationTemplate.create(config, param);
                break;
        }
        return ret;
    }

}
