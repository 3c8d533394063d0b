package com.telsaren.TddPay.activity.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;
import com.telsaren.TddPay.view.ImageCutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.StandInServer;

/** The profile, opened from account and security: the member's data shows, a new nickname is saved, a new avatar uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void theProfileShowsAndEachEditKeepsTheOthers() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_my_account_name).performClick();
        UserInfoActivity profile = MallTesting.follow(account, UserInfoActivity.class);
        TextView nickname = profile.findViewById(R.id.tv_userInfo_nickname);
        String seedName = server.store.member(PaySession.MEMBER).nickName;
        PaySession.waitUntil(() -> nickname.getText().toString().equals(seedName));

        profile.findViewById(R.id.ib_userInfo_nickname).performClick();
        // Tapping the nickname button leaves its prompt as the latest dialog; the cast fails at
        // once if that dialog is not an AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEdit(ask);
        field.setText("小张");
        assertTrue(ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Running the main looper's queued work lets the label take the new nickname before it is
        // checked. The server's copy is awaited apart because it may land later.
        ShadowLooper.idleMainLooper();
        assertEquals("小张", nickname.getText().toString());
        PaySession.waitUntil(() -> "小张".equals(server.store.member(PaySession.MEMBER).nickName));

        // A second edit keeps the first: the profession saved after the new nickname goes with that nickname.
        Object presenter = ReflectionHelpers.getField(profile, "presenter");
        PaySession.waitUntil(() -> {   // the app has taken the save's reply
            // The field is null until a save has begun, so an unsubscribed value is the only sign
            // that the nickname save has finished.
            rx.Subscription saving = ReflectionHelpers.getField(presenter, "sub_updateFriend");
            return saving != null && saving.isUnsubscribed();
        });
        PaySession.pause();
        profile.findViewById(R.id.ib_userInfo_profession).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(ask).setText("教师");
        assertTrue(ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        PaySession.waitUntil(() -> "教师".equals(server.store.member(PaySession.MEMBER).profession));
        // The nickname from the first save is still on the member after the profession save, so
        // the second save did not send an older profile.
        assertEquals("小张", server.store.member(PaySession.MEMBER).nickName);
    }

    @Test
    public void aPhotoFromTheAlbumBecomesTheAvatar() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // The avatar before the upload may be null; the wait at the end treats null as not yet
        // changed.
        String before = server.store.member(PaySession.MEMBER).headImg;
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_my_account_name).performClick();
        UserInfoActivity profile = MallTesting.follow(account, UserInfoActivity.class);
        // The new avatar is saved with the profile the screen has loaded (before that it sends nothing); no dialog shows
        // that load, the nickname it fills in does.
        String seedName = server.store.member(PaySession.MEMBER).nickName;
        PaySession.waitUntil(() -> MallTesting.settled() && ((TextView) profile.findViewById(R.id.tv_userInfo_nickname)).getText().toString().equals(seedName));

        // The avatar's menu: the album, whose picture the app then crops.
        PaySession.pause();
        profile.findViewById(R.id.ufv_userInfo_headurl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_file_picker_album).performClick();
        // Choosing the album starts an activity for a result, and that request must be
        // ACTION_PICK.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 30 JPEG in the cache directory gives the pick result a file URI that the
        // app can read and crop.
        File photo = new File(profile.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handing back the picked file makes the profile start its crop request, which is taken as
        // the next activity started for a result. A copy of its intent builds the
        // ImageCutActivity.
        Intent clip = shadowOf(profile).getNextStartedActivityForResult().intent;
        ImageCutActivity cut = Robolectric.buildActivity(ImageCutActivity.class, new Intent(clip)).setup().get();
        cut.findViewById(R.id.btn_image_cut_sure).performClick();
        // The crop screen's result code and intent go back to the profile, as the system would
        // pass them, and this sets off the upload.
        shadowOf(profile).receiveResult(clip, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());

        // The upload counts as done only once the stored avatar is not null and differs from the
        // one seen before.
        PaySession.waitUntil(() -> {
            String now = server.store.member(PaySession.MEMBER).headImg;
            return now != null && !now.equals(before);
        });
    }

    /** A birth date picked for the age is saved as picked; a birthday still to come this year counts a year less. */
    @Test
    public void aPickedBirthDateIsSavedWithItsAge() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_my_account_name).performClick();
        UserInfoActivity profile = MallTesting.follow(account, UserInfoActivity.class);
        String seedName = server.store.member(PaySession.MEMBER).nickName;
        PaySession.waitUntil(() -> ((TextView) profile.findViewById(R.id.tv_userInfo_nickname)).getText().toString().equals(seedName));

        // Born 30 years ago tomorrow, the member has not yet had this year's birthday, so the age
        // shown must be 29 and not 30.
        LocalDate born = LocalDate.now().minusYears(30).plusDays(1);
        profile.findViewById(R.id.ib_userInfo_age).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_selector_wheel)).updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        picker.findViewById(R.id.date_selector_sure).performClick();
        assertEquals("29岁", ((TextView) profile.findViewById(R.id.tv_userInfo_age_content)).getText().toString());
        // The birthday is expected in the server's record as LocalDate prints it, year-month-day,
        // with the age stored apart as the string 29.
        PaySession.waitUntil(() -> born.toString().equals(server.store.member(PaySession.MEMBER).birthday));
        assertEquals("29", server.store.member(PaySession.MEMBER).age);
    }

    /**
     * Walks the dialog's views breadth first from the decor view and returns the first EditText it
     * meets. If the tree has none, it throws an AssertionError so the test fails.
     */
    private static EditText findEdit(AlertDialog dialog) {
        android.view.View view = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(view);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof EditText) return (EditText) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no text field in the dialog");
    }
}
