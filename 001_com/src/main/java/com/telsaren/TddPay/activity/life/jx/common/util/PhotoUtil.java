package com.telsaren.TddPay.activity.life.jx.common.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures on the device.
 */
public class PhotoUtil {

	/** The bytes of the picture file at the path; empty when it cannot be read. */
	public static byte[] decodeBitmap(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(path)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			return new byte[0];
		}
		return out.toByteArray();
	}
}
