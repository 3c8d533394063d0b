/*
 * Holds the district id for a request; the ReqParam value repeats the field name DistrictId,
 * capital included.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam("DistrictId")
public class TownReq implements Serializable {
    /**
     * districtId string 是 县/区 Id 标识
     */
    private String DistrictId;

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }
}
