/*
 * Tracks one usage session per process and moves its recorded events through a store to the
 * reporter. start is accepted only once. It hooks lifecycle callbacks into the Application,
 * records event 2, schedules a timeout task 1800000 ms (30 minutes) later, and schedules a report
 * task at ReportTask.getScheduleTime(). recordEvent stamps lastEventTime and saves an event
 * through SessionStore. Stored events are read back with loadSessions, written with storeSessions
 * and sent with uploadSession, which parses the session JSON and hands the result to Reporter.
 */
package com.veltevio.sdkf.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.veltevio.sdkf.task.TaskScheduler;
import com.veltevio.sdkf.report.ParseResult;
import com.veltevio.sdkf.report.ReportParser;
import com.veltevio.sdkf.report.Reporter;
import com.veltevio.sdkf.log.Logger;

import java.util.List;

public class SessionManager {

    private static volatile SessionManager instance = null;

    /**
     * Package-private and not written anywhere in this class; getSessionCount returns it
     * unchanged.
     */
    int sessionCount = 0;

    /**
     * 本次启动的时间
     */
    private long launchTime = 0;
    /**
     * 最近一次事件时间
     */
    private long lastEventTime = 0;

    long lastForegroundTime = 0;
    long lastBackgroundTime = 0;

    private boolean sessionStarted = false;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private SessionStore sessionStore = new SessionStore();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }

        return instance;
    }

    /**
     * Being synchronized and checking sessionStarted, repeated or concurrent calls start the
     * session at most once. The flag is set before registration, so a failed registration is not
     * retried by a later call.
     */
    public synchronized void start(Context context) {

        if (sessionStarted) {
            Logger.warn("[Session] session already started.");
            return;
        }

        // 转换为 Application
        sessionStarted = true;
        // If no Application can be resolved, the session still starts but no lifecycle callbacks
        // are registered.
        Application application = toApplication(context);
        if (application != null) {
            registerLifecycle(application);
        }
        Logger.info("[Session] launch app once, application relaunch");
        // 本次启动时间
        launchTime = System.currentTimeMillis();

        // 首先添加一个Session事件
        recordEvent(context, 2);

        // 添加到计划任务，Session超时
        scheduleTimeout(context.getApplicationContext());

        // 添加到计划任务，触发 Session上报
        scheduleReport(context.getApplicationContext());
    }

    /**
     * 记录一条事件，到 Session
     *
     * @param context context
     * @param event   事件类型
     */
    public void recordEvent(Context context, int event) {

        // A null context records nothing and leaves lastEventTime unchanged.
        if (context == null) {
            return;
        }
        lastEventTime = System.currentTimeMillis();

        // The result of save is ignored, so a failed write is not reported to the caller.
        sessionStore.save(context, sessionStore.createEvent(event));
    }

    /**
     * Resolves the Application from an Activity, from an Application itself, or from any other
     * Context's application context. It returns null for a null context or when none of these is
     * an Application.
     */
    private static Application toApplication(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return ((Activity) context).getApplication();
        }

        if (context instanceof Application) {
            return (Application) context;
        }

        context = context.getApplicationContext();
        if (context instanceof Application) {
            return (Application) context;
        }

        return null;
    }

    private static String getActivityName(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName();
        }
        return "UnknownActivity";
    }

    private void registerLifecycle(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // The null check stops a second call from registering duplicate callbacks; any
                // Throwable is logged and start carries on.
                if (lifecycleCallbacks == null) {
                    lifecycleCallbacks = new LifecycleCallbacks(this);
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            } catch (Throwable t) {
                Logger.error("[Session] Can't register Activity Lifecycle Callbacks: " + t.getMessage());
            }
        }
    }

    public int getSessionCount() {
        return sessionCount;
    }

    private void scheduleTimeout(Context context) {

        TimeoutTask timeoutTask = new TimeoutTask(context);
        TaskScheduler.getInstance().schedule(timeoutTask, 1800000L);
    }

    private void scheduleReport(Context context) {
        ReportTask reportTask = new ReportTask(context);
        // The report task goes through scheduleAt with the value from ReportTask.getScheduleTime,
        // while the timeout above uses schedule with a fixed 1800000 ms.
        TaskScheduler.getInstance().scheduleAt(reportTask, ReportTask.getScheduleTime());
    }

    public Session loadSessions(Context context) {

        // 加载寄存
        List<String> events = sessionStore.load(context);
        // Returns null when the store yields null or no events, so callers must check before using
        // the Session.
        if (events != null && events.size() > 0) {
            Logger.info("[Session] Merge " + events.size() + " sessions.");
            return new Session(events);
        }

        return null;
    }

    public boolean storeSessions(Context context, Session session) {
        // A null or empty session is not written and gives false; otherwise the store's own result
        // is returned.
        if (session != null && session.getCount() > 0) {
            return sessionStore.save(context, session.getContent());
        }
        return false;
    }

    public boolean uploadSession(Context context, Session session) {
        if (session != null) {
            try {
                String json = session.toJson();

                ReportParser parser = new ReportParser();
                // The JSON is parsed with a null first argument and false before reporting. True
                // comes back only for a non-null, successful result, and any Throwable is printed
                // and gives false.
                ParseResult result = parser.parse(null, json, false);

                Reporter.report(context, result);
                return result != null && result.isSuccess();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return false;
    }
}
