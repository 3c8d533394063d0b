/*
 * Response holding a list of FindReportType entries, reached only through a getter and setter that
 * store the reference unchanged.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class RespFindReportType extends ResponseEntity {
    private List<FindReportType> lifeList;

    public List<FindReportType> getLifeList() {
        return lifeList;
    }

    public void setLifeList(List<FindReportType> lifeList) {
        this.lifeList = lifeList;
    }
}
