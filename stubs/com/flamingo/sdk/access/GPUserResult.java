package com.flamingo.sdk.access;

/** Stand-in for the GP channel SDK (a sign-in and billing service, not rebuilt here): only what GPDock uses. */
public class GPUserResult {
    public int mErrCode;
}
