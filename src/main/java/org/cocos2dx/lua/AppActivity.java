package org.cocos2dx.lua;

import org.cocos2dx.lib.PlatformActivity;

public class AppActivity extends PlatformActivity {

    /**
     * The engine's GL thread is not part of this project, so the runnable goes to the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
