/*
 * Lets the user choose one of the deposit cards handed over by the previous screen and submit it
 * as the settlement (clearing) card. receiveDataFromPrevious stores the incoming MyBankListInfo.
 * initData copies its detail list into mDepositCardInfoList. initUI gives that list to the adapter
 * and preselects a card. These three steps must run in that order, because each reads the field
 * the step before it fills. Tapping a row updates bankCard and the adapter highlight. The confirm
 * layout first runs isSelectBankCard and then setBankCardAction, whose HttpRequest reports the
 * server's result code through toasts or dialogs.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.UpdateMemberBindActivity;
import com.telsaren.TddPay.adapter.MyBankListAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.MyBankDetailInfo;
import com.telsaren.TddPay.bean.MyBankListInfo;
import com.telsaren.TddPay.bean.QueryMemberBindInfo;
import com.telsaren.TddPay.sax.QueryMemberBindInfoSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

public class SetClearCardActivity extends BaseActivity {

    /**
     * Set in initData and used by the adapter constructor, the request, the toasts and the
     * dialogs.
     */
    private Context mContext;
    private ListView mMyBankCardList;
    private RelativeLayout mAddCardLayout;
    private TextView mSetClearCardTv;
    private ImageView mAddBankCardImg;
    private TextView mAddBankCardTv;
    private MyBankListAdapter mAdapter;
    private MyBankListInfo myDepositBankListInfo;
    private List<MyBankDetailInfo> mInfoList;

    /**
     * Rows shown and chosen from. It stays null when no MyBankListInfo packet arrived; the adapter
     * then gets null and row taps are ignored.
     */
    private List<MyBankDetailInfo> mDepositCardInfoList;
    private boolean isSetClearCard = false;//是否处于设置清算卡状态
    private int index = 0;
    /**
     * Card number sent by setBankCardAction. While it is empty, isSelectBankCard blocks the
     * request.
     */
    private String bankCard;//选中的银行卡
    /**
     * Rebuilt on every getEncryptionParam call and carries only bankCard.
     */
    private MyBankDetailInfo myBankDetailInfo;
    /**
     * Filled from the body of a 551711 response and passed on to UpdateMemberBindActivity.
     */
    private QueryMemberBindInfo queryMemberBindInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_my_bank_card_list);
        setTopText(getString(R.string.setting_my_bank_card));
        mMyBankCardList = (ListView) findViewById(R.id.my_bank_card_list);
        mAddCardLayout = (RelativeLayout) findViewById(R.id.add_card_layout);
        mSetClearCardTv = (TextView) findViewById(R.id.set_clear_card_tv);
        mAddBankCardImg = (ImageView) findViewById(R.id.add_bank_card_img);
        mAddBankCardTv = (TextView) findViewById(R.id.add_bank_card_tv);

        mAdapter = new MyBankListAdapter(mContext);
        mMyBankCardList.setAdapter(mAdapter);

        // The screen always opens in settlement-card mode: the add-card text and icon are hidden,
        // the set-clear-card text is shown, and the adapter is told to draw in that mode.
        isSetClearCard = true;
        mAddBankCardTv.setVisibility(View.GONE);
        mAddBankCardImg.setVisibility(View.GONE);
        mSetClearCardTv.setVisibility(View.VISIBLE);
        mAdapter.setIsSetClearCard(isSetClearCard);
        mAdapter.setData(mDepositCardInfoList);
        mAdapter.notifyDataSetChanged();

        // Preselection. A single card is chosen outright. With several cards, the loop keeps the
        // last one whose getIsAuditCard equals "1002", so cards A "1001", B "1002", C "1002" give
        // C. If none matches, bankCard stays null.
        if (mDepositCardInfoList != null) {
            if (mDepositCardInfoList.size() == 1) {
                bankCard = mDepositCardInfoList.get(0).getBankCard();
            } else {
                for (int i = 0; i < mDepositCardInfoList.size(); i++) {
                    if ("1002".equals(mDepositCardInfoList.get(i).getIsAuditCard())) {
                        bankCard = mDepositCardInfoList.get(i).getBankCard();
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // Set only when receiveDataFromPrevious found a matching packet; otherwise the list stays
        // null.
        if (myDepositBankListInfo != null) {
            mDepositCardInfoList = myDepositBankListInfo.getMyBankDetailInfo();
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // 获取参数
        for (DataPacket dataPacket : dataLists) {
            // The class must match exactly, so subclasses are skipped. If several packets match,
            // the last one wins.
            if (dataPacket.getClass().equals(MyBankListInfo.class)) {
                myDepositBankListInfo = (MyBankListInfo) dataPacket;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAddCardLayout.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mMyBankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Guards against a null list and against positions past its end. The adapter index
                // moves with bankCard so the highlight follows the selection.
                if (mDepositCardInfoList != null && mDepositCardInfoList.size() > position) {
                    bankCard = mDepositCardInfoList.get(position).getBankCard();
                    if (mAdapter != null) {
                        mAdapter.setIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The && short-circuits, so the prompt dialog appears only for confirm clicks, and the
        // request starts only once a card is chosen.
        if (v == mAddCardLayout && isSelectBankCard()) {//点击确定 设置清算卡
            setBankCardAction();
        }
        // Hides the right button and appends every mInfoList entry whose getCardType is "1001" to
        // the deposit list. It then repeats the settlement-mode setup from initUI so the adapter
        // shows the combined list.
        if (v == btn_right) {//选择添加的银行卡
            btn_right.setVisibility(View.GONE);
            if (mInfoList != null && mInfoList.size() > 0) {
                for (int i = 0; i < mInfoList.size(); i++) {
                    if ("1001".equals(mInfoList.get(i).getCardType())) {
                        mDepositCardInfoList.add(mInfoList.get(i));
                    }
                }
            }
            isSetClearCard = true;
            mAddBankCardTv.setVisibility(View.GONE);
            mAddBankCardImg.setVisibility(View.GONE);
            mSetClearCardTv.setVisibility(View.VISIBLE);
            mAdapter.setIsSetClearCard(isSetClearCard);
            mAdapter.setData(mDepositCardInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //判断是否选择了银行卡
    private boolean isSelectBankCard() {
        // JudgmentLegal.isNull decides emptiness. On an empty card it shows a one-button prompt
        // and returns false.
        boolean flg = true;
        if (JudgmentLegal.isNull(bankCard)) {
            NewDialogUtil.showOneBtnDialog(this, "请选择银行卡", null, getString(R.string.sure), true);
            flg = false;
        }

        return flg;
    }

    /*
     * 设置清算卡
     */

    public void setBankCardAction() {

        // The anonymous subclass supplies the request through getEncryptionParam and method,
        // handles result codes in responseXML, and handles request failure in failured.
        HttpRequest httpRequest = new HttpRequest(mContext) {

            @Override
            public void responseXML(int resultCode, String errorInfo, String parse) throws Exception {
                // Codes 551001, 551708, 551702 and 551712 only show a toast and leave the screen
                // as it is.
                if (551001 == resultCode) {
                    ToastUtil.Show(getString(R.string.set_success), mContext);
                } else if (551708 == resultCode) {//存在正在审核中的清算卡
                    ToastUtil.Show("不能设置清算卡，存在正在审核中的清算卡", mContext);
                } else if (551702 == resultCode) {//银行卡不存在
                    ToastUtil.Show("银行卡不存在", mContext);
                } else if (551712 == resultCode) {//清算卡设置完成，等系统审核
                    ToastUtil.Show("清算卡设置完成，等系统审核", mContext);
                } else if (551018 == resultCode) {
                    // Treated like a request failure: same hidden right button and same
                    // operate-fail dialog as failured.
                    btn_right.setVisibility(View.GONE);
                    NewResultDialog ste = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    ste.show();
                } else if (551711 == resultCode) {//需要完善清算卡信息
                    // The body is parsed before the dialog opens, so the click listener passes
                    // data that is already parsed to UpdateMemberBindActivity.
                    queryMemberBindInfo = new QueryMemberBindInfoSax().parseXML(parse);
                    NewDialogUtil.showTwoBtnDialog(mContext, "需要完善清算卡信息", null, "以后再说",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startToNextActivity(UpdateMemberBindActivity.class, queryMemberBindInfo);
                                }
                            }
                            , "现在去完善",
                            true);
                } else {
                    // Any other code shows the server's errorInfo text.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Reads bankCard when called, so the latest row tap is what gets sent. The array
                // holds an identifier, two field-name arrays and the bean.
                myBankDetailInfo = new MyBankDetailInfo();
                myBankDetailInfo.setBankCard(bankCard);
                return new Object[]{"shopMall063",
                        new String[]{"bankCard"}, new String[]{"bankCard"},
                        myBankDetailInfo};
            }

            @Override
            public String method() {
                return "setBankCardAction";
            }

            @Override
            public void failured(String error) {
                btn_right.setVisibility(View.GONE);
                NewResultDialog ste = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                ste.show();
            }
        };
        // Starts the request; its outcome arrives through the overrides above.
        httpRequest.startWebServerToHttp();

    }
}
