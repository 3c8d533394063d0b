/*
 * Wraps the latest version string behind one getter; it is null until set.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLastVersion
{
	private String lastVersion;   // 当前最新版本号
    public String GetLastVersion()
    {
    	return lastVersion;
    }
}
