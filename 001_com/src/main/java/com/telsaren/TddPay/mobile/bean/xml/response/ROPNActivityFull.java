/*
 * Carries the full-reduction amount text of an ActivityFull element and makes it Parcelable, so it
 * can travel in an Intent or a Bundle.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ActivityFull", strict = false)
public class ROPNActivityFull implements Parcelable {
    /**
     * 如果满减促销活动没有，表示无满减活动，否则表示有满减XXXX元
     */
    public String fullprivilegeMoneys;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This single string is the only value the Parcel constructor reads back. A field added later
     * must be written and read at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullprivilegeMoneys);
    }

    public ROPNActivityFull() {
    }

    protected ROPNActivityFull(Parcel in) {
        this.fullprivilegeMoneys = in.readString();
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this static CREATOR. Parcelable
     * lookup needs its name and its public static final modifiers.
     */
    public static final Creator<ROPNActivityFull> CREATOR = new Creator<ROPNActivityFull>() {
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
