/*
 * Shows a list of strings in a single wheel and returns the chosen one to the caller. The caller's
 * intent supplies the items, the starting index and an optional title. The year wheel of the
 * shared date-picker layout holds the items, and the month and day wheels are hidden. OK returns
 * the chosen string as "payway" with RESULT_OK. Close finishes without calling setResult, so the
 * caller receives RESULT_CANCELED.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.WheelAdapter;
import com.telsaren.TddPay.view.widget.WheelView;

/**
 * 选择支付方式
 */
public class SelectPayWayActivity extends Activity implements View.OnClickListener {
    private ImageButton ibClose;
    private ImageButton ibOk;
    private TextView tvTitle;
    private WheelView wvPayway;
    private WheelView wvMonth;
    private WheelView wvDay;

    /**
     * Taken from the "items" extra; the wheel shows exactly these strings, in this order.
     */
    private String[] ways;

    private WheelAdapter<String> mAdapter;

    private int selectIndex;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_selectdate);

        ibClose = (ImageButton) findViewById(R.id.btn_close);
        ibOk = (ImageButton) findViewById(R.id.btn_ok);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvPayway = (WheelView) findViewById(R.id.wv_year);
        wvMonth = (WheelView) findViewById(R.id.wv_month);
        wvDay = (WheelView) findViewById(R.id.wv_day);

        Intent it = getIntent();
        ways = it.getStringArrayExtra("items");
        // With no "selectIndex" extra, the wheel starts at the first item.
        selectIndex = it.getIntExtra("selectIndex", 0);
        title = it.getStringExtra("title");

        ibClose.setOnClickListener(this);
        ibOk.setOnClickListener(this);

        tvTitle.setVisibility(View.VISIBLE);
        // Without a "title" extra, the heading falls back to the selectpayway1 string.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.selectpayway1);
        }

        wvMonth.setVisibility(View.GONE);
        wvDay.setVisibility(View.GONE);

        // Three rows are visible at once, and because the wheel is not cyclic, scrolling stops at
        // the first and last item.
        wvPayway.setVisibleItems(3);
        wvPayway.setCyclic(false);
        mAdapter = new ArrayWheelAdapter<String>(ways);
        wvPayway.setAdapter(mAdapter);
        wvPayway.setCurrentItem(selectIndex);
    }

    @Override
    public void onClick(View v) {
        if (v == ibClose) {
            finish();
        } else if (v == ibOk) {
            Intent it = new Intent();
            // The chosen value is read from the adapter at the wheel's current index, so the
            // result is one of the strings passed in "items".
            it.putExtra("payway", mAdapter.getItem(wvPayway.getCurrentItem()));
            setResult(RESULT_OK, it);
            finish();
        }
    }
}
