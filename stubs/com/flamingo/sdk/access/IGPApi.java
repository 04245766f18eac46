package com.flamingo.sdk.access;

import android.app.Activity;

/** Stand-in for the GP channel SDK (a sign-in and billing service, not rebuilt here): only what GPDock uses. */
public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

    void login(Activity activity, IGPUserObsv obsv);

    String getLoginUin();

    String getLoginToken();

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);
}
