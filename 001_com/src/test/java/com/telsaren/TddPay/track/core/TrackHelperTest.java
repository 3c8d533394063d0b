/*
 * Checks that TrackHelper.save stores page-view beans in the track database. It also checks that
 * the upload service starts only once the stored count reaches TrackConstant.RECORD_SIZE. pv
 * builds a page-view bean whose access time and page code differ by index, so each saved row is
 * distinct.
 */
package com.telsaren.TddPay.track.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.track.TrackConstant;
import com.telsaren.TddPay.track.bean.PvBean;
import com.telsaren.TddPay.track.bean.TrackBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackHelperTest {

    private static TrackBean pv(int i) {
        TrackBean bean = new TrackBean();
        bean.dataType = TrackConstant.TYPE_PV;
        bean.pvData = new PvBean();
        // For i = 1 the access time is 1001 and the page code is P1.
        bean.pvData.accessTime = String.valueOf(1000 + i);
        bean.pvData.pageCode = "P" + i;
        return bean;
    }

    /** Page views are kept in the track database; the one that fills it starts the upload service. */
    @Test
    public void pageViewsAreUploadedOnceTheStoreIsFull() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        TrackHelper helper = new TrackHelper();
        // The track database is one per process; page views other tests' screens left are dropped first.
        TrackDao.GetDataBase(app).delete("UserRecord", null, null);

        // Saves RECORD_SIZE - 1 beans, one short of the count that starts an upload.
        for (int i = 1; i < TrackConstant.RECORD_SIZE; i++) {
            helper.save(pv(i));
        }
        // getNextStartedService returns null while no service has been started.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(TrackConstant.RECORD_SIZE - 1, TrackDao.queryList(TrackConstant.TYPE_PV).size());

        // This save brings the count to RECORD_SIZE, where the upload service is expected.
        helper.save(pv(TrackConstant.RECORD_SIZE));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackConstant.HOST_UPLOAD_TRACK, started.getData().getHost());
        assertEquals(TrackConstant.TYPE_PV, started.getStringExtra(TrackConstant.PARAM_TYPE));
        // The service intent is limited to the app's own package.
        assertEquals(app.getPackageName(), started.getPackage());
    }
}
