/*
 * Adds no fields to DataPacket beyond its serialization version id.
 */
package com.telsaren.TddPay.bean;

public class SpecialZoneInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

}
