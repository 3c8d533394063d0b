/*
 * Runs the sign-in screen. It offers a username and password form backed by a saved-user history,
 * an optional timed splash image, and QQ, WeChat and Weibo sign-in through ShareSDK. Pressing
 * login validates the fields and calls login(), which settles the password hash in hasHValue and
 * runs LoginRunnable on a pool thread; that thread talks to the native network layer and reports
 * back through LoginHandler messages. A success message triggers queryKey(), which stores the user
 * in history, starts follow-up services and then redirects or finishes. Third-party sign-in runs
 * authorize, onComplete, handleMessage and then getThirdInfo, whose server reply feeds the same
 * login() path. The flags isInput, isAutoLogin and isThirdLogin decide which hash is sent.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.MemberRegisterByPhone;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.GetUserRegisterAndLoginInfo;
import com.telsaren.TddPay.control.RecordJPushRidPreference;
import com.telsaren.TddPay.control.LoginInfoModel;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkOpMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.nativeJNI.network.RefStayConnect;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.push.service.VertokensService;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ImageUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.utils.UpdateVersion;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.db.FileBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
@Deprecated
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{

    // Native error code whose description text, not the number itself, is compared in showUnlock
    // to decide whether to offer the account-unlock dialog instead of a plain error.
    public static final int ERR_CODE_UNLOCK_IF_LOGIN_FAIL = -1013;

    public GlobalVariable globalshare;
    // Replaced in initUI from the stored auto-login mark. When false, remembered hashes are
    // neither shown as the placeholder nor kept with the username by saveUser.
    boolean isRemeberPwd = true;
    private ImageView weibo_login, qq_login, wechat_login;
    private ImageView button_delusename, button_delpassword;
    private Button next;
    // These codes serve two handlers. In handleMessage (ShareSDK results) MSG_LOGIN means the
    // WeChat client is missing, while in LoginHandler it means the login succeeded. The value 4 of
    // MSG_AUTH_ERROR is also LoginHandler's case that refreshes the loading text.
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    // Placeholder shown in the password field when a remembered hash is used
    private String tempHashValue = "********";
    // True once the password field has changed, or has gained focus for a name with no history
    // entry. login() and LoginRunnable hash the field text only when it is set. The password
    // watcher sets it on every change, so each path that writes the placeholder resets it right
    // after.
    private boolean isInput = false;
    // Set by onStart when a stored phone registration is replayed. It forces hashing of the stored
    // password and clearing of that stored record.
    private boolean isAutoLogin = false;
    // Set after getThirdInfo finds a linked account, so LoginRunnable keeps the server-supplied
    // hash instead of hashing the field; the runnable resets it.
    private boolean isThirdLogin = false;
    // True from the loading message until a successful login. onCreate skips prefilling while it
    // is set, and LoginHandler's case 4 only redraws the dialog then.
    private boolean isRequest = false;
    // Set by LoginRunnable on error -2203 so LoginHandler treats the failure as the version-update
    // case instead of showing an error dialog.
    private boolean isUpdate = false;
    private EditText et_userName, et_password;
    private TextView login_forgetpassword_tv, register_tv, regist_next, faster_login_tv;
    private ImageView log_user_name_img;
    private RelativeLayout mUserNameLayout;
    private ImageView mUserSelectImg;
    private View mView;
    private PopupWindow mWindow;
    private ListView mNewLoginUserList;
    private Button mCancleBtn;
    private RelativeLayout wechat_login_reletive;
    private RecordPreferences preferences;
    private LoginNetworkOpMsgInterface _networkOpMsgInterface;
    private boolean hasSign = false;
    private Map<String, String> histroyList;
    private Handler handler;
    // Trimmed, lower-cased username of the current attempt. It is used for the server call, for
    // history saving and for the unlock dialog.
    private String usernameString;
    // Password hash sent to the login server. It comes from history, from hashing the field, or
    // from the third-party lookup in getThirdInfo.
    private String hasHValue;
    private UpdateVersion update;
    private List<HistoryUser> userHistoryList;
    private HistoryUserDao historyUserDao;
    private Member member;
    private Timer time = null;
    private Member member2;
    private String third_userId;
    private String thirdName;
    private String thirdLoginType;
    private String type, third_sex, third_country, third_province, third_city, third_profile_image_url, url, redirectType, unionid;
    private KeyboardUtil keyboardUtil;
    private Keyboard keyWord = null;
    private Keyboard keyNumber = null;
    private KeyboardView keyboardView = null;
    private boolean isMustUpdate = false;
    // Both are taken from RecordPreferences.getInstance with the application context in initUI,
    // and both are read before onCreate prefills the form.
    private RecordPreferences histroyUserPreferences, autoLoginPreferences;
    private int newVersion = 3;
    private RelativeLayout campaign_layout;
    private ImageView campaign_img;
    private RelativeLayout skip_img;
    private TextView count_tv;
    // Timestamps for 2000 ms debounces. lastClick1 guards the splash skip button. lastClick2 is
    // shared by all three third-party buttons, so pressing QQ and then WeChat within two seconds
    // ignores the second press.
    private long lastClick1;
    private long lastClick2;
    // Comes from the launch intent. It also stops onStop from recycling the splash bitmap while
    // the splash is still marked as showing.
    private boolean isShowCampain = false;
    private CountDownTimer countDown;
    private TimerTask task;
    private Animation animation;
    private Intent intent;
    private String countryName = "中国";
    private RecordPreferences recordPreferences;
    private Context mContext;
    private Bitmap bitmap;
    private UserListPopupWindow menuPopupWindow;
    // When the intent sets needRedirectBack, queryKey sends the user to the target described in
    // mBackParams (type, url, details) after login, instead of the normal redirect.
    private boolean mNeedRedirectBack;
    private Bundle mBackParams;
    private Vibrator vibrator;
    private List<String> historyUsers;

    // Prefills the last logged-in user unless a request is already running, and attaches the
    // custom key pad to the password field. The splash image is shown only when the cached start
    // image exists and the intent asked for it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtil.dismissDialog();

        if (!ConnectionUtil.isConn(LoginActivity.this)) {
        }

        // setStatus ignores an index of -1, so a last-login name that is no longer in history
        // leaves the form unchanged.
        String last_login = histroyUserPreferences.getLastLoginUser();
        if (last_login != null) {
            if (!isRequest) {
                int index = indexOfUserList(last_login);
                setStatus(index);
            }
        }

        hasSign = AppSignature.checkSignature(this);

        // Two key layouts, one for letters and one for digits, are handed to KeyboardUtil together
        // with the KeyboardView and the password field.
        keyWord = new Keyboard(this, R.xml.word);
        keyNumber = new Keyboard(this, R.xml.number);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

        keyboardUtil = new KeyboardUtil(keyWord, keyNumber, keyboardView, et_password);

        update = new UpdateVersion(LoginActivity.this);

        // Both conditions are needed: without the cached image file or without the isShowCampain
        // extra, the splash is skipped entirely.
        if (isDirExist(FileUtil.systemImagePath() + File.separator + "start_icon.png") && isShowCampain) {
            initCampaign();
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        histroyUserPreferences = RecordPreferences.getInstance(getApplicationContext());
        autoLoginPreferences = RecordPreferences.getInstance(getApplicationContext());
        // Only the stored mark "1001" turns remember-password on; any other value, including none,
        // leaves remembered hashes unused.
        boolean backResult = "1001".equals(autoLoginPreferences.getAutoLoginMark());
        isRemeberPwd = (backResult ? true : false);

        setContentView(R.layout.new_activity_login);
        setTopText(getString(R.string.login));
        setLeftButton(View.GONE);
        et_userName = (EditText) findViewById(R.id.username_et);
        et_password = (EditText) findViewById(R.id.password_et);
        et_userName.requestFocus();
        login_forgetpassword_tv = (TextView) findViewById(R.id.login_forgetpassword_tv);
        regist_next = (TextView) findViewById(R.id.go_register_tv);
        faster_login_tv = (TextView) findViewById(R.id.faster_login_tv);

        register_tv = (TextView) findViewById(R.id.register_tv);
        button_delusename = (ImageView) findViewById(R.id.button_delusename);
        button_delpassword = (ImageView) findViewById(R.id.button_delpassword);
        historyUsers = new ArrayList<>();
        // The history label list starts with a single clear-history entry; LoginHandler empties it
        // on the version-update path.
        historyUsers.add(getString(R.string.login_cleanHistory));
        next = (Button) findViewById(R.id.regist_next_btn);
        register_tv.setText("当前版本 v" + Version.getAppVersionName(this));
        log_user_name_img = (ImageView) findViewById(R.id.log_user_name_img);
        mUserNameLayout = (RelativeLayout) findViewById(R.id.user_name_layout);
        mUserSelectImg = (ImageView) findViewById(R.id.user_select_img);
        mView = LayoutInflater.from(this).inflate(R.layout.new_login_user_list, null);
        mCancleBtn = (Button) findViewById(R.id.cancle_btn);
        qq_login = (ImageView) findViewById(R.id.qq_login);
        wechat_login = (ImageView) findViewById(R.id.wechat_login);
        weibo_login = (ImageView) findViewById(R.id.weibo_login);
        wechat_login_reletive = (RelativeLayout) findViewById(R.id.wechat_login_reletive);
    }

    // Shows the splash for about five seconds. A Timer fires at 5000 ms to fade it out through
    // handler2, while a 6000 ms CountDownTimer ticking each second updates the seconds label
    // through handler3. Skipping cancels both and starts the same fade. Tapping the image hides it
    // at once and follows the guide redirect stored in preferences.
    private void initCampaign() {
        campaign_layout = (RelativeLayout) findViewById(R.id.campaign_layout);
        campaign_layout.setVisibility(View.VISIBLE);
        campaign_img = (ImageView) findViewById(R.id.campaign_img);
        skip_img = (RelativeLayout) findViewById(R.id.skip_img);
        count_tv = (TextView) findViewById(R.id.count_tv);
        bitmap = ImageUtil.getLoacalBitmap(FileUtil.systemImagePath() + File.separator + "start_icon.png");
        campaign_img.setImageBitmap(bitmap);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_0);
        time = new Timer();
        // TimerTask.run executes on the Timer's own thread, so it only posts to handler2, which
        // touches the views on the main thread.
        task = new TimerTask() {

            @Override
            public void run() {
                handler2.sendEmptyMessage(0);
            }
        };
        time.schedule(task, 5000);
        countDown = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: for example, 4999 ms remaining shows "4S".
                handler3.sendEmptyMessage((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                count_tv.setText("0S");
            }
        };
        countDown.start();

        skip_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                task.cancel();
                time.cancel();
                countDown.cancel();
                // Taps within 2000 ms of the last accepted one are ignored, but the timers above
                // are cancelled on every tap.
                if ((System.currentTimeMillis() - lastClick1) > 2000) {
                    lastClick1 = System.currentTimeMillis();
                    // hasStarted stays true after the first run, so a second trigger does not
                    // restart the fade. The listener is still replaced, and its onAnimationEnd
                    // hides the layout.
                    if (!animation.hasStarted()) {
                        campaign_layout.clearAnimation();
                        campaign_layout.startAnimation(animation);
                    }
                    animation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            campaign_layout.setVisibility(View.GONE);
                            isShowCampain = false;
                        }
                    });
                }
            }
        });
        campaign_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                campaign_layout.setVisibility(View.GONE);
                isShowCampain = false;
                RecordPreferences recordPreferences = RecordPreferences.getInstance(mContext);
                // Both the redirect type and the Base64 URL must be present. A non-numeric type or
                // a bad encoding throws, and the exception is only logged.
                if (!TextUtils.isEmpty(recordPreferences.getGuideRedirectType()) && !TextUtils.isEmpty(recordPreferences.getGuideRedirectUrl())) {
                    try {
                        String url = StringConverter.decodeBase64(recordPreferences.getGuideRedirectUrl());
                        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(Integer.valueOf(recordPreferences.getGuideRedirectType()), url, mContext, null);
                    } catch (Exception e) {
                        LogHelper.i("MyTest", "+-+-+闪屏点击跳转出异常了+-+-+" + e.toString());
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    // Writes the remaining seconds carried in msg.what to the countdown label on the main thread.
    final Handler handler3 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            count_tv.setText(msg.what + "S");
        }
    };

    // Handles the 5000 ms timer. It starts the fade unless the fade has already run, and hides the
    // splash when the animation ends.
    final Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!animation.hasStarted()) {
                campaign_layout.clearAnimation();
                campaign_layout.startAnimation(animation);
            }
            animation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    campaign_layout.setVisibility(View.GONE);
                    isShowCampain = false;


                }
            });

        }
    };

    @Override
    public void onBackPressed() {
        // Normal back navigation happens only when the screen was opened with type "1001";
        // otherwise the home activity is started through IntentBuilder.
        if("1001".equals(type)){
            super.onBackPressed();
        } else {
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                    "com.telsaren.TddPay.activity.home.HomeActivity",null);
            startActivity(intent);
        }
    }

    // Chooses the text shown for a history entry from its login-kind marker. "1001" gives the
    // account name, and "1002" gives the bound phone, or the account name when no phone is stored.
    // An empty or null marker gives the account name, and any other marker leaves the result null.
    private String loginUserName(HistoryUser historyUser) {
        String userName = null;
        String isLoginUserName = historyUser.getbIsUserNameLogin();
        if (isLoginUserName != null && !"".equals(isLoginUserName)) {
            if ("1001".equals(isLoginUserName)) {
                userName = historyUser.getUserName();
            }
            else if ("1002".equals(isLoginUserName)) {
                if (historyUser.getStrBindPhone() != null) {
                    userName = historyUser.getStrBindPhone();
                } else {
                    userName = historyUser.getUserName();
                }
            }
        } else {
            userName = historyUser.getUserName();
        }
        return userName;
    }

    // Fills the form from the history entry at position. Out-of-range positions, including -1 from
    // indexOfUserList, are ignored. With a stored hash and remember-password on, the field shows
    // the placeholder and the login button text turns white; otherwise the field is cleared and
    // the text takes the inactive colour.
    private void setStatus(int position) {
        if (userHistoryList.size() <= position || position < 0) {
            return;
        }
        HistoryUser historyUser = userHistoryList.get(position);
        String userName = loginUserName(historyUser);
        et_userName.setText(userName);
        et_userName.setSelection(userName.length());
        if (!TextUtils.isEmpty(historyUser.getPassWord()) && isRemeberPwd) {
            et_password.setText(tempHashValue);
            et_password.setSelection(tempHashValue.length());
            next.setTextColor(getResources().getColor(R.color.white));
            // Must follow setText, because the password watcher sets isInput on every change; if
            // it stayed true, login() would hash the placeholder.
            isInput = false;
        } else {
            et_password.setText("");
            next.setTextColor(getResources().getColor(R.color.FFB566));
        }
    }

    @Override
    protected void onStart() {
        backgroundRun = false;
        // With no current account, a visitor account is chosen from the saved country name. 柬埔寨
        // (Cambodia) gets its own visitor name; 中国 (China) or anything else, empty included, gets
        // the default one.
        if ("".equals(_global.GetCurrentAccount()) || _global.GetCurrentAccount() == null) {
            recordPreferences = RecordPreferences.getInstance(LoginActivity.this);
            countryName = recordPreferences.getCountryName();
            if (!TextUtils.isEmpty(countryName) && "中国".equals(countryName)) {
                _global.SetCurrentAccount("visitorAccount");
            } else if (!TextUtils.isEmpty(countryName) && "柬埔寨".equals(countryName)) {
                _global.SetCurrentAccount("visitoraccount_KHM");
            } else {
                _global.SetCurrentAccount("visitorAccount");
            }

        }

        RecordPreferences preferences = RecordPreferences.getInstance(LoginActivity.this);
        // Marks the first-setup tip for whichever account is current at this point, whether a
        // visitor or a real account.
        preferences.setFirstSetupTip(_global.GetCurrentAccount(), true);

        usernameString = null;
        super.onStart();
        MemberRegisterByPhone memberRegisterByPhone = preferences.getMemberRegisterByPhone();
        // A stored phone registration with both member number and password non-empty is replayed
        // as an automatic login. Its redirect URL and type are carried into queryKey's post-login
        // navigation.
        if (memberRegisterByPhone != null && memberRegisterByPhone.getMemberNo() != null && !TextUtils.isEmpty(memberRegisterByPhone.getMemberNo())
                && memberRegisterByPhone.getMemberPassword() != null
                && !TextUtils.isEmpty(memberRegisterByPhone.getMemberPassword())) {
            et_userName.setText(memberRegisterByPhone.getMemberNo());
            et_password.setText(memberRegisterByPhone.getMemberPassword());
            url = memberRegisterByPhone.getUrl();
            redirectType = memberRegisterByPhone.getRedirectType();
            isAutoLogin = true;
            // The password setText above has just set isInput through the watcher; clearing it
            // sends login() down the isAutoLogin branch.
            isInput = false;
            login();
        }
    }

    // Loads the saved users from HistoryUserDao into userHistoryList, which indexOfUserList,
    // setStatus and the user popup all read. It also reads the launch extras that steer back
    // navigation, the splash and the post-login return.
    @Override
    protected void initData() {
        super.initData();
        _networkJni = NetworkJNI.getInstance();
        mContext = this;
        userHistoryList = new ArrayList<HistoryUser>();
        historyUserDao = new HistoryUserDao(LoginActivity.this);
        userHistoryList = historyUserDao.getAllHistoryUser();
        type = getIntent().getStringExtra("type");
        isShowCampain = getIntent().getBooleanExtra("isShowCampain", false);
        mNeedRedirectBack = getIntent().getBooleanExtra("needRedirectBack", false);
        LogHelper.i("LoginActivity:needRedirectBack:" + mNeedRedirectBack);
        if(mNeedRedirectBack){
            // mBackParams is read only when the return is requested; queryKey reads it only under
            // the same flag.
            mBackParams = getIntent().getBundleExtra("backParams");
        }
        preferences = RecordPreferences.getInstance(LoginActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(_global == null){
            _global = GlobalVariable.getInstance();
        }
        isInput = false;
        ShareSDK.initSDK(this);
        // The WeChat button row is shown only when ShareSDK reports a valid WeChat client. The
        // check runs on every resume.
        Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
        if (!weixin.isClientValid()) {
            wechat_login_reletive.setVisibility(View.GONE);
        } else {
            wechat_login_reletive.setVisibility(View.VISIBLE);
        }
    }

    // Routes clicks to onClick and adds focus and text watchers. The watchers keep the clear
    // buttons, the login button colour and the remembered-password state in step with the two
    // fields.
    @Override
    @SuppressLint("DefaultLocale")
    protected void initListener() {
        next.setOnClickListener(this);
        // Long press is disabled on the password field, so no long-press text menu opens on it.
        et_password.setLongClickable(false);
        et_password.setOnKeyListener(onKeyListener);
        login_forgetpassword_tv.setOnClickListener(this);
        button_delusename.setOnClickListener(this);
        button_delpassword.setOnClickListener(this);
        regist_next.setOnClickListener(this);

        mUserSelectImg.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        wechat_login.setOnClickListener(this);
        weibo_login.setOnClickListener(this);
        faster_login_tv.setOnClickListener(this);
        et_userName.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button follows the field's content while the field is focused, and
                // only one of the two clear buttons shows at a time.
                if (hasFocus) {
                    mUserSelectImg.setImageResource(R.drawable.login_user_select_down_image);
                    if (et_userName.getText().toString().equals("")) {
                        button_delusename.setVisibility(View.GONE);
                    } else {
                        button_delusename.setVisibility(View.VISIBLE);
                        button_delpassword.setVisibility(View.GONE);
                    }
                } else {

                    button_delusename.setVisibility(View.GONE);
                }

            }
        });
        et_userName.addTextChangedListener(new TextWatcher() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                mUserSelectImg.setImageResource(R.drawable.login_user_select_down_image);
                if (et_userName.hasFocus()) {
                    if (et_userName.getText().toString().equals("")) {
                        button_delusename.setVisibility(View.GONE);
                    } else {
                        button_delusename.setVisibility(View.VISIBLE);
                        button_delpassword.setVisibility(View.GONE);
                    }
                }

                // Each edit looks up the lower-cased username in history. A match with a stored
                // hash loads that hash into hasHValue and shows the placeholder; anything else
                // empties the password. For example, typing a saved name letter by letter keeps
                // the password blank until the full name matches.
                String user = arg0.toString().toLowerCase(Locale.ENGLISH);
                int galleryIndex = indexOfUserList(user);
                if (galleryIndex != -1 && isRemeberPwd) {
                    if (userHistoryList.size() > 0) {
                        HistoryUser historyUser = userHistoryList.get(galleryIndex);
                        if (!TextUtils.isEmpty(historyUser.getPassWord())) {
                            hasHValue = historyUser.getPassWord();
                            et_password.setText(tempHashValue);
                            et_password.setSelection(tempHashValue.length());
                            isInput = false;
                        } else {
                            et_password.setText("");
                        }
                    }
                } else {
                    // Clearing also fires the password watcher, which sets isInput, so a user not
                    // found in history must type a password, which is then hashed.
                    et_password.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });

        et_password.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    // On focus, the remembered hash is reloaded for a matching user. With no
                    // match, isInput is forced on so that whatever the user types is hashed.
                    int galleryIndex = indexOfUserList(et_userName.getText().toString().trim().toLowerCase(Locale.ENGLISH));
                    if (galleryIndex != -1) {
                        if (userHistoryList.size() > 0) {
                            HistoryUser historyUser = userHistoryList.get(galleryIndex);
                            if (!TextUtils.isEmpty(historyUser.getPassWord()) && isRemeberPwd) {
                                hasHValue = historyUser.getPassWord();
                                et_password.setText(tempHashValue);
                                et_password.setSelection(tempHashValue.length());
                                isInput = false;
                            } else {
                                et_password.setText("");
                            }
                        }
                    } else {
                        isInput = true;
                    }

                    // The login button text turns white only while the password field holds text.
                    if (et_password.getText().toString().equals("")) {
                        button_delpassword.setVisibility(View.GONE);
                        next.setTextColor(getResources().getColor(R.color.FFB566));
                    } else {
                        button_delusename.setVisibility(View.GONE);
                        button_delpassword.setVisibility(View.VISIBLE);
                        next.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    button_delpassword.setVisibility(View.GONE);
                }

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            // State passed from beforeTextChanged to afterTextChanged: Num is where the change
            // starts and Count how many characters were inserted.
            int Num = 0;
            int Count = 0;
            int tempLength = 0;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (et_password.hasFocus()) {
                    if (et_password.getText().toString().equals("")) {
                        button_delpassword.setVisibility(View.GONE);
                        next.setTextColor(getResources().getColor(R.color.FFB566));
                    } else {
                        button_delpassword.setVisibility(View.VISIBLE);

                        button_delusename.setVisibility(View.GONE);
                        next.setTextColor(getResources().getColor(R.color.white));
                    }

                }
                // Set on every change, programmatic ones included, which is why the code that
                // writes the placeholder resets it afterwards.
                isInput = true;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                tempLength = arg0.length();
                Num = arg1;
                Count = arg3;
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Remove each typed character that is not in the allowed set. The delete re-enters
                // the watcher, so the inserted range is read first.
                if (arg0.toString().length() != 0) {
                    int first = Num;
                    // Example: pasting "ab#" at position 0 gives Num 0 and Count 3, so i runs 2,
                    // 1, 0, and if '#' is not in Constant.EDITFILLTER, index 2 is deleted. Walking
                    // backwards keeps the lower indexes valid after each delete. The nested
                    // callback sees Count 0, so its own loop does nothing, and Math.min keeps i
                    // inside the shortened text.
                    for (int i = Math.min(Num + Count, arg0.length()) - 1; i >= first; i--) {
                        if (!Constant.EDITFILLTER.contains(String.valueOf(arg0.charAt(i)))) {
                            arg0.delete(i, i + 1);
                        }
                    }
                }

            }
        });
        super.initListener();
    }

    // Routes each view to its action. The login button checks connectivity first. The user-list
    // arrow hides the soft keyboard and opens the history popup. The cancel button mirrors back,
    // and each third-party button drops any stored authorization before starting a new one.
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == next) {
            if (!ConnectionUtil.isConn(LoginActivity.this)) {
                NewDialogUtil.showOneBtnDialog(LoginActivity.this, "网络连接失败，请检查网络设置！", null, "确定", true);
            } else {
                userLogin();
            }
        }
        if (v == login_forgetpassword_tv) {
            forgetPassword();
        }
        if (v == regist_next) {
            register();
        }
        if(v == faster_login_tv){
        }

        if(v == button_delusename){
            clearUser();
        }

        if(v == button_delpassword){
            clearPwd();
        }

        if (v == mUserSelectImg) {
            // With no saved users, the popup is never created or shown.
            if (userHistoryList == null || userHistoryList.size() == 0) {

                return;
            }
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mUserSelectImg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The popup and its listener are built once and reused; later presses only hand it the
            // current userHistoryList.
            if (menuPopupWindow == null) {
                menuPopupWindow = new UserListPopupWindow((Activity) mContext, new UserListPopupWindow.UserListClickListener() {
                    @Override
                    public void showWindow() {
                        mUserSelectImg.setImageResource(R.drawable.login_user_select_up_image);
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes userHistoryList, the same list setDate received, so
                        // setStatus fills the chosen user.
                        setStatus(position);
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        deleteUser((userHistoryList.get(position)).getUserName());
                    }

                    @Override
                    public void hiddenWindow() {
                        mUserSelectImg.setImageResource(R.drawable.login_user_select_down_image);
                    }
                });

                menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mUserSelectImg.setImageResource(R.drawable.login_user_select_down_image);
                    }
                });
            }
            menuPopupWindow.setDate(userHistoryList);
            // The popup opens 300 ms later through a new main-thread Handler, anchored to the
            // username row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuPopupWindow.windowShow(mUserNameLayout);
                }
            }, 300);
        }

        if (v == mCancleBtn) {
            if("1001".equals(type)){
                onBackPressed();
            } else {
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.home.HomeActivity",null);
                startActivity(intent);
            }
        }

        if (v == qq_login) {
            // All three third-party buttons share this 2000 ms debounce through lastClick2.
            if ((System.currentTimeMillis() - lastClick2) <= 2000) {
                return;
            }
            lastClick2 = System.currentTimeMillis();
            // thirdLoginType records which platform is in flight: "1001" for QQ, "1002" for WeChat
            // and "1003" for Weibo. onComplete uses it to pick the profile fields.
            thirdLoginType = "1001";
            ShareSDK.initSDK(LoginActivity.this);
            Platform pf3 = ShareSDK.getPlatform(LoginActivity.this, QQ.NAME);
            // Removing a still-valid authorization makes each press ask again instead of reusing
            // the stored account.
            if (pf3.isValid()) {
                pf3.removeAccount();
            }
            authorize(pf3);
        }
        if (v == wechat_login) {
            if ((System.currentTimeMillis() - lastClick2) <= 2000) {
                return;
            }
            lastClick2 = System.currentTimeMillis();
            thirdLoginType = "1002";
            ShareSDK.initSDK(LoginActivity.this);
            Platform pf4 = ShareSDK.getPlatform(LoginActivity.this, Wechat.NAME);
            if (pf4.isValid()) {
                pf4.removeAccount();
            }
            authorize(pf4);
        }
        if (v == weibo_login) {
            if ((System.currentTimeMillis() - lastClick2) <= 2000) {
                return;
            }
            lastClick2 = System.currentTimeMillis();
            thirdLoginType = "1003";
            ShareSDK.initSDK(LoginActivity.this);
            Platform pf5 = ShareSDK.getPlatform(LoginActivity.this, SinaWeibo.NAME);
            if (pf5.isValid()) {
                // Weibo also passes true to removeAccount and asks ShareSDK to remove cookies on
                // authorize.
                pf5.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            authorize(pf5);
        }
    }

    // Registers this activity as the listener, passes false to SSOSetting and calls showUser(null)
    // for the signed-in user's own profile. The result arrives in onComplete, onCancel or onError
    // with ACTION_USER_INFOR.
    private void authorize(Platform plat) {

        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);

        plat.showUser(null);

    }

    // Turns a ShareSDK profile result into member2. The user id and name come from the platform's
    // stored account; the other fields come from the result map, whose keys differ per platform,
    // and missing keys become empty strings. It then posts MSG_AUTH_COMPLETE through UIHandler so
    // that getThirdInfo runs in handleMessage.
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        member2 = new Member();
        LogHelper.i("hashmap用户资料: " + res.toString());
        if (action == Platform.ACTION_USER_INFOR) {

            PlatformDb platDB = platform.getDb();
            if ("1001".equals(thirdLoginType)) {
                third_userId = platDB.getUserId();
                thirdName = platDB.getUserName();
                // A field counts as present when its key appears anywhere in the text form of the
                // whole map.
                if (res.toString().contains("gender")) {
                    third_sex = (res.get("gender")).toString();
                } else {
                    third_sex = "";
                }
                if (res.toString().contains("country")) {
                    third_country = (res.get("country")).toString();
                } else {
                    third_country = "";
                }
                if (res.toString().contains("province")) {
                    third_province = (res.get("province")).toString();
                } else {
                    third_province = "";
                }
                if (res.toString().contains("city")) {
                    third_city = (res.get("city")).toString();
                } else {
                    third_city = "";
                }
                if (res.toString().contains("figureurl_qq_2")) {
                    third_profile_image_url = (res.get("figureurl_qq_2")).toString();
                } else {
                    third_profile_image_url = "";
                }
                // Only WeChat supplies a unionid; QQ and Weibo send an empty one to getThirdInfo.
                unionid = "";
                LogHelper.i("----qq用户资料: " + "id=" + third_userId + "name=" + thirdName + "sex=" + third_sex + "country=" + third_country + "province="
                        + third_province + "city=" + third_city + "icon=" + third_profile_image_url);
            }
            if ("1002".equals(thirdLoginType)) {
                third_userId = platDB.getUserId();
                thirdName = platDB.getUserName();
                if (res.toString().contains("sex")) {
                    String sex = res.get("sex").toString();
                    // WeChat codes sex as "1" and "2", mapped to 男 (male) and 女 (female); any
                    // other value becomes 未知 (unknown).
                    if ("1".equals(sex)) {
                        third_sex = "男";
                    } else if ("2".equals(sex)) {
                        third_sex = "女";
                    } else {
                        third_sex = "未知";
                    }
                } else {
                    third_sex = "";
                }
                if (res.toString().contains("country")) {
                    third_country = (res.get("country")).toString();
                } else {
                    third_country = "";
                }
                if (res.toString().contains("province")) {
                    third_province = (res.get("province")).toString();
                } else {
                    third_province = "";
                }
                if (res.toString().contains("city")) {
                    third_city = (res.get("city")).toString();
                } else {
                    third_city = "";
                }
                if (res.toString().contains("headimgurl")) {
                    third_profile_image_url = (res.get("headimgurl")).toString();
                } else {
                    third_profile_image_url = "";
                }
                if (res.toString().contains("unionid")) {
                    unionid = (res.get("unionid")).toString();
                } else {
                    unionid = "";
                }
                LogHelper.i("----微信用户资料: " + "id=" + third_userId + "name=" + thirdName + "sex=" + third_sex + "country=" + third_country + "province="
                        + third_province + "city=" + third_city + "icon=" + third_profile_image_url);
            }
            if ("1003".equals(thirdLoginType)) {
                third_userId = platDB.getUserId();
                thirdName = platDB.getUserName();
                if (res.toString().contains("gender")) {
                    String sex = res.get("gender").toString();
                    // Weibo's gender "m" maps to 男 and "n" to 女; any other value becomes 未知.
                    if ("m".equals(sex)) {
                        third_sex = "男";
                    } else if ("n".equals(sex)) {
                        third_sex = "女";
                    } else {
                        third_sex = "未知";
                    }
                } else {
                    third_sex = "";
                }
                // For Weibo, the country field is filled from the "lang" entry.
                if (res.toString().contains("lang")) {
                    third_country = (res.get("lang")).toString();
                } else {
                    third_country = "";
                }
                if (res.toString().contains("province")) {
                    third_province = (res.get("province")).toString();
                } else {
                    third_province = "";
                }
                if (res.toString().contains("city")) {
                    third_city = (res.get("city")).toString();
                } else {
                    third_city = "";
                }
                if (res.toString().contains("avatar_hd")) {
                    third_profile_image_url = (res.get("avatar_hd")).toString();
                } else {
                    third_profile_image_url = "";
                }
                unionid = "";
                LogHelper.i("----微博用户资料: " + "id=" + third_userId + "name=" + thirdName + "sex=" + third_sex + "country=" + third_country + "province=" + third_province + "city="
                        + third_city + "icon=" + third_profile_image_url);
            }
            member2.setuId(third_userId);
            member2.setThirdName(thirdName);
            member2.setThirdType(thirdLoginType);
            member2.setHeadImgUrl(third_profile_image_url);
            member2.setSex(third_sex);
            member2.setCity(third_city);
            member2.setProvince(third_province);
            member2.setCountry(third_country);
            member2.setUnionid(unionid);

            // UIHandler hands the message back to this activity's handleMessage, where
            // getThirdInfo starts the server lookup.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            // A cancelled authorization is only logged in handleMessage; no dialog is shown.
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    // Exceptions are told apart by simple class name. The three WeChat client exceptions post
    // MSG_LOGIN, which handleMessage shows as a "WeChat not installed or too old" dialog; any
    // other error posts MSG_AUTH_ERROR, shown as a toast.
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        String expname = t.getClass().getSimpleName();
        if (action == Platform.ACTION_USER_INFOR) {
            if ("WechatClientNotExistException".equals(expname)
                    || "WechatTimelineNotSupportedException".equals(expname)
                    || "WechatFavoriteNotSupportedException".equals(expname)) {
                UIHandler.sendEmptyMessage(MSG_LOGIN, this);
            } else {
                UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            }
        }
    }

    // Handles UIHandler messages for this activity and returns false in every case.
    // MSG_USERID_FOUND does nothing here.
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {

            }
            break;
            case MSG_LOGIN: {
                NewDialogUtil.showOneBtnDialog(LoginActivity.this, "抱歉！您尚未安装微信或者微信版本过低", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewDialogUtil.dismissDialog();
                    }
                }, "确定", true);
            }
            break;
            case MSG_AUTH_CANCEL: {
                LogHelper.i("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                LogHelper.i("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                getThirdInfo();
            }
            break;
        }
        return false;
    }

    // Emptying the field also empties the password through the username watcher; the soft keyboard
    // is then requested for the field.
    public void clearUser() {
        et_userName.setText("");
        et_userName.setFocusable(true);
        InputMethodManager  inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_userName,0);
    }

    public void clearPwd() {
        et_password.setText("");
        et_password.setFocusable(true);
        InputMethodManager  inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_password,0);
    }

    public void forgetPassword() {
        startToNextActivity(ModifyPwdActivity.class);
    }

    public void register() {
        startToNextActivity(RegisterTelephoneActivity.class);
    }

    // Validates before login(). The trimmed username and the untrimmed password must each be 6 to
    // 16 characters long, and JudgmentLegal.isChinse must reject the password. For example,
    // "user1" (5 characters) gets the username error, and no request is made.
    public void userLogin() {
        String str = et_userName.getText().toString().trim();
        JudgmentLegal.isNumeric(str);
        if ((et_userName.getText().toString().trim().length() > 16) || (et_userName.getText().toString().trim().length() < 6)) {
            toastPlay(getString(R.string.login_name_unlaw), LoginActivity.this);
        } else {
            if ((et_password.getText().toString().length() > 16) || (et_password.getText().toString().length() < 6)) {
                toastPlay(getString(R.string.password_update_nulaw), LoginActivity.this);
            } else {
                if (JudgmentLegal.isChinse(et_password.getText().toString())) {
                    toastPlay(getString(R.string.Notinputchinese), LoginActivity.this);
                } else {
                    login();
                }
            }
        }
    }

    // Settles hasHValue before the background attempt. Typed input is hashed. An automatic login
    // clears the stored phone registration and hashes its password. Otherwise the hash loaded from
    // history or from getThirdInfo is kept, and if it is still empty, the DAO is asked by the
    // trimmed username as typed.
    private void login() {
        usernameString = et_userName.getText().toString().trim().toLowerCase(Locale.ENGLISH);
        if (isInput) {
            String pwd = et_password.getText().toString();
            RefSha512Value refSha512Value = new RefSha512Value();
            _networkJni.getSha512Value(pwd, refSha512Value);
            hasHValue = refSha512Value.GetDest();
        } else if (isAutoLogin) {
            preferences.setMemberRegisterByPhone(null, null, null, null, null);
            isAutoLogin = false;
            String pwd = et_password.getText().toString();
            RefSha512Value refSha512Value = new RefSha512Value();
            _networkJni.getSha512Value(pwd, refSha512Value);
            hasHValue = refSha512Value.GetDest();
        }
        if (hasHValue == null || "".equals(hasHValue)) {
            if (historyUserDao != null) {
                HistoryUser hs = historyUserDao.getHistoryUser(et_userName.getText().toString().trim());
                if (hs != null) {
                    hasHValue = hs.getPassWord();
                }
            }
        }
        // LoginHandler is created on the calling thread's looper and kept; LoginRunnable posts all
        // of its results to it.
        if (handler == null) {
            handler = new LoginHandler();
        }
        ThreadPoolProxyFactory.getCommonThreadPoolProxy().execute(new LoginRunnable());
    }


    // Performs the login on a pool thread. It shows the loading dialog by message, resets the
    // native network state, connects with the hash, and on success copies member info into the
    // global state and UserManager. After the loading message it sends exactly one result:
    // MSG_AUTH_CANCEL carrying an error text, or MSG_LOGIN.
    @Deprecated
    private class LoginRunnable implements Runnable {

        @SuppressLint("DefaultLocale")
        @Override
        public void run() {

            // This first message reaches LoginHandler's MSG_USERID_FOUND case, which shows the
            // loading dialog and sets isRequest.
            Message handlerMsg = handler.obtainMessage();
            handlerMsg.obj = "正在登录，请稍候...";
            handlerMsg.what = MSG_USERID_FOUND;
            handler.sendMessage(handlerMsg);

            int nRet = 0;
            _networkJni.networkCleanup();

            usernameString = et_userName.getText().toString().trim().toLowerCase(Locale.ENGLISH);
            Constant.VERSION = Version.getAppVersionName(LoginActivity.this);
            String appVersionNO = Version.getAppVersionName(LoginActivity.this);
            LogHelper.i("Version:" + appVersionNO);
            String pwd = et_password.getText().toString();
            // The field is hashed again on this thread. After a third-party lookup, isThirdLogin
            // keeps the server-supplied hash instead.
            if (isInput && !isThirdLogin) {
                RefSha512Value refSha512Value = new RefSha512Value();
                _networkJni.getSha512Value(pwd, refSha512Value);
                hasHValue = refSha512Value.GetDest();
            }
            if (isAutoLogin) {
                RefSha512Value refSha512Value = new RefSha512Value();
                _networkJni.getSha512Value(pwd, refSha512Value);
                hasHValue = refSha512Value.GetDest();
            }

            if (isThirdLogin) {
                isThirdLogin = false;
            }

            String handlerObjString = "";

            RefLastVersion refLastVersion = new RefLastVersion();
            if (hasHValue != null && !"".equals(hasHValue)) {

                _networkJni.initDBFileDirectory(getStorageDirectory(LoginActivity.this, Constant.NETWORK_ENCRYPT));

                // Connects with the login and main host and port pairs from URL, the lower-cased
                // username, the hash, the value 2001, the app version, the device UUID, the string
                // "86" and the app id; 0 means success.
                nRet = _networkJni.connectLoginServer(URL.getLoginHost(), URL.getLoginPort(), URL.getMainHost(), URL.getMainPort(), usernameString, hasHValue, 2001,
                        appVersionNO, getUUID(), "86", com.telsaren.TddPay.network.http.config.Constant.APP_ID);

                newVersion = _networkJni.getLastVersion(refLastVersion);
                // Native errors may arrive with either sign and are made negative before lookup,
                // so 2203 and -2203 both reach the update case.
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    LogHelper.i("call connectLoginServer() error code: " + nRet);
                    // -2203 leaves handlerObjString empty and sets isUpdate, so LoginHandler
                    // clears the history labels instead of showing an error.
                    if (nRet == -2203) {
                        isUpdate = true;
                        handlerMsg.obj = isUpdate;
                        LogHelper.i("App version updata!");
                    } else {
                        handlerObjString = _global.GetErrorDescriptionForErrCode(LoginActivity.this, "会员登录", nRet);
                    }
                } else {
                    LogHelper.i("Connect server success!");

                    if (Constant.ISGRARIS) {
                    }

                    RefMemberInfo refMemberInfo = new RefMemberInfo();
                    nRet = _networkJni.getMemberInfo(usernameString, "86", refMemberInfo);
                    if (nRet == 0) {
                        // UserManager is filled only when the member query returns 0.
                        UserManager.getInstance().setUserFromJni("86", refMemberInfo);
                    }
                    if (nRet != 0) {
                        if (nRet > 0) {
                            nRet *= -1;
                        }
                        LogHelper.i("call getMemberInfo() error code: " + nRet);
                        handlerObjString = _global.GetErrorDescriptionForErrCode(LoginActivity.this, "查询会员信息", nRet);
                    } else {
                        int leve = refMemberInfo.GetLeveMemcht();
                        // A level of 1 sets the IsMemcht flag; any other value clears it.
                        if (leve == 1) {
                            _global.SetIsMemcht(true);
                        } else {
                            _global.SetIsMemcht(false);
                        }
                        _global.SetCurrentAccount(refMemberInfo.GetAccountName());
                        _global.SetCertificateStatus(refMemberInfo.GetCertificateStatus());
                        _global.SetTerminaCount(refMemberInfo.GetTerminaCount());
                        _global.SetIsUserCertCard(refMemberInfo.GetIsUseCertCard());
                        byte[] bySex = StringUtil.hexStringToBytes(refMemberInfo.GetSex());
                        String strSex = StringUtil.setBytesToString(bySex, "gbk");

                        byte[] byCountry = StringUtil.hexStringToBytes(refMemberInfo.GetCountry());
                        String strCountry = StringUtil.setBytesToString(byCountry, "gbk");

                        byte[] byProvince = StringUtil.hexStringToBytes(refMemberInfo.GetProvince());
                        String strProvince = StringUtil.setBytesToString(byProvince, "gbk");

                        byte[] byCity = StringUtil.hexStringToBytes(refMemberInfo.GetCity());
                        String strCity = StringUtil.setBytesToString(byCity, "gbk");

                        byte[] bySignStr = StringUtil.hexStringToBytes(refMemberInfo.GetSignStr());
                        String strSignStr = StringUtil.setBytesToString(bySignStr, "gbk");

                        byte[] byNickName = StringUtil.hexStringToBytes(refMemberInfo.GetNickName());
                        String strNickName = StringUtil.setBytesToString(byNickName, "gbk");

                        _global.SetMemberHeadImg(refMemberInfo.GetMemberHeadImg());
                        _global.SetBindPhone(refMemberInfo.GetBindPhone());
                        _global.SetBindTerminal(refMemberInfo.GetBindTerminal());

                        // The account name is stored first as received, then replaced by its
                        // lower-cased form when it is non-empty.
                        if (!TextUtils.isEmpty(refMemberInfo.GetAccountName())) {
                            _global.SetCurrentAccount(refMemberInfo.GetAccountName().toLowerCase(Locale.ENGLISH));

                        }

                        LogHelper.i("GlobalVariable->GetIsGraris: " + Constant.ISGRARIS);
                        LogHelper.i("GlobalVariable->GetIsMemcht: " + _global.GetIsMemcht());
                        LogHelper.i("GlobalVariable->GetCertificateStatus: " + _global.GetCertificateStatus());
                        LogHelper.i("GlobalVariable->GetTerminaCount: " + _global.GetTerminaCount());
                        LogHelper.i("GlobalVariable->GetIsUserCertCard: " + _global.GetIsUserCertCard());
                        LogHelper.i("GlobalVariable->GetMemberHeadImg: " + _global.GetMemberHeadImg());
                        LogHelper.i("GlobalVariable->GetBindPhone: " + _global.GetBindPhone());
                        LogHelper.i("GlobalVariable->GetBindTerminal: " + _global.GetBindTerminal());
                        LogHelper.i("GlobalVariable->GetCurrentAccountl: " + _global.GetCurrentAccount());

                        LogHelper.i("Get member information success!");



                        _networkJni.cacheChatSrvDecoderTable();

                        RefStayConnect refStayConnect = new RefStayConnect();


                        FileBusiness.getConfidantCount();

                    }
                }

                // A fresh message is obtained because the first one has already been sent to the
                // queue.
                handlerMsg = handler.obtainMessage();

                if (nRet != 0) {
                    // A failed attempt tears down the native connection again before reporting the
                    // error text.
                    _networkJni.networkCleanup();
                    handlerMsg.what = MSG_AUTH_CANCEL;
                    handlerMsg.obj = handlerObjString;
                    handler.sendMessage(handlerMsg);
                } else {

                    handlerMsg.what = MSG_LOGIN;
                    handler.sendMessage(handlerMsg);
                }

            } else {
                // With no hash from any source, a wrong-password error is reported without
                // contacting the server.
                handlerMsg = handler.obtainMessage();
                handlerMsg.what = MSG_AUTH_CANCEL;
                handlerMsg.obj = "密码错误，请重新输入";
                handler.sendMessage(handlerMsg);
            }
        }
    }

    // Runs on the message pool after login. It connects to the chat server on port 3300 as the
    // current account and, if that works, fetches offline chat messages and system notices. Errors
    // are made negative and looked up but not shown, and briefChatCleanup runs in every case.
    private class OfflineMessageRunnable implements Runnable {

        @Override
        public void run() {

            int nRet = 0;
            String appVersionNO = getAppVersionNumber();

            nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300, appVersionNO, _global.GetCurrentAccount(),
                    getUUID(), 2001, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
                _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
            } else {
                _networkJni.getOfflineMessage(_global.GetCurrentAccount());
                nRet = _networkJni.getOfflineSysNotice(_global.GetCurrentAccount());
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                    _global.GetErrorDescriptionForErrCode("获取离线聊天数据", nRet);
                }
            }
            _networkJni.briefChatCleanup();
        }
    }

    // Removes the account from the DAO and from preference history, then reloads userHistoryList.
    // The first remaining user's login name is shown; when none remain, preference history and the
    // field are cleared. Setting the username also fires the watcher that fills or clears the
    // password.
    public void deleteUser(String userName) {

        historyUserDao.deleteUser(userName);


        histroyUserPreferences.deleteUser(userName);

        et_userName.setFocusable(true);

        historyUserDao.deleteUser(userName);
        userHistoryList = historyUserDao.getAllHistoryUser();

        if (userHistoryList.size() > 0) {
            String loginName = loginUserName(userHistoryList.get(0));
            et_userName.setText(loginName);
        } else {
            histroyUserPreferences.clearAllHistoryUser();
            et_userName.setText("");
        }
    }

    @Deprecated
    private void saveUser(HistoryUser historyUser) {
        if (isRemeberPwd) {
            histroyUserPreferences.recordHistoryUser(usernameString, hasHValue);
        } else {
            histroyUserPreferences.recordHistoryUser(usernameString, "");
        }
        historyUserDao.isPassWordChange(historyUser);
    }

    // Looks up the description of code -1013 under the member-login operation and compares it with
    // errStr. On a match, it shows a two-button dialog whose unlock button opens the unlock screen
    // for username, and returns true so that the caller skips its own dialog. Any other text
    // returns false and shows nothing.
    public static boolean showUnlock(final BaseActivity context,
                                     String errStr, final String username) {
        boolean result = false;
        String unlock = GlobalVariable.getInstance()
                .GetErrorDescriptionForErrCode(
                        context.getResources().getString(R.string.member_login),
                        ERR_CODE_UNLOCK_IF_LOGIN_FAIL);
        if (unlock.equals(errStr)) {

            NewDialogUtil.showTwoBtnTitle(
                    context,
                    context.getString(R.string.warm_tips),
                    context.getString(R.string.unlock_description),
                    null,
                    context.getString(R.string.wait),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startUnlockActivity(context, username);
                        }
                    }, context.getString(R.string.goto_unlock),
                    false);
            result = true;
        }
        return result;
    }

    public static void startUnlockActivity(Context context, String username) {
        LoginInfoModel.startUnlockActivity(context, username);
    }


    // Runs after a successful login. When the key query succeeds, it records the app action,
    // rebuilds a HistoryUser from the global member state, stores it, registers the push id, and
    // navigates unless judgeReplaceDeviceLogin returns true. On failure it closes the loading
    // dialogs and shows the error.
    @Deprecated
    public void queryKey() {
        new GetVerifyDataTask(LoginActivity.this) {

            @Override
            public void onQueryKeyStart() {
            }

            @Override
            public void queryKeySuccess() {
                super.queryKeySuccess();
                GetUserRegisterAndLoginInfo registerAndLoginInfo = new GetUserRegisterAndLoginInfo(LoginActivity.this,
                        getMacAddress(), getUUID(), "1002", _global.GetCurrentAccount());
                registerAndLoginInfo.addAppAction();
                HistoryUser historyUser = new HistoryUser();
                historyUser.setUserName(_global.GetCurrentAccount());
                // The history entry stores the hash that logged in, never the typed password text.
                historyUser.setPassWord(hasHValue);

                historyUser.setbIsMemcht(_global.GetIsMemcht());
                historyUser.setnCertificateStatus(_global.GetCertificateStatus());
                historyUser.setnTerminaCount(_global.GetTerminaCount());
                historyUser.setnIsUserCertCard(_global.GetIsUserCertCard());
                historyUser.setStrMemberHeadImg(_global.GetMemberHeadImg());
                historyUser.setStrBindPhone(_global.GetBindPhone());
                historyUser.setStrBindTerminal(_global.GetBindTerminal());
                historyUser.setStrCurrentAccount(_global.GetCurrentAccount());
                if (!TextUtils.isEmpty(_global.GetMemberHeadImg())) {
                    historyUser.setUserImgUrl(_global.GetMemberHeadImg());
                } else {
                    historyUser.setUserImgUrl("");
                }
                // An all-digit username is marked "1002", which loginUserName later shows as the
                // bound phone; any other name is marked "1001".
                if (JudgmentLegal.isNumeric(usernameString)) {
                    historyUser.setbIsUserNameLogin("1002");
                } else {
                    historyUser.setbIsUserNameLogin("1001");
                }
                // An existing entry is deleted and added again, which places it at the end of both
                // the DAO and userHistoryList.
                if (!historyUserDao.isExitInDB(historyUser)) {
                    userHistoryList.add(historyUser);
                    historyUserDao.addHistoryUser(historyUser);
                } else {
                    userHistoryList.remove(historyUser);
                    historyUserDao.deleteUser(historyUser.getUserName());
                    userHistoryList.add(historyUser);
                    historyUserDao.addHistoryUser(historyUser);
                }
                int galleryIndex = indexOfUserList(et_userName.getText().toString().trim().toLowerCase(Locale.ENGLISH));

                saveUser(historyUser);

                // VertokensService is started with the stored push registration id as "cid" only
                // when such an id has been saved.
                if (!TextUtils.isEmpty(RecordJPushRidPreference.getInstance(LoginActivity.this).getJPushRidInfo())) {
                    Intent intentService = new Intent(LoginActivity.this, VertokensService.class);
                    intentService.putExtra("cid", RecordJPushRidPreference.getInstance(LoginActivity.this).getJPushRidInfo());
                    startService(intentService);
                }

                if (!_networkJni.judgeReplaceDeviceLogin()) {
                    ThreadPoolProxyFactory.getMessageThreadPoolProxy().execute(new OfflineMessageRunnable());
                    // A redirect is followed only when the login carried both a URL and a type,
                    // and the type is "1001" or "1002". When mNeedRedirectBack is set, the saved
                    // back target replaces it, falling back to the home screen when the back type
                    // is the default 1000 or the URL is empty. Each branch here finishes the
                    // activity.
                    if (url != null && !TextUtils.isEmpty(url) && redirectType != null
                            && !TextUtils.isEmpty(redirectType)) {
                        if ("1001".equals(redirectType) || "1002".equals(redirectType)) {
                            if (mNeedRedirectBack) {
                                int backType = mBackParams.getInt("type", 1000);
                                String backUrl = mBackParams.getString("url");
                                LogHelper.i("LoginActivity:NeedRedirectBack:backUrl: " + backUrl);
                                if (1000 != backType && !TextUtils.isEmpty(backUrl)) {
                                    NewTradeModelInfoDetail backDetails = (NewTradeModelInfoDetail) mBackParams.getSerializable("details");
                                    ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(backType, backUrl, mContext, backDetails);
                                } else {
                                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                            "com.telsaren.TddPay.activity.home.HomeActivity",null);
                                    startActivity(intent);
                                }
                            } else {
                                itemOnClickRedirect(url, Integer.valueOf(redirectType));
                            }
                        }
                        finish();
                    }else {
                        finish();
                    }
                }

            }

            @Override
            public void OnFailed(String errorInfo) {
                // Both dialog helpers are closed: the loading dialog first, and then the error
                // dialog's button closes both again.
                DialogUtil.dismissDialogWithoutLimit();
                if (_global != null) {
                }

                NewDialogUtil.showOneBtnDialog(LoginActivity.this, errorInfo, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewDialogUtil.dismissDialog();
                        DialogUtil.dismissDialog();
                    }
                }, "确认", true, false);
            }

        }.queryHTTPKey();
    }


    public void userRegist() {

    }

    // Linear search that matches either the account name or the bound phone exactly, with case
    // mattering, and returns the index of the first match or -1. Most callers lower-case the input
    // first, so for example a typed "Alice" is looked up as "alice".
    public Integer indexOfUserList(String userName) {

        for (HistoryUser user : userHistoryList) {
            if (user.getUserName().equals(userName)
                    || (user.getStrBindPhone() != null && user.getStrBindPhone().equals(userName))) {
                return userHistoryList.indexOf(user);
            }
        }
        return -1;
    }

    // Uses external storage when it is mounted and the app's internal files directory otherwise.
    // It creates the named folder if needed and returns its path, or null if the folder still does
    // not exist afterwards.
    @Override
    public String getStorageDirectory(Context context, String directoryName) {
        String filePath = null;

        File newFile = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            newFile = new File(Environment.getExternalStorageDirectory(), directoryName);
        } else {
            newFile = new File(context.getApplicationContext().getFilesDir().getPath(), directoryName);
        }

        if (!newFile.exists()) {
            newFile.mkdirs();
        }

        if (newFile.exists()) {
            filePath = newFile.getPath();
        }

        return filePath;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wipes anything held by the custom key pad whenever the screen leaves the foreground.
        if (keyboardUtil != null) {
            keyboardUtil.clearKeyboardContent();
        }

    }

    @Deprecated
    private void setData() {
        if (userHistoryList.size() != 0 && histroyList.size() == 0) {
            for (int i = 0; i < userHistoryList.size(); i++) {
                String userName = userHistoryList.get(i).getUserName();
                String passWord = userHistoryList.get(i).getPassWord();
                histroyUserPreferences.recordHistoryUser(userName, passWord);
            }
            histroyList = histroyUserPreferences.quallyAllHistoryUser();
        }
    }

    // Main-thread side of LoginRunnable; it overrides dispatchMessage, so messages are handled
    // there directly. MSG_USERID_FOUND shows the loading dialog and marks a request as running,
    // and case 4 refreshes the loading text while one runs. MSG_AUTH_CANCEL closes the dialogs and
    // shows the error unless it is the update case. MSG_LOGIN clears the request flag, resets the
    // recorded update time and calls queryKey.
    private final class LoginHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_USERID_FOUND:
                    LogHelper.i("Constant.START_MESSAGE", msg.obj.toString());
                    DialogUtil.showLoadingDialogWithTextDownLogin(LoginActivity.this, "", "");
                    DialogUtil.showLoadingDialogWithTextDownLogin(LoginActivity.this, msg.obj.toString(), "");
                    isRequest = true;
                    break;
                case 4:
                    LogHelper.i("Constant.STATE_MESSAGE", msg.obj.toString());
                    if (isRequest) {
                        DialogUtil.showLoadingDialogWithTextDownLogin(LoginActivity.this, "正在登录，请稍候...", "");
                    }
                    break;
                case MSG_AUTH_CANCEL:
                    DialogUtil.dismissDialog();
                    DialogUtil.dismissDialogWithoutLimit();
                    if (isUpdate) {
                        isUpdate = false;
                        historyUsers.clear();

                    } else {
                        LogHelper.i("Constant.ERROR_MESSAGE", msg.obj.toString());
                        // The two chat-server connection failure texts are dropped without any
                        // dialog.
                        if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
                                && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
                            // The unlock dialog takes precedence; the generic "我知道了" (got it)
                            // dialog appears only when showUnlock returns false.
                            if (!showUnlock(LoginActivity.this, msg.obj.toString(),
                                    usernameString)) {
                                NewDialogUtil.showOneBtnDialog(LoginActivity.this, msg.obj.toString(), null, "我知道了", true);
                            }
                        }
                    }
                    break;
                case MSG_LOGIN:
                    isRequest = false;
                    AppVariable.getInstance().setRecordUpdateTime(0L);
                    LogHelper.i("Login success!!!");
                    if (isAutoLogin) {
                        preferences.setMemberRegisterByPhone(null, null, null, null, null);
                    }
                    LogHelper.i("user" + _global.GetCurrentAccount());
                    queryKey();
                    break;
            }
        }
    }

    // Redirects through ItemOnClickRedirectUtils with the given type and URL and no trade details.
    public void itemOnClickRedirect(String url, int type) {
        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext, null);
    }


    // Returns true for any existing path, whether a file or a folder; here it checks the cached
    // splash image.
    public boolean isDirExist(String dir) {
        File fileDir = new File(dir);
        return fileDir.exists();
    }


    // Returns false for every key, so key events always go on to the field's normal handling.
    private OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The splash bitmap is recycled when the activity stops, unless the splash is still marked
        // as showing.
        if (bitmap != null && !bitmap.isRecycled() && !isShowCampain) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    // Asks the server whether the third-party account is linked, sending uid, thirdType and
    // unionid under "shopMall078New" without RSA. Code 551001 returns a linked member: its Base64
    // correlate number becomes the username and its password value becomes hasHValue, and then
    // login() runs. Code 551018 does nothing, and any other code shows the error text.
    private void getThirdInfo() {
        new HttpRequest(this) {

            @Override
            public Object[] getEncryptionParam() {
                Member member = new Member();
                member.setuId(third_userId);
                member.setThirdType(thirdLoginType);
                member.setUnionid(unionid);
                return new Object[]{"shopMall078New", new String[]{"uid", "thirdType", "unionid"}, new String[]{"uid", "thirdType", "unionid"}, member};

            }

            @Override
            public void responseXML(int errorCode, String errorInfo, String responseBodyOne) throws Exception {

                DialogUtil.dismissDialog();
                if (errorCode == 551001) {
                    member = (Member) XmlUtil.getXmlObject(responseBodyOne, Member.class, "column");
                    et_userName.setText(StringConverter.decodeBase64(member.getCorrelateNo()));
                    hasHValue = member.getMemberPassword();
                    // With isThirdLogin set and isInput clear, neither login() nor LoginRunnable
                    // hashes again, so the server's value is sent as it is.
                    isThirdLogin = true;
                    isInput = false;
                    login();
                } else if (errorCode == 551018) {
                } else {
                    NewDialogUtil.showOneBtnDialog(LoginActivity.this, errorInfo, null, "确定", true);
                }

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // When the request itself fails, the error is shown and the login screen closes
                // once the dialog is confirmed.
                NewDialogUtil.showOneBtnDialog(LoginActivity.this, errorInfo, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.this.finish();
                        NewDialogUtil.dismissDialog();
                    }
                }, "确定", true);


            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes true for both flags whatever values were given.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return "getThirdInfo";
            }
        }.startWebServerToHttp();
    }

    // Stops ShareSDK and cancels the splash Timer and CountDownTimer so neither posts to the
    // handlers after the activity is gone.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK();
        WithoutLoginToolClass.c();
        if (time != null) {
            time.cancel();
        }
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Deprecated
    private class LoginNetworkOpMsgInterface implements NetworkOpMsgInterface {

        @Override
        public void networkOpMsg(String networkOpMsg) {
            if (handler == null) {
                Looper.prepare();
                handler = new LoginHandler();
                Looper.loop();
            }
        }

    }
}
