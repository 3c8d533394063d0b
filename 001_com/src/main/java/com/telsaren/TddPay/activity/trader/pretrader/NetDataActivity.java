/*
 * Collects a buyer's name and ID number, checks them on the device, and asks the server whether
 * that identity is already verified. onClick runs the checks in a fixed order: name present, no
 * listed punctuation in the name, ID present, the two ID format checks, then the agreement box.
 * isCertificationByIdCard sends the trimmed name, the ID and type "1001". A response code of
 * 551001 skips the photo step and opens one of two order screens chosen by isPrestore; any other
 * code opens ConfirmPersonInfoActivity with the order extras. Tapping tv_hint opens the access
 * agreement in WebActivity.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity;
import com.telsaren.TddPay.bean.CertificationInfo;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 入网资料
 * @ClassName: NetDataActivity
 */
public class NetDataActivity extends BaseActivity{
	private TextView tv_hint;//请阅读入网协议
	private CheckBox mCheckBox;//是否阅读协议
	private EditText mNameEdit;//姓名
	private EditText mIdEdit;//身份证号
	private CertificationInfo mCertificationInfo;//实名认证信息
	private GoodsDetails goodsDetails;
	private String extrasValue = "";//有值的额外属性id
	private String extrasName = "";//额外属性值名称
	private String hasValueId1;//有值的第一个属性id
	private String hasValueId2;//有值的第二个属性id
	private String accPrice;//附加价格（重选类型的附加价格）
	/**
	 * Sent as realNameType in the certification request.
	 */
	private String type = "1001";
	/**
	 * Read from the partitionOrder extra and forwarded under the same key on both paths.
	 */
	private String orderStr;

	private String accessoryId = "0";
	private String isPrestore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_net_data);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.next_step));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0,0,20,0);
		setTopText(getString(R.string.net_data));
		mCheckBox = (CheckBox)findViewById(R.id.chk_hint);
		mNameEdit = (EditText) findViewById(R.id.et_name);
		mIdEdit = (EditText) findViewById(R.id.et_id_num);
		tv_hint = (TextView) findViewById(R.id.tv_hint);// 协议查看
	}

	@Override
	protected void initData() {
		super.initData();
		Intent mIntent = getIntent();
		goodsDetails = (GoodsDetails)mIntent.getSerializableExtra("goodsDetails");
		extrasValue = mIntent.getStringExtra("extrasValue");
		hasValueId1 = mIntent.getStringExtra("hasValueId1");
		hasValueId2 = mIntent.getStringExtra("hasValueId2");
		extrasName = mIntent.getStringExtra("extrasName");
		accPrice = mIntent.getStringExtra("accPrice");
		orderStr = mIntent.getStringExtra("partitionOrder");
		// isPrestore stays null when no goods details arrive, and that later routes a verified
		// buyer to NewConfirmGoodsinfoActivity.
		if(goodsDetails!=null){
		isPrestore = goodsDetails.getIsPrestore();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);// 下一步
		tv_hint.setOnClickListener(this);// 协议查看
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_hint:
				// The agreement page address is built from the server address constant.
				String url ="http://" + URL.CONNECT_SERVER_IP+"/shopwap/userAccess.jsp";
				Intent stepIntent = new Intent(this,WebActivity.class);
				stepIntent.putExtra("url",url);
				stepIntent.putExtra("title","入网协议");
				startActivity(stepIntent);
				break;
			// Next-step branch; each failed check shows its own toast and returns before the
			// network request.
			case R.id.bt_right:
				if("".equals(mNameEdit.getText().toString().trim())){
					toastPlay(getString(R.string.name_empty),this);
					return;
				}
				// isRightName returns true when it finds a special character, so true rejects the
				// name.
				if (isRightName(mNameEdit.getText().toString().trim())){
					toastPlay(getString(R.string.illegal_name),this);
					return;
				}
				if("".equals(mIdEdit.getText().toString().trim())){
					toastPlay(getString(R.string.input_id),this);
					return;
				}
				// The request runs only if both the JudgmentLegal length check and idCardValidate
				// pass.
				if(!JudgmentLegal.iDCardNumberLegthVerify(mIdEdit.getText().toString().trim()) || !idCardValidate(mIdEdit.getText().toString().trim())){
					toastPlay(getString(R.string.idCardNotRight),this);
					return;
				}
				if(!mCheckBox.isChecked()){
					toastPlay(getString(R.string.protocol_agree),this);
					return;
				}
				isCertificationByIdCard();
				break;
		}
	}


	/**
	 * Accepts only 15 or 18 characters whose checked part is all digits. For 18 characters the
	 * 18th is never examined, so a final X passes. A 15-character number gets "19" inserted after
	 * its first six digits, giving 17 characters, before the digit test.
	 */
	public boolean idCardValidate(String IDStr){
		boolean isRight = false;
		String Ai="";
		// 判断号码的长度 15位或18位
		if (IDStr.length() != 15 && IDStr.length() != 18) {
			isRight = false;
			return isRight;
		}
		// 18位身份证前17位位数字，如果是15位的身份证则所有号码都为数字
		if (IDStr.length() == 18) {
			Ai = IDStr.substring(0, 17);
		} else if (IDStr.length() == 15) {
			Ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
		}
		if (isNumeric(Ai) == false) {
			isRight = false;
			return isRight;
		}
		isRight = true;
		return isRight;
	}
	private static boolean isNumeric(String str) {
		// With matches(), the whole string must be digits; the empty string would also match.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证汉字
	 * @param str
	 * @return
     */
	public boolean gbk(String str){
		boolean result = false;
		if ((str.equals("")) || (str.equals(null))){
			return result;
		}
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		result = m.find();
		return result;
	}


	/**
	 * 校验姓名是否含特殊字符
	 * @param str
	 * @return  true 为特殊字符
     */
	public boolean isRightName(String str) {
		// The class lists ASCII and full-width punctuation, and find() needs only one hit, e.g.
		// "Li.Ming" gives true. A space is not listed, so "Li Ming" gives false.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 *  用身份证验证实名认证信息
	 */
	private void isCertificationByIdCard() {
		// Anonymous HttpRequest that names the remote method, turns off RSA, supplies the
		// parameters in getEncryptionParam and branches on the response code in responseXML.
		new HttpRequest(this){
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception{
				// 1> respCode=551001.直接进入支付方式
				// 2> 其他.进入录用者资料页面
				if(respCode  == 551001){
					Intent intent ;
					if("1002@1001".equals(isPrestore)){
						intent = new Intent(NetDataActivity.this,PreTraderSchemeActivity.class);
					}else{
						intent = new Intent(NetDataActivity.this,NewConfirmGoodsinfoActivity.class);
					}
					intent.putExtra("partitionOrder",orderStr);//分码时使用的接口。。。。
					intent.putExtra("accessoryId", accessoryId);
					intent.putExtra("goodsIds",goodsDetails.getGoodsId()+",");//商品id
					intent.putExtra("setIsWholesale","1001");//设置类型
					intent.putExtra("hasValueId1",hasValueId1);//有值的属性1
					intent.putExtra("hasValueId2",hasValueId2);//有值的属性2
					intent.putExtra("extrasValue",extrasValue);//有值的额外属性
					intent.putExtra("extrasName",extrasName);//额外属性名称
					intent.putExtra("accPrice",accPrice);//附加价格
					intent.putExtra("mNameString",mNameEdit.getText().toString().trim());
					intent.putExtra("mIdString",mIdEdit.getText().toString().trim());
					Bundle bundle = new Bundle();
					bundle.putSerializable("goodsDetails", goodsDetails);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					// 进入录用者资料页面
					Intent mIntent = new Intent(NetDataActivity.this,ConfirmPersonInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("goodsDetails", goodsDetails);
					mIntent.putExtras(bundle);
					mIntent.putExtra("hasValueId1",hasValueId1);//有值的属性1
					mIntent.putExtra("hasValueId2",hasValueId2);//有值的属性2
					mIntent.putExtra("extrasValue",extrasValue);//有值的额外属性
					mIntent.putExtra("extrasName",extrasName);//额外属性名称
					mIntent.putExtra("accPrice",accPrice);//附加价格
					mIntent.putExtra("isPrestore",isPrestore);
					mIntent.putExtra("mNameString",mNameEdit.getText().toString().trim());
					mIntent.putExtra("mIdString",mIdEdit.getText().toString().trim());
					mIntent.putExtra("partitionOrder",orderStr);//分码时使用的接口。。。。
					mIntent.putExtra("isPrestore",isPrestore);
					startActivity(mIntent);
				}
			}
			@Override
			public String method(){
				return "isCertificationByIdCard";
			}
			@Override
			public boolean isRSAEncry(){
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				// Also stores the request object in mCertificationInfo. The two arrays list the
				// same three field names, and the object supplies their values.
				mCertificationInfo = new CertificationInfo();
				mCertificationInfo.setRealName(mNameEdit.getText().toString().trim());
				mCertificationInfo.setIdCard(mIdEdit.getText().toString().trim());
				mCertificationInfo.setRealNameType(type);
				return new Object[]{"shopMall616",new String[]{"realName","idCard","realNameType"},
						new String[]{"realName","idCard","realNameType"},mCertificationInfo};
			}
			@Override
			public void failured(String errorInfo){
				// On failure only a generic failure dialog is shown and the user stays on this
				// screen.
				NewResultDialog dialog = new NewResultDialog(NetDataActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequest();
	}
}
