/*
 * Runs on the TaskScheduler thread and reads the foreground and background times that
 * LifecycleCallbacks writes from the activity callbacks.
 */
package com.veltevio.sdkf.session;

import android.content.Context;

import com.veltevio.sdkf.task.TaskScheduler;

/**
 * Records a timeout (event 3) when the app is in the background; else checks again 30 minutes later.
 */
class TimeoutTask implements Runnable {
    private final Context context;

    TimeoutTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SessionManager manager = SessionManager.getInstance();
        // True only when the last stop came after the last start; if neither is set, both are 0
        // and the task reschedules.
        if (manager.lastBackgroundTime > manager.lastForegroundTime) {
            manager.recordEvent(context, 3);
        } else {
            // A fresh task each time, so the check repeats every 1800000 ms until the app is seen
            // in the background, then stops.
            TaskScheduler.getInstance().schedule(new TimeoutTask(context), 1800000L);
        }
    }
}
