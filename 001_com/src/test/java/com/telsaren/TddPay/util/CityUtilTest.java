/*
 * Checks the address data CityUtil points at. The province string array and the city arrays are
 * matched by index, so their counts must agree and no city array may be empty.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityUtilTest {

    /** The province list pairs by position with the city lists: one province a list, none empty. */
    @Test
    public void provincesLineUpWithTheirCities() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // province[0] is the resource id of the province list.
        String[] provinces = res.getStringArray(CityUtil.province[0]);
        assertEquals(CityUtil.city.length, provinces.length);
        for (int id : CityUtil.city) {
            assertTrue(res.getStringArray(id).length > 0);
        }
        assertEquals("北京", provinces[0]);
        assertEquals("东城区", res.getStringArray(CityUtil.city[0])[0]);
        // Index 26 is checked as well as 0, so a shift in the middle of the lists shows up.
        assertEquals("陕西", provinces[26]);
        assertEquals("西安", res.getStringArray(CityUtil.city[26])[0]);
    }
}
