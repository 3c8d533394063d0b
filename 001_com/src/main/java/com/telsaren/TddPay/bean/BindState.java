/*
 * Holds a member's binding and verification status as int codes, plus a merchant member number and
 * phone. Static lookup tables turn those codes into display text. cardBindState and
 * cardBindStateDisc map codes 1001 to 1005 to a label and a prompt; realAuthState and
 * realAuthStateDisc map 1001 to 1004. For example, cardBindState.get(1003) yields the bound-card
 * label.
 */
package com.telsaren.TddPay.bean;

import android.util.SparseArray;

public class BindState extends DataPacket {

	private static final long serialVersionUID = 6847841931180096597L;

	private int bindBankCardState;
	private int realState;

	private String isMerMemberNo;
	private String phone;
	
	/**
	 * Initialised at its declaration, which runs before the static block below, so the block can
	 * put into it directly; the other tables are created inside the block.
	 */
	public static SparseArray<String> cardBindState= new SparseArray<String>();
	public static SparseArray<String> cardBindStateDisc;
	public static SparseArray<String> realAuthState;
	public static SparseArray<String> realAuthStateDisc;
	public static SparseArray<String> terState;
	
	static{
		cardBindState.put(1001, "银行卡未绑定");
		cardBindState.put(1002, "银行卡绑定审核中");
		cardBindState.put(1003, "银行卡已绑定");
		cardBindState.put(1004, "银行卡绑定失败");
		cardBindState.put(1005, "银行卡绑定受理中");

		cardBindStateDisc=new SparseArray<String>();
		cardBindStateDisc.put(1001, "您尚未绑定银行卡，请先绑定银行卡");
		cardBindStateDisc.put(1002, "银行卡绑定审核中，请先通过银行卡绑定");
		cardBindStateDisc.put(1003, "您已成功绑定银行卡");
		cardBindStateDisc.put(1004, "银行卡绑定失败，请先通过银行卡绑定");
		cardBindStateDisc.put(1005, "银行卡绑定受理中，请先通过银行卡绑定") ;


		// The auth tables have no 1005 entry, so SparseArray.get(1005) on them returns null.
		realAuthState=new SparseArray<String>();
		realAuthState.put(1001, "尚未实名认证");
		realAuthState.put(1002, "实名认证受理中");
		realAuthState.put(1003, "已实名认证");
		realAuthState.put(1004, "实名认证失败");

		realAuthStateDisc=new SparseArray<String>();
	    realAuthStateDisc.put(1001, "您尚未实名认证，请先实名认证");
		realAuthStateDisc.put(1002, "实名认证受理中，请先通过实名认证");
		realAuthStateDisc.put(1003, "您已成功实名认证");
		realAuthStateDisc.put(1004, "实名认证失败，请先通过实名认证");
		
	}
	public int getTerBindState() {
		return terBindState;
	}
	public void setTerBindState(int terBindState) {
		this.terBindState = terBindState;
	}

	private int terBindState;
	
	

	public int getBindBankCardState() {
		return bindBankCardState;
	}
	public void setBindBankCardState(int bindBankCardState) {
		this.bindBankCardState = bindBankCardState;
	}
	public int getRealState() {
		return realState;
	}
	public void setRealState(int realState) {
		this.realState = realState;
	}

	public String getIsMerMemberNo() {
		return isMerMemberNo;
	}
	public void setIsMerMemberNo(String isMerMemberNo) {
		this.isMerMemberNo = isMerMemberNo;
	}
	/**
	 * Sets the three status codes and the merchant member number; phone stays null.
	 */
	public BindState(int terBindState,int bindBankCardState,int realState,
					 String isMerMemberNo){
		this.terBindState=terBindState;
		this.bindBankCardState=bindBankCardState;
		this.realState=realState;
		this.isMerMemberNo=isMerMemberNo;
	}
	/**
	 * Leaves every int code at 0, a key none of the tables contain, so lookups return null until
	 * the codes are set.
	 */
	public BindState(){}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	

}
