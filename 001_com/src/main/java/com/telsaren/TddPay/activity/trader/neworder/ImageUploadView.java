/*
 * Compound view that inflates a layout with an image preview and a delete icon into itself. It
 * shows a bitmap in the preview and passes clicks on the delete icon to a listener set from
 * outside. All three constructors run the same inflation, so the child views exist before any
 * setter is called.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.view.Imageview.ProcessImageView;

public class ImageUploadView extends RelativeLayout implements View.OnClickListener{
	/**
	 * 布局加载装置
	 */
	private LayoutInflater inflater;
	
	/**
	 * 加载好的布局对象
	 */
	private View view;
	
	/**
	 * 上传图片
	 */
	private ProcessImageView pivUploadImg1;
	
	/**
	 * 删除上传图片
	 */
	private ImageView ivDeleteUploadImg;

	/**
	 * 删除图片监听
	 */
	private OnDeleteImgClickListener onDeleteImgClickListener;
	
	public ImageUploadView(Context context) {
		super(context);
		initView(context);
	}
	
	public ImageUploadView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		initView(context);
	} 
	
	public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	} 
	
	
	/**
	 * 初始化
	 * @param context
	 */
	private void initView(Context context){
		inflater = LayoutInflater.from(context);
		// With attachToRoot set to true, inflate adds the layout's content under this view and
		// returns this view, so view and this are the same object here.
		view = inflater.inflate(R.layout.image_upload_view, this, true);
		pivUploadImg1 = (ProcessImageView) view.findViewById(R.id.piv_upload_img1);
		ivDeleteUploadImg = (ImageView) view.findViewById(R.id.iv_delete_upload_img);
		// Only the delete icon is wired to this view's onClick; the preview image has no click
		// handling here.
		ivDeleteUploadImg.setOnClickListener(this);
	}

	/**
	 * 删除上传图片监听
	 */
	public interface OnDeleteImgClickListener{
		/**
		 * 单击删除图片监听
		 * @param view
		 */
		void onDeleteImg(View view);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_delete_upload_img:
			// Until setOnDeleteImgClickListener supplies a listener, delete clicks are dropped
			// silently. The listener receives the clicked delete icon, not this compound view.
			if (onDeleteImgClickListener != null) {
				onDeleteImgClickListener.onDeleteImg(v);
			}
			break;
		}
	}
	
	/**
	 * 设置上传图片
	 * @param bitmap
	 */
	public void setUpLoadImg(Bitmap bitmap){
		pivUploadImg1.setImageBitmap(bitmap);
		// Requests a redraw of the preview after its bitmap is replaced.
		pivUploadImg1.invalidate();
	}
	
	/**
	 * 设置删除图片监听
	 * @param onDeleteImgClickListener
	 */
	public void setOnDeleteImgClickListener(OnDeleteImgClickListener onDeleteImgClickListener){
		this.onDeleteImgClickListener = onDeleteImgClickListener;
	}
	
}
