/*
 * Runs the real-name certification form in two modes, ID card (1001) and passport (1002), as the
 * view for CertificationPresenter. The presenter keeps the mode, the scanned ID number, whether
 * the typed number must be checked against it, and which upload views succeeded. initData builds
 * the presenter and reads the mode from the intent, and onCreate then applies the matching layout
 * with setUI2ID or setUI2Passport. All five photo views share one upload listener whose successes
 * are recorded in the presenter. Submit calls presenter.validateInfo. getCertificaitonInfo turns
 * the form into a request or returns null, and two chained dialogs lead to
 * presenter.requestRealNameAuthenticationNew.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.ICertificationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRealNameAuthenticationNew;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.presenter.pay.CertificationPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.text.MessageFormat;

public class CertificationActivity extends BaseActivity implements
        ICertificationView {

    private TextView tv_certification_type_name;
    /**
     * When switched on, its listener shows tv_certification_popmenu, the option for switching to
     * the other certificate type.
     */
    private IOSStyleToggle ist_certification_type;
    private RelativeLayout rl_certification_type;
    private LinearLayout ll_certification_root;


    private TextView tv_certification_label_name;
    private EditText et_certification_name;
    /**
     * Always shows the name of the type that is not active: setUI2ID puts the passport label here
     * and setUI2Passport puts the ID label. Tapping it switches type.
     */
    private TextView tv_certification_popmenu;
    private RelativeLayout rl_certification_name;

    private TextView tv_certification_label_number;
    private EditText et_certification_number;
    private RelativeLayout rl_certification_number;

    /**
     * This row shows how the typed number compares with the scanned one. It is shown when a scan
     * arrives and hidden by both mode switches.
     */
    private RelativeLayout rl_certification_revision;
    private TextView tv_certification_revision;

    private TextView tv_certification_head_upload;
    private TextView tv_certification_tips_example;

    /**
     * Holds the three ID photo views (front, back, bust). The passport container below holds two
     * (front, bust). Only one container is visible at a time.
     */
    private LinearLayout ll_certification_photo_upload_id;
    private UploadFileView ufv_certification_front_id;
    private UploadFileView ufv_certification_back_id;
    private UploadFileView ufv_certification_bust_id;

    private LinearLayout ll_certification_photo_upload_passport;
    private UploadFileView ufv_certification_front_passport;
    private UploadFileView ufv_certification_bust_passport;

    private Button btn_certification_submit;

    /**
     * Assigned only in initData. onCreate and every listener below read it, so initData must run
     * before them.
     */
    private CertificationPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new CertificationPresenter(this, this);
        regPresenter(presenter);
        // 1001: ID card, 1002: passport
        int type = intent.getIntExtra("certification_state",
                1001);
        // When the extra is missing, the mode falls back to ID card. A value other than 1001 or
        // 1002 makes onCreate apply neither layout.
        presenter.setCertType(type);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.certification_subject));
        setHideInputMethodOutsideEditText(true);
        setCenterView(R.layout.activity_certification);
        ll_certification_root = (LinearLayout) findViewById(R.id.ll_certification_root);
        ist_certification_type = (IOSStyleToggle) findViewById(R.id.ist_certification_type);
        tv_certification_type_name = (TextView) findViewById(R.id.tv_certification_type_name);
        rl_certification_type = (RelativeLayout) findViewById(R.id.rl_certification_type);

        tv_certification_label_name = (TextView) findViewById(R.id.tv_certification_label_name);
        et_certification_name = (EditText) findViewById(R.id.et_certification_name);
        tv_certification_popmenu = (TextView) findViewById(R.id.tv_certification_popmenu);
        rl_certification_name = (RelativeLayout) findViewById(R.id.rl_certification_name);

        tv_certification_label_number = (TextView) findViewById(R.id.tv_certification_label_number);
        et_certification_number = (EditText) findViewById(R.id.et_certification_number);
        rl_certification_number = (RelativeLayout) findViewById(R.id.rl_certification_number);

        tv_certification_revision = (TextView) findViewById(R.id.tv_certification_revision);
        rl_certification_revision = (RelativeLayout) findViewById(R.id.rl_certification_revision);

        tv_certification_head_upload = (TextView) findViewById(R.id.tv_certification_head_upload);
        tv_certification_tips_example = (TextView) findViewById(R.id.tv_certification_tips_example);

        ufv_certification_front_passport = (UploadFileView) findViewById(R.id.ufv_certification_front_passport);
        ufv_certification_bust_passport = (UploadFileView) findViewById(R.id.ufv_certification_bust_passport);
        ll_certification_photo_upload_passport = (LinearLayout) findViewById(R.id.ll_certification_photo_upload_passport);

        ufv_certification_front_id = (UploadFileView) findViewById(R.id.ufv_certification_front_id);
        ufv_certification_back_id = (UploadFileView) findViewById(R.id.ufv_certification_back_id);
        ufv_certification_bust_id = (UploadFileView) findViewById(R.id.ufv_certification_bust_id);
        ll_certification_photo_upload_id = (LinearLayout) findViewById(R.id.ll_certification_photo_upload_id);

        btn_certification_submit = (Button) findViewById(R.id.btn_certification_submit);

        // Runs after every view is bound, because it calls into three of the upload views.
        this.initUploadFileView();

        // 图片示例文本加下划线
        String txt = tv_certification_tips_example.getText().toString().trim();
        tv_certification_tips_example.setText(Html.fromHtml("<u>" + txt
                + "</u>"));

    }

    /**
     * The ID front and passport front get OCR type 1 and the ID back gets type 2. The two bust
     * views get no OCR type set here.
     */
    private void initUploadFileView(){
        ufv_certification_front_id.setOcrType(1);
        ufv_certification_back_id.setOcrType(2);
        ufv_certification_front_passport.setOcrType(1);
    }

    @Override
    protected void initListener() {
        super.initListener();


        btn_certification_submit.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                presenter.validateInfo();
            }
        });

        // Only the ID front view reports scans. A scanned result turns on the number check and
        // shows the revision row. A picked file turns the check off and clears the scanned number,
        // so updateRevision then does nothing.
        ufv_certification_front_id.setOnScannedListener(new IFilePickerView.OnScannedListener() {
            @Override
            public void onScanned(boolean pIsFromScanner, String pScannedId) {

                if (pIsFromScanner) {
                    presenter.setNeedCheckId(true);
                    presenter.setScannedId(pScannedId);
                    rl_certification_revision.setVisibility(View.VISIBLE);

                    updateRevision();
                } else {
                    presenter.setNeedCheckId(false);
                    presenter.setScannedId("");
                    rl_certification_revision.setVisibility(View.GONE);
                }
            }
        });

        // Shared by all five views. prepare tells them apart by object identity, and the same
        // number picks both the server file name and the custom data.
        final IFilePickerView.OnUploadListener onUploadListener = new IFilePickerView.OnUploadListener() {
            @Override
            public UploadRequestEntity prepare(UploadFileView pFileView, String pPath) {
                String memberNo = UserManager.getUser().getCurrentAccount();

                String serverFileName = null;
                String customData = null;

                // For example, with account "M" and the ID back view, the server file name is "M2"
                // and the custom data is "M&2&1006". MessageFormat prints the Integer 2 as plain
                // "2", and the account string is inserted unchanged.
                if (pFileView == ufv_certification_front_id) {
                    serverFileName = memberNo + "1";
                    customData = MessageFormat.format("{0}&{1}&1006", memberNo, Integer.valueOf(1));
                } else if (pFileView == ufv_certification_back_id) {
                    serverFileName = memberNo + "2";
                    customData = MessageFormat.format("{0}&{1}&1006", memberNo, Integer.valueOf(2));
                } else if (pFileView == ufv_certification_bust_id) {
                    serverFileName = memberNo + "3";
                    customData = MessageFormat.format("{0}&{1}&1006", memberNo, Integer.valueOf(3));
                } else if (pFileView == ufv_certification_front_passport) {
                    serverFileName = memberNo + "4";
                    customData = MessageFormat.format("{0}&{1}&1006", memberNo, Integer.valueOf(4));
                } else if (pFileView == ufv_certification_bust_passport) {
                    serverFileName = memberNo + "5";
                    customData = MessageFormat.format("{0}&{1}&1006", memberNo, Integer.valueOf(5));
                }

                // 1006 is passed both as its own argument and inside customData. Any view not
                // matched above would get null for the file name and custom data.
                return new UploadRequestEntity(URL.getUpload(), pPath, serverFileName, 1006, customData);
            }

            @Override
            public void onSuccess(UploadFileView pFileView, String pFileKey) {
                // This record is what presenter.isUploaded checks in getCertificaitonInfo, so a
                // photo counts only after its upload succeeds.
                presenter.recordUploaded(pFileView, true);
            }
        };

        ufv_certification_front_passport.setOnUploadListener(onUploadListener);
        ufv_certification_bust_passport.setOnUploadListener(onUploadListener);
        ufv_certification_front_id.setOnUploadListener(onUploadListener);
        ufv_certification_back_id.setOnUploadListener(onUploadListener);
        ufv_certification_bust_id.setOnUploadListener(onUploadListener);

        // The toggle does nothing but show or hide the switch-type option.
        ist_certification_type
                .setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {

                    @Override
                    public void onStateChanged(boolean pIsOn) {
                        if (pIsOn) {
                            tv_certification_popmenu.setVisibility(View.VISIBLE);
                        } else {
                            tv_certification_popmenu.setVisibility(View.GONE);
                        }

                    }
                });

        // Refreshes the comparison when the number field loses focus, so the text reflects the
        // edited number and not the one typed before.
        et_certification_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    updateRevision();
                }
            }
        });

        ll_certification_root.setOnClickListener(this);
        rl_certification_type.setOnClickListener(this);
        rl_certification_name.setOnClickListener(this);
        rl_certification_number.setOnClickListener(this);
        rl_certification_revision.setOnClickListener(this);
        tv_certification_popmenu.setOnClickListener(this);
        tv_certification_tips_example.setOnClickListener(this);
    }

    /**
     * Does nothing unless a scan turned the check on. If genAlertText throws, the exception is
     * printed and text stays null, so the revision view is left empty instead of showing stale
     * text.
     */
    public void updateRevision() {
        if (presenter.isNeedCheckId()) {
            String id = et_certification_number.getText().toString().trim();
            String scannedId = presenter.getScannedId();

            CharSequence text = null;
            try {
                text = CertificationPresenter.genAlertText(id, scannedId);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            tv_certification_revision.setText(text);
        }
    }

    /**
     * The presenter has to exist here, so super.onCreate must already have run initData, and the
     * views used by setUI2ID and setUI2Passport must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (1001 == presenter.getCertType()) {
            setUI2ID();
        } else if (1002 == presenter.getCertType()) {
            setUI2Passport();
        }
    }

    /**
     * Cancelled or failed picker results are dropped. Successful ones go to
     * UploadFileView.handleResult along with all five views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            UploadFileView.handleResult(requestCode, resultCode, data,
                    ufv_certification_front_id, ufv_certification_back_id, ufv_certification_bust_id, ufv_certification_front_passport, ufv_certification_bust_passport);
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle is set off and the presenter is asked to change the certificate type.
        if (tv_certification_popmenu == v) {
            ist_certification_type.setOn(false);
            presenter.changeType();
        } else if (tv_certification_tips_example == v) {
            int type = presenter.getCertType();
            Intent intent = new Intent(this, SimpleImageViewActivity.class);
            if (type == 1001) {
                intent.putExtra("resId", R.drawable.img_example_id);
            } else if (type == 1002) {
                intent.putExtra("resId", R.drawable.img_example_passport);
            }
            startActivity(intent);

        } else if (rl_certification_type == v) {
            // Makes the whole type row act like a tap on the toggle.
            ist_certification_type.onClick(ist_certification_type);
        } else if (rl_certification_name == v) {
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown. The
            // field then takes focus, so a tap anywhere on the row goes to its edit text.
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_certification_name.requestFocus();
        } else if (rl_certification_number == v) {
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            et_certification_number.requestFocus();
        }
    }

    /**
     * Switching to ID mode relabels the form, swaps the photo containers, clears both text fields
     * and resets the passport photos. The ID photos are left as they were.
     */
    @Override
    public void setUI2ID() {

        tv_certification_type_name.setText(ApplicationContext
                .getString(R.string.certification_value_cert_type_id));
        tv_certification_label_name.setText(ApplicationContext
                .getString(R.string.certification_label_name_id));
        tv_certification_popmenu
                .setText(ApplicationContext
                        .getString(R.string.certification_value_cert_type_passort));
        tv_certification_label_number.setText(ApplicationContext
                .getString(R.string.certification_label_number_id));
        tv_certification_head_upload.setText(ApplicationContext
                .getString(R.string.certification_head_upload_id));
        et_certification_name.setHint(ApplicationContext
                .getString(R.string.certification_hint_name_id));
        et_certification_number.setHint(ApplicationContext
                .getString(R.string.certification_hint_number_id));

        ll_certification_photo_upload_id.setVisibility(View.VISIBLE);
        ll_certification_photo_upload_passport.setVisibility(View.GONE);

        // Hidden together with needCheckId being cleared below, since a scan from the other mode
        // does not apply to a fresh ID entry.
        rl_certification_revision.setVisibility(View.GONE);

        et_certification_name.setText("");
        et_certification_number.setText("");
        ufv_certification_front_passport.reset();
        ufv_certification_bust_passport.reset();

        presenter.setNeedCheckId(false);
    }

    /**
     * Mirrors setUI2ID for passports, resetting all three ID photo views and keeping the passport
     * ones. The presenter's check flag is not touched here.
     */
    @Override
    public void setUI2Passport() {

        tv_certification_type_name
                .setText(ApplicationContext
                        .getString(R.string.certification_value_cert_type_passort));
        tv_certification_label_name
                .setText(ApplicationContext
                        .getString(R.string.certification_label_name_passort));
        tv_certification_popmenu.setText(ApplicationContext
                .getString(R.string.certification_value_cert_type_id));
        tv_certification_label_number
                .setText(ApplicationContext
                        .getString(R.string.certification_label_number_passort));
        tv_certification_head_upload
                .setText(ApplicationContext
                        .getString(R.string.certification_head_upload_passort));
        et_certification_name.setHint(ApplicationContext
                .getString(R.string.certification_hint_name_passort));
        et_certification_number.setHint(ApplicationContext
                .getString(R.string.certification_hint_number_passort));

        ll_certification_photo_upload_id.setVisibility(View.GONE);
        ll_certification_photo_upload_passport.setVisibility(View.VISIBLE);

        rl_certification_revision.setVisibility(View.GONE);

        et_certification_name.setText("");
        et_certification_number.setText("");
        ufv_certification_front_id.reset();
        ufv_certification_bust_id.reset();
        ufv_certification_back_id.reset();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns null: the
     * photos for the current type, then the name, then the number. For example, in ID mode with
     * front and back uploaded but no bust photo, the user sees the bust toast and gets null even
     * if name and number are filled.
     */
    @Override
    public ReqRealNameAuthenticationNew getCertificaitonInfo() {
        ReqRealNameAuthenticationNew req = null;

        int type = presenter.getCertType();
        if (1001 == type) {
            if (!presenter.isUploaded(ufv_certification_front_id)) {
                ToastUtil
                        .showToast(
                                ApplicationContext.getContext(),
                                ApplicationContext
                                        .getString(R.string.certification_toast_need_id_front));
                return req;
            } else if (!presenter.isUploaded(ufv_certification_back_id)) {
                ToastUtil
                        .showToast(
                                ApplicationContext.getContext(),
                                ApplicationContext
                                        .getString(R.string.certification_code_need_id_back));
                return req;
            } else if (!presenter.isUploaded(ufv_certification_bust_id)) {
                ToastUtil
                        .showToast(
                                ApplicationContext.getContext(),
                                ApplicationContext
                                        .getString(R.string.certification_code_need_id_bust));
                return req;
            }
        } else if (1002 == type) {
            if (!presenter.isUploaded(ufv_certification_front_passport)) {
                ToastUtil
                        .showToast(
                                ApplicationContext.getContext(),
                                ApplicationContext
                                        .getString(R.string.certification_code_need_passport_front));
                return req;
            } else if (!presenter.isUploaded(ufv_certification_bust_passport)) {
                ToastUtil
                        .showToast(
                                ApplicationContext.getContext(),
                                ApplicationContext
                                        .getString(R.string.certification_code_need_passport_bust));
                return req;
            }
        }

        // Trimmed first, so a name of only spaces counts as empty.
        String name = et_certification_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext
                    .getString(R.string.certification_code_need_name));
            return req;
        }

        String idNumber = et_certification_number.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext
                    .getString(R.string.certification_code_need_number));
            return req;
        }

        // The request is built only after every check passes, so a non-null return always carries
        // a non-empty name and number.
        req = new ReqRealNameAuthenticationNew();

        req.setName(et_certification_name.getText().toString().trim());
        // Upper-casing makes a trailing lowercase "x" in the number arrive as "X".
        req.setIdCard(et_certification_number.getText().toString().trim().toUpperCase());

        // Passport mode sends realNameType "1003", not its internal code 1002. Any other type
        // leaves realNameType unset.
        if (1001 == type) {
            req.setRealNameType("1001");
        } else if (1002 == type) {
            req.setRealNameType("1003");
        }

        return req;
    }

    /**
     * The text is always replaced. pWarning decides only whether the row is visible, so hidden
     * text can still be read back through getRevisionString.
     */
    @Override
    public void setRevisionString(SpannableString pRevision, boolean pWarning) {
        tv_certification_revision.setText(pRevision);
        if (pWarning) {
            rl_certification_revision.setVisibility(View.VISIBLE);
        } else {
            rl_certification_revision.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRevisionString() {
        // Trimmed and upper-cased, the same as the number placed in the request.
        return tv_certification_revision.getText().toString().trim().toUpperCase();
    }

    /**
     * The click listener given to the dialog dismisses it and then sends pInfo through
     * presenter.requestRealNameAuthenticationNew. The other listener slot is null.
     */
    @Override
    public void showConfirmPhotoClearDialog(final ReqRealNameAuthenticationNew pInfo) {
        DialogManager.get(this, TwoOptionDialog.class).showInfoOnly(ApplicationContext.getString(R.string.upload_photo_ensure_clear),
                null, ApplicationContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(CertificationActivity.this);
                        presenter.requestRealNameAuthenticationNew(pInfo);
                    }
                }, ApplicationContext.getString(R.string.confirm));
    }

    /**
     * Its listener moves on to the photo-clear confirmation, so a request goes out only after both
     * dialogs are accepted. A null pInfo stops the chain at this dialog.
     */
    @Override
    public void showWarnIdNumberDiffDialog(final ReqRealNameAuthenticationNew pInfo) {
        DialogManager.get(this, TwoOptionDialog.class).showInfoOnly(ApplicationContext.getString(R.string.certification_id_query_diff),
                null, ApplicationContext.getString(R.string.certification_id_review), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pInfo != null) {
                            CertificationActivity.this.showConfirmPhotoClearDialog(pInfo);
                        }
                    }
                }, ApplicationContext.getString(R.string.ignore));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
