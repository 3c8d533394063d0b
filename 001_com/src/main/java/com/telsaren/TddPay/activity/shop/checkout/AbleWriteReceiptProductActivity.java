/*
 * Lists the products passed in as params in a vertical RecyclerView under the receipt-product
 * title. initData takes the caller's list of OrdersPartitionModel, and initUI builds
 * AbleWriteReceiptProductAdapter over whatever receiptList holds at that point.
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrdersPartitionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbleWriteReceiptProductActivity extends BaseActivity {

    // region ui component
    private RecyclerView rv_able_write_receipt_product_list;
    // endregion

    // region adapter
    private AbleWriteReceiptProductAdapter ableWriteReceiptProductAdapter;
    // endregion

    // region data
    private List<OrdersPartitionModel> receiptList = new ArrayList<>();
    // endregion

    @Override
    protected void initData(Intent args, Serializable params) {
        super.initData(args, params);
        // params must be a List; the cast is unchecked, so wrong element types only show up when
        // the adapter reads them as OrdersPartitionModel.
        receiptList= (List<OrdersPartitionModel>) params;
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.shop_checkout_able_write_receipt_product));
        setCenterView(R.layout.activity_able_write_receipt_product);
        rv_able_write_receipt_product_list= (RecyclerView) findViewById(R.id.rv_able_write_receipt_product_list);

        rv_able_write_receipt_product_list.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        ableWriteReceiptProductAdapter = new AbleWriteReceiptProductAdapter(this,receiptList);
        rv_able_write_receipt_product_list.setAdapter(ableWriteReceiptProductAdapter);
    }
}
