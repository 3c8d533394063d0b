/*
 * Wraps the CodeCreator library to draw a QR code into a Bitmap, plain or with an image from a
 * resource id. It also opens the scanning activity with a fixed request code. Both create methods
 * print any exception and return null, so callers must check for null.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.karics.library.zxing.android.CaptureActivity;
import com.karics.library.zxing.encode.CodeCreator;

public class QRUtil {

	/* 扫描跳转Activity RequestCode */
	public static final int REQUEST_CODE_SCAN               = 0;
	
	public static final String DECODED_CONTENT_KEY         = "codedContent";
	public static final String DECODED_BITMAP_KEY          = "codedBitmap";

	/**
	 * Returns null when CodeCreator throws; otherwise the bitmap of the requested width and
	 * height.
	 */
	public static Bitmap createCode(Activity mContext, String strContent, int bmpWidth, int bmpHeight) {
		Bitmap qrBitmap = null;
		try {
			qrBitmap = CodeCreator.createQRCode(strContent, bmpWidth, bmpHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qrBitmap;
	}
	
	/**
	 * resourceId is resolved through the activity's Resources. Failures also give null.
	 */
	public static Bitmap createImageCode(Activity mContext, String strContent, int resourceId, int bmpWidth, int bmpHeight) {
		Bitmap qrBitmap = null;
		try {
			qrBitmap = CodeCreator.createImageViewQRBitmap(resourceId, strContent, mContext.getResources(), bmpWidth, bmpHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qrBitmap;
	}

	/**
	 * The scan result arrives in the calling activity's onActivityResult with request code
	 * REQUEST_CODE_SCAN, which is 0.
	 */
	public void scannerCode(Activity mContext){
		Intent intent = new Intent(mContext, CaptureActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_SCAN);
	}
	
}
