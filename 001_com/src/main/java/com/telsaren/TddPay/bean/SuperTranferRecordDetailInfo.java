package com.telsaren.TddPay.bean;

/**
 * Transfer record detail. Every field, amounts and time included, is a String stored as set and
 * starts null, so any arithmetic or ordering needs parsing by the caller.
 */
public class SuperTranferRecordDetailInfo extends DataPacket
{
	private static final long serialVersionUID = 5276752765366326055L;
	
	private String orderId;
	
	private String bankLogo;
	
	private String bankName;
	
	/**
	 * Both card numbers are kept exactly as set. No masking or format check happens in this class.
	 */
	private String inputCardNum;
	
	private String payCardNum;
	
	/**
	 * receiveAmount, poundage and tradeAmount are set independently. Nothing here checks that they
	 * add up.
	 */
	private String receiveAmount;
	
	private String poundage;
	
	private String tradeAmount;
	
	private String receiveType;
	
	private String tradeTime;
	
	/**
	 * tradeState and tradeStateDes are separate setters, so nothing keeps the code and its text in
	 * step.
	 */
	private String tradeState;
	
	private String tradeStateDes;
	
	private String channelReturnDesc;
	
    
    /**
	 * @return the orderId
	 */
	public String getOrderId()
	{
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

    /**
	 * @return the bankLogo
	 */
	public String getBankLogo()
	{
		return bankLogo;
	}

	/**
	 * @param bankLogo the bankLogo to set
	 */
	public void setBankLogo(String bankLogo)
	{
		this.bankLogo = bankLogo;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName()
	{
		return bankName;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	/**
	 * @return the inputCardNum
	 */
	public String getInputCardNum()
	{
		return inputCardNum;
	}

	/**
	 * @param inputCardNum the inputCardNum to set
	 */
	public void setInputCardNum(String inputCardNum)
	{
		this.inputCardNum = inputCardNum;
	}

	/**
	 * @return the payCardNum
	 */
	public String getPayCardNum()
	{
		return payCardNum;
	}

	/**
	 * @param payCardNum the payCardNum to set
	 */
	public void setPayCardNum(String payCardNum)
	{
		this.payCardNum = payCardNum;
	}

	/**
	 * @return the receiveAmount
	 */
	public String getReceiveAmount()
	{
		return receiveAmount;
	}

	/**
	 * @param receiveAmount the receiveAmount to set
	 */
	public void setReceiveAmount(String receiveAmount)
	{
		this.receiveAmount = receiveAmount;
	}

	/**
	 * @return the poundage
	 */
	public String getPoundage()
	{
		return poundage;
	}

	/**
	 * @param poundage the poundage to set
	 */
	public void setPoundage(String poundage)
	{
		this.poundage = poundage;
	}

	/**
	 * @return the tradeAmount
	 */
	public String getTradeAmount()
	{
		return tradeAmount;
	}

	/**
	 * @param tradeAmount the tradeAmount to set
	 */
	public void setTradeAmount(String tradeAmount)
	{
		this.tradeAmount = tradeAmount;
	}

	/**
	 * @return the receiveType
	 */
	public String getReceiveType()
	{
		return receiveType;
	}

	/**
	 * @param receiveType the receiveType to set
	 */
	public void setReceiveType(String receiveType)
	{
		this.receiveType = receiveType;
	}

	/**
	 * @return the tradeTime
	 */
	public String getTradeTime()
	{
		return tradeTime;
	}

	/**
	 * @param tradeTime the tradeTime to set
	 */
	public void setTradeTime(String tradeTime)
	{
		this.tradeTime = tradeTime;
	}

	/**
	 * @return the tradeState
	 */
	public String getTradeState()
	{
		return tradeState;
	}

	/**
	 * @param tradeState the tradeState to set
	 */
	public void setTradeState(String tradeState)
	{
		this.tradeState = tradeState;
	}

	/**
	 * @return the tradeStateDes
	 */
	public String getTradeStateDes()
	{
		return tradeStateDes;
	}

	/**
	 * @param tradeStateDes the tradeStateDes to set
	 */
	public void setTradeStateDes(String tradeStateDes)
	{
		this.tradeStateDes = tradeStateDes;
	}

	/**
	 * @return the channelReturnDesc
	 */
	public String getChannelReturnDesc()
	{
		return channelReturnDesc;
	}

	/**
	 * @param channelReturnDesc the channelReturnDesc to set
	 */
	public void setChannelReturnDesc(String channelReturnDesc)
	{
		this.channelReturnDesc = channelReturnDesc;
	}

}
