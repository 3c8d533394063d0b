/*
 * Wraps a QR code library to render codes as bitmaps, optionally with an embedded image resource,
 * and launches its scanning screen for a result. Both builders catch any Exception and return null
 * on failure, so callers must check the bitmap.
 */
package com.telsaren.TddPay.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.karics.library.zxing.android.CaptureActivity;
import com.karics.library.zxing.encode.CodeCreator;

/**   
 *   二维码工具类
 */
public class QRUtil {
	/**
	 * Request code sent with the scan intent, to be matched against the request code of the
	 * returned result.
	 */
	public static final int REQUEST_CODE_SCAN = 0;
	public static final String DECODED_CONTENT_KEY = "codedContent";
	public static final String DECODED_BITMAP_KEY = "codedBitmap";

	/**生成二维码*/
	public static Bitmap createCode(Activity mContext,String code,int desireWidth,int desireHeight) {
		Bitmap codeBitmap = null;
		try {
			codeBitmap = CodeCreator.createQRCode(code,desireWidth,desireHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codeBitmap;
	}

	/**生成二维码图片*/
	public static Bitmap createImageCode(Activity mContext,String code,int logoID,int desireWidth,int desireHeight) {
		Bitmap codeBitmap = null;
		try {
			codeBitmap = CodeCreator.createImageViewQRBitmap(logoID,code,mContext.getResources(),desireWidth,desireHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codeBitmap;
	}

	/**
	 * Instance method, unlike the builders; the result arrives in the given activity's
	 * onActivityResult under REQUEST_CODE_SCAN.
	 */
	public void scannerCode(Activity mContext){
		Intent intent = new Intent(mContext, CaptureActivity.class);
		mContext.startActivityForResult(intent, REQUEST_CODE_SCAN);
	}
}
