/*
 * Fragment twin of the pullable activity base, backed by its own PullableHelper. Pull callbacks
 * reset the page number or move it forward. bindList replaces the list on page 1 and appends on
 * later pages. setList and addList only stop the pull indicator with the configured delay, so an
 * override that shows data must call super. Until bindPullable supplies a layout, the helper
 * ignores stop and enable requests.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;

import java.util.List;

public class BasePullableFragment<T> extends BaseFragment implements IPullableView<T> {

    /**
     * The fragment is the listener passed to the helper, so binding a layout routes its pull
     * events to this fragment's onPullDown and onPullUp.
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
        // The stop runs whatever the page number is, and pull-down is then disabled. The helper's
        // setDownEnabled first stops the pull behaviour at once, with no delay.
        stopPulling(100);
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
        // The page number alone chooses the path. For example, page 1 after a refresh replaces the
        // data, and page 3 after two pull-ups appends it.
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
