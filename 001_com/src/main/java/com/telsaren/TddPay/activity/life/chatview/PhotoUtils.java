package com.telsaren.TddPay.activity.life.chatview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the chat screens: taking one with the camera, reading, shrinking and saving one.
 */
public class PhotoUtils {

	/** The request code of a camera picture. */
	public static final int INTENT_REQUEST_CODE_CAMERA = 1;

	/**
	 * Opens the camera for a picture saved in the app's pictures folder; the result comes back
	 * to the activity with request code 1. Returns the picture's path.
	 */
	public static String takePicture(Activity activity) {
		File dir = activity.getExternalFilesDir("photo");
		if (dir == null) {
			dir = new File(activity.getFilesDir(), "photo");
		}
		dir.mkdirs();
		String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, INTENT_REQUEST_CODE_CAMERA);
		return path;
	}

	/** The same as takePicture, for the customer-service screens. */
	public static String newTakePicture(Activity activity) {
		return takePicture(activity);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/** Whether a picture was read and has something to send. */
	public static boolean bitmapIsLarge(Bitmap bitmap) {
		return bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
	}

	/**
	 * Reads a picture at most screenWidth / scale pixels wide (a whole sample size), keeping its
	 * proportions.
	 */
	public static Bitmap CompressionPhoto(float screenWidth, String path, int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		float target = screenWidth / scale;
		int sample = 1;
		while (target > 0 && options.outWidth / (float) sample > target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Saves a picture as JPEG in the app's pictures folder; returns its path, or null. */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(com.telsaren.TddPay.api.ApplicationContext.getContext().getCacheDir(), "photo");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}
}
