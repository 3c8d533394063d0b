package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.AddOrEditAddressActivity;

public class OpenChestsAnimationActivity extends BaseActivity {
	
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_openchestsanimation);
		// The task runs once, on the Timer's own thread, 3000 ms after onCreate. It opens
		// the address editor (AddOrEditAddressActivity) and closes this screen.
		timer = new Timer();
		
		TimerTask task = new TimerTask() {  
            @Override  
            public void run() {  
            	Intent i = new Intent(OpenChestsAnimationActivity.this, AddOrEditAddressActivity.class);
        		startActivity(i);
        		finish();
          }  
        };  
        timer.schedule(task, 3000);
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
