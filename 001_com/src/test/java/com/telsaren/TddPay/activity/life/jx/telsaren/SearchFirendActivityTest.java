/*
 * Drives the friend search screen under Robolectric, against the server that AppHosts.start
 * returns. Each test resets that server, signs in member 13800000001, builds SearchFirendActivity,
 * types into search_et and fires the keyboard's search action. Results arrive asynchronously, so
 * the tests poll with LifeScreens.waitFor until the list's adapter holds the expected rows, and
 * only then assert.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class SearchFirendActivityTest {

    /** A member found by number is listed by name; tapping the row opens that member's profile. */
    @Test
    public void memberFoundByNumberOpensTheProfile() throws Exception {
        // Both tests set up in the same order: application context, then a reset server, then the
        // signed-in member, and only after that the search screen.
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        SearchFirendActivity search = Robolectric.buildActivity(SearchFirendActivity.class).setup().get();
        EditText number = (EditText) search.findViewById(R.id.search_et);
        number.setText("13800000002");
        // Firing IME_ACTION_SEARCH on the field is what starts the lookup in this test; the typed
        // number is the second seeded member.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView rows = (ListView) search.findViewById(R.id.listview);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the first answer, so it is checked first;
                // one matching number should give exactly one row.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });
        // getView with a null convertView inflates a fresh row from the adapter's data, so the
        // name is read without needing laid-out children.
        assertEquals("李四", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.name_tv)).getText().toString());

        // A null view with position 0 goes straight to the list's item click listener for the
        // first row.
        rows.performItemClick(null, 0, 0);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherUserDataActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the member's number under the "userFirend" extra, the same
        // key SetRemarkActivityTest opens OtherUserDataActivity with.
        assertEquals("13800000002", profile.getStringExtra("userFirend"));
    }

    /** An empty search is refused with its message; a number no member has shows that and lists nobody. */
    @Test
    public void emptyOrUnknownSearchListsNobody() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        SearchFirendActivity search = Robolectric.buildActivity(SearchFirendActivity.class).setup().get();
        EditText number = (EditText) search.findViewById(R.id.search_et);
        // The field is still empty here, so this search must be refused before anything is listed.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the search key takes one press a second (wall clock)
        number.setText("13800009999");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ChestsDetailActivityTest.toast gives a condition that holds once the latest toast shows
        // the unknown-member message.
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("此会员不存在"));
        ListView rows = (ListView) search.findViewById(R.id.listview);
        // Either a null or an empty adapter counts as listing nobody.
        assertTrue(rows.getAdapter() == null || rows.getAdapter().getCount() == 0);
    }
}
