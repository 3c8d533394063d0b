/*
 * Keeps an in-memory stack of activity names in a process-wide singleton. In debug builds it also
 * stores a screenshot of an activity with its title and the name of the activity beneath it.
 * Callers push names with put and pop them with remove. record uses the second-from-top entry as
 * the previous activity, which is the one beneath only if the current activity has already been
 * put.
 */
package com.telsaren.TddPay.debug;

import android.app.Activity;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.db.ActivityTreeManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.image.ImageConverter;
import com.telsaren.TddPay.util.image.ScreenShot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityRecorder {

    private static final String TAG = "ActivityRecorder";

    /**
     * A copy-on-write list lets threads iterate and modify it without
     * ConcurrentModificationException.
     */
    private List<String> activityList = new CopyOnWriteArrayList<String>();

    private static final boolean SCREEN_TOGGLE = true;


    /**
     * The holder class is loaded on the first getInstance call, so the singleton is created lazily
     * and only once.
     */
    private static class ActivityRecorderHolder {
        private static ActivityRecorder instance = new ActivityRecorder();
    }

    public static ActivityRecorder getInstance() {
        return ActivityRecorderHolder.instance;
    }

    private ActivityRecorder() {

    }

    public void put(String activityName) {
        activityList.add(activityName);
    }

    public void remove(String activityName) {
        // Scans from the top and removes only the newest matching entry, so older entries with the
        // same name stay.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            String cur = activityList.get(i);
            if (activityName.equals(cur)) {
                activityList.remove(i);
                break;
            }
        }
    }

    public String getCurrent() {
        // Returns an empty string instead of failing when the stack is empty.
        return activityList.size() > 0 ? activityList.get(activityList.size() - 1) : "";
    }

    public String getPrevious() {
        return activityList.size() > 1 ? activityList.get(activityList.size() - 2) : "";
    }

    public void record(final Activity activity, final String title) {
        if (!SCREEN_TOGGLE) return;
        if (Constant.DEBUG_MODEL) {
            // Times the capture and the insert: 1500 ms elapsed is logged as 1.5 seconds.
            long last = System.currentTimeMillis();

            byte[] blob = ImageConverter.bitmapToByte(ScreenShot.takeScreenShot(activity, 240, 412), 100);

            String current = activity.getClass().getSimpleName();

            String prev = getPrevious();

            // Stores the screenshot bytes with the current and previous activity names and the
            // given title.
            ActivityTreeManager.insertActivityData(ApplicationContext.getContext(), current, title, prev, blob);

            long diff = System.currentTimeMillis() - last;

            LogHelper.w(TAG, "title:" + title + ";current:" + current + ";prev:" + prev);
            LogHelper.w(TAG, "blob:" + blob.length);
            LogHelper.w(TAG, "time(second):" + diff * 1.0 / 1000);
        }
    }
}
