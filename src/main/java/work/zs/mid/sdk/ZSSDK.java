/*
 * Sits between the game and a channel SDK client, and uses server switches to decide whether login
 * and payment go through the channel or through the SDK's own account dialogs and payment screen.
 * onCreate must run first: it stores the Activity in static fields, initialises the tracking
 * libraries and the channel client, and registers resultCallback, which receives every channel
 * result. Login runs from login to changeLogin, then either to the channel, whose LOGIN_SUCCESS
 * triggers doRegEvent and then doLoginEvent, or to saved credentials and the account dialog; a
 * successful doLoginEvent then runs checkIsReduce. Payment runs from pay to queryChangePay and
 * comes back through resultCallback, and every outcome reaches the game through the callback set
 * by setZSSDKCallback. Most state, such as the logged-in flag, the current pay bundle and the
 * account globals in ZSSDKAPP, is static and shared by these asynchronous callbacks.
 */
package work.zs.mid.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.zs.channel.ZSSDKClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.bean.payBean.OrderReq;
import work.zs.mid.sdk.bean.user.UserInfo;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.conf.ZSConf;
import work.zs.mid.sdk.http.ZSClientParams;
import work.zs.mid.sdk.model.ZSSDKACHV;
import work.zs.mid.sdk.util.AccSaved;
import work.zs.mid.sdk.util.OkHttpRequest;
import work.zs.mid.sdk.util.SPUtils;
import work.zs.mid.sdk.util.ZSJson;
import work.zs.mid.sdk.util.ZSUtil;
import work.zs.mid.sdk.view.LoginAndReg.AccAndPwdDialog;
import work.zs.mid.sdk.view.LoginAndReg.AccountInfo;
import work.zs.mid.sdk.view.LoginAndReg.LoginDialog;
import work.zs.mid.sdk.view.payView.PayActivity;
import work.zs.sdk.base.ZSSDKAPP;
import work.zs.sdk.base.ZSSDKListener;

/**
 * 描述： 基础SDK调用类（封装渠道SDK）
 */
public class ZSSDK implements ZSBaseSDK, SDKActivityLifecycle {
    /**
     * Single shared instance, created lazily by getsInst; volatile so that the double-checked
     * locking there publishes a fully built object.
     */
    private volatile static ZSSDK sInst;
    private ZSSDKClient mClientSDK;
    /**
     * Activity saved by onCreate; doCpPayCallback posts to its UI thread, so that method needs
     * onCreate to have run first.
     */
    public static Activity uiActivity = null;
    /**
     * Game's listener for all results, set by setZSSDKCallback. resultCallback and the HTTP
     * callbacks call it without null checks, so it must be set before login or pay is started.
     */
    private ZSSDKCallback sdkCallbackToCP;
    private boolean isActive;
    private Handler mHandler;
    private Runnable runnable;
    private Properties props;

    private List<String> mPermissions = new ArrayList<>();
    private List<String> getPermissions = new ArrayList<>();

    /**
     * Becomes true only when a server login in doLoginEvent returns result 0, and is cleared by
     * both logout methods. While it is false, pay returns early.
     */
    private static boolean isLogin;
    /**
     * Type of the most recent doRegEvent call. The registration callback reads this static field
     * when the response arrives, so a later call changes which branch an earlier request's
     * callback takes.
     */
    private static int regType; //注册方式
    /**
     * The Activity passed to onCreate; many methods cast it back to Activity to reach
     * runOnUiThread and the saved-account helpers.
     */
    private static Context mContext;
    /**
     * Bundle of the payment in progress. pay replaces it, and queryChangePay, amountInFen and the
     * PAY_SUCCESS branch all read this field at the time they run, so a second pay before the
     * first finishes changes what they see.
     */
    private static Bundle payBundle;
    private LoginDialog loginDialog;
    private AccAndPwdDialog accDialog;
    private boolean isLoginSuccess = false;

    /**
     * Set from the isReduce value in the checkIsReduce response. It decides whether a reduce
     * record is saved or the login is reported to the tracking libraries.
     */
    private boolean isReduce = false;
    /**
     * Saved accounts rebuilt by queryAccountList and handed out by getData; null until the first
     * successful query.
     */
    List<AccountInfo> data;
    /**
     * Response of the last successful server login, extended with the account fields; returned by
     * getLoginData.
     */
    private JSONObject loginJson;
    /**
     * Login type taken from the channel's extend_1 value and added to the login JSON as type.
     */
    private int loginType;

    public ZSSDKClient getmClientSDK() {
        return mClientSDK;
    }

    public static ZSSDK getsInst() {
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both saw null from each creating an instance.
        if (sInst == null) {
            synchronized (ZSSDK.class) {
                if (sInst == null) {
                    sInst = new ZSSDK();
                }
            }
        }
        return sInst;
    }

    @Override
    public void login() {
        // Starts with the server switch query. The choice between the channel and the SDK's own
        // account flow is made in changeLogin's callback.
        changeLogin();
    }


    @Override
    public void pay(Bundle bundle) {
        // Without a server login the request is dropped silently, and no PAY_FAIL is sent to the
        // game.
        if (!isLogin) {
            return;
        }
        // Stored in the shared field before the query, so that the asynchronous response and the
        // later PAY_SUCCESS callback read the same bundle.
        payBundle = bundle;
        queryChangePay(payBundle);
    }

    /**
     * Reports a payment result to the game on the UI thread. Code 0 becomes PAY_SUCCESS with
     * result "0", and any other code becomes PAY_FAIL with that code as text, so code 2 with
     * message m gives {"result":"2","msg":m}. Nothing is sent if no game callback is set.
     */
    public void doCpPayCallback(int code, String msg) {
        if (sdkCallbackToCP != null) {
            uiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", "0");
                        map.put("msg", msg);
                        sdkCallbackToCP.onResult("PAY_SUCCESS", new JSONObject(map));
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("result", String.valueOf(code));
                        map.put("msg", msg);
                        sdkCallbackToCP.onResult("PAY_FAIL", new JSONObject(map));
                    }
                }
            });

        }
    }

    @Override
    public void submitACHV(ZSSDKACHV achv) {
        Bundle bundle = new Bundle();
        String roleName = "";     //角色名  (必填
        String serverName = "";    //服务器名 (必填
        String roleID = "";     //角色ID (必填
        String serverID = "";   //服务器ID(必填
        String roleCTime = "";   //角色创建时间(必填
        int level = 0;        //角色等级(必填
        String roleLevelMTime = "";//角色等级变化时间(必填
        String openUID = "";     //第三方ID
        int dataType = 0;   //数据类型
        roleID = achv.getRoleId();
        roleName = achv.getRoleName();
        serverName = achv.getServerName();
        serverID = achv.getServerID();
        roleCTime = achv.getRoleCTime();
        openUID = achv.getOpenUID();
        roleLevelMTime = achv.getRoleLevelMTime();
        level = achv.getLevel();
        dataType = achv.getDataType();
        // Level and data type are sent as strings, so level 15 becomes "15"; user_step is copied
        // straight from the achievement object.
        bundle.putString("openUID", openUID);
        bundle.putString("role_id", roleID);
        bundle.putString("roleName", roleName);
        bundle.putString("role_level", String.valueOf(level));
        bundle.putString("serverName", serverName);
        bundle.putString("server_id", serverID);
        bundle.putString("register_time", roleCTime);
        bundle.putString("level_time", roleLevelMTime);
        bundle.putString("event_type", String.valueOf(dataType));
        bundle.putString("user_step", achv.getUserStep());
        // The same bundle goes first to the channel client and then to the SDK's own server; the
        // server's reply is ignored.
        mClientSDK.doSubmitACHV(bundle);

        OkHttpRequest.httpRequest("http://finance.sdkvendor.example/finance/user/upInfo", ZSClientParams.reportGameData(bundle), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
            }
        });

    }

    @Override
    public void exitApp() {
        mClientSDK.doExitApp();

    }

    @Override
    public void logout() {
        // An empty switch means changeLogin has not stored a value yet; logout then does nothing,
        // not even clear isLogin.
        if (TextUtils.isEmpty(ZSSDKAPP.isChangeLogin)) {
            return;
        }
        isLogin = false;
        // In the SDK's own account mode, the credentials and saved data are wiped and the account
        // list is fetched again, which reopens the login dialog. In channel mode the result comes
        // back later as LOGOUT_SUCCESS or LOGOUT_FAIL.
        if (ZSSDKAPP.isChangeLogin.equals("1")) {
            AccSaved.getLastLogin((Activity) mContext);
            ZSSDKAPP.account = null;
            ZSSDKAPP.password = null;
            AccSaved.deleData((Activity) mContext);
            if (loginDialog != null) {
                // Dropping the reference makes queryAccountList build a new LoginDialog before
                // showing it.
                loginDialog = null;
            }
            queryAccountList();
        } else {
            mClientSDK.doLogout();
        }


    }

    @Override
    public void logout(boolean flag) {
        // Unlike logout(), this version reopens no account dialog afterwards; the flag is passed
        // only to the channel client.
        if (ZSSDKAPP.isChangeLogin.equals("1")) {
            AccSaved.getLastLogin((Activity) mContext);
            AccSaved.deleData((Activity) mContext);
        } else {
            mClientSDK.doLogout(flag);
        }
        // Login state and credentials are cleared in both modes, before any channel result
        // arrives.
        isLogin = false;
        ZSSDKAPP.account = null;
        ZSSDKAPP.password = null;
    }

    @Override
    public void startCpaturer(Bitmap bitmap) {
        mClientSDK.startCpaturer(bitmap);

    }

    @Override
    public void onCreate(Activity activity) {
        // Must run before any other method, because it supplies the Activity that later casts and
        // UI posts depend on.
        mContext = activity;
        Tracking.initWithKeyAndChannelId(mContext, ZSSDKAPP.reYunAppid, ZSSDKAPP.thirdChannelID);
        ReYunGame.initWithKeyAndChannelId(mContext, ZSSDKAPP.reYunAppkey, ZSSDKAPP.thirdChannelID);
        // resultCallback is attached after the channel client is initialised; from then on every
        // channel result passes through it.
        mClientSDK = ZSSDKClient.getInstance();
        mClientSDK.init(activity);
        // The dialogs are built here, but logout and the show methods create new ones when the
        // references are null.
        loginDialog = new LoginDialog(mContext);
        accDialog = new AccAndPwdDialog(mContext);
        mClientSDK.setZSSDKListener(resultCallback);
        uiActivity = activity;
        // Device details are collected once into ZSSDKAPP globals, and device_num is given the
        // same value as imei.
        ZSSDKAPP.mac = ZSUtil.getLocalMacAddress(mContext);
        ZSSDKAPP.uuid = ZSUtil.getUniquePsuedoID();
        ZSSDKAPP.ip = ZSUtil.getPhoneIp();
        ZSSDKAPP.serial = ZSUtil.getSerialNumber();
        ZSSDKAPP.androidID = ZSUtil.getAndroidID(mContext);
        ZSSDKAPP.imei = ZSUtil.getIMEI(mContext);
        ZSSDKAPP.imsi = ZSUtil.getImsi(mContext);
        ZSSDKAPP.device_num = ZSSDKAPP.imei;
        ZSSDKAPP.device_os = ZSUtil.getSystemModel();
        ZSSDKAPP.device_system = ZSUtil.getSystemVersion();
        ZSSDKAPP.device_factory = ZSUtil.getDeviceBrand();
        ZSSDKAPP.device_screen = ZSUtil.getScreenSize(mContext);
        ZSSDKAPP.net_work = ZSUtil.isWifiOrMobile(mContext);
        ZSSDKAPP.model = ZSUtil.getTelephonyModel();
        ZSSDKAPP.networkType = String.valueOf(ZSUtil.getNetWorkType(mContext));
        // Promoter and channel fields are reset to empty strings on every onCreate.
        ZSSDKAPP.sPromoter = "";
        ZSSDKAPP.sChannel = "";
        ZSUtil.loopingMechanism(mContext);


    }


    private void getPermissions() {
        getPermissions.add(Manifest.permission.READ_PHONE_STATE);
        getPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        XXPermissions.with((Activity) mContext)
                .permission(getPermissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });

    }

    @Override
    public void onStart(Activity activity) {

        // Each lifecycle method forwards to the channel client; onResume and onPause also notify
        // TeaAgent, using the Activity stored in onCreate rather than the one passed in.
        mClientSDK.onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        mClientSDK.onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        mClientSDK.onResume();
        TeaAgent.onResume(mContext);
    }

    @Override
    public void onPause(Activity activity) {
        mClientSDK.onPause();
        TeaAgent.onPause(mContext);
    }

    @Override
    public void onStop(Activity activity) {
        mClientSDK.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Reverses onCreate's setup: the client is destroyed, then its listener is unregistered,
        // then Tracking is exited.
        mClientSDK.onDestroy();
        mClientSDK.unRegisterCabbageSDKListener();
        Tracking.exitSdk();
    }

    @Override
    public void onNewIntent(Intent data) {
        mClientSDK.onNewIntent(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mClientSDK.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Translates channel result codes into results for the game. LOGIN_SUCCESS is not passed on
     * directly: it triggers registration and server login, and the game hears LOGIN_SUCCESS from
     * doLoginEvent instead. The INIT codes are ignored.
     */
    private ZSSDKListener resultCallback = new ZSSDKListener() {
        @Override
        public void onCallBack(String code, Bundle data) {

            switch (code) {
                case "LOGIN_SUCCESS":
                    Log.e("ZS", "渠道登录成功");
                    String openId = data.getString("openid");
                    loginType = data.getInt("extend_1");
                    // The account is the channel openid cut to at most 30 characters: a
                    // 40-character openid keeps its first 30, and a 12-character one is used
                    // whole.
                    if (openId.length() > 30) {
                        ZSSDKAPP.account = openId.substring(0, 30);
                    } else {
                        ZSSDKAPP.account = openId;
                    }
                    // The password is the first six characters of the openid, or all of it if it
                    // is shorter: "abcdefghij" gives "abcdef", and "abc" gives "abc".
                    ZSSDKAPP.password = openId.substring(0, Math.min(6, openId.length()));
                    // Type 0 tries to register this account and then always continues to server
                    // login.
                    doRegEvent(0);
                    break;
                case "LOGIN_FAIL":
                    //登录失败
                    ZSSDKAPP.account = null;
                    ZSSDKAPP.password = null;
                    isLoginSuccess = false;
                    // The game gets the channel's result code and its error_tips text.
                    Map<String, String> map = new HashMap<>();
                    map.put("result", data.getString("result"));
                    map.put("msg", data.getString("error_tips"));
                    sdkCallbackToCP.onResult("LOGIN_FAIL", new JSONObject(map));
                    break;
                case "PAY_SUCCESS":

                    Log.d("ZSSDK", "isReducePay =" + ZSSDKAPP.isReducePay);

                    // When isReducePay is "1", as stored by checkIsReduce, the payment is saved as
                    // reduce type 3 with the amount in fen. Otherwise it is reported to ReYunGame
                    // on a background thread, using the yuan amount from payBundle.
                    if (ZSSDKAPP.isReducePay.equals("1")) {
                        getsInst().saveReduce(3, ZSUtil.getStringDate(), amountInFen());
                    } else {
                        Log.d("ZSSDK", "ReYun");

                        Log.d("ZSSDK", "PAY_GAME_TRADE_NO =" + data.getString("game_trade_no"));
                        Log.d("ZSSDK", "amount =" + Double.valueOf(payBundle.getString("amount")).intValue());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ReYunGame.setPayment(payBundle.getString("game_trade_no"), "UNKNOW", "CNY", Double.valueOf(payBundle.getString("amount")).floatValue(), 1000.0F, "diamond", 1000, 28);
                            }
                        }).start();
                    }
                    // The game is told of success in both branches, with the channel's transNo as
                    // msg.
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("result", "0");
                    map1.put("msg", data.getString("transNo"));
                    sdkCallbackToCP.onResult("PAY_SUCCESS", new JSONObject(map1));
                    break;
                case "PAY_FAIL":

                    Map<String, String> map2 = new HashMap<>();
                    // Failure forwards the channel's result code, with transNo as msg.
                    map2.put("result", data.getString("result"));
                    map2.put("msg", data.getString("transNo"));
                    sdkCallbackToCP.onResult("PAY_FAIL", new JSONObject(map2));


                    break;
                case "LOGOUT_SUCCESS":
                    // Logout and account-switch results only clear isLoginSuccess here; isLogin is
                    // changed by the logout methods, not by these results.
                    isLoginSuccess = false;
                    sdkCallbackToCP.onResult("LOGOUT_SUCCESS", null);
                    break;

                case "LOGOUT_FAIL":
                    sdkCallbackToCP.onResult("LOGOUT_FAIL", null);

                    break;
                case "SWITCH_ACCOUNT_SUCCESS":
                    isLoginSuccess = false;
                    sdkCallbackToCP.onResult("SWITCH_ACCOUNT_SUCCESS", null);
                    break;
                case "SWITCH_ACCOUNT_FAIL":
                    sdkCallbackToCP.onResult("SWITCH_ACCOUNT_FAIL", null);
                    //切换账号失败
                    break;
                case "EXIT_SUCCESS":

                    Map<String, String> map3 = new HashMap<>();
                    // exit_existed is passed on exactly as the channel gave it.
                    map3.put("exit_existed", data.getString("exit_existed"));
                    sdkCallbackToCP.onResult("EXIT_SUCCESS", new JSONObject(map3));
                    break;
                case "EXIT_FAIL":
                    sdkCallbackToCP.onResult("EXIT_FAIL", null);
                    break;
                case "INIT_SUCCESS":
                    break;
                case "INIT_FAIL":
                    break;
                case "START_CAPTURER":
                    sdkCallbackToCP.onResult("START_CAPTURER", null);
                    break;
                default:
                    break;
            }

        }
    };

    /** The pay bundle's amount, given in yuan, rounded to whole fen. */
    private static int amountInFen() {
        // For example, "6.5" gives 650 and "0.01" gives 1. Rounding rather than truncating keeps a
        // product that lands a hair below a whole number from losing a fen. A missing or
        // non-numeric amount throws.
        return (int) Math.round(Double.valueOf(payBundle.getString("amount")) * 100);
    }

    public void setZSSDKCallback(ZSSDKCallback zssdkCallback) {
        this.sdkCallbackToCP = zssdkCallback;
    }

    /**
     * Type 1 only shows the account/password dialog on the UI thread, while types 0 and 2 send a
     * registration request. On success the account is marked new, and type 2 also closes the
     * dialog and logs in. On failure, type 0 marks the account as not new and type 2 shows an
     * account-exists toast.
     */
    public void doRegEvent(final int type) {
        regType = type;
        if (regType == 1) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (accDialog == null) {
                        accDialog = new AccAndPwdDialog(mContext);
                    }
                    accDialog.showDia();
                    accDialog.setData();
                }
            });

        } else {
            OkHttpRequest.httpRequest("http://gameuser.sdkvendor.example:7070/user/regUser", ZSClientParams.regUser(), new ZSSDKCallback() {
                @Override
                public void onResult(String code, JSONObject jsonObject) {
                    switch (code) {
                        case "HTTP_REQUEST_SUCCESS":
                            try {
                                // Result 0 means a new account was created; any other result is
                                // treated as the account already existing.
                                if (jsonObject.getInt("result") == 0) {
                                    ZSSDKAPP.isNewAcc = true;    //新注册用户
                                    EventUtils.setRegister("mobile", true);
                                    if (regType == 2) {
                                        if (accDialog != null) {
                                            accDialog.dismiss();
                                        }
                                        doLoginEvent(0);
                                    }
                                } else {
                                    // 注册失败
                                    if (regType == 0) {
                                        ZSSDKAPP.isNewAcc = false;   //不是注册用户
                                    } else if (regType == 2) {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext, "账号已经存在，请重新输入", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case " HTTP_REQUEST_FAIL":
                            ZSSDKAPP.account = null;
                            ZSSDKAPP.password = null;
                            break;
                    }
                    // This sits outside the switch, so type 0 reaches server login for any
                    // response code, whether registration succeeded, failed or the JSON could not
                    // be read.
                    if (regType == 0) {
                        doLoginEvent(0);
                    }
                }
            });
        }
    }

    /**
     * True only when the saved UserLogin list holds an entry whose account equals the given one
     * exactly. An empty account, a missing context or a null parse result gives false.
     */
    private boolean isContain(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (mContext == null) {
            return false;
        }
        Object account_data = SPUtils.get(mContext, "UserLogin", " ");
        if (account_data == null) {
            return false;
        }
        String account_s = String.valueOf(account_data);
        boolean exists = false;
        if (!TextUtils.isEmpty(account_s)) {
            UserInfo userInfo = ZSJson.getDataFromJson(account_s, UserInfo.class);
            if (userInfo != null) {
                List<UserInfo.User> list = userInfo.getAccountList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAccount().equals(account)) {
                            exists = true;
                        }
                    }
                }
            }

        }
        return exists;
    }

    /**
     * Logs in to the SDK server with the given type. On result 0 it marks the user logged in, adds
     * account, ischange, password and type to the response, stores it as loginJson, passes it to
     * the game as LOGIN_SUCCESS and then runs checkIsReduce. Any other result clears the
     * credentials and sends LOGIN_FAIL on the UI thread.
     */
    public void doLoginEvent(int type) {
        OkHttpRequest.httpRequest("http://gameuser.sdkvendor.example:7070/user/login", ZSClientParams.getLoginData(type), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        try {
                            if (jsonObject.getInt("result") == 0) {
                                isLogin = true;
                                // These fields are added before the JSON is saved, so the stored
                                // last-login record and the game both receive the credentials.
                                jsonObject.put("account", ZSSDKAPP.account);
                                jsonObject.put("ischange", ZSSDKAPP.isChangeLogin);
                                jsonObject.put("password", ZSSDKAPP.password);
                                jsonObject.put("type", loginType);
                                // Applies only in the SDK's own account mode: the saved last login
                                // is replaced with this response, and the account is appended to
                                // the saved list only if it is not there yet, so logging in twice
                                // with one account keeps a single entry.
                                if ("1".equals(ZSSDKAPP.isChangeLogin)) {
                                    AccSaved.deleData((Activity) mContext);
                                    AccSaved.writeLastLogin((Activity) mContext, String.valueOf(jsonObject));
                                    if (!isContain(ZSSDKAPP.account)) {   //如果不包含改账号就存进账户列表
                                        AccSaved.writeUserLogin((Activity) mContext, ZSSDKAPP.account, ZSSDKAPP.password);
                                    }
                                }
                                Log.d("ZS", "ligin_data account =" + ZSSDKAPP.account);
                                loginJson = jsonObject;
                                sdkCallbackToCP.onResult("LOGIN_SUCCESS", jsonObject);  //发送登录成功消息
                                // Runs after the game has been told of the login, so the reduce
                                // query never delays the login result.
                                checkIsReduce();


                            } else {
                                ZSSDKAPP.account = null;
                                ZSSDKAPP.password = null;
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkCallbackToCP.onResult("LOGIN_FAIL", jsonObject);

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case " HTTP_REQUEST_FAIL":
                        ZSSDKAPP.account = null;
                        ZSSDKAPP.password = null;
                        sdkCallbackToCP.onResult("LOGIN_FAIL", jsonObject);

                        break;
                }
            }
        });
    }

    //查询是否切量
    public void checkIsReduce() {
        // Reads the reduce switches after each login. If isReduce is "1", a reduce record is saved
        // with amount 0: type 2 for a new account, type 1 for an existing one. Otherwise the
        // registration or login is reported to ReYunGame. isReducePay is stored for the later
        // PAY_SUCCESS branch, and Tracking is told of the login in both cases.
        OkHttpRequest.httpRequest("http://crm.sdkvendor.example/crm/game/isReduce", ZSClientParams.isReduce(), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        try {
                            if (jsonObject.getInt("result") == 0) {
                                if (jsonObject.getString("isReduce").equals("1")) {
                                    isReduce = true;
                                } else {
                                    isReduce = false;
                                }
                                // getString throws if the key is missing; the catch below then
                                // skips everything after it, including the tracking calls.
                                ZSSDKAPP.isReducePay = jsonObject.getString("isReducePay");
                                Tracking.setLoginSuccessBusiness(ZSSDKAPP.account);
                                if (isReduce) {
                                    if (ZSSDKAPP.isNewAcc) {
                                        saveReduce(2, ZSUtil.getStringDate(), 0);      //注册登录
                                    } else {
                                        saveReduce(1, ZSUtil.getStringDate(), 0);   //登录
                                    }
                                } else {
                                    if (ZSSDKAPP.isNewAcc) {  //注册用户
                                        Tracking.setRegisterWithAccountID(ZSSDKAPP.account);
                                        ReYunGame.setRegisterWithAccountID(ZSSDKAPP.account, "unknown", ReYunGame.Gender.UNKNOWN, "unknown", "unknown", "unknown");
                                    } else {
                                        ReYunGame.setLoginWithAccountID(ZSSDKAPP.account, -1, "unknown", "unknown", ReYunGame.Gender.UNKNOWN, "18");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case " HTTP_REQUEST_FAIL":
                        break;
                }
            }
        });
    }

    //保存切量记录
    public void saveReduce(final int type, String date, int amount) {
        // The record types used in this class are 1 for a login, 2 for a new-account login and 3
        // for a payment. The amount is in fen and is 0 for the login types. The server's reply is
        // ignored.
        OkHttpRequest.httpRequest("http://crm.sdkvendor.example/crm/game/saveReduce", ZSClientParams.saveReduce(type, date, amount), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        break;
                    case " HTTP_REQUEST_FAIL":
                        break;
                }
            }
        });
    }

    /**
     * The server reply only gates the dialog. On result 0 the list is rebuilt from the locally
     * saved UserLogin data, each entry as an account and password pair, and the login dialog is
     * then shown on the UI thread if it is not already showing.
     */
    public void queryAccountList() {
        OkHttpRequest.httpRequest("http://finance.sdkvendor.example/finance/user/accountList", ZSClientParams.queryAccount(), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        try {
                            if (jsonObject.getInt("result") == 0) {
                                // A fresh list replaces the old one each time, so entries from an
                                // earlier query are not carried over.
                                data = new ArrayList<AccountInfo>();
                                String account_s = (String) SPUtils.get(mContext, "UserLogin", "");
                                if (!TextUtils.isEmpty(account_s)) {
                                    UserInfo userInfo = ZSJson.getDataFromJson(account_s, UserInfo.class);
                                    if (userInfo != null) {
                                        List<UserInfo.User> list = userInfo.getAccountList();
                                        if (list != null) {
                                            for (int i = 0; i < list.size(); i++) {
                                                UserInfo.User user = list.get(i);
                                                String name = user.getAccount();
                                                String pass = user.getPassword();
                                                data.add(new AccountInfo(name, pass));
                                            }
                                        }
                                    }
                                }
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loginDialog == null) {
                                            loginDialog = new LoginDialog(mContext);
                                        }
                                        // Skips showDia while the dialog is already visible, so
                                        // repeated queries do not show it again.
                                        if (!loginDialog.isShowing()) {
                                            loginDialog.showDia();
                                        }
                                    }
                                });


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case " HTTP_REQUEST_FAIL":
                        break;
                }
            }
        });
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes affect the list the SDK holds
     * until the next query replaces it.
     */
    public List<AccountInfo> getData() {
        Log.d("zsdata", "data push");
        return data;
    }

    public void changeLogin() {
        // Asks the server which login flow to use and keeps the answer in ZSSDKAPP.isChangeLogin,
        // which logout and doLoginEvent check later.
        OkHttpRequest.httpRequest("http://finance.sdkvendor.example/finance/user/changeLogin", ZSClientParams.changeLogin(), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        try {
                            if (jsonObject.getInt("result") == 0) {
                                ZSSDKAPP.isChangeLogin = jsonObject.getString("is_change");
                                if (ZSSDKAPP.isChangeLogin.equals("1")) {
                                    // After getLastLogin, if ZSSDKAPP.account and password are
                                    // both non-empty, the user is logged in straight away with
                                    // ZSSDKAPP.loginType. If they are not, a user who is already
                                    // logged in gets a toast, and anyone else gets the account
                                    // list dialog.
                                    AccSaved.getLastLogin((Activity) mContext);
                                    if (!TextUtils.isEmpty(ZSSDKAPP.account) && !TextUtils.isEmpty(ZSSDKAPP.password)) {
                                        getsInst().doLoginEvent(ZSSDKAPP.loginType);
                                    } else {
                                        if (isLogin) {
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(mContext, "账号已经登录", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        } else {
                                            queryAccountList();

                                        }
                                    }

                                } else {
                                    // Any value other than "1" hands login to the channel, whose
                                    // result arrives in resultCallback as LOGIN_SUCCESS or
                                    // LOGIN_FAIL.
                                    mClientSDK.doLogin();

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case " HTTP_REQUEST_FAIL":
                        Log.e("zsdev", "");
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether this payment goes through the SDK's own PayActivity (answer "1") or
     * through the channel client, and keeps the answer in ZSSDKAPP.isChangePay.
     */
    private void queryChangePay(final Bundle bundle) {
        OkHttpRequest.httpRequest("http://finance.sdkvendor.example/finance/mpay/isChangePay", ZSClientParams.isChangePay(bundle), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject jsonObject) {
                switch (code) {
                    case "HTTP_REQUEST_SUCCESS":
                        try {
                            if (jsonObject.getInt("result") == 0) {
                                ZSSDKAPP.isChangePay = jsonObject.getString("isChangePay");
                                if (ZSSDKAPP.isChangePay.equals("1")) {
                                    Intent intent = new Intent();
                                    OrderReq orderReq = new OrderReq();
                                    // The SDK's own payment screen gets the amount in fen, so an
                                    // amount of "6.5" becomes 650, while the channel path below
                                    // keeps the yuan string.
                                    orderReq.setPayAmt(amountInFen());
                                    orderReq.setGoodsName(payBundle.getString("goodsName"));
                                    orderReq.setGoodsId(payBundle.getString("goodsId"));
                                    orderReq.setNotifyUrl(payBundle.getString("notifyUrl"));
                                    orderReq.setChannelId(ZSSDKAPP.thirdChannelID);
                                    orderReq.setAppId(ZSSDKAPP.appId);
                                    orderReq.setGame(payBundle.getString("gameName"));
                                    orderReq.setAccount(ZSSDKAPP.account);
                                    // Bundle.getInt returns 0 when the pay bundle has no report
                                    // entry.
                                    orderReq.setReyun_report(payBundle.getInt("report"));


                                    intent.setClass(mContext, PayActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("orderReq", orderReq);
                                    intent.putExtras(extras);
                                    mContext.startActivity(intent);
                                } else {

                                    // The channel path sends the bundle with appId and user_name
                                    // added, then records the order with Tracking, using the yuan
                                    // amount as a float.
                                    float price = Float.parseFloat(payBundle.getString("amount"));
                                    Log.d("REYUN", "amount =" + price);
                                    payBundle.putString("appId", ZSSDKAPP.appId);
                                    payBundle.putString("user_name", ZSSDKAPP.account);
                                    mClientSDK.doPay(payBundle);
                                    Tracking.setOrder(payBundle.getString("game_trade_no"), "CNY", price);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case " HTTP_REQUEST_FAIL":
                        break;
                }
            }
        });
    }

    //是否显示log
    public void isShowLog(boolean isShow) {
        ZSConf.showLog = isShow;
    }

    //检查登录状态
    public boolean checkLoginState() {
        // Reflects only the server login state: true after doLoginEvent succeeds, false after
        // either logout.
        return isLogin;
    }

    //手动调用登录框
    public void showLoginDialog() {
        // The dialog may be created on the calling thread, but showing it is always posted to the
        // UI thread.
        if (loginDialog == null) {
            loginDialog = new LoginDialog(mContext);
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginDialog.showDia();
            }
        });
    }

    //获取登录成功后的登录数据。
    public JSONObject getLoginData() {
        // Null before the first server login. Logout does not clear it, so it can still hold the
        // previous session's data.
        return loginJson;
    }
}
