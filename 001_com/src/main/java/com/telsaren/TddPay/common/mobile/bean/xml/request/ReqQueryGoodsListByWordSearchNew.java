/*
 * Serializable holder for word-search paging and sort parameters. All six fields start null and
 * are set directly; they follow the @ReqParam order.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"wordContent", "logo", "pageIndex", "pageSize", "hotType", "sortType"})
public class ReqQueryGoodsListByWordSearchNew implements Serializable{
    public String wordContent;
    public String logo;
    public String pageIndex;
    public String pageSize;
    public String hotType;
    public String sortType;
}
