/*
 * Shows one ordered item and lets the buyer pick a refund reason, add details and submit a refund
 * request. initData reads the intent extras and initUI binds the views. onCreate then starts
 * loading the reason list and fills in the goods summary and the amount section, which depends on
 * the reservation type. Tapping the reason row or its arrow opens a bottom popup wheel that writes
 * the chosen reason into returnResult. Submitting checks that a reason was chosen and then sends
 * the order id with a Base64 reason text. When the server answers with code 551001, the
 * order-details screen and this screen close after 1.5 seconds.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewOrderDetailsActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.ReasonBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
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
import java.util.ArrayList;
import java.util.List;

public class ReturnMoneyDetailNewActivity extends BaseActivity {
	private String money;
	private TextView goodsDescribtion;
	private TextView goodsPrice;
	private ImageView goodsImg;
	private TextView shopNameTextView;
	private TextView totalTextView;
	private TextView orderMoney;
	private GoodsBean goodsBean;
	private String amout;
	public int totalNum;
	private Context mcontext;
	private TextView goodsNum;
	private TextView canCel;
	private TextView finish;
	private Button applyBtn;
	private String shopName;
	private WheelView wheelView;
	private PopupWindow popupWindow;// 选择框
	private TextView returnResult;
	private TextView tv_select_reason;
	private ImageView imgSelectResult;
	private RelativeLayout layout;
	private LinearLayout apply_details, ll_price;
	private ImageView resultImageView;
	private EditText detaileReeasion;// 退款原因
	private RelativeLayout rl_return_goods_result;// 退款原因--一进来显示的内容
	private OrderDetails orderDetails;
	private GoodsDetails goodsDetails;
	/**
	 * "1001" selects the detailed amount breakdown in onCreate; any other value, including null
	 * when the extra is absent, shows only the total amount.
	 */
	private String reserveType;
	// 退款类型：退待预收款、订单款项
	private TextView tv_h_tip01, tv_discountPrice, tv_fundname, tv_fundamount, tv_h_pricetips, tv_h_price;
	private int type = 0;
	private int num = 1;
	private List<String> imageArray = new ArrayList<>();
	private ArrayList<UploadFileLayout> layouts;
	private ChoosePhotoWindow choosePhotoWindow;
	// 上传图片的张数基数
	private int uploadTag = 0;
	private StringBuffer sb = new StringBuffer();

	@SuppressLint("HandlerLeak")
	private Handler Updatehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Every message is turned into a toast of msg.obj, whatever its what value, so senders
			// must put a non-null object there.
			toastPlay(msg.obj.toString(), ReturnMoneyDetailNewActivity.this);
		}
	};
	// 获取原因列表
	protected List<ReasonBean> mReasonBeanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views, goodsBean and the other extras used below are assigned only in initUI and
		// initData, so both must have run by the time super.onCreate returns.
		requestReason();
		// The request above runs asynchronously and its result is not waited for, so the reason
		// list may still be null when the user first opens the wheel.
		mcontext = this;

		// 店铺
		shopNameTextView.setText(shopName);
		// 商品描述
		goodsDescribtion.setText(goodsBean.getGoodsTitle());
		// 商品的单价
		goodsPrice.setText("价格:￥" + JudgmentLegal.formatMoney("0.00", amout, 100.0));
		goodsNum.setText("x" + goodsBean.getByCount());
		ImageUtil.getInstance().setImage(this, goodsBean.getGoodsImg(), goodsImg, OptionsCompat.option15(this));
		totalTextView.setText(totalNum + "");
		// 根据预定类型显示退款详情信息
		if ("1001".equals(reserveType)) {
			apply_details.setVisibility(View.VISIBLE);
			ll_price.setVisibility(View.VISIBLE);
			// The fund amount and the discount price are parsed as integers and added before
			// formatting. For example, "1500" and "500" give "2000", formatted with the same
			// pattern and factor as the other amounts. A null or non-numeric field throws
			// NumberFormatException here.
			String m = (Integer.parseInt(goodsBean.getFundAmount()) + Integer.parseInt(goodsBean.getDiscountPrice()))
					+ "";
			orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00", m, 100.0));
			// Fund type "1001" shows the combined sum as the refund price; any other fund type
			// shows only the discount price.
			if ("1001".equals(goodsBean.getFundType())) {
				tv_h_tip01.setText(R.string.tv_fundtype_01);
				tv_h_price.setText("￥" + JudgmentLegal.formatMoney("0.00", m, 100.0));
			} else {
				tv_h_tip01.setText(R.string.tv_fundtype_02);
				tv_h_price.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsBean.getDiscountPrice(), 100.0));
			}
			tv_discountPrice.setText(JudgmentLegal.formatMoney("0.00", goodsBean.getDiscountPrice(), 100.0));
			tv_fundname.setText(goodsBean.getFundName() + "（元）");
			tv_fundamount.setText(JudgmentLegal.formatMoney("0.00", goodsBean.getFundAmount(), 100.0));
			tv_h_pricetips.setText("退款金额");
		} else {
			// Outside reservation type "1001", the whole breakdown is hidden and the refund amount
			// is the totalAmout extra.
			ll_price.setVisibility(View.GONE);
			apply_details.setVisibility(View.GONE);
			orderMoney.setText("￥" + JudgmentLegal.formatMoney("0.00", money, 100.0));
		}
		applyBtn.setText("提交申请");
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_return_money_detail);
		setTopText(getString(R.string.refund_begin));

		goodsDescribtion = (TextView) findViewById(R.id.goods_describtion);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		orderMoney = (TextView) findViewById(R.id.show_return_price);
		goodsImg = (ImageView) findViewById(R.id.goods_img);
		shopNameTextView = (TextView) findViewById(R.id.shop_name);
		goodsNum = (TextView) findViewById(R.id.goods_num);
		totalTextView = (TextView) findViewById(R.id.total_goods_num);
		applyBtn = (Button) findViewById(R.id.apply);
		resultImageView = (ImageView) findViewById(R.id.img_result);
		rl_return_goods_result = (RelativeLayout) findViewById(R.id.rl_return_goods_result);// 退货原因
		layout = (RelativeLayout) findViewById(R.id.layout_10);
		detaileReeasion = (EditText) findViewById(R.id.detaileReeasion);
		apply_details = (LinearLayout) findViewById(R.id.apply_details);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		tv_h_tip01 = (TextView) findViewById(R.id.tv_h_tip01);
		tv_discountPrice = (TextView) findViewById(R.id.tv_discountPrice);
		tv_fundname = (TextView) findViewById(R.id.tv_fundname);
		tv_fundamount = (TextView) findViewById(R.id.tv_fundamount);
		tv_h_pricetips = (TextView) findViewById(R.id.tv_h_pricetips);
		tv_h_price = (TextView) findViewById(R.id.tv_h_price);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		choosePhotoWindow = new ChoosePhotoWindow(this);
		choosePhotoWindow = new ChoosePhotoWindow(this);

		returnResult = (TextView) findViewById(R.id.result_select);
		// Uses the same id as resultImageView, so both fields hold one view, and showWheelView
		// swaps its arrow icon.
		imgSelectResult = (ImageView) findViewById(R.id.img_result);

		applyBtn.setOnClickListener(this);
		imgSelectResult.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		super.initData();

		// Missing extras fall back to 0 for the counts and to null for the strings and goodsBean;
		// onCreate dereferences goodsBean right away.
		totalNum = getIntent().getIntExtra("totalNum", 0);// 商品类货物的总数
		goodsBean = (GoodsBean) getIntent().getSerializableExtra("goodBean");
		amout = getIntent().getStringExtra("Amout");// 商品单价
		money = getIntent().getStringExtra("totalAmout");// 商品总价
		shopName = getIntent().getStringExtra("shopName");
		reserveType = getIntent().getStringExtra("reserveType");

		type = getIntent().getIntExtra("type", 0);

	}

	@Override
	protected void initListener() {
		super.initListener();
		rl_return_goods_result.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The reason row and its arrow both call showWheelView, which opens the popup or dismisses
		// it if it is already showing.
		case R.id.rl_return_goods_result:// 退货原因的四个字
			showWheelView();
			break;
		case R.id.img_result:// 退货原因的箭头
			showWheelView();
			break;
		case R.id.apply:// 申请
			judge();
			break;
		}
	}

	public void judge() {
		// A reason counts as chosen only when the text is non-empty and differs from the
		// placeholder that the popup's cancel button writes back.
		if (!TextUtils.isEmpty(returnResult.getText().toString())
				&& !returnResult.getText().toString().equals("请选择退款原因")) {
			applyDrawback();
		} else {
			ToastUtil.Show("请选择退款原因", this);
		}
	}

	// 申请退货退款订单
	private void applyDrawback() {
		new HttpRequest(this) {
			@SuppressLint("ResourceAsColor")
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 is the success code in both requests on this screen.
				if (551001 == respCode) {
					orderDetails = (OrderDetails) XmlUtil.getXmlObject(response, OrderDetails.class, "column");

					toastPlay("申请退款成功", ReturnMoneyDetailNewActivity.this);
					// The timer only delays closing by 1500 ms so the success toast can be seen;
					// its ticks do nothing.
					new CountDownTimer(1500, 500) {

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							// Closes the order-details screen that sits below this one before this
							// screen finishes.
							AppManager.getAppManager().finishActivity(NewOrderDetailsActivity.class);
							ReturnMoneyDetailNewActivity.this.finish();
						}
					}.start();

				} else {
					// Any other response code shows the server's errorInfo in a single-button
					// dialog and leaves the form as it is.
					NewDialogUtil.showOneBtnDialog(ReturnMoneyDetailNewActivity.this, errorInfo, null,
							getString(R.string.sure), true);
				}

			}

			public String method() {
				return "returnAmount";// 申请退款
			}

			public boolean isRSAEncry() {
				return true;
			}

			public Object[] getEncryptionParam() {
				// A new bean is built for each request, replacing any object parsed from an
				// earlier response.
				orderDetails = new OrderDetails();
				orderDetails.setOrdersId(goodsBean.getOrdersId());
				try {
					// The message is "reason,details" encoded as Base64, with every '&' removed
					// from the details only. For example, a reason of "质量问题" with details "a&b"
					// sends the encoding of "质量问题,ab".
					orderDetails.setOrdersMessages(StringConverter.encryptBase64(
							returnResult.getText().toString().trim() + "," + detaileReeasion.getText().toString().trim().replace("&", "")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The service code, then two name arrays listed in matching order, then the bean
				// that holds the values.
				return new Object[] { "shopMall48Base64", new String[] { "ordersId", "returnReason" },
						new String[] { "ordersId", "ordersMessages" }, orderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				// Transport failure shows the generic operation-failed dialog instead of
				// errorInfo.
				NewResultDialog dialog = new NewResultDialog(ReturnMoneyDetailNewActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);

				dialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes true for both flags whatever values were received.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}

	// 获取原因列表
	private void requestReason() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
					mReasonBeanList = XmlUtil.getXmlList(response, ReasonBean.class, "column");
				}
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
				ReasonBean reasonBean = new ReasonBean();
				// Asks only for reasons of type "1001"; this request is sent without RSA, unlike
				// the refund request.
				reasonBean.setReasonType("1001");
				return new Object[] { "shopMall2069", new String[] { "reasonType" }, new String[] { "reasonType" },
						reasonBean };
			}

			@Override
			public void failured(String errorInfo) {

			}
		}.startRequest();
	}

	public void showWheelView() {
		// A fresh layout, wheel and button set is inflated on every call, and the fields are
		// pointed at these new views.
		View view = LayoutInflater.from(mcontext).inflate(R.layout.wheelview_layout, null);
		wheelView = (WheelView) view.findViewById(R.id.wv_year);
		tv_select_reason = (TextView) view.findViewById(R.id.tv_select_reason);
		tv_select_reason.setText(ApplicationContext.getString(R.string.return_money_reasons));
		canCel = (TextView) view.findViewById(R.id.cancel);
		finish = (TextView) view.findViewById(R.id.btn_ok);
		// Position 0 is preselected; returnResult changes when a scroll finishes and when the
		// current item is confirmed.
		wheelView.setCyclic(false);
		// The items are read when the popup opens, so a reason list that arrives later shows up
		// the next time the popup opens.
		wheelView.setAdapter(new ArrayWheelAdapter<>(getData()));
		// 默认选项
		wheelView.setCurrentItem(0);
		// The popup is built only when none exists. Confirming clears it to null, so the next open
		// builds a new one; a kept hidden popup takes the freshly inflated view.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (!popupWindow.isShowing()) {
			popupWindow.setContentView(view);
		}
		// A popup that is still showing is closed instead; this makes the second tap on the row or
		// arrow act as a toggle.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			resultImageView.setImageResource(R.drawable.arrow_img);
		} else {
			resultImageView.setImageResource(R.drawable.arrow_down_img);
			canCel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Cancel resets the text to the placeholder so judge rejects it, but keeps the
					// popup object for reuse.
					returnResult.setText("请选择退款原因");
				}
			});
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming writes the wheel's current item, so position 0 is taken if the
					// user never scrolled.
					if (popupWindow.isShowing()) {
						returnResult.setText(wheelView.getCurrentText());
						popupWindow.dismiss();
						resultImageView.setImageResource(R.drawable.arrow_img);
						popupWindow = null;
					}
				}
			});
			OnWheelScrollListener wheelListener = new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// The selection is copied into returnResult as soon as a scroll stops, even
					// before the user confirms.
					String province = wheelView.getCurrentText();

					returnResult.setText(province);
				}
			};
			wheelView.addScrollingListener(wheelListener);
			// Shown at the bottom, anchored to the activity's parent_layout.
			popupWindow.showAtLocation((View) findViewById(R.id.parent_layout), Gravity.BOTTOM, 0, 0);
		}
	}

	public String[] getData() {
		String[] strList = null;
		// A null or empty server list falls back to the preconcentration_reasons string array.
		if (mReasonBeanList == null || mReasonBeanList.size() == 0) {
			strList = getResources().getStringArray(R.array.preconcentration_reasons);
			return strList;
		}
		List<String> mList = new ArrayList<>();
		for (ReasonBean bean : mReasonBeanList) {
			mList.add(bean.getReasonName());
		}
		// Names keep the server's order. For example, two beans named "A" and "B" give the array
		// {"A", "B"}.
		strList = mList.toArray(new String[mList.size()]);
		return strList;
	}

	/**
	 * Adds nothing to ArrayAdapter; the constructor forwards the item layout, the text view id
	 * inside it and the items.
	 */
	public class DefiniAdapter extends ArrayAdapter<String> {

		public DefiniAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
			super(context, resource, textViewResourceId, objects);
		}

	}


}
