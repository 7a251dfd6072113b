/*
 * Callback that gets the result code of a cert info query.
 */
package com.veltevio.sdk.access;

public interface IGPQueryCertInfoObsv {
    void onQueryCertInfoFinish(int resultCode);
}
