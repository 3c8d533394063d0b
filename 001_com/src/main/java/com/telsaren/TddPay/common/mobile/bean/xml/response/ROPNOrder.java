/*
 * Groups one order unit parsed from an <orders> element. It holds the goods lines from inline
 * <buyOrders> elements, the courier options from inline <postals> elements, and the nested
 * freightInfo and shopStore objects. As a Parcelable it writes the two lists with writeList and
 * the two objects with writeParcelable. The Parcel constructor reads all four back in that same
 * order.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

//订单信息(每一个ROPNOrder  代表一组订单信息   如果是快递支持子运费  有多个ROPNOrderDetails）
@Root(name = "orders", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ROPNOrder implements Parcelable {
    //订单详情
    @ElementList(entry = "buyOrders", inline = true, required = false)
    public List<ROPNOrderDetails> orderDetailsList;
    //物流
    @ElementList(entry = "postals", inline = true, required = false)
    public List<ROPNPostals> postalsList;
    //默认信息（运费）
    public ROPNFreightInfo freightInfo;
    //商店信息
    public ROPNShopStore shopStore;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with a type tag, so the items must be parcelable
        // values such as ROPNOrderDetails and ROPNPostals, whose own writeToParcel is then called.
        dest.writeList(this.orderDetailsList);
        dest.writeList(this.postalsList);
        // Either object may be null. writeParcelable then writes a null marker, and readParcelable
        // returns null.
        dest.writeParcelable(this.freightInfo, flags);
        dest.writeParcelable(this.shopStore, flags);
    }

    public ROPNOrder() {
    }

    protected ROPNOrder(Parcel in) {
        // The lists are created before they are read, so a list that was null when written comes
        // back as an empty ArrayList rather than null.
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
