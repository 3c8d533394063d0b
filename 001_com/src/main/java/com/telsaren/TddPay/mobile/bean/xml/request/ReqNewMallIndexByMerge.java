/*
 * Holds the parameters for a home or custom page advertising query. pageType decides the rest:
 * with 1, sellerNumber and pageId may be left empty; otherwise sellerNumber is required and pageId
 * chooses the custom page.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 查询首页广告请求Bean，
 * 
 */
@ReqParam({ "pageType", "pageNum", "pageSize", "resolution", "sellerNumber", "pageId" })
public class ReqNewMallIndexByMerge implements Serializable {
    public String pageType; // 页面类型：1首页2自定义页面/定向商家店铺首页
    public String pageNum; // 页码：默认从1开始
    public String pageSize; // 每页条数，默认为10
    /** 分辨率1标清2高清 */
    public String resolution;

    /**
     * 商家编号，必传，定向商家首页编号；
     * 默认为空，如果pageType为按照商家进行查询，则会员号必传，如果是1，则可以不传
     */
    public String sellerNumber;

    /**
     * 自定义页面ID，查询其他自定义页面，必填；如果pageType为1，本参数不填，不填，则查询所有同类型的AND的CMS页面
     */
    public String pageId;
}
