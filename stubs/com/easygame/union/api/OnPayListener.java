// Stand-in for the channel SDK, not the real one.
package com.easygame.union.api;

import android.os.Bundle;

public interface OnPayListener {
    void onPaySuccess(Bundle bundle);

    void onPayFailed(String errorMessage);

    void onPayCancel();
}
