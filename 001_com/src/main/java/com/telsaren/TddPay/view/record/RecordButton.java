/*
 * Push-to-talk voice recorder: pressing the button opens a centred indicator dialog and starts a
 * MessageController recording. Releasing it stops the recording and waits until the controller
 * reports no data left, then judges the clip by how long the button was held. Clips under 2 s or
 * over 60 s are deleted with a toast, while accepted clips are renamed to carry their length in
 * milliseconds and passed to the OnFinishedRecordListener. While recording, ObtainDecibelThread
 * posts level indexes to ShowVolumeHandler, which swaps the indicator image, and after 60 s it
 * posts 11 so the recording is cancelled. startTime, thread and messageController are shared by
 * the touch handlers, the worker threads and both handlers.
 */
package com.telsaren.TddPay.view.record;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.gauss.recorder.MessageController;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;

public class RecordButton extends Button {

    private static final int MIN_INTERVAL_TIME = 2000;// 2s
    public MessageListActivity mes;

    private Dialog recordIndicator;
    /**
     * Eleven indicator frames: indexes 0 to 10 match the level messages sent by
     * ObtainDecibelThread, while message 11 is the timeout signal and never indexes this array.
     */
    private static int[] res = {R.drawable.recording_a, R.drawable.recording_b,
            R.drawable.recording_c, R.drawable.recording_d, R.drawable.recording_e,
            R.drawable.recording_f, R.drawable.recording_g, R.drawable.recording_h,
            R.drawable.recording_i, R.drawable.recording_j,
            R.drawable.recording_k};
    /**
     * Static, so it is shared by every RecordButton and points at the image of the most recently
     * opened indicator.
     */
    private static ImageView view;
    private OnFinishedRecordListener finishedListener;
    /**
     * Set by startRecording and cleared by stopRecording; while it is non-null, ACTION_DOWN does
     * not start another recording.
     */
    private ObtainDecibelThread thread;
    private Handler volumeHandler;
    /**
     * Wall-clock time of the press, read by finishRecord for the clip length and by
     * ObtainDecibelThread for the 60 s limit.
     */
    private long startTime;

    private Context context;
    private MessageController messageController ;


    /**
     * Dismissing the indicator by any route stops the recording, so finishRecord and cancelRecord
     * reach stopRecording through this listener as well as directly.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }

    };

    public RecordButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private void init() {
        // Created on the thread that builds the view, normally the main thread, so level images
        // are set there even though the messages come from ObtainDecibelThread.
        volumeHandler = new ShowVolumeHandler();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {


            case MotionEvent.ACTION_DOWN:
                if (thread == null) {
                    initDialogAndStartRecord();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the clip instead of finishing it.
                cancelRecord();
                break;

            case MotionEvent.ACTION_UP:
                finishRecord();
                break;


            default:
                break;
        }

        // Returning true for every action keeps this view as the touch target, so the ACTION_UP or
        // ACTION_CANCEL that ends a press reaches it.
        return true;
    }

    private void initDialogAndStartRecord() {
        // Taken before the controller starts, so the measured length includes the controller's
        // start-up time.
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
        view = new ImageView(getContext());
        view.setImageResource(R.drawable.recording_a);
        recordIndicator.setContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        // Only gravity is changed in the window attributes; the content view already fills the
        // window.
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        startRecording();
        recordIndicator.show();


    }
    @SuppressLint("HandlerLeak")
    private void finishRecord() {
        // Dismissing runs onDismiss and hence stopRecording first; the call below then finds
        // thread already null.
        recordIndicator.dismiss();
        stopRecording();
        final long stopTime = System.currentTimeMillis();
        // Created here on the main thread, so handleMessage runs there once the polling thread
        // posts to it, and it may show toasts and dismiss dialogs.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // Measured when the button is released, so the 300 ms delay and polling do not
                // count toward the length.
                long intervalTime = stopTime - startTime;
                // Accepts lengths from 2000 to 60000 ms inclusive; for example, a 1500 ms press is
                // too short and a 61000 ms press too long.
                if (intervalTime < MIN_INTERVAL_TIME) {

                    ToastUtil.Show("说话时间太短！", getContext());
                    File file = new File(messageController.getVoiceFile());
                    file.delete();
                    RecordButton.this.setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                        }
                    });
                    DialogUtil.dismissDialog();
                } else if (intervalTime > 1000 * 60) {
                    ToastUtil.Show("说话时间太长！", getContext());
                    File file = new File(messageController.getVoiceFile());
                    file.delete();
                    DialogUtil.dismissDialog();
                } else {
                    // Stores the accepted length in a static field of MessageListActivity, where
                    // other code can read it.
                    MessageListActivity.recordsize = intervalTime;
                    if (finishedListener != null) {

                        String oldname = messageController.getVoiceFile();
                        LogHelper.i("test", "length oldname===="+new File(oldname).length());
                        // The length is inserted before the extension and the suffix becomes .spx;
                        // for example, /a/voice/x.spx held for 3500 ms becomes
                        // /a/voice/x-3500.spx.
                        String newname = oldname.substring(0, oldname.lastIndexOf("/"));
                        newname = newname + oldname.substring(oldname.lastIndexOf("/"), oldname.lastIndexOf(".")) + "-" + intervalTime + ".spx";
                        if (FileUtil.renameFile(oldname, newname)) {
                            LogHelper.i("test", "length newname===="+new File(newname).length());
                            // After a successful rename, the old path from the controller is
                            // deleted and the listener receives the new path.
                            File file = new File(messageController.getVoiceFile());
                            file.delete();
                            finishedListener.onFinishedRecord(newname);
                        } else {
                            ToastUtil.Show("文件重命名失败", getContext());
                        }
                    }
                    DialogUtil.dismissDialog();
                }
            }
        };
        // The loading dialog stays up until handleMessage dismisses it on one of its three
        // branches.
        DialogUtil.showLoadingDialog(context);
        // Waits 300 ms, then polls getDataLeft every 50 ms until it reaches 0, so the file is
        // judged only after the controller has drained its data; the finally block posts the
        // message even if a sleep is interrupted.
        new Thread() {
            public void run() {
                try {
                    sleep(300);
                    do {

                        LogHelper.i("test", "getDataLeft==" + messageController.getDataLeft() );
                        sleep(50);
                    } while (messageController.getDataLeft() > 0);
                } catch (InterruptedException ex) {
                } finally {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Used for ACTION_CANCEL and for the 60 s timeout; the partly recorded file is deleted and no
     * listener is called.
     */
    private void cancelRecord() {
        stopRecording();
        recordIndicator.dismiss();
        ToastUtil.Show("取消录音！", getContext());
        File file = new File(messageController.getVoiceFile());
        file.delete();
    }

    private void startRecording() {
        // A fresh controller for each recording; stopRecording releases it but keeps the
        // reference, so getVoiceFile can still be read afterwards.
        messageController = new MessageController();
        messageController.startRecord();

        thread = new ObtainDecibelThread();
        thread.start();
    }

    private void stopRecording() {
        // Both steps check for null, so this can run from onDismiss, finishRecord and cancelRecord
        // in any order, and it does nothing before a recording has started.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (messageController != null) {
            messageController.stopRecord();
            messageController.release();
        }
    }


    /**
     * Receives the path of the renamed clip.
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath);
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so that exit() called from the main thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            // x is not read from the recording: it grows by 20 on each 50 ms tick, so the level
            // depends only on elapsed time.
            int x = 0;
            while (running) {
                try {
                    Thread.sleep(50);
                    x += 20 ;
                    // 60 s after the press the thread stops itself and posts 11, which
                    // ShowVolumeHandler turns into cancelRecord.
                    if (System.currentTimeMillis() - startTime > 1000 * 60) {
                        running = false;
                        volumeHandler.sendEmptyMessage(11);
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                // Leaves the loop once exit() has been called or no controller exists.
                if (messageController == null || !running) {
                    break;
                }
                if (x!= 0) {
                    // f is the floor of 10*log10(x). For example, after 1 s x is 400 and f is 26,
                    // giving level 0; level 1 starts at x 1259 (about 3.1 s) and level 10 at x
                    // 10000, about 25 s after the press.
                    int f = (int) (10 * Math.log(x) / Math.log(10));

                    if (f < 31)
                        volumeHandler.sendEmptyMessage(0);
                    else if (f < 32)
                        volumeHandler.sendEmptyMessage(1);
                    else if (f < 33)
                        volumeHandler.sendEmptyMessage(2);
                    else if (f < 34)
                        volumeHandler.sendEmptyMessage(3);
                    else if (f < 35)
                        volumeHandler.sendEmptyMessage(4);
                    else if (f < 36)
                        volumeHandler.sendEmptyMessage(5);
                    else if (f < 37)
                        volumeHandler.sendEmptyMessage(6);
                    else if (f < 38)
                        volumeHandler.sendEmptyMessage(7);
                    else if (f < 39)
                        volumeHandler.sendEmptyMessage(8);
                    else if (f < 40)
                        volumeHandler.sendEmptyMessage(9);
                    else
                        volumeHandler.sendEmptyMessage(10);
                }
            }
        }
    }

    /**
     * Message 11 cancels the recording; any other what value selects a frame from res.
     */
    class ShowVolumeHandler extends Handler {
        public void handleMessage(Message msg) {
            if (msg.what == 11) cancelRecord();
            else view.setImageResource(res[msg.what]);
        }
    }
}
