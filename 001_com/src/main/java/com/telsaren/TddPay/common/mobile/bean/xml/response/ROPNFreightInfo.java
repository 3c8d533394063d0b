/*
 * Holds the freight amount from a <freightInfo> element and carries it between components as a
 * Parcelable. The explicit @Element gives the same name and optionality as the FIELD default.
 * ROPNOrder nests one of these objects and writes it with writeParcelable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

//物流信息（快递加子运费不会计算）
@Root(name = "freightInfo", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNFreightInfo implements Parcelable {
    //运费信息 默认  不计算运费  格式（0.00）
    @Element(name = "freight", required = false)
    public String freight;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The amount is copied in its string form, so for example 0.00 stays 0.00 with no rounding
        // through a number type.
        dest.writeString(this.freight);
    }

    public ROPNFreightInfo() {
    }

    protected ROPNFreightInfo(Parcel in) {
        this.freight = in.readString();
    }

    public static final Parcelable.Creator<ROPNFreightInfo> CREATOR = new Parcelable.Creator<ROPNFreightInfo>() {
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
