/*
 * Runs the screen where a buyer rates and comments on the goods of one order. initCtrl seeds the
 * GoodsEvalBiz singleton from the order's item list and attaches a NewGoodsEvaluationAdapter,
 * while camera and picker results become PhotoBean thumbnails stored in GoodsEvalBiz at the item's
 * group position. On submit, checkSubmitData validates GoodsEvalBiz's commit list, initSubmitParam
 * flattens it into one encoded evalContent on an OrderDetails, and an HttpRequest sends it as
 * goodsEvaluateNew. GoodsEvalBiz, Bimp.tempSelectBitmap and RecordPreferences outlive the
 * activity, so the back button, the back key and a successful submit all run clearData before
 * finishing.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.PaySuccessActivity;
import com.telsaren.TddPay.adapter.NewGoodsEvaluationAdapter;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论界面，评论数据由GoodsEvalBiz统一管理，
 * 退出界面时需要对其中的数据进行清空，否则之后再进行评论的话，会保存之前的数据
 */
public class NewGoodsEvaluation extends BaseActivity {

	/**
	 * setListener gives each clickable view its own instance; the behaviour is chosen only by the
	 * clicked view's id.
	 */
	class EvalClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 后退按钮
			case R.id.bt_back:
				clearData();
				break;
			case R.id.iv_anonymity:
				// 设置是否匿名
			       if(isAnonymity){
			    	   //需要设置成非匿名
			    	   ivAnonymity.setImageResource(R.drawable.unselected);
			    	   // Both flags change together: isAnonymity drives the icon and the next
			    	   // branch, while isAnonymous is the string initSubmitParam sends, "1002" for
			    	   // named and "1001" for anonymous.
			    	   isAnonymous = "1002";
			    	   
			       }else{
			    	   //需要设置成匿名
			    	   ivAnonymity.setImageResource(R.drawable.rb_select);
			    	   isAnonymous = "1001";
			       }
			       // Flipped after the branch so the branch above reads the state from before this
			       // click.
			       isAnonymity = !isAnonymity;
				break;
			case R.id.btn_commit_evaluation:
				// 提交评论
				// 1、数据提交之前，需要对其数据完整性进行判断
				// 如果数据不完整是不允许进行评论提交的
				// 2、数据提交成功之后，需要将其原始界面中的数据进行删除。如：商品评分以及一段式评论内容、所选图片等
				if(checkSubmitData()){
					// 提交数据
					requestGoodsEvaluate();
				}
				else{
					// Also shown when the commit list is null or empty, since checkSubmitData
					// returns false in that case.
					toastPlay(mContext.getResources().getString(R.string.txt_submit_check_tip), mContext);
				}
				break;
			}
		}
		
	}
	
	
	@SuppressLint("HandlerLeak")
	class EvalHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}


	private Context mContext;
	private ListView listView;
	private NewGoodsEvaluationAdapter mAdapter;
	private View vDissmiss;
	private String photoPath;
	private Bitmap photo;
	private String detailId;
	private ImageView ivAnonymity;
	private Button commitBtn;
	private Button btBack;

	/**
	 * Scratch copies that initSubmitParam overwrites from each commit entry in turn; the empty
	 * initial values are never sent on their own.
	 */
	private String goodsId = "";
	private String evalContent = "";
	private String evalImg = "";
	private String evalType = "";
	private String goodsQuality = "";
	private String deliverSpeed = "";
	private String afterSale = "";
	/**
	 * Nothing in this class changes this value, so every submission carries isAddEval "1001".
	 */
	private String isAddEval = "1001";
	private OrderDetails orderDetails;
	private List<GoodsEvalCommitInfo> goodsEvalCommitInfoList;
	private OrderDetailsNumberList orderDetailsNumberList;
	
	/**
	 * Copied from orderDetailsNumberList; after a successful submit, "1001" here also closes
	 * PaySuccessActivity.
	 */
	private String selfFlag;
	/**
	 * Starts as anonymous, matching isAnonymous "1001" below and the selected icon set in
	 * initCtrl.
	 */
	private boolean isAnonymity = true;
	private String isAnonymous = "1001";
	
	/**
	 * Views are looked up before listeners are attached, and initCtrl runs last because it needs
	 * both the views and orderDetailsNumberList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_goods_evaluation);
		initView();
		setListener();
		initCtrl();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The extra is read only when present; otherwise orderDetailsNumberList keeps whatever
		// receiveDataFromPrevious set, or null.
		if(getIntent().hasExtra("OrderDetailsNumberList")) orderDetailsNumberList = (OrderDetailsNumberList) getIntent().getSerializableExtra("OrderDetailsNumberList");
		if(orderDetailsNumberList != null){
			selfFlag = orderDetailsNumberList.getSelfFlag();
		}
	}


	private void initView() {
		btBack = (Button) findViewById(R.id.bt_back);
		//设置是否显示匿名
		ivAnonymity = (ImageView) findViewById(R.id.iv_anonymity);
		commitBtn = (Button) findViewById(R.id.btn_commit_evaluation);		
		listView = (ListView) findViewById(R.id.list_goods_evaluation);
		vDissmiss = findViewById(R.id.v_dissmiss);
		
	}
	
	private void setListener() {
		btBack.setOnClickListener(new EvalClickListener());
				commitBtn.setOnClickListener(new EvalClickListener());
				ivAnonymity.setOnClickListener(new EvalClickListener());
	}
	
	/**
	 * Requires orderDetailsNumberList to be non-null by now, or getOrderDetailsNumberslist throws;
	 * GoodsEvalBiz is seeded from the order's items before the adapter is built and attached.
	 */
	private void initCtrl() {
		// Set here, so toastPlay in the click listener depends on initCtrl having run.
		mContext = this;
		
		// Only the selected icon needs setting, because isAnonymity starts as true.
		if(isAnonymity){
			ivAnonymity.setImageResource(R.drawable.rb_select);
		}
		
		
		// 初始化评论中的内容
		GoodsEvalBiz.getInstance().initEvalList(orderDetailsNumberList.getOrderDetailsNumberslist());
		// 初始化适配器
		mAdapter = new NewGoodsEvaluationAdapter(this,vDissmiss,listView);
		listView.setAdapter(mAdapter);
	}
	
	
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Matches on the exact class, so subclasses of OrderDetailsNumberList are ignored; when
		// several packets match, the last one wins.
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(OrderDetailsNumberList.class)) {
				orderDetailsNumberList = (OrderDetailsNumberList) dataPacket;
				if(orderDetailsNumberList != null){
					selfFlag = orderDetailsNumberList.getSelfFlag();
				}
			}
		}
	}
	
	
	/**
	 * 内容初始化
	 */
	private void clearData() {
		// Static picture selection, the stored eval item in RecordPreferences and both
		// GoodsEvalBiz lists are reset before finish, because all of them outlive this activity.
		if(Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.tempSelectBitmap.clear();
		}
		
		RecordPreferences.getInstance(this).setEvalItemInfo("","");
		
		if(orderDetailsNumberList != null) {
            orderDetailsNumberList = null;
		}
		
		if(GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList() != null) {
			GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList().clear();
		}
		
		if(GoodsEvalBiz.getInstance().getGoodsEvalInfoList() != null){
			GoodsEvalBiz.getInstance().getGoodsEvalInfoList().clear();
			GoodsEvalBiz.getInstance().setGoodsEvalInfoList(null);
		}
		
		// Finishes only after all shared state has been reset.
		finish();
	}
	
	/**
	 * 添加图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			// Request 1 reads the photo path and group position from RecordPreferences and ignores
			// the result Intent; request 2 takes both from the Intent's extras.
			switch (requestCode) {
			case 1:
				// 打开拍摄的图片存储图片地址，直接生成小图
				try {
					// The group position is stored as a string; if parsing or decoding fails, the
					// catch below only prints the error and no photo is added.
					int groupPosition = Integer.parseInt(RecordPreferences
							.getInstance(this).getGroupPosition());
					photoPath = RecordPreferences.getInstance(this)
							.getPhotoPath();
					photo = BitmapFactory.decodeFile(photoPath);

					// Both target sides are 76dp converted to pixels, so the thumbnail size
					// follows the screen density.
					Bitmap smallBitmap = FileUtil.getSmallBitmap(
							photo,
							(int) DisplayUtil.dip2px(getApplicationContext(),
									76),
							(int) DisplayUtil.dip2px(getApplicationContext(),
									76));
					// A new PhotoBean starts as not uploaded, not needing reload and at progress
					// 0.
					PhotoBean photoBean = new PhotoBean();
					photoBean.setPhoto(true);
					float createTime = System.currentTimeMillis();
					photoBean.setCreateTime(createTime);
					photoBean.setPhotoData(smallBitmap);
					photoBean.setPhotoPath(photoPath);
					photoBean.setUploaded(false);
					photoBean.setNeedReload(false);
					photoBean.setProgress(0);

					// 更新信息
					GoodsEvalBiz.getInstance().updateGoodsEvalInfoList(
							GoodsEvalBiz.getInstance().getGoodsEvalInfoList(),
							photoBean, groupPosition);

					// The adapter refreshes only this group, after GoodsEvalBiz already holds the
					// new photo.
					mAdapter.updateView(groupPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {

					if (data != null) {
						// 获取选中的图片，直接生成小图
						ImageItem imageItem = (ImageItem) data.getExtras()
								.get("imageItem");
						// Defaults to 0 when the extra is absent, which attaches the picture to
						// the first group.
						int groupPosition = data.getIntExtra("groupPosition", 0);

						if (imageItem != null) {
							photo = imageItem.getBitmap();
							photoPath = imageItem.getImagePath();
							PhotoBean photoBean = new PhotoBean();
							// When the picked item has no bitmap, only a failure toast is shown
							// and nothing is stored.
							if (photo != null) {
								photoBean.setPhoto(true);
								Bitmap smallBitmap = FileUtil.getSmallBitmap(
										photo,
										(int) DisplayUtil.dip2px(
												getApplicationContext(), 76),
										(int) DisplayUtil.dip2px(
												getApplicationContext(), 76));
								float createTime = System.currentTimeMillis();
								photoBean.setCreateTime(createTime);
								photoBean.setPhotoData(smallBitmap);
								photoBean.setPhotoPath(photoPath);
								photoBean.setUploaded(false);
								photoBean.setNeedReload(false);
								photoBean.setProgress(0);

								// 更新信息
								GoodsEvalBiz.getInstance()
										.updateGoodsEvalInfoList(
												GoodsEvalBiz.getInstance()
														.getGoodsEvalInfoList(),
												photoBean, groupPosition);

								mAdapter.updateView(groupPosition);
							} else {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.txt_select_photo_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key resets shared state the same way the back button does; the key event is
		// still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearData();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 发送消息请求服务器数据
	 */
	private void requestGoodsEvaluate(){
		// startRequestNoFastClick sends the request; method names the endpoint and
		// getEncryptionParam supplies the body built from orderDetails.
		new HttpRequest(this) {

			@Override
			public void responseXML(int code, String message, String response)
					throws Exception {
				// 551001 opens the success dialog, 551256 shows the resubmit toast, and any other
				// code shows the failure toast.
				if (code == 551001) {
					
					
					NewDialogUtil.showOneBtnDialog(NewGoodsEvaluation.this, NewGoodsEvaluation.this.getResources().getString(R.string.txt_submit_success), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//自营标识为1001时需要finish掉支付成功页面
							if(!TextUtils.isEmpty(selfFlag)){
								// Checked only when selfFlag is non-empty, so a missing flag
								// leaves PaySuccessActivity open.
								if(selfFlag.equals("1001")){
									AppManager.getAppManager().finishActivity(PaySuccessActivity.class);
								}
							}
							
							
							// 数据进行提交之后，需要将本地已经评论过的数据删除或置空
							// 图片、一段评论框的内容等
							NewGoodsEvaluation.this.clearData();
							NewGoodsEvaluation.this.finish();
						}
					},"确认",true);
					
				} else if (code == 551256) {
					Toast.makeText(NewGoodsEvaluation.this,
							NewGoodsEvaluation.this.getResources().getString(R.string.txt_resubmit_eval), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(NewGoodsEvaluation.this,
							NewGoodsEvaluation.this.getResources().getString(R.string.txt_submit_fail), Toast.LENGTH_SHORT)
							.show();
				}

			}

			@Override
			public String method() {
				return "goodsEvaluateNew";
			}

			@Override
			public Object[] getEncryptionParam() {
				// orderDetails is rebuilt from GoodsEvalBiz each time the parameters are
				// requested, so later edits to the list are picked up.
				initSubmitParam();
				return new Object[]{
					"shopMall26Base64",
					new String[]{"evalContent","deliverSpeed","afterSale","isAddEval","isAnonymous"}, 
					new String[]{"evalContent","deliverSpeed","afterSale","isAddEval","isAnonymous"}, 
					orderDetails
				};
			}

			@Override
			public void failured(String message) {
			}
		}.startRequestNoFastClick();
	}
	
	
    /**
     * 初始化评论提交过程中的数据
     */
	private void initSubmitParam(){
		// Any exception is only printed; orderDetails is then left as a fresh object, possibly
		// with some fields unset, and the same happens when the list is null or empty.
		try {
			//获取新的评论商品实体之前，先将其全局商品新的评论实体置空
			orderDetails = new OrderDetails();
			//获取上面真正新评论数据
			goodsEvalCommitInfoList = GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList();
			
			// 添加评论商品时，设置对应的数据
			// 真正有效的评论只有在点击提交评论按钮时才算数，据此将所有list的内容均放在该方法内部处理 
			if(goodsEvalCommitInfoList != null && goodsEvalCommitInfoList.size() >0){
				//说明只存在一条评论数据
				if(goodsEvalCommitInfoList.size() == 1){
					// With one entry, the fields are joined by "&" in this order: order id, goods
					// id, content, image, type, quality.
					String evalContentStr = "";
					StringBuffer sbEvalContent = new StringBuffer();
					GoodsEvalCommitInfo info = goodsEvalCommitInfoList.get(0);
					if(info != null){
						goodsId = info.getGoodsId();
						evalContent = info.getEvalContent();
						evalImg = info.getEvalImg();
						evalType = info.getEvalType();
						goodsQuality = info.getGoodsQuality();
						deliverSpeed = info.getDeliverSpeed();
						afterSale = info.getAfterSale();
						detailId = info.getOrdersId();
	
						// 将评论改成一段式
						if(!TextUtils.isEmpty(detailId)){
							// Empty fields are left out entirely, except evalImg, which always
							// takes a slot; e.g. "D1","G1","good", no image, "1001","5" gives
							// "D1&G1&good&&1001&5&" before the trailing "&" is cut.
							sbEvalContent.append(detailId).append("&");
							
						}
						if(!TextUtils.isEmpty(goodsId)){
							sbEvalContent.append(goodsId).append("&");
						}
						if(!TextUtils.isEmpty(evalContent)){
							sbEvalContent.append(evalContent).append("&");
						}
						
						if(!TextUtils.isEmpty(evalImg)){
							sbEvalContent.append(evalImg).append("&");
						} else {
							sbEvalContent.append("").append("&");
						}
						if(!TextUtils.isEmpty(evalType)){
							sbEvalContent.append(evalType).append("&");
						}
						if(!TextUtils.isEmpty(goodsQuality)){
							sbEvalContent.append(goodsQuality).append("&");
						}
						
						// TextUtils.isEmpty is also true for null, so a null speed or after-sale
						// value is sent as "".
						if(TextUtils.isEmpty(deliverSpeed)) {
							deliverSpeed = "";
						}
						
						if(TextUtils.isEmpty(afterSale)){
							afterSale = "";
						}
						
						//去掉最后一个&
						evalContentStr = sbEvalContent.toString().substring(0, sbEvalContent.toString().length()-1);
						//需要对其进行加密
						orderDetails.setEvalContent(StringConverter.encryptBase64(evalContentStr));
						// Speed and after-sale go in their own fields, not inside the joined text.
						orderDetails.setDeliverSpeed(deliverSpeed);
						orderDetails.setAfterSale(afterSale);
						orderDetails.setIsAddEval(isAddEval);
						orderDetails.setIsAnonymous(isAnonymous);
					}
				} else {
					//说明存在多条评论数据
					String evalContentStr = "";
					StringBuffer sbEvalContent = new StringBuffer();
					StringBuffer multiEvalContent = new StringBuffer();
					GoodsEvalCommitInfo info = null;
					// Null entries are skipped and add nothing to the joined text.
					for (int i = 0; i < goodsEvalCommitInfoList.size(); i++) {
						info = goodsEvalCommitInfoList.get(i);

						if(info != null){
							// Reset for each entry so one entry's fields never run into the next.
							if(sbEvalContent.length() > 0){
								sbEvalContent.setLength(0);
							}
							goodsId = info.getGoodsId();
							evalContent = info.getEvalContent();
							evalImg = info.getEvalImg();
							evalType = info.getEvalType();
							goodsQuality = info.getGoodsQuality();
							deliverSpeed = info.getDeliverSpeed();
							afterSale = info.getAfterSale();
							detailId = info.getOrdersId();

							// 评论内容
							if(!TextUtils.isEmpty(detailId)){
								sbEvalContent.append(detailId).append("&");
							}
							if(!TextUtils.isEmpty(goodsId)){
								sbEvalContent.append(goodsId).append("&");
							}
							if(!TextUtils.isEmpty(evalContent)){
								sbEvalContent.append(evalContent).append("&");
							}
							if(!TextUtils.isEmpty(evalImg)){
								sbEvalContent.append(evalImg).append("&");
							} else {
								sbEvalContent.append("").append("&");
							}
							if(!TextUtils.isEmpty(evalType)){
								sbEvalContent.append(evalType).append("&");
							}
							if(!TextUtils.isEmpty(goodsQuality)){
								sbEvalContent.append(goodsQuality).append("&");
							}
							//去掉最后一个&
							evalContentStr = sbEvalContent.toString().substring(0, sbEvalContent.toString().length()-1);
							//将去掉最后一个&的评论内容追加到对应的多条评论一起,在后台进行拆分成多条评论
							multiEvalContent.append(evalContentStr).append("#");

							// After the loop these hold the values of the last non-null entry,
							// which are the only ones sent.
							if(TextUtils.isEmpty(deliverSpeed)) {
								deliverSpeed = "";
							}
							
							if(TextUtils.isEmpty(afterSale)){
								afterSale = "";
							}
						}
					}

					//需要对其进行加密
					//去掉最后一个#
					evalContentStr = multiEvalContent.toString().substring(0, multiEvalContent.toString().length()-1);
					// Entries are joined by "#", e.g. "D1&G1&good&&1001&5#D2&G2&ok&img&1001&4",
					// and the whole string is passed through StringConverter.encryptBase64.
					orderDetails.setEvalContent(StringConverter.encryptBase64(evalContentStr));
					// One speed and one after-sale value cover every entry here, taken from the
					// last non-null one.
					orderDetails.setDeliverSpeed(deliverSpeed);
					orderDetails.setAfterSale(afterSale);
					orderDetails.setIsAddEval(isAddEval);
					orderDetails.setIsAnonymous(isAnonymous);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/** 检测提交的评论数据完整性 */
	private boolean checkSubmitData() {
		// Stays false when the commit list is null or empty, so an empty review cannot be
		// submitted.
		boolean checkResult = false;
        int rightDataNum = 0;
		goodsEvalCommitInfoList = GoodsEvalBiz.getInstance().getGoodsEvalCommitInfoList();
		if(goodsEvalCommitInfoList != null && goodsEvalCommitInfoList.size() >0){
			// goodsId and evalImg are not checked; a picture is optional.
			for (GoodsEvalCommitInfo goodsEvalCommitInfo : goodsEvalCommitInfoList) {
				String goodsId = goodsEvalCommitInfo.getGoodsId();
				String evalContent = goodsEvalCommitInfo.getEvalContent();
				String evalImg = goodsEvalCommitInfo.getEvalImg();
				String evalType = goodsEvalCommitInfo.getEvalType();
				String goodsQuality = goodsEvalCommitInfo.getGoodsQuality();
				String deliverSpeed = goodsEvalCommitInfo.getDeliverSpeed();
				String afterSale = goodsEvalCommitInfo.getAfterSale();
				
				//只有这样才能保证数据的完整性
				//除去图片，评论内容、配货速度、售后服务、商品评分这些必须都按照要求来
				if(!TextUtils.isEmpty(evalContent)&&!TextUtils.isEmpty(evalType) && !TextUtils.isEmpty(goodsQuality)
				   && !TextUtils.isEmpty(deliverSpeed) && !TextUtils.isEmpty(afterSale)){
					//计算完整数据个数
					rightDataNum++;
				}
			}
			//最终判断每种类型的完整数据个数是否跟原始评论数据个数相等
			if(rightDataNum == goodsEvalCommitInfoList.size()){
				// True only when every entry passed, e.g. 3 entries with 2 complete gives 2 != 3
				// and false.
				checkResult = true;
			} else {
				checkResult = false;
			}
		}
						
		return checkResult;
	}


	private String getTakePicPath() {
		return FilePathManager.getFileDirectory(IFileType.TYPE_PHOTO).getAbsolutePath();
	}
	
	private boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts; a card mounted read-only returns false.
		if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	  public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	  }


}
