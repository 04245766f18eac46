package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GP channel SDK's service (a sign-in and billing service, not rebuilt here).
 * Each call answers its observer with the code set here; the account is whoever drives it sets.
 */
public class GPApiStandIn implements IGPApi {
    /** Answer codes: login 0 is signed in, upload 0 is uploaded, exit 1 is "the SDK shows no exit dialog". */
    public int loginCode = 0;
    public int uploadCode = 0;
    public int exitCode = 1;
    public String loginUin;
    public String loginToken;
    /** What the SDK received last. */
    public GPSDKPlayerInfo playerInfo;
    public GPSDKGamePayment payment;
    /** 4 is "user cancelled": nothing is paid unless a test's own call sets another code. */
    private int payCode = 4;
    private IGPSDKInnerEventObserver observer;

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    /** The SDK's own logout, as a player does it from the SDK's menu. */
    public void fireLogout() {
        observer.onSdkLogout();
    }

    /** The SDK's own account switch, as a player does it from the SDK's menu. */
    public void fireSwitchAccount() {
        observer.onSdkSwitchAccount();
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, final IGPSDKInitObsv obsv) {
        // mInitErrCode 0: there is nothing here that can fail to start. It answers after this
        // call returns, so the game may start its login first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                obsv.onInitFinish(new GPSDKInitResult());
            }
        });
    }

    @Override
    public void login(Activity activity, final IGPUserObsv obsv) {
        final GPUserResult result = new GPUserResult();
        result.mErrCode = loginCode;
        // The login screen answers after the player signs in, never before this call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                obsv.onFinish(result);
            }
        });
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        this.playerInfo = playerInfo;
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = uploadCode;
        obsv.onUploadFinish(result);
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitCode;
        obsv.onExitFinish(result);
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        this.payment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = payCode;
        obsv.onPayFinish(result);
    }
}
