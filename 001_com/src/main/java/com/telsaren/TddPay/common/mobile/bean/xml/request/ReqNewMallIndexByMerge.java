/*
 * Holds six page-loading parameters as public fields with no explicit constructor. It implements
 * Serializable, so its String fields travel with it when an instance is serialized.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"pageType", "pageNum", "pageSize", "resolution", "sellerNumber", "pageId"})
public class ReqNewMallIndexByMerge implements Serializable{
    public String pageType;
    public String pageNum;
    public String pageSize;
    public String resolution;
    public String sellerNumber;
    public String pageId;
}
