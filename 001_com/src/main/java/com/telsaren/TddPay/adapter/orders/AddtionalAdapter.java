/*
 * Binds rows of an additional-evaluation list to the EvalBean list held by the AddEvalBiz
 * singleton. Each row shows the goods image and the earlier rating, date, text and photos, plus an
 * editable follow-up text and up to four new photo slots. Every bind in setData also writes that
 * row's goods id, detail id, rating, type, scores and image paths into AddEvalBiz's commit info at
 * the same index, and EvalTextWatcher writes the typed text there. Photos upload one at a time:
 * the adapter-wide isUploading flag blocks new uploads and deletes, an UploadFileTask reports
 * progress and results to MessageHandler, and each result rebinds the list, which starts the next
 * pending photo.
 */
package com.telsaren.TddPay.adapter.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.AddEvalBiz;
import com.telsaren.TddPay.activity.trader.neworder.AdditionalEvaluationActivity;
import com.telsaren.TddPay.activity.trader.neworder.GoodsEvalBiz;
import com.telsaren.TddPay.activity.trader.neworder.GoodsEvalCommitInfo;
import com.telsaren.TddPay.activity.trader.neworder.SelectPhotoPopupWindow;
import com.telsaren.TddPay.activity.trader.neworder.UploadFileTask;
import com.telsaren.TddPay.bean.EvalBean;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.view.Imageview.ProcessImageView;
import com.telsaren.TddPay.view.MyGridView;

import java.text.MessageFormat;
import java.util.List;

/**
 * 追加评价
 */
public class AddtionalAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * View handed to the photo popup and hidden again when that popup is dismissed.
	 */
	private View vDissmiss;
	/**
	 * Same object as mContext; the cast in the constructor means the adapter only works inside an
	 * AdditionalEvaluationActivity.
	 */
	private AdditionalEvaluationActivity activity;
	/**
	 * The list this adapter feeds; updateView uses it to find a row's on-screen view from its
	 * position.
	 */
	private ListView lvAddEval;
	/**
	 * Shared across rows and overwritten on each bind from that row's rating, so it only holds the
	 * type of the row bound last.
	 */
	private String evalType = "1001"; //默认好评
	
	//选择图片
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	/**
	 * Replaced with a new adapter for each bound row that has earlier photos; the field only keeps
	 * the latest one.
	 */
	private AddtionalPhotoAdapter addtionalPhotoAdapter;
	
	//上传任务
	private UploadFileTask uploadFileTask;
	/**
	 * Both this and uploadFileTask are replaced on each upload, so they refer to the latest upload
	 * only; MessageHandler and uploadFail rely on uploadFileTask being set before any result
	 * arrives.
	 */
	private Handler messageHandler;
	/**
	 * Set by upLoadPhoto and cleared by each upload result; while true, setData starts no further
	 * upload and delete clicks are ignored.
	 */
	private boolean isUploading;
	
	//上传返回信息
	private static final int UPLOAD_FILE_SUCCESS = 9000;
	/**
	 * Values compared with msg.what in MessageHandler to pick the toast and the success or failure
	 * path.
	 */
	private static final int UPLOAD_FILE_NOT_EXIST = 9001;
	private static final int UPLOAD_FILE_TOO_LARGE = 9002;
	private static final int CANNOT_UPLOAD_FILE = 9003;
	private static final int ZIP_UPLOAD_FILE_FAIL = 9004;
	private static final int RESPONSE_TIME_OUT = 9005;

	
	/**
	 * vDissmiss goes to the photo popup and lvAddEval is used to refresh single rows; mContext
	 * must be an AdditionalEvaluationActivity or the cast throws ClassCastException.
	 */
	public AddtionalAdapter(Context mContext, View vDissmiss, ListView lvAddEval) {
		this.mContext = mContext;
		this.vDissmiss = vDissmiss;
		this.activity = (AdditionalEvaluationActivity) mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.lvAddEval = lvAddEval;
	}

	@Override
	public int getCount() {
		// The row count follows the singleton's list directly, so a null list shows no rows and
		// the adapter must be notified after the list changes.
		return AddEvalBiz.getInstance().getEvalBeanList() == null ? 0 : AddEvalBiz.getInstance().getEvalBeanList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the EvalBean at the position; null only when the whole list is null.
		return AddEvalBiz.getInstance().getEvalBeanList() == null ? null : AddEvalBiz.getInstance().getEvalBeanList().get(position); 
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        // A new row inflates the layout, looks up every child once and attaches one
        // EvalTextWatcher, which stays with the view through recycling; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {  
        	viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.add_eval_list_item, null); 
            viewHolder.mGoodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
            viewHolder.mTvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.mGvPhotoList1 = (MyGridView) convertView.findViewById(R.id.gv_photo_list1);
            viewHolder.mEtContent = (EditText) convertView.findViewById(R.id.et_evaluate_content);
            // The watcher reads the row position from the EditText tag that setData sets, so one
            // watcher serves whichever item the view currently shows.
            viewHolder.mEtContent.addTextChangedListener(new EvalTextWatcher(viewHolder));
            viewHolder.tvFontNum = (TextView) convertView.findViewById(R.id.tv_font_num);
            viewHolder.mRlUploadImg1 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_img1);
            viewHolder.mPivUploadImg1 = (ProcessImageView) convertView.findViewById(R.id.piv_upload_img1);
            viewHolder.mIvDeleteUploadImg1 = (ImageView) convertView.findViewById(R.id.iv_delete_upload_img1);
            viewHolder.mRlUploadImg2 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_img2);
            viewHolder.mPivUploadImg2 = (ProcessImageView) convertView.findViewById(R.id.piv_upload_img2);
            viewHolder.mIvDeleteUploadImg2 = (ImageView) convertView.findViewById(R.id.iv_delete_upload_img2);
            viewHolder.mRlUploadImg3 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_img3);
            viewHolder.mPivUploadImg3 = (ProcessImageView) convertView.findViewById(R.id.piv_upload_img3);
            viewHolder.mIvDeleteUploadImg3 = (ImageView) convertView.findViewById(R.id.iv_delete_upload_img3);
            viewHolder.mRlUploadImg4 = (RelativeLayout) convertView.findViewById(R.id.rl_upload_img4);
            viewHolder.mPivUploadImg4 = (ProcessImageView) convertView.findViewById(R.id.piv_upload_img4);
            viewHolder.mIvDeleteUploadImg4 = (ImageView) convertView.findViewById(R.id.iv_delete_upload_img4);
            viewHolder.mLlTakePicture = (LinearLayout) convertView.findViewById(R.id.ll_take_picture);
            viewHolder.mIvTakePicture = (ImageView) convertView.findViewById(R.id.iv_take_picture);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Runs for new and recycled rows alike, so setData has to reset every field it draws.
        setData(viewHolder, position);
		return convertView;
	}
	
	/**
	 * 设置数据
	 */
	private void setData(ViewHolder viewHolder, int position) {
		if((AddEvalBiz.getInstance().getEvalBeanList()!=null)&&(AddEvalBiz.getInstance().getEvalBeanList().size()>0)){
			EvalBean evalBean = AddEvalBiz.getInstance().getEvalBeanList().get(position);
			if((evalBean!=null)&&(evalBean.getOrderDetailsNumber()!=null)){
				//商品
				String goodsId = evalBean.getGoodsId();
				// These calls store the goods id and the order detail id in the commit info entry
				// with the same index as the row.
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo6(position, goodsId);
				String ordersId = evalBean.getOrderDetailsNumber().getDetailId();
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo7(position, ordersId);
				if(evalBean.getOrderDetailsNumber()!=null){
					String goodsImg = evalBean.getOrderDetailsNumber().getGoodsImg();
					if(!TextUtils.isEmpty(goodsImg)){
						String[] goodsUrl = goodsImg.split(",");
						// Only the first entry of a comma-separated image list is shown:
						// "a.jpg,b.jpg" shows "a.jpg". An empty value leaves the ImageView unset
						// by this bind.
						ImageUtil.getInstance().setImage(mContext,goodsUrl[0], viewHolder.mGoodsImg,OptionsCompat.option(mContext));
					}
				}
				
				//评价
				String goodsQuality = evalBean.getGoodsQuality(); //评价等级
				if(!TextUtils.isEmpty(goodsQuality)){
					// A non-empty rating must be numeric text, as Float.parseFloat throws
					// NumberFormatException otherwise.
					float qualityValue = Float.parseFloat(goodsQuality);
					//根据评价等级设置不同的评价文字显示和评价类型
					if(qualityValue>3){
						evalType = "1001";//好评
						viewHolder.mTvState.setText(mContext.getResources().getString(R.string.txt_already_good_eval));
					}else if(qualityValue==3){
						evalType = "1002";//中评
						viewHolder.mTvState.setText(mContext.getResources().getString(R.string.txt_already_worse_eval));
					}else if(qualityValue<3){
						evalType = "1003";//差评
						viewHolder.mTvState.setText(mContext.getResources().getString(R.string.txt_already_worst_eval));
					}
					// The rating is truncated for the commit info: "4.5" gives 1001 and "4", "3.0"
					// gives 1002 and "3", "2.5" gives 1003 and "2".
					AddEvalBiz.getInstance().updateGoodsEvalCommitInfo1(position, (int)qualityValue + "", evalType);
					}
			
				String evalTime = evalBean.getEvalTime(); //已评价日期
				if(!TextUtils.isEmpty(evalTime)){
					// Keeps the first 11 characters of the time, so a non-empty value needs at
					// least 11 characters or substring throws StringIndexOutOfBoundsException.
					String time = evalTime.substring(0, 11);
					viewHolder.mTvDate.setText(time);
				}
				
				//已评论内容
				String evalContent = evalBean.getEvalContent();
				if(!TextUtils.isEmpty(evalContent)){
					viewHolder.mTvContent.setText(evalContent);
				}else{
					// Cleared explicitly because a recycled view may still show another row's
					// text.
					viewHolder.mTvContent.setText(null);
				}
				
				//已评论图片
				List<PhotoBean> photoBeanList = evalBean.getPhotoBeanList();
				if((photoBeanList!=null)&&(photoBeanList.size()>0)){
					// Each bind builds a fresh grid adapter over this row's earlier photos;
					// setting null clears a recycled grid.
					addtionalPhotoAdapter = new AddtionalPhotoAdapter(mContext, photoBeanList);
					viewHolder.mGvPhotoList1.setAdapter(addtionalPhotoAdapter);
				}else{
					viewHolder.mGvPhotoList1.setAdapter(null);
				}
				
				//追评内容
				viewHolder.mEtContent.setTag(position);
				// The commit info list must hold an entry for every row index, or get throws
				// IndexOutOfBoundsException.
				String addEvalContent = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().get(position).getAddEvalContent();
				if(!TextUtils.isEmpty(addEvalContent)){
					// Showing the stored text keeps typed content when a row scrolls back into
					// view; 12 stored characters show the counter as "12/150".
					viewHolder.mEtContent.setText(addEvalContent);
					viewHolder.tvFontNum.setText(addEvalContent.length()+"/"+"150");
				}else{
					// setText(null) also fires the watcher, which stores an empty string for this
					// row.
					viewHolder.mEtContent.setText(null);
					viewHolder.mEtContent.setHint(mContext.getResources().getString(R.string.txt_buy_taste));
					viewHolder.tvFontNum.setText("0/"+"150");
				}
				
				//追评图片
				List<PhotoBean> evalPhotoList =  evalBean.getEvalPhotoList();
				// All four slots are hidden first so slots from a previous row or a removed photo
				// do not stay visible; showPhoto then reopens only the slots that have a bitmap.
				gonePhotoCtrl(viewHolder);
				if((evalPhotoList!=null)&&(evalPhotoList.size()>0)){
					PhotoBean photoBean = null;
					for (int i = 0; i < evalPhotoList.size(); i++) {
						photoBean = evalPhotoList.get(i);
						//删除控制
						deletePhoto(position, i, photoBean, viewHolder);
						if(photoBean.isPhoto()){
							//显示图片
							showPhoto(i, photoBean, viewHolder);
							//上传控制
							if((!photoBean.isUploaded()) && (!photoBean.isNeedReload()) && (!isUploading)){
								// Only a photo that is neither uploaded nor marked for reload
								// starts uploading, and only while no upload runs; the first such
								// photo sets isUploading, so later ones in this loop wait until a
								// result rebinds the list.
								upLoadPhoto(position, i, photoBean, viewHolder);
							}
						}
					}
				}else{
					viewHolder.mRlUploadImg1.setVisibility(View.GONE);
					viewHolder.mRlUploadImg2.setVisibility(View.GONE);
					viewHolder.mRlUploadImg3.setVisibility(View.GONE);
					viewHolder.mRlUploadImg4.setVisibility(View.GONE);
				}
				//拍照
				if((evalPhotoList!=null)&&(evalPhotoList.size()<5)){
					// The button shows for fewer than five photos and a null list hides it; the
					// listener is rebuilt on each bind so it carries this row's list and position.
					viewHolder.mLlTakePicture.setVisibility(View.VISIBLE);
					viewHolder.mLlTakePicture.setOnClickListener(new TakePictureClickListener(evalPhotoList,viewHolder.mLlTakePicture,position));
				}else{
					viewHolder.mLlTakePicture.setVisibility(View.GONE);
				}
				
				//设置上传路径
				String addEvalImg = GoodsEvalBiz.getInstance().getEvalPath(evalPhotoList);
				// The path string GoodsEvalBiz builds from the new photo list is stored as the
				// row's follow-up image field on every bind, so added or removed photos are
				// reflected.
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo5(position, addEvalImg);
				//发货速度
				String deliverSpeed = evalBean.getDeliverSpeed();
				// Speed and after-sale scores are truncated like the rating, "4.0" giving "4";
				// both must be numeric text, as parseFloat throws NullPointerException or
				// NumberFormatException otherwise.
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo2(position, (int)Float.parseFloat(deliverSpeed) + "");
				//售后服务
				String afterSale = evalBean.getAfterSale();
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo3(position, (int)Float.parseFloat(afterSale) + "");
				
			}
		}
	}

	/**
	 * 设置默认图片显示状态
	 * @param viewHolder
	 */
	private void gonePhotoCtrl(ViewHolder viewHolder) {
		// Only the slot containers are hidden; delete icons and images keep their state until
		// showPhoto sets them.
		viewHolder.mRlUploadImg1.setVisibility(View.GONE);
		viewHolder.mRlUploadImg2.setVisibility(View.GONE);
		viewHolder.mRlUploadImg3.setVisibility(View.GONE);
		viewHolder.mRlUploadImg4.setVisibility(View.GONE);
	}

	/**
	 * 删除图片
	 * @param position
	 * @param i
	 * @param photoBean
	 * @param viewHolder
	 */
	private void deletePhoto(int position, int i, PhotoBean photoBean, ViewHolder viewHolder) {
		// Stamping the bean with its row and slot lets the delete listener know what to remove;
		// the bean itself is stored as the delete icon's tag.
		photoBean.setCurentPosition(position); 
		photoBean.setRemoveItem(i);
		// Slot indices 0 to 3 map onto the four delete icons; a higher index gets no delete
		// handler.
		switch (i) {
		case 0:
			viewHolder.mIvDeleteUploadImg1.setTag(photoBean);
			viewHolder.mIvDeleteUploadImg1.setOnClickListener(new RemovePictureClickListener(viewHolder));
			break;
		case 1:
			viewHolder.mIvDeleteUploadImg2.setTag(photoBean);
			viewHolder.mIvDeleteUploadImg2.setOnClickListener(new RemovePictureClickListener(viewHolder));
			break;
		case 2:
			viewHolder.mIvDeleteUploadImg3.setTag(photoBean);
			viewHolder.mIvDeleteUploadImg3.setOnClickListener(new RemovePictureClickListener(viewHolder));
			break;
		case 3:
			viewHolder.mIvDeleteUploadImg4.setTag(photoBean);
			viewHolder.mIvDeleteUploadImg4.setOnClickListener(new RemovePictureClickListener(viewHolder));
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新列表界面
	 */
	public void updateView(int itemIndex) {
		//得到第一个可显示控件的位置，  
		int visiblePosition = lvAddEval.getFirstVisiblePosition();  
			//只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
		View view = lvAddEval.getChildAt(itemIndex - visiblePosition);
		// getChildAt returns null when the index falls outside the visible children, for example
		// item 2 with first visible position 5 gives index -3, and the overload below then does
		// nothing.
		updateView( view, itemIndex);
	}
	
	/**
	 * 刷新视图
	 * @param view
	 * @param itemIndex
	 */
	public void updateView( View view,int itemIndex ) {  
		              
        // Rebinds one row in place instead of notifying the whole adapter; the holder fields are
        // looked up again from the view, while the text watcher attached at inflation stays as it
        // is.
        if ( view != null ) {  
             //得到需要更新item的view  
        	ViewHolder viewHolder = (ViewHolder) view.getTag();  
            viewHolder.mGoodsImg = (ImageView) view.findViewById(R.id.goods_img);
            viewHolder.mTvState = (TextView) view.findViewById(R.id.tv_state);
            viewHolder.mTvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.mTvContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.mGvPhotoList1 = (MyGridView) view.findViewById(R.id.gv_photo_list1);
            viewHolder.mEtContent = (EditText) view.findViewById(R.id.et_evaluate_content);
            viewHolder.tvFontNum = (TextView) view.findViewById(R.id.tv_font_num);
            viewHolder.mRlUploadImg1 = (RelativeLayout) view.findViewById(R.id.rl_upload_img1);
            viewHolder.mPivUploadImg1 = (ProcessImageView) view.findViewById(R.id.piv_upload_img1);
            viewHolder.mIvDeleteUploadImg1 = (ImageView) view.findViewById(R.id.iv_delete_upload_img1);
            viewHolder.mRlUploadImg2 = (RelativeLayout) view.findViewById(R.id.rl_upload_img2);
            viewHolder.mPivUploadImg2 = (ProcessImageView) view.findViewById(R.id.piv_upload_img2);
            viewHolder.mIvDeleteUploadImg2 = (ImageView) view.findViewById(R.id.iv_delete_upload_img2);
            viewHolder.mRlUploadImg3 = (RelativeLayout) view.findViewById(R.id.rl_upload_img3);
            viewHolder.mPivUploadImg3 = (ProcessImageView) view.findViewById(R.id.piv_upload_img3);
            viewHolder.mIvDeleteUploadImg3 = (ImageView) view.findViewById(R.id.iv_delete_upload_img3);
            viewHolder.mRlUploadImg4 = (RelativeLayout) view.findViewById(R.id.rl_upload_img4);
            viewHolder.mPivUploadImg4 = (ProcessImageView) view.findViewById(R.id.piv_upload_img4);
            viewHolder.mIvDeleteUploadImg4 = (ImageView) view.findViewById(R.id.iv_delete_upload_img4);
            viewHolder.mLlTakePicture = (LinearLayout) view.findViewById(R.id.ll_take_picture);
            viewHolder.mIvTakePicture = (ImageView) view.findViewById(R.id.iv_take_picture);
            
            setData(viewHolder, itemIndex);
        }  
    } 
	
	/**
	 * 显示图片
	 * @param i
	 * @param photoBean
	 * @param viewHolder
	 */
	public void showPhoto(int i, PhotoBean photoBean, ViewHolder viewHolder) {
		// Each case drives one of the four slots; a null bitmap hides the slot instead of showing
		// an empty one.
		switch (i) {
		case 0:
			if(photoBean.getPhotoData()!=null){
				// The delete icon shows once the photo has finished uploading or failed, not while
				// its upload is pending.
				if(photoBean.isUploaded() || photoBean.isNeedReload()){
					viewHolder.mIvDeleteUploadImg1.setVisibility(View.VISIBLE);
				}else{
					viewHolder.mIvDeleteUploadImg1.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg1.setVisibility(View.VISIBLE);
				// Progress is restored from the bean so a rebound or recycled row does not keep
				// another photo's progress.
				viewHolder.mPivUploadImg1.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg1.setImageBitmap(photoBean.getPhotoData());
			}else{
				viewHolder.mRlUploadImg1.setVisibility(View.GONE);
			}
			break;
		case 1:
			if(photoBean.getPhotoData()!=null){
				if(photoBean.isUploaded() || photoBean.isNeedReload()){
					viewHolder.mIvDeleteUploadImg2.setVisibility(View.VISIBLE);
				}else{
					viewHolder.mIvDeleteUploadImg2.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg2.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg2.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg2.setImageBitmap(photoBean.getPhotoData());
			}else{
				viewHolder.mRlUploadImg2.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(photoBean.getPhotoData()!=null){
				if(photoBean.isUploaded() || photoBean.isNeedReload()){
					viewHolder.mIvDeleteUploadImg3.setVisibility(View.VISIBLE);
				}else{
					viewHolder.mIvDeleteUploadImg3.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg3.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg3.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg3.setImageBitmap(photoBean.getPhotoData());
			}else{
				viewHolder.mRlUploadImg3.setVisibility(View.GONE);
			}
			break;
		case 3:
			if(photoBean.getPhotoData()!=null){
				if(photoBean.isUploaded() || photoBean.isNeedReload()){
					viewHolder.mIvDeleteUploadImg4.setVisibility(View.VISIBLE);
				}else{
					viewHolder.mIvDeleteUploadImg4.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg4.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg4.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg4.setImageBitmap(photoBean.getPhotoData());
			}else{
				viewHolder.mRlUploadImg4.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 上传图片
	 * @param groupPosition
	 * @param position
	 * @param photoBean
	 * @param viewHolder
	 */
	public void upLoadPhoto(int groupPosition, int position, PhotoBean photoBean, ViewHolder viewHolder) {
		//是否上传
    	isUploading = true;
    	//拼装上传参数
    	String memberNo = UserManager.getUser().getCurrentAccount();
    	// The file name is the account number followed by the current time in milliseconds, which
    	// separates names of uploads from one account made in different milliseconds.
    	String fileName = memberNo + System.currentTimeMillis();
		// With an empty second argument the pattern yields the account, two ampersands and 1011,
		// e.g. "M1&&1011" for account "M1".
		String selfParam = MessageFormat.format("{0}&{1}&1011", memberNo, "");
		int syncType = 1011;
		String fileUrl = photoBean.getPhotoPath();
		String uploadUrl = URL.getUpload();
		// The handler is bound to this row's holder, so progress messages update the slot views of
		// the view that started the upload.
		messageHandler = new MessageHandler(viewHolder);
		uploadFileTask = new UploadFileTask(messageHandler, groupPosition, position, syncType);
		// Arguments are positional: file name, local photo path, upload URL, extra parameter.
		// groupPosition is the row and position the slot; result messages come back with the slot
		// in arg1 and the row in arg2.
		uploadFileTask.execute(fileName,fileUrl,uploadUrl,selfParam);
	}
	
	/**
	 * 上传失败
	 * @param groupPosition
	 * @param position
	 */
	private void uploadFail(int groupPosition, int position) {
		//没有上传成功，是重新显示图片，可以点击删除
		AddEvalBiz.getInstance().updateEvalPhotoList(AddEvalBiz.getInstance().getEvalBeanList(),groupPosition, position, "", 0, false,true);				
		// Requires uploadFileTask to have been set by upLoadPhoto; cancel on an AsyncTask that has
		// already finished has no effect.
		if(!uploadFileTask.isCancelled()){
			uploadFileTask.cancel(true);
		}
		// Rebinding every row redraws the failed slot and lets setData start the next pending
		// photo, since the caller has already cleared isUploading.
		notifyDataSetChanged();
	}
	
	/**
	 * Created per slot on each bind; it finds the photo through the tag deletePhoto put on the
	 * delete icon, using the clicked view only for its id.
	 */
	class RemovePictureClickListener implements View.OnClickListener{
		
		private ViewHolder viewHolder;
		
		public RemovePictureClickListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			//如果正在上传，删除事件失效
			if(isUploading){
				return;
			}
			// Removal goes through AddEvalBiz with the row and slot stamped on the bean, then only
			// that row is refreshed, which also rewrites its image paths in the commit info.
			switch (v.getId()) {
			case R.id.iv_delete_upload_img1:
				PhotoBean photoBean1 = (PhotoBean) viewHolder.mIvDeleteUploadImg1.getTag();
				//设置属性
				AddEvalBiz.getInstance().removePhoto(AddEvalBiz.getInstance().getEvalBeanList(),photoBean1.getCurentPosition(), photoBean1.getRemoveItem());
				updateView(photoBean1.getCurentPosition());
				break;
			case R.id.iv_delete_upload_img2:
				PhotoBean photoBean2 = (PhotoBean) viewHolder.mIvDeleteUploadImg2.getTag();
				//设置属性
				AddEvalBiz.getInstance().removePhoto(AddEvalBiz.getInstance().getEvalBeanList(),photoBean2.getCurentPosition(), photoBean2.getRemoveItem());
				updateView(photoBean2.getCurentPosition());
				break;
			case R.id.iv_delete_upload_img3:
				PhotoBean photoBean3 = (PhotoBean) viewHolder.mIvDeleteUploadImg3.getTag();
				//设置属性
				AddEvalBiz.getInstance().removePhoto(AddEvalBiz.getInstance().getEvalBeanList(),photoBean3.getCurentPosition(), photoBean3.getRemoveItem());
				updateView(photoBean3.getCurentPosition());
				break;
			case R.id.iv_delete_upload_img4:
				PhotoBean photoBean4 = (PhotoBean) viewHolder.mIvDeleteUploadImg4.getTag();
				//设置属性
				AddEvalBiz.getInstance().removePhoto(AddEvalBiz.getInstance().getEvalBeanList(),photoBean4.getCurentPosition(), photoBean4.getRemoveItem());
				updateView(photoBean4.getCurentPosition());
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Holds this row's new-photo list and position from bind time; the list size is checked when
	 * the button is clicked.
	 */
	class TakePictureClickListener implements View.OnClickListener{

		private List<PhotoBean> photoBeanList;
		private LinearLayout mLlTakePicture;
		private int groupPosition;
		
		
		public TakePictureClickListener(List<PhotoBean> photoBeanList, LinearLayout mLlTakePicture, int groupPosition) {
			this.photoBeanList = photoBeanList;
			this.mLlTakePicture = mLlTakePicture;
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_take_picture:
			case R.id.iv_take_picture:
				// Four photos fill all four slots, so the click only shows the limit toast.
				if(photoBeanList.size()==4){
					ConnectReceiver.toastShow(mContext.getResources().getString(R.string.txt_select_tip), mContext);
					return;
				}
				// One popup is created lazily and shared by all rows; a click while it is showing
				// does nothing.
				if(selectPhotoPopupWindow==null){
					selectPhotoPopupWindow = new SelectPhotoPopupWindow();
				}
				if(!selectPhotoPopupWindow.hasShowing()){
					// The popup gets the activity, this row's button as anchor, vDissmiss, the
					// layout and the row position.
					selectPhotoPopupWindow.setPopupWindowData(activity, mLlTakePicture, vDissmiss, R.layout.popup_select_photo,null,groupPosition);
					selectPhotoPopupWindow.show();
					// The dismiss listener is set again on each show; it clears the popup's data
					// and hides vDissmiss.
					selectPhotoPopupWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							selectPhotoPopupWindow.clearData();
							vDissmiss.setVisibility(View.GONE);
						}
					});
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Counts and stores the follow-up text of whichever row the EditText currently shows, holding
	 * it to 150 characters.
	 */
	class EvalTextWatcher implements TextWatcher{
		
		private CharSequence temp;//监听前的文本
		private int editStart;//光标开始位置
		private int editEnd;//光标结束位置
		private ViewHolder viewHolder;
		
		
		
		public EvalTextWatcher(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Keeps the changed text for afterTextChanged; beforeTextChanged does nothing.
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The row comes from the tag setData sets before any setText, so text changes made by
			// the adapter itself also reach the right entry.
			int position = (Integer) viewHolder.mEtContent.getTag();
			editStart = viewHolder.mEtContent.getSelectionStart();
			editEnd = viewHolder.mEtContent.getSelectionEnd();
			if((temp!=null)&&(temp.length()>0)){
				if(temp.length() > 150){
					ConnectReceiver.toastShow(mContext.getResources().getString(R.string.txt_more_font_num), mContext);
					// Removes the character before the cursor plus any selection: typing a 151st
					// character at the end, cursor at 151, deletes the range 150 to 151 and leaves
					// 150. The setText below fires this watcher again with the shorter text.
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					viewHolder.mEtContent.setText(s);
					viewHolder.mEtContent.setSelection(tempSelection);
				}
				// The counter uses the length before trimming while the stored text is trimmed, so
				// " ab " counts 4 but stores "ab".
				viewHolder.tvFontNum.setText(String.valueOf(temp.length()+"/"+"150"));
				String addEvalContent = viewHolder.mEtContent.getText().toString().trim();
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo4(position, addEvalContent);
			}else{
				// Empty text stores an empty string, so clearing the field also clears the row's
				// follow-up content.
				viewHolder.tvFontNum.setText("0/"+"150");
				String addEvalContent = "";
				AddEvalBiz.getInstance().updateGoodsEvalCommitInfo4(position, addEvalContent);
			}

		}

	}
	
	//处理上传进度和上传结果
	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		/**
		 * Row and slot are overwritten from each message; the holder is fixed when upLoadPhoto
		 * creates the handler.
		 */
		private ViewHolder viewHolder;
		private int position;
		private int groupPosition;
		 
		public MessageHandler(ViewHolder viewHolder){
			this.viewHolder = viewHolder;
		}
	    public void toastPlay(String str,Context context) {
	        // Uses the application context for the toast rather than the activity.
	        ConnectReceiver.toastShow(str, context.getApplicationContext());
	    }
	 
	    @Override
		public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case UPLOAD_FILE_SUCCESS:
	        	//将图片进行处理
	        	position = msg.arg1;
	        	groupPosition = msg.arg2;
	        	// Result messages carry the slot in arg1, the row in arg2 and the uploaded file's
	        	// server path in the data bundle under serverImagePath.
	        	String serverImagePath = msg.getData().getString("serverImagePath");
	        	//更新数据
	        	AddEvalBiz.getInstance().updateEvalPhotoList(AddEvalBiz.getInstance().getEvalBeanList(), groupPosition, position, serverImagePath, 100, true,false);				
	        	// The photo has just been stored with its server path, progress 100 and the
	        	// uploaded flag, so the next bind shows its delete icon and skips it for upload.
	        	toastPlay(mContext.getResources().getString(R.string.txt_upload_file_success),mContext);
	        	if(!uploadFileTask.isCancelled()){
	    			uploadFileTask.cancel(true);
	    		}
	        	// Clearing the flag before notifyDataSetChanged lets the rebind start the next
	        	// photo still waiting.
	        	isUploading = false;
	        	notifyDataSetChanged();
	            break;
	        // Like the other failures, this case calls uploadFail, so the photo is marked for
	        // reload.
	        case UPLOAD_FILE_NOT_EXIST:
	        	position = msg.arg1;
	        	groupPosition = msg.arg2;
	        	toastPlay(mContext.getResources().getString(R.string.txt_upload_file_not_exist),mContext);
	        	isUploading = false;
	        	uploadFail(groupPosition, position);
	            break;
	        case CANNOT_UPLOAD_FILE:
	        	position = msg.arg1;
	        	groupPosition = msg.arg2;
	        	toastPlay(mContext.getResources().getString(R.string.txt_cannot_upload_file),mContext);
	        	isUploading = false;
	        	uploadFail(groupPosition, position);
	            break;
	        case ZIP_UPLOAD_FILE_FAIL:
	        	position = msg.arg1;
	        	groupPosition = msg.arg2;
	        	toastPlay(mContext.getResources().getString(R.string.txt_zip_upload_file_fail),mContext);
	        	isUploading = false;
	        	uploadFail(groupPosition, position);
	            break;
	        case RESPONSE_TIME_OUT:
	        	position = msg.arg1;
	        	groupPosition = msg.arg2;
	        	toastPlay(mContext.getResources().getString(R.string.txt_upload_file_not_exist),mContext);
	        	isUploading = false;
	        	uploadFail(groupPosition, position);
	            break;
	        case UploadFileTask.UPDATE_PROGRESS:
	        	// Progress messages put the value in arg1 and both positions in the bundle under
	        	// position and groupPosition, unlike result messages.
	        	int progress = msg.arg1;
	        	Bundle data = msg.getData();
	        	position = data.getInt("position");
	        	groupPosition = data.getInt("groupPosition");
				// Only the view is updated here, not the bean, and only slots 0 to 3 of the holder
				// that started the upload.
				switch (position) {
				case 0:
					viewHolder.mPivUploadImg1.setProgress(progress);
					break;
				case 1:
					viewHolder.mPivUploadImg2.setProgress(progress);
					break;
				case 2:
					viewHolder.mPivUploadImg3.setProgress(progress);
					break;
				case 3:
					viewHolder.mPivUploadImg4.setProgress(progress);
					break;
				default:
					break;
				}
	        	
	        	break;
	        default:
	            break;
	 
	        }
	    }     
	}
	
	/**
	 * Caches one row's child views; each of the four photo slots has a container, a progress image
	 * and a delete icon, numbered 1 to 4 for slot indices 0 to 3.
	 */
	class ViewHolder{
		private ImageView mGoodsImg;
		private TextView mTvState;
		private TextView mTvDate;
		private TextView mTvContent;
		private MyGridView mGvPhotoList1;
		private RelativeLayout mRlUploadImg1;
		private ProcessImageView mPivUploadImg1;
		private ImageView mIvDeleteUploadImg1;
		private RelativeLayout mRlUploadImg2;
		private ProcessImageView mPivUploadImg2;
		private ImageView mIvDeleteUploadImg2;
		private RelativeLayout mRlUploadImg3;
		private ProcessImageView mPivUploadImg3;
		private ImageView mIvDeleteUploadImg3;
		private RelativeLayout mRlUploadImg4;
		private ProcessImageView mPivUploadImg4;
		private ImageView mIvDeleteUploadImg4;
		private LinearLayout mLlTakePicture;
		private ImageView mIvTakePicture;
		private EditText mEtContent;
		private TextView tvFontNum;
		
	}
}
