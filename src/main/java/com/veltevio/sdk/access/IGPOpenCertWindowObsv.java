/*
 * Callback that gets the result code once the cert window request finishes.
 */
package com.veltevio.sdk.access;

public interface IGPOpenCertWindowObsv {
    void onOpenCertWindowFinish(int resultCode);
}
