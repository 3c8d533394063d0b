/*
 * Callback for a finished file upload's session id, time and result, plus a view-click hook.
 */
package com.telsaren.TddPay.util;

import android.view.View;

public interface UploadFileOnCompletion {

	/** 文件上传完成回调 */
	public abstract void OnCompletionResult(String sessionId,String time,
			String result);
	
	public  void OnClickListener(View v,boolean show);
	
}
