/*
 * Derives a log tag from a class's simple name, without its package.
 */
package com.telsaren.push;

public class LogUtil {

	public static String makeLogTag(Class cls) {
		return cls.getSimpleName();
	}
	
}
