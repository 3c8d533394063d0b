/*
 * Holds two activity flags from an <activityInfor> element and makes them Parcelable. Both flags
 * are written and read in the same order, whetherHaveActivityGoods then wheAllActGooEnjActPri, so
 * the Parcel constructor undoes writeToParcel.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//活动信息
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "activityInfor", strict = false)
public class ROPNActivityInfor implements Parcelable {
    //是否含有活动商品
    public String whetherHaveActivityGoods;
    //订单中所有活动商品是否享受活动价
    public String wheAllActGooEnjActPri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are Strings, so reading them in a different order would not fail but would
        // silently swap the two values.
        dest.writeString(this.whetherHaveActivityGoods);
        dest.writeString(this.wheAllActGooEnjActPri);
    }

    public ROPNActivityInfor() {
    }

    protected ROPNActivityInfor(Parcel in) {
        this.whetherHaveActivityGoods = in.readString();
        this.wheAllActGooEnjActPri = in.readString();
    }

    /**
     * Android looks up this public static field by its name, CREATOR, when it rebuilds the object,
     * so the name must not change.
     */
    public static final Parcelable.Creator<ROPNActivityInfor> CREATOR = new Parcelable.Creator<ROPNActivityInfor>() {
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
