/*
 * Looks up a terminal by its bar code and checks it together with a serial number before handing
 * it to ConfirmBoundActivity. The text watchers post messages to the handler, and a 15-character
 * code starting with PEP triggers requestCodeNo. The lookup writes the terminal id, or an error,
 * into tv_TerminalBound, while a background ticker animates a loading hint through the same
 * handler. The confirm button validates both inputs and the looked-up id; requestNext then queries
 * the pair and, on code 551001, forwards a Terminal built from the screen values. httpRequest,
 * thread and the stop flag are shared by the lookup, the ticker and onDestroy.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

@SuppressLint("HandlerLeak")
public class TerminalBoundActivity extends BaseActivity {
    private Button btn_confirm, btnCodeNo, btnTerminalBound, btnSerialNo;
    private EditText etCode, etSerials;
    private TextView tv_TerminalBound;
    /**
     * Holds the most recent bar-code lookup so that a new edit can stop it.
     */
    private HttpRequest httpRequest;
    private Terminal terminal;
    /**
     * Background ticker that drives the loading hint; a new one is created each time a lookup
     * starts.
     */
    private Thread thread;
    private boolean stopThread = false;
    /**
     * Dot counter shared by all tickers. It cycles 1, 2, 3 and is not reset between lookups, so a
     * new animation may begin mid-cycle.
     */
    private int i = 0;
    /**
     * Created on the main thread, so messages sent from the ticker thread are handled there.
     * Message 0 is a bar-code edit, 1 is a serial edit, and 2 is a ticker step with the dot count
     * in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Every barcode edit cancels any lookup still in flight, and its ticker, before
                // possibly starting a new one. A cancelled lookup calls back nothing.
                if (httpRequest != null) {
                    httpRequest.stopRequest();
                    stopThread();
                }
                tv_TerminalBound.setText("");
                tv_TerminalBound.setHint("");

                btnCodeNo.setVisibility(View.VISIBLE);
                // Branch order matters. Exactly 15 characters with a case-insensitive PEP prefix
                // starts a lookup, e.g. "pep123456789012"; an empty field hides the button; 15
                // characters without the prefix shows a red hint; any other length, such as 14 or
                // 16, only shows the unbound icon.
                if (etCode.getText().length() == 15 && etCode.getText().toString().toUpperCase().startsWith("PEP")) {
                    btnCodeNo.setBackgroundResource(R.drawable.bound);
                    requestCodeNo();
                } else if (etCode.getText().toString().equals("")) {
                    tv_TerminalBound.setHint("");
                    btnCodeNo.setVisibility(View.GONE);
                } else if (etCode.getText().length() == 15
                        && !etCode.getText().toString().toUpperCase().startsWith("PEP")) {
                    tv_TerminalBound.setHint("请正确输入一维码");
                    tv_TerminalBound.setHintTextColor(Color.RED);
                } else {
                    btnCodeNo.setBackgroundResource(R.drawable.unbound);
                }
                break;
            case 1:
                btnSerialNo.setVisibility(View.VISIBLE);
                // Serial edits only change the icon: 22 or 23 characters show the bound drawable.
                // No request is made, and terminalBound only checks that the serial is not blank.
                if (etSerials.getText().length() == 22 || etSerials.getText().length() == 23) {
                    btnSerialNo.setBackgroundResource(R.drawable.bound);
                } else {
                    btnSerialNo.setBackgroundResource(R.drawable.unbound);
                    
                }
                break;
            case 2:
                String point = "";
                // arg1 values 1 to 3 map to that many extra dots, so the hint shows two to four
                // dots in total; any other value adds none.
                switch (msg.arg1) {
                case 1:
                    point = ".";
                    break;
                case 2:
                    point = "..";
                    break;
                case 3:
                    point = "...";
                    break;
                default:
                    break;
                }
                tv_TerminalBound.setHint("正在请求数据." + point);
                tv_TerminalBound.setHintTextColor(Color.RED);
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticker so that it stops posting hints once the screen is gone.
        stopThread();
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.setTopText("找回设备");
        this.setCenterView(R.layout.activity_terminalbound);
        btn_confirm = (Button) this.findViewById(R.id.test);
        btnCodeNo = (Button) this.findViewById(R.id.btnCodeNo);
        btnTerminalBound = (Button) this.findViewById(R.id.btnTerminalBound);
        btnSerialNo = (Button) this.findViewById(R.id.btnSerialNo);
        etCode = (EditText) this.findViewById(R.id.etCode);
        etSerials = (EditText) this.findViewById(R.id.etSerials);
        tv_TerminalBound = (TextView) this.findViewById(R.id.tv_TerminalBound);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_confirm.setOnClickListener(this);
        etCode.setOnClickListener(this);
        etSerials.setOnClickListener(this);
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke posts message 0, and the handler then decides from the current
                // text whether to start a lookup.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSerials.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the confirm button is handled here; clicks on the two fields go only to
        // BaseActivity.onClick.
        if(v == btn_confirm){
            if(terminalBound()){
                requestNext();
            }
        }
    }

    private void requestCodeNo() {
        (httpRequest = new HttpRequest(TerminalBoundActivity.this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Stops the loading ticker first so that it stops posting loading hints once a
                // result arrives.
                stopThread();
                if (respCode == 551001) {
                    // On 551001 the parsed terminal id is shown as text and the terminal button
                    // appears. On other codes errorInfo is shown instead. terminalBound later runs
                    // its numeric check against whichever text was left here.
                    terminal = (Terminal) XmlUtil.getXmlObject(response, Terminal.class, null);

                    if (tv_TerminalBound.getText().toString().trim() != null) {
                        btnTerminalBound.setVisibility(View.VISIBLE);
                        btnTerminalBound.setBackgroundResource(R.drawable.bound);
                        String strTerBound = terminal.getTerminalId();
                        tv_TerminalBound.setText(strTerBound);
                    }

                } else {
                    tv_TerminalBound.setText(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Each lookup builds a fresh Terminal with the upper-cased bar code, replacing the
                // shared field.
                terminal = new Terminal();
                terminal.setBarCode(etCode.getText().toString().toUpperCase());
                return new Object[] { "shopMall200", new String[] { "barCode" }, new String[] { "barCode" }, terminal };
            }

            @Override
            public String method() {
                return "queryTerminalMember";
            }

            // Overridden to launch the ticker. It stops any earlier ticker, clears the flag, and
            // posts a step every 500 ms until the flag is set or the thread is interrupted. Trace:
            // i goes 1, 2, 3, then back to 0, so the hint cycles through one to three extra dots.
            @Override
            public void start() {
                stopThread();
                stopThread = false;
                thread = new Thread() {
                    public void run() {
                        while (!stopThread) {
                            try {
                                Thread.sleep(500);
                                i++;
                                handler.sendMessage(handler.obtainMessage(2, i, 0));
                                i = i == 3 ? 0 : i;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // stopThread() interrupts this thread to end the loading animation
                                break;
                            }
                        }
                    }
                };
                thread.start();
            }

            @Override
            public void failured(String errorInfo) {
                stopThread();
                // A request-level failure turns the text into a red tap-to-retry prompt. Tapping
                // it repeats requestCodeNo with the current field contents.
                tv_TerminalBound.setText(Html.fromHtml("<font color=red>加载失败，点此重新加载！</font>"));
                tv_TerminalBound.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogHelper.trace();
                        requestCodeNo();

                    }
                });
            }

        }).startWebServerToHttp();
    }

    private void stopThread() {
        // Sets the flag and, if a ticker exists, interrupts it. An interrupt during sleep lands in
        // the ticker's catch block, which breaks out of the loop.
        this.stopThread = true;
        if (thread != null) {
            thread.interrupt();
            this.stopThread = this.stopThread ? false : true;
        }
    }

    /**
     * 绑定条码是否合法
     */
    public boolean terminalBound() {
        boolean judge = false;
        // 判断扫描条码和序列号是否为空
        if (etCode.getText().toString().trim().equals("")) {
            toastPlay(getString(R.string.codeNotNull), this);
        } else if (!JudgmentLegal.isNumeric(tv_TerminalBound.getText().toString())) {
            toastPlay(getString(R.string.accessTerminal), this);
        } else if (etSerials.getText().toString().trim().equals("")) {
            toastPlay(getString(R.string.serialNotNull), this);
        } else {
            judge = true;
        }
        return judge;

    }

    private void requestNext() {
        new HttpRequest(TerminalBoundActivity.this) {

            @SuppressLint("DefaultLocale") @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // The parsed response is overwritten with the screen values: the trimmed,
                    // upper-cased bar code and serial, and the displayed terminal id.
                    // ConfirmBoundActivity picks this packet up by class in
                    // receiveDataFromPrevious.
                    terminal = (Terminal) XmlUtil.getXmlObject(response, Terminal.class, null);
                    String strCodeNo = etCode.getText().toString().trim().toUpperCase();
                    String strTerminalBound = tv_TerminalBound.getText().toString().trim();
                    String strSerialsNo = etSerials.getText().toString().trim().toUpperCase();
                    terminal.setBarCode(strCodeNo);
                    terminal.setTerminalId(strTerminalBound);
                    terminal.setSerialNumber(strSerialsNo);
                    startToNextActivity(ConfirmBoundActivity.class, new DataPacket[] { terminal });
                } else {
                    loadFailed(errorInfo);
                }

            }

            @Override
            public String method() {
                return "isSerialNumber";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request uses a new Terminal filled with the untrimmed, upper-cased field
                // values, independent of the one requestCodeNo filled.
                terminal = new Terminal();
                String code = etCode.getText().toString().toUpperCase();
                String serials = etSerials.getText().toString().toUpperCase();
                terminal.setBarCode(code);
                terminal.setSerialNumber(serials);
                return new Object[] { "shopMall201", new String[] { "barCode", "serialNumber" },
                        new String[] { "barCode", "serialNumber" }, terminal };
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(TerminalBoundActivity.this,
                errorInfo, null, "确定", true);
            }
        }.startWebServerToHttp();
    }
}
