/*
 * Holds the string keys and values shared between the game and channel adapters. They cover Bundle
 * entries passed in for pay and game-data reporting, the type strings handed to
 * ZSSDKListener.onCallBack, and keys for account, user and device data. Several constants with
 * different names carry the same value, so they address the same Bundle entry.
 */
package work.zs.sdk.base;

/**
 * 存放一些key
 */
public class ZSBean {
    /************************* 传入参数 *****************************/
    //是否上报reyun
    public static final String IS_REPORT_RY = "reyun_report";
    //RE APPID key
    public static final String RE_YUN_APPID = "RE_YUN_APPID";
    //RE APPKEY key
    public static final String RE_YUN_APPKEY = "RE_YUN_APPKEY";

    //游戏ID
    public static final String ZS_GAME_ID = "game_id";
    //渠道接入方传入的参数
    //application在mainfest节点
    //游戏在意金应用中申请唯一id(接入方传入参数时，分配sdk的appid,即该参数)
    public static final String META_APP_ID = "ZS_APP_ID";
    /**
     * Holds the key name itself, not the app key; the actual value is looked up under this name.
     */
    public static final String META_APP_KEY = "ZS_APP_KEY";
    //application在mainfest节点
    //聚合渠道客户端渠道号码
    public static final String THIRD_CHANNEL_ID = "channelId";
    /**
     * Differs in value from THIRD_CHANNEL_ID, so the two name separate entries and one cannot be
     * read through the other.
     */
    public static final String CONF_THIRD_CHANNEL_ID = "THIRD_CHANNEL_APP_ID";
    //游戏订单号
    public static final String PAY_GAME_TRADE_NO = "game_trade_no";
    //游戏角色ID
    public static final String PAY_ROLE_ID = "role_id";
    //游戏角色名称
    public static final String PAY_ROLE_NAME = "role_name";
    //游戏服务器ID
    public static final String PAY_SERVER_ID = "server_id";
    //游戏服务器名称
    public static final String PAY_SERVER_NAME = "server_name";
    //游戏用户登陆成功后生成的sign
    public static final String PAY_SIGN = "sign";
    //渠道sdk上报的信息
    public static final String PAY_REPORT = "report";

    //获取定单的接口
    public static final String NOTIFY_URL = "notifyUrl";

    //计费点ID
    public static final String PAY_GOODS_ID = "goodsId";
    //关卡id
    public static final String PAY_USER_STEP = "user_step";


    /**
     * Same value as TIMESTAMP, so a Bundle given both writes a single entry and the later put
     * replaces the earlier one.
     */
    public static final String PAY_TIME = "time";

    /********************************** 结束时候回调的信息 ****************************************/
    //成功
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    //失败
    public static final String LOGIN_FAIL = "LOGIN_FAIL";
    //成功
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    //失败
    public static final String PAY_FAIL = "PAY_FAIL";
    //成功
    public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
    //失败
    public static final String LOGOUT_FAIL = "LOGOUT_FAIL";

    /**
     * Passed as the type argument of onCabbageCallBack; a listener can tell outcomes apart only by
     * these exact strings.
     */
    public static final String EXIT_SUCCESS = "EXIT_SUCCESS";

    //成功
    public static final String SWITCH_ACCOUNT_SUCCESS = "SWITCH_ACCOUNT_SUCCESS";
    //失败
    public static final String SWITCH_ACCOUNT_FAIL = "SWITCH_ACCOUNT_FAIL";
    //截图
    public static final String START_CAPTURER = "START_CAPTURER";

    //初始化成功
    public static final String INIT_SUCCESS = "INIT_SUCCESS";
    //初始化失败
    public static final String INIT_FAIL = "INIT_FAIL";

    public static final String EXIT_FAIL = "EXIT_FAIL";

    /**
     * Unlike the other callback types, this value is lowercase and differs from its constant name.
     */
    public static final String EXIT_EXISTED = "exit_existed";

    /******************游戏上报key*************************/
    //易游平台userId
    public static final String GAME_USER_ID = "user_id";
    //type="enterServer"-服务器id,其他类型值为0即可
    public static final String GAME_SERVER_ID = "server_id";
    //游戏角色id
    public static final String GAME_ROLE_ID = "role_id";

    //游戏数据类型：
    // enterServer：进入游戏服
    // levelUp:角色升级
    public static final String GAME_DATATYPE = "event_type";

    /**
     * Camel-case value, unlike PAY_SERVER_NAME's server_name, so game-data and pay Bundles use
     * different keys for the server name; GAME_ROLE_NAME and PAY_ROLE_NAME split the same way.
     */
    public static final String GAME_SERVER_NAME = "serverName";
    public static final String GAME_ROLE_NAME = "roleName";
    /**
     * Same value as PAY_ROLE_LEVEL, and GAME_SERVER_ID and GAME_ROLE_ID likewise equal
     * PAY_SERVER_ID and PAY_ROLE_ID, so those entries are shared between pay and game-data
     * Bundles.
     */
    public static final String GAME_LEVEL = "role_level";

    /**
     * Same value as PAY_USER_STEP.
     */
    public static final String GAME_STEP = "user_step";//关卡id

    //比较重要(报上-1已过）
    public static final String GAME_ROLECTIME = "register_time";
    //比较重要(报上-1已过）
    public static final String GAME_ROLELEVELMTIME = "level_time";
    /**
     * No -1 convention is stated here for login and logout times, unlike the two time keys above.
     */
    public static final String GAME_LOGIN_TIME = "login_time";
    public static final String GAME_LOGOUT_TIME = "logout_time";
    /********************************* 唯一码 *********************************/
    //游戏的唯一标识
    public static final String APP_ID = "appId";
    //具体时间
    public static final String TIMESTAMP = "time";
    //易游平台订单号
    public static final String PAY_TRANS_BACK_NUM = "transNo";
    //易游平台订单描述
    public static final String PAY_TRANS_BACK_MSG = "transMsg";
    //易游平台模拟request 返回的错误码  userID = null,-1
    public static final String PAY_TRANS_BACK_CODE = "transCode";
    //易盈渠道uuid
    public static final String UUID = "uuid";
    //用户登陆过得imei
    public static final String SERIAL_NUMBER = "serial";
    //易盈渠道登录接口返回的flag
    public static final String HTTP_REQUEST_FAIL = " HTTP_REQUEST_FAIL";
    //易盈渠道登录接口返回的flag
    public static final String HTTP_REQUEST_SUCCESS = "HTTP_REQUEST_SUCCESS";
    //易盈渠道登录接口返回的accesstoken 获取用户信息用到
    public static final String ACCESS_TOKEN = "access_token";
    //易盈渠道登录接口返回的account
    public static final String ACCOUNT = "account";

    public static final String ACCOUNT_OPEN_ID = "openid";

    public static final String ACCOUNT_NAME = "user_name";

    public static final String PASSWORD = "password";
    /********************************* 用户信息回传 *********************************/
    //头像远程地址
    public static final String HEAD_URL = "headurl";
    //昵称
    public static final String NICKNAME = "nickname";
    //用户头像
    public static final String USER_HEAD = "user_head";
    /********************************* 设备信息 *********************************/
    //渠道推广员ID
    public static final String CHANNEL_OPENID = "channel_openid";
    //暂留的扩展参数
    public static final String EXTEND_1 = "extend_1";

    /**
     * EXTEND_1 through EXTEND_3 differ only by their numeric suffix.
     */
    public static final String EXTEND_2 = "extend_2";

    public static final String EXTEND_3 = "extend_3";

    /**
     * Device-info keys use camel-case values such as androidID and networkType, which match the
     * like-named ZSSDKAPP fields rather than the snake_case used by most pay keys.
     */
    public static final String ANDROID_ID = "androidID";

    public static final String MAC = "mac";

    public static final String IP = "ip";

    public static final String MODEL = "model";

    public static final String NETWORKTYPE = "networkType";

    public static final String ERROR_TIPS = "error_tips";

    public static final String SDK_INFO = "sdk_info";


    public static final String PACKAGE_ID = "package_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String PAY_AMOUNT = "amount";
    public static final String PAY_GOODS_NAME = "goodsName";
    public static final String PAY_GAME_NAME = "gameName";
    public static final String JH_TRADE_NO = "jh_trade_no";
    public static final String PAY_ROLE_LEVEL = "role_level";
    public static final String  PAY_JH_TOKEN = "jh_token";
    /**
     * Same value as PAY_SIGN, so a Bundle holding both carries one sign entry, and the later write
     * wins.
     */
    public static final String REPORT_SIGN = "sign";


    public static final String CBG_MSG = "msg";
    public static final String CBG_RESULT = "result";




}
