package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

/**
 * 验证TDD返回信息
 * 对应不存在的用户
 */
public class RespCheckCodeThirdBind extends ResponseEntity {
    /** 用户托管号 */
    public String memberPhone;

    /** 用户密码 */
    public String memberPassword;

    /** 国家码 */
    public String countryCode;
}
