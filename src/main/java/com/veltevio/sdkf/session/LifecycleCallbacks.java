/*
 * Counts started activities across the whole app and writes foreground time, background time and a
 * session count into SessionManager. TimeoutTask compares the two times to tell whether the app is
 * in the background.
 */
package com.veltevio.sdkf.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app between foreground and background by counting started activities.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final SessionManager manager;
    private int startedActivities = 0;

    LifecycleCallbacks(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1, the first visible
        // activity, stamps the foreground time and counts a new session.
        if (startedActivities++ == 0) {
            manager.lastForegroundTime = System.currentTimeMillis();
            manager.sessionCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so only the last activity stopping stamps the
        // background time. In SessionTest a second activity started and stopped leaves the count
        // at 1 and the time at 0.
        if (--startedActivities == 0) {
            manager.lastBackgroundTime = System.currentTimeMillis();
        }
    }

    // The other callbacks do nothing.
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
