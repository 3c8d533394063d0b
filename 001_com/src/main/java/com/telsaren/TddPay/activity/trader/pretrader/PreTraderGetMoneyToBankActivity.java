/*
 * Runs the screen that withdraws a trader's pre-stored amount to a bank card.
 * receiveDataFromPrevious stores the incoming PreTraderGetMoneyNew packet, and initUI fills the
 * card, amount, time and order views from it only if that packet is already set. The get-code
 * button requests an SMS code through GetVerifyDataTask and records when it was sent, so a
 * reopened screen can resume the 60-second countdown. The confirm button checks that a pay
 * password exists, collects it in a dialog into pwd, then requestPrestoreMoney sends the SHA-512
 * hash of pwd, the code and the selected card as an RSA-encrypted request.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.PrestoreMoney;
import com.telsaren.TddPay.bean.pretraderBankList;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

public class PreTraderGetMoneyToBankActivity extends BaseActivity {

	private KeyboardUtil _keyboardUtil;
	private TextView mCheckOutMoneyTv, mCheckOutTimeTv, mTvOrderNumber;
    private EditText mRegistChecknumberEt; // 验证码
    private Button mGetchecknumberBtn; // 获取验证码
    private Button mBtnConfirmpay;
    private ImageView mBankImg;
    private TextView mBankName;
    private TextView mBankCardNum;
	private PreTraderGetMoneyNew preTraderGetMoneyNew;
	private PrestoreMoney prestoreMoney;
	private Context mContext;
	private int location;
	private RemainBalancePayDialog mDialog;
	private String pwd;
	private TextView tv_time,tv_tip;
	private long diffTime;
	private boolean _checkSign = false;
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;
	private String userType = "1111";
	// 过滤不在允许字符集中的输入
	private TextWatcher conTextWatcher = new TextWatcher() {
		// Num and Count keep the start index and inserted length from beforeTextChanged, and
		// tempLength keeps the text length before the edit, for afterTextChanged to use.
		int Num = 0;
		int Count = 0;
		int tempLength = 0;

		@Override
		public void afterTextChanged(Editable s) {
			// Only growth of the text is filtered. Num and Count, the edit start and the inserted
			// length saved in beforeTextChanged, are read first, because each delete re-enters
			// the watcher. Every inserted character outside the allowed set is removed.
			if (s.length() > tempLength) {
				int first = Num;
				// Walks backwards so each delete leaves the lower indices still unchecked.
				// Example: typing "x!" at index 2 of "ab" gives Num 2 and Count 2, so i runs from
				// 3 down to 2, and "!" is removed if Constant.EDITFILLTER lacks it. Each s.delete
				// re-enters the watcher. That call's beforeTextChanged sets tempLength to the
				// longer length, so the nested afterTextChanged sees no growth and does nothing.
				for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
					if (!Constant.EDITFILLTER.contains(String.valueOf(s.charAt(i)))) {
						s.delete(i, i + 1);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Snapshot taken before every change, including the deletes made by afterTextChanged
			// itself.
			tempLength = s.length();
			Num = start;
			Count = after;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the result of AppSignature.checkSignature in _checkSign.
		this._checkSign = AppSignature.checkSignature(this);
		this._keyWord = new Keyboard(this,R.xml.word);
		this._keyNumber = new Keyboard(this,R.xml.number);
		this._keyboardView = (KeyboardView)this.findViewById(R.id.keyboard_view);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mContext = this;
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pretrader_get_money_to_bank_new);
		setTopText(getString(R.string.check_out_money_to_bank));
		mCheckOutMoneyTv=(TextView)findViewById(R.id.tv_usable);
		mCheckOutTimeTv=(TextView)findViewById(R.id.tv_fee);
		mTvOrderNumber=(TextView)findViewById(R.id.tv_orderNumber);
		mRegistChecknumberEt=(EditText)findViewById(R.id.regist_checknumber_et);
		mGetchecknumberBtn=(Button)findViewById(R.id.regist_getchecknumber_btn);
		mBtnConfirmpay=(Button)findViewById(R.id.btn_confirmpay);
		mBankImg=(ImageView)findViewById(R.id.bank_img);
		mBankName=(TextView)findViewById(R.id.bank_name);
		mBankCardNum=(TextView)findViewById(R.id.bank_card_num);
		// The bank views use the list entry at the index the packet carries in location. The same
		// index later picks the card sent with the withdrawal.
		if(preTraderGetMoneyNew!=null){
			location=preTraderGetMoneyNew.getLocation();
			ImageUtil.getInstance().setImage(mContext, preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankLogo(), mBankImg);
			mBankName.setText(preTraderGetMoneyNew.getmPretraderBankList().get(location).getCardholder());
			mBankCardNum.setText("尾号"+JudgmentLegal.getLastFourNumber(preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankCard()));
			// getAppleyMoney is passed with 100.0 and the "0.00" pattern to
			// JudgmentLegal.formatMoney for display.
			mCheckOutMoneyTv.setText(JudgmentLegal.formatMoney("0.00", preTraderGetMoneyNew.getAppleyMoney(), 100.0));
			mCheckOutTimeTv.setText(preTraderGetMoneyNew.getAccountTimeStr());
			mTvOrderNumber.setText(preTraderGetMoneyNew.getOrdersId());
		}
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// diffTime is read per userType from RecordCountDownTime and is given to the timer as its
		// duration. A value of 15000 yields fifteen 1000 ms ticks on tv_tip, tv_time and the
		// get-code button.
		diffTime = RecordCountDownTime.getDiffTime(userType);
		if(diffTime > 0 && diffTime <= 60000L){
			RecordCountDownTimeTool timer = new RecordCountDownTimeTool(diffTime, 1000,tv_tip,tv_time,mGetchecknumberBtn);
			timer.start();
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		mBtnConfirmpay.setOnClickListener(this);
		mGetchecknumberBtn.setOnClickListener(this);
		// Uses the same 0 to 60000 ms window as initUI, so the button stays disabled and greyed
		// while a resumed countdown runs.
		if(diffTime > 0 && diffTime <= 60000L){
			mGetchecknumberBtn.setClickable(false);
			mGetchecknumberBtn.setBackgroundResource(R.drawable.got_check_code_shape_style);//置灰
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// AuthNumber returns true in every case, so each click starts a code request.
		if(v==mGetchecknumberBtn){//获取验证码
            if(AuthNumber()){
				new GetVerifyDataTask(this) {
					@Override 
					public int setGetCodeBtnResourseId() {
						return R.id.regist_getchecknumber_btn;
					}
					@Override
					public int setResendCodeTipTvResourseId() {
						return R.id.tv_time;// 重新获取的提示TextView
					}	
					@Override
					public void OnGetCodeSuccess() {
						super.OnGetCodeSuccess();
						// Storing the send time lets getDiffTime in initUI resume the countdown if
						// the screen is opened again.
						RecordCountDownTime.putValue(userType, System.currentTimeMillis());
					}
					@Override
					public Object[] getCheckCodeParam() {
						Member member = new Member();
						member.setUserType(userType);
						member.setMemberNo(UserManager.getUser().getCurrentAccount());
						// Request name, two field-name arrays and the bean that carries userType
						// and the current account number.
						return new Object[]{"shopMall73",new String[]{"userType","memberNo"},new String[]{"userType","memberNo"},member};
					}
					@Override
					public void OnFailed(final String errorInfo) { // 其他错误（网络出现错误等提示错误）
						// Makes the button clickable again so the user can retry after a failed
						// request.
						mGetchecknumberBtn.setClickable(true);
						NewDialogUtil.showOneBtnDialog(PreTraderGetMoneyToBankActivity.this, errorInfo, null, "确认", true);
					}

				}.getCheckCode();
            }
        }
		if(v==mBtnConfirmpay){//确认支付
            // judgeAllUnempty returns true in every case, so confirm always goes on to the
            // pay-password check.
            if(judgeAllUnempty()){
            	isSetPayPwdAction();
            }
        }
	}
	private boolean judgeAllUnempty() {		
		return true;
	}
	
    public boolean AuthNumber() {       
        return true;
    }
    
	/**
	 * 提交预存金额到线上进行申请提现
	 */
	public void requestPrestoreMoney(){
		new  HttpRequest(this){

			@Override
			public Object[] getEncryptionParam() {
				// A new PrestoreMoney is built on each call, so the values come from the current
				// field contents and pwd.
				prestoreMoney=new PrestoreMoney();
				NetworkJNI net = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				// Only the digest in passrefSha512Value, read through GetDest, goes into the
				// request, not the plain password.
				net.getSha512Value(pwd, passrefSha512Value);
				if(preTraderGetMoneyNew!=null){
					prestoreMoney.setAppleyOrderId(preTraderGetMoneyNew.getAppleyOrderId());
				}
				prestoreMoney.setBankCard(preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankCard());
				prestoreMoney.setOrdersId(preTraderGetMoneyNew.getOrdersId());
				// The verification code is trimmed of surrounding whitespace before it is sent.
				prestoreMoney.setAuthCode(mRegistChecknumberEt.getText().toString().trim());
				prestoreMoney.setPayPassword(passrefSha512Value.GetDest());
				prestoreMoney.setConsumType("1111");
				return new Object[]{"shopMall635New",new String[]{"consumType","ordersId","authCode","payPassword","bankCard"},new String[]{"consumType","ordersId","authCode","payPassword","bankCard"},prestoreMoney};
			}

			@Override
			public String method() {
				return "redOrdersApplyMoney";
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
					String description) throws Exception {
				// 551001 opens GetMoneyToBankResultActivity with the same packet and closes this
				// screen, so back does not return to it.
				if(respCode==551001){
					Log.e("PreTraderGetMoneyToBankActivity", "success!!!");
					PreTraderGetMoneyToBankActivity.this.startToNextActivity(GetMoneyToBankResultActivity.class,new DataPacket[]{preTraderGetMoneyNew});
					PreTraderGetMoneyToBankActivity.this.finish();
				}else if (respCode == 551487) {
					PreTraderGetMoneyToBankActivity.this.toastPlay("该订单已提现！", PreTraderGetMoneyToBankActivity.this);
				} else {
					// For any code except 551131, 551132 and 551190, the recorded send time is
					// cleared, so the next visit shows no countdown. Those three keep it.
					if(respCode != 551131 && respCode != 551132 && respCode != 551190) {
						RecordCountDownTime.clearValue(userType);
					}
					NewDialogUtil.showOneBtnDialog(PreTraderGetMoneyToBankActivity.this, errorInfo, null, PreTraderGetMoneyToBankActivity.this.getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				// Shows a generic operation-failed dialog and not errorInfo.
				NewResultDialog dialog=new NewResultDialog(PreTraderGetMoneyToBankActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public boolean isRSAEncry() {
				// Tells HttpRequest to RSA-encrypt the parameters.
				return true;
			}
			
		}.startRequest();
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Matches the exact class, so subclasses are skipped. If several packets match, the last
		// one is kept.
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(PreTraderGetMoneyNew.class)) {
				preTraderGetMoneyNew = (PreTraderGetMoneyNew) dataPacket;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears any text held by the secure keyboard when the screen leaves the foreground.
		if(this._keyboardUtil!=null){
			this._keyboardUtil.clearKeyboardContent();
		}
	}
	//检查是否已设置支付密码
		private void isSetPayPwdAction(){
			// If a password is set, a dialog shows the amount and collects it. When input
			// finishes, pwd is stored and the dialog dismissed before the request starts. If no
			// password is set, a two-option dialog offers to open the set-password screen.
			IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
				@Override
				public void isSet(boolean isSet) {
					if (isSet) {
						mDialog = new RemainBalancePayDialog(PreTraderGetMoneyToBankActivity.this, preTraderGetMoneyNew.getAppleyMoney(), "提现金额", new PayPswKeyBoardUtil.InputFinishListener() {
							@Override
							public void inputHasOver(String text) {
								pwd = text;
								mDialog.dismiss();
								requestPrestoreMoney();
							}
						});
						mDialog.show();
					}else{
						DialogManager.get(PreTraderGetMoneyToBankActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip), null, 
								ApplicationContext.getString(R.string.pay_online_set_up_password_later), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										JumpResetPayPasswordUtil.toSetPayPassword(PreTraderGetMoneyToBankActivity.this);
										DialogManager.dismiss(PreTraderGetMoneyToBankActivity.this);
									}
								}, ApplicationContext.getString(R.string.pay_online_start_set_up));
					}
		    	}
		    });
		}
}
