package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 获取下载服务器端资源的入参
 * 
 */
@ReqParam({"md5"})
public class ReqGetDownLoadResource {
    /**配置文件名称*/
    public String md5;
}
