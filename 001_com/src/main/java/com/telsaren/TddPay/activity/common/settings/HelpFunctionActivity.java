/*
 * Shows the help entries of one question type as a vertical list. The type id and the title come
 * from the "question_type" and "question_name" extras and are kept by the presenter. The adapter
 * is made in initUI and attached in onCreate, and then the presenter requests the entries and
 * returns them through setList.
 */
package com.telsaren.TddPay.activity.common.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.common.settings.HelpFunctionAdapter;
import com.telsaren.TddPay.iview.common.settings.IHelpFunctionView;
import com.telsaren.TddPay.mobile.bean.xml.response.ContentsColumn;
import com.telsaren.TddPay.presenter.common.settings.HelpFunctionPresenter;

import java.io.Serializable;
import java.util.List;

public class HelpFunctionActivity extends BaseActivity implements IHelpFunctionView {

    private RecyclerView rv_help_function_list;
    private HelpFunctionAdapter adapter;
    private HelpFunctionPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable serializableExtra) {
        super.initData(intent, serializableExtra);
        presenter = new HelpFunctionPresenter(this);
        regPresenter(presenter);
        presenter.setTypeId(intent.getStringExtra("question_type"));
        presenter.setTitle(intent.getStringExtra("question_name"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(presenter.getTitle());
        setCenterView(R.layout.activity_help_function);
        rv_help_function_list = (RecyclerView) findViewById(R.id.rv_help_function_list);
        adapter = new HelpFunctionAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list view and adapter come from initUI, so they are wired only after super.onCreate;
        // the request is sent last, so setList finds the adapter already attached.
        super.onCreate(savedInstanceState);
        rv_help_function_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_help_function_list.setAdapter(adapter);
        presenter.request();
    }

    @Override
    public void setList(List<ContentsColumn> list) {
        // Replaces the adapter's content with the loaded entries.
        adapter.set(list);
    }

}
