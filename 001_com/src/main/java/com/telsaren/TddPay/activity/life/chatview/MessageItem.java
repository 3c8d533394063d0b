package com.telsaren.TddPay.activity.life.chatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import net.tsz.afinal.FinalBitmap;

/**
 * One row of a life chat: the sender's picture, the time, a bubble holding the message and, for
 * a message of one's own, the sending state (a mark to resend it when sending failed). Text and
 * chest messages show their text; pictures and recordings have their own items.
 */
public class MessageItem {

	protected Chat_Message mMsg;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected View mRootView;
	protected ImageView mIvUserImage;
	protected LinearLayout mLayoutMessageContainer;
	protected ImageView mIvMsgFail;
	private TextView mTvText;

	public MessageItem(Chat_Message msg, Context context) {
		mMsg = msg;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public static MessageItem getInstance(Chat_Message msg, Context context, int screenWidth, int screenHeight) {
		MessageItem item;
		if ("IMAGE".equals(msg.getContentType())) {
			item = new ImageMessageItem(msg, context);
		} else if ("VOICE".equals(msg.getContentType())) {
			item = new VoiceMessageItem(msg, context);
		} else {
			item = new MessageItem(msg, context);
		}
		item.mScreenWidth = screenWidth;
		item.mScreenHeight = screenHeight;
		return item;
	}

	/** Builds the row; the pictures are those of the sender and of the receiver. */
	public void fillContent(String senderPhoto, String receiverPhoto, String status) {
		boolean received = "RECEIVER".equals(mMsg.getMessageType());
		mRootView = mInflater.inflate(received ? R.layout.message_item_receive : R.layout.message_item_send, null);
		mIvUserImage = (ImageView) mRootView.findViewById(R.id.message_iv_userphoto);
		mLayoutMessageContainer = (LinearLayout) mRootView.findViewById(R.id.message_layout_messagecontainer);
		mIvMsgFail = (ImageView) mRootView.findViewById(R.id.message_iv_msgfail);
		((TextView) mRootView.findViewById(R.id.message_tv_time)).setText(mMsg.getTime());
		String photo = received ? receiverPhoto : senderPhoto;
		if (photo != null && photo.length() > 0) {
			FinalBitmap fb = FinalBitmap.create(mContext);
			fb.configLoadfailImage(R.drawable.defual_userhead);
			fb.display(mIvUserImage, photo);
		}
		if (mIvMsgFail != null) {
			mIvMsgFail.setVisibility("false".equals(status) ? View.VISIBLE : View.GONE);
		}
		View sending = mRootView.findViewById(R.id.message_pb_sending);
		if (sending != null) {
			sending.setVisibility("sending".equals(status) ? View.VISIBLE : View.GONE);
		}
		onInitViews();
		onFillMessage();
	}

	protected void onInitViews() {
		mTvText = new EmoticonsTextView(mContext, null);
		mLayoutMessageContainer.addView(mTvText);
	}

	protected void onFillMessage() {
		mTvText.setText(mMsg.getContent());
	}

	public View getRootView() {
		return mRootView;
	}

	public ImageView getUserImage() {
		return mIvUserImage;
	}

	public LinearLayout getmLayoutMessageContainer() {
		return mLayoutMessageContainer;
	}

	public ImageView getMsgFailImg() {
		return mIvMsgFail;
	}
}
