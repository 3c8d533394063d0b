/*
 * Holds order totals from a <mix> element, the summed freight and the summed tariff, both as
 * strings. It is Parcelable with a layout of two strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//总信息：总运费
@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNSumFeeInfor implements Parcelable {
    public String sumFreight;//sumFreight：总物流费用
    public String sumTariff;//sumTariff：总关税


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is sumTariff then sumFreight, the reverse of declaration order. The
        // Parcel constructor reads in the same reversed order, so both places must change
        // together.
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
