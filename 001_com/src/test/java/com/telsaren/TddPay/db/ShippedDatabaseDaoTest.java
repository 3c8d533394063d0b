/*
 * Exercises the address, recent-search and control DAOs under a Robolectric application. Each test
 * writes rows through a DAO and reads them back, so a pass checks both the write rule (replace,
 * reorder or cap) and the order of the rows read back. The third test changes the UserManager
 * account and the Control singleton, and restores both at its end.
 */
package com.telsaren.TddPay.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.user.UserManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DAOs work on tddpay.db, which DBManager copies from res/raw on first use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShippedDatabaseDaoTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before every test because each test runs on a fresh application and the DAOs are
        // built from it.
        ApplicationContext.initContext(app);
    }

    /**
     * Province rows leave the city fields null and city rows leave the province name null, as the
     * calls below pass them.
     */
    private static Area area(String provinceId, String provinceName, String cityId, String cityName) {
        Area a = new Area();
        a.setProvinceID(provinceId);
        a.setProvinceName(provinceName);
        a.setCityID(cityId);
        a.setCityName(cityName);
        return a;
    }

    /** A new province list replaces the stored one; cities are read per province. */
    @Test
    public void addressListsAreReplacedAndCitiesFilteredByProvince() {
        AddressDao dao = new AddressDao(app);
        dao.insertProvinces(Arrays.asList(area("11", "北京", null, null)));
        // The second call must replace the first, so the 北京 row is gone and getProvince returns
        // exactly these two, in insertion order.
        dao.insertProvinces(Arrays.asList(area("31", "上海", null, null), area("44", "广东", null, null)));
        dao.insertCityList(Arrays.asList(area("44", null, "4401", "广州"), area("44", null, "4403", "深圳"),
                area("31", null, "3101", "上海市")));

        List<Area> provinces = dao.getProvince();
        assertEquals(2, provinces.size());
        assertEquals("上海", provinces.get(0).getProvinceName());
        // 4401 and 4403 come back in insertion order, so index 1 is 深圳; the province 31 row is
        // filtered out.
        List<Area> cities = dao.getCity("44");
        assertEquals(2, cities.size());
        assertEquals("深圳", cities.get(1).getCityName());
        assertEquals(2, dao.getSelectCity("44").size());
    }

    /** Recent searches come newest first, a repeated keyword moves to the top, and only ten are kept. */
    @Test
    public void recentSearchesKeepTheTenNewestWithoutRepeats() {
        RecentSearchDao dao = new RecentSearchDao(app);
        // Twelve inserts for one member push the list past its ten-row cap.
        for (int i = 1; i <= 12; i++) {
            RecentSearch search = new RecentSearch();
            search.setSearch_kerwords("词" + i);
            search.setSearch_memberno("m1");
            dao.insertRecentSearch(search);
        }
        RecentSearch again = new RecentSearch();
        again.setSearch_kerwords("词5");
        again.setSearch_memberno("m1");
        dao.insertRecentSearch(again);

        // Expected order: 词5, then 词12 down to 词6, then 词4 and 词3. 词5 leaves its old place, and 词1
        // and 词2 fall off the cap, so index 9 is 词3.
        List<RecentSearch> list = dao.getRecentSearchList("m1");
        assertEquals(10, list.size());
        assertEquals("词5", list.get(0).getSearch_kerwords());
        assertEquals("词12", list.get(1).getSearch_kerwords());
        assertEquals("词3", list.get(9).getSearch_kerwords());
    }

    /** Keys saved again for the same member (a key refresh) are the ones read back. */
    @Test
    public void keysSavedAgainReplaceTheMembersOldKeys() {
        // The account and the singleton's key are saved here and restored at the end, because both
        // outlive this test.
        String account = UserManager.getUser().getCurrentAccount();
        UserManager.getUser().setCurrentAccount("m1");
        ControlDao dao = new ControlDao(app);
        Control control = Control.getInstance();
        String rsaKey = control.getRsaKey();
        control.setRsaKey("old");
        // Both inserts store the same Control object for member m1, and only the second key may
        // survive.
        dao.insertControlList(control);
        control.setRsaKey("new");
        dao.insertControlList(control);

        assertEquals("new", dao.getControl("m1").getRsaKey());
        control.setRsaKey(rsaKey);
        UserManager.getUser().setCurrentAccount(account);
    }
}
