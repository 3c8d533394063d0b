/*
 * Runs a customer-service chat for one work order, with a ContactCsrvPresenter making the requests
 * and calling back through the IContactCsrvView methods. The work order id and status arrive as
 * intent extras. One second after onCreate the screen either asks for work order types, when both
 * are empty, or loads the conversation. Typed text and a selected order number go to the
 * presenter, which starts a work order when no id is set and replies otherwise. Picked or captured
 * images are uploaded as files. A "ChatMsg" broadcast reloads the conversation, and
 * setWorkOrderEnd can hide the input bar once the order ends.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoteInputView;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsEditText;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.TddPayNetworkPushMsgInterface;
import com.telsaren.TddPay.adapter.common.csrv.ContactCsrvAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.common.csrv.IContactCsrvView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWordOrderBean;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderType;
import com.telsaren.TddPay.mobile.bean.xml.response.WorkOrderTypeBean;
import com.telsaren.TddPay.presenter.common.csrv.ContactCsrvPresenter;
import com.telsaren.TddPay.storage.file.FileChooserUtil;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.util2.MyLinearLayoutManager;
import com.telsaren.TddPay.util2.SoftKeyBoardListener;
import com.telsaren.TddPay.view.dialog.WordOrderTypeDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

/**
 * @class describe:联系客服
 */
public class ContactCsrvActivity extends BasePullableActivity<FindWordOrderBean> implements IContactCsrvView, TextView.OnEditorActionListener {

    private PullableLayout pl_csrv_contact_refresh;
    private RecyclerView rv_contact_csrv_chat_list;
    private RelativeLayout rl_contact_csrv_workorder;
    private TextView tv_contact_csrv_workorder_status;
    private TextView tv_contact_csrv_workorder_evaluation;
    private TextView tv_contact_csrv_workorder_contact;
    private LinearLayout ll_contact_csrv_chat;
    private EmoticonsEditText eet_contact_csrv_input;
    private ImageView iv_contact_csrv_keyboard;
    private ImageView iv_contact_csrv_emoticons;
    private ImageView iv_contact_csrv_more;
    private LinearLayout include_contact_csrv_more;
    private TextView tv_contact_csrv_more_picture;
    private TextView tv_contact_csrv_more_camera;
    private TextView tv_contact_csrv_more_order;
    private EmoteInputView eiv_contact_csrv_chat;

    /**
     * File URI for the camera shot, set just before the capture intent starts so that request code
     * 2 in onActivityResult can upload the same file.
     */
    private Uri uriPath;
    /**
     * Type picked in the order type dialog; it stays null until the user taps one. The presenter
     * reads it through getWorkOrderTypeBean.
     */
    private WorkOrderTypeBean workOrderTypeBean;

    private ContactCsrvAdapter adapter;
    private ContactCsrvPresenter presenter;
    /**
     * Registered in initReceiver and unregistered in onDestroy; the two calls must stay paired.
     */
    private ContactCsrvReceiver receiver;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // The presenter keeps the work order id and status. An empty id is what the send paths
        // treat as "no work order yet".
        presenter = new ContactCsrvPresenter(this, this);
        regPresenter(presenter);
        presenter.setWorkOrderId(intent.getStringExtra("workOrder_id"));
        presenter.setWorkOrderStatus(intent.getStringExtra("workOrder_status"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and resizes the window when it opens, so the input
        // bar stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setPageLoading();
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both extras must be empty to fetch types. An intent with only a status still
                // takes the findWorkOrderDes branch.
                if (TextUtils.isEmpty(presenter.getWorkOrderId()) && TextUtils.isEmpty(presenter.getWorkOrderStatus())) {
                    presenter.findWorkOrderType();
                } else {
                    presenter.findWorkOrderDes();
                }
            }
        }, 1000);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.common_csrv_contact_csrv));
        setCenterView(R.layout.activity_contact_csrv);

        this.pl_csrv_contact_refresh = (PullableLayout) this.findViewById(R.id.pl_csrv_contact_refresh);
        bindPullable(pl_csrv_contact_refresh);
        this.rv_contact_csrv_chat_list = (RecyclerView) this.findViewById(R.id.rv_contact_csrv_chat_list);
        rv_contact_csrv_chat_list.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContactCsrvAdapter(this);
        rv_contact_csrv_chat_list.setAdapter(adapter);

        this.rl_contact_csrv_workorder = (RelativeLayout) this.findViewById(R.id.rl_contact_csrv_workorder);
        this.tv_contact_csrv_workorder_status = (TextView) this.findViewById(R.id.tv_contact_csrv_workorder_status);
        this.tv_contact_csrv_workorder_evaluation = (TextView) this.findViewById(R.id.tv_contact_csrv_workorder_evaluation);
        this.tv_contact_csrv_workorder_contact = (TextView) this.findViewById(R.id.tv_contact_csrv_workorder_contact);

        this.ll_contact_csrv_chat = (LinearLayout) this.findViewById(R.id.ll_contact_csrv_chat);
        this.eet_contact_csrv_input = (EmoticonsEditText) this.findViewById(R.id.eet_contact_csrv_input);
        this.iv_contact_csrv_keyboard = (ImageView) this.findViewById(R.id.iv_contact_csrv_keyboard);
        this.iv_contact_csrv_emoticons = (ImageView) this.findViewById(R.id.iv_contact_csrv_emoticons);
        this.iv_contact_csrv_more = (ImageView) this.findViewById(R.id.iv_contact_csrv_more);
        this.include_contact_csrv_more = (LinearLayout) this.findViewById(R.id.include_contact_csrv_more);
        this.tv_contact_csrv_more_picture = (TextView) this.findViewById(R.id.tv_contact_csrv_more_picture);
        this.tv_contact_csrv_more_camera = (TextView) this.findViewById(R.id.tv_contact_csrv_more_camera);
        this.tv_contact_csrv_more_order = (TextView) this.findViewById(R.id.tv_contact_csrv_more_order);
        this.eiv_contact_csrv_chat = (EmoteInputView) findViewById(R.id.eiv_contact_csrv_chat);
        // Lets the emoticon panel insert its picks into the chat input field.
        eiv_contact_csrv_chat.setEditText(eet_contact_csrv_input);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.tv_contact_csrv_workorder_contact.setOnClickListener(this);
        this.iv_contact_csrv_keyboard.setOnClickListener(this);
        this.iv_contact_csrv_emoticons.setOnClickListener(this);
        this.iv_contact_csrv_more.setOnClickListener(this);
        this.eet_contact_csrv_input.setOnEditorActionListener(this);
        this.tv_contact_csrv_more_picture.setOnClickListener(this);
        this.tv_contact_csrv_more_camera.setOnClickListener(this);
        this.tv_contact_csrv_more_order.setOnClickListener(this);

        // Row actions from the chat list. For an evaluation, the chosen count is stored on the
        // presenter before evaluateWorkOrder runs, and setMix and setWorkOrderEnd later display it
        // through getStartCount.
        adapter.setClickListener(new ContactCsrvAdapter.OnItemClickListener() {
            @Override
            public void onChangeState() {
                presenter.changeWorkOrderState();
            }

            @Override
            public void onEvaluation(String count) {
                presenter.setStartCount(count);
                presenter.evaluateWorkOrder();
            }
        });

        // Send button of the emoticon panel. The text is trimmed, so "  hi  " is sent as "hi" and
        // whitespace-only input only shows a toast. A non-empty message goes to the presenter, is
        // added to the list at once as a "1001" bean, and then the field is cleared.
        eiv_contact_csrv_chat.emotion_text_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputContent = eet_contact_csrv_input.getText().toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    ToastUtil.show(ContactCsrvActivity.this, ApplicationContext.getString(R.string.common_csrv_input_content_forbid_empty));
                } else {
                    if (TextUtils.isEmpty(presenter.getWorkOrderId())) {
                        presenter.sponsorWorkOrder(inputContent, null);
                    } else {
                        presenter.replyWorkOrder(inputContent);
                    }
                    setOneData(getFindWordOrderBean("1001", inputContent));
                    eet_contact_csrv_input.setText("");
                }
            }
        });

        // When the keyboard opens, both bottom panels close. The icon switches back to emoticons
        // and the list scrolls to its end, so the newest message stays in view.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                if (eiv_contact_csrv_chat.getVisibility() == View.VISIBLE) {
                    eiv_contact_csrv_chat.setVisibility(View.GONE);
                }
                if (include_contact_csrv_more.getVisibility() == View.VISIBLE) {
                    include_contact_csrv_more.setVisibility(View.GONE);
                }
                iv_contact_csrv_emoticons.setVisibility(View.VISIBLE);
                iv_contact_csrv_keyboard.setVisibility(View.GONE);
                rv_contact_csrv_chat_list.smoothScrollToPosition(adapter.getItemCount());
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        // Only broadcasts with the "ChatMsg" action reach ContactCsrvReceiver.
        IntentFilter intentFilter = new IntentFilter("ChatMsg");
        receiver = new ContactCsrvReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Opens a fresh instance of this same screen by class name and closes the current one.
        if (view == this.tv_contact_csrv_workorder_contact) {
            //申请客服,跳转到申请客服的界面
            navigate("com.telsaren.TddPay.activity.common.csrv.ContactCsrvActivity");
            this.finish();
        } else if (view == this.iv_contact_csrv_emoticons) {
            include_contact_csrv_more.setVisibility(View.GONE);
            eiv_contact_csrv_chat.setVisibility(View.VISIBLE);
            iv_contact_csrv_emoticons.setVisibility(View.GONE);
            iv_contact_csrv_keyboard.setVisibility(View.VISIBLE);
            hideKeyBoard();
        } else if (view == this.iv_contact_csrv_keyboard) {
            eiv_contact_csrv_chat.setVisibility(View.GONE);
            iv_contact_csrv_emoticons.setVisibility(View.VISIBLE);
            iv_contact_csrv_keyboard.setVisibility(View.GONE);
            showKeyBoard();
        } else if (view == this.iv_contact_csrv_more) {
            if (include_contact_csrv_more.getVisibility() == View.VISIBLE) {
                include_contact_csrv_more.setVisibility(View.GONE);
            } else {
                eiv_contact_csrv_chat.setVisibility(View.GONE);
                include_contact_csrv_more.setVisibility(View.VISIBLE);
                hideKeyBoard();
            }
        } else if (view == tv_contact_csrv_more_picture) {
            include_contact_csrv_more.setVisibility(View.GONE);
            // Image picker result comes back under request code 1.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");// 选择图片
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);
        } else if (view == tv_contact_csrv_more_camera) {
            include_contact_csrv_more.setVisibility(View.GONE);
            // The photo path from FilePathManager is kept in uriPath, because the camera is told
            // to write there and its result intent is not read.
            uriPath = Uri.fromFile(FilePathManager.toPhotoPath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPath);
            //拍照
            startActivityForResult(intent, 2);
        } else if (view == tv_contact_csrv_more_order) {
            include_contact_csrv_more.setVisibility(View.GONE);
            // Order picker result comes back under request code 8, carrying "ordersOrdersID".
            ContactCsrvActivity.this.navigateForResult("com.telsaren.TddPay.activity.common.csrv.SelectOrderActivity", 8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those started in onClick: 1 for a picked image, 2 for a camera
        // photo, 8 for a selected order.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Uri uri = data.getData();
                    // Turns the returned content URI into a file path for upload.
                    String path = FileChooserUtil.getPath(ContactCsrvActivity.this, uri);
                    presenter.uploadFile(path);
                }
                break;
            case 2:
                // Uploads only when the camera reports RESULT_OK and the stored URI has a
                // non-empty path.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(uriPath.getPath())) {
                    presenter.uploadFile(uriPath.getPath());
                }
                break;
            case 8:
                if (data != null) {
                    String ordersId = data.getStringExtra("ordersOrdersID");
                    // The order id is placed into a localized template, then shown as a local
                    // "1001" bubble.
                    String orderText = String.format(ApplicationContext.getString(R.string.common_csrv_order_number_colon), ordersId);
                    setOneData(getFindWordOrderBean("1001", orderText));
                    // With no work order yet the order number starts one, as a typed message does (a reply needs its id).
                    if (TextUtils.isEmpty(presenter.getWorkOrderId())) {
                        presenter.sponsorWorkOrder(orderText, null);
                    } else {
                        presenter.replyWorkOrder(orderText);
                    }
                }
                break;
        }
    }

    /**
     * Handles the keyboard's send action on the input field. Returning true consumes it; any other
     * action returns false and keeps its default handling.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String inputContent = eet_contact_csrv_input.getText().toString().trim();
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtil.show(this, ApplicationContext.getString(R.string.contents_can_not_be_empty));
            } else {
                if (TextUtils.isEmpty(presenter.getWorkOrderId())) {
                    setOneData(getFindWordOrderBean("1001", inputContent));
                    presenter.sponsorWorkOrder(inputContent, null);
                } else {
                    // Before a reply to an existing work order, the paging counter is reset to
                    // page 1.
                    setPageNo(1);
                    presenter.replyWorkOrder(inputContent);
                }
                eet_contact_csrv_input.setText("");
            }
            return true;
        }
        return false;
    }


    /**
     * @Info 隐藏键盘
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * @Info 显示键盘
     */
    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens here because the emoticon path has
        // just hidden it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void setOrderType(RespFindWorkOrderType respFindWorkOrderType) {
        // The first listener stores the picked type for later use by the presenter. The second
        // closes the screen, so leaving the dialog that way leaves the chat.
        DialogManager.get(this, WordOrderTypeDialog.class).showInfoOnly(new WordOrderTypeDialog.OnClickListener() {
            @Override
            public void onClick(WorkOrderTypeBean workOrderTypeBean) {
                ContactCsrvActivity.this.workOrderTypeBean = workOrderTypeBean;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactCsrvActivity.this.finish();
            }
        }, respFindWorkOrderType.workOrderTypeList);
    }

    @Override
    public WorkOrderTypeBean getWorkOrderTypeBean() {
        // Null until a type is chosen in the dialog opened by setOrderType.
        return workOrderTypeBean;
    }

    @Override
    public FindWordOrderBean getFindWordOrderBean(String replyType, String workOrderContent) {
        // Builds a local chat entry. The content goes through StringConverter.encryptBase64, and
        // if that throws UnsupportedEncodingException the content stays null but the bean is still
        // returned. The time is the current moment in "yyyy/MM/dd HH:mm:ss" form.
        FindWordOrderBean findWordOrderBean = new FindWordOrderBean();
        findWordOrderBean.replyType = replyType;
        try {
            findWordOrderBean.workOrderContent = StringConverter.encryptBase64(workOrderContent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        findWordOrderBean.workOrderTime = StringFormatter.dateToString(new Date(), "yyyy/MM/dd HH:mm:ss");
        return findWordOrderBean;
    }

    @Override
    public void setOneData(FindWordOrderBean findWordOrderBean) {
        adapter.addOneData(findWordOrderBean);
    }

    /**
     * Replaces the whole chat with a freshly loaded page.
     */
    @Override
    public void setList(List<FindWordOrderBean> list) {
        super.setList(list);
        //自动回复
        list.add(1, getFindWordOrderBean("1002", ApplicationContext.getString(R.string.common_csrv_glad_help_you)));
        adapter.setData(list);
        rv_contact_csrv_chat_list.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    public void addList(List<FindWordOrderBean> findWordOrderBeanList) {
        super.addList(findWordOrderBeanList);
        // Appends a further page after the entries already shown.
        adapter.addData(findWordOrderBeanList);
    }

    @Override
    public void setMix(MixFindWorkOrderDes mixFindWorkOrderDes) {
        // A non-empty startCount marks the order as completed. The evaluation text is filled from
        // the count stored on the presenter.
        if (!TextUtils.isEmpty(mixFindWorkOrderDes.startCount)) {
            tv_contact_csrv_workorder_status.setText(ApplicationContext.getString(R.string.completed));
            tv_contact_csrv_workorder_evaluation.setText(String.format(ApplicationContext.getString(R.string.common_csrv_evaluate), presenter.getStartCount()));
        }
    }

    @Override
    public void setWorkOrderEnd(String workOrderEnd) {
        // "1003" only hides the input bar. "1004" also shows the completed status, the star count
        // and the work order bar. Any other value changes nothing.
        if (TextUtils.equals("1003", workOrderEnd)) {
            ll_contact_csrv_chat.setVisibility(View.GONE);
        } else if (TextUtils.equals("1004", workOrderEnd)) {
            tv_contact_csrv_workorder_status.setText(ApplicationContext.getString(R.string.completed));
            tv_contact_csrv_workorder_evaluation.setText(presenter.getStartCount());
            rl_contact_csrv_workorder.setVisibility(View.VISIBLE);
            ll_contact_csrv_chat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        //上拉加载
        presenter.findWorkOrderDes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        TddPayNetworkPushMsgInterface.checkNewMessageArrived();
    }

    /**
     * Each "ChatMsg" broadcast reloads the conversation and updates the message store for the
     * current work order id.
     */
    class ContactCsrvReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals("ChatMsg", intent.getAction())) {
                presenter.findWorkOrderDes();
                presenter.updateMsgDB(presenter.getWorkOrderId());
            }
        }
    }
}
