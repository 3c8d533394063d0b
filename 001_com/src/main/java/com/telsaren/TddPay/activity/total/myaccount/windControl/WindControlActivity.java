/*
 * Queries risk-control information for a card number and the current terminal, then opens a result
 * screen with the reply. The caller's Person packet, picked up in receiveDataFromPrevious,
 * supplies the terminal id shown in initUI and sent in the request. A text watcher keeps the card
 * field formatted while typing. The query button runs cardNumer and, when it passes,
 * requestwindcontrol, whose success reply is parsed into a Terminal and handed to
 * WindControlResultActivity.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**
 * @description 风控消息查询
 */
public class WindControlActivity extends BaseActivity {

	private TextView tv_memberNumber,tv_TerminalNumber;
	private EditText et_cardNumber;
	private Button btn_query;
	private Person person;	
	private String account;
	/**
	 * Holds the request bean built in getEncryptionParam, and is then replaced by the bean parsed
	 * from a successful reply.
	 */
	private Terminal terminal;
	private String formatStr;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_windcontrol);
		setTopText(R.string.windControl);
		tv_memberNumber = (TextView) findViewById(R.id.tv_memberNumber);
		tv_TerminalNumber = (TextView) findViewById(R.id.tv_TerminalNumber);
		et_cardNumber= (EditText) findViewById(R.id.et_cardNumber);
		btn_query = (Button) findViewById(R.id.btn_query);

		

		tv_memberNumber.setText(_global.GetCurrentAccount());
		// Reads person, which only receiveDataFromPrevious assigns, so that packet must already
		// have been received here.
		tv_TerminalNumber.setText(person.getTerminalId());
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_query.setOnClickListener(this);
		//卡号
        et_cardNumber.addTextChangedListener(new TextWatcher() {
            private String text = "";
            private int length = 0;

            @Override
            public void afterTextChanged(Editable arg0) {
                formatStr = JudgmentLegal.formatBankNumber(text);
                // Reformats only when the raw field length is a multiple of 5 and more than one
                // digit is present, e.g. at 5 or 10 characters. setText fires this watcher again
                // with the formatted string, and setSelection moves the caret to its end.
                if (length % 5 == 0 && text.length() > 1) {
                    et_cardNumber.setText(formatStr);
                    et_cardNumber.setSelection(formatStr.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captures the raw length and the space-free digits for afterTextChanged, which
                // only receives the Editable.
                length = s.length();
                account = s + "";
                text = getAccountFromFormatString(account);
            }

        });
	}

    public String getAccountFromFormatString(String formatString) {
        // Drops single spaces by splitting and rejoining, e.g. "6222 0212" gives "62220212"; runs
        // of spaces yield empty parts that add nothing.
        String[] result = formatString.split(" ");
        String acc = "";
        for (int i = 0; i < result.length; i++) {
            acc = acc + result[i];
        }
        return acc;
    }
	
	
	//验证卡号
		private boolean cardNumer(){
			boolean isPass = true;
			// Blank or space-only input fails with a toast; no other check on the card format
			// happens here.
			if(et_cardNumber.getText().toString().trim().equals("")){
				isPass = false;
				toastPlay(getString(R.string.cardNumberNotnull), WindControlActivity.this);
			}
			return isPass;
		}
		

	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The && short-circuits, so cardNumer and its toast run only for the query button.
		if (v == btn_query && cardNumer()) {
			requestwindcontrol();
		}
		
		
	}
	//风控信息查询接口
	public void requestwindcontrol() {
		HttpRequest httpRequest = new HttpRequest(WindControlActivity.this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// 551001 is the success code; a null parse result is ignored silently, leaving the
				// user on this screen.
				if (respCode == 551001) {
					terminal = (Terminal) XmlUtil.getXmlObject(response, Terminal.class, "column");
					if (terminal != null) {
						startToNextActivity(WindControlResultActivity.class, new DataPacket[]{terminal});
					}
				} else {
					NewDialogUtil.showOneBtnDialog(WindControlActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}
			

			@Override
			public String method() {
				return "queryRisk";
			}

			@Override
			public Object[] getEncryptionParam() {
				terminal = new Terminal();
				terminal.setTerminalNo(person.getTerminalId());
				// Spaces inserted by the formatter are stripped before sending.
				terminal.setCardNo(et_cardNumber.getText().toString().replaceAll(" ", ""));
				return new Object[]{"shopMall043", new String[]{"terminalNo","cardNo"},
						new String[]{"terminalNo","cardNo"}, terminal};
			}
			
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(WindControlActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the passed flags and always asks the base handler to close for both
				// network and HTTP failures.
				super.onclickByRuqestFail(true, true);
			}

		};
		httpRequest.startWebServerToHttp();
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket:dataLists) {
			// Exact class comparison, so a Person subclass is skipped; if several packets match,
			// the last one wins.
			if (dataPacket.getClass().equals(Person.class)) {
				person = (Person) dataPacket;
			}
		}
	}
}
