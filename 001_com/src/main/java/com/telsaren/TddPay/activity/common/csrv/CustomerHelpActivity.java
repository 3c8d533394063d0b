/*
 * Help-center screen: on creation it asks the presenter for help categories and hot questions.
 * setData groups each question under the category whose id equals its qaType and shows the groups
 * in a vertical list. A footer holding the chat-history entry and an unread badge is added below
 * the rows, and then the unread state is requested. showBadge and hideBadge toggle that badge, and
 * a "ChatMsg" broadcast also shows it. Tapping a category opens the problem list with its id and
 * name, tapping a hot question hands a request to the presenter, and the contact row opens the
 * contact screen.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.csrv.CustomerHelpAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.csrv.ICustomerHelpView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCustomerProblem;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvTypeListBean;
import com.telsaren.TddPay.mobile.bean.xml.response.CustomerHelpBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;
import com.telsaren.TddPay.presenter.common.csrv.CustomerHelpPresenter;

import java.util.ArrayList;

/**
 * 帮助中心
 */
public class CustomerHelpActivity extends BaseActivity implements ICustomerHelpView {
    private RecyclerView rv_customer_help_list;
    //适配器
    private CustomerHelpAdapter adapter;
    private View v_customer_help_badge;
    private FrameLayout  fl_csrv_history;

    //presenter
    private CustomerHelpPresenter presenter;

    private RelativeLayout rl_csrv_contact_customer;
    /**
     * Registered in initReceiver and unregistered in onDestroy; its only effect is showing the
     * badge.
     */
    private CustomerReceiver receiver;
    /**
     * Inflated without a parent so it can be handed to the adapter as a list item; it carries the
     * history entry and the unread badge.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CustomerHelpPresenter(this, this);
        regPresenter(presenter);

        // Starts the first load; setData builds the list rows from the response.
        presenter.returnTypeNameAndLimitQuestion();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.common_csrv_name));
        setCenterView(R.layout.activity_customer_help);
        rv_customer_help_list = (RecyclerView) findViewById(R.id.rv_customer_help_list);
        rv_customer_help_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CustomerHelpAdapter(this);
        rv_customer_help_list.setAdapter(adapter);

        // footView is not part of the activity's own layout, so its children are looked up on
        // footView rather than with the activity's findViewById.
        footView = LayoutInflater.from(this).inflate(R.layout.item_customer_help_footer,null);
        fl_csrv_history = (FrameLayout) footView.findViewById(R.id.fl_csrv_history);
        v_customer_help_badge = footView.findViewById(R.id.v_customer_help_badge);

        rl_csrv_contact_customer = (RelativeLayout) findViewById(R.id.rl_csrv_contact_customer);

    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_csrv_contact_customer.setOnClickListener(this);
        fl_csrv_history.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Rows are the TypeBean objects built in setData; their typeId and typeName travel
                // as the "problem_type" and "title" extras.
                CustomerHelpBean.TypeBean model = (CustomerHelpBean.TypeBean) data;
                Intent intent = new Intent();
                intent.putExtra("problem_type", model.typeId);
                intent.putExtra("title", model.typeName);
                navigate("com.telsaren.TddPay.activity.common.csrv.CsrvProblemListActivity", intent);
            }
        });

        // 点击热门问题设置数据
        adapter.setListener(new CustomerHelpAdapter.OnNavigateListener() {
            @Override
            public void navigate(ReqCustomerProblem req) {
                // A hot-question tap does not navigate here; the request built by the adapter goes
                // to the presenter.
                presenter.requstCustomerProblem(req);
            }
        });

    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        IntentFilter intentFilter = new IntentFilter("ChatMsg");
        receiver = new CustomerReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the list is still empty, because setData requests the unread state itself
        // once data arrives; after that, each return to the screen refreshes the badge.
        if (adapter.getItemCount() != 0) {
            presenter.getCsrvUnreadMsg();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rl_csrv_contact_customer) {
            navigate("com.telsaren.TddPay.activity.common.csrv.ContactCsrvActivity");
        } else if (v == fl_csrv_history) {
            // Clears the badge before opening the history, so opening the history counts as seeing
            // the new messages.
            if (v_customer_help_badge.getVisibility() == View.VISIBLE) {
                hideBadge();
            }
            navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHistoryActivity");
        }
    }

    @Override
    public void setData(RespReturnTypeNameAndLimitQuestion bean) {
        CustomerHelpBean customerServiceBean = new CustomerHelpBean();
        customerServiceBean.typeList = new ArrayList<>();
        // Needs bean.contents with both lists non-null. Types keep the response order, and each
        // type scans every question, so the work is types times questions. TextUtils.equals treats
        // two nulls as equal. Example: types "1" and "2" with questions of qaType "1", "2", "1"
        // give type "1" the first and third questions and type "2" the second; a question whose
        // qaType matches no type is left out.
        for (CsrvTypeListBean typeListBean : bean.contents.typeList.typeList) {
            CustomerHelpBean.TypeBean typeBean = new CustomerHelpBean.TypeBean();
            typeBean.questionListList = new ArrayList<>();
            typeBean.typeId = typeListBean.typeId;
            typeBean.iconUrl = typeListBean.iconUrl;
            typeBean.typeName = typeListBean.typeName;
            for (CsrvQuestionListBean questionListBean : bean.contents.questionList.questionList) {
                if (TextUtils.equals(typeListBean.typeId, questionListBean.qaType)) {
                    typeBean.questionListList.add(questionListBean);
                }
            }

            customerServiceBean.typeList.add(typeBean);
        }

        // The footer is attached only after the rows are set, so it sits under them.
        adapter.set(customerServiceBean.typeList);
        adapter.addFooterView(footView);
        // Asks for the unread state once the rows and footer are in place; the answer toggles the
        // footer's badge.
        presenter.getCsrvUnreadMsg();
    }

    @Override
    public void setHeaderView() {
        adapter.addHeaderView(footView);
    }

    @Override
    public void showBadge() {
        v_customer_help_badge.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBadge() {
        v_customer_help_badge.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceiver; without it the receiver would stay
        // registered for a destroyed activity.
        unregisterReceiver(receiver);
    }

    class CustomerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to "ChatMsg"; this check also guards against a
            // null intent.
            if (intent != null && TextUtils.equals("ChatMsg", intent.getAction())) {
                showBadge();
            }

        }
    }

}
