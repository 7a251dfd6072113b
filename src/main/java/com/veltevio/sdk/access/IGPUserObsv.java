/*
 * Callback for login results: a code plus the bridge's own user map, not a copy.
 */
package com.veltevio.sdk.access;

import java.util.Map;

public interface IGPUserObsv {
    void onUserFinish(int resultCode, Map<String, String> user);
}
