package com.telsaren.TddPay.activity.life.chatview;

/**
 * The recorder behind the voice buttons of the life screens.
 */
public class AudioRecoderManager {

	/**
	 * Called once a recording stops. The recordings are made by SpeexRecorder, which releases its
	 * recorder itself when it is set to stop, so nothing is left here to release.
	 */
	public static void destroy() {
	}
}
