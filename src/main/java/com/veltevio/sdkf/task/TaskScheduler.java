/*
 * Process-wide scheduler with one shared instance and one thread, so scheduled tasks never run in
 * parallel and a long task delays the ones after it.
 */
package com.veltevio.sdkf.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks later on one background thread.
 */
public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void schedule(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** @param timeMillis a wall-clock time */
    public void scheduleAt(Runnable task, long timeMillis) {
        // A time already past gives a negative delay, which ScheduledExecutorService runs at once.
        schedule(task, timeMillis - System.currentTimeMillis());
    }
}
