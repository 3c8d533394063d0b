/*
 * Lists a user's earnings history page by page through the historyFinancialIncome request, adding
 * each page's entries to one in-memory list that feeds the adapter. The IncomeDetailsList from the
 * previous screen carries the finType that picks the heading, and the same field serves as the
 * request bean, getting pageNum and pageSize just before each send. Pulling the list loads the
 * next page, and a failed load rolls the page number back so the next pull asks for the same page
 * again. The right-hand button closes ManageMoneyActivity, opens the container screen and backs
 * out of this one.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.IncomeAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IncomeDetail;
import com.telsaren.TddPay.bean.IncomeDetailsList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 *
 */
public class IncomeActivity extends BaseActivity {
    private PullToRefreshListView incomeList;
    private TextView income_total_info, income_total_tv;
    private IncomeDetailsList incomeDetailsList;
    private IncomeAdapter adapter;

    /**
     * Grows across pages and is not cleared anywhere here, so each successful page is appended
     * after the earlier ones.
     */
    private List<IncomeDetail> incomes = new ArrayList<IncomeDetail>();
    /**
     * Starts at 1; it is raised before each pull request and lowered again on failure, but not
     * below 1.
     */
    private int pageNum = 1;
    /**
     * Also marks the end of the data: a page with fewer than 10 entries means there are no more
     * pages.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incomePayment();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopText("收益明细");
        setCenterView(R.layout.activity_income);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);

        incomeList = (PullToRefreshListView) findViewById(R.id.income_list);
        incomeList.setAdapter(adapter);

        income_total_tv = (TextView) findViewById(R.id.income_total_tv);
        // Hidden until the first server response; every responseXML branch makes it visible, but a
        // request failure does not.
        incomeList.setVisibility(View.GONE);
        income_total_info = (TextView) findViewById(R.id.income_total_info);
        // A finType of "1001" labels the total as the last week's earnings and "1002" as the last
        // month's; any other value leaves the layout's own text.
        if ("1001".equals(incomeDetailsList.getFinType())) {
            income_total_info.setText("近一周收益(元)");
        } else if ("1002".equals(incomeDetailsList.getFinType())) {
            income_total_info.setText("近一月收益(元)");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new IncomeAdapter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        incomeList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Advances the page before sending, because getEncryptionParam reads pageNum while
                // the request is built.
                pageNum++;
                incomePayment();
            }
        });
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Assumes the first packet is the IncomeDetailsList; its finType goes out with the first
        // page request.
        incomeDetailsList = (IncomeDetailsList) dataLists.get(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            // Closes the finance screen, opens the container with flag 2, then backs out of this
            // screen.
            AppManager.getAppManager().finishActivity(
                    ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            onBackPressed();
        }
    }

    public void incomePayment() {
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo,
                                    String response) throws Exception {
                if (respCode == 551001) {
                    incomeDetailsList = (IncomeDetailsList) XmlUtil.getXmlObject(response, IncomeDetailsList.class, "column");
                    incomes.addAll(incomeDetailsList.getIncomes());
                    // Total earnings arrive in hundredths, so "12345" is shown as 123.45; the
                    // total is rewritten from each page's response.
                    income_total_tv.setText(String.format("%.2f", Float.parseFloat(incomeDetailsList.getTotalEarnings()) / 100));

                    // With pageSize 10, a page of 7 entries ends loading with the no-more-data
                    // message, while a full page of 10 keeps the pull-to-load prompt.
                    if (incomeDetailsList.getIncomes().size() < pageSize) {
                        incomeList.onRefreshComplete("没有更多的数据", true);
                    } else {
                        incomeList.onRefreshComplete("上拉加载更多", false);
                    }

                    adapter.setIncomes(incomes);
                    adapter.notifyDataSetChanged();

                } else if (respCode == 551018) {
                    // When earlier pages exist, code 551018 only ends loading on the list; with
                    // nothing loaded yet it shows the failure view instead.
                    if (incomes.size() > 0) {
                        incomeList.setVisibility(View.VISIBLE);
                        incomeList.onRefreshComplete("没有对应的数据", true);
                    } else {
                        loadFailed(errInfo);
                    }
                } else {
                    // Undoes the pageNum++ from the pull, so the failed page is requested again
                    // next time; page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    incomeList.onRefreshComplete("上拉加载更多", false);
                    NewDialogUtil.showOneBtnDialog(
                            IncomeActivity.this,
                            errInfo,
                            null,
                            getString(R.string.sure),
                            true);
                }
                incomeList.setVisibility(View.VISIBLE);
            }

            @Override
            public String method() {
                return "historyFinancialIncome";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The paging values are written into the bean just before sending, so they always
                // match the current pageNum.
                incomeDetailsList.setPageNum(String.valueOf(pageNum));
                incomeDetailsList.setPageSize(String.valueOf(pageSize));
                return new Object[]{"shopMall057", new String[]{"pageNum", "pageSize", "finType"}, new String[]{"pageNum", "pageSize", "finType"}, incomeDetailsList};
            }

            @Override
            public void failured(String errorInfo) {
                // Same rollback as for an error code, followed by a no-network dialog titled with
                // the screen name.
                if (pageNum > 1) {
                    pageNum--;
                }
                incomeList.onRefreshComplete("上拉加载更多", false);
                NewResultDialog resultDialog = new NewResultDialog(
                        IncomeActivity.this,
                        NewResultDialog.TYPE_OPERATE_NONETWORD, "收益明细");
                resultDialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequest();
    }

}
