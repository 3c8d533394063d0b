/*
 * Binds one postals element, a courier option with code, name and freight, and parcels the three
 * strings in declaration order. expCompanyName and freight start as empty strings, so a postals
 * element without those children leaves them empty rather than null. expCompanyCode stays null
 * when its element is absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "postals", strict = false)
public class ROPNPostals implements Parcelable {
    public String expCompanyCode; //快递公司code
    public String expCompanyName = ""; //快递公司名称
    public String freight = "";//运费

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expCompanyCode);
        dest.writeString(this.expCompanyName);
        dest.writeString(this.freight);
    }

    public ROPNPostals() {
    }

    /**
     * The reads follow the write order. An empty name or freight comes back as an empty string and
     * a null code comes back null, so the initial defaults survive a round trip.
     */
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
