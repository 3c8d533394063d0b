/*
 * Holds receiver identity data from a <receiverInfor> element: a validation flag, a card number
 * and two ID-image URLs. The three strings start as empty strings, so a new object, or XML without
 * those children, gives "" instead of null. Unlike ROPNMakeAddress, the boolean is parcelled first
 * as one byte, followed by the three strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//收货人信息
@Root(name = "receiverInfor", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNReceiverInfor implements Parcelable {
    //身份证信息 默认 false  当是true 的时候 下面就要填上
    public boolean whetherValidateTag;
   //身份证号 跟图片必填
    public String memberCard = "";//会员卡号
    public String idcImgPosiURL = ""; //身份证正面
    public String idcImgNegaURL = "";//身份证反面



    /**
     * Keeps the empty-string field defaults, since nothing here overwrites them.
     */
    public ROPNReceiverInfor(){}

    protected ROPNReceiverInfor(Parcel in) {
        // The byte comes first to mirror writeToParcel, where the flag is written before the
        // strings. A nonzero byte means true.
        this.whetherValidateTag = in.readByte() != 0;
        this.memberCard = in.readString();
        this.idcImgPosiURL = in.readString();
        this.idcImgNegaURL = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0.
        dest.writeByte(this.whetherValidateTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.memberCard);
        dest.writeString(this.idcImgPosiURL);
        dest.writeString(this.idcImgNegaURL);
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
