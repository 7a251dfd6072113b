/*
 * Adapts the bridge calls the game makes onto the EgSDK union SDK, turning each EgSDK listener
 * result into a numeric code for the caller's observer through the inherited notifyGuopan helpers.
 * A single lazily created instance holds the state these calls share. login stores the Activity
 * that logout and exit later use, and uploadPlayerInfo stores the RoleInfo that buy and exit later
 * use. So login should run before logout or exit, and uploadPlayerInfo before buy, or those calls
 * fall back to defaults. initSdk, queryCertInfo and openCertWindow are answered locally with
 * inherited defaults, and of the lifecycle events only restart, activity results and new intents
 * are forwarded to EgSDK from here.
 */
package com.veltevio.sdk.chaomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.easygame.union.api.EgSDK;
import com.easygame.union.api.OnExitListener;
import com.easygame.union.api.OnLoginListener;
import com.easygame.union.api.OnLogoutListener;
import com.easygame.union.api.OnPayListener;
import com.easygame.union.api.PayInfo;
import com.easygame.union.api.RoleInfo;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.bridge.IBridgeApi;
import com.veltevio.sdk.util.ManifestUtils;

/**
 * 将第三方的SDK的接口通过此类中转一下。
 */

public class ChaoMengApi extends IBridgeApi{
    private static final String TAG = "ChaoMengApi";
    private static ChaoMengApi sInstance;
    private String uid = "";
    private IGPUserObsv userObsv;
    private IGPPayObsv payObsv;
    private IGPExitObsv exitObsv;
    private IGPQueryCertInfoObsv queryCertInfoObsv;

    /**
     * Last role cached by uploadPlayerInfo; while it is null, buy sends level "1" and exit passes
     * an empty RoleInfo.
     */
    private RoleInfo mRoleInfo = null;
    /**
     * Activity from the latest login, cleared in onDestroy; while it is null, logout skips
     * EgSDK.invokeLogout and exit falls back to super.exit.
     */
    private Activity mActivity = null;
    /**
     * Value of the manifest meta-data eg_main_activity; ChaomengApplication forwards lifecycle
     * events to EgSDK only for an Activity whose canonical class name equals it. It stays empty if
     * the manifest bundle is null.
     */
    public String mGameMainActivity = "";
    private ChaoMengApi() {
        // The manifest is read once, when the single instance is built; gp_pid is an inherited
        // field.
        Bundle bundle = ManifestUtils.getManifestMetaData();
        if(bundle != null) {
            gp_pid = bundle.getInt("gp_pid");
            mGameMainActivity = bundle.getString("eg_main_activity");
            Log.i(TAG, "mGameMainActivity=" + mGameMainActivity);
        }
    }



    /**
     * The second null check inside the lock means two threads making the first call together still
     * build only one instance.
     */
    public static ChaoMengApi getInstance() {
        if (sInstance == null) {
            synchronized (ChaoMengApi.class) {
                if (sInstance == null) {
                    sInstance = new ChaoMengApi();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void initSdk(Context context, String dcUserId, String uidInfo, IGPSDKInitObsv initSDKCallback) {
        // Reports code 0 to the init observer at once, without calling into EgSDK.
        notifyGuopanInitObsv(initSDKCallback, 0);
}

    @Override
    public void login(final Activity context, final IGPUserObsv obsv) {
        userObsv = obsv;
        mActivity = context;
        //调用登录接口
        EgSDK.invokeLogin(context, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // The user id and token from the EgSDK success bundle go to the inherited
                // put3rdUserInfoInMap_simulateLogin, with an empty second argument and the same
                // observer.
                String openId = bundle.getString("key_user_id");
                String userToken = bundle.getString("key_token");
                put3rdUserInfoInMap_simulateLogin(openId, "", userToken, obsv);
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                // A login failure reaches the observer as code 1.
                notifyGuopanUserObsv(obsv, 1);
            }
        });

        //设置自动注销回调
        EgSDK.setOnLogoutListener(new OnLogoutListener() {
            // An EgSDK logout event restarts login with the same Activity and observer; reLogin
            // calls login, which starts EgSDK login again and sets this listener again.
            @Override
            public void onLogout(Bundle bundle) {
                //自动登出时重新触发登录流程
                reLogin(context, obsv);
            }
        });
    }


    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        // Only the inherited logout runs here, not this class's logout, so EgSDK.invokeLogout is
        // not called; the cast needs context to be an Activity, otherwise a ClassCastException is
        // thrown.
        super.logout();
        login((Activity)context, obsv);
    }


    @Override
    public void logout() {
        super.logout();
        if(mActivity != null)
            EgSDK.invokeLogout(mActivity);
    }

    @Override
    public void buy(GPSDKGamePayment gamePayment, IGPPayObsv payObsv) {
        this.payObsv = payObsv;
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderId(gamePayment.mSerialNumber);
        // The amount is rounded up before the int cast, so 6.01 becomes 7 while 6.0 stays 6.
        payInfo.setPrice((int)Math.ceil(getPayMoneyInYuan(gamePayment)));
        payInfo.setPriceUnit(0);
        payInfo.setServerId(gamePayment.mServerId); //游戏的区服编号
        payInfo.setServerName(gamePayment.mServerName);
        payInfo.setRoleId(gamePayment.mPlayerId);
        payInfo.setRoleName(gamePayment.mPlayerNickName);
        // The level comes from the last uploadPlayerInfo call and falls back to "1" when there was
        // none or its level is empty.
        payInfo.setRoleLevel(mRoleInfo != null && !TextUtils.isEmpty(mRoleInfo.getRoleLevel()) ? mRoleInfo.getRoleLevel() : "1");
        payInfo.setExt1(gamePayment.mReserved);
        payInfo.setExt2("");
        //调用支付接口
        EgSDK.invokePay(gamePayment.mCurrentActivity, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle bundle) {
                // The three outcomes reach the observer as distinct codes: 0 for success, 1000 for
                // failure and 4 for cancel.
                notifyGuopanPayObsv(payObsv, 0);
            }

            @Override
            public void onPayFailed(String errorMessage) {
                Log.e(TAG, "onPayFailed " + errorMessage);
                notifyGuopanPayObsv(payObsv, 1000);
            }

            @Override
            public void onPayCancel() {
                notifyGuopanPayObsv(payObsv, 4);
            }
        });
    }


    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        // The inherited handling runs first. The role is then cached for buy and exit whatever
        // mType is.
        super.uploadPlayerInfo(playerInfo, obsv);
        Log.i(TAG, "uploadPlayerInfo");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(playerInfo.mPlayerId);
        roleInfo.setRoleName(playerInfo.mPlayerNickName);
        roleInfo.setRoleLevel(playerInfo.mGameLevel);
        roleInfo.setServerId(playerInfo.mServerId);
        roleInfo.setServerName(playerInfo.mServerName);
        mRoleInfo = roleInfo;
        // Types 100 and 102 both go to onEnterGame and type 101 goes to onRoleInfoChange; any
        // other type is only cached and EgSDK is not told.
        switch (playerInfo.mType) {
            case 100:
            case 102:
                //进入游戏状态
                Log.i(TAG, "onEnterGame");
                EgSDK.onEnterGame(roleInfo);
                break;
            case 101:
                Log.i(TAG, "onRoleInfoChange");
                EgSDK.onRoleInfoChange(roleInfo);
                break;
        }
    }

    @Override
    public void exit(IGPExitObsv exitSDKCallback) {
        exitObsv = exitSDKCallback;
        if(mActivity != null) {
            // If no role has been reported yet, an empty RoleInfo is sent, so invokeExit never
            // gets null.
            RoleInfo info = mRoleInfo != null ? mRoleInfo : new RoleInfo();
            Log.i(TAG, "exit roleInfo " + info.toString());
            EgSDK.invokeExit(mActivity, info, new OnExitListener() {
                @Override
                public void onSdkExit() {
                    // Code 1 is sent to the observer only from this callback; no exit code is sent
                    // from anywhere else on this branch.
                    notifyGuopanExitObsv(exitSDKCallback, 1);
                }
            });
        }else {
            // Without a stored Activity the inherited exit handles the request.
            super.exit(exitSDKCallback);
        }
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv queryCertInfoObsv) {
        this.queryCertInfoObsv = queryCertInfoObsv;
        // The inherited default result answers the query; EgSDK is not consulted.
        notifyDefaultQueryCerInfoObsv(queryCertInfoObsv);
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv openCertWindowObsv) {
        notifyDefaultOpenCertWindowObsv(openCertWindowObsv);
    }

    /**
     * onCreate, onStart, onResume, onPause and onStop only pass on to the base class; EgSDK gets
     * those events for the main Activity from ChaomengApplication.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        // ActivityLifecycleCallbacks has no restart callback, so the restart is forwarded to EgSDK
        // from here.
        EgSDK.onActivityRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Clearing the Activity stops logout and exit from passing a destroyed Activity to EgSDK.
        mActivity = null;
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode,  resultCode, data);
        // Activity results and, below, new intents reach EgSDK only after the base class has
        // handled them.
        EgSDK.onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onNewIntent(Activity activity,Intent intent) {
        super.onNewIntent(activity,intent);
        EgSDK.onActivityNewIntent(activity, intent);
    }



}
