package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

/**
 * 查询国家信息返回
 * 
 */
public class RespFindCountryInfo extends ResponseEntity {
	/**地区列表信息**/
	public List<FindCountry> list;
}
