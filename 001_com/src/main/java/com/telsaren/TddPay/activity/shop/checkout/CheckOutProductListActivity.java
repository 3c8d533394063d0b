/*
 * Shows every order line of a partitioned order as one flat, spaced list and puts the total item
 * count in the toolbar menu. initData reads a RespOrdersPartitionNew parcelable from the intent,
 * flattens each order's detail list into ropnOrderDetailsList and sums their bycount values into
 * totalCount. initToolbar places that total between two string resources, and initUI hands the
 * flattened list to CheckOutProductListAdapter. Both depend on initData having filled the fields
 * first.
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.checkout.CheckOutProductListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrderDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPartitionNew;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckOutProductListActivity extends BaseActivity {

    private RecyclerView rv_check_out_product_list;
    private CheckOutProductListAdapter checkOutProductListAdapter;
    private List<ROPNOrderDetails> ropnOrderDetailsList;
    private RespOrdersPartitionNew respOrdersPartitionNew;
    private int totalCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Intent args, Serializable params) {
        super.initData(args, params);
        ropnOrderDetailsList = new ArrayList<ROPNOrderDetails>();
        respOrdersPartitionNew = (RespOrdersPartitionNew) args.getParcelableExtra("respOrdersPartitionNew");
        // With no parcelable or an empty order list, nothing is added and the total stays 0.
        if (respOrdersPartitionNew!=null&&!CheckUtil.isEmpty(respOrdersPartitionNew.orderList)){
            for (int i=0;i<respOrdersPartitionNew.orderList.size();i++){
                // Each order's orderDetailsList must be non-null here. Every detail is listed, but
                // a blank bycount is left out of the sum, and a non-numeric one makes
                // Integer.parseInt throw NumberFormatException. For example, orders with counts
                // "2","" and "3" give three rows and a total of 5.
                for (int j=0;j<respOrdersPartitionNew.orderList.get(i).orderDetailsList.size();j++){
                    String bycount = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).bycount;
                    if (!TextUtils.isEmpty(bycount)){
                        totalCount+= Integer.parseInt(bycount);
                    }
                    ropnOrderDetailsList.add(respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j));
                }

            }
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The menu text is total_text_one1, totalCount and total_text_two joined with no
        // separators.
        setMainMenuItem(String.format("%s%s%s", com.telsaren.TddPay.api.ApplicationContext.getString(R.string.total_text_one1),totalCount,com.telsaren.TddPay.api.ApplicationContext.getString(R.string.total_text_two)),null);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.goodlist));
        setCenterView(R.layout.activity_check_out_product_list);
        rv_check_out_product_list= (RecyclerView) findViewById(R.id.rv_check_out_product_list);

        // init recycler view
        rv_check_out_product_list.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayout.VERTICAL, false));
        // Adds 6dp, converted to pixels by DensityUtil, as item spacing, with 0 as the first
        // SpaceItemDecoration argument.
        rv_check_out_product_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(6)));
        checkOutProductListAdapter = new CheckOutProductListAdapter(this);
        rv_check_out_product_list.setAdapter(checkOutProductListAdapter);
        checkOutProductListAdapter.set(ropnOrderDetailsList);
    }
}
