/*
 * Checks that the search opened from the messages screen finds a friend by part of a name. The
 * friend list screen is built first and waited on until it shows two friends, because that screen
 * fills the phone's Personal table. The search screen is then reached by clicking the messages
 * screen's search field, and its single result row must open the friend's profile with the
 * friend's number.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class SearchLocalActivityTest {

    /** The messages' search finds a synced friend by part of the name; the row opens that friend's profile. */
    @Test
    public void friendFoundByNameOpensTheProfile() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        // The friend list syncs the friends into the phone's Personal table.
        final MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        final ListView friendRows = (ListView) friends.findViewById(R.id.country_lvcountry);
        // Two rows is the friend count this member has after the reset, so reaching it means the
        // sync has finished before the search runs.
        LifeScreens.waitFor(() -> friendRows.getAdapter() != null && friendRows.getAdapter().getCount() == 2);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        messages.findViewById(R.id.search_tv).performClick();
        // The search screen is taken from the click on the messages screen, not built on its own,
        // so it starts with whatever the messages screen passed it.
        SearchLocalActivity search = LifeScreens.next(messages, SearchLocalActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("李");
        final ListView rows = (ListView) search.findViewById(R.id.listview);
        // No editor action is fired here, unlike the friend search: typing the single character is
        // enough to produce the one match.
        LifeScreens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherUserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13800000002", profile.getStringExtra("userFirend"));
    }
}
