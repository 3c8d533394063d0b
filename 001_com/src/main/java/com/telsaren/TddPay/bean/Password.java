/*
 * Collects a password-change request on top of DataPacket: old password, new password and its
 * confirmation, edit and operate type codes, a member id and two account flags. Every field has a
 * setter and no getter here, and nothing compares newPwd with confirmNewPwd, so a mismatching pair
 * is stored without complaint.
 */
package com.telsaren.TddPay.bean;

public class Password extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String oldPwd;
	private String newPwd;
	private String confirmNewPwd;
	private String editType;
	private String operateType;
	private String muid;
	private String isRealName;
	private String hasBankCard;

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public void setConfirmNewPwd(String confirmNewPwd) {
		this.confirmNewPwd = confirmNewPwd;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setMuid(String muid) {
		this.muid = muid;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public void setHasBankCard(String hasBankCard) {
		this.hasBankCard = hasBankCard;
	}
}
