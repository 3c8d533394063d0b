/*
 * A full-size white overlay that covers a screen's content while it loads, fails or comes back
 * empty, and hides itself on success. The constructor builds three full-size columns (loading,
 * error, empty) stacked inside this frame, and the page starts out GONE. Each public state method
 * fills its column's texts and then calls show. show makes exactly that column visible, hides the
 * other two and lifts the page above its siblings. setPageSuccess only hides the frame, so the
 * column texts stay as they were until the next state is set.
 */
package com.telsaren.TddPay.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态的缺省页：加载中、加载失败（可点击重试）、无数据。成功时整页隐藏，露出下面的内容。
 */
public class StatePage extends FrameLayout {

    private final LinearLayout loadingView;
    private final LinearLayout errorView;
    private final LinearLayout emptyView;
    private final TextView tvError;
    private final Button btnError;
    private final TextView tvEmpty;
    private final TextView tvEmptyTips;

    public StatePage(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Being clickable, the visible page takes the touches, so taps do not reach the content
        // underneath it.
        setClickable(true);

        loadingView = column(context);
        loadingView.addView(new ProgressBar(context));
        loadingView.addView(text(context, "加载中..."));

        errorView = column(context);
        tvError = text(context, "加载失败");
        btnError = new Button(context);
        btnError.setText("重新加载");
        errorView.addView(tvError);
        errorView.addView(btnError);

        emptyView = column(context);
        tvEmpty = text(context, "暂无数据");
        tvEmptyTips = text(context, "");
        tvEmptyTips.setTextColor(Color.parseColor("#999999"));
        emptyView.addView(tvEmpty);
        emptyView.addView(tvEmptyTips);

        // The page is hidden until a state is set, so nothing shows until one of the setPage
        // methods is called.
        setVisibility(GONE);
    }

    /**
     * Each column is added to this frame as it is created, so all three overlap in the same
     * full-size area and only show decides which one is seen.
     */
    private LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView text(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // bringToFront moves the page to the top of its parent's children, so it still covers
        // content added after it.
        bringToFront();
    }

    public void setPageLoading() {
        show(loadingView);
    }

    public void setPageSuccess() {
        setVisibility(GONE);
    }

    /**
     * 加载失败：desc为空时显示默认文字，点击重试按钮执行onClickListener
     */
    public void setPageError(CharSequence desc, OnClickListener onClickListener) {
        tvError.setText(TextUtils.isEmpty(desc) ? "加载失败" : desc);
        // Restores the default label, because the other setPageError overload may have replaced it
        // with its option text.
        btnError.setText("重新加载");
        btnError.setOnClickListener(onClickListener);
        // With a null listener the retry button is hidden and only the message is left.
        btnError.setVisibility(onClickListener == null ? GONE : VISIBLE);
        show(errorView);
    }

    /**
     * 加载失败，option作为按钮上的文字
     */
    public void setPageError(CharSequence desc, CharSequence option) {
        tvError.setText(TextUtils.isEmpty(desc) ? "加载失败" : desc);
        btnError.setText(option);
        // Clears any retry listener left by the other overload, so here the button only carries
        // the option text; it is hidden when that text is empty.
        btnError.setOnClickListener(null);
        btnError.setVisibility(TextUtils.isEmpty(option) ? GONE : VISIBLE);
        show(errorView);
    }

    public void setPageEmpty(CharSequence desc) {
        setPageEmpty(desc, null);
    }

    public void setPageEmpty(CharSequence desc, CharSequence tips) {
        tvEmpty.setText(TextUtils.isEmpty(desc) ? "暂无数据" : desc);
        tvEmptyTips.setText(tips);
        // setPageEmpty(desc) passes null tips, which hides the second line; tips of "" or null
        // give GONE, and any other text gives VISIBLE.
        tvEmptyTips.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        show(emptyView);
    }

    public void resetLoadingBackgroud(@DrawableRes int resId) {
        loadingView.setBackgroundResource(resId);
    }

    public void resetErrorBackgroud(Drawable drawable) {
        errorView.setBackground(drawable);
    }

    public void resetEmptyBackgroud(Drawable drawable) {
        emptyView.setBackground(drawable);
    }
}
