/*
 * Application entry class whose onCreate only defers to ChaomengApplication.
 */
package com.veltevio.h5;

import com.veltevio.sdk.chaomeng.ChaomengApplication;

public class MainApplication extends ChaomengApplication  {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
