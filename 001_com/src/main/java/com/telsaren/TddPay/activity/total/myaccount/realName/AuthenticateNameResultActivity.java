/*
 * Shows the outcome of a real-name verification review. initUI inflates the result layout, binds
 * its views and reads the status code from the GlobalVariable singleton. It then passes that code
 * to judgeCertificateStatus, which sets the texts and visibilities for codes 1001 to 1004.
 * receiveDataFromPrevious keeps the Person packet whose details are shown for an approved status.
 * The modify button hands navigation to ControlSetupJumpTool.
 */
package com.telsaren.TddPay.activity.total.myaccount.realName;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能 实名认证审核之后的结果界面
 */
@Deprecated
public class AuthenticateNameResultActivity extends BaseActivity {
    private TextView mTotalResultTv, mDetailResultTv;
    private Button mModifyInfoBtn;
    private LinearLayout mAuthInfoLayout;
    private TextView mAuthNameTv, mIdTv, mSexTv, mBirthdayTv;
    private int mark;


    private Person person;

    private String certificateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_authenticate_name_result);
        setTopText(getString(R.string.realname));
        mTotalResultTv = (TextView) findViewById(R.id.total_result_tv);
        mDetailResultTv = (TextView) findViewById(R.id.detail_result_tv);
        mModifyInfoBtn = (Button) findViewById(R.id.modify_info_btn);
        mAuthInfoLayout = (LinearLayout) findViewById(R.id.auth_info_layout);
        mAuthNameTv = (TextView) findViewById(R.id.auth_name_tv);
        mIdTv = (TextView) findViewById(R.id.id_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_tv);


        // This local status comes from the global singleton and is what picks the screen state
        // below.
        int certificateStatus = GlobalVariable.getInstance().GetCertificateStatus();
        judgeCertificateStatus(certificateStatus);
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        Iterator<DataPacket> iterator = dataLists.iterator();
        while (iterator.hasNext()) {
            // The match uses exact class equality, so a subclass of Person is not picked. If
            // several Person packets arrive, the last one wins.
            Class<Person> c = Person.class;
            DataPacket dataPacket = iterator.next();
            if (c.equals(dataPacket.getClass())) {
                person = (Person) dataPacket;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 1002 when the launching intent carries no "mark" extra.
        mark = getIntent().getIntExtra("mark", 1002);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener; onClick tells buttons apart by reference.
        mModifyInfoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mModifyInfoBtn) {
            ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(this);
            controlSetupJumpTool.judgmentWhereToJump();
        }
    }


    /**
     * 判断实名认证的状态
     *
     * @param certificateStatus 审核状态
     */
    public void judgeCertificateStatus(int certificateStatus) {
        // Any code outside 1001 to 1004 hits default and leaves every view as the layout inflated
        // it.
        switch (certificateStatus) {
            case 1001://未完成
                mTotalResultTv.setText("未完成");
                mModifyInfoBtn.setVisibility(View.VISIBLE);
                mAuthInfoLayout.setVisibility(View.GONE);
                mDetailResultTv.setText("您尚未完成实名认证，为了方便您在示例商城购物和支付，请您先完善实名认证的资料。");
                mModifyInfoBtn.setText("接着填写");
                break;
            case 1002://审核中
                mTotalResultTv.setText("审核中...");
                mModifyInfoBtn.setVisibility(View.GONE);
                mAuthInfoLayout.setVisibility(View.GONE);
                mDetailResultTv.setText("不好意思，您的资料还在审核中，资料提交后，将在48小时内为您出审核结果，请耐心等待。");
                break;
            case 1003://审核通过已认证
                mTotalResultTv.setText("实名认证已通过");
                mModifyInfoBtn.setVisibility(View.GONE);
                mAuthInfoLayout.setVisibility(View.VISIBLE);
                // This branch reads person, so it needs a Person packet to have been received
                // before the status is judged.
                mAuthNameTv.setText(person.getMemberName());
                // The card number is masked by JudgmentLegal.toIdentifyStar before display.
                mIdTv.setText(JudgmentLegal.toIdentifyStar(person.getMemberCard()));
                mSexTv.setText(person.getMemberGender());
                mBirthdayTv.setText(person.getMemberBirthday());
                mDetailResultTv.setText("恭喜您已通过实名认证的审核，快去示例商城购买您喜欢的商品吧！");
                break;
            case 1004://审核未通过
                mTotalResultTv.setText("审核未通过");
                // As with 1001, the button stays visible so the user can resubmit; only its label
                // differs.
                mModifyInfoBtn.setVisibility(View.VISIBLE);
                mAuthInfoLayout.setVisibility(View.GONE);
                mDetailResultTv.setText("很遗憾您的实名认证未通过，为了方便您在示例商城购物和支付，请您重新去实名认证。");
                mModifyInfoBtn.setText("修改信息");
                break;
            default:
                break;
        }
    }
}
