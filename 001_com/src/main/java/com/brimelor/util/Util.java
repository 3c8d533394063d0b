package com.brimelor.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone helpers: the device id, an SMS, the address book.
 */
public class Util {

	/**
	 * The phone's device id, or its Android id when that cannot be read; "" when neither can.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId == null ? "" : deviceId;
	}

	/** Sends the text to the number, in several messages when it is long. */
	public static void sendSMS(String phone, String text) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		if (parts.size() > 1) {
			smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
		} else {
			smsManager.sendTextMessage(phone, null, text, null, null);
		}
	}

	/** Every phone number of the address book with its contact's name, spaces and dashes removed. */
	public static List<ContactsBean> getPhoneContacts(Context context) {
		List<ContactsBean> list = new ArrayList<ContactsBean>();
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String phone = cursor.getString(1);
				if (TextUtils.isEmpty(phone)) {
					continue;
				}
				ContactsBean bean = new ContactsBean();
				bean.setName(cursor.getString(0));
				bean.setPhone(phone.replaceAll("[\\s-]", ""));
				list.add(bean);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
