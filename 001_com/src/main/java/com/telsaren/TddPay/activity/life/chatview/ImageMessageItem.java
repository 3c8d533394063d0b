/*
 * A chat row whose bubble holds a picture. onInitViews adds a square image view to the container
 * that MessageItem.fillContent has found, and onFillMessage loads the message content into it
 * through FinalBitmap. onClick opens the same picture in a full-screen dialog that closes when
 * tapped.
 */
package com.telsaren.TddPay.activity.life.chatview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * A picture in a life chat: shown in the bubble, and over the whole screen when tapped.
 */
public class ImageMessageItem extends MessageItem implements View.OnClickListener {

	private ImageView mIvImage;

	public ImageMessageItem(Chat_Message msg, Context context) {
		super(msg, context);
	}

	private String uri() {
		String content = mMsg.getContent();
		return content != null && content.startsWith("/") ? "file://" + content : content;
	}

	@Override
	protected void onInitViews() {
		mIvImage = new ImageView(mContext);
		// The square's side is a third of the screen width, so a width of 1080 gives 360 pixels;
		// when no width is known, the view wraps its content.
		int side = mScreenWidth > 0 ? mScreenWidth / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
		mIvImage.setLayoutParams(new ViewGroup.LayoutParams(side, side));
		mIvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mLayoutMessageContainer.addView(mIvImage);
	}

	@Override
	protected void onFillMessage() {
		FinalBitmap.create(mContext).display(mIvImage, uri());
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final ImageView full = new ImageView(mContext);
		full.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dialog.setContentView(full);
		FinalBitmap.create(mContext).display(full, uri());
		final Dialog shown = dialog;
		full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shown.dismiss();
			}
		});
		dialog.show();
	}
}
