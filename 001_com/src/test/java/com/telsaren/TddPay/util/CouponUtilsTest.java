/*
 * Checks the validity text that CouponUtils.getValidityTime builds from a start time and an end
 * time.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponUtilsTest {

    @Before
    public void setUp() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
    }

    /** The validity line joins the times it has; with neither the coupon never expires. */
    @Test
    public void validityTextJoinsTheTimesGiven() {
        // With both times given, they are joined by a dash after the label.
        assertEquals("有效期：2024.01.01-2024.02.01", CouponUtils.getValidityTime("2024.01.01", "2024.02.01").toString());
        // A null start leaves only the end time.
        assertEquals("有效期：2024.02.01", CouponUtils.getValidityTime(null, "2024.02.01").toString());
        // An empty start and a null end count as no times at all, which gives the never-expires
        // text.
        assertEquals("永久有效", CouponUtils.getValidityTime("", null).toString());
    }
}
