package com.telsaren.TddPay.control;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowAsyncQueryHandler;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Reflector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.AppHosts;
import standin.StandInServer;

/**
 * The host's part of the app's process under Robolectric, which runs this class in place of the manifest's MyApplication
 * (its "Test" class) in the start and in every test of the app: what Android does around the app and Robolectric leaves
 * out. The server stand-in runs and the app points at it from the start. The app's task lists its open screens, the last
 * one resumed on top (ActivityManager.getRunningTasks). A started service runs: it is created once, on the main thread
 * after startService, and handed each start (StartedServices). Each test ends as the process does: the requests still at
 * the stand-in are answered while the test's screens are there, then its screens are paused, stopped and destroyed, its
 * windows closed, its services destroyed and Glide's request managers dropped. Robolectric itself only forgets the
 * window list, so an old screen answered late would be laid out, with its old context, in the next test.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    /** The open screens, the last resumed last. */
    private final List<Activity> task = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHosts.start();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                task.add(activity);
                listTask();
            }
            @Override public void onActivityStarted(Activity activity) {
                started.add(activity);
            }
            @Override public void onActivityResumed(Activity activity) {
                task.remove(activity);
                task.add(activity);
                listTask();
            }
            @Override public void onActivityPaused(Activity activity) {
            }
            @Override public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
            @Override public void onActivityDestroyed(Activity activity) {
                task.remove(activity);
                started.remove(activity);
                listTask();
            }
        });
    }

    private void listTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!task.isEmpty()) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.baseActivity = task.get(0).getComponentName();
            info.topActivity = task.get(task.size() - 1).getComponentName();
            info.numActivities = task.size();
            tasks.add(info);
        }
        Shadows.shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** A service of the app started with the intent: created on its first start, then handed the intent. */
    void runService(Intent intent) {
        ResolveInfo resolved = getPackageManager().resolveService(intent, 0);
        if (resolved == null || !getPackageName().equals(resolved.serviceInfo.packageName)) {
            return;
        }
        String name = resolved.serviceInfo.name;
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        });
    }

    void endService(Intent intent) {
        ResolveInfo resolved = getPackageManager().resolveService(intent, 0);
        ServiceController<? extends Service> service = resolved == null ? null : services.remove(resolved.serviceInfo.name);
        if (service != null) {
            service.destroy();
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** What an answer that lands now throws is this test's; what closing throws is printed, and closing goes on. */
    @Override
    public void afterTest(Method method) {
        try {
            settle();
        } finally {
            List<Activity> open = new ArrayList<>(task);
            Collections.reverse(open);
            for (Activity activity : open) {
                quietly(() -> close(activity));
            }
            for (ServiceController<? extends Service> service : services.values()) {
                quietly(service::destroy);
            }
            services.clear();
            quietly(ShadowLooper::idleMainLooper);
            for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                quietly(dialog::dismiss);
            }
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                quietly(() -> windows.removeView(root, true));
            }
            quietly(TestMyApplication::dropGlide);
        }
    }

    private void close(Activity activity) {
        ActivityReflector screen = Reflector.reflector(ActivityReflector.class, activity);
        if (activity.isResumed()) {
            screen.performPause();
        }
        if (started.contains(activity)) {
            screen.performStop(false, "test ends");
        }
        screen.performDestroy();
    }

    private static void quietly(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the main looper while the stand-in still holds requests of this test or their answers are on their way to the
     * main thread (until both have been quiet for a while, 10 s at most), so that they land on this test's screens.
     */
    private static void settle() {
        StandInServer server = AppHosts.start();
        long end = System.currentTimeMillis() + 10000;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            long now = System.currentTimeMillis();
            if (server.requestsInHand() > 0 || !Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = 0;
            } else if (quietSince == 0) {
                quietSince = now;
            } else if (now - quietSince >= 150) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Glide's request managers are per context: a screen's go with it, and the one for the application's context (made
     * with the first test's) is dropped with its requests. Its memory cache is emptied: the next test loads its own pictures.
     */
    private static void dropGlide() {
        RequestManagerRetriever retriever = RequestManagerRetriever.get();
        RequestManager manager = ReflectionHelpers.getField(retriever, "applicationManager");
        if (manager != null) {
            manager.onDestroy();
            ReflectionHelpers.setField(retriever, "applicationManager", null);
        }
        if (Glide.isSetup()) {
            Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
        }
    }

    /** ContextImpl's startService and stopService reach the app's services, as on Android (listed in robolectric.properties). */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class StartedServices extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            ComponentName name = super.startService(service);
            Application app = RuntimeEnvironment.getApplication();
            if (app instanceof TestMyApplication) {
                ((TestMyApplication) app).runService(service);
            }
            return name;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent service) {
            boolean stopped = super.stopService(service);
            Application app = RuntimeEnvironment.getApplication();
            if (app instanceof TestMyApplication) {
                ((TestMyApplication) app).endService(service);
            }
            return stopped;
        }
    }

    /** An AsyncQueryHandler's query answers on the main thread once the caller's work there is done, as on Android (Robolectric answers inside startQuery). */
    @Implements(AsyncQueryHandler.class)
    public static class PostedQueries extends ShadowAsyncQueryHandler {
        @Implementation
        @Override
        protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] args, String orderBy) {
            new Handler(Looper.getMainLooper()).post(() -> super.startQuery(token, cookie, uri, projection, selection, args, orderBy));
        }
    }

    /**
     * A broadcast with no action reaches the receivers whose filter its data matches, as on Android, where IntentFilter.match
     * tests the action only when the intent has one; Robolectric's delivery asks matchAction, which no null action passes.
     */
    @Implements(IntentFilter.class)
    public static class ActionlessBroadcasts {
        @RealObject
        private IntentFilter filter;

        @Implementation
        protected boolean matchAction(String action) {
            return action == null || filter.hasAction(action);
        }
    }
}
