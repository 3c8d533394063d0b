/*
 * Lets a user file a complaint about one order, with up to three photo proofs and a chosen reason.
 * initData reads the order id, order name and complainant from the Intent and asks the server for
 * the order's goods, which showOrderGoods lists as rows. Tapping a proof slot records it under
 * uploadTag and opens the photo picker; the picked file is uploaded through that slot in
 * onActivityResult, and showDisc collects each returned image string into imageArray. The reason
 * label comes back from ComplaintReasonsActivity under request code 0. The confirm button checks
 * the inputs and sends applyForComplaint, closing the screen when the server answers 551001.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Complain;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.MyOrderDetailsSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付投诉
 */
@SuppressLint("HandlerLeak")
public class PayComplaintActivity extends com.telsaren.TddPay.activity.BaseActivity {
	private TextView tv_orderID, tv_shopName;
	private ImageView iv_up_down;
	private EditText et_complaintReason;
	private Button btn_sure;
	private Complain complain;
	private LinearLayout ll_upload;
	/**
	 * Filled from Intent extras in initData and sent in both server requests.
	 */
	private String ordersId,orderName,comlaintsPeople;
	/**
	 * Strings returned by uploads, in the order they complete; submission needs at least one, and
	 * they are sent joined with '@'.
	 */
	private List<String> imageArray = new ArrayList<String>();
	/**
	 * The three proof slots in creation order; index i holds the slot labelled "凭证-(i+1)".
	 */
	private ArrayList<UploadFileLayout> layouts;
	private ChoosePhotoWindow choosePhotoWindow;
	/**
	 * Maps a 1-based slot tag to its slot; created on the first slot tap and read by the upload
	 * callback in onActivityResult.
	 */
	private SparseArray<UploadFileLayout> layoutArray;
	/**
	 * Tag of the most recently tapped slot, 1 to 3; stays 0 until a slot is tapped.
	 */
	private int uploadTag = 0;
	/**
	 * Whether ll_upload is currently shown; starts false and is flipped by setLayoutVisibility.
	 */
	private boolean visiable = false;
	private TextView complaint_reason_tv;
	private RelativeLayout complaint_reason_layout;
	private LayoutInflater layoutInflater;
	/**
	 * These row views are reassigned on each pass of showOrderGoods, so they end up holding only
	 * the last row's views.
	 */
	private View goodsItemView;
	private ImageView goodsImage;
	private TextView tv_goodsId, tv_goodsName, tv_prices, tv_buycount;
	private LinearLayout linearlayout;
	/**
	 * First holds the request bean carrying ordersId, then is replaced by the parsed response.
	 */
	private OrderDetailsNumberList orderDetailsNumberList;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_complaint);
		setTopText("发起投诉");
		tv_orderID = (TextView) findViewById(R.id.tv_orderID);
		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		et_complaintReason = (EditText) findViewById(R.id.et_complaint_reason);
		iv_up_down = (ImageView) findViewById(R.id.iv_up_down);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		complaint_reason_tv = (TextView)findViewById(R.id.complaint_reason_tv);
		complaint_reason_layout = (RelativeLayout)findViewById(R.id.complaint_reason_layout);
		tv_orderID.setText(ordersId);
		tv_shopName.setText(comlaintsPeople);
		ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
		choosePhotoWindow = new ChoosePhotoWindow(this);
		// Three slots get weight 1 each, so they share the width of ll_upload equally.
		for (int i = 0; i < 3; i++) {
			final int index = i;
			UploadFileLayout uploadLayout = new UploadFileLayout(this,
					new UploadFileOnCompletion() {
						@Override
						public void OnCompletionResult(String respCode,
								String respInfo, String imageString) {
							showDisc(respCode, respInfo, imageString);
						}

						@Override
						public void OnClickListener(View v, boolean uploadFlag) {
							// Slots are tagged 1 to 3; tapping the second slot (index 1) sets
							// uploadTag to 2 and maps 2 to layouts.get(1).
							uploadTag = index + 1;;
							if(layoutArray == null) {
								layoutArray = new SparseArray<UploadFileLayout>();
							}
							layoutArray.put(uploadTag, layouts.get(index));
							// The picker opens only when uploadFlag is false; otherwise only the
							// tag and the mapping are updated.
							if(!uploadFlag) {
								choosePhotoWindow.showChoosePhotoWindow(layout_top);
							}
						}
					}, "凭证-"+(i+1), R.drawable.upload, 0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1f;
			uploadLayout.setLayoutParams(lp);
			ll_upload.addView(uploadLayout);
			// Created during the first loop pass; later passes append to the same list.
			if(layouts == null) {
				layouts = new ArrayList<UploadFileLayout>();
			}
			layouts.add(uploadLayout);
		}
	}
	/**
	 * Inflates one row per entry of the parsed goods list and appends it to linearlayout; a field
	 * is written only when JudgmentLegal.isNull rejects it, so other fields keep the layout's
	 * defaults.
	 */
	private void showOrderGoods() {
		// 订单商品
		layoutInflater = getLayoutInflater();
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		for (int i = 0; i < orderDetailsNumberList.
				getOrderDetailsNumberslist().size(); i++) {
			goodsItemView = layoutInflater.inflate(R.layout.activity_saleinformation, null);
			goodsImage = (ImageView) goodsItemView.findViewById(R.id.iv_img);
			tv_goodsId = (TextView) goodsItemView.findViewById(R.id.tv_goodsID);
			tv_goodsName = (TextView) goodsItemView.findViewById(R.id.tv_goodsName);
			tv_prices = (TextView) goodsItemView.findViewById(R.id.tv_price);
			tv_buycount = (TextView) goodsItemView.findViewById(R.id.tv_buycount);
			linearlayout.addView(goodsItemView);
			// goodsImg is split on commas and only the first URL is shown, e.g. "a.jpg,b.jpg"
			// displays a.jpg; a null or empty value loads no image.
			String[] url = orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getGoodsImg() == null ? new String[0]
					: orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg().
					split(",");
			if (orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getGoodsImg() != null
					&& !"".equals(orderDetailsNumberList.
							getOrderDetailsNumberslist().get(i).getGoodsImg())&&url.length>0) {
				ImageLoader.getInstance().displayImage(url[0], goodsImage,
						MyApplication.option);
			}
			if (!JudgmentLegal.isNull(orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getGoodsId())) {
				tv_goodsId.setText(orderDetailsNumberList.
						getOrderDetailsNumberslist().get(i).getGoodsId());
			}
			if (!JudgmentLegal.isNull(orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getGoodsName())) {
				tv_goodsName.setText(orderDetailsNumberList.
						getOrderDetailsNumberslist().get(i).getGoodsName());
			}
			if (!JudgmentLegal.isNull(orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getMemberPrice())) {
				// Price is prefixed with ￥ after formatMoneyForState, and count with "x", e.g.
				// count 2 shows "x2".
				tv_prices.setText("￥"
						+ JudgmentLegal.formatMoneyForState(orderDetailsNumberList.
								getOrderDetailsNumberslist().get(i).getMemberPrice()));
			}
			if (!JudgmentLegal.isNull(orderDetailsNumberList.
					getOrderDetailsNumberslist().get(i).getBycount())) {
				tv_buycount.setText("x"
						+ orderDetailsNumberList.
						getOrderDetailsNumberslist().get(i).getBycount());
			}
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler Updatehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			toastPlay(msg.obj.toString(), PayComplaintActivity.this);
		}
	};
	/**
	 * 获取返回信息显示
	 * 
	 * @param respCode
	 *            返回码
	 * @param respInfo
	 *            返回信息
	 * @param imageString
	 *            服务器返回字符串
	 */
	private void showDisc(String respCode, String respInfo, String imageString) {
		// A non-empty image string is stored before the code is checked, whatever the code is.
		if (!JudgmentLegal.isNull(imageString)) {
			imageArray.add(imageString);
		}
		String disc = "";
		// respCode must be a decimal integer string; parseInt throws NumberFormatException
		// otherwise.
		int responseCode = Integer.parseInt(respCode);
		// 9000 toasts fixed text, 9100 and 9101 toast nothing, and any other code toasts respInfo.
		if (responseCode == 9000) {
			disc = "图片提交成功";
			Message msgMessage = Updatehandler.obtainMessage();
			msgMessage.obj = disc;
			Updatehandler.sendMessage(msgMessage);
		} else if (responseCode != 9100 && responseCode != 9101) {// 失败
			disc = respInfo;
			Message msgMessage = Updatehandler.obtainMessage();
			msgMessage.obj = disc;
			Updatehandler.sendMessage(msgMessage);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		ordersId = this.getIntent().getStringExtra("ordersId");
		orderName = this.getIntent().getStringExtra("orderName");
		comlaintsPeople = this.getIntent().getStringExtra("comlaintsPeople");
		// The goods list is requested as soon as the extras are read.
		requestDetailes();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// All three views are handled in onClick.
		btn_sure.setOnClickListener(this);
		complaint_reason_layout.setOnClickListener(this);
		iv_up_down.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Checks run in order: proofs, then the description box, then the reason label; the first
		// failure shows a toast and nothing is sent.
		if (btn_sure == v) {
			if (imageArray == null || imageArray.size() == 0) {
				toastPlay("请先上传凭证", this);
			} else if (JudgmentLegal.isNull(et_complaintReason.getText().toString().trim())) {
				ToastUtil.Show("请输入投诉原因", this);
			} else if(JudgmentLegal.isNull(complaint_reason_tv.getText().toString().trim())) {
				ToastUtil.Show("请输入投诉类型原因", this);
			} else {
				applyComplaint();
			}
		} else if (iv_up_down == v) {
			setLayoutVisibility();
		} else if(v ==complaint_reason_layout){
			// Request code 0 matches the reason branch in onActivityResult.
			startToNextActivityForResult(ComplaintReasonsActivity.class, 0, new DataPacket[]{
			});
		}
	}

	/**
	 * 发起投诉
	 */
	private void applyComplaint() {
		new HttpRequest(this) {
			@Override
			@SuppressLint("ResourceAsColor")
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// On 551001 the response is parsed into complain from its "column" elements, a
				// toast is shown and the screen closes; any other code shows errorInfo in a
				// one-button dialog.
				if (551001 == respCode) {
					complain = (Complain) XmlUtil.getXmlObject(response, Complain.class, "column");
					toastPlay("投诉已提交,请等待审核", PayComplaintActivity.this);
					
					finish();
				} else {
					NewDialogUtil.showOneBtnDialog(
							PayComplaintActivity.this,
							errorInfo,
							null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "applyForComplaint";
			}
			 @Override
		        public boolean isRSAEncry() {
		            
		            return false;
		        }

			@Override
			public Object[] getEncryptionParam() {
				// A new bean is built from the current screen state each time the request asks for
				// parameters.
				complain = new Complain();
				complain.setOrdersId(ordersId);
				complain.setDisposeType(orderName);
				complain.setComlaintsPeople(comlaintsPeople);
				try {
					// The reason label is Base64-encoded; if encoding throws, reason stays unset
					// and the request still goes out.
					complain.setReason(JudgmentLegal.encryptBase64(complaint_reason_tv.getText().toString()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}// 描述编码
				complain.setUserType("1001");
				StringBuffer sb = new StringBuffer();
				// Every image string, the last included, is followed by '@': ["a","b"] gives
				// "a@b@".
				for (int i = 0; i < imageArray.size(); i++) {
					sb.append(imageArray.get(i) + "@");
				}
				complain.setDisposeTypeStr(sb.toString());
				complain.setReasonType(et_complaintReason.getText().toString().trim());
				// The two name arrays line up by position: request field "orderName" takes
				// disposeType, "comlaintsType" takes userType, "credentials" takes disposeTypeStr;
				// reordering one array without the other mismatches fields.
				return new Object[] { "shopMall74Base64",
						new String[] { "ordersId", "orderName","comlaintsPeople" ,"reason","comlaintsType","credentials",
						"reasonType"},
						new String[] { "ordersId", "disposeType","comlaintsPeople" ,"reason","userType","disposeTypeStr",
						"reasonType"}, complain };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(PayComplaintActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Passes false for both flags whatever values arrive.
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void start() {
				super.start();
			}

		}.startRequestNoFastClick();
	}
	/**
	 * Asks findDetailsListByOrdid for the goods of ordersId; on 551001 parses the reply and lists
	 * the goods if parsing returned a list, otherwise shows errorInfo in a dialog.
	 */
	private void requestDetailes(){
		new HttpRequest(PayComplaintActivity.this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				LogHelper.i("test", "requestOrderDetail===" + response);
				if (551001 == respCode) {
					orderDetailsNumberList =  new MyOrderDetailsSax().parseXML(response);
					if(orderDetailsNumberList!=null){
						showOrderGoods();
					}
				}
				else {
					NewDialogUtil.showOneBtnDialog(
							PayComplaintActivity.this,
							errorInfo,
							null,
							getString(R.string.sure), true);
				}
			}
			@Override
			public boolean isRSAEncry() {
			    
			    return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				orderDetailsNumberList = new OrderDetailsNumberList();
				orderDetailsNumberList.setOrdersId(ordersId);

				return new Object[] {
						"shopMall17",
						new String[] { "ordersId" },
						new String[] {"ordersId" },
						orderDetailsNumberList };
			}

			@Override
			public String method() {
				return "findDetailsListByOrdid";
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(PayComplaintActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 is the reason picker; every other request code is handed to choosePhotoWindow.
		switch (requestCode) {
			case 0:
				if (data != null) {
					Bundle reasonsBd = data.getExtras();
					String reasons = reasonsBd.getString("reason");
					// Hyphens become commas, e.g. "A-B" shows as "A,B"; "预选原因" is shown unchanged.
					if(!reasons.equals("预选原因")){
						String tempArec = reasons;
						complaint_reason_tv.setText(tempArec.replaceAll("\\-", "\\,"));
					}else{
						complaint_reason_tv.setText("预选原因");
					}
				}
			break;
			default:
				choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload(){
					
					@Override
					public void upload(String path) {
						// The current account number serves as both member number and upload file
						// name.
						String memberNo = _global.GetCurrentAccount();
						String fileName = memberNo;
						// Member number, order id and 0 joined by '&', e.g. "m1&o9&0"; the file
						// goes through the slot picked by the last tap.
						String selfParam = MessageFormat.format("{0}&{1}&0", memberNo, ordersId);
						layoutArray.get(uploadTag).startUpload(fileName, path, URL.UPLOAD, selfParam, 1011, true);
					}
				});
			break;
		}
	}
	/**
	 * Flips the upload area and swaps the arrow icon; visiable is flipped in both branches.
	 */
	private void setLayoutVisibility() {
		if (visiable) {// 隐藏
			setAnimation(ll_upload, View.GONE);
			iv_up_down.setImageResource(R.drawable.imagebutton_down);
			visiable = !visiable;
		} else {
			setAnimation(ll_upload, View.VISIBLE);
			iv_up_down.setImageResource(R.drawable.imagebutton_up);
			visiable = !visiable;
		}
	}

	/**
	 * 设置动画
	 * 
	 * @param view
	 * @param visibility
	 */
	private void setAnimation(View view, int visibility) {
		// 显示时从上方滑入，隐藏时向上滑出
		TranslateAnimation mAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				visibility == View.VISIBLE ? -1.0f : 0.0f,
				Animation.RELATIVE_TO_SELF,
				visibility == View.VISIBLE ? 0.0f : -1.0f);
		// Offsets are in units of the view's own height: showing slides from -1 (one height above)
		// to 0, hiding from 0 to -1, over 500 ms; visibility is set right after the animation
		// starts.
		mAction.setDuration(500);
		view.startAnimation(mAction);
		view.setVisibility(visibility);
	}

}
