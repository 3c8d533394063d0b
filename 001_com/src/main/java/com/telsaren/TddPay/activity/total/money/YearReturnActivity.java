/*
 * Shows the seven-day annualised rate history as a pull-to-refresh list of ten records per page,
 * with the average rate shown above it. onCreate starts the first request, and each pull
 * increments pageNum and requests the next page. Responses append to incomeYears, which is handed
 * to the adapter again after every page. The list view stays hidden until responseXML first runs.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.IncomeYearAdapter;
import com.telsaren.TddPay.bean.IncomeYearDetail;
import com.telsaren.TddPay.bean.IncomeYearList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ****************************
 * 年化收益率
 */
public class YearReturnActivity extends BaseActivity {
    private IncomeYearList incomeYearList;
    /**
     * Accumulates every page received. The 551018 branch checks its size to tell an empty history
     * from the end of paging.
     */
    private List<IncomeYearDetail> incomeYears = new ArrayList<IncomeYearDetail>();
    private PullToRefreshListView incomeYearListView;
    private IncomeYearAdapter adapter;

    private TextView tv_avgRate;

    /**
     * Incremented before each pull request and stepped back on an error response, so it names the
     * page just requested.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incomeYearPayment();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopText("七日年利率");
        setCenterView(R.layout.activity_year_return);
        incomeYearListView = (PullToRefreshListView) findViewById(R.id.income_list);
        incomeYearListView.setAdapter(adapter);
        tv_avgRate = (TextView) findViewById(R.id.tv_avgRate);
        // Hidden until responseXML runs; the last step there shows the list whatever the code.
        incomeYearListView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new IncomeYearAdapter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        incomeYearListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum++;
                incomeYearPayment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    /**
     * 七日年化利率
     */
    public void incomeYearPayment() {
        new HttpRequest(YearReturnActivity.this) {
            // One parameter object per request, refilled with the current paging values in
            // getEncryptionParam.
            IncomeYearDetail obj = new IncomeYearDetail();

            @Override
            public void responseXML(int code, String errInfo, String flag) throws Exception {
                if (code == 551001) {
                    LogHelper.d("TDDPAY", flag);
                    incomeYearList = (IncomeYearList) XmlUtil.getXmlObject(flag, IncomeYearList.class, "column");
                    String avgRate = incomeYearList.getAvgRate();
                    // avgRate is divided by 100 and shown to two decimals, so "325" becomes 3.25
                    // and the label reads 3.25%.
                    tv_avgRate.setText(String.format("%.2f", ((Float.parseFloat(avgRate)) / 100))+"%");
                    incomeYears.addAll(incomeYearList.getIncomeYearList());
                    // A short page, for example 4 of 10 records, marks the end of paging.
                    if (incomeYearList.getIncomeYearList().size() < pageSize) {
                        incomeYearListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        incomeYearListView.onRefreshComplete("上拉加载更多", false);
                    }
                    adapter.setIncomes(incomeYears);
                    adapter.notifyDataSetChanged();
                } else if (code == 551018) {
                    // With records already listed, the list stays and just stops paging. With
                    // none, the screen shows the load failure.
                    if (incomeYears.size() > 0) {
                        incomeYearListView.setVisibility(View.VISIBLE);
                        incomeYearListView.onRefreshComplete("没有对应的数据", true);
                    } else {
                        loadFailed(errInfo);
                    }
                } else {
                    // Undoes the pull's increment so the next pull asks for the same page again. A
                    // failed page 3 leaves pageNum at 2, and the next pull requests 3.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    // Keeps pulling enabled so the user can retry.
                    incomeYearListView.onRefreshComplete("上拉加载更多", false);
                    NewDialogUtil.showOneBtnDialog(YearReturnActivity.this, errInfo, null, getString(R.string.sure), true);
                }
                incomeYearListView.setVisibility(View.VISIBLE);
            }

            @Override
            public String method() {
                return "findHistoryRate";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {

                obj.setPageNum(String.valueOf(pageNum));
                obj.setPageSize(String.valueOf(pageSize));
                return new Object[]{"shopMall062", new String[]{"pageNum", "pageSize"},
                        new String[]{"pageNum", "pageSize"}, obj};
            }

            @Override
            public void failured(String errorInfo) {
                // Request failures only show a dialog; pageNum is not stepped back here.
                new NewResultDialog(YearReturnActivity.this, NewResultDialog.TYPE_OPERATE_FAIL).show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {

                // Passes true for both flags, whatever the caller gave.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();
    }
}
