/*
 * Pages through fund detail records from findFinancialChange, ten rows per request, appending them
 * to funds and refreshing the FundAdapter. The list starts hidden and becomes visible once any
 * reply arrives. A pull increments pageNum and calls fundPayment again. An unhandled reply code
 * rolls the counter back and shows the server's error text, while a 551018 reply with nothing
 * loaded goes to loadFailed.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.FundAdapter;
import com.telsaren.TddPay.bean.Fund;
import com.telsaren.TddPay.bean.FundList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class FundActivity extends BaseActivity {

    private PullToRefreshListView fundListView;
    private FundList fundList;
    private List<Fund> funds;
    private FundAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fundPayment();
    }

    protected void initUI() {
        super.initUI();
        setTopText("资金明细");
        setCenterView(R.layout.activity_fund);
        fundListView = (PullToRefreshListView) findViewById(R.id.fund_list);
        // adapter comes from initData, which must run before initUI; the list stays hidden until
        // fundPayment's first reply.
        fundListView.setAdapter(adapter);
        fundListView.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
    }

    protected void initData() {
        super.initData();
        funds = new ArrayList<Fund>();
        adapter = new FundAdapter(this);
    }

    protected void initListener() {
        super.initListener();

        btn_right.setOnClickListener(this);

        fundListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                // getEncryptionParam reads the raised value, so each pull asks for the following
                // page.
                pageNum++;
                fundPayment();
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

    public void fundPayment() {
        new HttpRequest(this) {
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    fundList = (FundList) XmlUtil.getXmlObject(response, FundList.class, "column");
                    funds.addAll(fundList.getFunds());
                    // With pageSize 10, a page of 4 rows closes the footer as finished, while a
                    // full page of 10 keeps it open.
                    if (fundList.getFunds().size() < pageSize) {
                        fundListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        fundListView.onRefreshComplete("上拉加载更多", false);
                    }
                    adapter.setFunds(funds);
                    adapter.notifyDataSetChanged();
                } else if (respCode == 551018) {
                    // Rows already loaded stay visible and the footer closes; with none loaded,
                    // loadFailed takes errInfo instead.
                    if(funds.size()>0){
                        fundListView.setVisibility(View.VISIBLE);
                        fundListView.onRefreshComplete("没有对应的数据", true);
					}else{
						loadFailed(errInfo);
					}
                } else {
                    // The guard keeps pageNum at 1 when the first page fails.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    fundListView.onRefreshComplete("上拉加载更多", false);
                    NewDialogUtil.showOneBtnDialog(FundActivity.this, errInfo, null, getString(R.string.sure), true);
                }
                // Runs for every reply code, so the list becomes visible even when the reply
                // carried no rows.
                fundListView.setVisibility(View.VISIBLE);
            }


            public String method() {
                return "findFinancialChange";
            }

            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // fundList is reused as the request bean holding pageNum and pageSize; a later
                // successful reply replaces it with the parsed list.
                fundList = new FundList();
                fundList.setPageNum(String.valueOf(pageNum));
                fundList.setPageSize(String.valueOf(pageSize));
                return new Object[]{"shopMall055", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"}, fundList};
            }

            ;

            public void failured(String errorInfo) {
                // A failed request shows the no-network dialog, passing the screen name, and
                // leaves funds and pageNum unchanged.
                NewResultDialog dialog = new NewResultDialog(FundActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD, "资金明细");
                dialog.show();
            }

            ;


            /***************
             * 请求失败时始终关闭当前页面
             ***************/
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }


        }.startRequest();
    }

}
