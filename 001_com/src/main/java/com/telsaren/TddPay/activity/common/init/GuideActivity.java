/*
 * Shows a three-page image guide in a non-looping banner and then opens the home screen. initData
 * builds the presenter and the page list, initUI puts the banner in the center view, and
 * initListener wires the adapter's finish action. Leaving the guide needs two conditions, both
 * tracked by the presenter: the user has pressed finish, and the presenter's request is done.
 * Whichever comes second leads to navigateToHome, which checks the finish flag and records the
 * current version name before opening home.
 */
package com.telsaren.TddPay.activity.common.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.adapter.common.init.GuideAdapter;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.view.dialog.MiniLoadingDialog;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.IGuideView;
import com.telsaren.TddPay.presenter.GuidePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

import java.io.Serializable;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements IGuideView {

    private GuidePresenter presenter;
    /**
     * Drawable ids of the guide pages, in the order they are shown.
     */
    private ArrayList<Integer> idList;
    private RecyclerBanner rb;
    private GuideAdapter adapter;

    @Override
    protected void initData(Intent intent, Serializable serializableExtra) {
        super.initData(intent, serializableExtra);
        presenter = new GuidePresenter(this, this);
        regPresenter(presenter);
        idList = new ArrayList<>(3);
        idList.add(R.drawable.text_page_guide_1);
        idList.add(R.drawable.text_page_guide_2);
        idList.add(R.drawable.text_page_guide_3);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolbarVisible(View.GONE);
        rb = new RecyclerBanner(this);
        rb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams
                .MATCH_PARENT));
        setCenterView(rb);
        adapter = new GuideAdapter(this);
        // Looping is turned off on both the banner and the adapter, so the last page is a real end
        // and the user cannot wrap back to the first page.
        rb.setLoopEnabled(false);
        adapter.setInfiniteLoop(false);
        adapter.set(idList);
        rb.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setFinishGuideListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The flag is set first so that navigateToHome lets navigation through, whether it
                // runs here or is called later; while the request is still pending, a loading
                // dialog covers the wait.
                presenter.setGuideFinished(true);
                if(presenter.isRequestFinished()){
                    navigateToHome();
                }else {
                    DialogManager.get(GuideActivity.this,MiniLoadingDialog.class).showLoading();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is set only in initData, so this call needs super.onCreate to have run
        // initData first.
        presenter.countDownloads();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rb.destroy();
    }

    @Override
    public void navigateToHome() {
        if(presenter.isGuideFinished()){
            RecordPreferences.getInstance(this).setFirstEnter(AppInfoUtil.getVersionName());
            navigate("com.telsaren.TddPay.activity.home.HomeActivity");
            finish();
        }
    }


}
