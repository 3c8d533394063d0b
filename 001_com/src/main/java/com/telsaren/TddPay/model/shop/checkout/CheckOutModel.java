/*
 * Wraps the checkout endpoints: order partitioning, the bigGoodsDistribution confirmation,
 * optimized order creation and order generation. The first three resolve their endpoint by name
 * through MobileApi.get. Both order-generation methods instead take a Config from the caller and
 * pass it straight to HttpUtil.requestRx, so the caller decides which endpoint they hit. Every
 * method returns HttpUtil's Observable of RequestInfo.
 */
package com.telsaren.TddPay.model.shop.checkout;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBigGoodsDistribution;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPartitionNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedGoodsProductOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRedGoodsProductOrderNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPartitionNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedGoodsProductOrder;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class CheckOutModel extends BaseModel {
    /**
     * Lists four names, with no entry for redGoodsProductOrderNew. Both order-generation methods
     * get their endpoint from the Config argument rather than from MobileApi.get.
     */
    public CheckOutModel() {
        super("ordersPartitionNew", "bigGoodsDistribution", "productOrderOptimize", "redGoodsProductOrder");
    }

    //  下单时 订单拆分
    public Observable<RequestInfo> ordersPartitionNew(ReqOrdersPartitionNew reqOrdersPartitionNew) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("ordersPartitionNew"),
                reqOrdersPartitionNew,
                RespOrdersPartitionNew.class
        );
    }
    //  大额商家较货确认接口
    public Observable<RequestInfo> bigGoodsDistribution(ReqBigGoodsDistribution reqBigGoodsDistribution) {
        // The confirmation reply is parsed with the base ResponseEntity class rather than a
        // dedicated response type.
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("bigGoodsDistribution"),
                reqBigGoodsDistribution,
                ResponseEntity.class
        );
    }
    // 生成订单优化接口
    public Observable<RequestInfo> productOrderOptimize(ReqProductOrderOptimize reqProductOrderOptimize) {
        return HttpUtil.getInstance().requestRx(
                MobileApi.get("productOrderOptimize"),
                reqProductOrderOptimize,
                RespProductOrderOptimize.class
        );
    }

    /**
     * 生成订单接口 redGoodsProductOrder
     */
    public Observable<RequestInfo> redGoodsProductOrder(ReqRedGoodsProductOrder reqRedGoodsProductOrder, Config config) {
        // The endpoint comes from the config argument, and the reply is parsed as
        // RespRedGoodsProductOrder.
        return HttpUtil.getInstance().requestRx(
                config,
                reqRedGoodsProductOrder,
                RespRedGoodsProductOrder.class
        );
    }

    /**
     * redGoodsProductOrder   新的需改版接口
     */
    public Observable<RequestInfo> redGoodsProductOrderNew(ReqRedGoodsProductOrderNew reqRedGoodsProductOrderNew, Config config) {
        // Sends the newer request bean but parses the reply into the same RespRedGoodsProductOrder
        // type as redGoodsProductOrder.
        return HttpUtil.getInstance().requestRx(
                config,
                reqRedGoodsProductOrderNew,
                RespRedGoodsProductOrder.class
        );
    }
}
