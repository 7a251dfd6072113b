// Stand-in for the channel SDK, not the real one: guests sign in, payments answer unpaid, calls are logged.
package com.easygame.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class EgSDK {
    private static OnLogoutListener sLogoutListener;
    private static boolean paid;

    public static void invokeLogin(Activity activity, OnLoginListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onLoginFailed("no live activity");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", "guest-" + UUID.randomUUID());
        bundle.putString("key_token", UUID.randomUUID().toString());
        log("invokeLogin", bundle.getString("key_user_id"));
        listener.onLoginSuccess(bundle);
    }

    public static void setOnLogoutListener(OnLogoutListener listener) {
        sLogoutListener = listener;
    }

    public static void invokeLogout(Activity activity) {
        log("invokeLogout", activity);
        if (sLogoutListener != null) sLogoutListener.onLogout(new Bundle());
    }

    public static void invokePay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        log("invokePay", payInfo);
        if (paid) listener.onPaySuccess(new Bundle());
        else listener.onPayFailed("unpaid");
    }

    public static void invokeExit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        log("invokeExit", roleInfo);
        listener.onSdkExit();
    }

    public static void onEnterGame(RoleInfo roleInfo) { log("onEnterGame", roleInfo); }
    public static void onRoleInfoChange(RoleInfo roleInfo) { log("onRoleInfoChange", roleInfo); }
    public static void onActivityCreate(Activity activity) { log("onActivityCreate", activity); }
    public static void onActivityStart(Activity activity) { log("onActivityStart", activity); }
    public static void onActivityResume(Activity activity) { log("onActivityResume", activity); }
    public static void onActivityPause(Activity activity) { log("onActivityPause", activity); }
    public static void onActivityStop(Activity activity) { log("onActivityStop", activity); }
    public static void onActivityDestroy(Activity activity) { log("onActivityDestroy", activity); }
    public static void onActivityRestart(Activity activity) { log("onActivityRestart", activity); }
    public static void onActivityResult(Activity a, int request, int result, Intent data) { log("onActivityResult", request); }
    public static void onActivityNewIntent(Activity activity, Intent intent) { log("onActivityNewIntent", intent); }

    private static void log(String call, Object what) {
        Log.i("EgSDK", call + " " + what);
    }
}
