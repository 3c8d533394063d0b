/*
 * Wraps the resource and lookup HTTP calls. Each one builds an Rx Observable through HttpUtil,
 * using an endpoint that MobileApi resolves by name and a response class to parse into. The tags
 * passed to the base constructor are findHomePageIconInfo, outWindowNew, liveGiftResource,
 * getVersionsUpdateMess and uvAnalyse. The three region queries are not among them.
 */
package com.telsaren.TddPay.model;

import com.telsaren.TddPay.bean.shop.CityResp;
import com.telsaren.TddPay.bean.shop.DistricResp;
import com.telsaren.TddPay.bean.shop.ProvinceResp;
import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUvAnalyse;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryProvince;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class ResourceDownloadModel extends BaseModel {
    public ResourceDownloadModel() {
        super("findHomePageIconInfo", "outWindowNew", "liveGiftResource", "getVersionsUpdateMess", "uvAnalyse");
    }

    /**
     * 首页小图标显示接口
     */
    public Observable<RequestInfo> findHomePageIconInfo(ReqFindHomePageIconInfo requestEntity) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findHomePageIconInfo"), requestEntity, RespFindHomePageIconInfo.class);
    }

    /**
     * 首页活动弹窗接口
     */
    public Observable<RequestInfo> outWindowNew() {
        // No request body is sent; the popup data is parsed into RespFindWindowIcongImg.
        return HttpUtil.getInstance().requestRx(MobileApi.get("outWindowNew"), null, RespFindWindowIcongImg.class);
    }


    /**
     * 检查并获取后台更新信息
     */
    public Observable<RequestInfo> getVersionsUpdateMess() {
        // Sends a null body and parses the update information into RespGetVersionsUpdateMess.
        return HttpUtil.getInstance().requestRx(MobileApi.get("getVersionsUpdateMess"), null,
                RespGetVersionsUpdateMess.class);
    }


    /**
     * TDD UV统计接口
     */
    public Observable<RequestInfo> uvAnalyse(ReqUvAnalyse requestEntity) {
        // The reply is parsed as a plain ResponseEntity, with no typed payload.
        return HttpUtil.getInstance().requestRx(MobileApi.get("uvAnalyse"), requestEntity,
                ResponseEntity.class);
    }


    /**
     * 省市区列表请求
     */
    public Observable<RequestInfo> queryProvince(ReqQueryProvince requestEntity) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryProvince"), requestEntity, ProvinceResp.class);
    }

    /**
     * 查询所有市级区域信息
     */
    public Observable<RequestInfo> queryCity() {
        // Sends a null body, so no filter is passed from here.
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryCity"), null, CityResp.class);
    }


    /**
     * 查询所有县级区域信息
     */
    public Observable<RequestInfo> queryDistric() {
        // Like queryCity, this sends a null body and parses the reply into DistricResp.
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryDistric"), null, DistricResp.class);
    }
}
