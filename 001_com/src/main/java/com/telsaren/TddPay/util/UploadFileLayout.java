/*
 * A RelativeLayout widget that shows one picture slot (one of three image views, picked by a type
 * string), a progress bar, a percentage text and a tip text, and moves images between the device
 * and a server. Uploads run on an AsyncTask: either a local file that is shrunk when over 1 MB,
 * copied under a new name and zipped, or a byte array. Each upload sends a fixed 318-byte binary
 * header and then the payload. Downloads fill a static LruCache shared by every instance. Each
 * outcome goes to the UploadFileOnCompletion callback as a string code, and uploadFlag stops a
 * second task from starting while one runs.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.user.UserManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressLint("DefaultLocale")
public class UploadFileLayout extends RelativeLayout {
	/**
	 * Shared by all instances and built on the first startDownload call. Keys are download URLs
	 * and values are decoded bitmaps.
	 */
	static LruCache<String, Bitmap> mMemoryCache;
	private UploadFileOnCompletion uploadFileOnCompletion;
    private ProgressBar progressBarLoading;
    /**
     * Busy flag set by startUpload and by DownLoadTask.doInBackground, and cleared in each task's
     * onPostExecute. While it is true, both startUpload overloads do nothing, and clicks report it
     * to the callback.
     */
    public boolean uploadFlag = false;
    private RelativeLayout rLayout;
    private TextView loadTextView;
    private TextView tv_tip;
    private ImageView mImageView;
	private ImageView mImageView2;
	private DownLoadTask downLoadTask;
    /**
     * Read on the worker thread in UploadFileTask's finally block, so the value from the most
     * recent startUpload call decides whether the source file is deleted.
     */
    private boolean isSetImage=false;
    private Bitmap bitmap;
	public ImageView mImageView3;
    public ImageView iv_telsaren_watermark;
    /**
     * Only the six-argument constructor sets this, so it must be assigned before initUI. With the
     * three layout constructors it is still null, and the plain realAuth view is the one shown.
     */
    private String type;
    private Context context = null;
    /**
     * Holds the server rspCode with "91" put in front by setResponeCode, and it keeps that value
     * across later tasks.
     */
    private String responeCode;
	/**
	 * Returns only the realAuth view, even when the type string makes one of the other two views
	 * the visible one.
	 */
	public ImageView getImageView(){
        return mImageView;
    }
    
    /**
     * Inflation runs before the context field is assigned, so initContentView works from its
     * parameter. In these constructors the callback stays null until setUploadFileOnCompletion is
     * called.
     */
    public UploadFileLayout(Context context) {
        super(context);
        initContentView(context);
        this.context = context;
    }

    public UploadFileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);      
        initContentView(context);
        this.context = context;
    }

    public UploadFileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);      
        initContentView(context);
        this.context = context;
    }


    /**
     * The context field is assigned first because initUI passes that field, not the parameter, to
     * initContentView.
     */
    public UploadFileLayout(Context context,UploadFileOnCompletion uploadFileOnCompletion,String msg,int defaultBackGround,int defaultBitmap) {
        super(context);
        this.context = context;
        initUI(uploadFileOnCompletion, msg, defaultBackGround, defaultBitmap);
	}


	public UploadFileLayout(Context context,UploadFileOnCompletion uploadFileOnCompletion,String msg,int defaultBackGround,int defaultBitmap,String type) {
		super(context);
		this.context = context;
		this.type=type;
		initUI(uploadFileOnCompletion, msg, defaultBackGround, defaultBitmap);
	}

	/**
	 * Inflates the layout into this view and chooses which of the three image views is visible.
	 * All three get the same click listener, so the one that shows routes taps to the callback.
	 */
	private void initContentView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.asynctask_uploadfile, this);
        rLayout=(RelativeLayout) findViewById(R.id.rl_upload);
        progressBarLoading=(ProgressBar) findViewById(R.id.progressBarLoading);
        progressBarLoading.setVisibility(View.GONE);
        mImageView=(ImageView) findViewById(R.id.realAuth);
		mImageView2=(ImageView) findViewById(R.id.upload_id_card_img);
		mImageView3=(ImageView) findViewById(R.id.upload_id_card_img3);
		iv_telsaren_watermark= (ImageView) findViewById(R.id.iv_telsaren_watermark);
		// "uploadIdCardImg" shows upload_id_card_img and "SeaAmoyUploadIdCardImg" shows
		// upload_id_card_img3. Any other value, null included, shows realAuth.
		if("uploadIdCardImg".equals(type)){
			mImageView.setVisibility(View.GONE);
			mImageView2.setVisibility(View.VISIBLE);
			mImageView3.setVisibility(View.GONE);
		}else if("SeaAmoyUploadIdCardImg".equals(this.type)){
			mImageView.setVisibility(View.GONE);
			mImageView2.setVisibility(View.GONE);
			mImageView3.setVisibility(View.VISIBLE);
		}else{
			mImageView.setVisibility(View.VISIBLE);
			mImageView2.setVisibility(View.GONE);
			mImageView3.setVisibility(View.GONE);
		}
        loadTextView=(TextView)findViewById(R.id.textView);
        tv_tip=(TextView) findViewById(R.id.tv_real_tip);
        mImageView.setOnClickListener(onclickListener);
		mImageView2.setOnClickListener(onclickListener);
		mImageView3.setOnClickListener(onclickListener);
    }
    
    
    /**
     * Calling this again inflates the layout a second time into the same view and re-finds every
     * child view.
     */
    public void initUI(UploadFileOnCompletion uploadFileOnCompletion,String msg,int defaultBackGround,int defaultBitmap){
        this.uploadFileOnCompletion=uploadFileOnCompletion;
        initContentView(context);
        // A resource ID of 0 means "keep the layout's default", for both the background here and
        // the picture below.
        if(0 !=defaultBackGround){
            rLayout.setBackgroundDrawable(getResources().getDrawable(defaultBackGround));
        }
        tv_tip.setText(msg);
        if(0 != defaultBitmap){
            mImageView.setImageResource(defaultBitmap);
			mImageView2.setImageResource(defaultBitmap);
			mImageView3.setImageResource(defaultBitmap);
        }
    }
    /**
     * 设置整体布局参数，用于调整控件的位置，大小等
     */
    public void setBackGroundParams(RelativeLayout.LayoutParams layoutParams){
        rLayout.setLayoutParams(layoutParams);
    }
    /**
     * 设置图片布局参数，用于调整图片的位置
     */
    public void setImageLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        mImageView.setLayoutParams(layoutParams);
		mImageView2.setLayoutParams(layoutParams);
		mImageView3.setLayoutParams(layoutParams);
    }
    /**
     * 设置标题
     * @param msg
     */
    public void setTitleMsg(String msg){
        tv_tip.setText(msg);
    }
    /**
     * 设置标题
     * @param msg
     */
    public void setTitleMsg(int msg){
        tv_tip.setText(msg);
    }
    /**
     * 设置整体显示的背景图片，图片存在drawable文件夹下
     * @param backDrawable 图片的资源ID
     */
    public void setBackGroundDrawable(int backDrawable){
        rLayout.setBackgroundDrawable(getResources().getDrawable(backDrawable));
    }
    /**
     * 设置整体背景drawable
     */
    public void setBackGroundDrawable(Drawable backDrawable){
        rLayout.setBackgroundDrawable(backDrawable);
    }
    /**
     * 设置背景色color
     */
    public void setBackGroundColor(int backColor){
        rLayout.setBackgroundColor(backColor);
    }
    
    /**
     * 设置资源文件中的图片
     * @param imageResource 图片的资源ID
     */
    public void setImageResource(int imageResource){
        mImageView.setImageResource(imageResource);
		mImageView2.setImageResource(imageResource);
		mImageView3.setImageResource(imageResource);
    }
    /**
     * 设置图片drawable
     */
    public void setImageDrawable(Drawable drawble){
        mImageView.setImageDrawable(drawble);
		mImageView2.setImageDrawable(drawble);
		mImageView3.setImageDrawable(drawble);
    }
    
    /**
     * 设置上传结果及图片点击的回调
     * @param onCompletion
     */
	public void setUploadFileOnCompletion(
			UploadFileOnCompletion onCompletion) {
		this.uploadFileOnCompletion = onCompletion;
    }
	/**
	 * 上传图片
	 * @param recCode     复制待压缩文件时使用的文件名
	 * @param fileUrl     上传图片的本地存放地址
	 * @param postUrl     接收图片的服务器地址
	 * @param reserve     用户自定义数据，用于跟其他参数一起上传到服务器
	 * @param syncType    上传图片的类型
	 * @param isSetImage    是否对上传的图片设置预览图片
	 */
	private int syncType;
	private byte[] bytes;
	private UploadFileTask uploadFileTask;
    @SuppressLint("NewApi")
	public void startUpload(String recCode, String fileUrl, String postUrl, String reserve,int syncType,boolean isSetImage) {
    	// While any task runs, the call is dropped with no callback, so the caller gets no result
    	// for it.
    	if (!uploadFlag) {
    		uploadFlag = true;
        	this.syncType=syncType;
        	progressBarLoading.setVisibility(View.VISIBLE);
			uploadFileTask = new UploadFileTask();
			// The preview is decoded before the task starts, because for files over 1 MB the task
			// rewrites the same file.
			// This is set on every call, so only uploads that request a preview delete their
			// source file.
			this.isSetImage=isSetImage;
        	// The decoded bitmap also lands in the bitmap field. Only upload_id_card_img gets the
        	// rounded-corner background, and the other two have theirs cleared.
        	if (isSetImage) {
				BitmapFactory.Options options = new BitmapFactory.Options();
	        	bitmap=BitmapFactory.decodeFile(fileUrl, options);
				mImageView.setBackgroundDrawable(null);
				mImageView.setImageBitmap(bitmap);
				mImageView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_corner));
				mImageView2.setImageBitmap(bitmap);
				mImageView3.setBackgroundDrawable(null);
				mImageView3.setImageBitmap(bitmap);
			}
			// Order of task parameters: new file-name stem, local path, post URL, user data.
			uploadFileTask.execute(recCode,fileUrl,postUrl,reserve);
		}
    }
	/**
	 * 上传图片
	 * @param uploadUrl     接收图片的服务器地址
	 * @param bytes     上传图片的二进制
	 * @param selfParam     用户自定义数据，用于跟其他参数一起上传到服务器
	 * @param syncType    上传图片的类型
	 */
	public void startUpload(String uploadUrl,byte[] bytes, String selfParam,int syncType) {
    	// This overload sends no preview. The payload sits in the bytes field until UploadFileByte
    	// reads it.
    	if (!uploadFlag) {
    		uploadFlag = true;
        	this.bytes=bytes;
        	this.syncType=syncType;
        	progressBarLoading.setVisibility(View.VISIBLE);
			UploadFileByte uploadFileTask = new UploadFileByte();
			uploadFileTask.execute(uploadUrl,selfParam);
		}
    }
	
	
	/**
	 * A null or empty downUrl does nothing at all, with no callback. A cache hit reports 9100 at
	 * once, on the calling thread, and does not write the file at fileUrl.
	 */
	public void startDownload(Context context,String fileUrl,String downUrl){
		if (mMemoryCache == null) {
			// The cache holds one eighth of the heap limit, counted in bytes. With a 256 MB limit
			// it holds 32 MB, and by sizeOf a 1000x1000 ARGB_8888 bitmap (4000 row bytes × 1000
			// rows) counts as 4,000,000 bytes.
			final int maxMemory = (int) Runtime.getRuntime().maxMemory();
			final int mCacheSize = maxMemory / 8;
			mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
			};
	    }
		if (downUrl != null && !"".equals(downUrl)) {
			if (mMemoryCache.get(downUrl)!=null) {
				mImageView.setImageBitmap(mMemoryCache.get(downUrl));
				mImageView2.setImageBitmap(mMemoryCache.get(downUrl));
				mImageView3.setImageBitmap(mMemoryCache.get(downUrl));
				uploadFileOnCompletion.OnCompletionResult("9100", "下载成功！",downUrl);
			} else {
				progressBarLoading.setVisibility(View.VISIBLE);
				downLoadTask = new DownLoadTask();
				downLoadTask.execute(downUrl, fileUrl);
			}
		}
	}

	/**
	 * The callback learns whether a task is running, so a tap during an upload or download can be
	 * told apart from a tap that should start one.
	 */
	private final OnClickListener onclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			uploadFileOnCompletion.OnClickListener(v,uploadFlag);
		}
	};
    
  //上传数据处理类
	private static String TAG="uploadFileTask";
    /**
     * Task parameters are recCode, file path, post URL and user data. Every callback inside
     * doInBackground fires on the worker thread, and the returned code drives the UI reset in
     * onPostExecute.
     */
    private class UploadFileTask extends AsyncTask<String, Integer, String>{
    	@Override
		protected String doInBackground(String... params) {
    		// A task cancelled before it starts returns null, so onPostExecute leaves the pictures
    		// as they are.
    		if (isCancelled()) {
				LogHelper.d(TAG, "正在取消任务中");
				return null;
			} else {
				publishProgress(0);
				String recCode = null;
				String contractionFileFlag = "00000000";
				int zipResult = 0;
				File oldFile=null ;
				File zipFile=null;
				try {
					// When external storage is not mounted, the try block is skipped, no callback
					// fires, and null is returned.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)){
						oldFile=new File(params[1]);
	    	    		LogHelper.i("filePath=" + params[1]);
	    	    		if (!oldFile.exists()) {
	    	    			uploadFileOnCompletion.OnCompletionResult("9001","当前要上传的文件不存在",null);
	    	    			return "9001";//当前要上传的文件不存在
						}
						long length=oldFile.length();
	        	    	LogHelper.i("contentLength="+length);
	        	    	// Files over 1048576 bytes are replaced in place by a 500x500-bounded
	        	    	// re-encode. oldFile and length then point at the smaller file, so the CRC
	        	    	// further down covers it.
	        	    	if (length > 1024 * 1024) {
							Bitmap bitmap=FileUtil.getSmallBitmap(params[1],500,500);
							FileUtil.deleteTempFile(params[1]);
							FileUtil.saveNewPhoto(bitmap, params[1], true);

							File newFile=new File(params[1]);
							oldFile=newFile;
							length=newFile.length();
							LogHelper.i("contentLength=" + length);
						}
	        			//以下支持上传的文件类型提示，如果不符合，则提示给用户，不进行上传
	    	    		int count=0;//统计输入文件类型的统计变量
	    	    		// The extension check runs after the shrink step and compares the
	    	    		// lower-cased suffix exactly. A file named "a.JPG" passes, and "a.webp" is
	    	    		// reported as 9003.
	    	    		String[] suffFileType={".jpg",".png",".jpeg",".gif",".bmp"};
						for (int i = 0; i < suffFileType.length; i++) {
							if (ContractionFile.getFSuffixes(params[1]).toLowerCase().toLowerCase().equals(suffFileType[i])) {
								count++;
							}
						}
						if (count==0) {
							uploadFileOnCompletion.OnCompletionResult("9003", "当前文件类型不允许上传！",null);
							return "9003";
						}
						String fileUrl=params[1];
						String path=fileUrl.substring(0, fileUrl.lastIndexOf("/"));
						// With path "/sdcard/DCIM/a.jpg" and recCode "R1", the copy is
						// "/sdcard/DCIM/R1.jpg". If that file already exists it is reused as it
						// stands and not copied again.
						String newFileUrl=path+"/"+params[0]+ContractionFile.getFSuffixes(fileUrl);
						//复制一个文件用于压缩处理
						File f = new File(newFileUrl);
                        LogHelper.i("f.exists()" + f.exists());
						if(!f.exists()){
	    	    	        FileInputStream fis = new FileInputStream(oldFile);
	    	    	        try {
	    	    	        FileOutputStream fos = new FileOutputStream(newFileUrl);
	    	    	        try {
		    	        	byte[] buffer = new byte[1024];
		    	        	int len;			        	
							while ((len = fis.read(buffer))>0) {   
	    	                    fos.write(buffer, 0, len);   
	    	                    fos.flush();
	    	                }  
		    	            } finally {
		    	            	fos.close(); 
		    	            }
		    	            } finally {
		    	            	fis.close();
		    	            }
						}
						String fileUrl2=f.getAbsolutePath();
						LogHelper.i("fileUrl:-->"+fileUrl2);
						//以下用于图片压缩处理，判断压缩是否成功
						String originalFileName=fileUrl2.substring(0, fileUrl2.indexOf(ContractionFile.getFSuffixes(fileUrl2)));
    		    		String newZipFileName=originalFileName+".zip";
						LogHelper.i("zipFileName="+newZipFileName);
						LogHelper.i("fileName="+ContractionFile.getFName(newZipFileName));
						String tempUrl=fileUrl2.substring(0, fileUrl2.lastIndexOf(ContractionFile.getFName(newZipFileName)));
						LogHelper.i("zipFilePath="+tempUrl);

						zipResult= new ContractionFile().fileZip(ContractionFile.getFName(newZipFileName),new String[]{fileUrl2},tempUrl);
						zipFile=new File(newZipFileName);
						long contentLength=zipFile.length();
	    	    		LogHelper.i("压缩文件的长度："+contentLength);
	    	    		// A zero zip result or an empty archive counts as a failed compression
	    	    		// (9004). The copy is deleted before the upload, yet its name still goes
	    	    		// into the header.
	    	    		if (zipResult!=0&&contentLength!=0) {
		    	    		if(f.exists()){
		    	    			f.delete();
		    	    		}
	    	    			HttpURLConnection  httpConnection = (HttpURLConnection) new URL(params[2]).openConnection();
			    	    	// 设置可以输入流和输出流
			    	    	httpConnection.setDoInput(true);
			    	    	httpConnection.setDoOutput(true);
			    	    	// 关闭缓存
			    			httpConnection.setUseCaches(false);
			    			//连接超时时间
			    			httpConnection.setConnectTimeout(60000);
			    			//读取超时时间
			    			httpConnection.setReadTimeout(120000);
			    			
			    			// 指定请求方式
			    			httpConnection.setRequestMethod("POST");
			    			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			    			httpConnection.setRequestProperty("Charset", "UTF-8");
			    			httpConnection.setRequestProperty("Content-Type", "multipart/form-data");

			    			httpConnection.connect();
			    			DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());
			    			long reqTime=System.currentTimeMillis();
		    				
			    			// The header size is the sum of the fixed fields: 50 + 8 + 8 + 100 + 8
			    			// + 4 + 100 + 40 = 318. Every field buffer is zero-filled, so shorter
			    			// strings are padded with zeros. A string longer than its field makes
			    			// put throw BufferOverflowException, which the IOException handler
			    			// does not catch.
			    			ByteBuffer bb_total=ByteBuffer.allocate(318);
		    				
		    				//拼装上传到服务端的数据
		    				ByteBuffer startM=ByteBuffer.allocate(50);
		    				String aesStr=MD5.MD5EncodeUTF8(contractionFileFlag+reqTime);
		    				LogHelper.i(aesStr);
		    				startM.put(aesStr.getBytes());
		    				
		    				ByteBuffer fileLength=ByteBuffer.allocate(8);
		    				// The numeric fields (length, time, CRC, type) are written
		    				// little-endian. contentLength is the zip's size, not the image's
		    				// size.
		    				fileLength.order(ByteOrder.LITTLE_ENDIAN);
		    				fileLength.putLong(contentLength);
		    				
		    				ByteBuffer requestTime=ByteBuffer.allocate(8);
		    				requestTime.order(ByteOrder.LITTLE_ENDIAN);
		    				requestTime.putLong(reqTime);
		    				
		    				ByteBuffer fileNameByte=ByteBuffer.allocate(100);
		    				fileNameByte.put(f.getName().getBytes());
		    				
		    				ByteBuffer crc32ValueByte=ByteBuffer.allocate(8);
		    				crc32ValueByte.order(ByteOrder.LITTLE_ENDIAN);
		    				// The checksum is taken over the source image, after any shrinking,
		    				// and not over the zip that is actually sent.
		    				long crc32Value=ChecksumCRC32.doChecksum(oldFile.getAbsolutePath());
		    				crc32ValueByte.putLong(crc32Value);
		    				
		    				ByteBuffer syncTypeByte=ByteBuffer.allocate(4);
		    				syncTypeByte.order(ByteOrder.LITTLE_ENDIAN);
		    				syncTypeByte.putInt(syncType);
		    				LogHelper.trace("syncType:" + syncType);
		    				
		    				ByteBuffer parameByte=ByteBuffer.allocate(100);
		    				// The extension is sent without its dot. User data "id=7" with
		    				// "/x/R1.jpg" gives "id=7&jpg".
		    				String selfDefinedParame=params[3]+"&"+ContractionFile.getFSuffixes(fileUrl2).substring(1);
		    				parameByte.put(selfDefinedParame.getBytes());
		    				LogHelper.trace("selfDefinedParam:"+selfDefinedParame);

		    				// The digest input joins, as text and in header order, the flag, zip
		    				// length, millisecond time, name, CRC, type and parameter string.
		    				ByteBuffer md5Value=ByteBuffer.allocate(40);
							StringBuilder sb = new StringBuilder();
							sb.append(contractionFileFlag);
							sb.append(contentLength);
							sb.append(reqTime);
							sb.append(f.getName());
							sb.append(crc32Value);
							sb.append(syncType);
							sb.append(selfDefinedParame);
							LogHelper.i(sb.toString());
		    				md5Value.put(MD5.MD5EncodeUTF8(sb.toString()).getBytes());
		    				
		    				bb_total.put(startM.array());
		    				bb_total.put(fileLength.array());
		    				bb_total.put(requestTime.array());
		    				bb_total.put(fileNameByte.array());
		    				bb_total.put(crc32ValueByte.array());
		    				bb_total.put(syncTypeByte.array());
		    				bb_total.put(parameByte.array());
		    				bb_total.put(md5Value.array());

		    				LogHelper.i("bb_total=" + bb_total.limit());
		    				// array() returns the whole backing array whatever the position, so
		    				// all 318 bytes go out in the order they were put.
		    				bb_total.flip();
		    				dos.write(bb_total.array());
		    				
		    				bb_total.clear();
		    				
							FileInputStream fis = new FileInputStream(zipFile);
							try {
							// The zip goes out in 128-byte chunks. Progress is a share of the zip
							// size, so after 64 KB of a 256 KB zip it reports 25.
							int size=1024/8;
			    			byte[] buffer = new byte[size];
			    			int uploadCount=0;
			    			int len;
			    			while ((len = fis.read(buffer))!= -1) {
			    				dos.write(buffer, 0, len);
			    				uploadCount += len;
								if (len > 0) {
									publishProgress((int) (((float) uploadCount / contentLength) * 100));
								}
			    			}
			    			dos.flush();  
			    			} finally {
			    				try {
			    					fis.close();
			    				} finally {
			    					dos.close();
			    				}
			    			}
			    			
			    			StringBuffer responseBuffer=null;  
			    			String result = "";  
			    		    InputStream is = httpConnection.getInputStream();  
			    		    
			    		    BufferedReader br = new BufferedReader(new InputStreamReader(is));  
			    		    responseBuffer = new StringBuffer();  
			    		    String readLine = new String();  
			    		    while ((readLine=br.readLine()) != null) {  
			    		        responseBuffer.append(readLine); 
			    		    }  
			    		    br.close(); 
			    			// The reply is URL-decoded before the rspCode search. UploadFileByte
			    			// searches its raw reply instead.
			    			result=URLDecoder.decode(responseBuffer.toString());
			    			LogHelper.i("result="+result);
			    			
			    			// A reply counts only if "rspCode=" appears and "&rspDesc=" comes
			    			// after it. Anything else, an empty reply included, is reported as
			    			// 9005.
			    			if (!"".equals(result)&&result!=null&&result.indexOf("rspCode=")>=0&&result.indexOf("&rspDesc=")>result.indexOf("rspCode=")) {
								// With the reply "rspCode=1001&rspDesc=ok&fileName=R1.jpg</BODY>",
								// the text between the markers is "1001", and it is stored as
								// "911001".
								setResponeCode(result.substring(result.indexOf("rspCode=")+8,result.indexOf("&rspDesc=")));
								LogHelper.i("rspCode="+getResponeCode());
								if ("911001".equals(getResponeCode())) {
			    					publishProgress(100);
				    				// The server file name runs from after "fileName=" up to
				    				// "</BODY>". In the example that gives "R1.jpg", which is
				    				// passed as the third callback argument.
				    				String imageString=result.substring(result.indexOf("fileName=")+9,result.indexOf("</BODY>"));
				    				LogHelper.i("imageString:"+imageString);
				    				uploadFileOnCompletion.OnCompletionResult("9000", "上传成功！", imageString);
									return "9000";
			    				} else {
			    					if (getResponeCode()!=null&&!"".equals(getResponeCode())) {
										uploadFileOnCompletion.OnCompletionResult(
												getResponeCode(),
												ErrorCodeManager
														.escapeCode(getResponeCode()),
												null);
									}
		    						// A non-success returns the "91"-prefixed code. The callback
		    						// fires only when that code is not empty.
		    						return getResponeCode();
			    				}
							} else {
								uploadFileOnCompletion.OnCompletionResult("9005", "读取服务器返回数据连接超时，请重试！",null);
    							return "9005";//连接超时或者服务器异常
							}
			    						    			
						} else {
							uploadFileOnCompletion.OnCompletionResult("9004", "压缩文件失败", null);
			    			if (f.exists()) {
			    				f.delete();
							}
			    			return "9004";
						}
					}
				} catch (IOException e) {
					// Every IOException, whether from the copy, the zip step, the connection or
					// the reply, is reported as 9005.
					uploadFileOnCompletion.OnCompletionResult("9005", "读取服务器返回数据连接超时，请重试！",null);
					recCode="9005";
				}finally{
					// The zip is removed on every path. The source image is removed only when this
					// upload asked for a preview.
					if (zipFile!=null && zipFile.exists()) {
						zipFile.delete();
					}
					if(isSetImage){
						if (oldFile!=null && oldFile.exists() ) {
							oldFile.delete();
						}
					}
				}
				return recCode;
			}     	
    	}
    	
		@Override
		protected void onProgressUpdate(Integer... progress) {			
			if (isCancelled()) {
				LogHelper.d(TAG, "取消任务完成");
            } else {
            	        
            	// At 100 the text is set and then cleared right away, so no label shows for a
            	// finished upload.
            	if (progress[0] == 100) {
        			loadTextView.setText( progress[0] + "%");
        			loadTextView.setText("");
        		} else {
        			loadTextView.setText( progress[0] + "%");
        		}
            }
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread and resets the busy state whatever the result, including 9001,
			// 9003 and 9004.
			uploadFlag = false;
			progressBarLoading.setVisibility(View.GONE);
			loadTextView.setText("");
			// On success only the sea-amoy card type shows the watermark, and every other type
			// hides it.
			if(result!=null&&"9000".equals(result)){
				if("SeaAmoyUploadIdCardImg".equals(type)){
					iv_telsaren_watermark.setVisibility(View.VISIBLE);
				}else{
					iv_telsaren_watermark.setVisibility(View.GONE);
				}

			}
			// Any non-null code other than 9000 replaces the preview with the failure image. A
			// null result keeps the preview.
			if(result!=null&&!"9000".equals(result)){
				mImageView.setImageResource(R.drawable.text_upload_failed);
				mImageView2.setImageResource(R.drawable.text_upload_failed);
				mImageView3.setImageResource(R.drawable.text_upload_failed);
			}
		}    	
    }
    
    
    
    
    /**
     * 上传文件(二进制上传)
     */
    class UploadFileByte extends AsyncTask<String, Integer, String>{
    	/**
    	 * Task parameters are the upload URL and user data. The header has the same 318-byte
    	 * layout as in UploadFileTask, filled from the bytes field.
    	 */
    	@Override
		protected String doInBackground(String... params) {
			publishProgress(0);
			String fileName;
			// For sync type 1033 the name is made from the account, a date value and a random
			// number, ending in "4.png". Every other type gets the account plus one fixed suffix.
			if (syncType == 1033) {
				fileName=UserManager.getUser().getCurrentAccount()+DateUtil.getDateForLong()+ BaseUtil.getRandomNUmber()+"4.png";
			} else {
				fileName=UserManager.getUser().getCurrentAccount()+"230188856975252008.png";
			}
			try {
				long length = bytes.length;
    	    	String contractionFileFlag = "00000000";
    	    	HttpURLConnection  httpConnection = (HttpURLConnection) new URL(params[0]).openConnection();
    	    	// 设置可以输入流和输出流
    	    	httpConnection.setDoInput(true);
    	    	httpConnection.setDoOutput(true);
    	    	// 关闭缓存
    			httpConnection.setUseCaches(false);
    			//连接超时时间
    			httpConnection.setConnectTimeout(60000);
    			//读取超时时间
    			httpConnection.setReadTimeout(120000);
    			
    			// 指定请求方式
    			httpConnection.setRequestMethod("POST");
    			httpConnection.setRequestProperty("Connection", "Keep-Alive");
    			httpConnection.setRequestProperty("Charset", "UTF-8");
    			httpConnection.setRequestProperty("Content-Type", "multipart/form-data");
    			httpConnection.connect();
    			DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());  
    			// Keeps the first ten digits of the millisecond clock, which gives seconds. For
    			// example, 1700000000123 becomes 1700000000. This value goes into the header and
    			// into both digests.
    			long reqTime=Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
				
    			ByteBuffer bb_total=ByteBuffer.allocate(318);
				
				//拼装上传到服务端的数据
				ByteBuffer startM=ByteBuffer.allocate(50);
				String aesStr=MD5.MD5EncodeUTF8(contractionFileFlag+reqTime);
				LogHelper.i("aesStr:"+aesStr);
				startM.put(aesStr.getBytes());
				
				ByteBuffer fileLength=ByteBuffer.allocate(8);
				fileLength.order(ByteOrder.LITTLE_ENDIAN);
				fileLength.putLong(length);
				
				ByteBuffer requestTime=ByteBuffer.allocate(8);
				requestTime.order(ByteOrder.LITTLE_ENDIAN);
				requestTime.putLong(reqTime);				
				
				ByteBuffer fileNameByte=ByteBuffer.allocate(100);
				fileNameByte.put(fileName.getBytes());
				
				ByteBuffer crc32ValueByte=ByteBuffer.allocate(8);
				crc32ValueByte.order(ByteOrder.LITTLE_ENDIAN);
				// A constant stands in for the checksum field, and the same constant is used in
				// the digest input.
				long crc32Value=123456;
				crc32ValueByte.putLong(crc32Value);
				
				ByteBuffer syncTypeByte=ByteBuffer.allocate(4);
				syncTypeByte.order(ByteOrder.LITTLE_ENDIAN);
				syncTypeByte.putInt(syncType);
				LogHelper.i("syncType:" + syncType);
				
				ByteBuffer parameByte=ByteBuffer.allocate(100);
				// The extension is always "png", whatever the bytes hold.
				String selfDefinedParame=params[1]+"&"+"png";
				parameByte.put(selfDefinedParame.getBytes());
				LogHelper.i(new StringBuilder().append("selfDefinedParam:").append(selfDefinedParame).toString());

				ByteBuffer md5Value=ByteBuffer.allocate(40);
				StringBuilder sb = new StringBuilder();
				sb.append(contractionFileFlag);
				sb.append(length);
				sb.append(reqTime);
				sb.append(fileName);
				sb.append(crc32Value);
				sb.append(syncType);
				sb.append(selfDefinedParame);
				LogHelper.i(sb.toString());
				md5Value.put(MD5.MD5EncodeUTF8(sb.toString()).getBytes());
				
				bb_total.put(startM.array());
				bb_total.put(fileLength.array());
				bb_total.put(requestTime.array());
				bb_total.put(fileNameByte.array());
				bb_total.put(crc32ValueByte.array());
				bb_total.put(syncTypeByte.array());
				bb_total.put(parameByte.array());
				bb_total.put(md5Value.array());

				LogHelper.i("bb_total=" + bb_total.limit());
				bb_total.flip();
				dos.write(bb_total.array());
				
				bb_total.clear();
				
				// Progress is a share of bytes.length, read from an in-memory stream in 128-byte
				// chunks.
				InputStream is = new ByteArrayInputStream(bytes);
    			byte[] buffer = new byte[1024/8];  
    			int count = 0;
    			int len;  
    			while ((len = is.read(buffer))!= -1) {
    				dos.write(buffer, 0, len);
    				count += len;
					if (len > 0) {
						publishProgress((int) (((float) count / length) * 100));
					}
    			}
    			is.close();
    			dos.flush();  
    			dos.close();
    			
    			StringBuffer responseBuffer=null;  
    			String result = "";  
    		    InputStream responseStream = httpConnection.getInputStream();  
    		    
    		    BufferedReader br = new BufferedReader(new InputStreamReader(responseStream));  
    		    responseBuffer = new StringBuffer();  
    		    String readLine = new String();  
    		    while ((readLine=br.readLine()) != null) {  
    		        responseBuffer.append(readLine); 
    		    }  
    		    br.close(); 
    		    result = responseBuffer.toString(); 
    			String strResult=URLDecoder.decode(result);
    			LogHelper.i("strResult="+strResult);
    			
    			// The rspCode search runs on the undecoded reply. The same marker rules and "91"
    			// prefix as in UploadFileTask apply.
    			if (!"".equals(result)&&result!=null&&result.indexOf("rspCode=")>=0&&result.indexOf("&rspDesc=")>result.indexOf("rspCode=")) {
					setResponeCode(result.substring(result.indexOf("rspCode=")+8,result.indexOf("&rspDesc=")));
					LogHelper.i("rspCode=" + getResponeCode());
					if ("911001".equals(getResponeCode())) {
    					publishProgress(100);
	    				String imageString=result.substring(result.indexOf("fileName=")+9,result.indexOf("</BODY>"));
						LogHelper.i("imageString:" + imageString);
	    				uploadFileOnCompletion.OnCompletionResult("9000", "上传成功！", imageString);
						return "9000";
    				} else {
    					if (getResponeCode()!=null&&!"".equals(getResponeCode())) {
							uploadFileOnCompletion.OnCompletionResult(
									getResponeCode(),
									ErrorCodeManager
											.escapeCode(getResponeCode()),
									null);
						}
						// On a server error the decoded reply text is returned in place of the
						// code. onPostExecute here ignores it either way.
						return strResult;
    				}
				} else {
					uploadFileOnCompletion.OnCompletionResult("9005", "读取服务器返回数据连接超时，请重试！",null);
					return "9005";//连接超时或者服务器异常
				}
			} catch (IOException e) {
				uploadFileOnCompletion.OnCompletionResult("9005", "读取服务器返回数据连接超时，请重试！",null);
			}
			// Reached only after an IOException. It returns whatever code an earlier reply stored,
			// which may be null.
			return getResponeCode();
    	}    	
    	
		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (progress[0] == 100) {
				loadTextView.setText( progress[0] + "%");
				loadTextView.setText("");
			} else {
				loadTextView.setText( progress[0] + "%");
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Unlike UploadFileTask, this leaves the preview as it is on failure.
			uploadFlag = false;
			progressBarLoading.setVisibility(View.GONE);
			loadTextView.setText("");
		}    	
    }
	/**
	 * Task parameters are the download URL and an optional local path. onPostExecute stores the
	 * bitmap under the URL and shows it in all three views.
	 */
	class DownLoadTask extends AsyncTask<String, Integer, Bitmap>{
		private String taskUrl;
		private String taskFileUrl;
		@Override
		protected Bitmap doInBackground(String... params) {
			taskUrl=params[0];
			taskFileUrl=params[1];
			// Setting the flag here, on the worker thread, makes startUpload refuse while a
			// download runs.
			uploadFlag=true;
			publishProgress(0);
			int downTotalSize=0;
			int code=0;
			long length=0;
			HttpURLConnection  httpConnection=null;
            InputStream is=null;
            ByteArrayOutputStream outBuffer=null; 
            Bitmap bitmap=null;
            //异常处理
			try {
				outBuffer=new ByteArrayOutputStream();
				URL urlCon = new URL(params[0]);
				httpConnection = (HttpURLConnection) urlCon.openConnection();
				httpConnection.setConnectTimeout(10*1000);
				httpConnection.setReadTimeout(20*1000);
				// This is -1 when the server sends no length, and no percentage is shown then.
				downTotalSize=httpConnection.getContentLength();
				LogHelper.i("downUrl:"+params[0]);
				// getResponseCode sends the request. A 404 is reported at once, and the read that
				// follows then throws, which lands in the IOException handler.
				code=httpConnection.getResponseCode();
				if (code==HttpURLConnection.HTTP_NOT_FOUND) {
					uploadFileOnCompletion.OnCompletionResult("9101", "下载失败,请重试！",params[0]);
					
				}
                is=httpConnection.getInputStream();
                byte[] read=new byte[1024];
                int seg=0;
                while ( (seg=is.read(read))!=-1) {
                	outBuffer.write(read, 0, seg);
                	length+=seg;
                	// The loop reads the whole body into memory in 1024-byte blocks before
                	// decoding.
                	if (downTotalSize > 0) {
                		publishProgress((int) (((float) length / downTotalSize) * 100));
                	}
                }
               
                
                BitmapFactory.Options op = new BitmapFactory.Options();
                byte[] data=outBuffer.toByteArray();
                
                // Data that does not decode gives a null bitmap with no exception, and
                // onPostExecute handles it as a failure.
                bitmap=BitmapFactory.decodeByteArray(data, 0, data.length, op);
			} catch (IOException e) {
				e.printStackTrace();
				// A 404 has already been reported above.
				if (code!=HttpURLConnection.HTTP_NOT_FOUND) {
					uploadFileOnCompletion.OnCompletionResult("9101", "下载失败,请重试！",params[0]);
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}finally{
				// The connection is closed before the streams, and the finally block also runs on
				// the early null returns.
				if (httpConnection!=null) {
					httpConnection.disconnect();
				}
				try {
					if (is!=null) {
						is.close();
					}
					if (outBuffer!=null) {
						outBuffer.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}
    	
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			if (progress[0] == 100) {
    			loadTextView.setText( progress[0] + "%");
    			loadTextView.setText("");
    		} else {
    			loadTextView.setText( progress[0] + "%");
    		}
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			uploadFlag = false;
			progressBarLoading.setVisibility(View.GONE);
			// The cache is filled only here, after a decode succeeds. The image is written back to
			// taskFileUrl when one was given.
			if (result != null) {
				uploadFileOnCompletion.OnCompletionResult("9100", "下载成功！",taskUrl);
				// The cache key is the URL this task was started with.
				mMemoryCache.put(taskUrl, result);
				mImageView.setImageBitmap(result);
				mImageView2.setImageBitmap(result);
				mImageView3.setImageBitmap(result);
				// The image is written with the same saveNewPhoto call that UploadFileTask uses to
				// replace oversized files.
				if (taskFileUrl!=null) {
					FileUtil.saveNewPhoto(result, taskFileUrl, true);
				}
				
				if (!result.isRecycled()) {
					System.gc();
				}
			} else {
				// A failed read has already reported 9101. Here the callback fires only if an earlier
				// response stored a code.
				if (getResponeCode() != null && !"".equals(getResponeCode())) {
					uploadFileOnCompletion.OnCompletionResult(
							getResponeCode(),
							ErrorCodeManager
									.escapeCode(getResponeCode()), null);
				}
			}
			progressBarLoading.setVisibility(View.GONE);
			loadTextView.setText("");
		}
	}
	/**
	 * Cancels whichever tasks were started. The references are kept, so calling it again only
	 * re-cancels finished tasks.
	 */
	public void stopAsyncTast(){
		if (downLoadTask!=null) {
			downLoadTask.cancel(true);
		}
		if (uploadFileTask!=null) {
			uploadFileTask.cancel(true);
		}
	}
	/**
	 * 停止线程的执行
	 */
	public void stop(){
		// Only an unfinished upload task is cancelled and dropped. A running download, or any byte
		// upload, keeps going.
		if (uploadFileTask!=null) {
			if (uploadFileTask.getStatus()!=UploadFileTask.Status.FINISHED) {
				LogHelper.d(TAG, "取消");
				uploadFileTask.cancel(true);
				uploadFileTask=null;
			}
		}
	}
	/**
	 * 控制进度条IsVisible参数
	 */
	public void showProgressBar(int IsVisible){
		// Takes a View visibility constant such as View.VISIBLE or View.GONE.
		progressBarLoading.setVisibility(IsVisible);
	}
	/**
	 * 获取返回码
	 */
	public String getResponeCode() {
		return responeCode;
	}
	/**
	 * 设置返回码
	 */
	public void setResponeCode(String responeCode) {
		// The prefix turns a server code such as "1001" into "911001", the success value both
		// upload tasks check for.
		this.responeCode = "91"+responeCode;
	}
}
