/*
 * Lets the user report another member by giving the member number, a report type chosen on
 * ReportTypeActivity, a description and evidence images from three upload slots. initUI adds the
 * slots. Tapping a slot records it in uploadTag and layoutArray and opens the photo chooser.
 * onActivityResult receives the chosen photo and uploads it into that same slot. Each finished
 * upload reports through showDisc, which adds the returned image reference to imageArray and posts
 * error text to Updatehandler. On submit, onClick checks the fields in order, and
 * requestOrderDetail sends an RSA-encrypted addReport request built from them.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Report;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ApplyReportActivity extends BaseActivity {
    private EditText et_member;
    private RelativeLayout rlPrimaryReasons;
    private EditText detaileReeasion;
    private LinearLayout ll_upload;
    private ImageView iv_up_down;
    private Button bt_ok;
    private TextView yuanying;
    private CheckBox cb_report;
    private boolean visiable = false;
    private Report report;

    /**
     * Server references of finished uploads, in completion order. A second upload into the same
     * slot adds a new entry and does not replace the old one.
     */
    private List<String> imageArray = new ArrayList<String>();
    Integer[] tagsTemp = null;
    /**
     * 1-based number of the slot last tapped, and the key used to find that slot in layoutArray.
     * It is 0 until a slot is tapped.
     */
    private int uploadTag = 0;
    private SparseArray<UploadFileLayout> layoutArray;
    private ArrayList<UploadFileLayout> layouts;
    /**
     * Reused buffer for the "@"-joined image list. It is cleared before each request.
     */
    private StringBuffer sb = new StringBuffer();

    private ChoosePhotoWindow choosePhotoWindow;

    @SuppressLint("HandlerLeak")
    private Handler Updatehandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            toastPlay(msg.obj.toString(), ApplyReportActivity.this);
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_applyreport);
        setTopText("发起举报");
        btn_left.setVisibility(View.VISIBLE);
        et_member = (EditText) findViewById(R.id.et_member);
        rlPrimaryReasons = (RelativeLayout) findViewById(R.id.rlPrimaryReasons);
        detaileReeasion = (EditText) findViewById(R.id.detaileReeasion);
        ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
        iv_up_down = (ImageView) findViewById(R.id.iv_up_down);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        yuanying = (TextView) findViewById(R.id.yuanying);
        cb_report = (CheckBox) findViewById(R.id.cb_report);

        choosePhotoWindow = new ChoosePhotoWindow(this);

        // initListener later registers this activity as the listener for the same view. Whichever
        // setOnClickListener call runs last replaces the other one.
        rlPrimaryReasons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startToNextActivity(PreconcentrationReasonActivity.class);
            }
        });
        ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
        choosePhotoWindow = new ChoosePhotoWindow(this);
        // Builds three upload slots labelled 1 to 3. Each callback captures its own index, so a
        // tap is credited to the right slot.
        for (int i = 0; i < 3; i++) {
            final int index = i;
            UploadFileLayout uploadLayout = new UploadFileLayout(this, new UploadFileOnCompletion() {
                @Override
                public void OnCompletionResult(String code, String disc, String data) {
                    showDisc(code, disc, data);
                }

                @Override
                public void OnClickListener(View v, boolean flag) {
                    // Slot i is stored under key i + 1. For example, tapping the second slot sets
                    // uploadTag to 2 and maps 2 to layouts.get(1).
                    uploadTag = index + 1;

                    if (layoutArray == null) {
                        layoutArray = new SparseArray<UploadFileLayout>();
                    }
                    layoutArray.put(uploadTag, layouts.get(index));
                    // The chooser opens only when the slot reports flag false.
                    if (!flag) {
                        choosePhotoWindow.showChoosePhotoWindow(layout_top);
                    }

                }
            }, "凭证-" + (i + 1), R.drawable.upload, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // With weight 1 each, the three slots split the row's spare width evenly.
            lp.weight = 1;
            uploadLayout.setLayoutParams(lp);
            ll_upload.addView(uploadLayout);

            if (layouts == null) {
                layouts = new ArrayList<UploadFileLayout>();
            }
            layouts.add(uploadLayout);
        }
    }

    private void showDisc(String code, String disc, String data) {

        if (!JudgmentLegal.isNull(data)) {
            imageArray.add(data);
        }
        // Integer.parseInt throws if the upload callback passes a non-numeric code.
        int res = Integer.parseInt(code);
        // Codes 9100 and 9101 produce no message. Any other code is turned into error text and
        // shown as a toast through the handler.
        if (res != 9100 && res != 9101) {
            String des = _global.GetErrorDescriptionForErrCode(this, disc, res);
            Message msg = Updatehandler.obtainMessage();
            msg.obj = des;
            Updatehandler.sendMessage(msg);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_ok.setOnClickListener(this);
        iv_up_down.setOnClickListener(this);
        rlPrimaryReasons.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bt_ok) {
            // The checks run in order, and the first empty field stops the submit with its own
            // toast. The request is sent only after the member, type, content and at least one
            // uploaded image are all present.
            if (JudgmentLegal.isNull(et_member.getText().toString().trim())) {
                ToastUtil.Show("请输入被举报的会员", this);
            } else if (JudgmentLegal.isNull(yuanying.getText().toString().trim())) {
                ToastUtil.Show("请输入被举报类型", this);
            } else if (JudgmentLegal.isNull(detaileReeasion.getText().toString().trim())) {
                ToastUtil.Show("请输入举报内容", this);
            } else if (imageArray.size() == 0) {
                ToastUtil.Show("请至少输入一张图片", this);
            } else {
                requestOrderDetail();
            }

        } else if (v == rlPrimaryReasons) {
            startToNextActivityForResult(ReportTypeActivity.class, 0);
        } else if (iv_up_down == v) {
            setLayoutVisibility();
        }
    }

    private void requestOrderDetail() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int interfaceID, String errorInfo, String responseString) throws Exception {
                switch (interfaceID) {
                // 551001: the report was accepted
                case 551001:
                    report = (Report) XmlUtil.getXmlObject(responseString, Report.class, null);
                    toastPlay("申请举报成功", ApplyReportActivity.this);
                    finish();
                    break;
                default:
                    NewDialogUtil.showOneBtnDialog(ApplyReportActivity.this, errorInfo, null,
                            ApplyReportActivity.this.getString(R.string.sure), true);
                    break;
                }

            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                report = new Report();
                report.setRepMemberNo(et_member.getText().toString().trim());

                // Maps the raw type text to a state code. Text that matches none of the four
                // labels, such as a combined "A-B" value, leaves the state unset.
                if ("图片发布侵权".equals(reasons)) {
                    report.setReportState("1000");
                } else if ("出售禁售品".equals(reasons)) {
                    report.setReportState("1001");
                } else if ("出售假冒商品".equals(reasons)) {
                    report.setReportState("1002");
                } else if ("诽谤".equals(reasons)) {
                    report.setReportState("1004");
                }

                try {
                    // The description is sent Base64-encoded. If encoding throws, the content
                    // stays unset and the request still goes ahead.
                    report.setReportContent(JudgmentLegal.encryptBase64(detaileReeasion.getText().toString().trim()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A checked anonymity box sends "1002"; an unchecked box sends "1001".
                if (cb_report.isChecked()) {
                    report.setIsAnonymity("1002");
                } else {
                    report.setIsAnonymity("1001");
                }

                // Clears the shared buffer first so repeated submits do not pile up. Each
                // reference gets a trailing "@", so ["a", "b"] becomes "a@b@".
                sb.setLength(0);
                for (int j = 0; j < imageArray.size(); j++) {
                    sb.append(imageArray.get(j) + "@");
                }
                report.setReportImg(sb.toString());

                // The two key arrays list the Report fields filled in above that the request
                // sends.
                return new Object[] {
                        "shopMall330Base64",
                        new String[] { "repMemberNo", "reportState", "reportContent", "reportImg", "isAnonymity" },
                        new String[] { "repMemberNo", "reportState", "reportContent", "reportImg", "isAnonymity" },
                        report };
            }

            @Override
            public void loadFailed(String errorInterfaceId) {
                super.loadFailed(errorInterfaceId);
            }

            @Override
            public String method() {
                return "addReport";
            }

            @Override
            public void failured(String failuredString) {
                // On request failure, the base activity's failure handling runs first and then the
                // operation-failed dialog is shown.
                super.onclickByRuqestFail(true, true);

                NewResultDialog dialog = new NewResultDialog(ApplyReportActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequest();
    }

    /**
     * Type text as returned by ReportTypeActivity, with hyphens kept. requestOrderDetail compares
     * this raw value, not the displayed one.
     */
    String reasons;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the type picker. Every other code is passed to the photo chooser.
        switch (requestCode) {
        case 0:
            if (data != null) {
                reasons = data.getExtras().getString("reason");
                // "被举报类型" is the placeholder and is shown as is. Any other value is displayed with
                // hyphens replaced by commas, so "A-B" appears as "A,B".
                if (!reasons.equals("被举报类型")) {
                    yuanying.setText(reasons.replaceAll("\\-", "\\,"));
                } else {
                    yuanying.setText("被举报类型");
                }
            }

            break;

        default:
            // layoutArray is created only when a slot is tapped, so this upload depends on a slot
            // having been tapped before the chooser returned.
            choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
                @Override
                public void upload(String bitmapPath) {
                    String memberNo = _global.GetCurrentAccount();
                    String fileName = memberNo;
                    // With account "M1" the extra parameter becomes "M1&0&0"; the account number
                    // is also used as the file name.
                    String selfParam = MessageFormat.format("{0}&{1}&{2}", new Object[] { memberNo, 0, 0 });
                    layoutArray.get(uploadTag).startUpload(fileName, bitmapPath, URL.UPLOAD, selfParam,
                            1011, true);
                }
            });
        }
    }

    private void setLayoutVisibility() {
        // Each call flips visiable and swaps the arrow icon, so taps alternate between opening and
        // closing the upload row.
        if (visiable) {
            setAnimation(ll_upload, View.GONE);
            iv_up_down.setImageResource(R.drawable.imagebutton_down);
            visiable = !visiable;
        } else {
            setAnimation(ll_upload, View.VISIBLE);
            iv_up_down.setImageResource(R.drawable.imagebutton_up);
            visiable = !visiable;
        }


    }

    private void setAnimation(View view, int visibility) {
        // Only the Y axis moves, measured in the view's own height. Showing slides from one height
        // above (-1) down to 0, and hiding slides from 0 up to -1, over 500 ms.
        TranslateAnimation mAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,
                visibility == View.VISIBLE ? -1f : 0f,
                Animation.RELATIVE_TO_SELF,
                visibility == View.VISIBLE ? 0f : -1f);

        mAction.setDuration(500);

        view.startAnimation(mAction);
        // The visibility is applied right after the animation starts, not when it ends.
        view.setVisibility(visibility);
    }
}
