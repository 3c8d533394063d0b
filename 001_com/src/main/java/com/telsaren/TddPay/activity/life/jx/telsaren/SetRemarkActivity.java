/*
 * Sets a remark name for the friend whose member number arrives in the "userFirend" intent extra.
 * The text field is pre-filled with the "friendRemark" extra. It swallows Enter key-downs and
 * removes the characters '"', '=' and '&' as they are typed. Confirm taps closer than one second
 * apart are ignored, and seTremark posts a RemarkRequest under request code shopMall1029. On the
 * success code, taskCallBack writes the remark into the local person and message databases and
 * returns it to the caller. Code "551590" and other failure codes get their own messages.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.RemarkRequest;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * 个人信息-备注姓名
 * 
 */
public class SetRemarkActivity extends BaseActivity {

    String tag = SetRemarkActivity.class.getName();
    private ImageButton back;
    private Button operate;
    private EditText remark_et;
    AccountRequestBean requestBean;
    /**
     * The friend's member number from the intent. It is sent as the remark target and used as the
     * key for both database updates.
     */
    String userFirend;
    private String remark;
    /**
     * Minimum gap, in milliseconds, between accepted confirm taps. lastClickTime starts at 0, so
     * the first tap always passes.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Starts as "" but is replaced by the intent extra, which may be null; TextUtils.isEmpty
     * covers both cases before the field is filled.
     */
    private String friendRemark = "";// 备注名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterView(R.layout.user_remark);
        // 设置顶部
        setTopText(getString(R.string.remark));
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.finish));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        userFirend = getIntent().getStringExtra("userFirend");
        friendRemark = getIntent().getStringExtra("friendRemark");

        remark_et = (EditText) findViewById(R.id.remark_et);
        if (!TextUtils.isEmpty(friendRemark)) {
            remark_et.setText(friendRemark);
        }

        // 监听点击返回
        btn_left.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 屏蔽回车键
        remark_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming only the Enter key-down keeps a line break out of the field; returning
                // false lets every other key through.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });

        remark_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 特殊字符过滤
                if (s.length() > 0) {
                    // Deleting from the Editable inside afterTextChanged fires the watcher again
                    // on the changed text. For example, typing "a&b" removes the '&', leaves "ab"
                    // and shows the limit toast.
                    for (int i = 0; i < s.length(); i++) {
                        char temp = s.charAt(i);

                        if (temp == '"' || temp == '=' || temp == '&') {
                            s.delete(i, i + 1);
                            Toast.makeText(SetRemarkActivity.this, "限制输入！", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        // 监听点击确定
        btn_right.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                long currentTime = cal.getTimeInMillis();
                // 两次点击间隔不能少于1000ms
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                } else {
                    return;
                }
                seTremark();
            }
        });
    }

    /**
     * Posts the remark under request code shopMall1029. The reply is handled in taskCallBack as
     * type REQ_seTremark.
     */
    private void seTremark() {
        // taskCallBack dismisses this dialog on every reply, before it looks at the type.
        DialogUtil.showLoadingDialogWithTextDown(SetRemarkActivity.this, "请求网络中...", "");
        Logger.d(tag, "ready_remark");
        // 进行网络请求
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();

        // 设置请求头
        requestBean.setReqCode("shopMall1029");
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        // 设置验证类中的请求参数
        RemarkRequest remarkRq = new RemarkRequest();
        remarkRq.setRemarkMmeberNo(userFirend);
        // The remark is saved in a field because taskCallBack later needs it for the database
        // writes and the result.
        remark = remark_et.getText().toString();
        remarkRq.setNameRemark(remark);

        requestBean.setReqParam(remarkRq);

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean)); // 设置资源参数以及参数值
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.seTremark, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_seTremark);
    }

    @Override
    public void taskCallBack(String jsonObject, int type) {
        Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
        DialogUtil.dismissDialog(); // 取消对话框
        switch (type) {
        // 设置备注
        case Constans.REQ_seTremark:
            if (jsonObject.equals("error") || jsonObject.equals("")) {
                Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    EvalChestsVo res = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
                    if (res == null) {
                        ToastUtil.Show("数据异常！设置会员信息失败", SetRemarkActivity.this);
                        return;
                    }
                    if ("551001".equals(res.getOutParam().getReqCode())) {
                        Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();

                        // Updates the friendRemark column of the local person record for
                        // userFirend under the current account.
                        HashMap<String, String> updatedata = new HashMap<String, String>();
                        updatedata.put("friendRemark", remark);
                        PersonalDBManager.UpdataPersonInfo(getApplicationContext(), updatedata, userFirend,
                                _global.GetCurrentAccount());

                        // 更新到数据库中
                        HashMap<String, String> updatedata1 = new HashMap<String, String>();
                        updatedata1.put("remark", remark);
                        updatedata1.put("name", remark);
                        MessageDBManager.UpdataMsg(getApplicationContext(), updatedata1, "", userFirend,
                                _global.GetCurrentAccount());

                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("which_view_back", "设置备注");
                        bundle.putString("remark", remark);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if ("551590".equals(res.getOutParam().getReqCode())) {
                        Toast.makeText(getApplicationContext(), "您尚未添加对方为好友，不能设置备注！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Other codes are passed to GetErrorDescriptionForErrCode, both as the
                        // set_fail text with the code appended and as an int. For example,
                        // "551002" gives set_fail+"551002" and 551002. A code that is not numeric
                        // makes Integer.valueOf throw, which lands in the catch below.
                        Toast.makeText(
                                getApplicationContext(),
                                _global.GetErrorDescriptionForErrCode(
                                        getString(R.string.set_fail) + res.getOutParam().getReqCode(),
                                        Integer.valueOf(res.getOutParam().getReqCode()).intValue()), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.i("修改失败？》》》》》》》", e.getMessage());
                    e.printStackTrace();
                    finish();
                    ToastUtil.Show("请检查网络", SetRemarkActivity.this);
                }
            }
            break;

        }

    }

}
