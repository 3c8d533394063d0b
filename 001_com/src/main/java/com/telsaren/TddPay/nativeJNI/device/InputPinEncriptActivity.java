/*
 * Activity that shows a PasswordView with an amount hint taken from the "amount" intent extra. It
 * reports the outcome in two ways: through a static listener, and through setResult. On completion
 * it returns INTENT_RESULT_CODE with a "password" extra; on cancel it returns INTENT_CANCEL_CODE.
 * The listener is static, so it is shared by every instance and stays set after the activity
 * finishes until it is replaced. It must be set before the activity starts. Each exit path clears
 * the password view before finishing.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class InputPinEncriptActivity extends Activity {

    private PasswordView pwdView = null;
    /**
     * Static field, so it holds the listener object beyond this activity's lifetime; it is null
     * until setCompleteInterface is called.
     */
    private static InputCompleteInterface _completeInterface = null;
    public static final int INTENT_REQUEST_CODE = 100;
    public static final int INTENT_RESULT_CODE = 101;
    public static final int INTENT_CANCEL_CODE = 102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MResource.getIdByName(getApplication(), "layout", "activity_softkeyboard"));

        pwdView = (PasswordView) findViewById(MResource.getIdByName(getApplication(), "id", "pwd_view"));
        // Null if the caller set no "amount" extra; it is passed on unchanged.
        String amount = getIntent().getStringExtra("amount");
        pwdView.setHintAmount(amount);

        pwdView.setOnFinishInput(
            new InputComplete()
            {
                @Override
                public void inputComplete()
                {
                    /** 监听回调 */
                    if (_completeInterface !=null)
                    _completeInterface.inputComplete(pwdView.getPassword());

                    /** intent返回data */
                    Intent intent = new Intent();
                    // The password is read before clearPassword, because reading after clearing
                    // would not return the entered value.
                    intent.putExtra("password", pwdView.getPassword());

                    pwdView.clearPassword();
                    setResult(INTENT_RESULT_CODE, intent);

                    finish();
                }
            });

        //点击键盘右上角X,关闭键盘
        pwdView.getCancelImageView().setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    /** 监听回调 */
                    if (_completeInterface !=null)
                    _completeInterface.clickCancel();

                    /** intent返回data */
                    Intent intent = new Intent();

                    pwdView.clearPassword();
                    setResult(INTENT_CANCEL_CODE, intent);

                    finish();
                }
            });
    }

    public static void setCompleteInterface(InputCompleteInterface completeInterface)
    {
        _completeInterface = completeInterface;
    }
    /**
     * The back key takes the same cancel path as the X button. The method returns false for every
     * key, including back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /** 监听回调 */
            if (_completeInterface != null)
                _completeInterface.clickCancel();

            /** intent返回data */
            Intent intent = new Intent();

            pwdView.clearPassword();
            setResult(INTENT_CANCEL_CODE, intent);

            finish();
        }

        return false;
    }
}
