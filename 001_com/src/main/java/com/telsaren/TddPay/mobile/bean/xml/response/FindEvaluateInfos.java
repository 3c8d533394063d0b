/*
 * Holds one buyer review read from a column element. It carries the first review, an optional
 * follow-up, the seller's reply, quality ratings and the related goods fields. Simple XML fills
 * each public String from the child element that has exactly the same name. Strict false skips
 * elements it does not know, and required false leaves absent ones null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindEvaluateInfos {
    //用户头像地址
    public String memberHeadImg;
    //用户会员号
    public String memberNo;
    
    //是否追评
    public String isAddEval;
    
    //差评后的客服处理
    public String customService;
    
    //用户评价内容
    public String evalContent;
    //用户评价时间
    public String evalTime;
    
    //追评评价内容
    public String addEvalContent;
    //追评评价时间
    public String addEvalTime;
    
    //用户评价图片地址
    public String evalImg;
    //追评图片地址
    public String addEvalImg;
    
    
    //卖家回评内容
    public String sellerEvalContent;
    /**
     * This field has no comment of its own. Its spelling is the element name Simple XML looks for,
     * so renaming it would leave the value null after parsing.
     */
    public String sellerEvacreateTime;
    
    //商品的评价类型
    public String evalType;
    
    //质量一级评价
    public String firstFormatName;
    //质量二级评价
    public String secondFormatName;
    
    //质量一级评价的属性
    public String firstHasValue;
    //质量二级评价的属性
    public String secondHasValue;
    
    //商品id
    public String goodsId;
    
    //商品质量描述属性
    public String goodsQuality;
    //商品发货速度属性
    public String deliverSpeed;
    //商品客户服务态度
    public String afterSale;
    
    //购买时间
    public String purchaseDate;
    
}
