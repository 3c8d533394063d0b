/*
 * Drives the friends list into the phone-contacts screen under Robolectric. PhoneBook is
 * registered under the contacts authority and supplies two phone-book rows, and the StandInServer
 * holds the members. The test signs in and taps the friends list's first row. It then waits until
 * the contacts screen's lookup has marked both rows, clicks each row's button and checks the
 * intent that button starts. The row helper finds a row by the phone number it shows, so the
 * checks do not depend on the order of the rows.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyConatctsActivityTest {

    /** The phone book as this test's phone holds it: a member who is not yet a friend, and a number that is no member. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returns the same two rows whatever the URI, selection or sort order. The cursor's
         * columns are the caller's projection, so each row's seven values must line up with the
         * projection the contacts screen asks for. A projection of another width makes
         * MatrixCursor.addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] { 1, "李四", "13800000002", "LI SI", 1, 0, "k1" });
            rows.addRow(new Object[] { 2, "王五", "13900009999", "WANG WU", 2, 0, "k2" });
            return rows;
        }

        /**
         * onCreate returns true so the provider counts as started; the other methods answer
         * nothing and write nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** From the friends list's first row, the phone contacts are compared with the members: a member's row offers to add them (their profile), a stranger's an SMS invite. */
    @Test
    public void phoneContactsOfferAddOrInvite() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        // Clearing both members' friends after the reset leaves no friendship between the
        // signed-in member and 13800000002, so that contact is a member but not a friend.
        server.store.member("13800000001").friends.clear();
        server.store.member("13800000002").friends.clear();
        // Registered before any screen opens, so the contacts screen's phone-book query reaches
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        LifeScreens.signIn("13800000001", "abc123");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ((ListView) friends.findViewById(R.id.country_lvcountry)).performItemClick(null, 0, 0);
        // Position 0 of the friends list is the phone-contacts header row, not a friend;
        // LifeScreens.next builds the activity that the tap started.
        MyConatctsActivity contacts = LifeScreens.next(friends, MyConatctsActivity.class);
        final ListView rows = (ListView) contacts.findViewById(R.id.contacts_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lookup thread marks the rows one after the other, straight in the list: the stranger's may come later.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2
                        && row(rows, "13800000002").findViewById(R.id.button).getVisibility() == View.VISIBLE
                        && row(rows, "13900009999").findViewById(R.id.button).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, row(rows, "13900009999").findViewById(R.id.button).getVisibility());
        // The member's button must start the profile screen with the member's phone number as the
        // "userFirend" extra.
        row(rows, "13800000002").findViewById(R.id.button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later call sees
        // only the intent started by the invite click.
        Intent profile = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OtherUserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13800000002", profile.getStringExtra("userFirend"));

        // The stranger's invite writes an SMS with the app's download and the member's number.
        row(rows, "13900009999").findViewById(R.id.button).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto URI carries the stranger's number taken from the phone book.
        assertEquals("smsto:13900009999", sms.getDataString());
        // The body must end with the signed-in member's own number, 13800000001.
        assertTrue(sms.getStringExtra("sms_body").endsWith("13800000001"));
    }

    /**
     * Builds a fresh view for each adapter position with no convert view, so it reads the
     * adapter's current data. It returns the first row whose phone_tv text equals the number
     * exactly, and throws AssertionError when no row matches.
     */
    private static View row(ListView rows, String phone) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (phone.equals(((android.widget.TextView) row.findViewById(R.id.phone_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + phone);
    }
}
