/*
 * Keeps a refresh layout's enabled state in step with both an AppBarLayout's collapse offset and a
 * RecyclerView's scroll position. It also hides the soft keyboard whenever the list's scroll state
 * changes. The constructor registers this object as both offset listener and scroll listener, but
 * only when all three views are non-null. Each offset change updates the open and closed flags,
 * and each offset change or scroll runs dispatchScroll again. That method enables refresh only
 * when the bar is fully open and the list is at its top, or the bar is fully collapsed and the
 * list is at its bottom.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import android.content.Context;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telsaren.TddPay.api.ApplicationContext;

public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBarLayout;
    private ViewGroup refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Starts true and the closed flag starts false, so until the first offset callback the bar is
     * treated as fully expanded.
     */
    private boolean isAppBarLayoutOpen = true;
    private boolean isAppBarLayoutClose;

    private EditText etView;

    public SwipyAppBarScrollListener(AppBarLayout appBarLayout, ViewGroup refreshLayout, RecyclerView recyclerView, EditText etView) {
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.etView = etView;
        // If any of the three views is null, nothing is registered and none of the callbacks below
        // will run.
        disptachScrollRefresh();

    }

    private void disptachScrollRefresh(){

        if (null == appBarLayout || null == recyclerView || null == refreshLayout) {
            return;
        }

        appBarLayout.addOnOffsetChangedListener(this);

        recyclerView.addOnScrollListener(this);

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Runs on every state change, including when scrolling settles, and needs etView to be
        // set.
        hideSoftKeyBoard();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        dispatchScroll();

        // 加快AppbarLayout的收缩速度
        if (Math.abs(dy) > 4 && dy > 0) {
            // The two tests together mean dy > 4. For example, dy = 5 collapses the bar with
            // animation, while dy = 3 or any negative dy leaves it alone.
            appBarLayout.setExpanded(false, true);
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        isAppBarLayoutOpen = isAppBarLayoutOpen(verticalOffset);
        isAppBarLayoutClose = isAppBarLayoutClose(appBarLayout, verticalOffset);

        // The offset event does not move the list, but the new open and closed flags can change
        // the result.
        dispatchScroll();

    }

    private void dispatchScroll() {

        if (null == recyclerView || null == appBarLayout || null == refreshLayout) {
            return;
        }

        // Direction -1 asks whether the list can scroll toward its start and 1 toward its end, so
        // this branch covers a list too short to scroll at all. There, refresh follows only
        // whether the bar is open.
        if (!ViewCompat.canScrollVertically(recyclerView, -1) && !ViewCompat.canScrollVertically(recyclerView, 1)) {

            refreshLayout.setEnabled(isAppBarLayoutOpen);

        } else if (isAppBarLayoutOpen || isAppBarLayoutClose) {

            // The list is at its top and the bar fully expanded.
            if (!ViewCompat.canScrollVertically(recyclerView, -1) && isAppBarLayoutOpen) {

                refreshLayout.setEnabled(true);

            } else if (isAppBarLayoutClose && !ViewCompat.canScrollVertically(recyclerView, 1)) {

                refreshLayout.setEnabled(true);

            } else {

                refreshLayout.setEnabled(false);

            }

        } else {

            // While the bar is part way between open and collapsed, refresh stays off.
            refreshLayout.setEnabled(false);

        }

    }

    public static boolean isAppBarLayoutOpen(int verticalOffset) {
        // An offset of 0 counts as open. As the bar collapses the offset goes negative, for
        // example -50, which is not open.
        return verticalOffset >= 0;
    }

    public static boolean isAppBarLayoutClose(AppBarLayout appBarLayout, int verticalOffset) {
        // Closed only when the offset uses up the whole scroll range. For example, with a range of
        // 200, an offset of -200 is closed, and -150 is neither open nor closed.
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }

    private void hideSoftKeyBoard(){
        IBinder tocken = etView.getWindowToken();
        if(etView.getWindowToken() != null){
            // The input manager comes from the application-wide context, and HIDE_NOT_ALWAYS is
            // passed as the flag.
            InputMethodManager imm  = (InputMethodManager) ApplicationContext.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tocken,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
