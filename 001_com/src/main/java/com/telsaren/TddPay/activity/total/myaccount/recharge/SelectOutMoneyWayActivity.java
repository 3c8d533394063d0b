/*
 * Lets the user pick where withdrawn money goes, either a listed bank card or the option behind
 * mRightImg, and hands the choice back to the caller through setResult. initData reads the
 * preselected bankCard and the jumpType from the launching intent. initUI builds the list and
 * marks mRightImg checked unless a real card is preselected. onResume then calls
 * queryCashCardInfo, but only when no jumpType was passed. The server reply fills the balance
 * text, decides whether cards can be listed and added, and loads the adapter with the preselected
 * card highlighted.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SelectCheckOutWayAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.QueryCashCardDetailInfo;
import com.telsaren.TddPay.bean.QueryCashCardInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.QueryCashCardInfoSax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 选择提现方式
 */
public class SelectOutMoneyWayActivity extends BaseActivity {

	private ListView mSelectCheckOutList;
	private TextView mCarryMoneyTv;
	private SelectCheckOutWayAdapter mAdapter;
	/**
	 * Card list from the last successful query. It stays null until then, so row taps made before
	 * the reply arrives are ignored.
	 */
	private List<QueryCashCardDetailInfo> mBankListInfo;
	private ImageView mRightImg;
	private Context mContext;
	private String bankCard;
	private QueryCashCardInfo queryCashCardInfo;
	private String bankName;
	private String balanceAmount;
	/**
	 * Non-null only when the caller passed a jumpType extra, and in that case onResume skips the
	 * card query entirely.
	 */
	private String jumpType;
	/**
	 * initUI compares bankCard against this value, and a preselected bankCard equal to it is
	 * treated like no card, which leaves mRightImg checked.
	 */
	public static final  String JUMPTYPE_THIRE_CHECK_OUT = "1001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the add-card screen queries the list again.
		if(jumpType == null){
			queryCashCardInfo();
		}
	
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_out_money_way);
		setTopText(getString(R.string.chooseReciverWay));
		mSelectCheckOutList = (ListView)findViewById(R.id.select_check_out_list);
		mCarryMoneyTv = (TextView)findViewById(R.id.carry_money_tv);
		mRightImg = (ImageView)findViewById(R.id.right_img);
		// mContext and bankCard are set in initData, so this method relies on initData having run
		// first.
		mAdapter = new SelectCheckOutWayAdapter(mContext);
		mSelectCheckOutList.setAdapter(mAdapter);	
		// A non-empty bankCard that differs from the constant unchecks mRightImg. A null or empty
		// bankCard, or "1001", checks it.
		if(!TextUtils.isEmpty(bankCard) && !JUMPTYPE_THIRE_CHECK_OUT.equals(bankCard)){
			mRightImg.setImageResource(R.drawable.btn_unchecked_bg);
		}else{
			mRightImg.setImageResource(R.drawable.btn_checked_bg);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		mRightImg.setOnClickListener(this);
		mSelectCheckOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 首先判断传过来的信息是否为空
				if (mBankListInfo != null && mBankListInfo.size() > position) {
					bankCard = mBankListInfo.get(position).getBankCard();
					bankName = mBankListInfo.get(position).getBankName();
					if (mAdapter != null) {
						mAdapter.setIndex(position);
						mAdapter.notifyDataSetChanged();
						mRightImg.setImageResource(R.drawable.btn_unchecked_bg);
					}
					// The caller reads the chosen card from the bankCard and bankName extras.
					Intent mIntent = new Intent();
					mIntent.putExtra("bankCard", bankCard);
					mIntent.putExtra("bankName", bankName);
					setResult(RESULT_OK,mIntent);//将数据进行回传
                    finish();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mRightImg) {
			if (mAdapter != null) {
				mAdapter.setIndex(-1);// 取消列表选中
				mAdapter.notifyDataSetChanged();
				mRightImg.setImageResource(R.drawable.btn_checked_bg);//更改选中状态
				// Returns RESULT_OK with no extras, unlike a card pick, which adds bankCard and
				// bankName. Nothing happens if mAdapter is null.
				Intent mIntent = new Intent();
				setResult(RESULT_OK, mIntent);// 将数据进行回传
				finish();
			}
		}
		if (v == btn_right) {//跳转到添加银行卡页面
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity", null);
			startActivity(intent);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		bankCard = getIntent().getStringExtra("bankCard");//上一个页面跳转过来，携带传递过来的银行卡ID
		jumpType = getIntent().getStringExtra("jumpType");
		
	}

	/**
	 * 查询银行卡列表
	 */
	public void queryCashCardInfo()
	{
		new HttpRequest(mContext)
		{

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// 551001 is the only code for which the response body is parsed.
				if (551001 == respCode)
				{
					queryCashCardInfo = new QueryCashCardInfoSax().parseXML(response);
					if(queryCashCardInfo != null){
						if(queryCashCardInfo.getQueryCashCardBalanceInfo() != null){
							// Reads the balance from the first entry of the balance list.
							balanceAmount = queryCashCardInfo.getQueryCashCardBalanceInfo().get(0).getMemberBalance();//获取余额
							mCarryMoneyTv.setText("余额" + JudgmentLegal.formatMoney("0.00", balanceAmount, 100) + getString(R.string.yuan));
							// A bank-list flag of "1002" hides both the add-card button and the
							// list. Any other value shows the button with a plus icon.
							if("1002".equals(queryCashCardInfo.getQueryCashCardBalanceInfo().get(0).getBankListEnable())){
								btn_right.setVisibility(View.GONE);
								mSelectCheckOutList.setVisibility(View.GONE);
							}else{
								btn_right.setVisibility(View.VISIBLE);
								Drawable drawable = getResources().getDrawable(R.drawable.plus_right_img);
								// setCompoundDrawables draws the drawable at its own bounds, so
								// they are set to its minimum size first. Without bounds, the icon
								// would not appear.
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btn_right.setCompoundDrawables(drawable, null, null, null);
								btn_right.setCompoundDrawablePadding(20);
							}
						}
						
						if(queryCashCardInfo.getQueryCashCardDetailInfo() != null){
							mBankListInfo = queryCashCardInfo.getQueryCashCardDetailInfo();
							// Highlights the row whose card equals the preselected bankCard. With
							// duplicate cards the last match wins, and a null bankCard highlights
							// nothing.
							for (int i = 0; i < mBankListInfo.size(); i++) {
								if (mBankListInfo.get(i).getBankCard().equals(bankCard)) {
									mAdapter.setIndex(i);
								}
							}
							mAdapter.setData(mBankListInfo);
							mAdapter.notifyDataSetChanged();
						}
					
					}
					
				}else if(551368 == respCode){//提示实名认证
					CheckUtil checkUtil = new CheckUtil();
					checkUtil.checkRealName(mContext);
				}else if(551018 == respCode){
					mSelectCheckOutList.setVisibility(View.GONE);
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				return new Object[] { "shopMall2061", null, null, null };
			}

			@Override
			public String method()
			{
				return "queryCashCardInfo";
			}

			@Override
			public void failured(String errorInfo)
			{
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}
}
