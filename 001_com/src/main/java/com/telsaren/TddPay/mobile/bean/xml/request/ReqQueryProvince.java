/*
 * Holds the single md5 value sent in a province query request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 查看省的接口的入参
 * 
 *
 */
@ReqParam({"md5"})
public class ReqQueryProvince implements Serializable {
    public String md5;  //替换为保留字段或空字段；如果需要验证，则传√，如果不需要验证，则传×
    
}
