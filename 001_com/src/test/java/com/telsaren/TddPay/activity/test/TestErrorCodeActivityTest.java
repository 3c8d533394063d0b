/*
 * Checks the developer tools' error-code lookup end to end: the main test screen's button starts
 * the lookup screen, which is built from that very intent. The test checks that a code longer than
 * six characters is refused with a toast, and that a known code shows its text in the result view.
 */
package com.telsaren.TddPay.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestErrorCodeActivityTest {

    /** The developer tools look an error code up: its text shows; a code longer than six characters is refused. */
    @Test
    public void errorCodeShowsItsText() {
        // Must run before any activity is built, since the screens read the app through
        // ApplicationContext.
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        main.findViewById(R.id.test_error_code).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TestErrorCodeActivity codes = Robolectric.buildActivity(TestErrorCodeActivity.class, next).setup().get();
        EditText code = (EditText) codes.findViewById(R.id.editText1);

        // Seven characters, one over the limit of six, so the lookup answers with a toast instead
        // of a text.
        code.setText("1234567");
        codes.findViewById(R.id.button1).performClick();
        assertEquals("输入的验证码过长，请检查验证码是否正确", ShadowToast.getTextOfLatestToast());

        // Five characters, within the limit, so this time the code's text fills TextView01.
        code.setText("-1014");
        codes.findViewById(R.id.button1).performClick();
        assertEquals("当前会员账户不存在", ((TextView) codes.findViewById(R.id.TextView01)).getText().toString());
    }
}
