/*
 * Builds requests exactly as DefaultTemplate does, but parses responses with ParserFactory's
 * Base64-XML parser instead of the default XML one.
 */
package com.telsaren.TddPay.network.http.template;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.parser.ParserFactory;

import okhttp3.RequestBody;

public class CreditTemplate {
    /**
     * 创建RequestBody
     *
     * @param config
     * @param param  业务参数
     * @param <T>
     * @return
     */
    public static <T> RequestBody create(Config config, T param) {
        return DefaultTemplate.create(config, param);
    }

    public static ResponseEntity parse(Config config, String response, Class clazz) {
        return ParserFactory.parseBase64Xml(config, response, clazz);
    }
}
