/*
 * Backs a chat message list and picks the incoming or outgoing item layout from
 * MessageInfo.isSend. Each message is bound by its path suffix: ".spx" is voice, ".txt" is text
 * parsed for expression codes, and anything else is an image that is downloaded first when the
 * local file is missing or small. Voice playback uses one shared SpeexPlayer and one isStarted
 * flag for the whole list, so a tap on any voice bubble toggles that single playback. Two
 * AnimationDrawable fields, one per side, animate the bubble during play. Every list mutator calls
 * notifyDataSetChanged. getTitle turns a message into a short summary string.
 */
package com.telsaren.TddPay.adapter.textchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gauss.recorder.MessageController;
import com.gauss.recorder.SpeexPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.img.MessageInfo;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.img.ExpressionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleChatAdapter extends BaseAdapter {
	/**
	 * The playback finish callback casts this to Activity, so voice playback needs an Activity
	 * context.
	 */
	private Context context;
	/**
	 * Image messages use this: disk and memory caching with EXACTLY scaling.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory().build();
	private List<MessageInfo> msgs;
	private LayoutInflater mInflater;
	/**
	 * This holds the animation of the last received voice bubble that was played;
	 * animationDrawables holds the same for sent bubbles.
	 */
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animationDrawables;
	/**
	 * One player serves the whole list; it is replaced on each start and nulled only by stopPlay.
	 */
	private SpeexPlayer splayer;
	private String dates;
	/**
	 * True from a successful start until a tap stops it, playback finishes, it fails or stopPlay
	 * is called.
	 */
	private boolean isStarted=false;
	String content ="";
	/**
	 * Seconds of the most recently bound voice message; it is overwritten on every voice bind.
	 */
	long time=0;
	/**
	 * Toggled only by showTime.
	 */
	private int times=0;
	int laywidth=0;//布局宽
	int imgwidth=0;//头像宽
	int txtwidth=0;//秒数的宽

	public SimpleChatAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		// The list starts empty, so getCount returns 0 until messages are added.
		msgs = new ArrayList<MessageInfo>();
	}

	public void addMessage(MessageInfo msg) {
		msgs.add(msg);
		notifyDataSetChanged();
	}

	public void addMessages(List<MessageInfo> msgList) {
		msgs.addAll(msgList);
		notifyDataSetChanged();
	}

	public void clear() {
		msgs.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return msgs.size();
	}

	public MessageInfo getItem(int position) {
		return msgs.get(position);
	}

	public void setItem(int position, MessageInfo info) {
		msgs.set(position, info);
		notifyDataSetChanged();
	}

	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final MessageInfo msgInfo = getItem(position);
		dates=msgInfo.getDates();
		// A recycled view is reused only when the message path is non-empty and equals the path
		// the view was built for; otherwise a new view is inflated. This keeps sent and received
		// layouts from mixing. Example: a view built for "a.spx" is reused for "a.spx" but a new
		// one is inflated for "b.txt"; an empty path always inflates.
		if (convertView!=null && !JudgmentLegal.isNull(msgInfo.getPaths())) {
			holder = (ViewHolder) convertView.getTag();
			if (holder.content.equals(msgInfo.getPaths())) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				if (!msgInfo.isSend()) {// 我的消息和别人的消息展示布局不一样
					convertView = mInflater.inflate(R.layout.message_show_item,
							null);
				} else {
					convertView = mInflater.inflate(
							R.layout.my_message_show_item, null);
				}
				holder.content = msgInfo.getPaths();
				holder.chat_layout = (LinearLayout) convertView
						.findViewById(R.id.lay_date);
				holder.imgrecord = (ImageView) convertView
						.findViewById(R.id.imgrecord);// 语音图片
				holder.image = (ImageView) convertView.findViewById(R.id.headicon);
				holder.text = (TextView) convertView.findViewById(R.id.message);

				holder.txtrecord = (TextView) convertView
						.findViewById(R.id.txt_record);
				holder.date = (TextView) convertView.findViewById(R.id.txtdate);
				holder.txtss = (TextView) convertView.findViewById(R.id.txtss);
				holder.txtnick = (TextView) convertView
						.findViewById(R.id.tv_nick);
				holder.error_icon = (ImageView) convertView
						.findViewById(R.id.error_icon);
				holder.layrecord = (LinearLayout) convertView
						.findViewById(R.id.layrecord);
				holder.progressbar=(ProgressBar) convertView.findViewById(R.id.progressbar);
				convertView.setTag(holder);
			}
		} else {

			holder = new ViewHolder();
			if (!msgInfo.isSend()) {
				convertView = mInflater.inflate(R.layout.message_show_item,
						null);
			} else {
				convertView = mInflater.inflate(R.layout.my_message_show_item,
						null);
			}
			holder.content = msgInfo.getPaths();
			holder.chat_layout = (LinearLayout) convertView
					.findViewById(R.id.lay_date);
			holder.imgrecord = (ImageView) convertView
					.findViewById(R.id.imgrecord);
			holder.image = (ImageView) convertView.findViewById(R.id.headicon);

			holder.text = (TextView) convertView.findViewById(R.id.message);
			holder.txtrecord = (TextView) convertView
					.findViewById(R.id.txt_record);
			holder.date = (TextView) convertView.findViewById(R.id.txtdate);
			holder.txtss = (TextView) convertView.findViewById(R.id.txtss);
			holder.txtnick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.error_icon = (ImageView) convertView
					.findViewById(R.id.error_icon);

			holder.layrecord = (LinearLayout) convertView
					.findViewById(R.id.layrecord);
			holder.progressbar=(ProgressBar) convertView.findViewById(R.id.progressbar);
			convertView.setTag(holder);
		}
		// Binding runs for both reused and new views.
		setData(msgInfo, holder);
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only received messages report head-icon clicks, and only when a listener has
				// been set.
				if (!msgInfo.isSend() && headIconClick != null) {
					headIconClick.onHeadIconClick(position);
				}
			}
		});
		return convertView;
	}

	// 长按监听事件的实现对象
	private AdapterItemLongClickListener adapterItemLongClickListener;

	public void setAdapterItemLongClickListener(
			AdapterItemLongClickListener adapterItemLongClickListener) {
		this.adapterItemLongClickListener = adapterItemLongClickListener;
	}

	/**
	 * Fills the holder from one message; the field time and the layout widths are shared and
	 * recomputed on each voice bind.
	 */
	public void setData(final MessageInfo msg, final ViewHolder holder ) {
		// 1：发送失败，3：发送中
		if (msg.getSendState() == 1) {
			// Any state other than 1 or 3 hides both the spinner and the error icon.
			holder.progressbar.setVisibility(View.GONE);
			holder.error_icon.setVisibility(View.VISIBLE);
		} else if (msg.getSendState() == 3) {
			holder.progressbar.setVisibility(View.VISIBLE);
			holder.error_icon.setVisibility(View.GONE);
		} else {
			holder.error_icon.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(msg.getPhoto(), holder.image);
		holder.date.setText(msg.getDates() + "");
		msg.getMsg();
		if (msg.getPaths().toString().endsWith(".spx")) {// 语音
			// Integer division drops the remainder; for example a record size of 15400 gives 15,
			// shown as 15”.
			time = msg.getRecordsize() / 1000;
			holder.txtrecord.setText(msg.getPaths() + "");
			holder.txtss.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the label's space when the length is 0.
			if(time==0) holder.txtss.setVisibility(View.INVISIBLE);

			holder.txtss.setText(time + "”");
			holder.imgrecord.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			setBackgroundDrawable(msg,holder);

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			laywidth = wm.getDefaultDisplay().getWidth();
			imgwidth=getWeidht(holder.image);
			txtwidth=getWeidht(holder.txtss);

			// The space left for the bubble is the screen width minus the measured widths of the
			// avatar and the length label.
			int width=laywidth-imgwidth-txtwidth;

			// The bubble grows in sixths by 10-second steps. For example, with a screen of 1080,
			// an avatar of 120 and a label of 60, width is 900; 15 s gives 900*2/6 = 300 and 45 s
			// or more gives 750. Both the minimum width and the layout width are set.
			if(time<10){
				holder.layrecord.setMinimumWidth(width/6);
				holder.layrecord.getLayoutParams().width=(width/6);
			}else if(time<20){
				holder.layrecord.setMinimumWidth(width*2/6);
				holder.layrecord.getLayoutParams().width=(width*2/6);
			}else if(time<30){
				holder.layrecord.setMinimumWidth(width*3/6);
				holder.layrecord.getLayoutParams().width=(width*3/6);
			}else if(time<40){
				holder.layrecord.setMinimumWidth(width*4/6);
				holder.layrecord.getLayoutParams().width=(width*4/6);
			}else{
				holder.layrecord.setMinimumWidth(width*5/6);
				holder.layrecord.getLayoutParams().width=(width*5/6);
			}
			holder.layrecord.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Nothing plays for an empty path.
					if(!msg.getPaths().equals("")){
						play_stopVoices(msg, holder);
					}
				}
			});
			holder.layrecord.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		} else if (msg.getPaths().endsWith(".txt")) {// 文本
			String msgContent = msg.getContent();
			holder.imgrecord.setVisibility(View.GONE);
			holder.text.setVisibility(View.VISIBLE);
			
			// Matches "f_static_" followed by exactly three digits, such as "f_static_012";
			// ExpressionUtil builds the spannable text from these matches.
			String zhengze = "f_static_[0-9]{3}";
			try {
				SpannableString spannableString = ExpressionUtil.getExpressionString(context, msgContent, zhengze);
				holder.text.setText(spannableString);
			} catch (NumberFormatException e) {
				// If ExpressionUtil throws, the text view keeps whatever text it had before.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		} else {// 图片
			holder.imgrecord.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			File file = new File(msg.getPaths());
			// The image is downloaded when the local file is missing or under 1000 bytes; on
			// success it is shown again from the local path.
			if(!file.exists()||file.length()<1000){
				MessageController messageController = new MessageController();
				messageController.downloadFile(context, msg.getOnlineUrl(), new MessageController.FinishListener() {
					
					@Override
					public void onSuccess(String buffer) {
						ImageLoader.getInstance().displayImage("file:///" + msg.getPaths(), holder.imgrecord, options, null);
					}
					
					@Override
					public void onSending() {
						
					}
					
					@Override
					public void onFaild() {
					}
				}, true);
			}
			ImageLoader.getInstance().displayImage("file:///" + msg.getPaths(), holder.imgrecord, options, null);
		}
	}

	private void play_stopVoices(final MessageInfo msg,final ViewHolder holder) {

		// The toggle is global: while anything is playing, tapping any voice bubble stops playback
		// and does not start the tapped one.
		if (isStarted) {

			if (splayer != null) {
				splayer.stopPlay();
			}
			stop(msg);
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			if (animationDrawables != null) {
				animationDrawables.stop();
			}
			setBackgroundDrawable(msg,holder);
			isStarted = false;
		} else {
			final String recordpath=msg.getPaths()+"";
			// The animated background must be in place before start(false, msg) can find and run
			// it.
			setmyfriend(msg,holder);
			try {
				// The flag is set before the player is created, and the catch block below clears
				// it again if creation or start fails.
				isStarted = true;
				splayer = new SpeexPlayer(recordpath);
				splayer.startPlay();
				// 播放完毕的监听
				splayer.setFinishListner(new SpeexPlayer.OnFinishListner() {
					@Override
					public void onFinish() {
						// 更改播放状态
						Activity a = (Activity) context;
						// The finish callback touches views, so it is posted to the UI thread
						// through the Activity.
						a.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								stop(msg);
								setBackgroundDrawable(msg,holder);
								isStarted = false;
							}
						});

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				stop(msg);
				setBackgroundDrawable(msg,holder);
				isStarted = false;
				return;
			}
			// Reached only after startPlay succeeds; passing false makes the animation loop until
			// stopped.
			start(false,msg);
		}
	}

	/**
	 * Puts back the static voice icon for the message's side.
	 */
	private void setBackgroundDrawable(MessageInfo msg,ViewHolder holder) {
		if (!msg.isSend()) {
			holder.imgrecord
					.setBackgroundResource(R.drawable.news_gossip);
		} else {
			holder.imgrecord
					.setBackgroundResource(R.drawable.news_reply);
		}
	}

	/**
	 * Sets the side's frame animation as the background and keeps the resulting drawable in that
	 * side's field for start and stop.
	 */
	private void setmyfriend(MessageInfo msg, ViewHolder holder) {

		if (!msg.isSend()) {
			holder.imgrecord
					.setBackgroundResource(R.anim.frame_animation);
			animationDrawable = (AnimationDrawable) holder.imgrecord
					.getBackground();
		} else {
			holder.imgrecord
					.setBackgroundResource(R.anim.frame_animations);
			animationDrawables = (AnimationDrawable) holder.imgrecord
					.getBackground();
		}

	}
	public void setList(List<MessageInfo> msgs) {
		// The given list replaces the current one.
		this.msgs = msgs;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		LinearLayout chat_layout;
		ImageView image;
		TextView text;
		TextView date;
		TextView txtrecord;
		ImageView error_icon;
		LinearLayout layrecord;
		ImageView imgrecord;
		TextView txtnick;
		TextView txtss;
		/**
		 * Path of the message this view was built for, which getView uses to decide on reuse.
		 */
		String content = "";
		private ProgressBar progressbar;
	}

	/**
	 * Only the animation for the message's side is stopped.
	 */
	private void stop(MessageInfo msg) {
		if (msg.isSend()) {

			if (animationDrawables != null) {
				animationDrawables.stop();
				animationDrawables.clearColorFilter();

			}
		} else {
			if (animationDrawable != null) {
				animationDrawable.stop();
				animationDrawable.clearColorFilter();

			}
		}
	}

	private void start(boolean isOneShot,MessageInfo msg) {
		if (!msg.isSend()) {
			if (animationDrawable != null) {
				// A running animation is stopped first so it restarts from its first frame.
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				animationDrawable.setOneShot(isOneShot);
				animationDrawable.start();
			}
		} else {
			if (animationDrawables != null) {
				if (animationDrawables.isRunning()) {
					animationDrawables.stop();
				}
				animationDrawables.setOneShot(isOneShot);
				animationDrawables.start();
			}
		}

	}
	public int getWeidht(View v){
		// Measuring with UNSPECIFIED gives the view's natural width even before it has been laid
		// out.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		int width =v.getMeasuredWidth();
		return width;

	}
	public void showTime(){
		// times moves from 0 to 1, and a post on the calling thread's Handler resets it to 0 after
		// 120000 ms.
		if(times==0){
			times++;
		}
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				times=0;
			}
		}, 120000);
	}

	public void setMessage(int position, MessageInfo info) {
		msgs.set(position, info);
		notifyDataSetChanged();
		return;
	}


	public String getTitle(int position) {
		// Example: "x.spx" gives "[音频]", "x.txt" gives the file's UTF-8 text, and any other path
		// gives "[图片]".
		String path = msgs.get(position).getPaths().toString();
		if(path.endsWith(".spx")){
			return "[音频]";
		}else if(path.endsWith(".txt")){
			return FileUtil.readTextFile(path, "utf-8");
		}
		return "[图片]";
	}

	/**
	 * Releases the shared player and clears the flag; bubble backgrounds are left as they are.
	 */
	public void stopPlay() {
		if (splayer != null) {
			splayer.stopPlay();
			splayer = null;
		}
		isStarted = false;
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		if (animationDrawables != null) {
			animationDrawables.stop();
		}
	}
	public void deleteItem(int position){
		msgs.remove(position);
		notifyDataSetChanged();
	}
	/**
	 * 长按监听事件控制器
	 * 
	 */
	public interface AdapterItemLongClickListener {
		void onItemLongClick(int position);

	}
	/**
	 * Null until set, and head-icon taps are ignored while it is null.
	 */
	private HeadIconClick headIconClick;
	public void setHeadIconClickLinstener(HeadIconClick headIconClick) {
		this.headIconClick = headIconClick;
	}

	/**
	 * 点击头像监听
	 */
	public interface HeadIconClick {
		public void onHeadIconClick(int position);
	} 
}
