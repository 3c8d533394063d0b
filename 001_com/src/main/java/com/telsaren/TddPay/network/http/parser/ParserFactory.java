/*
 * Turns raw server responses into ResponseEntity objects. parseResponse picks a template by
 * config.type. parseDefaultXml and parseBase64Xml share one path: it splits the response with
 * ResponseKnife, decrypts the business part through SignManager, optionally Base64-decodes it,
 * logs it, and parses it with tmpCreateEntity. The response class is either a direct
 * ResponseEntity subclass or a direct DefaultHandler subclass with a public parseXML(String) whose
 * return type is the entity, and both createEntity and tmpCreateEntity branch on that direct
 * superclass. Failures come back as entities carrying a fixed response code, not as exceptions.
 */
package com.telsaren.TddPay.network.http.parser;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.log.HttpLogHelper;
import com.telsaren.TddPay.network.http.template.BalanceTemplate;
import com.telsaren.TddPay.network.http.template.CreditTemplate;
import com.telsaren.TddPay.network.http.template.DefaultTemplate;
import com.telsaren.TddPay.network.http.template.OptimizationTemplate;
import com.telsaren.TddPay.network.http.template.PaySDKTemplate;
import com.telsaren.TddPay.network.http.template.QuickPayTemplate;
import com.telsaren.TddPay.network.http.template.SocialTemplate;
import com.telsaren.TddPay.network.http.template.WebServiceTemplate;
import com.telsaren.TddPay.network.signature.SignManager;
import com.telsaren.TddPay.util.ReflectUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xml.sax.helpers.DefaultHandler;

/**
 * @description 解析器工厂
 */
public class ParserFactory {
    private static final String TAG = "HttpLog";

    public static ResponseEntity createEntity(String respCode, Class clazz) {
        ResponseEntity ret = createEntity(clazz);
        // Used for every failure and no-body case, so callers get an entity with a code even when
        // nothing was parsed.
        ret.setResponseCode(respCode);
        return ret;
    }

    /** 生成响应类型的实例 */
    public static ResponseEntity createEntity(Class clazz) {
        // Only the direct superclass is compared, so a class that inherits DefaultHandler through
        // an intermediate class falls into the else branch, and clazz itself is instantiated.
        Class superclazz = clazz.getSuperclass();

        ResponseEntity ret;
        if (DefaultHandler.class == superclazz) {
            try {
                // 获取方法
                Method method = clazz.getMethod("parseXML", String.class);
                // 获取返回类型
                Class<?> returnType = method.getReturnType();
                // 根据返回类型，创建实体
                ret = (ResponseEntity) ReflectUtil.createInstance(returnType);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                throw new RuntimeException(clazz.getName() + "没有标准的parseXML(String response)方法");
            }
        } else {
            // 根据子类类名，创建子类实体
            ret = (ResponseEntity) ReflectUtil.createInstance(clazz);
        }

        return ret;
    }

    /** 临时生成响应类型的实例，并解析bizStr */
    public static ResponseEntity tmpCreateEntity(Class clazz, String bizStr) {
        ResponseEntity ret = null;
        Class superclazz = clazz.getSuperclass();

        if (DefaultHandler.class == superclazz) {
            // 新建实例
            Object instance = ReflectUtil.createInstance(clazz);
            try {
                // 获取方法
                Method method = clazz.getMethod("parseXML", String.class);

                // A fresh handler instance is used on each call. If parseXML throws or cannot be
                // invoked, the error is printed and ret stays null, which the caller turns into an
                // empty entity.
                ret = (ResponseEntity) method.invoke(instance, bizStr);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                throw new RuntimeException(clazz.getName() + "没有标准的parseXML(String response)方法");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (ResponseEntity.class == superclazz) {
            // Direct ResponseEntity subclasses are read straight from the XML text; any other
            // class leaves ret null.
            ret = XmlConverter.toObject(bizStr, clazz);
        }

        return ret;
    }

    /** 外壳解析 */
    public static ResponseEntity parseResponse(Config config, String response, Class clazz) {
        ResponseEntity ret = null;

        // A type outside 1001 to 1008 matches no case, and the method returns null.
        switch (config.type) {
        case 1001:
            ret = DefaultTemplate.parse(config, response, clazz);
            break;
        case 1002:
            ret = WebServiceTemplate.parse(config, response, clazz);
            break;
        case 1003:
            ret = BalanceTemplate.parse(config, response, clazz);
            break;
        case 1004:
            ret = QuickPayTemplate.parse(config, response, clazz);
            break;
        case 1005:
            ret = CreditTemplate.parse(config, response, clazz);
            break;
        case 1006:
            ret = PaySDKTemplate.parse(config, response, clazz);
            break;
        case 1007:
            ret = SocialTemplate.parse(config, response, clazz);
            break;
        case 1008:
            ret = OptimizationTemplate.parse(config, response, clazz);
            break;
        }

        return ret;
    }

    /**
     * 默认模板的回调解析
     * 
     * @param config
     * @param response
     * @param clazz
     * @return
     */
    public static ResponseEntity parseDefaultXml(Config config, String response, Class clazz) {
        return parseDefaultXmlInternal(config, response, clazz, false);
    }

    /**
     * 解密采取的是base64的业务的回调解析
     * 
     * @param config
     * @param response
     * @param clazz
     * @return
     */
    public static ResponseEntity parseBase64Xml(Config config, String response, Class clazz) {
        return parseDefaultXmlInternal(config, response, clazz, true);
    }

    private static ResponseEntity parseDefaultXmlInternal(Config config, String response,
            Class clazz, boolean isBase64) {
        ResponseEntity ret;

        // 解析RespCode以及报文密文
        String[] resArr = ResponseKnife.parseByRegex(response);

        // No "respCode=" followed by digits was found anywhere in the response.
        if (null == resArr) {
            // 响应中没有respCode，无法解析
            return createEntity("550005", clazz);
        }

        String respCode = resArr[0];

        // The optional decData/sign part did not match, e.g. a response of just "respCode=12"; the
        // entity carries that code and no parsed fields.
        if (null == resArr[1]) {
            // 只有respCode，其他字段为null，无须解析业务部分
            ret = createEntity(respCode, clazz);
        } else {
            // 还原业务数据(bizStr)
            String bizStr = SignManager.decryptMessage(config.signType, resArr[1],
                    resArr[2]);
            LogHelper.i(TAG, config.method + " 解密结果 : " + bizStr);

            // A null decryption result becomes an entity with the fixed code 550001 and is not
            // parsed.
            if (null == bizStr) {
                ret = createEntity("550001", clazz);
            } else {
                if (isBase64) {
                    // Base64解码
                    try {
                        bizStr = StringConverter.decodeBase64(bizStr);
                        LogHelper.i(TAG, "bizStr:" + bizStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        ret = createEntity("550004", clazz);
                        return ret;
                    }
                }
                // 记录响应数据
                HttpLogHelper.logResponse(config.method, 2001, bizStr);
                
                // 临时实体
                ret = tmpCreateEntity(clazz, bizStr);

                // Per the log text, a null here can mean a broken parser class or a business
                // response with no parsable body; both fall back to an empty entity with the
                // server's respCode.
                if (null == ret) {
                    LogHelper.d(TAG, "未能生成实体，请检查是解析类有错，还是正常业务");
                    ret = createEntity(respCode, clazz);
                } else {
                    // 临时赋值
                    ret.setResponseCode(respCode);
                }
            }
        }

        return ret;
    }
}
