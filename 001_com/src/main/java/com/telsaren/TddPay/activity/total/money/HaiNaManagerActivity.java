/*
 * Shows a promotion screen whose day counter and button text come from a HaiNaActive bean, either
 * handed in by the previous screen or fetched with the isAllowedJoin request. The isCanBuy flag is
 * set only when the start time is zero or less, and it decides what the button does. Without it,
 * the button opens ManageMoneyActivity. With it, getManageMoneyInfo runs first, its parsed
 * ManageMoneyInfo is kept in a field, and only then is joinFinancialPlan sent, which opens
 * HaiNaBuyActivity with that info. Every request here overrides the request-failure callback to
 * pass true for both close flags.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.sax.ManageMoneySax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

public class HaiNaManagerActivity extends BaseActivity {
    private TextView manager_day, manager_activity, manager_btn;
    /**
     * Either received in receiveDataFromPrevious or built and filled by isAllow; its start time
     * sets the button state and it is sent with the join request.
     */
    private HaiNaActive haiNaActive;
    /**
     * Filled by queryManagerMain before takeMoney runs; takeMoney marks it with
     * setManagerHomeActivity(false) and forwards it to HaiNaBuyActivity.
     */
    private ManageMoneyInfo manageMoneyInfo;
    /**
     * True only after a start time of zero or less was read; it switches the button from leaving
     * for ManageMoneyActivity to starting the two-step join.
     */
    private boolean isCanBuy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no bean from the previous screen, the server is asked and isAllow's response sets
        // the texts; otherwise the passed bean is used directly without a request.
        if (haiNaActive == null) {
            isAllow();
        } else {
            // The start time is parsed as whole days: "0" or "-1" enables claiming, while "3"
            // shows a three-day countdown and keeps isCanBuy false; a non-numeric value makes
            // parseInt throw NumberFormatException.
            if (Integer.parseInt(haiNaActive.getStartTime()) <= 0) {
                isCanBuy = true;
                manager_btn.setText("立即领取");
            } else {
                manager_day.setText("离活动开始还有" + haiNaActive.getStartTime() + "天");
                manager_btn.setText("进入理财专区");
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_haina);
        setTopText("海纳理财");

        manager_day = (TextView) this.findViewById(R.id.manager_day);
        manager_activity = (TextView) this.findViewById(R.id.manager_activity);
        manager_btn = (TextView) this.findViewById(R.id.manager_btn);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        manager_activity.setOnClickListener(this);
        manager_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == manager_activity) {
            // Passes the current bean so the rules screen can print its begin and end dates.
            startToNextActivity(HaiNaManagerActivityInfoActivity.class, new DataPacket[]{haiNaActive});
        } else if (v == manager_btn) {
            // Before claiming is allowed the button only navigates and closes this screen; once
            // allowed, it first fetches account info, whose success then triggers takeMoney.
            if (!isCanBuy) {
                startToNextActivity(ManageMoneyActivity.class);
                finish();
            } else {
                queryManagerMain();
            }
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        for (DataPacket dataPacket : dataLists) {
            // Matches the exact class, so subclasses of HaiNaActive are skipped; when several
            // match, the last one wins.
            if (dataPacket.getClass().equals(HaiNaActive.class)) {
                haiNaActive = (HaiNaActive) dataPacket;
            }
        }
    }

    /**
     * Sends joinFinancialPlan and relies on manageMoneyInfo having been filled by
     * queryManagerMain, which is its only caller here.
     */
    private void takeMoney() {
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (respCode == 551001) {
                    // Flags the info before handing it over; this activity then finishes, so going
                    // back does not return to it.
                    manageMoneyInfo.setManagerHomeActivity(false);
                    startToNextActivity(HaiNaBuyActivity.class, new DataPacket[]{manageMoneyInfo});
                    HaiNaManagerActivity.this.finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(HaiNaManagerActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Passes haiNaActive with the planId/planid name pair, so the plan in the bean
                // from isAllow or the previous screen is the one joined.
                return new Object[]{"shopMall513", new String[]{"planId"}, new String[]{"planid"}, haiNaActive};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog resultDialog = new NewResultDialog(
                        HaiNaManagerActivity.this,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
            }

            @Override
            public String method() {
                return "joinFinancialPlan";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // Whatever flags arrive, the base handler is called with both set to true.
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequestNoFastClick();
    }

    /**
     * First step of claiming: fetches account data and chains takeMoney only when the response
     * code is 551001; any other code shows the error text in a one-button dialog.
     */
    private void queryManagerMain() {
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (respCode == 551001) {
                    ManageMoneySax sax = new ManageMoneySax();
                    manageMoneyInfo = sax.parseXML(response);
                    takeMoney();
                } else {
                    NewDialogUtil.showOneBtnDialog(HaiNaManagerActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog resultDialog = new NewResultDialog(
                        HaiNaManagerActivity.this,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return "getManageMoneyInfo";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Resets manageMoneyInfo as each request is built, so data from an earlier tap is
                // not carried over; a 551001 response replaces it with the parsed object.
                manageMoneyInfo = new ManageMoneyInfo();
                return new Object[]{"shopMall500", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                // The only one of the three requests in this class that asks for RSA encryption.
                return true;
            }
        };
        httpRequest.startRequestNoFastClick();
    }

    /**
     * Fetches eligibility when no bean was passed in. Each listed response code writes its own
     * status text, and every code except 551001 leaves isCanBuy false, so the button keeps
     * navigating to ManageMoneyActivity. Unlisted codes go to loadFailed.
     */
    private void isAllow() {
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (respCode == 551001) {
                    haiNaActive = (HaiNaActive) XmlUtil.getXmlObject(response, HaiNaActive.class, null);
                    if (Integer.parseInt(haiNaActive.getStartTime()) <= 0) {
                        isCanBuy = true;
                        manager_btn.setText("立即领取");
                    } else {
                        manager_day.setText("离活动开始还有" + haiNaActive.getStartTime() + "天");
                        manager_btn.setText("进入理财专区");
                    }
                } else if (respCode == 551373) {
                    manager_day.setText("(本次活动已经结束)");
                    manager_btn.setText("进入理财中心");
                } else if (respCode == 551374) {
                    manager_day.setText("(您已参与本次活动)");
                    manager_btn.setText("进入理财中心");
                } else if (respCode == 551372) {
                    manager_day.setText("(活动名额已满)");
                    manager_btn.setText("进入理财中心");
                } else if (respCode == 551018) {
                    manager_day.setText("(您不符合参加本次活动)");
                    manager_btn.setText("进入理财中心");
                } else if (respCode == 551401) {
                    // This code still parses the bean, so the rules screen can show real dates,
                    // yet isCanBuy stays false.
                    haiNaActive = (HaiNaActive) XmlUtil.getXmlObject(response, HaiNaActive.class, null);
                    manager_day.setText("(本次理财活动尚未开始)");
                    manager_btn.setText("进入理财中心");
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {

                // A new empty bean replaces the field before sending; for codes other than 551001
                // and 551401 nothing is parsed into the field, so it keeps this empty object.
                haiNaActive = new HaiNaActive();
                return new Object[]{"shopMall512", null, null, haiNaActive};
            }

            @Override
            public void failured(String errorInfo) {
                // On request failure only the button text changes, and isCanBuy stays false, so a
                // tap navigates to ManageMoneyActivity.
                manager_btn.setText("进入理财中心");
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return "isAllowedJoin";
            }
        };
        httpRequest.startRequestNoFastClick();
    }

}
