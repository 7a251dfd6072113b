/*
 * Checks the session tracker through SessionManager: start runs once, stop and restart count
 * sessions, TimeoutTask records event 3 only in the background, and the store empties on load.
 * Uploads must reach a local ReportServer on port 18480, or the events are stored back. Being in
 * the same package, it can reach the package-private tasks and fields.
 */
package com.veltevio.sdkf.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.veltevio.h5.AppTestBase;
import com.veltevio.h5.MainActivity;
import com.veltevio.server.ReportServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class SessionTest extends AppTestBase {

    @Test
    public void openingTheAppStartsTheTrackerOnce() {
        MainActivity activity = open().get();
        // The second start is ignored with a log line, leaving one session; the store's first
        // event is 2, recorded by the first start.
        SessionManager.getInstance().start(activity);
        assertEquals(1, SessionManager.getInstance().getSessionCount());
        assertTrue(logs("sdkf").contains("session already started"));
        assertTrue(SessionManager.getInstance().loadSessions(activity).toJson().matches("\\[\\{\"event\":2,[^]]*]"));
    }

    @Test
    public void stopAndRestartCountASecondSession() {
        ActivityController<MainActivity> controller = open();
        SessionManager manager = SessionManager.getInstance();
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(0, manager.lastBackgroundTime);
        // Stopping MainActivity as the last started activity stamps the background time, and
        // restart counts session 2.
        controller.pause().stop().restart();
        assertTrue(manager.lastBackgroundTime > 0);
        assertEquals(2, manager.getSessionCount());
    }

    @Test
    public void timeoutRecordsEventThreeOnlyInTheBackground() throws Exception {
        ActivityController<MainActivity> controller = open();
        Context context = controller.get();
        SessionManager manager = SessionManager.getInstance();
        // Empties the store first, so the checks below see only what TimeoutTask writes.
        manager.loadSessions(context);
        // In the foreground the task records nothing and reschedules itself.
        new TimeoutTask(context).run();
        assertNull(manager.loadSessions(context));
        // The pause makes the stop time strictly later than the start time; within the same
        // millisecond the background check would fail.
        Thread.sleep(5);
        controller.pause().stop();
        new TimeoutTask(context).run();
        assertTrue(manager.loadSessions(context).getContent().startsWith("{\"event\":3,"));
    }

    @Test
    public void loadEmptiesTheStoreAndStoreKeepsOnlyEvents() {
        Context context = open().get();
        SessionManager manager = SessionManager.getInstance();
        manager.recordEvent(context, 3);
        Session session = manager.loadSessions(context);
        // Start's event plus this event 3 give a count of 2.
        assertEquals(2, session.getCount());
        assertNull(manager.loadSessions(context));
        assertTrue(manager.storeSessions(context, session));
        // Null and empty sessions are refused with false and nothing is written.
        assertFalse(manager.storeSessions(context, null));
        assertFalse(manager.storeSessions(context, new Session(List.of())));
        assertEquals(session.getContent(), manager.loadSessions(context).getContent());
    }

    @Test
    public void uploadReachesTheServerOrTheSessionIsStoredBack() throws Exception {
        Context context = open().get();
        SessionManager manager = SessionManager.getInstance();
        Session session = manager.loadSessions(context);
        ReportServer server = new ReportServer(18480);
        try {
            assertTrue(manager.uploadSession(context, session));
            assertFalse(manager.uploadSession(context, new Session(List.of())));
            // An empty session and a non-JSON one must both answer false.
            assertFalse(manager.uploadSession(context, new Session(List.of("not json"))));
        } finally {
            server.stop();
        }
        // Only the first upload reached the server, with the session's toJson as its body.
        assertEquals(List.of(session.toJson()), server.reports);
        manager.storeSessions(context, session);
        // With the server stopped, the task's upload fails, so it stores the events back and they
        // load again unchanged.
        new ReportTask(context).run();
        assertEquals(session.getContent(), manager.loadSessions(context).getContent());
    }
}
