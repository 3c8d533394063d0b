/*
 * Holds one refund request's values on top of ShopTrade: return id, reason and status, the apply,
 * verify and return times, the two payment amounts, verification content, an audit code and a tag.
 * Every field is a String with a plain accessor, so dates and amounts stay as the text given.
 */
package com.telsaren.TddPay.bean;

public class Reimburse extends ShopTrade{

	private static final long serialVersionUID = -7285080785754269593L;
	private String returnID;//退款单id
	private String returnReason;//退款理由
	private String returnFlag;//退款状态
	private String applyDate;//申请退款时间
	private String bussinPay;//申请原款金额
	/**
	 * Kept separate from bussinPay; nothing here relates the two, so any check that one does not
	 * exceed the other needs parsing by the caller.
	 */
	private String bussBackPay; 
	private String vcontent;
	private String verifyDate;	
	private String returnTime; //退单申请时间
	private String  auditType;//（1是商家未处理，2是不是退款n,3同意退款）
	private String tag;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReturnID() {
		return returnID;
	}

	public void setReturnID(String returnID) {
		this.returnID = returnID;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getBussinPay() {
		return bussinPay;
	}

	public void setBussinPay(String bussinPay) {
		this.bussinPay = bussinPay;
	}

	public String getBussBackPay() {
		return bussBackPay;
	}

	public void setBussBackPay(String bussBackPay) {
		this.bussBackPay = bussBackPay;
	}

    public String getVcontent() {
		return vcontent;
	}

	public void setVcontent(String vcontent) {
		this.vcontent = vcontent;
	}

	public String getVerifyDate() {
		return verifyDate;
	}

	public void setVerifyDate(String verifyDate) {
		this.verifyDate = verifyDate;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getReturnTime() {
		return returnTime;
	}
	/**
	 * Returns the code text unchanged, so a branch on one of the codes listed at the field is a
	 * string comparison such as "3".equals(getAuditType()), which is false while the field is
	 * unset.
	 */
	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}
    
}
