/*
 * Collects a user's real-name details and three identity photos, then submits the details for
 * verification. initUI builds the form, the three photo upload slots and a year/month/day wheel
 * picker. It also chooses which panel to show from the global certificate status and the tag
 * passed in. Clicks record choices into fields such as sex, birthday and uploadTag.
 * onActivityResult fills the card, the name and the birthday, and starts photo uploads for the
 * slot last tapped. Submission runs only when verification passes, which needs all three
 * photosFlag entries set by the upload callbacks.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.myaccount.realName.AuthenticateNameResultActivity;
import com.telsaren.TddPay.bean.BindCardInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.RealNameAuth;
import com.telsaren.TddPay.bean.RealNameAuthentication;
import com.telsaren.TddPay.bean.SetupStatusInfo;
import com.telsaren.TddPay.bean.SetupStatusListInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelChangedListener;
import com.telsaren.TddPay.view.widget.WheelAdapter;
import com.telsaren.TddPay.view.widget.WheelView;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 身份认证、绑卡
 */
@Deprecated
public class SetupCertificationActivity extends BaseActivity {

    private Context mContext;
    private RelativeLayout mRelativeCardLayout;
    private TextView mRelativeCardTv;
    private TextView mCertificationNameTv;
    private Button mMaleBtn;
    private Button mFemaleBtn;
    private EditText mIdValueTv;
    private RelativeLayout mDateLayout;
    private TextView mDateValueTv;
    private LinearLayout authenticateName_ll;
    private Button mCommitBtn;

    /**
     * Both are set by receiveDataFromPrevious. initUI reads them, so if they are still null there,
     * no card list is built.
     */
    private BindCardInfo mBindCardInfo;
    private SetupStatusInfo mSetupStatusInfo;
    /**
     * Created fresh inside getEncryptionParam each time a request is built, so it is null until
     * the first submission.
     */
    private RealNameAuthentication mRealNameInfo;

    /**
     * Card list handed to the card-selection screen inside mSetupStatusInfo.
     */
    private List<SetupStatusListInfo> setupStatusListInfo;
    private View contentView;
    private PopupWindow popupWindow;
    private ImageButton ibClose;
    private ImageButton ibOk;
    private WheelAdapter<String> dayAdapter;
    /**
     * With start year 1920 this gives years 1920 through 2015 inclusive.
     */
    private int yearCount = 96;
    private int monthCount = 12;
    private String[] year = new String[yearCount];
    private String[] month = new String[monthCount];
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    private UploadFileLayout layoutFront;
    private UploadFileLayout layoutBack;
    private UploadFileLayout layoutPic;
    private ChoosePhotoWindow choosePhotoWindow;

    /**
     * bankCard and name are filled only by the card-selection result (request code 100), and
     * verification rejects the form while either is empty.
     */
    private String bankCard;
    private String name;
    private String idCard;
    /**
     * Stays at this value until the female button is tapped. verification never checks it, because
     * it always has a value.
     */
    private String sex = "男";
    private String birthday;
    private String realNameType = "1001";
    /**
     * Written by showDisc and read later by Updatehandler, so the toast shows whatever was written
     * last.
     */
    private String disc;// 显示的错误信息

    private Handler handler;

    /**
     * Upload layouts with a transfer in progress. Each is added when its upload starts and removed
     * in its completion callback. onBackPressed uses it to decide whether to ask before leaving.
     */
    private List<UploadFileLayout> runnables = new ArrayList<>();
    // 1:表示正面位置上传文件  2:表示反面位置上传文件 3:本人半身照
    private int uploadTag = 0;
    private String url = URL.UPLOAD;
    private int[] photosFlag = {0, 0, 0};// 标识是否三张照片均上传成功 0:未成功 1:成功
    private LinearLayout mTopLayout;
    private LinearLayout mCheckingLayout;
    private LinearLayout mInputInfoLayout;
    private Button mRemodifiedBtn;
    private LinearLayout mNotPassLayout;
    /**
     * Copied from the incoming SetupStatusInfo. Together with certificate status 1001, it selects
     * the continue panel in initUI.
     */
    private String tag;
    private Button mContinueBtn;
    private LinearLayout mContinueWriteLayout;
    /**
     * Both drawables get explicit bounds below because setCompoundDrawables draws with the
     * drawable's bounds, and without them the icons would have no size.
     */
    private Drawable mImgOff;
    private Drawable mImgOn;
    /**
     * Passed unchanged to each of the three upload layouts.
     */
    private String type = "uploadIdCardImg";
    private RealNameAuth realNameAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Must come before the findViewById calls, since every looked-up view belongs to this
        // layout.
        this.setCenterView(R.layout.activity_setup_certification);
        mContext = this;
        this.setTopText(getString(R.string.setup_guide));

        mRelativeCardLayout = (RelativeLayout) this.findViewById(R.id.relative_card_layout);
        mRelativeCardTv = (TextView) this.findViewById(R.id.relative_card_tv);
        mCertificationNameTv = (TextView) this.findViewById(R.id.certification_name_tv);
        mMaleBtn = (Button) this.findViewById(R.id.male_btn);
        mFemaleBtn = (Button) this.findViewById(R.id.female_btn);
        mIdValueTv = (EditText) this.findViewById(R.id.id_value_tv);
        mDateLayout = (RelativeLayout) this.findViewById(R.id.date_layout);
        mDateValueTv = (TextView) this.findViewById(R.id.date_value_tv);
        authenticateName_ll = (LinearLayout) this.findViewById(R.id.authenticateName_ll);
        mCommitBtn = (Button) this.findViewById(R.id.commit_btn);

        mInputInfoLayout = (LinearLayout) this.findViewById(R.id.input_info_layout);
        mTopLayout = (LinearLayout) this.findViewById(R.id.top_layout);
        mCheckingLayout = (LinearLayout) this.findViewById(R.id.checking_layout);
        mRemodifiedBtn = (Button) this.findViewById(R.id.remodified_btn);
        mNotPassLayout = (LinearLayout) this.findViewById(R.id.not_pass_layout);
        mContinueBtn = (Button) this.findViewById(R.id.continue_btn);
        mContinueWriteLayout = (LinearLayout) this.findViewById(R.id.continue_write_layout);

        Resources res = getResources();
        mImgOff = res.getDrawable(R.drawable.sex_uncheck_img);
        mImgOff.setBounds(0, 0, mImgOff.getMinimumWidth(), mImgOff.getMinimumHeight());
        mImgOn = res.getDrawable(R.drawable.sex_check_img);
        mImgOn.setBounds(0, 0, mImgOn.getMinimumWidth(), mImgOn.getMinimumHeight());

        // The chooser is tagged with type 1001. Its result is later routed back through
        // onActivityResult for any request code other than 0 or 100.
        choosePhotoWindow = new ChoosePhotoWindow(this, -1, -1);
        choosePhotoWindow.setType("1001");
        // All three slots follow one pattern. A click stores the slot number in uploadTag and
        // opens the chooser unless to_upload is true. Completion drops the slot from runnables,
        // reports the code, and marks the slot done on 9100 or 9000.
        layoutFront = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

            @Override
            public void OnCompletionResult(String respCode, String respInfo, String path) {
                runnables.remove(layoutFront);
                showDisc(respCode, respInfo);
                // Code 9000 counts as success here but is not one of the codes showDisc keeps
                // quiet for, so a 9000 result also shows its description in a toast.
                if (respCode.equals("9100") || respCode.equals("9000")) {
                    photosFlag[0] = 1;
                }
            }

            @Override
            public void OnClickListener(View v, boolean to_upload) {
                uploadTag = 1;
                if (!to_upload)
                    choosePhotoWindow.showChoosePhotoWindow(layout_top);
            }
        }, "", 0, R.drawable.id_front_default_img, type);

        // Each slot gets weight 1, so the three share the row width. The second and third slots
        // add a 15-pixel left margin to separate them.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1.weight = 1;
        authenticateName_ll.addView(layoutFront, param1);

        layoutBack = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

            @Override
            public void OnCompletionResult(String respCode, String respInfo, String path) {
                runnables.remove(layoutBack);
                showDisc(respCode, respInfo);
                if (respCode.equals("9100") || respCode.equals("9000")) {
                    photosFlag[1] = 1;
                }
            }

            @Override
            public void OnClickListener(View v, boolean to_upload) {
                uploadTag = 2;
                if (!to_upload)
                    choosePhotoWindow.showChoosePhotoWindow(layout_top);
            }
        }, "", 0, R.drawable.id_back_default_img, type);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.weight = 1;
        param2.leftMargin = 15;
        authenticateName_ll.addView(layoutBack, param2);

        layoutPic = new UploadFileLayout(mContext, new UploadFileOnCompletion() {

            @Override
            public void OnCompletionResult(String respCode, String respInfo, String path) {
                runnables.remove(layoutPic);
                showDisc(respCode, respInfo);
                if (respCode.equals("9100") || respCode.equals("9000")) {
                    photosFlag[2] = 1;
                }
            }

            @Override
            public void OnClickListener(View v, boolean to_upload) {
                uploadTag = 3;
                if (!to_upload)
                    choosePhotoWindow.showChoosePhotoWindow(layout_top);
            }
        }, "", 0, R.drawable.person_half_default_img, type);

        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param3.weight = 1;
        param3.leftMargin = 15;
        authenticateName_ll.addView(layoutPic, param3);

        //对popWindow初始化
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_total_selectdate, null);
        ibClose = (ImageButton) contentView.findViewById(R.id.btn_close);
        ibOk = (ImageButton) contentView.findViewById(R.id.btn_ok);
        wvYear = (WheelView) contentView.findViewById(R.id.wv_year);
        wvMonth = (WheelView) contentView.findViewById(R.id.wv_month);
        wvDay = (WheelView) contentView.findViewById(R.id.wv_day);
        ibClose.setOnClickListener(this);
        ibOk.setOnClickListener(this);
        wvYear.setVisibleItems(5);
        wvMonth.setVisibleItems(5);
        wvDay.setVisibleItems(5);
        wvYear.setCyclic(false);
        wvMonth.setCyclic(false);
        wvDay.setCyclic(false);
        // The popup fills the screen. A background drawable is set along with outside touchability
        // so touches outside the content can be handled by the window.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //年 月 日
        for (int i = 1920, j = 0; i < 1920 + yearCount; i++, j++) {
            year[j] = "  " + String.valueOf(i);
        }
        // Months are "1" to "12" with no zero padding, so a chosen birthday looks like 1968-7-16.
        for (int i = 1; i <= monthCount; i++) {
            month[i - 1] = String.valueOf(i);
        }
        wvYear.setAdapter(new ArrayWheelAdapter<String>(year));// 设置年
        // Index 96/2 = 48 selects "  1968", and month index 12/2 = 6 selects "7".
        wvYear.setCurrentItem(yearCount / 2);// 初始化时显示的数据
        wvMonth.setAdapter(new ArrayWheelAdapter<String>(month));
        wvMonth.setCurrentItem(monthCount / 2);
        // For 1968 and "7", getDay returns 31. The initial entries are "1  " to "31  " with
        // trailing spaces, and index 31/2 = 15 starts the wheel on "16  ".
        int days = getDay(year[yearCount / 2], month[monthCount / 2]);
        String[] day = new String[days];
        for (int i = 0; i < days; i++) {
            day[i] = String.valueOf(i + 1) + "  ";
        }
        dayAdapter = new ArrayWheelAdapter<String>(day);
        wvDay.setAdapter(dayAdapter);
        wvDay.setCurrentItem(days / 2);
        // Both the year and month wheels rebuild the day wheel.
        wvMonth.addChangingListener(changedListener);
        wvYear.addChangingListener(changedListener);

        // A passed status object supplies its own card list. Otherwise a single bound card is
        // wrapped into a one-entry list, so the card screen always receives the same kind of
        // object.
        if (mSetupStatusInfo != null) {
            setupStatusListInfo = mSetupStatusInfo.getSetupStatusListInfo();
        } else if (mBindCardInfo != null) {
            mSetupStatusInfo = new SetupStatusInfo();
            setupStatusListInfo = new ArrayList<>();
            SetupStatusListInfo m = new SetupStatusListInfo();
            m.setBankCard(mBindCardInfo.getBankCard());
            m.setBankName(mBindCardInfo.getBankName());
            m.setCardholder(mBindCardInfo.getCardholder());
            setupStatusListInfo.add(m);
            mSetupStatusInfo.setSetupStatusListInfo(setupStatusListInfo);
        }

        // 获取当前的管理中心
        if (_global == null) {
            _global = GlobalVariable.getInstance();
        }
        // 处理认证状态
        if (_global.GetCertificateStatus() == 1002) {
            mRemodifiedBtn.setVisibility(View.GONE);
            mNotPassLayout.setVisibility(View.GONE);
            mInputInfoLayout.setVisibility(View.GONE);
            mCheckingLayout.setVisibility(View.VISIBLE);
            mContinueWriteLayout.setVisibility(View.GONE);
            mContinueBtn.setVisibility(View.GONE);
        }
        // Runs after the 1002 check. Status cannot be both values, so at most one of the two
        // branches changes the panels.
        if ("1001".equals(tag) && _global.GetCertificateStatus() == 1001) {
            mContinueWriteLayout.setVisibility(View.VISIBLE);
            mContinueBtn.setVisibility(View.VISIBLE);
            mRemodifiedBtn.setVisibility(View.GONE);
            mNotPassLayout.setVisibility(View.GONE);
            mInputInfoLayout.setVisibility(View.GONE);
            mCheckingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRelativeCardLayout.setOnClickListener(this);
        mDateLayout.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mMaleBtn.setOnClickListener(this);
        mFemaleBtn.setOnClickListener(this);
        mRemodifiedBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
    }

    /**
     * Checks the fields in order and toasts only the first problem found. It returns true only
     * when the card, name, ID text and birthday are all present and every photo slot has reported
     * success.
     */
    public boolean verification() {
        if (JudgmentLegal.isNull(bankCard)) {
            ToastUtil.Show("关联卡为空", mContext);
        } else if (JudgmentLegal.isNull(name)) {
            ToastUtil.Show("姓名为空", mContext);
        } else if (JudgmentLegal.isNull(mIdValueTv.getText().toString())) {
            ToastUtil.Show("身份证为空", mContext);
        } else if (JudgmentLegal.isNull(birthday)) {
            ToastUtil.Show("出生日期为空", mContext);
        } else if (photosFlag[0] == 1 && photosFlag[1] == 1 && photosFlag[2] == 1) {
            return true;
        } else {
            ToastUtil.Show("照片信息不完整", mContext);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mRelativeCardLayout) {
            // Request code 100 is handled in onActivityResult, which fills name and bankCard.
            startToNextActivityForResult(SelectAuthRealNameCardActivity.class, 100, new DataPacket[]{mSetupStatusInfo});

        }
        if (v == mDateLayout) {
            showChoosePopupWindow();
        }
        if (v == mCommitBtn) {
            if (verification()) {
                // Strips the padding spaces from the picker entries. For example, "  1968-7-16  "
                // becomes "1968-7-16" before the request is built.
                idCard = mIdValueTv.getText().toString().replace(" ", "");
                birthday = birthday.replace(" ", "");
                //发出认证请求
                realNameAuthenticationNew();
            }
        }
        if (v == ibClose) {
            closeChoosePopupWindow();
        }
        if (v == ibOk) {
            // The day text is taken from the current dayAdapter, because the day list is replaced
            // whenever the year or month wheel changes.
            String years = year[wvYear.getCurrentItem()];
            String months = month[wvMonth.getCurrentItem()];
            String days = dayAdapter.getItem(wvDay.getCurrentItem());
            birthday = years + "-" + months + "-" + days;
            mDateValueTv.setText(birthday);
            closeChoosePopupWindow();
        }
        if (v == mMaleBtn) {
            // Sex and the two check icons change together, so the icons always show the stored
            // value.
            sex = "男";
            mMaleBtn.setCompoundDrawables(mImgOn, null, null, null);
            mFemaleBtn.setCompoundDrawables(mImgOff, null, null, null);
        }
        if (v == mFemaleBtn) {
            sex = "女";
            mMaleBtn.setCompoundDrawables(mImgOff, null, null, null);
            mFemaleBtn.setCompoundDrawables(mImgOn, null, null, null);
        }
        // Both this button and the continue button bring back the input form and show the top
        // layout. Every other panel is hidden.
        if (v == mRemodifiedBtn) {
            mTopLayout.setVisibility(View.VISIBLE);
            mRemodifiedBtn.setVisibility(View.GONE);
            mNotPassLayout.setVisibility(View.GONE);
            mInputInfoLayout.setVisibility(View.VISIBLE);
            mCheckingLayout.setVisibility(View.GONE);
            mContinueWriteLayout.setVisibility(View.GONE);
            mContinueBtn.setVisibility(View.GONE);
        }
        if (v == mContinueBtn) {
            mTopLayout.setVisibility(View.VISIBLE);
            mContinueWriteLayout.setVisibility(View.GONE);
            mContinueBtn.setVisibility(View.GONE);
            mRemodifiedBtn.setVisibility(View.GONE);
            mNotPassLayout.setVisibility(View.GONE);
            mInputInfoLayout.setVisibility(View.VISIBLE);
            mCheckingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The handler and the realNameAuth bean are created here. showDisc and onActivityResult
        // both use them, so those paths need initData to have run first.
        handler = new Updatehandler();
        realNameAuth = new RealNameAuth();
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Packets are matched by exact class, so subclasses are ignored. A later packet of the
        // same class replaces an earlier one.
        for (DataPacket data : dataLists) {
            if (data.getClass().equals(BindCardInfo.class)) {
                mBindCardInfo = (BindCardInfo) data;
            }
            if (data.getClass().equals(SetupStatusInfo.class)) {
                mSetupStatusInfo = (SetupStatusInfo) data;
                // tag is taken only from a SetupStatusInfo packet and stays null otherwise.
                tag = mSetupStatusInfo.getTag();
            }
        }
    }

    /**
     * 显示日期选择器
     */
    public void showChoosePopupWindow() {
        if (popupWindow != null) {
            // Made focusable so the wheels and buttons receive input. The popup is then anchored
            // below layout_top.
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(layout_top, -1, -1);
        }
    }

    /**
     * 关闭日期选择器
     */
    public void closeChoosePopupWindow() {
        // Dismisses only a window that is showing, so calling this twice does nothing the second
        // time.
        if (popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }
    }

    /**
     * 获取当前月的天数
     *
     * @param year
     * @param month
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private int getDay(String year, String month) {
        int days = 0;
        try {
            if (month.length() == 1) {
                month = "0" + month;
            }
            String date = year + "/" + month;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
            java.util.Calendar rightNow = java.util.Calendar.getInstance();
            rightNow.setTime(sdf.parse(date));
            days = rightNow.getActualMaximum(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                String year = data.getStringExtra("year");
                String month = data.getStringExtra("month");
                String day = data.getStringExtra("day");
                birthday = year + "-" + month + "-" + day;
                mDateValueTv.setText(birthday);
                realNameAuth.setBirthday(birthday);
                mRealNameInfo.setBirthday(birthday);
            } else if (requestCode == 100) {
                name = data.getStringExtra("name");
                bankCard = data.getStringExtra("bankCard");
                mRelativeCardTv.setText(bankCard);
                mCertificationNameTv.setText(name);
            } else {
                choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
                    @Override
                    public void upload(String path) {


                        String memberNo = _global.GetCurrentAccount();
                        // With member number 123 and slot 2, the serial becomes "1232" and
                        // self_param becomes "123&2&1006".
                        String req_serialNumber = memberNo + uploadTag;
                        String self_param = MessageFormat.format("{0}&{1}&1006", memberNo, uploadTag);
                        // Only slots 1 to 3 start an upload and join runnables. With uploadTag
                        // still 0, nothing is uploaded, but the path is still stored below.
                        switch (uploadTag) {
                            case 1:
                                layoutFront.startUpload(req_serialNumber, path, url, self_param, 1006, true);
                                runnables.add(layoutFront);
                                break;
                            case 2:
                                layoutBack.startUpload(req_serialNumber, path, url, self_param, 1006, true);
                                runnables.add(layoutBack);
                                break;
                            case 3:
                                layoutPic.startUpload(req_serialNumber, path, url, self_param, 1006, true);
                                runnables.add(layoutPic);
                                break;
                            default:
                                break;
                        }
                        // Keeps only the most recent path, whichever slot it went to.
                        realNameAuth.setPriturePath(path);
                    }
                });
            }
        }
    }

    // 更新提示描述
    private void showDisc(String response, String respInfo) {
        // The code must be numeric, or parseInt throws. Codes 9100 and 9101 stay silent. Any other
        // code looks up its description and posts a message, and the handler then shows it as a
        // toast.
        int resp = Integer.parseInt(response);
        if (resp != 9100 && resp != 9101) {
            disc = _global.GetErrorDescriptionForErrCode(mContext, respInfo, resp);
            handler.sendEmptyMessage(0);
        }
    }

    @SuppressLint("HandlerLeak")
    private class Updatehandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            ToastUtil.Show(disc, mContext);
        }

    }

    @Override
    public void onBackPressed() {
        // The photo chooser is closed first. Next, active uploads trigger a confirm dialog. Only
        // when neither applies does the normal back action run.
        if (choosePhotoWindow.isShowing()) {
            choosePhotoWindow.clossChoosePhotoWindow();
        } else if (runnables.size() != 0) {
            NewDialogUtil.showTwoBtnDialog(mContext, "图片上传或下载正在进行，确定返回上一页？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    // Confirming stops each active upload and empties the list. It then flags the
                    // account page for refresh and opens ContainerActivity before finishing this
                    // screen.
                    for (int i = 0; i < runnables.size(); i++) {
                        runnables.get(i).stopAsyncTast();
                    }
                    runnables.clear();
                    _global.setRefreshMyAccount(true);
                    Intent intent = new Intent(mContext, ContainerActivity.class);
                    mContext.startActivity(intent);
                    finish();
                }
            }, "确定", null, "取消", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 滑轮改变监听
     */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == wvMonth || wheel == wvYear) {
                if (newValue != oldValue) {
                    int days = getDay(year[wvYear.getCurrentItem()], month[wvMonth.getCurrentItem()]);
                    String[] day = new String[days];
                    for (int i = 0; i < days; i++) {
                        day[i] = String.valueOf(i + 1);
                    }
                    dayAdapter = new ArrayWheelAdapter<String>(day);
                    wvDay.setAdapter(dayAdapter);
                }
            }
        }

    };

    /**
     * 提交实名认证请求，返回551001时显示审核中
     */
    public void realNameAuthenticationNew() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int code, String msg, String data) throws Exception {
                if (551001 == code) {
                    mRemodifiedBtn.setVisibility(View.GONE);
                    mNotPassLayout.setVisibility(View.GONE);
                    mInputInfoLayout.setVisibility(View.GONE);
                    mCheckingLayout.setVisibility(View.VISIBLE);
                    mContinueWriteLayout.setVisibility(View.GONE);
                    mContinueBtn.setVisibility(View.GONE);
                    _global.SetCertificateStatus(1002);
                    AppManager.getAppManager().finishActivity(AuthenticateNameResultActivity.class);
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, msg, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The bean is rebuilt from the current fields on every call, so it carries the
                // spaces-stripped ID and birthday set in onClick. It is returned with an
                // identifier and two matching field-name lists.
                mRealNameInfo = new RealNameAuthentication();
                mRealNameInfo.setName(name);
                mRealNameInfo.setIdCard(idCard);
                mRealNameInfo.setSex(sex);
                mRealNameInfo.setBirthday(birthday);
                mRealNameInfo.setRealNameType(realNameType);

                return new Object[]{"shopMall071", new String[]{"name", "idCard", "sex", "birthday", "realNameType"},
                        new String[]{"name", "idCard", "sex", "birthday", "realNameType"}, mRealNameInfo};
            }

            @Override
            public String method() {
                return "realNameAuthenticationNew";
            }

            @Override
            public void failured(String message) {
                NewResultDialog resultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
            }
        }.startWebServerToHttp();
    }
}
