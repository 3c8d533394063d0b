/*
 * Shows a searchable list of banks with a letter index, titled by the "type" extra ("free" or
 * "support"). initUI fills list with 28 generated Bank entries and hands them to BankAdapter1. The
 * header's TextWatcher filters them by substring of getType. The SideBar jumps to the row for a
 * touched letter. The right button opens PayMentSelectAddressActivity, and the province and city
 * it returns go to the adapter together with the full list.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.PayMentSelectAddressActivity;
import com.telsaren.TddPay.adapter.BankAdapter1;
import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.PinyinToolkit;
import com.telsaren.TddPay.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity {

    private LayoutInflater inflater;
    private ListView listView;
    private SideBar sideBar;
    /**
     * Master list. search returns this same instance for an empty query.
     */
    private List<Bank> list = new ArrayList<Bank>();
    private BankAdapter1 mAdapter;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    private SideBar.OnTouchLetterChangedListener touchLetterChangedListener = new SideBar.OnTouchLetterChangedListener() {

        @Override
        public void onTouchLetterChanged(String s) {
            // getPositionForTag gives -1 when no row carries the letter; the list then stays where
            // it is.
            int pos = mAdapter.getPositionForTag(s);
            if (pos != -1) {
                listView.setSelection(pos);
            }
        }
    };
    private View searchView;
    private EditText etSearch;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence str, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence str, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so clearing the text restores the full list.
            List<Bank> result = search(editable.toString());
            mAdapter.setData(result);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant);
        // A missing or different type leaves the title unset here.
        String type = getIntent().getStringExtra("type");
        if ("free".equals(type)) {
            setTopText(R.string.freebank);
        } else if ("support".equals(type)) {
            setTopText(R.string.supportbank);
        }
        btn_right.setText(R.string.area);
        btn_right.setVisibility(View.VISIBLE);
        inflater = getLayoutInflater();
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setSelector(R.drawable.transparent);
        sideBar = (SideBar) findViewById(R.id.tagview);
        // Inflated without a parent and added as a list header, so the search box scrolls with the
        // rows.
        searchView = inflater.inflate(R.layout.layout_search, null);
        searchView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        etSearch = (EditText) searchView.findViewById(R.id.et_search);
        etSearch.setHint(R.string.search);
        listView.addHeaderView(searchView);
        // Builds 28 sample rows. Each type starts with sa[i % 5], so i=7 gives "C中国农业银行7". The
        // first spell comes from that leading letter. Rows with i divisible by 6 (0, 6, 12, 18,
        // 24) are marked hot.
        String sa[] = {"A", "B", "C", "D", "E"};
        for (int i = 0; i < 28; i++) {
            Bank c = new Bank();
            c.setIcon("");
            c.setType(sa[i % 5] + "中国农业银行" + i);
            c.setArea("深圳市宝安区西乡支行");
            c.setFirstSpell(PinyinToolkit.cn2FirstSpell(c.getType().substring(
                    0, 1)));
            c.setHot(i % 6 == 0 ? true : false);
            list.add(c);
        }
        mAdapter = new BankAdapter1(this, list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // The SideBar overlay is removed before the base teardown runs.
        sideBar.removeOverlay();
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        sideBar.setOnTouchLetterChangedListener(touchLetterChangedListener);
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {// 地区
            // Request code 100 is the one onActivityResult checks; no packets are passed.
            startToNextActivityForResult(PayMentSelectAddressActivity.class, 100, new DataPacket[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 100 is handled. The area is province followed by city, and it
        // is applied to the full list, not to the current search result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String area = province + city;
                mAdapter.setData(list, area);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Case-sensitive substring match on getType only. "B" matches the rows with i % 5 == 1, which
     * are 1, 6, 11, 16, 21 and 26.
     */
    private List<Bank> search(String str) {
        List<Bank> result = null;
        if (TextUtils.isEmpty(str)) {
            result = list;
        } else {
            result = new ArrayList<Bank>();
            for (Bank account : list) {
                if (account.getType().indexOf(str) != -1) {
                    result.add(account);
                }
            }
        }
        return result;
    }

}
