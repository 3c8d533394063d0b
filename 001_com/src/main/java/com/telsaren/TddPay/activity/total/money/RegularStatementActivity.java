/*
 * Shows the subscription records for one money-management product as a pull-to-refresh list, ten
 * per page. The product arrives as a ManageMoneyInfo packet from the previous screen and supplies
 * the title, the buyProType request parameter and the product description copied into a tapped
 * record. paymentPass sends the paged request, and its response handler either appends a page or
 * swaps in a fresh copy of a record that was opened in the detail screen. pageNum is the page to
 * request next, oldPageNum the highest page reached, and clickItemIndex marks a record awaiting
 * refresh. The item click, pull-to-refresh and response handler all read and write these three
 * fields.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.RegularStatementAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.EquickDetails;
import com.telsaren.TddPay.bean.IncomeList;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**********************************
 * 理财流水界面
 */
@ Deprecated// 废弃
public class RegularStatementActivity extends BaseActivity {
    private IncomeList incomeList;
    private List<EquickDetails> incomes;
    private PullToRefreshListView incomeListView;
    private RegularStatementAdapter adapter;

    // Page sent with the next request. Rows are laid out in pageSize-sized pages, so row i lies on
    // page i / pageSize + 1.
    private int pageNum = 1;
    private int pageSize = 10;

    // Index into incomes of the tapped record that is still waiting for its refreshed copy, or -1
    // when none is pending.
    private int clickItemIndex = -1;
    // Kept at the highest page fetched so far, so a pull after re-requesting an earlier page
    // resumes after the last one. With pages 1 to 3 loaded and row 5 tapped, pageNum drops to 1
    // while this stays 3, and the next pull asks for page 4.
    private int oldPageNum = 1;// 记录上刷新之后的当前页

    private ManageMoneyInfo manageMoneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, but only requests for the first load or
        // on return from the detail page with a clicked record pending.
        // Nothing is requested if no ManageMoneyInfo arrived, because the request builds its
        // parameters from it.
        if (manageMoneyInfo != null && (incomes.isEmpty() || clickItemIndex >= 0)) {
            paymentPass();
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_regular_statement);
        incomeListView = (PullToRefreshListView) findViewById(R.id.income_list);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        if (manageMoneyInfo == null) {
            NewDialogUtil.showOneBtnDialog(RegularStatementActivity.this, "参数传递异常", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, "确定", true);
        } else {
            // The title uses the second product entry, so the packet is expected to hold at least
            // two products.
            setTopText(manageMoneyInfo.getProudcts().get(1).getProdictDes() + "认购明细");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The list starts empty, and onStart treats an empty list as the first load.
        incomes = new ArrayList<EquickDetails>();
        adapter = new RegularStatementAdapter(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Keeps only the first ManageMoneyInfo among the packets. If none is present the field
        // stays null and initUI shows the error dialog instead of a title.
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i) instanceof ManageMoneyInfo) {
                manageMoneyInfo = (ManageMoneyInfo) dataLists.get(i);
                break;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        incomeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the end of incomes are ignored.
                if (position < incomes.size()) {
                    // Copies a product description into the record before it goes to the detail
                    // screen: type 1001 takes the first product entry, 1002 the second, and any
                    // other type leaves the record unchanged.
                    if ("1001".equals(manageMoneyInfo.getProdictType())) {
                        incomes.get(position).setBuyProType(manageMoneyInfo.getProudcts().get(0).getProdictDes());
                    } else if ("1002".equals(manageMoneyInfo.getProdictType())) {
                        incomes.get(position).setBuyProType(manageMoneyInfo.getProudcts().get(1).getProdictDes());
                    }
                    clickItemIndex = position;
                    // Remembers the furthest page before pageNum is moved back to the tapped row's
                    // page.
                    oldPageNum = Math.max(oldPageNum, pageNum);
                    // 返回时重新请求点击项所在的页，以刷新该条数据
                    pageNum = clickItemIndex / pageSize + 1;
                    // With pageSize 10, tapping row 23 sets pageNum to 23 / 10 + 1 = 3, which is
                    // the page onStart requests again when this screen returns.
                    startToNextActivity(BillDetailActivity.class, incomes.get(position));
                }
            }
        });
        incomeListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always continues from the highest page reached, not from pageNum, which
                // may point back at a tapped row's page.
                pageNum = oldPageNum + 1;
                oldPageNum = pageNum;
                paymentPass();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The home button closes ManageMoneyActivity through AppManager, opens ContainerActivity
        // with flag 2 and finishes this screen.
        if (v == btn_right) {
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(RegularStatementActivity.this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 理财流水
     */
    public void paymentPass() {
        new HttpRequest(RegularStatementActivity.this) {
            @Override
            public void responseXML(int code, String errInfo, String flag) throws Exception {
                // Only code 551001 is parsed for rows. Code 551018 either fails the load or ends
                // paging, and any other code shows errInfo in a dialog.
                if (code == 551001) {
                    LogHelper.d("TDDPAY", "test----------------" + flag);
                    incomeList = (IncomeList) XmlUtil.getXmlObject(flag, IncomeList.class, "column");
                    // While a row is pending, only the record with the same ordId is taken from
                    // the response and the rest of the page is dropped. If none matches, the row
                    // stays pending. Otherwise the whole page, if any, is appended.
                    if (clickItemIndex >= 0 && incomeList != null && incomeList.getEquickDetails() != null) {
                        for (int i = 0; i < incomeList.getEquickDetails().size(); i++) {
                            if (incomes.get(clickItemIndex).getOrdId().equals(incomeList.getEquickDetails().get(i).getOrdId())) {
                                incomes.remove(clickItemIndex);
                                incomes.add(clickItemIndex, incomeList.getEquickDetails().get(i));
                                clickItemIndex = -1;
                                break;
                            }
                        }
                    } else if (incomeList != null && incomeList.getEquickDetails() != null) {
                        incomes.addAll(incomeList.getEquickDetails());
                    }
                    // Paging ends when the response has no records or fewer than pageSize, for
                    // example 7 of 10.
                    if (incomeList == null || incomeList.getEquickDetails() == null
                            || incomeList.getEquickDetails().size() < pageSize) {
                        incomeListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        incomeListView.onRefreshComplete("上拉加载更多", false);
                    }
                    adapter.setFunds(incomes);
                    // Attached with the first rows, so later pages keep the list where it is.
                    if (incomeListView.getAdapter() == null) {
                        incomeListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else if (code == 551018) {
                    // With nothing loaded yet, the screen shows the load failure. With rows
                    // already listed, the list just stops paging.
                    if (incomes.size() == 0) {
                        loadFailed(errInfo);
                    } else {
                        incomeListView.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(RegularStatementActivity.this, errInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "findBuyEquick";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {

                // The parameters are rebuilt on each request from the current pageNum and the
                // product type.
                EquickDetails obj = new EquickDetails();
                obj.setPageNum(String.valueOf(pageNum));
                obj.setPageSize(String.valueOf(pageSize));
                obj.setBuyProType(manageMoneyInfo.getProdictType());

                return new Object[]{"shopMall059", new String[]{"pageNum", "pageSize", "buyProType"},
                        new String[]{"pageNum", "pageSize", "buyProType"}, obj};
            }

            @Override
            public void failured(String errorInfo) {
                new NewResultDialog(RegularStatementActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD).show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it is given and always passes true for both to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }
}
