/*
 * Shows a list of financial products fetched from the server. initData builds the adapter and
 * starts the request, and initUI attaches that same adapter to the list view. The response
 * callback fills the adapter in place and refreshes it. Where an error goes depends on how the
 * request ended: an answer with an unhandled code goes to loadFailed, and a failed request goes to
 * a one-button dialog.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.FinancialProductsAdatper;
import com.telsaren.TddPay.bean.FinancialProductsBean;
import com.telsaren.TddPay.sax.FinancialProductsSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.List;

/**金融产品
 * **/
public class FinancialProductsActivity extends BaseActivity {
    private Context mContext;
    private ListView financialProductsDetails;
    private List<FinancialProductsBean> mFinancialProductsBeans;
    private FinancialProductsAdatper mFinancialProductsAdatper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        // The adapter is created here, apart from the request, and the response handler fills this
        // same instance later. The list view therefore only needs to be given it once.
        mFinancialProductsAdatper = new FinancialProductsAdatper(mContext);
        rechargeFunds();

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_financial_products);
        setTopText(getString(R.string.finace_product));
        financialProductsDetails = (ListView) findViewById(R.id.financial_products_details);
        financialProductsDetails.setAdapter(mFinancialProductsAdatper);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void rechargeFunds() {
        new HttpRequest(mContext){
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Code 551001 parses the XML body into beans. Code 551008 is ignored and leaves
                // the list as it was. Any other code goes to loadFailed with the server's error
                // text.
                if (551001 == respCode) {
                    //返回的xml格式解析
                    FinancialProductsSax financialProductsSax=new FinancialProductsSax();
                    mFinancialProductsBeans=financialProductsSax.parseXML(response);
                    // A null or empty result keeps whatever the adapter already holds instead of
                    // clearing it.
                    if(mFinancialProductsBeans!=null&&mFinancialProductsBeans.size()>0){
                        mFinancialProductsAdatper.setData(mFinancialProductsBeans);
                        mFinancialProductsAdatper.notifyDataSetChanged();
                    }

                } else if (551008 == respCode) {
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall2065", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "rechargeFunds";
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(FinancialProductsActivity.this, errorInfo, null, "确认", true);
            }
        }.startWallet();
    }
}
