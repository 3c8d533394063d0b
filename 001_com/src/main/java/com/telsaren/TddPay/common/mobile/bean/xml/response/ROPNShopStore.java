/*
 * Holds the shop name from a <shopStore> element, which is nested inside ROPNOrder. The explicit
 * @Element gives the same name and optionality as the FIELD default. As a Parcelable it writes and
 * reads its one string, and ROPNOrder rebuilds it with readParcelable through this class's loader
 * and CREATOR.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

//商店信息
@Root(name = "shopStore", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNShopStore implements Parcelable {
    //商店名字
    @Element(name = "shopName",required = false)
    public String shopName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
    }

    public ROPNShopStore() {
    }

    protected ROPNShopStore(Parcel in) {
        this.shopName = in.readString();
    }

    /**
     * Android finds this public static field by its name when it rebuilds the object, so it must
     * stay named CREATOR.
     */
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
