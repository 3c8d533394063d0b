/*
 * Fixed endpoint constants for the main, login and chat servers: one shared host string with a
 * distinct port for each. The stay port has no matching host constant here.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class NetworkConstDef
{
	public static final String NETWORK_MAINSRV_IP = "192.168.1.248";
	public static final int NETWORK_MAINSRV_PORT = 3206;
	public static final String NETWORK_LOGINSRV_IP = "192.168.1.248";
	public static final int NETWORK_LOGINSRV_PORT = 3201;
	public static final String NETWORK_CHATSRV_IP = "192.168.1.248";
	public static final int NETWORK_CHATSRV_PORT = 3300;
	
	public static final int NETWORK_STAYSRV_PORT = 3301;
	
}
