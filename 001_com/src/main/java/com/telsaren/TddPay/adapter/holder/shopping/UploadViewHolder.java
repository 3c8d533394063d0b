/*
 * Shows one picked photo in a goods-evaluation photo list, with its upload progress drawn on the
 * image and a delete icon that appears once the photo is uploaded. Binding a photo that is neither
 * uploaded nor waiting for a retry starts an UploadFileTask. The task reports back through a
 * Handler created with the holder, so progress and failures reach the UI thread. Failure messages
 * show a toast and pass the positions carried in the message to uploadFail. The context given to
 * the constructor must be a NewGoodsEvaluation activity.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.neworder.UploadFileTask;
import com.telsaren.TddPay.adapter.NewGoodsEvaluationAdapter;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.view.Imageview.ProcessImageView;

import java.text.MessageFormat;

public class UploadViewHolder extends ListBaseViewHolder<PhotoBean> implements
		View.OnClickListener {

	/**
	 * Holds the most recently started task; each new upload replaces it.
	 */
	private UploadFileTask uploadFileTask;

	/**
	 * Remembers which bean already has a task running, so rebinding the same bean does not start a
	 * second upload for it.
	 */
	private PhotoBean uploadingPhoto;

	private static final int UPLOAD_FILE_SUCCESS = 9000;
	private static final int UPLOAD_FILE_NOT_EXIST = 9001;
	private static final int UPLOAD_FILE_TOO_LARGE = 9002;
	private static final int CANNOT_UPLOAD_FILE = 9003;
	private static final int ZIP_UPLOAD_FILE_FAIL = 9004;
	private static final int RESPONSE_TIME_OUT = 9005;

	private NewGoodsEvaluationAdapter adapter;

	private NewGoodsEvaluation newGoodsEvaluation;

	private ListView listView;

	/**
	 * Fixed at construction; reusing this row for another item does not change it.
	 */
	private int position;

	private int groupPosition;

	private Handler messageHandler;

	private RelativeLayout mRlUploadImg;
	private ProcessImageView mPivUploadImg;
	private ImageView mIvDeleteUploadImg;
	private View convertView;

	public UploadViewHolder(Context mContext, LayoutInflater mInflater,
			int position, NewGoodsEvaluationAdapter adapter,
			ListView listView, int groupPosition) {
		super(mContext, mInflater);
		// Throws ClassCastException if the holder is built from any other kind of context.
		this.newGoodsEvaluation = (NewGoodsEvaluation) mContext;
		this.position = position;
		this.adapter = adapter;
		// The no-argument Handler binds to the constructing thread's Looper, so the holder must be
		// created on a thread that has one, such as the UI thread.
		this.messageHandler = new MessageHandler();
		this.listView = listView;
		this.groupPosition = groupPosition;
	}

	@Override
	protected View initHolderView() {
		// With a null parent the root's layout_* attributes are not applied.
		convertView = mInflater.inflate(R.layout.photo_list_item, null);
		mRlUploadImg = (RelativeLayout) convertView
				.findViewById(R.id.rl_upload_img);
		mPivUploadImg = (ProcessImageView) convertView
				.findViewById(R.id.piv_upload_img);
		mIvDeleteUploadImg = (ImageView) convertView
				.findViewById(R.id.iv_delete_upload_img);
		setListener();

		return convertView;
	}

	@Override
	protected void updateHolderView(PhotoBean photoBean) {
		// A null bean or a bean without a bitmap leaves the row showing whatever it showed before.
		if (photoBean != null && photoBean.getPhotoData() != null) {
			mPivUploadImg.setImageBitmap(photoBean.getPhotoData());
			mPivUploadImg.setProgress(photoBean.getProgress());
			// Forces a redraw so the new progress value shows at once.
			mPivUploadImg.invalidate();
			if (photoBean.isUploaded()) {
				mIvDeleteUploadImg.setVisibility(View.VISIBLE);
			} else {
				mIvDeleteUploadImg.setVisibility(View.INVISIBLE);
			}
			// The first bind of a photo with neither flag set starts its upload task.
			if (photoBean.isUploaded() || photoBean.isNeedReload()) {
				// already uploaded or waiting for a manual retry
			} else if (photoBean != uploadingPhoto) {
				uploadingPhoto = photoBean;
				String fileUrl = photoBean.getPhotoPath();
				String uploadUrl = URL.getUpload();
				upLoadPhoto(fileUrl, uploadUrl);
			}
		}
	}
	private void upLoadPhoto(String fileUrl,String uploadUrl) {
		String memberNo = GlobalVariable.getInstance().GetCurrentAccount();
		// 以当前账号和时间为文件名
		String fileName = memberNo + System.currentTimeMillis();
		// Passing "1011" as a string keeps MessageFormat from writing it with digit grouping as
		// "1,011"; account "M1" gives "M1&&1011".
		String selfParam = MessageFormat.format("{0}&{1}&{2}", memberNo, "",
				"1011");// 上传图片
		int syncType = 1011;
		this.uploadFileTask = new UploadFileTask(this.messageHandler,
				this.groupPosition, this.position, syncType);
		// The task receives its arguments in this order: file name, local path, upload URL, extra
		// parameter.
		this.uploadFileTask.execute(new String[] { fileName, fileUrl, uploadUrl,
				selfParam });
		
	}
	
	private void setListener() {
		this.mIvDeleteUploadImg.setOnClickListener(this);
		// The retry listener gets the position fixed at construction.
		mPivUploadImg.setOnClickListener(new ReUploadClickListener(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_upload_img:
			break;

		default:
			break;
		}
	}

	class ReUploadClickListener implements View.OnClickListener {

		private int position;

		public ReUploadClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
		}
	}

	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		/**
		 * Shadows the holder's own position field; only this inner copy is written by the failure
		 * cases below.
		 */
		private int position;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UploadFileTask.UPDATE_PROGRESS:// 上传进度
				// Progress arrives in arg1 and is applied to this holder's image view.
				mPivUploadImg.setProgress(msg.arg1);
				break;
			case UPLOAD_FILE_SUCCESS:// 上传成功
				break;
			case UPLOAD_FILE_NOT_EXIST:// 文件不存在
				position = msg.arg1;
				// Writes the holder's groupPosition, so any later upload started by this holder
				// uses the group from this message.
				groupPosition = msg.arg2;
				Toast.makeText(
						UploadViewHolder.this.mContext,
						UploadViewHolder.this.mContext.getResources().getString(
								R.string.txt_upload_file_not_exist),
						Toast.LENGTH_SHORT).show();
				uploadFail(groupPosition, position);
				break;
			case UPLOAD_FILE_TOO_LARGE:// 文件过大
				break;
			case CANNOT_UPLOAD_FILE:// 无法上传
				position = msg.arg1;
				groupPosition = msg.arg2;
				Toast.makeText(
						UploadViewHolder.this.mContext,
						UploadViewHolder.this.mContext.getResources().getString(
								R.string.txt_cannot_upload_file),
						Toast.LENGTH_SHORT).show();
				uploadFail(groupPosition, position);
				break;
			case ZIP_UPLOAD_FILE_FAIL:// 压缩失败
				position = msg.arg1;
				groupPosition = msg.arg2;
				Toast.makeText(
						UploadViewHolder.this.mContext,
						UploadViewHolder.this.mContext.getResources().getString(
								R.string.txt_zip_upload_file_fail),
						Toast.LENGTH_SHORT).show();
				uploadFail(groupPosition, position);
				break;
			case RESPONSE_TIME_OUT:// 响应超时
				position = msg.arg1;
				groupPosition = msg.arg2;
				Toast.makeText(
						UploadViewHolder.this.mContext,
						UploadViewHolder.this.mContext.getResources().getString(
								R.string.txt_response_time_out),
						Toast.LENGTH_SHORT).show();
				uploadFail(groupPosition, position);
				break;
			}
		}
	}

	private void uploadFail(int groupPosition, int position) {
	}
}
