/*
 * Help screen with five headings. Three of them expand or collapse an inline section through
 * changeViewStatus, and two open BankActivity with type "support" or "free" to pick its title.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

public class HelpActivity extends BaseActivity {

    private TextView tvHow2BrushCard;
    private TextView tvSupportBank;
    private TextView tvBrushCardFail;
    private TextView tvSecurity;
    private TextView tvFreeBank;
    private View vHow2BrushCard;
    private View vBrushCardFail;
    private View vSecurity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_help);
        setTopText(R.string.help);
        tvHow2BrushCard = (TextView) findViewById(R.id.tv_brushcard);
        tvSupportBank = (TextView) findViewById(R.id.tv_supportbank);
        tvBrushCardFail = (TextView) findViewById(R.id.tv_brushcardfail);
        tvSecurity = (TextView) findViewById(R.id.tv_security);
        tvFreeBank = (TextView) findViewById(R.id.tv_freebank);

        vHow2BrushCard = findViewById(R.id.layout_brushcard);
        vBrushCardFail = findViewById(R.id.layout_brushcardfail);
        vSecurity = findViewById(R.id.layout_brushcardsecurity);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvHow2BrushCard.setOnClickListener(this);
        tvSupportBank.setOnClickListener(this);
        tvBrushCardFail.setOnClickListener(this);
        tvSecurity.setOnClickListener(this);
        tvFreeBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tap toggles only the section paired with that heading, so several sections can be
        // open at once.
        if (v == tvHow2BrushCard) {// 如何刷卡

            changeViewStatus(v, vHow2BrushCard);

        } else if (v == tvSupportBank) {// 支持银行
            // The "type" extra chooses BankActivity's title; "support" and "free" are the two
            // values it checks.
            Intent intent = new Intent(this, BankActivity.class);
            intent.putExtra("type", "support");
            startActivity(intent);
        } else if (v == tvBrushCardFail) {// 刷卡失败
            changeViewStatus(v, vBrushCardFail);
        } else if (v == tvSecurity) {// 刷卡安全

            changeViewStatus(v, vSecurity);
        } else if (v == tvFreeBank) {// 刷卡免费的银行
            Intent intent = new Intent(this, BankActivity.class);
            intent.putExtra("type", "free");
            startActivity(intent);
        }
    }

    /**
     * @param view   点击的对象
     * @param layout 最终展示的数据项
     */
    private void changeViewStatus(View view, View layout) {

        // The cast holds because only the three text headings are passed in.
        TextView tv = (TextView) view;
        // Toggle rule: a GONE section becomes VISIBLE with arrow_b on the right. Any other state,
        // including INVISIBLE, becomes GONE with arrow_r. The arrow therefore tracks the section
        // after each tap, while its look before the first tap comes from the layout.
        if (layout.getVisibility() == View.GONE) {// 如果是隐藏的 则要显示
            layout.setVisibility(View.VISIBLE);
            Drawable arrow = getResources().getDrawable(R.drawable.arrow_b);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        } else {// 如果不是隐藏的 则要隐藏
            layout.setVisibility(View.GONE);
            Drawable arrow = getResources().getDrawable(R.drawable.arrow_r);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
    }
}
