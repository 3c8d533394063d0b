/*
 * Lets the user choose deposit or credit card type and one supported bank, then hands both back to
 * the caller through setResult. The incoming AddBankInfo decides which type row is shown, the
 * starting cardType, and which bank is preselected. Each query sends the current cardType and
 * fills mListInfo, which is shared by the adapter, the preselection loop and the item click
 * handler. Tapping a type row clears the selection and queries again. The complete button returns
 * the bank name and a localized card-type label.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SupportBankListAdapter;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QuerySupportBankInfo;
import com.telsaren.TddPay.bean.QuerySupportBankListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择银行卡类型页面
 */
public class SelectCardTypeActivity extends BaseActivity{

    private Context mContext;

    private RelativeLayout mDepositCardLayout;

    private RelativeLayout mCreditCardLayout;

    private ListView mBankList;

    private ImageView mDepositCardSelectImg;

    private ImageView mCreditCardSelectImg;

    private LinearLayout mNoDataLayout;

    private LinearLayout mBankListLayout;

    private SupportBankListAdapter mAdapter;

    private QuerySupportBankInfo mSupportBankInfo;

    private AddBankInfo mAddBankInfo;

    /**
     * "1001" stands for deposit and "1002" for credit, as the mapping to the deposit_card and
     * credit_card strings in onClick shows.
     */
    private String cardType = "1001";

    /**
     * Current bank selection; null or empty means nothing has been chosen yet and blocks the
     * complete button.
     */
    private String bankName;

    /**
     * Bank name carried in by AddBankInfo, used only to preselect a matching row after each query.
     */
    private String bank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first bank query runs with the cardType that initUI set (1002 when only the credit row
        // shows). Later queries are triggered by the card type rows.
        queryBankCardRecord();
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on mAddBankInfo having been delivered through receiveDataFromPrevious beforehand;
        // without an AddBankInfo packet this dereferences null.
        bank = mAddBankInfo.getBankName();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_select_card_type);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.complete));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0,0,20,0);
        mContext = this;
        setTopText(getString(R.string.select_card_type_tv));
        mDepositCardLayout = (RelativeLayout) findViewById(R.id.deposit_card_layout);
        mCreditCardLayout = (RelativeLayout) findViewById(R.id.credit_card_layout);
        mBankList = (ListView) findViewById(R.id.bank_list);
        mDepositCardSelectImg = (ImageView) findViewById(R.id.deposit_card_select_img);
        mCreditCardSelectImg = (ImageView) findViewById(R.id.credit_card_select_img);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mBankListLayout = (LinearLayout) findViewById(R.id.bank_list_layout);
        mAdapter = new SupportBankListAdapter(mContext);
        mBankList.setAdapter(mAdapter);

        // An empty incoming type, such as the null set on a first visit, falls into this branch
        // and leaves cardType at "1001". Any other non-deposit value selects credit and sets
        // "1002".
        if("储蓄卡".equals(mAddBankInfo.getCardType()) || JudgmentLegal.isNull(mAddBankInfo.getCardType())){
            mDepositCardLayout.setVisibility(View.VISIBLE);
            mCreditCardSelectImg.setVisibility(View.INVISIBLE);
        }else{
            cardType = "1002";
            mCreditCardLayout.setVisibility(View.VISIBLE);
            mDepositCardSelectImg.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        mDepositCardLayout.setOnClickListener(this);
        mCreditCardLayout.setOnClickListener(this);
        mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Ignores clicks before data arrives or past the end of the current list.
                if(mListInfo != null && mListInfo.size()>position){
                    // The adapter index only drives the highlight; bankName is what actually gets
                    // returned.
                    bankName = mListInfo.get(position).getBankName();
                    if(mAdapter != null){
                        mAdapter.setIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }


    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for(DataPacket dataPacket:dataLists){
            // Matches the exact class only, so subclasses are skipped; if several AddBankInfo
            // packets arrive, the last one wins.
            if(dataPacket.getClass().equals(AddBankInfo.class)){
                mAddBankInfo = (AddBankInfo)dataPacket;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btn_right){
            // The launching intent is reused as the result carrier for the caller's
            // onActivityResult.
            Intent mIntent = getIntent();
            mIntent.putExtra("bankName",bankName);
            // The extra is put before this check, but on an empty name the method returns before
            // setResult, so the caller gets nothing.
            if(JudgmentLegal.isNull(bankName)){
                ToastUtil.Show("请选择银行",mContext);
                return;
            }
            // The caller receives the localized label, not the "1001"/"1002" code.
            if("1001".equals(cardType))
                mIntent.putExtra("cardType",getString(R.string.deposit_card));
            if("1002".equals(cardType))
                mIntent.putExtra("cardType",getString(R.string.credit_card));
            setResult(RESULT_OK, mIntent);
            finish();
        }

        // Switching type clears bankName and the highlight before the new list arrives, so a bank
        // chosen for the other type cannot be returned by mistake.
        if(v == mDepositCardLayout){
            cardType = "1001";
            mDepositCardSelectImg.setVisibility(View.VISIBLE);
            mCreditCardSelectImg.setVisibility(View.INVISIBLE);
            bankName = "";
            mAdapter.setIndex(-1);
            mAdapter.notifyDataSetChanged();
            queryBankCardRecord();
        }

        if(v == mCreditCardLayout){
            cardType = "1002";
            mDepositCardSelectImg.setVisibility(View.INVISIBLE);
            mCreditCardSelectImg.setVisibility(View.VISIBLE);
            bankName = "";
            mAdapter.setIndex(-1);
            mAdapter.notifyDataSetChanged();
            queryBankCardRecord();
        }

    }

    private List<QuerySupportBankListInfo> mListInfo;

    public void queryBankCardRecord() {
        new HttpRequest(mContext) {
            @Override
            public Object[] getEncryptionParam() {
                // A fresh request bean is built on every send, so the query always uses cardType
                // as it stands at that moment.
                mSupportBankInfo = new QuerySupportBankInfo();
                mSupportBankInfo.setCardType(cardType);
                return new Object[]{"shopMall062", new String[]{"cardType"}, new String[]{"cardType"}, mSupportBankInfo};
            }

            @Override
            public void responseXML(int responseCode, String responseDesc, String data) throws Exception {
                // 551001 shows the list area; mSupportBankInfo is then overwritten with the parsed
                // response.
                if(551001 == responseCode){
                    //正常返回
                    mNoDataLayout.setVisibility(View.GONE);
                    mBankListLayout.setVisibility(View.VISIBLE);
                    mSupportBankInfo = (QuerySupportBankInfo) XmlUtil.getXmlObject(data,QuerySupportBankInfo.class,"column");
                   if(mSupportBankInfo != null){
                       mListInfo = mSupportBankInfo.getQuerySupportBankListInfo();
                       if(mListInfo != null){
                           // Every entry whose name equals the incoming bank sets the index, so
                           // the last match wins. For example, matches at positions 2 and 5 leave
                           // index 5. This also restores bankName after a type switch cleared it,
                           // if that bank is offered for the new type.
                           for(int i = 0;i<mListInfo.size();i++){
                               if(mListInfo.get(i).getBankName().equals(bank)){
                                   bankName = bank;
                                   mAdapter.setIndex(i);
                               }
                           }
                           mAdapter.setData(mListInfo);
                           mAdapter.notifyDataSetChanged();
                       }
                   }
                }else if(551018 == responseCode){
                    // 551018 means no supported banks for this type; the list area is hidden while
                    // mListInfo keeps its earlier value.
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mBankListLayout.setVisibility(View.GONE);
                }else{
                    NewDialogUtil.showOneBtnDialog(mContext, responseDesc,null,getString(R.string.sure),true);
                }
            }

            @Override
            public String method() {
                return "queryBankCardRecord";
            }

            @Override
            public void failured(String error) {
                // Unlike the card-list screen, the raw error text is shown to the user.
                NewDialogUtil.showOneBtnDialog(mContext, error,null,getString(R.string.sure),true);
            }
        }.startWebServerToHttp();
    }
}
