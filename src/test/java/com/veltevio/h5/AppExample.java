/*
 * Walkthrough rather than an assertion test. It starts a ReportServer on port 18480 and opens
 * MainActivity, then calls the bridge's player info, buy, cert, logout and exit methods in turn
 * and prints each code. It ends by loading the stored sessions and uploading them, printing the
 * session count and whether the upload worked, then stops the server.
 */
package com.veltevio.h5;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.chaomeng.ChaoMengApi;
import com.veltevio.sdkf.session.SessionManager;
import com.veltevio.server.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app and does what a game asks of the bridge. Not one of the tests. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured logcat to stdout, so the bridge and EgSDK log lines appear
        // between the printed answers.
        ShadowLog.stream = System.out;
        ReportServer server = new ReportServer(18480);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ChaoMengApi api = ChaoMengApi.getInstance();
        GPSDKPlayerInfo player = new GPSDKPlayerInfo();
        player.mGameLevel = "12";
        // The same object is sent twice with another type; BridgeTest expects 100 to enter the
        // role and 101 to change it.
        for (int type : new int[] {100, 101}) {
            player.mType = type;
            api.uploadPlayerInfo(player, code -> System.out.println("> player info " + type + ": " + code));
        }
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mCurrentActivity = controller.get();
        // 601 fen, 6.01 yuan as the label says; BridgeTest expects the channel to be asked for 7.
        payment.mItemPrice = 601;
        api.buy(payment, code -> System.out.println("> buy 6.01 yuan: " + code));
        api.queryCertInfo(code -> System.out.println("> query cert info: " + code));
        api.openCertWindow(code -> System.out.println("> open cert window: " + code));
        api.logout();
        // Stopping and restarting before exit counts a second session, as SessionTest shows.
        controller.pause().stop().restart();
        api.exit(code -> System.out.println("> exit: " + code));
        controller.pause().stop().destroy();

        SessionManager manager = SessionManager.getInstance();
        // Loading empties the store, so these events are gone whether or not the upload works.
        boolean uploaded = manager.uploadSession(controller.get(), manager.loadSessions(controller.get()));
        System.out.println("> sessions: " + manager.getSessionCount() + ", upload: " + uploaded);
        server.stop();
    }
}
