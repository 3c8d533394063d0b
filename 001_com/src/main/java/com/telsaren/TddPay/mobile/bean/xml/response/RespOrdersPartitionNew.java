/*
 * Carries the order-split reply two ways: Simple XML fills its fields from the content element,
 * and Parcelable lets an instance travel between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because a Parcel stores no field
 * names. CREATOR is what the platform calls to rebuild an instance.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersPartitionNew extends ResponseEntity implements Parcelable{
    
    public ROPNActivityFull  ActivityFull;
    public ROPNActivityInfor activityInfor;
	/**
	 * Inline lists: repeated orders elements here and coupons elements below each become entries
	 * directly under content, without a wrapper element.
	 */
	@ElementList(entry = "orders", inline = true, required = false)
    public List<ROPNOrder> orderList;
    public boolean           haiTaoGoodsTag;
    public String            needValiType;
    public ROPNReceiverInfor receiverInfor;
    public ROPNSumFeeInfor   sumFeeInfor;
    public ROPNMakeAddress   makeAddress;
	@ElementList(entry = "coupons", inline = true, required = false)
    public List<ROPNCoupon>     couponList;
	
	

	public static final Creator<RespOrdersPartitionNew> CREATOR = new Creator<RespOrdersPartitionNew>() {
		@Override
		public RespOrdersPartitionNew createFromParcel(Parcel source) {
			return new RespOrdersPartitionNew(source);
		}

		@Override
		public RespOrdersPartitionNew[] newArray(int size) {
			return new RespOrdersPartitionNew[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nested objects go through writeParcelable, which records each object's class so
		// readParcelable can recreate it.
		dest.writeParcelable(this.ActivityFull, flags);
		dest.writeParcelable(this.activityInfor, flags);
		dest.writeList(this.orderList);
		// The flag is stored as one byte, 1 for true and 0 for false; the constructor turns any
		// non-zero byte back into true.
		dest.writeByte(this.haiTaoGoodsTag ? (byte) 1 : (byte) 0);
		dest.writeString(this.needValiType);
		dest.writeParcelable(this.receiverInfor, flags);
		dest.writeParcelable(this.sumFeeInfor, flags);
		dest.writeParcelable(this.makeAddress, flags);
		dest.writeList(this.couponList);
	}

	public RespOrdersPartitionNew() {
	}

	protected RespOrdersPartitionNew(Parcel in) {
		this.ActivityFull = in.readParcelable(ROPNActivityFull.class.getClassLoader());
		this.activityInfor = in.readParcelable(ROPNActivityInfor.class.getClassLoader());
		// Fresh lists are created and then filled by readList, so both lists are non-null after
		// unparcelling; each element class's loader lets the nested objects be found.
		this.orderList = new ArrayList<ROPNOrder>();
		in.readList(this.orderList, ROPNOrder.class.getClassLoader());
		this.haiTaoGoodsTag = in.readByte() != 0;
		this.needValiType = in.readString();
		this.receiverInfor = in.readParcelable(ROPNReceiverInfor.class.getClassLoader());
		this.sumFeeInfor = in.readParcelable(ROPNSumFeeInfor.class.getClassLoader());
		this.makeAddress = in.readParcelable(ROPNMakeAddress.class.getClassLoader());
		this.couponList = new ArrayList<ROPNCoupon>();
		in.readList(this.couponList, ROPNCoupon.class.getClassLoader());
	}
}
