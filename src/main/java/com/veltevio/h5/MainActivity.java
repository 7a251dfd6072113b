/*
 * Entry activity that drives the shared ChaoMengApi instance. On creation it hands the activity to
 * the bridge, starts SDK init and, from the init callback, asks for a login. Every later lifecycle
 * and result callback goes to the same instance after the platform's own handler has run. Init and
 * login results are only logged under the tag MainActivity, which the tests read back.
 */
package com.veltevio.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veltevio.sdk.chaomeng.ChaoMengApi;

/** The launcher: sets the bridge going and hands it each lifecycle step. */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChaoMengApi api = ChaoMengApi.getInstance();
        // The activity goes to the bridge before initSdk, so whatever the bridge sets up on
        // creation is in place when init starts.
        api.onCreate(this);
        api.initSdk(this, "", "", code -> {
            Log.i(TAG, "init " + code);
            // Login waits for init to answer. The init code is not checked, so login is tried even
            // when init reports a non-zero code.
            api.login(this, (loginCode, user) -> Log.i(TAG, "login " + loginCode + " " + user));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChaoMengApi.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChaoMengApi.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChaoMengApi.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChaoMengApi.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChaoMengApi.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChaoMengApi.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChaoMengApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChaoMengApi.getInstance().onNewIntent(this, intent);
    }
}
