/*
 * Hosts three tab screens inside one window: a header with a back button, three tab labels each
 * with an underline, and an empty content container. changeActivity is the single switching path.
 * It restyles the tabs, starts the chosen child through the LocalActivityManager under a fixed id,
 * and puts that child's decor view into the container. One click listener serves the back button
 * and all three labels, mapping the labels to indices 0, 1 and 2. tabIndex holds the tab on screen
 * and starts at -1, so the first switch from onCreate is never skipped.
 */
package com.telsaren.TddPay.activity.confidant.traderpre;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class TraderTabActivity extends ActivityGroup {

    private Button btnLeft;
    private TextView tvTitle;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private View tab1Line;
    private View tab2Line;
    private View tab3Line;
    private LinearLayout contentLayout;

    /**
     * Index of the tab on screen, from 0 to 2; -1 means no tab has been shown yet.
     */
    private int tabIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws because
        // content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tabtrader);

        // findView has to come first because initUI and initListener both use the views it looks
        // up.
        findView();
        initUI();
        initListener();

        // Opens on index 1, the tab labelled R.string.myclient. Because tabIndex is still -1, the
        // guard in changeActivity lets the call through.
        changeActivity(1);
    }

    private void findView() {
        btnLeft = (Button) findViewById(R.id.btn_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);

        tab1Line = findViewById(R.id.line1);
        tab2Line = findViewById(R.id.line2);
        tab3Line = findViewById(R.id.line3);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
    }

    private void initUI() {
        btnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.specialtrader);
        tvTab1.setText(R.string.myattention);
        tvTab2.setText(R.string.myclient);
        tvTab3.setText(R.string.attentionme);
    }

    private void initListener() {
        btnLeft.setOnClickListener(mOnClickListener);
        tvTab1.setOnClickListener(mOnClickListener);
        tvTab2.setOnClickListener(mOnClickListener);
        tvTab3.setOnClickListener(mOnClickListener);
    }

    /**
     * Tab切换Activity Intent
     *
     * @param index 索引
     */
    private void changeActivity(int index) {
        // Clicking the tab already on screen, for example tvTab2 while tabIndex is 1, returns here
        // without restarting the child.
        if (tabIndex == index) {
            return;
        }
        tabIndex = index;

        // The container is cleared first, so it holds only one child's view at a time.
        contentLayout.removeAllViews();
        if (index == 0) {
            // The chosen tab gets red text and a red underline, and the other two get the gray and
            // line colors.
            tvTab1.setTextColor(Color.RED);
            tab1Line.setBackgroundColor(Color.RED);
            tvTab2.setTextColor(getResources().getColor(R.color.gray));
            tab2Line.setBackgroundColor(getResources().getColor(R.color.line));
            tvTab3.setTextColor(getResources().getColor(R.color.gray));
            tab3Line.setBackgroundColor(getResources().getColor(R.color.line));

            Intent intent = new Intent(this, MyAttentionActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, the LocalActivityManager finishes any child already
            // running under the same id and starts a new one, so returning to a tab rebuilds it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The id names the child inside the manager. Each index uses its own id, so children
            // started under the other ids stay with the manager.
            Window win = getLocalActivityManager().startActivity("tab1", intent);
            // The child's whole decor view is what appears inside contentLayout, not a separate
            // window.
            View activityView = win.getDecorView();
            contentLayout.addView(activityView);

        } else if (index == 1) {
            tvTab1.setTextColor(getResources().getColor(R.color.gray));
            tab1Line.setBackgroundColor(getResources().getColor(R.color.line));
            tvTab2.setTextColor(Color.RED);
            tab2Line.setBackgroundColor(Color.RED);
            tvTab3.setTextColor(getResources().getColor(R.color.gray));
            tab3Line.setBackgroundColor(getResources().getColor(R.color.line));

            Intent intent = new Intent(this, MyClientActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Window win = getLocalActivityManager().startActivity("tab2", intent);
            View activityView = win.getDecorView();
            contentLayout.addView(activityView);

        } else if (index == 2) {
            tvTab1.setTextColor(getResources().getColor(R.color.gray));
            tab1Line.setBackgroundColor(getResources().getColor(R.color.line));
            tvTab2.setTextColor(getResources().getColor(R.color.gray));
            tab2Line.setBackgroundColor(getResources().getColor(R.color.line));
            tvTab3.setTextColor(Color.RED);
            tab3Line.setBackgroundColor(Color.RED);

            // The third tab also starts MyClientActivity, but under its own id tab3, so it is a
            // separate instance from the one under tab2.
            Intent intent = new Intent(this, MyClientActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Window win = getLocalActivityManager().startActivity("tab3", intent);
            View activityView = win.getDecorView();
            contentLayout.addView(activityView);
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views are compared by reference against the fields set in findView.
            if (view == btnLeft) {
                // The back button goes through onBackPressed, so the group handles it the same way
                // as the system back key.
                onBackPressed();
            } else if (view == tvTab1) {
                // Label 1 maps to index 0, label 2 to index 1, and label 3 to index 2.
                changeActivity(0);
            } else if (view == tvTab2) {
                changeActivity(1);
            } else if (view == tvTab3) {
                changeActivity(2);
            }
        }
    };

}
