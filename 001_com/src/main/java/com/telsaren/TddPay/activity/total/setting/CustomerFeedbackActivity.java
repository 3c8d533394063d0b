/*
 * Shows one work order's status and message thread, lets the user send replies, and lets them
 * close or confirm the order. Every server call goes through requestCustomerfeedback. That method
 * calls getData, which reads the mode in the handler field ("1002" loads messages, "1001" closes
 * or confirms, "1003" sends a reply), builds the request and sets method; the response callback
 * then branches on the same field. The FeedBack received from the previous screen is shared state:
 * getData writes request fields onto it and sends that same object as the request bean. Loaded
 * pages are put in front of feedBacks, sent replies go on the end, and after each change the whole
 * list is handed to the adapter.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.CustomerFeedbackAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工单详情，支持分页，向下滚动可获取更多聊天信息
 */
@SuppressLint("SimpleDateFormat") @Deprecated public class CustomerFeedbackActivity extends BaseActivity
{
    /** 通过FeedBack对象获取数据信息 */
    private FeedBack feedBack;
    /**
     * Order header texts and the four progress-step labels, which setUI colours and rewrites
     * according to the order state.
     */
    private TextView tvFeedbackNumber, tvFeedbackTime, tvShopingQuality, tv_apply, tv_fill, tv_evalution, tv_complete;

    /**
     * Every message shown in the list, oldest first. Each loaded page is inserted at index 0 and
     * each sent reply is appended, and the whole list is passed to the adapter every time.
     */
    private List<FeedBack> feedBacks;
    /**
     * Only the messages from the most recent page response, replaced on every load.
     */
    private List<FeedBack> tempFeedBacks;
    private PullToRefreshViews pullToRefreshViews;
    private ListView showlist;
    private CustomerFeedbackAdapter simpleChatAdapter;
    private EditText enterpassword_et;
    private ImageButton btn_choose;
    private Button btn_Evaluate;
    private String message;
    /**
     * Request mode that both getData and the response callback branch on: "1001" close/confirm,
     * "1002" load a page, "1003" send a reply. It must be set before requestCustomerfeedback is
     * called.
     */
    private String handler;
    /**
     * Service method name, written by getData and read back by the request's method() override.
     */
    private String method;
    /**
     * Last parsed page response. Its first entry's workOrderStaste drives setUI and the button
     * actions in onClick.
     */
    private FeedBackList tempFeedBackList;
    private ImageView v_logistics_setup1_click, v_logistics_setup2_click, v_logistics_setup3_click, v_logistics_setup4_click;
    private View v_logistics_setup1_line, v_logistics_setup2_line, v_logistics_setup3_line, v_logistics_setup4_line, v_logistics_setup5_line;
    private TextView tv_customerfer_tip;
    private ProgressBar pro_tip;
    private String footTip;
    /**
     * Page number sent with each load. The first load in onCreate sends 1, and each footer pull
     * increments it before requesting.
     */
    private int pageNum = 1;
    private LinearLayout laytop;

    /** 关闭或确认工单时的操作类型 */
    private String HasAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The FeedBack packet must already be stored by receiveDataFromPrevious when this runs,
        // because initUI reads feedBack directly and would throw on null.
        super.onCreate(savedInstanceState);
        // The first request loads page 1 of the message thread.
        handler = "1002";
        requestCustomerfeedback();
    }

    @Override
    protected void initUI()
    {
        super.initUI();
        // Resizing the window for the keyboard keeps the reply box and the list end visible while
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCenterView(R.layout.activity_customerfeedback);
        setTopText("工单状态");
        btn_Evaluate = (Button)findViewById(R.id.btn_Evaluate);
        tvFeedbackNumber = (TextView)findViewById(R.id.tvFeedbackNumber);
        tvFeedbackTime = (TextView)findViewById(R.id.tvFeedbackTime);
        tvShopingQuality = (TextView)findViewById(R.id.tvShopingQuality);
        tv_apply = (TextView)findViewById(R.id.tv_apply);
        tv_fill = (TextView)findViewById(R.id.tv_fill);
        tv_evalution = (TextView)findViewById(R.id.tv_evalution);
        tv_complete = (TextView)findViewById(R.id.tv_complete);
        showlist = (ListView)findViewById(R.id.showlist);
        v_logistics_setup1_line = findViewById(R.id.v_logistics_setup1_line);
        v_logistics_setup2_line = findViewById(R.id.v_logistics_setup2_line);
        v_logistics_setup3_line = findViewById(R.id.v_logistics_setup3_line);
        v_logistics_setup4_line = findViewById(R.id.v_logistics_setup4_line);
        v_logistics_setup5_line = findViewById(R.id.v_logistics_setup5_line);
        v_logistics_setup1_click = (ImageView)findViewById(R.id.v_logistics_setup1_click);
        v_logistics_setup2_click = (ImageView)findViewById(R.id.v_logistics_setup2_click);
        v_logistics_setup3_click = (ImageView)findViewById(R.id.v_logistics_setup3_click);
        v_logistics_setup4_click = (ImageView)findViewById(R.id.v_logistics_setup4_click);
        tv_customerfer_tip = (TextView)findViewById(R.id.tv_customerfer_tip);
        pro_tip = (ProgressBar)findViewById(R.id.progressBar1);
        btn_choose = (ImageButton)findViewById(R.id.choose);
        laytop = (LinearLayout)findViewById(R.id.laytop);
        enterpassword_et = (EditText)findViewById(R.id.enterpassword_et);
        enterpassword_et.setMaxHeight(50);
        pullToRefreshViews = (PullToRefreshViews)findViewById(R.id.main_refresh_view);
        pullToRefreshViews.setShowDetails(true);
        // Only the footer listener is registered, so loading older messages happens through
        // footerRefreshListener.
        pullToRefreshViews.setOnFooterRefreshListener(footerRefreshListener);
        pullToRefreshViews.setForbidRefreshAll(true);
        // Filled from the FeedBack passed in, before any server data arrives.
        tvFeedbackNumber.setText(feedBack.getWorkOrderId());
        tvFeedbackTime.setText(feedBack.getCreateTime());
        simpleChatAdapter = new CustomerFeedbackAdapter(this);
        showlist.setAdapter(simpleChatAdapter);
    }

    private void setUI()
    {
        // Called only after a non-empty page has been parsed, so get(0) always has an entry. Only
        // state "1001" and state "1002" set HasAccepted, and that value later picks the
        // operationType in getData.
        if ("1001".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
        { // 待客户确认
            HasAccepted = "1001";
            btn_Evaluate.setText("关闭");
            btn_Evaluate.setClickable(true);
            btn_Evaluate.setBackgroundResource(R.drawable.radio_button_shape_style_no_padding);
            tvShopingQuality.setText("如工单发起有误或已解决,请关闭此工单");

        }

        else if ("1002".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
        {// 处理中
            HasAccepted = "1002";
            btn_Evaluate.setText("确认");
            btn_Evaluate.setClickable(true);
            btn_Evaluate.setBackgroundResource(R.drawable.radio_button_shape_style_no_padding);
            tv_fill.setText("处理中");
            tv_fill.setTextColor(getResources().getColor(R.color.deepYellow));
            tvShopingQuality.setText("此工单处理中");
            v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup2_click.setImageResource(R.drawable.click);
        }

        else if ("1003".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
        {//已处理
            tvShopingQuality.setText("你对此工单处理结果的评价");
            tv_fill.setText("已处理");
            tv_complete.setText("已确认");
            tv_fill.setTextColor(getResources().getColor(R.color.deepYellow));
            tv_complete.setTextColor(getResources().getColor(R.color.deepYellow));
            btn_Evaluate.setText("去评价");
            btn_Evaluate.setClickable(true);
            btn_Evaluate.setBackgroundResource(R.drawable.radio_button_shape_style_no_padding);
            laytop.setVisibility(View.GONE);
            v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup2_click.setImageResource(R.drawable.click);
            v_logistics_setup3_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup3_click.setImageResource(R.drawable.click);
        }

        else if ("1005".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
        {// 已关闭
            btn_Evaluate.setText("已关闭");
            btn_Evaluate.setClickable(false);
            laytop.setVisibility(View.GONE);
            btn_Evaluate.setBackgroundResource(R.drawable.radio_button_gray_shape_style_no_padding);
            tvShopingQuality.setText("工单已关闭");
            tv_apply.setTextColor(getResources().getColor(R.color.gray_text));
            v_logistics_setup1_line.setBackgroundResource(R.color.gray_text);
            v_logistics_setup1_click.setImageResource(R.drawable.no_click);
        }
        else if ("1004".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
        {//已完成
            btn_Evaluate.setText("已完成");
            btn_Evaluate.setClickable(false);
            laytop.setVisibility(View.GONE);
            btn_Evaluate.setBackgroundResource(R.drawable.radio_button_gray_shape_style_no_padding);
            tv_fill.setText("已处理");
            tv_complete.setText("已确认");
            tv_evalution.setText("已评价");
            tv_fill.setTextColor(getResources().getColor(R.color.deepYellow));
            tv_complete.setTextColor(getResources().getColor(R.color.deepYellow));
            tv_evalution.setTextColor(getResources().getColor(R.color.deepYellow));
            tvShopingQuality.setText("工单已完成");
            v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup2_click.setImageResource(R.drawable.click);
            v_logistics_setup3_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup3_click.setImageResource(R.drawable.click);
            v_logistics_setup4_line.setBackgroundResource(R.color.goldText);
            v_logistics_setup4_click.setImageResource(R.drawable.click);
            v_logistics_setup5_line.setBackgroundResource(R.color.goldText);
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        feedBacks = new ArrayList<FeedBack>();
        tempFeedBacks = new ArrayList<FeedBack>();
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        btn_Evaluate.setOnClickListener(this);
        btn_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v==btn_Evaluate)
        {
            // Guards get(0) below; before the first page arrives, or when it is empty, the button
            // does nothing.
            if (tempFeedBackList != null && tempFeedBackList.getFeedbackList() != null && tempFeedBackList.getFeedbackList().size() > 0)
            {
                if ("1001".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
                { // 待客户确认
                    // The mode is switched to close/confirm before the dialog opens. The request
                    // only fires from the positive button, after HasAccepted is set.
                    handler = "1001";
                    NewDialogUtil.showTwoBtnDialog(this,"您的问题是否已解决？",new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            HasAccepted="1001";
                            NewDialogUtil.dismissDialog();
                            requestCustomerfeedback();

                        }
                    },"是",null,"否",true);
                }
                else if ("1002".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
                {// 处理中
                    handler = "1001";
                    NewDialogUtil.showTwoBtnDialog(this,"是否确认完成工单",new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            HasAccepted="1002";
                            NewDialogUtil.dismissDialog();
                            requestCustomerfeedback();

                        }

                    },"确定",null,"取消",true);
                }
                else if ("1003".equals(tempFeedBackList.getFeedbackList().get(0).getWorkOrderStaste()))
                {//已处理
                    // Only the order id, creation time and read state are copied into a fresh
                    // packet for the evaluation screen. The id comes from the server response and
                    // the other two from the incoming FeedBack.
                    FeedBack back = new FeedBack();
                    back.setWorkOrderId(tempFeedBackList.getFeedbackList().get(0).getWorkOrderId());
                    back.setCreateTime(feedBack.getCreateTime());
                    back.setReadState(feedBack.getReadState());
                    startToNextActivity(FeedbackEvaluationActivity.class,new DataPacket[] { back });
                }
            }
        }
        else if (v==btn_choose)
        {
            // Trimming first means a reply of only spaces becomes "" and is rejected by sendmsg.
            message = enterpassword_et.getText().toString().trim();
            sendmsg(message);
        }
    }

    public void sendmsg(String msg)
    {
        // An empty reply shows a toast and makes no request. Otherwise the mode becomes "1003" and
        // the text is kept in message for both getData and addData.
        if (msg.equals("")|| message == null)
        {
            toastPlay("回复内容不能为空，请重新输入", this);
        }
        else
        {
            handler = "1003";
            message = msg;
            requestCustomerfeedback();
        }
    }

    private void requestCustomerfeedback()
    {
        // getData runs before the request object is built, so the method field is already set when
        // method() is queried.
        Object[] data = getData();
        new HttpRequest(this){

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception
            {
                // 551001 is the success code for all three modes. The branch taken depends on
                // handler, not on which request produced the response.
                if (respCode == 551001)
                {
                    //关闭，确认工单
                    if ("1001".equals(CustomerFeedbackActivity.this.handler))
                    {
                        // HasAccepted "1001" (closing) returns to the feedback list through
                        // AppManager. HasAccepted "1002" (confirming) opens the evaluation screen
                        // instead, tagged "1001".
                        if ("1001".equals(HasAccepted))
                        {
                            startToNextActivity(FeedbackListActivity.class);
                            AppManager.getAppManager().finishActivity(CustomerFeedbackActivity.class);
                            AppManager.getAppManager().finishActivity(FeedbackListActivity.class);
                        }
                        else if("1002".equals(HasAccepted))
                        {
                            FeedBack back = new FeedBack();
                            back.setWorkOrderId(tempFeedBackList.getFeedbackList().get(0).getWorkOrderId());
                            back.setCreateTime(feedBack.getCreateTime());
                            back.setReadState(feedBack.getReadState());
                            back.setTag("1001");
                            startToNextActivity(FeedbackEvaluationActivity.class,new DataPacket[] { back });
                        }
                    }
                    //刚进页面刷新，上拉
                    else if ("1002".equals(CustomerFeedbackActivity.this.handler))
                    {
                        // The XML is mapped onto FeedBackList using the "column" element. setUI
                        // runs only if the page has entries.
                        tempFeedBackList = (FeedBackList)XmlUtil.getXmlObject(response, FeedBackList.class, "column");
                        tempFeedBacks = tempFeedBackList.getFeedbackList();
                        if (tempFeedBacks.size()!=0)
                        {
                            setUI();
                            // Inserting at index 0 puts an older page before the messages already
                            // loaded. For example, page 2 with three entries goes in front of page
                            // 1's entries.
                            feedBacks.addAll(0,tempFeedBacks);
                        }
                        // "更多" is shown and then immediately replaced by the pull hint, unless the
                        // view is mid-refresh.
                        footTip = "更多";
                        tv_customerfer_tip.setText(footTip);
                        footTip = "下拉加载更多";
                        if (!pullToRefreshViews.isRefreshState())
                        {
                            tv_customerfer_tip.setText(footTip);
                        }
                        pullToRefreshViews.onFooterRefreshComplete(null, false);
                        // The adapter always gets the full accumulated list, and the selection
                        // jumps to the last item.
                        simpleChatAdapter.addMessages(feedBacks);
                        showlist.setSelection(feedBacks.size());
                    }
                    //发送信息
                    else if ("1003".equals(CustomerFeedbackActivity.this.handler))
                    {
                        addData(true);
                    }
                }
                else if (respCode == 551018)
                {
                    // 551018 is treated as "no more data". On page 1 nothing is shown; on later
                    // pages the footer shows that everything is loaded and the refresh is ended.
                    if (pageNum != 1)
                    {
                        footTip = "已加载完所有数据";
                        if (!pullToRefreshViews.isRefreshState())
                        {
                            tv_customerfer_tip.setText(footTip);
                        }
                        pullToRefreshViews.onFooterRefreshComplete(null, false);
                    }
                }
                else
                {
                    // A failed reply is still added to the list, with its success flag set to
                    // false. Failures in the other modes show the server's error text in a dialog.
                    if ("1003".equals(CustomerFeedbackActivity.this.handler))
                    {
                        addData(false);
                    }
                    else
                    {
                        NewDialogUtil.showOneBtnDialog(CustomerFeedbackActivity.this,errorInfo,null,CustomerFeedbackActivity.this.getString(R.string.sure),true);
                    }
                }
            }

            @Override
            public void start()
            {
                // The progress spinner appears only while a reply is being sent; addData hides it
                // again.
                if ("1003".equals(CustomerFeedbackActivity.this.handler))
                {
                    pro_tip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Object[] getEncryptionParam()
            {
                return data;
            }

            @Override
            public String method()
            {
                return CustomerFeedbackActivity.this.method;
            }
            @Override
            public void failured(String errorInfo)
            {
                // A transport failure while sending a reply is treated like a rejected reply. Any
                // other mode shows a generic failure dialog.
                if ("1003".equals(CustomerFeedbackActivity.this.handler))
                {
                    addData(false);
                }
                else
                {
                    // 失败
                    NewResultDialog dialog = new NewResultDialog(CustomerFeedbackActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                    dialog.show();
                }
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // The incoming flags are ignored. Both are false when sending a reply and true for
                // every other mode.
                super.onclickByRuqestFail(!"1003".equals(CustomerFeedbackActivity.this.handler), !"1003".equals(CustomerFeedbackActivity.this.handler));
            }

        }.startRequestNoFastClick();
    }

    /** 发送消息时，请求成功或请求失败都要更新 */
    private void addData(boolean isSuccess)
    {
        // Runs after every reply attempt, successful or not: it clears the input and hides the
        // spinner.
        pro_tip.setVisibility(View.GONE);
        enterpassword_et.setText("");
        Date currenttime = new Date();
        // The local timestamp uses the pattern yyyy/MM/dd HH:mm:ss, 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String datestring = formatter.format(currenttime);
        FeedBack feeds = new FeedBack();
        try
        {
            // Plain Base64 of the raw text, without the newline and character substitutions that
            // getData applies to the copy sent to the server.
            feeds.setWorkOrderContent(JudgmentLegal.encryptBase64(message));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        feeds.setWorkOrderTime(datestring);
        // The local bubble is marked with reply type "1001".
        feeds.setReplyType("1001");

        /** 列表中已有相同消息时不再重复加入 */
        boolean isContains = feedBacks.contains(feeds);
        if (!isContains)
        {
            feeds.setSuccess(isSuccess);
            feedBacks.add(feeds);
        }

        simpleChatAdapter.addMessages(feedBacks);
        // Scrolls to the newly appended reply at the bottom.
        showlist.setSelection(feedBacks.size());
    }

    private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener()
    {
        @Override
        public void onHeaderRefresh(PullToRefreshViews view)
        {
            handler = "1002";
            pageNum++;
            requestCustomerfeedback();
        }
    };

    private PullToRefreshViews.OnFooterRefreshListener footerRefreshListener = new PullToRefreshViews.OnFooterRefreshListener()
    {
        @Override
        public void onFooterRefresh(PullToRefreshViews view, boolean isFinish)
        {
            // Each pull advances pageNum before requesting. After a first load of page 1, the
            // first pull asks for page 2.
            handler = "1002";
            pageNum++;
            requestCustomerfeedback();
        }
    };

    private Object[] getData()
    {
        // The returned array is ordered reqCode, two parameter-name arrays, then the bean. If
        // handler matches no mode, it holds an empty code, two nulls and a null bean.
        String reqCode = "";
        String[] params_2 = null;
        String[] params_3 = null;
        FeedBack back = null;
        if ("1001".equals(handler))
        {
            feedBack.setWorkOrderId(feedBack.getWorkOrderId());
            // If HasAccepted is neither "1001" nor "1002", operationType keeps whatever value it
            // had before.
            if("1001".equals(HasAccepted))
            {
                feedBack.setOperationType("1001");
            }
            else if("1002".equals(HasAccepted))
            {
                feedBack.setOperationType("1002");
            }
            reqCode = "shopMall533";
            method = "closeWorkOrder";
            params_2 = new String[] { "workOrderId", "operationType" };
            params_3 = new String[] { "workOrderId", "operationType" };
            // The shared FeedBack itself is the request bean, so its fields persist into later
            // requests.
            back = feedBack;
        }
        else if ("1002".equals(handler))
        {
            reqCode = "shopMall535Base64";
            method = "findWorkOrderDes";
            feedBack.setWorkOrderId(feedBack.getWorkOrderId());
            feedBack.setPageNum(String.valueOf(pageNum));
            // Page size is fixed at 1000 messages; readType is "1001".
            feedBack.setPageSize("1000");
            feedBack.setReadType("1001");
            params_2 = new String[] { "workOrderId", "pageNum", "pageSize", "readType" };
            params_3 = new String[] { "workOrderId", "pageNum", "pageSize", "readType" };
            back = feedBack;
        }
        else if ("1003".equals(handler))
        {
            reqCode = "shopMall536Base64";
            method = "replyWorkOrder";
            feedBack.setWorkOrderId(feedBack.getWorkOrderId());
            // Newlines become the literal text "//n" before encoding.
            String tempwordOrderContent = message.replaceAll("\n", "//n");
            try
            {
                // The Base64 output is made URL-friendly by replacing '+' with '*', '/' with '-'
                // and '=' with '.'. For example, "ab+/c=" becomes "ab*-c.".
                String str = JudgmentLegal.encryptBase64(tempwordOrderContent).replace("+", "*").replace("/", "-").replace("=", ".");
                feedBack.setWorkOrderContent(str);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            params_2 = new String[] { "workOrderId", "workOrderContent" };
            params_3 = new String[] { "workOrderId", "workOrderContent" };
            back = feedBack;
        }
        return new Object[] { reqCode, params_2, params_3, back };
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
    {
        super.receiveDataFromPrevious(dataLists);

        for (DataPacket dataPacket : dataLists)
        {
            // Only packets whose class is exactly FeedBack are taken, so subclasses are skipped.
            // If several match, the last one wins.
            if (dataPacket.getClass().equals(FeedBack.class))
            {
                feedBack = (FeedBack)dataPacket;
            }
        }
    }
}
