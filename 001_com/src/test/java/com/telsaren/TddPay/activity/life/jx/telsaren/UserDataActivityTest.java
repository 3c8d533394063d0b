/*
 * Tests the life profile screen UserDataActivity against the server's member record. Each test
 * signs in, builds the profile, waits for the seeded nickname "张三" to show, and then opens one
 * editor or the photo menu. Editors are started for result. A test takes the intent from
 * getNextStartedActivityForResult, builds the editor from it, and later feeds the editor's result
 * intent back with receiveResult to check the profile. Saves are checked on
 * server.store.member(...), and the unchanged nickname is checked beside other fields to show that
 * a save keeps the rest of the profile. Picture tests go through pickFromTheAlbum, which answers
 * the picker with a small JPEG from the cache.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    /** The life profile shows the member's data; a new nickname is saved on the server and shown. */
    @Test
    public void profileShowsAndSavesTheNickname() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        // The edit button is used only once the seeded nickname shows, so the editor's prefill
        // checked below comes from the loaded profile.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(name.getText().toString());
            }
        });

        profile.findViewById(R.id.name_bt).performClick();
        // The same intent is used twice: to build the editor and, later, to route the editor's
        // result back to the profile.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        final setNameActivity editor = Robolectric.buildActivity(setNameActivity.class, edit.intent).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.set_name_et);
        assertEquals("张三", field.getText().toString());
        field.setText("张小三");
        editor.btn_right.performClick();
        // The server record is read only after the editor finishes; reading it earlier could still
        // find the old nickname.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals("张小三", server.store.member("13800000001").nickName);

        // Robolectric does not pass results between activities built separately, so the editor's
        // result intent is handed to the profile here; only then does the name view change.
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("张小三", name.getText().toString());
    }

    /** The nickname and the area may not be left empty: each editor says so and saves nothing. */
    @Test
    public void nameAndAreaMustBeFilled() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(name.getText().toString());
            }
        });

        profile.findViewById(R.id.name_bt).performClick();
        setNameActivity nameEditor = Robolectric.buildActivity(setNameActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) nameEditor.findViewById(R.id.set_name_et)).setText(" ");
        // A single space counts as empty: the editor must toast and stay open.
        nameEditor.btn_right.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nameEditor.isFinishing());

        profile.findViewById(R.id.area_bt).performClick();
        setAreaActivity areaEditor = Robolectric.buildActivity(setAreaActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) areaEditor.findViewById(R.id.set_area_city)).setText("");
        // With the city empty the editor refuses, whatever the province field holds.
        areaEditor.btn_right.performClick();
        assertEquals("请填写省份和城市", ShadowToast.getTextOfLatestToast());
        assertFalse(areaEditor.isFinishing());
        // Neither refused edit reached the server: the seeded nickname is unchanged.
        assertEquals("张三", server.store.member("13800000001").nickName);
    }

    /** The emotional state picked among the three is saved on the server with the rest of the profile. */
    @Test
    public void emotionalStateIsSaved() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(() -> "张三".equals(name.getText().toString()));
        profile.findViewById(R.id.emotionState_bt).performClick();
        final SetEmotionStateActivity state = Robolectric.buildActivity(SetEmotionStateActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        // Of the three choices the woman button is picked.
        state.findViewById(R.id.emotion_state_woman_bt).performClick();
        state.btn_right.performClick();
        LifeScreens.waitFor(state::isFinishing);
        // The server keeps the choice as the code "1002", not as the button's label; the nickname
        // check shows the save kept the rest of the profile.
        assertEquals("1002", server.store.member("13800000001").emotionState);
        assertEquals("张三", server.store.member("13800000001").nickName);
    }

    /** The profession typed on its own screen is saved on the server with the rest of the profile and shown. */
    @Test
    public void professionIsSaved() throws Exception {
        // An empty photo string seeds the member with no album pictures.
        StandInServer server = openedProfile("");
        UserDataActivity profile = profile();
        profile.findViewById(R.id.profession_bt).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        final SetProfessionActivity job = Robolectric.buildActivity(SetProfessionActivity.class, edit.intent).setup().get();
        ((EditText) job.findViewById(R.id.profession_et)).setText("教师");
        job.btn_right.performClick();
        LifeScreens.waitFor(job::isFinishing);
        assertEquals("教师", server.store.member("13800000001").profession);
        assertEquals("张三", server.store.member("13800000001").nickName);
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(job).getResultIntent());
        assertEquals("教师", ((TextView) profile.findViewById(R.id.profession_content)).getText().toString());
    }

    /** The province and the city set on the area screen are both saved on the server and shown. */
    @Test
    public void areaKeepsProvinceAndCity() throws Exception {
        StandInServer server = openedProfile("");
        UserDataActivity profile = profile();
        profile.findViewById(R.id.area_bt).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        final setAreaActivity area = Robolectric.buildActivity(setAreaActivity.class, edit.intent).setup().get();
        ((EditText) area.findViewById(R.id.set_area_province)).setText("浙江省");
        ((EditText) area.findViewById(R.id.set_area_city)).setText("杭州市");
        area.btn_right.performClick();
        LifeScreens.waitFor(area::isFinishing);
        assertEquals("浙江省", server.store.member("13800000001").province);
        assertEquals("杭州市", server.store.member("13800000001").city);
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The profile shows province and city joined by one space.
        assertEquals("浙江省 杭州市", ((TextView) profile.findViewById(R.id.area_content)).getText().toString());
    }

    /** A picture from the phone's album, added on the album's empty tile, is uploaded and kept with the member's photos. */
    @Test
    public void albumPictureIsAddedToThePhotos() throws Exception {
        StandInServer server = openedProfile("");
        UserDataActivity profile = profile();
        final GridView photos = (GridView) profile.findViewById(R.id.gridview_photo);
        // With no photos only the empty add tile is listed, so a click on position 0 opens the
        // photo menu.
        assertEquals(1, photos.getAdapter().getCount()); // the empty tile alone
        photos.performItemClick(null, 0, 0);
        pickFromTheAlbum(profile);
        // Waits on both the server and the grid: after the upload the grid holds the new photo
        // plus the add tile, a count of 2.
        LifeScreens.waitFor(() -> !server.store.member("13800000001").myImgs.isEmpty() && photos.getAdapter().getCount() == 2);
        // The whole myImgs string is compared with the first item, so the server holds just that
        // one picture's address.
        assertEquals(server.store.member("13800000001").myImgs, photos.getAdapter().getItem(0));
    }

    /** A tap on a photo of the album replaces it with the picture picked: the server keeps the new one in its place. */
    @Test
    public void albumPhotoIsReplaced() throws Exception {
        // Seeds one existing photo, so the grid starts as that photo plus the add tile, and
        // position 0 is the old photo.
        StandInServer server = openedProfile("http://127.0.0.1/img/old.png");
        UserDataActivity profile = profile();
        final GridView photos = (GridView) profile.findViewById(R.id.gridview_photo);
        photos.performItemClick(null, 0, 0);
        pickFromTheAlbum(profile);
        // The wait ends once "old.png" is gone from the server's string and the grid's first item
        // is no longer the old address.
        LifeScreens.waitFor(() -> !server.store.member("13800000001").myImgs.contains("old.png")
                && !"http://127.0.0.1/img/old.png".equals(photos.getAdapter().getItem(0)));
        assertEquals(server.store.member("13800000001").myImgs, photos.getAdapter().getItem(0));
        // A replacement keeps the count at 2: the new photo and the add tile.
        assertEquals(2, photos.getAdapter().getCount());
    }

    /** A tap on the head picture uploads the picture picked and makes it the member's head picture on the server. */
    @Test
    public void headPictureIsChanged() throws Exception {
        StandInServer server = openedProfile("");
        // The head picture held before the change, used to tell the new upload apart.
        final String before = server.store.member("13800000001").headImg;
        UserDataActivity profile = profile();
        profile.findViewById(R.id.user_touxiang).performClick();
        pickFromTheAlbum(profile);
        LifeScreens.waitFor(() -> server.store.member("13800000001").headImg != null
                && !server.store.member("13800000001").headImg.equals(before));
        // Only the suffix is checked, because the rest of the stored name is not fixed by the
        // test.
        assertTrue(server.store.member("13800000001").headImg.endsWith("-small.jpg"));
    }

    /** A member who has set no nickname changes the head picture as well. */
    @Test
    public void headPictureIsChangedWithoutANickname() throws Exception {
        StandInServer server = openedProfile("");
        // The nickname is cleared on the server before the profile is built, so the screen gets no
        // nickname to show.
        server.store.member("13800000001").nickName = null;
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // R.id.name is read here instead of name_content; with no nickname it is expected to show
        // the member number.
        final TextView name = (TextView) profile.findViewById(R.id.name);
        LifeScreens.waitFor(() -> "13800000001".equals(name.getText().toString()));
        profile.findViewById(R.id.user_touxiang).performClick();
        pickFromTheAlbum(profile);
        LifeScreens.waitFor(() -> server.store.member("13800000001").headImg != null
                && server.store.member("13800000001").headImg.endsWith("-small.jpg"));
    }

    /**
     * Resets the server, stores the photo string in the member's myImgs before sign-in, and signs
     * the member in; an empty string means no photos. The caller builds the profile afterwards.
     */
    private static StandInServer openedProfile(String photos) throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        server.store.member("13800000001").myImgs = photos;
        LifeScreens.signIn("13800000001", "abc123");
        return server;
    }

    /**
     * Builds the profile screen and returns it only after the seeded nickname shows, so callers
     * act on a loaded profile.
     */
    private static UserDataActivity profile() throws Exception {
        final UserDataActivity profile = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.name_content);
        LifeScreens.waitFor(() -> "张三".equals(name.getText().toString()));
        return profile;
    }

    /** In the photo menu that shows, the album; the album gives back a picture saved on the phone. */
    private static void pickFromTheAlbum(UserDataActivity profile) throws Exception {
        // The photo menu is taken as the application's latest popup window; its album entry is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_choose_photo_album).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The album entry must start a plain ACTION_PICK; the test answers it without running any
        // gallery.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 by 30 RGB_565 bitmap is written to the cache directory as a JPEG at quality 90,
        // giving a real file for the upload to read.
        File photo = new File(profile.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked picture comes back as a file URI in the result's data, delivered to the same
        // pick intent.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
