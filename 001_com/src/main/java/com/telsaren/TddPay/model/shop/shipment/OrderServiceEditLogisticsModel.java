/*
 * Backs logistics editing with two Rx calls: one fetches the list of logistics companies, and the
 * other submits new logistics data. Both wrap requestRx on the HttpUtil singleton, with URLs
 * looked up from MobileApi by key.
 */
package com.telsaren.TddPay.model.shop.shipment;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddLogistics;
import com.telsaren.TddPay.mobile.bean.xml.response.RespLogisticsCompanys;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class OrderServiceEditLogisticsModel extends BaseModel {

    public OrderServiceEditLogisticsModel() {
        super("addLogistics","queryLogisticsCompany");
    }

    /**
     * 物流公司列表
     */
    public Observable<RequestInfo> queryLogisticsCompany(){
        // The company list needs no input, so null goes in place of a request bean; the reply type
        // is RespLogisticsCompanys.
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryLogisticsCompany"), null, RespLogisticsCompanys.class);
    }

    /**
     * 新增物流信息
     */
    public Observable<RequestInfo> addLogistics(ReqAddLogistics requestBean) {
        // The reply is typed only as the base ResponseEntity, so no endpoint-specific fields are
        // declared for it.
        return HttpUtil.getInstance().requestRx(MobileApi.get("addLogistics"), requestBean, ResponseEntity.class);
    }
}
