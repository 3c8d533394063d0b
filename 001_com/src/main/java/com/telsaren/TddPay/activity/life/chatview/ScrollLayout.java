package com.telsaren.TddPay.activity.life.chatview;

/**
 * The paged panels of the chat screens; a screen is told which page is shown.
 */
public class ScrollLayout {

	public interface OnScrollToScreenListener {
		void doAction(int whichScreen);
	}
}
