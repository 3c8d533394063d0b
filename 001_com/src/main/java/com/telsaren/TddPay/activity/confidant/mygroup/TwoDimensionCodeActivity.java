/*
 * Shows a group's name, a creator line and a code image area, and shares a text invitation. initUI
 * turns the title bar's right button into a share button and fills the name and creator fields.
 * initListener routes that button's clicks to onClick, which builds a plain-text send intent and
 * opens the system chooser.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 群组二维码
 */
public class TwoDimensionCodeActivity extends BaseActivity {

    private ImageView ivAvatar, ivTwoDimensionCode;
    private TextView tvGroupName, tvCreateMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_twodimensioncode);
        setTopText(R.string.twodimensioncode);

        // btn_right is a base activity field; this screen makes it visible and gives it the share
        // background.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_share_bg);

        ivAvatar = (ImageView) findViewById(R.id.iv_img);
        tvGroupName = (TextView) findViewById(R.id.tv_name);
        tvCreateMember = (TextView) findViewById(R.id.tv_info);
        ivTwoDimensionCode = (ImageView) findViewById(R.id.iv_twodimensioncode);
        tvGroupName.setText(R.string.realnamegroup);
        // The createmember_ string is a format pattern, and the literal account fills its
        // placeholder.
        tvCreateMember.setText(String.format(
                getString(R.string.createmember_), "admin1234"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The NEW_TASK flag goes on the inner send intent; the chooser wraps that intent and
            // is what actually gets started.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "我在使用三维度手机客户端，这是我的二维码，扫一下就可以加我为好友哦！");
            intent.putExtra(Intent.EXTRA_SUBJECT, "三维度");
            intent.setType("text/*");
            startActivity(Intent.createChooser(intent, "分享"));
        }
    }
}
