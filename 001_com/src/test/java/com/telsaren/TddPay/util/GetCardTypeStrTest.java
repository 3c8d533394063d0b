/*
 * Checks the card type label that GetCardTypeStr gives for a bound card's type code.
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
public class GetCardTypeStrTest {

    @Before
    public void setUp() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
    }

    /** A bound card's type code 1001 is a debit card; any other code a credit card. */
    @Test
    public void onlyCode1001IsADebitCard() {
        assertEquals("储蓄卡", GetCardTypeStr.getCardTypeStr("1001"));
        // 1002 stands for any code other than 1001.
        assertEquals("信用卡", GetCardTypeStr.getCardTypeStr("1002"));
    }
}
