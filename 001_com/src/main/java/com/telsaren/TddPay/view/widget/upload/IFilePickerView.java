package com.telsaren.TddPay.view.widget.upload;

import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;

/**
 * interface for 上传文件的接口
 */
public interface IFilePickerView {
	/**
	 * 上传功能·取默认
	 */
	int TYPE_DEFAULT = 0;
	/**
	 * 上传功能·相机
	 */
	int TYPE_CAMERA = 1001;
	/**
	 * 上传功能·扫描仪
	 */
	int TYPE_SCANNER = 1002;
	/**
	 * 上传功能·相册
	 */
	int TYPE_ALBUM = 1003;

	/**
	 * 扫描仪识别前面
	 */
	int TYPE_OCR_FRONT = 0x0001;
	/**
	 * 扫描仪识别反面
	 */
	int TYPE_OCR_BACK = 0x0002;

	/**
	 * 删除功能
	 */
	int FUNC_DELETE = 0x07D1;
	/**
	 * 预览功能
	 */
	int FUNC_PREVIEW = 0x07D2;

	// 启动Intent时使用的参数值

	int REQUEST_CAMERA = 0x00DD;
	/**
	 * Request codes run from 221 for REQUEST_CAMERA to 226. The host must not reuse them for its
	 * own requests, because results are matched by code.
	 */
	int REQUEST_SCANNER = 0x00DE;
	int REQUEST_ALBUM = 0x00DF;
	int REQUEST_CLIP = 0x00E0;
	int REQUEST_PREVIEW = 0x00E1;
	int REQUEST_DELETE = 0x00E2;

	/**
	 * isOk is false with an empty result for a plain camera capture, and true with the recognised
	 * text after a scan.
	 */
	interface OnScannedListener {
		void onScanned(boolean isOk, String result);
	}

	interface OnUploadListener {
		/**
		 * The returned request is what upload() sends; its file path is also the image shown while
		 * uploading.
		 */
		UploadRequestEntity prepare(UploadFileView view, String filePath);

		void onSuccess(UploadFileView view, String response);
	}

	/**
	 * 设置上传功能类型<br/>
	 *
	 * @param pickerTypes {@link #TYPE_DEFAULT},{@link #TYPE_CAMERA},
	 *                    {@link #TYPE_SCANNER},{@link #TYPE_ALBUM}
	 */
	void setPickerTypes(int... pickerTypes);

	/**
	 * 设置上传时或上传后可显示的功能<br/>
	 *
	 * @param funcTypes {@link #FUNC_DELETE},{@link #FUNC_PREVIEW}
	 */
	void setFuncTypes(int... funcTypes);

	/**
	 * 设置是否可以对图片进行裁剪
	 *
	 * @param isEnabled
	 */
	void setClipEnabled(boolean isEnabled);

	/**
	 * Only TYPE_OCR_FRONT triggers onScanned. The types are bit values, so 3 stands for both
	 * sides.
	 */
	void setOcrType(int type);

	void setOnScannedListener(OnScannedListener onScannedListener);
}
