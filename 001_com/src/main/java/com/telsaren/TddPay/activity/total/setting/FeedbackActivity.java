/*
 * Collects a problem report and submits it: a feedback type picked from a drop-down popup, a
 * description, and a contact number. initUI fills the popup from the feedback_type string array
 * and attaches a watcher that shows how many of 100 characters remain. The send button runs
 * verification, which copies the three inputs into fields, checks them in order, and only then
 * calls requestData. getEncryptionParam reads those fields, so verification must set them before
 * the request is built. A successful response shows a one-button dialog that closes the activity,
 * and both the response path and the failure path make the send button clickable again.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.spinner.AbstractSpinerAdapter;
import com.telsaren.TddPay.view.spinner.CustemObject;
import com.telsaren.TddPay.view.spinner.CustemSpinerAdapter;
import com.telsaren.TddPay.view.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：问题反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private EditText edt_mobile;
    private TextView tv_problem_description;
    private EditText edt_problem_description;
    private RelativeLayout ll_lowwarn;
    private SpinerPopWindow mSpinerPopWindow;
    private AbstractSpinerAdapter mAdapter;
    /**
     * Popup items, one for each entry of feedback_type in array order; the positions passed to
     * setHero index into this list.
     */
    private List<CustemObject> nameList = new ArrayList<>();
    private TextView mTView;
    /**
     * description, type and mobileNO are filled by verification and read later when the request
     * body is built.
     */
    private String description = "";
    /**
     * Trimmed length of the description, recalculated after every edit.
     */
    private int sianaturelength = 0;
    private String lengthprompt = "";
    private String type = "";
    private String mobileNO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_feedback);
        setTopText(R.string.problem_description);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.color.transparent);
        btn_right.setTextColor(getResources().getColor(R.color.white));
        btn_right.setText(getString(R.string.send));
        btn_right.setOnClickListener(this);
        mTView = (TextView) findViewById(R.id.tv_value);
        edt_mobile = (EditText) findViewById(R.id.edt_mobileNo);
        edt_problem_description = (EditText) findViewById(R.id.edt_problem_description);
        tv_problem_description = (TextView) findViewById(R.id.tv_problem_description);
        ll_lowwarn = (RelativeLayout) findViewById(R.id.ll_lowwarn);
        ll_lowwarn.setOnClickListener(this);
        // Each string in the array is wrapped in a CustemObject whose data holds the text.
        String[] names = getResources().getStringArray(R.array.feedback_type);
        for (int i = 0; i < names.length; i++) {
            CustemObject object = new CustemObject();
            object.data = names[i];
            nameList.add(object);
        }
        mAdapter = new CustemSpinerAdapter(this);
        mAdapter.refreshData(nameList, 0);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        // Registering this activity as the item listener routes a tap in the popup to onItemClick.
        mSpinerPopWindow.setItemListener(this);
        edt_problem_description.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lowwarn:
                showSpinWindow();
                break;
            // The send button runs validation first, and the request is only sent when every check
            // passes.
            case R.id.bt_right:
                verification();
                break;
        }
    }

    private void setHero(int pos) {
        if (pos >= 0 && pos <= nameList.size()) {
            CustemObject value = nameList.get(pos);
            // The chosen item's toString becomes the label text that verification later reads as
            // the feedback type.
            mTView.setText(value.toString());
        }
    }

    /**
     * 显示下拉列表
     */
    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        // The popup is given the row's width and drops down directly below it.
        mSpinerPopWindow.setWidth(ll_lowwarn.getWidth());
        mSpinerPopWindow.showAsDropDown(ll_lowwarn);
    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = edt_problem_description.getSelectionStart();
            editEnd = edt_problem_description.getSelectionEnd();
            // Trimmed length is used, so surrounding spaces are not counted. For example, 30
            // characters after trimming shows 70, and more than 100 gives a negative number.
            sianaturelength = edt_problem_description.getText().toString().trim().length();
            lengthprompt = (100 - sianaturelength) + "";
            tv_problem_description.setText(lengthprompt);
        }
    };

    public void verification() {
        // The trimmed values are kept in fields so the request body carries exactly the values
        // that were checked.
        description = edt_problem_description.getText().toString().trim();
        type = mTView.getText().toString().trim();
        mobileNO = edt_mobile.getText().toString().trim();
        CheckUtil check = new CheckUtil();
        // Checks stop at the first failure, in the order type, description, number, number format;
        // each failure shows a toast, and for text fields it also moves focus there.
        if (JudgmentLegal.isNull(type)) {
            getShow("请选择反馈类型");
        } else if (JudgmentLegal.isNull(description) || description.length() < 10) {
            getShow("输入问题描述应在10-100字之间");
            // The field is made focusable first so that requestFocus can move focus to it.
            edt_problem_description.setFocusable(true);
            edt_problem_description.setFocusableInTouchMode(true);
            edt_problem_description.requestFocus();
        } else if (JudgmentLegal.isNull(mobileNO)) {
            getShow("请输入电话或手机号码");
            edt_mobile.setFocusable(true);
            edt_mobile.setFocusableInTouchMode(true);
            edt_mobile.requestFocus();
        } else if (check.checkPhone(mobileNO) && !check.checkMobileNO(mobileNO)) {
            getShow("请输入正确的电话或手机号码");
            edt_mobile.setFocusable(true);
            edt_mobile.setFocusableInTouchMode(true);
            edt_mobile.requestFocus();
        }else {
            requestData();
        }
    }
    /**
     * Toast提示
     */
    public void getShow(String message) {
        ToastUtil.Show(message, FeedbackActivity.this);
    }

    /**
     * 问题反馈接口
     */
    private void requestData() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                LogHelper.i("test", respCode +"---"+errInfo+"---"+response);
                if (respCode == 551001) {
                    // On success the dialog's button finishes the activity, which returns the user
                    // to the previous screen.
                    NewDialogUtil.showOneBtnDialog(FeedbackActivity.this, "您的问题已成功反馈，我们将尽快处理，谢谢！", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FeedbackActivity.this.finish();
                        }
                    }, "关闭", true, false);
                } else {
                    loadFailed(errInfo);
                }
                // Runs after either branch, so a server error leaves the send button usable for
                // another try.
                btn_right.setClickable(true);
            }
            @Override
            public String method() {
                return "userFeedBack";
            }
            @Override
            public Object[] getEncryptionParam() {
                DataPacket model = new DataPacket();
                // Type, description and number go into the DataPacket properties listed beside the
                // parameter names type, content and linkphone.
                model.setRespBak(type);
                model.setRespDisc(description);
                model.setMdNum(mobileNO);
                return new Object[]{"shopMall049", new String[]{"type", "content", "linkphone"},
                        new String[]{"respBak", "respDisc", "mdNum"}, model};
            }
            @Override
            public void failured(String errorInfo) {
                // A failed request also re-enables sending and shows the error text in a dialog
                // that has only a confirm button.
                btn_right.setClickable(true);
                NewDialogUtil.showOneBtnDialog(FeedbackActivity.this, errorInfo, null, "确认", true);
            }
            @Override
            public void start() {
                super.start();
            }
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The passed flags are ignored, and true is always passed for both to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp();
    }
}
