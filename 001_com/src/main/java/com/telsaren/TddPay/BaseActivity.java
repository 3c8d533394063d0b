/*
 * Base screen that links state saving to the user session and the native network layer, and
 * manages an optional receiver for new-message broadcasts. Bundle saving stores the user plus the
 * network layer's state bytes under "NetworkInstanceState". Restoring sets the network database
 * directory first and then hands those bytes back. A matching broadcast calls
 * onMessageAlertChanged(true), which subclasses override; navigateToMessage clears the alert
 * before opening the message screen.
 */
package com.telsaren.TddPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.activity.BaseUIActivity;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.TddPayNetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.user.UserManager;

/**
 * BaseActivity Description: 此类继承于BaseUIActivity
 */
public class BaseActivity extends BaseUIActivity {

	/**
	 * Non-null only while registered; unregisterMessageReceiver checks this so it never
	 * unregisters twice.
	 */
	protected NewMessageReceiver	newMessageReceiver;

	/**
	 * 重连项
	 */
	private boolean					ignoreKeepAlive		= false;
	/**
	 * Holds the last value passed to openMessageReceiver and is read under the same lock.
	 */
	private boolean					openMessageReceiver	= false;


	/**
	 * Sets the flag before disconnecting chat, so the checks in onResume and onConnectionChanged
	 * see keep-alive as off.
	 */
	protected void cancelKeepAlive() {
		this.ignoreKeepAlive = true;
		NetworkJNI.getInstance().disconnectChat();
	}


	@Override
	protected void onRestoreInstanceStateByFile() {
		super.onRestoreInstanceStateByFile();
		UserManager.getInstance().restore();
		NetworkJNI.getInstance().initDBFileDirectory(FilePathManager.getFileDirectory(IFileType.TYPE_NETWORK_ENCRYPT).toString());
	}


	@Override
	protected void onSaveInstanceStateByFile() {
		super.onSaveInstanceStateByFile();
		UserManager.getInstance().save();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UserManager.getInstance().saveByBundle(outState);
		outState.putByteArray("NetworkInstanceState", NetworkJNI.getInstance().getNetworkInstanceState());
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		UserManager.getInstance().restoreByBundle(savedInstanceState);
		// Same directory setup as the file-based restore, done before the saved network bytes are
		// restored on the next line.
		NetworkJNI.getInstance().initDBFileDirectory(FilePathManager.getFileDirectory(IFileType.TYPE_NETWORK_ENCRYPT).toString());
		NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));
	}


	@Override
	protected void onResume() {
		super.onResume();

		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			if (ignoreKeepAlive == false) {
			}
		}
	}


	@Override
	protected void onConnectionChanged(boolean bConn) {
		super.onConnectionChanged(bConn);
		if (bConn && ignoreKeepAlive == false) {
		}
	}


	protected void onMessageAlertChanged(boolean hasNew) {

	}


	/**
	 * destroy the resource
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterMessageReceiver();
	}


	class NewMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast name is taken from the data URI's host, not the intent action, so
			// intents without a data host are ignored.
			if (intent != null && intent.getData() != null && intent.getData().getHost() != null) {
				String action = intent.getData().getHost();
				if (TextUtils.equals("broadcast.alert.new.message", action)) {
					onMessageAlertChanged(true);
				}
			}
		}

	}


	protected void navigateToMessage() {
		onMessageAlertChanged(false);

		navigate("com.telsaren.TddPay.activity.life.message.MessageActivity");
	}


	/**
	 * 是否打开了广播接收者
	 * 
	 * @return
	 */
	synchronized public boolean isMessageReceiverOpened() {
		return openMessageReceiver;
	}


	/**
	 * 打开广播接收者
	 * 
	 * @param open
	 */
	synchronized public void openMessageReceiver(boolean open) {
		// Unregisters first, so repeated calls with true never leave two receivers registered, and
		// a call with false just closes the current one.
		unregisterMessageReceiver();

		if (open == true) {
			IntentFilter newMsgFilter = IntentBuilder.setBroadcastFilter("broadcast.alert.new.message");
			newMessageReceiver = new NewMessageReceiver();
			registerReceiver(newMessageReceiver, newMsgFilter);

			// Asks for a check of messages that have already arrived, once the receiver is in
			// place to hear the alert.
			TddPayNetworkPushMsgInterface.checkNewMessageArrived();
		}

		openMessageReceiver = open;
	}


	/**
	 * Clears the field after unregistering, so a later call, such as from onDestroy after
	 * openMessageReceiver(false), does nothing.
	 */
	private void unregisterMessageReceiver() {
		if (newMessageReceiver != null) {
			unregisterReceiver(newMessageReceiver);
			newMessageReceiver = null;
		}
	}
}
