/*
 * Base class for channel bridges: subclasses implement init, login, relogin, buy and the cert
 * calls against a channel SDK, and answer the game through the notify helpers, which skip null
 * callbacks. The class owns the current user as one map that the simulated-login helper fills and
 * logout clears. Every user callback receives this same map object, so a caller holding it sees
 * later changes. Unless overridden, player info upload answers 0, exit answers 1, onCreate starts
 * the SessionManager tracker and the other lifecycle hooks are empty.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdkf.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

/** The host's side of a channel bridge. */
public abstract class IBridgeApi {
    public int gp_pid;
    /** The channel's user, kept as the host's login. */
    protected final Map<String, String> mUserInfo = new HashMap<>();

    public abstract void initSdk(Context context, String dcUserId, String uidInfo, IGPSDKInitObsv initSDKCallback);

    public abstract void login(Activity context, IGPUserObsv obsv);

    public abstract void reLogin(Context context, IGPUserObsv obsv);

    public abstract void buy(GPSDKGamePayment gamePayment, IGPPayObsv payObsv);

    public abstract void queryCertInfo(IGPQueryCertInfoObsv queryCertInfoObsv);

    public abstract void openCertWindow(IGPOpenCertWindowObsv openCertWindowObsv);

    public void logout() {
        // Clears in place rather than replacing the map, so a map already handed to a user
        // callback becomes empty too; BridgeTest relies on this.
        mUserInfo.clear();
    }

    /**
     * Overwrites uid, name and token, leaving any other keys, then reports 0 with the updated map;
     * with a null obsv the map is still filled.
     */
    protected void put3rdUserInfoInMap_simulateLogin(String uid, String name, String token, IGPUserObsv obsv) {
        mUserInfo.put("uid", uid);
        mUserInfo.put("name", name);
        mUserInfo.put("token", token);
        notifyGuopanUserObsv(obsv, 0);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        // Answers 0 without sending playerInfo anywhere.
        if (obsv != null) obsv.onUploadFinish(0);
    }

    public void exit(IGPExitObsv exitSDKCallback) {
        // Answers 1 at once, with no channel call.
        notifyGuopanExitObsv(exitSDKCallback, 1);
    }

    public void onCreate(Activity activity) {
        // SessionTest expects a second start on the same run to log that the session was already
        // started and not count it again.
        SessionManager.getInstance().start(activity);
    }

    // The other lifecycle steps are hooks that do nothing here.
    public void onStart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Activity activity, Intent intent) {}

    protected void notifyGuopanInitObsv(IGPSDKInitObsv obsv, int code) {
        if (obsv != null) obsv.onInitFinish(code);
    }

    protected void notifyGuopanUserObsv(IGPUserObsv obsv, int code) {
        if (obsv != null) obsv.onUserFinish(code, mUserInfo);
    }

    protected void notifyGuopanPayObsv(IGPPayObsv obsv, int code) {
        if (obsv != null) obsv.onPayFinish(code);
    }

    protected void notifyGuopanExitObsv(IGPExitObsv obsv, int code) {
        if (obsv != null) obsv.onExitFinish(code);
    }

    /** 0: the channel runs its own real-name check. */
    protected void notifyDefaultQueryCerInfoObsv(IGPQueryCertInfoObsv obsv) {
        if (obsv != null) obsv.onQueryCertInfoFinish(0);
    }

    protected void notifyDefaultOpenCertWindowObsv(IGPOpenCertWindowObsv obsv) {
        if (obsv != null) obsv.onOpenCertWindowFinish(0);
    }

    /** The payment's price, kept in fen, in yuan. */
    protected double getPayMoneyInYuan(GPSDKGamePayment payment) {
        // Integer fen divided by 100.0 gives fractional yuan: 601 fen becomes 6.01.
        return payment.mItemPrice / 100.0;
    }
}
