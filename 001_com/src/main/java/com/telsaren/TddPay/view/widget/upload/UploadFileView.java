/*
 * Shows an image slot that, when tapped while no upload is running, opens a FilePickerPopupWindow
 * set up from XML attributes. The host passes activity results to the static handleResult, which
 * uses the order key saved in preferences to pick the view whose popup launched the request. That
 * view gets the file path from the popup, asks OnUploadListener.prepare for the request entity
 * and, in auto mode, uploads it through UploadManager, showing progress and the local image before
 * reporting success. The IFilePickerView setters hand their values straight to the popup.
 */
package com.telsaren.TddPay.view.widget.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.callback.HttpUploadCallback;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.network.http.uploader.UploadManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.ArrayList;

/**
 * Class for 上传文件
 */
public class UploadFileView extends FrameLayout implements IFilePickerView {
	/**
	 * Static and reassigned by each constructor outside edit mode; the static handleResult and
	 * decideHandleView read it, so a view must be constructed before either is called.
	 */
	private static RecordPreferences mPreferences;
	private FilePickerPopupWindow mPopup;
	// 根View
	private View mRootView;

	private ProgressBar pb_upload_file_uploading;
	private ImageView iv_upload_file_bg;
	private TextView tv_upload_file_progress;

	/**
	 * When false, uploading only swaps in the local image, with no progress bar or percentage.
	 */
	private boolean mIsProgressVisible = true;
	private Drawable mBgDrawable;
	// 上传模式：自动或者手动
	private boolean mIsAuto = true;

	private int mOrder;
	/**
	 * Built by OnUploadListener.prepare in handlePickResult and read by upload().
	 */
	private UploadRequestEntity mReq;
	private OnUploadListener mOnUploadListener;
	/**
	 * Read and written only through the synchronized accessors; taps are ignored while it is true.
	 */
	private boolean mIsUploading;

	/**
	 * These hold the XML attribute values until initUI applies them to the popup.
	 */
	private boolean tmpClipEnabled;
	private int tmpOcrType;
	private int[] tmpPickers;

	private int[] tmpFuncs;
	private boolean tmpBgTransparent;
	private boolean tmpScaleTypeChange;

	public UploadFileView(Context context) {
		this(context, null);
	}

	public UploadFileView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initData(context, attrs);
		initUI(context);
	}

	private void initData(Context context, AttributeSet attrs) {
		if(!isInEditMode()) {
			mPreferences = RecordPreferences.getInstance(context);
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UploadFileView, 0, 0);
		mBgDrawable = a.getDrawable(R.styleable.UploadFileView_upload_background);
		tmpClipEnabled = a.getBoolean(R.styleable.UploadFileView_clip_enabled, false);
		tmpBgTransparent = a.getBoolean(R.styleable.UploadFileView_background_transparent, false);
		tmpScaleTypeChange = a.getBoolean(R.styleable.UploadFileView_scaleType_change, false);
		// The default is both OCR bits together, which initUI treats as "not set".
		tmpOcrType = a.getInt(R.styleable.UploadFileView_ocr_type, IFilePickerView.TYPE_OCR_BACK | IFilePickerView.TYPE_OCR_FRONT);
		// Both attributes are bit masks in hex digits: for picker_types 0x1 is camera, 0x10
		// scanner and 0x100 album, so 0x101 gives [TYPE_CAMERA, TYPE_ALBUM]; for function_types
		// 0x1 is preview and 0x10 delete.
		int nPickTypes = a.getInt(R.styleable.UploadFileView_picker_types, 0);
		int nFuncTypes = a.getInt(R.styleable.UploadFileView_function_types, 0);
		a.recycle();

		ArrayList<Integer> pickerList = new ArrayList<>(3);
		ArrayList<Integer> funcList = new ArrayList<>(2);

		if (0x1 == (nPickTypes & 0x1)) {
			pickerList.add(TYPE_CAMERA);
		}

		if (0x10 == (nPickTypes & 0x10)) {
			pickerList.add(IFilePickerView.TYPE_SCANNER);
		}

		if (0x100 == (nPickTypes & 0x100)) {
			pickerList.add(IFilePickerView.TYPE_ALBUM);
		}

		if (0x1 == (nFuncTypes & 0x1)) {
			funcList.add(IFilePickerView.FUNC_PREVIEW);
		}

		if (0x10 == (nFuncTypes & 0x10)) {
			funcList.add(IFilePickerView.FUNC_DELETE);
		}

		// 转换为数组，无选项时保持为null
		int pickerSize = pickerList.size();
		// An empty list leaves the array null, which the popup's loops skip.
		if (pickerSize > 0) {
			tmpPickers = new int[pickerSize];
			for (int i = 0; i < pickerSize; i++) {
				tmpPickers[i] = pickerList.get(i);
			}
		}

		int funcSize = funcList.size();
		if (funcSize > 0) {
			tmpFuncs = new int[funcSize];
			for (int i = 0; i < funcSize; i++) {
				tmpFuncs[i] = funcList.get(i);
			}
		}
	}

	/**
	 * Passed to ImageUtil when the local image is drawn at upload start.
	 */
	private ImageUtilOption option = null;
	public void setImageOption(ImageUtilOption option) {
		this.option = option;
	}

	public ImageView getImageView() {
		return iv_upload_file_bg;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		// Only has an effect when the scaleType_change attribute was true.
		if(tmpScaleTypeChange) {
			getImageView().setScaleType(scaleType);
		}
	}

	private void initUI(Context context) {
		// Passing this as the root attaches the layout directly inside this FrameLayout.
		mRootView = View.inflate(context, R.layout.layout_upload_file, this);

		iv_upload_file_bg = (ImageView) mRootView.findViewById(R.id.iv_upload_file_bg);
        pb_upload_file_uploading = (ProgressBar) mRootView.findViewById(R.id.pb_upload_file_uploading);
        tv_upload_file_progress = (TextView) mRootView.findViewById(R.id.tv_upload_file_progress);

		iv_upload_file_bg.setImageDrawable(mBgDrawable);
		if (tmpBgTransparent) {
			iv_upload_file_bg.setBackgroundDrawable(null);
		}
		pb_upload_file_uploading.setVisibility(GONE);
		tv_upload_file_progress.setVisibility(GONE);
		setOnClickListener(new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				// Taps during an upload are dropped, so a second pick cannot replace mReq
				// mid-upload.
				if (!isUploading()) {
					mPopup.showPopupWindow(mRootView);
				}
			}
		});

		// The hash code is this view's order key; the saved state keeps it for a recreated screen.
		// handleResult passes a result to every view whose key matches the stored one.
		mOrder = hashCode();
		// The context must be an Activity, because the popup starts activities and receives
		// results through it.
		mPopup = new FilePickerPopupWindow((Activity) context, tmpPickers, tmpFuncs);
		mPopup.setOrder(mOrder);
		// default should be true
		if (!tmpClipEnabled) {
			mPopup.setClipEnabled(tmpClipEnabled);
		}
		// default should be empty
		if ((IFilePickerView.TYPE_OCR_BACK | IFilePickerView.TYPE_OCR_FRONT) != tmpOcrType) {
			mPopup.setOcrType(tmpOcrType);
		}
	}

	public UploadFileView init(Activity activity, int order) {
		return this;
	}

	/**
	 * 等同于对内部ImageView调用setImageDrawable
	 *
	 * @param drawable
	 */
	@Override
	public void setBackground(Drawable drawable) {
		// Sets the inner image, not the background of this view, once the inner image exists.
		if (iv_upload_file_bg == null) {
			super.setBackground(drawable);
			return;
		}
		iv_upload_file_bg.setImageDrawable(drawable);
	}

	public void reset() {
		// Restores the upload_background drawable and hides the popup's preview and delete items.
		iv_upload_file_bg.setImageDrawable(mBgDrawable);

		mPopup.reset();
	}

	public void setBackground(Drawable drawable, int width, int height) {
		// The width and height replace the inner image's layout params, in pixels or LayoutParams
		// constants, before the drawable is set.
		ViewGroup.LayoutParams lp = iv_upload_file_bg.getLayoutParams();
		lp.width = width;
		lp.height = height;
		iv_upload_file_bg.setLayoutParams(lp);
		setBackground(drawable);
	}

	/**
	 * 设置上传功能类型<br/>
	 * 具体可查看{@link IFilePickerView}
	 *
	 * @param pickerTypes
	 */
	@Override
	public void setPickerTypes(int... pickerTypes) {
		mPopup.setPickerTypes(pickerTypes);
	}

	/**
	 * 设置上传时或上传后可显示的功能<br/>
	 * 具体可查看{@link IFilePickerView}
	 *
	 * @param funcTypes
	 */
	@Override
	public void setFuncTypes(int... funcTypes) {
		mPopup.setFuncTypes(funcTypes);
	}

	/**
	 * 设置是否可以对图片进行裁剪
	 *
	 * @param isEnabled
	 */
	@Override
	public void setClipEnabled(boolean isEnabled) {
		mPopup.setClipEnabled(isEnabled);
	}

	/**
	 * 设置扫描仪识别类型<br/>
	 * 必须setPickerTypes有设置扫描仪时才会有效
	 *
	 * @param type
	 */
	@Override
	public void setOcrType(int type) {
		mPopup.setOcrType(type);
	}

	/**
	 * 设置自动扫描图片后的监听
	 *
	 * @param onScannedListener
	 */
	@Override
	public void setOnScannedListener(OnScannedListener onScannedListener) {
		mPopup.setOnScannedListener(onScannedListener);
	}

	public void setOnUploadListener(OnUploadListener onUploadListener) {
		mOnUploadListener = onUploadListener;
	}

	/**
	 * Returns true only when the popup yields a non-empty path, so a result that just started a
	 * crop returns false. In manual mode the caller runs upload() later, using the request built
	 * by prepare here.
	 */
	public boolean handlePickResult(int requestCode, int resultCode, Intent data) {
		boolean ret = false;

		String filePath = mPopup.handlePickResult(requestCode, resultCode, data);
		LogHelper.w("FilePickerPopupWindow", "upload camera:" + filePath);
		if (!TextUtils.isEmpty(filePath)) {
			ret = true;
			if(mOnUploadListener != null) {
				mReq = mOnUploadListener.prepare(this, filePath);
			}
			if (mIsAuto) {
				upload();
			}
		}

		return ret;
	}

	public int getOrder() {
		return mOrder;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The order key is saved so a recreated view keeps the key that was written to preferences
		// before the activity launch.
		Bundle state = new Bundle();
		state.putParcelable("super", super.onSaveInstanceState());
		state.putInt("order", mOrder);
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		Bundle bundle = (Bundle) state;
		mOrder = bundle.getInt("order");
		// The popup gets the restored key too, so its later launches save the same value.
		mPopup.setOrder(mOrder);
		super.onRestoreInstanceState(bundle.getParcelable("super"));
	}

	/**
	 * 手动执行上传动作<br/>
	 * 上传完成后会调用{@link OnUploadListener}
	 */
	public void upload() {
        // Marked busy before the request; only onFinish clears the flag.
        setUploading(true);
        final String filePath = mReq.getFilePath();

		LogHelper.w("FilePickerPopupWindow", "in upload:" + filePath);
		UploadManager.upload(mReq, new HttpUploadCallback() {

			@Override
			public void onFailed(String method, String msg) {
				ToastUtil.showToast(getContext(), msg);
			}

			@Override
			public void onSuccess(String method, String returnCode, String returnMsg, Object entity) {
				// Only these two return codes count as success; the entity is passed on as a
				// String, and any other code shows returnMsg.
				if ("9000".equals(returnCode) || "9100".equals(returnCode)) {
					if (null != mOnUploadListener) {
						mOnUploadListener.onSuccess(UploadFileView.this, (String) entity);
					}
				} else {
					ToastUtil.showToast(getContext(), returnMsg);
				}
			}

			@Override
			public void onStart(String method) {
				if (mIsProgressVisible) {
					pb_upload_file_uploading.setVisibility(View.VISIBLE);
					tv_upload_file_progress.setVisibility(View.VISIBLE);
					tv_upload_file_progress.setText("0%");
				}
				// The picked file is shown as soon as the upload starts, not after it succeeds.
				ImageUtil.getInstance().setImageLocal(UploadFileView.this.getContext(), ImageUtil.toUri(filePath), iv_upload_file_bg, option);
			}

			@Override
			public void onFinish(String method) {
				pb_upload_file_uploading.setVisibility(View.GONE);
				tv_upload_file_progress.setVisibility(View.GONE);
				setUploading(false);
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onProgress(String method, long progress, long total) {
				// Multiplying in long before dividing keeps the fraction, for example 512 of 2048
				// bytes gives 51200 / 2048 = 25%.
				tv_upload_file_progress.setText(100L * progress / total + "%");
			}

		});
	}

	/**
	 * 设置是否显示进度框，默认显示<br/>
	 * 不显示的话，只显示图片
	 * @param isVisible true 显示/false 不显示
     */
	public void setProgressVisible(boolean isVisible) {
		mIsProgressVisible = isVisible;
	}

	/**
	 * 设置上传模式，默认自动上传
	 * @param isAuto true 自动/false 手动
     */
	public void setAutoUpload(boolean isAuto) {
		mIsAuto = isAuto;
	}

	private synchronized boolean isUploading() {
		return mIsUploading;
	}

	private synchronized void setUploading(boolean isUploading) {
		mIsUploading = isUploading;
	}

	@Deprecated
	public static UploadFileView decideHandleView(UploadFileView... views) {
		// Returns the first view whose key matches, or null when none does.
		int savedOrder = mPreferences.getWidgetOrder();

		UploadFileView v = null;
		for (UploadFileView view : views) {
			if (savedOrder == view.getOrder()) {
				v = view;
				break;
			}
		}
		return v;
	}

	public static boolean handleResult(int requestCode, int resultCode, Intent data, UploadFileView... views) {
		boolean ret = false;

		// Every view with a matching key handles the result, and the return value is the last
		// match's result, or false when none match.
		int savedOrder = mPreferences.getWidgetOrder();

		for (UploadFileView view : views) {
			if (savedOrder == view.getOrder()) {
				ret = view.handlePickResult(requestCode, resultCode, data);
			}
		}

		return ret;
	}
}
