/*
 * Shows one evaluation's photos in a grid followed by a trailing take-picture cell, and reports
 * taps to a PhotoOperationListener. Delete on a photo sends parentPosition, the cell position and
 * the UploadPhoto tagged on the icon; the take-picture cell sends only parentPosition. opType
 * chooses add or remove mode, which getItemViewType and getItemCount both read and must agree on.
 * Bound photo holders are kept in holderMap by position, so onActivtyResult can hand a picker
 * result to the UploadFileView at position 0. onUploadListener prepares each photo cell's upload
 * request.
 */
package com.telsaren.TddPay.adapter.shop.evaluation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.mobile.bean.xml.response.UploadPhoto;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * A photo grid with one extra cell after the data. That cell is a take-picture button; in add mode
 * it is left out once the add limit is reached.
 */
public class EvaluationPhotoAdapter extends BaseRecyclerAdapter {


    /**
     * View types and op types reuse the values 1000 and 1001, but they are separate sets: view
     * types go to RecyclerView, and op types are only compared against opType.
     */
    private static final int VIEW_TYPE_UPLOAD_PHOTO = 1001;
    private static final int VIEW_TYPE_TAKE_PICTURE = 1000;
    public static final int OP_TYPE_ADD = 1000;
    public static final int OP_TYPE_REMOVE = 1001;

    /**
     * Must be set before any cell is tapped, because ViewClickListener calls it with no null
     * check.
     */
    public PhotoOperationListener photoOperationListener;
    /**
     * Index of the outer row this grid belongs to; it is sent back in every callback and is 0
     * until set.
     */
    private int parentPosition;
    private int opType = OP_TYPE_ADD;
    private boolean isUploading;
    // 存储所有需要添加监听的UploadPhotoViewHolder
    private HashMap<Integer, UploadPhotoViewHolder> holderMap = new HashMap<>(0);

    public EvaluationPhotoAdapter(Context context) {
        super(context);
    }

    /**
     * In add mode the trailing cell is a take-picture button only while there are at most 3
     * photos. With 4 photos, position 4 would get type -1, so getItemCount leaves it out. Remove
     * mode always shows the take-picture cell.
     */
    @Override
    public int getItemViewType(int position) {
        // Traces: in add mode with 2 photos, positions 0 and 1 are photos and 2 is take-picture,
        // for a count of 3. In remove mode with 5 photos, 0 to 4 are photos and 5 is take-picture,
        // for a count of 6.
        int viewType = -1;
        int itemCount = dataSet.size();
        if (opType == OP_TYPE_ADD) {
            if (position == 0 && itemCount == 0) {
                // position为0且item数量为0,则显示拍照图片
                viewType = VIEW_TYPE_TAKE_PICTURE;
            } else if (position < itemCount) {
                // 数据范围内的item为上传图片
                viewType = VIEW_TYPE_UPLOAD_PHOTO;
            } else if (position == itemCount) {
                // Here position equals the photo count, so this is the same "more than 3 photos"
                // test that getItemCount uses.
                if (position > 3) {
                    // 大于等于4时，不加拍照图片
                    viewType = -1;
                } else {
                    viewType = VIEW_TYPE_TAKE_PICTURE;
                }
            }
        } else if (opType == OP_TYPE_REMOVE) {
            if (position == 0 && itemCount == 0) {
                // position为0且item数量为0,则显示拍照图片
                viewType = VIEW_TYPE_TAKE_PICTURE;
            } else if (position < itemCount) {
                // 数据范围内的item为上传图片
                viewType = VIEW_TYPE_UPLOAD_PHOTO;
            } else if (position == itemCount) {
                viewType = VIEW_TYPE_TAKE_PICTURE;
            }
        }

        return viewType;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the two known view types build a holder; getItemCount keeps any position that would
        // get type -1 out of range.
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        if (viewType == VIEW_TYPE_UPLOAD_PHOTO) {
            view = inflateRoot(parent, R.layout.item_order_evaluation_upload_photo);
            viewHolder = new UploadPhotoViewHolder(view);
        } else if (viewType == VIEW_TYPE_TAKE_PICTURE) {
            view = inflateRoot(parent, R.layout.item_order_evaluation_take_picture);
            viewHolder = new TakePictureViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UploadPhotoViewHolder) {
            UploadPhotoViewHolder viewHolder = (UploadPhotoViewHolder) holder;
            // The cast requires every dataSet element to be an UploadPhoto, because this adapter
            // extends the base class without type arguments.
            UploadPhoto uploadPhoto = (UploadPhoto) dataSet.get(position);
            // 存储所有需要添加监听的UploadPhotoViewHolder
            holderMap.put(position, viewHolder);

            if (uploadPhoto != null) {
                // The photo is stored as the delete icon's tag, so a click reports the photo most
                // recently bound to that recycled cell.
                viewHolder.uf_order_evaluation_upload_img.setOnUploadListener(onUploadListener);
                viewHolder.iv_order_evaluation_delete_upload_img.setTag(uploadPhoto);
                // A new click listener is made on each bind and captures the bind-time position
                // that deletePhoto receives.
                viewHolder.iv_order_evaluation_delete_upload_img.setOnClickListener(new ViewClickListener(viewHolder, position));
            }

        } else if (holder instanceof TakePictureViewHolder) {
            TakePictureViewHolder viewHolder = (TakePictureViewHolder) holder;

            // Both the icon and its background forward to takePicture, so a tap anywhere on the
            // cell counts.
            viewHolder.iv_order_evaluation_take_picture.setOnClickListener(new ViewClickListener(viewHolder, position));
            viewHolder.v_order_evaluation_take_picture_bg.setOnClickListener(new ViewClickListener(viewHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the trailing cell, so an empty list still shows one cell. In add mode the
        // trailing cell is left out once the add limit is reached.
        if (opType == OP_TYPE_ADD && dataSet.size() > 3) {
            return dataSet.size();
        }
        return dataSet.size() + 1;
    }

    /**
     * takePicture is called with parentPosition, not a cell index. deletePhoto gets the outer row
     * index, the photo's cell index and the photo itself.
     */
    public interface PhotoOperationListener {
        void takePicture(int position);

        /**
         * 请求删除图片数据<br/>
         */
        void deletePhoto(int parentPosition, int position, UploadPhoto uploadPhoto);
    }

    public void setPhotoOperationListener(PhotoOperationListener photoOperationListener) {
        this.photoOperationListener = photoOperationListener;
    }

    public int getOpType() {
        return opType;
    }

    /**
     * Changes the item count and the view types but does not notify RecyclerView itself; the
     * caller has to refresh the adapter.
     */
    public void setOpType(int opType) {
        this.opType = opType;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public class UploadPhotoViewHolder extends RecyclerView.ViewHolder {

        public UploadFileView uf_order_evaluation_upload_img;
        public ImageView iv_order_evaluation_delete_upload_img;

        public UploadPhotoViewHolder(View itemView) {
            super(itemView);
            uf_order_evaluation_upload_img = (UploadFileView) itemView.findViewById(R.id.uf_order_evaluation_upload_img);
            iv_order_evaluation_delete_upload_img = (ImageView) itemView.findViewById(R.id.iv_order_evaluation_delete_upload_img);
        }
    }

    class TakePictureViewHolder extends RecyclerView.ViewHolder {

        public View v_order_evaluation_take_picture_bg;
        public ImageView iv_order_evaluation_take_picture;

        public TakePictureViewHolder(View itemView) {
            super(itemView);

            v_order_evaluation_take_picture_bg = itemView.findViewById(R.id.v_order_evaluation_take_picture_bg);
            iv_order_evaluation_take_picture = (ImageView) itemView.findViewById(R.id.iv_order_evaluation_take_picture);
        }
    }

    /**
     * Does nothing until a photo cell has been bound. Otherwise it passes the result to the
     * UploadFileView of the holder stored under position 0.
     */
    public void onActivtyResult(int requestCode, int resultCode, Intent data) {

        if (!CheckUtil.isEmpty(holderMap)) {

            UploadPhotoViewHolder viewHolder = holderMap.get(0);
            UploadFileView.handleResult(requestCode, resultCode, data, viewHolder.uf_order_evaluation_upload_img);
        }
    }

    /**
     * One instance is made per clickable view per bind. It keeps the holder and position so
     * onClick can pick the callback and the index to report.
     */
    class ViewClickListener implements View.OnClickListener {

        private RecyclerView.ViewHolder holder;
        private int position;

        public ViewClickListener(RecyclerView.ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            if (holder instanceof UploadPhotoViewHolder) {
                UploadPhotoViewHolder viewHolder = (UploadPhotoViewHolder) holder;

                // Compares the clicked view by identity, since one listener class serves both
                // kinds of cell.
                if (view == viewHolder.iv_order_evaluation_delete_upload_img) {
                    UploadPhoto uploadPhoto = (UploadPhoto) viewHolder.iv_order_evaluation_delete_upload_img.getTag();
                    photoOperationListener.deletePhoto(parentPosition, position, uploadPhoto);
                }
            } else if (holder instanceof TakePictureViewHolder) {
                TakePictureViewHolder viewHolder = (TakePictureViewHolder) holder;

                if (view == viewHolder.iv_order_evaluation_take_picture || view == viewHolder.v_order_evaluation_take_picture_bg) {
                    photoOperationListener.takePicture(parentPosition);
                }
            }
        }
    }

    /**
     * 上传监听
     */
    IFilePickerView.OnUploadListener onUploadListener = new IFilePickerView.OnUploadListener() {
        // The server file name is the current account followed by the time in milliseconds, so
        // account "A" at 123 gives "A123". customData joins the account, an empty string and 1011
        // with "&", giving "A&&1011"; the same 1011 is also passed as the int argument.
        @Override
        public UploadRequestEntity prepare(UploadFileView pickerView, String filePath) {
            String memberNo = UserManager.getUser().getCurrentAccount();
            String srvFileName = memberNo + System.currentTimeMillis();
            String customData = MessageFormat.format("{0}&{1}&1011", memberNo, "");
            String url = URL.getUpload();
            return new UploadRequestEntity(url, filePath, srvFileName, 1011, customData);
        }

        // Only logs the returned file name under the tag "test".
        @Override
        public void onSuccess(UploadFileView pickerView, String fileName) {
            Log.i("test", fileName);
        }
    };

}
