package com.telsaren.TddPay.util;

import android.graphics.Bitmap;

import com.karics.library.zxing.encode.CodeCreator;

/**
 * QR codes of a fixed size, such as a shop's card.
 */
public class QRCodeUtil {

	private static final int SIZE = 400;

	/**
	 * The code of content, SIZE pixels square; null if it cannot be made.
	 */
	public static Bitmap createQRCode(String content) {
		try {
			return CodeCreator.createQRCode(content, SIZE, SIZE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
