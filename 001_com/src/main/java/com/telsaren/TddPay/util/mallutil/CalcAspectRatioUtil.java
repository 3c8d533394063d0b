/*
 * Divides num1 by num2; a zero num2 gives infinity or NaN, not an exception.
 */
package com.telsaren.TddPay.util.mallutil;

public class CalcAspectRatioUtil {
	
	public static double calcAspectRatio(double num1, double num2) {
		return num1 / num2;
	}

}
