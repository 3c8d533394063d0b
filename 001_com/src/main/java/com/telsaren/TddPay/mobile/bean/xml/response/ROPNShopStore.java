/*
 * Carries a shop's name and its proprietary flag, bound by Simple XML from a shopStore element and
 * passed between components as a Parcelable. Both values stay strings as received. writeToParcel
 * and the Parcel constructor both put shopName before isProprietary, so changing the order in only
 * one of them would swap the two values.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description:RespOrderPreviewNew的内部Bean，门店信息
 */
@Root(name = "shopStore", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNShopStore implements Parcelable {
    /**
     * The explicit element names match the field names, so binding works the same as under the
     * class-level default. If the element is absent, the field stays null.
     */
    @Element(name = "shopName", required = false)
    public String shopName;
    @Element(name = "isProprietary", required = false)
    public String isProprietary;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeString(this.isProprietary);
    }

    public ROPNShopStore() {
    }

    /**
     * Reads the values in the same order that writeToParcel writes them.
     */
    protected ROPNShopStore(Parcel in) {
        this.shopName = in.readString();
        this.isProprietary = in.readString();
    }

    public static final Parcelable.Creator<ROPNShopStore> CREATOR = new Parcelable.Creator<ROPNShopStore>() {
        @Override
        public ROPNShopStore createFromParcel(Parcel source) {
            return new ROPNShopStore(source);
        }

        @Override
        public ROPNShopStore[] newArray(int size) {
            return new ROPNShopStore[size];
        }
    };
}
