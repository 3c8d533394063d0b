package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.neworder.CameraRollActivity;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.ServiceApi;
import standin.StandInServer;

/** The older customer service: a new problem of a chosen type is sent as a work order, which the problem list then shows. */
@RunWith(RobolectricTestRunner.class)
public class CreateProblemActivityTest {

    /** The form's pictures are a JVM-wide list (Bimp): each test starts with none. */
    @Before
    public void noPictures() {
        Bimp.tempSelectBitmap.clear();
    }

    @Test
    public void aNewProblemIsSentAndListed() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        service.findViewById(R.id.rl_contact).performClick();
        CreateProblemActivity create = MallTesting.follow(service, CreateProblemActivity.class);

        chooseTheFirstType(create);
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.problem_description_size), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_type_content)).setText("订单付款后一直没有发货，请帮忙查一下");
        create.findViewById(R.id.btn_submit).performClick();
        PaySession.waitUntil(create::isFinishing);

        ProblemListActivity problems = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        ListView rows = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A second picture from the roll joins the first: both are uploaded, and the form shows both. */
    @Test
    public void picturesFromTheRollAddUp() throws Exception {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        CreateProblemActivity create = Robolectric.buildActivity(CreateProblemActivity.class).setup().get();
        ArtificialServiceActivityTest.onePictureInTheRoll(create, "roll.jpg");
        int uploads = PaySession.uploads(server);
        // The form takes the next pick only once it has the answer to the last upload, which its toast tells.
        String taken = create.getString(R.string.submitted_to_success);
        for (int pick = 1; pick <= 2; pick++) {
            pickFromTheRoll(create, pick - 1);
            int uploaded = uploads + pick;
            PaySession.waitUntil(() -> PaySession.uploads(server) == uploaded && taken.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, Bimp.tempSelectBitmap.size());
        Bimp.tempSelectBitmap.clear();
    }

    /** A picture the upload refuses (a WebP) is left out with a toast, and the problem can still be sent. */
    @Test
    public void aRefusedPictureLeavesTheFormUsable() throws Exception {
        PaySession.signIn(PaySession.MEMBER);
        CreateProblemActivity create = Robolectric.buildActivity(CreateProblemActivity.class).setup().get();
        ArtificialServiceActivityTest.onePictureInTheRoll(create, "roll.webp");
        pickFromTheRoll(create, 0);
        String failed = create.getString(R.string.service_pic_submit_falis);
        PaySession.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        chooseTheFirstType(create);
        ((EditText) create.findViewById(R.id.et_type_content)).setText("上传的截图看不到，请帮忙查一下订单");
        create.findViewById(R.id.btn_submit).performClick();
        assertNotEquals(create.getString(R.string.can_not_be_clicked), ShadowToast.getTextOfLatestToast());
        PaySession.waitUntil(create::isFinishing);
    }

    /** A refused picture keeps its place: deleting it leaves the next picture's link, which the problem then carries. */
    @Test
    public void deletingARefusedPictureKeepsTheNextOnesLink() throws Exception {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        CreateProblemActivity create = Robolectric.buildActivity(CreateProblemActivity.class).setup().get();
        ArtificialServiceActivityTest.onePictureInTheRoll(create, "roll.webp");
        pickFromTheRoll(create, 0);
        String failed = create.getString(R.string.service_pic_submit_falis);
        PaySession.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        ArtificialServiceActivityTest.onePictureInTheRoll(create, "roll.jpg");
        int uploads = PaySession.uploads(server);
        pickFromTheRoll(create, 1, 1);
        // The form deletes a picture only once it has the answer to the last upload, which its toast tells.
        String taken = create.getString(R.string.submitted_to_success);
        PaySession.waitUntil(() -> PaySession.uploads(server) == uploads + 1 && taken.equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = create.findViewById(R.id.gridview_photo);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_upphote_close).performClick();

        chooseTheFirstType(create);
        ((EditText) create.findViewById(R.id.et_type_content)).setText("上传的截图看不到，请帮忙查一下订单");
        create.findViewById(R.id.btn_submit).performClick();
        PaySession.waitUntil(create::isFinishing);
        Map<String, Map<String, String>> filed = ReflectionHelpers.getStaticField(ServiceApi.class, "WORK_ORDERS");
        String links = new ArrayList<>(filed.values()).get(filed.size() - 1).get("img");
        assertEquals(1, links.split("#", -1).length - 1);
    }

    private static void pickFromTheRoll(CreateProblemActivity create, int addTile) {
        pickFromTheRoll(create, addTile, 0);
    }

    /** Taps the add tile at its place, chooses the album and returns the roll's picture at this place to the form. */
    private static void pickFromTheRoll(CreateProblemActivity create, int addTile, int photo) {
        GridView grid = create.findViewById(R.id.gridview_photo);
        PaySession.waitUntil(() -> grid.getAdapter().getCount() == addTile + 1);
        grid.performItemClick(grid.getAdapter().getView(addTile, null, grid), addTile, addTile);
        PaySession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        CameraRollActivity roll = MallTesting.follow(create, CameraRollActivity.class);
        GridView photos = roll.findViewById(R.id.gv_photo_list);
        PaySession.waitUntil(() -> photos.getChildCount() == photo + 1);
        MallTesting.touch(photos.getChildAt(photo).findViewById(R.id.tb_toggle));
        MallTesting.touch(roll.findViewById(R.id.bt_ok));
        PaySession.pause();
        shadowOf(create).receiveResult(roll.getIntent(), shadowOf(roll).getResultCode(), shadowOf(roll).getResultIntent());
    }

    /** Opens the problem types and takes the first. */
    private static void chooseTheFirstType(CreateProblemActivity create) {
        create.findViewById(R.id.rl_select_problem_type).performClick();
        Dialog types = PaySession.dialogWith(R.id.feedback_list);
        assertNotNull(types);
        ListView list = types.findViewById(R.id.feedback_list);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        types.findViewById(R.id.btn_ok).performClick();
    }
}
