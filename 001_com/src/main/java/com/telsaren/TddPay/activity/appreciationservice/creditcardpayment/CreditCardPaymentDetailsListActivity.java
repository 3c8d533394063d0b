/*
 * Shows a paged list of credit card repayment records, filtered by one of three time ranges chosen
 * with three toggle buttons. initUI binds the list, the buttons and the empty-state layout, and
 * initListener wires them up. A filter click restyles the buttons, stores the range code in
 * timeLogo and resets pageNum to 1, while a pull-to-refresh increments pageNum. Both paths, as
 * well as onCreate, call requestData, which sends timeLogo, pageNum and pageSize and, on success,
 * either replaces or appends to creditCardOftenList before rebuilding the adapter. Tapping a row
 * passes that row's record to the details screen.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.CreditCardPaymentDetailsListAdapter;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.CreditCardOftenList;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

/**
 * 还款记录
 */
public class CreditCardPaymentDetailsListActivity extends BaseActivity {
    /**
     * Range code sent with each request; "1001" is the code the first button sets, so loads use it
     * until another button is clicked.
     */
    private String timeLogo = "1001";
    /**
     * One-based page index; any value above 1 makes a successful response append to the loaded
     * rows instead of replacing them.
     */
    private int pageNum = 1;//分页
    private String pageSize = "10";

    /**
     * Holds every row loaded so far for the current filter; both the adapter and the row click
     * handler read from it.
     */
    private CreditCardOftenList creditCardOftenList;
    /**
     * Serves as the request parameter bean and also as the record handed to the details screen
     * when a row is tapped.
     */
    private CreditCardOften creditCardOften;

    private Button btn_hebdomad;
    private Button btn_month;
    private Button btn_trimester;
    private PullToRefreshListView listview;
    private CreditCardPaymentDetailsListAdapter mAdapter;
    private LinearLayout no_data_layout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response handler uses listview and no_data_layout, so initUI must have bound them
        // before a response arrives.
        requestData();
    }

    protected void initData() {
        super.initData();
    }

    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.creditcardpaymentdetailslist);
        setTopText("还款记录");
        listview = (PullToRefreshListView) findViewById(R.id.lv_creditcardpayment_details);
        btn_hebdomad = (Button) findViewById(R.id.btn_hebdomad);
        btn_month = (Button) findViewById(R.id.btn_month);
        btn_trimester = (Button) findViewById(R.id.btn_trimester);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
    }

    protected void initListener() {
        super.initListener();
        btn_hebdomad.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        btn_trimester.setOnClickListener(this);
        listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Advancing the page before requesting makes the next success append, e.g. page 1
                // with 10 rows followed by page 2 gives up to 20 rows.
                pageNum++;
                requestData();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes creditCardOftenList directly, so the adapter has to
                // show rows in the same order as that list.
                creditCardOften = creditCardOftenList.getCreditCardOftenList().get(position);
                startToNextActivity(CreditCardPaymentDetailsActivity.class, new DataPacket[]{creditCardOften});
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch styles the chosen button as selected and the other two as unselected, then
        // resets pageNum so the new range replaces the old rows.
        if (v == btn_hebdomad) {
            //选中项字变白 其余字变红
            btn_hebdomad.setTextColor(this.getResources().getColor(R.color.white));
            btn_month.setTextColor(this.getResources().getColor(R.color.red));
            btn_trimester.setTextColor(this.getResources().getColor(R.color.red));
            btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftdown);
            btn_month.setBackgroundResource(R.drawable.shopdetailsmiddleup);
            btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightup);
            timeLogo = "1001";
            pageNum = 1;
        } else if (v == btn_month) {
            //选中项字变白 其余字变红
            btn_hebdomad.setTextColor(this.getResources().getColor(R.color.red));
            btn_month.setTextColor(this.getResources().getColor(R.color.white));
            btn_trimester.setTextColor(this.getResources().getColor(R.color.red));
            btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftup);
            btn_month.setBackgroundResource(R.drawable.shopdetailsmiddledown);
            btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightup);
            timeLogo = "1002";
            pageNum = 1;
        } else if (v == btn_trimester) {
            //选中项字变白 其余字变红
            btn_hebdomad.setTextColor(this.getResources().getColor(R.color.red));
            btn_month.setTextColor(this.getResources().getColor(R.color.red));
            btn_trimester.setTextColor(this.getResources().getColor(R.color.white));
            btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftup);
            btn_month.setBackgroundResource(R.drawable.shopdetailsmiddleup);
            btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightdown);
            timeLogo = "1003";
            pageNum = 1;
        }
        // Runs for every click that reaches this method, so any other view handled here also
        // triggers a request with the current filter and page.
        requestData();
    }

    private void requestData() {
        new HttpRequest(CreditCardPaymentDetailsListActivity.this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 551001 means rows were returned, 551018 means none matched, and any other code
                // shows errInfo in a one-button dialog.
                if (551001 == respCode) {
                    //请求成功
                    CreditCardOftenList page = (CreditCardOftenList) XmlUtil.getXmlObject(response, CreditCardOftenList.class, "column");
                    // Appends only when paging past the first page and an earlier list exists;
                    // otherwise the page becomes the whole list, as after a filter change.
                    if (pageNum > 1 && creditCardOftenList != null) {
                        creditCardOftenList.getCreditCardOftenList().addAll(page.getCreditCardOftenList());
                    } else {
                        creditCardOftenList = page;
                    }
                    // The adapter is rebuilt from the rows loaded so far.
                    mAdapter = new CreditCardPaymentDetailsListAdapter(CreditCardPaymentDetailsListActivity.this, creditCardOftenList);
                    listview.setAdapter(mAdapter);
                    no_data_layout.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    listview.onRefreshComplete("点击加载更多", true);
                } else if (551018 == respCode) {
                    //没有对应数据
                    if (pageNum == 1) {
                        //第一页并且没有数据
                        no_data_layout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        listview.onRefreshComplete("没有对应的数据", true);
                    } else {
                        //加载到最后一页但最后并没有数据
                        no_data_layout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        listview.onRefreshComplete("已加载完所有数据", true);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(CreditCardPaymentDetailsListActivity.this, errInfo, null, CreditCardPaymentDetailsListActivity.this.getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "queryCreditRepayRecord";
            }

            /**
             * 请求参数
             *
             * @return 4个参数
             */
            @Override
            public Object[] getEncryptionParam() {
                // Created on the first request; later requests reuse whatever record the field
                // holds and overwrite its three paging fields.
                if (creditCardOften == null) {
                    creditCardOften = new CreditCardOften();
                }
                // Sent as a string, e.g. pageNum 3 becomes "3".
                creditCardOften.setPageNum("" + pageNum);
                creditCardOften.setPageSize(pageSize);
                creditCardOften.setTimeLogo(timeLogo);
                // Four values: a fixed string, two name arrays listing the same three fields, and
                // the bean carrying their values.
                return new Object[]{"shopMall2000", new String[]{"pageNum", "pageSize", "timeLogo"}, new String[]{"pageNum", "pageSize", "timeLogo"}, creditCardOften};
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the incoming flags and always passes false for both to the base handler.
                super.onclickByRuqestFail(false, false);
            }
        }.startWallet();
    }
}
