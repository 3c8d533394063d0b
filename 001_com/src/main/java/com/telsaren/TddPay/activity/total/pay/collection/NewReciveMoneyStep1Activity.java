/*
 * Screen where the current member enters a collection amount as whole and fractional parts plus a
 * remark, chooses real-time or standard settlement, and submits a collection order. Pressing next
 * validates the account and the amount, then runs NoticeRunnable, which reads the terminal ID,
 * connects to the main server, builds the order and, when the member is not notifying themselves,
 * fetches a device token and adds a push message. NoticeRunnable reports its outcome through
 * CollectionHandler, which shows dialogs, forces a return to login, disconnects the device or
 * starts the second step with a Trade. The real-time switch, the channel query and the poundage
 * callback share collectionAccountRealtimeType, isInstance and allPoundageBean, which decide the
 * rate tip and the settlement type sent with the order.
 */
package com.telsaren.TddPay.activity.total.pay.collection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.AllPoundageBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InformGatheringModel;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefDeviceToken;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetPoundageTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

@Deprecated
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class NewReciveMoneyStep1Activity extends BaseActivity
{
	private TextView tv_yuan;
	private TextView tv_fen;
	
	private EditText etYuan;
	private EditText etFen;
	private EditText etRemark;
	private Button btnNext;
	private CheckBox slipButton;
	private RelativeLayout collectionSpecialMemberNo;
	private TextView tv_collection_tip;
	private TextView tv_day;
	private TextView tvUpgrade;
	// Set on each press of next: true when the self-bind check passes, false otherwise. Case 2 of
	// CollectionHandler reads it to choose between opening the second step and only recording the
	// amount.
	private boolean isNotifySelf = false;
	private CollectionHandler collectionHandler;
	private InformGatheringModel gatheringModel;
	/** 会员剩余天数 **/
	private int day = 0;
	/** 标示收款账户是否为实时到账（1:不是实时到账 2:是实时到账） **/
	private int collectionAccountRealtimeType;
	
	// 底部板块涉及到的属性
	private TextView mTelsarenPayProtocolTv;
	private LinearLayout agree_protocol_ll;
	private ImageView mCheckImg;// 标记是否选中
	// Starts false and is flipped after each tap on the protocol row, so its branch in onClick
	// acts on the value from before the tap.
	private boolean isChecked;
	
	private GetPoundageTask poundageTask;
	private AllPoundageBean allPoundageBean;
	private String recvMemberAccount;
	private String tempYuan;
	private String tempFen;
	// 底部板块涉及到的属性 end
	// 实时到账 相关属性
	private RelativeLayout rl_realTime;
	private TextView realTime_tv;
	// Whether the channel currently allows real-time settlement; it starts true and only
	// isPayChannelDiscount changes it. The switch listener and the next button both refuse
	// real-time settlement while it is false.
	private boolean isInstance = true;
	// 实时到账 相关属性
	
	private Trade trade_info;
	private LakalConsumTrade consumTrade;
	// Raw text typed into etYuan, saved when the field loses focus so the formatted display can be
	// swapped back for editing when focus returns.
	private String tempRealtimeInputMoneyYuanText;
	private String tempNoticeInputMoneyYuanText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The channel query runs only for a member with a bound terminal whose two status values
		// both equal 1003; otherwise rl_realTime keeps its layout visibility and isInstance stays
		// true.
		super.onCreate(savedInstanceState);
		//获取设备终端信息而且终端信息绑定个数大于等于1台, 去判断是否支持实时到账通道
		if(!JudgmentLegal.isNull(_global.GetBindTerminal()) && _global.GetTerminaCount() >= 1)
		{
				if(_global.GetCertificateStatus() == 1003 && _global.GetRebindState() == 1003)
					isPayChannelDiscount();
		}
	}
	
	// Levels 2 and 3 show the remaining member days with a renewal label chosen by level, and
	// level 1 shows the upgrade prompt. The GetIsMemcht check comes last, so it hides the panel
	// whatever the level.
	private void PreminuMem()
	{
		//高级、钻石会员显示剩余天数，普通会员显示升级提示
		if (_global.GetLevelId() == 2 || _global.GetLevelId() == 3)
		{// 1=普通会员；2=高级会员；3=钻石会员；
			collectionSpecialMemberNo.setVisibility(View.VISIBLE);
			day = _global.GetPreminuMemDays();
			LogHelper.i("senior_day:"+day);
				
			tv_day.setText(getString(R.string.transfer_vip_account,day));
			tvUpgrade.setText(_global.GetLevelId() == 2 ? "高级会员续费" : "钻石会员续费");
		} else if(_global.GetLevelId() == 1)
		{
			collectionSpecialMemberNo.setVisibility(View.VISIBLE);
			tv_day.setText(getString(R.string.wanttoreducethefee));
			tvUpgrade.setText(R.string.upgrade);
		}
		
		if(_global.GetIsMemcht())
			collectionSpecialMemberNo.setVisibility(View.GONE);
		
	}
	
	@Override
	protected void initData()
	{
		super.initData();
		
		collectionHandler = new CollectionHandler();
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setBottomVisable(View.VISIBLE);
		setCenterView(R.layout.activity_total_receivemoneystep1);
		
		setTopText(R.string.receivemoney);
		
		etYuan = (EditText) findViewById(R.id.et_yuan);
		etFen = (EditText) findViewById(R.id.et_fen);
		tv_yuan = (TextView) findViewById(R.id.tv_yuan);
		etRemark = (EditText) findViewById(R.id.et_remark);
		tvUpgrade = (TextView) findViewById(R.id.tv_memupgrade);
		btnNext = (Button) findViewById(R.id.btn_next);
		tv_fen = (TextView) findViewById(R.id.tv_fen);
		slipButton = (CheckBox) findViewById(R.id.slipbtn);
		collectionSpecialMemberNo = (RelativeLayout) findViewById(R.id.collectionSpecialMemberNo);
		
		tv_collection_tip =  (TextView) findViewById(R.id.tv_collection_tip);
		
		
		tv_day = (TextView) findViewById(R.id.tv_day);
		realTime_tv = (TextView) findViewById(R.id.realTime_tv);
		
		etYuan.requestFocus();
		
		setBottomVisable(View.VISIBLE);
		
		rl_realTime = (RelativeLayout) findViewById(R.id.rl_realTime);
		
		mTelsarenPayProtocolTv = (TextView) findViewById(R.id.telsaren_pay_protocol_tv);
		agree_protocol_ll = (LinearLayout) findViewById(R.id.agree_protocol_ll);
		mCheckImg = (ImageView) findViewById(R.id.img_check);
		
		// The colour and underline spans both cover the whole protocol text, from index 0 to its
		// length, so the entire label reads as a link.
		SpannableString ss = new SpannableString(getString(R.string.telsaren_pay_protocol));
		ss.setSpan(new ForegroundColorSpan( getResources().getColor(R.color.order_btn_pay)), 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		mTelsarenPayProtocolTv.setText(ss);
	}

	/**
	 * @Description:内容
	 * @param msgType 消息类型
	 * @param sendAccount 发送人
	 * @param recvAccount 接受人
	 * @param msgContent 消息内容
	 * @param money 金额
	 */
	private String sendMsgContents(int msgType, String sendAccount, String recvAccount, String msgContent, String money)
	{
		String contentString = "";
		String companyString = "【示例公司】";
		switch(msgType)
		{
		case 2000:
			contentString = msgContent;
			break;
		case 2001:
			contentString = sendAccount+"向您发起了一个消息, 请查收\n"+msgContent+" " + companyString;
			break;
		case 2003:
			contentString = sendAccount+"向您发起了一笔付款, 金额为:"+money + "元! " + companyString;
			break;
		case 2004:
			contentString = sendAccount+"您有一笔现金已到账, 金额为:"+money + "元! " + companyString;
			break;
		case 2005:
			contentString = sendAccount+"向您发起了一笔通知收款, 金额为:"+money + "元! " + companyString;
			break;
		}
		return contentString;
	}
	
	@Override
	protected void initListener()
	{
		super.initListener();
		
		agree_protocol_ll.setOnClickListener(this);
		tvUpgrade.setOnClickListener(this);
		slipButton.setOnCheckedChangeListener(onCheckedChangeListener);
		mTelsarenPayProtocolTv.setOnClickListener(this);
		
		
		// Pressing next refuses a real-time order when the channel query has marked real-time as
		// unavailable. Otherwise it sets isNotifySelf, creates a fresh gatheringModel for
		// NoticeRunnable to fill, and starts the network work only if both judgeNumber and
		// judgeAllUnempty pass.
		btnNext.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				recvMemberAccount = _global.GetCurrentAccount();
				if(collectionAccountRealtimeType == 2 && isInstance == false)
				{
					toastPlay("目前通道不支持实时到账", NewReciveMoneyStep1Activity.this);
				}
				else
				{
					// Self-notification needs the bind check to pass; when it fails the click ends
					// here and no order is built.
					if(recvMemberAccount.equalsIgnoreCase(_global.GetCurrentAccount()) || recvMemberAccount.equalsIgnoreCase(_global.GetBindPhone()))
					{
						CheckUtil checkUtil = new CheckUtil();
						boolean isbind = checkUtil.checkBindInfo(NewReciveMoneyStep1Activity.this, true);
						
						if (isbind)
							isNotifySelf = true;
						else
							return;
					}
					else
						isNotifySelf = false;			
					
					gatheringModel = new InformGatheringModel();
					
					if(judgeNumber(_global.GetCurrentAccount())&&judgeAllUnempty()){
						ConnectionUtil.RequestNetInterface(NewReciveMoneyStep1Activity.this, new NoticeRunnable());
					}
				}
			}
			
		});
		
		// 侦听输入框焦点变化
		etYuan.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Losing focus stores the raw digits and shows the output of showMoneyOutput
				// instead; gaining focus puts the raw digits back and moves the cursor to their
				// end, so edits never act on the formatted text.
				if(!hasFocus)
				{
					tempRealtimeInputMoneyYuanText = etYuan.getText().toString();
					etYuan.setText(JudgmentLegal.showMoneyOutput(tempRealtimeInputMoneyYuanText));
				}
				else if(tempRealtimeInputMoneyYuanText != null)
				{
					etYuan.setText(tempRealtimeInputMoneyYuanText);
					etYuan.setSelection(tempRealtimeInputMoneyYuanText.length());
				}
			}
		});
		
		// Caps the whole-yuan field at 7 characters for numeric input: with 6 characters present,
		// pasting "78" gives 6 + 2 = 8, which is over 7, so the insertion is replaced by an empty
		// string and dropped. Non-numeric sources pass through unchanged.
		InputFilter inputFilter = new InputFilter()
		{
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend)
			{
				int destLen = dest.toString().length();
				int sourceLen = source.toString().length();
				LogHelper.i("source:"+source);
				LogHelper.i("dest:"+dest);
				
				if(JudgmentLegal.isNumeric(source.toString()))
				{
					if(destLen + sourceLen > 7)
					{
						source = "";
					}
					else if(source.length() < 1 && dend - dstart >= 1)
					{
						source = dest.subSequence(dstart, dend - 1);
					}
				}
				
				return source;
			}
		};
		etYuan.setFilters(new InputFilter[]{ inputFilter });
		
		// 侦听输入框焦点变化
		etFen.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// Puts the cursor after any existing cents text when the field is focused.
					etFen.setSelection(etFen.getText().length());
				}
			}
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// consumTrade is set only by receiveDataFromPrevious; when present its amount fills both
		// fields. onResume runs after this and may overwrite them with the values saved in onStop.
		if(consumTrade != null)
		{
			initValues();
		}
		
		// Level 2 and level 1 members, and merchant members, have the member panel hidden here;
		// the day count read for level 2 is only logged.
		if(_global.GetLevelId() == 2){
			collectionSpecialMemberNo.setVisibility(View.GONE);
			int day = _global.GetPreminuMemDays();
			LogHelper.i("senior_day:" + day);
		} else if (_global.GetLevelId() == 1)
		{
			collectionSpecialMemberNo.setVisibility(View.GONE);
		}
		if(_global.GetIsMemcht()){
			collectionSpecialMemberNo.setVisibility(View.GONE);
		}

		// With a bound terminal the rate tip waits for the poundage callback; without one it is
		// set now, and since allPoundageBean is still null this shows the default notice.
		if (_global.GetBindTerminal() != null)
		{
			poundageTask = new GetPoundageTask(this, _global.GetBindTerminal());
			poundageTask.setGetPaymentPassInterface(callback);
		} else
		{
			tv_collection_tip.setText(getKouLv(false));
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		initEditText();
		
	}
	
	/**
	 * 初始化数据，从上一个页面过来的数据
	 */
	private void initValues()
	{
		// Converts the trade amount from cents to a two-decimal string and splits it at the dot:
		// "1234" becomes "12.34", giving yuan "12" and fen "34". Empty parts leave their field
		// untouched.
		DecimalFormat mFormat = new DecimalFormat("0.00");
		String tradeAount = String.valueOf(mFormat.format(Double.parseDouble(consumTrade.getTradeAmount())/100));
		int index = tradeAount.indexOf(".");
		LogHelper.trace("index" + index);
		if(index == 1)
		{
			index = index * 1;
		}
		String yuan = tradeAount.substring(0, index);
		
		String fen = tradeAount.substring(index + 1, tradeAount.length());
		
		if(!yuan.equals(""))
			etYuan.setText(yuan);
		if(!fen.equals(""))
			etFen.setText(fen);
	}
	
	// Restores the text saved in onStop; empty saved values are skipped so that an amount written
	// by initValues is not cleared.
	public void initEditText(){
		if(!JudgmentLegal.isNull(tempFen)){
			etFen.setText(tempFen);
		}
		if(!JudgmentLegal.isNull(tempYuan)){
			etYuan.setText(tempYuan);
		}
		
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Saves trimmed field text so that initEditText can put it back when the screen returns.
		tempFen = etFen.getText().toString().trim();
		tempYuan = etYuan.getText().toString().trim();
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);

		if(v == tv_yuan){
			etYuan.setFocusable(true);
			etYuan.setFocusableInTouchMode(true);
			etYuan.requestFocus();
		}
		 if(v == tv_fen){
			etFen.setFocusable(true);
			etFen.setFocusableInTouchMode(true);
			etFen.requestFocus();
		}
		 // Opens the rate page for the current member with mark 1002, and passes a script call
		 // carrying the member number, remaining days and level as a JSON string for the web page.
		 if(v == tvUpgrade){
			 Intent it = new Intent(this, WebActivity.class);
			 String url;
			url =	URL.FACTORAGE_URL + "?memberNo=" + _global.GetCurrentAccount() + "&mark=1002";
	    		it.putExtra("title", "扣率详情");
	    		it.putExtra("url", url);
	    		String ss = "helpInstance('{\"memberNo\":\""+_global.GetCurrentAccount()+"\",\"preminuMemDays\":\""+_global.GetPreminuMemDays()+"\",\"memberScale\":\""+_global.GetLevelId()+"\",\"mark\":1002}')";
				it.putExtra("javascript", ss);
				startActivity(it);
				LogHelper.i("URL:"+url);
		}
		 if(v == mTelsarenPayProtocolTv)
		 {
			Intent it = new Intent(this, WebActivity.class);
    		String u =	URL.PTRULEANDRISK;
    		it.putExtra("url", u);
    		startActivity(it);
		 }
		 
		 // The tap first applies the look for the old state and then flips it: from false it shows
		 // the unchecked image, greys the next button and makes it unclickable; from true it
		 // restores the normal look and makes next clickable again.
		 if(v == agree_protocol_ll)
		 {
			 if(isChecked)
			 {
				 mCheckImg.setImageResource(R.drawable.agree_protocol_img);
				 btnNext.setBackgroundResource(R.drawable.radio_button_shape_style);
		    	 btnNext.setTextColor(getResources().getColor(R.color.white));
				 btnNext.setClickable(true);
			 }
			 else
			 {
				 mCheckImg.setImageResource(R.drawable.unagree_protocol_img);
				 btnNext.setBackgroundResource(R.drawable.got_check_code_shape_style);
		    	 btnNext.setTextColor(getResources().getColor(R.color.ffcccccc));
				 btnNext.setClickable(false);
			 }
			isChecked = !isChecked;
		 }
	}
	
	// Validates the given account in order, showing one dialog for the first rule it breaks:
	// empty; numeric but not 11 characters; shorter than 6 or longer than 16; or isMemberAccount
	// returning 3. For example "1234567" is numeric with length 7 and fails the second rule.
	public boolean judgeNumber(String amount) {
		boolean flag = true;
		if (amount.equals("")) {
			NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
					getString(R.string.conlectionNoMember), null, "确定",
					true);
			flag = false;
		} else if (JudgmentLegal.isNumeric(amount)
				&& amount.length() != 11) {
			NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
					getString(R.string.phone_login), null, "确认", true);
			flag = false;
		} else if (amount.length() > 16 | amount.length() < 6) {
			NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
					getString(R.string.login_name_unlaw), null, "确定",
					true);
			flag = false;
		} else if (JudgmentLegal.isMemberAccount(amount) == 3){
			NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
					getString(R.string.conlectionIsSpecli), null, "确定",
					true);
			flag = false;
		}
		return flag;
	}
	
	// Fails only when both the yuan and the fen fields count as empty money, so an amount with
	// cents alone is accepted.
	public boolean judgeAllUnempty() {
		boolean res = true;
		if(JudgmentLegal.isMoneyNull(etYuan.getText().toString()) && JudgmentLegal.isMoneyNull(etFen.getText().toString()) ){
			NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
					getString(R.string.not_empty_amount_collection), null, "确认", true);
				res = false;
		}
		return res;
	}
	
	public int getMoneyValue()
	{
			// Commas are removed before parsing, so a grouped display such as "1,234" parses as
			// 1234 yuan.
			String yuanString = etYuan.getText().toString().trim().replaceAll(",", "");
			String fenString = etFen.getText().toString().trim();
			
			return getMoney(yuanString, fenString);
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
	{
		super.receiveDataFromPrevious(dataLists);
		// Only an exact LakalConsumTrade class match is taken, and when several are passed the
		// last one wins.
		for(DataPacket dataPacket:dataLists){
			if(dataPacket.getClass().equals(LakalConsumTrade.class)){
				consumTrade = (LakalConsumTrade) dataPacket;
			}
		}
	}
	
	// Returns the amount in cents: the yuan part times 100 plus the fen text taken as a plain
	// number. Yuan "12" with fen "34" gives 1200 + 34 = 1234, while fen "5" adds 5 cents rather
	// than 50.
	private int getMoney(String yuanString, String fenString)
	{
		int yuan;
		if (yuanString == null || yuanString.equals("")) 
		{
			yuan = 0;
		} else 
		{
			yuan = Integer.parseInt(yuanString) * 100;
		}
		
		double et_fen;
		if (fenString == null || fenString.equals("")) 
		{
			et_fen = 0;
		} else 
		{
			et_fen = Double.parseDouble(fenString);
		}
		return (int) (yuan + et_fen);
	}
	
	private class NoticeRunnable implements Runnable
	{
		@Override
		public void run()
		{
			
			// The message is obtained first and filled in at the end, while what = 1 is sent on
			// its own so the loading dialog shows before the slow steps.
			Message handlerMsg = collectionHandler.obtainMessage();
			
			collectionHandler.sendEmptyMessage(1);
			
			handlerMsg.what = 3;
			String handlerObjString = "";
			int nRet;
			int nAmount = getMoneyValue();

			// 1022 is the payment type sent with the order; case 2 puts the same value on the
			// Trade.
			int nTypePay = 1022;
			String[] lpBuffer = new String[1];

			// 1.获取终端号
			if (!_device.deviceGetTermID(lpBuffer)) 
			{

				LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
				handlerObjString = _global.GetErrorDescriptionForErrCode(
						NewReciveMoneyStep1Activity.this, "获取设备终端号", _device.LastErrorCode());
				nRet = _device.LastErrorCode();
				// Error -3999 from reading the terminal ID marks the device as disconnected.
				if (nRet == -3999)
				{
					_bDevisconnect = 1001;
				}

			} else 
			{

				int nTermType = _device.getDeviceType();
				// A device type of zero or below is reported as 9, which CollectionHandler handles
				// by disconnecting the device.
				if (nTermType <= 0)
				{
					nRet = 9;
				} else 
				{
					_bDevisconnect = 1002;
					_devTermId = lpBuffer[0];
					// 判断密钥是否重下
					if (!_global.JudgeDeviceRedownKey(_devTermId))
					{
						_networkJni.SetDownWorkKey(false);
					}

					// 2. 连接主机
					TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
							NewReciveMoneyStep1Activity.this, _networkJni, _global);
					Object[] connectObject = connectServerUtils
							.connectMainServer();
					nRet = (Integer) connectObject[0];
					handlerObjString = (String) connectObject[1];
					// 是否需要重新登录
					reLogin = (Integer) connectObject[2];
					// For -1347 or a re-login flag of 1001 the dialog is closed and the
					// other-login prompt shown on the UI thread; returning here means no result
					// message reaches collectionHandler.
					if (nRet == -1347
							|| reLogin == 1001) {
						DialogUtil.dismissDialog();
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
						       	NewDialogUtil.otherLogin(NewReciveMoneyStep1Activity.this,"1002");
							}
						});

						return;
					} else {
						RefBuildLakalaOrdId refBuildLakalaOrdId = new RefBuildLakalaOrdId();
						// An empty remark is sent as "无"; the remark goes to buildLakalaOrdId as
						// the hex of its GBK bytes.
						String remarkStr = "无";
						if(!JudgmentLegal.isNull(etRemark.getText().toString().trim()))
							remarkStr = etRemark.getText().toString().trim();
						String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
						
						nRet = _networkJni.buildLakalaOrdId(_global.GetCurrentAccount(),recvMemberAccount, _devTermId,
								nTermType, nAmount, nTypePay,
								collectionAccountRealtimeType, remarkStrCode, refBuildLakalaOrdId);

						if (nRet != 0) 
						{
							// Positive error codes are made negative before looking up their
							// description, so each failure of these network calls reaches the
							// handler as a negative code.
							if (nRet > 0)
								nRet *= -1;

							LogHelper.i("call buildLakalaOrdId() error code: "
									+ nRet);
							handlerObjString = _global.GetErrorDescriptionForErrCode(
									NewReciveMoneyStep1Activity.this, "请求生成订单", nRet);

						} else 
						{
							gatheringModel.setOrdId(refBuildLakalaOrdId
									.GetOrdId());
							// Only when not notifying self is the device token fetched and the
							// push message added; on the self path nRet stays 0 from
							// buildLakalaOrdId.
							if (!isNotifySelf) 
							{

								RefDeviceToken refDeviceToken = new RefDeviceToken();

								// 获取会员设备标识（Device Token）
								nRet = _networkJni.getMemberDeviceToken(
										_global.GetCurrentAccount(),
										refDeviceToken);

								if (nRet != 0)
								{
									if (nRet > 0)
										nRet *= -1;

									LogHelper.i("call getMemberDeviceToken() error code: "
													+ nRet);
									handlerObjString = _global.GetErrorDescriptionForErrCode(
											NewReciveMoneyStep1Activity.this,
											"获取会员设备标识", nRet);

								} else 
								{
									// nAmount is in cents, so 1234 is formatted as "12.34" for the
									// message text.
									String moneyString = String.format("%.2f",
											(double) nAmount / 100);
									String msgContentString = sendMsgContents(
											2005,
											_global.GetCurrentAccount(),
											recvMemberAccount, "", moneyString);
									String gbkMsgHex = StringUtil
											.bytesToHexString(StringUtil
											.getBytesFromString(
													msgContentString, "gbk"));
									nRet = _networkJni.addPushMessage(
											_global.GetCurrentAccount(),
											recvMemberAccount,
											refBuildLakalaOrdId.GetOrdId(),
											2005, gbkMsgHex);
									if (nRet != 0) 
									{
										if (nRet > 0)
											nRet *= -1;

										LogHelper.i("call add_IOS_PushMessage() error code: "
												+ nRet);
										handlerObjString = _global.GetErrorDescriptionForErrCode(
												NewReciveMoneyStep1Activity.this,
												"添加 IOS 推送消息", nRet);

									} 
									else 
									{
										nRet = 0;
									}
								}

							}
						}
					}
				}
			}

			// Maps the final code to a handler case: -2203 goes to 7, 9 goes to 9, any other
			// non-zero code goes to 3 with its description, and 0 goes to 2.
			if (nRet == -2203) 
			{			
				handlerMsg.what = 7;
				handlerMsg.obj = handlerObjString;
				collectionHandler.sendMessage(handlerMsg);		
			}
			else if(nRet == 9)
			{
				handlerMsg.what = 9;
				collectionHandler.sendMessage(handlerMsg);
			}
			else if (nRet != 0) 
			{
				handlerMsg.what = 3;
				handlerMsg.obj = handlerObjString;
				collectionHandler.sendMessage(handlerMsg);
			} else
			{
				handlerMsg.what = 2;
				collectionHandler.sendMessage(handlerMsg);
			}

		}
	}

	private class CollectionHandler extends Handler
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1:
				/** 提示：正在转入收款到账列表，请稍后 **/
				DialogUtil.showLoadingDialogWithTextDown(NewReciveMoneyStep1Activity.this, getString(R.string.collection_to_amountlist_waiting));
				break;
			// On success the amount is passed on in cents as a string. Self-notification builds a
			// Trade with the order ID, type 1022 and the settlement type, and opens the second
			// step; otherwise the last notified member is recorded and gatheringModel is filled
			// without leaving the screen.
			case 2:
				DialogUtil.dismissDialog();
				String money = String.valueOf(getMoneyValue());
				if(isNotifySelf)
				{
					Trade trade = new Trade();
					trade.setMemberNo(_global.GetCurrentAccount());
					trade.setTradeAmount(money);
					trade.setOrdId(gatheringModel.getOrdId());
					trade.setConsumType(1022);
					trade.setIsRealPay(String.valueOf(collectionAccountRealtimeType));
					trade.setTradeRemark((etRemark.getText().toString().trim()));
					LogHelper.i("money:"+money+"memberNo:"+_global.GetCurrentAccount());
					startToNextActivity(ReciveMoneyStep2Activity.class, new DataPacket[]{trade});
				}
				else
				{
					RecordPreferences.getInstance(NewReciveMoneyStep1Activity.this)
							.recordLastNotifyMember(_global.GetCurrentAccount(), _global.GetCurrentAccount());
					gatheringModel.setTradeAmount(money);
					gatheringModel.setReceiveMemberNo(_global.GetCurrentAccount());
				}
				break;
			case 3:
				// The error dialog is skipped when the description matches either of the two
				// connection-failure texts.
				DialogUtil.dismissDialogWithoutLimit();
				if(!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString()))
					setDialogBtnOnclick(NewReciveMoneyStep1Activity.this,msg,null);
				break;
			case 7:
				DialogUtil.dismissDialogWithoutLimit();
				NewReciveMoneyStep1Activity.this.toastPlay("版本需要更新", NewReciveMoneyStep1Activity.this);
				// After about 1.5 seconds every activity is finished and the login screen started;
				// onTick does nothing.
				new CountDownTimer(1500,1000){

					@Override
					public void onTick(long millisUntilFinished)
					{
						
					}

					@Override
					public void onFinish()
					{
						AppManager.getAppManager().finishAllActivity();
						startToNextActivity(LoginActivity.class);
						NewReciveMoneyStep1Activity.this.finish();
					}}.start();
				break;
			case 9:
				DialogUtil.dismissDialog();
				// The disconnect and its notice both happen only when _device is present.
				if(_device != null)
				{
					_device.deviceDisconnect();
					NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this
								, getString(R.string.term_disconnect), null, "确定", true);
				}
				break;
			}
		}

	}
	
	// Turning the switch on sets settlement type 2 and the real-time rate tip when real-time is
	// allowed; otherwise it shows a notice and turns itself off. That setChecked(false) runs this
	// listener again with false, which sets type 1 and the standard rate tip.
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked)
		{
			if (isChecked)
			{
				if (isInstance)
				{
					collectionAccountRealtimeType = 2;
					tv_collection_tip.setText(getKouLv(true));
				} else
				{
					NewDialogUtil.showOneBtnDialog(NewReciveMoneyStep1Activity.this,
							"目前不支持实时到账", null, "确认", true);
					slipButton.setChecked(false);
				}
				
			} else
			{
				collectionAccountRealtimeType = 1;
				tv_collection_tip.setText(getKouLv(false));
			}
		}
	
	};
	
	abstract class AbstractCheckedListenerOne implements
			CompoundButton.OnCheckedChangeListener
	{
	
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) 
		{
		}
	}

	abstract class AbstractCheckedListenerTwo implements
			CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked)
		{
		}
	}
	
	// Stores the poundage result; with a result the tip shows the real-time rate, and with null it
	// shows the default notice.
	private GetPoundageTask.GetPoundageInterface callback = new GetPoundageTask.GetPoundageInterface()
	{

		@Override
		public void getData(AllPoundageBean allPoundages)
		{
			allPoundageBean = allPoundages;
			if (allPoundageBean != null)
			{
				tv_collection_tip.setText(getKouLv(true));
				
			} else
				tv_collection_tip.setText("温馨提示: 相关扣率以官网公布为准");
		}
	};
	
	// Returns the real-time or standard rate text from allPoundageBean, or the default notice when
	// no bean has arrived. With a bean but an empty requested value it returns null, and
	// setText(null) leaves the tip blank.
	private String getKouLv(boolean ison)
	{
		String realValue = "";
		String notRealValue = "";

		String disc = null;

		if (allPoundageBean != null)
		{
			if (ison == true)
			{

				if (!JudgmentLegal.isNull(allPoundageBean.getRealValueNew()))
				{
					realValue = allPoundageBean.getRealValueNew();
					disc = realValue;
				}
			} else {
				if (!JudgmentLegal.isNull(allPoundageBean.getNotRealValueNew()))
				{
					notRealValue = allPoundageBean.getNotRealValueNew();
					disc = notRealValue;
				}
			}
		}
		else
		{
			disc = "温馨提示: 相关扣率以官网公布为准";
		}
		return disc;
		
	}
	
	/**
	 * 查询当前通道是否支持实时到账
	 */
	public void isPayChannelDiscount()
	{
		new HttpRequest(this)
		{
			
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception
			{
				// setChecked(true) runs the switch listener before isInstance is assigned, so the
				// listener acts on the earlier value; the lines after it then set the fields and
				// tip directly.
				if(respCode == 551001)
				{
					rl_realTime.setVisibility(View.VISIBLE);
					// 当前支持显示实时
					LogHelper.d("tddpay", response);
					
					slipButton.setChecked(true);
					isInstance = true;
					realTime_tv.setText("（正常使用）");
					collectionAccountRealtimeType = 2;
					tv_collection_tip.setText(getKouLv(true));
				}
				else if(551753 == respCode)
				{
					// For this code the real-time row is hidden and the switch, isInstance and the
					// settlement type are left as they were.
					rl_realTime.setVisibility(View.GONE);
				}
				else
				{
					// Any other code shows the row marked as under maintenance and forces standard
					// settlement, type 1, with its rate tip.
					rl_realTime.setVisibility(View.VISIBLE);
					// 当前通道不支持实时
					slipButton.setChecked(false);
					isInstance = false;
					realTime_tv.setText("（维护中）");
					collectionAccountRealtimeType = 1;
					tv_collection_tip.setText(getKouLv(false));
					
				}
			}
			
			@Override
			public String method()
			{
				return "findPayChannelDiscount";
			}
			
			@Override
			public boolean isRSAEncry()
			{
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam()
			{
				OrderDetails orderDetails = new OrderDetails();
				// The request names the operation "shopMall059" and sends an empty OrderDetails;
				// the two null entries are passed as given.
				return new Object[] { "shopMall059",null,null,orderDetails};
			}
			
			@Override
			public void failured(String errorInfo)
			{
				
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp)
			{
				// On request failure the parent handler is always called with both flags true,
				// whatever values arrive.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}
}
