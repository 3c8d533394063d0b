/*
 * Two entry points hand uploads to HttpUtil. The byte-array variant names the server file itself,
 * sets the data length to the array size so the header matches the body, and appends "&png" to the
 * custom data. The file variant runs UploadDataHelper.compressFile first, then either uploads the
 * resulting zip or passes the error code, translated by ErrorCodeManager, to the callback.
 */
package com.telsaren.TddPay.network.http.uploader;

import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpUploadCallback;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.DateUtil;

public class UploadManager {

	public static void upload(UploadRequestEntity config, byte[] data, HttpUploadCallback cb){
		String srvFileName; 
		// Sync type 1033 gets a name from the account, the date and a random number; every other
		// type gets a fixed name per account.
		if(config.getSyncType() == 1033){
			srvFileName = UserManager.getUser().getCurrentAccount()+ DateUtil.getDateForLong()+BaseUtil.getRandomNUmber()+"4.png";
		}else{
			srvFileName = UserManager.getUser().getCurrentAccount()+ "230188856975252008.png";
		
		}
		config.setSrvFileName(srvFileName);
		config.setDataLength(data.length);
		config.setCustomData(config.getCustomData()+ "&png");
		HttpUtil.getInstance().uploadBytes(config, data, cb);
	}
	
	public static void upload(UploadRequestEntity config,HttpUploadCallback cb){
		config = UploadDataHelper.compressFile(config);
		if(UploadDataHelper.SUCCESS== config.getErrorCode()){
			HttpUtil.getInstance().uploadFile(config, cb);
		}else{
			cb.onFailed(config.getUrl(), ErrorCodeManager.escapeCode(config.getErrorCode()));
		}
	}
}
