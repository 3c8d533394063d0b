/*
 * Pairs a horizontal LinearLayoutManager with a PagerSnapHelper. Paging is driven by a
 * self-reposting Runnable that is posted only while the view is attached, loopEnabled is set and
 * no touch is in progress. A data observer on the current adapter jumps to the adapter's start
 * position after each full data change, restarts the timer and reports the page again. Settling
 * scrolls, jumps and data changes all go through onPageSettled, which tells the indicator only
 * when the page index differs from the last one told. destroy drops the timer, the observer and
 * the indicator.
 */
package com.telsaren.TddPay.view.widget.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal banner, one page at a time (PagerSnapHelper). With the loop on it turns to the next
 * page every few seconds while it is on screen and not touched; an attached IndicatorListener is
 * told the page count and the page shown.
 */
public class RecyclerBanner extends RecyclerView {

    private static final long INTERVAL = 3000;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private IndicatorListener indicatorListener;
    private boolean loopEnabled = true;
    private boolean interceptEnabled = true;
    private boolean attached;
    /**
     * The last page told to the indicator; -1 forces the next report.
     */
    private int currentPage = -1;

    public interface IndicatorListener {
        void update(int count, int position);
    }

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The run reposts itself at the end, so one post keeps the pages turning until
            // removeCallbacks.
            int next = getCurrentPosition() + 1;
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Past the last position it jumps to 0 without animation and reports the page
                // itself, since no scroll settles after a jump.
                if (next >= adapter.getItemCount()) {
                    scrollToPosition(0);
                    onPageSettled(0);
                } else {
                    smoothScrollToPosition(next);
                }
            }
            postDelayed(this, INTERVAL);
        }
    };

    /** Whether dataObserver is registered on the current adapter. */
    private boolean observing;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentPage = -1;
            Adapter adapter = getAdapter();
            if (adapter instanceof BaseBannerAdapter) {
                // With 3 pages the start is 1073741823, which is page 0 with many earlier
                // positions to scroll back into.
                scrollToPosition(((BaseBannerAdapter) adapter).getStartPosition());
                onPageSettled(((BaseBannerAdapter) adapter).getStartPosition());
            } else {
                // Other adapters report the current position as the page.
                onPageSettled();
            }
            startPlay();
        }
    };

    public RecyclerBanner(Context context) {
        this(context, null);
    }

    public RecyclerBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onPageSettled();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null && observing) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        observing = false;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observing = true;
            // Called once directly, so a new adapter starts at its start position with the timer
            // running.
            dataObserver.onChanged();
        }
    }

    public void attachIndicator(IndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
        // Reset so the new listener is told the current state at once.
        currentPage = -1;
        onPageSettled();
    }

    /** Auto turning of the pages. */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        startPlay();
    }

    /** When on, a drag that starts on the banner keeps the parents from taking the touch. */
    public void enableInterceptTouchEvent(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public void destroy() {
        removeCallbacks(autoPlay);
        Adapter adapter = getAdapter();
        // A recycled holder may destroy its banner more than once.
        if (adapter != null && observing) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        observing = false;
        indicatorListener = null;
    }

    /** The adapter position of the page shown. */
    public int getCurrentPosition() {
        View view = snapHelper.findSnapView(getLayoutManager());
        if (view != null) {
            return getChildAdapterPosition(view);
        }
        // Fallback before the snap helper finds a view; it may be NO_POSITION (-1), which
        // onPageSettled() turns into 0.
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    private void onPageSettled() {
        onPageSettled(Math.max(getCurrentPosition(), 0));
    }

    private void onPageSettled(int position) {
        Adapter adapter = getAdapter();
        if (adapter == null || indicatorListener == null) {
            return;
        }
        int count;
        int page;
        if (adapter instanceof BaseBannerAdapter) {
            count = ((BaseBannerAdapter) adapter).getPageCount();
            page = ((BaseBannerAdapter) adapter).getPageIndex(position);
        } else {
            count = adapter.getItemCount();
            // For plain adapters every item is a page.
            page = position;
        }
        if (page != currentPage) {
            currentPage = page;
            indicatorListener.update(count, page);
        }
    }

    private void startPlay() {
        // Removing first leaves at most one pending post, so repeated calls do not speed up the
        // turning.
        removeCallbacks(autoPlay);
        if (loopEnabled && attached) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The timer pauses while a finger is down; up or cancel posts a fresh full
                // interval.
                removeCallbacks(autoPlay);
                if (interceptEnabled && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removed before super, so no turn is left posted for a detached view.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
