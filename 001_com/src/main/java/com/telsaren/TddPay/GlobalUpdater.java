/*
 * Copies the certificate status and bound terminals returned by the server into the current user
 * held by UserManager.
 */
package com.telsaren.TddPay;

import android.text.TextUtils;

import com.telsaren.TddPay.user.UserManager;

public class GlobalUpdater {

	public static void setCertificateStatus(String respStatus) {
		if (!TextUtils.isEmpty(respStatus)) {
			// Empty or null input leaves the old status unchanged; non-numeric text such as "1a"
			// makes parseInt throw NumberFormatException.
			UserManager.getUser().setnCertificateStatus(Integer.parseInt(respStatus));
		}
	}


	public static void setTerinimal(String terminals) {
		if (TextUtils.isEmpty(terminals)) {
			UserManager.getUser().setStrBindTerminal("");
			UserManager.getUser().setnTerminaCount(0);
		} else {
			UserManager.getUser().setStrBindTerminal(terminals);
			// A non-empty terminal string raises a count of 0 to 1 but keeps any larger count, so
			// 3 stays 3.
			if (UserManager.getUser().getnTerminaCount() < 1) {
				UserManager.getUser().setnTerminaCount(1);
			}
		}
	}
}
