/*
 * Collects the courier company name and tracking number for a return and submits them.
 * receiveDataFromPrevious stores the TakeBackGoods packet, and initUI shows its consignee name,
 * address and phone. Tapping save checks both fields and asks for confirmation; getLogistics then
 * sends a writeReturnGoods request built from the return ID and the trimmed fields. If the
 * response code is 551001 and the body parses, it opens LogisticsChangeActivity with the original
 * packet and the entered text and closes this screen. Other codes show the error text. onPause
 * writes the current field text into this activity's private preferences.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**  
 * @Description:
 *              保存物流界面
 * 
 */
public class LogisticsSaveActivity extends BaseActivity {
	private TextView tv_account;
	private TextView tv_address;
	private TextView tv_Tel;
	private EditText EtlogisticsName;
	private EditText EtlogisticsNum;
	private Button btn_save;
	/**
	 * Packet from the previous screen; UI() and getEncryptionParam read it without null checks.
	 */
	private TakeBackGoods takeBackGoods;
	/**
	 * Shared across the request. getEncryptionParam fills it as the request body, then responseXML
	 * replaces it with the parsed response, where only its null-ness is checked.
	 */
	private TakeBackGoods backGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText("填写物流");
		setCenterView(R.layout.activity_save_logistics);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_Tel = (TextView) findViewById(R.id.tv_Tel);
		EtlogisticsName = (EditText) findViewById(R.id.et_logistics_name);// 获取物流公司名称
		EtlogisticsNum = (EditText) findViewById(R.id.et_logistics_num);// 获取物流单号
		// In this layout the save button has the id btn_fill_ok.
		btn_save = (Button) findViewById(R.id.btn_fill_ok);
		UI();
	}

	private void UI() {
		tv_account.setText(takeBackGoods.getConsignee());
		tv_address.setText(takeBackGoods.getConsigneeAddres());
		tv_Tel.setText(takeBackGoods.getConsigneeTel());
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause and stores the raw, untrimmed text; commit() writes synchronously.
		SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
		edit.putString("logisticsName", EtlogisticsName.getText().toString());
		edit.putString("logisticsNum", EtlogisticsNum.getText().toString());
		edit.commit();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_save) {
			// The dialog opens only when both fields are non-blank. The listener passed next to
			// "确认" sends the request, and the one passed next to "取消" only closes the dialog.
			if (logisticsAction()) {
				NewDialogUtil.showTwoBtnDialog(this, "确认提交",
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								getLogistics();
							}
						}, "确认", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								NewDialogUtil.dismissDialog();
							}
						}, "取消", true);
			}
		}
	}

	/**
	 * 物流填写接口 writeReturnGoods
	 */
	private void getLogistics() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String resDesc)
					throws Exception {
				// If XmlUtil returns null, nothing further happens: there is no navigation and no
				// message.
				if (respCode == 551001) {
					backGoods = (TakeBackGoods) XmlUtil.getXmlObject(resDesc,
							TakeBackGoods.class, "column");
					if (backGoods != null) {
						Intent intent = new Intent(LogisticsSaveActivity.this,
								LogisticsChangeActivity.class);
						Bundle data = new Bundle();
						// The next screen gets the packet from the previous screen, not the parsed
						// response. The two texts are passed untrimmed, while the request used
						// trimmed values.
						data.putSerializable("takeBackGoods", takeBackGoods);
						intent.putExtras(data);
						intent.putExtra("logisticsName",
								EtlogisticsName.getText().toString());
						intent.putExtra("logisticsNum", EtlogisticsNum.getText()
								.toString());
						startActivity(intent);
						// Closes this screen by class through AppManager, after the next screen
						// has been started.
						AppManager.getAppManager().finishActivity(
								LogisticsSaveActivity.class);
					}
				} else {
					NewDialogUtil.showOneBtnDialog(LogisticsSaveActivity.this,
							errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "writeReturnGoods";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// The two string arrays line up by position, so "expCompanyName" pairs with
				// "expressName", the property set here from the trimmed courier name.
				backGoods = new TakeBackGoods();
				backGoods.setReturnID(takeBackGoods.getReturnID());
				backGoods.setExpressName(EtlogisticsName.getText().toString()
						.trim());
				backGoods.setExpressId(EtlogisticsNum.getText().toString()
						.trim());
				return new Object[] {
						"shopMall67",
						new String[] { "returnID", "expCompanyName",
								"expCompanyId" },
						new String[] { "returnID", "expressName", "expressId" },
						backGoods };
			}
			
			@Override
			public void failured(String strErrCode) {
				// On a failed request the base-class failure handler runs first, then a generic
				// operation-failed dialog is shown; strErrCode is not used.
				super.onclickByRuqestFail(true, true);
				NewResultDialog newResultDialog = new NewResultDialog(
						LogisticsSaveActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}
		}.startRequestNoFastClick();
	}

	/**
	 * Returns true only when both fields are non-empty after trimming. The name is checked first,
	 * so if both are empty only the name toast appears; a name of "   " trims to "" and also
	 * fails.
	 */
	public boolean logisticsAction() {
		boolean isFlag = false;
		if (EtlogisticsName.getText().toString().trim().equals("")) {
			toastPlay(getString(R.string.LogisticsName), this);
		} else if (EtlogisticsNum.getText().toString().trim().equals("")) {
			toastPlay(getString(R.string.LogisticsId), this);
		} else {
			isFlag = true;
		}
		return isFlag;
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket datapacket : dataLists) {
			// Exact class match; the last TakeBackGoods packet in the list is kept.
			if (datapacket.getClass().equals(TakeBackGoods.class)) {
				takeBackGoods = (TakeBackGoods) datapacket;
			}
		}
	}

}
