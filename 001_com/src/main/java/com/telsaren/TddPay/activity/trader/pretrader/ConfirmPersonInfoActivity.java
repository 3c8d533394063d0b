/*
 * Collects front and back ID-card photos before the purchase flow continues. initUI builds two
 * UploadFileLayout widgets. A tap on either one records the side in uploadTag and opens the photo
 * picker, and onActivityResult then starts the upload on the layout for that side. Each upload's
 * completion callback passes the returned image string to showDisc, which stores it in
 * uploadIdCardImg by position and queues an error toast through the handler. The next-step button
 * needs both stored images, then forwards them with the order extras read in initData to one of
 * two screens chosen by isPrestore.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.DateUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.ChoosePhotoWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认人信息
 * @ClassName: ConfirmPersonInfoActivity
 */
public class ConfirmPersonInfoActivity extends BaseActivity {

	private LinearLayout mIdentityCardFrontImg;// 正面图片
	private LinearLayout mIdentityCardBackImg;// 背面图片
	private GoodsDetails goodsDetails;
	private String accPrice;//附加价格（重选类型的附加价格）
	private String extrasValue = "";//有值的额外属性id
	private String extrasName = "";//额外属性值名称
	private String hasValueId1 = "";//有值的第一个属性id
	private String hasValueId2 = "";//有值的第二个属性id

	/**
	 * Layouts with an upload under way: onActivityResult adds a layout when it starts an upload,
	 * and that layout's completion callback removes it.
	 */
	private List<UploadFileLayout> runnables = new ArrayList<UploadFileLayout>();
	private ChoosePhotoWindow choosePhotoWindow;
	private UploadFileLayout layoutFront;//顶部 图片 文字描述
	private UploadFileLayout layoutBack;//底部 图片 文字描述
	/**
	 * Created in onCreate; showDisc sends it an empty message so the error toast is shown through
	 * Updatehandler.
	 */
	private Handler handler;
	/**
	 * Error text written by showDisc just before it messages the handler, then read by
	 * Updatehandler when the toast is shown.
	 */
	private String disc;
	/**
	 * One flag per side, index 0 front and 1 back, set to 1 when that side's completion reports
	 * code 9100 or 9000.
	 */
	private int[] photosFlag = new int[]{0,0};

	/**
	 * Side tapped last: 1 front, 2 back, 0 before any tap. onActivityResult uses it to pick the
	 * layout and also writes it into the file name and the upload parameters.
	 */
	private int uploadTag = 0;
	private String url = URL.UPLOAD;
	/**
	 * Image strings returned by the uploads, index 0 front and 1 back; onClick will not continue
	 * until both are non-empty.
	 */
	private String[] uploadIdCardImg = new String[2];//上传的身份证图片

	private String mNameString;//姓名
	private String mIdString;//身份证号
	private String type ="uploadIdCardImg";
	private String isPrestore;
	private String partitionOrder;//分码时的接口
	/**
	 * Forwarded as "0"; nothing in this class changes it.
	 */
	private String accessoryId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Updatehandler();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confirm_person_info);
		setTopText(getString(R.string.upload_identify_img));
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.next_step));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0,0,20,0); 			
		mIdentityCardFrontImg = (LinearLayout)findViewById(R.id.identity_card_front_img);
		mIdentityCardBackImg = (LinearLayout)findViewById(R.id.identity_card_back_img);
		choosePhotoWindow = new ChoosePhotoWindow(this);
		//正面
		layoutFront = new UploadFileLayout(ConfirmPersonInfoActivity.this, new UploadFileOnCompletion() {
			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString) {
				runnables.remove(layoutFront);
				showDisc(respCode,respInfo,imageString,0);
				if(respCode.equals("9100")||respCode.equals("9000")) {
					photosFlag[0] = 1;
				}
			}

			@Override
			public void OnClickListener(View v, boolean uploadFlag) {
				// The side is stored before the picker opens so that onActivityResult later
				// uploads into the right layout; the picker opens only when uploadFlag is false.
				uploadTag = 1;
				if (!uploadFlag) {
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", R.drawable.sfz_defalt_ico,0,type);
		mIdentityCardFrontImg.addView(layoutFront);
		//背面
		layoutBack = new UploadFileLayout(ConfirmPersonInfoActivity.this, new UploadFileOnCompletion() {
			@Override
			public void OnCompletionResult(String respCode, String respInfo, String imageString) {
				runnables.remove(layoutBack);
				showDisc(respCode,respInfo,imageString,1);
				if(respCode.equals("9100")||respCode.equals("9000")) {
					photosFlag[1] = 1;
				}
			}

			@Override
			public void OnClickListener(View v, boolean uploadFlag) {
				uploadTag = 2;
				if (!uploadFlag) {
					choosePhotoWindow.showChoosePhotoWindow(layout_top);
				}
			}
		}, "", R.drawable.sfz_defalt_ico,0,type);
		mIdentityCardBackImg.addView(layoutBack);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);// 下一步
	}

	@Override
	protected void initData() {
		super.initData();
		Intent mIntent = getIntent();
		goodsDetails = (GoodsDetails)mIntent.getSerializableExtra("goodsDetails");
		extrasValue = mIntent.getStringExtra("extrasValue");
		hasValueId1 = mIntent.getStringExtra("hasValueId1");
		hasValueId2 = mIntent.getStringExtra("hasValueId2");
		mNameString = mIntent.getStringExtra("mNameString");
		mIdString = mIntent.getStringExtra("mIdString");
		extrasName = mIntent.getStringExtra("extrasName");
		accPrice = mIntent.getStringExtra("accPrice");
		isPrestore = mIntent.getStringExtra("isPrestore");
		partitionOrder = mIntent.getStringExtra("partitionOrder");
		// A missing or empty price becomes "0", so the next screen always receives a value.
		if (accPrice == null || "".equals(accPrice)) {
			accPrice = "0";
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 下一步
		if(v == btn_right){
			// 图片
			if (uploadIdCardImg != null){
				// The front is checked before the back, so when both are missing only the front
				// prompt is shown.
				if (uploadIdCardImg[0] == null || "".equals(uploadIdCardImg[0])) {
					toastPlay(getString(R.string.identity_card_front_tv), this);
					return;
				}else if (uploadIdCardImg[1] == null || "".equals(uploadIdCardImg[1])) {
					toastPlay(getString(R.string.identity_card_back_tv), this);
					return;
				}
			}
			Intent mIntent;
			// Exactly "1002@1001" leads to PreTraderSchemeActivity; any other value, null
			// included, leads to NewConfirmGoodsinfoActivity.
			if("1002@1001".equals(isPrestore)){
				mIntent = new Intent(this,PreTraderSchemeActivity.class);
			}else{
				mIntent = new Intent(this,NewConfirmGoodsinfoActivity.class);
			}
			mIntent.putExtra("partitionOrder",partitionOrder);//分码时使用的接口。。。。
			mIntent.putExtra("accessoryId", accessoryId);
			// A comma follows the goods id, e.g. id 123 is sent as "123,".
			mIntent.putExtra("goodsIds",goodsDetails.getGoodsId()+",");//商品id
			mIntent.putExtra("setIsWholesale","1001");//设置类型
			mIntent.putExtra("hasValueId1",hasValueId1);//有值的属性1
			mIntent.putExtra("hasValueId2",hasValueId2);//有值的属性2
			mIntent.putExtra("extrasValue",extrasValue);//有值的额外属性
			mIntent.putExtra("extrasName",extrasName);//额外属性名称
			mIntent.putExtra("accPrice",accPrice);//附加价格
			mIntent.putExtra("mNameString",mNameString);
			mIntent.putExtra("mIdString",mIdString);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsDetails", goodsDetails);
			mIntent.putExtras(bundle);
			mIntent.putExtra("uploadIdCardImg",uploadIdCardImg);//上传的身份证图片
			startActivity(mIntent);
		}
		
	}
	/**
	 * Stores any non-empty image string at position, whatever the code. Only codes 9100 and 9101
	 * skip the error toast; every other code gets a description from _global and a handler
	 * message.
	 */
	private void showDisc(String respCode, String respInfo, String imageString,int position) {
		// respCode must be numeric text, or parseInt throws NumberFormatException.
		int responseCode = Integer.parseInt(respCode);
		if (!JudgmentLegal.isNull(imageString)) { // 说明有成功
			uploadIdCardImg[position] = imageString;
		}
		if (!(responseCode == 9100 ||
			responseCode == 9101
		)) {
			disc = _global.GetErrorDescriptionForErrCode(this,respInfo, responseCode);
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
			@Override
			public void upload(String path) {
				String memberNo = _global.GetCurrentAccount();
				// Account, upload time as a long, a random number and the side tag are joined with
				// no separator; for the back side the name ends in 2.
				String fileName = memberNo + DateUtil.getDateForLong() + BaseUtil.getRandomNUmber() + uploadTag;//录用者账号+上传时间的long值+随机数+上传位置
				// Gives "<account>&<tag>&1017", e.g. "<account>&1&1017" for the front side.
				String selfParam = MessageFormat.format("{0}&{1}&1017", new Object[]{memberNo,uploadTag});//录用者账号&上传位置&fileType
				// A tag of 0, meaning no side was tapped, matches neither case, so nothing is
				// uploaded.
				switch (uploadTag) {
					case 1:// 正面
						layoutFront.startUpload(fileName,path,url,selfParam,1017,true);
						runnables.add(layoutFront);
						break;
					case 2://反面
						layoutBack.startUpload(fileName,path,url,selfParam,1017,true);
						runnables.add(layoutBack);
						break;
				}
			}
		});
	}

	/**
	 * Overrides dispatchMessage, so every message shows the current disc and the message's what
	 * value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private class Updatehandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			ToastUtil.Show(disc, ConfirmPersonInfoActivity.this);
		}
	}
}
