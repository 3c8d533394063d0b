/*
 * Shows the user's bound bank cards and leads either to a card's detail screen or into the
 * add-card flow. Every time the screen resumes it asks the server for the bound cards. A success
 * response fills mInfoList, which drives both the adapter and the item clicks, and a no-data
 * response switches to the empty layout. Tapping the add-card row first queries the certificate
 * status and then opens AddBankCardFirstStepActivity with an IsCertificateStatus packet.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyBankListAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IsCertificateStatus;
import com.telsaren.TddPay.bean.MyBankDetailInfo;
import com.telsaren.TddPay.bean.MyBankListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的银行卡列表页面
 */
public class MyBankCardListActivity extends BaseActivity{
    private Context mContext;

    private ListView mMyBankCardList;

    private RelativeLayout mAddCardLayout;

    private RelativeLayout mNodataLayout;

    private MyBankDetailInfo  currentMyBankDetailInfo;

    private MyBankListAdapter mAdapter;

    private IsCertificateStatus mIsCertificateStatus;

    private MyBankListInfo myBankListInfo;

    private MyBankListInfo myDepositBankListInfo;

    /**
     * Cards from the latest successful query; the same list is handed to the adapter, so click
     * positions index straight into it.
     */
    private List<MyBankDetailInfo> mInfoList;

    private List<MyBankDetailInfo> mDepositCardInfoList;

    /**
     * "1001" by default and set to "1002" once a response carries a certificate name; the field is
     * never reset, so later non-success responses also send "1002".
     */
    private String certificateStatus = "1001";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate reloads the list whenever the screen comes back to
        // the foreground, for example after the detail or add-card screens close.
        queryBindBankCardRecord();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_my_bank_card_list);
        setTopText(getString(R.string.myCard));
        mMyBankCardList = (ListView) findViewById(R.id.my_bank_card_list);
        mAddCardLayout = (RelativeLayout) findViewById(R.id.add_card_layout);
        mNodataLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
        mAdapter = new MyBankListAdapter(mContext);
        mMyBankCardList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        mDepositCardInfoList = new ArrayList<MyBankDetailInfo>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAddCardLayout.setOnClickListener(this);
        mMyBankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against clicks that arrive before the first response has filled
                // mInfoList, or against a position beyond its end.
                if(mInfoList != null && mInfoList.size()>position){
                    Intent mIntent = new Intent(mContext,MyBankCardDetailActivity.class);
                    // Only the card number is passed on, under the extra key "bankNum".
                    mIntent.putExtra("bankNum",mInfoList.get(position).getBankCard());
                    startActivity(mIntent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mAddCardLayout){
            isCertificateStatus();
        }
    }

    public void queryBindBankCardRecord()  {
        new HttpRequest(mContext) {


            @Override
            public void responseXML(int responseCode, String responseDesc, String data) throws Exception {
                // 551001 is the success code; the list is made visible before parsing.
                if(551001 == responseCode){
                    //正常返回
                    mMyBankCardList.setVisibility(View.VISIBLE);
                    // Each card is read from a "column" element of the XML data.
                    myBankListInfo = (MyBankListInfo) XmlUtil.getXmlObject(data,MyBankListInfo.class,"column");
                    mNodataLayout.setVisibility(View.GONE);
                    if(myBankListInfo != null){
                       mInfoList = myBankListInfo.getMyBankDetailInfo();
                        // On an empty or missing list the adapter is not updated, so it keeps
                        // whatever it showed before while the no-data layout stays hidden.
                        if(mInfoList != null && mInfoList.size() > 0){
                            btn_right.setVisibility(View.VISIBLE);
                            mAdapter.setData(mInfoList);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }else if(551018 == responseCode){
                    // 551018 is handled as "no bound cards": the right button and list are hidden
                    // and the empty layout is shown.
                    btn_right.setVisibility(View.GONE);
                    mNodataLayout.setVisibility(View.VISIBLE);
                    mMyBankCardList.setVisibility(View.GONE);
                }else{
                    // Any other code shows the server's own description in a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(mContext, responseDesc,null,getString(R.string.sure),true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {

                // Only the service code is sent; the null slots mean no parameter names and no
                // request bean, unlike the supported-bank query.
                return new Object[]{"shopMall061New",null,null,null};
            }

            @Override
            public String method() {
                return "queryBindBankCardRecord";
            }

            @Override
            public void failured(String error) {
                // A transport failure shows a generic failure dialog and does not show the error
                // text.
                NewResultDialog dialog = new NewResultDialog(mContext,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWebServerToHttp();
    }

    /**
     * Asks the server whether the user has a certificate name on record, then always continues to
     * the first add-card step from the response handler.
     */
    public void isCertificateStatus() {
        new HttpRequest(mContext) {
            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall066", null, null, null};
            }
            @Override
            public String method() {
                return "isCertificateStatus";
            }
            @Override
            public void responseXML(int responseCode, String responseDesc, String data) throws Exception {
                if (551001 == responseCode) {
                    //正常返回
                    mIsCertificateStatus = (IsCertificateStatus) XmlUtil.getXmlObject(data,IsCertificateStatus.class,null);
                    // A non-empty certificate name marks the status as "1002". If the name is
                    // empty, the parsed object is passed on without its status being set here.
                    if(mIsCertificateStatus != null && !JudgmentLegal.isNull(mIsCertificateStatus.getCertificateName())){
                        certificateStatus = "1002";
                        mIsCertificateStatus.setCertificateStatus(certificateStatus);
                    }
                }else{
                    // On a non-success code a fresh status object carries the current
                    // certificateStatus value.
                    mIsCertificateStatus = new IsCertificateStatus();
                    mIsCertificateStatus.setCertificateStatus(certificateStatus);
                }
                // Navigation runs for every response code; only a transport failure keeps the user
                // on this screen.
                startToNextActivity(AddBankCardFirstStepActivity.class,new DataPacket[]{mIsCertificateStatus});
            }

            @Override
            public void failured(String error) {
            }
        }.startWebServerToHttp();
    }
}
