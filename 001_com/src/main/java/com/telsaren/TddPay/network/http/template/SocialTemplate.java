/*
 * Requests use the same JSON envelope and encryption as OptimizationTemplate, but the form carries
 * only the payload, the signature and the locale, device and app fields, without reqCode, memberNo
 * or osName. On the response side, the business part returned by ResponseKnife is parsed directly
 * as JSON without calling SignManager.decryptMessage. Its outParam object supplies reqCode, reqBak
 * and the life payload, which is mapped onto the target class. When a stage fails, parse falls
 * back to an entity from ParserFactory carrying a fixed error code.
 */
package com.telsaren.TddPay.network.http.template;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.network.http.converter.GsonConverter;
import com.telsaren.TddPay.network.http.entity.JsonRequestEntity;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.network.http.parser.ParserFactory;
import com.telsaren.TddPay.network.http.parser.ResponseKnife;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 社交模板类
 */
public class SocialTemplate {
    private static final String TAG = "HttpLog";

    /**
     * 创建 请求 实体
     * 添加json格式的请求参数
     *
     * @param config,param 配置参数,业务参数
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        // The envelope includes the current account, a millisecond timestamp and the app version,
        // so each request's plaintext and signature differ.
        JsonRequestEntity<T> lifeBean = genBizReqEntity(config.reqCode, param);
        String encryptionParam = GsonConverter.toJsonString(lifeBean);
        // Logs the plaintext JSON before encryption.
        HttpLogHelper.logRequest(config.method, 2002, encryptionParam);

        String[] encryptMessage = SignManager.encryptMessage(config.signType, encryptionParam);
        LogHelper.i(TAG, "method:[" + config.method + "]encryptionParam(before):[" + encryptionParam + "]sign:[" + encryptMessage[1] + "]");
        // Unlike the other JSON template, reqCode, memberNo and osName are not separate form
        // fields here; reqCode travels only inside the encrypted envelope.
        return new FormBody.Builder()
                .add("encryptionParam", encryptMessage[0])
                .add("sign", encryptMessage[1])
                .add("countryId", Constant.getLocationCode())
                .add("appId", String.valueOf(Constant.APP_ID))
                .add("clientUDID", AppInfoUtil.getUUID())
                .add("lang", LanguageUtil.getCurrentLanguage())
                .build();
    }


    /**
     * 解析数据
     *
     * @param config,response 配置参数,字符串
     * @param clazz           待转换的类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        String[] parts = ResponseKnife.parseByRegex(response);
        if (parts == null) {
            // A response that ResponseKnife cannot split gets a fixed error-code entity.
            return ParserFactory.createEntity("550005", clazz);
        }
        String respCode = parts[0];
        ResponseEntity ret;
        // Without a business part, the entity carries only the server's response code.
        if (parts[1] == null) {
            ret = ParserFactory.createEntity(respCode, clazz);
        } else {
            // The business part is used as plain JSON, and the signature at parts[2] is not read.
            String businessParam = parts[1];
            String bizStr = response;
            if (bizStr == null) {
                ret = ParserFactory.createEntity("550001", clazz);
            } else {
                // Logs only the business part rather than the whole response.
                HttpLogHelper.logResponse(config.method, 2002, parts[1]);
                ret = getLifeJson(businessParam, clazz);
                if (ret == null) {
                    ret = ParserFactory.createEntity("550004", clazz);
                } else {
                    // The outer code is stored as the response code; getLifeJson has already set
                    // the inner reqCode and reqBak.
                    ret.setResponseCode(respCode);
                }
            }
        }
        return ret;
    }

    /**
     * 入参包装
     */
    private static <T> JsonRequestEntity<T> genBizReqEntity(String reqCode, T param) {
        // The account is read when the request is built, so the envelope reflects the account
        // current at that moment.
        String account = UserManager.getUser().getCurrentAccount();
        String time = Long.toString(System.currentTimeMillis());
        String version = AppInfoUtil.getVersionName();
        return new JsonRequestEntity<T>(reqCode, account, time, "1002", version, param);
    }


    /**
     * 通过originJSon生成resultEntity实体对象
     *
     * @param json
     * @return
     */
    private static ResponseEntity getLifeJson(String json, Class clazz) {
        ResponseEntity ret = null;
        String reqCode = null;
        String reqBak = null;
        try {
            JsonParser parser = new JsonParser(); // 创建Json解析器
            // Expects JSON shaped like {"outParam":{"reqCode":…,"reqBak":…,"life":…}}.
            JsonElement root = parser.parse(json);
            // 返回内容的处理
            JsonObject outParamJson = root.getAsJsonObject().getAsJsonObject("outParam");

            // 0.解析响应代码
            JsonPrimitive reqCodeJson = outParamJson.getAsJsonPrimitive("reqCode");
            reqCode = reqCodeJson.getAsString();

            // 1.解析可能的描述信息
            JsonPrimitive reqBakJson = outParamJson.getAsJsonPrimitive("reqBak");
            reqBak = reqBakJson.getAsString();
            // 2.解析life字段：接口返回结果
            JsonElement life = outParamJson.get("life");
            // A JSON null serializes to "null", so both a missing and an explicit null life
            // produce an empty entity with only reqCode and reqBak.
            if (life == null || "null".equals(life.toString())) {
                LogHelper.i(TAG, "life 为空");
                ret = ParserFactory.createEntity(clazz);
                ret.setReqCode(reqCode);
                ret.setBackInfo(reqBak);
                return ret;
            }
            LogHelper.i(TAG, life.toString());
            ret = (ResponseEntity) GsonConverter.toObject(life, clazz);
            // In debug builds a failed Gson mapping throws; in other builds the mapping failure
            // falls through to the null return below.
            if (ret == null && com.telsaren.TddPay.constant.Constant.DEBUG_MODEL) {
                throw new RuntimeException("GsonConverter生成对象失败");
            }

            // 3.解析响应代码和描述信息
            if (ret == null) {
                // parse turns this null into an error entity.
                return null;
            }
            ret.setReqCode(reqCode);
            ret.setBackInfo(reqBak);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // ret is still null whenever this catch runs, so malformed JSON returns null unless
            // both codes were read first; in that case an empty entity carrying them is returned.
            if (TextUtils.isEmpty(reqCode) || TextUtils.isEmpty(reqBak)) {
                return ret;
            }
            ret = ParserFactory.createEntity(clazz);
            ret.setReqCode(reqCode);
            ret.setBackInfo(reqBak);
            return ret;
        }
        return ret;
    }

}
