package com.flamingo.sdk.access;

/** Stand-in for the GP channel SDK (a sign-in and billing service, not rebuilt here): only what GPDock uses. */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
