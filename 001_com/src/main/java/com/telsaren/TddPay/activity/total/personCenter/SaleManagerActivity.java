/*
 * Shows the after-sales menu of four entries and opens the matching screen when a row is tapped.
 * initUI builds the adapter from the parallel title and icon arrays. initListener attaches the
 * click handler, which maps each row position to an activity.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SaleManagerAdapter;

/**
 * 售后管理首页
 * 
 * @包名 com.telsaren.TddPay.activity.total.personCenter
 */

public class SaleManagerActivity extends BaseActivity {

    private ListView listView;
    private SaleManagerAdapter saleManagerAdapter;
    /**
     * The order of this array fixes the row positions checked in the click handler. buyImage must
     * stay the same length, and it uses one icon for all four rows.
     */
    private int[] buyTitle = { R.string.saleReturn_Manager, R.string.AmountReturn_Manager, R.string.complaint_Manager,
            R.string.Accusation_Manager };
    private int[] buyImage = { R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss,
            R.drawable.a_acc_h_detailss };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_salemanager);
        setTopText("售后管理");
        btn_left.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.lv_list);
        saleManagerAdapter = new SaleManagerAdapter(SaleManagerActivity.this, buyImage, buyTitle);
        listView.setAdapter(saleManagerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Assigned when the field is initialised, so it already exists when initListener reads it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of buyTitle. A position outside 0 to 3 starts nothing.
            if (position == 0) {
                startToNextActivity(RefundGoodsManagerActivity.class);
            }
            if (position == 1) {
                startToNextActivity(ReimburseActivity.class);
            }
            if (position == 2) {
                startToNextActivity(ComplaintListActivity.class);
            }
            if (position == 3) {
                startToNextActivity(AccusationManagerListActivity.class);
            }
        }
    };

}
