/*
 * Plain holder for goodsId and gfpId, filled by assigning the public fields directly.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsId", "gfpId"})
public class ReqGoodsActivityInformation {
    public String goodsId;
    public String gfpId;
}
