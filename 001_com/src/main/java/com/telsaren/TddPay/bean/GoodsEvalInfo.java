/*
 * GoodsEvalInfo wraps an OrderDetailsNumber for the evaluation layout. It copies the order item's
 * values into its own superclass state and keeps the original object. It also adds a photo list
 * and two display flags: one marks the last item, the other records whether a photo adapter
 * already exists.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 用于固定底部评价的布局
 */
public class GoodsEvalInfo extends OrderDetailsNumber {
	private static final long serialVersionUID = 1L;

	private OrderDetailsNumber orderDetailsNumber;
	private List<PhotoBean> photoBeanList;
	private boolean isLastItem;//是否是最后一个item
	/**
	 * An explicit false matches the boolean default, so both constructors start without an adapter
	 * unless the four-argument one is passed true.
	 */
	private boolean isCreatePhotoAdapter = false;//是否已经创建了适配器

	/**
	 * Leaves orderDetailsNumber and photoBeanList null, so callers must set them before reading.
	 */
	public GoodsEvalInfo() {
		super();
	}

	/**
	 * 构造商品评价实例
	 */
	public GoodsEvalInfo(OrderDetailsNumber orderDetailsNumber,
			List<PhotoBean> photoBeanList, boolean isLastItem,
			boolean isCreatePhotoAdapter) {
		// Each getter of orderDetailsNumber is read once here, in the superclass parameter order.
		// A null argument throws NullPointerException before any field is set, and later changes
		// to the source object are not read again by this constructor.
		super(orderDetailsNumber.getDetailId(),
				orderDetailsNumber.getGoodsName(),
				orderDetailsNumber.getGoodsImg(),
				orderDetailsNumber.getSpecialPrice(),
				orderDetailsNumber.getMarketPrice(),
				orderDetailsNumber.getMemberPrice(),
				orderDetailsNumber.getGoodsDiscount(),
				orderDetailsNumber.getBycount(),
				orderDetailsNumber.getFormatName1(),
				orderDetailsNumber.getFormatName2(),
				orderDetailsNumber.getHasValue1(),
				orderDetailsNumber.getHasValue2(),
				orderDetailsNumber.getGoodsId(), orderDetailsNumber.getPhone(),
				orderDetailsNumber.getConsigneeAddress(),
				orderDetailsNumber.getPostalIDS(),
				orderDetailsNumber.getPostalPayType(),
				orderDetailsNumber.getCreateTime(),
				orderDetailsNumber.getPayTime(),
				orderDetailsNumber.getMemberNo(),
				orderDetailsNumber.getSellerNumber(),
				orderDetailsNumber.getGoodsTitle(),
				orderDetailsNumber.getExpCompanyName(),
				orderDetailsNumber.getExpCompanyCode(),
				orderDetailsNumber.getExpCompanyPrice(),
				orderDetailsNumber.getEvaluate(),
				orderDetailsNumber.getAskReturnPayFlag(),
				orderDetailsNumber.getActivity(),
				orderDetailsNumber.getIfComment(),
				orderDetailsNumber.getReserveType(),
				orderDetailsNumber.getConsignee());
		this.orderDetailsNumber = orderDetailsNumber;
		this.photoBeanList = photoBeanList;
		this.isLastItem = isLastItem;
		this.isCreatePhotoAdapter = isCreatePhotoAdapter;
	}

	public OrderDetailsNumber getOrderDetailsNumber() {
		return orderDetailsNumber;
	}

	public void setOrderDetailsNumber(OrderDetailsNumber orderDetailsNumber) {
		this.orderDetailsNumber = orderDetailsNumber;
	}

	public List<PhotoBean> getPhotoBeanList() {
		return photoBeanList;
	}

	public void setPhotoBeanList(List<PhotoBean> photoBeanList) {
		this.photoBeanList = photoBeanList;
	}

	public boolean isLastItem() {
		return isLastItem;
	}

	/**
	 * Named setLastItem, so bean-style access treats the flag as the property lastItem.
	 */
	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}

	public boolean isCreatePhotoAdapter() {
		return isCreatePhotoAdapter;
	}

	public void setCreatePhotoAdapter(boolean isCreatePhotoAdapter) {
		this.isCreatePhotoAdapter = isCreatePhotoAdapter;
	}
	
}
