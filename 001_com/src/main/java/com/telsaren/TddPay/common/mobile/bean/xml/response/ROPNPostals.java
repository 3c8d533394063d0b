/*
 * Holds one courier option parsed from a <postals> element: the company code, the company name and
 * the freight amount. ROPNOrder keeps several of these in an inline list and parcels them through
 * writeList, which calls writeToParcel here for each item.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//物流信息（子运费）
@Root(name = "postals", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNPostals implements Parcelable {
    //快递信息
    public String expCompanyCode;
    public String expCompanyName;
    //格式（0.00）
    public String freight;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written as code, name, freight, and the Parcel constructor reads them in
        // that same order. Because all three are Strings, a change in order would swap values
        // without raising any error.
        dest.writeString(this.expCompanyCode);
        dest.writeString(this.expCompanyName);
        dest.writeString(this.freight);
    }

    public ROPNPostals() {
    }

    protected ROPNPostals(Parcel in) {
        this.expCompanyCode = in.readString();
        this.expCompanyName = in.readString();
        this.freight = in.readString();
    }

    public static final Parcelable.Creator<ROPNPostals> CREATOR = new Parcelable.Creator<ROPNPostals>() {
        @Override
        public ROPNPostals createFromParcel(Parcel source) {
            return new ROPNPostals(source);
        }

        @Override
        public ROPNPostals[] newArray(int size) {
            return new ROPNPostals[size];
        }
    };
}
