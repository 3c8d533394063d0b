/*
 * Static helpers for click debouncing, image-name variants and sizing images to the screen. Both
 * isFastDoubleClick overloads share the static lastClickTime, so a click accepted through one
 * starts the window for the other. The name helpers add or strip "-small" or "-bigimage" just
 * before the last dot. The sizing helpers scale an image to a fraction of the screen width; the
 * URL-based ones open a network stream on each call, so they must run off the main thread.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.WindowManager;

import com.telsaren.TddPay.log.LogHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utility {
	private static long lastClickTime;
	private static String endString = "-small";
	private static String bigImage = "-bigimage";

	/**
	 * 判断两次点击的间隔是否太短,默认间隔为1s
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A rejected click leaves lastClickTime alone, so the window counts from the last accepted
		// click: accepted at 10000 ms, a click at 10500 is rejected and one at 11200 is accepted.
		// A zero or negative gap also counts as accepted.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 判断两次点击的间隔是否太短
	 * 
	 * @param seconds
	 *            需要过滤的时间间隔,小于0时按1s处理
	 * @return
	 */
	public static boolean isFastDoubleClick(double seconds) {

		if (seconds < 0) {
			seconds = 1;
		}
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// seconds may be fractional: 0.3 gives a 300 ms window, while 0 gives a window no click
		// can fall in.
		if (0 < timeD && timeD < (long) (seconds * 1000)) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 获取小图地址
	 */
	public static String getSmallImg(String img) {
		if (!TextUtils.isEmpty(img) && img.lastIndexOf(".") != -1) {
			String prevStr = img.substring(0, img.lastIndexOf("."));
			String suffixStr = img.substring(img.lastIndexOf("."));
			// "b.jpg" becomes "b-small.jpg", "b-small.jpg" is kept, and "b-small-small.jpg" is cut
			// back to "b-small.jpg"; a null or empty name, or one with no dot, is returned
			// unchanged. getBigImage follows the same rule with "-bigimage".
			if (prevStr.endsWith(endString)) {
				if (prevStr.endsWith(endString + endString)) {
					img = prevStr.substring(0, prevStr.lastIndexOf(endString))
							+ suffixStr;
				}
			} else {
				img = prevStr + endString + suffixStr;
			}
		}
		return img;
	}

	/**
	 * 获取大图地址
	 * 
	 * @param img
	 * @return
	 */
	public static String getBigImage(String img) {
		if (!TextUtils.isEmpty(img) && img.lastIndexOf(".") != -1) {
			String prevStr = img.substring(0, img.lastIndexOf("."));
			String suffixStr = img.substring(img.lastIndexOf("."));
			if (prevStr.endsWith(bigImage)) {
				if (prevStr.endsWith(bigImage + bigImage)) {
					img = prevStr.substring(0, prevStr.lastIndexOf(bigImage))
							+ suffixStr;
				}
			} else {
				img = prevStr + bigImage + suffixStr;
			}
		}
		return img;
	}

	/**
	 * 有小图后缀去除后缀，没有不处理
	 * 
	 */
	public static String getLargeImg(String img) {

		if (!TextUtils.isEmpty(img) && img.lastIndexOf(".") != -1) {
			String tempString = img.substring(0, img.lastIndexOf("."));
			if (tempString.endsWith(endString)) {
				// Cuts at the last '-' in the whole string, which here starts "-small":
				// "b-small.jpg" gives "b.jpg".
				String prevStr = img.substring(0, img.lastIndexOf("-"));
				String suffixStr = img.substring(img.lastIndexOf("."));
				img = prevStr + suffixStr;
			}
		}
		return img;
	}

	/**
	 * 获取本地图片
	 * 
	 * @param loacalUrl
	 *            本地图片的地址
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String loacalUrl) {
		// Returns null for an empty path, a missing file, or content BitmapFactory cannot decode;
		// the stream is closed in every case.
		if (TextUtils.isEmpty(loacalUrl)) {
			return null;
		}
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(loacalUrl);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 按给定字段把Response拆分为多段,每段截止到该字段并补上</content>
	 * 
	 * @param respone
	 * @param col
	 * @return
	 */
	public static String[] judgeRespone(String respone, String... col) {
		String[] judgeRespones;
		// An empty response yields a one-element array holding it, whatever col holds.
		if (TextUtils.isEmpty(respone)) {
			judgeRespones = new String[] { respone };
		} else {
			judgeRespones = new String[col.length];
			for (int i = 0; i < col.length; i++) {
				String string = col[i];
				// Each piece runs from the current start through the last "</col>" and gets
				// "</content>" appended; the response is then cut to what follows that tag, and
				// "<content>" is put back (10 is the length of "</content>"). E.g.
				// "<content><a>1</a><b>2</b></content>" with "a","b" gives
				// "<content><a>1</a></content>" and "<content><b>2</b></content>". A col that is
				// not found gives index -1, and substring throws.
				int index = respone.lastIndexOf("/" + col[i]);
				judgeRespones[i] = respone.substring(0, index) + "/" + string
						+ "></content>";
				StringBuffer buffer = new StringBuffer(respone);
				buffer.delete(0, judgeRespones[i].length() - 10);
				respone = "<content>" + buffer.toString();
				LogHelper.i(judgeRespones[i]);
			}
		}
		return judgeRespones;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return 屏幕宽度
	 */
	public static int screenWigth(Context context) {
		@SuppressWarnings("deprecation")
		int screen = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		return screen;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return 屏幕高度
	 */
	public static int screenHeight(Context context) {
		@SuppressWarnings("deprecation")
		int screen = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
		return screen;
	}

	/**
	 * 根据url获取网络图片的宽度
	 * 
	 * @param iamgeUrl
	 *            网络图片的url
	 * @return 网络图片的宽度
	 */
	public static double imageWigth(String iamgeUrl) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(iamgeUrl);
			InputStream is = url.openStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The whole image is downloaded and decoded just to read its width; a bad URL, an I/O
		// failure or undecodable data gives 0.
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	/**
	 * 根据url获取网络图片的高度
	 * 
	 * @param iamgeUrl
	 *            网络图片的url
	 * @return 网络图片的高度
	 */
	public static double imageHeight(String iamgeUrl) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(iamgeUrl);
			InputStream is = url.openStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/**
	 * 根据url获取网络图片,并根据图片长宽比例与屏幕宽度计算图片高度。
	 * 
	 * @param iamgeUrl
	 *            网络图片的url
	 * @param divid
	 *            被分割屏宽的数目
	 */

	public static int setiamgeHeigthTwo(Context context, String iamgeUrl,
			double divid) {
		double screenWidth = Utility.screenWigth(context);
		// Each of these two calls downloads the image, so the same URL is fetched twice.
		double imageWidth = Utility.imageWigth(iamgeUrl);
		double imageHeight = Utility.imageHeight(iamgeUrl);
		String heightStr = null;
		if (!(screenWidth == 0 || divid == 0 || imageWidth == 0.0 || imageHeight == 0.0)) {
			DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			// E.g. screen 1080, divid 2 and a 400x300 image give 540 / 400 * 300 = 405.00, so the
			// result is 405. US symbols keep '.' for the cut below. Rounding to two places first
			// means 404.996 formats as "405.00" and yields 405, while 404.5 yields 404. Any zero
			// factor gives 0.
			heightStr = decimalFormat.format(screenWidth / divid / imageWidth * imageHeight);

		}
		if (heightStr != null && heightStr.contains(".")) {
			heightStr = heightStr.substring(0, heightStr.indexOf("."));
		}
		int num = 0;
		if (heightStr != null && !heightStr.equals("0")) {
			num = Integer.parseInt(heightStr);
		}
		return num;
	}

	public static int setImageWidth(Context context, double divid) {
		double screenWidth = Utility.screenWigth(context);
		int num = 0;
		if (divid != 0.0) {
			// Truncates toward zero: 1080 / 7 gives 154; divid 0 gives 0.
			num = (int) (screenWidth / divid);
		}
		return num;
	}

	/**
	 * 根据图片长宽比例与屏幕宽度计算图片高度。
	 * 
	 * @param bitmap
	 *            图片
	 * @param divid
	 *            被分割屏宽的数目
	 */

	public static int setiamgeHeigth(Context context, Bitmap bitmap, double divid) {
		double screenWidth = Utility.screenWigth(context);
		String heightStr = null;
		int num = 0;

		// Same formula and truncation as setiamgeHeigthTwo, but with the given bitmap's size; a
		// null bitmap gives 0.
		if (bitmap != null && !"".equals(bitmap)) {
			double imageWidth = bitmap.getWidth();
			double imageHeight = bitmap.getHeight();
			if (!(screenWidth == 0 || divid == 0 || imageWidth == 0.0 || imageHeight == 0.0)) {
				DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				heightStr = decimalFormat.format(screenWidth / divid / imageWidth * imageHeight);

			}
			if (heightStr != null && heightStr.contains(".")) {
				heightStr = heightStr.substring(0, heightStr.indexOf("."));
			}
			if (heightStr != null && !heightStr.equals("0")) {
				num = Integer.parseInt(heightStr);
			}
		}
		return num;
	}
}
