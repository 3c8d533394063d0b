/*
 * Maps a makeAddress element into ten address and contact strings plus the receiverValidateTag
 * flag, and parcels them. The flag is a primitive boolean, so it stays false when its element is
 * absent. writeToParcel and the Parcel constructor walk all eleven fields in one fixed order, and
 * that order alone ties each written value to its field.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "makeAddress", strict = false)
public class ROPNMakeAddress implements Parcelable {
    /**
     * 收货地址id
     */
    public String makeAddressId;
    /**
     * 固定电话
     */
    public String fixedTel;
    /**
     * 详细地址
     */
    public String address;
    /**
     * 省名
     */
    public String makePro;
    /**
     * 城市名
     */
    public String makeCity;
    /**
     * 区县ID  = makeArea
     */
    public String makeArea;
    /**
     * 乡镇名称 = makeTown
     */
    public String makeTown;
    /**
     * 收货人邮编
     */
    public String makeCode;
    /**
     * 收货人姓名
     */
    public String makeMan;
    /**
     * 收货人手机
     */
    public String makeTel;
    /**
     * 是否校验接收人  true: 需要校验，false:不需要校验（但有接收人,电话,收货地址信息）
     */
    public boolean receiverValidateTag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // The flag travels as one byte, 1 for true and 0 for false. It must stay the last write to
        // match the readByte at the end of the Parcel constructor.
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
        // Any nonzero byte reads back as true, so the 1/0 encoding above round-trips exactly.
        this.receiverValidateTag = in.readByte() != 0;
    }

    public static final Creator<ROPNMakeAddress> CREATOR = new Creator<ROPNMakeAddress>() {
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
