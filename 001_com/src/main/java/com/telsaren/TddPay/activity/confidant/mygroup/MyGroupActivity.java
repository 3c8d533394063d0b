/*
 * Lists the user's groups and starts group creation. initUI fills the list adapter with two group
 * names taken from string resources. initListener wires the list rows and the new-group text. Any
 * row opens the group member screen, and the new-group text opens contact selection.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity {

    private TextView tvNewGroup;
    private ListView listView;
    private MyGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_mygroup);
        setTopText(R.string.mygroup);
        tvNewGroup = (TextView) findViewById(R.id.tv_newgroup);
        listView = (ListView) findViewById(R.id.lv_list);

        // Insertion order is the display order: the real-name group first, then the unnamed group.
        List<String> groups = new ArrayList<String>();
        groups.add(getString(R.string.realnamegroup));
        groups.add(getString(R.string.unnamedgroup));
        mAdapter = new MyGroupAdapter(this, groups);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvNewGroup.setOnClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {
            // The row index is not passed on, so both rows open the same member screen.
            startToNextActivity(GroupMemberActivity.class);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tvNewGroup){
            startToNextActivity(SelectContactActivity.class);
        }
    }
}
