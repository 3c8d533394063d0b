/*
 * Asks a server whether a resource of type "1000" (error-code list) or "1001" (startup image) has
 * changed, sending the MD5 saved in RecordPreferences for the last stored copy. On response 551001
 * the parsed DownLoadResource replaces the shared field, then downErrorCode stores a downloaded
 * JSON list through ErrorCodeDao or downImage saves a screen-width-matched image; either one
 * records the new MD5 once it has stored something. requestData must run first, because it sets
 * the context and downLoadResource fields that both download paths read. getErrorInfo and isEmpty
 * read the stored codes and create the DAO lazily.
 */
package com.telsaren.TddPay.util.ErrorCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gauss.recorder.MessageController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DownLoadResource;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.ErrorCodeDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.errorcode.ErrorCode;
import com.telsaren.TddPay.util.AsyncImageLoader1;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于验证网络错误码版本是否需要更新
 */

public class CheckErrorCode {

	private ErrorCodeDao errorCodeDao;
	private DownLoadResource downLoadResource;
	private RecordPreferences recordPreferences;
	private Context context;

	/**
	 * Returns null while the stored table is empty; otherwise it returns whatever
	 * getcheckErrorInfo gives for the code.
	 */
	public String getErrorInfo(Integer errorCode) {
		// Uses the application context because the context field is only set by requestData and
		// may still be null here.
		if (errorCodeDao == null) {
			errorCodeDao = new ErrorCodeDao(ApplicationContext.getContext());
		}
		String checkErrorInfo = null;
		if (!isEmpty())
			checkErrorInfo = errorCodeDao.getcheckErrorInfo(errorCode);
		return checkErrorInfo;
	}

	public boolean isEmpty() {
		if (errorCodeDao == null) {
			errorCodeDao = new ErrorCodeDao(ApplicationContext.getContext());
		}
		return errorCodeDao.isEmpty();
	}

	public void downErrorCode() {
		MessageController messageController = new MessageController();
		// Needs requestData to have set context and downLoadResource first; a null
		// downLoadResource throws here before any download starts.
		messageController.downloadFile(context, downLoadResource.getResourceUrl(), new MessageController.FinishListener() {
					@Override
					public void onSuccess(String cachePath) {
						// If the parsed list is null, insertResult stays null and unboxing it below
						// throws. The catch takes that, and no MD5 is saved.
						Long insertResult = null;
						String json = FileUtil.readTextFile(cachePath,
								"utf-8");
						List<ErrorCode> errorCodeList = new ArrayList<>();
						try {
							errorCodeList = new Gson().fromJson(json, new TypeToken<List<ErrorCode>>() {}.getType());
							if (errorCodeDao == null) {
								errorCodeDao = new ErrorCodeDao(context);
							}
							if (errorCodeList != null) {
								insertResult = errorCodeDao.insertCode(errorCodeList);
							}
							// Only a positive insert count saves the MD5, so a failed or empty
							// insert keeps the old MD5 and the next request sends it again.
							if (insertResult > 0 && downLoadResource != null) {
								if (recordPreferences == null) {
									recordPreferences = RecordPreferences.getInstance(context);
								}
								AppVariable.getInstance().setRequestErrorCode(false);
								// Saving this MD5 is what the next getEncryptionParam for type
								// "1000" sends, so the server can report the list as current.
								recordPreferences.setErrorCodeMd5(downLoadResource.getResourceMD5());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSending() {}

					@Override
					public void onFaild() {}
				}, false);
	}

	/**
	 * 下载启动图
	 */
	private void downImage() {
		AsyncImageLoader1 asyncImageLoader = AsyncImageLoader1.getInstance();
		// An empty URL from calculate means no image is requested at all.
		String imageUrl = calculate(context);
		if (!TextUtils.isEmpty(imageUrl)) {
			asyncImageLoader.loadImage(imageUrl, null,
					new AsyncImageLoader1.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap, String path,
								boolean isCache) {
							// A freshly downloaded image, not one from cache, first removes the
							// old start_icon file before the new bitmap is written.
							if (!isCache) {
								File file = new File(
										FileUtil.getSaveImageForSystem("start_icon"));
								file.delete();
							}
							if (bitmap != null) {
								FileUtil.saveNewPhoto(bitmap, FileUtil.getSaveImageForSystem("start_icon"),
										false);
								if (downLoadResource != null) {
									if (recordPreferences == null) {
										recordPreferences = RecordPreferences.getInstance(context);
										LogHelper.i("app启动页面下载成功");
									}
									// The MD5 and redirect target are stored only after a non-null
									// bitmap has been saved.
									recordPreferences.setStartIconMD5(downLoadResource.getResourceMD5());
									recordPreferences.setGuideRedirect(
											downLoadResource.getRedirectUrl(),
											downLoadResource.getRedirectType());
								}
							}
						}
					});
		}
	}

	/**
	 * Keeps the context for the later download callbacks, then sends a "getDownLoadResource"
	 * request whose handling depends on type.
	 */
	public void requestData(Context context, final String type) {
		this.context = context;
		HttpRequest request = new HttpRequest(context) {
			@Override
			public void start() {
			}

			@Override
			public void startRequest() {
				super.startRequest();
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean carries the typeId and md5 for this request; a type other than
				// "1000" or "1001" leaves typeId unset and md5 becomes "0000".
				downLoadResource = new DownLoadResource();
				if (type.equals("1000")) {
					downLoadResource.setTypeId("1000");
				} else if (type.equals("1001")) {
					downLoadResource.setTypeId("1001");
				}
				if (recordPreferences == null) {
					recordPreferences = RecordPreferences.getInstance(context);
				}
				String md5 = null;
				if (type.equals("1000")) {
					AppVariable.getInstance().setRequestErrorCode(false);
					md5 = recordPreferences.getErrorCodeMd5();
				} else if (type.equals("1001")) {
					md5 = recordPreferences.getStartIconMD5();
				}
				// A missing stored MD5 is sent as "0000" rather than null.
				if (md5 == null)
					md5 = "0000";
				downLoadResource.setMd5(md5);
				return new Object[] { "shopMall620", new String[] { "typeId", "md5" },
						new String[] { "typeId", "md5" }, downLoadResource };
			}

			@Override
			public void responseXML(int responseCode, String description,
					String xml) throws Exception {
				// On 551001 the server's DownLoadResource replaces the request bean, so the
				// download methods read the server's URL and MD5.
				if (responseCode == 551001) {
					downLoadResource = (DownLoadResource) XmlUtil.getXmlObject(
							xml, DownLoadResource.class, null);
					if (downLoadResource != null) {
						if (type.equals("1000")) {
							AppVariable.getInstance().setRequestErrorCode(false);
							downErrorCode();
						} else if (type.equals("1001")) {
							downImage();
						}
					} else {
						if (type.equals("1000")) {
							AppVariable.getInstance().setRequestErrorCode(false);
						}
					}
				} else if (responseCode == 551018) {
					if (type.equals("1001")) {
						File file = new File(FileUtil.getSaveImageForSystem("start_icon"));
						file.delete();
					}
				}else{
					if (type.equals("1000")) {
						AppVariable.getInstance().setRequestErrorCode(false);
					}
				}
			}

			@Override
			public void failured(String result) {
			}

			@Override
			public String method() {
				return "getDownLoadResource";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public void onclickByRuqestFail(boolean clickAgain,boolean isTimeOut) {
				// Ignores the passed flags and always hands true, true to the base handler.
				super.onclickByRuqestFail(true, true);
			}
		};
		request.startRequestNoFastClick();
	}

	/**
	 * Picks an image URL by screen width: 320 gives the least URL, 720 the medium one, and widths
	 * of exactly 400, 600 or 900 fall through to the default getResourceUrl.
	 */
	private String calculate(Context context) {
		double width = Utility.screenWigth(context);
		String imageUrl = "";
		if (width < 400) {
			imageUrl = downLoadResource.getResourceUrlLeast();
		} else if (width > 400 && width < 600) {
			imageUrl = downLoadResource.getResourceUrlSmall();
		} else if (width > 600 && width < 900) {
			imageUrl = downLoadResource.getResourceUrlMedium();
		} else if (width > 900) {
			imageUrl = downLoadResource.getResourceUrlBig();
		} else {
			imageUrl = downLoadResource.getResourceUrl();
		}
		return imageUrl;
	}
}
