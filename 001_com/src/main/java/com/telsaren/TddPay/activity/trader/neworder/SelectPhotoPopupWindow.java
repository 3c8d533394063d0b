/*
 * A popup menu offering small video, camera and photo album choices, plus three dismiss targets,
 * all handled by one click listener. The host calls a setPopupWindowData overload, which hands
 * setup to the base class and stores the activity and optionally the evaluation group index.
 * createPopupWindow then binds the views and attaches the listeners. A tap highlights the chosen
 * row, and for camera or album it starts an activity for result with request code 1 or 2 and hides
 * the popup. The camera path also writes the group index and the target file path to
 * RecordPreferences.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.salespromotion.popupwindow.BasePopupWindow;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.string.StringFormatter;

import java.io.File;
import java.util.Date;

public class SelectPhotoPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout rlPopupOut;
    private RelativeLayout mRlCancel;
    private TextView mTvCancel;
    private TextView mTvSmallVideo;
    private TextView mTvTakePicture;
    private TextView mTvPhoto;
    //第几组评价
    private int groupPosition;
    /**
     * This overload leaves groupPosition unchanged, which is 0 if it was never set, and
     * takePicture and fromPhoto then send that value.
     */
    public void setPopupWindowData(Activity activity, View clickView, View parent, int layoutID, PopItemClick popItemClick) {
        this.initPopupWindow(activity, clickView, parent, layoutID, popItemClick);
        this.activity = activity;
    }

    /**
     * The group index is kept so both the camera path and the album path can pass it on.
     */
    public void setPopupWindowData(Activity activity, View clickView, View parent, int layoutID, PopItemClick popItemClick,int groupPosition) {
        this.initPopupWindow(activity, clickView, parent, layoutID, popItemClick);
        this.activity = activity;
        this.groupPosition = groupPosition;
    }

    /**
     * The base setup runs first, and initView must come before setListener, since setListener
     * calls methods on the views that initView finds.
     */
    @Override
    public void createPopupWindow(View contentView) {
        super.createPopupWindow(contentView);
        initView(contentView);
        setListener();
    }

    private void initView(View contentView) {

        rlPopupOut = (RelativeLayout) contentView.findViewById(R.id.rl_popup_out);
        mRlCancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        mTvSmallVideo = (TextView) contentView.findViewById(R.id.tv_small_video);
        mTvTakePicture = (TextView) contentView.findViewById(R.id.tv_take_picture);
        mTvPhoto = (TextView) contentView.findViewById(R.id.tv_photo);

    }

    private void setListener() {
        rlPopupOut.setOnClickListener(this);
        mRlCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSmallVideo.setOnClickListener(this);
        mTvTakePicture.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
    }

    public void clearData() {

    }

    @Override
    public void onClick(View v) {
        // The three dismiss targets fall through to one branch; small video only recolors its row
        // and neither starts an activity nor hides the popup.
        switch (v.getId()) {
            case R.id.rl_popup_out:
            case R.id.rl_cancel:
            case R.id.tv_cancel:
                changeTextColor(3);
                hidden();
                break;
            case R.id.tv_small_video:
                changeTextColor(0);
                break;
            case R.id.tv_take_picture:
                changeTextColor(1);
                // The popup is hidden only after the camera intent has been started, or after the
                // failure toast.
                takePicture(groupPosition);
                hidden();
                break;
            case R.id.tv_photo:
                changeTextColor(2);
                fromPhoto();
                hidden();
                break;
        }
    }

    /**
     * Type 0 to 3 picks which row gets c_ff5500 while the other three get c_0075ff; any other
     * value changes nothing. It reads activity, so setPopupWindowData must have been called first.
     */
    private void changeTextColor(int type) {
        switch (type) {
            case 0://小视频
                mTvSmallVideo.setTextColor(activity.getResources().getColor(R.color.c_ff5500));
                mTvTakePicture.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvPhoto.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvCancel.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                break;
            case 1://拍摄
                mTvSmallVideo.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvTakePicture.setTextColor(activity.getResources().getColor(R.color.c_ff5500));
                mTvPhoto.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvCancel.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                break;
            case 2://相册
                mTvSmallVideo.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvTakePicture.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvPhoto.setTextColor(activity.getResources().getColor(R.color.c_ff5500));
                mTvCancel.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                break;
            case 3://取消
                mTvSmallVideo.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvTakePicture.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvPhoto.setTextColor(activity.getResources().getColor(R.color.c_0075ff));
                mTvCancel.setTextColor(activity.getResources().getColor(R.color.c_ff5500));
                break;
        }
    }

    /**
     * 调用系统相机拍照
     */
    private void takePicture(int groupPosition) {

    	try {
            // 调用系统相机拍照
			Intent takePictureInten = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in the pattern yyyyMMddHHmmss, which gives 14
            // digits, plus ".png", inside the photo directory.
            String filePath = FilePathManager.getFileDirectory(IFileType.TYPE_PHOTO).getAbsolutePath()+'/' +
                    StringFormatter.dateToString(new Date(), "yyyyMMddHHmmss")+".png";
            // EXTRA_OUTPUT asks the camera app to write the full image to this file.
            takePictureInten.putExtra(
                    MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
			activity.startActivityForResult(takePictureInten, 1);
            // The key is the group index as a string and the value is the path; this line runs
            // only if starting the camera did not throw.
            RecordPreferences.getInstance(activity).setEvalItemInfo(groupPosition+"",filePath);
        } catch (Exception e) {
        	e.printStackTrace();
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册选择
     */
    private void fromPhoto() {
    	try {  	
    		// CameraRollActivity receives the group index as the "groupPosition" extra and is
    		// started with request code 2.
    		Intent intent = new Intent(activity,CameraRollActivity.class);
            //传递第几组访判断
            intent.putExtra("groupPosition",groupPosition);

    		activity.startActivityForResult(intent, 2);
    	} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
    }
}
