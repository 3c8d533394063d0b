/*
 * Drop-down panel that lists event sections in a four-column grid and opens just below an anchor
 * view, filling the screen beneath it. showDialog loads the FloatNaviColumn list into the adapter,
 * sizes and places the window from the anchor's screen position, and shows it. Picking a new cell
 * marks it selected and reports it to the scroll listener, so the caller can scroll to that
 * section. The up arrow and the background view both close the panel, and setScrollPosition lets
 * the caller keep the highlighted cell in step with its own scrolling.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.event.EventsScrollNaviHolder;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.shop.template.adapter.Template1063ListAdapter;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.List;

/**
 * Description： 活动专场区域折叠对话框
 */
public class EventsPullUpDialog extends BaseDialog {
    private View v_events_scroll_navi_bg;
    private ImageView iv_events_scroll_navi_up;
    private RecyclerView rv_events_scroll_navi_grid;
    private EventsScrollNaviHolder.OnEventsScrollListener onEventScrollListener;
    private Template1063ListAdapter template1063Adapter;
    public EventsPullUpDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogPriorityFilter);
    }

    public EventsPullUpDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }




    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_event_pull_up);
        iv_events_scroll_navi_up = (ImageView) findViewById(R.id.iv_events_scroll_navi_up);
        rv_events_scroll_navi_grid = (RecyclerView) findViewById(R.id.rv_events_scroll_navi_grid);
        rv_events_scroll_navi_grid.setLayoutManager(new GridLayoutManager(context, 4));
        template1063Adapter = new Template1063ListAdapter(context);
        rv_events_scroll_navi_grid.setAdapter(template1063Adapter);
        v_events_scroll_navi_bg = findViewById(R.id.v_events_scroll_navi_bg);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        iv_events_scroll_navi_up.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                EventsPullUpDialog.this.dismiss();
            }
        });
        template1063Adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Tapping the cell that is already selected does nothing. Otherwise the new
                // position is selected before the listener is called, and that listener must have
                // been set through setOnEventScrollListener.
                if (template1063Adapter.getSelectPosition() != position) {
                    FloatNaviColumn model = (FloatNaviColumn) data;
                    // 发送事件导航到对应位置
                    template1063Adapter.setSelectPosition(position);
                    onEventScrollListener.onScrollListener(model, position);
                }
            }
        });
        v_events_scroll_navi_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventsPullUpDialog.this.dismiss();
            }
        });
    }

    /**
     * Changes only the highlight and does not call the scroll listener, so syncing from the
     * caller's own scrolling does not loop back into it.
     */
    public void setScrollPosition(int position){
        template1063Adapter.setSelectPosition(position);
    }

    /**
     * Returns this so the call can be chained before showDialog.
     */
    public EventsPullUpDialog setOnEventScrollListener(EventsScrollNaviHolder.OnEventsScrollListener onEventScrollListener) {
        this.onEventScrollListener = onEventScrollListener;
        return this;
    }

    public void showDialog(View v, List<FloatNaviColumn> lDatas){
        template1063Adapter.set(lDatas);
        // getLocationOnScreen measures from the very top of the screen, status bar included.
        // Example: an anchor top at 300 px, anchor height 100 px, screen height 1920 px and a 60
        // px status bar give a window height of 1920 - 300 - 100 = 1520 and y = 300 - 60 + 100 - 1
        // = 339.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int topY = location[1];
        int statusBarHeight = ActivityUtil.getStatusBarHeight();
        int hight = v.getHeight();
        int height0 = ScreenUtil.getScreenHeight(activity);
        int popupWindowHight0 = height0 - topY - hight;

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = popupWindowHight0; // 高度
        lp.y = topY - statusBarHeight + hight-1;
        // With TOP|LEFT gravity, lp.y is an offset from the top, which places the panel under the
        // anchor. Size and position are recomputed on every call, so they follow the anchor's
        // current position.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        dialogWindow.setAttributes(lp);
        //点击外部Dialog消失
        setCanceledOnTouchOutside(true);
        // 点击 Back键 Dialog消失
        setCancelable(true);
        showOnly();
    }

}
