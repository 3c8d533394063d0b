/*
 * Builds and parses requests for a payment SDK endpoint that uses a single JSON envelope instead
 * of separate form fields. create takes the URL path after the web host, encrypts the
 * Gson-serialized business parameter, and packs path, payload, sign type code, signature, account,
 * OS code and version into a PaySdkRequestEntity. That entity is sent as one requestParam field.
 * parse reads signType, sign, businessParam, rspCode and rspBak from the JSON response, decrypts
 * the business part and maps it onto the target class. toRequestSignType and toSignType translate
 * between SignManager's integer sign types and the string codes below.
 */
package com.telsaren.TddPay.network.http.template;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.bean.pay.PaySdkRequestEntity;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.network.http.config.ConfigFactory;
import com.telsaren.TddPay.network.http.converter.GsonConverter;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.parser.ParserFactory;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 支付模板类
 */
public class PaySDKTemplate {
    private static final String TAG = "HttpLog";
    /**
     * String sign-type codes exchanged with the server; toSignType maps TYPE_RSA to integer 4 and
     * every other code to 0.
     */
    public static final String TYPE_NONE = "1000";
    public static final String TYPE_RSA = "1001";
    public static final String TYPE_MD5 = "1002";
    public static final String TYPE_BASE64 = "1003";

    /**
     * 创建请求实体
     * 添加json格式的请求参数
     *
     * @param config 配置参数
     * @param param  待运输的数据
     * @param <T>
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        // The full URL comes from ConfigFactory by type and method, and only its path part is
        // sent.
        String url = ConfigFactory.createURL(config.type, config.method);
        LogHelper.i(TAG, "url=: " + url);
        //得到子路径
        String subUrl = url.substring(url.indexOf(BaseURL.getWebHost()) + BaseURL.getWebHost().length() + 1);
        //业务参数
        String strBizParam = GsonConverter.toJsonString(param);
        int signType = config.signType;
        //加密
        String[] encryptMessage = SignManager.encryptMessage(config.signType, strBizParam);
        //账号
        String sessionId = UserManager.getUser().getCurrentAccount();
        //空处理
        if (TextUtils.isEmpty(sessionId)) {
            // An empty account is replaced by a fixed visitor value, so the envelope always
            // carries a session id.
            sessionId = "visitorAccount";
        }
        //操作系统名称
        String osName = TYPE_MD5;
        // The version name is sent with the OS code, which reuses TYPE_MD5's value.
        String version = AppInfoUtil.getVersionName();

        // The integer sign type travels as a string code via toRequestSignType; element 0 of
        // encryptMessage is the payload and element 1 is the signature.
        PaySdkRequestEntity requestEntity = new PaySdkRequestEntity(subUrl, encryptMessage[0], toRequestSignType(signType), encryptMessage[1], sessionId, osName, version);
        String requestParam = GsonConverter.toJsonString(requestEntity);
        LogHelper.i(TAG, "requestParam=: " + requestParam);
        // The whole envelope is serialized to one JSON string and sent as the only form field.
        return new FormBody.Builder()
                .add("requestParam", requestParam)
                .build();
    }

    /**
     * 方法的作用：解析PaySdk的返回结果，生成resultEntity实体对象
     *
     * @param response 字符串
     * @param clazz    类类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        ResponseEntity ret = null;
        String respCode = null;
        String backInfo = null;
        String businessParam = null;
        try {
            JsonParser parser = new JsonParser(); // 创建Json解析器
            JsonElement root = parser.parse(response);
            // 返回内容的处理
            JsonObject rootJson = root.getAsJsonObject();
            // 0.返回内容加密采取方式
            JsonPrimitive signTypeJson = rootJson.getAsJsonPrimitive("signType");
            String strSignType = signTypeJson.getAsString();
            // Without a sign type the body cannot be decrypted, so a fixed error-code entity is
            // returned immediately.
            if (TextUtils.isEmpty(strSignType)) {
                ret = ParserFactory.createEntity("550000", clazz);
                return ret;
            }
            int signType = toSignType(strSignType);
            //1.返回内容加密
            JsonPrimitive signJson = rootJson.getAsJsonPrimitive("sign");
            String sign = signJson.getAsString();
            // toSignType only yields 0 or 4, so one branch always runs: 0 expects businessParam as
            // a JSON object and passes its serialized text, while 4 expects a string.
            switch (signType) {
                case 0:
                    JsonObject businessParamJson = rootJson.getAsJsonObject("businessParam");
                    businessParam = businessParamJson.toString();
                    break;
                case 4:
                    JsonPrimitive businessParamJsonPrimitive = rootJson.getAsJsonPrimitive("businessParam");
                    businessParam = businessParamJsonPrimitive.getAsString();
                    break;
            }

            String decryptMessage = SignManager.decryptMessage(signType, businessParam, sign);
            // A null decryption result returns an error entity before rspCode is even read.
            if (decryptMessage == null) {
                ret = ParserFactory.createEntity("550001", clazz);
                return ret;
            }
            // 2.解析响应代码
            JsonPrimitive rspCodeJson = rootJson.getAsJsonPrimitive("rspCode");
            respCode = rspCodeJson.getAsString();
            // An empty rspCode also returns the fixed error-code entity, even after a successful
            // decryption.
            if (TextUtils.isEmpty(respCode)) {
                ret = ParserFactory.createEntity("550000", clazz);
                return ret;
            }
            // 3.解析可能的描述信息
            JsonPrimitive rspBakJson = rootJson.getAsJsonPrimitive("rspBak");
            // rspBak is optional; when it is absent the description is set to null.
            backInfo = rspBakJson == null ? null : rspBakJson.getAsString();
            // 4.解析其他字段
            ret = (ResponseEntity) GsonConverter.toObject(decryptMessage, clazz);
            // If the decrypted body cannot be mapped, an entity holding only respCode is built, so
            // the caller still gets the server's code.
            if (ret == null) {
                LogHelper.d(TAG, "未能生成实体，请检查是解析类有错，还是正常业务");
                ret = ParserFactory.createEntity(respCode, clazz);
            } else {
                // 1.响应状态码
                ret.setResponseCode(respCode);
            }
            // 2.描述信息
            ret.setBackInfo(backInfo);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A JSON syntax error while parsing the raw response leaves respCode unset, so null is
            // returned; an entity with codes is built only if both respCode and backInfo were
            // already read.
            if (TextUtils.isEmpty(respCode) || TextUtils.isEmpty(backInfo)) {
                return ret;
            }
            ret = ParserFactory.createEntity(clazz);
            ret.setResponseCode(respCode);
            ret.setBackInfo(backInfo);
        }
        return ret;
    }

    /**
     * 类型转换
     *
     * @param signType
     * @return
     */
    public static String toRequestSignType(int signType) {
        String strSignType;
        // Example: 4 becomes TYPE_RSA ("1001"); 0 or any other value becomes TYPE_NONE ("1000").
        switch (signType) {
            case 0:
                strSignType = TYPE_NONE;
                break;
            case 4:
                strSignType = TYPE_RSA;
                break;
            default:
                strSignType = TYPE_NONE;
                break;
        }
        return strSignType;
    }

    /**
     * 类型转换
     *
     * @param strSignType
     * @return
     */
    public static int toSignType(String strSignType) {
        int signType;
        // A switch on a String needs a non-null value; parse checks for empty before calling.
        // Example: "1001" gives 4, while "1003", "1002", "1000" or an unknown code gives 0.
        switch (strSignType) {
            case TYPE_BASE64:
                signType = 0;
                break;
            case TYPE_MD5:
                signType = 0;
                break;
            case TYPE_RSA:
                signType = 4;
                break;
            case TYPE_NONE:
                signType = 0;
                break;
            default:
                signType = 0;
                break;
        }
        return signType;
    }
}
