/*
 * Shows one bank card's details and lets the user delete it. The card number comes from the
 * launching intent in initData and is the only request field for both the detail query and the
 * delete call. Every onResume queries the server again and fills the logo, bank name, last four
 * digits, type and quick-card icon from the XML response. The right-hand title button opens a
 * confirmation dialog, and its callback sends the delete request; on success the screen closes. A
 * deprecated method queries bound-terminal info, parses the response and opens
 * UpdateMemberBindActivity.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.UpdateMemberBindActivity;
import com.telsaren.TddPay.bean.CardDetailInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryMemberBindInfo;
import com.telsaren.TddPay.sax.QueryMemberBindInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 银行卡详情
 */
public class MyBankCardDetailActivity extends BaseActivity {
	private Context mContext;
	private ImageView mMyBankCardImg;//银行卡logo
	private TextView mMyBankNameTv;//银行名称
	private TextView mBankLastNumTv;//尾号
	private TextView mBankTypeTv;//银行卡类型
	private ImageView mFasterCardIconImg;//快捷卡标识
	private TextView mCardHolderTv;//卡持有者 
	/**
	 * Serves as the request bean, set with bankNum before each call, and also as the parsed
	 * response; it stays null until the first query builds it.
	 */
	private CardDetailInfo mCardDetailInfo;
	private QueryMemberBindInfo queryMemberBindInfo;
	/**
	 * Card number from the intent extra "bankNum"; it is null if the extra is missing.
	 */
	private String bankNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Querying here refreshes the details every time the screen comes back to the foreground,
		// not only when it is created.
		queryCardDetail();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.new_activity_my_bank_card_detail);
		// The inherited right-hand title button becomes the delete action, with 20 px of right
		// padding.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.delete));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		setTopText(getString(R.string.bank_card_detail_info));
		//我的银行卡
		mMyBankCardImg=(ImageView) findViewById(R.id.my_bank_card_img);
		mBankLastNumTv=(TextView) findViewById(R.id.bank_last_num_tv);
		mBankTypeTv=(TextView) findViewById(R.id.bank_type_tv);
		mFasterCardIconImg=(ImageView) findViewById(R.id.faster_card_icon_img);
		mCardHolderTv=(TextView) findViewById(R.id.card_holder_tv);
		mMyBankNameTv=(TextView) findViewById(R.id.my_bank_name_tv);
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		// mContext is set here rather than in initUI, so every request built in this class relies
		// on initData having run first.
		mContext = this;
		bankNum=getIntent().getStringExtra("bankNum");
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn_right){
			// The listener passed here calls setCardNoExist, so the delete request is sent only
			// from this dialog's callback.
			NewDialogUtil.showTwoBtnDialog(mContext, getString(R.string.confirm_delete_bank_info),
					null, getString(R.string.cancel), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							setCardNoExist();
						}
					}, getString(R.string.confirm), true);
		}
	}
	
	/**
	 * 查询卡详情
	 */
	public void queryCardDetail() {
		HttpRequest httpRequest = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Codes 551001 and 551711 are handled the same way: the "column" element is parsed
				// into a new CardDetailInfo, which replaces the request bean.
				if (551001 == respCode) {
					mCardDetailInfo=(CardDetailInfo) XmlUtil.getXmlObject(response,CardDetailInfo.class, "column");
					if(mCardDetailInfo!=null){
						ImageLoader.getInstance().displayImage(mCardDetailInfo.getBankLogo(), mMyBankCardImg);
						mMyBankNameTv.setText(mCardDetailInfo.getBankName());
						// Shows "尾号" (tail number) followed by the last four digits taken by
						// JudgmentLegal.
						mBankLastNumTv.setText("尾号"+JudgmentLegal.getLastFourNumber(mCardDetailInfo.getBankCard()));
						// Type codes map back to labels, "1001" to deposit and "1002" to credit;
						// any other code leaves the previous text.
						if("1001".equals(mCardDetailInfo.getCardType())){
							mBankTypeTv.setText(getString(R.string.deposit_card));
						}else if("1002".equals(mCardDetailInfo.getCardType())){
							mBankTypeTv.setText(getString(R.string.credit_card));
						}
						// The quick-card icon is shown only when isQuickCard equals "1002".
						if("1002".equals(mCardDetailInfo.getIsQuickCard())){
							mFasterCardIconImg.setVisibility(View.VISIBLE);
						}else{
							mFasterCardIconImg.setVisibility(View.GONE);
						}
						mCardHolderTv.setText(mCardDetailInfo.getCardholder());
					}
				} else if(551711==respCode){
					mCardDetailInfo=(CardDetailInfo) XmlUtil.getXmlObject(response,CardDetailInfo.class, "column");
					if(mCardDetailInfo!=null){
						ImageLoader.getInstance().displayImage(mCardDetailInfo.getBankLogo(), mMyBankCardImg);
						mMyBankNameTv.setText(mCardDetailInfo.getBankName());
						mBankLastNumTv.setText("尾号"+JudgmentLegal.getLastFourNumber(mCardDetailInfo.getBankCard()));
						if("1001".equals(mCardDetailInfo.getCardType())){
							mBankTypeTv.setText(getString(R.string.deposit_card));
						}else if("1002".equals(mCardDetailInfo.getCardType())){
							mBankTypeTv.setText(getString(R.string.credit_card));
						}
						if("1002".equals(mCardDetailInfo.getIsQuickCard())){
							mFasterCardIconImg.setVisibility(View.VISIBLE);
						}else{
							mFasterCardIconImg.setVisibility(View.GONE);
						}
						mCardHolderTv.setText(mCardDetailInfo.getCardholder());
					}
				}else if (551018 == respCode) {
					// 551018 hides the delete button and shows the failure dialog, so a card
					// reported this way can't be deleted from this screen.
					btn_right.setVisibility(View.GONE);
					NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							null, getString(R.string.sure), true);
				}
			}
			@Override
			public String method() {
				return "queryCardDetail";
			}
			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean carrying only the card number is sent, so this query never depends
				// on an earlier response.
				mCardDetailInfo=new CardDetailInfo();
				mCardDetailInfo.setBankCard(bankNum);
				return new Object[] { "shopMall069New", new String[] { "bankCard" }, new String[] { "bankCard" }, mCardDetailInfo };
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public void failured(String errorInfo) {

			}
		};
		httpRequest.startWebServerToHttp();
	}
	
	/**
	 * 删除卡
	 */
	public void setCardNoExist() {
		HttpRequest httpRequest = new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
					// After the success toast, finish closes the detail screen.
					ToastUtil.Show(getString(R.string.delete_success), mContext);
					finish();
				}else if (551018 == respCode) {
						// As in the query, 551018 hides the delete button and shows the failure
						// dialog.
						btn_right.setVisibility(View.GONE);
						NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
						dialog.show();
				}
				else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
							null, getString(R.string.sure), true);
				}
			}
			@Override
			public String method() {
				return "setCardNoExist";
			}
			@Override
			public Object[] getEncryptionParam() {
				// Unlike the query, the delete reuses the last parsed bean when there is one and
				// only overwrites its card number; bankCard is the only field named in the arrays.
				if(mCardDetailInfo==null){
					mCardDetailInfo=new CardDetailInfo();
				}
				mCardDetailInfo.setBankCard(bankNum);
				return new Object[] { "shopMall068", new String[] { "bankCard" }, new String[] { "bankCard" }, mCardDetailInfo };
			}
			@Override
			public void failured(String errorInfo) {
				// A request failure here shows the failure dialog, while the query's failured does
				// nothing.
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		};
		httpRequest.startWebServerToHttp();
	}
	
	/**
	 * 查询绑定的手机号的终端信息
	 */
	@Deprecated
	public void queryMemberBindInfo(){
		HttpRequest httpRequest = new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if(respCode==551001){
					// The response is parsed by QueryMemberBindInfoSax and passed as a DataPacket
					// to UpdateMemberBindActivity.
					queryMemberBindInfo=new QueryMemberBindInfoSax().parseXML(response);
					startToNextActivity(UpdateMemberBindActivity.class, new DataPacket[]{queryMemberBindInfo});
				}else{
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
				}
				
			}
			
			@Override
			public String method() {
				return "queryMemberBindInfo";
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// setFullScreenRequest(false) is called on _global before sending, and the request
				// carries no field names and no bean.
				_global.setFullScreenRequest(false);
				return new Object[] { "shopMall2046", null, null, null };
			}
			
			@Override
			public void failured(String errorInfo) {
				
			}
		};
		httpRequest.startWebServerToHttp();
	}
}
