/*
 * Turns a business parameter into an XML string, encrypts and signs it through SignManager, and
 * sends the ciphertext and signature as form fields together with account, device, locale and app
 * fields. Responses go to ParserFactory's default XML parser. create and parse are independent
 * static calls that share only the Config passed in, whose reqCode, xmlType, method and signType
 * drive the request.
 */
package com.telsaren.TddPay.network.http.template;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.network.http.parser.ParserFactory;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 默认模板， 使用此模板，默认使用密文模式
 */
public class DefaultTemplate {
    private static final String TAG = "HttpLog";

    /**
     * 创建 请求 实体
     * 添加xml格式的请求参数
     *
     * @param config 配置参数
     * @param param  业务参数
     * @param <T>
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        RequestBody ret = null;
        String encryptionParam = null;
        // If XML conversion fails, the exception is printed and null is returned instead of a
        // body, so callers must handle a null RequestBody.
        try {
            //生成xml格式的参数
            encryptionParam = XmlConverter.toXmlString(config.reqCode, param, config.xmlType);
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }

        // Logs the plain XML before encryption, so the log shows readable parameters.
        HttpLogHelper.logRequest(config.method, 2001, encryptionParam);
        // Element 0 of the result is the encrypted payload and element 1 is the signature; both
        // are placed into the form below.
        String[] encryptMessage = SignManager.encryptMessage(config.signType, encryptionParam);
        LogHelper.i(TAG, "method:[" + config.method + "]encryptionParam(before):[" + encryptionParam + "]sign:[" + encryptMessage[1] + "]");
        ret = new FormBody.Builder()
                .add("reqCode", config.reqCode)
                .add("memberNo", UserManager.getUser().getCurrentAccount())
                .add("osName", "1002")
                .add("encryptionParam", encryptMessage[0])
                .add("sign", encryptMessage[1])
                .add("countryId", Constant.getLocationCode())
                .add("appId", String.valueOf(Constant.APP_ID))
                .add("clientUDID", AppInfoUtil.getUUID())
                .add("lang", LanguageUtil.getCurrentLanguage())
                .build();

        return ret;
    }

    /**
     * 解析xml格式的字符串为实体类
     *
     * @param config   配置参数
     * @param response 字符串
     * @param clazz    待转换的类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        return ParserFactory.parseDefaultXml(config, response, clazz);
    }
}
