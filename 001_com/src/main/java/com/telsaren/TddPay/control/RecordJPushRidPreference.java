/*
 * Keeps one lazily created instance over a private SharedPreferences file. It stores a push
 * registration id under the key "rid" and a one-time "firstDelete" flag. Reads go to the
 * preferences on every call, so a value written through updateJPushRidPreferences is seen at once.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.TddPay.constant.Constant;

public class RecordJPushRidPreference {
	private static RecordJPushRidPreference instance;
    private SharedPreferences geTuiRidPreference;
    private String ridKey="rid";
    private String ridValue ;
    private RecordJPushRidPreference(Context context) {
	this.geTuiRidPreference = context.getSharedPreferences(Constant.GETUISHAREDPREFERENCES, Context.MODE_PRIVATE);
	
}
    /**
     * Not synchronized. The context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static RecordJPushRidPreference getInstance(Context context) {

	if (instance == null) {
	    instance = new RecordJPushRidPreference(context);
	}
	return instance;
    }

    public void updateJPushRidPreferences(String ridValue) {
    	SharedPreferences.Editor editor=this.geTuiRidPreference.edit();
    	editor.putString(this.ridKey, ridValue);
    	// commit writes synchronously, so this blocks the calling thread until the value is
    	// stored.
    	editor.commit();
    }
    
    private void getJPushRidPreferences() {
    	this.ridValue=this.geTuiRidPreference.getString(this.ridKey,"");
    }
    
    /**
     * Returns "" when no id has ever been stored.
     */
    public String getJPushRidInfo() {
    	getJPushRidPreferences();
    	return this.ridValue;
    }
	public void setDeleteLibs() {
	    SharedPreferences.Editor editor = this.geTuiRidPreference.edit();
	    editor.putBoolean("firstDelete",false);
	    editor.commit();
	}
	/**
	 * Reads true until setDeleteLibs has been called once, then false from then on.
	 */
	public boolean getDeleteLibs() {
	    return this.geTuiRidPreference.getBoolean("firstDelete", true);
	}
}
