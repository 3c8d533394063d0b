/*
 * Holds one gift item: its id, title, name, image and two counts, the count given per qualifying
 * unit and the count still remaining, all as text. Build it empty and fill it through setters, or
 * pass all six values at once to the full constructor.
 */
package com.telsaren.TddPay.bean;

/**
 * 赠品列表 信息
 */
public class Goods extends DataPacket
{

	/**
	 * Explicit serialization version; Java compares it when reading a stored instance back, so
	 * keep it unless older stored forms should be refused.
	 */
	private static final long	serialVersionUID	= 1L;
	private String				sendgoodsId;					// 商品ID
	private String				sendCount;						// 赠送的商品数量（赠送基数）
	private String				sendgoodsTitle;					// 商品标题
	private String				sendgoodsName;					// 商品名称
	private String				sendgoodsImg;					// 商品图片
	private String				restCount;						// 剩余赠品数量
	
	public Goods()
	{
		super();
	}
	
	/**
	 * All six parameters are Strings in field order, so two swapped arguments still compile;
	 * counts stay unparsed text here.
	 */
	public Goods(String sendgoodsId, String sendCount, String sendgoodsTitle, String sendgoodsName, String sendgoodsImg, String restCount)
	{
		super();
		this.sendgoodsId = sendgoodsId;
		this.sendCount = sendCount;
		this.sendgoodsTitle = sendgoodsTitle;
		this.sendgoodsName = sendgoodsName;
		this.sendgoodsImg = sendgoodsImg;
		this.restCount = restCount;
	}
	
	public String getSendgoodsId()
	{
		return sendgoodsId;
	}
	
	public void setSendgoodsId(String sendgoodsId)
	{
		this.sendgoodsId = sendgoodsId;
	}
	
	public String getSendCount()
	{
		return sendCount;
	}
	
	public void setSendCount(String sendCount)
	{
		this.sendCount = sendCount;
	}
	
	public String getSendgoodsTitle()
	{
		return sendgoodsTitle;
	}
	
	public void setSendgoodsTitle(String sendgoodsTitle)
	{
		this.sendgoodsTitle = sendgoodsTitle;
	}
	
	public String getSendgoodsName()
	{
		return sendgoodsName;
	}
	
	public void setSendgoodsName(String sendgoodsName)
	{
		this.sendgoodsName = sendgoodsName;
	}
	
	public String getSendgoodsImg()
	{
		return sendgoodsImg;
	}
	
	public void setSendgoodsImg(String sendgoodsImg)
	{
		this.sendgoodsImg = sendgoodsImg;
	}
	
	public String getRestCount()
	{
		return restCount;
	}
	
	public void setRestCount(String restCount)
	{
		this.restCount = restCount;
	}
	
}
