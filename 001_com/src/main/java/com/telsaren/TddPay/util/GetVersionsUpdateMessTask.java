/*
 * Requests version information and, depending on stored update flags, shows a forced or an
 * optional update dialog. versionsUpdateMess sets up UpdateVersion and the current account, then
 * starts an HttpRequest. Its getEncryptionParam sends a versionID, and its responseXML parses the
 * reply into versionMess and picks the dialog. A failed request falls back to
 * update.updateVersion().
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.VersionMess;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.utils.UpdateVersion;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 获取版本更新信息协议(shopMall603Base64)任务类
 * 
 */
public class GetVersionsUpdateMessTask {
	private VersionMess versionMess;
	private Dialog dialog;
	private GlobalVariable _gVariable;
	private UpdateVersion update; // 更新类
	private Context mContext;

	/**
	 * Consumes the first Back press so neither dialog closes that way; repeated key events, with a
	 * repeat count above 0, fall through to default handling.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 拦截返回键
				return true;
			}
			return false;
		}
	};

	/**
	 * 总入口
	 * @param context
	 */
	public void versionsUpdateMess(Context context) {
		// 判断是否需要更新
		update = new UpdateVersion(context);

		_gVariable = GlobalVariable.getInstance();
		if (_gVariable.GetCurrentAccount() == null
				|| "".equals(_gVariable.GetCurrentAccount())) {
			// A null or empty current account is filled with a fixed default before the request is
			// built.
			_gVariable.SetCurrentAccount("telsaren");
		}
		mContext = context;
		versionMess = new VersionMess();
		new HttpRequest(mContext, 60000) {
			@Override
			public void responseXML(int resultCode, String resultInfo,
					String result) throws Exception {
				if (resultCode == 551001) {
					
					RecordPreferences preferences = RecordPreferences.getInstance(GetVersionsUpdateMessTask.this.mContext);
					versionMess = (VersionMess) XmlUtil.getXmlObject(result, VersionMess.class, null);
					
					// The dialog is chosen from _gVariable.getNewVersion() and
					// preferences.getIsNeedUpdate(), not from the parsed reply, which only
					// supplies the description. Value 2 is checked first, so global 1 with stored
					// 2 gives the forced dialog; if neither value is 1 or 2, nothing is shown.
					if(_gVariable.getNewVersion()==2 || preferences.getIsNeedUpdate()==2){//必须更新
						//不能取消 只能点击确定
						GetVersionsUpdateMessTask.this.dialog = new NewTipDialogOneBtn(GetVersionsUpdateMessTask.this.mContext, "检测到有新版本发布，请现在更新。", new View.OnClickListener() {
							@Override
							public void onClick(View v) {										
								GetVersionsUpdateMessTask.this.dialog.dismiss();
								update.newest();
							}
						}, "确定", true);
						GetVersionsUpdateMessTask.this.dialog.setOnKeyListener(keylistener);
						GetVersionsUpdateMessTask.this.dialog.show();
						//点击确定  直接更新
					}else if(_gVariable.getNewVersion()==1 || preferences.getIsNeedUpdate()==1){
					
						// The description is Base64-decoded before display. Both buttons record
						// the current time through setRecordUpdateTime, and only 立即更新 calls
						// update.newest().
						GetVersionsUpdateMessTask.this.dialog = new UpdateVersionTwoBtnDialog(GetVersionsUpdateMessTask.this.mContext,
								"更新提示",
								JudgmentLegal.decodeBase64(versionMess.getVersionDesc()),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										//可以取消 不提示
										AppVariable.getInstance().setRecordUpdateTime(System.currentTimeMillis());
										GetVersionsUpdateMessTask.this.dialog.dismiss();
									}
								}, "以后再说", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 确定
										GetVersionsUpdateMessTask.this.dialog.dismiss();
										update.newest();
										AppVariable.getInstance().setRecordUpdateTime(System.currentTimeMillis());
									}
								}, "立即更新",false);
						GetVersionsUpdateMessTask.this.dialog.setOnKeyListener(keylistener);
						GetVersionsUpdateMessTask.this.dialog.show();
					}
				} else {
					loadFailed(resultInfo);
				}
			}

			@Override
			public String method() {
				return "getVersionsUpdateMess";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow =true;
				RecordPreferences preferences = RecordPreferences.getInstance(GetVersionsUpdateMessTask.this.mContext);
				
				// Prefers the global last version and falls back to the stored version when it is
				// empty.
				if(!JudgmentLegal.isNull(_gVariable.getLastVersion())){
					versionMess.setVersionID(_gVariable.getLastVersion());
				}else{
					versionMess.setVersionID(preferences.getIsNeedUpdateVersion());
				}
				
				return new Object[] { "shopMall603Base64",
						new String[] { "versionID" },
						new String[] { "versionID" }, versionMess };
			}
			
			@Override
			public void failured(String msg) {
				// When the request fails, control passes to UpdateVersion.updateVersion() and no
				// dialog from responseXML is shown.
				update.updateVersion();
			}
		}.startRequestNoFastClick();
	}
}
