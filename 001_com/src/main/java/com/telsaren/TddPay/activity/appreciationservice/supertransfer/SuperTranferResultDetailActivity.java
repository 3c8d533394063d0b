/*
 * Shows the details of one transfer record. initUI binds the views and initData reads the order id
 * from the launching intent, then onCreate sends a "queryTransferRecordDetails" request through an
 * anonymous HttpRequest. Response code 551001 has its XML parsed into a
 * SuperTranferRecordDetailInfo that fills the views. Code 551018 and transport failures show a
 * failure dialog, and other codes show the server's error text. mInfo first holds the request bean
 * with the order id and is then replaced by the parsed response.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.SuperTranferRecordDetailInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 超级转账转账结果详情
 */
public class SuperTranferResultDetailActivity extends BaseActivity {
    private Context mContext;
    private String orderId;
    private TextView mResultTv;//结果 交易成功
    private TextView mResultDetailTv;//结果详情  如:预计2小时到账，可在钱包中查看详情
    private ImageView mBankIconImg;//银行图标
    private TextView mBankNameTv;//银行名称
    private TextView mBankNumTv;//银行末尾位数
    private TextView mTransfercountTv;//转账金额
    private TextView mFeeTv;//费用
    private TextView mTranferTotalCountTv;//成交总金额
    private TextView mToAccountWayTv;//到账方式
    private TextView mConsumerCardNumberTv;//消费卡账号
    private TextView mTradeTimeTv;//交易时间
    private TextView mTranferIdsTv;//转账流水
    /**
     * Holds the outgoing request bean until a successful response overwrites it with the parsed
     * record; it is only null-checked after parsing.
     */
    private SuperTranferRecordDetailInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the request reads mContext and orderId, which are only
        // assigned in initData.
        queryTransferRecordDetails();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_super_tranfer_result_detail);
        setTopText(getString(R.string.tranfer_detail_tv));
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mResultDetailTv = (TextView) findViewById(R.id.result_detail_tv);
        mBankIconImg = (ImageView) findViewById(R.id.bank_icon_img);
        mBankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        mBankNumTv = (TextView) findViewById(R.id.bank_num_tv);
        mTransfercountTv = (TextView) findViewById(R.id.transfercount_tv);
        mFeeTv = (TextView) findViewById(R.id.fee_tv);
        mTranferTotalCountTv = (TextView) findViewById(R.id.tranfer_total_count_tv);
        mToAccountWayTv = (TextView) findViewById(R.id.to_account_way_tv);
        mConsumerCardNumberTv = (TextView) findViewById(R.id.consumer_card_number_tv);
        mTradeTimeTv = (TextView) findViewById(R.id.trade_time_tv);
        mTranferIdsTv = (TextView) findViewById(R.id.tranfer_ids_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // Null when the extra is absent; the value goes into the request bean unchanged.
        orderId = getIntent().getStringExtra("orderId");
    }

    public void queryTransferRecordDetails(){
        new HttpRequest(mContext){
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if(551001 == respCode){
                    // Elements named "column" are mapped onto the bean; if parsing yields null,
                    // the views keep their layout defaults and no dialog is shown.
                    mInfo = (SuperTranferRecordDetailInfo) XmlUtil.getXmlObject(response, SuperTranferRecordDetailInfo.class, "column");
                    if(mInfo!=null){
                        mResultTv.setText(mInfo.getTradeStateDes());
                        mResultDetailTv.setText(mInfo.getChannelReturnDesc());
                        ImageLoader.getInstance().displayImage(mInfo.getBankLogo(),mBankIconImg);
                        mBankNameTv.setText(mInfo.getBankName());
                        mBankNumTv.setText(mInfo.getInputCardNum());
                        // All three amounts use the same "0.00" pattern and 100.00 factor, so
                        // transfer amount, fee and total display on one scale.
                        mTransfercountTv.setText(JudgmentLegal.formatMoney("0.00", mInfo.getReceiveAmount(), 100.00));
                        mFeeTv.setText(JudgmentLegal.formatMoney("0.00",mInfo.getPoundage(), 100.00));
                        mTranferTotalCountTv.setText(JudgmentLegal.formatMoney("0.00", mInfo.getTradeAmount(), 100.00));
                        // Codes 1001, 1002 and 1003 map to real-time, T+1 and T+2 arrival; any
                        // other value leaves this view unchanged.
                        if("1001".equals(mInfo.getReceiveType())){
                            mToAccountWayTv.setText(mContext.getString(R.string.Realtimearrival));
                        }else if("1002".equals(mInfo.getReceiveType())){
                            mToAccountWayTv.setText("T+1");
                        }else if("1003".equals(mInfo.getReceiveType())){
                            mToAccountWayTv.setText("T+2");
                        }
                        mConsumerCardNumberTv.setText(mInfo.getPayCardNum());
                        mTradeTimeTv.setText(mInfo.getTradeTime());
                        mTranferIdsTv.setText(mInfo.getOrderId());
                    }
                }else if(551018 == respCode){
                    NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                } else {
                    // Any other response code shows the server-supplied errorInfo in a one-button
                    // dialog confirmed with the "sure" string.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds a fresh bean with only the order id set, so no fields from an earlier
                // response are sent.
                mInfo = new SuperTranferRecordDetailInfo();
                mInfo.setOrderId(orderId);

                // Both string arrays list only orderId, the one field set on the bean passed last.
                return new Object[]{"shopMall2007",new String[]{"orderId"},new String[]{"orderId"},mInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryTransferRecordDetails";
            }

            @Override
            public void failured(String errorInfo) {
                // Uses the same dialog as response code 551018, so both cases show one failure
                // message.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWallet(false);
    }

}
