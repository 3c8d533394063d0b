/*
 * Wraps a list of SetupStatusListInfo on a DataPacket; the setter stores the given reference and
 * the getter returns it unchanged.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SetupStatusInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

	private List<SetupStatusListInfo> setupStatusListInfo;

	public List<SetupStatusListInfo> getSetupStatusListInfo() {
		return setupStatusListInfo;
	}

	public void setSetupStatusListInfo(List<SetupStatusListInfo> setupStatusListInfo) {
		this.setupStatusListInfo = setupStatusListInfo;
	}
}
