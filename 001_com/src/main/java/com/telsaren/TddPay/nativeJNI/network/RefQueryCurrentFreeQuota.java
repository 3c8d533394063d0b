/*
 * Read-only free-quota and risk flags: payment counts, risk level, zero-pay and quick-pay limits,
 * and the bound card number.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefQueryCurrentFreeQuota
{
	private int terPayCount;                  //终端免费支付笔数 (终端没有免费支付额度，默认长度0)
	private int memPayCount;                //会员免费支付笔数 (会员免费支付额度)
	private int memAllCount;                //会员总数量 
	/**
	 * Unset, it reads 0, which is outside the listed 1 to 3, so a caller can tell it was never
	 * filled.
	 */
	private int riskcontrollevel;   	//客户风险等级：1，低风险客户  2，一般风险客户  3，高风险客户
	/**
	 * Here and for quickPay, an unset value reads 0, which means normal, not restricted.
	 */
	private int isZeroPay;						//是否零支付: 0,正常		1,限制
	private int cardPayCount;	
	private int quickPay;					//是否快捷支付: 0,正常		1,限制
	private String quickPayCardNo;			//绑定快捷支付卡号
    public int GetTerPayCount()
	{
    	return terPayCount;
	}
    public int GetMemPayCount()
	{
    	return memPayCount;
	}
    public int GetMemAllCount()
	{
    	return memAllCount;
	}
    public int GetRiskcontrollevel()
	{
    	return riskcontrollevel;
	}
    public int GetIsZeroPay()
    {
    	return isZeroPay;
    }
    public int GetCardPayCount()
    {
    	return cardPayCount;
    }
    public int GetQuickPay()
    {
    	return quickPay;
    }
    public String GetQuickPayCardNo()
    {
    	return quickPayCardNo;
    }
}
