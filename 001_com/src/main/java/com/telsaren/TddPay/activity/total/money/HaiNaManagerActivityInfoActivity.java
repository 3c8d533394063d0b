/*
 * Shows the promotion rules screen, printing the activity period from the HaiNaActive bean passed
 * by the previous screen, or a fixed period text when there is no bean or no begin date.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

public class HaiNaManagerActivityInfoActivity extends BaseActivity {
    private TextView manager_activity_time;
    private HaiNaActive haiNaActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_haina_activity_info);
        setTopText("活动规则");

        manager_activity_time = (TextView) this.findViewById(R.id.manager_activity_time);
        // Both dates are expected as year, month and day joined by hyphens, so "2014-05-12"
        // becomes 2014年05月12日; a date with fewer than three parts makes the index lookup throw
        // ArrayIndexOutOfBoundsException.
        if (haiNaActive != null && !JudgmentLegal.isNull(haiNaActive.getBegdate())) {
            manager_activity_time.setText("活动时间:" + haiNaActive.getBegdate().split("-")[0] + "年" + haiNaActive.getBegdate().split("-")[1] + "月" + haiNaActive.getBegdate().split("-")[2] + "日-" + haiNaActive.getEnddate().split("-")[0] + "年" + haiNaActive.getEnddate().split("-")[1] + "月" + haiNaActive.getEnddate().split("-")[2] + "日");
        } else {
            manager_activity_time.setText("2014年5月12日－2014年5月30日");
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        for (DataPacket dataPacket : dataLists) {
            // Keeps the last packet whose class is exactly HaiNaActive and skips every other
            // packet type.
            if (dataPacket.getClass().equals(HaiNaActive.class)) {
                haiNaActive = (HaiNaActive) dataPacket;
            }
        }
    }
}
