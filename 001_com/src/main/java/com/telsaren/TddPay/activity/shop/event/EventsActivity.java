/*
 * Shows a scrollable event page: a pull-to-refresh, two-column grid of templates that
 * EventsPresenter fills through the IEventsView callbacks, plus top, bottom and scroll navigation
 * containers the presenter fills with views. The first template request is posted one second after
 * creation. Two ways keep the list and the navigation in step, and they share the presenter's
 * clickOrScroll flag. When the user scrolls and the list settles, the highlighted navigation
 * column follows the template at the screen edge. When a column is picked in the pull-up dialog,
 * setPageScroll moves the list to the matching template, and onScrolled may add a second
 * corrective scroll.
 */
package com.telsaren.TddPay.activity.shop.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.event.EventsScrollNaviHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.BackToTopView;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.event.IEventsView;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.presenter.shop.event.EventsPresenter;
import com.telsaren.TddPay.shop.template.TemplateAdapter;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util2.ShareUtil;
import com.telsaren.TddPay.view.dialog.EventsPullUpDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 活动专题页
 */
public class EventsActivity extends BasePullableActivity<Template> implements IEventsView {

    public static final String PAGE_CODE = "1005";

    /**
     * 页面背景
     */
    private ImageView iv_events_bg;
    /**
     * 顶部悬浮导航
     */
    private FrameLayout fl_events_top_navi;
    /**
     * 底部悬浮导航
     */
    private FrameLayout fl_events_bottom_navi;
    /**
     * scroll悬浮导航
     */
    private FrameLayout fl_events_scroll_navi;
    private PullableLayout pl_events_model_view;
    private RecyclerView rv_events_model_view;
    private BackToTopView bttv_events_back_to_top;
    private FrameLayout fl_events_empty_error;

    private TemplateAdapter templateAdapter;
    /**
     * Set in initUI from the RecyclerView, and always cast to GridLayoutManager for the first/last
     * visible position lookups in setPageScroll and the scroll listener.
     */
    private RecyclerView.LayoutManager layoutManager;

    private EventsPresenter eventsPresenter;

    /**
     * True when the last scroll that passed the threshold had dy < 0, so the content moved back
     * toward the top; false for dy > 0. It keeps its value through small moves.
     */
    private boolean scrollToUpOrDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the loading state until the delayed request below returns data.
        setPageLoading();
        // Runs on the UI handler after 1000 ms, so eventsPresenter must already have been assigned
        // by initData.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eventsPresenter.requestTemplate();
            }
        }, 1000);
        // messageClickListener is only assigned in initListener; the share item gets whatever
        // value it holds at this point.
        setSubMenuItem(getResources().getDrawable(R.drawable.ic_share), messageClickListener);//创建分享内容
        // Set to true here and back to false only in addRecord, after the page-view record has
        // been saved with the page id.
        setPvPolicyCancelled(true);
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // The activity is passed both as the context and as the IEventsView that the presenter
        // drives.
        eventsPresenter = new EventsPresenter(this, this);
        regPresenter(eventsPresenter);
        //初始化页面参数传入页面ID及页面类型
        eventsPresenter.setPageId(intent.getStringExtra("pageId"));
        eventsPresenter.setPageType(intent.getStringExtra("pageType"));

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_events);
        iv_events_bg = (ImageView) findViewById(R.id.iv_events_bg);
        fl_events_top_navi = (FrameLayout) findViewById(R.id.fl_events_top_navi);
        fl_events_bottom_navi = (FrameLayout) findViewById(R.id.fl_events_bottom_navi);
        fl_events_scroll_navi = (FrameLayout) findViewById(R.id.fl_events_scroll_navi);
        pl_events_model_view = (PullableLayout) findViewById(R.id.pl_events_model_view);
        bindPullable(pl_events_model_view);
        rv_events_model_view = (RecyclerView) findViewById(R.id.rv_events_model_view);
        fl_events_empty_error = (FrameLayout) findViewById(R.id.fl_events_empty_error);
        resetStatePageParent(fl_events_empty_error, 0);
        bttv_events_back_to_top = (BackToTopView) findViewById(R.id.bttv_events_back_to_top);

        // Two spans per row, scrolling vertically without reversal; template item views decide how
        // many spans they take.
        rv_events_model_view.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        layoutManager = rv_events_model_view.getLayoutManager();
        templateAdapter = new TemplateAdapter(this);
        rv_events_model_view.setAdapter(templateAdapter);

    }

    private MenuItem.OnMenuItemClickListener messageClickListener;

    @Override
    protected void initListener() {
        super.initListener();

        /**
         *  分享回调
         */
        messageClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The share image is decoded again on every tap and passed with the presenter's
                // page name and id.
                Bitmap bitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.drawable.img_share);
                ShareUtil.showShare(null, eventsPresenter.getPageName(), bitmap, eventsPresenter.getPageId());
                return true;
            }
        };
        bttv_events_back_to_top.bindScroll(rv_events_model_view);
        rv_events_model_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch marks the following scroll as user-driven, which enables the
                // navigation sync in onScrollStateChanged. Returning false leaves normal touch
                // handling to the RecyclerView.
                eventsPresenter.clickOrScroll = true;
                return false;
            }
        });
        rv_events_model_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否需要进行smoothScrollToPosition()之后的第二次滚动
                if (move) {
                    // n is the child index of mIndex among the views currently laid out. The range
                    // check skips the correction while the target is not yet attached, which keeps
                    // getChildAt from returning null; the flag stays set until a frame has it.
                    int n = mIndex - ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (0 <= n && n < rv_events_model_view.getChildCount()) {
                        move = false;
                        int top = rv_events_model_view.getChildAt(n).getTop();
                        // Scrolling by the child's top offset brings the target item flush with
                        // the top of the list.
                        rv_events_model_view.smoothScrollBy(0, top);
                        System.out.println("进行了第二次滚动置顶项在当前屏幕的位置=====" + n + "滚动距离 ============ " + top);
                    }
                }
                /**
                 * 监听滑动方向
                 *
                 * 判断滑动方向
                 * mScrollThreshold： 表示滑动的时候，手的移动要大于这个距离才记录滑动方向
                 **/
                int mScrollThreshold = 5;
                // For example, dy = 3 is ignored, while dy = -8 sets scrollToUpOrDown to true.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        scrollToUpOrDown = false;
                    } else {
                        scrollToUpOrDown = true;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /**
                 * 判断第一个和最后一个Item位置停在什么位置
                 */
                if (eventsPresenter.clickOrScroll && eventsPresenter.getRespNaviData() != null && TextUtils.equals("1003", eventsPresenter.getRespNaviData().mix.upOrDown)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // After an upward scroll the first visible item decides the highlighted
                        // column; after a downward scroll the last visible one does.
                        if (scrollToUpOrDown) {
                            position = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        } else {
                            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }
                        String lastModelId;
                        System.out.println("lastPosition=======" + position);
                        // The adapter position indexes the presenter's template list, so the two
                        // lists must stay in the same order.
                        lastModelId = eventsPresenter.getTmp().get(position).modelId;
                        // Every column whose URL maps to the edge item's modelId calls
                        // setScrollPosition, so when there are duplicates the last matching column
                        // stays selected.
                        for (int i = 0; i < eventsPresenter.getRespNaviData().column.size(); i++) {
                            String modelId = eventsPresenter.getNaviPosition(eventsPresenter.getRespNaviData().column.get(i).url);
                            if (TextUtils.equals(lastModelId, modelId)) {
                                System.out.println("modelId=====" + i + "==" + modelId);
                                eventsPresenter.getScrollNaviHolder().setScrollPosition(i);
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void setPageBackground(String pageBackground) {
        ImageUtil.getInstance().setImage(this, pageBackground, iv_events_bg);
    }

    @Override
    public void setPageTitle(String title) {
        // A null title falls back to the generic events string; an empty title is used as given.
        setTopTitle(title == null ? ApplicationContext.getString(R.string.events) : title);
    }

    /**
     * 设置商品或搭配组合列表展示
     */
    @Override
    public void setList(List<Template> templates) {
        // The base class gets the list first, and then the adapter receives the same templates for
        // display.
        super.setList(templates);
        templateAdapter.setTemplateSet(templates);
    }

    @Override
    public void setChildList(List<Template> templates) {
        templateAdapter.setChildTemplateSet(templates);
    }

    /**
     * 设置顶部悬浮导航View
     */
    @Override
    public void setFloatTopNaviVisible() {
        // The top and bottom floating bars are mutually exclusive; setFloatBottomNaviVisible does
        // the reverse.
        fl_events_top_navi.setVisibility(View.VISIBLE);
        fl_events_bottom_navi.setVisibility(View.GONE);
    }

    /**
     * 移除顶部悬浮导航的某个View
     */
    @Override
    public void setTopNaviRemoveView(View view) {
        fl_events_top_navi.removeView(view);
    }

    /**
     * 移除导航内的所有View
     */
    @Override
    public void setNaviRemoveAllView() {
        // Clears all three containers, so the presenter can rebuild the navigation from scratch.
        fl_events_top_navi.removeAllViews();
        fl_events_bottom_navi.removeAllViews();
        fl_events_scroll_navi.removeAllViews();
    }

    /**
     * 添加顶部悬浮导航内的View
     */
    @Override
    public void setTopNaviAddView(View view) {
        fl_events_top_navi.addView(view);
    }

    /**
     * 添加滚动悬浮导航内的View
     */
    @Override
    public void setScrollNaviAddView(View view) {
        fl_events_scroll_navi.addView(view);
    }

    /**
     * 设置底部悬浮导航View
     */
    @Override
    public void setFloatBottomNaviVisible() {
        fl_events_bottom_navi.setVisibility(View.VISIBLE);
        fl_events_top_navi.setVisibility(View.GONE);
    }

    /**
     * 移除底部悬浮导航的某个View
     */
    @Override
    public void setBottomNaviRemoveView(View view) {
        fl_events_bottom_navi.removeView(view);
    }

    /**
     * 添加底部悬浮导航内的View
     */
    @Override
    public void setBottomNaviAddView(View view) {
        fl_events_bottom_navi.addView(view);
    }

    /**
     * 隐藏顶部和底部悬浮导航
     */
    @Override
    public void setNaviUnVisible() {
        fl_events_top_navi.setVisibility(View.GONE);
        fl_events_bottom_navi.setVisibility(View.GONE);
    }

    /***
     * 页面scroll移动
     */

    private int mIndex = 0;
    private boolean move;

    /**
     * There are three cases. Take first = 4 and last = 9. For position 2, smoothScrollToPosition
     * brings the item to the top edge. For position 6, the child at index 6 - 4 = 2 is already
     * laid out, so one smoothScrollBy of its top aligns it. For position 15,
     * smoothScrollToPosition only brings the item to the bottom, so move asks onScrolled for a
     * second scroll.
     */
    @Override
    public void setPageScroll(int position) {
        mIndex = position;
        int firstItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (position <= firstItem) {
            //如果跳转位置firstItem 之前(以上),使用smoothScrollToPosition
            rv_events_model_view.smoothScrollToPosition(position);
            System.out.println("********向下滑动********");

        } else if (position <= lastItem) {
            //跳转位置在firstItem 之后，平滑滚动不需要二次定位，直接用smoothScrollBy来滚动
            int top = rv_events_model_view.getChildAt(position - firstItem).getTop();
            rv_events_model_view.smoothScrollBy(0, top);
            System.out.println("********向上滑动不用二次滚动********");

        } else {
            //如果要跳转的位置位于当前屏幕位置显示的最后位置以下,使用smoothScrollToPosition，并且记录下要跳转的位置为二次滚动做准备
            rv_events_model_view.smoothScrollToPosition(position);
            move = true;
            System.out.println("********向上滑动且要二次滚动********");
        }
    }

    @Override
    public void showNaviView() {
        DialogManager.get(this, EventsPullUpDialog.class)
                .setOnEventScrollListener(new EventsScrollNaviHolder.OnEventsScrollListener() {
                    @Override
                    public void onScrollListener(FloatNaviColumn model, int position) {
                        // Marks the next scroll as programmatic, so the idle handler does not
                        // recompute the selection from the list edge.
                        eventsPresenter.clickOrScroll = false;
                        String modelId = eventsPresenter.getNaviPosition(model.url);
                        // Each template whose modelId matches the column triggers setPageScroll,
                        // so with duplicates the last match sets mIndex and decides where the list
                        // ends up.
                        for (int i = 0; i < eventsPresenter.getTmp().size(); i++) {
                            if (TextUtils.equals(eventsPresenter.getTmp().get(i).modelId, modelId)) {
                                setPageScroll(i);//页面定位
                            }
                        }
                        // The scroll navigation bar is set to the tapped column directly rather
                        // than waiting for the list to settle.
                        eventsPresenter.getScrollNaviHolder().setScrollPosition(position);
                        DialogManager.dismissOnly(EventsActivity.this, EventsPullUpDialog.class);
                    }

                    @Override
                    public void showPullUpView() {

                    }
                }).showDialog(getToolbar(), eventsPresenter.getRespNaviData().column);
    }

    @Override
    public void updateSelection(int position) {
        // Keeps the dialog's highlighted column in step with a selection made elsewhere.
        DialogManager.get(this, EventsPullUpDialog.class).setScrollPosition(position);
    }

    @Override
    public void addRecord(ResponseEntity response) {
        TrackBean pv = getPv();
        // Tags the page-view record with the event page id before saving it, then reverses the
        // cancellation set in onCreate.
        pv.pvData.shopActivityId = eventsPresenter.getPageId();
        save(pv);
        setPvPolicyCancelled(false);
    }


}
