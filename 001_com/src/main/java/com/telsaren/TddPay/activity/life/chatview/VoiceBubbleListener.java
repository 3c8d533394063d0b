/*
 * Declares callbacks, each given a View, for the completion, start, stop, failure and download of
 * voice playback.
 */
package com.telsaren.TddPay.activity.life.chatview;

import android.view.View;

public interface VoiceBubbleListener {
	
	void playCompletion(View view);
	void playStart(View view);
	void playStoped(View view);
	void playFail(View view);
	void playDownload(View view);
}
