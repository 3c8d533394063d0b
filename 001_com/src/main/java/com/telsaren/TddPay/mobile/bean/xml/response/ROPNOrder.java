/*
 * Aggregates one orders element. Inline buyOrders children become ROPNOrderDetails, inline postals
 * children become ROPNPostals, and the freightInfo and shopStore children bind to nested beans.
 * writeToParcel emits both lists and then the two nested objects, and the Parcel constructor reads
 * them in the same order. Each element and nested type must itself be Parcelable for writeList and
 * writeParcelable to handle it.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "orders", strict = false)
public class ROPNOrder implements Parcelable {

    @ElementList(inline = true, entry = "buyOrders", required = false)
    public List<ROPNOrderDetails> orderDetailsList;

    @ElementList(inline = true, entry = "postals", required = false)
    public List<ROPNPostals> postalsList;

    public ROPNFreightInfo freightInfo;

    public ROPNShopStore shopStore;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.orderDetailsList);
        dest.writeList(this.postalsList);
        // flags is forwarded so the nested objects are written in the same context. A null
        // freightInfo or shopStore is written as null and comes back null from readParcelable.
        dest.writeParcelable(this.freightInfo, flags);
        dest.writeParcelable(this.shopStore, flags);
    }

    public ROPNOrder() {
    }

    /**
     * New ArrayLists are created before readList fills them, so after unparcelling both lists are
     * non-null objects. Each read passes the element class's loader so Parcel can find that type's
     * CREATOR.
     */
    protected ROPNOrder(Parcel in) {
        this.orderDetailsList = new ArrayList<ROPNOrderDetails>();
        in.readList(this.orderDetailsList, ROPNOrderDetails.class.getClassLoader());
        this.postalsList = new ArrayList<ROPNPostals>();
        in.readList(this.postalsList, ROPNPostals.class.getClassLoader());
        this.freightInfo = in.readParcelable(ROPNFreightInfo.class.getClassLoader());
        this.shopStore = in.readParcelable(ROPNShopStore.class.getClassLoader());
    }

    public static final Parcelable.Creator<ROPNOrder> CREATOR = new Parcelable.Creator<ROPNOrder>() {
        @Override
        public ROPNOrder createFromParcel(Parcel source) {
            return new ROPNOrder(source);
        }

        @Override
        public ROPNOrder[] newArray(int size) {
            return new ROPNOrder[size];
        }
    };
}
