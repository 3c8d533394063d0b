/*
 * Shows the user's real-name certification status and, once verified, their identity details.
 * initData picks the state from the launching intent, falling back to the stored user record.
 * onCreate builds the presenter and then renders that state. Only the verified state asks the
 * presenter for account data, and updateInformation fills the info rows that only that state makes
 * visible. The one button, shown for unverified or failed users, hands navigation to
 * ControlSetupJumpTool.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.iview.pay.ICertificationStateView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;
import com.telsaren.TddPay.presenter.pay.CertificationStatePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;

/**
 * 实名认证----认证状态
 */
public class CertificationStateActivity extends BaseActivity implements ICertificationStateView {

    public final static int STATE_NONE = 1001;// 未实名认证
    public final static int STATE_VERIFYING = 1002;// 实名认证中
    public final static int STATE_VERIFIED = 1003;// 已实名认证
    public final static int STATE_FAILED = 1004;// 实名认证失败
    /**
     * Unlike the other states this is not in the 1001–1004 range. Every constant must match the
     * values sent as the intent extra or stored in nCertificateStatus, or the switch falls to its
     * default branch.
     */
    public final static int STATE_SUBMITTED = 32;// 资料已提交

    // 页面内容区域
    private ImageView iv_certification_state_icon;
    private TextView tv_certification_state_title;
    private TextView tv_certification_state_desc;
    private Button btn_certification_state_submmit;
    private LinearLayout ll_certification_state_info;
    private TextView tv_certification_state_name;
    private TextView tv_certification_state_id;
    private TextView tv_certification_state_gender;
    private TextView tv_certification_state_birthday;

    private CertificationStatePresenter mCertificationStatePresenter;

    /**
     * Set once in initData, either from the intent or from the user record, and read only when
     * onCreate renders the screen.
     */
    private int mState;

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_certification_state);
        setTopTitle(ApplicationContext.getString(R.string.realname));
        iv_certification_state_icon = (ImageView) findViewById(R.id.iv_certification_state_icon);
        tv_certification_state_title = (TextView) findViewById(R.id.tv_certification_state_title);
        tv_certification_state_desc = (TextView) findViewById(R.id.tv_certification_state_desc);
        btn_certification_state_submmit = (Button) findViewById(R.id.btn_certification_state_submmit);
        ll_certification_state_info = (LinearLayout) findViewById(R.id.ll_certification_state_info);
        tv_certification_state_name = (TextView) findViewById(R.id.tv_certification_state_name);
        tv_certification_state_id = (TextView) findViewById(R.id.tv_certification_state_id);
        tv_certification_state_gender = (TextView) findViewById(R.id.tv_certification_state_gender);
        tv_certification_state_birthday = (TextView) findViewById(R.id.tv_certification_state_birthday);
    }

    /**
     * Hides the info block and the button first, so each case only turns on what it needs. Only
     * STATE_NONE and STATE_FAILED show the button, and only STATE_VERIFIED shows the info block.
     * An unlisted value such as -1 leaves both hidden and the icon and texts as the layout set
     * them.
     */
    private void setCertificationState(int state) {
        // 初始化状态
        ll_certification_state_info.setVisibility(View.GONE);
        btn_certification_state_submmit.setVisibility(View.GONE);
        switch (state) {
            case STATE_NONE:
                iv_certification_state_icon.setImageDrawable(ApplicationContext.getDrawable(R.drawable.certification_none));
                tv_certification_state_title.setText(ApplicationContext.getString(R.string.certification_state_none));
                tv_certification_state_desc.setText(ApplicationContext.getString(R.string.certification_state_none_desc));
                btn_certification_state_submmit.setText("提交信息");
                btn_certification_state_submmit.setVisibility(View.VISIBLE);
                break;
            case STATE_VERIFYING:
                iv_certification_state_icon.setImageDrawable(ApplicationContext.getDrawable(R.drawable.certification_verifying));
                tv_certification_state_title.setText(ApplicationContext.getString(R.string.certification_state_verifying));
                tv_certification_state_desc.setText(ApplicationContext.getString(R.string.certification_state_verifying_desc));
                break;
            case STATE_VERIFIED:
                iv_certification_state_icon.setImageDrawable(ApplicationContext.getDrawable(R.drawable.certification_verified));
                tv_certification_state_title.setText(ApplicationContext.getString(R.string.certification_state_verified));
                tv_certification_state_desc.setText(ApplicationContext.getString(R.string.certification_state_verified_desc));
                // The presenter must already exist here, which is why onCreate creates it before
                // calling this method.
                ll_certification_state_info.setVisibility(View.VISIBLE);
                // 请求用户信息
                mCertificationStatePresenter.requestMyAccountData();
                break;
            case STATE_FAILED:
                iv_certification_state_icon.setImageDrawable(ApplicationContext.getDrawable(R.drawable.certification_failed));
                tv_certification_state_title.setText(ApplicationContext.getString(R.string.certification_state_failed));
                tv_certification_state_desc.setText(ApplicationContext.getString(R.string.certification_state_failed_desc));
                btn_certification_state_submmit.setText("修改信息");
                btn_certification_state_submmit.setVisibility(View.VISIBLE);
                break;
            case STATE_SUBMITTED:
                iv_certification_state_icon.setImageDrawable(ApplicationContext.getDrawable(R.drawable.certification_submitted));
                tv_certification_state_title.setText(ApplicationContext.getString(R.string.certification_state_submitted));
                tv_certification_state_desc.setText(ApplicationContext.getString(R.string.certification_state_submitted_desc));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // -1 marks "no extra given", since no state constant uses it. For example, launching
        // without "certification_state" gives -1, so the user's stored nCertificateStatus is used
        // instead. An explicit extra always overrides the stored status.
        mState = intent.getIntExtra("certification_state", -1);
        if (-1 == mState) {
            mState = UserManager.getUser().getnCertificateStatus();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 提交/修改信息
        btn_certification_state_submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ControlSetupJumpTool(CertificationStateActivity.this).jump(CertificationStateActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setCertificationState reads the views bound in initUI and the mState set in initData, so
        // it must run after super.onCreate has completed.
        super.onCreate(savedInstanceState);
        // Created before rendering because the verified branch calls requestMyAccountData on it
        // immediately.
        mCertificationStatePresenter = new CertificationStatePresenter(this, this);
        setCertificationState(mState);
    }

    @Override
    public void updateInformation(RespMyAccountData bean) {
        tv_certification_state_name.setText(bean.memberName);
        // The ID card number is passed through JudgmentLegal.toIdentifyStar before display. Name,
        // gender and birthday are shown as received.
        tv_certification_state_id.setText(JudgmentLegal.toIdentifyStar(bean.memberCard));
        tv_certification_state_gender.setText(bean.memberGender);
        tv_certification_state_birthday.setText(bean.memberBirthday);
    }
}
