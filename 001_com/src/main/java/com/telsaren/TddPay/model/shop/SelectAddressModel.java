/*
 * Wraps four address-lookup requests as RxJava Observables of RequestInfo. Each method takes its
 * endpoint from MobileApi by a fixed key and passes the request bean to the shared HttpUtil
 * instance. It also passes the class used to read the reply: province, city, district or town.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.bean.shop.CityResp;
import com.telsaren.TddPay.bean.shop.DistricResp;
import com.telsaren.TddPay.bean.shop.ProvinceResp;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.bean.shop.TownResp;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryProvince;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class SelectAddressModel extends BaseModel{
	
	
	public SelectAddressModel() {
		// The four names passed to the base constructor are the same keys used with MobileApi.get
		// below.
		super("queryProvince","queryCity","queryDistric","queryTown");
	}
	
	public Observable<RequestInfo> queryProvince(final ReqQueryProvince req) {

		return HttpUtil.getInstance().requestRx(MobileApi.get("queryProvince"), req, ProvinceResp.class);
	}
	
	public Observable<RequestInfo> queryCity() {

		// City and district queries send null as the request, so callers pass no input.
		return HttpUtil.getInstance().requestRx(MobileApi.get("queryCity"), null, CityResp.class);
	}

	public Observable<RequestInfo> queryDistric() {

		return HttpUtil.getInstance().requestRx(MobileApi.get("queryDistric"), null, DistricResp.class);
	}
	
	   public Observable<RequestInfo> queryTown(final TownReq requestBean) {

		    return HttpUtil.getInstance().requestRx(MobileApi.get("queryTown"), requestBean, TownResp.class);
		}
}
