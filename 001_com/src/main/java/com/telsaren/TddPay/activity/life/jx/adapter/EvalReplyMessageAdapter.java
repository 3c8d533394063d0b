/*
 * Binds a list of ReplyModel rows into reply views, and for each row shows text, a sound icon or
 * the first image in one side slot, with MyLiset listeners that open GalleryActivity on the
 * image's path. The sound method downloads a Speex file over HTTP into external storage under
 * downFile and plays it with SpeexPlayer; later calls with the same sound string toggle play and
 * stop on that player. While a sound plays, mHandler cycles messages 1, 2, 3 every 200 ms to
 * animate the sound icon, and ends the cycle when the player stops. The animation and the toggle
 * act on the holder field, which getView reassigns to the last row it bound.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gauss.recorder.SpeexPlayer;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.GalleryActivity;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**鉴赏页面回复消息的适配器
 * */
public class EvalReplyMessageAdapter extends BaseAdapter{

	public Context context;
	public LayoutInflater inflater;
	public List<ReplyModel> rList;
	/**
	 * Reassigned on every getView call and read later by sound and the animation methods, so it
	 * points at the views of the most recently bound row, not at a fixed one.
	 */
	ViewHolder holder=null;
	/**
	 * Created once here and reused by every getView call to load member photos and evaluation
	 * images by path.
	 */
	FinalBitmap fb;
	
	public EvalReplyMessageAdapter(Context context,
			List<ReplyModel> rList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is kept by reference and must not be null, since getCount and getView
		// read it directly.
		this.rList = rList;
		this.fb=FinalBitmap.create(context);
		
	}

	@Override
	public int getCount() {
		return rList.size();
	}

	@Override
	public Object getItem(int position) {
		return rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * A row is fully rebound when its ReplyModel has an eval model. Otherwise its photo, text,
	 * name and time are cleared, so a recycled view keeps none of its previous content.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyLiset myLiset=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eval_reply_adapter,
					null);
			holder.eval_img = (ImageView) convertView
					.findViewById(R.id.eval_img);
			holder.eval_left_content = (TextView) convertView
					.findViewById(R.id.eval_left_content);
			holder.eval_msg = (EmoticonsTextView) convertView
					.findViewById(R.id.eval_msg);
			holder.eval_time = (TextView) convertView
					.findViewById(R.id.eval_time);
			holder.eval_name = (TextView) convertView
					.findViewById(R.id.eval_name);
			holder.eval_left_img = (ImageView) convertView
					.findViewById(R.id.eval_left_img);
			holder.eval_left_sound = (ImageView) convertView
					.findViewById(R.id.eval_left_sound);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A row with both an eval model and reply details shows the reply (replier photo, reply
		// text, reply time). A row with an eval model but no reply details shows the evaluation
		// itself.
		if(this.rList.get(position).getEvalModel()!=null){
			if(this.rList.get(position).getReplyDetails()!=null){
				fb.display(holder.eval_img,this.rList.get(position).getReplyMemberPhoto());
				// The text, sound and image checks run in this order, and each one shows its own
				// view and hides the other two, so the last match wins: image over sound over
				// text. Example: content "hi", sound "/a.spx", images "" shows the sound icon.
				if(!"".equals(this.rList.get(position).getEvalModel().getEvalContent())){
					holder.eval_left_sound.setVisibility(View.GONE);
					holder.eval_left_content.setVisibility(View.VISIBLE);
					holder.eval_left_img.setVisibility(View.GONE);
					holder.eval_left_content.setText(this.rList.get(position).getEvalModel().getEvalContent());
				}
				//设置语音
				if(!JudgmentLegal.isNull(this.rList.get(position).getEvalModel().getSound())){
					// Besides isNull, the literal strings "null" and "0" also count as having no
					// sound.
					if(!"null".equals(this.rList.get(position).getEvalModel().getSound())&&!"0".equals(this.rList.get(position).getEvalModel().getSound())){
						holder.eval_left_sound.setVisibility(View.VISIBLE);
						holder.eval_left_content.setVisibility(View.GONE);
						holder.eval_left_img.setVisibility(View.GONE);
						holder.eval_left_sound.setBackgroundResource(R.drawable.status_play);
					}
				}
				if(!"".equals(this.rList.get(position).getEvalModel().getEvalImgs())){
					holder.eval_left_sound.setVisibility(View.GONE);
					holder.eval_left_content.setVisibility(View.GONE);
					holder.eval_left_img.setVisibility(View.VISIBLE);
					// Only the first of several images is shown and opened: "a.jpg,b.jpg" gives
					// "a.jpg", and "a.jpg@x" gives "a.jpg".
					if(this.rList.get(position).getEvalModel().getEvalImgs().contains(",")){
						fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0]);
						holder.eval_left_img.setOnClickListener(new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0]));
					}else if(this.rList.get(position).getEvalModel().getEvalImgs().contains("@"))
					{
						fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs().split("@")[0]);
						holder.eval_left_img.setOnClickListener(new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs().split("@")[0]));
					}else{
						fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs());
						holder.eval_left_img.setOnClickListener(new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs()));
					}
				}
				holder.eval_msg.setText(this.rList.get(position).getReplyDetails());
				// An empty eval nickname falls back to a name formatted from the reply member
				// number.
				holder.eval_name.setText(JudgmentLegal.isNull(this.rList.get(position).getEvalModel().getEvalNickName())?JudgmentLegal.formatName(context, this.rList.get(position).getReplyMemberNo()):this.rList.get(position).getEvalModel().getEvalNickName());
				holder.eval_time.setText(this.rList.get(position).getReplyTime());
			}else{
				// All three slot views are hidden first, so the slot stays empty unless a sound or
				// image check below turns one on; the content text is set but its view stays
				// hidden.
				fb.display(holder.eval_img,this.rList.get(position).getReplyMemberPhoto());
				holder.eval_left_sound.setVisibility(View.GONE);
				holder.eval_left_content.setVisibility(View.GONE);
				holder.eval_left_img.setVisibility(View.GONE);
				holder.eval_left_content.setText(this.rList.get(position).getEvalModel().getEvalContent());
				
				if(!JudgmentLegal.isNull(this.rList.get(position).getEvalModel().getSound())){
					if(!"null".equals(this.rList.get(position).getEvalModel().getSound())&&!"0".equals(this.rList.get(position).getEvalModel().getSound())){
						holder.eval_left_sound.setVisibility(View.VISIBLE);
						holder.eval_left_content.setVisibility(View.GONE);
						holder.eval_left_img.setVisibility(View.GONE);
						holder.eval_left_sound.setBackgroundResource(R.drawable.play_icon);
					}
				}
				if(!JudgmentLegal.isNull(this.rList.get(position).getEvalModel().getEvalImgs())){
					holder.eval_left_sound.setVisibility(View.GONE);
					holder.eval_left_content.setVisibility(View.GONE);
					holder.eval_left_img.setVisibility(View.VISIBLE);
					if(this.rList.get(position).getEvalModel().getEvalImgs().contains(",")){
						// A first comma piece that also holds "@" is cut twice: "a.jpg@1,b.jpg"
						// gives "a.jpg".
						if(this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0].contains("@")){
							fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0].split("@")[0]);
							myLiset=new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0].split("@")[0]);
							holder.eval_left_img.setOnClickListener(myLiset);
						}else{
							fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0]);
							myLiset=new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs().split(",")[0]);
							holder.eval_left_img.setOnClickListener(myLiset);
						}
					}else if(this.rList.get(position).getEvalModel().getEvalImgs().contains("@"))
					{
						fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs().split("@")[0]);
						myLiset=new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs().split("@")[0]);
						holder.eval_left_img.setOnClickListener(myLiset);
					}else{
						fb.display(holder.eval_left_img,this.rList.get(position).getEvalModel().getEvalImgs());
						myLiset=new MyLiset(context,position,this.rList.get(position).getEvalModel().getEvalImgs());
						holder.eval_left_img.setOnClickListener(myLiset);
					}
				}
				
				
				fb.display(holder.eval_img,this.rList.get(position).getEvalModel().getEvalMemberPhoto());
				holder.eval_msg.setText(this.rList.get(position).getEvalModel().getEvalContent());
				if(!JudgmentLegal.isNull(this.rList.get(position).getEvalModel().getEvalNickName())){
					holder.eval_name.setText(this.rList.get(position).getEvalModel().getEvalNickName());
				}else{
					holder.eval_name.setText(JudgmentLegal.formatName(context, this.rList.get(position).getEvalModel().getEvalMemberNo()));
				}
				holder.eval_time.setText(this.rList.get(position).getEvalModel().getEvalTime());
			}
			
			// The sound listener is attached whenever the sound is not the empty string, including
			// "null" and "0", where the icon itself stays hidden.
			if(!"".equals(this.rList.get(position).getEvalModel().getSound())){
				 myLiset=new MyLiset(context,position,this.rList.get(position).getEvalModel().getSound());
				 holder.eval_left_sound.setOnClickListener(myLiset);
			}
		}else{
			holder.eval_left_sound.setVisibility(View.GONE);
			holder.eval_left_content.setVisibility(View.GONE);
			holder.eval_left_img.setVisibility(View.GONE);
			holder.eval_img.setImageDrawable(null);
			holder.eval_msg.setText("");
			holder.eval_name.setText("");
			holder.eval_time.setText("");
		}
		return convertView;
	}
	
	/**
	 * Caches the seven views looked up once per inflated row; it is stored as the row view's tag
	 * and fetched again when the view is recycled.
	 */
	class ViewHolder {
		EmoticonsTextView eval_msg;
		TextView eval_left_content;
		TextView eval_time;
		TextView eval_name;
		ImageView eval_img,eval_left_img,eval_left_sound;
	}
	
	/**
	 * Holds the path captured at bind time, so a click opens what the row showed when it was last
	 * bound.
	 */
	public class MyLiset implements OnClickListener{
		
		int mPosition;
		String path;
		Context context;
		
		public MyLiset(Context context,int position,String path) {
			this.mPosition = position;
			this.path=path;
			this.context=context;
		}

		@Override
		public void onClick(View v) {
			// A tap on the image view starts GalleryActivity with a one-item "list" extra and
			// "position" 0, so the gallery opens on that single image.
			if(v.getId()==R.id.eval_left_img){
				Intent intent = new Intent();
				ArrayList<String> list = new ArrayList<String>();
				list.add(path);
				intent.putStringArrayListExtra("list",list);
				intent.setClass(context, GalleryActivity.class);
				intent.putExtra("position", 0);
				context.startActivity(intent);
			}
			if(v.getId()==R.id.eval_left_sound){//播放语音，未完成
			}
		}
	}
	
	/**
	 * Path segment placed between the host and the sound path in the download URL.
	 */
	private static final String BUCKET = "chatfile";
	/**
	 * Static, so they are shared by every instance of this adapter; storageFile is set only after
	 * a full download and is checked before toggling playback.
	 */
	static String downloadFile=null;
	static String storageFile=null;
	/**
	 * Time of the last accepted sound call, used to ignore rapid repeats.
	 */
	long lastClick;
	boolean 	isVoiceLoad=false;
	/**
	 * Together with isVoiceLoad, records which sound the current splayer was built for.
	 */
	String loadedSound=null;
	SpeexPlayer splayer=null;
	/**
	 * Bound to the looper of the thread that creates the adapter; messages 1, 2 and 3 each draw
	 * one frame of the icon animation.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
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
		};
	};
	
	//得到语音
	public void sound(String sound){
		// Calls less than 1500 ms after the last accepted call are ignored: last at 10000, a call
		// at 11200 (1200 ms later) is dropped, one at 11600 (1600 ms later) runs and becomes the
		// new lastClick.
		if(System.currentTimeMillis() - lastClick > 1500){
			lastClick = System.currentTimeMillis();
			// The first call, or a call with another sound, downloads the file and creates the
			// player. After that, calls with the same sound only toggle play and stop on that player.
			if(!isVoiceLoad || !sound.equals(loadedSound)){
				downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/"+BUCKET+sound;
				if("".equals(sound)){
				}
				// Strips the last extension: "/v/a.spx" gives "/v/a". A sound with no '.' makes
				// lastIndexOf return -1 and substring throw, and this runs before the try.
				String fileName = sound.substring(0, sound.lastIndexOf('.'));
				FileOutputStream output = null;
				InputStream input = null;
				HttpURLConnection conn = null;
				String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();

				try {
					URL url = new URL(downloadFile);
					conn = (HttpURLConnection) url.openConnection();
					// Basic认证的标头信息
					String authorization = "Basic "+ android.util.Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), android.util.Base64.NO_WRAP);
					conn.setRequestProperty("Authorization",authorization);
					File path = new File(SDCard + "/downFile/");
					if (!path.exists())
						path.mkdirs();
					File pathSpx = new File(SDCard + "/downFile/spx/");
					if (!pathSpx.exists())
						pathSpx.mkdirs();
					// With fileName "/v/a" the target is SDCard/downFile/v/a.spx; directories
					// under downFile named in the sound are not created here, so a missing one
					// makes createNewFile throw IOException, handled below.
					String downfilePath = SDCard + "/downFile" + fileName+".spx";
					File file = new File(downfilePath);
					// Rejects any sound whose file resolves outside downFile: "/../x.spx" gives
					// downFile/../x.spx, canonically SDCard/x.spx, which lacks the prefix, so the
					// method shows the toast and returns.
					if (!file.getCanonicalPath().startsWith(path.getCanonicalPath() + File.separator)) {
						throw new IOException("invalid file name: " + sound);
					}
					// The response is opened before the old file is deleted, so a request that
					// throws here leaves an earlier copy untouched.
					input = conn.getInputStream();
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = input.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
					output.flush();
					// Set only after every byte has been written and flushed.
					storageFile = downfilePath;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Logger.e("语音信息不正常",e.getMessage());
					return;
				} catch (IOException e) {
					Logger.e("语音信息不正常",e.getMessage());
					ToastUtil.Show( "语音信息不正常", context);
					e.printStackTrace();
					return;
				}finally{
					try {//关闭流
						if (null != output){
							 output.close();
						}
						System.out.println("success");
					} catch (IOException e) {
						System.out.println("fail");
						e.printStackTrace();
					}
					try {
						if (null != input){
							input.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (null != conn){
						conn.disconnect();
					}
				}
				String soundPath = storageFile;
				String downfileEnd = SDCard + "/downFile" + fileName +".spx";
				if("".equals(downfileEnd)||downfileEnd==null){
					ToastUtil.Show("没有语音信息", context);
				}
				// Stops a sound that is still playing before the player is replaced, so the
				// earlier sound does not keep playing.
				if(splayer!=null && splayer.getisPlay()){
					splayer.stopPlay();
				}
				splayer=new SpeexPlayer(downfileEnd);
				splayer.startPlay();
				// Starts the icon animation loop that updateLoadingProgress1 to 3 keep running.
				mHandler.sendEmptyMessage(1);
				// From now on, a call with this same sound takes the toggle branch.
				isVoiceLoad=true;
				loadedSound=sound;
			}else{
				// In this branch splayer was already created, because isVoiceLoad is set only
				// after a player exists. A playing sound is stopped and the icon reset; a stopped
				// one restarts along with the animation.
				if(this.storageFile!=null){
					if(splayer.getisPlay()){
						holder.eval_left_sound.setImageResource(R.drawable.play_icon);
						splayer.stopPlay();
					}else{
						splayer.startPlay();
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}
	}
	
	/**
	 * First frame: while the player plays, it shows frame 01 and queues message 2 after 200 ms,
	 * which shows frame 02 and queues 3, which shows 03 and queues 1 again, one full cycle every
	 * 600 ms. Once play stops, the next frame restores play_icon and the loop ends.
	 */
	private void updateLoadingProgress1() {
		if (splayer.getisPlay()) {
			holder.eval_left_sound.setImageResource(R.drawable.voice_playing01);
			mHandler.sendEmptyMessageDelayed(2, 200);
		} else {
			holder.eval_left_sound.setImageResource(R.drawable.play_icon);
		}
	}
	
	/**
	 * Second frame of the cycle; queues message 3, or restores play_icon if playback has ended.
	 */
	private void updateLoadingProgress2() {
		if (splayer.getisPlay()) {
			holder.eval_left_sound.setImageResource(R.drawable.voice_playing02);
			mHandler.sendEmptyMessageDelayed(3, 200);
		} else {
			holder.eval_left_sound.setImageResource(R.drawable.play_icon);
		}
	}

	/**
	 * Third frame; queues message 1 to close the loop, or restores play_icon once playback has
	 * ended.
	 */
	private void updateLoadingProgress3() {
		if (splayer.getisPlay()) {
			holder.eval_left_sound.setImageResource(R.drawable.voice_playing03);
			mHandler.sendEmptyMessageDelayed(1, 200);
		} else {
			holder.eval_left_sound.setImageResource(R.drawable.play_icon);
		}
	}
	
}
