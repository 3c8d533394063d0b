/*
 * Shows the paged list of purchase details for one product, which the previous screen passes in as
 * a ManageMoneyInfo, along with the summary totals the server returns. Each findBuyEquick request
 * reads pageNum and the product type. Its XML reply is parsed into an IncomeList, appended to the
 * incomes list that the adapter shares, and decides whether the pull-to-refresh footer offers
 * another page. A pull increments pageNum and repeats the request, and a reply with an unhandled
 * code rolls the counter back. The right-hand button leaves for the container screen.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.CurrentDetailAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.EquickDetails;
import com.telsaren.TddPay.bean.IncomeList;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.bean.ManageProudct;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 认购明细页面
 */
public class CurrentDetailActivity extends BaseActivity {

    private PullToRefreshListView incomeListView;
    private IncomeList incomeList;
    /**
     * Every loaded page is appended here, and the same list is handed to the adapter, so rows
     * build up across pulls; nothing in this class clears it.
     */
    private List<EquickDetails> incomes;
    private CurrentDetailAdapter adapter;
    private TextView tv_total_income, tv_total_incomes, tv_total_money;

    /**
     * Set only by receiveDataFromPrevious. initUI reads it for the title, and each request reads
     * it for buyProType.
     */
    private ManageMoneyInfo manageMoneyInfo;

    /**
     * Next page to request, starting at 1. It is raised before each pull-to-refresh request and
     * lowered again after an unhandled reply code.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page as soon as the activity is created; later pages come only from
        // pull-to-refresh.
        paymentPass();
    }

    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_current_datail);
        // The title is set only when the product list is non-empty, and it takes the first
        // product's description; otherwise no title is set here.
        if (manageMoneyInfo != null && manageMoneyInfo.getProudcts() != null && manageMoneyInfo.getProudcts().size() > 0) {
            setTopText(manageMoneyInfo.getProudcts().get(0).getProdictDes() + "认购明细");
        }
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        incomeListView = (PullToRefreshListView) findViewById(R.id.income_list);

        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
        tv_total_income.setText(textView());

        tv_total_incomes = (TextView) findViewById(R.id.tv_total_incomes);

        tv_total_money = (TextView) findViewById(R.id.tv_total_money);

    }

    private SpannableString textView() {
        // The span runs from index 3 to the end, so of the six characters in 总收益(元) only (元) is
        // drawn at 0.8 of the normal size.
        SpannableString sp = new SpannableString("总收益(元)");
        sp.setSpan(new RelativeSizeSpan(0.8f), 3, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;

    }

    protected void initData() {
        super.initData();

        incomes = new ArrayList<EquickDetails>();
        adapter = new CurrentDetailAdapter(this);

    }

    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Takes the first packet without a type check, so the previous screen must put a
        // ManageMoneyInfo first; any other packet there throws ClassCastException.
        manageMoneyInfo = (ManageMoneyInfo) dataLists.get(0);
    }

    ;

    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);

        incomeListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                // Because pageNum is raised before paymentPass, the new request's
                // getEncryptionParam asks for the next page.
                pageNum++;
                paymentPass();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            // Closes ManageMoneyActivity through AppManager, opens ContainerActivity with flag 2,
            // then finishes this screen.
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            finish();
        }
    }

    public void paymentPass() {
        new HttpRequest(this) {

            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {


                    LogHelper.d("TDDPAY", "test----------------" + response);
                    incomeList = (IncomeList) XmlUtil.getXmlObject(response, IncomeList.class, "column");

                    // Both totals are overwritten from each reply, so they show the values of the
                    // most recent page.
                    tv_total_money.setText(JudgmentLegal.formatMoneyForState(incomeList.getSumzc()));
                    tv_total_incomes.setText(JudgmentLegal.formatMoneyForState(incomeList.getTrate()));
                    incomes.addAll(incomeList.getEquickDetails());
                    // A short page ends paging. With pageSize 10, a reply of 7 rows closes the
                    // footer with the no-more-data text, while exactly 10 rows leaves it offering
                    // another pull.
                    if (incomeList.getEquickDetails().size() < pageSize) {
                        incomeListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        incomeListView.onRefreshComplete("上拉加载更多", false);
                    }
                    // incomes holds every page, so the size test below matches only on the first
                    // loaded page: after page 1 of 10 rows both sizes are 10, but after page 2
                    // incomes holds 20 against 10.
                    adapter.setFunds(incomes);
                    // Attached here when the first rows arrive, not in initUI.
                    if (incomes.size() == incomeList.getEquickDetails().size()) {
                        incomeListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else if (respCode == 551018) {
                    // With nothing loaded yet this branch goes to loadFailed; once rows exist it
                    // only closes the footer, so the list already shown stays.
                    if (incomes.size() == 0) {
                        loadFailed(errInfo);
                    } else {
                        incomeListView.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    // Rolls the counter back so the next pull retries the same page; a failed
                    // first page stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    incomeListView.onRefreshComplete("上拉加载更多", false);
                    NewDialogUtil.showOneBtnDialog(CurrentDetailActivity.this, errInfo, null, getString(R.string.sure), true);
                }
            }

            public String method() {
                return "findBuyEquick";
            }

            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                EquickDetails equickDetails = new EquickDetails();
                equickDetails.setPageNum(String.valueOf(pageNum));
                equickDetails.setPageSize(String.valueOf(pageSize));
                // buyProType comes from the product passed in, so manageMoneyInfo must be set
                // before any request is built.
                equickDetails.setBuyProType(manageMoneyInfo.getProdictType());
                return new Object[]{"shopMall059", new String[]{"pageNum", "pageSize", "buyProType"}, new String[]{"pageNum", "pageSize", "buyProType"}, equickDetails};
            }

            ;

            public void failured(String errorInfo) {
                // A failed request shows the no-network result dialog and leaves the loaded rows
                // as they are.
                NewResultDialog dialog = new NewResultDialog(CurrentDetailActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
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
