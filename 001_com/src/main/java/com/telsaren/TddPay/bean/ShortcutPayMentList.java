/*
 * Holds a list of ShortcutPayMent entries as a DataPacket and exposes it through a plain getter
 * and setter that do no copying.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @include ShortcutPayMentList{@link ShortcutPayMent}
 */
public class ShortcutPayMentList extends DataPacket {
	private static final long serialVersionUID = -2091412600644246711L;

	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list unless the setter is
	 * given null. The setter keeps the caller's own list object.
	 */
	private List<ShortcutPayMent> shortcutPayMents = new ArrayList<ShortcutPayMent>();

	public List<ShortcutPayMent> getShortcutPayMents() {
		return shortcutPayMents;
	}

	public void setShortcutPayMents(List<ShortcutPayMent> shortcutPayMents) {
		this.shortcutPayMents = shortcutPayMents;
	}

}
