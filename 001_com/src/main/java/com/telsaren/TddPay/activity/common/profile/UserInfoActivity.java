/*
 * Shows a member profile screen that is editable when no friend was passed in and read-only, with
 * a "more" menu for remark and report, when a friend was passed. The friend data arrives through
 * initData, which sets presenter.userFirend; initToolbar and initListener then branch on it, so
 * initData has to run before them. On every resume the presenter fetches the details and calls
 * back showUserDataInfo, which fills the views and caches the result in findFriendDes. Each edit
 * (text dialog, choice dialog, date wheel or photo upload) copies the cached profile into
 * presenter.reqBean, replaces only the edited field, and calls requestUpdateFriend.
 */
package com.telsaren.TddPay.activity.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.example.dateselector.DateSelectorWheelView;
import com.telsaren.TddPay.activity.life.example.dateselector.DateTimeSelectorDialogBuilder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.iview.common.profile.IUserInfoView;
import com.telsaren.TddPay.mobile.bean.json.response.FindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.response.FriendInfo;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.presenter.common.profile.UserInfoPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.dialog.UserInfoDialog;
import com.telsaren.TddPay.view.popupwindow.social.MorePopWindow;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人详细资料界面
 *
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView, View.OnClickListener, DateTimeSelectorDialogBuilder.OnSaveListener {

    /**
     * Built in onCreate and used by every step below. Its userFirend field decides friend mode
     * (non-null) or own-profile mode (null), and its reqBean is the shared request object that
     * every edit path fills before calling requestUpdateFriend.
     */
    private UserInfoPresenter presenter;

    // 用户资料头像
    private UploadFileView ufv_userInfo_headurl;

    private TextView tv_userInfo_age;     //年龄
    private TextView tv_userInfo_constellation;   //星座
    private ImageView iv_userInfo_sex_icon;  //性别图标
    private TextView tv_userInfo_nickname;  //昵称
    private ImageView iv_userInfo_renzhen_icon;  //是否认证图标
    private TextView tv_userInfo_signature;  //个性签名

    //用户资料的昵称
    private ImageButton ib_userInfo_nickname;  //昵称按钮
    private TextView tv_userInfo_name_content;  //真实姓名
    private ImageButton ib_userInfo_gender;  //性别按钮
    private TextView tv_userInfo_gender_content;  //性别
    private ImageButton ib_userInfo_age;  //年龄按钮
    private TextView tv_userInfo_age_content;  //年龄值
    private ImageButton ib_userInfo_constellation;  //星座按钮
    private TextView tv_userInfo_constellation_content;  //星座值
    private ImageButton ib_userInfo_emotionState;   //情感状态按钮
    private TextView tv_userInfo_emotionState_content;  //情感状态
    private ImageButton ib_userInfo_profession;    //职业按钮
    private TextView tv_userInfo_profession_content;    //职业值

    // 加好友 发消息按钮布局
    private Button bt_userInfo_addfriend;
    private Button bt_userInfo_send_message;
    //创建时间选择器选择birthDate
    private DateTimeSelectorDialogBuilder dialogBuilder;

    /**
     * The last details passed to showUserDataInfo. It stays null until the first load, and every
     * edit callback checks it first, so an edit made before the load finishes neither changes the
     * screen nor sends anything. Each update copies the fields the user did not edit from this
     * object.
     */
    private FindFriendDes findFriendDes;

    /**
     * The presenter is created and registered before super.onCreate. initData, initToolbar and
     * initListener all read its fields, so it has to exist before whichever lifecycle step runs
     * those hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.presenter = new UserInfoPresenter(this, this);
        // 登记Presenter
        regPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // With no serializable extra, userFirend stays null and the screen runs in own-profile
        // mode. Any non-null extra is cast to FriendInfo, so passing another Serializable type
        // throws ClassCastException.
        if (serializable != null) {
            FriendInfo friendInfo = (FriendInfo) serializable;
            this.presenter.userFirend = friendInfo.userFirend;
            this.presenter.confidantname = friendInfo.name;
            // confidantIndex is a number in FriendInfo, and String.valueOf turns it into the text
            // form the presenter field holds. For example, 3 becomes "3".
            this.presenter.confidantIndex = String.valueOf(friendInfo.confidantIndex);
            this.presenter.headerImg = friendInfo.headerImg;
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        // 标题
        setTopTitle(ApplicationContext.getString(R.string.user_data_title));

        // The layout has to be set before the findViewById calls below; without it they would find
        // nothing, and the later setText and setOnClickListener calls would fail on null views.
        setCenterView(R.layout.activity_newuserdata_layout);
        // 用户资料头像
        ufv_userInfo_headurl = (UploadFileView) findViewById(R.id.ufv_userInfo_headurl);
        // 设置默认头像
        ufv_userInfo_headurl.setImageOption(ImageUtilOption.defaultCircleOption(this));

        //年龄
        tv_userInfo_age = (TextView) findViewById(R.id.tv_userInfo_age);
        //星座
        tv_userInfo_constellation = (TextView) findViewById(R.id.tv_userInfo_constellation);
        //图片性别标志
        iv_userInfo_sex_icon = (ImageView) findViewById(R.id.iv_userInfo_sex_icon);
        //昵称
        tv_userInfo_nickname = (TextView) findViewById(R.id.tv_userInfo_nickname);
        //用户是否认证图标
        iv_userInfo_renzhen_icon = (ImageView) findViewById(R.id.iv_userInfo_renzhen_icon);
        //个性签名
        tv_userInfo_signature = (TextView) findViewById(R.id.tv_userInfo_signature);

        //修改昵称
        ib_userInfo_nickname = (ImageButton) findViewById(R.id.ib_userInfo_nickname);
        //昵称
        tv_userInfo_name_content = (TextView) findViewById(R.id.tv_userInfo_name_content);
        //性别图标
        ib_userInfo_gender = (ImageButton) findViewById(R.id.ib_userInfo_gender);
        //性别
        tv_userInfo_gender_content = (TextView) findViewById(R.id.tv_userInfo_gender_content);
        //年龄图标
        ib_userInfo_age = (ImageButton) findViewById(R.id.ib_userInfo_age);
        //年龄
        tv_userInfo_age_content = (TextView) findViewById(R.id.tv_userInfo_age_content);
        //星座图标
        ib_userInfo_constellation = (ImageButton) findViewById(R.id.ib_userInfo_constellation);
        //星座
        tv_userInfo_constellation_content = (TextView) findViewById(R.id.tv_userInfo_constellation_content);
        //情感状态图标
        ib_userInfo_emotionState = (ImageButton) findViewById(R.id.ib_userInfo_emotionState);
        //情感状态
        tv_userInfo_emotionState_content = (TextView) findViewById(R.id.tv_userInfo_emotionState_content);
        //职业图标
        ib_userInfo_profession = (ImageButton) findViewById(R.id.ib_userInfo_profession);
        //职业
        tv_userInfo_profession_content = (TextView) findViewById(R.id.tv_userInfo_profession_content);

        //加好友按钮
        bt_userInfo_addfriend = (Button) findViewById(R.id.bt_userInfo_addfriend);
        //发消息按钮
        bt_userInfo_send_message = (Button) findViewById(R.id.bt_userInfo_send_message);
    }

    /**
     * The "more" menu item is added only in friend mode. In own-profile mode the toolbar keeps
     * only what the base class sets up.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        //是好友资料的话添加右上角“更多”菜单按钮，非好友隐藏
        if (this.presenter.userFirend != null) {
            setSubMenuItem(ApplicationContext.getString(R.string.more), "#262626", new MenuItem.OnMenuItemClickListener() {
                // Holds the popup made by the most recent menu click so that the nested remark and
                // report callbacks can dismiss it. Each click builds a new popup and replaces this
                // reference.
                public MorePopWindow morePopWindow;

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    morePopWindow = new MorePopWindow(UserInfoActivity.this);
                    morePopWindow.showPopupWindow(getToolbar());
                    morePopWindow.setOnRemarkOrReportListenter(new MorePopWindow.onRemarkOrReportListenter() {
                        @Override
                        public void remark() {
                            // Passing null as the option array gives a free-text dialog. The same
                            // constructor is used with an array elsewhere for a choice dialog.
                            UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_input_remark), null);
                            userInfoDialog.showEditDialog();
                            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                                @Override
                                public void result(String content) {
                                    // A null or empty remark only shows a toast. presenter.remark,
                                    // the nickname view and the server request are left unchanged.
                                    if (content == null || content.isEmpty()) {
                                        // 拦截空备注名
                                        ToastUtil.showToast(ApplicationContext.getContext(), getString(R.string.userinfo_none_input));
                                        return;
                                    }
                                    // 保存备注名
                                    presenter.remark = content;
                                    // 设置昵称
                                    tv_userInfo_nickname.setText(content);
                                    // The nickname view and presenter.remark are updated before
                                    // the request is sent, so the screen shows the new remark even
                                    // if the request later fails.
                                    presenter.requestSetRemark(content);
                                }
                            });
                            // The popup is dismissed after the edit dialog is shown and its
                            // callback registered. The dialog works on its own once open.
                            morePopWindow.dismiss();
                        }

                        @Override
                        public void report() {
                            // Asks the presenter for the report types. The rest of the report flow
                            // is driven by the presenter's callbacks on the view.
                            presenter.requestFindReportType();
                            morePopWindow.dismiss();
                        }
                    });
                    return true;
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // The add-friend and send-message buttons get listeners in both modes. The editable fields
        // get listeners only in own-profile mode.
        super.initListener();
        bt_userInfo_addfriend.setOnClickListener(this);
        bt_userInfo_send_message.setOnClickListener(this);
        if (this.presenter.userFirend != null) {//好友的个人资料不可点击
            // In friend mode no click listeners are set on the editable fields. setUnClickable
            // then turns off their clickable flag, so the friend's profile cannot be edited.
            setUnClickable();
        } else {//自己的个人资料
            //签名点击
            tv_userInfo_signature.setOnClickListener(this);
            //昵称点击
            ib_userInfo_nickname.setOnClickListener(this);
            //性别点击
            ib_userInfo_gender.setOnClickListener(this);
            //年龄
            ib_userInfo_age.setOnClickListener(this);
            //星座
            ib_userInfo_constellation.setOnClickListener(this);
            //情感
            ib_userInfo_emotionState.setOnClickListener(this);
            //职业
            ib_userInfo_profession.setOnClickListener(this);

            // The photo picker is wired only in own-profile mode. prepare builds the upload
            // request for the chosen file, and onSuccess sends a profile update with the returned
            // URL.
            ufv_userInfo_headurl.setOnUploadListener(new IFilePickerView.OnUploadListener() {
                @Override
                public UploadRequestEntity prepare(UploadFileView fPickerView, String filePath) {
                    // 当前账号作为headUrl文件名
                    String phoneNumber = UserManager.getUser().getCurrentAccount();
                    // The file name is the current account with "1" appended. An account "abc"
                    // gives "abc1", so each account uploads its photo under one fixed name.
                    String name = phoneNumber + "1"; //当文件唯一标示使用
                    //格式化载入配置内容
                    String customData = MessageFormat.format("{0}&1&0", phoneNumber, 1);
                    // The custom data uses only the {0} placeholder, so the extra argument 1 does
                    // not appear in it. Account "abc" gives "abc&1&0". The request also carries
                    // the upload URL, the local file path and the number 1014.
                    return new UploadRequestEntity(URL.getUpload(), filePath, name,1014, customData);
                }

                @Override
                public void onSuccess(UploadFileView fPickerView, String accessUrl) {
                    // Like the dialog callbacks, this path sends nothing until showUserDataInfo
                    // has loaded details. The new photo URL replaces only the photo field.
                    if (findFriendDes == null) {
                        return;
                    }
                    // Every update rebuilds the whole reqBean from findFriendDes. This path and
                    // each dialog edit differ only in the one field they replace and in their
                    // updateType string.
                    presenter.reqBean.name = findFriendDes.getMemberName();
                    presenter.reqBean.age = findFriendDes.getAge();
                    presenter.reqBean.sex = findFriendDes.getSex();
                    presenter.reqBean.photo = accessUrl;
                    presenter.reqBean.star = findFriendDes.getStar();
                    // birthDate and country are fixed literals here and in every dialog edit. Only
                    // onSaveSelectedDate sends a birth date the user picked.
                    presenter.reqBean.birthDate = "1991-11-1";
                    presenter.reqBean.country = "CN";
                    presenter.reqBean.province = findFriendDes.getProvince();
                    presenter.reqBean.autograph = findFriendDes.getSignStr();
                    presenter.reqBean.updateType = "1004";//更新类型
                    presenter.reqBean.emotionState = findFriendDes.getEmotionState();
                    presenter.reqBean.profession = findFriendDes.getProfession();
                    presenter.requestUpdateFriend();
                }
            });
        }
    }


    /**
     * Dispatches on which view was clicked. The text fields open an edit dialog, gender and
     * emotion open a choice dialog, and age or constellation opens the date wheel. Each dialog
     * callback updates the screen and then sends an update built from findFriendDes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ufv_userInfo_headurl) {

        } else if (v == tv_userInfo_signature) {
            // The result callback is registered after the dialog is shown. It runs once the user
            // confirms, and the content it gets is whatever text was typed.
            final UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_input_signature), null);
            userInfoDialog.showEditDialog();
            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                @Override
                public void result(String content) {
                    // The screen is updated only when details are loaded. findFriendDes itself is
                    // not changed, so the new signature lives only in the view and in reqBean.
                    if (findFriendDes != null) {
                        tv_userInfo_signature.setText(content);
                        presenter.reqBean.name = findFriendDes.getMemberName();
                        presenter.reqBean.age = findFriendDes.getAge();
                        presenter.reqBean.sex = findFriendDes.getSex();
                        presenter.reqBean.photo = findFriendDes.getHeadUrl();
                        presenter.reqBean.star = findFriendDes.getStar();
                        presenter.reqBean.birthDate = "1991-11-1";
                        presenter.reqBean.country = "CN";
                        presenter.reqBean.province = findFriendDes.getProvince();
                        presenter.reqBean.autograph = content;
                        presenter.reqBean.updateType = "1009";
                        presenter.reqBean.emotionState = findFriendDes.getEmotionState();
                        presenter.reqBean.profession = findFriendDes.getProfession();
                        presenter.requestUpdateFriend();
                    }
                }
            });
        } else if (v == ib_userInfo_nickname) {
            // A nickname edit sets name to the typed content as it is, even when that is empty.
            final UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_input_nickname), null);
            userInfoDialog.showEditDialog();
            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                @Override
                public void result(String content) {
                    if (findFriendDes != null) {
                        tv_userInfo_name_content.setText(content);
                        // An empty nickname shows the member number in the header, as
                        // showUserDataInfo does. The detail row still shows the empty text set
                        // just above.
                        if (content == null || TextUtils.equals(content, "")) {
                            tv_userInfo_nickname.setText(findFriendDes.getMemberNo());
                        } else {
                            tv_userInfo_nickname.setText(content);
                        }
                        presenter.reqBean.name = content;
                        presenter.reqBean.age = findFriendDes.getAge();
                        presenter.reqBean.sex = findFriendDes.getSex();
                        presenter.reqBean.photo = findFriendDes.getHeadUrl();
                        presenter.reqBean.star = findFriendDes.getStar();
                        presenter.reqBean.birthDate = "1991-11-1";
                        presenter.reqBean.country = "CN";
                        presenter.reqBean.province = findFriendDes.getProvince();
                        presenter.reqBean.autograph = findFriendDes.getSignStr();
                        presenter.reqBean.updateType = "1001";
                        presenter.reqBean.emotionState = findFriendDes.getEmotionState();
                        presenter.reqBean.profession = findFriendDes.getProfession();
                        presenter.requestUpdateFriend();
                    }
                }
            });
        } else if (v == ib_userInfo_gender) {
            // A choice dialog with two options, the localized "man" and "woman" strings. The
            // chosen string itself becomes reqBean.sex.
            final UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_select_gender), new String[]{ApplicationContext.getString(R.string.user_data_man), ApplicationContext.getString(R.string.user_data_woman)});
            userInfoDialog.showSelectDialog();
            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                @Override
                public void result(String content) {
                    if (findFriendDes != null) {
                        // Any non-null choice other than the "man" string gets the woman icon.
                        // This matches the rule showUserDataInfo uses, so a reload shows the same
                        // icon.
                        if (content != null) {
                            tv_userInfo_gender_content.setText(content);
                            if (TextUtils.equals(ApplicationContext.getString(R.string.user_data_man), content)) {
                                iv_userInfo_sex_icon.setImageResource(R.drawable.man_icon_2);
                            } else {
                                iv_userInfo_sex_icon.setImageResource(R.drawable.white_woman_icon);
                            }
                        } else {
                            // A null result falls back to "man" for the view, the icon and the
                            // value sent. A dismissed choice therefore still sends an update.
                            tv_userInfo_gender_content.setText(ApplicationContext.getString(R.string.user_data_man));
                            iv_userInfo_sex_icon.setImageResource(R.drawable.man_icon_2);
                            content = ApplicationContext.getString(R.string.user_data_man);
                        }
                        presenter.reqBean.name = findFriendDes.getMemberName();
                        presenter.reqBean.age = findFriendDes.getAge();
                        presenter.reqBean.sex = content;
                        presenter.reqBean.photo = findFriendDes.getHeadUrl();
                        presenter.reqBean.star = findFriendDes.getStar();
                        presenter.reqBean.birthDate = "1991-11-1";
                        presenter.reqBean.country = "CN";
                        presenter.reqBean.province = findFriendDes.getProvince();
                        presenter.reqBean.autograph = findFriendDes.getSignStr();
                        presenter.reqBean.updateType = "1003";
                        presenter.reqBean.emotionState = findFriendDes.getEmotionState();
                        presenter.reqBean.profession = findFriendDes.getProfession();
                        presenter.requestUpdateFriend();
                    }
                }
            });
        } else if (v == ib_userInfo_age || v == ib_userInfo_constellation) {
            // Age and constellation share one date-wheel dialog. The clicked view is passed along,
            // but onSaveSelectedDate updates both fields whichever button opened it.
            dialogBuilder = new DateTimeSelectorDialogBuilder(UserInfoActivity.this, v);
            dialogBuilder.setOnSaveListener(this);
            dialogBuilder.getWindow().setGravity(Gravity.BOTTOM); // 可以改变显示方向
            dialogBuilder.show();
        } else if (v == ib_userInfo_emotionState) {
            // Three choices: single, lovestruck and married. The displayed string is converted to
            // a code below before it is sent.
            final UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_select_emotionState), new String[]{ApplicationContext.getString(R.string.user_data_single), ApplicationContext.getString(R.string.user_data_lovestruck), ApplicationContext.getString(R.string.user_data_married)});
            userInfoDialog.showSelectDialog();
            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                @Override
                public void result(String content) {
                    if (findFriendDes != null) {
                        if (content != null) {
                            tv_userInfo_emotionState_content.setText(content);
                        } else {
                            // A null result falls back to single, both on screen and in the code
                            // sent.
                            tv_userInfo_emotionState_content.setText(ApplicationContext.getString(R.string.user_data_single));
                            content = ApplicationContext.getString(R.string.user_data_single);
                        }
                        presenter.reqBean.name = findFriendDes.getMemberName();
                        presenter.reqBean.age = findFriendDes.getAge();
                        presenter.reqBean.sex = findFriendDes.getSex();
                        presenter.reqBean.photo = findFriendDes.getHeadUrl();
                        presenter.reqBean.star = findFriendDes.getStar();
                        presenter.reqBean.birthDate = "1991-11-1";
                        presenter.reqBean.country = "CN";
                        presenter.reqBean.province = findFriendDes.getProvince();
                        presenter.reqBean.autograph = findFriendDes.getSignStr();
                        presenter.reqBean.updateType = "1010";
                        // Maps the chosen string to a code: lovestruck to "1002", married to
                        // "1003", and anything else, single included, to "1001". showUserDataInfo
                        // uses the reverse mapping to display the loaded code.
                        if (TextUtils.equals(content, ApplicationContext.getString(R.string.user_data_lovestruck))) {
                            presenter.reqBean.emotionState = "1002";
                        } else if (TextUtils.equals(content, ApplicationContext.getString(R.string.user_data_married))) {
                            presenter.reqBean.emotionState = "1003";
                        } else {
                            presenter.reqBean.emotionState = "1001";
                        }
                        presenter.reqBean.profession = findFriendDes.getProfession();
                        presenter.requestUpdateFriend();
                    }
                }
            });
        } else if (v == ib_userInfo_profession) {
            // The text typed here becomes reqBean.profession, and the other fields are copied from
            // findFriendDes.
            final UserInfoDialog userInfoDialog = new UserInfoDialog(UserInfoActivity.this, ApplicationContext.getString(R.string.user_data_input_profession), null);
            userInfoDialog.showEditDialog();
            userInfoDialog.setSelectGenderAndEmotion(new UserInfoDialog.SelectGenderAndEmotion() {
                @Override
                public void result(String content) {
                    if (findFriendDes != null) {
                        tv_userInfo_profession_content.setText(content);
                        presenter.reqBean.name = findFriendDes.getMemberName();
                        presenter.reqBean.age = findFriendDes.getAge();
                        presenter.reqBean.sex = findFriendDes.getSex();
                        presenter.reqBean.photo = findFriendDes.getHeadUrl();
                        presenter.reqBean.star = findFriendDes.getStar();
                        presenter.reqBean.birthDate = "1991-11-1";
                        presenter.reqBean.country = "CN";
                        presenter.reqBean.province = findFriendDes.getProvince();
                        presenter.reqBean.autograph = findFriendDes.getSignStr();
                        presenter.reqBean.updateType = "1011";
                        presenter.reqBean.emotionState = findFriendDes.getEmotionState();
                        presenter.reqBean.profession = content;
                        presenter.requestUpdateFriend();
                    }
                }
            });
        } else if (v == bt_userInfo_addfriend) {//添加好友

        } else if (v == bt_userInfo_send_message) {//发送消息

        }
    }

    /**
     * Details are fetched again on each resume, including the first start and the return from the
     * photo picker. Each fetch ends in showUserDataInfo, which overwrites any unsaved view text
     * with the server values.
     */
    @Override
    protected void onResume() {
        // 加载好友资料明细
        super.onResume();
        this.presenter.requestFindFriendDes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every result, before the result code is checked.
        this.presenter.interceptGetMyAuthInfoOnce();

        // Only a RESULT_OK result is handed to UploadFileView. A cancelled pick never reaches the
        // upload listener set in initListener.
        if (Activity.RESULT_OK == resultCode) {
            UploadFileView.handleResult(requestCode, resultCode, data, this.ufv_userInfo_headurl); // 选择了图片
        }
    }


    /**
     * Hides the add-friend button and shows send-message.
     */
    @Override
    public void hideView() {
        //隐藏加好友按钮
        bt_userInfo_addfriend.setVisibility(View.GONE);
        bt_userInfo_send_message.setVisibility(View.VISIBLE);//发消息按钮显示
    }

    /**
     * memberType 1 shows send-message and any other value shows add-friend. Neither branch hides
     * the other button, so that button keeps whatever visibility it already had.
     */
    @Override
    public void hideView(int memberType) {//是好友显示发消息，否则显示加好友
        if (1 == memberType) {
            bt_userInfo_send_message.setVisibility(View.VISIBLE);//发消息按钮显示
        } else {
            bt_userInfo_addfriend.setVisibility(View.VISIBLE);//添加好友按钮显示
        }
    }


    /**
     * Fills every profile view from the loaded details and caches them for later edits. A null
     * argument is ignored, so the previous cache and views stay as they were.
     */
    @Override
    public void showUserDataInfo(FindFriendDes findFriendDes) {
        //显示好友个人资料明细到对应view
        if (findFriendDes != null) {
            this.findFriendDes = findFriendDes;
            // 显示头像
            if (findFriendDes.getHeadUrl() != null) {
                // The photo is loaded only when a URL is present. Otherwise the view keeps the
                // default circle option set in initUI.
                ImageUtil.getInstance().setImage(ApplicationContext.getContext(), findFriendDes.getHeadUrl(), this.ufv_userInfo_headurl.getImageView(), ImageUtilOption.defaultAvatarOption(ApplicationContext.getContext()));
            }
            //【1】昵称
            if (findFriendDes.getFriendRemark() != null && !findFriendDes.getFriendRemark().isEmpty()) {
                // Nickname priority: a non-empty friend remark, then a non-empty member name, then
                // the member number. If the remark is empty and either the name or the number is
                // null, the nickname view is left unchanged.
                tv_userInfo_nickname.setText(findFriendDes.getFriendRemark());
            } else if (findFriendDes.getMemberName() != null && findFriendDes.getMemberNo() != null) {//没设置昵称显示会员号
                if (TextUtils.equals(findFriendDes.getMemberName(), "")) {
                    tv_userInfo_nickname.setText(findFriendDes.getMemberNo());
                } else {//设置了昵称显示昵称
                    tv_userInfo_nickname.setText(findFriendDes.getMemberName());
                }
            }

            //【2】性别
            if (TextUtils.equals(ApplicationContext.getString(R.string.user_data_man), findFriendDes.getSex())) {
                // Any sex value other than the localized "man" string, null included, shows the
                // woman icon.
                iv_userInfo_sex_icon.setImageResource(R.drawable.man_icon_2);
            } else {
                iv_userInfo_sex_icon.setImageResource(R.drawable.white_woman_icon);
            }
            //【3】是否认证体现
            if (TextUtils.equals("1003", findFriendDes.getCertificateStatus())) {
                // Only the status "1003" shows the badge. Every other value, null included, makes
                // it INVISIBLE, so it still takes up its space in the layout.
                iv_userInfo_renzhen_icon.setVisibility(View.VISIBLE);
                iv_userInfo_renzhen_icon.setImageResource(R.drawable.authentication_icon);
            } else {
                iv_userInfo_renzhen_icon.setVisibility(View.INVISIBLE);
            }
            //【4】年龄
            tv_userInfo_age.setText(findFriendDes.getAge().concat(ApplicationContext.getString(R.string.user_data_age)));
            //返回年龄为空时，设置为0岁
            if ("".equals(findFriendDes.getAge())) {
                // getAge has to be non-null, because concat is called on it first. An empty age
                // then replaces the empty-prefixed text with "0" followed by the age suffix.
                tv_userInfo_age.setText("0".concat(ApplicationContext.getString(R.string.user_data_age)));
            }
            //【5】星座
            tv_userInfo_constellation.setText(findFriendDes.getStar()); //星座
            //【6】个性签名
            // (1)接口返回非空字符串，显示该值；(2)接口返回空，自己的资料，显示编辑提示Hint；(3)接口返回空，好友资料，显示签名为空的Hint。
            if (!TextUtils.equals(findFriendDes.getSignStr(), "")){//#1
                // TextUtils.equals returns false for null, so a null signature takes this branch
                // too and is passed to setText.
                tv_userInfo_signature.setText(findFriendDes.getSignStr());
            }else if(this.presenter.userFirend == null){//#2
                tv_userInfo_signature.setHint(ApplicationContext.getString(R.string.user_data_signature));
            }else{//#3
                tv_userInfo_signature.setHint(ApplicationContext.getString(R.string.user_data_signature_null_friend));
            }

            //【7】具体资料
            //1.昵称
            tv_userInfo_name_content.setText(findFriendDes.getMemberName());
            //2.性别
            tv_userInfo_gender_content.setText(findFriendDes.getSex());
            //3.年龄
            tv_userInfo_age_content.setText(findFriendDes.getAge());
            //4.星座
            tv_userInfo_constellation_content.setText(findFriendDes.getStar());
            //5.情感状态
            if (TextUtils.equals(findFriendDes.getEmotionState(), "1001")) {
                // Shows the text for codes "1001", "1002" and "1003". Any other code leaves the
                // emotion text as it was.
                tv_userInfo_emotionState_content.setText(ApplicationContext.getString(R.string.user_data_single));
            } else if (TextUtils.equals(findFriendDes.getEmotionState(), "1002")) {
                tv_userInfo_emotionState_content.setText(ApplicationContext.getString(R.string.user_data_lovestruck));
            } else if (TextUtils.equals(findFriendDes.getEmotionState(), "1003")) {
                tv_userInfo_emotionState_content.setText(ApplicationContext.getString(R.string.user_data_married));
            }
            //6.职业
            tv_userInfo_profession_content.setText(findFriendDes.getProfession());
        }
    }

    /**
     * Handles the date wheel's save. It rejects a future date, works out the zodiac sign and the
     * age, shows them in both the header and the detail rows, and sends them with the chosen date
     * when details are loaded.
     */
    @Override
    public void onSaveSelectedDate(DateSelectorWheelView dateSelectorWheelView, View clickView) {
        //获得所选出生日，并计算年龄和星座
        String yearMonthDay = dateSelectorWheelView.getSelectedDate();
        // The selected date must split on "-" into at least three numeric parts in year, month,
        // day order. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException in the parsing below.
        String[] date = yearMonthDay.split("-");
        // 取得时间日期信息（相对某一时区时间 -- 默认时区时间）
        Date nowDate = new Date();
        // Today's date is formatted in the same year-month-day shape, so both dates can be split
        // and compared field by field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //设置时间格式
        String data = sdf.format(nowDate);
        String[] dateNow = data.split("-");
        int chooseYear = Integer.parseInt(date[0]);
        int chooseMonth = Integer.parseInt(date[1]);
        int chooseDay = Integer.parseInt(date[2]);
        int nowYear = Integer.parseInt(dateNow[0]);
        int nowMonth = Integer.parseInt(dateNow[1]);
        int nowDay = Integer.parseInt(dateNow[2]);

        // Compares the year, then the month, then the day, and rejects only a date later than
        // today. With today as 2020-05-10, the date 2020-05-11 shows the toast and returns, while
        // 2020-05-10 passes and gives age 0.
        if (chooseYear > nowYear) {
            Toast.makeText(getApplicationContext(), ApplicationContext.getString(R.string.user_data_select_date_wrong), Toast.LENGTH_SHORT).show();
            return;
        } else if (chooseYear == nowYear) {

            if (chooseMonth > nowMonth) {
                Toast.makeText(getApplicationContext(), ApplicationContext.getString(R.string.user_data_select_date_wrong), Toast.LENGTH_SHORT).show();
                return;
            } else if (chooseMonth == nowMonth) {

                if (chooseDay > nowDay) {
                    Toast.makeText(getApplicationContext(), ApplicationContext.getString(R.string.user_data_select_date_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Stays null if the month is outside 1 to 12, through the default case. That null is then
        // shown and sent as the star.
        String constellation = null;
        // Each month has a cutoff day: days below it get the earlier sign, and days from it onward
        // get the later one. For example, January 19 gives Capricorn and January 20 gives
        // Aquarius, while December 22 gives Capricorn again.
        switch (chooseMonth) {
            case 1:
                if (chooseDay < 20) {
                    constellation = ApplicationContext.getString(R.string.Capricorn);

                } else {
                    constellation = ApplicationContext.getString(R.string.Aquarius);
                }
                break;
            case 2:
                if (chooseDay < 19) {
                    constellation = ApplicationContext.getString(R.string.Aquarius);
                } else {
                    constellation = ApplicationContext.getString(R.string.Pisces);
                }
                break;
            case 3:
                if (chooseDay < 21) {
                    constellation = ApplicationContext.getString(R.string.Pisces);
                } else {
                    constellation = ApplicationContext.getString(R.string.Aries);
                }
                break;
            case 4:
                if (chooseDay < 21) {
                    constellation = ApplicationContext.getString(R.string.Aries);
                } else {
                    constellation = ApplicationContext.getString(R.string.Taurus);
                }
                break;
            case 5:
                if (chooseDay < 21) {
                    constellation = ApplicationContext.getString(R.string.Taurus);
                } else {
                    constellation = ApplicationContext.getString(R.string.Gemini);
                }
                break;
            case 6:
                if (chooseDay < 22) {
                    constellation = ApplicationContext.getString(R.string.Gemini);
                } else {
                    constellation = ApplicationContext.getString(R.string.Cancer);
                }
                break;
            case 7:
                if (chooseDay < 22) {
                    constellation = ApplicationContext.getString(R.string.Cancer);
                } else {
                    constellation = ApplicationContext.getString(R.string.Leo);
                }
                break;
            case 8:
                if (chooseDay < 23) {
                    constellation = ApplicationContext.getString(R.string.Leo);
                } else {
                    constellation = ApplicationContext.getString(R.string.Virgo);
                }
                break;
            case 9:
                if (chooseDay < 23) {
                    constellation = ApplicationContext.getString(R.string.Virgo);
                } else {
                    constellation = ApplicationContext.getString(R.string.Libra);
                }
                break;
            case 10:
                if (chooseDay < 23) {
                    constellation = ApplicationContext.getString(R.string.Libra);
                } else {
                    constellation = ApplicationContext.getString(R.string.Scorpio);
                }
                break;
            case 11:
                if (chooseDay < 23) {
                    constellation = ApplicationContext.getString(R.string.Scorpio);
                } else {
                    constellation = ApplicationContext.getString(R.string.Sagittarius);
                }
                break;
            case 12:
                if (chooseDay < 22) {
                    constellation = ApplicationContext.getString(R.string.Sagittarius);
                } else {
                    constellation = ApplicationContext.getString(R.string.Capricorn);
                }

                break;
            default:
                break;
        }
        // Age is the difference of the year numbers, less one when the chosen month and day have
        // not yet come this year. Chosen year 1990 with current year 2020 gives 30 once the
        // birthday has passed.
        int age = nowYear - chooseYear;
        // The future-date check above has already returned for any later date, so the age here is
        // never negative.
        if (chooseMonth > nowMonth || (chooseMonth == nowMonth && chooseDay > nowDay)) {
            age--;
        }
        // The age is written to both age views and the sign to both sign views, before any request
        // is sent, even when findFriendDes is still null.
        tv_userInfo_age.setText(age + ApplicationContext.getString(R.string.user_data_age));
        tv_userInfo_age_content.setText(age + ApplicationContext.getString(R.string.user_data_age));
        tv_userInfo_constellation.setText(constellation);
        tv_userInfo_constellation_content.setText(constellation);

        // Only this path sends the chosen date as birthDate and the computed sign as star.
        if (findFriendDes != null) {
            //【1】请求更新年龄和星座
            presenter.reqBean.name = findFriendDes.getMemberName();
            presenter.reqBean.age = String.valueOf(age);
            presenter.reqBean.sex = findFriendDes.getSex();
            presenter.reqBean.photo = findFriendDes.getHeadUrl();
            presenter.reqBean.star = constellation;
            presenter.reqBean.birthDate = yearMonthDay;
            presenter.reqBean.country = "CN";
            presenter.reqBean.province = findFriendDes.getProvince();
            presenter.reqBean.autograph = findFriendDes.getSignStr();
            // This update carries two codes joined by "#", because one save changes both age and
            // constellation.
            presenter.reqBean.updateType = "1002#1005";
            presenter.reqBean.emotionState = findFriendDes.getEmotionState();
            presenter.reqBean.profession = findFriendDes.getProfession();
            presenter.requestUpdateFriend();
        }
    }

    /*设置不能点击*/
    private void setUnClickable() {
        // Only called in friend mode, where no click listeners are set on these views. Calling
        // setOnClickListener on any of them afterwards would make it clickable again, so this must
        // remain the last step for these views.
        tv_userInfo_signature.setClickable(false);               //签名点击
        ib_userInfo_nickname.setClickable(false);                //昵称点击
        ib_userInfo_gender.setClickable(false);                  //性别点击
        ib_userInfo_age.setClickable(false);                     //年龄
        ib_userInfo_constellation.setClickable(false);           //星座
        ib_userInfo_emotionState.setClickable(false);            //情感
        ib_userInfo_profession.setClickable(false);              //职业
        ufv_userInfo_headurl.setClickable(false);              //头像设置
    }
}
