package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant;
import com.telsaren.TddPay.network.errorcode.service.ErrorCodeService;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Real-name certification: from the state screen to the form, three ID photos taken or chosen and uploaded, name and ID number checked, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void photosUploadAndTheNameIsSubmitted() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        CertificationActivity form = openForm();
        // The example of the photos shows an ID card.
        form.findViewById(R.id.tv_certification_tips_example).performClick();
        assertEquals(R.drawable.img_example_id, shadowOf(form).getNextStartedActivity().getIntExtra("resId", 0));
        uploadPhotos(server, form, new int[]{R.id.ufv_certification_front_id, R.id.ufv_certification_back_id, R.id.ufv_certification_bust_id},
                new int[]{R.string.certification_toast_need_id_front, R.string.certification_code_need_id_back, R.string.certification_code_need_id_bust});

        EditText name = form.findViewById(R.id.et_certification_name), number = form.findViewById(R.id.et_certification_number);
        submit(form, R.string.certification_code_need_name);
        name.setText("李四");
        submit(form, R.string.certification_code_need_number);
        // An X before the end, an 18-digit number whose check digit is wrong, a 15-digit one with no such date, any other length.
        for (String wrong : new String[]{"1101051949X231002X", "110105194912310021", "110105491331002", "1101051949123"}) {
            number.setText(wrong);
            submit(form, R.string.certification_code_number_error);
        }
        number.setText("11010519491231002x");
        confirm(form);
        PaySession.waitUntil(() -> "李四".equals(server.store.member(PaySession.MEMBER_2).realName));
        assertEquals("11010519491231002X", server.store.member(PaySession.MEMBER_2).idCard);

        // The form closes and opens the state screen.
        PaySession.waitUntil(form::isFinishing);
        CertificationStateActivity submitted = Robolectric.buildActivity(CertificationStateActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(form.getString(R.string.certification_state_submitted),
                ((TextView) submitted.findViewById(R.id.tv_certification_state_title)).getText().toString());
        // Opened again (by its route, as "my account" does), it shows the review under way, with nothing to submit.
        CertificationStateActivity again = Robolectric.buildActivity(CertificationStateActivity.class, IntentBuilder.setIntent(null,
                FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null)).setup().get();
        assertEquals(form.getString(R.string.certification_state_verifying),
                ((TextView) again.findViewById(R.id.tv_certification_state_title)).getText().toString());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.btn_certification_state_submmit).getVisibility());
    }

    /** A certified member's state screen (as "my account" opens it by its route) shows the certified name and the ID masked. */
    @Test
    public void certifiedMemberSeesTheName() {
        PaySession.signIn(PaySession.MEMBER);
        CertificationStateActivity state = Robolectric.buildActivity(CertificationStateActivity.class, IntentBuilder.setIntent(null,
                FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null)).setup().get();
        assertEquals(state.getString(R.string.certification_state_verified),
                ((TextView) state.findViewById(R.id.tv_certification_state_title)).getText().toString());
        TextView name = state.findViewById(R.id.tv_certification_state_name);
        PaySession.waitUntil(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("4 ********** 4", ((TextView) state.findViewById(R.id.tv_certification_state_id)).getText().toString());
    }

    /** A refused review: the state screen says so and offers to change the information, which opens the form. */
    @Test
    public void failedReviewAsksToChangeTheInformation() {
        PaySession.signIn(PaySession.MEMBER_2, s -> s.store.member(PaySession.MEMBER_2).certificationReview = "1004");
        CertificationStateActivity state = Robolectric.buildActivity(CertificationStateActivity.class, IntentBuilder.setIntent(null,
                FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null)).setup().get();
        assertEquals(state.getString(R.string.certification_state_failed),
                ((TextView) state.findViewById(R.id.tv_certification_state_title)).getText().toString());
        TextView change = state.findViewById(R.id.btn_certification_state_submmit);
        assertEquals("修改信息", change.getText().toString());
        change.performClick();
        PaySession.waitUntil(state::isFinishing);
        assertEquals(CertificationActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }

    /** Submitted meanwhile elsewhere (the server has it in review): "submit" leads to the state screen, which shows the review. */
    @Test
    public void reviewStartedElsewhereShowsVerifying() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        server.store.member(PaySession.MEMBER_2).certificationReview = "1002";
        CertificationStateActivity state = Robolectric.buildActivity(CertificationStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationStateActivity.class)).setup().get();
        state.findViewById(R.id.btn_certification_state_submmit).performClick();
        PaySession.waitUntil(state::isFinishing);
        CertificationStateActivity review = com.telsaren.TddPay.activity.shop.MallTesting.follow(state, CertificationStateActivity.class);
        assertEquals(state.getString(R.string.certification_state_verifying),
                ((TextView) review.findViewById(R.id.tv_certification_state_title)).getText().toString());
        assertEquals(android.view.View.GONE, review.findViewById(R.id.btn_certification_state_submmit).getVisibility());
    }

    /** Chosen on the form, the passport asks for its own two photos, then the name and number; confirmed, the server takes it. */
    @Test
    public void passportFormIsChecked() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        CertificationActivity form = openForm();
        // The type toggle shows the other type, which is tapped.
        form.findViewById(R.id.ist_certification_type).performClick();
        form.findViewById(R.id.tv_certification_popmenu).performClick();
        assertEquals(form.getString(R.string.certification_value_cert_type_passort),
                ((TextView) form.findViewById(R.id.tv_certification_type_name)).getText().toString());
        // Its example shows a passport.
        form.findViewById(R.id.tv_certification_tips_example).performClick();
        assertEquals(R.drawable.img_example_passport, shadowOf(form).getNextStartedActivity().getIntExtra("resId", 0));
        uploadPhotos(server, form, new int[]{R.id.ufv_certification_front_passport, R.id.ufv_certification_bust_passport},
                new int[]{R.string.certification_code_need_passport_front, R.string.certification_code_need_passport_bust});
        submit(form, R.string.certification_code_need_name);
        ((EditText) form.findViewById(R.id.et_certification_name)).setText("李四");
        submit(form, R.string.certification_code_need_number);
        ((EditText) form.findViewById(R.id.et_certification_number)).setText("E12345678");
        confirm(form);
        PaySession.waitUntil(() -> "E12345678".equals(server.store.member(PaySession.MEMBER_2).idCard) && form.isFinishing());
    }

    /** A tap on the type row works as one on its toggle: the toggle turns on. */
    @Test
    public void typeRowTurnsTheTypeToggle() {
        PaySession.signIn(PaySession.MEMBER_2);
        CertificationActivity form = openForm();
        form.findViewById(R.id.rl_certification_type).performClick();
        assertEquals(true, ((com.telsaren.TddPay.view.IOSStyleToggle) form.findViewById(R.id.ist_certification_type)).isOn());
    }

    /** An ID number another member is certified with is refused by the server, the table's words for its code show; the form stays. */
    @Test
    public void numberOfAnotherMemberIsRefused() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        // The app keeps the server's table of error texts (its shipped one has only the common codes) up to date in the
        // background (ErrorCodeService, started at its start and on an unknown code): run here before the form is sent.
        Robolectric.buildService(ErrorCodeService.class, new Intent().putExtra(ErrorCodeConstant.PARAM_UPDATE, true)).create().startCommand(0, 1);
        PaySession.waitUntil(() -> "身份证号已经存在,不能重复认证".equals(ErrorCodeManager.escapeCode("551300")));
        CertificationActivity form = openForm();
        uploadPhotos(server, form, new int[]{R.id.ufv_certification_front_id, R.id.ufv_certification_back_id, R.id.ufv_certification_bust_id},
                new int[]{R.string.certification_toast_need_id_front, R.string.certification_code_need_id_back, R.string.certification_code_need_id_bust});
        ((EditText) form.findViewById(R.id.et_certification_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_certification_number)).setText(server.store.member(PaySession.MEMBER).idCard);
        confirm(form);
        PaySession.waitUntil(() -> "身份证号已经存在,不能重复认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.member(PaySession.MEMBER_2).certificateStatus);
        assertFalse(form.isFinishing());
    }

    /** The album is open when Android recreates the form (to free memory): the photo chosen still reaches its slot. */
    @Test
    public void photoChosenAcrossARecreatedFormIsUploaded() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        ActivityController<CertificationActivity> screen = openFormScreen();
        int before = PaySession.uploads(server);
        PaySession.pause();
        screen.get().findViewById(R.id.ufv_certification_front_id).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_file_picker_album).performClick();
        int requestCode = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;

        screen.recreate();
        CertificationActivity form = screen.get();
        File photo = new File(form.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UploadFileView slot = form.findViewById(R.id.ufv_certification_front_id);
        com.telsaren.TddPay.presenter.pay.CertificationPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(form, "presenter");
        PaySession.waitUntil(() -> PaySession.uploads(server) == before + 1 && presenter.isUploaded(slot));
    }

    /** The form, from the state screen of a member without real name. */
    private static CertificationActivity openForm() {
        return openFormScreen().get();
    }

    private static ActivityController<CertificationActivity> openFormScreen() {
        CertificationStateActivity state = Robolectric.buildActivity(CertificationStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertificationStateActivity.class)).setup().get();
        state.findViewById(R.id.btn_certification_state_submmit).performClick();
        PaySession.waitUntil(() -> shadowOf(state).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CertificationActivity.class, shadowOf(state).getNextStartedActivity()).setup();
    }

    /** Each photo slot in turn: the form is refused with its message until the photo is uploaded. */
    private static void uploadPhotos(StandInServer server, CertificationActivity form, int[] slots, int[] missing) throws IOException {
        int before = PaySession.uploads(server);
        for (int i = 0; i < slots.length; i++) {
            submit(form, missing[i]);
            // The first photo is taken with the camera, the others chosen from the album.
            UploadFileView slot = (UploadFileView) form.findViewById(slots[i]);
            pickPhoto(form, slot, i == 0);
            int uploaded = before + i + 1;
            // The server counts the upload before the form hears of it: both are waited for.
            com.telsaren.TddPay.presenter.pay.CertificationPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(form, "presenter");
            PaySession.waitUntil(() -> PaySession.uploads(server) == uploaded && presenter.isUploaded(slot));
        }
    }

    /** Submits the form and confirms that the photos will be replaced, which sends it. */
    private static void confirm(CertificationActivity form) {
        askToConfirm(form);
        PaySession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.confirm));
    }

    /** Submits the form, whose checks pass: the confirmation that the photos will be replaced shows. */
    private static void askToConfirm(CertificationActivity form) {
        PaySession.pause();
        form.findViewById(R.id.btn_certification_submit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(form.getString(R.string.upload_photo_ensure_clear)));
    }

    /** Submits the form, which is refused with the message. */
    private static void submit(CertificationActivity form, int message) {
        PaySession.pause();
        form.findViewById(R.id.btn_certification_submit).performClick();
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the photo slot, chooses the camera or the album in its menu, and answers as that app does: a picture file. */
    static void pickPhoto(Activity screen, UploadFileView slot, boolean camera) throws IOException {
        PaySession.pause();
        slot.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tv_file_picker_camera : R.id.tv_file_picker_album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity(); // the same start, in the list of all starts
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());

        // The camera writes where the app asked it to and returns no data; the album returns the picture's Uri.
        File photo = camera ? new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(screen.getCacheDir(), "photo" + slot.getId() + ".jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(photo)));
    }
}
