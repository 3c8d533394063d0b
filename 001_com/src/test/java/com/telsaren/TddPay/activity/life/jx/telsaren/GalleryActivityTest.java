package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** A tap on another member's photo opens the photos over the whole screen at that one; each page shows its picture, and a tap closes it. */
    @Test
    public void otherMembersPhotosOpenInTheGallery() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        String photos = "http://127.0.0.1:" + server.port() + "/img/photo_";
        server.store.member("13800000002").myImgs = photos + "1.png," + photos + "2.png";
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserDataActivity.class).putExtra("userFirend", "13800000002");
        OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        final GridView grid = (GridView) profile.findViewById(R.id.gridview_photo);
        LifeScreens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // Position 1 is the second photo, so the pager is expected to open on item 1 rather than
        // the first page.
        grid.performItemClick(null, 1, 1);
        GalleryActivity gallery = LifeScreens.next(profile, GalleryActivity.class);
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Waits until both pages are in the pager and each ImageView holds a BitmapDrawable, which
        // is when the pictures have been loaded.
        LifeScreens.waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);

        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
    }
}
