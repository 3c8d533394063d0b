/*
 * Card handler for the chip-card reader; `operate` does nothing and always returns false.
 */
package com.newland.swd.swipcard;

import com.newland.mtype.Device;

public class ICCard implements ICardOperate {

	private Device mDevice;

	public ICCard(Device device) {
		this.mDevice = device;
	}
	
	public boolean operate() {
		return false;
	}
}
