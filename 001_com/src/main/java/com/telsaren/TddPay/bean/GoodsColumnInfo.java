/*
 * Extends a goods line with client-side state: whether the line is selected, whether it takes part
 * in any activity or in either of two activity kinds, and first/last markers for the lines of each
 * kind. The goods fields come from the superclass, either copied out of an existing GoodsColumn or
 * left null. The flags are plain booleans that default to false, and nothing in the class derives
 * or cross-checks them, so code that groups lines must set them itself.
 */
package com.telsaren.TddPay.bean;

public class GoodsColumnInfo extends GoodsColumn
{

	private static final long	serialVersionUID						= 1L;
	/**
	 * Any combination of the four existence flags is accepted; for instance
	 * existEnoughPresentActivity may be true while existActivity is false.
	 */
	private boolean				goodsColumnSelectState;
	private boolean				existActivity;
	private boolean				existEnoughSubstractActivity;
	private boolean				existEnoughPresentActivity;
	/**
	 * The substract markers are reachable only through their setters; no constructor assigns them,
	 * so they start false.
	 */
	private boolean				isFirstEnoughSubstractGoodsColumnInfo;
	private boolean				isLastEnoughSubstractGoodsColumnInfo;
	private boolean isFirstEnoughPresentGoodsColumnInfo;
	private boolean isLastEnoughPresentGoodsColumnInfo;
	
	public GoodsColumnInfo()
	{
		super();
	}
	
	/**
	 * Copies every GoodsColumn field except isHavegfpImg, which the super call has no slot for and
	 * so leaves null, then sets four flags while the first/last markers stay false. A null
	 * goodsColumn throws NullPointerException at its first getter call.
	 */
	public GoodsColumnInfo(GoodsColumn goodsColumn, boolean goodsColumnSelectState, boolean existActivity, boolean existEnoughSubstractActivity, boolean existEnoughPresentActivity)
	{
		// The copy is shallow: the activity list and all strings are shared with goodsColumn, so
		// changing the list through one object shows in both.
		super(goodsColumn.getCartId(), goodsColumn.getGfpID(), goodsColumn.getGoodsId(), goodsColumn.getGoodsImg(), goodsColumn.getGoodsName(), goodsColumn.getByCount(), goodsColumn.getTypeHot(), goodsColumn.getSpecialPrice(), goodsColumn.getAccessoryId(), goodsColumn.getGiftId(), goodsColumn.getGiftName(), goodsColumn.getPrice(), goodsColumn.getFormatName(), goodsColumn.getHasValue(), goodsColumn.getFormatNameTwo(), goodsColumn.getHasValueTwo(), goodsColumn.getFiOne(), goodsColumn.getHvOne(), goodsColumn.getFiTwo(), goodsColumn.getHvTwo(), goodsColumn.getGoodsTpye(), goodsColumn.getDelievryWay(), goodsColumn.getTariff(), goodsColumn.getSupplierType(), goodsColumn.getRestrictionNum(), goodsColumn.getActionRestrictionNum(), goodsColumn.getFreight(), goodsColumn.getExpressType(), goodsColumn.getActivityInfoList());
		this.goodsColumnSelectState = goodsColumnSelectState;
		this.existActivity = existActivity;
		this.existEnoughSubstractActivity = existEnoughSubstractActivity;
		this.existEnoughPresentActivity = existEnoughPresentActivity;
	}

	/**
	 * Leaves all goods fields null through super(), so setters must fill them; sets the present
	 * markers but not the substract ones.
	 */
	public GoodsColumnInfo(boolean goodsColumnSelectState, boolean existActivity,
			boolean existEnoughSubstractActivity, boolean existEnoughPresentActivity,
			boolean isFirstEnoughPresentGoodsColumnInfo, boolean isLastEnoughPresentGoodsColumnInfo) {
		super();
		this.goodsColumnSelectState = goodsColumnSelectState;
		this.existActivity = existActivity;
		this.existEnoughSubstractActivity = existEnoughSubstractActivity;
		this.existEnoughPresentActivity = existEnoughPresentActivity;
		this.isFirstEnoughPresentGoodsColumnInfo = isFirstEnoughPresentGoodsColumnInfo;
		this.isLastEnoughPresentGoodsColumnInfo = isLastEnoughPresentGoodsColumnInfo;
	}
	
	public boolean isGoodsColumnSelectState()
	{
		return goodsColumnSelectState;
	}
	
	public void setGoodsColumnSelectState(boolean goodsColumnSelectState)
	{
		this.goodsColumnSelectState = goodsColumnSelectState;
	}
	
	public boolean isExistActivity()
	{
		return existActivity;
	}
	
	public void setExistActivity(boolean existActivity)
	{
		this.existActivity = existActivity;
	}
	
	public boolean isExistEnoughSubstractActivity()
	{
		return existEnoughSubstractActivity;
	}
	
	public void setExistEnoughSubstractActivity(boolean existEnoughSubstractActivity)
	{
		this.existEnoughSubstractActivity = existEnoughSubstractActivity;
	}
	
	public boolean isExistEnoughPresentActivity()
	{
		return existEnoughPresentActivity;
	}
	
	public void setExistEnoughPresentActivity(boolean existEnoughPresentActivity)
	{
		this.existEnoughPresentActivity = existEnoughPresentActivity;
	}
	
	public boolean isFirstEnoughSubstractGoodsColumnInfo()
	{
		return isFirstEnoughSubstractGoodsColumnInfo;
	}
	
	/**
	 * Field isFirstEnoughSubstractGoodsColumnInfo pairs with isFirst…() and setFirst…(), the
	 * JavaBean boolean pattern, so name-based tools see a property without the leading "is".
	 */
	public void setFirstEnoughSubstractGoodsColumnInfo(boolean isFirstEnoughSubstractGoodsColumnInfo)
	{
		this.isFirstEnoughSubstractGoodsColumnInfo = isFirstEnoughSubstractGoodsColumnInfo;
	}
	
	public boolean isLastEnoughSubstractGoodsColumnInfo()
	{
		return isLastEnoughSubstractGoodsColumnInfo;
	}
	
	public void setLastEnoughSubstractGoodsColumnInfo(boolean isLastEnoughSubstractGoodsColumnInfo)
	{
		this.isLastEnoughSubstractGoodsColumnInfo = isLastEnoughSubstractGoodsColumnInfo;
	}


	/**
	 * 是不是第一个实现满赠的商品
	 * @return
	 */
	public boolean isFirstEnoughPresentGoodsColumnInfo() {
		return isFirstEnoughPresentGoodsColumnInfo;
	}

	public void setFirstEnoughPresentGoodsColumnInfo(
			boolean isFirstEnoughPresentGoodsColumnInfo) {
		this.isFirstEnoughPresentGoodsColumnInfo = isFirstEnoughPresentGoodsColumnInfo;
	}

	/**
	 * 是不是最后一个实现满赠的商品
	 * @return
	 */
	public boolean isLastEnoughPresentGoodsColumnInfo() {
		return isLastEnoughPresentGoodsColumnInfo;
	}

	public void setLastEnoughPresentGoodsColumnInfo(
			boolean isLastEnoughPresentGoodsColumnInfo) {
		this.isLastEnoughPresentGoodsColumnInfo = isLastEnoughPresentGoodsColumnInfo;
	}
	
}
