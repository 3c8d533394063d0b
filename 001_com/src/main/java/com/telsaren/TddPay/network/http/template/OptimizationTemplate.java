/*
 * Sends requests as encrypted JSON and decodes encrypted JSON responses. create wraps the business
 * parameter in an envelope with request code, account, timestamp and version, serializes it with
 * Gson, encrypts and signs it, and posts it as the same form fields DefaultTemplate uses. parse
 * splits the raw response with ResponseKnife, decrypts the business part with the Config's sign
 * type, and maps content.respParam onto the requested ResponseEntity class. When a stage fails,
 * parse falls back to an entity from ParserFactory carrying a fixed error code instead of
 * returning the failure directly.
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
 * 优化模板类 ，使用此模板可生成json格式的数据。
 */
public class OptimizationTemplate {
    private static final String TAG = "HttpLog";

    /**
     * 创建 请求 实体
     * 添加json格式的请求参数
     *
     * @param config,param 配置参数,业务参数
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        // The envelope carries the current time in milliseconds, so two calls with the same param
        // produce different plaintext and different signatures.
        JsonRequestEntity<T> requestEntity = genBizReqEntity(config.reqCode, param);
        String encryptionParam = GsonConverter.toJsonString(requestEntity);
        // Logs the plaintext JSON before it is encrypted.
        HttpLogHelper.logRequest(config.method, 2002, encryptionParam);
        String[] encryptMessage = SignManager.encryptMessage(config.signType, encryptionParam);

        LogHelper.i(TAG, "method:[" + config.method + "]encryptionParam(before):[" + encryptionParam + "]sign:[" + encryptMessage[1] + "]");

        // Same field layout as DefaultTemplate; only the format of the encrypted payload differs.
        return new FormBody.Builder()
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
    }


    /**
     * 解析数据
     *
     * @param config,response 配置参数,字符串
     * @param clazz           待转换的类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        // The code reads parts as response code at index 0, business payload at 1 and its
        // signature at 2; a null array means the response did not match the expected shape.
        String[] parts = ResponseKnife.parseByRegex(response);
        if (parts == null) {
            return ParserFactory.createEntity("550005", clazz);
        }
        String respCode = parts[0];
        ResponseEntity ret;
        // A response without a business part is still accepted, and the entity then carries only
        // the server's response code.
        if (parts[1] == null) {
            ret = ParserFactory.createEntity(respCode, clazz);
        } else {
            // The response is decrypted with config.signType, so it must be the same sign type
            // used to build the request; a null result is treated as a decryption failure.
            String bizStr = SignManager.decryptMessage(config.signType, parts[1], parts[2]);
            LogHelper.i(TAG, config.method + " 解密结果 : " + bizStr);
            if (bizStr == null) {
                ret = ParserFactory.createEntity("550001", clazz);
            } else {
                HttpLogHelper.logResponse(config.method, 2002, bizStr);
                ret = getResponseEntity(bizStr, clazz);
                if (ret == null) {
                    ret = ParserFactory.createEntity("550004", clazz);
                } else {
                    // The outer code from the raw response is stored as the response code, while
                    // getResponseEntity has already set the inner reqCode and reqBak.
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
        // The account is read when the request is built, so the envelope reflects whichever
        // account is current at that moment.
        String account = UserManager.getUser().getCurrentAccount();
        String time = Long.toString(System.currentTimeMillis());
        String version = AppInfoUtil.getVersionName();
        // The "1002" literal is the same value sent as osName in the form fields.
        return new JsonRequestEntity<T>(reqCode, account, time, "1002", version, param);
    }


    /**
     * 方法的作用：通过originJSon生成resultEntity实体对象
     * json解析+reqCode+reqBak+respParam
     *
     * @param json
     * @param clazz
     * @return ResponseEntity
     */
    private static ResponseEntity getResponseEntity(String json, Class clazz) {
        ResponseEntity ret = null;
        String reqCode = null;
        String reqBak = null;

        try {

            // Expects decrypted JSON shaped like
            // {"content":{"reqCode":…,"reqBak":…,"respParam":…}}.
            JsonParser parser = new JsonParser(); // 创建Json解析器
            JsonElement root = parser.parse(json);
            // 返回内容的处理
            JsonObject contentJson = root.getAsJsonObject().getAsJsonObject("content");

            // 0.解析响应代码
            JsonPrimitive reqCodeJson = contentJson.getAsJsonPrimitive("reqCode");
            reqCode = reqCodeJson.getAsString();

            // 1.解析可能的描述信息
            JsonPrimitive reqBakJson = contentJson.getAsJsonPrimitive("reqBak");
            reqBak = reqBakJson.getAsString();

            // 2.解析响应参数
            JsonElement respParam = contentJson.get("respParam");
            // A JSON null serializes to the text "null", so both a missing respParam key and an
            // explicit null produce an empty entity carrying only reqCode and reqBak.
            if (respParam == null || "null".equals(respParam.toString())) {
                LogHelper.i(TAG, "respParam 为空");
                ret = ParserFactory.createEntity(clazz);
                ret.setReqCode(reqCode);
                ret.setBackInfo(reqBak);
                return ret;
            }
            LogHelper.i(TAG, "业务响应参数 : " + respParam.toString());
            ret = (ResponseEntity) GsonConverter.toObject(respParam, clazz);
            // In debug builds a failed Gson mapping throws, so the mismatch becomes visible;
            // otherwise null is returned and parse substitutes the mapping-failure error entity.
            if (ret == null && com.telsaren.TddPay.constant.Constant.DEBUG_MODEL) {
                throw new RuntimeException("GsonConverter生成对象失败");
            }
            if (ret == null) {
                return null;
            }
            // 3.解析响应代码和描述信息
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
