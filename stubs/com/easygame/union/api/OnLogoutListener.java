// Stand-in for the channel SDK, not the real one.
package com.easygame.union.api;

import android.os.Bundle;

public interface OnLogoutListener {
    void onLogout(Bundle bundle);
}
