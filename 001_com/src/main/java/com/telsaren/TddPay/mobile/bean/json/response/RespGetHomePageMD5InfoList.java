package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

/**
 * 请求 MD5JSON对象
 * 
 */
public class RespGetHomePageMD5InfoList extends ResponseEntity {

	/** 总数 */
	public String counts;

	/** MD5列表 */
	public List<MD5Info> list;

}
