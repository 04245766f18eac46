/*
 * Keeps one process-wide instance, reached through geApi after init, and forwards each call to the
 * Dock built in activity_creat. activity_creat must run before any other instance method, and
 * again after appcation_destroy, because every forwarding method dereferences dock without a
 * check. A call that expects an answer first stores its listener on the dock and then starts the
 * operation, so an answer given before the call returns still reaches it. The zone getters return
 * null until the first login_game.
 */
package com.mellerel.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mellerel.dock.Dock;
import com.mellerel.dock.GPDock;
import com.mellerel.entity.GameInfor;
import com.mellerel.entity.MellerelPay;
import com.mellerel.listen.GameInforListen;
import com.mellerel.listen.LoginListen;
import com.mellerel.listen.LogoutGameListen;
import com.mellerel.listen.LogoutListen;
import com.mellerel.listen.PayListen;

/**
 * The one entry to the channel SDK: hands each call and its listener to the Dock of the current
 * activity.
 */
public class SdkManager {
    /**
     * Replaced by each init call; geApi returns null before the first one.
     */
    private static SdkManager manager;

    private Dock dock;
    private String area_id;
    private String area_name;

    /**
     * The application argument is unused, and calling again discards the previous manager together
     * with its dock.
     */
    public static SdkManager init(Application application) {
        manager = new SdkManager();
        return manager;
    }

    public static SdkManager geApi() {
        return manager;
    }

    /**
     * Each game activity gets its own dock, which starts the channel SDK.
     */
    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        // A new GPDock replaces the old one and loses its listeners, so a logout listener must be
        // registered again after the activity is recreated.
        dock = new GPDock(activity);
        dock.activity_creat(activity, savedInstanceState);
    }

    public void activity_start() {
        dock.activity_start();
    }

    public void activity_restart() {
        dock.activity_restart();
    }

    public void activity_resume() {
        dock.activity_resume();
    }

    public void activity_pause() {
        dock.activity_pause();
    }

    public void activity_stop() {
        dock.activity_stop();
    }

    public void activity_destroy() {
        dock.activity_destroy();
    }

    public void activity_save_instance_state(Bundle outState) {
        dock.activity_save_instance_state(outState);
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
        dock.activity_restore_instance_state(savedInstanceState);
    }

    public void register_logoutListen(LogoutListen listen) {
        dock.set_logout_listen(listen);
    }

    public void login(LoginListen listen) {
        // The listener is stored before login starts, so a synchronous answer is not lost;
        // game_infor and pay follow the same order.
        dock.set_login_listen(listen);
        dock.login();
    }

    public void logout() {
        dock.logout();
    }

    public void game_infor(GameInfor infor, GameInforListen listen) {
        dock.set_game_infor_listen(listen);
        dock.game_info(infor);
    }

    public void pay(MellerelPay pay, PayListen listen) {
        dock.set_pay_listen(listen);
        dock.pay(pay);
    }

    public void logout_game(LogoutGameListen listen) {
        dock.logout_game(listen);
    }

    /**
     * Keeps the zone the player entered; the dock sends it as server id and name.
     */
    public void login_game(String area_id, String area_name) {
        // Stored before dock.login_game runs, so the dock can already read them through getArea_id
        // and getArea_name.
        this.area_id = area_id;
        this.area_name = area_name;
        dock.login_game();
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void appcation_destroy() {
        // After this, every forwarding method throws NullPointerException until activity_creat
        // runs again.
        dock = null;
    }
}
