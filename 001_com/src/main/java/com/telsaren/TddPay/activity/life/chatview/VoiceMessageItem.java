/*
 * Shows a voice message as a chat bubble and plays it on tap. The layout is chosen by message
 * type, and the duration text is padded with spaces so the bubble widens with the recording
 * length. A tap stops any playback in the shared AudioPlayerHandler singleton. It then starts this
 * message's file on a background thread. Handler messages 1, 2 and 3 step the speaker icon through
 * three frames every 200 ms for as long as the player reports playing.
 */
package com.telsaren.TddPay.activity.life.chatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gauss.recorder.SpeexPlayer;
import com.gauss.speex.encode.AudioPlayerHandler;
import com.telsaren.TddPay.R;

public class VoiceMessageItem extends MessageItem implements View.OnLongClickListener, View.OnClickListener{

	public static SpeexPlayer nowSplayer = null;
	SpeexPlayer splayer = null;
	private ImageView voice_icon;
	private TextView voice_time;
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs the item, so the icon
	 * updates run there even when posted from the playback thread.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				updateLoadingProgress1();
				break;
			case 2:
				updateLoadingProgress2();
				break;
			case 3:
				updateLoadingProgress3();
				break;

			default:
				break;
			}
		}
	};

	public VoiceMessageItem(Chat_Message msg, Context context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View view = null;
		// Any type other than "RECEIVER" gets the send layout.
		if (mMsg.getMessageType().equals("RECEIVER")) {
			view = mInflater.inflate(R.layout.message_voice_receive, null);
			mLayoutMessageContainer.addView(view);
		} else {
			view = mInflater.inflate(R.layout.message_voice_send, null);
			mLayoutMessageContainer.addView(view);
		}
		voice_icon = (ImageView) view.findViewById(R.id.voice_icon);
		voice_time = (TextView) view.findViewById(R.id.voice_time);
	}

	@Override
	protected void onFillMessage() {
		int recordTime = 0;
		try {
			recordTime = Integer.parseInt(mMsg.getRecodeTime());
		} catch (Exception e1) {
			// keep 0 when the duration is not a number
		}
		// pad the bubble text so its width grows with the recording length
		String empty;
		// With recordTime 5, the loop runs for i from 1 to 4 and appends four pairs, giving 8
		// spaces. Above 17 a fixed string caps the width.
		if (recordTime > 17) {
			empty = "                                 ";
		} else {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 1; i < recordTime; i++) {
				stringBuilder.append("  ");
			}
			empty = stringBuilder.toString();
		}
		// Only "SEND" puts the padding before the duration; every other type puts it after.
		if (mMsg.getMessageType().equals("SEND")) {
			voice_time.setText(empty + mMsg.getRecodeTime() + "''");
		} else {
			voice_time.setText(mMsg.getRecodeTime() + "''" + empty);
		}
	}

	@Override
	public void onClick(View v) {
		// Stopping first means a tap on the message now playing only stops it, while a tap on
		// another message stops the old one and goes on to play this one.
		if(AudioPlayerHandler.getInstance().isPlaying()){
			AudioPlayerHandler.getInstance().stopPlayer();
			if(AudioPlayerHandler.getInstance().getFileName().equals(mMsg.getContent())){
				return;
			}
		}
		Thread myThread = new Thread() {
	         @Override
			public void run() {
	            try {
	            	// After a 200 ms pause off the UI thread, this starts the file named by the
	            	// message content and posts message 1 to begin the icon animation.
	            	Thread.sleep(200);
	            	AudioPlayerHandler.getInstance().startPlay(mMsg.getContent());// 播放录音
					mHandler.sendEmptyMessage(1);
	            } catch (Exception e) {
	               e.printStackTrace();
	            }
	         }
		};
		myThread.start();
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	/**
	 * Each step reschedules the next frame only while the player is still playing; once it is not,
	 * the chain ends and the icon resets to frame 1.
	 */
	private void updateLoadingProgress1() {
		if(AudioPlayerHandler.getInstance().isPlaying()){
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon3);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon3);
			}
			mHandler.sendEmptyMessageDelayed(2, 200);
		}else{
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon1);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon1);
			}
		}
	}

	private void updateLoadingProgress2() {
		if(AudioPlayerHandler.getInstance().isPlaying()){
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon2);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon2);
			}
			mHandler.sendEmptyMessageDelayed(3, 200);
		}else{
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon1);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon1);
			}
		}
	}

	private void updateLoadingProgress3() {
		if(AudioPlayerHandler.getInstance().isPlaying()){
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon1);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon1);
			}
			mHandler.sendEmptyMessageDelayed(1, 200);
		}else{
			if (mMsg.getMessageType().equals("RECEIVER")) {
				voice_icon.setImageResource(R.drawable.chat_voice_left_icon1);
			} else {
				voice_icon.setImageResource(R.drawable.chat_voice_right_icon1);
			}
		}
	}
}
