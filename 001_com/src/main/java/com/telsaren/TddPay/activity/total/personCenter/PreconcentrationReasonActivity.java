/*
 * Shows a list of reasons taken from the preconcentration_reasons string array and keeps track of
 * the ones the user has checked. initData builds the adapter, gives it the array and registers
 * checkCallback, and initUI attaches that adapter to the list view. The adapter reports each check
 * change through checkCallback, which updates selectReasons.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class PreconcentrationReasonActivity extends BaseActivity{

    private String[] reasons;
    private Adapter adapter;
    private ListView lv_reasons;
    private List<String> selectReasons;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.listview);
        lv_reasons = (ListView) findViewById(R.id.listview);
        lv_reasons.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new Adapter(this);
        reasons = getResources().getStringArray(R.array.preconcentration_reasons);
        adapter.setData(reasons);
        adapter.setCheckLintener(checkCallback);
        selectReasons = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private final Adapter.ItemCheckCallback checkCallback = new Adapter.ItemCheckCallback() {
        @Override
        public void selectReason(String reason, boolean isCheck) {
            // Removing before adding keeps each reason in the list at most once: a check puts it
            // back once, an uncheck leaves it out, and removing an absent reason changes nothing.
            selectReasons.remove(reason);
            if (isCheck) {
                selectReasons.add(reason);
            }
            // Logs the whole current selection after every change.
            for (int i = 0; i < selectReasons.size(); i++) {
                LogHelper.i("test","reasons==="+selectReasons.get(i));
            }

        }
    };
}
