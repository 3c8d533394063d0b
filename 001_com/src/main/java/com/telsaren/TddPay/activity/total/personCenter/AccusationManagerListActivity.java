/*
 * Shows a fixed four-row menu of report states and opens AccusationListActivity for the tapped
 * row. The type code from the previous screen picks the family of codes passed on: "1001" maps
 * rows 0 to 3 to "1001" through "1004", "1002" maps them to "2001" through "2004", and with any
 * other type taps do nothing.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SaleManagerAdapter;

public class AccusationManagerListActivity extends BaseActivity {
    private ListView listView;
    private SaleManagerAdapter saleManagerAdapter;
    private String type;
    /**
     * Four titles paired by index with buyImage and handed to SaleManagerAdapter; onItemClick
     * expects rows 0 to 3 only.
     */
    private int[] buyTitle = {R.string.submittedReport,
            R.string.ReportAudit, R.string.ReportSuccess,
            R.string.Reportfailure};
    private int[] buyImage = {R.drawable.a_acc_h_detailss,
            R.drawable.a_acc_h_detailss, R.drawable.a_acc_h_detailss,
            R.drawable.a_acc_h_detailss};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_salemanager);
        setTopText("举报管理");
        btn_left.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.lv_list);
        saleManagerAdapter = new SaleManagerAdapter(this, buyImage, buyTitle);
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

    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        // Only the first element is read; it decides which code family onItemClick uses.
        type = objects[0].toString();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, tapping row 2 with type "1002" passes "2003", which
            // AccusationListActivity turns into findType "1001" and disposeState "1003".
            if ("1001".equals(type)){
                if (position == 0) {
                    startToNextActivity(AccusationListActivity.class, "1001");
                } else if (position == 1) {
                    startToNextActivity(AccusationListActivity.class, "1002");
                } else if (position == 2) {
                    startToNextActivity(AccusationListActivity.class, "1003");
                } else if (position == 3) {
                    startToNextActivity(AccusationListActivity.class, "1004");
                }
            }else if ("1002".equals(type)){
                if (position == 0) {
                    startToNextActivity(AccusationListActivity.class, "2001");
                } else if (position == 1) {
                    startToNextActivity(AccusationListActivity.class, "2002");
                } else if (position == 2) {
                    startToNextActivity(AccusationListActivity.class, "2003");
                } else if (position == 3) {
                    startToNextActivity(AccusationListActivity.class, "2004");
                }
            }
        }
    };
}
