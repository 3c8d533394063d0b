/*
 * Holds receiver data bound by Simple XML from a receiverInfor element, where each field maps to a
 * child element of the same name and a missing element is allowed. It is Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order, because a Parcel carries no field names.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:RespOrderPreviewNew的内部Bean，收货人信息
 */
@Root(name = "receiverInfor", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNReceiverInfor implements Parcelable {

    /**
     * 是否验证身份
     */
    public boolean whetherValidateTag;
    /**
     * 会员卡号
     */
    public String memberCard = "";
    /**
     * 身份证正面照
     */
    public String idcImgPosiURL = "";
    /**
     * 身份证反面照
     */
    public String idcImgNegaURL = "";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.whetherValidateTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.memberCard);
        dest.writeString(this.idcImgPosiURL);
        dest.writeString(this.idcImgNegaURL);
    }

    public ROPNReceiverInfor() {
    }

    protected ROPNReceiverInfor(Parcel in) {
        // Reads the values back in the exact order writeToParcel wrote them. Any nonzero byte
        // counts as true.
        this.whetherValidateTag = in.readByte() != 0;
        this.memberCard = in.readString();
        this.idcImgPosiURL = in.readString();
        this.idcImgNegaURL = in.readString();
    }

    public static final Parcelable.Creator<ROPNReceiverInfor> CREATOR = new Parcelable.Creator<ROPNReceiverInfor>() {
        @Override
        public ROPNReceiverInfor createFromParcel(Parcel source) {
            return new ROPNReceiverInfor(source);
        }

        @Override
        public ROPNReceiverInfor[] newArray(int size) {
            return new ROPNReceiverInfor[size];
        }
    };
}
