package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 生成扫码支付二维码响应对象
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespCreateScanCode extends ResponseEntity {

    /**
     * 二维码参数
     */
    public String encryptInfo;

    /**
     * 扫码支付二维码标示
     */
    public String tag;
}
