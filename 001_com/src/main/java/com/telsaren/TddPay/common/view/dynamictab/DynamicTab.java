/*
 * A bottom tab bar built on TabLayout, where each tab carries a DynamicTabItem custom view whose
 * icons can be resource ids, file paths or BitmapDrawables. setupWithViewPager or updateTab
 * creates the items, and fixTabLayout then strips padding and background from each tab container.
 * setupWithFragmentPager links tab selection and StaticFragmentPager page changes in both
 * directions. The positiveIgnore and passiveIgnore flags keep each side's change from being echoed
 * back by the other. Touches can be routed per tab to a filter before TabLayout sees them, and
 * notify toggles a tab's badge.
 */
package com.telsaren.TddPay.common.view.dynamictab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.log.LogHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Title: DynamicTab<br>
 * <p>
 * Description: 底部标签,支持Bitmap,Integer,String(Path) <br>
 */
public class DynamicTab extends TabLayout {

    private static final String TAG = "DynamicTab";
    /**
     * Color used by the updateTab overloads that take none; it goes onto each item's background
     * layer.
     */
    public static final int DEFAULT_COLOR = Color.parseColor("#f6f6f6");

    //控制下标禁用
    private int[] indexes = new int[0];
    /**
     * Works with indexes to decide which tabs consult onFilterListener on touch: when false, every
     * tab except the listed ones does; when true, only the listed ones do.
     */
    private boolean abort ;
    //点击处理
    private OnFilterListener onFilterListener;

    /**
     * 设置tab点击事件监听
     *
     * @param index index
     * @param tab   tab
     */
    public interface OnFilterListener {
        /**
         * Returning true consumes that ACTION_DOWN, so TabLayout and its tab views never receive
         * it.
         */
        boolean onFilter(int index, TabLayout.Tab tab);
    }

    /**
     * 设置是否可点击
     *
     * @param onFilterListener listener
     * @param abort            abort
     * @param indexes          indexes
     */
    public void setSelectionFilter(OnFilterListener onFilterListener, boolean abort, int... indexes) {
        // Replaces any earlier filter. With an empty indexes array, abort false sends every tab to
        // the listener and abort true sends none.
        this.abort = abort;
        this.onFilterListener = onFilterListener;
        this.indexes = indexes;
    }

    /**
     * 不弹消息通知
     */
    private boolean passiveIgnore = false;
    /**
     * 不发送消息通知
     */
    private boolean positiveIgnore = false;

    public DynamicTab(Context context) {
        this(context, null);
    }

    public DynamicTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destory() {

    }

    /**
     * 准备就绪
     *
     * @param viewPager viewPager
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The superclass first creates one tab per adapter page, and each tab then gets a fresh
        // DynamicTabItem with no icons, replacing any custom view it had.
        super.setupWithViewPager(viewPager);
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setCustomView(new DynamicTabItem(getContext()));
        }
    }

    /**
     * 准备工作 TabLayout.OnTabSelectedListener
     *
     * @param pager pager
     */
    public void setupWithFragmentPager(final StaticFragmentPager pager) {
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 通知点击 跳转
                LogHelper.w(TAG, "onTabSelected:" + tab.getPosition());
                // The passive flag means the pager or updateTab caused this selection; it is
                // consumed once here so the pager is not switched again.
                if (isPassiveIgnore()) {
                    setPassiveIgnore(false);
                } else {
                    // Marks the onPageSelected that setCurrentItem fires synchronously through
                    // setCurrentPosition as an echo of this tap.
                    setPositiveIgnore(true); //向ViewPager 发送消息时 忽略点击事件
                    pager.setCurrentItem(tab.getPosition()); // 激活产生联动
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs for every setCurrentItem made after this listener is set, including the one made
        // from the tab listener above.
        pager.setOnPageChangeListener(new StaticFragmentPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 被动切换 导致消息通知
                if (!isPositiveIgnore()) {
                    setPositiveIgnore(false);
                    setPassiveIgnore(true);
                } else {
                    setPositiveIgnore(false);
                }
                hackSelectTab(getTabAt(position));
            }
        });
    }

    public synchronized boolean isPositiveIgnore() {
        return positiveIgnore;
    }

    /**
     * @param igore isIgnore
     */
    public synchronized void setPositiveIgnore(boolean igore) {
        this.positiveIgnore = igore;
    }

    public synchronized boolean isPassiveIgnore() {
        return passiveIgnore;
    }

    public synchronized void setPassiveIgnore(boolean passiveIgnore) {
        this.passiveIgnore = passiveIgnore;
    }

    /**
     * tab跳转 hack方式
     *
     * @param tab tab
     */
    private void hackSelectTab(TabLayout.Tab tab) {
        // 通过反射调用父类的 selectTab
        Class<?> clazz = getClass().getSuperclass();
        try {
            // Calls selectTab(Tab) declared on the runtime class's superclass (TabLayout for a
            // plain DynamicTab). Any reflection failure is printed and the tab is left as it was.
            Method selectTab = clazz.getDeclaredMethod("selectTab", Tab.class);
            selectTab.setAccessible(true);
            selectTab.invoke(this, tab);
            selectTab.setAccessible(false);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param index     消息下标
     * @param isVisible 是否显示
     */
    public void notify(int index, boolean isVisible) {
        // With 3 tabs, index 2 passes (3 >= 3) and index 3 is ignored. The tab's custom view must
        // be a DynamicTabItem.
        if (getTabCount() >= index + 1) {
            Tab tabAt = getTabAt(index);
            ((DynamicTabItem) tabAt.getCustomView()).setBadgeVisible(isVisible);
        }
    }

    /**
     * 更新
     *
     * @param seletedArr seletedArr
     * @param normalArr  normalArr
     * @param <T>        <T>
     */
    public <T> void updateTab(T[] seletedArr, T[] normalArr) {
        updateTab(seletedArr, normalArr, null, DEFAULT_COLOR);
    }

    public <T> void updateTab(T[] seletedArr, T[] normalArr, int color) {
        updateTab(seletedArr, normalArr, null, color);
    }

    public <T> void updateTab(T[] seletedArr, T[] normalArr, DynamicTabItem.OnClickCallback callback) {
        updateTab(seletedArr, normalArr, callback, DEFAULT_COLOR);
    }

    /**
     * 通用方法 用来更新
     *
     * @param seletedArr 选中 <integer/ string />
     * @param normalArr  natual<integer/ string />
     * @param <T>        <T>
     */
    public <T> void updateTab(T[] seletedArr, T[] normalArr, DynamicTabItem.OnClickCallback callback, int color) {
        // Both arrays must be non-null, equally long, non-empty and at least as long as the tab
        // count, and the first selected element must be a String, Integer or BitmapDrawable;
        // otherwise nothing changes. Only element 0 is type-checked.
        int tabCount = getTabCount();
        // 一次设定tab之后固定 只提供setter
        if (null != seletedArr && null != normalArr
                && seletedArr.length == normalArr.length && seletedArr.length != 0
                && tabCount <= seletedArr.length
                && (seletedArr[0] instanceof String ||
                seletedArr[0] instanceof Integer ||
                seletedArr[0] instanceof BitmapDrawable)
                ) {
            // For example, 4 tabs with 4-element arrays are re-iconed in place, 5-element arrays
            // rebuild the tabs, and 3-element arrays change nothing.
            if (tabCount == seletedArr.length) {
                for (int i = 0; i < tabCount; i++) {
                    Tab tab = getTabAt(i);
                    DynamicTabItem item = (DynamicTabItem) tab.getCustomView();
                    item.setIconGeneric(seletedArr[i], normalArr[i]).setBgColor(color);
                }
            } else if (tabCount < seletedArr.length) {
                removeAllTabs();
                int length = seletedArr.length;
                // Raised before the tabs are re-added, so the selection made while adding them is
                // absorbed by onTabSelected instead of moving the pager.
                setPassiveIgnore(true);
                for (int i = 0; i < length; i++) {
                    DynamicTabItem customView = new DynamicTabItem(getContext()).setIconGeneric(seletedArr[i], normalArr[i]).setBgColor(color);
                    addTab(newTab().setCustomView(customView));
                }
            }

            // 调整tab容器的边距
            fixTabLayout(this);
            requestLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. Each tab is hit-tested by its container, the custom view's
        // parent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int tabCount = getTabCount();
            for (int i = 0; i < tabCount; i++) {
                View customView = getTabAt(i).getCustomView();
                if (inRangeOfView((View) customView.getParent(), ev) && checkAbort(i)) {
                    if (null != onFilterListener && onFilterListener.onFilter(i, getTabAt(i))) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断touch点 是否在view中
     *
     * @param view  view
     * @param event touch
     * @return boolean
     */
    private boolean inRangeOfView(View view, MotionEvent event) {
        // The hit test uses screen coordinates against getRawX/getRawY and includes the edges: a
        // view at x=100 with width 50 accepts x from 100 to 150.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        if (event.getRawX() < x || event.getRawX() > (x + view.getWidth())
                || event.getRawY() < y || event.getRawY() > (y + view.getHeight()))
            return false;
        return true;
    }

    /**
     * 获取是否可点
     *
     * @param index index
     * @return boolean
     */
    private boolean checkAbort(int index) {
        // The default is the inverse of abort, and a listed index gets abort itself. For abort
        // false with indexes {2}, index 2 returns false while 0 and 1 return true; with abort
        // true, only 2 returns true.
        boolean ret;
        if (!abort) ret = true; else ret = false;
        for (int i = 0; i < indexes.length; i++) {
            if (index == indexes[i]) {
                ret = abort;
                break;
            }
        }
        return ret;
    }

    /**
     * 调整tab容器的边距、对齐方式与背景
     *
     * @param tl tl
     */
    public static void fixTabLayout(TabLayout tl) {
        // Tab 0 gets placeholder text and a platform icon. Every tab must already have a custom
        // view, because its parent is cast to LinearLayout below.
        if (tl.getTabCount() > 0) {
            Tab tabAt = tl.getTabAt(0);
            tabAt.setText(" ");
            tabAt.setIcon(android.R.drawable.star_on); //占位
        }
        int tabCount = tl.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            LinearLayout group = (LinearLayout) tl.getTabAt(i).getCustomView().getParent();
            // The container gets no padding, bottom gravity and a transparent background, so the
            // item sits on the container's lower edge without inset.
            ViewCompat.setPaddingRelative(group, 0, 0, 0, 0);
            group.setGravity(Gravity.BOTTOM);
            group.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
