/*
 * Plain mutable holder for one purchase request, which a game fills in and passes to buy together
 * with the activity to pay from.
 */
package com.veltevio.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public Activity mCurrentActivity;
    public String mSerialNumber;
    /** The price in fen. */
    public int mItemPrice;
    public String mServerId;
    public String mServerName;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mReserved;
}
