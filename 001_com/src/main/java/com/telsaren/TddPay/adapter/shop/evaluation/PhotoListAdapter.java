/*
 * Backs the photo grid of one goods row. dataSet holds uploaded image names plus, when present,
 * the "uploadImagUrl" marker, which is drawn as the take-picture cell instead of a photo. An
 * upload inserts the server file name before the last entry, or overwrites the fourth entry once
 * MAX entries exist. A delete removes the photo and appends the marker when three entries remain
 * without it. After each change the whole dataSet is passed to photoOperationListener together
 * with parentPosition, and the grid is redrawn.
 */
package com.telsaren.TddPay.adapter.shop.evaluation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 用户上传评价图片和展示图片的适配器
 */
public class PhotoListAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {

	/**
	 * 点击 拍照上传 的标识
	 */
	private static final int VIEW_TYPE_TAKE_PICTURE = 1000;
	private static final int VIEW_TYPE_UPLOAD_PHOTO = 1001;
	/**
	 * The largest list size the upload callback accepts. OrderEvaluationAdapter also uses it as
	 * the grid's column count.
	 */
	public static final int MAX = 4;

	/**
	 * The goods row this grid belongs to, which is passed back with every list update.
	 */
	private int parentPosition;
	public PhotoOperationListener photoOperationListener;
	IFilePickerView.OnUploadListener onUploadListener = new IFilePickerView.OnUploadListener() {

		@Override
		public UploadRequestEntity prepare(UploadFileView ufView, String fileName) {
			// The server file name is the account number followed by the current time in
			// milliseconds. The data string joins the account, an empty value and 1011 with '&'.
			String accountNumber = UserManager.getUser().getCurrentAccount();
			String serverFileName = accountNumber + System.currentTimeMillis();// 服务器文件名称
			String data = MessageFormat.format("{0}&{1}&1011", accountNumber, "");
			return new UploadRequestEntity(URL.getUpload(), fileName, serverFileName, 1011, data);
		}

		@Override
		public void onSuccess(UploadFileView ufView, String serverFileName) {
			// Below MAX the marker is expected last: [a, marker] has size 2, so the new name goes
			// in at index 1, giving [a, new, marker]. At size MAX the entry at index 3 is
			// overwritten, so [a, b, c, marker] becomes [a, b, c, new] with no take-picture cell.
			// Larger lists are left unchanged and no listener is called. The list must not be
			// empty here.
			int dataSetCount = dataSet.size();

			if(dataSetCount <= MAX){
				// 在扩容数据的时候, 需要小于等于最大值
				if(dataSetCount < MAX){
					dataSet.add(dataSetCount - 1, serverFileName);
				}else if(dataSetCount == MAX){
					dataSet.set(3, serverFileName);
				}
				ufView.reset();// 恢复初始状态
				// The listener receives this adapter's own list object, so later edits made here
				// also show up in what the listener holds.
				photoOperationListener.updatePhotoList(parentPosition, dataSet);
				notifyDataSetChanged();
			}
		}
	};

	public PhotoListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Stays -1 only when dataSet is empty, and then getItemCount is 0 anyway.
		int viewType = -1;
		if (!CheckUtil.isEmpty(dataSet)) {
			if(TextUtils.equals(dataSet.get(position), "uploadImagUrl")){
				viewType = VIEW_TYPE_TAKE_PICTURE;
			}else{
				viewType = VIEW_TYPE_UPLOAD_PHOTO;
			}
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		// Stays null for view type -1.
		RecyclerView.ViewHolder holder = null;
		if (viewType ==  VIEW_TYPE_UPLOAD_PHOTO) {
			View rootView = inflateRoot(parent, R.layout.item_photo_list_upload_photo);
			holder = new DisplayPhotoViewHolder(rootView);
		}else if(viewType == VIEW_TYPE_TAKE_PICTURE){
			View rootView = inflateRoot(parent, R.layout.item_photo_list_take_picture);
			holder = new TakePictureViewHolder(rootView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof DisplayPhotoViewHolder) {

			DisplayPhotoViewHolder viewHolder = (DisplayPhotoViewHolder) holder;
			String imagePath = dataSet.get(position);
			ImageUtil.getInstance().setImage(context, imagePath,viewHolder.iv_photo_list_upload_photo, OptionsCompat.options_search(context));
			// position is fixed at bind time. Each delete calls notifyDataSetChanged, which
			// rebinds every row, so new listeners get the current positions.
			viewHolder.iv_order_evaluation_delete_upload_img.setOnClickListener(new ViewClickListener(viewHolder, position));

		}else if(holder instanceof TakePictureViewHolder){
			TakePictureViewHolder viewHolder = (TakePictureViewHolder) holder;
			viewHolder.uf_order_evaluation_upload_img.setOnUploadListener(onUploadListener);
			viewHolder.uf_order_evaluation_upload_img.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch stores parentPosition with an empty second value in
					// RecordPreferences. Returning false leaves the touch to the upload view's own
					// handling.
					RecordPreferences.getInstance(context).setEvalItemInfo(String.valueOf(parentPosition),"");
					return false;
				}
			});
		}
	}

	/**
	 * 点击删除图片的监听器
	 */
	class ViewClickListener implements View.OnClickListener{

		private int position;
		private RecyclerView.ViewHolder holder;

		public ViewClickListener(RecyclerView.ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DisplayPhotoViewHolder viewHolder;
			if(holder instanceof DisplayPhotoViewHolder){
				viewHolder = (DisplayPhotoViewHolder) holder;
				if(v == viewHolder.iv_order_evaluation_delete_upload_img){

					// removePhoto drops every entry equal to this one, so duplicates of the same
					// name all go together.
					String removedItem = dataSet.get(position);
					removePhoto(removedItem);
					int dataSetCount = dataSet.size();

					// 删除后剩3项且最后一项不是uploadImagUrl标识时，补回该标识
					if (dataSetCount == 3
							&& !TextUtils.equals(dataSet.get(dataSetCount - 1), "uploadImagUrl")) {
						// For example, deleting b from [a, b, c, d] leaves [a, c, d], so the
						// marker is appended to give [a, c, d, marker]. Deleting a from [a, b,
						// marker] leaves two entries, so nothing is added.
						dataSet.add("uploadImagUrl");
					}

					photoOperationListener.updatePhotoList(parentPosition, dataSet);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 删除图片
	 */
	private void removePhoto(String removedItem) {
		// Iterator.remove lets entries be dropped during the loop without a
		// ConcurrentModificationException.
		for (Iterator<?> it = dataSet.iterator(); it.hasNext(); ) {
			String photoItem = (String) it.next();
			if (TextUtils.equals(photoItem, removedItem)) {
				it.remove();
			}
		}
	}


	/**
	 * 设置图片的监听器
	 */
	public void setPhotoOperationListener(PhotoOperationListener photoOperationListener){
		this.photoOperationListener = photoOperationListener;
	}

	/**
	 * 接口，定义对图片操作的方法的行为
	 */
	public interface PhotoOperationListener {
		/**
		 * 更新图片列表的方法
		 */
		void updatePhotoList(int parentPosition, List<String> dataSet);
	}

	public int getParentPosition() {
		return parentPosition;
	}

	public void setParentPosition(int parentPosition) {
		this.parentPosition = parentPosition;
	}

	/**
	 * 表示“拍照上传”一行
	 */
	public class TakePictureViewHolder extends RecyclerView.ViewHolder {
		public UploadFileView uf_order_evaluation_upload_img;

		public TakePictureViewHolder(View itemView) {
			super(itemView);
			uf_order_evaluation_upload_img = (UploadFileView) itemView.findViewById(R.id.uf_order_evaluation_upload_img);
		}
	}

	/**
	 * 表示显示图片的ViewHolder
	 */
	class DisplayPhotoViewHolder extends RecyclerView.ViewHolder{

		public ImageView iv_photo_list_upload_photo;
		public ImageView iv_order_evaluation_delete_upload_img;

		public DisplayPhotoViewHolder(View itemView) {
			super(itemView);
			iv_photo_list_upload_photo = (ImageView)itemView.findViewById(R.id.iv_photo_list_upload_photo);
			iv_order_evaluation_delete_upload_img = (ImageView)itemView.findViewById(R.id.iv_order_evaluation_delete_upload_img);
		}
	}

}
