/*
 * Binds one column element holding a member's evaluation of an ordered item: the first evaluation,
 * a follow-up, the seller's reply, ratings and the two specification levels, all as optional
 * strings read by Simple XML. Status fields such as isAddEval, afterSale and ifComment carry codes
 * as text, so tests on them are string comparisons that must allow null. The class is
 * Serializable, so its fields, the two photo lists included, travel with it.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * The photo lists start as empty ArrayLists, and Simple XML only replaces a field whose element is
 * present, so without photo elements both stay empty rather than null; they are also written out
 * like any other field.
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ColumnFindEvaluateInfosFromMemberSelfNew implements Serializable {

    /**
     * 订单详情id
     */
    public String ordersDetailsId;
    /**
     * 商品标题
     */
    public String goodsName;
    /**
     * 商品图片
     */
    public String goodsImg;
    /**
     * 评价类型 1001:商品 1002:邮 1003:服务
     */
    public String evalType;
    /**
     * 第一条评价内容
     */
    public String evalContent;
    /**
     * 第一条评价时间
     */
    public String evalTime;
    /**
     * 第一条评价图片地址
     */
    public String evalImg;

    /**
     * 追加评价状态（默认0未追加评价 1已追加评价）
     */
    public String isAddEval;
    /**
     * 退货退款（1可以退货退款 2无效）
     */
    public String afterSale;
    /**
     * 商品id,传给详情和商城
     */
    public String goodsId;
    /**
     * 追加内容
     */
    public String addEvalContent;
    /**
     * 追加时间
     */
    public String addEvalTime;
    /**
     * 追加评价图片
     */
    public String addEvalImg;

    /**
     * 物流评价等级
     */
    public String deliverSpeed;

    /**
     * 商品评价等级
     */
    public String goodsQuality;

    /**
     * 第一层规格
     */
    public String firstHasValue;
    /**
     * 第二层规格
     */
    public String secondHasValue;
    /**
     * 第一层规格描述
     */
    public String firstFormatName;
    /**
     * 第二层规格描述
     */
    public String secondFormatName;
    /**
     * 自存图片集合
     */
    public List<String> uploadedPhotoList = new ArrayList<String>(0);
    /**
     * 上传的图片集合
     */
    public List<String> upPhotoList = new ArrayList<String>(0);

    /**
     * 用于追加评价、评价显示与按钮显示与否（0标识可以追加）
     */
    public String ifComment;

    /**
     * 卖家最新评价
     */
    public String sellerEvalContent;
    /**
     * 卖家评价创建时间
     */
    public String sellerEvacreateTime;
    /**
     * 会员头像
     */
    public String memberHeadImg;
    /**
     * 会员memberNo
     */
    public String memberNo;
    /**
     * 购买时间
     */
    public String purchaseDate;
}
