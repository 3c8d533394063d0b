package com.telsaren.shopping.security;

import android.util.Base64;

/**
 * Base64 编解码（标准字母表）。
 */
public class Base64Local {

	/** 解码；null 返回 null */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		return Base64.decode(str, Base64.DEFAULT);
	}

	/** 编码；lineSep 为 true 时每 76 个字符换行，否则不换行 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		return Base64.encodeToString(data, lineSep ? Base64.DEFAULT : Base64.NO_WRAP);
	}
}
