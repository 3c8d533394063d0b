/*
 * Collects a person's name, document type and number, plus two document photos, for an order, then
 * submits them as an encrypted request. initUI builds the form, two visible upload slots around an
 * invisible spacer, and a bottom popup for picking the document type. initData reads the order id,
 * upload-or-modify mode and finish flag from the Intent. Tapping a slot records it in layoutArray
 * under uploadTag, the photo picker's result starts that slot's upload, and each completion goes
 * to showDisc, which gathers image strings into imageArray and posts error text to the handler for
 * a toast. The submit button validates the fields, requires at least two gathered images and then
 * calls uploadInfo.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.Papers;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 上传证件照
 * 
 */
@Deprecated
@SuppressLint("HandlerLeak")
public class UploadInfoActivity extends BaseActivity {

	private Button btn_cancel;

	private Button btn_next;

	private PopupWindow popupWindow;

	private EditText et_id;
	private EditText et_type;
	private EditText et_name;

	private TextView btn_top;
	private TextView btn_middle;

	private String orderArray;
	private Papers papers;

	private String verifyResultDialogTip;

	private ArrayList<UploadFileLayout> layouts;
	/**
	 * Keys 1 and 2 map to the left and right upload slots; the map is created and filled by slot
	 * clicks and read in onActivityResult through uploadTag.
	 */
	private SparseArray<UploadFileLayout> layoutArray;// 上传的逐个图片类型
	/**
	 * Key of the slot most recently tapped (1 = left, 2 = right), so the photo returned to
	 * onActivityResult goes into that slot.
	 */
	private int uploadTag = 0;
	/**
	 * Image strings from finished uploads, in completion order; every non-empty result is
	 * appended, so uploading again to the same slot adds another entry instead of replacing one.
	 */
	private ArrayList<String> imageArray = new ArrayList<String>();

	private Handler handler;// 出错提示框

	private TextView[] tvViews = new TextView[2];// 图片描述tag

	private ChoosePhotoWindow choosePhotoWindow;

	/**
	 * Becomes "1000" after choosing the ID card and "1001" after choosing the military ID;
	 * verifyId and the request payload both read it.
	 */
	private String uploadType = "0000";// 上传证件类型

	/**
	 * 1002 selects the modify title and request, while 1001 and any other value take the upload
	 * path; initData overwrites it from the Intent.
	 */
	private int handleType = 1001;// 上传和修改图片标示
	/**
	 * When true, a successful submit goes back instead of opening NewPayActivity.
	 */
	private boolean isFinish = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initUI() {
		super.initUI();
		View convertView = View.inflate(this, R.layout.realauth_layout, null);
		getCenterViewlayout().setBackgroundColor(getResources().getColor(android.R.color.white));
		setCenterView(convertView);
		setTopText(handleType == 1001 ? "上传图片" : handleType == 1002 ? "修改图片" : "上传图片");
		findViewById(R.id.realAuth_date_et).setVisibility(View.GONE);
		findViewById(R.id.rl_sex).setVisibility(View.GONE);
		et_id = (EditText) findViewById(R.id.realAuth_id_et);
		et_type = (EditText) findViewById(R.id.realAuth_type_et);
		et_type.setVisibility(View.VISIBLE);
		et_name = (EditText) findViewById(R.id.realAuth_name_et);
		btn_next = (Button) findViewById(R.id.realAuth_toRealAuth_btn);
		btn_next.setText("上传");
		LinearLayout ln = (LinearLayout) findViewById(R.id.ln_image);
		choosePhotoWindow = new ChoosePhotoWindow(this);
		// Three equal-weight columns: indexes 0 and 2 are the real slots, and index 1 is an
		// INVISIBLE spacer that still takes its share of width; only 0 and 2 are stored, at list
		// positions 0 and 1.
		for (int i = 0; i < 3; i++) {
			final int index = i;
			UploadFileLayout uploadLayout = new UploadFileLayout(this, new UploadFileOnCompletion() {

				// 返回Value
				public void OnCompletionResult(String respCode, String respInfo, String imageString) {
					showDisc(respCode, respInfo, imageString);
				}

				// 点击
				public void OnClickListener(View v, boolean uploadFlag) {
					if (index != 1) {
						// Example: index 0 gives 0, then uploadTag 1 and layouts.get(0); index 2
						// gives 1, then uploadTag 2 and layouts.get(1).
						uploadTag = index > 0 ? index - 1 : index;
						uploadTag++;
						if (layoutArray == null) {
							layoutArray = new SparseArray<UploadFileLayout>();
						}
						layoutArray.put(uploadTag, layouts.get(index > 0 ? index - 1 : index));
						// When uploadFlag is true the picker is not shown, so the tap only updates
						// uploadTag and layoutArray.
						if (!uploadFlag) {
							choosePhotoWindow.showChoosePhotoWindow(layout_top);
						}
					}
				}
			}, "", R.drawable.upload, 0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only outer margins: the right slot gets a right margin of 10, and the others get a
			// left margin of 10.
			if (i == 2) {
				lp.setMargins(0, 0, 10, 0);
			} else {
				lp.setMargins(10, 0, 0, 0);
			}
			lp.weight = 1;
			uploadLayout.setLayoutParams(lp);
			uploadLayout.setVisibility(i == 1 ? View.INVISIBLE : View.VISIBLE);
			ln.addView(uploadLayout);
			if (layouts == null) {
				layouts = new ArrayList<UploadFileLayout>();
			}
			if (i != 1) {
				layouts.add(uploadLayout);
				TextView tv = (TextView) uploadLayout.findViewById(R.id.tv_real_tip);
				// Same index shift as the click listener: slot 0 goes to tvViews[0] and slot 2 to
				// tvViews[1]; onClick relabels them after a type is chosen.
				tvViews[i > 0 ? i - 1 : i] = tv;
			}
		}

		View view = LayoutInflater.from(this).inflate(R.layout.choosephoto_layout, null);

		((TextView) view.findViewById(R.id.tv_tip)).setText("请选择证件类型");

		btn_top = (TextView) view.findViewById(R.id.realAuth_toCamera_btn);
		btn_top.setText("身份证");

		btn_middle = (TextView) view.findViewById(R.id.realAuth_toPhotos_btn);
		btn_middle.setText("军官证");

		btn_cancel = (Button) view.findViewById(R.id.realAuth_cancel_btn);

		// Full-screen popup shown by showWindow at layout_top and closed by clossWindow.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
	}

	private void showDisc(String respCode, String respInfo, String imageString) {
		// The image string is kept before the code is checked, so it is stored even when an error
		// toast follows.
		if (!JudgmentLegal.isNull(imageString)) {
			imageArray.add(imageString);
		}
		// Integer.parseInt throws NumberFormatException if respCode is not numeric.
		int responseCode = Integer.parseInt(respCode);
		// 这两个返回码不提示
		if (responseCode == 9100 || responseCode == 9101) {
		} else {
			String disc = _global.GetErrorDescriptionForErrCode(UploadInfoActivity.this, respInfo, responseCode);
			// The text goes through handler, so the toast is shown on the thread of the handler's
			// looper rather than on the calling thread.
			Message msgMessage = handler.obtainMessage();
			msgMessage.obj = disc;
			handler.sendMessage(msgMessage);
		}
	}

	protected void initData() {
		super.initData();
		// The no-argument constructor binds the handler to the looper of the thread that runs
		// initData.
		handler = new Updatehandler();
		this.orderArray = getIntent().getStringExtra("orderStr");
		// Falls back to 1001 when the extra is absent.
		this.handleType = getIntent().getIntExtra("handleType", 1001);
		this.isFinish=getIntent().getBooleanExtra("isFinish", false);
	}

	protected void initListener() {
		super.initListener();
		btn_top.setOnClickListener(this);
		btn_middle.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		et_type.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_cancel) {
			clossWindow();
		} else if (v == et_type) {
			showWindow();
		} else if (v == btn_top) {
			//身份证
			uploadType = "1000";
			clossWindow();
			et_type.setText("身份证");
			et_id.setHint("身份证号码");
			tvViews[0].setText("身份证正面照");
			tvViews[1].setText("身份证反面照");
		} else if (v == btn_middle) {
			//军官证
			uploadType = "1001";
			clossWindow();
			et_type.setText("军官证");
			et_id.setHint("军官证号码");
			tvViews[0].setText("军官证正面照");
			tvViews[1].setText("军官证反面照");
		} else if (v == btn_next) {
			// Fields are validated first, then the image count: 0 images and 1 image give
			// different toasts, and 2 or more submit.
			if (verifyData()) {
				if (imageArray != null) {
					if (imageArray.size() != 0) {
						if (imageArray.size() < 2) {
							toastPlay("请上传两张图片", this);
						} else {
							uploadInfo();
						}
					} else {
						toastPlay("请先上传证件照片", this);
					}
				} else {
					toastPlay("请先上传证件照片", this);
				}
			}
		}
	}

	/**
	 * Stops at the first failing check (name, then type, then number), so the toast shows the tip
	 * for that field only.
	 */
	public boolean verifyData() {
		boolean flag = true;
		if (!verifyUserName(et_name.getText().toString())) {
			flag = false;
		} else if (!verifyCardType(et_type.getText().toString())) {
			flag = false;
		} else if (!verifyId(et_id.getText().toString())) {
			flag = false;
		}
		if (!flag) {
			showVerifyErrorDialog();
		}
		return flag;
	}

	public boolean verifyUserName(String name) {
		boolean flag = false;
		if (JudgmentLegal.isNull(name) == false) {
			flag = true;
		} else {
			setVerifyResultDialogTip(getResources().getString(R.string.nameIsNotNull));
		}
		return flag;
	}

	private boolean verifyCardType(String type) {
		boolean flag = false;
		if (JudgmentLegal.isNull(type) == false) {
			flag = true;
		} else {
			setVerifyResultDialogTip("请选择证件类型");
		}
		return flag;
	}

	public boolean verifyId(String id) {
		boolean flag = false;
		// ID card numbers go to JudgmentLegal's length check, and military IDs accept 6 to 10
		// characters inclusive, so 5 fails and 10 passes. Any other uploadType, including the
		// initial "0000", returns false and leaves the previous tip unchanged.
		if (uploadType.equals("1000")) {
			flag = JudgmentLegal.iDCardNumberLegthVerify(id);
			if (!flag) {
				setVerifyResultDialogTip("请正确输入身份证号码");
			}
		} else if (uploadType.equals("1001")) {
			if (id.length() >= 6 && id.length() <= 10) {
				flag = true;
			} else {
				setVerifyResultDialogTip("请正确输入军官证号码");
			}
		}
		return flag;
	}

	public void showVerifyErrorDialog() {
		toastPlay(getVerifyResultDialogTip(), this);
	}

	public String getVerifyResultDialogTip() {
		return verifyResultDialogTip;
	}

	public void setVerifyResultDialogTip(String verifyResultDialogTip) {
		this.verifyResultDialogTip = verifyResultDialogTip;
	}

	/**
	 * Picker result: the callback uploads the chosen file into the slot keyed by uploadTag, using
	 * the account as the file name.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {

			public void upload(String path) {
				String fileName = _global.GetCurrentAccount();
				// Example: account A and order O give "A&O&1004".
				String selfParam = MessageFormat.format("{0}&{1}&1004", fileName, orderArray);
				layoutArray.get(uploadTag).startUpload(fileName, path, URL.UPLOAD, selfParam, 1017, true);
			}
		});
	}

	private void uploadInfo() {
		new HttpRequest(this) {

			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 is the success code here; any other code shows errorInfo in a one-button
				// dialog.
				if (respCode == 551001) {
					if (isFinish) {
						onBackPressed();
					} else {
						OrderDetails details = new OrderDetails();
						details.setOrdersID(orderArray);
						details.setConsumType(1069);
						startToNextActivity(NewPayActivity.class, new DataPacket[] { details });
					}
				} else {
					NewDialogUtil.showOneBtnDialog(UploadInfoActivity.this, errorInfo, null, UploadInfoActivity.this.getString(R.string.sure), true);
				}
			}

			// 接口
			public String method() {
				// Same mapping as the title: 1002 chooses the update call, and every other value
				// chooses the upload call.
				return handleType == 1001 ? "uploaddOrdersPapes" : handleType == 1002 ? "updateOrdersPapes" : "uploaddOrdersPapes";
			}

			// 是否需要加密
			public boolean isRSAEncry() {
				return true;
			}

			// 要加密的数组
			public Object[] getEncryptionParam() {
				// Rebuilds papers from the current field values each time it is called.
				papers = new Papers();
				papers.setOrdersId(orderArray);
				papers.setPapersState(uploadType);
				papers.setPapersName(et_name.getText().toString());
				papers.setPapersCard(et_id.getText().toString());
				StringBuffer sb = new StringBuffer("");
				for (int i = 0; i < imageArray.size(); i++) {
					sb.append(imageArray.get(i) + "#");
				}
				// Joins with '#' and then cuts at the last '#': images "a" and "b" give "a#b#",
				// then "a#b". onClick calls uploadInfo only with at least two images, so
				// lastIndexOf does not return -1 here.
				papers.setPapersImg(sb.toString().substring(0, sb.toString().lastIndexOf("#")));
				// Payload order: a code string chosen by handleType, two identical field-name
				// arrays, then the Papers object.
				return new Object[] { handleType == 1001 ? "shopMall129" : handleType == 1002 ? "shopMall131" : "shopMall129",
						new String[] { "ordersId", "papersState", "papersName", "papersCard", "papersImg" },
						new String[] { "ordersId", "papersState", "papersName", "papersCard", "papersImg" }, papers };
			}

			// 错误判定
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(UploadInfoActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			// 请求失败时不关闭网络和当前界面
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The passed flags are ignored, and false is always passed for both.
				super.onclickByRuqestFail(false, false);
			}

			public void start() {
				super.start();
				// The loading dialog is shown after the base start has run.
				DialogUtil.showLoadingDialog(UploadInfoActivity.this, null);
			}
		}.startRequest();
	}

	/**
	 * 显示popwindow
	 */
	public void showWindow() {
		if (popupWindow != null) {
			popupWindow.showAtLocation(layout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	/*
	 * 关闭
	 */
	public void clossWindow() {
		// popupWindow is created in initUI, so this needs initUI to have run first.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Each message sent here is shown as a toast of msg.obj's text; showDisc always sets obj
	 * before sending.
	 */
	private class Updatehandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			toastPlay(msg.obj.toString(), UploadInfoActivity.this);
		}
	}
}
