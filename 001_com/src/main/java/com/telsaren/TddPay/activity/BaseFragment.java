/*
 * Base support fragment that builds its view through a fixed chain of overridable hooks and hosts
 * a state page for loading, empty and error views. It records a page view to TrackManager each
 * time it resumes visible or is shown. The page view is skipped after a screen-off, or once after
 * the host marks it following a new-task intent. Presenters registered here are destroyed with the
 * fragment.
 */
package com.telsaren.TddPay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.track.ITrackContainer;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.ScreenStateReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment. Navigation goes through the host, so it only works while attached to a
 * BaseCoreActivity; activity is null on any other host and after onDetach.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, IBaseUIView, ITrackContainer {
    /**
     * Created on first getPv call and reused afterwards.
     */
    private TrackBean pv;
    protected BaseCoreActivity activity;
    private StatePage statePage;
    private boolean isPvPolicyCancelled = false;

    /**
     * Set by BaseCoreActivity.onNewIntent. The next visible onResume clears it instead of saving a
     * page view, so exactly one page view is skipped.
     */
    private boolean ignoreLaunchMode = false;
    /**是否已设置状态缺省页的父容器*/
    private boolean isStateParentSetted = false;

    /**
     * Each presenter here gets destory called in onDestroy.
     */
    private List<BasePresenter> presenterList = new ArrayList<BasePresenter>(1);

    public boolean isIgnoreLaunchMode() {
        return ignoreLaunchMode;
    }

    public void setIgnoreLaunchMode(boolean ignoreLaunchMode) {
        this.ignoreLaunchMode = ignoreLaunchMode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolved in both onAttach and onCreate, so activity is set before onCreateView runs.
        activity = getActivity() instanceof BaseCoreActivity ? (BaseCoreActivity) getActivity() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity() instanceof BaseCoreActivity ? (BaseCoreActivity) getActivity() : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hooks run in order: initProc, state page creation, initView, initAnim, initListener,
        // initReceiver. Only initView's result becomes the fragment's view.
        initProc();
        // Built before initView so subclasses can call setStatePageParent from there.
        statePage = new StatePage(getActivity());
        View ret = initView(inflater, container, savedInstanceState);
        initAnim();
        initListener();
        initReceiver();
        return ret;
    }

    protected void initProc() {

    }

    /**
     * Returns null by default, leaving the fragment without a view unless a subclass overrides it.
     */
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public synchronized boolean isStateParentSetted() {
        return isStateParentSetted;
    }

    public synchronized void setStateParentSetted(boolean stateParentSetted) {
        isStateParentSetted = stateParentSetted;
    }

    /**
     * 设置状态缺省页的父容器
     * @param viewGroup
     */
    public void setStatePageParent(ViewGroup viewGroup, int index) {
        // Inserts the state page at the given child index and turns on the setPage calls below.
        viewGroup.addView(statePage, index);
        setStateParentSetted(true);
    }

    protected void initAnim() {
    }

    protected void initListener() {
    }

    protected void initReceiver() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment the host hid on restore records nothing here; it records its page view when
        // shown, through onHiddenChanged.
        if (!isHidden() || isVisible()) {
            if (isIgnoreLaunchMode()) {
                setIgnoreLaunchMode(false);
            } else {
                savePv();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not change the lifecycle, so they are mapped to onPause
        // and onResume to track a page view per show.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    protected void savePv() {
        // Same rule as the activity: a resume right after a screen-off resets the flag and records
        // nothing.
        if (ScreenStateReceiver.didOff()) {
            ScreenStateReceiver.reset();
        } else {
            boolean required = TrackManager.getInstance().enqueue(this.getClass());
            if (required && !isPvPolicyCancelled()) {
                TrackManager.getInstance().save(getPv());
            }
        }
    }

    public void regPresenter(BasePresenter presenter) {
        presenterList.add(presenter);
    }

    public void unRegPresenter(BasePresenter presenter) {
        presenterList.remove(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destory runs after super.onDestroy, once for each registered presenter.
        for (BasePresenter presenter : presenterList) {
            presenter.destory();
        }
    }

    @Override
    public void navigate(String host) {
        // Delegated so intents carry the host activity's scheme.
        activity.navigate(host);
    }

    @Override
    public void navigate(String host, Intent intent) {
        activity.navigate(host, intent);
    }

    @Override
    public void navigate(String host, Intent intent, Serializable data) {
        activity.navigate(host, intent, data);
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
        // The intent is built on the host but started from the fragment, so the result returns to
        // this fragment's onActivityResult.
        startActivityForResult(activity.navigateInternal(host, intent, data), requestCode);
    }

    public void onClick(View v) {
    }

    @Override
    public void setPageLoading() {
        // Calls made before setStatePageParent are ignored, so a subclass that never sets the
        // parent shows no state views.
        if (isStateParentSetted()) {
            statePage.setPageLoading();
        }
    }

    @Override
    public void setPageSuccess() {
        if (isStateParentSetted()) {
            statePage.setPageSuccess();
        }
    }

    @Override
    public void setPageError(CharSequence desc, View.OnClickListener onClickListener) {
        if (isStateParentSetted()) {
            statePage.setPageError(desc, onClickListener);
        }
    }

    @Override
    public void setPageEmpty(CharSequence desc, CharSequence tips) {
        if (isStateParentSetted()) {
            statePage.setPageEmpty(desc, tips);
        }
    }

    @Override
    public void setPageEmpty(CharSequence desc) {
        if (isStateParentSetted()) {
            statePage.setPageEmpty(desc);
        }
    }

    @Override
    public void resetErrorBackgroud(Drawable drawable) {
        // Unlike the setPage calls, these do not check for a parent; statePage exists once
        // onCreateView has run.
        statePage.resetErrorBackgroud(drawable);
    }

    @Override
    public void resetEmptyBackgroud(Drawable drawable) {
        statePage.resetEmptyBackgroud(drawable);
    }

    @Override
    public void resetLoadingBackgroud(@DrawableRes int resId) {
        statePage.resetLoadingBackgroud(resId);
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
        // One bean per fragment, refreshed on every call before it is returned.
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
