/*
 * Binds each goods entry held by GoodsEvalBiz into a list row where the buyer writes a review,
 * rates the goods, attaches up to four photos and, on the last row, also rates delivery and seller
 * service. Row content comes from the GoodsEvalInfo list. Everything the buyer enters is written
 * back, by the same position, into the commit info list, and setData refreshes that commit entry
 * on every bind. Listeners find their row from view tags that setData sets. Photos upload one at a
 * time: a bind starts an UploadFileTask for a waiting photo, MessageHandler reports progress and
 * outcome on the main thread, and clearing isUploading before notifyDataSetChanged lets the next
 * rebind start the next photo.
 */
package com.telsaren.TddPay.adapter;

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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.neworder.GoodsEvalBiz;
import com.telsaren.TddPay.activity.trader.neworder.GoodsEvalCommitInfo;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.neworder.SelectPhotoPopupWindow;
import com.telsaren.TddPay.activity.trader.neworder.UploadFileTask;
import com.telsaren.TddPay.bean.GoodsEvalInfo;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.view.Imageview.ProcessImageView;
import com.telsaren.TddPay.view.UploadImageGridView;

import java.text.MessageFormat;
import java.util.List;

public class NewGoodsEvaluationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Shared by every row: setData and the goods rating listener each set it and pass it on in the
	 * same call, so at rest it holds the type of whichever row was last bound or rated.
	 */
	private String evalType;// 商家评价类型（1001好评，1002中评，1003差评）
	/**
	 * Created on the first add-photo click and then reused for every row, so only one photo
	 * chooser can be open at a time.
	 */
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private NewGoodsEvaluation activity;
	/**
	 * Passed to the photo popup when it opens and set to GONE again when that popup is dismissed.
	 */
	private View vDissmiss;
	/**
	 * True from the start of an upload until MessageHandler receives its outcome; while it is set,
	 * setData starts no other upload and delete clicks are ignored.
	 */
	private boolean isUploading;
	/**
	 * Hold the handler and task of the most recent upload; because isUploading allows only one at
	 * a time, the handler's cancel calls reach the task that is running.
	 */
	private Handler messageHandler;
	private UploadFileTask uploadFileTask;
	/**
	 * Used by updateView(int) to turn a row position into the child view currently on screen.
	 */
	private ListView lvEval;

	/**
	 * The context must be the NewGoodsEvaluation activity, because it is cast to that type; any
	 * other context throws ClassCastException here.
	 */
	public NewGoodsEvaluationAdapter(Context mContext, View vDissmiss, ListView lvEval) {
		this.mContext = mContext;
		this.activity = (NewGoodsEvaluation) mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.vDissmiss = vDissmiss;
		this.lvEval = lvEval;
	}

	/**
	 * Caches one row's views so a recycled row skips findViewById; upload slots 1 to 4 hold photo
	 * indices 0 to 3.
	 */
	class ViewHolder {
		private UploadImageGridView gvUploadList;
		private ImageView mGoodsImg;
		private TextView mTvGoodsName;
		private EditText mEtEvaluateContent;
		private TextView mTvFontNum;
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
		private TextView mTvDescription;
		private RatingBar mRbEvaluation;
		private int position;
		private ImageView mIvReputation;
		private LinearLayout llShopEval;
		private RatingBar mRbLogisticsService;
		private RatingBar mRbSellerService;
	}

	@Override
	public int getCount() {
		// Returns 0 instead of failing when GoodsEvalBiz holds no list yet.
		return GoodsEvalBiz.getInstance().getGoodsEvalInfoList() != null ? GoodsEvalBiz.getInstance()
				.getGoodsEvalInfoList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes the list exists and the position is in range.
		return GoodsEvalBiz.getInstance().getGoodsEvalInfoList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Views are looked up and the text watcher is attached only when a row is first inflated.
		// A recycled view keeps its holder and its single watcher, which reads the row from the
		// EditText tag instead of storing a position.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_goods_evaluation_item, null);
			viewHolder.mGoodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
			viewHolder.mTvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.mEtEvaluateContent = (EditText) convertView.findViewById(R.id.et_evaluate_content);
			viewHolder.mEtEvaluateContent.addTextChangedListener(new EvalTextWatcher(viewHolder));
			viewHolder.mTvFontNum = (TextView) convertView.findViewById(R.id.tv_font_num);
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
			viewHolder.mTvDescription = (TextView) convertView.findViewById(R.id.tv_description);
			viewHolder.mRbEvaluation = (RatingBar) convertView.findViewById(R.id.rb_evaluation);
			viewHolder.mIvReputation = (ImageView) convertView.findViewById(R.id.iv_reputation);
			viewHolder.llShopEval = (LinearLayout) convertView.findViewById(R.id.ll_shop_eval);
			viewHolder.mRbLogisticsService = (RatingBar) convertView.findViewById(R.id.rb_logistics_service);
			viewHolder.mRbSellerService = (RatingBar) convertView.findViewById(R.id.rb_seller_service);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Binding runs for new and recycled views alike, so setData must reset every view that
		// another row may have changed.
		setData(viewHolder, position);
		return convertView;
	}

	/**
	 * Fills one row from the GoodsEvalInfo entry and the commit entry at the same position, then
	 * copies rating, image paths, goods id and detail id into the commit entry so it is complete
	 * even if the buyer never touches the row. Both lists must be at least position + 1 long.
	 */
	private void setData(ViewHolder viewHolder, int position) {
		if (GoodsEvalBiz.getInstance().getGoodsEvalInfoList() != null
				&& GoodsEvalBiz.getInstance().getGoodsEvalInfoList().size() > 0) {
			GoodsEvalInfo goodsEvalInfo = GoodsEvalBiz.getInstance().getGoodsEvalInfoList()
					.get(position);
			if (goodsEvalInfo != null) {
				// 商品图片
				String goodsImg = goodsEvalInfo.getGoodsImg();
				if (!TextUtils.isEmpty(goodsImg)) {
					// Only the first URL of a comma-separated value is shown; for example,
					// "a.jpg,b.jpg" shows a.jpg.
					String[] goodsUrl = goodsImg.split(",");
					ImageUtil.getInstance().setImage(mContext, goodsUrl[0], viewHolder.mGoodsImg);
				}
				// 商品名称
				String goodsName = goodsEvalInfo.getGoodsName();
				if (!TextUtils.isEmpty(goodsName)) {
					viewHolder.mTvGoodsName.setText(goodsName);
				}
				// 评价内容
				viewHolder.mEtEvaluateContent.setTag(position);
				String evalContent = GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList()
						.get(position).getEvalContent();
				if (!TextUtils.isEmpty(evalContent)) {
					viewHolder.mEtEvaluateContent.setText(evalContent);
					// The counter shows the length against the 150-character limit; a 12-character
					// review shows 12/150.
					viewHolder.mTvFontNum.setText(evalContent.length() + "/" + 150);
				} else {
					// Cleared explicitly so a recycled view does not keep text from the row it
					// showed before.
					viewHolder.mEtEvaluateContent.setText(null);
					viewHolder.mEtEvaluateContent.setHint(mContext.getResources().getString(R.string.txt_buy_taste));
					viewHolder.mTvFontNum.setText("0/" + 150);
				}
				// 评价信誉
				viewHolder.mRbEvaluation.setTag(position);
				viewHolder.mRbEvaluation.setOnRatingBarChangeListener(new EvalOnRatingBarChangeListener(viewHolder));
				String goodsQuality = GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList()
						.get(position).getGoodsQuality();
				// goodsQuality must be a numeric string such as "5"; parseFloat throws on null or
				// on non-numeric text.
				viewHolder.mRbEvaluation.setRating(Float.parseFloat(goodsQuality));
				evalType = GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList()
						.get(position).getEvalType();
				// evalType must not be null; a code other than these three leaves the badge
				// unchanged.
				if (evalType.equals("1001")) {
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_positive);
				} else if (evalType.equals("1002")) {
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_moderate);
				} else if (evalType.equals("1003")) {
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_negative);
				}
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo1(position, goodsQuality, evalType);
				// 评价上传图片
				List<PhotoBean> photoBeanList = goodsEvalInfo.getPhotoBeanList();
				// All four slots are hidden first and then only beans with photo data are shown
				// again, so a row with fewer photos shows no leftover slots.
				gonePhotoCtrl(viewHolder);
				if (photoBeanList != null && photoBeanList.size() > 0) {
					for (int i = 0; i < photoBeanList.size(); i++) {
						PhotoBean photoBean = photoBeanList.get(i);
						// Binds the delete button for each index from 0 to 3, whether or not the
						// bean is a photo; entries at index 4 or above get no slot.
						deletePhoto(position, i, photoBean, viewHolder);
						if (photoBean.isPhoto()) {
							showPhoto(i, photoBean, viewHolder);
							// Photos already uploaded or flagged for reload are skipped, and none
							// starts while an upload runs, so a rebind does not restart them. One
							// left waiting starts when the rows are rebound after that upload ends.
							if (!photoBean.isUploaded() && !photoBean.isNeedReload() && !isUploading) {
								//将图片上传到服务器
								upLoadPhoto(position, i, photoBean, viewHolder);
							}
						}
					}
				}else {
					viewHolder.mRlUploadImg1.setVisibility(View.GONE);
					viewHolder.mRlUploadImg2.setVisibility(View.GONE);
					viewHolder.mRlUploadImg3.setVisibility(View.GONE);
					viewHolder.mRlUploadImg4.setVisibility(View.GONE);
				}
				// 点击头部+图创建底部+图
				if (photoBeanList != null && photoBeanList.size() < 5) {
					viewHolder.mLlTakePicture.setVisibility(View.VISIBLE);
					viewHolder.mLlTakePicture.setOnClickListener(new TakePictureClickListener(photoBeanList,
							viewHolder.mLlTakePicture, position));
				} else {
					viewHolder.mLlTakePicture.setVisibility(View.GONE);
				}
				// 物流服务，卖家服务显示信誉
				if (goodsEvalInfo.isLastItem()) {
					viewHolder.llShopEval.setVisibility(View.VISIBLE);
					// 物流服务
					viewHolder.mRbLogisticsService.setTag(position);
					viewHolder.mRbLogisticsService.setOnRatingBarChangeListener(new EvalOnRatingBarChangeListener(
							viewHolder));
					String deliverSpeed = GoodsEvalBiz.getInstance()
							.getGoodsEvalCommitInfoList().get(position).getDeliverSpeed();
					// As with goods quality, the stored value is written back and then shown;
					// deliverSpeed must parse as a float.
					GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo2(position, deliverSpeed);
					viewHolder.mRbLogisticsService.setRating(Float.parseFloat(deliverSpeed));
					// 卖家服务
					viewHolder.mRbSellerService.setTag(position);
					viewHolder.mRbSellerService
							.setOnRatingBarChangeListener(new EvalOnRatingBarChangeListener(viewHolder));
					String afterSale = GoodsEvalBiz.getInstance()
							.getGoodsEvalCommitInfoList().get(position).getAfterSale();
					GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo3(position, afterSale);
					viewHolder.mRbSellerService.setRating(Float.parseFloat(afterSale));
				} else {
					viewHolder.llShopEval.setVisibility(View.GONE);
				}
				// 提取服务器路径
				String serverImagePath = GoodsEvalBiz.getInstance().getEvalPath(photoBeanList);
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo5(position, serverImagePath);
				// 商品id
				String goodsId = goodsEvalInfo.getGoodsId();
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo6(position, goodsId);
				// 详单号
				String ordersId = goodsEvalInfo.getOrderDetailsNumber().getDetailId();
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo7(position, ordersId);
			}
		}
	}

	/**
	 * Resets the four photo slots before a row's photos are drawn again.
	 */
	private void gonePhotoCtrl(ViewHolder viewHolder) {
		viewHolder.mRlUploadImg1.setVisibility(View.GONE);
		viewHolder.mRlUploadImg2.setVisibility(View.GONE);
		viewHolder.mRlUploadImg3.setVisibility(View.GONE);
		viewHolder.mRlUploadImg4.setVisibility(View.GONE);
	}

	/**
	 * Stamps the bean with its row and index, stores it as the tag of the matching delete button
	 * and attaches a listener, so a later click can find what to remove. For example, index 2 goes
	 * to the third button, and an index above 3 only stamps the bean.
	 */
	private void deletePhoto(int position, int i, PhotoBean photoBean, ViewHolder viewHolder) {
		photoBean.setCurentPosition(position);
		photoBean.setRemoveItem(i);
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

		}
	}

	/**
	 * Refreshes one row without rebinding the whole list. With first visible position 3 and index
	 * 5, child 2 is rebound. An index above the screen gives a negative offset and is skipped, and
	 * an index below it makes getChildAt return null, which the other overload ignores.
	 */
	public void updateView(int index) {
		// 更新某个ITEM位置的数据
		int pos = index;
		int visble_pos = lvEval.getFirstVisiblePosition();
		if (pos - visble_pos >= 0) {
			View view = lvEval.getChildAt(pos
					- visble_pos);
			updateView(view,index);
		}

	}

	/**
	 * Looks up every view again into the row's existing holder and then rebinds it; the view must
	 * be a row made by getView, because its tag is cast to ViewHolder.
	 */
	public void updateView(View view,int position){
		if (view != null) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.mGoodsImg = (ImageView) view.findViewById(R.id.goods_img);
			viewHolder.mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
			viewHolder.mEtEvaluateContent = (EditText) view.findViewById(R.id.et_evaluate_content);
			viewHolder.mTvFontNum = (TextView) view.findViewById(R.id.tv_font_num);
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
			viewHolder.mTvDescription = (TextView) view.findViewById(R.id.tv_description);
			viewHolder.mRbEvaluation = (RatingBar) view.findViewById(R.id.rb_evaluation);
			viewHolder.mIvReputation = (ImageView) view.findViewById(R.id.iv_reputation);
			viewHolder.llShopEval = (LinearLayout) view.findViewById(R.id.ll_shop_eval);
			viewHolder.mRbLogisticsService = (RatingBar) view.findViewById(R.id.rb_logistics_service);
			viewHolder.mRbSellerService = (RatingBar) view.findViewById(R.id.rb_seller_service);
			setData(viewHolder,position);
		}
	}
	/**
	 * 
	 * @param i 到底是哪张照片需要展示
	 */
	public void showPhoto(int i, PhotoBean photoBean, ViewHolder viewHolder) {
		// Shows photo index i in its slot with the bean's current progress and bitmap. The delete
		// button appears only once the bean is uploaded or needs a reload, so it stays hidden
		// while a photo waits or uploads. A bean without a bitmap hides the slot, and an index
		// above 3 changes nothing.
		switch (i) {
		case 0:
			if (photoBean.getPhotoData() != null) {
				if (photoBean.isUploaded() || photoBean.isNeedReload()) {
					viewHolder.mIvDeleteUploadImg1.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mIvDeleteUploadImg1.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg1.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg1.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg1.setImageBitmap(photoBean.getPhotoData());
			} else {
				viewHolder.mRlUploadImg1.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (photoBean.getPhotoData() != null) {
				if (photoBean.isUploaded() || photoBean.isNeedReload()) {
					viewHolder.mIvDeleteUploadImg2.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mIvDeleteUploadImg2.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg2.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg2.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg2.setImageBitmap(photoBean.getPhotoData());
			} else {
				viewHolder.mRlUploadImg2.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (photoBean.getPhotoData() != null) {
				if (photoBean.isUploaded() || photoBean.isNeedReload()) {
					viewHolder.mIvDeleteUploadImg3.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mIvDeleteUploadImg3.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg3.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg3.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg3.setImageBitmap(photoBean.getPhotoData());
			} else {
				viewHolder.mRlUploadImg3.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (photoBean.getPhotoData() != null) {
				if (photoBean.isUploaded() || photoBean.isNeedReload()) {
					viewHolder.mIvDeleteUploadImg4.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mIvDeleteUploadImg4.setVisibility(View.GONE);
				}
				viewHolder.mRlUploadImg4.setVisibility(View.VISIBLE);
				viewHolder.mPivUploadImg4.setProgress(photoBean.getProgress());
				viewHolder.mPivUploadImg4.setImageBitmap(photoBean.getPhotoData());
			} else {
				viewHolder.mRlUploadImg4.setVisibility(View.GONE);
			}
			break;
		}
	}

	// 删除图片监听事件
	class RemovePictureClickListener implements View.OnClickListener {
		private ViewHolder viewHolder;

		public RemovePictureClickListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;

		}

		@Override
		public void onClick(View v) {
			// Deletion is ignored while any upload runs. Each case reads the bean that deletePhoto
			// stored on the clicked button, removes that photo from GoodsEvalBiz's list by its row
			// and index, and then rebinds only that row.
			if (!isUploading) {
				switch (v.getId()) {
				case R.id.iv_delete_upload_img1:// 删除图片
					PhotoBean photoBean1 = (PhotoBean) viewHolder.mIvDeleteUploadImg1.getTag();
					GoodsEvalBiz.getInstance().removePhoto(GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
							photoBean1.getCurentPosition(), photoBean1.getRemoveItem());
					updateView(photoBean1.getCurentPosition());
					break;
				case R.id.iv_delete_upload_img2:
					PhotoBean photoBean2 = (PhotoBean) viewHolder.mIvDeleteUploadImg2.getTag();
					GoodsEvalBiz.getInstance().removePhoto(GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
							photoBean2.getCurentPosition(), photoBean2.getRemoveItem());
					updateView(photoBean2.getCurentPosition());
					break;
				case R.id.iv_delete_upload_img3:
					PhotoBean photoBean3 = (PhotoBean) viewHolder.mIvDeleteUploadImg3.getTag();
					GoodsEvalBiz.getInstance().removePhoto(GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
							photoBean3.getCurentPosition(), photoBean3.getRemoveItem());
					updateView(photoBean3.getCurentPosition());
					break;
				case R.id.iv_delete_upload_img4:
					PhotoBean photoBean4 = (PhotoBean) viewHolder.mIvDeleteUploadImg4.getTag();
					GoodsEvalBiz.getInstance().removePhoto(GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
							photoBean4.getCurentPosition(), photoBean4.getRemoveItem());
					updateView(photoBean4.getCurentPosition());
					break;
				}
			}

		}
	}

	// +号点击添加图片监听事件
	class TakePictureClickListener implements View.OnClickListener {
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
				// A row holds at most four photos; with four already attached, a tip is shown and
				// no popup opens.
				if (photoBeanList.size() == 4) {
					ConnectReceiver.toastShow(mContext.getResources().getString(R.string.txt_select_tip), mContext);
					return;
				}
				// One popup serves every row, and a click while it is showing does nothing; each
				// opening passes this row's anchor view and position.
				if (selectPhotoPopupWindow == null) {
					selectPhotoPopupWindow = new SelectPhotoPopupWindow();
				}
				if (!selectPhotoPopupWindow.hasShowing()) {
					selectPhotoPopupWindow.setPopupWindowData(activity, mLlTakePicture, vDissmiss,
							R.layout.popup_select_photo, null, groupPosition);
					selectPhotoPopupWindow.show();
					// On dismissal the popup's data is cleared and vDissmiss is hidden, so the
					// next opening starts empty.
					selectPhotoPopupWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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

	/**
	 * Handles all three rating bars, telling them apart by view id and finding the row from each
	 * bar's own tag.
	 */
	class EvalOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
		private ViewHolder viewHolder;

		public EvalOnRatingBarChangeListener(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			switch (ratingBar.getId()) {
			case R.id.rb_evaluation:
				int p1 = (Integer) viewHolder.mRbEvaluation.getTag();
				// The goods rating maps to a review type: above 3 gives 1001, exactly 3 gives 1002
				// and below 3 gives 1003, and the badge image follows the type.
				if (rating > 3) {
					evalType = "1001";
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_positive);
				} else if (rating == 3) {
					evalType = "1002";
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_moderate);
				} else if (rating < 3) {
					evalType = "1003";
					viewHolder.mIvReputation.setBackgroundResource(R.drawable.text_review_negative);
				}
				// The rating is truncated to a whole number: 4.0 stores "4", and a 3.5 would store
				// "3" with type 1001, because 3.5 > 3.
				String goodsQuality = (int) rating + "";
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo1(p1, goodsQuality, evalType);
				break;
			case R.id.rb_logistics_service:// 物流服务
				int p2 = (Integer) viewHolder.mRbLogisticsService.getTag();
				String deliverSpeed = (int) rating + "";
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo2(p2, deliverSpeed);
				break;
			case R.id.rb_seller_service:// 卖家服务
				int p3 = (Integer) viewHolder.mRbSellerService.getTag();
				String afterSale = (int) rating + "";
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo3(p3, afterSale);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caps a review at 150 characters and mirrors the trimmed text into the row's commit entry;
	 * onTextChanged keeps the latest text in temp, and afterTextChanged checks it.
	 */
	class EvalTextWatcher implements TextWatcher {
		private ViewHolder viewHolder;
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		public EvalTextWatcher(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The row comes from the EditText tag, which setData sets before any setText, so the
			// write goes to the row now shown.
			int position = (Integer) viewHolder.mEtEvaluateContent.getTag();
			editStart = viewHolder.mEtEvaluateContent.getSelectionStart();
			editEnd = viewHolder.mEtEvaluateContent.getSelectionEnd();
			if (temp != null) {
				// Over 150 characters, the character just before the cursor is deleted, the text
				// is set back and the cursor restored; typing a 151st character removes it again.
				if (temp.length() > 150) {
					ConnectReceiver.toastShow(mContext.getResources().getString(R.string.txt_more_font_num), mContext);
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					viewHolder.mEtEvaluateContent.setText(s);
					viewHolder.mEtEvaluateContent.setSelection(tempSelection);
				}
				// Counter and commit entry are updated on every change, and the stored text has
				// leading and trailing spaces trimmed.
				viewHolder.mTvFontNum.setText(String.valueOf(temp.length() + "/" + 150));
				String evalContent = viewHolder.mEtEvaluateContent.getText().toString().trim();
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo4(position, evalContent);
			} else {
				// Reached only if onTextChanged has never run on this watcher; the commit entry is
				// set to an empty review.
				viewHolder.mTvFontNum.setText("1/" + 150);
				String evalContent = "";
				GoodsEvalBiz.getInstance().updateGoodsEvalCommitInfo4(position, evalContent);

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
	}

	// ///////////////////////////////上传图片相关////////////////////////////////////////////////////
	private static final String TAG = "NewGoodsEvaluationAdapter";
	/**
	 * Outcome codes handled by MessageHandler; every code except success ends in uploadFail.
	 */
	private static final int UPLOAD_FILE_SUCCESS = 9000;// 上传文件成功
	private static final int UPLOAD_FILE_NOT_EXIST = 9001;// 上传文件不存在
	private static final int UPLOAD_FILE_TOO_LARGE = 9002;// 上传文件体积过大
	private static final int CANNOT_UPLOAD_FILE = 9003;// 文件上传失败

	private static final int ZIP_UPLOAD_FILE_FAIL = 9004;// zip压缩失败
	private static final int RESPONSE_TIME_OUT = 9005;// 请求上传超时

	/**
	 * 上传文件至Server的方法
	 */
	public void upLoadPhoto(int groupPosition, int position, PhotoBean photoBean, ViewHolder viewHolder) {
		// Set first so that rebinds happening while this upload runs start no second upload and
		// delete clicks are refused.
		isUploading = true;
		String memberNo = UserManager.getUser().getCurrentAccount();
		// The upload name is the account number followed by the current time in milliseconds.
		String fileName = memberNo + System.currentTimeMillis();
		// With an empty middle field, account A1 yields "A1&&1011"; the trailing 1011 matches
		// syncType.
		String selfparam = MessageFormat.format("{0}&{1}&1011", memberNo, "");
		int syncType = 1011;
		String fileUrl = photoBean.getPhotoPath();
		final String url = URL.getUpload();
		// A new handler is made for each upload and tied to the holder showing this row, so
		// progress lands in that holder's slot views. Handler() uses the calling thread's looper,
		// so results are handled on the thread that called setData.
		messageHandler = new MessageHandler(viewHolder);
		uploadFileTask = new UploadFileTask(messageHandler, groupPosition, position, syncType);
		// The task arguments go in this order: file name, local path, upload URL, extra
		// parameters.
		uploadFileTask.execute(fileName, fileUrl, url, selfparam);
	}

	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		private ViewHolder viewHolder;
		private int position;
		private int groupPosition;
		public MessageHandler(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		public void toastPlay(String rspDesc, Context context) {
			ConnectReceiver.toastShow(rspDesc, context.getApplicationContext());
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The progress value comes from arg1 and the slot from the bundle; only the photo
			// index selects the view, and the row is not checked.
			case UploadFileTask.UPDATE_PROGRESS:// 上传进度
				int progress = msg.arg1;
				Bundle messageData = msg.getData();
				position = messageData.getInt("position");
				groupPosition = messageData.getInt("groupPosition");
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
				}
				break;
			case UPLOAD_FILE_SUCCESS:// 上传文件成功
				// In outcome messages, arg1 is the photo index within the row and arg2 is the row
				// position.
				position = msg.arg1;
				groupPosition = msg.arg2;
				String serverImagePath = msg.getData().getString("serverImagePath");
				// Stores the server path with progress 100 and flags true, false, then rebinds the
				// rows on screen so the delete button appears and a waiting photo starts.
				GoodsEvalBiz.getInstance().updateGoodsEvalInfoListPhotoList(
						GoodsEvalBiz.getInstance().getGoodsEvalInfoList(), groupPosition, position, serverImagePath,
						100, true, false);
				// cancel(true) is skipped when the task is already cancelled.
				if (!uploadFileTask.isCancelled()) {
					uploadFileTask.cancel(true);
				}
				// Cleared before notifyDataSetChanged so the rebind can start the next waiting
				// photo.
				isUploading = false;
				notifyDataSetChanged();
				toastPlay(mContext.getResources().getString(R.string.txt_upload_file_success), mContext);
				break;
			case UPLOAD_FILE_NOT_EXIST:// 上传文件不存在
				position = msg.arg1;
				groupPosition = msg.arg2;
				toastPlay(mContext.getResources().getString(R.string.txt_upload_file_not_exist), mContext);
				// Each failure clears the flag before uploadFail, so its rebind is not held off by
				// the flag.
				isUploading = false;
				uploadFail(groupPosition, position);
				break;
			case UPLOAD_FILE_TOO_LARGE:// 上传文件体积过大
			// A file that is too large and a generic failure share one message.
			case CANNOT_UPLOAD_FILE:// 文件上传失败
				position = msg.arg1;
				groupPosition = msg.arg2;
				toastPlay(mContext.getResources().getString(R.string.txt_cannot_upload_file), mContext);
				isUploading = false;
				uploadFail(groupPosition, position);
				break;
			case ZIP_UPLOAD_FILE_FAIL:// 文件压缩失败
				position = msg.arg1;
				groupPosition = msg.arg2;
				toastPlay(mContext.getResources().getString(R.string.txt_zip_upload_file_fail), mContext);
				isUploading = false;
				uploadFail(groupPosition, position);
				break;
			case RESPONSE_TIME_OUT:// 上传请求超时
				position = msg.arg1;
				groupPosition = msg.arg2;
				toastPlay(mContext.getResources().getString(R.string.txt_response_time_out), mContext);
				isUploading = false;
				uploadFail(groupPosition, position);
				break;
			}
		}

	}

	/**
	 * Resets the photo entry to an empty path, progress 0 and flags false, true (the reverse of
	 * success), then cancels the task and rebinds the rows on screen.
	 */
	private void uploadFail(int groupPosition, int position) {
		GoodsEvalBiz.getInstance().updateGoodsEvalInfoListPhotoList(GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
				groupPosition, position, "", 0, false, true);
		// 取消上传任务
		if (!uploadFileTask.isCancelled()) {
			uploadFileTask.cancel(true);
		}
		// Rebinding after the reset redraws the slot from the reset bean.
		notifyDataSetChanged();
	}

}
