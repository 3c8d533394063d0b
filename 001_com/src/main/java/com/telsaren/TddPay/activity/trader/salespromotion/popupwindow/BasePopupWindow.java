/*
 * Base for popups that subclasses fill with their own layout. initPopupWindow inflates the layout,
 * passes it to the createPopupWindow hook, then wraps it in a full-width, content-height
 * PopupWindow with shared back-key, dismiss and touch handling. The show variants display it at
 * the bottom of the anchor's window or as a dropdown below the anchor, and hidden dismisses it. An
 * optional masking view is made visible on show and gone on hide. initPopupWindow must run before
 * any show call, because the activity, anchor, callback and mask it stores are used by every later
 * call.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;

/**
 * PopupWindow基类
 */
public class BasePopupWindow {

    /**
     * Static, so it is shared by every subclass; getInstance returns it and hidden resets it to
     * null on every hide.
     */
    protected static BasePopupWindow mInstance = null;// 单例
    protected Activity activity;
    public PopupWindow popupWindow = null;
    protected View view = null;
    /**
     * Reset to false by the touch interceptor on each touch of the popup.
     */
    protected boolean isScroll = false;
    protected PopItemClick callback;
    protected View dialogView;

    public static BasePopupWindow getInstance() {
        return mInstance;
    }

    /**
     * Hook called with the freshly inflated layout before the PopupWindow is built, so subclasses
     * bind their views here; the base does nothing.
     */
    public void createPopupWindow(View v) {

    }

    /**
     * Overload with a masking view, which show makes visible and hidden hides. Calling it again
     * replaces the previous PopupWindow and its listeners.
     */
    public void initPopupWindow(Activity activity, View view, View vwMaskingP, int layoutID, final PopItemClick callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
        this.vwMasking = vwMaskingP;

        View dialogView = LayoutInflater.from(activity).inflate(layoutID, null);
		/*由子类填充界面*/
        createPopupWindow(dialogView);

        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older platform versions,
        // where setOutsideTouchable alone does not.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindowAinmation);// 动画
        popupWindow.setOutsideTouchable(true);// 点击外部可关闭
        //手机适配完美解决软键盘和popupwindow遮挡的情况
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(true);// 获取焦点
        // Back on the content view hides the popup, drops focus and returns true to consume the
        // key. Other keys return false and pass on.
        dialogView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidden();
                    popupWindow.setFocusable(false);
                    popupWindow.update();
                    flag = true;
                }
                return flag;
            }
        });
        // Also runs when the popup closes by an outside touch, so the mask is hidden and the
        // static instance is cleared on that path too, not only when hidden is called directly.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hidden();
                popupWindow.setFocusable(false);
                popupWindow.update();
            }
        });
        // Every touch restores the focus that the back and dismiss handlers removed. Returning
        // false lets the touch continue to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll = false;
                popupWindow.setFocusable(true);
                popupWindow.update();
                return false;
            }
        });
    }

    /*如果某个界面不需要遮罩，可以用这个方法*/
    public void initPopupWindow(Activity activity, View view, int layoutID, final PopItemClick callback) {
        // Same as the masking overload, except that vwMasking is left as it was, so a mask set by
        // an earlier call on this object is still shown and hidden.
        this.activity = activity;
        this.view = view;
        this.callback = callback;

        View dialogView = LayoutInflater.from(activity).inflate(layoutID, null);
		/*由子类填充界面*/
        createPopupWindow(dialogView);

        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindowAinmation);// 动画
        popupWindow.setOutsideTouchable(true);// 点击外部可关闭
        //手机适配完美解决软键盘和popupwindow遮挡的情况
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(true);// 获取焦点
        dialogView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidden();
                    popupWindow.setFocusable(false);
                    popupWindow.update();
                    flag = true;
                }
                return flag;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hidden();
                popupWindow.setFocusable(false);
                popupWindow.update();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll = false;
                popupWindow.setFocusable(true);
                popupWindow.update();
                return false;
            }
        });
    }

    /**
     * Optional overlay toggled by show and hidden; null means no mask.
     */
    private View vwMasking;

    /*如果某个界面有遮罩，可以用这个方法*/
    public void initPopupWindow(Activity activity, View view, View vwMaskingP, int layoutID, final PopItemClick callback, boolean isAddAnimation) {
        // Differs from the first overload only in that the popup animation style is applied only
        // when isAddAnimation is true.
        this.activity = activity;
        this.view = view;
        this.callback = callback;
        this.vwMasking = vwMaskingP;

        View dialogView = LayoutInflater.from(activity).inflate(layoutID, null);
		/*由子类填充界面*/
        createPopupWindow(dialogView);

        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (isAddAnimation) {
            popupWindow.setAnimationStyle(R.style.PopupWindowAinmation);// 动画
        }
        popupWindow.setOutsideTouchable(true);// 点击外部可关闭
        //手机适配完美解决软键盘和popupwindow遮挡的情况
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(true);// 获取焦点
        dialogView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidden();
                    popupWindow.setFocusable(false);
                    popupWindow.update();
                    flag = true;
                }
                return flag;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hidden();
                popupWindow.setFocusable(false);
                popupWindow.update();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll = false;
                popupWindow.setFocusable(true);
                popupWindow.update();
                return false;
            }
        });
    }

    /**
     * @return 是否已显示
     */
    public boolean hasShowing() {
        // Null-safe, so it returns false before initPopupWindow has run.
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 消失
     */
    public void hidden() {
        // Cleared before the null check, so the static instance is reset even when no popup was
        // built.
        mInstance = null;
        if (popupWindow != null) {
            popupWindow.dismiss();
            //隐藏遮罩
            if (vwMasking != null) {
                vwMasking.setVisibility(View.GONE);
                vwMasking.invalidate();
            }
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Does nothing if the popup is already showing, if no activity was stored because
        // initPopupWindow has not run, or if the activity is finishing.
        if (!hasShowing()) {
            // 防止空指针异常
            if (activity != null && !activity.isFinishing()) {
                if (view == null) {
                    // Without an anchor the activity's decor view is used, which places the popup
                    // at the bottom centre of the whole window.
                    view = activity.getWindow().getDecorView();
                }
                popupWindow.showAtLocation(
                        view,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (vwMasking != null) {
                    vwMasking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示
     */
    public void show(int type) {
        // type is not read; the popup is shown directly below the anchor view.
        if (!hasShowing()) {
            // 防止空指针异常
            if (activity != null && !activity.isFinishing()) {
                if (view == null) {
                    view = activity.getWindow().getDecorView();
                }

                popupWindow.showAsDropDown(
                        view);

                if (vwMasking != null) {
                    vwMasking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 在锚点下方按偏移显示
     * @param type
     * @param xoff
     * @param yoff
     */
    public void show(int type, int xoff, int yoff) {
        if (!hasShowing()) {
            // 防止空指针异常
            if (activity != null && !activity.isFinishing()) {
                if (view == null) {
                    view = activity.getWindow().getDecorView();
                }
                // Like show(int), but the popup is shifted by xoff and yoff pixels from the
                // dropdown position; e.g. a yoff of 10 places it 10 pixels lower.
                popupWindow.showAsDropDown(view, xoff, yoff);

                if (vwMasking != null) {
                    vwMasking.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Callback stored by initPopupWindow for subclasses to report the position of a chosen item.
     */
    public interface PopItemClick {
        void onPopItemClick(int position);
    }


}
