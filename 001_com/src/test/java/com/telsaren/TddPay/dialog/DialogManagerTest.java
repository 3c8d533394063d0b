/*
 * Checks that DialogManager caches one dialog per activity and dialog class, and that showOnly and
 * dismissOnly act by class on one screen's dialogs. It also checks that destory dismisses and
 * releases them. Two subclasses with empty setup hooks let the test count onDestory calls without
 * any layout.
 */
package com.telsaren.TddPay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogManagerTest {

    public static class NoticeDialog extends BaseDialog {
        /**
         * Counts onDestory calls, so the test can tell that each dialog was released exactly once.
         */
        int destroyed;

        public NoticeDialog(Activity activity) {
            super(activity, 0);
        }

        @Override
        protected void initData(Context context) {
        }

        @Override
        protected void initUI(Context context) {
        }

        @Override
        protected void initAnim(Context context) {
        }

        @Override
        protected void initListener(Context context) {
        }

        @Override
        protected void onDestory() {
            destroyed++;
        }
    }

    /**
     * A subclass is still a separate kind, so it gets its own cached instance.
     */
    public static class AlertDialog extends NoticeDialog {
        public AlertDialog(Activity activity) {
            super(activity);
        }
    }

    private Activity newActivity() {
        // Driven through resume so the activity can host showing dialogs.
        return Robolectric.buildActivity(Activity.class).create().start().resume().get();
    }

    /** One dialog per screen and kind; showOnly hides the screen's other dialogs; destory releases them. */
    @Test
    public void keepsOneDialogPerScreenAndKind() {
        Activity screen = newActivity();
        NoticeDialog notice = DialogManager.get(screen, NoticeDialog.class);
        assertSame(notice, DialogManager.get(screen, NoticeDialog.class));
        // A second activity gets its own instance, so the cache key includes the screen and not
        // only the class.
        assertNotSame(notice, DialogManager.get(newActivity(), NoticeDialog.class));

        AlertDialog alert = DialogManager.get(screen, AlertDialog.class);
        notice.show();
        alert.showOnly();
        assertFalse(notice.isShowing());
        assertTrue(alert.isShowing());

        // Dismissing the notice, which is already hidden, must leave the alert showing.
        DialogManager.dismissOnly(screen, NoticeDialog.class);
        assertTrue(alert.isShowing());

        DialogManager.destory(screen);
        assertFalse(alert.isShowing());
        assertEquals(1, alert.destroyed);
        assertEquals(1, notice.destroyed);
        // After destory this screen's cache is empty, so get builds a new dialog.
        assertNotSame(notice, DialogManager.get(screen, NoticeDialog.class));
    }
}
