/*
 * Wraps each shipping-address endpoint in a method that looks the endpoint up by name through
 * MobileApi.get, hands it and a request bean to HttpUtil.requestRx, and returns the resulting
 * Observable of RequestInfo. Each method names the response class that the reply is parsed into.
 * The list, manage and create-or-edit address models extend this class and add nothing, so they
 * share these eight calls.
 */
package com.telsaren.TddPay.model.shop.address;

import com.telsaren.TddPay.bean.shop.CityResp;
import com.telsaren.TddPay.bean.shop.DistricResp;
import com.telsaren.TddPay.bean.shop.ProvinceResp;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.bean.shop.TownResp;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddOrUpdateMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryProvince;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetDefaultAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAddOrUpdateMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyerTakeGoodsAddress;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class AddressModel extends BaseModel {

    /**
     * Each of the eight names passed to BaseModel is also the key that one of the methods below
     * passes to MobileApi.get. An endpoint method added later therefore has a matching name to add
     * here.
     */
    public AddressModel() {
        super("addOrUpdateMakeAddress", "buyerTakeGoodsAddress", "setDefaultAddress", "deleteMakeAddress",
                "queryProvince", "queryCity", "queryDistric", "queryTown");
    }


    /**
     * 描述：查询省
     */
    public Observable<RequestInfo> queryProvince(ReqQueryProvince reqQueryProvince) {
        // Forwards the caller's bean unchanged, and the reply is parsed into ProvinceResp.
        // queryTown follows the same pattern with TownReq and TownResp.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("queryProvince"),
                reqQueryProvince,
                ProvinceResp.class
        );
    }

    /**
     * 描述：查询市
     */
    public Observable<RequestInfo> queryCity() {
        // Passes null as the request bean, so this call sends no parameters of its own.
        // queryDistric does the same, while queryProvince and queryTown forward the caller's bean.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("queryCity"),
                null,
                CityResp.class
        );
    }

    /**
     * 描述：查询区
     */
    public Observable<RequestInfo> queryDistric() {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("queryDistric"),
                null,
                DistricResp.class
        );
    }

    /**
     * 描述：查询镇
     */
    public Observable<RequestInfo> queryTown(TownReq requestBean) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("queryTown"),
                requestBean,
                TownResp.class
        );
    }

    /**
     * 描述:"我的地址"接口
     */
    public Observable<RequestInfo> buyerTakeGoodsAddress(ReqBuyerTakeGoodsAddress requestBean) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("buyerTakeGoodsAddress"),
                requestBean,
                RespBuyerTakeGoodsAddress.class
        );
    }

    /**
     * 描述：设置默认地址接口
     */
    public Observable<RequestInfo> setDefaultAddress(ReqSetDefaultAddress requestBean) {
        // The reply is parsed with the base ResponseEntity class rather than a dedicated response
        // type. deleteMakeAddress does the same.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("setDefaultAddress"),
                requestBean,
                ResponseEntity.class
        );
    }

    /**
     * 描述:删除地址
     */
    public Observable<RequestInfo> deleteMakeAddress(ReqDeleteMakeAddress requestBean) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("deleteMakeAddress"),
                requestBean,
                ResponseEntity.class
        );
    }

    /**
     * 描述:编辑或者新增 接口
     */
    public Observable<RequestInfo> addOrUpdateMakeAddress(ReqAddOrUpdateMakeAddress requestBean) {
        // One endpoint serves both creating and editing an address, and its reply is parsed as
        // RespAddOrUpdateMakeAddress.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("addOrUpdateMakeAddress"),
                requestBean,
                RespAddOrUpdateMakeAddress.class
        );
    }
}
