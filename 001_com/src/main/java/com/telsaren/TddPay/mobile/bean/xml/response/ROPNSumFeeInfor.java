/*
 * Holds the total tax and freight amounts, bound from an XML element named mix rather than from
 * one named after the class. It is made Parcelable so it can travel in an Intent or Bundle. The
 * amounts stay as the server's strings, so any arithmetic needs parsing first.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:RespOrderPreviewNew的内部Bean,商品总税赋和运费
 */
@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNSumFeeInfor implements Parcelable {

    public String sumTariff;//商品税赋
    public String sumFreight;//运费

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tax is written before freight, and the Parcel constructor must read them in this order.
        dest.writeString(this.sumTariff);
        dest.writeString(this.sumFreight);
    }

    public ROPNSumFeeInfor() {
    }

    protected ROPNSumFeeInfor(Parcel in) {
        this.sumTariff = in.readString();
        this.sumFreight = in.readString();
    }

    public static final Parcelable.Creator<ROPNSumFeeInfor> CREATOR = new Parcelable.Creator<ROPNSumFeeInfor>() {
        @Override
        public ROPNSumFeeInfor createFromParcel(Parcel source) {
            return new ROPNSumFeeInfor(source);
        }

        @Override
        public ROPNSumFeeInfor[] newArray(int size) {
            return new ROPNSumFeeInfor[size];
        }
    };
}
