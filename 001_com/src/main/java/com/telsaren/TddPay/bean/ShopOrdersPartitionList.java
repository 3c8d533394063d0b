/*
 * Holds the data for a set of shop orders grouped in OrdersPartitionList entries, together with
 * the buyer's delivery addresses, coupons, freight and tariff totals, receiver and invoice
 * details, and an order activity object. Every member is a plain field with a getter and setter.
 * The three list fields start as empty ArrayLists, haiTaoGoodsTag starts as false, and the other
 * references start as null. All accessors store and return the objects themselves, so lists passed
 * in or handed out are shared with the caller.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrdersPartitionList extends DataPacket {

	
	/**
	 * Serialization identifier; changing it breaks deserialization of instances stored under the
	 * old value.
	 */
	private static final long serialVersionUID = 9163020010467972135L;

		/**
		 * Each list setter stores the given list object directly, so passing null makes the getter
		 * return null instead of the initial empty list.
		 */
		private List<OrdersPartitionList> shopOrdersList = new ArrayList<OrdersPartitionList>();//商家
		
		
		private List<BuyerTakeGoodsAddressModel> addressModelList = new ArrayList<BuyerTakeGoodsAddressModel> ();
		/**
		 * 满省页面  商家的优惠金额
		 */
		private String fullprivilegeMoneys;
		/**
		 * 用于调用满省接口时传递使用
		 */
		private String mMark;
		 private List<CouponBean> couponList = new ArrayList<CouponBean>();
		 /**
		  * Primitive boolean, so it reads false until set. Its getter is named isHaiTaoGoodsTag,
		  * following the bean rule for boolean properties.
		  */
		 private boolean haiTaoGoodsTag ;

		 /**
		  * Freight and tariff totals are kept as text; summing and formatting are left to the
		  * callers that fill and read them.
		  */
		 private String sumFreight;
		 private String  sumTariff;

		 private ReceiverInforBean receiverInforBean;


		 private String needValiType;

		 /***
		  * 发票接口后台信息
		  */
		 private ReceiptInfoSelectData receiptInfoSelectData;

		 public GoodsOrderActivityInfo getGoodsOrderActivityInfo() {
			 return goodsOrderActivityInfo;
		 }

		 public void setGoodsOrderActivityInfo(GoodsOrderActivityInfo goodsOrderActivityInfo) {
			 this.goodsOrderActivityInfo = goodsOrderActivityInfo;
		 }

		 /**
		  * Declared below its accessors, which Java allows; it starts as null.
		  */
		 private GoodsOrderActivityInfo goodsOrderActivityInfo;



		 public List<BuyerTakeGoodsAddressModel> getAddressModelList() {
			return addressModelList;
		}
		public void setAddressModelList(
				List<BuyerTakeGoodsAddressModel> addressModelList) {
			this.addressModelList = addressModelList;
		}
		public List<OrdersPartitionList> getShopOrdersList() {
			return shopOrdersList;
		}
		public void setShopOrdersList(List<OrdersPartitionList> shopOrdersList) {
			this.shopOrdersList = shopOrdersList;
		}
		public String getFullprivilegeMoneys() {
			return fullprivilegeMoneys;
		}
		public void setFullprivilegeMoneys(String fullprivilegeMoneys) {
			this.fullprivilegeMoneys = fullprivilegeMoneys;
		}
		/**
		 * The accessor names keep the field's lowercase m, so bean introspection derives the
		 * property name mMark from getmMark and setmMark.
		 */
		public String getmMark() {
			return mMark;
		}
		public void setmMark(String mMark) {
			this.mMark = mMark;
		}
		public List<CouponBean> getCouponList() {
			return couponList;
		}
		public void setCouponList(List<CouponBean> couponList) {
			this.couponList = couponList;
		}
	public boolean isHaiTaoGoodsTag()
	{
		return haiTaoGoodsTag;
	}

	public void setHaiTaoGoodsTag(boolean haiTaoGoodsTag)
	{
		this.haiTaoGoodsTag = haiTaoGoodsTag;
	}

	public String getSumFreight() {
		return sumFreight;
	}

	public void setSumFreight(String sumFreight) {
		this.sumFreight = sumFreight;
	}

	public String getSumTariff() {
		return sumTariff;
	}

	public void setSumTariff(String sumTariff) {
		this.sumTariff = sumTariff;
	}

	public ReceiverInforBean getReceiverInforBean() {
		return receiverInforBean;
	}

	public void setReceiverInforBean(ReceiverInforBean receiverInforBean) {
		this.receiverInforBean = receiverInforBean;
	}

	 public String getNeedValiType() {
		 return needValiType;
	 }

	 public void setNeedValiType(String needValiType) {
		 this.needValiType = needValiType;
	 }

	 public ReceiptInfoSelectData getReceiptInfoSelectData() {
		 return receiptInfoSelectData;
	 }

	 public void setReceiptInfoSelectData(ReceiptInfoSelectData receiptInfoSelectData) {
		 this.receiptInfoSelectData = receiptInfoSelectData;
	 }
 }
