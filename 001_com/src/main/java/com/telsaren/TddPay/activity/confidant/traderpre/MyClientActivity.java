/*
 * Child screen listing twenty ContactsBean customers with fixed shop and intro text, through a
 * MyClientAdapter on the shared listview layout. It hides the inherited top bar. TraderTabActivity
 * embeds it for both its second and third tabs.
 */
package com.telsaren.TddPay.activity.confidant.traderpre;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyClientAdapter;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户
 */
public class MyClientActivity extends BaseActivity {

    private ListView listView;
    private MyClientAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.listview);
        setTopVisable(View.GONE);

        listView = (ListView) findViewById(R.id.listview);

        List<ContactsBean> list = new ArrayList<ContactsBean>();
        // Starting at 1 and stopping before 21 numbers the names 1 to 20 directly, with no offset.
        for (int i = 1; i < 21; i++) {
            ContactsBean bean = new ContactsBean();
            bean.setName("张三" + i);
            bean.setShopName("了哥哥书社");
            bean.setIntro("上帝与你同在，阿门");
            list.add(bean);
        }

        mAdapter = new MyClientAdapter(this, list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // This uses the listView set in initUI, so calling it before initUI would fail on a null
        // reference.
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
