package com.flamingo.sdk.access;

import android.app.Activity;

/** Stand-in for the GP channel SDK (a sign-in and billing service, not rebuilt here): only what GPDock uses. */
public class GPApiFactory {
    private static IGPApi api;

    /** Each game activity starts the SDK anew: a fresh stand-in, handed to the callback at once. */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        api = new GPApiStandIn();
        callback.onCallBack(api);
    }

    public static IGPApi getGPApi() {
        return api;
    }
}
