/*
 * Reads the app's manifest meta-data without needing a Context, by reaching the current
 * Application through ActivityThread via reflection.
 */
package com.veltevio.sdk.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {
    /**
     * The application's meta-data, read through the current application; null when it can't be read.
     */
    public static Bundle getManifestMetaData() {
        try {
            // currentApplication is a static method, hence invoke(null).
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            // Any failure on the way, in reflection, a null app or a missing package, ends in the
            // catch and gives null; metaData is null when the manifest declares none.
            return app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            return null;
        }
    }
}
