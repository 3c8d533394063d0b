package com.telsaren.TddPay.network.http.template;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import okhttp3.RequestBody;

/**
 * 快捷支付
 */
public class QuickPayTemplate {
    /**
     * 创建 请求 实体
     * 添加xml格式的请求参数
     *
     * @param config,param 配置参数,业务参数
     * @return RequestBody
     */
    public static <T> RequestBody create(Config config, T param) {
        // Quick-pay requests use DefaultTemplate's XML form body unchanged.
        return DefaultTemplate.create(config, param);
    }

    /**
     * 解析数据
     *
     * @param config,response 配置参数,字符串
     * @param clazz           待转换的类型
     * @return ResponseEntity
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        // Responses use DefaultTemplate's XML parser, so quick pay has no parsing of its own.
        return DefaultTemplate.parse(config, response, clazz);
    }
}
