/*
 * Base activity that connects a PullableLayout's pull gestures to one PullableHelper, which keeps
 * the page number and size and stops the pull indicator. A pull-down sets the page to 1 and a
 * pull-up moves it forward. When data arrives, bindList hands it to setList on page 1 and to
 * addList on later pages. Both of those only stop pulling, with the helper's down or up delay.
 * Subclasses that override them to show data must still call super, or the indicator keeps
 * running. setDownEnabled and stopPulling do nothing until bindPullable has given the helper a
 * layout.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;

import java.util.List;

public class BasePullableActivity<T> extends BaseActivity implements IPullableView<T> {

    /**
     * The helper gets this activity as its pull listener, so bindPullable registers the activity
     * itself on the layout, and the layout's callbacks reach onPullDown and onPullUp here.
     */
    private PullableHelper helper = new PullableHelper(this);

    public void bindPullable(PullableLayout pl) {
        helper.bindPullable(pl);
    }

    public void setDownDelayed(long downDelayed) {
        helper.setDownDelayed(downDelayed);
    }

    public void setUpDelayed(long upDelayed) {
        helper.setUpDelayed(upDelayed);
    }

    @Override
    public void setDownEnabled(boolean isEnabled) {
        helper.setDownEnabled(isEnabled);
    }

    @Override
    public void setPullablePageEmpty(String desc) {
        if(isFirstPage()) {
            setPageEmpty(desc);
        }
        // Runs on every page, so a pull-up that returned nothing also stops its indicator and
        // turns off further pull-down.
        stopPulling(100);
        // Inside the helper this also calls stopPullBehavior with no delay before it disables
        // pull-down.
        setDownEnabled(false);
    }

    @Override
    public void stopPulling(long delayed) {
        helper.stopPulling(delayed);
    }

    @Override
    public void onPullDown() {
        helper.onPullDown();
    }

    @Override
    public void onPullUp() {
        helper.onPullUp();
    }

    @Override
    public void bindList(List<T> dataSet) {
        // After a pull-down the page number is 1, so the data replaces the list. After one pull-up
        // it is 2, so the data is appended.
        if (isFirstPage()) {
            setList(dataSet);
        } else {
            addList(dataSet);
        }
    }

    @Override
    public void setList(List<T> dataSet) {
        helper.preSetList();
    }

    @Override
    public void addList(List<T> dataSet) {
        helper.preAddList();
    }

    @Override
    public int getPageSize() {
        return helper.getPageSize();
    }

    @Override
    public void setPageSize(int pageSize) {
        helper.setPageSize(pageSize);
    }

    @Override
    public int getPageNo() {
        return helper.getPageNo();
    }

    @Override
    public void setPageNo(int pageNo) {
        helper.setPageNo(pageNo);
    }

    @Override
    public void resetPage() {
        helper.resetPage();
    }

    @Override
    public boolean isFirstPage() {
        return helper.isFirstPage();
    }

}
