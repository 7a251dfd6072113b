/*
 * Background job that takes all stored events out of SessionManager, tries to upload them, and
 * writes them back if the upload fails.
 */
package com.veltevio.sdkf.session;

import android.content.Context;

/**
 * Uploads the stored sessions, and stores them back when the upload fails.
 */
class ReportTask implements Runnable {
    private final Context context;

    ReportTask(Context context) {
        this.context = context;
    }

    static long getScheduleTime() {
        // 300000 ms, five minutes from now, as an absolute wall-clock time, the form scheduleAt
        // takes.
        return System.currentTimeMillis() + 300000L;
    }

    @Override
    public void run() {
        SessionManager manager = SessionManager.getInstance();
        Session session = manager.loadSessions(context);
        // Loading empties the store, so without this store-back a failed upload would lose the
        // events.
        if (session != null && !manager.uploadSession(context, session)) {
            manager.storeSessions(context, session);
        }
    }
}
