/*
 * Shows the detail of one refund or return-goods request and the seller's response to it. The
 * order comes either as a serialized "ReturnGoodsOrder" extra or is fetched by "returnId" through
 * getSomeMsg, whose reply is posted to a Handler that then runs minitUI. minitUI picks a layout by
 * returnType (1 refund, 2 return goods) and then branches on returnFlag. It calls
 * executeReturnMoneyType or executeReturnGoodsType, which bind the response views and fire a
 * second queryCustomerServiceByReturnId request; that reply is parsed into newReturnGoodsOrder and
 * fills those views. A result from FillLogistActivity moves the order to flag 1006 and repeats the
 * return-goods query.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.sax.SingReturnGoodsSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.Imageview.CircleImageView;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 退款详情
 *
 */
public class SellManageStatusDetailActivity extends BaseActivity {
    /**
     * The order being displayed; its type, returnFlag, amounts and apply data drive every branch
     * of minitUI and the return-goods query.
     */
    ReturnGoodsOrder returnGoodsOrder;
    /**
     * Order parsed from the most recent seller-response reply; it is also handed to
     * FillLogistActivity when the fill-logistics layout is clicked.
     */
    ReturnGoodsOrder newReturnGoodsOrder;
    private CircleImageView imageProvider;
    private CircleImageView imageHead;
    private CircleImageView imgLogist;
    private CircleImageView imgReturn;
    private TextView returnMoneyStatus;
    private TextView returnMoneyResult;
    private TextView returnMoneyAmount;
    private TextView returnMoneyContent;
    private TextView returnMoneyStatusDesc;
    private TextView providerPhone;
    private TextView providerResponseResult;
    private TextView providerFeedbackTitle;
    private TextView providerFeedbackExpration;
    private TextView expCompanyId;
    private TextView expCompanyName;
    private TextView shopAddress;
    private TextView recipient;
    private TextView userTime;
    private TextView notificContent;
    private TextView logistTime;
    private TextView shopProvider;
    private TextView shopName;
    private TextView shopName2;
    private TextView responseTime;
    private TextView returnTime;
    /**
     * The layout fields here are bound only inside executeReturnMoneyType or
     * executeReturnGoodsType, so they are usable only after the matching call has run.
     */
    private LinearLayout hideLyaout;
    private LinearLayout hideLogist;
    private LinearLayout hideProviderNotifice;
    private LinearLayout hideProviderLookUp;
    private LinearLayout fillLogistBtnLayout;
    private LinearLayout nodataLayout;//无数据显示的布局
    /**
     * 1 for a refund, 2 for a return of goods; set from the order's type, or, when loading by id,
     * 1 exactly when no "returnGoodsId" extra was passed.
     */
    private int returnType;
    /**
     * Amount string chosen per type: getBussinPay for refunds, getBussBackPay for returns.
     */
    private String backMoney;
    /**
     * Title bar views, bound only for the return-goods layout in minitUI; centText stays null for
     * refunds.
     */
    private View topView;
    private Button backBtn;
    private TextView centText;

    /**
     * Request code used to match the FillLogistActivity result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1002;
    /**
     * Created only on the load-by-id path; receiving any message runs minitUI.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        String returnId = getIntent().getStringExtra("returnId");
        String returnGoodsId = getIntent().getStringExtra("returnGoodsId");
        // A returnId extra means the order must be fetched first, so minitUI is deferred to the
        // handler; otherwise the order extra is shown at once.
        if (returnId != null) {
            getSomeMsg(returnId, returnGoodsId);
            if (returnGoodsId == null) {
                returnType = 1;
            } else {
                returnType = 2;
            }
            // The no-argument Handler binds to the looper of the thread running initUI, so minitUI
            // runs there rather than on the request callback's thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    minitUI();
                }
            };
        } else {
            // This path requires the "ReturnGoodsOrder" extra to be present.
            returnGoodsOrder = (ReturnGoodsOrder) getIntent().getSerializableExtra("ReturnGoodsOrder");
            returnType = returnGoodsOrder.getType();
            minitUI();
        }
    }

    protected void minitUI() {
        // Refunds go through BaseActivity's setCenterView; returns replace the whole content view
        // and wire their own back button and title from title_layout.
        if (returnType == 1) {//判断申请退款还是退货
            setCenterView(R.layout.activity_show_return_process);
        } else if (returnType == 2) {
            setContentView(R.layout.activity_show_return_goods_process);
            topView = findViewById(R.id.title_layout);
            backBtn = (Button) topView.findViewById(R.id.bt_left);
            centText = (TextView) topView.findViewById(R.id.tv_center);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // These ids are looked up in whichever layout was set above, so both layouts must contain
        // them.
        returnMoneyStatusDesc = (TextView) findViewById(R.id.tv_apply);//申请退款描述
        returnMoneyResult = (TextView) findViewById(R.id.tv_show_apply_result);//申请原因
        returnMoneyAmount = (TextView) findViewById(R.id.tv_show_return_amount);//退款金额
        returnMoneyContent = (TextView) findViewById(R.id.tv_show_apply_content);//申请类型
        imageHead = (CircleImageView) findViewById(R.id.show_head_applyer);//申请人头像
        userTime = (TextView) findViewById(R.id.tv_show_time);//申请退款时间
        nodataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // For refunds, flag 1001 only sets the title; 1002, 1003 and 1010 also bind the response
        // views and request the seller's reply. Any other flag sets no title and sends no request.
        if (returnType == 1) {
            backMoney = returnGoodsOrder.getBussinPay();
            if (returnGoodsOrder.getReturnFlag() == 1001) {
                // 申请中
                setTopText("申请中");
            } else if (returnGoodsOrder.getReturnFlag() == 1002) {
                // 成功
                String answerResult = getResources().getString(R.string.response);
                // Flag 1002 takes its explanation from the R.string.response resource, while 1010
                // uses fixed text.
                executeReturnMoneyType("申请成功", "同意退款申请", answerResult);
            } else if (returnGoodsOrder.getReturnFlag() == 1003) {
                // 失败
                executeReturnMoneyType("申请失败", "拒绝退款申请", "拒绝原因: " + returnGoodsOrder.getVcontent());
            } else if (returnGoodsOrder.getReturnFlag() == 1010) {
                // 成功
                executeReturnMoneyType("申请成功", "同意退款申请", "卖家已退款，请买家注意查收。");
            }
            returnMoneyContent.setText("申请类型: 退款");
            returnMoneyStatusDesc.setText("发起退款申请");
        } else if (returnType == 2) {
            backMoney = returnGoodsOrder.getBussBackPay();
            // For returns, every flag except 1001 goes through executeReturnGoodsType, which binds
            // the layout fields used in the visibility lines of each branch.
            if (returnGoodsOrder.getReturnFlag() == 1001) {
                // 申请中
                setTopText("申请中");
                // Set directly because executeReturnGoodsType, which normally sets centText, is
                // not called for 1001.
                centText.setText("申请中");
            } else if (returnGoodsOrder.getReturnFlag() == 1002) {
                // 维权中
                executeReturnGoodsType("处理中", "同意退货申请", "请买家及时退货");
                // Flag 1002 is the only one that shows the fill-logistics button.
                hideProviderLookUp.setVisibility(View.VISIBLE);
                fillLogistBtnLayout.setVisibility(View.VISIBLE);
            } else if (returnGoodsOrder.getReturnFlag() == 1003) {
                // 维权失败
                executeReturnGoodsType("维权失败", "拒绝退货申请", "拒绝原因: " + returnGoodsOrder.getVcontent());
                hideProviderLookUp.setVisibility(View.VISIBLE);
                // For 1003 the address, phone and recipient lines are hidden, although
                // getSingleReturnGoods still fills them for any flag but 1005.
                shopAddress.setVisibility(View.GONE);
                providerPhone.setVisibility(View.GONE);
                recipient.setVisibility(View.GONE);
                fillLogistBtnLayout.setVisibility(View.GONE);
            } else if (returnGoodsOrder.getReturnFlag() == 1004) {
                // 成功
                executeReturnGoodsType("维权成功", "同意退货申请", "退货完成");
                hideLogist.setVisibility(View.VISIBLE);
                hideProviderNotifice.setVisibility(View.VISIBLE);
                hideProviderLookUp.setVisibility(View.VISIBLE);
                fillLogistBtnLayout.setVisibility(View.GONE);
            } else if (returnGoodsOrder.getReturnFlag() == 1005) {
                // 失败
                executeReturnGoodsType("维权失败", "拒绝退货申请", "拒绝原因: " + "此商品为打折促销商品不享有售后服务");
                hideProviderLookUp.setVisibility(View.VISIBLE);
                fillLogistBtnLayout.setVisibility(View.GONE);
            } else if (returnGoodsOrder.getReturnFlag() == 1006) {
                // 处理中
                executeReturnGoodsType("处理中", "同意退货申请", "请买家及时退货");
                // Flag 1006 shows the logistics section but not the seller notification section
                // that 1004 adds.
                hideLogist.setVisibility(View.VISIBLE);
                hideProviderLookUp.setVisibility(View.VISIBLE);
                hideLogist.setVisibility(View.VISIBLE);
                fillLogistBtnLayout.setVisibility(View.GONE);
            }
            returnMoneyStatusDesc.setText("发起退货申请");
            returnMoneyContent.setText("申请类型: 退货");
        }
        userTime.setText(returnGoodsOrder.getApplyDate());
        // getResult turns the stored reason into display text; an empty reason yields null, which
        // Java concatenation prints as "null".
        returnMoneyResult.setText("申请原因: " + getResult(returnGoodsOrder.getReturnReason()));
        returnMoneyAmount.setText("退款金额: " + JudgmentLegal.formatMoney("0.00", backMoney, 100.0) + "元");
        // Image loading failures are caught and printed so the rest of the screen still renders.
        try {
            imageHead.setBorderWidth(2);
            imageHead.setBorderColor(getResources().getColor(R.color.ffcccccc));
            // The applicant avatar comes from the logged-in user's head image, not from the order.
            ImageUtil.getInstance().setImage(this, UserManager.getUser().getStrMemberHeadImg(), imageHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 卖家处理结果展示页面
     *
     * @param str 标题 ，str1，操作结果
     */
    public void getSingleReturnMoney(final String str, final String str1) {
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int requestCode, String requestData,
                                    String rspXMLData) throws Exception {
                // The progress dialog is dismissed for every reply code; codes other than 551001
                // and 551018 change nothing else.
                DialogUtil.dismissDialog();
                if (requestCode == 551001) {
                    // SingReturnGoodsSax parses the XML reply into a ReturnGoodsOrder.
                    newReturnGoodsOrder = new SingReturnGoodsSax().parseXML(rspXMLData);
                    System.out.println("*********************************" + newReturnGoodsOrder.getVcontent());
                    responseTime.setText(newReturnGoodsOrder.getVerifyDate());
                    providerFeedbackTitle.setText(str);
                    providerFeedbackExpration.setText(str1);
                    shopProvider.setText(newReturnGoodsOrder.getShopName());
                    imageProvider.setBorderWidth(2);
                    imageProvider.setBorderColor(getResources().getColor(
                            R.color.ffcccccc));
                    ImageUtil.getInstance().setImage(
                            SellManageStatusDetailActivity.this,
                            newReturnGoodsOrder.getSellerImg(), imageProvider);
                    LogHelper.i("Test", newReturnGoodsOrder.getSellerImg());
                } else if (requestCode == 551018) {
                    // Reply code 551018 shows the no-data layout.
                    nodataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failured(String requestData) {
                NewResultDialog dialog = new NewResultDialog(
                        SellManageStatusDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh bean carrying only the returnId and an empty goodsId is sent, so this
                // query is keyed by returnId alone.
                ReturnGoodsOrder order = new ReturnGoodsOrder();
                order.setReturnId(returnGoodsOrder.getReturnId());
                order.setGoodsId("");
                // Same parameter shape as the other two requests: a string first, then two arrays
                // of the field names, then the bean they are read from.
                return new Object[]{"shopMall2026",
                        new String[]{"returnId", "goodsId"},
                        new String[]{"returnId", "goodsId"}, order};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryCustomerServiceByReturnId";
            }

            @Override
            public void onclickByRuqestFail(boolean isCancel, boolean isByHand) {
                // The flags received are ignored and true, true is always passed to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequestNoFastClick();
    }

    /**
     * 退货内容
     */
    public void getSingleReturnGoods() {
        // Fills the return-goods response sections from one reply, choosing them by returnFlag.
        // All flags but 1005 get the consignee details, 1004 and 1006 get logistics, and 1004 also
        // gets the completion section. For example, flag 1004 fills all three groups, while 1005
        // fills only the response time and shop name.
        HttpRequest httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int requestCode, String requestData,
                                    String rspXMLData) throws Exception {

                DialogUtil.dismissDialog();
                if (requestCode == 551001) {
                    newReturnGoodsOrder = new SingReturnGoodsSax().parseXML(rspXMLData);
                    responseTime.setText(newReturnGoodsOrder.getVerifyDate());
                    // Flag 1005 skips the consignee details and seller avatar.
                    if (returnGoodsOrder.getReturnFlag() != 1005) {
                        providerPhone.setText("联系电话: "
                                + newReturnGoodsOrder.getConsigneeTel());
                        shopAddress.setText("邮寄地址: "
                                + newReturnGoodsOrder.getConsigneeAddress());
                        recipient.setText("收件人: "
                                + newReturnGoodsOrder.getConsignee());
                        imageProvider.setBorderWidth(2);
                        imageProvider.setBorderColor(getResources().getColor(
                                R.color.ffcccccc));
                        ImageUtil.getInstance().setImage(
                                SellManageStatusDetailActivity.this,
                                newReturnGoodsOrder.getSellerImg(), imageProvider);
                    }
                    if (returnGoodsOrder.getReturnFlag() == 1006
                            || returnGoodsOrder.getReturnFlag() == 1004) {
                        // Logistics fields appear only once the order has reached 1006 or 1004.
                        expCompanyId.setText("物流订单号: "
                                + newReturnGoodsOrder.getExpCompanyId());
                        expCompanyName.setText(newReturnGoodsOrder
                                .getExpCompanyName());
                        logistTime.setText(newReturnGoodsOrder.getDataTime());
                        imgLogist.setBorderWidth(2);
                        imgLogist.setBorderColor(getResources().getColor(
                                R.color.ffcccccc));
                        // The logistics entry shows the current user's avatar, since it records
                        // the applicant's shipment.
                        ImageUtil.getInstance().setImage(
                                SellManageStatusDetailActivity.this,
                                UserManager.getUser().getStrMemberHeadImg(), imgLogist);
                    }
                    if (returnGoodsOrder.getReturnFlag() == 1004) {
                        // Only flag 1004 fills the return time and the fixed completion texts.
                        returnTime.setText(newReturnGoodsOrder.getReturnTime());
                        providerResponseResult.setText("已确认退货");
                        notificContent
                                .setText("卖家已退款，请注意查收。");
                        shopName2.setText(newReturnGoodsOrder.getShopName());
                        imgReturn.setBorderWidth(2);
                        imgReturn.setBorderColor(getResources().getColor(
                                R.color.ffcccccc));
                        ImageUtil.getInstance().setImage(
                                SellManageStatusDetailActivity.this,
                                newReturnGoodsOrder.getSellerImg(), imgReturn);
                    }
                    System.out.println("=============================卖家图片地址"
                            + newReturnGoodsOrder.getSellerImg());
                    shopProvider.setText(newReturnGoodsOrder.getShopName());
                } else if (requestCode == 551018) {
                    nodataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failured(String requestData) {
                NewResultDialog dialog = new NewResultDialog(
                        SellManageStatusDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public Object[] getEncryptionParam() {
                // Unlike getSingleReturnMoney, the whole displayed order is sent, so its goodsId
                // is included.
                return new Object[]{"shopMall2026",
                        new String[]{"returnId", "goodsId"},
                        new String[]{"returnId", "goodsId"}, returnGoodsOrder};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryCustomerServiceByReturnId";
            }

            @Override
            public void onclickByRuqestFail(boolean isCancel, boolean isByHand) {
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequestNoFastClick();
    }

    /**
     * Sets the title and reveals the refund response block layout_gone0. It binds the views
     * getSingleReturnMoney writes to, then starts that request with the given texts.
     */
    public void executeReturnMoneyType(String topTetString,
                                       String dialogTitleString, String dialogExprationString) {
        setTopText(topTetString);
        imageProvider = (CircleImageView) findViewById(R.id.show_head_provider);// 供应商头像
        providerFeedbackTitle = (TextView) findViewById(R.id.dialog_title);//供应商回复标题
        providerFeedbackExpration = (TextView) findViewById(R.id.dialog_expration);//供应商回复描述
        hideLyaout = (LinearLayout) findViewById(R.id.layout_gone0);//隐藏控制布局
        hideLyaout.setVisibility(View.VISIBLE);
        responseTime = (TextView) findViewById(R.id.tv_show_time2);//供应商回复时间
        shopProvider = (TextView) findViewById(R.id.tv_show_provider);//供应商名字
        getSingleReturnMoney(dialogTitleString, dialogExprationString);
    }

    /**
     * Binds every view the return-goods branches and getSingleReturnGoods use. It also wires the
     * fill-logistics click and starts the query, so minitUI's visibility changes must come after
     * this call.
     */
    public void executeReturnGoodsType(String topTetString,
                                       String dialogTitleString, String dialogExprationString) {
        setTopText(topTetString);
        // centText exists only in the return-goods layout, which is the only layout this method is
        // called with.
        centText.setText(topTetString);
        imageProvider = (CircleImageView) findViewById(R.id.show_head_provider);//供应商头像
        providerFeedbackTitle = (TextView) findViewById(R.id.dialog_title);//供应商回复标题
        providerFeedbackExpration = (TextView) findViewById(R.id.dialog_expration);//供应商回复描述
        providerPhone = (TextView) findViewById(R.id.provider_phone);//供应商电话
        shopAddress = (TextView) findViewById(R.id.shop_address);//邮寄地址
        recipient = (TextView) findViewById(R.id.recipient);//收件人信息
        hideLogist = (LinearLayout) findViewById(R.id.layout_gone1);//物流隐藏布局
        fillLogistBtnLayout = (LinearLayout) findViewById(R.id.layout_gone3);//填写物流按钮
        hideProviderNotifice = (LinearLayout) findViewById(R.id.layout_gone2);//供应商消息提醒界面
        // The same layout_gone0 id that the refund path binds as hideLyaout serves here as the
        // look-up section.
        hideProviderLookUp = (LinearLayout) findViewById(R.id.layout_gone0);//隐藏控制布局
        expCompanyId = (TextView) findViewById(R.id.expCompanyId);//物流单号
        expCompanyName = (TextView) findViewById(R.id.expCompanyName);//物流名称
        providerResponseResult = (TextView) findViewById(R.id.shop_response_result);
        notificContent = (TextView) findViewById(R.id.shop_response_content);
        logistTime = (TextView) findViewById(R.id.tv_show_time3);
        returnTime = (TextView) findViewById(R.id.tv_show_time4);
        shopProvider = (TextView) findViewById(R.id.tv_show_provider);//供应商
        imgLogist = (CircleImageView) findViewById(R.id.show_head_applyer2);
        imgReturn = (CircleImageView) findViewById(R.id.show_head_provider2);
        shopName2 = (TextView) findViewById(R.id.shop_name);
        responseTime = (TextView) findViewById(R.id.tv_show_time2);
        fillLogistBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(SellManageStatusDetailActivity.this, FillLogistActivity.class);
                // Passes whatever the latest getSingleReturnGoods reply parsed into
                // newReturnGoodsOrder.
                intent.putExtra("newReturnGoodsOrder", newReturnGoodsOrder);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        getSingleReturnGoods();
        // The title and explanation are set right after the request starts, independent of its
        // reply.
        try {
            providerFeedbackTitle.setText(dialogTitleString);
            providerFeedbackExpration.setText(dialogExprationString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理数据库保存的会含有逗号的字段
     */
    public String getResult(String str) {
        int commaIndex = -1;
        String result = str;
        if (!TextUtils.isEmpty(str)) {
            commaIndex = result.indexOf(",");
            if (commaIndex < 0) {
                result = "数据库数据有问题";
            }
        } else {
            result = null;
        }
        return result;
    }

    //接收数据，回调操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == 1001) {
                    hideLogist.setVisibility(View.VISIBLE);
                    hideProviderLookUp.setVisibility(View.VISIBLE);
                    hideLogist.setVisibility(View.VISIBLE);
                    fillLogistBtnLayout.setVisibility(View.GONE);
                    // The flag changes only on the local order object; nothing here sends it to
                    // the server.
                    returnGoodsOrder.setReturnFlag(1006);
                    getSingleReturnGoods();
                }
                break;
        }
    }

    /**
     * 根据退货ID查询这里所需要用到的退货实体类对象
     */
    public void getSomeMsg(final String returnId, final String returnGoodsId) {
        // Loads the order by id: a 551001 reply is parsed into returnGoodsOrder and the handler is
        // signalled to render it. Other codes only dismiss the dialog, so the screen stays
        // unrendered.
        HttpRequest httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int requestCode, String requestData,
                                    String rspXMLData) throws Exception {
                DialogUtil.dismissDialog();
                if (requestCode == 551001) {
                    returnGoodsOrder = new SingReturnGoodsSax()
                            .parseXML(rspXMLData);
                    // The message content is unused; its arrival alone triggers minitUI on the
                    // handler's thread.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void failured(String requestData) {
                NewResultDialog dialog = new NewResultDialog(
                        SellManageStatusDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public Object[] getEncryptionParam() {
                ReturnGoodsOrder order = new ReturnGoodsOrder();
                order.setReturnId(returnId);
                // goodsId is null here for refunds, since the "returnGoodsId" extra was absent.
                order.setGoodsId(returnGoodsId);
                return new Object[]{"shopMall2026",
                        new String[]{"returnId", "goodsId"},
                        new String[]{"returnId", "goodsId"}, order};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "queryCustomerServiceByReturnId";
            }

            @Override
            public void onclickByRuqestFail(boolean isCancel, boolean isByHand) {
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequestNoFastClick();
    }
}
