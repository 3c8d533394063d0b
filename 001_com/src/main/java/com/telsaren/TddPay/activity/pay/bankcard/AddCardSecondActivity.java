/*
 * Handles the second step of adding a bank card. It shows the bank, card type and masked number
 * found in the first step, and collects the expiry date, security code, ID number, reserved phone
 * and protocol agreement. initData fills AddCardSecondPresenter with the add type
 * ("add_card_type", 1001 when absent), the pay info from the "new_card_pay_info" extra and the
 * card-type result passed as the serializable argument. initUI reads that card-type result, so the
 * argument has to be supplied. The commit button runs the presenter's checkInput and, if it
 * passes, commit chooses between paying at once and only adding the card, based on the add type.
 */
package com.telsaren.TddPay.activity.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.pay.bankcard.IAddCardSecondView;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBankNameCardType;
import com.telsaren.TddPay.presenter.pay.bankcard.AddCardSecondPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.io.Serializable;

public class AddCardSecondActivity extends BaseActivity implements IAddCardSecondView {

    private RelativeLayout rl_add_card_second_root, rl_add_card_second, rl_add_card_second_credit_info;
    private ImageView iv_add_card_second_logo;
    private TextView tv_add_card_second_name, tv_add_card_second_type, tv_add_card_second_card_number;
    private EditText et_add_card_second_effective_date, et_add_card_second_security_code, et_add_card_second_identification_card_number, et_add_card_second_reserved_phone_number;
    private IOSStyleToggle it_add_card_second_agree;
    private TextView tv_add_card_second_protocol;
    private Button btn_add_card_second_commit;

    private AddCardSecondPresenter presenter;

    @Override
    protected void initToolbar() { super.initToolbar();}
    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new AddCardSecondPresenter(this, this);
        regPresenter(presenter);
        presenter.setAddType(intent.getIntExtra("add_card_type", 1001));//设置添加银行卡类型
        presenter.setPayInfoBean((PayInfoBean) intent.getSerializableExtra("new_card_pay_info"));//设置添加银行卡传过来的信息
        if (serializable != null) {
            presenter.setCardTypeBean((RespQueryBankNameCardType) serializable);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.pay_bankcard_detail_info));
        setCenterView(R.layout.activity_add_card_second);
        // The lookups in initView depend on the layout set just above by setCenterView, so they
        // must stay after it.
        initView();
        tv_add_card_second_protocol.setText(Html.fromHtml("<u>"+ApplicationContext.getString(R.string.pay_bankcard_add_bankcard_pay_protocol)+"</u>"));
        // Every add type other than 1001 relabels the commit button with the commit-and-pay text;
        // this matches commit, which pays for types 1002 and 1003.
        if (presenter.getAddType() != 1001) {
            btn_add_card_second_commit.setText(R.string.pay_bankcard_add_commit_pay);
        }
        // A card type outside the two handled values takes neither branch, so the credit-info
        // block keeps its visibility from the layout and the card header is never filled.
        if (TextUtils.equals("1001", presenter.getCardTypeBean().cardType)) {//储蓄卡
            rl_add_card_second_credit_info.setVisibility(View.GONE);
            setCardInfo(presenter.getCardTypeBean());
        } else if (TextUtils.equals("1002", presenter.getCardTypeBean().cardType)) {//信用卡
            rl_add_card_second_credit_info.setVisibility(View.VISIBLE);
            setCardInfo(presenter.getCardTypeBean());
        }
    }


    /**
     * 描述：设置银行卡信息
     */
    private void setCardInfo(RespQueryBankNameCardType cardTypeBean) {
        tv_add_card_second_name.setText(cardTypeBean.bankName);
        // Any type other than "1001" is labelled as a credit card here, although initUI only calls
        // this method for the two known types.
        tv_add_card_second_type.setText(TextUtils.equals("1001", cardTypeBean.cardType) ? ApplicationContext
                .getString(R.string.debit_card) : ApplicationContext.getString(R.string.credit_card));
        ImageUtil.getInstance().setImage(this, cardTypeBean.bankLogo, iv_add_card_second_logo);
        // The format string fixes three masked groups and appends whatever
        // StringConverter.getLastFourNumber returns for cardNo.
        tv_add_card_second_card_number.setText(String.format("**** **** **** %s", StringConverter.getLastFourNumber(cardTypeBean.cardNo)));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void initListener() {
        super.initListener();
        // One listener handles both the commit button and the protocol link.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (view == btn_add_card_second_commit) {
                    if (presenter.checkInput()) {
                        commit();
                    }
                } else if (view == tv_add_card_second_protocol) {//跳转协议界面
                    // The protocol opens in a generic web screen that gets its title and
                    // URL.QUICKPAYMENT through the "title" and "url" extras. The target is named
                    // by a class-name string, so a rename of that class is not caught at compile
                    // time.
                    Intent intent = new Intent();
                    intent.putExtra("title", ApplicationContext.getString(R.string.pay_online_quickpay_protocol));
                    intent.putExtra("url", URL.QUICKPAYMENT);
                    navigate("com.telsaren.TddPay.activity.WebActivity", intent);
                }
            }
        };
        lazyOnClickListener.setInterval(1000);
        btn_add_card_second_commit.setOnClickListener(lazyOnClickListener);
        tv_add_card_second_protocol.setOnClickListener(lazyOnClickListener);
        // Each toggle change is pushed straight to the presenter; the activity keeps no copy of
        // the agreement state.
        it_add_card_second_agree.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean state) {
                presenter.setAgreeProtocol(state);
            }
        });
    }

    private void commit() {
        // Add types 1002 and 1003 both go through quickOrUnionPay with a null first argument and
        // the new card's quick-pay info, and differ only in the code string. Every other type,
        // 1001 included, only adds the card.
        if (presenter.getAddType() == 1002) {//添加银行卡完成后立刻付款
            presenter.quickOrUnionPay(null, presenter.getNewCardQuickPayInfo(), "1017");
        } else if (presenter.getAddType() == 1003) {//添加银行卡完成后立刻付款
            presenter.quickOrUnionPay(null, presenter.getNewCardQuickPayInfo(), "1016");
        } else {//添加新银行卡
            presenter.requestAddBankCardAction();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initView() {
        rl_add_card_second_root = (RelativeLayout) findViewById(R.id.rl_add_card_second_root);//根布局
        iv_add_card_second_logo = (ImageView) findViewById(R.id.iv_add_card_second_logo);//银行卡logo
        tv_add_card_second_name = (TextView) findViewById(R.id.tv_add_card_second_name);//银行卡名称
        tv_add_card_second_type = (TextView) findViewById(R.id.tv_add_card_second_type);//银行卡类型
        tv_add_card_second_card_number = (TextView) findViewById(R.id.tv_add_card_second_card_number);//银行卡号

        rl_add_card_second = (RelativeLayout) findViewById(R.id.rl_add_card_second);
        et_add_card_second_effective_date = (EditText) findViewById(R.id.et_add_card_second_effective_date);//有效期
        et_add_card_second_security_code = (EditText) findViewById(R.id.et_add_card_second_security_code);//安全码
        rl_add_card_second_credit_info = (RelativeLayout) findViewById(R.id.rl_add_card_second_credit_info);
        et_add_card_second_identification_card_number = (EditText) findViewById(R.id.et_add_card_second_identification_card_number);//身份证号码
        et_add_card_second_reserved_phone_number = (EditText) findViewById(R.id.et_add_card_second_reserved_phone_number);//预留手机号
        it_add_card_second_agree = (IOSStyleToggle) findViewById(R.id.it_add_card_second_agree);//协议开关
        tv_add_card_second_protocol = (TextView) findViewById(R.id.tv_add_card_second_protocol);
        btn_add_card_second_commit = (Button) findViewById(R.id.btn_add_card_second_commit);//提交
    }

    @Override
    public String getEffectiveDate() {
        String effct = et_add_card_second_effective_date.getText().toString().trim();
        // Removes the separator between the date parts. "12/25" splits into ["12","25"] and
        // returns "1225". "12/" splits into just ["12"], because split drops trailing empty
        // strings, so the replace fallback gives "12". Only the first two parts are joined, so
        // "12/25/30" gives "1225". Text without "/" is returned trimmed and unchanged.
        if (effct.contains("/")) {
            String[] str = effct.split("/");
            effct = str.length > 1 ? str[0]+str[1] : effct.replace("/", "");
        }
        return effct;
    }

    @Override
    public String getSecurityCode() {
        // Each of these getters trims surrounding whitespace, so the presenter receives the bare
        // value typed by the user.
        return et_add_card_second_security_code.getText().toString().trim();
    }

    @Override
    public String getIdentificationCardNumber() {
        return et_add_card_second_identification_card_number.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return et_add_card_second_reserved_phone_number.getText().toString().trim();
    }
}
