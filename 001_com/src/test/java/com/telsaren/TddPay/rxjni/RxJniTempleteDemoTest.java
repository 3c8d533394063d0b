/*
 * Checks that a RxJniTempleteDemo chain fails at its first step when the network is switched off.
 * The outer subscriber gets exactly one error, and the overridden jniApi0 is never called.
 */
package com.telsaren.TddPay.rxjni;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.rxjni.entity.JniEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RxJniTempleteDemoTest {

    /** With no network the first step reports the error once, and no later step makes its call. */
    @Test
    public void theChainStopsAtTheFirstFailedStep() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        // Clearing the active network in Robolectric's connectivity shadow is what makes the first
        // step fail.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A one-element array lets the anonymous subclass count calls, since a captured local int
        // would have to stay effectively final.
        final int[] calls = {0};
        RxJniTempleteDemo demo = new RxJniTempleteDemo() {
            @Override
            public int jniApi0(String json) {
                calls[0]++;
                return 0;
            }
        };
        // outer is handed to request, and the chain's error is asserted on it; the subscriber
        // given to subscribe only starts the chain.
        TestSubscriber<JniEntity> outer = new TestSubscriber<JniEntity>();
        // The framework starts each template this way (RxJniFramework.requestObservable).
        demo.request(outer, Observable.just(JniEntity.getInitial())).subscribe(new TestSubscriber<JniEntity>());
        assertEquals(0, calls[0]);
        assertEquals(1, outer.getOnErrorEvents().size());
    }
}
