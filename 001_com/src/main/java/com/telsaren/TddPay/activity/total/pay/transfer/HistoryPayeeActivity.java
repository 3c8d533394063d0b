/*
 * Shows the current member's past transfer payees as a paged list and returns the tapped payee to
 * the caller. getHistory runs once from onCreate for page one, and again from the pull-to-refresh
 * listener after pageNum is advanced. Each successful response appends to transList, which backs
 * the adapter. The flags noData and footerRefreshing gate the scroll listener, so a footer load is
 * asked for only when no request is running and more pages may exist. updateDelect puts an id on
 * the shared transfer field and calls the delete service, which removes the matching row locally
 * on success.
 */
package com.telsaren.TddPay.activity.total.pay.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.HistoryPayeeAdapter;
import com.telsaren.TddPay.bean.Transfer;
import com.telsaren.TddPay.bean.TransferList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyLayout;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 历史收款方
 */
public class HistoryPayeeActivity extends BaseActivity {

    /**
     * Shared bean: getEncryptionParam replaces it with a fresh request bean on every page load, a
     * tap sets it to the chosen row, and updateDelect and the delete request write to whichever
     * object it holds at that moment.
     */
    private Transfer transfer;
    private PullToRefreshListView listView;
    /**
     * All rows loaded so far across pages; the adapter wraps this same list, so appending to it
     * and notifying shows new rows without a new adapter.
     */
    private List<Transfer> transList = new ArrayList<Transfer>();
    /**
     * Rows of the page just received, before they are appended to transList.
     */
    private List<Transfer> tempList = new ArrayList<Transfer>();
    private TransferList transferList;
    private HistoryPayeeAdapter mAdapter;
    /**
     * One-based page sent to the server; advanced before a follow-up load and stepped back when
     * that load fails, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Set once the server signals no more rows; after that the scroll listener never asks for
     * another page.
     */
    private boolean noData = false;
    /**
     * True while a history request is in flight; it starts true because onCreate loads at once,
     * which keeps scroll events from starting a second load.
     */
    private boolean footerRefreshing = true;
    private MyLayout myLayout;
    private String footTip;
    /**
     * Used both as the requested page size and as the scroll distance that triggers the next load.
     */
    private final int PAGESIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.dismissDialog();
        footerRefreshing = true;
        getHistory();

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_historypayee);
        setTopText(R.string.historypayee);
        myLayout=(MyLayout)findViewById(R.id.mylayout);
        listView = (PullToRefreshListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Incremented before the request because getEncryptionParam reads pageNum when it
                // builds the request.
                pageNum++;
                footerRefreshing = true;
                getHistory();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!noData) {
                    if (!footerRefreshing) {
                        if (null != mAdapter) {
                            // Example: with 20 rows loaded, a footer load is requested once the
                            // first visible index passes 10, that is, inside the last page-sized
                            // block.
                            if (firstVisibleItem > totalItemCount - PAGESIZE) {
                                listView.footerRefreshing();
                            }
                        }
                    }
                }
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or beyond the end of transList select nothing and leave the screen
            // open.
            if(transList.size()>position){
                transfer = transList.get(position);
                Intent intent = getIntent();
                intent.putExtra("transfer", transfer);
                // The chosen payee goes back on the launching intent
                // under "transfer".
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    private void getHistory() {
        new HttpRequest(this){

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 551001 is the code handled as a page of data.
                if (respCode == 551001) {
                    transferList = (TransferList) XmlUtil.getXmlObject(response, TransferList.class, "column");
                    tempList = transferList.getTransList();
                    // An empty page leaves the list, the adapter and the footer unchanged;
                    // footerRefreshing is still cleared below.
                    if (tempList.size() != 0) {
                        transList.addAll(tempList);
                        // Page one creates the adapter over transList; later pages only notify,
                        // since that adapter already holds the same list.
                        if (pageNum == 1) {
                            mAdapter = new HistoryPayeeAdapter(HistoryPayeeActivity.this, transList,false);
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Example with PAGESIZE 10: a page of 4 rows (under 5) shows the
                        // all-loaded footer and sets noData; a page of 5 to 10 rows keeps the
                        // pull-up-to-load-more footer.
                        if (tempList.size() < PAGESIZE / 2) {
                            footTip = "已加载完所有数据";
                            listView.onRefreshComplete(footTip, true);
                            noData = true;
                        } else {
                            footTip = "上拉加载更多";
                            listView.onRefreshComplete(footTip, false);
                        }
                        myLayout.setScrollEvent(listView);
                    }
                }else if(respCode == 551018){
                    // 没有(更多)历史记录
                    if (pageNum == 1) {
                        // With no history at all, page one shows the load-failed view with the
                        // server's message.
                        loadFailed(errInfo);
                    } else {
                        footTip = "已加载完所有数据";
                        listView.onRefreshComplete(footTip, true);
                        noData = true;
                    }
                }else{
                    // For any other code, a failed follow-up page rolls pageNum back so the next
                    // pull asks for it again.
                    if (pageNum > 1) {
                        pageNum--;
                        footTip = "上拉加载更多";
                        listView.onRefreshComplete(footTip, false);
                    }
                    NewDialogUtil.showOneBtnDialog(HistoryPayeeActivity.this,errInfo,null,getString(R.string.sure),true);
                }
                // Cleared on every response path so that scrolling can trigger the next load.
                footerRefreshing = false;
            }

            @Override
            public String method() {
                return "getHistoryTransferRecord";
            }

            @Override
            public Object[] getEncryptionParam() {
                transfer = new Transfer();
                transfer.setPageNum(String.valueOf(pageNum));
                transfer.setPageSize(String.valueOf(PAGESIZE));
                transfer.setMemberNo(_global.GetCurrentAccount());
                // Lists memberNo, pageSize and pageNum in two name arrays next to the bean;
                // HttpRequest reads this array to build the call.
                return new Object[]{"shopMall020", new String[]{"memberNo", "pageSize", "pageNum"}, new String[]{"memberNo", "pageSize", "pageNum"}, transfer};
            }

            @Override
            public void failured(String errorInfo) {
                // On transport failure the flag is cleared and the page increment undone, as in
                // the error branch of responseXML.
                footerRefreshing=false;
                if (pageNum > 1) {
                    pageNum--;
                    footTip = "上拉加载更多";
                    listView.onRefreshComplete(footTip, false);
                }
                NewResultDialog dialog = new NewResultDialog(HistoryPayeeActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                // Always passes false, false to the base handler, whatever arguments were given.
                super.onclickByRuqestFail(false,false);
            }
        }.startWebServerToHttp();
    }


    /**
     * The id goes onto the current transfer bean, which delectHistory's request then sends.
     */
    public void updateDelect(String memApplyId){
        transfer.setMemApplyId(memApplyId);
        delectHistory();
    }

    private void delectHistory(){
        new HttpRequest(this){

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // Both 551001 and 1001 count as a successful delete.
                if(respCode==551001||respCode==1001){
                    String memApplyId = transfer.getMemApplyId();
                    // Only the first row with a matching id is removed; the break is also needed
                    // because the next step of a for-each after remove would throw
                    // ConcurrentModificationException.
                    for(Transfer transfer1:transList){
                        if(memApplyId!=null&&memApplyId.equals(transfer1.getMemApplyId())){
                            transList.remove(transfer1);
                            break;
                        }
                    }
                    // Keeps the parsed TransferList in step with the rows on screen.
                    transferList.setTransList(transList);
                    // Deleting the last row shows the load-failed view; otherwise a new adapter is
                    // set over the shortened list.
                    if(null!=transList&&transList.size()==0){
                        loadFailed(errInfo);
                    }else{
                        mAdapter = new HistoryPayeeAdapter(HistoryPayeeActivity.this,transList, false);
                        listView.setAdapter(mAdapter);
                    }

                }else{
                    NewDialogUtil.showOneBtnDialog(HistoryPayeeActivity.this,errInfo,null,getString(R.string.sure),true);
                }
            }

            @Override
            public String method() {
                return "deleteHistoryTransferRecord";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Reuses the bean that holds the memApplyId and refreshes memberNo from the
                // current account.
                transfer.setMemberNo(_global.GetCurrentAccount());
                return new Object[]{"shopMall021", new String[]{"memberNo", "memApplyId"}, new String[]{"memberNo", "memApplyId"}, transfer};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(HistoryPayeeActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false,false);
            }
        }.startWebServerToHttp();
    }
}
