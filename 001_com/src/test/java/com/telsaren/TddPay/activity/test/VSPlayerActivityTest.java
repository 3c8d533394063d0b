package com.telsaren.TddPay.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.fennorex.vs.helper.SystemidHelper;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VSPlayerActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
    }

    @After
    public void signOutOfTheCameraServer() {
        // The camera client keeps its session (and heartbeat) in a singleton.
        SystemidHelper.getSystemidHelper().doLoginout();
    }

    /** The developer tools' video entry signs in to the camera server and plays the second camera of the first directory. */
    @Test
    public void signedInCameraListOpensThePlayer() {
        final VSPlayerActivity player = openFromTheDeveloperTools();
        PaySession.waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1:" + server.port() + "/YOUR_SYSTEM_ID/2", play.getStringExtra("url"));
        Robolectric.buildActivity(PlayActivity.class, play).setup();
    }

    /** The player is released when the screen pauses; back on screen, a screenshot says nothing plays instead of crashing. */
    @Test
    public void screenshotAfterAPauseSaysNothingPlays() {
        final VSPlayerActivity player = openFromTheDeveloperTools();
        PaySession.waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(player).getNextStartedActivity()).setup();
        play.pause().resume();
        play.get().findViewById(R.id.btn_screenshot).performClick();
        assertEquals(play.get().getString(R.string.notallowedwithoutplaying), ShadowToast.getTextOfLatestToast());
    }

    /** With the camera server out of reach the sign-in fails, says the network is busy and plays nothing. */
    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        VSPlayerActivity.serverHost = "127.0.0.1";
        try (ServerSocket closed = new ServerSocket(0)) {
            VSPlayerActivity.serverPort = closed.getLocalPort();
        }
        final VSPlayerActivity player = openFromTheDeveloperTools();
        // The sign-in's progress dialog ("logining") shows first; the error dialog follows it.
        PaySession.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(player.getString(R.string.str_network_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }

    private static VSPlayerActivity openFromTheDeveloperTools() {
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        main.findViewById(R.id.test_vs_player).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VSPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VSPlayerActivity.class, intent).setup().get();
    }
}
