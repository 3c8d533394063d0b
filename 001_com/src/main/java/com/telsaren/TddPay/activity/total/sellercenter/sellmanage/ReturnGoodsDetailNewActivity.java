/*
 * Runs a screen where a buyer asks for a refund or return on one order item. It reads the item and
 * order data from the launching Intent and shows the prices. The user then picks a quantity, a
 * reason and proof photos in three upload slots. The reason list is requested from the server at
 * startup, and a string-array resource is used whenever no list is stored. Each slot records a
 * 1-based tag before the photo chooser opens, and onActivityResult uploads the chosen file through
 * the slot saved under that tag. Submitting checks quantity, reason and images, sends one request
 * built from those fields, and closes the screen shortly after a success code.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.ReasonBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsDetailNewActivity extends BaseActivity{

	private Button  backBtn ,applyType,applyBtn;
	private ListView  listVeiw;
	private TextView  centerText;
	private TextView shopNameTextView ,goodsDescribtion , goodsPrice , orderMoney ;
	private TextView  goodsNum ;//购买数量
	/**
	 * num is the return quantity shown in goodsTotal; the add and sub branches of onClick keep it
	 * between 1 and the purchased count.
	 */
	private int type = 0 ,num = 1; //默认订单退货/
	private ImageView  goodsImg ;
	private ArrayList<UploadFileLayout> layouts; //3个图片布局的集合
	private TextView  max ;//当前可以申请数量；
	private TextView goodsTotal; 
	private double poheith;
	private double  powidth;
	private Context  mContext ;
	private TextView  returnResult ;
	/**
	 * Holds each non-empty image string reported by an upload slot, in completion order; judge
	 * requires at least one, and the request joins them with "@".
	 */
	private List<String> imageArray = new ArrayList<String>();// 图片集合
	private ImageView  imgSelectResult , subImage ,addImage ;
	private View  popuView ;
	private PopupWindow  popupWindow ;
	private WheelView wheelView ; //自定义的选择器
	private TextView finish , cancel , tv_select_reason;
	private GoodsBean     goodsBean = null;//接收售后传来的信息
	private RelativeLayout layout ,rl_return_goods_result;
	/**
	 * Refund amount as an integer, sent as marketPrice; it is recomputed whenever num changes.
	 */
	private int moneys;
	private double     money ; //总金额
	private String allMoney;
	private ImageView resultImageView;
	private EditText  detaileReeasion;
	private LinearLayout  ll_upload;
	private GoodsDetails  goodsDetails ;
	private String shopName;
	public int totalNum;
	private ChoosePhotoWindow choosePhotoWindow;
	// 图像button
	private UploadFileLayout goodImage1 , goodImage2, goodImage3;
	//图像button的索引
	private int uploadTag = 0;
	//声明一个可变的StringBuffer 对象
	private StringBuffer sb = new StringBuffer();
	private UploadFileOnCompletion uploadFileOnCompletion;
	/**
	 * Maps the 1-based uploadTag to its slot, so onActivityResult can route the picked photo back
	 * to the slot that was tapped; created lazily on the first slot click.
	 */
	private SparseArray<UploadFileLayout> layoutArray; // 用于保存控件序列
	private boolean   conn;
	private LinearLayout  apply_details;
	private LinearLayout ll_price;
	private TextView tv_h_tip01,tv_h_price, tv_h_pricetips;
	private TextView tv_discountPrice,tv_fundname,tv_fundamount;
	/**
	 * The value "1001" switches onCreate to the fund and discount price breakdown; any other
	 * value, including null, shows the plain special price.
	 */
	private String reserveType ;
	private View    topView;
	
		/**
		 * Upload results are shown as toasts through this Handler, so they run on the thread that
		 * created the activity; msg.obj must be non-null because toString is called on it.
		 */
		@SuppressLint("HandlerLeak")
		private Handler  Updatehandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				toastPlay(msg.obj.toString(), ReturnGoodsDetailNewActivity.this);
			}
	   };
	   
       /**
        * 获取退款原因数据
        */
	   protected List<ReasonBean>  mReasonBeanList ;

	/**
	 * Uses goodsBean and view fields without assigning them here, so they must already be set when
	 * this runs; the reason request starts before any text is filled in.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestReason();
		shopNameTextView.setText(goodsBean.getShopName());
		this.goodsDescribtion.setText(goodsBean.getGoodsTitle());
		this.goodsPrice.setText("价格: ￥" + JudgmentLegal.formatMoney("0.00",goodsBean.getSpecialPrice(),Double.valueOf(100)));
		this.goodsNum.setText("x" + goodsBean.getByCount());
		ImageUtil.getInstance().setImage(this, goodsBean.getGoodsImg(), goodsImg,OptionsCompat.option15(this));
	    mContext = this ;
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReturnGoodsDetailNewActivity.this.finish();
			}
		});
		
		 max.setText("你申请的数目最多不能超过"+ goodsBean.getByCount()+"个");
		// The string is compared as "1001".equals(reserveType), so a missing extra falls into the
		// else branch instead of throwing.
		if("1001".equals(reserveType)){
			apply_details.setVisibility(View.VISIBLE);
			ll_price.setVisibility(View.VISIBLE);
			 // Fund amount and discount price must be integer strings or parseInt throws; for
			 // example, "1500" and "500" add up to 2000, and the result is turned back into the
			 // string "2000" for formatMoney.
			 String totalPrice = Integer.parseInt(goodsBean.getFundAmount()) + Integer.parseInt(goodsBean.getDiscountPrice()) + "" ;
			  orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00",totalPrice,Double.valueOf(100))) ;
				// With fund type "1001" the highlighted price is the combined total; with any
				// other type it is the discount price alone.
				if("1001".equals(goodsBean.getFundType())){
					tv_h_tip01.setText(R.string.tv_fundtype_01);
					tv_h_price.setText("￥" + JudgmentLegal.formatMoney("0.00",totalPrice,Double.valueOf(100)));
				}else{
					tv_h_tip01.setText(R.string.tv_fundtype_02);
					tv_h_price.setText("￥" + JudgmentLegal.formatMoney("0.00",goodsBean.getDiscountPrice(),Double.valueOf(100)));
				}
				tv_discountPrice.setText(JudgmentLegal.formatMoney("0.00",goodsBean.getDiscountPrice(),Double.valueOf(100)));
				tv_fundname.setText(goodsBean.getFundName() + "（元）");
				tv_fundamount.setText(JudgmentLegal.formatMoney("0.00",goodsBean.getFundAmount(),Double.valueOf(100)));
				tv_h_pricetips.setText("退款金额");
		}else{
			ll_price.setVisibility(View.GONE);
			apply_details.setVisibility(View.GONE);
			orderMoney.setText(" ￥" + JudgmentLegal.formatMoney("0.00",goodsBean.getSpecialPrice(),Double.valueOf(100))) ; //总价格
		}
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_return_goods_detail);
		setTopText(getString(R.string.logistics_apply_refund));
		goodsDescribtion = (TextView) findViewById(R.id.goods_describtion);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		orderMoney = (TextView) findViewById(R.id.show_return_price);
		goodsImg = (ImageView) findViewById(R.id.goods_img);
		shopNameTextView = (TextView) findViewById(R.id.shop_name);
		goodsNum = (TextView) findViewById(R.id.goods_num);
		applyBtn = (Button) findViewById(R.id.apply);
		resultImageView = (ImageView) findViewById(R.id.img_result);
		layout  = (RelativeLayout) findViewById(R.id.layout_10);
		rl_return_goods_result = (RelativeLayout) findViewById(R.id.rl_return_goods_result);
		/**
		 * 上传图片
		 */
		ll_upload =  (LinearLayout) findViewById(R.id.ly_upload);
		choosePhotoWindow = new ChoosePhotoWindow(this, android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		//可申请数目
		max = (TextView) findViewById(R.id.show_max_apply_amount);
		goodsTotal = (TextView) findViewById(R.id.tv_goods_num);
		this.returnResult = (TextView) findViewById(R.id.result_select);
		imgSelectResult = (ImageView) findViewById(R.id.img_result);
		subImage = (ImageView) findViewById(R.id.sub);
		addImage = (ImageView) findViewById(R.id.add);
		detaileReeasion = (EditText) findViewById(R.id.detaileReeasion);
		apply_details = (LinearLayout) findViewById(R.id.apply_details);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		tv_h_tip01 = (TextView) findViewById(R.id.tv_h_tip01);
		tv_discountPrice = (TextView) findViewById(R.id.tv_discountPrice);
		tv_fundname = (TextView) findViewById(R.id.tv_fundname);
		tv_fundamount = (TextView) findViewById(R.id.tv_fundamount);
		tv_h_pricetips = (TextView) findViewById(R.id.tv_h_pricetips);
		tv_h_price = (TextView) findViewById(R.id.tv_h_price);
		applyBtn.setOnClickListener(this);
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
						public void OnClickListener(View v,
								boolean uploadFlag) {
							// The chooser opens only when a connection is reported; otherwise the
							// user gets a toast and the tag is left unchanged.
							conn =ConnectionUtil.isConn(ReturnGoodsDetailNewActivity.this);
		if(!conn){
			toastPlay("当前网络不可用，请检查您的网络设置！", ReturnGoodsDetailNewActivity.this);
		}else{
								// Tags start at 1, so slot index 0 becomes tag 1; the same tag
								// later picks the slot in onActivityResult.
								uploadTag = index + 1;
								if (layoutArray == null) {
									layoutArray = new SparseArray<UploadFileLayout>();
								}
								layoutArray.put(uploadTag, layouts.get(index));
								// The chooser opens only when uploadFlag is false; with true, the
								// slot is only recorded.
								if (!uploadFlag) {
									choosePhotoWindow.showChoosePhotoWindow(layout_top);
								}
		}
						}
					}, "", R.drawable.img_crame,0);
			// Weight 1 on each of the three slots splits the row width evenly.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.weight = 1.0f;
			uploadLayout.setLayoutParams(lp);
			ll_upload.addView(uploadLayout);
			if (layouts == null) {
				layouts = new ArrayList<UploadFileLayout>();
			}
			layouts.add(uploadLayout);
		}
	}
	@Override
	protected void initData() {
		super.initData();
		//购买总数量
		totalNum = getIntent().getIntExtra("totalNum", 0);
		goodsBean = (GoodsBean) getIntent().getSerializableExtra("goodBean");
		money = getIntent().getDoubleExtra("totalAmout", 0);
		shopName = getIntent().getStringExtra("shopName");
		type = getIntent().getIntExtra("type", 0);
		reserveType = getIntent().getStringExtra("reserveType");
		// num is still 1 here, so the starting refund is just the item amount.
		moneys = num * Integer.valueOf(goodsBean.getAmount());
	}
	@Override
	protected void initListener() {
		super.initListener();
		subImage.setOnClickListener(this);
		addImage.setOnClickListener(this);
		rl_return_goods_result.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.rl_return_goods_result){ //弹出pipWindow
			showWheelView();
		}
	   else if(v.getId() == R.id.add){ //增加 
		   // getByCount must parse as an integer; at the purchased count, further adds are refused
		   // with a toast.
		   if(num >= Integer.valueOf(goodsBean.getByCount())){
			   ToastUtil.Show("不能大于购买的数量", this);
		   }else{
			   //增加后退货数量与购买数量相同
			   if(Integer.valueOf(goodsBean.getByCount()) - 1 == num){
				   num++;
				   goodsTotal.setText(String.valueOf(num));
				   moneys = Integer.valueOf(goodsBean.getTotalReturnGoodsPrice());
				   orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00",goodsBean.getTotalReturnGoodsPrice(),Double.valueOf(100)));
			   }
			   else{
				   num++;
				   goodsTotal.setText(String.valueOf(num));
				   // Below the full count the refund is num times the special price; for example,
				   // num 1 going to 2 with a special price of 1200 gives 2400.
				   moneys = num * Integer.valueOf(goodsBean.getSpecialPrice());
				   orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00",String.valueOf(moneys),Double.valueOf(100)));
			   }
		   }

		} else if(v.getId() == R.id.sub){ //开始减少
			// Quantity never drops below 1; subtracting always uses num times the special price,
			// even when coming down from the full count.
			if(num <= 1){ 
			 ToastUtil.Show("退款数量必须大于0", this);
			}else{
				num--;
				goodsTotal.setText(String.valueOf(num));
				moneys = num * Integer.valueOf(goodsBean.getSpecialPrice());
				orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00",String.valueOf(moneys),Double.valueOf(100)));
			}
		}else if(v.getId() == R.id.apply){ //申请退货
		  judge();
		}

		
	}
	
	//判段 验证
		public void judge(){
			// Checks in order: a non-empty, non-zero quantity, then a reason other than the
			// placeholder text set by the picker's cancel button, then at least one uploaded
			// image; only if all pass is getReturnGoods called.
			if(TextUtils.isEmpty(String.valueOf(this.goodsTotal.getText().toString().trim())) ||
					"0".equals(goodsTotal.getText().toString().trim()) ||
					Integer.valueOf(goodsTotal.getText().toString().trim()) == 0){
				ToastUtil.Show("请填写退货数量", this);
			} else if(!TextUtils.isEmpty(returnResult.getText().toString()) && !returnResult.getText().toString().equals("请选择退货原因")){ //判段退货原因
				//判断图片是否为空
				if(imageArray != null && imageArray.size() == 0){
					ToastUtil.Show("请上传凭证", this);
				}else{
					//判段过后 开始请求接口
					getReturnGoods();
				}
			}
			else{
				ToastUtil.Show("请选择退货原因", this);
			}
		}
		
		/**
		 * 接口回调
		 */
		private void getReturnGoods(){
			// Sends the return request; getEncryptionParam builds the payload from the current
			// screen state, and responseXML handles the reply.
			new HttpRequest(this) {
				public void responseXML(int respCode, String errorInfo, String response)throws Exception {
					if (respCode == 551001) {  //申请成功
						goodsDetails = (GoodsDetails)XmlUtil.getXmlObject(response, GoodsDetails.class, "column");
						// On success code 551001 the reply is parsed into goodsDetails and the
						// screen finishes after a 1500 ms timer; the ticks do nothing.
						toastPlay("申请成功", ReturnGoodsDetailNewActivity.this);
						//申请成功后延时关闭界面
						new CountDownTimer(1500, 500) {
							@Override
							public void onTick(long millisUntilFinished) {
								
							}
							@Override
							public void onFinish() {
								ReturnGoodsDetailNewActivity.this.finish();
							}
						}.start();
						
				}else{
					// Any other response code shows the server's errorInfo in a one-button dialog,
					// and the screen stays open.
					NewDialogUtil.showOneBtnDialog(ReturnGoodsDetailNewActivity.this, errorInfo, null, getString(R.string.sure), true);
				}
			}
				@Override
				public String method() {
					return "returnGoodsNew";
				}
				@Override
				public boolean isRSAEncry() {
					// Marks this request for RSA handling, unlike the reason query, which returns
					// false.
					return true;
				}
				@Override
				public Object[] getEncryptionParam() {
					// A new GoodsDetails is built each time the payload is requested, so values
					// from an earlier attempt are not kept.
					goodsDetails =  new GoodsDetails();
					goodsDetails.setOrdersId(goodsBean.getOrdersId());
					goodsDetails.setGoodsId(goodsBean.getGoodsId());
					goodsDetails.setOrdersDetailId(goodsBean.getOrdersDetailID());
					String decodeKEY = null;
					try {
						// The reason and detail text are joined with a comma before Base64
						// encoding, and "&" is removed from the detail only; if encoding throws,
						// returnReason stays null.
						decodeKEY  =  StringConverter.encryptBase64(returnResult.getText().toString()+ "," + detaileReeasion.getText().toString().trim().replace("&", "") );
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					goodsDetails.setReturnReason(decodeKEY);
					// Sends the moneys last computed in initData or onClick, not a value
					// recomputed from goodsTotal.
					goodsDetails.setMarketPrice(String.valueOf(moneys));
					LogHelper.i("Test", goodsDetails.getMarketPrice()+"价格价格价格设置的地方测试下");
					goodsDetails.setStroeCount(goodsTotal.getText().toString());
					//拼接图片地址，以@分隔
					sb.setLength(0);
					// sb is a shared field, so it is cleared first; every image gets a trailing
					// "@", so "a" and "b" become "a@b@".
					for (int i = 0; i < imageArray.size(); i++) {
							sb.append(imageArray.get(i)+ "@");
					}
					//为空
					if(imageArray.size() == 0){
						// judge already requires one or more images, so this empty branch only
						// applies if the payload is built some other way.
						goodsDetails.setGoodsImg("");
					}else{
						goodsDetails.setGoodsImg(sb.toString());
					}
					// The header is followed by two parallel arrays pairing request field names
					// with bean property names by position: returnMoney takes marketPrice,
					// returnGoodsCount takes stroeCount, and img takes goodsImg.
					return new Object[]{"shopMall65Base64",//报文统一头部标识
							new String[]{"ordersId","goodsId","ordersDetailId",
					                  "returnReason","returnMoney","returnGoodsCount",
					                  "img"},
							new String[]{"ordersId","goodsId","ordersDetailId",
							         "returnReason","marketPrice","stroeCount",
							         "goodsImg"},
							        goodsDetails};
				}
			 

				@Override
				public void failured(String errorInfo) {
					  // On failure, the parent fail handling runs with both close flags true, and
					  // then an operation-failed dialog is shown.
					  super.onclickByRuqestFail(true, true);
					  final NewResultDialog dialog = new NewResultDialog(ReturnGoodsDetailNewActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
					  dialog.show();
				}

				@Override
				public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
					// Ignores the flags passed in and always passes true for both to the parent.
					super.onclickByRuqestFail(true, true);
				}

			}.startRequest();
		}
		
		
		// 获取当图片 被选中的照片
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// choosePhotoWindow reads the picked photo from the result and calls upload with its
			// path; the upload goes through the slot saved under the last uploadTag, so a slot
			// click must have come first.
			choosePhotoWindow.onActivityResult(requestCode, resultCode, data,
					new ChoosePhotoWindow.Upload() {

						@Override
						public void upload(String path) {
							// The current account number is used both as the uploaded file name
							// and as the first part of selfParam.
							String memberNo = _global.GetCurrentAccount();
							String fileName = memberNo;
							// selfParam has the form account&ordersId&0.
							String selfParam = MessageFormat.format("{0}&{1}&0",
							 memberNo,goodsBean.getOrdersId());
							layoutArray.get(uploadTag).startUpload(fileName,
									path, URL.getUpload(), selfParam,1011,true);
						}
					});
		}
		/**
		 * Handles an upload result: a non-empty image string is stored even when the code is a
		 * failure, and then a toast is chosen by code.
		 */
		private void showDisc(String respCode,String respInfo,String imageString) {
			if (!TextUtils.isEmpty(imageString)) {
				imageArray.add(imageString);
			}
			// respCode must be numeric text, or parseInt throws.
			int responseCode = Integer.parseInt(respCode);

			// 9000 shows a success toast, 9100 and 9101 are silent, and any other code shows the
			// failure text from respInfo.
			if (responseCode == 9000) { // 成功
				Message msgMessage = Updatehandler.obtainMessage();
				msgMessage.obj = "图片提交成功";
				Updatehandler.sendMessage(msgMessage);
			} else if(responseCode == 9100 || responseCode == 9101){
				//不提示
			}else { // 失败
				String disc =  respInfo;
				Message msgMessage = Updatehandler.obtainMessage();
				msgMessage.obj = "图片提交失败[" + disc + "]";
				Updatehandler.sendMessage(msgMessage);
			}
		}
		
		/**
		 * 显示退货原因选择控件
		 */
		public void showWheelView() {
			// A new picker view is inflated on every call and filled from getData, so reasons that
			// arrive later show up the next time it opens.
			View view = LayoutInflater.from(mContext).inflate(R.layout.wheelview_layout, null);
			wheelView = (WheelView) view.findViewById(R.id.wv_year);
			tv_select_reason = (TextView) view.findViewById(R.id.tv_select_reason);
			tv_select_reason.setText(ApplicationContext.getString(R.string.return_goods_reasons));
			cancel = (TextView) view.findViewById(R.id.cancel);
			finish = (TextView) view.findViewById(R.id.btn_ok);
			wheelView.setAdapter(new ArrayWheelAdapter<String>(getData()));  //初始化view
			wheelView.setCyclic(false);
			// Item 0 is preselected; confirming writes the current item into returnResult.
			wheelView.setCurrentItem(0);
			// The popup is created only when null; the confirm button resets it to null, so the
			// next open builds it again.
			if (popupWindow == null) {
				popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);  
			}
			// Tapping the reason row while the popup shows closes it instead and resets the arrow
			// icon.
			if (popupWindow.isShowing()) {
				resultImageView.setImageResource(R.drawable.arrow_img);
				popupWindow.dismiss();
			} else {
				resultImageView.setImageResource(R.drawable.arrow_down_img);
				popupWindow.setContentView(view);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
						// Cancel writes back the placeholder text, which judge treats as no reason
						// selected.
						returnResult.setText("请选择退货原因");
					}
				});
				finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirm copies the wheel's current text, closes the popup, restores the
						// arrow, and drops the popup so it is rebuilt next time.
						if (popupWindow.isShowing()) {
							returnResult.setText(wheelView.getCurrentText());
							popupWindow.dismiss();
							resultImageView.setImageResource(R.drawable.arrow_img);
							popupWindow = null;
						}
					}
				});
				OnWheelScrollListener wheelviewListener = new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel) {
					
					}
					// The reason is also taken when scrolling stops.
					public void onScrollingFinished(WheelView wheel) {
						String province = wheelView.getCurrentText();
						returnResult.setText(province);
					}
				};
				wheelView.addScrollingListener(wheelviewListener);
				// The popup is anchored at the bottom of the parent_layout view.
				popupWindow.showAtLocation((View) findViewById(R.id.parent_layout), Gravity.BOTTOM, 0, 0);
			}
		}
		
		
		//获取退款原因集合
		private void requestReason() {
			// Queries the list of refund reasons with reason type "1002", without RSA.
			new HttpRequest(ReturnGoodsDetailNewActivity.this) {
				@Override
				public void responseXML(int respCode, String errorInfo,
						String response) throws Exception {
					// Only success code 551001 stores the list; other codes leave mReasonBeanList
					// as it was.
					if (respCode == 551001) {
						mReasonBeanList = XmlUtil.getXmlList(response, ReasonBean.class, "column");						}
				}

				@Override
				public String method() {
					return "queryReasonsApplyInfo";
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					ReasonBean  reasonBean =  new ReasonBean();
					reasonBean.setReasonType("1002");
					return  new Object[]{
							"shopMall2069",
							new String[]{"reasonType"},
							new String[]{"reasonType"},reasonBean   
					};
				}
				// Failures are ignored, so getData keeps using the local default reasons.
				@Override
				public void failured(String errorInfo) {
				}
			}.startRequest();
		}
		/**
		 * 获取退货原因列表，无接口数据时使用本地默认原因
		 */
		public String[] getData() {
			// Returns the server reason names in list order, or the preconcentration_reasons array
			// when no list is stored or it is empty.
			String[] strList = null;
			if (mReasonBeanList == null || (mReasonBeanList != null && mReasonBeanList.size() == 0)) {
				strList = getResources().getStringArray(R.array.preconcentration_reasons);
			}else {
				List<String> mList = new ArrayList<String>();
				for (ReasonBean bean : mReasonBeanList) {
					mList.add(bean.getReasonName());
				}
				strList = mList.toArray(new String[mList.size()]);
			}
			return strList;
		}
	

}
