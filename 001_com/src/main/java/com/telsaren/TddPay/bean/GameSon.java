/*
 * Has no fields beyond its fixed serialVersionUID; all its data comes from DataPacket.
 */
package com.telsaren.TddPay.bean;

public class GameSon extends DataPacket {

	private static final long serialVersionUID = -5283997211957865961L;
	
}
