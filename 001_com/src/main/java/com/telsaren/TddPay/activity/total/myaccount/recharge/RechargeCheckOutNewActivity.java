/*
 * Shows a paged, pull-up-to-load list of transfer-out records from the queryRechargeTreasureNew
 * request, and opens RechargeCheckOutActivity for the tapped record. Each resume clears the
 * accumulated list, resets pageNum to 1 and requests the first page; each pull-up raises pageNum
 * and requests the next page. The response handler appends every returned page to
 * mQueryRechargeTreasureNewDetailsList, which the adapter reads directly, so one list backs both
 * the rows and item clicks. pageNum is shared by the refresh listener, the request builder and the
 * failure handler, which undoes the increment when a later page fails.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNew;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.sax.QueryRechargeTreasureNewSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:增加一个可以分页的转出列表
 */
public class RechargeCheckOutNewActivity extends BaseActivity {
    private PullToRefreshListView mListView;
    private RelativeLayout mNoDataLayout;
    private LayoutInflater mInflater;
    private View view;
    /**
     * Carries the TotalProperty intent extra as its carry money and is handed to the next screen
     * with every tapped record.
     */
    private TreasureIncome mTreasureIncome = new TreasureIncome();
    private String mTotalProperty;                                     //总资产
    /**
     * Holds only the most recently returned page; the list below accumulates all pages and is the
     * adapter's data and the source for item clicks.
     */
    private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetails;
    private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetailsList;
    private QueryRechargeTreasureNew queryRechargeTreasureNew;  //宝币提现接口请求类
    /**
     * orderLogo and timeLogo are sent unchanged with every page request.
     */
    private String orderLogo = "1002";
    private String timeLogo = "1003";
    /**
     * Also decides the end of data: a returned page with fewer than 10 records closes paging.
     */
    private int pageSize = 10;                                  //每页条数
    private int pageNum = 1;                                    //默认查询第一页
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {//上拉加载下一页
            // Incremented before the request so getEncryptionParam sends the next page number;
            // failured rolls it back.
            pageNum += 1;
            queryRechargeTreasureNew();
        }
    };
    /**
     * Built when page 1 arrives or none exists yet; later pages reuse it and only notify.
     */
    private intoListAdatper listAdatper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list must already exist here, as initData creates it. Clearing it and resetting
        // pageNum to 1 makes the next response start from an empty list and build a fresh adapter.
        mQueryRechargeTreasureNewDetailsList.clear();                               //清除list 数据 防止多次添加重复的数据
        pageNum = 1;                                                                //从第一页重新加载
        queryRechargeTreasureNew();
    }

    @Override
    protected void initUI() {
        super.initUI();
        mInflater = LayoutInflater.from(this);
        view = mInflater.inflate(R.layout.activity_recharge_check_out_new_layout, null);
        setCenterView(view);
        setTopText("选择转出");
        mListView = (PullToRefreshListView) findViewById(R.id.total_porfit_list);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        mTotalProperty = getIntent().getStringExtra("TotalProperty");
        mTreasureIncome.setCarryMoney(mTotalProperty);
        mQueryRechargeTreasureNewDetailsList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mListView.setOnRefreshListener(refreshListener);
        //点击每个条目进入详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the accumulated list, so a row from any loaded page maps to its
                // own record.
                startToNextActivity(RechargeCheckOutActivity.class, new DataPacket[]{mQueryRechargeTreasureNewDetailsList.get(position), mTreasureIncome});
                // The list stays empty until onResume reloads page 1, which builds and sets a new
                // adapter because pageNum is 1 again.
                mListView.setAdapter(null);
            }
        });
    }

    /**
     * @Description:赚钱转出列表新接口
     */
    public void queryRechargeTreasureNew() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                // 551001 is the only code whose body is parsed; a parsed result with no details
                // leaves the list and footer as they were.
                if (551001 == respCode) {
                    queryRechargeTreasureNew = new QueryRechargeTreasureNewSax().parseXML(response);
                    if (queryRechargeTreasureNew != null && queryRechargeTreasureNew.getmDetails().size() > 0) {
                        mQueryRechargeTreasureNewDetails = queryRechargeTreasureNew.getmDetails();
                        mQueryRechargeTreasureNewDetailsList.addAll(mQueryRechargeTreasureNewDetails);
                        // Example: first load has pageNum 1, so a new adapter is made; a pull-up
                        // to page 2 with an existing adapter keeps it and just notifies.
                        boolean newAdapter = pageNum == 1 || listAdatper == null;
                        if (newAdapter) {
                            listAdatper = new intoListAdatper(mInflater, mQueryRechargeTreasureNewDetailsList);
                        }
                        mListView.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                        // Example: page 2 returns 4 records, 4 < 10, so the footer shows the
                        // no-more-data text; a full page of 10 keeps pull-up loading open.
                        if (mQueryRechargeTreasureNewDetails.size() < pageSize) {
                            mListView.onRefreshComplete("没有更多的数据", true);
                        } else {
                            mListView.onRefreshComplete("上拉加载更多", false);
                        }
                        // Setting the adapter only when it is new keeps the already shown rows in
                        // place while later pages are appended.
                        if (newAdapter) {
                            mListView.setAdapter(listAdatper);
                        }
                        listAdatper.notifyDataSetChanged();
                    }
                } else if (551018 == respCode) {// 没有可用的提现记录
                    // If earlier pages are loaded they stay visible and paging is closed; with
                    // nothing loaded the empty-state layout replaces the list.
                    if (mQueryRechargeTreasureNewDetailsList != null && mQueryRechargeTreasureNewDetailsList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                        mListView.onRefreshComplete("没有对应的数据", true);
                    } else {
                        mListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other code stops the footer and passes errorInfo to loadFailed.
                    mListView.onRefreshNoData(true);
                    loadFailed(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds the request bean in the shared field, which the success handler later
                // overwrites with the parsed response.
                queryRechargeTreasureNew = new QueryRechargeTreasureNew();
                queryRechargeTreasureNew.setOrderLogo(orderLogo);
                queryRechargeTreasureNew.setPageNum(pageNum + "");
                queryRechargeTreasureNew.setPageSize(pageSize + "");
                queryRechargeTreasureNew.setTimeLogo(timeLogo);
                // Names the four bean fields to send: orderLogo, pageNum, pageSize and timeLogo.
                return new Object[]{"shopMall2016",
                        new String[]{"orderLogo", "pageNum", "pageSize", "timeLogo"},
                        new String[]{"orderLogo", "pageNum", "pageSize", "timeLogo"}, queryRechargeTreasureNew};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryRechargeTreasureNew";
            }

            @Override
            public void failured(String errorInfo) {
                // Example: a failed page 3 sets pageNum back to 2, so the next pull asks for page
                // 3 again. A failed first page is not rolled back.
                if (pageNum > 1) {
                    pageNum -= 1;
                    mListView.onRefreshComplete("上拉加载更多", false);
                }
                NewResultDialog dialog = new NewResultDialog(RechargeCheckOutNewActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }
        }.startWallet();
    }


    /**
     * @Description:自定义Viewholder
     */
    class intoViewHolder {
        TextView tradeAmount;
        TextView fundName;
        TextView createTime;
        TextView totalIncome;
    }

    /**
     * @Description:转出数据Adapter
     */
    class intoListAdatper extends BaseAdapter {
        private List<QueryRechargeTreasureNewDetail> mData;
        private LayoutInflater mLayoutInflater;

        /**
         * Keeps a reference to the passed list rather than a copy, so additions and clears made by
         * the activity show after notifyDataSetChanged.
         */
        public intoListAdatper(LayoutInflater mLayoutInflater, List<QueryRechargeTreasureNewDetail> mData) {
            this.mLayoutInflater = mLayoutInflater;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            intoViewHolder viewHolder = null;
            // A row view is inflated only when none is recycled; its text views are cached in the
            // holder via the tag and reused afterwards.
            if (convertView == null) {
                viewHolder = new intoViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.list_recharge_check_out_new_item, null);
                viewHolder.tradeAmount = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.fundName = (TextView) convertView.findViewById(R.id.tv_product);
                viewHolder.createTime = (TextView) convertView.findViewById(R.id.tv_time_create);
                viewHolder.totalIncome = (TextView) convertView.findViewById(R.id.tv_yield);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (intoViewHolder) convertView.getTag();
            }
            if (mData != null && mData.size() > 0) {
                // Skips binding when position is past the current data size.
                if (mData.size() > position) {  //如果data的size 超过上拉加载的size，注意判断，避免数组越界
                    // Both money values are formatted with the "0.00" pattern and factor 100; the
                    // trade amount gets a leading "+".
                    viewHolder.tradeAmount.setText("+" + JudgmentLegal.formatMoney("0.00", mData.get(position).getTradeAmount(), 100d));
                    viewHolder.fundName.setText(mData.get(position).getFundName());
                    viewHolder.createTime.setText(mData.get(position).getCreateTime());
                    viewHolder.totalIncome.setText(JudgmentLegal.formatMoney("0.00", mData.get(position).getTotalIncome(), 100d));
                }
            }
            return convertView;
        }
    }

}
