package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 商家ID 查询定向商家首页
 *
 */
@ReqParam({ "pageId", "pageType", "sellMemberNo" })
public class ReqGetPageUniteOriented implements Serializable {
    /**
     * 页面ID，如果导航条寻求帮助，则传入对应的页面ID，如果页面为空，则传空，
     */
    public String pageId;
    /**
     * 页面类型：1首页2自定义页面，初次进定向商家店铺首页 ，则传1，如果是自定义页面，则传2
     */
    public String pageType;
    /**
     * 商家的会员号，必传字段
     */
    public String sellMemberNo;

}
