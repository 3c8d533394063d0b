package com.telsaren.push.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.util.Log;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.activity.news.SystemNewsActivity;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.img.ExpressionUtil;
import com.telsaren.push.LogUtil;
import com.telsaren.push.MessageDetailActivity;

import java.io.UnsupportedEncodingException;

/**
 * 
 * <p>Title:Notifier</p>
 * <p>Description:推送机制，根据收到的推送数据创建通知栏，弹出信息</p>
 *
 */
public class Notifier{
	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);
	private Context context;
	private NotificationManager notificationManager;
	private SharedPreferences sharedPrefs;
	/**
	 * These fields persist across calls and are reused when a uri lacks the tags.
	 */
	private String type=null;
	private String url=null;
	/**
	 * Static so mesNotification can read them later: they are set in notify only for a "1018" url,
	 * and a type "4" system message shows nothing until both are non-empty.
	 */
	public static String title;
	public static String msgContent;
	public Notifier(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences("com.telsaren.push_preferences", Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(String notificationId, String apiKey, String title, String message, String uri) {		
		Log.d(LOGTAG, "notify()...");
		Log.d(LOGTAG, "notificationId=" + notificationId);
		Log.d(LOGTAG, "notificationApiKey=" + apiKey);
		Log.d(LOGTAG, "notificationTitle=" + title);
		Log.d(LOGTAG, "notificationMessage=" + message);
		Log.d(LOGTAG, "notificationUri=" + uri);	
		// Text runs from the opening tag up to the closing tag, and then the opening tag is
		// removed. For example, "<type>3</type><url>abc</url>" gives type "3" and url "abc". If
		// any tag is missing, type and url keep the values from the previous call.
		if(uri!=null&& uri.contains("</url>")&&uri.contains("<url>")&&uri.contains("<type>")&&uri.contains("</type>")){
			int urlEnd=uri.indexOf("</url>");
			int urlStart=uri.indexOf("<url>");
			int typeStart=uri.indexOf("<type>");
			int typeEnd=uri.indexOf("</type>");
			type=uri.substring(typeStart,typeEnd).replace("<type>", "");
			url=uri.substring(urlStart,urlEnd).replace("<url>", "");
		}
		
		try {
			String decodUrl= JudgmentLegal.decodeBase64(url);
			int queryStart = decodUrl.lastIndexOf("?");
			// Only the part before the last '?' is compared. For example, a decoded "1018?a=1"
			// matches, but "1018" with no '?' does not.
			if (queryStart >= 0 && "1018".equals(decodUrl.substring(0, queryStart))) {
				Notifier.title=title;
				Notifier.msgContent=message;
				Intent intent_login = new Intent(TddPayConnectServerUtils.SERVE_CONNECT);
				this.context.sendBroadcast(intent_login);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (isNotificationEnabled()) {
			if (isNotificationToastEnabled()) {	
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
			Notification notification = new Notification();
			notification.icon =getNotificationIcon();

			notification.defaults=Notification.DEFAULT_LIGHTS;
			
			if (isNotificationSoundEnabled()) {
				notification.defaults|= Notification.DEFAULT_SOUND;
			}
			
			if (isNotificationVibrateEnabled()) {
				notification.defaults|= Notification.DEFAULT_VIBRATE;
			}
             notification.flags|=Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText=message;
			// Ok, everything is set up; now show it!
            Intent intent=new Intent(context, MessageDetailActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, 
					0, 
					intent, 
					PendingIntent.FLAG_UPDATE_CURRENT);			
			notification.setLatestEventInfo(context, title, message, contentIntent);
			
			notificationManager.notify(0, notification); // 0: 新消息覆盖前一条
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}
	
	/**
	 * 消息推送后更新通知栏
	 * @param msg
	 */
	public void mesNotification(RefOneUnreadMsgContent msg,Context context) {
		/**
		 * 如果是正在与该消息发送者聊天则不予以提示
		 */
		//对话消息需要推送通知的条件
		if (MessageListActivity.needNotifier&&!JudgmentLegal.isNull(msg.GetMsgContent())&&!"-1".equals(msg.getSystemType())) { 
			String friendName = msg.getUserFirend();
			CharSequence tickerText = friendName;
			long when = System.currentTimeMillis();
			Notification.Builder nb= new Notification.Builder(context);   
			nb.setWhen(when);
			String msgTxt=msg.GetMsgContent();
			Intent notificationIntent;
			if("4".equals(msg.getSystemType())){   //系统消息
				if(!JudgmentLegal.isNull(title)&&!JudgmentLegal.isNull(msgContent)){
					nb.setSmallIcon(getNotificationIcon());
					nb.setTicker(title);
					nb.setContentText(msgContent);
					nb.setContentTitle(title);
		            notificationIntent = new Intent(context, SystemNewsActivity.class);
					notificationIntent.putExtra("msgId", msg.GetMsgId());
				}else {
					return ;
				}
			}else {
				nb.setTicker(tickerText); // 控制在界面顶端飘动的提示信息
	            nb.setSmallIcon(R.drawable.msg1);
	            nb.setContentTitle(msg.getUserFirend());
	            notificationIntent= new Intent(context, MessageListActivity.class);
	            notificationIntent.putExtra("name", msg.GetSendAccount());	
	            notificationIntent.putExtra("userFirend", msg.getUserFirend());	    		            
	            // Content ending in "txt" is a file path, read as UTF-8. If expression parsing
	            // throws, no content text is set.
	            if (!JudgmentLegal.isNull(msgTxt)&&msgTxt.endsWith("txt")) {
		    		msgTxt = FileUtil.readTextFile(msgTxt,"utf-8");
		    		try {
		    			String zhengze = "f_static_[0-9]{3}";//匹配gif 表情的正则
		    			SpannableString spannableString =ExpressionUtil.getExpressionString(context, msgTxt, zhengze);
			            nb.setContentText(spannableString);
		    		} catch (NumberFormatException e) {
		    			e.printStackTrace();
		    		} catch (SecurityException e) {
		    			e.printStackTrace();
		    		} catch (IllegalArgumentException e) {
		    			e.printStackTrace();
		    		}	    		
		    	}else if(!JudgmentLegal.isNull(msgTxt)&&msgTxt.endsWith("spx")){
		    		msgTxt="语音消息";
		    		nb.setContentText(msgTxt); // 消息内容
		    	}else if(!JudgmentLegal.isNull(msgTxt)&&(msgTxt.endsWith("jpg")||msgTxt.endsWith("jpeg")||msgTxt.endsWith("png")||msgTxt.endsWith("peng"))){
		    		msgTxt="图片消息";
		    		nb.setContentText(msgTxt); // 消息内容
		    	}else {
		    		nb.setContentText(msgTxt); // 消息内容
		    	}

			}
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | // 如果该Activity在栈中存在，则将其上的所有Activity都移除，使其成为栈顶
                    Intent.FLAG_ACTIVITY_NEW_TASK); // 如果该Activity在已有的Task中运行，则不开启新的Activity，而是将最近的Task移至前台
            // Request code 0 with FLAG_UPDATE_CURRENT makes each new message overwrite the extras
            // of the earlier pending intent.
            PendingIntent pd = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(pd);
            Notification noti=nb.getNotification();
            // Plain assignment, not |=, so every flag the builder set is replaced by this fixed
            // value.
            noti.flags=268435472;
            noti.defaults|= Notification.DEFAULT_LIGHTS| Notification.DEFAULT_SOUND| Notification.DEFAULT_VIBRATE;
            // Chat notifications use id 1 and push notifications use id 0, so neither replaces the
            // other. Only the newest chat message stays shown.
            notificationManager.cancel(1);
            notificationManager.notify(1, noti);
		}
	}

	/**
	 * If no icon was stored, this returns 0.
	 */
	private int getNotificationIcon() {
		return sharedPrefs.getInt("NOTIFICATION_ICON", 0);
	}

	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	private boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}

	private boolean isNotificationToastEnabled() {
		// The toast defaults to off, while the other settings default to on.
		return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}
}
