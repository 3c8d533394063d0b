/*
 * Screen listing contacts under the special-attention title, with the top bar's right button shown
 * as an add button. initUI fills the shared listview layout through a SpecialAttentionAdapter with
 * twenty ContactsBean entries, and initListener then wires the list and the add button.
 */
package com.telsaren.TddPay.activity.confidant.specialattention;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SpecialAttentionAdapter;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 特别关注
 */
public class SpecialAttentionActivity extends BaseActivity {

    private ListView listView;
    private SpecialAttentionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.listview);
        // The right-hand top button is made visible and given the add drawable here, and
        // initListener routes its clicks.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.ic_add_bg);
        setTopText(R.string.specialattention);

        listView = (ListView) findViewById(R.id.listview);

        // Twenty entries share the same intro and shop text, and their names are numbered 1 to 20
        // through i + 1.
        List<ContactsBean> list = new ArrayList<ContactsBean>();
        for (int i = 0; i < 20; i++) {
            ContactsBean bean = new ContactsBean();
            bean.setName("张三" + (i + 1));
            bean.setIntro("上帝与你同在，阿门");
            bean.setShopName("乐哥书社");
            list.add(bean);
        }
        mAdapter = new SpecialAttentionAdapter(this, list);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // listView is assigned only in initUI, so initUI must run before this call, or it fails on
        // a null reference.
        listView.setOnItemClickListener(onItemClickListener);
        // Passing this compiles because the activity inherits a View.OnClickListener
        // implementation from its superclass, and that inherited onClick receives the add button's
        // clicks.
        btn_right.setOnClickListener(this);
    }

    /**
     * The field is set when the instance is built, before onCreate, so it is non-null when
     * initListener attaches it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

}
