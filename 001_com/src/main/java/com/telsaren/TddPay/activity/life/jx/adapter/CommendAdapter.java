/*
 * Binds a list of comment records to rows that show author name and avatar, text, a voice clip, an
 * image grid, upload status and a nested reply list. getView fills each recycled row from one
 * record and attaches click listeners that open profile or gallery screens, retry failed uploads,
 * or call back into the owning display activity to open the reply keyboard. Voice playback shares
 * one player, the row index last played and a click timestamp across all rows. A clip with no
 * local file is downloaded on a background thread, and the handler then plays it on the adapter's
 * looper and caches its path by comment id.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gauss.recorder.SpeexPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.CommendDisplayActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.GalleryActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.OtherUserDataActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity;
import com.telsaren.TddPay.activity.life.jx.vo.CommendVO;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommendAdapter extends BaseAdapter {

	private List<CommendVO> list;
	private LayoutInflater minflater;
	private Context mContext;
	/**
	 * Measured height of each row of the reply list most recently measured, divider included;
	 * rebuilt by setListViewHeightBasedOnChildren and shared by every row of this adapter.
	 */
	private List<Integer> cellHeights = new ArrayList<Integer>();
	private FinalBitmap fb;
	/**
	 * Side length in pixels of one square thumbnail in the three-column image grid, fixed in the
	 * constructor.
	 */
	private float imgWidth;
	/**
	 * Total height of the reply list last measured, read when a reply is tapped to give the
	 * keyboard callback its offset.
	 */
	private int totalHeight;
	/**
	 * Row index whose clip was last started or toggled; -1 until the first playback.
	 */
	private int playIndex = -1;
	private SpeexPlayer splayer = null;
	/**
	 * Time of the last accepted play request in milliseconds, used to ignore repeated starts
	 * within 1500 ms across all rows.
	 */
	private long lastClick = 0;
	String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
	private CommendDisplayActivity commendDisplayActivity;
	private static final String BUCKET = "chatfile";

	public CommendAdapter(Context context, List<CommendVO> commendList, float width, CommendDisplayActivity commendDisplayActivity){
		super();
		this.minflater = LayoutInflater.from(context);
		this.mContext = context;
		this.list = commendList;
		this.fb = FinalBitmap.create(context);
		this.fb.configLoadingImage(R.drawable.defual_userhead);
		this.fb.configLoadfailImage(R.drawable.defual_userhead);
		this.commendDisplayActivity = commendDisplayActivity;
		// Takes the list width, subtracts 79 dp and 15 dp of margin, and splits the rest into
		// three columns. Example: width 1080 at density 3 gives 237 and 45 px, so (1080 - 237 -
		// 45) / 3 = 266 px.
		imgWidth = (width - Dp2Px(mContext, 79) - Dp2Px(mContext, 15)) / 3;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows rather than throwing.
		return null != list ? list.size() : 0; 
	}

	@Override
	public Object getItem(int position) { 
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is read before the row is bound, so a position beyond the list throws here,
		// outside the try block below.
		final CommendVO vo = list.get(position);

		/*** ListView 优化 ***/
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle; its child views are looked
		// up once and kept in the tag, so later rows skip findViewById.
		if(convertView == null){
			convertView=minflater.inflate(R.layout.commend_cell, null);  
		 	 
			holder=new ViewHolder();  
			holder.portrait=(ImageView)convertView.findViewById(R.id.portrait);    
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.remark=(TextView)convertView.findViewById(R.id.remark);
			holder.msg = (EmoticonsTextView)convertView.findViewById(R.id.msg);
			holder.recordView = (RelativeLayout)convertView.findViewById(R.id.recordView);
			holder.playButton = (ImageButton)convertView.findViewById(R.id.playButton);
			holder.recordTime = (TextView)convertView.findViewById(R.id.recordTime);
			holder.photoView = (RelativeLayout)convertView.findViewById(R.id.photoView);
			holder.statusView = (RelativeLayout)convertView.findViewById(R.id.statusView);
			holder.loading = (ProgressBar)convertView.findViewById(R.id.commend_loading);
			holder.failRemaid = (ImageView)convertView.findViewById(R.id.fail_remaid);
			holder.failInfo = (TextView)convertView.findViewById(R.id.fail_info);
			holder.failView = (RelativeLayout)convertView.findViewById(R.id.failView);
			holder.resendButton = (ImageButton)convertView.findViewById(R.id.resendButton);
			holder.cancelButton = (ImageButton)convertView.findViewById(R.id.cancelButton);
			holder.timeLabel = (TextView)convertView.findViewById(R.id.timeLabel);
			holder.replyButton = (ImageButton)convertView.findViewById(R.id.replyButton);
			holder.responseView = (RelativeLayout)convertView.findViewById(R.id.responseView);
			holder.replyIndicator = (ImageView)convertView.findViewById(R.id.reply_indicator);
			holder.replyList = (ListView)convertView.findViewById(R.id.reply_list);



			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag(); 
		}
			// Copied into final locals so the click listener and download thread below can capture
			// them.
			final String locSoundUrlF = vo.getLocSound();
			final String soundUrlF = vo.getEvalSound();
			final int indexF = position;
			final String evalIdF = vo.getEvalId();
			// A play listener is attached only when the record has a local sound path or a remote
			// one, where the literal text "null" counts as absent.
			if((!JudgmentLegal.isNull(locSoundUrlF) && !"null".equals(locSoundUrlF)) || 
					(!JudgmentLegal.isNull(soundUrlF) && !"null".equals(soundUrlF))){
				holder.playButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Prefers the local recording path and falls back to the path cached for
						// this comment id after an earlier download.
						String locTemp = locSoundUrlF;
						if(JudgmentLegal.isNull(locTemp)){
							locTemp = CommendDisplayActivity.evalSoundCache.get(evalIdF);
						}

						if(!JudgmentLegal.isNull(locTemp)){
							// Both branches behave the same: a clip that is playing is stopped,
							// otherwise a new player starts on the file, provided 1500 ms have
							// passed since the last accepted start.
							if(playIndex == indexF){
								if(null != splayer && splayer.isPlay){
									splayer.stopPlay();
								}else {
									if (System.currentTimeMillis() - lastClick < 1500) {
										return;
									}
									lastClick = System.currentTimeMillis();
									splayer = new com.gauss.recorder.SpeexPlayer(locTemp);
									splayer.startPlay();
								}
							}else{
								//判断空
								if(null != splayer && splayer.isPlay){
									splayer.stopPlay();
								}else {
									if (System.currentTimeMillis() - lastClick < 1500) {
										return;
									}
									lastClick = System.currentTimeMillis();
									splayer = new com.gauss.recorder.SpeexPlayer(locTemp);
									splayer.startPlay();
								}
							}
							// Stored even after a stop, so the next tap on this row starts the
							// clip again.
							playIndex = indexF;
						} else {
							// With no local file, a tap first stops any clip that is playing; if
							// that clip belonged to this row the tap ends here as a stop.
							if(null != splayer && splayer.isPlay){
								splayer.stopPlay();
								if(playIndex == indexF){
									return;
								}
							}
							// Throttles downloads and starts the same way as playback, so rapid
							// taps do not start several downloads.
							if (System.currentTimeMillis() - lastClick < 1500) {
								return;
							}
							lastClick = System.currentTimeMillis();
							Runnable runnable = new Runnable() {
								
								@Override
								public void run() {
									// The remote path is appended right after the bucket name, so
									// it is expected to begin with a slash.
									String downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/" + BUCKET + soundUrlF;
									String fileName;
									// Drops the extension after the last dot unless the dot is the
									// first character. Example: "/v/abc.spx" becomes "/v/abc",
									// while ".spx" is kept whole.
									if(soundUrlF.contains(".")){
										if(soundUrlF.lastIndexOf('.') > 0){
											fileName = soundUrlF.substring(0,soundUrlF.lastIndexOf('.'));
										}else {
											fileName = soundUrlF;
										}
									}else {
										fileName = soundUrlF;
									}
									URL url;
									FileOutputStream output = null;
									InputStream input = null;
									HttpURLConnection conn = null;
									try {
										url = new URL(downloadFile);

										conn = (HttpURLConnection) url.openConnection();
										// Each download request carries HTTP Basic authentication
										// built from a fixed user and password pair.
										String authorization = "Basic " + Base64.encodeToString( ("YOUR_OPERATOR" + ":" + "YOUR_PASSWORD").getBytes(), Base64.NO_WRAP);
										conn.setRequestProperty("Authorization", authorization);
										
										
										//创建文件夹  
										File dir = new File(SDCard + "/downFile/");
										// Both the download folder and its spx subfolder are
										// created if absent before any file is written.
										if (!dir.exists()) {
											dir.mkdirs();
										}
										//创建文件夹  
										File spxdir = new File(SDCard + "/downFile/spx/");
										if (!spxdir.exists()) {
											spxdir.mkdirs();
										}
										// The local file goes directly under the download folder,
										// and the stripped remote path supplies its subfolders and
										// name. The handler rebuilds the same path from the file
										// name.
										String pathName = SDCard + "/downFile" + fileName + ".spx";
										
										
										File file = new File(pathName);
										// Canonical paths resolve any "." or ".." segments in the
										// remote name; a target outside the download folder is
										// logged and the thread returns before any bytes are read.
										if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
											Logger.e("语音信息不正常", pathName);
											return;
										}
										// The response stream is opened before the old file is
										// deleted, so an open that fails leaves an earlier copy in
										// place.
										input = conn.getInputStream();
										if (file.exists()) {
											//先删除，再创建
											file.delete();
										}
										file.createNewFile();
										output = new FileOutputStream(file);
										byte[] buffer = new byte[1024];
										int byteCount = 0;
										// Copies the response in 1 KB chunks until read returns -1
										// at end of stream.
										while ((byteCount = input.read(buffer)) != -1) {
											output.write(buffer, 0, byteCount);
										}
										output.flush();
									} catch (MalformedURLException e) {
										e.printStackTrace();
										Logger.e("语音信息不正常", e.getMessage());
										return;
									} catch (IOException e) {
										Logger.e("语音信息不正常", e.getMessage());
										e.printStackTrace();
										return;
									} finally {
										// Both streams are closed and the connection released
										// whether the copy succeeded or failed. The catch blocks
										// have already returned, so only a completed copy reaches
										// the message below.
										try {

											if (output != null) {
												output.close();
											}
											if (input != null) {
												input.close();
											}

											System.out.println("success");

										} catch (IOException e) {

											System.out.println("fail");
											e.printStackTrace();
										}
										if (conn != null) {
											conn.disconnect();
										}
									}
									// Hands the record, the stripped file name and the row index
									// to the handler, which plays the clip and updates the shared
									// player state on the handler's thread.
									Message msg = handler.obtainMessage();
									msg.obj = vo;
									msg.getData().putString("fileName", fileName);
									msg.what = indexF;
									handler.sendMessage(msg);
								}
							};
							Thread thread = new Thread(runnable);
							thread.start();
						}//for else
					}
				});



			}

		final CommendVO voTemp = vo;
		// Each binding step sits in one try block, so any exception leaves the rest of this row
		// showing whatever the recycled view held.
		if(null != vo) {
			try {
				String nameStr;
				// Falls back to a formatted member number when the commenter has no nickname.
				if(JudgmentLegal.isNull(vo.getEvalNickName())) {
					nameStr = JudgmentLegal.formatName(mContext, vo.getEvalMemberNo());
				} else {
					nameStr = vo.getEvalNickName();
				}
				holder.name.setText(nameStr);
				BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.defual_userhead);
				Bitmap imageViewDefaultBg = drawable.getBitmap();
				ImageLoader.getInstance().displayImage(vo.getEvalMemberPhoto(), holder.portrait);
				holder.portrait.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						GlobalVariable _global = GlobalVariable.getInstance();
						// Tapping your own avatar opens your profile screen; any other avatar
						// opens the other-user screen with that member's number, nickname and
						// photo.
						if(voTemp.getEvalMemberNo().equals(_global.GetCurrentAccount())) {//自己

							intent = new Intent(mContext, UserDataActivity.class);

						} else {
							intent = new Intent(mContext, OtherUserDataActivity.class);
							intent.putExtra("userFirend", voTemp.getEvalMemberNo());
							intent.putExtra("name", voTemp.getEvalNickName());
							intent.putExtra("confidantIndex", "0");
							intent.putExtra("headerImg", voTemp.getEvalMemberPhoto());
						}
						mContext.startActivity(intent);
					}
				});
				// Takes characters 5 to 15 of a "yyyy-MM-dd HH:mm:ss" time, which is month, day,
				// hour and minute; a shorter string throws and is caught below.
				holder.remark.setText(vo.getEvalTime().substring(5, 16));
				if(JudgmentLegal.isNull(vo.getEvalContent())) {
					holder.msg.setVisibility(View.GONE);
				} else {
					holder.msg.setVisibility(View.VISIBLE);
					holder.msg.setText(vo.getEvalContent());
				}
				// The voice bar is shown only when there is a remote sound path and a size other
				// than "0"; the size is shown with a trailing double quote as seconds.
				if((!JudgmentLegal.isNull(vo.getEvalSound())) && !("null".equals(vo.getEvalSound())) && (!"0".equals(vo.getSoundSize()))) {
					holder.recordView.setVisibility(View.VISIBLE);
					holder.recordTime.setText(vo.getSoundSize() + "\"");
				} else {
					holder.recordView.setVisibility(View.GONE);
				}
				// Thumbnails from a recycled row are cleared before any new ones are added.
				holder.photoView.removeAllViews();
				// Three cases show the grid: local image paths exist, the activity's image cache
				// holds an entry for this comment id, or remote image paths exist. All three build
				// the grid from the remote list.
				if(!JudgmentLegal.isNull(vo.getLocImgs())) {
					holder.photoView.setVisibility(View.VISIBLE);
					final ArrayList<String> imgUrl = new ArrayList<String>();
					// Each comma-separated entry keeps only the part before the first "@".
					String[] s1 = vo.getEvalImgs().split(",");
					for(int i = 0; i < s1.length; i++) {
						imgUrl.add(s1[i].split("@")[0]);
					}


					final ArrayList<String> imgF = imgUrl;
					for(int i = 0; i < imgUrl.size(); i++) {
						// Lays images out three per row. Example: index 4 gives row 1, column 1,
						// with both margins equal to imgWidth + 20 px.
						int row = i / 3;
						int col = i % 3;
						ImageView imgView = new ImageView(mContext);

						RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams((int)imgWidth, (int)imgWidth);
						layoutParams.topMargin = (int)((20 + imgWidth) * row);
						layoutParams.leftMargin = (int)((20 + imgWidth) * col);
						ImageLoader.getInstance().displayImage(imgUrl.get(i), imgView);
						imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						final int positionF = i;
						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								ArrayList<String> mList = new ArrayList<String>();
								// The gallery receives a copy of all URLs plus the tapped index,
								// and is started for a result with request code 1000.
								for(int j = 0; j < imgF.size(); j++) {
									mList.add(imgF.get(j));
								}

								intent.putStringArrayListExtra("list", mList);
								intent.setClass(commendDisplayActivity, GalleryActivity.class);
								intent.putExtra("position", positionF);
								commendDisplayActivity.startActivityForResult(intent, 1000);
							}
						});
						holder.photoView.addView(imgView, layoutParams);
					}


				} else if(!TextUtils.isEmpty(CommendDisplayActivity.evalImgCache.get(vo.getEvalId()))) {
					// Taken when there are no local image paths but the activity's image cache has
					// an entry for this comment id.
					holder.photoView.setVisibility(View.VISIBLE);
					final ArrayList<String> imgUrl = new ArrayList<String>();
					String[] s1 = vo.getEvalImgs().split(",");
					for(int i = 0; i < s1.length; i++) {
						imgUrl.add(s1[i].split("@")[0]);
					}


					final ArrayList<String> imgF = imgUrl;
					for(int i = 0; i < imgUrl.size(); i++) {
						int row = i / 3;
						int col = i % 3;
						ImageView imgView = new ImageView(mContext);

						RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams((int)imgWidth, (int)imgWidth);
						layoutParams.topMargin = (int)((20 + imgWidth) * row);
						layoutParams.leftMargin = (int)((20 + imgWidth) * col);
						ImageLoader.getInstance().displayImage(imgUrl.get(i), imgView);
						imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						final int positionF = i;
						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								ArrayList<String> mList = new ArrayList<String>();
								for(int j = 0; j < imgF.size(); j++) {
									mList.add(imgF.get(j));
								}

								intent.putStringArrayListExtra("list", mList);
								intent.setClass(commendDisplayActivity, GalleryActivity.class);
								intent.putExtra("position", positionF);
								commendDisplayActivity.startActivityForResult(intent, 1000);
							}
						});
						holder.photoView.addView(imgView, layoutParams);
					}



				}else if(!JudgmentLegal.isNull(vo.getEvalImgs())) {
					holder.photoView.setVisibility(View.VISIBLE);
					final ArrayList<String> imgUrl = new ArrayList<String>();
					String[] s1 = vo.getEvalImgs().split(",");
					for(int i = 0; i < s1.length; i++) {
						imgUrl.add(s1[i].split("@")[0]);
					}

					final ArrayList<String> imgF = imgUrl;

					for(int i = 0; i < imgUrl.size(); i++) {
						int row = i / 3;
						int col = i % 3;

						ImageView imgView = new ImageView(mContext);

						RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams((int)imgWidth, (int)imgWidth);
						layoutParams.topMargin = (int)((20 + imgWidth) * row);
						layoutParams.leftMargin = (int)((20 + imgWidth) * col);

						ImageLoader.getInstance().displayImage(imgUrl.get(i), imgView);
						imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						final int positionF = i;						
						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								ArrayList<String> mList = new ArrayList<String>();
								for(int j = 0; j < imgF.size(); j++) {
									mList.add(imgF.get(j));
								}
								intent.putStringArrayListExtra("list", mList);
								intent.setClass(commendDisplayActivity, GalleryActivity.class);
								intent.putExtra("position", positionF);
								commendDisplayActivity.startActivityForResult(intent, 1000);
							}
						});
						holder.photoView.addView(imgView, layoutParams);
					}
				} else {
					holder.photoView.setVisibility(View.GONE); 
				}

				// Every status indicator is hidden first, so a recycled row cannot keep an
				// indicator from its earlier record.
				holder.loading.setVisibility(View.GONE);
				holder.failRemaid.setVisibility(View.GONE);
				holder.failInfo.setVisibility(View.GONE);
				// "wait" shows the spinner; "fail" shows the failure mark and a panel to resend or
				// cancel; any other status hides the status area.
				if("wait".equals(vo.getStatus())) {

					holder.statusView.setVisibility(View.VISIBLE);
					holder.loading.setVisibility(View.VISIBLE);
				} else if("fail".equals(vo.getStatus())) {
					holder.statusView.setVisibility(View.VISIBLE);
					holder.failRemaid.setVisibility(View.VISIBLE);
					holder.failInfo.setVisibility(View.VISIBLE);
					final RelativeLayout failViewF = holder.failView;
					holder.statusView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							failViewF.setVisibility(View.VISIBLE);
						}
					});

					holder.cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							failViewF.setVisibility(View.GONE);
						}
					});

					// Resend marks the record as waiting, removes it from the activity's failure
					// cache for the current parent id, resets its upload count and remote images,
					// then submits it again.
					final CommendVO resendCache = vo;
					holder.resendButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							failViewF.setVisibility(View.GONE);
							resendCache.setStatus("wait");
							CommendDisplayActivity.failCache.get(commendDisplayActivity.chestsId_parent).remove(resendCache);
							resendCache.setUploadCount("0");
							resendCache.setEvalImgs("");
							// Empty entries from the comma-separated local image paths are
							// dropped, so a trailing comma adds no blank path.
							String[] imgs = resendCache.getLocImgs().split(",");
							List<String> imgL = new ArrayList<String>();
							for(String img: imgs) {
								if(!JudgmentLegal.isNull(img)) {
									imgL.add(img);
								}
							}
							// The sound size must parse as an integer here, or the resend throws
							// inside the click handler.
							commendDisplayActivity.commendRequest(imgL, resendCache.getLocSound(), resendCache.getEvalSound(), resendCache.getEvalContent(), Integer.parseInt(resendCache.getSoundSize()));
						}
					});
				} else {
					holder.statusView.setVisibility(View.GONE);
				}

				holder.timeLabel.setText(calculateInterval(vo.getEvalTime()));
				final int index = position;
				// Reads the record at click time by its index, so the reply targets whatever is in
				// the list at that position then; -1, -1 signals a reply to the comment itself,
				// with no reply-row offset.
				holder.replyButton.setOnClickListener(new View.OnClickListener() {
					private int evalIndex = index;
					@Override
					public void onClick(View v) {
						String replyObj = list.get(evalIndex).getEvalNickName();
						if(JudgmentLegal.isNull(replyObj)) {
							replyObj = JudgmentLegal.formatName(mContext, list.get(evalIndex).getEvalMemberNo());
						}
						commendDisplayActivity.replyShowKeyBoard(list.get(evalIndex).getEvalMemberNo(), replyObj, list.get(evalIndex).getEvalId(), evalIndex, -1, -1);
					}
				});

				if(vo.getReplyList() != null && vo.getReplyList().size() > 0) {
					holder.responseView.setVisibility(View.VISIBLE);

					// A fresh nested adapter is built on each bind, and the reply list is then
					// sized to its full content height.
					final ReplyCellAdapter adapter = new ReplyCellAdapter(mContext, vo.getReplyList());
					holder.replyList.setAdapter(adapter);
					holder.replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						private ReplyCellAdapter adapterTemp = adapter;
						private int evalIndex = index;

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							ReplyModel r = (ReplyModel) adapterTemp.getItem(position);
							String replyObj = r.getReplyNickName();
							if(JudgmentLegal.isNull(replyObj)) {
								replyObj = JudgmentLegal.formatName(mContext, r.getReplyMemberNo());
							}

							// Re-measures this reply list so cellHeights and totalHeight describe
							// it and not the list bound last.
							setListViewHeightBasedOnChildren((ListView) parent);
							int offsetHeight = 0;
							// Adds the heights of rows 0 through the tapped one. Example: heights
							// 60, 80 and 70 with position 1 give an offset of 140.
							for(int j = 0; j <= position; j++) {
								if(cellHeights.size() > j) {
									offsetHeight += cellHeights.get(j);
								}
							}
							commendDisplayActivity.replyShowKeyBoard(r.getReplyMemberNo(), replyObj, r.getEvalId(), evalIndex, offsetHeight, totalHeight);

						}
					});
					setListViewHeightBasedOnChildren(holder.replyList);
				} else {
					holder.responseView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Converts a "yyyy-MM-dd HH:mm:ss" time into a coarse age label using only the largest whole
	 * unit. Example: 90000 s ago gives 1 day, 7200 s gives 2 hours, under 60 s gives the "just
	 * now" label.
	 */
	private String calculateInterval(String oriTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date oriD = sdf.parse(oriTime);
			Date nowD = new Date();
			long nowS = nowD.getTime();
			long oriS = oriD.getTime();
			// A time in the future gives a negative count, so every unit test below fails and the
			// label is "just now".
			long seconds = (nowS - oriS) / 1000;
			long days = seconds / 86400;
			long hours = seconds / 3600;
			long minutes = seconds / 60;
			if(days > 0) {
				oriTime = days + "天前";
			} else if(hours > 0) {
				oriTime = hours + "小时前";
			} else if(minutes > 0) {
				oriTime = minutes + "分钟前";
			} else {
				oriTime = "刚刚";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return oriTime;
	}

	private int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Multiplies by screen density and adds 0.5 before truncating, which rounds positive
		// values. Example: 79 dp at density 2 gives 158.5, which becomes 158.
		return (int) (dp * scale + 0.5f);
	}

	//按子项重新计算ListView的高度，并记录每一项的高度
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// Without an adapter there is nothing to measure, so the list and the shared heights are
		// left unchanged.
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Local sum shadowing the field; it is copied into the field once every row has been
		// measured.
		int totalHeight = 0;
		cellHeights.clear();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Measures each row with unspecified bounds, so the heights are the rows' natural
			// sizes, not sizes limited by the list.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight()+listView.getDividerHeight();
			cellHeights.add(listItem.getMeasuredHeight()+listView.getDividerHeight());
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		// Setting the list's height to the sum of its rows lets a list nested in another list show
		// every row without scrolling.
		this.totalHeight = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * Created when the adapter is constructed, so messages from the download thread run on that
	 * thread's looper, usually the main thread.
	 */
	Handler handler = new Handler() {
		@Override  
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);
			// process incoming messages here
			CommendVO vo = (CommendVO) msg.obj;
			// Rebuilds the path the download thread wrote to, from the same folder prefix and
			// stripped name.
			String spxFile = SDCard + "/downFile" + msg.getData().getString("fileName") + ".spx";
			if("".equals(spxFile) || null == spxFile) {
				ToastUtil.Show("没有语音信息",mContext);
			}else {

				// The 1500 ms throttle also applies here, so a start accepted within that window
				// after the download began is not repeated.
				if (System.currentTimeMillis() - lastClick < 1500) {
					return;
				}
				lastClick = System.currentTimeMillis();
				splayer = new com.gauss.recorder.SpeexPlayer(spxFile);
				splayer.startPlay();
				// Caching the path under the comment id lets later taps play the file directly
				// without another download.
				CommendDisplayActivity.evalSoundCache.put(vo.getEvalId(), spxFile);
				playIndex = msg.what;
			}

		}
	};
	/**
	 * Row view cache stored in each row's tag, created once per inflated row.
	 */
	public final class ViewHolder{ 
		ImageView portrait; 
		TextView name;
		TextView remark;
		EmoticonsTextView msg;
		RelativeLayout recordView;
		ImageButton playButton;
		TextView recordTime;
		RelativeLayout photoView;
		RelativeLayout statusView;
		ProgressBar loading;
		ImageView failRemaid;
		TextView failInfo;

		RelativeLayout failView;
		ImageButton resendButton;
		ImageButton cancelButton;
		TextView timeLabel;
		ImageButton replyButton;
		RelativeLayout responseView;
		ImageView replyIndicator;
		ListView replyList;
	} 
}
