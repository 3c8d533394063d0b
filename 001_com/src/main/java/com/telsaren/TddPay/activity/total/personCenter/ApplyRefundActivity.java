/*
 * Lets a user request a return for one order line: it reads the order and goods details from the
 * launching Intent, shows them, takes a return quantity, a reason and up to three uploaded voucher
 * images, and submits them in one encrypted request. initUI builds the views and the three upload
 * tiles, initListener wires the quantity watcher and clicks, and onClick validates the form before
 * getReturnGoods sends it. The reason comes back through onActivityResult with request code 0, and
 * every other result code is passed to the photo chooser, which starts the upload on the tile last
 * clicked. Upload results reach showDisc, which collects image strings into imageArray and toasts
 * through Updatehandler.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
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
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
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

@SuppressLint("HandlerLeak")
public class ApplyRefundActivity extends BaseActivity {
	private ImageView iv_img;
	private RelativeLayout rlPrimaryReasons;
	private TextView tv_purchase_label;
	private TextView tradeId;
	private TextView tv_format1;
	private TextView tv_shop_name;
	private TextView tv_format2;
	private String orderId;
	private String shopName;
	private String detailId;
	private String GoodsID;
	private String GoodsName;
	private String MemberPrice;
	private EditText detaileReeasion;
	private String buycount;
	private TextView tv_buycount;
	private TextView tvSumMoney;
	private EditText etNumber;
	private TextView yuanying;
	private Button bt_ok;
	private GoodsDetails GoodsDetails;

	private ChoosePhotoWindow choosePhotoWindow;

	/**
	 * Maps uploadTag (1 to 3) to the tile that was clicked, so a photo result in onActivityResult
	 * can be uploaded by that tile.
	 */
	private SparseArray<UploadFileLayout> layoutArray;

	/**
	 * The three upload tiles in creation order; index i here matches uploadTag i + 1.
	 */
	private ArrayList<UploadFileLayout> layouts; 
	private LinearLayout ll_upload;
	private StringBuffer sb=new StringBuffer();
	private boolean visiable = false;
	private ImageView iv_up_down;
	/**
	 * 1-based number of the tile last clicked; stays 0 until a tile is clicked.
	 */
	private int uploadTag = 0 ;

	private String odGoodsImg;
	private String orderMoney;
	/**
	 * Image strings returned by finished uploads; onClick refuses to submit while it is empty, and
	 * getEncryptionParam joins it into the goodsImg field.
	 */
	private List<String> imageArray=new ArrayList<String>();

	/**
	 * Return amount computed in afterTextChanged and sent as marketPrice; remains null until a
	 * valid quantity has been typed.
	 */
	Long totalPrice;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initData() {
		super.initData();
		orderId = this.getIntent().getStringExtra("orderId");
		shopName=this.getIntent().getStringExtra("shopName");
		detailId=this.getIntent().getStringExtra("detailId");
		GoodsID=this.getIntent().getStringExtra("GoodsID");
		GoodsName=this.getIntent().getStringExtra("GoodsName");
		MemberPrice=this.getIntent().getStringExtra("MemberPrice");
		buycount=this.getIntent().getStringExtra("byCount");
		odGoodsImg	= this.getIntent().getStringExtra("odGoodsImg");
		orderMoney = this.getIntent().getStringExtra("orderMoney");
	}



	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.applyrefundgoods);
		setTopText("退货");
		btn_left.setVisibility(View.VISIBLE);

		rlPrimaryReasons=(RelativeLayout) findViewById(R.id.rlPrimaryReasons);
		tv_purchase_label=(TextView) findViewById(R.id.tv_purchase_label);
		ll_upload=(LinearLayout) findViewById(R.id.ll_upload);

		tradeId=(TextView) findViewById(R.id.tradeId);
		tv_format1=(TextView) findViewById(R.id.tv_format1);
		tv_format2=(TextView) findViewById(R.id.tv_format2);
		tv_shop_name=(TextView) findViewById(R.id.tv_shop_name);
		tvSumMoney=(TextView) findViewById(R.id.tvSumMoney);
		etNumber=(EditText) findViewById(R.id.etNumber);
		etNumber.requestFocus();
		iv_up_down=(ImageView) findViewById(R.id.iv_up_down);

		yuanying=(TextView) findViewById(R.id.yuanying);
		detaileReeasion = (EditText) findViewById(R.id.detaileReeasion);
		bt_ok=(Button) findViewById(R.id.bt_ok);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_buycount=(TextView) findViewById(R.id.tv_buycount);

		choosePhotoWindow=new ChoosePhotoWindow(this);

		// Setting a click listener replaces the previous one, so initListener's
		// setOnClickListener(this) on rlPrimaryReasons decides the target if it runs after this.
		rlPrimaryReasons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startToNextActivity(PreconcentrationReasonActivity.class);
			}
		});

		ll_upload=(LinearLayout) findViewById(R.id.ll_upload);
		choosePhotoWindow=new ChoosePhotoWindow(this);
		// Builds three tiles labelled 凭证-1 to 凭证-3, each given weight 1 so they share the row
		// equally.
		for(int i = 0 ; i < 3;i++){
			final int index = i;
			UploadFileLayout uploadLayout=new UploadFileLayout(this,
					new UploadFileOnCompletion() {
				@Override
				public void OnCompletionResult(String respCode, String respInfo, String imageString) {
					showDisc(respCode,respInfo,imageString);
				}
				@Override
				public void OnClickListener(View v,boolean uploadFlag) {
					// Records which tile was clicked before the chooser opens, because the chosen
					// photo comes back later through onActivityResult and needs this tile.
					uploadTag = index + 1;
					if(layoutArray == null){
						layoutArray = new SparseArray<UploadFileLayout>();
					}	
					layoutArray.put(uploadTag, layouts.get(index));

					// A false uploadFlag opens the photo chooser anchored at layout_top; when it
					// is true the click records the tile and nothing else.
					if(uploadFlag == false){
						choosePhotoWindow.showChoosePhotoWindow(layout_top);
					}
				}
			},
			"凭证-"+(i + 1), R.drawable.upload, 0);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			uploadLayout.setLayoutParams(lp);
			ll_upload.addView(uploadLayout);
			if(layouts == null){
				layouts = new ArrayList<UploadFileLayout>();
			}
			layouts.add(uploadLayout);
		}

		UI(); 
	}
	/**
	 * The image string is kept whatever the response code is; respCode is parsed as an int, so it
	 * must be numeric text.
	 */
	private void showDisc(String respCode,String respInfo,String imageString){
		if(!JudgmentLegal.isNull(imageString)){
			imageArray.add(imageString);
		}
		int responseCode = Integer.parseInt(respCode);
		String disc = "";
		// 9000 toasts success, 9100 and 9101 post nothing, and any other code toasts failure with
		// respInfo in brackets.
		switch (responseCode) {
		case 9000:
			disc = "图片提交成功";
			Message msgMessage = Updatehandler.obtainMessage();
			msgMessage.obj = disc;
			Updatehandler.sendMessage(msgMessage);
			break;
		case 9100:
			break;
		case 9101:
			break;
		default:
			disc = respInfo;
			Message msgMessage2 = Updatehandler.obtainMessage();
			msgMessage2.obj = "图片提交失败["+disc+"]";
			Updatehandler.sendMessage(msgMessage2);
			break;
		}		
	}

	/**
	 * Fills the goods summary from the Intent extras read in initData, so initData must run first.
	 */
	private void UI() {
		tradeId.setText(orderId);

		tv_purchase_label.setText(GoodsID);
		tv_format1.setText(GoodsName);//商品名称
		tv_format2.setText("￥"+(JudgmentLegal.formatMoney("0.00",MemberPrice,100.0)));//商品价格
		tv_shop_name.setText(shopName);

		tv_buycount.setText("x"+buycount);
		if(!JudgmentLegal.isNull(odGoodsImg)){
			ImageLoader.getInstance().displayImage(odGoodsImg, iv_img,MyApplication.option15);
		}
	}

	@SuppressLint("ShowToast")
	protected void initListener() {
		super.initListener();
		bt_ok.setOnClickListener(this);
		iv_up_down.setOnClickListener(this);
		rlPrimaryReasons.setOnClickListener(this);
		//监听数量
		etNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs only when both the typed quantity and buycount are numeric, so an empty
				// field leaves the total unchanged.
				if(JudgmentLegal.isNumeric(s.toString().trim())&& JudgmentLegal.isNumeric(buycount)){
					int shopNumber = Integer.valueOf(s.toString().trim());
					// A quantity above the purchased count shows a dialog and clears the field;
					// otherwise the total is recomputed.
					if(shopNumber>Integer.parseInt(buycount)){
						DialogUtil.dismissDialog();
						NewDialogUtil.showOneBtnDialog(ApplyRefundActivity.this, "退货数量不能大于购买数量",null,"确认",true);
						etNumber.setText("");
						tvSumMoney.setText("00");
					} else{
						String quantity = etNumber.getText().toString().trim();
						// For this shop name the unit amount is orderMoney, else MemberPrice; e.g.
						// quantity 2 with MemberPrice "1500" gives totalPrice 3000, which
						// formatMoneyForState then formats for display.
						if("红条购物".equals(shopName)){
							totalPrice =Long.parseLong(quantity)* Long.parseLong(orderMoney);
						}else{
							totalPrice =Long.parseLong(quantity)* Long.parseLong(MemberPrice);
						}
						
						tvSumMoney.setText(JudgmentLegal.formatMoneyForState(totalPrice.toString()));
					}
				}
			}
		});
	}

	public void onClick(View v) {
		super.onClick(v);
		
		if(v == bt_ok){
			// Checks run in order quantity, reason, images, and each failure shows only its own
			// toast; only the quantity failure returns explicitly, but the later branches are
			// exclusive anyway.
			if(JudgmentLegal.isNull(String.valueOf(etNumber.getText().toString().trim()))||"0".equals(etNumber.getText().toString().trim())||Integer.valueOf(etNumber.getText().toString().trim())==0){
				ToastUtil.Show("请填写退货数量", this);
				return;
			}
			else if (JudgmentLegal.isNull(yuanying.getText().toString())&&JudgmentLegal.isNull(detaileReeasion.getText().toString())) {
				ToastUtil.Show("请输入退货原因", this);
			}else if(imageArray!=null && imageArray.size() == 0){
				ToastUtil.Show("请上传凭证", this);
			}else if(JudgmentLegal.isNull(yuanying.getText().toString())&&!JudgmentLegal.isNull(detaileReeasion.getText().toString())){
				strReturnReason = detaileReeasion.getText().toString();
				getReturnGoods();
			}else if(!JudgmentLegal.isNull(yuanying.getText().toString())&&JudgmentLegal.isNull(detaileReeasion.getText().toString())){
				strReturnReason = yuanying.getText().toString();
				getReturnGoods();
			}else if(!JudgmentLegal.isNull(yuanying.getText().toString())&&!JudgmentLegal.isNull(detaileReeasion.getText().toString())){
				strReturnReason = yuanying.getText().toString()+"."+detaileReeasion.getText().toString();
				getReturnGoods();
			} else{
				getReturnGoods();
			}

		}else if (v == rlPrimaryReasons) {
			// Opens the reason picker with request code 0, which onActivityResult handles
			// separately from photo results.
			startToNextActivityForResult(ComplaintReasonsActivity.class, 0, new DataPacket[0]);
		}else if(iv_up_down == v){
			setLayoutVisibility();
		}
	}

	//订单退货的请求
	private void getReturnGoods(){
		new HttpRequest(ApplyRefundActivity.this){

			@Override
			public void responseXML(int code, String rspDesc, String response)
					throws Exception {
				// 551001 is the only code treated as success: the reply is parsed, a toast is
				// shown, and the screen closes after 1500 ms; any other code shows rspDesc in a
				// dialog.
				if(code==551001){
					GoodsDetails=(GoodsDetails) XmlUtil.getXmlObject(response, GoodsDetails.class, "column");
					toastPlay("申请成功",ApplyRefundActivity.this);
					new CountDownTimer(1500,500) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							finish();
						}
					}.start();
				}else{
					NewDialogUtil.showOneBtnDialog(ApplyRefundActivity.this, rspDesc, null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "returnGoodsNew";
			}
			@Override
			public boolean isRSAEncry() {
				return true;
			}
			@Override
			public Object[] getEncryptionParam() {
				// Builds a fresh GoodsDetails on each call, replacing the one held in the field.
				GoodsDetails=new GoodsDetails();
				GoodsDetails.setOrdersId(orderId);
				GoodsDetails.setGoodsId(GoodsID);
				GoodsDetails.setOrdersDetailId(detailId);
				String str;
				try {
					// The Base64 reason has "+" replaced by "*", "-" by "/" and "=" by "."; if
					// encoding throws, returnReason is left unset.
					str = JudgmentLegal.encryptBase64(strReturnReason).
							replace("+", "*").replace("-", "/").
							replace("=", ".");
					GoodsDetails.setReturnReason(str);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				GoodsDetails.setMarketPrice(String.valueOf(totalPrice));
				GoodsDetails.setStroeCount(etNumber.getText().toString().trim());
				// Clears the shared buffer so a second submit does not repeat earlier image
				// strings; each image is followed by "@", e.g. two images give "a@b@".
				sb.setLength(0);
				for (int i = 0; i < imageArray.size(); i++) {
					sb.append( imageArray.get(i)+ "@");
				}
				if(imageArray.size()==0){
					GoodsDetails.setGoodsImg("");
				}else{
					GoodsDetails.setGoodsImg(sb.toString());
				}				
				// The two name arrays pair by position: request field ordersId takes bean property
				// ordersId, returnMoney takes marketPrice (totalPrice), returnGoodsCount takes
				// stroeCount and img takes goodsImg.
				return new Object[]{
						"shopMall65Base64",
						new String[] { "ordersId", "goodsId","ordersDetailId","returnReason","returnMoney","returnGoodsCount","img"},
						new String[] { "ordersId", "goodsId","ordersDetailId","returnReason","marketPrice","stroeCount","goodsImg" },
						GoodsDetails };
			}
			@Override
			public void failured(String request) {
				// Both failure hooks pass true for both flags to the base onclickByRuqestFail;
				// failured also shows a failure dialog.
				super.onclickByRuqestFail(true, true);
				NewResultDialog dialog = new NewResultDialog(ApplyRefundActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:// 选择退货原因在这里返回  投诉退货原因
			if(data!=null){
				String tempArec = data.getExtras().getString("reason");
				// The placeholder text is kept unchanged; any other reason has each "-" replaced
				// by ",", e.g. "A-B" shows as "A,B".
				if(tempArec.equals("预选原因")){
					yuanying.setText("预选原因");
				}else{
					yuanying.setText(tempArec.replaceAll("\\-","\\,"));//投诉退货原因	
				}
				}
			break;
		default:
			// All request codes other than 0 are photo results; the callback uploads the picked
			// file through the tile stored under uploadTag.
			choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
				@Override
				public void upload(String path) {
					String memberNo = _global.GetCurrentAccount();
					String fileName = memberNo;
					// The extra upload parameter is member number, order id and 0 joined by "&",
					// and the member number is also used as the file name.
					String selfParam = MessageFormat.format("{0}&{1}&{2}",
							memberNo,orderId,0);
					layoutArray.get(uploadTag).startUpload(fileName,
							path, URL.UPLOAD, selfParam,1011, true);
				}
			});
			break;
		}
	}
	Integer[] tagsTemp=null;
	String strReturnReason=null;



	@SuppressLint("HandlerLeak")
	private  Handler Updatehandler = new Handler() {
		// Every message is shown as a toast of its obj, so senders must always set obj to non-null
		// text.
		public void dispatchMessage(android.os.Message msg) {
			toastPlay(msg.obj.toString(),ApplyRefundActivity.this);
		};
	};

	/**
	 * 点击收缩
	 */
	private void setLayoutVisibility() {
		// Toggles the voucher row; the arrow image shows down while hidden and up while shown, and
		// visiable flips each time.
		if(visiable){
			setAnimation(ll_upload, View.GONE);
			iv_up_down.setImageResource(R.drawable.imagebutton_down);
			visiable=!visiable;
		}else{
			setAnimation(ll_upload, View.VISIBLE);
			iv_up_down.setImageResource(R.drawable.imagebutton_up);
			visiable=!visiable;
		}
	}
	/**
	 * 带动画的设置View的显示隐藏
	 * @param view 目标View
	 * @param visibility 显示/隐藏目标View
	 */
	private void setAnimation(View view ,int visibility){
		// Showing slides the view from one own height above into place, hiding slides it up by one
		// height, each over 500 ms.
		TranslateAnimation mAction =new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, visibility==View.VISIBLE?-1.0f:0.0f,
				Animation.RELATIVE_TO_SELF,visibility==View.VISIBLE? 0.0f:-1.0f);
		mAction.setDuration(500);
		view.startAnimation(mAction);
		// Visibility is set right after the animation starts, so a view being hidden becomes GONE
		// at once rather than after it slides out.
		view.setVisibility(visibility);
	}
}
