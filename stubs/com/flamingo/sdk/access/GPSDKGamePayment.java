package com.flamingo.sdk.access;

import android.app.Activity;

/** Stand-in for the GP channel SDK (a sign-in and billing service, not rebuilt here): only what GPDock uses. */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
