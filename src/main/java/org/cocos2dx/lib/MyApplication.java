/*
 * Creates the SdkManager once when the process starts, keeps it in the public manager field
 * PlatformActivity reads, and calls its destroy hook on termination.
 */
package org.cocos2dx.lib;

import android.app.Application;

import com.mellerel.sdk.SdkManager;

public class MyApplication extends Application {
    public  SdkManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = SdkManager.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        manager.appcation_destroy();
    }
}
