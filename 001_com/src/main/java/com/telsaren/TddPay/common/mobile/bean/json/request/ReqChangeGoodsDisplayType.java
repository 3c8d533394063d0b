package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 首页商品显示方式保存
 * Description: 1:表示长列表显示<br/>2:表示品牌列表显示<br/>3:表示单列表显示
 */
public class ReqChangeGoodsDisplayType {
    /**
     * 显示类型
     */
    public String type;
}
