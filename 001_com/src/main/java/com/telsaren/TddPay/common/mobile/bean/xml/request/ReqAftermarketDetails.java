package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"queryType", "businessId", "entranceType"})	//queryType 查询类型{checkService：审核处理，backGoods 退货退款，changeGoods 私换货}
//businessId:业务ID (checkService:对应exchangeGoodsApply表id字段  changeGoods：返回的changeId   backGoods 返回的changeId) "1001.退货退款"/"1003.拒绝退货" ===> id "1002 换货商品"/“1004 售后完成”  ==》 changeId 不传该字段
//entranceType:服务入口{1000卖家审核，1001私换货详情：2001,退货退款 3001}

public class ReqAftermarketDetails {
    
    // queryType decides what businessId holds: the application id for checkService, or a changeId
    // for backGoods and changeGoods.
    public String queryType;
    public String businessId;
    public String entranceType;

}
