package com.newland.swd.swdinterface;

public interface PinEncriptListener 
{
	//IN:tip string; OUT: pinNumber
	public String requestPinInput(String tip);
}
