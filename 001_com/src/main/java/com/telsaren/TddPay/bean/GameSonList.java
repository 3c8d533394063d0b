/*
 * Has no fields beyond its fixed serialVersionUID; all its data comes from DataPacket.
 */
package com.telsaren.TddPay.bean;

public class GameSonList extends DataPacket {

	private static final long serialVersionUID = 6254051394889474410L;
	
}
