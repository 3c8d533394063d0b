/*
 * Saves and reads a session id string in a private preferences file; getSessionid returns an empty
 * string when nothing has been saved, and setSessionid writes synchronously through commit.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
	Context cont;
	public SharedPreferencesManager(Context cont) {
		this.cont = cont;
		settings = cont.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	private SharedPreferences settings;
	private static final String PREFS_NAME = "qnxx";
    private static final String JSESSIONID = "JSESSIONID";
    public void setSessionid(String id) {
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(JSESSIONID, id);
    	editor.commit();
    }
    public String getSessionid() {
    	return settings.getString(JSESSIONID, "");
    }
}
