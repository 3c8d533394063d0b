/*
 * Hashes the given bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.telsaren.TddPayExtSDK;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求校验串：请求内容的 MD5，小写十六进制。
 */
public class HttpReqCheck {

	public static String GetHttpReqCheckString(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so a standard runtime is not expected to
			// reach this.
			throw new IllegalStateException(e);
		}
	}
}
