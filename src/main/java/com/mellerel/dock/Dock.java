/*
 * Defines the base that every channel adapter extends. SdkManager stores a listener with a
 * set_*_listen method right before it calls login, game_info or pay, and the subclass answers
 * later through the protected send_* helpers, which forward to whichever listener is held at that
 * moment. Lifecycle and account calls are left abstract, and pay passes through to child_pay.
 * login_user records the uid, builds the login JSON and reports it before running the caller's
 * continuation. State is kept per instance: the activity, uid, saved role and four listener slots.
 */
package com.mellerel.dock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.mellerel.entity.GameInfor;
import com.mellerel.entity.MellerelPay;
import com.mellerel.listen.GameInforListen;
import com.mellerel.listen.LoginListen;
import com.mellerel.listen.LogoutGameListen;
import com.mellerel.listen.LogoutListen;
import com.mellerel.listen.PayListen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel SDK behind the calls SdkManager makes. Each outcome goes to the listener that
 * SdkManager handed over; while none is held, it is dropped.
 */
public abstract class Dock {
    /**
     * Log tag for login_game_, taken from the class's simple name.
     */
    private final static String TAG = Dock.class.getSimpleName();

    /**
     * The activity given to the constructor; logout_game_ builds its dialog on it, so it must
     * still be a live activity when that runs.
     */
    protected Activity context;
    /**
     * The signed-in user id.
     */
    protected String uid;
    /**
     * Last role stored by save_game_info; null until a subclass calls it.
     */
    protected GameInfor game_infor;

    /**
     * Each slot holds one listener and a later set call replaces it, so an answer that arrives
     * late from an earlier call goes to the newest listener.
     */
    private LoginListen loginListen;
    private LogoutListen logoutListen;
    private GameInforListen gameInforListen;
    private PayListen payListen;

    /**
     * Continuation that login_user runs only after the success JSON has been handed to the login
     * listener.
     */
    public interface LoginSuccess {
        void success();
    }

    public Dock(Activity context) {
        this.context = context;
    }

    public abstract void login();

    public abstract void logout();

    public abstract void register();

    public abstract void cancellation();

    public abstract void set_game_id(String game_id);

    public abstract void game_info(GameInfor infor);

    public abstract void login_game();

    public abstract void logout_game(LogoutGameListen listen);

    public abstract void set_package_name(String package_name);

    public abstract void activity_creat(Activity activity, Bundle savedInstanceState);

    public abstract void activity_start();

    public abstract void activity_restart();

    public abstract void activity_resume();

    public abstract void activity_pause();

    public abstract void activity_stop();

    public abstract void activity_destroy();

    public abstract void activity_save_instance_state(Bundle outState);

    public abstract void activity_restore_instance_state(Bundle savedInstanceState);

    protected abstract void child_pay(MellerelPay pay);

    /**
     * Results come back through send_pay_listen_success or send_pay_listen_defeat, never as a
     * return value.
     */
    public void pay(MellerelPay pay) {
        child_pay(pay);
    }

    public void set_login_listen(LoginListen listen) {
        loginListen = listen;
    }

    public void set_logout_listen(LogoutListen listen) {
        logoutListen = listen;
    }

    public void set_game_infor_listen(GameInforListen listen) {
        gameInforListen = listen;
    }

    public void set_pay_listen(PayListen listen) {
        payListen = listen;
    }

    /**
     * The user signed in to the channel: reports user id and token as JSON, then calls success.
     */
    protected void login_user(String user_id, String user_token, LoginSuccess loginSuccess) {
        // Set before any reporting, so code run from the listener or from loginSuccess already
        // sees the new uid.
        uid = user_id;
        JSONObject ob = new JSONObject();
        // A null user_id or user_token makes put drop that key instead of failing; for example
        // "uin7" and "tk" give {"surper_user_id":"uin7","token":"tk"}.
        try {
            ob.put("surper_user_id", user_id);
            ob.put("token", user_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send_login_listen_success(ob.toString());
        // loginSuccess must not be null; it runs even when no login listener is set.
        loginSuccess.success();
    }

    protected void save_game_info(GameInfor infor) {
        game_infor = infor;
    }

    /**
     * The step every channel shares once the player has entered a zone.
     */
    protected void login_game_() {
        Log.e(TAG, "进入游戏");
    }

    /**
     * The game's own exit dialog, for a channel whose SDK shows none.
     */
    protected void logout_game_(final LogoutGameListen listen) {
        // Each button press calls exactly one of confirm or cancel on listen, which must not be
        // null; closing the dialog with back calls neither.
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.cancel();
                    }
                })
                .show();
    }

    protected void send_login_listen_success(String msg) {
        if (loginListen != null) {
            loginListen.login_success(msg);
        }
    }

    protected void send_login_listen_defeat(String msg) {
        if (loginListen != null) {
            loginListen.login_defeat(msg);
        }
    }

    protected void send_logout_listen_success(String msg) {
        if (logoutListen != null) {
            logoutListen.logout_success(msg);
        }
    }

    protected void send_logout_listen_defeat(String msg) {
        if (logoutListen != null) {
            logoutListen.logout_defeat(msg);
        }
    }

    protected void send_game_infor_listen_success(String msg) {
        if (gameInforListen != null) {
            gameInforListen.game_info_success(msg);
        }
    }

    protected void send_game_infor_listen_defeat(String msg) {
        if (gameInforListen != null) {
            gameInforListen.game_info_defeat(msg);
        }
    }

    protected void send_pay_listen_success(String msg) {
        if (payListen != null) {
            payListen.pay_success(msg);
        }
    }

    protected void send_pay_listen_defeat(String msg) {
        if (payListen != null) {
            payListen.pay_defeat(msg);
        }
    }
}
