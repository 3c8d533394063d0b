/*
 * Describes one goods line of an order as parsed from a <buyOrders> element: ids, chosen spec
 * values, quantity, prices, invoice flags and virtual-goods flags, all as strings. ROPNOrder keeps
 * a list of these objects and parcels them through writeList, which calls writeToParcel here. The
 * Parcel layout is a fixed sequence of 26 strings that does not follow declaration order, so the
 * Parcel constructor repeats exactly the same sequence.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//订单详情
@Root(name = "buyOrders", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNOrderDetails implements Parcelable {
    ///////////////////////////商品///////////////////////////////////////
    //商品id
    public String goodsId;
    //商品标题
    public String goodsName;
    //商品一级规格id
    public String firValId;
    //商品二级规格id
    public String secValId;
    //商品购买数量
    public String bycount;
    //商品单价
    public String memberPrice;
    //商品编码
    public String goodsStore;
    //商品是否享受活动促销价
    public String isFullSendGood;
    //商品活动ID(未使用)
    public String actAboutId;
    //商品头像
    public String goodsImg;
    //不需要了
    public String tempOrdersName;
    /**
     * Per-item tariff kept as a string. In the Parcel it is the second-to-last field, just before
     * cooperationMode.
     */
    public String tariff;
    //规格1的值名字途径  1_凌（一级）
    public String hasValue0;
    //规格1的名字   红色（一级）
    public String formatName0;
    //规格2的值名字途径 10(二级)
    public String hasValue1;
    //规格2的名字 S（二级）
    public String formatName1;
    //null
    public String gifts;
    //是否发票（0 代表无发票 ）
    public String hasBill;
    //0
    public String supplierType;
    //0
    public String isCoupon;
    //支付价格
    public String payPrice;
    //不需要改值  （卖家电话充值用的）
    public String sellerNumber;

    //是否是虚拟商品 0 是
    public String isVirtualGoods;
    //虚拟商品的属性值   主要看字段   notice  放进去视频使用
    public String describeVirtual;
    //商品类型   （？？？）
    public String goodsTpye;

    //合作模式（？？）
    public String cooperationMode;


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence goodsId, bycount, firValId, secValId, memberPrice, goodsName and so on must
        // stay in step with the constructor. Every field is a String, so a mismatch would not
        // throw but would quietly put, for example, the quantity into memberPrice.
        dest.writeString(this.goodsId);
        dest.writeString(this.bycount);
        dest.writeString(this.firValId);
        dest.writeString(this.secValId);
        dest.writeString(this.memberPrice);
        dest.writeString(this.goodsName);
        dest.writeString(this.isFullSendGood);
        dest.writeString(this.actAboutId);
        dest.writeString(this.goodsImg);
        dest.writeString(this.goodsStore);
        dest.writeString(this.sellerNumber);
        dest.writeString(this.tempOrdersName);
        // The spec fields go value, value, name, name (hasValue0, hasValue1, formatName0,
        // formatName1) rather than in pairs, and the reader keeps this same interleaving.
        dest.writeString(this.hasValue0);
        dest.writeString(this.hasValue1);
        dest.writeString(this.formatName0);
        dest.writeString(this.formatName1);
        dest.writeString(this.gifts);
        dest.writeString(this.hasBill);
        dest.writeString(this.supplierType);
        dest.writeString(this.isCoupon);
        dest.writeString(this.payPrice);
        dest.writeString(this.isVirtualGoods);
        dest.writeString(this.describeVirtual);
        dest.writeString(this.goodsTpye);
        // tariff and cooperationMode come last. A new field can be appended after cooperationMode
        // here and after the matching read in the constructor.
        dest.writeString(this.tariff);
        dest.writeString(this.cooperationMode);
    }

    public ROPNOrderDetails() {
    }

    /**
     * Reads the strings back in the write order used by writeToParcel, and each null that was
     * written is restored as null.
     */
    protected ROPNOrderDetails(Parcel in) {
        this.goodsId = in.readString();
        this.bycount = in.readString();
        this.firValId = in.readString();
        this.secValId = in.readString();
        this.memberPrice = in.readString();
        this.goodsName = in.readString();
        this.isFullSendGood = in.readString();
        this.actAboutId = in.readString();
        this.goodsImg = in.readString();
        this.goodsStore = in.readString();
        this.sellerNumber = in.readString();
        this.tempOrdersName = in.readString();
        this.hasValue0 = in.readString();
        this.hasValue1 = in.readString();
        this.formatName0 = in.readString();
        this.formatName1 = in.readString();
        this.gifts = in.readString();
        this.hasBill = in.readString();
        this.supplierType = in.readString();
        this.isCoupon = in.readString();
        this.payPrice = in.readString();
        this.isVirtualGoods = in.readString();
        this.describeVirtual = in.readString();
        this.goodsTpye = in.readString();
        this.tariff = in.readString();
        this.cooperationMode = in.readString();
    }

    public static final Parcelable.Creator<ROPNOrderDetails> CREATOR = new Parcelable.Creator<ROPNOrderDetails>() {
        @Override
        public ROPNOrderDetails createFromParcel(Parcel source) {
            return new ROPNOrderDetails(source);
        }

        @Override
        public ROPNOrderDetails[] newArray(int size) {
            return new ROPNOrderDetails[size];
        }
    };
}
