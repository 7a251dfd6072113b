/*
 * Shared Robolectric base. Before each test it resets the bridge and session instances and the
 * stub's paid flag through reflection, so every test starts fresh. It also opens MainActivity
 * through the full setup and joins captured log messages for a tag.
 */
package com.veltevio.h5;

import static java.util.stream.Collectors.joining;

import com.easygame.union.api.EgSDK;
import com.veltevio.sdk.chaomeng.ChaoMengApi;
import com.veltevio.sdkf.session.SessionManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Robolectric keeps statics between tests. */
    @Before
    public void resetStatics() throws Exception {
        setStatic(ChaoMengApi.class, "sInstance", null);
        setStatic(SessionManager.class, "instance", null);
        setStatic(EgSDK.class, "paid", false);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField reaches private fields; a name that doesn't match throws
        // NoSuchFieldException and fails the test before it runs.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // null as the target because these fields are static.
        field.set(null, value);
    }

    protected static ActivityController<MainActivity> open() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static String logs(String tag) {
        // Messages are joined with newlines; a tag with no logs gives an empty string, which
        // BridgeTest checks.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(joining("\n"));
    }
}
