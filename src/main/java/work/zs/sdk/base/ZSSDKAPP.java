/*
 * Holds process-wide mutable state as public static fields: account and login data, app and
 * channel identifiers, and device details. Any code can read or overwrite these fields at any
 * time, and nothing guards concurrent access. String fields start as null unless they are given a
 * value here.
 */
package work.zs.sdk.base;

public class ZSSDKAPP {
    //渠道推广员
    public static String sChannel;
    public static String sPromoter;
    //切换账号/修改密码不弹出提示
    public static String isChangeLogin;
    /**
     * Starts as "0", unlike isChangeLogin and isReducePay, which start as null.
     */
    public static String isChangePay = "0";
    //调取支付不弹出提示
    public static String isReducePay;
    public static String accountId;
    public static String account;
    public static String password;
    //type=1 用户名/密码登录   type=2第三方登录
    public static int loginType;
    //新注册账号
    public static boolean isNewAcc;
    public static String uuid;
    public static String appKey;
    public static String appId;
    public static String thirdChannelID;
    public static String first_account;
    public static String first_password;
    public static String reYunAppkey;
    public static String reYunAppid;
    /**
     * The only final field; device_type and isActivation are the other fields with set starting
     * values.
     */
    public static final String account_type = "1";
    public static String device_num;
    public static String imei;
    public static String androidID;
    public static String serial;
    public static String mac;
    public static String imsi;
    public static String ip;
    public static String net_work;
    public static String device_screen;
    public static String device_factory;
    public static int device_type = 1;
    public static String device_system;
    public static String device_os;
    public static String isActivation = "0";
    public static String accesstoken;
    public static String model;
    public static String networkType;
    public static String is_show_debug_ui;
    public static String packageName;

}
