package com.telsaren.TddPay.activity.life.chatview;

import android.os.Environment;

/**
 * Files of the chat screens.
 */
public class FileUtils {

	/** Whether the shared storage can be written. */
	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
