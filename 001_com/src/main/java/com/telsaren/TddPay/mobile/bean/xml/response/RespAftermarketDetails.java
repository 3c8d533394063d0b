/*
 * Response for an after-sale detail view. The column children form the progress list, while the
 * other child elements of content bind by name to the nested business data and the display
 * strings. Everything except the list and businessData is kept as a string, including the refund
 * amount and the date.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:售后详情相应类
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAftermarketDetails extends ResponseEntity {

    /**
     * 售后进度列表
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<AftermarketBehavior> list;
    /**
     * Bound into its own object from a businessData child element.
     */
    public OrderServiceBusinessData businessData;
    /**
     * 售后理由显示信息
     */
    public String returnReason;
    /**
     * 售后描述显示信息
     */
    public String returnExplain;
    /**
     * 售后凭证图片
     */
    public String returnImg;
    /**
     * 商品种类显示信息
     */
    public String byCount;
    /**
     * 退款金额显示信息
     */
    public String returnMoney;
    /**
     * goodsFomart is the element name used for binding, so its spelling must match the server's
     * XML.
     */
    public String goodsFomart;
    public String goodsImg;
    public String goodsName;
    /**
     * 申请日期
     */
    public String applyDate;
    public String returnID;
    /**
     * 售后处理显示信息
     */
    public String returnTitle;

}
