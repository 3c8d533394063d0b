/*
 * Lets the user pick where a withdrawal goes: one of the bank entries carried in the serialized
 * PreTraderGetMoneyNew extra, or the separate "1112" option. initData reads that extra, and initUI
 * and the list callback read the fields it fills, so initData must run before them. Either choice
 * marks itself selected, returns type and location to the caller through setResult, and closes the
 * screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.PreTraderCheckOutWayAdapter;
import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.pretraderBankList;

import java.util.List;

/**
 * 选择提现方式
 */
public class PreTraderOutMoneyWayActivity extends BaseActivity {

    //点击后选中 1112 方式的布局
    private RelativeLayout myaccount_rela;
    //体现方式列表
    private ListView mSelectCheckOutList;
    //默认listview adapter
    private PreTraderCheckOutWayAdapter mAdapter;
    //选中的标志view
    private ImageView mRightImg;

    /**
     * Assigned in initData and handed to the adapter in initUI, so initData has to run first or
     * the adapter gets null.
     */
    private Context mContext;

    /**
     * Holds the way chosen earlier (getConsumType, getLocation) and the bank list shown in
     * mSelectCheckOutList.
     */
    private PreTraderGetMoneyNew preTraderGetMoneyNew;
    private List<pretraderBankList> mPretraderBankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pre_out_money_way);

        setTopText(getString(R.string.chooseReciverWay1));

        myaccount_rela = (RelativeLayout) findViewById(R.id.myaccount_rela);
        mSelectCheckOutList = (ListView) findViewById(R.id.select_check_out_list);
        mRightImg = (ImageView) findViewById(R.id.right_img);

        mAdapter = new PreTraderCheckOutWayAdapter(mContext);
        // Highlights the row the caller chose last time, using the location it passed in.
        mAdapter.setIndex(preTraderGetMoneyNew.getLocation());
        mAdapter.setData(mPretraderBankList);
        mSelectCheckOutList.setAdapter(mAdapter);

        // The check image beside myaccount_rela shows whether "1112" was the previous choice, so
        // the two choices never both look selected at the start.
        if("1112".equals(preTraderGetMoneyNew.getConsumType())){

            mRightImg.setImageResource(R.drawable.btn_checked_bg);
        }else{
            mRightImg.setImageResource(R.drawable.btn_unchecked_bg);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        myaccount_rela.setOnClickListener(this);

        mSelectCheckOutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps whose position has no matching bank entry, including any tap when
                // the list is null.
                if(mPretraderBankList != null&&mPretraderBankList.size()>position){
                    if(mAdapter != null){
                        mAdapter.setIndex(position);
                        mAdapter.notifyDataSetChanged();
                        // A bank row is now chosen, so the "1112" indicator is cleared.
                        mRightImg.setImageResource(R.drawable.btn_unchecked_bg);
                    }
                    Intent mIntent = new Intent();
                    // A list choice is returned as type "1111" with the row position, which the
                    // caller can use as an index into the same bank list.
                    mIntent.putExtra("type","1111");
                    mIntent.putExtra("location", position);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == myaccount_rela){
            if(mAdapter != null){
                // Index -1 clears the highlight on every list row.
                mAdapter.setIndex(-1);
                mAdapter.notifyDataSetChanged();
                mRightImg.setImageResource(R.drawable.btn_checked_bg);
                Intent mIntent = new Intent();
                mIntent.putExtra("type","1112");
                // Location -1 tells the caller that no bank row was chosen.
                mIntent.putExtra("location",-1);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // The caller must put this extra, because the next line and initUI dereference it without
        // a null check.
        preTraderGetMoneyNew = (PreTraderGetMoneyNew) getIntent().getSerializableExtra("preTraderGetMoneyNew");
        mPretraderBankList = preTraderGetMoneyNew.getmPretraderBankList();
    }
}
