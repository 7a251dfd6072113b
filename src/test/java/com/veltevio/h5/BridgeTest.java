/*
 * Drives the bridge through MainActivity and checks login, logout, pay, player info, exit, cert
 * and lifecycle forwarding. It reads EgSDK's logged calls and the callback codes gathered in
 * answers.
 */
package com.veltevio.h5;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.veltevio.sdk.chaomeng.ChaoMengApi.getInstance;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.easygame.union.api.EgSDK;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BridgeTest extends AppTestBase {
    private final List<String> answers = new ArrayList<>();
    private Map<String, String> user;

    /**
     * Records "code uid token" for each answer and keeps the map itself, which is the bridge's
     * live user map.
     */
    private void login(Activity activity) {
        getInstance().login(activity, (code, user) -> {
            answers.add(code + " " + user.get("uid") + " " + user.get("token"));
            this.user = user;
        });
    }

    @Test
    public void startReadsTheManifestInitsAndLogsIn() {
        // open alone runs init and login from MainActivity.onCreate, so both are logged with code
        // 0 before anything else.
        open();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(1001, getInstance().gp_pid);
        assertEquals(MainActivity.class.getName(), getInstance().mGameMainActivity);
        assertTrue(logs("MainActivity").startsWith("init 0\nlogin 0 "));
    }

    @Test
    public void lifecycleOfTheMainActivityAloneReachesEgSdk() {
        // A plain Activity's lifecycle must leave no EgSDK log; only MainActivity's forwarding
        // reaches the channel.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals("", logs("EgSDK"));
        ActivityController<MainActivity> controller = open();
        controller.get().startActivityForResult(new Intent("pick"), 7);
        // Delivers onActivityResult for request 7, the Result step checked below.
        shadowOf(controller.get()).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        controller.newIntent(new Intent()).pause().stop().restart().pause().stop().destroy();
        String calls = logs("EgSDK");
        // The space after each name keeps "onActivityStart" from matching inside
        // "onActivityRestart".
        for (String step : "Create Start Resume Result NewIntent Pause Stop Restart Destroy".split(" ")) {
            assertTrue(step, calls.contains("onActivity" + step + " "));
        }
    }

    @Test
    public void loginAnswersTheUserOrFailure() {
        MainActivity activity = open().get();
        login(activity);
        // Once the activity is finishing, the channel refuses login, and the second answer must
        // carry code 1.
        activity.finish();
        login(activity);
        String[] success = answers.get(0).split(" ");
        assertEquals("0", success[0]);
        // The uid answered must be the one EgSDK logged, so the bridge passes the channel's user
        // id through.
        assertTrue(logs("EgSDK").contains("invokeLogin " + success[1]));
        assertNotEquals("null", success[2]);
        assertTrue(answers.get(1).startsWith("1 "));
    }

    @Test
    public void logoutClearsTheUserAndTheChannelLogsInAgain() {
        ActivityController<MainActivity> controller = open();
        login(controller.get());
        getInstance().logout();
        // logout alone brings a second answer with a new uid or token, so the user is logged in
        // again.
        assertEquals(2, answers.size());
        assertNotEquals(answers.get(0), answers.get(1));
        controller.pause().stop().destroy();
        getInstance().logout();
        // After destroy the map kept from the last answer ends up empty, because the bridge clears
        // it in place.
        assertTrue(user.isEmpty());
        // Split on invokeLogout gives 2 parts for one call, so only the first logout reached the
        // channel.
        assertEquals(2, logs("EgSDK").split("invokeLogout").length);
    }

    private static GPSDKGamePayment payment() {
        GPSDKGamePayment payment = new GPSDKGamePayment();
        // Each call opens a new MainActivity, which runs init and login again.
        payment.mCurrentActivity = open().get();
        return payment;
    }

    @Test
    public void payRoundsUpToWholeYuanAndAnswersUnpaidOrPaid() throws Exception {
        GPSDKGamePayment payment = payment();
        payment.mSerialNumber = "order-1";
        payment.mItemPrice = 601;
        getInstance().buy(payment, code -> answers.add("" + code));
        // Flipping the stub's static flag makes the next pay succeed; resetStatics turns it back
        // before the next test.
        setStatic(EgSDK.class, "paid", true);
        getInstance().buy(payment, code -> answers.add("" + code));
        // The unpaid answer must arrive as 1000 and the paid one as 0.
        assertEquals(asList("1000", "0"), answers);
        // 601 fen must reach the channel as price=7; with no player info uploaded, the level sent
        // is 1.
        assertTrue(logs("EgSDK").matches("(?s).*\\{orderId=order-1, price=7, .*roleLevel=1, .*"));
    }

    @Test
    public void playerInfoIsKeptAndEntersOrChangesTheRole() {
        GPSDKGamePayment payment = payment();
        GPSDKPlayerInfo player = new GPSDKPlayerInfo();
        // Every upload answers 0, but only 100 and 102 enter, 101 changes and 103 makes no channel
        // call.
        for (int type : new int[] {100, 101, 102, 103}) {
            player.mType = type;
            player.mPlayerId = "p" + type;
            player.mGameLevel = "" + type;
            getInstance().uploadPlayerInfo(player, code -> answers.add("" + code));
        }
        // A buy with a null callback just logs the role level the bridge kept, which must be the
        // last one, 103.
        getInstance().buy(payment, null);
        assertEquals(asList("0", "0", "0", "0"), answers);
        String calls = logs("EgSDK");
        assertTrue(calls.contains("onEnterGame RoleInfo{roleId=p100"));
        assertTrue(calls.contains("onRoleInfoChange RoleInfo{roleId=p101"));
        assertTrue(calls.contains("onEnterGame RoleInfo{roleId=p102"));
        assertFalse(calls.contains("RoleInfo{roleId=p103"));
        assertTrue(calls.contains("roleLevel=103, "));
    }

    @Test
    public void exitGoesThroughTheChannelOnlyWithALiveActivity() {
        ActivityController<MainActivity> controller = open();
        getInstance().exit(code -> answers.add("channel " + code));
        controller.pause().stop().destroy();
        getInstance().exit(code -> answers.add("default " + code));
        // With a live activity, exit goes through the channel; after destroy it still answers 1,
        // and invokeExit is logged just once.
        assertEquals(asList("channel 1", "default 1"), answers);
        assertEquals(2, logs("EgSDK").split("invokeExit").length);
    }

    @Test
    public void certInfoAndWindowGetTheDefaultAnswer() {
        open();
        getInstance().queryCertInfo(code -> answers.add("" + code));
        getInstance().openCertWindow(code -> answers.add("" + code));
        assertEquals(asList("0", "0"), answers);
    }
}
