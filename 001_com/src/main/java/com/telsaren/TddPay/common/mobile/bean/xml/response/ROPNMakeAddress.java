/*
 * Holds the default delivery address parsed from a <makeAddress> element and moves it across
 * components as a Parcelable. The ten strings are written in one fixed order, followed by the
 * boolean as a single byte. The Parcel constructor reads them back in exactly that order.
 * receiverValidateTag is a primitive, so when the XML omits it the field keeps the Java default,
 * false.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//下单时默认地址信息
@Root(name = "makeAddress", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNMakeAddress implements Parcelable {
    //是否校验收货人信息 默认是
    public boolean receiverValidateTag;
    //如果是真必填
    public String makeAddressId;  //收货id
    public String fixedTel; //固定电话
    public String address;//详细地址
    public String makePro; //收货的省份
    public String makeCity; //收货的城市
    public String makeArea; //收货的区
    public String makeTown; //收货的镇
    public String makeCode; //收货的邮编
    public String makeMan;//收货的人的名字
    public String makeTel;//收货的人的电话

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing starts with makeAddressId and follows declaration order, except that the boolean
        // goes last. A new field must be inserted at the same position here and in the Parcel
        // constructor.
        dest.writeString(this.makeAddressId);
        dest.writeString(this.fixedTel);
        dest.writeString(this.address);
        dest.writeString(this.makePro);
        dest.writeString(this.makeCity);
        dest.writeString(this.makeArea);
        dest.writeString(this.makeTown);
        dest.writeString(this.makeCode);
        dest.writeString(this.makeMan);
        dest.writeString(this.makeTel);
        // The flag is written as a byte: 1 for true and 0 for false.
        dest.writeByte(this.receiverValidateTag ? (byte) 1 : (byte) 0);
    }

    public ROPNMakeAddress() {
    }

    protected ROPNMakeAddress(Parcel in) {
        this.makeAddressId = in.readString();
        this.fixedTel = in.readString();
        this.address = in.readString();
        this.makePro = in.readString();
        this.makeCity = in.readString();
        this.makeArea = in.readString();
        this.makeTown = in.readString();
        this.makeCode = in.readString();
        this.makeMan = in.readString();
        this.makeTel = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 encoding used in writeToParcel.
        this.receiverValidateTag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ROPNMakeAddress> CREATOR = new Parcelable.Creator<ROPNMakeAddress>() {
        @Override
        public ROPNMakeAddress createFromParcel(Parcel source) {
            return new ROPNMakeAddress(source);
        }

        @Override
        public ROPNMakeAddress[] newArray(int size) {
            return new ROPNMakeAddress[size];
        }
    };
}
