/*
 * Shows a bottom-anchored menu for getting an image from the system camera, a scanner activity or
 * the gallery, and for previewing the last result. Each menu action writes this popup's order key
 * to preferences and starts an activity for result on the host Activity. The host must pass the
 * result to handlePickResult, which records the file path and URI, may chain into the crop
 * activity and, on success, reveals the function items. mFileUri and mFilePath are shared between
 * launching and result handling, so the camera branch relies on the URI chosen before the launch.
 */
package com.telsaren.TddPay.view.widget.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.activity.total.pay.payment.SimpleImageViewActivity;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.storage.file.FileChooserUtil;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.view.ImageCutActivity;
import com.dalbelia.passportreader.sdk.CameraActivity;

/**
 * Class for 上传文件的PopupWindow
 * 此窗口仅进行弹出窗口及选择图片<br/>
 */
public class FilePickerPopupWindow extends PopupWindow implements View.OnClickListener, IFilePickerView {
	private static final String TAG = "FilePickerPopupWindow";

	/**
	 * Store for the order key, written just before every activity launch so the host can route the
	 * result back to the right widget.
	 */
	private RecordPreferences mPreferences;

	private Activity mActivity;

	private View mRootView;

	private LinearLayout ll_file_picker_menu;
	private Button btn_file_picker_cancel;

	private TextView tv_file_picker_preview;
	private TextView tv_file_picker_delete;
	private TextView tv_file_picker_camera;
	private TextView tv_file_picker_scanner;
	private TextView tv_file_picker_album;

	/**
	 * Set before a camera or scanner launch and replaced by each handled result; toPreview sends
	 * whatever this last held.
	 */
	private Uri mFileUri;
	private String mFilePath;
	/**
	 * Sent unchanged as the scanner's "flag" extra.
	 */
	private String mIdCardType = "0";
	// 上传类型
	private int[] mPickerTypes;
	// 功能显示
	private int[] mFuncTypes;
	/**
	 * Only TYPE_OCR_FRONT triggers OnScannedListener calls; the default 0 triggers none.
	 */
	private int mOcrType;

	/**
	 * When true, album and camera results go to the crop activity first and their path is returned
	 * only with the later REQUEST_CLIP result.
	 */
	private boolean mIsClipEnabled = true;

	private OnScannedListener mOnScannedListener;
	private Animation mTaIn;
	private Animation mTaOut;

	/**
	 * Key compared against the stored preference by UploadFileView.handleResult.
	 */
	private int mOrder;

	public FilePickerPopupWindow(Activity act) {
		super();
		this.mActivity = act;

		// initUI must run before initListener, because initListener attaches clicks to the views
		// that initUI looks up.
		initData();
		initUI();
		initAnim();
		initListener();
	}

	/**
	 * 设置显示的上传功能类型及显示的功能<br/>
	 * 具体可查看{@link IFilePickerView}
	 *
	 * @param act
	 * @param pickerTypes
	 *            上传功能类型，见{@link IFilePickerView}
	 * @param funcTypes
	 *            功能，见{@link IFilePickerView}
	 */
	public FilePickerPopupWindow(Activity act, int[] pickerTypes, int[] funcTypes) {
		super();

		// Assigned before initUI so its updatePickersUI call already sees the picker types.
		mPickerTypes = pickerTypes;
		mFuncTypes = funcTypes;

		this.mActivity = act;

		initData();
		initUI();
		initAnim();
		initListener();
	}

	private void initAnim() {
	}

	/**
	 * 设置显示的上传功能类型<br/>
	 * 具体可查看{@link IFilePickerView}
	 *
	 * @param pickerTypes
	 */
	@Override
	public void setPickerTypes(int... pickerTypes) {
		// Only stores the types; the items become visible on the next updatePickersUI, which
		// setFuncTypes triggers.
		mPickerTypes = pickerTypes;
	}

	/**
	 * 设置上传时或上传后可显示的功能<br/>
	 * 具体可查看{@link IFilePickerView}
	 *
	 * @param funcTypes
	 */
	@Override
	public void setFuncTypes(int... funcTypes) {
		// Function items are shown only after a successful pick; this call just refreshes picker
		// visibility.
		mFuncTypes = funcTypes;
		updatePickersUI();
	}

	public void setOrder(int order) {
		mOrder = order;
	}

	private void initData() {
		mPreferences = RecordPreferences.getInstance(mActivity);
	}

	private void initUI() {
		mRootView = View.inflate(mActivity, R.layout.popupwindow_file_picker, null);
		btn_file_picker_cancel = (Button) mRootView.findViewById(R.id.btn_file_picker_cancel);
		ll_file_picker_menu = (LinearLayout) mRootView.findViewById(R.id.ll_file_picker_menu);
		tv_file_picker_preview = (TextView) mRootView.findViewById(R.id.tv_file_picker_preview);
		tv_file_picker_delete = (TextView) mRootView.findViewById(R.id.tv_file_picker_delete);
		tv_file_picker_camera = (TextView) mRootView.findViewById(R.id.tv_file_picker_camera);
		tv_file_picker_scanner = (TextView) mRootView.findViewById(R.id.tv_file_picker_scanner);
		tv_file_picker_album = (TextView) mRootView.findViewById(R.id.tv_file_picker_album);

		// Only makes listed items visible and never hides any, so repeated calls are harmless.
		updatePickersUI();

		setContentView(mRootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

		// A background drawable is set so that touches outside the popup dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.PopupWindowAinmation);
	}

	/**
	 * A null array changes nothing, and unknown keys fall through showItem's default.
	 */
	private void updatePickersUI() {
		if (mPickerTypes != null) {
			for (int i = 0; i < mPickerTypes.length; i++) {
				showItem(mPickerTypes[i]);
			}
		}
	}

	/**
	 * Hides only the function items; the picker items keep their visibility.
	 */
	public void reset() {
		tv_file_picker_preview.setVisibility(View.GONE);
		tv_file_picker_delete.setVisibility(View.GONE);
	}

	/**
	 * Picker and function keys go through one switch, since their constant values don't overlap.
	 */
	private void showItem(int key) {
		switch (key) {
			case TYPE_CAMERA:
				tv_file_picker_camera.setVisibility(View.VISIBLE);
				break;
			case TYPE_SCANNER:
				tv_file_picker_scanner.setVisibility(View.VISIBLE);
				break;
			case TYPE_ALBUM:
				tv_file_picker_album.setVisibility(View.VISIBLE);
				break;
			case FUNC_DELETE:
				tv_file_picker_delete.setVisibility(View.VISIBLE);
				break;
			case FUNC_PREVIEW:
				tv_file_picker_preview.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void initListener() {
		btn_file_picker_cancel.setOnClickListener(this);
		ll_file_picker_menu.setOnClickListener(this);
		tv_file_picker_preview.setOnClickListener(this);
		tv_file_picker_delete.setOnClickListener(this);
		tv_file_picker_camera.setOnClickListener(this);
		tv_file_picker_scanner.setOnClickListener(this);
		tv_file_picker_album.setOnClickListener(this);
	}

	public void showPopupWindow(View parent) {
		// The guard stops a second showAtLocation call while the menu is already on screen.
		if (!isShowing()) {
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, including one on the menu container, dismisses the popup after the action
		// below.
		if (v == btn_file_picker_cancel) {
			// 取消：仅关闭窗口
		} else if (v == tv_file_picker_preview) {
			toPreview();
		} else if (v == tv_file_picker_delete) {
			toDelete();
		} else if (v == tv_file_picker_camera) {
			toCamera();
		} else if (v == tv_file_picker_scanner) {
			toScanner();
		} else if (v == tv_file_picker_album) {
			toAlbum();
		}

		if (isShowing()) {
			dismiss();
		}
	}

	private void toDelete() {

	}

	/**
	 * The preview item is revealed only after a successful pick, by which time mFileUri holds the
	 * picked or captured image.
	 */
	private void toPreview() {
		Intent it = new Intent(mActivity, SimpleImageViewActivity.class);
		it.setData(mFileUri);
		mActivity.startActivity(it);
	}

	private void toAlbum() {
		// The gallery returns a content URI in the result data, which handlePickResult turns into
		// a filesystem path.
		Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		saveWidgetOrder();
		mActivity.startActivityForResult(innerIntent, REQUEST_ALBUM);
	}

	private void toCamera() {
		// The camera writes to EXTRA_OUTPUT and usually returns no image data, so the path chosen
		// here is what the REQUEST_CAMERA result reports.
		mFileUri = Uri.fromFile(FilePathManager.toPhotoPath());
		mFilePath = mFileUri.getPath();
		LogHelper.w(TAG, "before camera: " + mFilePath);

		Intent innerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);

		saveWidgetOrder();
		mActivity.startActivityForResult(innerIntent, REQUEST_CAMERA);
	}

	private void toScanner() {
		// The scanner gets a fresh target URI and returns the file URI in the result's data.
		mFileUri = Uri.fromFile(FilePathManager.toPhotoPath());
		mFilePath = mFileUri.getPath();
		LogHelper.w(TAG, "before camera: " + mFilePath);
		Intent innerIntent = new Intent(mActivity, CameraActivity.class);
		innerIntent.putExtra("nMainId", 2);
		innerIntent.putExtra("devcode", "YOUR_DEVCODE");
		innerIntent.putExtra("flag", mIdCardType);
		innerIntent.setData(mFileUri);

		saveWidgetOrder();
		mActivity.startActivityForResult(innerIntent, REQUEST_SCANNER);
	}

	private void toPictureClip(Uri uri) {
		// The crop result comes back as REQUEST_CLIP with the output path in the "path" extra.
		Intent innerIntent = new Intent(mActivity, ImageCutActivity.class);
		innerIntent.setDataAndType(uri, "image/jpeg");
		innerIntent.putExtra("imgWidth", -1);
		innerIntent.putExtra("imgHeight", -1);
		innerIntent.putExtra("imgQuality", 0);
		innerIntent.putExtra("isChangePath", true);

		saveWidgetOrder();
		mActivity.startActivityForResult(innerIntent, REQUEST_CLIP);
	}

	/**
	 * 设置自动扫面时的通知监听者<br/>
	 * 必须在setOcrType()调用后才会有意义
	 *
	 * @param onScannedListener
	 * @see #setOcrType(int)
	 */
	@Override
	public void setOnScannedListener(OnScannedListener onScannedListener) {
		mOnScannedListener = onScannedListener;
	}

	@Override
	public void setOcrType(int type) {
		mOcrType = type;
	}

	/**
	 * 设置从相机或相册获取图片时是否能进行裁剪操作
	 *
	 * @param isEnabled
	 */
	@Override
	public void setClipEnabled(boolean isEnabled) {
		mIsClipEnabled = isEnabled;
	}

	/**
	 * 处理图片，用户选择后返回的结果<br/>
	 * 此方法应该放置在析调用此类的Activity或Fragment中<br/>
	 *
	 * @param data {@link Activity#onActivityResult}'s intent params
	 * @return 返回文件的绝对路径
	 */
	public String handlePickResult(int requestCode, int resultCode, Intent data) {
		// Returns null when the result was cancelled, when gallery data is missing, or when a crop
		// was just launched. For example, with cropping on, a gallery pick first returns null and
		// starts the crop, and the following REQUEST_CLIP call returns the cropped path and
		// reveals the function items.
		String ret = null;

		LogHelper.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			boolean isFromCamera = false;
			if (data != null) {
				// A result flagged isFromCamera takes the camera branch below unless it is a
				// gallery or crop result, and a front-side OCR listener is first told the scan did
				// not succeed.
				isFromCamera = data.getBooleanExtra("isFromCamera", false);
				if (isFromCamera && mOcrType == TYPE_OCR_FRONT) {
					mOnScannedListener.onScanned(false, "");
				}
			}

			if (requestCode == REQUEST_ALBUM) {
				if (data == null) {
					return ret;
				}
				Uri uri = data.getData();
				mFilePath = FileChooserUtil.getPath(mActivity, uri);

				// The URI is parsed from a plain filesystem path, not built with Uri.fromFile.
				mFileUri = Uri.parse(mFilePath);
				if (mIsClipEnabled) {
					toPictureClip(mFileUri);
					return ret;
				}
			} else if (requestCode == REQUEST_CLIP) {
				// 此处裁剪后只能返回文件的绝对路径，不能直接获取流，否则会导致值没被初始化
				mFilePath = data.getStringExtra("path");
				mFileUri = Uri.parse(mFilePath);
			} else if (isFromCamera || requestCode == REQUEST_CAMERA) {
				if (mIsClipEnabled) {
					toPictureClip(mFileUri);
					return ret;
				} else {
					// The extra is read only when no path was chosen before the launch.
					if(TextUtils.isEmpty(mFilePath) && data != null) {
						mFilePath = data.getStringExtra("tempPath");
						mFileUri = Uri.parse(mFilePath);
					}

					LogHelper.w(TAG, "after camera:" + mFilePath);
				}
			} else if (requestCode == REQUEST_SCANNER) {
				mFileUri = data.getData();
				mFilePath = mFileUri.getPath();
				// Only front-side OCR passes the recognition text to the listener.
				if (mOcrType == TYPE_OCR_FRONT) {
					String result = data.getStringExtra("recogResult");
					mOnScannedListener.onScanned(true, result);
				}
			}

			ret = mFilePath;

			// The function items (preview, delete) appear only once a result has produced a path.
			if (mFuncTypes != null) {
				for (int i = 0; i < mFuncTypes.length; i++) {
					showItem(mFuncTypes[i]);
				}
			}
		}

		return ret;
	}

	/**
	 * Called right before each startActivityForResult, so the stored key always names the widget
	 * that made the latest request.
	 */
	public void saveWidgetOrder() {
		mPreferences.setWidgetOrder(mOrder);
	}
}
