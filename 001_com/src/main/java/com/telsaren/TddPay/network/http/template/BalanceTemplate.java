package com.telsaren.TddPay.network.http.template;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import okhttp3.RequestBody;

/**
 * 余额模板类
 */
public class BalanceTemplate {
    /**
     * 创建 请求 实体
     * @param config
     * @param param 业务参数
     * @param <T>
     * @return
     */
    public static <T> RequestBody create(Config config, T param) {
        // Balance requests are built exactly like DefaultTemplate's XML form body, so any change
        // there also changes what balance calls send.
        return DefaultTemplate.create(config, param);
    }

    /**
     * 创建响应实体类
     * @param config
     * @param response
     * @param clazz
     * @return
     */
    public static ResponseEntity parse(Config config, String response, Class clazz) {
        // Responses go through the same default XML parser, with no balance-specific handling.
        return DefaultTemplate.parse(config, response, clazz);
    }
}
