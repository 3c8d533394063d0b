/*
 * Shows the user's receiving bank cards in a list and lets them delete a card, switch the
 * receiving card, or finish a card's details. onResume calls requestQueryBankAuditCard, whose
 * response fills mInfoList and hands it to the adapter. Item clicks read mInfoList by row position
 * and branch on isEditStatue, which the right title button toggles. The delete and set actions
 * each build an anonymous HttpRequest that supplies a method name and a parameter array, then
 * patch the list or query it again when the response arrives. mContext is assigned in initData and
 * used by every request, toast and dialog.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ReceiveBankcardListAdapter;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.AuditBankDetailInfo;
import com.telsaren.TddPay.bean.AuditBankListInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 清算卡列表
 *
 */
public class ReceiveBankCardListActivity extends BaseActivity {

    private ListView lv_receice_bankcard_list;
    private RelativeLayout rl_add_bankcard;

    private boolean isEditStatue;//编辑模式
    private View v_line;//底部分割线

    private RelativeLayout rl_nodata;//无数据时候显示

    private ReceiveBankcardListAdapter mAdapter;//收款银行卡列表适配器

    private Context mContext;
    private AuditBankListInfo myBankListInfo;
    /**
     * Rows in the same order as the ListView positions; replaced on each successful query and
     * shrunk locally after a delete.
     */
    private List<AuditBankDetailInfo> mInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume means returning from the add or complete screens shows the
        // server's current list.
        requestQueryBankAuditCard();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.receive_bank_card_list);
        setTopText(getString(R.string.receive_card));
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.edit));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        lv_receice_bankcard_list = (ListView) findViewById(R.id.receive_bank_card_list);
        rl_add_bankcard = (RelativeLayout) findViewById(R.id.add_receive_card_layout);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_receive_bankcard_nodata_layout);
        v_line = findViewById(R.id.v_line);

        mAdapter = new ReceiveBankcardListAdapter(mContext);
        lv_receice_bankcard_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // The Context passed to requests, toasts and dialogs; the real-name jump later casts it
        // back to Activity, which holds because it is this activity.
        mContext = this;

    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_add_bankcard.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        lv_receice_bankcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copied into a final local so the dialog listeners, which run after onItemClick
                // returns, can still reach the row index.
                final int mposition = position;
                // Ignores clicks before the first query has filled mInfoList, or a position past
                // its end.
                if (mInfoList != null && mInfoList.size() > position) {
                    // In edit mode the three checks run in this order and the first field equal to
                    // "1002" blocks deletion with a toast. For example, a row whose isAuditCard is
                    // "1002" gets the no-delete toast whatever its other statuses are. Only a row
                    // matching none of them reaches the confirm dialog.
                    if (isEditStatue) {
                        //编辑模式
                        if ("1002".equals(mInfoList.get(position).getIsAuditCard())) {
                            //默认清算卡不可删除
                            ToastUtil.ShowCenter(getString(R.string.receive_card_no_delete), mContext);
                        } else if ("1002".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                            //已绑定但未审核的不可删除
                            ToastUtil.ShowCenter(getString(R.string.auditing_no_delete), mContext);
                        } else if ("1002".equals(mInfoList.get(position).getAuditStatus())) {
                            //审核中的不可删除
                            ToastUtil.ShowCenter(getString(R.string.auditing_no_delete), mContext);
                        } else {
                            //执行删除
                            //dialog提示
                            NewDialogUtil.showTwoBtnDialog(mContext,
                                    getResources().getString(R.string.delete_receive_card_dialog),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                        }
                                    }, getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                            //请求服务器删除
                                            requestRemoveBankAuditCard(mInfoList.get(mposition).getBankCard(), mposition);
                                        }
                                    }, getResources().getString(R.string.sure),
                                    true, R.drawable.dialog_button_blue_style);
                        }

                    } else {
                        //单击设置清算
                        if ("1001".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                            //未绑定，转到再次绑定界面
                            goCompleteBankcard(mposition);
                        } else if ("1002".equals(mInfoList.get(position).getIsAuditCard())) {
                            //默认清算卡提示
                            ToastUtil.ShowCenter(getString(R.string.default_receive_card), mContext);
                        } else if ("1002".equals(mInfoList.get(position).getAuditStatus())) {
                            //修改的银行卡已绑定但未审核
                            ToastUtil.ShowCenter(getString(R.string.auditing), mContext);
                        } else if ("1002".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                            //清算卡设置 正在审核中，不能设置
                            ToastUtil.ShowCenter(getString(R.string.bankcard_auditing), mContext);
                        } else if ("1004".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                            //执行重新拍照
                            NewDialogUtil.showTwoBtnDialog(mContext, getResources().getString(R.string.nopass_audit_state),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                        }
                                    }, getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                            goCompleteBankcard(mposition);
                                        }
                                    }, "重新拍照", true, R.drawable.dialog_button_blue_style);
                        } else {
                            // The prompt names the bank and the card's last four digits, as taken
                            // by JudgmentLegal.getLastFourNumber.
                            NewDialogUtil.showTwoBtnDialog(mContext,
                                    "更换（" + mInfoList.get(position).getBankName() +
                                            "  " + JudgmentLegal.getLastFourNumber(mInfoList.get(position).getBankCard()) +
                                            "）为收款账号？一个工作日内完成审核，请耐心等待",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                        }
                                    }, getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NewDialogUtil.dismissDialog();
                                            requestSetBankAuditCard(mInfoList.get(mposition).getBankCard());
                                        }
                                    }, getResources().getString(R.string.sure),
                                    true, R.drawable.dialog_button_blue_style);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two checks are independent ifs; a view can match at most one of them.
        if (v == rl_add_bankcard) {
            //点击添加银行卡
            Intent it = new Intent(mContext, ReceiveAddBankCardFirstStepActivity.class);
            // Passes the same marker value that goCompleteBankcard sets on AddBankInfo.
            it.putExtra("marker", "1004");
            this.startActivity(it);
        }
        if (v == btn_right) {
            //点击编辑（完成）事件
            isEditStatue = !isEditStatue;
            setEditStatue(isEditStatue);
        }
    }

    /**
     * 入参：用户银行卡信息
     * method:goCompleteBankcard
     */
    private void goCompleteBankcard(int mposition) {
        //入参dataPacket对象
        AddBankInfo mAddBankInfo = new AddBankInfo();
        // Copies the row's card number, bank name and holder name into an AddBankInfo, then starts
        // the second-step activity directly with it as a DataPacket. This skips the first step
        // that the add-card button opens.
        mAddBankInfo.setBankCard(mInfoList.get(mposition).getBankCard());
        mAddBankInfo.setBankName(mInfoList.get(mposition).getBankName());
        mAddBankInfo.setCardHolderName(mInfoList.get(mposition).getCardholder());
        mAddBankInfo.setMarker("1004");
        startToNextActivity(ReceiveAddBankCardSecondStepActivity.class, new DataPacket[]{mAddBankInfo});
    }

    /**
     * 设置编辑模式
     *
     * @param isEditStatue
     */
    public void setEditStatue(boolean isEditStatue) {
        // Edit mode hides the add-card row and its divider so only the list remains, and the title
        // button reads complete.
        if (isEditStatue) {
            btn_right.setText(getString(R.string.complete));
            rl_add_bankcard.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            btn_right.setText(getString(R.string.edit));
            rl_add_bankcard.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }
        // The adapter is only told about the mode when there are rows; with a null or empty list
        // only the header widgets change.
        if (null != mInfoList && mInfoList.size() > 0) {
            mAdapter.setData(mInfoList, isEditStatue);
        }
    }

    /**
     * 查询对私账户列表
     * method:queryBankAuditCard
     */
    public void requestQueryBankAuditCard() {

        // startWebServerToHttp sends the request. Its outcome arrives either in responseXML with a
        // response code or in failured.
        new HttpRequest(mContext) {

            @Override
            public String method() {
                return "queryBankAuditCard";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The query takes no input, so the field-name arrays and the bean slot are all
                // null after the service code.
                return new Object[]{"shopMall061NewAudit", null, null, null};
            }

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // The list is made visible before parsing. If parsing yields null or no rows, the
                // list stays visible and the adapter keeps whatever data it had.
                if (551001 == respCode) {
                    //设置显示列表
                    lv_receice_bankcard_list.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.GONE);
                    myBankListInfo = (AuditBankListInfo) XmlUtil.getXmlObject(response, AuditBankListInfo.class, "column");
                    if (myBankListInfo != null) {
                        mInfoList = myBankListInfo.getBankDetailInfo();
                        if (mInfoList != null && mInfoList.size() > 0) {
                            //找到第一个默认银行卡，将其设置高亮
                            for (int i = 0; i < mInfoList.size(); i++) {
                                if ("1002".equals(mInfoList.get(i).getIsAuditCard())) {
                                    mAdapter.setSelectPostion(i);
                                    break;
                                }
                            }
                            mAdapter.setData(mInfoList, isEditStatue);
                        }
                    }
                } else if (551018 == respCode) {
                    // This code swaps the list for the empty-state layout instead of showing an
                    // error.
                    rl_nodata.setVisibility(View.VISIBLE);
                    lv_receice_bankcard_list.setVisibility(View.GONE);
                } else {
                    // Any other code is reported through LogManager with the method name and code,
                    // then errorInfo is shown in a one-button dialog.
                    LogManager.uploadLogInfo("queryBankAuditCard", "queryBankAuditCard", String.valueOf(respCode), errorInfo);
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                // Network-level failures come here instead of responseXML and show the generic
                // operation-failed dialog.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public boolean isRSAEncry() {
                // Only the query overrides isRSAEncry; the delete and set requests keep
                // HttpRequest's own default.
                return false;
            }
        }.startWebServerToHttp();
    }

    /**
     * 删除私账银行卡
     * method:removeBankAuditCard
     */
    public void requestRemoveBankAuditCard(final String bankNum, final int postion) {

        new HttpRequest(mContext) {

            @Override
            public String method() {
                return "removeBankAuditCard";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The bean carries only the card number, and both arrays name that single bankCard
                // field.
                AuditBankDetailInfo auditBankDetailInfo = new AuditBankDetailInfo();
                auditBankDetailInfo.setBankCard(bankNum);
                return new Object[]{"shopMall068", new String[]{"bankCard"}, new String[]{"bankCard"}, auditBankDetailInfo};
            }

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // On success the row is removed by the index captured at click time. When the last
                // card goes, the empty-state layout replaces the list.
                if (551001 == respCode) {
                    ToastUtil.ShowCenter(getString(R.string.delete_success), mContext);
                    mInfoList.remove(postion);
                    if (null != mInfoList && mInfoList.size() > 0) {
                        mAdapter.setData(mInfoList, isEditStatue);
                    } else {
                        rl_nodata.setVisibility(View.VISIBLE);
                        lv_receice_bankcard_list.setVisibility(View.GONE);
                    }
                } else if (551018 == respCode) {
                    // Unlike in the query, this code shows the failure dialog rather than the
                    // empty state.
                    NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                } else {
                    LogManager.uploadLogInfo("removeBankAuditCard", "removeBankAuditCard", String.valueOf(respCode), errorInfo);
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWebServerToHttp();
    }


    /**
     * 设置银行卡清算
     * method:setBankAuditCard
     */
    public void requestSetBankAuditCard(final String bankCard) {

        new HttpRequest(mContext) {

            @Override
            public String method() {
                return "setBankAuditCard";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets this flag inherited from HttpRequest on this request before its parameters
                // are returned.
                isCanNoDialogShow = true;
                AuditBankDetailInfo auditBankDetailInfo = new AuditBankDetailInfo();
                auditBankDetailInfo.setBankCard(bankCard);
                return new Object[]{"shopMall063", new String[]{"bankCard"}, new String[]{"bankCard"}, auditBankDetailInfo};
            }

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    // Success re-queries instead of patching locally, so the highlighted row and
                    // the row statuses come from the server.
                    requestQueryBankAuditCard();
                } else if (551708 == respCode) {
                    // Each of these codes gets its own fixed toast and leaves the list unchanged.
                    ToastUtil.ShowCenter("不能设置清算卡，存在正在审核中的清算卡", mContext);
                } else if (551702 == respCode) {
                    ToastUtil.ShowCenter("银行卡不存在", mContext);
                } else if (551712 == respCode) {
                    // This code both reloads the list and tells the user the new card is waiting
                    // for review.
                    requestQueryBankAuditCard();
                    ToastUtil.ShowCenter("清算卡设置完成，等系统审核", mContext);
                } else if (551018 == respCode) {
                    NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                } else if (551711 == respCode) {
                    ToastUtil.ShowCenter("需要完善清算卡信息", mContext);
                } else if (551368 == respCode) {
                    // The left button only dismisses. The right button dismisses and hands this
                    // activity to ControlSetupJumpTool.jump for real-name verification.
                    NewDialogUtil.showTwoBtnDialog(mContext, "您还没有实名认证，现在去实名认证？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NewDialogUtil.dismissDialog();

                        }
                    }, "以后再说", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NewDialogUtil.dismissDialog();
                            ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(mContext);
                            controlSetupJumpTool.jump((Activity) mContext);
                        }
                    }, "实名认证", true, R.drawable.dialog_button_blue_style);
                } else {
                    // Codes not handled above are logged with the method name and shown in a
                    // one-button dialog, as in the other requests.
                    LogManager.uploadLogInfo("setBankAuditCard", "setBankAuditCard", String.valueOf(respCode), errorInfo);
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);

                }
            }

            @Override
            public void failured(String errorInfo) {
                // A network failure while setting the card keeps the edit button shown.
                btn_right.setVisibility(View.VISIBLE);
                // Shows the same generic failure dialog as the other two requests' network
                // failures.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startWebServerToHttp();
    }

}
