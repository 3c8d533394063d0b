/*
 * Member lookup result on top of DataPacket, holding four status flags as string codes plus lists
 * of bank details and terminals, all through plain accessors.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FindMemberNoInfoByPos extends DataPacket {
 
	private static final long serialVersionUID = 1564613372643162021L;
	

	/**
	 * Each flag has its own code set, per the note beside it. For example, 1 means joined for
	 * isMerMember but not supported for isHaveDeal, so codes must not be compared across fields.
	 */
	private String isMerMember;//判断会员是否入网 1已入网 2未入网
	private String isHaveDeal;//判断会员是否能做pos业务 1不支持 2可以支持
	private String payChannelState;//第三方接口判断该用户该卡是否能做业务 1为支持，0为不支持
	private String isC;//0未开通C，1已开通C
	private List<AuditBankDetailInfo> bankList;
	private List<Terminal> terminalList;
	
	
	public String getIsC() {
		return isC;
	}

	public void setIsC(String isC) {
		this.isC = isC;
	}

	public List<AuditBankDetailInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<AuditBankDetailInfo> bankList) {
		this.bankList = bankList;
	}

	public List<Terminal> getTerminalList() {
		return terminalList;
	}

	public void setTerminalList(List<Terminal> terminalList) {
		this.terminalList = terminalList;
	}

	public String getIsHaveDeal() {
		return isHaveDeal;
	}

	public void setIsHaveDeal(String isHaveDeal) {
		this.isHaveDeal = isHaveDeal;
	}

	public String getIsMerMember() {
		return isMerMember;
	}

	public void setIsMerMember(String isMerMember) {
		this.isMerMember = isMerMember;
	}

    public String getPayChannelState() {
        return payChannelState;
    }

    public void setPayChannelState(String payChannelState) {
        this.payChannelState = payChannelState;
    }
}
