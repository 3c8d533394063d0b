/*
 * Builds a load-more footer in code: a vertical, centred stack of a spinner, a hint text and an
 * empty date text. setState switches the spinner and the hint among the three states, while hide
 * and show take the whole footer out of the layout and put it back.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * Footer of a list that loads more: a hint, the time of the last load and a spinner while
 * loading (setState: 0 normal, 1 ready to load, 2 loading).
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final TextView hintView;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Ten dp converted to pixels, so at density 2 the footer gets 20 px of padding on each
        // side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        hintView = new TextView(context);
        hintView.setId(R.id.xlistview_footer_hint_textview);
        hintView.setText(R.string.xlistview_footer_hint_normal);
        addView(hintView);
        TextView dateView = new TextView(context);
        dateView.setId(R.id.xlistview_date);
        addView(dateView);
    }

    public void setState(int state) {
        // Any state other than the three constants shows the normal hint with no spinner.
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        hintView.setText(state == STATE_READY ? R.string.pull_to_refresh_footer_release_label
                : state == STATE_LOADING ? R.string.pull_to_refresh_refreshing_label : R.string.xlistview_footer_hint_normal);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden footer takes no room in the list.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
