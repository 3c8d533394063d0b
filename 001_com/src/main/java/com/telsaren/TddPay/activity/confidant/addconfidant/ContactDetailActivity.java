/*
 * Shows one contact's profile and the action that fits how the screen was opened, read from the
 * "from" intent extra. receiveDataFromPrevious stores the passed ContactsBean in bean or, for
 * "searchfriend", copies it into a new RefSearchAccount. initUI then uses whichever of the two is
 * set for the title, and chooseType fills the views for each mode. The single button adds a
 * friend, sends an invite SMS or opens a chat, while chat and message-list modes show chat and
 * delete buttons instead. Adding and deleting go through a confirm dialog, then workOkBtn,
 * sendRequest with service id 3 or 4, and responseSuccessWork.
 */
package com.telsaren.TddPay.activity.confidant.addconfidant;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.brimelor.util.Util;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.RefAddConfidant;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;

/**
 * 联系人详情页面
 */
@Deprecated
public class ContactDetailActivity extends BaseNetActivity {
    private TextView tvName;
    private TextView tvAccount;
    private TextView tvWeixin;
    private TextView tvPhone;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvText1;
    private TextView tvText2;
    private Button btn;
    private ImageView ivAvatar;

    /**
     * Profile data for searchfriend mode, built from the passed bean. It is also read when showing
     * service 2's result and when adding a friend.
     */
    private RefSearchAccount refSearchAccount;
    private ContactsBean bean;
    //通过哪里跳转过来的
    private String from;
    /**
     * Holds the add request's outcome; responseSuccessWork reads its result code for service 3.
     */
    private RefAddConfidant refAddConfidant;
    /**
     * Input box of the latest add dialog. workOkBtn reads its text when the dialog is confirmed.
     */
    private EditText verifyView;

    private AQuery aQuery = new AQuery(this);

    private LinearLayout lin_confidant_details_area,lin_confidant_details_sign,lin_confidant_details_phone;
    private View line;
    @Override
    protected void initData() {
        super.initData();
        // from is read again in receiveDataFromPrevious, so it is set whichever of the two runs
        // first.
        from = getIntent().getStringExtra("from");

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_contactdetail);
        // The title prefers the name and falls back to the account when the name is blank. For
        // example, a bean with a null name and account "abc" gets the title "abc". With neither
        // source set, a fixed title is used.
        if (bean != null) {
            setTopText(JudgmentLegal.isNull(bean.getName()) ? bean.getAccount() : bean.getName());
        } else if (refSearchAccount != null) {
            setTopText(JudgmentLegal.isNull(refSearchAccount.GetName()) ? refSearchAccount.GetConfidantAccount() : refSearchAccount.GetName());
        } else {
            setTopText("详细信息");
        }
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvLabel1 = (TextView) findViewById(R.id.tv_label1);
        tvText1 = (TextView) findViewById(R.id.tv_text1);
        tvLabel2 = (TextView) findViewById(R.id.tv_label2);
        tvText2 = (TextView) findViewById(R.id.tv_text2);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btn = (Button) findViewById(R.id.btn_add);
        ivAvatar = (ImageView) findViewById(R.id.iv_img);
        lin_confidant_details_area = (LinearLayout) findViewById(R.id.lin_confidant_details_area);
        lin_confidant_details_sign = (LinearLayout) findViewById(R.id.lin_confidant_details_sign);
        lin_confidant_details_phone = (LinearLayout) findViewById(R.id.lin_confidant_details_phone);
        line=findViewById(R.id.line);
        // chooseType needs the views found above, so it must stay last.
        chooseType();
    }


    /**
     * 根据来源选择页面展示类型
     */
    private void chooseType() {
        ImageOptions options = new ImageOptions();
        // Rounds the avatar corners for every image load in this method.
        options.round = 50;

        if ("addfriend".equals(from)) {
            btn.setText(R.string.addfriend);
            tvWeixin.setVisibility(View.INVISIBLE);

            if (bean != null && !JudgmentLegal.isNull(bean.getPhoto())) {
                aQuery.id(ivAvatar).image(bean.getPhoto(),  options);
            }
            // A null name shows as an empty nickname instead of the text "null" that string
            // concatenation would produce.
            tvName.setText("会员昵称：" + (bean.getName() == null ? "" : bean.getName()));
            tvAccount.setText("会员账号：" + bean.getAccount());
            // Service 2 fetches the profile. Its success fills the area, signature, name, account
            // and avatar views from refSearchAccount.
            sendRequest(2);
        } else if ("searchfriend".equals(from)) {
            btn.setText(R.string.addfriend);
            tvWeixin.setVisibility(View.INVISIBLE);
            // Province and city are each decoded through hexStringToString and joined with no
            // separator.
            tvText1.setText(hexStringToString(refSearchAccount.GetProvince()) + hexStringToString(refSearchAccount.GetCity()));
            tvText2.setText(hexStringToString(refSearchAccount.GetSignature()));
            tvName.setText("会员昵称：" + refSearchAccount.GetName());
            tvAccount.setText("会员账号：" + refSearchAccount.GetConfidantAccount());

             if(refSearchAccount != null && !refSearchAccount.GetHeaderImg().equals("")){
                aQuery.id(ivAvatar).image(refSearchAccount.GetHeaderImg(),options);
            }

        } else if ("invitefriend".equals(from)) {
            tvName.setText("会员昵称：" + bean.getName());
            tvAccount.setText("会员账号：" + bean.getPhone());
            tvWeixin.setVisibility(View.INVISIBLE);
            // Invite mode shows the contact's phone as the account, and the button sends an invite
            // SMS.
            btn.setText(R.string.sendinvite);
            tvWeixin.setText(String.format(getString(R.string.openweixin_), bean.getName()));
        } else if ("userdetail".equals(from)) {
            //联系人
            tvLabel1.setText(R.string.area);
            tvLabel2.setText(R.string.individuality_signature);
            // In this mode the button opens a chat in MessageListActivity, as handled in onClick.
            btn.setText(R.string.sendsms);
            tvWeixin.setVisibility(View.INVISIBLE);
            if (bean != null && !JudgmentLegal.isNull(bean.getPhoto())) {
                aQuery.id(ivAvatar).image(bean.getPhoto(), options);
            }
            sendRequest(2);
        }else if("chat".equals(from)){
            // Chat and message-list modes share confidantChat; only the chat button's visibility
            // differs between them.
            confidantChat(options,from);
        }else if("msgList".equals(from)){
            confidantChat(options,from);
        }
    }

    /**
     * 从聊天页面或联系人列表进入知己详情页
     */
    private void confidantChat(ImageOptions options,String from){
        View btn_chat =  findViewById(R.id.btn_chat);
        View btn_del =  findViewById(R.id.btn_del);
        // The delete button replaces the main button in both modes.
        btn_del.setVisibility(View.VISIBLE);
        btn.setVisibility(View.GONE);
        if("chat".equals(from)){
            btn_chat.setVisibility(View.VISIBLE);
        }else{
            btn_chat.setVisibility(View.GONE);
        }
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass replaces the intent's target, so this opens MessageListActivity with
                // the contact's name and account as extras and then closes this screen.
                Intent   intent=new Intent(ContactDetailActivity.this,ContactDetailActivity.class);
                intent.putExtra("name",bean.getName());
                intent.putExtra("userFirend",bean.getAccount());
                intent.setClass(ContactDetailActivity.this, MessageListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog id 4 routes confirmation to the delete branch of workOkBtn, which sends
                // request 4.
                showAlertDlg("温馨提示", "确定要删除此知己吗", "确定", "取消", 4, bean);
            }
        });
        // The area and signature rows are hidden when the bean has no province or no signature.
        if(JudgmentLegal.isNull(bean.getProvince())){
            lin_confidant_details_area.setVisibility(View.GONE);
        }
        if(JudgmentLegal.isNull(bean.getSignature())){
            lin_confidant_details_sign.setVisibility(View.GONE);
        }

        btn.setText(R.string.addfriend);
        tvWeixin.setVisibility(View.INVISIBLE);
        tvText1.setText(hexStringToString(bean.getProvince()));
        tvText2.setText(hexStringToString(bean.getSignature()));
        tvPhone.setText(bean.getPhone());
        // Only these two modes show the phone row and its separator line.
        lin_confidant_details_phone.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        tvName.setText("会员昵称：" + bean.getName());
        tvAccount.setText("会员账号：" + bean.getAccount());
        if (bean != null && !JudgmentLegal.isNull(bean.getPhoto())) {
            aQuery.id(ivAvatar).image(bean.getPhoto(), options);
        }


    }




    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        from = getIntent().getStringExtra("from");
        // Only the first packet is used. In searchfriend mode its account, name, photo, intro and
        // verification are copied into a new RefSearchAccount, which the add flow reads.
        if (!"searchfriend".equals(from)) {
            bean = (ContactsBean) dataLists.get(0);
        } else {
            ContactsBean found = (ContactsBean) dataLists.get(0);
            refSearchAccount = new RefSearchAccount();
            refSearchAccount.setConfidantAccount(found.getAccount());
            refSearchAccount.setName(found.getName());
            refSearchAccount.setHeaderImg(found.getPhoto());
            refSearchAccount.setSignature(found.getIntro());
            refSearchAccount.setVerification(found.getVerification());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            if ("addfriend".equals(from) || "searchfriend".equals(from)) {
              
                // In the add modes, a missing refSearchAccount ends the click with no feedback.
                if (refSearchAccount == null) {
                    return;
                }

                // 不能添加自己为好友
                if (_global.GetCurrentAccount().equalsIgnoreCase(refSearchAccount.GetConfidantAccount())) {
                    showTost("不能添加自己为好友");
                    return;
                }
                // Verification code 1001 gets a plain confirm dialog with an empty note, for
                // example args {account, ""}. Other codes get a dialog with a text box for a
                // verification note.
                if (refSearchAccount.GetVerification() == 1001) {
                    showAlertDlg("添加好友", "确认要添加好友" + refSearchAccount.GetConfidantAccount(), "确定", "取消", 0, new String[]{refSearchAccount.GetConfidantAccount(), ""});
                    return;
                }
                // A null account shows an error dialog instead of sending the request.
                if (refSearchAccount.GetConfidantAccount() == null) {
                    NewDialogUtil.showOneBtnDialog(ContactDetailActivity.this, "请求出错，请稍后重试", null, "确定", true);
                    return;
                }


                EditText view = new EditText(getBaseContext());
                view.setBackgroundColor(Color.LTGRAY);
                view.setHint("请输入验证信息");
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                verifyView = view;
                // The text box is still empty when the array is built, so workOkBtn copies the
                // typed note into index 1 on confirm.
                showAlertDlg(view, "添加好友", "确认要添加好友" + refSearchAccount.GetConfidantAccount(), "确定", "取消", 0, new String[]{refSearchAccount.GetConfidantAccount(), view.getText().toString()});
            } else if ("invitefriend".equals(from)) {
                // Sends an invite SMS to the contact's phone that includes the current user's
                // account.
                Util.sendSMS(bean.getPhone(), "示例应用：指尖上的商圈！可以买卖.交友.娱乐，挺简单的，推荐你用一下。下载地址：http://app.download.example" + " 记得安装后加我的知己号：" + _global.GetCurrentAccount());
            }else if("userdetail".equals(from)){
                Intent   intent=new Intent(this,MessageListActivity.class);
                intent.putExtra("name",bean.getName());
                intent.putExtra("userFirend",bean.getAccount());
                intent.setClass(this, MessageListActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public int threadRun(int serviceId, Object... params) throws Exception {
        return 0;
    }

    @Override
    public void responseSuccessWork(Object result, int serviceId) {
        super.responseSuccessWork(result, serviceId);
        // Service 2 reads refSearchAccount, decoding name, area and signature, and loads the
        // avatar with a fallback image.
        if (serviceId == 2) {
            tvText1.setText(hexStringToString(refSearchAccount.GetProvince()) + hexStringToString(refSearchAccount.GetCity()));
            tvText2.setText(hexStringToString(refSearchAccount.GetSignature()));
            tvName.setText("会员昵称：" + hexStringToString(refSearchAccount.GetName()));
            tvAccount.setText("会员账号：" + refSearchAccount.GetConfidantAccount());
            aQuery.id(ivAvatar).image(refSearchAccount.GetHeaderImg(), true, true, 0, R.drawable.a_acc_h_headportrait);
        } else if (serviceId == 3) {//添加请求返回
            // Result 1001 means the friend was added: a confidant_refresh broadcast and the
            // application flag ask friend lists to reload. Any other result means the other side
            // must verify first.
            if (refAddConfidant.GetAddResult() == 1001) {
                sendBroadcast(new Intent("confidant_refresh"));
                MyApplication.getMyApplication().setNeedRefreshConfidant(true);
                showTost("添加成功");

            } else {
                showTost("等待对方验证");
            }
            // In either case, the add-friend screens opened before this one are closed through
            // AppManager, followed by the no-argument finishActivity call.
            AppManager.getAppManager().finishActivity(AddConfidantActivity.class);
            AppManager.getAppManager().finishActivity(SearchNumberActivity.class);
            AppManager.getAppManager().finishActivity(AddPhoneContactActivity.class);
            AppManager.getAppManager().finishActivity();
        } else if (serviceId == 4) {//删除返回
            sendBroadcast(new Intent("confidant_refresh"));
            Intent i=new Intent();
            // Returns the deleted contact's confidantIndex to the caller with RESULT_OK.
            i.putExtra("confidantIndex",bean.getConfidantIndex());
            setResult(RESULT_OK,i);
            finish();
        }
    }


    @Override
    public void workOkBtn(int dlgSerID, Object obj) {
        super.workOkBtn(dlgSerID, obj);
        // Dialog id 4 is the delete confirmation. Every other id is sent as an add request,
        // service 3.
        if (dlgSerID == 4) {
            //删除
            sendRequest(4);
        } else {
            // For example, args {account, ""} from the add dialog become {account, "hello"} when
            // the user typed hello, and are then sent with request 3.
            if (dlgSerID == 0 && verifyView != null && obj instanceof String[]) {
                ((String[]) obj)[1] = verifyView.getText().toString();
            }
            sendRequest(3, obj);
        }
    }
}
