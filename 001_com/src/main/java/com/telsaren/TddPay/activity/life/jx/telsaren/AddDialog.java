/*
 * Shows a full-screen loading dialog with a frame animation, driven through static methods so that
 * one current instance is tracked. start builds a fresh dialog from shake_loading_dialog,
 * dismissing any earlier one, then shows it, starts the animation and posts a timer to close it
 * after the given seconds. stop, the back key and the timer share the static fields addDialog,
 * mContext and loading_animationDrawable. Each clears them on close and reports to the static
 * CallBack, and the timer acts only if its dialog is still the current one.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

public class AddDialog extends Dialog {

    /**
     * Static and overwritten by every constructor, so it refers to the animation of the most
     * recently built dialog.
     */
    private static AnimationDrawable loading_animationDrawable;
    private static int default_width = 160; // 默认宽度
    private static int default_height = 120;// 默认高度

    public static AddDialog addDialog;
    /**
     * Neither stop nor the timer clears this; it stays set for later dialogs until setCallBack
     * replaces it.
     */
    private static CallBack mCallBack;
    private static android.content.Context mContext;

    private ImageView loading_img;

    public AddDialog(android.content.Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);

    }

    public AddDialog(android.content.Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        mContext = context;
        Window window = getWindow();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = window.getAttributes();
        getDensity(context);

        /** 窗口的宽和高 */
        params.width = wm.getDefaultDisplay().getWidth();
        params.height = wm.getDefaultDisplay().getHeight();
        /** 窗口显示的位置 */
        params.gravity = Gravity.CENTER;

        /** 设置窗口背景蒙板的透明度为0.0 */
        params.dimAmount = 0.0f;

        /** 设置窗口的透明度是1.0 */
        params.alpha = 1.0f;

        window.setAttributes(params);

        // The layout must contain loading_img and the background must be an AnimationDrawable,
        // otherwise these lines throw on the null view or on the cast.
        loading_img = (ImageView) findViewById(R.id.loading_img);
        loading_img.setBackgroundResource(R.drawable.dialog_animation);
        loading_animationDrawable = (AnimationDrawable) loading_img.getBackground();

    }

    /**
     * 获取手机分辨率密度值.
     */
    private float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    /**
     * 停止“ 正在加载... ”
     */
    public static void stop() {
        // The onStop callback fires only if the dialog was showing; the statics are cleared either
        // way.
        if (addDialog != null) {
            if (addDialog.isShowing()) {
                addDialog.dismiss();
                loading_animationDrawable.stop();
                onStop(mContext);
            }
            addDialog = null;
            mContext = null;
            loading_animationDrawable = null;
        }

    }

    /**
     * 显示“ 正在加载... ”
     */
    public static void start(Context context) {
        // The default timeout is 15 seconds.
        start(context, 15);
    }

    /**
     * 显示“ 正在加载... ”，超过 time 秒后自动关闭
     */
    public static void start(final Context context, int time) {

        // A previous dialog is dismissed here without calling onStop.
        if (addDialog != null) {
            if (addDialog.isShowing()) {
                addDialog.dismiss();
                loading_animationDrawable.stop();
            }
            addDialog = null;
            addDialog = new AddDialog(context, R.layout.shake_loading_dialog,
                    R.style.FullHeightDialog);
        } else {
            addDialog = new AddDialog(context, R.layout.shake_loading_dialog,
                    R.style.FullHeightDialog);
        }

        if (!addDialog.isShowing()) {
            addDialog.show();
            loading_animationDrawable.start();
        }

        // Captured so the timer acts on this dialog only. Example: start at 0 s with 15, then
        // start again at 10 s. The first timer fires at 15 s, finds a different addDialog and does
        // nothing, and the second timer closes the new dialog at 25 s.
        final AddDialog dialog = addDialog;
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addDialog != null && addDialog == dialog) {
                    if (addDialog.isShowing()) {
                        addDialog.dismiss();
                        loading_animationDrawable.stop();
                        onTimeOut(mContext);
                        onStop(mContext);
                    }
                    addDialog = null;
                    mContext = null;
                    loading_animationDrawable = null;
                }
            }
        }, time * 1000);
    }

    /**
     * Any exception thrown by the callback is caught and printed, and false is returned; start and
     * stop ignore this result.
     */
    public static boolean onStop(Context context) {
        boolean back = false;
        try {
            if (mCallBack != null) {
                back = mCallBack.onStop(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }

    public static boolean onTimeOut(Context context) {
        boolean back = false;
        try {
            if (mCallBack != null) {
                back = mCallBack.onTimeOut(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }

    public static void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stop();
        }
        // Returning false lets the default key handling continue after stop.
        return false;
    }


    public interface CallBack {
        public boolean onTimeOut(Context context);

        public boolean onStop(Context context);
    }
}
