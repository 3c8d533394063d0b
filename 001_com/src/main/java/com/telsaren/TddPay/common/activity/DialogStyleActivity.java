/*
 * A dialog-styled activity that reads its mode from the intent into a presenter, sizes itself to
 * 60% of the screen width, and queries the presenter when it is created. Type "1002" carries a
 * member number, and type "1001" carries an int flag that defaults to 0. Only those two types
 * trigger the request. The cancel image closes the activity.
 */
package com.telsaren.TddPay.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.activity.BaseUIActivity;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.presenter.DialogStylePresenter;

import java.io.Serializable;

/**
 * 首页加载动画
 */
public class DialogStyleActivity extends BaseUIActivity {

    /**
     * 取消
     */
    private ImageView dialog_cancel;

    private DialogStylePresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new DialogStylePresenter(this);
        regPresenter(presenter);
        //查询类型是1001首页,1002主播页
        presenter.setDialogDataType(intent.getStringExtra("dialog_activity_type"));
        if (TextUtils.equals("1002", presenter.getDialogDataType())) {
            presenter.setHostMemberNo(intent.getStringExtra("memberNo"));
        } else if (TextUtils.equals("1001", presenter.getDialogDataType())) {
            presenter.setFlag(intent.getIntExtra("flag", 0));//1是首页
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.dialog_loading_new_layout);
        dialog_cancel = (ImageView) findViewById(R.id.dialog_cancel);

        Window dialogWindow = this.getWindow();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // The width comes from the default display; for example, a 1080-pixel-wide screen gives
        // 1080 × 0.6 = 648 pixels.
        p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener, so clicks are handled by the onClick method below.
        dialog_cancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This relies on initData having already created presenter; otherwise presenter is null at
        // this point.
        super.onCreate(savedInstanceState);
        //首页或主播页第一次加载的时候查询接口
        if (TextUtils.equals("1002", presenter.getDialogDataType())
                || TextUtils.equals("1001", presenter.getDialogDataType())) {
            // The request is made only for the "1001" and "1002" types; other types show the
            // dialog without making it.
            presenter.requestPersonalFlag();
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, and only a tap on the cancel image finishes the activity.
        super.onClick(view);
        if (view == dialog_cancel) {
            finish();
        }
    }
}
