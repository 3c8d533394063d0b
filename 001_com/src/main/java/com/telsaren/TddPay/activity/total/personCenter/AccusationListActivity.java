/*
 * Shows a paged list of reports fetched with the "findReport" request, six per page.
 * receiveDataFromPrevious stores a type code. onCreate attaches the adapter and asks for page 1,
 * and each pull on the list raises count and asks for the next page. The callback in getReport
 * appends each page to tempList, gives the whole list to the adapter and sets the list footer from
 * the page size. The type code picks the findType and disposeState values sent with every request.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.AccusationAdapter;
import com.telsaren.TddPay.bean.Report;
import com.telsaren.TddPay.bean.ReportList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AccusationListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private AccusationAdapter accusationAdapter;
    /**
     * Code passed in by the previous screen, e.g. "2003"; getEncryptionParam reads it to choose
     * the query filters.
     */
    private String type;
    private ReportList reportList;
    private ReportList list = new ReportList();
    private String footTip;
    private ChooseShareWindow chooseShareWindow;
    /**
     * Collects reports across pages; every adapter update in getReport hands over this list, not
     * the single page just received.
     */
    private List<Report> tempList = new ArrayList<>();
    /**
     * Page number sent as pageNum; it starts at 1 and only grows, by one on each pull.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accusationAdapter = new AccusationAdapter(this);
        // listView must already have been found in initUI by this point, and the adapter is
        // attached before getReport so the first page has a list to fill.
        listView.setAdapter(accusationAdapter);
        getReport();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_refundgoodslist);
        setTopText("举报列表");
        btn_left.setVisibility(View.VISIBLE);
        chooseShareWindow = new ChooseShareWindow(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_trader);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Incrementing before the request makes it ask for the next page: after page 1,
                // the first pull sends pageNum "2".
                count++;
                getReport();
            }
        });


    }

    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        // Only the first element is read; an empty array here throws instead of leaving type
        // unset.
        type = objects[0].toString();
    }


    private void getReport() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                DialogUtil.dismissDialog();//隐藏进度条
                if (respCode == 551001) {


                    // tempList holds every report shown so far. It is emptied only on page 1, and
                    // the new page is appended to it below.
                    if (count == 1) {tempList.clear();}
                    list = (ReportList) XmlUtil.getXmlObject(response, ReportList.class, "column");


                    tempList.addAll(list.getReports());
                    // Six matches the pageSize sent, so a page of 4 reports marks the end, while
                    // exactly 6 keeps loading enabled even if nothing follows.
                    if (list.getReports().size() < 6) {//不足一页，已无更多数据
                        footTip = "已加载完所有数据";
                        listView.onRefreshComplete(footTip, true);
                    } else {
                        footTip = "上拉加载更多";
                        listView.onRefreshComplete(footTip, false);
                    }

                    accusationAdapter.setData(tempList);
                    accusationAdapter.notifyDataSetChanged();

                } else if (respCode == 551018) {
                    // On page 1 the adapter gets tempList as it stands and the list shows its
                    // empty state; on later pages the rows already shown stay and only the footer
                    // changes to the end text.
                    if (count == 1) {
                        loadFailed(errorInfo);
                        accusationAdapter.setData(tempList);
                        accusationAdapter.notifyDataSetChanged();
                        listView.onRefreshNoData(true);
                    } else {
                        footTip = "已加载完所有数据";
                        listView.onRefreshComplete(footTip, true);
                    }
                } else//错误提示
                {
                    NewDialogUtil.showOneBtnDialog(AccusationListActivity.this, errorInfo,
                            null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                reportList = new ReportList();
                // The leading digit of type picks findType (1xxx sends "1002", 2xxx sends "1001")
                // and the trailing digit picks disposeState, e.g. "2003" sends findType "1001" and
                // disposeState "1003"; any other type leaves both unset.
                if("1001".equals(type)){
                    reportList.setFindType("1002");
                    reportList.setDisposeState("1001");
                }else if("1002".equals(type)){
                    reportList.setFindType("1002");
                    reportList.setDisposeState("1002");
                }else if("1003".equals(type)){
                    reportList.setFindType("1002");
                    reportList.setDisposeState("1003");
                }else if("1004".equals(type)){
                    reportList.setFindType("1002");
                    reportList.setDisposeState("1004");
                }else if("2001".equals(type)){
                    reportList.setFindType("1001");
                    reportList.setDisposeState("1001");
                }else if("2002".equals(type)){
                    reportList.setFindType("1001");
                    reportList.setDisposeState("1002");
                }else if("2003".equals(type)){
                    reportList.setFindType("1001");
                    reportList.setDisposeState("1003");
                }else if("2004".equals(type)){
                    reportList.setFindType("1001");
                    reportList.setDisposeState("1004");
                }
                // Sends count as text, e.g. 3 becomes "3".
                reportList.setPageNum(String.valueOf(count != 0 ? count : 0));
                reportList.setPageSize("6");
                // The two name arrays match each other position by position and name the
                // ReportList fields filled above.
                return new Object[]{"shopMall331Base64",
                        new String[]{"disposeState", "findType", "pageNum", "pageSize"},
                        new String[]{"disposeState", "findType", "pageNum", "pageSize"},
                        reportList};
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request puts the list in its empty state and shows a generic failure
                // dialog.
                listView.onRefreshNoData(true);
                NewResultDialog dialog = new NewResultDialog(AccusationListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public String method() {
                return "findReport";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // The passed flags are ignored and true is passed for both.
                super.onclickByRuqestFail(true, true);
            }

        }.startRequest();
    }

    /*
     * 点击返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // Back first closes the share window if it is open, and leaves the screen only when it is
        // not.
        if (chooseShareWindow.isShowing()) {
            chooseShareWindow.clossChoosePhotoWindow();
        } else {
            super.onBackPressed();
        }
    }
}
