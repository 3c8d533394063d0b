/*
 * Lets the user pick one report type from a fixed list and returns it to the caller. onCreate
 * builds four named entries and hands them to the adapter, which initUI must already have created.
 * Item clicks keep at most one chosen name in tempHotStrings. The confirm button turns that name
 * into a reason string, attaches it as the result and leaves the screen.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.BrandAdapter;
import com.telsaren.TddPay.bean.Brand;
import com.telsaren.TddPay.bean.BrandList;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报类型页面
 */

public class ReportTypeActivity extends BaseActivity {

    private ListView listView;
    private BrandAdapter mAdapter;
    /**
     * Holds the selected type name. The click handler clears it on every click, so it has zero or
     * one entry.
     */
    private List<String> tempHotStrings = new ArrayList<String>();
    private BrandList brandList = new BrandList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Brand brand = new Brand();
        brand.setGbName("图片发布侵权");
        Brand brand1 = new Brand();
        brand1.setGbName("出售禁售品");
        Brand brand2 = new Brand();
        brand2.setGbName("出售假冒商品");
        Brand brand3 = new Brand();
        brand3.setGbName("诽谤");
        brandList.getBrands().add(brand);
        brandList.getBrands().add(brand1);
        brandList.getBrands().add(brand2);
        brandList.getBrands().add(brand3);
        // mAdapter is assigned only in initUI, so it must be non-null by this point or this line
        // throws NullPointerException.
        mAdapter.setData(brandList.getBrands());
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_selectbrand);
        mAdapter = new BrandAdapter(this);
        setTopText("被举报类型");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("确定");
        btn_right.setTextColor(Color.WHITE);
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                tempHotStrings.clear();
                // Reads the checkbox state before toggling it. Clicking an unchecked row records
                // its name and checks it; clicking a checked row unchecks it and leaves the list
                // empty.
                if (!cb.isChecked()) {
                    tempHotStrings.add(brandList.getBrands().get(position).getGbName());
                    mAdapter.onlyCheckOne(false, position);
                }
                cb.setChecked(!cb.isChecked());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            Intent intent = new Intent(this, PayComplaintActivity.class);
            // Default when nothing is chosen: the same text as the screen title is returned.
            String reason = "被举报类型";
            if (tempHotStrings.size() > 0) {
                reason = "";
                if (!tempHotStrings.get(0).equals("被举报类型")) {
                    for (int i = 0; i < tempHotStrings.size(); i++) {
                        reason += tempHotStrings.get(i) + "-";
                    }
                    // Drops the trailing hyphen. With the single entry "诽谤", the loop builds "诽谤-"
                    // and this line leaves "诽谤".
                    reason = reason.substring(0, reason.length() - 1);
                } else {
                    reason = "被举报类型";
                }
            }
            intent.putExtra("reason", reason);

            // The intent is never started. It only carries the reason extra back to the caller,
            // with result code 0, which is the value of Activity.RESULT_CANCELED.
            setResult(0, intent);
            onBackPressed();
        }
    }

}
