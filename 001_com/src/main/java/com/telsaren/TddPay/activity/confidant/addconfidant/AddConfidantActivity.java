/*
 * Entry screen for adding friends. initUI inflates the layout and finds three text views, and
 * initListener routes their clicks to onClick, which opens the phone-number search screen or the
 * phone-contact screen.
 */
package com.telsaren.TddPay.activity.confidant.addconfidant;

import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 添加朋友
 */
public class AddConfidantActivity extends BaseActivity {
    private TextView tvSearch;
    private TextView tvAddContact;
    private TextView tvNearPerson;

    @Override
    protected void initUI() {
        super.initUI();
        // setCenterView must run before the findViewById calls below, because these views live in
        // that layout.
        setCenterView(R.layout.activity_confidant_addconfidant);

        setTopText(R.string.addconfidant);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvAddContact = (TextView) findViewById(R.id.tv_addcontact);
        tvNearPerson = (TextView) findViewById(R.id.tv_nearperson);
    }


    @Override
    protected void initListener() {
        super.initListener();
        tvSearch.setOnClickListener(this);
        tvAddContact.setOnClickListener(this);
        tvNearPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by comparing the view against the fields captured in initUI.
        if (v==tvSearch){
            startToNextActivity(SearchNumberActivity.class);
        }else if (v==tvAddContact){
            startToNextActivity(AddPhoneContactActivity.class);
        }else if (v==tvNearPerson){

        }
    }
}
