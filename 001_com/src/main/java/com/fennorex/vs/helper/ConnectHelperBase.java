/*
 * Base for the HTTP helpers: holds the connection the latest request created and a timeout, 10 by
 * default, that subclasses pass to each new connection.
 */
package com.fennorex.vs.helper;

import com.fennorex.vs.connection.HttpConnectionBase;

public class ConnectHelperBase {
	public static final int STATE_TYPE_XML = 1;
	public static final int STATE_TYPE_CONNECT = 2;
	public static final int DEFAULT_TIMEOUT_SECOND = 10;
	int timeout = DEFAULT_TIMEOUT_SECOND;
	public ConnectHelperBase(){
		
	}
	protected HttpConnectionBase httpConnection = null;
	
	
	protected String mCurrentElementName = null;
	
	
	public void setTimeout(int seconds){
		this.timeout = seconds;
	}
}
