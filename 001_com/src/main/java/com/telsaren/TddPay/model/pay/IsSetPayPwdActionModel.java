package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespIsSetPayPwdAction;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class IsSetPayPwdActionModel extends BaseModel {

	public IsSetPayPwdActionModel() {
		// The name matches the key used in IsSetPayPwdActionData.
		super("isSetPayPwdAction");
	}
	
	public Observable<RequestInfo> IsSetPayPwdActionData(){
		// No request bean is sent. The result is parsed as RespIsSetPayPwdAction.
		return HttpUtil.getInstance().requestRx(MobileApi.get("isSetPayPwdAction"), null, RespIsSetPayPwdAction.class);
	}
	
}
