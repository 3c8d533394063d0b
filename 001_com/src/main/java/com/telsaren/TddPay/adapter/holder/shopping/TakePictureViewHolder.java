/*
 * A list cell that opens a photo-picker popup when its add area or icon is tapped. The popup
 * object is created on the first click and reused; a click while it is showing does nothing.
 * Dismissing it clears its data and hides vDissmiss. The bound PhotoBean is only stored.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.neworder.SelectPhotoPopupWindow;
import com.telsaren.TddPay.bean.PhotoBean;

/** 拍照入口项，点击"+"号，显示选择图片对话框 */
public class TakePictureViewHolder extends ListBaseViewHolder<PhotoBean> implements View.OnClickListener {
    private View convertView;
    private ImageView mIvTakePicture;
    private LinearLayout mLlTakePicture;
    private Activity activity;
    private PhotoBean photoBean;
    private View vDissmiss;
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    private int groupPosition;

    public TakePictureViewHolder(Context mContext, LayoutInflater mInflater, View vDissmiss, int groupPosition) {
        super(mContext, mInflater);
        // These fields are assigned after super has already run initHolderView; that works because
        // only onClick reads them.
        this.vDissmiss = vDissmiss;
        // activity stays null unless the context is a NewGoodsEvaluation, and that null is what
        // the popup then receives.
        if( mContext != null && mContext instanceof NewGoodsEvaluation) {
            activity = (Activity) mContext;
        }
        this.groupPosition = groupPosition;
    }

    @Override
    protected View initHolderView() {
        convertView = mInflater.inflate(R.layout.take_picture_item, null);
        mLlTakePicture = (LinearLayout) convertView.findViewById(R.id.ll_take_picture);
        mIvTakePicture = (ImageView) convertView.findViewById(R.id.iv_take_picture);
        setListener();
        return convertView;
    }
    @Override
    protected void updateHolderView(PhotoBean data) {
        this.photoBean = data;
    }

    private void setListener() {
        mLlTakePicture.setOnClickListener(this);
        mIvTakePicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_picture:
            case R.id.iv_take_picture:
                if (selectPhotoPopupWindow == null) {
                    selectPhotoPopupWindow = new SelectPhotoPopupWindow();
                }

                if (!selectPhotoPopupWindow.hasShowing()) {
                selectPhotoPopupWindow.setPopupWindowData(activity, mLlTakePicture, vDissmiss, R.layout.popup_select_photo, null, groupPosition);
                selectPhotoPopupWindow.show();
                // Attached after show on each new opening, replacing the listener set the time
                // before.
                selectPhotoPopupWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        selectPhotoPopupWindow.clearData();
                        vDissmiss.setVisibility(View.GONE);
                    }
                });
                }
                break;
        }
    }
}
