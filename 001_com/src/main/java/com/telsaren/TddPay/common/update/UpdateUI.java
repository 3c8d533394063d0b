/*
 * Dialog-style activity that shows an update prompt and lets the user update now or, for an
 * optional update, close it. A forced update flagged in the intent shows fixed text with no close
 * button. Otherwise, text passed in the intent is shown directly; if there is none, the presenter
 * is asked for the update info, which comes back through notifyUpdate or checkUpdateFailed. Both
 * buttons store the current time as the last reminder time, which
 * GetVersionsUpdateMessPresenter.isNeedUpdate later checks.
 */
package com.telsaren.TddPay.common.update;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.utils.UpdateVersion;

/**
 * 检查更新显示界面
 */
public class UpdateUI extends Activity implements IUpdateUIView
{
    /**
     * Public flag that is true from onCreate until the close button or onDestroy sets it back to
     * false.
     */
    public static boolean isShowedDialogActivity = false;
    private Button btn_update_commit;
    private ImageView iv_update_close;
    private TextView tv_update_content;
    private UpdateVersion update;
    private boolean isForceUpdate = false;
    private String updateContent;
    private GetVersionsUpdateMessPresenter updateMessPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isShowedDialogActivity = true;
        isForceUpdate = getIntent().getBooleanExtra("isForceUpdate", false);
        updateContent = getIntent().getStringExtra("updateContent");
        updateMessPresenter = new GetVersionsUpdateMessPresenter(this, this);
        setContentView(R.layout.activity_update_ui);
        tv_update_content = (TextView)findViewById(R.id.tv_update_content);
        btn_update_commit = (Button)findViewById(R.id.btn_update_commit);
        iv_update_close = (ImageView)findViewById(R.id.iv_update_close);
        // Touching outside the dialog window does not close it, so the user has to use a button.
        this.setFinishOnTouchOutside(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundDrawable(null);
        initListener();
        update = new UpdateVersion(this);
        if(isForceUpdate)
        {
            tv_update_content.setText("检测到有新版本发布, 请更新");
            tv_update_content.setGravity(Gravity.CENTER);
            iv_update_close.setVisibility(View.GONE);
        }
        else
        {
            // Empty content means no text was passed in, so the update info is fetched from the
            // server instead.
            if(TextUtils.isEmpty(updateContent))
            {
                updateMessPresenter.requestGetVersionsUpdateMess();
            }
            else
            {
                // Collapses each \n\r\n sequence to a single newline, so "a\n\r\nb" becomes
                // "a\nb".
                tv_update_content.setText(updateContent.replace("\n\r\n", "\n"));
            }
            iv_update_close.setVisibility(View.VISIBLE);
        }
    }

    private void initListener()
    {
        LazyOnClickListener listener = new LazyOnClickListener()
        {
            @Override
            public void onLazyClick(View v)
            {
                if(v == btn_update_commit)
                {// 立即更新
                    update.newest();
                    // The time is stored after the update starts, so the isNeedUpdate interval is
                    // counted from this click.
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setRecordLastUpdateTime(System.currentTimeMillis());
                }
                else if(v == iv_update_close)
                {// 关闭更新
                    isShowedDialogActivity = false;
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setRecordLastUpdateTime(System.currentTimeMillis());
                    finish();
                }
            }
        };
        btn_update_commit.setOnClickListener(listener);
        iv_update_close.setOnClickListener(listener);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not call super, so it never closes the activity and a forced prompt stays on
        // screen; it only hands cleanup to the presenter.
        if(updateMessPresenter != null)
        {
            updateMessPresenter.destory();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isShowedDialogActivity = false;
        if(updateMessPresenter != null)
        {
            updateMessPresenter.destory();
        }
    }

    @Override
    public void notifyUpdate(String forceUpdate, String updateDesc)
    {
        tv_update_content.setText(updateDesc.replace("\n\r\n", "\n"));
        // 1002 hides the close button so the prompt cannot be dismissed, 1003 shows it, and any
        // other status closes the prompt.
        if(TextUtils.equals("1002", forceUpdate))
        {// 1002-强制更新，1003-可选更新
            iv_update_close.setVisibility(View.GONE);
        }
        else if(TextUtils.equals("1003", forceUpdate))
        {
            iv_update_close.setVisibility(View.VISIBLE);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void checkUpdateFailed(String showMsg)
    {
        // The server's message goes to a debug toast, and then the prompt closes.
        ToastUtil.showDebug(ApplicationContext.getContext(), showMsg);
        finish();
    }
}
