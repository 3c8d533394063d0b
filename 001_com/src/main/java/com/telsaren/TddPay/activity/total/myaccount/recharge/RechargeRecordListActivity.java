/*
 * Shows a paged history of three record kinds, picked from a drop-down popup under the header:
 * into records (orderLogo 1001), out records (1002) and profit records (1003), each in its own
 * pull-to-refresh list with only the active one visible. Each fetch is an anonymous HttpRequest.
 * Its getEncryptionParam packs the current paging and time fields into a bean, and its responseXML
 * parses the XML reply, appends the page to an accumulated list and hands that list to the
 * matching adapter. One pageNum, timeLogo and orderLogo drive all three queries, so switching tab
 * or time range resets pageNum to 1 and clears all three accumulated lists before the new first
 * page is requested. Pulling a list raises pageNum and fetches the next page, and the failure
 * callbacks step it back. Tapping a row in the into or out list opens RechargeRecordDetailActivity
 * with that row's id.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.RechargeRecordTreasureListAdapter;
import com.telsaren.TddPay.adapter.RechargeTreasureIntoListAdapter;
import com.telsaren.TddPay.adapter.RechargeTreasureOutListAdapter;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNew;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.RechargeTreasureDetailInfo;
import com.telsaren.TddPay.bean.RechargeTreasureDetailsInfo;
import com.telsaren.TddPay.bean.RechargeTreasureInfo;
import com.telsaren.TddPay.sax.QueryRechargeTreasureNewSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RechargeRecordListActivity extends BaseActivity {
    /**
     * Set to this activity in initData and passed to the adapters, dialogs, HttpRequests and
     * detail intents.
     */
    private Context mContext;
    /**
     * 近一个星期
     */
    private Button mNearlyWeekBtn;
    /**
     * 近一个月
     */
    private Button mNearlyOneMonthsBtn;
    /**
     * 近3个月
     */
    private Button mNearlyThreeMonthsBtn;

    /**
     * Request bean for the out query, rebuilt from the current state on each getEncryptionParam
     * call of queryRechargeTreasure.
     */
    private RechargeTreasureInfo mRechargeTreasureInfo;

    /**
     * 转入的记录
     */
    private PullToRefreshListView mRechargeRecordIntoList;
    /**
     * 转出的记录
     */
    private PullToRefreshListView mRechargeRecordOutList;
    /**
     * List for the profit records (orderLogo 1003), filled by requestTreasureData through
     * mListAdapter.
     */
    private PullToRefreshListView recharge_record_treasure_list;

    /**
     * 转入的记录适配器
     */
    private RechargeTreasureIntoListAdapter mIntoListAdapter;
    /**
     * 转出的记录适配器
     */
    private RechargeTreasureOutListAdapter mOutListAdapter;
    /**
     * 收益的记录适配器
     */
    private RechargeRecordTreasureListAdapter mListAdapter;
    /**
     * 转入的详细信息
     */
    private RechargeTreasureDetailsInfo mDetailsInfo;

    /**
     * 转入转出的列表数据
     */
    private List<RechargeTreasureDetailInfo> mListInfo;
    /**
     * 转入转出的所有数据
     */
    private List<RechargeTreasureDetailInfo> mListInfoAll;
    /**
     * 收益的数据
     */
    private List<OrderItem> orders;
    /**
     * Every profit page received since the last reset, while orders holds only the latest page.
     * Cleared on each tab or time change.
     */
    private List<OrderItem> ordersAll;

    /**
     * 标题的文字
     */
    private Button mTvTitleBtn;

    /**
     * 返回按钮
     */
    private Button btn_left;

    /**
     * 布局
     */
    private RelativeLayout head_layout;

    /**
     * 弹出层view
     */
    private View mView;
    /**
     * 转入的文字
     */
    private TextView mRechargeInTv;
    /**
     * 转出的文字
     */
    private TextView mRechargeOutTv;
    /**
     * Third popup entry, which switches to the profit list.
     */
    private TextView mRechargePorfitTv;
    /**
     * Drop-down built in initUI from mView. The title button toggles it, and its dismiss listener
     * turns the arrow back down.
     */
    private PopupWindow popupWindow;
    /**
     * 订单的类型
     */
    private String orderLogo = "1001";
    /**
     * Id of the last tapped row, sent to the detail screen as the ordersId extra.
     */
    private String orderId;
    /**
     * 查询充值记录
     */
    private QueryRechargeTreasureNew queryRechargeTreasureNew;
    /**
     * 充值记录详情
     */
    private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetails;
    /**
     * Accumulated into rows across pages. The into adapter is given this list and the into item
     * click reads from it, so its order matches the displayed rows.
     */
    private List<QueryRechargeTreasureNewDetail> mQueryRechargeTreasureNewDetailsList;
    /**
     * 当前显示的页数
     */
    private int pageNum = 1;
    /**
     * 每一页显示多少条
     */
    private int pageSize = 10;
    /**
     * 查询时间段标志位
     */
    private String timeLogo = "1001";
    /**
     * 无数据显示布局
     */
    private LinearLayout no_data_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the into query starts here, matching the defaults orderLogo 1001 and timeLogo 1001,
        // which is the same value the week button sets.
        queryRechargeTreasureNew();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The views are looked up after setContentView, because findViewById finds nothing until
        // the layout is set.
        setContentView(R.layout.activity_recharge_record_list);
        mNearlyWeekBtn = (Button) findViewById(R.id.nearly_week_btn);
        mNearlyOneMonthsBtn = (Button) findViewById(R.id.nearly_one_months_btn);
        mNearlyThreeMonthsBtn = (Button) findViewById(R.id.nearly_three_months_btn);

        mRechargeRecordIntoList = (PullToRefreshListView) findViewById(R.id.recharge_record_into_list);
        mRechargeRecordOutList = (PullToRefreshListView) findViewById(R.id.recharge_record_out_list);
        recharge_record_treasure_list = (PullToRefreshListView) findViewById(R.id.recharge_record_treasure_list);

        mTvTitleBtn = (Button) findViewById(R.id.tv_title_btn);
        btn_left = (Button) findViewById(R.id.btn_left);
        head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        // The title starts on the into label with a down arrow, matching the initial orderLogo
        // 1001 and the closed popup.
        mTvTitleBtn.setText("转入");
        setTopImage(outOrin);

        // Each list gets its own adapter. The response handlers later give each adapter its
        // accumulated list and call notifyDataSetChanged.
        mIntoListAdapter = new RechargeTreasureIntoListAdapter(mContext);
        mRechargeRecordIntoList.setAdapter(mIntoListAdapter);
        mOutListAdapter = new RechargeTreasureOutListAdapter(mContext);
        mRechargeRecordOutList.setAdapter(mOutListAdapter);
        mListAdapter = new RechargeRecordTreasureListAdapter(mContext);
        recharge_record_treasure_list.setAdapter(mListAdapter);


        // The popup content is inflated with no parent. Its three entries are looked up from
        // mView, not from the activity, because they exist only in this inflated tree.
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_recharge_record, null);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener keeps the arrow in step with the popup however it closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reached on an entry tap or a second title tap, since both call dismiss, and
                // flips the arrow back down.
                outOrin = false;
                setTopImage(outOrin);
            }
        });

        mRechargeInTv = (TextView) mView.findViewById(R.id.recharge_in_tv);
        mRechargeOutTv = (TextView) mView.findViewById(R.id.recharge_out_tv);
        mRechargePorfitTv = (TextView) mView.findViewById(R.id.recharge_porfit_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // The three accumulated lists start empty. The handlers append to them and the tab and
        // time handlers clear them, so they must exist before the first response arrives.
        mListInfoAll = new ArrayList<>();
        ordersAll = new ArrayList<>();
        mQueryRechargeTreasureNewDetailsList = new ArrayList<>();
    }

    /**
     * Arrow state for the title. It follows whether the popup is showing.
     */
    private boolean outOrin = false;
    /**
     * Popup entry to highlight: 1 into, 2 out, 3 profit. It is derived from orderLogo on each
     * title tap and passed to changeStatus.
     */
    private int type = 1;


    /**
     * 上下箭头改变
     */
    private void setTopImage(boolean isUp) {
        Resources res = getResources();
        Drawable img;
        // Picks order_up while the popup is open and order_down otherwise.
        if (isUp) {
            img = res.getDrawable(R.drawable.order_up);
        } else {
            img = res.getDrawable(R.drawable.order_down);
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first. The arrow goes to the right of the title text.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        mTvTitleBtn.setCompoundDrawables(null, null, img, null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles clicks for the time buttons, the title and the back button,
        // and onClick tells them apart by reference.
        mNearlyWeekBtn.setOnClickListener(this);
        mNearlyOneMonthsBtn.setOnClickListener(this);
        mTvTitleBtn.setOnClickListener(this);
        mNearlyThreeMonthsBtn.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        mRechargeRecordIntoList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling pages forward: the next page is appended to the accumulated list rather
                // than replacing it. Example: with pageSize 10, after two pulls pageNum is 3, so
                // rows 21 to 30 are requested. A failed page is stepped back so it is retried.
                pageNum++;
                queryRechargeTreasureNew();
            }
        });
        // Pulling the out list fetches the next page of out records through queryRechargeTreasure,
        // appended to mListInfoAll.
        mRechargeRecordOutList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum++;
                queryRechargeTreasure();
            }
        });
        // Pulling the profit list fetches the next page through requestTreasureData, appended to
        // ordersAll. All three pulls share the one pageNum.
        recharge_record_treasure_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum++;
                requestTreasureData();
            }
        });

        /** 转入点击事件*/
        mRechargeInTv.setOnClickListener(rechargeInOnClickListener);
        /** 转出点击事件*/
        mRechargeOutTv.setOnClickListener(rechargeOutOnClickListener);
        /**收益点击事件*/
        mRechargePorfitTv.setOnClickListener(rechargePorfitOnClickListener);
        // Into rows open the detail screen and, unlike out rows, also pass the whole row as a
        // Serializable extra.
        mRechargeRecordIntoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The orderLogo check ignores taps while another tab is active. The size check
                // skips any position outside the accumulated list, such as position 10 when only
                // 10 rows are loaded.
                if ("1001".equals(orderLogo) && mQueryRechargeTreasureNewDetailsList != null && mQueryRechargeTreasureNewDetailsList.size() > position) {
                    orderId = mQueryRechargeTreasureNewDetailsList.get(position).getRechargeId();
                    Intent mIntent = new Intent(mContext,RechargeRecordDetailActivity.class);
                    mIntent.putExtra("ordersId",orderId);
                    mIntent.putExtra("orderLogo",orderLogo);
                    Bundle bundle = new Bundle();
                    // The cast needs the row object to be Serializable at run time, or a
                    // ClassCastException is thrown.
                    bundle.putSerializable("mQueryRechargeTreasureNewDetails",(Serializable) mQueryRechargeTreasureNewDetailsList.get(position));
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
        });
        mRechargeRecordOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Out rows are read from mListInfoAll, the list handed to mOutListAdapter, and
                // only the id and orderLogo are sent.
                if ("1002".equals(orderLogo) && mListInfoAll != null && mListInfoAll.size() > position) {
                    orderId = mListInfoAll.get(position).getRechargeId();
                    Intent mIntent = new Intent(mContext,RechargeRecordDetailActivity.class);
                    mIntent.putExtra("ordersId",orderId);
                    mIntent.putExtra("orderLogo",orderLogo);
                    startActivity(mIntent);
                }
            }
        });
    }


    /** 转入点击事件*/
    private View.OnClickListener rechargeInOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching to the into tab shows only the into list, resets to page 1 and drops every
            // accumulated list, so rows from the old tab or range never mix into the new first
            // page.
            mTvTitleBtn.setText("转入");
            mRechargeRecordIntoList.setVisibility(View.VISIBLE);
            mRechargeRecordOutList.setVisibility(View.GONE);
            recharge_record_treasure_list.setVisibility(View.GONE);
            orderLogo = "1001";
            // dismiss fires the popup's dismiss listener, which turns the arrow back down.
            popupWindow.dismiss();
            pageNum = 1;
            mQueryRechargeTreasureNewDetailsList.clear();
            mListInfoAll.clear();
            ordersAll.clear();
            queryRechargeTreasureNew();
        }
    };

    /**
     * 转出点击事件
     */
    private View.OnClickListener rechargeOutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same reset as the into entry, but for out records, which are fetched by
            // queryRechargeTreasure.
            mRechargeRecordIntoList.setVisibility(View.GONE);
            mRechargeRecordOutList.setVisibility(View.VISIBLE);
            recharge_record_treasure_list.setVisibility(View.GONE);
            mTvTitleBtn.setText("转出");
            orderLogo = "1002";
            popupWindow.dismiss();
            pageNum = 1;
            mQueryRechargeTreasureNewDetailsList.clear();
            mListInfoAll.clear();
            ordersAll.clear();
            queryRechargeTreasure();
        }
    };

    /**
     * 收益点击事件
     */
    private View.OnClickListener rechargePorfitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mRechargeRecordIntoList.setVisibility(View.GONE);
            mRechargeRecordOutList.setVisibility(View.GONE);
            recharge_record_treasure_list.setVisibility(View.VISIBLE);
            mTvTitleBtn.setText("收益");
            // requestTreasureData does not send orderLogo, because its request fields are fixed
            // apart from time and paging. The value 1003 is kept so that the time buttons and the
            // title tap choose the profit branch.
            orderLogo = "1003";
            pageNum = 1;
            mQueryRechargeTreasureNewDetailsList.clear();
            mListInfoAll.clear();
            ordersAll.clear();
            popupWindow.dismiss();
            requestTreasureData();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Week button: timeLogo 1001, with the pressed look on the left segment and the other two
        // back in the red unpressed style.
        if (v == mNearlyWeekBtn) {
            timeLogo = "1001";
            mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftdown);
            mNearlyOneMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddleup);
            mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsrightup);
            mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.white));
            mNearlyOneMonthsBtn.setTextColor(getResources().getColor(R.color.red));
            mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.red));
            // A new range restarts paging. All three accumulated lists are cleared, and only the
            // active tab's query runs, chosen by orderLogo.
            pageNum = 1;
            if ("1001".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasureNew();
            } else if ("1002".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasure();
            } else if ("1003".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                requestTreasureData();
            }

        }
        // Month button: same flow with timeLogo 1002 and the middle segment pressed.
        if (v == mNearlyOneMonthsBtn) {
            timeLogo = "1002";
            mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftup);
            mNearlyOneMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddledown);
            mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsrightup);
            mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.red));
            mNearlyOneMonthsBtn.setTextColor(getResources().getColor(R.color.white));
            mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.red));
            pageNum = 1;
            if ("1001".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasureNew();
            } else if ("1002".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasure();
            } else if ("1003".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                requestTreasureData();
            }
        }
        // Three-month button: same flow with timeLogo 1003 and the right segment pressed.
        if (v == mNearlyThreeMonthsBtn) {
            timeLogo = "1003";
            mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftup);
            mNearlyOneMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddleup);
            mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsrightdown);
            mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.red));
            mNearlyOneMonthsBtn.setTextColor(getResources().getColor(R.color.red));
            mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.white));
            pageNum = 1;
            if ("1001".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasureNew();
            } else if ("1002".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                queryRechargeTreasure();
            } else if ("1003".equals(orderLogo)) {
                mQueryRechargeTreasureNewDetailsList.clear();
                mListInfoAll.clear();
                ordersAll.clear();
                requestTreasureData();
            }
        }

        if (v == mTvTitleBtn) {
            // Maps the active tab to the popup entry to highlight: 1001 to 1, 1002 to 2, anything
            // else to 3.
            if ("1001".equals(orderLogo)) {
                type = 1;
            } else if ("1002".equals(orderLogo)) {
                type = 2;
            } else {
                type = 3;
            }
            // Tapping the title toggles the popup, and showAsDropDown places it under head_layout.
            if (popupWindow != null) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    popupWindow.showAsDropDown(head_layout);
                }

            }
            // changeStatus runs on both open and close, so the highlight matches orderLogo
            // whenever the popup is next seen.
            changeStatus(type);
            // The arrow state is read back from the popup after the toggle, so opening gives the
            // up arrow. Closing has already run the dismiss listener, and this sets the same down
            // state.
            outOrin = popupWindow != null && popupWindow.isShowing();
            setTopImage(outOrin);
        }

        if (v == btn_left) {
            // The back button only delegates to onBackPressed.
            onBackPressed();
        }
    }

    /**
     * 展示的popwindow改变状态
     *
     * @param type
     */
    public void changeStatus(int type) {
        // The selected entry gets white text on the line color, and the other two get
        // first_menu_font_color on white. For example, type 2 highlights only the out entry. Any
        // other type leaves all three unchanged.
        if (1 == type) {
            mRechargeInTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mRechargeInTv.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            mRechargeOutTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargeOutTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mRechargePorfitTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargePorfitTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (2 == type) {
            mRechargeInTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargeInTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mRechargeOutTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mRechargeOutTv.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            mRechargePorfitTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargePorfitTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (3 == type) {
            mRechargeInTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargeInTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mRechargeOutTv.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
            mRechargeOutTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mRechargePorfitTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mRechargePorfitTv.setBackgroundColor(mContext.getResources().getColor(R.color.line));
        }
    }

    /**
     * Fetches one page of into records and appends it to mQueryRechargeTreasureNewDetailsList.
     * startWallet sends the request, and the overridden callbacks below supply the method name,
     * the parameters and the handling of the reply.
     */
    public void queryRechargeTreasureNew() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // 551001 is the branch that carries rows. The reply is parsed and, when it holds
                // at least one row, appended and shown.
                if (respCode == 551001) {
                    queryRechargeTreasureNew = new QueryRechargeTreasureNewSax().parseXML(response);
                    // The parsed result replaces the request bean held in the same field.
                    if (queryRechargeTreasureNew != null && queryRechargeTreasureNew.getmDetails().size() > 0) {
                        mQueryRechargeTreasureNewDetails = queryRechargeTreasureNew.getmDetails();
                        mQueryRechargeTreasureNewDetailsList.addAll(mQueryRechargeTreasureNewDetails);
                        mRechargeRecordIntoList.setVisibility(View.VISIBLE);
                        mRechargeRecordOutList.setVisibility(View.GONE);
                        recharge_record_treasure_list.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.GONE);
                        mIntoListAdapter.setmData(mQueryRechargeTreasureNewDetailsList);
                        mIntoListAdapter.notifyDataSetChanged();
                        // A short page ends paging. For example, with pageSize 10, 7 rows back
                        // marks the list as finished, while exactly 10 rows keeps pull-up loading
                        // on and the next pull may then reach the 551018 branch.
                        if (mQueryRechargeTreasureNewDetails.size() < pageSize) {
                            mRechargeRecordIntoList.onRefreshComplete("没有更多的数据", true);
                        } else {
                            mRechargeRecordIntoList.onRefreshComplete("上拉加载更多", false);
                        }
                    }
                } else if (respCode == 551018) {
                    // 551018 is handled as no rows. With an empty list, the empty layout replaces
                    // all three lists; after earlier pages, it only marks the list as finished and
                    // keeps the rows shown.
                    if (mQueryRechargeTreasureNewDetailsList != null && mQueryRechargeTreasureNewDetailsList.size() == 0) {
                        mIntoListAdapter.setmData(mQueryRechargeTreasureNewDetailsList);
                        mIntoListAdapter.notifyDataSetChanged();
                        mRechargeRecordIntoList.onRefreshComplete("无符合条件数据", true);
                        no_data_layout.setVisibility(View.VISIBLE);
                        mRechargeRecordIntoList.setVisibility(View.GONE);
                        mRechargeRecordOutList.setVisibility(View.GONE);
                        recharge_record_treasure_list.setVisibility(View.GONE);
                    } else {
                        mRechargeRecordIntoList.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    // Any other code stops the refresh and passes errorInfo to loadFailed.
                    mRechargeRecordIntoList.onRefreshNoData(true);
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method() {
                return "queryRechargeTreasureNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh bean is built on each call, so the request carries the state at send
                // time. The two arrays name the same four fields in the same order.
                queryRechargeTreasureNew = new QueryRechargeTreasureNew();
                queryRechargeTreasureNew.setOrderLogo(orderLogo);
                queryRechargeTreasureNew.setPageNum("" + pageNum);
                queryRechargeTreasureNew.setPageSize("" + pageSize);
                queryRechargeTreasureNew.setTimeLogo(timeLogo);
                return new Object[]{"shopMall2016",
                        new String[]{"orderLogo", "pageNum", "pageSize","timeLogo"},
                        new String[]{"orderLogo", "pageNum", "pageSize","timeLogo"},
                        queryRechargeTreasureNew};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            /**
             * 请求失败时显示结果对话框
             */
            @Override
            public void failured(String errorInfo) {
                // Only page 2 and above step back, so a failed first page keeps pageNum at 1. A
                // no-network result dialog is then shown.
                if (pageNum > 1) {
                    pageNum--;
                }
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }
        }.startWallet();
    }

    /**
     * 请求转出的记录
     */
    public void queryRechargeTreasure() {
        // Builds and sends the out-records request. The reply is read with XmlUtil from column
        // elements instead of a SAX parser.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // Each column element becomes one RechargeTreasureDetailInfo, and mListInfo
                    // holds only this page.
                    mListInfo = XmlUtil.getXmlList(response, RechargeTreasureDetailInfo.class, "column");
                    if (mListInfo != null) {
                        mListInfoAll.addAll(mListInfo);
                        mRechargeRecordIntoList.setVisibility(View.GONE);
                        mRechargeRecordOutList.setVisibility(View.VISIBLE);
                        recharge_record_treasure_list.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.GONE);
                        mOutListAdapter.setData(mListInfoAll);
                        mOutListAdapter.notifyDataSetChanged();
                        // Same short-page test as the into query: fewer than pageSize rows ends
                        // paging.
                        if (mListInfo.size() < pageSize) {
                            mRechargeRecordOutList.onRefreshComplete("没有更多的数据", true);
                        } else {
                            mRechargeRecordOutList.onRefreshComplete("上拉加载更多", false);
                        }
                    }
                } else if (551018 == respCode) {
                    // For a no-row reply, the empty layout is shown only when nothing was loaded
                    // before; otherwise the list just gets the end-of-list marker.
                    if (mListInfoAll.size() == 0) {
                        mOutListAdapter.setData(mListInfoAll);
                        mOutListAdapter.notifyDataSetChanged();
                        mRechargeRecordOutList.onRefreshComplete("无符合条件数据", true);
                        no_data_layout.setVisibility(View.VISIBLE);
                        mRechargeRecordIntoList.setVisibility(View.GONE);
                        mRechargeRecordOutList.setVisibility(View.GONE);
                        recharge_record_treasure_list.setVisibility(View.GONE);
                    } else {
                        mRechargeRecordOutList.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    // Other codes step the page back and show errorInfo in a one-button dialog
                    // labeled with the sure string.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Same four request fields as the into query, built into a RechargeTreasureInfo.
                mRechargeTreasureInfo = new RechargeTreasureInfo();
                mRechargeTreasureInfo.setOrderLogo(orderLogo);
                mRechargeTreasureInfo.setPageNum(String.valueOf(pageNum));
                mRechargeTreasureInfo.setPageSize(String.valueOf(pageSize));
                mRechargeTreasureInfo.setTimeLogo(timeLogo);
                return new Object[]{"shopMall2016",
                        new String[]{"orderLogo", "pageNum", "pageSize","timeLogo"},
                        new String[]{"orderLogo", "pageNum", "pageSize","timeLogo"},
                        mRechargeTreasureInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryRechargeTreasure";
            }

            /**
             * 请求第一页失败时显示结果对话框，否则弹出提示
             * @param errorInfo
             */
            @Override
            public void failured(String errorInfo) {
                // A first-page failure shows the failure result dialog, and a failed later page
                // shows errorInfo in a one-button dialog. The page is then stepped back.
                if (pageNum == 1) {
                    NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }.startWallet();
    }

    /**
     * Fetches one page of profit records with findAllConsumeByTypeNew and appends it to ordersAll.
     * Unlike the other two queries, it is sent with startWebServerToHttp.
     */
    public void requestTreasureData() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    orders = XmlUtil.getXmlList(response, OrderItem.class, "column");
                    // The profit list is shown and the empty layout hidden before the null check,
                    // so a reply that parses to null still shows the list.
                    recharge_record_treasure_list.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    if (orders != null) {
                        ordersAll.addAll(orders);
                        // Paging is judged on this page alone. For example, 10 rows with pageSize
                        // 10 keeps pull-up loading on.
                        if (orders.size() < pageSize) {
                            recharge_record_treasure_list.onRefreshComplete("没有更多的数据", true);
                        } else {
                            recharge_record_treasure_list.onRefreshComplete("上拉加载更多", false);
                        }
                        // The adapter is handed ordersAll rather than orders, so earlier pages
                        // stay visible.
                        mListAdapter.setTreasureData(ordersAll);
                        mListAdapter.notifyDataSetChanged();
                    }
                } else if (551018 == respCode) {
                    // With nothing loaded, the list is swapped for the empty layout. In both cases
                    // the adapter is then refreshed with ordersAll, which a tab or range change
                    // may have cleared.
                    if (ordersAll.size() == 0) {
                        recharge_record_treasure_list.onRefreshComplete("无符合条件数据", true);
                        recharge_record_treasure_list.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        recharge_record_treasure_list.onRefreshComplete("没有更多的数据", true);
                    }
                    mListAdapter.setTreasureData(ordersAll);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "findAllConsumeByTypeNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                // consumType and ordId are fixed to 1009 and 1003 on every call. Only searchTime,
                // taken from timeLogo, and the paging fields change.
                OrderItem orderItem = new OrderItem();
                orderItem.setConsumType("1009");
                orderItem.setOrdId("1003");
                orderItem.setSearchTime(timeLogo);
                orderItem.setPageSize(String.valueOf(pageSize));
                orderItem.setPageNum(String.valueOf(pageNum));
                // The arrays list five field names in the same order as the setters above.
                return new Object[]{"shopMall057",
                        new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"},
                        new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"},
                        orderItem};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Steps back a failed page as the other two queries do, then shows errorInfo with
                // a literal button label.
                if (pageNum > 1) {
                    pageNum--;
                }
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Whatever flags the caller passes, the base handler is called with true and true.
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp();
    }

}
