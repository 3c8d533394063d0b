/*
 * Lists the questions of one problem category, with the category type and page title taken from
 * intent extras and kept on a CsrvProblemListPresenter. onCreate asks the presenter for all
 * questions, and setData hands the returned problemList to the adapter. Tapping a row reports that
 * question to the presenter and opens WebActivity on the row's url.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.csrv.CsrvProblemListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.csrv.ICsrvProblemListView;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvProblemListBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllQuestionsAndUrl;
import com.telsaren.TddPay.presenter.common.csrv.CsrvProblemListPresenter;

import java.io.Serializable;

/**
 * @class describe:问题列表
 */
public class CsrvProblemListActivity extends BaseActivity implements ICsrvProblemListView {

    private RecyclerView rv_csrv_problem_list;

    private CsrvProblemListAdapter adapter;
    private CsrvProblemListPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        String problem_type = intent.getStringExtra("problem_type");
        String title = intent.getStringExtra("title");

        presenter = new CsrvProblemListPresenter(this, this);
        regPresenter(presenter);
        presenter.setProblemType(problem_type);
        presenter.setProblemTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question request starts only after super.onCreate has run.
        presenter.returnAllQuestionsAndUrl();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The title shown is the "title" extra stored on the presenter in initData.
        setTopTitle(presenter.getProblemTitle());
        setCenterView(R.layout.activity_csrv_problem_list);

        rv_csrv_problem_list = (RecyclerView) this.findViewById(R.id.rv_csrv_problem_list);
        rv_csrv_problem_list.setLayoutManager(new LinearLayoutManager(CsrvProblemListActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new CsrvProblemListAdapter(this);
        rv_csrv_problem_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // Rows hold CsrvProblemListBean items, so the clicked object is cast back to read
                // its id, question and url.
                CsrvProblemListBean csrvProblemListBean = (CsrvProblemListBean) o;
                // The tapped question's id and text are sent to the presenter before its answer
                // page opens.
                presenter.requestCustomerProblem(csrvProblemListBean.qaId, csrvProblemListBean.question);
                Intent intent = new Intent();
                // The details page always gets the same localized title, whichever question was
                // tapped.
                intent.putExtra("title", ApplicationContext.getString(R.string.common_csrv_problem_details));
                intent.putExtra("url", csrvProblemListBean.url);
                navigate("com.telsaren.TddPay.activity.WebActivity", intent);
            }
        });
    }

    @Override
    public void setData(RespReturnAllQuestionsAndUrl respReturnAllQuestionsAndUrl) {
        // Replaces the adapter's rows with the problem list from the response.
        adapter.set(respReturnAllQuestionsAndUrl.problemList);
    }
}
