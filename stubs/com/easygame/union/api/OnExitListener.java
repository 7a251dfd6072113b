// Stand-in for the channel SDK, not the real one.
package com.easygame.union.api;

public interface OnExitListener {
    void onSdkExit();
}
