/*
 * Lists the user's feedback records, fetched from the server method findWorkOrderAll in two tabs:
 * selectType 2001 requests findType 1001 and selectType 2002 requests findType 1002. onCreate
 * loads page 1 of the first tab. Pulling the list up raises pageNum and loads the next page of the
 * current tab, while tab clicks and onRestart clear both lists and go back to page 1. Each
 * successful reply appends its page to feedBacks and hands the whole list to the adapter. The
 * flags isUnfinsh, isFinsh and footRefresh are cleared or set when a request starts and reset when
 * it ends, so tab clicks are ignored while a request is pending.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.ProblemListAdpater;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表界面
 */

public class ProblemListActivity extends BaseActivity {
    private String TAG = "ProblemListActivity";

    /**
     * Header views of the two tabs. Each tab has a layout that takes the clicks, a label that
     * changeTab recolours, and an underline that is visible only for the selected tab.
     */
    private LinearLayout mLl_wait_reply;
    private TextView mTv_wait_reply;
    private View mV_wait_reply;
    private LinearLayout mLl_finsh;
    private TextView mTv_finsh;
    private View mV_finsh;


    private String method;
    /**
     * Made visible on a successful reply, and hidden on tab clicks, on empty replies and on other
     * reply codes.
     */
    View v_gone;
    private FeedBackList feedBackList;
    /**
     * Accumulates every page loaded for the current tab, and the adapter is always given this
     * whole list, so it is cleared before any new page-1 load to keep rows from being doubled.
     */
    public List<FeedBack> feedBacks;
    /**
     * Holds only the last parsed page, and its size decides whether the footer still offers
     * loading more.
     */
    public List<FeedBack> temfeedBacks;
    ProblemListAdpater problemListAdpater;
    //判断请求类型，供后续加载更多界面使用
    private String NearMonthOrder = "1001";
    /**
     * These fields are the values passed as type to requestAllFeedback, and getData tests them
     * with ==, so callers must pass the fields themselves rather than equal strings.
     */
    private String MonthAgoOrder = "1002";
    /**
     * The refresh listener and onRestart map 2001 to NearMonthOrder and 2002 to MonthAgoOrder.
     */
    private String selectType = "2001"; //界面选择
    /**
     * Sent to the server as pageNum. It starts at 1, grows by one on each pull-up, and goes back
     * to 1 on tab clicks and in onRestart; only page 1 scrolls the list to the top.
     */
    private int pageNum = 1;
    /**
     * Compared with each page's row count, so a page of 7 rows marks the end of the list while a
     * page of 10 leaves loading more open.
     */
    private int pageSize = 10; //每次请求10条数据
    /**
     * This is true while a pull-up load-more request is pending. The 551001 and 551018 branches set
     * it back to false.
     */
    private boolean footRefresh = false;
    /**
     * Written by every requestAllFeedback call and read by onclickByRuqestFail to decide which of
     * its two flags is true.
     */
    private String chooseType = NearMonthOrder; //选择类型

    private PullToRefreshListView feedbackListView;
    private LinearLayout ll_no_msg;

    // 限制快速点击的
    private boolean isUnfinsh = true;
    /**
     * Each flag is cleared when its own tab is clicked, and it is set back to true by every reply
     * branch and by failured, so a second click on the same tab does nothing until the request
     * ends.
     */
    private boolean isFinsh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedBacks = new ArrayList<>();
        temfeedBacks = new ArrayList<>();
        if (problemListAdpater == null) {
            problemListAdpater = new ProblemListAdpater(ProblemListActivity.this);
        }
        feedBacks.clear();
        setCenterView(R.layout.activity_problemlist);
        setTopText(UIUtils.getString(R.string.list_of_questions));
        // btn_right has no case of its own in onClick, so its click reaches the default branch,
        // which opens CreateProblemActivity.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.editingproblem);
        btn_right.setOnClickListener(this);
        mLl_wait_reply = (LinearLayout) findViewById(R.id.ll_wait_reply);
        mTv_wait_reply = (TextView) findViewById(R.id.tv_wait_reply);
        mV_wait_reply = findViewById(R.id.v_wait_reply);
        mLl_finsh = (LinearLayout) findViewById(R.id.ll_finsh);
        mTv_finsh = (TextView) findViewById(R.id.tv_finsh);
        mV_finsh = findViewById(R.id.v_finsh);
        // Only the wait-reply underline starts out visible, which matches the first load of
        // NearMonthOrder.
        mV_finsh.setVisibility(View.GONE);

        //v_gone 控件，控制接口请求接收结束后，显示
        v_gone = findViewById(R.id.v_gone);

        feedbackListView = (PullToRefreshListView) findViewById(R.id.income_list);

        ll_no_msg = (LinearLayout) findViewById(R.id.ll_no_msg);
        feedbackListView.setAdapter(problemListAdpater); // 设置适配器
        // The first load is page 1 of tab 2001.
        requestAllFeedback(NearMonthOrder);
        /* 点击事件集中处理 */
        mLl_wait_reply.setOnClickListener(this);
        mLl_finsh.setOnClickListener(this);
        feedbackListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page number is raised before the request so that getData sends the next
                // page. footRefresh marks the reply as a load-more, so an empty 551018 reply only
                // ends the footer instead of hiding the list.
                pageNum++;
                footRefresh = true;
                if ("2001".equals(selectType)) {
                    requestAllFeedback(NearMonthOrder);
                } else if ("2002".equals(selectType)) {
                    requestAllFeedback(MonthAgoOrder);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_wait_reply:
                v_gone.setVisibility(View.GONE);
                // Runs only when no earlier click on this tab is still waiting for its reply.
                if (isUnfinsh) {
                    isUnfinsh = false;
                    pageNum = 1;
                    selectType = "2001";
                    // While a pull-up load is pending, the lists, the request and the header are
                    // all left alone.
                    if (!footRefresh) {
                        // Both lists are cleared so the page-1 reply starts a fresh feedBacks
                        // instead of being appended after the other tab's rows.
                        temfeedBacks.clear();
                        feedBacks.clear();
                        requestAllFeedback(NearMonthOrder);
                        changeTab(v);
                    }
                }
                break;
            case R.id.ll_finsh:
                v_gone.setVisibility(View.GONE);
                if (isFinsh) {
                    pageNum = 1;
                    selectType = "2002";
                    isFinsh = false;
                    // Same steps as the wait-reply tab, but for selectType 2002 and MonthAgoOrder.
                    if (!footRefresh) {
                        temfeedBacks.clear();
                        feedBacks.clear();
                        requestAllFeedback(MonthAgoOrder);
                        changeTab(v);
                    }
                }
                break;
            default:
                // Compared by reference, because btn_right has no case of its own in the switch
                // above.
                if (v == btn_right) {
                    startToNextActivity(CreateProblemActivity.class);
                }
                break;

        }

    }

    /**
     * 顶部导航改变
     */
    private void changeTab(View v) {
        // The clicked tab's label turns red and its underline appears, while the other tab's label
        // goes back to problemfont and its underline is hidden. Any other id changes nothing.
        int id = v.getId();
        if (R.id.ll_finsh == id) {
            mTv_finsh.setTextColor(getResources().getColor(R.color.red));
            mV_finsh.setVisibility(View.VISIBLE);
            mTv_wait_reply.setTextColor(getResources().getColor(R.color.problemfont));
            mV_wait_reply.setVisibility(View.GONE);
        } else if (R.id.ll_wait_reply == id) {
            mTv_wait_reply.setTextColor(getResources().getColor(R.color.red));
            mV_wait_reply.setVisibility(View.VISIBLE);
            mTv_finsh.setTextColor(getResources().getColor(R.color.problemfont));
            mV_finsh.setVisibility(View.GONE);
        }
    }

    /**
     * 准备接口数据
     */
    private Object[] getData(String type) {

        String reqCode = "";
        String[] params_2 = null;
        String[] params_3 = null;
        FeedBackList beanObj = null;

        // The two branches differ only in findType. For example, page 3 of the second tab sends
        // findType 1002, pageNum 3 and pageSize 10. A type matching neither branch returns an
        // empty request code and null entries.
        if (NearMonthOrder == type) {
            feedBackList = new FeedBackList();
            feedBackList.setFindType("1001");
            feedBackList.setPageNum(String.valueOf(pageNum));
            feedBackList.setPageSize("10");
            params_2 = new String[]{"findType", "pageNum", "pageSize"};
            params_3 = new String[]{"findType", "pageNum", "pageSize"};
            reqCode = "shopMall531Base64";
            // Kept in a field because the request's method() reads it later.
            method = "findWorkOrderAll";
            beanObj = feedBackList;
        } else if (MonthAgoOrder == type) {
            feedBackList = new FeedBackList();
            feedBackList.setFindType("1002");
            feedBackList.setPageNum(String.valueOf(pageNum));
            feedBackList.setPageSize("10");
            params_2 = new String[]{"findType", "pageNum", "pageSize"};
            params_3 = new String[]{"findType", "pageNum", "pageSize"};
            reqCode = "shopMall531Base64";
            method = "findWorkOrderAll";
            beanObj = feedBackList;
        }

        // 请求码、解密参数数组、加密参数数组、对应的javabean
        return new Object[]{reqCode, params_2, params_3, beanObj};
    }

    /**
     * 后台请求查处订单数据
     *
     * @param type
     */
    private void requestAllFeedback(String type) {
        // 备份选择时的订单类型
        chooseType = type;
        // The parameters are built now, with the current pageNum, and captured as a final array
        // for getEncryptionParam.
        final Object[] data = getData(type);
        new HttpRequest(this) {
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String msg) {
                NewResultDialog dialog = new NewResultDialog(ProblemListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
                isFinsh = true;
                isUnfinsh = true;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public String method() {
                return method;
            }

            @Override
            public void responseXML(int respCode, String respRemark, String xmlResult) throws Exception {
                // Shown first, because an empty page-1 reply (551018) hides the list.
                feedbackListView.setVisibility(View.VISIBLE);
                switch (respCode) {
                    case 551001:// 请求成功
                        v_gone.setVisibility(View.VISIBLE);
                        feedBackList = (FeedBackList) XmlUtil.getXmlObject(xmlResult, FeedBackList.class, "column");
                        // The empty-message layout is hidden only when rows arrive, so an empty
                        // 551001 page leaves it as it was.
                        if(feedBackList.getFeedbackList().size() > 0){
                            ll_no_msg.setVisibility(View.GONE);
                        }

                        temfeedBacks = feedBackList.getFeedbackList();
                        //获取的数据不为空添加数据
                        feedBacks.addAll(temfeedBacks);
                        //判断列表数据是否加载完成
                        if (temfeedBacks.size() < pageSize) {
                            // 结束显示数据不足十条
                            feedbackListView.onRefreshComplete(UIUtils.getString(R.string.no_datas), true);
                        } else {
                            // A full page keeps pull-up loading open with the pull-up prompt,
                            // while a short page, with true, ends it and shows the no_datas text.
                            feedbackListView.onRefreshComplete(UIUtils.getString(R.string.pullup_to_load), false);
                        }

                        // The adapter receives the whole accumulated list together with selectType
                        // on every reply.
                        problemListAdpater.setfeedbacks(feedBacks, selectType);
                        problemListAdpater.notifyDataSetChanged();
                        // Only the first page scrolls back to the top, so later pages keep the
                        // user's position.
                        if (pageNum == 1) {
                            feedbackListView.setSelection(0);
                        }
                        //请求结束后，恢复标识状态
                        isFinsh = true;
                        isUnfinsh = true;
                        footRefresh = false;
                        break;
                    case 551018:// 列表为空
                        // On a first load, an empty reply shows the empty-message layout and hides
                        // the list. During a load-more it only closes the footer with the loadover
                        // text and keeps the rows already shown.
                        if (!footRefresh) {
                            ll_no_msg.setVisibility(View.VISIBLE);
                            feedbackListView.setVisibility(View.GONE);
                        } else {
                            feedbackListView.onRefreshComplete(UIUtils.getString(R.string.loadover), true);
                        }
                        v_gone.setVisibility(View.GONE);
                        //请求结束后，恢复标识状态
                        isFinsh = true;
                        isUnfinsh = true;
                        footRefresh = false;
                        break;
                    // Any other code shows a failure dialog and opens the tabs to clicks again;
                    // the lists and footRefresh are not touched here.
                    default:
                        NewResultDialog dialog = new NewResultDialog(ProblemListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL, UIUtils.getString(R.string.list_of_questions));
                        dialog.show();

                        //请求结束后，恢复标识状态
                        isFinsh = true;
                        isUnfinsh = true;
                        v_gone.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The parent receives a true first flag only when the last request was a
                // NearMonthOrder first-page load, and a true second flag only for a MonthAgoOrder
                // first-page load. Load-more failures pass false for both.
                super.onclickByRuqestFail(NearMonthOrder == chooseType && !footRefresh, MonthAgoOrder == chooseType && !footRefresh);
            }
        }.startRequestNoFastClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedBacks.size() > 0) {
            feedBacks.clear();
        }
        if (temfeedBacks.size() > 0) {
            temfeedBacks.clear();
        }
    }

    @Override
    protected void onRestart() {
        // Returning to this screen clears both lists and reloads page 1 of whichever tab
        // selectType names.
        Log.d(TAG, "刷新页面");
        if (feedBacks.size() > 0) {
            feedBacks.clear();
        }
        if (temfeedBacks.size() > 0) {
            temfeedBacks.clear();
        }
        pageNum = 1;
        if ("2001".equals(selectType)) {
            requestAllFeedback(NearMonthOrder);
        } else if ("2002".equals(selectType)) {
            requestAllFeedback(MonthAgoOrder);
        }
        super.onRestart();
    }


}
