/*
 * Describes one buyOrders line of an order and parcels it so the line can travel inside
 * ROPNOrder's list. The line covers product id, quantity and limit, spec ids and names, prices,
 * seller, activity, invoice, virtual-goods, tariff and cooperation data, each bound from a
 * same-named element. Every field is a String, including counts and prices, so callers parse
 * numbers themselves and must expect null for any missing element. writeToParcel and the Parcel
 * constructor handle the 27 fields in the same order, and that shared order is the only link
 * between written and read values.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "buyOrders", strict = false)
public class ROPNOrderDetails implements Parcelable {
    /**
     * 商品id
     */
    public String goodsId;
    /**
     * 购买数量
     */
    public String bycount;
    /**
     * 商品限购数量
     */
    public String restrictionNum;
    /**
     * 一级属性值ID
     */
    public String firValId;
    /**
     * 二级属性ID(没有可以不传)
     */
    public String secValId;
    /**
     * 商品会员价格
     */
    public String memberPrice;

    /**
     * 商品名称
     */
    public String goodsName;
    /**
     * 是否满免行列：   0:非满免对象，    1：满免对象
     */
    public String isFullSendGood;
    /**
     * 满减ID，仅满减商品有
     */
    public String actAboutId;
    /**
     * 商品图片
     */
    public String goodsImg;
    /**
     * 商品库存
     */
    public String goodsStore;
    /**
     * 商家注册的登陆名称
     */
    public String sellerNumber;
    /**
     * 订单处理标记,具体值参考订单标记类型 0－下单1,2,3-直接使用，4,5,6-预约
     */
    public String tempOrdersName;
    /**
     * 一级属性名称，注意：如果是二手商品的成色跟一级属性显示混乱，首先判断商品是否是 二手商品 在判断 一级属性值hasValue0是否 存在，存在显示成色（需拼接文字）
     */
    public String hasValue0;
    /**
     * 二级属性名称（没有二级属性直接赋值 空）
     */
    public String hasValue1;
    /**
     * 一级属性名称（没有一级属性直接赋值 空）
     */
    public String formatName0;
    /**
     * 二级属性名称（没有二级属性直接赋值 空）
     */
    public String formatName1;
    /**
     * 赠送的礼品（没活动的商品直接传空）
     */
    public String gifts;
    /**
     * 是否有发票： 0，无发票； 1：有发票
     */
    public String hasBill;
    /**
     * 供应商类型
     */
    public String supplierType;
    /**
     * 优惠券id，没有优惠券直接传空，该参数只有自营商品才可以用
     */
    public String isCoupon;
    /**
     * 实付价格
     */
    public String payPrice;
    /**
     * 是否是虚拟商品 0-不是虚拟商品 1－是虚拟商品
     */
    public String isVirtualGoods;
    /**
     * 虚拟商品标注（服务方式（暂定））
     */
    public String describeVirtual;
    /**
     * 商品类型（1：虚拟商品 2：普通实物商品 3：虚拟卡密商品）
     */
    public String goodsTpye;

    /**
     * 关税
     */
    public String tariff;

    /**
     * 商品合作模式
     */
    public String cooperationMode;



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, from goodsId to cooperationMode. Suppose the
     * restrictionNum write were removed but its read kept. restrictionNum would then receive the
     * firValId string, each later field would take its successor's value, and the final read of
     * cooperationMode would find no data. Any change here must be mirrored exactly in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.bycount);
        dest.writeString(this.restrictionNum);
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
        dest.writeString(this.tariff);
        dest.writeString(this.cooperationMode);
    }

    public ROPNOrderDetails() {
    }

    /**
     * Reads the 27 strings back in the exact order writeToParcel wrote them. Strings that were
     * null when written come back null, so values missing from the XML stay null after a round
     * trip.
     */
    protected ROPNOrderDetails(Parcel in) {
        this.goodsId = in.readString();
        this.bycount = in.readString();
        this.restrictionNum = in.readString();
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

    /**
     * When ROPNOrder calls readList, Parcel finds this CREATOR through the class loader passed
     * there and uses it to rebuild each order line.
     */
    public static final Creator<ROPNOrderDetails> CREATOR = new Creator<ROPNOrderDetails>() {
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
