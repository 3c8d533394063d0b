/*
 * Base activity that forces portrait with no title bar and pan soft-input, hides fragments the
 * system restored, then runs a fixed chain of overridable init hooks. One broadcast receiver,
 * registered last in that chain, drives the background flag, screen and connectivity callbacks,
 * and a by-class-name finish request. A guard flag makes sure the receiver is unregistered only
 * once, whether by onDestroy or by cancelReceiver. Navigation builds intents through IntentBuilder
 * with the flavor's scheme. Page views are saved to TrackManager on resume, and registered
 * presenters are destroyed with the activity.
 */
package com.telsaren.TddPay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.debug.ActivityRecorder;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.IBaseCoreView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.track.ITrackContainer;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ScreenStateReceiver;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseCoreActivity extends AppCompatActivity implements View.OnClickListener, IBaseCoreView, ITrackContainer {
    private static final String TAG = "BaseCoreActivity";
    /**
     * Created on first getPv call and reused for the life of the instance.
     */
    private TrackBean pv;
    /**
     * Scheme used by navigateInternal for every intent this activity or its fragments build.
     */
    public final String SCHEME = FlavorSettings.getInstance().getFileDirectoryName();
    /**
     * Set true in onSaveInstanceState and false in onResume, so back presses between the two are
     * ignored.
     */
    protected boolean isBackForbidden = false;

    /**
     * Latches on first window focus so onPageVisible runs once per instance.
     */
    private boolean isFirstTimeVisible = false;
    /**
     * onDestroy and cancelReceiver both check and clear this, so calling both unregisters the
     * receiver only once.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Set when the home key or screen-off broadcast arrives, and cleared in onStart, which then
     * calls onRestoreInstanceStateByFile.
     */
    protected boolean isInBackground = false;
    /**
     * Last bundle given to onSaveInstanceState, replayed into onRestoreInstanceState on screen-on;
     * null until the first save.
     */
    private Bundle savedInstanceState = null;
    /**
     * Each presenter here gets destory called in onDestroy.
     */
    private List<BasePresenter> presenterList = new ArrayList<BasePresenter>(1);
    /**
     * Read only by the fallback path in hideRestoredFragments.
     */
    private List<String> fragmentTagList = new ArrayList<String>(1);
    /**
     * When true, onResume skips saving the page-view bean even if TrackManager says one is due.
     */
    private boolean isPvPolicyCancelled = false;
    /**
     * Label passed to ActivityRecorder in onPageVisible; setTopTitle replaces it.
     */
    protected String title = this.getClass().getSimpleName();

    /**
     * Receives the actions added in initReceiver. A system-dialog close counts as going to
     * background only when its reason extra is the home key.
     */
    private BroadcastReceiver mPageCoreReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            /*Home键*/
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    page2Background();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            /*屏幕点亮*/
                if (savedInstanceState != null) {
                    // Replays the saved bundle so state is restored when the screen comes back on.
                    BaseCoreActivity.this.onRestoreInstanceState(savedInstanceState);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            /*屏幕锁屏*/
                page2Background();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            /*网络状态改变*/
                LogHelper.d(TAG, "网络状态已经改变" + NetworkInfo.State.CONNECTED);
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo is null with no active network, which leaves isConn false.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                boolean isConn = false;
                if (info != null && info.isAvailable()) {
                    isConn = true;
                }
                onConnectionChanged(isConn);
            } else if ("action_finish_activity".equals(action)) {
                String activity = intent.getStringExtra("activity");
                // Matches the fully qualified class name, so one broadcast finishes every
                // registered instance of that class and no other.
                if (BaseCoreActivity.this.getClass().getName().equals(activity)) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LanguageUtil.replaceContext.
        super.attachBaseContext(LanguageUtil.replaceContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is added, and the init hooks come after it
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces portrait for every subclass, overriding any other requested orientation.
        if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both fragment managers are hidden before init, so restored fragments stay invisible
        // until subclass code shows the ones it wants.
        hideRestoredFragments(savedInstanceState);
        hideRestoredSupportFragments(savedInstanceState);
        init();
    }

    /**
     * Hides every fragment the support manager holds; when there are none, the committed
     * transaction does nothing.
     */
    private void hideRestoredSupportFragments(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment frg : fragments) {
                transaction.hide(frg);
            }
            transaction.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Matches only when the flags equal FLAG_ACTIVITY_NEW_TASK exactly. Each BaseFragment is
        // then marked so that its next visible onResume skips saving a page view.
        if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            //只有singleTask的activity启动的时候才会导致原fragment消失
            //origin fragments
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null) {
                for (Fragment frg : fragments) {
                    if (frg instanceof BaseFragment) {
                        ((BaseFragment) frg).setIgnoreLaunchMode(true);
                    }
                }
            }
        }
    }

    /**
     * The reflective path runs first; if it throws, for example because a field is absent, tags
     * registered through regFragment are hidden instead.
     */
    private void hideRestoredFragments(Bundle savedInstanceState) {
        try {
            hackHideFragmentRestoredFragments(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            if (savedInstanceState != null) {
                android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                for (String tag : fragmentTagList) {
                    android.app.Fragment fragmentByTag = getFragmentManager().findFragmentByTag(tag);
                    if (fragmentByTag == null) {
                        fragmentTagList.remove(tag);
                    } else {
                        transaction.hide(fragmentByTag);
                    }
                }
                transaction.commit();
            }
        }
    }

    /**
     * Reads the framework FragmentManager's private mAdded and mActive lists and hides every
     * non-null fragment in them in one transaction. Does nothing without a saved bundle, and
     * throws to the caller if either field is missing.
     */
    private void hackHideFragmentRestoredFragments(Bundle savedInstanceState) throws Exception{
        if (savedInstanceState != null) {
            ArrayList<android.app.Fragment> traversal = new ArrayList<android.app.Fragment>(0);
            android.app.FragmentManager manager = getFragmentManager();
            Class<? extends android.app.FragmentManager> clazz = manager.getClass();
            Field mAddedFiled = clazz.getDeclaredField("mAdded");
            // Each field's accessibility is saved and restored after the read, so the reflection
            // leaves the field as it found it.
            boolean mAddedAccessible = mAddedFiled.isAccessible();
            mAddedFiled.setAccessible(true);
            traversal.addAll((ArrayList<android.app.Fragment>)mAddedFiled.get(manager));
            mAddedFiled.setAccessible(mAddedAccessible);
            Field mActiveFiled = clazz.getDeclaredField("mActive");
            boolean mActiveAccessible = mActiveFiled.isAccessible();
            mActiveFiled.setAccessible(true);
            traversal.addAll((ArrayList<android.app.Fragment>)mActiveFiled.get(manager));
            mActiveFiled.setAccessible(mActiveAccessible);
            if (traversal.size() > 0) {
                android.app.FragmentTransaction transaction = manager.beginTransaction();
                for (android.app.Fragment fragment : traversal) {
                    //这里fragment有可能为null，当在sources中移除后会为空
                    //如果没有任何fragment,不执行
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                }
                transaction.commit();
            }
            traversal.clear();
        }
    }

    /**
     * <p/>
     * 主要用来加载布局及针对视图进行初始化操作。
     * 进一步从逻辑上讲，这个方法的作用类似于构造器，
     * 为类的初始化操作提供入口。
     */
    private void init() {
        // Hooks run in a fixed order: AppManager registration and the version string first, then
        // data from the intent, then UI, animations and listeners, and the receiver last.
        initProc();
        Intent intent = getIntent();
        Serializable data = null;
        if (intent != null) {
            data = intent.getSerializableExtra("param_data");
        }
        // data is null when there is no intent or it carries no param_data extra.
        initData(intent, data);
        initUI();
        initAnim();
        initListener();
        initReceiver();
    }

    protected void initProc() {
        AppManager.getAppManager().addActivity(this);
        // The global version string is refreshed on every activity creation.
        Constant.VERSION = Version.getAppVersionName(this);
    }

    protected void initReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        it.addAction(Intent.ACTION_SCREEN_ON);
        it.addAction(Intent.ACTION_SCREEN_OFF);
        it.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        it.addAction("action_finish_activity");
        // Registered at runtime because screen on/off broadcasts reach only receivers registered
        // this way.
        registerReceiver(mPageCoreReceiver, it);
        setReceiverRegistered(true);
    }

    /**
     * 本方法用来对Activity传递的参数进行处理。
     */
    protected void initData(Intent intent, Serializable data) {
    }

    /**
     * 布局及控件初始化操作在本方法中进行
     */
    protected void initUI() {
    }

    protected void initAnim() {
    }

    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are destroyed before dialogs and the AppManager entry are released.
        for (BasePresenter presenter : presenterList) {
            presenter.destory();
        }
        DialogManager.destory(this);
        AppManager.getAppManager().finishActivity(this);
        // Skipped if cancelReceiver already unregistered, since unregistering an unregistered
        // receiver throws IllegalArgumentException.
        if (isReceiverRegistered()) {
            unregisterReceiver(mPageCoreReceiver);
            setReceiverRegistered(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for the screen-on replay in mPageCoreReceiver.
        this.savedInstanceState = outState;
        setBackForbidden(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "resume activity : " + this.getClass().getName());
        // Re-enables back presses that onSaveInstanceState blocked.
        setBackForbidden(false);

        // If ScreenStateReceiver reports the screen went off, the flag is reset and no page view
        // is recorded for this resume.
        if (ScreenStateReceiver.didOff()) {
            ScreenStateReceiver.reset();
        } else {
            // enqueue decides per class whether a page view is due; the getPv bean is saved only
            // then, and only if the policy is not cancelled.
            boolean required = TrackManager.getInstance().enqueue(this.getClass());
            if (required && !isPvPolicyCancelled()) {
                TrackManager.getInstance().save(getPv());
            }
        }
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        // Only a start after home or screen-off restores file state, so a first start never calls
        // onRestoreInstanceStateByFile.
        if (isInBackground()) {
            setInBackground(false);
            onRestoreInstanceStateByFile();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isFirstTimeVisible) {
            isFirstTimeVisible = true;
            onPageVisible();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isBackForbidden()) {
            super.onBackPressed();
        }
    }

    /**
     * 控件点击监听事件
     */
    @Override
    public void onClick(View v) {
    }

    protected void onConnectionChanged(boolean isConn) {
    }

    /**
     * Called the first time the window gains focus, Subclass can override this method if necessary
     */
    protected void onPageVisible() {
        //1. 在前台
        ActivityRecorder.getInstance().record(this, title);
    }


    /**
     * Hook called from page2Background; pairs with onRestoreInstanceStateByFile, which onStart
     * calls.
     */
    protected void onSaveInstanceStateByFile() {

    }

    protected void onRestoreInstanceStateByFile() {

    }

    protected synchronized boolean isBackForbidden() {
        return isBackForbidden;
    }

    protected synchronized void setBackForbidden(boolean isBackForbidden) {
        this.isBackForbidden = isBackForbidden;
    }

    private synchronized boolean isInBackground() {
        return isInBackground;
    }

    private synchronized void setInBackground(boolean isInBackground) {
        this.isInBackground = isInBackground;
    }

    /**
     * The flag is set before saving so onStart knows to restore. Home and screen-off can both
     * arrive, each calling the save hook again.
     */
    private void page2Background() {
        setInBackground(true);
        onSaveInstanceStateByFile();
    }

    public Intent navigateInternal(String host, Intent intent, Serializable data) {
        // The shorter overloads pass a null intent and null data through to IntentBuilder along
        // with the flavor scheme and host.
        intent = IntentBuilder.setIntent(intent, SCHEME, host, data);
        return intent;
    }

    @Override
    public void navigate(String host) {
        navigate(host, null);
    }

    @Override
    public void navigate(String host, Intent intent) {
        navigate(host, intent, null);
    }

    @Override
    public void navigate(String host, Intent intent, Serializable data) {
        startActivity(navigateInternal(host, intent, data));
    }

    @Override
    public void navigateForResult(String host, int requestCode) {
        navigateForResult(host, null, requestCode);
    }

    @Override
    public void navigateForResult(String host, Intent intent, int requestCode) {
        navigateForResult(host, intent, null, requestCode);
    }

    @Override
    public void navigateForResult(String host, Intent intent, Serializable data, int requestCode) {
        // Fragments reach here through navigateInternal as well, so every route uses the same
        // scheme.
        startActivityForResult(navigateInternal(host, intent, data), requestCode);
    }

    /**
     * 取消注册的广播
     */
    public void cancelReceiver() {
        // Lets a subclass stop broadcasts early; the flag keeps onDestroy from unregistering
        // again.
        if (isReceiverRegistered()) {
            unregisterReceiver(mPageCoreReceiver);
            setReceiverRegistered(false);
        }
    }

    private synchronized boolean isReceiverRegistered() {
        return isReceiverRegistered;
    }

    private synchronized void setReceiverRegistered(boolean receiverRegistered) {
        isReceiverRegistered = receiverRegistered;
    }

    /**
     * A presenter added twice is destroyed twice in onDestroy.
     */
    public void regPresenter(BasePresenter presenter) {
        presenterList.add(presenter);
    }

    public void unRegPresenter(BasePresenter presenter) {
        presenterList.remove(presenter);
    }

    public void regFragment(String tag) {
        fragmentTagList.add(tag);
    }

    public void unRegFragment(String tag) {
        fragmentTagList.remove(tag);
    }

    private boolean isHideInputMethodOutsideEditText = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Active only when enabled with setHideInputMethodOutsideEditText, and only on
        // ACTION_DOWN, before the event reaches any view.
        if (isHideInputMethodOutsideEditText() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                ActivityUtil.hideSoftInput(this, view, ApplicationContext.getUIHandler());
                // Clearing focus ends editing; the event is still dispatched normally below.
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public synchronized boolean isHideInputMethodOutsideEditText() {
        return isHideInputMethodOutsideEditText;
    }

    public synchronized void setHideInputMethodOutsideEditText(boolean hideInputMethodOutsideEditText) {
        isHideInputMethodOutsideEditText = hideInputMethodOutsideEditText;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，<br>
     * 因为当用户点击EditText时则不能隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns false when nothing has focus or the focused view is not an EditText.
        boolean isHide = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Example: an EditText at window position (20, 100), 200 wide and 50 high, spans x 20
            // to 220 and y 100 to 150. A touch at (30, 120) keeps the keyboard, while (30, 160)
            // hides it. Touches exactly on an edge count as outside, because the comparisons are
            // strict.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    public void setTopTitle(String title) {
        this.title = title;
    }

    @Override
    public void track(TrackBean trackBean) {
        TrackManager.getInstance().track(trackBean);
    }

    @Override
    public void save() {
        TrackManager.getInstance().save();
    }

    @Override
    public void save(TrackBean trackBean) {
        TrackManager.getInstance().save(trackBean);
    }

    @Override
    public void flush() {
        TrackManager.getInstance().flush();
    }

    @Override
    public void flush(TrackBean trackBean) {
        TrackManager.getInstance().flush(trackBean);
    }

    @Override
    public TrackBean getPv() {
        // Built lazily and refreshed on each call, so every saved page view reuses the same
        // object.
        if (pv == null) {
            pv = TrackManager.genPV();
        }
        TrackManager.refreshPV(pv);
        return pv;
    }

    @Override
    public void setPvPolicyCancelled(boolean isCancel) {
        isPvPolicyCancelled = isCancel;
    }

    @Override
    public boolean isPvPolicyCancelled() {
        return isPvPolicyCancelled;
    }
}
