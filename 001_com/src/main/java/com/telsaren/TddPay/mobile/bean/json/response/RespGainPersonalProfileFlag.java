package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

/**
 * 查询个人信息
 * 
 *
 */
public class RespGainPersonalProfileFlag extends ResponseEntity{
	/** 会员头像是否保存在服务器标识  0未保存 1已保存 */
	public String personalProfileFlag;
}
