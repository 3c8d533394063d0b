/*
 * Signs in to a remote service at startup and, on success, opens PlayActivity with a stream
 * address taken from the returned directory list. onCreate sets an empty layout, starts doLogin
 * and makes a save folder under external storage. doLogin configures VSPreference with serverHost
 * and serverPort, registers a listener on the shared SystemidHelper, starts the login and shows a
 * progress dialog; the listener's onCompleted dismisses that dialog and then either shows an error
 * dialog or launches playback. createPath and saveMyBitmap work with the save folder, and
 * sendBCToScannerFile asks the media scanner to index a file.
 */
package com.telsaren.TddPay.activity.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.fennorex.vs.helper.SystemidHelper;
import com.fennorex.vs.helper.VSLogger;
import com.fennorex.vs.helper.VSPreference;
import com.fennorex.vs.model.DirlistNode;
import com.telsaren.TddPay.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VSPlayerActivity extends Activity {
	String mUrl;
	String recordpath;
	int mErrorID;
	int mErrorCode;
	/**
	 * Folder appended to the external storage root; saveMyBitmap spells out the same "/vsdemo/"
	 * text, so changing one without the other splits where the folder is created and where images
	 * are written.
	 */
	public static final String SAVE_PATH = "/vsdemo/";
	/** The camera server that doLogin signs in to: a setting, so that a run can point it at its own server. */
	public static String serverHost = "203.0.113.14";
	/**
	 * Paired with serverHost; both are read when doLogin calls VSPreference.init, so any change
	 * must be made before onCreate runs.
	 */
	public static int serverPort = 9090;
	/**
	 * Created in doLogin after the login call and dismissed by the listener when a ctrlType 0
	 * result arrives.
	 */
	ProgressDialog dlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_empty);
	    doLogin();
	    // 创建照片保存路径
	    VSPlayerActivity.createPath(Environment.getExternalStorageDirectory().getPath() + SAVE_PATH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	// 创建文件路径
	public static void createPath(String str) {
		// File.mkdir makes only the last path component and its result is not checked, so an
		// existing folder is left alone and a missing parent leaves the folder uncreated with no
		// error.
		File myfile = new File(str);
		if (!myfile.exists()) {
			myfile.mkdir();
		}
	}
	
	private void sendBCToScannerFile(String pathFile) {
		File file = new File(pathFile);
		Uri uri = Uri.fromFile(file);
		// ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the file so that
		// gallery apps can list it.
		Intent intentBC = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
		sendBroadcast(intentBC);
	
	}
	
	public void saveMyBitmap(Bitmap bitmap, String bitName) throws IOException {
		  VSLogger.LOGD(getClass().getName(),
		  "Environment.getExternalStorageDirectory().getPath():" +
		  Environment.getExternalStorageDirectory().getPath());
		  // Builds the path from the external root, "/vsdemo/", bitName and ".jpg", so bitName
		  // "shot1" gives .../vsdemo/shot1.jpg; createNewFile returns false rather than failing
		  // when the file exists, and the stream below then overwrites it.
		  File f = new File(Environment.getExternalStorageDirectory().getPath() + "/vsdemo/" + bitName + ".jpg");
		  f.createNewFile();
		  FileOutputStream fOut = null; 
		  try
		  { 
			  fOut = new FileOutputStream(f); 
		  } 
		  catch (FileNotFoundException e)
		  { 
			  // Only a failure to open the file reaches the caller; flush and close failures below
			  // are printed and swallowed.
			  throw e; 
		  } 
		  // Quality 100 is the top of the 0 to 100 JPEG scale.
		  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); 
		  try
		  { 
			  fOut.flush(); 
		  } 
		  catch (IOException e) 
		  { 
			  e.printStackTrace(); 
		  } 
		try
		{ 
			fOut.close(); 
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		}

	}
	
	private void doLogin(){
	    String szSystemid = "YOUR_SYSTEM_ID";
	    String szUsername = "admin";
	    String szPassword = "YOUR_PASSWORD";
	    String strlevel = "4";
	    // Parses the fixed text into the int 4, which is passed as the login level.
	    int level = Integer.valueOf(strlevel);
	    
	    // Library settings, including serverHost and serverPort, are set before the helper is
	    // fetched and the login starts.
	    VSPreference.init("01", "FENNOREX", "1.6.6",0, 
		serverHost, serverPort,
		false, getApplicationContext());  
	    
	    SystemidHelper systemhelper = SystemidHelper.getSystemidHelper();
	    // The listener is attached before doLogin is called so that the result callback has a
	    // receiver.
	    systemhelper.setSystemidListener(new SystemidHelper.onSystemidListener() {
	    	
	    	@Override
	    	public void onStateChanged(int arg0, int arg1) {
	    	}
	    	
	    	@Override
	    	public void onCompleted(int result, int passflag, int reason,
	    			String mailender, String mailbox, int ctrlType, DirlistNode dirlist) {
	    		// Only ctrlType 0 is handled as the login result; any other type falls through to
	    		// the empty default.
	    		switch (ctrlType) {
	    		case 0:
	    			dlg.dismiss();
	    			int messageid = 0;
	    			// With passflag 0 the reason code picks the error message: -12 and -4 share
	    			// one string, and any unlisted code shows the network error text.
	    			if (passflag == 0) {
	    				switch (reason) {// 服务端返回错误
	    				case -1: // 系统ID不存在
	    					messageid = R.string.systemid_unexist;
	    					break;
	    				case -2:// 用户不存在
	    					messageid = R.string.username_unexist;
	    					break;
	    				case -3:// 密码错误
	    					messageid = R.string.password_wrong;
	    					break;
	    				case -12:
	    					messageid = R.string.account_owed;
	    					break;
	    				case -8:// 系统ID离线
	    					messageid = R.string.systemid_offline;
	    					break;
	    				case -4:
	    					messageid = R.string.account_owed;
	    					break;
	    				// This code shows its own dialog with the no_device message and returns,
	    				// while -10 returns without any dialog.
	    				case -15:
	    					new AlertDialog.Builder(VSPlayerActivity.this)
	    					.setTitle(R.string.error)
	    					.setPositiveButton(R.string.confirm,
	    							new DialogInterface.OnClickListener() {
	    						public void onClick(DialogInterface dialog,int whichButton) {
	    						}
	    					})
	    					.setMessage(R.string.no_device).show();
	    					return;
	    				case -16:// 系统ID输入有误
	    					messageid = R.string.wrong_channel_id;
	    					break;
	    				case -10:// 不提示
	    					return;
	    				default:
	    					messageid = R.string.str_network_error;// 网络正忙
	    				}
	    				
	    				new AlertDialog.Builder(VSPlayerActivity.this)
	    				.setTitle(R.string.error)
	    				.setPositiveButton(R.string.confirm,
	    						new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,int whichButton) {
    						}
	    				})
	    				.setMessage(messageid).show();
	    				
    				return;
	    			}
	    			
	    			// 取第一个目录下第二个设备的播放地址
	    			mUrl = dirlist.m_aSubDirList.get(0).m_aSubDevList.get(1).mUrl;
	    			Intent intent = new Intent();
	    			// The address travels to PlayActivity under the key "url" and is also kept in
	    			// mUrl.
	    			intent.putExtra("url", mUrl);
	    			intent.setClass(VSPlayerActivity.this, PlayActivity.class);
	    			startActivity(intent);
	    			break;
	    		
	    		default:
					break;
				}
	    		
	    	}
	    });
	    
	    systemhelper.doLogin(szSystemid,szUsername, szPassword, level, null);
	    // Shown after the login call returns; it stays up until onCompleted dismisses it for a
	    // ctrlType 0 result.
	    dlg = ProgressDialog.show(VSPlayerActivity.this, "wait","logining", true);
  }
	
	/**
	 * Returns the installed package's versionName, or an empty string when the name is null or
	 * empty or the lookup throws, since the empty catch leaves versionName at its starting value.
	 */
	String getAppVersionName() {   
        // 当前应用的版本名称   
        String versionName = "";   
        try {   
            PackageManager pm = this.getPackageManager();   
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);   
            versionName = pi.versionName;   
            if (versionName == null || versionName.length() <= 0) {   
                return "";   
            }   
        } catch (Exception e) {}   
       

        return versionName;   
    }
}
