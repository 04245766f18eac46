/*
 * Bridges Lua game code to the SdkManager. Static methods called from Lua post work to the UI
 * thread through the single live instance, call the SDK, and send JSON results back to Lua
 * functions on the GL thread via setLuaCallback. onCreate must run before any static method,
 * because it sets s_instance and fetches the manager from MyApplication. Login, SDK logout and
 * account changes all report to the one Lua function stored by setPlatformChangeAccountCallback,
 * while payment, init and exit report to a callback passed with each call. setRoleData stores the
 * role that platformPay later reads, so it must come first.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mellerel.entity.GameInfor;
import com.mellerel.entity.MellerelPay;
import com.mellerel.listen.GameInforListen;
import com.mellerel.listen.LoginListen;
import com.mellerel.listen.LogoutGameListen;
import com.mellerel.listen.LogoutListen;
import com.mellerel.listen.PayListen;
import com.mellerel.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends Activity {
    private final static String TAG = PlatformActivity.class.getSimpleName();
    /**
     * Set in onCreate; every static entry point dereferences it and setLuaCallback casts it to
     * AppActivity, so the running activity must be that subclass.
     */
    private static PlatformActivity s_instance;

    /**
     * Filled by setRoleData; platformPay reads the role name from it.
     */
    protected RoleInfo mRoleInfo;
    private SdkManager sdkApi;

    static String loginRoleId;
    static SharedPreferences sp;
    /**
     * Lua function id for login and logout results; 0 means none is set, and setLuaCallback skips
     * ids that are not positive.
     */
    private int changeAccountCallback;

    /**
     * Maps the product ID string from Lua to the item title sent with a payment; an ID not in the
     * map yields a null title.
     */
    private static Map<String, String> productNameMap = new HashMap<String, String>();

    static {
        productNameMap.put("99", "军需卡月卡");
        productNameMap.put("8", "1200金币");
        productNameMap.put("7", "6000金币");
        productNameMap.put("6", "13600金币");
        productNameMap.put("5", "19600金币");
        productNameMap.put("4", "25600金币");
        productNameMap.put("3", "39600金币");
        productNameMap.put("2", "65600金币");
        productNameMap.put("1", "129600金币");
    }


    /**
     * 调用lua回调函数
     *
     * @param callback lua函数的id
     * @param result   返回结果：json字符串
     */
    private static void setLuaCallback(final int callback, final String result) {
        // Ids of 0 or below are ignored. The Lua function runs on the GL thread and is then
        // released, so each id can be answered only once.
        if (callback > 0) {
            ((AppActivity) s_instance).runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);

                }
            });
        }
    }

    /**
     * 调用lua回调函数
     *
     * @param callback  lua函数的id
     * @param result    返回结果：json字符串
     * @param isrelease 是否释放lua的function函数
     */
    private static void setLuaCallback(final int callback, final String result, final boolean isrelease) {
        // Same as the two-argument form, but release is optional, so a stored callback such as
        // changeAccountCallback can fire repeatedly.
        if (callback > 0) {
            ((AppActivity) s_instance).runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
                    if (isrelease) {
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the static methods called later from Lua find this instance.
        s_instance = this;
        // Starts with no Lua callback; login and logout results sent before
        // setPlatformChangeAccountCallback are dropped.
        changeAccountCallback = 0;
        Log.e(TAG, "调用了onCreate");
        sp = getSharedPreferences("role", MODE_PRIVATE);
        // The manager comes from MyApplication, which must be the app's Application class or this
        // cast fails.
        sdkApi = ((MyApplication) getApplication()).manager;
        sdkApi.activity_creat(this, savedInstanceState);
    }


    /**
     * This and the lifecycle overrides below call super first and then forward to the matching
     * SdkManager hook.
     */
    @Override
    public void onStop() {
        super.onStop();
        SdkManager.geApi().activity_stop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.geApi().activity_destroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.geApi().activity_resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.geApi().activity_pause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkManager.geApi().activity_save_instance_state(outState);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        SdkManager.geApi().activity_restart();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkManager.geApi().activity_restore_instance_state(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.geApi().activity_start();
    }

    //初始化平台
    public static void initPlatform(final int luacallback) {
        Log.e(TAG, "调用了initPlatform");
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always reports {"tag":"success"} to Lua; no SDK call is made here.
                JSONObject ob = new JSONObject();
                try {
                    ob.put("tag", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setLuaCallback(luacallback, ob.toString());
            }
        });
    }


    //登录
    public static void platformLogin() {
        Log.e(TAG, "调用了platformLogin");
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One JSON object shared by the logout and login listeners, so a logout after a
                // login rewrites only result to "logout" and keeps the id, token and productCode
                // already put there.
                final JSONObject loginData = new JSONObject();

                SdkManager.geApi().register_logoutListen(new LogoutListen() {
                    @Override
                    public void logout_success(String msg) {
                        try {
                            loginData.put("result", "logout");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent without release, since changeAccountCallback must stay valid for
                        // later login and logout events.
                        setLuaCallback(s_instance.changeAccountCallback, loginData.toString(), false);
                    }

                    @Override
                    public void logout_defeat(String msg) {
                        // Logout failures only show a toast; Lua is not told.
                        Toast.makeText(s_instance, "登出失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void defeat(String msg) {
                        Toast.makeText(s_instance, "登出失败", Toast.LENGTH_LONG).show();
                    }
                });

                // The login result goes to changeAccountCallback, not to a per-call callback, so
                // that id must be set beforehand or the result is dropped.
                SdkManager.geApi().login(new LoginListen() {

                    @Override
                    public void login_success(String msg) {
                        try {
                            // msg is parsed as JSON; a missing surper_user_id becomes an empty
                            // string, and a parse failure skips all puts, so Lua gets whatever
                            // loginData already holds.
                            JSONObject data = new JSONObject(msg);
                            String userId = data.optString("surper_user_id");
                            loginData.put("result", "success");
                            loginData.put("id", userId);
                            // The user ID also fills the token field. Example: msg
                            // {"surper_user_id":"42"} sends result "success", id "42", token "42"
                            // and productCode "0".
                            loginData.put("token", userId);
                            loginData.put("productCode", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("platform", "登陆成功");
                        setLuaCallback(s_instance.changeAccountCallback, loginData.toString(), false);
                    }

                    @Override
                    public void login_defeat(String msg) {
                        Log.e("platform", "登陆失败:" + msg);
                        try {
                            loginData.put("result", "fail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLuaCallback(s_instance.changeAccountCallback, loginData.toString(), false);
                    }

                    @Override
                    public void defeat(String msg) {
                        Log.e("platform", "登陆失败:" + msg);
                        try {
                            loginData.put("result", "fail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLuaCallback(s_instance.changeAccountCallback, loginData.toString(), false);
                    }
                });
            }
        });

    }

    //登出
    public static void platformLogout() {
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outcome reaches Lua through the logout listener that platformLogin
                // registered.
                SdkManager.geApi().logout();
            }
        });
    }

    /**
     * @param id  角色id
     * @param name  角色名字
     * @param gameLevel 角色等级
     * @param zoneId 区id
     * @param zoneName 区名字
     *
     */
    public static void setRoleData(final String id, final String name, final String gameLevel, final String zoneId, final String zoneName) {
        Log.e("platform", "call setRoleData" + " name=" + name + "  lv=" + gameLevel);
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Removes every 级 from the level, so "35级" becomes "35".
                    String level = gameLevel;
                    if (level.contains("级")) {
                        level = level.replace("级", "");
                    }
                    RoleInfo roleInfo = new RoleInfo();
                    // Concatenating with "" turns a null argument into the text "null" instead of
                    // failing.
                    roleInfo.setRole_id("" + id);
                    roleInfo.setRole_name("" + name);
                    roleInfo.setRole_level("" + level);
                    roleInfo.setServer_id("" + zoneId);
                    roleInfo.setServer_name("" + zoneName);
                    // Stored before the SDK calls so platformPay can read the role name.
                    s_instance.mRoleInfo = roleInfo;
                    // Enters the game server first, then uploads the role info; upload outcomes
                    // are only logged.
                    SdkManager.geApi().login_game("" + zoneId, zoneName);
                    GameInfor gameInfor = new GameInfor();
                    gameInfor.setDescribe("");
                    gameInfor.setRole_level("" + level);
                    gameInfor.setRole_name(name);
                    gameInfor.setExperience("0");
                    gameInfor.setMoney("0");
                    gameInfor.setRole_id("" + id);
                    SdkManager.geApi().game_infor(gameInfor, new GameInforListen() {
                        @Override
                        public void game_info_success(String msg) {
                            Log.e(TAG, "game role upload ok");
                        }

                        @Override
                        public void game_info_defeat(String msg) {
                            Log.e(TAG, "game role upload fail");
                        }

                        @Override
                        public void defeat(String msg) {
                            Log.e(TAG, "game role upload net fail");
                        }
                    });
                } catch (Exception e) {
                    // Any exception, such as a null gameLevel failing at contains, is printed and
                    // the remaining steps are skipped.
                    e.printStackTrace();
                }
            }
        });
    }


    public static void platformPay(final String productId, final String orderId, final int price, final String name,
                                   final int count, final String ext, final int callback) {
        Log.e(TAG, "调用支付，productId=" + productId);
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = new JSONObject();
                Log.e(TAG, "产品名字=" + productNameMap.get(productId));
                MellerelPay mellerelPay = new MellerelPay();
                mellerelPay.setPlatform_info(orderId);
                // Divided by 100 with integer division: 600 becomes 6, and 650 also becomes 6.
                mellerelPay.setPrice(price / 100);
                mellerelPay.setRemark(ext);
                // Requires setRoleData to have run, since mRoleInfo supplies the role name.
                mellerelPay.setRole_name(s_instance.mRoleInfo.getRole_name());
                mellerelPay.setTitle(productNameMap.get(productId));
                mellerelPay.setNums("1");

                // Success reports {"result":"success"}; both failure paths show a toast and report
                // {"result":"fail"}.
                SdkManager.geApi().pay(mellerelPay, new PayListen() {
                    @Override
                    public void pay_success(String msg) {
                        try {
                            result.put("result", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each outcome sends one result and releases the callback, so Lua needs a
                        // fresh id per purchase.
                        setLuaCallback(callback, result.toString());
                    }

                    @Override
                    public void pay_defeat(String msg) {
                        Toast.makeText(s_instance, "支付失败", Toast.LENGTH_SHORT).show();
                        try {
                            result.put("result", "fail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLuaCallback(callback, result.toString());

                    }

                    @Override
                    public void defeat(String msg) {
                        Toast.makeText(s_instance, "支付失败", Toast.LENGTH_SHORT).show();
                        try {
                            result.put("result", "fail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setLuaCallback(callback, result.toString());
                    }

                });

            }
        });
    }


    public static void setPlatformChangeAccountCallback(int callback) {
        Log.e(TAG, "调用了setPlatformChangeAccountCallback");
        // The previous Lua function is released before it is replaced; this runs on the caller's
        // thread, not the UI thread.
        if (s_instance.changeAccountCallback > 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(s_instance.changeAccountCallback);
        }
        s_instance.changeAccountCallback = callback;
    }


    public static void finishUI() {
        s_instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.e("platform", "finishUI");
                s_instance.finish();
                // The Handler is created on the UI thread, so the process exit runs there one
                // second after finish is requested.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        System.exit(0);
                    }
                }, 1000);

            }
        });
    }


    public static void platformExit(final int callback) {
        Log.e(TAG, "platformExit");
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject ob = new JSONObject();
                try {
                    // On confirm the app finishes and exits at once without answering Lua; on
                    // cancel Lua gets {"result":"noExit"} and the callback is released.
                    SdkManager.geApi().logout_game(new LogoutGameListen() {
                        @Override
                        public void confirm() {
                            s_instance.finish();
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                            try {
                                ob.put("result", "noExit");
                                setLuaCallback(callback, ob.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while starting the exit flow are only printed, and Lua
                    // gets no answer.
                    e.printStackTrace();
                }
            }
        });
    }
}
