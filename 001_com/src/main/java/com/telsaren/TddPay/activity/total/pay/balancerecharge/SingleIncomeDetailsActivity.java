/*
 * Shows the income details of one recharge entry: a list header with yesterday's earnings, annual
 * rate, total assets and a day count, a paged list of income items under it, and a transfer-out
 * bar at the bottom. initData reads the entry id and fund name from the launching intent, initUI
 * inflates the header into the pull-to-refresh list and measures the fixed areas, and onResume
 * restarts paging from page 1. Each request sends pageNum, pageSize and the entry id. Its response
 * repaints the header through setUI and appends items to one accumulated list that the adapter
 * shows. The bottom bar hands the last parsed header data to the checkout screen.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeCheckOutActivity;
import com.telsaren.TddPay.adapter.SingleIncomeDetailsAdatper;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.RechargeIntoDetailBean;
import com.telsaren.TddPay.bean.RechargeIntoDetailItemBean;
import com.telsaren.TddPay.sax.RechargeIntoDetailSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SingleIncomeDetailsActivity extends BaseActivity {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private PullToRefreshListView rechargeIntoDetails;
    private List<RechargeIntoDetailItemBean> mRechargeIntoDetailItemBeans;
    private SingleIncomeDetailsAdatper mSingleIncomeDetailsAdatper;//适配器
    private LinearLayout noDataLayout;//没有数据的布局
    private LinearLayout bottomLayout;//提现布局
    private TextView tvChangeOut;//提现按钮TextView
    private TextView moneyEarningsYesterday;// 昨日收益
    private TextView numAnnualizedRate;//年化利率
    private TextView moneyTotalAssets;// 总资产
    private TextView titleCumulativeTime;// 累计时长标题
    private TextView numCumulativeTime;// 累计时长数字
    /**
     * Sent with every request and also used as the threshold for the 没有更多数据 footer. pageNum counts
     * from 1: onResume resets it, each pull raises it and a failed request lowers it again.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private int titleHeight;//标题头部高度
    private int topHeight;//顶部数据布局高度
    private int bottomHeight;//底部提现高度
    private int statusBarHeight;//状态栏高度
    /**
     * Header data from the latest successful parse. Every page's response replaces it, and it
     * stays null until the first response arrives, which the bottom-bar click checks for.
     */
    private RechargeIntoDetailBean mRechargeIntoDetailBean;
    private String rechargeIntoId;
    private String fundName;
    /**
     * One instance is reused for every checkout click, and each click overwrites its fields before
     * passing it on.
     */
    private QueryRechargeTreasureNewDetail queryRechargeTreasureNewDetail = new QueryRechargeTreasureNewDetail();
    private RelativeLayout top_data;//顶部数据总布局
    //计算View高度参数
    private int w = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
    /**
     * Together with w, this is a size-0 UNSPECIFIED spec, so measure() lets each view report its
     * natural height before the window has been laid out.
     */
    private int h = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the list and reloads from page 1 on every resume, so coming back to this screen
        // does not append a second copy of the items. The list must already exist from initData,
        // or clear() throws NullPointerException.
        mRechargeIntoDetailItemBeans.clear();
        pageNum = 1;
        rechargeIntoDetail();
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        Intent mIntent = getIntent();
        // getStringExtra yields null when the extra is missing. rechargeIntoId is sent as a
        // request parameter, while fundName only goes into the checkout packet.
        rechargeIntoId = mIntent.getStringExtra("rechargeIntoId");
        fundName = mIntent.getStringExtra("fundName");
        mRechargeIntoDetailItemBeans = new ArrayList<RechargeIntoDetailItemBean>();
        mSingleIncomeDetailsAdatper = new SingleIncomeDetailsAdatper(mContext);
        screenHeight = ActivityUtil.getScreenHeight(getActivity());//屏幕高度
        screenWidth = ActivityUtil.getScreenWidth(getActivity());//屏幕宽度
    }

    @Override
    protected void initUI() {
        super.initUI();
        mInflater = LayoutInflater.from(mContext);
        tv_title.setText("收益详情");
        setCenterView(R.layout.activity_single_income_details);
        // Inflated without a parent and added as the list header, so the summary and the
        // empty-state layout inside it scroll with the list.
        mHeaderView = mInflater.inflate(R.layout.single_income_details_top, null);
        top_data = (RelativeLayout) mHeaderView.findViewById(R.id.top_data);

        moneyEarningsYesterday = (TextView) mHeaderView.findViewById(R.id.money_earnings_yesterday);
        numAnnualizedRate = (TextView) mHeaderView.findViewById(R.id.num_annualized_rate);
        moneyTotalAssets = (TextView) mHeaderView.findViewById(R.id.money_total_assets);
        titleCumulativeTime = (TextView) mHeaderView.findViewById(R.id.title_cumulative_time);
        numCumulativeTime = (TextView) mHeaderView.findViewById(R.id.num_cumulative_time);
        noDataLayout = (LinearLayout) mHeaderView.findViewById(R.id.no_data_layout);

        rechargeIntoDetails = (PullToRefreshListView) findViewById(R.id.recharge_into_details);
        rechargeIntoDetails.addHeaderView(mHeaderView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        tvChangeOut = (TextView) findViewById(R.id.tv_change_out);
        rechargeIntoDetails.setAdapter(mSingleIncomeDetailsAdatper);
        // Must run after the header, bottom bar and title bar have been looked up, because it
        // measures all three.
        getHeight();

    }
    private void getHeight(){
        //获取顶部数据总布局高度
        top_data.measure(w, h);
        topHeight = top_data.getMeasuredHeight();
        //获取底部提现高度
        bottomLayout.measure(w, h);
        bottomHeight = bottomLayout.getMeasuredHeight();
        //获得标题栏头部高度BaseActivity
        layout_top.measure(w, h);
        titleHeight = layout_top.getMeasuredHeight();
        bottomLayout.measure(w, h);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The window is not laid out yet, so the status bar height comes from the system dimen,
        // falling back to the top of the visible display frame.
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarResId > 0 ? getResources().getDimensionPixelSize(statusBarResId) : frame.top;
    }
    /**
     * Fills the header from mRechargeIntoDetailBean, so it may only run after a non-null parse.
     * Money values go through formatMoney with pattern "0.00" and factor 100d, and the rate gets a
     * "%" suffix.
     */
    private void setUI(){
        //昨日收益赋值
        moneyEarningsYesterday.setText(JudgmentLegal.formatMoney("0.00", mRechargeIntoDetailBean.getTotalIncome(),
                100d));
        //年化利率赋值
        numAnnualizedRate.setText(mRechargeIntoDetailBean.getAnnualRate()+"%");
        //总资产赋值
        moneyTotalAssets.setText(JudgmentLegal.formatMoney("0.00", mRechargeIntoDetailBean.getTradeAmount(),
                100d));
        // Only fund types 1001 and 1002 set the day-count row. Any other type leaves the row and
        // the transfer-out state as they were. For 1002, an expireDay of 5 and a timeLimit of 30
        // show as "5(30)".
        if("1001".equals(mRechargeIntoDetailBean.getFundType())){
            titleCumulativeTime.setText("累计时长(天)");
            numCumulativeTime.setText(mRechargeIntoDetailBean.getContinueDay());
        }else if("1002".equals(mRechargeIntoDetailBean.getFundType())){
            titleCumulativeTime.setText("剩余时间(天)");
            numCumulativeTime.setText(mRechargeIntoDetailBean.getExpireDay()+
                    "("+mRechargeIntoDetailBean.getTimeLimit()+")");
            // Both values must be numeric strings, or Integer.valueOf throws
            // NumberFormatException. With continueDay 12 and timeLimit 30 the button is dimmed to
            // 0.6 and the bar is made unclickable; from day 30 on it is opaque and clickable.
            if(Integer.valueOf(mRechargeIntoDetailBean.getContinueDay())<
                    Integer.valueOf(mRechargeIntoDetailBean.getTimeLimit())){
                //设置转出按钮透明度
                tvChangeOut.setAlpha(0.6f);
                bottomLayout.setClickable(false);
            }else{
                tvChangeOut.setAlpha(1);
                bottomLayout.setClickable(true);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckUtil checkUtil = new CheckUtil();
                // Copies from the last parsed detail bean; nothing happens until one has arrived.
                if (mRechargeIntoDetailBean == null) {
                    return;
                }
                queryRechargeTreasureNewDetail.setRechargeId(mRechargeIntoDetailBean.getRechargeIntoId());
                queryRechargeTreasureNewDetail.setTradeAmount(mRechargeIntoDetailBean.getTradeAmount());
                queryRechargeTreasureNewDetail.setTotalIncome(mRechargeIntoDetailBean.getTotalIncome());
                queryRechargeTreasureNewDetail.setFundName(fundName);
                queryRechargeTreasureNewDetail.setAnnualRate(mRechargeIntoDetailBean.getAnnualRate());
                // If the real-name check fails the screen stays open; on success this screen
                // finishes after launching checkout.
                if (checkUtil.checkRealName(mContext)) {//若进行过实名认证
                    startToNextActivity(RechargeCheckOutActivity.class,
                            new DataPacket[]{queryRechargeTreasureNewDetail});
                    finish();
                }
            }
        });
        rechargeIntoDetails.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The increment happens before the request, so getEncryptionParam reads the new
                // page number.
                pageNum += 1;
                rechargeIntoDetail();
            }
        });
    }
    /**
     * 充值资金历史收益详情请求
     *
     */
    public void rechargeIntoDetail() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    // Replaces the header bean even for later pages, so setUI repaints the header
                    // from each page's data.
                    mRechargeIntoDetailBean = new RechargeIntoDetailSax().parseXML(response);
                    if (mRechargeIntoDetailBean != null) {
                        setUI();
                        if (mRechargeIntoDetailBean.getmRechargeIntoDetailItemBeans() != null &&
                                mRechargeIntoDetailBean.getmRechargeIntoDetailItemBeans().size() > 0) {
                            //如果有数据隐藏“没有数据”布局
                            noDataLayout.setVisibility(View.GONE);
                            // Each page is appended to one accumulated list, which is handed to
                            // the adapter again every time.
                            mRechargeIntoDetailItemBeans.addAll
                                    (mRechargeIntoDetailBean.getmRechargeIntoDetailItemBeans());
                            mSingleIncomeDetailsAdatper.setData(mRechargeIntoDetailItemBeans);
                            mSingleIncomeDetailsAdatper.notifyDataSetChanged();
                            // Compares the accumulated size, not this page's count. A first page
                            // of 7 items gives 7 < 10 and the 没有更多数据 footer, while a first page of
                            // 10 items gives 10, which is not below 10, and shows 上拉加载更多.
                            if (mRechargeIntoDetailItemBeans.size() < pageSize) {
                                rechargeIntoDetails.onRefreshComplete("没有更多数据",true);
                            } else {
                                rechargeIntoDetails.onRefreshComplete("上拉加载更多",false);
                            }
                        }  else {
                            // An empty first page shows the empty-state layout, while an empty
                            // later page only ends paging and hides it.
                            if(pageNum == 1){
                                rechargeIntoDetails.onRefreshComplete("没有更多数据",true);
                                ViewGroup.LayoutParams mLayoutParams = noDataLayout.getLayoutParams();
                                // Stretches the empty-state view over the height left between the
                                // fixed areas. For example, 1920 - 72 - 144 - 600 - 150 = 954 px.
                                mLayoutParams.height = screenHeight-statusBarHeight-titleHeight-topHeight-bottomHeight;
                                mLayoutParams.width = screenWidth;
                                noDataLayout.setVisibility(View.VISIBLE);
                            }else{
                                rechargeIntoDetails.onRefreshComplete("没有更多数据",false);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (551018 == respCode) {
                    //若为第一页则显示“没有数据”布局
                    if(pageNum == 1){
                        rechargeIntoDetails.onRefreshComplete("没有更多数据",true);
                        ViewGroup.LayoutParams mLayoutParams = noDataLayout.getLayoutParams();
                        mLayoutParams.height = screenHeight-statusBarHeight-titleHeight-topHeight-bottomHeight;
                        mLayoutParams.width = screenWidth;
                        noDataLayout.setVisibility(View.VISIBLE);
                    }else{
                        noDataLayout.setVisibility(View.GONE);
                        rechargeIntoDetails.onRefreshComplete("没有更多数据",true);
                    }
                } else {
                    // Any other response code goes down the failure path: the page number is
                    // rolled back and the error text is shown in a dialog.
                    failured(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // This local bean shadows the field, so building a request never touches the
                // header data used by setUI and the click handler.
                RechargeIntoDetailBean mRechargeIntoDetailBean = new RechargeIntoDetailBean();
                mRechargeIntoDetailBean.setPageSize(String.valueOf(pageSize));
                mRechargeIntoDetailBean.setPageNum(String.valueOf(pageNum));
                mRechargeIntoDetailBean.setRechargeIntoId(rechargeIntoId);
                // pageNum and pageSize are read here when the request is built, so they reflect
                // any increment made just before.
                return new Object[]{"shopMall2064", new String[]{"pageNum", "pageSize","rechargeIntoId",
                }, new String[]{"pageNum", "pageSize","rechargeIntoId",},
                        mRechargeIntoDetailBean};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "rechargeIntoDetail";
            }

            @Override
            public void failured(String errorInfo) {
                // Undoes the increment from onRefresh so the next pull asks for the same page
                // again. A failure on page 3 returns pageNum to 2, and the next pull requests page
                // 3 again. Page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                rechargeIntoDetails.onRefreshComplete("上拉加载更多",false);
                NewDialogUtil.showOneBtnDialog(SingleIncomeDetailsActivity.this, errorInfo, null,
                        "确认", true);
            }
        }.startWallet();
    }

}
