/*
 * Reacts to the device's card-reader-opened event. With no reader opened it injects a key press;
 * otherwise it builds a handler for the first opened reader type and runs it. Any exception is
 * logged and swallowed, so the event source never sees a failure.
 */
package com.newland.swd.swipcard;

import android.app.Instrumentation;
import android.os.Handler;
import android.util.Log;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.swd.newlandservice.Const;

public class OpenCardEvent implements DeviceEventListener<OpenCardReaderEvent>{

	private String TAG = OpenCardEvent.class.getName();
	
	private Device mDevice;
	
	public OpenCardEvent(Device device) {
		this.mDevice = device;
	}
	
	public void onEvent(OpenCardReaderEvent openCardEvent, Handler arg1) {
		try {
			ModuleType[] types = openCardEvent.getOpenedCardReaders();
			if(types != null && types.length >= 0){
				if(types.length == 0){
					Log.d(TAG, "");
					//keyDown event
					Instrumentation inst = new Instrumentation();
					// The key code comes from entry 27 of `Const.K21_KEYBOARD_KEYMAPPINGS`;
					// `sendKeyDownUpSync` waits for delivery, so this must not run on the app's
					// main thread.
					inst.sendKeyDownUpSync(Const.K21_KEYBOARD_KEYMAPPINGS.get(27).intValue());
				}else{
					ICardOperate cardOperate = null;
					// Only the first reader type is examined; other types leave `cardOperate` null
					// and nothing runs.
					switch (types[0]) {
						case COMMON_SWIPER:
							Log.d(TAG, "");
							cardOperate = new SwiperCard(mDevice);
							break;
						case COMMON_ICCARD:
							Log.d(TAG, "");
							cardOperate = new ICCard(mDevice);
							break;
						default:
							break;
					}
					if (cardOperate != null) {
						// The result is discarded.
						cardOperate.operate();
					}
				}	
			}else{
				Log.d(TAG, "");
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			e.printStackTrace();
		}
	}
	@Deprecated
	public Handler getUIHandler() {
		return null;
	}
}
