/*
 * Reads only the freight child of a freightInfo element and parcels it. The total weight in the
 * sample XML has no field, and strict false lets the parser skip that element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

//运费和重量
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "freightInfo", strict = false)
public class ROPNFreightInfo implements Parcelable {
    /**
     * <freightInfo>
     * <!-- 运费 -->
     * <freight>10</freight>
     * <!-- 商品总重量 -->
     * <total>12</total>
     * </freightInfo>
     */
    @Element(name = "freight", required = false)
    public String freight;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only freight is written, and it matches the single readString in the Parcel constructor. Any
     * further field needs a write and a read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freight);
    }

    public ROPNFreightInfo() {
    }

    protected ROPNFreightInfo(Parcel in) {
        this.freight = in.readString();
    }

    public static final Creator<ROPNFreightInfo> CREATOR = new Creator<ROPNFreightInfo>() {
        @Override
        public ROPNFreightInfo createFromParcel(Parcel source) {
            return new ROPNFreightInfo(source);
        }

        @Override
        public ROPNFreightInfo[] newArray(int size) {
            return new ROPNFreightInfo[size];
        }
    };
}
