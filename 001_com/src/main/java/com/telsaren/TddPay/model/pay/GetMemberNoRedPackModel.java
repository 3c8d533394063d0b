package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMemberNoRedPack;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 获取消费红包  接口
 * */
public class GetMemberNoRedPackModel extends BaseModel {

	public GetMemberNoRedPackModel() {
		// The name matches the key passed to MobileApi.get below.
		super("getMemberNoRedPack");
	}
	
	/**
	 * 获取红包
	 * */
	public Observable<RequestInfo> requestMemberNoRedPack(){
		// Takes no parameters. The request bean is null.
		return HttpUtil.getInstance().requestRx(MobileApi.get("getMemberNoRedPack"), null, RespGetMemberNoRedPack.class);
	}
	
}
