package com.telsaren.TddPay.bean.sign;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

/**
 *
 * 获取版本信息应答
 *
 */
public class RespGetVersionsUpdateMess extends ResponseEntity implements Serializable {
    /**
     * 是否需要升级
     */
    public String updateStatus = "1001";

    /**
     * 版本号
     */
    public String versionID;

    /**
     * 版本文字说明的标识
     */
    public String versionDesc;
}
