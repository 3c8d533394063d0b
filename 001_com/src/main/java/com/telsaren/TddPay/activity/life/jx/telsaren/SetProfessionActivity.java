/*
 * Edits the member's profession in a text field, pre-filled from the "profession" intent extra,
 * and saves it as a profile update. On confirm, updateFriend copies the whole shared profile
 * UserDataActivity.vo into the request, with the field's text as the profession, and posts it with
 * update type "1011". taskCallBack checks the reply, and on the success code it returns the
 * entered profession to the caller with RESULT_OK. Unlike SetEmotionStateActivity, it does not
 * write the new value into the shared profile; it passes it back only through the result extras.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 设置职业
 * 
 */
public class SetProfessionActivity extends BaseActivity {

    String tag = SetProfessionActivity.class.getName();
    private ImageButton back;
    private Button oprea;
    private EditText profession_et;
    /**
     * Holds the field's text as it was when the request was sent; taskCallBack returns this value
     * even if the field was edited afterwards.
     */
    private String profession;
    private AccountRequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterView(R.layout.user_profession);
        // 设置顶部
        setTopText(getString(R.string.profession));
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.finish));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        profession_et = (EditText) findViewById(R.id.profession_et);
        // When the extra is absent, getStringExtra returns null, and TextView.setText treats null
        // as empty text, so the field starts blank.
        profession_et.setText(getIntent().getStringExtra("profession"));

        // 监听点击返回
        btn_left.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 监听点击确定
        btn_right.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap sends a new request; there is no click-interval check on this screen.
                updateFriend();
            }
        });
    }

    /**
     * Sends the full profile from UserDataActivity.vo, replacing only the profession with the
     * field's text. The response arrives as type REQ_updateFriend.
     */
    private void updateFriend() {
        DialogUtil.showLoadingDialogWithTextDown(SetProfessionActivity.this, "请求网络中...", "");
        Logger.d(tag, "ready_update_friend");
        // 进行网络请求
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        // 设置请求头
        requestBean.setReqCode("shopMall1028");

        // The header fields are filled the same way as in SetEmotionStateActivity.updateFriend:
        // member number from "SP" with a "none" fallback, the current millisecond time, the fixed
        // osName and the app version.
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        // 设置验证类中的请求参数
        UpdateFriendRequest update_friend = new UpdateFriendRequest();
        update_friend.setName(UserDataActivity.vo.getMemberName());
        update_friend.setAge(UserDataActivity.vo.getAge());
        update_friend.setSex(UserDataActivity.vo.getSex());
        update_friend.setPhoto(UserDataActivity.vo.getHeadUrl());
        update_friend.setStar(UserDataActivity.vo.getStar());
        // The emotion state is taken from the shared profile, which SetEmotionStateActivity
        // updates on success, so a state saved there is sent again here.
        update_friend.setEmotionState(UserDataActivity.vo.getEmotionState());
        update_friend.setBirthDate("1991-11-1");
        update_friend.setCountry("CN");
        update_friend.setProvince(UserDataActivity.vo.getProvince());
        // The text is sent exactly as typed, with no trimming or emptiness check, so an empty
        // field sends an empty profession.
        profession = profession_et.getText().toString();
        update_friend.setProfession(profession);
        update_friend.setAutograph(UserDataActivity.vo.getSignStr());
        // Update type "1011" marks this as the profession update, unlike the "1010" that
        // SetEmotionStateActivity sends.
        update_friend.setUpdateType("1011");
        requestBean.setReqParam(update_friend);

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean)); // 设置资源参数以及参数值
        Logger.d(tag, params.getParamString());

        // An exception from posting or setting the type is only logged; no toast is shown and the
        // loading dialog is not dismissed here.
        try {
            task.post(params, Constans.updateFriend, JsonHelper.toJsonString(requestBean));
            task.setType(Constans.REQ_updateFriend);
        } catch (Exception e) {
            Logger.i("不正确》》》》》》》》》》》》》》》》》", e.getMessage());
        }

    }

    @Override
    public void taskCallBack(String jsonObject, int type) {
        Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
        DialogUtil.dismissDialog(); // 取消对话框
        switch (type) {
        // 更新好友信息
        case Constans.REQ_updateFriend:
            // A literal "error" or an empty body is treated as a network failure, with a toast,
            // and the screen stays open.
            if (jsonObject.equals("error") || jsonObject.equals("")) {
                Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    EvalChestsVo res = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
                    if (res == null) {
                        ToastUtil.Show("数据异常！设置会员信息失败", SetProfessionActivity.this);
                        return;
                    }
                    // "551001" is the only success code; every other code shows a generic failure
                    // toast and leaves the screen open.
                    if ("551001".equals(res.getOutParam().getReqCode())) {
                        ToastUtil.Show("设置成功", SetProfessionActivity.this);
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("which_view_back", "设置职业");
                        // The profession is returned only through these extras, so the caller has
                        // to read them to see the new value.
                        bundle.putString("profession", profession);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.Show("设置失败", SetProfessionActivity.this);
                    }
                } catch (Exception e) {
                    Logger.i("修改失败？》》》》》》》", e.getMessage());
                    e.printStackTrace();
                    finish();
                    ToastUtil.Show("请检查网络", SetProfessionActivity.this);
                }
            }
            break;
        }

    }

}
