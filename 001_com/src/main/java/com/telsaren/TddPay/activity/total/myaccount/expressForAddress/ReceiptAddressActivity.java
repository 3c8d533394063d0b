/*
 * Lists receiving addresses and leads to the add-address screen. initUI inflates the list layout
 * and shows the right header button with an add icon. It fills the ListView through
 * ReceiptAddressAdapter with twenty generated sample entries and passes the list to
 * MyLayout.setScrollEvent. onClick opens AddAddressActivity when that header button is tapped.
 */
package com.telsaren.TddPay.activity.total.myaccount.expressForAddress;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ReceiptAddressAdapter;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.view.MyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class ReceiptAddressActivity extends BaseActivity {
    private MyLayout myLayout;
    private ListView listView;
    private ReceiptAddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_historypayee);
        setTopText(R.string.receive_address);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.ic_add_bg);
        myLayout = (MyLayout) findViewById(R.id.mylayout);
        listView = (ListView) findViewById(R.id.lv_list);
        // 测试数据
        List<BuyerTakeGoodsAddressModel> list = new ArrayList<>();
        // Builds twenty sample records. The index is appended after the digits 10, so the area
        // text ends in 100 to 109 and then 1010 to 1019; for example, i = 5 gives 105 and i = 12
        // gives 1012.
        for (int i = 0; i < 20; i++) {
            BuyerTakeGoodsAddressModel buyerTakeGoodsAddressModel = new BuyerTakeGoodsAddressModel();
            buyerTakeGoodsAddressModel.setArea("示例省示例市示例区10" + i + "号");
            buyerTakeGoodsAddressModel.setMakeMan("王明");
            buyerTakeGoodsAddressModel.setMakeTel("13000000000");
            // Only the entry at index 3 gets the flag value 1001; all the others get 1002.
            if (i == 3){
                buyerTakeGoodsAddressModel.setIsDefaultAddress("1001");
            }else{
                buyerTakeGoodsAddressModel.setIsDefaultAddress("1002");
            }
            list.add(buyerTakeGoodsAddressModel);
        }
        mAdapter = new ReceiptAddressAdapter(this, list);
        listView.setAdapter(mAdapter);
        myLayout.setScrollEvent(listView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right header button is handled here; all other clicks reach only the base
        // handler.
        if (v == btn_right) {
            startToNextActivity(AddAddressActivity.class);
        }
    }
}
