/*
 * Shows the result of the investment calculator for an amount and mode passed in the Intent.
 * initData reads the two mode labels, and initUI reads the amount and mode, chooses the product
 * type and column titles, and sends the "financialCalculator" request. On code 551001 the returned
 * rows fill the list and their total goes into tv_all, summed by a formula that depends on
 * isDayManager. The home button closes the earlier money screens and opens NewWalletActivity.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.NewWalletActivity;
import com.telsaren.TddPay.adapter.CalculatorResultAdapter;
import com.telsaren.TddPay.bean.CalculatorBean;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.text.DecimalFormat;
import java.util.List;

@Deprecated
public class CalculatorResultActivity extends BaseActivity {
    private ListView listview;
    private TextView tv_all;
    private TextView tv_next;
    private TextView tv_mode2;
    private TextView tv_oinvest;
    private TextView tv_prerate;
    private String money;
    private String mode;
    /**
     * The Intent extras "mode1" and "mode2"; initUI compares mode with the first one.
     */
    private String[] payMode;
    private List<CalculatorBean> dataList;
    /**
     * Chooses both the total formula in the response and the layout mode of
     * CalculatorResultAdapter.
     */
    private boolean isDayManager=false;
    /**
     * Product type sent as "prodictType" in the request, set in initUI from the mode.
     */
    private String prodictType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent=getIntent();
        payMode=new String[]{intent.getStringExtra("mode1"),intent.getStringExtra("mode2")};
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_calculator_result);
        setRightButton(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        listview = (ListView) findViewById(R.id.listview);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_mode2 = (TextView) findViewById(R.id.tv_mode2);
        tv_oinvest = (TextView) findViewById(R.id.tv_oinvest);
        tv_prerate = (TextView) findViewById(R.id.tv_prerate);

        money=getIntent().getStringExtra("money");
        mode=getIntent().getStringExtra("mode");
        // Without an amount or mode, or if initData has not filled payMode, a dialog is shown and
        // no request is sent.
        if (JudgmentLegal.isNull(money) || JudgmentLegal.isNull(mode) || payMode == null) {
            NewDialogUtil.showOneBtnDialog(CalculatorResultActivity.this, "查询金额异常", null, "确定", true);
            return;
        }
        // mode matching the "mode1" extra gives product type 1001 with the rate column shown.
        if(mode.equals(payMode[0])){
            setTopText("海纳理财");
            tv_mode2.setVisibility(View.VISIBLE);
            isDayManager=true;
            prodictType="1001";
            tv_oinvest.setText("每日收益");
            tv_mode2.setText("利率");
            tv_prerate.setText("认购额度");
        }else if("TddPayRecharge".equals(mode)){
            setTopText("收益计算器");
            tv_mode2.setVisibility(View.VISIBLE);
            isDayManager=true;
            prodictType="1003";
            tv_oinvest.setText("每日收益(元)");
            tv_mode2.setText("收益率");
            tv_prerate.setText("认购额度(元)");
        }else{
            setTopText("海纳理财");
            tv_mode2.setVisibility(View.GONE);
            isDayManager=false;
            prodictType="1002";
        }
        reqTradeTn();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_next.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==tv_next){
            // The next text acts as a back button.
            onBackPressed();
        }else if(v==btn_right){
            // Home: closes the purchase, calculator, bill, statement and money screens through
            // AppManager, opens the wallet, then leaves this screen through onBackPressed.
            AppManager.getAppManager().finishActivity(ManageMoneyBuyStep1Activity.class);
            AppManager.getAppManager().finishActivity(CalculatorActivity.class);
            AppManager.getAppManager().finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            startToNextActivity(NewWalletActivity.class);
            onBackPressed();
        }
    }

    /**
     * 请求理财收益计算结果
     */
    private void reqTradeTn() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo,String response)throws Exception {
                LogHelper.i("test", "response===" + response);

                // The loading dialog is closed before any branch runs, so every response code ends
                // it.
                DialogUtil.dismissDialog();
                if (respCode == 551001) {
                    dataList=XmlUtil.getXmlList(response, CalculatorBean.class, "column");
                    // A null or empty row list is reported through loadFailed and nothing is
                    // shown.
                    if (dataList == null || dataList.size() == 0) {
                        loadFailed("客户端处理返回数据异常\n(550003)");
                        return;
                    }else{
                        // Daily mode adds every row's prerate and then the first row's samout
                        // once: prerates 1.5 and 2.25 with samout 1000 give 1003.75.
                        double all=0.00;
                        if(isDayManager){
                            for(int i=0;i<dataList.size();i++){
                                all=all+Double.parseDouble(dataList.get(i).getPrerate());
                            }
                            all=all+Double.parseDouble(dataList.get(0).getSamout());
                        }else{
                            // Other modes add every row's pvalue: 10.1 and 20.2 give 30.3,
                            // displayed as "30.30".
                            for(int i=0;i<dataList.size();i++){
                                all=all+Double.parseDouble(dataList.get(i).getPvalue());
                            }
                        }
                        // The "0.00" pattern always shows two decimals, so 1003.75 stays "1003.75"
                        // and 30.3 becomes "30.30".
                        DecimalFormat df = new DecimalFormat("0.00");
                        tv_all.setText(df.format(all));
                        listview.setAdapter(new CalculatorResultAdapter(CalculatorResultActivity.this,dataList,isDayManager));
                    }
                } else if(respCode==551018){
                    NewResultDialog dialog= new NewResultDialog(CalculatorResultActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                }else {
                    NewDialogUtil.showOneBtnDialog(CalculatorResultActivity.this, errorInfo, null, CalculatorResultActivity.this.getString(R.string.sure), true);
                    return;
                }
            }

            @Override
            public String method() {
                return "financialCalculator";
            }

            @Override
            public Object[] getEncryptionParam() {
                ToRechargeBean toRechargeBean = new ToRechargeBean();
                // The amount is sent as the raw Intent string, paired with the field "buyMoney";
                // the product type goes as "prodictType".
                toRechargeBean.setTradeAmount(money);
                toRechargeBean.setConsumTypeStr(prodictType);
                return new Object[]{"shopMall508", new String[]{"prodictType", "buyMoney"}
                        , new String[]{"consumTypeStr", "tradeAmount"}, toRechargeBean};
            }

            @Override
            public void failured(String errorInfo) {
                // Transport failure shows the same operation-failed dialog as code 551018.
                NewResultDialog dialog= new NewResultDialog(CalculatorResultActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes false for both close flags, whatever the caller gave.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }
}
