/*
 * Mutable holder for the player's role details, which a game passes to uploadPlayerInfo.
 */
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mGameLevel;
    public String mServerId;
    public String mServerName;
}
