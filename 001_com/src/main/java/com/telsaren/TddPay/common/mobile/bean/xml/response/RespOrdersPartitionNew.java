/*
 * Holds the order-split response that Simple XML reads from a "content" element, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes nine fields in a fixed
 * order, and the Parcel constructor reads them back in that exact order. Any field that is added,
 * removed or reordered must therefore change in both places.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Each public field maps to a child element of the same name. Because required = false, any
 * element may be missing, which leaves objects and lists null and the flag false.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespOrdersPartitionNew extends ResponseEntity implements Parcelable {
	public ROPNActivityFull ActivityFull;                            //满立减区块
    public ROPNActivityInfor activityInfor;                          //减区块
    /**
     * With inline = true, the repeated orders elements sit directly under content, with no
     * wrapping list element.
     */
    @ElementList(entry = "orders", inline = true, required = false)
    public List<ROPNOrder> orderList;                                //订单列表
    public boolean haiTaoGoodsTag;                                   //htc-service 后台返回   0无海淘商品   1有海淘商品
    public String needValiType;                                      //needValiType值 判断是否只有下载页面需要身份认证
    public ROPNReceiverInfor receiverInfor;
    public ROPNSumFeeInfor sumFeeInfor;
    public ROPNMakeAddress makeAddress;
    @ElementList(entry = "coupons", inline = true, required = false)
    public List<ROPNCoupon> couponList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ActivityFull, flags);
        dest.writeParcelable(this.activityInfor, flags);
        dest.writeList(this.orderList);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.haiTaoGoodsTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.needValiType);
        dest.writeParcelable(this.receiverInfor, flags);
        dest.writeParcelable(this.sumFeeInfor, flags);
        dest.writeParcelable(this.makeAddress, flags);
        dest.writeList(this.couponList);
    }

    /**
     * The Android framework calls createFromParcel to rebuild an instance, and it goes through the
     * protected Parcel constructor.
     */
    public static final Creator<RespOrdersPartitionNew> CREATOR = new Creator<RespOrdersPartitionNew>() {
        @Override
        public RespOrdersPartitionNew createFromParcel(Parcel source) {
            return new RespOrdersPartitionNew(source);
        }

        @Override
        public RespOrdersPartitionNew[] newArray(int size) {
            return new RespOrdersPartitionNew[size];
        }
    };

    public RespOrdersPartitionNew() {
    }

    protected RespOrdersPartitionNew(Parcel in) {
        this.ActivityFull = in.readParcelable(ROPNActivityFull.class.getClassLoader());
        this.activityInfor = in.readParcelable(ROPNActivityInfor.class.getClassLoader());
        // readList fills an existing list, so one is created first; a list written as null comes
        // back empty rather than null.
        this.orderList = new ArrayList<>();
        in.readList(this.orderList, ROPNOrder.class.getClassLoader());
        this.haiTaoGoodsTag = in.readByte() != 0;
        this.needValiType = in.readString();
        this.receiverInfor = in.readParcelable(ROPNReceiverInfor.class.getClassLoader());
        this.sumFeeInfor = in.readParcelable(ROPNSumFeeInfor.class.getClassLoader());
        this.makeAddress = in.readParcelable(ROPNMakeAddress.class.getClassLoader());
        this.couponList = new ArrayList<>();
        in.readList(this.couponList, ROPNCoupon.class.getClassLoader());
    }
}
