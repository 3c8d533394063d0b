/*
 * Maps the two activity codes of an activityInfor element and parcels them. writeToParcel and the
 * Parcel constructor both handle whetherHaveActivityGoods first and wheAllActGooEnjActPri second.
 * Parcel data carries no field names, so swapping either side would silently exchange the two
 * codes.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <activityInfor>
 * <whetherHaveActivityGoods></whetherHaveActivityGoods>
 * <wheAllActGooEnjActPri></wheAllActGooEnjActPri>
 * </activityInfor>
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "activityInfor", strict = false)
public class ROPNActivityInfor implements Parcelable {
    /**
     * 订单是否有活动商品：       0：没有；     1：有
     */
    public String whetherHaveActivityGoods;
    /**
     * 是否所有的活动商品都享受活动：     -1：都享受活动优惠；     -2：不都享受活动优惠但是有享受活动优惠的商品；     -3：没有一个商品享受活动优惠
     */
    public String wheAllActGooEnjActPri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.whetherHaveActivityGoods);
        dest.writeString(this.wheAllActGooEnjActPri);
    }

    public ROPNActivityInfor() {
    }

    /**
     * writeString records a null field as a null marker and readString returns it as null. Values
     * that were absent from the XML therefore stay null after a round trip.
     */
    protected ROPNActivityInfor(Parcel in) {
        this.whetherHaveActivityGoods = in.readString();
        this.wheAllActGooEnjActPri = in.readString();
    }

    public static final Creator<ROPNActivityInfor> CREATOR = new Creator<ROPNActivityInfor>() {
        @Override
        public ROPNActivityInfor createFromParcel(Parcel source) {
            return new ROPNActivityInfor(source);
        }

        @Override
        public ROPNActivityInfor[] newArray(int size) {
            return new ROPNActivityInfor[size];
        }
    };
}
