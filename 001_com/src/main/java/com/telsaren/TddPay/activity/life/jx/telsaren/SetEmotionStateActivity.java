/*
 * Lets the user pick one of three emotion-state options and saves the choice to the server as a
 * profile update. The selection lives only in which of the three check icons is visible, starting
 * from the state in the shared profile UserDataActivity.vo. On confirm, updateFriend builds a
 * request from the whole shared profile with this screen's choice in it and posts it. taskCallBack
 * reads the reply, and on the success code it writes the chosen code back into the shared profile
 * and returns it to the caller. The emotionState field carries the chosen code from updateFriend
 * to taskCallBack.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * 设置情感关系
 */
public class SetEmotionStateActivity extends BaseActivity {

    String tag = setSexActivity.class.getName();
    private ImageButton back;
    private ImageButton emotion_state_man_bt;
    private ImageButton emotion_state_woman_bt;
    private ImageButton emotion_state_hun_bt;
    private ImageView dan_icon;
    private ImageView re_icon;
    private ImageView yi_icon;
    private Button operate;
    /**
     * Code chosen in updateFriend and read again in taskCallBack on success; it is null until the
     * first confirm.
     */
    private String emotionState;
    /**
     * Rebuilt for every request in updateFriend, so nothing from an earlier attempt carries over.
     */
    AccountRequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below use ids from this layout, so this call has to come before
        // them.
        setCenterView(R.layout.user_emontion_state);
        // 设置顶部
        setTopText(getString(R.string.emotion));
        // btn_right, inherited from BaseActivity, is the confirm button; it is shown here with the
        // sure text and a right padding of 20.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.sure));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        emotion_state_man_bt = (ImageButton) findViewById(R.id.emotion_state_man_bt);
        emotion_state_woman_bt = (ImageButton) findViewById(R.id.emotion_state_woman_bt);
        emotion_state_hun_bt = (ImageButton) findViewById(R.id.emotion_state_hun_bt);
        // Only one of these three icons is visible at a time; updateFriend reads their visibility
        // to decide which code to send.
        dan_icon = (ImageView) findViewById(R.id.emotion_state_man_select_icon);
        re_icon = (ImageView) findViewById(R.id.emotion_state_woman_select_icon);
        yi_icon = (ImageView) findViewById(R.id.emotion_state_hun_select_icon);

        // The initial choice follows the stored code: "1001" shows dan_icon and "1002" shows
        // re_icon. Any other value shows yi_icon, including null, because "1001".equals(null) is
        // false.
        if ("1001".equals(UserDataActivity.vo.getEmotionState())) {
            dan_icon.setVisibility(View.VISIBLE);
            yi_icon.setVisibility(View.GONE);
            re_icon.setVisibility(View.GONE);
        } else if ("1002".equals(UserDataActivity.vo.getEmotionState())) {
            re_icon.setVisibility(View.VISIBLE);
            yi_icon.setVisibility(View.GONE);
            dan_icon.setVisibility(View.GONE);
        } else {
            yi_icon.setVisibility(View.VISIBLE);
            re_icon.setVisibility(View.GONE);
            dan_icon.setVisibility(View.GONE);
        }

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
                updateFriend();

            }
        });

        // Each option button shows its own icon and hides the other two, so exactly one stays
        // visible. Tapping an option whose icon is already visible changes nothing.
        emotion_state_man_bt.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dan_icon.getVisibility() == View.GONE) {
                    dan_icon.setVisibility(View.VISIBLE);
                    yi_icon.setVisibility(View.GONE);
                    re_icon.setVisibility(View.GONE);
                }

            }
        });

        emotion_state_woman_bt.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (re_icon.getVisibility() == View.GONE) {
                    re_icon.setVisibility(View.VISIBLE);
                    dan_icon.setVisibility(View.GONE);
                    yi_icon.setVisibility(View.GONE);
                }

            }
        });

        emotion_state_hun_bt.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yi_icon.getVisibility() == View.GONE) {
                    yi_icon.setVisibility(View.VISIBLE);
                    re_icon.setVisibility(View.GONE);
                    dan_icon.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Sends the whole profile from UserDataActivity.vo with only the emotion state taken from this
     * screen. The response arrives in taskCallBack as type REQ_updateFriend.
     */
    private void updateFriend() {
        // The loading dialog stays up until taskCallBack calls dismissDialog as its first step
        // after logging.
        DialogUtil.showLoadingDialogWithTextDown(SetEmotionStateActivity.this, "请求网络中...", "");
        Logger.d(tag, "ready_update_friend");
        // 进行网络请求
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        // 设置请求头
        requestBean.setReqCode("shopMall1028");
        // The member number comes from the private preferences file "SP"; if the key is missing,
        // the literal "none" is sent.
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        // The request time is milliseconds since the epoch, written as a decimal string.
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        // 设置验证类中的请求参数
        UpdateFriendRequest update_friend = new UpdateFriendRequest();
        update_friend.setName(UserDataActivity.vo.getMemberName());
        update_friend.setAge(UserDataActivity.vo.getAge());
        // This turns the visible icon back into a code: dan_icon gives "1001", re_icon gives
        // "1002", and anything else gives "1003". A profile that started with null therefore shows
        // yi_icon and is sent as "1003" if left unchanged.
        if (dan_icon.getVisibility() == View.VISIBLE) {
            emotionState = "1001";
        } else if (re_icon.getVisibility() == View.VISIBLE) {
            emotionState = "1002";
        } else {
            emotionState = "1003";
        }
        update_friend.setEmotionState(emotionState);
        update_friend.setProfession(UserDataActivity.vo.getProfession());
        update_friend.setSex(UserDataActivity.vo.getSex());
        update_friend.setPhoto(UserDataActivity.vo.getHeadUrl());
        update_friend.setStar(UserDataActivity.vo.getStar());
        // Birth date and country are fixed literals here and are not read from the shared profile.
        update_friend.setBirthDate("1991-11-1");
        update_friend.setCountry("CN");
        update_friend.setProvince(UserDataActivity.vo.getProvince());
        update_friend.setAutograph(UserDataActivity.vo.getSignStr());
        // This screen sends update type "1010"; SetProfessionActivity sends "1011" through the
        // same endpoint.
        update_friend.setUpdateType("1010");
        requestBean.setReqParam(update_friend);

        // The same JSON goes into the "encryptionParam" form field and is also passed separately
        // as the third argument of task.post.
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean)); // 设置资源参数以及参数值

        Logger.d(tag, params.getParamString());

        task.post(params, Constans.updateFriend, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_updateFriend);

    }

    @Override
    public void taskCallBack(String jsonObject, int type) {
        Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
        // The dialog is dismissed before the type is checked, so any reply closes it.
        DialogUtil.dismissDialog();
        switch (type) {
        case Constans.REQ_updateFriend:
            // The literal "error" or an empty body counts as a network failure.
            if (jsonObject.equals("error") || jsonObject.equals("")) {
                Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // A null parse result gets a data-error toast and returns early, leaving the
                    // screen open so the user can confirm again.
                    EvalChestsVo res = (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
                    if (res == null) {
                        ToastUtil.Show("数据异常！设置会员信息失败", SetEmotionStateActivity.this);
                        return;
                    }

                    // "551001" is the only success code. The shared vo is updated so
                    // UserDataActivity sees the new state. The result is Activity.RESULT_OK,
                    // with "which_view_back" identifying this screen.
                    if ("551001".equals(res.getOutParam().getReqCode())) {
                        ToastUtil.Show("设置成功", SetEmotionStateActivity.this);
                        UserDataActivity.vo.setEmotionState(emotionState);
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("which_view_back", "设置情感");
                        // The new code also travels in the result extras, so the caller can read
                        // it without going through the shared profile.
                        bundle.putString("emotionState", emotionState);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.Show("设置失败", SetEmotionStateActivity.this);
                    }
                } catch (Exception e) {
                    Logger.i("修改失败？》》》》》》》", e.getMessage());
                    e.printStackTrace();
                    finish();
                    ToastUtil.Show("请检查网络", SetEmotionStateActivity.this);
                }
            }
            break;
        }

    }

}
