/*
 * Checks the Lua-facing behaviour end to end under Robolectric. Each test sets up an AppActivity,
 * takes the GP API object created during that setup, and calls PlatformActivity's static methods
 * the way scripts would. What reached Lua is read back from the bridge's log tag, so lua() lists
 * each call and release in order. The main looper is idled wherever the SDK answers by posting, as
 * login does. Public fields on the GP object choose the SDK's answer codes and record what the
 * game sent, so tests can check uploaded roles and payments.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives PlatformActivity's static entry points as the Lua scripts do, and reads what Lua gets. */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    /**
     * Both id and token carry the SDK uin, and loginToken "token7" never appears, as
     * loginSendsTheSdkUinAsIdAndToken expects.
     */
    private static final String LOGIN = "{\"result\":\"success\",\"id\":\"uin7\",\"token\":\"uin7\",\"productCode\":\"0\"}";
    /**
     * Same shape as LOGIN, with result logout.
     */
    private static final String LOGOUT = "{\"result\":\"logout\",\"id\":\"uin7\",\"token\":\"uin7\",\"productCode\":\"0\"}";

    private ActivityController<AppActivity> controller;
    private GPApiStandIn gp;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Must follow setup, because creating the activity puts a fresh API object in the factory,
        // and that is the one the activity uses.
        gp = (GPApiStandIn) GPApiFactory.getGPApi();
        gp.loginUin = "uin7";
        gp.loginToken = "token7";
    }

    /** The lines Lua received through the bridge, in order. */
    private static List<String> lua() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static void idle() {
        // Runs the posted SDK answers, such as the login result, which arrive only after the
        // calling method has returned.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login() {
        // Callback 5 is set before login, so the login answer and later logout answers both go to
        // it.
        PlatformActivity.setPlatformChangeAccountCallback(5);
        PlatformActivity.platformLogin();
        idle();
    }

    private void pay(String productId) {
        // Role data is set first so that the payment carries role name Hero and server id z2.
        PlatformActivity.setRoleData("r1", "Hero", "30级", "z2", "Zone 2");
        PlatformActivity.platformPay(productId, "order9", 650, "name", 1, "", 8);
    }

    @Test
    public void initPlatformAnswersSuccessAndLifecycleRuns() {
        PlatformActivity.initPlatform(3);
        // Success is followed by a release of id 3, so the init callback fires once.
        assertEquals(List.of("call 3: {\"tag\":\"success\"}", "release 3"), lua());
        // Passes as long as none of the lifecycle hooks throws during save, pause, stop, restart,
        // start, resume and destroy.
        controller.saveInstanceState(new Bundle()).pause().stop().restart().start().resume()
                .pause().stop().destroy();
    }

    @Test
    public void loginSendsTheSdkUinAsIdAndToken() {
        login();
        assertEquals(List.of("call 5: " + LOGIN), lua());
    }

    @Test
    public void sdkInitSuccessAfterLoginStartsSendsNoFail() {
        // A second activity replaces the GP object, so its uin is set again; the delayed init
        // answer must add no fail line to the login output.
        Robolectric.buildActivity(AppActivity.class).create();
        ((GPApiStandIn) GPApiFactory.getGPApi()).loginUin = "uin7";
        login();
        assertEquals(List.of("call 5: " + LOGIN), lua());
    }

    @Test
    public void loginCodeOneSendsFail() {
        // Login code 1 turns the answer into {"result":"fail"} with no id or token.
        gp.loginCode = 1;
        login();
        assertEquals(List.of("call 5: {\"result\":\"fail\"}"), lua());
    }

    @Test
    public void logoutSendsLogout() {
        login();
        PlatformActivity.platformLogout();
        assertEquals(List.of("call 5: " + LOGIN, "call 5: " + LOGOUT), lua());
    }

    @Test
    public void sdkLogoutAndSwitchSendLogoutAndLoginReopens() {
        login();
        // The switch sends logout and reopens login, and the SDK logout sends a second logout; the
        // reopened login's answer arrives after idle as the final LOGIN.
        gp.fireSwitchAccount();
        gp.fireLogout();
        idle();
        assertEquals(List.of("call 5: " + LOGIN, "call 5: " + LOGOUT, "call 5: " + LOGOUT, "call 5: " + LOGIN), lua());
    }

    @Test
    public void setRoleDataUploadsRoleAndZone() {
        PlatformActivity.setRoleData("r1", "Hero", "30级", "z2", "Zone 2");
        assertEquals("r1", gp.playerInfo.mPlayerId);
        // The level is uploaded as 30 although Lua passed 30级.
        assertEquals("30", gp.playerInfo.mGameLevel);
        assertEquals("Hero", gp.playerInfo.mPlayerNickName);
        assertEquals("z2", gp.playerInfo.mServerId);
        assertEquals("Zone 2", gp.playerInfo.mServerName);
    }

    @Test
    public void emptyRoleIdSendsTheUid() {
        login();
        PlatformActivity.setRoleData("", "Hero", "30", "z2", "Zone 2");
        // With an empty role id, the upload uses the logged-in uin instead.
        assertEquals("uin7", gp.playerInfo.mPlayerId);
    }

    @Test
    public void unpaidPurchaseFailsAndThePaymentHoldsTheOrder() {
        pay("8");
        // With the default pay code, the purchase fails: a fail line, a release of 8, and a toast.
        assertEquals(List.of("call 8: {\"result\":\"fail\"}", "release 8"), lua());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // For product 8, item name and price come from the product, not from the passed "name" and
        // 650; the order id passes through as the serial number.
        assertEquals("1200金币", gp.payment.mItemName);
        assertEquals(6f, gp.payment.mItemPrice, 0f);
        assertEquals("order9", gp.payment.mSerialNumber);
        assertEquals("Hero", gp.payment.mPlayerNickName);
        assertEquals("z2", gp.payment.mServerId);
    }

    @Test
    public void unknownProductSendsNoTitle() {
        pay("42");
        // An unknown product id leaves the item name null instead of using the passed name.
        assertNull(gp.payment.mItemName);
    }

    @Test
    public void payCodesZeroSixSevenAreSuccessOthersFail() {
        // Codes 0, 6 and 7 report success and 5 reports fail; each round compares only the first
        // bridge line.
        int[] codes = {0, 6, 7, 5};
        String[] results = {"success", "success", "success", "fail"};
        for (int i = 0; i < codes.length; i++) {
            // Lines build up across rounds, so each round starts from an empty log.
            ShadowLog.reset();
            gp.setPayCode(codes[i]);
            pay("8");
            assertEquals("code " + codes[i], "call 8: {\"result\":\"" + results[i] + "\"}", lua().get(0));
        }
    }

    @Test
    public void exitDialogCancelAnswersNoExit() {
        PlatformActivity.platformExit(9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button sends noExit to Lua and then releases the callback.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("call 9: {\"result\":\"noExit\"}", "release 9"), lua());
    }

    @Test
    public void exitCodeSixToastsLogoutFailure() {
        login();
        // Exit code 6 shows a toast instead of a dialog.
        gp.exitCode = 6;
        PlatformActivity.platformExit(9);
        assertEquals("登出失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void finishUIFinishesTheActivity() {
        PlatformActivity.finishUI();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void callbackIdsOfZeroOrLessAreNeverCalled() {
        // Ids 0 and -1 produce no call or release lines, even when login answers.
        PlatformActivity.initPlatform(0);
        PlatformActivity.setPlatformChangeAccountCallback(-1);
        PlatformActivity.platformLogin();
        idle();
        assertEquals(List.of(), lua());
    }

    @Test
    public void newChangeAccountCallbackReleasesTheOldOne() {
        PlatformActivity.setPlatformChangeAccountCallback(5);
        // Setting a new callback releases the previous id at once, and later answers go only to
        // the new one.
        PlatformActivity.setPlatformChangeAccountCallback(6);
        PlatformActivity.platformLogin();
        idle();
        assertEquals(List.of("release 5", "call 6: " + LOGIN), lua());
    }
}
