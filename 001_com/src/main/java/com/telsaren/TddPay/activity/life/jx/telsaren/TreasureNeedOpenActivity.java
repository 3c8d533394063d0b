/*
 * Waiting screen that counts down the time passed in the intent's time extra, showing it as a
 * minutes and seconds label, a bar that shrinks from full width to zero, and an hourglass
 * animation. The screen closes when the count ends or its button is pressed. onCreate records the
 * end instant on the elapsed-realtime clock. onStop cancels the timer, and onRestart builds a new
 * one for only the time still left, so time spent away from the screen still counts.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;

public class TreasureNeedOpenActivity extends BaseActivity {
    private TextView my_count_time;
    private Long myCountTime;
    private GlobalVariable _global = null;
    private TreasureOpenHandler _handler = null;
    private NetworkJNI _networkJni = null;
    private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();
    private AnimationDrawable sand_animationDrawable;
    private ImageView sand_gif;
    private String treasureId;
    /**
     * Full bar width, given in dp here and converted to pixels in onCreate.
     */
    private int progreeLength = 150;
    private TextView progress;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_treauser_need_open);
        my_count_time = (TextView) findViewById(R.id.my_count_time);
        progress =(TextView) findViewById(R.id.progress);
        progreeLength = DensityUtil.dip2px(this, progreeLength);
        Intent intent = getIntent();
        if (intent != null){
            // Countdown length in milliseconds, 0 when the extra is absent.
            myCountTime = intent.getLongExtra("time", 0);
            treasureId = intent.getStringExtra("treasureId");
        }

        // The elapsed-realtime clock keeps running while the screen is stopped, so this end
        // instant lets onRestart work out how much time is left.
        endTime = SystemClock.elapsedRealtime() + myCountTime;
        timer = new TimeCount(myCountTime, 1000);
        new Thread(){
            public void run() {
                timer.start();
            };
        }.start();

        sand_gif = (ImageView)findViewById(R.id.sand_gif);
        sand_gif.setBackgroundResource(R.drawable.sandglass_animation);
        sand_gif.setVisibility(View.VISIBLE);
        sand_animationDrawable = (AnimationDrawable) sand_gif.getBackground();
        sand_animationDrawable.start();

        Button btn = (Button) findViewById(R.id.enter_wait_open);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        _networkJni = NetworkJNI.getInstance();
        _handler = new TreasureOpenHandler();
        _global = GlobalVariable.getInstance();

    }

    TimeCount timer;

    // 倒计时进度条
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {// 计时完毕时触发
            ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
            // A width of 0 empties the bar before the screen closes.
            menuParams.width = 0;
            progress.setLayoutParams(menuParams);
            finish();
        }

        public void onTick(long millisUntilFinished) {// 计时过程显示
            String time = (millisUntilFinished / 1000) / 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒";
            my_count_time.setText(time);
            // The width follows the share of time left: with a 300 px bar and 60000 ms in total,
            // 15000 ms left gives 300 * 15000 / 60000 = 75 px. The product is computed as a long
            // before the cast, and the divisor is always the original total, so a restarted timer
            // continues from the matching width.
            Integer width = (int) (progreeLength * millisUntilFinished / myCountTime);
            ViewGroup.LayoutParams menuParams = progress.getLayoutParams();
            menuParams.width = width;
            progress.setLayoutParams(menuParams);
        }
    }

    private class TreasureOpenHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The cancelled timer is not resumed; onRestart replaces it with a new one.
        timer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Time left is the saved end minus now; e.g. 60000 ms in total, stopped after 10000 ms for
        // 20000 ms, restarts with 30000 ms. If the end has passed, the value is zero or negative
        // and CountDownTimer.start calls onFinish at once, closing the screen.
        timer = new TimeCount(endTime - SystemClock.elapsedRealtime(), 1000);
        timer.start();
    }




    /**
     * Takes a message from the handler's pool, sets its type and payload, and queues it on that
     * same handler.
     */
    public void sendHandlerMsg(Handler _handler, int msgType, Object msgData) {
        Message _handlerMsg = _handler.obtainMessage();
        _handlerMsg.what = msgType;
        _handlerMsg.obj = msgData;
        _handler.sendMessage(_handlerMsg);
    }



}
