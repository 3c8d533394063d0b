/*
 * Carries a set-only list of MessageModel on a DataPacket; the reference is stored without
 * copying.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import java.util.List;

public class chestMessage extends DataPacket {

	private static final long serialVersionUID = 1L;

	private List<MessageModel> list;

	public void setList(List<MessageModel> list) {
		this.list = list;
	}
}
