package com.telsaren.TddPay.network.http.template;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import okhttp3.RequestBody;

/**
 * webService通用类
 */
public class WebServiceTemplate {
    /**
     * 创建 请求 实体
     * 添加xml格式的请求参数
     *
     * @param config,param 配置参数，业务参数
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        // Web-service requests are built by DefaultTemplate, so they use the same XML form body
        // and encryption.
        return DefaultTemplate.create(config, param);
    }

    /**
     * 解析数据
     *
     * @param config,response 配置参数，待解析的字符串
     * @param clazz           待转换类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        // Web-service responses are parsed by DefaultTemplate's XML parser with no extra handling.
        return DefaultTemplate.parse(config, response, clazz);
    }
}
