/*
 * Carries the full-reduction offer text parsed from an <ActivityFull> element and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * one string field. CREATOR is the entry point Android uses to rebuild the object from a Parcel.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//满赠活动信息

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ActivityFull", strict = false)
public class ROPNActivityFull implements Parcelable {
    //满减活动信息：优惠说明。。例如  满300-100（优惠金额），满400-200
    public String fullprivilegeMoneys;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullprivilegeMoneys);
    }

    public ROPNActivityFull() {
    }

    /**
     * Reads back exactly what writeToParcel wrote. A null string that was written comes back as
     * null.
     */
    protected ROPNActivityFull(Parcel in) {
        this.fullprivilegeMoneys = in.readString();
    }

    public static final Parcelable.Creator<ROPNActivityFull> CREATOR = new Parcelable.Creator<ROPNActivityFull>() {
        @Override
        public ROPNActivityFull createFromParcel(Parcel source) {
            return new ROPNActivityFull(source);
        }

        @Override
        public ROPNActivityFull[] newArray(int size) {
            return new ROPNActivityFull[size];
        }
    };
}
