package com.telsaren.TddPay.common.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telsaren.TddPay.activity.common.init.GuideActivity;
import com.telsaren.TddPay.api.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchCoreSplashTest {
    @Test
    public void splashToGuide() throws Exception {
        SDKManager.getInstance().init(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        System.out.println("NEXT " + next);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        System.out.println("GUIDE " + guide);
    }
}
