/*
 * Last page of the setup guide: it shows the end-of-setup layout under the setup-guide title, and
 * its single button moves on to the device-binding screen through BaseActivity's
 * startToNextActivity.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;

/**安装向导 结果页，可前往绑定设备
 */
public class SetupGuideResultActivity extends BaseActivity{
    /** 立即绑定 */
    private Button mGoToBindDeviceBtn;
    
    @Override
    protected void initUI() {
        super.initUI();
        this.setCenterView(R.layout.activity_setup_end);
        this.setTopText(this.getString(R.string.setup_guide));
        this.mGoToBindDeviceBtn = (Button) this.findViewById(R.id.go_to_bind_device_btn);
        this.mGoToBindDeviceBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SetupGuideResultActivity.this.startToNextActivity(NewBindDeviceActivity.class);
            }
        });
    }
}
