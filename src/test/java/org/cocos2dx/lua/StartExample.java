/*
 * Runs one full session under Robolectric with logs printed to stdout: setup, init, login with
 * callback 2, role upload, purchase of product 8, and an exit declined with the negative button.
 * Nothing is asserted; the printed bridge lines show what Lua would receive.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;

import org.cocos2dx.lib.PlatformActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game activity and does what the Lua scripts do, printing the log.
 * Run it with mvn -B test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        // Set before setup so that the activity's own log lines are printed too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        GPApiStandIn gp = (GPApiStandIn) GPApiFactory.getGPApi();
        gp.loginUin = "10001";
        gp.loginToken = "token-10001";

        PlatformActivity.initPlatform(1);
        PlatformActivity.setPlatformChangeAccountCallback(2);
        PlatformActivity.platformLogin();
        // Idles after login so that the posted login answer reaches callback 2 before the role
        // data is set.
        shadowOf(Looper.getMainLooper()).idle();
        PlatformActivity.setRoleData("1001", "Hero", "30级", "1", "Zone 1");
        PlatformActivity.platformPay("8", "order-1", 600, "1200金币", 1, "", 3);
        PlatformActivity.platformExit(4);
        // Declining keeps the game running, and the idle after it delivers the posted answer to
        // callback 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
