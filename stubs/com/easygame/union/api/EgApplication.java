// Stand-in for the channel SDK, not the real one.
package com.easygame.union.api;

import android.app.Application;

public class EgApplication extends Application {
}
