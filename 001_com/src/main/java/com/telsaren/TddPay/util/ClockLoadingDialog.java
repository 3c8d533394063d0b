/*
 * Builds its layout in code on first creation and runs a one-second CountDownTimer each time it
 * starts. The tick updates the seconds label. When the count reaches zero, the dialog dismisses
 * itself and calls whichever listener the chosen constructor set. The overridden dismiss cancels
 * the timer, so a dialog closed early never reports time up. The optional cancel button only runs
 * the caller's listener and does not close the dialog itself.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Waiting dialog with a countdown of totalTime seconds (while the card reader waits for the
 * card); when the time is up it closes and tells its listener. The button, when given, runs the
 * caller's action.
 */
public class ClockLoadingDialog extends Dialog {

    public interface OnTimeUpListener {
        void onTimeUp();
    }

    public interface OnTimerStopListener {
        void onTimerStop();
    }

    private final String showString;
    private final View.OnClickListener btnOnClick;
    /**
     * Countdown length in whole seconds; the timer runs for totalTime * 1000 ms.
     */
    private final int totalTime;
    /**
     * Set only by the first constructor; the second sets timerStopListener instead, so at most one
     * of the two is non-null.
     */
    private OnTimeUpListener timeUpListener;
    private OnTimerStopListener timerStopListener;
    private CountDownTimer timer;
    private TextView tvClock;

    public ClockLoadingDialog(Context context, String showString, View.OnClickListener btnOnClick, int totalTime,
                              OnTimeUpListener timeUpListener) {
        super(context);
        this.showString = showString;
        this.btnOnClick = btnOnClick;
        this.totalTime = totalTime;
        this.timeUpListener = timeUpListener;
    }

    public ClockLoadingDialog(Context context, String showString, View.OnClickListener btnOnClick, int totalTime,
                              OnTimerStopListener timerStopListener) {
        super(context);
        this.showString = showString;
        this.btnOnClick = btnOnClick;
        this.totalTime = totalTime;
        this.timerStopListener = timerStopListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp in pixels, for example 32 at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        tvClock = new TextView(context);
        tvClock.setTextSize(28);
        tvClock.setTextColor(0xFFEB4647);
        tvClock.setGravity(Gravity.CENTER);
        root.addView(tvClock);
        TextView tvText = new TextView(context);
        tvText.setText(showString);
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextColor(0xFF333333);
        root.addView(tvText);
        if (btnOnClick != null) {
            Button button = new Button(context);
            button.setText("取消");
            button.setOnClickListener(btnOnClick);
            root.addView(button);
        }
        setContentView(root);
        // Transparent window background, so only the white root shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvClock.setText(totalTime + "s");
        // The product is taken as long so a large totalTime cannot overflow int milliseconds. A
        // new timer is made on every start, and dismiss cancels it.
        timer = new CountDownTimer(totalTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label counts whole seconds remaining: 9998 ms left shows "10s"
                // and 8995 ms shows "9s". Truncating would drop a second early.
                tvClock.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The countdown gets no tick for its last partial second, so 0s is written here
                // before closing.
                tvClock.setText("0s");
                // Dismiss runs before the listener, so the dialog is already closed when the
                // listener is told.
                dismiss();
                if (timeUpListener != null) {
                    timeUpListener.onTimeUp();
                }
                if (timerStopListener != null) {
                    timerStopListener.onTimerStop();
                }
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        // timer is null when dismiss comes before onStart ever ran.
        if (timer != null) {
            // Cancelling stops onFinish, so a manual dismiss calls no listener.
            timer.cancel();
        }
        super.dismiss();
    }
}
