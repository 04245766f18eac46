/*
 * Adapts the GP channel SDK to the shared Dock interface. The constructor obtains the SDK API
 * asynchronously, opens its lifecycle, registers an inner-event observer and starts
 * initialization. The other overrides forward login, role upload, exit and payment to the SDK.
 * Results come back through the observer fields, which turn SDK result codes into the Dock's
 * send_* listener calls with a message string. The observers are instance field initializers, so
 * they already exist when the factory callback hands them to the SDK. The lifecycle overrides,
 * register, cancellation and the two setters do nothing here.
 */
package com.mellerel.dock;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.mellerel.entity.GameInfor;
import com.mellerel.entity.MellerelPay;
import com.mellerel.listen.LogoutGameListen;
import com.mellerel.sdk.SdkManager;
import com.mellerel.util.Util;

public class GPDock extends Dock {

    /**
     * Assigned only inside the factory callback, so it stays null until the SDK answers; the
     * public overrides call GPApiFactory.getGPApi() instead of reading this field.
     */
    private IGPApi mIGPApi;
    /**
     * Passed together with APP_KEY to initSdk once the API callback fires.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    public GPDock(final Activity context) {
        super(context);
        // The API arrives in a callback, and the steps inside it run in order: logging switch and
        // onCreate, then the inner-event observer, then initSdk, whose outcome goes to mInitObsv.
        GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                //设置GPSDK的日志开关，false关闭情况下，SDK不会将日志输出到logcat
                mIGPApi.setLogOpen(false);
                //SDK生命周期
                mIGPApi.onCreate(context);
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        // An SDK-side logout at once reopens the SDK login, whose outcome flows
                        // through mUserObsv like a normal login, and then tells the logout
                        // listener.
                        mIGPApi.login(context, mUserObsv);
                        send_logout_listen_success("注销成功");
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                        // Switching account only reports to the logout listener; no new login is
                        // started here.
                        send_logout_listen_success("切换账户成功");
                    }
                });
                GPApiFactory.getGPApi().initSdk(context, APP_ID, APP_KEY, mInitObsv);
            }
        });

    }

    @Override
    public void login() {
        // The result arrives later in mUserObsv; this method reports nothing itself.
        GPApiFactory.getGPApi().login(context, mUserObsv);
    }

    @Override
    public void logout() {
        // Reports success to the logout listener without calling the SDK.
        send_logout_listen_success("注销成功");
    }

    @Override
    public void register() {

    }

    @Override
    public void cancellation() {

    }

    @Override
    public void set_game_id(String game_id) {

    }

    @Override
    public void game_info(GameInfor infor) {
        //保存游戏信息
        save_game_info(infor);
        // Builds the role record for the SDK; balance, VIP level and party name are fixed values,
        // and server ID and name come from the SdkManager API rather than from infor.
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mType = 100;
        gpsdkPlayerInfo.mGameLevel = infor.getRole_level();//当前用户等级
        // Example: an empty role id with uid "123" uploads "123" as the player ID.
        gpsdkPlayerInfo.mPlayerId = Util.isEmpty(infor.getRole_id())?uid:infor.getRole_id();//角色ID，为空时使用uid
        gpsdkPlayerInfo.mPlayerNickName = infor.getRole_name();//用户昵称
        gpsdkPlayerInfo.mServerId = SdkManager.geApi().getArea_id();//当前区服ID
        gpsdkPlayerInfo.mServerName = SdkManager.geApi().getArea_name();//当前区服名称
        gpsdkPlayerInfo.mBalance = 0;
        gpsdkPlayerInfo.mGameVipLevel = "0";
        gpsdkPlayerInfo.mPartyName = "";
        // The upload outcome is reported through mGPUploadPlayerInfoObsv on the UI thread.
        GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
    }

    @Override
    public void login_game() {
        login_game_();
    }

    @Override
    public void logout_game(final LogoutGameListen listen) {
        // Only exit codes 1 and 6 are handled; for any other code the listen argument gets no
        // callback from here.
        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                switch (exitResult.mResultCode) {
                    case 1:
                        // SDK不弹退出框，使用自己的退出流程
                        logout_game_(new LogoutGameListen() {
                            @Override
                            public void confirm() {
                                listen.confirm();
                            }

                            @Override
                            public void cancel() {
                                listen.cancel();
                            }
                        });
                        break;
                    case 6:
                        // This failure goes to the logout listener, not to listen.
                        send_logout_listen_defeat("退出回调:调用退出弹框失败");
                        break;
                }
            }
        });

    }

    @Override
    public void set_package_name(String package_name) {

    }

    @Override
    public void activity_creat(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void activity_start() {

    }

    @Override
    public void activity_restart() {

    }

    @Override
    public void activity_resume() {

    }

    @Override
    public void activity_pause() {

    }

    @Override
    public void activity_stop() {

    }

    @Override
    public void activity_destroy() {

    }

    @Override
    public void activity_save_instance_state(Bundle outState) {

    }

    @Override
    public void activity_restore_instance_state(Bundle savedInstanceState) {

    }

    @Override
    protected void child_pay(MellerelPay pay) {
        GameInfor infors = new GameInfor();
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = pay.getTitle(); //required 商品名字
        // Falls back to the title when the remark is empty, so the description is always filled.
        payParam.mPaymentDes = Util.isEmpty(pay.getRemark()) ? pay.getTitle() : pay.getRemark();//optional 付费点描述
        payParam.mItemPrice = pay.getPrice();//商品价格，单位人民币元
        payParam.mItemOrigPrice = 0; //optional 商品原价
        payParam.mItemId = "1"; //optional 游戏的商品ID
        // Platform info of the pay request, which PlatformActivity fills with the game's order ID.
        payParam.mSerialNumber = pay.getPlatform_info();//optional 游戏订单号
        payParam.mCurrentActivity = context;
        // The role ID is read from a GameInfor built just above, not from the saved game info.
        payParam.mPlayerId = Util.isEmpty(infors.getRole_id()) ? "" : infors.getRole_id();
        payParam.mPlayerNickName = pay.getRole_name();
        payParam.mServerId = SdkManager.geApi().getArea_id();
        payParam.mServerName = SdkManager.geApi().getArea_name();
        payParam.mRate = 0.1f;//游戏币与人民币比例，如1:10，则填写0.1
        // The outcome arrives in mPayObsv and is mapped to pay listener calls by showPayResult.
        GPApiFactory.getGPApi().buy(payParam, mPayObsv);
    }

    /**
     * Only init codes 1 to 3 reach the login listener, as failures; any other code is dropped.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            switch (initResult.mInitErrCode) {
                case 0:
                    // 初始化成功不是登录结果，不通知登录监听
                    Log.e("GPDock", "初始化回调:初始化成功");
                    break;
                case 1:
                    send_login_listen_defeat("初始化回调:初始化网络错误");
                    break;
                case 2:
                    send_login_listen_defeat("初始化回调:初始化配置错误");
                    break;
                case 3:
                    send_login_listen_defeat("初始化回调:游戏需要更新");
                    break;
            }
        }
    };

    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            // Error codes other than 0 and 1 leave the login listener without a result.
            switch (result.mErrCode) {
                case 0:
                    // On success the SDK's login UIN and token are handed to the Dock's
                    // login_user; the success callback passed here does nothing further.
                    String user_id = GPApiFactory.getGPApi().getLoginUin();
                    String user_token = GPApiFactory.getGPApi().getLoginToken();
                    login_user(user_id, user_token, new LoginSuccess() {
                        @Override
                        public void success() {

                        }
                    });
                    break;
                case 1:
                    send_login_listen_defeat("登录失败");
                    break;
            }

        }
    };

    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            // Listener calls are posted to the UI thread rather than made on the calling thread;
            // result code 0 counts as success and every other code as failure.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        send_game_infor_listen_success("上传成功");
                    } else {
                        send_game_infor_listen_defeat("上传失败");
                    }
                }
            });
        }
    };

    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(final GPPayResult payResult) {
            // A null result reports nothing to the pay listener.
            if (payResult != null) {
                showPayResult(payResult);
            }
        }
    };

    /**
     * Maps SDK pay codes to listener calls: 0, 6 and 7 count as success and every other code as
     * failure. Codes not listed end in the default branch, whose message ends with the result's
     * toString.
     */
    void showPayResult(GPPayResult result) {
        switch (result.mErrCode) {
            case 0:
                send_pay_listen_success("购买成功");
                break;
            case 5:
                send_pay_listen_defeat("服务器错误");
                break;
            case -1:
                send_pay_listen_defeat("无登陆");
                break;
            case 4:
                send_pay_listen_defeat("用户取消");
                break;
            case -2:
                send_pay_listen_defeat("参数错误");
                break;
            case 1:
                send_pay_listen_defeat("用户被限制");
                break;
            case 2:
                send_pay_listen_defeat("余额不足");
                break;
            case 6:
                send_pay_listen_success("后台正在轮循购买");
                break;
            case 7:
                send_pay_listen_success("后台购买成功");
                break;
            case 8:
                send_pay_listen_defeat("后台购买超时");
                break;
            case 3:
                send_pay_listen_defeat("该订单已经完成");
                break;
            case 9:
                send_pay_listen_defeat("登录态失效");
                break;
            case 1000:
                send_pay_listen_defeat("其他错误");
                break;
            default:
                send_pay_listen_defeat("未知错误 "+result.toString());
                break;

        }
    }
}
