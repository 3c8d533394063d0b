/*
 * Shows the daily income list with a running total, paging through balanceIncome replies ten rows
 * at a time. incomes collects every page and is pushed into the IncomeAdapter after each reply.
 * noData and footerRefreshing gate a footer load that the scroll listener starts on its own, while
 * a pull increments pageNum and calls incomePayment again. When the very first page comes back
 * empty, the list is swapped for a no-data layout.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.IncomeAdapter;
import com.telsaren.TddPay.bean.IncomeDetail;
import com.telsaren.TddPay.bean.IncomeDetailsList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日收益页面
 */
public class DayIncomeDetailActivity extends BaseActivity {

    private PullToRefreshListView incomeList;
    private IncomeDetailsList incomeDetailsList;
    private List<IncomeDetail> incomes = new ArrayList<IncomeDetail>();
    private IncomeAdapter adapter;
    private TextView income_total_tv;
    private RelativeLayout mNoDataLayout;
    private int pageNum = 1;
    private int PAGESIZE = 10;

    /**
     * True while a page request is outstanding. It starts true for the request made in onCreate,
     * is set again by each pull, and is cleared after every reply or failure, so the scroll
     * listener cannot start a second load in the meantime.
     */
    private boolean footerRefreshing = true;
    /**
     * Set once a short page or a 551018 reply arrives, after which the scroll listener stops
     * starting loads; nothing in this class resets it.
     */
    private boolean noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incomePayment();
    }

    protected void initUI() {
        super.initUI();
        setTopText("充值宝每日收益");
        setCenterView(R.layout.activity_day_income);
        btn_right.setVisibility(View.GONE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        incomeList = (PullToRefreshListView) findViewById(R.id.income_list);
        // adapter is created in initData, so initData has to run before initUI or the list gets a
        // null adapter.
        incomeList.setAdapter(adapter);
        income_total_tv = (TextView) findViewById(R.id.income_total_tv);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.lin_search_no_data);

    }

    protected void initData() {
        super.initData();
        adapter = new IncomeAdapter(this);
    }

    protected void initListener() {
        super.initListener();

        btn_right.setOnClickListener(this);

        incomeList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                pageNum++;
                footerRefreshing = true;
                incomePayment();
            }
        });
        incomeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastVisibleItem = firstVisibleItem;
                if (!noData) {
                    // Fires once the first visible row is within PAGESIZE of the end. With 25
                    // items, a first visible position of 16 exceeds 25 - 10 = 15 and starts the
                    // footer load.
                    if (!footerRefreshing && adapter != null && lastVisibleItem > totalItemCount - PAGESIZE) {
                        incomeList.footerRefreshing();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            onBackPressed();
        }
    }

    public void incomePayment() {
        new HttpRequest(this) {
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                LogHelper.i("test", "incomePayment===" + response);
                if (respCode == 551001) {

                    incomeList.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);

                    incomeDetailsList = (IncomeDetailsList) XmlUtil.getXmlObject(response, IncomeDetailsList.class, "column");
                    // Rows are appended before the adapter is refreshed, so the list grows with
                    // each page instead of being replaced.
                    incomes.addAll(incomeDetailsList.getIncomes());
                    // The total is reformatted from each reply, so it reflects the latest page's
                    // totalIncome.
                    income_total_tv.setText(JudgmentLegal.formatMoney("0.00", incomeDetailsList.getTotalIncome(), 100.00));
                    // A page of fewer than ten rows ends paging and sets noData; a full page of
                    // ten leaves the footer offering another pull.
                    if (incomeDetailsList.getIncomes().size() < PAGESIZE) {
                        incomeList.onRefreshComplete("没有更多的数据", true);
                        noData = true;
                    } else {
                        incomeList.onRefreshComplete("上拉加载更多", false);
                    }

                    adapter.setIncomes(incomes);
                    adapter.notifyDataSetChanged();
                } else if (respCode == 551018) {
                    // On a later page this reply only ends paging and keeps the list. On page 1
                    // nothing has loaded, so the list is hidden and mNoDataLayout is shown
                    // instead.
                    if (pageNum > 1) {
                        incomeList.onRefreshComplete("没有更多的数据", true);
                        incomeList.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                    } else {
                        incomeList.onRefreshComplete("暂无收益明细", true);
                        incomeList.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    noData = true;
                } else {
                    footerRefreshing = false;
                    // Rolls pageNum back so the next pull repeats the page that failed.
                    pageNum--;
                    incomeList.onRefreshComplete("上拉加载更多", false);
                    NewResultDialog dialog = new NewResultDialog(DayIncomeDetailActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
                    dialog.show();
                }
                // Cleared after every branch so the scroll listener can start a load again, unless
                // noData is set.
                footerRefreshing = false;
            }


            public String method() {
                return "balanceIncome";
            }

            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Replaces incomeDetailsList with a fresh request bean that carries pageNum and
                // PAGESIZE; the next successful reply overwrites the field again with the parsed
                // list.
                incomeDetailsList = new IncomeDetailsList();
                incomeDetailsList.setPageNum(String.valueOf(pageNum));
                incomeDetailsList.setPageSize(String.valueOf(PAGESIZE));
                return new Object[]{"shopMall084", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"}, incomeDetailsList};
            }

            ;

            public void failured(String errorInfo) {
                // Clears footerRefreshing but keeps pageNum, and shows the operate-fail dialog
                // instead of the no-network one used for unhandled reply codes.
                footerRefreshing = false;
                NewResultDialog dialog = new NewResultDialog(DayIncomeDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            ;

            /*** 请求失败时始终关闭当前页面 ***/
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }


        }.startRequest();
    }

}
