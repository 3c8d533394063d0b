/*
 * Shows at most one full-screen image popup at a time. Each call replaces any earlier dialog and
 * timer. The dialog is shown only after the image loads, and only if the given context's class is
 * the top activity of the running task. Clicking the image runs ItemOnClickRedirectUtils with the
 * given type and url and then closes the dialog. Clicking the cancel image closes it too, and a
 * timer closes it five seconds after it appears. The dialog, timer and task live in fields of the
 * shared singleton, and the click listeners, the load callback and dismissADDialog all read them.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹窗功能工具类（单例）
 */
public class ADDialogUtils {

    /**
     * The dialog the listeners and dismissADDialog act on; each showADDialog call replaces it, so
     * earlier listeners then act on the newest dialog.
     */
    private Dialog mADDialog;
    /**
     * Created only when the dialog is actually shown, and cancelled by either click, a new
     * showADDialog call or dismissADDialog.
     */
    private Timer timer;
    private static ADDialogUtils instance;
    private TimerTask task;

    // 单例模式，返回工具类实例
    public static ADDialogUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ADDialogUtils.class) {
                if (instance == null) {
                    instance = new ADDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The context is cast to Activity below, so a non-Activity context throws a
     * ClassCastException, which the outer catch logs, and no dialog appears.
     */
    public void showADDialog(final Context context, final int type, final String url,
                             String iconImgUrl) {
        LogHelper.i("MyTest", "showADDialog:" + "执行 了");
        try {
            // Closing the previous dialog first keeps only one ad dialog open or pending.
            if (mADDialog != null) {
                mADDialog.dismiss();
                mADDialog = null;
            }
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_ad, null);
            mADDialog = new Dialog(context, R.style.ADDialog);
            mADDialog.setContentView(view);
            // 按钮监听
            ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
            ImageView iv_ad = (ImageView) view.findViewById(R.id.iv_ad);

            Window dialogWindow = mADDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.ADdialogWindowAnim); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Both dimensions fill the parent, so the window covers the whole screen.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            dialogWindow.setAttributes(lp);

            // A timer left from an earlier dialog would call dismissADDialog and close this new
            // one, so it is cancelled before the new dialog is set up.
            if (timer != null) {
                timer.cancel();// 退出计时
                timer = null;
            }
            if (task != null) {
                task.cancel();// 退出计时
                task = null;
            }
            iv_ad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stops the scheduled auto-dismiss so it does not fire after the user has
                    // already closed the dialog.
                    if (timer != null) {
                        timer.cancel();// 退出计时
                    }
                    if (task != null) {
                        task.cancel();// 退出计时
                    }
                    // 跳转至指定界面
                    ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, context,
                            null);
                    // Closes the dialog after the redirect has been started.
                    mADDialog.dismiss();
                }
            });

            iv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (timer != null) {
                        timer.cancel();// 退出计时
                    }
                    if (task != null) {
                        task.cancel();// 退出计时
                    }
                    mADDialog.dismiss();
                }
            });
            // The dialog is shown from the image-ready callback rather than here, so it never
            // appears with an empty image.
            ImageUtil
                    .getInstance()
                    .setImage(
                            context,
                            iconImgUrl,
                            iv_ad,
                            new RequestListener() {
                                @Override
                                public boolean onException(Exception e, Object o, Target target, boolean b) {
                                    // Returning false leaves failure handling to Glide; in that
                                    // case show is never called and the dialog stays hidden.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {


                                    try {
                                        ActivityManager am = (ActivityManager) context
                                                .getSystemService(Context.ACTIVITY_SERVICE);
                                        // Asks for just one task, the front one, whose top
                                        // activity is compared with the context.
                                        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
                                        ComponentName cn = taskInfos.get(0).topActivity;
                                        // Object's default toString gives "ClassName@hash", so the
                                        // text before '@' is the class name, e.g.
                                        // "a.b.HomeActivity@4f3c" becomes "a.b.HomeActivity". If
                                        // toString has no '@', substring throws and the catch
                                        // below logs it.
                                        String contextName = context.toString();
                                        // 仅当该context对应的界面位于栈顶时才显示弹窗
                                        if (cn != null && null != cn.getClassName()
                                                && cn.getClassName().equals(contextName.substring(0, contextName.indexOf("@")))) {
                                            timer = new Timer();
                                            task = new TimerTask() {

                                                @Override
                                                public void run() {
                                                    dismissADDialog();
                                                }
                                            };

                                            mADDialog.show();
                                            // After 5000 ms the task calls dismissADDialog from
                                            // the Timer's own thread.
                                            timer.schedule(task, 5000);
                                        }
                                    } catch (Exception e) {
                                        LogHelper.i("MyError", ">>>>>>>弹窗模板抛异常了！！！" + e.toString());
                                    }
                                    // Returning false lets Glide still put the loaded image into
                                    // iv_ad.
                                    return false;
                                }
                            });
        } catch (Exception e) {
            LogHelper.i("MyError", ">>>>>>>弹窗模板抛异常了！！！" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 取消弹窗
     */
    public void dismissADDialog() {
        // Clears both timer fields so a later call starts fresh; the dialog is dismissed only if
        // it is still showing, and its reference is kept.
        if (timer != null) {
            timer.cancel();// 退出计时
            timer = null;
        }
        if (task != null) {
            task.cancel();// 退出计时
            task = null;
        }
        if (mADDialog != null && mADDialog.isShowing()) {
            mADDialog.dismiss();
        }
    }
}
