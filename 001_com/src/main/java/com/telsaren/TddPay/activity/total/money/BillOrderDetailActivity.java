/*
 * Loads and lists the repayment installments of one order. receiveDataFromPrevious puts the order
 * id of the passed EquickDetails into a ReturnedList that serves as the request parameter, and
 * onCreate then sends the "returnedList" request. On code 551001 the parsed response replaces that
 * ReturnedList and fills the period count, the received total and the list. The home button closes
 * the order screens and returns to ContainerActivity.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.adapter.ReturnListAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.EquickDetails;
import com.telsaren.TddPay.bean.ReturnedList;
import com.telsaren.TddPay.bean.ReturnedMoneyDetail;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BillOrderDetailActivity extends BaseActivity {
    private TextView tv_tper;//共几期
    private TextView tv_returned;//已收金额
    private EquickDetails equickDetails;
    /**
     * Rows for the adapter, created in initData; each 551001 response appends to it.
     */
    private List<ReturnedMoneyDetail> list;
    private ListView listview;
    private ReturnedList returnedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent after super.onCreate; it reads returnedList for its parameters and
        // list and the views in its callback, so those must already be set.
        getBillOrderDetailHttp();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_billorder_returndetail);
        tv_tper = (TextView) findViewById(R.id.tv_tper);
        tv_returned = (TextView) findViewById(R.id.tv_returned);
        setTopText("回款详情");
        listview = (ListView) findViewById(R.id.listview);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<ReturnedMoneyDetail>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            AppManager.getAppManager().finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        equickDetails = (EquickDetails) dataLists.get(0);
        String did = equickDetails.getOrdId();
        returnedList = new ReturnedList();
        // The order id becomes the "did" request parameter read in getEncryptionParam.
        returnedList.setDid(did);
    }

    public void getBillOrderDetailHttp() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // The parsed response replaces the ReturnedList that carried the request
                    // parameter.
                    returnedList = (ReturnedList) XmlUtil.getXmlObject(response, ReturnedList.class, "column");
                    // Shows the period count between "共" and "期".
                    tv_tper.setText(JudgmentLegal.textColor("共", returnedList.getTper(), "期"));
                    tv_returned.setText(returnedList.getPalueAll());
                    // Rows are appended to list and a new adapter is set over it.
                    list.addAll(returnedList.getReturnList());
                    listview.setAdapter(new ReturnListAdapter(BillOrderDetailActivity.this, list));
                    return;
                } else if (respCode == 551018) {
                    // 551018 goes to loadFailed with the error text; any other code shows the
                    // server message in a one-button dialog.
                    loadFailed(errInfo);
                } else {
                    NewDialogUtil.showOneBtnDialog(BillOrderDetailActivity.this, errInfo, null, BillOrderDetailActivity.this.getString(R.string.sure), true);
                }

            }

            @Override
            public String method() {
                return "returnedList";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Maps the request field "did" to the did property of returnedList, with
                // "shopMall511" as the first element.
                return new Object[]{"shopMall511", new String[]{"did"}, new String[]{"did"}, returnedList};
            }

            @Override
            public void failured(String errorInfo) {
                // Transport failure shows the no-network result dialog.
                NewResultDialog dialog = new NewResultDialog(BillOrderDetailActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes true for both close flags, whatever the caller gave.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();
    }
}
