/*
 * Lists countries and returns the tapped one to the caller. The presenter fetches the list on
 * every onResume and passes it back through setList into the adapter. Tapping a row sends that
 * FindCountry back in a RESULT_OK intent under "select_country_code" and closes the screen, which
 * is how SafetyVerifyActivity gets its country.
 */
package com.telsaren.TddPay.common.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SelectCountryAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISelectCountryView;
import com.telsaren.TddPay.common.presenter.sign.SelectCountryPresenter;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;

import java.io.Serializable;
import java.util.List;

public class SelectCountryActivity extends BaseActivity implements ISelectCountryView {

    private SelectCountryPresenter presenter;
    /*UI*/
    private RecyclerView rv_binding_phone_select_country;
    private SelectCountryAdapter adapter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // The presenter is created here because onResume calls it to load the countries.
        presenter = new SelectCountryPresenter(this, this);
        regPresenter(presenter);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.tcom_select_area_subject));
        setCenterView(R.layout.activity_select_country);
        rv_binding_phone_select_country = (RecyclerView) findViewById(R.id.rv_binding_phone_select_country);
        // A vertical linear list with zero-spacing item decoration.
        rv_binding_phone_select_country.setLayoutManager(new LinearLayoutManager(this));
        rv_binding_phone_select_country.addItemDecoration(new SpaceItemDecoration(0, 0));

        adapter = new SelectCountryAdapter(this);
        rv_binding_phone_select_country.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int position) {
                // 返回选中的国家代码
                FindCountry findCountry = (FindCountry) object;

                Intent intent = new Intent();
                intent.putExtra("select_country_code", findCountry);
                // The caller acts only on RESULT_OK with this extra; leaving with back returns no
                // data.
                setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult delivers the choice to the caller's
                // onActivityResult.
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on every resume, so returning to this screen reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取国家信息
        presenter.requestFindCountryInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void setList(List<FindCountry> list) {
        // Feeds the list fetched by the presenter into the adapter.
        adapter.set(list);
    }
}
