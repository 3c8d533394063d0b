/*
 * Shows a paged list of income records fetched from the server and opens a detail screen for a
 * tapped row. requestOrdersIncomeInfo sends the current pageNum and pageSize. Each successful page
 * is appended to preTraderOrderItemListInfos and advances pageNum, so the first call in initUI
 * loads page 1 and each pull gesture loads the page after it. The response code decides whether
 * the list offers more to load, shows an end marker, shows the empty view or shows an error
 * dialog.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewPreTrderIncomeListAdapter;
import com.telsaren.TddPay.bean.PreTraderOrdersIncomeInfo;
import com.telsaren.TddPay.bean.PreTraderOrdersIncomeListInfo;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日收益查询列表
 */
public class PreTraderOrdersIncomeActivity extends BaseActivity {

    /**
     * Holds every page loaded so far; it is only ever appended to, so rows stay across refreshes.
     */
    private List<PreTraderOrdersIncomeInfo> preTraderOrderItemListInfos = new ArrayList<PreTraderOrdersIncomeInfo>();
    private PreTraderOrdersIncomeInfo mOrdersIncomeInfo;
    private PullToRefreshListView pullToRefreshListView;
    private NewPreTrderIncomeListAdapter mAdapter;
    /**
     * Holds only the most recently parsed page, which the 551018 branch checks to choose between
     * the empty view and the end marker.
     */
    private PreTraderOrdersIncomeListInfo PreTraderOrdersIncomeInfos;
    private Context mContext;
    /**
     * Next page to request; it starts at 1 and grows only when a 551001 response arrives.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private String total;
    private RelativeLayout mLinNoData;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * ========================================
     *            初始化UI
     * ========================================
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_pretraderorder_income);
        setTopText(getString(R.string.day_income));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pre_newIncome_list);
        pullToRefreshListView.setOnRefreshListener(refreshListener);
        mLinNoData=(RelativeLayout)findViewById(R.id.lin_no_data);

        // The request is built with mContext, which only initData assigns.
        requestOrdersIncomeInfo();
    }

    /*
     * ========================================
     *            初始化数据
     * ========================================
     */
    @Override
    protected void initData() {
        super.initData();
        mContext=this;
    }

    /**
     * The first call creates the adapter over preTraderOrderItemListInfos and installs the row tap
     * listener; later calls append to that same list and only notify the adapter.
     */
    private void initPreTraderOrdersIncome(PreTraderOrdersIncomeListInfo preTraderOrdersIncomeListInfo){
        this.total =  preTraderOrdersIncomeListInfo.getTotal();
        preTraderOrderItemListInfos.addAll(preTraderOrdersIncomeListInfo.getPreTraderOrdersIncomeInfo());
        if (mAdapter != null) {
        	mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NewPreTrderIncomeListAdapter(mContext, preTraderOrderItemListInfos);
            pullToRefreshListView.setAdapter(mAdapter);
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
    				LogHelper.v("PreTraderOrdersIncomeActivity position="+position);
    				// Positions at or beyond the number of loaded rows are ignored; a valid row
    				// passes its incomeTime to PreTraderOrdersIncomeDetailsActivity.
    				if(preTraderOrderItemListInfos.size()>position){
        				intent = null;
        				intent = new Intent(PreTraderOrdersIncomeActivity.this,PreTraderOrdersIncomeDetailsActivity.class);
                        intent.putExtra("incomeTime", preTraderOrderItemListInfos.get(position).getIncomeTime());
                        startActivity(intent);
    				}
                }
            });
        }
    }

    public void requestOrdersIncomeInfo(){
        new HttpRequest(mContext){

            @Override
            public Object[] getEncryptionParam() {
                // A new object carries the paging values as strings on every call, so each request
                // uses the pageNum current at that moment.
                mOrdersIncomeInfo=new PreTraderOrdersIncomeInfo();
                mOrdersIncomeInfo.setPageNum(pageNum + "");
                mOrdersIncomeInfo.setPageSize(pageSize + "");
                return new Object[]{"shopMall632", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"},
                        mOrdersIncomeInfo};
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if(respCode == 551001){
                	// pageNum advances as soon as this code arrives, before parsing. Example: a
                	// first page of 15 rows moves pageNum to 2 and offers more; a second page of 7
                	// rows brings the list to 22 rows and shows the end marker.
                	pageNum += 1;
                    PreTraderOrdersIncomeInfos = (PreTraderOrdersIncomeListInfo) XmlUtil.getXmlObject(response, PreTraderOrdersIncomeListInfo.class, "column");
                    initPreTraderOrdersIncome(PreTraderOrdersIncomeInfos);
					if (PreTraderOrdersIncomeInfos.getPreTraderOrdersIncomeInfo().size() < pageSize) {
						pullToRefreshListView
								.onRefreshComplete("没有更多的数据", true);
					} else {
						pullToRefreshListView
								.onRefreshComplete("上拉加载更多", false);
					}
                }else if(respCode == 551018){
                	// No page has been parsed yet, so the list is hidden and the empty view is
                	// shown.
                	if(PreTraderOrdersIncomeInfos==null||PreTraderOrdersIncomeInfos.getPreTraderOrdersIncomeInfo()==null){
						pullToRefreshListView.setVisibility(View.GONE);
						mLinNoData.setVisibility(View.VISIBLE);
					}else{
						// The last parsed page was empty, so the refresh ends with its no-data
						// text and the empty view; a non-empty last page keeps the list and marks
						// the end.
						if(PreTraderOrdersIncomeInfos.getPreTraderOrdersIncomeInfo().size()==0){
							pullToRefreshListView.onRefreshComplete("无符合条件数据", true);
							mLinNoData.setVisibility(View.VISIBLE);
							pullToRefreshListView.setVisibility(View.GONE);
						}else{
							pullToRefreshListView.setVisibility(View.VISIBLE);
							mLinNoData.setVisibility(View.GONE);
						pullToRefreshListView.onRefreshComplete("没有更多的数据", true);
					}
					}
                }
                else{
                	// Any other code shows the server message in a dialog and ends the refresh
                	// with a failure text.
                	NewDialogUtil.showOneBtnDialog(PreTraderOrdersIncomeActivity.this, errorInfo, null, getString(R.string.sure), true);
    				pullToRefreshListView.onRefreshComplete("查询数据失败", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "redOrdersIncome";
            }

			@Override
			public void failured(String errorInfo) {
				NewResultDialog recoverDialog=new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_NONETWORD, getString(R.string.day_income));
				recoverDialog.show();
			}
        }.startRequestNoFastClick();
    }

	/**
	 * 刷新监听
	 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Requests the next page rather than reloading page 1, because pageNum is not reset
			// here.
			requestOrdersIncomeInfo();
		}
	};
}
