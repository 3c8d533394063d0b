/*
 * Tests the remark screen that OtherUserDataActivity opens for a friend. Both tests reset the
 * server, initialize CommonLibraryApplication, sign in 13800000001 and open 13800000002's profile
 * with the name extra. They click remark_bt and build SetRemarkActivity from the intent the
 * profile started for a result. One test saves a remark and feeds the result back to the profile;
 * the other checks that reserved characters are removed as they are typed.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetRemarkActivityTest {

    /** A remark given to a friend from the friend's profile replaces the name there, and the server keeps it for the next visit. */
    @Test
    public void remarkReplacesTheFriendsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        // CommonLibraryApplication is initialized after the server reset and before sign-in, in
        // both tests of this file.
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        // The same intent is used for the second visit, so its name extra still says 李四 there.
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        final OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        profile.findViewById(R.id.remark_bt).performClick();
        // The profile opens the remark screen for a result, and that request's intent builds the
        // remark screen.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class, request.intent).setup().get();
        ((EditText) remark.findViewById(R.id.remark_et)).setText("老李");
        // bt_right saves the remark; the wait then holds until the success toast appears.
        remark.findViewById(R.id.bt_right).performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("设置成功"));
        // receiveResult hands the remark screen's result code and intent back to the profile, as
        // Android does when a screen started for a result closes.
        shadowOf(profile).receiveResult(request.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老李", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // A fresh profile built from the unchanged intent shows 老李 only if the server returns the
        // saved remark.
        final OtherUserDataActivity again = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老李".equals(((TextView) again.findViewById(R.id.name)).getText().toString());
            }
        });
    }

    /** The remark may not hold the characters the request is built with (" = &): each typed one is taken out, and the screen says so. */
    @Test
    public void reservedCharactersAreTakenOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        profile.findViewById(R.id.remark_bt).performClick();
        SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        EditText field = (EditText) remark.findViewById(R.id.remark_et);
        // The "=" is removed as the text is set, leaving just the two name characters, and the
        // screen shows its limit message.
        field.setText("老=李");
        assertEquals("老李", field.getText().toString());
        assertEquals("限制输入！", ShadowToast.getTextOfLatestToast());
    }
}
