package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    /** The life profile shows the member's data; a new nickname is saved on the server and shown. */
    @Test
    public void profileShowsAndSavesTheNickname() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(name.getText().toString());
            }
        });

        profile.findViewById(R.id.name_bt).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        final setNameActivity editor = Robolectric.buildActivity(setNameActivity.class, edit.intent).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.set_name_et);
        assertEquals("张三", field.getText().toString());
        field.setText("张小三");
        editor.btn_right.performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals("张小三", server.store.member("13800000001").nickName);

        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("张小三", name.getText().toString());
    }

    /** The nickname and the area may not be left empty: each editor says so and saves nothing. */
    @Test
    public void nameAndAreaMustBeFilled() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(name.getText().toString());
            }
        });

        profile.findViewById(R.id.name_bt).performClick();
        setNameActivity nameEditor = Robolectric.buildActivity(setNameActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) nameEditor.findViewById(R.id.set_name_et)).setText(" ");
        nameEditor.btn_right.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nameEditor.isFinishing());

        profile.findViewById(R.id.area_bt).performClick();
        setAreaActivity areaEditor = Robolectric.buildActivity(setAreaActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) areaEditor.findViewById(R.id.set_area_city)).setText("");
        areaEditor.btn_right.performClick();
        assertEquals("请填写省份和城市", ShadowToast.getTextOfLatestToast());
        assertFalse(areaEditor.isFinishing());
        assertEquals("张三", server.store.member("13800000001").nickName);
    }

    /** The emotional state picked among the three is saved on the server with the rest of the profile. */
    @Test
    public void emotionalStateIsSaved() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(() -> "张三".equals(name.getText().toString()));
        profile.findViewById(R.id.emotionState_bt).performClick();
        final SetEmotionStateActivity state = Robolectric.buildActivity(SetEmotionStateActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        state.findViewById(R.id.emotion_state_woman_bt).performClick();
        state.btn_right.performClick();
        LifeScreens.waitFor(state::isFinishing);
        assertEquals("1002", server.store.member("13800000001").emotionState);
        assertEquals("张三", server.store.member("13800000001").nickName);
    }
}
