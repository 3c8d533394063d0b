package com.brimelor.util;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One phone number of the address book and where it stands as a friend: its state (shown by the
 * phone-contact list) and whether it was verified.
 */
@DatabaseTable(tableName = "phone_verify")
public class PhoneVerify {

	@DatabaseField(generatedId = true)
	private Long id;
	@DatabaseField(columnName = "phone")
	private String phone;
	@DatabaseField(columnName = "state")
	private int state;
	@DatabaseField(columnName = "isVerify")
	private boolean isVerify;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
