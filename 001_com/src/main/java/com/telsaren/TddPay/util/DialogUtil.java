/*
 * Builds, shows and dismisses the app's modal dialogs through static methods, keeping the live
 * instances in static fields so any screen can close what another opened. Loading spinners go into
 * dialog, payDialog or dialogScanQR, and prompts with buttons go into tipDialog. DIALOG_TYPE
 * records which kind was shown last: 0 for loading, 1 for prompts. Show methods first call
 * getOnClickListener, which closes the current dialog and prompt and wraps button listeners so
 * that a click resets DIALOG_TYPE to 0. dismissDialog and dismissPayDialog do nothing while
 * DIALOG_TYPE is 1, so a prompt survives loading-dismiss calls until one of its wrapped buttons is
 * pressed. A shared 40-second CountDownTimer rewrites the loading text and tries to close the
 * loading dialogs when it ends.
 */
package com.telsaren.TddPay.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.view.SwipingCardAnimDialog;
import com.telsaren.TddPay.view.dialog.CartTipDialog;

import pl.droidsonroids.gif.GifImageView;

/**
 * All dialogs, their views and the timer live in static fields shared across screens, so a call
 * made from one screen replaces or closes what another screen showed.
 */
public class DialogUtil {
    /** 默认显示时间 */
    private final static long SHOWTIME = 0;
    /**
     * Shared by the text and plain loading variants and also by the clock, version and card-swipe
     * dialogs. Each show call overwrites it, so only the latest one can be reached through this
     * field.
     */
    private static Dialog dialog;
    /**
     * tv_msg and tv_show are set only by the two state-message methods; once tv_msg is non-null,
     * those methods update these views instead of building a dialog. dialog_info is the view the
     * countdown timer writes to.
     */
    private static TextView dialog_info, tv_msg, tv_show;
    /**
     * Holds TipDialog or CartTipDialog prompts, tracked apart from dialog so that dismissDialog
     * can tell a showing prompt from a showing loading dialog.
     */
    private static Dialog tipDialog;
    private static ImageView dialog_cancel;
    private static GifImageView gifs1, gif2;
    // 上次显示loading的时间
    private static long showDialogTime = 0;
    public static boolean isDefaultTime = true;
    private static GlobalVariable global;
    /**
     * payDialog is touched only by showPayLoadingDialog and dismissPayDialog, and dialogScanQR
     * only by the scan-QR pair, so dismissDialog and dismissDialogWithoutLimit never close either
     * one.
     */
    private static Dialog payDialog, dialogScanQR;
    /** 当前显示的Dialog类型 */
    private static int DIALOG_TYPE = 0;

    /**
     * 加载超时倒计时
     */
    static CountDownTimer countDownTimer;

    /**
     * Overrides nothing, which compiles only when every method of that interface has a default
     * body. The cancel handlers install it on the shared request just before stopRequest.
     */
    static IHttpRequest.CancelRequestInterface cancelRequestInterface = new IHttpRequest.CancelRequestInterface() {};

    /**
     * Passed to the three-argument showLoadingDialog. Its onDismiss runs after the cancel icon has
     * dismissed the dialog, in place of finishing the activity.
     */
    public interface OnLoadingDialogDismissListener {
        public void onDismiss(Dialog dialog);
    }

    public static void showLoadingDialogWithTextDown(Context context, String showString) {
        try {
            DIALOG_TYPE = 0;
            // Called only for its side effect of closing any showing dialog and prompt; the null
            // result is dropped.
            getOnClickListener(null);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            RelativeLayout linearLayout = (RelativeLayout) layoutInflater.inflate(R.layout.dialog_loading_down, null);
            gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif03);
            gifs1.setImageResource(R.drawable.load03);
            TextView textView = (TextView) linearLayout.findViewById(R.id.textView1);
            textView.setText(showString);
            dialog = new Dialog(context, R.style.TipDialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            // 60% of the display width, truncated: 1080 px gives (int) 648.0 = 648 px.
            p.width = (int) (d.getWidth() * 0.6);
            dialogWindow.setAttributes(p);
            dialog.setContentView(linearLayout);
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置msg和显示的文字<br>
     */
    public static void showLoadingDialogWithTextDown(Context context, String stateMsg, String showStr) {
        // A null or empty stateMsg, or no earlier view to write into, builds a new dialog.
        // Otherwise the texts of the views from the last build are changed in place, without
        // checking that their dialog is still showing.
        if (stateMsg == null || stateMsg.equals("") || tv_msg == null) {
            try {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                RelativeLayout linearLayout = (RelativeLayout) layoutInflater
                        .inflate(R.layout.dialog_loading_down, null);
                gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif03);
                gifs1.setImageResource(R.drawable.load03);
                // Kept in static fields so that later calls with a non-empty stateMsg can update
                // this dialog instead of replacing it.
                tv_show = (TextView) linearLayout.findViewById(R.id.textView1);
                tv_msg = (TextView) linearLayout.findViewById(R.id.tv_state_msg);
                tv_msg.setText(stateMsg);
                tv_show.setText(showStr);
                dialog = new Dialog(context, R.style.TipDialog);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                dialog.setContentView(linearLayout, lp);
                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                // 70% of the display width: 720 px gives 504 px.
                p.width = (int) (d.getWidth() * 0.7);
                dialogWindow.setAttributes(p);
                dialog.show();
                dialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // These views may belong to a dialog built by showLoadingDialogWithTextDownLogin,
            // since both methods assign the same fields. An empty showStr keeps the previous lower
            // text.
            tv_msg.setText(stateMsg);
            if (!showStr.equals(""))
                tv_show.setText(showStr);

        }

    }
    
    
    /**
     * 设置msg和显示的文字<br>
     */
    public static void showLoadingDialogWithTextDownLogin(Context context, String stateMsg, String showStr) {
        // Same logic as showLoadingDialogWithTextDown with a state message, but it inflates a
        // different layout. Both methods write tv_msg and tv_show, so either method's update
        // branch targets whichever dialog was built last.
        if (stateMsg == null || stateMsg.equals("") || tv_msg == null) {
            try {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                RelativeLayout linearLayout = (RelativeLayout) layoutInflater
                        .inflate(R.layout.dialog_loading_down_login1, null);
                gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif03);
                gifs1.setImageResource(R.drawable.load03);
                tv_show = (TextView) linearLayout.findViewById(R.id.textView1);
                tv_msg = (TextView) linearLayout.findViewById(R.id.tv_state_msg);
                tv_msg.setText(stateMsg);
                tv_show.setText(showStr);
                dialog = new Dialog(context, R.style.TipDialog);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                dialog.setContentView(linearLayout, lp);
                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.7);
                dialogWindow.setAttributes(p);
                dialog.show();
                dialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tv_msg.setText(stateMsg);
            if (!showStr.equals(""))
                tv_show.setText(showStr);

        }

    }
    
    /**
     * 登录加载中<br>
     */
    public static void showSignInLoadingDialog(Context context) {
        try {
            DIALOG_TYPE = 0;
            getOnClickListener(null);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout linearLayout = (LinearLayout) layoutInflater
                    .inflate(R.layout.dialog_loading_down_login, null);
            ImageView iv_sign_loading = (ImageView) linearLayout.findViewById(R.id.iv_sign_loading);
            iv_sign_loading.setImageResource(R.drawable.ic_loading_large);
            // Uses a different style from the other loading dialogs, and the window is sized to
            // its content and centered rather than set to a share of the display width.
            dialog = new Dialog(context, R.style.TipDialog1);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dialog.setContentView(linearLayout, lp);
            Window dialogWindow = dialog.getWindow();
            LayoutParams lp3 = dialogWindow.getAttributes();
            lp3.height = LayoutParams.WRAP_CONTENT;
            lp3.width = LayoutParams.WRAP_CONTENT;
            lp3.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp3);
            // One turn from 0 to 359 degrees every 200 ms, repeated with an INFINITE count, and
            // started before the dialog is shown.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_sign_loading, "rotation", 0, 359);
            animator.setDuration(200);
            animator.setRepeatCount(ObjectAnimator.INFINITE);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator);
            animatorSet.start();
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialogWithTextUP(Context context) {
        try {
            DIALOG_TYPE = 0;
            getOnClickListener(null);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // No text is set here, so the layout's own text is kept.
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_loading_up, null);
            gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif04);
            gifs1.setImageResource(R.drawable.load03);
            dialog = new Dialog(context, R.style.TipDialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.6);
            dialogWindow.setAttributes(p);
            dialog.setContentView(linearLayout);
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialogWithTextUP(Context context, String showString, View.OnClickListener btnOnClick) {
        try {
            DIALOG_TYPE = 0;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_loading_up, null);
            gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif04);
            gifs1.setImageResource(R.drawable.load03);
            TextView textView = (TextView) linearLayout.findViewById(R.id.textView1);
            textView.setText(showString);
            // The whole content view is the click target. The wrapper returned by
            // getOnClickListener sets DIALOG_TYPE to 0 before calling btnOnClick. A null
            // btnOnClick gives null, so no listener runs.
            linearLayout.setOnClickListener(getOnClickListener(btnOnClick));
            dialog = new Dialog(context, R.style.TipDialog);
            dialog.setContentView(linearLayout);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.6);
            dialogWindow.setAttributes(p);
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialogWithTextDown(Context context, String showString,
            View.OnClickListener btnOnClick) {
        try {
            DIALOG_TYPE = 0;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflates dialog_loading_up with the same ids as the three-argument
            // showLoadingDialogWithTextUP, so both produce the same dialog.
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_loading_up, null);
            gifs1 = (GifImageView) linearLayout.findViewById(R.id.dialog_gif04);
            gifs1.setImageResource(R.drawable.load03);
            TextView textView = (TextView) linearLayout.findViewById(R.id.textView1);
            textView.setText(showString);
            linearLayout.setOnClickListener(getOnClickListener(btnOnClick));
            dialog = new Dialog(context, R.style.TipDialog);
            dialog.setContentView(linearLayout);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.6);
            dialogWindow.setAttributes(p);
            dialog.show();
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时
     * @param totalTime 倒计时时间
     */
    public static void showClockLoadingDialog(Context mContext, String showString, View.OnClickListener btnOnClick,
            int totalTime, ClockLoadingDialog.OnTimeUpListener timeUpListener) {
        try {
            DIALOG_TYPE = 0;
            // Stored in dialog, so dismissDialog closes it while DIALOG_TYPE is 0. totalTime and
            // timeUpListener go to ClockLoadingDialog unchanged.
            dialog = new ClockLoadingDialog(mContext, showString, getOnClickListener(btnOnClick), totalTime,
                    timeUpListener);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            // Half the display width: 1080 px gives 540 px.
            p.width = (int) (d.getWidth() * 0.5);
            dialogWindow.setAttributes(p);

            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 倒计时
     * 
     * @param totalTime 倒计时时间
     */
    public static void showClockLoadingDialogWithCallBack(Context mContext, String showString,
            View.OnClickListener btnOnClick, int totalTime, ClockLoadingDialog.OnTimerStopListener timerStopListener) {
        try {
            DIALOG_TYPE = 0;
            // Differs from showClockLoadingDialog only in the listener type handed to the
            // ClockLoadingDialog constructor.
            dialog = new ClockLoadingDialog(mContext, showString, getOnClickListener(btnOnClick), totalTime,
                    timerStopListener);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.5);
            dialogWindow.setAttributes(p);
            
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一个按钮 ,按钮文字自定义<br>
     */
    public static void showTipDialog(Context context, String showString, View.OnClickListener btnOnClick, String btnText) {
        try {
            // These two exact messages return before anything is built: no tip is shown, the
            // current dialogs stay open and DIALOG_TYPE is left as it was.
            if ("无法连接移动即时通讯通知服务器".equals(showString) || "无法连接移动即时通讯服务器".equals(showString)) {
                return;
            } else {
                DIALOG_TYPE = 1;
                // getOnClickListener runs while the constructor arguments are evaluated, so the
                // old dialog and prompt close before this TipDialog is built. After a click on its
                // button, DIALOG_TYPE is back to 0 and the loading-dismiss calls work again.
                tipDialog = new TipDialog(context, showString, getOnClickListener(btnOnClick), btnText);
                tipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 可选是否可取消的dialog
     */
    public static void showTipDialog(Context context, String showString, View.OnClickListener btnOnClick, String btnText, boolean isCloseForBack) {
        try {
            // This overload has no early return, so the two messages the other overloads skip are
            // shown here. isCloseForBack goes to setCancelable, which decides whether the back key
            // closes the prompt.
            DIALOG_TYPE = 1;
            tipDialog = new TipDialog(context, showString, getOnClickListener(btnOnClick), btnText);
            tipDialog.setCancelable(isCloseForBack);
            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 两个按钮<br>
     */
    public static void showTipExitDialog(Context context, String showString, View.OnClickListener leftOnClickListener,
            String leftBtnText, View.OnClickListener rightOnClickListener, String rightBtnText) {
        try {
            DIALOG_TYPE = 1;
            // Each button gets its own wrapper, so a click on either one resets DIALOG_TYPE to 0
            // before its listener runs. A null listener stays null.
            tipDialog = new TipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnText,
                    getOnClickListener(rightOnClickListener), rightBtnText);
            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 两个按钮(可选是否可取消)<br>
     */
    public static void showTipExitDialog(Context context, String showString, View.OnClickListener leftOnClickListener,
            String leftBtnText, View.OnClickListener rightOnClickListener, String rightBtnText, boolean isCloseForBack) {
        try {
            DIALOG_TYPE = 1;
            tipDialog = new TipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnText,
                    getOnClickListener(rightOnClickListener), rightBtnText);
            tipDialog.setCancelable(isCloseForBack);
            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车提示dialog(可选是否可取消)
     */
    public static void showCartTipDialog(Context context, String showString, View.OnClickListener leftOnClickListener,
            String leftBtnText, View.OnClickListener rightOnClickListener, String rightBtnText, boolean isCloseForBack) {
        try {
            DIALOG_TYPE = 1;
            // Stored in tipDialog like a TipDialog, so dismissDialog and dismissTipDialog handle
            // it the same way.
            tipDialog = new CartTipDialog(context, showString, getOnClickListener(leftOnClickListener), leftBtnText,
                    getOnClickListener(rightOnClickListener), rightBtnText);
            tipDialog.setCancelable(isCloseForBack);
            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTipDialog(Context context, String showString) {
        try {
            // The same two messages as in the button-text overload return here, leaving the
            // current dialogs and DIALOG_TYPE untouched.
            if ("无法连接移动即时通讯通知服务器".equals(showString) || "无法连接移动即时通讯服务器".equals(showString)) {
                return;
            } else {
                DIALOG_TYPE = 1;
                // No listener is wrapped, so pressing the confirm button does not reset
                // DIALOG_TYPE. dismissDialog and dismissPayDialog stay inert until another method
                // here sets the type to 0.
                tipDialog = new TipDialog(context, showString, getOnClickListener(null), context
                        .getString(R.string.sure));
                tipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可选是否可取消的dialog
     */
    public static void showTipDialog(Context context, String showString, boolean isCloseForBack) {
        try {
            if ("无法连接移动即时通讯通知服务器".equals(showString) || "无法连接移动即时通讯服务器".equals(showString)) {
                return;
            } else {
                DIALOG_TYPE = 1;
                tipDialog = new TipDialog(context, showString, getOnClickListener(null), context
                        .getString(R.string.sure));
                tipDialog.setCancelable(isCloseForBack);
                tipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialog(Context context, String showString) {
        // A null listener makes the cancel icon finish the activity.
        showLoadingDialog(context, showString, null);
    }

    @SuppressLint("SetTextI18n")
    public static void showLoadingDialog(Context context, String showString,
                                         final OnLoadingDialogDismissListener listener) {
        try {
            DIALOG_TYPE = 0;
            getOnClickListener(null);

            // The context must be an Activity. Any other context makes this cast throw
            // ClassCastException, the catch below swallows it, and nothing is shown.
            final Activity activity = (Activity) context;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.dialog_loading, null);
            gifs1 = (GifImageView) view.findViewById(R.id.dialog_gif02);
            gifs1.setImageResource(R.drawable.load03);
            dialog_info = (TextView) view.findViewById(R.id.dialog_info);
            // Appends five dots to the text. No countdown is started here, so the text stays as
            // set.
            dialog_info.setText(showString + ".....");
            dialog = new Dialog(context, R.style.TipDialog);
            dialog.setContentView(view);
            dialog_cancel = (ImageView) view.findViewById(R.id.dialog_cancel);
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the cancel icon closes the dialog and finishes the
                    // activity. With one, it closes the dialog and passes it to onDismiss, leaving
                    // the activity open.
                    if (listener == null) {
                        global = GlobalVariable.getInstance();
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        dialog.dismiss();
                        listener.onDismiss(dialog);
                    }
                }
            });
            // Recorded for the SHOWTIME check in the single-argument loading methods.
            showDialogTime = System.currentTimeMillis();
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (d.getWidth() * 0.6);
            dialogWindow.setAttributes(p);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整dialog显示时间和默认时间调整<br>
     */
    public void showLoadingDiaLogByTime(Context context, int time) {
        // Shows the default loading dialog first, then sets the static isDefaultTime and this
        // instance's times.
        showLoadingDialog(context);
        isDefaultTime = false;
        times = time;
    }

    public int times;

    public static void showLoadingDialog(Context context) {
        try {
            // Elapsed time must exceed SHOWTIME (0 ms), so only a call in the same millisecond as
            // the last recorded show is skipped. For example, showDialogTime 1000 and a current
            // time of 1000 give 0 > 0, which is false.
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                final Activity activity = (Activity) context;
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view = layoutInflater.inflate(R.layout.dialog_loading, null);
                dialog = new Dialog(context, R.style.TipDialog);
                dialog_info = (TextView) view.findViewById(R.id.dialog_info);
                dialog.setContentView(view);
                gifs1 = (GifImageView) view.findViewById(R.id.dialog_gif02);
                gifs1.setImageResource(R.drawable.load03);
                dialog_cancel = (ImageView) view.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        global = GlobalVariable.getInstance();
                        // The shared request is stopped before the dialog closes. The activity is
                        // then finished only when a request exists and reports that it has not
                        // finished; otherwise the screen stays.
                        if (global.getHttpRequest() != null) {
                            global.getHttpRequest().setCancelRequestInterface(cancelRequestInterface);
                            global.getHttpRequest().stopRequest();
                        }
                        dialog.dismiss();
                        if (global.getHttpRequest() != null && !global.getHttpRequest().getIsRequestFinish()) {
                            activity.finish();
                        }
                    }
                });
                showDialogTime = System.currentTimeMillis();
                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.6);
                dialogWindow.setAttributes(p);
                dialog.setCancelable(false);
                dialog.show();
                // Starts or restarts the shared 40-second timer, which writes the countdown into
                // dialog_info and calls dismissDialog when it ends.
                setTimer("拼命加载中，请稍后");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面内统一使用loading<br>
     */
    public static void showLoadingDialogInLayout(Context context) {
        try {
            // Neither updates showDialogTime nor starts the timer, so it holds back no later
            // loading call and never times out. Back and touches outside close it.
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view = layoutInflater.inflate(R.layout.dialog_loading1, null);
                // Fixed gif size in pixels for the current density: at density 3.0 this is 273 by
                // 165 px. The layout params object is changed in place.
                int loadingW = dpToPx(91);
                int loadingH = dpToPx(55);
                dialog = new Dialog(context, R.style.TipDialog1);
                dialog_info = (TextView) view.findViewById(R.id.dialog_info);
                dialog.setContentView(view);
                gif2 = (GifImageView) view.findViewById(R.id.dialog_gif02);
                ViewGroup.LayoutParams lp = gif2.getLayoutParams();
                lp.width = loadingW;
                lp.height = loadingH;
                gif2.setImageResource(R.drawable.gif_tdd_loading_with_bundge);
                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.4);
                dialogWindow.setAttributes(p);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码使用的loading<br>
     */
    @SuppressWarnings("deprecation")
    public static void showLoadingDialogScanQR(Context context) {
        try {
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view = layoutInflater.inflate(R.layout.dialog_loading1, null);
                int loadingW = dpToPx(91);
                int loadingH = dpToPx(55);
                // Kept in its own field, so only dismissDialogScanQR closes it. getOnClickListener
                // above still closes dialog and tipDialog.
                dialogScanQR = new Dialog(context, R.style.TipDialog1);
                dialogScanQR.setContentView(view);
                gif2 = (GifImageView) view.findViewById(R.id.dialog_gif02);
                ViewGroup.LayoutParams lp = gif2.getLayoutParams();
                lp.width = loadingW;
                lp.height = loadingH;
                gif2.setImageResource(R.drawable.scan_qr_loading);
                Window dialogWindow = dialogScanQR.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.4);
                dialogWindow.setAttributes(p);
                // Back closes it; touches outside do not.
                dialogScanQR.setCancelable(true);
                dialogScanQR.setCanceledOnTouchOutside(false);
                dialogScanQR.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPayLoadingDialog(Context context) {
        try {
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                final Activity activity = (Activity) context;
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view = layoutInflater.inflate(R.layout.dialog_loading, null);
                // Closes the previous pay dialog so that it is not left on screen once the field
                // points to the new one.
                if (payDialog != null)
                    payDialog.dismiss();
                payDialog = new Dialog(context, R.style.TipDialog);
                dialog_info = (TextView) view.findViewById(R.id.dialog_info);
                payDialog.setContentView(view);
                gifs1 = (GifImageView) view.findViewById(R.id.dialog_gif02);
                gifs1.setImageResource(R.drawable.load03);
                dialog_cancel = (ImageView) view.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the shared request and closes the dialog but, unlike
                        // showLoadingDialog, never finishes the activity.
                        global = GlobalVariable.getInstance();
                        if (global.getHttpRequest() != null) {
                            global.getHttpRequest().setCancelRequestInterface(cancelRequestInterface);
                            global.getHttpRequest().stopRequest();
                        }
                        payDialog.dismiss();
                    }

                });
                showDialogTime = System.currentTimeMillis();
                Window dialogWindow = payDialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.6);
                dialogWindow.setAttributes(p);
                payDialog.setCancelable(false);
                if (!payDialog.isShowing())
                    payDialog.show();
                // The timer's onFinish calls dismissPayDialog as well as dismissDialog, so this
                // dialog closes after 40 s when DIALOG_TYPE is 0.
                setTimer("拼命加载中，请稍后");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void dismissPayDialog() {
        // The timer is cancelled before DIALOG_TYPE is checked, so the countdown stops even when a
        // prompt (type 1) keeps the pay dialog open.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (DIALOG_TYPE != 0) {
            return;
        }
        if (payDialog != null && payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

    }

    public static void showLoadingDialogWithNoFinishActivity(Context context) {
        try {
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Starts no timer, and its cancel icon only stops the request, hides the gif and
                // text, and dismisses, so the activity is never finished. The window takes half
                // the display width.
                View view = layoutInflater.inflate(R.layout.dialog_loading, null);
                dialog = new Dialog(context, R.style.TipDialog);
                dialog.setContentView(view);
                dialog_info = (TextView) view.findViewById(R.id.dialog_info);
                gifs1 = (GifImageView) view.findViewById(R.id.dialog_gif02);
                gifs1.setImageResource(R.drawable.load03);
                dialog_cancel = (ImageView) view.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        global = GlobalVariable.getInstance();
                        if (global.getHttpRequest() != null) {
                            global.getHttpRequest().setCancelRequestInterface(cancelRequestInterface);
                            global.getHttpRequest().stopRequest();
                        }
                        gifs1.setVisibility(View.GONE);
                        dialog_info.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                showDialogTime = System.currentTimeMillis();
                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = m.getDefaultDisplay();
                LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.5);
                dialogWindow.setAttributes(p);
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示版本提示窗口<br>
     */
    public static void showVersion(Context mContext, String versionID, String showString,
            View.OnClickListener leftOnClickListener, String leftBtnText) {
        try {
            // Stored in dialog rather than tipDialog, with DIALOG_TYPE 1, so dismissDialog returns
            // early and leaves it open until a wrapped button sets the type back to 0.
            DIALOG_TYPE = 1;
            dialog = new VersionTipDialog(mContext, versionID, showString, getOnClickListener(leftOnClickListener),
                    leftBtnText);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示版本提示窗口<br>
     */
    public static void showVersion(Context mContext, String versionID, String showString,
            View.OnClickListener leftOnClickListener, String leftBtnText, View.OnClickListener rightOnClickListener,
            String rightBtnText) {
        try {
            DIALOG_TYPE = 1;
            dialog = new VersionTipDialog(mContext, versionID, showString, getOnClickListener(leftOnClickListener),
                    leftBtnText, getOnClickListener(rightOnClickListener), rightBtnText);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer first, then does nothing more while DIALOG_TYPE is 1. Otherwise a showing
     * prompt takes precedence and is handled through dismissTipDialog; the loading dialog is
     * closed only when no prompt is showing.
     */
    public static void dismissDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (DIALOG_TYPE != 0) {
            return;
        }
        if (dialog != null || tipDialog != null) {
            if (tipDialog != null && tipDialog.isShowing()) {
                dismissTipDialog();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Closes the loading dialog whatever DIALOG_TYPE is. The prompt still goes through
     * dismissTipDialog, which closes it only when DIALOG_TYPE is 0.
     */
    public static void dismissDialogWithoutLimit() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tipDialog != null) {
            dismissTipDialog();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissDialogScanQR() {
        if (dialogScanQR != null && dialogScanQR.isShowing()) {
            dialogScanQR.dismiss();
        }
    }

    /**
     * Also cancels the shared timer. While the loading dialog is open, it waits 1500 ms (the 500
     * ms ticks do nothing) before closing the prompt; otherwise it closes the prompt at once. Both
     * paths check DIALOG_TYPE == 0 at that moment, so a prompt shown or marked type 1 in the
     * meantime stays open.
     */
    public static void dismissTipDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            new CountDownTimer(1500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (tipDialog != null && tipDialog.isShowing() && DIALOG_TYPE == 0) {
                        tipDialog.dismiss();
                    }
                }
            }.start();
        } else {
            if (tipDialog != null && tipDialog.isShowing() && DIALOG_TYPE == 0) {
                tipDialog.dismiss();
            }
        }
    }

    /**
     * 显示新的菊花<br>
     */
    public static void showNewLoadingDialog(Context context) {
        try {
            if (System.currentTimeMillis() - showDialogTime > SHOWTIME) {
                DIALOG_TYPE = 0;
                getOnClickListener(null);
                final Activity activity = (Activity) context;
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view = layoutInflater.inflate(R.layout.dialog_new_loading, null);
                int loadingW = dpToPx(91);
                int loadingH = dpToPx(55);
                // Uses a full-screen style, and no window width is set, unlike the other sized
                // loading dialogs.
                dialog = new Dialog(context, R.style.Dialog_Fullscreen);
                dialog.setContentView(view);
                gif2 = (GifImageView) view.findViewById(R.id.dialog_gif);
                ViewGroup.LayoutParams lp = gif2.getLayoutParams();
                lp.width = loadingW;
                lp.height = loadingH;
                gif2.setLayoutParams(lp);
                gif2.setVisibility(View.VISIBLE);
                gif2.setImageResource(R.drawable.gif_tdd_loading_with_bundge);
                ImageView btnButton = (ImageView) view.findViewById(R.id.back_img);
                btnButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The back image stops the request and finishes the activity only when a
                        // shared request exists. With no request, it just closes the dialog.
                        global = GlobalVariable.getInstance();
                        if (global.getHttpRequest() != null) {
                            global.getHttpRequest().setCancelRequestInterface(cancelRequestInterface);
                            global.getHttpRequest().stopRequest();
                            activity.finish();
                        }
                        dialog.dismiss();
                    }
                });
                showDialogTime = System.currentTimeMillis();
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context's density, not a caller's, and rounds to the nearest pixel: 55
     * dp at density 2.75 is 151.25, giving 151 px.
     */
    public static int dpToPx(int dp) {
        float density = ApplicationContext.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Show methods call this even with null, for its side effect of closing the showing loading
     * dialog and prompt before a new one is built. A null listener is returned as null.
     */
    private static OnClickListener getOnClickListener(final OnClickListener clickListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (clickListener != null) {
            // This wrapper resetting the type is what lets dismissDialog and dismissPayDialog act
            // again after a prompt's button is pressed.
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DIALOG_TYPE = 0;
                    clickListener.onClick(v);
                }
            };
        } else {
            return clickListener;
        }
    }

    static void setTimer(final String timerText) {
        // Builds the timer only when none exists. An existing one is cancelled and restarted from
        // 40 s but keeps the text captured when it was built, so a different timerText passed
        // later is not shown until onFinish clears the field.
        if (countDownTimer == null) {

            countDownTimer = new CountDownTimer(1000 * 40, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(timerText) && dialog_info != null) {
                        // The first 30 s count down to 0 and the last 10 count up after 延时. At 35
                        // s left it shows the text plus " 25...", at 10 s " 0...", and at 4 s "
                        // 延时6..." (10 − 4).
                        if ((millisUntilFinished / 1000) >= 10) {
                            dialog_info.setText(timerText.toString() + " " + (millisUntilFinished / 1000 - 10) + "...");
                        } else {
                            dialog_info.setText(timerText.toString() + " 延时"
                                    + (10 - millisUntilFinished / 1000) + "...");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Shows the final text, closes the loading and pay dialogs (each a no-op while
                    // DIALOG_TYPE is 1), and clears the field so the next setTimer builds a fresh
                    // timer.
                    dialog_info.setText(timerText.toString() + " 延时10...");
                    dismissDialog();
                    dismissPayDialog();
                    countDownTimer = null;
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }
    
    /**
     * 闪付刷卡loading
     */
    public static void showLoadingDialogWithAnim(Context context, String showStr) {
        try {
            DIALOG_TYPE = 0;
            getOnClickListener(null);
            // Closes the current dialogs through getOnClickListener above, then stores the
            // card-swipe dialog in dialog, so dismissDialog can close it.
            dialog = new SwipingCardAnimDialog(context, new SwipingCardAnimDialog.OnCancelListener() {
                
                @Override
                public void onCancel() {
                    // User cancel is enabled on the device singleton before the pending device
                    // command is cancelled, in that order.
                    DeviceSingleton.getInstance().enableDeviceUserCancel();
                    DeviceSingleton.getInstance().userCancelDeviceCmd();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
