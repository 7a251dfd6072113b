/*
 * Application base that, from API 14 on, registers one set of Activity lifecycle callbacks and
 * forwards create, start, resume, pause, stop and destroy events to the matching EgSDK methods. An
 * event is forwarded only when the Activity's canonical class name equals ChaoMengApi's
 * mGameMainActivity. That value is read from the manifest the first time ChaoMengApi.getInstance
 * runs, which may be inside the first callback. Every other Activity is ignored, and so is every
 * Activity when that meta-data is missing. Saving instance state is not forwarded, and restarts
 * reach EgSDK through ChaoMengApi.onRestart instead.
 */
package com.veltevio.sdk.chaomeng;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.easygame.union.api.EgApplication;
import com.easygame.union.api.EgSDK;

public class ChaomengApplication extends EgApplication {
    private static final String TAG = "ChaomengApplicaton";

    @Override
    public void onCreate() {
        // EgApplication's own setup finishes before the callbacks are registered.
        super.onCreate();

        // 仅对游戏主Activity转发生命周期
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The comparison uses the canonical name, so the meta-data must hold the fully
                    // qualified dotted name, such as com.example.MainActivity; a nested class is
                    // written with dots, not in the $ form that getName would give.
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityCreate " + activity.getClass().toString());
                        EgSDK.onActivityCreate(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityStart " + activity.getClass().toString());
                        EgSDK.onActivityStart(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityResumed " + activity.getClass().toString());
                        EgSDK.onActivityResume(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityPaused " + activity.getClass().toString());
                        EgSDK.onActivityPause(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityStopped " + activity.getClass().toString());
                        EgSDK.onActivityStop(activity);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
// 不用处理
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity.getClass().getCanonicalName().equals(ChaoMengApi.getInstance().mGameMainActivity)) {
                        Log.i(TAG, "EgSDK.onActivityDestroyed " + activity.getClass().toString());
                        EgSDK.onActivityDestroy(activity);
                    }
                }
            });
        }
    }

}
